package org.cynerix.pdr.utils;

/**
 * thrown when an identifier or object is invalid; a RepositoryException with the error source VALIDATION
 */
public class ValidationException extends RepositoryException {

	private static final long serialVersionUID = 4721563309125887441L;

	public ValidationException(final String message) {
		super(ErrorSource.VALIDATION, message);
	}

	public ValidationException(final String message, final Throwable e) {
		super(ErrorSource.VALIDATION, message, e);
	}
}

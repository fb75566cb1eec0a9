/*
 * Exception that keeps the error text and the validator's message in separate fields.
 */
package org.cynerix.objects.exceptions;

public class XMLValidatingException extends Exception {
	private static final long serialVersionUID = 7454569388305667048L;
	private String mistake;
	private String validationMessage;

	public XMLValidatingException() {
		super();
		mistake = "unknown";
	}

	public XMLValidatingException(String err, String validationMessage) {
		super(err);
		this.mistake = err;
		this.validationMessage = validationMessage;
	}

	public XMLValidatingException(String err, String validationMessage,
			Throwable t) {
		super(err, t);
		this.mistake = err;
		this.validationMessage = validationMessage;
	}

	public final String getValidationMessage() {
		return this.validationMessage;
	}

	/**
	 * Ignores the superclass message and joins both fields. For example, "bad" and "x" give
	 * "bad(Validation Error: 'x')". The no-arg constructor leaves validationMessage null, giving
	 * "unknown(Validation Error: 'null')".
	 */
	public final String getMessage() {
		return this.mistake + "(Validation Error: '" + this.validationMessage
				+ "')";
	}
}

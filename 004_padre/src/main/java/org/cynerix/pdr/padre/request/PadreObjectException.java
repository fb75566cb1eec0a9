package org.cynerix.pdr.padre.request;

/**
 * Thrown when a String is no valid serialized PadreObject.
 */
public class PadreObjectException extends Exception {
	private static final long serialVersionUID = -2318475209981736615L;

	public PadreObjectException(String message) {
		super(message);
	}

	public PadreObjectException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Checked exception that the PaDRe command classes throw, usually wrapping the client, parse or
 * validation failure as its cause.
 */
package org.cynerix.pdr.padre;

/**
 * thrown when a PaDRe client command fails
 */
public class PadreCommandException extends Exception {

	private static final long serialVersionUID = -3057417186823260741L;

	public PadreCommandException(final String message) {
		super(message);
	}

	public PadreCommandException(final String message, final Throwable cause) {
		super(message, cause);
	}
}

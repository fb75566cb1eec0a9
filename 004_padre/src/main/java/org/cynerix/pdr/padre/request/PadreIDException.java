package org.cynerix.pdr.padre.request;

/**
 * Thrown when a String is no valid PaDRe ID or span of PaDRe IDs.
 */
public class PadreIDException extends Exception {
	private static final long serialVersionUID = 3126487765410955187L;

	public PadreIDException(String message) {
		super(message);
	}
}

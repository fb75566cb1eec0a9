/*
 * Checked exception for DataPart failures; a stream read error is wrapped here with the
 * IOException as its cause.
 */
package org.cynerix.pdr.padre.request;

public class DataPartException extends Exception {
	private static final long serialVersionUID = -8976833425955913618L;
	
	public DataPartException(String message) {
		super(message);
	}

	public DataPartException(Throwable cause) {
		super(cause);
	}
	
	public DataPartException(String message, Throwable cause) {
		super(message, cause);
	}
}

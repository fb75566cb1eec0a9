/*
 * Exception for XML schema problems that keeps its error text in its own field.
 */
package org.cynerix.objects.exceptions;

public class XmlSchemaException extends Exception {
	private static final long serialVersionUID = 6630145162057846355L;
	private String mistake;

	public XmlSchemaException() {
		super();
		mistake = "unknown";
	}

	public XmlSchemaException(String err) {
		super(err);
		this.mistake = err;
	}

	public XmlSchemaException(String err, Throwable t) {
		super(err, t);
		this.mistake = err;
	}

	/**
	 * Returns the stored text, or "unknown" after the no-arg constructor.
	 */
	public final String getMessage() {
		return mistake;
	}
}

package org.cynerix.pdr.padre.datasource;

/**
 * Thrown when a data source adapter or its registry fails.
 */
public class DataSourceException extends Exception {
	private static final long serialVersionUID = 4182734962154707218L;

	public DataSourceException(String message) {
		super(message);
	}

	public DataSourceException(Throwable cause) {
		super(cause);
	}

	public DataSourceException(String message, Throwable cause) {
		super(message, cause);
	}
}

package org.cynerix.pdr.solr;

/**
 * Exception thrown by the Solr commands.
 */
public class SolrCommandException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            what failed
	 * @param cause
	 *            cause of the failure
	 */
	public SolrCommandException(final String message, final Throwable cause) {
		super(message, cause);
	}
}

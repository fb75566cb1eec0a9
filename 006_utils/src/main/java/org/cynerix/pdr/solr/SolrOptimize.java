/*
 * Asks the configured Solr client to optimize the index. Any failure, including a missing
 * configuration, becomes a SolrCommandException.
 */
package org.cynerix.pdr.solr;

/**
 * optimizes the index
 */
public class SolrOptimize {

	public void execute() throws SolrCommandException {
		try {
			SolrConfiguration.getInstance().getSolrClient().optimize();
		} catch (final Exception e) {
			throw new SolrCommandException("couldn't optimize the index", e);
		}
	}
}

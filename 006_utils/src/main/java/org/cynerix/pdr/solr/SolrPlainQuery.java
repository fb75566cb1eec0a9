/*
 * Runs a given SolrQuery through the configured client and returns Solr's response.
 */
package org.cynerix.pdr.solr;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * runs a query on the index
 */
public class SolrPlainQuery {

	private final SolrQuery _query;

	public SolrPlainQuery(final SolrQuery query) {
		_query = query;
	}

	public QueryResponse execute() throws SolrCommandException {
		try {
			// Before setBaseURI the client is null, and the resulting NullPointerException is
			// caught below and wrapped like any query failure.
			return SolrConfiguration.getInstance().getSolrClient().query(_query);
		} catch (final Exception e) {
			throw new SolrCommandException("couldn't query the index [query=" + _query + "]", e);
		}
	}
}

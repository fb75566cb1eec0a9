package org.cynerix.pdr.solr;

/**
 * deletes the index documents matching a query; visible after a commit
 */
public class SolrDelete {

	private final String _query;

	public SolrDelete(final String query) {
		_query = query;
	}

	public void execute() throws SolrCommandException {
		try {
			SolrConfiguration.getInstance().getSolrClient().deleteByQuery(_query);
		} catch (final Exception e) {
			throw new SolrCommandException("couldn't delete index documents [query=" + _query + "]", e);
		}
	}
}

package org.cynerix.pdr.solr;

/**
 * commits the changes of the index
 */
public class SolrCommit {

	public void execute() throws SolrCommandException {
		try {
			SolrConfiguration.getInstance().getSolrClient().commit();
		} catch (final Exception e) {
			throw new SolrCommandException("couldn't commit the index", e);
		}
	}
}

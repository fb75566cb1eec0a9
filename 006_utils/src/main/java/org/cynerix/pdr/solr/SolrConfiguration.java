package org.cynerix.pdr.solr;

import java.net.URI;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;

/**
 * shared configuration of the Solr commands: the client of the index core
 */
public final class SolrConfiguration {

	private static final SolrConfiguration INSTANCE = new SolrConfiguration();

	private SolrClient _client;

	private SolrConfiguration() {
		// shared instance only
	}

	public static SolrConfiguration getInstance() {
		return INSTANCE;
	}

	/**
	 * @param baseURI
	 *            URL of the core, e.g. http://127.0.0.1:8983/solr/pdr
	 */
	public synchronized void setBaseURI(final URI baseURI) {
		_client = new HttpSolrClient.Builder(baseURI.toString()).build();
	}

	/**
	 * @return the client of the configured core; null before setBaseURI
	 */
	synchronized SolrClient getSolrClient() {
		return _client;
	}
}

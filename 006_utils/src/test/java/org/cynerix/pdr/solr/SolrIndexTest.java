/*
 * checks the Solr index commands and Repository.getUserID against a running core. Before each test
 * the base URI is reset and projects 1 and 2 are emptied. Objects are added through index, which
 * commits so they become searchable, and count or lookupFailure read them back through a query or
 * the name lookup.
 */
package org.cynerix.pdr.solr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;
import org.junit.Before;
import org.junit.Test;

/**
 * index commands against the Solr at http://127.0.0.1:8983/solr/pdr (stubs/solr/solr.sh start)
 */
public class SolrIndexTest {

	@Before
	public void emptyProjects() throws Exception {
		// set again before every test because failuresAreSolrCommandExceptions leaves it pointing
		// at a missing core.
		SolrConfiguration.getInstance().setBaseURI(new URI("http://127.0.0.1:8983/solr/pdr"));
		new SolrDelete("id.project:1 OR id.project:2").execute();
		new SolrCommit().execute();
	}

	private static PDRObject user(final String id, final String name) throws Exception {
		return new PDRObject("<user xmlns=\"http://www.example.org/uodl\" id=\"" + id + "\"><record><revision ref=\"0\" timestamp=\"2020-01-02T03:04:05\""
				+ " authority=\"pdrUo.001.001.000000001\"/></record><authentication username=\"" + name + "\" password=\"x\"><role>user</role></authentication></user>");
	}

	private static void index(final PDRObject... objects) throws Exception {
		final List<PDRObject> list = new ArrayList<PDRObject>();
		for (final PDRObject object : objects) {
			list.add(object);
		}
		new SolrAddCollection(list).execute();
		new SolrCommit().execute();
	}

	/**
	 * the count is numFound for the query, not the number of rows returned.
	 */
	private static long count(final String query) throws Exception {
		return new SolrPlainQuery(new SolrQuery(query)).execute().getResults().getNumFound();
	}

	/**
	 * returns the message of the cause of the RepositoryException; when the lookup succeeds, fail
	 * throws an AssertionError, which the catch does not take, so the final return is never
	 * reached.
	 */
	private static String lookupFailure(final String name, final int project) {
		try {
			Repository.getUserID(name, project);
			fail(name);
		} catch (final RepositoryException e) {
			return e.getCause().getMessage();
		}
		return null;
	}

	@Test
	public void userIsFoundByNameInItsProjectAndDeletedByIdOrProject() throws Exception {
		// the aspect carries the same name attribute but is no user
		index(user("pdrUo.001.001.000000001", "ann &amp; bob"), user("pdrUo.001.002.000000005", "ann &amp; bob"),
				new PDRObject("<aspect id=\"pdrAo.001.001.000000001\" username=\"ann &amp; bob\"><record/></aspect>"));
		// the name is stored escaped as &amp; in the XML but looked up with a plain ampersand, and
		// each project yields its own user.
		assertEquals("pdrUo.001.001.000000001", Repository.getUserID("ann & bob", 1).toString());
		assertEquals("pdrUo.001.002.000000005", Repository.getUserID("ann & bob", 2).toString());
		// the aspect is indexed too, although it is no user.
		assertEquals(1, count("id.project:1 AND id.type:pdrAo AND id.instance:1"));

		new SolrDelete("id:pdrUo.001.001.000000001").execute();
		new SolrCommit().execute();
		// deleting one id leaves only the aspect in project 1.
		assertEquals(1, count("id.project:1"));
		assertTrue(lookupFailure("ann & bob", 1).contains("not found"));

		new SolrDelete("id.project:1").execute();
		new SolrCommit().execute();
		new SolrOptimize().execute();
		assertEquals(0, count("id.project:1"));
		// deleting by project touches project 1 only; the user of project 2 stays.
		assertEquals(1, count("id.project:2"));
	}

	@Test
	public void unknownOrAmbiguousNameIsRepositoryException() throws Exception {
		index(user("pdrUo.001.001.000000001", "ann"), user("pdrUo.001.001.000000002", "ann"), user("pdrUo.001.001.000000003", "bob"));
		// two users of project 1 share the name ann, so the lookup does not pick either.
		assertTrue(lookupFailure("ann", 1).contains("ambigous"));
		// bo is a prefix of bob but not a match, and bob is only known in project 1.
		assertTrue(lookupFailure("bo", 1).contains("not found"));
		assertTrue(lookupFailure("bob", 2).contains("not found"));
	}

	@Test
	public void failuresAreSolrCommandExceptions() throws Exception {
		try {
			// the value x for id.project makes the query fail, and the message quotes the query.
			new SolrPlainQuery(new SolrQuery("id.project:x")).execute();
			fail();
		} catch (final SolrCommandException e) {
			assertTrue(e.getMessage().contains("id.project:x"));
		}
		SolrConfiguration.getInstance().setBaseURI(new URI("http://127.0.0.1:8983/solr/nocore"));
		try {
			new SolrCommit().execute();
			fail();
		} catch (final SolrCommandException e) {
			assertTrue(e.getCause() != null);
		}
	}
}

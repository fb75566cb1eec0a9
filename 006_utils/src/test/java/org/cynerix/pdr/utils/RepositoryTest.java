/*
 * runs Repository end to end against live PaDRe storage and the Solr index. Before each test
 * dropProject removes stores 22b and 007 and the index entries of projects 555 and 7. ingest then
 * loads three users, so every test starts from users 1 to 3 of project 555. The last two tests use
 * threads and latches to check that the storage and index locks are handed over and released.
 */
package org.cynerix.pdr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.cynerix.pdr.padre.PadreConfiguration;
import org.cynerix.pdr.padre.PadreCreateProject;
import org.cynerix.pdr.padre.PadreGetProjects;
import org.cynerix.pdr.solr.SolrCommit;
import org.cynerix.pdr.solr.SolrConfiguration;
import org.cynerix.pdr.solr.SolrDelete;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * storage and index together: needs PaDRe at http://127.0.0.1:8080/padre/api and Solr at
 * http://127.0.0.1:8983/solr/pdr; works in projects 555 (store 22b) and 7 (store 007)
 */
public class RepositoryTest {

	/**
	 * P in three hex digits is the store name 22b (555 = 2*256 + 2*16 + 11); project 7 likewise
	 * gives 007.
	 */
	private static final int P = 555;

	private static final String T0 = "2020-01-02T03:04:05";

	private static String id(final int object) {
		return String.format("pdrUo.001.%03d.%09d", P, object);
	}

	/**
	 * one revision element per timestamp, each with ref set to its position and the same
	 * authority, so a caller sets both the revision history and the user the object references.
	 */
	private static String user(final int object, final String name, final int authority, final String... timestamps) {
		final StringBuilder xml = new StringBuilder("<uodl:user xmlns:uodl=\"http://www.example.org/uodl\" id=\"" + id(object) + "\"><uodl:record>");
		for (int i = 0; i < timestamps.length; i++) {
			xml.append("<uodl:revision ref=\"" + i + "\" timestamp=\"" + timestamps[i] + "\" authority=\"" + id(authority) + "\"/>");
		}
		return xml.append("</uodl:record><uodl:authentication username=\"" + name + "\" password=\"x\"/></uodl:user>").toString();
	}

	@AfterClass
	public static void dropProject() throws Exception {
		// both configurations are set here because ingest calls this method before anything else
		// has configured them.
		PadreConfiguration.getInstance().setCredentials(new URI("http://127.0.0.1:8080/padre/api"), "padre", "padre");
		SolrConfiguration.getInstance().setBaseURI(new URI("http://127.0.0.1:8983/solr/pdr"));
		if (new PadreGetProjects().execute().contains("22b")) {
			PadreConfiguration.getInstance().getPadreClient().deleteStore("22b");
		}
		if (new PadreGetProjects().execute().contains("007")) {
			PadreConfiguration.getInstance().getPadreClient().deleteStore("007");
		}
		new SolrDelete("id.project:" + P).execute();
		new SolrDelete("id.project:7").execute();
		new SolrCommit().execute();
	}

	/** user 1 alone, then two users with temporary ids that name each other */
	@Before
	public void ingest() throws Exception {
		dropProject();
		// the temporary id 100000007 names itself as authority and is mapped to object 1, the
		// first free number.
		assertEquals(id(1), Repository.ingestObjects(1, P, Arrays.asList(user(100000007, "ann", 100000007, T0))).get(new Identifier(id(100000007))).toString());
		// in one batch the two users reference each other; numbers 2 and 3 follow list order, and
		// the map is keyed by the identifiers found in the XML.
		final Map<Identifier, Identifier> ids = Repository.ingestObjects(1, P,
				Arrays.asList(user(100000001, "bob", 100000002, T0), user(100000002, "cid", 100000001, T0)));
		assertEquals(id(2), ids.get(new Identifier(id(100000001))).toString());
		assertEquals(id(3), ids.get(new Identifier(id(100000002))).toString());
	}

	@Test
	public void ingestedObjectsAreStoredWithRewrittenReferencesAndIndexed() throws Exception {
		final List<String> stored = Repository.getObjects(PDRType.USER, 1, P, 2, 3);
		assertEquals(2, stored.size());
		// the stored XML carries the new ids in both the id and the authority attributes: user 2
		// now names 3 and user 3 names 2.
		assertTrue(stored.get(0), stored.get(0).contains("id=\"" + id(2) + "\"") && stored.get(0).contains("authority=\"" + id(3) + "\""));
		assertTrue(stored.get(1), stored.get(1).contains("id=\"" + id(3) + "\"") && stored.get(1).contains("authority=\"" + id(2) + "\""));
		assertEquals(id(3), Repository.getUserID("cid", P).toString());
		// a reference to a temporary id outside the batch is refused
		try {
			// 100000009 is neither stored nor in this batch, so the ingestion is refused.
			Repository.ingestObjects(1, P, Arrays.asList(user(100000001, "dan", 100000009, T0)));
			fail();
		} catch (final RepositoryException e) {
			assertTrue(e.getMessage().contains("unresolved temporary ID"));
		}
	}

	@Test
	public void modificationOfAnOutdatedRevisionReturnsTheStoredObject() throws Exception {
		final String renamed = user(1, "anne", 1, T0, "2021-01-01T00:00:00");
		// the new version repeats revision T0 and adds a second one; the empty result means
		// nothing was refused.
		assertTrue(Repository.modifyObjects(1, P, Arrays.asList(renamed), false).isEmpty());
		assertEquals(id(1), Repository.getUserID("anne", P).toString());

		// this version's second revision (2022) differs from the stored one (2021), and the stored
		// object with anne is handed back instead of being replaced.
		final List<String> conflicts = Repository.modifyObjects(1, P, Arrays.asList(user(1, "ann", 1, T0, "2022-01-01T00:00:00")), false);
		// the stored object, as stored (without prefixes)
		assertEquals(1, conflicts.size());
		assertTrue(conflicts.get(0), conflicts.get(0).contains("<authentication username=\"anne\""));
		assertEquals(conflicts, Repository.getObjects(PDRType.USER, 1, P, 1, 1));
	}

	@Test
	public void sizesModifiedObjectsAndDeletedRange() throws Exception {
		assertEquals(Integer.valueOf(3), Repository.getProjectSizes().get(P));
		// getTime gives whole seconds, so waiting over a second puts since after the writes of
		// ingest, leaving only the next modification as modified.
		Thread.sleep(1100);
		final String since = Repository.getTime();
		Repository.modifyObjects(1, P, Arrays.asList(user(2, "bo", 3, T0, "2021-01-01T00:00:00")), true);
		final List<String> modified = Repository.getModifiedObjects(1, P, since);
		assertEquals(1, modified.size());
		assertTrue(modified.get(0).contains("username=\"bo\""));

		// users 2 and 3 leave storage and the index alike, as the failed lookup of bo shows.
		Repository.deleteIDRange(PDRType.USER, 1, P, 2, 3);
		assertEquals(1, Repository.getObjects(PDRType.USER, 1, P, 1, 999999999).size());
		try {
			Repository.getUserID("bo", P);
			fail();
		} catch (final RepositoryException e) {
			assertTrue(e.getCause().getMessage().contains("not found"));
		}
	}

	/** stored users 2 and 4 (as an upload writes them) stay when three new users come in */
	@Test
	public void ingestNumbersSkipOccupiedNumbersAfterGaps() throws Exception {
		new PadreCreateProject(7).execute();
		// users 2 and 4 are written under their own numbers, leaving gaps at 1, 3 and 5; replace
		// moves the ids from project 555 to 7.
		Repository.modifyObjects(1, 7, Arrays.asList(user(2, "two", 2, T0).replace(".555.", ".007."), user(4, "four", 4, T0).replace(".555.", ".007.")), true);
		final Map<Identifier, Identifier> ids = Repository.ingestObjects(1, 7, Arrays.asList(user(100000001, "a", 100000001, T0).replace(".555.", ".007."),
				user(100000002, "b", 100000002, T0).replace(".555.", ".007."), user(100000003, "c", 100000003, T0).replace(".555.", ".007.")));
		// new numbers fill the gaps: 1, then 3 after the stored 2, then 5 after the stored 4.
		assertEquals("[pdrUo.001.007.000000001, pdrUo.001.007.000000003, pdrUo.001.007.000000005]",
				Arrays.asList(ids.get(new Identifier("pdrUo.001.007.100000001")), ids.get(new Identifier("pdrUo.001.007.100000002")),
						ids.get(new Identifier("pdrUo.001.007.100000003"))).toString());
		final List<String> stored = Repository.getObjects(PDRType.USER, 1, 7, 1, 999999999);
		assertEquals(5, stored.size());
		// results come in number order, so positions 1 and 3 hold users 2 and 4.
		assertTrue(stored.get(1), stored.get(1).contains("username=\"two\""));
		assertTrue(stored.get(3), stored.get(3).contains("username=\"four\""));
	}

	/** a thread waiting for a lock does not keep its holder from releasing it */
	@Test
	public void aLockIsReleasedWhileAnotherThreadWaitsForIt() throws Exception {
		assertTrue(Repository.trylockStorage());
		final FutureTask<Boolean> waiter = lockStorageInAnotherThread();
		// the pause gives the other thread time to start waiting in trylockStorage before the lock
		// is released.
		Thread.sleep(500);
		Repository.unlockStorage();
		assertTrue(waiter.get());
	}

	/** started: another thread takes the storage lock, gives it back and tells whether it got it */
	static FutureTask<Boolean> lockStorageInAnotherThread() {
		// the result travels back through the FutureTask, whose get blocks until the other thread
		// is done.
		final FutureTask<Boolean> task = new FutureTask<Boolean>(() -> {
			final boolean locked = Repository.trylockStorage();
			if (locked) {
				Repository.unlockStorage();
			}
			return locked;
		});
		new Thread(task).start();
		return task;
	}

	/** takes the lock timeout (120 s): no range is deleted while another thread holds the index, and the storage lock is given back */
	@Test
	public void deletionWithoutTheLocksDeletesNothingAndKeepsNoLock() throws Exception {
		final CountDownLatch locked = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		final Thread holder = new Thread(() -> {
			try {
				// the holder keeps the index lock until done is counted down, so deleteIDRange
				// runs while another thread holds it.
				if (Repository.tryLockIndex()) {
					locked.countDown();
					done.await();
					Repository.unlockIndex();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		});
		holder.start();
		// waiting here makes sure the index lock is taken before the deletion starts.
		locked.await();
		try {
			Repository.deleteIDRange(PDRType.USER, 1, P, 2, 3);
			fail();
		} catch (final RepositoryException e) {
			assertTrue(e.getMessage().contains("couldn't get lock"));
		} finally {
			// releasing and joining the holder in finally frees the index lock for later tests
			// even if an assertion fails.
			done.countDown();
			holder.join();
		}
		assertEquals(3, Repository.getObjects(PDRType.USER, 1, P, 1, 999999999).size());
		// a new thread can take the storage lock only if the failed deletion gave it back.
		assertTrue(lockStorageInAnotherThread().get());
	}
}

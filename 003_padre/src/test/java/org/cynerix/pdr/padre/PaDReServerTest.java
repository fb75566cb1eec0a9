/*
 * Exercises a running PaDRe server through PaDReClient and, in one test, the Modified command
 * inside this JVM. One client is built before all tests and shared, and object ids are built by
 * id() in store ffe of instance 001. storeLifecycle therefore first deletes a store left from an
 * earlier run and ends by deleting it again. The last test replaces the registry's adapter class
 * with SinceAdapter and runs Modified on eight threads, each checking through a ThreadLocal that
 * its own date arrives.
 */
package org.cynerix.pdr.padre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import org.cynerix.pdr.padre.client.PaDReClient;
import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.command.Modified;
import org.cynerix.pdr.padre.datasource.DataSourceAdapter;
import org.cynerix.pdr.padre.datasource.DataSourceException;
import org.cynerix.pdr.padre.datasource.Registry;
import org.cynerix.pdr.padre.request.DataPart;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the server at http://127.0.0.1:8080/padre/api (scripts/mariadb.sh and scripts/padre.sh start).
 */
public class PaDReServerTest {
	/**
	 * Three hex digits, as the store part of a PaDRe ID.
	 */
	private static final String STORE = "ffe";
	private static PaDReClient client;

	@BeforeClass
	public static void connect() throws Exception {
		client = new PaDReClient(new URI("http://127.0.0.1:8080/padre/api"), "padre", "padre");
	}

	private static PadreID id(String type, int object) throws Exception {
		// Type, instance 001, store, then the object number as nine hex digits: id("pdrAo", 0x10)
		// gives pdrAo.001.ffe.000000010.
		return new PadreID(String.format("%s.001.%s.%09x", type, STORE, object));
	}

	@Test
	public void discoverPingInstanceTime() throws Exception {
		assertEquals(17, client.getMethodPaths().size());
		assertEquals("/store/modified/%s/%s", client.getMethodPaths().getProperty("POST_MODIFIED"));
		assertTrue(client.ping());
		assertEquals("001", client.instance());
		assertTrue(client.time().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void storeLifecycle() throws Exception {
		if (client.stores().contains(STORE)) {
			client.deleteStore(STORE);
		}
		client.createStore(STORE);
		assertTrue(client.stores().contains(STORE));
		// One hour back, so every object written below counts as modified since then.
		Date past = new Date(System.currentTimeMillis() - 3600000);
		PadreObject a1 = new PadreObject(id("pdrAo", 1), "<aspect>one</aspect>");
		PadreObject a2 = new PadreObject(id("pdrAo", 2), "<aspect>two ü 日本</aspect>");
		PadreObject a16 = new PadreObject(id("pdrAo", 0x10), "<aspect>sixteen</aspect>");
		// a person between the aspects: each type has its own ids
		client.write(Arrays.asList(new PadreObject(id("pdrAo", 1), "old"), a2, a16,
				new PadreObject(id("pdrPo", 3), "<person/>")));
		// Overwrites the "old" payload written just before under the same id, so the reads below
		// return a1.
		client.write(Arrays.asList(a1));
		assertEquals(Arrays.asList(a16), client.read(Arrays.asList(id("pdrAo", 0x10))));
		// A span reads only the ids that exist in it: from 1 to 0x10 these are 1, 2 and 0x10, in
		// that order.
		assertEquals(Arrays.asList(a1, a2, a16), client.read(Arrays.asList(new PadreID(id("pdrAo", 1) + "-" + id("pdrAo", 0x10)))));
		// Consecutive ids merge: 1 and 2 become one span and 0x10 stands alone. The pdrPo person
		// is not listed.
		String ranges = "[" + id("pdrAo", 1) + "-" + id("pdrAo", 2) + ", " + id("pdrAo", 0x10) + "]";
		assertEquals(ranges, client.ranges(STORE, "pdrAo").toString());
		assertTrue(client.contains(id("pdrAo", 2)));
		assertFalse(client.contains(id("pdrAo", 3)));
		assertEquals(ranges, client.modified(STORE, "pdrAo", past).toString());
		client.delete(Arrays.asList(id("pdrAo", 2)));
		// With 2 deleted, 1 no longer joins a span and is listed alone.
		assertEquals("[" + id("pdrAo", 1) + ", " + id("pdrAo", 0x10) + "]", client.ranges(STORE, "pdrAo").toString());
		client.optimizeStore(STORE);
		client.resetStore(STORE);
		// resetStore leaves no pdrAo ids behind; deleteStore then drops the store from the list.
		assertTrue(client.ranges(STORE, "pdrAo").isEmpty());
		client.deleteStore(STORE);
		assertFalse(client.stores().contains(STORE));
	}

	@Test(expected = PaDReClientException.class)
	public void containsRejectsSpan() throws Exception {
		client.contains(new PadreID(id("pdrAo", 1) + "-" + id("pdrAo", 2)));
	}

	/** The date that a thread sends to Modified; SinceAdapter checks that the same one reaches the data source. */
	private static final ThreadLocal<String> SINCE = new ThreadLocal<String>();

	public static class SinceAdapter implements DataSourceAdapter {
		/**
		 * Fails the call whenever the date it receives differs from the one the current thread put
		 * in SINCE; the other methods are stubs.
		 */
		public List<Long> modified(String store, String type, String since) throws DataSourceException {
			if (!since.equals(SINCE.get()))
				throw new DataSourceException("sent " + SINCE.get() + ", got " + since);
			return new Vector<Long>();
		}
		public String instance() { return "001"; }
		public List<PadreObject> read(List<PadreID> ids) { return null; }
		public void write(List<PadreObject> objects) { }
		public void delete(List<PadreID> ids) { }
		public boolean contains(PadreID id) { return false; }
		public void createStore(String store) { }
		public void deleteStore(String store) { }
		public void resetStore(String store) { }
		public void optimizeStore(String store) { }
		public List<Long> ids(String store, String type) { return null; }
		public List<String> stores() { return null; }
		public String time() { return null; }
	}

	@Test
	public void modifiedOnManyThreadsPassesEachDateOn() throws Exception {
		// in this JVM only, without the server: Modified's data source becomes SinceAdapter
		Registry.getInstance().setClass(SinceAdapter.class.getName());
		// Holds the first failure from any thread, and once it is set every loop stops early.
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread[] threads = new Thread[8];
		for (int t = 0; t < threads.length; t++) {
			final int day = t + 10;
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 500 && failure.get() == null; i++) {
					// Each thread has its own day, 10 to 17, and each iteration a new time: for
					// day 10 and i = 13 this is hour 13, minute 13, second 31.
					SINCE.set(String.format("2014-01-%02d %02d:%02d:%02d", day, 10 + i % 10, i % 60, i * 7 % 60));
					Modified modified = new Modified();
					modified.setURIPath("/store/modified/ffe/pdrAo");
					try {
						// The date is sent with T in place of the space, while the adapter
						// compares against the space form.
						modified.setDataPart(new DataPart(new ByteArrayInputStream(SINCE.get().replace(' ', 'T').getBytes())));
						modified.execute();
					} catch (Throwable e) {
						failure.compareAndSet(null, e);
					}
				}
			});
			threads[t].start();
		}
		// Waits for every thread, so any failure is recorded before the assertion.
		for (Thread thread : threads) {
			thread.join();
		}
		assertNull(failure.get());
	}
}

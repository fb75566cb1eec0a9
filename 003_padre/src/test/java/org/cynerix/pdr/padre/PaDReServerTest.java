package org.cynerix.pdr.padre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Arrays;
import java.util.Date;

import org.cynerix.pdr.padre.client.PaDReClient;
import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the server at http://127.0.0.1:8080/padre/api (scripts/mariadb.sh and scripts/padre.sh start).
 */
public class PaDReServerTest {
	private static final String STORE = "ffe";
	private static PaDReClient client;

	@BeforeClass
	public static void connect() throws Exception {
		client = new PaDReClient(new URI("http://127.0.0.1:8080/padre/api"), "padre", "padre");
	}

	private static PadreID id(String type, int object) throws Exception {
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
		Date past = new Date(System.currentTimeMillis() - 3600000);
		PadreObject a1 = new PadreObject(id("pdrAo", 1), "<aspect>one</aspect>");
		PadreObject a2 = new PadreObject(id("pdrAo", 2), "<aspect>two ü 日本</aspect>");
		PadreObject a16 = new PadreObject(id("pdrAo", 0x10), "<aspect>sixteen</aspect>");
		// a person between the aspects: each type has its own ids
		client.write(Arrays.asList(new PadreObject(id("pdrAo", 1), "old"), a2, a16,
				new PadreObject(id("pdrPo", 3), "<person/>")));
		client.write(Arrays.asList(a1));
		assertEquals(Arrays.asList(a16), client.read(Arrays.asList(id("pdrAo", 0x10))));
		assertEquals(Arrays.asList(a1, a2, a16), client.read(Arrays.asList(new PadreID(id("pdrAo", 1) + "-" + id("pdrAo", 0x10)))));
		String ranges = "[" + id("pdrAo", 1) + "-" + id("pdrAo", 2) + ", " + id("pdrAo", 0x10) + "]";
		assertEquals(ranges, client.ranges(STORE, "pdrAo").toString());
		assertTrue(client.contains(id("pdrAo", 2)));
		assertFalse(client.contains(id("pdrAo", 3)));
		assertEquals(ranges, client.modified(STORE, "pdrAo", past).toString());
		client.delete(Arrays.asList(id("pdrAo", 2)));
		assertEquals("[" + id("pdrAo", 1) + ", " + id("pdrAo", 0x10) + "]", client.ranges(STORE, "pdrAo").toString());
		client.optimizeStore(STORE);
		client.resetStore(STORE);
		assertTrue(client.ranges(STORE, "pdrAo").isEmpty());
		client.deleteStore(STORE);
		assertFalse(client.stores().contains(STORE));
	}

	@Test(expected = PaDReClientException.class)
	public void containsRejectsSpan() throws Exception {
		client.contains(new PadreID(id("pdrAo", 1) + "-" + id("pdrAo", 2)));
	}
}

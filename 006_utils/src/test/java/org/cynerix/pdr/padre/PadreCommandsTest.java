/*
 * exercises the PaDRe commands against a live server: configure points the shared
 * PadreConfiguration at it and removes any leftover store, and dropStore runs again after the
 * class. The helpers build identifiers and minimal XML objects so expected strings can be compared
 * verbatim. storeWriteReadRangesModifiedDelete depends on its steps running in order, since later
 * checks count what earlier ones wrote or deleted.
 */
package org.cynerix.pdr.padre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.PDRType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * needs the PaDRe server at http://127.0.0.1:8080/padre/api; works in project 777 (store 309)
 */
public class PadreCommandsTest {

	private static final int PROJECT = 777;

	/**
	 * STORE is PROJECT in three lower-case hex digits (777 = 3*256 + 9 = 0x309), the form
	 * instanceTimeAndProjects expects of every store name.
	 */
	private static final String STORE = "309";

	@BeforeClass
	public static void configure() throws Exception {
		PadreConfiguration.getInstance().setCredentials(new URI("http://127.0.0.1:8080/padre/api"), "padre", "padre");
		dropStore();
	}

	@AfterClass
	public static void dropStore() throws Exception {
		// checking the list first lets this run when no store exists, as in the call from
		// configure.
		if (new PadreGetProjects().execute().contains(STORE)) {
			PadreConfiguration.getInstance().getPadreClient().deleteStore(STORE);
		}
	}

	private static String id(final String type, final int object) {
		return String.format("pdr%so.001.%03d.%09d", type, PROJECT, object);
	}

	/**
	 * the object carries one revision authored by user 1 of the project, so PDRObject finds its id
	 * attribute and the XML written can be compared with what is read back.
	 */
	private static PDRObject object(final String root, final String type, final int object) throws Exception {
		return new PDRObject("<" + root + " xmlns=\"http://www.example.org/" + type.toLowerCase() + "odl\" id=\"" + id(type, object)
				+ "\"><record><revision ref=\"0\" timestamp=\"2020-01-02T03:04:05\" authority=\"" + id("U", 1) + "\"/></record></" + root + ">");
	}

	@Test
	public void instanceTimeAndProjects() throws Exception {
		assertEquals("001", new PadreGetInstance().execute());
		assertTrue(new PadreGetTime().execute().trim().matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}"));
		for (final String store : new PadreGetProjects().execute()) {
			assertTrue(store, store.matches("[0-9a-f]{3}"));
		}
	}

	@Test
	public void storeWriteReadRangesModifiedDelete() throws Exception {
		// the server's own clock is read before writing, so PadreGetModified below counts exactly
		// the four objects written here.
		final String before = new PadreGetTime().execute().trim();
		new PadreCreateProject(PROJECT).execute();
		assertTrue(new PadreGetProjects().execute().contains(STORE));

		final List<PDRObject> objects = new ArrayList<PDRObject>();
		objects.add(object("user", "U", 1));
		for (final int number : new int[] { 1, 2, 10 }) {
			objects.add(object("aspect", "A", number));
		}
		new PadreWriteXml(objects).execute();

		final PDRObject tenth = new PadreSingleReadXml(id("A", 10)).execute();
		assertEquals(objects.get(3).getXMLContent(), tenth.getXMLContent());
		assertEquals(id("A", 10), tenth.getOriginalIdentifier().toString());
		// the span 1 to 10 yields only the stored numbers 1, 2 and 10, not ten objects.
		assertEquals(3, new PadreSpanReadXml(id("A", 1), id("A", 10)).execute().size());

		// aspects 1, 2 and 10 form two runs of consecutive numbers, 1-2 and 10-10.
		assertEquals("[" + id("A", 1) + "-" + id("A", 2) + ", " + id("A", 10) + "-" + id("A", 10) + "]",
				new PadreGetIDRanges(PDRType.ASPECT, 1, PROJECT, 1, Integer.MAX_VALUE).execute().toString());
		// ranges are cut to the bounds asked for
		assertEquals("[" + id("A", 2) + "-" + id("A", 2) + "]", new PadreGetIDRanges(PDRType.ASPECT, 1, PROJECT, 2, 9).execute().toString());

		assertEquals(4, new PadreGetModified(PROJECT, before).execute().size());

		new PadreSingleDelete(id("A", 2)).execute();
		// with 2 gone the runs become 1-1 and 10-10, still two.
		assertEquals(2, new PadreGetIDRanges(PDRType.ASPECT, 1, PROJECT, 1, 999999999).execute().size());
		try {
			new PadreSingleReadXml(id("A", 2)).execute();
			fail("deleted object read");
		} catch (final PadreCommandException e) {
			// expected
		}
	}

	@Test(expected = PadreCommandException.class)
	public void malformedIdentifierFails() throws Exception {
		new PadreSingleReadXml("pdrAo.1.2.3").execute();
	}
}

/*
 * Checks that Main prints a user object that parses back with the expected id, username, project
 * and revision authority, and that ObjectId equality, hashing and ordering agree with its text
 * form.
 */
package org.cynerix.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.cynerix.objects.pdrUo.PdrUo;
import org.junit.Test;

public class MainTest {

	@Test
	public void printsSampleUser() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output is captured as UTF-8 with autoflush; the finally block restores the real stream
		// even when main throws.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the trailing line break so only the XML reaches the parser.
		PdrUo user = new PdrUo(buffer.toString("UTF-8").trim());
		assertEquals("pdrUo.001.001.000000002", user.getObjectId().toString());
		assertEquals("admin", user.getAuthentication().getUsername());
		assertEquals("Berliner Projekt 123", user.getInformation().project);
		assertEquals("pdrUo.001.001.000000005", user.getRecord().getRevisions().get(0).getAuthority().toString());
	}

	@Test
	public void idsEqualAndOrderByFields() throws Exception {
		ObjectId a = new ObjectId("pdrUo.001.001.000000005");
		ObjectId b = new ObjectId(ObjectType.USER, 1, 1, 5);
		// The Object cast calls the equals(Object) that HashSet and List.contains rely on.
		assertTrue(a.equals((Object) b));
		// A set size of 1 shows that ids equal by text and by fields also hash alike.
		assertEquals(1, new HashSet<ObjectId>(Arrays.asList(a, b)).size());
		assertTrue(Arrays.asList(a).contains(b));
		// ids of other types, instances or projects sort like their text
		ObjectId[] ids = { new ObjectId("pdrUo.001.001.000000002"), new ObjectId("pdrAo.001.002.000000001"),
				new ObjectId("pdrAo.002.001.000000001"), new ObjectId("pdrAo.001.001.000000003") };
		// Every pair, each id with itself included, must compare with the same sign as its text,
		// so pdrAo sorts before pdrUo, and within pdrAo 001.001 before 001.002 before 002.001.
		for (ObjectId x : ids)
			for (ObjectId y : ids)
				assertEquals(x + " " + y, Integer.signum(x.toString().compareTo(y.toString())), Integer.signum(x.compareTo(y)));
		List<ObjectId> sorted = Arrays.asList(ids);
		Collections.sort(sorted);
		assertEquals("[pdrAo.001.001.000000003, pdrAo.001.002.000000001, pdrAo.002.001.000000001, pdrUo.001.001.000000002]",
				sorted.toString());
	}
}

package org.cynerix.objects;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cynerix.objects.pdrUo.PdrUo;
import org.junit.Test;

public class MainTest {

	@Test
	public void printsSampleUser() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		PdrUo user = new PdrUo(buffer.toString("UTF-8").trim());
		assertEquals("pdrUo.001.001.000000002", user.getObjectId().toString());
		assertEquals("admin", user.getAuthentication().getUsername());
		assertEquals("Berliner Projekt 123", user.getInformation().project);
		assertEquals("pdrUo.001.001.000000005", user.getRecord().getRevisions().get(0).getAuthority().toString());
	}
}

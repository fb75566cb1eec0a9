/*
 * Round-trip tests of user XML: objects built in code are written with createXml, turned into the
 * stored form without prefixes, parsed back, and must give the same prefixed XML again. Malformed
 * inputs must raise an exception.
 */
package org.cynerix.objects.pdrUo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.cynerix.objects.ObjectId;
import org.cynerix.objects.parts.Authentication;
import org.cynerix.objects.parts.PdrDate;
import org.cynerix.objects.parts.Record;
import org.junit.Test;

public class PdrUoTest {

	/**
	 * The password holds &, " and < to exercise escaping; the two revisions get refs 0 and 1 in
	 * the order they are added.
	 */
	private static PdrUo user(Information information) throws Exception {
		Authentication auth = new Authentication();
		auth.setUsername("ann");
		auth.setPassword("p&\"w<");
		auth.addRole("user");
		auth.addRole("admin");
		Record rec = new Record();
		rec.addRevision(new PdrDate("2020-01-02T03:04:05"), new ObjectId("pdrUo.001.002.000000005"));
		rec.addRevision(new PdrDate("2021-06-07T08:09:10"), new ObjectId("pdrUo.001.002.000000002"));
		return new PdrUo(new ObjectId("pdrUo.001.002.000000003"), rec, auth, information);
	}

	/** Repository.createPDRObjects stores objects with the prefixes stripped. */
	private static String stored(String xml) {
		// xmlns:prefix first becomes the default xmlns, so the elements stay in their namespace
		// once their prefixes are dropped.
		return xml.replaceAll("xmlns:(aodl|podl|uodl|mods)", "xmlns").replaceAll("(aodl|podl|uodl|mods):", "");
	}

	@Test
	public void roundTripWithInformation() throws Exception {
		Information information = new Information();
		information.surname = "Lee";
		information.project = "ABC%|%Long Name";
		information.addContact(new Contact(ContactType.EMAIL, "ann@example.org"));
		String xml = user(information).createXml();
		// the shape that RepUserFactory, MoveUtils and XmlObject read; the empty forename is left out
		assertEquals("<user xmlns=\"" + PdrUo.NAMESPACE + "\" id=\"pdrUo.001.002.000000003\"><record>"
				+ "<revision ref=\"0\" timestamp=\"2020-01-02T03:04:05\" authority=\"pdrUo.001.002.000000005\"/>"
				+ "<revision ref=\"1\" timestamp=\"2021-06-07T08:09:10\" authority=\"pdrUo.001.002.000000002\"/></record>"
				+ "<authentication username=\"ann\" password=\"p&amp;&quot;w&lt;\"><role>user</role><role>admin</role>"
				+ "</authentication><information><fullname surname=\"Lee\"/><project>ABC%|%Long Name</project>"
				+ "<contact type=\"email\">ann@example.org</contact></information></user>", stored(xml));
		// The prefixed and the stored form must both parse to an object that writes the same XML.
		for (String s : new String[] { xml, stored(xml) }) {
			PdrUo u = new PdrUo(s);
			assertEquals(xml, u.createXml());
			assertEquals("p&\"w<", u.getAuthentication().getPassword());
			assertEquals("user,admin", u.getAuthentication().getRolesString(","));
			// The fullname element carries only surname, so the missing forename reads back as "".
			assertEquals("", u.getInformation().forename);
		}
	}

	@Test
	public void roundTripWithoutInformation() throws Exception {
		String xml = user(null).createXml();
		PdrUo u = new PdrUo(stored(xml));
		// Without an information element the parser leaves the information null.
		assertNull(u.getInformation());
		assertEquals(xml, u.createXml());
	}

	@Test
	public void badInputIsRejected() {
		// The inputs are truncated XML, a person root, an id whose project number is 0, and a
		// revision without timestamp and authority; each only has to raise an exception that has a
		// message.
		for (String xml : new String[] { "<user id=\"pdrUo.001.002.000000003\"><record>", "<person id=\"pdrPo.001.002.000000003\"/>",
				"<user id=\"pdrUo.001.000.000000003\"/>", "<user id=\"pdrUo.001.002.000000003\"><revision ref=\"0\"/></user>" }) {
			try {
				new PdrUo(xml);
				fail(xml);
			} catch (Exception e) {
				assertNotNull(e.getMessage());
			}
		}
	}
}

/*
 * unit tests for Identifier, IDRange and PDRObject that need no server: identifiers are parsed,
 * built and compared, malformed ones must raise ValidationException, and PDRObject is built from
 * the two XML constants to read its identifier and revision timestamps.
 */
package org.cynerix.pdr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class TypesTest {

	/**
	 * a user with two revisions in document order; its authority attributes also hold identifiers,
	 * yet only the id attribute is the one PDRObject reports.
	 */
	private static final String USER = "<user xmlns=\"http://www.example.org/uodl\" id=\"pdrUo.001.002.000000003\" username=\"ann\" password=\"x\">"
			+ "<record><revision ref=\"0\" timestamp=\"2020-01-02T03:04:05\" authority=\"pdrUo.001.002.000000001\"/>"
			+ "<revision ref=\"1\" timestamp=\"2021-06-07T08:09:10\" authority=\"pdrUo.001.002.000000003\"/></record>"
			+ "<role>user</role></user>";

	private static final String ASPECT = "<aspect xmlns=\"http://www.example.org/aodl\" id=\"pdrAo.001.010.000000026\">"
			+ "<record><revision ref=\"0\" timestamp=\"2019-12-31T23:59:59\" authority=\"pdrUo.001.010.000000001\"/>"
			+ "<revision ref=\"1\" timestamp=\"2020-01-01T00:00:00\" authority=\"pdrUo.001.010.000000001\"/></record>"
			+ "<relation object=\"pdrPo.001.010.000000004\"/></aspect>";

	@Test
	public void identifierRoundTripAndValueEquality() throws Exception {
		// the surrounding blanks are dropped: the fields parse as instance 1, project 10 and
		// object 26, and toString gives the identifier without them.
		final Identifier id = new Identifier(" pdrAo.001.010.000000026 ");
		assertEquals(PDRType.ASPECT, id.getType());
		assertEquals(1, id.getInstanceNumber());
		assertEquals(10, id.getProjectNumber());
		assertEquals(26, id.getObjectNumber());
		assertEquals("pdrAo.001.010.000000026", id.toString());
		// an identifier built from its parts equals the parsed one and has the same hash code, so
		// both work as the same map key.
		final Identifier same = new Identifier(PDRType.ASPECT, 1, 10, 26);
		assertEquals(id, same);
		assertEquals(id.hashCode(), same.hashCode());
		assertEquals(PDRType.USER, Identifier.typeFromString("pdrUo"));
		assertNull(Identifier.typeFromString("pdrXo"));
	}

	@Test
	public void malformedOrOutOfRangeIdentifiersAreValidationErrors() {
		// an unknown type letter, fields shorter than 3, 3 and 9 digits, object number 0 and the
		// empty string are each rejected.
		for (final String bad : new String[] { "pdrXo.001.001.000000001", "pdrAo.1.1.1", "pdrAo.001.001.000000000", "" }) {
			try {
				new Identifier(bad);
				fail(bad);
			} catch (final ValidationException e) {
				assertEquals(RepositoryException.ErrorSource.VALIDATION, e.getErrorSourceFromMessage());
			}
		}
		try {
			// project 1000 does not fit three digits and is refused; the message begins with the
			// error source in brackets.
			new Identifier(PDRType.PERSON, 1, 1000, 1);
			fail();
		} catch (final ValidationException e) {
			assertTrue(e.getMessage().startsWith("[VALIDATION]-"));
		}
	}

	@Test
	public void intToHexStringPadsLowerCaseHex() {
		assertEquals("00a", Identifier.intToHexString(10, 3));
		// 26 = 1*16 + 10, giving 1a padded with zeros to nine digits.
		assertEquals("00000001a", Identifier.intToHexString(26, 9));
	}

	@Test
	public void idRangeCountsInclusiveAndRejectsReversedBounds() throws Exception {
		final IDRange range = new IDRange(PDRType.ASPECT, 1, 2, 1, 9);
		// both bounds are included: 1 to 9 counts 9.
		assertEquals(9, range.count());
		assertEquals("pdrAo.001.002.000000001-pdrAo.001.002.000000009", range.toString());
		try {
			new IDRange(PDRType.ASPECT, 1, 2, 5, 4);
			fail();
		} catch (final ValidationException e) {
			// expected
		}
	}

	@Test
	public void pdrObjectsOfUserAndAspect() throws Exception {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		final PDRObject user = new PDRObject(USER);
		assertEquals(new Identifier("pdrUo.001.002.000000003"), user.getOriginalIdentifier());
		assertEquals(PDRType.USER, user.getType());
		List<Date> times = user.getRevisionTimestamps();
		assertEquals(2, times.size());
		assertEquals(format.parse("2020-01-02T03:04:05"), times.get(0));
		assertEquals(format.parse("2021-06-07T08:09:10"), times.get(1));

		final PDRObject aspect = new PDRObject(ASPECT);
		assertEquals("pdrAo.001.010.000000026", aspect.getOriginalIdentifier().toString());
		// after modifyIdentifier the type, project and instance getters follow the new id, while
		// the original identifier stays at project 10.
		aspect.modifyIdentifier(new Identifier(PDRType.ASPECT, 1, 11, 5));
		assertEquals(11, aspect.getProject());
		assertEquals(10, aspect.getOriginalIdentifier().getProjectNumber());
		// the timestamps come from the XML, which modifyIdentifier leaves unchanged.
		times = aspect.getRevisionTimestamps();
		assertEquals(format.parse("2019-12-31T23:59:59"), times.get(0));
		assertEquals(format.parse("2020-01-01T00:00:00"), times.get(1));
	}

	@Test(expected = ValidationException.class)
	public void pdrObjectWithoutIdentifierIsRejected() throws Exception {
		// without an id attribute there is no identifier to parse, so the constructor throws.
		new PDRObject("<aspect><record/></aspect>");
	}
}

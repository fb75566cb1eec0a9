/*
 * Checks that a PadreObject survives toString and parsing again, that PATTERN_COMBINED picks each
 * object out of a list's toString, and that text without a checksum is rejected.
 */
package org.cynerix.pdr.padre.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import org.junit.Test;

public class PadreObjectTest {

	/**
	 * Holds a comma, brackets, a newline and non-ASCII text, all of which the Base64 form must
	 * hide.
	 */
	private static final String PAYLOAD = "<aspect id=\"pdrAo.001.001.000000001\">a, [b] c\nÄöü – 日本</aspect>";

	@Test
	public void textRoundTripKeepsPayloadAndChecksum() throws Exception {
		PadreObject object = new PadreObject(new PadreID("pdrAo.001.001.000000001"), PAYLOAD);
		String text = object.toString();
		assertFalse(text.matches(".*[,\\[\\]\\s].*"));
		PadreObject back = new PadreObject(text);
		assertEquals(object, back);
		assertEquals(PAYLOAD, back.getPayload());
		assertEquals(PadreObject.sha256Hex(PAYLOAD), back.getSHA256Hex());
	}

	@Test
	public void combinedPatternFindsEachObjectOfAList() throws Exception {
		List<PadreObject> objects = Arrays.asList(
				new PadreObject(new PadreID("pdrAo.001.001.000000001"), PAYLOAD),
				new PadreObject(new PadreID("pdrAo.001.001.000000010"), "second"));
		// The list's toString wraps the objects in brackets and separates them with a comma and a
		// space, and find skips over these.
		Matcher matcher = PadreObject.PATTERN_COMBINED.matcher(objects.toString());
		for (PadreObject expected : objects) {
			assertTrue(matcher.find());
			assertEquals(expected, new PadreObject(matcher.group()));
		}
		assertFalse(matcher.find());
	}

	@Test(expected = PadreObjectException.class)
	public void rejectsTextWithoutChecksum() throws Exception {
		// Only an id and a payload with no checksum part, so the pattern does not match.
		new PadreObject("pdrAo.001.001.000000001:YQ==");
	}
}

/*
 * Checks that PadreID parses its dot-separated parts as hex, expands a span into every id between
 * its bounds, and compares and orders ids. It also checks which malformed spans are rejected.
 */
package org.cynerix.pdr.padre.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class PadreIDTest {

	@Test
	public void parsesSingleIdAsHex() throws Exception {
		// Store 00a reads as 10 and object 00000001a as 26, so the values are hex.
		PadreID id = new PadreID("pdrAo.001.00a.00000001a");
		assertFalse(id.isSpan());
		assertEquals("pdrAo", id.getPartType());
		assertEquals(1, id.getValueInstance());
		assertEquals(10, id.getValueStore());
		assertEquals(26L, id.getValueObject());
		assertEquals("pdrAo.001.00a.00000001a", id.toString());
	}

	@Test
	public void parsesSpanIntoItsFullList() throws Exception {
		// From 9 to 0xb inclusive gives three ids, 9, 0xa and 0xb, and the last one equals the
		// upper bound.
		PadreID span = new PadreID("pdrAo.001.001.000000009-pdrAo.001.001.00000000b");
		assertTrue(span.isSpan());
		List<PadreID> all = span.getFullSpan();
		assertEquals(3, all.size());
		assertEquals("pdrAo.001.001.00000000a", all.get(1).toString());
		assertEquals(span.getUpperBound(), all.get(2));
	}

	@Test
	public void equalsAndOrdersIdsWhoseHashesCollide() throws Exception {
		// object values 1 and 0x100000001 differ by more than the int range and give the same hash
		PadreID low = new PadreID("pdrAo.001.001.000000001");
		// Object value 0x100000001 is beyond the int range, so equality and order must use the
		// whole long.
		PadreID high = new PadreID("pdrAo.001.001.100000001");
		assertFalse(low.equals(high));
		assertFalse(low.equals(null));
		assertFalse(low.equals("pdrAo.001.001.000000001"));
		assertEquals(low, new PadreID("pdrAo.001.001.000000001"));
		assertTrue(low.compareTo(high) < 0);
		assertTrue(high.compareTo(low) > 0);
	}

	@Test(expected = PadreIDException.class)
	public void rejectsSpanWithoutUpperBound() throws Exception {
		new PadreID("pdrAo.001.001.000000001-");
	}

	@Test(expected = PadreIDException.class)
	public void rejectsSpanOverTwoStores() throws Exception {
		// Bounds in stores 001 and 002 cannot form a span.
		new PadreID("pdrAo.001.001.000000001-pdrAo.001.002.000000002");
	}
}

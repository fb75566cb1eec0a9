/*
 * Checks how DatesUtils finds dates in German and Italian text. Each test fills a DatesResult
 * through findOccurrences and reads back its occurrences: their position in the text, the matched
 * words, and the two bounds, each made of a boundary keyword and year, month and day fields. The
 * cases cover full dates, year ranges, centuries, feast days, and text that must yield no
 * occurrence.
 */
package org.cynerix.pdr.pdrws.dates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class DatesUtilsTest {

	/**
	 * Runs the detection on a fresh result, so no occurrences are carried over from another call.
	 */
	private static List<DateOccurrence> finde(String text, String lang) {
		DatesResult result = new DatesResult(text);
		DatesUtils.findOccurrences(result, lang);
		return result.getOccurrences();
	}

	// the single date of the text: grenze1|jahr1|monat1|tag1|grenze2|jahr2|monat2|tag2
	private static String felder(String text, String lang) {
		// Asserts exactly one occurrence, with the text as the failure message, so that a missed
		// or duplicated match fails here and not as a wrong field string.
		List<DateOccurrence> l = finde(text, lang);
		assertEquals(text, 1, l.size());
		DateOccurrence d = l.get(0);
		return String.join("|", d.getGrenze1(), d.getJahr1(), d.getMonat1(), d.getTag1(), d.getGrenze2(), d.getJahr2(),
				d.getMonat2(), d.getTag2());
	}

	@Test
	public void germanDateAndRange() {
		// "Er wurde " has 9 characters, so the match starts at 9, and "am 3. März 1848" has 15
		// characters.
		DateOccurrence d = finde("Er wurde am 3. März 1848 geboren.", "de").get(0);
		assertEquals(9, d.getStart());
		assertEquals(15, d.getLength());
		assertEquals("am 3. März 1848", d.getOriginal());
		// The same date in German carries the keyword when, while the Italian test below expects
		// an empty first boundary.
		assertEquals("when|1848|03|03||||", felder("Er wurde am 3. März 1848 geboren.", "de"));
		assertEquals("|1848||||1852||", felder("1848 bis 1852", "de"));
	}

	@Test
	public void italianDateAndRange() {
		DateOccurrence d = finde("Nacque il 3 marzo 1848.", "it").get(0);
		assertEquals(7, d.getStart());
		assertEquals(15, d.getLength());
		assertEquals("il 3 marzo 1848", d.getOriginal());
		assertEquals("|1848|03|03||||", felder("Nacque il 3 marzo 1848.", "it"));
		assertEquals("from|1848||||1852||", felder("Visse dal 1848 al 1852.", "it"));
		// day words carry their day
		assertEquals("|1848|04|21||||", felder("ventuno aprile del 1848", "it"));
	}

	@Test
	public void centuries() {
		// "Mitte" narrows the century to 1833-1866, inside the 1800-1899 expected for a bare
		// century.
		assertEquals("notBefore|1833|||notAfter|1866||", felder("Mitte 19. Jahrhundert", "de"));
		assertEquals("notBefore|1800|||notAfter|1899||", felder("nel secolo XIX", "it"));
		assertEquals("notBefore|1800|||notAfter|1899||", felder("Ottocento", "it"));
		// decimo + nono, and after "prima" only the upper bound
		assertEquals("notAfter|1899||||||", felder("prima del secolo decimo nono", "it"));
	}

	@Test
	public void feasts() {
		// Easter 1848 fell on 23 April; Pentecost Monday below is 50 days later, 12 June.
		assertEquals("|1848|04|23||||", felder("Ostern 1848", "de"));
		assertEquals("|1848|04|23||||", felder("Pasqua 1848", "it"));
		// carnival before March, counted back from Easter 2024 (31 March)
		assertEquals("|2024|02|13||||", felder("martedì grasso 2024", "it"));
		assertEquals("|1848|06|12||||", felder("lunedì di Pentecoste 1848", "it"));
		assertEquals("|1848|12|26||||", felder("Santo Stefano 1848", "it"));
	}

	@Test
	public void noDate() {
		// A bare number with no month or year word is not taken as a date.
		assertTrue(finde("Kein Datum hier, 12 Äpfel.", "de").isEmpty());
		assertTrue(finde("Il tempo è bello.", "it").isEmpty());
		// a part out of range drops the occurrence, an unknown language finds nothing
		assertTrue(finde("il 32 marzo 1848", "it").isEmpty());
		assertTrue(finde("nel 1500", "it").isEmpty());
		assertTrue(finde("3. März 1848", "fr").isEmpty());
	}
}

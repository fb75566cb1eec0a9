package org.cynerix.pdr.pdrws.dates;

/**
 * A date found in a text: its character offset and length, the original text, and up to two
 * dates, each with a bound (from, to, when, notBefore, notAfter or empty) and year, month, day
 * as text ("1848", "03", "03"; empty when not given).
 * 
 */
public class DateOccurrence {
	private int start;
	private int length;
	private String grenze1, jahr1, monat1, tag1, grenze2, jahr2, monat2, tag2, original;

	public DateOccurrence(final int start, final int length, final String grenze1, final String jahr1, final String monat1,
			final String tag1, final String grenze2, final String jahr2, final String monat2, final String tag2, final String original) {
		this.start = start;
		this.length = length;
		this.grenze1 = grenze1;
		this.jahr1 = jahr1;
		this.monat1 = monat1;
		this.tag1 = tag1;
		this.grenze2 = grenze2;
		this.jahr2 = jahr2;
		this.monat2 = monat2;
		this.tag2 = tag2;
		this.original = original;
	}

	public int getStart() { return start; }
	public int getLength() { return length; }
	public String getGrenze1() { return grenze1; }
	public String getJahr1() { return jahr1; }
	public String getMonat1() { return monat1; }
	public String getTag1() { return tag1; }
	public String getGrenze2() { return grenze2; }
	public String getJahr2() { return jahr2; }
	public String getMonat2() { return monat2; }
	public String getTag2() { return tag2; }
	public String getOriginal() { return original; }

	private static String datum(final String grenze, final String jahr, final String monat, final String tag) {
		return grenze + " " + jahr + (monat.isEmpty() ? "" : "-" + monat) + (tag.isEmpty() ? "" : "-" + tag);
	}

	/**
	 * E.g. 9+15 "am 3. März 1848": when 1848-03-03, with " / notAfter 1899" for a second date.
	 */
	@Override
	public String toString() {
		return start + "+" + length + " \"" + original + "\": " + datum(grenze1, jahr1, monat1, tag1).trim()
				+ (jahr2.isEmpty() ? "" : " / " + datum(grenze2, jahr2, monat2, tag2).trim());
	}
}

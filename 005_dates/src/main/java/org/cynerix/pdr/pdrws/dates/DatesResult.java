package org.cynerix.pdr.pdrws.dates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text split into cells, with the code, label and span length the tools write for each cell,
 * and the dates found in it.
 * 
 */
public class DatesResult {
	// each whitespace and each punctuation character is a cell, every other run of characters one
	private static Pattern ZELLE = Pattern.compile("\\s|\\p{P}|[^\\s\\p{P}]+");
	// code of a cell no constant has matched; no constant uses it
	private static String UNKODIERT = "____";

	private List<String> original = new ArrayList<>();
	private StringBuilder kodiert = new StringBuilder();
	private DatesSymbol.EBez[] erkannt;
	private int[] erkanntelaenge;
	private List<DateOccurrence> daten = new ArrayList<>();

	public DatesResult(final String text) {
		Matcher m = ZELLE.matcher(text);
		while (m.find()) {
			original.add(m.group());
			kodiert.append(UNKODIERT);
		}
		erkannt = new DatesSymbol.EBez[original.size()];
		Arrays.fill(erkannt, DatesSymbol.EBez.LEER);
		erkanntelaenge = new int[original.size()];
	}

	int length() { return original.size(); }

	// Outside the text a cell is empty, unrecognized and has length 0.
	private boolean ausserhalb(final int i) { return i < 0 || i >= length(); }

	String original(final int i) { return ausserhalb(i) ? "" : original.get(i); }

	String kodiert() { return kodiert.toString(); }

	String kodiert(final int i) { return kodiert.substring(4 * i, 4 * i + 4); }

	DatesSymbol.EBez erkannt(final int i) { return ausserhalb(i) ? DatesSymbol.EBez.LEER : erkannt[i]; }

	int erkanntelaenge(final int i) { return ausserhalb(i) ? 0 : erkanntelaenge[i]; }

	void writeKodierterText(final int i, final String symbol) { kodiert.replace(4 * i, 4 * i + 4, symbol); }

	void writeErkannteLaenge(final int i, final int laenge) { erkanntelaenge[i] = laenge; }

	void writeErkannterText(final int i, final DatesSymbol.EBez bez) { erkannt[i] = bez; }

	void addErkanntesDatum(final DateOccurrence datum) { daten.add(datum); }

	/**
	 * The dates found, in the order of the text.
	 */
	public List<DateOccurrence> getOccurrences() { return daten; }
}

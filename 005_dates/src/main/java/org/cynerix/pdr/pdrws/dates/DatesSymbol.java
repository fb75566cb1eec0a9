/*
 * Holds an array of EBez labels together with a regular expression compiled once from the given
 * string; b returns the stored array itself, not a copy.
 */
package org.cynerix.pdr.pdrws.dates;

import java.util.regex.Pattern;

/**
 * Symbols for Datesparser.
 * 
 */
class DatesSymbol {
	private EBez[] bezeichner;
	private Pattern pattern;

	DatesSymbol(final EBez[] bezeichner, final String symbol) {
		this.bezeichner = bezeichner;
		pattern = Pattern.compile(symbol);

	}

	public enum EBez {
  
		LEER,
		JAHR1,
		JAHR2,
		MONAT1,
		MONAT2,
		TAG1,
		TAG2,
		NAEHERUNG1,
		NAEHERUNG2,
		GRENZE1,
		GRENZE2,
		VERBINDUNG
	}

	EBez[] b() { return bezeichner; }
	Pattern p() { return pattern; }
}

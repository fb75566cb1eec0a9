/*
 * Pairs a symbol string with a regular expression and compiles the expression once at
 * construction, so a malformed expression fails there with PatternSyntaxException.
 */
package org.cynerix.pdr.pdrws.dates;

import java.util.regex.Pattern;

/**
 * Contants for Datesparser.
 * 
 */
class DatesConstant {
	private String muster;
	private String symbol;
	private Pattern pattern;

	DatesConstant(final String symbol, final String muster) {
		this.muster = muster;
		this.symbol = symbol;
		pattern = Pattern.compile(muster);
	}

	String m() { return muster; }
	String s() { return symbol; }
	Pattern p() { return pattern; }
}

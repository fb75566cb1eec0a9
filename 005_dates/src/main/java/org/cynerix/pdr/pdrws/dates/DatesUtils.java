/*
 * Dispatches the occurrence search to the German or Italian tools by language code; any other
 * code, null included, leaves the result unchanged.
 */
package org.cynerix.pdr.pdrws.dates;

public class DatesUtils {
	private static String PARAMETER_GERMAN = "de";
	private static String PARAMETER_ITALIANO = "it";

	public static void findOccurrences(final DatesResult result, final String lang) {
		if (PARAMETER_GERMAN.equals(lang)) {
			DatesTools_DE.findOccurrences(result);
		} else if (PARAMETER_ITALIANO.equals(lang)) {
			DatesTools_IT.findOccurrences(result);
		}
	}
}

package org.cynerix.pdr.pdrws.dates;

/**
 * Prints the dates found in a German and an Italian sentence, or with arguments LANG TEXT in
 * TEXT (LANG de or it).
 * 
 */
public class DatesExample {
	public static void main(final String[] args) {
		String[] texte = args.length == 2 ? args : new String[]{
			"de", "Er wurde am 3. M\u00e4rz 1848 geboren und lebte 1848 bis 1852 in Rom.",
			"it", "Nacque il 3 marzo 1848 e visse dal 1848 al 1852 a Roma, nel secolo XIX."};
		for(int i = 0; i < texte.length; i += 2) {
			DatesResult result = new DatesResult(texte[i + 1]);
			DatesUtils.findOccurrences(result, texte[i]);
			System.out.println(texte[i] + ": " + texte[i + 1]);
			for(DateOccurrence d : result.getOccurrences()) {
				System.out.println("  " + d);
			}
		}
	}
}

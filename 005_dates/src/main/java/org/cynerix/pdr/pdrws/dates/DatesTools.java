/*
 * Labels date expressions in a tokenised text held by a DatesResult. kodier writes an encoded form
 * per token, and the erkenne methods run regular expressions over the joined encoding, recording
 * for each token a span length and a label. A length of zero marks an unrecognised token. The
 * later passes only extend or merge spans that already exist, so a pass that creates spans must
 * run first. The last two methods derive Easter and leap years from a year string.
 */
package org.cynerix.pdr.pdrws.dates;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DatesTools {

	/**
	 * Writes only on a match, so a token matching no constant keeps whatever encoding it already
	 * had.
	 */
	static void kodier(final DatesResult result, final int i, final DatesConstant dconst) {
		if (result.original(i).matches(dconst.m()))
			result.writeKodierterText(i, dconst.s());
	}

	// each symbol in the encoded text is four characters wide
	static void erkenneDatum(final DatesResult result, final DatesSymbol dsymb) {
		Pattern p = dsymb.p();
		DatesSymbol.EBez[] bez = dsymb.b();
		Matcher m = p.matcher(result.kodiert());
		while (m.find()) {
			int start = m.start() / 4;
			int length = m.end() / 4 - m.start() / 4;
			// A match overwrites only when it is longer than the span recorded at its first token,
			// so longer readings win; e.g. offsets 8 to 20 give tokens 2 to 4, length 3, replacing
			// a recorded length of 2.
			if (result.erkanntelaenge(start) < length)
				for (int i = start; i < start + length; i++) {
					result.writeErkannteLaenge(i, length);
					result.writeErkannterText(i, bez[i - start]);
				}
		}
	}

	static void erkenneVorangabe(final DatesResult result, final DatesSymbol dsymb) {
		Pattern p = dsymb.p();
		DatesSymbol.EBez[] bez = dsymb.b();
		Matcher m = p.matcher(result.kodiert());
		while (m.find()) {
			int start = m.start() / 4;
			int length = m.end() / 4 - m.start() / 4;
			// Acts only on an unrecognised match directly before a recognised span, joining them;
			// e.g. a 1-token match before a 3-token span gives length 4 on all four tokens, while
			// the span's labels stay.
			if (result.erkanntelaenge(start) == 0 && result.erkanntelaenge(start + length) != 0) {
				int newlength = length + result.erkanntelaenge(start + length);
				for (int i = start; i < start + newlength; i++) {
					result.writeErkannteLaenge(i, newlength);
					if (i < start + length)
						result.writeErkannterText(i, bez[i - start]);
				}
			}
		}
	}

	static void erkenneVerbindung(final DatesResult result, final DatesSymbol dsymb) {
		Pattern p = dsymb.p();
		DatesSymbol.EBez[] bez = dsymb.b();
		Matcher m = p.matcher(result.kodiert());
		while (m.find()) {
			int start = m.start() / 4;
			int length = m.end() / 4 - m.start() / 4;
			// Needs recognised spans on both sides of an unrecognised match; e.g. spans of 3 and 2
			// around a 1-token match merge into one span of 6 starting 3 tokens before the match.
			if (result.erkanntelaenge(start - 1) != 0 && result.erkanntelaenge(start) == 0
					&& result.erkanntelaenge(start + length) != 0) {
				int newlength = length + result.erkanntelaenge(start - 1) + result.erkanntelaenge(start + length);
				int newstart = start - result.erkanntelaenge(start - 1);
				for (int i = newstart; i < newstart + newlength; i++) {
					result.writeErkannteLaenge(i, newlength);
					if (i >= start && i < start + length)
						result.writeErkannterText(i, bez[i - start]);
					// Right-hand span tokens move to the second variant of their kind; any other
					// label becomes LEER.
					if (i >= start + length) {
						DatesSymbol.EBez neubez;
						switch (result.erkannt(i)) {
						case JAHR1:
							neubez = DatesSymbol.EBez.JAHR2;
							break;
						case MONAT1:
							neubez = DatesSymbol.EBez.MONAT2;
							break;
						case TAG1:
							neubez = DatesSymbol.EBez.TAG2;
							break;
						case NAEHERUNG1:
							neubez = DatesSymbol.EBez.NAEHERUNG2;
							break;
						case GRENZE1:
							neubez = DatesSymbol.EBez.GRENZE2;
							break;
						default:
							neubez = DatesSymbol.EBez.LEER;
							break;
						}
						result.writeErkannterText(i, neubez);
					}
				}
			}
		}
	}

	static void erkenneVordatum(final DatesResult result, final DatesSymbol dsymb) {
		Pattern p = dsymb.p();
		DatesSymbol.EBez[] bez = dsymb.b();
		Matcher m = p.matcher(result.kodiert());
		while (m.find()) {
			int start = m.start() / 4;
			int length = m.end() / 4 - m.start() / 4;
			// Joins like erkenneVorangabe, but also shifts the following span's labels to their
			// second variants, as erkenneVerbindung does.
			if (result.erkanntelaenge(start) == 0 && result.erkanntelaenge(start + length) != 0) {
				int newlength = length + result.erkanntelaenge(start + length);
				for (int i = start; i < start + newlength; i++) {
					result.writeErkannteLaenge(i, newlength);
					if (i < start + length)
						result.writeErkannterText(i, bez[i - start]);
					if (i >= start + length) {
						DatesSymbol.EBez neubez;
						switch (result.erkannt(i)) {
						case JAHR1:
							neubez = DatesSymbol.EBez.JAHR2;
							break;
						case MONAT1:
							neubez = DatesSymbol.EBez.MONAT2;
							break;
						case TAG1:
							neubez = DatesSymbol.EBez.TAG2;
							break;
						case NAEHERUNG1:
							neubez = DatesSymbol.EBez.NAEHERUNG2;
							break;
						case GRENZE1:
							neubez = DatesSymbol.EBez.GRENZE2;
							break;
						default:
							neubez = DatesSymbol.EBez.LEER;
							break;
						}
						result.writeErkannterText(i, neubez);
					}
				}
			}
		}
	}

	static void erkenneFolgeDatum(final DatesResult result, final DatesSymbol dsymb) {
		Pattern p = dsymb.p();
		DatesSymbol.EBez[] bez = dsymb.b();
		Matcher m = p.matcher(result.kodiert());
		while (m.find()) {
			int start = m.start() / 4;
			int length = m.end() / 4 - m.start() / 4;
			// Appends the match only if the preceding span's last token is labelled JAHR1; earlier
			// tokens keep their labels but take the combined length.
			if (result.erkanntelaenge(start - 1) != 0 && result.erkannt(start - 1).equals(DatesSymbol.EBez.JAHR1)
					&& result.erkanntelaenge(start) == 0) {
				int newlength = result.erkanntelaenge(start - 1) + length;
				int newstart = start - result.erkanntelaenge(start - 1);
				for (int i = newstart; i < newstart + newlength; i++) {
					result.writeErkannteLaenge(i, newlength);
					if (i >= start)
						result.writeErkannterText(i, bez[i - start]);
				}
			}
		}
	}

	/**
	 * Gauss's Easter formula, returning Easter Sunday as a day of March, with values above 31
	 * falling in April; e.g. 2024 gives D=4, OG=25, SZ=3, OE=6, so 31, March 31.
	 */
	static int osterdatum(final String jahr) {
		int X = Integer.parseInt(jahr);
		int K = X / 100;
		int M = 15 + (3 * K + 3) / 4 - (8 * K + 13) / 25;
		int S = 2 - (3 * K + 3) / 4;
		int A = X % 19;
		int D = (19 * A + M) % 30;
		int R = D / 29 + (D / 28 - D / 29) * (A / 11);
		int OG = 21 + D - R;
		int SZ = 7 - (X + X / 4 + S) % 7;
		int OE = 7 - (OG - SZ) % 7;
		int OS = OG + OE;
		return OS;
	}

	/**
	 * Gregorian rule: divisible by 4 but not by 100, or divisible by 400; e.g. 1900 gives false,
	 * 2000 true. A non-numeric string throws NumberFormatException.
	 */
	static boolean istschaltjahr(final String jahr) {
		boolean schaltjahr = false;
		int j = Integer.parseInt(jahr);
		if ((j % 4 == 0 && j % 100 != 0) || (j % 4 == 0 && j % 400 == 0))
			schaltjahr = true;
		return schaltjahr;
	}

}

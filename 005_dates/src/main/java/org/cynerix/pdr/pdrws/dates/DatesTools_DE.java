/*
 * Finds German date expressions in a tokenized text held in a DatesResult and records each one as
 * a DateOccurrence with normalized bounds, year, month and day. findOccurrences runs three passes
 * over the same result in a fixed order. First every cell is coded against the taxemes, then the
 * inherited grammar rules mark recognized spans and the role of each cell, and finally each marked
 * span is converted once. The conversion walks a span from left to right and keeps its partial
 * state in local strings. Holiday, half, third and century cells adjust those strings and are
 * resolved when a later year or month cell arrives. Spans whose year, month, day or century fall
 * outside fixed ranges are dropped instead of recorded.
 */
package org.cynerix.pdr.pdrws.dates;

/**
 * Regeln und Abläufe zur Erkennung von Datumsausdrücken in deutscher Sprache
 * 
 */
class DatesTools_DE extends DatesTools {

	/**
	 * Scannen der Terminalsymbole In jeder Zelle wird der Typ des Terminalsymbols eingetragen, wenn diese in der Liste der
	 * bekannten Taxeme gefunden wird.
	 * 
	 * @param daten
	 */
	private static void kodieren_DE(DatesResult daten) {

		// Every cell is tested against every taxeme, the general character classes first and then
		// the specific German words, so one cell goes through all of these checks; what a match
		// writes into the cell is decided by the inherited kodier.
		for(int i = 0; i < daten.length(); i++) {
			kodier(daten, i, DatesConstants_DE.Word);
			kodier(daten, i, DatesConstants_DE.Space);
			kodier(daten, i, DatesConstants_DE.Miscellaneous);
			kodier(daten, i, DatesConstants_DE.Other);
			kodier(daten, i, DatesConstants_DE.Punctuation);
			kodier(daten, i, DatesConstants_DE.D);
			kodier(daten, i, DatesConstants_DE.D1);
			kodier(daten, i, DatesConstants_DE.D2);
			kodier(daten, i, DatesConstants_DE.D4);
			// detaillerte Prüfung
			kodier(daten, i, DatesConstants_DE.From);
			kodier(daten, i, DatesConstants_DE.To);
			kodier(daten, i, DatesConstants_DE.At);
			kodier(daten, i, DatesConstants_DE.Article);
			kodier(daten, i, DatesConstants_DE.Next);
			kodier(daten, i, DatesConstants_DE.ToNext);
			kodier(daten, i, DatesConstants_DE.Approx);
			kodier(daten, i, DatesConstants_DE.Half);

			// Each month name has its own constant so that formatiere_DE can map it back to a
			// two-digit month number from 01 to 12.
			kodier(daten, i, DatesConstants_DE.Month01);
			kodier(daten, i, DatesConstants_DE.Month02);
			kodier(daten, i, DatesConstants_DE.Month03);
			kodier(daten, i, DatesConstants_DE.Month04);
			kodier(daten, i, DatesConstants_DE.Month05);
			kodier(daten, i, DatesConstants_DE.Month06);
			kodier(daten, i, DatesConstants_DE.Month07);
			kodier(daten, i, DatesConstants_DE.Month08);
			kodier(daten, i, DatesConstants_DE.Month09);
			kodier(daten, i, DatesConstants_DE.Month10);
			kodier(daten, i, DatesConstants_DE.Month11);
			kodier(daten, i, DatesConstants_DE.Month12);

			kodier(daten, i, DatesConstants_DE.Spring);
			kodier(daten, i, DatesConstants_DE.Summer);
			kodier(daten, i, DatesConstants_DE.Autumn);
			kodier(daten, i, DatesConstants_DE.Winter);
			kodier(daten, i, DatesConstants_DE.Newyear);
			kodier(daten, i, DatesConstants_DE.Assumption);
			kodier(daten, i, DatesConstants_DE.Allhallows);
			kodier(daten, i, DatesConstants_DE.Christmas);
			kodier(daten, i, DatesConstants_DE.Christmasday);

			// The movable feasts coded here are later turned into a day offset from Easter Sunday
			// in formatiere_DE, so they need a year before they get a month and day.
			kodier(daten, i, DatesConstants_DE.Maundythursday);
			kodier(daten, i, DatesConstants_DE.Goodfriday);
			kodier(daten, i, DatesConstants_DE.Easter);
			kodier(daten, i, DatesConstants_DE.Eastermonday);
			kodier(daten, i, DatesConstants_DE.Ascension);
			kodier(daten, i, DatesConstants_DE.Whitsun);
			kodier(daten, i, DatesConstants_DE.Whitmonday);
			kodier(daten, i, DatesConstants_DE.Corpuschristi);

			kodier(daten, i, DatesConstants_DE.Century);

		}
	}

	/**
	 * Verknüpfen von Teilergebnissen, wenn mehrere Datumsausdrücke nacheinander stehen, oder ein Datumsausdruck noch weitere
	 * Angaben enthält
	 * 
	 * @param result
	 */
	private static void erkennen_DE(DatesResult result) {

		// All rules act on the same result one after another, so the order of these calls is the
		// order in which the grammar rules get their chance at the cells.
		erkenneDatum(result, DatesSymbols_DE.DD_MONTHP_YYYY);
		erkenneDatum(result, DatesSymbols_DE.DD_MONTH_YYYY);
		erkenneDatum(result, DatesSymbols_DE.DD_MM_YYYY);
		erkenneDatum(result, DatesSymbols_DE.MONTHP_YYYY);
		erkenneDatum(result, DatesSymbols_DE.MONTH_YYYY);
		erkenneDatum(result, DatesSymbols_DE.MM_YYYY);
		erkenneDatum(result, DatesSymbols_DE.YYYY);
		erkenneDatum(result, DatesSymbols_DE.SEASON_YYYY);
		erkenneDatum(result, DatesSymbols_DE.HOLYDAY_YYYY);
		erkenneDatum(result, DatesSymbols_DE.MARIA_ASSUMPTION_YYYY);
		erkenneDatum(result, DatesSymbols_DE.NP_CHRISTMASDAY_YYYY);
		erkenneDatum(result, DatesSymbols_DE.YY_CENTURY);
		erkenneDatum(result, DatesSymbols_DE.YY_CENTURYP);

		// Prefix rules for halves, approximations and limits come after the plain date rules and
		// before the connection rules.
		erkenneVorangabe(result, DatesSymbols_DE.NP_HALF_);
		erkenneVorangabe(result, DatesSymbols_DE.NP_HALF_ART_);
		erkenneVorangabe(result, DatesSymbols_DE.APPROX_);
		erkenneVorangabe(result, DatesSymbols_DE.APPROX_ART_);
		erkenneVorangabe(result, DatesSymbols_DE.APPROXP_ART_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMIT_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMITP_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMIT_ART_);

		erkenneVerbindung(result, DatesSymbols_DE.CONNECT);
		erkenneVerbindung(result, DatesSymbols_DE.CONNECT_);
		erkenneVerbindung(result, DatesSymbols_DE.CONNECT_TO_);

		erkenneVordatum(result, DatesSymbols_DE.DD_MM_CONNECT);
		erkenneVordatum(result, DatesSymbols_DE.DD_MM_CONNECT_);
		erkenneVordatum(result, DatesSymbols_DE.DD_MONTH_CONNECT_);
		erkenneVordatum(result, DatesSymbols_DE.DD_MONTHP_CONNECT_);
		erkenneVordatum(result, DatesSymbols_DE.MONTH_CONNECT_);
		erkenneVordatum(result, DatesSymbols_DE.MONTHP_CONNECT_);
		erkenneVordatum(result, DatesSymbols_DE.DD_CONNECT);
		erkenneVordatum(result, DatesSymbols_DE.DD_CONNECT_);

		erkenneFolgeDatum(result, DatesSymbols_DE.CONNECT_YY);

		// A second round of prefix rules follows the connection and pre-date rules. APPROX_,
		// LIMIT_, LIMITP_ and LIMIT_ART_ run in both rounds, while APPROXP_ and LIMIT_TO_ run only
		// here.
		erkenneVorangabe(result, DatesSymbols_DE.APPROX_);
		erkenneVorangabe(result, DatesSymbols_DE.APPROXP_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMIT_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMITP_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMIT_ART_);
		erkenneVorangabe(result, DatesSymbols_DE.LIMIT_TO_);

		// YYYY_MM_DD is the last rule applied in this pass.
		erkenneDatum(result, DatesSymbols_DE.YYYY_MM_DD);

	}

	/**
	 * Umwandlung der Detailergebnisse in ein einheitliches Format
	 * 
	 * @param result
	 * @param pos
	 */
	private static void formatiere_DE(DatesResult result, int pos) {

		// start des erkannten Datums in daten
		int startzeichen = 0;
		// The start offset is the summed length of the original text of every cell before pos; for
		// example, cells of lengths 4, 1 and 3 before pos give 8.
		for(int i = 0; i < pos; i++) {
			startzeichen += result.original(i).length();
		}

		// Laenge des ganzen Zeichensatzes
		int Zeichen = 0;

		// wird false, wenn ein Bestandteil ausserhalb des erlaubten Bereichs liegt
		boolean istdatum = true;

		// originaler Zeichensatz
		String origtext = "";

		// Datumsbestandteile
		String grenze1 = "";
		// Parts ending in 1 describe the first or only bound and parts ending in 2 the second.
		// Months and days are kept as two-digit strings and years as four digits. An empty string
		// means the part was not given.
		String jahr1 = "";
		String monat1 = "";
		String tag1 = "";
		String grenze2 = "";
		String jahr2 = "";
		String monat2 = "";
		String tag2 = "";

		// Datumsberechnung erforderlich?
		String feiertag1 = "";
		String feiertag2 = "";
		// ostern1 and ostern2 hold a pending day offset from Easter Sunday as a string, for
		// example -2 or 49, until the matching year cell is read.
		String ostern1 = "";
		String ostern2 = "";
		String jahrhundert1 = "";
		String jahrhundert2 = "";
		// naeherung1 and naeherung2 hold a pending fraction such as 1/2 or 2/3 until a year, month
		// or century cell applies it and clears it; grenze1_alt keeps the bound word seen before
		// that fraction or season.
		String naeherung1 = "";
		String grenze1_alt = "";
		String naeherung2 = "";

		// Diese "Schleife" dem Inhalt des erkannten Datums und schreibt die
		// Ergebnisse in die Variablen
		for(int i = 0; i < result.erkanntelaenge(pos); i++) {
			// The loop covers erkanntelaenge(pos) cells starting at pos, so Zeichen ends as the
			// character length of the whole span and origtext as its text.
			Zeichen += result.original(pos + i).length();

			origtext += result.original(pos + i);

			// Each cell is handled by the role the recognition pass gave it. The partial values
			// persist from one cell to the next, so a cell's effect depends on what earlier cells
			// in the span have set.
			switch(result.erkannt(pos + i)) {
				// GRENZE1 has no break: after the bound word is mapped to from, when or to,
				// control falls through into the JAHR1 handling for the same cell.
				case GRENZE1:
					if(result.kodiert(pos + i).equals(DatesConstants_DE.From.s())) grenze1 = "from";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.At.s())) grenze1 = "when";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.To.s())) grenze1 = "to";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.ToNext.s())) grenze1 = "to";
				case JAHR1:
					// A four-digit year must lie between 1582 and 2100 inclusive, otherwise the
					// whole span is marked as no date; 1500 or 2150 would both be rejected.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D4.s())) {
						jahr1 = result.original(pos + i);
						if(Integer.parseInt(jahr1) > 2100) istdatum = false;
						if(Integer.parseInt(jahr1) < 1582) istdatum = false;
					}
					// A movable feast seen earlier in the span is resolved once its year is known.
					// osterdatum plus the offset is read as a day count in which 1 to 31 is March,
					// 32 to 61 April, 62 to 92 May and 93 to 122 June.
					if(!ostern1.isEmpty()) {
						int feiertagsdatum = osterdatum(jahr1) + Integer.parseInt(ostern1);
						int ftag = 1;
						// For example, a sum of 89 is above 61 and at most 92, so the month
						// becomes 05 and the day 89 - 31 - 30 = 28.
						if(feiertagsdatum <= 31) {
							monat1 = "03";
							ftag = feiertagsdatum;
						} else if(feiertagsdatum <= 61) {
							monat1 = "04";
							ftag = feiertagsdatum - 31;
						} else if(feiertagsdatum <= 92) {
							monat1 = "05";
							ftag = feiertagsdatum - 31 - 30;
						} else if(feiertagsdatum <= 122) {
							monat1 = "06";
							ftag = feiertagsdatum - 31 - 30 - 31;
						}
						if(ftag < 10) {
							tag1 = "0".concat(String.valueOf(ftag));
						} else
							tag1 = String.valueOf(ftag);
						// The pending fraction is cleared so that it is not applied to a feast
						// whose day is now fixed.
						naeherung1 = "";

					} // beweglicher Feiertag berechnet
					// A fraction still pending when the year arrives splits that year into months.
					// Halves give 01-06 or 07-12, and thirds give 01-04, 05-08 or 09-12, with the
					// year copied to the second bound.
					if(!naeherung1.isEmpty()) {
						if(!grenze1.isEmpty()) grenze1_alt = grenze1; // Annahme: vorige Vorangabe war from oder to
						if(naeherung1.equals("1/2")) {
							grenze1 = "notBefore";
							monat1 = "01";
							grenze2 = "notAfter";
							monat2 = "06";
							jahr2 = jahr1;
						}
						if(naeherung1.equals("2/2")) {
							grenze1 = "notBefore";
							monat1 = "07";
							grenze2 = "notAfter";
							monat2 = "12";
							jahr2 = jahr1;
						}
						if(naeherung1.equals("1/3")) {
							grenze1 = "notBefore";
							monat1 = "01";
							grenze2 = "notAfter";
							monat2 = "04";
							jahr2 = jahr1;

						}
						if(naeherung1.equals("2/3")) {
							grenze1 = "notBefore";
							monat1 = "05";
							grenze2 = "notAfter";
							monat2 = "08";
							jahr2 = jahr1;

						}
						if(naeherung1.equals("3/3")) {
							grenze1 = "notBefore";
							monat1 = "09";
							grenze2 = "notAfter";
							monat2 = "12";
							jahr2 = jahr1;
						}
						// If a from word came before the fraction, only the start bound is kept.
						// After a to word, the end month becomes the single bound; for example, to
						// plus 2/3 of 1850 leaves notAfter with month 08 and year 1850.
						if(grenze1_alt.equals("from")) { // alt von
							grenze2 = "";
							monat2 = "";
							jahr2 = "";
						}
						if(grenze1_alt.equals("to")) { // alt bis
							grenze1 = grenze2;
							monat1 = monat2;
							grenze2 = "";
							monat2 = "";
							jahr2 = "";
						}

						naeherung1 = ""; // Berechnung abgeschlossen
					}
					break;
				case JAHR2:
					// The second year obeys the same 1582 to 2100 range as the first.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D4.s())) {
						jahr2 = result.original(pos + i);
						if(Integer.parseInt(jahr2) > 2100) istdatum = false;
						if(Integer.parseInt(jahr2) < 1582) istdatum = false;
					}
					// A two-digit second year borrows the century of the first, so jahr1 must
					// already hold at least two characters; with jahr1 1914, the value 18 gives
					// 1918. If the result is earlier than jahr1 and no month is set yet, the
					// number becomes the first month and jahr2 is cleared, so 1914 followed by 12
					// gives month 12.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D2.s())) {
						jahr2 = jahr1.substring(0, 2) + result.original(pos + i);
						if(Integer.parseInt(jahr2) < Integer.parseInt(jahr1) && monat1.isEmpty()) {
							monat1 = result.original(pos + i);
							jahr2 = "";
						}
					}
					// This is the same Easter offset calculation as for the first bound, but it
					// writes the second month and day.
					if(!ostern2.isEmpty()) {
						int feiertagsdatum = osterdatum(jahr2) + Integer.parseInt(ostern2);
						int ftag = 1;
						if(feiertagsdatum <= 31) {
							monat2 = "03";
							ftag = feiertagsdatum;
						} else if(feiertagsdatum <= 61) {
							monat2 = "04";
							ftag = feiertagsdatum - 31;
						} else if(feiertagsdatum <= 92) {
							monat2 = "05";
							ftag = feiertagsdatum - 31 - 30;
						} else if(feiertagsdatum <= 122) {
							monat2 = "06";
							ftag = feiertagsdatum - 31 - 30 - 31;
						}
						if(ftag < 10) {
							tag2 = "0".concat(String.valueOf(ftag));
						} else
							tag2 = String.valueOf(ftag);
						naeherung2 = "";
					} // berechnet
					// For the second bound only the end of the fraction is set, for example 1/3
					// gives notAfter with month 04; the start stays as the first part left it.
					if(!naeherung2.isEmpty()) {
						if(naeherung2.equals("1/2")) {
							grenze2 = "notAfter";
							monat2 = "06";
						}
						if(naeherung2.equals("2/2")) {
							grenze2 = "notAfter";
							monat2 = "12";
						}
						if(naeherung2.equals("1/3")) {
							grenze2 = "notAfter";
							monat2 = "04";
						}
						if(naeherung2.equals("2/3")) {
							grenze2 = "notAfter";
							monat2 = "08";
						}
						if(naeherung2.equals("3/3")) {
							grenze2 = "notAfter";
							monat2 = "12";
						}

						naeherung2 = ""; // Berechnung abgeschlossen
					}
					break;
				case MONAT1:
					// A one-digit month gets a leading zero, and a two-digit month above 12
					// invalidates the span. Month names map to 01 through 12.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D1.s())) monat1 = "0" + result.original(pos + i);
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D2.s())) {
						monat1 = result.original(pos + i);
						if(Integer.parseInt(monat1) > 12) istdatum = false; // monat zahlenmaessig nicht erlaubt
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month01.s())) monat1 = "01";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month02.s())) monat1 = "02";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month03.s())) monat1 = "03";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month04.s())) monat1 = "04";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month05.s())) monat1 = "05";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month06.s())) monat1 = "06";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month07.s())) monat1 = "07";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month08.s())) monat1 = "08";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month09.s())) monat1 = "09";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month10.s())) monat1 = "10";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month11.s())) monat1 = "11";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month12.s())) monat1 = "12";

					// A fraction still pending when a month arrives splits that month into days.
					// Halves give 01-15 or 16 to the month end, and thirds give 01-10, 11-20 or 21
					// to the month end, with the month copied to the second bound.
					if(!naeherung1.isEmpty()) {
						if(!grenze1.isEmpty()) grenze1_alt = grenze1;
						if(naeherung1.equals("1/2")) {
							grenze1 = "notBefore";
							tag1 = "01";
							grenze2 = "notAfter";
							tag2 = "15";
							monat2 = monat1;
						}
						if(naeherung1.equals("2/2")) {
							grenze1 = "notBefore";
							tag1 = "16";
							grenze2 = "notAfter";
							// The month end is 31 for 01, 03, 05, 07, 08, 10 and 12 and 30 for the
							// rest, February included; a February 30 is turned into 28 or 29 after
							// the loop.
							if(monat1.equals("01") || monat1.equals("03") || monat1.equals("05") || monat1.equals("07") || monat1.equals("08") || monat1
								.equals("10")
								|| monat1.equals("12")) tag2 = "31";
							if(monat1.equals("02") || monat1.equals("04") || monat1.equals("06") || monat1.equals("09") || monat1.equals("11")) tag2 = "30";
							monat2 = monat1;
						}
						if(naeherung1.equals("1/3")) {
							grenze1 = "notBefore";
							tag1 = "01";
							grenze2 = "notAfter";
							tag2 = "10";
							monat2 = monat1;
						}
						if(naeherung1.equals("2/3")) {
							grenze1 = "notBefore";
							tag1 = "11";
							grenze2 = "notAfter";
							tag2 = "20";
							monat2 = monat1;
						}
						if(naeherung1.equals("3/3")) {
							grenze1 = "notBefore";
							tag1 = "21";
							grenze2 = "notAfter";
							if(monat1.equals("01") || monat1.equals("03") || monat1.equals("05") || monat1.equals("07") || monat1.equals("08") || monat1
								.equals("10")
								|| monat1.equals("12")) tag2 = "31";
							if(monat1.equals("02") || monat1.equals("04") || monat1.equals("06") || monat1.equals("09") || monat1.equals("11")) tag2 = "30";
							monat2 = monat1;
						}
						// As with years, a preceding from keeps only the start day, and a
						// preceding to moves the end day and its bound into the first bound.
						if(grenze1_alt.equals("from")) {
							grenze2 = "";
							tag2 = "";
							monat2 = "";
						}
						if(grenze1_alt.equals("to")) {
							grenze1 = grenze2;
							tag1 = tag2;
							grenze2 = "";
							tag2 = "";
							monat2 = "";
						}

						naeherung1 = ""; // Berechnung abgeschlossen
					}
					break;
				case MONAT2:
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D1.s())) monat2 = "0" + result.original(pos + i);
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D2.s())) {
						monat2 = result.original(pos + i);
						if(Integer.parseInt(monat2) > 12) istdatum = false;
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month01.s())) monat2 = "01";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month02.s())) monat2 = "02";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month03.s())) monat2 = "03";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month04.s())) monat2 = "04";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month05.s())) monat2 = "05";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month06.s())) monat2 = "06";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month07.s())) monat2 = "07";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month08.s())) monat2 = "08";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month09.s())) monat2 = "09";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month10.s())) monat2 = "10";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month11.s())) monat2 = "11";
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Month12.s())) monat2 = "12";

					// The second month only gets an end day from a pending fraction: 1/2 gives 15,
					// 1/3 gives 10, 2/3 gives 20, and 2/2 or 3/3 give the month end.
					if(!naeherung2.isEmpty()) {
						if(naeherung2.equals("1/2")) {
							grenze2 = "notAfter";
							tag2 = "15";
						}
						if(naeherung2.equals("2/2")) {
							grenze2 = "notAfter";
							if(monat2.equals("01") || monat2.equals("03") || monat2.equals("05") || monat2.equals("07") || monat2.equals("08") || monat2
								.equals("10")
								|| monat2.equals("12")) tag2 = "31";
							if(monat2.equals("02") || monat2.equals("04") || monat2.equals("06") || monat2.equals("09") || monat2.equals("11")) tag2 = "30";
						}
						if(naeherung2.equals("1/3")) {
							grenze2 = "notAfter";
							tag2 = "10";
						}
						if(naeherung2.equals("2/3")) {
							grenze2 = "notAfter";
							tag2 = "20";
						}
						if(naeherung2.equals("3/3")) {
							grenze2 = "notAfter";
							if(monat2.equals("01") || monat2.equals("03") || monat2.equals("05") || monat2.equals("07") || monat2.equals("08") || monat2
								.equals("10")
								|| monat2.equals("12")) tag2 = "31";
							if(monat2.equals("02") || monat2.equals("04") || monat2.equals("06") || monat2.equals("09") || monat2.equals("11")) tag2 = "30";
						}
						naeherung2 = ""; // Berechnung abgeschlossen
					}
					break;
				case TAG1:
					// Days are padded like months, and a two-digit day above 31 invalidates the
					// span. A pending fraction is dropped because an explicit day leaves nothing
					// to split.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D1.s())) tag1 = "0" + result.original(pos + i);
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D2.s())) {
						tag1 = result.original(pos + i);
						if(Integer.parseInt(tag1) > 31) istdatum = false;
					}
					if(!naeherung1.isEmpty()) {
						naeherung1 = ""; // Berechnung abgeschlossen
					}
					break;
				case TAG2:
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D1.s())) tag2 = "0" + result.original(pos + i);
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D2.s())) {
						tag2 = result.original(pos + i);
						if(Integer.parseInt(tag2) > 31) istdatum = false;
					}
					if(!naeherung2.isEmpty()) {
						naeherung2 = ""; // berechnet
					}
					break;
				case NAEHERUNG1:
					// The bound seen before, from or to, is saved first because the branches below
					// overwrite grenze1.
					if(!grenze1.isEmpty()) grenze1_alt = grenze1; // Annahme: vorige Vorangabe war from oder to
					// Seasons become month ranges: spring 03-06, summer 06-09, autumn 09-12 and
					// winter 01-03.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Spring.s())) {
						grenze1 = "notBefore";
						monat1 = "03";
						grenze2 = "notAfter";
						monat2 = "06";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Summer.s())) {
						grenze1 = "notBefore";
						monat1 = "06";
						grenze2 = "notAfter";
						monat2 = "09";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Autumn.s())) {
						grenze1 = "notBefore";
						monat1 = "09";
						grenze2 = "notAfter";
						monat2 = "12";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Winter.s())) {
						grenze1 = "notBefore";
						monat1 = "01";
						grenze2 = "notAfter";
						monat2 = "03";
					}
					// These from and to adjustments run for every NAEHERUNG1 cell, not only for
					// seasons, and act on whatever bounds are set at that point.
					if(grenze1_alt.equals("from")) { // alt von
						grenze2 = "";
						monat2 = "";
					}
					if(grenze1_alt.equals("to")) { // alt bis
						grenze1 = grenze2;
						monat1 = monat2;
						grenze2 = "";
						monat2 = "";
					}
					// Fixed feasts set day and month directly and clear any pending fraction.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Newyear.s())) {
						tag1 = "01";
						monat1 = "01";
						naeherung1 = "";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Assumption.s())) {
						feiertag1 = "Mariä";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Allhallows.s())) {
						tag1 = "01";
						monat1 = "11";
						naeherung1 = "";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Christmas.s())) {
						tag1 = "25";
						monat1 = "12";
						naeherung1 = "";
					}
					// A one-digit number in this role is kept so that a following Christmasday
					// cell can choose 25 December for 1 or 26 December for 2; other numbers leave
					// the day unset.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D1.s())) {
						feiertag1 = result.original(pos + i); // Ausrichtung des Feiertags vorbereiten
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Christmasday.s())) {
						if(feiertag1.equals("1")) {
							tag1 = "25";
							monat1 = "12";
							naeherung1 = "";
						}
						if(feiertag1.equals("2")) {
							tag1 = "26";
							monat1 = "12";
							naeherung1 = "";
						}
					}
					// bewegliche Feiertage als Abstand in Tagen zum Ostersonntag
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Maundythursday.s())) {
						ostern1 = "-3";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Goodfriday.s())) {
						ostern1 = "-2";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Easter.s())) {
						ostern1 = "0";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Eastermonday.s())) {
						ostern1 = "1";
					}
					// After an Assumption cell has set the Mariä marker, the Ascension cell yields
					// 15 August directly; otherwise it becomes Easter plus 39 days.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Ascension.s())) {
						// berechnung nach dem Datum des Osterfestes
						if(feiertag1.equals("Mariä")) {
							tag1 = "15";
							monat1 = "08";
						} else
							ostern1 = "39";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Whitsun.s())) {
						// berechnung nach dem Datum des Osterfestes
						ostern1 = "49";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Whitmonday.s())) {
						// berechnung nach dem Datum des Osterfestes
						ostern1 = "50";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Corpuschristi.s())) {
						// berechnung nach dem Datum des Osterfestes
						ostern1 = "60";
					}

					// A century reads its number from the cell three positions back, which must be
					// coded D2. Values 16 to 21 are accepted, so 19 gives notBefore 1800 and
					// notAfter 1899; any other value marks the span as no date.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Century.s())) {
						// Achtung, bei den Zahlen nur bis 21 erlauben
						if(!result.original(pos + i - 3).isEmpty()) {
							if(result.kodiert(pos + i - 3).equals(DatesConstants_DE.D2.s())) {
								jahrhundert1 = result.original(pos + i - 3);
							}

							if(Integer.parseInt(jahrhundert1) <= 15) istdatum = false;
							if(Integer.parseInt(jahrhundert1) > 21) istdatum = false;
							if(Integer.parseInt(jahrhundert1) > 15 && Integer.parseInt(jahrhundert1) <= 21) {
								jahr1 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "00";
								grenze1 = "notBefore";
								jahr2 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "99";
								grenze2 = "notAfter";
								// A pending fraction narrows the century. For example, 19 with 2/3
								// gives 1833 to 1866, with 1/2 gives 1800 to 1850, and with 3/3
								// gives 1866 to 1899.
								if(!naeherung1.isEmpty()) {
									if(naeherung1.equals("1/2")) jahr2 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "50";
									if(naeherung1.equals("2/2")) jahr1 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "50";
									if(naeherung1.equals("1/3")) jahr2 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "33";
									if(naeherung1.equals("2/3")) {
										jahr1 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "33";
										jahr2 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "66";
									}
									if(naeherung1.equals("3/3")) jahr1 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "66";
									naeherung1 = ""; // Berechnung abgeschlossen
								}
								// After from only the start year remains. After to the end year
								// becomes the single bound, so to plus 19 leaves notAfter 1899.
								if(grenze1_alt.equals("from")) { // alt von
									jahr2 = "";
									grenze2 = "";
								}
								if(grenze1_alt.equals("to")) { // alt bis
									jahr1 = jahr2;
									grenze1 = grenze2;
									jahr2 = "";
									grenze2 = "";
								}
							}
						}

					}
					// A half reads its ordinal from the cell three positions back. A D1 value of 1
					// or 2 becomes 1/2 or 2/2 and waits for a following year, month or century.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Half.s())) {
						if(result.kodiert(pos + i - 3).equals(DatesConstants_DE.D1.s())) {
							if(result.original(pos + i - 3).equals("1")) naeherung1 = "1/2";
							if(result.original(pos + i - 3).equals("2")) naeherung1 = "2/2";
						}
					}
					// Approximation words are matched on their original text: Anfang and Anf give
					// the first third, Mitte the second and Ende the last.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Approx.s())) {
						if(result.original(pos + i).equals("Anfang")) naeherung1 = "1/3";
						if(result.original(pos + i).equals("Anf")) naeherung1 = "1/3";
						if(result.original(pos + i).equals("Mitte")) naeherung1 = "2/3";
						if(result.original(pos + i).equals("Ende")) naeherung1 = "3/3";
					}
					break;
				case NAEHERUNG2:
					// For the second bound only the end month of a season is kept, so summer gives
					// notAfter 09.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Spring.s())) {
						grenze2 = "notAfter";
						monat2 = "06";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Summer.s())) {
						grenze2 = "notAfter";
						monat2 = "09";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Autumn.s())) {
						grenze2 = "notAfter";
						monat2 = "12";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Winter.s())) {
						grenze2 = "notAfter";
						monat2 = "03";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Newyear.s())) {
						tag2 = "01";
						monat2 = "01";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Assumption.s())) {
						feiertag2 = "Mariä";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Allhallows.s())) {
						tag2 = "01";
						monat2 = "11";
						naeherung2 = "";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Christmas.s())) {
						tag2 = "25";
						monat2 = "12";
						naeherung2 = "";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.D1.s())) {
						feiertag2 = result.original(pos + i); // Ausrichtung des Feiertags vorbereiten
					}
					// This works as for the first bound: the ordinal kept in feiertag2 picks 25 or
					// 26 December.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Christmasday.s())) {
						if(feiertag2.equals("1")) {
							tag2 = "25";
							monat2 = "12";
							naeherung2 = "";
						}
						if(feiertag2.equals("2")) {
							tag2 = "26";
							monat2 = "12";
							naeherung2 = "";
						}
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Maundythursday.s())) {
						ostern2 = "-3";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Goodfriday.s())) {
						ostern2 = "-2";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Easter.s())) {
						ostern2 = "0";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Eastermonday.s())) {
						ostern2 = "1";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Ascension.s())) {
						// berechnung nach dem Datum des Osterfestes
						if(feiertag2.equals("Mariä")) {
							tag2 = "15";
							monat2 = "08";
							naeherung2 = "";
						} else
							ostern2 = "39";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Whitsun.s())) {
						// berechnung nach dem Datum des Osterfestes
						ostern2 = "49";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Whitmonday.s())) {
						// berechnung nach dem Datum des Osterfestes
						ostern2 = "50";
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Corpuschristi.s())) {
						// berechnung nach dem Datum des Osterfestes
						ostern2 = "60";
					}
					// A second century sets the end year to its last year, so 20 gives 1999, with
					// the same 16 to 21 range check as the first.
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Century.s())) {
						// Achtung, bei den Zahlen nur bis 21 erlauben
						if(!result.original(pos + i - 3).isEmpty()) {
							if(result.kodiert(pos + i - 3).equals(DatesConstants_DE.D2.s())) {
								jahrhundert2 = result.original(pos + i - 3);
							}

							if(Integer.parseInt(jahrhundert2) <= 15) istdatum = false;
							if(Integer.parseInt(jahrhundert2) > 21) istdatum = false;
							if(Integer.parseInt(jahrhundert2) > 15 && Integer.parseInt(jahrhundert2) <= 21) {

								jahr2 = String.valueOf(Integer.parseInt(jahrhundert2) - 1) + "99";
								grenze2 = "notAfter";
								// If the first part left only a number in tag1 and no year, that
								// number is taken as the first century; 18 there with 20 here
								// gives 1700 to 1999.
								if(!tag1.isEmpty() && jahr1.isEmpty()) { // berechtigte Annahme: es wurde ein zweites Jahrhundert angegeben
									jahrhundert1 = tag1;
									tag1 = "";
									if(Integer.parseInt(jahrhundert1) > 15 && Integer.parseInt(jahrhundert1) <= 21) {
										jahr1 = String.valueOf(Integer.parseInt(jahrhundert1) - 1) + "00";
										grenze1 = "notBefore";
									}
								}
								// Fractions only move the end year here: 1/2 gives ..50, 1/3 gives
								// ..33 and 2/3 gives ..66, while 2/2 and 3/3 keep ..99.
								if(!naeherung2.isEmpty()) {
									if(naeherung2.equals("1/2")) jahr2 = String.valueOf(Integer.parseInt(jahrhundert2) - 1) + "50";
									if(naeherung2.equals("1/3")) jahr2 = String.valueOf(Integer.parseInt(jahrhundert2) - 1) + "33";
									if(naeherung2.equals("2/3")) jahr2 = String.valueOf(Integer.parseInt(jahrhundert2) - 1) + "66";
									naeherung2 = ""; // berechnet
								}
							}
						}

					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Half.s())) {
						if(result.kodiert(pos + i - 3).equals(DatesConstants_DE.D1.s())) {
							if(result.original(pos + i - 3).equals("1")) naeherung2 = "1/2";
							if(result.original(pos + i - 3).equals("2")) naeherung2 = "2/2";
						}
					}
					if(result.kodiert(pos + i).equals(DatesConstants_DE.Approx.s())) {
						if(result.original(pos + i).equals("Anfang")) naeherung2 = "1/3";
						if(result.original(pos + i).equals("Mitte")) naeherung2 = "2/3";
						if(result.original(pos + i).equals("Ende")) naeherung2 = "3/3";
					}
					break;
				// A connector clears every second-bound field, so second-bound values derived from
				// a fraction or season before the connector do not survive into the part after it.
				case VERBINDUNG:
					grenze2 = "";
					jahr2 = "";
					monat2 = "";
					tag2 = "";
					break;
				default:
					break;
			}
		}

		// Missing parts are filled from the other bound. An empty first year takes the second. A
		// first day without a month takes the second month. A second month without a year takes
		// the first year.
		if(jahr1.isEmpty()) jahr1 = jahr2;
		if(monat1.isEmpty() && !tag1.isEmpty()) monat1 = monat2;
		if(!monat2.isEmpty() && jahr2.isEmpty()) jahr2 = jahr1;
		// A February 30, which the month-end rules above can produce, becomes 29 when
		// istschaltjahr accepts the year and 28 otherwise.
		if(!monat1.isEmpty() && !tag1.isEmpty() && monat1.equals("02") && tag1.equals("30")) {
			if(istschaltjahr(jahr1)) {
				tag1 = "29";
			} else
				tag1 = "28";
		}
		if(!monat2.isEmpty() && !tag2.isEmpty() && monat2.equals("02") && tag2.equals("30")) {
			if(istschaltjahr(jahr2)) {
				tag2 = "29";
			} else
				tag2 = "28";
		}

		// Only spans that passed every range check are recorded, with their start offset,
		// character length, both bounds and original text.
		if(istdatum) {
			DateOccurrence neu = new DateOccurrence(startzeichen, Zeichen, grenze1, jahr1, monat1, tag1, grenze2, jahr2, monat2, tag2, origtext);
			result.addErkanntesDatum(neu);
		}

	}

	/**
	 * Formatiert jeden zusammenhaengend erkannten Bereich einmal, beginnend an seiner ersten Position.
	 * 
	 * @param result
	 */
	private static void formatieren_DE(DatesResult result) {

		// istdatum tells whether the previous cell belonged to a recognized span, so formatiere_DE
		// runs only on the first cell of each run of cells with a nonzero erkanntelaenge; lengths
		// 0, 3, 2, 1, 0 format position 1 only.
		boolean istdatum = false;

		for(int pos = 0; pos < result.length(); pos++) {
			if(result.erkanntelaenge(pos) == 0) {
				istdatum = false;
			} else {
				if(!istdatum) formatiere_DE(result, pos);
				istdatum = true;
			}
		}
	}

	/**
	 * The three passes share daten and run in this fixed order; formatting reads kodiert, erkannt
	 * and erkanntelaenge for each cell and adds the results to daten.
	 */
	static void findOccurrences(DatesResult daten) {
		kodieren_DE(daten);
		erkennen_DE(daten);
		formatieren_DE(daten);
	}
}

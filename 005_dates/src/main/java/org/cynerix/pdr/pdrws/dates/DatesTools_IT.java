package org.cynerix.pdr.pdrws.dates;

import java.time.LocalDate;

/**
 * Regeln und Abläufe zur Erkennung von Datumsausdrücken in italienischer Sprache
 * 
 */
class DatesTools_IT extends DatesTools {

	/**
	 * Every cell is tested against every constant in this order; a later match overwrites an
	 * earlier one, so the general kinds come first (as in DatesTools_DE) and e.g. "I" ends as
	 * Month01, not Article.
	 */
	private static DatesConstant[] KONSTANTEN = {
		DatesConstants_IT.Word, DatesConstants_IT.Space, DatesConstants_IT.Miscellaneous, DatesConstants_IT.Other,
		DatesConstants_IT.Punctuation, DatesConstants_IT.D, DatesConstants_IT.D1, DatesConstants_IT.D2, DatesConstants_IT.D4,
		// detaillierte Prüfung
		DatesConstants_IT.Article, DatesConstants_IT.AtNext, DatesConstants_IT.To, DatesConstants_IT.From, DatesConstants_IT.At,
		DatesConstants_IT.Link, DatesConstants_IT.Year, DatesConstants_IT.Day,
		DatesConstants_IT.Day01, DatesConstants_IT.Day02, DatesConstants_IT.Day03, DatesConstants_IT.Day04, DatesConstants_IT.Day05,
		DatesConstants_IT.Day06, DatesConstants_IT.Day07, DatesConstants_IT.Day08, DatesConstants_IT.Day09, DatesConstants_IT.Day10,
		DatesConstants_IT.Day11, DatesConstants_IT.Day12, DatesConstants_IT.Day13, DatesConstants_IT.Day14, DatesConstants_IT.Day15,
		DatesConstants_IT.Day16, DatesConstants_IT.Day17, DatesConstants_IT.Day18, DatesConstants_IT.Day19, DatesConstants_IT.Day20,
		DatesConstants_IT.Day21, DatesConstants_IT.Day22, DatesConstants_IT.Day23, DatesConstants_IT.Day24, DatesConstants_IT.Day25,
		DatesConstants_IT.Day26, DatesConstants_IT.Day27, DatesConstants_IT.Day28, DatesConstants_IT.Day29, DatesConstants_IT.Day30,
		DatesConstants_IT.Day31,
		DatesConstants_IT.Month01, DatesConstants_IT.Month02, DatesConstants_IT.Month03, DatesConstants_IT.Month04,
		DatesConstants_IT.Month05, DatesConstants_IT.Month06, DatesConstants_IT.Month07, DatesConstants_IT.Month08,
		DatesConstants_IT.Month09, DatesConstants_IT.Month10, DatesConstants_IT.Month11, DatesConstants_IT.Month12,
		DatesConstants_IT.Monday, DatesConstants_IT.Tuesday, DatesConstants_IT.Wednesday, DatesConstants_IT.Thursday,
		DatesConstants_IT.Friday, DatesConstants_IT.Saturday, DatesConstants_IT.Sunday,
		DatesConstants_IT.Spring, DatesConstants_IT.Summer, DatesConstants_IT.Autumn, DatesConstants_IT.Winter,
		DatesConstants_IT.Newyear, DatesConstants_IT.Epiphany, DatesConstants_IT.Assumption, DatesConstants_IT.Assumption_2,
		DatesConstants_IT.Allhallows, DatesConstants_IT.Allhallows_2, DatesConstants_IT.AllSouls,
		DatesConstants_IT.ImmaculateConception, DatesConstants_IT.Christmas, DatesConstants_IT.Carnival, DatesConstants_IT.Palmsunday,
		DatesConstants_IT.Easter, DatesConstants_IT.Eastermonday, DatesConstants_IT.Eastermonday_2, DatesConstants_IT.Ascension,
		DatesConstants_IT.Whitsun, DatesConstants_IT.Corpuschristi,
		DatesConstants_IT.Century, DatesConstants_IT.Century15, DatesConstants_IT.Century16, DatesConstants_IT.Century17,
		DatesConstants_IT.Century18, DatesConstants_IT.Century19,
		DatesConstants_IT.Ord06, DatesConstants_IT.Ord07, DatesConstants_IT.Ord08, DatesConstants_IT.Ord09, DatesConstants_IT.Ord10,
		DatesConstants_IT.Ord16, DatesConstants_IT.Ord17, DatesConstants_IT.Ord18, DatesConstants_IT.Ord19, DatesConstants_IT.Ord20,
		DatesConstants_IT.Ord21,
		DatesConstants_IT.Maria, DatesConstants_IT.St, DatesConstants_IT.Jesus, DatesConstants_IT.Valetine,
		DatesConstants_IT.Stephan, DatesConstants_IT.Silvester};

	/**
	 * Complete dates, longer ones before shorter ones, so the widest reading takes a span.
	 */
	private static DatesSymbol[] DATEN = {
		DatesSymbols_IT.DD_ART_MONTH_ART_YYYY, DatesSymbols_IT.DAY_ART_MONTH_ART_YYYY,
		DatesSymbols_IT.DD_ART_MONTHp_YYYY, DatesSymbols_IT.DAY_ART_MONTHp_YYYY,
		DatesSymbols_IT.DD_ART_MONTH_YYYY, DatesSymbols_IT.DAY_ART_MONTH_YYYY,
		DatesSymbols_IT.DD_MONTH_ART_YYYY, DatesSymbols_IT.DAY_MONTH_ART_YYYY, DatesSymbols_IT.YYYYp_DD_MONTHp,
		DatesSymbols_IT.DD_MONTHp_YYYY, DatesSymbols_IT.DAY_MONTHp_YYYY,
		DatesSymbols_IT.DD_MONTH_YYYY, DatesSymbols_IT.DAY_MONTH_YYYY,
		DatesSymbols_IT.DDpMMpYYYY, DatesSymbols_IT.DDuMMuYYYY, DatesSymbols_IT.DDpMONTHpYYYY, DatesSymbols_IT.YYYYuMMuDD,
		DatesSymbols_IT.MONTH_ARTpYEAR_YYYY, DatesSymbols_IT.MONTH_ART_YYYY, DatesSymbols_IT.MONTHp_YYYY, DatesSymbols_IT.MONTH_YYYY,
		DatesSymbols_IT.DAY_ARTpYEAR_YYYY, DatesSymbols_IT.ASSUMPTION_ART_MARIA_YYYY, DatesSymbols_IT.ALL_ART_HALLOWS_YYYY,
		DatesSymbols_IT.ALL_ART_SOULS_YYYY, DatesSymbols_IT.WEEKDAY_ART_PALMSUNDAY_YYYY, DatesSymbols_IT.WEEKDAY_ARTpEASTER_YYYY,
		DatesSymbols_IT.WEEKDAY_ART_PENTECOST_YYYY, DatesSymbols_IT.ASCENSION_ART_JESUS_YYYY,
		DatesSymbols_IT.IMMACOLATE_CONCEPTION_YYYY, DatesSymbols_IT.WEEKDAY_CARNIVAL_YYYY, DatesSymbols_IT.ART_PALMSUNDAY_YYYY,
		DatesSymbols_IT.WEEKDAY_ST_YYYY, DatesSymbols_IT.CORPUS_CHRISTI_YYYY, DatesSymbols_IT.ST_NAME_YYYY,
		DatesSymbols_IT.SEASON_ART_YYYY, DatesSymbols_IT.SEASON_YYYY, DatesSymbols_IT.HOLYDAY_YYYY,
		DatesSymbols_IT.YEAR_YYYY, DatesSymbols_IT.YYYY,
		DatesSymbols_IT.CENTURY_ORD_ORD, DatesSymbols_IT.CENTURYp_ORD, DatesSymbols_IT.CENTURY_ORD, DatesSymbols_IT.ORD_CENTURY,
		DatesSymbols_IT.NoCENTURY};

	// feste Feiertage und Namenstage: Symbol, Monat, Tag
	private static String[][] FESTE = {
		{DatesConstants_IT.Newyear.s(), "01", "01"}, {DatesConstants_IT.Epiphany.s(), "01", "06"},
		{DatesConstants_IT.Valetine.s(), "02", "14"}, {DatesConstants_IT.Assumption.s(), "08", "15"},
		{DatesConstants_IT.Allhallows.s(), "11", "01"}, {DatesConstants_IT.Allhallows_2.s(), "11", "01"},
		{DatesConstants_IT.AllSouls.s(), "11", "02"}, {DatesConstants_IT.ImmaculateConception.s(), "12", "08"},
		{DatesConstants_IT.Christmas.s(), "12", "25"}, {DatesConstants_IT.Stephan.s(), "12", "26"},
		{DatesConstants_IT.Silvester.s(), "12", "31"}};

	// bewegliche Feiertage: Symbol, Abstand in Tagen zum Ostersonntag
	private static String[][] OSTERN = {
		{DatesConstants_IT.Palmsunday.s(), "-7"}, {DatesConstants_IT.Easter.s(), "0"}, {DatesConstants_IT.Eastermonday.s(), "1"},
		{DatesConstants_IT.Ascension.s(), "39"}, {DatesConstants_IT.Corpuschristi.s(), "60"}};

	// Jahreszeiten: Symbol, erster und letzter Monat
	private static String[][] JAHRESZEITEN = {
		{DatesConstants_IT.Spring.s(), "03", "06"}, {DatesConstants_IT.Summer.s(), "06", "09"},
		{DatesConstants_IT.Autumn.s(), "09", "12"}, {DatesConstants_IT.Winter.s(), "01", "03"}};

	/**
	 * Scannen der Terminalsymbole
	 * 
	 * @param daten
	 */
	private static void kodieren_IT(DatesResult daten) {
		for(int i = 0; i < daten.length(); i++) {
			for(DatesConstant k : KONSTANTEN) {
				kodier(daten, i, k);
			}
		}
	}

	/**
	 * Complete dates first; then an article, and after it a from/to/at word, joins the date it
	 * stands before; then connections join two dates into a range.
	 * 
	 * @param result
	 */
	private static void erkennen_IT(DatesResult result) {
		for(DatesSymbol s : DATEN) {
			erkenneDatum(result, s);
		}
		erkenneVorangabe(result, DatesSymbols_IT.ARTICLE_);
		erkenneVorangabe(result, DatesSymbols_IT.ARTICLEp);
		erkenneVorangabe(result, DatesSymbols_IT.LIMIT_);
		erkenneVorangabe(result, DatesSymbols_IT.LIMITp);

		erkenneVerbindung(result, DatesSymbols_IT.CONNECT);
		erkenneVerbindung(result, DatesSymbols_IT.CONNECT_);
		erkenneVerbindung(result, DatesSymbols_IT.CONNECT_TO_);
		erkenneVerbindung(result, DatesSymbols_IT.CONNECT_TOp);
	}

	/**
	 * Writes the span von..bis into feld (months or years) of date n. The first date gets
	 * notBefore von and notAfter bis; after a from only the lower bound stays, after a to only the
	 * upper one, in the first slot. The second date only gets notAfter bis.
	 */
	private static void bereich(String[] grenze, String[] feld, int n, String von, String bis, String vorangabe) {
		grenze[1] = "notAfter";
		feld[1] = bis;
		if(n == 0) {
			grenze[0] = "notBefore";
			feld[0] = von;
			if(vorangabe.equals("to")) {
				grenze[0] = grenze[1];
				feld[0] = bis;
			}
			if(vorangabe.equals("from") || vorangabe.equals("to")) {
				grenze[1] = "";
				feld[1] = "";
			}
		}
	}

	/**
	 * Umwandlung der Detailergebnisse in ein einheitliches Format
	 * 
	 * @param result
	 * @param pos
	 */
	private static void formatiere_IT(DatesResult result, int pos) {

		// start des erkannten Datums in daten
		int startzeichen = 0;
		for(int i = 0; i < pos; i++) {
			startzeichen += result.original(i).length();
		}
		int Zeichen = 0;
		boolean istdatum = true;
		String origtext = "";

		// Datumsbestandteile, [0] erstes und [1] zweites Datum
		String[] grenze = {"", ""};
		String[] jahr = {"", ""};
		String[] monat = {"", ""};
		String[] tag = {"", ""};
		// beweglicher Feiertag als Abstand zum Ostersonntag, davor genannter Wochentag (1 = lunedì), Summe der Ordnungszahlen
		Integer[] ostern = new Integer[2];
		int[] wochentag = new int[2];
		int[] jahrhundert = new int[2];
		// from, to oder when der Vorangabe
		String vorangabe = "";

		for(int i = 0; i < result.erkanntelaenge(pos); i++) {
			String kod = result.kodiert(pos + i);
			String orig = result.original(pos + i);
			Zeichen += orig.length();
			origtext += orig;
			int n = result.erkannt(pos + i).name().endsWith("2") ? 1 : 0;

			switch(result.erkannt(pos + i)) {
				case GRENZE1:
					if(kod.equals(DatesConstants_IT.From.s())) grenze[0] = "from";
					if(kod.equals(DatesConstants_IT.At.s())) grenze[0] = "when";
					if(kod.equals(DatesConstants_IT.To.s())) grenze[0] = "to";
					vorangabe = grenze[0];
					break;
				case JAHR1:
				case JAHR2:
					if(kod.equals(DatesConstants_IT.D4.s())) {
						jahr[n] = orig;
						if(Integer.parseInt(orig) > 2100 || Integer.parseInt(orig) < 1582) istdatum = false;
					}
					// The feast comes before its year. osterdatum counts from 1 March, so an offset
					// may land in January or February (carnival) as well as in spring.
					if(ostern[n] != null) {
						LocalDate d = LocalDate.of(Integer.parseInt(jahr[n]), 3, 1).plusDays(osterdatum(jahr[n]) - 1 + ostern[n]);
						monat[n] = String.format("%02d", d.getMonthValue());
						tag[n] = String.format("%02d", d.getDayOfMonth());
						ostern[n] = null;
					}
					break;
				case MONAT1:
				case MONAT2:
					if(kod.equals(DatesConstants_IT.D1.s())) monat[n] = "0" + orig;
					if(kod.equals(DatesConstants_IT.D2.s())) {
						monat[n] = orig;
						if(Integer.parseInt(orig) > 12) istdatum = false;
					}
					// Monatsnamen tragen ihren Wert im Symbol, z. B. sM03
					if(kod.matches("sM\\d\\d")) monat[n] = kod.substring(2);
					break;
				case TAG1:
				case TAG2:
					if(kod.equals(DatesConstants_IT.D1.s())) tag[n] = "0" + orig;
					if(kod.equals(DatesConstants_IT.D2.s())) {
						tag[n] = orig;
						if(Integer.parseInt(orig) > 31) istdatum = false;
					}
					// no break: day words (sD01..sD31) are read below, as in "primo dell'anno"
				case NAEHERUNG1:
				case NAEHERUNG2:
					if(kod.matches("sD\\d\\d")) tag[n] = kod.substring(2);
					// "dell'anno" after a day word: of the year, i.e. January
					if(kod.equals(DatesConstants_IT.Year.s())) monat[n] = "01";
					for(String[] f : FESTE) {
						if(kod.equals(f[0])) {
							monat[n] = f[1];
							tag[n] = f[2];
						}
					}
					for(String[] f : OSTERN) {
						if(kod.equals(f[0])) ostern[n] = Integer.valueOf(f[1]);
					}
					for(String[] f : JAHRESZEITEN) {
						if(kod.equals(f[0])) bereich(grenze, monat, n, f[1], f[2], vorangabe);
					}
					// Der Wochentag richtet die folgenden Feiertage aus: giovedì grasso ist Ostern -52,
					// martedì grasso -47, venerdì santo -2, lunedì di Pentecoste +50.
					if(kod.matches("sWk\\d")) wochentag[n] = kod.charAt(3) - '0';
					if(kod.equals(DatesConstants_IT.Carnival.s())) ostern[n] = wochentag[n] - (wochentag[n] <= 2 ? 49 : 56);
					if(kod.equals(DatesConstants_IT.St.s()) && wochentag[n] > 0) ostern[n] = wochentag[n] - 7;
					if(kod.equals(DatesConstants_IT.Whitsun.s())) ostern[n] = 49 + wochentag[n] % 7;
					// Ordnungszahlen geben das Jahrhundert (XIX: 1800-1899, decimo nono: 10 + 9),
					// Cinquecento..Novecento ihre Jahrhunderte (Ottocento: 1800-1899).
					int anfang = -1;
					if(kod.matches("sO\\d\\d")) {
						jahrhundert[n] += Integer.parseInt(kod.substring(2));
						anfang = (jahrhundert[n] - 1) * 100;
					}
					if(kod.matches("sC\\d\\d")) anfang = Integer.parseInt(kod.substring(2)) * 100;
					if(anfang >= 0) bereich(grenze, jahr, n, String.valueOf(anfang), String.valueOf(anfang + 99), vorangabe);
					break;
				// A connecting cell clears the second slot, so only values after it fill it.
				case VERBINDUNG:
					grenze[1] = "";
					jahr[1] = "";
					monat[1] = "";
					tag[1] = "";
					break;
				default:
					break;
			}
		}

		// a second month without a year (season) takes the first year
		if(!monat[1].isEmpty() && jahr[1].isEmpty()) jahr[1] = jahr[0];

		if(istdatum) {
			result.addErkanntesDatum(new DateOccurrence(startzeichen, Zeichen, grenze[0], jahr[0], monat[0], tag[0], grenze[1], jahr[1],
					monat[1], tag[1], origtext));
		}
	}

	/**
	 * Formatiert jeden zusammenhaengend erkannten Bereich einmal, beginnend an seiner ersten Position.
	 * 
	 * @param result
	 */
	private static void formatieren_IT(DatesResult result) {
		boolean istdatum = false;
		for(int pos = 0; pos < result.length(); pos++) {
			if(result.erkanntelaenge(pos) == 0) {
				istdatum = false;
			} else {
				if(!istdatum) formatiere_IT(result, pos);
				istdatum = true;
			}
		}
	}

	static void findOccurrences(DatesResult daten) {
		kodieren_IT(daten);
		erkennen_IT(daten);
		formatieren_IT(daten);
	}
}

/*
 * Defines the German vocabulary of the dates parser as static DatesConstant entries, each pairing
 * a four-character symbol with a parenthesized regular expression for prepositions, qualifiers,
 * digit runs, months, separators, character classes, seasons, feasts and century words. The
 * patterns compile without flags, so matching is case-sensitive and "vor" does not match "Vor".
 */
package org.cynerix.pdr.pdrws.dates;

/**
 * Contants for Datesparser DE.
 * 
 */
class DatesConstants_DE {
	/**
	 * To, ToNext, From, At and Article list only lower-case forms, while month, season and feast
	 * words are capitalized as German nouns.
	 */
	static DatesConstant To = new DatesConstant("sTO_", "(vor)");
	static DatesConstant ToNext = new DatesConstant("sTON", "(bis)");
	static DatesConstant From = new DatesConstant("sFRO", "(nach|ab|seit)");
	static DatesConstant At = new DatesConstant("sAT_", "(ca|um|am|zum|etwa)");
	static DatesConstant Article = new DatesConstant("sART", "(dem|des)");
	static DatesConstant Approx = new DatesConstant("sAPP", "(Anfang|Anf|Mitte|Ende)");
	static DatesConstant Half = new DatesConstant("sHAL", "(H\u00e4lfte)");
	/**
	 * D1, D2 and D4 match exactly one, two and four digits when applied to a whole token, so
	 * "1500" fits D4 and D but neither D1 nor D2.
	 */
	static DatesConstant D1 = new DatesConstant("sD1_", "(\\d)");
	static DatesConstant D2 = new DatesConstant("sD2_", "(\\d\\d)");
	static DatesConstant D4 = new DatesConstant("sD4_", "(\\d\\d\\d\\d)");
	static DatesConstant Month01 = new DatesConstant("sM01", "(Januar|Jan)");
	static DatesConstant Month02 = new DatesConstant("sM02", "(Februar|Feb)");
	static DatesConstant Month03 = new DatesConstant("sM03", "(M\u00e4rz|Maerz)");
	static DatesConstant Month04 = new DatesConstant("sM04", "(April)");
	static DatesConstant Month05 = new DatesConstant("sM05", "(Mai)");
	static DatesConstant Month06 = new DatesConstant("sM06", "(Juni)")	;
	static DatesConstant Month07 = new DatesConstant("sM07", "(Juli)");
	static DatesConstant Month08 = new DatesConstant("sM08", "(August|Aug)");
	static DatesConstant Month09 = new DatesConstant("sM09", "(September|Sep|Sept)");
	static DatesConstant Month10 = new DatesConstant("sM10", "(Oktober|Okt)");
	static DatesConstant Month11 = new DatesConstant("sM11", "(November|Nov)");
	static DatesConstant Month12 = new DatesConstant("sM12", "(Dezember|December|Dez)");
	static DatesConstant Next = new DatesConstant("sNex", "(-|/|-|-|\u2013)");
	static DatesConstant Word = new DatesConstant("sWOR", "(\\p{L}+)");
	static DatesConstant D = new DatesConstant("sD__", "(\\d+)");
	/**
	 * Holds for any text where a digit directly touches a letter, e.g. "15Jh" through the pair
	 * "5J".
	 */
	static DatesConstant Miscellaneous = new DatesConstant("sMis", "(.*(\\d\\p{L}|\\p{L}\\d).*)");
	static DatesConstant Space = new DatesConstant("sSpa", "(\\s)");
	/**
	 * Holds for text containing any character that is not a digit, letter, whitespace or
	 * punctuation, e.g. "1500+", because "+" is a math symbol rather than \p{P}.
	 */
	static DatesConstant Other = new DatesConstant("sOTH", "(.*[^\\d\\p{L}\\s\\p{P}].*)");
	/**
	 * One Unicode punctuation character, e.g. the dot of "Jh.", since the Century abbreviations
	 * carry no period.
	 */
	static DatesConstant Punctuation = new DatesConstant("sPUN", "(\\p{P})");
	//Werte Feste Datierung
	static DatesConstant Spring = new DatesConstant("sSe1", "(Fr\u00fchling)");
	static DatesConstant Summer = new DatesConstant("sSe2", "(Sommer)");
	static DatesConstant Autumn = new DatesConstant("sSe3", "(Herbst)");
	static DatesConstant Winter = new DatesConstant("sSe4", "(Winter)");
	static DatesConstant Newyear = new DatesConstant("sFNe", "(Neujahr)");
	static DatesConstant Assumption = new DatesConstant("sFAs", "(Mari\u00e4|Maria)");
	static DatesConstant Allhallows = new DatesConstant("sFAl", "(Allerheiligen)");
	static DatesConstant Christmas = new DatesConstant("sFXm", "(Weihnachten)");
	static DatesConstant Christmasday = new DatesConstant("sFXd", "(Weihnachtstag)");
	static DatesConstant Maundythursday = new DatesConstant("sEm3", "(Gr\u00fcndonnerstag)");
	static DatesConstant Goodfriday = new DatesConstant("sEm2", "(Karfreitag)");
	static DatesConstant Easter = new DatesConstant("sE00", "(Ostern|Ostersonntag)");
	static DatesConstant Eastermonday = new DatesConstant("sE01", "(Ostermontag)");
	static DatesConstant Ascension = new DatesConstant("sE39", "(Himmelfahrt)");
	static DatesConstant Whitsun = new DatesConstant("sE49", "(Pfingsten)");
	static DatesConstant Whitmonday = new DatesConstant("sE50", "(Pfingstmontag)");
	static DatesConstant Corpuschristi = new DatesConstant("sE60", "(Fronleichnam)");
	//Wert Zeitdauer
	static DatesConstant Century = new DatesConstant("sCen", "(Jahrhundert|Jh|Jahrh)");
}

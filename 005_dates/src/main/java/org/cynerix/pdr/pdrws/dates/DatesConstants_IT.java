/*
 * Defines the Italian vocabulary of the dates parser as static DatesConstant entries that pair a
 * four-character symbol with a regular expression. Beyond the German set it adds spelled-out day
 * numbers, weekdays, Roman-numeral months, century words, ordinals and saint names. Because the
 * patterns compile without flags, upper- and lower-case forms are listed explicitly, e.g.
 * "Gennaio" and "gennaio". Several entries share a symbol, so different words can yield the same
 * code.
 */
package org.cynerix.pdr.pdrws.dates;

/**
 * Contants for Datesparser IT.
 * 
 */
class DatesConstants_IT {
	/**
	 * Includes the single letters l, i and d and elided forms without apostrophe: in "dell'anno",
	 * dell matches here, the apostrophe matches Punctuation and anno matches Year.
	 */
	static DatesConstant Article = new DatesConstant("sART", "(il|l|i|la|le|di|del|dell|d|dei|delle|Il|L|I|La|Le|Di|Del|Dell|D|Dei|Delle)");
	static DatesConstant AtNext = new DatesConstant("sATN", "(a|al|all|A|Al|All)");
	static DatesConstant To = new DatesConstant("sTO_", "(prima|Prima)");
	static DatesConstant From = new DatesConstant("sFRO", "(da|dal|dall|Da|Dal|Dall)");
	static DatesConstant At = new DatesConstant("sAT_", "(nel|nell|in|Nel|Nell|In)");
	/**
	 * The digit patterns and their symbols are the same as in DatesConstants_DE.
	 */
	static DatesConstant D1 = new DatesConstant("sD1_", "(\\d)");
	static DatesConstant D2 = new DatesConstant("sD2_", "(\\d\\d)");
	static DatesConstant D4 = new DatesConstant("sD4_", "(\\d\\d\\d\\d)");
	/**
	 * Day01 to Day31 map spelled-out day numbers to sD01 through sD31, with the two-digit number
	 * in the symbol; day one is "primo" rather than "uno".
	 */
	static DatesConstant Day01 = new DatesConstant("sD01", "(primo|Primo)");
	static DatesConstant Day02 = new DatesConstant("sD02", "(due|Due)");
  static DatesConstant Day03 = new DatesConstant("sD03", "(tre|Tre)");
  static DatesConstant Day04 = new DatesConstant("sD04", "(quattro|Quattro)"); 
  static DatesConstant Day05 = new DatesConstant("sD05", "(cinque|Cinque)");
  static DatesConstant Day06 = new DatesConstant("sD06", "(sei|Sei)");
  static DatesConstant Day07 = new DatesConstant("sD07", "(sette|Sette)");
  static DatesConstant Day08 = new DatesConstant("sD08", "(otto|Otto)");
  static DatesConstant Day09 = new DatesConstant("sD09", "(nove|Nove)");
  static DatesConstant Day10 = new DatesConstant("sD10", "(dieci|Dieci)");
  static DatesConstant Day11 = new DatesConstant("sD11", "(undici|Undici)");
  static DatesConstant Day12 = new DatesConstant("sD12", "(dodici|Dodici)");
  static DatesConstant Day13 = new DatesConstant("sD13", "(tredici|Tredici)");
  static DatesConstant Day14 = new DatesConstant("sD14", "(quattordici|Quattordici)");
  static DatesConstant Day15 = new DatesConstant("sD15", "(quindici|Quindici)");
  static DatesConstant Day16 = new DatesConstant("sD16", "(sedici|Sedici)");
  static DatesConstant Day17 = new DatesConstant("sD17", "(diciasette|Diciasette)");
  static DatesConstant Day18 = new DatesConstant("sD18", "(diciotto|Diciotto)");
  static DatesConstant Day19 = new DatesConstant("sD19", "(diciannove|Diciannove)");
  static DatesConstant Day20 = new DatesConstant("sD20", "(venti|Venti)");
  static DatesConstant Day21 = new DatesConstant("sD21", "(ventuno|Ventuno)");
  static DatesConstant Day22 = new DatesConstant("sD22", "(ventidue|Ventidue)");
  static DatesConstant Day23 = new DatesConstant("sD23", "(ventitre|Ventitre)");
  static DatesConstant Day24 = new DatesConstant("sD24", "(ventiquattro|Ventiquattro)");
  static DatesConstant Day25 = new DatesConstant("sD25", "(venticinque|Venticinque)");
  static DatesConstant Day26 = new DatesConstant("sD26", "(ventisei|Ventisei)");
  static DatesConstant Day27 = new DatesConstant("sD27", "(ventisette|Ventisette)");
  static DatesConstant Day28 = new DatesConstant("sD28", "(ventotto|Ventotto)");
  static DatesConstant Day29 = new DatesConstant("sD29", "(ventinove|Ventinove)");
  static DatesConstant Day30 = new DatesConstant("sD30", "(trenta|Trenta)");
  static DatesConstant Day31 = new DatesConstant("sD31", "(trentuno|Trentuno)");
	/**
	 * Each month accepts its name and a three-letter abbreviation in both cases plus a Roman
	 * numeral; the bare "I" here also matches Article.
	 */
	static DatesConstant Month01 = new DatesConstant("sM01", "(gennaio|gen|Gennaio|Gen|I)");
	static DatesConstant Month02 = new DatesConstant("sM02", "(febbraio|feb|Febbraio|Feb|II)");
	static DatesConstant Month03 = new DatesConstant("sM03", "(marzo|mar|Marzo|Mar|III)");
	static DatesConstant Month04 = new DatesConstant("sM04", "(aprile|apr|Aprile|Apr|IV)");
	static DatesConstant Month05 = new DatesConstant("sM05", "(maggio|mag|Maggio|Mag|V)");
	static DatesConstant Month06 = new DatesConstant("sM06", "(giugno|giu|Giugno|Giu|VI)");
	static DatesConstant Month07 = new DatesConstant("sM07", "(luglio|lug|Luglio|Lug|VII)");
	static DatesConstant Month08 = new DatesConstant("sM08", "(agosto|ago|Agosto|Ago|VIII)");
	static DatesConstant Month09 = new DatesConstant("sM09", "(settembre|set|Settembre|Set|IX)");
	static DatesConstant Month10 = new DatesConstant("sM10", "(ottobre|ott|Ottobre|Ott|X)");
	static DatesConstant Month11 = new DatesConstant("sM11", "(novembre|nov|Novembre|Nov|XI)");
	static DatesConstant Month12 = new DatesConstant("sM12", "(dicembre|dic|Dicembre|Dic|XII)");
	static DatesConstant Year = new DatesConstant("sY__", "(anno|Anno)");
	static DatesConstant Day = new DatesConstant("sD__", "(giorno|Giorno)");
  static DatesConstant Monday = new DatesConstant("sWk1", "(luned\u00ec|Luned\u00ec)");
  static DatesConstant Tuesday = new DatesConstant("sWk2", "(marted\u00ec|Marted\u00ec)");
  static DatesConstant Wednesday = new DatesConstant("sWk3", "(mercoled\u00ec|Mercoled\u00ec)");
  static DatesConstant Thursday = new DatesConstant("sWk4", "(gioved\u00ec|Gioved\u00ec)");
  static DatesConstant Friday = new DatesConstant("sWk5", "(venerd\u00ec|Venerd\u00ec)");
  static DatesConstant Saturday = new DatesConstant("sWk6", "(sabato|Sabato)");
  static DatesConstant Sunday = new DatesConstant("sWk7", "(domenica|Domenica)");
	/**
	 * Same pattern and symbol sNex as Next in the German constants, under the name Link.
	 */
	static DatesConstant Link = new DatesConstant("sNex", "(-|/|-|-|\u2013)");
  static DatesConstant Word = new DatesConstant("sWOR", "(\\p{L}+)");
  static DatesConstant D = new DatesConstant("sD__", "(\\d+)");
  static DatesConstant Miscellaneous = new DatesConstant("sMis", "(.*(\\d\\p{L}|\\p{L}\\d).*)");
  static DatesConstant Space = new DatesConstant("sSpa", "(\\s)"); //space, tab
  static DatesConstant Other = new DatesConstant("sOTH", "(.*[^\\d\\p{L}\\s\\p{P}].*)");
  static DatesConstant Punctuation = new DatesConstant("sPUN", "(\\p{P})");
  //Werte Feste Datierung
  static DatesConstant Spring = new DatesConstant("sSe1", "(primavera|Primavera)");
  /**
   * The seasons map to sSe1 through sSe4 in the order spring, summer, autumn, winter, the same
   * codes as in the German constants.
   */
  static DatesConstant Summer = new DatesConstant("sSe2", "(estate|Estate)");
  static DatesConstant Autumn = new DatesConstant("sSe3", "(autunno|Autunno)");
  static DatesConstant Winter = new DatesConstant("sSe4", "(inverno|Inverno)");
  /**
   * Capodanno is listed only capitalized, so lower-case "capodanno" does not match.
   */
  static DatesConstant Newyear = new DatesConstant("sFNe", "(Capodanno)");
  static DatesConstant Epiphany = new DatesConstant("sFEp", "Epifania|Befana");
  /**
   * Assumption and Assumption_2 share sFAs, so "Ferragosto" and "Assunzione" produce the same
   * symbol; Eastermonday and Eastermonday_2 do the same with sE01.
   */
  static DatesConstant Assumption = new DatesConstant("sFAs", "(Ferragosto)");
  static DatesConstant Assumption_2 = new DatesConstant("sFAs", "(Assunzione)");
  static DatesConstant Allhallows = new DatesConstant("sFAl", "(Ognissanti)");
  /**
   * Matches each word on its own, so word by word "Tutti i Santi" yields sFA2, Article, sFA2;
   * ImmaculateConception and Corpuschristi likewise match single words of a two-word name.
   */
  static DatesConstant Allhallows_2 = new DatesConstant("sFA2", "(Tutti|Santi)");
  static DatesConstant AllSouls = new DatesConstant("sFAS", "(Morti)");
  static DatesConstant ImmaculateConception = new DatesConstant("sFIC", "(Immacolata|Concenzione)");
  static DatesConstant Christmas = new DatesConstant("sFXm", "(Natale)");
  /**
   * Matches only the adjective "grasso"; in "giovedì grasso" the first word matches Thursday and
   * the second matches this entry.
   */
  static DatesConstant Carnival = new DatesConstant("sECa", "(grasso|Grasso)");
  static DatesConstant Palmsunday = new DatesConstant("sEm7", "(Palme)");
  static DatesConstant Easter = new DatesConstant("sE00", "(Pasqua)");
  static DatesConstant Eastermonday = new DatesConstant("sE01", "(Pasquetta)");
  static DatesConstant Eastermonday_2 = new DatesConstant("sE01", "(Angelo)");
  static DatesConstant Ascension = new DatesConstant("sE39", "(Ascensione)");
  static DatesConstant Whitsun = new DatesConstant("sE49", "(Pentecoste)");
  static DatesConstant Corpuschristi = new DatesConstant("sE60", "(Corpus|Domini)");
  //Wert Zeitdauer
  static DatesConstant Century = new DatesConstant("sCen", "(secolo|s)");
  /**
   * Besides its full word, Century also accepts the bare lower-case letter "s"; Century15 to
   * Century19 map century names to sC15 through sC19.
   */
  static DatesConstant Century15 = new DatesConstant("sC15", "(Cinquecento)"); 
  static DatesConstant Century16 = new DatesConstant("sC16", "(Seicento)");
  static DatesConstant Century17 = new DatesConstant("sC17", "(Settecento)"); 
  static DatesConstant Century18 = new DatesConstant("sC18", "(Ottocento)"); 
  static DatesConstant Century19 = new DatesConstant("sC19", "(Novecento)");

  
  // Ordinals
  static DatesConstant Ord06 = new DatesConstant("sO06", "(sesto|Sesto)");
  /**
   * Ord06 to Ord10 accept only spelled forms, while Ord16 to Ord21 also accept Roman numerals,
   * e.g. "XVIII" matches Ord18; a bare "X" matches Month10 instead.
   */
  static DatesConstant Ord07 = new DatesConstant("sO07", "(settimo|Settimo)"); 
  static DatesConstant Ord08 = new DatesConstant("sO08", "(ottavo|Ottavo)"); 
  static DatesConstant Ord09 = new DatesConstant("sO09", "(nono|Nono)"); 
  static DatesConstant Ord10 = new DatesConstant("sO10", "(decimo|Decimo)"); 
  static DatesConstant Ord16 = new DatesConstant("sO16", "(sedicesimo|decimosesto|Sedicesimo|Decimosesto|XVI)"); 
  static DatesConstant Ord17 = new DatesConstant("sO17", "(diciasettesimo|decimosettimo|Diciasettesimo|Decimosettimo|XVII)"); 
  static DatesConstant Ord18 = new DatesConstant("sO18", "(diciottesimo|decimottavo|Diciottesimo|Decimottavo|XVIII)"); 
  static DatesConstant Ord19 = new DatesConstant("sO19", "(dicianovesimo|decimonono|Dicianovesimo|Decimonono|XIX)"); 
  static DatesConstant Ord20 = new DatesConstant("sO20", "(ventesimo|Ventesimo|XX)"); 
  static DatesConstant Ord21 = new DatesConstant("sO21", "(ventunesimo|ventesimoprimo|Ventunesimo|Ventesimoprimo|XXI)"); 
  // Names
  static DatesConstant Maria = new DatesConstant("sNMa", "(Maria)");
  /**
   * St uses the symbol prefix sW, unlike the surrounding name entries, which use sN; only "santo"
   * also appears in lower case.
   */
  static DatesConstant St = new DatesConstant("sWSt", "(Santo|San|santo)");
  static DatesConstant Jesus = new DatesConstant("sNJe", "(Ges\u00f9)");
  static DatesConstant Valetine = new DatesConstant("sNVa", "Valentino");
  static DatesConstant Stephan = new DatesConstant("sNSt", "(Stefano)");
  static DatesConstant Silvester = new DatesConstant("sNSi", "(Silvestro)");
}

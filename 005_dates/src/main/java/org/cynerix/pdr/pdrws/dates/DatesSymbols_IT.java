/*
 * Builds the Italian date patterns as regular-expression text and pairs each pattern with an array
 * of DatesSymbol.EBez labels. The label arrays line up with the pattern's pieces in left-to-right
 * order. Private String fields hold alternation groups made from DatesConstants_IT entries. The
 * package-visible DatesSymbol fields join those groups with literal words, spaces and punctuation
 * into whole forms: numeric dates, dates with month names, centuries, feast days, range limits and
 * connectors. All state is static and is filled once, in textual order, when the class
 * initializes.
 */
package org.cynerix.pdr.pdrws.dates;

/**
 * Has no instance members; other classes in the package read the static DatesSymbol fields
 * directly.
 */
class DatesSymbols_IT {
	/**
	 * Short aliases keep the label arrays readable. They must stay above every symbol field,
	 * because static fields initialize in declaration order and a forward reference by simple name
	 * in an initializer does not compile.
	 */
	private static DatesSymbol.EBez LEER  = DatesSymbol.EBez.LEER;
	private static DatesSymbol.EBez JAHR1  = DatesSymbol.EBez.JAHR1;
	private static DatesSymbol.EBez MONAT1  = DatesSymbol.EBez.MONAT1;
	private static DatesSymbol.EBez TAG1  = DatesSymbol.EBez.TAG1;
	private static DatesSymbol.EBez NAEHERUNG1  = DatesSymbol.EBez.NAEHERUNG1;
	private static DatesSymbol.EBez GRENZE1 = DatesSymbol.EBez.GRENZE1;
	private static DatesSymbol.EBez VERBINDUNG  = DatesSymbol.EBez.VERBINDUNG;

	
	/**
	 * Space and Punct each wrap their constant in one extra group, so every use adds one piece
	 * that needs its own label, usually LEER.
	 */
	private static String Space = "(" + DatesConstants_IT.Space.s() + ")";
	private static String Punct = "(" + DatesConstants_IT.Punctuation.s() + ")";
	/**
	 * Day and Month below use the same D1|D2 alternation, so a numeric day and a numeric month are
	 * told apart only by their position in a pattern, never by value range.
	 */
	private static String Day = "(" 
		+ DatesConstants_IT.D1.s() + "|"
		+ DatesConstants_IT.D2.s() + ")";
	/**
	 * Holds seven weekday alternatives, used in front of feast words in the carnival, palm sunday,
	 * St, easter and pentecost forms.
	 */
	private static String Weekday = "("
		+ DatesConstants_IT.Monday.s() + "|"
		+ DatesConstants_IT.Tuesday.s() + "|"
		+ DatesConstants_IT.Wednesday.s() + "|"
		+ DatesConstants_IT.Thursday.s() + "|"
		+ DatesConstants_IT.Friday.s() + "|"
		+ DatesConstants_IT.Saturday.s() + "|"
		+ DatesConstants_IT.Sunday.s() + ")";
		
	/**
	 * Lists Day01 through Day31 as alternatives. Regex alternation tries entries left to right, so
	 * if one entry is a prefix of a later one, the shorter can win unless the rest of the pattern
	 * forces backtracking.
	 */
	private static String Dayname = "("
	     + DatesConstants_IT.Day01.s() + "|"
	     + DatesConstants_IT.Day02.s() + "|"
	     + DatesConstants_IT.Day03.s() + "|"
	     + DatesConstants_IT.Day04.s() + "|"
	     + DatesConstants_IT.Day05.s() + "|"
	     + DatesConstants_IT.Day06.s() + "|"
	     + DatesConstants_IT.Day07.s() + "|"
	     + DatesConstants_IT.Day08.s() + "|"
	     + DatesConstants_IT.Day09.s() + "|"
	     + DatesConstants_IT.Day10.s() + "|"
	     + DatesConstants_IT.Day11.s() + "|"
	     + DatesConstants_IT.Day12.s() + "|"
	     + DatesConstants_IT.Day13.s() + "|"
	     + DatesConstants_IT.Day14.s() + "|"
	     + DatesConstants_IT.Day15.s() + "|"
	     + DatesConstants_IT.Day16.s() + "|"
	     + DatesConstants_IT.Day17.s() + "|"
	     + DatesConstants_IT.Day18.s() + "|"
	     + DatesConstants_IT.Day19.s() + "|"
	     + DatesConstants_IT.Day20.s() + "|"
	     + DatesConstants_IT.Day21.s() + "|"
	     + DatesConstants_IT.Day22.s() + "|"
	     + DatesConstants_IT.Day23.s() + "|"
	     + DatesConstants_IT.Day24.s() + "|"
	     + DatesConstants_IT.Day25.s() + "|"
	     + DatesConstants_IT.Day26.s() + "|"
	     + DatesConstants_IT.Day27.s() + "|"
	     + DatesConstants_IT.Day28.s() + "|"
	     + DatesConstants_IT.Day29.s() + "|"
	     + DatesConstants_IT.Day30.s() + "|"
	     + DatesConstants_IT.Day31.s() + ")";
	     
	private static String Month = "(" 
			+ DatesConstants_IT.D1.s() + "|"
			+ DatesConstants_IT.D2.s() + ")";
	/**
	 * Twelve month-name alternatives; every symbol that uses this group labels it MONAT1.
	 */
	private static String Monthname = "("
		+ DatesConstants_IT.Month01.s() + "|"
		+ DatesConstants_IT.Month02.s() + "|"
		+ DatesConstants_IT.Month03.s() + "|"
		+ DatesConstants_IT.Month04.s() + "|"
		+ DatesConstants_IT.Month05.s() + "|"
		+ DatesConstants_IT.Month06.s() + "|"
		+ DatesConstants_IT.Month07.s() + "|"
		+ DatesConstants_IT.Month08.s() + "|"
		+ DatesConstants_IT.Month09.s() + "|"
		+ DatesConstants_IT.Month10.s() + "|"
		+ DatesConstants_IT.Month11.s() + "|"
		+ DatesConstants_IT.Month12.s() + ")";
	/**
	 * Seasons are labeled NAEHERUNG1 rather than MONAT1 in the symbols that use them, so a season
	 * never supplies a month.
	 */
	private static String Season = "("
		+ DatesConstants_IT.Spring.s() + "|"
		+ DatesConstants_IT.Summer.s() + "|"
		+ DatesConstants_IT.Autumn.s() + "|"
		+ DatesConstants_IT.Winter.s() + ")";  
	/**
	 * Ordinal group paired with the Century word, in either order, by CENTURY_ORD, CENTURYp_ORD
	 * and ORD_CENTURY.
	 */
	private static String Ordinal16_22 = "("
		+ DatesConstants_IT.Ord16.s() + "|"
		+ DatesConstants_IT.Ord17.s() + "|"
		+ DatesConstants_IT.Ord18.s() + "|"
		+ DatesConstants_IT.Ord19.s() + "|"
		+ DatesConstants_IT.Ord20.s() + "|"
		+ DatesConstants_IT.Ord21.s() + ")";
	/**
	 * Follows the Ord10 word only in CENTURY_ORD_ORD.
	 */
	private static String Ordinal06_09 = "("
		+ DatesConstants_IT.Ord06.s() + "|"
		+ DatesConstants_IT.Ord07.s() + "|"
		+ DatesConstants_IT.Ord08.s() + "|"
		+ DatesConstants_IT.Ord09.s() + ")";
	/**
	 * Stands alone as NoCENTURY, with no Century word around it.
	 */
	private static String Century15_19 ="("
		+ DatesConstants_IT.Century15.s() + "|"
		+ DatesConstants_IT.Century16.s() + "|"
		+ DatesConstants_IT.Century17.s() + "|"
		+ DatesConstants_IT.Century18.s() + "|"
		+ DatesConstants_IT.Century19.s() + ")";
	
	/**
	 * One group of single feast words; the feasts written as several words get their own symbols
	 * further down.
	 */
	private static String Holyday = "("
		+ DatesConstants_IT.Newyear.s() + "|"
		+ DatesConstants_IT.Epiphany.s() + "|"
		+ DatesConstants_IT.Assumption.s() + "|"
		+ DatesConstants_IT.Allhallows.s() + "|"
		+ DatesConstants_IT.Christmas.s() + "|"
		+ DatesConstants_IT.Easter.s() + "|"
		+ DatesConstants_IT.Eastermonday.s() + "|"
		+ DatesConstants_IT.Whitsun.s() + "|"
		+ DatesConstants_IT.Ascension.s() + ")";
	private static String Saint = "("
		+ DatesConstants_IT.Stephan.s() + "|"
		+ DatesConstants_IT.Silvester.s() + "|"
		+ DatesConstants_IT.Valetine.s() + ")";
	/**
	 * Year wraps D4 in a group, so it counts as one piece labeled JAHR1 wherever it is used.
	 */
	private static String Year = "("
		+ DatesConstants_IT.D4.s() + ")";
	
	static DatesSymbol YYYY = new DatesSymbol(new DatesSymbol.EBez[]{JAHR1}, Year);

	/**
	 * Has three pieces: the Year word, Space and the digits. Only the digits carry JAHR1, so the
	 * word adds no date part.
	 */
	static DatesSymbol YEAR_YYYY = new DatesSymbol(new DatesSymbol.EBez[]{LEER, LEER, JAHR1},
			DatesConstants_IT.Year.s() + Space + Year);
	static DatesSymbol NoCENTURY = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1}, Century15_19);
	/**
	 * Both the Century word and the ordinal are labeled NAEHERUNG1; only the Space between them is
	 * LEER.
	 */
	static DatesSymbol CENTURY_ORD = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1},
			DatesConstants_IT.Century.s() + Space + Ordinal16_22);
	/**
	 * The Punct after the Century word is labeled NAEHERUNG1 too, giving four labels for four
	 * pieces.
	 */
	static DatesSymbol CENTURYp_ORD = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, NAEHERUNG1, LEER, NAEHERUNG1},
			DatesConstants_IT.Century.s() + Punct + Space + Ordinal16_22);
	static DatesSymbol ORD_CENTURY = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1},
			Ordinal16_22 + Space + DatesConstants_IT.Century.s());
	/**
	 * Five pieces: Century, Space, Ord10, Space and an ordinal from Ordinal06_09. All three words
	 * carry NAEHERUNG1.
	 */
	static DatesSymbol CENTURY_ORD_ORD = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1, LEER, NAEHERUNG1},
			DatesConstants_IT.Century.s() + Space + DatesConstants_IT.Ord10.s() + Space + Ordinal06_09);
    static DatesSymbol MONTH_YYYY = new DatesSymbol(new DatesSymbol.EBez[]{MONAT1, LEER, JAHR1},
			Monthname + Space + Year);		
	static DatesSymbol MONTH_ART_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{MONAT1, LEER, LEER, LEER, JAHR1},
			Monthname + Space + DatesConstants_IT.Article.s() + Space + Year);
	/**
	 * Worked count: Monthname, Space, Article, Punct, Year word, Space and Year make seven pieces.
	 * This gives MONAT1 first, JAHR1 last and five LEER in between.
	 */
	static DatesSymbol MONTH_ARTpYEAR_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{MONAT1, LEER, LEER, LEER, LEER, LEER, JAHR1},
			Monthname + Space + DatesConstants_IT.Article.s() + Punct + DatesConstants_IT.Year.s()
			+ Space + Year);			
	/**
	 * The punctuation right after the month name is labeled MONAT1, so it is grouped with the
	 * month. The DD_MONTHp forms follow the same rule.
	 */
	static DatesSymbol MONTHp_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{MONAT1, MONAT1, LEER, JAHR1},
			Monthname + Punct + Space + Year);	
	static DatesSymbol SEASON_YYYY = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, LEER, JAHR1},
			Season + Space + Year);
	static DatesSymbol SEASON_ART_YYYY = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, JAHR1},
			Season + Space + DatesConstants_IT.Article.s() + Space + Year);
	static DatesSymbol HOLYDAY_YYYY = new DatesSymbol(new DatesSymbol.EBez[]{NAEHERUNG1, LEER, JAHR1},
			Holyday + Space + Year);
	/**
	 * Uses the Day01 entry alone, not the whole Dayname group. The Year word here is labeled
	 * NAEHERUNG1, unlike YEAR_YYYY.
	 */
	static DatesSymbol DAY_ARTpYEAR_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER, JAHR1},
			DatesConstants_IT.Day01.s() + Space + DatesConstants_IT.Article.s()
			+ Punct + DatesConstants_IT.Year.s() + Space + Year);	
	/**
	 * Uses Assumption_2 rather than the Assumption entry found in Holyday; both words carry
	 * NAEHERUNG1.
	 */
	static DatesSymbol ASSUMPTION_ART_MARIA_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER, JAHR1},
				DatesConstants_IT.Assumption_2.s() + Space + DatesConstants_IT.Article.s() 
				+ Space + DatesConstants_IT.Maria.s() + Space + Year);
	/**
	 * Allhallows_2 appears twice, before and after the article, and each occurrence is labeled
	 * NAEHERUNG1.
	 */
	static DatesSymbol ALL_ART_HALLOWS_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER,NAEHERUNG1, LEER, JAHR1},
				DatesConstants_IT.Allhallows_2.s() + Space + DatesConstants_IT.Article.s() + Space
				+ DatesConstants_IT.Allhallows_2.s() + Space + Year);
	/**
	 * Starts with the Day word and ends the feast name with AllSouls; seven labels for seven
	 * pieces.
	 */
	static DatesSymbol ALL_ART_SOULS_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER, JAHR1},
				  DatesConstants_IT.Day.s() + Space + DatesConstants_IT.Article.s()
			        + Space + DatesConstants_IT.AllSouls.s() + Space + Year);
	/**
	 * ImmaculateConception appears twice with a Space between, making five pieces in all.
	 */
	static DatesSymbol IMMACOLATE_CONCEPTION_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1, LEER, JAHR1},
		        DatesConstants_IT.ImmaculateConception.s() + Space + DatesConstants_IT.ImmaculateConception.s()
				+ Space + Year);
	/**
	 * Weekday and Carnival are both NAEHERUNG1, so this form yields only an approximate day plus
	 * the year.
	 */
	static DatesSymbol WEEKDAY_CARNIVAL_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1, LEER, JAHR1},
				Weekday + Space + DatesConstants_IT.Carnival.s() + Space + Year);
	/**
	 * The leading article and its Space are LEER; only the feast word and year carry meaning.
	 */
	static DatesSymbol ART_PALMSUNDAY_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{LEER, LEER, NAEHERUNG1, LEER, JAHR1},
				DatesConstants_IT.Article.s() + Space + DatesConstants_IT.Palmsunday.s() + Space + Year);	
	static DatesSymbol WEEKDAY_ART_PALMSUNDAY_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER, JAHR1},
			Weekday + Space + DatesConstants_IT.Article.s()
			+ Space + DatesConstants_IT.Palmsunday.s() + Space + Year);
	static DatesSymbol WEEKDAY_ST_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1, LEER, JAHR1},
			    Weekday + Space + DatesConstants_IT.St.s() + Space + Year);	
	/**
	 * Article is followed directly by Punct with no Space, then Eastermonday_2.
	 */
	static DatesSymbol WEEKDAY_ARTpEASTER_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER,  JAHR1},
				Weekday + Space + DatesConstants_IT.Article.s() + Punct
				+ DatesConstants_IT.Eastermonday_2.s() + Space + Year);
    /**
     * Same layout as WEEKDAY_ART_PALMSUNDAY_YYYY, with Whitsun in place of Palmsunday.
     */
    static DatesSymbol WEEKDAY_ART_PENTECOST_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER, JAHR1},
				Weekday + Space + DatesConstants_IT.Article.s() + Space
				+ DatesConstants_IT.Whitsun.s() + Space + Year);
	/**
	 * Ascension and Jesus are labeled NAEHERUNG1, while the article between them is LEER.
	 */
	static DatesSymbol ASCENSION_ART_JESUS_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, LEER, LEER, NAEHERUNG1, LEER, JAHR1},
				DatesConstants_IT.Ascension.s() + Space + DatesConstants_IT.Article.s() + Space
				+ DatesConstants_IT.Jesus.s() + Space + Year);
	/**
	 * Corpuschristi appears twice with a Space between, matching the five labels.
	 */
	static DatesSymbol CORPUS_CHRISTI_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1, LEER, JAHR1},
				DatesConstants_IT.Corpuschristi.s() + Space + DatesConstants_IT.Corpuschristi.s()
				+ Space + Year);
	/**
	 * The St word comes before a name from the Saint group; both are NAEHERUNG1.
	 */
	static DatesSymbol ST_NAME_YYYY = new DatesSymbol(
				new DatesSymbol.EBez[]{NAEHERUNG1, LEER, NAEHERUNG1, LEER, JAHR1},
				DatesConstants_IT.St.s() + Space + Saint 
				+ Space + Year);
		     
	/**
	 * Five pieces (Day, Punct, Month, Punct, Year) give the labels TAG1, TAG1, MONAT1, MONAT1,
	 * JAHR1. Each separator is grouped with the part in front of it.
	 */
	static DatesSymbol DDpMMpYYYY = new DatesSymbol (new DatesSymbol.EBez[]{TAG1,TAG1, MONAT1, MONAT1, JAHR1},
			Day + Punct + Month + Punct + Year);
	/**
	 * Each Link counts as one piece labeled LEER here, unlike CONNECT, where Link carries
	 * VERBINDUNG.
	 */
	static DatesSymbol DDuMMuYYYY = new DatesSymbol (new DatesSymbol.EBez[]{TAG1,LEER, MONAT1, LEER, JAHR1},
			Day + DatesConstants_IT.Link.s() + Month + DatesConstants_IT.Link.s() + Year);
	
    /**
     * DD_ and DAY_ variants differ only in using Day digits or the Dayname words; their labels are
     * the same.
     */
    static DatesSymbol DD_MONTH_YYYY  = new DatesSymbol(new DatesSymbol.EBez[]{TAG1, LEER, MONAT1,LEER, JAHR1},
  			Day + Space + Monthname + Space + Year);
	static DatesSymbol DAY_MONTH_YYYY = new DatesSymbol(new DatesSymbol.EBez[]{TAG1, LEER, MONAT1, LEER, JAHR1},
			Dayname + Space + Monthname + Space + Year);
	/**
	 * Adding the article adds two LEER labels, one for Article and one for the Space after it, for
	 * seven in all.
	 */
	static DatesSymbol DD_ART_MONTH_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, LEER, LEER, MONAT1, LEER, JAHR1},
			Day + Space + DatesConstants_IT.Article.s() + Space 
			+ Monthname + Space + Year);
	static DatesSymbol DAY_ART_MONTH_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, LEER, LEER, MONAT1, LEER, JAHR1},
			Dayname + Space + DatesConstants_IT.Article.s() + Space
			    + Monthname + Space + Year);	
	/**
	 * Six pieces, with the Punct after the month labeled MONAT1 and the following Space LEER.
	 */
	static DatesSymbol DD_MONTHp_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, MONAT1, MONAT1, LEER, JAHR1},
			Day + Space + Monthname + Punct + Space + Year);
	static DatesSymbol DAY_MONTHp_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, MONAT1, MONAT1, LEER, JAHR1},
			Dayname + Space + Monthname + Punct + Space + Year);
	/**
	 * Eight pieces: the article pair adds two LEER, and the month punctuation adds a second
	 * MONAT1.
	 */
	static DatesSymbol DD_ART_MONTHp_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, LEER, LEER, MONAT1, MONAT1,LEER, JAHR1},
			Day + Space + DatesConstants_IT.Article.s() + Space + Monthname
			+ Punct + Space + Year);
	static DatesSymbol DAY_ART_MONTHp_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, LEER, LEER, MONAT1, MONAT1, LEER, JAHR1},
			Dayname + Space + DatesConstants_IT.Article.s() + Space + Monthname
			        + Punct + Space + Year);
	static DatesSymbol DD_MONTH_ART_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, MONAT1, LEER, LEER, LEER, JAHR1},
			Day + Space + Monthname + Space + DatesConstants_IT.Article.s()
			+ Space + Year);
	static DatesSymbol DAY_MONTH_ART_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, MONAT1, LEER, LEER, LEER, JAHR1},
			Dayname + Space + Monthname + Space + DatesConstants_IT.Article.s() 
			+ Space + Year);
	/**
	 * Two articles make nine pieces: TAG1, three LEER, MONAT1, three LEER, then JAHR1.
	 */
	static DatesSymbol DD_ART_MONTH_ART_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, LEER, LEER, MONAT1, LEER, LEER, LEER, JAHR1},
			Day + Space + DatesConstants_IT.Article.s() + Space
			+ Monthname + Space + DatesConstants_IT.Article.s() + Space + Year);
	static DatesSymbol DAY_ART_MONTH_ART_YYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, LEER, LEER, LEER, MONAT1, LEER, LEER, LEER, JAHR1},
			Dayname + Space + DatesConstants_IT.Article.s() + Space
			+ Monthname + Space + DatesConstants_IT.Article.s() + Space + Year);
		
	/**
	 * The year comes first. The labels follow the text order, so this form differs from the
	 * day-first forms only in where JAHR1 sits.
	 */
	static DatesSymbol YYYYp_DD_MONTHp = new DatesSymbol(
			new DatesSymbol.EBez[]{JAHR1, JAHR1, LEER, TAG1, LEER, MONAT1, MONAT1},
			Year + Punct + Space + Day + Space + Monthname + Punct);
	/**
	 * Punct joins the parts with no Space, and each Punct takes the label of the part before it.
	 */
	static DatesSymbol DDpMONTHpYYYY = new DatesSymbol(
			new DatesSymbol.EBez[]{TAG1, TAG1, MONAT1, MONAT1, JAHR1},
			Day + Punct + Monthname + Punct + Year);
	
	/**
	 * Both article symbols are labeled only LEER, so they match filler text and yield no date
	 * part.
	 */
	static DatesSymbol ARTICLE_ = new DatesSymbol(
			new DatesSymbol.EBez[]{LEER, LEER},
		    DatesConstants_IT.Article.s() + Space);
	static DatesSymbol ARTICLEp = new DatesSymbol(
				new DatesSymbol.EBez[]{LEER, LEER},
		        DatesConstants_IT.Article.s() + Punct);
	
	/**
	 * Must stay above LIMIT_ and LIMITp, which read it during static initialization.
	 */
	private static String Limit = "("
		+ DatesConstants_IT.From.s() + "|"
		+ DatesConstants_IT.To.s() + "|"
		+ DatesConstants_IT.At.s() + ")";

	/**
	 * The limit word carries GRENZE1; the trailing Space or Punct is LEER.
	 */
	static DatesSymbol LIMIT_ = new DatesSymbol(new DatesSymbol.EBez[]{GRENZE1, LEER},
			Limit + Space);
	static DatesSymbol LIMITp = new DatesSymbol(new DatesSymbol.EBez[]{GRENZE1, LEER},
			Limit + Punct);

    /**
     * The bare Link is the only piece and is labeled VERBINDUNG; CONNECT_ adds a LEER Space on
     * each side.
     */
    static DatesSymbol CONNECT = new DatesSymbol(new DatesSymbol.EBez[]{VERBINDUNG},
			DatesConstants_IT.Link.s());
	static DatesSymbol CONNECT_= new DatesSymbol(new DatesSymbol.EBez[]{LEER,VERBINDUNG,LEER},
			Space + DatesConstants_IT.Link.s() + Space);
    /**
     * Uses the AtNext word in place of Link, with the same three labels.
     */
    static DatesSymbol CONNECT_TO_= new DatesSymbol(new DatesSymbol.EBez[]{LEER,VERBINDUNG,LEER},
					Space + DatesConstants_IT.AtNext.s() + Space);
    static DatesSymbol CONNECT_TOp= new DatesSymbol(new DatesSymbol.EBez[]{LEER,VERBINDUNG,LEER},
			Space + DatesConstants_IT.AtNext.s() + Punct);
	/**
	 * Month and day use D2 directly rather than the Month and Day groups, so only the D2 form is
	 * accepted there. There are five pieces, ending with TAG1.
	 */
	static DatesSymbol YYYYuMMuDD = new DatesSymbol(new DatesSymbol.EBez[]{JAHR1,LEER, MONAT1,LEER, TAG1},
			Year + DatesConstants_IT.Link.s() +  DatesConstants_IT.D2.s() + DatesConstants_IT.Link.s() + DatesConstants_IT.D2.s());

}

/*
 * Builds a fixed catalogue of German date symbols, each a DatesSymbol made from an array of EBez
 * labels and a regular expression concatenated from DatesConstants_DE strings. Reusable
 * alternations for day, month, month name, season, holiday, year, space and punctuation are first
 * wrapped in parentheses as private strings. These are then combined into package-visible static
 * symbols for full dates, partial dates, approximations, limits and connectors. In every symbol
 * the label array has exactly one entry per concatenated piece of the pattern, in the same order,
 * so adding or removing a piece means adding or removing its label at the same position. All of it
 * is built once, in declaration order, when the class is initialized.
 */
package org.cynerix.pdr.pdrws.dates;

/**
 * Symbols and Patterns for parsing ...
 *
 */

class DatesSymbols_DE {

	/* Bezeichnungen */
	private static DatesSymbol.EBez LEER 		= DatesSymbol.EBez.LEER;
	/**
	 * Aliases holding the EBez constants of the same names, so the label arrays below stay short.
	 */
	private static DatesSymbol.EBez JAHR1 		= DatesSymbol.EBez.JAHR1;
	private static DatesSymbol.EBez JAHR2 		= DatesSymbol.EBez.JAHR2;
	private static DatesSymbol.EBez MONAT1 	= DatesSymbol.EBez.MONAT1;
	private static DatesSymbol.EBez TAG1		= DatesSymbol.EBez.TAG1;
	private static DatesSymbol.EBez NAEHERUNG1 = DatesSymbol.EBez.NAEHERUNG1;
	private static DatesSymbol.EBez GRENZE1 	= DatesSymbol.EBez.GRENZE1;
	private static DatesSymbol.EBez VERBINDUNG = DatesSymbol.EBez.VERBINDUNG;

	
	/* reguläre Ausdrücke für Symbole und Gruppen */
	private static String Day		= "(" + DatesConstants_DE.D1.s() + "|" + DatesConstants_DE.D2.s() + ")"; 
	/**
	 * Month uses the very same alternation as Day, so the regex cannot tell them apart; in
	 * DD_MM_YYYY only their position, and the TAG1 or MONAT1 label there, separates day from
	 * month.
	 */
	private static String Month 	= "(" + DatesConstants_DE.D1.s() + "|" + DatesConstants_DE.D2.s() + ")";
	/**
	 * The twelve month-name constants joined with | inside one group, so the whole alternation is
	 * a single piece and takes a single MONAT1 label wherever it is used.
	 */
	private static String Monthname =  "(" + DatesConstants_DE.Month01.s() + "|" + DatesConstants_DE.Month02.s() + "|"
		      + DatesConstants_DE.Month03.s() + "|" + DatesConstants_DE.Month04.s() + "|" + DatesConstants_DE.Month05.s() + "|"
		      + DatesConstants_DE.Month06.s() + "|" + DatesConstants_DE.Month07.s() + "|" + DatesConstants_DE.Month08.s() + "|"
		      + DatesConstants_DE.Month09.s() + "|" + DatesConstants_DE.Month10.s() + "|" + DatesConstants_DE.Month11.s() + "|"
		      + DatesConstants_DE.Month12.s() +  ")";
	/**
	 * The four season constants in one group; SEASON_YYYY labels this piece NAEHERUNG1, not as a
	 * month or day.
	 */
	private static String Season  	=  "(" + DatesConstants_DE.Spring.s() + "|" + DatesConstants_DE.Summer.s() + "|"
		      + DatesConstants_DE.Autumn.s() + "|" + DatesConstants_DE.Winter.s() + ")";
	/**
	 * Eleven holiday constants in one group; Christmasday and Assumption are not in it and appear
	 * only in NP_CHRISTMASDAY_YYYY and MARIA_ASSUMPTION_YYYY.
	 */
	private static String Holyday   =  "(" + DatesConstants_DE.Newyear.s() + "|" + DatesConstants_DE.Allhallows.s() + "|"
	      + DatesConstants_DE.Christmas.s() + "|" + DatesConstants_DE.Maundythursday.s() + "|"
	      + DatesConstants_DE.Goodfriday.s() + "|" + DatesConstants_DE.Easter.s() + "|"
	      + DatesConstants_DE.Eastermonday.s() + "|" + DatesConstants_DE.Ascension.s() + "|"
	      + DatesConstants_DE.Whitsun.s() + "|" + DatesConstants_DE.Whitmonday.s() + "|"
	      + DatesConstants_DE.Corpuschristi.s() + ")";
	/**
	 * Wraps D4 in a group; elsewhere D1 and D2 are inserted bare, without a group of their own.
	 */
	private static String Year 	= "(" + DatesConstants_DE.D4.s() + ")";

	/**
	 * Space is labeled LEER in most symbols; LIMIT_ART_ labels its first space GRENZE1 instead.
	 */
	private static String Space		= "(" + DatesConstants_DE.Space.s() + ")";
	/**
	 * In every symbol here a Punct piece takes the label of the piece just before it, e.g. the dot
	 * after Day in DD_MM_YYYY is TAG1 and the dot after Month is MONAT1.
	 */
	private static String Punct		= "(" + DatesConstants_DE.Punctuation.s() + ")";


	/* Y */
	static DatesSymbol YYYY = new DatesSymbol( new DatesSymbol.EBez[]{JAHR1}, Year);


	/* YY. Jahrhundert */

	static DatesSymbol YY_CENTURY = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER,NAEHERUNG1},
                                                      DatesConstants_DE.D2.s() + Punct + Space + DatesConstants_DE.Century.s());
	/**
	 * Same as YY_CENTURY plus a trailing Punct after the century word, which adds a fifth
	 * NAEHERUNG1 label.
	 */
	static DatesSymbol YY_CENTURYP = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER,NAEHERUNG1,NAEHERUNG1},
                                                       DatesConstants_DE.D2.s() + Punct + Space + DatesConstants_DE.Century.s() + Punct);
	/* MM.YYYY */
	//		MM_YYYY    : MONAT1,MONAT1,JAHR1  -- MM.YYYY
	//		MONTH_YYYY    : MONAT1,S,JAHR1  -- Monatsname YYYY
	//		MONTHP_YYYY    : MONAT1,MONAT1,S,JAHR1  -- Monatsname. YYYY

	static DatesSymbol MM_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{MONAT1,MONAT1,JAHR1},
                                                          Month + Punct + Year);
	static DatesSymbol MONTH_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{MONAT1,LEER,JAHR1},
                                                             Monthname + Space + Year);
	/**
	 * Variant of MONTH_YYYY with Punct directly after the month name; that punctuation is labeled
	 * MONAT1, giving four labels for four pieces.
	 */
	static DatesSymbol MONTHP_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{MONAT1,MONAT1,LEER,JAHR1},
                                                             Monthname+Punct + Space + Year);

	/* SEASON HOLYDAY YYYY */
	//		SEASON_YYYY    : NAEHERUNG1,S,JAHR1                                        -- Season YYYY
	//		HOLYDAY_YYYY    : NAEHERUNG1,S,JAHR1                                        -- Holyday  YYYY
	//		MARIA_ASSUMPTION_YYYY    : NAEHERUNG1,S,NAEHERUNG1,S,JAHR1           -- Assumption Ascension YYYY
	//		NP_CHRISTMASDAY_YYYY    : NAEHERUNG1,NAEHERUNG1,S,NAEHERUNG1,S,JAHR1 -- D1.Christmas Day YYYY

	static DatesSymbol SEASON_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,LEER, JAHR1},
                                                         Season + Space + Year);
	static DatesSymbol HOLYDAY_YYYY = new DatesSymbol(  new DatesSymbol.EBez[]{NAEHERUNG1,LEER, JAHR1},
                                                             Holyday + Space + Year);
	/**
	 * Assumption and Ascension are inserted bare, each followed by a grouped Space, giving five
	 * pieces: word, space, word, space, year.
	 */
	static DatesSymbol MARIA_ASSUMPTION_YYYY = new DatesSymbol(  new DatesSymbol.EBez[]{NAEHERUNG1,LEER, NAEHERUNG1,LEER, JAHR1},
															DatesConstants_DE.Assumption.s() + Space
															+ DatesConstants_DE.Ascension.s() + Space + Year );
	/**
	 * D1, its Punct and the Christmasday word all carry NAEHERUNG1, so only the final Year piece
	 * is labeled JAHR1.
	 */
	static DatesSymbol NP_CHRISTMASDAY_YYYY = new DatesSymbol(  new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER, NAEHERUNG1,LEER, JAHR1},
															DatesConstants_DE.D1.s() + Punct + Space
															+ DatesConstants_DE.Christmasday.s() + Space + Year );

	/* DD.MM.YYYY : 	DD_MM_YYYY    : TAG1,TAG1,MONAT1,MONAT1,JAHR1 -- DD.MM.YYYY as a complete field */
	static DatesSymbol DD_MM_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1,MONAT1,MONAT1,JAHR1},
                                                       Day + Punct + Month + Punct + Year);

	//		DD_MONTH_YYYY    : TAG1,TAG1,S,MONAT1,S,JAHR1 -- DD. Monatsname YYYY  as a complete field
	//		DD_MONTHP_YYYY    : TAG1,TAG1,S,MONAT1,MONAT1,S,JAHR1 -- DD. Monatsname. YYYY as a complete field

	static DatesSymbol DD_MONTH_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1,LEER,MONAT1,LEER,JAHR1},
                                                           Day + Punct + Space + Monthname + Space + Year);
	/**
	 * Trace: the seven pieces Day, Punct, Space, Monthname, Punct, Space, Year line up with TAG1,
	 * TAG1, LEER, MONAT1, MONAT1, LEER, JAHR1.
	 */
	static DatesSymbol DD_MONTHP_YYYY = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1,LEER,MONAT1,MONAT1,LEER,JAHR1},
                                                            Day + Punct + Space + Monthname + Punct + Space + Year);

	/* Approx */
	static DatesSymbol APPROX_ = new DatesSymbol(  new DatesSymbol.EBez[]{NAEHERUNG1, LEER},
			DatesConstants_DE.Approx.s() + Space);
	/**
	 * Approx followed by the Article constant; each bare constant and each Space is its own piece,
	 * four labels in all.
	 */
	static DatesSymbol APPROX_ART_ = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,LEER, NAEHERUNG1,LEER}, 
			DatesConstants_DE.Approx.s() + Space + DatesConstants_DE.Article.s() + Space);
	static DatesSymbol APPROXP_ = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER}, 
			DatesConstants_DE.Approx.s() + Punct + Space);
	static DatesSymbol APPROXP_ART_ = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER, NAEHERUNG1,LEER}, 
			DatesConstants_DE.Approx.s() + Punct  + Space + DatesConstants_DE.Article.s() + Space);
	/**
	 * D1 with Punct, then Half, all labeled NAEHERUNG1 except the spaces; NP_HALF_ART_ below
	 * appends Article and one more Space, giving seven labels.
	 */
	static DatesSymbol NP_HALF_ = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER, NAEHERUNG1,LEER}, 
			DatesConstants_DE.D1.s() + Punct + Space + DatesConstants_DE.Half.s() + Space);
	static DatesSymbol NP_HALF_ART_ = new DatesSymbol( new DatesSymbol.EBez[]{NAEHERUNG1,NAEHERUNG1,LEER, NAEHERUNG1,LEER, NAEHERUNG1,LEER}, 
			DatesConstants_DE.D1.s() + Punct + Space + DatesConstants_DE.Half.s() + Space + DatesConstants_DE.Article.s() + Space);


	/* Limit */
	private static String Limit = "(" + DatesConstants_DE.From.s() + "|" + DatesConstants_DE.To.s() + "|" + DatesConstants_DE.At.s() +  ")";

	/**
	 * Relies on Limit being declared above, since a static initializer may not refer by simple
	 * name to a static field declared later.
	 */
	static DatesSymbol LIMIT_ = new DatesSymbol( new DatesSymbol.EBez[]{GRENZE1, LEER},
			Limit + Space);
	static DatesSymbol LIMITP_ = new DatesSymbol( new DatesSymbol.EBez[]{GRENZE1,GRENZE1,LEER}, 
			Limit + Punct  + Space);
	/**
	 * Four pieces Limit, Space, Article, Space; here the first space is labeled GRENZE1 while the
	 * one after Article is LEER.
	 */
	static DatesSymbol LIMIT_ART_ = new DatesSymbol( new DatesSymbol.EBez[]{GRENZE1,GRENZE1,GRENZE1,LEER}, 
			Limit + Space + DatesConstants_DE.Article.s() + Space);

	/**
	 * Uses ToNext rather than the Limit alternation but still labels it GRENZE1; CONNECT_TO_ and
	 * the *_CONNECT_ symbols use the same ToNext constant labeled VERBINDUNG.
	 */
	static DatesSymbol LIMIT_TO_ = new DatesSymbol( new DatesSymbol.EBez[]{GRENZE1,LEER},
			DatesConstants_DE.ToNext.s() + Space);

	/* Verbindung */

	static DatesSymbol CONNECT = new DatesSymbol( new DatesSymbol.EBez[]{VERBINDUNG},
			DatesConstants_DE.Next.s() );
	/**
	 * Next between two grouped spaces, three labels; CONNECT above has Next alone with one label.
	 */
	static DatesSymbol CONNECT_ = new DatesSymbol( new DatesSymbol.EBez[]{LEER,VERBINDUNG,LEER},
			Space + DatesConstants_DE.Next.s() + Space);
	static DatesSymbol CONNECT_TO_ = new DatesSymbol( new DatesSymbol.EBez[]{LEER,VERBINDUNG,LEER},
			Space + DatesConstants_DE.ToNext.s() + Space);

	/**
	 * Day and Punct followed directly by Next with no space; DD_CONNECT_ instead puts ToNext
	 * between spaces.
	 */
	static DatesSymbol DD_CONNECT = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1,VERBINDUNG},
			Day + Punct + DatesConstants_DE.Next.s());
	static DatesSymbol DD_CONNECT_ = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1,LEER, VERBINDUNG,LEER},
			Day + Punct + Space + DatesConstants_DE.ToNext.s() + Space);

	static DatesSymbol MONTH_CONNECT_ = new DatesSymbol( new DatesSymbol.EBez[]{MONAT1,LEER, VERBINDUNG,LEER},
			Monthname + Space + DatesConstants_DE.ToNext.s() + Space);
	static DatesSymbol MONTHP_CONNECT_ = new DatesSymbol( new DatesSymbol.EBez[]{MONAT1,MONAT1,LEER, VERBINDUNG,LEER},
			Monthname + Punct + Space + DatesConstants_DE.ToNext.s() + Space);

	static DatesSymbol DD_MM_CONNECT = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1, MONAT1,MONAT1, VERBINDUNG},
			Day + Punct + Month + Punct + DatesConstants_DE.Next.s());
	/**
	 * Spaced form of DD_MM_CONNECT that switches from Next to ToNext, seven labels for seven
	 * pieces.
	 */
	static DatesSymbol DD_MM_CONNECT_ = new DatesSymbol( new DatesSymbol.EBez[]{TAG1,TAG1, MONAT1,MONAT1,LEER, VERBINDUNG,LEER},
			Day + Punct + Month + Punct + Space + DatesConstants_DE.ToNext.s() + Space);


	static DatesSymbol DD_MONTH_CONNECT_ = new DatesSymbol(new DatesSymbol.EBez[]{TAG1,TAG1,LEER,MONAT1,LEER,VERBINDUNG,LEER},
			Day + Punct + Space + Monthname + Space + DatesConstants_DE.ToNext.s() + Space );
										
	/**
	 * Like DD_MONTH_CONNECT_ with an extra Punct after the month name labeled MONAT1, eight pieces
	 * and eight labels.
	 */
	static DatesSymbol DD_MONTHP_CONNECT_ = new DatesSymbol(new DatesSymbol.EBez[]{TAG1,TAG1,LEER,MONAT1,MONAT1,LEER, VERBINDUNG,LEER},
			Day + Punct + Space + Monthname + Punct + Space + DatesConstants_DE.ToNext.s() + Space );


	/**
	 * Next followed by a bare D2 labeled JAHR2, the only JAHR2 label here; YYYY_MM_DD below reuses
	 * Next as a separator labeled LEER between Year and two bare D2 pieces labeled MONAT1 and
	 * TAG1.
	 */
	static DatesSymbol CONNECT_YY = new DatesSymbol( new DatesSymbol.EBez[]{VERBINDUNG,JAHR2},
			DatesConstants_DE.Next.s()  + DatesConstants_DE.D2.s());

	/* YYYY_MM_DD    : JAHR1,LEER,MONAT1,LEER,TAG1 */
	static DatesSymbol YYYY_MM_DD = new DatesSymbol( new DatesSymbol.EBez[]{JAHR1,LEER,MONAT1,LEER,TAG1},
			Year + DatesConstants_DE.Next.s()
			+ DatesConstants_DE.D2.s()
			+ DatesConstants_DE.Next.s()
			+ DatesConstants_DE.D2.s()
			);

}

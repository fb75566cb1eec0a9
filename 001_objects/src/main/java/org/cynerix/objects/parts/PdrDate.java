package org.cynerix.objects.parts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps a Date. The no-argument constructor captures the time of creation.
 */
public class PdrDate {
	private Date _date;
	/**
	 * The pattern has no time zone, so text is read and written in the JVM default time zone.
	 */
	private final String RECORD_TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * format() reuses this formatter, while format(String) builds a new one on every call.
	 */
	private final SimpleDateFormat _pdrDateFormatter = new SimpleDateFormat(
			RECORD_TIMESTAMP_FORMAT);

	/**
	 * Standard Konstruktor, welcher das aktuelle Datum benutzt
	 */
	public PdrDate() {
		_date = new Date();
	}

	/**
	 * generiert ein Datum aus einem gespeicherten, benutzt allerdings nur das
	 * PDR Format
	 * 
	 * @param date
	 *            Eingabedatum
	 * @throws ParseException
	 *             falls das Datum sich nicht richtig parsen laesst
	 */
	public PdrDate(String date) throws ParseException {
		_parse(date, RECORD_TIMESTAMP_FORMAT);
	}

	/**
	 * Konstruktor, welcher auch das Format uebergeben kann
	 * 
	 * @param dateStr
	 *            das Datum als String
	 * @param dateFormatString
	 *            das Format das zum parsen benutzt werden soll
	 * @throws ParseException
	 *             falls das Datum sich nicht richtig parsen laesst
	 */
	public PdrDate(String dateStr, String dateFormatString)
			throws ParseException {
		_parse(dateStr, dateFormatString);
	}

	/**
	 * gibt das Datum in einem String zurueck im PDR Format
	 * 
	 * @return das aktuell gespeicherte Datum
	 */
	public String format() {
		return _pdrDateFormatter.format(_date);
	}

	/**
	 * gibt das Datum in einem String zurueck in dem uebergebenen Format
	 * 
	 * @param dateFormatString
	 *            Format in dem das Datum gespeichert werden soll
	 * @return das aktuell gespeicherte Datum
	 */
	public String format(String dateFormatString) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString);
		return formatter.format(_date);
	}

	/**
	 * parst das Datum im uebergebenen Format und speichert es
	 * 
	 * @param dateStr
	 *            das Datum als String
	 * @param dateFormatString
	 *            Format in dem das Datum gespeichert ist
	 * @throws ParseException
	 *             falls das Datum sich nicht richtig parsen laesst
	 */
	private void _parse(String dateStr, String dateFormatString)
			throws ParseException {
		SimpleDateFormat parserSDF = new SimpleDateFormat(dateFormatString);
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing. Parsing reads from the start of the text and ignores anything after a complete
		// date. ParseException is thrown only when no date can be read there.
		_date = parserSDF.parse(dateStr);
	}
}

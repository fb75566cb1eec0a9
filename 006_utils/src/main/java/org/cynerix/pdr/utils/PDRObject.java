package org.cynerix.pdr.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * an object of the repository: its XML content, the identifier found in it and the identifier assigned on ingestion
 */
public final class PDRObject {

	/**
	 * the object's id attribute (id, or ID for MODS references); the first one in the document
	 */
	private static final Pattern PATTERN_ID = Pattern.compile("\\s(?:id|ID)=\"(pdr[APRU]o\\.\\d{3}\\.\\d{3}\\.\\d{9})\"");

	/**
	 * timestamp of a revision of the record
	 */
	private static final Pattern PATTERN_REVISION = Pattern.compile("<revision\\s[^>]*?timestamp=\"([^\"]*)\"");

	private final Identifier _originalIdentifier;

	private Identifier _modifiedIdentifier;

	private String _xml;

	/**
	 * @param xml
	 *            the object's XML
	 * @throws ValidationException
	 *             if no PDR identifier is found
	 */
	public PDRObject(final String xml) throws ValidationException {
		final Matcher matcher = PATTERN_ID.matcher(xml);
		if (!matcher.find()) {
			throw new ValidationException("no PDR identifier found: " + xml);
		}
		_originalIdentifier = new Identifier(matcher.group(1));
		_modifiedIdentifier = _originalIdentifier;
		_xml = xml;
	}

	public Identifier getOriginalIdentifier() {
		return _originalIdentifier;
	}

	public Identifier getModifiedIdentifier() {
		return _modifiedIdentifier;
	}

	public void modifyIdentifier(final Identifier identifier) {
		_modifiedIdentifier = identifier;
	}

	public PDRType getType() {
		return _modifiedIdentifier.getType();
	}

	public int getInstance() {
		return _modifiedIdentifier.getInstanceNumber();
	}

	public int getProject() {
		return _modifiedIdentifier.getProjectNumber();
	}

	public String getXMLContent() {
		return _xml;
	}

	public void setXMLContent(final String xml) {
		_xml = xml;
	}

	/**
	 * @return the revision timestamps of the record in document order
	 * @throws ParseException
	 *             if a timestamp is not of the form yyyy-MM-dd'T'HH:mm:ss
	 */
	public List<Date> getRevisionTimestamps() throws ParseException {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		final List<Date> timestamps = new ArrayList<Date>();
		final Matcher matcher = PATTERN_REVISION.matcher(_xml);
		while (matcher.find()) {
			timestamps.add(format.parse(matcher.group(1)));
		}
		return timestamps;
	}
}

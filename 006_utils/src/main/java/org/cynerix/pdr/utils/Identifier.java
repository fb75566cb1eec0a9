package org.cynerix.pdr.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PDR identifier pdrXo.iii.ppp.nnnnnnnnn with decimal instance, project and object numbers
 */
public final class Identifier {

	/**
	 * pattern of a PDR identifier
	 */
	private static final Pattern PATTERN_ID = Pattern.compile("^(pdr[APRU]o)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9})$");

	private final PDRType _type;

	private final int _instance;

	private final int _project;

	private final int _object;

	/**
	 * parses the given identifier string
	 * 
	 * @param id
	 *            identifier, e.g. pdrAo.001.002.000000026
	 * @throws ValidationException
	 *             if the string is no PDR identifier or a number is zero
	 */
	public Identifier(final String id) throws ValidationException {
		final Matcher matcher = PATTERN_ID.matcher(null == id ? "" : id.trim());
		if (!matcher.matches()) {
			throw new ValidationException("invalid PDR identifier: " + id);
		}
		_type = typeFromString(matcher.group(1));
		_instance = Integer.parseInt(matcher.group(2));
		_project = Integer.parseInt(matcher.group(3));
		_object = Integer.parseInt(matcher.group(4));
		validate();
	}

	/**
	 * @throws ValidationException
	 *             if a number is out of range (instance and project 1-999, object 1-999999999)
	 */
	public Identifier(final PDRType type, final int instance, final int project, final int object) throws ValidationException {
		_type = type;
		_instance = instance;
		_project = project;
		_object = object;
		if (null == type) {
			throw new ValidationException("missing PDR type");
		}
		validate();
	}

	private void validate() throws ValidationException {
		if (_instance < 1 || _instance > 999 || _project < 1 || _project > 999 || _object < 1 || _object > 999999999) {
			throw new ValidationException(String.format("number out of range [instance=%d project=%d object=%d]", _instance, _project, _object));
		}
	}

	public PDRType getType() {
		return _type;
	}

	public int getInstanceNumber() {
		return _instance;
	}

	public int getProjectNumber() {
		return _project;
	}

	public int getObjectNumber() {
		return _object;
	}

	@Override
	public String toString() {
		return String.format("%s.%03d.%03d.%09d", _type, _instance, _project, _object);
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof Identifier && toString().equals(obj.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * @param type
	 *            identifier prefix (pdrAo, pdrPo, pdrRo, pdrUo; any case)
	 * @return the type, or null for an unknown prefix
	 */
	public static PDRType typeFromString(final String type) {
		for (final PDRType t : PDRType.values()) {
			if (t.toString().equalsIgnoreCase(type)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * @return the value in lower case hex, padded on the left with zeros to the given width, e.g. (10, 3) gives 00a
	 */
	public static String intToHexString(final int value, final int width) {
		final StringBuilder hex = new StringBuilder(Integer.toHexString(value));
		while (hex.length() < width) {
			hex.insert(0, '0');
		}
		return hex.toString();
	}
}

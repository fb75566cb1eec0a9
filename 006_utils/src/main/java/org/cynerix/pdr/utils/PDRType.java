package org.cynerix.pdr.utils;

/**
 * type of a PDR object; toString() gives the identifier prefix
 */
public enum PDRType {
	ASPECT("pdrAo"), PERSON("pdrPo"), REFERENCE("pdrRo"), USER("pdrUo");

	/**
	 * identifier prefix of the type
	 */
	private final String _prefix;

	private PDRType(final String prefix) {
		_prefix = prefix;
	}

	@Override
	public String toString() {
		return _prefix;
	}
}

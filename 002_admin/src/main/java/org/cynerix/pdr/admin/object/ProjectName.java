package org.cynerix.pdr.admin.object;

import java.util.regex.Pattern;

import org.cynerix.pdr.admin.args.CLOProjectShortName;

public class ProjectName {

	private String _shortName;

	private String _longName;

	private final String _seperator = "%|%";

	/**
	 * Constructor
	 */
	public ProjectName() {
		setShortName("");
		setLongName("");
	}

	/**
	 * Constructor
	 * 
	 * @param concatProjectName
	 */
	public ProjectName(String concatProjectName) {
		// The separator is split on literally.
		String[] tmpArr = concatProjectName.split(Pattern.quote(_seperator));
		// E.g. "ABC%|%Long Name" splits into {"ABC", "Long Name"}. Trailing empty parts are
		// dropped, so "%|%" alone gives length 0.
		switch (tmpArr.length) {
		case 0:
			setShortName("");
			setLongName("");
			break;
		case 1:
			// A single part of up to 10 characters becomes the short name; a longer one becomes
			// the long name.
			if (tmpArr[0].length() <= CLOProjectShortName.PROJECTNAMESHORT_MAXLENGTH) {
				setShortName(tmpArr[0]);
				setLongName("");
			} else {
				setShortName("");
				setLongName(tmpArr[0]);
			}
			break;
		default:
			setShortName(tmpArr[0]);
			setLongName(tmpArr[1]);
			break;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param shortName
	 * @param longName
	 */
	public ProjectName(String shortName, String longName) {
		setShortName(shortName);
		setLongName(longName);
	}

	public final String getConcatName() {
		// Round-trips through the one-argument constructor as long as neither name contains "%|%".
		return _shortName + _seperator + _longName;
	}

	public final String getShortName() {
		return _shortName;
	}

	private void setShortName(String shortName) {
		// A null name throws NullPointerException; stored names are always trimmed.
		this._shortName = shortName.trim();
	}

	public final String getLongName() {
		return _longName;
	}

	private void setLongName(String longName) {
		this._longName = longName.trim();
	}

}

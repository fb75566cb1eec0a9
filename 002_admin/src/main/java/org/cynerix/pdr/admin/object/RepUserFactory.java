/*
 * Builds a RepUser from a user's XML text by regular expressions rather than by parsing. Each
 * single field takes the first match of its pattern, and roles take every <role> element in
 * document order. A field whose pattern finds nothing stays an empty string.
 */
package org.cynerix.pdr.admin.object;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.ValidationException;

public final class RepUserFactory {
	private RepUserFactory() {
	}
	
	private static final Pattern PATTERN_ID = Pattern.compile("id=\"(.+?)\"");
	/**
	 * The leading space limits these patterns to attributes preceded by a space, e.g. '
	 * username="ann"' yields "ann".
	 */
	private static final Pattern PATTERN_NAME = Pattern.compile(" username=\"(.+?)\"");
	/**
	 * Both name patterns look inside a fullname start tag; for <fullname forename="Ann"
	 * surname="Lee"/> they yield Ann and Lee.
	 */
	private static final Pattern PATTERN_FIRST_NAME = Pattern.compile("<fullname.+?forename=\"(.+?)\".+?>");
	private static final Pattern PATTERN_LAST_NAME = Pattern.compile("<fullname.+?surname=\"(.+?)\".+?>");
	private static final Pattern PATTERN_PW = Pattern.compile(" password=\"(.+?)\"");
	private static final Pattern PATTERN_ROLES = Pattern.compile("<role>(.+?)</role>");
	
	public static RepUser create(String xml) throws ValidationException {
		String id = "";
		String username = "";
		String firstname = "";
		String lastname = "";
		String password = "";
		List<String> roles = new ArrayList<String>();
		Matcher matcherId = PATTERN_ID.matcher(xml);
		Matcher matcherName = PATTERN_NAME.matcher(xml);
		Matcher matcherFirstName = PATTERN_FIRST_NAME.matcher(xml);
		Matcher matcherLastName = PATTERN_LAST_NAME.matcher(xml);
		Matcher matcherPw = PATTERN_PW.matcher(xml);
		Matcher matcherRoles = PATTERN_ROLES.matcher(xml);
		if (matcherId.find()) id = matcherId.group(1);
		if (matcherName.find()) username = matcherName.group(1);
		if (matcherFirstName.find()) firstname = matcherFirstName.group(1);
		if (matcherLastName.find()) lastname = matcherLastName.group(1);
		if (matcherPw.find()) password = matcherPw.group(1);
		while (matcherRoles.find()) roles.add(matcherRoles.group(1));
		return new RepUser(new Identifier(id), username, firstname, lastname, password, roles);
	}
}

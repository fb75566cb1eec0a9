/*
 * Reads the -p/--password option as a trimmed string and accepts it only when it holds 4 to 25
 * characters.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * The password of a user.
 */
public class CLOPassword extends CLO<String> {

	/**
	 * Ctr.
	 */
	public CLOPassword() {
		super("p", "password", "A users password.");
	}

	/**
	 * Validates whether the password was specified.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		String userpassword = getCommandLineInput(mCL);
		Validate.notBlank(userpassword, super.getOptionsHelpOutput() + ": No password specified.");
		// Length is measured after trimming, so '  abc  ' counts as 3 and fails the minimum of 4.
		Validate.inclusiveBetween(4, 25, userpassword.length(), super.getOptionsHelpOutput() + ": Password min. length 4, max length 25.");
		return userpassword;
	}
}

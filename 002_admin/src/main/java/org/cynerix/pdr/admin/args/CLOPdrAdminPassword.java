package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * Specifies the pdrAdmin Password.
 *
 */
public class CLOPdrAdminPassword extends CLO<String> {

	/**
	 * In order to instantiate a CLOPdrAdminPassword object.
	 */
	public CLOPdrAdminPassword() {
		super("pap", "pdradminpassword", "Passwort for this projects first user 'pdrAdmin'.");
	}

	/**
	 * Validates whether the password was set to a valid value.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		String pdrAdminPw = getCommandLineInput(mCL);
		Validate.notBlank(pdrAdminPw, super.getOptionsHelpOutput() + ": No pdrAdmin password specified.");
		// Same 4 to 25 limit as CLOPassword, measured on the trimmed input. CLOAdminPassword, for
		// the second user, has only a minimum.
		Validate.inclusiveBetween(4, 25, pdrAdminPw.length(),
				super.getOptionsHelpOutput() + ": PdrAdmin password min. length 4, max length 25.");
		return pdrAdminPw;
	}

}

package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * Password to be used by th user defined by the CLOPadreUser option to contact PaDRe.
 */
public class CLOPadrePassword extends CLO<String> {

	/**
	 * Ctr.
	 */
	public CLOPadrePassword() {
		super("pp", "padrepwd", "Users PaDRe Password");
	}

	/**
	 * Validates whether the option was specified.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		String pp = getCommandLineInput(mCL);
		// Any non-blank value passes. No length limits apply, unlike the 4 to 25 of CLOPassword.
		Validate.notBlank(pp, super.getOptionsHelpOutput() + ": Padre password is empty.");
		return pp;
	}
}

package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * Name of the user used to contact PaDRe.
 */
public class CLOPadreUser extends CLO<String> {

	/**
	 * Ctr.
	 */
	public CLOPadreUser() {
		super("pu", "padreuser", "Username PaDRe");
	}

	/**
	 * Validates whether the option was specified.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		String pus = getCommandLineInput(mCL);
		// Any non-blank trimmed value is accepted. The name's format is not checked.
		Validate.notBlank(pus, super.getOptionsHelpOutput() + ": Padre user is empty.");
		return pus;
	}
}

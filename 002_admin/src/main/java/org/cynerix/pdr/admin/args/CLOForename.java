package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;

/**
 * The forename of a user.
 */
public class CLOForename extends CLO<String> {

	/**
	 * In order to instantiate a CLOForename object.
	 */
	public CLOForename() {
		super("fn", "forename", "A users forename");
	}

	/**
	 * Returns the CLO input.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		// No check is made: an empty value after trimming is returned as it is.
		return getCommandLineInput(mCL);
	}
}

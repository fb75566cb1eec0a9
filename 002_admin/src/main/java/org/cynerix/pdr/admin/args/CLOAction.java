package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * Command line option to declare an implemented action of a module.
 *
 */
public class CLOAction extends CLO<String> {

	/**
	 * In order to instantiate a CLOAction object.
	 */
	public CLOAction() {
		super("a", "action", "The Action you want the Module to perform.");
	}

	/**
	 * Validates whether the action was specified or not.
	 *
	 * @throws Exception
	 *             if a problem occurs
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		// Reads the raw value without trimming. notBlank rejects null, empty and whitespace-only
		// input with the message below.
		String action = mCL.getOptionValue(getShortOption());
		Validate.notBlank(action, "No Action specified.");
		return action;
	}
}

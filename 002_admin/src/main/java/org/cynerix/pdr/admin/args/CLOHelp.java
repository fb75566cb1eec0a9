package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;

/**
 * Represents an empty command-line-option which allows to show a help message
 * for the tool or modules.
 *
 */
public class CLOHelp extends CLO<String> {

	/**
	 * In order to instantiate a CLOHelp object.
	 */
	public CLOHelp() {
		// '?' is the short name checked by hasOption and shown in help output as '-?,--help'.
		super("?", "help", "Displays help.");
	}

	/**
	 * Returns the CLO input.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		return getCommandLineInput(mCL);
	}
}

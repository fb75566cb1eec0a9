package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * The option to specify the modul to run.
 *
 */
public class CLOModule extends CLO<String> {

	/**
	 * Counstructor. In order to instantiate a CLOModule object.
	 */
	public CLOModule() {
		super("m", "module", "The Module you want to run: gui, project, user, patch, move, export, upload, validate, info.");
	}

	/**
	 * Returns the command-line input.
	 *
	 * @param mCL
	 * 		The command line itself.
	 * @return sting
	 * 		The value set for this option.
	 * @throws Exception
	 *              if a problem occurs
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		// The untrimmed value is tested for blankness. The trimmed value is what gets returned, so
		// ' user ' becomes 'user'.
		String module = mCL.getOptionValue(getShortOption());
		Validate.notBlank(module, "No Module specified.");
		return getCommandLineInput(mCL);
	}
}

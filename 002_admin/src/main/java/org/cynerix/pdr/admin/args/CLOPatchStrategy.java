package org.cynerix.pdr.admin.args;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.admin.module.patchModule.Strategy;

/**
 * Specifies the patch file which contains predefined values, used by a specific
 * instance.
 */
public class CLOPatchStrategy extends CLO<Strategy> {

	/**
	 * Ctr.
	 */
	public CLOPatchStrategy() {
		// Shares the short name 'p' with CLOPassword.
		super("p", "patchfile", "Text file containing the regular expressions used for the patching process..");
	}

	/**
	 * Creates a strategy form the file content.
	 * Validates whether the path exists and given file is a valid file.
	 */
	@Override
	public final Strategy validateAndReturn(CommandLine mCL) throws Exception {
		String pathString = getCommandLineInput(mCL);
		Validate.notBlank(pathString, super.getOptionsHelpOutput() + ": Invalide input for the .strategy patch file.");
		File strategyFile = new File(pathString);
		// isFile is false both for a missing path and for a directory, so one check rejects both
		// before the file is passed to Strategy.
		Validate.isTrue(strategyFile.isFile(),
				super.getOptionsHelpOutput() + ": File '" + strategyFile.getAbsolutePath() + "' not a file or does not exist..");
		return new Strategy(strategyFile);
	}
}

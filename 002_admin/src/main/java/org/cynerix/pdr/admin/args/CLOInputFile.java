package org.cynerix.pdr.admin.args;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * An input file for a specified to be implemented action.
 */
public class CLOInputFile extends CLO<File> {

	/**
	 * In order to instantiate a CLOInputFile object.
	 */
	public CLOInputFile() {
		super("i", "in", "Input file.");
	}

	/**
	 * Validates, whether a file was declared by the specified opt and is
	 * existing.
	 */
	@Override
	public final File validateAndReturn(CommandLine mCL) throws Exception {
		String path = getCommandLineInput(mCL);
		Validate.notBlank(path, super.getOptionsHelpOutput() + ": No file or path specified.");
		File inputFile = new File(path);
		// Existence is checked first, so a missing path gets the 'not found' message. Directories
		// are accepted as well as regular files.
		Validate.isTrue(inputFile.exists(),
				super.getOptionsHelpOutput() + ": '" + inputFile.getAbsolutePath() + "' was not found.");
		Validate.isTrue(inputFile.isFile() || inputFile.isDirectory(), super.getOptionsHelpOutput() + ": '"
				+ inputFile.getAbsolutePath() + "' is not a file or directory.");

		return inputFile;
	}

}

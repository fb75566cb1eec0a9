/*
 * Turns the -o/--out option into a File for a new output file: the trimmed path must end in .txt
 * or .xml, must not be a directory and must not exist yet.
 */
package org.cynerix.pdr.admin.args;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

/**
 * A command-line option to specify an output file.
 */
public class CLOOutputFile extends CLO<File> {

	/**
	 * Ctr.
	 */
	public CLOOutputFile() {
		super("o", "out", "Output file. (Allowed file types: xml, txt)");
	}

	/**
	 * Validates the new output file given by this option.
	 */
	@Override
	public final File validateAndReturn(CommandLine mCL) throws Exception {
		String path = getCommandLineInput(mCL);
		Validate.notBlank(path, super.getOptionsHelpOutput() + ": No file specified.");
		File outputFile = new File(path);

		// The suffix test is case-sensitive on the path string, so 'report.XML' is rejected.
		Validate.isTrue(path.endsWith(".txt") || path.endsWith(".xml"), super.getOptionsHelpOutput() + ": '"
				+ outputFile.getAbsolutePath() + "' is not a valid file (extensions txt and xml allowed).");
		Validate.isTrue(!outputFile.isDirectory(),
				super.getOptionsHelpOutput() + ": '" + outputFile.getAbsolutePath() + "' is a directory.");
		// Only existence is checked; the file is not created here.
		Validate.isTrue(!outputFile.exists(),
				super.getOptionsHelpOutput() + ": '" + outputFile.getAbsolutePath() + "' already exists.");

		return outputFile;
	}

}

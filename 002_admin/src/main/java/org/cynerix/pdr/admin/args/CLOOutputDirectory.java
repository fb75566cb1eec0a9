/*
 * Turns the -o/--out option into a File for an existing directory, failing on a blank path, a
 * missing path or a regular file.
 */
package org.cynerix.pdr.admin.args;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;

public class CLOOutputDirectory extends CLO<File> {

	public CLOOutputDirectory() {
		super("o", "out", "Output path.");
	}

	@Override
	public final File validateAndReturn(CommandLine mCL) throws Exception {
		String path = getCommandLineInput(mCL);
		Validate.notBlank(path, super.getOptionsHelpOutput() + ": No path specified.");
		File outputPath = new File(path);

		// The message shows the trimmed path as given, not its absolute form.
		if (!outputPath.exists() || outputPath.isFile())
			throw new IllegalArgumentException("'" + path + "' is not a directory or does not exist.");

		return outputPath;
	}

}

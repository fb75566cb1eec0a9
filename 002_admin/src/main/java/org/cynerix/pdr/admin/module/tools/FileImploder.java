package org.cynerix.pdr.admin.module.tools;

import java.io.File;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;

/**
 * Combines all lines in all files of a directory into one output file.
 * Parsing of the parameters and the execution are not implemented.
 */
public class FileImploder extends Module {
	/**
	 * Set up Module.
	 * @param args arguments of the call.
	 */
	public FileImploder(String[] args) throws Exception {
		// Unlike the other modules, this one parses its arguments in the constructor, so invalid
		// arguments fail at construction rather than in execute.
		super(args, "implode", OPTIONS);
		super.parseArgs();
	}
	
	/**
	 * Shortcut constructor building the FileImploder args.
	 * @param inputPath
	 * @param outputPath
	 */
	public FileImploder(String inputPath, String outputPath) throws Exception {
		// This shortcut passes an output file option rather than the output directory option that
		// the explode and backup modules use.
		this(
				new String[] {
						"-" + ARG.PARAM_INPUT
						, "" + inputPath
						, "-" + ARG.PARAM_OUTPUT
						, outputPath
				});
	}
	
	private static final PdrOptions OPTIONS;
	
	static {
		OPTIONS = new PdrOptions();
		
		OPTIONS.addOption(ARG.PARAM_INPUT);
		OPTIONS.addOption(ARG.PARAM_OUTPUT);
	}

	private File _inputPath;
	private File _outputFile;
	
	public static String moduleDescription() {
		return "Combines all lines in all files in a given directory into one output file.";
	}
	
	@Override
	protected final void parseParams() throws Exception {
	}

	@Override
	public void execute() throws Exception {
	}
	
	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		// This Module provides no additional actions.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#requiresConnection()
	 */
	@Override
	public boolean requiresConnection() {
		return false;
	}
}

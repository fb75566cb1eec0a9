package org.cynerix.pdr.admin.module.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.ReadFile;

/**
 * Combines all lines in all files of a directory into one output file.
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
	private Writer _writer;
	private int _written;
	
	public static String moduleDescription() {
		return "Combines all lines in all files in a given directory into one output file.";
	}
	
	@Override
	protected final void parseParams() throws Exception {
		this._inputPath = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		this._outputFile = ARG.PARAM_OUTPUT.validateAndReturn(super.getCommandLine());
	}

	@Override
	public void execute() throws Exception {
		// The arguments were parsed in the constructor. The input files are listed before the
		// output file is created, so an output file inside the input directory is not read.
		ReadFile fileReader = new ReadFile(this._inputPath) {
			@Override
			public void lineReceiver(File file, int lineNumber, String line) throws Exception {
				_writer.write(line + "\n");
				_written++;
			}
		};
		_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this._outputFile), "utf-8"));
		try {
			fileReader.execute();
		} finally {
			_writer.close();
		}
		System.out.println(_written + " objects written to '" + this._outputFile.getAbsolutePath() + "'.");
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

/*
 * Rewrites an input file line by line through a regular-expression patch strategy and writes each
 * result to an output file, treating each non-blank line as one XML object. parseArgs, called from
 * execute, fills the input, output and strategy fields through parseParams. execute then opens the
 * UTF-8 writer, counts lines for progress, and hands each line to a ReadFile callback that
 * patches, checks and writes it. The callback collects the IDs of changed objects, which are
 * printed at the end. The writer field is shared by execute, the callback and closeWriter, so
 * initWriter must run before reading starts.
 */
package org.cynerix.pdr.admin.module.patchModule;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.validate.XmlObject;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.ReadFile;

public class ObjectPatchModule extends Module {

	/**
	 * Shared by every instance; it registers only the three parameters that parseParams reads.
	 */
	private static final PdrOptions OPTIONS;

	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_INPUT);
		OPTIONS.addOption(ARG.PARAM_OUTPUT);
		OPTIONS.addOption(ARG.PARAM_PATCHSTRATEGY);
	}

	private File _inputFile;
	private File _outputFile;
	private Strategy _strategy;
	private Writer _writer;
	/**
	 * IDs of objects whose line text changed, kept in reading order; execute resets this list
	 * before reading.
	 */
	private List<String> pachedIds;
	private int _totalLineCount;
	/**
	 * Counts every written line, changed or not, and is reported against _totalLineCount as
	 * progress.
	 */
	private int _patchedLinesCount;


	public ObjectPatchModule(String[] args) {
		super(args, "patch", OPTIONS);
	}
	
	@Override
	protected final void parseParams() throws Exception {
		_inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		_outputFile = ARG.PARAM_OUTPUT.validateAndReturn(super.getCommandLine());
		_strategy = ARG.PARAM_PATCHSTRATEGY.validateAndReturn(super.getCommandLine());
	}

	/**
	 * API constructor.
	 * 
	 * @param inputPath
	 *            Directory or file
	 * @param outputPath
	 *            Directory or file
	 * @param strategy
	 *            Strategy
	 */
	public ObjectPatchModule(String inputPath, String outputPath,
			Strategy strategy) {
		// The strategy is passed on as the absolute path of the file it was loaded from, so it
		// must have been built from a file and is reloaded from that path when parsed.
		this(new String[] { "-" + ARG.PARAM_INPUT, "" + inputPath, 
							"-" + ARG.PARAM_OUTPUT, "" + outputPath,
							"-" + ARG.PARAM_PATCHSTRATEGY, "" + strategy.getInputFile().getAbsolutePath() });
	}

	@Override
	public final void execute() throws Exception {
		// Parsing happens here rather than in the constructor, so the fields stay unset until
		// execute runs.
		super.parseArgs();
		notifyListeners(0, "Starting patch process...");
		initWriter();

		ReadFile fileReader = new ReadFile(_inputFile) {

			@Override
			public void lineReceiver(File file, int lineNumber, String token)
					throws Exception {

				// check if line contains an object
				if (token.replace(
						"<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "")
						.trim().equals(""))
					return;
				// Stays null if the unpatched line does not parse; the line is still patched and
				// written, and that null is recorded if the text changed.
				String thisId = null;
				try {
					XmlObject tmp = new XmlObject(token);
					thisId = tmp.getId().toString();
				} catch (Exception e) {
					System.err
							.println("Validation befor the patch of line "
									+ lineNumber
									+ " in file '"
									+ file
									+ "' failed. Reason: "
									+ e.getMessage()
									+ " ||| XML: "
									+ token);
				}
				// A line counts as patched only if its text differs afterwards, so a rule whose
				// replacement yields identical text is not counted.
				String patchedXml = _strategy.patchLine(token); // patch
				if (!patchedXml.equals(token)) {
					// xml patched..
					pachedIds.add(thisId);
				}

				/*
				 * check if patched line also contains an object
				 */
				try {
					// The result is only checked: a failure is reported on stderr and the line is
					// still written below.
					new XmlObject(patchedXml);
				} catch (Exception e) {
					System.err
							.println("Validation after the patch of line "
									+ lineNumber
									+ " in file '"
									+ file
									+ "' failed. Reason: "
									+ e.getMessage()
									+ " ||| XML: "
									+ patchedXml);
				}

				_writer.write(patchedXml);
				// One output line per input line keeps the one-object-per-line layout.
				_writer.write(System.getProperty("line.separator"));
				_patchedLinesCount++;
				notifyListeners(_patchedLinesCount, _totalLineCount);

			}
		};
		// Lines are counted before reading starts so the callback can report progress as a ratio.
		_totalLineCount = fileReader.countLines();
		_patchedLinesCount = 0;
		pachedIds = new ArrayList<>();

		// On any failure the writer is closed before rethrowing, so the output file is released
		// and whatever was written so far stays on disk.
		try {
			fileReader.execute(); // execute filereader
		} catch (Throwable e) {
			closeWriter();
			throw e;
		}
		System.out.println(pachedIds.size()+ " objects changed using patch file '" + _strategy.getInputFile() + "'");
		System.out.println("IDs of patched objects: ");
		notifyListeners(100, "Complete.");
		for (String s: pachedIds) {
			System.out.print(s + " ");
		}
		closeWriter();
	}

	@Override
	protected final Options getActionOptions(final String actionName)
			throws Exception {
		// This module has no per-action options.
		return null;
	}

	private void initWriter() throws UnsupportedEncodingException,
			FileNotFoundException {
		this._writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(_outputFile), "utf-8"));
	}

	/**
	 * Closing flushes the buffered output; any failure is rethrown as an IOException with a fixed
	 * message and without its cause.
	 */
	private void closeWriter() throws IOException {
		try {
			this._writer.close();
		} catch (Exception ex) {
			throw new IOException("Error writing file ''.");
		}
	}
	
	public static String moduleDescription() {
		return "Patches Objects in one or multiple files (Each line in a file is one object). The user can choose a patch strategy containing one or multiple regular expression and their replacements.";
	}

	@Override
	public boolean requiresConnection() {
		return false;
	}
}

package org.cynerix.pdr.admin.module.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.validate.XmlObject;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.ReadFile;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;

/**
 * Convert an PaDRe XML input file into a Archive Editor Backup.
 */
public class ToAEBackup extends Module {
	private static Logger _logger;

	/**
	 * Set up Module.
	 * @param args arguments of the call.
	 */
	public ToAEBackup(String[] args) {
		super(args, "toAEBackup", OPTIONS);
	}

	/**
	 * Shortcut constructor building the ToAEBackup args.
	 * @param inputFilePath
	 * @param outputFilePath
	 */
	public ToAEBackup(String inputFilePath, String outputFilePath) {
		this(
				new String[] {
						"-" + ARG.PARAM_INPUT
						, "" + inputFilePath
						, "-" + ARG.PARAM_OUTPUTDIRECTORY
						, outputFilePath
				});
	}
	
	private static final PdrOptions OPTIONS;
	
	static {
		_logger = Logger.getRootLogger();
		
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_INPUT);
		OPTIONS.addOption(ARG.PARAM_OUTPUTDIRECTORY);
	}
	
	private File _inputFiles;
	private File _outputDirectory;
	
	@Override
	protected final void parseParams() throws Exception {
		this._inputFiles = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		this._outputDirectory = ARG.PARAM_OUTPUTDIRECTORY.validateAndReturn(super.getCommandLine());
	}

	private int writtenObjects = 0;
	private static String sep = "" + File.separatorChar;
	/**
	 * "HH" is the 24-hour field (00 to 23).
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Maps each object type to the name of its subfolder in the backup. A type absent from the map
	 * gives get() a null, which is concatenated as a folder literally named "null".
	 */
	private static final Map<PDRType, String> typeToFolder;
	static {
		Map<PDRType, String> tmpMap = new HashMap<PDRType, String>();
		tmpMap.put(PDRType.ASPECT, "aspect");
		tmpMap.put(PDRType.PERSON, "person");
		tmpMap.put(PDRType.REFERENCE, "reference");
		tmpMap.put(PDRType.USER, "user");
		
		typeToFolder = Collections.unmodifiableMap(tmpMap);
	}
	
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.Module#execute()
	 */
	@Override
	public final void execute() throws Exception {
		// Read Arguments and Options, validate them and store them in memory.
		super.parseArgs();
		
		String formattedDate = formatter.format(new Date());
		// Every run writes into a new folder named after the current time to the second, for
		// example AEBackup-yyyy-MM-dd-HH-mm-ss. Two runs within the same second share one folder.
		final File basePath = new File(this._outputDirectory, "AEBackup-" + formattedDate);
		basePath.mkdirs();
		
		// Read all lines and write each object into the folder of its type.
		ReadFile fileReader = new ReadFile(this._inputFiles) {
			// basePath is final because this anonymous reader captures it.
			@Override
			public void lineReceiver(File file, int lineNumber, String outputObjData) throws Exception {
				// Create object
				XmlObject object = new XmlObject(outputObjData);
				Identifier id = object.getId();
				PDRType type = id.getType();
				// There is one folder per type. After the first object of a type, mkdirs finds the
				// folder already there and creates nothing.
				File outFile = new File(basePath + sep + typeToFolder.get(type));
				outFile.mkdirs();
				
				// i dont care what the object is, just put the content into the file
				Writer writer =
						new BufferedWriter(
								new OutputStreamWriter(
									new FileOutputStream(
											outFile + sep + id.toString() + ".xml"
										), "utf-8"));
				writtenObjects++;
				try {
					writer.write(outputObjData);
				} finally {
					writer.close();
				}
			}
		};
		
		fileReader.execute();
		
		System.out.println(writtenObjects + " objects written to '" + basePath.getAbsolutePath() + sep + "'.");
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#getActionOptions(java.lang.String)
	 */
	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		// This Module provides no additional actions.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#moduleDescription()
	 */
	public static String moduleDescription() {
		return "Write all objects from one or multiple files in one xml file each. " +
			   "The resulting folder structure will fullfill the requirements of an Archive Editor Backup.";
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#requiresConnection()
	 */
	@Override
	public boolean requiresConnection() {
		return false;
	}
}

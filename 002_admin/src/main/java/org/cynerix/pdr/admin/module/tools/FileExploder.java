package org.cynerix.pdr.admin.module.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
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

/**
 * Writes each object of one XML file into a file of its own.
 * 
 */
public class FileExploder extends Module {
	private static Logger _logger;

	/**
	 * Set up Module.
	 * @param args arguments of the call.
	 */
	public FileExploder(String[] args) {
		super(args, "explode", OPTIONS);
	}

	/**
	 * Shortcut constructor building the FileExploder args.
	 * @param inputFilePath
	 * @param outputFilePath
	 */
	public FileExploder(String inputFilePath, String outputFilePath) {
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
	
	private File _inputFile;
	private File _outputDirectory;
	
	@Override
	protected final void parseParams() throws Exception {
		this._inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		this._outputDirectory = ARG.PARAM_OUTPUTDIRECTORY.validateAndReturn(super.getCommandLine());
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.Module#execute()
	 */
	@Override
	public final void execute() throws Exception {
		// Read Arguments and Options, validate them and store them in memory.
		super.parseArgs();
		
		// Read all lines and write each object into its own file.
		ReadFile fileReader = new ReadFile(this._inputFile) {
			@Override
			public void lineReceiver(File file, int lineNumber, String token) throws Exception {
				// Each line received is the XML of one whole object. The parsed id only chooses
				// the target file, and the raw line is written unchanged.
				XmlObject object = new XmlObject(token);
				Writer writer = getWriter(object.getId());
				writtenObjects++;
				try {
					writer.write(token);
				} finally {
					// Closing after every object keeps at most one output file open at a time.
					writer.close();
				}
			}
		};
		
		fileReader.execute();
		
		System.out.println(writtenObjects + " objects written to '" + this._outputDirectory.getAbsolutePath() + "'.");
	}
	
	private Map<String, Writer> writers = new HashMap<String, Writer>();
	
	/**
	 * Objects written by this run.
	 */
	private int writtenObjects = 0;
	private static String sep = "" + File.separatorChar;
	/**
	 * Builds OUTPUTDIRECTORY/III.PPP/TYPE/ID.xml from the object's identifier. For example,
	 * instance 5 and project 12 give the folder "005.012". Each call opens a new writer on that
	 * file, replacing any earlier file with the same id, and the caller must close it.
	 */
	private Writer getWriter(Identifier id) throws Exception {
		String filepath = this._outputDirectory
							+ sep
							+ addLeadingZeros(id.getInstanceNumber(), 3)
							+ "." + addLeadingZeros(id.getProjectNumber(), 3)
							+ sep
							+ id.getType().toString()
							+ sep;
		String fileName = id.toString() + ".xml";
		File outPath = new File(filepath);
		File outFile;
		
		// outputpath exists or can be created -> continue
		// outputpath exists but is a file, cannot create -> error
		outPath.mkdirs();
		if(!outPath.isDirectory()) {
			throw new Exception("Directory '" + outPath.getAbsolutePath() + "' could not be created.");
		} 
			
 		outFile = new File(outPath, fileName); 
			
		// The output is always UTF-8, whatever the platform default encoding is.
		return new BufferedWriter(
						new OutputStreamWriter(
							new FileOutputStream(outFile) , "utf-8"));
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#getActionOptions(java.lang.String)
	 */
	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		// This Module provides no additional actions.
		return null;
	}
	
	/**
	 * Pads with zeros but never cuts: (7, 3) gives "007", while (1234, 3) stays "1234".
	 */
	private String addLeadingZeros(int n, int totalLength) {
		return String.format("%0" + totalLength + "d", n);
	}

	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#moduleDescription()
	 */
	public static String moduleDescription() {
		return "Write all objects from one or multiple files in one xml file each. " +
			   "The resulting folder structure will look like this: " +
			   "OUTPUTDIRECTORY / INSTANCE_ID.PROJECT_ID / OBJECT_ID.xml";
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#requiresConnection()
	 */
	@Override
	public boolean requiresConnection() {
		return false;
	}
}

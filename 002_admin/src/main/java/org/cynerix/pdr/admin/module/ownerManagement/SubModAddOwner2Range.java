/*
 * Copies an object file line by line to an output file. Along the way it adds one or more users as
 * revision authorities to every object whose type and object number fall within one of the given
 * ID ranges. Arguments are parsed at the start of execute, the writer is opened before reading and
 * closed in a finally block, and every input line is written, modified or not.
 */
package org.cynerix.pdr.admin.module.ownerManagement;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.List;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.cynerix.objects.ObjectId;
import org.cynerix.objects.parts.Record;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.validate.XmlObject;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.ReadFile;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;

public class SubModAddOwner2Range extends Module {
	
	public static final String ACTION_NAME = "range";
	
	private static Logger _logger = Logger.getRootLogger();
	
	private static final PdrOptions OPTIONS;
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_INPUT);
		OPTIONS.addOption(ARG.PARAM_OUTPUT);
		OPTIONS.addOption(ARG.PARAM_TOUSER);
		OPTIONS.addOption(ARG.PARAM_OBJECTIDS);
	}
	
	private File _inputFile;
	private File _outputFile;
	/**
	 * Each range carries a type and inclusive lower and upper object numbers.
	 */
	private List<IDRange> _objectIds;
	private List<Identifier> _toUser;
	private Writer _writer = null;
	
	public SubModAddOwner2Range(String[] args) {
		super(args,ACTION_NAME,OPTIONS);
	}
	
	public SubModAddOwner2Range(String inputPath, String outputPath, String targetUsers, String objectIds) {
		// Builds the argument array a command line would give, so parsing still happens in
		// execute.
		this(new String[] {"-"+ARG.PARAM_INPUT,inputPath,
							"-"+ARG.PARAM_OUTPUT,outputPath,
							"-"+ARG.PARAM_TOUSER,targetUsers,
							"-"+ARG.PARAM_OBJECTIDS,objectIds});
	}
	
	@Override
	protected final void parseParams() throws Exception {
		_inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		_outputFile = ARG.PARAM_OUTPUT.validateAndReturn(super.getCommandLine());
		_toUser = ARG.PARAM_TOUSER.validateAndReturn(super.getCommandLine());
		_objectIds = ARG.PARAM_OBJECTIDS.validateAndReturn(super.getCommandLine());
	}
	
	public final void execute() throws Exception {
		super.parseArgs();
		initWriter();
		
		ReadFile fileReader = new ReadFile(_inputFile) {
			@Override
			public void lineReceiver(File file, int lineNumber, String token) throws Exception {
				XmlObject xml = new XmlObject(token);
				Identifier id = new Identifier(xml.getId().toString());
				PDRType type = id.getType();
				int objectNo = id.getObjectNumber();
				Record rec = MoveUtils.recordFactory(xml);
				boolean addUser = false;
				for(IDRange r : _objectIds) {
					// Bounds are inclusive and the type must match. A person range 5..10 accepts
					// persons 5, 7 and 10 but not aspect 7 or person 11. Ranges may overlap, and
					// one match is enough.
					if(r.getType() == type && r.getLowerBound() <= objectNo && r.getUpperBound() >= objectNo) {
						addUser = true;
					}
				}
				// This only logs a warning; a reference in range still goes through the step
				// below.
				if(type == PDRType.REFERENCE) {
					_logger.warn("Cannot add user IDs to Reference objects (not implemented).");
				}
				if(addUser) {
					// Users already listed as an authority are skipped. Each addition rewrites the
					// record, so xml always holds every revision added so far.
					for(Identifier tU : _toUser) {
						if(!rec.hasRevisionAuthority(new ObjectId(tU.toString()))) {
							_logger.info("Object '"+xml.getId()+"': added user '"+tU.toString()+"' to record element.");
							rec.addRevision(new ObjectId(tU.toString()));
							xml = MoveUtils.addRecordToXml(xml, rec);
						}
					}
				}
				// The text comparison only decides whether to write the debug message.
				if(!token.equals(xml.toString())) {
					_logger.debug("Added one or more user IDs to object '"+xml.getId()+"'. Original XML: '"+
							token+"; New xml: '"+xml.toString()+"'.");
				}
				_writer.write(xml.toString());
				_writer.write(System.getProperty("line.separator"));
			}
		};
		try {
			fileReader.execute();
		} finally {
			closeWriter();
		}
	}
	
	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		return null;
	}
	
	private void initWriter() throws UnsupportedEncodingException, FileNotFoundException {
		// Creates or truncates the output file and encodes the text as UTF-8.
		_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_outputFile),"utf-8"));
	}
	
	private void closeWriter() throws IOException {
		try {
			// Closing the BufferedWriter flushes buffered lines so that the output is complete.
			_writer.close();
		}
		catch(Exception ex) {
			throw new IOException("Error writing file ''.");
		}
	}
	
	public static String moduleDescription() {
		return "Adds one or multiple user IDs to the record elements of a range of objects.";
	}

	@Override
	public boolean requiresConnection() {
		return false;
	}
}

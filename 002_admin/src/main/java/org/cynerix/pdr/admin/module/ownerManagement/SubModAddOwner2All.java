/*
 * Copies an input file of object XML, one object per line, to an output file, adding one or more
 * users as revision authorities to the record of each qualifying object. An object qualifies when
 * no from-user list is given or one listed user is already an authority in its record. If a type
 * list is given, its type must also be in that list. parseArgs at the start of execute fills the
 * fields through parseParams, the writer is opened before reading and closed afterwards, and every
 * input line is written to the output, whether changed or not.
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
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;

public class SubModAddOwner2All extends Module {
	
	public static final String ACTION_NAME = "all";
	
	private static Logger _logger = Logger.getRootLogger();
	
	private static final PdrOptions OPTIONS;
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_INPUT);
		OPTIONS.addOption(ARG.PARAM_OUTPUT);
		OPTIONS.addOption(ARG.PARAM_TYPES,true,false);
		OPTIONS.addOption(ARG.PARAM_FROMUSER,true,false);
		OPTIONS.addOption(ARG.PARAM_TOUSER);
	}
	
	private File _inputFile;
	private File _outputFile;
	/**
	 * Null means no owner filter, so every object qualifies on ownership.
	 */
	private List<Identifier> _fromUser;
	private List<Identifier> _toUser;
	/**
	 * Null means no type filter.
	 */
	private List<PDRType> _types;
	/**
	 * Opened in execute and used by the line callback; the finally block in execute closes it.
	 */
	private Writer _writer = null;
	
	public SubModAddOwner2All(String[] args) {
		super(args,ACTION_NAME,OPTIONS);
	}
	
	@Override
	protected final void parseParams() throws Exception {
		_inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		_outputFile = ARG.PARAM_OUTPUT.validateAndReturn(super.getCommandLine());
		_types = ARG.PARAM_TYPES.validateAndReturn(super.getCommandLine(),false);
		_fromUser = ARG.PARAM_FROMUSER.validateAndReturn(super.getCommandLine(),false);
		_toUser = ARG.PARAM_TOUSER.validateAndReturn(super.getCommandLine());
	}
	
	public SubModAddOwner2All(String input, String output, String pdrTypes, String fromUsers, String toUsers) {
		// Builds the same argument array a command line would give, so programmatic calls go
		// through the normal parsing in execute.
		this(new String[]{"-"+ARG.PARAM_INPUT,input,"-"+ARG.PARAM_OUTPUT,output,"-"+ARG.PARAM_TYPES,pdrTypes,
				"-"+ARG.PARAM_FROMUSER,fromUsers,"-"+ARG.PARAM_TOUSER,toUsers});
	}
	
	public SubModAddOwner2All(String input, String output, String pdrTypes, String toUsers) {
		// Passes no from-user option at all.
		this(new String[]{"-"+ARG.PARAM_INPUT,input,"-"+ARG.PARAM_OUTPUT,output,"-"+ARG.PARAM_TYPES,pdrTypes,
				"-"+ARG.PARAM_TOUSER,toUsers});
	}
	
	public final void execute() throws Exception {
		super.parseArgs();
		// The writer must exist before lines arrive; it is closed after the whole file is read,
		// or when reading fails.
		initWriter();
		
		ReadFile fileReader = new ReadFile(_inputFile) {
			@Override
			public void lineReceiver(File file, int lineNumber, String token) throws Exception {
				XmlObject xml = new XmlObject(token);
				// Reference objects are only logged here and go on through the same checks below.
				if(xml.getId().getType().equals(PDRType.REFERENCE)) {
					_logger.debug("Cannot add user IDs to Reference objects (not implemented).");
				}
				Record rec = MoveUtils.recordFactory(xml);
				boolean addUser = false;
				if(_fromUser == null) {
					addUser = true;
				}
				else { // Check if fromUser still authority
					// The loop does not stop early; any one listed user that is an authority is
					// enough.
					for(Identifier fU : _fromUser) {
						if(rec.hasRevisionAuthority(new ObjectId(fU.toString()))) {
							addUser = true;
						}
					}
				}
				if(_types != null) {
					// The type check comes last so it can overrule an owner match: an object owned
					// by a from-user but of an unlisted type stays unchanged.
					if(!_types.contains(xml.getId().getType())) {
						addUser = false;
					}
				}
				if(addUser) {
					// Users already present as authorities are skipped, so running again on the
					// output adds no duplicates. Because rec keeps every addition, each rebuild of
					// xml carries all users added so far.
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
		// FileOutputStream creates or truncates the output file, and the text is encoded as UTF-8.
		_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_outputFile),"utf-8"));
	}
	
	private void closeWriter() throws IOException {
		try {
			// Closing the BufferedWriter flushes any buffered lines; without it the end of the
			// output could be lost.
			_writer.close();
		}
		catch(Exception ex) {
			throw new IOException("Error writing file ''.");
		}
	}
	
	public static String moduleDescription() {
		return "Adds one or multiple user IDs to the record of either all objects or those owned by one or multiple users.";
	}

	@Override
	public boolean requiresConnection() {
		return false;
	}
}

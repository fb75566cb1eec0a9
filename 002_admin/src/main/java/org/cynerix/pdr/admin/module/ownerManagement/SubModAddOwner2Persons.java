/*
 * Adds one or more users as revision authorities to the records of chosen person objects and of
 * aspect objects that point to them through an aspect_of relation. Only the requested ID ranges of
 * type person are kept, and each input line is tested against every person number in them.
 * Qualifying objects are written to the output file with the new users; other lines, including all
 * reference and user objects, are not written. Ids whose XML text changed are collected and
 * returned by getResult after execute.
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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class SubModAddOwner2Persons extends Module {
	
	public static final String ACTION_NAME = "persons";
	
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
	private List<Identifier> _toUser;
	private List<IDRange> _objectIds;
	/**
	 * Filled during execute with the ids whose XML text changed; it is null until execute runs.
	 */
	private List<Identifier> _changedObjects;
	private Writer _writer = null;
	
	public SubModAddOwner2Persons(String[] args) {
		super(args,ACTION_NAME,OPTIONS);
	}
	
	public SubModAddOwner2Persons(String inputPath, String outputPath, String targetUsers, String objectIds) {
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
		_changedObjects = new ArrayList<Identifier>();
		// Ranges of any other type are dropped, so a range of aspect numbers selects nothing by
		// itself.
		final List<IDRange> personIds = new ArrayList<IDRange>();
		for(IDRange r : _objectIds) {
			if(r.getType() == PDRType.PERSON) {
				personIds.add(r);
			}
		}
		// The writer is opened only after the ranges are filtered, and it is closed in the finally
		// below, even when reading fails.
		initWriter();
		
		ReadFile fileReader = new ReadFile(_inputFile) {
			@Override
			public void lineReceiver(File file, int lineNumber, String token) throws Exception {
				XmlObject xml = new XmlObject(token);
				Identifier id = xml.getId();
				PDRType type = id.getType();
				// Reference and user objects return early, so they are neither changed nor
				// written.
				if(type.equals(PDRType.REFERENCE) || type.equals(PDRType.USER)) return; 
				Record rec = MoveUtils.recordFactory(xml);
				boolean addUser = false;
				for(IDRange r : personIds) {
					// Every number in each range is tried. A person range 1..3, for example,
					// builds three person ids and checks the line against each, so the work per
					// line grows with the total size of the ranges.
					for(int i = r.getLowerBound(); i <= r.getUpperBound(); ++i) {
						PDRType tmpType = r.getType();
						// The built id keeps the range's instance and project so that it can equal
						// an object's full identifier.
						Identifier tmpId = new Identifier(Identifier.typeFromString(tmpType.toString()),
									r.getInstance(),r.getProject(),i);
						switch(type) {
							case ASPECT: // if is aspect of person
								// The relation's object and provider attributes may appear in
								// either order, so two patterns are tried. The break after a first
								// match only leaves the switch.
								Pattern regex = Pattern.compile("<relation +object=\""+tmpId.toString()+"\" +provider=\"[^\"]+?\" *>aspect_of</relation>");
								Matcher m = regex.matcher(token);
								if(m.find()) { // add user to this aspect
									addUser = true;
									break;
								}
								regex = Pattern.compile("<relation +provider=\"[^\"]+?\" +object=\""+tmpId.toString()+"\" *>aspect_of</relation>");
								m = regex.matcher(token);
								if(m.find()) { // add user to this aspect
									addUser = true;
								}
								break;
							case PERSON:
								break;
							default:
								// Any other object type skips to the next number without the id
								// comparison.
								continue;
						}
						// A person object qualifies when its own id equals the current number in
						// the range.
						if(id.equals(tmpId)) { // add user to this person
							addUser = true;
						}
					}
				}
				if(addUser) {
					for(Identifier tU : _toUser) {
						if(!rec.hasRevisionAuthority(new ObjectId(tU.toString()))) {
							_logger.info("Object '"+xml.getId()+"': added user '"+tU.toString()+"' to record element.");
							rec.addRevision(new ObjectId(tU.toString()));
							xml = MoveUtils.addRecordToXml(xml, rec);
						}
					}
					// The writes sit inside the addUser branch, so only qualifying objects reach
					// the output.
					_writer.write(xml.toString());
					_writer.write(System.getProperty("line.separator"));
				}
				// Changed text means at least one user was added, so the id is recorded for
				// getResult.
				if(!token.equals(xml.toString())) {
					_changedObjects.add(id);
					_logger.debug("Added one or more user IDs to object '"+id+"'. Original XML: '"+
							token+"; New xml: '"+xml.toString()+"'.");
				}
			}
		};
		try {
			fileReader.execute();
		} finally {
			closeWriter();
		}
	}
	
	public List<Identifier> getResult() {
		// Returns the list filled by the last execute call; each call starts a new list.
		return _changedObjects;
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
			// Closing flushes the buffered output to the file.
			_writer.close();
		}
		catch(Exception ex) {
			throw new IOException("Error writing file ''.");
		}
	}
	
	public static String moduleDescription() {
		return "Adds one or multiple user IDs to the record of all specified person objects and all aspects that reference them (aspect_of).";
	}

	@Override
	public boolean requiresConnection() {
		return false;
	}
}

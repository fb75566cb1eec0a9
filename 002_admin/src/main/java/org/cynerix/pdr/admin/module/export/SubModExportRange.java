/*
 * Exports objects of one type whose IDs lie between from and to into a single UTF-8 file, one
 * object per line. The constructor already parses the arguments, so execute only validates them
 * and downloads. Requests go out in windows of 1000 IDs. They stop when the window reaches to, or
 * when it passes the highest occupied ID of that type.
 */
package org.cynerix.pdr.admin.module.export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

public class SubModExportRange extends Module {
	private static final PdrOptions OPTIONS = new PdrOptions();
	private File _output;
	private int _pId;
	private int _from;
	private int _to;
	private PDRType _type;
	
	
	static {
		OPTIONS.addOption(ARG.PARAM_OUTPUT, true);
		OPTIONS.addOption(ARG.PARAM_PROJECTID, true);
		OPTIONS.addOption(ARG.PARAM_FROM ,true);
		OPTIONS.addOption(ARG.PARAM_TO, true);
		OPTIONS.addOption(ARG.PARAM_TYPE, true);
	}
	
	public SubModExportRange(String[] params) throws Exception {
		super(params, "range", OPTIONS);
		// Parsing here means the fields are set as soon as the object exists; execute does not
		// parse again.
		super.parseArgs();
	}
	
	public SubModExportRange(final String outputpath,final int projectId,final int from,final int to, final PDRType type) throws Exception {
		this(new String[] {
				"-" + ARG.PARAM_OUTPUT, outputpath, 
				"-" + ARG.PARAM_PROJECTID, Integer.toString(projectId),
				"-" + ARG.PARAM_FROM, Integer.toString(from),
				"-" + ARG.PARAM_TO, Integer.toString(to),
				"-" +ARG.PARAM_TYPE, type.toString()});
	}

	@Override
	protected final void parseParams() throws Exception {
		CommandLine line = super.getCommandLine();

		_output = ARG.PARAM_OUTPUT.validateAndReturn(line);
		_pId = ARG.PARAM_PROJECTID.validateAndReturn(line);
		_from = ARG.PARAM_FROM.validateAndReturn(line);
		_to = ARG.PARAM_TO.validateAndReturn(line);
		_type = ARG.PARAM_TYPE.validateAndReturn(line);
	}

	@Override
	public void execute() throws Exception {
		Validate.isTrue(PaDReHelper.projectExists(_pId), "Project '" + _pId + "' does not exist.");
		// Equal bounds pass, giving a single-ID export.
		Validate.isTrue(_from <= _to, "Invalid ID range. '-from' must be smaller then '-to' (" + _from + " > " + _to + ")");
		// Told only once the input is valid, so a refused range leaves the screen unlocked.
		notifyListeners(0, "Starting download...");
		
		// The occupied ranges serve only to find the highest occupied ID, so the loop can end
		// early.
		List<IDRange> idRanges = Repository.getOccupiedObjectIDRanges(_type,PaDReHelper.getInstanceId(), _pId, 1, 999999999);
		int objectsWriten = 0;
		Writer writer = null;
		
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_output),"utf-8"));

			System.out.println("Requesting all objects in range " + _from + " to " + _to + " of type '" + _type.toString() + "'");
			
			boolean keepGoing = true;
			
			// E.g. from=1, to=2500 requests 1-1000, 1001-2000 and then 2001-2500, where the window
			// is clipped and the loop stops.
			int requestFrom = _from, requestTo = requestFrom + 999;
			
			while(keepGoing){
				
				if(_to < requestTo){requestTo = _to;keepGoing = false;}
				// If the last occupied range ends at 1200, the window 1001-2000 is the last one.
				// If there are no ranges, exactly one window is requested.
				if(idRanges.isEmpty() || idRanges.get(idRanges.size() -1).getUpperBound() < requestTo) keepGoing = false;
				
				System.out.println("Requesting objects " + requestFrom + " to " + requestTo + "...");
				List<String> objects = Repository.getObjects(_type,PaDReHelper.getInstanceId(), _pId, requestFrom, requestTo);
				requestFrom += 1000;
				requestTo += 1000;
				
				for(String s: objects) {
					objectsWriten++;
					writer.write(s);
					writer.write(System.getProperty("line.separator"));
					// Flushing after every object keeps the file current at the cost of one flush
					// per write.
					writer.flush();
				}
			}
			
			notifyListeners(100, "Downloading complete");
		} catch (IOException ex) {
			throw new Exception("Error writing objects. (Message: " + ex.getMessage() + ")");
		} finally {
			try {
				if (writer != null) writer.close();
			} catch (Exception ex) {
				throw new Exception("Error writing objects. (Message: " + ex.getMessage() + ")");
			}
		}

		System.out.println(objectsWriten + " Objects written to file '" + _output + "'");
	}
	
	@Override
	protected final Options getActionOptions(final String actionName) throws Exception {
		return null;
	}
	
	public static String moduleDescription() {
		return "Export a range of objects from a given type to a file.";
	}
	
	@Override
	public final boolean requiresConnection() {
		return true;
	}
}

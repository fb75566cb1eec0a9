/*
 * Exports a project's objects from PaDRe into four UTF-8 XML files in an output directory, one
 * file per type. Each object is written trimmed, on its own line. execute parses the arguments and
 * reads the instance id and the project's object count. It then loads each type's occupied ID
 * ranges. For every selected type, writeObjects splits those IDs into blocks of 1000 and fetches
 * each block as one span read. _totalWriten is shared across all types so that myNotifier can
 * report overall percentage progress.
 */
package org.cynerix.pdr.admin.module.export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreSpanReadXml;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;
import org.cynerix.pdr.utils.ValidationException;

public class SubModExportProject extends Module {
	private static final PdrOptions OPTIONS = new PdrOptions();
	/**
	 * Counts objects across all types in one run and is reset at the start of execute; it is the
	 * numerator of the progress percentage.
	 */
	private int _totalWriten;
	/**
	 * Denominator of the progress percentage; taken from the repository before any object is
	 * written.
	 */
	private int _totalObjectCount;
	private int _pId;
	private File _outDir;
	/**
	 * Filled by initRanges, which must run after _instanceId is set because the lookups use it.
	 */
	private List<IDRange> _rangesAo;
	private List<IDRange> _rangesPo;
	private List<IDRange> _rangesRo;
	private List<IDRange> _rangesUo;
	/**
	 * Null when the types option is absent; execute then fills in all four types.
	 */
	private List<PDRType> _types;
	/**
	 * Read when the export runs (after the connection is made), and used for file names and all id
	 * requests.
	 */
	private int _instanceId;
	
	static {
		OPTIONS.addOption(ARG.PARAM_OUTPUTDIRECTORY, true);
		OPTIONS.addOption(ARG.PARAM_PROJECTID, true);
		OPTIONS.addOption(ARG.PARAM_TYPES, true, false);
	}
	
	public SubModExportProject(final String[] moduleParams) throws Exception {
		super(moduleParams, "all", OPTIONS);
	}
	
	public SubModExportProject(String outputdirectory,int projectId) throws Exception {
		// Builds the same argument array a command line would give, e.g. ("out", 7) yields the
		// output-directory flag with "out" and the project flag with "7".
		this(new String[]{"-" + ARG.PARAM_OUTPUTDIRECTORY, outputdirectory, "-" + ARG.PARAM_PROJECTID, "" + projectId});
	}

	@Override
	protected final void parseParams() throws Exception {
		final CommandLine moduleCommandLine = super.getCommandLine();
		_outDir = ARG.PARAM_OUTPUTDIRECTORY.validateAndReturn(moduleCommandLine);
		_pId = ARG.PARAM_PROJECTID.validateAndReturn(moduleCommandLine);
		_types = ARG.PARAM_TYPES.validateAndReturn(moduleCommandLine, false);
		// Checking during parsing makes an unknown project fail before any output file is created.
		Validate.isTrue(PaDReHelper.projectExists(_pId), "Project '" + _pId + "' does not exist."); 
	}
	
	@Override
	public final void execute() throws Exception {
		super.parseArgs();
		_instanceId = PaDReHelper.getInstanceId();
		Timestamp startingTime = new Timestamp(System.currentTimeMillis());
		
		_totalObjectCount = PaDReHelper.getProjectTotalObjectCount(_pId);
		_totalWriten = 0;

		if(_types == null) {
			_types = new ArrayList<PDRType>();
			_types.add(PDRType.ASPECT);
			_types.add(PDRType.PERSON);
			_types.add(PDRType.REFERENCE);
			_types.add(PDRType.USER);
		}
		
		// Called with nothing written yet, so 0 % interval == 0 and listeners get the starting
		// percentage.
		myNotifier();
		// Must follow the _instanceId assignment above.
		initRanges();

		notifyListeners("Requesting user objects");
		
		Writer writerAo = null, writerPo = null, writerUo = null, writerRo = null;
		try {


			// E.g. instance 2 and project 15 give "002.015", so the files are named like
			// "002.015.Ao.xml".
			String filepre = leadingZeros(_instanceId, 3) + "." + leadingZeros(_pId, 3);
			
			// All four files are opened, and so created or emptied, whatever types are selected;
			// an unselected type leaves an empty file.
			writerAo = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(_outDir, filepre + ".Ao.xml")),"utf-8"));
			writerPo = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(_outDir, filepre + ".Po.xml")),"utf-8"));
			writerUo = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(_outDir, filepre + ".Uo.xml")),"utf-8"));
			writerRo = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(_outDir, filepre + ".Ro.xml")),"utf-8"));
			
			/* 
			 * load objects
			 */
			if(_types.contains(PDRType.USER)) {
				System.out.println("Requesting users objects...");
				System.out.println(writeObjects(PDRType.USER, _pId, writerUo, _rangesUo) + " written");
				writerUo.flush();
			} 
			
			if(_types.contains(PDRType.REFERENCE)) {
				notifyListeners("Requesting reference objects");
				System.out.println("Requesting References...");
				System.out.println(writeObjects(PDRType.REFERENCE, _pId, writerRo, _rangesRo) + " written");
				writerRo.flush();
			} 
			
			if(_types.contains(PDRType.PERSON)) {
				notifyListeners("Requesting person objects");
				System.out.println("Requesting Persons...");
				System.out.println(writeObjects(PDRType.PERSON, _pId, writerPo, _rangesPo) + " written");
				writerPo.flush();
			} 
			
			if(_types.contains(PDRType.ASPECT)) {
				notifyListeners("Requesting aspect objects");
				System.out.println("Requesting Aspects...");
				System.out.println(writeObjects(PDRType.ASPECT, _pId, writerAo, _rangesAo) + " written");
				writerAo.flush();
			}
			notifyListeners("Download complete");
			
		} catch (IOException ex) {
			throw new Exception("Error writing objects. (Message: " + ex.getMessage() + ")");
		} finally {
			// The writers are closed whether writing succeeded or failed.
			try {
				if (writerAo != null) writerAo.close();
				if (writerPo != null) writerPo.close();
				if (writerUo != null) writerUo.close();
				if (writerRo != null) writerRo.close();
			} catch (Exception ex) {
				throw new Exception("Error writing objects. (Message: " + ex.getMessage() + ")");
			}
		}

		Timestamp finishingTime = new Timestamp(System.currentTimeMillis());
		// Integer division reports whole seconds, e.g. 2500 ms becomes 2.
		notifyListeners(100, "Download complete (Took " + ((finishingTime.getTime() - startingTime.getTime()) / 1000) + " seconds)");

		System.out.println("---------------------");
		System.out.println(_totalWriten + " Objects written to file '" + _outDir.getAbsolutePath() + "' (Took " + ((finishingTime.getTime() - startingTime.getTime()) / 1000) + " seconds)");
	}
	
	/**
	 * Left-pads with zeros to the given length: (7, 3) formats "%02d%s" with 0 and "7", giving
	 * "007". A longer number, e.g. 1234, is returned unchanged.
	 */
	public final String leadingZeros(int number, int length) {
		String s = Integer.toString(number);
		if (s.length() >= length) {
			return s;
		}

		return String.format("%0" + (length-s.length()) + "d%s", 0, s);
	}
	
	private void myNotifier() {
		// Reports about every 1 percent: with 2500 objects the interval is round(25.0)=25, so at
		// 25 written it sends ceil(1.0)=1. With 0 objects the interval is max(1, 0)=1 and 0f/0f is
		// NaN, which casts to 0.
		if(_totalWriten % Math.max(1, Math.round(_totalObjectCount / 100.0F)) == 0) {
			float value = (((float)_totalWriten / (float)_totalObjectCount) * 100);
			double progress = Math.ceil(value);
			notifyListeners((int)progress);
		}
		
	}


	private void initRanges() throws RepositoryException {
		// Asks for IDs from 1 to Integer.MAX_VALUE, i.e. the whole ID space of each type.
		_rangesAo = Repository.getOccupiedObjectIDRanges(PDRType.ASPECT, _instanceId, _pId, 1, Integer.MAX_VALUE);
		_rangesPo = Repository.getOccupiedObjectIDRanges(PDRType.PERSON, _instanceId, _pId, 1, Integer.MAX_VALUE);
		_rangesRo = Repository.getOccupiedObjectIDRanges(PDRType.REFERENCE, _instanceId, _pId, 1, Integer.MAX_VALUE);
		_rangesUo = Repository.getOccupiedObjectIDRanges(PDRType.USER, _instanceId, _pId, 1, Integer.MAX_VALUE);
	}
	
	
	/**
	 * Expands every occupied ID into one list, then cuts it into blocks of 1000 list positions.
	 * Each block spans from the ID at its first position to the ID at its last, so it can cover
	 * unoccupied gaps. E.g. ranges 1-1500 and 3000-3600 give 2101 IDs and 3 blocks: 1-1000,
	 * 1001-3499 and 3500-3600. Empty ranges yield no blocks.
	 */
	private List<IDRange> createIdRangeBlocks(List<IDRange> ranges, PDRType type,int pId) throws ValidationException {
		List<IDRange> result = new ArrayList<>();
		List<Integer> allIds = new ArrayList<>();
		
		for(IDRange r: ranges) {
			for(int i = r.getLowerBound(); i <= r.getUpperBound(); i++) {
				allIds.add(i);
			}
		}
		
		int stacks = (int) Math.ceil((double)allIds.size() / 1000);
		for(int i = 0; i < stacks; i++) {
			int from = (i * 1000);
			int to = (i * 1000) + 999;
			// Clamps the last block to the final list position: for 2101 IDs, block 2 ends at
			// position 2100, not 2999.
			if(to > (allIds.size() - 2)) {
				to = allIds.size() - 1;
			}
			IDRange tmpRange = new IDRange(type, _instanceId, pId, allIds.get(from), allIds.get(to));
			result.add(tmpRange);
		}
		return result;
	}
	
	/**
	 * Same loop as writeObjects, but it fetches each block through Repository.getObjects instead
	 * of the PaDRe span read.
	 */
	final int writeObjectsFromRepository(PDRType type, int pId, Writer writer, List<IDRange> ranges) throws IOException, RepositoryException {
		List<IDRange> requestRanges = createIdRangeBlocks(ranges, type, pId);
		int writtenCount = 0, flushCounter = 0;
		for(IDRange r: requestRanges) {
			System.out.println("Requesting " + type + ": " + r.getLowerBound() + " to " + r.getUpperBound());
			List<String> objects = Repository.getObjects(type, _instanceId, pId, r.getLowerBound(), r.getUpperBound());
			for(String s: objects) {
				myNotifier();
				_totalWriten++;writtenCount++;
				// The counter reaches 501 before the 501st object is written, so the writer
				// flushes once per 501 objects.
				if(++flushCounter > 500) {writer.flush(); flushCounter = 0;}
				writer.write(s.trim() + System.getProperty("line.separator"));
			}
		}
		return writtenCount;
	}

	final int writeObjects(PDRType type, int pId, Writer writer, List<IDRange> ranges) throws IOException, RepositoryException {
		List<IDRange> requestRanges = createIdRangeBlocks(ranges, type, pId);
		int writtenCount = 0, flushCounter = 0;
		
		for(IDRange r: requestRanges) {
			System.out.println("Requesting " + type + ": " + r.getLowerBound() + " to " + r.getUpperBound());
			// Fetches through the local PaDRe span read below.
			List<String> objects = getObjects(type, _instanceId, pId, r.getLowerBound(), r.getUpperBound());
			
			for(String s: objects) {
				myNotifier();
				_totalWriten++;
				writtenCount++;
				if(++flushCounter > 500) { 
					writer.flush();
					flushCounter = 0;
				}
				writer.write(s.trim() + System.getProperty("line.separator"));
			}
		}
		return writtenCount;
	}
	
	/**
	 * Reads the XML content of all objects in the given id span directly from PaDRe.
	 */
	private static List<String> getObjects(PDRType type, int instance, int project, int lowerBound, int upperBound) throws RepositoryException {
		try {
			List<String> result = new Vector<String>();
			
			// Identifiers for the block's lower and upper IDs bound the span that PaDRe reads.
			Identifier minId = new Identifier(type, instance, project, lowerBound);
			Identifier maxId = new Identifier(type, instance, project, upperBound);

			PadreSpanReadXml padreCommand = new PadreSpanReadXml(minId.toString(), maxId.toString());
			List<PDRObject> objects = padreCommand.execute();
			
			for (PDRObject object : objects) {
				result.add(object.getXMLContent());
			}
			
			return result;
		} catch (Exception cause) {
			// Any failure, runtime exceptions included, reaches callers as a RepositoryException.
			throw new RepositoryException(cause);
		}
	}

	@Override
	protected final Options getActionOptions(final String actionName) throws Exception {
		return null;
	}

	public static String moduleDescription() {
		return "Export all objects from a specific project to a file.";
	}
	
	@Override
	public final boolean requiresConnection() {
		return true;
	}
	
}

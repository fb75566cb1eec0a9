/*
 * Looks up one project by id and reports its id, short and long name and the occupied id ranges of
 * four object types, both on stdout and in the log. The String[] constructor calls parseArgs, and
 * parseParams reads the project id from the parsed command line. execute then checks that the
 * project exists, reads the name from user object 1 and queries the ranges for each type. Results
 * are kept in two places: a ProjectInfo from getResultSet and a type-to-ranges map from
 * getResults. Each call to execute builds both anew.
 */
package org.cynerix.pdr.admin.module.projectManagement;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.args.CLOProjectId;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.object.ProjectInfo;
import org.cynerix.pdr.admin.object.ProjectName;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

/**
 * Gets information about a project. Included are the id range of each object type
 * in this project, and all occupied ids.
 */
public class SubModProjectInfo extends Module {

	private static Logger _logger = Logger.getRootLogger();
	
	private static final PdrOptions OPTIONS;
	
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_PROJECTID);
	}

	/**
	 * Stays null until execute runs, so getResults returns null before that.
	 */
	private HashMap<PDRType, List<IDRange>> _allRanges = null;
	private ProjectInfo _resultSet;
	private int _pId;

	/**
	 * Constructor.
	 * @param args		a String array with module parameters
	 * @throws Exception in case of errors
	 */
	public SubModProjectInfo(String[] args) throws Exception {
		super(args, "info", OPTIONS);
		super.parseArgs();
	}

	/**
	 * Constructor. Converts the parameters into a String array and calls the String[]-constructor.
	 * @param pId	a project id
	 * @throws Exception in case of errors
	 */
	public SubModProjectInfo(int pId) throws Exception {
		this(new String[] {"-" + ARG.PARAM_PROJECTID, "" + pId});
	}

	@Override
	protected final void parseParams() throws Exception {
		// Reads the project id from the command line that the superclass parsed.
		_pId = new CLOProjectId().validateAndReturn(super.getCommandLine());
	}

	public final ProjectInfo getResultSet() {
		return _resultSet;
	}

	@Override
	public final void execute() throws Exception {
		_resultSet = new ProjectInfo();
		_allRanges = new HashMap<PDRType, List<IDRange>>();
		// The instance id is fetched once and reused for every repository call below.
		int iIdInt = PaDReHelper.getInstanceId();

		// check if project exists
		if (!PaDReHelper.projectExists(_pId)) {
			// This check runs before any output, so for an unknown id nothing is printed, and
			// _resultSet and _allRanges stay empty but not null.
			throw new IllegalArgumentException("Project ID not found! (" + _pId +")");
		}

		// Fallback kept when no usable name is found; it goes into ProjectName in the same way as
		// a real stored name.
		String projectName = "NO_NAME_FOUND";
		// The id range 1..1 fetches only the user object with id 1, whose information block
		// carries the project name.
		List<String> userXml = Repository.getObjects(PDRType.USER, iIdInt, _pId, 1, 1);
		// A null list or any size other than exactly one leaves the placeholder name.
		if (userXml != null && userXml.size() == 1) {
			PdrUo userOne = new PdrUo(userXml.get(0));
			if (userOne.getInformation() != null && userOne.getInformation().project != null)
				projectName = userOne.getInformation().project;
		}

		ProjectName pName = new ProjectName(projectName);

		_logger.info("Projectid[" + _pId + "]");
		_logger.info("Projectname_short[" + pName.getShortName() + "]");
		_logger.info("Projectname_long[" + pName.getLongName() + "]");
		
		System.out.println("Projectid[" + _pId + "]");
		System.out.println("Projectname_short[" + pName.getShortName() + "]");
		System.out.println("Projectname_long[" + pName.getLongName() + "]");
		
		_resultSet.setProjectId(_pId);
		_resultSet.setName(pName);
		
		// The types are queried in this fixed order. Each ranges list is added to the result set,
		// printed and stored in _allRanges.
		for(PDRType t : new PDRType[] {
				PDRType.ASPECT,
				PDRType.PERSON,
				PDRType.REFERENCE,
				PDRType.USER			
		}) {
			// The query covers ids 1 through Integer.MAX_VALUE, the whole positive int span.
			List<IDRange> pdrRanges = Repository.getOccupiedObjectIDRanges(t, iIdInt, _pId, 1, Integer.MAX_VALUE);
			_resultSet.addIdRanges(t, pdrRanges);
			printRanges(pdrRanges);
			_allRanges.put(t, pdrRanges);
		}
	}

	public final HashMap<PDRType, List<IDRange>> getResults() {
		return _allRanges;
	}

	/**
	 * Prints one range per line without a type label, so a reader can only tell which type a line
	 * belongs to from the order of the types in execute.
	 */
	private void printRanges(List<IDRange> ranges) {
		for (IDRange r : ranges) {
			System.out.println(r.toString());
		}
	}

	/**
	 * @return A description of this module.
	 */
	public static String moduleDescription() {
		return "Displays the id, names and all occupied id ranges of a project.";
	}

	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		return null;
	}
	
	@Override
	public final boolean requiresConnection() {
		return true;
	}
}

/*
 * Lists every project in the repository as comma-separated lines on stdout, sorted by project id,
 * and keeps one ProjectInfo per project for getProjectList. The module takes no options: it passes
 * null options and has an empty parseParams. For each project returned by getProjectSizes, execute
 * reads the name from user object 1 and the occupied id ranges of four types. It then prints the
 * id, the total size, the four per-type counts and the two names in quotes.
 */
package org.cynerix.pdr.admin.module.projectManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.cli.Options;
import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.object.ProjectInfo;
import org.cynerix.pdr.admin.object.ProjectName;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

/**
 * Displays a list of projects.
 */
public class SubModProjectList extends Module {

	private List<ProjectInfo> _resultList;

	/**
	 * Constructor.
	 * @param args		a String array with module parameters
	 * @throws Exception in case of errors.
	 */
	public SubModProjectList(String[] args) throws Exception {
		super(args, "projectlist", null);
		super.parseArgs();
	}

	@Override
	public final void execute() throws Exception {
		_resultList = new ArrayList<ProjectInfo>();
		Map<Integer, Integer> projects = Repository.getProjectSizes();
		// The TreeMap orders the rows by ascending project id, whatever order getProjectSizes
		// returns.
		Map<Integer, Integer> projectsSort = new TreeMap<Integer, Integer>(projects);
		
		// print header
		System.out.println("pid,objecttotal,Ao,Po,Uo,Ro,shortname,longname");

		// Each row costs five repository lookups (the name plus four range queries), and
		// getInstanceId is called again for each of them.
		for (Map.Entry<Integer, Integer> entry : projectsSort.entrySet()) {
			ProjectInfo pI = new ProjectInfo();
			pI.setProjectId(entry.getKey());
			pI.setName(getProjectName(entry.getKey()));
			// Ranges are queried over ids 1 to 999999999. The per-type counts printed below are
			// read back from this ProjectInfo, while the objecttotal column comes from the size
			// map.
			pI.addIdRanges(PDRType.ASPECT, Repository.getOccupiedObjectIDRanges(PDRType.ASPECT, PaDReHelper.getInstanceId(), pI.getProjectId(), 1, 999999999));
			pI.addIdRanges(PDRType.PERSON, Repository.getOccupiedObjectIDRanges(PDRType.PERSON, PaDReHelper.getInstanceId(), pI.getProjectId(), 1, 999999999));
			pI.addIdRanges(PDRType.USER, Repository.getOccupiedObjectIDRanges(PDRType.USER, PaDReHelper.getInstanceId(), pI.getProjectId(), 1, 999999999));
			pI.addIdRanges(PDRType.REFERENCE, Repository.getOccupiedObjectIDRanges(PDRType.REFERENCE, PaDReHelper.getInstanceId(), pI.getProjectId(), 1, 999999999));
			_resultList.add(pI);
			
			// print results
			System.out.println(pI.getProjectId() + "," + entry.getValue() + "," + pI.getAspectCount() + "," + pI.getPersonCount() + "," + pI.getUserCount() + "," + pI.getReferenceCount() + ",'" + pI.getName().getShortName() + "','" + pI.getName().getLongName() + "'");
		}
	}
	
	public final List<ProjectInfo> getProjectList() {
		return _resultList;
	}
	
	@Override
	protected void parseParams() throws Exception {}

	/**
	 * Returns the project field of user object 1. If the lookup gives null or not exactly one
	 * object, or if the information or its project field is null, it returns a ProjectName built
	 * with no arguments.
	 */
	private ProjectName getProjectName(int pId) throws Exception {
		int iId = PaDReHelper.getInstanceId();
		List<String> userXml = Repository.getObjects(PDRType.USER, iId, pId, 1, 1);
		if (userXml != null && userXml.size() == 1) {
			PdrUo userOne = new PdrUo(userXml.get(0));
			if (userOne.getInformation() != null) {
				String pName = userOne.getInformation().project;
				if (pName != null) {
					return new ProjectName(userOne.getInformation().project);
				}
			}
		}
			
		return new ProjectName();
	}
	
	/**
	 * @return A description of this module.
	 */
	public static String moduleDescription() {
		return "Displays a list of projects.";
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

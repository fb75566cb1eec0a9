/*
 * Looks up PaDRe project data through static calls. The instance ID is fetched once when the class
 * loads and is reused by getProjectName to query repository user objects. Project IDs come from
 * PaDRe as hexadecimal strings and are turned into ints, which the name and existence lookups
 * build on.
 */
package org.cynerix.pdr.admin.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.object.ProjectName;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.padre.PadreGetInstance;
import org.cynerix.pdr.padre.PadreGetProjects;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;

/**
 * This is a class for getting informations about PaDRe.
 *
 */
public class PaDReHelper {
	
	private static int instanceId;
	static {
		// If the command fails or returns a non-hex value, the IllegalArgumentException aborts
		// class initialization, so any later use of the class fails too; a reply of "1f" gives 31.
		try {
			instanceId = Integer.parseInt (new PadreGetInstance().execute(), 16);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException ("PaDReHelper: Error retrieving the Instance ID.");
		} catch (PadreCommandException e) {
			throw new IllegalArgumentException ("Error retrieving the Instance ID.");
		}
	}
	
	public static int getInstanceId () {
		return instanceId;
	}
	
	public static int getProjectTotalObjectCount (int pId) throws RepositoryException {
		return Repository.getProjectSizes().get(pId);
	}
	
	public static List<Integer> getProjectIds () throws PadreCommandException {
		List<Integer> result = new ArrayList<Integer>();
		PadreGetProjects projectList = new PadreGetProjects ();
		List<String> projectIds = projectList.execute();
		
		for (String id : projectIds) {
			// IDs arrive as hexadecimal text, so "1a" becomes 26.
			result.add (Integer.parseInt (id, 16));
		}
		return result;
	}
	
	public static Map<Integer, String[]> getProjectIdsAndNames () throws Exception {
		Map<Integer, String[]> result = new HashMap<Integer, String[]>();
		PadreGetProjects projectList = new PadreGetProjects ();
		List<String> projectIds = projectList.execute();
		
		for (String id : projectIds) {
			int intId = Integer.parseInt (id, 16);
			// Each project costs one repository query; the map value holds the short name at index
			// 0 and the long name at index 1.
			ProjectName pN = new ProjectName (getProjectName (intId));
			
			String shortPName = pN.getShortName();
			String longPName = pN.getLongName();
			
			result.put(intId, new String [] {shortPName, longPName});
		}
		
		return result;
	}
	
	
	public static String getProjectName (int pId) throws Exception {
		// The name is the project field of the returned user object; if the query yields anything
		// but exactly one object, or the information or project is null, the fallback string is
		// returned.
		List<String> userXml = Repository.getObjects(PDRType.USER, instanceId, pId, 1, 1);
		if (userXml != null && userXml.size() == 1 ) {
				PdrUo userOne = new PdrUo (userXml.get(0));
				if (userOne.getInformation() != null) {
					String pName = userOne.getInformation().project;
					if (pName != null) {
						return userOne.getInformation().project;
					}
				}
		}
		return "NO_NAME_FOUND";
	}
	
	public static boolean projectExists (String pId) throws NumberFormatException, PadreCommandException {
		// The string is parsed in base 10, unlike the hex IDs from PaDRe, so "12" checks project
		// 12 and "1a" throws NumberFormatException.
		return projectExists(Integer.parseInt (pId));
	}
	
	public static boolean projectExists (int pId) throws PadreCommandException {
		// Each call asks PaDRe for the full project list again and scans it in order.
		for (int id : getProjectIds()) {			
			if (id == pId) {
				return true;
			}
		}
		
		return false;
	}
}

/*
 * Checks that PaDRe and Solr respond, then reports the repository server time, the instance id,
 * the project count and object totals. Every line goes both to stdout and to a StringBuilder
 * returned by getResult. The two connection checks run first and rethrow any failure with a
 * message asking the user to check the url and login, so nothing after them runs if either service
 * fails. Object totals are computed in two ways: one sums the project sizes from getProjectSizes,
 * the other sums per-type counts over the occupied id ranges of each project.
 */
package org.cynerix.pdr.admin.module.systeminfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.cli.Options;
import org.apache.solr.client.solrj.SolrQuery;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.padre.PadreGetInstance;
import org.cynerix.pdr.padre.PadreGetTime;
import org.cynerix.pdr.solr.SolrCommandException;
import org.cynerix.pdr.solr.SolrPlainQuery;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;

/**
 * Prints some system information.
 */
public class SysteminfoModule extends Module {
	/**
	 * Null until execute runs, which is why getResult returns "NULL" at that point; each execute
	 * starts a new builder.
	 */
	private StringBuilder result;
	
	/**
	 * Constructor.
	 * @param args	the command line arguments.
	 */
	public SysteminfoModule(String[] args) {
		// Uses the two-argument super constructor with no option set and does not call parseArgs
		// here.
		super(args, "info");
	}

	@Override
	public final void execute() throws Exception {
		// Every appended line ends with the platform line separator, so the result string matches
		// the printed lines.
		String n = System.getProperty("line.separator");
		result = new StringBuilder();
		
		// check connection to PaDRe
		try {
			PadreGetTime t = new PadreGetTime();
			// The server time is trimmed before it is printed and stored.
			String padreServerTime = t.execute().trim();
			System.out.println("Servertime (PaDRe):" + padreServerTime);
			result.append("Servertime (PaDRe):" + padreServerTime + n);
		} catch (PadreCommandException pCE) {
			throw new PadreCommandException("PaDRe is not accessible. Please check the url and login information.", pCE);
		}
	
		// check connection to Solr
		try {
			// This query serves only as a reachability probe for Solr; its result is discarded.
			SolrPlainQuery sPQ = new SolrPlainQuery(new SolrQuery("id.project:1 AND id.type:pdrUo"));
			sPQ.execute();
		} catch (SolrCommandException sCE) {
			throw new SolrCommandException("Solr is not accessible. Please check the url and login information.", sCE);
		}
		
		String repositoryServerTime = Repository.getTime();
		System.out.println("Servertime (Repository):" + repositoryServerTime);
		result.append("Servertime (Repository):" + repositoryServerTime + n);
		// The instance id arrives as a hex string and is parsed base 16, so "1f" becomes 31. It is
		// requested twice, once for printing and once for the result.
		System.out.println("Repository Instance:" + Integer.parseInt(new PadreGetInstance().execute(), 16));
		result.append("Repository Instance:" + Integer.parseInt(new PadreGetInstance().execute(), 16) + n);
		Map<Integer,Integer> projects = Repository.getProjectSizes();
		System.out.println("Total numer of projects in the repository:" + projects.size());
		result.append("Total numer of projects in the repository:" + projects.size() + n);

		// Sums the sizes of all projects; for example, sizes 10 and 5 give 15.
		int objectCount = 0;
		for (Map.Entry<Integer, Integer> entry : projects.entrySet())
			objectCount += entry.getValue();
		
		// count all existing objects in the repository
		System.out.println("Total number of objects in the repository:" + objectCount);
		result.append("Total number of objects in the repository:" + objectCount + n);

		int aspectCount = 0;
		int personCount = 0;
		int userCount = 0;
		int referenceCount = 0;
		// count all existing objects in the repository per object type
		for (Map.Entry<Integer, Integer> entry : projects.entrySet()) {
			int projectId = entry.getKey();
			aspectCount += rangeObjectCount(PDRType.ASPECT, projectId);
			personCount += rangeObjectCount(PDRType.PERSON, projectId);
			userCount += rangeObjectCount(PDRType.USER, projectId);
			referenceCount += rangeObjectCount(PDRType.REFERENCE, projectId);
		}
		
		System.out.println("Total number of pdrAo-objects: " + aspectCount);
		result.append("Total number of pdrAo-objects: " + aspectCount + n);
		
		System.out.println("Total number of pdrPo-objects: " + personCount);
		result.append("Total number of pdrPo-objects: " + personCount + n);
		
		System.out.println("Total number of pdrUo-objects: " + userCount);
		result.append("Total number of pdrUo-objects: " + userCount + n);
		
		System.out.println("Total number of pdrRo-objects: " + referenceCount);
		result.append("Total number of pdrRo-objects: " + referenceCount + n);
	}
	
	/**
	 * Returns the result string of this module.
	 * @return The result string of this module. May be {@code "NULL"}
	 * if {@link #execute()} wasn't called.
	 */
	public String getResult() {
		// Guards against a call made before execute.
		if (result == null)
			return "NULL";
		return result.toString();
	}
	
	/**
	 * Adds up count() of each occupied range of one type in one project over ids 1 to 999999999;
	 * an empty range list gives 0. The local variable result shadows the builder field.
	 */
	private final int rangeObjectCount(PDRType type, int projectId) throws RepositoryException {
		List<IDRange> range = Repository.getOccupiedObjectIDRanges(type, PaDReHelper.getInstanceId(), projectId, 1, 999999999); 
		int result = 0;
		
		for (IDRange r : range)
			result += r.count();
		
		return result;
	}
	
	@Override
	protected void parseParams() throws Exception {}

	@Override
	protected final Options getActionOptions(String actionName) {
		return null;
	}
	
	/**
	 * @return A description of this module.
	 */
	public static String moduleDescription() {
		return "Displays information about the repository (server time, instance ID, number of projects and objects).";
	}
	
	@Override
	public boolean requiresConnection() {
		return true;
	}
}

/*
 * Creates a project by writing its nine standard user objects into a newly created store.
 * Parameters are parsed in the constructor, so both constructors fail early on invalid arguments
 * and execute only reads the fields. execute fetches the existing project IDs, enforces that
 * project 1 exists first and that the ID is unused, builds one Authentication per user, and wraps
 * each in a user object numbered 1 to 9. It then creates the store named by the three-digit hex
 * project ID and writes all nine objects in one call.
 */
package org.cynerix.pdr.admin.module.projectManagement;

import java.util.List;
import java.util.Vector;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.cynerix.objects.ObjectId;
import org.cynerix.objects.ObjectType;
import org.cynerix.objects.parts.Authentication;
import org.cynerix.objects.parts.Record;
import org.cynerix.objects.pdrUo.Information;
import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.object.ProjectName;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreConfiguration;
import org.cynerix.pdr.padre.PadreGetProjects;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.Repository;

public class SubModProjectCreate extends Module {

	private static final PdrOptions OPTIONS;
	
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_PROJECTID);
		OPTIONS.addOption(ARG.PARAM_PROJECTLONGNAME);
		OPTIONS.addOption(ARG.PARAM_PROJECTSHORTNAME);
		OPTIONS.addOption(ARG.PARAM_PDRADMINPW, true, false);
		OPTIONS.addOption(ARG.PARAM_ADMINPW);
		OPTIONS.addOption(ARG.PARAM_USERPW);
	}
	
	private int _pId;
	private String _pLongName;
	private String _pShortName;
	private String _adminPw;
	private String _userPw;
	private String _pdrAdminPw;

	public SubModProjectCreate(String[] args) throws Exception {
		super(args, "projectcreate", OPTIONS);
		// Unlike the dispatching module, this one parses in the constructor, so execute can rely
		// on the fields being set.
		super.parseArgs();
	}

	public SubModProjectCreate(int projectID, String projectLongName, String projectShortName, String userPassword, String adminPassword, String pdrpw) throws Exception {
		// Passing the values as command-line arguments runs them through the same validation as
		// the command-line path.
		this(new String[]{"-" + ARG.PARAM_PROJECTID, ""+projectID, 
						  "-" + ARG.PARAM_PROJECTLONGNAME, projectLongName,
						  "-" + ARG.PARAM_PROJECTSHORTNAME, projectShortName, 
						  "-" + ARG.PARAM_USERPW, userPassword,
						  "-" + ARG.PARAM_ADMINPW, adminPassword,
						  "-" + ARG.PARAM_PDRADMINPW, pdrpw});
	}

	@Override
	protected final void parseParams() throws Exception {
		CommandLine moduleCommandLine = super.getCommandLine();
		_pId        	= ARG.PARAM_PROJECTID.validateAndReturn(moduleCommandLine);
		_pLongName 	= ARG.PARAM_PROJECTLONGNAME.validateAndReturn(moduleCommandLine);
		_pShortName = ARG.PARAM_PROJECTSHORTNAME.validateAndReturn(moduleCommandLine);
		_adminPw   	= ARG.PARAM_ADMINPW.validateAndReturn(moduleCommandLine);
		_userPw    	= ARG.PARAM_USERPW.validateAndReturn(moduleCommandLine);
		// The pdrAdmin password is read only for project 1; for other IDs it stays null, and the
		// authentication built from it is then not used.
		_pdrAdminPw = _pId == 1 ? ARG.PARAM_PDRADMINPW.validateAndReturn(moduleCommandLine) : null;
	}

	@Override
	public final void execute() throws Exception {
		System.out.println("Create Project...");
		int iId = PaDReHelper.getInstanceId();
		PadreGetProjects pGP = new PadreGetProjects();
		// Store IDs are compared as strings below, so project 1 appears as "001".
		List<String> projectIds = pGP.execute();
		
		// Project 1 (store "001") must exist before any other project can be created, and project 1
		// itself can always be created first. An id already in use is refused before anything is written.
		if(projectIds.contains("001") || _pId == 1){
			// Checked only once the ordering rule passes, and before any store or object is
			// written.
			if (PaDReHelper.projectExists(_pId)) {
				throw new IllegalArgumentException("Project ID already in use.");
			}
			
			String[] rolesDummy		= new String[]{"dummy"};
			String[] rolesGuest		= new String[]{"guest"};
			String[] rolesUser		= new String[]{"user"};
			String[] rolesAdmin		= new String[]{"user", "admin"};
			String[] rolesPdrAdmin	= new String[]{"user", "admin", "pdrAdmin"};
			
			// users for this project
			Authentication authDummy   = this.createAuth("dummy", "dummy", rolesDummy);
			Authentication authDummyPC = this.createAuth("computer", "computer", rolesDummy);
			Authentication authGuest   = this.createAuth("guest", "guest", rolesGuest);
			Authentication authUser    = this.createAuth("user", _userPw, rolesUser);
			Authentication authAdmin   = this.createAuth("admin", _adminPw, rolesAdmin);
			Authentication authPdrAdmin= this.createAuth("pdrAdmin", _pdrAdminPw, rolesPdrAdmin);
			
			Record rec = new Record();
			// All nine users share this one Record, whose revision points at user object 5.
			rec.addRevision(new ObjectId(ObjectType.USER, iId, _pId, 5));
			
			Information projectInfo = new Information();
			// Only the short name is trimmed before being combined with the long name.
			projectInfo.project = new ProjectName(_pShortName.trim(), _pLongName).getConcatName();
			
			PdrUo user1, user2, user3, user4, user5, user6, user7, user8, user9;
			
			// User 1 alone carries the project information; in project 1 it gets the pdrAdmin
			// credentials and roles, elsewhere the dummy ones.
			if (_pId == 1) {
				user1 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 1), rec, authPdrAdmin, projectInfo);
			} else {
				user1 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 1), rec, authDummy, projectInfo);
			}
			user2 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 2), rec, authAdmin, null);
			user3 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 3), rec, authUser, null);
			user4 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 4), rec, authGuest, null);
			user5 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 5), rec, authDummyPC, null);
			user6 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 6), rec, authDummy, null);
			user7 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 7), rec, authDummy, null);
			user8 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 8), rec, authDummy, null);
			user9 = new PdrUo(new ObjectId(ObjectType.USER, iId, _pId, 9), rec, authDummy, null);
			
			// Objects are added in ID order 1 to 9.
			Vector<String> objects = new Vector<>();
			objects.add(user1.createXml());
			objects.add(user2.createXml());
			objects.add(user3.createXml());
			objects.add(user4.createXml());
			objects.add(user5.createXml());
			objects.add(user6.createXml());
			objects.add(user7.createXml());
			objects.add(user8.createXml());
			objects.add(user9.createXml());
			// The store must exist before objects are written into it; for project 1 the name is
			// "001", matching the check above.
			PadreConfiguration.getInstance().getPadreClient().createStore(Identifier.intToHexString(_pId, 3));
			Repository.modifyObjects(iId, _pId, objects, true);
			System.out.println("Success!");
		
		} else {
			throw new IllegalArgumentException("Create project 1 before creating another project.");
		}
	}
	
	/**
	 * Creates an authentication object with the given username, password
	 * and roles.
	 * 
	 * @param username
	 * @param pwd
	 * @param roles
	 * @return the authentication object
	 */
	private Authentication createAuth(String username, String pwd, String[] roles) {
		// Roles are added in array order, so the admin user gets user then admin.
		Authentication authResult = new Authentication();
		authResult.setUsername(username);
		authResult.setPassword(pwd);
		for(String role : roles){
			authResult.addRole(role);
		}
		return authResult;
	}

	@Override
	protected final Options getActionOptions(final String actionName) throws Exception {
		return null;
	}

	public static String moduleDescription() {
		// Used as help text for this submodule.
		return "The nine standard user objects will be created and therefore a project will be created implicitly.";
	}

	@Override
	public final boolean requiresConnection() {
		return true;
	}
}

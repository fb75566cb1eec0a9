package org.cynerix.pdr.admin.module.projectManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;
import org.apache.commons.lang3.Validate;
import org.cynerix.objects.pdrUo.Information;
import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.object.ProjectName;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreGetInstance;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

/**
 * Edits the name of an existing project.
 */
public class SubModProjectEdit extends Module {
	/**
	 * Shared by every instance; declares the project id, long name and short name as this module's
	 * parameters.
	 */
	private static final PdrOptions OPTIONS;
	
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_PROJECTID);
		OPTIONS.addOption(ARG.PARAM_PROJECTLONGNAME);
		OPTIONS.addOption(ARG.PARAM_PROJECTSHORTNAME);
	}
	
	private int _pId;
	private String _pLongName;
	private String _pShortName;
	
	/**
	 * Constructor.
	 * @param args		a String array with module parameters
	 * @throws Exception in case of errors.
	 */
	public SubModProjectEdit(String[] args) throws Exception {
		// Arguments are parsed at construction time, before execute() can run.
		super(args, "projectedit", OPTIONS);
		super.parseArgs();
	}
	
	/**
	 * Constructor. Converts the parameters into a String array and calls the String[]-constructor.
	 * @param projectId			the id of the project to modify.
	 * @param projectLongName	the new long name.
	 * @param projectShortName	the new short name.
	 * @throws Exception in case of errors.
	 */
	public SubModProjectEdit(int projectId, String projectLongName, String projectShortName) throws Exception {
		// The id is passed as its decimal string. The short name is passed without conversion.
		this(new String[] {
			"-" + ARG.PARAM_PROJECTID, projectId + "",
			"-" + ARG.PARAM_PROJECTLONGNAME, projectLongName + "",
			"-" + ARG.PARAM_PROJECTSHORTNAME, projectShortName
		});
	}

	@Override
	protected final void parseParams() throws Exception {
		_pId = ARG.PARAM_PROJECTID.validateAndReturn(super.getCommandLine());
		_pLongName = ARG.PARAM_PROJECTLONGNAME.validateAndReturn(super.getCommandLine());
		_pShortName = ARG.PARAM_PROJECTSHORTNAME.validateAndReturn(super.getCommandLine());
	}
	
	@Override
	public final void execute() throws Exception {
		// An unknown project id fails here with IllegalArgumentException, before anything is read
		// or written.
		Validate.isTrue(PaDReHelper.projectExists(_pId), "Project id %d not found", _pId);
		
		// get instance and current project name
		int instanceId = Integer.parseInt(new PadreGetInstance().execute(), 16);
		// The trailing 1, 1 asks for a single user object. Its Information holds the project name.
		List<String> userXml = Repository.getObjects(PDRType.USER, instanceId /* instId */, _pId, 1, 1);
		
		// Any other result (null, empty or more than one object) only prints the generic error,
		// and nothing is modified.
		if (userXml != null && userXml.size() == 1) {
			PdrUo userOne = new PdrUo(userXml.get(0));
			
			Information inf;
			// A missing Information is replaced by an empty one so the name can still be stored.
			if (userOne.getInformation() == null)
				inf = new Information();
			else
				inf = userOne.getInformation();
			// set project name
			inf.project = new ProjectName(_pShortName.trim(), _pLongName).getConcatName();

			// Needed when inf was newly created; otherwise the new name would not reach the
			// object.
			userOne.setInformation(inf);
			
			// Only this one user object is written back, as XML.
			List<String> modObjects = new ArrayList<String>();
			modObjects.add(userOne.createXml());

			// commit and print any occurred errors
			List<String> errorObjects = Repository.modifyObjects(instanceId, _pId, modObjects, true);
			// A non-empty list holds the XML of objects that failed to commit; an empty list means
			// success.
			if (errorObjects.size() > 0) {
				System.err.println("Error(s) occurred in the following objects:");
				
				for(String faultyObjectXml : errorObjects)
					System.err.println(faultyObjectXml);
			} else
				System.out.println("Project name changed.");
			
		} else
			// unknown error
			System.err.println("Project could not be renamed. (Unknown reason)");
	}
	
	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		return null;
	}
	
	/**
	 * @return A description for this module.
	 */
	public static String moduleDescription() {
		return "Change a projects names.";
	}
	
	@Override
	public final boolean requiresConnection() {
		return true;
	}
}

/*
 * Dispatches the project command to a submodule chosen by the action parameter. Each submodule
 * receives the same raw argument array and parses its own parameters from it. getActionOptions
 * builds submodules without arguments only to expose their option sets for each action name.
 */
package org.cynerix.pdr.admin.module.projectManagement;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;

public class ProjectManagementModule extends Module {

	private static final PdrOptions OPTIONS;

	static {
		OPTIONS = new PdrOptions();
		// Only the action selector and help flag are registered here; each submodule registers its
		// own parameters.
		OPTIONS.addOption(ARG.PARAM_ACTION, "(Possibilities: list, new, delete, clear, info, edit)");
		OPTIONS.addOption(ARG.PARAM_HELP, false, false);
	}

	private String _action;

	public ProjectManagementModule(String[] args) {
		super(args, "project", OPTIONS);
	}

	@Override
	protected final void parseParams() throws Exception {
		_action = ARG.PARAM_ACTION.validateAndReturn(super.getCommandLine());
	}
	
	@Override
	public final void execute() throws Exception {
		super.parseArgs();
		// An action matching none of the branches does nothing.
		if(_action.equals("list")) {
			SubModProjectList list = new SubModProjectList(super.getArgs());
			list.execute();
		} else if(_action.equals("new")) {
			SubModProjectCreate newProject = new SubModProjectCreate(super.getArgs());
			newProject.execute();
		} else if(_action.equals("delete")){
			// The boolean is keepUsers: delete passes false so every object goes; clear passes
			// true so user objects are backed up and restored.
			SubModProjectDelete delProject = new SubModProjectDelete(super.getArgs(), false); //everything from the project will be deleted
			delProject.execute();
		} else if(_action.equals("clear")){
			SubModProjectDelete delProject = new SubModProjectDelete(super.getArgs(), true); //user will be restored
			delProject.execute();
		} else if(_action.equals("info")){
			SubModProjectInfo projectInfo = new SubModProjectInfo(super.getArgs());
			projectInfo.execute();
		} else if(_action.equals("edit")){
			SubModProjectEdit projectEdit = new SubModProjectEdit(super.getArgs());
			projectEdit.execute();
		}
	}
	
	@Override
	protected final Options getActionOptions(final String actionName) throws Exception {
		if (actionName.equals("list")) {
			// Instances built here are used only to read their option sets.
			return new SubModProjectList(null).getOptions();
		}
		if (actionName.equals("new")) {
			return new SubModProjectCreate(null).getOptions();
		}
		if (actionName.equals("delete")) {
			return new SubModProjectDelete(null, true).getOptions();
		}
		if (actionName.equals("clear")) {
			return new SubModProjectDelete(null, false).getOptions();
		}
		if (actionName.equals("info")) {
			return new SubModProjectInfo(null).getOptions();
		}
		if (actionName.equals("edit")) {
			return new SubModProjectEdit(null).getOptions();
		}
		return null;
	}
	
	public static String moduleDescription() {
		return null;
	}
	
	@Override
	public final boolean requiresConnection() {
		return true;
	}
}

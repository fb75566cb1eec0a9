/*
 * Entry command for the ownership actions: it reads the action parameter and hands the unchanged
 * raw arguments to the submodule whose ACTION_NAME matches. That submodule then parses its own
 * options and does the work. The three action names also appear in the help text of the action
 * option. getActionOptions returns the matching submodule's option set so that each action's
 * parameters can be described.
 */
package org.cynerix.pdr.admin.module.ownerManagement;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;

public class MoveOwnershipModule extends Module {
	
	private static final PdrOptions OPTIONS;
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_ACTION,"(Possibilities: "+SubModAddOwner2All.ACTION_NAME+", "+
				SubModAddOwner2Range.ACTION_NAME+", "+SubModAddOwner2Persons.ACTION_NAME+")");
	}
	
	public MoveOwnershipModule(String[] args) {
		super(args,"moveownership",OPTIONS);
	}
	
	public final void execute() throws Exception {
		super.parseArgs();
		CommandLine line = super.getCommandLine();
		// Only the action is read here; every other argument is left for the chosen submodule to
		// parse from the same array.
		String action = ARG.PARAM_ACTION.validateAndReturn(line);
		if(action.equals(SubModAddOwner2All.ACTION_NAME)) {
			SubModAddOwner2All moveAll = new SubModAddOwner2All(super.getArgs());
			moveAll.execute();
		}
		else if(action.equals(SubModAddOwner2Range.ACTION_NAME)) {
			SubModAddOwner2Range moveRange = new SubModAddOwner2Range(super.getArgs());
			moveRange.execute();
		}
		else if(action.equals(SubModAddOwner2Persons.ACTION_NAME)) {
			SubModAddOwner2Persons movePersons = new SubModAddOwner2Persons(super.getArgs());
			movePersons.execute();
		}
		else {
			// An unknown action only prints to standard error; nothing is thrown, so execute
			// returns normally.
			System.err.println("Unknown value for Parameter: "+ARG.PARAM_ACTION+":'"+action+"'.");
		}
	}
	
	@Override
	protected void parseParams() throws Exception {
		// Nothing is parsed here, because execute reads the action itself right after parseArgs.
		return;
	}
	
	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		if(actionName.equals(SubModAddOwner2All.ACTION_NAME)) {
			// A submodule is built with null arguments only to reach its static option set and is
			// never executed; an unknown name yields null.
			return new SubModAddOwner2All(null).getOptions();
		}
		else if(actionName.equals(SubModAddOwner2Range.ACTION_NAME)) {
			return new SubModAddOwner2Range(null).getOptions();
		}
		else if(actionName.equals(SubModAddOwner2Persons.ACTION_NAME)) {
			return new SubModAddOwner2Persons(null).getOptions();
		}
		else return null;
	}
	
	public static String moduleDescription() {
		return null;
	}

	@Override
	public final boolean requiresConnection() {
		return false;
	}
}

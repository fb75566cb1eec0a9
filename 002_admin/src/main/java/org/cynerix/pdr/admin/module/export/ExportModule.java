/*
 * Dispatches the export command by its action option. The value "range" goes to SubModExportRange
 * and "all" goes to SubModExportProject. The full argument array is handed on, and the chosen
 * sub-module parses it again with its own options.
 */
package org.cynerix.pdr.admin.module.export;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;

public class ExportModule extends Module {

	private static final PdrOptions OPTIONS = new PdrOptions();
	
	static {
		OPTIONS.addOption(ARG.PARAM_OUTPUT);
		OPTIONS.addOption(ARG.PARAM_ACTION, "(Possibilities: all, range)");
	}
	
	public ExportModule(String[] moduleParams) {
		super(moduleParams, "export", OPTIONS);
	}
	
	private String _action;

	@Override
	public final void execute() throws Exception {
		super.parseArgs();
		
		// Any other action value matches neither branch, so execute does nothing.
		if(_action.equals("range")) {
			SubModExportRange expRange = new SubModExportRange(super.getArgs());
			expRange.execute();
		} else if (_action.equals("all")) {
			SubModExportProject expAll = new SubModExportProject(super.getArgs());
			expAll.execute();
		}
	}

	@Override
	protected final void parseParams() throws Exception {
		_action = ARG.PARAM_ACTION.validateAndReturn(super.getCommandLine());
	}
	
	@Override
	protected final Options getActionOptions(final String actionName) throws Exception {
		// Builds a sub-module with null arguments only to read its option set for the given action
		// name.
		if(actionName.equals("range")) {
			return new SubModExportRange(null).getOptions();
		} else if (actionName.equals("all")) {
			return new SubModExportProject(null).getOptions();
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

/*
 * Runs one of the file tools, chosen by the action argument: explode, implode or toAEBackup.
 * execute parses this module's arguments, reads the action and passes the same raw argument array
 * to the chosen tool, which reads its own options from it. getActionOptions builds a tool from
 * null arguments to return that tool's option set.
 */
package org.cynerix.pdr.admin.module.tools;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;

/**
 * Provides Tools for handling Files.
 * 
 */
public class FiletoolsModule extends Module {
	
	/**
	 * Set up Module.
	 * @param args arguments of the call.
	 */
	public FiletoolsModule(String[] args) {
		super(args, "files", OPTIONS);
	}
	
	private static final PdrOptions OPTIONS;

	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(
				ARG.PARAM_ACTION, "(Possibilities: implode)");
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.Module#execute()
	 */
	@Override
	public final void execute() throws Exception {
		// Read Arguments and Options, validate them and store them in memory.
		super.parseArgs();
		
		CommandLine line = super.getCommandLine();
		String action = ARG.PARAM_ACTION.validateAndReturn(line);

		// Matching is case-sensitive, so "Explode" reaches the final branch and throws.
		if (action.equals("explode")) {
			// The tool gets the whole argument array, not just the part after the action.
			FileExploder fileExploder = new FileExploder(super.getArgs());
			fileExploder.execute();
		} else if (action.equals("implode")) {
			FileImploder fileImploder = new FileImploder(super.getArgs());
			fileImploder.execute();
		} else if (action.equals("toAEBackup")) {
			ToAEBackup aeBackupConverter = new ToAEBackup(super.getArgs());
			aeBackupConverter.execute();
		} else {
			// Any action other than the three names stops the run with this exception.
			throw new IllegalArgumentException("Invalid action '" + action + "' called.");
		}
	}

	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#parseParams()
	 */
	@Override
	protected void parseParams() throws Exception {
	}

	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		if (actionName.equals("implode")) {
			return new FileImploder(null).getOptions();
			
		} else if (actionName.equals("explode")) {
			return new FileExploder(null).getOptions();
			
		} else if (actionName.equals("toAEBackup")) {
			return new ToAEBackup(null).getOptions();
			
		} else {
			// An unknown action name gets no extra options, the same answer the tools give for
			// their own actions.
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#moduleDescription()
	 */
	public static String moduleDescription() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#requiresConnection()
	 */
	@Override
	public boolean requiresConnection() {
		return false;
	}

}

/*
 * Command-line module that takes one input path option, runs XmlValidator over it and prints
 * either "No errors found." or one line per error. It needs no connection and defines no action
 * options. The error rows stay available through getValidationErrors after execute.
 */
package org.cynerix.pdr.admin.module.validate;

import java.io.File;
import java.util.List;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;

/**
 * Validates all objects in a file or directory.
 * 
 *
 */
public class XmlValidatorModule extends Module {
	private static final PdrOptions OPTIONS = new PdrOptions();

	static {
		OPTIONS.addOption(ARG.PARAM_INPUT);
	}
	
	private File _inputFile;
	private List<String[]> _validationErrors = null;

	public XmlValidatorModule(String[] args) {
		super(args, "validate", OPTIONS);
	}
	
	public XmlValidatorModule(String path) {
		// Builds the argument array a command line would give, so both constructors go through the
		// same option parsing.
		this(new String[]{"-" + ARG.PARAM_INPUT, path});
	}

	@Override
	protected final void parseParams() throws Exception {
		_inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
	}

	@Override
	public final void execute() throws Exception {
		super.parseArgs();
		// Cleared first so a run that throws leaves null rather than an earlier run's errors.
		_validationErrors = null;
		System.out.println("Validating objects...");
		XmlValidator xmlValidator = new XmlValidator(_inputFile);
		_validationErrors = xmlValidator.execute();
		if (_validationErrors.size() == 0) System.out.println("No errors found.");
		for (String[] s : _validationErrors) System.out.println("Error in '" + s[0] + "' on line " + s[1] + ": " + s[2]);
	}

	@Override
	protected final Options getActionOptions(String actionName) throws Exception {
		return null;
	}

	public static String moduleDescription() {
		return "Validates all objects in one file or in all files in a directory.";
	}
	
	public List<String[]> getValidationErrors() {
		return _validationErrors;
	}

	@Override
	public boolean requiresConnection() {
		return false;
	}
}

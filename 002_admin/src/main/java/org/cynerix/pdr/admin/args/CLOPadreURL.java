package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.apache.commons.validator.routines.UrlValidator;

/**
 * The url, where PaDRe can be reached.
 */
public class CLOPadreURL extends CLO<String> {

	/**
	 * Ctr.
	 */
	public CLOPadreURL() {
		super("purl", "padreurl", "PaDRe Url");
	}

	/**
	 * Validates whether the URL is not null and has a valid URL format.
	 */
	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		String pu = getCommandLineInput(mCL);
		Validate.notBlank(pu, super.getOptionsHelpOutput() + ": Padre url is empty.");
		// A UrlValidator built with no arguments accepts only the http, https and ftp schemes, so
		// a bare host name is rejected.
		UrlValidator urlValidator = new UrlValidator();
		Validate.isTrue(urlValidator.isValid(pu), super.getOptionsHelpOutput() + ": Padre URL format is invalid.");
		return pu;
	}
}

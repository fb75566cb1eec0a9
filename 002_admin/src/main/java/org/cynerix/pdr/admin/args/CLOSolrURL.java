/*
 * Reads the Solr URL option, rejects a blank value, and requires the value to pass
 * commons-validator URL syntax checking before returning it unchanged.
 */
package org.cynerix.pdr.admin.args;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.Validate;
import org.apache.commons.validator.routines.UrlValidator;

public class CLOSolrURL extends CLO<String> {

	public CLOSolrURL() {
		super("surl", "solrurl", "SOLR Url");
	}

	@Override
	public final String validateAndReturn(CommandLine mCL) throws Exception {
		final String su = getCommandLineInput(mCL);

		Validate.notBlank(su, super.getOptionsHelpOutput() + ": Solr url is empty.");
		
		// A default UrlValidator accepts only the http, https and ftp schemes, so any other scheme
		// fails the check below.
		UrlValidator urlValidator = new UrlValidator();
		
		Validate.isTrue(urlValidator.isValid(su), super.getOptionsHelpOutput() + ": Solr URL format is invalid.");
		
		return su;
	}
	
}

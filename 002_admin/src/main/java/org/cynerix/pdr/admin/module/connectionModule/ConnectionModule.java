/*
 * Points the process-wide Solr and PaDRe configurations at the URLs and PaDRe credentials given on
 * the command line, then checks that both back ends answer. execute first calls parseArgs and then
 * reads the fields that parseParams fills. It runs three checks in order: it opens the PaDRe
 * instance, reads the server time, and runs one Solr query. Each check turns a failure into an
 * exception with a readable message.
 */
package org.cynerix.pdr.admin.module.connectionModule;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.padre.PadreConfiguration;
import org.cynerix.pdr.padre.PadreGetInstance;
import org.cynerix.pdr.padre.PadreGetTime;
import org.cynerix.pdr.padre.client.PaDReClientException;
import org.cynerix.pdr.solr.SolrCommandException;
import org.cynerix.pdr.solr.SolrConfiguration;
import org.cynerix.pdr.solr.SolrPlainQuery;

public class ConnectionModule extends Module {
	/**
	 * Null until parseParams copies them from the command line, so execute must not read them
	 * before parseArgs has run.
	 */
	private static Logger _logger = Logger.getRootLogger(); 
	private String _solrUrl;
	private String _padreUrl;
	private String _padreUser;
	private String _padrePassword;
	
	public ConnectionModule(String[] args){
		super(args, "connection", OPTIONS);
	}
	
	/**
	 * Static initializers run in textual order, so this field must stay above the static block
	 * that fills it, or that block would find it null.
	 */
	private static final PdrOptions OPTIONS = new PdrOptions();
	
	static {
		OPTIONS.addOption(ARG.PARAM_SOLRURL, true);
		OPTIONS.addOption(ARG.PARAM_PADREURL, true);
		OPTIONS.addOption(ARG.PARAM_PADRE_USER, true);
		OPTIONS.addOption(ARG.PARAM_PADRE_PWD, true);
	}

	@Override
	public final void execute() throws Exception {
		super.parseArgs();
		
		// interact with Padre (GetInstance)
		try {
			// Both configurations are shared singletons, so these settings also apply to every
			// later command in the same JVM.
			SolrConfiguration solrConfig = SolrConfiguration.getInstance();
			// A malformed URL makes new URI throw URISyntaxException, which the handlers below
			// wrap into the common message.
			solrConfig.setBaseURI(new URI(_solrUrl));
			
			PadreConfiguration padreConfig = PadreConfiguration.getInstance();
			padreConfig.setCredentials(new URI(_padreUrl), _padreUser, _padrePassword);
									
			// This is the first PaDRe call made with the credentials set above, so rejected
			// credentials surface here.
			new PadreGetInstance().execute();
		} catch (PadreCommandException e) {
			throw new Exception("The connection to the repository could not be established. Maybe your credentials are wrong.", e);
		} catch (PaDReClientException e) {
			throw new Exception("The connection to the repository could not be established. Maybe your credentials are wrong.", e);
		} catch (URISyntaxException e) {
			throw new Exception("The connection to the repository could not be established. Maybe your credentials are wrong.", e);
		} catch (Exception e) {
			throw new Exception("The connection to the repository could not be established. Maybe your credentials are wrong.", e);
		}
		
		/*
		 *  Check if server is reachable
		 */
		try {
			PadreGetTime t = new PadreGetTime();
			// Only the server time's arrival matters; it is trimmed and logged at debug level.
			String padreServerTime = t.execute().trim();			
			_logger.debug("Connection to PaDRe established at " + padreServerTime + " servertime.");
		} catch (PadreCommandException pCE ) {
			throw new PadreCommandException("PaDRe is not accessible. Please check the url and login information.", pCE);
		}
		
		/*
		 *  Check if all needed engines are accessible
		 */
		try {
			// The query exists only to prove that Solr answers; its result is discarded.
			SolrPlainQuery sPQ = new SolrPlainQuery(new SolrQuery("id.project:1 AND id.type:pdrUo"));
			sPQ.execute();
			
		} catch (SolrCommandException sCE) {
			throw new SolrCommandException("Solr is not accessible. Please check the url and login information.", sCE);
		}
	}
	
	@Override
	protected final void parseParams() throws Exception {
		CommandLine line = super.getCommandLine();
		_solrUrl = ARG.PARAM_SOLRURL.validateAndReturn(line);
		_padreUrl = ARG.PARAM_PADREURL.validateAndReturn(line);
		_padreUser = ARG.PARAM_PADRE_USER.validateAndReturn(line);
		_padrePassword = ARG.PARAM_PADRE_PWD.validateAndReturn(line);
	}
	
	@Override
	protected final Options getActionOptions(final String actionName) throws Exception {
		// The connection module has no sub-actions, so there are no extra options.
		return null;
	}

	public static String moduleDescription() {
		return "Handles the connection to the repository.";
	}
	
	@Override
	public final boolean requiresConnection() {
		return false;
	}
}

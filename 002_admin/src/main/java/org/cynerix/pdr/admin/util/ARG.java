package org.cynerix.pdr.admin.util;

import org.cynerix.pdr.admin.args.CLOAction;
import org.cynerix.pdr.admin.args.CLOAdminPassword;
import org.cynerix.pdr.admin.args.CLOForename;
import org.cynerix.pdr.admin.args.CLOFrom;
import org.cynerix.pdr.admin.args.CLOFromUser;
import org.cynerix.pdr.admin.args.CLOHelp;
import org.cynerix.pdr.admin.args.CLOInputFile;
import org.cynerix.pdr.admin.args.CLOModule;
import org.cynerix.pdr.admin.args.CLONewName;
import org.cynerix.pdr.admin.args.CLOObjectIds;
import org.cynerix.pdr.admin.args.CLOOutputDirectory;
import org.cynerix.pdr.admin.args.CLOOutputFile;
import org.cynerix.pdr.admin.args.CLOPackageSize;
import org.cynerix.pdr.admin.args.CLOPadrePassword;
import org.cynerix.pdr.admin.args.CLOPadreURL;
import org.cynerix.pdr.admin.args.CLOPadreUser;
import org.cynerix.pdr.admin.args.CLOPassword;
import org.cynerix.pdr.admin.args.CLOPatchStrategy;
import org.cynerix.pdr.admin.args.CLOPdrAdminPassword;
import org.cynerix.pdr.admin.args.CLOPdrType;
import org.cynerix.pdr.admin.args.CLOPdrTypes;
import org.cynerix.pdr.admin.args.CLOProjectId;
import org.cynerix.pdr.admin.args.CLOProjectLongName;
import org.cynerix.pdr.admin.args.CLOProjectShortName;
import org.cynerix.pdr.admin.args.CLORoles;
import org.cynerix.pdr.admin.args.CLOSolrURL;
import org.cynerix.pdr.admin.args.CLOSourceId;
import org.cynerix.pdr.admin.args.CLOSurname;
import org.cynerix.pdr.admin.args.CLOTargetId;
import org.cynerix.pdr.admin.args.CLOTo;
import org.cynerix.pdr.admin.args.CLOToUser;
import org.cynerix.pdr.admin.args.CLOUser;
import org.cynerix.pdr.admin.args.CLOUserPassword;

/**
 * Run-time parameter definitions.
 *
 */
public class ARG {
	/**
	 * Input data file. In some cases this means a directory with
	 * multiple files inside.
	 */
	public final static CLOInputFile PARAM_INPUT = new CLOInputFile();
	
	/**
	 * Output data file.
	 */
	public final static CLOOutputFile PARAM_OUTPUT = new CLOOutputFile();
	
	/**
	 * Output data directory.
	 */
	public final static CLOOutputDirectory PARAM_OUTPUTDIRECTORY = new CLOOutputDirectory();

	/**
	 * For selective parameters.
	 */
	public final static CLOFrom PARAM_FROM = new CLOFrom();

	/**
	 * For selective parameters.
	 */
	public final static CLOTo PARAM_TO = new CLOTo();

	/**
	 * For selective parameters.
	 */
	public final static CLOPdrType PARAM_TYPE = new CLOPdrType();

	/**
	 * For selective parameters.
	 */
	public final static CLOPdrTypes PARAM_TYPES = new CLOPdrTypes();

	public final static CLOSourceId PARAM_SOURCEID = new CLOSourceId();

	public final static CLOTargetId PARAM_TARGETID = new CLOTargetId();
	
	/**
	 * SolrURL parameter.
	 */
	public final static CLOSolrURL PARAM_SOLRURL = new CLOSolrURL();

	/**
	 * PaDReURL parameter.
	 */
	public final static CLOPadreURL PARAM_PADREURL = new CLOPadreURL();
	
	/**
	 * User name option for PaDRe, kept next to PARAM_PADREURL.
	 */
	public final static CLOPadreUser PARAM_PADRE_USER = new CLOPadreUser();
	
	/**
	 * Password option for the PaDRe user given by PARAM_PADRE_USER.
	 */
	public final static CLOPadrePassword PARAM_PADRE_PWD = new CLOPadrePassword();
	
	/**
	 * Match strategy for data patches.
	 */
	public final static CLOPatchStrategy PARAM_PATCHSTRATEGY = new CLOPatchStrategy();
	
	/**
	 * Help parameter.
	 */
	public final static CLOHelp PARAM_HELP = new CLOHelp();
	
	/** PROJECTID. */
	public final static CLOProjectId PARAM_PROJECTID = new CLOProjectId();
	
	/**
	 * Object IDs parameter.
	 */
	public final static CLOObjectIds PARAM_OBJECTIDS = new CLOObjectIds();
	
	/** PROJECT LONGNAME. */
	public final static CLOProjectLongName PARAM_PROJECTLONGNAME = new CLOProjectLongName();
	
	/** PROJECT SHORTNAME. */
	public final static CLOProjectShortName PARAM_PROJECTSHORTNAME = new CLOProjectShortName();

	/** USERPW. */
	public final static CLOUserPassword PARAM_USERPW = new CLOUserPassword();

	/** ADMINPW. */
	public final static CLOAdminPassword PARAM_ADMINPW = new CLOAdminPassword();
	
	/**
	 * pdr admin pw
	 */
	public final static CLOPdrAdminPassword PARAM_PDRADMINPW = new CLOPdrAdminPassword();

	/**
	 * Defines a module.
	 */
	public final static CLOModule PARAM_MODULE = new CLOModule();

	/**
	 * Defines the action to perform.
	 */
	public final static CLOAction PARAM_ACTION = new CLOAction();
	
	/**
	 * Fromuser CLO. 
	 */
	public final static CLOFromUser PARAM_FROMUSER = new CLOFromUser();
	
	/**
	 * Touser CLO. 
	 */
	public final static CLOToUser PARAM_TOUSER = new CLOToUser();
	
	/**
	 * User CLO. 
	 */
	public final static CLOUser PARAM_USER = new CLOUser();
	
	/**
	 * Password CLO. 
	 */
	public final static CLOPassword PARAM_PASSWORD = new CLOPassword();
	
	/**
	 * Roles CLO. 
	 */
	public final static CLORoles PARAM_USERROLES = new CLORoles();
	
	/**
	 * New name CLO. 
	 */
	public final static CLONewName PARAM_NEWNAME = new CLONewName();
	
	/**
	 * Forename CLO.
	 */
	public final static CLOForename PARAM_FORENAME = new CLOForename();

	/**
	 * Surname CLO.
	 */
	public final static CLOSurname PARAM_SURNAME = new CLOSurname();

	/**
	 * Package size "parameter".
	 */
	public final static CLOPackageSize PARAM_PACKAGESIZE = new CLOPackageSize();
	
	/**
	 * Identifier for command line macro deletion
	 */
	public final static String PARAM_MACRO_DELETE = "delmacro"; 
	
	/**
	 * Identifier for command line macro write
	 */
	public final static String PARAM_MACRO_WRITE = "newmacro";
	
	/**
	 * Identifier for command line macro reading
	 */
	public final static String PARAM_MACRO_READ = "macro";

	/**
	 * Properties filename.
	 */
	public final static String PROPERTY_FILENAME = "pdr-admin.properties";
	
	/**
	 * Suffix that will be used when managing macros.
	 */
	public final static String PROPERTY_MACRO_SUFFIX = "macro_";

	/**
	 * Macros may not contain the following keys.
	 */
	public final static String[] MACRO_FORBIDDEN_KEYS = {
		PARAM_HELP.getShortOption(),
		PARAM_HELP.getLongOption(),
		PARAM_MACRO_WRITE,
		PARAM_MACRO_READ
	};

	
}

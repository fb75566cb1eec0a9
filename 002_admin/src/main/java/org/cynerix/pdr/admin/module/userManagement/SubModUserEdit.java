/*
 * Changes an existing user object in place from command-line style arguments. Only project and
 * user are required; every other value is applied only when present and non-empty, so omitted
 * options keep the stored values. execute first loads the user by its identifier, then confirms
 * the project appears in the repository's project list. It merges the given names, roles, username
 * and password into the loaded object and appends a revision to its record. The rebuilt XML goes
 * back through Repository.modifyObjects, and any objects the repository returns as failed are
 * reported.
 */
package org.cynerix.pdr.admin.module.userManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.lang3.Validate;
import org.cynerix.objects.ObjectId;
import org.cynerix.objects.ObjectType;
import org.cynerix.objects.parts.Authentication;
import org.cynerix.objects.parts.Record;
import org.cynerix.objects.pdrUo.Information;
import org.cynerix.objects.pdrUo.PdrUo;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreGetProjects;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.Repository;

public class SubModUserEdit extends Module
{
    private static final PdrOptions OPTIONS;
    
    static
    {
        OPTIONS = new PdrOptions();
        // Project and user are added with a single argument. The five editable values get the same
        // extra true, false arguments that SubModUserCreate uses for its optional names.
        OPTIONS.addOption(ARG.PARAM_PROJECTID);
        OPTIONS.addOption(ARG.PARAM_USER);
        OPTIONS.addOption(ARG.PARAM_NEWNAME, true, false);
        OPTIONS.addOption(ARG.PARAM_PASSWORD, true, false);
        OPTIONS.addOption(ARG.PARAM_USERROLES, true, false);
        OPTIONS.addOption(ARG.PARAM_FORENAME, true, false);
        OPTIONS.addOption(ARG.PARAM_SURNAME, true, false);
    }
    
    private int _pId;
    /**
     * Set to null before parsing and filled by parseParams. getOldUser uses its type, instance,
     * project and object numbers to locate the stored user.
     */
    private Identifier _olduserid;
    private String _newusername;
    private String _userpassword;
    private String _userroles[];
    private String _forename;
    private String _surname;
    public static String[] _roles = {"admin", "user", "guest"};

    public SubModUserEdit(String[] args) throws Exception {
        super(args, "useredit", OPTIONS);
        _olduserid = null;
        super.parseArgs();
    }

    /**
     * Convenient Constructor for calling the class from calls within the code.
     * 
     * @param projectId
     * @param userId
     * @param username
     * @param password
     * @param roles
     * @param firstname
     * @param lastname
     * @throws Exception
     */
    public SubModUserEdit(final int projectId, final String userId, final String username,
            final String password, final String roles, final String firstname, final String lastname)
            throws Exception
    {
        // Same argument-array form as the command line. Because the user id is concatenated with
        // "", a null id becomes the text "null" rather than a null element.
        this(new String[]{"-" + ARG.PARAM_PROJECTID, "" + projectId, "-" + ARG.PARAM_USER,
                "" + userId, "-" + ARG.PARAM_NEWNAME, username, "-" + ARG.PARAM_PASSWORD, password,
                "-" + ARG.PARAM_USERROLES, roles, "-" + ARG.PARAM_FORENAME, firstname,
                "-" + ARG.PARAM_SURNAME, lastname});
    }

    @Override
    protected final void parseParams() throws Exception
    {
        CommandLine moduleCommandLine = super.getCommandLine();
        
        this._pId = ARG.PARAM_PROJECTID.validateAndReturn(moduleCommandLine);
        this._olduserid = ARG.PARAM_USER.validateAndReturn(moduleCommandLine);
        // Raw values are read first without validation, so an absent or empty option can simply
        // mean "leave unchanged".
        this._newusername = moduleCommandLine.getOptionValue(ARG.PARAM_NEWNAME.getShortOption());
        this._userpassword = moduleCommandLine.getOptionValue(ARG.PARAM_PASSWORD.getShortOption());
        this._forename = moduleCommandLine.getOptionValue(ARG.PARAM_FORENAME.getShortOption());
        this._surname = moduleCommandLine.getOptionValue(ARG.PARAM_SURNAME.getShortOption());
        final String sUserroles = moduleCommandLine.getOptionValue(ARG.PARAM_USERROLES.getShortOption());
        
        
        // Only a non-empty value is re-read through validateAndReturn. An empty string stays in
        // the field, and execute ignores it just as it ignores null.
        if (this._newusername != null && !this._newusername.equals(""))
        {
            this._newusername = ARG.PARAM_NEWNAME.validateAndReturn(moduleCommandLine);
        }
        
        if (this._userpassword != null && !this._userpassword.equals(""))
        {
            this._userpassword = ARG.PARAM_PASSWORD.validateAndReturn(moduleCommandLine);
        }
        
        // Roles stay null unless a non-empty role string was given, which is how execute tells
        // "keep roles" apart from "replace roles".
        if (sUserroles != null && !sUserroles.equals(""))
        {
            this._userroles = ARG.PARAM_USERROLES.validateAndReturn(moduleCommandLine);
        }
     
    }
    
    private PdrUo getOldUser() throws Exception
    {
        // Asks for the range from the user's object number to that same number, so only that one
        // object is expected back.
        List<String> userXml = Repository.getObjects(this._olduserid.getType(), this._olduserid.getInstanceNumber(),
                this._olduserid.getProjectNumber(), this._olduserid.getObjectNumber(), this._olduserid.getObjectNumber());
          
        // Requires exactly one result: zero results, or more than one, fail with this message,
        // since the list size is checked against the bounds 1 and 1.
        Validate.inclusiveBetween( 1, 1, userXml.size(),
                "The User '" + this._olduserid.toString() + "' was not found!");

        return new PdrUo(userXml.get(0));
    }

    @Override
    public final void execute() throws Exception
    {
        final int iId = PaDReHelper.getInstanceId();
        // The user is loaded before the project check, so a missing user is reported even when the
        // project id is also wrong.
        PdrUo oldUser = this.getOldUser();
        
        PadreGetProjects projectGetter = new PadreGetProjects();
        List<String> projectIds = projectGetter.execute();
        
        boolean projectIdExists = false;
        for(String id : projectIds)
        {
            // Project ids come back as hexadecimal text, e.g. "1a" parses to 26 and matches a _pId
            // of 26. The loop does not stop at the first match.
            if( Integer.parseInt(id, 16) == this._pId )
            {
                projectIdExists = true;
            }
        }
            
        if(!projectIdExists)
        {
            throw new IllegalArgumentException("No Project with id '" + this._pId + "' found.");
        }
        
            try
            {
                // Names are merged into the stored Information, and only non-empty values
                // overwrite. Giving just a surname therefore keeps the existing forename.
                if( (this._forename != null && !this._forename.equals("")) ||
                        (this._surname != null && !this._surname.equals("")) )
                {
                    // A user without information (e.g. a project's users 2 to 9) gets a new one.
                    Information newInfo = oldUser.getInformation() != null ? oldUser.getInformation() : new Information();

                    if( this._forename != null && !this._forename.equals("") )
                    {
                        newInfo.forename = this._forename;
                    }

                    if( this._surname != null && !this._surname.equals("") )
                    {
                        newInfo.surname = this._surname;
                    }

                    oldUser.setInformation(newInfo);
                }

                Authentication newAuth = oldUser.getAuthentication();
                // Given roles replace the whole set because clearRoles runs first. Passing only
                // "user" for someone holding admin and user leaves just user.
                if(this._userroles != null && this._userroles.length > 0)
                {
                    newAuth.clearRoles();
                    for (final String role : this._userroles)
                    {
                        newAuth.addRole(role);
                    }
                }   

                if(this._newusername != null && !this._newusername.equals(""))
                {
                    newAuth.setUsername(this._newusername);
                }

                if(this._userpassword != null && !this._userpassword.equals(""))
                {
                    newAuth.setPassword(this._userpassword);
                }

                oldUser.setAuthentication(newAuth);

                Record rec = oldUser.getRecord();
                // The existing record is kept and gets one more revision with this instance and
                // project, instead of being replaced.
                rec.addRevision(new ObjectId(ObjectType.USER, iId, this._pId, 5));

                List<String> modObjects = new ArrayList<String>();
                modObjects.add(oldUser.createXml());
                // modifyObjects returns the XML of objects it could not modify; an empty list
                // means the change was stored.
                List<String> errorObjects = Repository.modifyObjects(iId,  this._pId, modObjects, false);

                // Failures are printed to standard error and not thrown, so callers see normal
                // completion either way.
                if(errorObjects.size() > 0)
                {
                    System.err.println("Error(s) occurred in the following objects:");
                    for(final String faultyObjectXml : errorObjects)
                    {
                        System.err.println(faultyObjectXml);
                    }
                }
                else
                {
                    System.out.println("Success.");
                }
            }
            catch (Exception e)
            {
                throw e;
            }
    }

    @Override
    protected final Options getActionOptions(final String actionName) throws Exception
    {
        return null;
    }
    
    public static String moduleDescription()
    {
        return "Change a users name, password, roles and additional information.";
    }

    @Override
    public boolean requiresConnection()
    {
        return true;
    }
}

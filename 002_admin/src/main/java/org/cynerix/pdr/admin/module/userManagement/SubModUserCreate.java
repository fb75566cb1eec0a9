/*
 * Creates one user object in a project from command-line style arguments. Either constructor ends
 * in the base Module's argument parsing, and parseParams copies the parsed values into the
 * instance fields and rejects an unknown project id; execute then relies on those fields. execute
 * assembles the Authentication, Record and optional Information parts into a PdrUo, then scans the
 * project's existing users for the same username. It ingests the new object's XML into the
 * repository only when no clash is found.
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
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

public class SubModUserCreate extends Module
{
    /**
     * Shared by every instance and filled once by the static block. Forename and surname are
     * registered with an extra false argument and are later read with validateAndReturn(...,
     * false), unlike the other four options.
     */
    private static final PdrOptions OPTIONS = new PdrOptions();

    static
    {
        OPTIONS.addOption(ARG.PARAM_PROJECTID, true);
        OPTIONS.addOption(ARG.PARAM_NEWNAME, true);
        OPTIONS.addOption(ARG.PARAM_PASSWORD, true);
        OPTIONS.addOption(ARG.PARAM_USERROLES, true);
        OPTIONS.addOption(ARG.PARAM_FORENAME, true, false);
        OPTIONS.addOption(ARG.PARAM_SURNAME, true, false);
    }

    private int _pId;
    private String _username;
    private String _userpassword;
    private String _userroles[];
    private String _forename;
    private String _surname;

    public SubModUserCreate(final String[] args) throws Exception
    {
        super(args, "usercreate", OPTIONS);
        super.parseArgs();
    }

    /**
     * Convenient Constructor for calling the class from calls within the code.
     * 
     * @param projectId
     * @param username
     * @param password
     * @param roles
     * @param firstname
     * @param lastname
     * @throws Exception
     */
    public SubModUserCreate(final int projectId, final String username, final String password,
            final String roles, final String firstname, final String lastname) throws Exception
    {
        // Rebuilds an argument array in the "-option value" form the parsing constructor expects,
        // so callers inside the code pass through the same validation as command-line input. The
        // project id becomes its decimal text, e.g. 7 becomes "7".
        this(new String[]{"-" + ARG.PARAM_PROJECTID, "" + projectId, "-" + ARG.PARAM_NEWNAME,
                username, "-" + ARG.PARAM_PASSWORD, password, "-" + ARG.PARAM_USERROLES, roles,
                "-" + ARG.PARAM_FORENAME, firstname, "-" + ARG.PARAM_SURNAME, lastname});
    }

    @Override
    protected final void parseParams() throws Exception
    {
        final CommandLine moduleCommandLine = super.getCommandLine();

        this._username = ARG.PARAM_NEWNAME.validateAndReturn(moduleCommandLine);
        this._userpassword = ARG.PARAM_PASSWORD.validateAndReturn(moduleCommandLine);
        this._forename = ARG.PARAM_FORENAME.validateAndReturn(moduleCommandLine, false);
        this._surname = ARG.PARAM_SURNAME.validateAndReturn(moduleCommandLine, false);

        this._pId = ARG.PARAM_PROJECTID.validateAndReturn(moduleCommandLine);
        this._userroles = ARG.PARAM_USERROLES.validateAndReturn(moduleCommandLine);

        // An unknown project id is rejected here, before execute builds or writes anything.
        if (!PaDReHelper.projectExists(this._pId))
        {
            throw new IllegalArgumentException("No Project with id '" + this._pId + "' found.");
        }

    }

    @Override
    public final void execute() throws Exception
    {
        // Validate.notEmpty throws NullPointerException for a null array and
        // IllegalArgumentException with this message for an empty one, so no user is created
        // without at least one role.
        Validate.notEmpty(this._userroles, "Please enter at least one role.");
        final int iId = PaDReHelper.getInstanceId();
        final Authentication auth = new Authentication();
        for (final String role : this._userroles)
        {
            auth.addRole(role);
        }
        auth.setUsername(this._username);
        auth.setPassword(this._userpassword);

        final Record rec = new Record();
        // The new record starts with one revision whose ObjectId carries this instance and
        // project.
        rec.addRevision(new ObjectId(ObjectType.USER, iId, this._pId, 5));

        Information information = null;
        // Information is attached only when at least one name option was given. A blank value
        // still creates the object but leaves that field unset, e.g. forename "" and surname null
        // yield an Information with neither name filled in.
        if (this._forename != null || this._surname != null)
        {
            information = new Information();
            if (this._forename != null && !this._forename.equals(""))
            {
                information.forename = this._forename;
            }
            if (this._surname != null && !this._surname.equals(""))
            {
                information.surname = this._surname;
            }
        }

        final PdrUo newUser = new PdrUo(new ObjectId(ObjectType.USER, iId, this._pId, 100000001),
                rec, auth, information);

        // Loads every user object of the project, object numbers 1 through Integer.MAX_VALUE, to
        // check the new username against them; a null result is treated as no existing users.
        final List<String> userXml = Repository.getObjects(PDRType.USER, iId, this._pId, 1,
                Integer.MAX_VALUE);

        if (userXml != null)
        {
            for (final String s : userXml)
            {
                final PdrUo tmpUser = new PdrUo(s);
                // Exact, case-sensitive match, so "Anna" and "anna" count as different names. The
                // first clash aborts before anything is ingested.
                if (tmpUser.getAuthentication().getUsername().equals(newUser.getAuthentication().getUsername()))
                {
                    throw new IllegalArgumentException(
                            "Username already taken.");
                }
            }
        }

        final List<String> ingestableObjects = new ArrayList<String>();
        // Only the new user's XML is sent, as a one-element list.
        ingestableObjects.add(newUser.createXml());

        Repository.ingestObjects(iId, this._pId, ingestableObjects);

        System.out.println("User created.");
    }

    @Override
    protected final Options getActionOptions(final String actionName) throws Exception
    {
        return null;
    }

    public static String moduleDescription()
    {
        return "Create a new use object in a project.";
    }

    @Override
    public boolean requiresConnection()
    {
        return true;
    }
}

/*
 * Lists the users of one project. parseParams reads only the project id. execute checks that the
 * project exists, fetches user objects numbered 1 to 250 and turns each XML string into a RepUser.
 * It prints one line per user and keeps the list for getResult.
 */
package org.cynerix.pdr.admin.module.userManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;
import org.apache.commons.lang3.Validate;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.object.RepUser;
import org.cynerix.pdr.admin.object.RepUserFactory;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;

public class SubModUserList extends Module
{
    private static final PdrOptions OPTIONS = new PdrOptions();
    static
    {
        OPTIONS.addOption(ARG.PARAM_PROJECTID);
    }

    private int _pId;
    /**
     * Stays null until execute has completed, then holds the users whose XML could be converted.
     */
    private List<RepUser> _result;

    public SubModUserList(String[] args) throws Exception
    {
        super(args, "userlist", OPTIONS);
        super.parseArgs();
    }

    /**
     * Convenient Constructor for calling the class from other calls within the code.
     * 
     * @param projectId
     * @throws Exception
     */
    public SubModUserList(final int projectId) throws Exception
    {
        // Builds the same "-option value" array the command line would supply, with the id as
        // decimal text.
        this(new String[]{"-" + ARG.PARAM_PROJECTID, "" + projectId});
    }

    @Override
    protected final void parseParams() throws Exception
    {
        this._pId = ARG.PARAM_PROJECTID.validateAndReturn(super.getCommandLine());
    }

    public final List<RepUser> getResult()
    {
        return this._result;
    }

    @Override
    public final void execute() throws Exception
    {
        
        final int iId = PaDReHelper.getInstanceId();
        
        try
        {
        	// A missing project and a failed lookup (PadreCommandException) both end as
        	// IllegalArgumentException with the same message.
        	Validate.isTrue(PaDReHelper.projectExists(_pId), "Project '" + this._pId + "' not found.");
        }
        catch (PadreCommandException e)
        {
        	throw new IllegalArgumentException("Project '" + this._pId + "' not found.");
        }
        
        List<String> userXml = null;
        // Only object numbers 1 to 250 are requested, so users numbered above 250 are not listed.
        userXml = Repository.getObjects(PDRType.USER, iId, this._pId, 1, 250);

        final List<RepUser> userList = new ArrayList<RepUser>();
        if (userXml != null)
        {
            for (final String s : userXml)
            {
                // A user whose XML cannot be converted is logged with its stack trace and skipped,
                // so the list can be shorter than userXml.
                try
                {
                    userList.add(RepUserFactory.create(s));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        for (final RepUser u : userList)
        {
            // One comma-separated line per user: identifier, username, then "(last, first)", then
            // the roles joined by commas in brackets, e.g. "[admin,user]".
            System.out.println(u.getIdentifier().toString() + "," + u.getUsername() + ",("
                    + u.getLastname() + ", " + u.getFirstname() + ")," + "["
                    + u.getRolesString(",") + "]");
        }
        
        this._result = userList;
    }

    @Override
    protected final Options getActionOptions(final String actionName) throws Exception
    {
        return null;
    }

    public static String moduleDescription()
    {
        return "Lists all users in a project.";
    }

    @Override
    public boolean requiresConnection()
    {
        return true;
    }
}

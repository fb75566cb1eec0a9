/*
 * Top-level "user" module that picks a sub-module by the action option: list, new or edit. Parsing
 * is deferred to execute, which validates the arguments and builds the matching sub-module from
 * the same argument array. If that sub-module requires a connection, one is opened first, and then
 * the sub-module runs. getActionOptions builds a sub-module only to read its option set.
 */
package org.cynerix.pdr.admin.module.userManagement;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.connectionModule.ConnectionModule;
import org.cynerix.pdr.admin.util.ARG;

/**
 * User Management frame of PADRE.
 */
public class UserManagementModule extends Module
{
    private static final PdrOptions OPTIONS = new PdrOptions();
    static
    {
        OPTIONS.addOption(ARG.PARAM_ACTION, "(Possibilities: list, new, edit)");
    };
    private String _action;

    /**
     * Only stores the arguments. parseArgs runs at the start of execute, so _action is unset until
     * then.
     */
    public UserManagementModule(final String[] args)
    {
        super(args, "user", OPTIONS);
    }

    @Override
    protected final void parseParams() throws Exception
    {
        this._action = ARG.PARAM_ACTION.validateAndReturn(super.getCommandLine());
    }

    @Override
    public final void execute() throws Exception
    {
        super.parseArgs(); //Check if the args are correct
        
    	// Action names are matched exactly and case-sensitively; any other value prints an error
    	// and returns without throwing.
    	if (this._action.equals("list"))
        {
            // The whole original argument array is passed on, so the sub-module parses the project
            // and user options itself.
            final SubModUserList list = new SubModUserList(super.getArgs());
            this.activateConnection(list.requiresConnection());
            list.execute();
        }
        else if (this._action.equals("new"))
        {
            final SubModUserCreate create = new SubModUserCreate(super.getArgs());
            this.activateConnection(create.requiresConnection());
            create.execute();
        }
        else if (this._action.equals("edit"))
        {
            final SubModUserEdit edit = new SubModUserEdit(super.getArgs());
            this.activateConnection(edit.requiresConnection());
            edit.execute();
        }
        else
        {
            System.err.println("No Action for Module '" + this.getModuleName() + "' specified.");
        }
    }

    /**
     * When required, a ConnectionModule built from the same arguments is executed before the
     * sub-module's execute is called.
     */
    private void activateConnection(final boolean required) throws Exception
    {
        if (!required)
        {
            return;
        }
        final ConnectionModule conn = new ConnectionModule(super.getArgs());
        conn.execute();
    }

    @Override
    protected final Options getActionOptions(final String actionName) throws Exception
    {
        if (actionName.equals("list"))
        {
            // Builds an instance with null arguments just to return its options. An action name
            // other than these three yields null.
            return new SubModUserList(null).getOptions();
        }
        else if (actionName.equals("new"))
        {
            return new SubModUserCreate(null).getOptions();
        }
        else if (actionName.equals("edit"))
        {
            return new SubModUserEdit(null).getOptions();
        }
        return null;
    }
    
    public static String moduleDescription()
    {
        return null;
    }

    @Override
    public boolean requiresConnection()
    {
        return true;
    }

}

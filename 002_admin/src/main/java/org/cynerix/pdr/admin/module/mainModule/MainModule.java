/*
 * Entry dispatcher that parses the module name and help flag, picks the named module from a list
 * built in the constructor, and executes it. Every registered module is built from the same args
 * array, so each one parses the full command line itself. If the chosen module reports
 * requiresConnection, a ConnectionModule built from those args is executed first, then the module
 * runs. The module list is static, so each new MainModule replaces the list that getModule
 * searches.
 */
package org.cynerix.pdr.admin.module.mainModule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.connectionModule.ConnectionModule;
import org.cynerix.pdr.admin.module.export.ExportModule;
import org.cynerix.pdr.admin.module.gui.GuiModule;
import org.cynerix.pdr.admin.module.objectManagement.CheckIDsModule;
import org.cynerix.pdr.admin.module.objectManagement.GetObjectsModule;
import org.cynerix.pdr.admin.module.objectManagement.GetReferencingObjects;
import org.cynerix.pdr.admin.module.ownerManagement.MoveOwnershipModule;
import org.cynerix.pdr.admin.module.patchModule.ObjectPatchModule;
import org.cynerix.pdr.admin.module.projectManagement.ProjectManagementModule;
import org.cynerix.pdr.admin.module.systeminfo.SysteminfoModule;
import org.cynerix.pdr.admin.module.tools.FiletoolsModule;
import org.cynerix.pdr.admin.module.upload.UploadModule;
import org.cynerix.pdr.admin.module.userManagement.UserManagementModule;
import org.cynerix.pdr.admin.module.validate.XmlValidatorModule;
import org.cynerix.pdr.admin.util.ARG;

public class MainModule extends Module {
    private static final PdrOptions OPTIONS = new PdrOptions();
    static {
        OPTIONS.addOption(ARG.PARAM_MODULE);
        OPTIONS.addOption(ARG.PARAM_HELP, false, false);
    }
    
    /**
     * Static but only filled by the constructor, so getModule would throw a NullPointerException
     * if called before any MainModule is constructed.
     */
    private static List<Module> _modules;
    
    public MainModule (String [] args) {
        super(args, "main", OPTIONS);
        
        // add all new Modules here:
        _modules = new ArrayList<Module>();
        // Order matters: getModule returns the first entry whose name matches, so a later module
        // with the same name is never reached.
        _modules.add(new XmlValidatorModule(args));
        _modules.add(new ObjectPatchModule(args));
        _modules.add(new UploadModule(args));
        _modules.add(new UploadModule(args));
        _modules.add(new ProjectManagementModule(args));
        _modules.add(new SysteminfoModule(args));
        _modules.add(new ExportModule(args));
        _modules.add(new GuiModule(args));
        _modules.add(new MoveOwnershipModule(args));
        _modules.add(new FiletoolsModule(args));
        _modules.add(new GetObjectsModule(args));
        _modules.add(new CheckIDsModule(args));
        _modules.add(new GetReferencingObjects(args));
        _modules.add(new UserManagementModule(args));
    }

    @Override
    protected void parseParams() throws Exception {
    }
    
    @Override
    public final void execute() throws Exception {
        super.parseArgs();
        
        CommandLine cLine = super.getCommandLine();
        
        // the main module handles all arguments from here on, it has to fetch
        // all arguments and then execute the specified module.
        
        String moduleInput = ARG.PARAM_MODULE.validateAndReturn(cLine);
        
        // An unknown name throws IllegalArgumentException here, before any connection is opened.
        Module module = getModule(moduleInput);
        
        // create and start ConnectionModule
        if (module.requiresConnection()) {
            ConnectionModule conn = new ConnectionModule(super.getArgs());
            conn.execute();
        }
        
        // execute module as specified
        module.execute();
    }
    
    /**
     * Returns the {@link Module} specified by the parameter <code>moduleInput</code>
     * @param moduleInput the name of the module
     * @return the module with the given name
     */
    private static Module getModule(String moduleInput) {
        for (Module mod : _modules) {
            // Exact, case-sensitive match against each module's registered name, such as
            // "checkids" or "get".
            if (moduleInput.equals(mod.getModuleName())) {
                return mod;
            }
        }
        
        throw new IllegalArgumentException("Unknown module specified!");
    }

    public static String moduleDescription() {
        return null;
    }

    @Override
    protected final Options getActionOptions(String actionName) throws Exception {
        return null;
    }

    @Override
    public final boolean requiresConnection() {
        // The dispatcher itself never opens a connection; only the selected module's answer
        // decides that.
        return false;
    }

}

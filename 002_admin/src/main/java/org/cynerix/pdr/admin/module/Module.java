package org.cynerix.pdr.admin.module;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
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
import org.cynerix.pdr.admin.object.Progress;
import org.cynerix.pdr.admin.util.ARG;

/**
 * Base class of all modules: parses command line options and reports progress to observers.
 * 
 * 
 */
public abstract class Module extends Observable {

    /** Command line arguments. */
    private String[] _args;

    /** Name of module. */
    private String _moduleName;

    /** Module options. */
    private Options _options;

    /** Command line. */
    private CommandLine _line;

    /**
     * The last description and percent are kept, so the overloads that pass only one of them reuse
     * the other.
     */
    private String _lastProgressbarDescription = "";

    private int _lastProgressbarProgress = 0;


    // ***** CONSTRUCTOR *****


    /**
     * Module constructor.
     * @param args arguments string
     * @param name name of module
     * @param options command line option for module
     */
    protected Module(final String[] args, final String name, final Options options) {
        super();

        this._args = args;
        this._moduleName = name;
        this._options = options;
    }


    protected Module(final String[] args, final String name) {
        this(args, name, null);
    }


    protected Module(final String name) {
        this(null, name, null);
    }


    /**
     * Returns true, if the implementation of the module requires a connection (cachehost).
     * 
     * @return true, if the implementation of the module requires a connection (cachehost).
     */
    public abstract boolean requiresConnection();


    /**
     * Parses the parameters of this module. Has to be implemented by all modules.
     * 
     * @throws Exception
     */
    protected abstract void parseParams() throws Exception;


    /**
     * Returns an Options instance with the specific action options for the desired action.
     * @param actionName name of action
     * @return Options instance with the specific action options for the desired action
     * @throws Exception e
     */
    protected abstract Options getActionOptions(final String actionName) throws Exception;


    /**
     * Executes this module. Has to be implemented by all modules.
     * 
     * @throws Exception
     */
    public abstract void execute() throws Exception;


    /**
     * Observation methods.
     */
    public void notifyListeners(final int percent) {
        this.notifyListeners(percent, this._lastProgressbarDescription);
    }


    public void notifyListeners(final String description) {
        this.notifyListeners(this._lastProgressbarProgress, description);
    }


    /**
     * All observers are updated with the given progress and description value.
     * @param percent the percent
     * @param description the description
     */
    public void notifyListeners(final int percent, final String description) {
        this._lastProgressbarDescription = description;
        this._lastProgressbarProgress = percent;
        // setChanged is only called when someone listens. The Progress object is built only in
        // that case.
        if (this.countObservers() > 0) {
            setChanged();
            this.notifyObservers(new Progress(this._lastProgressbarProgress, this._lastProgressbarDescription));
        }
    }


    /**
     * All observers are updated with the given progress and description value.
     * @param processed how many objects were processed yet
     * @param total total number of objects
     * @param description the description
     */
    public void notifyListeners(final int processed, final int total, final String description) {
        this._lastProgressbarDescription = description;
        // Rounded up, e.g. 37 of 250 gives ceil(14.8) = 15. With total 0 the float division gives
        // Infinity or NaN, so the cast gives Integer.MAX_VALUE or 0.
        this._lastProgressbarProgress = (int) Math.ceil(100 * ((float) processed / total));
        // Calculate well-defined step size of notification
        if (processed % Math.max(1, total / 100) == 0) {
            this.notifyListeners(this._lastProgressbarProgress, description);
        }
    }


    /**
     * All observers are updated with the given progress value.
     * @param processed number of objects already processed
     * @param total total number of objects
     */
    public void notifyListeners(final int processed, final int total) {
        this.notifyListeners(processed, total, processed + " / " + total);
    }


    /**
     * Returns command line.
     * @return _line command line
     */
    public final CommandLine getCommandLine() {
        return this._line;
    }


    /**
     * Returns specified module options.
     * @return Options options of module
     */
    public final Options getOptions() {
        return this._options;
    }


    /**
     * Returns _moduleName of a module.
     * @return _moduleName 
     */
    public final String getModuleName() {
        return this._moduleName;
    }


    /**
     * Returns all command line arguments.
     * @return arguments arguments
     */
    public final String[] getArgs() {
        return this._args;
    }


    /**
     * Prints help for all modules.
     * 
     */
    private void printHelp() {
        printHelp(null, null, null);
    }


    /**
     * Prints help for selected module.
     * @param moduleOptions options of selected module
     */
    private void printHelp(final Options moduleOptions) {
        printHelp(moduleOptions, null, null);
    }


    /**
     * Prints help for selected module and selected action.
     * @param moduleOptions options of selected module
     * @param actionOptions options of selected action of selected module
     */
    private void printHelp(final Options moduleOptions, final Options actionOptions) {
        printHelp(moduleOptions, actionOptions, null);
    }


    /**
     * Prints complete help for selected module and action. Three arguments given to print all possible options.
     * @param moduleOptions options of selected module
     * @param actionOptions options of selected action
     * @param connectionOptions options of selected connection parameters
     */
    private void printHelp(final Options moduleOptions, final Options actionOptions, final Options connectionOptions) {
        // Only a warning is printed; help is still printed below.
        if ((moduleOptions == null) && (actionOptions == null)) {
            System.err.println("Cannot show help.");
        }
        final PdrOptions helpO = new PdrOptions();
        // The module's own options always appear first in the help. This relies on _options being
        // non-null, which parseArgs checks.
        final Iterator<Option> it = this._options.getOptions().iterator();
        while (it.hasNext()) {
            helpO.addOption(it.next());
        }
        if (moduleOptions != null) {
            final Iterator<Option> optionIt = moduleOptions.getOptions().iterator();
            while (optionIt.hasNext()) {
                helpO.addOption(optionIt.next());
            }
        }
        if (actionOptions != null) {
            final Iterator<Option> optionIt = actionOptions.getOptions().iterator();
            while (optionIt.hasNext()) {
                helpO.addOption(optionIt.next());
            }
        }
        if (connectionOptions != null) {
            final Iterator<Option> optionIt = connectionOptions.getOptions().iterator();
            while (optionIt.hasNext()) {
                helpO.addOption(optionIt.next());
            }
        }

        final HelpFormatter formatter = new HelpFormatter();
        final String header = "PdrAdmin Commandline tool help\n\n";
        final String footer = "\nPlease visit https://pdr.example/wiki/ for additional information.";
        formatter.printHelp("pdradmin", header, helpO, footer, true);
    }


    /**
     * Sets _line command line parameters.
     * 
     * @throws Exception
     * @throws IllegalArgumentException
     */
    public final void parseArgs() throws Exception {
        // With no options or no args, nothing is parsed and _line stays null.
        if ((this._options != null) && (this._args != null)) {
            // Unknown options are ignored, so both passes below can parse the full argument array.
            final CommandLineParser parser = new ExtendedGnuParser(true);
            CommandLine cl = null;
            // Parse help, module and action options first
            final PdrOptions helpOptions = new PdrOptions();
            // The first pass only looks for help, module and action, so help is found even when
            // required module options are missing.
            helpOptions.addOption(ARG.PARAM_HELP, false, false);
            helpOptions.addOption(ARG.PARAM_MODULE, true, false);
            helpOptions.addOption(ARG.PARAM_ACTION, true, false);

            CommandLine helpCl = null;

            try {
                helpCl = parser.parse(helpOptions, this._args);
            } catch (final ParseException e) {
                throw new IllegalArgumentException("Could not parse arguments: " + e.getMessage());
            }

            final boolean hasHelpParam = helpCl.hasOption(ARG.PARAM_HELP.getShortOption());
            final boolean hasModuleParam = helpCl.hasOption(ARG.PARAM_MODULE.getShortOption());
            final boolean hasActionParam = helpCl.hasOption(ARG.PARAM_ACTION.getShortOption());

            final String argModule = helpCl.getOptionValue(ARG.PARAM_MODULE.getShortOption());
            final String argAction = helpCl.getOptionValue(ARG.PARAM_ACTION.getShortOption());

            // Every help branch ends the JVM with status 0.
            if (hasHelpParam) {
                // Print All
                if (!hasModuleParam) {
                    if (this.requiresConnection()) {
                        // A ConnectionModule is built only to get its option list.
                        this.printHelp(new ConnectionModule(null).getOptions());
                    } else {
                        this.printHelp();
                    }
                    System.exit(0);
                }
                // Print Module Specific
                else if (hasModuleParam && !hasActionParam) {
                    Module module = null;
                    module = getModule(argModule);

                    if (module.requiresConnection()) {
                        this.printHelp(module.getOptions(), new ConnectionModule(null).getOptions());
                    } else {
                        this.printHelp(module.getOptions());

                    }
                    System.exit(0);
                }
                // Print Action Specific
                else if (hasModuleParam && hasActionParam) {
                    Module module = null;
                    module = getModule(argModule);

                    if (module.requiresConnection()) {
                        this.printHelp(module.getOptions(), module.getActionOptions(argAction),
                                new ConnectionModule(null).getOptions());
                    } else {
                        this.printHelp(module.getOptions(), module.getActionOptions(argAction));
                    }
                    System.exit(0);
                } else {
                    printHelp();
                    System.exit(0);
                }
            }

            CommandLine commandLine = null;

            try {
                // The second pass uses the module's own options. Tokens it does not know are still
                // ignored.
                commandLine = parser.parse(this._options, this._args);
            } catch (final ParseException e) {
                throw new IllegalArgumentException("Could not parse arguments: " + e.getMessage());
            }

            cl = commandLine;

            // check if required options are there
            final Collection<Option> options = this._options.getOptions();
            final Iterator<Option> it = options.iterator();
            while (it.hasNext()) {
                final Option o = it.next();
                // A missing required option is reported by both its short and long name, together
                // with the module name.
                if (!cl.hasOption(o.getOpt()) && o.isRequired()) {

                    throw new IllegalArgumentException("Missing argument '" + o.getOpt() + ", " + o.getLongOpt()
                            + "' in module '" + this.getModuleName() + "'");

                }
            }
            // _line is set only after the required check passes, so parseParams always sees a
            // checked command line.
            this._line = cl;
            this.parseParams();
        }
    }


    /**
     * Returns the module with the given name.
     * 
     * @param moduleName name of selected module
     * @return module selected module
     * @throws Exception e
     * @throws IllegalArgumentException on unknown module
     */
    private static Module getModule(final String moduleName) throws Exception {

        final List<Module> modules = new ArrayList<Module>();
        // A typed null selects the String[] constructor.
        final String[] empty = null;

        try {
            // Each module is built with null arguments only to read its name. Any failure here
            // becomes an Exception with an empty message.
            modules.add(new org.cynerix.pdr.admin.module.userManagement.UserManagementModule(null));
            modules.add(new org.cynerix.pdr.admin.module.validate.XmlValidatorModule(empty));
            modules.add(new org.cynerix.pdr.admin.module.patchModule.ObjectPatchModule(null));
            modules.add(new org.cynerix.pdr.admin.module.upload.UploadModule(null));
            modules.add(new org.cynerix.pdr.admin.module.upload.UploadModule(null));
            modules.add(new org.cynerix.pdr.admin.module.projectManagement.ProjectManagementModule(null));
            modules.add(new org.cynerix.pdr.admin.module.systeminfo.SysteminfoModule(null));
            modules.add(new org.cynerix.pdr.admin.module.export.ExportModule(null));
            modules.add(new org.cynerix.pdr.admin.module.gui.GuiModule(null));
            modules.add(new org.cynerix.pdr.admin.module.ownerManagement.MoveOwnershipModule(null));
            modules.add(new org.cynerix.pdr.admin.module.objectManagement.CheckIDsModule(null));
            modules.add(new org.cynerix.pdr.admin.module.tools.FiletoolsModule(null));
            modules.add(new GetObjectsModule(null));
            modules.add(new GetReferencingObjects(null));
        } catch (final Throwable e) {
            throw new Exception("");
        }
        // Go through the modules to see if the desired is listed.
        for (final Module mod : modules) {
            // The comparison is exact and case sensitive. The first module in list order wins.
            if (moduleName.equals(mod.getModuleName())) {
                return mod;
            }
        }
        throw new IllegalArgumentException("Unknown module specified!");
    }
}

/*
 * Module registered as "gui" whose execution only constructs a View; it reads no parameters and
 * has no action options. It reports that it needs a connection, so MainModule runs a
 * ConnectionModule before it.
 */
package org.cynerix.pdr.admin.module.gui;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.view.View;

/**
 * This module starts the GUI.
 *
 */
public class GuiModule extends Module {

    public GuiModule (String[] args) {
        super(args, "gui");
    }

    @Override
    public final void execute() throws Exception {
        // Constructing the View is the whole action of this module; the reference is never kept.
        @SuppressWarnings("unused")
        View v = new View();
    }

    @Override
    protected void parseParams() throws Exception {
    }

    public static String moduleDescription() {
        return "Starts the GUI.";
    }

    @Override
    protected final Options getActionOptions(String actionName) throws Exception {
        return null;
    }

    @Override
    public final boolean requiresConnection() {
        return true;
    }

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.MacroFrame;

/**
 * Action generates a Macro string for the console application.
 * 
 */
public class MacroAction extends AbstractAction {

  private static final long serialVersionUID = 5056797136818536710L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the MacroFrame to create a console Macro.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public MacroAction(JDesktopPane desktop) {
    // No icon; the label appears in the Options menu, with M as its mnemonic.
    super("Macro for Console", null);
    this.putValue(SHORT_DESCRIPTION, "Create a Configurationmacro "
        + "for a programstart via console.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_M);
    this.desktop = desktop;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Each invocation constructs a fresh MacroFrame on the shared desktop, which builds the start
    // macro for the console application.
    new MacroFrame(desktop);
  }

}

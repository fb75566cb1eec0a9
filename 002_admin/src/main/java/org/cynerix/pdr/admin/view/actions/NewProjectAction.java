package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ProjectFrame;

/**
 * Starts a dialog for creating a new project.
 * 
 */
public class NewProjectAction extends AbstractAction {

  private static final long serialVersionUID = -6408717172151776397L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the ProjectFrame for creating a new project.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public NewProjectAction(JDesktopPane desktop) {
    // No icon; the label appears in the Projects menu, with N as its mnemonic.
    super("New Project", null);
    this.putValue(SHORT_DESCRIPTION, "Create a new project.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_N);
    this.desktop = desktop;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Each invocation constructs a fresh ProjectFrame on the shared desktop; none is reused.
    new ProjectFrame(desktop);
  }

}

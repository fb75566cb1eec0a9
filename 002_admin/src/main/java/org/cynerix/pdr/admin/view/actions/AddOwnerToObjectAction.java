package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.AddOwnerToObjectFrame;

/**
 * Starts a dialog for adding owners to objects.
 * 
 */
public class AddOwnerToObjectAction extends AbstractAction {

  private static final long serialVersionUID = -6372846884005036636L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the AddOwnerToObjectFrame.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public AddOwnerToObjectAction(JDesktopPane desktop) {
    // No icon; the label appears in the Ownermanagement menu, with A as its mnemonic.
    super("Add Owners to Objects", null);
    this.putValue(SHORT_DESCRIPTION, "Add owners to objects.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_A);
    this.desktop = desktop;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Each invocation constructs a fresh frame on the shared desktop; no earlier frame is reused.
    new AddOwnerToObjectFrame(desktop);
  }

}

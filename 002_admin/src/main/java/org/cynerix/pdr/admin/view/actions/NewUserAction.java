package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

/**
 * Action for adding a new user account to the repository
 * 
 */
public class NewUserAction extends AbstractAction {

  private static final long serialVersionUID = 9034712543602899275L;
  private final JDesktopPane desktop;

  /**
   * Action that generates EditUserAction with a new user.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public NewUserAction(JDesktopPane desktop) {
    super("New user", null);
    this.putValue(SHORT_DESCRIPTION, "Create new Useraccount");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_N);

    this.desktop = desktop;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Passing null puts EditUserAction in new-user mode; the original event is handed on
    // unchanged.
    EditUserAction action = new EditUserAction(desktop, null);
    action.actionPerformed(arg0);

  }

}

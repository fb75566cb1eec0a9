/*
 * Menu action labelled Userlist with mnemonic U; each activation constructs a new UserListFrame on
 * the desktop it was given.
 */
package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.view.frames.UserListFrame;

/**
 * Action for listing the users.
 * 
 */
public class ListUsersAction extends AbstractAction {

  private static final long serialVersionUID = -2981306484034696334L;
  private final JDesktopPane desktop;
  private JInternalFrame inFrame;
  private JPanel userPanel;

  /**
   * Action that starts the UserListFrame.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public ListUsersAction(JDesktopPane desktop) {
    super("Userlist", null);
    this.putValue(SHORT_DESCRIPTION, "Shows the userlist for editting.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_U);
    this.desktop = desktop;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // No reference to the frame is kept, so repeated clicks construct separate frames.
    new UserListFrame(desktop);
  }

}

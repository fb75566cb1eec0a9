package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.object.RepUser;
import org.cynerix.pdr.admin.view.frames.EditUserFrame;

/**
 * Action for editing a user account. Either a new user or a selected user will
 * be opened in EditUserFrame().
 * 
 */
public class EditUserAction extends AbstractAction {

  private static final long serialVersionUID = 8725774708119786939L;
  private final JDesktopPane desktop;
  /**
   * null stands for a new user and is passed on to EditUserFrame unchanged.
   */
  private RepUser repUser = null;

  /**
   * Action that opens the frame to edit the user data.
   * 
   * @param desktop
   *        the desktop to open the frame.
   * @param user
   *        the selected user to edit
   */
  public EditUserAction(JDesktopPane desktop, RepUser user) {
    // The label has to be chosen inside the super call, so it tests the parameter, not the field.
    super((user == null) ? "new user" : "edit user", null);
    repUser = user;
    this.desktop = desktop;
    // Description and mnemonic follow the same null test: E for editing, N for a new user.
    if (user != null) {
      this.putValue(SHORT_DESCRIPTION, "Edit userdata.");
      this.putValue(MNEMONIC_KEY, KeyEvent.VK_E);
    } else {
      this.putValue(SHORT_DESCRIPTION, "New User.");
      this.putValue(MNEMONIC_KEY, KeyEvent.VK_N);
    }

  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    new EditUserFrame(desktop, repUser);
  }

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Handles a confirm message when clicking on the exit button.
 * 
 */
public class CloseAction extends AbstractAction {

  private static final long serialVersionUID = -625575064597989310L;
  /**
   * Parent of the confirm dialog and the frame disposed once the user confirms.
   */
  JFrame frame;

  /**
   * Action that closes the application.
   * 
   * @param frame
   *        the root frame that was created in View.java.
   */
  public CloseAction(JFrame frame) {
    super("Close", null);
    this.putValue(SHORT_DESCRIPTION, "Exit program.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_C);
    this.frame = frame;
  }

  /**
   * Opens a confirm dialog asking the user to confirm closing the GUI. If
   * confirmed, shuts down the GUI, else doing nothing.
   */
  @Override
  public final void actionPerformed(ActionEvent arg0) {
    // Dismissing the dialog without choosing returns CLOSED_OPTION, which is treated like No.
    int answer =
        JOptionPane.showConfirmDialog(frame, "Do you really want to exit?", "Exit?",
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    if (answer == JOptionPane.YES_OPTION) {
      // Disposing first releases the frame; System.exit(0) then ends the JVM, including the
      // console loop in View.
      frame.dispose();
      System.exit(0);
    }
  }

}

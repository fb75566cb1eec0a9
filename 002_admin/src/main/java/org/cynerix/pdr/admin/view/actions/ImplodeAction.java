package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ImplodeFrame;

/**
 * Action that starts a dialog for imploding many files to get one file.
 * 
 */
public class ImplodeAction extends AbstractAction {

  private static final long serialVersionUID = 4058638317471127800L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the ImplodeFrame.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public ImplodeAction(JDesktopPane desktop) {
    super("Implode files", null);
    this.desktop = desktop;
    this.putValue(SHORT_DESCRIPTION, "Implode many files to get one file.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_I);
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Each invocation constructs a fresh ImplodeFrame on the shared desktop; none is reused.
    new ImplodeFrame(desktop);
  }

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ExplodeFrame;

/**
 * Action that starts a dialog for exploding one file to get many files.
 * 
 */
public class ExplodeAction extends AbstractAction {

  private static final long serialVersionUID = -6581165075650160640L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the ExplodeFrame.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public ExplodeAction(JDesktopPane desktop) {
    // No icon; the label appears in the File menu, with E as its mnemonic.
    super("Explode files", null);
    this.desktop = desktop;
    this.putValue(SHORT_DESCRIPTION, "Explode one file to get many files.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_E);
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Each invocation constructs a fresh ExplodeFrame on the shared desktop; none is reused.
    new ExplodeFrame(desktop);

  }

}

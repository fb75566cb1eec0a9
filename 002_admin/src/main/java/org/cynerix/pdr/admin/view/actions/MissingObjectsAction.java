package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.MissingObjectsFrame;

/**
 * Action for finding missing objects in objects.
 * 
 */
public class MissingObjectsAction extends AbstractAction {

  private static final long serialVersionUID = 1602732424422885876L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the MissingObjectsFrame.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public MissingObjectsAction(JDesktopPane desktop) {
    // No icon; the label appears in the Objects menu, with M as its mnemonic.
    super("Missing Objects", null);
    this.putValue(SHORT_DESCRIPTION, "Find missing PDR-IDs.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_M);
    this.desktop = desktop;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Each invocation constructs a fresh MissingObjectsFrame on the shared desktop; none is
    // reused.
    new MissingObjectsFrame(desktop);
  }

}

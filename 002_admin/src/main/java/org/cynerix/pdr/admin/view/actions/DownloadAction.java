package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.DownloadFrame;

/**
 * Action for downloading objects from the repository.
 * 
 */
public class DownloadAction extends AbstractAction {

  private static final long serialVersionUID = -1380235154287993833L;
  private final JDesktopPane desktop;

  /**
   * Action that starts the DownloadFrame.
   * 
   * @param desktop
   *        the desktop to open the frame.
   */
  public DownloadAction(JDesktopPane desktop) {
    // No icon; the label appears in the Objects menu, with D as its mnemonic.
    super("Download objects", null);
    this.desktop = desktop;
    this.putValue(SHORT_DESCRIPTION, "Download objects from the repository.");
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_D);

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Each invocation constructs a fresh DownloadFrame on the shared desktop; none is reused.
    new DownloadFrame(desktop);
  }

}

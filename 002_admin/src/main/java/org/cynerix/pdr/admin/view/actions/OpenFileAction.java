/*
 * Shows a chooser for a file or directory. If the user approves, it hands the selection's name to
 * the FileNameSetter and the File itself to the GetFile holder, from which actions such as
 * FindMissingObjectsAction read it.
 */
package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import org.cynerix.pdr.admin.util.FileNameSetter;
import org.cynerix.pdr.admin.util.GetFile;

/**
 * Lets the user choose a file or directory and passes it and its name on.
 * 
 */
public class OpenFileAction extends AbstractAction {

  private static final long serialVersionUID = -5482667196940558456L;
  private final JComponent frame;
  private final GetFile gf;
  private final FileNameSetter fns;

  public OpenFileAction(JComponent frame, FileNameSetter fns, GetFile gf) {
    super("choose file", null);
    this.frame = frame;
    this.gf = gf;
    this.fns = fns;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    JFileChooser fc = new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    int choice = fc.showOpenDialog(frame);
    // Cancelling or an error leaves both the shown name and the stored file unchanged.
    if (choice == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      fns.setFileName(file.getName());
      gf.setFile(file);
    }
  }

}

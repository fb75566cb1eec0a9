/*
 * Follows the same flow as the missing-objects check but prints ids instead of counts. After
 * running a CheckIDsModule over the chosen file on a new thread, it writes each orphaned object id
 * on its own line. Then, only if duplicates exist, it writes a header followed by each duplicate
 * id. Without a chosen file it shows an error dialog and starts nothing.
 */
package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.cynerix.pdr.admin.module.objectManagement.CheckIDsModule;
import org.cynerix.pdr.admin.util.GetFile;

/**
 * Checks the selected file in a background thread and prints the ids of
 * orphaned objects and any duplicate ids.
 * 
 */
public class FindOrphanedObjectsAction extends AbstractAction {

  private static final long serialVersionUID = 3649046513925871381L;
  private final GetFile gf;
  private Observer observer;

  public FindOrphanedObjectsAction(GetFile gf, Observer observer) {
    super("Find orphaned Objects", null);
    this.gf = gf;
    this.observer = observer;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    if (gf.getFile() == null) {
      JOptionPane.showConfirmDialog(null, "Please select a file.", "No file selected!",
          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    } else {
      final CheckIDsModule checkIDs = new CheckIDsModule(gf.getFile(), true);
      checkIDs.addObserver(observer);
      try {
        new Thread(new Runnable() {
          @Override
          public void run() {
            try {
              checkIDs.execute();

              // Ids are printed one per line with no heading before them.
              for (String id : checkIDs.getResultingOrphanedObjectIDs()) {
                System.out.println(id);
              }

              List<String> duplicateIds = checkIDs.getResultingDuplicateObjectIds();

              // Example: duplicates [x, y] print the header, then x and then y. An empty list
              // prints nothing, not even the header.
              if (!duplicateIds.isEmpty()) {
                System.out.println("Duplicate IDs detected! See:");
                for (String duplicate : duplicateIds) {
                  System.out.println(duplicate);
                }
              }
            } catch (Exception e) {
              // A failure in execute or while printing ends this run and shows its message; lines
              // already printed stay in the output.
              JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
                  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
              e.printStackTrace();
            }
          }
        }).start();

      } catch (Exception e) {
        JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
        e.printStackTrace();
      }
    }
  }

}

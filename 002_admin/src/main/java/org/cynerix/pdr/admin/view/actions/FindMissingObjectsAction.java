/*
 * When a file has been chosen, runs a CheckIDsModule over it on a new thread and prints to
 * System.out how many objects reference missing objects and how many duplicate objects it found.
 * With no file it only shows an error dialog. The observer is attached before the thread starts,
 * so any notification sent during execute reaches it.
 */
package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.cynerix.pdr.admin.module.objectManagement.CheckIDsModule;
import org.cynerix.pdr.admin.util.GetFile;

/**
 * Checks the selected file in a background thread and prints how many objects
 * reference missing objects and how many duplicate objects were found.
 * 
 */
public class FindMissingObjectsAction extends AbstractAction {

  private static final long serialVersionUID = -2299152291542635881L;
  private final GetFile gf;
  private final Observer observer;

  public FindMissingObjectsAction(final GetFile gf, final Observer observer) {
    super("Find missing Objects", null);
    this.gf = gf;
    this.observer = observer;
  }

  @Override
  public void actionPerformed(final ActionEvent arg0) {
    if (gf.getFile() == null) {
      JOptionPane.showConfirmDialog(null, "Please select a file.", "No file selected!",
          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    } else {
      // The module takes the file at click time, so choosing another file later does not change a
      // run already started.
      final CheckIDsModule checkIDs = new CheckIDsModule(gf.getFile(), true);
      checkIDs.addObserver(observer);
      try {
        // Exceptions thrown inside run never reach the outer catch; the inner catch handles them.
        // The outer catch covers only creating and starting the thread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            try {
              checkIDs.execute();
              final Map<String, List<String>> objectMap =
                  checkIDs.getResultingMissingObjectIds();

              // Every object has a key; only those listing missing ids are counted.
              int referencing = 0;
              // Example: lists [a], [] and [b, c] give 2, because the empty list belongs to an
              // object with no missing references.
              for (final List<String> missingIds : objectMap.values()) {
                if (!missingIds.isEmpty()) referencing++;
              }
              System.out.println(referencing + " objects are referencing to missing objects.");

              final List<String> duplicateIds = checkIDs.getResultingDuplicateObjectIds();

              System.out.println(duplicateIds.size() + " duplicate objects found.");
            } catch (final Exception e) {
              JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
                  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
              e.printStackTrace();

            }
          }
        }).start();

      } catch (final Exception e) {
        JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
        e.printStackTrace();
      }
    }
  }

}

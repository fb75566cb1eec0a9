/*
 * Builds an internal frame where the user picks an input file, an output directory and whether to
 * make an Archiv-Editor backup, then starts the matching job. The two chooser buttons store the
 * chosen absolute paths in fields and show a shortened form on the button. The explode button
 * reads those fields and the check box at click time. When both paths are set it creates either a
 * ToAEBackup or a FileExploder, registers this frame as its observer and runs its execute on a new
 * thread.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.module.tools.FileExploder;
import org.cynerix.pdr.admin.module.tools.ToAEBackup;
import org.cynerix.pdr.admin.util.LayoutHelper;

/** The ExplodeFrame provides the functionality for selecting an inputfile and an outputdirectory and splits the file. */
public class ExplodeFrame extends ActionFrame {

  /**
   * Null until a file is chosen; while either path is null the explode button only prints a
   * console message.
   */
  private String  inputFilePath;

  private String  outputFilePath;

  /**
   * Read when explode is clicked: ticked runs the backup job, unticked runs the file exploder, and
   * only one of the two is started per click.
   */
  private JCheckBox aeBackup;

  /**
   * Constructor of ExplodeFrame. Builds up the GUI for selecting an inputfile and an outputdirectory and splits the file.
   * @param desktop
   */
  public ExplodeFrame(JDesktopPane desktop) {

    super("Explode a file", desktop);

    GridBagLayout gbl = new GridBagLayout();

    JPanel inputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel outputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel aeL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel inputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel outputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aeF = new JPanel(new FlowLayout(FlowLayout.LEFT));

    // Label panels get fourth argument 0 and chooser panels 1, with the fifth argument giving rows
    // 0, 1 and 2.
    LayoutHelper.setConstraints(gbl, inputL, 1, 1, 0, 0, 1, 1);
    LayoutHelper.setConstraints(gbl, inputF, 1, 1, 1, 0, 1, 1);
    LayoutHelper.setConstraints(gbl, outputL, 1, 1, 0, 1, 1, 1);
    LayoutHelper.setConstraints(gbl, outputF, 1, 1, 1, 1, 1, 1);
    LayoutHelper.setConstraints(gbl, aeL, 1, 1, 0, 2, 1, 1);
    LayoutHelper.setConstraints(gbl, aeF, 1, 1, 1, 2, 1, 1);


    inputL.add(new JLabel("Inputfile"));
    outputL.add(new JLabel("Outputdirectory"));
    aeL.add(new JLabel("Archiv-Editor Backup"));
    aeBackup = new JCheckBox();
    aeF.add(aeBackup);

    // ---File-Chooser-Panel---

    // add button for in-file selection
    final JButton fileInButton = new JButton("choose file");
    fileInButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        // Only files can be picked here; the output button below allows only directories.
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int choice = fc.showOpenDialog(inFrame);
        if (choice == JFileChooser.APPROVE_OPTION) {
          File file = fc.getSelectedFile();
          inputFilePath = file.getAbsolutePath();
          String shortText;
          // Paths longer than 13 characters are cut to their first 13 plus "...":
          // "/home/user/data/file.xml" shows as "/home/user/da...". The full path stays in the
          // field and the tooltip.
          if (inputFilePath.length() > 13) {
            shortText = inputFilePath.substring(0, 13) + "...";
          }
          else {
            shortText = inputFilePath;
          }
          fileInButton.setText(shortText);
          fileInButton.setToolTipText(inputFilePath);
          System.out.println("Inputfile: " + inputFilePath);
        }
      }
    });

    // add button for out-file selection
    final JButton fileOutButton = new JButton("choose directory");
    fileOutButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int choice = fc.showOpenDialog(inFrame);
        // A cancelled dialog leaves the previous path and button text unchanged.
        if (choice == JFileChooser.APPROVE_OPTION) {
          File file = fc.getSelectedFile();
          outputFilePath = file.getAbsolutePath();
          String shortText;
          if (outputFilePath.length() > 13)
            shortText = outputFilePath.substring(0, 13) + "...";
          else
            shortText = outputFilePath;
          fileOutButton.setText(shortText);
          fileOutButton.setToolTipText(outputFilePath);
          System.out.println("Outputdirectory: " + outputFilePath);
        }
      }
    });

    // add buttons to panel
    inputF.add(fileInButton);
    outputF.add(fileOutButton);

    JPanel bgPanel = new JPanel(gbl);
    bgPanel.add(inputL);
    bgPanel.add(outputL);
    bgPanel.add(aeL);
    
    bgPanel.add(inputF);
    bgPanel.add(outputF);
    bgPanel.add(aeF);
    // ---Button-Panel---

    // create button: explode
    final JButton explodeButton = new JButton("explode");
    explodeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent arg0) {
        // Both paths must have been chosen; otherwise nothing runs.
        if (inputFilePath != null && outputFilePath != null) {
          try {
            if (aeBackup.isSelected()) {
              final ToAEBackup toAEBackup = new ToAEBackup(inputFilePath, outputFilePath);
              // The observer is added before the thread starts, so it is attached before execute
              // can run.
              toAEBackup.addObserver(ExplodeFrame.this);
              // The job runs on its own thread and the click returns at once. Exceptions from
              // execute are shown in a dialog; the outer catch covers the constructor alone.
              new Thread(new Runnable() {
                public void run() {
                  try {
                    toAEBackup.execute();
                  } catch (Exception e) {
                    JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                  }
                }
              }).start();
            }
            else {
              final FileExploder fileExploder = new FileExploder(inputFilePath, outputFilePath);
              fileExploder.addObserver(ExplodeFrame.this);
              // Nothing here blocks a second click, so each click starts its own job thread.
              new Thread(new Runnable() {
                public void run() {
                  try {
                    fileExploder.execute();
                  } catch (Exception e) {
                    JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                  }
                }
              }).start();

            }
          } catch (Exception e) {
            JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
          }
        } else {
          System.out.println("No input- or outputpath has been set.");
        }
      }
    });
    this.addButton(explodeButton);

    // The frame's description comes from FileExploder whichever mode is ticked.
    this.setDescription(FileExploder.moduleDescription());

    // ---Layout-and-Design---
    
    aeBackup.setToolTipText("AE-Directory-Structure");

    // add panels
    this.addContentPanel(bgPanel);

    this.show();

  }
}

/*
 * Builds an internal frame where the user picks an input directory and an output file, then runs a
 * FileImploder on them. The chooser buttons store the chosen absolute paths in fields and show a
 * shortened form on the button. The implode button checks that both paths are set, then calls
 * execute directly in the click handler and shows any exception in an error dialog.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.module.tools.FileImploder;
import org.cynerix.pdr.admin.util.LayoutHelper;

/** The ImplodeFrame provides the functionality for selecting an inputdirectory and an outputfile and implodes the files. */
public class ImplodeFrame extends ActionFrame {

  /**
   * Null until a directory is picked; implode needs both this and outputFilePath set.
   */
  private String  inputFilePath;

  private String  outputFilePath;

  /**
   * Constructor of ImplodeFrame.Builds up the GUI for selecting an inputdirectory and an outputfile and implodes all files
   * included in the directorystructure.
   * @param desktop
   */
  public ImplodeFrame(JDesktopPane desktop) {

    super("Implode files", desktop);

    GridBagLayout gbl = new GridBagLayout();

    JPanel inputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel outputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel inputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel outputF = new JPanel(new FlowLayout(FlowLayout.LEFT));

    // Label panels get fourth argument 0 and chooser panels 1, with the fifth argument giving rows
    // 0 and 1.
    LayoutHelper.setConstraints(gbl, inputL, 1, 1, 0, 0, 1, 1);
    LayoutHelper.setConstraints(gbl, inputF, 1, 1, 1, 0, 1, 1);
    LayoutHelper.setConstraints(gbl, outputL, 1, 1, 0, 1, 1, 1);
    LayoutHelper.setConstraints(gbl, outputF, 1, 1, 1, 1, 1, 1);

    inputL.add(new JLabel("Inputfiles"));
    outputL.add(new JLabel("Outputfile"));

    // ---File-Chooser-Panel---

    // add button for in-directory selection
    final JButton fileInButton = new JButton("choose directory");
    fileInButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        // The reverse of ExplodeFrame: the input is a directory here and the output below is a
        // file.
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int choice = fc.showOpenDialog(inFrame);
        if (choice == JFileChooser.APPROVE_OPTION) {
          File file = fc.getSelectedFile();
          inputFilePath = file.getAbsolutePath();
          String shortText;
          // Cut to 13 characters plus "..." for the button, e.g. "/home/user/archive" becomes
          // "/home/user/ar..."; the full path is kept in the field and the tooltip.
          if (inputFilePath.length() > 13) {
            shortText = inputFilePath.substring(0, 13) + "...";
          } else {
            shortText = inputFilePath;
          }
          fileInButton.setText(shortText);
          fileInButton.setToolTipText(inputFilePath);
          System.out.println("Inputdirectory: " + inputFilePath);
        }
      }
    });

    // add button for out-file selection
    final JButton fileOutButton = new JButton("choose file");
    fileOutButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int choice = fc.showOpenDialog(inFrame);
        // A cancelled dialog leaves the previous path and button text unchanged.
        if (choice == JFileChooser.APPROVE_OPTION) {
          File file = fc.getSelectedFile();
          outputFilePath = file.getAbsolutePath();
          String shortText;
          if (outputFilePath.length() > 13) {
            shortText = outputFilePath.substring(0, 13) + "...";
          } else {
            shortText = outputFilePath;
          }
          fileOutButton.setText(shortText);
          fileOutButton.setToolTipText(outputFilePath);
          System.out.println("Outputfile: " + outputFilePath);
        }
      }
    });

    // add buttons to panel
    inputF.add(fileInButton);
    outputF.add(fileOutButton);

    JPanel bgPanel = new JPanel(gbl);
    bgPanel.add(inputL);
    bgPanel.add(outputL);
    bgPanel.add(inputF);
    bgPanel.add(outputF);

    // ---Button-Panel---

    // create button: implode
    final JButton implodeButton = new JButton("implode");
    implodeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent arg0) {
        if (inputFilePath != null && outputFilePath != null) {
          try {
            FileImploder fileImploder = new FileImploder(inputFilePath,
                outputFilePath);
            // Runs on the event thread, unlike ExplodeFrame's jobs, so the frame does not respond
            // until execute returns; no observer is registered.
            fileImploder.execute();
          } catch (Exception e) {
            JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
          }
        } else {
          // With either path unset nothing runs and only a console message is printed.
          System.out.println("No input- or outputpath has been set.");
        }
      }
    });

    this.addButton(implodeButton);

    this.setDescription(FileImploder.moduleDescription());

    // ---Layout-and-Design---

    // add panels
    this.addContentPanel(bgPanel);

    this.show();

  }

}

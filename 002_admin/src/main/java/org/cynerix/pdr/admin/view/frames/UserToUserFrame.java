/*
 * Internal frame that collects the arguments for a SubModAddOwner2All run and starts it when
 * asked. Two file-chooser buttons store absolute paths in inputFilePath and outputFilePath. Three
 * check boxes pick object types, and two text fields hold comma-separated target users and
 * optional source users. Pressing "Move objects" reads this shared state, builds the type list,
 * picks the module constructor by whether source users were given, and calls execute. Rows sit in
 * a two-column GridBagLayout, with right-aligned label panels beside left-aligned input panels.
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
import javax.swing.JTextField;

import org.cynerix.pdr.admin.module.ownerManagement.SubModAddOwner2All;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.utils.PDRType;

public class UserToUserFrame extends ActionFrame {

  /**
   * Absolute path of the chosen input file; it stays null until a file is approved in the chooser,
   * and the move action does nothing while it is null.
   */
  private String inputFilePath;  
  /**
   * Absolute path of the output file, set the same way and also required before the move runs.
   */
  private String outputFilePath;
  
  /**
   * Type filters; the constructor selects all three, so by default every type is passed to the
   * module.
   */
  private JCheckBox typeAo;
  private JCheckBox typeRo;
  private JCheckBox typePo;
  
  /**
   * Comma-separated target user IDs; this field must be non-empty for the move to run.
   */
  private JTextField targetUsers;
  /**
   * Optional comma-separated source user IDs; when left empty, the shorter module constructor
   * without source users is used.
   */
  private JTextField sourceUsers;
  
  public UserToUserFrame(final JDesktopPane desktop){
    super("user to user",desktop);
    final GridBagLayout gbl = new GridBagLayout();
    
    final JPanel inputL = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
    final JPanel outputL = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
    final JPanel typesL = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
    final JPanel targetUsersL = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
    final JPanel sourceUsersL = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
    final JPanel inputF = new JPanel(new FlowLayout( FlowLayout.LEFT ));
    final JPanel outputF = new JPanel(new FlowLayout( FlowLayout.LEFT ));
    final JPanel typesF = new JPanel(new FlowLayout( FlowLayout.LEFT ));
    final JPanel targetUsersF = new JPanel(new FlowLayout( FlowLayout.LEFT ));
    final JPanel sourceUsersF = new JPanel(new FlowLayout( FlowLayout.LEFT ));
    
    // Each label panel and its field panel share the same last integer argument (0 to 4) and
    // differ only in the one before it (0 or 1), matching the order in which the panels are added
    // to bgPanel below.
    LayoutHelper.setConstraints(gbl, inputL, 1, 1, 0, 0, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, inputF, 1, 1, 1, 0, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, outputL, 1, 1, 0, 1, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, outputF, 1, 1, 1, 1, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, typesL, 1, 1,0, 2, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, typesF, 1, 1, 1, 2, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, targetUsersL, 1, 1, 0, 3, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, targetUsersF, 1, 1, 1, 3, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, sourceUsersL, 1, 1, 0, 4, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, sourceUsersF, 1, 1, 1, 4, 1.0, 1.0);
    
    inputL.add(new JLabel("Inputfile:"));
    outputL.add(new JLabel("Outputfile:"));
    typesL.add(new JLabel("Filter types:"));
    targetUsersL.add(new JLabel("To users:"));
    sourceUsersL.add(new JLabel("From users (optional):"));
    
    typeAo = new JCheckBox("Ao");
    typeRo = new JCheckBox("Ro");
    typePo = new JCheckBox("Po");
    typesF.add(typeAo);
    typesF.add(typeRo);
    typesF.add(typePo);
    
    typeAo.setSelected(true);
    typeRo.setSelected(true);
    typePo.setSelected(true);
    
    targetUsers = new JTextField(20);
    targetUsersF.add(targetUsers);
    
    sourceUsers = new JTextField(20);
    sourceUsersF.add(sourceUsers);
    
    final JButton fileInButton = new JButton("choose file");
    fileInButton.addActionListener(new ActionListener(){

      @Override
      public void actionPerformed(final ActionEvent e) {
        // A new chooser is built on each click and limited to plain files, so directories cannot
        // be picked.
        final JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        final int choice = fc.showOpenDialog(inFrame);
        if(choice == JFileChooser.APPROVE_OPTION){
          final File file = fc.getSelectedFile();
          inputFilePath = file.getAbsolutePath();
          String shortText;
          // Paths longer than 13 characters are cut to their first 13 plus "...", so
          // "/home/data/objects.xml" shows as "/home/data/ob..."; the full path stays in the
          // tooltip and in the field.
          if(inputFilePath.length() > 13){
            shortText = inputFilePath.substring(0, 13) + "...";
          } else {
            shortText = inputFilePath;
          }
          fileInButton.setText(shortText);
          fileInButton.setToolTipText(inputFilePath);
          System.out.println("Inputfile: "+inputFilePath);
        }
      }
    });
    
    final JButton fileOutButton = new JButton("choose file");
    fileOutButton.addActionListener(new ActionListener(){

      @Override
      public void actionPerformed(final ActionEvent e) {
        // Mirrors the input chooser but writes outputFilePath and relabels fileOutButton.
        final JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        final int choice = fc.showOpenDialog(inFrame);
        if(choice == JFileChooser.APPROVE_OPTION){
          final File file = fc.getSelectedFile();
          outputFilePath = file.getAbsolutePath();
          String shortText;
          if(outputFilePath.length() > 13){
            shortText = outputFilePath.substring(0, 13) + "...";
          } else {
            shortText = outputFilePath;
          }
          fileOutButton.setText(shortText);
          fileOutButton.setToolTipText(outputFilePath);
          System.out.println("Outputfile: "+outputFilePath);
        }
      }
    });
    
    inputF.add(fileInButton);
    outputF.add(fileOutButton);
    
    final JButton userToUserButton = new JButton("Move objects");
    userToUserButton.addActionListener(new ActionListener(){

      @Override
      public void actionPerformed(final ActionEvent event) {
        // Only the two paths and the target users are checked here; if any is missing, a console
        // message is printed and no dialog appears.
        if(inputFilePath != null && outputFilePath != null && targetUsers.getText().length()>0){
          try{
            // Joins the names of the checked types with commas; with all three boxes checked, the
            // string holds the ASPECT, REFERENCE and PERSON names in that order.
            final StringBuilder types = new StringBuilder();
            if(typeAo.isSelected()) types.append(PDRType.ASPECT.toString()+",");
            if(typeRo.isSelected()) types.append(PDRType.REFERENCE.toString()+",");
            if(typePo.isSelected()) types.append(PDRType.PERSON.toString());
            // no type selected: process all types
            if(types.length() == 0){
              types.append(PDRType.ASPECT.toString()+",");
              types.append(PDRType.REFERENCE.toString()+",");
              types.append(PDRType.PERSON.toString());
            }
            
            final SubModAddOwner2All mod;
            // A non-empty source field selects the five-argument constructor that limits the run
            // to those source users.
            if(sourceUsers.getText().length() > 0){
                mod = new SubModAddOwner2All(inputFilePath, outputFilePath, types.toString(), sourceUsers.getText(), targetUsers.getText());
            }else{
                mod = new SubModAddOwner2All(inputFilePath, outputFilePath, types.toString(), targetUsers.getText());
            }
            mod.execute();
          }catch(final Exception e){
            JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
          }
        }else{
          System.out.println("Not all needed parameters have been set!");
        }
      }
    });
    
    addButton(userToUserButton);
    
    setDescription(SubModAddOwner2All.moduleDescription());
    sourceUsers.setToolTipText("List of source users (PDRID) seperated by ','");
    targetUsers.setToolTipText("List of target users (PDRID) seperated by ','");
    
    // The panels are added only after all their constraints are registered on gbl, which is also
    // this panel's layout manager.
    final JPanel bgPanel = new JPanel(gbl);
    
    bgPanel.add(inputL);
    bgPanel.add(inputF);
    bgPanel.add(outputL);
    bgPanel.add(outputF);
    bgPanel.add(typesL);
    bgPanel.add(typesF);
    bgPanel.add(targetUsersL);
    bgPanel.add(targetUsersF);
    bgPanel.add(sourceUsersL);
    bgPanel.add(sourceUsersF);
    
    addContentPanel(bgPanel);
    show();
    
  }
  
}

/*
 * Swing internal frame that collects an input file, an output file, a comma-separated list of
 * target user IDs and a list of object IDs or ranges, and passes them to SubModAddOwner2Persons
 * when "Add Users" is pressed. The two file buttons store absolute paths in fields, show a
 * shortened path as their label and keep the full path as their tooltip. The form is a four-row
 * GridBag with labels in column 0 and inputs in column 1.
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
import javax.swing.JTextField;

import org.cynerix.pdr.admin.module.ownerManagement.SubModAddOwner2Persons;
import org.cynerix.pdr.admin.util.LayoutHelper;

public class PersonsAndCorrespondingObjectsFrame extends ActionFrame {

	/**
	 * Null until a file is chosen; the Add Users action refuses to run while either path is null.
	 */
	private String inputFilePath;
	private String outputFilePath;
	
	private JTextField targetUsers;
	private JTextField objects;

	public PersonsAndCorrespondingObjectsFrame(JDesktopPane desktop) {
		super("Persons and corresponding Objects", desktop);

		
		GridBagLayout gbl = new GridBagLayout();

		
		JPanel inputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel outputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel targetUsersL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel objectsL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		JPanel inputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel outputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel targetUsersF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel objectsF = new JPanel(new FlowLayout(FlowLayout.LEFT));

		
		// Rows 0 to 3 hold input, output, users and objects; each pairs a right-aligned label cell
		// in column 0 with a left-aligned input cell in column 1.
		LayoutHelper.setConstraints(gbl, inputL, 1, 1, 0, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, inputF, 1, 1, 1, 0, 1.0, 1.0);
		
		LayoutHelper.setConstraints(gbl, outputL, 1, 1, 0, 1, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, outputF, 1, 1, 1, 1, 1.0, 1.0);
		
		LayoutHelper.setConstraints(gbl, targetUsersL, 1, 1, 0, 2, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, targetUsersF, 1, 1, 1, 2, 1.0, 1.0);
		
		LayoutHelper.setConstraints(gbl, objectsL, 1, 1, 0, 3, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, objectsF, 1, 1, 1, 3, 1.0, 1.0);
		
		//Create Labels
		inputL.add(new JLabel("Inputfile:"));
		outputL.add(new JLabel("Outputfile:"));
		targetUsersL.add(new JLabel("To users:"));
		objectsL.add(new JLabel("Objects (pdrPo):"));
		
		//Create text fields
		targetUsers = new JTextField(20);
		targetUsersF.add(targetUsers);
		objects = new JTextField(20);
		objectsF.add(objects);
		
		//Create FileChooser
		
		final JButton fileInButton = new JButton("choose file");
		fileInButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int choice = fc.showOpenDialog(inFrame);
				
				// Only an approved choice changes the path, so cancelling keeps any earlier
				// selection.
				if (choice == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					
					inputFilePath = file.getAbsolutePath();
					
					String shortText ;
					
					// Paths longer than 13 characters are cut to their first 13 plus "...", so a
					// 20-character path shows as 16 characters.
					if(inputFilePath.length() > 13)
						shortText = inputFilePath.substring(0, 13) + "...";
					else
						shortText = inputFilePath;
					
					fileInButton.setText(shortText);
					fileInButton.setToolTipText(inputFilePath);
					
					System.out.println("Inputfile: " + inputFilePath);
				}
					
				}});
		
		final JButton fileOutButton = new JButton("choose file");
		fileOutButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// An open dialog is used here too, so the output file is picked the same way as
				// the input file.
				int choice = fc.showOpenDialog(inFrame);
				
				if (choice == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					
					outputFilePath = file.getAbsolutePath();
					
					String shortText ;
					
					if(outputFilePath.length() > 13)
						shortText = outputFilePath.substring(0, 13) + "...";
					else
						shortText = outputFilePath;
					
					fileOutButton.setText(shortText);
					fileOutButton.setToolTipText(outputFilePath);
					
					System.out.println("Outputfile: " + outputFilePath);
				}
					
				}});
		
		inputF.add(fileInButton);
		outputF.add(fileOutButton);
		
		JButton addUsersButton = new JButton("Add Users");
		addUsersButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event){
								
				// The objects field is not checked, so it may be passed empty; missing parameters
				// are only printed to standard output, and no dialog appears.
				if(inputFilePath == null || outputFilePath == null || targetUsers.getText().length() == 0){
					System.out.println("Not all needed parameters have been set!");
				}
				else{
					try {
						// Any exception from building or running the module is shown in an error
						// dialog with its message.
						new SubModAddOwner2Persons(inputFilePath, outputFilePath, targetUsers.getText(), objects.getText()).execute();			
					} catch (Exception e) {
						JOptionPane.showConfirmDialog(null, e.getMessage(),"ERROR",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
						
						e.printStackTrace();
					}
				}
				
			}
		});
		
		this.addButton(addUsersButton);

		this.setDescription(SubModAddOwner2Persons.moduleDescription());
		objects.setToolTipText("List of objects (PDRID) or ranges seperated by ','");
		targetUsers.setToolTipText("List of target users (PDRID) seperated by ','");
		
		JPanel bgPanel = new JPanel(gbl);
		
		bgPanel.add(inputL);
		bgPanel.add(inputF);
		
		bgPanel.add(outputL);
		bgPanel.add(outputF);
		
		bgPanel.add(targetUsersL);
		bgPanel.add(targetUsersF);
		
		bgPanel.add(objectsL);
		bgPanel.add(objectsF);
		
		this.addContentPanel(bgPanel);
		this.show();
		
	}

}

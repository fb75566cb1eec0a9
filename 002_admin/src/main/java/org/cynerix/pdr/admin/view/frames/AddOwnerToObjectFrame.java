/*
 * Collects an input file, an output file, a comma-separated list of target users and a list of
 * objects or ranges, and hands them to SubModAddOwner2Range when Add Users is pressed. The two
 * file choosers store absolute paths in fields that the Add Users handler reads later, so nothing
 * runs until both paths are chosen and the users field holds at least one character. The module
 * runs on a new thread with this frame registered as its observer, so any Progress it reports
 * reaches the inherited update method and its monitor.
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

import org.cynerix.pdr.admin.module.ownerManagement.SubModAddOwner2Range;
import org.cynerix.pdr.admin.util.LayoutHelper;

/**
 * The AddOwnerToObjectFrame extends ActionFrame and adds owners to any object range.
 * A ObjectRange could be a project.
 * The module is executed in a separate Thread.
 *
 */

public class AddOwnerToObjectFrame extends ActionFrame{
	/**
	 * Both paths stay null until a file is chosen; a later choice simply overwrites the earlier
	 * path.
	 */
	private String inputFilePath, outputFilePath;
	private JTextField targetUsers, objects;
	
	
	/**
	 * Instantiates a new adds the owner to object frame.
	 *
	 * @param desktop the desktop
	 */
	public AddOwnerToObjectFrame(JDesktopPane desktop) {
		super("Add Owners to Objects", desktop);
		
		// The grid bag is shared by all eight panels; each label panel and its field panel get
		// constraints that differ only in the fourth argument (0 or 1), and each pair has its own
		// fifth argument from 0 to 3.
		GridBagLayout gbl = new GridBagLayout();
		JPanel inputL, outputL, targetUsersL, objectsL, inputF, outputF, targetUsersF, objectsF;
		inputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		outputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		targetUsersL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		objectsL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		inputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		outputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		targetUsersF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		objectsF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		LayoutHelper.setConstraints(gbl, inputL, 1,1,0,0,1.0,1.0);
		LayoutHelper.setConstraints(gbl, inputF, 1,1,1,0,1.0,1.0);
		LayoutHelper.setConstraints(gbl, outputL, 1,1,0,1,1.0,1.0);
		LayoutHelper.setConstraints(gbl, outputF, 1,1,1,1,1.0,1.0);
		LayoutHelper.setConstraints(gbl, targetUsersL, 1,1,0,2,1.0,1.0);
		LayoutHelper.setConstraints(gbl, targetUsersF, 1,1,1,2,1.0,1.0);
		LayoutHelper.setConstraints(gbl, objectsL, 1,1,0,3,1.0,1.0);
		LayoutHelper.setConstraints(gbl, objectsF, 1,1,1,3,1.0,1.0);
		
		inputL.add(new JLabel("Inputfile:"));
		outputL.add(new JLabel("Outputfile:"));
		targetUsersL.add(new JLabel("To users:"));
		objectsL.add(new JLabel("Objects:"));
		targetUsers = new JTextField(20);
		targetUsersF.add(targetUsers);
		objects = new JTextField(20);
		objectsF.add(objects);
		
		final JButton fileInButton = new JButton("choose file");
		fileInButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new chooser is built on every click, so it does not remember the directory
				// used last time.
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int choice = fc.showOpenDialog(inFrame);
				if (choice == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					inputFilePath = file.getAbsolutePath();
					String shortText;
					// Long paths are cut for the button label, e.g. "/home/data/in.xml" (17 chars)
					// shows as "/home/data/in..."; the full path stays in the tooltip.
					if (inputFilePath.length() > 13)
						shortText = inputFilePath.substring(0,13) + "...";
					else shortText = inputFilePath;
					fileInButton.setText(shortText);
					fileInButton.setToolTipText(inputFilePath);
					System.out.println("Inputfile: " + inputFilePath);
				}
			}
		});
		
		final JButton fileOutButton = new JButton("choose file");
		fileOutButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int choice = fc.showOpenDialog(inFrame);
				if (choice == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					outputFilePath = file.getAbsolutePath();
					String shortText;
					if (outputFilePath.length() > 13)
						shortText = outputFilePath.substring(0,13) + "...";
					else shortText = outputFilePath;
					fileOutButton.setText(shortText);
					fileOutButton.setToolTipText(outputFilePath);
					System.out.println("Outputfile: " + outputFilePath);
				}
			}
		});
		
		inputF.add(fileInButton);
		outputF.add(fileOutButton);
		
		JButton addUsersButton = new JButton("Add Users");
		addUsersButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				// The objects field may be empty; only the two paths and a non-empty users text
				// are required.
				if (inputFilePath != null && outputFilePath != null &&
						targetUsers.getText().length() > 0) {
					// Both texts are read at click time and passed as raw strings; this frame does
					// no splitting or checking of the lists.
					final SubModAddOwner2Range addOwner = new SubModAddOwner2Range(inputFilePath, outputFilePath,
							targetUsers.getText(), objects.getText());
					// The observer is registered before the thread starts, so no progress sent
					// from execute is missed.
					addOwner.addObserver(AddOwnerToObjectFrame.this);
					
					try {
						// Running execute on its own thread keeps the Swing event thread free, so
						// the frame and the progress monitor stay responsive.
						new Thread(new Runnable() {
						    public void run() {
								try {
									addOwner.execute();
								} catch (Exception e) {
									// Failures inside execute are caught here on the worker thread
									// and shown in a dialog with no parent frame; they never reach
									// the outer catch.
									JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
									e.printStackTrace();
								}
						    }
						}).start();
						
					} catch (Exception e1) {
						// Only a failure while creating or starting the thread reaches this catch.
						JOptionPane.showConfirmDialog(null, e1.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					}
					
				} else {
					// Missing input is reported only on the console; the user sees no dialog.
					System.out.println("Not all needed parameters have been set!");
				}
			}

			

		});
		
		addButton(addUsersButton);
		// The module description becomes the tooltip of the inherited help button.
		setDescription(SubModAddOwner2Range.moduleDescription());
		
		objects.setToolTipText("List of objects (PDRID) or ranges seperated by ','");
		targetUsers.setToolTipText("List of target users (PDRID) seperated by ','");
		
		/** SET BACKGROUND */
		JPanel bgPanel = new JPanel(gbl);
		bgPanel.add(inputL);
		bgPanel.add(inputF);
		bgPanel.add(outputL);
		bgPanel.add(outputF);
		bgPanel.add(targetUsersL);
		bgPanel.add(targetUsersF);
		bgPanel.add(objectsL);
		bgPanel.add(objectsF);
		
		/* Show frame */	
		addContentPanel(bgPanel);
		// show packs the frame and adds it to the desktop, so all panels must be in place before
		// this call.
		show();
	}
}

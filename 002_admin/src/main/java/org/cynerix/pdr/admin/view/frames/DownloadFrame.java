/*
 * Exports the objects of one selected project, either the whole project or one PDRType between two
 * numeric IDs, to a path the user picks. The constructor loads the project list into a combo box,
 * keeping a parallel array of project ids, and builds a grid whose type and range rows are added
 * only while "Specific range" is selected. Pressing Download checks the path and the project,
 * builds SubModExportProject or SubModExportRange from the current inputs, registers this frame as
 * observer and runs the module on a new thread, so reported Progress is shown by the inherited
 * monitor.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.cynerix.pdr.admin.module.export.SubModExportProject;
import org.cynerix.pdr.admin.module.export.SubModExportRange;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.utils.PDRType;

/**
 * The DownloadFrame extends ActionFrame and exports the objects of a
 * project, either all of them or a range of one type, into a directory.
 *
 */

public class DownloadFrame extends ActionFrame{
	/**
	 * The array runs parallel to the combo entries: index i of projectBox holds the label for
	 * projectIDs[i], which is how the download handler turns the selected index into a project id.
	 */
	private int[] projectIDs;
	/**
	 * projectBox starts as an empty combo, so if loading projects throws, getSelectedIndex returns
	 * -1 and Download shows "No project selected!" instead of failing.
	 */
	private JComboBox projectBox = new JComboBox(), typeBox;
	private String outputFilePath;
	
	/**
	 * Instantiates a new download frame.
	 *
	 * @param desktop the desktop
	 */
	public DownloadFrame(final JDesktopPane desktop) {
		super("Download objects", desktop);
	
		GridBagLayout gbl = new GridBagLayout();
		JPanel projectPanel, filePanelL, filePanel, chooseRangePanel, chooseAllPanel, typePanelL, typePanel,
				rangePanelL, rangePanel;
		projectPanel = new JPanel(new BorderLayout());
		filePanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		chooseRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		chooseAllPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		typePanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		typePanel = new JPanel(new BorderLayout());
		rangePanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		rangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
		
		LayoutHelper.setConstraints(gbl, projectPanel, 2,1,0,0,1.0,1.0);
		LayoutHelper.setConstraints(gbl, filePanelL, 1,1,0,1,1.0,1.0);
		LayoutHelper.setConstraints(gbl, filePanel, 1,1,1,1,1.0,1.0);
		LayoutHelper.setConstraints(gbl, chooseRangePanel, 1,1,0,2,1.0,1.0);
		LayoutHelper.setConstraints(gbl, chooseAllPanel, 1,1,1,2,1.0,1.0);
		
		try {
			// The order comes from the id list and the names from the map; the label puts element
			// 1 before element 0, e.g. id 7 with {"a","b"} becomes "7 - b (a)".
			List<Integer> projectIds = PaDReHelper.getProjectIds();
			Map<Integer, String[]> projects = PaDReHelper.getProjectIdsAndNames();
			String[] projectList = new String[projects.size()];
			projectIDs = new int[projects.size()];
			int i = 0;
			for (int projectId : projectIds) {
				String[] projectName = projects.get(projectId);
				projectList[i] = projectId + " - " + projectName[1] + " (" + projectName[0] + ")";
				projectIDs[i] = projectId;
				i++;
			}
	
			projectBox = new JComboBox(projectList);
			projectPanel.add(projectBox, BorderLayout.CENTER);
			// The first project is preselected so a project is chosen without user action.
			if (projectList.length > 0) {
				projectBox.setSelectedIndex(0);
			}
	
		} catch (PadreCommandException e) {
			// On a load failure the warning is shown and the frame is still built, without a
			// usable project list.
			JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
			e.printStackTrace();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
			e.printStackTrace();
		}
		
		typePanelL.add(new JLabel("Type:"));
		// The type combo offers every PDRType constant but is read only in range mode.
		typeBox = new JComboBox(PDRType.values());
		typePanel.add(typeBox);
	
		filePanelL.add(new JLabel("Path:"));
		
		/* output */
		final JButton fileOutButton = new JButton("choose directory");
		fileOutButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					JFileChooser fc = new JFileChooser();
					// A directory for all objects, a new xml or txt file for a specific range.
					fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					int choice = fc.showOpenDialog(inFrame);
					if (choice == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						outputFilePath = file.getAbsolutePath();
						String shortText;
						// Long paths are cut to nine characters plus "...", e.g. "/home/data/out"
						// (14 chars) shows as "/home/dat..."; "/tmp/export" (11 chars) is shown
						// whole.
						if (outputFilePath.length() > 12)
							shortText = outputFilePath.substring(0,9) + "...";
						else shortText = outputFilePath;
						fileOutButton.setText(shortText);
						fileOutButton.setToolTipText(outputFilePath);
						System.out.println("Outputfile: " + outputFilePath);
					}
				}
			});
			
			filePanel.add(fileOutButton);
		
		rangePanelL.add(new JLabel("Range:"));
		
		// The range bounds are free text and are parsed only when Download is pressed.
		final JTextField rangeFieldFrom = new JTextField(9);
		final JTextField rangeFieldTo = new JTextField(9);
		
		rangePanel.add(rangeFieldFrom);
		rangePanel.add(new JLabel(" - "));
		rangePanel.add(rangeFieldTo);
	
		// Grouping makes the two modes exclusive; the download handler treats anything other than
		// allButton as range mode.
		ButtonGroup group = new ButtonGroup();
		final JRadioButton rangeButton = new JRadioButton("Specific range");
		final JRadioButton allButton = new JRadioButton("All objects");
	
		group.add(allButton);
		group.add(rangeButton);
		
		chooseAllPanel.add(allButton);
		chooseRangePanel.add(rangeButton);
		
		JButton downloadButton = new JButton("Download");
		downloadButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The path is checked before the project, so with neither set only the file
				// message appears.
				if (outputFilePath == null || outputFilePath.length() < 1) {
					JOptionPane.showConfirmDialog(null, "Please select a file.", "No file selected!", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				} else if (projectBox.getSelectedIndex() < 0) {
					JOptionPane.showConfirmDialog(null, "Please select a project.", "No project selected!", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						/** Start export */
						if (allButton.isSelected()) {
							// In this mode the type and range fields are ignored and the whole
							// selected project is exported.
							final SubModExportProject exportProject = new SubModExportProject(outputFilePath, projectIDs[projectBox.getSelectedIndex()]);
							exportProject.addObserver(DownloadFrame.this);
							new Thread(new Runnable() {
							    public void run() {
									try {
										exportProject.execute();
									} catch (Exception e) {
										JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
										e.printStackTrace();
									}
							    }
							}).start();
						} else {
							// Both bounds go through Integer.parseInt on the event thread, so an
							// empty or non-numeric field throws NumberFormatException before any
							// thread starts, and the outer catch shows it.
							final SubModExportRange exportRange = new SubModExportRange(outputFilePath,
									projectIDs[projectBox.getSelectedIndex()], Integer.parseInt(rangeFieldFrom.getText()),
									Integer.parseInt(rangeFieldTo.getText()), (PDRType)typeBox.getSelectedItem());
							exportRange.addObserver(DownloadFrame.this);
							
							new Thread(new Runnable() {
							    public void run() {
									try {
										exportRange.execute();
									} catch (Exception e) {
										JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
										e.printStackTrace();
									}
							    }
							}).start();
						}
					} catch (Exception e1) {
						// This catch sees parse and constructor failures; errors inside execute
						// are handled within each worker thread.
						JOptionPane.showConfirmDialog(null, e1.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					}
				}
			}
		});
		addButton(downloadButton);
		
		/** SET BACKGROUND */
		JPanel bgPanel = new JPanel(gbl);
		bgPanel.add(projectPanel);
		bgPanel.add(filePanelL);
		bgPanel.add(filePanel);
		bgPanel.add(chooseAllPanel);
		bgPanel.add(chooseRangePanel);
		
		rangeFieldFrom.setToolTipText("From ID");
		rangeFieldTo.setToolTipText("To ID");
	
		// The initial help text matches the default "All objects" mode.
		setDescription(SubModExportProject.moduleDescription());
		
		// Removing the range rows hides them; Container.remove does nothing for a component that
		// was never added, so repeated clicks are harmless.
		allButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setDescription(SubModExportProject.moduleDescription());
				bgPanel.remove(typePanel);
				bgPanel.remove(typePanelL);
				bgPanel.remove(rangePanel);
				bgPanel.remove(rangePanelL);
				inFrame.pack();
				inFrame.repaint();
			}
		});
		// Re-adding a component already in bgPanel moves it rather than duplicating it, so
		// clicking this button again keeps one copy of each row.
		rangeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setDescription(SubModExportRange.moduleDescription());
				bgPanel.add(typePanel);
				bgPanel.add(typePanelL);
				bgPanel.add(rangePanel);
				bgPanel.add(rangePanelL);
				LayoutHelper.setConstraints(gbl, typePanelL, 1,1,0,3,1.0,1.0);
				LayoutHelper.setConstraints(gbl, typePanel, 1,1,1,3,1.0,1.0);
				LayoutHelper.setConstraints(gbl, rangePanelL, 1,1,0,4,1.0,1.0);
				LayoutHelper.setConstraints(gbl, rangePanel, 1,1,1,4,1.0,1.0);
				inFrame.pack();
				inFrame.repaint();
			}
		});
		
		// setSelected does not fire the action listeners, so the range rows simply stay unadded,
		// matching the initial layout.
		allButton.setSelected(true);
		
		// The content panel must be in place before show packs the frame.
		addContentPanel(bgPanel);
		show();
	}
}

package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.module.patchModule.ObjectPatchModule;
import org.cynerix.pdr.admin.module.patchModule.Strategy;
import org.cynerix.pdr.admin.util.LayoutHelper;

/**
 * Frame for patching objects: choose an input, an output file and a strategy, then run
 * ObjectPatchModule.
 */
public class PatchFrame extends ActionFrame
{
	/**
	 * Both stay null until chosen in their dialogs; the patch button does nothing until both are
	 * set.
	 */
	private String inputFilePath;
	private String outputFilePath;

	public PatchFrame(JDesktopPane desktop)
	{
		super("patch objects", desktop);
		
		// Layout for the button-panel
		GridBagLayout gbl = new GridBagLayout();
		final JPanel inputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JPanel outputL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JPanel inputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		final JPanel outputF = new JPanel(new FlowLayout(FlowLayout.LEFT));
		final JPanel stratL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JPanel stratList = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// list of available patch Strategies
		final Strategy[] patchStrategies = Strategy.getPatchStrategies();
		final JComboBox patchList = new JComboBox(patchStrategies);
		// Preselecting the first entry keeps getSelectedIndex from returning -1 at patch time. If
		// getPatchStrategies returns an empty array, this throws IllegalArgumentException.
		patchList.setSelectedIndex(0);
		
		// set the layout to the different Panels
		LayoutHelper.setConstraints(gbl, inputL, 1, 1, 0, 0, 1, 1);
		LayoutHelper.setConstraints(gbl, inputF, 1, 1, 1, 0, 1, 1);
		LayoutHelper.setConstraints(gbl, outputL, 1, 1, 0, 1, 1, 1);
		LayoutHelper.setConstraints(gbl, outputF, 1, 1, 1, 1, 1, 1);
		LayoutHelper.setConstraints(gbl, stratL, 1, 1, 0, 2, 1, 1);
		LayoutHelper.setConstraints(gbl, stratList, 1, 1, 1, 2, 1, 1);

		// Add labels for input- and outputfile
		inputL.add(new JLabel("Inputfile"));
		outputL.add(new JLabel("Outputfile"));

		final JButton fileInButton = new JButton("choose file");
		// add button to choose data
		fileInButton.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// create new filechooser
				JFileChooser fc = new JFileChooser();
				// The input may be a directory as well as a single file, while the output must be
				// a file.
				fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

				// start dialog
				int choice = fc.showOpenDialog(inFrame);
				if (choice == JFileChooser.APPROVE_OPTION)
				{
					File file = fc.getSelectedFile();
					inputFilePath = file.getAbsolutePath();
					String shortText;
					// The button shows the first 13 characters plus "...", and the full path goes
					// in the tooltip. For example, "/home/data/objects.xml" becomes
					// "/home/data/ob...".
					if (inputFilePath.length() > 13)
					{
						shortText = inputFilePath.substring(0, 13) + "...";
					}
					else
					{
						shortText = inputFilePath;
					}
					fileInButton.setText(shortText);
					fileInButton.setToolTipText(inputFilePath);
					System.out.println("Inputfile: " + inputFilePath);
				}
			}

		});
		
		final JButton fileOutButton = new JButton("choose file");
		// add button to choose data
		fileOutButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// create new filechooser
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

				// start dialog
				int choice = fc.showOpenDialog(inFrame);
				if (choice == JFileChooser.APPROVE_OPTION)
				{
					File file = fc.getSelectedFile();
					outputFilePath = file.getAbsolutePath();
					String shortText;
					if (outputFilePath.length() > 13)
					{
						shortText = outputFilePath.substring(0, 13) + "...";
					}
					else
					{
						shortText = outputFilePath;
					}
					fileOutButton.setText(shortText);
					fileOutButton.setToolTipText(outputFilePath);
					System.out.println("Outputfile: " + outputFilePath);
				}
			}

		});
		// add buttons to labels
		inputF.add(fileInButton);
		outputF.add(fileOutButton);

		JButton patchButton = new JButton("patch");

		// add button to call command to patch Objects
		patchButton.addActionListener( new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// if both input- and outputpath is given: try to patch objects!
				if (inputFilePath != null && outputFilePath != null)
				{
					try
					{
						// The combo box was built from patchStrategies, so its selected index
						// addresses the same array.
						new ObjectPatchModule(inputFilePath, outputFilePath, patchStrategies[patchList.getSelectedIndex()]).execute();
					}
					catch (Exception e)
					{
						// Errors are shown in a dialog and the chosen paths are kept, so the patch
						// can be retried.
						JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
						e.printStackTrace();
					}
				}
				else
				{
					System.out.println("No input- or outputpath has been set.");
				}
			}
			
		});
		
		// add button to frame to start the patching
		addButton(patchButton);

		// add component for choosing the patch Strategy
		stratL.add(new JLabel("Patch-Strategy:"));
		stratList.add(patchList);
	
		// set tooltips and description
		fileInButton.setToolTipText("Objects to be patched");
		// These initial tooltips are replaced by the full path once a file is chosen.
		fileOutButton.setToolTipText("Patched Objects");
		patchButton.setToolTipText("Patch the Objects!");
		setDescription(ObjectPatchModule.moduleDescription());
		
		// needs a container object and panel-frame
		JPanel bgPanel = new JPanel(gbl);

		// add all components to the background-panel
		bgPanel.add(inputL);
		bgPanel.add(outputL);
		bgPanel.add(inputF);
		bgPanel.add(outputF);
		bgPanel.add(stratL);
		bgPanel.add(stratList);

		// add background to the frame
		addContentPanel(bgPanel);
		// show frame
		show();
	}

}

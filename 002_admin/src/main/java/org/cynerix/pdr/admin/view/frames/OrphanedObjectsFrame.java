package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.module.objectManagement.CheckIDsModule;
import org.cynerix.pdr.admin.util.FileNameSetter;
import org.cynerix.pdr.admin.util.GetFile;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.view.actions.FindOrphanedObjectsAction;
import org.cynerix.pdr.admin.view.actions.OpenFileAction;

/**
 * Opens a frame with an option to find Orphaned Objects in a given valid xml
 * file.
 * 
 */
public class OrphanedObjectsFrame extends ActionFrame implements
		FileNameSetter
{
	private final JLabel fileText;

	/**
	 * Creates a frame.
	 * 
	 * @param desktop
	 *            : The desktop for the frame.
	 */
	public OrphanedObjectsFrame(JDesktopPane desktop)
	{
		super("Find orphaned Objects", desktop);

		// for the button-panel
		GridBagLayout gbl = new GridBagLayout();
		JPanel fileL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel fileB = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Row 0: the label goes in column 0, and the file button and chosen name go in column 1.
		LayoutHelper.setConstraints(gbl, fileL, 1, 1, 0, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, fileB, 1, 1, 1, 0, 1.0, 1.0);

		// Add label
		fileL.add(new JLabel("Data / File:"));

		// label for display the name of, later selected, file
		fileText = new JLabel();
		// The open action stores the chosen file here and the find action reads it, so both must
		// get this same instance.
		GetFile gf = new GetFile();

		// add button to choose data
		JButton fileButton = new JButton(new OpenFileAction(inFrame, this, gf));

		// Keeps the label's font face and style but uses 10 points, so long file names stay
		// compact.
		fileText.setFont(new Font(fileText.getFont().getFontName(), fileText
				.getFont().getStyle(), 10));
		fileB.add(fileButton);
		fileB.add(fileText);

		// add button to find orphaned objects
		JButton findOrphanedObjectsButton = new JButton(new FindOrphanedObjectsAction(gf,
				this));

		// set Tooltip
		fileButton.setToolTipText("Objects");

		// set window description
		setDescription(CheckIDsModule.moduleDescription());

		// add button to frame
		addButton(findOrphanedObjectsButton);

		// needs a container object and panel-frame
		JPanel bgPane = new JPanel(gbl);
		bgPane.add(fileL);
		bgPane.add(fileB);

		// Hidden until a file is chosen; setFileName makes it visible.
		fileText.setVisible(false);
		// add panel to frame
		addContentPanel(bgPane);
		// show frame
		show();
	}

	@Override
	public void setFileName(String filename)
	{
		fileText.setText(filename);
		fileText.setVisible(true);
		// Resizes the frame so that the newly shown label and its text fit.
		inFrame.pack();
	}
}

package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.args.CLOProjectId;
import org.cynerix.pdr.admin.module.upload.UploadModule;
import org.cynerix.pdr.admin.util.FileNameSetter;
import org.cynerix.pdr.admin.util.GetFile;
import org.cynerix.pdr.admin.util.IntWrapper;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.admin.view.actions.OpenFileAction;
import org.cynerix.pdr.admin.view.actions.UploadAction;
import org.cynerix.pdr.padre.PadreCommandException;

/**
 * The class UploadFrame extends from ActionFrame and uploads the objects of a
 * chosen file into a chosen project.
 */

public class UploadFrame extends ActionFrame implements FileNameSetter
{

	/** fileText is the label next to the fileButton */
	private final JLabel fileText;

	/** project is the id of the project the objects belong to */
	private IntWrapper project = new IntWrapper();

	/**
	 * constructor builds the panels and buttons and sets them into the
	 * GridBagLayout
	 * 
	 * @param desktop
	 *            is a reference to the JDesktopPane
	 */
	public UploadFrame(JDesktopPane desktop)
	{
		super("Upload Objects", desktop);
		// projects
		List<Integer> projects = new ArrayList<Integer>();
		try
		{
			projects = PaDReHelper.getProjectIds();
		}
		catch (PadreCommandException e)
		{
			e.printStackTrace();
		}
		// If loading the ids fails, projects stays the empty list created above.
		final Integer[] projectsArray = projects.toArray(new Integer[projects.size()]);
		final JComboBox projectList = new JComboBox(projectsArray);
		// The listener is added before setSelectedIndex(0), because JComboBox fires an action
		// event on that call, which stores the first project id into project.
		projectList.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent arg0)
			{
				// The combo index maps straight into projectsArray, since the box was built from
				// that array.
				project.setValue(projectsArray[projectList.getSelectedIndex()]);
			}
		});
		if (projectsArray.length > 0)
		{
			projectList.setSelectedIndex(0);
		}
		GridBagLayout gbl = new GridBagLayout();
		JPanel fileL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel fileB = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel projectsL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel projectsI = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel stratL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel stratList = new JPanel(new FlowLayout(FlowLayout.LEFT));
		LayoutHelper.setConstraints(gbl, fileL, 1, 1, 0, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, fileB, 1, 1, 1, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, projectsL, 1, 1, 0, 1, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, projectsI, 1, 1, 1, 1, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, stratL, 1, 1, 0, 2, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, stratList, 1, 1, 1, 2, 1.0, 1.0);
		fileL.add(new JLabel("Data / File:"));
		fileText = new JLabel();
		GetFile gf = new GetFile();
		JButton fileButton = new JButton(new OpenFileAction(inFrame, this, gf));
		// Keeps the label's font name and style and only sets the size to 10 points.
		fileText.setFont(new Font(fileText.getFont().getFontName(), fileText.getFont().getStyle(), 10));
		fileB.add(fileButton);
		fileB.add(fileText);
		// UploadAction gets the same GetFile as OpenFileAction and the same IntWrapper as the
		// combo listener. This is how it sees the chosen file and project.
		JButton uploadButton = new JButton(new UploadAction(gf, project, this));
		addButton(uploadButton);
		projectsL.add(new JLabel("Project:"));
		projectsI.add(projectList);
		projectList.setToolTipText(new CLOProjectId().getDescription());
		fileButton.setToolTipText("Objects");
		setDescription(UploadModule.moduleDescription());
		JPanel bgPane = new JPanel(gbl);
		bgPane.add(fileL);
		bgPane.add(fileB);
		bgPane.add(projectsL);
		bgPane.add(projectsI);
		bgPane.add(stratL);
		bgPane.add(stratList);
		// The file label stays hidden until setFileName gives it text.
		fileText.setVisible(false);
		addContentPanel(bgPane);
		show();
	}

	/**
	 * setFileName sets the name of the file into the label next to fileButton.
	 * 
	 * @param filename
	 *            is the filename
	 */
	public void setFileName(final String filename)
	{
		fileText.setText(filename);
		fileText.setVisible(true);
		// pack resizes the frame to fit the newly shown label.
		inFrame.pack();
	}

}

package org.cynerix.pdr.admin.view.frames;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.cynerix.pdr.admin.args.CLOProjectLongName;
import org.cynerix.pdr.admin.args.CLOProjectShortName;
import org.cynerix.pdr.admin.module.projectManagement.SubModProjectEdit;
import org.cynerix.pdr.admin.object.ProjectName;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.util.PaDReHelper;

/**
 * The Class EditProjectFrame.
 * This frame allows to modify a project name.
 *
 */
public class EditProjectFrame extends ActionFrame {

/** The id. */
private final int projectId;

/** The project long name. */
private String projectLongName = "";

/** The project short name. */
private String projectShortName = "";

/** The project long name field. */
private final JTextField projectLongNameField;

/** The project short name field. */
private final JTextField projectShortNameField;

	/**
 * Instantiates a new edit project frame.
 *
 * @param desktop the desktop
 * @param projectId the project id
 */
public EditProjectFrame(final JDesktopPane desktop, final int projectId) {
		super("Edit project", desktop);
		projectLongNameField = new JTextField(20);
		projectShortNameField = new JTextField(20);
		this.projectId = projectId;
		/**
		 * load project names
		 */
		try {
			// If the names cannot be loaded the error is only printed and both fields start empty.
			ProjectName names = new ProjectName(PaDReHelper.getProjectName(projectId));
			this.projectShortName = names.getShortName();
			this.projectLongName = names.getLongName();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Fields are filled before the layout is built, so pack sizes them with the loaded names.
		projectLongNameField.setText(projectLongName);
		projectShortNameField.setText(projectShortName);
		
		GridBagLayout gbl = new GridBagLayout();
		/* Define Components which sets the project parameters */
		final JPanel projectLongNameL = new JPanel();
		JPanel projectLongNameE = new JPanel();
		JPanel projectShortNameL = new JPanel();
		JPanel projectShortNameE = new JPanel();
		// Long name in row 0, short name in row 1; labels in column 0, fields in column 1.
		LayoutHelper.setConstraints(gbl, projectLongNameL, 1, 1, 0, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, projectLongNameE, 1, 1, 1, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, projectShortNameL, 1, 1, 0, 1, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, projectShortNameE, 1, 1, 1, 1, 1.0, 1.0);
		
		/* save button */
		JButton saveButton = new JButton("save");
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Runs on the event thread and registers no observer, so no progress monitor
					// appears; any failure is shown as a warning dialog and the frame stays open.
					SubModProjectEdit edit = new SubModProjectEdit(projectId, projectLongNameField.getText(), projectShortNameField.getText());
					edit.execute();
				} 
				catch (Exception e1) {
					JOptionPane.showMessageDialog(null, e1.getMessage(),"ERROR", JOptionPane.WARNING_MESSAGE);
					e1.printStackTrace();
				}
				
			}
			
		});
		
		/* fill the label and field panels */
		projectLongNameL.add(new JLabel("Projectname (long):"));
		projectLongNameE.add(projectLongNameField);
		
		projectShortNameL.add(new JLabel("Projectname (short):"));
		projectShortNameE.add(projectShortNameField);
		
		addButton(saveButton);

		/* tooltips of the name fields */
		projectLongNameField.setToolTipText(new CLOProjectLongName().getDescription());
		projectShortNameField.setToolTipText(new CLOProjectShortName().getDescription());
		
		/* Description of this module at help button */
		setDescription(SubModProjectEdit.moduleDescription());

		/* Layout frame */
		JPanel bgPane = new JPanel(gbl);
		bgPane.add(projectLongNameL);
		bgPane.add(projectLongNameE);
		bgPane.add(projectShortNameL);
		bgPane.add(projectShortNameE);
		addContentPanel(bgPane);

		// Shown last so the frame is packed with all rows and the save button in place.
		show();
		
	}
}

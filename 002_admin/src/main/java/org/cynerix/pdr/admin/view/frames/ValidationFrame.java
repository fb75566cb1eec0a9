/*
 * Frame that lets the user pick a data file and run an XML validation action on it. A single
 * GetFile instance is shared by the open-file action and the validate action, which ties the
 * chosen file to the validation. The frame passes itself as the FileNameSetter, and the chosen
 * name appears in a small label that stays hidden until setFileName is called.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cynerix.pdr.admin.module.validate.XmlValidatorModule;
import org.cynerix.pdr.admin.util.FileNameSetter;
import org.cynerix.pdr.admin.util.GetFile;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.view.actions.OpenFileAction;
import org.cynerix.pdr.admin.view.actions.ValidateAction;

public class ValidationFrame extends ActionFrame implements FileNameSetter {
	private final JLabel fileText;

	public ValidationFrame(final JDesktopPane desktop) {
		super("Validate Objects", desktop);
		final GridBagLayout gbl = new GridBagLayout();

		final JPanel fileL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JPanel fileB = new JPanel(new FlowLayout(FlowLayout.LEFT));

		LayoutHelper.setConstraints(gbl, fileL, 1, 1, 0, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, fileB, 1, 1, 1, 0, 1.0, 1.0);

		fileL.add(new JLabel("Data / File:"));

		fileText = new JLabel();

		final GetFile gf = new GetFile();

		// OpenFileAction receives this frame as its FileNameSetter and the same GetFile object
		// later given to ValidateAction.
		final var fileButton = new JButton(new OpenFileAction(inFrame, this, gf));

		// Keeps the label's font name and style but sets the size to 10.
		fileText.setFont(new Font(fileText.getFont().getFontName(), fileText.getFont().getStyle(), 10));

		fileB.add(fileButton);
		fileB.add(fileText);

		final var validateButton = new JButton(new ValidateAction(gf));

		fileButton.setToolTipText("Objects");

		setDescription(XmlValidatorModule.moduleDescription());

		addButton(validateButton);

		final JPanel bgPane = new JPanel(gbl);

		bgPane.add(fileL);
		bgPane.add(fileB);

		// Hidden so that no empty label takes space until a file name is set.
		fileText.setVisible(false);

		addContentPanel(bgPane);
		show();
	}

	@Override
	public void setFileName(final String filename) {
		fileText.setText(filename);
		fileText.setVisible(true);
		inFrame.pack();
	}
}

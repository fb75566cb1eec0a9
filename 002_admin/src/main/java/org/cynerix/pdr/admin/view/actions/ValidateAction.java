package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.cynerix.pdr.admin.module.validate.XmlValidatorModule;
import org.cynerix.pdr.admin.util.GetFile;

/**
 * action button validating the objects of the selected file.
 */
public class ValidateAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = -59665142143793314L;
	
	/**
	 * The file to validate is read anew on each click, not fixed at construction.
	 */
	private final GetFile gf;
	
	/**
	 * constructs a new ValidateAction.
	 * @param gf the gf inwhich files may be set.
	 */
	public ValidateAction(final GetFile gf) {
		super("validate", null);
		this.gf = gf;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Without a selected file, only an error dialog appears and no validation runs.
		if (gf.getFile() == null) {
			JOptionPane.showConfirmDialog(null,
				"Please select a file.", "No file selected!",
				JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
		else {
			//TODO the complete operation is done on the Event Dispatch Thread,
			// so for big files the program will freeze until the operation is finished.
			XmlValidatorModule validator = new XmlValidatorModule(gf.getFile().getAbsolutePath());
			try {
				validator.execute();				
			}
			catch (Exception exe) {
				JOptionPane.showMessageDialog(null, exe.getMessage(),
						"ERROR", JOptionPane.WARNING_MESSAGE);
				exe.printStackTrace();
				return;
			}
			// This is reached only when execute did not throw; results go to standard output
			// only, never to a dialog.
			if (validator.getValidationErrors().size() > 0) {			
				for (String[] s : validator.getValidationErrors()) {
					// Each entry is printed as its first element, a line number, and a message.
					System.out.println("Error in " + s[0] + " in line " + s[1] + ": " + s[2]);					
				}
			} else {
				System.out.println("All objects are valid!");							
			}
		}
	}

}

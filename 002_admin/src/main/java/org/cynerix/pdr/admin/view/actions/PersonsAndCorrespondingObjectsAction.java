package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.PersonsAndCorrespondingObjectsFrame;

/**
 * The action opens a frame showing persons and their corresponding objects.
 */
public class PersonsAndCorrespondingObjectsAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 4071547226597142253L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new PersonsAndCorrespondingObjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public PersonsAndCorrespondingObjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Persons and corresponding objects", null);
		// The tooltip repeats the label text word for word.
		this.putValue(Action.SHORT_DESCRIPTION, "Persons and corresponding objects.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ev) {
		// The frame is not kept, so each invocation creates a fresh one on the stored desktop.
		new PersonsAndCorrespondingObjectsFrame(desktop);
	}

}

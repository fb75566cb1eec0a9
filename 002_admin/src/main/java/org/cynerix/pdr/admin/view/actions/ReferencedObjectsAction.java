package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ReferencedObjectsFrame;

/**
 * The action opens a frame for getting all objects which are referencing to
 * a given id.
 */
public class ReferencedObjectsAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = -4152551540169725663L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new ReferencedObjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public ReferencedObjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Get referencing Objects", null);
		this.putValue(Action.SHORT_DESCRIPTION,
				"Get all Objects which are referencing to a given PDR-ID.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ev) {
		// No PDR-ID is passed here; the frame receives only the desktop, and each call creates a
		// new one.
		new ReferencedObjectsFrame(desktop);
	}

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.UploadFrame;

/**
 * The action opens a frame for uploading a list of objects.
 */
public class UploadObjectsAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 7054008634413538371L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new UploadObjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public UploadObjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Upload Objects", null);
		this.putValue(Action.SHORT_DESCRIPTION,
				"Upload a list of PDR-Objects.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_U);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The frame is not kept, so each invocation creates a fresh one on the stored desktop.
		new UploadFrame(desktop);
	}

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.PatchFrame;

/**
 * The action opens a frame for patching a list of objects.
 */
public class PatchObjectsAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 7958142520223239360L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new PatchObjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public PatchObjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Patch Objects", null);
		this.putValue(Action.SHORT_DESCRIPTION,
				"Patch a list of PDR-Objects.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ev) {
		// The frame reference is dropped, so every invocation opens another frame on the desktop.
		new PatchFrame(desktop);
	}

}

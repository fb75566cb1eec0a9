package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ShowProjectsFrame;

/**
 * The action opens a frame showing a list of projects.
 */
public class ShowProjectsAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = -6327803299239633516L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new ShowProjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public ShowProjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Show Projects", null);
		this.putValue(Action.SHORT_DESCRIPTION,
				"Show a List of projects");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
		this.desktop = desktop;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ev) {
		// The frame is not kept, so each invocation creates a fresh one on the stored desktop.
		new ShowProjectsFrame(desktop);
	}
}

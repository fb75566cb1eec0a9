package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.UserToUserFrame;

/**
 * The action opens a frame to move objects from one user to another user.
 */
public class UserToUserAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 4998589243471788326L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new UserToUserAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public UserToUserAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("User to User", null);
		this.putValue(Action.SHORT_DESCRIPTION, "Move objects from a user to an other user");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_U);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The frame reference is dropped, so every invocation opens another frame on the desktop.
		new UserToUserFrame(desktop);
	}

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ReadObjectsFrame;

/**
 * The action opens a frame showing objects.
 */
public class ReadObjectsAction extends AbstractAction {

	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 6285907566045298254L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new ReadObjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public ReadObjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Read Objects", null);
		this.putValue(Action.SHORT_DESCRIPTION, "Show Objects.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		this.desktop = desktop;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The frame reference is dropped, so every invocation opens another frame on the desktop.
		new ReadObjectsFrame(desktop);
	}

}

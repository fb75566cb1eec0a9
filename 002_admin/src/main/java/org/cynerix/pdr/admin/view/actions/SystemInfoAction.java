package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.InfoFrame;

/**
 * The action opens a frame showing different system information data.
 */
public class SystemInfoAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 9146581271597125605L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new SystemInfoAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public SystemInfoAction(final JDesktopPane desktop) {
		// The label and the tooltip are the same text; the null icon means none is shown.
		super("Systeminfo", null);
		this.putValue(Action.SHORT_DESCRIPTION, "Systeminfo");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The frame reference is dropped, so every invocation opens another frame on the desktop.
		new InfoFrame(desktop);
	}
}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.ValidationFrame;

/**
 * The action opens a frame for validating a list of objects.
 */
public class ValidateObjectsAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 8137710659042160450L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new ValidateObjectsAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public ValidateObjectsAction(final JDesktopPane desktop) {
		// The name is the visible label; the null icon leaves the action without an image.
		super("Validate Objects", null);
		this.putValue(Action.SHORT_DESCRIPTION,
				"Validate a list of PDR-Objects.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_V);
		this.desktop = desktop;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ev) {
		// The frame is not kept, so each invocation creates a fresh one on the stored desktop.
		new ValidationFrame(desktop);
	}

}

package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.PatchStrategyFrame;

/**
 * The action opens a frame wherein patch strategies may be created and edited.
 */
public class PatchStrategyAction extends AbstractAction {
	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = 4058638317471127800L;
	/** The desktop the frame will be opened on. */
	private final JDesktopPane desktop;

	/**
	 * constructs a new PatchStrategyAction.
	 * @param desktop where the internalframe should be opened on.
	 */
	public PatchStrategyAction(final JDesktopPane desktop) {
		// The label text is used by menus or buttons; the null icon means none is shown.
		super("Patchstrategy", null);
		this.desktop = desktop;
		this.putValue(Action.SHORT_DESCRIPTION, "Create and edit Patchstrategies.");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// Each call constructs another frame; the instance is not stored and no open frame is
		// reused.
		new PatchStrategyFrame(desktop);
	}

}

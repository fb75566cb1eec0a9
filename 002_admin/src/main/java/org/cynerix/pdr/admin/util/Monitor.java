/*
 * Shows a small internal progress frame on a desktop pane while it locks a parent ActionFrame. The
 * constructor builds and shows the frame at the parent's position and disables the parent;
 * setProgress moves the bar and, on 100, undoes both steps.
 */
package org.cynerix.pdr.admin.util;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.cynerix.pdr.admin.view.frames.ActionFrame;

/**
 * This class can be used for monitoring a very specific single
 * operation to the UI (lock the {@link ActionFrame} and give informations about
 * the current progress).
 *
 */
public class Monitor {
	private JProgressBar progressBar;
	private JLabel title;
	private JLabel description;

	private ActionFrame parentFrame;
	private JInternalFrame monitorFrame;
	
	private JDesktopPane desktop;

	public Monitor (String title, JDesktopPane desktop, ActionFrame parentFrame) {
		super();
		
		this.parentFrame = parentFrame;
		this.desktop = desktop;
		
		this.title = new JLabel (title);
		
		this.description = new JLabel("");
		
		// The four false flags make the frame not resizable, closable, maximizable or iconifiable,
		// so the user cannot dismiss it before the work ends.
		this.monitorFrame = new JInternalFrame ("Progress...", false, false, false, false);
		JPanel bgPanel = new JPanel (new BorderLayout());
		bgPanel.setPreferredSize(new Dimension (300, 50));
		this.progressBar = new JProgressBar (0, 100);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		bgPanel.add (this.title, BorderLayout.NORTH);
		bgPanel.add (this.progressBar, BorderLayout.CENTER);
		bgPanel.add (this.description, BorderLayout.SOUTH);
		this.monitorFrame.add(bgPanel);
		this.monitorFrame.pack();
		
		this.desktop.add(this.monitorFrame);
		
		monitorFrame.setLocation(parentFrame.getLocation());
		monitorFrame.setVisible(true);
		// The parent stays disabled until setProgress receives 100.
		this.parentFrame.disable();
	}
	
	public void setProgress (int progress) {
		this.progressBar.setValue(progress);
		// Only an argument equal to 100 re-enables the parent and removes the frame, so callers
		// must finish by passing exactly 100.
		if (progress == 100) {
			this.parentFrame.enable();
			this.monitorFrame.setVisible(false);
			this.desktop.remove(this.monitorFrame);
		}
	}
	
	public void setDescription (String text) {
		// A null text is ignored and the previous description stays.
		if (text != null) {
			this.description.setText(text);
		}
	}
}

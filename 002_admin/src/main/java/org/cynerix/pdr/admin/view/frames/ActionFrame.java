package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.cynerix.pdr.admin.object.Progress;
import org.cynerix.pdr.admin.util.Images;
import org.cynerix.pdr.admin.util.Monitor;

/**
 * The abstract frames which represents single views.
 * Every frame has a content panel and, below it, a button panel holding a help
 * button (whose tooltip explains the frame) and the buttons of the frame's actions.
 * Progress reported by observed modules is shown in a monitor.
 *
 */

public abstract class ActionFrame implements Observer {
	private final JDesktopPane desktop;
	protected JInternalFrame inFrame;
	private final JPanel backgroundPanel;
	private final JPanel buttonPanel;
	protected Icon icon = UIManager.getIcon("OptionPane.questionIcon");
	protected JButton helpButton;
	
	private Monitor monitor = null; 
	
	/**
	 * Instantiates a new action frame.
	 *
	 * @param text the text
	 * @param desktop the master desktop pane
	 */
	public ActionFrame(final String text, final JDesktopPane desktop) {
		// Flags in order: not resizable, closable, not maximizable, iconifiable.
		inFrame = new JInternalFrame(text, false, true, false, true);
		this.desktop = desktop;
		backgroundPanel = new JPanel(new BorderLayout());
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		helpButton = new JButton();
		helpButton.setOpaque(false);
		helpButton.setContentAreaFilled(false);
		helpButton.setBorderPainted(false);
		helpButton.setPreferredSize(new Dimension(20,20));
		helpButton.setSize(new Dimension(20,20));
		helpButton.setIcon(Images.scale(icon, 0.7, helpButton));
		buttonPanel.add(helpButton);
		backgroundPanel.add(buttonPanel, BorderLayout.SOUTH);
		inFrame.add(backgroundPanel);
		
		// tooltips stay visible for 12 seconds
		ToolTipManager.sharedInstance().setDismissDelay(12000);
	}
	
	/**
	 * Makes frame visible.
	 */
	protected void show() {
		// Packing before adding gives the frame its preferred size for the content and buttons
		// present at this point.
		inFrame.pack();
		desktop.add(inFrame);
		inFrame.setVisible(true);
	}
	
	/**
	 * Close frame.
	 */
	protected void close() {
		desktop.remove(inFrame);
		inFrame.setVisible(false);
	}
	
	/**
	 * Adds the content panel.
	 *
	 * @param contentPanel the content panel to add
	 */
	protected void addContentPanel(final JPanel contentPanel) {
		backgroundPanel.add(contentPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Adds the button.
	 *
	 * @param button the button
	 */
	protected void addButton(final JButton button) {
		buttonPanel.add(button);
	}
	
	/**
	 * Removes the button.
	 *
	 * @param button the button
	 */
	protected void removeButton(final JButton button) {
		buttonPanel.remove(button);
	}
	
	/**
	 * Clear buttons.
	 * Keeps the help button.
	 */
	protected void clearButtons() {
		// removeAll also drops the help button, so it is added back and stays the first, leftmost
		// button.
		buttonPanel.removeAll();
		buttonPanel.add(helpButton);
	}
	
	/**
	 * Sets the description.
	 * Sets the tooltip of the help button to the given text, usually the
	 * description of the corresponding module. A null text is ignored.
	 *
	 * @param text the new description
	 */
	protected void setDescription(final String text) {
		if (text != null)
			helpButton.setToolTipText(text);
	}
	
	/**
	 * Refresh frame.
	 */
	protected void refreshFrame() {
		inFrame.pack();
		inFrame.repaint();
	}

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable moduleProcess, Object value) {
		// Only Progress values are shown; any other update is ignored.
		if (value instanceof Progress) {
			// The monitor is created lazily on the first progress report of a run and titled after
			// this frame.
			if (monitor == null) {
				monitor = new Monitor(inFrame.getTitle(), desktop, this);
			}
			Progress progress = (Progress)value;
			monitor.setProgress(progress.getProgress());
			monitor.setDescription(progress.getDescription());
			// At 100 or more the run counts as finished; dropping the monitor makes the next run
			// open a fresh one.
			if (progress.getProgress() >= 100) monitor = null;
		}
	}

	public void disable() {
		// Walks the whole component tree, so the help button and the action buttons are disabled
		// too.
		List<Component> compList = getAllComponents(inFrame);
		for (Component component : compList) {
			component.setEnabled(false);
		}
	}

	/**
	 * Depth first, each container listed before its children; an empty container yields an empty
	 * list.
	 */
	private List<Component> getAllComponents(final Container c) {
		Component[] components = c.getComponents();
		List<Component> compList = new ArrayList<Component>();
		for (Component comp : components) {
			compList.add(comp);
			if(comp instanceof Container) compList.addAll(getAllComponents(
					(Container)comp));
		}
		return compList;
	}

	public void enable() {
		List<Component> compList = getAllComponents(inFrame);
		for (Component component : compList) {
			component.setEnabled(true);
		}
	}
	
	/**
	 * Relative to the desktop pane the frame sits in.
	 */
	public Point getLocation() {
		return inFrame.getLocation();
	}
}

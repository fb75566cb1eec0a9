package org.cynerix.pdr.admin.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Helps placing components in a GridBagLayout.
 *
 */
public final class LayoutHelper {

	private LayoutHelper() {
	}

	/**
	 * Sets the constraints of the component on the given layout.
	 */
	public static void setConstraints(GridBagLayout gbl, Component c, int gridwidth, int gridheight,
			int gridx, int gridy, double weightx, double weighty) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbl.setConstraints(c, gbc);
	}
}

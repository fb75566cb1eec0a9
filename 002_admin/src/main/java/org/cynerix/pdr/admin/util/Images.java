package org.cynerix.pdr.admin.util;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Image helpers.
 *
 */
public final class Images {

	private Images() {
	}

	/**
	 * Returns the icon scaled by the factor. Any icon is painted first, so look-and-feel icons work too.
	 */
	public static Icon scale(Icon icon, double factor, Component c) {
		BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		icon.paintIcon(c, g, 0, 0);
		g.dispose();
		return new ImageIcon(img.getScaledInstance((int) (icon.getIconWidth() * factor),
				(int) (icon.getIconHeight() * factor), Image.SCALE_SMOOTH));
	}
}

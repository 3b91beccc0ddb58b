package de.calsatix.adminhd.view.frame.main.bar;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.Utils3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JLabel;

// ////////////////////////////////////////////////////////////+
// LABEL WITH GRADIENT BACKGROUND
// ////////////////////////////////////////////////////////////

final class BrowserLabelGradient extends JLabel {
	/**
	 * Paints everything itself instead of calling super.paint, so the label's own text and icon
	 * are never drawn.
	 */
	@Override
	public void paint(final Graphics g)
	// show 3D light label effect
	// and draw image and title text
	{
		final Graphics2D g2 = (Graphics2D) g;
		final Rectangle rect = new Rectangle(0, 0, this.getWidth(), this.getHeight());
		Utils3D.addLight3DEffekt(g2, rect);

		g2.setColor(Colors.BROWSERBAR_LINE_1);
		// Two lines in different colors form the bottom edge, at height-1 and height-2.
		g2.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
		g2.setColor(Colors.BROWSERBAR_LINE_2);
		g2.drawLine(0, this.getHeight() - 2, this.getWidth(), this.getHeight() - 2);

		// add text and image
		// offset to match toolbar buttons
		g2.setColor(Colors.BROWSERBAR_TITLE_TEXT);
		g2.setFont(this.getFont());

		// custom picture
		final Image image = LittleHelpers.getImageFromJar(this, "img/browserbar",
				BrowserBarPanel.FILENAME_BROWSER_BAR, ".png");
		// Offsets 5,4 for the image and 27,17 for the text are tuned to sit beside each other and
		// match the toolbar buttons.
		g2.drawImage(image, 5, 4, null);

		g2.drawString(BrowserBarPanel.TEXT_TITLE, 27, 17);
	}
}

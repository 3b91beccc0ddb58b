/*
 * Draws a one-pixel gray line along the bottom edge of a label, which BrowserBarPanel places under
 * the browser bar buttons.
 */
package de.calsatix.adminhd.view.frame.main.bar;

import de.calsatix.adminhd.view.Colors;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

//////////////////////////////////////////////////
// SUBLINE FOR THE TOOLBAR
//
/////////////////////////////////////////////////

final class BrowserToolBarSubLine extends JLabel {
	@Override
	public void paint(final Graphics g)
	// draw a gray line
	{
		final Graphics2D g2 = (Graphics2D) g;
		// paint is overridden without calling super, so only the line is drawn.
		g2.setPaint(Colors.GRAY_MEDIUM);
		g2.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
	}

}

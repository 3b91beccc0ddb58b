package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Special JLabel class to display text and/or icon vertically (e.g. according to a colorbar)
 */
public class VerticalLabel extends JLabel
{

	@Override
	public void paintComponent(Graphics g)
	{
		// translate to paint text upright in a correct position
		Graphics2D g2d = (Graphics2D) g;
		// The offsets are fixed and do not follow the label size; they assume a color bar about 20
		// pixels wide and 100 high.
		g2d.translate(10.0, 50.0);	// translate to the vertical center of the color bar
		// After a quarter turn to the left, text reads bottom to top and the component height runs
		// along the negative x axis.
		g2d.rotate(Math.toRadians(- 90.0));

		// if the icon is not null, paint it ...
		ImageIcon imageIcon = (ImageIcon) getIcon();		// get image icon
		// The cast needs an ImageIcon; any other Icon type set on this label throws
		// ClassCastException here.
		if (imageIcon != null)							// check, if an icon is set
		{
			Image image = imageIcon.getImage();			// get image of icon
			// paint icon centered
			g2d.drawImage(image, - getHeight() + 50, -10, this);
		}

		// ... and set text centered beside the icon
		g2d.drawString(getText(), - getHeight() + 70, 2);
	}
}

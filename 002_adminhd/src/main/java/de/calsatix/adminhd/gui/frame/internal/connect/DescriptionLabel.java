package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.Colors;

import javax.swing.JLabel;

/**
 * Ueberschrift ueber den Baeumen und Signallisten des Connect Managers.
 */
public class DescriptionLabel extends JLabel
{
	public DescriptionLabel(String text)
	{
		super(text);
		// Colour from Colors, so all headings of the frame share it.
		setForeground(Colors.CONNECT_FRAME_DESCRIPTION);
	}
}

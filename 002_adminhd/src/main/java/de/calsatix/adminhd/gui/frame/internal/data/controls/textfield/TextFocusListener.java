package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

/**
 * Markiert beim Betreten eines Textfeldes den ganzen Text, damit er direkt überschrieben werden
 * kann.
 */
public final class TextFocusListener implements FocusListener
{
	@Override
	public void focusGained(final FocusEvent evt)
	{
		// Other event sources are ignored, so the listener can be added to any component without a
		// failing cast.
		if (evt.getSource() instanceof JTextComponent)
		{
			((JTextComponent) evt.getSource()).selectAll();
		}
	}

	@Override
	public void focusLost(final FocusEvent evt)
	{
		// Nichts zu tun
	}
}

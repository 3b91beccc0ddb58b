package de.calsatix.adminhd.view.frame.internal.graphic;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Gibt Maus-Ereignisse des UHD-Core-Panels weiter; je nach Plattform kommt der Popup-Trigger
 * beim Drücken oder beim Loslassen, daher werden beide weitergegeben.
 */
final class UHDMouseInputAdapter extends MouseInputAdapter
{
	private final UHDCorePanel _uhdCorePanel;

	UHDMouseInputAdapter(final UHDCorePanel uhdCorePanel)
	{
		_uhdCorePanel = uhdCorePanel;
	}

	@Override
	public void mousePressed(final MouseEvent evt)
	{
		_uhdCorePanel.event_MousePressed(evt);
	}

	@Override
	public void mouseReleased(final MouseEvent evt)
	{
		// The release also goes to event_MousePressed, so the handler can tell the two apart only
		// by the event itself.
		_uhdCorePanel.event_MousePressed(evt);
	}
}

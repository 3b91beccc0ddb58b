package de.calsatix.adminhd.gui.frame.main.bar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gibt Mausklicks auf das Online-Feld der Statusleiste an den Handler weiter (Doppelklick geht
 * online).
 */
final class RemoteFieldMouseListener extends MouseAdapter
{
	private final StatusBarHandler _statusBarHandler;

	RemoteFieldMouseListener(final StatusBarHandler statusBarHandler)
	{
		_statusBarHandler = statusBarHandler;
	}

	@Override
	public void mousePressed(final MouseEvent evt)
	{
		// Every press is forwarded; the handler must check the click count itself to detect the
		// double click.
		_statusBarHandler.event_mousePressedRemoteField(evt);
	}
}

/*
 * Mouse adapter that hands every click in the connection list table to the ConnectionList given at
 * construction. The other mouse events keep the empty default handlers.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Leitet Mausklicks in der Verbindungsliste an die <code>ConnectionList</code> weiter.
 */
public class ConnectionTableMouseListener extends MouseAdapter
{
	private final ConnectionList _connectionList;

	public ConnectionTableMouseListener(ConnectionList connectionList)
	{
		super();
		_connectionList = connectionList;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// The event keeps its click count and position, so the list itself decides what a double
		// click does.
		_connectionList.event_mouseClicked(e);
	}
}

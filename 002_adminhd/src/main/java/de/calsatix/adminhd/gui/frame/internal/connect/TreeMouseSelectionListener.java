package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Leitet Druecken und Loslassen der Maus im Tree an die <code>TreeHandler*</code> Klasse weiter.
 */
public class TreeMouseSelectionListener extends MouseAdapter
{
	/** Referenz auf die TreeHandler* Klasse. */
	private final TreeHandlerBase _treeHandler;

	TreeMouseSelectionListener(TreeHandlerBase treeHandlerBase)
	{
		super();
		_treeHandler = treeHandlerBase;
	}

	/**
	 * Press and release both go to the handler, because the popup trigger comes with the press on
	 * some platforms and with the release on others.
	 */
	@Override
	public void mousePressed(MouseEvent evt)
	{
		_treeHandler.event_mousePressed(evt);
	}

	@Override
	public void mouseReleased(MouseEvent evt)
	{
		_treeHandler.event_mouseReleased(evt);
	}
}

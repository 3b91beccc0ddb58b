/*
 * Forwards mouse presses and releases on the tree to the TreeHandlerBase given at construction.
 * The listener keeps no state of its own and handles no other mouse event.
 */
package de.calsatix.adminhd.gui.frame.main.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gibt Mausereignisse des Baums an seinen Tree-Handler weiter.
 */
final class MainTreeMouseListener extends MouseAdapter
{
	private final TreeHandlerBase _treeHandler;

	MainTreeMouseListener(final TreeHandlerBase treeHandler)
	{
		_treeHandler = treeHandler;
	}

	@Override
	public void mousePressed(final MouseEvent evt)
	{
		_treeHandler.event_mousePressed(evt);
	}

	@Override
	public void mouseReleased(final MouseEvent evt)
	{
		_treeHandler.event_mouseReleased(evt);
	}
}

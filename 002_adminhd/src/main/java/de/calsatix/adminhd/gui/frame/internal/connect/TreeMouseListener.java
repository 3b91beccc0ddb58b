package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Leitet einen Mausklick im Tree an die <code>TreeHandler*</code> Klasse weiter, die dann das
 * Snapshot-Flag des Knotens umschaltet, wenn das Icon getroffen wurde.
 */
public class TreeMouseListener extends MouseAdapter
{
	/** Referenz auf die TreeHandler* Klasse. */
	private final TreeHandlerBase _treeHandler;

	/**
	 * The handler must not be null; every press in the tree is passed straight to it.
	 */
	TreeMouseListener(TreeHandlerBase treeHandlerBase)
	{
		super();
		_treeHandler = treeHandlerBase;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Only presses are forwarded; releases and clicks keep the empty adapter defaults.
		_treeHandler.event_mouse_pressed(e);
	}
}

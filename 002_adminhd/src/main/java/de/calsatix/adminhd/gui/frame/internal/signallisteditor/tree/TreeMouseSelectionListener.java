package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Leitet Druecken und Loslassen der Maus im Signalbaum an die <code>TreeHandlerBase</code> Klasse
 * weiter, die beim Popup-Trigger das Kontextmenue zeigt.
 */
public class TreeMouseSelectionListener extends MouseAdapter
{
	private final TreeHandlerBase _treeHandlerBase;

	TreeMouseSelectionListener(TreeHandlerBase treeHandlerBase)
	{
		super();
		_treeHandlerBase = treeHandlerBase;
	}

	@Override
	public void mousePressed(MouseEvent evt)
	{
		// Press and release both go on, since which one is the popup trigger depends on the
		// platform.
		_treeHandlerBase.event_mousePressed(evt);
	}

	@Override
	public void mouseReleased(MouseEvent evt)
	{
		_treeHandlerBase.event_mouseReleased(evt);
	}
}

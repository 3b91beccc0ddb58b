package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards every selection event to the handler; the event itself is not read.
 */
final class MyTreeSelectionListener implements TreeSelectionListener
{
	private final HardwareTreeHandler _treeHandler;

	MyTreeSelectionListener(final HardwareTreeHandler treeHandler)
	{
		_treeHandler = treeHandler;
	}

	/**
	 * The function that catches an valueChanged event.
	 * 
	 * @param evt
	 *            the TreeSelectionEvent passed by treeSelectionListener.
	 */
	public void valueChanged(final TreeSelectionEvent evt)
	{
		// The handler reads the tree's current selection instead of the event's changed paths.
		_treeHandler.event_valueChanged();
	}
}

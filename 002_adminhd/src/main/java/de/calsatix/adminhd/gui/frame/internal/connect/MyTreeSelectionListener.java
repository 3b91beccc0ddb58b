package de.calsatix.adminhd.gui.frame.internal.connect;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Dieser Listener behandelt das Wechsel der Auswahl im Tree. Er vermittelt die entsprechenden Aktionen an die
 * <code>TreeHandler*Controller</code> Klasse.
 */
public class MyTreeSelectionListener implements TreeSelectionListener
{
	/* Attribute
	 * ***************************************************************************************************************/
	/** Referenz auf die TreeHandler*Controller Klasse. */
	private final TreeHandlerBase _treeHandler;

	/* Methoden
	 * ***************************************************************************************************************/
	/**
	 * Ctor
	 * 
	 * @param treeHandlerBase Referenz auf die TreeHandler*Controller Klasse.
	 */
	MyTreeSelectionListener(TreeHandlerBase treeHandlerBase)
	{
		super();
		_treeHandler = treeHandlerBase;
	}

	@Override
	public void valueChanged(TreeSelectionEvent evt)
	{
		// Event details are dropped; the tree handler reads the current selection itself.
		_treeHandler.event_valueChanged();
	}
}

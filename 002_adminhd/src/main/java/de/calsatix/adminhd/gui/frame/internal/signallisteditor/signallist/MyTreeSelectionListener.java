/*
 * Package-private bridge that forwards each selection change of the signal tree to
 * SignalListTreeHandler.event_valueChanged; the event itself is not passed on, so the handler gets
 * no details of the change.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class MyTreeSelectionListener implements TreeSelectionListener {

	private final SignalListTreeHandler _treeHandler;

	MyTreeSelectionListener (SignalListTreeHandler treeHandler) {
		_treeHandler = treeHandler;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	@Override
	public void valueChanged (TreeSelectionEvent evt) {
		_treeHandler.event_valueChanged ();		
	}
}

/*
 * Forwards every selection change of the chosen-signals list to ChosenList.updateButtonStates,
 * including events fired while a selection is still being adjusted, so the tool bar buttons follow
 * the selection.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ChosenListSelectionListener implements ListSelectionListener {

	// signallist
	private final ChosenList _signallist;

	public ChosenListSelectionListener (ChosenList signalList) {
		_signallist = signalList;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		_signallist.updateButtonStates ();
	}

}

package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Rechecks both toolbar buttons whenever the list selection changes.
 */
class ChosenListSelectionListener implements ListSelectionListener {
	private final ChosenList _signallist;

	public ChosenListSelectionListener(ChosenList signalList) {
		this._signallist = signalList;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// enable/disable the remove button based on a non empty list and a item
		// selected

		_signallist.updateButtonStates();

	}
}

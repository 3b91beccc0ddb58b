/*
 * Passes each toolbar button's action command to ChosenList.catchToolBarActionEvent, which either
 * moves the list's signals to the tree or removes the selected rows.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChosenSignalListToolBarEventActionListener implements ActionListener {
	private final ChosenList _chosenList;

	public ChosenSignalListToolBarEventActionListener(final ChosenList sLC) {
		this._chosenList = sLC;
	}

	/**
	 * Forwards the toolbar action command to the chosen list.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		final String ac = e.getActionCommand();
		_chosenList.catchToolBarActionEvent(ac);
	}
}

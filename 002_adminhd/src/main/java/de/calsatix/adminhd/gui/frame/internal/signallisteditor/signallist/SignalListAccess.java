/*
 * Operations that other parts of the editor may call on the signal list view; SignalList
 * implements them and hands itself out through getSignalListAccess.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.hw.ID;

public interface SignalListAccess {

	void setSignalReferenced (SignalListElement signalListElement, boolean reference);

	void locateSignal (SignalListElement signalListElement);

	void updateView ();

	SignalListElement getSignalListElementFromList (ID signalID);

	boolean isAddSignalsEnabled ();

	void moveChosenListSignalsToTree ();

	void updateChosenSignalListButtonStates ();
	


}

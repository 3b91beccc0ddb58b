/*
 * Declares the operations the tree side of the signal list editor uses on the hardware view
 * without depending on HardwareTree, which implements them by forwarding to its tree handler,
 * chosen list and lookup maps.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

/**
 * interface to decouple Tree
 * 
 */
public interface HardwareTreeAccess {
	void setSignalReferenced(SignalListElement sle, boolean selected);

	void locateSignal(SignalListElement sle);

	void updateView();

	SignalListElement getSignalListElementFromList(ID signalID);

	SignalListElement getSignalListElementFromList(int hlsd);

	boolean isAddSignalsEnabled();

	void moveChosenListSignalsToTree();

	void updateChosenSignalListButtonStates();

	BarHandlerBase getToolbarHandler();
}

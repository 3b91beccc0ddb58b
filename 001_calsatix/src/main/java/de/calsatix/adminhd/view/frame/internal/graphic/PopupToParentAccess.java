/*
 * Callback through which PartPopupMenu hands the selected item's action command upward.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

public interface PopupToParentAccess {

	void externalEvent_partPopupMenuSelection(String command);
}

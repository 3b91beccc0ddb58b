/*
 * Lets the slot popup menu report a chosen card key or a cut, copy or paste action to its owner.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

public interface SlotPopupToParentAccess {
	public void externalEvent_slotPopupMenuCardSelection(String ac);
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(int actionTyp);
}

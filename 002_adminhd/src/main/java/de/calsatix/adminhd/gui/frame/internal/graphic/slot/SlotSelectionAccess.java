/*
 * Callback for telling an owner which slot number is selected.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

public interface SlotSelectionAccess {
	public void setSelectedSlot(int slotNr);
}

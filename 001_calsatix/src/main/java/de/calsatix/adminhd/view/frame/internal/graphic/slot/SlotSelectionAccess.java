package de.calsatix.adminhd.view.frame.internal.graphic.slot;

/**
 * Lets a component report which hardware slot is selected.
 */
public interface SlotSelectionAccess {

    /**
     * Sets the selected hardware slot.
     *
     * @param slotNr  The slot number.
     */
    public void setSelectedSlot(int slotNr);

}

/*
 * Panel for one hardware slot that keeps its hardware ID, slot number and card type, has no image
 * path, and uses the graphic panel background colour; the ID and number are fixed once built, and
 * only the type can change.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.hw.ID;

public final class Slot extends SlotPanel {
	
	private final ID _hwID;
	private String _type;
	private int _slotNr;
	
	public Slot(final SlotMouseAccess sma, ID hwID, int slotNr, String type, boolean addMouseListener) {
		super(sma, null, null, addMouseListener);
		_hwID = hwID;
		setSlotNr(slotNr);
		setType(type);
		setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);
	}
	
	public ID getID() {
		return _hwID;
	}
	
	public int getSlotNr() {
		return _slotNr;
	}
	
	public void setType(String deviceNr) {
		_type = deviceNr;
	}
	
	public String getType() {
		return _type;
	}

	private void setSlotNr(int slotNr) {
		_slotNr = slotNr;
	}
}

/*
 * One decentral console slot: a SlotPanel with a fixed number, an assigned flag and an optional
 * GUI page name, where null means no page is set and hasGuiPage returns false.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.console;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPanel;

public final class ConsoleSlot extends SlotPanel {
	
	private boolean _slotAssigned;
	
	private String _guiPageAssigned;
	
	private final int _nr;
	
	public ConsoleSlot(SlotMouseAccess slotMouseAccess, int nr, String filepath, String filename, 
			boolean addMouseListener) {
		super(slotMouseAccess, filepath, filename, addMouseListener);
		_nr = nr;
		setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);
	}
	
	public int getNr() {
		return _nr;
	}
	
	public boolean isAssigned() {
		return _slotAssigned;
	}
	
	/**
	 * Unassigning also clears the GUI page, so any page is dropped along with the assignment;
	 * assigning leaves the page unchanged.
	 */
	public void setAssigned(boolean slotAssigned) {
		_slotAssigned = slotAssigned;
		if(_slotAssigned == false) {
			clearGuiPage();
		}
	}

	public void clearGuiPage() {
		setGuiPage(null);
	}
	
	public void setGuiPage(String guiPageAssigned) {
		_guiPageAssigned = guiPageAssigned;
	}
	
	public String getGuiPage() {
		return _guiPageAssigned;
	}

	public boolean hasGuiPage() {
		return _guiPageAssigned != null;
	}

}

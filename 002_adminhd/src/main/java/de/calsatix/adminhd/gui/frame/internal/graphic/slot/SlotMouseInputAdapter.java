/*
 * Forwards mouse enter, press and release events to a SlotMouseAccess; all other mouse and motion
 * events keep MouseInputAdapter's empty handlers. SlotPanel registers one instance as both motion
 * and mouse listener.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

public final class SlotMouseInputAdapter extends MouseInputAdapter {

	private final SlotMouseAccess _access;
	
	public SlotMouseInputAdapter(final SlotMouseAccess access) {
		_access = access;
	}

	public void mouseEntered(MouseEvent evt) {
		_access.event_slot_MouseEntered(evt);
	}
	
	public void mousePressed(MouseEvent evt) {
		_access.event_slot_MousePressed(evt);
	}

	public void mouseReleased(MouseEvent evt) {
		_access.event_slot_MouseReleased(evt);
	}
	

}

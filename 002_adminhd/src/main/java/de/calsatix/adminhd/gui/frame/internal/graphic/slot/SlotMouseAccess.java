/*
 * Callback through which a slot panel hands its mouse enter, press and release events to its
 * owner.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

import java.awt.event.MouseEvent;

public interface SlotMouseAccess {
	public void event_slot_MouseEntered(MouseEvent evt);
	public void event_slot_MousePressed(MouseEvent evt);
	public void event_slot_MouseReleased(MouseEvent evt);
}

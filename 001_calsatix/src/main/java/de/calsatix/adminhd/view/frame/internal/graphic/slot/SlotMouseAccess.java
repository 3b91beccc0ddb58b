/*
 * Receives the entered, pressed and released mouse events that SlotMouseInputAdapter forwards from
 * a slot.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.slot;

import java.awt.event.MouseEvent;

public abstract interface SlotMouseAccess
{

	public abstract void event_slot_MouseEntered(MouseEvent e);
	public abstract void event_slot_MousePressed(MouseEvent e);
	public abstract void event_slot_MouseReleased(MouseEvent e);

}

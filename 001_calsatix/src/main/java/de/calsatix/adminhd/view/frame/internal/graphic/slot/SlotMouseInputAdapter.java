/*
 * Forwards three mouse events from a slot to a SlotMouseAccess; all other mouse events fall
 * through to the empty defaults of MouseInputAdapter. SlotPanel creates it and registers it as a
 * listener.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.slot;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

///////////////////////////////////////////////////////////////////////////
//                                                                       //
// SlotMouseInputAdapter                                                 //
//                                                                       //
///////////////////////////////////////////////////////////////////////////

final class SlotMouseInputAdapter extends MouseInputAdapter
{
	/**
	 * Receives every forwarded event; a null access would throw on the first event.
	 */
	private final SlotMouseAccess _access;


	public SlotMouseInputAdapter(SlotMouseAccess access)
	{
		_access = access;
	}


	@Override
	public void mouseEntered(MouseEvent evt)
	{
		_access.event_slot_MouseEntered(evt);
	}


	@Override
	public void mousePressed(MouseEvent evt)
	{
		_access.event_slot_MousePressed(evt);
	}


	@Override
	public void mouseReleased(MouseEvent evt)
	{
		_access.event_slot_MouseReleased(evt);
	}


}

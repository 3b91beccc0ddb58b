/*
 * Forwards exit, enter, press and release mouse events to a PartMouseAccess callback, so a part
 * panel can report pointer activity to the object that implements that interface.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Move and drag keep the empty defaults of MouseInputAdapter and are never forwarded.
 */
final class PartMouseInputAdapter extends MouseInputAdapter {

	private final PartMouseAccess _access;

	public PartMouseInputAdapter( PartMouseAccess access ) {
		this._access = access;
	}

	@Override
	public void mouseExited( final MouseEvent evt ) {
		_access.event_part_MouseExited( evt );
	}

	@Override
	public void mouseEntered( final MouseEvent evt ) {
		_access.event_part_MouseEntered( evt );
	}

	@Override
	public void mousePressed( final MouseEvent evt ) {
		_access.event_part_MousePressed( evt );
	}

	@Override
	public void mouseReleased( final MouseEvent evt ) {
		_access.event_part_MouseReleased( evt );
	}
}

/*
 * Image panel for one fixed piece of hardware graphic; its mouse events reach the given
 * PartMouseAccess through a single PartMouseInputAdapter.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class PartPanel extends SlotPanelBase {

	public PartPanel( PartMouseAccess pma, String path, String filename ) {
		super (path, filename);
		createMouseListener(pma);
	}

	private void createMouseListener( PartMouseAccess pma ) {
		addMouseMotionListener( new PartMouseInputAdapter(pma) );
		// The adapter is registered as a motion listener first; entries 0 and 1 of the motion
		// listener list are then checked, and the first that also implements MouseListener is
		// added again as a mouse listener.
		MouseMotionListener[] MouseMotionListeners = getMouseMotionListeners();
		if ( MouseMotionListeners[0] instanceof MouseListener ) {
			addMouseListener( (MouseListener)MouseMotionListeners[0] );
		} else if ( MouseMotionListeners[1] instanceof MouseListener ) {
			addMouseListener( (MouseListener)MouseMotionListeners[1] );
		}
	}

}

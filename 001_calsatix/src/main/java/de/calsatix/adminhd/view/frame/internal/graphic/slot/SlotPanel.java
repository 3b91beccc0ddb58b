/*
 * Slot panel that can wire one SlotMouseInputAdapter to itself, so the slot's mouse events reach
 * the SlotMouseAccess given to its constructor.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.slot;

import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

///////////////////////////////////////////////////////////////////////////
//                                                                       //
// SlotPanel                                                             //
//                                                                       //
///////////////////////////////////////////////////////////////////////////

public class SlotPanel extends SlotPanelBase
{


	///////////////////////////////////////////////////////////////////////////
	//                                                                       //
	// Konstruktoren                                                         //
	//                                                                       //
	///////////////////////////////////////////////////////////////////////////

	SlotPanel(SlotMouseAccess sma, String path, String filename, boolean addMouseListener)
	{
		// Objekt erzeugen
		super(path, filename);
		// When false, no listener is added, and the slot does not react to the mouse.
		if(addMouseListener)
			createMouseListener(sma);
	}


	private void createMouseListener(SlotMouseAccess sma)
	{
		// MouseListener setzen
		addMouseMotionListener(new SlotMouseInputAdapter(sma));
		// The adapter is read back from the motion listener list and also registered as a mouse
		// listener. Entered, pressed and released are mouse listener events, so registering it as
		// a motion listener alone would never deliver them.
		MouseMotionListener[] MouseMotionListeners = this.getMouseMotionListeners();

		if(MouseMotionListeners[0] instanceof MouseListener)addMouseListener((MouseListener)MouseMotionListeners[0]);
		else if(MouseMotionListeners[1] instanceof MouseListener)addMouseListener((MouseListener)MouseMotionListeners[1]);
	}


}

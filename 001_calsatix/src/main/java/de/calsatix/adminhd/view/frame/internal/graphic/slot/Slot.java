/*
 * Holds the ID, slot number and module type of one slot in a frame graphic. It passes null path
 * and filename to the image panel and forwards mouse events to its SlotMouseAccess when asked to.
 * MicroCorePanel reads the slot number and type when building a popup, and the ID when replacing a
 * card.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.slot;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.view.Colors;

///////////////////////////////////////////////////////////////////////////
//                                                                       //
// Slot                                                                  //
//                                                                       //
///////////////////////////////////////////////////////////////////////////

public final class Slot extends SlotPanel
{
    /**
     * Holds whatever ID the caller passes; MicroCorePanel passes the child ID for the slot, not
     * the frame ID.
     */
    private final ID _hwID;
    /**
     * The type can change through setType, while the slot number is fixed at construction because
     * its setter is private.
     */
    private String _type;
    private int _slotNr;


    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    // Konstruktoren                                                         //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

	public Slot(SlotMouseAccess sma, ID hwID, int slotNr, String type, boolean addMouseListener)
	{
		// Objekt erzeugen
		super(sma, null, null, addMouseListener);

		_hwID = hwID;

		// Slot-Nr festlegen
		setSlotNr(slotNr);

		// Slot-Typ festlegen
		setType(type);

		// Standard-Hintergrundfarbe setzen
		setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);
	}



	///////////////////////////////////////////////////////////////////////////
	//                                                                       //
	// Funktionen                                                            //
	//                                                                       //
	///////////////////////////////////////////////////////////////////////////

	public ID getID()
	{
		return _hwID;
	}

	public int getSlotNr()
	{
		return _slotNr;
	}


	/**
	 * The value is stored as the module type whatever the parameter name says.
	 */
	public void setType(String deviceNr)
	{
		_type = deviceNr;
	}


	public String getType()
	{
		return _type;
	}

	private void setSlotNr(int slotNr)
	{
		_slotNr = slotNr;
	}


}

package de.calsatix.adminhd.view.frame.internal.graphic.slot;

import de.calsatix.adminhd.controller.tree.MainTreeMouse;

/**
 * Callbacks from a slot popup menu to the component that owns it.
 */
public interface SlotPopupToParentAccess {

    /**
     * A slot menu card selection has taken place on a slot popup menu.
     *
     * @param cardDeviceKey 	The keysnippet for the selected card.
     */

    public void externalEvent_slotPopupMenuCardSelection(String cardDeviceKey);


    /**
     * Cut Copy Paste selection on a slot popup menu.
     *
     * @param cutCopyPasteType 	the key for the cut, copy paste const
     */

    public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION cutCopyPasteType);


    /**
     * A slot menu delete selection has taken place on a slot popup menu.
     *
     * @param cardDeviceKey 	The keysnippet for the selected card.
     */
    public void externalEvent_slotPopupMenuDelete(String cardDeviceKey);


    /**
     * Provides information if a card is allowed inside a slot via special rules
     *
     * @param nrOfSlot	  	The slot number.
     * @param cardDeviceKey The name of the possible card
     */
    public boolean isCardAllowedInSlotBySpecialRules(int nrOfSlot, String cardDeviceKey);

}

/*
 * Popup menu for powercore card slots that reuses the Dallis base menu and answers its three card
 * rules through the powercore superdevice handler of the super model. Each override forwards its
 * arguments unchanged to the handler method of the same name and returns that result.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.powercore;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.DallisBasePopupMenu;

public class PowercorePopupMenu extends DallisBasePopupMenu {

	public PowercorePopupMenu(HardwareActionController hardwareActionController,
			SuperModel superModel,
			SlotPopupToParentAccess parentPanel,
			ID hwID,
			DallisDeviceData[] dallisDeviceData,
			String[] dallisDeviceMenus,
			RulesTable rules){
		
		// Every argument is handed on unchanged; PowercorePanel passes null for dallisDeviceMenus.
		super(hardwareActionController, superModel, parentPanel, hwID, dallisDeviceData, dallisDeviceMenus, rules);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// ABSTRACT METHODS FROM BASE CLASS

	@Override
	protected boolean isCardTypeAllowed(String type){
		return this._superModel.getPowercoreSuperdeviceHandler().isCardTypeAllowed(type);
	}

	@Override
	protected boolean isCardTypeAllowedInSlot(ID superdeviceID, String type, int slotNr){
		// Unlike isCardTypeAllowed, this check also depends on the superdevice and the slot
		// number.
		return this._superModel.getPowercoreSuperdeviceHandler().isCardTypeAllowedInSlot(superdeviceID, type, slotNr);
	}

	@Override
	protected boolean hasEnoughChannelsLeft4Device(ID superdeviceID, ID copiedID, boolean isCut){
		return this._superModel.getPowercoreSuperdeviceHandler().hasEnoughChannelsLeft4Device(superdeviceID, copiedID, isCut);
	}
}

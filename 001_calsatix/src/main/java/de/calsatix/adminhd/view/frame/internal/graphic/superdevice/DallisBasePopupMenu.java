package de.calsatix.adminhd.view.frame.internal.graphic.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.view.frame.main.tree.popupmenu.MenuItem;

import java.util.HashSet;

import javax.swing.Icon;

/**
 * Popup menu for one slot of a Dallis super device: card entries are disabled when they need more
 * channels than remain, and cut, copy and paste entries follow them.
 */
public abstract class DallisBasePopupMenu extends SlotPopupMenu {
	private final ID _parentDallisHWID;
	private final DallisDeviceData[] _dallisDeviceData;
	
	
	public DallisBasePopupMenu(HardwareActionController hardwareActionController, SuperModel superModel, SlotPopupToParentAccess parentPanel, ID hwID, DallisDeviceData[] dallisDeviceData, String[] dallisDeviceMenus, RulesTable rules) {
		super(hardwareActionController, superModel, parentPanel, dallisDeviceData, dallisDeviceMenus, rules);
		_parentDallisHWID = hwID;
		_dallisDeviceData = dallisDeviceData;
	}
	
	
	/**
	 * channelsLeftIn and channelsLeftOut are the channels still free on the parent; a card entry
	 * stays enabled only if both its 48 kHz counts fit within them.
	 */
	public void buildSlotMenu(int slotNr, String deviceType, int channelsLeftIn, int channelsLeftOut) {
		super.buildMenu(slotNr, deviceType, "Slot");

		// all Entries under sub menus
		for (DallisDeviceData a_dallisDeviceData : _dallisDeviceData) {
			int actualItemChannelsIn = a_dallisDeviceData.getChannelsIn48Khz();
			int actualItemChannelsOut = a_dallisDeviceData.getChannelsOut48KHz();

			// entries with non-audio data do not have direction-definitions
			if (!a_dallisDeviceData.isNonAudio()) {
				// A card needing, say, 8 inputs when only 4 are left is disabled, even if its
				// output count would fit.
				if ((actualItemChannelsIn > channelsLeftIn) || (actualItemChannelsOut > channelsLeftOut)) {
					enablePopupMenuItem(a_dallisDeviceData.getTypeName(), false);
				} // if
			} // if
		} // for

		// Runs after the per-card disabling, so sub menus are handled once every entry's state is
		// final.
		enablePopupSubMenus();

		ID copiedID = _hardwareActionController.getCopiedID();

		// Special case: Device copied from the same Slot:
		boolean isCopiedDeviceSlotAlsoPasteSlot = false;
		// Both flags stay false unless a device ID is on the clipboard, so paste can never be
		// enabled without one.
		boolean hasEnoughChannelsLeft4Device = false;
		if ((copiedID != null) && IDHandler.isDeviceID(copiedID)) {
			// A device pasted back onto the slot it was copied from is treated specially and keeps
			// paste disabled.
			isCopiedDeviceSlotAlsoPasteSlot = _hardwareActionController.getHardwareUpdater().getDeviceUpdater().isCopiedDeviceSlotAlsoPasteSlot(_parentDallisHWID, slotNr, copiedID);
			hasEnoughChannelsLeft4Device = hasEnoughChannelsLeft4Device(_parentDallisHWID, copiedID, _hardwareActionController.isCut());
		}
		
		// Occupied Slot Case
		if (!deviceType.equals("empty")) {
			addSeparator();
			Icon iconCopy = LittleHelpers.getIconFromJar(this, "img/treepopupmenu", "edit_copy");
			addMenuItem("Copy " + deviceType, MainTreeMouse.ACTION.ACTION_COPY, "", iconCopy, true);
			Icon iconCut = LittleHelpers.getIconFromJar(this, "img/treepopupmenu", "edit_cut");
			addMenuItem("Cut " + deviceType, MainTreeMouse.ACTION.ACTION_CUT, "", iconCut, true);
			if ((_hardwareActionController.getCopiedID() != null) && IDHandler.isDeviceID(_hardwareActionController.getCopiedID())) {
				String cardType = _superModel.getDallisDeviceHandler().readType(copiedID);
				// A disallowed card type returns early, so no paste entry and no separator are
				// added at all.
				if (!isCardTypeAllowed(cardType)) {
					return;
				}

				addSeparator();
				Icon iconPaste = LittleHelpers.getIconFromJar(this, "img/treepopupmenu", "edit_paste");
				// Paste is shown here but enabled only when the copy did not come from this slot
				// and the channels suffice.
				addMenuItem("Paste " + cardType + " to this Slot", MainTreeMouse.ACTION.ACTION_PASTE, ""+slotNr, iconPaste, !isCopiedDeviceSlotAlsoPasteSlot && hasEnoughChannelsLeft4Device);
			}
			
		} else {
			if ((_hardwareActionController.getCopiedID() != null) && IDHandler.isDeviceID(_hardwareActionController.getCopiedID())) {
				String cardType = _superModel.getDallisDeviceHandler().readType(copiedID);
				if (!isCardTypeAllowed(cardType)) {
					return;
				}
				
				addSeparator();
				String copiedDeviceType = _superModel.getDallisDeviceHandler().readType(copiedID);
				// Rules are indexed from zero while slot numbers start at 1, so slot 3 reads rule
				// set 2.
				HashSet slotRule = _rules.getRulesByNr(slotNr-1);
				Icon iconPaste = LittleHelpers.getIconFromJar(this, "img/treepopupmenu", "edit_paste");
				// An empty slot also requires the slot-specific type check and the rule table to
				// list the copied type before paste is enabled.
				if (isCardTypeAllowedInSlot(_parentDallisHWID, _superModel.getDallisDeviceHandler().readType(copiedID), slotNr) && !isCopiedDeviceSlotAlsoPasteSlot && hasEnoughChannelsLeft4Device && slotRule.contains(copiedDeviceType)) {
					addMenuItem("Paste " + cardType + " to this Slot", MainTreeMouse.ACTION.ACTION_PASTE, ""+slotNr, iconPaste, true);
				} else {
					addMenuItem("Paste " + cardType + " to this Slot", MainTreeMouse.ACTION.ACTION_PASTE, ""+slotNr, iconPaste, false);
				}
			}			
		}
	}
	
	
	/**
	 * Checks, if the cards type is allowed for the local IO slots.
	 * 
	 * @param cardType Type
	 * @return true, when it is allowed
	 */
	protected abstract boolean isCardTypeAllowed(String cardType);

	
	/**
	 * Checks, if the cards type is allowed for the current slot of the local IO
	 * 
	 * @param parentHWID HardwareID
	 * @param cardType Type
	 * @param slotNr Slot Position
	 * @return true, when the card type is allowed for this slot
	 */
	protected abstract boolean isCardTypeAllowedInSlot(ID parentHWID, String cardType, int slotNr);

	
	/**
	 * Checks, if the device could be added to the parent, depending of the needed
	 * amount of audio channels.
	 * 
	 * @param parentHWID
	 * @param copiedID
	 * @param cut
	 * @return true, when the device can be added/move
	 */
	protected abstract boolean hasEnoughChannelsLeft4Device(ID parentHWID, ID copiedID, boolean cut);

	
	/**
	 * Adds a cut/copy/paste menu item to this popup menu.
	 * @param itemText
	 * @param category
	 * @param subCategory
	 * @param icon
	 * @param active
	 * @return generated MenuItem
	 */
	private MenuItem addMenuItem(String itemText, MainTreeMouse.ACTION category, String subCategory, Icon icon, boolean active) {
		// Every item shares the cut/copy/paste listener, so card selection items must not be built
		// here.
		MenuItem newItem = new MenuItem(itemText, category, subCategory);
		newItem.addActionListener(new SlotPopupMenu.MenuItemActionListenerCutCopyPaste());
		newItem.setIcon(icon);
		newItem.setEnabled(active);
		add(newItem);
		return newItem;
	}
}

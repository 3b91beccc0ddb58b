/*
 * Shows a Dallis superdevice as a single row of slots and turns slot actions into hardware
 * changes. createSlotPanel builds module slots 1–10, masterboard slot 20, redundant masterboard
 * slot 21 and module slots 11–18, and createHardwarePanel places that row between two bitmaps. A
 * card of RU_8 width hides the slot after it; addCard, removeCard and the build loops keep that
 * visibility in step. Popup menu choices come back through changeCard: slot 21 switches port
 * redundancy, and other slots delete the old card and create the new one through the device
 * handlers.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.device.DallisDeviceData;
import de.calsatix.adminhd.hw.device.DallisDeviceHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

public final class Panel3RU extends DallisPanelBase {
	public Panel3RU(MainPanel mainPanel, ID hwID, DallisDeviceData[] dallisDeviceData, HashMap<String, DallisDeviceData> dallisKeyBasedDeviceData, String[] dallisDeviceMenus, RulesTable rules, boolean redundantPsuAvailable) {
		super(mainPanel, hwID, dallisDeviceData, dallisKeyBasedDeviceData, dallisDeviceMenus, rules, redundantPsuAvailable);
	}

	@Override
	public void changeCard(int slotNr, String newType, boolean confirm) {
		// The popup reports an emptied module slot as "empty", but this panel uses "940/31" as its
		// empty-slot type, so the name is mapped before the handlers see it.
		if (newType.equals("empty") && slotNr != 21) {
			newType = "940/31";
		}

		// Slot 21 holds no module card, so changing it only switches redundancy on the port ID
		// derived from this device.
		if (slotNr == 21) {
			ID portID = IDHandler.toPortID(_hwID);

			if (newType.equals("empty")) {
				_mainPanel.getRoot().getHWHandler().getPortHandler().triggerRedundancy(portID, false);
			}
			else {
				_mainPanel.getRoot().getHWHandler().getPortHandler().triggerRedundancy(portID, true);
			}
		}
		else {
			boolean removed = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().deleteCard(_hwID, newType, slotNr);

			// If the handler refuses to delete the old card, nothing is created and the slot keeps
			// its current card.
			if (!removed) {
				return;
			}

			// Placeholder types and the empty string leave the slot empty after deletion, so no
			// device is created.
			if (newType.equals("940/31") || newType.equals("940/33") || newType.equals("940/32") || newType.equals("940/32") || newType.equals("")) {
				return;
			}

			_mainPanel.getRoot().getHWHandler().getDallisDeviceHandler().create(_hwID, newType, slotNr, true, true);
		}
	}

	@Override
	protected void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability) {
		super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
	}

	@Override
	protected void createSlotPanel() {
		// Must run before any slot is added, because the loops below fill _slotPanel and _slots.
		super.initSlotPanel();

		Slot newSlot;
		GridBagConstraints gridBagConstraints;

		// Carries across both loops and is not reset before slot 11, so an RU_8 card in slot 10
		// hides slot 11. For example, an RU_8 card in slot 3 hides slot 4, then the flag clears
		// and slot 5 is checked as usual.
		boolean hideNextSlot = false;

		int slotCount = 1;
		DallisDeviceData dallisDeviceData;
		String belegung[] = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().getBelegungPanel3RU(_hwID);

		// slots 01 - 10
		for (int i = 1; i < 11; i++) {
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount], true);
			_slots.add(newSlot);

			// Empty slots are added without the availability check. The base-class addCard is used
			// so that this class's neighbour handling does not run; the loop hides slots itself.
			if (belegung[slotCount].equals("940/31")) {
				super.addCard(slotCount, belegung[slotCount], false);
			}
			else {
				super.addCard(slotCount, belegung[slotCount], true);
			}

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = i;
			gridBagConstraints.gridy = 0;
			_slotPanel.add(newSlot, gridBagConstraints);

			// nur dann modules an slot x, wenn vorher kein 8HE module an slot x-1
			if (!hideNextSlot) {
				dallisDeviceData = _dallisKeyBasedDeviceData.get(belegung[slotCount]);

				if (dallisDeviceData.getWidth() == DallisDeviceHandler.CardWidth.RU_8) {
					hideNextSlot = true;
				}
			}
			else {
				newSlot.setVisible(false);
				hideNextSlot = false;
			}

			slotCount++;
		}

		// slot 20 & 21 (master board)
		String masterboardType = belegung[20];
		// Masterboard slot 20 takes grid column 11, between the two module groups, and the type
		// stored in belegung[20].
		newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 20), 20, masterboardType, true);
		_slots.add(newSlot);
		super.addCard(20, masterboardType, true);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 11;
		gridBagConstraints.gridy = 0;
		_slotPanel.add(newSlot, gridBagConstraints);

		ID redundantMasterboardID = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().createMasterboardRedundantID(_hwID);

		// With no redundant masterboard in the hardware, slot 21 still appears, marked "940/32"
		// and added without the availability check.
		if (_mainPanel.getRoot().getHWHandler().isExisting(redundantMasterboardID)) {
			newSlot = new Slot(this, redundantMasterboardID, 21, masterboardType, true);
			_slots.add(newSlot);
			super.addCard(21, masterboardType, true);
		}
		else {
			newSlot = new Slot(this, redundantMasterboardID, 21, "940/32", true);
			_slots.add(newSlot);
			super.addCard(21, "940/32", false);
		}

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 12;
		gridBagConstraints.gridy = 0;
		_slotPanel.add(newSlot, gridBagConstraints);

		// slots 11 - 18
		for (int i = 13; i < 21; i++) {
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount], true);
			_slots.add(newSlot);

			if (belegung[slotCount].equals("940/31")) {
				super.addCard(slotCount, belegung[slotCount], false);
			}
			else {
				super.addCard(slotCount, belegung[slotCount], true);
			}

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = i;
			gridBagConstraints.gridy = 0;
			_slotPanel.add(newSlot, gridBagConstraints);

			// nur dann modules an slot x, wenn keine 8HE module an slot x-1
			if (!hideNextSlot) {
				dallisDeviceData = _dallisKeyBasedDeviceData.get(belegung[slotCount]);

				if (dallisDeviceData.getWidth() == DallisDeviceHandler.CardWidth.RU_8) {
					hideNextSlot = true;
				}
			}
			else {
				newSlot.setVisible(false);
				hideNextSlot = false;
			}

			slotCount++;
		}

	}

	@Override
	protected void externalEvent_raiseSlotSelection(int slotNr) {
		// Slot 20 stands for the device itself, so the device node is selected.
		if (slotNr == 20) {
			// master board slot ---> select device
			_mainPanel.getTreeHandler().setNodeSelected(_hwID);
		}
		else if (slotNr == 21) {
			// master board redundant slot:
			String type = getSlot(21).getType();

			// "940/32" marks an absent redundant board, and clicking it changes no selection.
			if (!type.equals("940/32")) {
				_mainPanel.getTreeHandler().setNodeSelected(_hwID);
			}
		}
		else {
			// module slots
			ID hwID = IDHandler.createNewChildID(_hwID, slotNr);
			// Module slots without a created card have no tree node, so none is selected.
			if (_mainPanel.getRoot().getHWHandler().isExisting(hwID)) {
				_mainPanel.getTreeHandler().setNodeSelected(hwID);
			}
		}
	}

	@Override
	protected void createHardwarePanel() {
		super.initHardwarePanel();

		// Components are added in order left bitmap, slot row, right bitmap, and that order is
		// their order on screen. The slot row added is whatever _slotPanel holds at this call.
		PartPanel bitmapPanelLeft = new PartPanel(this, "img/dallis", this.qualifyImageFilename("940_02_L"));
		_hardwarePanel.add(bitmapPanelLeft);

		_hardwarePanel.add(_slotPanel);

		PartPanel bitmapPanelRight = new PartPanel(this, "img/dallis", this.qualifyImageFilename("940_02_R"));
		_hardwarePanel.add(bitmapPanelRight);
	}

	@Override
	public void removeCard(int slotNr) {
		// remove card from GUI

		String type = null;

		if (slotNr == 21) {
			type = "940/32";
		}

		if (slotNr != 21) {
			type = "940/31";
		}

		// Redraws the slot with its empty type and no availability check.
		updateSlotGraphic(slotNr, type, false);

		Slot nextSlot = getSlot(slotNr + 1);
		DallisDeviceData dallisDeviceData = _dallisKeyBasedDeviceData.get(type);

		// The width is read from the empty type, not from the removed card. If that width is RU_4
		// and the next slot was hidden by an RU_8 card, the next slot is shown again as empty. For
		// example, removing an RU_8 card from slot 5 reveals slot 6.
		if (dallisDeviceData.getWidth() == DallisDeviceHandler.CardWidth.RU_4) {
			if ((slotNr < 18) && !nextSlot.isVisible()) {
				super.addCard(nextSlot.getSlotNr(), "940/31", false);
				nextSlot.setVisible(true);
			}
		}

		updateTitle();
	}

	@Override
	public final void addCard(int slotNr, String deviceType, boolean check4Availability) {
		super.addCard(slotNr, deviceType, check4Availability);

		DallisDeviceData dallisDeviceData = _dallisKeyBasedDeviceData.get(deviceType);

		// 8HE modules occupy the following slot as well
		if (dallisDeviceData.getWidth() == DallisDeviceHandler.CardWidth.RU_8) {
			// ausblenden
			Slot nextSlot = getSlot(slotNr + 1);
			nextSlot.setVisible(false);
			nextSlot.setType("940/31");
			nextSlot.setToolTipText("");

			// naechsten anzeigen
			Slot furtherSlot = getSlot(slotNr + 2);

			// Clears any slot hidden by an RU_8 card that used to be in slotNr+1. For example,
			// adding an RU_8 card at slot 3 hides slot 4 and shows slot 5 again as empty.
			if ((slotNr + 1 < 18) && !furtherSlot.isVisible()) {
				super.addCard(furtherSlot.getSlotNr(), "940/31", false);
				furtherSlot.setVisible(true);
			}
		}
	}

	@Override
	protected void showSlotPopupMenu(MouseEvent evt) {
		// No slot menu is shown in this mode.
		if (_mainPanel.getRoot().isInControlHDMode()) {
			return;
		}

		if (_mainPanel.getRoot().getHWHandler().getPortHandler().isRedundant(IDHandler.toPortID(_hwID))) {
			// device is redundant
			if ( !_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(_hwID)) {
				// device is the secondary "slave"
				return;
			}
		}

		int slotNr = ((Slot) evt.getComponent()).getSlotNr();
		String deviceType = ((Slot) evt.getComponent()).getType();

		if (slotNr == 20) {
			return;
		}
		else if (deviceType.equals("940/31")) {
			_dallisPopupMenu.buildSlotMenu(slotNr, "empty", _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().readFreeChannelsIn(_hwID), _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().readFreeChannelsOut(_hwID));
		}
		else if (deviceType.equals("940/32")) {
			ID moduleID = IDHandler.createNewParentID(_hwID, 2);
			boolean moduleDSHS = _mainPanel.getRoot().getHWHandler().getModuleHandler().isDSHS(moduleID);
			if (moduleDSHS && _mainPanel.getRoot().getHWHandler().getSystemHandler().isDSHS() && ! _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().readMasterboardType(_hwID).equals("947/07")) {
				return;
			}
			if (_mainPanel.getRoot().getHWHandler().getModuleHandler().isMADIMultiModeFibre(moduleID)) {
				return;
			}
			_dallisPopupMenu.buildNoneMenu("Redundant masterboard", false);
		}
		else if (slotNr == 21) {
			ID moduleID = IDHandler.createNewParentID(_hwID, 2);
			boolean moduleDSHS = _mainPanel.getRoot().getHWHandler().getModuleHandler().isDSHS(moduleID);
			if (moduleDSHS && _mainPanel.getRoot().getHWHandler().getSystemHandler().isDSHS() && ! _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().readMasterboardType(_hwID).equals("947/07")) {
				return;
			}
			_dallisPopupMenu.buildNoneMenu("Redundant masterboard", true);
		}
		else {
			_dallisPopupMenu.buildSlotMenu(slotNr, deviceType, _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().readFreeChannelsIn(_hwID), _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().readFreeChannelsOut(_hwID));
		}

		// Only the branches that did not return earlier reach this line and show the built menu at
		// the click position.
		_dallisPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}

}

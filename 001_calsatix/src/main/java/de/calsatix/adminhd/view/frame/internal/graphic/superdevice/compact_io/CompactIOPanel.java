package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

/**
 * Graphic panel for a compact IO device; it has no PSUs, no removable parts and no slot popup, so
 * most hooks are empty.
 */
public class CompactIOPanel extends GraphicPanel {
	// the entry in the configuration file that determines the properties of this
	// window, especially its default size
	public static final String INI_FILE_SECTION_FRAME = "compact_io";

	
	public CompactIOPanel(HardwareActionController hardwareActionController, SuperModel superModel, MainFrame mainFrame,
			MainTreeHandler treeHandler, Messenger messenger, ID hwID, DallisDeviceData[] ioDeviceData) {
		super(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, ioDeviceData,
				"img/compact_io",0, 0, false);
		// No slot popup is used; showSlotPopupMenu is empty, so this null is never read here.
		_slotPopupMenu = null;
		
		super.initComponents();
	}

	
	@Override
	protected void paintPanel() {
		_hardwarePanel.paintPanel(); //zeichnet das Bild von Hardwaretyp
	}

	
	@Override
	protected void paintBorder() {
		_hardwarePanel.paintBorder();
	}

	
	@Override
	public void addAdditionalHardware(int slotNr, String type, boolean check4Availability) {
        // PSU ignored
	}

	
	@Override
	public void removeAdditionalHardware(ID childID, String type) {
		// no removable 
	}

	
	@Override
	public void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability) {
		super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
	}
	
	
	@Override
	public void externalEvent_slotPopupMenuCardSelection(String deviceType) {
		// changeCard is empty in this class, so a card selection has no effect unless a subclass
		// overrides it.
		int slotNr = getSelectedSlotNr(); // get the dynamically selected slot within the GUI 

		changeCard(slotNr, deviceType, true);
	}

	
	@Override
	protected void showSlotPopupMenu(MouseEvent evt) {
		// do nothing!
	}

	
	@Override
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION actionCommandInt) {
		// Do nothing!
	}

	
	@Override
	public void externalEvent_slotPopupMenuDelete(String actionCommandInt) {
		// nothing to do right here...
	}

	
	@Override
	protected void postInitComponents() {
		_availabilityPopupMenu = null; // not used
		_partPopupMenu = null; // not used
	}

	
	@Override
	protected void changeCard(int slotNr, String newType, boolean confirm) {
		// nothing to do
	}

	
	@Override
	protected void updatePSUsAvailable() {
		// no PSUs at all
	}

	
	@Override
	public void triggerRedundantPSU(boolean available) {
		// no PSUs at all
	}

	
	@Override
	public void addRedundantPSU() {
		// no PSUs at all
	}

	
	@Override
	public void removeRedundantPSU() {
		// no PSUs at all
	}

	
	@Override
	protected String getPSUFilenameLeft() {
		return null;
	}

	
	@Override
	protected String getPSUFilenameRight() {
		return null;
	}

	
	@Override
	protected void updatePSUGraphic() {
		// no PSUs at all
	}

	@Override
	protected void updatePSURedundantAvailable() {
		// no PSUs at all!
	}
	
	
	/**
	 * creates the slot panel, to hold all slots
	 */
	@Override
	public void createSlotPanel() {
		super.initSlotPanel();

		// extract Dallis Slots from model data
		extractBelegung2Slots();

		// generate pane and tree update grid constraints
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		// Default layout for seven slots: positions 5, 3, 4, 1 and 2 are stacked full width, with
		// positions 0 and 6 sharing the bottom row.
		_slotPanel.add(_slots.get(5), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(3), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(4), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(1), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(2), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 1;
		_slotPanel.add(_slots.get(0), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 1;
		_slotPanel.add(_slots.get(6), gridBagConstraints);
	}

	
	/**
	 * Reads the defined sub-device types and creates one Slot per non-null entry, in slot order,
	 * so list positions shift when a slot is undefined.
	 */
	protected void extractBelegung2Slots() {
		String[] belegung = _superModel.getCompactIOSuperdeviceHandler().getDefinedSubDeviceTypes(_hwID);
		
		// Create the defined slots
		for (int slotCount = 1; slotCount <= 20; slotCount++) {
			if (belegung[slotCount - 1] != null) {
				// Create the Slot
				_slots.add(new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount - 1],  true));
				super.addCard(slotCount, belegung[slotCount - 1], true);
			}
		} 
	} 

	@Override
	public void removeCard(int slotNr) {
        // not this time
    }
	

	/**
	 * creates the panel that will show the Dallis Super Device, including all the devices beneath the Super Device
	 */
	@Override
	protected void createHardwarePanel() {
		super.initHardwarePanel();

		// createSlotPanel must run before this so that _slotPanel already holds the slots.
		_hardwarePanel.add(_slotPanel, BorderLayout.CENTER);
	}
}

package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.local_io;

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
 * Graphic panel for a local-io superdevice: one row of up to 20 slots filled from the model, with
 * no slot popup menu, no PSUs and no MCAs.
 */
public class LocalIOPanel extends GraphicPanel {

    public static final String INI_FILE_SECTION_FRAME =            "local_io";

    public LocalIOPanel(HardwareActionController hardwareActionController,
    		SuperModel					superModel,
			MainFrame 					mainFrame,
			MainTreeHandler 			treeHandler,
			Messenger 					messenger,
			ID 							hwID,
            DallisDeviceData[] 			ioDeviceData) { // subdevices = cards as slots

    	super(hardwareActionController,
	  		  superModel,
	  		  mainFrame,
	  		  treeHandler,
	  		  messenger,
	  		  hwID,
	  		  ioDeviceData,
	  		  "img/local_io", // graphics path
	  		  0, // superdevice does not have MCAs
	  		  0, // superdevice does not have MCAs
	  		  false);  // do not alter mca graphics
    	
    	// local-io has no slot popup menu
    	_slotPopupMenu = null;
		// _slotPopupMenu must already be null here, because initComponents() runs with whatever
		// popup menu is set at this point.
		super.initComponents();

	}


	////////////////////////////////////////////////////////////////////////////////////////////////
	// ABSTRACT METHODS FROM BASE CLASS


    @Override
	protected void paintPanel() {
		this._hardwarePanel.paintPanel();
	}

    @Override
	protected void paintBorder() {
		this._hardwarePanel.paintBorder();
	}

    @Override
	public void addAdditionalHardware(int slotNr, String type, boolean check4Availability) {
//		  does not have MCAs
	}

    @Override
	public void removeAdditionalHardware(ID childID, String type) {
//		  does not have MCAs
	}

    @Override
	public void externalEvent_slotPopupMenuCardSelection(String deviceType) {
		// This path still calls changeCard, which is a no-op here, so selecting a card type in
		// local-io changes nothing.
		int slotNr = this.getSelectedSlotNr();
		this.changeCard(slotNr, deviceType, true);
	}
    
    @Override
    public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION actionCommandInt) {
        // not relevant for local-io
    }
    
    @Override
	public void externalEvent_slotPopupMenuDelete(String actionCommandInt) {
        // not relevant for local-io
	}

    @Override
	protected void postInitComponents() {

		// not required
		this._availabilityPopupMenu = null;
		// Cleared after init, so this panel never shows availability or part popup menus.
		this._partPopupMenu = null;
	}

	@Override
	protected void updatePSUsAvailable() {
		// not required for local-io
	}

    @Override
	public void triggerRedundantPSU(boolean available) {
	   // not required for local-io
	}

    @Override
	public void addRedundantPSU() {
	   // not required for local-io
	}

    @Override
	public void removeRedundantPSU() {
	   // not required for local-io
	}

    @Override
	protected String getPSUFilenameLeft() {
		// local-io cards do not have PSUs
		return null;
	}

    @Override
	protected String getPSUFilenameRight() {
		// local-io cards do not have PSUs
		return null;
	}

    @Override
	public void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability) {
		super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
	}

    @Override
	protected void updatePSUGraphic() {
	   // local-io cards does not have PSUs
	}

    @Override
	protected void updatePSURedundantAvailable() {
	   // local-io cards does not have PSUs
	}

    @Override
	public void createSlotPanel() {

		super.initSlotPanel();

		// get defined subdevice types from super model
		String[] belegung = _superModel.getLocalIOSuperdeviceHandler().getDefinedSubDeviceTypes(_hwID);

		// Slots are numbered 1 to 20 while the defined-types array is 0-based, so slot n reads
		// belegung[n-1]; the array must hold at least 20 entries or this throws.
		for (int slotCount = 1; slotCount <= 20; slotCount++){

			// do not add a null type
			if (belegung[slotCount-1] == null) {
				// A null entry means the slot is undefined: it gets no Slot, no card and no grid
				// cell, so the row can have gaps.
				continue;
			}

			Slot newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount-1], true);
			this._slots.add(newSlot);
			super.addCard(slotCount, belegung[slotCount-1], true);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.anchor = 18;
			// The grid column equals the slot number, so column 0 stays empty and slot 1 sits in
			// column 1.
			gridBagConstraints.gridx = slotCount;
			gridBagConstraints.gridy = 0;

			// add slot panel
			this._slotPanel.add(newSlot, gridBagConstraints);
		}
	}

    @Override
	public void removeCard(int slotNr) {
		// Nothing to do for local-io
	}

    @Override
	protected void createHardwarePanel() {
		super.initHardwarePanel();
		// Relies on createSlotPanel having built _slotPanel before this runs.
		this._hardwarePanel.add(this._slotPanel, BorderLayout.CENTER);
	}

    @Override
	protected void showSlotPopupMenu(MouseEvent evt) {
		// not required for local-io
	}

    @Override
	protected void changeCard(int slotNr, String newType, boolean confirm) {
		// not required for local-io
	}
}

/*
 * Shows a powercore superdevice as a grid of image parts and card slots, and turns slot popup menu
 * choices into model changes through the hardware action controller. The constructor builds a
 * PowercorePopupMenu and installs it as the slot popup menu before the base class initialises its
 * components. createSlotPanel lays out a master board across the top, side parts, gray strips and
 * screws, and eight card slots between them. The slot types come from the powercore superdevice
 * handler. Menu selections reach changeCard, which deletes the old device and creates the new one,
 * or the cut, copy and paste handler, which acts on the selected slot.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.powercore;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.superdevice.PowercoreSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

public class PowercorePanel extends GraphicPanel {

    public static final String INI_FILE_SECTION_FRAME =    "powercore";
    
    private final HashMap<String, DallisDeviceData> _keyBasedDeviceData;

	/**
	 * Kept as its concrete type so showSlotPopupMenu can call buildSlotMenu on it; the same object
	 * is also stored as the base class slot popup menu.
	 */
	private final PowercorePopupMenu 				_powercorePopupMenu;

    public PowercorePanel(HardwareActionController hardwareActionController,
            			  SuperModel          superModel,
    					  MainFrame           mainFrame,
    					  MainTreeHandler     treeHandler,
    					  Messenger           messenger,
    	                  ID                  hwID,
    				      DallisDeviceData[]  deviceData,
    	                  HashMap<String, DallisDeviceData> keyBasedDeviceData,
    					  RulesTable          rules) {
		
    	super(hardwareActionController,
 	  		  superModel,
 	  		  mainFrame,
 	  		  treeHandler,
 	  		  messenger,
 	  		  hwID,
 	  		  deviceData,
 	  		  "img/powercore", // graphics path
 	  		  0, // superdevice does not have MCAs
 	  		  0, // superdevice does not have MCAs
 	  		  false); // do not alter mca graphics
    	
    	this._keyBasedDeviceData = keyBasedDeviceData;

		// the popup menu has to exist before super.initComponents() is called
		this._powercorePopupMenu = new PowercorePopupMenu(hardwareActionController,
	    		 										  superModel,
	    		 										  this,
	    		 										  this._hwID,
	 	 							                      deviceData,
	 	 							                      null,
	 	 							                      rules); 

		this._slotPopupMenu = this._powercorePopupMenu;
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
		//  does not have MCAs
	}

    @Override
	public void removeAdditionalHardware(ID childID, String type) {
		//  does not have MCAs
	}

    @Override
	public void externalEvent_slotPopupMenuCardSelection(String deviceType) {
		// Applies the chosen type to the selected slot through changeCard, which deletes the
		// current device first unless the slot is empty.
		int slotNr = getSelectedSlotNr();
		changeCard(slotNr, deviceType, true);
	}
    
    @Override
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION actionCommandInt) {
		
		// Copy and cut work on the ID of the device in the selected slot, while paste targets this
		// superdevice at the selected slot number; any other action does nothing.
		int slotNr = getSelectedSlotNr();
		if (actionCommandInt == MainTreeMouse.ACTION.ACTION_COPY) {
			ID deviceID = this.getSlot(this.getSelectedSlotNr()).getID();
			_hardwareActionController.copyHWRes(deviceID);	
		}
		else if (actionCommandInt == MainTreeMouse.ACTION.ACTION_CUT) {
			ID deviceID = this.getSlot(this.getSelectedSlotNr()).getID();
			_hardwareActionController.cutHWRes(deviceID);
		}
		else if (actionCommandInt == MainTreeMouse.ACTION.ACTION_PASTE) {
			if (_hardwareActionController.isCut())
				_hardwareActionController.pasteDevicePowercore(_hwID, slotNr);
			else {
				_hardwareActionController.pasteDevicePowercore(_hwID, slotNr);
			}
		}
	}
    
    @Override
	public void externalEvent_slotPopupMenuDelete(String actionCommandInt) {
	}

    @Override
	protected void postInitComponents() {

		// Only the slot popup menu set up in the constructor is kept; the availability and part
		// menus are cleared once the components exist.
		this._availabilityPopupMenu = null;
		this._partPopupMenu = null;
	}

	@Override
	protected void updatePSUsAvailable() {
	   // not required for powercore
	}

    @Override
	public void triggerRedundantPSU(boolean available) {
	   // not required for powercore
	}

    @Override
	public void addRedundantPSU() {
	   // not required for powercore
	}

    @Override
	public void removeRedundantPSU() {
	   // not required for powercore
	}

    @Override
	protected String getPSUFilenameLeft() {   	  
		return null; // powercore cards does not have PSUs
	}

    @Override
	protected String getPSUFilenameRight() {   	  
		return null; // powercore cards does not have PSUs
	}

    @Override
	public void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability) {
		super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
	}

    @Override
	protected void updatePSUGraphic() {
	   // powercore card does not have PSUs
	}

	@Override
	protected void updatePSURedundantAvailable() {
	    // powercore card does not have PSUs
	}

    @Override
	public void createSlotPanel() {

		// belegung is indexed by slot number: index 9 for the master board and indexes 1 to 8 for
		// the cards. The array therefore needs at least ten entries, and index 0 is not read here.
		// Entries 1 to 8 must be non-null because the loop calls equals on them.
		super.initSlotPanel();

		// get defined subdevice types from super model
		String[] belegung = _superModel.getPowercoreSuperdeviceHandler().getDefinedSubDeviceTypes(_hwID);

		// add master board
		Slot newSlot = new Slot(this, PowercoreSuperdeviceHandler.createMasterboardID(_hwID), 9, belegung[9], true);
		this._slots.add(newSlot);
		// The master board slot takes its type from belegung[9], but the card registered for slot
		// 9 always gets the fixed type given here.
		super.addCard(9, "710/11_128", true);
		GridBagConstraints gbc = new GridBagConstraints();
		// Anchor 18 is GridBagConstraints.NORTHWEST; the master board spans row 0 across all nine
		// columns 0 to 8.
		gbc.anchor = 18;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 9;
		gbc.gridheight = 1;
		this._slotPanel.add(newSlot, gbc);

		// add left part of superdevice
		SlotPanelBase partPanelLeft = new SlotPanelBase("img/powercore", "left");
		// The left part in column 0 and the right part in column 8 each span rows 1 to 5, framing
		// the middle columns 1 to 7.
		gbc = new GridBagConstraints();
		gbc.anchor = 18;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 5;
		this._slotPanel.add(partPanelLeft, gbc);

		// add right part of superdevice
		SlotPanelBase partPanelRight = new SlotPanelBase("img/powercore", "right");
		gbc = new GridBagConstraints();
		gbc.anchor = 18;
		gbc.gridx = 8;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 5;
		this._slotPanel.add(partPanelRight, gbc);

		// add screws
		// upper panel screws
		SlotPanelBase screws1 = new SlotPanelBase("img/powercore", "screws");
		gbc = new GridBagConstraints();
		gbc.anchor = 18;
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		this._slotPanel.add(screws1, gbc);

		SlotPanelBase screws2 = new SlotPanelBase("img/powercore", "screws");
		// screws2 to screws6 reuse the screws1 constraints object; GridBagLayout copies the
		// constraints on add, so changing gridx and gridy afterwards does not move parts already
		// added. Screws end up in columns 2, 4 and 6 of rows 2 and 4.
		gbc.anchor = 18;
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		this._slotPanel.add(screws2, gbc);

		SlotPanelBase screws3 = new SlotPanelBase("img/powercore", "screws");
		gbc.anchor = 18;
		gbc.gridx = 4;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		this._slotPanel.add(screws3, gbc);

		SlotPanelBase screws4 = new SlotPanelBase("img/powercore", "screws");
		gbc.anchor = 18;
		gbc.gridx = 4;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		this._slotPanel.add(screws4, gbc);

		SlotPanelBase screws5 = new SlotPanelBase("img/powercore", "screws");
		gbc.anchor = 18;
		gbc.gridx = 6;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		this._slotPanel.add(screws5, gbc);

		SlotPanelBase screws6 = new SlotPanelBase("img/powercore", "screws");
		gbc.anchor = 18;
		gbc.gridx = 6;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		this._slotPanel.add(screws6, gbc);

		// upper gray bar
		SlotPanelBase partPanelMiddleTop = new SlotPanelBase("img/powercore", "strip_mid_top");
		// The three gray strips fill rows 1, 3 and 5 across columns 1 to 7, between the rows that
		// hold screws and cards.
		gbc = new GridBagConstraints();
		gbc.anchor = 18;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 7;
		gbc.gridheight = 1;
		this._slotPanel.add(partPanelMiddleTop, gbc);

		// middle gray bar
		SlotPanelBase partPanelMiddleMiddle = new SlotPanelBase("img/powercore", "strip_mid_mid");
		gbc = new GridBagConstraints();
		gbc.anchor = 18;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 7;
		gbc.gridheight = 1;
		this._slotPanel.add(partPanelMiddleMiddle, gbc);

		// down gray bar
		SlotPanelBase partPanelMiddleDown = new SlotPanelBase("img/powercore", "strip_mid_bottom");
		gbc = new GridBagConstraints();
		gbc.anchor = 18;
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.gridwidth = 7;
		gbc.gridheight = 1;
		this._slotPanel.add(partPanelMiddleDown, gbc);

		// add dallis cards to slot panel
		for (int slotCount = 1; slotCount < 9; slotCount++){

			String slotBelegung = belegung[slotCount];

			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, slotBelegung, true);
			this._slots.add(newSlot);

			// "710/00" is the type this panel treats as an empty slot: removeCard sets it, and
			// showSlotPopupMenu maps it to "empty". It is the only type added with the last
			// addCard flag false.
			if (slotBelegung.equals("710/00")){
				super.addCard(slotCount, slotBelegung, false);
			}
			else {
				super.addCard(slotCount, slotBelegung, true);
			}

			int x;
			int y;
			// Even slots go in the upper row 2 at column slotCount-1, and odd slots go in the
			// lower row 4 at column slotCount. So slots 1 and 2 share column 1, slots 3 and 4
			// share column 3, and so on up to slots 7 and 8 in column 7. These card columns
			// alternate with the screw columns 2, 4 and 6.
			if (slotCount % 2 == 0) {
				x = slotCount-1;
				y = 2;
			}
			else{
				x = slotCount;
				y = 4;
			}

			gbc = new GridBagConstraints();
			gbc.anchor = 18;
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			this._slotPanel.add(newSlot, gbc);
		}
	}

    @Override
	public void removeCard(int slotNr) {
		// Resets the slot graphic to the empty type with the availability check off, then repaints
		// the whole panel.
		String type = "710/00";
		this.updateSlotGraphic(slotNr, type, false);
		this.repaint();
	}

    @Override
	protected void createHardwarePanel() {

		super.initHardwarePanel();
		this._hardwarePanel.add(this._slotPanel, BorderLayout.CENTER);

	}

    @Override
	protected void showSlotPopupMenu(MouseEvent evt) {
		
		// check for lock constraints
		if (this._mainFrame.getMenuBarHandler().isButtonSelected("Lock config")) {
			return;
		}

		// The event source must be a Slot, since both its number and its type are read by casting
		// it.
		int slotNr = ((Slot)evt.getComponent()).getSlotNr();
		String deviceType = ((Slot)evt.getComponent()).getType();

		// Slot 9 is the master board and gets no menu.
		if (slotNr == 9) {
		   return;
		}

		// select the right menu for the slot
		if (deviceType.equals("710/00")) {
			// An empty slot is offered to the menu as "empty". Both branches pass the free input
			// and output channels read from the Dallis superdevice handler for this superdevice.
			this._powercorePopupMenu.buildSlotMenu(slotNr,
					                               "empty",
					                               this._superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(this._hwID),
					                               this._superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(this._hwID));
		}
		else {
			this._powercorePopupMenu.buildSlotMenu(slotNr,
		                                           deviceType,
							                       this._superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(this._hwID),
							                       this._superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(this._hwID));
		}

		// show the changes
		this._powercorePopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}

    @Override
	protected void changeCard(int slotNr, String newType, boolean confirm) {

		// The current device is deleted before the new one is created; if the delete returns false
		// the method stops and the old card stays.
		Slot selectedSlot = this.getSlot(slotNr);

		// we need to delete the card from the data model
		// and clean up left-over resources before adding a new card to the model
		if ((selectedSlot.getType()).equals("710/00")) {
			// nothing to do
		}
		else {
			boolean removed = this._hardwareActionController.getHardwareUpdater().getDeviceUpdater().deleteDevicePowercore(selectedSlot.getID(), true, true);
			if (!removed) {
				return;
			}
		}

		// now we can add the new card
		if (newType.equals("empty")) {
			// Choosing "empty" ends here after the delete, without creating a device or reaching
			// the repaint below.
			return;
		}
		else {
			this._hardwareActionController.getHardwareUpdater().getDeviceUpdater().createDevicePowercore(this._hwID, newType, slotNr, true, true);
		}

		// repaint the panel to show the new card
		this.repaint();
	}
}

/*
 * Lays out seven Compact IO slots, with construction and all other behaviour inherited from
 * CompactIOPanel. createSlotPanel prepares the slot panel and fills the slot list from the model
 * through extractBelegung2Slots. It then places indexes 1 to 5 as five full-width rows, followed
 * by a row with indexes 0 and 6. This is one more full-width row than CompactIOPanel64.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.GridBagConstraints;

public class CompactIOPanel80 extends CompactIOPanel {
    // the entry in the configuration file that determines the properties of this
	// window, especially its default size
	public static final String INI_FILE_SECTION_FRAME = "compact_io";
	

	public CompactIOPanel80(HardwareActionController hardwareActionController, SuperModel superModel, MainFrame mainFrame,
			MainTreeHandler treeHandler, Messenger messenger, ID hwID, DallisDeviceData[] ioDeviceData) {
		// Passes every argument through unchanged; the parent sets the image folder to
		// "img/compact_io".
		super(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, ioDeviceData);
	}

	
	
	/**
	 * Creates the slot panel, to hold all slots
	 */
	@Override
	public void createSlotPanel() {
		super.initSlotPanel();
		
		// extract Dallis Slots from model data
		extractBelegung2Slots();
		
		// generate pane and tree update grid constraints
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// NORTHWEST pins a slot to the top-left corner of its cell whenever the cell is larger
		// than the slot.
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		// extractBelegung2Slots skips undefined positions among 1 to 20. With sub-devices at
		// positions 1, 2, 4, 5, 6, 8 and 9, index 1 is slot 2 and index 6 is slot 9.
		_slotPanel.add(_slots.get(1), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(2), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(3), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(4), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		_slotPanel.add(_slots.get(5), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 1;
		// The first defined slot sits bottom left and index 6 bottom right, each one column wide.
		_slotPanel.add(_slots.get(0), gridBagConstraints);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 1;
		_slotPanel.add(_slots.get(6), gridBagConstraints);
	}
}

/*
 * Creates raw devices under a superdevice and names their tree nodes by signal range. create
 * builds the base device through the device handler, trims its fields, updates the tree node and
 * then adds one signal per channel, numbered from 1. The node text is derived from the
 * superdevice's channel counts and per-device signal count. Direction is judged from the device's
 * first signal.
 */
package de.calsatix.adminhd.hw.device;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

public final class RawDeviceHandler extends HWHandlerBase
{
	// default names for tree nodes
	private final static String LABEL_IN = "Inputs";
	private final static String LABEL_OUT = "Outputs";

	public RawDeviceHandler(Root root)
	{
		super(root);
	}

	public String[][] create(ID superdeviceID, int deviceNr, int channels, boolean autocreate)
	{
		// create basic stuff
		String[][] newFields = _root.getHWHandler().getDeviceHandler().create(superdeviceID, deviceNr, false, false);

		ID newID = _root.getHWHandler().getLastIDCreated();
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		String[][] rightFields = _root.getHWHandler().getRightFields(newID);

		String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);

		// put new data in tree node
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeFields(newID, reducedFields);

		// set new text in tree node
		String nodeText = createTreeNodeText(newID);
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(newID, nodeText);

		// create signals
		for(int i = 0; i < channels; ++i)
			_root.getHWHandler().getSignalHandler().create(newID, i + 1, autocreate);

		return newFields;
	}

	// default names for tree nodes: we simply take the signal numbers instead an enumeration
	public String createTreeNodeText(ID rawdeviceID)
	{
		ID superdeviceID = IDHandler.toSuperdeviceID(rawdeviceID);

		// get some stuff from superdevice
		int superdeviceMaxChannelsIn = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
		int superdeviceMaxChannelsOut = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
		int superdeviceDeviceSignalCount = _root.getHWHandler().getSuperdeviceHandler().readDeviceSignalCount(superdeviceID);

		// calc startNr
		int logNr = IDHandler.getIDDeviceNr(rawdeviceID);
		// Each device covers superdeviceDeviceSignalCount signals, so device n starts at
		// (n-1)*count+1. That count must be non-zero, or the modulo below throws
		// ArithmeticException.
		int startNr = (logNr - 1) * superdeviceDeviceSignalCount + 1;

		// deviceMaxSignal
		int deviceNr = IDHandler.getIDDeviceNr(rawdeviceID);
		int rest = superdeviceMaxChannelsIn % superdeviceDeviceSignalCount;
		int deviceMaxSignal = (deviceNr * superdeviceDeviceSignalCount) - rest;

		// direction
		// check if in
		String direction;
		// With 16 inputs and 8 signals per device (rest 0), device 2 starts at 9 and its max of 16
		// fits, giving "Inputs 9 - 16". Device 3 starts at 17, and its max of 24 exceeds 16, so it
		// is output, restarting at 17-16=1 and giving "Outputs 1 - 8".
		if(deviceMaxSignal <= superdeviceMaxChannelsIn)
		{
			direction = LABEL_IN;
			if(startNr > superdeviceMaxChannelsIn)
				startNr -= deviceMaxSignal;
		}
		else
		{ // ... it's out.
			direction = LABEL_OUT;
			if(startNr > superdeviceMaxChannelsIn)
			{
				startNr -= superdeviceMaxChannelsIn;
				if(rest != 0)
					startNr -= superdeviceDeviceSignalCount - rest;
			}
		}
		// rest is subtracted in both directions, so a nonzero rest shortens every range.
		int endNr = startNr + superdeviceDeviceSignalCount - 1 - rest;

		// new tree node text
		String rangeText = String.valueOf(startNr) + " - " + String.valueOf(endNr);

		return direction + ' ' + rangeText;
	}
	
	public boolean isIn(ID deviceID)
	{
		// Direction is taken from signal 1 only.
		ID firstSignalID = IDHandler.createNewChildID(deviceID, 1);
		
		return _root.getHWHandler().getSignalHandler().isIn(firstSignalID);
	}
	
	public boolean isOut(ID deviceID)
	{
		ID firstSignalID = IDHandler.createNewChildID(deviceID, 1);
		
		return _root.getHWHandler().getSignalHandler().isOut(firstSignalID);
	}
	
	public void createTreePopupMenu(TreePopupMenu menu, ID deviceID)
	{
		// Empties the menu, so raw device nodes show no entries.
		menu.removeAll();
	}
	
	public void catchActionEventPopupMenu(ID deviceID, int type, String subType)
	{
		// 2: delete, 3: copy, 4: cut
		if(type == 2)
			_root.getHWHandler().delete(deviceID, true, true, true);
		else
		if(type == 3)
			_root.getHWHandler().copyHWRes(deviceID);
		else
		if(type == 4)
			_root.getHWHandler().cutHWRes(deviceID);
	}
}

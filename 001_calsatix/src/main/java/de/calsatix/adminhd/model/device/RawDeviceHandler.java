package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;

/**
 * DeviceHandler for Subdevices that represent the raw signal type.
 * 
 */
public final class RawDeviceHandler extends ModelBase {

	private final static String LABEL_IN = "In";
	private final static String LABEL_OUT = "Out";
	
	
	/**
	 * Constructor
	 */
	public RawDeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}
	

	/**
	 * Create the new RAW-specific device node.
	 * @param superdeviceID The superdevice id
	 * @param deviceNr The device number
	 * @param channels The number of channels for this device
	 * @param autocreate True in case of autocreation
	 * @return The node fields of the new device
	 */
	public String[][] createDeviceRaw(ID superdeviceID, int deviceNr, int channels, boolean autocreate) {
		
		// Tree node creation and initialization
		String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, deviceNr, false);
		ID newID = _superModel.getLastIDCreated();
			
		// Now our node is fully filled. We check for consistence and renew the node fields.
		String[][] rightFields = _superModel.getRightFields(newID);
		String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
		_superModel.getConfigData().setNodeFields(newID, reducedFields);
		
		// Create node text.
		String nodeText = createTreeNodeText(newID);
		_superModel.getConfigData().setNodeText(newID, nodeText);

		// Create signal nodes and initialize.
		for(int i = 0; i < channels; i++) {
			// Signals are numbered from 1 to channels; zero or negative channels creates none.
			_superModel.getSignalHandler().create(newID, "RAW", i + 1, autocreate);
		}
		
		return newFields;
	}
	
	
	/**
	 * Creates the root-node display-text implicitly module-dependant.
	 * @param rawdeviceID The RAW device node
	 * @return Display node text
	 */
	public String createTreeNodeText(ID rawdeviceID) {

		// The superdevice of this RAW device.
		ID superdeviceID = IDHandler.toSuperdeviceID(rawdeviceID);
		
		// How many channels the Subdevice can describe?
		int superdeviceMaxChannelsIn = _superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
		int superdeviceMaxChannelsOut = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
		
		// How many signals per device node?
		int superdeviceDeviceSignalCount = _superModel.getSuperdeviceHandler().readDeviceSignalCount(superdeviceID);
		
		// Channel range of this device.
		int deviceNr = IDHandler.getIDDeviceNr(rawdeviceID);
		// Devices cover consecutive blocks of the per-device signal count, e.g. 8 signals per
		// device makes device 3 cover 17-24.
		int startNr = (deviceNr - 1) * superdeviceDeviceSignalCount + 1;
		int endNr = startNr + superdeviceDeviceSignalCount - 1;
		
		String direction;
		int maxChannels;
		// A device whose first channel falls within the IN count is labelled IN, even if its range
		// goes past the IN limit.
		if(startNr <= superdeviceMaxChannelsIn) {
			direction = RawDeviceHandler.LABEL_IN;
			maxChannels = superdeviceMaxChannelsIn;
		}
		else {
			direction = RawDeviceHandler.LABEL_OUT;
			maxChannels = superdeviceMaxChannelsOut;

			// Make the range relative to the OUT channels.
			if(startNr > superdeviceMaxChannelsIn) {
				startNr -= superdeviceMaxChannelsIn;
				endNr -= superdeviceMaxChannelsIn;
				// Correct by the remainder of the last IN device.
				double div = (double)superdeviceMaxChannelsIn / (double)superdeviceDeviceSignalCount;
				int deviceNrSpecial = (int)Math.ceil(div);
				// Example: 20 IN channels and 8 per device give ceil(2.5)=3 devices, 24 slots and
				// a remainder of 4; device 4 then starts at 25-20-4=1.
				int rest = (deviceNrSpecial * superdeviceDeviceSignalCount) - superdeviceMaxChannelsIn;
				if(rest != 0) {
					startNr -= rest;
					endNr -= rest;
				}
			}
		}
		
		// The last device in a direction may be only partly filled, so its end is clamped to that
		// direction's maximum.
		if(endNr > maxChannels){
			endNr = maxChannels;
		}
		
		String range = String.valueOf(startNr) + " - " + String.valueOf(endNr);
		return direction + " " + range;
	}
	
	
	public boolean isIn(ID deviceID) {
		// Direction is taken from signal 1 only, so the device must already have at least one
		// signal.
		ID firstSignalID = IDHandler.createNewChildID(deviceID, 1);
		return _superModel.getSignalHandler().isIn(firstSignalID);
	}
	public boolean isOut(ID deviceID) {
		ID firstSignalID = IDHandler.createNewChildID(deviceID, 1);
		return _superModel.getSignalHandler().isOut(firstSignalID);
	}
}

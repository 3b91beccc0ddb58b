/*
 * Handles virtual RAVENNA multi-device superdevices. It creates the superdevice and seeds its free
 * input and output channel fields with its maximum channel counts. Later, recalcFreeChannels
 * rewrites those fields by subtracting the 48 kHz channels of every child device whose type is
 * known. Child devices are read from ConfigData, and their types are also listed by device number
 * in a 16-slot array.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;

public final class RavennaVirtualSuperdeviceHandler extends ModelBase {

	public final static String KEY_RAV_128 = "RAVENNA_VIRTUAL_MULTI_DEVICES_128";
	public final static String GROUP_RAVENNA_VIRTUAL = "RAVENNA_VIRTUAL_MULTI_DEVICES";
	public final static String TEXT_TYPENAME = "Virtual Devices";
	private final static String TEXT_TYPENAME_RAVENNA = "Virtual Devices";
	public final static int SLOT_COUNT_MAX = 16;


	public RavennaVirtualSuperdeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * The superdevice must be fetched through getLastIDCreated straight after create. At creation
	 * nothing is allocated yet, so createFieldData writes the full maximum as the free count.
	 */
	public ID create(ID port_ID, String superdeviceType) {
		_superModel.getSuperdeviceHandler().create(port_ID, superdeviceType, 1);
		ID newSuperdevice_ID = _superModel.getLastIDCreated();
		_superModel.getConfigData().writeSingleFieldValue(newSuperdevice_ID, "free_channels_in",
				createFieldData(newSuperdevice_ID, "free_channels_in"));
		_superModel.getConfigData().writeSingleFieldValue(newSuperdevice_ID, "free_channels_out",
				createFieldData(newSuperdevice_ID, "free_channels_out"));
		return newSuperdevice_ID;
	}

	public boolean isGroup(ID superDevice_ID) {
		String superDeviceType = _superModel.getSuperdeviceHandler().readGroup(superDevice_ID);
		return superDeviceType.equals(GROUP_RAVENNA_VIRTUAL);
	}

	/**
	 * Free count is maximum minus the sum over children. For example, a maximum of 64 in with
	 * children needing 16 and 8 gives 40. Children whose type has no device data are skipped, and
	 * the result can go negative when the children need more than the maximum.
	 */
	public void recalcFreeChannels(ID virtualSuperdeviceID) {
		int availableChannelsIn = _superModel.getSuperdeviceHandler().readMaxChannelsIN(virtualSuperdeviceID);
		int availableChannelsOut = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(virtualSuperdeviceID);
		int neededChannelsIn = 0;
		int neededChannelsOut = 0;

		ID[] virtualDeviceIDs = _configData.getChildIDs(virtualSuperdeviceID);
		if (virtualDeviceIDs != null) {
			for (ID virtualDeviceID: virtualDeviceIDs) {
				String virtualDeviceType = _superModel.getDallisDeviceHandler().readType(virtualDeviceID);
				DallisDeviceData deviceData = RavennaVirtualDeviceHandler.getDeviceDataByKey(virtualDeviceType);
				if (deviceData != null) {
					neededChannelsIn+= deviceData.getChannelsAudioIn48KHz();
					neededChannelsOut += deviceData.getChannelsAudioOut48KHz();
				} 
			}
		}

		_superModel.getDallisSuperdeviceHandler().writeFreeAudioIn(virtualSuperdeviceID, availableChannelsIn - neededChannelsIn);
		_superModel.getDallisSuperdeviceHandler().writeFreeAudioOut(virtualSuperdeviceID, availableChannelsOut - neededChannelsOut);
	}

	public static boolean isKey(String superdeviceType) {
		return superdeviceType.equals(RavennaVirtualSuperdeviceHandler.KEY_RAV_128);
	}

	/**
	 * Returns the maximum channel count as text for the two free-channel fields and null for any
	 * other field name.
	 */
	public String createFieldData(ID ravenna_superDevice_ID, String fieldName) {
		if (fieldName.equals("free_channels_in")) {
			int freecount = _superModel.getSuperdeviceHandler().readMaxChannelsIN(ravenna_superDevice_ID);
			return String.valueOf(freecount);
		} else if (fieldName.equals("free_channels_out")) {
			int freecount = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(ravenna_superDevice_ID);
			return String.valueOf(freecount);
		}
		return null;
	}

	public String[] getDefinedSubDeviceTypes(ID io_superdevice_ID) {
		String[] deviceIDs = readSubDeviceTypes(io_superdevice_ID);
		return deviceIDs;
	}

	/**
	 * Slot n−1 holds the type of device number n. Slots without a device stay null, and a device
	 * number outside 1..16 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] readSubDeviceTypes(ID superDevice_ID) {
		String[] ioBelegung = new String[SLOT_COUNT_MAX];
		ID[] deviceIDs = _configData.getChildIDs(superDevice_ID);
		if (deviceIDs != null) {
			for (ID deviceID: deviceIDs) {
				int deviceNr = IDHandler.getIDDeviceNr(deviceID);
				ioBelegung[deviceNr - 1] = _superModel.getDallisDeviceHandler().readType(deviceID);
			}
		}
		return ioBelegung;
	}

	public ID[] readIODeviceIDs(ID dallisIOSuperdevice_ID) {
		return _configData.getChildIDs(dallisIOSuperdevice_ID);
	}


	public void createStart(ID port_ID, boolean addRdN_ID) {}
	
	/**
	 * Returns the same label for every superdevice; the ID is not consulted.
	 */
	public String createTreeNodeText(ID audioSuperdeviceID) {
		return TEXT_TYPENAME;
	}
}

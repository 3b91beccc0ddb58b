/*
 * Builds the identifying strings and numbers for compact IO signals: the HLSD string, the tree
 * node text, the default name and label, a hardware description, and the per-direction signal
 * number. Most methods derive the device ID from the signal ID and read the device type through
 * the super model. They then look up DallisDeviceData for that type and hand the remaining work to
 * the shared signal handler or the Dallis signal handler. The class keeps no state of its own
 * beyond what ModelBase holds, so its methods can be called in any order.
 */
package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.CompactIODeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceData;

public final class CompactIOSignalHandler extends ModelBase {

	public CompactIOSignalHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Resolves the device data for the signal's device type from the static CompactIODeviceHandler
	 * table, then delegates to the two-argument overload.
	 */
	public String createHLSD(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		DallisDeviceData deviceData = CompactIODeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));

		String hlsd = createHLSD(signalID, deviceData);

		return hlsd;
	}

	private String createHLSD(ID signalID, DallisDeviceData deviceData) {
		int realSignalNr = _superModel.getSignalHandler().readRealNr(signalID);
		// The interface type depends on the real signal number and the direction. It decides
		// whether the GPIO class or the common class is used.
		String iftype = deviceData.getInterfaceType48KHz(realSignalNr, _superModel.getSignalHandler().isIn(signalID));
		int subklasse = _superModel.getSignalHandler().createSubklasse(signalID);
		int komponente = createKomponente(signalID);
		int subkomponente = 0;
		String klasse;
		
		if (iftype.equals("GPI")) {
			klasse = _superModel.getDallisSignalHandler().createGPIOKlasse(signalID);
			
			// GPI outputs above number 8 move into a second block. The komponente drops by 8 and
			// the subkomponente becomes 1. Example: output 9 on device 2 gives 16*1+9-1 = 24,
			// which becomes 16 with subkomponente 1. GPI inputs and outputs 1 to 8 keep
			// subkomponente 0.
			if (_superModel.getSignalHandler().isOut(signalID)) {
				if (realSignalNr > 8) {
					komponente = komponente - 8;
					subkomponente = 1;
				}
			}
		} else {
			klasse = _superModel.getSignalHandler().createKlasse(signalID);
		}

		// Four colon-separated fields, with subklasse, komponente and subkomponente each passed
		// through createLeadingZeros with width 3.
		return klasse + ":" + LittleHelpers.createLeadingZeros(subklasse, 3) + ":" + LittleHelpers.createLeadingZeros(komponente, 3) + ":"
				+ LittleHelpers.createLeadingZeros(subkomponente, 3);
	}

	private int createKomponente(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		int deviceNr = IDHandler.getIDDeviceNr(deviceID);
		int signalNr = _superModel.getSignalHandler().readRealNr(signalID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

		int result;
		// Type "936/35" uses the fixed base 0x80 regardless of device number, so signal 3 gives
		// 128+2 = 130. Every other type reserves 16 numbers per device, so device 2 signal 3 gives
		// 16+2 = 18.
		if (deviceType.equals("936/35")) {
			result = 0x80 + signalNr - 1;
		} else {
			result = 16 * (deviceNr - 1) + signalNr - 1;
		}

		return result;
	}

	public String createTreeNodeText(ID ioSignalID) {
		int signalNr = _superModel.getSignalHandler().readRealNr(ioSignalID);

		// The text shows the raw stored value of the "in_out" field, followed by the real signal
		// number.
		return "Signal " + _superModel.readFieldData(ioSignalID, "in_out") + " " + signalNr;
	}

	// for compact io there is a common signal counter for the inputs and the
	// outputs
	// change input numbering if there are also ouputs
	public int calcRealNr(ID signalID, boolean divide) {
		int signalNr = IDHandler.getIDSignalNr(signalID);
		ID deviceID = IDHandler.toDeviceID(signalID);
		String deviceType;
		int deviceChannelsIn;

		// With divide set, numbers above the device's input channel count are shifted down by that
		// count. Example: 8 inputs and signal number 10 give 2. Numbers at or below the count, or
		// any number when divide is false, are returned unchanged.
		if (divide) {
			deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
			deviceChannelsIn = _superModel.getCompactIODeviceHandler().getChannelsIN(deviceType);

			if (signalNr > deviceChannelsIn) {
				signalNr = signalNr - deviceChannelsIn;
			}
		}

		return signalNr;
	}

	public String createDefaultName(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		DallisDeviceData deviceData = CompactIODeviceHandler.getDeviceDataByKey(deviceType);
		String name = _superModel.getDallisSignalHandler().createDefaultName(signalID, deviceID, deviceData);

		return name;
	}

	public String getQualifiedHWText(ID hwID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

		ID deviceID = IDHandler.toDeviceID(hwID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		String deviceTypeName = _superModel.getCompactIODeviceHandler().getTypeName(deviceType);

		String inOut;

		// Any signal for which isIn is not true is labelled "Out".
		if (_superModel.getSignalHandler().isIn(hwID) == true) {
			inOut = "In";
		} else {
			inOut = "Out";
		}

		int realNr = _superModel.getSignalHandler().readRealNr(hwID);

		// Lists core, module, port, superdevice type name, device number, device type name, real
		// signal number and direction.
		String text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " + IDHandler.getIDModuleNr(hwID)
				+ ", Port " + IDHandler.getIDPortNr(hwID) + ", Superdevice " + superdeviceType + ", Device "
				+ IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName + ", Signal " + String.valueOf(realNr) + " : " + inOut;

		return text;
	}

	/**
	 * Download actions for compact IO signals are handled entirely by the Dallis signal handler.
	 */
	public void triggerDownloadAction(ID signalID, String fieldname, String value) {
		_superModel.getDallisSignalHandler().triggerDownloadAction(signalID, fieldname, value);
	}

	public String createDefaultLabel(ID signalID) {

		ID deviceID = IDHandler.toDeviceID(signalID);
		
		// The label is built by the Dallis signal handler from the compact IO device data for this
		// device's type.
		DallisDeviceData dallisDeviceData = CompactIODeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));
		
		String defaultLabel = _superModel.getDallisSignalHandler().createDefaultLabel(signalID, deviceID, dallisDeviceData);		

		return defaultLabel;
	}

}

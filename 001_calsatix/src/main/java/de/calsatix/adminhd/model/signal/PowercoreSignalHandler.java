/*
 * Computes the HLSD string, tree text, default name and label, hardware description and
 * per-direction signal number for powercore signals. Each method derives the device ID from the
 * signal ID and reads the device type via the Dallis device handler. It then uses the powercore
 * device table or handler for type-specific data. The komponente is computed locally with 8
 * reserved numbers per device, and GPI outputs above 8 are shifted into a second subkomponente
 * block. Naming, labels and download actions are delegated to the Dallis signal handler.
 */
package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;

public final class PowercoreSignalHandler extends ModelBase {

	public PowercoreSignalHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Fetches the powercore device data for the device's type and delegates to the private
	 * overload.
	 */
	public String createHLSD(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		DallisDeviceData deviceData = PowercoreDeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));

		String hlsd = createHLSD(signalID, deviceData);

		return hlsd;
	}

	private String createHLSD(ID signalID, DallisDeviceData deviceData) {
		int realSignalNr = _superModel.getSignalHandler().readRealNr(signalID);
		// The 48 kHz interface type for this real number and direction decides whether the GPIO
		// class or the common class applies.
		String iftype = deviceData.getInterfaceType48KHz(realSignalNr, _superModel.getSignalHandler().isIn(signalID));
		int subklasse = _superModel.getSignalHandler().createSubklasse(signalID);
		int komponente = createKomponente(signalID);
		int subkomponente = 0;
		String klasse;

		if (iftype.equals("GPI")) {
			klasse = _superModel.getDallisSignalHandler().createGPIOKlasse(signalID);

			// GPI outputs above 8 subtract 8 from the komponente and set subkomponente to 1.
			// Example: output 9 on device 1 gives komponente 8, which becomes 0 with subkomponente
			// 1.
			if (_superModel.getSignalHandler().isOut(signalID)) {
				if (realSignalNr > 8) {
					komponente = komponente - 8;
					subkomponente = 1;
				}
			}
		} else {
			klasse = _superModel.getSignalHandler().createKlasse(signalID);
		}

		// Klasse, then subklasse, komponente and subkomponente, each formatted to width 3 by
		// createLeadingZeros.
		return klasse + ":" + LittleHelpers.createLeadingZeros(subklasse, 3) + ":"
				+ LittleHelpers.createLeadingZeros(komponente, 3) + ":" + LittleHelpers.createLeadingZeros(subkomponente, 3);
	}

	private int createKomponente(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		int deviceNr = IDHandler.getIDDeviceNr(deviceID);
		int signalNr =_superModel.getSignalHandler().readRealNr(signalID);

		// for the powercore there are always 8 channels per device reserverd
		int result = 8 * (deviceNr - 1) + signalNr - 1;

		return result;
	}

	public String createTreeNodeText(ID ioSignalID) {
		int signalNr = _superModel.getSignalHandler().readRealNr(ioSignalID);

		// Text is "Signal", the stored "in_out" field value, and the real signal number.
		return "Signal " + _superModel.readFieldData(ioSignalID, "in_out") + " " + signalNr;
	}

	// for powercore there is a common signal counter for the inputs and the
	// outputs
	// change input numbering if there are also ouputs
	public int calcRealNr(ID signalID, boolean divide) {
		int signalNr = IDHandler.getIDSignalNr(signalID);
		ID deviceID = IDHandler.toDeviceID(signalID);

		String deviceType;
		int deviceChannelsIn;

		// With divide set, numbers past the input channel count from the powercore device handler
		// are reduced by that count, so 8 inputs and number 12 give 4. Otherwise the number is
		// returned as stored in the ID.
		if (divide) {
			deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
			deviceChannelsIn = _superModel.getPowercoreDeviceHandler().getChannelsIN(deviceType);

			if (signalNr > deviceChannelsIn) {
				signalNr = signalNr - deviceChannelsIn;
			}
		}

		return signalNr;
	}

	public String createDefaultName(ID signalID) {

		ID deviceID = IDHandler.toDeviceID(signalID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		DallisDeviceData deviceData = PowercoreDeviceHandler.getDeviceDataByKey(deviceType);

		// The name is built by the Dallis signal handler from the powercore device data for this
		// type.
		String name = _superModel.getDallisSignalHandler().createDefaultName(signalID, deviceID, deviceData);
		
		return name;
	}

	public String getQualifiedHWText(ID hwID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

		ID deviceID = IDHandler.toDeviceID(hwID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		_superModel.getPowercoreDeviceHandler();
		// The type name comes from the static powercore lookup keyed by the Dallis device type.
		String deviceTypeName = PowercoreDeviceHandler.getTypeName(deviceType);

		String inOut;

		// Any signal not reported as input is shown as "Out".
		if (_superModel.getSignalHandler().isIn(hwID) == true) {
			inOut = "In";
		} else {
			inOut = "Out";
		}

		int realNr =_superModel.getSignalHandler().readRealNr(hwID);

		// Lists core, module, port, superdevice type name, device number, device type name, real
		// signal number and direction.
		String text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " + IDHandler.getIDModuleNr(hwID)
				+ ", Port " + IDHandler.getIDPortNr(hwID) + ", Superdevice " + superdeviceType + ", Device "
				+ IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName + ", Signal " + String.valueOf(realNr) + " : " + inOut;

		return text;
	}

	/**
	 * Download actions go unchanged to the Dallis signal handler.
	 */
	public void triggerDownloadAction(ID signalID, String fieldname, String value) {
		_superModel.getDallisSignalHandler().triggerDownloadAction(signalID, fieldname, value);
	}

	public String createDefaultLabel(ID signalID) {
		
		ID deviceID = IDHandler.toDeviceID(signalID);
		
		// The label uses powercore device data looked up by this device's type.
		DallisDeviceData dallisDeviceData = PowercoreDeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));
		
		String defaultLabel = _superModel.getDallisSignalHandler().createDefaultLabel(signalID, deviceID, dallisDeviceData);		
		
		return defaultLabel;
	}

}

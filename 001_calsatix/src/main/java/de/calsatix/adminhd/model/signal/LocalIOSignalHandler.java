/*
 * Produces the HLSD string, tree text, default name and label, hardware description and
 * per-direction signal number for local IO signals. Each method maps the signal ID to its device
 * ID and reads the device type through the super model. Where device details are needed, it
 * fetches DallisDeviceData from the static LocalIODeviceHandler table. The komponente, default
 * name, label and download actions come from the Dallis signal handler, while the klasse and
 * subklasse come from the shared signal handler. The class holds no state beyond ModelBase.
 */
package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.LocalIODeviceHandler;

public final class LocalIOSignalHandler extends ModelBase {

	public LocalIOSignalHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Looks up device data for the device's Dallis type and passes it to the private overload.
	 */
	public String createHLSD(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		String dallisDeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		DallisDeviceData deviceData = LocalIODeviceHandler.getDeviceDataByKey(dallisDeviceType);

		String hlsd = createHLSD(signalID, deviceData);

		return hlsd;

	}

	private String createHLSD(ID signalID, DallisDeviceData deviceData) {
		int realSignalNr = _superModel.getSignalHandler().readRealNr(signalID);
		// The interface type at 48 kHz for this real number and direction picks between the GPIO
		// class and the common class.
		String iftype = deviceData.getInterfaceType48KHz(realSignalNr, _superModel.getSignalHandler().isIn(signalID));
		int subklasse = _superModel.getSignalHandler().createSubklasse(signalID);
		// Unlike some other IO kinds, the komponente is taken from the Dallis signal handler
		// instead of being computed here.
		int komponente = _superModel.getDallisSignalHandler().createKomponente(signalID);
		int subkomponente = 0;
		String klasse;

		if (iftype.equals("GPI")) {
			klasse = _superModel.getDallisSignalHandler().createGPIOKlasse(signalID);

			// GPI outputs numbered above 8 are folded into a second block. The komponente drops by
			// 8 and the subkomponente becomes 1, so a komponente of 11 for output 9 becomes 3 with
			// subkomponente 1.
			if (_superModel.getSignalHandler().isOut(signalID)) {
				if (realSignalNr > 8) {
					komponente = komponente - 8;
					subkomponente = 1;
				}
			}
		} else {
			klasse = _superModel.getSignalHandler().createKlasse(signalID);
		}

		// Klasse followed by three fields, each given width 3 by createLeadingZeros and separated
		// by colons.
		return klasse + ":" + LittleHelpers.createLeadingZeros(subklasse, 3) + ":" + LittleHelpers.createLeadingZeros(komponente, 3) + ":"
				+ LittleHelpers.createLeadingZeros(subkomponente, 3);
	}

	public String createTreeNodeText(ID signalID) {
		int signalNr = _superModel.getSignalHandler().readRealNr(signalID);

		// Shows the stored "in_out" field value verbatim plus the real signal number.
		return "Signal " + _superModel.readFieldData(signalID, "in_out") + " " + signalNr;
	}

	// for localio there is a common channel counter for the inputs and the
	// outputs
	// change input numbering if there are also ouputs
	public int calcRealNr(ID dallissignalID, boolean divide) {
		int signalNr = IDHandler.getIDSignalNr(dallissignalID);
		ID deviceID = IDHandler.toDeviceID(dallissignalID);

		String deviceType;
		int deviceChannelsIn;

		// Only when divide is set are numbers above the device's input channel count reduced by
		// it. Example: 4 inputs and signal number 6 give 2; signal number 3 stays 3.
		if (divide) {
			deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
			deviceChannelsIn = _superModel.getLocalIODeviceHandler().getChannelsIN(deviceType);

			if (signalNr > deviceChannelsIn) {
				signalNr = signalNr - deviceChannelsIn;
			}
		}

		return signalNr;
	}

	public String createDefaultName(ID signalID) {
		ID deviceID = IDHandler.toDeviceID(signalID);
		String dallisDeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		DallisDeviceData deviceData = LocalIODeviceHandler.getDeviceDataByKey(dallisDeviceType);
		String name = _superModel.getDallisSignalHandler().createDefaultName(signalID, deviceID, deviceData);

		return name;
	}

	public String getQualifiedHWText(ID hwID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

		ID deviceID = IDHandler.toDeviceID(hwID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		// The readable type name comes from the local IO device handler, keyed by the Dallis
		// device type.
		String deviceTypeName = _superModel.getLocalIODeviceHandler().getTypeName(deviceType);

		String inOut;

		// Any signal that isIn does not report as input is labelled "Out".
		if (_superModel.getSignalHandler().isIn(hwID) == true) {
			inOut = "In";
		} else {
			inOut = "Out";
		}

		int realNr = _superModel.getSignalHandler().readRealNr(hwID);

		String text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " + IDHandler.getIDModuleNr(hwID)
				+ ", Port " + IDHandler.getIDPortNr(hwID) + ", Superdevice " + superdeviceType + ", Device "
				+ IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName + ", Signal " + String.valueOf(realNr) + " : " + inOut;

		return text;
	}

	/**
	 * Local IO signals reuse the Dallis download handling unchanged.
	 */
	public void triggerDownloadAction(ID signalID, String fieldname, String value) {
		_superModel.getDallisSignalHandler().triggerDownloadAction(signalID, fieldname, value);
	}

	public String createDefaultLabel(ID signalID) {

		ID deviceID = IDHandler.toDeviceID(signalID);
		
		// The device data passed on is looked up in the local IO table for this device's type.
		DallisDeviceData dallisDeviceData = LocalIODeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));
		
		String defaultLabel = _superModel.getDallisSignalHandler().createDefaultLabel(signalID, deviceID, dallisDeviceData);		

		return defaultLabel;
	}

}

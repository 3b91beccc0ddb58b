/*
 * Builds identifiers and display texts for DSP signals, and treats signals of core matrix
 * resources differently from those on ordinary DSP superdevices. createHLSD joins a klasse,
 * subklasse, komponente and subkomponente. Three of its four private helpers first ask the DSP
 * superdevice handler whether the superdevice is a core matrix resource. For such resources they
 * use a fixed class, the system's HLSD network index and a computed matrix position; otherwise
 * they fall back to the shared signal handler or a DSP4/DSP8 base. Default names and labels
 * combine "X", "4" or "8" for the DSP size, and the real signal number. calcRealNr splits a shared
 * input/output counter using the input channel count from the DSP device data.
 */
package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.mcxjavalib.HLSDHandler;

public final class DSPSignalHandler extends ModelBase {

	/**
	 * Komponente bases for DSP4 and DSP8 superdevices; the real signal number minus one is added,
	 * so DSP4 signal 1 gives 244 and DSP8 signal 3 gives 250.
	 */
	private static final int MADI_BASE_4_SUBKOMPONENTE = 244;
	private static final int MADI_BASE_8_SUBKOMPONENTE = 248;

	/**
	 * Building blocks of default names and labels: the "X" prefix, then "4" or "8" by DSP size.
	 */
	private static final String TEXT_DEFAULT_NAME_DSP = "X";
	private static final String TEXT_DEFAULT_NAME_4 = "4";
	private static final String TEXT_DEFAULT_NAME_8 = "8";
	
	/**
	 * Type parts appended to default labels, chosen by DSP device key; both matrix keys map to the
	 * same text "Sum".
	 */
	private static final String TEXT_DEFDAULT_LABEL_TYPE_LISTEN_STEREO = "MonSt";
	private static final String TEXT_DEFDAULT_LABEL_TYPE_LISTEN_SURROUND = "MonSu";
	private static final String TEXT_DEFDAULT_LABEL_TYPE_MATRIX_4 = "Sum";
	private static final String TEXT_DEFDAULT_LABEL_TYPE_MATRIX_8 = "Sum";


	public DSPSignalHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Each field is computed independently from the signal ID, so the helper call order does not
	 * matter.
	 */
	public String createHLSD(ID signalID) {
		String klasse = createKlasse(signalID);
		int subklasse = createSubklasse(signalID);
		int komponente = createKomponente(signalID);
		int subkomponente = createSubKomponente(signalID);

		return klasse + ":" + LittleHelpers.createLeadingZeros(subklasse, 3) + ":" + LittleHelpers.createLeadingZeros(komponente, 3) + ":"
				+ LittleHelpers.createLeadingZeros(subkomponente, 3);
	}

	private String createKlasse(ID signalID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
		String klasse;

		// Core matrix resources use HLSDHandler class 69 for inputs and class 181 for outputs
		// instead of the shared class logic.
		if (_superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superdeviceID)) {
			if (_superModel.getSignalHandler().isIn(signalID)) {
				klasse = HLSDHandler.getClassString(69);
			} else {
				klasse = HLSDHandler.getClassString(181);
			}	
		} else {		
			// a common signal with type input or ouput
			klasse = _superModel.getSignalHandler().createKlasse(signalID);
		}

		return klasse;
	}

	/**
	 * The subkomponente is 0 for every DSP signal.
	 */
	private int createSubKomponente(ID signalID) {
		return 0;
	}

	private int createSubklasse(ID signalID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
		
		// Core matrix resources take the subklasse from the system's HLSD network index rather
		// than from the signal.
		if (_superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superdeviceID)) {
			// network number
			return _superModel.getSystemHandler().readHLSDNetworkIndex();
		} else {
			return _superModel.getSignalHandler().createSubklasse(signalID);
		}
	}

	private int createKomponente(ID signalID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
		ID portID = IDHandler.toPortID(superdeviceID);
		int komponente = 0;
		int superDeviceNr;
		
		if (_superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superdeviceID)) {
			// interpretation of the matrix HLSD: core_super device_subdevice_physical signal number
			superDeviceNr = IDHandler.getIDSuperdeviceNr(signalID);
			// Each superdevice from 25 on gets a block of 8 and each subdevice a block of 4.
			// Example: superdevice 26, device log number 2, real signal 3 gives (1*8)+(1*4)+2 =
			// 14.
			komponente = ((superDeviceNr - 25) * 8)
					+ (IDHandler.getLogNumber(IDHandler.toDeviceID(signalID)) - 1) * 4
					+ _superModel.getSignalHandler().readRealNr(signalID) - 1; 
		} else {
			// If the superdevice is neither DSP4 nor DSP8, the base stays 0 and the komponente is
			// just the real number minus one.
			if (_superModel.getDspSuperdeviceHandler().isDSP4(superdeviceID)) {
				komponente = MADI_BASE_4_SUBKOMPONENTE;
			} else if (_superModel.getDspSuperdeviceHandler().isDSP8(superdeviceID)) {
				komponente = MADI_BASE_8_SUBKOMPONENTE;
			}
			komponente = komponente + _superModel.getSignalHandler().readRealNr(signalID) - 1;
		}
		
		return komponente;
	}

	public String createTreeNodeText(ID signalID) {

		int signalNr = _superModel.getSignalHandler().readRealNr(signalID);

		return "Signal " + _superModel.readFieldData(signalID, "in_out") + " " + signalNr;
	}

	public int calcRealNr(ID signalID, boolean divide) {
		int signalNr = IDHandler.getIDSignalNr(signalID);
		ID dspDeviceID = IDHandler.toDeviceID(signalID);
		String dspDeviceKey = _superModel.getDspDeviceHandler().readKey(dspDeviceID);
		
		if (divide) {
			// The input channel count comes from the static DSP device data for this device's key;
			// numbers above it are shifted down so outputs restart at 1.
			int dspDeviceChannelsIn = DSPDeviceHandler.getDSPDeviceDataByKey(dspDeviceKey).getChannelsIn();

			if (signalNr > dspDeviceChannelsIn) {
				signalNr = signalNr - dspDeviceChannelsIn;
			}
		}

		return signalNr;
	}

	public String createDefaultLabel(ID signalID) {
		String letter;
		ID dspDeviceID;
		String dspRes;
		String type = "";

		letter = TEXT_DEFAULT_NAME_DSP;
		dspDeviceID = IDHandler.toDeviceID(signalID);
		// Every device that is not DSP4 is named as "8".
		dspRes = _superModel.getDspDeviceHandler().isDSP4(dspDeviceID) ? TEXT_DEFAULT_NAME_4 : TEXT_DEFAULT_NAME_8;

		// Keys not listed leave the type part empty. Example: a DSP4 device with key
		// DSP_LISTEN_STEREO and real signal 2 yields "X4MonSt2".
		if (_superModel.getDspDeviceHandler().readKey(dspDeviceID)
				.equals("DSP_LISTEN_STEREO")) {
			type = TEXT_DEFDAULT_LABEL_TYPE_LISTEN_STEREO;
		} else if (_superModel.getDspDeviceHandler().readKey(dspDeviceID)
				.equals("DSP_LISTEN_SURROUND")) {
			type = TEXT_DEFDAULT_LABEL_TYPE_LISTEN_SURROUND;
		} else if (_superModel.getDspDeviceHandler().readKey(dspDeviceID)
				.equals("DSP_MATRIX_4")) {
			type = TEXT_DEFDAULT_LABEL_TYPE_MATRIX_4;
		} else if (_superModel.getDspDeviceHandler().readKey(dspDeviceID)
				.equals("DSP_MATRIX_8")) {
			type = TEXT_DEFDAULT_LABEL_TYPE_MATRIX_8;			
		}

		int realSignalNr = _superModel.getSignalHandler().readRealNr(signalID);

		return letter + dspRes + type + realSignalNr;
	}

	public String createDefaultName(ID signalID) {
		ID portID = IDHandler.toPortID(signalID);
		// The port's logical number is shifted by one before use, so logical 0 shows as port 1.
		int portNr = _superModel.getPortHandler().getLogicalNumber(portID) + 1;
		String letter;
		ID deviceID;
		String dspRes;

		letter = TEXT_DEFAULT_NAME_DSP; 
		deviceID = IDHandler.toDeviceID(signalID);
		dspRes = _superModel.getDspDeviceHandler().isDSP4(deviceID) ? TEXT_DEFAULT_NAME_4 : TEXT_DEFAULT_NAME_8;

		int realSignalNr = _superModel.getSignalHandler().readRealNr(signalID);
 
		// Port number padded to width 3, then letter, size, a dot and the real number padded to
		// width 2. Example: logical port 0, DSP8, signal 5 gives "001X8.05".
		return LittleHelpers.createLeadingZeros(portNr, 3) + letter + dspRes + "."
				+ LittleHelpers.createLeadingZeros(realSignalNr, 2);
	}

	public String getQualifiedHWText(ID signalID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

		String inOut;

		if (_superModel.getSignalHandler().isIn(signalID) == true) {
			inOut = "In";
		} else {
			inOut = "Out";
		}

		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

		ID dspDeviceID = IDHandler.toDeviceID(signalID);
		String deviceTypeName =  _superModel.getDspDeviceHandler().readTypeName(dspDeviceID);

		int realSignaNr = _superModel.getSignalHandler().readRealNr(signalID);

		// special text and parameters for the core ressource matrix
		String text;
		
		// Core resource nodes omit module, port, superdevice and device. They show a subdevice
		// number computed by DSPDeviceHandler instead.
		if (CommonCoreHandler.isCoreResourcesNode(signalID)) {
			int logNrDevice = DSPDeviceHandler.calculateCoreResourceMatrixLogSubdeviceNr(signalID);
			text = "Core " + IDHandler.getIDCoreNr(signalID) + ", Subdevice " + logNrDevice + ": type " + deviceTypeName
					+ ", Signal " + realSignaNr + " : " + inOut; 
		} else {
			text = "Core " + IDHandler.getIDCoreNr(signalID) + ", Module "
					+ IDHandler.getIDModuleNr(signalID) + ", Port " + IDHandler.getIDPortNr(signalID)
					+ ", Superdevice " + superdeviceType + ", Device " + IDHandler.getIDDeviceNr(signalID) + ": type "
					+ deviceTypeName + ", Signal " + realSignaNr + " : " + inOut;
		}

		return text;
	}

}

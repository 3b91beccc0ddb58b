/*
 * Handles superdevices of the RAW group: it creates them together with their devices, runs
 * key-specific setup after creation, sorts stored keys into families such as MADI, AES3, DSP,
 * Dante and the Ravenna variants, and converts the Ravenna target IP between typed text and stored
 * integer text. Each per-ID query reads the stored key through the common superdevice handler and
 * passes it to a static key test, so those tests also work on a bare key. Redundancy is a primary
 * flag per superdevice: addRedundancy copies the primary's key onto a second port and marks both,
 * and clearRedundancy undoes one side.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.mcxjavalib.NetByteCon;

import java.util.ArrayList;

/**
 * Holds no state of its own; it works on the model and configuration handed to ModelBase.
 */
public final class RawSuperdeviceHandler extends ModelBase  {
	// RAW type names:
	public static final String TEXT_TYPENAME_PLUGIN_SERVER = "Plugin Server"; //$NON-NLS-1$
	public static final String TEXT_TYPENAME_TIE_LINE = "Tie-Line"; //$NON-NLS-1$
	public static final String TEXT_TYPENAME_UNIVERSAL = "Universal Port"; //$NON-NLS-1$
	public static final String TEXT_TYPENAME_IO = "I/O"; //$NON-NLS-1$
	public static final String TEXT_TYPENAME_TIE_LINE_RAV_VIRTUAL_MASTER = "Universal Port + 1 virtual port"; //$NON-NLS-1$

	// RAW keys:
	public static final String KEY_MADI_64 = "RAW_MADI_64"; //$NON-NLS-1$
	public static final String KEY_MADI_56 = "RAW_MADI_56"; //$NON-NLS-1$
	public static final String KEY_DANTE_64 = "RAW_DANTE_64"; //$NON-NLS-1$
	public static final String KEY_AES3 = "RAW_AES3"; //$NON-NLS-1$
	public static final String KEY_DSP_256 = "RAW_DSP_256"; //$NON-NLS-1$
	public static final String KEY_RAV_LNK_128 = "RAW_RAV_LNK_128"; //$NON-NLS-1$
	public static final String KEY_RAV_LNK_256 = "RAW_RAV_LNK_256"; //$NON-NLS-1$
	public static final String KEY_RAV_64 = "RAW_RAV_64"; //$NON-NLS-1$
	public static final String KEY_RAV_128 = "RAW_RAV_128"; //$NON-NLS-1$
	public static final String KEY_RAV_UNIVERSAL_64 = "RAW_RAV_UNIVERSAL_64"; //$NON-NLS-1$
	public static final String KEY_RAV_UNIVERSAL_64_VIRTUAL = "RAW_RAV_UNIVERSAL_64_VIRTUAL"; //$NON-NLS-1$
	public static final String KEY_RAV_DSP_LINK_128 = "RAW_RAV_DSP_LINK_128"; //$NON-NLS-1$

	// RAW field names:
	private static final String FN_RED_PRIMARY = "red_primary"; //$NON-NLS-1$
	/**
	 * Target IP address, stored as integer value.
	 */
	public static final String FN_RAVENNA_TARGET_IP = "ravenna_target_port_ip_ip"; //$NON-NLS-1$

	/**
	 * Value that isGroup compares exactly against the group read for a superdevice.
	 */
	public static final String GROUP_RAW = "RAW"; //$NON-NLS-1$
	
	public static final int CHANNELS_MAX_MADI_WITH_DSP8 = 56;
	public static final int CHANNELS_MAX_MADI_WITH_DSP8_96KHZ = 24;
	
	public RawSuperdeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}
	
	public ID create(
			ID parentPortID, 
			String newSuperdeviceKey, 
			boolean redundant, 
			boolean doAutocreate) 
	{
		// The common handler creates the node and its ID is then taken from the model's
		// last-created ID, so no other ID may be created between these two calls.
		_superModel.getSuperdeviceHandler().create(parentPortID, newSuperdeviceKey, 1);
		ID newID = _superModel.getLastIDCreated();
		
		if (redundant) {
			// A redundant superdevice gets no post-creation steps and no devices.
			return newID;
		}
		
		postCreate(newID, newSuperdeviceKey);
		
		// The DSP start step happens only on the non-redundant path, and it takes the parent port
		// rather than the new superdevice.
		_superModel.getDspSuperdeviceHandler().createStartDSP(parentPortID);
		
		// Create the corresponding devices, one per block of deviceSignalCount channels:
		int deviceSignalCount = _superModel.getSuperdeviceHandler().readDeviceSignalCount(newID);
		
		// Device numbers start at 1 and keep counting from the input blocks into the output
		// blocks: with 60 inputs, 60 outputs and a signal count of 8, inputs get devices 1 to 8
		// and outputs get 9 to 16.
		int deviceCounter = 1;
		final int channelsIn = _superModel.getSuperdeviceHandler().readMaxChannelsIN(newID);
		// A device starts at each multiple of deviceSignalCount, which must be positive because
		// zero makes the modulo throw ArithmeticException; zero channels create no device.
		for (int i = 0; i < channelsIn; ++i) {
			if (i % deviceSignalCount == 0) {
				int actualSignalCount;
				// A last partial block gets only the remaining channels: 60 channels in blocks of
				// 8 give seven devices of 8, then one device of 4 at i = 56.
				if (i + deviceSignalCount > channelsIn) {
					actualSignalCount = channelsIn - i;
				}
				else {
					actualSignalCount = deviceSignalCount;
				}
				_superModel.getRawDeviceHandler().createDeviceRaw(
						newID, 
						deviceCounter++, 
						actualSignalCount, 
						doAutocreate);
			}
		}
		
		final int channelsOut = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(newID);
		// Outputs are split into blocks exactly as the inputs are.
		for (int i = 0; i < channelsOut; ++i) {
			if (i % deviceSignalCount == 0) {
				int actualSignalCount;
				if (i + deviceSignalCount > channelsOut) {
					actualSignalCount = channelsOut - i;
				}
				else {
					actualSignalCount = deviceSignalCount;
				}
				_superModel.getRawDeviceHandler().createDeviceRaw(
						newID, 
						deviceCounter++, 
						actualSignalCount, 
						doAutocreate);
			}
		}
		
		return newID;
	}
	
	public void postCreate(ID newSuperdeviceID, String newSuperdeviceKey) {
		// The DSP-link key enables SPS right away, the two universal keys go through the
		// virtual-port setup, and any other key needs no extra step.
		if (isRavennaDSPLinkKey(newSuperdeviceKey)) {
			_superModel.getSPSSuperDeviceHandler().writeSPSPortEnable(newSuperdeviceID, true);
		}
		else if (isRavennaVirtualKey(newSuperdeviceKey)) {
			// On a master port the virtual ports are added and the type is set to the plain
			// universal key; on any other port the type becomes the virtual universal key. The
			// universal test reads the stored key, not the key argument.
			if (RavennaSuperdeviceHandler.isMasterPort(newSuperdeviceID)) {
				_superModel.getRavennaSuperDeviceHandler().addRavennaVirtualPorts(
						newSuperdeviceID, 
						"RAV_VIRTUAL_POWERCORE"); //$NON-NLS-1$
				if (_superModel.getRawSuperdeviceHandler().isRavennaUniversalPort(newSuperdeviceID)) {
					_superModel.getSuperdeviceHandler().changeType(
							newSuperdeviceID, 
							KEY_RAV_UNIVERSAL_64);
				}
			}
			else if (_superModel.getRawSuperdeviceHandler().isRavennaUniversalPort(newSuperdeviceID)) {
				_superModel.getSuperdeviceHandler().changeType(
						newSuperdeviceID, 
						KEY_RAV_UNIVERSAL_64_VIRTUAL);
			}
		}
	}
	
	public String calcParameterSpecial(ID superdeviceID, String fieldname, String readableValue) {
		// Turns typed text into the stored integer text via LittleHelpers.getIPAddress and
		// String.valueOf; fieldname must not be null, and any other field returns null.
		if (fieldname.equals(FN_RAVENNA_TARGET_IP)) {
			int dataCountervalue = LittleHelpers.getIPAddress(readableValue);
			if (dataCountervalue == 0) {
				// 0.0.0.0 is reserved for "undefined" and needs to be set "0":
				return "0"; //$NON-NLS-1$
			}
			return String.valueOf(dataCountervalue);
		}
		return null;
	}

	public String calcParameterSpecial(ID superdeviceID, String fieldname, byte[] dataCounterValue) {
		// Opposite direction to the text overload: the stored bytes are read as an int through
		// NetByteCon, a zero gives empty text and anything else is formatted by LittleHelpers;
		// other fields give null.
		if (fieldname.equals(FN_RAVENNA_TARGET_IP)) {
			if (NetByteCon.toInt(dataCounterValue) == 0) {
				// 0.0.0.0 is reserved for "undefined" and is shown as empty text:
				return ""; //$NON-NLS-1$
			}
			return LittleHelpers.getIPAddress(dataCounterValue);
		}
		return null;
	}

	/**
	 * Matches either universal key while ignoring case, unlike the other key tests, which compare
	 * exactly.
	 */
	public static boolean isRavennaVirtualKey(String key) {
		return key.equalsIgnoreCase(KEY_RAV_UNIVERSAL_64) || key.equalsIgnoreCase(KEY_RAV_UNIVERSAL_64_VIRTUAL);
	}
	
	public boolean isGroup(ID superdeviceID) {
		// Exact, case-sensitive match; readGroup must return non-null text.
		return _superModel.getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_RAW);
	}

	/**
	 * True when the key belongs to any RAW family; the key must not be null, because the first
	 * test already calls equals on it.
	 */
	public static boolean isKey(final String key) {
		return isMADIKey(key) 
				|| isAES3Key(key) 
				|| isDSPKey(key)
				|| isRavennaKey(key) 
				|| isRavennaLinkKey(key) 
				|| isDanteKey(key) 
				|| isRavennaVirtualKey(key)
				|| isRavennaDSPLinkKey(key);
	}

	/**
	 * Each per-ID test below reads the superdevice's stored key and hands it to the matching
	 * static key test.
	 */
	public boolean isDante(ID superdeviceID) {
		return isDanteKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean isAES3(ID superdeviceID) {
		return isAES3Key(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	public boolean isMADI(ID superdeviceID) {
		return isMADIKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Matches only the 56 MADI key, while isMADI also accepts the 64 one.
	 */
	public boolean isMADI56(ID superdeviceID) {
		return isMADIKey56(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	public boolean isRavenna(ID superdeviceID) {
		return isRavennaKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean isRavennaDSPLink(ID superdeviceID) {
		return isRavennaDSPLinkKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	public boolean isRavennaLink(ID superdeviceID) {
		return isRavennaLinkKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	public boolean isDSP(ID superdeviceID) {
		return isDSPKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	public void clearRedundancy(ID dallisSuperdeviceID) {
		// A primary keeps its node and only loses the flag; a non-primary superdevice is deleted
		// from the configuration as a whole.
		if (isRedundancyPrimary(dallisSuperdeviceID)) {
			writeRedundancyPrimary(dallisSuperdeviceID, false);
		}
		else {
			_superModel.getConfigData().deleteNode(dallisSuperdeviceID);
		}
	}

	public void writeRedundancyPrimary(ID dallisSuperdeviceID, boolean primary) {
		_superModel.writeFieldData(
				dallisSuperdeviceID, 
				FN_RED_PRIMARY, 
				primary);
	}
	
	public boolean isRedundancyPrimary(ID dallisSuperdeviceID) {
		return LittleHelpers.convertStringToBoolean(
				_superModel.readFieldData(
						dallisSuperdeviceID, 
						FN_RED_PRIMARY));
	}
	
	public void addRedundancy(ID rawPrimarySuperdeviceID, ID redundantPortID) {
		// The secondary is created on the redundant port with the primary's key through
		// createStart; its ID is then derived from the port by createAudioID rather than read back
		// from the model.
		_superModel.getSuperdeviceHandler().createStart(
				redundantPortID, 
				_superModel.getSuperdeviceHandler().readKey(rawPrimarySuperdeviceID), 
				false, 
				true);
		ID secondarySuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
		// Both flags are written through the Dallis handler, not through writeRedundancyPrimary of
		// this class.
		_superModel.getDallisSuperdeviceHandler().writeRedundancyPrimary(secondarySuperdeviceID, false);
		_superModel.getDallisSuperdeviceHandler().writeRedundancyPrimary(rawPrimarySuperdeviceID, true);
	}
	
	public ID[] getSignalIDs(ID superdeviceID) {
		// Signals are the config IDs at level 6 below the superdevice; the IN and OUT lists below
		// filter this array.
		return _configData.getLevelIDs(superdeviceID, 6);
	}
	
	private static boolean isDanteKey(final String key) {
		return key.equals(KEY_DANTE_64);
	}

	public static boolean isRavennaDSPLinkKey(final String key) {
		return key.equals(KEY_RAV_DSP_LINK_128);
	}
	
	private static boolean isDSPKey(final String key) {
		return key.equals(KEY_DSP_256);
	}

	public static boolean isRavennaKey(final String key) {
		return key.equals(KEY_RAV_128) || key.equals(KEY_RAV_64);
	}
	
	public static boolean isRavennaLinkKey(final String key) {
		return key.equals(KEY_RAV_LNK_128) || key.equals(KEY_RAV_LNK_256);
	}
	
	private static boolean isAES3Key(final String key) {
		return key.equals(KEY_AES3);
	}
	
	private static boolean isMADIKey(final String key) {
		return isRawMADIKey64(key) || isMADIKey56(key);
	}
	
	private static boolean isRawMADIKey64(final String key) {
		return key.equals(KEY_MADI_64);
	}
	
	private static boolean isMADIKey56(final String key) {
		return key.equals(KEY_MADI_56);
	}
	
	public String createTreeNodeText(ID superdeviceID) {
		String key = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
		// Tie-line and universal keys get fixed labels, and any other key shows the type name read
		// for the superdevice.
		if (isRavennaDSPLinkKey(key)) {
			return TEXT_TYPENAME_TIE_LINE;
		}
		if (isRavennaUniversalPort(superdeviceID)) {
			return TEXT_TYPENAME_UNIVERSAL;
		}
		return _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
	}

	public ID[] getSignalIDsIN(ID superdeviceID) {
		ID[] signalsIDs = getSignalIDs(superdeviceID);
		ArrayList<ID> signalIDsIN = new ArrayList<ID>();
		// Keeps the order of getSignalIDs; if no signal matches, the result is a zero-length
		// array.
		for (ID signalID : signalsIDs) {
			if (_superModel.getSignalHandler().isIn(signalID)) {
				signalIDsIN.add(signalID);
			}
		}
		ID[] arrayIN = new ID[signalIDsIN.size()];
		arrayIN = signalIDsIN.toArray(arrayIN);
		return arrayIN;
	}
		
	public ID[] getSignalIDsOUT(ID superdeviceID) {
		ID[] signalsIDs = getSignalIDs(superdeviceID);
		ArrayList<ID> signalIDsOUT = new ArrayList<ID>();
		// Same filter as getSignalIDsIN, testing isOut instead of isIn.
		for (ID signalID : signalsIDs) {
			if (_superModel.getSignalHandler().isOut(signalID)) {
				signalIDsOUT.add(signalID);
			}
		}
		ID[] arrayOUT = new ID[signalIDsOUT.size()];
		arrayOUT = signalIDsOUT.toArray(arrayOUT);
		return arrayOUT;
	}
		
	public boolean isRavennaUniversalPort(ID superdeviceID) {
		return isUniversalKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	private boolean isUniversalKey(String key) {
		// Same match as the static isRavennaVirtualKey, ignoring case.
		return key.equalsIgnoreCase(KEY_RAV_UNIVERSAL_64) || key.equalsIgnoreCase(KEY_RAV_UNIVERSAL_64_VIRTUAL);
	}

	public String readUniversalPortTargetIP(ID superdeviceWithIPID) {
		// Returns the field text as stored, which is the integer form rather than dotted text.
		return _superModel.readFieldData(
				superdeviceWithIPID,
				FN_RAVENNA_TARGET_IP);
	}
}

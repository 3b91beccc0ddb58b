/*
 * Creates and classifies DSP resource superdevices below a port, and derives their tree text and
 * channel usage. createStartDSP is the entry point. A MADI port gets a DSP-8 superdevice at log
 * number 3 and/or a DSP-4 superdevice at log number 2, each only if the port's audio superdevice
 * data offers that resource at the current sample rate. A core matrix port gets eight matrix
 * resource superdevices at log numbers 25 to 32. All creation goes through the shared superdevice
 * handler, and the is... checks compare a superdevice's stored key or group with the constants
 * here.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;

public final class DSPSuperdeviceHandler extends ModelBase {

	public static final String KEY_DSP_8 = "DSP_8";
	public static final String KEY_DSP_4 = "DSP_4";
	
	public static final String KEY_DSP_CORE_MATRIX = "CORE_MATRIX_RESOURCE";
	public static final String TEXT_TYPENAME_CORE_MATRIX_RESPOURCES = "Matrix Resources";
	public static final String TEXT_TYPENAME_CORE_MATRIX_RESPOURCES_SHORT = "MxRes";
	
	public static final String TEXT_TYPENAME_DSP = "DSP Resources";
	
	public static final String GROUP_DSP = "DSP";
	
	public static final String TEXT_POPMENU_ITEM_CORE_MATRIX_CONFIG1 = "Config1";
	public static final String TEXT_POPMENU_ITEM_CORE_MATRIX_CONFIG2 = "Config2";
	public static final String TEXT_POPMENU_ITEM_CORE_MATRIX_CONFIG3 = "Config3";
	
	public static final int MAX_DSP_IN  = 32;
	public static final int MAX_DSP_OUT = 32;
	
	
	public static final int MADI_MAX_COUNT = 2;
	
	public static final int MADI_POSITION_DSP_4 = 2;
	public static final int MADI_POSITION_DSP_8 = 3;
	
	public static final int CHANNELS_MAX_COUNT_CORE_MATRIX_RESOURCE = 8;
	public static final int CHANNELS_MAX_COUNT_DSP8 = 8;
	public static final int CHANNELS_MAX_COUNT_DSP4 = 4;
	
	public static final int CORE_MATRIX_POSITION1 = 25;
	public static final int CORE_MATRIX_POSITION2 = 26;
	public static final int CORE_MATRIX_POSITION3 = 27;
	public static final int CORE_MATRIX_POSITION4 = 28;
	public static final int CORE_MATRIX_POSITION5 = 29;
	public static final int CORE_MATRIX_POSITION6 = 30;
	public static final int CORE_MATRIX_POSITION7 = 31;
	private static final int CORE_MATRIX_POSITION8 = 32;
	
	private static final int CORE_MATRIX_RESOURCES_MAX_COUNT = 8;
	public static final int CORE_MATRIX_MAX_COUNT = 16;

	public DSPSuperdeviceHandler(final SuperModel superModel, final ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Chooses by port kind, and a port that is neither MADI nor a core matrix port gets no DSP
	 * superdevice. The MADI test runs first, so a port that passes both tests only takes the MADI
	 * branch.
	 */
	public void createStartDSP(final ID portID) {
		if (_superModel.getPortHandler().isMADI(portID)) {
			createDSPMADI(portID);

		} else if (_superModel.getPortHandler().isDSPCoreMatrices(portID)) {
			createDSPCore(portID);
		}
	}

	private void createDSP(final ID portID, final int logNr, final String newSuperdeviceKey) {
		_superModel.getSuperdeviceHandler().create(portID, newSuperdeviceKey, logNr);
	}

	private void createDSPCore(final ID portID) {
		// Runs from log number 25 to 32 inclusive, so eight matrix resource superdevices are
		// created, all with the same key.
		for (int logNr = CORE_MATRIX_POSITION1; logNr <= CORE_MATRIX_POSITION8; logNr++) {
			createDSP(portID, logNr, KEY_DSP_CORE_MATRIX);
		}
	}

	private void createDSPMADI(final ID portID) {
		// DSP-8 and DSP-4 are tested independently, so a port can get both, one or neither; DSP-8
		// is created first.
		if (_superModel.getDspSuperdeviceHandler().isAllowed8(portID)) {
			createDSP(portID, MADI_POSITION_DSP_8, KEY_DSP_8);
		}
		if (_superModel.getDspSuperdeviceHandler().isAllowed4(portID)) {
			createDSP(portID, MADI_POSITION_DSP_4, KEY_DSP_4);
		}		
	}
	
	public boolean isDSP(final ID superdeviceID) {
		return isDSPKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	public boolean isDSP4(final ID superdeviceID) {
		return isDSP4Key(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}	
	public boolean isDSP8(final ID superdeviceID) {
		return isDSP8Key(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean isCoreMatrixResource(final ID superdeviceID) {
		return isDSPCoreMatrixResourceKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean isGroup(final ID superdeviceID) {
		return _superModel.getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_DSP);
	}

	/**
	 * Sums the maximum input channels of every DSP device below the superdevice; a superdevice
	 * with no children yields 0.
	 */
	public int calcUsedDSPChannelsIN(final ID superdeviceID) {
		final ID[] dspDeviceIDs = _configData.getChildIDs(superdeviceID);
		int channels = 0;
		for (ID dspDeviceID : dspDeviceIDs) {
			channels += _superModel.getDspDeviceHandler().readMaxChannelsIN(dspDeviceID);
		}
		return channels;
	}

	/**
	 * Same summation as the input count, over each child's maximum output channels.
	 */
	public int calcUsedDSPChannelsOUT(final ID superdeviceID) {
		final ID[] dspDeviceIDs = _configData.getChildIDs(superdeviceID);
		int channels = 0;
		for (ID dspDeviceID : dspDeviceIDs) {
			channels += _superModel.getDspDeviceHandler().readMaxChannelsOUT(dspDeviceID);
		}
		return channels;
	}
	
	/**
	 * Keys are compared exactly and case-sensitively; a null key throws NullPointerException in
	 * any of these checks.
	 */
	private boolean isDSPKey(final String key) {
		return isDSP4Key(key) || isDSP8Key(key) || isDSPCoreMatrixResourceKey(key);
	}

	private boolean isDSP8Key(final String key) {
		return key.equals(KEY_DSP_8);
	}
	
	private boolean isDSPCoreMatrixResourceKey(final String key) {
		return key.equals(KEY_DSP_CORE_MATRIX);
	}
	private boolean isDSP4Key(final String key) {
		return key.equals(KEY_DSP_4);
	}

	/**
	 * Finds the audio superdevice derived from the port and reads its key. It then asks the
	 * superdevice data for that key whether a DSP-4 resource exists, using the 96 kHz variant when
	 * the core runs at 96 kHz.
	 */
	private boolean isAllowed4(final ID portID) {
		IDHandler.toCoreID(portID);
		final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
		final String superdeviceKey = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
		final boolean isAllowed;
		if (_superModel.getCoreHandler().is96KHzEnabled()) {
			isAllowed = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).hasDSP4Ressource96();
		} else {
			isAllowed = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).hasDSP4Ressource();
		}
		return isAllowed;
	}

	/**
	 * Same lookup as isAllowed4, asking for the DSP-8 resource instead.
	 */
	private boolean isAllowed8(final ID portID) {
		IDHandler.toCoreID(portID);
		final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
		final String superdeviceKey = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
		final boolean isAllowed;
		if (_superModel.getCoreHandler().is96KHzEnabled()) {
			isAllowed = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).hasDSP8Ressource96();
		} else {
			isAllowed = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).hasDSP8Ressource();
		}
		return isAllowed;
	}

	public ID[] readDSPDeviceIDs(final ID hwID) {
		return _configData.getChildIDs(hwID);
	}
	
	/**
	 * Matrix resource superdevices get a numbered name computed from their log number; every other
	 * DSP superdevice shows its stored type name.
	 */
	public String createTreeNodeText(final ID dspSuperdeviceID) {
		final String key = _superModel.getSuperdeviceHandler().readKey(dspSuperdeviceID);
		
		if (isDSPCoreMatrixResourceKey(key)) {
			// Hier den Namen für die Matrix Resources bestimmen
			int logNr = IDHandler.getLogNumber(dspSuperdeviceID) - CORE_MATRIX_POSITION1 + 1;
			// Log number 25 maps to 1, so position 27 gives 27 - 25 + 1 = 3 and the text "Matrix
			// Resources 3".
			return TEXT_TYPENAME_CORE_MATRIX_RESPOURCES + " " + logNr;
		}
		
		return _superModel.getSuperdeviceHandler().readTypeName(dspSuperdeviceID);
	}

}

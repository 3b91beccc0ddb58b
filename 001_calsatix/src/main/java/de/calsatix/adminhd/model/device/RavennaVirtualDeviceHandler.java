package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * DeviceHandler for RAVENNA Virtual Devices.
 * 
 */
public final class RavennaVirtualDeviceHandler extends ModelBase {

	private static final String LABEL = "IO-Card";
	public static final String TYPE_985_01 = "985/01";
	public static final String TYPE_985_02 = "985/02";
	public static final String TYPE_DMI_8 = "DMI-8";
	public static final String TYPE_LCU = "LCU";
	public static final String TYPE_RAW_8 = "RAW_8";
	
	public static final String TEXT_RAVENNA_VIRTUAL_DEVICE = "RAVENNA VIRTUAL DEVICE";
	public static final int MAX_LENGTH_STREAMNAME_DMI8 = 31;
	
	/**
	 * Static tables shared by every handler instance; each constructor call rebuilds all three,
	 * replacing the previous contents.
	 */
	private static DallisDeviceData[] _deviceData;
	private static HashMap<String, DallisDeviceData> _keyBasedDeviceData;
	private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;
	

	/**
	 * Constructor
	 */
	public RavennaVirtualDeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
		try {
			// An IOException is only printed, so construction still succeeds; the lookup maps then
			// stay as they were before, null if never built.
			createSystemHardwareData();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Creates the array of all Dallis device data and 2HashMaps facilitating the access.
	 * @throws IOException
	 */
	public static void createSystemHardwareData() throws IOException {
	        
		// Five entries, one per TYPE_ constant; the array size must grow with any new type, or the
		// maps built below will miss it.
		_deviceData = new DallisDeviceData[5];
		
		// A NoSuchElementException from SystemHardware.getHardwareData is expected to carry the
		// requested number as its message, which the catch turns into a hex IOException.
		try {
		    
			DallisSignalType[] dallisSignalTypes_985_01_in = {
					new DallisSignalType("MIC", 8, true),
					new DallisSignalType("GPI", 8, false)
			};
			DallisSignalType[] dallisSignalTypes_985_01_out = {
					new DallisSignalType("LINE", 4, true),
					new DallisSignalType("GPI", 8, false)
			};
			_deviceData[0] = new DallisDeviceData(
					TYPE_985_01,
					false,
					dallisSignalTypes_985_01_in,
					dallisSignalTypes_985_01_out,
					DallisDeviceHandler.SignalFormat.NONE,
					DallisDeviceHandler.CardWidth.INVALID,
					null,
					true,
					true,
					true,
					true,
					true,
					true,
					"a_line_mic8",
					13057,
					SystemHardware.getHardwareData(13057),
					false
			);
			
			
			DallisSignalType[] dallisSignalTypes_985_02_in = {
					new DallisSignalType("AES3", 16, true),
					new DallisSignalType("GPI", 8, false)
			};
			DallisSignalType[] dallisSignalTypes_985_02_out = {
					new DallisSignalType("AES3", 8, true),
					new DallisSignalType("GPI", 8, false)
			};
			_deviceData[1] = new DallisDeviceData(
					TYPE_985_02,
					false,
					dallisSignalTypes_985_02_in,
					dallisSignalTypes_985_02_out,
					DallisDeviceHandler.SignalFormat.NONE,
					DallisDeviceHandler.CardWidth.INVALID,
					null,
					true,
					true,
					true,
					true,
					true,
					true,
					"a_line_dig8",
					13058,
					SystemHardware.getHardwareData(13058),
					false
			);
			
			
			DallisSignalType[] dallisSignalTypes_dmi_8_in = {
					new DallisSignalType("MIC", 8, true)
			};
			_deviceData[2] = new DallisDeviceData(
					TYPE_DMI_8,
					false,
					dallisSignalTypes_dmi_8_in,
					null,
					DallisDeviceHandler.SignalFormat.NONE,
					DallisDeviceHandler.CardWidth.INVALID,
					null,
					true,
					true,
					true,
					true,
					true,
					true,
					"dmi_8",
					13059,
					SystemHardware.getHardwareData(13059),
					false
			);
			
			
			DallisSignalType[] dallisSignalTypes_lcu_in = {
					new DallisSignalType("MIC", 4, true),
					new DallisSignalType("LINE", 4, true)
			};
			String[] lcuLabelsIn = {
					"MIC A",
					"MIC G",
					"MIC B",
					"Aux",
					"PGM",
					"Coord1",
					"Coord2",
					"Coord3"
			};
			// Pairs of virtual channel indices, four pairs for the eight input labels; every value
			// must stay below the virtual size of 16.
			int[] lcuMatrixIn = new int[]{
					8, 9,
					10, 11,
					0, 3,
					4, 5
			};			
			DallisSignalType[] dallisSignalTypes_lcu_out = {
					new DallisSignalType("LINE", 8, true)
			};
			String[] lcuLabelsOut = {
					"IS1",
					"IS2",
					"PA",
					"GUIDE",
					"PGM",
					"Coord1",
					"Coord2",
					"Coord3"
			};
			// Same layout as the input matrix, four pairs for the eight output labels, all values
			// below the virtual size of 16.
			int[] lcuMatrixOut = new int[]{
					0, 2, 
					4, 5, 
					8, 12, 
					13, 14
			};
			// This constructor takes explicit label arrays, matrices and virtual sizes of 16 in
			// and 16 out; only the LCU uses it.
			_deviceData[3] = new DallisDeviceData(
					TYPE_LCU,
					null,
					false,
					dallisSignalTypes_lcu_in,
					dallisSignalTypes_lcu_out,
					lcuLabelsIn,
					lcuLabelsOut,
					lcuMatrixIn,
					lcuMatrixOut,
					16,
					16,
					DallisDeviceHandler.SignalFormat.NONE,
					DallisDeviceHandler.CardWidth.INVALID,
					null,
					true,
					true,
					true,
					true,
					true,
					"lcu",
					13060,
					SystemHardware.getHardwareData(13060),
					false
			);
			
			DallisSignalType[] dallisSignalTypes_tie_ine_8_in = {
					new DallisSignalType("LINE", 8, true)
			};
			DallisSignalType[] dallisSignalTypes_tie_ine_8_out = {
					new DallisSignalType("LINE", 8, true)
			};
			_deviceData[4] = new DallisDeviceData(
					TYPE_RAW_8,
					false,
					dallisSignalTypes_tie_ine_8_in,
					dallisSignalTypes_tie_ine_8_out,
					DallisDeviceHandler.SignalFormat.NONE,					
					DallisDeviceHandler.CardWidth.INVALID,
					null,
					true,
					true,
					true,
					true,
					true,
					true,
					"raw_8",
					13061,
					SystemHardware.getHardwareData(13061),
					false
			);
			
		}
		catch (NoSuchElementException e) {						
			// Integer.parseInt throws NumberFormatException if the exception message is not a
			// decimal number, so that message format must be kept.
			throw new IOException("No RAVENNA VIRTUAL DEVICE data defined for: 0x" + LittleHelpers.convert2HexString(Integer.parseInt(e.getMessage())) + "."); 
		}
		
		// Create and initialize maps.

		_keyBasedDeviceData = new HashMap<String, DallisDeviceData>();
		_systemDeviceNrBasedDeviceData = new HashMap<Integer, DallisDeviceData>();
		// Later entries with a duplicate key or system device number silently replace earlier ones
		// in the maps.
		for (DallisDeviceData a_deviceData : _deviceData) {
			_keyBasedDeviceData.put(a_deviceData.getKey(), a_deviceData);
			_systemDeviceNrBasedDeviceData.put(a_deviceData.getSystemDeviceNr(), a_deviceData);
		}
		
	}	
	
	
	/**
	 * Indicates if the device type is a RAW_8 type.
	 * @param type The device type.
	 * @return true if device type is RAW_8 type
	 */
	public boolean isRaw8Type(String type) {
		return type.equals(TYPE_RAW_8);
	}
	
	
	/**
	 * Indicates if the given device id represents a RAW_8 device.
	 * @param deviceID The device id to check.
	 * @return true if device id represents the RAW_8 device, false otherwise.
	 */
	public boolean isRaw8(ID deviceID) {
		// readType may return null for an unknown node, which makes equals throw here; isRaw8Type
		// has the same need for a non-null type.
		String type = _superModel.getDallisDeviceHandler().readType(deviceID);
		return type.equals(TYPE_RAW_8);		
	}
	
	
	/**
	 * Create the nodes of a RavennaVirtualDevice and initialize the nodefields with its default values and initializes the nodefields of the children.
	 * @param superdeviceID The superdevice where to create the RavennaVirtualDevice
	 * @param deviceType The type of RavennaVirtualDevice
	 * @param slotNr The slot where to create the RavennaVirtualDevice
	 * @return The created RavennaVirtualDevice id
	 */
	public ID create(ID superdeviceID, String deviceType, int slotNr, boolean autocreate) {

		// The device node must exist before its fields are written; getLastIDCreated relies on
		// this call being the most recent creation.
		String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, slotNr, true);
		ID newID = _superModel.getLastIDCreated();
			
		// Our device type.						
		_superModel.getConfigData().writeSingleFieldValue(newID, "type", deviceType);				
		// Our device type name.
		_superModel.getConfigData().writeSingleFieldValue(newID, "type_name", _superModel.getRavennaVirtualDeviceHandler().createFieldData(newID, "type_name"));
		// The RAVENNA role name must reflect one of our specific names
		_superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(newID, RavennaSuperdeviceHandler.createRoleName4VirtualDevice(newID));
		
	
		// Now our node is fully filled. We check for consistence and renew the node fields.
		String[][] rightFields = _superModel.getRightFields(newID);
		// Runs after all fields are written so that fields not valid for this node are dropped
		// from the final set.
		String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
		_superModel.getConfigData().setNodeFields(newID, reducedFields);
		
		// Create node text.
		String nodeText = _superModel.getRavennaVirtualDeviceHandler().createTreeNodeText(newID);
		_superModel.getConfigData().setNodeText(newID, nodeText);

		// We have to recalculate the free capacities of superdevice.
		_superModel.getRavennaVirtualSuperdeviceHandler().recalcFreeChannels(superdeviceID);
		
		// Create signals
		DallisDeviceData deviceData = getDeviceDataByKey(deviceType);
		DallisSignalType[] inputs = deviceData.getDallisDeviceSignalTypesIn();
		// Signal numbers start at 1 and run across all input types in order, e.g. 985/01 gives MIC
		// 1-8 and GPI 9-16.
		int inputCount = 1;
		if (inputs != null) {
			for (DallisSignalType input : inputs) {
				for (int j = 0; j < input.getCount48KHz(); j++) { 
					_superModel.getSignalHandler().create(newID, input.getInterfaceType(), inputCount++, autocreate);
				}
			}
		}		
		DallisSignalType[] outputs = deviceData.getDallisDeviceSignalTypesOut();
		if (outputs != null) {
			// Outputs continue numbering after the last input, so 985/01 outputs are LINE 17-20
			// and GPI 21-28.
			int outputCount = inputCount;
			for (DallisSignalType output : outputs) {
				for (int j = 0; j < output.getCount48KHz(); j++) {
					_superModel.getSignalHandler().create(newID, output.getInterfaceType(), outputCount++, autocreate);
				}
			}
		}		

		_propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_ADDED", null, new HardwareChange(newID, deviceType));

		return newID;
	}
	
	
	
	/**
	 * Tool for creating field data; only the type name is supported.
	 * @param deviceID The node id which created field is to set
	 * @param fieldname Our field name
	 * @return The field value, or null for other field names
	 */
	private String createFieldData(ID deviceID, String fieldname) {
		String retValue = null;
		if (fieldname.equals("type_name")) {
			String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
			// Throws NullPointerException if the stored type has no table entry.
			retValue = getDeviceDataByKey(deviceType).getTypeName();
		}
	
		return retValue;
	}
	
	
	public String getTypeName(String deviceType) {
		return getDeviceDataByKey(deviceType).getTypeName();
	}
	
	
	/**
	 * Returns the outgoing audio channels number of RavennaVirtualDevice.
	 * @param deviceID The RavennaVirtualDevice node id
	 * @return The channel count
	 */
	public int getChannelsOUT(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsOUT(deviceType);
	}
	private int getChannelsOUT(String deviceType) {
		 return getDeviceDataByKey(deviceType).getChannelsOut48KHz();		
	}
	
	
	
	/**
	 * Returns the incoming audio channels number of RavennaVirtualDevice.
	 * @param deviceID The RavennaVirtualDevice node id
	 * @return The channel count
	 */
	public int getChannelsIN(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsIN(deviceType);
	}
	public int getChannelsIN(String deviceType) {
		 return getDeviceDataByKey(deviceType).getChannelsIn48Khz();		
	}		
	
	
	/**
	 * Returns the incoming audio channels number of RavennaVirtualDevice without GPIs.
	 */
	public int getChannelsAudioIN(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsAudioIN(deviceType);
	}	
	private int getChannelsAudioIN(String deviceType) {
		 return getDeviceDataByKey(deviceType).getChannelsAudioIn48KHz();		
	}
	
	
	/**
	 * Returns the outgoing audio channels number of RavennaVirtualDevice without GPIs.
	 */
	public int getChannelsAudioOUT(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsAudioOUT(deviceType);
	}
	private int getChannelsAudioOUT(String deviceType) {
		 return getDeviceDataByKey(deviceType).getChannelsAudioOut48KHz();		
	}	
	
	
	/**
	 * Returns the channel matrix of RavennaVirtualDevice.
	 * @param deviceID The RavennaVirtualDevice node id
	 * @return The channel matrix
	 */
	public int[] getChannelsMatrixIN(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsMatrixIN(deviceType);
	}
	public int[] getChannelsMatrixOUT(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsMatrixOUT(deviceType);
	}	
	private int[] getChannelsMatrixIN(String deviceType) {
		 return getDeviceDataByKey(deviceType).getMatrixIn();		
	}
	private int[] getChannelsMatrixOUT(String deviceType) {
		 return getDeviceDataByKey(deviceType).getMatrixOut();		
	}
		
	
	
	/**
	 * Returns the incoming virtual channels number of RavennaVirtualDevice.
	 * @param deviceID The RavennaVirtualDevice node id
	 * @return The virtual channel count
	 */
	public int getVirtualSizeIN(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getVirtualSizeIN(deviceType);
	}

	public int getVirtualSizeOUT(ID deviceID) {
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getVirtualSizeOUT(deviceType);
	}
	
	private int getVirtualSizeIN(String deviceType) {
		return getDeviceDataByKey(deviceType).getVirtualSizeIn();		
	}
	private int getVirtualSizeOUT(String deviceType) {
		return getDeviceDataByKey(deviceType).getVirtualSizeOut();		
	}	
	

	/**
	 * Creates the display-text of root-node of RavennaVirtualDevices.
	 */
	public String createTreeNodeText(ID deviceID) {

		// Aliasname has priority, if aliasname is shown.			
		if (_superModel.getConfigData().isShowAlias()) {
			String alias = _superModel.getDallisDeviceHandler().readAlias(deviceID);
			// An empty alias falls back to the type-name text below; a null alias would throw
			// here.
			if (!alias.equals("")) {
				return alias;
			}
		}

		// No alias shown. Use pure device type name.
		String deviceKey = _superModel.getDallisDeviceHandler().readType(deviceID);
		DallisDeviceData deviceData = getDeviceDataByKey(deviceKey);
		// For example device number 3 of type LCU gives "[3] " followed by the LCU type name.
		String text = "[" + IDHandler.getIDDeviceNr(deviceID) + "] " + deviceData.getTypeName();
		return text;
	}
	
	
	/**
	 * Creates a text describing the hardware position and device type.
	 */
	public String getQualifiedHWText(ID hwID) {
		
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		
		// Superdevice type
		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
		String text = "Core " + IDHandler.getIDCoreNr(hwID) 
			+ ", Module " + IDHandler.getIDModuleNr(hwID) 
			+ ", Port " + IDHandler.getIDPortNr(hwID) 
			+ ", Superdevice " + superdeviceType + ", ";
		
		// Device type name.
		String deviceType = _superModel.getDallisDeviceHandler().readType(hwID);
		String deviceTypeName = getTypeName(deviceType);		
		
		// Slotnummer und Devicetype-Name
		text += "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName;
		
		return text;
	}


	/**
	 * Get device data by Dallis device key.
	 */
	public static DallisDeviceData getDeviceDataByKey(String deviceKey) {
		// Returns null for unknown keys and throws NullPointerException if the tables were never
		// built.
		return _keyBasedDeviceData.get(deviceKey);
	}
	

	/**
	 * True only for the five system device numbers registered in createSystemHardwareData.
	 */
	public boolean isRavennaVirtualDevice(int systemDeviceNr) {
		return (getDeviceDataBySystemDeviceNr(systemDeviceNr) != null);
	}
	/**
	 * Get device data by system device number.
	 */
	public DallisDeviceData getDeviceDataBySystemDeviceNr(int systemDeviceNr) {
		return _systemDeviceNrBasedDeviceData.get(systemDeviceNr);
	}
	
	public static DallisDeviceData[] getDeviceData() {
		return _deviceData;
	}
	
	public HashMap<String,DallisDeviceData> getKeyBasedDeviceData(){
		return _keyBasedDeviceData;
	}
	
	
	public void triggerDownloadAction(ID id, String fieldname, String value){
		_superModel.getDallisDeviceHandler().triggerDownloadAction(id, fieldname, value);
	}
	
	
	/**
	 * Deletes the RavennaVirtualDevice node.
	 */
	public void delete(ID deviceID) {
	
		// Delete the device node.
		_superModel.getConfigData().deleteNode(deviceID);
		
		// We have to recalculate the free channels of the superdevice.
		_superModel.getRavennaVirtualSuperdeviceHandler().recalcFreeChannels(IDHandler.toSuperdeviceID(deviceID));
		
		// The change carries an empty type because the node is already deleted and its type can no
		// longer be read.
		_propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_DELETED", null, new HardwareChange(deviceID, ""));
	}	
	
	
	
	/**
	 * Is it RAW-device?
	 */
	public static boolean isRAWType(String type) {
		return type.equals(TYPE_RAW_8);
	}	
	
	
	/**
	 * Is it DMI-8-device?
	 */
	public static boolean isDMI8Type(String type) {
		return type.equals(TYPE_DMI_8);
	}	
	
	
	/**
	 * Is it LCU-device?
	 */
	public static boolean isLCUType(String type) {
		return type.equals(TYPE_LCU);
	}	
	
	
	/**
	 * Is it ALine-device?
	 */
	public static boolean isALineType(String type) {
		// Both 985 variants count as ALine types.
		return (type.equals(TYPE_985_01) || type.equals(TYPE_985_02));
	}
}

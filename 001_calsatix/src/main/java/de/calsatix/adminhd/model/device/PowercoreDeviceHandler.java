package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * This class is used to handle Powercore DEVICE instances and relates to the model class
 * {@link DallisDeviceHandler}.
 */
public final class PowercoreDeviceHandler extends ModelBase
{
	/** The displayed text of a Powercore DEVICE instance */
	private static final String LABEL = "IO-Card";

	/** The type value of a 710/00 Powercore DEVICE */
	public static final String TYPE_710_00 = "710/00";
	/** The type value of a 710/10 Powercore DEVICE (64 channel variant) */
	public static final String TYPE_710_10_64 = "710/10_64";
	/** The type value of a MADI Powercore DEVICE (128 channel variant) */
	public static final String TYPE_710_10_128 = "710/10_128";
	/** The type value of a 710/11 Powercore DEVICE (64 channel variant) */
	public static final String TYPE_710_11_64 = "710/11_64";
	/** The type value of a MADI Powercore DEVICE (128 channel variant) */
	public static final String TYPE_710_11_128 = "710/11_128";
	/** The type value of a Microphone Input Powercore DEVICE (8 channels) */
	public static final String TYPE_710_20 = "710/20";
	/** The type value of a Line IN Powercore DEVICE (8 channels) */
	public static final String TYPE_710_25 = "710/25";
	/** The type value of a Line OUT Powercore DEVICE (8 channels) */
	public static final String TYPE_710_30 = "710/30";
	/** The type value of a Studio Powercore DEVICE (2+2+4 channels) */
	public static final String TYPE_710_35 = "710/35";
	/** The type value of an AES3 Powercore DEVICE (8 channels) */
	public static final String TYPE_710_40 = "710/40";
	/** The type value of an AES3 Powercore DEVICE (8 channels) */
	public static final String TYPE_710_41 = "710/41";

	/**
	 * The label of the 710/35 type. If the 'Show Alias' option is disabled or no alias is set, this label
	 * appears in the model tree.
	 */
	private static final String TEXT_LABEL_710_35 = "STUDIO";

	/** The label text which represents a master board instance */
	public static final String TEXT_DEVICE_MASTER = "Masterboard";

	/** All known Powercore DEVICE types */
	private static DallisDeviceData[] _deviceData;

	/** All known Powercore DEVICE data accessible by TYPE */
	private static HashMap<String, DallisDeviceData> _keyBasedDeviceData;

	/** All known Powercore DEVICE data accessible by SYSTEM_DEVICE_NR */
	private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;

	private final RulesTable _rulesTable;

	/**
	 * Constructor.
	 *
	 * @param superModel
	 *        The reference to the master model object
	 * @param configData
	 *        The reference to the configuration data
	 */
	public PowercoreDeviceHandler(SuperModel superModel, ConfigData configData)
	{
		super(superModel, configData);

		try
		{
			// On failure the stack trace is printed and construction goes on, leaving the static
			// tables partly or wholly unset, so later lookups can throw NullPointerException.
			createSystemHardwareData();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

        // One rule per index 0..7, each listing the device types allowed there; even indexes leave
        // out 710/20, odd indexes allow it.
        _rulesTable = new RulesTable(8);
        _rulesTable.addValues2RuleNr(0, new String[]{TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(1, new String[]{TYPE_710_20, TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(2, new String[]{TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(3, new String[]{TYPE_710_20, TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(4, new String[]{TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(5, new String[]{TYPE_710_20, TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(6, new String[]{TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
        _rulesTable.addValues2RuleNr(7, new String[]{TYPE_710_20, TYPE_710_25, TYPE_710_30, TYPE_710_35, TYPE_710_40, TYPE_710_41});
    }

	/**
	 * Rebuilds all static lookup tables on every call, so each constructed handler replaces the
	 * data shared by every other instance.
	 */
	public static void createSystemHardwareData() throws IOException
	{
		// The array size must equal the number of entries filled below; a larger size leaves null
		// slots, which make the map loop throw NullPointerException.
		_deviceData = new DallisDeviceData[11]; // # Powercore devices
		try
		{
			// Powercore 710/10_128
            DallisSignalType madi_in = new DallisSignalType("MADI", 64, true/*enabledByIP*/);
            DallisSignalType gpi_in = new DallisSignalType("GPI", 8, false /*enabledByIP*/);
            DallisSignalType madi_out = new DallisSignalType("MADI", 64, true/*enabledByIP*/);
            DallisSignalType gpi_out = new DallisSignalType("GPI", 8, false /*enabledByIP*/);
            // The 128-channel in/out arrays are shared with 710/11_128, so the signal type objects
            // are common to both entries.
            DallisSignalType[] dallisSignalTypes_710_10_in_128 = new DallisSignalType[] { madi_in, gpi_in};
            DallisSignalType[] dallisSignalTypes_710_10_out_128 = new DallisSignalType[] {madi_out, gpi_out};
            _deviceData[0] = new DallisDeviceData(TYPE_710_10_128, false, dallisSignalTypes_710_10_in_128, dallisSignalTypes_710_10_out_128, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_11",
                                                  13314, SystemHardware.getHardwareData(13314), true);

			// Powercore 710/10_64
            gpi_in = new DallisSignalType("GPI", 8, false /*enabledByIP*/);
            gpi_out = new DallisSignalType("GPI", 8, false /*enabledByIP*/);
            DallisSignalType[] dallisSignalTypes_710_10_in_64 = new DallisSignalType[] { gpi_in};
            DallisSignalType[] dallisSignalTypes_710_10_out_64 = new DallisSignalType[] {gpi_out};
            _deviceData[1] = new DallisDeviceData(TYPE_710_10_64, false, dallisSignalTypes_710_10_in_64, dallisSignalTypes_710_10_out_64, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null,
                    				              true, true, true, true, true, true, "710_11",
                                                  13313, SystemHardware.getHardwareData(13313), true);

            // Powercore 710/20
            DallisSignalType mic_in = new DallisSignalType("MIC", 8, true /*enabledByIP*/);
            DallisSignalType[] dallisSignalTypes_710_20_in = new DallisSignalType[] {mic_in};
            _deviceData[2] = new DallisDeviceData(TYPE_710_20, false, dallisSignalTypes_710_20_in, null, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_20",
                                                  13315, SystemHardware.getHardwareData(13315), false);

            // Powercore 710/25
            DallisSignalType analogIn = new DallisSignalType("LINE", 8, true /*enabledByIP*/);
            DallisSignalType[] dallisSignalTypes_710_25 = new DallisSignalType[] {analogIn};
            _deviceData[3] = new DallisDeviceData(TYPE_710_25, false, dallisSignalTypes_710_25, null, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_25",
                                                  13316, SystemHardware.getHardwareData(13316), false);

            // Powercore 710/30
            DallisSignalType analogOut = new DallisSignalType("LINE", 8, true /*enabledByIP*/);
            DallisSignalType[] dallisSignalTypes_710_30 = new DallisSignalType[] {analogOut};
            _deviceData[4] = new DallisDeviceData(TYPE_710_30, false, null, dallisSignalTypes_710_30, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_30",
                                                  13317, SystemHardware.getHardwareData(13317), false);

            // Powercore 710/35
            DallisSignalType mic = new DallisSignalType("MIC", 2, true /*enabledByIP*/);
            DallisSignalType line_i = new DallisSignalType("LINE", 2, true /*enabledByIP*/);
            DallisSignalType line_o = new DallisSignalType("LINE", 4, true /*enabledByIP*/);
            DallisSignalType[] dallisSignalTypes_710_35_in = new DallisSignalType[] {mic, line_i};
            // The studio card lists MIC and the input LINE group as inputs and the output LINE
            // group as outputs, giving 2+2=4 inputs and 4 outputs.
            DallisSignalType[] dallisSignalTypes_710_35_out = new DallisSignalType[] {line_o};
            _deviceData[5] = new DallisDeviceData(TYPE_710_35, TEXT_LABEL_710_35, false, dallisSignalTypes_710_35_in, dallisSignalTypes_710_35_out,
                                                  DallisDeviceHandler.SignalFormat.NONE, DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_35",
                                                  13318, SystemHardware.getHardwareData(13318), false);

            // Powercore 710/40
            DallisSignalType AES3_int = new DallisSignalType("AES3", 8, true /*enabledByIP*/);
            DallisSignalType AES3_out = new DallisSignalType("AES3", 8, true /*enabledByIP*/);
            DallisSignalType[] dallisSignalTypes_710_40_in = new DallisSignalType[] {AES3_int};
            DallisSignalType[] dallisSignalTypes_710_40_out = new DallisSignalType[] {AES3_out};
            _deviceData[6] = new DallisDeviceData(TYPE_710_40, false, dallisSignalTypes_710_40_in, dallisSignalTypes_710_40_out,
                                                  DallisDeviceHandler.SignalFormat.NONE, DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_40",
                                                  13319, SystemHardware.getHardwareData(13319), false);

		    // Powercore 710/41
		    _deviceData[7] = new DallisDeviceData(TYPE_710_41, false, dallisSignalTypes_710_40_in, dallisSignalTypes_710_40_out,
		                                          DallisDeviceHandler.SignalFormat.NONE, DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
		                                          true, true, true, true, true, true, "710_40",
		                                          13320, SystemHardware.getHardwareData(13320), false);

			// Powercore 710/00
			_deviceData[8] = new DallisDeviceData(TYPE_710_00, false, null, null, DallisDeviceHandler.SignalFormat.NONE,
					DallisDeviceHandler.CardWidth.RU_4,	null, true, true, true, true, true, true, "710_00",
					0, SystemHardware.getHardwareData(0), true);

	           // Powercore 710/11_128
            _deviceData[9] = new DallisDeviceData(TYPE_710_11_128, false, dallisSignalTypes_710_10_in_128, dallisSignalTypes_710_10_out_128, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null/*sampleRates*/,
                    				              true, true, true, true, true, true, "710_11",
                                                  13314, SystemHardware.getHardwareData(13314), true);

         // Powercore 710/11_64
            _deviceData[10] = new DallisDeviceData(TYPE_710_11_64, false, dallisSignalTypes_710_10_in_64, dallisSignalTypes_710_10_out_64, DallisDeviceHandler.SignalFormat.NONE,
                                                  DallisDeviceHandler.CardWidth.RU_4, null,
                    				              true, true, true, true, true, true, "710_11",
                                                  13313, SystemHardware.getHardwareData(13313), true);
		}
		catch(NoSuchElementException e)
		{
			// The NoSuchElementException message is parsed as a decimal system device number; a
			// non-numeric message makes parseInt throw NumberFormatException out of this method
			// instead of the IOException.
			throw new IOException("No Powercore DEVICE data defined for: 0x" + LittleHelpers.convert2HexString(Integer.parseInt(e.getMessage())) + ".");
		}

        // Create key-based hashmap.
		_keyBasedDeviceData = new HashMap<String, DallisDeviceData>();
		_systemDeviceNrBasedDeviceData = new HashMap<Integer, DallisDeviceData>();
        for(DallisDeviceData deviceData : _deviceData)
        {
            // Each type string is unique, so all 11 entries remain reachable by key even where
            // system device numbers repeat.
            _keyBasedDeviceData.put(deviceData.getKey(), deviceData);
            // Later entries overwrite earlier ones with the same system device number: 710/11_128
            // (13314) replaces 710/10_128, and 710/11_64 (13313) replaces 710/10_64, so a lookup
            // by number yields the 710/11 variants.
            _systemDeviceNrBasedDeviceData.put(deviceData.getSystemDeviceNr(), deviceData);
        }
	}

	/**
	 * Creates a DEVICE instance.
	 *
	 * @param superdeviceID
	 * 		The ID instance of the superdevice chassis
	 * @param deviceType
	 * 		The DEVICE type to create
	 * @param slotNr
	 *      The slot of the DEVICE within the superdevice chassis
	 * @param autocreate
	 *      Passed on to the creation of each signal subnode
	 * @return The ID instance of the new Powercore DEVICE node
	 */
	public ID create(ID superdeviceID,  String deviceType, int slotNr, boolean autocreate)
	{
		// Add a DEVICE
		String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, slotNr, true);
		// Relies on the device handler's create having just registered the new node; any ID
		// created in between would be picked up instead.
		ID newID = _superModel.getLastIDCreated();

		// Add TYPE and TYPE_NAME.
		_superModel.getConfigData().writeSingleFieldValue(newID, "type", deviceType);
		// The type must be written first, because createFieldData reads it back from the node to
		// find the type name.
		_superModel.getConfigData().writeSingleFieldValue(newID, "type_name", createFieldData(newID, "type_name"));

		// Delete all fields which do not fulfill the barrier rule.
		String[][] rightFields = _superModel.getRightFields(newID);
		// Fields from the generic device creation that do not apply to this node are dropped
		// before they are stored.
		String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);

		_superModel.getConfigData().setNodeFields(newID, reducedFields);

		// Insert some tree node explanation text.
		String nodeText = _superModel.createTreeNodeText(newID);
		_superModel.getConfigData().setNodeText(newID, nodeText);

		// Modify freechannels in Superdevice instance and notify.
		_superModel.getPowercoreSuperdeviceHandler().recalcFreeChannels(superdeviceID);

		// Add signal groups. Create all signal subnodes.
		DallisDeviceData deviceData = getDeviceDataByKey(deviceType);
		DallisSignalType[] dallisDeviceSignalTypes;

		// Signal numbers are 1-based and run on across all input types; for 710/10_128 the inputs
		// take 1..72 (64 MADI + 8 GPI).
		int signal_nrIn = 1;
		dallisDeviceSignalTypes = deviceData.getDallisDeviceSignalTypesIn();
		if (dallisDeviceSignalTypes != null)
		{
			for(DallisSignalType type : dallisDeviceSignalTypes)
			{
				// Only the 48 kHz count decides how many signal subnodes are created.
				for(int i = 0; i < type.getCount48KHz(); i++)
					_superModel.getSignalHandler().create(newID, type.getInterfaceType(), signal_nrIn++, type.getLabel(i), autocreate);
			}
		}

		// Output numbering continues after the last input, so in and out signals never share a
		// number; for 710/10_128 the outputs take 73..144.
		int signal_nrOut = signal_nrIn;
		dallisDeviceSignalTypes = deviceData.getDallisDeviceSignalTypesOut();
		if (dallisDeviceSignalTypes != null)
		{
			for(DallisSignalType type : dallisDeviceSignalTypes)
			{
				for(int i = 0; i < type.getCount48KHz(); i++)
					_superModel.getSignalHandler().create(newID, type.getInterfaceType(), signal_nrOut++, type.getLabel(i), autocreate);
			}
		}

		// Notify all objects listening to adding powercore hardware.
		_propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_ADDED",
				null, new HardwareChange(newID, deviceType));

		// Return the ID.
		return newID;
	}

	/**
	 * Creates the field data of this DEVICE instance.
	 *
	 * @param deviceID
	 *        The ID instance of the Powercore DEVICE to create field values
	 * @param fieldname
	 *        The name of the field to create field values
	 */
	private String createFieldData(ID deviceID, String fieldname)
	{
		// Only "type_name" is handled; any other field name gives null.
		if(fieldname.equals("type_name"))
		{
			String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
			DallisDeviceData deviceData = getDeviceDataByKey(deviceType);
			// Returns null for an unregistered type only via a NullPointerException, since
			// deviceData is not checked.
			return deviceData.getTypeName();
		}

		return null;
	}

	/**
	 * Get a fixed data type name of a Powercore DEVICE.
	 *
	 * @param deviceType
	 * 		The DEVICE type
	 * @return The fixed data type name
	 */
	public static String getTypeName(String deviceType)
	{
		return getDeviceDataByKey(deviceType).getTypeName();
	}

	/**
	 * Get the amount of signals exiting a powercore DEVICE.
	 *
	 * @param deviceID
	 *         The ID instance of the Powercore DEVICE to get the number of output signals
	 */
	public int getChannelsOUT(ID deviceID)
	{
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		return getChannelsOUT(deviceType);
	}

	/**
	 * Get the amount of signals exiting a powercore DEVICE.
	 *
	 * @param deviceType
	 * 		The DEVICE type
	 */
	private int getChannelsOUT(String deviceType)
	{
		DallisDeviceData deviceData = getDeviceDataByKey(deviceType);
		return deviceData.getChannelsOut48KHz();
	}

	/**
	 * Get the amount of signals entering a powercore DEVICE.
	 *
	 * @param deviceID
	 *         The ID instance of the Powercore DEVICE to get the number of input signals
	 */
	public int getChannelsIN(ID deviceID)
	{
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

		return getChannelsIN(deviceType);
	}

	/**
	 * Get the amount of signals entering a Powercore DEVICE.
	 *
	 * @param deviceType
	 * 		The DEVICE type
	 */
	public int getChannelsIN(String deviceType)
	{
		return getDeviceDataByKey(deviceType).getChannelsIn48Khz();
	}

	/**
	 * Create a tree node explanation text for the given ID instance.
	 *
	 * @param ioDeviceID
	 *        The ID of the Powercore DEVICE within the Superdevice chassis
	 *
	 * @return The tree node explanation text
	 */
	public String createTreeNodeText(ID ioDeviceID)
	{
		final String text;

		// If it is a master board
		int logNr = IDHandler.getIDDeviceNr(ioDeviceID);
		// Device number 0x09 is always labelled as the master board, whatever its type or alias.
		if(logNr == 0x09)
		{
			// Return simple label.
			text = TEXT_DEVICE_MASTER;
		}
		else
		{
			// If we can show the alias, do so.
			if(_superModel.getConfigData().isShowAlias())
			{
				// An alias, when shown, is returned straight away without the LABEL prefix or
				// device number.
				String alias = _superModel.getDallisDeviceHandler().readAlias(ioDeviceID);
				// An empty alias counts as unset, and the type-based label is used instead; a null
				// alias would throw here.
				if(!alias.equals(""))
					return alias;
			}

			// Otherwise, determine type.
			DallisDeviceData deviceData = getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(ioDeviceID));
			String label = deviceData.getLabel();
			// Only 710/35 supplies a label in this class; the other types fall back to their first
			// input interface type.
			if(label != null)
			{
				// Return label with type.
				text = LABEL + " " + IDHandler.getIDDeviceNr(ioDeviceID) + " [" + label + "]";
			}
			else // fallback
			{
				// Return label with example first input interface-type.
				text = LABEL + " " + IDHandler.getIDDeviceNr(ioDeviceID) + " [" + deviceData.getInterfaceType48KHz(0, true) + "]";
			}
		}

		return text;
	}

	/**
	 * Creates a text for alert messages.
	 *
	 * @param hwID
	 *        The ID of a hardware item
	 */
	public String getQualifiedHWText(ID hwID)
	{
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
		String text = "Core " + IDHandler.getIDCoreNr(hwID) +
					 ", Module " + IDHandler.getIDModuleNr(hwID) +
					 ", Port " + IDHandler.getIDPortNr(hwID) +
					 ", Superdevice " + superdeviceType +
					 ", ";

		// Log numbers 22 and 23 mark power supplies, which have no device type to look up.
		if (IDHandler.getLogNumber(hwID) == 22)
		{
			text += "PSU";
		}
		else if (IDHandler.getLogNumber(hwID) == 23)
		{
			text+= "Redundant PSU";
		}
		else
		{
			// Any other log number is handled as a device; an unregistered type makes getTypeName
			// throw NullPointerException.
			String deviceType = _superModel.getDallisDeviceHandler().readType(hwID);
			String deviceTypeName = getTypeName(deviceType);
			text += "Device " + IDHandler.getIDDeviceNr(hwID) +
				    ": " + deviceTypeName;
		}

		return text;
	}

	/**
	 * Delete a Powercore DEVICE.
	 *
	 * @param powercoreDeviceID
	 * 		The ID instance of the powercore DEVICE to delete
	 */
	public void delete(ID powercoreDeviceID)
	{
		// The node is removed before the free channels are recalculated, so the count no longer
		// includes this device.
		_configData.deleteNode(powercoreDeviceID);

		// Update free channel count for the parent Superdevice instance.
		ID superdeviceID = IDHandler.toSuperdeviceID(powercoreDeviceID);
		_superModel.getPowercoreSuperdeviceHandler().recalcFreeChannels(superdeviceID);

		// Notify all objects listening to powercore hardware removed.
		_propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_DELETED", null, new HardwareChange(powercoreDeviceID, ""));
	}

	/**
	 * Handle a DEVICE change originating from changes from the external environment required
	 * by a powercore DEVICE instance.
	 *
	 * @param superdeviceID
	 *        The ID instance of the superdevice which has been changed
	 * @param deviceID
	 *        ID instance of the device hardware item which has been changed
	 * @param deviceType
	 *        The device type of the item which has been changed
	 */
	public void processExternalHWChange(ID superdeviceID,  ID deviceID, int deviceType)
	{
		// The change is only checked; no action is taken.
		if(deviceType == 0)
		{
			if(!_superModel.isExisting(deviceID))
			{
			}
		}
	}

	/**
	 * Get the specific data of a Powercore DEVICE which is identified by type name.
	 *
	 * @param deviceKey
	 * 		The DEVICE type
	 * @return The specific data
	 */
	public static DallisDeviceData getDeviceDataByKey(String deviceKey)
	{
		// Returns null for an unknown key or when the table has not been built.
		return _keyBasedDeviceData.get(deviceKey);
	}

	/**
	 * Check whether a certain System Device Number identifies a powercore DEVICE type.
	 *
	 * @return true, if it is a powercore DEVICE type, false otherwise
	 */
	public boolean isPowercoreDevice(int systemDeviceNr)
	{
		// A number shared by two variants is resolved to the last one registered, but the result
		// is true either way.
		return getDeviceDataBySystemDeviceNr(systemDeviceNr) != null;
	}

	/**
	 * Get the specific data of a Powercore DEVICE which is identified by the System Device Number.
	 *
	 * @param systemDeviceNr
	 * 		The System Device Number
	 * @return The specific data
	 */
	public static DallisDeviceData getDeviceDataBySystemDeviceNr(int systemDeviceNr)
	{
		return _systemDeviceNrBasedDeviceData.get(systemDeviceNr);
	}

	/**
	 * Get the Powercore DEVICE data.
	 *
	 * @return The Powercore DEVICE data
	 */
	public static DallisDeviceData[] getDeviceData()
	{
		// Returns the static array itself; changes made by the caller affect every handler.
		return _deviceData;
	}

	/**
	 * Get the Powercore DEVICE data as hash map.
	 *
	 * @return The Powercore DEVICE data
	 */
	public static HashMap<String, DallisDeviceData> getKeyBasedDeviceData()
	{
		// Returns the live map, not a copy.
		return _keyBasedDeviceData;
	}

    public void triggerDownloadAction(ID id, String fieldname, String value)
    {
        _superModel.getDallisDeviceHandler().triggerDownloadAction(id, fieldname, value);
    }

	public RulesTable getRules(ID powercoreID)
	{
		// The same table is returned whatever ID is passed.
		return _rulesTable;
	}
}

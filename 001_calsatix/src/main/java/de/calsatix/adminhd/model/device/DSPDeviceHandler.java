/*
 * Manages DSP devices in the configuration tree: a static table of four DSP device types, built
 * from system hardware data, is indexed by key and by system device number, and instance methods
 * create, label and describe device nodes. Creation goes through createStart, which either makes
 * one device in slot LOG_NR_COMMON or expands a core matrix resource container key into one or two
 * devices. create then adds the device node, fills its key, alias, type name and channel counts,
 * trims its fields and adds one signal per input and output channel. The static tables are shared
 * by all instances and rebuilt on every constructor call, so the static lookups work only after a
 * handler has been constructed or createSystemHardwareData has run. calcParameterSpecial converts
 * two boolean matrix fields between raw hardware bytes or text and the strings stored in the
 * model.
 */
package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class DSPDeviceHandler extends ModelBase
{
    private static final String TEXT_DELETE = "Delete";
    private static final String			TEXT_CREATE				= "Define";
    public static final String CN_KEY = "Key";
    public static final String CN_TYPENAME = "Typename";
    public static final String CN_CHANNELS_IN = "ChannelsIn";
    public static final String CN_CHANNELS_OUT = "ChannelsOut";
    public static final String CN_DEVICE_TYPE_NR = "DeviceTypeNr";
    public static final String CN_DEVICE_TYPE_STRING = "DeviceTypeString";
    public static final String CN_INVISIBLE = "Invisible";
    private static final String			FN_KEY					= "key";
    private static final String			FN_TYPE_NAME				= "type_name";
    private static final String			FN_MAX_CHANNELS_IN			= "max_channels_in";
    private static final String			FN_MAX_CHANNELS_OUT			= "max_channels_out";
    public static final String			KEY_LISTEN_SURROUND			= "DSP_LISTEN_SURROUND";
    public static final String			KEY_LISTEN_STEREO			= "DSP_LISTEN_STEREO";
    public static final String			KEY_MATRIX_8				= "DSP_MATRIX_8";
    public static final String			KEY_MATRIX_4				= "DSP_MATRIX_4";
    private static final String			TEXT_LABEL_MATRIX_8			= "8X8-SumMX";
    public static final String			TEXT_LABEL_SUBDEVICE			= "Subdevice";
    /**
     * Slot number for any device outside a core matrix resource; it has the same value as
     * LOG_NR_CORE_MATRIX_RESOURCE1.
     */
    public static final int LOG_NR_COMMON = 1;
    /**
     * The two slot numbers of a core matrix resource, matching
     * MAX_CORE_MATRIX_DEVICES_PER_RESOURCE.
     */
    public static final int LOG_NR_CORE_MATRIX_RESOURCE1 = 1;
    public static final int LOG_NR_CORE_MATRIX_RESOURCE2 = 2;
    public static final int			MAX_CORE_MATRIX_DEVICES_PER_RESOURCE	= 2;                                        // Also used by the subdevice number calculations below
    /**
     * Container keys that isCoreMatrixResourceConfig recognises and that createCoreMatrixResource
     * expands into one or two devices.
     */
    public static final String			KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG1		= "DSP_CORE_MATRIX_RESOURCE_CONFIG1";
    public static final String			KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG2		= "DSP_CORE_MATRIX_RESOURCE_CONFIG2";
    public static final String			KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG3		= "DSP_CORE_MATRIX_RESOURCE_CONFIG3";
    public static final String			KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG4		= "DSP_CORE_MATRIX_RESOURCE_CONFIG4";
    public static final String			KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG5		= "DSP_CORE_MATRIX_RESOURCE_CONFIG5";
    /**
     * Built only by createSystemHardwareData and null until it runs: getDSPDeviceData then returns
     * null and the map lookups throw NullPointerException.
     */
    private static DSPDeviceData[] _dspDeviceData;                                                           // static DSP device data
    private static HashMap<String, DSPDeviceData> _keyBasedDSPDeviceData;                                   // map by key
    private static HashMap<Integer, DSPDeviceData> _systemDeviceNrBasedDSPDeviceData;                       // and map by systemDeviceNr
    /**
     * Field names of the two boolean matrix settings handled by both calcParameterSpecial
     * overloads.
     */
    private static final String FN_IS_DOWNMIX_MATRIX = "matrix_is_downmix";
    private static final String FN_IS_MATRIX_ISOLATE = "matrix_isolate";
    public static final String FN_ALIAS = "alias";

    public DSPDeviceHandler(SuperModel model, ConfigData configData)
    {
        super(model, configData);
        // An IOException from the hardware lookup is only printed, so construction still succeeds
        // even though the static tables were not fully rebuilt.
        try {
            createSystemHardwareData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void createSystemHardwareData() throws IOException
    {
        // The new array is assigned before its entries are filled, so if a lookup fails the array
        // stays partly null and the maps below are not rebuilt.
        _dspDeviceData = new DSPDeviceData[4];
        try {
            _dspDeviceData[0] = new DSPDeviceData("DSP_LISTEN_STEREO", 4, 4, "", "", "", 1283, SystemHardware.getHardwareData(1283), true, false, true, true, false);
            _dspDeviceData[1] = new DSPDeviceData("DSP_LISTEN_SURROUND", 8, 8, "", "", "", 1284, SystemHardware.getHardwareData(1284), true, false, true, true, false);
            _dspDeviceData[2] = new DSPDeviceData("DSP_MATRIX_4", 4, 4, "", "", "", 1281, SystemHardware.getHardwareData(1281), true, false, true, true, false);
            _dspDeviceData[3] = new DSPDeviceData("DSP_MATRIX_8", 8, 8, "", "", "", 1282, SystemHardware.getHardwareData(1282), true, false, true, true, false);
        } catch (NoSuchElementException e) {
            // A missing hardware entry surfaces as NoSuchElementException and is rethrown as
            // IOException carrying only its message.
            throw new IOException(e.getMessage());
        }
        // Create Hashtables for key and systemDeviceNr based DSPDevice Data
        _keyBasedDSPDeviceData = new HashMap<String, DSPDeviceData>();
        _systemDeviceNrBasedDSPDeviceData = new HashMap<Integer, DSPDeviceData>();
        // Each entry goes into both maps; a duplicate key or device number would let the later
        // entry replace the earlier one.
        for (DSPDeviceData aDspDeviceData : _dspDeviceData)
        {
            _keyBasedDSPDeviceData.put(aDspDeviceData.getKey(), aDspDeviceData);
            _systemDeviceNrBasedDSPDeviceData.put(aDspDeviceData.getSystemDeviceNr(), aDspDeviceData);
        }
    }

    public void delete(ID deviceID)
    {
        _configData.deleteNode(deviceID);
    }

    /**
     * A core matrix resource container key is expanded into its devices; any other key creates a
     * single device in slot LOG_NR_COMMON. A null key throws NullPointerException in
     * isCoreMatrixResourceConfig.
     */
    public void createStart(ID superdeviceID, String newDSPDeviceKey, boolean autocreate)
    {
        if (isCoreMatrixResourceConfig(newDSPDeviceKey)) {
            createCoreMatrixResource(superdeviceID, newDSPDeviceKey, autocreate);
        } else {
            int logNr = LOG_NR_COMMON;
            _superModel.getDspDeviceHandler().create(superdeviceID, logNr, newDSPDeviceKey, autocreate);
        }
    }

    public static boolean isCoreMatrixResourceConfig(String dspDeviceKey)
    {
        return dspDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG1) ||
               dspDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG2) ||
               dspDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG3) ||
               dspDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG4) ||
               dspDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG5);
    }

    /**
     * CONFIG1 puts a stereo listen device in slot 1 and a 4 matrix in slot 2, CONFIG2 two stereo
     * listen devices, CONFIG3 two 4 matrices, CONFIG4 a single surround listen device and CONFIG5
     * a single 8 matrix, both in slot 1. Any other key creates nothing.
     */
    private void createCoreMatrixResource(ID superdeviceID, String newDSPDeviceKey, boolean autocreate)
    {
        if (newDSPDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG1)) {
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE1, KEY_LISTEN_STEREO, autocreate);
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE2, KEY_MATRIX_4, autocreate);
        } else if (newDSPDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG2)) {
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE1, KEY_LISTEN_STEREO, autocreate);
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE2, KEY_LISTEN_STEREO, autocreate);
        } else if (newDSPDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG3)) {
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE1, KEY_MATRIX_4, autocreate);
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE2, KEY_MATRIX_4, autocreate);
        } else if (newDSPDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG4)) {
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE1, KEY_LISTEN_SURROUND, autocreate);
        } else if (newDSPDeviceKey.equals(KEY_CONTAINER_CORE_MATRIX_RESOURCE_CONFIG5)) {
            _superModel.getDspDeviceHandler().create(superdeviceID, LOG_NR_CORE_MATRIX_RESOURCE1, KEY_MATRIX_8, autocreate);
        }
    }

    /**
     * Order matters: the device node is created first, its ID is taken from the model's last
     * created ID, and the key is written before the other fields because createFieldData reads it
     * back to find the type data.
     */
    public void create(ID superdeviceID, int logNr, String newDSPDeviceKey, boolean autocreate)
    {
        String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, logNr, true);
        // Must directly follow the device creation, since it relies on that call having produced
        // the last ID created.
        ID newID = _superModel.getLastIDCreated();
        _superModel.getConfigData().writeSingleFieldValue(newID, FN_KEY, newDSPDeviceKey);
        _superModel.getConfigData().writeSingleFieldValue(newID, FN_ALIAS,
                _superModel.getDspDeviceHandler().createFieldData(newID, FN_ALIAS));
        _superModel.getConfigData().writeSingleFieldValue(newID, FN_TYPE_NAME,
                _superModel.getDspDeviceHandler().createFieldData(newID, FN_TYPE_NAME));
        _superModel.getConfigData().writeSingleFieldValue(newID, FN_MAX_CHANNELS_IN,
                _superModel.getDspDeviceHandler().createFieldData(newID, FN_MAX_CHANNELS_IN));
        _superModel.getConfigData().writeSingleFieldValue(newID, FN_MAX_CHANNELS_OUT,
                _superModel.getDspDeviceHandler().createFieldData(newID, FN_MAX_CHANNELS_OUT));
        // Drops from the field set returned by the device creation every field not among the
        // model's right fields for the new node, then stores the reduced set.
        String[][] rightFields = _superModel.getRightFields(newID);
        String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
        _superModel.getConfigData().setNodeFields(newID, reducedFields);


        String nodeText = _superModel.getDspDeviceHandler().createTreeNodeText(newID);
        _superModel.getConfigData().setNodeText(newID, nodeText);
        // Signals are numbered from 1, inputs first and outputs after them: with 4 inputs and 4
        // outputs the inputs get 1 to 4 and the outputs 5 to 8.
        int channelsIn = _superModel.getDspDeviceHandler().readMaxChannelsIN(newID);
        for (int i = 0; i < channelsIn; i++)
            _superModel.getSignalHandler().create(newID, newDSPDeviceKey, i + 1, autocreate);
        int channelsOut = _superModel.getDspDeviceHandler().readMaxChannelsOUT(newID);
        for (int i = 0; i < channelsOut; i++)
            _superModel.getSignalHandler().create(newID, newDSPDeviceKey, channelsIn + i + 1, autocreate);
    }

    private String readAlias(ID deviceID)
    {
	return _superModel.readFieldData(deviceID,FN_ALIAS);
    }

    private static boolean isDSP4Key(String key)
    {
	return (key.equals(KEY_LISTEN_STEREO) || key.equals(KEY_MATRIX_4));
    }

     /**
     * Calculates the correct parameter value for a MCX HW device for a given key and value The key represents the field
     * (Core/MCX) name of the device
     */
    public String calcParameterSpecial(ID deviceID, String fieldname, byte[] data)
    {
        // The downmix flag arrives as a short and the isolate flag as an int; any nonzero value
        // maps to "true", zero to "false", and every other field name yields null.
        if (fieldname.equals(FN_IS_DOWNMIX_MATRIX)) {
            int val = NetByteCon.toShort(data);
            if (val == 0)
                return "false";
            return "true";
        } else if (fieldname.equals(FN_IS_MATRIX_ISOLATE)) {
            int val = NetByteCon.toInt(data);
            if (val == 0)
                return "false";
            return "true";
        } else {
            return null;
        }
    }
    public String calcParameterSpecial(ID deviceID, String fieldname, String value)
    {
        // Reverse of the byte overload: text that LittleHelpers.convertStringToBoolean accepts as
        // true becomes "1", anything else "0"; other field names yield null.
        if (fieldname.equals(FN_IS_DOWNMIX_MATRIX) ||
                fieldname.equals(FN_IS_MATRIX_ISOLATE)) {
            if (LittleHelpers.convertStringToBoolean(value))
                return "1";
            return "0";
        } else {
            return null;
        }
    }

    /**
     * Copies the value into the label of every output signal among the device's children, cut to 8
     * characters, so "SurroundMix" becomes "Surround". A null value throws only once an output
     * signal is found.
     */
    public void triggerDownmixAlias(ID deviceID, String value)
    {
        String label;
        ID[] signalIDs = _superModel.getConfigData().getChildIDs(deviceID);
        for (ID signalID : signalIDs)
            if (_superModel.getSignalHandler().isOut(signalID)) {
                if (value.length() > 8)
                    label = value.substring(0,8);
                else {
                    label = value;
                }
                _superModel.writeFieldData(signalID, "label", label);
            }
    }

    /**
     * True for the four registered DSP keys: stereo listen and 4 matrix form the 4 group, surround
     * listen and 8 matrix the 8 group.
     */
    public static boolean isDSPKey(String key)
    {
	return (isDSP4Key(key) || isDSP8Key(key));
    }

    /**
     * Both instance checks classify by the stored key; a key of neither group makes both return
     * false.
     */
    public boolean isDSP4(ID deviceID)
    {
	return isDSP4Key(_superModel.getSuperdeviceHandler().readKey(deviceID) );
    }

    public boolean isDSP8(ID deviceID)
    {
	return isDSP8Key(_superModel.getSuperdeviceHandler().readKey(deviceID) );
    }

    public static boolean isDSP8Key(String key)
    {
	return (key.equals(KEY_LISTEN_SURROUND) || key.equals(KEY_MATRIX_8));
    }

    /**
     * The alias replaces the type name only for an 8 matrix, only while alias display is on and
     * only if the alias is not empty; every other case shows the type name.
     */
    public String createTreeNodeText(ID dspdeviceID)
    {
        if (readKey(dspdeviceID).equals(KEY_MATRIX_8) &&
             _superModel.getConfigData().isShowAlias()) {
            String alias = readAlias(dspdeviceID);
            if (!alias.equals(""))
                return alias;
        }
        return readTypeName(dspdeviceID);
    }

    public String readTypeName(ID deviceID)
    {
	return _superModel.readFieldData(deviceID, FN_TYPE_NAME);
    }

    public String readKey(ID deviceID)
    {
	return _superModel.readFieldData(deviceID, FN_KEY);
    }

    /**
     * Derives initial field values from the static type data for the key already stored on the
     * node, with channel counts as decimal strings. The alias defaults to TEXT_LABEL_MATRIX_8 for
     * an 8 matrix and is empty otherwise, and unknown field names give null. An unregistered key
     * makes the lookup return null, so the type and channel cases throw NullPointerException.
     */
    private String createFieldData(ID deviceID, String fieldname)
    {
        String dspKey = readKey(deviceID);
        if (fieldname.equals(FN_TYPE_NAME))
            return getDSPDeviceDataByKey(dspKey).getTypeName();
        else if (fieldname.equals(FN_MAX_CHANNELS_IN))
            return String.valueOf(getDSPDeviceDataByKey(dspKey).getChannelsIn());
        else if (fieldname.equals(FN_MAX_CHANNELS_OUT))
            return String.valueOf(getDSPDeviceDataByKey(dspKey).getChannelsOut());
        else if (fieldname.equals(FN_ALIAS)) {
            if (dspKey.equals(KEY_MATRIX_8))
                return TEXT_LABEL_MATRIX_8;
            else
                return "";
        } else
            return null;
    }

    /**
     * An empty or non-numeric stored count throws NumberFormatException, which create does not
     * catch.
     */
    public int readMaxChannelsIN(ID dspDeviceID)
    {
	String text = _superModel.readFieldData(dspDeviceID, FN_MAX_CHANNELS_IN);
	return Integer.parseInt(text);
    }


    public int readMaxChannelsOUT(ID dspDeviceID)
    {
	String text = _superModel.readFieldData(dspDeviceID, FN_MAX_CHANNELS_OUT);
	return Integer.parseInt(text);
    }

    /**
     * Core resource nodes are described by core number and derived subdevice number, such as "Core
     * 1, Subdevice 3: type" followed by the type name; all other nodes by their full core, module,
     * port, superdevice and device path.
     */
    public String getQualifiedHWText(ID hwID)
    {
	String text;
	ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
	String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
	String deviceTypeName = _superModel.getDspDeviceHandler().readTypeName(hwID);
	if (CommonCoreHandler.isCoreResourcesNode(hwID)) {
	    int logNrDevice = calculateCoreResourceMatrixLogSubdeviceNr(hwID);
	    text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + TEXT_LABEL_SUBDEVICE +" " + logNrDevice + ": type " + deviceTypeName;
	} else
	    text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " + IDHandler.getIDModuleNr(hwID) + ", Port " + IDHandler.getIDPortNr(hwID) +
					", Superdevice " + superdeviceType + ", Device " + IDHandler.getIDDeviceNr(hwID) + ": type " + deviceTypeName;
	return text;
    }

    // Core matrix resource superdevices start at number 25
    public static int calculateCoreResourceMatrixLogSubdeviceNr(ID hwID)
    {
		    // Inverse of createCoreResourceMatrixSubdeviceID: each superdevice holds
		    // MAX_CORE_MATRIX_DEVICES_PER_RESOURCE devices, so superdevice 26 device 1 gives (26 -
		    // 25) * 2 + 1 = 3.
		    return (IDHandler.getIDSuperdeviceNr(IDHandler.toSuperdeviceID(hwID)) - 25) *
				   MAX_CORE_MATRIX_DEVICES_PER_RESOURCE +
				   IDHandler.getIDDeviceNr(hwID);
    }

    /**
     * Builds the ID of a core matrix resource subdevice under the system node of the given core;
     * logNr counts from 1 across superdevices.
     */
    public static ID createCoreResourceMatrixSubdeviceID(int coreNr,int logNr)
    {
	ID id = IDHandler.createNewChildID(CommonSystemHandler.ID, coreNr);
	id.setSpecLogNr(2, 31);
	id.setSpecLogNr(3, 1);
	// Two devices per superdevice: logNr 1 and 2 land in superdevice 25, logNr 3 in 26.
	int superDeviceNr = (logNr - 1) / MAX_CORE_MATRIX_DEVICES_PER_RESOURCE + 25;
	id.setSpecLogNr(4,superDeviceNr);
	// Gives the device number within the superdevice, alternating 1 and 2: logNr 3 gives (3 + 1) %
	// 2 + 1 = 1 and logNr 4 gives 2. This alternation holds only while
	// MAX_CORE_MATRIX_DEVICES_PER_RESOURCE is 2.
	int logDeviceNr = (logNr + 1) % MAX_CORE_MATRIX_DEVICES_PER_RESOURCE + 1;
	id.setSpecLogNr(5,logDeviceNr);
	return id;
    }

    public void processExternalHWChange(ID superDeviceID, ID deviceID, int deviceType)
    {
	if (deviceType == 0 && _superModel.isExisting(deviceID)) {
	}
    }

    /**
     * Returns null for an unregistered key.
     */
    public static DSPDeviceData getDSPDeviceDataByKey(String moduleKey)
    {
	return _keyBasedDSPDeviceData.get(moduleKey);
    }
    /**
     * Returns null for a device number that no registered type has.
     */
    public static DSPDeviceData getDSPDeviceDataBySystemDeviceNr(int systemDeviceNr)
    {
	return _systemDeviceNrBasedDSPDeviceData.get(systemDeviceNr);
    }

    /**
     * Returns the shared static array itself, not a copy; replacing an entry there leaves both
     * maps unchanged.
     */
    public static DSPDeviceData[] getDSPDeviceData()
    {
	return _dspDeviceData;
    }
}

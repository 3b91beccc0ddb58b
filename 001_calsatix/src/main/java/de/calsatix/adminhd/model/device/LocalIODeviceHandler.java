/*
 * Keeps a static table of the local IO cards and builds device entries and their signals in the
 * shared model. createSystemHardwareData fills the table, then indexes it by key and by system
 * device number; every lookup goes through those maps, so it must run first. The constructor calls
 * it, and each call replaces the shared static data. create() builds the generic device through
 * the model's device handler, then writes the type fields, node fields and node text. Last, it
 * creates one signal per 48 kHz channel, numbering inputs first and outputs after them. The text
 * helpers read the stored type back and resolve it through the same table.
 */
package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class LocalIODeviceHandler extends ModelBase {
    /**
     * Prefix for tree node text, giving for example "IO-Card 3 [LINE]".
     */
    private static final String LABEL = "IO-Card";

    // device frame types

    public static final String TYPE_958_60 = "958/60";
    public static final String TYPE_958_60B = "958/60B";
    public static final String TYPE_958_61 = "958/61";
    public static final String TYPE_958_61B = "958/61B";
    public static final String TYPE_958_62 = "958/62";
    public static final String TYPE_958_63 = "958/63";
    public static final String TYPE_958_68 = "958/68";
    public static final String TYPE_958_69 = "958/69";
    public static final String TYPE_958_67 = "958/67";

    /**
     * Static, so all handler instances share these. They stay null until createSystemHardwareData
     * first finishes.
     */
    private static DallisDeviceData[] _deviceData;
    private static HashMap<String, DallisDeviceData> _keyBasedDeviceData;
    private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;

    /**
     * A failed table build is only printed. The maps then keep the contents of the previous
     * successful build, or stay null on the first call.
     */
    public LocalIODeviceHandler(SuperModel superModel, ConfigData configData) {
        super(superModel, configData);

        try {
            createSystemHardwareData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the nine table slots in a fixed order. Hardware data is fetched from SystemHardware by
     * the same system device number that the entry is indexed under.
     */
    public static void createSystemHardwareData() throws IOException {

        _deviceData = new DallisDeviceData[9];

        try {
            DallisSignalType[] dallisSignalTypes_958_60 = new DallisSignalType[] { new DallisSignalType("LINE", 8, true) };
            // Entries use the 17-argument constructor: menu is null; Nova73, Nova37 Link, Net and
            // Mix, and MC are true; MC36 is false. The same group array serves as both inputs and
            // outputs.
            _deviceData[0] = new DallisDeviceData(TYPE_958_60, false, dallisSignalTypes_958_60, dallisSignalTypes_958_60, DallisDeviceHandler.SignalFormat.MONO, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_60", 8193, SystemHardware.getHardwareData(8193), false);
            DallisSignalType[] dallisSignalTypes_958_60B = new DallisSignalType[]{new DallisSignalType("LINE", 8, true)};
            _deviceData[1] = new DallisDeviceData(TYPE_958_60B, false, dallisSignalTypes_958_60B, dallisSignalTypes_958_60B, DallisDeviceHandler.SignalFormat.MONO, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_60b", 8194, SystemHardware.getHardwareData(8194), false);
            DallisSignalType[] dallisSignalTypes_958_62 = new DallisSignalType[]{new DallisSignalType("LINE", 8, true)};
            // No input groups, so this card gets output signals only, and its interface lookups
            // fall back to the output groups.
            _deviceData[2] = new DallisDeviceData(TYPE_958_62, false, null, dallisSignalTypes_958_62, DallisDeviceHandler.SignalFormat.STEREO, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_62", 8197, SystemHardware.getHardwareData(8197), false);
            DallisSignalType[] dallisSignalTypes_958_61 = new DallisSignalType[]{new DallisSignalType("AES3", 8, true)};
            _deviceData[3] = new DallisDeviceData(TYPE_958_61, false, dallisSignalTypes_958_61, dallisSignalTypes_958_61, DallisDeviceHandler.SignalFormat.STEREO, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_61", 8195, SystemHardware.getHardwareData(8195), false);
            DallisSignalType[] dallisSignalTypes_958_61B = new DallisSignalType[]{new DallisSignalType("AES3", 8, true)};
            _deviceData[4] = new DallisDeviceData(TYPE_958_61B, false, dallisSignalTypes_958_61B, dallisSignalTypes_958_61B, DallisDeviceHandler.SignalFormat.STEREO, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_61b", 8196, SystemHardware.getHardwareData(8196), false);
            DallisSignalType[] dallisSignalTypes_958_63 = new DallisSignalType[]{new DallisSignalType("GPI", 8, false)};
            _deviceData[5] = new DallisDeviceData(TYPE_958_63, true, dallisSignalTypes_958_63, dallisSignalTypes_958_63, DallisDeviceHandler.SignalFormat.MONO, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_63", 8198, SystemHardware.getHardwareData(8198), false);

            // dummys
            DallisSignalType[] dallisSignalTypes_958_69 = new DallisSignalType[]{new DallisSignalType("NONE", 0, false)};
            // The last three entries have zero-count "NONE" groups, format NONE and invisible set,
            // so create() makes no signals for them.
            _deviceData[6] = new DallisDeviceData(TYPE_958_69, false, dallisSignalTypes_958_69, dallisSignalTypes_958_69, DallisDeviceHandler.SignalFormat.NONE, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_69", 8707, SystemHardware.getHardwareData(8707), true);
            DallisSignalType[] dallisSignalTypes_958_67 = new DallisSignalType[]{new DallisSignalType("NONE", 0, false)};
            _deviceData[7] = new DallisDeviceData(TYPE_958_67, false, dallisSignalTypes_958_67, dallisSignalTypes_958_67, DallisDeviceHandler.SignalFormat.NONE, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_69", 8708, SystemHardware.getHardwareData(8708), true);
            DallisSignalType[] dallisSignalTypes_958_68 = new DallisSignalType[]{new DallisSignalType("NONE", 0, false)};
            _deviceData[8] = new DallisDeviceData(TYPE_958_68, false, dallisSignalTypes_958_68, dallisSignalTypes_958_68, DallisDeviceHandler.SignalFormat.NONE, DallisDeviceHandler.CardWidth.RU_4, null, true, true, true, true, true, false, "958_68", 8706, SystemHardware.getHardwareData(8706), true);
        }
        catch (NoSuchElementException e)
        {
            // Expects the exception message to be a decimal device number, which is shown in hex.
            // A non-numeric message would throw NumberFormatException from parseInt instead.
            throw new IOException("No IO DEVICE data defined for: 0x" + LittleHelpers.convert2HexString(Integer.parseInt(e.getMessage())) + ".");
        }

        // create hash based contents

        _keyBasedDeviceData = new HashMap<String, DallisDeviceData>();
        _systemDeviceNrBasedDeviceData = new HashMap<Integer, DallisDeviceData>();
        // Each entry goes into both maps. A duplicate key or system device number would replace
        // the earlier entry.
        for (DallisDeviceData dallisDeviceData : _deviceData)
        {
            _keyBasedDeviceData.put(dallisDeviceData.getKey(), dallisDeviceData);
            _systemDeviceNrBasedDeviceData.put(dallisDeviceData.getSystemDeviceNr(), dallisDeviceData);
        }
    }

    /**
     * Order matters. The generic create must come first, because the new ID is read back with
     * getLastIDCreated. deviceType must be a table key, or the lookup later in this method returns
     * null.
     */
    public void create(ID superdeviceID, String deviceType, int slotNr, boolean autocreate) {

        // first create generic superdevice stuff (fields, nodes, etc...)
        String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, slotNr, true);

        // fill in 'missing' local superdevice fields
        ID newID = _superModel.getLastIDCreated();

        // "type" is written before "type_name", because the name is resolved through readType on
        // the new ID.
        _superModel.getConfigData().writeSingleFieldValue(newID, "type", deviceType);
        _superModel.getConfigData().writeSingleFieldValue(newID, "type_name", _superModel.getLocalIODeviceHandler().createFieldData(newID, "type_name"));

        // delete wrong fields from field array before setting the node fields

        String[][] rightFields = _superModel.getRightFields(newID);
        // Removes fields from the generic set that the model doesn't list as right for this ID
        // before storing them as node fields.
        String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
        _superModel.getConfigData().setNodeFields(newID, reducedFields);

        // set tools program specific node text
        String nodeText = _superModel.createTreeNodeText(newID);
        _superModel.getConfigData().setNodeText(newID, nodeText);

        // finally create all signals depending on signal counts from frame
        DallisDeviceData deviceData = getDeviceDataByKey(deviceType);
        // Only the 48 kHz counts decide how many signals are created.
        DallisSignalType[] inputs = deviceData.getDallisDeviceSignalTypesIn();

        // create signals for IO-card
        int inputCount = 1;

        // Inputs are numbered from 1. For the 958/60 with 8 in and 8 out, inputs become signals
        // 1–8.
        if (inputs != null) {

            // create signals: inputs
            for (DallisSignalType input : inputs) {
                for (int j = 0; j < input.getCount48KHz(); j++) {
                    _superModel.getSignalHandler().create(newID, input.getInterfaceType(), inputCount++, autocreate);
                }
            }
        }
        DallisSignalType[] outputs = deviceData.getDallisDeviceSignalTypesOut();

        if (outputs != null) {
            // Outputs continue after the inputs: signals 9–16 for the 958/60, or 1–8 for the
            // 958/62, which has no inputs.
            int outputCount = inputCount;
            for (DallisSignalType output : outputs) {
                for (int j = 0; j < output.getCount48KHz(); j++)
                    _superModel.getSignalHandler().create(newID, output.getInterfaceType(), outputCount++, autocreate);
            }
        }
    }

    /**
     * Handles only "type_name"; any other field name gives null.
     */
    private String createFieldData(ID deviceID, String fieldname) {
        if (fieldname.equals("type_name")) {

            // get device name

            String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
            return getDeviceDataByKey(deviceType).getTypeName();
        }
        return null;
    }

    public String getTypeName(String deviceType) {
        return getDeviceDataByKey(deviceType).getTypeName();
    }

    /**
     * Resolves the stored type of the device, then counts its 48 kHz output channels, audio or
     * not.
     */
    public int getChannelsOUT(ID deviceID) {
        String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        return getChannelsOUT(deviceType);
    }

    private int getChannelsOUT(String deviceType) {
        return getDeviceDataByKey(deviceType).getChannelsOut48KHz();
    }

    public int getChannelsIN(ID deviceID) {
        String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        return getChannelsIN(deviceType);
    }

    public int getChannelsIN(String deviceType) {
        return getDeviceDataByKey(deviceType).getChannelsIn48Khz();
    }

    /**
     * Device number 20 always shows "Masterboard". Otherwise a non-empty alias wins when aliases
     * are on; an empty alias falls through to the built label.
     */
    public String createTreeNodeText(ID ioDeviceID) {

        int logNr = IDHandler.getIDDeviceNr(ioDeviceID);
        String text;

        // device number 20 is the masterboard
        if (logNr == 20) {
            text = "Masterboard";
        } else {

            // user wants aliases

            if (_superModel.getConfigData().isShowAlias()) {
                String alias = _superModel.getDallisDeviceHandler().readAlias(ioDeviceID);

                // return alias if found

                if (!alias.equals(""))
                    return alias;
            }

            // get base subname

            DallisDeviceData dallisDeviceData = null;

            dallisDeviceData = getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(ioDeviceID));


            // Signal 0 selects the first input group, or the first output group when there are
            // none. So the 958/62 shows "[LINE]".
            text = LABEL + " " + IDHandler.getIDDeviceNr(ioDeviceID) + " [" + dallisDeviceData.getInterfaceType96KHz(0, true) + "]";
        }

        return text;
    }

    /**
     * Builds text such as "Core 1, Module 2, Port 3, Superdevice X, Device 4: <type name>". Log
     * numbers 22 and 23 end with a PSU label instead of device data.
     */
    public String getQualifiedHWText(ID hwID) {

        // first, get superdevice name

        ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
        String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

        String text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " + IDHandler.getIDModuleNr(hwID)+ ", Port " + IDHandler.getIDPortNr(hwID) + ", Superdevice " + superdeviceType + ", ";

        // is this generic (port, psu) hwID ?

        if (IDHandler.getLogNumber(hwID) == 22)
            text += "PSU";
        else if (IDHandler.getLogNumber(hwID) == 23)
            text += "Redundant PSU";
        else {
            // append detailed hwID data

            // get device name

            String deviceType = _superModel.getDallisDeviceHandler().readType(hwID);

            // Throws NullPointerException if the stored type is not a table key, because
            // getTypeName dereferences the lookup result.
            String deviceTypeName = getTypeName(deviceType);
            text += "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName;
        }

        return text;
    }

    public void processExternalHWChange(ID superdeviceID, ID deviceID, int deviceType) {

        // device was removed ?

        if (deviceType == 0 && _superModel.isExisting(deviceID))
            ;
    }

    /**
     * Returns null for an unknown key. Before the table is first built, the map itself is null and
     * the call throws.
     */
    public static DallisDeviceData getDeviceDataByKey(String deviceKey) {
        return _keyBasedDeviceData.get(deviceKey);
    }

    /**
     * True exactly when the number was indexed in the last build, including the invisible entries.
     */
    public boolean isLocalIODevice(int systemDeviceNr) {
        return getDeviceDataBySystemDeviceNr(systemDeviceNr) != null;
    }

    public DallisDeviceData getDeviceDataBySystemDeviceNr(int systemDeviceNr) {
        return _systemDeviceNrBasedDeviceData.get(systemDeviceNr);
    }

    public static DallisDeviceData[] getDeviceData() {
        return _deviceData;
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
    public HashMap<String, DallisDeviceData> getKeyBasedDeviceData() {
        return _keyBasedDeviceData;
    }

    /**
     * Passes the action through unchanged to the model's Dallis device handler.
     */
    public void triggerDownloadAction(ID id, String fieldname, String value) {
        _superModel.getDallisDeviceHandler().triggerDownloadAction(id, fieldname, value);
    }
}

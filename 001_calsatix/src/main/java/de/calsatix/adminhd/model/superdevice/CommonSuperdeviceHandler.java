/*
 * Keeps a static table of known superdevice types and hands per-superdevice work to the group
 * handlers reached through the shared SuperModel. createSystemHardwareData fills a 44-entry array
 * and a map by key, and every lookup by key or by system device number reads from these two static
 * fields, so all instances share them. Create, paste, delete and retype operations write fields
 * into ConfigData nodes: the key is stored, and type name, group and channel counts are derived
 * from the table entry found for that key. Most other methods ask each group handler in turn
 * whether it claims a superdevice and forward the call to the first one that does. Paste and
 * delete notify listeners through the inherited property-change support.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.PastePropertyChange;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Extends ModelBase and uses its _superModel, _configData and _propertyChangeSupport. All type
 * data lives in static fields, so every instance sees the table built by the most recent
 * createSystemHardwareData call.
 */
public final class CommonSuperdeviceHandler extends ModelBase {

    public static final String NAME = "Superdevice";
    public static final String LABEL = "Superdevice";
    /**
     * Tree level of superdevice nodes in ConfigData. processCompleteUploadConfig uses it to
     * collect all superdevices, and LABEL is the word getQualifiedHWText prints for them.
     */
    public static final int LEVEL = 4;

    // Fields:
    public static final String FN_ALIAS = "alias";
    /**
     * The one stored value the other derived fields depend on. createFieldData reads it back and
     * looks it up in the key map to get type name, group and channel counts.
     */
    public static final String FN_KEY = "key";
    private static final String FN_TYPENAME = "type_name";
    private static final String FN_GROUP = "group";
    private static final String FN_MAX_CHANNELS_IN = "max_channels_in";
    private static final String FN_MAX_CHANNELS_OUT = "max_channels_out";
    /**
     * Written once by create from the table entry. readDeviceSignalCount parses it back, while the
     * max channel fields can be recomputed later from the current 96 kHz state.
     */
    private static final String FN_DEVICE_SIGNAL_COUNT = "device_signal_count";
    /**
     * This field, FN_DANTE_SRC_ENABLE and "sps_enable" are the booleans that calcParameterSpecial
     * converts between "true"/"false" text and 1/0.
     */
    private static final String FN_TIE_LINE_TRACING_ON = "tie_line_tracing_on";
    private static final String FN_DANTE_SRC_ENABLE = "dante_src_enable";

    // Column names:
    public static final String CN_KEY = "Key";
    public static final String CN_GROUP = "Group";
    public static final String CN_MAX_CHANNELS_OUT = "MaxChannelsOut";
    public static final String CN_MAX_CHANNELS_IN = "MaxChannelsIn";
    public static final String CN_MAX_CHANNELS_OUT_96 = "MaxChannelsOut96";
    public static final String CN_MAX_CHANNELS_IN_96 = "MaxChannelsIn96";
    public static final String CN_PORT_TYPE = "PortType";
    public static final String CN_TYPENAME = "Typename";
    public static final String CN_INVISIBLE = "Invisible";
    public static final String CN_MADI_DSP4_RESOURCE = "MadiDSP4Resource";
    public static final String CN_MADI_DSP8_RESOURCE = "MadiDSP8Resource";
    public static final String CN_MADI_DSP4_RESOURCE_96 = "MadiDSP4Resource96";
    public static final String CN_MADI_DSP8_RESOURCE_96 = "MadiDSP8Resource96";
    public static final String CN_DEVICE_TYPE_NR = "DeviceTypeNr";
    public static final String CN_DEVICE_TYPE_STRING = "DeviceTypeString";
    public static final String CN_DEVICE_SIGNAL_COUNT = "DeviceSignalCount";

    /**
     * Log number of the audio superdevice under its port. isAudio tests for equality and isDSP for
     * anything greater, so log numbers 2 and up count as DSP superdevices.
     */
    public static final int POSITION_AUDIO = 1;

    private static final String TEXT_POSTFIX_RAVENNA = "RV";
    private static final String TEXT_POSTFIX_RAVENNA_LINK = "RVL";

    /**
     * Event name fired by paste. The old value is always null and the new value is a
     * PastePropertyChange holding the source ID and the new audio superdevice ID.
     */
    public static final String PROPERTY_NAME_PASTED = "PROPERTY_NAME_PASTED";

    /**
     * createSystemHardwareData appends ": " and the repeated key to this text in the IOException
     * it throws.
     */
    private static final String ERROR_MESSAGE_DUPLICATE_KEY = "Duplicate key in hardware table";

    /**
     * Static and shared by all instances. Array order matters, because findDataBySystemDeviceNr
     * returns the first entry whose system device number matches.
     */
    private static SuperdeviceData[] _superdeviceData;
    /**
     * Look-up via key
     */
    private static HashMap<String, SuperdeviceData> _keyBasedSuperdeviceData;

    public static final String DAT_MODULE = "DAT_MODULE";

    /**
     * Every construction rebuilds both static tables. An IOException is only printed, so the
     * instance is still created, and later lookups see whatever state the failed build left
     * behind.
     */
    public CommonSuperdeviceHandler(SuperModel superModel, ConfigData configData) {
        super(superModel, configData);
        try {
            createSystemHardwareData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the superdevice hardware table {@link #_superdeviceData} and the key-based look-up.
     */
    public static void createSystemHardwareData() throws IOException {
        // set up preliminary superdevice data array
        _superdeviceData = new SuperdeviceData[44];
        // The array field has already been replaced with a fresh array before any entry is built.
        // If building stops partway, the slots from the failing index on stay null. The key map
        // then keeps the contents of an earlier successful call, or stays null if there was none.
        String TEXT_RAVENNA_VIRTUAL = "DALLIS Virtual";
        String TEXT_RAVENNA_LINK = "RAVENNA Link";
        // Entries 15 and 35 pass this number together with null hardware data instead of calling
        // SystemHardware.getHardwareData. adaptSystemDeviceNr later turns -1 into 790 or 809 for
        // virtual superdevices on non-master ports.
        final int RAVENNA_VIRTUAL_PLACEHOLDER_SYSTEM_DEVICE_NR = -1;

        // Any NoSuchElementException thrown while an entry is built is rethrown as an IOException
        // with the same message. In that case control never reaches the key-map loop.
        try {
            //Dallis Hardware
            _superdeviceData[0] =
                    new SuperdeviceData("DALLIS_MADI_3RU_60", "Dallis 3RU", "DALLIS", "MADI", 60, 60, 30, 30, 0, true, false, false, false, "", "", "", true, true, true, false, 771, SystemHardware.getHardwareData(771), false);
            // Indices 1 and 2 both pass 772, and 4 and 5 both pass 774. A search by system device
            // number therefore returns the lower index, 1 or 4, and the other entry is reachable
            // only by key.
            _superdeviceData[1] = new SuperdeviceData("DALLIS_MADI_3RU_52_SPECIAL", "Dallis 3RU", "DALLIS", "MADI", 0, 0, 24, 24, 0, false, false, false, true, "", "", "", true, true, true, false, 772, SystemHardware.getHardwareData(772), false);
            _superdeviceData[2] = new SuperdeviceData("DALLIS_MADI_3RU_52", "Dallis 3RU", "DALLIS", "MADI", 52, 52, 24, 24, 0, true, true, true, false, "", "", "", true, true, true, false, 772, SystemHardware.getHardwareData(772), false);
            _superdeviceData[3] = new SuperdeviceData("DALLIS_MADI_6RU_60", "Dallis 6RU", "DALLIS", "MADI", 60, 60, 30, 30, 0, true, false, false, false, "", "", "", true, true, true, false, 773, SystemHardware.getHardwareData(773), false);
            _superdeviceData[4] = new SuperdeviceData("DALLIS_MADI_6RU_52_SPECIAL", "Dallis 6RU", "DALLIS", "MADI", 0, 0, 24, 24, 0, false, false, false, true, "", "", "", true, true, true, false, 774, SystemHardware.getHardwareData(774), false);
            _superdeviceData[5] = new SuperdeviceData("DALLIS_MADI_6RU_52", "Dallis 6RU", "DALLIS", "MADI", 52, 52, 24, 24, 0, true, true, true, false, "", "", "", true, true, true, false, 774, SystemHardware.getHardwareData(774), false);

            //RawTielines (MADI, AES3) and DSP resources
            _superdeviceData[6] = new SuperdeviceData("RAW_MADI_64", "Tie-Line", "RAW", "MADI", 64, 64, 32, 32, 32, false, false, false, false, "", "", "", true, true, true, false, 769, SystemHardware.getHardwareData(769), false);
            _superdeviceData[7] = new SuperdeviceData("RAW_MADI_56", "Tie-Line", "RAW", "MADI", 56, 56, 24, 24, 32, false, true, false, true, "", "", "", true, true, true, false, 770, SystemHardware.getHardwareData(770), false);
            _superdeviceData[8] = new SuperdeviceData("RAW_AES3", "I/O", "RAW", "AES3", 64, 64, 64, 64, 32, false, false, false, false, "", "", "", true, false, true, false, 776, SystemHardware.getHardwareData(776), true);
            // Indices 9, 10, 11 and 36 all pass 0. findDataBySystemDeviceNr(0) therefore always
            // yields index 9.
            _superdeviceData[9] = new SuperdeviceData("DSP_4", "DSP Resources", "DSP", "", 4, 4, 4, 4, 0, false, false, false, false, "", "", "", true, false, true, false, 0, SystemHardware.getHardwareData(0), true);
            _superdeviceData[10] = new SuperdeviceData("DSP_8", "DSP Resources", "DSP", "", 8, 8, 8, 8, 0, false, false, false, false, "", "", "", true, false, true, false, 0, SystemHardware.getHardwareData(0), true);
            _superdeviceData[11] = new SuperdeviceData("RAW_DSP_256", "DSP Resources", "RAW", "DSP", 256, 256, 256, 256, 32, false, false, false, false, "", "", "", true, false, true, false, 0, SystemHardware.getHardwareData(0), true);

            //RAVENNA-Link
            _superdeviceData[12] = new SuperdeviceData("DALLIS_RAV_LNK_3RU_128", "Dallis 3RU", "DALLIS", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", TEXT_RAVENNA_LINK, true, true, true, true, 786, SystemHardware.getHardwareData(786), false);
            _superdeviceData[13] = new SuperdeviceData("DALLIS_RAV_LNK_6RU_128", "Dallis 6RU", "DALLIS", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", TEXT_RAVENNA_LINK, true, true, true, true, 787, SystemHardware.getHardwareData(787), false);

            //RAVENNA
            _superdeviceData[14] = new SuperdeviceData("DALLIS_RAV_3RU_128", "Dallis 3RU", "DALLIS", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 789, SystemHardware.getHardwareData(789), false);
            // One of only two entries carrying the -1 placeholder, so a number search for -1
            // returns this entry. getSuperdeviceDataBySystemDeviceNr also swaps in this key when
            // 790 is requested on a non-master port.
            _superdeviceData[15] = new SuperdeviceData("DALLIS_RAV_3RU_64_64_VIRTUAL", "Dallis 3RU", "DALLIS", "RAV_VIRTUAL", 64, 64, 64, 64, 0, false, false, false, false, "", "", TEXT_RAVENNA_VIRTUAL, true, true, true, true, RAVENNA_VIRTUAL_PLACEHOLDER_SYSTEM_DEVICE_NR, null, false);
            // The entry for 790. getSuperdeviceDataBySystemDeviceNr returns it only on a master
            // port; on other ports the virtual entry at index 15 replaces it.
            _superdeviceData[16] = new SuperdeviceData("DALLIS_RAV_3RU_64_64", "Dallis 3RU + 1 virtual port", "DALLIS", "RAV_MIXED", 64, 64, 64, 64, 0, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 790, SystemHardware.getHardwareData(790), false);

            //RawTielines (RAVENNA)
            _superdeviceData[17] = new SuperdeviceData("RAW_RAV_LNK_128", "Tie-Line", "RAW", "RAV_MIXED", 128, 128, 128, 128, 32, false, false, false, false, "", "", TEXT_RAVENNA_LINK, true, true, true, true, 784, SystemHardware.getHardwareData(784), false);
            _superdeviceData[18] = new SuperdeviceData("RAW_RAV_64", "Tie-Line", "RAW", "RAV_VIRTUAL_POWERCORE", 64, 64, 64, 64, 32, false, false, false, false, "", "", "", true, true, true, true, 799, SystemHardware.getHardwareData(799), false);
            _superdeviceData[19] = new SuperdeviceData("RAW_RAV_128", "Tie-Line", "RAW", "RAV_MIXED", 128, 128, 128, 128, 32, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 788, SystemHardware.getHardwareData(788), false);

            //Compact I/O hardware
            _superdeviceData[20] = new SuperdeviceData("COMPACT_IO_RAV_128", "Compact I/O", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 945, SystemHardware.getHardwareData(945), false);
            _superdeviceData[21] = new SuperdeviceData("COMPACT_IO_RAV_LNK_128", "Compact I/O", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", TEXT_RAVENNA_LINK, true, true, true, true, 944, SystemHardware.getHardwareData(944), false);

            //mc56 MK2 hardware
            _superdeviceData[22] = new SuperdeviceData("IO_MADI", "Local I/O mc\u00b256MK2", "IO", "MADI", 52, 52, 24, 24, 0, true, true, false, true, "", "", "", false, false, true, false, 977, SystemHardware.getHardwareData(977), false);
            // Number 976 is mapped to 977 before any number search, so such a search resolves 976
            // to entry 22 and never returns this entry. Lookups by its key still find it.
            _superdeviceData[23] = new SuperdeviceData("MADI", "Local I/O mc\u00b256MK2", "IO", "MADI", 52, 52, 24, 24, 0, true, true, false, true, "", "", "", false, false, true, false, 976, SystemHardware.getHardwareData(976), true);
            _superdeviceData[24] = new SuperdeviceData("IO_RAV_LNK_128", "Local I/O mc\u00b256MK2", "IO", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", "RAVENNA Link", false, false, true, false, 978, SystemHardware.getHardwareData(978), false);
            _superdeviceData[25] = new SuperdeviceData("IO_RAV", "Local I/O mc\u00b256MK2", "IO", "RAV_MIXED", 128, 128, 128, 128, 0, false, false, false, false, "", "", "RAVENNA", false, false, true, false, 979, SystemHardware.getHardwareData(979), false);

            //mc56 MK3 and mc96 hardware
            _superdeviceData[26] = new SuperdeviceData("COMPACT_IO_56_III_RAV_LNK_128", "Local I/O mc\u00b256MK3", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128,
                    0, false, false, false, false, "", "", "RAVENNA Link", false, false, true, false, 950, SystemHardware.getHardwareData(950), false);
            _superdeviceData[27] = new SuperdeviceData("COMPACT_IO_56_III_RAV_128", "Local I/O mc\u00b256MK3", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128,
                    0, false, false, false, false, "", "", "RAVENNA", false, false, true, false, 951, SystemHardware.getHardwareData(951), false);
            _superdeviceData[28] = new SuperdeviceData("COMPACT_IO_96_RAV_LNK_128", "Local I/O mc\u00b296", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128,
                    0, false, false, false, false, "", "", "RAVENNA Link", false, false, true, false, 948, SystemHardware.getHardwareData(948), false);
            _superdeviceData[29] = new SuperdeviceData("COMPACT_IO_96_RAV_128", "Local I/O mc\u00b296", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128,
                    0, false, false, false, false, "", "", "RAVENNA", false, false, true, false, 949, SystemHardware.getHardwareData(949), false);

            //MC36 hardware
            _superdeviceData[30] = new SuperdeviceData("COMPACT_IO_36_RAV_128", "Local I/O", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128,
                    0, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 947, SystemHardware.getHardwareData(947), true);
            // On an MC36 system, port 1 maps 944 to 946, so a number search there returns this
            // entry instead of entry 21. Other ports still get entry 21 for 944.
            _superdeviceData[31] = new SuperdeviceData("COMPACT_IO_36_RAV_LNK_128", "Local I/O", "COMPACT_IO", "RAV_MIXED", 128, 128, 128, 128,
                    0, false, false, false, false, "", "", "RAVENNA Link", true, true, true, true, 946, SystemHardware.getHardwareData(946), true);


            // Virtual devices
            _superdeviceData[32] = new SuperdeviceData("RAVENNA_VIRTUAL_MULTI_DEVICES_128", "Virtual Devices", "RAVENNA_VIRTUAL_MULTI_DEVICES", "RAV_MIXED", 128, 128, 128, 128, 0, false, false,
                    false, false, "", "", "RAVENNA", true, true, true, true, 808, SystemHardware.getHardwareData(808), false);

            //Dante
            _superdeviceData[33] = new SuperdeviceData("RAW_DANTE_64", "Tie-Line", "RAW", "DANTE", 64, 64, 64, 64, 32, false, false, false, false, "", "", "", true, true, true, true, 960, SystemHardware.getHardwareData(960), false);

            //PowerCore only devices
            _superdeviceData[34] = new SuperdeviceData("POWERCORE_RAV_64", "Power Core + 1 virtual port", "POWERCORE", "RAV_MIXED", 64, 64, 0, 0, 0, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 809, SystemHardware.getHardwareData(809), false);
            // Second placeholder entry. On non-master ports, a lookup for 809 that would find
            // entry 34 is redirected to this key.
            _superdeviceData[35] = new SuperdeviceData("POWERCORE_RAV_64_VIRTUAL", "Power Core", "POWERCORE", "RAV_VIRTUAL_POWERCORE", 64, 64, 0, 0, 0, false, false, false, false, "", "", "", true, true, true, true, RAVENNA_VIRTUAL_PLACEHOLDER_SYSTEM_DEVICE_NR, null, false);
            //Core matrix resources
            _superdeviceData[36] = new SuperdeviceData("CORE_MATRIX_RESOURCE", "Matrix Resources", "DSP", "", 8, 8, 8, 8, 0, false, false, false, false, "", "", "", true, false, true, true, 0, SystemHardware.getHardwareData(0), true);


            //Tie-Line Core to Core
            _superdeviceData[37] = new SuperdeviceData("RAW_RAV_DSP_LINK_128", "Tie-Line", "RAW", "RAV_VIRTUAL_DSP_LINK_128", 0, 0, 0, 0, 0, false, false, false, false, "", "", "RAVENNA", true, true, true, true, 811, SystemHardware.getHardwareData(811), true);

            //A__stage devices
            _superdeviceData[38] = new SuperdeviceData("COMPACT_IO_RAV_ALINE_STAGE_48", "A__stage48  + 1 virtual port", "ALINE_STAGE", "RAV_MIXED", 64, 64, 64, 64, 0, false, false, false, false, "", "",
                    "RAVENNA", true, true, true, true, 952, SystemHardware.getHardwareData(952), false);
            // Entries 38 and 39 both pass 952, 40 and 41 pass 953, and 42 and 43 pass 954. A
            // number search always returns the lower index, the key without the _VIRTUAL suffix.
            _superdeviceData[39] = new SuperdeviceData("COMPACT_IO_RAV_ALINE_STAGE_48_VIRTUAL", "A__stage48", "ALINE_STAGE", "RAV_VIRTUAL_POWERCORE", 64, 64, 64, 64, 0, false, false, false, false, "", "",
                    "", true, true, true, true, 952, SystemHardware.getHardwareData(952), false);
            _superdeviceData[40] = new SuperdeviceData("COMPACT_IO_RAV_ALINE_STAGE_64", "A__stage64  + 1 virtual port", "ALINE_STAGE", "RAV_MIXED", 64, 64, 64, 64, 0, false, false, false, false, "", "",
                    "RAVENNA", true, true, true, true, 953, SystemHardware.getHardwareData(953), false);
            _superdeviceData[41] = new SuperdeviceData("COMPACT_IO_RAV_ALINE_STAGE_64_VIRTUAL", "A__stage64", "ALINE_STAGE", "RAV_VIRTUAL_POWERCORE", 64, 64, 64, 64, 0, false, false, false, false, "", "",
                    "", true, true, true, true, 953, SystemHardware.getHardwareData(953), false);
            _superdeviceData[42] = new SuperdeviceData("COMPACT_IO_RAV_ALINE_STAGE_80", "A__stage80  + 1 virtual port", "ALINE_STAGE", "RAV_MIXED", 64, 64, 64, 64, 0, false, false, false, false, "", "",
                    "RAVENNA", true, true, true, true, 954, SystemHardware.getHardwareData(954), false);
            _superdeviceData[43] = new SuperdeviceData("COMPACT_IO_RAV_ALINE_STAGE_80_VIRTUAL", "A__stage80", "ALINE_STAGE", "RAV_VIRTUAL_POWERCORE", 64, 64, 64, 64, 0, false, false, false, false, "", "",
                    "", true, true, true, true, 954, SystemHardware.getHardwareData(954), false);
        } catch (NoSuchElementException e) {
            // Callers only need to handle IOException, whether a hardware lookup failed or a key
            // is repeated.
            throw new IOException(e.getMessage());
        }

        // set up look-up
        _keyBasedSuperdeviceData = new HashMap<>();
        // Each key may appear once. On the first repeat an IOException names it, and the map keeps
        // only the entries placed before that key.
        for (SuperdeviceData data : _superdeviceData) {
            if (_keyBasedSuperdeviceData.containsKey(data.getKey())) {
                throw new IOException(ERROR_MESSAGE_DUPLICATE_KEY + ": " + data.getKey());
            } else {
                _keyBasedSuperdeviceData.put(data.getKey(), data);
            }
        }
    }

    /**
     * The new ID is taken from getLastIDCreated, so the call to _superModel.create must come
     * directly before it with no other creation in between. fixedNumber is passed through to that
     * call. The method returns the complete field array, not the reduced set stored on the node.
     */
    public String[][] create(ID portID, String superdeviceKey, int fixedNumber) {
        String[][] newFields = _superModel.create(portID, fixedNumber);
        ID newID = _superModel.getLastIDCreated();
        // The node is attached to the port before any field is derived. The key is then written
        // before the derived fields, because createFieldData reads it back for newID through
        // readKey to find the table entry.
        _superModel.getConfigData().addNewNode(portID, newID, "", newFields, true);
        _superModel.getConfigData().writeSingleFieldValue(newFields, FN_KEY, superdeviceKey);
        _superModel.getConfigData().writeSingleFieldValue(newFields, FN_TYPENAME, createFieldData(newID, FN_TYPENAME));
        _superModel.getConfigData().writeSingleFieldValue(newFields, FN_GROUP, createFieldData(newID, FN_GROUP));
        // Channel counts depend on the core's 96 kHz flag at this moment. For example, with the
        // flag off, max_channels_in comes from getMaxChannelsIn rather than getMaxChannelsIn96.
        _superModel.getConfigData().writeSingleFieldValue(newFields, FN_MAX_CHANNELS_IN,
                createFieldData(newID, FN_MAX_CHANNELS_IN));
        _superModel.getConfigData().writeSingleFieldValue(newFields, FN_MAX_CHANNELS_OUT,
                createFieldData(newID, FN_MAX_CHANNELS_OUT));
        _superModel.getConfigData().writeSingleFieldValue(newFields, FN_DEVICE_SIGNAL_COUNT,
                createFieldData(newID, FN_DEVICE_SIGNAL_COUNT));
        // The node text is computed only after key and type name are written, because
        // createTreeNodeText reads these fields, or the alias, from the node.
        String treeNodeText = createTreeNodeText(newID);
        _superModel.getConfigData().setNodeText(newID, treeNodeText);
        String[][] rightFields = _superModel.getRightFields(newID);
        // deleteWrongFields keeps only the fields that getRightFields allows for this node. The
        // node stores this reduced set, while the caller receives newFields.
        String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
        _superModel.getConfigData().setNodeFields(newID, reducedFields);
        return newFields;
    }

    /**
     * Pastes the superdevices of the source port to the new port by cloning the superdevices and their childs. This is the central method to paste a
     * Superdevice for copy and cut. Fires PROPERTY_NAME_PASTED with the new audio-SuperdeviceID.
     */
    public void paste(ID sourceSuperdeviceID, ID newPortID, boolean isCut) {
        // All superdevices of the source port are copied, not only the one passed in.
        // sourceSuperdeviceID serves only to find the port and to fill the event.
        ID sourcePortID = IDHandler.toPortID(sourceSuperdeviceID);
        ID[] superdeviceIDs = _superModel.getPortHandler().getSuperdevices(sourcePortID);
        ID destinationAudioSuperdeviceID = null;

        // hasRedundancy becomes true only on the cut path, so a plain copy never carries
        // redundancy over to the new port.
        boolean hasRedundancy = false;
        ID sourceRedundantPortID = null;
        for (ID superdeviceID : superdeviceIDs) {
            ID destinationSuperdeviceID;
            // The audio superdevice is rebuilt through copy2NewPort so that its derived fields are
            // recomputed for the new port. Every other superdevice is cloned as it is.
            if (_superModel.getSuperdeviceHandler().isAudio(superdeviceID)) {
                destinationSuperdeviceID = copy2NewPort(newPortID, superdeviceID);
                // A separate clone of the ID is kept for the masterboard and postCreate steps
                // after the loop.
                destinationAudioSuperdeviceID = IDHandler.cloneID(destinationSuperdeviceID);
            } else {
                destinationSuperdeviceID = _superModel.getConfigData().clone(newPortID, superdeviceID);
            }
            if (isCut) {
                // The redundant partner port is read before deleteRedundancy removes the link, so
                // it can be reattached to the new port further down.
                if (_superModel.getPortHandler().isRedundant(sourcePortID)
                        && _superModel.getSuperdeviceHandler().isAudio(superdeviceID)) {
                    sourceRedundantPortID = _superModel.getPortHandler().readRedundantPort(sourcePortID);
                    _superModel.getPortHandler().deleteRedundancy(sourcePortID, false);
                    hasRedundancy = true;
                }
            } else {
                //Uncut. Reset the hlsds to default
                ID[] signalIDs = _superModel.getConfigData().getLevelIDs(destinationSuperdeviceID, 6);
                // Copies must not share settings with their source. Every level-6 node under the
                // copy gets its hlsd reset to the default computed by the signal handler, and its
                // mapping entries are cleared.
                for (ID id : signalIDs) {
                    _superModel.getConfigData().writeSingleFieldValue(id, "hlsd",
                            _superModel.getSignalHandler().createFieldData(id, "hlsd"));
                    _superModel.getSignalHandler().clearAllMappingEntries(id);
                }

            }
        }
        if (isCut) {
            // Deleting one superdevice also deletes the other superdevices of its port, so all
            // of them are cloned first and later ones here may already be gone.
            for (ID superdeviceID : superdeviceIDs) {
                if (_superModel.isExisting(superdeviceID)) {
                    delete(superdeviceID);
                }
            }
        }

        // Post-processing and the event happen only when the source port had a superdevice at log
        // number 1. Without one, paste fires nothing.
        if (destinationAudioSuperdeviceID != null) {
            // The module IDs are the parents of the source and destination ports; the
            // single-mode-fibre test below needs both.
            ID oldmoduleID = IDHandler.createNewSimpleParentID(sourcePortID);
            ID newModuleID = IDHandler.createNewSimpleParentID(newPortID);
            String superdeviceKey = _superModel.getSuperdeviceHandler().readKey(destinationAudioSuperdeviceID);
            if (_superModel.getDallisSuperdeviceHandler().isGroup(destinationAudioSuperdeviceID)) {
                if (_superModel.getPortHandler().isMADI(sourcePortID)) {
                    // Redundancy is dropped when exactly one of the two modules is single-mode
                    // fibre. For example, source true and destination false make both flags false,
                    // so hasRedundancy becomes false. This test runs only for MADI source ports.
                    boolean isBothSMF =  _superModel.getModuleHandler().isMADISingleModeFibre(oldmoduleID) &&  _superModel.getModuleHandler().isMADISingleModeFibre(newModuleID);
                    boolean isBothNotSMF = !_superModel.getModuleHandler().isMADISingleModeFibre(oldmoduleID) && !_superModel.getModuleHandler().isMADISingleModeFibre(newModuleID);
                    if(!isBothSMF && !isBothNotSMF){
                        hasRedundancy = false;
                    }
                    // The masterboard type is taken from the destination port first; the old
                    // masterboard is then deleted and recreated so that the new one follows that
                    // type.
                    _superModel.getDallisSuperdeviceHandler().writeMasterboardType(destinationAudioSuperdeviceID,
                            _superModel.getDallisSuperdeviceHandler().getAppMasterboard(newPortID));
                    _superModel.getDallisSuperdeviceHandler().deleteMasterboard(destinationAudioSuperdeviceID);
                    _superModel.getDallisSuperdeviceHandler().createDallisMasterboard(destinationAudioSuperdeviceID);
                }
                // A carried redundancy first removes the copied redundant masterboard, then links
                // the new port to the remembered partner port.
                if (hasRedundancy) {
                    _superModel.getDallisSuperdeviceHandler().deleteMasterboardRedundant(destinationAudioSuperdeviceID);
                    _superModel.getPortHandler().addRedundancy(newPortID, sourceRedundantPortID);
                } else if (_superModel.isExisting(
                        DallisSuperdeviceHandler.createMasterboardRedundantID(destinationAudioSuperdeviceID))) {
                    // Without carried redundancy, any redundant masterboard that came along with
                    // the copy is removed, so the new port does not keep one.
                    _superModel.getDallisSuperdeviceHandler().deleteMasterboardRedundant(destinationAudioSuperdeviceID);
                }
                // Each group's postCreate receives the key read from the copied audio superdevice.
                // Groups not listed get no post-processing.
                _superModel.getDallisSuperdeviceHandler().postCreate(destinationAudioSuperdeviceID, superdeviceKey);
            } else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(destinationAudioSuperdeviceID)) {
                _superModel.getPowercoreSuperdeviceHandler().postCreate(destinationAudioSuperdeviceID, superdeviceKey);
            } else if (_superModel.getCompactIOSuperdeviceHandler().isGroup(destinationAudioSuperdeviceID)) {
                _superModel.getCompactIOSuperdeviceHandler().postCreate(destinationAudioSuperdeviceID, superdeviceKey);
            } else if (_superModel.getRawSuperdeviceHandler().isGroup(destinationAudioSuperdeviceID)) {
                _superModel.getRawSuperdeviceHandler().postCreate(destinationAudioSuperdeviceID, superdeviceKey);
            }
            // The event carries the caller's source superdevice ID and the new audio superdevice
            // ID, plus the cut flag.
            PastePropertyChange pastePropertyChange = new PastePropertyChange(sourceSuperdeviceID,
                    destinationAudioSuperdeviceID, null, isCut);
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_PASTED, null, pastePropertyChange);
        }
    }

    /**
     * Builds the destination at log number 1 using the source's stored key, so derived fields come
     * from the current table and 96 kHz state. The source's child nodes are then cloned underneath
     * it.
     */
    public ID copy2NewPort(ID newPortID, ID sourceSuperdeviceID) {
        create(newPortID, readKey(sourceSuperdeviceID), 1);
        // This ID matches the fixed number 1 passed to create just above.
        ID destinationSuperdeviceID = IDHandler.createNewChildID(newPortID, 1);
        // Runs only after create has written the derived values, so whatever copyEqualFieldValues
        // transfers from the source replaces them.
        _superModel.getConfigData().copyEqualFieldValues(sourceSuperdeviceID, destinationSuperdeviceID);
        ID[] childsIDs = _superModel.getConfigData().getChildIDs(sourceSuperdeviceID);
        for (ID childID : childsIDs) {
            _superModel.getConfigData().clone(destinationSuperdeviceID, childID);
        }
        return destinationSuperdeviceID;
    }

    /**
     * Check if redundancy is available for the audio superdevice of a port, based on its group and SPS state.
     *
     * @param portID of input/output, to check for an available redundancy
     * @return true or false, if there is a redundancy available
     */
    public boolean isRedundancyAvailable(ID portID) {
        // Only the port's audio superdevice at log number 1 decides the answer.
        ID superdeviceID = createAudioID(portID);
        if (!_superModel.isExisting(superdeviceID)) {
            return false;
        }
        // DALLIS-group superdevices decide for themselves; the checks below apply only to the
        // other groups.
        if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
            return _superModel.getDallisSuperdeviceHandler().isRedundancyAvailable(superdeviceID);
        } else if (_superModel.getPortHandler().isDante(portID)
                || _superModel.getRawSuperdeviceHandler().isAES3(superdeviceID)
                || _superModel.getRawSuperdeviceHandler().isDSP(superdeviceID)
                || _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)
                || _superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)
                || _superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)
                || _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
            // no redundancy for the following:
            // Dante, RawDSP, AES3, -> Local IO is exluded
            return false;
        } else if (_superModel.getSPSSuperDeviceHandler().hasSuperdeviceSps(superdeviceID)
                && _superModel.getSPSSuperDeviceHandler().isPortSPSEnabled(portID)) {
            // A superdevice with SPS gives no redundancy while SPS is enabled on the port. With
            // SPS disabled, it falls through to true.
            return false;
        } else {
            // Reached only by groups not excluded above, for example a raw MADI tie-line that is
            // neither AES3 nor DSP, on a port that is not of the excluded type.
            return true;
        }
    }

    /**
     * Generate a superdevice. A port can have several superdevices, the key decides which handler creates it.
     *
     * @param portID             ID of the superdevice's port
     * @param newSuperdeviceKey  the newSuperdeviceKey will determine the creation
     * @param autocreate         flag passed on to the creating handler
     * @param redundant          flag passed on to the DALLIS and raw handlers
     * @return the ID of the new superdevice, or null if no handler matches the key
     */
    public ID createStart(ID portID, String newSuperdeviceKey, boolean autocreate, boolean redundant) {
        // The first handler whose isKey accepts the key creates the superdevice, checked in this
        // order. An unmatched key returns null. The redundant flag reaches only the DALLIS and raw
        // handlers, and autocreate reaches neither the DALLIS nor the virtual handler.
        ID newSuperdeviceID = null;
        if (DallisSuperdeviceHandler.isKey(newSuperdeviceKey)) {
            newSuperdeviceID = _superModel.getDallisSuperdeviceHandler().create(portID, newSuperdeviceKey,
                    redundant);
        } else if (RawSuperdeviceHandler.isKey(newSuperdeviceKey)) {
            newSuperdeviceID = _superModel.getRawSuperdeviceHandler().create(portID, newSuperdeviceKey,
                    redundant, autocreate);
        } else if (LocalIOSuperdeviceHandler.isKey(newSuperdeviceKey)) {
            newSuperdeviceID = _superModel.getLocalIOSuperdeviceHandler().create(portID, newSuperdeviceKey,
                    autocreate);
        } else if (CompactIOSuperdeviceHandler.isKey(newSuperdeviceKey)) {
            newSuperdeviceID = _superModel.getCompactIOSuperdeviceHandler().create(portID, newSuperdeviceKey,
                    autocreate);
        } else if (PowercoreSuperdeviceHandler.isKey(newSuperdeviceKey)) {
            newSuperdeviceID = _superModel.getPowercoreSuperdeviceHandler().create(portID, newSuperdeviceKey,
                    autocreate);
        } else if (RavennaVirtualSuperdeviceHandler.isKey(newSuperdeviceKey)) {
            newSuperdeviceID = _superModel.getRavennaVirtualSuperdeviceHandler().create(portID, newSuperdeviceKey);
        }
        // The port's tree text is refreshed even when no handler matched.
        _superModel.getConfigData().findNode(portID).setText(_superModel.createTreeNodeText(portID));
        return newSuperdeviceID;
    }

    /**
     * Deletes the software configuration of the superdevice and the other superdevices of its port.
     *
     * @param superdeviceID ID of the superdevice to be deleted
     */
    public void delete(ID superdeviceID) {
        // Both flags are worked out before anything is deleted, because they read the key and SPS
        // state from the node that is about to disappear.
        boolean removeSPS = false;
        boolean removeVirtualPorts = false;
        ID portID = IDHandler.toPortID(superdeviceID);
        String key = readKey(superdeviceID);
        // Virtual-port and SPS cleanup is only considered on RAVENNA mixed ports; on other ports
        // both flags stay false.
        if (_superModel.getPortHandler().isRavennaMixed(portID)) {
            if (RavennaSuperdeviceHandler.isMasterPort(portID) //only delete virtual ports if the delete is from the master Port!
                    && (DallisSuperdeviceHandler.isRavennaVirtualKey(key)
                    || PowercoreSuperdeviceHandler.isRavennaVirtualKey(key)
                    || CompactIOSuperdeviceHandler.isRavennaVirtualKey(key)
                    || RawSuperdeviceHandler.isRavennaVirtualKey(key))) {
                removeVirtualPorts = true;
            }
            // SPS is undone only when the port supports it, the superdevice has it, and it is
            // currently enabled.
            if (SPSSuperdeviceHandler.isPortSPSAvailable(portID)
                    && _superModel.getSPSSuperDeviceHandler().hasSuperdeviceSps(
                    superdeviceID) &&
                    _superModel.getSPSSuperDeviceHandler().isSPSEnabled(superdeviceID)) {
                removeSPS = true;
            }
        }
        // Core matrix resources keep their own node. Only their devices are removed, and the
        // method returns before redundancy, sync port, tree text and the deleted event are
        // touched.
        if (isDSP(superdeviceID) && _superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superdeviceID)) {
            // core matrix resources only lose their devices
            deleteCoreDSPResourceConfig(superdeviceID);
            return;
        }
        // The port's redundancy link is removed before the node, whichever superdevice of the port
        // is deleted.
        if (_superModel.getPortHandler().isRedundant(portID)) {
            _superModel.getPortHandler().deleteRedundancy(portID, false);
        }
        // The existence check lets recursive calls, and the cut path in paste, reach IDs that an
        // earlier call has already removed.
        if (_superModel.isExisting(superdeviceID)) {
            _configData.deleteNode(superdeviceID);
        }
        if (_superModel.isExisting(portID)) {
            // Every remaining superdevice of the port is deleted recursively. Each call removes
            // its own node before it recurses, so the list shrinks with every level.
            ID[] otherChildIDs = _superModel.getPortHandler().getSuperdevices(portID);
            for (ID otherChildID : otherChildIDs) {
                delete(otherChildID);
            }
        }
        // If this port was the core's sync port, that setting is cleared as well.
        if (_superModel.getCoreHandler().hasSyncPort()) {
            ID syncPort = _superModel.getCoreHandler().readSyncPort();
            if (IDHandler.compareIDs(portID, syncPort)) {
                _superModel.getCoreHandler().deleteSyncPort();
            }
        }
        // Virtual ports are removed only after the superdevice nodes are gone, and only when the
        // delete started from the master port.
        if (removeVirtualPorts) {
            _superModel.getRavennaSuperDeviceHandler().removeRavennaVirtualPorts(portID);
        }
        if (removeSPS) {
            // postEnable is called with the key saved before deletion and false, to undo SPS for
            // this superdevice.
            _superModel.getSPSSuperDeviceHandler().postEnable(superdeviceID, key, false);
        }
        // Earlier steps can remove the port itself, so its text is refreshed only if it still
        // exists.
        if (_superModel.isExisting(portID)) {
            _superModel.getConfigData().findNode(portID).setText(_superModel.createTreeNodeText(portID));
        }
        // Fired once per call, so a recursive delete of a port with two superdevices fires two
        // events. The event carries the deleted ID and an empty string.
        _propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_DELETED", null,
                new HardwareChange(superdeviceID, ""));
    }

    private void deleteCoreDSPResourceConfig(ID superdeviceID) {
        // Only devices at log numbers 1 and 2 under the resource are deleted; any other children
        // stay.
        for (int logNr = 1; logNr <= 2; logNr++) {
            ID deviceID = IDHandler.createNewChildID(superdeviceID, logNr);
            if (_superModel.isExisting(deviceID)) {
                _superModel.getDspDeviceHandler().delete(deviceID);
            }
        }
    }

    /**
     * Read the alias from the superdevice configuration.
     *
     * @param superdeviceID superdevice-ID
     * @return aliasName
     */
    public String readAlias(ID superdeviceID) {
        return _superModel.readFieldData(superdeviceID, FN_ALIAS);
    }

    /**
     * Create the audio-superdeviceID of a port.
     *
     * @param portID ID of the port, to which the superdevice belongs
     * @return ID (C.M.P.S) .
     */
    public static ID createAudioID(ID portID) {
        // Builds the ID without checking that the node exists. Callers such as
        // isRedundancyAvailable test existence themselves.
        return IDHandler.createNewChildID(portID, POSITION_AUDIO);
    }

    public boolean isAudio(ID superdeviceID) {
        // Looks only at the ID's log number, not at any stored field, so it also answers for IDs
        // with no node.
        return IDHandler.getLogNumber(superdeviceID) == POSITION_AUDIO;
    }

    public boolean isDSP(ID superdeviceID) {
        // Any log number above 1 counts, so an ID at log number 0 is neither audio nor DSP.
        return IDHandler.getLogNumber(superdeviceID) > POSITION_AUDIO;
    }

    /**
     * Only the key and the type name change, and the type name is re-derived from the new key.
     * Group, channel counts and signal count keep the values of the old type.
     */
    public void changeType(ID superdeviceID, String type) {
        _configData.writeSingleFieldValue(superdeviceID, FN_KEY, type);
        _configData.writeSingleFieldValue(superdeviceID, FN_TYPENAME, createFieldData(superdeviceID, FN_TYPENAME));
        _configData.setNodeText(superdeviceID, _superModel.createTreeNodeText(superdeviceID));
    }

    /**
     * Write the alias to the superdevice configuration.
     *
     * @param superdeviceID superdevice-ID
     * @param alias         aliasName
     */
    public void writeAlias(ID superdeviceID, String alias) {
        _configData.writeSingleFieldValue(superdeviceID, FN_ALIAS, alias);
    }

    /**
     * Converts text to the value sent to the device. Booleans become "1" or "0": for example
     * "true" gives "1". The IP fields become the decimal string of LittleHelpers.getIPAddress. Any
     * other field goes to the DALLIS or raw handler, and null is returned if neither claims the
     * superdevice.
     */
    public String calcParameterSpecial(ID superdeviceID, String fieldname, String value) {
        if (fieldname.equals(FN_TIE_LINE_TRACING_ON)) {
            if (LittleHelpers.convertStringToBoolean(value)) {
                return "1";
            } else {
                return "0";
            }
        }
        else if (fieldname.equals("ravenna_master_port_ip_ip")
                || fieldname.equals("sps_partner_port_ip_ip")
                || fieldname.equals("ravenna_master_port_ip_gateway")
                || fieldname.equals("sps_partner_port_ip_netmask")
                || fieldname.equals("ravenna_master_port_ip_netmask")
                || fieldname.equals("sps_partner_port_ip_gateway")) {
            // A zero address gives "0", the same text that String.valueOf would produce for it.
            int ipAddress = LittleHelpers.getIPAddress(value);
            if (ipAddress == 0) {
                return "0";
            }
            return String.valueOf(ipAddress);
        } else if (fieldname.equals(FN_DANTE_SRC_ENABLE)) {
            if (LittleHelpers.convertStringToBoolean(value)) {
                return "1";
            } else {
                return "0";
            }
        } else if (fieldname.equals("sps_enable")) {
            if (LittleHelpers.convertStringToBoolean(value)) {
                return "1";
            } else {
                return "0";
            }
        }
        // The handlers are tried only after the shared field names above, so those names are
        // converted here whatever the group.
        if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)){
            return _superModel.getDallisSuperdeviceHandler().calcParameterSpecial(superdeviceID, fieldname, value);
        }
        if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)){
            return _superModel.getRawSuperdeviceHandler().calcParameterSpecial(superdeviceID, fieldname, value);
        }
        return null;
    }

    /**
     * For the raw, DALLIS, local I/O and compact I/O groups, the group's own isRavenna decides. A
     * superdevice in the Powercore group counts as RAVENNA without any further check.
     */
    public boolean isRavenna(ID superdeviceID) {
        if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getRawSuperdeviceHandler().isRavenna(superdeviceID)) {
            return true;
        }
        if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getDallisSuperdeviceHandler().isRavenna(superdeviceID)) {
            return true;
        }
        if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getLocalIOSuperdeviceHandler().isRavenna(superdeviceID)) {
            return true;
        }
        if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getCompactIOSuperdeviceHandler().isRavenna(superdeviceID)) {
            return true;
        }
        if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
            return true;
        }
        return false;
    }

    /**
     * Reverse of the text version, from device bytes to display text. Only the value 1 gives
     * "true"; 0 or 2, for example, gives "false". Other fields follow the same delegation and null
     * fallback.
     */
    public String calcParameterSpecial(ID superdeviceID, String fieldname, byte[] data) {
        if (fieldname.equals(FN_TIE_LINE_TRACING_ON)) {
            int val = NetByteCon.toInt(data);
            if (val == 1) {
                return "true";
            } else {
                return "false";
            }
        }
        else if (fieldname.equals("ravenna_master_port_ip_ip")
                || fieldname.equals("sps_partner_port_ip_ip")
                || fieldname.equals("ravenna_master_port_ip_gateway")
                || fieldname.equals("sps_partner_port_ip_netmask")
                || fieldname.equals("ravenna_master_port_ip_netmask")
                || fieldname.equals("sps_partner_port_ip_gateway")) {
            // An all-zero address is shown as empty text rather than being formatted.
            if (NetByteCon.toInt(data) == 0) {
                return "";
            }
            return LittleHelpers.getIPAddress(data);
        } else if (fieldname.equals(FN_DANTE_SRC_ENABLE)) {
            int val = NetByteCon.toInt(data);
            if (val == 1) {
                return "true";
            } else {
                return "false";
            }
        } else if (fieldname.equals("sps_enable")) {
            int val = NetByteCon.toInt(data);
            if (val == 1) {
                return "true";
            } else {
                return "false";
            }
        }
        if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)){
            return _superModel.getDallisSuperdeviceHandler().calcParameterSpecial(superdeviceID, fieldname, data);
        }
        if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)){
            return _superModel.getRawSuperdeviceHandler().calcParameterSpecial(superdeviceID, fieldname, data);
        }
        return null;
    }

    /**
     * Create a superdevice-description based on the group and the shown SuperdeviceData, depending on the configuration and the mode. The shown names rely on
     * the configuration (standard-name or alias)
     *
     * @param superdeviceID ID of the superdevice
     * @return superdeviceName
     */
    public String createTreeNodeText(ID superdeviceID) {
        // Only DALLIS and raw superdevices honour the alias setting. The other groups always use
        // their own handler's text.
        if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) || _superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
            if (_configData.isShowAlias()) {
                String alias = readAlias(superdeviceID);
                // When aliases are shown but this one is empty, control skips the handler text and
                // falls through to the stored type_name at the end.
                if (!alias.equals("")) {
                    return alias;
                }
            } else {
                if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
                    return _superModel.getDallisSuperdeviceHandler().createTreeNodeText(superdeviceID);
                } else if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
                    return _superModel.getRawSuperdeviceHandler().createTreeNodeText(superdeviceID);
                }
            }
        } else if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
            return _superModel.getLocalIOSuperdeviceHandler().createTreeNodeText(superdeviceID);
        } else if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
                return _superModel.getCompactIOSuperdeviceHandler().createTreeNodeText(superdeviceID);
        } else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
            return _superModel.getPowercoreSuperdeviceHandler().createTreeNodeText(superdeviceID);
        }  else if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
            return _superModel.getRavennaVirtualSuperdeviceHandler().createTreeNodeText(superdeviceID);
        } else if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
            return _superModel.getDspSuperdeviceHandler().createTreeNodeText(superdeviceID);
        }
        // Fallback for aliases left empty and for superdevices no listed handler claims: the
        // type_name stored on the node.
        String treeNodeText = _superModel.readFieldData(superdeviceID, FN_TYPENAME);
        return treeNodeText;
    }

    /**
     * Find the SuperdeviceData by this key and return the maximum channels IN, depending on whether 96kHz is enabled. This is specific for determination
     * during runtime. The superdevice configuration features the max_channels_in of the creation moment.
     *
     * @param portID ID of the port, to which the superdevice belongs
     * @param key    to be found in the SuperdeviceData
     * @return "max Audio IN" for this port
     */
    public int getAvailableMaxChannelsIN(ID portID, String key) {
        IDHandler.toCoreID(portID);
        int maxChannelsIn;
        // The 96 kHz flag is read at call time, so the result can differ from the max_channels_in
        // stored when the superdevice was created. An unknown key makes getSuperdeviceDataByKey
        // return null, and the getter call then throws NullPointerException.
        if (_superModel.getCoreHandler().is96KHzEnabled()) {
            maxChannelsIn = getSuperdeviceDataByKey(key).getMaxChannelsIn96();
        } else {
            maxChannelsIn = getSuperdeviceDataByKey(key).getMaxChannelsIn();
        }
        return maxChannelsIn;
    }

    /**
     * Find the SuperdeviceData by this key and return the maximum channels OUT, depending on whether 96kHz is enabled. This is specific for determination
     * during runtime. The superdevice configuration features the max_channels_out of the creation moment.
     *
     * @param portID ID of the port, to which the superdevice belongs
     * @param key    to be found in the SuperdeviceData
     * @return "max Audio OUT" for this port
     */
    public int getAvailableMaxChannelsOUT(ID portID, String key) {
        IDHandler.toCoreID(portID);
        int maxChannelsOut;
        // Same rule as the IN variant, using getMaxChannelsOut96 or getMaxChannelsOut. An unknown
        // key likewise ends in NullPointerException.
        if (_superModel.getCoreHandler().is96KHzEnabled()) {
            maxChannelsOut = getSuperdeviceDataByKey(key).getMaxChannelsOut96();
        } else {
            maxChannelsOut = getSuperdeviceDataByKey(key).getMaxChannelsOut();
        }
        return maxChannelsOut;
    }

    public String readGroup(ID superdeviceID) {
        return _superModel.readFieldData(superdeviceID, FN_GROUP);
    }

    public String readKey(ID superdeviceID) {
        return _superModel.readFieldData(superdeviceID, FN_KEY);
    }

    public String readTypeName(ID superdeviceID) {
        return _superModel.readFieldData(superdeviceID, FN_TYPENAME);
    }

    /**
     * Derives a field from the key stored on the node, so the key must be written first. Names
     * other than the five handled here give null.
     */
    public String createFieldData(ID superdeviceID, String fieldname) {
        String superdeviceKey = readKey(superdeviceID);
        if (fieldname.equals(FN_TYPENAME)) {
            String typeName = getSuperdeviceDataByKey(superdeviceKey).getTypeName();
            // Keys the raw handler reports as DSP link keys get the bare type name, without a
            // channel suffix.
            if (RavennaDSPLinkKeyCheck(superdeviceKey)) {
                return typeName;
            }
            ID portID = IDHandler.toPortID(superdeviceID);
            int maxChannels = getAvailableMaxChannelsIN(portID, superdeviceKey);
            // Uses the IN count only. For example, type name T with 64 input channels gives "T (64
            // channels)".
            return typeName + " (" + maxChannels + " channels)";
        } else if (fieldname.equals(FN_GROUP)) {
            return getSuperdeviceDataByKey(superdeviceKey).getGroup();
        } else if (fieldname.equals(FN_MAX_CHANNELS_IN)) {
            // the SuperdeviceData will have set the channels depending to the configuration of 96kHz or normal
            ID portID = IDHandler.toPortID(superdeviceID);
            int maxAudioIN = getAvailableMaxChannelsIN(portID, superdeviceKey);
            return String.valueOf(maxAudioIN);
        } else if (fieldname.equals(FN_MAX_CHANNELS_OUT)) {
            ID portID = IDHandler.toPortID(superdeviceID);
            // the SuperdeviceData will have set the channels depending to the configuration of 96kHz or normal
            int maxAudioOUT = getAvailableMaxChannelsOUT(portID, superdeviceKey);
            return String.valueOf(maxAudioOUT);
        } else if (fieldname.equals(FN_DEVICE_SIGNAL_COUNT)) {
            // Taken straight from the table entry; it does not depend on the 96 kHz state.
            return String.valueOf(getSuperdeviceDataByKey(superdeviceKey).getDeviceSignalCount());
        } else {
            return null;
        }
    }

    private static boolean RavennaDSPLinkKeyCheck(String superdeviceKey) {
        // Thin static wrapper that lets createFieldData ask the raw handler about the key.
        return RawSuperdeviceHandler.isRavennaDSPLinkKey(superdeviceKey);
    }

    /**
     * Read the typename of a superdevice.
     *
     * @param superdeviceID of the superdevice
     * @return title text
     */
    public String createDataSheetTitleText(ID superdeviceID) {
        // Returns the stored type_name, which includes the channel suffix written when the
        // superdevice was created or retyped.
        String text = _superModel.readFieldData(superdeviceID, FN_TYPENAME);
        return text;
    }

    /**
     * Read the MAX CHANNELS IN of the superdevice configuration.
     *
     * @param superdeviceID ID of the actual superdevice
     * @return int Max_Channels_IN of the superdevice
     */
    public int readMaxChannelsIN(ID superdeviceID) {
        String text = _superModel.readFieldData(superdeviceID, FN_MAX_CHANNELS_IN);
        // Integer.parseInt throws NumberFormatException when the stored field is empty or not
        // numeric.
        return Integer.parseInt(text);
    }

    /**
     * Read the number of signals this device has as initially created. Not to be used mixed with readMaxChannels.
     *
     * @param superdeviceID ID of the actual superdevice
     * @return int DeviceSignalCount of the superdevice
     */
    public int readDeviceSignalCount(ID superdeviceID) {
        String text = _superModel.readFieldData(superdeviceID, FN_DEVICE_SIGNAL_COUNT);
        // Same parse rule. The value is the count stored at creation, not a count recomputed for
        // the current 96 kHz state.
        return Integer.parseInt(text);
    }

    /**
     * Read the MAX CHANNELS OUT of the superdevice configuration. Not to be used mixed with readDeviceSignalCount
     *
     * @param superdeviceID ID of the actual superdevice
     * @return int Max_Channels_OUT of the superdevice
     */
    public int readMaxChannelsOUT(ID superdeviceID) {
        String text = _superModel.readFieldData(superdeviceID, FN_MAX_CHANNELS_OUT);
        return Integer.parseInt(text);
    }

    /**
     * Create a qualified text, to provide the tree or infodialogs with a fitting config-info.
     * Example: "Core 1, Module 1, Port 1, Superdevice: type ..." or "Core 1, Module 1, Port 1, Superdevice"
     *
     * @param hwID     ID of the existing hardware
     * @param existing flag to define, if the type name is added
     * @return String for dialogs
     */
    public String getQualifiedHWText(ID hwID, boolean existing) {
        String text;
        // Only the existing form reads the node, to add the stored type name; the other form
        // builds the text from the ID numbers alone.
        if (existing) {
            String superdeviceType = readTypeName(hwID);
            text = "Core " + IDHandler.getIDCoreNr(hwID) + ", "
                    + "Module " + IDHandler.getIDModuleNr(hwID) +  ", "
                    + "Port " + IDHandler.getIDPortNr(hwID) + ", "
                    + LABEL + ": type " + superdeviceType;
            } else {
            text = "Core " + IDHandler.getIDCoreNr(hwID) + ", "
                    + "Module " + IDHandler.getIDModuleNr(hwID) +  ", "
                    + "Port " + IDHandler.getIDPortNr(hwID) + ", "
                    + LABEL;
        }
        return text;
    }

    /**
     * Processes the uploaded configuration for each DALLIS superdevice.
     */
    public void processCompleteUploadConfig() {
        // Collects every node at LEVEL 4, then processes only those the DALLIS handler claims;
        // other groups are skipped.
        ID[] superdeviceIDs = _configData.getLevelIDs(LEVEL);
        for (ID superdeviceID : superdeviceIDs) {
            if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
                _superModel.getDallisSuperdeviceHandler().processCompleteUploadConfig(superdeviceID);
            }
        }
    }

    public static SuperdeviceData[] getSuperdeviceData() {
        // Returns the static array itself, not a copy, so changes made by a caller alter the table
        // every lookup uses.
        return _superdeviceData;
    }


    public static SuperdeviceData getSuperdeviceDataByKey(String superdeviceKey) {
        // Returns null for an unknown key. Until a createSystemHardwareData call has reached its
        // map step, the map field is null and this throws NullPointerException.
        return _keyBasedSuperdeviceData.get(superdeviceKey);
    }

    /**
     * Looks up the SuperdeviceData for a system device number. Some device numbers are mapped first, and on non-master ports the RAVENNA virtual
     * PowerCore and Dallis entries are returned instead.
     *
     * @param deviceType system device number
     * @param portID     ID of the port
     * @return The SuperdeviceData, corresponding to the device number, or null
     */
    public SuperdeviceData getSuperdeviceDataBySystemDeviceNr(int deviceType, ID portID) {
        // map local MADI and MC36 port 1 device numbers
        if (deviceType == 976) {
            // 976 is searched as 977, so both numbers resolve to entry 22. The MC36 rule applies
            // only to port 1 and only to 944, which is then searched as 946.
            deviceType = 977;
        } else if (_superModel.getSystemHandler().isMC36() && (IDHandler.getIDPortNr(portID) == 1 && deviceType == 944)) {
            deviceType = 946;
        }

        // Searches in array order, returning the first match or null if no entry carries the
        // number.
        SuperdeviceData data = findDataBySystemDeviceNr(deviceType);

        // adapt RAVENNA virtual Dallis and PowerCore
        if (deviceType == 809 && !RavennaSuperdeviceHandler.isMasterPort(portID)) {
            // The test uses the number after mapping. On a non-master port, 809 yields the virtual
            // Powercore entry instead of entry 34.
            data = _keyBasedSuperdeviceData.get("POWERCORE_RAV_64_VIRTUAL");
        }
        if (deviceType == 790 && !RavennaSuperdeviceHandler.isMasterPort(portID)) {
            // Likewise, 790 on a non-master port yields the DALLIS virtual entry instead of entry
            // 16.
            data = _keyBasedSuperdeviceData.get("DALLIS_RAV_3RU_64_64_VIRTUAL");
        }
        return data;
    }

    public int adaptSystemDeviceNrPowercore(ID portID, ID superdeviceID, int systemDeviceNr) {
        // Returns 809 in place of the given number only for a virtual Powercore superdevice on a
        // non-master port; otherwise the number comes back unchanged.
        if (!RavennaSuperdeviceHandler.isMasterPort(portID) &&  _superModel.getPowercoreSuperdeviceHandler().isRavennaVirtual(superdeviceID)) {
            systemDeviceNr = 809;
        }
        return systemDeviceNr;
    }

    public int adaptSystemDeviceNrDallis(ID portID, ID superdeviceID, int systemDeviceNr) {
        // Returns 790 in place of the given number only for a virtual DALLIS superdevice on a
        // non-master port; otherwise the number comes back unchanged.
        if (!RavennaSuperdeviceHandler.isMasterPort(portID) &&  _superModel.getDallisSuperdeviceHandler().isRavennaVirtual(superdeviceID)) {
            systemDeviceNr = 790;
        }
        return systemDeviceNr;
    }

    public int adaptSystemDeviceNr(ID portID, ID superdeviceID, int systemDeviceNr) {
        // -1 is the RAVENNA virtual placeholder device number
        if (systemDeviceNr == -1) {
            // Only the -1 placeholder is touched. For example, -1 for a virtual DALLIS superdevice
            // on a non-master port becomes 790, while on a master port it stays -1, as does -1 in
            // a group other than DALLIS or Powercore.
            if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
                systemDeviceNr = adaptSystemDeviceNrDallis(portID, superdeviceID, systemDeviceNr);
            } else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
                systemDeviceNr = adaptSystemDeviceNrPowercore(portID, superdeviceID, systemDeviceNr);
            }
        }
        return systemDeviceNr;
    }

    private static SuperdeviceData findDataBySystemDeviceNr(int systemDeviceNr) {
        // Linear scan over the whole array, so for duplicated numbers, such as 772 or 952, the
        // lower index wins.
        for (SuperdeviceData superdevice : _superdeviceData) {
            if (superdevice.getSystemDeviceNr() == systemDeviceNr) {
                return superdevice;
            }
        }
        return null;
    }

}

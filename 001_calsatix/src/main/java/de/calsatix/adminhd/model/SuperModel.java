/*
 * Builds and queries the hardware configuration model: one ConfigData store shared by a handler
 * for each hierarchy level and by handlers for several superdevice, device and signal kinds, all
 * created in the constructor with a reference back to this object. Level-dependent requests such
 * as texts, special parameter calculation and field repair test the ID's level in a fixed order
 * and forward to the matching common handler. Field names, defaults and visibility come from
 * ConfigDescription rows for a level, whose Default and DifPara columns name parent tables and
 * fields whose current values in ConfigData decide the default and whether a row is shown.
 * Incoming data keyed by a number m is mapped to a field through the M-Nr column, decoded by
 * M-Format and M-Length, and written into ConfigData. The createID methods turn box, slot, port,
 * device and signal numbers into IDs, follow redundant ports and channel offsets, and return null
 * when a needed node does not exist.
 */
package de.calsatix.adminhd.model;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.ConfigVersion;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.core.CoreData;
import de.calsatix.adminhd.model.device.CommonDeviceHandler;
import de.calsatix.adminhd.model.device.CompactIODeviceHandler;
import de.calsatix.adminhd.model.device.DSPDeviceData;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.LocalIODeviceHandler;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.device.RawDeviceHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.model.port.CommonPortHandler;
import de.calsatix.adminhd.model.signal.CommonSignalHandler;
import de.calsatix.adminhd.model.signal.CompactIOSignalHandler;
import de.calsatix.adminhd.model.signal.DSPSignalHandler;
import de.calsatix.adminhd.model.signal.DallisSignalHandler;
import de.calsatix.adminhd.model.signal.LocalIOSignalHandler;
import de.calsatix.adminhd.model.signal.PowercoreSignalHandler;
import de.calsatix.adminhd.model.signal.RavennaVirtualSignalHandler;
import de.calsatix.adminhd.model.signal.RawSignalHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.CompactIOSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DSPSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.LocalIOSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.PowercoreSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaVirtualSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RawSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SPSSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SuperdeviceData;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.mcxjavalib.GDAHandler;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.M;
import de.calsatix.mcxjavalib.NetByteCon;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * the configuration data factory
 * It connects all superdevice-, device-, signal- handlers
 */
public final class SuperModel {

    /**
     * Hierarchy levels as an enum; the int levels used elsewhere in this class run from 0 for
     * System to 6 for Signal, the same order as the first seven constants here.
     */
    public enum HWLevel {
        SYSTEM, CORE, MODULE, PORT, SUPERDEVICE, DEVICE, SIGNAL, LEFT, RIGHT
    }

    /**
     * Status codes held as plain ints; this class only declares them and does not read them
     * itself.
     */
    public static final int STATUS_AVAILABLE                  = 0;
    public static final int STATUS_UNAVAILABLE                = 1;
    public static final int STATUS_HOSTING_DEVICE_UNAVAILABLE = 2;
    public static final int STATUS_WARNING                    = 3;

    /**
     * The single store shared by every handler: each handler constructor below receives this same
     * instance, so a write through one handler is visible to all others and to readFieldData.
     */
    private final ConfigData              _configData = new ConfigData();
    private final CommonSystemHandler     _systemHandler;
    private final CommonCoreHandler       _coreHandler;
    private final CommonModuleHandler     _moduleHandler;
    private final CommonPortHandler       _portHandler;

    // Superdevice handling
    private final CommonSuperdeviceHandler       _superdeviceHandler;
    /**
     * Kind-specific superdevice handlers; createID asks several of them whether a superdevice
     * belongs to their group, and the first matching branch decides how signal numbers are mapped.
     */
    private final DallisSuperdeviceHandler       _dallisSuperdeviceHandler;
    private final RawSuperdeviceHandler          _rawSuperdeviceHandler;
    private final DSPSuperdeviceHandler          _dspSuperdeviceHandler;
    private final LocalIOSuperdeviceHandler      _localIOSuperdeviceHandler;
    private final CompactIOSuperdeviceHandler    _compactIOSuperdeviceHandler;
    private final RavennaSuperdeviceHandler      _ravennaSuperDeviceHandler;
    private final SPSSuperdeviceHandler          _spsSuperDeviceHandler;
    private final RavennaVirtualSuperdeviceHandler _ravennaVirtualSuperdeviceHandler;
    private final PowercoreSuperdeviceHandler      _powercoreSuperdeviceHandler;

    // Device handling
    private final CommonDeviceHandler      _deviceHandler;
    /**
     * Kind-specific device handlers; createID uses them for channel counts of a device type when a
     * target signal number must be offset.
     */
    private final DallisDeviceHandler      _dallisDeviceHandler;
    private final RawDeviceHandler         _rawDeviceHandler;
    private final DSPDeviceHandler         _dspDeviceHandler;
    private final LocalIODeviceHandler     _localIODeviceHandler;
    private final CompactIODeviceHandler   _compactIODeviceHandler;
    private final RavennaVirtualDeviceHandler _ravennaVirtualDeviceHandler;
    private final PowercoreDeviceHandler      _powercoreDeviceHandler;

    // Signal handling
    private final CommonSignalHandler      _signalHandler;
    /**
     * Kind-specific signal handlers, built here and exposed through getters.
     */
    private final DallisSignalHandler      _dallisSignalHandler;
    private final RawSignalHandler         _rawSignalHandler;
    private final DSPSignalHandler         _dspSignalHandler;
    private final LocalIOSignalHandler     _localIOSignalHandler;
    private final CompactIOSignalHandler   _compactIOSignalHandler;
    private final RavennaVirtualSignalHandler _ravennaVirtualSignalHandler;
    private final PowercoreSignalHandler      _powercoreSignalHandler;

    /**
     * Set by create to the ID of the entry it just built; read back with getLastIDCreated, so
     * callers must call create first and read this before the next create overwrites it.
     */
    private ID _lastIDCreated;

    /**
     * Initialised with this object before the constructor body runs, because Java runs field
     * initialisers ahead of the body; _configData, declared above it, is likewise ready by then.
     */
    private final IDHandler _idHandler = new IDHandler(this);

    /**
     * creates all HW dependent Handlers.<br>
     * - core-, module-, port-, device-, signal-Handler and so on...
     */
    public SuperModel() throws ExceptionInInitializerError {

        /* Known structure of the hw Level */
        _systemHandler   = new CommonSystemHandler(this, _configData);
        // Each handler receives this object before the constructor has finished, so any handler
        // field assigned further down is still null while an earlier handler's constructor runs.
        _coreHandler     = new CommonCoreHandler(this, _configData);
        _moduleHandler   = new CommonModuleHandler(this, _configData);
        _portHandler     = new CommonPortHandler(this, _configData);

        // superdevice
        _superdeviceHandler             = new CommonSuperdeviceHandler(this, _configData);
        // Order of creation: common handler first, then one handler per superdevice kind, then
        // devices, then signals; every one shares _configData.
        _dallisSuperdeviceHandler       = new DallisSuperdeviceHandler(this, _configData);
        _rawSuperdeviceHandler          = new RawSuperdeviceHandler(this, _configData);
        _dspSuperdeviceHandler          = new DSPSuperdeviceHandler(this, _configData);
        _localIOSuperdeviceHandler      = new LocalIOSuperdeviceHandler(this, _configData);
        _compactIOSuperdeviceHandler    = new CompactIOSuperdeviceHandler(this, _configData);
        _ravennaSuperDeviceHandler      = new RavennaSuperdeviceHandler(this, _configData);
        _spsSuperDeviceHandler          = new SPSSuperdeviceHandler(this, _configData);
        _ravennaVirtualSuperdeviceHandler = new RavennaVirtualSuperdeviceHandler(this, _configData);
        _powercoreSuperdeviceHandler      = new PowercoreSuperdeviceHandler(this, _configData);
        
        // device
        _deviceHandler                  = new CommonDeviceHandler(this, _configData);
        // Device handlers get the same model and data store as the superdevice handlers created
        // above.
        _dallisDeviceHandler            = new DallisDeviceHandler(this, _configData);
        _rawDeviceHandler               = new RawDeviceHandler(this, _configData);
        _dspDeviceHandler               = new DSPDeviceHandler(this, _configData);
        _localIODeviceHandler           = new LocalIODeviceHandler(this, _configData);
        _compactIODeviceHandler         = new CompactIODeviceHandler(this, _configData);
        _ravennaVirtualDeviceHandler    = new RavennaVirtualDeviceHandler(this, _configData);
        _powercoreDeviceHandler         = new PowercoreDeviceHandler(this, _configData);

        // signal
        _signalHandler           = new CommonSignalHandler(this, _configData);
        // Signal handlers are created last, after every superdevice and device handler field has
        // been assigned.
        _dallisSignalHandler     = new DallisSignalHandler(this, _configData);
        _rawSignalHandler        = new RawSignalHandler(this, _configData);
        _dspSignalHandler        = new DSPSignalHandler(this, _configData);
        _localIOSignalHandler    = new LocalIOSignalHandler(this, _configData);
        _compactIOSignalHandler  = new CompactIOSignalHandler(this, _configData);
        _ravennaVirtualSignalHandler = new RavennaVirtualSignalHandler(this, _configData);
        _powercoreSignalHandler      = new PowercoreSignalHandler(this, _configData);
    }

    public IDHandler getIDHandler() {
        // Returns the instance built with this model, so ID conversions such as convert2ID go
        // through a handler bound to this model.
        return _idHandler;
    }

    public ConfigData getConfigData() {
        // Returns the shared store itself, so changes made by a caller affect every handler.
        return _configData;
    }

    public boolean hasNoData(ID hwID) {
       // True when ConfigData holds zero fields for the node; no level-specific check is done.
       return _configData.getNodeFields(hwID).length == 0;
    }

    /**
     * creates the text corresponding to a M-no / gda combination for the data sheet
     *
     * @param m
     *             the M function no
     * @param gda
     *             the corresponding GDA
     * @return     the text for the data sheet
     */
    public String createMText(int m, int gda) {
        // Stays null when neither a level nor a field for m can be found.
        String text = null;
        int level = -1;
        // For m values that M.isMaHLSDType accepts, the level is fixed to 6 (Signal) without
        // looking at the GDA; otherwise the level is taken from the ID the GDA converts to.
        if (M.isMaHLSDType(m)) {
            level = 6;
        } else {
            ID id = getIDHandler().convert2ID(gda);
            if (id != null) {
                level = IDHandler.getLevel(id);
            }
        }
        // Level -1 means the GDA did not convert to an ID, so no lookup is tried and null is
        // returned.
        if (level != -1) {
            // The field name only serves as a presence check and as the fallback text; the label
            // of the same ConfigDescription row is the preferred result.
            String fieldname = getFieldname4M(m, level);
            if (fieldname != null) {
                text = getLabel4M(m, level);
                // An empty label falls back to the field name, while a null label stays null.
                // Example: a row with Name "Gain" and an empty Label yields "Gain".
                if (text != null && text.equals("")) {
                    text = fieldname;
                }
                return text;
            }
        }
        return text;
    }

    public String createInternalIDTextRepresentation(ID hwID) {
        // Returns "" when the ID matches none of the levels tested below, including system and
        // core IDs.
        String idText = "";

        if (IDHandler.isModuleID(hwID)) {
            idText = "Module "  +  IDHandler.getIDModuleNr(hwID);
        } else if (IDHandler.isPortID(hwID)) {
            // Example output for a port: "Module 2 Port 3", built from the module and port numbers
            // read out of the ID.
            idText = "Module "  +  IDHandler.getIDModuleNr(hwID) + " Port "  +  IDHandler.getIDPortNr(hwID);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            // Superdevice IDs get the same text as their port; no superdevice number is added.
            idText = "Module "  +  IDHandler.getIDModuleNr(hwID) + " Port "  +  IDHandler.getIDPortNr(hwID);
        } else if (IDHandler.isDeviceID(hwID)) {
            idText = "Module "  +  IDHandler.getIDModuleNr(hwID)  +  " Port "  +  IDHandler.getIDPortNr(hwID) + " Device "  +  IDHandler.getIDDeviceNr(hwID);
        } else if (IDHandler.isSignalID(hwID)) {
            // Signals under a superdevice that the raw handler reports as a group leave out the
            // device number, giving e.g. "Module 2 Port 3 Signal 5"; other signals read "Module 2
            // Port 3 Device 1 Signal 5".
            if (getRawSuperdeviceHandler().isGroup(IDHandler.toSuperdeviceID(hwID))) { 
                idText = "Module "  +  IDHandler.getIDModuleNr(hwID)  +  " Port "  +  IDHandler.getIDPortNr(hwID) + " Signal "  +  IDHandler.getIDSignalNr(hwID);    
            } else {
                idText = "Module "  +  IDHandler.getIDModuleNr(hwID)  +  " Port "  +  IDHandler.getIDPortNr(hwID) + " Device "  +  IDHandler.getIDDeviceNr(hwID) + " Signal "  +  IDHandler.getIDSignalNr(hwID);    
            }
        }
        return idText;
    }

    public String getQualifiedHWText4ID(int gda) {
        // A GDA that does not convert to an ID yields only the GDA text without the " / " part.
        ID hwID = getIDHandler().convert2ID(gda);

        if (hwID != null) {
            boolean isExisting;
            // The existence flag is passed on so level handlers can build the text for nodes not
            // (yet) present in ConfigData.
            if (isExisting(hwID)) {
                isExisting = true;
            } else {
                isExisting = false;
            }
            return GDAHandler.toText(gda) + " / " + getQualifiedHWText(hwID, isExisting);
        }
        return (GDAHandler.toText(gda));
    }

    public String getQualifiedHWText4HLSD(int hlsd) {
        // The integer is formatted into the HLSD string form before the signal handler searches
        // for a signal carrying it.
        String hlsdString = HLSDHandler.convertInt2FormattedHLSDStr(hlsd);
        ID hwID = _signalHandler.findIDofHLSD(hlsdString);
        if (hwID != null) {
            // Example result: "[mcx_hlsd 42] / " followed by the signal's qualified text; a found
            // signal is treated as existing.
            return "[mcx_hlsd " + hlsd + "] / " + getQualifiedHWText(hwID, true);
        }
        return ("[mcx_hlsd " + hlsd + "]");
    }

    public String getQualifiedHWText(ID hwID, boolean existing) {
        String text = null;
        // Levels are tested from System downwards and only the first match runs; an ID of no known
        // level returns null.
        if (IDHandler.isSystemID(hwID)) {
            text = _systemHandler.getQualifiedHWText();
        } else if (IDHandler.isCoreID(hwID)) {
            text = _coreHandler.getQualifiedHWText(hwID, existing);
        } else if (IDHandler.isModuleID(hwID)) {
            text = _moduleHandler.getQualifiedHWText(hwID, existing);
        } else if (IDHandler.isPortID(hwID)) {
            text = _portHandler.getQualifiedHWText(hwID, existing);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            text = _superdeviceHandler.getQualifiedHWText(hwID, existing);
        } else if (IDHandler.isDeviceID(hwID)) {
            text = _deviceHandler.getQualifiedHWText(hwID, existing);
        } else if (IDHandler.isSignalID(hwID)) {
            text = _signalHandler.getQualifiedHWText(hwID, existing);
        }
        return text;
    }

    /**
     * Converts a integer based hierarchie level to a string readable format.
     *
     * @param level hierarchie level as the integer.
     * @return the level as a string readable format.
     */
    public static String getLevelName(int level) {
        // Maps 0 to 6 in the same order as IDHandler levels; any other value, including negatives,
        // yields null.
        String name = null;

        switch (level) {
            case 0:
                name = "System";
                break;
            case 1:
                name = "Core";
                break;
            case 2:
                name = "Module";
                break;
            case 3:
                name = "Port";
                break;
            case 4:
                name = "Superdevice";
                break;
            case 5:
                name = "Device";
                break;
            case 6:
                name = "Signal";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * tries to get a hardware type text for a core, module, superdevice or device
     * from the data tables of the corresponding handlers.
     *
     * @param type (hex key format of name/subname)
     * @return the String or null
     */
    public String getHWTypeText(String type) {

        // Lookup order is core, module, superdevice, Dallis device, DSP device; the first table
        // holding the key wins, so a key present in two tables returns the earlier table's type
        // name.
        CoreData coreData = CommonCoreHandler.getCoreDataByKey(type);
        if (coreData != null) {
            return coreData.getTypeName();
        }

        ModuleData moduleData = CommonModuleHandler.getModuleDataByKey(type);
        if (moduleData != null) {
            return moduleData.getTypeName();
        }

        SuperdeviceData superdeviceData = CommonSuperdeviceHandler.getSuperdeviceDataByKey(type);
        if (superdeviceData != null) {
            return superdeviceData.getTypeName();
        }

        DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(type);
        if (dallisDeviceData != null) {
            return dallisDeviceData.getTypeName();
        }

        DSPDeviceData dspDeviceData = DSPDeviceHandler.getDSPDeviceDataByKey(type);
        if (dspDeviceData != null) {
            return dspDeviceData.getTypeName();
        }

        return null;
    }

    /**
     * see getHWTypeText(String type)
     */
    public String getHWTypeText(int type) {
        // The int is turned into the hex key form expected by the string overload before the same
        // lookups run.
        String hexkey = LittleHelpers.convert2HexString(type);
        return getHWTypeText(hexkey);
    }

    /**
     * prepares the right side of the configuration tab
     * uses the hardware defaults of the ConfigDescription to
     * guarantee the consistence of both
     * Extracts from ConfigDescription the names of the configuration data
     * model fields.
     */
    public String[][] getRightFields(ID id) {

        // Prepare the right side for the actual hardware level

        ArrayList<String[]> fieldRows = new ArrayList<String[]>();

        // Walks every ConfigDescription row for the ID's level and keeps a [name, default] pair
        // only for rows that checkAddControl accepts, so hidden rows leave no gap in the result.
        int idLevel = IDHandler.getLevel(id);
        int rowCount = ConfigDescription.getHWRowCount(idLevel);
        for (int rowNr = 0; rowNr < rowCount; rowNr++) {
            String[] fieldRow = new String[2];

            String fieldname  = ConfigDescription.getHWFieldValue(idLevel, rowNr, "Name");
            String defaultValue = getDefaultValue(id, idLevel, rowNr);
            boolean addControl  = checkAddControl(id, idLevel, rowNr);

            if (addControl) {
                fieldRow[0] = fieldname;
                fieldRow[1] = defaultValue;
                fieldRows.add(fieldRow);
            }
        }

        // Copies the list into a fixed array of [name, default] rows in ConfigDescription row
        // order; the result can be empty.
        String[][] fields = new String[fieldRows.size()][2];
        for (int i = 0; i < fieldRows.size(); i++) {
            fields[i] = fieldRows.get(i);
        }
        return fields;
    }

    private String getDefaultValue(ID id, int idLevel, int rowNr) {

        // Two optional inheritance rules per row: each is a parent table type, a field in it and
        // the expected value(s); a rule counts only when all three entries are non-empty.
        String defaultType1  = ConfigDescription.getHWFieldValue(idLevel,rowNr,"DefaultType1");
        String defaultField1 = ConfigDescription.getHWFieldValue(idLevel,rowNr,"DefaultField1");
        String defaultValue1 = ConfigDescription.getHWFieldValue(idLevel,rowNr,"DefaultValue1");
        String defaultType2  = ConfigDescription.getHWFieldValue(idLevel,rowNr,"DefaultType2");
        String defaultField2 = ConfigDescription.getHWFieldValue(idLevel,rowNr,"DefaultField2");
        String defaultValue2 = ConfigDescription.getHWFieldValue(idLevel,rowNr,"DefaultValue2");

        boolean inheritStatus1 = false;
        boolean inheritStatus2 = false;
        // When rule 1 is complete it alone decides: matching returns Default1, not matching
        // returns "" and rule 2 is never consulted.
        if (!defaultType1.equals("") &&  !defaultField1.equals("") && 
            !defaultValue1.equals("")) {
            inheritStatus1 = checkDifParaValues(this,id,defaultType1,defaultField1,defaultValue1,"","","","","","","",
                                                             "","","","","","","","");
            if (inheritStatus1) {
                return ConfigDescription.getHWFieldValue(idLevel,rowNr,"Default1");
            }
            return "";
        }

        // Rule 2 is used only when rule 1 is incomplete. Example: rule 2 expects "On" in a parent
        // field holding "Off", so Default1 is returned; holding "On" returns Default2.
        if (!defaultType2.equals("") &&  !defaultField2.equals("") &&
            !defaultValue2.equals("")) {
            inheritStatus2 = checkDifParaValues(this,id,defaultType2,defaultField2,defaultValue2,"","","","","","","",
                                                             "","","","","","","","");
            if (inheritStatus2) {
                return ConfigDescription.getHWFieldValue(idLevel,rowNr,"Default2");
            }
            return ConfigDescription.getHWFieldValue(idLevel,rowNr,"Default1");
        }
        // With neither rule complete, Default1 is the plain default.
        return ConfigDescription.getHWFieldValue(idLevel,rowNr,"Default1");
    }

    /**
     * Check values with the help of normal values.
     */
    private static boolean checkParaValues(String diffParaValue, String realFieldValue) {
        // The expected value may list alternatives separated by ";". Example: "A;B" matches a real
        // value of "B"; without ";" an exact comparison is used.
        if (diffParaValue.contains(";")) {

            String[] allDiffParaValues = diffParaValue.split(";");
            for (String allDiffParaValue : allDiffParaValues) {
                // Comparison is case-sensitive String.equals; the first alternative that matches
                // ends the loop.
                if (realFieldValue.equals(allDiffParaValue)) {
                    return true;
                }
            }
        } else {
            if (realFieldValue.equals(diffParaValue)) {
                return true;
            }
        }
        return false;
    }

   /**
    * checks whether one or more other fields (maximum is 6 ) have the correct data values
    * for enabling or disabling the display of data fields for this node.
    * @return true = if all filled parent fields (up to 6) have the expected values, otherwise false
    */
    private static boolean checkDifParaValues(SuperModel superModel, ID hwID,
                                              String diffParaTable1, String diffParaField1, String diffParaValue1,
                                              String diffParaTable2, String diffParaField2, String diffParaValue2,
                                              String diffParaTable3, String diffParaField3, String diffParaValue3,
                                              String diffParaTable4, String diffParaField4, String diffParaValue4,
                                              String diffParaTable5, String diffParaField5, String diffParaValue5,
                                              String diffParaTable6, String diffParaField6, String diffParaValue6 ){
        {

            // there is no parent, neither field name nor field value for checking
            if (diffParaTable1.equals("") || diffParaField1.equals("") || diffParaValue1.equals("")) {
            } else {
                // build ID of the parent table
                ID hwID1 = IDHandler.createNewParentID(hwID, diffParaTable1);

                // read the data in the table of hardware model
                String realFieldValue = superModel.readFieldData(hwID1, diffParaField1);

                // Each of the six triples is checked in turn and the first mismatch returns false;
                // triples with any empty entry are skipped, so six empty triples give true.
                boolean inheritDataFlag = checkParaValues(diffParaValue1, realFieldValue);
                if (!inheritDataFlag) {
                    return false;
                }
            }

            if (diffParaTable2.equals("") || diffParaField2.equals("") || diffParaValue2.equals("")) {
            } else {
                // The parent ID is derived from hwID and the table type, then the current value of
                // the named field is read from ConfigData.
                ID hwID2 = IDHandler.createNewParentID(hwID, diffParaTable2);
                String realFieldValue = superModel.readFieldData(hwID2, diffParaField2);
                if (!checkParaValues(diffParaValue2, realFieldValue)) {
                    return false;
                }
            }

            if (diffParaTable3.equals("") || diffParaField3.equals("") || diffParaValue3.equals("")) {
            } else {
                // Third triple, same rule: skipped when incomplete, otherwise a mismatch ends the
                // check with false.
                ID hwID3 = IDHandler.createNewParentID(hwID, diffParaTable3);
                String realFieldValue = superModel.readFieldData(hwID3, diffParaField3);
                if (!checkParaValues(diffParaValue3, realFieldValue)) {
                    return false;
                }
            }

            if (diffParaTable4.equals("") || diffParaField4.equals("") || diffParaValue4.equals("")) {
            } else {
                // Fourth triple, checked like the ones before it.
                ID hwID4 = IDHandler.createNewParentID(hwID, diffParaTable4);
                String realFieldValue = superModel.readFieldData(hwID4, diffParaField4);
                if (!checkParaValues(diffParaValue4, realFieldValue)) {
                    return false;
                }
            }

            if (diffParaTable5.equals("") || diffParaField5.equals("") || diffParaValue5.equals("")) {
            } else {
                // Fifth triple, checked like the ones before it.
                ID hwID5 = IDHandler.createNewParentID(hwID, diffParaTable5);
                String realFieldValue = superModel.readFieldData(hwID5, diffParaField5);
                if (!checkParaValues(diffParaValue5, realFieldValue)) {
                    return false;
                }
            }

            if (diffParaTable6.equals("") || diffParaField6.equals("") || diffParaValue6.equals("")) {
            } else {
                // Sixth triple; reaching the return below means every complete triple matched.
                ID hwID6 = IDHandler.createNewParentID(hwID, diffParaTable6);
                String realFieldValue = superModel.readFieldData(hwID6, diffParaField6);
                if (!checkParaValues(diffParaValue6, realFieldValue)) {
                    return false;
                }
            }
            // Logical AND over the complete triples; no parent field is read for skipped triples.
            return true;
        }
    }

    /**
     * checks whether one of the parameter groups (maximum is 5 ) matches the data values
     * of the parent tables, or whether no group is defined at all, for handling the
     * display of data fields for this node.
     */
    private boolean checkAddControl(ID id, int idLevel, int rowNr) {

        // Prepare the right side for the actual hardware level

        String diffPara1Type1  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Type1");
        // Five groups of up to six triples each are read for the row; missing description values
        // are expected as "" since they are compared with equals below.
        String diffPara1Field1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Field1");
        String diffPara1Value1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Value1");
        String diffPara1Type2  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Type2");
        String diffPara1Field2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Field2");
        String diffPara1Value2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Value2");
        String diffPara1Type3  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Type3");
        String diffPara1Field3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Field3");
        String diffPara1Value3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Value3");
        String diffPara1Type4  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Type4");
        String diffPara1Field4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Field4");
        String diffPara1Value4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Value4");
        String diffPara1Type5  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Type5");
        String diffPara1Field5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Field5");
        String diffPara1Value5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Value5");
        String diffPara1Type6  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Type6");
        String diffPara1Field6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Field6");
        String diffPara1Value6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara1Value6");

        String diffPara2Type1  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Type1");
        String diffPara2Field1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Field1");
        String diffPara2Value1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Value1");
        String diffPara2Type2  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Type2");
        String diffPara2Field2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Field2");
        String diffPara2Value2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Value2");
        String diffPara2Type3  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Type3");
        String diffPara2Field3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Field3");
        String diffPara2Value3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Value3");
        String diffPara2Type4  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Type4");
        String diffPara2Field4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Field4");
        String diffPara2Value4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Value4");
        String diffPara2Type5  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Type5");
        String diffPara2Field5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Field5");
        String diffPara2Value5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Value5");
        String diffPara2Type6  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Type6");
        String diffPara2Field6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Field6");
        String diffPara2Value6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara2Value6");

        String diffPara3Type1  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Type1");
        String diffPara3Field1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Field1");
        String diffPara3Value1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Value1");
        String diffPara3Type2  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Type2");
        String diffPara3Field2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Field2");
        String diffPara3Value2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Value2");
        String diffPara3Type3  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Type3");
        String diffPara3Field3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Field3");
        String diffPara3Value3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Value3");
        String diffPara3Type4  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Type4");
        String diffPara3Field4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Field4");
        String diffPara3Value4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Value4");
        String diffPara3Type5  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Type5");
        String diffPara3Field5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Field5");
        String diffPara3Value5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Value5");
        String diffPara3Type6  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Type6");
        String diffPara3Field6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Field6");
        String diffPara3Value6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara3Value6");

        String diffPara4Type1  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Type1");
        String diffPara4Field1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Field1");
        String diffPara4Value1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Value1");
        String diffPara4Type2  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Type2");
        String diffPara4Field2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Field2");
        String diffPara4Value2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Value2");
        String diffPara4Type3  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Type3");
        String diffPara4Field3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Field3");
        String diffPara4Value3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Value3");
        String diffPara4Type4  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Type4");
        String diffPara4Field4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Field4");
        String diffPara4Value4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Value4");
        String diffPara4Type5  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Type5");
        String diffPara4Field5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Field5");
        String diffPara4Value5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Value5");
        String diffPara4Type6  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Type6");
        String diffPara4Field6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Field6");
        String diffPara4Value6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara4Value6");

        String diffPara5Type1  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Type1");
        String diffPara5Field1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Field1");
        String diffPara5Value1 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Value1");
        String diffPara5Type2  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Type2");
        String diffPara5Field2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Field2");
        String diffPara5Value2 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Value2");
        String diffPara5Type3  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Type3");
        String diffPara5Field3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Field3");
        String diffPara5Value3 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Value3");
        String diffPara5Type4  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Type4");
        String diffPara5Field4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Field4");
        String diffPara5Value4 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Value4");
        String diffPara5Type5  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Type5");
        String diffPara5Field5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Field5");
        String diffPara5Value5 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Value5");
        String diffPara5Type6  = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Type6");
        String diffPara5Field6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Field6");
        String diffPara5Value6 = ConfigDescription.getHWFieldValue(idLevel, rowNr,"DifPara5Value6");

        // Tracks which groups are entirely without field names; addControl collects an OR over the
        // groups that do have one.
        boolean parameter1CheckEmpty = false;
        boolean parameter2CheckEmpty = false;
        boolean parameter3CheckEmpty = false;
        boolean parameter4CheckEmpty = false;
        boolean parameter5CheckEmpty = false;
        boolean addControl = false;

        // A group counts as present when at least one of its six Field entries is non-empty; its
        // triples are then checked together and all complete ones must match.
        if (    diffPara1Field1.equals("") && diffPara1Field2.equals("") &&
                diffPara1Field3.equals("") && diffPara1Field4.equals("") &&
                diffPara1Field5.equals("") && diffPara1Field6.equals("")) {
            parameter1CheckEmpty = true;
        } else {
            // Using |= means one matching group is enough to show the row. Example: group 1 fails
            // and group 2 matches, so the row is shown.
            addControl |= checkDifParaValues(this,id,diffPara1Type1,diffPara1Field1,diffPara1Value1,
                                                    diffPara1Type2,diffPara1Field2,diffPara1Value2,
                                                    diffPara1Type3,diffPara1Field3,diffPara1Value3,
                                                    diffPara1Type4,diffPara1Field4,diffPara1Value4,
                                                    diffPara1Type5,diffPara1Field5,diffPara1Value5,
                                                    diffPara1Type6,diffPara1Field6,diffPara1Value6);
        }

        if (diffPara2Field1.equals("") && diffPara2Field2.equals("") && 
            diffPara2Field3.equals("") && diffPara2Field4.equals("") &&
            diffPara2Field5.equals("") && diffPara2Field6.equals("")) {
            parameter2CheckEmpty = true;
        } else {
            // Group 2 is evaluated even when group 1 already matched; the result can only stay
            // true from here on.
            addControl |= checkDifParaValues(this,id,diffPara2Type1,diffPara2Field1,diffPara2Value1,
                                                    diffPara2Type2,diffPara2Field2,diffPara2Value2,
                                                    diffPara2Type3,diffPara2Field3,diffPara2Value3,
                                                    diffPara2Type4,diffPara2Field4,diffPara2Value4,
                                                    diffPara2Type5,diffPara2Field5,diffPara2Value5,
                                                    diffPara2Type6,diffPara2Field6,diffPara2Value6);
        }

        if (diffPara3Field1.equals("") && diffPara3Field2.equals("") &&
            diffPara3Field3.equals("") && diffPara3Field4.equals("") &&
            diffPara3Field5.equals("") && diffPara3Field6.equals("")) {
            parameter3CheckEmpty = true;
        } else {
              // Group 3, combined into the same OR.
              addControl |= checkDifParaValues(this,id,diffPara3Type1,diffPara3Field1,diffPara3Value1,
                                                      diffPara3Type2,diffPara3Field2,diffPara3Value2,
                                                      diffPara3Type3,diffPara3Field3,diffPara3Value3,
                                                      diffPara3Type4,diffPara3Field4,diffPara3Value4,
                                                      diffPara3Type5,diffPara3Field5,diffPara3Value5,
                                                      diffPara3Type6,diffPara3Field6,diffPara3Value6);
        }

        if (diffPara4Field1.equals("") && diffPara4Field2.equals("") && 
            diffPara4Field3.equals("") && diffPara4Field4.equals("") && 
            diffPara4Field5.equals("") && diffPara4Field6.equals("")) {
            parameter4CheckEmpty = true;
        } else {
            // Group 4, combined into the same OR.
            addControl |= checkDifParaValues(this,id,diffPara4Type1,diffPara4Field1,diffPara4Value1,
                                                    diffPara4Type2,diffPara4Field2,diffPara4Value2,
                                                    diffPara4Type3,diffPara4Field3,diffPara4Value3,
                                                    diffPara4Type4,diffPara4Field4,diffPara4Value4,
                                                    diffPara4Type5,diffPara4Field5,diffPara4Value5,
                                                    diffPara4Type6,diffPara4Field6,diffPara4Value6);
        }


        if (diffPara5Field1.equals("") && diffPara5Field2.equals("") &&
            diffPara5Field3.equals("") && diffPara5Field4.equals("") && 
            diffPara5Field5.equals("") && diffPara5Field6.equals("")) {
            parameter5CheckEmpty = true;
        } else {
            // Group 5, combined into the same OR.
            addControl |= checkDifParaValues(this,id,diffPara5Type1,diffPara5Field1,diffPara5Value1,
                                                    diffPara5Type2,diffPara5Field2,diffPara5Value2,
                                                    diffPara5Type3,diffPara5Field3,diffPara5Value3,
                                                    diffPara5Type4,diffPara5Field4,diffPara5Value4,
                                                    diffPara5Type5,diffPara5Field5,diffPara5Value5,
                                                    diffPara5Type6,diffPara5Field6,diffPara5Value6);
        }

        // A row with no group at all is shown unconditionally; if at least one group exists and
        // none match, the row is hidden.
        if (parameter1CheckEmpty && parameter2CheckEmpty && parameter3CheckEmpty && parameter4CheckEmpty && 
            parameter5CheckEmpty) {
            addControl = true;
        }

        return addControl;
    }

    /**
     * some checks and inserts etc.
     *  delegated to the handler of the hardware level
     */
    public String calcParameterSpecial(ID hwID, String fieldname, String value) {

        // Null is returned when the ID matches no level below.
        String newValue = null;

        if (IDHandler.isSystemID(hwID)) {
            // Port is tested before module here, unlike the other dispatch methods; only the first
            // matching level is used. The core handler is called without the ID.
            newValue = _systemHandler.calcParameterSpecial(hwID, fieldname, value);
        } else if (IDHandler.isCoreID(hwID)) {
            newValue = _coreHandler.calcParameterSpecial(fieldname, value);
        } else if (IDHandler.isPortID(hwID)) {
            newValue = _portHandler.calcParameterSpecial(hwID, fieldname, value);
        } else if (IDHandler.isModuleID(hwID)) {
            newValue = _moduleHandler.calcParameterSpecial(hwID, fieldname, value);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            newValue = _superdeviceHandler.calcParameterSpecial(hwID, fieldname, value);
        } else if (IDHandler.isDeviceID(hwID)) {
            newValue = _deviceHandler.calcParameterSpecial(hwID, fieldname, value);
        } else if (IDHandler.isSignalID(hwID)) {
            newValue = _signalHandler.calcParameterSpecial(hwID, fieldname, value);
        } 
        return newValue;
    }

    public boolean isExisting(ID hwID) {
        // Existence is decided by ConfigData alone, regardless of level.
        return _configData.isExisting(hwID);
    }

    public String getLabel(ID hwID) {
        // Same names as getLevelName, but derived from the ID's level tests; an ID of no known
        // level gives null.
        String type = null;
        if (IDHandler.isSystemID(hwID)) {
            type = "System";
        } else if (IDHandler.isCoreID(hwID)) {
            type = "Core";
        } else if (IDHandler.isModuleID(hwID)) {
            type = "Module";
        } else if (IDHandler.isPortID(hwID)) {
            type = "Port";
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            type = "Superdevice";
        } else if (IDHandler.isDeviceID(hwID)) {
            type = "Device";
        } else if (IDHandler.isSignalID(hwID)) {
            type = "Signal";
        }
        return type;
    }

    public String[][] create(ID parentID, int specificNr) {
        /*******************************************************************************
         * creates all entries for the Config Data Model
         * depending on the type of the hw object
         * return field table with all fields according to HW hierarchy
         * @param parentID : ID of container, null for the system
         * @param specificNr : number of the new child, 0 for the next free number
         * @return data field table with initial values
         *******************************************************************************/

        ID newID;
        int idLevel;

        // With a parent, the new node goes one level below it; without one, the fixed system ID at
        // level 0 is used.
        if (parentID != null) {
            int deviceCounter  = 0;
            ID[] childs = _configData.getChildIDs(parentID);
            for (ID child : childs) {
                // Scans every existing child and keeps the highest number it holds at the child
                // level (parent level plus one), so gaps in numbering are not reused.
                deviceCounter = Math.max(deviceCounter, child.getSpecLogNr(IDHandler.getLevel(parentID) + 1));
            }

            // Number 0 asks for the highest existing child number plus one. Example: children 1, 2
            // and 4 give child 5.
            if (specificNr == 0) {
                if (deviceCounter == 0) {
                    newID = IDHandler.createNewChildID(parentID, 1);
                } else {
                    newID = IDHandler.createNewChildID(parentID, (deviceCounter+1));
                }
            } else {
                // A caller-given number is used as is; it is not checked against existing children
                // here.
                newID = IDHandler.createNewChildID(parentID, specificNr);
            }
            idLevel = IDHandler.getLevel(parentID) + 1;
        } else {
            newID = CommonSystemHandler.ID;
            idLevel =  0;
        }

        String[] fieldnames = null;
        String[] defaultValues = null;

        try {
            // Names and defaults are both built from ConfigDescription rows for the level; if
            // either call throws IOException the exception is dropped and the arrays remain as
            // assigned so far.
            fieldnames = getDefaultFieldnames(idLevel);
            defaultValues = getDefaultValues(newID, idLevel);
        } catch (IOException e) {
        }

        // The result is only returned, not stored; this method does not write the new entry into
        // ConfigData.
        String[][] newFields = ConfigData.createFieldArray(fieldnames, defaultValues);

        // Remembered so a caller can learn which ID the returned fields belong to via
        // getLastIDCreated.
        _lastIDCreated = newID;
        return newFields;
    }

    public ID getLastIDCreated() {
        return _lastIDCreated;
    }

    public String[] getDefaultValues(ID id, int idLevel) throws IOException {
        // One default per ConfigDescription row, in row order, so the array lines up index for
        // index with getDefaultFieldnames for the same level.
        int rowCount = ConfigDescription.getHWRowCount(idLevel);
        String[] defaultValues = new String[rowCount];

        for (int i=0; i < rowCount; i++) {
            // Parent field values are read for the given ID, so defaults can differ between two
            // nodes of the same level.
            defaultValues[i] = getDefaultValue(id, idLevel, i);
        }
        return defaultValues;
    }

    public  String[] getDefaultFieldnames(int idLevel) throws IOException {

        // Reads the Name column for every row of the level, in the same order as getDefaultValues.
        int rowCount = ConfigDescription.getHWRowCount(idLevel);
       String[] fieldnames = new String[rowCount];

       for (int i=0; i < rowCount; i++) {
          fieldnames[i] = ConfigDescription.getHWFieldValue(idLevel, i, "Name");
       }

       return fieldnames;
    }

    public boolean hasFieldRightInheritStatus(String actualLevelname,
            String actualFieldName, String inheritLevelname,
            String inheritFieldname) {

        boolean retVal = false;
        // The level is found from its name, then the field's InheritTab and InheritField columns
        // must equal the given level name and field name; a null in either column gives false.
        int level = IDHandler.getNameLevel(actualLevelname);
        String inheritT = ConfigDescription.getHWFieldValueByKey(level, "Name",
                actualFieldName, "InheritTab");
        String inheritF = ConfigDescription.getHWFieldValueByKey(level, "Name",
                actualFieldName, "InheritField");
        if (inheritT != null && inheritF != null
                && inheritT.equals(inheritLevelname)
                && inheritF.equals(inheritFieldname)) {
            retVal = true;
        }

        return retVal;
    }

    public String readFieldData(ID hwID, String fieldname) {
        // Reads the current stored value of one field of the node from the shared ConfigData.
        return _configData.readSingleFieldValue(hwID, fieldname);
    }

    public String readFieldInheritField(ID hwID, String fieldname) {
        // Returns the InheritField column of the row whose Name equals fieldname at the ID's
        // level.
        int idLevel = IDHandler.getLevel(hwID);
        String retVal = ConfigDescription.getHWFieldValueByKey(idLevel, "Name",
                fieldname, "InheritField");
        return retVal;
    }

    public String readFieldInheritTable(ID hwID, String fieldname) {
        // Returns the InheritTab column of the row whose Name equals fieldname at the ID's level.
        int idLevel = IDHandler.getLevel(hwID);
        String retVal = ConfigDescription.getHWFieldValueByKey(idLevel, "Name",
                fieldname, "InheritTab");
        return retVal;
    }

    public String[] readRealRepertoireKeyValues(ID hwID, String type1, String key1, String type2, String key2, String type3, String key3, String type4, String key4 ) {

        // Up to four parent field values; a pair with an empty type or key leaves its slot null.
        // Example: only type1/key1 set gives {value, null, null, null}.
        String[] values = new String[4];

        if (!type1.equals("") && !key1.equals("")) {
            // The parent node is derived from hwID and the table type, and the key names the field
            // read from it.
            ID parentID = IDHandler.createNewParentID(hwID, type1);
            values[0] = _configData.readSingleFieldValue(parentID, key1);
        }
        if (!type2.equals("") && !key2.equals("")) {
            ID parentID = IDHandler.createNewParentID(hwID, type2);
            values[1] = _configData.readSingleFieldValue(parentID, key2);
        }
        if (!type3.equals("") && !key3.equals("")) {
            ID parentID = IDHandler.createNewParentID(hwID, type3);
            values[2] = _configData.readSingleFieldValue(parentID, key3);
        }
        if (!type4.equals("") && !key4.equals("")) {
            ID parentID = IDHandler.createNewParentID(hwID, type4);
            values[3] = _configData.readSingleFieldValue(parentID, key4);
        }
        return values;
    }

    public String createTreeNodeText(ID hwID) {
        String text = null;
        // Dispatches by level in the same order as getQualifiedHWText; system and core handlers
        // are called without the ID, and an unknown level returns null.
        if (IDHandler.isSystemID(hwID)) {
            text = _systemHandler.createTreeNodeText();
        } else if (IDHandler.isCoreID(hwID)) {
            text = _coreHandler.createTreeNodeText();
        } else if (IDHandler.isModuleID(hwID)) {
            text = _moduleHandler.createTreeNodeText(hwID);
        } else if (IDHandler.isPortID(hwID)) {
            text = _portHandler.createTreeNodeText(hwID);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            text = _superdeviceHandler.createTreeNodeText(hwID);
        } else if (IDHandler.isDeviceID(hwID)) {
            text = _deviceHandler.createTreeNodeText(hwID);
        } else if (IDHandler.isSignalID(hwID)) {
            text = _signalHandler.createTreeNodeText(hwID);
        }
        return text;
    }

    public String createDataSheetTitleText(ID hwID) {
        String text = null;
        // Same dispatch pattern as createTreeNodeText; only the first matching level is used.
        if (IDHandler.isSystemID(hwID)) {
            text = _systemHandler.createDataSheetTitleText();
        } else if (IDHandler.isCoreID(hwID)) {
            text = _coreHandler.createDataSheetTitleText();
        } else if (IDHandler.isModuleID(hwID)) {
            text = _moduleHandler.createDataSheetTitleText(hwID);
        } else if (IDHandler.isPortID(hwID)) {
            text = _portHandler.createDataSheetTitleText(hwID);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            text = _superdeviceHandler.createDataSheetTitleText(hwID);
        } else if (IDHandler.isDeviceID(hwID)) {
            text = _deviceHandler.createDataSheetTitleText(hwID);
        } else if (IDHandler.isSignalID(hwID)) {
            text = _signalHandler.createDataSheetTitleText(hwID);
        } 
        return text;
    }

    public String createToolTipText(ID hwID, String[][] fields) {

        int idLevel = IDHandler.getLevel(hwID);

        // Core, module and superdevice IDs return an alias read through a handler; signals get an
        // HTML table; every other level gets null.
        if (IDHandler.isCoreID(hwID)) {
            return _coreHandler.readAlias();
        } else if (IDHandler.isModuleID(hwID)) {
            return  _moduleHandler.readAlias(hwID);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            return  _moduleHandler.readAlias(hwID);
        } else if (IDHandler.isSignalID(hwID)) {
            // Builds an HTML table by string concatenation, one row per field of the given [name,
            // value] array.
            String toolTipText = "<html>" + "<TABLE border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"1\">";
            for (String[] field : fields) {
                String value = field[1];
                String fieldname = field[0];
                // An empty value is shown as "..." so the row still has visible content.
                if (value.equals("") ) {
                    value = "...";
                }

                String label = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
                // A field is left out of the table when InvisibleInDataSheet converts to true,
                // when it has no ControlType, or when its ControlType is "Seperator" (spelled as
                // in the description data).
                boolean invisible = LittleHelpers.convertStringToBoolean(ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "InvisibleInDataSheet"));
                String controlType = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "ControlType");

                if (!invisible && controlType != null && !controlType.equals("Seperator")) {
                    toolTipText += "<TR valign=\"center\" align=\"left\">";
                    // The label comes from the Label column of the field's row, not from the field
                    // name.
                    toolTipText += "<td>" + "<em>" + label + "</em>" + "</td>";
                    toolTipText += "<TD>" + value + "</TD>";
                    toolTipText += "</TR>";
                }
            }
            // Closes the table and html tags before returning.
            return (toolTipText += "</TABLE></html>");
        } 
        return null;
    }

    /**
     * write int data to the data model
     * @param hwID id of table to get the field to write the  data
     * @param fieldname Name of field which has the data
     * @param fieldData data to write
     */
    public void writeFieldData(ID hwID, String fieldname, int fieldData) {
      // Stores the int as its decimal text, e.g. 42 becomes "42".
      this.writeFieldData(hwID, fieldname, String.valueOf(fieldData));
    }

    public void writeFieldData(ID hwID, String fieldname, boolean fieldData) {
        // Stores "true" or "false", the form String.valueOf gives for a boolean.
        writeFieldData(hwID, fieldname, String.valueOf(fieldData));
    }

    /**
     * write String data to the data model
     * @param hwID id of table to get the field to write the  data
     * @param fieldname Name of field which has the data
     * @param fieldData data to write
     */
    public void writeFieldData(ID hwID, String fieldname, String fieldData) {

        // All three writeFieldData overloads end here; the value is written to ConfigData without
        // any format check.
        _configData.writeSingleFieldValue(hwID, fieldname, fieldData);
    }

    
    public ID createID(int boxNr, int slotNr, int portNr, int dallisDeviceNr, boolean target, int signalNr) {

        // Positions passed to setSpecLogNr below are 1 to 3 for the parts copied from a port ID,
        // 4, 5 for the device and 6 for the signal; 4 starts as 0 from the constructor argument.
        ID newID = new ID(1, boxNr, slotNr, portNr, 0, dallisDeviceNr, signalNr);

        // A signal or device number forces position 4 to 1.
        if ((signalNr > 0) || (dallisDeviceNr > 0)) {
            newID.setSpecLogNr(4, 1);
        }

        // Only requests with a signal number are resolved further and checked for existence;
        // without one the built ID is returned unchecked.
        if (signalNr > 0) {
            // A port number of 0 is replaced by 1 before the port lookup.
            if (IDHandler.getIDPortNr(newID) == 0) {
                newID.setSpecLogNr(3, 1);
            }

            // get the id of the port
            ID portID = IDHandler.toPortID(newID);
            // A missing port ends the lookup with null.
            if (!isExisting(portID)) {
                return null;
            }

            ID superdeviceID  = IDHandler.toSuperdeviceID(newID);
            // If no superdevice exists at the given port, the request may refer to the secondary
            // port of a redundant pair: the ID is moved to the partner port, copying positions 1
            // to 3, and must then exist there.
            if (!isExisting(superdeviceID)) {   // MA can be attached at the second port of a redundant port.
                if (!_portHandler.isRedundant(portID)) {
                    return null;
                }

                ID redundantPortID = _portHandler.readRedundantPort(portID);
                newID.setSpecLogNr(1, redundantPortID.getSpecLogNr(1));
                newID.setSpecLogNr(2, redundantPortID.getSpecLogNr(2));
                newID.setSpecLogNr(3, redundantPortID.getSpecLogNr(3));

                superdeviceID = IDHandler.toSuperdeviceID(newID);
                if (!isExisting(superdeviceID)) {
                    return null;
                }

            } else { // superdevice seems to be attached to the primary port, but MA is at secondary port -> switch secondary port in newID and in superdeviceID
                // Superdevice found, but for Dallis or raw groups on a redundant port whose
                // superdevice the Dallis handler does not report as primary, the ID is moved to
                // the partner port and rechecked.
                if (_portHandler.isRedundant(portID) && (_dallisSuperdeviceHandler.isGroup(superdeviceID) || _rawSuperdeviceHandler.isGroup(superdeviceID))) {
                    if (!_dallisSuperdeviceHandler.isRedundancyPrimary(superdeviceID)) {
                        ID redundantPortID = _portHandler.readRedundantPort(portID);
                        newID.setSpecLogNr(1, redundantPortID.getSpecLogNr(1));
                        newID.setSpecLogNr(2, redundantPortID.getSpecLogNr(2));
                        newID.setSpecLogNr(3, redundantPortID.getSpecLogNr(3));

                        superdeviceID = IDHandler.toSuperdeviceID(newID);
                        if (!isExisting(superdeviceID)) {
                            return null;
                        }
                    }
                }
            }

            // Raw groups spread a flat signal number across devices, each holding
            // superdeviceDeviceSignalCount signals.
            if (_rawSuperdeviceHandler.isGroup(superdeviceID)) {

                int newSignalNr = signalNr;
                newID.setSpecLogNr(6, newSignalNr);

                int superdeviceDeviceSignalCount = _superdeviceHandler.readDeviceSignalCount(superdeviceID); 

                // never divide by 0
                if (superdeviceDeviceSignalCount == 0) {
                    // A zero signal count per device would make the division below invalid, so the
                    // lookup ends with null.
                    return null;
                }

                int deviceMaxChannelsIN = _superdeviceHandler.readMaxChannelsIN(superdeviceID);
                int realSignalNr;
                if (target) {
                    // For targets the outputs start after the inputs, rounded up to whole devices.
                    // Example: 12 inputs, 8 signals per device: ceil(1.5) = 2 devices, offset 16,
                    // so signal 3 becomes 19.
                    double div = (double)deviceMaxChannelsIN/(double)superdeviceDeviceSignalCount;
                    int deviceNrSpecial = (int)Math.ceil(div);
                    int rest = deviceNrSpecial * superdeviceDeviceSignalCount;
                    realSignalNr = signalNr + rest;
                } else {
                    realSignalNr = signalNr;
                }

                // is the signal nr in the range of the current device?
                if (realSignalNr > superdeviceDeviceSignalCount) {
                    // Device = real number / count + 1, signal = requested number mod count.
                    // Example: count 8, target 19 gives device 3, signal 3; non-target 10 gives
                    // device 2, signal 2.
                    int newDeviceNr = ((realSignalNr/superdeviceDeviceSignalCount) + 1);
                    newID.setSpecLogNr(5,  newDeviceNr);      
                    newSignalNr = newSignalNr % superdeviceDeviceSignalCount;
                    newID.setSpecLogNr(6,  newSignalNr);

                    // A remainder of 0 means the last signal of the previous device. Example:
                    // count 8, non-target 16 first gives device 3, signal 0, then becomes device
                    // 2, signal 8.
                    if (newSignalNr == 0) { 
                        newSignalNr = superdeviceDeviceSignalCount;
                        newDeviceNr = newDeviceNr - 1; 
                        newID.setSpecLogNr(5,  newDeviceNr);      
                        newID.setSpecLogNr(6,  newSignalNr);
                    }
                } else {
                    // Numbers within the first device keep the requested signal on device 1;
                    // existence is not checked in this branch.
                    newID.setSpecLogNr(5, 1);
                }     
            } else if (_dallisSuperdeviceHandler.isGroup(superdeviceID)) {
                // Dallis groups keep the given device number; for targets the signal number is
                // moved past the inputs of that device's type.
                ID deviceID = IDHandler.toDeviceID(newID);
                if (target) {
                    // read the first virtual device
                    if (!isExisting(deviceID)) {
                        return null;
                    }

                    String deviceType = _dallisDeviceHandler.readType(deviceID);
                    DallisDeviceData ddd = DallisDeviceHandler.getDeviceDataByKey(deviceType);
                    if (ddd == null) {
                        return null;
                    }

                    // Example: a device type with 8 inputs turns target signal 2 into signal 10;
                    // an unknown type ends with null.
                    int deviceChannelsIn = DallisDeviceHandler.getChannelsIN(deviceType);
                    int newSignalNr = signalNr + deviceChannelsIn;
                    newID.setSpecLogNr(6, newSignalNr);
                }
                // The final signal ID must exist in ConfigData, otherwise null is returned.
                if (!isExisting(newID)) {
                    return null;
                }
            } else if (_localIOSuperdeviceHandler.isGroup(superdeviceID)) {
                // Local IO groups follow the same target offset pattern as Dallis groups, with
                // channel counts from the Local IO handler; the type is read through the Dallis
                // device handler.
                ID deviceID = IDHandler.toDeviceID(newID);
                if (target) {
                    // read the first virtual device
                    if (!isExisting(deviceID)) {
                        return null;
                    }

                    String deviceType = _dallisDeviceHandler.readType(deviceID);
                    if (LocalIODeviceHandler.getDeviceDataByKey(deviceType) == null) {
                        return null;
                    }

                    // The signal number is shifted by the input count of the device type before
                    // the existence check.
                    int deviceChannelsIn = _localIODeviceHandler.getChannelsIN(deviceType);
                    int newSignalNr = signalNr + deviceChannelsIn;
                    newID.setSpecLogNr(6, newSignalNr);
                }
                if (!isExisting(newID)) {
                    return null;
                }
            } else if (_compactIOSuperdeviceHandler.isGroup(superdeviceID)) {
                // Compact IO groups follow the same pattern, with the type checked against the
                // Compact IO data table.
                ID deviceID = IDHandler.toDeviceID(newID);
                if (target) {
                    // read the first virtual device
                    if (!isExisting(deviceID)) {
                        return null;
                    }

                    String deviceType = _dallisDeviceHandler.readType(deviceID);
                    if (CompactIODeviceHandler.getDeviceDataByKey(deviceType) == null) {
                        return null;
                    }

                    // Offset by the input count of the Compact IO device type, then checked for
                    // existence below.
                    int deviceChannelsIn = _compactIODeviceHandler.getChannelsIN(deviceType);
                    int newSignalNr = signalNr + deviceChannelsIn;
                    newID.setSpecLogNr(6, newSignalNr);
                }
                if (!isExisting(newID)) {
                    return null;
                }
            } else if (_powercoreSuperdeviceHandler.isGroup(superdeviceID)) {
                // Powercore groups follow the same pattern, with the type checked against the
                // Powercore data table.
                ID deviceID = IDHandler.toDeviceID(newID);
                if (target) {
                    // read the first virtual device
                    if (!isExisting(deviceID)) {
                        return null;
                    }

                    String deviceType = _dallisDeviceHandler.readType(deviceID);
                    if (PowercoreDeviceHandler.getDeviceDataByKey(deviceType) == null) {
                        return null;
                    }

                    // Offset by the input count of the Powercore device type.
                    int deviceChannelsIn = _powercoreDeviceHandler.getChannelsIN(deviceType);
                    int newSignalNr = signalNr + deviceChannelsIn;
                    newID.setSpecLogNr(6, newSignalNr);
                }
                if (!isExisting(newID)) {
                    return null;
                }
            } else if (_ravennaVirtualSuperdeviceHandler.isGroup(superdeviceID)) {
                // Ravenna virtual groups follow the same pattern, with the type checked against
                // the Ravenna virtual data table.
                ID deviceID = IDHandler.toDeviceID(newID);
                if (target) {
                    // read the first virtual device
                    if (!isExisting(deviceID)) {
                        return null;
                    }

                    String deviceType = _dallisDeviceHandler.readType(deviceID);
                    if (RavennaVirtualDeviceHandler.getDeviceDataByKey(deviceType) == null) {
                        return null;
                    }

                    // Offset by the input count of the Ravenna virtual device type.
                    int deviceChannelsIn = _ravennaVirtualDeviceHandler.getChannelsIN(deviceType);
                    int newSignalNr = signalNr + deviceChannelsIn;
                    newID.setSpecLogNr(6, newSignalNr);
                }
                if (!isExisting(newID)) {
                    return null;
                }
            }
        }
        // Groups matching none of the branches return the ID after the port and superdevice checks
        // only.
        return newID;
    }

    public ID createID(int boxNr, int slotNr, int portNr, int subIndex, boolean target, int subSubIndex, boolean subID) {

        // Second variant: subIndex and subSubIndex take the device and signal places of the
        // constructor call, and the boolean subID parameter is not read.
        ID newID = new ID(1, boxNr, slotNr, portNr, 0, subIndex, subSubIndex);
        // Slot 0 with port 0 selects the core resource matrix; its subdevice ID is built by
        // DSPDeviceHandler from box and subIndex, replacing the ID made above.
        if ((slotNr == 0) && (portNr == 0)) {
            newID = DSPDeviceHandler.createCoreResourceMatrixSubdeviceID(boxNr, subIndex);
            if (subSubIndex > 0) {
                // Target signals are offset by the device's maximum input count. Example: 16
                // inputs and subSubIndex 3 give signal 19.
                if (target) {
                    ID deviceID = IDHandler.toDeviceID(newID);
                    if (!isExisting(deviceID)) {
                        return null;
                    }
                    int outOffset = _dspDeviceHandler.readMaxChannelsIN(deviceID); 
                    int newSignalNr = subSubIndex + outOffset;
                    newID.setSpecLogNr(6, newSignalNr);
                } else {
                    int newSignalNr = subSubIndex;
                    newID.setSpecLogNr(6, newSignalNr);
                }
                // With a signal index the final ID must exist; with subSubIndex 0 the subdevice ID
                // is returned unchecked.
                if (!isExisting(newID)) {
                    return null;
                }
            }
        } else {
            // Outside the core matrix, the device position is fixed to 1 and position 4 becomes
            // subIndex + 1, so subIndex 0 maps to 1.
            newID.setSpecLogNr(5, 1);
            newID.setSpecLogNr(4, (subIndex+1));

            if (subSubIndex > 0) {
                // get the id of the port
                ID portID = IDHandler.toPortID(newID);
                // The port must exist before the superdevice is looked up.
                if (!isExisting(portID)) {
                    return null;
                }

                ID superdeviceID  = IDHandler.toSuperdeviceID(newID);
                // As in the first variant, a missing superdevice is looked for again at the
                // redundant partner port, copying positions 1 to 3 from it.
                if (!isExisting(superdeviceID)) {   // MA can be attached at the second port of a redundant port.
                    if (!_portHandler.isRedundant(portID)) {
                        return null;
                    }
                    ID redundantPortID = _portHandler.readRedundantPort(portID);
                    newID.setSpecLogNr(1, redundantPortID.getSpecLogNr(1));
                    newID.setSpecLogNr(2, redundantPortID.getSpecLogNr(2));
                    newID.setSpecLogNr(3, redundantPortID.getSpecLogNr(3));

                    superdeviceID = IDHandler.toSuperdeviceID(newID);
                    if (!isExisting(superdeviceID)) {
                        return null;
                    }
                }

                // Only DSP groups get the signal mapping and existence check; other groups return
                // the ID after the port and superdevice checks.
                if (_dspSuperdeviceHandler.isGroup(superdeviceID)) {

                    if (target) {
                        ID deviceID = IDHandler.toDeviceID(newID);
                        if (!isExisting(deviceID)) {
                            return null;
                        }
                        // Same offset rule as the core matrix branch: target signal = subSubIndex
                        // + maximum input count of the device.
                        int outOffset = _dspDeviceHandler.readMaxChannelsIN(deviceID); 
                        int newSignalNr = subSubIndex + outOffset;
                        newID.setSpecLogNr(6, newSignalNr);
                    } else {
                        int newSignalNr = subSubIndex;
                        newID.setSpecLogNr(6, newSignalNr);
                    }

                    if (!isExisting(newID)) {
                        return null;
                    }
                }
            }
        }
        return newID;
    }

    public String[] getFieldnamesWithM(ID hwID) {
        ArrayList<String> fieldnames = new ArrayList<String>();
        // Keeps, in ConfigData field order, only the node's fields whose M-Nr, M-String and
        // M-Format columns are all non-null and non-empty.
        int idLevel = IDHandler.getLevel(hwID);

        String[][] fields = _configData.getNodeFields(hwID);
        for (String[] field : fields) {
            String fieldname = field[0];
            String m_nr = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
            String m_string = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-String");
            String m_format = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");

            if (m_nr != null && m_string != null && m_format != null) {
                if (!m_nr.equals("") && !m_string.equals("") && !m_format.equals("")) {
                    fieldnames.add(fieldname);
                }
            }
        }

        // Converts the filtered list to an array; a node without such fields gives an empty array.
        String[] str_fieldnames = new String[fieldnames.size()];
        fieldnames.toArray(str_fieldnames);

        return str_fieldnames;
    }

    public boolean hasFieldnameM(ID hwID, String fieldname) {

        int idLevel = IDHandler.getLevel(hwID);
        // True only when all three M columns of the field's row are non-empty; the values are
        // compared with equals, so they are expected to be non-null here.
        String m_nr     = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
        String m_string = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-String");
        String m_format = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
        return (!m_nr.equals("") && !m_string.equals("") && !m_format.equals(""));
    }

    public String storeParameter(ID hwID, int m, byte[] data) {
        int idLevel = IDHandler.getLevel(hwID);
        // The field is the first row at the ID's level whose M-Nr matches m; no match returns null
        // without writing.
        String fieldname = getFieldname4M(hwID, m);

        if (fieldname != null) {
            String m_nr        = ConfigDescription.getHWFieldValueByKey(idLevel, "Name",  fieldname, "M-Nr");
            String m_format    = ConfigDescription.getHWFieldValueByKey(idLevel, "Name",  fieldname, "M-Format");
            String m_length    = ConfigDescription.getHWFieldValueByKey(idLevel, "Name",  fieldname, "M-Length");
            String m_special   = ConfigDescription.getHWFieldValueByKey(idLevel, "Name",  fieldname, "M-Special");
            String downloadAction = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "DownloadAction");  

            // M-Nr and M-Format must be set; the M-Nr is converted again and compared to m before
            // anything is stored.
            if (!(m_nr.equals("")) && !(m_format.equals(""))) {
                int local_m = LittleHelpers.convertFromHexString(m_nr);
                if (local_m == m) {    // Check, is this wanted M

                    String m_level = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");
                    ID newID = hwID;
                    // "Left" fields of an odd signal number are stored on the next signal.
                    // Example: signal 3 is switched to signal 4; even numbers stay.
                    if (m_level.equals("Left")) {
                        int signalLogNumber = IDHandler.getIDSignalNr(hwID);
                        if ((signalLogNumber % 2) != 0) { // switch to the left sub device
                            newID = IDHandler.createNewID(hwID, 6, signalLogNumber + 1);
                        }
                    } else if (m_level.equals("System")) {   // switch to the first core of a system
                        // "System" fields are stored on the fixed first core ID instead of the
                        // given node.
                        newID = CommonSystemHandler.FIRST_CORE_ID;
                    }

                    // Decoding uses the switched ID, so special handlers see the node that will
                    // receive the value.
                    String value = getMFormattedValue(newID, fieldname, m_special, m_format, m_length, data);

                    String controlType = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "ControlType");
                    // For text field control types, characters rejected by
                    // ConfigVersion.replaceForbiddenChars are replaced before storing.
                    if (controlType.equals("TextField") || controlType.equals("TextFieldFixed")) {
                        value = ConfigVersion.replaceForbiddenChars(value);
                    }

                    // store when a value was found by m
                    if (isExisting(newID) && (value != null)) {
                        writeFieldData(newID, fieldname, value);
                        // After the write, fields flagged with DownloadAction notify the level
                        // handler of the new value.
                        if (LittleHelpers.convertStringToBoolean(downloadAction)) {
                            triggerDownloadAction(newID, fieldname, value);
                        }
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private void triggerDownloadAction(ID id, String fieldname, String value) {
        // Only system, core, device and signal levels forward the action; other levels do nothing.
        if (IDHandler.isSystemID(id)) {
            _systemHandler.triggerDownloadAction(fieldname, value);
        } else if (IDHandler.isCoreID(id)) {
            _coreHandler.triggerDownloadAction(fieldname, value);
        } else if (IDHandler.isDeviceID(id)) {
            _deviceHandler.triggerDownloadAction(id, fieldname, value);
        } else if (IDHandler.isSignalID(id)) {
            _signalHandler.triggerDownloadAction(id, fieldname, value);
        }
    }

    private static String getFieldname4M(ID hwID, int m) {
        // Resolves the level from the ID, then uses the same row search as the public overload.
        int level = IDHandler.getLevel(hwID);
        return getFieldname4M(m, level);
    }

    public static String getFieldname4M(int m, int level) {
        // Scans rows in order and returns the Name of the first row whose M-Nr, converted by
        // convertFromHexString, equals m; rows with an empty M-Nr are skipped and no match gives
        // null.
        int rowCount = ConfigDescription.getHWRowCount(level);

        for (int i = 0; i < rowCount; i++) {
            String m_nr = ConfigDescription.getHWFieldValue(level, i, "M-Nr");
            if (!m_nr.equals("")) {
                int local_m = LittleHelpers.convertFromHexString(m_nr);
                if (local_m == m) {
                    return ConfigDescription.getHWFieldValue(level, i, "Name");
                }
            }
        }
        return null;
    }

    private static String getLabel4M(ID hwID, int m) {
        // Resolves the level from the ID, then uses the same row search as the public overload.
        int level = IDHandler.getLevel(hwID);
        return getLabel4M(m, level);
    }

    public static String getLabel4M(int m, int level) {
        // Same search as getFieldname4M but returns the Label column; an existing row may still
        // have an empty label.
        int rowCount = ConfigDescription.getHWRowCount(level);

        for (int i = 0; i < rowCount; i++) {
            String m_nr = ConfigDescription.getHWFieldValue(level, i, "M-Nr");
            if (!m_nr.equals("")) {
                int local_m = LittleHelpers.convertFromHexString(m_nr);
                if (local_m == m) {
                    return ConfigDescription.getHWFieldValue(level, i, "Label");
                }
            }
        }
        return null;
    }

    public String getChangedParameter(ID hwID, String fieldname, int idLevel, byte[] data) {

        // check if the field is existing
        if (fieldname != null) {
            // The locally stored value is read first to compare it with the decoded incoming data.
            String localValue  = readFieldData(hwID, fieldname);

            String m_nr        = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
            String m_format    = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
            String m_length    = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Length");
            String m_special   = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Special");

            // Without M-Nr or M-Format the field cannot be decoded and null is returned.
            if (!m_nr.equals("") && !m_format.equals("")) {
                String remoteValue = getMFormattedValue(hwID, fieldname, m_special, m_format, m_length, data);

                if (remoteValue == null) {
                    return null;
                }
                // Null means either decoding failed or the incoming value equals the stored one;
                // only a differing value is returned.
                if (localValue.equals(remoteValue)) {
                   return null;
                }
                return remoteValue;
            }
        }
        return null;
    }

    public String getMFormattedValue(ID hwID, String fieldname,
                                     String m_special, String m_format,
                                     String m_length, byte[] data) {

        String remoteValue = "";

        // Fields flagged M-Special are decoded by the level handler; other formats are decoded
        // here.
        if (LittleHelpers.convertStringToBoolean(m_special)) {
            remoteValue = calcParameterSpecial(hwID, fieldname, data);
        } else if (m_format.equals("Gda")) {
            // A GDA of -1 gives an empty value; any other is converted to an ID and then to its
            // text form.
            int gda = NetByteCon.toInt(data);
            if (gda == -1) {
                remoteValue = "";
            } else {
                remoteValue = IDHandler.convertID2Text(getIDHandler().convert2ID(gda));
            }
        } else if (m_format.equals("IP")) {
                // IP values are stored as the signed decimal text of the 32-bit integer read from
                // the data.
                remoteValue = String.valueOf(NetByteCon.toInt(data));
        } else {
            // M-Length gives the bit width for Int and UInt and the byte length for String;
            // Integer.parseInt throws NumberFormatException on non-numeric text.
            int length = Integer.parseInt(m_length);
            if (m_format.equals("Int")) {
                if (length == 8) {
                  // 8-bit values are read unsigned from the first byte. Example: byte 0xFF gives
                  // "255".
                  int val = data[0] & 0xFF;
                  remoteValue = Integer.toString(val);
                } else if (length == 16) {
                    remoteValue = String.valueOf(NetByteCon.toShort(data));
                } else if (length == 32) {
                    remoteValue = String.valueOf(NetByteCon.toInt(data));
                }
            } else if (m_format.equals("UInt")) {
                if (length == 16) {
                    // Unsigned reads keep large values positive for 16 and 32 bits.
                    remoteValue = String.valueOf(NetByteCon.toUShort(data));
                } else if (length == 32) {
                    remoteValue = String.valueOf(NetByteCon.toUInt(data));
                }
            } else if (m_format.equals("String")) {
                // A format or length not handled above leaves the value as "".
                remoteValue = convertStringfromData(data, length);
            }
        }
        // Trimming removes leading and trailing whitespace and control characters, including the
        // zero characters left by convertStringfromData.
        return remoteValue != null ? remoteValue.trim() : null;
    }

    private String convertStringfromData(byte[] data, int length) {
        // A length of -1 means the whole array; a larger length is cut to the array size.
        if (length == -1) {
            length = data.length;
        }
        if (length > data.length) {
            length = data.length;
        }
        byte[] bytes = new byte[length];
        // Copies up to the first zero byte; the rest of the buffer stays zero. Example:
        // {'A','B',0,'C'} gives "AB" plus two zero characters, which the caller's trim removes.
        for (int i=0; i<length; i++)  {
            if (data[i] == 0) {
                break;
            }
            bytes[i] = data[i];
        }
        String value = "";

        try {
            // Decodes with ISO-8859-15; if the charset is unsupported the exception is dropped and
            // "" is returned.
            value = new String(bytes,"ISO-8859-15");
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }

    private String calcParameterSpecial(ID hwID, String fieldname,  byte[] data) {
        // Byte-array variant used by getMFormattedValue; it has no port branch, so port IDs and
        // unknown levels give null.
        if (IDHandler.isSystemID(hwID)) {
            return _systemHandler.calcParameterSpecial(fieldname, data);
        } else if (IDHandler.isCoreID(hwID)) {
            return _coreHandler.calcParameterSpecial(fieldname, data);
        } else if (IDHandler.isModuleID(hwID)) {
            return _moduleHandler.calcParameterSpecial(hwID, fieldname, data);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            return _superdeviceHandler.calcParameterSpecial(hwID, fieldname, data);
        } else if (IDHandler.isDeviceID(hwID)) {
            return _deviceHandler.calcParameterSpecial(hwID, fieldname, data);
        } else if (IDHandler.isSignalID(hwID)) {
            return _signalHandler.calcParameterSpecial(hwID, fieldname, data);
        }
        return null;
    }

    /**
     * Helper to repair the config data model
     * @param hwID id of the table to repair
     * @param fieldname fieldname of the field which has to be created
     */
    public String createFieldData(ID hwID, String fieldname) throws IOException {
        // Dispatches to the level handler to build one missing field value; device IDs return null
        // without delegating.
        if (IDHandler.isSystemID(hwID)) {
            return _systemHandler.createFieldData(hwID, fieldname);
        } else if (IDHandler.isCoreID(hwID)) {
            return _coreHandler.createFieldData(fieldname);
        } else if (IDHandler.isModuleID(hwID)) {
            return _moduleHandler.createFieldData(hwID, fieldname);
        } else if (IDHandler.isPortID(hwID)) {
            return _portHandler.createFieldData(hwID, fieldname);
        } else if (IDHandler.isSuperdeviceID(hwID)) {
            return _superdeviceHandler.createFieldData(hwID, fieldname);
        } else if (IDHandler.isDeviceID(hwID)) {
            return null;
        } else if (IDHandler.isSignalID(hwID)) {
            return _signalHandler.createFieldData(hwID, fieldname);
        } 
        return null;
    }

    public  void processCompleteUploadConfig() {
        // Forwards to the common superdevice handler only; no other handler is told that an upload
        // is complete.
        _superdeviceHandler.processCompleteUploadConfig();
    }  

    public CommonSystemHandler getSystemHandler() {
        // The getters return the handlers created in the constructor; they are final and never
        // replaced.
        return _systemHandler;
    }

    public CommonCoreHandler getCoreHandler() {
        return _coreHandler;
    }

    public CommonModuleHandler getModuleHandler() {
        return _moduleHandler;
    }

    public CommonPortHandler getPortHandler() {
        return _portHandler;
    }

    public CommonSuperdeviceHandler getSuperdeviceHandler() {
        return _superdeviceHandler;
    }

    public DallisSuperdeviceHandler getDallisSuperdeviceHandler() {
        return _dallisSuperdeviceHandler;
    }

    public RawSuperdeviceHandler getRawSuperdeviceHandler() {
        return _rawSuperdeviceHandler;
    }

    public RavennaSuperdeviceHandler getRavennaSuperDeviceHandler() {
        return _ravennaSuperDeviceHandler;
    }
    
    public SPSSuperdeviceHandler getSPSSuperDeviceHandler() {
        return _spsSuperDeviceHandler;
    }

    public DSPSuperdeviceHandler getDspSuperdeviceHandler() {
        return _dspSuperdeviceHandler;
    }

    public CommonDeviceHandler getDeviceHandler() {
        return _deviceHandler;
    }

    public DallisDeviceHandler getDallisDeviceHandler() {
        return _dallisDeviceHandler;
    }

    public RawDeviceHandler getRawDeviceHandler() {
        return _rawDeviceHandler;
    }

    public DSPDeviceHandler getDspDeviceHandler() {
        return _dspDeviceHandler;
    }

    public CommonSignalHandler getSignalHandler() {
        return _signalHandler;
    }

    public  DallisSignalHandler getDallisSignalHandler() {
        return _dallisSignalHandler;
    }

    public RawSignalHandler getRawSignalHandler() {
        return _rawSignalHandler;
    }

    public DSPSignalHandler getDspSignalHandler() {
        return _dspSignalHandler;
    }

    public LocalIODeviceHandler getLocalIODeviceHandler() {
        return _localIODeviceHandler;
    }

    public LocalIOSuperdeviceHandler getLocalIOSuperdeviceHandler() {
        return _localIOSuperdeviceHandler;
    }

    public LocalIOSignalHandler getLocalIOSignalHandler() {
        return _localIOSignalHandler;
    }

    public CompactIODeviceHandler getCompactIODeviceHandler() {
        return _compactIODeviceHandler;
    }

    public CompactIOSuperdeviceHandler getCompactIOSuperdeviceHandler() {
        return _compactIOSuperdeviceHandler;
    }

    public CompactIOSignalHandler getCompactIOSignalHandler() {
        return _compactIOSignalHandler;
    }
    
    public PowercoreDeviceHandler getPowercoreDeviceHandler() {
        return _powercoreDeviceHandler;
    }
    

    public PowercoreSuperdeviceHandler getPowercoreSuperdeviceHandler() {
        return _powercoreSuperdeviceHandler;
    }
    
    public PowercoreSignalHandler getPowercoreSignalHandler() {
        return _powercoreSignalHandler;
    }

    public RavennaVirtualSuperdeviceHandler getRavennaVirtualSuperdeviceHandler() {
        return _ravennaVirtualSuperdeviceHandler;
    }
    
    public RavennaVirtualDeviceHandler getRavennaVirtualDeviceHandler() {
        return _ravennaVirtualDeviceHandler;
    }
    
    public RavennaVirtualSignalHandler getRavennaVirtualSignalHandler () {
        return _ravennaVirtualSignalHandler;
    }

    /**
     * Indexes a hardware data table by getKey(); with duplicate keys the later entry replaces the
     * earlier one, as HashMap.put does.
     */
    public static HashMap<String, CommonHardwareData> createKeyBasedHashMapOfHardwareDataTable(CommonHardwareData[] table) {
        HashMap<String, CommonHardwareData > result = new HashMap<String, CommonHardwareData>();
        for (CommonHardwareData data:table) {
            result.put(data.getKey(), data);
        }
        return result;
    }
}

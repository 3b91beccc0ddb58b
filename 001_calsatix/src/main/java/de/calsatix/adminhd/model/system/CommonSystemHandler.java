/*
 * Manages the single system-level entry of the hardware configuration: its type field, kept in the
 * super model's field data under the fixed system ID, and an HLSD network index kept only in this
 * object. The type drives the isNova73, isNova37, isMC and isMC36 checks that isAllowedInSystem
 * combines. Preset builders create a micro core and fixed modules under FIRST_CORE_ID.
 * getInvalidHardwarefromTree walks modules, superdevices and devices, deletes those whose type key
 * has no known data, and reports them in an InvalidHwDB.
 */
package de.calsatix.adminhd.model.system;

import de.calsatix.adminhd.controller.remote.schedulables.config.hw.InvalidHardwareItem;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.InvalidHwDB;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SuperdeviceData;

public final class CommonSystemHandler extends ModelBase {

    //	CN = "Coral Name"
    public static final String TEXT_MC = "mc\u00B2";
    public static final String TEXT_MC_36 = "mc\u00B236";
    public static final String TEXT_MC_56 = "mc\u00B256MK2";
    public static final String TEXT_MC_56_MK3 = "mc\u00B256MK3";
    public static final String TEXT_MC_96 = "mc\u00B296";
    public static final String TEXT_NOVA_73 = "Nova73 HD";
    public static final String TEXT_NOVA_37 = "Nova37";
    public static final String TEXT_MICRO_CORE = "mc\u00B2 Micro Core";

    public static final String NAME = "System";
    public static final String LABEL = "System";
    public static final int LEVEL = 0;
    public static final int NR = 1;

    public static final int DEFAULT_NETWORK_INDEX = 0;

    /**
     * Fixed system ID: number 1 at level 0 with all other parts zero; every type read and write is
     * keyed on it.
     */
    public static final ID ID = new ID(NR, LEVEL, 0, 0, 0, 0, 0);
    /**
     * Must stay declared after ID: static fields initialise in textual order, and
     * createFirstCoreID reads ID, which would still be null if this line came first.
     */
    public static final ID FIRST_CORE_ID = createFirstCoreID();

    public static final String FN_TYPE = "type";

    public static final String FN_ID = "id";

    public static final String FN_ALIAS = "alias";

    /**
     * Values stored in the type field. Only Nova73, Nova37, MC and MC36 have an is-check and a
     * changeType method, so a system typed MC66 gets false from isAllowedInSystem for every flag
     * combination.
     */
    public static final String CN_SYSTEM_VERSION_NOVA_73 = "Nova73";
    public static final String CN_SYSTEM_VERSION_NOVA_37 = "Nova37";
    public static final String CN_SYSTEM_VERSION_MC = "MC";
    public static final String CN_SYSTEM_VERSION_MC_36 = "MC36";
    public static final String CN_SYSTEM_VERSION_MC_OLD = "MC66";

    @SuppressWarnings("unused")
    private static final String TAB_NAME_DATA = "Data";

    /**
     * Not stored in field data, so it lives only as long as this handler; the constructor and
     * create reset it to DEFAULT_NETWORK_INDEX (0).
     */
    private int _hlsdNetworkIndex;	//HLSD SyncNetwork Index

    public CommonSystemHandler(SuperModel superModel, ConfigData configData)
    {
        super(superModel, configData);

        clearHLSDNetworkIndex();
    }

    public void clearHLSDNetworkIndex()
    {
        _hlsdNetworkIndex = DEFAULT_NETWORK_INDEX;
    }

    @SuppressWarnings("synthetic-access")
	private static ID createFirstCoreID()
    {
        return IDHandler.createNewChildID(ID, 1);
    }

    /**
     * PRE:  nothing
     * POST: returns nodeText
     */
    public String createTreeNodeText() {
        // The tree node text, data sheet title and qualified HW text all return the same NAME,
        // "System".
        return NAME;
    }

    /**
     * Tests the stored type against the four known kinds in turn and returns the flag of the first
     * match; any other type gives false. Example: type MC36 with flags false, false, true, true
     * fails the first three checks and returns the fourth flag, true. Each is-check reads the
     * field data again.
     */
    public boolean isAllowedInSystem(boolean deviceAllowedInNova73, boolean deviceAllowedInNova37, boolean deviceAllowedInMC, boolean deviceAllowedInMC36)
    {
        if(isNova73())  //Nova73?
        {
            if(deviceAllowedInNova73)
            {
                return true;
            }
        }
        else if(isNova37()) //Nova37?
        {
            if(deviceAllowedInNova37)
            {
                return true;
            }
        }
        else if(isMC()) //MC?
        {
            if(deviceAllowedInMC)
            {
                return true;
            }
        }
        else if(isMC36()) //MC36?
        {
            if(deviceAllowedInMC36)
            {
                return true;
            }
        }

        return false;   //no allowed configuration
    }

    public String createFieldData(ID systemID, String fieldname)
    {
        // Always returns null, whatever ID and field name are passed.
        return null;
    }

    public void createNova37Config(boolean is96KHz)
    {
        // The modules below attach under FIRST_CORE_ID, so the core is created first; slots 5, 6
        // and 7 then get fixed module keys.
        createMicroCore(is96KHz);

        _superModel.getModuleHandler().create(FIRST_CORE_ID, "981/18", 5, false);
        _superModel.getModuleHandler().create(FIRST_CORE_ID, "981/61", 6, false);
        _superModel.getModuleHandler().create(FIRST_CORE_ID, "981/61", 7, false);
    }

    public void createMC36Config(boolean is96KHz)
    {
        createMicroCore(is96KHz);

        _superModel.getModuleHandler().create(FIRST_CORE_ID, "983/04", 5, false);
        _superModel.getModuleHandler().create(FIRST_CORE_ID, "981/61", 6, false);

        // Relies on the last created ID being the slot-6 module made just above, so this must stay
        // directly after that call and before the slot-7 module. The superdevice then starts on
        // port 1 of that module.
        ID ravennaModuleID = IDHandler.toModuleID(_superModel.getLastIDCreated());
        ID firstPortID = IDHandler.createNewChildID(ravennaModuleID, 1);
        _superModel.getSuperdeviceHandler().createStart(firstPortID, "COMPACT_IO_36_RAV_LNK_128", true, false);

        _superModel.getModuleHandler().create(FIRST_CORE_ID, "983/04", 7, false);
    }

    public void createMicroCore(boolean is96KHz)
    {
        // The flag only selects the core key; false picks the 48 kHz key.
        if (is96KHz)
        {   //96kHz
            _superModel.getCoreHandler().create("93630_96");
        }
        else
        {   //48kHz
            _superModel.getCoreHandler().create("93630_48");
        }
    }

    /**
     * PRE:  nothing
     * POST: returns dataSheetTitleText = systemName
     */
    public String createDataSheetTitleText() {
        return NAME;
    }

    /**
     * PRE:  nothing
     * POST: returns hwText = hardwareText
     */
    public String getQualifiedHWText() {
        return NAME;
    }

    public void writeHLSDNetworkIndex(String fieldValue)
    {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, and the
        // previous index is then kept; for example, "2" stores 2.
        _hlsdNetworkIndex = Integer.parseInt(fieldValue);
    }

    public String readType()
    {
        // Returns the value the super model holds in the type field of the system ID; the
        // is-checks call equals on this result.
        return _superModel.readFieldData(ID, FN_TYPE);
    }

    public void writeType(String type)
    {
        _superModel.writeFieldData(ID, FN_TYPE, type);
    }

    /**
     * PRE:  true
     * POST: isNova73() = [Coral-Name == "Nova73"]
     */
    public boolean isNova73()
    {
        return readType().equals(CN_SYSTEM_VERSION_NOVA_73);
    }

    /**
     * PRE:  true
     * POST: isMC() = [Coral-Name == "MC"]
     */
    public boolean isMC()
    {
        return readType().equals(CN_SYSTEM_VERSION_MC);
    }

    /**
     * PRE:  true
     * POST: isMC36() = [Coral-Name == "MC36"]
     */
    public boolean isMC36()
    {
        return readType().equals(CN_SYSTEM_VERSION_MC_36);
    }

    /**
     * PRE:  true
     * POST: isNova37() = [Coral-Name == "Nova37"]
     */
    public boolean isNova37()
    {
        return readType().equals(CN_SYSTEM_VERSION_NOVA_37);
    }

    /**
     * POST: result: String
     * NOTE: the system has no special CORAL parameters, always null
     */
    public String calcParameterSpecial(String fieldname, byte[] data) {
        return null;
    }

    public void changeType2Nova73()
    {
        // Rewrites only the type field, through writeType.
        writeType(CN_SYSTEM_VERSION_NOVA_73);
    }

    public void changeType2MC()
    {
        writeType(CN_SYSTEM_VERSION_MC);
    }

    public void changeType2MC36()
    {
    	writeType(CN_SYSTEM_VERSION_MC_36);
    }

    public void changeTypeNova37()
    {
    	writeType(CN_SYSTEM_VERSION_NOVA_37);
    }

    public String calcParameterSpecial(ID hwID, String fieldname, String value) {
        // no special cases for the system
        return null;
    }

    /**
     * PRE:  true
     * POST: return clockNetworkID = HLSD Sync Network Cluster
     */
    public int readHLSDNetworkIndex()
    {
        return _hlsdNetworkIndex;
    }

    public void triggerDownloadAction(String fieldname, String value)
    {
        
    }

    public boolean hasCore()
    {
        // True when the first core position, child 1 of the system ID, exists in the super model.
        return _superModel.isExisting(FIRST_CORE_ID);
    }

    /**
     * PRE:  systemType != ""
     * POST: new entry #System added
     */
    public void create(String systemType)
    {
        // Resets the index on the system handler held by the super model, then builds the level-0
        // row. The row is initialised under ID before the type is written into it.
        _superModel.getSystemHandler().clearHLSDNetworkIndex();
        String[][] newFields = _superModel.create(null, LEVEL);

        // Insert new config row in correct position
        _superModel.getConfigData().init(ID, CommonSystemHandler.NAME, newFields);

        // Default values
        _superModel.writeFieldData(ID, FN_TYPE, systemType);
    }


    /**
     * Checks three levels of the config tree against the known hardware tables: modules (level 2),
     * superdevices (level 4) and devices (level 5). Each entry whose type key finds no data is
     * added to the matching list of the result and then deleted. Its type name is read before the
     * delete.
     */
    public InvalidHwDB getInvalidHardwarefromTree() {
        InvalidHwDB invalidHwDB = new InvalidHwDB();

        // Reused across all loops; each loop overwrites them before use.
        ID IDx = null;
        String type = "";

        // Verify Modules
        ID[] moduleIDs = _configData.getLevelIDs(2);
        for(ID moduleID : moduleIDs)
        {
            // break ends the whole module pass at the first ID with module number 17 or more, so
            // no IDs after it are checked.
            if(IDHandler.getIDModuleNr(moduleID) >= 17)  //Digi01/2? Ignoriere Karten die in Slot17/18 liegen
                break;

            type = _superModel.getModuleHandler().readType(moduleID);
            ModuleData md = CommonModuleHandler.getModuleDataByKey(type);
            if(md == null)
            {
                invalidHwDB.Modules().add(new InvalidHardwareItem(moduleID, _superModel.getModuleHandler().readTypeName(moduleID)));
                _superModel.getModuleHandler().delete(moduleID);
            }
        }

        // Verify Superdevices
        ID[] superdeviceIDs = _configData.getLevelIDs(4);
        for(ID superdeviceID : superdeviceIDs)
        {
            // As with modules, the first superdevice in slot 17 or higher ends this pass.
            if(IDHandler.getIDModuleNr(superdeviceID) >= 17) //Digi01/2? Ignoriere Karten die in Slot17/18 liegen
                break;

            type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
            SuperdeviceData sd = CommonSuperdeviceHandler.getSuperdeviceDataByKey(type);
            if(sd == null)
            {
                String deviceText = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
                invalidHwDB.SuperDevices().add(new InvalidHardwareItem(superdeviceID, deviceText));
                _superModel.getSuperdeviceHandler().delete(superdeviceID);
            }
        }

        // Verify Dallis Devices
        ID[] deviceIDs = _configData.getLevelIDs(5);
        // The same level-5 ID array serves the Dallis, Powercore and RavennaVirtual passes. Each
        // pass acts only on devices whose superdevice is a group of its own kind.
        for(ID deviceID : deviceIDs)
        {
            IDx = IDHandler.toSuperdeviceID(deviceID);
            // Dallis devices are checked only below device number 20: device 19 is verified,
            // device 20 is passed over.
            if(_superModel.getDallisSuperdeviceHandler().isGroup(IDx) && IDHandler.getIDDeviceNr(deviceID) < 20)
            {
                type = _superModel.getDallisDeviceHandler().readType(deviceID);
                DallisDeviceData dd = DallisDeviceHandler.getDeviceDataByKey(type);
                if(dd == null)
                {
                    invalidHwDB.DallisDevices().add(new InvalidHardwareItem(deviceID, _superModel.getDallisDeviceHandler().readTypeName(deviceID)));
                    _superModel.getDallisDeviceHandler().delete(deviceID, false);
                }
            }
        }

        // Verify Powercore Devices
        for(ID deviceID : deviceIDs)
        {
            IDx = IDHandler.toSuperdeviceID(deviceID);
            if(_superModel.getPowercoreSuperdeviceHandler().isGroup(IDx))
            {
                // Devices numbered 9 or more are skipped; the pass goes on with the following
                // devices, so later superdevices are still checked.
                if(IDHandler.getIDDeviceNr(deviceID) >= 9)
                    continue;

                type = _superModel.getDallisDeviceHandler().readType(deviceID);
                DallisDeviceData dd = PowercoreDeviceHandler.getDeviceDataByKey(type);
                if(dd == null)
                {
                    invalidHwDB.PowercoreDevices().add(new InvalidHardwareItem(deviceID, _superModel.getDallisDeviceHandler().readTypeName(deviceID)));
                    _superModel.getPowercoreDeviceHandler().delete(deviceID);
                }
            }
        }

        // Verify RavennaVirtual Devices
        for(ID deviceID : deviceIDs)
        {
            IDx = IDHandler.toSuperdeviceID(deviceID);
            // No device-number limit here; every device under a RavennaVirtual group is checked.
            if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(IDx))
            {
                type = _superModel.getDallisDeviceHandler().readType(deviceID);
                DallisDeviceData dd = RavennaVirtualDeviceHandler.getDeviceDataByKey(type);
                if (dd == null) {
                    invalidHwDB.RavennaVirtualDevices().add(new InvalidHardwareItem(deviceID, _superModel.getDallisDeviceHandler().readTypeName(deviceID)));
                    _superModel.getRavennaVirtualDeviceHandler().delete(deviceID);
                }
            }
        }
        return invalidHwDB;
    }
}

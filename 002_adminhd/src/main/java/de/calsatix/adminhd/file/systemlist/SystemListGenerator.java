package de.calsatix.adminhd.file.systemlist;

import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Compiles information for a system list based on the configuration of the system.
 */
public class SystemListGenerator
{
    private final ID[] _allIDs;

    private final ArrayList<String[]> _linesCore;
    private final ArrayList<String[]> _linesModule;
    private final ArrayList<String[]> _linesPort;
    private final ArrayList<String[]> _linesSubDevice;
    private final ArrayList<String[]> _linesDeviceDallis;
    private final ArrayList<String[]> _linesSignal;

    private final ArrayList<String[]> _linesFinal;

    private final MainPanel _mainPanel;
    private final CommonHWHandler _commonHWHandler;

    /**
     * Collects all IDs of the current configuration and compiles information about the system.
     * This information is put into arrayLists as plain text.
     *
     * @param mainPanel main panel giving access to the configuration and hardware handlers
     */
    public SystemListGenerator(final MainPanel mainPanel)
    {
        _mainPanel = mainPanel;
        _commonHWHandler = _mainPanel.getRoot().getHWHandler();

        final ConfigHandler cfh = _mainPanel.getRoot().getConfigFileHandler().getConfigHandler();

        _allIDs = cfh.getAllIDs();

        _linesCore = new ArrayList<String[]>();
        _linesModule = new ArrayList<String[]>();
        _linesPort = new ArrayList<String[]>();
        _linesSubDevice = new ArrayList<String[]>();
        _linesDeviceDallis = new ArrayList<String[]>();
        _linesSignal = new ArrayList<String[]>();

        _linesFinal = new ArrayList<String[]>();

        // All lines are built during construction; finishTclLines only puts them together.
        createLines();
    }

    /**
     * Generates lines for every ID of the configuration.
     */
    public void createLines() {
        // Get Progress Monitor
        final ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
        // The bar runs over the ID count. The last setValue is length-1, so it never shows the
        // maximum.
        pm.init("Generating component list file...", _allIDs.length, false);

        // Core, port and signal IDs are dispatched, and other ID kinds add nothing. A core's
        // modules and a port's DALLIS devices are generated from their parent here.
        for (int i = 0; i < _allIDs.length; i++)
        {
            pm.setValue(i);
            final ID hwID = _allIDs[i];
            makeLines(hwID);
        }
    }

    /**
     * Passes hwID to different makeLines() based on type of hwID
     * @param hwID -> hwPart used to call methods
     */
    public void makeLines(final ID hwID)
    {
        // The ID kinds are tested in this order, so an ID matching more than one kind is handled
        // only by the first match.
        if (IDHandler.isCoreID(hwID))
        {
            makeLinesCore(hwID);
        }
        else if (IDHandler.isPortID(hwID))
        {
            makeLinesPort(hwID);
        }
        else if (IDHandler.isSignalID(hwID))
        {
            makeLinesSignal(hwID);
        }
    }

    /**
     * Forwards the hwID depending on the device type.
     * @param hwID -> superdeviceID from DallisSuperdevice
     */
    private void makeLinesSuperdeviceDallis(final ID hwID)
    {
        //TODO: test for RU?
        final String frameType;
        // The frame type depends only on is3RU; any frame that is not 3RU is listed as "940/06".
        if (_commonHWHandler.getDallisSuperdeviceHandler().is3RU(hwID))
        {
            frameType = "940/03";
        }
        else
        {
            frameType = "940/06";
        }

        final String frameTypeName = _commonHWHandler.getSuperdeviceHandler().readTypeName(hwID);
        final String frameAlias = _commonHWHandler.getSuperdeviceHandler().readAlias(hwID);

        // The frame line has four columns: position, frame type, frame type name and alias. Its
        // first column names the port, not a device.
        final String[] entry = {"Core " + IDHandler.getIDCoreNr(hwID) + " " + "Module" + " " + IDHandler.getIDModuleNr(hwID) + " " + "Port" + " " + IDHandler.getIDPortNr(hwID), frameType, frameTypeName, frameAlias};
        _linesDeviceDallis.add(entry);

        // Create Devices
        for (int i = 0; i < 18; i++)
        {
            final int realNr = i+1;
            final ID deviceID = IDHandler.createNewChildID(hwID, realNr);

            if (_commonHWHandler.isExisting(deviceID))
            {
                makeLinesDeviceDallis(deviceID);
            }
            else
            {
                //Create Dummy ICON if device is not existing
                String devicetype;

                // Empty slots on a 6RU frame always get the "940/33" blank, so the width-8
                // coverage check below applies only to the other frame size.
                if (_commonHWHandler.getDallisSuperdeviceHandler().is6RU(hwID))
                {
                    // All positions have same Icon (940/33)
                    devicetype = "940/33";
                }
                else
                {
                    devicetype = "940/31";

                    // No dummy for a position covered by a preceding device of width 8
                    if (i > 0)
                    {
                        // Child number i is the position just before realNr (i+1). A width-8
                        // device there covers this slot, so devicetype becomes null and no blank
                        // faceplate line is written.
                        final ID previousDeviceID = IDHandler.createNewChildID(hwID, i);
                        if (_commonHWHandler.isExisting(previousDeviceID))
                        {
                            final String previousDeviceType = _commonHWHandler.getDallisDeviceHandler().readType(previousDeviceID);
                            if (_commonHWHandler.getDallisDeviceHandler().isWidth8(previousDeviceType))
                            {
                                devicetype = null;
                            }
                        }
                    }
                }

                if (devicetype != null)
                {
                    makeLinesDeviceDallisDummy(hwID, realNr, devicetype);
                }
            }
        }

        // 6RU frames: phantom power device at position 19, otherwise a blank faceplate
        if (_commonHWHandler.getDallisSuperdeviceHandler().is6RU(hwID))
        {
            // Position 19 exists only on 6RU frames. It holds the phantom power device if present,
            // otherwise a "947/10" blank.
            if (_commonHWHandler.getDallisSuperdeviceHandler().hasPhantomPower(hwID))
            {
                final ID deviceID = IDHandler.createNewChildID(hwID, 19);
                // makeLinesDevice takes the DALLIS branch because deviceID is a child of this
                // DALLIS superdevice.
                makeLinesDevice(deviceID);
            }
            else
            {
                final String type = "947/10";
                 makeLinesDeviceDallisDummy(hwID, 19, type);
            }
        }
        // Masterboard
        makeLinesDevice(_commonHWHandler.getDallisSuperdeviceHandler().createMasterboardID(hwID));

        // find out if dalliscard is DS/HS
        final ID portID = IDHandler.toPortID(hwID);
        final ID moduleID = IDHandler.toModuleID(hwID);

        // Redundant masterboard if the port is redundant or DS/HS is supported by card and system
        if (_commonHWHandler.getPortHandler().isRedundant(portID))
        {
            makeLinesDevice(_commonHWHandler.getDallisSuperdeviceHandler().createMasterboardRedundantID(hwID));
        }
        else if(_commonHWHandler.getModuleHandler().isDSHS(moduleID) && _commonHWHandler.getSystemHandler().isDSHS())
        {
            makeLinesDevice(_commonHWHandler.getDallisSuperdeviceHandler().createMasterboardRedundantID(hwID));
        }
        else
        {
            final String type = "940/32";
            makeLinesDeviceDallisDummy(hwID, 21, type);
        }
        
        // PSUs
        _linesDeviceDallis.add(add2Array(frameTypeName, "940/16", "", "PSU 1"));

        if (_commonHWHandler.getDallisSuperdeviceHandler().hasPSURedundant(hwID))
        {
            _linesDeviceDallis.add(add2Array(frameTypeName, "940/16", "", "PSU 2"));
        }
    }

    /**
     * Generates dummy parts for DALLIS (blank faceplates)
     * @param hwID -> superdeviceID
     * @param deviceNr -> position nr ( for labeling)
     * @param devicetype -> device type (for icon)
     */
    private void makeLinesDeviceDallisDummy(final ID hwID, final int deviceNr, final String devicetype) {
            // Dummy positions use " Device n" labels, matching the device lines from
            // makeLinesDeviceDallis.
            _linesDeviceDallis.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " Module" + " " +
                            IDHandler.getIDModuleNr(hwID) + " " + "Port" + " " + IDHandler.getIDPortNr(hwID) + " Device " + deviceNr,
                            devicetype,
                            "",
                            "Blank faceplate"));
    }

    /**
     * Generate lines for core part. Creates lines for system level, headroom and sample frequency of core, as well as module dummies and real modules.
     * Also generates lines about aes backplane cards and their hardware selection and types.
     * @param hwID -> coreID
     */
    private void makeLinesCore(final ID hwID)
    {
        _linesCore.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID)));

        String name = _commonHWHandler.getCoreHandler().readAlias(hwID);
        _linesCore.add(add2Array("HD Core", "980/02", "", name));

        final int level = _commonHWHandler.getCoreHandler().readSystemLevel(hwID);
        _linesCore.add(add2Array("Systemlevel", String.valueOf(level) + "dBu"));

        final int headroom = _commonHWHandler.getCoreHandler().readHeadroom(hwID);
        _linesCore.add(add2Array("Headroom", String.valueOf(headroom) + "dB"));

        String sf;
        final boolean is96kHz = _commonHWHandler.getCoreHandler().is96KHzEnabled(hwID);
        if (is96kHz) {
            sf = "96";
        } else {
            sf = "48";
        }
        
        _linesCore.add(add2Array("Base sampling frequency", String.valueOf(sf) + "kHz"));

        // Add PSU
        _linesCore.add(add2Array(""));
        // MK2 cores list "980/25" PSUs and other cores "980/22". The second PSU appears only if
        // hasPSURedundant is true.
        if (_commonHWHandler.getCoreHandler().isMK2Type(hwID)) {
            _linesCore.add(add2Array("PSU 1", "980/25"));

            if (_commonHWHandler.getCoreHandler().hasPSURedundant(hwID))
            {
                _linesCore.add(add2Array("PSU 2", "980/25"));
            }
        } else {
            _linesCore.add(add2Array("PSU 1", "980/22"));

            if (_commonHWHandler.getCoreHandler().hasPSURedundant(hwID))
            {
                _linesCore.add(add2Array("PSU 2", "980/22"));
            }
        }

        // Add Modules
        _linesCore.add(add2Array(""));

        // Up to 8 "981/02" modules are collected in slot order for the backplane section. Any
        // further "981/02" modules are still listed as modules but get no backplane entry.
        int aes_equipped = 0;
        final ID[] aes_cards = new ID[8];

        // Module slots 1 to 16 always produce exactly one line each, real or blank. The router
        // positions 17 and 18 follow, so the module section has 18 lines per core before the
        // backplane lines.
        for (int i = 0; i < 16; i++)
        {
            final int realNr = i + 1;
            final ID moduleID = IDHandler.createNewChildID(hwID, realNr);
            if (_commonHWHandler.isExisting(moduleID))
            {
                final String type = _commonHWHandler.getModuleHandler().readType(moduleID);

                // type.equals fails with an exception if readType returns null for an existing
                // module.
                if (type.equals("981/02") && aes_equipped < 8) {
                    aes_cards[aes_equipped] = moduleID;
                    aes_equipped++;
                }

                makeLinesModule(moduleID);
            }
            else
            {
                final String type = "980/11";
                makeLinesModuleDummy(hwID, realNr, type);
            }
        }

        // Router, or a blank faceplate at position 17
        if (_commonHWHandler.getCoreHandler().hasRouter(hwID))
        {
            makeLinesModule(_commonHWHandler.getCoreHandler().createRouterID(hwID));
        }
        else
        {
            final String type = "980/12";
            makeLinesModuleDummy(hwID, 17, type);
        }
        // Redundant router, or a blank faceplate at position 18
        if (_commonHWHandler.getCoreHandler().hasRouterRedundant(hwID))
        {
            makeLinesModule(_commonHWHandler.getCoreHandler().createRouterRedundantID(hwID));
        }
        else
        {
            final String type = "980/12";
            makeLinesModuleDummy(hwID, 18, type);
        }

        // Add AES Backplane Cards
        for (int i = 0; i < 8; i++) {
            if (i<aes_equipped) {
                final String aesBackplaneHardwareSelect = _commonHWHandler.getModuleHandler().readAESBackplaneHardwareSelect(aes_cards[i]);
                // getModuleDataByKey is looked up with the value read as the hardware selection,
                // so that value must be a known module data key.
                final String aesBackplaneText = _commonHWHandler.getModuleHandler().getModuleDataByKey(aesBackplaneHardwareSelect).getTypeName();

                // Backplane lines go into _linesModule, so they appear in the MODULES section
                // after this core's modules and routers.
                _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " " +"Backplane " + (i+1),
                        aesBackplaneHardwareSelect,
                        "",
                        aesBackplaneText));
            } else {
                final String aesBackplaneText = _commonHWHandler.getModuleHandler().getModuleDataByKey("980/13").getTypeName();

                _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " " +"Backplane " + (i+1),
                        "980/13",
                        "",
                        aesBackplaneText));
            }
        }
    }

    /**
     * Generate lines for modules that aren't part of the hardware but are only there for better readability.
     * @param hwID -> coreID
     * @param moduleNr -> position nr.
     * @param type -> modultype for icon selection
     */
    private void makeLinesModuleDummy(final ID hwID, final int moduleNr, final String type) {
        _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " " +"Module" + " " + moduleNr,
                                     type,
                                     "",
                                    "Blank faceplate"));
    }

    /**
     * Generates lines for a module. Will contain information about the module type and type name.
     * @param hwID -> moduleID
     */
    private void makeLinesModule(final ID hwID)
    {
        final String type = _commonHWHandler.getModuleHandler().readType(hwID);
        final String typeName = _commonHWHandler.getModuleHandler().readTypeName(hwID);

        _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " " +"Module" + " " + IDHandler.getIDModuleNr(hwID),
                                    type,
                                    "",
                                    typeName));
    }

    /**
     * Generates lines for a port. Removes all unnecessary Ports and selects the port interface type.
     * @param hwID -> portID
     */
    private void makeLinesPort(final ID hwID)
    {
        // Skip AES3 and DSP ports
        if (_commonHWHandler.getPortHandler().isAES3(hwID))
        {
            // no lines generated
        }
        else if (_commonHWHandler.getPortHandler().isDSP256(hwID) || _commonHWHandler.getPortHandler().isDSPATM(hwID))
        {
            // no lines generated
        }
        else
        {
            final String interfaceType = _commonHWHandler.getPortHandler().readInterfaceType(hwID);

            //TODO: What if hwID = ds/hs primary --> DALLIS group redundancy or device redundancy?
            final String[] entry = {"Core " + IDHandler.getIDCoreNr(hwID) + " " + "Module" + " " + IDHandler.getIDModuleNr(hwID) + " " + "Port" + " " + IDHandler.getIDPortNr(hwID), interfaceType};
            _linesPort.add(entry);

            // The DALLIS lines of a port come only from here, so a port skipped above never lists
            // its frame.
            final ID superdeviceID = _commonHWHandler.getSuperdeviceHandler().createAudioID(hwID);

            if (_commonHWHandler.isExisting(superdeviceID) && _commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            {
                // Do not generate DALLIS Group lines for dallis redundant secondary cards
                if (_commonHWHandler.getPortHandler().isRedundant(hwID) && !_commonHWHandler.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))
                {
                    //no lines generated
                }
                else
                {
                    makeLinesSuperdeviceDallis(superdeviceID);
                }
            }
        }
    }

    /**
     * Generates line for devices. Will select the proper method based on the device group.
     * @param hwID -> device part of a superdevice
     */
    private void makeLinesDevice(final ID hwID)
    {
        // Devices in neither a DALLIS nor a DSP group produce no line.
        final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);

        if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
        {
            makeLinesDeviceDallis(hwID);
        }
        else if (_commonHWHandler.getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
        {
            makeLinesSubdevice(hwID);
        }
    }

    /**
     * Generates lines for subdevices.
     * @param hwID -> subdeviceID
     */
    private void makeLinesSubdevice(final ID hwID)
    {
        final String portNr;

        // Port number 9 is labelled "ATM"; every other port number is labelled as a MADI port.
        if (IDHandler.getIDPortNr(hwID) == 9)
        {
            portNr = "ATM";
        }
        else
        {
            portNr = "MADI Port " + IDHandler.getIDPortNr(hwID);
        }

        final String typename = _commonHWHandler.getDspDeviceHandler().readTypeName(hwID);

        final String[] entry = {"Core " + IDHandler.getIDCoreNr(hwID),
                "Module " + IDHandler.getIDModuleNr(hwID),
                portNr,
                typename};

        _linesSubDevice.add(entry);
    }

    /**
     * Generates lines for a dallis device.
     * @param hwID -> dallis device part of a dallis superdevice
     */
    private void makeLinesDeviceDallis(final ID hwID)
    {
        final String type = _commonHWHandler.getDallisDeviceHandler().readType(hwID);
        final String typeName = _commonHWHandler.getDallisDeviceHandler().readTypeName(hwID);

        _linesDeviceDallis.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " " +"Module" + " " + IDHandler.getIDModuleNr(hwID) + " " +"Port" + " " + IDHandler.getIDPortNr(hwID) + " " +"Device" + " " + IDHandler.getIDDeviceNr(hwID),
                             type,
                             "",
                             typeName));
    }

    /**
     * Generates lines for a signal. Gathers a lot of data from a lot instances of the hardware system, as well as logical low-level settings of the signal.
     * @param hwID -> signalID
     */
    private void makeLinesSignal(final ID hwID)
    {
        final ID moduleID = IDHandler.toModuleID(hwID);
        final String moduleTypeName = _commonHWHandler.getModuleHandler().readTypeName(moduleID);

        final ID portID = IDHandler.toPortID(hwID);
        final String portInterfaceType = _commonHWHandler.getPortHandler().readInterfaceType(portID);

        final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
        final String superdeviceTypeName = _commonHWHandler.getSuperdeviceHandler().readTypeName(superdeviceID);

        String deviceNr = "Device " + IDHandler.getIDDeviceNr(hwID);
        String deviceTypname = "Device " + IDHandler.getIDDeviceNr(hwID);

        final ID deviceID = IDHandler.toDeviceID(hwID);

        // The DALLIS check is a separate if, so a group matching RAW or DSP below would override
        // its device values.
        if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
        {
            deviceNr = String.valueOf(IDHandler.getIDDeviceNr(hwID));
            deviceTypname = _commonHWHandler.getDallisDeviceHandler().readTypeName(deviceID);
        }
        // RAW signals leave both device columns empty. DSP signals clear the number but keep the
        // DSP device type name.
        if (_commonHWHandler.getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
        {
            deviceNr = "";
            deviceTypname = "";
        }
        else if (_commonHWHandler.getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
        {
            deviceNr = "";
            deviceTypname = _commonHWHandler.getDspDeviceHandler().readTypeName(deviceID);
        }

        // This 30-column row must stay in the same order as the title array in finishTclLines.
        final String[] entry = {"Core " + IDHandler.getIDCoreNr(hwID),
                "Module " + IDHandler.getIDModuleNr(hwID),
                moduleTypeName,
                "Port " + IDHandler.getIDPortNr(hwID),
                portInterfaceType,
                superdeviceTypeName,
                deviceNr,
                deviceTypname,
                "Signal " + IDHandler.getIDSignalNr(hwID),
                _commonHWHandler.getSignalHandler().readInOut(hwID),
                _commonHWHandler.getSignalHandler().readHLSD(hwID),
                _commonHWHandler.getSignalHandler().readGroup(hwID),
                _commonHWHandler.getSignalHandler().readDefaultName(hwID),
                _commonHWHandler.getSignalHandler().readLabel(hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(1, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(2, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(3, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(4, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(5, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(6, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(7, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(8, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(9, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(10, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(11, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(12, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(13, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(14, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(15, hwID),
                _commonHWHandler.getSignalHandler().readSignalMapping(16, hwID)};

        _linesSignal.add(entry);
    }

    /**
     * Returns all generated lines of the system list, grouped into sections.
     *
     * @return ArrayList<String[]> containing all the lines.
     */
    public ArrayList<String[]> finishTclLines() {
        // Get Progress Monitor
        final ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
        // The total counts only the collected lines, not the headings, so with 2 core lines and 3
        // signal lines the monitor runs to 5.
        int maxCount = _linesCore.size()+_linesModule.size()+
                       _linesPort.size()+_linesSubDevice.size()+
                       _linesDeviceDallis.size()+_linesSignal.size();
        pm.init("Finishing coldstart config file...", maxCount, false);

        //mainTitle
        final String date = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        final String time = DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis()));

        _linesFinal.add(add2Array("Generated using " + _mainPanel.getRoot().getApplicationName(), "4.16"));
        _linesFinal.add(add2Array("Date", date));
        _linesFinal.add(add2Array("Time", time));

        //Core
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array("CORES"));
        _linesFinal.add(add2Array(""));

        // Lines were collected per type in configuration order during construction, and here they
        // are joined in a fixed section order.
        for (String[] lineCore:_linesCore)
        {
            pm.increaseValue();

            _linesFinal.add(lineCore);
        }

        //Module
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array("MODULES"));
        _linesFinal.add(add2Array(""));

        for (String[] lineModule:_linesModule)
        {
            pm.increaseValue();

            _linesFinal.add(lineModule);
        }

        //Port
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array("PORTS"));
        _linesFinal.add(add2Array(""));

        for (String[] linePort:_linesPort)
        {
            pm.increaseValue();

            _linesFinal.add(linePort);
        }

        //subDevice
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array("SUB DEVICES"));
        _linesFinal.add(add2Array(""));

        for (String[] lineSubdevice:_linesSubDevice)
        {
            pm.increaseValue();

            _linesFinal.add(lineSubdevice);
        }

        //DallisDevice
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array("DALLIS DEVICES"));
        _linesFinal.add(add2Array(""));

        for (String[] linesDeviceDallis:_linesDeviceDallis)
        {
            pm.increaseValue();

            _linesFinal.add(linesDeviceDallis);
        }

        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array("SIGNALS"));
        _linesFinal.add(add2Array(""));

        //Create Table
        final String[] title =  {"Core",
                "Module",
                "Module  type",
                "Port",
                "Port  interface",
                "Port  type",
                "Device nr",
                "Device type",
                "Signal nr",
                "Direction",
                "HLSD",
                "Group",
                "Name",
                "Label",
                "Mapping Tbl1",
                "Mapping Tbl2",
                "Mapping Tbl3",
                "Mapping Tbl4",
                "Mapping Tbl5",
                "Mapping Tbl6",
                "Mapping Tbl7",
                "Mapping Tbl8",
                "Mapping Tbl9",
                "Mapping Tbl10",
                "Mapping Tbl11",
                "Mapping Tbl12",
                "Mapping Tbl13",
                "Mapping Tbl14",
                "Mapping Tbl15",
                "Mapping Tbl16"};
        // The header row goes just before the signal rows, so only the SIGNALS section has column
        // titles.
        _linesFinal.add(title);

        //Signal
        for (String[] lineSignal:_linesSignal)
        {
            pm.increaseValue();

            _linesFinal.add(lineSignal);
        }

        // _linesFinal is never cleared, so a second call appends every section again to the same
        // list.
        return _linesFinal;
    }

    /**
     * Creates an array holding the given entry.
     *
     * @param newEntry1 -> String to be added.
     * @return String[1] Array
     */
    private String[] add2Array(final String newEntry1)
    {
        final String[] newArray = new String[1];
        newArray[0] = newEntry1;
        return newArray;
    }

    /**
     * Creates an array holding the given entries.
     *
     * @param newEntry1 -> String to be added.
     * @param newEntry2 -> String to be added.
     * @return String[2] Array
     */
    private String[] add2Array(final String newEntry1, final String newEntry2)
    {
        final String[] newArray = new String[2];
        newArray[0] = newEntry1;
        newArray[1] = newEntry2;
        return newArray;
    }

    /**
     * Creates an array holding the given entries.
     *
     * @param newEntry1 -> String to be added.
     * @param newEntry2 -> String to be added.
     * @param newEntry3 -> String to be added.
     * @return String[3] Array
     */
    private String[] add2Array(final String newEntry1, final String newEntry2, final String newEntry3)
    {
        final String[] newArray = new String[3];
        newArray[0] = newEntry1;
        newArray[1] = newEntry2;
        newArray[2] = newEntry3;
        return newArray;
    }

    /**
     * Creates an array holding the given entries.
     *
     * @param newEntry1 -> String to be added.
     * @param newEntry2 -> String to be added.
     * @param newEntry3 -> String to be added.
     * @param newEntry4 -> String to be added.
     * @return String[4] Array
     */
    private String[] add2Array(final String newEntry1, final String newEntry2, final String newEntry3, final String newEntry4)
    {
        final String[] newArray = new String[4];
        newArray[0] = newEntry1;
        newArray[1] = newEntry2;
        newArray[2] = newEntry3;
        newArray[3] = newEntry4;
        return newArray;
    }
}

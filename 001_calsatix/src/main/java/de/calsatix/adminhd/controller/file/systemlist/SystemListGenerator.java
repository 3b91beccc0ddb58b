/*
 * Builds the rows of the component list as String arrays of varying width. The constructor walks
 * every ID in the config data and sends core, port and signal IDs to builders that fill one list
 * per section. Core IDs also produce rows for their module slots and backplanes, and ports of a
 * Dallis group superdevice also produce their frame and its device slots. finishTclLines then adds
 * a header and joins the six sections, each under a title with blank separator rows. Each call of
 * finishTclLines appends to the same _linesFinal, so every instance is meant for a single export.
 */
package de.calsatix.adminhd.controller.file.systemlist;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

class SystemListGenerator {
    /**
     * Snapshot taken once in the constructor; IDs added to the config later are not listed by this
     * instance.
     */
    private final ID[] _allIDs;
    private final ArrayList<String[]> _linesCore;
    private final ArrayList<String[]> _linesModule;
    private final ArrayList<String[]> _linesPort;
    /**
     * Filled only by makeLinesSubdevice, which is reached only through makeLinesDevice for devices
     * of a DSP group superdevice.
     */
    private final ArrayList<String[]> _linesSubDevice;
    private final ArrayList<String[]> _linesDeviceDallis;
    private final ArrayList<String[]> _linesSignal;
    private final ArrayList<String[]> _linesFinal;
    private final SuperModel _superModel;
    private final Messenger _messenger;

    public SystemListGenerator(SuperModel superModel, Messenger messenger) {
        _superModel = superModel;
        _messenger = messenger;
        _allIDs = _superModel.getConfigData().getAllIDs();
        _linesCore = new ArrayList<>();
        _linesModule = new ArrayList<>();
        _linesPort = new ArrayList<>();
        _linesSubDevice = new ArrayList<>();
        _linesDeviceDallis = new ArrayList<>();
        _linesSignal = new ArrayList<>();
        _linesFinal = new ArrayList<>();
        // All rows are collected here, so building an instance already does the full pass over the
        // configuration.
        createLines();
    }

    private void createLines() {
        _messenger.initProgressBar(SystemListExport.TEXT_PROGRESS_GENERATE, _allIDs.length);
        for (ID id : _allIDs) {
            _messenger.increaseProgressBarValue();
            makeLines(id);
        }
    }

    /**
     * Other ID kinds (modules, superdevices, devices) get no row of their own here; they are
     * listed only through their core or port.
     */
    private void makeLines(ID hwID) {
        if (IDHandler.isCoreID(hwID)) {
            makeLinesCore(hwID);
        } else if (IDHandler.isPortID(hwID)) {
            makeLinesPort(hwID);
        } else if (IDHandler.isSignalID(hwID)) {
            makeLinesSignal(hwID);
        }
    }

    /**
     * Lists one Dallis frame: a frame row, 18 device slots, a phantom power slot 19 on 6RU frames,
     * the masterboard, slot 21 for the redundant masterboard or a blank, and one or two PSU rows.
     */
    private void makeLinesSuperdeviceDallis(ID hwID) {

        String type;

        String frameType;
        String frameTypeName;
        String frameAlias;

        String devicetype;
        ID deviceID;

        if (_superModel.getDallisSuperdeviceHandler().is3RU(hwID)) {
            frameType = "940/30";
        } else {
            frameType = "940/60";
        }
        frameTypeName = _superModel.getSuperdeviceHandler().readTypeName(hwID);
        frameAlias = _superModel.getSuperdeviceHandler().readAlias(hwID);

        // Core, module and port numbers are read from the superdevice ID itself, so the frame row
        // names the port it hangs on.
        String[] entry = {
                "Core " + IDHandler.getIDCoreNr(hwID)
                        + " Module " + IDHandler.getIDModuleNr(hwID)
                        + " Port " + IDHandler.getIDPortNr(hwID)
                , frameType
                , frameTypeName
                , frameAlias
        };
        _linesDeviceDallis.add(entry);

        // i counts 0 to 17, and realNr is the slot number 1 to 18. For i = 4 the slot is child 5,
        // and the left neighbour looked up below is child i = 4.
        for (int i = 0; i < 18; i++) {
            int realNr = i + 1;
            deviceID = IDHandler.createNewChildID(hwID, realNr);
            if (_superModel.isExisting(deviceID)) {
                makeLinesDeviceDallis(deviceID);
            } else {
                // Empty slots of a 6RU frame are always listed as 940/33. Otherwise they default
                // to 940/31, but they get no row at all when the slot to the left holds a device
                // whose type isWidth8.
                if (_superModel.getDallisSuperdeviceHandler().is6RU(hwID)) {
                    devicetype = "940/33";
                } else {
                    devicetype = "940/31";
                    if (i > 0) {
                        ID previousDeviceID = IDHandler.createNewChildID(hwID, i);
                        if (_superModel.isExisting(previousDeviceID)) {
                            String previousDeviceType = _superModel.getDallisDeviceHandler().readType(previousDeviceID);
                            if (_superModel.getDallisDeviceHandler().isWidth8(previousDeviceType)) {
                                devicetype = null;
                            }
                        }
                    }
                }
                if (devicetype != null) {
                    makeLinesDeviceDallisDummy(hwID, realNr, devicetype);
                }
            }
        }

        // Phantompower
        if (_superModel.getDallisSuperdeviceHandler().is6RU(hwID)) {
            if (_superModel.getDallisSuperdeviceHandler().hasPhantomPower(hwID)) {
                deviceID = IDHandler.createNewChildID(hwID, 19);
                makeLinesDevice(deviceID);
            } else {
                type = "947/10";
                makeLinesDeviceDallisDummy(hwID, 19, "947/10");
            }
        }

        // Masterboard
        makeLinesDevice(DallisSuperdeviceHandler.createMasterboardID(hwID));

        // Masterboard Redundant
        ID portID = IDHandler.toPortID(hwID);
        ID moduleID = IDHandler.toModuleID(hwID);
        // Redundancy is read from the port the frame hangs on; a non-redundant port gets a 940/32
        // blank for slot 21.
        if (_superModel.getPortHandler().isRedundant(portID)) {
            makeLinesDevice(DallisSuperdeviceHandler.createMasterboardRedundantID(hwID));
        } else {
            type = "940/32";
            makeLinesDeviceDallisDummy(hwID, 21, "940/32");
        }

        // PSU rows put the frame type name in the first column instead of a Core/Module/Port
        // location.
        _linesDeviceDallis.add(add2Array(frameTypeName, "940/17", "", "PSU 1"));
        if (_superModel.getDallisSuperdeviceHandler().hasPSURedundant(hwID)) {
            _linesDeviceDallis.add(add2Array(frameTypeName, "940/17", "", "PSU 2"));
        }

    }

    private void makeLinesDeviceDallisDummy(ID hwID, int deviceNr, String devicetype) {
        _linesDeviceDallis.add(add2Array(
                "Core " + IDHandler.getIDCoreNr(hwID)
                        + " Module " + IDHandler.getIDModuleNr(hwID)
                        + " Port " + IDHandler.getIDPortNr(hwID)
                        + " Device " + deviceNr
                , devicetype
                , ""
                , "Blank faceplate"
        ));
    }

    /**
     * Writes the core block (name, level, headroom, sampling rate, PSUs), then module slots 1 to
     * 16, router slots 17 and 18, and finally 8 backplane rows into the module section.
     */
    private void makeLinesCore(ID hwID) {
        _linesCore.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID)));
        String name = _superModel.getCoreHandler().readAlias();
        _linesCore.add(add2Array("HD Core", "980/02", "", name));
        int level = _superModel.getCoreHandler().readSystemLevel();
        // Numbers get their unit appended directly, for example a level of 4 becomes "4dBu".
        _linesCore.add(add2Array("Systemlevel", String.valueOf(level) + "dBu"));
        int headroom = _superModel.getCoreHandler().readHeadroom();
        _linesCore.add(add2Array("Headroom", String.valueOf(headroom) + "dB"));
        boolean is96kHz = _superModel.getCoreHandler().is96KHzEnabled();
        String sf;
        if (is96kHz) {
            sf = "96";
        } else {
            sf = "48";
        }
        _linesCore.add(add2Array("Base sampling frequency", sf + "kHz"));
        _linesCore.add(add2Array(""));
        // MK2 cores list their PSUs as 980/25, other cores as 980/22; the second PSU appears only
        // when a redundant one is present.
        if (_superModel.getCoreHandler().isMK2Type()) {
            _linesCore.add(add2Array("PSU 1", "980/25"));
            if (_superModel.getCoreHandler().hasPSURedundant()) {
                _linesCore.add(add2Array("PSU 2", "980/25"));
            }
        } else {
            _linesCore.add(add2Array("PSU 1", "980/22"));
            if (_superModel.getCoreHandler().hasPSURedundant()) {
                _linesCore.add(add2Array("PSU 2", "980/22"));
            }
        }
        _linesCore.add(add2Array(""));

        String type;
        // Up to the first 8 existing 981/02 modules are remembered in slot order for the backplane
        // rows; further 981/02 modules are still listed as modules but get no backplane.
        int aes_equipped = 0;
        ID[] aes_cards = new ID[8];
        for (int i = 0; i < 16; i++) {
            int realNr = i + 1;
            ID moduleID = IDHandler.createNewChildID(hwID, realNr);
            if (_superModel.isExisting(moduleID)) {
                type = _superModel.getModuleHandler().readType(moduleID);
                if (type.equals("981/02") && aes_equipped < 8) {
                    aes_cards[aes_equipped] = moduleID;
                    aes_equipped++;
                }
                makeLinesModule(moduleID);
            } else {
                // A slot whose child ID does not exist is listed as a 980/11 blank faceplate under
                // its slot number.
                type = "980/11";    // Blank Module
                makeLinesModuleDummy(hwID, realNr, "980/11");
            }
        }

        // Router
        if (_superModel.getCoreHandler().hasRouter()) {
            // The router row takes its core number from the ID that createRouterID returns, not
            // from hwID.
            makeLinesModule(CommonCoreHandler.createRouterID());
        } else {
            type = "980/12";
            makeLinesModuleDummy(hwID, 17, "980/12");
        }

        // Router Redundant
        if (_superModel.getCoreHandler().hasRouterRedundant()) {
            makeLinesModule(CommonCoreHandler.createRouterRedundantID());
        } else {
            type = "980/12";
            makeLinesModuleDummy(hwID, 18, "980/12");
        }

        // AES backplanes come last: each equipped AES card's hardware select names its backplane,
        // the remaining slots are listed as 980/13
        for (int i = 0; i < 8; i++) {
            // With 3 AES cards recorded, backplanes 1 to 3 take their key from those cards in slot
            // order, and backplanes 4 to 8 are listed as 980/13.
            if (i < aes_equipped) {
                String aesBackplaneHardwareSelect = _superModel.getModuleHandler().readAESBackplaneHardwareSelect(aes_cards[i]);
                // The hardware select value is used both as the listed type and as the key for
                // looking up the type name.
                String aesBackplaneText = CommonModuleHandler.getModuleDataByKey(aesBackplaneHardwareSelect).getTypeName();
                _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " Backplane " + (i + 1), aesBackplaneHardwareSelect, "", aesBackplaneText));
            } else {
                String aesBackplaneText = CommonModuleHandler.getModuleDataByKey("980/13").getTypeName();
                _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " Backplane " + (i + 1), "980/13", "", aesBackplaneText));
            }
        }
    }

    private void makeLinesModuleDummy(ID hwID, int moduleNr, String type) {
        _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " Module " + moduleNr, type, "", "Blank faceplate"));
    }

    /**
     * Module rows have four columns: location, type, an empty column and the type name.
     */
    private void makeLinesModule(ID hwID) {
        String type;
        String typeName;
        type = _superModel.getModuleHandler().readType(hwID);
        typeName = _superModel.getModuleHandler().readTypeName(hwID);
        _linesModule.add(add2Array("Core " + IDHandler.getIDCoreNr(hwID) + " Module " + IDHandler.getIDModuleNr(hwID), type, "", typeName));
    }

    /**
     * AES3 and DSP256 ports are left out entirely, with neither a port row nor a frame.
     */
    private void makeLinesPort(ID hwID) {
        if (_superModel.getPortHandler().isAES3(hwID)) {
            return;
        }
        if (_superModel.getPortHandler().isDSP256(hwID)) {
            return;
        }

        String type;
        ID superdeviceID;

        type = _superModel.getPortHandler().readInterfaceType(hwID);
        String[] entry = {
                "Core " + IDHandler.getIDCoreNr(hwID)
                        + " Module " + IDHandler.getIDModuleNr(hwID)
                        + " Port " + IDHandler.getIDPortNr(hwID)
                , type
        };
        // The port row is added before the superdevice checks, so a port whose frame is skipped
        // below is still listed.
        _linesPort.add(entry);

        superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
        // Only an existing audio superdevice of a Dallis group is expanded. Of a redundant port
        // pair, only the port whose superdevice is the redundancy primary lists the frame, so a
        // shared frame appears once.
        if (_superModel.isExisting(superdeviceID)) {
            if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
                if (_superModel.getPortHandler().isRedundant(hwID)) {
                    if (!_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
                        return;
                    }
                }
                makeLinesSuperdeviceDallis(superdeviceID);
            }
        }
    }

    /**
     * Superdevices that are neither Dallis nor DSP groups produce no row for their devices.
     */
    private void makeLinesDevice(ID hwID) {
        ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
        if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
            makeLinesDeviceDallis(hwID);
            return;
        }
        if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
            makeLinesSubdevice(hwID);
        }
    }

    /**
     * Sub device rows split the location over separate columns and label the port as a MADI port,
     * unlike the single location column of Dallis rows.
     */
    private void makeLinesSubdevice(ID hwID) {
        String portNr = "MADI Port " + String.valueOf(IDHandler.getIDPortNr(hwID));
        String typeName = _superModel.getDspDeviceHandler().readTypeName(hwID);
        String[] entry = {
                "Core " + IDHandler.getIDCoreNr(hwID),
                "Module " + IDHandler.getIDModuleNr(hwID),
                portNr,
                typeName
        };
        _linesSubDevice.add(entry);
    }

    private void makeLinesDeviceDallis(ID hwID) {
        String type, typeName;
        type = _superModel.getDallisDeviceHandler().readType(hwID);
        typeName = _superModel.getDallisDeviceHandler().readTypeName(hwID);
        _linesDeviceDallis.add(add2Array(
                "Core " + IDHandler.getIDCoreNr(hwID)
                        + " Module " + IDHandler.getIDModuleNr(hwID)
                        + " Port " + IDHandler.getIDPortNr(hwID)
                        + " Device " + IDHandler.getIDDeviceNr(hwID)
                , type, "", typeName
        ));
    }

    /**
     * Builds one row of 30 columns per signal, matching the 30 titles in finishTclLines; the
     * superdevice type name falls under the "Port type" title.
     */
    private void makeLinesSignal(ID hwID) {

        // Module
        ID moduleID = IDHandler.toModuleID(hwID);
        String moduleTypeName = _superModel.getModuleHandler().readTypeName(moduleID);

        // Port
        // Port Interface
        ID portID = IDHandler.toPortID(hwID);
        String portInterfaceType = _superModel.getPortHandler().readInterfaceType(portID);

        // Superdevice
        ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
        String superdeviceTypeName = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

        // Device
        // Device Type
        String deviceNr = "Device " + IDHandler.getIDDeviceNr(hwID);
        String deviceTypname = "Device " + IDHandler.getIDDeviceNr(hwID);
        ID deviceID = IDHandler.toDeviceID(hwID);
        if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceNr = String.valueOf(IDHandler.getIDDeviceNr(hwID));
            deviceTypname = _superModel.getDallisDeviceHandler().readTypeName(deviceID);
        }
        if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceNr = "";
            deviceTypname = "";
        } else if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceNr = "";
            deviceTypname = _superModel.getDspDeviceHandler().readTypeName(deviceID);
        }

        String[] entry = {
                // Core
                "Core " + IDHandler.getIDCoreNr(hwID)
                // Module
                , "Module " + IDHandler.getIDModuleNr(hwID)
                , moduleTypeName
                // Port
                , "Port " + IDHandler.getIDPortNr(hwID)
                , portInterfaceType
                // Superdevice
                , superdeviceTypeName
                // Device
                , deviceNr
                , deviceTypname
                // Signal
                , "Signal " + IDHandler.getIDSignalNr(hwID)
                , _superModel.getSignalHandler().readInOut(hwID)
                , _superModel.getSignalHandler().readHLSD(hwID)
                , _superModel.getSignalHandler().readGroup(hwID)
                , _superModel.getSignalHandler().readDefaultName(hwID)
                , _superModel.getSignalHandler().readLabel(hwID)
                , _superModel.getSignalHandler().readSignalMapping(1, hwID)
                , _superModel.getSignalHandler().readSignalMapping(2, hwID)
                , _superModel.getSignalHandler().readSignalMapping(3, hwID)
                , _superModel.getSignalHandler().readSignalMapping(4, hwID)
                , _superModel.getSignalHandler().readSignalMapping(5, hwID)
                , _superModel.getSignalHandler().readSignalMapping(6, hwID)
                , _superModel.getSignalHandler().readSignalMapping(7, hwID)
                , _superModel.getSignalHandler().readSignalMapping(8, hwID)
                , _superModel.getSignalHandler().readSignalMapping(9, hwID)
                , _superModel.getSignalHandler().readSignalMapping(10, hwID)
                , _superModel.getSignalHandler().readSignalMapping(11, hwID)
                , _superModel.getSignalHandler().readSignalMapping(12, hwID)
                , _superModel.getSignalHandler().readSignalMapping(13, hwID)
                , _superModel.getSignalHandler().readSignalMapping(14, hwID)
                , _superModel.getSignalHandler().readSignalMapping(15, hwID)
                , _superModel.getSignalHandler().readSignalMapping(16, hwID)
        };
        _linesSignal.add(entry);
    }

    /**
     * The progress bar counts only the collected section rows, not the header, title and blank
     * rows added here.
     */
    public ArrayList<String[]> finishTclLines() {
        int maxCount = _linesCore.size() + _linesModule.size()
                + _linesPort.size() + _linesSubDevice.size()
                + _linesDeviceDallis.size() + _linesSignal.size();
        _messenger.initProgressBar("Finishing coldstart config file...", maxCount);
        // Date and time are formatted in the default locale style from two separate clock reads.
        String date = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        String time = DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis()));

        _linesFinal.add(add2Array("Generated using " + Root.getApplicationName(), Root.getVersion()));
        _linesFinal.add(add2Array("Date", date));
        _linesFinal.add(add2Array("Time", time));

        // Single empty-string rows act as blank separator lines between sections.
        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));

        _linesFinal.add(add2Array("CORES"));
        _linesFinal.add(add2Array(""));
        for (String[] lineCore : _linesCore) {
            _messenger.increaseProgressBarValue();
            _linesFinal.add(lineCore);
        }

        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));

        _linesFinal.add(add2Array("MODULES"));
        _linesFinal.add(add2Array(""));
        for (String[] lineModule : _linesModule) {
            _messenger.increaseProgressBarValue();
            _linesFinal.add(lineModule);
        }

        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));

        _linesFinal.add(add2Array("PORTS"));
        _linesFinal.add(add2Array(""));
        for (String[] linePort : _linesPort) {
            _messenger.increaseProgressBarValue();
            _linesFinal.add(linePort);
        }

        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));

        _linesFinal.add(add2Array("SUB DEVICES"));
        _linesFinal.add(add2Array(""));
        for (String[] lineSubdevice : _linesSubDevice) {
            _messenger.increaseProgressBarValue();
            _linesFinal.add(lineSubdevice);
        }

        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));

        _linesFinal.add(add2Array("DALLIS DEVICES"));
        _linesFinal.add(add2Array(""));
        for (String[] lineDeviceDallis : _linesDeviceDallis) {
            _messenger.increaseProgressBarValue();
            _linesFinal.add(lineDeviceDallis);
        }

        _linesFinal.add(add2Array(""));
        _linesFinal.add(add2Array(""));

        _linesFinal.add(add2Array("SIGNALS"));
        _linesFinal.add(add2Array(""));
        // Only the signal section gets a column title row; the other sections are written without
        // headings per column.
        String[] title = {
                "Core"
                , "Module", "Module  type"
                , "Port", "Port  interface", "Port  type"
                , "Device nr", "Device type"
                , "Signal nr"
                , "Direction"
                , "HLSD"
                , "Group"
                , "Name"
                , "Label"
                , "Mapping Tbl1"
                , "Mapping Tbl2"
                , "Mapping Tbl3"
                , "Mapping Tbl4"
                , "Mapping Tbl5"
                , "Mapping Tbl6"
                , "Mapping Tbl7"
                , "Mapping Tbl8"
                , "Mapping Tbl9"
                , "Mapping Tbl10"
                , "Mapping Tbl11"
                , "Mapping Tbl12"
                , "Mapping Tbl13"
                , "Mapping Tbl14"
                , "Mapping Tbl15"
                , "Mapping Tbl16"
        };
        _linesFinal.add(title);
        for (String[] lineSignal : _linesSignal) {
            _messenger.increaseProgressBarValue();
            _linesFinal.add(lineSignal);
        }

        // The field itself is returned, so a further call would append another full copy to the
        // same list.
        return _linesFinal;
    }

    /**
     * Returns the varargs array itself, so row width equals the argument count; add2Array("")
     * gives a one-column blank row.
     */
    private String[] add2Array(String... newEntries) {
        return newEntries;
    }
}

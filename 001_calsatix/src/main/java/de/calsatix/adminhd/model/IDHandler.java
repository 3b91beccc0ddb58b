/*
 * Converts, compares and encodes hierarchical IDs with seven levels: system, core, module, port,
 * superdevice, device and signal. An ID's level is its deepest non-zero number, so zero means a
 * level is absent. The static helpers build parent, sibling and child IDs by cloning an ID and
 * then setting or clearing level numbers. The text form "s:c:m:p:sd:d:sig" round-trips through
 * convertID2Text and convertText2ID, and every comparison ignores the system number. The instance
 * methods translate between IDs and packed GDA integers through GDAHandler, asking the SuperModel
 * about signals, groups and ports and to build IDs from decoded fields.
 */
package de.calsatix.adminhd.model;

import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.mcxjavalib.GDAHandler;

import java.util.ArrayList;

/*
    This class handles conversions and comparisons of IDs.
 */
public final class IDHandler {
    /**
     * Both convertID2Text and splitID use this separator, so the text form only parses back while
     * both use the same value.
     */
    private static final String DEVICE_KEY_DIVIDER = ":";
    /**
     * Only the GDA conversion methods use this; every other method is static and needs no
     * instance.
     */
    private final SuperModel _superModel;

    public IDHandler(final SuperModel superModel) {
        _superModel = superModel;

    }

    // returns the parent of deeperID at the given level, or deeperID itself if it is not deeper than that level
    private static ID convert2RightID(final ID deeperID, final int level) {
        final ID newID;
        // An ID at or above the target level is returned as the same instance, not a copy, so
        // toCoreID on a system ID gives that system ID back.
        if (IDHandler.getLevel(deeperID) > level) {
            newID = createNewParentID(deeperID, level);
        } else {
            newID = deeperID;
        }
        return newID;
    }

    /**
     * Each to* method names one fixed level; for example, toCoreID on 1:2:3:0:0:0:0 clears the
     * module to give 1:2:0:0:0:0:0.
     */
    public static ID toSystemID(final ID deeperID) {
        return convert2RightID(deeperID, 0);
    }

    public static ID toCoreID(final ID deeperID) {
        return convert2RightID(deeperID, 1);
    }

    public static ID toModuleID(final ID deeperID) {
        return convert2RightID(deeperID, 2);
    }

    public static ID toPortID(final ID deeperID) {
        return convert2RightID(deeperID, 3);
    }

    public static ID toSuperdeviceID(final ID deeperID) {
        return convert2RightID(deeperID, 4);
    }

    public static ID toDeviceID(final ID deeperID) {
        return convert2RightID(deeperID, 5);
    }

    public static ID toSignalID(final ID deeperID) {
        return convert2RightID(deeperID, 6);
    }

    /**
     * Each is* method compares getLevel with one fixed level, so a port ID whose port number is 0
     * counts as a module ID.
     */
    public static boolean isSystemID(final ID undefinedID) {
        return getLevel(undefinedID) == 0;
    }

    public static boolean isCoreID(final ID undefinedID) {
        return getLevel(undefinedID) == 1;
    }

    public static boolean isModuleID(final ID undefinedID) {
        return getLevel(undefinedID) == 2;
    }

    public static boolean isPortID(final ID undefinedID) {
        return getLevel(undefinedID) == 3;
    }

    public static boolean isSuperdeviceID(final ID undefinedID) {
        return getLevel(undefinedID) == 4;
    }

    public static boolean isDeviceID(final ID undefinedID) {
        return getLevel(undefinedID) == 5;
    }

    public static boolean isSignalID(final ID undefinedID) {
        return getLevel(undefinedID) == 6;
    }

    // return the number of the ID
    public static int getLogNumber(ID hwID) {
        // Reads the number at the ID's own level, for example 5 for 1:2:5:0:0:0:0, and the system
        // number for a system-level ID.
        return hwID.getSpecLogNr(getLevel(hwID));
    }

    // get the level of the deepest non-zero part of the ID
    // level: 0=system, 1=core, 2=module, 3=port, 4=superdevice, 5=device, 6=signal
    public static int getLevel(ID id) {
        // The deepest level is checked first, so 1:0:3:0:0:0:0 is a module ID even though its core
        // is 0.
        if (getIDSignalNr(id) != 0) {
            return 6;
        }
        if (getIDDeviceNr(id) != 0) {
            return 5;
        }
        if (getIDSuperdeviceNr(id) != 0) {
            return 4;
        }
        if (getIDPortNr(id) != 0) {
            return 3;
        }
        if (getIDModuleNr(id) != 0) {
            return 2;
        }
        if (getIDCoreNr(id) != 0) {
            return 1;
        }
        return 0;
    }

    // get index of list with a array of IDs
    public static int getIndexOfID(ArrayList<ID> array, ID searchedID) {
        // This is a linear search through compareIDs, so system numbers are ignored and the first
        // match wins; a null searchedID gives -1.
        for (int i = 0; i < array.size(); i++) {
            ID id = array.get(i);
            if (IDHandler.compareIDs(id, searchedID)) {
                return i;
            }
        }
        return -1;
    }

    // create a new ID by existing ID and new value
    public static ID createNewID(ID oldID, int level, int newValue) {
        // Setting 0 at the ID's own level clears that level, so the result is the parent, not a
        // sibling.
        ID newID = cloneID(oldID);
        newID.setSpecLogNr(level, newValue);
        return newID;
    }

    public static ID cloneID(ID oldID) {
        int system_nr = getIDSystemNr(oldID);
        int core_nr = getIDCoreNr(oldID);
        int module_nr = getIDModuleNr(oldID);
        int port_nr = getIDPortNr(oldID);
        int superdevice_nr = getIDSuperdeviceNr(oldID);
        int device_nr = getIDDeviceNr(oldID);
        int signal_nr = getIDSignalNr(oldID);
        // A fresh ID is built from the seven numbers, so the create* methods can call setSpecLogNr
        // on the result without changing oldID.
        return new ID(system_nr, core_nr, module_nr, port_nr, superdevice_nr, device_nr, signal_nr);
    }

    // return a new ID which is parent of oldID at the given level
    public static ID createNewParentID(ID oldID, int parentLevel) {
        ID newID = cloneID(oldID);
        // Levels are cleared from the ID's own level down to just below parentLevel: 1:2:3:4:0:0:0
        // with parentLevel 1 gives 1:2:0:0:0:0:0. A parentLevel at or below the ID's level leaves
        // the clone unchanged, and -1 also clears the system number.
        for (int i = getLevel(oldID); i > parentLevel; i--) {
            newID.setSpecLogNr(i, 0);
        }
        return newID;
    }

    public static ID createNewSimpleParentID(ID oldID) {
        int oldLevel = getLevel(oldID);
        // For a system-level ID this is -1, so the system number is cleared as well.
        int newLevel = oldLevel - 1;
        return createNewParentID(oldID, newLevel);
    }

    // create a new ID on the same level as oldID and with a new number
    public static ID createNewEqualID(ID oldID, int nr) {
        ID newID = cloneID(oldID);
        // With nr 0 the own level is cleared, and the result is the parent rather than a sibling.
        newID.setSpecLogNr(getLevel(oldID), nr);
        return newID;
    }

    // create a new ID which is a child of "oldID", with the given number on the next level
    public static ID createNewChildID(ID oldID, int nr) {
        ID newID = cloneID(oldID);
        // For a signal ID this is 7, which lies outside levels 0 to 6.
        int newIDLevel = getLevel(oldID) + 1;
        newID.setSpecLogNr(newIDLevel, nr);
        return newID;
    }

    private static int getIDSystemNr(ID id) {
        return id.getSpecLogNr(0);
    }

    // return the number of the ID
    public static int getIDCoreNr(ID id) {
        return id.getSpecLogNr(1);
    }

    // return the number of the ID
    public static int getIDModuleNr(ID id) {
        return id.getSpecLogNr(2);
    }

    // return the number of the ID
    public static int getIDPortNr(ID id) {
        return id.getSpecLogNr(3);
    }

    // return the number of the ID
    public static int getIDSuperdeviceNr(ID id) {
        return id.getSpecLogNr(4);
    }

    // return the number of the ID
    public static int getIDDeviceNr(ID id) {
        return id.getSpecLogNr(5);
    }

    public static int getIDSignalNr(ID id) {
        return id.getSpecLogNr(6);
    }

    public static int getNameLevel(String idName) {
        // Only these seven exact, case-sensitive names are matched; any other name gives -1, which
        // createNewParentID(ID, String) passes on unchanged.
        int level = -1;
        if (idName.equals("System")) {
            level = 0;
        } else if (idName.equals("Core")) {
            level = 1;
        } else if (idName.equals("Module")) {
            level = 2;
        } else if (idName.equals("Port")) {
            level = 3;
        } else if (idName.equals("Superdevice")) {
            level = 4;
        } else if (idName.equals("Device")) {
            level = 5;
        } else if (idName.equals("Signal")) {
            level = 6;
        }
        return level;
    }

    private static int[] splitID(String id) {
        // Exactly seven decimal numbers separated by six colons are expected. With fewer colons,
        // indexOf returns -1 and substring throws; with extra colons, the last part keeps a colon
        // and parseInt throws NumberFormatException.
        int[] array = new int[7];

        int pos1 = id.indexOf(DEVICE_KEY_DIVIDER, 0);
        array[0] = Integer.parseInt(id.substring(0, pos1));

        int pos2 = id.indexOf(DEVICE_KEY_DIVIDER, pos1 + 1);
        array[1] = Integer.parseInt(id.substring(pos1 + 1, pos2));

        int pos3 = id.indexOf(DEVICE_KEY_DIVIDER, pos2 + 1);
        array[2] = Integer.parseInt(id.substring(pos2 + 1, pos3));

        int pos4 = id.indexOf(DEVICE_KEY_DIVIDER, pos3 + 1);
        array[3] = Integer.parseInt(id.substring(pos3 + 1, pos4));

        int pos5 = id.indexOf(DEVICE_KEY_DIVIDER, pos4 + 1);
        array[4] = Integer.parseInt(id.substring(pos4 + 1, pos5));

        int pos6 = id.indexOf(DEVICE_KEY_DIVIDER, pos5 + 1);
        array[5] = Integer.parseInt(id.substring(pos5 + 1, pos6));

        array[6] = Integer.parseInt(id.substring(pos6 + 1, id.length()));
        return array;
    }

    public static String convertID2Text(ID id) {
        // A null ID gives an empty string rather than seven-part text.
        if (id == null) {
            return "";
        }
        // All seven numbers, zeros included, are written in the order splitID reads them, so
        // convertText2ID restores an equal ID.
        return getIDSystemNr(id) + DEVICE_KEY_DIVIDER +
               getIDCoreNr(id) + DEVICE_KEY_DIVIDER +
               getIDModuleNr(id) + DEVICE_KEY_DIVIDER +
               getIDPortNr(id) + DEVICE_KEY_DIVIDER +
               getIDSuperdeviceNr(id) + DEVICE_KEY_DIVIDER +
               getIDDeviceNr(id) + DEVICE_KEY_DIVIDER +
               getIDSignalNr(id);
    }

    public static ID convertText2ID(String idtext) {
        int[] idData = splitID(idtext);
        return new ID(idData[0], idData[1], idData[2], idData[3], idData[4], idData[5], idData[6]);
    }

    public static ID createNewParentID(ID oldID, String parentName) {
        int level = getNameLevel(parentName);
        return createNewParentID(oldID, level);
    }

    // return true if childID is child of parentID or equal to it
    public static boolean isChildOf(ID parentID, ID childID) {
        int parentLevel = getLevel(parentID);
        // The child is cut down to the parent's level and then compared, so an equal ID passes and
        // a childID shallower than parentID gives false.
        ID possibleParentID = createNewParentID(childID, parentLevel);
        return compareIDs(possibleParentID, parentID);
    }

    public static boolean compareIDs(ID firstID, ID secondID) {
        // A null on either side gives false instead of an exception.
        if(firstID == null || secondID == null){
            return false;
        }

        // The system number is never compared, so IDs from different systems with the same lower
        // numbers count as equal.
        if (getIDCoreNr(firstID) != getIDCoreNr(secondID)) {
            return false;
        } else if (getIDModuleNr(firstID) != getIDModuleNr(secondID)) {
            return false;
        } else if (getIDPortNr(firstID) != getIDPortNr(secondID)) {
            return false;
        } else if (getIDSuperdeviceNr(firstID) != getIDSuperdeviceNr(secondID)) {
            return false;
        } else if (getIDDeviceNr(firstID) != getIDDeviceNr(secondID)) {
            return false;
        } else if (getIDSignalNr(firstID) != getIDSignalNr(secondID)) {
            return false;
        }
        return true;
    }

    public static boolean isIDParentOfID(ID searchedID, ID deeperID) {
        // This is the same test as isChildOf(searchedID, deeperID): true when deeperID lies at or
        // under searchedID.
        ID possibleParentID = createNewParentID(deeperID, getLevel(searchedID));
        return compareIDs(possibleParentID, searchedID);
    }

    public static boolean isIDChildOfID(ID searchedID, ID actualID) {
        // The roles are reversed here: searchedID is cut down to actualID's level, so the result
        // is true when searchedID lies at or under actualID.
        ID possibleParentID = createNewParentID(searchedID, getLevel(actualID));
        return compareIDs(possibleParentID, actualID);
    }

    // return true, if FirstID is smaller than SecondID at every level below system
    public static boolean isIDPost(ID firstID, ID secondID) {
        // Every level from 1 to 6 must be strictly smaller, so equal numbers anywhere give false,
        // two zeros included. For example, 0:1:1:1:1:1:1 against 0:2:2:2:2:2:2 gives true, but two
        // port IDs give false because their zero device numbers are equal.
        if (getIDCoreNr(firstID) >= getIDCoreNr(secondID)) {
            return false;
        }
        if (getIDModuleNr(firstID) >= getIDModuleNr(secondID)) {
            return false;
        }
        if (getIDPortNr(firstID) >= getIDPortNr(secondID)) {
            return false;
        }
        if (getIDSuperdeviceNr(firstID) >= getIDSuperdeviceNr(secondID)) {
            return false;
        }
        if (getIDDeviceNr(firstID) >= getIDDeviceNr(secondID)) {
            return false;
        }
        if (getIDSignalNr(firstID) >= getIDSignalNr(secondID)) {
            return false;
        }
        return true;
    }

    // convert a id as integer to ID
    public ID convert2ID(int gda) {
        // GDAHandler returns 0-based fields, and each is raised by one. The box number is never
        // wrapped.
        int boxNr = GDAHandler.gdaBox(gda);
        boxNr++;
        int slotNr = GDAHandler.gdaSlot(gda);
        slotNr++;
        // the highest slot value wraps to 0
        if (slotNr == 64) {
            slotNr = 0;
        }
        // Raw port 15 becomes 16 and then 0, undoing convert2NormalGDA, which turns port 0 into 16
        // before subtracting one.
        int portNr = GDAHandler.gdaPort(gda);
        portNr++;
        if (portNr == 16) {
            portNr = 0;
        }
        int dallisSlotNr = GDAHandler.gdaDallisSlot(gda);
        dallisSlotNr++;
        if (dallisSlotNr == 64) {
            dallisSlotNr = 0;
        }
        // Only a flag of exactly 1 selects the sub-device layout, which reads different fields and
        // calls a different createID overload.
        int sub_device_flag = GDAHandler.gdaSubDevice(gda);
        boolean subDeviceFlag = false;
        if (sub_device_flag == 1) {
            subDeviceFlag = true;
        }
        if (subDeviceFlag) {
            int subIndex = GDAHandler.gdaSubIndex(gda);
            subIndex++;
            int tar_get = GDAHandler.gdaTarget(gda);
            boolean target = false;
            if (tar_get == 1) {
                target = true;
            }
            int subSubIndex = GDAHandler.gdaSubSubIndex(gda);
            subSubIndex++;
            // Raw sub-sub index 31 becomes 0, undoing the 0-to-32 mapping in the sub-device
            // builders; the sub index itself never wraps.
            if (subSubIndex == 32) {
                subSubIndex = 0;
            }
            return _superModel.createID(boxNr, slotNr, portNr, subIndex, target, subSubIndex, true);
        } else {
            int tar_get = GDAHandler.gdaTarget(gda);
            boolean target = false;
            if (tar_get == 1) {
                target = true;
            }
            int index = GDAHandler.gdaIndex(gda);
            index++;
            // convert2NormalGDA encodes index 0 as raw 1023, so this turns it back into 0 for
            // every box except 16, which keeps 1024.
            if (index == 1024) {
                if (boxNr != 16) {
                    index = 0;
                }
            }
            return _superModel.createID(boxNr, slotNr, portNr, dallisSlotNr, target, index);
        }
    }

    public int convert2GDA(ID hwID) {
        int gda;
        // Superdevice numbers 0 and 1 use the normal layout, and 2 or more use the sub-device
        // layout.
        if (IDHandler.getIDSuperdeviceNr(hwID) > 1) {
            gda = convert2SubdeviceGDA(hwID);
        } else {
            gda = convert2NormalGDA(hwID);
        }
        return gda;
    }

    private int convert2NormalGDA(ID hwID) {
        boolean target = true;
        int coreNr = hwID.getSpecLogNr(1);
        // Zero at core, module, port or device is raised to the top value before the final minus
        // one, so it encodes as raw 15, 63, 15 or 63. convert2ID turns module, port and device
        // back into 0, but turns raw box 15 into 16.
        if (coreNr == 0) {
            coreNr = 16;
        }
        int moduleNr = hwID.getSpecLogNr(2);
        if (moduleNr == 0) {
            moduleNr = 64;
        }
        int portNr = hwID.getSpecLogNr(3);
        // Port 10 becomes 2 and port 16 becomes 0 and then 16, while port 8 stays 8.
        if (portNr > 8) {
            portNr %= 8;
        }
        if (portNr == 0) {
            portNr = 16;
        }
        int dallisDeviceNr = hwID.getSpecLogNr(5);
        if (dallisDeviceNr == 0) {
            dallisDeviceNr = 64;
        }
        int index = hwID.getSpecLogNr(6);
        // For signals, the level-6 number is replaced by the SignalHandler's real number, and the
        // superdevice's group kind sets the target flag and the device field.
        if (isSignalID(hwID)) {
            final ID superdeviceID = toSuperdeviceID(hwID);
            index = _superModel.getSignalHandler().readRealNr(hwID);
            if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID) || _superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
                if (_superModel.getSignalHandler().isIn(hwID)) {
                    target = false;
                }
                // raw and DSP groups are addressed without a dallis device
                dallisDeviceNr = 64;
                if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
                    final ID portID = toPortID(hwID);
                    // For a raw group on an existing DSP256 port, the port field is forced to 16,
                    // which encodes as raw 15, whatever the port number is.
                    if (_superModel.isExisting(portID) && _superModel.getPortHandler().isDSP256(portID)) {
                        portNr = 16;
                    }
                }
            } else if ((_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)
                    || _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)
                    || _superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)
                    || _superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)
                    || _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
                    && _superModel.getSignalHandler().isIn(hwID)) {
                // In these group kinds only input signals change the flag; signals under any other
                // superdevice keep target true and the device number from the ID.
                target = false;
            }
        }
        if (dallisDeviceNr == 0) {
            dallisDeviceNr = 64;
        }
        // Index 0, from a non-signal ID or a real number of 0, becomes 1024 and so encodes as raw
        // 1023.
        if (index == 0) {
            index = 1024;
        }
        // For example, device ID 0:2:5:3:1:4:0 gives makeGDA(1, 4, 2, 3, true, 1023).
        return GDAHandler.makeGDA(coreNr - 1, moduleNr - 1, portNr - 1, dallisDeviceNr - 1, target, index - 1);
    }

    /**
     * Creating GDA for an ID below a sub-device (superdevice number above 1).
     * Core resources nodes use their own fixed module, port and dallis device values.
     * */
    private int convert2SubdeviceGDA(ID hwID) {
        final int gda;
        if (CommonCoreHandler.isCoreResourcesNode(hwID)) {
            gda = makeCoreSubdeviceGDA(hwID);
        } else {
            gda = makeNormalSubdeviceGDA(hwID);
        }
        return gda;
    }

    private int makeCoreSubdeviceGDA(final ID hwID) {
        // The core number has no 0-to-16 mapping, and module, port and device are passed already
        // 0-based, while the other builders subtract one.
        final int boxNr = getIDCoreNr(hwID);
        final int moduleNr = 63;                                            // always
        final int portNr = 15;                                              // always
        final int dallisDeviceNr = 63;              // is 63, if Core Resources
        final int subIndex = DSPDeviceHandler.calculateCoreResourceMatrixLogSubdeviceNr(hwID);
        int subSubIndex = hwID.getSpecLogNr(6);
        boolean target = true;
        if (isSignalID(hwID)) {
            if (_superModel.getSignalHandler().isIn(hwID)) {
                target = false;
            } else {
                // correction of ID, OUT signals, in which device
                final ID deviceID = toDeviceID(hwID);
                // Subtracting the device's input channel count re-bases output numbers: with 8
                // inputs, signal 10 becomes 2 and encodes as raw sub-sub index 1.
                subSubIndex = subSubIndex - _superModel.getDspDeviceHandler().readMaxChannelsIN(deviceID);
            }
        }
        if (subSubIndex == 0) {
            subSubIndex = 32;       // 0 stands for the last sub-sub index
        }

        return GDAHandler.makeSubdeviceGDA(boxNr - 1, moduleNr, portNr, dallisDeviceNr,
                subIndex - 1, target, subSubIndex - 1);
    }

    private int makeNormalSubdeviceGDA(final ID hwID) {
        boolean target = true;
        int boxNr = hwID.getSpecLogNr(1);
        if (boxNr == 0) {
            boxNr = 16;
        }
        int slotNr = hwID.getSpecLogNr(2);
        if (slotNr == 0) {
            slotNr = 64;
        }
        int portNr = hwID.getSpecLogNr(3);
        // As in the normal path, port 0 or a multiple of 8 is turned into 16 here.
        if (portNr > 8) {
            portNr %= 8;
        }
        if (portNr == 0) {
            portNr = 16;
        }
        // The device field is fixed at 64, which encodes as raw 63, for every non-core sub-device
        // GDA.
        int dallisDeviceNr = 64;
        // the superdevice number is one above the sub index, so it is decremented twice
        int subIndex = hwID.getSpecLogNr(4);
        subIndex--;
        int subSubIndex = hwID.getSpecLogNr(6);
        if (isSignalID(hwID)) {
            if (_superModel.getSignalHandler().isIn(hwID)) {
                target = false;
            } else {
                // correction of ID, OUT signals, in which device
                final ID deviceID = toDeviceID(hwID);
                // This is the same re-basing as the core-resources path: with 8 inputs, signal 8
                // gives 0, which then becomes 32 and encodes as raw 31.
                subSubIndex = subSubIndex - _superModel.getDspDeviceHandler().readMaxChannelsIN(deviceID);
            }
        }
        if (subSubIndex == 0) {
            subSubIndex = 32;       // 0 stands for the last sub-sub index
        }
        // For example, superdevice 2 gives subIndex 1 and raw sub index 0, and box 0 and slot 0
        // encode as raw 15 and 63.
        return GDAHandler.makeSubdeviceGDA(boxNr - 1, slotNr - 1, portNr - 1, dallisDeviceNr - 1, subIndex - 1, target, subSubIndex - 1);
    }
}

/*
 * Static helpers over ID: level detection by the deepest non-zero slot, trimming an ID up to an
 * ancestor level by zeroing deeper slots, copies with one slot changed, ancestry tests, and a
 * colon-separated text form with its parser. Derived IDs are fresh copies made through cloneID,
 * except that convert2RightID returns its input itself when it is already at or above the target
 * level. Equality, index lookup and ancestry tests all go through compareIDs, which looks only at
 * the core-to-signal slots.
 */
package de.calsatix.adminhd.hw;

import java.util.ArrayList;

public final class IDHandler {
    /**
     * Shared by convertID2Text and splitID so written and parsed text use the same separator.
     */
    private final static String DEVICE_KEY_DIVIDER = ":";

    /**
     * Trims an ID only when it is deeper than the level; otherwise it returns the same instance,
     * not a copy, so mutating the result changes the argument. Example: level 1 on 1:2:3:0:0:0:0
     * gives the new ID 1:2:0:0:0:0:0, while level 1 on 1:0:0:0:0:0:0 returns that object
     * unchanged.
     */
    private static ID convert2RightID(final ID deeperID, final int level) {
        ID newID;
        if (getLevel(deeperID) > level) {
            newID = IDHandler.createNewParentID(deeperID, level);
        } else {
            newID = deeperID;
        }
        return newID;
    }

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

    /**
     * Level 6 is the maximum getLevel returns, so this always returns its argument itself.
     */
    public static ID toSignalID(final ID deeperID) {
        return convert2RightID(deeperID, 6);
    }

    /**
     * Each of these tests checks the exact level, so a device ID is not a port ID even though it
     * lies under a port.
     */
    public static boolean isSystemID(final ID undefinedID) {
        return (getLevel(undefinedID) == 0);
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

    /**
     * Returns the number in the ID's deepest used slot, e.g. 3 for 1:2:3:0:0:0:0; for a
     * system-level ID it is the system number, which may itself be 0.
     */
    public static int getLogNumber(final ID hwID) {
        int level = IDHandler.getLevel(hwID);
        return hwID.getSpecLogNr(level);
    }

    /**
     * Searches from the signal slot upward for the first non-zero number. Gaps are not checked:
     * 1:0:3:0:0:0:0 is level 2 despite its zero core, and an all-zero ID is level 0.
     */
    public static int getLevel(final ID id) {
        if (getIDSignalNr(id) != 0) {
            return 6;
        } else if (getIDDeviceNr(id) != 0) {
            return 5;
        } else if (getIDSuperdeviceNr(id) != 0) {
            return 4;
        } else if (getIDPortNr(id) != 0) {
            return 3;
        } else if (getIDModuleNr(id) != 0) {
            return 2;
        } else if (getIDCoreNr(id) != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the first index matching per compareIDs, so the system number is ignored; null
     * entries are skipped and a null searchedID yields -1.
     */
    public static int getIndexOfID(ID[] array, final ID searchedID) {
        for (int i = 0; i < array.length; i++) {
            final ID id = array[i];
            if (id != null && searchedID != null) {
                if (compareIDs(id, searchedID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Unlike the array version this has no null checks, so a null element or null searchedID
     * throws NullPointerException inside compareIDs; an empty list gives -1.
     */
    public static int getIndexOfID(ArrayList<ID> array, final ID searchedID) {
        for (int i = 0; i < array.size(); i++) {
            final ID id = array.get(i);
            if (compareIDs(id, searchedID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the ID and overwrites one slot without adjusting anything else, so writing a non-zero
     * value below the current level deepens the result and writing 0 into the deepest slot makes
     * it shallower.
     */
    public static ID createNewID(final ID oldID, final int level, final int newValue) {
        ID newID = cloneID(oldID);
        newID.setSpecLogNr(level, newValue);
        return newID;
    }

    /**
     * Builds a new ID from the seven getters, so later changes to either object do not affect the
     * other.
     */
    public static ID cloneID(final ID oldID) {
        final int systemNr = getIDSystemNr(oldID);
        final int coreNr = getIDCoreNr(oldID);
        final int moduleNr = getIDModuleNr(oldID);
        final int portNr = getIDPortNr(oldID);
        final int superdeviceNr = getIDSuperdeviceNr(oldID);
        final int deviceNr = getIDDeviceNr(oldID);
        final int signalNr = getIDSignalNr(oldID);
        return new ID(systemNr, coreNr, moduleNr, portNr, superdeviceNr, deviceNr, signalNr);
    }

    /**
     * Zeroes each slot from the old ID's level down to just below parentLevel; deeper slots are
     * already zero by definition of the level. Example: 1:2:3:4:0:0:0 with parentLevel 1 clears
     * index 3 then 2, giving 1:2:0:0:0:0:0. If parentLevel is at or deeper than the old level the
     * loop does not run and a plain copy comes back, while parentLevel -1 clears the system slot
     * as well.
     */
    public static ID createNewParentID(final ID oldID, final int parentLevel) {
        ID newID = cloneID(oldID);

        for (int i = getLevel(oldID); i > parentLevel; i--) {
            newID.setSpecLogNr(i, 0);
        }

        return newID;
    }

    /**
     * Goes up exactly one level; for a system-level ID newLevel is -1, which zeroes the system
     * number too and gives an all-zero ID.
     */
    public static ID createNewSimpleParentID(final ID oldID) {
        final int oldLevel = getLevel(oldID);
        final int newLevel = oldLevel - 1;

        return createNewParentID(oldID, newLevel);
    }

    /**
     * Returns a sibling with the same parent and a new own-level number, e.g. 1:2:3:0:0:0:0 with
     * nr 5 gives 1:2:5:0:0:0:0. Passing nr 0 yields the parent's ID, since the level then drops.
     */
    public static ID createNewEqualID(final ID oldID, final int nr) {
        ID newID = cloneID(oldID);

        newID.setSpecLogNr(getLevel(oldID), nr);

        return newID;
    }

    /**
     * Writes nr one slot below the old ID's level, e.g. 1:2:0:0:0:0:0 with nr 4 gives
     * 1:2:4:0:0:0:0, and nr 0 gives a copy at the old level. The old ID must be below level 6,
     * since index 7 lies outside the seven-slot array.
     */
    public static ID createNewChildID(final ID oldID, final int nr) {
        ID newID = cloneID(oldID);

        final int newIDLevel = getLevel(oldID) + 1;

        newID.setSpecLogNr(newIDLevel, nr);

        return newID;
    }

    /**
     * These seven getters map the level names to slots 0 through 6.
     */
    public static int getIDSystemNr(final ID id) {
        return id.getSpecLogNr(0);
    }

    public static int getIDCoreNr(final ID id) {
        return id.getSpecLogNr(1);
    }

    public static int getIDModuleNr(final ID id) {
        return id.getSpecLogNr(2);
    }

    public static int getIDPortNr(final ID id) {
        return id.getSpecLogNr(3);
    }

    public static int getIDSuperdeviceNr(final ID id) {
        return id.getSpecLogNr(4);
    }

    public static int getIDDeviceNr(final ID id) {
        return id.getSpecLogNr(5);
    }

    public static int getIDSignalNr(final ID id) {
        return id.getSpecLogNr(6);
    }

    /**
     * Inverse of getLevelName with exact, case-sensitive matching; any other name gives -1 and a
     * null name throws NullPointerException.
     */
    public static int getNameLevel(final String idName) {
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

    /**
     * Parses exactly seven colon-separated integers, e.g. 1:2:3:0:0:0:0 into {1,2,3,0,0,0,0}, each
     * search starting just after the previous divider. With fewer than six dividers indexOf
     * returns -1 and substring throws StringIndexOutOfBoundsException; a non-numeric part,
     * including extra dividers left in the last part, throws NumberFormatException.
     */
    private static int[] splitID(final String id) {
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

    /**
     * Writes all seven slots, system first, e.g. 1:2:3:0:0:0:0, which convertText2ID parses back;
     * a null ID gives the empty string instead of an exception.
     */
    public static String convertID2Text(final ID id) {
        if (id == null) {
            return "";
        }
        return IDHandler.getIDSystemNr(id) + DEVICE_KEY_DIVIDER
                + IDHandler.getIDCoreNr(id) + DEVICE_KEY_DIVIDER
                + IDHandler.getIDModuleNr(id) + DEVICE_KEY_DIVIDER
                + IDHandler.getIDPortNr(id) + DEVICE_KEY_DIVIDER
                + IDHandler.getIDSuperdeviceNr(id) + DEVICE_KEY_DIVIDER
                + IDHandler.getIDDeviceNr(id) + DEVICE_KEY_DIVIDER
                + IDHandler.getIDSignalNr(id);
    }

    public static ID convertText2ID(final String idtext) {
        int[] idData = splitID(idtext);
        return new ID(idData[0], idData[1], idData[2], idData[3], idData[4], idData[5], idData[6]);
    }

    /**
     * Returns null for any level outside 0 to 6.
     */
    public static String getLevelName(final int level) {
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
        }

        return name;
    }

    /**
     * An unknown name maps to level -1, and createNewParentID then zeroes every slot, yielding an
     * all-zero ID.
     */
    public static ID createNewParentID(final ID oldID, final String parentName) {
        final int level = getNameLevel(parentName);
        return createNewParentID(oldID, level);
    }

    /**
     * Trims the child to the parent's level and compares, so an ID counts as its own child, and a
     * child shallower than the parent is left untrimmed and matches only if equal. Example: parent
     * 1:2:0:0:0:0:0 and child 1:2:3:4:0:0:0 trim to 1:2:0:0:0:0:0, giving true.
     */
    public static boolean isChildOf(final ID parentID, final ID childID) {
        final int parentLevel = getLevel(parentID);
        ID possibleParentID = createNewParentID(childID, parentLevel);

        return IDHandler.compareIDs(possibleParentID, parentID);
    }

    /**
     * Compares slots 1 to 6 only, stopping at the first difference; the system number takes no
     * part, so 1:2:0:0:0:0:0 and 9:2:0:0:0:0:0 compare equal.
     */
    public static boolean compareIDs(final ID firstID, final ID secondID) {
        if (IDHandler.getIDCoreNr(firstID) != IDHandler.getIDCoreNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDModuleNr(firstID) != IDHandler.getIDModuleNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDPortNr(firstID) != IDHandler.getIDPortNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDSuperdeviceNr(firstID) != IDHandler.getIDSuperdeviceNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDDeviceNr(firstID) != IDHandler.getIDDeviceNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDSignalNr(firstID) != IDHandler.getIDSignalNr(secondID)) {
            return false;
        }

        return true;
    }

    /**
     * Same test as isChildOf with the arguments named the other way: true when deeperID trimmed to
     * searchedID's level equals searchedID.
     */
    public static boolean isIDParentOfID(final ID searchedID, final ID deeperID) {
        ID possibleParentID = IDHandler.createNewParentID(deeperID, IDHandler.getLevel(searchedID));
        return IDHandler.compareIDs(possibleParentID, searchedID);
    }

    /**
     * Opposite direction: true when searchedID lies at or under actualID, found by trimming
     * searchedID to actualID's level.
     */
    public static boolean isIDChildOfID(final ID searchedID, final ID actualID) {
        ID possibleParentID = IDHandler.createNewParentID(searchedID, IDHandler.getLevel(actualID));
        return IDHandler.compareIDs(possibleParentID, actualID);
    }

    /**
     * True only if firstID is strictly smaller in every slot from core to signal; the system
     * number is ignored and the first slot that is equal or larger returns false. Example:
     * 1:1:1:1:1:1:1 against 1:2:2:2:2:2:2 gives true, but two port IDs, both 0 in the signal slot,
     * give false.
     */
    public static boolean isIDPost(final ID firstID, final ID secondID) {
        if (IDHandler.getIDCoreNr(firstID) >= IDHandler.getIDCoreNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDModuleNr(firstID) >= IDHandler.getIDModuleNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDPortNr(firstID) >= IDHandler.getIDPortNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDSuperdeviceNr(firstID) >= IDHandler.getIDSuperdeviceNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDDeviceNr(firstID) >= IDHandler.getIDDeviceNr(secondID)) {
            return false;
        }

        if (IDHandler.getIDSignalNr(firstID) >= IDHandler.getIDSignalNr(secondID)) {
            return false;
        }

        return true;
    }
}

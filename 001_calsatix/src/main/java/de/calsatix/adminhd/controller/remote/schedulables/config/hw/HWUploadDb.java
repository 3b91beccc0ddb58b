/*
 * Holds two lists of IDs, new and existing, and offers a static lookup that decides whether a
 * local ID is represented in a given list. find maps the local ID to the level at which the list
 * stores it before searching, so callers can pass IDs of any level from system down to signal. The
 * constructor is package-private, so instances can only be created within this package.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hw;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;

import java.util.ArrayList;

public class HWUploadDb {
    private final ArrayList<ID> newIds;
    private final ArrayList<ID> existingIds;

    HWUploadDb() {
        newIds = new ArrayList<ID>();
        existingIds = new ArrayList<ID>();
    }

    public ArrayList<ID> getExistingIds() {
        return existingIds;
    }

    public ArrayList<ID> getNewIds() {
        return newIds;
    }

    /**
     * The branches are tried in order and the first matching ID kind decides. The result is false
     * for an ID that matches no branch, and for a signal whose superdevice belongs to none of the
     * six groups tested.
     */
    public static boolean find(final SuperModel superModel, final ArrayList<ID> list, final ID localID) {
        boolean retVal = false;

        ID coreID;
        // A system ID is looked up through its child number 1, so a system counts as found when
        // that child ID is in the list.
        if (IDHandler.isSystemID(localID)) {
            coreID = IDHandler.createNewChildID(localID, 1);
            if (IDHandler.getIndexOfID(list, coreID) != -1) {
                retVal = true;
            }
        } else if (IDHandler.isCoreID(localID)) {
            if (IDHandler.getIndexOfID(list, localID) != -1) {
                retVal = true;
            }
        } else if (IDHandler.isModuleID(localID)) {
            if (IDHandler.getIndexOfID(list, localID) != -1) {
                retVal = true;
            }
        } else if (IDHandler.isPortID(localID)) {
            // A port is represented by its audio superdevice ID, and the port ID itself is never
            // searched for.
            final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(localID);
            if (IDHandler.getIndexOfID(list, superdeviceID) != -1) {
                retVal = true;
            }
        } else if (IDHandler.isSuperdeviceID(localID)) {
            if (IDHandler.getIndexOfID(list, localID) != -1) {
                retVal = true;
            }
        } else if (IDHandler.isDeviceID(localID)) {
            if (IDHandler.getIndexOfID(list, localID) != -1) {
                retVal = true;
            }
        } else if (IDHandler.isSignalID(localID)) {
            ID superdeviceID;
            superdeviceID = IDHandler.toSuperdeviceID(localID);
            // For a signal, the Raw group matches at superdevice level. The Dallis, Dsp, LocalIO,
            // CompactIO and RavennaVirtual groups match at device level. The groups are tested in
            // that order and the first match decides.
            if (superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
                if (IDHandler.getIndexOfID(list, superdeviceID) != -1) {
                    retVal = true;
                }
            }
            else if (superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
                final ID deviceID = IDHandler.toDeviceID(localID);
                if (IDHandler.getIndexOfID(list, deviceID) != -1) {
                    retVal = true;
                }
            }
            else if (superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
                final ID deviceID = IDHandler.toDeviceID(localID);
                if (IDHandler.getIndexOfID(list, deviceID) != -1) {
                    retVal = true;
                }
            }
            else if (superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
                final ID deviceID = IDHandler.toDeviceID(localID);
                if (IDHandler.getIndexOfID(list, deviceID) != -1) {
                    retVal = true;
                }
            }
            else if (superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
                final ID deviceID = IDHandler.toDeviceID(localID);
                if (IDHandler.getIndexOfID(list, deviceID) != -1) {
                    retVal = true;
                }
            }
            else if (superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
                final ID deviceID = IDHandler.toDeviceID(localID);
                if (IDHandler.getIndexOfID(list, deviceID) != -1) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }
}

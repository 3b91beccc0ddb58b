/*
 * Builds a directory tree from a flat list of device and signal entries. Each device entry ensures
 * a root-level directory for its superdevice and adds a subdirectory for the device. Each signal
 * entry is placed under the current subdirectory. The list order decides the structure, because
 * the current directory and subdirectory carry over from one entry to the next.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.SignalListElement;

public class AutoDirectoryGenerator extends AutoDirectoryGeneratorBase {
    /**
     * Insertion index for the next root-level directory. It is reset from the tree at the start of
     * each create call and goes up by one per directory added, so directories keep their creation
     * order.
     */
    private int _insertCount;

    public AutoDirectoryGenerator() {
        // The alias preference is read once here, so a later change to the setting is not seen by
        // this instance.
        _skipUsingAliasForDirectoryCreation = IniFileHandler.readSettingAsBoolean("Preferences", "skip_using_alias_for_directory_creation");
    }

    public void create(SuperModel superModel, TreeHandlerBase treeBase, SignalListElement[] signalsDevices) {
        ID lastSuperDeviceID = null;
        CustomSignalTreeNode dirNode = null;
        CustomSignalTreeNode subDirNode = null;

        _insertCount = treeBase.getDirCount();
        treeBase.addSpecialSignals();
        for (SignalListElement signalListElement : signalsDevices) {
            if (signalListElement.isDevice()) {
                ID deviceID = signalListElement.getID();
                ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);
                // A new superdevice directory is made only when the superdevice differs from the
                // previous device's. Devices of one superdevice therefore share a directory only
                // if they are adjacent in the list.
                if (lastSuperDeviceID == null || !IDHandler.compareIDs(lastSuperDeviceID, superdeviceID)) {
                    lastSuperDeviceID = superdeviceID;
                    String superdeviceDirectoryName = createSupderdeviceDirectoryName(superModel, superdeviceID);
                    dirNode = addDirectory2NodeStructure(treeBase, superdeviceDirectoryName);
                }
                String deviceSubdirectoryName = createDeviceSubDirName(superModel, superdeviceID, deviceID);
                subDirNode = addSubDirectory2NodeStructure(treeBase, dirNode, deviceSubdirectoryName);
            } else {
                // Signal entries go under the subdirectory of the nearest preceding device entry.
                addSignal2NodeStructure(treeBase, subDirNode, signalListElement);
            }
        }
    }

    private void addSignal2NodeStructure(TreeHandlerBase treeBase, CustomSignalTreeNode subDirNode, SignalListElement sle) {
        sle.setReferenced(true);
        treeBase.addNewSignalNode(subDirNode, sle, CustomSignalTreeNode.DIR_TYPE.IO);
    }

    private CustomSignalTreeNode addDirectory2NodeStructure(TreeHandlerBase treeBase, String nodeText) {
        return treeBase.addNewDirectoryNode(treeBase.getRootNode(), nodeText, _insertCount++, false, false);
    }

    private CustomSignalTreeNode addSubDirectory2NodeStructure(TreeHandlerBase treeBase, CustomSignalTreeNode parentNode, String subdirectoryName) {
        return treeBase.addNewSubDirectoryNode(parentNode, subdirectoryName, false, false);
    }

}

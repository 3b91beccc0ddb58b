package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;

public abstract class AutoDirectoryGeneratorBase {
    private static final String TEXT_AUTO_NODE_NAME_MODULE = "M";
    private static final String TEXT_AUTO_NODE_NAME_PORT = "P";
    private static final String TEXT_AUTO_NODE_NAME_DALLIS = "DAL";
    private static final String TEXT_AUTO_NODE_NAME_RAW = "RAW";
    private static final String TEXT_AUTO_NODE_NAME_IO = "IO";
    private static final String TEXT_AUTO_NODE_NAME_DSP = "DSP";

    /**
     * Set by AutoDirectoryGenerator from the preferences. When true, no alias is read and
     * generated names are used in both methods.
     */
    boolean _skipUsingAliasForDirectoryCreation;

    public String createSupderdeviceDirectoryName(SuperModel superModel, ID superdeviceID) {
        String superdeviceDirectoryName;
        // A Dallis group with a non-empty alias returns the alias alone, without the module and
        // port prefix.
        if (superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
            if (!_skipUsingAliasForDirectoryCreation) {
                String superdeviceAlias = superModel.getSuperdeviceHandler().readAlias(superdeviceID);
                if (!superdeviceAlias.equals(""))
                    return superdeviceAlias;
            }
        }
        // If the ID matches none of the groups below, this stays empty and the result is only the
        // module and port prefix.
        superdeviceDirectoryName = "";

        if (superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
            int channelNumber = superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
            superdeviceDirectoryName = TEXT_AUTO_NODE_NAME_DALLIS + channelNumber;
        } else if (superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
            // LocalIO, CompactIO, Powercore and Ravenna virtual groups return their text directly
            // and get no module or port prefix.
            return superModel.getLocalIOSuperdeviceHandler().createTreeNodeText(superdeviceID);
        } else if (superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
            return superModel.getCompactIOSuperdeviceHandler().createTreeNodeText(superdeviceID);
        } else if (superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
            return superModel.getPowercoreSuperdeviceHandler().createTreeNodeText(superdeviceID);
        } else if (superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
            return "Virtual Devices";
        } else if (superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
            if (!_skipUsingAliasForDirectoryCreation) {
                String superDeviceAlias = superModel.getSuperdeviceHandler().readAlias(superdeviceID);
                if (!superDeviceAlias.equals(""))
                    return superDeviceAlias;
            }
            String key = superModel.getSuperdeviceHandler().readKey(superdeviceID);
            // substring(4) drops the first four characters of the key. A key shorter than four
            // characters throws StringIndexOutOfBoundsException, and a key of exactly four gives
            // just RAW.
            superdeviceDirectoryName = TEXT_AUTO_NODE_NAME_RAW + key.substring(4);
        } else if (superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
            if (superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superdeviceID)) {
                // Log numbers are shifted so that 25 maps to 1; for example, log number 27 gives
                // Core MxRes 3.
                int logNumber = IDHandler.getLogNumber(superdeviceID) - 25 + 1;
                return "Core MxRes " + logNumber;
            } else {
                String key = superModel.getSuperdeviceHandler().readKey(superdeviceID);
                superdeviceDirectoryName = TEXT_AUTO_NODE_NAME_DSP + key.substring(4);
            }
        }

        ID portID = IDHandler.toPortID(superdeviceID);
        ID moduleID = IDHandler.toModuleID(portID);
        // The port and module numbers each go through createLeadingZeros with width 2 behind a P
        // or M letter. The result reads module, port, then the type part, for example M, module
        // text, P, port text, DAL16 for a Dallis group with 16 input channels.
        String portName = TEXT_AUTO_NODE_NAME_PORT + LittleHelpers.createLeadingZeros(IDHandler.getIDPortNr(portID), 2);
        String moduleName = TEXT_AUTO_NODE_NAME_MODULE + LittleHelpers.createLeadingZeros(IDHandler.getIDModuleNr(moduleID), 2);
        superdeviceDirectoryName = moduleName + portName + superdeviceDirectoryName;
        return superdeviceDirectoryName;
    }

    /**
     * Checks the superdevice groups in the order Raw, Dsp, Dallis, Powercore, LocalIO, CompactIO,
     * Ravenna virtual, and lets the matching device handler build the text. It returns null if
     * none matches. Only the Dallis branch consults a device alias.
     */
    public String createDeviceSubDirName(SuperModel superModel, ID superdeviceID, ID deviceID) {
        String deviceSubdirectoryName = null;
        if (superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceSubdirectoryName = superModel.getRawDeviceHandler().createTreeNodeText(deviceID);
        } else if (superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceSubdirectoryName = superModel.getDspDeviceHandler().createTreeNodeText(deviceID);
        } else if (superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
            if (!_skipUsingAliasForDirectoryCreation) {
                String deviceAlias = superModel.getDallisDeviceHandler().readAlias(deviceID);
                if (!deviceAlias.equals(""))
                    return deviceAlias;
            }
            deviceSubdirectoryName = superModel.getDallisDeviceHandler().createTreeNodeText(deviceID);
        } else if (superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceSubdirectoryName = superModel.getPowercoreDeviceHandler().createTreeNodeText(deviceID);
        } else if (superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceSubdirectoryName = superModel.getLocalIODeviceHandler().createTreeNodeText(deviceID);
        } else if (superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceSubdirectoryName = superModel.getCompactIODeviceHandler().createTreeNodeText(deviceID);
        } else if (superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
            deviceSubdirectoryName = superModel.getRavennaVirtualDeviceHandler().createTreeNodeText(deviceID);
        }
        return deviceSubdirectoryName;
    }
}

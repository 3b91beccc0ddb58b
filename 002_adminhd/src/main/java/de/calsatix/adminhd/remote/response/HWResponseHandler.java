/*
 * Applies a hardware change reported by the remote host. It maps the number to an ID, decodes the
 * data as a device type and hands it to the module or device handler, ignoring unknown numbers and
 * other ID kinds.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

public class HWResponseHandler extends ResponseHandlerBase {

    public HWResponseHandler(RemoteHandler remoteHandler) {
        super(remoteHandler);
    }
    
    public void processChange(int nr, byte data[]) {
        ID hwID = _remoteHandler.getGDAHandler().convert2ID(nr);
        if (hwID != null) {
            // process change
            int deviceType = NetByteCon.toInt(data);
            if (IDHandler.isModuleID(hwID)) {            
                _remoteHandler.getRoot().getHWHandler().getModuleHandler().processExternalHWChange(hwID, deviceType); 
            } else if (IDHandler.isDeviceID(hwID)) {
                _remoteHandler.getRoot().getHWHandler().getDeviceHandler().processExternalHWChange(hwID, deviceType); 
            }
        }
    }
    
}

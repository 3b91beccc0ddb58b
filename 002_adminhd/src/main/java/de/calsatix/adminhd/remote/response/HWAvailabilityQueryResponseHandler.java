/*
 * Stores hardware availability states reported by the remote host in the hardware model, then
 * finishes the download once every queried item has answered. processReply and processError both
 * end in check4Last, which counts the answer, advances the progress bar and calls complete when
 * the count reaches the query handler's query count. processAvailabilityStateChange picks the
 * target ID and the decoding from the reply code or the ID kind. complete ends query mode, logs,
 * repaints the tree and schedules the graphic panel refresh. init must reset the counter before a
 * new query round.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

import javax.swing.SwingUtilities;

public class HWAvailabilityQueryResponseHandler extends ResponseHandlerBase {

    private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_HW_STATE = "Error received for hw state.";    
    
    public static final String TEXT_REMOTE_LOG_HARDWARE_HOSTING_DEVICE_UNAVAILABLE = "Received hosting device unavailable from remote host!";
    public static final String TEXT_REMOTE_LOG_HARDWARE_UNAVAILABLE = "Received hardware unavailable from remote host!";
    public static final String TEXT_REMOTE_LOG_HARDWARE_AVAILABLE = "Received hardware available from remote host!";    
    
    /**
     * Number of replies and errors handled in the current round, compared against the query
     * handler's count to detect the last answer.
     */
    private int _incomingCount;

    public HWAvailabilityQueryResponseHandler(RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    public void init() {
        // reset counter
        _incomingCount = 0;
    }

    /**
     * An error still counts as an answer, so a round with failures can still reach complete.
     */
    public void processError(int nr) {
        ID hwID = _remoteHandler.getGDAHandler().convert2ID(nr);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_HW_STATE + " -> ID: " + IDHandler.convertID2Text(hwID));
        // check for end    
        check4Last();
    }
    
    private void storeHWAvailabilityState(ID hwID, int state) {
        _remoteHandler.getRoot().getHWHandler().storeHWAvailabilityState(hwID, state);
    }

    /**
     * The counter advances even when processAvailabilityStateChange ignores the reply (unknown
     * number, missing hardware, signal ID), so completion never waits on such replies.
     */
    public void processReply(int code, int nr, byte data[]) {
        processAvailabilityStateChange(code, nr, data);
        check4Last();
    }

    public void processAvailabilityStateChange(int code, int nr, byte[] data) {
        // A null ID means the number maps to nothing known, and the reply is dropped without
        // storing anything.
        ID hwID = _remoteHandler.getGDAHandler().convert2ID(nr);
        if (hwID != null) {
            // check existence of HW
            if (!_remoteHandler.getRoot().getHWHandler().isExisting(hwID)) {
                return;
            }
            // Signal IDs are skipped entirely; only non-signal hardware gets a stored state.
            if (!(IDHandler.isSignalID(hwID))) {
                // For the first five branches the reply code, not the ID kind, decides the target.
                // The two core PSU codes store under a PSU or redundant-PSU ID derived from hwID,
                // and their data is stored as received.
                if (code == 1611726861) {
                    ID psuID = _remoteHandler.getRoot().getHWHandler().getCoreHandler().createPSUID(hwID);
                    // store power fail state in tree handler
                    storePowerFailStateCore(psuID, data);
                } else if (code == 1611726862) {
                    ID psuRedundantID = _remoteHandler.getRoot().getHWHandler().getCoreHandler()
                            .createPSURedundantID(hwID);
                    // store power fail state in tree handler
                    storePowerFailStateCore(psuRedundantID, data);
                } else if (code == 1615331330) {
                    ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler()
                            .createAudioID(hwID);
                    ID psuID = _remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler()
                            .createPSUID(superdeviceID);
                    // store power fail state in tree handler
                    storePowerFailStateDallis(psuID, data);
                } else if (code == 1615331331) {
                    ID superdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler()
                            .createAudioID(hwID);
                    ID psuRedundantID = _remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler()
                            .createPSURedundantID(superdeviceID);
                    // store power fail state in tree handler
                    storePowerFailStateDallis(psuRedundantID, data);                    
                } else if (code == 1615265810) {
                    // store loopback router state in tree handler
                    storeATMLoopbackRouterFailure(hwID, data);
                } else if (IDHandler.isPortID(hwID)) {
                    // store availability state in tree handler
                    storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));
                } else if (IDHandler.isDeviceID(hwID)) {
                    // Device states are stored only when the device's superdevice is a DALLIS
                    // group; devices outside such a group get no stored state here.
                    ID superDeviceID = IDHandler.toSuperdeviceID(hwID);
                    // store availability state in tree handler
                    if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superDeviceID)) {
                        // special case for master devices of dallis 
                        if (IDHandler.getIDDeviceNr(hwID) == 20) {
                            // master device; state 2 is stored as 1
                            int deviceAvailabilityState = getAvailabilityStateFromData(data);
                            // Example: data[0] = 2 is stored as 1 on this device and on the
                            // partner masterboard, while 0 or 1 pass through unchanged.
                            if (deviceAvailabilityState == 2) {
                                deviceAvailabilityState = 1;
                            }
                            storeHWAvailabilityState(hwID, deviceAvailabilityState);
                            // The partner is found through the port. If the port is redundant, the
                            // partner port leads to its audio superdevice and from there to its
                            // masterboard ID, which receives the same state.
                            ID portID = IDHandler.toPortID(hwID);
                            if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(portID)) {
                                ID partnerPortID = _remoteHandler.getRoot().getHWHandler().getPortHandler().readRedundantPort(portID);
                                ID partnerSuperdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(partnerPortID);
                                ID partnerMasterboardID = _remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().createMasterboardID(partnerSuperdeviceID);
                                // mirror master state to partner masterboard
                                storeHWAvailabilityState(partnerMasterboardID, deviceAvailabilityState);
                            }
                        } else if (IDHandler.getIDDeviceNr(hwID) == 21) {
                            // redundant master device; state 2 is stored as 1
                            int deviceAvailabilityState = getAvailabilityStateFromData(data);
                            if (deviceAvailabilityState == 2) {
                                deviceAvailabilityState = 1;
                            }
                            storeHWAvailabilityState(hwID, deviceAvailabilityState);
                            ID portID = IDHandler.toPortID(hwID);
                            if (_remoteHandler.getRoot().getHWHandler().getPortHandler().isRedundant(portID)) {
                                ID partnerPortID = _remoteHandler.getRoot().getHWHandler().getPortHandler().readRedundantPort(portID);
                                ID partnerSuperdeviceID = _remoteHandler.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(partnerPortID);
                                ID partnerMasterboardRedundantID = _remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().createMasterboardRedundantID(partnerSuperdeviceID);
                                // mirror master red state to partner redundant masterboard
                                storeHWAvailabilityState(partnerMasterboardRedundantID, deviceAvailabilityState);
                            }
                        } else {
                            // store availability state of any other devices                            
                            storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));
                        }
                    }
                } else {
                    // store availability state in tree handler
                    storeHWAvailabilityState(hwID, getAvailabilityStateFromData(data));
                }
            }
        }
    }

    /**
     * Called once per reply or error. The equality test fires only when the count hits the query
     * count exactly, so extra answers after that do not call complete again.
     */
    private void check4Last() {
        _incomingCount++;
        _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
        if (_remoteHandler.getHwAvailabilityQueryHandler().getQueryCount() == _incomingCount) {
            complete();
        }
    }

    /**
     * Empty data stores 1. Otherwise the decoded int is inverted: 0 becomes 1 and any nonzero
     * value, e.g. 5, becomes 0.
     */
    private void storeATMLoopbackRouterFailure(ID routerID, byte[] data) {
        if (data.length == 0) {
            // no data
            storeHWAvailabilityState(routerID, 1);
        } else {
            // inverted state from data
            int state = NetByteCon.toInt(data);
            if (state == 0) {
                state = 1;
            } else {
                state = 0;
            }
            storeHWAvailabilityState(routerID, state);
        }
    }

    /**
     * Empty data defaults to 1. Otherwise only the first byte counts, taken as a signed Java byte,
     * so 0x02 gives 2 and the remaining bytes are ignored.
     */
    private int getAvailabilityStateFromData(byte[] data) {
        int deviceAvailabilityState = 1;
        if (data.length != 0) {
            deviceAvailabilityState = data[0];
        }
        return deviceAvailabilityState;
    }

    /**
     * Same inversion as the loopback router: decoded 0 is stored as 1 and nonzero as 0, with 1
     * when no data came.
     */
    private void storePowerFailStateDallis(ID psuID, byte[] data) {
        if (data.length == 0) {
            // no data
            storeHWAvailabilityState(psuID, 1);
        } else {
            // inverted state from data
            int state = NetByteCon.toInt(data);
            if (state == 0) {
                state = 1;
            } else {
                state = 0;
            }
            storeHWAvailabilityState(psuID, state);
        }
    }

    /**
     * Unlike the Dallis variant, the decoded value is stored unchanged, so decoded 0 stays 0. Only
     * empty data falls back to 1.
     */
    private void storePowerFailStateCore(ID psuID, byte[] data) {
        if (data.length == 0) {
            // no data
            storeHWAvailabilityState(psuID, 1);
        } else {
            // state from data as received
            int state = NetByteCon.toInt(data);
            storeHWAvailabilityState(psuID, state);
        }
    }

    /**
     * Order matters here: query mode and progress are reset and the download is marked complete
     * before the query count is cleared. The tree repaint follows all stored states.
     */
    public void complete() {
        // stop querying availability states
        _remoteHandler.setQuery(false);
        _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
        _remoteHandler.completeDownloadHWAvailability();
        _remoteHandler.getHwAvailabilityQueryHandler().clearQueryCount();
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Downloading hardware availability states complete.");
        // repaint tree finally  
        _remoteHandler.getRoot().getMainPanel().getTreeHandler().repaint();
        // set applet stuff
        if (!_remoteHandler.getRoot().isApplication()) {
            // The extra completion step runs only when the root is not a standalone application.
            _remoteHandler.completeDownloadHW4Applet();
        }
        // The graphic panel update is queued on the Swing event thread, so it runs after the
        // current event and stays off the network path.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateGraphicPanel();
            }            
        });
    }
    
    /**
     * Does nothing when the graphic frame is closed. Otherwise it redraws every slot from the
     * stored states.
     */
    public void updateGraphicPanel() {
        // set state of hw modules in graphic panel
        if (_remoteHandler.getRoot().getMainPanel().isGraphicFrameOpen()) {
            GraphicPanel panel = _remoteHandler.getRoot().getMainPanel().getGraphicPanel();
            panel.updateAllSlotGraphics();
        }
    }

}

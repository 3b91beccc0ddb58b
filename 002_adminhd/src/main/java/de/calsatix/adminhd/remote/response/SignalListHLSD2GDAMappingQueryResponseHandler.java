/*
 * Parses the reply to an HLSD-to-GDA mapping query into a list of HLSD values with no local
 * counterpart. The reply holds F_N equal-sized blocks, each starting with a 4-byte HLSD value
 * followed by a 4-byte GDA value. buildHLSDGDAMappings sorts each non-zero, convertible HLSD into
 * the plugin-server list, the unknown list or neither. processReply then calls complete(), which
 * clears the query flag and passes control to RemoteHandler. getUnknownHLSDs exposes the result
 * until clear() drops both lists.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.ArrayList;

public class SignalListHLSD2GDAMappingQueryResponseHandler extends ResponseHandlerBase {
    protected static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_HLSD_GDA
            = "Error received for HLSD->GDA mapping.";

    private final static String TEXT_PROGRESS_PROCESS_HLSD_GDA
            = "Processing hlsd->gda mappings...";

    protected final static String TEXT_PROGRESS_STORE_HLSD_GDA
            = "Storing hlsd->gda mappings...";

    /**
     * Rebuilt on every parse by init and set to null by clear.
     */
    private ArrayList<Integer> _remoteHLSDMappingsUnknown, _remoteHLSDMappingsPluginServer;

    public SignalListHLSD2GDAMappingQueryResponseHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Only writes to the remote log; no list is changed and complete() is not called.
     */
    public void processError() {
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_HLSD_GDA);
    }

    /**
     * Fresh lists on each parse keep results from earlier replies from piling up.
     */
    protected void init() {
        _remoteHLSDMappingsUnknown = new ArrayList<>();
        _remoteHLSDMappingsPluginServer = new ArrayList<>();
    }

    public void processReply(final int F_N, final byte[] teleData) {
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(
                "Querying hlsd->gda mappings from remote host complete."
        );
        // Create remote HLSD/GDA mapping array
        buildHLSDGDAMappings(F_N, teleData);
        complete();
    }

    public void complete() {
        _remoteHandler.getSignalListHLSD2GDAMappingQueryHandler().setQuery(false);
        _remoteHandler.completeDownloadSignalListHLSD2GDAMappings();
    }

    /**
     * After this call, getUnknownHLSDs returns null until the next reply is parsed.
     */
    public void clear() {
        _remoteHLSDMappingsUnknown = null;
        _remoteHLSDMappingsPluginServer = null;
    }

    /**
     * Each call starts from empty lists, so when F_N is 0 or the blocks are too short, the result
     * is an empty list rather than null.
     */
    protected void buildHLSDGDAMappings(final int F_N, final byte[] teleData) {
        // init local variables
        init();

        // abort if no hlsd signals are available
        if (F_N == 0) {
            return;
        }

        // track counter for block entries
        int counter = 0;
        // calculate length of one block value (HLSD + GDA)
        final int block_length = teleData.length / F_N;
        // abort if a block cannot hold one HLSD and one GDA entry
        if (block_length < 8) {
            return;
        }
        // init byte array for HLSD entries
        final byte[] hlsd_byte = new byte[4];
        // init byte array for GDA entries
        final byte[] gda_byte = new byte[4];

        // init progress monitor
        final ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler()
                .getProgressMonitor();
        pm.init(TEXT_PROGRESS_PROCESS_HLSD_GDA, F_N, false);

        // process all HLSD signals
        do {
            // The monitor was initialised with F_N steps, and it advances once per block read.
            pm.increaseValue();

            // get HLSD entry
            hlsd_byte[0] = teleData[counter];
            hlsd_byte[1] = teleData[counter + 1];
            hlsd_byte[2] = teleData[counter + 2];
            hlsd_byte[3] = teleData[counter + 3];

            // get GDA entry
            gda_byte[0] = teleData[counter + 4];
            gda_byte[1] = teleData[counter + 5];
            gda_byte[2] = teleData[counter + 6];
            gda_byte[3] = teleData[counter + 7];

            final int hlsdValue = NetByteCon.toInt(hlsd_byte);
            // A zero HLSD value, or one that cannot be turned into an HLSD string, is skipped and
            // lands in neither list.
            if (hlsdValue != 0) {
                final String hlsd = HLSDHandler.convertInt2HLSDStr(hlsdValue);
                if (hlsd != null) {
                    // check for APS/APR
                    final int plugin_server_APS_hlsd_class_byte = HLSDHandler.getClassByteAsInt("APS");
                    final int plugin_server_APR_hlsd_class_byte = HLSDHandler.getClassByteAsInt("APR");
                    final boolean isHLSDFromSourcePluginServerClass
                            = (plugin_server_APS_hlsd_class_byte == HLSDHandler.getClassByte(hlsdValue));
                    final boolean isHLSDFromTargetPluginServerClass
                            = (plugin_server_APR_hlsd_class_byte == HLSDHandler.getClassByte(hlsdValue));

                    // do various checks
                    if (isHLSDFromSourcePluginServerClass || isHLSDFromTargetPluginServerClass) {
                        // Plugin-server HLSDs are recorded only on MC systems; on other systems
                        // they are dropped, and never count as unknown.
                        if (_remoteHandler.getRoot().getHWHandler().getSystemHandler().isMC()) {
                            _remoteHLSDMappingsPluginServer.add(hlsdValue);
                        }
                    } else {
                        boolean found = false;
                        // own hw?
                        final int gdaValue = NetByteCon.toInt(gda_byte);
                        final ID hwID = _remoteHandler.getGDAHandler().convert2ID(gdaValue);
                        if (hwID != null) {
                            if (_remoteHandler.getRoot().getHWHandler().isExisting(hwID)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            // DSP?
                            if (!HLSDHandler.isClassDSP(HLSDHandler.getClassByte(hlsdValue))
                                    && !HLSDHandler.isClassMxDSP(HLSDHandler.getClassByte(hlsdValue))
                               ) {
                                _remoteHLSDMappingsUnknown.add(hlsdValue);
                            }
                        }
                    }
                }
            }

            // next block array iteration:
            counter += block_length;
        } while (counter + 8 <= teleData.length);
    }

    /**
     * Returns the list itself, so callers see later rebuilds only if they fetch it again.
     */
    public ArrayList<Integer> getUnknownHLSDs() {
        return _remoteHLSDMappingsUnknown;
    }
}

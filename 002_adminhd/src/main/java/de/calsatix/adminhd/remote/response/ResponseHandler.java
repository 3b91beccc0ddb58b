/*
 * Splits buffers of concatenated telegrams from the remote host and routes each one to the
 * response handler it belongs to. processMultiTele cuts the buffer into single telegrams.
 * teleComplete reads the header fields, and the teleID selects processError, processEvent,
 * processChange or processReply. Each of those switches on F_M and hands the data to a handler
 * obtained from RemoteHandler. Where several queries share one F_M, the first query handler in the
 * fixed order whose isQuery() is true receives it. The only state held here is the
 * ResponseWatcher: initWatcher replaces it, and every error, change or reply telegram cancels it
 * before dispatch.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.ResponseWatcher;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;

public final class ResponseHandler extends ResponseHandlerBase {
    public final static String TEXT_DOWNLOAD_CANCELLED = "Download cancelled!";
    public final static int MAX_COUNT_ERROR = 10;
    public final static String TEXT_REMOTE_LOG_ERROR_MAX_COUNT_REACHED = "More than the last errors occurred!";

    /**
     * Set only by initWatcher; may be null before the first call, which is why stopWatcher checks
     * it.
     */
    private ResponseWatcher _watcher;

    public ResponseHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Synchronized on this handler, like stopWatcher, so creating and cancelling the watcher
     * cannot interleave between threads.
     */
    public synchronized void initWatcher(final String action) {
        _watcher = new ResponseWatcher(_remoteHandler, action);
    }

    /**
     * Does nothing when no watcher has been created yet; the reference is kept after cancelling.
     */
    public synchronized void stopWatcher() {
        if (_watcher != null) {
            _watcher.cancel(true);
        }
    }

    /**
     * Routes an error telegram (teleID -1) by F_M; teleID itself is not consulted. The watcher is
     * stopped before routing, so an error ends the wait even when no case handles it.
     */
    public void processError(
            final int F_M,
            final int F_N,
            final byte teleID,
            final byte metaGroup,
            final short senderID,
            final byte[] teleData) {
        stopWatcher();
        switch (F_M) {
            // Directories
            case -1610416112:
            case -1610416080:
                _remoteHandler.getSignalListQueryResponseHandler().processErrorDirectoriesArea();
                break;

            case -1610350592:
                _remoteHandler.getSignalListQueryResponseHandler().processErrorSubdirectoryArea();
                break;

            case -1610285056:
                _remoteHandler.getSignalListQueryResponseHandler().processErrorHLSDArea();
                break;

            // System
            case 65588:
                _remoteHandler.getSystemRemoteConnectionQueryResponseHandler().processErrorActive();
                break;

            // System DSHS
            case 65633:
                _remoteHandler.getDshsResponseHandler().processErrorActive();
                break;
            case 65636:
                _remoteHandler.getDshsResponseHandler().processErrorPrimarySystem();
                break;
            case 65649:
                _remoteHandler.getDshsResponseHandler().processErrorConnection();
                break;

            case 131075:
                _remoteHandler.getSystemRemoteConnectionQueryResponseHandler().processErrorVersion();
                break;

            // Snapshot parameters
            case 131162:
                _remoteHandler.getSaveSnapshotResponseHandler().processError(F_M, F_N, teleData);
                break;
            case 131163:
                _remoteHandler.getRecallSnapshotResponseHandler().processError(F_M, F_N, teleData);
                break;
            case 1610678272:
                // Telegrams with this F_M are acted on only when metaGroup is 3 and senderID is 6;
                // any other combination is dropped without a message.
                if (metaGroup == 3
                        && senderID == 6
                   ) {
                    // The all-area handler wins while its query runs; otherwise the error is
                    // treated as belonging to a single-area request.
                    if (_remoteHandler.getAllAreaSnapshotFlagQueryHandler().isQuery()) {
                        _remoteHandler.getAllAreaSnapshotFlagQueryResponseHandler().processError(F_N);
                    } else {
                        _remoteHandler.getSingleAreaSnapshotFlagResponseHandler().processError(F_N);
                    }
                }
                break;

            case 1610678273:
                if (_remoteHandler.getSignalListHLSD2GDAMappingQueryHandler().isQuery()) {
                    _remoteHandler.getSignalListHLSD2GDAMappingQueryResponseHandler().processError();
                } else {
                    _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().processError();
                }
                break;

            // Checked in this order, so when several queries are flagged, the earliest one in the
            // chain takes the error. If none is running, the error is dropped silently.
            case 1610678274:
                if (_remoteHandler.getAllUserLabelQueryHandler().isQuery()) {
                    _remoteHandler.getAllUserLabelQueryResponseHandler().processError(F_M, F_N);
                } else if (_remoteHandler.getSignalListDSPNameQueryHandler().isQuery()) {
                    _remoteHandler.getSignalListDSPNameQueryResponseHandler().processError();
                } else if (_remoteHandler.getSignalListUnknownNameQueryHandler().isQuery()) {
                    _remoteHandler.getSignalListUnknownNameQueryResponseHandler().processError(F_N);
                } else if (_remoteHandler.getGlobalParameterQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalParameterQueryResponseHandler().processError(F_M, F_N, teleData);
                } else if (_remoteHandler.getMultiParameterQueryHandler().isQuery()) {
                    _remoteHandler.getMultiParameterQueryResponseHandler().processError(F_M, F_N, teleData);
                }
                break;
            // Unlike the F_M case above, this chain falls back to the single user label handler
            // when no bulk query is running.
            case 1610678276:
                if (_remoteHandler.getAllUserLabelQueryHandler().isQuery()) {
                    _remoteHandler.getAllUserLabelQueryResponseHandler().processError(F_M, F_N);
                } else {
                    if (_remoteHandler.getGlobalParameterQueryHandler().isQuery()) {
                        _remoteHandler.getGlobalParameterQueryResponseHandler().processError(F_M, F_N, teleData);
                    } else if (_remoteHandler.getMultiParameterQueryHandler().isQuery()) {
                        _remoteHandler.getMultiParameterQueryResponseHandler().processError(F_M, F_N, teleData);
                    } else {
                        _remoteHandler.getSingleUserLabelResponseHandler().processError(F_N);
                    }
                }
                break;

            // Hardware
            case 1611661313:
                _remoteHandler.getHwQueryResponseHandler().processError(F_N);
                break;
            // Five F_M codes share one availability handler, which receives only F_N.
            case 1611661328:
            case 1611726861:
            case 1611726862:
            case 1615331330:
            case 1615331331:
                _remoteHandler.getHwAvailabilityQueryResponseHandler().processError(F_N);
                break;

            // Connect
            case 1613824001:
                if (_remoteHandler.getAllConnectQueryHandler().isQuery()) {
                    _remoteHandler.getAllConnectQueryResponseHandler().processError(F_N);
                } else if (_remoteHandler.getGlobalConnectQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalConnectQueryResponseHandler().processError(F_N);
                } else {
                    _remoteHandler.getSingleConnectResponseHandler().processError(F_N, teleData);
                }
                break;

            // Source Connected
            case 1613889540:
                if (_remoteHandler.getAllSourceConnectedQueryHandler().isQuery()) {
                    _remoteHandler.getAllSourceConnectedQueryResponseHandler().processError(F_N);
                } else {
                    _remoteHandler.getSingleSourceConnectedResponseHandler().processError(F_N);
                }
                break;

            case 1615396866:
                _remoteHandler.getHwQueryResponseHandler().processErrorRedundantPortPartner();
                break;

            // Unlisted codes go to a running multi-parameter query first, then to a global one;
            // only when neither runs is the error shown to the user via showError.
            default:
                if (_remoteHandler.getMultiParameterQueryHandler().isQuery()) {
                    _remoteHandler.getMultiParameterQueryResponseHandler().processError(F_M, F_N, teleData);
                } else if (_remoteHandler.getGlobalParameterQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalParameterQueryResponseHandler().processError(F_M, F_N, teleData);
                } else {
                    _remoteHandler.showError(F_M, F_N, teleData);
                }
                break;
        }
    }

    /**
     * Routes a reply telegram (teleID 4) by F_M after stopping the watcher. Branches that find no
     * matching running query drop the reply without any message.
     */
    private void processReply(
            final int F_M,
            final int F_N,
            final byte teleID,
            final byte metaGroup,
            final short senderID,
            final byte[] teleData) {
        stopWatcher();
        switch (F_M) {
            // Directories
            case -1610416112:
                _remoteHandler.getSignalListQueryResponseHandler().processDirectoryAreaSource(teleData);
                break;
            case -1610416080:
                _remoteHandler.getSignalListQueryResponseHandler().processDirectoryAreaTarget(teleData);
                break;

            case -1610350592:
                _remoteHandler.getSignalListQueryResponseHandler().processSubDirectoryArea(teleData);
                break;

            case -1610285056:
                _remoteHandler.getSignalListQueryResponseHandler().processHLSDArea(teleData);
                break;

            // Mapping tables
            case -1073741823:
            case -1073610751:
            case -1073479679:
            case -1073348607:
            case -1073217535:
            case -1073086463:
            case -1072955391:
            case -1072824319:
            case -1072693247:
            case -1072562175:
            case -1072431103:
            case -1072300031:
            case -1072168959:
            case -1072037887:
            case -1071906815:
            case -1071775743:
                _remoteHandler.getMappingTableQueryResponseHandler().processReply(F_M, F_N, teleData);
                break;

            // System
            case 65588:
                _remoteHandler.getSystemRemoteConnectionQueryResponseHandler().processReplyActive(F_N, teleData);
                break;

            // System DSHS
            case 65633:
                _remoteHandler.getDshsResponseHandler().processReplyDoublestarActive(teleData);
                break;
            case 65636:
                _remoteHandler.getDshsResponseHandler().processReplyDoublestarPrimarySystem(teleData);
                break;
            case 65649:
                _remoteHandler.getDshsResponseHandler().processReplyConnection(teleData);
                break;

            case 131075:
                _remoteHandler.getSystemRemoteConnectionQueryResponseHandler().processReplyVersion(teleData);
                break;

            // Snapshot parameters
            case 131162:
                _remoteHandler.getSaveSnapshotResponseHandler().processReply(F_M, F_N, teleData);
                break;
            // Same metaGroup 3 and senderID 6 filter as for errors, but a reply is used only while
            // the all-area query runs; single-area replies are not handled here.
            case 1610678272:
                if (metaGroup == 3
                        && senderID == 6
                   ) {
                    if (_remoteHandler.getAllAreaSnapshotFlagQueryHandler().isQuery()) {
                        _remoteHandler.getAllAreaSnapshotFlagQueryResponseHandler().processReply(F_M, F_N, teleData);
                    }
                }
                break;

            // HLSD -> GDA mapping
            case 1610678273:
                if (_remoteHandler.getSignalListHLSD2GDAMappingQueryHandler().isQuery()) {
                    _remoteHandler.getSignalListHLSD2GDAMappingQueryResponseHandler().processReply(F_N, teleData);
                } else if (_remoteHandler.getHlsd2GDAMappingQueryHandler().isQuery()) {
                    _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().processReply(F_N, teleData);
                }
                break;

            // Names and user labels
            case 1610678274:
                if (_remoteHandler.getAllUserLabelQueryHandler().isQuery()) {
                    _remoteHandler.getAllUserLabelQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getSignalListDSPNameQueryHandler().isQuery()) {
                    _remoteHandler.getSignalListDSPNameQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getSignalListUnknownNameQueryHandler().isQuery()) {
                    _remoteHandler.getSignalListUnknownNameQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getGlobalParameterQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalParameterQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getMultiParameterQueryHandler().isQuery()) {
                    _remoteHandler.getMultiParameterQueryResponseHandler().processReply(F_M, F_N, teleData);
                }
                break;
            case 1610678276:
                if (_remoteHandler.getAllUserLabelQueryHandler().isQuery()) {
                    _remoteHandler.getAllUserLabelQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getGlobalParameterQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalParameterQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getMultiParameterQueryHandler().isQuery()) {
                    _remoteHandler.getMultiParameterQueryResponseHandler().processReply(F_M, F_N, teleData);
                }
                break;

            // Hardware
            case 1611661313:
                _remoteHandler.getHwQueryResponseHandler().processReply(F_N, teleData);
                break;
            case 1611661328:
            case 1611726861:
            case 1611726862:
            case 1615331330:
            case 1615331331:
                _remoteHandler.getHwAvailabilityQueryResponseHandler().processReply(F_M, F_N, teleData);
                break;

            // This code appears only in processReply, so errors and changes with it take the
            // default paths of those switches.
            case 1611727842:
                _remoteHandler.getFsBaseQueryResponseHandler().processReply(F_M, teleData);
                break;

            // Connect
            case 1613824001:
                if (_remoteHandler.getAllConnectQueryHandler().isQuery()) {
                    _remoteHandler.getAllConnectQueryResponseHandler().processReply(F_N, teleData);
                } else if (_remoteHandler.getGlobalConnectQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalConnectQueryResponseHandler().processReply(F_M, F_N, teleData);
                }
                break;

            // Source Connected
            case 1613889540:
                if (_remoteHandler.getAllSourceConnectedQueryHandler().isQuery()) {
                    _remoteHandler.getAllSourceConnectedQueryResponseHandler().processReply(F_N, teleData);
                }
                break;

            case 1615396866:
                _remoteHandler.getHwQueryResponseHandler().processReplyRedundantPortPartner(teleData);
                break;

            // An unlisted reply with no multi- or global-parameter query running is discarded.
            default:
                if (_remoteHandler.getMultiParameterQueryHandler().isQuery()) {
                    _remoteHandler.getMultiParameterQueryResponseHandler().processReply(F_M, F_N, teleData);
                } else if (_remoteHandler.getGlobalParameterQueryHandler().isQuery()) {
                    _remoteHandler.getGlobalParameterQueryResponseHandler().processReply(F_M, F_N, teleData);
                }
                break;
        }
    }

    /**
     * The do-while handles at least one telegram, so allTeles must contain one. Telegrams are
     * handled one by one, so when a short telegram throws, the ones before it in the buffer have
     * already been dispatched.
     */
    public void processMultiTele(final byte[] allTeles) throws IOException {
        final int allTelesCompleteTeleLength = allTeles.length;
        int tmpIdx = 0;
        do {
            final byte[] tele = extractSingleTele(allTeles, tmpIdx);
            // A length under 16 throws. Each pass therefore advances tmpIdx by at least 16 bytes,
            // and the loop cannot stall on a zero length.
            if (tele.length < 16) {
                throw new IOException("Telegram incomplete!");
            }
            teleComplete(tele);
            // Example: a buffer holding telegrams of 24 and 40 bytes gives tmpIdx 0, then 24, then
            // 64, which equals the total length and ends the loop.
            tmpIdx += tele.length;
        }
        while (tmpIdx < allTelesCompleteTeleLength);
    }

    /**
     * Copies getTeleLength bytes starting at offset. If that length reaches past the end of
     * allTeles, the copy throws ArrayIndexOutOfBoundsException.
     */
    private byte[] extractSingleTele(final byte[] allTeles, final int offset) {
        final int singleTeleLength = TeleHandler.getTeleLength(allTeles, offset);
        final byte[] singleTele = new byte[singleTeleLength];
        for (int i = 0; i < singleTele.length; i++) {
            singleTele[i] = allTeles[offset + i];
        }
        return singleTele;
    }

    /**
     * Header fields are read at offset 0 because tele already holds exactly one telegram.
     */
    private void teleComplete(final byte[] tele) {
        final int F_M = TeleHandler.getTeleM(tele, 0);
        final int F_N = TeleHandler.getTeleN(tele, 0);
        final byte teleID = TeleHandler.getTeleID(tele, 0);
        final byte metaGroup = TeleHandler.getTeleMetaGroup(tele, 0);
        final short senderID = TeleHandler.getTeleSenderID(tele, 0);
        final byte[] teleData = TeleHandler.getTeleData(tele, 0);

        // Returning before the teleID switch means this telegram never stops the watcher.
        if (F_M == 65552) {
            // ignore this tele
            return;
        }

        switch (teleID) {
            case -1:
                processError(F_M, F_N, teleID, metaGroup, senderID, teleData);
                break;
            case 1:
                processEvent(F_M, F_N, teleID, metaGroup, senderID, teleData);
                break;
            case 2:
                processChange(F_M, F_N, teleID, metaGroup, senderID, teleData);
                break;
            case 4:
                processReply(F_M, F_N, teleID, metaGroup, senderID, teleData);
                break;
            // Any teleID besides -1, 1, 2 and 4 is ignored, and the watcher keeps running for it.
            default:
                // ignore other tele ids
        }
    }

    private void processEvent(
            final int F_M,
            final int F_N,
            final byte teleID,
            final byte metaGroup,
            final short senderID,
            final byte[] teleData) {
        // nothing to do
    }

    /**
     * Handles change telegrams (teleID 2) in two stages. The first switch always applies system,
     * DSHS and hardware availability changes. The second switch runs only while the connect panel
     * is open and no hardware-state change was applied.
     */
    private void processChange(
            final int F_M,
            final int F_N,
            final byte teleID,
            final byte metaGroup,
            final short senderID,
            final byte[] teleData) {
        stopWatcher();

        // Set by every case of the first switch except 65588, so those changes never reach the
        // second switch.
        boolean hwstate = false;
        switch (F_M) {
            case 65588:
                _remoteHandler.getSystemResponseHandler().processChangeActive(teleData);
                break;
            case 65633:
                _remoteHandler.getDshsResponseHandler().processChangeActive(teleData);
                hwstate = true;
                break;
            case 65636:
                _remoteHandler.getDshsResponseHandler().processChangePrimarySystem(teleData);
                hwstate = true;
                break;
            case 65649:
                _remoteHandler.getDshsResponseHandler().processChangeConnection(teleData);
                hwstate = true;
                break;
            case 1611661328:
            case 1611726861:
            case 1611726862:
            case 1615265810:
            case 1615331330:
            case 1615331331:
                _remoteHandler.getHwAvailabilityQueryResponseHandler().processAvailabilityStateChange(F_M, F_N, teleData);
                hwstate = true;
                break;
            default:
                // ignore
                break;
        }

        // Example: 65633 sets hwstate and returns here even with the panel open. 65588 leaves
        // hwstate false, so with the panel open it also reaches the second switch's default
        // branch.
        if (!_remoteHandler.getRoot().getMainPanel().isConnectPanelOpen() || hwstate) {
            return;
        }

        switch (F_M) {
            case 131162:
                _remoteHandler.getSaveSnapshotResponseHandler().processChange(F_M, F_N, teleData);
                break;
            case 131163:
                // A recall snapshot change is forwarded only after the recall upload handler
                // reports its data as sent.
                if (_remoteHandler.getRecallSnapshotUploadHandler().isSent()) {
                    _remoteHandler.getRecallSnapshotResponseHandler().processChange(F_M, F_N, teleData);
                }
                break;
            case 1610678272:
                if (metaGroup == 3
                        && senderID == 6
                   ) {
                    _remoteHandler.getSingleAreaSnapshotFlagResponseHandler().processChange(F_M, F_N, teleData);
                }
                break;
            case 1610678276:
                _remoteHandler.getSingleUserLabelResponseHandler().processChange(F_N, teleData);
                break;
            case 1613824001:
                _remoteHandler.getSingleConnectResponseHandler().processChange(F_N, teleData);
                break;
            case 1613889540:
                _remoteHandler.getSingleSourceConnectedResponseHandler().processChange(F_N, teleData);
                break;
            // Any change not listed goes to the single parameter handler, unless a remote query is
            // running, in which case it is dropped.
            default:
                // skip while a query is running
                if (_remoteHandler.isQuery()) {
                    return;
                }
                _remoteHandler.getSingleParameterResponseHandler().processChange(F_M, F_N, teleData);
                break;
        }
    }

    /**
     * Resets the stored results of five query response handlers; the watcher and the other
     * handlers are not touched.
     */
    public void clearAll() {
        _remoteHandler.getHwQueryResponseHandler().clear();
        _remoteHandler.getGlobalParameterQueryResponseHandler().clear();
        _remoteHandler.getHlsd2GDAMappingQueryResponseHandler().clear();
        _remoteHandler.getMappingTableQueryResponseHandler().clear();
        _remoteHandler.getFsBaseQueryResponseHandler().clear();
    }
}

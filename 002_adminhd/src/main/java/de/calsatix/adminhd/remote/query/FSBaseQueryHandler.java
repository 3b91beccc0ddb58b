/*
 * Builds one query telegram for each remote core ID reported by the hardware query response
 * handler, addressing each core by its GDA value, and sends them all in one batch write to the
 * remote control system. Incoming data is blocked while the batch is built and written. It is
 * enabled again only after the write succeeds. The number of telegrams built is kept in
 * _queryCount, which start resets first. If no cores are reported, the hardware query is completed
 * at once.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles the FS base related hardware queries.
 *
 */
public class FSBaseQueryHandler extends QueryHandlerBase {

    //querying
    private static final String TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE = "Querying core sampling frequency from remote host.";
    public static final String TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE_COMPLETE = "Querying core sampling frequency from remote host complete.";
    private static final String TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE_ERROR = "Error querying core sampling frequency from remote host.";
    /**
     * Telegrams built by the latest start call, one per remote core; for example, 3 cores give 3.
     */
    private int _queryCount;

    /**
     * Constructor.
     *
     * @param remoteHandler the remote main handler
     */
    public FSBaseQueryHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Gets the query count.
     *
     * @return the current count of queried items
     */
    public int getQueryCount() {
        return _queryCount;
    }

    /**
     * Clears the query count value.
     */
    public void clearQueryCount() {
        _queryCount = 0;
    }

    /**
     * Queries the sampling frequency of all remote cores.
     */
    public void start() {
        _remoteHandler.setIncomingDataAllowed(false);
        // Reset first so the count reflects only this run.
        clearQueryCount();
        ArrayList<ID> remoteExistingCoreIDs = _remoteHandler.getHwQueryResponseHandler().getRemoteCoreIDs();
        ArrayList<byte[]> teles = new ArrayList<>();
        for (ID coreID : remoteExistingCoreIDs) {
            // The core's GDA value becomes the address argument of its telegram.
            int coreGDA = _remoteHandler.getGDAHandler().convert2GDA(coreID);
            byte[] queryTele = TeleHandler.makeTele(1611727842, coreGDA, (byte) 3);
            teles.add(queryTele);
            _queryCount++;
        }

        if (_queryCount > 0) {
            // Initialized before any telegram is written.
            _remoteHandler.getFsBaseQueryResponseHandler().init();
            try {
                _remoteHandler.setQuery(true);
                _remoteHandler.writeData2RemoteControlSystem(teles, true);
                _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE);
            } catch (IOException e) {
                _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE_ERROR);
                // After logging, the method returns without enabling incoming data again and
                // without the start and complete log messages.
                _remoteHandler.processIOException();
                return;
            }
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE, "img/messages", "data_upload");
            // Both messages are logged only after the write returns without error.
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_QUERY_CORE_FS_BASE_COMPLETE);
            _remoteHandler.setIncomingDataAllowed(true);
        } else {
            // With no remote cores there is nothing to send, so the hardware query ends here.
            _remoteHandler.getHwQueryResponseHandler().complete();
        }
    }
}

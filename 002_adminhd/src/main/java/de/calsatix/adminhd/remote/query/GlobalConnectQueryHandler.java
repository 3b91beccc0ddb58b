/*
 * Asks the remote host for the connects of every output signal in the local configuration. start
 * inspects all IDs at configuration level 6 and builds one telegram for each signal the signal
 * handler reports as an output, addressed by its HLSD value converted to an int. All telegrams are
 * then sent in one batch write. The progress monitor first counts the inspected signals, then
 * restarts to count the expected downloaded connects. _queryCount holds the number of telegrams
 * sent, and isQuery reads it. With no output signals, an attention message is logged and uploadAll
 * runs instead.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles the global output connect query.
 *
 */
public class GlobalConnectQueryHandler extends QueryHandlerBase {

    private static final String TEXT_REMOTE_LOG_QUERY_START = "Querying connects from remote host.";
    private static final String TEXT_REMOTE_LOG_QUERY_COMPLETE = "Querying connects from remote host complete.";
    private static final String TEXT_REMOTE_LOG_QUERY_ERROR = "Error querying connects from remote host.";
    private static final String TEXT_PROGRESS_QUERY = "Querying connects from remote host...";
    private static final String TEXT_REMOTE_LOG_DOWNLOAD_START = "Downloading connects from remote host.";
    public static final String TEXT_REMOTE_LOG_DOWNLOAD_COMPLETE = "Downloading connects from remote host complete.";
    private static final String TEXT_PROGRESS_DOWNLOAD_STORE = "Storing downloaded connects...";
    private static final String TEXT_REMOTE_LOG_QUERY_NO_SIGNALS = "No target signals defined in local system!";
    /**
     * Number of query telegrams in the current run; for example, 10 signals of which 4 are outputs
     * give 4.
     */
    private int _queryCount;

    /**
     * Constructor.
     *
     * @param remoteHandler the remote main handler
     */
    public GlobalConnectQueryHandler(RemoteHandler remoteHandler) {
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
     * Queries the connects of all local output signals.
     */
    public void start() {
        clearQueryCount();
        // Blocked during building and writing; enabled again only on the success path.
        _remoteHandler.setIncomingDataAllowed(false);

        ArrayList<byte[]> teles = new ArrayList<>();
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_START, "img/messages", "data_upload");
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        ConfigHandler cfh = _remoteHandler.getRoot().getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(6);
        // The total is every inspected ID, not only the outputs, so 10 IDs with 4 outputs still
        // advance the bar to 10 of 10.
        pm.init(TEXT_PROGRESS_QUERY, signalIDs.length, false);
        for (ID signalID : signalIDs) {
            if (_remoteHandler.getRoot().getHWHandler().getSignalHandler().isOut(signalID)) {
                String hlsdString = _remoteHandler.getRoot().getHWHandler().getSignalHandler().readHLSD(signalID);
                // The signal's HLSD string is converted to an int that serves as the telegram's
                // address.
                int hlsd = HLSDHandler.convertHLSDStr2Int(hlsdString);
                byte[] tele = TeleHandler.makeTele(1613824001, hlsd, (byte) 3);
                teles.add(tele);
                _queryCount++;
            }
            // Advances for every signal, output or not, to match the total set above.
            pm.increaseValue();
        }

        if (_queryCount > 0) {
            // Initialized before the batch is written.
            _remoteHandler.getGlobalConnectQueryResponseHandler().init();
            try {
                _remoteHandler.setQuery(true);
                _remoteHandler.writeData2RemoteControlSystem(teles, true);
                // The watcher is labelled with the download text because, from here on, the run
                // waits for incoming connects.
                _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_DOWNLOAD_START);
            } catch (IOException e) {
                _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_QUERY_ERROR);
                _remoteHandler.processIOException();
                // Cleared so that isQuery reports no query after a failed write.
                clearQueryCount();
                return;
            }
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_QUERY_COMPLETE);
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_START, "img/messages", "data_download");
            // Restarted with one step per telegram sent, matching the connects expected back; for
            // example, 4.
            pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
            _remoteHandler.setIncomingDataAllowed(true);
        } else {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_LOG_QUERY_NO_SIGNALS);
            // With no output signals the connect download is skipped and uploading proceeds
            // directly.
            _remoteHandler.getUploadHandler().uploadAll();
        }
    }

    /**
     * Checks if a query is in progress.
     *
     * @return true if more query remaining
     */
    public boolean isQuery() {
        // Nothing in this class decrements the count; it returns to zero only through
        // clearQueryCount, which start and the write-failure path call.
        return _queryCount != 0;
    }
}

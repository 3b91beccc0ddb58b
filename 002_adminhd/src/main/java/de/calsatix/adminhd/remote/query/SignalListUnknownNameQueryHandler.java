/*
 * Requests default names for the HLSDs that the HLSD-to-GDA mapping response handler lists as
 * unknown. If that list is empty, start tells the signal list frame at once that the name download
 * is complete and sends nothing. Otherwise it initialises the unknown-name response handler with
 * both trees, writes one telegram per HLSD as a batch and prepares the progress monitor for
 * storing replies. isQuery reports true while _queryCount is nonzero.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SignalListUnknownNameQueryHandler extends QueryHandlerBase
{
    private final static String TEXT_PROGRESS_QUERY = "Quering unknown signal default names...";
    private final static String TEXT_REMOTE_LOG_QUERY_START = "Querying unknown signal default names from remote host.";
    private final static String TEXT_REMOTE_LOG_QUERY_COMPLETE
            = "Querying unknown signal default names from remote host complete.";
    private final static String TEXT_REMOTE_LOG_QUERY_ERROR = "Error querying unknown signal default names from remote host.";
    private final static String TEXT_REMOTE_LOG_DOWNLOAD_START
            = "Downloading unknown signal default names from remote host.";
    public final static String TEXT_REMOTE_LOG_DOWNLOAD_COMPLETE
            = "Downloading unknown signal default names from remote host complete.";
    private final static String TEXT_PROGRESS_DOWNLOAD_STORE = "Storing downloaded unknown signal default names...";

    /**
     * Incremented once per telegram. It is not reset when start begins, so it adds to any earlier
     * value; only clearQueryCount and the write failure path set it to 0.
     */
    private int _queryCount;

    public SignalListUnknownNameQueryHandler(RemoteHandler remoteHandler)
    {
        super(remoteHandler);
    }

    public int getQueryCount()
    {
        return _queryCount;
    }

    public void clearQueryCount()
    {
        _queryCount = 0;
    }


    public void start(TreeAccess sourceTree, TreeAccess targetTree)
    {
        ArrayList<Integer> hlsds =
                _remoteHandler.getSignalListHLSD2GDAMappingQueryResponseHandler().getUnknownHLSDs();
        // In the empty case, completion is signalled right away, and neither the response handler
        // nor the incoming-data flag is touched.
        if (hlsds.size() == 0)
        {
            _remoteHandler.getRoot().getMainPanel().getInternalFrameHandler().getSignalListFrame().
                    downloadUnknownNamesComplete();
            return;
        }
        _remoteHandler.getSignalListUnknownNameQueryResponseHandler().
                init(sourceTree, targetTree);
        _remoteHandler.setIncomingDataAllowed(false);
        ArrayList<byte[]> teles = new ArrayList<>();
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_QUERY, hlsds.size(), false);
        // For example, four unknown HLSDs with a prior count of 0 give four telegrams, progress
        // steps 1 to 4 and a store range of 4.
        for (Integer hlsd : hlsds)
        {
            pm.increaseValue();
            _queryCount++;
            teles.add(TeleHandler.makeTele(1610678274, hlsd, (byte) 3));
        }
        try
        {
            _remoteHandler.setQuery(true);
            _remoteHandler.writeData2RemoteControlSystem(teles, true);
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                    showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_START, "img/messages", "data_upload");
            _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_DOWNLOAD_START);
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                    showMessageError(TEXT_REMOTE_LOG_QUERY_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageInfo(TEXT_REMOTE_LOG_QUERY_COMPLETE);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageWithSpecIcon(
                        TEXT_REMOTE_LOG_DOWNLOAD_START,
                        "img/messages",
                        "data_download");
        // The store phase range reuses the request count, so one reply step is expected per
        // telegram sent.
        pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    public boolean isQuery()
    {
        return _queryCount != 0;
    }
}

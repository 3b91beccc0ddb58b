/*
 * Drives the multi-stage download of the remote host's signal list by sending query telegrams and
 * preparing the shared RemoteHandler for the replies. start initialises the signal list response
 * handler and begins with source directories. The subdirectory and HLSD stages build their
 * telegrams from indices that the response handler currently holds, so each of them depends on
 * replies gathered by an earlier stage. Every start method blocks incoming data while it logs,
 * builds and writes telegrams. On success it arms the response watcher, re-initialises the status
 * bar progress monitor and allows incoming data again. _queryCount records how many telegrams a
 * batch stage sent.
 */
package de.calsatix.adminhd.remote.query;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SignalListQueryHandler extends QueryHandlerBase
{
    private final static String TEXT_QUERY_SOURCE_DIR = "Querying source directories from remote host signal list.";
    final static String TEXT_QUERY_SOURCE_DIR_COMPLETE = "Querying source directories from remote host signal list complete.";
    private final static String TEXT_QUERY_SOURCE_DIR_ERROR = "Error querying source directories from remote host signal list.";
    private final static String TEXT_PROGRESS_QUERY_SOURCE_SUBDIR = "Querying source subdirectories from remote host signal list...";
    private final static String TEXT_QUERY_SOURCE_SUBDIR = "Querying source subdirectories from remote host signal list.";
    final static String TEXT_QUERY_SOURCE_SUBDIR_COMPLETE = "Querying source subdirectories from remote host signal list complete.";
    private final static String TEXT_QUERY_SOURCE_SUBDIR_ERROR = "Error querying source subdirectories from remote host signal list.";
    private final static String TEXT_PROGRESS_QUERY_SOURCE_HLSD_AREA = "Querying source signal HLSDs from remote host signal list...";
    private final static String TEXT_QUERY_SOURCE_HLSD_AREA = "Querying source signal HLSDs from remote host signal list.";
    final static String TEXT_QUERY_SOURCE_HLSD_AREA_COMPLETE = "Querying source signal HLSDs from remote host signal list complete.";
    private final static String TEXT_QUERY_SOURCE_HLSD_AREA_ERROR = "Error querying source signal HLSDs from remote host signal list.";
    private final static String TEXT_QUERY_TARGET_DIR = "Querying destination directories from remote host signal list.";
    final static String TEXT_QUERY_TARGET_DIR_COMPLETE = "Querying destination directories from remote host signal list complete.";
    private final static String TEXT_QUERY_TARGET_DIR_ERROR = "Error querying destination directories from remote host signal list.";
    private final static String TEXT_PROGRESS_QUERY_TARGET_SUBDIR = "Querying destination subdirectories from remote host signal list...";
    private final static String TEXT_QUERY_TARGET_SUBDIR = "Querying destination subdirectories from remote host signal list.";
    final static String TEXT_QUERY_TARGET_SUBDIR_COMPLETE = "Querying destination subdirectories from remote host signal list complete.";
    private final static String TEXT_QUERY_TARGET_SUBDIR_ERROR = "Error querying destination subdirectories from remote host signal list.";
    private final static String TEXT_PROGRESS_QUERY_TARGET_HLSD_AREA = "Querying destination signal HLSDs from remote host signal list...";
    private final static String TEXT_QUERY_TARGET_HLSD_AREA = "Querying destination signal HLSDs from remote host signal list.";
    final static String TEXT_QUERY_TARGET_HLSD_AREA_COMPLETE = "Querying destination signal HLSDs from remote host signal list complete.";
    private final static String TEXT_QUERY_TARGET_HLSD_AREA_ERROR = "Error querying destination signal HLSDs from remote host signal list.";

    /**
     * Number of telegrams written by the last successful subdirectory or HLSD stage. Directory
     * stages and any write failure leave it at 0.
     */
    private int _queryCount;
    /**
     * Set only by the two directory methods, so it reports the side of the last directory query
     * even while the later stages run.
     */
    private boolean _sourceQuery;

    public SignalListQueryHandler(RemoteHandler remoteHandler)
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

    /**
     * Sends one telegram with value 0 for the source directory list. Incoming data is disabled
     * first, so no reply is handled before the watcher and progress monitor are set up. It is
     * re-enabled only on the success path. On IOException the error is logged, processIOException
     * is invoked and the method returns with the count cleared and incoming data still disabled.
     */
    public void startDirectoriesSource()
    {
        _sourceQuery = true;
        clearQueryCount();
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.setQuery(true);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(
                TEXT_QUERY_SOURCE_DIR, "img/messages", "data_upload");
        byte[] tele = TeleHandler.makeTele(-1610416112, 0, (byte) 3);
        try
        {
            _remoteHandler.writeData2RemoteControlSystem(tele);
            _remoteHandler.getResponseHandler().initWatcher("Downloading source directories.");
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_SOURCE_DIR_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_QUERY_SOURCE_DIR_COMPLETE);
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        // Fixed 256-step range; this stage records no telegram count, so _queryCount stays 0 after
        // it.
        pm.init("Downloading destination directories from signal list...", 256, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Same sequence as startDirectoriesSource, with a different telegram code and _sourceQuery
     * false. Here setQuery(true) is called inside the try, just before the write.
     */
    public void startDirectoriesTarget()
    {
        _sourceQuery = false;
        clearQueryCount();
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(
                TEXT_QUERY_TARGET_DIR, "img/messages", "data_upload");
        byte[] tele = TeleHandler.makeTele(-1610416080, 0, (byte) 3);
        try
        {
            _remoteHandler.setQuery(true);
            _remoteHandler.writeData2RemoteControlSystem(tele);
            _remoteHandler.getResponseHandler().initWatcher("Downloading destination directories.");
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_TARGET_DIR_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_QUERY_TARGET_DIR_COMPLETE);
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init("Downloading source directories from signal list...", 256, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Builds one telegram per directory index held by the signal list response handler, all with
     * the same code and the index as value, and writes them as one batch. For example, three
     * indices give three telegrams, _queryCount 3 and a download progress range of 3. With no
     * indices the batch list is empty and the count ends at 0.
     */
    public void startSubDirectoriesSource()
    {
        clearQueryCount();
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(
                TEXT_QUERY_SOURCE_SUBDIR, "img/messages", "data_upload");
        Integer[] directoryIndices = _remoteHandler.getSignalListQueryResponseHandler().getDirectoryIndices();
        int maxPMValue = directoryIndices.length;
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        // This first progress range tracks telegram construction over the index count. It is
        // re-initialised for the download only after a successful write.
        pm.init(TEXT_PROGRESS_QUERY_SOURCE_SUBDIR, maxPMValue, false);
        ArrayList<byte[]> teles = new ArrayList<>();
        int teleCount = 0;
        for (Integer guiSubfolderIndex : directoryIndices)
        {
            pm.setValue(teleCount);
            byte[] tele = TeleHandler.makeTele(-1610350592,
                    guiSubfolderIndex, (byte) 3);
            teles.add(tele);
            teleCount++;
        }
        try
        {
            _remoteHandler.setQuery(true);
            _remoteHandler.writeData2RemoteControlSystem(teles, true);
            _remoteHandler.getResponseHandler().initWatcher("Downloading source subdirectories.");
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_SOURCE_SUBDIR_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_QUERY_SOURCE_SUBDIR_COMPLETE);
        // Assigned only after the write succeeded, so a failed batch leaves the count at the 0 set
        // by the clear above.
        _queryCount = teleCount;
        pm.init("Downloading source subdirectories from signal list...", _queryCount, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Same steps and the same telegram code as startSubDirectoriesSource; only the log and
     * progress texts differ.
     */
    public void startSubDirectoriesTarget()
    {
        clearQueryCount();
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(
                TEXT_QUERY_TARGET_SUBDIR, "img/messages", "data_upload");
        Integer[] directoryIndices = _remoteHandler.getSignalListQueryResponseHandler().getDirectoryIndices();
        int maxPMValue = directoryIndices.length;
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_QUERY_TARGET_SUBDIR, maxPMValue, false);
        ArrayList<byte[]> teles = new ArrayList<>();
        int teleCount = 0;
        for (Integer guiSubfolderIndex : directoryIndices)
        {
            pm.setValue(teleCount);
            byte[] tele = TeleHandler.makeTele(-1610350592,
                    guiSubfolderIndex, (byte) 3);
            teles.add(tele);
            teleCount++;
        }
        try
        {
            _remoteHandler.setQuery(true);
            _remoteHandler.writeData2RemoteControlSystem(teles, true);
            _remoteHandler.getResponseHandler().initWatcher("Downloading destination subdirectories.");
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                    showMessageError(TEXT_QUERY_TARGET_SUBDIR_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageInfo(TEXT_QUERY_TARGET_SUBDIR_COMPLETE);
        _queryCount = teleCount;
        pm.init("Downloading destination subdirectories from signal list...", _queryCount, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Flattens the HLSD area list: each Integer[] entry yields one telegram per element, all with
     * the same code. With entries of lengths 2 and 3, the progress range starts at 2 (the outer
     * size), five telegrams are built and _queryCount becomes 5.
     */
    public void startHLSDListAreasSource()
    {
        clearQueryCount();
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageWithSpecIcon(TEXT_QUERY_SOURCE_HLSD_AREA, "img/messages", "data_upload");
        ArrayList<Integer[]> hlsdListArea = _remoteHandler.getSignalListQueryResponseHandler().getHLSDListArea();
        // The area list is fetched before initHLSDListArea is called, and the loop below iterates
        // that fetched reference.
        _remoteHandler.getSignalListQueryResponseHandler().initHLSDListArea();
        int maxPMValue = hlsdListArea.size();
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_QUERY_SOURCE_HLSD_AREA, maxPMValue, false);
        ArrayList<byte[]> teles = new ArrayList<>();
        int teleCount = 0;
        for (Integer[] guiHLSDAreas : hlsdListArea)
        {
            for (Integer aGuiHLSDArea : guiHLSDAreas)
            {
                pm.setValue(teleCount);
                byte[] tele = TeleHandler.makeTele(-1610285056,
                        aGuiHLSDArea, (byte) 3);
                teles.add(tele);
                teleCount++;
            }
        }
        try
        {
            _remoteHandler.setQuery(true);
            _remoteHandler.writeData2RemoteControlSystem(teles, true);
            _remoteHandler.getResponseHandler().initWatcher("Downloading source signal HLSDs.");
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                    showMessageError(TEXT_QUERY_SOURCE_HLSD_AREA_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageInfo(TEXT_QUERY_SOURCE_HLSD_AREA_COMPLETE);
        // Counts elements across all inner arrays, not outer entries, so the download range can be
        // larger than the construction range set above.
        _queryCount = teleCount;
        pm.init("Downloading source signal HLSDs from signal list...", _queryCount, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    /**
     * Same flattening and telegram code as startHLSDListAreasSource, but initHLSDListArea is not
     * called before the telegrams are built.
     */
    public void startHLSDListAreasTarget()
    {
        clearQueryCount();
        _remoteHandler.setIncomingDataAllowed(false);
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageWithSpecIcon(TEXT_QUERY_TARGET_HLSD_AREA, "img/messages", "data_upload");
        ArrayList<Integer[]> hlsdListArea = _remoteHandler.getSignalListQueryResponseHandler().getHLSDListArea();
        int maxPMValue = hlsdListArea.size();
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_QUERY_TARGET_HLSD_AREA, maxPMValue, false);
        ArrayList<byte[]> teles = new ArrayList<>();
        int teleCount = 0;
        for (Integer[] guiHLSDAreas : hlsdListArea)
        {
            for (Integer aGuiHLSDArea : guiHLSDAreas)
            {
                pm.setValue(teleCount);
                byte[] tele = TeleHandler.makeTele(-1610285056,
                        aGuiHLSDArea, (byte) 3);
                teles.add(tele);
                teleCount++;
            }
        }
        try
        {
            _remoteHandler.setQuery(true);
            _remoteHandler.writeData2RemoteControlSystem(teles, true);
            _remoteHandler.getResponseHandler().initWatcher("Downloading destination signal HLSDs.");
        } catch (IOException e)
        {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                    showMessageError(TEXT_QUERY_TARGET_HLSD_AREA_ERROR);
            _remoteHandler.processIOException();
            clearQueryCount();
            return;
        }
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().
                showMessageInfo(TEXT_QUERY_TARGET_HLSD_AREA_COMPLETE);
        _queryCount = teleCount;
        pm.init("Downloading destination signal HLSDs from signal list...", _queryCount, false);
        _remoteHandler.setIncomingDataAllowed(true);
    }

    public boolean isSourceQuery()
    {
        return _sourceQuery;
    }

    /**
     * Entry point of the download. The signal list response handler is initialised before the
     * first telegram is written. Only the source directory stage is started from here.
     */
    public void start()
    {
        _remoteHandler.getSignalListQueryResponseHandler().init();
        startDirectoriesSource();
    }
}

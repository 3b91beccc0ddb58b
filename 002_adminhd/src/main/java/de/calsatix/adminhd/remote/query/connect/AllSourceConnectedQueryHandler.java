/*
 * Queries the connected flag of available source signals from the remote host in one batch write.
 * start blocks incoming data and adds one telegram for each source that is neither a device nor
 * unavailable, counting each one. Only if at least one was queued does it reset the matching
 * response handler, write the batch, start the response watcher and switch the progress bar to the
 * download phase. Otherwise it tells the connect panel the query is done. isQuery reports whether
 * the count is non-zero.
 */
package de.calsatix.adminhd.remote.query.connect;

import de.calsatix.adminhd.gui.frame.internal.connect.SourceSignalElement;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.query.QueryHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class AllSourceConnectedQueryHandler
    extends QueryHandlerBase
{
  private static final String TEXT_REMOTE_LOG_QUERY_START = "Querying source connected flags from remote host."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_COMPLETE = "Querying source connected flags from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_ERROR = "Error querying source connected flags from remote host."; //$NON-NLS-1$
  private static final String TEXT_PROGRESS_QUERY = "Querying source connected flags from remote host..."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_DOWNLOAD_START = "Downloading source connected flags from remote host."; //$NON-NLS-1$
  public static final String TEXT_REMOTE_LOG_DOWNLOAD_COMPLETE = "Downloading source connected flags from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_PROGRESS_DOWNLOAD_STORE = "Storing source connected flags..."; //$NON-NLS-1$

  /**
   * Expected number of answers for the current run, one per queued telegram; zeroed by
   * clearQueryCount and by a failed write.
   */
  private int _queryCount;

  public AllSourceConnectedQueryHandler(RemoteHandler remoteHandler)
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

  public void start(ArrayList<SourceSignalElement> sourceSignalElements)
  {
    // Nothing to ask for, so completion is reported without touching incoming data or the log.
    if (sourceSignalElements.size() == 0)
    {
      cancel();
      return;
    }
    
    _remoteHandler.setIncomingDataAllowed(false);

    ArrayList<byte[]> teles = new ArrayList<byte[]>();

    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_START, "img/messages", "data_upload"); //$NON-NLS-1$ //$NON-NLS-2$

    ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
    // Sized by the number of sources, not the number of telegrams; 5 sources of which 2 are
    // devices still give 5 steps.
    pm.init(TEXT_PROGRESS_QUERY, sourceSignalElements.size(), false);

    for (SourceSignalElement sourceSignalElement : sourceSignalElements)
    {
      pm.increaseValue();
      // Skipped sources still count toward the query bar, because increaseValue already ran.
      if (sourceSignalElement.isDevice() == true || sourceSignalElement.isUnavailable() == true)
        continue;

      int hlsd = sourceSignalElement.getHLSD();

      // source connected flag
      byte[] tele = TeleHandler.makeTele(0x60320004, hlsd, (byte) 3);
      teles.add(tele);
      _queryCount++;
    }

    if (_queryCount > 0)
    {
      // Reset before writing, and only when at least one telegram will go out.
      _remoteHandler.getAllSourceConnectedQueryResponseHandler().init();
      try
      {
        _remoteHandler.writeData2RemoteControlSystem(teles, true);
        _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_DOWNLOAD_START);
      }
      catch (IOException e)
      {
        // The error is logged, processIOException handles the failure, and the cleared count makes
        // isQuery false; incoming data is not allowed again here.
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_QUERY_ERROR);
        _remoteHandler.processIOException();
        clearQueryCount();
        return;
      }

      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_QUERY_COMPLETE);
      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_START, "img/messages", "data_download"); //$NON-NLS-1$ //$NON-NLS-2$
      // With 3 queued telegrams the download bar runs to 3.
      pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
      _remoteHandler.setIncomingDataAllowed(true);
    }
    else
      cancel();
  }

  /**
   * Signals the connect panel that the source connected flag query is complete; used for an empty
   * list or when all sources were skipped.
   */
  private void cancel()
  {
    _remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllSourceConnectedFlags();
  }
  
  public boolean isQuery()
  {
    return (_queryCount != 0);
  }

}

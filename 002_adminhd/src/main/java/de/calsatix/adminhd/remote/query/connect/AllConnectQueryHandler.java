/*
 * Queries the connects of available target signals from the remote host in one batch write. start
 * blocks incoming data and builds one telegram for each target that is neither a device nor
 * unavailable. It resets the connect response handler, writes the batch, starts the response
 * watcher and then allows incoming data again. If no telegram results, the connect panel is told
 * the query is complete. _queryCount holds the number of answers expected and drives isQuery and
 * the download progress bar.
 */
package de.calsatix.adminhd.remote.query.connect;

import de.calsatix.adminhd.gui.frame.internal.connect.TargetSignalElement;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.query.QueryHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class AllConnectQueryHandler
    extends QueryHandlerBase
{
  private static final String TEXT_REMOTE_LOG_QUERY_START = "Querying connects from remote host."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_COMPLETE = "Querying connects from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_ERROR = "Error querying connects from remote host."; //$NON-NLS-1$
  private static final String TEXT_PROGRESS_QUERY = "Querying connects from remote host..."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_DOWNLOAD_START = "Downloading connects from remote host."; //$NON-NLS-1$
  public static final String TEXT_REMOTE_LOG_DOWNLOAD_COMPLETE = "Downloading connects from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_PROGRESS_DOWNLOAD_STORE = "Storing downloaded connects..."; //$NON-NLS-1$

  /**
   * Incremented once per queued telegram; clearQueryCount and a failed write set it back to zero.
   */
  private int _queryCount;

  public AllConnectQueryHandler(RemoteHandler remoteHandler)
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

  public void start(ArrayList<TargetSignalElement> targetSignalElements)
  {
    // An empty list goes straight to cancel, before incoming data is blocked.
    if (targetSignalElements.size() == 0)
    {
      cancel();
      return;
    }
    
    _remoteHandler.setIncomingDataAllowed(false);

    ArrayList<byte[]> teles = new ArrayList<byte[]>();

    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_START, "img/messages", "data_upload"); //$NON-NLS-1$ //$NON-NLS-2$

    ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
    // Progress counts list entries: 4 targets with one device still run the bar to 4, while only 3
    // telegrams are queued.
    pm.init(TEXT_PROGRESS_QUERY, targetSignalElements.size(), false);

    for (TargetSignalElement targetSignalElement : targetSignalElements)
    {
      pm.increaseValue();
      // Devices and unavailable targets produce no telegram but have already advanced the bar.
      if (targetSignalElement.isDevice() == true || targetSignalElement.isUnavailable() == true)
        continue;

      int hlsd = targetSignalElement.getHLSD();

      // connects
      byte[] tele = TeleHandler.makeTele(0x60310001, hlsd, (byte) 3);
      teles.add(tele);
      _queryCount++;
    }

    if (_queryCount > 0)
    {
      // The response handler is reset only when something will be sent, and before the write and
      // watcher start.
      _remoteHandler.getAllConnectQueryResponseHandler().init();
      try
      {
        _remoteHandler.writeData2RemoteControlSystem(teles, true);
        _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_DOWNLOAD_START);
      }
      catch (IOException e)
      {
        // A failed write is logged and passed to processIOException, and the count is cleared so
        // isQuery turns false; incoming data stays blocked on this path.
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_QUERY_ERROR);
        _remoteHandler.processIOException();
        clearQueryCount();
        return;
      }

      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_QUERY_COMPLETE);
      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_START, "img/messages", "data_download"); //$NON-NLS-1$ //$NON-NLS-2$
      // Second phase of the bar: one step per expected answer.
      pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
      _remoteHandler.setIncomingDataAllowed(true);
    }
    else
      cancel();
  }

  /**
   * Reports the finished connect query to the connect panel; reached for an empty list or when
   * every target was skipped.
   */
  private void cancel()
  {
    _remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllConnects();
  }
  
  public boolean isQuery()
  {
    return (_queryCount != 0);
  }

}

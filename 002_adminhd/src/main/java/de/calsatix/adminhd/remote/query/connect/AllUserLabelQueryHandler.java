/*
 * Queries two user label telegrams for every non-device source and target signal from the remote
 * host. start resets the label response handler and blocks incoming data. It then builds both
 * telegrams per signal while the progress bar advances once per element. Finally it writes the
 * batch and starts the response watcher before allowing incoming data again. If the lists are
 * empty or nothing was queued, the connect panel is told the query is complete. The query count,
 * shared by all instances, backs isQuery and the download progress bar.
 */
package de.calsatix.adminhd.remote.query.connect;

import de.calsatix.adminhd.gui.frame.internal.connect.SourceSignalElement;
import de.calsatix.adminhd.gui.frame.internal.connect.TargetSignalElement;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.TeleHandler;
import de.calsatix.adminhd.remote.query.QueryHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class AllUserLabelQueryHandler
    extends QueryHandlerBase
{
  private static final String TEXT_PROGRESS_QUERY = "Quering signal labels..."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_START = "Querying signal labels from remote host."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_COMPLETE = "Querying signal labels from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_QUERY_ERROR = "Error querying signal labels from remote host."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_DOWNLOAD_START = "Downloading signal labels from remote host."; //$NON-NLS-1$
  public static final String TEXT_REMOTE_LOG_DOWNLOAD_COMPLETE = "Downloading signal labels from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_PROGRESS_DOWNLOAD_STORE = "Storing downloaded signal labels..."; //$NON-NLS-1$
  public static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_SINGLE = "Error received for signal label query: "; // error received for signal label query //$NON-NLS-1$
  
  /**
   * Declared static, so every instance of this handler reads and changes one shared count.
   */
  private static int _queryCount;
  
  public AllUserLabelQueryHandler(RemoteHandler remoteHandler)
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
  
  public void start(ArrayList<SourceSignalElement> sourceSignalElements, ArrayList<TargetSignalElement> targetSignalElements)
  {
    // Only when both lists are empty does this return at once; one non-empty list is enough to
    // continue.
    if (sourceSignalElements.size() == 0 && targetSignalElements.size() == 0)
    {
      cancel();
      return;
    }
    
    // The response handler is reset before anything is built, so this happens even when every
    // element turns out to be a device.
    _remoteHandler.getAllUserLabelQueryResponseHandler().init();
    _remoteHandler.setIncomingDataAllowed(false);
    
    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_QUERY_START, "img/messages", "data_upload"); //$NON-NLS-1$ //$NON-NLS-2$
    ArrayList<byte[]> teles = new ArrayList<byte[]>();
    ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
    // The query bar counts elements: 2 sources and 1 target give 3 steps, one per element,
    // whatever is skipped.
    pm.init(TEXT_PROGRESS_QUERY, sourceSignalElements.size() + targetSignalElements.size(), false);
    
    // source
    for (SourceSignalElement sourceSignalElement : sourceSignalElements)
    {
      pm.increaseValue();
      // Only devices are skipped here; unavailable signals are still queried, unlike the connect
      // and connected flag queries.
      if (sourceSignalElement.isDevice() == true)
        continue;
      
      // Each non-device signal adds two telegrams and two to the count, so 2 sources and 1 target,
      // none of them devices, give 6 expected answers.
      _queryCount++;
      teles.add(TeleHandler.makeTele(0x60010002, sourceSignalElement.getHLSD(), (byte) 3));
      
      _queryCount++;
      teles.add(TeleHandler.makeTele(0x60010004, sourceSignalElement.getHLSD(), (byte) 3));
    }

    // target
    for (TargetSignalElement targetSignalElement : targetSignalElements)
    {
      pm.increaseValue();
      if (targetSignalElement.isDevice() == true)
        continue;

      _queryCount++;
      teles.add(TeleHandler.makeTele(0x60010002, targetSignalElement.getHLSD(), (byte) 3));

      _queryCount++;
      teles.add(TeleHandler.makeTele(0x60010004, targetSignalElement.getHLSD(), (byte) 3));
    }

    // With no telegram queued, nothing is written and cancel reports completion.
    if (_queryCount > 0)
    {
      try
      {
        _remoteHandler.writeData2RemoteControlSystem(teles, true);
        _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_DOWNLOAD_START);
      }
      catch (IOException e)
      {
        // On a write failure the error is logged, processIOException is called and the count is
        // cleared; incoming data remains blocked on this path.
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_QUERY_ERROR);
        _remoteHandler.processIOException();
        clearQueryCount();
        return;
      }

      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_QUERY_COMPLETE);
      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_START, "img/messages", "data_download"); //$NON-NLS-1$ //$NON-NLS-2$
      // The download bar is sized by telegrams, so the example above switches from 3 steps to 6.
      pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
      _remoteHandler.setIncomingDataAllowed(true);
    }
    else
      cancel();
  }

  private void cancel()
  {
    // Reports to the connect panel that the user label query has finished.
    _remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllUserLabels();
  }

  public boolean isQuery()
  {
    // True whenever the shared count is non-zero, for any instance of this handler.
    return (_queryCount != 0);
  }
}

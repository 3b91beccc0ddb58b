/*
 * Builds and sends snapshot block flag query telegrams for source and target signals, then hands
 * over to the response side for the download phase. start drives the whole run. It blocks incoming
 * data, resets this counter and the matching response handler, and fills one telegram list while
 * the progress monitor ticks once per element. It then writes the list in one call and allows
 * incoming data again. When nothing can be queried, it reports completion to the connect panel
 * instead. _queryCount holds how many answers the run expects and backs isQuery.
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

public class AllAreaSnapshotFlagQueryHandler
    extends QueryHandlerBase
{
  private final static String TEXT_PROGRESS = "Querying all snapshot block flags from remote host..."; //$NON-NLS-1$;
  private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error querying snapshot block flag to remote host!"; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_INFO_START = "Querying snapshot block flags from remote host."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_INFO_COMPLETE = "Querying snapshot block flags from remote host complete."; //$NON-NLS-1$
  private static final String TEXT_PROGRESS_DOWNLOAD_STORE = "Downloading snapshot block flags..."; //$NON-NLS-1$
  private static final String TEXT_REMOTE_LOG_DOWNLOAD_START = "Downloading snapshot block flags from remote host."; //$NON-NLS-1$
  public static final String TEXT_REMOTE_LOG_DOWNLOAD_END = "Downloading snapshot block flags from remote host complete."; //$NON-NLS-1$

  /**
   * Number of telegrams queued by the current run; it also sizes the download progress bar, and a
   * non-zero value is what isQuery reports.
   */
  private int _queryCount;

  public AllAreaSnapshotFlagQueryHandler(RemoteHandler remoteHandler)
  {
    super(remoteHandler);
  }

  /**
   * Resets per-run state; start calls it before counting, so the total from an earlier run does
   * not add to this one.
   */
  public void init()
  {
    clearQueryCount();
  }

  public void clearQueryCount()
  {
    _queryCount = 0;
  }

  public void start(ArrayList<SourceSignalElement> sourceSignalElements, ArrayList<TargetSignalElement> targetSignalElements)
  {
    // With both lists empty there is nothing to send, so completion is reported at once and
    // incoming data is left as it was.
    if (sourceSignalElements.size() == 0 && targetSignalElements.size() == 0)
    {
      cancel();
      return;
    }

    ArrayList<byte[]> teles = new ArrayList<byte[]>();

    // Incoming data stays blocked while telegrams are built and written, and is allowed again only
    // after a successful write.
    _remoteHandler.setIncomingDataAllowed(false);
    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_START, "img/messages", "data_upload"); //$NON-NLS-1$ //$NON-NLS-2$
    init();
    _remoteHandler.getAllAreaSnapshotFlagQueryResponseHandler().init();

    ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
    // The query bar counts elements, not telegrams: 3 sources plus 2 targets give a total of 5,
    // and every element advances it once, whether it is queried or skipped.
    pm.init(TEXT_PROGRESS, sourceSignalElements.size() + targetSignalElements.size(), false);

    // source
    for (SourceSignalElement sourceSignalElement : sourceSignalElements)
    {
      pm.increaseValue();
      if (sourceSignalElement.isDevice() == true)
        continue;
      // Only a DSP signal that is also unavailable is skipped; a non-DSP signal is queried even
      // when unavailable, and an available DSP signal is queried too.
      if (sourceSignalElement.isDSPSignal() == false || sourceSignalElement.isUnavailable() == false)
      {
        _queryCount++;
        teles.add(makeAreaBlockTeleQuery(sourceSignalElement.getHLSD()));
      }
    }
    // target
    for (TargetSignalElement targetSignalElement : targetSignalElements)
    {
      pm.increaseValue();
      if (targetSignalElement.isDevice() == true)
        continue;
      if (targetSignalElement.isDSPSignal() == false || targetSignalElement.isUnavailable() == false)
      {
        _queryCount++;
        teles.add(makeAreaBlockTeleQuery(targetSignalElement.getHLSD()));
      }
    }

    // Every element may have been skipped; then nothing is written and completion goes through
    // cancel.
    if (_queryCount > 0)
    {
      try
      {
        _remoteHandler.writeData2RemoteControlSystem(teles, true);
        _remoteHandler.getResponseHandler().initWatcher(TEXT_REMOTE_LOG_INFO_START);
      }
      catch (IOException e)
      {
        // After a failed write the count is cleared so isQuery turns false; incoming data is not
        // allowed again on this path.
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
        _remoteHandler.processIOException();
        clearQueryCount();
        return;
      }

      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_COMPLETE);
      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOWNLOAD_START, "img/messages", "data_download"); //$NON-NLS-1$ //$NON-NLS-2$
      // The same bar is reused for the download phase, now with one step per expected answer.
      pm.init(TEXT_PROGRESS_DOWNLOAD_STORE, _queryCount, false);
      _remoteHandler.setIncomingDataAllowed(true);
    }
    else
      cancel();
  }

  /**
   * Tells the connect panel the snapshot block flag query has finished; reached for empty input
   * and when no telegram was queued.
   */
  private void cancel()
  {
    _remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllAreaBlockFlags();
  }

  public byte[] makeAreaBlockTeleQuery(int hlsd)
  {
    // query for the snapshot area block flags of a signal
    return TeleHandler.makeTele(0x60010000, hlsd, (byte) 3, (byte) 3, (short) 6);
  }

  public int getQueryCount()
  {
    return _queryCount;
  }

  /**
   * True while the last start queued at least one telegram and nothing has cleared the count
   * since.
   */
  public boolean isQuery()
  {
    return (_queryCount != 0);
  }
}

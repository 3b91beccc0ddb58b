package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * SwingWorker based thread for triggering the config download via the remote handler.
 */
public class TriggerConfigDownloadThread extends MySwingWorker {

  /**
   * Main panel handle.
   */
  private final MainPanel _mainPanel;

  /**
   * Default constructor - Configuring SwingWorker thread
   *
   * @param mainPanel Main panel handle.
   */
  public TriggerConfigDownloadThread(MainPanel mainPanel) {
    // The worker starts running as soon as it is constructed, so callers must not call execute
    // again.
    this._mainPanel = mainPanel;
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // Runs off the event thread; the download is only triggered here, not awaited.
    this._mainPanel.getRoot().getRemoteHandler().triggerDownloadConfig();
    return null;
  }
}

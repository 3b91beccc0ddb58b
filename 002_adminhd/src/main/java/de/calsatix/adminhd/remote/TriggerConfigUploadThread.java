package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * SwingWorker based thread for triggering the config upload via the remote handler.
 */
public class TriggerConfigUploadThread extends MySwingWorker {

  /**
   * Main panel handle.
   */
  private final MainPanel _mainPanel;

  /**
   * Default constructor - Configuring SwingWorker thread
   * @param mainPanel Main panel handle.
   */
  public TriggerConfigUploadThread(MainPanel mainPanel) {
    // Construction starts the worker immediately.
    this._mainPanel = mainPanel;
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // Runs in the background so the GUI stays responsive while the upload is triggered.
    this._mainPanel.getRoot().getRemoteHandler().triggerUploadConfig();

    return null;
  }
}

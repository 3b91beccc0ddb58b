package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 *  SwingWorker based thread for trigger to QTR for block save snapshot.
 */
public final class TriggerSaveBlockSnapshotThread extends MySwingWorker {

  private final MainPanel _mainPanel;

  /**
   * Default constructor - Configuring SwingWorker thread
   * @param mainPanel Main panel handle.
   */
  public TriggerSaveBlockSnapshotThread(MainPanel mainPanel) {
    this._mainPanel=mainPanel;
    // The worker starts immediately on construction.
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // Sends only the block part of the snapshot.
    _mainPanel.getRoot().getRemoteHandler().getSaveSnapshotUploadHandler().sendBlockOnly();
    return null;
  }
}

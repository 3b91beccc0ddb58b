package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 *  SwingWorker based thread for trigger to QTR for save snapshot.
 */
public final class TriggerSaveAllSnapshotThread extends MySwingWorker {

  private final MainPanel _mainPanel;

  /**
   * Default constructor - Configuring SwingWorker thread
   * @param mainPanel Main panel handle.
   */
  public TriggerSaveAllSnapshotThread(MainPanel mainPanel) {
    this._mainPanel=mainPanel;
    // The worker starts immediately on construction.
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // Sends the full snapshot, in contrast to the block-only save.
    _mainPanel.getRoot().getRemoteHandler().getSaveSnapshotUploadHandler().sendSnapDirect();
    return null;
  }
}

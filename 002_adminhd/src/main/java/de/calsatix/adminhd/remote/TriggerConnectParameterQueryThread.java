package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

/**
 * SwingWorker based thread for trigger to QTR with parameter for QUERY,
 */
public final class TriggerConnectParameterQueryThread extends MySwingWorker {

  private final ID _hwID;
  private final String[] _hwFieldnames;
  private final MainPanel _mainPanel;

  /**
   * Constructs a new thread for query connect parameter.
   *
   * @param mainPanel  Main panel handle
   * @param hwID       Requested hardware ID
   * @param fieldnames Requested fieldnames
   */
  public TriggerConnectParameterQueryThread(MainPanel mainPanel, ID hwID, String[] fieldnames) {
    this._mainPanel = mainPanel;
    this._hwID = hwID;
    this._hwFieldnames = fieldnames;
    // Fields are assigned before execute so the background task sees them set.
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // The fieldnames array is passed on as given, not copied.
    _mainPanel.getRoot().getRemoteHandler().startConnectParameterDownload(_hwID, _hwFieldnames);
    return null;
  }
}

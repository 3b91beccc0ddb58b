package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * SwingWorker based thread for starting the query of all user labels via the connect panel.
 */
public class TriggerQueryAllThread extends MySwingWorker {

  /**
   * Main panel handle.
   */
  private final MainPanel _mainPanel;

  /**
   * Default constructor - Configuring SwingWorker thread
   * @param mainPanel Main panel handle.
   */
  public TriggerQueryAllThread(MainPanel mainPanel) {
    this._mainPanel = mainPanel;
    // The worker starts immediately on construction.
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // Goes through the connect panel rather than the remote handler.
    _mainPanel.getConnectPanel().startQueryAllUserLabels();
    return null;
  }
}

package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * SwingWorker based thread for trigger to QTR with parameter new user label,
 */
public final class TriggerConnectSingleUserLabelUploadThread extends MySwingWorker {

  private final int _hlsd;
  private final String _value;
  private final MainPanel _mainPanel;

  /**
   * Constructs a new thread for trigger connect parameter.
   *
   * @param mainPanel Main panel handle.
   * @param hlsd      HLSD of hardware to be edited.
   * @param value     New value.
   */
  public TriggerConnectSingleUserLabelUploadThread(MainPanel mainPanel, int hlsd, String value) {
    this._mainPanel = mainPanel;
    this._hlsd = hlsd;
    this._value = value;
    // Construction starts the worker at once, after the label and HLSD are stored.
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // The remote handler is resolved at run time from the main panel's root.
    _mainPanel.getRoot().getRemoteHandler().startConnectSingleUserLabelUpload(_hlsd, _value);
    return null;
  }
}

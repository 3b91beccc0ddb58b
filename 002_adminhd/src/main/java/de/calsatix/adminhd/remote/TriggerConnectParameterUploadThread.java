package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

/**
 * SwingWorker based thread for trigger to QTR with parameter,
 */
public final class TriggerConnectParameterUploadThread extends MySwingWorker {

  private final ID _hwID;
  private final String _value;
  private final String _fieldname;
  private final MainPanel _mainPanel;

  /**
   * Constructs a new thread for trigger connect parameter.
   *
   * @param mainPanel Main panel handle.
   * @param hwID      ID of hardware to be edited.
   * @param fieldname Parameter name of hardware to be edited.
   * @param value     New value.
   */
  public TriggerConnectParameterUploadThread(MainPanel mainPanel, ID hwID, String fieldname, String value) {
    this._mainPanel = mainPanel;
    this._hwID = hwID;
    this._fieldname = fieldname;
    this._value = value;
    // All fields are set before execute, since doInBackground may start at once.
    execute();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object doInBackground() {
    // Hardware ID, field name and new value are handed to the remote handler in that order.
    _mainPanel.getRoot().getRemoteHandler().startConnectParameterUpload(_hwID, _fieldname, _value);
    return null;
  }
}

package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * SwingWorker based thread for trigger to QTR with parameter connect,
 */
public final class TriggerConnectRemoteThread extends MySwingWorker {

  private final RemoteHandler _remoteHandler;
  private final String _remoteConnectionIPAdress;

  /**
   * Default constructor - Configuring SwingWorker thread
   * @param remoteHandler RemoteHandler which triggers connection.
   * @param hostIP1 IP-Adress to be connected.
   */
  public TriggerConnectRemoteThread(RemoteHandler remoteHandler, String hostIP1) {
    this._remoteHandler = remoteHandler;
    this._remoteConnectionIPAdress = hostIP1;
    // Construction starts the worker immediately.
    execute();
  }

  /**
   * @return {@code null}.
   */
  @Override
  public Object doInBackground() {
    connect2Remote();
    return null;
  }

  /**
   * Connects to the remote via the remote handler.
   */
  public void connect2Remote() {
    // A direct call blocks the calling thread, unlike the background path.
    this._remoteHandler.connect2Remote(_remoteConnectionIPAdress);
  }

  /**
   * Stopping thread - interrupt.
   */
  public void stop() {
    // Interrupts the worker thread if the connect is still running.
    cancel(true);
  }
}

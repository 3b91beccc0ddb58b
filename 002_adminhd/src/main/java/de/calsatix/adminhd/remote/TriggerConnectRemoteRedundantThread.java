package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * SwingWorker based thread calls connect2RemoteRedundant of {@code RemoteHandler}
 */
public final class TriggerConnectRemoteRedundantThread extends MySwingWorker {

  private final RemoteHandler _remoteHandler;
  private final String _remoteConnectionRedundantIPAdress;

  /**
   * Default constructor - Configuring SwingWorker thread
   * @param remoteHandler RemoteHandler which triggers connection.
   * @param hostIP2 IP-Adress to be connected.
   */
  public TriggerConnectRemoteRedundantThread(RemoteHandler remoteHandler, String hostIP2) {
    this._remoteHandler = remoteHandler;
    this._remoteConnectionRedundantIPAdress = hostIP2;
    // The address is stored before execute so the background connect uses it.
    execute();
  }

  /**
   * @return {@code null}.
   */
  @Override
  public Object doInBackground() {
    connect2RemoteRedundant();
    return null;
  }

  /**
   * Connects to the redundant remote via the remote handler.
   */
  public void connect2RemoteRedundant() {
    // Also callable directly, which connects on the caller's thread instead of the worker.
    this._remoteHandler.connect2RemoteRedundant(_remoteConnectionRedundantIPAdress);
  }

  /**
   * Stopping thread - interrupt.
   */
  public void stop() {
    // Cancels with interruption; whether the connect attempt stops depends on the remote handler
    // honouring the interrupt.
    cancel(true);
  }
}

/*
 * Waits on a background thread until the redundant-host download worker has finished, then calls
 * FTPDownload.complete whatever the outcome, so the hook runs once this last attempt ends.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import javax.swing.SwingWorker;

//-------------------------------------------------------------------------------------------------------
final class FTPDownloadWatcherThreadRemoteConnectionRedundant extends SwingWorker {
  private final FTPDownload _ftpDownload;


  //--------------------------------------------------------------------------------------
  public FTPDownloadWatcherThreadRemoteConnectionRedundant(FTPDownload ftpDownload) {
    _ftpDownload = ftpDownload;
    execute();
  }


  //--------------------------------------------------------------------------------------
  @Override
  public Object doInBackground() {
    while (FTPDownloadThread.hasInstance()) {
      Thread.yield();
    }
    _ftpDownload.complete(); // run subclass method
    return null;
  }
}

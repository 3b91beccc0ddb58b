/*
 * Waits on a background thread for the current download worker to finish, spinning with
 * Thread.yield until FTPDownloadThread's instance flag drops. It then starts the redundant-host
 * attempt only when the download neither succeeded nor was stopped by the user.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import javax.swing.SwingWorker;

//-------------------------------------------------------------------------------------------------------
final class FTPDownloadWatcherThreadRemoteConnection extends SwingWorker {
  private final FTPDownload _ftpDownload;


  //--------------------------------------------------------------------------------------
  public FTPDownloadWatcherThreadRemoteConnection(FTPDownload ftpDownload) {
    _ftpDownload = ftpDownload;
    execute();
  }


  //--------------------------------------------------------------------------------------
  @Override
  public Object doInBackground() {
    while (FTPDownloadThread.hasInstance()) {
      Thread.yield();
    }
    if (!FTPDownloadThread.hasManuallyStopped() && !FTPDownloadThread.wasSuccessful()) // no fault recovery if download was successful, but socket was closed wrong
      _ftpDownload.downloadFromRemoteConnectionRedundant();
      
    return null;
  }
}

/*
 * Runs one FTPController download on a SwingWorker background thread and exposes its state through
 * static flags that the watcher workers poll. The constructor resets the flags and starts the
 * worker. done() clears the instance flag, and stop() records a user cancel before interrupting
 * the worker.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import javax.swing.SwingWorker;

final class FTPDownloadThread extends SwingWorker {
  private final FTPController _ftpConnectionHandler;
  /**
   * These flags are static and shared by all instances. They are set on the constructing thread
   * before execute(), so a watcher created next sees true until done() runs.
   */
  private static volatile boolean _hasInstance;
  private static volatile boolean _manuallyStopped;
  private static volatile boolean _success;



  //--------------------------------------------------------------------------------------
  public FTPDownloadThread(FTPController ftpConnectionHandler) {
    _ftpConnectionHandler = ftpConnectionHandler;
    _manuallyStopped = false;
    _hasInstance = true;
    _success = false;
    execute();
  }


  //--------------------------------------------------------------------------------------
  @Override
  public Object doInBackground() {
      _ftpConnectionHandler.download(_ftpConnectionHandler);

    return null;
  }


  //--------------------------------------------------------------------------------------
  public static boolean hasInstance() {
    return _hasInstance;
  }
  

   //--------------------------------------------------------------------------------------
   // static like the flag: the download may call it before startDownload has stored this worker
   public static void setSuccessful(boolean success) {
     _success = success;
   }

   public static boolean wasSuccessful() {

     return _success;
   }


  //--------------------------------------------------------------------------------------
  @Override
  public void done() {
    // done() runs on the event thread after doInBackground returns or the worker is cancelled, so
    // the watchers keep waiting until the event thread reaches it.
    _hasInstance = false;
  }


  //--------------------------------------------------------------------------------------
  public void stop() {
    _manuallyStopped = true;
    cancel(true);
  }


  //--------------------------------------------------------------------------------------
  public static boolean hasManuallyStopped() {
    return _manuallyStopped;
  }

}

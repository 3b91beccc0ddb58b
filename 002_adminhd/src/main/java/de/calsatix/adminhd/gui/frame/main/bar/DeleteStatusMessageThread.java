/*
 * Clears the status bar message ten seconds after creation. The constructor starts the worker
 * itself, and the background task sleeps and then clears the message unless the thread was
 * interrupted.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.common.MySwingWorker;

public class DeleteStatusMessageThread extends MySwingWorker
{
  private final StatusBarHandler _statusBarHandler;
  
  
  
  public DeleteStatusMessageThread(StatusBarHandler statusBarHandler)
    {
    _statusBarHandler = statusBarHandler;
    
    execute();
    }
  
  protected Object doInBackground() throws Exception
  {
  // clear the status message after 10 seconds
  int pause = 10000;
  
  Thread.sleep(pause);
  
  if(!Thread.interrupted()) 
    _statusBarHandler.clearStatusMessage();
  
  return null;
  }
  
}

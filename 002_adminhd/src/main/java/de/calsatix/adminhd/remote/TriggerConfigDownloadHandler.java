/*
 * Worker that, once constructed, asks the remote handler held by the main panel's root to trigger
 * a config download.
 */
package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class TriggerConfigDownloadHandler extends MySwingWorker
{
  private final MainPanel _mainPanel;
  
  public TriggerConfigDownloadHandler(final MainPanel mainPanel)
  {
    _mainPanel = mainPanel;
    // Called last, so _mainPanel is assigned before doInBackground reads it.
    execute();
  }
  
  @Override
  public Object doInBackground()
  {
    _mainPanel.getRoot().getRemoteHandler().triggerDownloadConfig(); 
    return null;
  }

}

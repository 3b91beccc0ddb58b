/*
 * Worker that, once constructed, asks the main panel's connect panel to start querying all user
 * labels.
 */
package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class TriggerQueryAllHandler extends MySwingWorker
{
  private final MainPanel _mainPanel;
  
  public TriggerQueryAllHandler(final MainPanel mainPanel)
  {
    _mainPanel = mainPanel;
    // Called last, so _mainPanel is assigned before doInBackground reads it.
    execute();
  }
  
  @Override
  public Object doInBackground()
  {
    _mainPanel.getConnectPanel().startQueryAllUserLabels();
    return null;
  }

}

/*
 * Forwards every action from a remote log popup item to the remote log panel, looked up from the
 * main panel at the moment of the event. The item's action command decides what the panel does.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event handler for the remote log popup menu.
 */
public class PopupMenuActionListener implements ActionListener
{
  private final MainPanel _mainPanel;

  public PopupMenuActionListener( MainPanel mainPanel )
  {
    _mainPanel = mainPanel;
  }

  public void actionPerformed( ActionEvent e )
  {
    _mainPanel.getRemoteLog().event_popupmenu_action( e );
  }
}

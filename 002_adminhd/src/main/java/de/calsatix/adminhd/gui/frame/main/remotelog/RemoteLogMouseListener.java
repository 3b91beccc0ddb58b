/*
 * Passes press and release events on the remote log list to the panel, which checks each for a
 * popup trigger. Both are forwarded because some platforms raise the trigger on press and others
 * on release. Click, enter and exit are ignored.
 */
package de.calsatix.adminhd.gui.frame.main.remotelog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class RemoteLogMouseListener implements MouseListener
{
  final RemoteLogPanel _remoteLogPanel ;
  
  public RemoteLogMouseListener( RemoteLogPanel remoteLogPanel )
  {
    _remoteLogPanel = remoteLogPanel ;
  }
  
  @Override
  public void mouseClicked( MouseEvent e )
  {
  }
  
  @Override
  public void mousePressed( MouseEvent e )
  {
    _remoteLogPanel.event_mouse_pressed( e ) ;
  }
  
  @Override
  public void mouseReleased( MouseEvent e )
  {
    _remoteLogPanel.event_mouse_released( e ) ;
  }
  
  @Override
  public void mouseEntered( MouseEvent e )
  {
  }

  @Override
  public void mouseExited( MouseEvent e )
  {
  }

}

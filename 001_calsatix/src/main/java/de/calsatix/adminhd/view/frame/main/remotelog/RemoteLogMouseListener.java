/*
 * Forwards mouse presses and releases on the log list to the panel, which checks both for the
 * popup trigger because the triggering event differs by platform. Other mouse events are ignored.
 */
package de.calsatix.adminhd.view.frame.main.remotelog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class RemoteLogMouseListener
      implements MouseListener
{
   private final RemoteLogPanel _remoteLogPanel;

   public RemoteLogMouseListener(RemoteLogPanel remoteLogPanel)
   {
      super();
      _remoteLogPanel = remoteLogPanel;
   }

   @Override
   public void mouseClicked(MouseEvent e)
   {
   }

   @Override
   public void mousePressed(MouseEvent e)
   {
      _remoteLogPanel.event_mouse_pressed(e);
   }

   @Override
   public void mouseReleased(MouseEvent e)
   {
      _remoteLogPanel.event_mouse_released(e);
   }

   @Override
   public void mouseEntered(MouseEvent e)
   {
   }

   @Override
   public void mouseExited(MouseEvent e)
   {
   }
}

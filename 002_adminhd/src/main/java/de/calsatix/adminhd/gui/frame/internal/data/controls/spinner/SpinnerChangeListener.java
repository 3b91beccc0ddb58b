/*
 * Forwards each change event to event_change, either on the control given at construction or, with
 * the no-argument constructor, on the event source, which must then implement ControlAccess.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.spinner;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class SpinnerChangeListener implements ChangeListener
{

   private ControlAccess _cntrl;

   public SpinnerChangeListener()
   {

   }

   public SpinnerChangeListener(ControlAccess cntrl)
   {
      _cntrl = cntrl;
   }

   @Override
   public void stateChanged(ChangeEvent evt)
   {
      if (_cntrl != null)
      {
         _cntrl.event_change();
      }
      else
      {
         ((ControlAccess) evt.getSource()).event_change();
      }
   }
}

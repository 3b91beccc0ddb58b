/*
 * Moves a spinner's model one step per wheel event, judging only the sign of the rotation. A
 * negative rotation takes the previous value, and zero or positive takes the next. At a bound the
 * model returns null and the value stays as it is.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.spinner;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSpinner;

public class SpinnerMouseWheelListener implements MouseWheelListener
{
   private final JSpinner _spinner;

   public SpinnerMouseWheelListener(final JSpinner spinner)
   {
      super();
      _spinner = spinner;
   }

   @Override
   public void mouseWheelMoved(final MouseWheelEvent e)
   {
      Object value;
      final int changedValue = e.getWheelRotation();
      if (changedValue < 0)
      {
         // mouse wheel was rotated up/away from the user
         value = _spinner.getModel().getPreviousValue();
      }
      else
      {
         // mouse wheel was rotated down/towards the user
         value = _spinner.getModel().getNextValue();
      }

      if (null != value)
      {
         _spinner.getModel().setValue(value);
      }
   }
}

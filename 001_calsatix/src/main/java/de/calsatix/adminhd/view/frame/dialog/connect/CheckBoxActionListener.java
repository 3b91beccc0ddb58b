/*
 * Forwards each checkbox ActionEvent's action command to ConnectPanel.catchActionEventCheckBox,
 * which picks the handler; ConnectPanel creates one instance per checkbox.
 */
package de.calsatix.adminhd.view.frame.dialog.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckBoxActionListener implements ActionListener
{

   private final ConnectPanel _panel;


   public CheckBoxActionListener(final ConnectPanel panel)
   {
      _panel = panel;
   }


   @Override
   public void actionPerformed(final ActionEvent evt)
   {
      final String ac = evt.getActionCommand();
      _panel.catchActionEventCheckBox(ac);
   }
}

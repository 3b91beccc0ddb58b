/*
 * Handles keys for a text control. Page Down and Page Up ask the sheet to select the next or
 * previous node, passing the event and the control. Escape restores the control's original value.
 * Typed characters that ConfigFileHandler rejects are consumed.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.file.config.ConfigFileHandler;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TextKeyListener extends KeyAdapter
{
   private final ControlSheetAccess _controlSheet;
   private final ControlAccess _cntrl;

   public TextKeyListener(final ControlSheetAccess controlSheet, final ControlAccess cntrl)
   {
      super();
      _controlSheet = controlSheet;
      _cntrl = cntrl;
   }

   @Override
   public void keyPressed(KeyEvent evt)
   {
      final int keyCode = evt.getKeyCode();
      if (keyCode == KeyEvent.VK_PAGE_DOWN)
      {
         _controlSheet.selectNextNode(evt, _cntrl);
      }
      else if (keyCode == KeyEvent.VK_PAGE_UP)
      {
         _controlSheet.selectPreviousNode(evt, _cntrl);
      }
      else if (keyCode == KeyEvent.VK_ESCAPE)
      {
         ((ControlAccess) evt.getSource()).restoreControlValue();
      }
   }

   @Override
   public void keyTyped(KeyEvent e)
   {
      if (!ConfigFileHandler.isCharacterAllowed(e.getKeyChar()))
      {
         // Consuming the typed event keeps the text component from inserting the character.
         e.consume();
      }
   }
}

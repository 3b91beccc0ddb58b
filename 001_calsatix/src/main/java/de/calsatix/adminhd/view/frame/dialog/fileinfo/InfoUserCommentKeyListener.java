/*
 * Key listener tied to a FileInfoPanel. It consumes typed commas, double quotes, semicolons and
 * backslashes so they are not inserted. It marks the panel changed on every key press, including
 * keys that alter no text.
 */
package de.calsatix.adminhd.view.frame.dialog.fileinfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InfoUserCommentKeyListener extends KeyAdapter
{

   private final FileInfoPanel _ip;


   public InfoUserCommentKeyListener(final FileInfoPanel fileInfoPanel)
   {
      _ip = fileInfoPanel;
   }


   @Override
   public void keyTyped(final KeyEvent e)
   {
      final char chr = e.getKeyChar();
      if (chr == ',' || chr == '"' || chr == ';' || chr == '\\')
      {
         e.consume();
      }
   }


   @Override
   public void keyPressed(final KeyEvent e)
   {
      _ip.setChanged(true);
   }

}

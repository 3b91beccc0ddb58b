/*
 * Filters keys in the cell editor's text field and records through ListAccess whether editing
 * should go on to the next entry.
 */
package de.calsatix.adminhd.view.components.edittable;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditorKeyListener extends KeyAdapter
{
  private final ListAccess _listAccess;
  private final EditorTextField _textfield;

  public EditorKeyListener(final EditorTextField textfield, final ListAccess list)
  {
    _textfield = textfield;
    _listAccess = list;
  }

  @Override
  public void keyTyped(final KeyEvent e)
  {
    final char chr = e.getKeyChar();
    // These four characters can never be typed into the field.
    if (chr == ',' || chr == '\"' || chr == ';' || chr == '\\') {
      e.consume();
    }
  }

  @Override
  public void keyPressed(final KeyEvent e)
  {
    // Each key press clears the flag first, so it stays true only if Enter was the last key
    // pressed.
    _listAccess.setEditContinue(false);

    final int keyCode = e.getKeyCode();
    if (keyCode == KeyEvent.VK_ENTER) {
      _listAccess.setEditContinue(true);
    }
    else if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
      e.consume(); // Cursortasten auf/ab werden im Editor ignoriert
    }
    else if (keyCode == KeyEvent.VK_ESCAPE) {
      // Puts back the text saved when the field last received requestFocus.
      _textfield.restoreOldValue();
      e.consume();
    }
  }

}

/*
 * Key filter for the cell editor text field: it drops four characters on input and records in
 * ListAccess whether the last key pressed was Enter.
 */
package de.calsatix.adminhd.gui.components.edittable;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class EditorKeyListener extends KeyAdapter
{
    private final ListAccess _listAccess;
    private final EditorTextField _textField;
    
    public EditorKeyListener(EditorTextField textfield, ListAccess list)
    {
        this._textField = textfield;
        this._listAccess = list;
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
        char chr = e.getKeyChar();
        // A consumed KEY_TYPED event inserts nothing, so these characters can never be typed into
        // the cell.
        if (chr == ',' || chr == '"' || chr == ';' || chr == '\\')
        {
            e.consume();
        }
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // Reset on every key press, so only an Enter press leaves the flag true.
        _listAccess.setEditContinue(false);
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_ENTER)
        {
            _listAccess.setEditContinue(true);
        }
        else if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
        {
            // Consuming skips later handling of the arrow keys, including key bindings of the
            // field and its ancestors such as the table.
            e.consume();
        }
        else if (keyCode == KeyEvent.VK_ESCAPE)
        {
            // Escape puts back the text that was saved when the editor got focus.
            _textField.restoreOldValue();
            e.consume();
        }
    }
}

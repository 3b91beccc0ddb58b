/*
 * Cell editor text field with a black line border, an optional length limit and Escape undo.
 * requestFocus saves the text that restoreOldValue puts back, and the attached EditorKeyListener
 * calls restoreOldValue on Escape.
 */
package de.calsatix.adminhd.gui.components.edittable;

import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed.FixedTextDocumentFilter;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

public class EditorTextField extends JTextField
{
    private String _oldValue;
    private ListAccess _listAccess;

    @SuppressWarnings("unused")
    private EditorTextField()
    {
    }

    public EditorTextField(ListAccess list)
    {
        init();
        setListAccess(list);
    }

    public EditorTextField(ListAccess list, int maxLength)
    {
        // maxLength also sets the field's column count, which sizes its preferred width.
        super(maxLength);
        setTextfieldCharLimit(maxLength);
        init();
        setListAccess(list);
    }

    private void init()
    {
        setBorder(new LineBorder(Color.BLACK));
    }

    private void setListAccess(ListAccess list)
    {
        this._listAccess = list;
        addKeyListener(new EditorKeyListener(this, list));
    }

    private void setTextfieldCharLimit(int maxLength)
    {
        AbstractDocument abstractDocument = (AbstractDocument)getDocument();
        // Installs a FixedTextDocumentFilter built with maxLength; the cast relies on JTextField's
        // default document being an AbstractDocument.
        abstractDocument.setDocumentFilter(new FixedTextDocumentFilter(maxLength));
    }

    @Override
    public void requestFocus()
    {
        // Saves the text for Escape and resets the edit-continue flag before focusing; selectAll
        // makes the first typed key replace the whole text.
        _oldValue = getText();
        _listAccess.setEditContinue(false);
        super.requestFocus();
        selectAll();
    }

    public void restoreOldValue()
    {
        // If requestFocus never ran, _oldValue is null and setText empties the field.
        setText(_oldValue);
    }
}

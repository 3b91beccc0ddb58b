/*
 * Text field used as the table's cell editor, with a black line border and an EditorKeyListener.
 * With a maximum length, a FixedTextDocumentFilter is set on its document. Each requestFocus saves
 * the current text so that Escape can restore it.
 */
package de.calsatix.adminhd.view.components.edittable;

import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.fixed.FixedTextDocumentFilter;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

class EditorTextField extends JTextField
{
  private String _oldValue;
  private ListAccess _listAccess;

  @SuppressWarnings({"UnusedDeclaration"})
  private EditorTextField()
  {
  }

  public EditorTextField(final ListAccess list)
  {
    init();
    setListAccess(list);
  }

  public EditorTextField(final ListAccess list, final int maxLength)
  {
    // super(maxLength) only sets the column count, which is the preferred width; the length itself
    // is enforced by the document filter.
    super(maxLength);
    setTextfieldCharLimit(maxLength);
    init();
    setListAccess(list);
  }

  private void init()
  {
    setBorder(new LineBorder(Color.BLACK));
  }

  private void setListAccess(final ListAccess list)
  {
    _listAccess = list;
    addKeyListener(new EditorKeyListener(this, list));
  }

  private void setTextfieldCharLimit(final int maxLength)
  {
    final AbstractDocument abstractDocument = (AbstractDocument) getDocument();
    abstractDocument.setDocumentFilter(new FixedTextDocumentFilter(maxLength));
  }

  @Override
  public void requestFocus()
  {
    // Saving the text here gives restoreOldValue the value from when the edit started, and
    // resetting edit-continue clears any Enter left over from an earlier edit.
    _oldValue = getText();
    _listAccess.setEditContinue(false);

    super.requestFocus();
    selectAll();
  }

  public void restoreOldValue()
  {
    setText(_oldValue);
  }

}

/*
 * Works like the plain text field, but with a length limit and a write that checks against the
 * original. setSpecialData parses a number and installs a FixedTextDocumentFilter built from it on
 * the document. event_change writes to the sheet only once the text first differs from the
 * original value. From then on it writes every change and sends a parent pending update and an
 * action event if their flags allow. The first setVal value is kept as the original for
 * restoreControlValue and for that comparison.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed;

import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.TextDocumentListener;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.TextFocusListener;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.TextKeyListener;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public final class FixedTextField extends JTextField implements ControlAccess
{
   private final ControlSheetAccess _controlSheet;

   private final String _fieldname;
   private final String _label;
   private final boolean _fireEvent;
   private final boolean _updateParent;
   private String _originalValue;
   /**
    * Starts false and becomes true after the first write. Nothing in this class resets it, so it
    * stays true for the life of the control.
    */
   private boolean _changeWritten;

   private int _tabIndex;

   public FixedTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
                         final boolean updateParent, final boolean fireEvent)
   {
      super();
      _controlSheet = controlSheet;
      _label = label;
      _fieldname = fieldname;
      _updateParent = updateParent;
      _fireEvent = fireEvent;

      this.getDocument().addDocumentListener(new TextDocumentListener(this));
      this.addKeyListener(new TextKeyListener(_controlSheet, this));
      this.addFocusListener(new TextFocusListener());
   }

   public FixedTextField(ControlSheetAccess controlSheet, String label, String fieldname, boolean updateParent, boolean fireEvent, boolean focusable)
   {
      this(controlSheet, label, fieldname, updateParent, fireEvent);
      this.setFocusable(focusable);
   }

   public FixedTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
                         final boolean updateParent, final boolean fireEvent, final boolean focusable,
                         final boolean visible)
   {
      this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
      this.setVisible(visible);
   }

   public void setSpecialData(String specialData)
   {
      // The special data is the maximum length as decimal text, so "20" gives a filter built with
      // 20. Non-numeric text throws NumberFormatException before any filter is installed.
      int maxLength = Integer.parseInt(specialData);
      // The cast holds for JTextField's default PlainDocument, which extends AbstractDocument.
      AbstractDocument abstractDocument = (AbstractDocument) this.getDocument();
      abstractDocument.setDocumentFilter(new FixedTextDocumentFilter(maxLength));
   }

   @Override
   public String getControlLabel()
   {
      return _label;
   }

   @Override
   public String getFieldName()
   {
      return _fieldname;
   }

   @Override
   public void setTabIndex(final int tabIndex)
   {
      _tabIndex = tabIndex;
   }

   @Override
   public int getTabIndex()
   {
      return _tabIndex;
   }

   @Override
   public String getType()
   {
      return "TextFieldFixed";
   }

   @Override
   public void setVal(String value)
   {
      // Like the first call, every later setVal replaces the text but leaves _originalValue
      // unchanged.
      this.setText(value);
      if (_originalValue == null)
      {
         _originalValue = value;
      }
   }

   @Override
   public String getVal()
   {
      return this.getText();
   }

   @Override
   public void disableControl()
   {
      this.setEnabled(false);
   }

   @Override
   public void enableControl()
   {
      this.setEnabled(true);
   }

   @Override
   public void event_change()
   {
      // Skips the write when the text equals the first value and nothing has been written yet, so
      // restoring with Escape or re-entering the original sends nothing. Once a change has been
      // written, every later change is written too. Until setVal has been called the original is
      // null and every change is written.
      if (!_changeWritten && getVal().equals(_originalValue))
      {
         return;
      }

      _controlSheet.writeSingleControlData(this);
      // The flag is set only after the write returns, so a write that throws leaves it false.
      _changeWritten = true;
      updateParentPendingControls();
      fireEvent();
   }

   @Override
   public void fireEvent()
   {
      if (_fireEvent)
      {
         _controlSheet.catchActionEventControl(this);
      }
   }

   @Override
   public void updateParentPendingControls()
   {
      if (_updateParent)
      {
         _controlSheet.updatePendingControlData(this);
      }
   }

   @Override
   public void restoreControlValue()
   {
      // If setVal has not been called yet, this passes null, which empties the field.
      setVal(_originalValue);
   }
}

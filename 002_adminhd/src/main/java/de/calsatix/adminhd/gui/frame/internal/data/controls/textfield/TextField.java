/*
 * Wraps a plain text field as a sheet control. Typing passes through TextKeyListener, which
 * filters characters, handles Escape and moves between nodes with Page Up/Down. Each call to
 * event_change writes the text to the sheet, then sends a parent pending update and an action
 * event if their flags allow. The first value given to setVal becomes the original that
 * restoreControlValue returns to.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import javax.swing.JTextField;

public final class TextField extends JTextField implements ControlAccess
{
   private final ControlSheetAccess _sheetAccess;

   private final String _fieldname;
   private final String _label;
   private final boolean _fireEvent;
   private final boolean _updateParent;

   private int _tabIndex;
   /**
    * Holds the first value passed to setVal. Later calls, including the one restoreControlValue
    * makes, never replace it, so restoring always returns to the first loaded text.
    */
   private String _originalValue;

   public TextField(final ControlSheetAccess sheetAccess, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent)
   {
      super();
      _sheetAccess = sheetAccess;
      _label = label;
      _fieldname = fieldname;
      _updateParent = updateParent;
      _fireEvent = fireEvent;
      this.getDocument().addDocumentListener(new TextDocumentListener(this));
      this.addKeyListener(new TextKeyListener(_sheetAccess, this));
      this.addFocusListener(new TextFocusListener());
   }

   public TextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
                    final boolean updateParent, final boolean fireEvent, final boolean focusable)
   {
      this(controlSheet, label, fieldname, updateParent, fireEvent);
      this.setFocusable(focusable);
   }

   public TextField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
                    final boolean fireEvent, final boolean focusable, final boolean visible)
   {
      this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
      this.setVisible(visible);
   }

   @Override
   public String getControlLabel()
   {
      return _label;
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
   public String getFieldName()
   {
      return _fieldname;
   }

   @Override
   public String getType()
   {
      return "TextField";
   }

   @Override
   public void setVal(String value)
   {
      this.setText(value);
      if (_originalValue == null)
      {
         _originalValue = value;
      }
   }

   @Override
   public void restoreControlValue()
   {
      // Before any setVal the original is null, and setText(null) leaves the field empty.
      setVal(_originalValue);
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
     // Writes on every call, without comparing against the original value.
     _sheetAccess.writeSingleControlData(this);
     updateParentPendingControls();
     fireEvent();
   }

   @Override
   public void fireEvent()
   {
      if (_fireEvent)
      {
         _sheetAccess.catchActionEventControl(this);
      }
   }

   @Override
   public void updateParentPendingControls()
   {
      if (_updateParent)
      {
         _sheetAccess.updatePendingControlData(this);
      }
   }
}

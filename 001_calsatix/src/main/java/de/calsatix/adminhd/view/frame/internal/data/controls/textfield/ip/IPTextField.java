/*
 * Swing text field for IP entry that acts as one control on a sheet reached through
 * ControlSheetAccess, holding a label, field name, tab index and restore value. Typing passes
 * through a key listener and a document filter, while event_change pushes the value to the sheet
 * and then raises the optional parent update and action event.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.ip;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextDocumentListener;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextFocusListener;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public final class IPTextField extends JTextField implements ControlAccess {

  private final ControlSheetAccess _sheetAccess;
  private final String _fieldname;
  private final String _label;
  private final boolean _fireEvent;
  private final boolean _updateParent;

  private int _tabIndex;
  /**
   * The first non-null value given to setVal; restoreControlValue goes back to it.
   */
  private String _originalValue;

  public IPTextField(ControlSheetAccess sheetAccess, String label,
      String fieldname, boolean updateParent, boolean fireEvent) {
    this._sheetAccess = sheetAccess;
    this._label = label;
    this._fieldname = fieldname;
    this._updateParent = updateParent;
    this._fireEvent = fireEvent;

    getDocument().addDocumentListener(new TextDocumentListener(this));
    addKeyListener(new IPTextKeyListener(this._sheetAccess, this));
    addFocusListener(new TextFocusListener());

    // The cast holds while the document is an AbstractDocument, as the default JTextField document
    // is; the filter then sees typed, pasted and setText input alike.
    AbstractDocument abstractDocument = (AbstractDocument) getDocument();
    abstractDocument.setDocumentFilter(new IPTextDocumentFilter());
  }

  /**
   * Private link in the constructor chain: the seven-argument constructor comes through here to
   * set focusability before it sets visibility.
   */
  private IPTextField(ControlSheetAccess controlSheet, String label,
      String fieldname, boolean updateParent, boolean fireEvent,
      boolean focusable) {
    this(controlSheet, label, fieldname, updateParent, fireEvent);
    setFocusable(focusable);
  }

  public IPTextField(ControlSheetAccess controlSheet, String label,
      String fieldname, boolean updateParent, boolean fireEvent,
      boolean focusable, boolean visible) {
    this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
    setVisible(visible);
  }

  @Override
  public String getControlLabel() {
    return this._label;
  }

  @Override
  public void setTabIndex(int tabIndex) {
    this._tabIndex = tabIndex;
  }

  @Override
  public int getTabIndex() {
    return this._tabIndex;
  }

  @Override
  public String getFieldName() {
    return this._fieldname;
  }

  @Override
  public String getType() {
    return "TextField";
  }

  @Override
  public void setVal(String value) {
    setText(value);
    // Only the first non-null value is kept, so later loads do not move the restore point; a null
    // first call leaves it open for the next one.
    if (this._originalValue == null) {
      this._originalValue = value;
    }
  }

  @Override
  public void restoreControlValue() {
    setVal(this._originalValue);
  }

  @Override
  public String getVal() {
    return getText();
  }

  @Override
  public void disableControl() {
    setEnabled(false);
  }

  @Override
  public void enableControl() {
    setEnabled(true);
  }

  /**
   * The sheet stores this control's value first, then the parent update and action event follow,
   * each only if its constructor flag is set.
   */
  @Override
  public void event_change() {
    this._sheetAccess.writeSingleControlData(this);
    updateParentPendingControls();
    fireEvent();
  }

  @Override
  public void fireEvent() {
    if (this._fireEvent) {
      this._sheetAccess.catchActionEventControl(this);
    }
  }

  @Override
  public void updateParentPendingControls() {
    if (this._updateParent) {
      this._sheetAccess.updatePendingControlData(this);
    }
  }

}

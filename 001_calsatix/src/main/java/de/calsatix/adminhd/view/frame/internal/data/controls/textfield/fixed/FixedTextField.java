package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.fixed;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextDocumentListener;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextFocusListener;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextKeyListener;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * TextBox for a certain amount of characters.
 * <ul>
 * <li>All typed characters of the textfield will be validated against the
 * characters allowed in the config file.</li>
 * <li>The textfield will be reset to its initial value, by pressing the
 * &lt;ESC&gt; key.</li>
 * </ul>
 * A maximal length of this textfield can be defined via the special data
 * (see {@link #setSpecialData(String)}).
 */
public final class FixedTextField extends JTextField implements ControlAccess {

  /** Reference to parent frame. */
  private final ControlSheetAccess    _controlSheet;

  /** Storage for fieldname. */
  private final String            _fieldname;
  /** Storage for label. */
  private final String            _label;
  /** Internal storage for original value. */
  private String                  _originalValue;
  /** Set once a change has been written; later changes are then always written. */
  private boolean                 _changeWritten;

  private final boolean           _fireEvent, _updateParent;
  private int                     _tabIndex;

  //// CONSTRUCTOR ////
  /**
   * Constructor.
   */
  public FixedTextField(final ControlSheetAccess controlSheet, final String label,
      final String fieldname, final boolean updateParent, final boolean fireEvent) {

    super();

    this._controlSheet = controlSheet;
    this._label = label;
    this._fieldname = fieldname;
    this._updateParent = updateParent;
    this._fireEvent = fireEvent;

    // No document filter is installed here, so the length limit applies only after setSpecialData
    // has run.
    getDocument().addDocumentListener(new TextDocumentListener(this));

    addKeyListener(new TextKeyListener(this._controlSheet, this));

    addFocusListener(new TextFocusListener());
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  private FixedTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
      final boolean updateParent, final boolean fireEvent, final boolean focusable) {

    this(controlSheet, label, fieldname, updateParent, fireEvent);
    
    this.setFocusable(focusable);
  }

  /**
   * Constructor.
   * 
   * @param label     label of the control
   * @param fieldname
   * @param visible   visibility of the control
   */
  // ///////////////////////////////////////////////////////////////////////////////////////////////
  public FixedTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
      final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible) {

    this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
    
    this.setVisible(visible);
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  public void setSpecialData(final String specialData) {

    // specialData must be a decimal integer; a null or non-numeric value throws
    // NumberFormatException and leaves the earlier filter in place.
    int maxLength = Integer.parseInt(specialData);
    final AbstractDocument abstractDocument = (AbstractDocument) getDocument();
    // Each call replaces the document's filter, so only the most recent maximum length is in
    // effect.
    abstractDocument.setDocumentFilter(new FixedTextDocumentFilter(maxLength));
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getControlLabel() {
    return this._label;
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getFieldName() {
    return this._fieldname;
  }

  @Override
  public void setTabIndex(int tabIndex) {
    this._tabIndex = tabIndex;
  }

  @Override
  public int getTabIndex() {
    return this._tabIndex;
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getType() {
    return "TextFieldFixed";
  }

  /**
   * Sets the value for this textbox.
   * This method will store the initial value as original value for an optional
   * restoration.
   * 
   * @param value
   *            value to be set
   */
  @Override
  public void setVal(final String value) {
    this.setText(value);
    // Store original value
    if (_originalValue == null) {
      _originalValue = value;
    }
  }

  @Override
  public String getVal() {
    return this.getText();
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public void disableControl() {
    this.setEnabled(false);
  }

  @Override
  public void enableControl() {
    this.setEnabled(true);
  }

  @Override
  public void event_change() {
    // Do nothing if value has not changed and nothing has been written yet
    if (!_changeWritten && getVal().equals(_originalValue)) {
      return;
    }
    // The order is write, then update the parent, then fire the event, so dependent controls read
    // data that is already stored.
    _controlSheet.writeSingleControlData(this);
    _changeWritten = true;
    this.updateParentPendingControls();
    this.fireEvent();
  }

  @Override
  public void fireEvent() {
    if (this._fireEvent) {
      this._controlSheet.catchActionEventControl(this);
    }
  }

  @Override
  public void updateParentPendingControls() {
    if (this._updateParent) {
      this._controlSheet.updatePendingControlData(this);
    }
  }

  /** Restore value from before; used by ESC key. */
  @Override
  public void restoreControlValue() {
    // If no value was ever set, this passes null to setText, which clears the field.
    setVal(_originalValue);

  }

}

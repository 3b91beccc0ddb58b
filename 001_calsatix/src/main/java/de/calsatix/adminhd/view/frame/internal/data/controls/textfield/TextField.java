package de.calsatix.adminhd.view.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.fixed.FixedTextDocumentFilter;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * A simple textfield.
 * <ul>
 * <li>
 * All typed characters of the textfield will be validated against the
 * characters allowed in the config file.</li>
 * <li>The textfield will be reset to its initial value, by pressing the
 * &lt;ESC&gt; key.</li>
 * </ul>
 */
public final class TextField extends JTextField implements ControlAccess {

  /** Marker for no maximum length. */
  public static final int         NO_MAX_LENGTH_DEFINED = -1;

  /** Reference to parent frame. */
  private final ControlSheetAccess    _sheetAccess;

  /** Storage for fieldname. */
  private final String            _fieldname;
  /** Storage for label. */
  private final String            _label;
  /** Flags for firing events and updating the parent. */
  private final boolean           _fireEvent, _updateParent;
  private int                     _tabIndex;
  /** Store original value for restoration. */
  private String                  _originalValue;

  //// CONSTRUCTOR ////
  /**
   * Constructor.
   */
  public TextField(final ControlSheetAccess sheetAccess, final String label, final String fieldname,
      final boolean updateParent, final boolean fireEvent) {

    super();

    this._sheetAccess = sheetAccess;
    this._label = label;
    this._fieldname = fieldname;
    this._updateParent = updateParent;
    this._fireEvent = fireEvent;

    // The document listener is attached before the document filter is set; replacing the filter
    // leaves this listener in place.
    getDocument().addDocumentListener(new TextDocumentListener(this));

    addKeyListener(new TextKeyListener(this._sheetAccess, this));

    addFocusListener(new TextFocusListener());

    // Set document filter
    final AbstractDocument abstractDocument = (AbstractDocument) getDocument();
    // Installs the same filter type as the fixed field, but with no length limit, so all text
    // fields share one insertion path.
    abstractDocument.setDocumentFilter(new FixedTextDocumentFilter(NO_MAX_LENGTH_DEFINED));
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  private TextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
      final boolean updateParent, final boolean fireEvent, final boolean focusable) {

    this(controlSheet, label, fieldname, updateParent, fireEvent);

    // Runs after the base constructor, so every listener is already registered when focusability
    // changes.
    this.setFocusable(focusable);
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  public TextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
      final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible) {

    this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);

    this.setVisible(visible);
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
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

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getFieldName() {
    return this._fieldname;
  }

  @Override
  public String getType() {
    return "TextField";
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
    // setText triggers the document listener, so loading a value can also run the change handling.
    this.setText(value);

    // Store original value
    if (_originalValue == null) {
      _originalValue = value;
    }
  }

  /** Restore value from before; used by ESC key. */
  @Override
  public void restoreControlValue() {
    // Goes through setVal, so restoring notifies the document listener like any other edit.
    setVal(_originalValue);

  }

  @Override
  public String getVal() {
    return this.getText();
  }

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
    // The sheet is written first, then pending parent data is updated, then the action event
    // fires, so listeners see data that is already stored.
    _sheetAccess.writeSingleControlData(this);
    this.updateParentPendingControls();
    this.fireEvent();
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

package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hex;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextDocumentListener;

import javax.swing.JTextField;

/**
 * TextBox for address values that can be entered either as decimal either as
 * hex value.
 * <ul>
 * <li>Decimal value: contains numbers from 0 - 9.</li>
 * <li>Hex value consists of a format prefix "0x" followed by hexadecimal
 * numbers from 0 - f.</li>
 * <li>Validation: Field content must be either a decimal value either a hex
 * value.</li>
 * <li>Internal format as Java String: Adresses in this field are stored as
 * Strings; hex values are prefixed with "0x", to differ with decimal values.</li>
 * </ul>
 * Externally, for display in list or for calculation, adress values must be brought
 * to int- or Integer representation by the relevant panels.
 * 
 */
public final class DecimalHexTextField extends JTextField implements ControlAccess {

  /** Prefix for hex values. */
  public static final String      HEX_PREFIX               = "0x";

  /** Maximum value allowed by this field (inclusive value), represented as long. */
  public static final long        MAX_VALUE_DECIMAL_HEX    = Long.parseLong("ffffffff", 16);

  /** Reference to parent frame. */
  private final ControlSheetAccess    _controlSheet;

  /** Storage for fieldname. */
  private final String            _fieldname;
  /** Storage for label. */
  private final String            _label;
  /** Internal storage for original value. */
  private String                  _originalValue;

  private final boolean           _fireEvent, _updateParent;

  /** Error text. */
  private static final String     TEXT_STATUSBAR_ERROR_HEX_SIZE_TOO_LARGE  = "Hex value is too large!";
  /** Error text. */
  private static final String     TEXT_STATUSBAR_ERROR_DECIMAL_SIZE_TOO_LARGE  = "Decimal value is too large!";
  /** Error text. */
  private static final String     TEXT_STATUSBAR_ERROR_DECIMAL_ERROR     = "Syntax error in decimal value!";
  /** Error text. */
  private static final String     TEXT_STATUSBAR_ERROR_HEX_ERROR        = "Syntax error in hex value!";
  private int                     _tabIndex;

  //// CONSTRUCTOR ////
  /**
   * Constructor.
   *
   */
  public DecimalHexTextField(final ControlSheetAccess controlSheet, final String label,
      final String fieldname, final boolean updateParent, final boolean fireEvent) {

    super();

    this._controlSheet = controlSheet;
    this._label = label;
    this._fieldname = fieldname;
    this._updateParent = updateParent;
    this._fireEvent = fireEvent;

    // Unlike the other text fields, no focus listener and no character filter from the config
    // writer are attached; key filtering is done by DecimalHexTextKeyListener.
    addKeyListener(new DecimalHexTextKeyListener(this._controlSheet, this));
    getDocument().addDocumentListener(new TextDocumentListener(this));
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  private DecimalHexTextField(final ControlSheetAccess controlSheet, final String label,
      final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable) {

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
  public DecimalHexTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname,
      final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible) {

    this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
    
    this.setVisible(visible);
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  public void setSpecialData(final String specialData) {
    // No special data available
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

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getType() {
    // Returns the same type string as FixedTextField, so callers that switch on getType cannot
    // tell the two apart.
    return "TextFieldFixed";
  }

  @Override
  public void setTabIndex(int tabIndex) {
    this._tabIndex = tabIndex;
  }

  @Override
  public int getTabIndex() {
    return this._tabIndex;
  }

  /**
   * Set a hex value for the address information.
   * The display format for hex values in this panel will be "0x" + hex value,
   * without any format information in between (like "h" - we do not want to
   * confuse the user).
   * This method will store the initial value as original value for an optional
   * restoration.
   * 
   * @param value
   *            the hex value of the address information, represented as java
   *            String
   */
  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public void setVal(final String value) {
    this.setText(value);
    // Store original value
    if (_originalValue == null) {
      _originalValue = value;
    }
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getVal() {
    return this.getText();
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public void disableControl() {
    this.setEnabled(false);
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  public void enableControl() {
    this.setEnabled(true);
  }

  @Override
  public void event_change() {
    // Unlike the other fields, the pending parent controls are not updated here; that happens only
    // when updateParentPendingControls is called directly.
    _controlSheet.writeSingleControlData(this);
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

  /** Restore value from before. */
  @Override
  public void restoreControlValue() {
    setVal(_originalValue);

  }

  /**
   * Validate hex or decimal value for syntax and size.
   * 
   * @return error text on error, else null
   */
  private String validateValue() {
    String text = getVal();
    // Reports an error text for the status bar instead of throwing; null means the value is valid.
    return validateDecimalHexFieldText(text);
  }

  /**
   * Validate hex or decimal value for syntax and size.
   * 
   * @return error text on error, else null
   */
  private String validateDecimalHexFieldText(final String text) {
    // If nothing entered: Let's say, nothing entered is valid :)
    if (text.equals("")) {
      return null;
    }

    // Decide whether we have a hex value or a decimal value to validate
    if (text.startsWith(HEX_PREFIX)) {

      // Hex value has at most 10 characters including prefix (0xFFFFFFFF)
      if (text.length() > 10) {
        return TEXT_STATUSBAR_ERROR_HEX_SIZE_TOO_LARGE;
      }
      // Only prefix in textfield: syntax error
      if (text.length() == 2) {
        return TEXT_STATUSBAR_ERROR_HEX_ERROR;
      }
      // Validate hex syntax
      String adrWithoutHex = text.substring(2, text.length());
      try {
        LittleHelpers.convertFromHexString(adrWithoutHex);
      } catch (Exception e) {
        return TEXT_STATUSBAR_ERROR_HEX_ERROR;
      }

    } else {
      // Assume a decimal value; parseLong accepts values up to
      // "9223372036854775807", but we check max size only,
      // because syntax check will be done by parseLong.
      long value;
      try {
        value = Long.parseLong(text);
      } catch (NumberFormatException e) {
        return TEXT_STATUSBAR_ERROR_DECIMAL_ERROR;
      }
      // For example, "4294967296" parses but is one above the limit and is rejected. Negative
      // decimals such as "-1" pass this check.
      if (value > MAX_VALUE_DECIMAL_HEX) {
        return TEXT_STATUSBAR_ERROR_DECIMAL_SIZE_TOO_LARGE;
      }
    }
    return null;
  }

  /**
   * Convert address text value (prefixed "0x" for hex format)
   * to integer value.
   * Validation of the syntax will not be attempted - we assume, that this
   * method is always called with correctly formatted and validated numbers.
   * 
   * @param adrString
   *            address field value, as validated and formatted
   * @return generated integer value
   */
  public static int convertFieldvalue2Int(final String adrString) {
    int adr;
    // Follows the same prefix rule as validation; the input is expected to be validated already.
    if (adrString.startsWith(HEX_PREFIX)) {
      String adrWithoutHex = adrString.substring(2, adrString.length());
      adr = LittleHelpers.convertFromHexString(adrWithoutHex);
    } else {
      adr = LittleHelpers.convertFromDecimalString(adrString);
    }
    return adr;
  }

  /**
   * Helper method. 
   * Transform number characters in a valid address text field to a "0x"
   * prefixed hex number (if it hasn't been transformed already).
   * 
   * @param adrString
   * @return hex encoded String in case of valid input
   */
  public static String convertFieldValue2Hex(final String adrString) {

    // null and empty both map to an empty string, which matches the rule that an empty field is
    // valid.
    if (adrString == null || adrString.equals("")) {
      return "";
    }

    String adrHex;
    if (adrString.startsWith(HEX_PREFIX)) {
      // Do nothing
      adrHex = adrString;
    } else {
      // Convert to "0x" hex string, without any format information in between.
      adrHex = HEX_PREFIX + Integer.toHexString((int) Long.parseLong(adrString));
    }
    return adrHex;
  }

}

package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Text field that takes either a decimal number or a "0x"-prefixed hex number up to 32 bits
 * unsigned, and writes it to the control sheet when focus is lost or Enter is pressed.
 */
public final class DecimalHexTextField extends JTextField implements ControlAccess, FocusListener
{	
	// CONSTANTS
	public static final String HEX_PREFIX = "0x";

	/**
	 * 4294967295, the largest unsigned 32-bit value; decimal input above this is rejected.
	 */
	public static final long MAX_VALUE_DECIMAL_HEX = Long.parseLong("ffffffff", 16);
	
	
	// VARIABLES
	private final ControlSheetAccess _controlSheet;
	private final String             _fieldname;
	private final String             _label;

	private final boolean            _fireEvent;
	private final boolean            _updateParent;
	
	/**
	 * Set only by the first setVal call, so restoreControlValue returns to the value first loaded,
	 * and an unchanged value is not written again until a change has been written.
	 */
	private String                   _originalValue;
	private boolean                  _changeWritten;
	
	
	
	// TEXT
	private static final String TEXT_STATUSBAR_ERROR_HEX_SIZE_TOO_LARGE = "Hex value is too large!";
	private static final String TEXT_STATUSBAR_ERROR_DECIMAL_SIZE_TOO_LARGE = "Decimal value is too large!";
	private static final String TEXT_STATUSBAR_ERROR_DECIMAL_ERROR = "Syntax error in decimal value!";
	private static final String TEXT_STATUSBAR_ERROR_HEX_ERROR = "Syntax error in hex value!";
	
	private int _tabIndex;


	// CONSTRUCTOR
	public DecimalHexTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent)
	{
		super();
		_controlSheet = controlSheet;
		_label = label;
		_fieldname = fieldname;
		_updateParent = updateParent;
		_fireEvent = fireEvent;
		// The key listener filters typed characters and handles Enter and page keys; focus loss
		// also triggers event_change.
		this.addKeyListener(new DecimalHexTextKeyListener(_controlSheet, this));
		this.addFocusListener(this);
	}
	
	public DecimalHexTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable)
	{
		this(controlSheet, label, fieldname, updateParent, fireEvent);
		this.setFocusable(focusable);
	}
	
	public DecimalHexTextField(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible)
	{
		this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
		this.setVisible(visible);
	}

	public void setSpecialData(String specialData)
	{
	}

	public String getControlLabel()
	{
		return _label;
	}
	

	public String getFieldName()
	{
		return _fieldname;
	}
	
	public String getType()
	{
		return "TextFieldFixed";
	}
	
	/**
	 * Set TabIndex for Control
	 * @param tabIndex the tabIndex
	 */
	public void setTabIndex(final int tabIndex)
	{
		_tabIndex = tabIndex;
	}
	
	/**
	 * Get TabIndex for Control
	 * @return The tabIndex for this Control
	 */
	public int getTabIndex()
	{
		return _tabIndex;
	}

	@Override
	public void setVal(final String value)
	{
		this.setText(value);
		
		// only the first value set is kept as original value
		if(_originalValue == null)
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
		// Ignore event when value has not really changed
		if (!_changeWritten && this.getVal().equals(_originalValue))
		{
			return;
		}

		// An invalid value only shows a status error and is not written, but the parent event
		// below still fires.
		final String errorText = this.validateValue();
		if (errorText != null)
		{
			_controlSheet.showStatusMessageError(errorText);
		}
		else
		{
			_controlSheet.writeSingleControlData(this);
			_changeWritten = true;
		}
		
		// fire event to parent if needed
		this.fireEvent();
	}


	public void fireEvent()
	{
		if(_fireEvent == true)
		{
			_controlSheet.catchActionEventControl(this);
		}
	}
	
	@Override
	public void updateParentPendingControls()
	{
		if(_updateParent == true)
		{
			_controlSheet.updatePendingControlData(this);
		}
	}

	
	@Override
	public void restoreControlValue()
	{
		setVal(_originalValue);
	}
	
	private String validateValue()
	{
		final String text = this.getVal();
		
		return validateDecimalHexFieldText(text);
	}

	/**
	 * Validate decimal and hex text. Test for maximum size of 4 Bytes and syntax errors.
	 * @param text the text to validate
	 * @return returns error message, if somthing is wrong or null otherwise.
	 */
	private String validateDecimalHexFieldText(String text)
	{
		long value;

		// when field is empty, only forget field, don't show an error
		// because an empty field possibly means that user wants only to remove
		// the value from this feature
		if (text.equals("") == true)
		{
			// An empty field is accepted so the value can be removed.
			return null;
		}
		if (text.startsWith(HEX_PREFIX) == true)
		{
			// check for hex value syntax
			// 0x + max. 8 chars => 2 + 8 = 10
			if (text.length() > 10)
			{
				return TEXT_STATUSBAR_ERROR_HEX_SIZE_TOO_LARGE;
			}

			if (text.length() == HEX_PREFIX.length())
			{
				// only hex prefix => invalid
				return TEXT_STATUSBAR_ERROR_HEX_ERROR;
			}
			
			final String adrWithoutHex = text.substring(2, text.length());
			try
			{
				// The result is discarded; the call is only used to detect a syntax error through
				// its exception.
				LittleHelpers.convertFromHexString(adrWithoutHex);
			}
			catch(final Exception exc)
			{
				return TEXT_STATUSBAR_ERROR_HEX_ERROR;
			}
		}
		else
		{
			try
			{
				// Negative decimals parse here and pass the upper-bound check below.
				value = Long.parseLong(text);
			}
			catch (final NumberFormatException exc)
			{
				return TEXT_STATUSBAR_ERROR_DECIMAL_ERROR;
			}

			if (value > MAX_VALUE_DECIMAL_HEX)
			{
				return TEXT_STATUSBAR_ERROR_DECIMAL_SIZE_TOO_LARGE;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Convert a given string with hex or decimal value in the DecimalHexTextField
	 * to int. Hex values start with "0x".
	 * @param adrString the string
	 * @return the int value as integer
	 */
	public static int convertFieldvalue2Int(String adrString)
	{
		int adr;

		// An empty string takes the decimal branch.
		if (adrString.startsWith("0x") == true)
		{
			// ignore 0x prefix
			final String adrWithoutHex = adrString.substring(2, adrString.length());
			adr = LittleHelpers.convertFromHexString(adrWithoutHex);
		}
		else
		{
			adr = LittleHelpers.convertFromDecimalString(adrString);
		}

		return adr;
	}
	
	/**
	 * Convert a field value to hex format. A string with "0x" prefix
	 * is returned unchanged, otherwise it is read as decimal integer
	 * and returned as hex string with "0x" prefix. An empty string
	 * stays empty.
	 * @param adrString the string value for hex or decimal
	 * @return the string in hex format as string
	 */
	public static String convertFieldValue2Hex(String adrString)
	{
		if (adrString.equals("") == true)
		{
			return "";
		}
		
		String adrHex;
		if (adrString.startsWith("0x") == true)
		{
			adrHex = adrString;
		}
		else
		{
			// Parsed as long, so decimal values up to MAX_VALUE_DECIMAL_HEX convert too. A negative
			// number gives its two's-complement form, for example -1 becomes "0xffffffff".
			adrHex = HEX_PREFIX + Integer.toHexString((int) Long.parseLong(adrString));
		}
		
		return adrHex;
	}
	
	
	@Override
	public void focusGained(FocusEvent e)
	{
		// Do nothing
	}

	
	@Override
	public void focusLost(FocusEvent e)
	{
		event_change();
	}

}

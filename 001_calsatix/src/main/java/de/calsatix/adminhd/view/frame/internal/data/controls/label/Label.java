package de.calsatix.adminhd.view.frame.internal.data.controls.label;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextField;

/**
 * 
 *           -- Summary --
 * This class provides a view of a Label.
 * 
 *           -- Description --
 * A class to implement a label, which dynamically occupies the remaining place
 * at a line.
 *           <br>
 *           <br>
 */
@SuppressWarnings("serial")
public final class Label extends JTextField implements ControlAccess {
	//Reference to the control sheet
	private final ControlSheetAccess _controlSheet;
	//Text for the JTextField to be added above the JTextField
	private final String _label;
	//JTextField name according to the internal translation table
	private final String _fieldname;
	private final boolean _fireEvent;
	
	//Tabindex number
	private int _tabIndex;
	
	
	/**
	 * Creates a new Label depending on task of line and information array.
	 * 
	 * @param controlSheet Controlsheet for getting translations
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 */	
	public Label(final ControlSheetAccess controlSheet, final String label, final String fieldname, boolean fireEvent) {
		super();
		this._label = label;
        this._controlSheet = controlSheet;
        this._fieldname = fieldname;
        this._fireEvent = fireEvent;
 
        JTextField textField = this;

        textField.setLayout(new GridBagLayout());
        
		// These constraints are built here but are never passed to an add call in this class.
		GridBagConstraints con = new GridBagConstraints();
		con.weightx = 100.0;
		con.fill = GridBagConstraints.BOTH;
		
		textField.setBackground(Color.decode("#F8F8F8"));
		
		textField.setDisabledTextColor(Color.DARK_GRAY);
  
		textField.setEditable(false);
		// The field is disabled as well as non-editable, so the disabled text color set above is
		// the one actually used.
		textField.setEnabled(false);
	}
	
	
	/**
	 * Creates a new Label depending on task of line and information array.
	 * 
	 * @param controlSheet Controlsheet for getting translations
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param focusable is the field focusable
	 */
	private Label(final ControlSheetAccess controlSheet, final String label, final String fieldname, boolean fireEvent, final boolean focusable) {
		this(controlSheet, label, fieldname, fireEvent);
		this.setFocusable(focusable);
	}
	
	
	/**
	 * Creates a new Label depending on task of line and information array.
	 * 
	 * @param controlSheet Controlsheet for getting translations
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param fireEvent fires the event
	 * @param focusable is the field focusable
	 * @param visible is the field visible
	 */
	public Label(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean fireEvent, final boolean focusable, final boolean visible) {
		this(controlSheet, label, fieldname, fireEvent, focusable);		
		this.setVisible(visible);
	}
	
	
	@Override
	public String getControlLabel() {
		return this._label;
	}
	
	@Override
	public String getFieldName() {
		return this._fieldname;
	}
	
	@Override
	public String getType() {
		return "Label";
	}
	
	@Override
	public void setVal(final String value) {
		String text = value;
		
		// An empty value is stored as a single space, and getVal maps that back to empty, so ""
		// round-trips. A real value of " " also reads back as "". A null value fails on equals.
		if(text.equals("")) {
			text = " ";
		}
		
		setText(text);
				
		// The event is fired on every setVal, including values set by the program and not by the
		// user.
		fireEvent();
	}
		
	
	@Override
	public String getVal() {
		String retText = getText();
		
		if(retText.equals(" ")) {
			retText = "";
		} //if(retText.equals(" ")) {
		
		return retText;
	}
	
	@Override
	public void disableControl() {
		//Not used here
	}
	
	@Override
	public void enableControl() {
		//Not used here
	}

	@Override
	public void event_change() {
		//Not used here
	}
	
	@Override
	public void fireEvent() {
	    if(_fireEvent) {
	    	_controlSheet.catchActionEventControl(this);
	    }
	}
	
	@Override
	public void setTabIndex(final int tabIndex) {
		this._tabIndex = tabIndex;
	}

	@Override
	public int getTabIndex() {
		return this._tabIndex;
	}

	@Override
	public void updateParentPendingControls() {
		//Not used here
	}

	@Override
	public void restoreControlValue() {		
	}
}

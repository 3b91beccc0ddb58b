package de.calsatix.adminhd.view.frame.internal.data.controls.label;

import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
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
public final class HardwareLabel extends JTextField implements ControlAccess {
	private final SuperModel _superModel;
	//Internal value of the hardware label control
	private String _value;
	
	//Reference to the control sheet
	private final ControlSheetAccess _controlSheet;
	//Text for the JTextField to be added above the JTextField
	private final String _label;
	//JTextField name according to the internal translation table
	private final String _fieldname;
	/**
	 * When true, every setVal reports this control to the sheet's catchActionEventControl.
	 */
	private final boolean _fireEvent;
	
	//Tabindex number
	private int _tabIndex;
	
	
	/**
	 * Creates a new Label depending on task of line and information array.
	 * 
	 * @param superModel Super model for accessing hardware object information
	 * @param controlSheet Controlsheet for getting translations
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 */	
	public HardwareLabel(final SuperModel superModel, final ControlSheetAccess controlSheet, final String label, final String fieldname, boolean fireEvent) {
		super();
		_superModel = superModel;
		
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
		this._value = value;
		String valueText = "";
		
		// An empty value shows empty text and skips the ID conversion. A null value fails here,
		// because equals is called on it.
		if(!_value.equals("")) {
			// The stored value is the raw ID text, while the field shows the representation that
			// the super model builds for it; getVal returns the raw value.
			valueText = _superModel.createInternalIDTextRepresentation(IDHandler.convertText2ID(_value));
		} //if(!_value.equals("")) {

		
		setText(valueText);
				
		fireEvent();
	}
		
	
	@Override
	public String getVal() {
		String retText = _value;
		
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

package de.calsatix.adminhd.view.frame.internal.data.controls.spinner;

import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/** 
 *           -- Summary --
 * This class provides a view of a Spinner.
 * 
 *           -- Description --
 * A class to implement a Spinner, which allows to choose a numeric value within a range.
 */
@SuppressWarnings("serial")
public final class Spinner extends JSpinner implements ControlAccess {
	
	//Reference to the control sheet
	private final ControlSheetAccess _controlSheet;
	
	//Text for the JLabel to be added above the SpinnerBox
	private final String _label;
	//Spinner name according to the internal translation table
	private final String _fieldname;
	private final boolean _fireEvent;
	private final boolean _updateParent;
	
	//Tabindex number
	private int _tabIndex;
	
	
	/**
	 * Creates a new Spinner depending on task of line and information array.
	 * 
	 * @param controlSheet reference to the controlsheet
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param updateParent should the parent be automatically notified after an event
	 */
	public Spinner(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent) {
		super();

		this._controlSheet = controlSheet;
        this._label = label;
        this._fieldname = fieldname;
        this._updateParent = updateParent;
        this._fireEvent = fireEvent;

        this.addMouseWheelListener(new SpinnerMouseWheelListener(this));
        // The change listener calls event_change on every value change, including changes from
        // setVal, setSpecialData and the wheel.
        this.addChangeListener(new SpinnerChangeListener(this));        
	}
	
	
	/**
	 * Creates a new Spinner depending on task of line and information array.
	 * 
	 * @param controlSheet reference to the controlsheet
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param updateParent should the parent be automatically notified after an event
	 * @param focusable is the field focusable
	 */	
	private Spinner(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable) {
		this(controlSheet, label, fieldname, updateParent, fireEvent);
        this.setFocusable(focusable);
	}
	

	/**
	 * Creates a new Spinner depending on task of line and information array.
	 * 
	 * @param controlSheet reference to the controlsheet
	 * @param label text for label
	 * @param fieldname internal fieldname for translation
	 * @param updateParent should the parent be automatically notified after an event
	 * @param focusable is the field focusable
	 * @param visible is the field visible
	 */	
	public Spinner(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent, final boolean focusable, final boolean visible) {
		this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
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
	

	/**
	 * sets data
	 * 
	 * @param min the minimum value
	 * @param max the maximum value
	 * @param step the step size
	 * @param format the format as a String
	 */
	public void setSpecialData(final double min, final double max, final double step, final String format) {
		
		// The current value is clamped into the new range first, because SpinnerNumberModel
		// rejects an initial value outside min and max.
		double newVal = calcNewValue(min, max);
		
		SpinnerNumberModel numberModel = new SpinnerNumberModel(newVal, min, max, step);
		this.setModel(numberModel);
		NumberEditor numberEditor = new NumberEditor(this, format);
		// In the double variant, the text field is read-only, so values change only through the
		// arrows, the wheel or code. The int variant below keeps it editable.
		numberEditor.getTextField().setEditable(false);
		numberEditor.getTextField().setBackground(Colors.TEXTFIELD_BACKGROUND);
		this.setEditor(numberEditor);
	}


	@Override
	public void setTabIndex(final int tabIndex) {
		this._tabIndex = tabIndex;
	}

	@Override
	public int getTabIndex() {
		return this._tabIndex;
	}

	
	/**
	 * increases the value considering the model
	 */
	public void increaseValue() {
		// getNextValue returns null at the maximum, so the value then stays unchanged.
		Object value = this.getModel().getNextValue();
		
		if(value != null) {
			this.setValue(value);
		} //if(value != null) {
	}
	
	
	/**
	 * decreases the value considering the model
	 */
	public void decreaseValue() {
		Object value = this.getModel().getPreviousValue();
		
		if(value != null) {
			this.setValue(value);
		} //if(value != null) {
	}
	
	
	/**
	 * Checks, if the current entry does fit a new model range.
	 * If no, the entry is set to minimum/maximum of the new range
	 * 
	 * @param min minimum value of the new model
	 * @param max maximum value of the new model
	 * @return the new value
	 */
	private double calcNewValue(final double min, final double max) {
		// The current value is parsed from its string form, so it must be numeric. With the
		// default integer model, "0" parses to 0.0.
		double oldVal = Double.parseDouble(this.getModel().getValue().toString());

		double newVal;

		// For example, an old value of 15 with a new range of 0 to 10 becomes 10, and -3 becomes
		// 0; values inside the range are kept.
		if(oldVal > max) {
			newVal = max;
		} else if(oldVal < min) {
			newVal = min;
		} else {
			newVal = oldVal;
		} //if(oldVal > max) {
		
		return newVal;
	}

		
	/**
	 * sets data
	 * 
	 * @param min the minimum value
	 * @param max the maximum value
	 * @param step the step size
	 * @param format the format as a String
	 */
	public void setSpecialData(final int min, final int max, final int step, final String format) {
		int newVal = calcNewValue(min, max);		
		
		SpinnerModel model = new SpinnerNumberModel(newVal, min, max, step);
		this.setModel(model);		
	
		NumberEditor numEditor = new NumberEditor(this, format);
		numEditor.getTextField().setEditable(true);
		this.setEditor(numEditor);
	}
	

	/**
	 * Checks, if the current entry does fit a new model range.
	 * If no, the entry is set to minimum/maximum of the new range
	 * 
	 * @param min minimum value of the new model
	 * @param max maximum value of the new model
	 * @return the new value
	 */
	private int calcNewValue(final int min, final int max) {
		// This throws NumberFormatException if the model currently holds a decimal value such as
		// "2.5", for example after the double variant of setSpecialData was used.
		int oldVal = Integer.parseInt(this.getModel().getValue().toString());

		int newVal;

		if(oldVal > max) {
			newVal = max;
		} else if(oldVal < min) {
			newVal = min;
		} else {
			newVal = oldVal;
		} //if(oldVal > max) {
		
		return newVal;
	}

	
	@Override
	public String getType() {
		return "Spinner";
	}
	
	
	@Override
	public void setVal(final String value) {
		// A dot after the first character, or a model holding a Double, selects Double, so "2.5"
		// becomes a Double and "3" an Integer on an integer model. The model must accept that type,
		// or setValue throws. A leading dot such as ".5" takes the Integer path and fails to parse.
		if (value.indexOf('.') > 0 || this.getModel().getValue() instanceof Double) {
			this.getModel().setValue(Double.parseDouble(value));
		} else {
			this.getModel().setValue(Integer.parseInt(value));		
		}
	}
	
	
	@Override
	public String getVal() {
		// This returns the model's string form, for example "2.5" for a Double or "3" for an
		// Integer.
		return String.valueOf(this.getModel().getValue());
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
		// The value is written to the sheet before the parent and the listeners are notified, so
		// both see the new value.
		_controlSheet.writeSingleControlData(this);
		updateParentPendingControls();
		fireEvent();
	}
	
	@Override
	public void fireEvent() {
	    if(_fireEvent) {
	    	_controlSheet.catchActionEventControl(this);
	    }
	}
		
	
	@Override
	public void restoreControlValue() {		
	}

	
	@Override
	public void updateParentPendingControls() {
	    if(_updateParent) {
	    	_controlSheet.updatePendingControlData(this);
	    }
	}
}

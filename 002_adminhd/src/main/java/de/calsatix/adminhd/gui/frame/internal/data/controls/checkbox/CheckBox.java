/*
 * Swing check box that holds one form field as a string value and reports user clicks to its
 * control sheet. A click reaches event_change through ControlActionListener. event_change clears
 * the mixed "partly" state and has the sheet write this control's data. It then updates the
 * parent's pending data and raises the sheet's action event, each step only if its constructor
 * flag is set. setVal and getVal convert between the selection and the string form, with "partly"
 * kept apart from true and false.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.checkbox;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import javax.swing.JCheckBox;

public final class CheckBox extends JCheckBox implements ControlAccess {

	private final ControlSheetAccess _controlSheet;
	private final String _label;
	private final String _fieldname;
	private final boolean _fireEvent;
	private final boolean _updateParent;
	/**
	 * Set only by setVal("partly") and cleared by any other setVal or by a click; while true,
	 * getVal returns "partly" whatever the selection.
	 */
	private boolean _partlyEnabled;
	private int _tabIndex;

	public CheckBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
			final boolean fireEvent) {
		_controlSheet = controlSheet;
		_label = label;
		_fieldname = fieldname;
		_updateParent = updateParent;
		_fireEvent = fireEvent;
		// Fires on user clicks only; setSelected in setVal raises no action event in Swing, so
		// loading a value does not write it back.
		addActionListener(new ControlActionListener());
	}

	public CheckBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
			final boolean fireEvent, final boolean focusable) {
		this(controlSheet, label, fieldname, updateParent, fireEvent);
		setFocusable(focusable);
	}

	public CheckBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
			final boolean fireEvent, final boolean focusable, final boolean visible) {
		this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
		setVisible(visible);
	}

	@Override
	public String getControlLabel() {
		return _label;
	}

	@Override
	public String getFieldName() {
		return _fieldname;
	}

	public boolean isPartly() {
		return _partlyEnabled;
	}

	@Override
	public String getType() {
		return "CheckBox";
	}

	/**
	 * value must not be null, since equals is called on it; any string other than "partly" goes
	 * through LittleHelpers to get the boolean.
	 */
	@Override
	public void setVal(final String value) {
		// "partly" marks a mixed state, shown as selected
		if (value.equals("partly")) {
			setPartly(true);
			setSelected(true);
		}
		else {
			setPartly(false);
			setSelected(LittleHelpers.convertStringToBoolean(value));
		}
		repaint();
	}

	@Override
	public String getVal() {
		String returnValue;
		if (isPartly()) {
			returnValue = "partly";
		}
		else {
			returnValue = LittleHelpers.convertBooleanToString(isSelected());
		}
		return returnValue;
	}

	@Override
	public void disableControl() {
		setEnabled(false);
	}

	@Override
	public void enableControl() {
		setEnabled(true);
	}

	@Override
	public void event_change() {
		// Cleared first so that getVal, from here on, reports the clicked true or false instead of
		// "partly".
		setPartly(false);
		_controlSheet.writeSingleControlData(this);
		updateParentPendingControls();
		fireEvent();
	}

	@Override
	public void fireEvent() {
		if (_fireEvent) {
			_controlSheet.catchActionEventControl(this);
		}
	}

	@Override
	public void updateParentPendingControls() {
		if (_updateParent) {
			_controlSheet.updatePendingControlData(this);
		}
	}

	@Override
	public void restoreControlValue() {
	}

	private void setPartly(final boolean flag) {
		_partlyEnabled = flag;
	}

	@Override
	public void setTabIndex(final int tabIndex) {
		_tabIndex = tabIndex;
	}

	@Override
	public int getTabIndex() {
		return _tabIndex;
	}
}

/*
 * Builds a two-column GridBagLayout form of parameter controls. addNewControl picks a control
 * class from a type string, showControlLabel puts the caption in column 0, and addControl puts the
 * control in column 1 of the same row; separators span both columns. The row counter _controlIndex
 * and the _controls list are shared state that grow in insertion order and are reset only by
 * clear. The lookup, value, enable and focus methods find controls by field name through a linear
 * search of that list.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseConst;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.ControlTabAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.checkbox.CheckBox;
import de.calsatix.adminhd.gui.frame.internal.data.controls.combobox.ComboBox;
import de.calsatix.adminhd.gui.frame.internal.data.controls.label.Label;
import de.calsatix.adminhd.gui.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.TextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed.FixedTextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd.HLSDField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public final class ParameterControlLayout extends JPanel implements DatabaseConst, ControlTabAccess {

	/**
	 * Handed unchanged to each control's constructor; this class never calls it itself.
	 */
	private final ControlSheetAccess _sheetAccess;
	/**
	 * Controls in the order they were added. Separators and the no-data label are not stored here,
	 * so a list index can differ from the grid row.
	 */
	private final ArrayList<ControlAccess> _controls;
	/**
	 * Next free grid row. A control's caption uses it without advancing it, and the control itself
	 * then advances it, so both land in the same row; e.g. after two controls and one separator it
	 * is 3.
	 */
	private int _controlIndex;

	/**
	 * Every cell, including separators and the no-data label, gets 5 pixels of padding on all four
	 * sides from these values.
	 */
	private final int _insetBottom = 5;
	private final int _insetLeft = 5;
	private final int _insetRight = 5;
	private final int _insetTop = 5;

	private static final String TEXT_LABEL_NO_DATA = "No data available!";

	/**
	 * Only sets up the empty grid; rows appear as addNewControl is called.
	 */
	public ParameterControlLayout(final ControlSheetAccess sheetAccess) {
		this._sheetAccess = sheetAccess;
		this._controls = new ArrayList<ControlAccess>();
		setLayout(new GridBagLayout());
	}

	/**
	 * Returns names in _controls order, so entry i matches getControl(i), and a null slot in the
	 * list leaves a null entry. The array is empty after clear or when only separators were added.
	 */
	public String[] getAllControlFieldnames() {
		String[] controls = new String[this._controls.size()];
		for (int i = 0; i < this._controls.size(); ++i) {
			if (this._controls.get(i) != null) {
				ControlAccess control = this._controls.get(i);
				controls[i] = control.getFieldName();
			}
		}
		return controls;
	}

	public int getControlCount() {
		return this._controls.size();
	}

	/**
	 * Linear search: with duplicate field names the first one added wins, and an unknown name
	 * gives null. fieldname must not be null, because equals is called on it.
	 */
	public ControlAccess getControl(final String fieldname) {
		ControlAccess control = null;
		for (ControlAccess ca : this._controls) {
			if (fieldname.equals(ca.getFieldName())) {
				control = ca;
				break;
			}
		}
		return control;
	}

	/**
	 * Uses the same list order as getAllControlFieldnames; an index outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public ControlAccess getControl(final int controlIndex) {
		return this._controls.get(controlIndex);
	}

	/**
	 * <p>
	 * Sets the value of a control.
	 * </p>
	 * 
	 * @param control
	 *            The control which value will set
	 * @param value
	 *            The value to set
	 */
	public void setControlValue(final ControlAccess control, final String value) {
		// A null control, such as one getControl could not find by name, is ignored rather than
		// causing a failure.
		if (control == null) {
			return;
		}

		control.setVal(value);
		// Runs after setVal, so the pending controls are updated against the new value.
		control.updateParentPendingControls();
	}

	/**
	 * <p>
	 * Sets the value of a control.
	 * </p>
	 * 
	 * @param fieldname
	 *            The name of the control which value will set
	 * @param value
	 *            The value to set
	 */
	public void setControlValue(final String fieldname, final String value) {
		ControlAccess control = getControl(fieldname);
		setControlValue(control, value);
	}

	/**
	 * <p>
	 * Returns the value of a control.
	 * </p>
	 * 
	 * @param fieldname
	 *            The name of the control whose value is returned
	 */
	public String getControlValue(final String fieldname) {
		// Stays null when no control has this field name.
		String value = null;
		ControlAccess control = getControl(fieldname);
		if (control != null) {
			value = control.getVal();
		}

		return value;
	}

	/**
	 * <p>
	 * Adds a new control (depending on the controlType) to the form.
	 * </p>
	 * 
	 * @param controlType
	 *            The type of the control
	 * @param fieldname
	 *            The fieldname of the control
	 * @param label
	 *            The label of the control
	 * @param labelTooltip
	 *            The tooltip of the label
	 * @param updateParent
	 *            true,if the parent sheet should be updated; otherwise false
	 * @param fireEvent
	 *            true, if the parameterbase should be informed otherwise false
	 * @param visible
	 *            true, if the control is visible in the form otherwise false
	 * @return Returns the reference of the new control
	 */
	public ControlAccess addNewControl(final String controlType, final String fieldname, final String label,
			final String labelTooltip, final String updateParent, final String fireEvent, final boolean visible) {
		ControlAccess control = null;

		// Type names are matched exactly and case-sensitively, with the spelling "Seperator" as
		// stored. A separator takes a row but returns null. An unknown type also returns null,
		// adds nothing and leaves the row counter unchanged.
		if (controlType.equals("Seperator")) {
			addNewSeparator();

		} else if (controlType.equals("Label")) {
			// Labels take no updateParent flag, so that argument is dropped for this type.
			return addNewLabel(label, labelTooltip, fieldname, fireEvent, visible);

		} else if (controlType.equals("TextField")) {
			return addNewTextField(label, labelTooltip, fieldname, updateParent, fireEvent, visible);

		} else if (controlType.equals("TextFieldFixed")) {
			return addNewTextFieldFixed(label, labelTooltip, fieldname, updateParent, fireEvent, visible);

		} else if (controlType.equals("HLSDField")) {
			return addHLSDField(label, labelTooltip, fieldname, updateParent, fireEvent, visible);

		} else if (controlType.equals("DecimalHexTextField")) {
			return addNewTextFieldDecimalHex(label, labelTooltip, fieldname, updateParent, fireEvent, visible);

		} else if (controlType.equals("ComboBox")) {
			return addNewComboBox(label, labelTooltip, fieldname, updateParent, fireEvent, visible);

		} else if (controlType.equals("CheckBox")) {
			return addNewCheckBox(label, labelTooltip, fieldname, updateParent, fireEvent, visible);

		} else if (controlType.equals("Spinner")) {
			return addNewSpinner(label, labelTooltip, fieldname, updateParent, fireEvent, visible);
		}

		return control;
	}

	public void disableControl(final ControlAccess control) {
		control.disableControl();
	}

	public void enableControl(final ControlAccess control) {
		control.enableControl();
	}

	public void disableControl(final String fieldname) {
		ControlAccess control = getControl(fieldname);
		disableControl(control);
	}

	public void enableControl(final String fieldname) {
		ControlAccess control = getControl(fieldname);
		enableControl(control);
	}

	public void fireControlEvent(final String fieldname) {
		ControlAccess control = getControl(fieldname);
		control.fireEvent();
	}

	private ControlAccess addNewCheckBox(final String label, final String labelTooltip, final String fieldname,
			final String update, final String fire, final boolean visible) {
		// Both flag strings go through LittleHelpers.convertStringToBoolean. The caption is added
		// before the control, so it takes the row before addControl advances it.
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		showControlLabel(label, labelTooltip, visible);
		CheckBox newControl = new CheckBox(this._sheetAccess, label, fieldname, updateParent, fireEvent, false, visible);
		addControl(newControl);

		return newControl;
	}

	private ControlAccess addNewComboBox(final String label, final String labelTooltip, final String fieldname,
			final String update, final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		ComboBox newControl = new ComboBox(this._sheetAccess, label, fieldname, updateParent, fireEvent, false,
				visible);
		newControl.setEditable(false);
		addControl(newControl);

		return newControl;
	}

	private ControlAccess addNewLabel(final String label, final String labelTooltip, final String fieldname,
			final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		Label newControl = new Label(this._sheetAccess, label, fieldname, fireEvent, false, visible);
		addControl(newControl);

		return newControl;
	}

	/**
	 * Spans both columns with gridwidth 2 and takes the current row, advancing the counter so the
	 * next caption and control start one row lower. No caption is created and nothing is stored in
	 * _controls.
	 */
	private void addNewSeparator() {
		JSeparator newControl = new JSeparator(SwingConstants.HORIZONTAL);
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = this._controlIndex++;
		gbc.weightx = 100;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
		add(newControl, gbc);
	}

	private ControlAccess addNewSpinner(final String label, final String labelTooltip, final String fieldname,
			final String update, final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		Spinner newControl = new Spinner(this._sheetAccess, label, fieldname, updateParent, fireEvent, false, visible);
		addControl(newControl);

		return newControl;
	}

	private ControlAccess addNewTextField(final String label, final String labelTooltip, final String fieldname,
			final String update, final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		TextField newControl = new TextField(this._sheetAccess, label, fieldname, updateParent, fireEvent, false,
				visible);
		addControl(newControl);

		return newControl;
	}

	private ControlAccess addNewTextFieldFixed(final String label, final String labelTooltip, final String fieldname,
			final String update, final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		FixedTextField newControl = new FixedTextField(this._sheetAccess, label, fieldname, updateParent, fireEvent,
				false, visible);
		addControl(newControl);

		return newControl;
	}

	/**
	 * Stores the control, places it in column 1 of the current row, then advances the row; any
	 * showControlLabel call for this row must come first.
	 */
	private void addControl(final ControlAccess cntrl) {
		this._controls.add(cntrl);
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = this._controlIndex++;
		// Weight 100 with BOTH fill lets the control column take the extra width. Captions, added
		// with zero weight and no fill, stay at their preferred width.
		gbc.weightx = 100;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
		// Each ControlAccess passed here must also be an AWT Component, or this cast throws
		// ClassCastException.
		Component comp = (Component) cntrl;
		add(comp, gbc);
	}

	private ControlAccess addHLSDField(final String label, final String labelTooltip, final String fieldname,
			final String update, final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		HLSDField newControl = new HLSDField(this._sheetAccess, label, fieldname, updateParent, fireEvent, false,
				visible);
		addControl(newControl);

		return newControl;
	}

	private ControlAccess addNewTextFieldDecimalHex(final String label, final String labelTooltip,
			final String fieldname, final String update, final String fire, final boolean visible) {
		showControlLabel(label, labelTooltip, visible);
		boolean updateParent = LittleHelpers.convertStringToBoolean(update);
		boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);
		DecimalHexTextField newControl = new DecimalHexTextField(this._sheetAccess, label, fieldname, updateParent,
				fireEvent, false, visible);
		addControl(newControl);

		return newControl;
	}

	/**
	 * Places a centered message at row 0, column 0 without advancing the row counter or touching
	 * _controls, so it expects an otherwise empty layout. ParameterPanel provides one when there
	 * are no hardware fields.
	 */
	public void setNoDataAvailable() {
		JLabel label = new JLabel(TEXT_LABEL_NO_DATA);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
		add(label, gbc);
	}

	/**
	 * Adds the caption at column 0 of the current row but leaves _controlIndex alone, so the
	 * control added next by addControl shares the row. The visible flag hides the caption together
	 * with its control.
	 */
	private void showControlLabel(final String label, final String labelToolTip, final boolean visible) {
		JLabel myLabel = new JLabel(label);
		myLabel.setToolTipText(labelToolTip);
		myLabel.setVisible(visible);
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = this._controlIndex;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(this._insetTop, this._insetLeft, this._insetBottom, this._insetRight);
		add(myLabel, gbc);
	}

	/**
	 * The control must be a JComponent for this cast; an unknown name does nothing.
	 */
	public void setControlFocus(final String fieldname) {
		ControlAccess control = getControl(fieldname);
		if (control != null) {
			((JComponent) control).requestFocusInWindow();
		}
	}

	public void restoreControlValue(final String fieldname, final String value) {
		ControlAccess control = getControl(fieldname);
		restoreControlValue(control);
	}

	/**
	 * Static, as it only delegates to the control and needs no layout state.
	 */
	public static void restoreControlValue(final ControlAccess control) {
		control.restoreControlValue();
	}

	/**
	 * Resets the row counter, the control list and all Swing children together, so a rebuilt form
	 * starts again at row 0 with no stale lookups.
	 */
	public void clear() {
		this._controlIndex = 0;
		this._controls.clear();
		removeAll();
	}
}

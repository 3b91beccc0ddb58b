/*
 * Read-only form control that shows a field value as text in a bordered LabelControl filling the
 * panel's width. It takes no user input, so enabling, disabling, change handling and parent
 * updates do nothing. Only setVal raises the sheet's action event, and only when the fireEvent
 * flag is set.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.label;

import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public final class Label extends JPanel implements ControlAccess {

	private final ControlSheetAccess _controlSheet;
	private final String _label;
	private final String _fieldname;
	private final LabelControl _labelControl;
	private final boolean _fireEvent;
	private int _tabIndex;

	public Label(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean fireEvent) {
		super();
		_label = label;
		_controlSheet = controlSheet;
		_fieldname = fieldname;
		_fireEvent = fireEvent;
		_labelControl = new LabelControl();
		setLayout(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		// Lets the inner control take all extra width of the panel.
		gbc.weightx = 100.0;
		gbc.fill = GridBagConstraints.BOTH;
		add(_labelControl, gbc);
	}

	public Label(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean fireEvent, final boolean focusable) {
		this(controlSheet, label, fieldname, fireEvent);
		setFocusable(focusable);
	}

	public Label(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean fireEvent, final boolean focusable,
			final boolean visible) {
		this(controlSheet, label, fieldname, fireEvent, focusable);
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

	@Override
	public String getType() {
		return "Label";
	}

	@Override
	public void setVal(String value) {
		// value must not be null. An empty string is stored as a single space and getVal maps it
		// back, so "" round-trips; a real value of " " therefore also reads back as "".
		if (value.equals("")) {
			value = " ";
		}
		_labelControl.setText(value);
		// Fired on every programmatic load, since no user action can change a label.
		fireEvent();
	}

	@Override
	public String getVal() {
		String text = _labelControl.getText();
		if (text.equals(" ")) {
			text = "";
		}
		return text;
	}

	@Override
	public void disableControl() {
	}

	@Override
	public void enableControl() {
	}

	@Override
	public void event_change() {
	}

	@Override
	public void fireEvent() {
		if (_fireEvent) {
			_controlSheet.catchActionEventControl(this);
		}
	}

	@Override
	public void setTabIndex(final int tabIndex) {
		_tabIndex = tabIndex;
	}

	@Override
	public int getTabIndex() {
		return _tabIndex;
	}

	@Override
	public void updateParentPendingControls() {
	}

	@Override
	public void restoreControlValue() {
	}
}

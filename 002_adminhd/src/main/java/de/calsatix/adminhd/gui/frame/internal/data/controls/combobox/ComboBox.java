/*
 * Swing combo box of ComboBoxItem entries, each pairing shown text with a stored data string that
 * serves as the field value. setVal selects by data and getVal returns the selected data. A user
 * selection runs event_change, which writes the value through the control sheet, optionally
 * updates the parent's pending data, raises an action event and takes focus back. The one listener
 * instance is kept in a field so the fill and clear methods can detach and reattach it.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.combobox;

import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import javax.swing.JComboBox;

public final class ComboBox extends JComboBox implements ControlAccess {

	private final ControlSheetAccess _controlSheet;
	private final String _fieldname;
	private final String _label;
	private final boolean _fireEvent;
	private final boolean _updateParent;
	private final ControlActionListener _actionListener;
	private int _tabIndex;

	public ComboBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
			final boolean fireEvent) {
		super();
		_controlSheet = controlSheet;
		_label = label;
		_fieldname = fieldname;
		_updateParent = updateParent;
		_fireEvent = fireEvent;
		_actionListener = new ControlActionListener();
		addActionListener(_actionListener);
		setRenderer(new ComboBoxListCellRenderer());
	}

	public ComboBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
			final boolean fireEvent, final boolean focusable) {
		this(controlSheet, label, fieldname, updateParent, fireEvent);
		setFocusable(focusable);
	}

	public ComboBox(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
			final boolean fireEvent, final boolean focusable, final boolean visible) {
		this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
		setVisible(visible);
	}

	/**
	 * entries and data are parallel arrays read by the same index; data's length drives the loop,
	 * so entries must be at least as long, and a null data adds nothing. Items are appended, so
	 * call deleteAllData first to replace a list; for example entries {"Yes","No"} with data
	 * {"1","0"} show Yes and No and store 1 and 0.
	 */
	public void setAllData(final String[] entries, final String[] data) {
		// listener is detached so filling the list triggers no change events
		removeActionListener(_actionListener);
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				addItem(new ComboBoxItem(entries[i], data[i]));
			}
		}
		addActionListener(_actionListener);
	}

	@Override
	public String getControlLabel() {
		return _label;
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
	public String getFieldName() {
		return _fieldname;
	}

	@Override
	public String getType() {
		return "ComboBox";
	}

	@Override
	public void setVal(final String value) {
		// The first item whose data equals value wins; with no match, including a null value, null
		// is selected, which clears the selection.
		Object foundItem = null;
		final int num = getItemCount();
		for (int i = 0; i < num; i++) {
			final Object item = getItemAt(i);
			if (item instanceof ComboBoxItem) {
				if (((ComboBoxItem)item).getData().equals(value)) {
					foundItem = item;
					break;
				}
			}
		}
		setSelectedItem(foundItem);
	}

	@Override
	public String getVal() {
		String retText = "";
		// The selected item must be a ComboBoxItem; nothing selected gives "", and data of a
		// single space is also returned as "", so " " can stand for an empty choice.
		final ComboBoxItem actualItem = (ComboBoxItem)getSelectedItem();
		if (actualItem != null) {
			retText = actualItem.getData();
			if (retText.equals(" ")) {
				retText = "";
			}
		}
		return retText;
	}

	public void deleteAllData() {
		// Detached as in setAllData, because removing items can change the selection and so fire
		// change events.
		removeActionListener(_actionListener);
		removeAllItems();
		addActionListener(_actionListener);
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
		_controlSheet.writeSingleControlData(this);
		updateParentPendingControls();
		fireEvent();
		requestFocus();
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
}

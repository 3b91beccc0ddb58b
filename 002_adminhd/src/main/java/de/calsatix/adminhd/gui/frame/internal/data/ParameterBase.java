package de.calsatix.adminhd.gui.frame.internal.data;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.combobox.ComboBox;
import de.calsatix.adminhd.gui.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.fixed.FixedTextField;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd.HLSDField;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.util.Arrays;

/**
 * This class is the base for the handling between the gui modules and the
 * hardware handler modules. Also this class is a helper for the gui.
 */
public class ParameterBase {
	/**
	 * Identifies the hardware element whose fields this object reads and writes. Its level selects
	 * the database rows that describe the fields.
	 */
	private ID _hwID;

	private static final String REPERTOIRE_STRING_DIVIDER = ";";

	private boolean _autofire;
	/**
	 * While true, control actions are neither written to the hardware nor passed to the hardware
	 * handler.
	 */
	private boolean _avoidControlAction;

	private ControlTabAccess _controlTabAccess;
	private CommonHWHandler _commonHWHandler;

	@SuppressWarnings("unused")
	private ParameterBase() {
	}

	public ParameterBase(CommonHWHandler commonHWHandler, ID hwID,
			ControlTabAccess controlTabReference) {
		_commonHWHandler = commonHWHandler;
		_hwID = hwID;
		_controlTabAccess = controlTabReference;
	}

	/**
	 * A value containing ';' is treated as a list of allowed values. A match with any one of them
	 * counts, e.g. "1;3" accepts "3". Otherwise an exact match is required.
	 */
	private static boolean checkParaValues(String diffParaValue,
			String realFieldValue) {
		// test if there are some possible values ( ';' found )
		if (diffParaValue.indexOf(REPERTOIRE_STRING_DIVIDER) != -1) {
			String allDiffParaValues[] = diffParaValue
					.split(REPERTOIRE_STRING_DIVIDER);
			for (String allDiffParaValue : allDiffParaValues) {
				if (realFieldValue.equals(allDiffParaValue)) {
					return true;
				}
			}
		} else {
			if (realFieldValue.equals(diffParaValue)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each of the six table, field and value triples is checked only when all three of its parts
	 * are non-empty; partly filled triples are skipped. All checked triples must match, and the
	 * first mismatch returns false. With no complete triple the result is true.
	 */
	public static boolean checkDifParaValues(CommonHWHandler commonHWHandler,
			ID hwID, String diffParaTable1, String diffParaField1,
			String diffParaValue1, String diffParaTable2,
			String diffParaField2, String diffParaValue2,
			String diffParaTable3, String diffParaField3,
			String diffParaValue3, String diffParaTable4,
			String diffParaField4, String diffParaValue4,
			String diffParaTable5, String diffParaField5,
			String diffParaValue5, String diffParaTable6,
			String diffParaField6, String diffParaValue6) {
		if (!diffParaTable1.equals("") && !diffParaField1.equals("")
				&& !diffParaValue1.equals("")) {
			// The field is read from the table-named parent of hwID rather than from hwID itself.
			ID hwID1 = IDHandler.createNewParentID(hwID, diffParaTable1);
			String realFieldValue = commonHWHandler.readFieldData(hwID1,
					diffParaField1);
			if (!checkParaValues(diffParaValue1, realFieldValue)) {
				return false;
			}
		}
		if (!diffParaTable2.equals("") && !diffParaField2.equals("")
				&& !diffParaValue2.equals("")) {
			ID hwID2 = IDHandler.createNewParentID(hwID, diffParaTable2);
			String realFieldValue = commonHWHandler.readFieldData(hwID2,
					diffParaField2);
			if (!checkParaValues(diffParaValue2, realFieldValue)) {
				return false;
			}
		}
		if (!diffParaTable3.equals("") && !diffParaField3.equals("")
				&& !diffParaValue3.equals("")) {
			ID hwID3 = IDHandler.createNewParentID(hwID, diffParaTable3);
			String realFieldValue = commonHWHandler.readFieldData(hwID3,
					diffParaField3);
			if (!checkParaValues(diffParaValue3, realFieldValue)) {
				return false;
			}
		}
		if (!diffParaTable4.equals("") && !diffParaField4.equals("")
				&& !diffParaValue4.equals("")) {
			ID hwID4 = IDHandler.createNewParentID(hwID, diffParaTable4);
			String realFieldValue = commonHWHandler.readFieldData(hwID4,
					diffParaField4);
			if (!checkParaValues(diffParaValue4, realFieldValue)) {
				return false;
			}
		}
		if (!diffParaTable5.equals("") && !diffParaField5.equals("")
				&& !diffParaValue5.equals("")) {
			ID hwID5 = IDHandler.createNewParentID(hwID, diffParaTable5);
			String realFieldValue = commonHWHandler.readFieldData(hwID5,
					diffParaField5);
			if (!checkParaValues(diffParaValue5, realFieldValue)) {
				return false;
			}
		}
		if (!diffParaTable6.equals("") && !diffParaField6.equals("")
				&& !diffParaValue6.equals("")) {
			ID hwID6 = IDHandler.createNewParentID(hwID, diffParaTable6);
			String realFieldValue = commonHWHandler.readFieldData(hwID6,
					diffParaField6);
			if (!checkParaValues(diffParaValue6, realFieldValue)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Updates the ComboBox by entries and data.
	 * 
	 * @param control
	 *            the ComboBox
	 * @param entries
	 *            the entries for the ComboBox
	 * @param data
	 *            the data for the ComboBox
	 */
	private void updateControlDataComboBox(ControlAccess control,
			String entries, String data) {
		// Entries and data are parallel lists split on the same divider. Position i of the entry
		// list is shown for position i of the data list.
		String ents[] = LittleHelpers.convertStringtoArray(entries,
				REPERTOIRE_STRING_DIVIDER);
		String dats[] = LittleHelpers.convertStringtoArray(data,
				REPERTOIRE_STRING_DIVIDER);

		// The old selection is read before the data is replaced, because deleteAllData would lose
		// it. With no previous value, the first data item becomes the selection.
		String oldValue = control.getVal();
		((ComboBox) control).deleteAllData();
		((ComboBox) control).setAllData(ents, dats);
		if (!oldValue.equals(""))
			control.setVal(oldValue);
		else
			control.setVal(dats[0]);
	}

	/**
	 * Reads the special data of the hwfield and updates the spinner with it.
	 * 
	 */
	public void updateControlDataSpinner(ControlAccess control) {
		String fieldname = control.getFieldName();

		int hwLevel = IDHandler.getLevel(_hwID);
		String specialData = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "SpecialData");
		// An empty SpecialData means no range is configured, and the spinner is left unchanged.
		if (specialData.equals(""))
			return;

		// The limit of 4 keeps any further ';' inside the format part, so the SpecialData layout
		// is "min;max;step;format", e.g. "0;100;5;%d" gives min 0, max 100, step 5 and format
		// "%d". Fewer than three dividers throws an ArrayIndexOutOfBoundsException on the lines
		// below.
		String splitSpecialData[] = specialData.split(";", 4);
		String min = splitSpecialData[0];
		String max = splitSpecialData[1];
		String step = splitSpecialData[2];
		String format = splitSpecialData[3];
		// check if there is a point in one of the strings
		// if yes use spinner with double values
		if (min.indexOf('.') > 0 || max.indexOf('.') > 0
				|| step.indexOf('.') > 0 || format.indexOf('.') > 0) {
			// spinner with double values
			updateControlDataSpinner(control, Double.parseDouble(min),
					Double.parseDouble(max), Double.parseDouble(step), format);
		} else {
			// spinner with integer values
			updateControlDataSpinner(control, Integer.parseInt(min),
					Integer.parseInt(max), Integer.parseInt(step), format);
		}
	}

	/**
	 * Reads the special data of the hwfield and updates the fixed text field
	 * with it.
	 * 
	 */
	public void updateControlDataTextFieldFixed(ControlAccess control) {
		String fieldname = control.getFieldName();

		int hwLevel = IDHandler.getLevel(_hwID);
		String specialData = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "SpecialData");
		// An empty SpecialData leaves the fixed text field unchanged.
		if (specialData.equals(""))
			return;
		((FixedTextField) control).setSpecialData(specialData);
	}

	/**
	 * Trigger update of a ComboBox.
	 * 
	 * @param fieldname
	 *            the fieldname of the ComboBox
	 */
	private void updateControlDataComboBox(String fieldname) {
		ControlAccess control = _controlTabAccess.getControl(fieldname);
		// Focus is switched off while the list is rebuilt, and the earlier focus state is restored
		// afterwards, so the rebuild leaves focusability as it found it.
		boolean focusable = control.isFocusable();
		control.setFocusable(false);
		updateControlDataComboBox(control);
		control.setFocusable(focusable);
	}

	/**
	 * Updates the ComboBox by repertoire data. The control is disabled if no
	 * repertoire entry matches.
	 * 
	 * @param control
	 *            the ComboBox
	 */
	public void updateControlDataComboBox(ControlAccess control) {
		String fieldname = control.getFieldName();

		int hwLevel = IDHandler.getLevel(_hwID);
		String keyType1 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepType1");
		String key1 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepKey1");
		String keyType2 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepType2");
		String key2 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepKey2");
		String keyType3 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepType3");
		String key3 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepKey3");
		String keyType4 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepType4");
		String key4 = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "RepKey4");
		String rData = "";
		String rEntry = "";
		String repTableName;
		String realKeyValues[] = _commonHWHandler.readRealRepertoireKeyValues(
				_hwID, keyType1, key1, keyType2, key2, keyType3, key3, keyType4,
				key4);

		// get entries and data from database file for control
		repTableName = DatabaseHandler.getHWFieldValueByKey(hwLevel,
				"Name", fieldname, "Rep");
		int repTableRowCount = DatabaseHandler.getTableRowCount(repTableName);

		// now check for every entry in RepTable if a value in the possible
		// values of the keys matches
		for (int rowIndex = 0; rowIndex < repTableRowCount; rowIndex++) {
			// if entry is marked invisible ignore it
			if (DatabaseHandler.getTableFieldValue(repTableName, rowIndex,
					"Invisible").equals("true"))
				continue;
			// A row is offered only when every key the hardware reports matches the row's key
			// column. Keys reported as null place no restriction on the row.
			boolean keyExist = checkKeyInRepertoire(realKeyValues,
					DatabaseHandler.getTableFieldValue(repTableName, rowIndex,
							"Key1"),
					DatabaseHandler.getTableFieldValue(repTableName, rowIndex,
							"Key2"),
					DatabaseHandler.getTableFieldValue(repTableName, rowIndex,
							"Key3"),
					DatabaseHandler.getTableFieldValue(repTableName, rowIndex,
							"Key4"));
			if (keyExist) {
				rData += DatabaseHandler.getTableFieldValue(repTableName,
						rowIndex, "Data")
						+ REPERTOIRE_STRING_DIVIDER;
				rEntry += DatabaseHandler.getTableFieldValue(repTableName,
						rowIndex, "Entry")
						+ REPERTOIRE_STRING_DIVIDER;
			}
		}
		// remove last ";" from strings
		if (rData != null && rEntry != null && rData.length() > 0
				&& rEntry.length() > 0) {
			rData = rData.substring(0, rData.length() - 1);
			rEntry = rEntry.substring(0, rEntry.length() - 1);
		}

		// No matching row leaves the combo box with nothing to offer, so it is disabled rather
		// than filled with an empty list.
		if (rData.equals("") && rEntry.equals("")) {
			_controlTabAccess.disableControl(control);
		} else {
			_controlTabAccess.enableControl(control);
			updateControlDataComboBox(control, rEntry, rData);
		}
	}

	/**
	 * Sets the display value of the control.
	 * 
	 * @param control
	 *            The control to be updated
	 * @param value
	 *            The value for the control
	 */
	public void updateControlValue(ControlAccess control, String value) {

		_controlTabAccess.setControlValue(control, value);
	}

	/**
	 * Updates all affecting control data for all combo boxes for this row field
	 * name.
	 * 
	 * @param fieldname
	 *            the fieldname for this row
	 */
	private void updateControlDataAll(String fieldname) {

		String[] pendingFieldNames = getPendingRepertoireFieldNames(fieldname);

		// Action handling is suppressed while the dependent combo boxes are refilled, so setting
		// their values does not write back to the hardware or start further cascades. The earlier
		// flag is restored rather than cleared, so nested calls keep an outer suppression in
		// place.
		boolean isAvoidControlAction = isAvoidControlAction();
		setAvoidControlAction(true);
		for (String pendingFieldName : pendingFieldNames) {
			updateControlDataComboBox(pendingFieldName);
		}
		setAvoidControlAction(isAvoidControlAction);
	}

	/**
	 * Collects the controls whose repertoire depends on originFieldName, in the order of the
	 * control tab. Slots for controls that do not match stay null and are removed before
	 * returning, so the result may be empty but holds no nulls.
	 */
	private String[] getPendingRepertoireFieldNames(String originFieldName) {
		int hwLevel = IDHandler.getLevel(_hwID);
		int realRowCount = _controlTabAccess.getControlCount();

		String[] pendingFieldNames = new String[realRowCount];
		for (int sheetIndex = 0; sheetIndex < realRowCount; sheetIndex++) {
			String actualFieldName = _controlTabAccess.getControl(sheetIndex)
					.getFieldName();

			String key1 = DatabaseHandler
					.getHWFieldValueByKey(
							hwLevel,
							"Name",
							actualFieldName,
							"RepKey1");
			String key2 = DatabaseHandler
					.getHWFieldValueByKey(
							hwLevel,
							"Name",
							actualFieldName,
							"RepKey2");
			String key3 = DatabaseHandler
					.getHWFieldValueByKey(
							hwLevel,
							"Name",
							actualFieldName,
							"RepKey3");
			String key4 = DatabaseHandler
					.getHWFieldValueByKey(
							hwLevel,
							"Name",
							actualFieldName,
							"RepKey4");
			if (key1.equals(originFieldName) || key2.equals(originFieldName)
					|| key3.equals(originFieldName)
					|| key4.equals(originFieldName)) {
				pendingFieldNames[sheetIndex] = actualFieldName;
			}
		}
		return LittleHelpers.deleteNullEntries(pendingFieldNames);
	}

	/**
	 * Updates the Spinner by data.
	 * 
	 * @param fieldname
	 *            the fieldname of the Spinner
	 * @param min
	 *            the min value for the Spinner
	 * @param max
	 *            the max value for the Spinner
	 * @param step
	 *            the step size for the Spinner
	 * @param format
	 *            format string for displaying the number in the Spinner
	 */
	public void updateControlDataSpinner(String fieldname, int min, int max,
			int step, String format) {
		ControlAccess control = _controlTabAccess.getControl(fieldname);
		updateControlDataSpinner(control, min, max, step, format);
	}

	/**
	 * Updates the Spinner by data.
	 * 
	 * @param control
	 *            the control to be updated
	 * @param min
	 *            the min value for the Spinner
	 * @param max
	 *            the max value for the Spinner
	 * @param step
	 *            the step size for the Spinner
	 * @param format
	 *            format string for displaying the number in the Spinner
	 */
	public void updateControlDataSpinner(ControlAccess control, int min,
			int max, int step, String format) {
		((Spinner) control).setSpecialData(min, max, step, format);
	}

	/**
	 * Updates the Spinner by data.
	 * 
	 * @param fieldname
	 *            the fieldname of the Spinner
	 * @param min
	 *            the min value for the Spinner
	 * @param max
	 *            the max value for the Spinner
	 * @param step
	 *            the step size for the Spinner
	 * @param format
	 *            format string for displaying the number in the Spinner
	 */
	public void updateControlDataSpinner(String fieldname, double min,
			double max, double step, String format) {
		ControlAccess control = _controlTabAccess.getControl(fieldname);
		updateControlDataSpinner(control, min, max, step, format);
	}

	/**
	 * Updates the Spinner by data.
	 * 
	 * @param control
	 *            the control to be updated
	 * @param min
	 *            the min value for the Spinner
	 * @param max
	 *            the max value for the Spinner
	 * @param step
	 *            the step size for the Spinner
	 * @param format
	 *            format string for displaying the number in the Spinner
	 */
	public void updateControlDataSpinner(ControlAccess control, double min,
			double max, double step, String format) {
		((Spinner) control).setSpecialData(min, max, step, format);
	}

	/**
	 * Reads the field data for fieldname and restores the control with it.
	 * 
	 * @param fieldname
	 *            The fieldname for the control
	 */
	public void restoreControlValue(String fieldname) {
		String value = _commonHWHandler.readFieldData(_hwID, fieldname);
		_controlTabAccess.restoreControlValue(fieldname, value);
	}

	/**
	 * This function returns the fieldname of the control and also the data of
	 * the control for the data sheet.
	 * 
	 * @return all fieldnames and data of the control which are in the table
	 */
	private String[][] getAllControlData() {
		String allControlNames[] = _controlTabAccess
				.getAllControlFieldnames();
		// Each row pairs a field name with the control's current displayed value.
		String data[][] = new String[allControlNames.length][2]; // uses only
																	// column 0
																	// and 1
		for (int i = 0; i < data.length; i++) {
			data[i][0] = allControlNames[i];
			data[i][1] = _controlTabAccess.getControlValue(data[i][0]);
		}
		return data;
	}

	private void setAutoFire(boolean autofire) {
		_autofire = autofire;
	}

	public void setAvoidControlAction(boolean avoid) {
		_avoidControlAction = avoid;
	}

	public boolean isAvoidControlAction() {
		return _avoidControlAction;
	}

	private boolean checkKeyInRepertoire(String[] repKeys, String repKeyData1,
			String repKeyData2, String repKeyData3, String repKeyData4) {
		boolean keyOk1 = false;
		boolean keyOk2 = false;
		boolean keyOk3 = false;
		boolean keyOk4 = false;

		// A null key means that position places no restriction, so it counts as matched.
		if (repKeys[0] != null) {
			if (repKeyData1.equals(repKeys[0]))
				keyOk1 = true;
		} else {
			keyOk1 = true;
		}

		if (repKeys[1] != null) {
			if (repKeyData2.equals(repKeys[1]))
				keyOk2 = true;
		} else {
			keyOk2 = true;
		}

		if (repKeys[2] != null) {
			if (repKeyData3.equals(repKeys[2]))
				keyOk3 = true;
		} else {
			keyOk3 = true;
		}

		if (repKeys[3] != null) {
			if (repKeyData4.equals(repKeys[3]))
				keyOk4 = true;
		} else {
			keyOk4 = true;
		}

		boolean returnValue = false;

		if (keyOk1 && keyOk2 && keyOk3 && keyOk4)
			returnValue = true;
		return returnValue;
	}

	/**
	 * Fires all events for all controls which are stored in the
	 * <code>DataSheet</code>.
	 * 
	 */
	public void autoFireAllControlEvents() {
		// The auto fire flag is set around the loop so that updatePendingControlData skips writing
		// while every control event is replayed. The flag is then reset to false, not to its
		// earlier value.
		setAutoFire(true);
		String controlFieldnames[] = _controlTabAccess
				.getAllControlFieldnames();
		for (String controlFieldname : controlFieldnames) {
			_controlTabAccess.fireControlEvent(controlFieldname);
		}
		setAutoFire(false);
	}

	public void catchActionEventDataSheetControl(ControlAccess control) {
		// Same suppression as in updatePendingControlData: events raised while controls are
		// refilled are not forwarded to the hardware handler.
		if (isAvoidControlAction()) {
			return;
		}
		_commonHWHandler.catchActionEventDataSheetControl(_hwID,
				control.getFieldName(), control.getVal());
	}

	/**
	 * Reads Database and set the new Value into the gui
	 * 
	 * @param fieldname
	 *            Gui name of the control
	 */
	public void updateControlValue(String fieldname) {
		String value = _commonHWHandler.readFieldData(_hwID, fieldname);
		_controlTabAccess.setControlValue(fieldname, value);
	}

	public void setControlFocus(String fieldname) {

		_controlTabAccess.setControlFocus(fieldname);
	}

	/**
	 * Sets the display value of the control.
	 * 
	 * @param fieldname
	 *            Gui name of the control
	 * @param value
	 *            The value for the control
	 */
	public void updateControlValue(String fieldname, String value) {
		_controlTabAccess.setControlValue(fieldname, value);
	}

	/**
	 * This function updates the checkbox control with the value of the boolean
	 * variable.
	 * 
	 * @param fieldname
	 *            The fieldname of the control
	 * @param flag
	 *            The value of this boolean variable will be restored as value
	 *            in the checkbox control.
	 */
	public void updateControlValue(String fieldname, boolean flag) {
		updateControlValue(fieldname, LittleHelpers.convertBooleanToString(flag));
	}

	/**
	 * This function updates the control with the given value.
	 * 
	 * @param fieldname
	 *            The fieldname for the control
	 * @param nr
	 *            The value for the control
	 */
	public void updateControlValue(String fieldname, int nr) {
		updateControlValue(fieldname, String.valueOf(nr));
	}

	/**
	 * Writes the value of the given control unless auto fire is active. Also
	 * it updates all the other controls, which data is affected by the
	 * control.
	 * 
	 * @param control
	 *            The control which was just changed in the gui
	 */
	public void updatePendingControlData(ControlAccess control) {
		// While suppression is active, changes caused by programmatic refills are ignored
		// entirely.
		if (isAvoidControlAction()) {
			return;
		}
		// During autoFireAllControlEvents the values already come from the hardware, so only
		// dependent controls are refreshed and nothing is written back.
		if (!isAutoFire()) {
			writeSingleControlData(control);
		}
		updateControlDataAll(control.getFieldName());
	}

	public boolean isAutoFire() {
		return _autofire;
	}

	public void writeSingleControlData(ControlAccess control) {
		String value = control.getVal();
		String fieldname = control.getFieldName();

		_commonHWHandler.writeFieldData(_hwID, fieldname, value);

	}

	public ID getID() {
		return _hwID;
	}

	public String getControlValue(String fieldname) {
		return _controlTabAccess.getControlValue(fieldname);
	}

	public void setControlValue(String fieldname, String value) {
		_controlTabAccess.setControlValue(fieldname, value);
	}

	public ControlAccess getControl(String fieldname) {
		return _controlTabAccess.getControl(fieldname);
	}

	public void disableControl(ControlAccess control) {
		_controlTabAccess.disableControl(control);
	}

	public void enableControl(ControlAccess control) {
		_controlTabAccess.enableControl(control);
	}

	/**
	 * Sets the sorted IN or OUT classes and their texts into the HLSD field.
	 * 
	 * @param control
	 *            The control itself to be updated
	 */
	public void updateControlDataHLSDField(ControlAccess control) {
		String[] classes;
		if (_commonHWHandler.getSignalHandler().isIn(_hwID)) {
			classes = HLSDHandler.getIOClassesIN();
		} else {
			classes = HLSDHandler.getIOClassesOUT();
		}
		// Sorts the array returned by HLSDHandler in place, so the texts are looked up in the same
		// order in which the classes are shown.
		Arrays.sort(classes);
		String[] classText = HLSDHandler.getClassText(classes);
		((HLSDField) control).setClassData(classes, classText);
	}

	/**
	 * Disable a control for the guis.
	 * 
	 * @param fieldname
	 *            Fieldname of the control
	 */
	public void disableControl(String fieldname) {
		disableControl(getControl(fieldname));
	}

	/**
	 * Enables a control for the guis.
	 * 
	 * @param fieldname
	 *            Fieldname of the control
	 */
	public void enableControl(String fieldname) {
		enableControl(getControl(fieldname));
	}
}

/*
 * Binds the view controls of one hardware ID's datasheet (combo boxes, spinners, fixed text
 * fields, HLSD fields) to the model. The constructor registers this object for config data
 * changes, and clear() removes it. Values go from model to controls through readFieldData,
 * updateControlValue and the change event handler, and from controls to model through
 * writeSingleControlData. Combo box item lists come from ConfigDescription tables filtered by key
 * values read from the model, and a changed field refills every combo box whose RepKey entries
 * name it. The shared _valueLock flag stops writes, external updates and dependent refills from
 * re-entering while another of them runs.
 */
package de.calsatix.adminhd.viewmodel.datasheet;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.combobox.ComboBox;
import de.calsatix.adminhd.view.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.fixed.FixedTextField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd.HLSDField;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * controller for table internals
 * 
 * interaction with model takes place here
 * 
 * the view contains the graphical elements only
 */
public class DatasheetControls implements PropertyChangeListener {
	/**
	 * Supplies field values, combo repertoire key values and the config data this object listens
	 * to.
	 */
	private final SuperModel _superModel;

	/**
	 * Selects both the ConfigDescription level used for every field lookup and which change events
	 * are relevant.
	 */
	private final de.calsatix.adminhd.model.ID _hwID;
	/**
	 * Searched linearly by field name, so with duplicate names the first control wins; getControls
	 * hands out this same list.
	 */
	private final ArrayList<ControlAccess> _controls;

	/**
	 * True only while autoFireAllControlEvents is looping over the controls.
	 */
	private boolean _autofire;
	/**
	 * Re-entry guard: while true, writeSingleControlData, externalValueChange and
	 * updatePendingControlData return without doing anything.
	 */
	private boolean _valueLock;

	/**
	 * Registers at once, so events can arrive before any control is in the list; call clear() to
	 * unregister.
	 */
	public DatasheetControls(final SuperModel superModel, final ID hwID) {
		_superModel = superModel;
		_superModel.getConfigData().addPropertyChangeListener(this);

		_hwID = hwID;
		_controls = new ArrayList<ControlAccess>();
	}

	private void restoreControlValue(final ControlAccess control) {

		control.restoreControlValue();
	}

	/**
	 * Entries and data are split on ";" into parallel arrays, shown text and stored value.
	 * Example: entries "Off;On", data "0;1" and an empty previous value select "0"; a previous
	 * value of "1" is set again. dat[0] is read, so data must yield at least one element.
	 */
	private void updateControlDataComboBox(final ControlAccess control, final String entries, final String data) {
		/* Lookup Table Data */
		String[] ent = LittleHelpers.convertStringtoArray(entries, ";");
		String[] dat = LittleHelpers.convertStringtoArray(data, ";");

		/* current combobox value */
		String oldValue = control.getVal(); 

		((ComboBox) control).deleteAllData();
		((ComboBox) control).setAllData(ent, dat);

		/* check if its a new thing */
		if (!oldValue.equals("")) {
			control.setVal(oldValue);
		} else {
			control.setVal(dat[0]);
		}
	}

	public void updateControlDataSpinner(final ControlAccess control) {
		String fieldname = control.getFieldName();

		/* SpecialData Format = Min;Max;Incr;Digits */
		int hwLevel = IDHandler.getLevel(_hwID);
		// An empty result leaves the spinner unchanged.
		String specialData = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "SpecialData");
		// if special data exist
		if (!specialData.equals("")) {
			// Limit 4 keeps any further semicolons in the format part; fewer than four parts
			// throws ArrayIndexOutOfBoundsException.
			String[] splitSpecialData = specialData.split(";", 4);
			String min = splitSpecialData[0];
			String max = splitSpecialData[1];
			String step = splitSpecialData[2];
			String format = splitSpecialData[3];
			// The int overload is used when indexOf('.') is at most 0 for all four parts; any dot
			// after the first character selects the double overload. Example: "0;10;1;0" gives
			// ints, "0;1;0.1;1" parses all four as doubles.
			if ((min.indexOf('.') <= 0)	&& (max.indexOf('.') <= 0) && (step.indexOf('.') <= 0) && (format.indexOf('.') <= 0)) {
				updateControlDataSpinner(control, Integer.parseInt(min), Integer.parseInt(max), Integer.parseInt(step),format);
			} else {
				updateControlDataSpinner(control, Double.parseDouble(min), Double.parseDouble(max),	Double.parseDouble(step), format);
			}
		}
	}

	/**
	 * Passes the raw SpecialData string on; the fixed text field interprets it.
	 */
	public void updateControlDataTextFieldFixed(final ControlAccess control) {
		String fieldname = control.getFieldName();

		int hwLevel = IDHandler.getLevel(_hwID);
		String specialData = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "SpecialData");
		if (!specialData.equals("")) {
			((FixedTextField) control).setSpecialData(specialData);
		}
	}

	public void updateControlDataComboBox(final ControlAccess control) {

		/* Focussable speichern und auf false setzen */
		boolean focusable = control.isFocusable();
		// Focus is turned off during the refill and restored at the end.
		control.setFocusable(false);

		/* Fieldnames für realRepertoire holen */
		String fieldname = control.getFieldName();

		/* RepTypeKey's für RealKeyValues aus den Config laden */
		int hwLevel = IDHandler.getLevel(_hwID);
		// Up to four type/key pairs describe which other values filter this field's repertoire;
		// the model turns them into actual key values.
		String keyType1 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepType1");
		String key1 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepKey1");
		String keyType2 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepType2");
		String key2 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepKey2");
		String keyType3 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepType3");
		String key3 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepKey3");
		String keyType4 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepType4");
		String key4 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "RepKey4");

		String rData = "";
		String rEntry = "";

		String[] realKeyValues = _superModel.readRealRepertoireKeyValues(_hwID, keyType1, key1, keyType2, key2, keyType3, key3, keyType4, key4);
		String repTableName = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", fieldname, "Rep");
		int repTableRowCount = ConfigDescription.getTableRowCount(repTableName);

		// A row is kept when it is not marked Invisible and passes checkKeyInRepertoire; its Data
		// and Entry are appended with a trailing ";".
		for (int v = 0; v < repTableRowCount; v++) {
			if (!ConfigDescription.getTableFieldValue(repTableName, v,
					"Invisible").equals("true")) {
				boolean keyExist = checkKeyInRepertoire(realKeyValues, ConfigDescription.getTableFieldValue(repTableName, v,
						"Key1"), ConfigDescription.getTableFieldValue(repTableName, v, "Key2"), ConfigDescription.getTableFieldValue(repTableName, v, "Key3"), ConfigDescription.getTableFieldValue(repTableName, v, "Key4"));

				if (keyExist) {
					rData += ConfigDescription.getTableFieldValue(repTableName,	v, "Data") + ";";
					rEntry += ConfigDescription.getTableFieldValue(repTableName, v, "Entry") + ";";
				}
			}
		}

		// Strips the final separator. Example: rows with Data "0" and "1" give "0;1;", which
		// becomes "0;1".
		if ((rData != null) && (rEntry != null) && (rData.length() > 0) && (rEntry.length() > 0)) {
			rData = rData.substring(0, rData.length() - 1);
			rEntry = rEntry.substring(0, rEntry.length() - 1);
		}

		// With no matching rows the control is only disabled; its current items are not touched
		// here.
		if ((rData.equals("")) && (rEntry.equals(""))) {
			disableControl(control);
		} else { /* Control aktivieren und Daten laden */
			enableControl(control);
			updateControlDataComboBox(control, rEntry, rData);
		}

		/* Focussable wider zurücksetzen */
		control.setFocusable(focusable);
	}

	public void updatePendingControlData(final ControlAccess control) {
		// Refills caused by this object's own updates land here while the lock is held and stop,
		// so they do not cascade further.
		if (_valueLock) {
			return;
		}
		
		if (!_autofire) {}
		
		// Refills every combo box whose RepKey entries name this control's field.
		updateControlDataAll(control.getFieldName());
	}
	
	private void updateControlDataAll(String fieldname) {

		/* holt alle abhängigen Felder in denen das FieldName vorkommt */
		String[] pendingFieldNames = getPendingRepertoireFieldNames(fieldname);
		
		/* Sperre aktivieren */
		final boolean isValueLock = _valueLock;

		// The previous lock state is saved and restored instead of being reset to false, so a
		// caller that already holds the lock keeps it. Any updatePendingControlData reached during
		// the loop returns early, so only direct dependents are refilled.
		_valueLock = true;

		/* Alle abhängigen Controls mit neuem RepertoireInhalt befüllen */
		for (String pendingFieldName: pendingFieldNames) {
			updateControlDataComboBox(pendingFieldName);
		}

		/* Sperre wieder zurücksetzen */
		_valueLock = isValueLock;
	}

	private void updateControlDataComboBox(final String fieldname) {
		// Field names come from getPendingRepertoireFieldNames, which reads them from the list, so
		// the lookup finds a control.
		ControlAccess control = getControl(fieldname);
		
		boolean focusable = control.isFocusable();
		control.setFocusable(false);
		
		updateControlDataComboBox(control);
		
		/* wieder auf original Focussable setzen */
		control.setFocusable(focusable);
	}

	public void enableControl(final ControlAccess control) {
		control.enableControl();
	}

	public void disableControl(final String fieldname) {
		final ControlAccess control = getControl(fieldname);
		disableControl(control);
	}

	public void enableControl(final String fieldname) {
		final ControlAccess control = getControl(fieldname);
		enableControl(control);
	}

	public void fireControlEvent(final String fieldname) {
		final ControlAccess control = getControl(fieldname);
		control.fireEvent();
	}

	/**
	 * Returns null when no control has this field name; callers such as updateControlValue and
	 * getControlValue check for that.
	 */
	public ControlAccess getControl(final String fieldname) {
		final ControlAccess control;
		ControlAccess ca = null;
		for (final ControlAccess ai : _controls) {
			if (fieldname.equals(ai.getFieldName())) {
				ca = ai;
				break;
			}
		}
		control = ca;
		return control;
	}
	
	public ControlAccess getControl(final int controlIndex) {
		// Index follows list order; an out-of-range index throws IndexOutOfBoundsException.
		return _controls.get(controlIndex);
	}
	
	public void updateControlValue(ControlAccess control, final String value) 
	{
		// A null control, as from a failed name lookup, is silently ignored.
		if (control == null) {
			return;
		}
		
		control.setVal(value);
	    // After the value is set, the control updates its own pending controls.
	    control.updateParentPendingControls();		
	}

	public String getControlValue(final String fieldname) {
		// Null means no control with this field name, not an empty value.
		String value = null;
		final ControlAccess control = getControl(fieldname);
		if (control != null) {
			value = control.getVal();
		}
		return value;
	}

	public void disableControl(final ControlAccess control) {
		control.disableControl();
	}

	public void restoreControlValue(final String fieldname) {
		// Reads the stored model value for the field, then has the matching control restore its
		// value.
		String value = _superModel.readFieldData(_hwID, fieldname);
		restoreControlValue(fieldname, value);
	}

	public void restoreControlValue(final String fieldname, final String value) {
		ControlAccess control = getControl(fieldname);
		restoreControlValue(control);
	}

	/**
	 * Throws ClassCastException if the control with this name is not a Spinner.
	 */
	public void updateControlDataSpinner(final String fieldname, final int min, final int max, final int step, final String format) {
		ControlAccess control = getControl(fieldname);
		((Spinner) control).setSpecialData(min, max, step, format);
	}
	
	private void updateControlDataSpinner(final String fieldname, final double min, final double max, final double step, final String format) {
		ControlAccess control = getControl(fieldname);
		((Spinner) control).setSpecialData(min, max, step, format);
	}

	private void updateControlDataSpinner(final ControlAccess control, final int min, final int max, final int step,	final String format) {
		((Spinner) control).setSpecialData(min, max, step, format);
	}
	
	private void updateControlDataSpinner(final ControlAccess control, final double min, final double max, final double step, final String format) {
		((Spinner) control).setSpecialData(min, max, step, format);
	}

	/**
	 * repKeys needs at least four elements. A null entry places no constraint on that key;
	 * otherwise the row's value must be equal. Example: with {"A", null, null, null} a row with
	 * Key1 "A" matches whatever its other keys hold, and a row with Key1 "B" is rejected. equals
	 * is called on the row value.
	 */
	private boolean checkKeyInRepertoire(final String[] repKeys, final String repKeyData1, final String repKeyData2,
			final String repKeyData3, final String repKeyData4) {
		boolean keyOk1 = false;
		boolean keyOk2 = false;
		boolean keyOk3 = false;
		boolean keyOk4 = false;

		if (repKeys[0] != null) {
			if (repKeyData1.equals(repKeys[0])) {
				keyOk1 = true;
			}
		} else {
			keyOk1 = true;
		}

		if (repKeys[1] != null) {
			if (repKeyData2.equals(repKeys[1])) {
				keyOk2 = true;
			}
		} else {
			keyOk2 = true;
		}

		if (repKeys[2] != null) {
			if (repKeyData3.equals(repKeys[2])) {
				keyOk3 = true;
			}
		} else {
			keyOk3 = true;
		}

		if (repKeys[3] != null) {
			if (repKeyData4.equals(repKeys[3])) {
				keyOk4 = true;
			}
		} else {
			keyOk4 = true;
		}

		boolean returnValue = false;
		if ((keyOk1 && keyOk2) && (keyOk3 && keyOk4)) {
			returnValue = true;
		}

		return returnValue;
	}

	/* TODO: Evtl. noch ein Invisible gecheck mehr einbauen */
	public void updateControlDataHLSDField(final ControlAccess control) {
		String[] classes;
		// The signal handler's direction for this ID decides whether input or output classes are
		// offered.
		if (_superModel.getSignalHandler().isIn(_hwID)) {
			classes = HLSDHandler.getIOClassesIN();
		} else {
			classes = HLSDHandler.getIOClassesOUT();
		}
		// Sorted before getClassText is called, so the text array is built from the sorted order
		// passed alongside it.
		Arrays.sort(classes);

		String[] classText = HLSDHandler.getClassText(classes);
		((HLSDField) control).setClassData(classes, classText);
	}

	
	/** get list of fields that has to be updated depending on the changed field */
	private String [] getPendingRepertoireFieldNames(final String originFieldName) {
		
		int hwLevel = IDHandler.getLevel(_hwID);
		int realRowCount = getControlCount(); 
		
		// One slot per control; slots of fields that do not depend on the origin stay null and go
		// to deleteNullEntries at the end.
		String [] pendingFieldNames = new String [realRowCount]; 
		/* Alle Felder durchsuchen, in denen als Key, der Origin drin vorkommt*/
		for (int sheetIndex = 0; sheetIndex < realRowCount; sheetIndex++) {
			
			String actualFieldName = getControl(sheetIndex).getFieldName();

			// Keys 1 to 4 are read from RepKey1..4, so fields are
			// matched against the origin name by those entries.
			String key1 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", actualFieldName, "RepKey1");
			String key2 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", actualFieldName, "RepKey2");
			String key3 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", actualFieldName, "RepKey3");
			String key4 = ConfigDescription.getHWFieldValueByKey(hwLevel, "Name", actualFieldName, "RepKey4");

			// Example: origin "Type" and controls Type, Mode, Speed where only Mode has RepKey2
			// "Type" give {"Mode"}. A field naming itself is included too.
			if (key1.equals(originFieldName) || key2.equals(originFieldName) || key3.equals(originFieldName) ||
					key4.equals(originFieldName)) {
				pendingFieldNames[sheetIndex] = actualFieldName; 
			}
		}
		
		return LittleHelpers.deleteNullEntries(pendingFieldNames);
	}

	public boolean isValueLock() {
		return _valueLock;
	}

	public boolean isAutoFire() {
		return _autofire;
	}

	/**
	 * Builds one name/value pair per control; a value is null if no control has that name.
	 */
	private String[][] getAllControlData() {
		final String[] controlFieldnames = getAllControlFieldnames();
		final String[][] data = new String[controlFieldnames.length][2];
		for (int i = 0; i < data.length; i++) {
			data[i][0] = controlFieldnames[i];
			data[i][1] = getControlValue(data[i][0]);
		}
		return data;
	}

	public void autoFireAllControlEvents() {
		// Lets code running inside fireEvent tell automatic firing from user action through
		// isAutoFire.
		_autofire = true;

		for (final ControlAccess control : _controls) {
			control.fireEvent();
		}

		_autofire = false;
	}

	public boolean hasControl(final String fieldName) {
		return getControl(fieldName) != null;
	}

	/**
	 * Pulls the model's value for the field and pushes it into its control, including the
	 * pending-control update.
	 */
	public void updateControlValue(final String fieldname) {
		String value = _superModel.readFieldData(_hwID, fieldname);
		updateControlValue(fieldname, value);
	}

	public void updateControlValue(String fieldname, boolean flag) {
		// The boolean is turned into the field's string form by LittleHelpers.
		updateControlValue(fieldname, LittleHelpers.convertBooleanToString(flag));
	}

	public void updateControlValue(final String fieldname, final String value) {
		ControlAccess control = getControl(fieldname);
		updateControlValue(control, value);
	}

	public void updateControlValue(final String fieldname, final int nr) {
		updateControlValue(fieldname, String.valueOf(nr));
	}

	public String[] getAllControlFieldnames() {
		String[] fieldnames = new String[_controls.size()];

		for (int i = 0; i < _controls.size(); i++) {
			// Null list entries leave a null name in the result.
			if (_controls.get(i) != null) {
				ControlAccess od = _controls.get(i);
				fieldnames[i] = od.getFieldName();
			}
		}

		return fieldnames;
	}

	public int getControlCount() {
		return _controls.size();
	}
	
	public void setValueLock(boolean valueLock) {
		_valueLock = valueLock;
	}

	/**
	 * Reloads every control from the model. The lock is not set here, so each updateControlValue
	 * runs unguarded unless the caller holds the lock.
	 */
	public void updateAllControls() {
		for (ControlAccess control : _controls) {
			String value = _superModel.readFieldData(_hwID, control.getFieldName());
			updateControlValue(control,	value);
		}
	}

	public ArrayList<ControlAccess> getControls() {
		return _controls;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Other property names are ignored. The ID and field name come from the old value object,
		// the values from both.
		if (evt.getPropertyName().equals("PROPERTY_NAME_VALUE_CHANGED")) {
			ConfigData.ModelValueChange oldValue = (ConfigData.ModelValueChange)evt.getOldValue();
			ConfigData.ModelValueChange newValue = (ConfigData.ModelValueChange)evt.getNewValue();
			externalValueChange(oldValue.id, oldValue.name, oldValue.value, newValue.value);
		}
	}

	private void externalValueChange(ID id, final String fieldname, 
			final String oldValue, final String newValue) 
	{
		/* check if change is interesting for us */
		if (!IDHandler.compareIDs(_hwID, id)) {
			return;
		}
		ControlAccess control = getControl(fieldname);
		if (control == null) {
			return; /* this field is not controlled here */
		}
		
		// If writeSingleControlData causes this event during its own write, the lock is held and
		// the echo is dropped.
		if (isValueLock()) {
			return;
		}		
	    
		// Held while the new value is applied, so any write or dependent refill it triggers
		// returns early.
		setValueLock(true);
		
		String oldControlValue = control.getVal();
		// Equal values are skipped, so no setVal or pending update happens for a no-op change.
		if (!oldControlValue.equals(newValue))
		{
			updateControlValue(control, newValue);
		}

		setValueLock(false);
	}

	/** this function is responsible to write a data and set lock */
	public void writeSingleControlData(final ControlAccess control) {
		
		// Skips writes while values are being set from the model, so programmatic updates are not
		// written back.
		if (isValueLock()) {
			return;
		}
		setValueLock(true);

		String value = control.getVal();
		String fieldname = control.getFieldName();
		_superModel.writeFieldData(_hwID, fieldname, value);


		// Set to false rather than restored; this point is only reached when the lock was false on
		// entry.
		setValueLock(false);
	}

	public void clear() 
	{
		// After this the list is empty and no further model events reach this object.
		_controls.clear();
		_superModel.getConfigData().removePropertyChangeListener(this);
	}
}

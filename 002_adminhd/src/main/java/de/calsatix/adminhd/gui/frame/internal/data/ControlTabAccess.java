package de.calsatix.adminhd.gui.frame.internal.data;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

/**
 * Interface for controlling the controls in the tabs
 */
public interface ControlTabAccess
{

	/**
	 * Get a control by its fieldname
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 *
	 * @return Access to the control
	 */
	public ControlAccess getControl(String fieldname);

	/**
	 * Get a control by its index.
	 *
	 * @param index Index of the control
	 *
	 * @return Access to the control
	 */
	public ControlAccess getControl(int index);

	/**
	 * Returns the number of the controls in the data sheet.
	 *
	 * @return Number of the controls
	 */
	public int getControlCount();

	/**
	 * Gets the value of a control on the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 *
	 * @return Value or value text of the controls
	 */
	public String getControlValue(String fieldname);

	/**
	 * Sets the value of a control on the actual tab
	 *
	 * @param control Access of the control to set the value
	 * @param value Value to set
	 *
	 */
	public void setControlValue(ControlAccess control, String value);

	/**
	 * Sets the value of a control on the actual tab
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 * @param value Value to set
	 *
	 */
	public void setControlValue(String fieldname, String value);

	/**
	 * Sets the focus to the field of the control
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 */
	public void setControlFocus(String fieldname);

	/**
	 * Enables a control of the actual tab
	 *
	 * @param control Access of the control to enable
	 */
	public void enableControl(ControlAccess control);

	/**
	 * Disables a control of the actual tab
	 *
	 * @param control Access of the control to disable
	 */
	public void disableControl(ControlAccess control);

	/**
	 * Restores the value of the control and its text (e.g. if setting failed)
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 * @param value Value to restore
	 */
	public void restoreControlValue(String fieldname, String value);

	/**
	 * Get all fieldnames of all controls from all tabs
	 *
	 * @return Fieldnames of all controls from all tabs
	 */
	public String[] getAllControlFieldnames();

	/**
	 * Fires the event of a control. This is used for updating the control
	 * to get the additional content (maybe invisible). A example is the setting
	 * of the layout before updating the slot card names.
	 *
	 * @param fieldname Name of the field in the datasheet of the control
	 */
	public void fireControlEvent(String fieldname);
}

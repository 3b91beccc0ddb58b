package de.calsatix.adminhd.gui.frame.internal.data;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyEvent;

/**
 * Interface to give access to the data sheet
 *
 */
public interface ControlSheetAccess
{
	/**
	 * Writes the control value and/or value text to the device. Normally this is done
	 * by firing a ActionEvent of the control (TextField: pressing Return or Enter key, Combobox: changing the item)
	 *
	 * @param control control form which the value should be written
	 *
	 */
	public void writeSingleControlData(ControlAccess control);

	/**
	 * Loops through all controls and writes the values. If a control has no ActionEvent (e.g.
	 * a label) it needs to be overwritten in this method.
	 *
	 */
	public void catchActionEventControl(ControlAccess control);

	/**
	 * Updates the control after any change. If a single control is changed (e.g. resolution) other
	 * dependencies to another control can exist (e.g. Pixel).
	 *
	 * @param control The control that changed
	 */
	public void updatePendingControlData(ControlAccess control);

	/**
	 * Clear the status message of the command
	 */
	public void clearStatusMessage();

	/**
	 * Show an error message in the status bar.
	 *
	 * @param errorText Error message as String
	 */
	public void showStatusMessageError(String errorText);

	/**
	 * Sets the focus to the DataSheet. This is necessary
	 * because the arrow keys do not work, if the table (list)
	 * of the tree view is set as main parameter.
	 */
	public void setFocus();

	/**
	 * Select the previous node in the tree and show its DataSheet (then). Make the
	 * content of the actual DataSheet as TextParam. Used on arrow up/down.
	 *
	 * @param evt Reference from Keylistener event
	 * @param cntrl The control itself
	 */
	public void selectPreviousNode(KeyEvent evt, ControlAccess cntrl);

	/**
	 * Select the next node in the tree and show its DataSheet (then). Make the
	 * content of the actual DataSheet as TextParam. Used on arrow up/down.
	 *
	 * @param evt Reference from KeyListener event
	 * @param control The control itself
	 */
	public void selectNextNode(KeyEvent evt, ControlAccess control);

	/**
	 * Returns true, if all firing actions of the controls should be ignored.
	 *
	 * @return True, if all firing actions of the controls should be ignored
	 */
	public boolean isAvoidControlAction();
}

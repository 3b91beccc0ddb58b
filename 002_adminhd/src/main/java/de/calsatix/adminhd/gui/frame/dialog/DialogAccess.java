package de.calsatix.adminhd.gui.frame.dialog;

import javax.swing.JPanel;

/**
 * This Interface is for accessing dialogs and can also be used without inheritance.<br>
 * To create a custom dialog use the DisableDialog class.
 * @see DisableDialog
 *
 */
public interface DialogAccess {

	/**
	 * Sets the content of the DisableDialog panel.<br>
	 * The size of the panel is based on the given panel
	 * @param contentPanel
	 * 					The JPanel that will be displayed in the DisableDialog
	 */
	public void setContentPanel(JPanel contentPanel);

	/**
	 * Sets the Status of the DisableDialog.
	 * 
	 * @param status
	 *            the Status of the DisableDialog, possible values are DIALOG_OK and DIALOG_CANCEL
	 */
	public void setDialogStatus(String status);

	/**
	 * <br>
	 * Returns the Status of the DisableDialog<br>
	 * 
	 * @return the Status of the DisableDialog, possible values are DIALOG_OK and DIALOG_CANCEL
	 */
	public String getDialogStatus();

	/**
	 * Enables or disables the appearing OK button
	 * 
	 * @param flag
	 *            true => button is enabled, false => button is disabled
	 */
	public void setOkButtonEnabled(boolean flag);

	/**
	 * Returns the current state of the OK button
	 * 
	 * @return true => button is enabled, false => button is disabled
	 */
	public boolean isOkButtonEnabled();

	/**
	 * Closes the panel on which this interface is used.
	 */
	public void closePanel();
}

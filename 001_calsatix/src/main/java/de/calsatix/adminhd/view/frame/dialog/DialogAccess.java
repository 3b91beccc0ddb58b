/*
 * Defines what callers can do with a modal OK/Cancel dialog: supply content, toggle the OK button,
 * read the result and hide it.
 */
package de.calsatix.adminhd.view.frame.dialog;

import javax.swing.JPanel;

public interface DialogAccess {
	
	public abstract void setContentPanel(JPanel contentPanel);

	public abstract void setDialogStatus(String status);

	public abstract String getDialogStatus();

	public abstract void setOkButtonEnabled(boolean flag);
	
	public abstract boolean isOkButtonEnabled();
	
	public abstract void closePanel();
}

package de.calsatix.adminhd.gui.frame.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every button click of a DisableDialog to that dialog as its action command string.
 */
final class ButtonActionListener implements ActionListener {

	private final DisableDialog _disableDialog;

	/**
	 * This is ActionListener class handles all actionPerformend events from buttons in {@code DisableDialog}.
	 * 
	 * @param disableDialog
	 *            the dialog with the buttons
	 */
	ButtonActionListener(DisableDialog disableDialog) {
		_disableDialog = disableDialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Get action command of the pressed button
		String ac = evt.getActionCommand();
		// The dialog acts only on the commands DIALOG_OK and DIALOG_CANCEL, so a button with any
		// other command does nothing.
		_disableDialog.catchActionEventButton(ac);
	}
}

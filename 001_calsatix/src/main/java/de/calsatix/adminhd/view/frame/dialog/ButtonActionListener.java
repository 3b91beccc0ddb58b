package de.calsatix.adminhd.view.frame.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every button click to the dialog that owns it, so OK and Cancel share one handler and
 * the dialog decides by action command.
 */
final class ButtonActionListener implements ActionListener {
    private final DisableDialog _disableDialog;

    ButtonActionListener(DisableDialog disableDialog) {
        _disableDialog = disableDialog;
    }

    /**
     * Passes the action command of the pressed button on to the dialog.
     * 
     * @param evt
     * 
     */
    public void actionPerformed(ActionEvent evt) {
        // The action command, not the label text, selects the branch, so relabelling a button with
        // setOkButtonText keeps it working.
        String ac = evt.getActionCommand();
        _disableDialog.catchActionEventButton(ac);
    }
}

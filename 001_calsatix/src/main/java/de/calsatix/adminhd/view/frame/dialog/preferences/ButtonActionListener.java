package de.calsatix.adminhd.view.frame.dialog.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button action commands to the preferences panel.
 */
final class ButtonActionListener implements ActionListener {

    /**
     * One listener instance is created per directory button, each holding the same panel; the
     * button is told apart only by its action command.
     */
    private final PrefsPanel _prefsPanel;

    ButtonActionListener(final PrefsPanel prefsPanel) {
        _prefsPanel = prefsPanel;
    }

    /**
     * catches the action events from the directory buttons
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        // The command string must match one of the literals compared in catchActionEventButton, or
        // the event is ignored.
        _prefsPanel.catchActionEventButton(evt.getActionCommand());
    }

}

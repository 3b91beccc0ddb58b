/*
 * Routes button clicks to PrefsPanel by passing on only the event's action command.
 */
package de.calsatix.adminhd.gui.frame.dialog.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles normal button presses.
 */
final class ButtonActionListener implements ActionListener
{
	private final PrefsPanel _prefsPanel;
	
	/***************************************************************************
	 * Constructor.
	 **************************************************************************/
	ButtonActionListener(PrefsPanel prefsPanel)
	{
		_prefsPanel = prefsPanel;
	}
	
	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		// One instance can serve many buttons, and PrefsPanel tells them apart by this command
		// string.
		_prefsPanel.catchActionEventButton(evt.getActionCommand());
	}
}

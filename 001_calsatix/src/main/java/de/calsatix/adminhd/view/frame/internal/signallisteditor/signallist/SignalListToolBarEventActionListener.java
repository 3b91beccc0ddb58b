package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignalListToolBarEventActionListener implements ActionListener
{
	private final HardwareTreeHandler _signallist;

	public SignalListToolBarEventActionListener(final HardwareTreeHandler sl)
	{
		this._signallist = sl;
	}

	/**
	 * catch the Button event und gib es der entsprechenden Funktion im HardwareTree weiter.
	 */
	public void actionPerformed(final ActionEvent e)
	{
		final String ac = e.getActionCommand();

		// The action command is the button text, compared against the toolbar's text constants.
		this._signallist.catchActionEventToolBar(ac);

	}

}

/*
 * Forwards each action event's command string to the owning ConnectPanel, which uses that string
 * to tell which checkbox changed.
 */
package de.calsatix.adminhd.gui.frame.dialog.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckBoxActionListener
implements ActionListener
{
	private final ConnectPanel _panel;

	public CheckBoxActionListener(ConnectPanel panel)
	{
		_panel = panel;
	}

	public void actionPerformed(ActionEvent evt)
	{
		String ac = evt.getActionCommand();

		_panel.catchActionEventCheckBox(ac);
	}
}

/* vim: set noexpandtab: */

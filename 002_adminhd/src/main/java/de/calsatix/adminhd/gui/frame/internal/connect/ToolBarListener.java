/*
 * Passes each toolbar ActionEvent's action command string unchanged to
 * ConnectPanel.catchActionEventToolBar.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToolBarListener implements ActionListener {
	
	private final ConnectPanel _connectPanel;
	
	public ToolBarListener(ConnectPanel connectPanel) {
		_connectPanel = connectPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {		
		String ac = e.getActionCommand();
		_connectPanel.catchActionEventToolBar(ac);
	}
}

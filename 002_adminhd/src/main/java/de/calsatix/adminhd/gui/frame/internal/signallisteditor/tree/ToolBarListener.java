/*
 * Passes the action command of each toolbar action event, unchanged, to
 * catchActionEvent4ToolBarAndPopupMenu of the TreeHandlerBase given at construction.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToolBarListener implements ActionListener {

	private final TreeHandlerBase _treeHandlerBase;

	public ToolBarListener(TreeHandlerBase treeHandlerBase) {
		_treeHandlerBase = treeHandlerBase;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// --- get action command
		String ac = e.getActionCommand();

		// --- catch event
		_treeHandlerBase.catchActionEvent4ToolBarAndPopupMenu(ac);
	}
}

/*
 * Passes menu clicks to the tree handler by forwarding only the action command string of each
 * event to catchActionEvent4ToolBarAndPopupMenu.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TreePopupMenuActionListener implements ActionListener 
{
	private final TreeHandlerBase _treeHandlerBase;

	// ------------------------------------------------------------------------------
	
	TreePopupMenuActionListener (TreeHandlerBase treeHandlerBase)
	{
		_treeHandlerBase = treeHandlerBase;
	}

	// ------------------------------------------------------------------------------

	/**
	 * Catches the Actions of the PopupMenu and passes them on to the tree handler.
	 */
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		_treeHandlerBase.catchActionEvent4ToolBarAndPopupMenu (evt.getActionCommand());
	}
}

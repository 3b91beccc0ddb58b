/*
 * Context menu for a signal tree, rebuilt on each create call. It clears the previous items, adds
 * the title from the base menu, then lets the owning tree handler add its items through
 * addMenuItem. Every item routes its action command back to that same handler.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.gui.PopupMenuBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class TreePopupMenu extends PopupMenuBase {	
	private final TreeHandlerBase _treeHandlerBase;

	// ----------------------------------------------------------------------------
	
	public TreePopupMenu (MainPanel mainPanel, TreeHandlerBase treeHandlerBase) {
		super (mainPanel);
		
		_treeHandlerBase = treeHandlerBase;
	}
	
	public JMenuItem addMenuItem (String itemText, String actionCommand, Icon icon, KeyStroke ks) {
    	JMenuItem newItem = new JMenuItem (itemText, icon);
    	// Each item gets its own listener bound to the handler, and the key stroke's key code
    	// doubles as the item's mnemonic.
    	newItem.addActionListener (new TreePopupMenuActionListener (_treeHandlerBase));
    	newItem.setActionCommand (actionCommand);
        if (ks != null) 
        {
        	newItem.setAccelerator (ks);
        	newItem.setMnemonic (ks.getKeyCode ());
        }
      	
      	add (newItem);
      	return newItem;
	}
	
	// ----------------------------------------------------------------------------
	
	public void create (ID hwID) {
		// Clearing first keeps items from piling up across repeated openings.
		removeAll ();

		createPopupMenu();
	}

	// ----------------------------------------------------------------------------
	
	private void createPopupMenu() {
		createTitle();

		// the tree handler adds its own menu items
		_treeHandlerBase.createPopupMenu(this);
	}

}

/*
 * Builds the graphic frame's context menu with a title and two screenshot entries, one for the
 * clipboard and one for a file. Choosing an entry sends its action command string to the parent
 * through PartPopupToParentAccess, which decides what to do with it. The menu is empty until
 * create runs.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.PopupMenuBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PartPopupMenu extends PopupMenuBase
{
    public final static String  POPUPMENU_INACTIVE = "empty";
    public final static String  POPUPMENU_ACTIVE = "active";

    protected Root Root;
    
	/**
	 * Receives every menu selection; it is set once in the constructor and shared by both menu
	 * items.
	 */
	private final PartPopupToParentAccess _partPopupToParentAccess;

	public final static String TEXT_SLOT                                  = "Slot";

	public final static String ACTION_SCREEN_CAPTURE_CLIPBAORD            = "clip";
	private static final String TEXT_MENU_ITEM_SCREEN_CAPTURE_CLIPBOARD   = "copy image to clipboard";
	public final static String ACTION_SCREEN_CAPTURE_FILE                 = "file";
	private static final String TEXT_MENU_ITEM_SCREEN_CAPTURE_FILE        = "write image to file";
	private static final String TEXT_MENU_TITLE                           = "Graphic frame";

	
	public PartPopupMenu(MainPanel mainPanel,PartPopupToParentAccess parentPanel)
	{
		super(mainPanel);
		_partPopupToParentAccess = parentPanel;
	}
	
	public final void create()
	{
		// Clearing first lets create be called again without stacking a second title and duplicate
		// items.
		removeAll();
		createTitle();
    	getTitle().setText(TEXT_MENU_TITLE);
    	
    	JMenuItem item = new JMenuItem(TEXT_MENU_ITEM_SCREEN_CAPTURE_CLIPBOARD);
    	// The command string, not the item text, is what reaches the parent, so these constants
    	// are what it compares against.
    	item.setActionCommand(ACTION_SCREEN_CAPTURE_CLIPBAORD);
    	item.addActionListener(new menuItemActionListener());
    	add(item);
    	JMenuItem item2 = new JMenuItem(TEXT_MENU_ITEM_SCREEN_CAPTURE_FILE);
    	item2.setActionCommand(ACTION_SCREEN_CAPTURE_FILE);
    	item2.addActionListener(new menuItemActionListener());
    	add(item2);
	}
	
	/**
	 * Each item gets its own instance, but all instances forward to the same parent callback.
	 */
	private final class menuItemActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            String ac = evt.getActionCommand();
            // Only the command is passed on, so a new item needs its own distinct action command.
            _partPopupToParentAccess.externalEvent_partPopupMenuSelection(ac);
        }
    }

}

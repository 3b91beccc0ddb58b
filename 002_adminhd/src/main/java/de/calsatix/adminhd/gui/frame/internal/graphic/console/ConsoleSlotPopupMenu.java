/*
 * Builds the right-click menu for one console slot. create() clears and refills the menu with a
 * numbered title, an assign checkbox that mirrors whether the slot is assigned, and one checkbox
 * per GUI page, checked when the slot's page matches. All these items share the inner listener,
 * which hands the action command to the console frame. create() also records the slot that
 * getSelectedSlot returns, so it must run before the menu is used.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.console;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.PopupMenuBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * {@code ConsoleSlotPopupMenu} is the class for a console slot specific popup menu.
 */
public class ConsoleSlotPopupMenu extends PopupMenuBase
{
	public static final String POPUPMENU_INACTIVE 	= "empty";
	public static final String POPUPMENU_ACTIVE 	= "active";
	
	private Root Root;
	/** The {@code ConsoleFrame} instance */
	private final ConsoleFrame _consoleFrame;

	public static final String TEXT_CONSOLE_SLOT					= "Console slot";
	
	public static final String ACTION_ASSIGN_FADER_PANEL 			= "assign";
	public static final String TEXT_MENU_ITEM_ASSIGN_FADER_PANEL	= "Assign fader panel to slot";
	/**
	 * Parallel to TEXT_ASSIGN_GUI_PAGES_CONSTANTS: the label at index i belongs to the constant at
	 * the same index, so both arrays must keep equal length and order.
	 */
	public static final String[] TEXT_ASSIGN_GUI_PAGES				= new String[] {"Assign system page", "Assign main display page", "Assign signal page", "Assign snapshot page"};
	public static final String[] TEXT_ASSIGN_GUI_PAGES_CONSTANTS	= new String[] {"SYSTEM_STATES", "MAINDISPLAY_CHANNEL", "SIGNAL_DIRECTORY", "SNAPSHOT_LIST"};
	
	private static final String TEXT_MENU_TITLE 					= "Console frame slot";
	
	private ConsoleSlot _selectedSlot;

	/**
	 * Creates a new instance of {@code ConsoleSlotPopupMenu}.
	 * <p>
	 * @param mainPanel An instance of mainPanel
	 * @param consoleFrame An instance of consoleFrame
	 */
	public ConsoleSlotPopupMenu(MainPanel mainPanel, ConsoleFrame consoleFrame)
	{
		super(mainPanel);
		_consoleFrame = consoleFrame;
	}

	public final void create(ConsoleSlot slot)
	{
		// Clearing first stops repeated create() calls from stacking duplicate items.
		removeAll();
		createTitle();
		
		getTitle().setText(TEXT_MENU_TITLE + " " + (slot.getNr() + 1)); // +1 for slot numbering 1..8 (not starting with 0)
   
		JCheckBoxMenuItem menu_item_assign = new JCheckBoxMenuItem(TEXT_MENU_ITEM_ASSIGN_FADER_PANEL);
		
		menu_item_assign.setSelected(slot.isAssigned());
	      setSelectedSlot(slot);
	      menu_item_assign.setActionCommand(ACTION_ASSIGN_FADER_PANEL);
	      menu_item_assign.addActionListener(new MenuItemActionListener());
	      add(menu_item_assign);

		// pages shown for the slot; the text is the command for externalEvent_slotPopupMenuSelection
		addSeparator();
		for (int i = 0; i < TEXT_ASSIGN_GUI_PAGES.length; i++)
		{
			JCheckBoxMenuItem menuItemPage = new JCheckBoxMenuItem(TEXT_ASSIGN_GUI_PAGES[i], isSpecificGuiPageAssigned(TEXT_ASSIGN_GUI_PAGES_CONSTANTS[i], slot));
			// Page items stay disabled until the slot is assigned, so a page can only be picked
			// for an assigned slot.
			menuItemPage.setEnabled(slot.isAssigned());
			menuItemPage.addActionListener(new MenuItemActionListener());
			add(menuItemPage);
		}
	}
	
	/**
	 * Returns false for a null page, otherwise exact equality; a page of "SIGNAL_DIRECTORY" checks
	 * only the "Assign signal page" item.
	 */
	public boolean isSpecificGuiPageAssigned(String guiAssignment, ConsoleSlot slot)
	{
		if (slot.getGuiPage() == null)
		{
			return false;
		}
		else
		{
			return slot.getGuiPage().equals(guiAssignment);
		}
	}
	
	public void setSelectedSlot(ConsoleSlot slot)
	{
		_selectedSlot = slot;
	}
	
	public ConsoleSlot getSelectedSlot()
	{
		return _selectedSlot;
	}

	private final class MenuItemActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			String actionCommand = evt.getActionCommand();
			// Page items set no action command, so Swing falls back to the item text; the frame
			// receives "assign" or a label such as "Assign snapshot page".
			_consoleFrame.externalEvent_slotPopupMenuSelection(actionCommand);
		}
	}
}

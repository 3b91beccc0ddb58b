/*
 * Builds and refreshes the right-click menu for one hardware slot: a title, an "empty" check item,
 * then one check item per hardware entry, grouped under submenus that match each entry's menu
 * entry. create rebuilds the whole tree, disables and clears it, enables only entries that the
 * zero-based slot rules allow and the current system type accepts, ticks the current device, then
 * disables top-level submenus left without an enabled item. Items are found by displayed text but
 * report their hardware key, and each choice reaches the parent through SlotPopupToParentAccess.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.slot;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.gui.PopupMenuBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.ControlSubCategory;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.CommonHardwareData;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;

public class SlotPopupMenu extends PopupMenuBase {
	
	/**
	 * Serves as the displayed text and action command of the empty-slot item, and as the device
	 * key meaning no card.
	 */
	public static final String POPUPMENU_INACTIVE = "empty";
	public static final String POPUPMENU_ACTIVE = "active";
	
	protected Root Root;
	
	private final SlotPopupToParentAccess _slotPopupToParentAccess;
	/**
	 * Names of the top-level submenus that createSlotMenu adds; null means no submenus, so every
	 * visible item sits at top level.
	 */
	private final String[] _menus;
	/**
	 * Per-slot sets of allowed hardware keys, indexed from zero; a replacement takes effect on the
	 * next create.
	 */
	private RulesTable _rules;
		
	public static final String TEXT_SLOT = "Slot";
	
	private CommonHardwareData[] _commonHardwareData;
	/**
	 * Maps each hardware key to its entry, so create can turn the current device key into the type
	 * name the items display.
	 */
	private HashMap<String, CommonHardwareData> _keyBasedCommonHardwareData;
	
		
	public SlotPopupMenu(MainPanel mainPanel, final SlotPopupToParentAccess spa, CommonHardwareData[] commonHardwareData, String[] menus, RulesTable rules) {
		super(mainPanel);
		_slotPopupToParentAccess = spa;
		_commonHardwareData = commonHardwareData;
		_keyBasedCommonHardwareData = CommonHWHandler.createKeyBasedHashMapOfHardwareDataTable(commonHardwareData);
		_menus = menus;
		setRules(rules);
	}
	
	public void setRules(RulesTable rules) {
		_rules = rules;
	}
	
	/**
	 * Replaces the menu with one "available" check item whose action command is the opposite of
	 * its state, so a click asks for the toggle: itemStatus false gives a cleared item reporting
	 * "active", true a ticked item reporting "empty".
	 */
	public final void buildNoneMenu(String noneText, boolean itemStatus) {
		removeAll();
		createTitle();
		getTitle().setText(noneText);
		String newActionCommand;
		if (!itemStatus) {
			newActionCommand = POPUPMENU_ACTIVE;
		} else {
			newActionCommand = POPUPMENU_INACTIVE;
		}
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem("available", itemStatus);
		menuItem.setActionCommand(newActionCommand);
		menuItem.addActionListener(new menuItemActionListener());		
		add(menuItem);
	}
	
	/**
	 * Order matters: removeAll and createSlotMenu rebuild the tree, and disableAllPopupMenuItems
	 * must run before the enabling pass so no item keeps its state from an earlier slot. deviceKey
	 * must be "empty" or a key in the hardware table, as its type name is taken from that table.
	 */
	public final void create(int slotNr, String deviceKey, String prefixSlotText) {
		removeAll();
		createSlotMenu();
		disableAllPopupMenuItems();
		JLabel titleLabel = getTitle();
		
		// Search rules for slot (rules are zero-based)
		int internalSlotNr;
		// Example: slot 3 reads rule set 2.
		internalSlotNr = slotNr - 1;
		
		// With prefix "Slot" and slot 3 the title reads "Slot 3".
		titleLabel.setText(prefixSlotText + ' ' + Integer.toString(slotNr));
		
		HashSet slotRule = _rules.getRulesByNr(internalSlotNr);
		
		// enable all hardware allowed by the slot rules and the current system
		for (CommonHardwareData a_commonHardwareData : _commonHardwareData) {
			if (slotRule.contains(a_commonHardwareData.getKey())) {
				boolean itemNova73 = a_commonHardwareData.allowedInNova73();
				boolean itemMC = a_commonHardwareData.allowedInMC();
				boolean itemDSHS = a_commonHardwareData.allowedInDSHS();
				
				boolean enable = false;

				// The first system test that holds decides; if none holds, no hardware item is
				// enabled for this slot.
				if (_mainPanel.getRoot().getHWHandler().getSystemHandler().isNova73()) {
					if (itemNova73) {
						enable = true;
					}
				} else if (_mainPanel.getRoot().getHWHandler().getSystemHandler().isMC()) {
					if (itemMC) {
						enable = true;
					}
				} else if (_mainPanel.getRoot().getHWHandler().getSystemHandler().isDSHS()) {
					if(itemDSHS){
						enable = true;
					}
				}
				if (enable) {
					// Matching is by displayed type name, not by key.
					enablePopupMenuItem(a_commonHardwareData.getTypeName(), true);
				}
				
			}
		}
		
		// The empty-slot item is always offered, whatever the rules say.
		enablePopupMenuItem(POPUPMENU_INACTIVE, true);
		
		if (deviceKey.equals(POPUPMENU_INACTIVE)) {
			selectPopupMenuItem(POPUPMENU_INACTIVE);
		} else {
			enablePopupMenuItem(POPUPMENU_INACTIVE, true);
			selectPopupMenuItem(_keyBasedCommonHardwareData.get(deviceKey).getTypeName());
		}
		
		// disable empty sub submenues
		enablePopupSubMenus();
	}
	
	// enable or disable menu item
	protected final void enablePopupMenuItem(String menuText, boolean enabled) {
		// Within one menu level only the first item with matching text changes, but matches in
		// different submenus are all changed; a match directly on the top level ends the walk.
		MenuElement[] popupElements = getSubElements();
		for (MenuElement popupElement : popupElements) {
			if (popupElement instanceof JMenu) {
				enablePopupMenuItem((JMenu) popupElement, menuText, enabled);
			}
			if (popupElement instanceof JCheckBoxMenuItem) {
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) popupElement;
				if (menuItem.getText().equals(menuText)) {
					menuItem.setEnabled(enabled);
					return;
				}
			}
		}
	}
	
	// disable empty sub submenues
	protected final void enablePopupSubMenus() {
		// Only top-level submenus get their enabled state set here; each is enabled exactly when
		// some check item anywhere below it is enabled.
		MenuElement[] popupElements = getSubElements();
		for (MenuElement popupElement : popupElements) {
			if (popupElement instanceof JMenu) {
				JMenu menu = (JMenu) popupElement;
				boolean value = checkMenuSubItemsEnabled((JMenu) popupElement);
				menu.setEnabled(value);
			}
		}
	}
	
	/**
	 * Depth-first: true once any enabled check item is found in this menu or a nested one; an
	 * empty menu gives false.
	 */
	private boolean checkMenuSubItemsEnabled(JMenu actualMenu) {
		boolean value = false;
		JMenu menu;
		JCheckBoxMenuItem menuItem;
		int subItemCounter = actualMenu.getMenuComponentCount();
		for (int i = 0; i < subItemCounter; i++) {
			Component  subMenuComponent = actualMenu.getMenuComponent(i);
			if (subMenuComponent instanceof JMenu) {
				menu = (JMenu) subMenuComponent;
				if (checkMenuSubItemsEnabled(menu)) {
					value = true;
				}
			}
			if (subMenuComponent instanceof JCheckBoxMenuItem) {
				menuItem = (JCheckBoxMenuItem) subMenuComponent;
				if (menuItem.isEnabled()) {
					value = true;
				}
			}
		}
		return value;
	}


	// create menus
	private void createSlotMenu() {
		JMenu newMenu;
		JCheckBoxMenuItem menuItem;

		// Fixed layout: title, the disabled "empty" item, a separator, then the named submenus, so
		// hardware items placed on the top level follow the submenus.
		createTitle();
				
		menuItem = new JCheckBoxMenuItem(POPUPMENU_INACTIVE);
		menuItem.setEnabled(false);
		menuItem.setActionCommand(POPUPMENU_INACTIVE);
		menuItem.addActionListener(new menuItemActionListener());		
		add(menuItem);
		add(new JSeparator());
		
		if (_menus != null) {
			for (String singleMenu : _menus) {
				newMenu = new JMenu(singleMenu);
				add(newMenu);
			}
		}
		
		// Each entry goes into the first top-level submenu whose tree holds a menu named by the
		// entry's menu entry; with no such menu it goes on the top level.
		for (CommonHardwareData a_commonHardwareData : _commonHardwareData) {	
			boolean found = false;
			JMenu foundMenu = null;
			MenuElement[] popupElements = getSubElements();
			for (MenuElement popupElement : popupElements) {
				if (popupElement instanceof JMenu) {
					JMenu subMenu = (JMenu) popupElement;
					foundMenu = findParentMenu(subMenu, a_commonHardwareData.getMenuEntry());
				}
				if (foundMenu != null) {
					found = true;
					break;
				}
			}
			
			menuItem = new JCheckBoxMenuItem(a_commonHardwareData.getTypeName());
			menuItem.setEnabled(false);
			// The item shows the type name but reports the key, so listeners receive keys.
			menuItem.setActionCommand(a_commonHardwareData.getKey());
			menuItem.addActionListener(new menuItemActionListener());
			// Invisible entries get no item, so create cannot enable or tick them.
			if (!a_commonHardwareData.isInvisible()){
				if (found) { 
					foundMenu.add(menuItem);		
				} else {
					add(menuItem);
				}
			}
		}
	}
	
	// disable popup menu items
	private void disableAllPopupMenuItems(JMenu actualMenu) {
		// Disables and unticks every check item below, and disables nested submenus; the top-level
		// menu itself is left to enablePopupSubMenus.
		JMenu menu;
		JCheckBoxMenuItem menuItem;
		int subItemCounter = actualMenu.getMenuComponentCount();
		for (int i = 0; i < subItemCounter; i++) {
			Component  subMenuComponent = actualMenu.getMenuComponent(i);
			if (subMenuComponent instanceof JMenu) {
				subMenuComponent.setEnabled(false);
				menu = (JMenu) subMenuComponent;
				disableAllPopupMenuItems(menu);
			}
			if (subMenuComponent instanceof JCheckBoxMenuItem) {
				menuItem = (JCheckBoxMenuItem) subMenuComponent;
				menuItem.setEnabled(false);
				menuItem.setSelected(false);
			}
		}
	}
	
	private void disableAllPopupMenuItems() {
		// Top-level check items are disabled and unticked here; submenus are cleared through the
		// recursive overload.
		MenuElement[] popupElements = getSubElements();
		JCheckBoxMenuItem menuItem;
		for (MenuElement popupElement : popupElements) {
			if (popupElement instanceof JMenu) {
				disableAllPopupMenuItems((JMenu) popupElement);
			}
			if (popupElement instanceof JCheckBoxMenuItem) {
				menuItem = (JCheckBoxMenuItem) popupElement;
				menuItem.setEnabled(false);
				menuItem.setSelected(false);
			}
		}
	}
	
	// enable popup menu item
	private void enablePopupMenuItem(JMenu actualMenu, String enableItemText, boolean enabled) {
		JMenu menu;
		JCheckBoxMenuItem menuItem;
		int subItemCounter = actualMenu.getMenuComponentCount();
		for (int i = 0; i < subItemCounter; i++) {
			Component  subMenuComponent = actualMenu.getMenuComponent(i);
			if (subMenuComponent instanceof JMenu) {
				menu = (JMenu) subMenuComponent;
				enablePopupMenuItem(menu, enableItemText, enabled);
			}
			if (subMenuComponent instanceof JCheckBoxMenuItem) {
				menuItem = (JCheckBoxMenuItem) subMenuComponent;
				if (menuItem.getText().equals(enableItemText)) {
					menuItem.setEnabled(enabled);
					return;
				}
			}
		}
	}
	
	
	// find parent of item
	private JMenu findParentMenu(JMenu actualMenu, String menuText) {
		JMenu menu;
		JMenu recursionMenu = null;
		// Returns this menu if its text matches, else the first match found depth-first among its
		// submenus, else null. Example: from menu A holding submenu B, searching for B returns B.
		if (!actualMenu.getText().equals(menuText)) {
			int subItemCounter = actualMenu.getMenuComponentCount();
			for (int i = 0; i < subItemCounter; i++) {
				Component  mySubMenuComponent = actualMenu.getMenuComponent(i);
				if (mySubMenuComponent instanceof JMenu) {
					menu = (JMenu) mySubMenuComponent;
					recursionMenu = findParentMenu(menu, menuText);
					if (recursionMenu != null) {
						actualMenu = recursionMenu;
						break;
					}
				}
			}
			if (recursionMenu == null) {
				actualMenu = null;
			}
			return actualMenu;
		} else {
			return actualMenu;
		}
	}

	
	// select popup menu item
	private void selectPopupMenuItem(String menuText) {
		// Same walk as enablePopupMenuItem, but ticks instead of enabling; nothing is unticked, so
		// create clears selections first.
		MenuElement[] popupElements = getSubElements();
		for (MenuElement popupElement : popupElements) {
			if (popupElement instanceof JMenu) {
				selectPopupMenuItem((JMenu) popupElement, menuText);
			}
			if (popupElement instanceof JCheckBoxMenuItem) {
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) popupElement;
				if (menuItem.getText().equals(menuText)) {
					menuItem.setSelected(true);
					return;
				}
			}
		}
	}

	private void selectPopupMenuItem(JMenu actualMenu, String selectItemText) {
		JMenu menu;
		JCheckBoxMenuItem menuItem;
		int subItemCounter = actualMenu.getMenuComponentCount();
		for (int i = 0; i < subItemCounter; i++) {
			Component  subMenuComponent = actualMenu.getMenuComponent(i);
			if (subMenuComponent instanceof JMenu) {
				menu = (JMenu) subMenuComponent;
				selectPopupMenuItem(menu, selectItemText);
			}
			if (subMenuComponent instanceof JCheckBoxMenuItem) {
				menuItem = (JCheckBoxMenuItem) subMenuComponent;
				if (menuItem.getText().equals(selectItemText)) {
					menuItem.setSelected(true);
					return;
				}
			}
		}
	}

	
	// Events 
	public final class menuItemActionListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
			// The command is "empty" or a hardware key, or from buildNoneMenu "active" or "empty".
			String ac = evt.getActionCommand();
			_slotPopupToParentAccess.externalEvent_slotPopupMenuCardSelection(ac);
		}
	}
	
	 public final class menuItemActionListenerCutCopyPaste implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
			int actionCommandInt;
			// The event source must be a ControlSubCategory; its type number is forwarded as the
			// action.
			actionCommandInt = ((ControlSubCategory) evt.getSource()).getType();
			_slotPopupToParentAccess.externalEvent_slotPopupMenuCutCopyPasteSelection(actionCommandInt);
		}
	}
}

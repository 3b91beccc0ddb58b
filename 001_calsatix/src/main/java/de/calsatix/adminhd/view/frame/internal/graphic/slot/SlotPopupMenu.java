/*
 * Builds the Swing popup menu for a hardware slot in one of three forms: a single "Available"
 * toggle, a single "Delete" entry, or a full card chooser. For the card chooser, buildMenu
 * rebuilds the tree from the hardware table and submenu titles given at construction and disables
 * and deselects every checkbox. It then enables only the cards that the slot's rule set, the
 * system handler and the parent's special rules all allow, and marks the card currently in the
 * slot. Items are found again by their displayed text through recursive walks over the menu tree.
 * Each click goes back through SlotPopupToParentAccess as an action command string or as a
 * cut/copy/paste action type.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.slot;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.MainPanelPopupMenuBase;
import de.calsatix.adminhd.view.frame.main.tree.popupmenu.ControlSubCategory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.MenuElement;

/**
 * The popup menu associated with a slot.
 */
public class SlotPopupMenu extends MainPanelPopupMenuBase {
    // internal constants

    /**
     * Command for an inactive slot
     */
    public static final String POPUPMENU_INACTIVE = "empty";

    /**
     * Command for an active slot
     */
    public static final String POPUPMENU_ACTIVE = "active";

    /**
     * Command for a delete
     */
    private static final String POPUPMENU_DELETE = "delete";

    /**
     * Label of the single entry built by buildDeleteMenu.
     */
    private static final String TEXT_DELETE = "Delete";

    /**
     * Label of the checkbox built by buildAvailableMenu.
     */
    private static final String TEXT_AVAILABLE = "Available";

    /**
     * The application's root
     */
    protected Root Root;

    /**
     * Callback to the owner. It receives every menu event and decides the special per-slot card
     * rules that buildMenu checks.
     */
    private final SlotPopupToParentAccess _slotPopupToParentAccess;

    /**
     * Text Slot
     */
    public static final String TEXT_SLOT = "Slot";


    /**
     * Hardware table from which createSlotMenu makes one checkbox per entry, in array order. The
     * type name becomes the item text and the key becomes the action command.
     */
    private CommonHardwareData[] _commonHardwareData;

    /**
     * The same table keyed by hardware key. buildMenu uses it to turn the device key of the
     * occupied slot back into the item text to select.
     */
    private HashMap<String, CommonHardwareData> _keyBasedCommonHardwareData;

    /**
     * Titles of the top-level submenus. Each hardware entry is placed in the submenu whose title
     * equals its menu entry; null means no submenus are created.
     */
    private String[] _menus;


    /**
     * The rules this popup menu has to evaluate.
     */
    protected RulesTable _rules;


    /**
     * Leaves the hardware table, submenu titles and rules null. buildMenu needs the hardware
     * table, which only the six-argument constructor sets, so menus made this way can only use
     * buildAvailableMenu and buildDeleteMenu.
     */
    public SlotPopupMenu(HardwareActionController hardwareActionController,
                         SuperModel superModel,
                         SlotPopupToParentAccess spa)
    {
        super(hardwareActionController, superModel);
        _slotPopupToParentAccess = spa;
    }


    public SlotPopupMenu(HardwareActionController hardwareActionController,
                         SuperModel superModel,
                         SlotPopupToParentAccess spa,
                         CommonHardwareData[] commonHardwareData,
                         String[] menus,
                         RulesTable rules)
    {
        this(hardwareActionController, superModel, spa);
        _commonHardwareData = commonHardwareData;
        _keyBasedCommonHardwareData = SuperModel.createKeyBasedHashMapOfHardwareDataTable(commonHardwareData);
        _menus = menus;
        setRules(rules);
    }


    /**
     * Replaces the rule table that buildMenu reads. The change shows at the next buildMenu call,
     * since existing menu items are not touched here.
     */
    public void setRules (RulesTable rules) {
        _rules=rules;
    }


    /**
     * Removes all and add one entry for "Available"
     *
     * @param noneText  	title of the menu - used for button and panel
     *
     * @param itemStatus  	true = menu item selected ; false = menu item deselected
     */
    public final void buildAvailableMenu(String noneText, boolean itemStatus) {
        // Clearing first lets the same popup be rebuilt in any of its three forms, one after
        // another.
        removeAll();
        createTitle();

        getTitle().setText(noneText);

        String newActionCommand;
        // The action command is the opposite of the current state, so a click asks the parent for
        // the toggled state. A selected item sends "empty" and an unselected one sends "active".
        if (!itemStatus) {
            newActionCommand = POPUPMENU_ACTIVE;
        } else {
            newActionCommand = POPUPMENU_INACTIVE;
        }

        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(TEXT_AVAILABLE, itemStatus);
        menuItem.setActionCommand(newActionCommand);
        menuItem.addActionListener(new MenuItemActionListener());
        add(menuItem);
    }


    /**
     * Removes all and add one entry for "Delete"
     *
     * @param itemText  	title of the menu
     */
    public final void buildDeleteMenu(String itemText) {
        removeAll();
        createTitle();

    	// Resource folder handed to LittleHelpers.getIconFromJar together with the icon name.
    	final String PathMenuButton = "img/treepopupmenu";

        JLabel titleLabel = getTitle();
        titleLabel.setText(itemText);

        String newActionCommand = POPUPMENU_DELETE;
        JMenuItem menuItem = new JMenuItem(TEXT_DELETE);
        Icon iconDelete = LittleHelpers.getIconFromJar(this, PathMenuButton, "edit_delete");
        menuItem.setIcon(iconDelete);
        menuItem.setActionCommand(POPUPMENU_DELETE);
        // The delete listener forwards this item's action command, "delete", to
        // externalEvent_slotPopupMenuDelete.
        menuItem.addActionListener(new MenuItemActionListenerDelete());
        add(menuItem);
    }


    /** Removes all and builds the menu again **/
    public final void buildMenu(int slotNr, String deviceKey, String prefixSlotText) {
        // The order matters. createSlotMenu builds every item disabled, disableAllPopupMenuItems
        // also clears any selection, and only then are the allowed items enabled and the current
        // one marked.
        removeAll();
        createSlotMenu();
        disableAllPopupMenuItems();

        JLabel titleLabel = getTitle();
        // The rules table is indexed from zero, while the slot numbers shown and passed to the
        // parent start at one. For slotNr 3, the rule set at index 2 is read, the title becomes
        // the prefix plus " 3", and the special-rules check still gets 3.
        int internalSlotNr = slotNr - 1;

        titleLabel.setText(prefixSlotText + " " + Integer.toString(slotNr));

        // Set of hardware keys allowed in this slot. A card is offered only if its key is in this
        // set.
        HashSet slotRule = _rules.getRulesByNr(internalSlotNr);


        for (CommonHardwareData anHardwareData : _commonHardwareData) {
            if (slotRule.contains(anHardwareData.getKey())) {

                boolean allowedInNova73 = anHardwareData.allowedInNova73();
                boolean allowedInNova37 = anHardwareData.allowedInNova37();
                boolean allowedInMC     = anHardwareData.allowedInMC();
                boolean allowedInMC36   = anHardwareData.allowedInMC36();

                // The system handler decides from the card's four system flags whether the current
                // system accepts it.
                boolean enable = _superModel.getSystemHandler().isAllowedInSystem(allowedInNova73, allowedInNova37, allowedInMC, allowedInMC36);

                // A card is enabled only when all three checks pass: its key is in the slot rule
                // set, the system handler accepts it, and the parent's special rules accept it for
                // this one-based slot number.
                if (enable && _slotPopupToParentAccess.isCardAllowedInSlotBySpecialRules(slotNr, anHardwareData.getKey())) {
                    enablePopupMenuItem(anHardwareData.getTypeName(), true);
                }
            }
        }

        // show current slot - description if anything is assigned
        enablePopupMenuItem(POPUPMENU_INACTIVE, true);
        // deviceKey must be either "empty" or a key present in the hardware map, because the
        // looked-up entry is dereferenced directly.
        if (deviceKey.equals(POPUPMENU_INACTIVE)) {
            selectPopupMenuItem(POPUPMENU_INACTIVE);
        }
        else {
            enablePopupMenuItem(POPUPMENU_INACTIVE,true);
            CommonHardwareData hardwareData =  _keyBasedCommonHardwareData.get(deviceKey);
            selectPopupMenuItem(hardwareData.getTypeName());
        }

        // Runs last so that submenu state reflects the final item states. A submenu whose only
        // enabled card was just selected, and thereby disabled, ends up disabled as well.
        enablePopupSubMenus();
    }


    /*****************************************************************************************************************************************/
    /***** Internal Event Handler - Implementations and all other methods *****/
    /*****************************************************************************************************************************************/


    /** Enables or disables a named popup menu item  **/
    public final void enablePopupMenuItem(String menuText, boolean enabled)
    {
        // getSubElements yields only menu elements, so the separator and the title label are
        // skipped.
        MenuElement[] popupElements = getSubElements();

        for (MenuElement popupElement : popupElements) {
            if (popupElement instanceof JMenu) {
                // The loop goes on after a submenu search, so a match inside a submenu does not
                // end the search of later top-level elements; only a top-level match returns.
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

    /**
     * Enables each top-level submenu exactly when at least one checkbox anywhere inside it is
     * enabled, so submenus whose cards are all blocked are greyed out.
     */
    protected final void enablePopupSubMenus() {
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
     * Depth-first search: any enabled checkbox at any depth makes the result true. A menu with no
     * checkboxes, or only disabled ones, yields false.
     */
    private boolean checkMenuSubItemsEnabled(JMenu actualMenu)
    {
        // Recursive function
        boolean value = false;

        int subItemCounter = actualMenu.getMenuComponentCount();
        for (int i = 0; i < subItemCounter; i++) {
            Component subMenuComponent = actualMenu.getMenuComponent(i);

            if (subMenuComponent instanceof JMenu) {
                JMenu menu = (JMenu) subMenuComponent;
                value = checkMenuSubItemsEnabled(menu) || value;
            }

            if (subMenuComponent instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) subMenuComponent;

                if (menuItem.isEnabled()) {
                    value = true;
                }
            }
        }

        return value;
    }


    /**
     * Every item is built disabled and unselected; buildMenu enables and selects afterwards.
     */
    private void createSlotMenu() {
        createTitle();
        JCheckBoxMenuItem menuItem;

        // The "empty" item uses the constant as both text and action command, so the text searches
        // in buildMenu find it by that same constant.
        menuItem = new JCheckBoxMenuItem(POPUPMENU_INACTIVE);
        menuItem.setEnabled(false);
        menuItem.setActionCommand(POPUPMENU_INACTIVE);
        menuItem.addActionListener(new MenuItemActionListener());
        add(menuItem);

        add(new JSeparator());
        // Loop over all submenus and add them

        if(_menus != null) {
            // All submenus are added at the top level in the given order. Hardware items are added
            // after them, so items with no matching submenu appear below the submenus.
            for (String singleMenu : _menus) {
                JMenu newMenu = new JMenu(singleMenu);
                add(newMenu);
            }
        }


        // Iterate over all menuitems and insert them at the right place
        JMenu foundMenu;


        for (CommonHardwareData anHardwareData : _commonHardwareData) {
            boolean found = false;
            foundMenu = null;

            // Search the submenus for the parent menu of this entry
            MenuElement[] popupElements = getSubElements();

            // Each hardware entry rescans the popup's current top-level elements, including
            // checkboxes added for earlier entries, which the JMenu test skips.
            for (MenuElement popupElement : popupElements) {
                if (popupElement instanceof JMenu) {
                    JMenu subMenu = (JMenu) popupElement;
                    foundMenu = findParentMenu(subMenu, anHardwareData.getMenuEntry());
                }

                // Stops at the first top-level submenu whose subtree holds a menu titled like the
                // entry. With titles {"A","B"}, an entry whose menu entry is "B" goes into B,
                // while "X" or null matches nothing and the item is appended to the popup itself.
                if (foundMenu != null) {
                    found = true;
                    break;
                }
            }

            menuItem = new JCheckBoxMenuItem(anHardwareData.getTypeName());
            menuItem.setEnabled(false);
            menuItem.setActionCommand(anHardwareData.getKey());
            menuItem.addActionListener(new MenuItemActionListener());

            // Invisible entries still get an item built, but it is never added, so no later text
            // search can find, enable or select it.
            if (!anHardwareData.isInvisible()) {
                if (found) {
                    foundMenu.add(menuItem);
                } else {
                    add(menuItem);
                }
            }
        }
    }



    /**
     * Disables nested submenus as well as checkboxes. The top-level submenus passed in are left
     * for enablePopupSubMenus to set.
     */
    private void disableAllPopupMenuItems(JMenu actualMenu)
    {
            // Recursive function
        int subItemCounter = actualMenu.getMenuComponentCount();
        for (int i = 0; i < subItemCounter; i++) {
            Component subMenuComponent = actualMenu.getMenuComponent(i);

            if (subMenuComponent instanceof JMenu) {
                subMenuComponent.setEnabled(false);
                JMenu menu = (JMenu) subMenuComponent;
                disableAllPopupMenuItems(menu);
            }

            if (subMenuComponent instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) subMenuComponent;
                menuItem.setEnabled(false);
                menuItem.setSelected(false);
            }
        }
    }


    /**
     * Resets every checkbox at any depth to disabled and unselected, so no state from an earlier
     * build or selection survives.
     */
    private void disableAllPopupMenuItems()
    {
        MenuElement[] popupElements = getSubElements();

        for (MenuElement popupElement : popupElements) {
            if (popupElement instanceof JMenu) {
                disableAllPopupMenuItems((JMenu) popupElement);
            }

            if (popupElement instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) popupElement;
                menuItem.setEnabled(false);
                menuItem.setSelected(false);
            }
        }
    }

    /**
     * Stops at the first matching checkbox on this menu's own level, but nested menus searched
     * before it, and the caller's later elements, are still searched.
     */
    private void enablePopupMenuItem(JMenu actualMenu, String enableItemText, boolean enabled)
    {
        // Recursive function

        int subItemCounter = actualMenu.getMenuComponentCount();
        for (int i = 0; i < subItemCounter; i++) {
            Component subMenuComponent = actualMenu.getMenuComponent(i);

            if (subMenuComponent instanceof JMenu) {
                JMenu menu = (JMenu) subMenuComponent;
                enablePopupMenuItem(menu, enableItemText, enabled);
            }

            if (subMenuComponent instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) subMenuComponent;

                if (menuItem.getText().equals(enableItemText)) {
                    menuItem.setEnabled(enabled);
                    return;
                }
            }
        }
    }


    /**
     * Returns the menu itself if its title equals menuText, otherwise the first descendant menu
     * found depth-first with that title, otherwise null. A null menuText never equals a title, so
     * it yields null.
     */
    private JMenu findParentMenu(JMenu actualMenu, String menuText)
    {
        // Recursive function

        JMenu recursionMenu = null;

        if (!actualMenu.getText().equals(menuText)) {        // test if it is self
            int subItemCounter = actualMenu.getMenuComponentCount();
            for (int i = 0; i < subItemCounter; i++) {
                Component mySubMenuComponent = actualMenu.getMenuComponent(i);

                if (mySubMenuComponent instanceof JMenu) {
                    JMenu menu = (JMenu) mySubMenuComponent;
                    recursionMenu = findParentMenu(menu, menuText);

                    if (recursionMenu != null) {
                        actualMenu = recursionMenu;
                        break;
                    }
                }
            }

            if (recursionMenu == null) {
                // Without this reset the method would return the searched menu itself instead of
                // null when no descendant matched.
                actualMenu = null;
            }

            return actualMenu;
        } else {          // self - so no recursion
            return actualMenu;
        }
    }



    /**
     * Selects the named menu item.
     *
     * @param menuText  The name of the menu item to select.
     */
    private void selectPopupMenuItem(String menuText)
    {
        // Searches the top level and every submenu for a checkbox with this text, the same way
        // enablePopupMenuItem does.
        MenuElement[] popupElements = getSubElements();

        for (MenuElement popupElement : popupElements) {
            if (popupElement instanceof JMenu) {
                selectPopupMenuItem((JMenu) popupElement, menuText);
            }

            if (popupElement instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) popupElement;

                if (menuItem.getText().equals(menuText)) {
                    // Marking the slot's current content also disables it, so clicking it cannot
                    // send the same key again.
                    menuItem.setSelected(true);
                    menuItem.setEnabled(false);
                    return;
                }
            }
        }
    }


    /**
     * Selects the named menu item.
     *
     * @param actualMenu  The menu in which it is to be searched for the item.
     * @param selectedItemText  The name of the menu item to select.
     */
    private void selectPopupMenuItem(JMenu actualMenu, String selectedItemText)
    {
        // The same search as the top-level variant, applied to one submenu and its nested menus.
        int subItemCounter = actualMenu.getMenuComponentCount();

        for (int i = 0; i < subItemCounter; i++) {
            Component subMenuComponent = actualMenu.getMenuComponent(i);

            if (subMenuComponent instanceof JMenu) {
                JMenu menu = (JMenu) subMenuComponent;
                selectPopupMenuItem(menu, selectedItemText);
            }

            if (subMenuComponent instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) subMenuComponent;

                if (menuItem.getText().equals(selectedItemText)) {
                    menuItem.setSelected(true);
                    menuItem.setEnabled(false);
                    return;
                }
            }
        }
    }


    /** Action Listener classes **/

    private final class MenuItemActionListener implements ActionListener {

        @Override
		public void actionPerformed(ActionEvent evt)
        {
            // The command is a hardware key for a card item, "empty" for the empty item, or
            // "active" or "empty" from the Available toggle. The parent has to tell these apart.
            String ac = evt.getActionCommand();
            _slotPopupToParentAccess.externalEvent_slotPopupMenuCardSelection(ac);
        }
    }


    /** Special Listener for Cut, Copy, Paste **/
    public final class MenuItemActionListenerCutCopyPaste implements ActionListener {

        @Override
		public void actionPerformed(ActionEvent evt)
        {
            MainTreeMouse.ACTION actionCommandInt;
            // The event source must be a ControlSubCategory, or this cast throws
            // ClassCastException. Its action type is what gets forwarded.
            ControlSubCategory src = ((ControlSubCategory) evt.getSource());
            actionCommandInt = src.getType();
            _slotPopupToParentAccess.externalEvent_slotPopupMenuCutCopyPasteSelection(actionCommandInt);
        }
    }


    private final class MenuItemActionListenerDelete implements ActionListener {

        @Override
		public void actionPerformed(ActionEvent evt)
        {
            // The command comes from the delete item built in buildDeleteMenu.
            String ac = evt.getActionCommand();
            _slotPopupToParentAccess.externalEvent_slotPopupMenuDelete(ac);
        }

    }
}

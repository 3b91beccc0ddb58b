/*
 * Builds the context menu for the selected tree node. create empties the popup, creates the title
 * and sets it to the selected node's text, then hands the popup to the hardware handler, which
 * fills it through the add methods. Each item and menu gets its own PopupMenuActionListener, so a
 * click reports that item's type and subtype together with the node ID selected when it is
 * clicked.
 */
package de.calsatix.adminhd.gui.frame.main.tree.popupmenu;

import de.calsatix.adminhd.gui.PopupMenuBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.hw.ID;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class TreePopupMenu extends PopupMenuBase {
    private final MainTreeHandler _treeHandler;

    public TreePopupMenu(MainPanel mainPanel, MainTreeHandler treeHandler) {
        super(mainPanel);
        _treeHandler = treeHandler;
    }

    public MenuItem addMenuItem(String itemText, int category, String subCategory) {
        return addMenuItem(itemText, category, subCategory, null);
    }

    public MenuItem addMenuItem(String itemText, int category) {
        // Passes an empty subtype rather than null, and no icon.
        return addMenuItem(itemText, category, "", null);
    }

    public MenuItem addMenuItem(String itemText, int category, String subCategory, Icon icon) {
        MenuItem newItem = new MenuItem(itemText, category, subCategory);
        newItem.addActionListener(new PopupMenuActionListener(_mainPanel, _treeHandler));
        newItem.setIcon(icon);
        add(newItem);
        return newItem;
    }

    public MenuItem addSubMenuItem(JMenu parentMenu, String itemText, int category, String subCategory, Icon icon) {
        MenuItem newItem = new MenuItem(itemText, category, subCategory);
        newItem.addActionListener(new PopupMenuActionListener(_mainPanel, _treeHandler));
        newItem.setIcon(icon);
        parentMenu.add(newItem);
        // Removing and re-adding the submenu moves it to the end of the popup, or appends it on
        // first use, so it stays after the entries added so far.
        remove(parentMenu);
        add(parentMenu);
        return newItem;
    }

    /**
     * With a null parentMenu the new menu is attached nowhere and the caller must add it.
     */
    public final JMenu addMenu(JPopupMenu parentMenu, Icon icon, String text) {
        JMenu menu = new JMenu(text);
        addButton(parentMenu, menu, icon, text);
        return menu;
    }

    private void addButton(JPopupMenu parentMenu, JMenu menu, Icon icon, String text) {
        if (icon != null) {
            menu.setIcon(icon);
        }
        menu.setActionCommand(text);
        menu.addActionListener(new PopupMenuActionListener(_mainPanel, _treeHandler));
        if (parentMenu != null) {
            parentMenu.add(menu);
        }
    }

    public void create(ID hwID) {
        // Clears the previous node's entries before the title is created and filled.
        removeAll();
        createTitle();
        CustomTreeNode selectedNode = _treeHandler.getSelectedNode();
        getTitle().setText(selectedNode.getText());
        _mainPanel.getRoot().getHWHandler().createPopupMenu(this, hwID);
    }
}

package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.view.PopupMenuBase;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * TreePopupMenu
 */
class TreePopupMenu extends PopupMenuBase {
    /**
     * The menu and every item listener share this handler, which both fills the menu and handles
     * the clicks.
     */
    private final TreeHandlerBase _treeHandlerBase;

    /**
     * Konstruktor
     *
     * @param treeHandlerBase Baumbasis
     */
    public TreePopupMenu(TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    /**
     * addMenuItem()
     *
     * @param itemText
     * @param actionCommand
     * @param icon
     * @param ks
     */
    public JMenuItem addMenuItem(String itemText, String actionCommand, Icon icon, KeyStroke ks) {
        // ...erzeugen
        JMenuItem newItem = new JMenuItem(itemText, icon);

        // ...Listener entsprechend der Form registrieren
        newItem.addActionListener(new TreePopupMenuActionListener(_treeHandlerBase));

        // ...ein Stück weit den Menüpunkt beschreiben, damit es eindeutig ist
        newItem.setActionCommand(actionCommand);

        // Shortcuts/Mnemonic setzen?
        if (ks != null) {
            // Accelerator and mnemonic are taken from the same key code. Items without a key
            // stroke get neither.
            newItem.setAccelerator(ks);

            // Shortcut sind die Mnemonics (unterstrichener Buchstabe bei Unique-Remark)
            newItem.setMnemonic(ks.getKeyCode());
        }

        // ...hinzufügen
        add(newItem);

        // Neues Toolbar-/Menüitem zurückgeben
        return newItem;
    }

    /**
     * Menü erzeugen
     */
    public void create() {
        // Menüausfaltung löschen
        removeAll();

        // ...evtl. neu erzeugen
        createPopupMenu();
    }

    /**
     * createPopupMenu() Erzeugt das Popup-Menü
     */
    private void createPopupMenu() {
        // Überschrift...
        createTitle();

        // Im Baumobjekt Feineinstellungen vornehmen lassen
        _treeHandlerBase.createPopupMenu(this);
    }
}

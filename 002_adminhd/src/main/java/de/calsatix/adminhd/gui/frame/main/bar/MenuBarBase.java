package de.calsatix.adminhd.gui.frame.main.bar;

import com.jgoodies.looks.HeaderStyle;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * Übergeordnete Bar-Klasse für die Menüleisten der Applikation.
 */
public class MenuBarBase extends BarHandlerBase {

    /**
     * Every icon passed to addButton is loaded from this directory, so all menu images of one bar
     * must sit together under it.
     */
    private final String _graphicsDir;
    /**
     * Top-level menus are added straight to this bar. Submenus and items are reached through
     * findItem in the base class.
     */
    private final JMenuBar _menuBar;
    /**
     * This single listener is attached to every item this bar creates. It tells items apart only
     * by their action command, which is the item text.
     */
    private final ActionListener _actionListener;

    /**
     * Erzeugt und initialisiert die Menusbar.
     * 
     * @param actionListener
     *            Event-Listener der für die Action-Events der Menuleiste
     *            ausgelöst werden.
     * @param graphicsDir
     *            Verzeichnis wo die Grafiken für die Menuleisten gespeichert
     *            sind.
     */
    public MenuBarBase(ActionListener actionListener, String graphicsDir) {
        _actionListener = actionListener;
        _graphicsDir = graphicsDir;

        _menuBar = new JMenuBar();

        // Asks the JGoodies Looks theme to draw the bar with its header style. Other
        // look-and-feels ignore this client property.
        _menuBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
    }

    /**
     * Fügt einen Menupunkt an der Stelle "parentMenu" hinzu. Ein Shortcut
     * wird nur gesetzt, wenn keycode und modifier ungleich 0 sind.
     * 
     * @param parentMenu
     *            Unter-Menu von dem der Menupunkt ein Menu-Eintrag sein soll.
     *            Ist dieser Eintrag auf null gesetzt wird eine Top-Level-Menu
     *            angelegt.
     * @param filename
     *            Dateinamen des Iconsymbols im img-Verzeichnis des Hauptfensters
     *            (ohne Dateiendung).
     * @param text
     *            Text des Menupunktes.
     * @param mnemonic
     *            Mnemotechnischer Menushortcut (key-events=0-9,a-z,A-Z). Zum
     *            Aktivieren des MenuItems über ALT-Shortcut-Kombination.
     * @param keycode
     *            Shortcutkey (containing the keycode defined in the java.awt.event.KeyEvent)
     * @param modifier
     *            Shortcutmodifier (contains modifiers such as shift, or control)
     */
    public final AbstractButton addMenu(final String parentMenu, String filename, final String text,
            int mnemonic, int keycode, int modifier) {
        // Menupunkt erzeugen
        JMenu menu = new JMenu(text);

        // Button anlegen
        addButton(parentMenu, menu, filename, text, mnemonic, keycode, modifier);

        // The menu is returned so callers can add to it directly. Later entries can also reach it
        // by passing its text as parentMenu.
        return menu;
    }

    /**
     * Fügt einen Menupunkt an der Stelle "parentMenu" hinzu. Ein Shortcut
     * wird nur gesetzt, wenn keycode und modifier ungleich 0 sind.
     * 
     * @param parentMenu
     *            Unter-Menu von dem der Menupunkt ein Menu-Eintrag sein soll.
     *            Ist dieser Eintrag auf null gesetzt wird eine Top-Level-Menu
     *            angelegt.
     * @param filename
     *            Dateinamen des Iconsymbols im img-Verzeichnis des Hauptfensters
     *            (ohne Dateiendung).
     * @param text
     *            Text des Menupunktes.
     * @param mnemonic
     *            Mnemotechnischer Menushortcut (key-events=0-9,a-z,A-Z). Zum
     *            Aktivieren des MenuItems über ALT-Shortcut-Kombination.
     * @param keycode
     *            Shortcutkey (containing the keycode defined in the java.awt.event.KeyEvent)
     * @param modifier
     *            Shortcutmodifier (contains modifiers such as shift, or control)
     */
    public final AbstractButton addMenuItem(final String parentMenu, String filename,
            final String text, int mnemonic, int keycode, int modifier) {

        // Menupunkt erzeugen
        JMenuItem menuItem = new JMenuItem(text);

        // Button anlegen
        addButton(parentMenu, menuItem, filename, text, mnemonic, keycode, modifier);

        // Returned as AbstractButton so callers can toggle visibility or enabled state without
        // casting.
        return menuItem;
    }

    /**
     * Fügt einen Menupunkt an der Stelle "parentMenu" hinzu. Ein Shortcut
     * wird nur gesetzt, wenn keycode und modifier ungleich 0 sind.
     * 
     * @param parentMenu
     *            Unter-Menu von dem der Menupunkt ein Menu-Eintrag sein soll.
     *            Ist dieser Eintrag auf null gesetzt wird eine Top-Level-Menu
     *            angelegt.
     * @param filename
     *            Dateinamen des Iconsymbols im img-Verzeichnis des Hauptfensters
     *            (ohne Dateiendung).
     * @param text
     *            Text des Menupunktes.
     * @param mnemonic
     *            Mnemotechnischer Menushortcut (key-events=0-9,a-z,A-Z). Zum
     *            Aktivieren des MenuItems über ALT-Shortcut-Kombination.
     * @param keycode
     *            Shortcutkey (containing the keycode defined in the java.awt.event.KeyEvent)
     * @param modifier
     *            Shortcutmodifier (contains modifiers such as shift, or control)
     */
    public final AbstractButton addCheckBoxItem(final String parentMenu, String filename,
            final String text, int mnemonic, int keycode, int modifier) {
        // Menupunkt erzeugen
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(text);

        // Button anlegen
        addButton(parentMenu, menuItem, filename, text, mnemonic, keycode, modifier);

        // Am Anfang auf "nicht-selektiert" setzen
        menuItem.setSelected(false);

        // The state starts unselected whatever the constructor default is. Callers set the real
        // state once the window it mirrors is known.
        return menuItem;
    }

    /**
     * Fügt einen Menupunkt an der Stelle "parentMenu" hinzu. Ein Shortcut
     * wird nur gesetzt, wenn keycode und modifier ungleich 0 sind.
     * 
     * @param parentMenu
     *            Unter-Menu von dem der Menupunkt ein Menu-Eintrag sein soll.
     *            Ist dieser Eintrag auf null gesetzt wird eine Top-Level-Menu
     *            angelegt.
     * @param filename
     *            Dateinamen des Iconsymbols im img-Verzeichnis des Hauptfensters
     *            (ohne Dateiendung).
     * @param text
     *            Text des Menupunktes.
     * @param mnemonic
     *            Mnemotechnischer Menushortcut (key-events=0-9,a-z,A-Z). Zum
     *            Aktivieren des MenuItems über ALT-Shortcut-Kombination.
     * @param keycode
     *            Shortcutkey (containing the keycode defined in the java.awt.event.KeyEvent)
     * @param modifier
     *            Shortcutmodifier (contains modifiers such as shift, or control)
     */
    public final AbstractButton addRadioButtonItem(final String parentMenu, String filename,
            final String text, int mnemonic, int keycode, int modifier) {
        // Menupunkt erzeugen
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(text);

        // Button anlegen
        addButton(parentMenu, menuItem, filename, text, mnemonic, keycode, modifier);

        // Am Anfang auf "nicht-selektiert" setzen
        menuItem.setSelected(false);

        // No ButtonGroup is set here, so radio items added this way do not exclude each other on
        // their own.
        return menuItem;
    }

    /**
     * Fügt einen Menupunkt an der Stelle "parentMenu" hinzu. Ein Shortcut
     * wird nur gesetzt, wenn keycode und modifier ungleich 0 sind.
     * 
     * @param parentMenu
     *            Unter-Menu von dem der Menupunkt ein Menu-Eintrag sein soll.
     *            Ist dieser Eintrag auf null gesetzt wird eine Top-Level-Menu
     *            angelegt.
     * @param menuItem
     *            Menuitem-Instance für die Button-Einträge.
     * @param filename
     *            Dateinamen des Iconsymbols im img-Verzeichnis des Hauptfensters
     *            (ohne Dateiendung).
     * @param text
     *            Text des Menupunktes.
     * @param mnemonic
     *            Mnemotechnischer Menushortcut (key-events=0-9,a-z,A-Z). Zum
     *            Aktivieren des MenuItems über ALT-Shortcut-Kombination.
     * @param keycode
     *            Shortcutkey (containing the keycode defined in the java.awt.event.KeyEvent)
     * @param modifier
     *            Shortcutmodifier (contains modifiers such as shift, or control)
     */
    private void addButton(final String parentMenu, JMenuItem menuItem, String filename,
            final String text, int mnemonic, int keycode, int modifier) {
        // With a null filename the item gets no icon at all. The recent-file placeholders rely on
        // this.
        if (filename != null) {
            menuItem.setIcon(LittleHelpers.getIconFromJar(menuItem, _graphicsDir, filename));
        }

        // Shortcut zuweisen
        if (keycode != 0 && modifier != 0) {
            // Both keycode and modifier must be nonzero. A key with a 0 modifier, as in "Save as"
            // with VK_A, 0, 0, gets a mnemonic but no accelerator.
            KeyStroke ks = KeyStroke.getKeyStroke(keycode, modifier);
            menuItem.setAccelerator(ks);
        }

        // Shortcut über ALT
        menuItem.setMnemonic(mnemonic);

        // Der Text des MenuItems dient als Action-Command beim Anklicken
        menuItem.setActionCommand(text);
        // The text was set as action command on the line above, so two items with equal text fire
        // the same command. This is why several text constants differ only by trailing spaces.
        menuItem.addActionListener(_actionListener);

        // A parent must already exist before its children are added, and its text must name a
        // JMenu. Passing the text of a plain item fails with a ClassCastException on the cast.
        if (parentMenu == null) {
            // TopLevelMenu aufbauen.
            _menuBar.add(menuItem);
        } else {
            // SubMenu aufbauen
            ((JMenu) super.findItem(parentMenu)).add(menuItem);
        }

        // Registering the item is what lets findItem locate it later by its text, so this step
        // must stay last.
        super.addBarItem(menuItem);
    }

    /**
     * Setzt einen Menubutton auf enabled/disabled.
     * 
     * @param menu
     *            Übergeordnetes Hauptmenu.
     * @param buttonText
     *            Titel des Menubuttons.
     * @param state
     *            TRUE => enabled, sonst disabled
     */
    public final void setButtonEnabled(final String menu, final String buttonText, final boolean state) {
        // Eintrag mit dem Text "buttonText" im Menu "menu" suchen und "state" setzen
        MenuElement[] menuElements = ((JMenu) super.findItem(menu)).getSubElements();
        // Element 0 of a JMenu's sub-elements is its popup menu. The popup's sub-elements are only
        // the MenuElement children, so separators are skipped and the cast to JMenuItem holds for
        // the items added here.
        MenuElement[] popupMenu = menuElements[0].getSubElements();
        JMenuItem menuItem;
        for (MenuElement element : popupMenu) {
            menuItem = (JMenuItem)element;
            // Only the first item whose text equals buttonText changes. If nothing matches, the
            // call does nothing.
            if (menuItem.getText().equals(buttonText)) {
                menuItem.setEnabled(state);
                break;
            }
        }
    }

    /**
     * Fügt in ein Unter-Menu einen Separator hinzu.
     * 
     * @param parentMenu
     *            Menu-Eintrag in dem ein Separter erzeugt werden soll.
     */
    public final void addSeparator(final String parentMenu) {
        // Menu "parentMenu" suchen und Separator anhängen
        super.findItem(parentMenu).add(new JSeparator());
    }

    /**
     * Exposes the Swing bar itself so the frame can install it. All changes to menus go through
     * this class.
     */
    public final JMenuBar getControl() {
        return _menuBar;
    }
}

/*
 * Builds the application's main menu bar on top of MenuBarBase and reads and writes its
 * recently-opened-files list. The constructor hands the base one listener, built around the
 * MainPanel, plus the image directory. It then hides the bar, creates the menus in a fixed order
 * (File, Edit, Remote, Extras, Window, Help) and shows the bar again. Every entry is placed by
 * naming its parent menu's text, so a parent must be created before any item that names it. The
 * base also makes each item's text its action command, so the text constants below must stay
 * distinct. The File menu holds ten hidden "recent" slots whose text and visibility store the
 * recent-files list.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This class handle the Menubar implementation.
 */
public final class MenuBarHandler extends MenuBarBase {

    // Constants for pictures-directory
    private static final String DIR_IMG_MENUBAR_MAIN = "img/menubar";

    // Constants for menuitems name
    private static final String TEXT_FILE = "File";
    /**
     * The public texts become both each item's label and its action command, since addButton
     * passes the text to setActionCommand; the private top-level texts are only used here to name
     * parent menus.
     */
    public static final String TEXT_FILE_NEW = "New";
    public static final String TEXT_FILE_NEW_NOVA_73 = "Nova73 HD";
    public static final String TEXT_FILE_NEW_MC = "mc\u00B2 console";
    public static final String TEXT_FILE_NEW_DSHS = "Nova73 DSHS";
    public static final String TEXT_FILE_OPEN = "Open";
    /**
     * The text of the submenu that holds the recent-file slots; getRecentFilesMenu finds the
     * submenu by this text, so it must match the label used when the submenu is created.
     */
    public static final String TEXT_FILE_OPEN_RECENT = "Open recent";
    /**
     * Every recent-file slot is created with this same text, so all ten share the action command
     * "open" even after setRecentFiles changes their labels, because JMenuItem.setText leaves an
     * explicitly set action command unchanged.
     */
    public static final String TEXT_FILE_OPEN_RECENT_FILE = "open";
    public static final String TEXT_FILE_CLOSE = "Close";
    public static final String TEXT_FILE_SAVE = "Save";
    public static final String TEXT_FILE_SAVE_AS = "Save as";

    public static final String TEXT_FILE_INFO = "File info";
    public static final String TEXT_FILE_EXPORT = "Export file";
    /**
     * This has no trailing space, which keeps it apart from the upload and download entries of the
     * same name in the Remote menu.
     */
    public static final String TEXT_FILE_EXPORT_TCL = "Core cold start config (config.tcl)";
    public static final String TEXT_FILE_EXPORT_BFE = "BFE controller (config.bfe)";
    public static final String TEXT_FILE_EXPORT_BFE_NEW = "BFE controller new format (config.bfe)";
    public static final String TEXT_FILE_EXPORT_SYSTEM_LIST = "Component list";
    public static final String TEXT_FILE_EXPORT_REMOTE_LOG = "Remote log";
    /**
     * Only added to the File menu when Root.isOSaOSX() is false.
     */
    public static final String TEXT_FILE_EXIT = "Exit";

    /**
     * The "Remote" top-level menu; it is private because outside code only needs the item texts,
     * not the parent name.
     */
    private static final String TEXT_REMOTE = "Remote";
    /**
     * Used as a check-box item, so the command arrives together with a toggled selection state
     * that starts unselected.
     */
    public static final String TEXT_REMOTE_MODE_ONLINE = "Online to remote system";
    public static final String TEXT_REMOTE_RECONNECT = "Reconnect mode";
    public static final String TEXT_REMOTE_DSHS = "DSHS";
    public static final String TEXT_REMOTE_DSHS_SWITCH_2_PRIMARY = "Switch to primary star";
    public static final String TEXT_REMOTE_DSHS_SWITCH_2_SECONDARY = "Switch to secondary star";
    public static final String TEXT_REMOTE_UPLOAD = "Upload all data to remote HD";
    public static final String TEXT_REMOTE_UPLOAD_FTP = "Upload file";
    public static final String TEXT_REMOTE_DOWNLOAD_FTP = "Download file";
    /**
     * Upload names end with one space. For "Core cold start config (config.tcl)" that gives three
     * spellings: the export entry has zero trailing spaces, this upload entry has one, and the
     * download entry has two.
     */
    public static final String TEXT_REMOTE_UPLOAD_FTP_COLDSTART_CONFIG = "Core cold start config (config.tcl) ";
    /**
     * The concatenation adds a second trailing space, making this string one character longer than
     * the upload text above it and two longer than TEXT_FILE_EXPORT_TCL.
     */
    public static final String TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_CONFIG = "Core cold start config (config.tcl) "
            + " ";
    public static final String TEXT_REMOTE_UPLOAD_FTP_COLDSTART_CONSOLE_CONFIG = "Console cold start config (console_config.tcl) ";
    /**
     * Same pattern: one more trailing space than the console upload text, so the two action
     * commands differ.
     */
    public static final String TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_CONSOLE_CONFIG = "Console cold start config (console_config.tcl) "
            + " ";
    public static final String TEXT_REMOTE_UPLOAD_FTP_COLDSTART_GUI_CONFIG = "GUI cold start config (gui_config.tcl) ";
    /**
     * Same pattern for the GUI config: two trailing spaces here against one in the upload text.
     */
    public static final String TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_GUI_CONFIG = "GUI cold start config (gui_config.tcl) "
            + " ";
    public static final String TEXT_REMOTE_DOWNLOAD_FTP_LOG_MESSAGES = "System log messages";
    public static final String TEXT_REMOTE_DOWNLOAD = "Download all data from remote HD";
    /**
     * Added to the Remote menu with neither a shortcut nor a mnemonic.
     */
    public static final String TEXT_REMOTE_SYSTEM_SHUTDOWN = "Reset system (cold send)";

    /**
     * Parent text for the Extras menu; its submenus are named by TEXT_EXTRAS_DATASHEET and
     * TEXT_EXTRAS_SHOW_MAPPING_TABLE.
     */
    private static final String TEXT_EXTRAS = "Extras";
    public static final String TEXT_EXTRAS_DATASHEET = "Datasheet";
    public static final String TEXT_EXTRAS_DATASHEET_COMFORT_EDIT_MODE = "Comfort text edit mode";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE = "Show mapping table";
    /**
     * The sixteen mapping-table texts differ only in their number, and each is added as a plain
     * item under TEXT_EXTRAS_SHOW_MAPPING_TABLE.
     */
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_01 = "Show mapping table 1";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_02 = "Show mapping table 2";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_03 = "Show mapping table 3";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_04 = "Show mapping table 4";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_05 = "Show mapping table 5";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_06 = "Show mapping table 6";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_07 = "Show mapping table 7";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_08 = "Show mapping table 8";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_09 = "Show mapping table 9";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_10 = "Show mapping table 10";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_11 = "Show mapping table 11";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_12 = "Show mapping table 12";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_13 = "Show mapping table 13";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_14 = "Show mapping table 14";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_15 = "Show mapping table 15";
    public static final String TEXT_EXTRAS_SHOW_MAPPING_TABLE_16 = "Show mapping table 16";

    public static final String TEXT_EXTRAS_CONFIG_CHECK = "Check configuration";
    public static final String TEXT_EXTRAS_CONFIG_SEARCH = "Search in configuration...";
    public static final String TEXT_EXTRAS_PREFERENCES = "Preferences";

    /**
     * Parent text for the Window menu, which holds only check-box items.
     */
    private static final String TEXT_WINDOW = "Window";
    public static final String TEXT_WINDOW_BROWSER = "Core browser";
    public static final String TEXT_WINDOW_DATA = "Parameter box";
    public static final String TEXT_WINDOW_GRAPHIC = "Frame editor";
    /**
     * The trailing space keeps this apart from TEXT_FILE_EXPORT_REMOTE_LOG ("Remote log" with no
     * space), so the File export entry and the Window entry send different commands.
     */
    public static final String TEXT_WINDOW_REMOTE_LOG = "Remote log ";
    public static final String TEXT_WINDOW_CONNECT_MANAGER = "Connect manager";
    public static final String TEXT_WINDOW_SIGNAL_LIST_EDITOR = "Signal list editor";
    public static final String TEXT_WINDOW_CONSOLE = "Console frame";

    /**
     * The help menu is labelled "?" and is reached by the H mnemonic.
     */
    private static final String TEXT_HELP = "?";
    public static final String TEXT_HELP_TOPICS = "Help Topics";
    public static final String TEXT_HELP_ABOUT = "About";

    // Name for menuitems picture.
    private static final String FILENAME_IMG_BLANK = "blank";
    /**
     * Icon names are given without a file extension and are resolved inside DIR_IMG_MENUBAR_MAIN
     * by LittleHelpers.getIconFromJar; many items use FILENAME_IMG_BLANK, and top-level menus pass
     * null, which skips the icon.
     */
    private static final String FILENAME_IMG_EDIT_PREFS = "edit_preferences";
    private static final String FILENAME_IMG_REMOTE_ONLINE = "remote_online";
    private static final String FILENAME_IMG_REMOTE_RECONNECT = "remote_reconnect";
    private static final String FILENAME_IMG_REMOTE_DOWNLOAD = "remote_download";
    private static final String FILENAME_IMG_REMOTE_UPLOAD = "remote_upload";
    private static final String FILENAME_IMG_REMOTE_DSHS = "remote_dshs";
    private static final String FILENAME_IMG_EXTRAS_CONFIG_CHECK = "extras_field_checker";
    private static final String FILENAME_IMG_EXTRAS_CONFIG_SEARCH = "extras_config_search";
    private static final String FILENAME_IMG_EXTRAS_DATASHEET_COMFORT_EDIT_MODE = "comfort_edit_mode";

    private static final String FILENAME_IMG_FILE_NEW = "file_new";
    private static final String FILENAME_IMG_FILE_OPEN = "file_open";
    private static final String FILENAME_IMG_FILE_SAVE = "file_save";
    private static final String FILENAME_IMG_FILE_SAVE_AS = "file_save_as";
    private static final String FILENAME_IMG_FILE_INFO = "file_info";
    private static final String FILENAME_IMG_FILE_EXPORT = "file_export";
    private static final String FILENAME_IMG_FILE_CLOSE = "file_close";
    private static final String FILENAME_IMG_FILE_APP_EXIT = "application_exit";

    /**
     * Used by the "Reset system" entry in the Remote menu.
     */
    private static final String FILENAME_IMG_SYSTEM_SHUTDOWN = "system_shutdown";

    /**
     * One icon for each check-box entry in the Window menu.
     */
    private static final String FILENAME_IMG_WINDOW_BROWSER = "window_browser";
    private static final String FILENAME_IMG_WINDOW_DATA = "window_data";
    private static final String FILENAME_IMG_WINDOW_GRAPHIC = "window_graphic";
    private static final String FILENAME_IMG_WINDOW_REMOTE_LOG = "window_remote_log";
    private static final String FILENAME_IMG_WINDOW_CONNECT = "window_connect";
    private static final String FILENAME_IMG_WINDOW_SIGNAL_LIST = "window_signal_list";
    private static final String FILENAME_IMG_WINDOW_CONSOLE = "window_console";

    /**
     * Not passed to any addMenu or addMenuItem call in this class.
     */
    private static final String FILENAME_IMG_HELP_TOPICS = "help_topics";

    /**
     * The platform's menu shortcut modifier from the default Toolkit, read once when the class
     * loads. Shortcuts built with it follow the platform's usual modifier key rather than a fixed
     * Control key.
     */
    private static final int SHORTCUT_KEY_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    /**
     * Konstruktor. Erzeugt und initialisiert die Menusbar.
     * 
     * @param mainPanel MainPanel
     */
    public MenuBarHandler(final MainPanel mainPanel) {
        // One listener instance is created per handler and is attached to every item built
        // afterwards, so all menu commands reach the MainPanel through it.
        super(new ApplicationMainBarsEventActionListener(mainPanel), DIR_IMG_MENUBAR_MAIN);

        // Panel unsichtbar machen damit während beim Hinzufügen keine komischen
        // Nebeneffekte auftreten.
        super.getControl().setVisible(false);

        // Menues anlegen.
        addComponents();

        // Panel sichtbar machen.
        super.getControl().setVisible(true);

    }

    /**
     * Copies recentFiles into the slots in order; slots beyond the array's length keep their old
     * text and visibility. Example: with 3 entries, slots 0 to 2 are updated and slots 3 to 9 are
     * unchanged; with 12 entries, the method returns at i = 10 and the last two are dropped.
     */
    public void setRecentFiles(String[] recentFiles) {
        for (int i = 0; i < recentFiles.length; i++) {
            // Stops before getComponent(i) would run past the popup's last slot, which is index 9
            // for the ten slots created in createMenuFile.
            if (i == this.getRecentFilesMenu().getPopupMenu().getComponentCount()) {
                return;
            }
            ((JMenuItem) this.getRecentFilesMenu().getPopupMenu().getComponent(i)).setText(recentFiles[i]);
            // An empty string marks a free slot, and free slots are hidden rather than removed, so
            // the slot count stays constant.
            if (!recentFiles[i].equals("")) {
                this.getRecentFilesMenu().getPopupMenu().getComponent(i).setVisible(true);
            }
            else {
                this.getRecentFilesMenu().getPopupMenu().getComponent(i).setVisible(false);
            }
        }
    }

    /**
     * Returns one string per slot (ten), and hidden slots come back as "", so the result can be
     * passed straight to setRecentFiles to restore the same state.
     */
    public String[] getRecentFiles() {
        int recentFileNr = this.getRecentFilesMenu().getPopupMenu().getComponentCount();
        String[] recentFiles = new String[recentFileNr];
        for (int i = 0; i < recentFileNr; i++) {
            // Visibility, not text, decides whether a slot is in use, because hidden slots still
            // carry their old label or the initial "open".
            if (this.getRecentFilesMenu().getPopupMenu().getComponent(i).isVisible()) {
                recentFiles[i] = ((JMenuItem) this.getRecentFilesMenu().getPopupMenu()
                        .getComponent(i)).getText();
            }
            else {
                recentFiles[i] = "";
            }
        }
        return recentFiles;
    }

    /**
     * The number of slots, which is the largest number of entries setRecentFiles can show.
     */
    public int getRecentFilesCount() {
        return this.getRecentFilesMenu().getPopupMenu().getComponentCount();
    }

    /**
     * The popup of this submenu contains only the recent-file items, because no separator is ever
     * added under TEXT_FILE_OPEN_RECENT; the index-based access above relies on that.
     */
    private JMenu getRecentFilesMenu() {
        return (JMenu) super.findItem(MenuBarHandler.TEXT_FILE_OPEN_RECENT);
    }

    /**
     * Erzeugt alle Menu's und fügt sie der Menubar hinzu.
     */
    private void addComponents() {
        // File Menu mit seinen Unterpunkten
        createMenuFile();

        // Edit Menu mit seinen Unterpunkten
        createMenuEdit();

        // Remote Menu with submenus.
        createMenuRemote();

        // Extras Menu with submenus.
        createMenuExtras();

        // Window Menu with submenus.
        createMenuWindow();

        // Help Menu with submenus.
        createMenuHelp();
    }

    /**
     * Creates the "edit" window menu
     */
    private void createMenuEdit() {
        // Nothing to do.
    }

    /**
     * Creates the "Help" window menu
     */
    private void createMenuHelp() {
        // MenuItem mit Untermenues.
        super.addMenu(null, null, MenuBarHandler.TEXT_HELP, KeyEvent.VK_H, 0, 0);
        // Buttons anlegen
        super.addMenuItem(TEXT_HELP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_HELP_ABOUT, KeyEvent.VK_A, 0, 0);
    }

    /**
     * Creates the "Extras" window menu
     */
    private void createMenuExtras() {
        // MenuItem mit Untermenues.
        super.addMenu(null, null, MenuBarHandler.TEXT_EXTRAS, KeyEvent.VK_X, 0, 0);

        // The Datasheet submenu is created under Extras first, so the check-box below can name it
        // as its parent.
        super.addMenu(TEXT_EXTRAS, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_EXTRAS_DATASHEET, 0, 0, 0);
        // Starts unselected and has no shortcut or mnemonic, since 0 is passed for all three.
        super.addCheckBoxItem(MenuBarHandler.TEXT_EXTRAS_DATASHEET, MenuBarHandler.FILENAME_IMG_EXTRAS_DATASHEET_COMFORT_EDIT_MODE, MenuBarHandler.TEXT_EXTRAS_DATASHEET_COMFORT_EDIT_MODE, 0, 0, 0);
        // Appended to the Extras menu itself, so it comes after the Datasheet submenu and before
        // the mapping-table submenu.
        addSeparator(TEXT_EXTRAS);
        // Parent for the sixteen mapping-table entries; they appear in the order they are added, 1
        // to 16.
        super.addMenu(TEXT_EXTRAS, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_01, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_02, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_03, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_04, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_05, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_06, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_07, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_08, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_09, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_10, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_11, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_12, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_13, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_14, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_15, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE, MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_EXTRAS_SHOW_MAPPING_TABLE_16, 0, 0, 0);
        
        // K is used both as the mnemonic and with SHORTCUT_KEY_MASK as the accelerator, which is
        // set because both keycode and modifier are non-zero.
        super.addMenuItem(TEXT_EXTRAS, MenuBarHandler.FILENAME_IMG_EXTRAS_CONFIG_CHECK,
                MenuBarHandler.TEXT_EXTRAS_CONFIG_CHECK, KeyEvent.VK_K, KeyEvent.VK_K, MenuBarHandler.SHORTCUT_KEY_MASK);
        addSeparator(TEXT_EXTRAS);
        // Uses the shortcut mask plus P; the Window menu's Parameter box uses shortcut plus Shift
        // plus P, so the two accelerators do not clash.
        super.addMenuItem(TEXT_EXTRAS, MenuBarHandler.FILENAME_IMG_EDIT_PREFS,
                MenuBarHandler.TEXT_EXTRAS_PREFERENCES, KeyEvent.VK_P, KeyEvent.VK_P, MenuBarHandler.SHORTCUT_KEY_MASK);

    }

    /**
     * Creates the "Remote" window menu
     */
    private void createMenuRemote() {
        // MenuItem mit Untermenues.
        super.addMenu(null, null, MenuBarHandler.TEXT_REMOTE, KeyEvent.VK_R, 0, 0);

        // Both Remote check-boxes start unselected and have no accelerator.
        super.addCheckBoxItem(TEXT_REMOTE, MenuBarHandler.FILENAME_IMG_REMOTE_ONLINE,
                MenuBarHandler.TEXT_REMOTE_MODE_ONLINE, 0, 0, 0);
        super.addCheckBoxItem(TEXT_REMOTE, MenuBarHandler.FILENAME_IMG_REMOTE_RECONNECT,
                MenuBarHandler.TEXT_REMOTE_RECONNECT, 0, 0, 0);
        addSeparator(TEXT_REMOTE);

        // The DSHS submenu needs its own image name here, while its two switch items use the blank
        // icon.
        super.addMenu(TEXT_REMOTE, FILENAME_IMG_REMOTE_DSHS, MenuBarHandler.TEXT_REMOTE_DSHS, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_REMOTE_DSHS, FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DSHS_SWITCH_2_PRIMARY, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_REMOTE_DSHS, FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DSHS_SWITCH_2_SECONDARY, 0, 0, 0);
        addSeparator(TEXT_REMOTE);

        // The shortcut mask plus U triggers the full upload without opening the menu.
        super.addMenuItem(TEXT_REMOTE, FILENAME_IMG_REMOTE_UPLOAD,
                MenuBarHandler.TEXT_REMOTE_UPLOAD, KeyEvent.VK_U, KeyEvent.VK_U, SHORTCUT_KEY_MASK);

        // This submenu must exist before the three upload entries that name TEXT_REMOTE_UPLOAD_FTP
        // as their parent.
        super.addMenu(TEXT_REMOTE, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_UPLOAD_FTP, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_UPLOAD_FTP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_UPLOAD_FTP_COLDSTART_CONFIG, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_UPLOAD_FTP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_UPLOAD_FTP_COLDSTART_CONSOLE_CONFIG, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_UPLOAD_FTP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_UPLOAD_FTP_COLDSTART_GUI_CONFIG, 0, 0, 0);

        addSeparator(TEXT_REMOTE);
        // The shortcut mask plus D; D is also the mnemonic.
        super.addMenuItem(TEXT_REMOTE, MenuBarHandler.FILENAME_IMG_REMOTE_DOWNLOAD,
                MenuBarHandler.TEXT_REMOTE_DOWNLOAD, KeyEvent.VK_D, KeyEvent.VK_D, SHORTCUT_KEY_MASK);

        // Die Download-Namen der Cold-Start-Configs enden mit einem Space
        // mehr als die Upload-Namen, damit sich die Action-Commands der
        // beiden Menüs unterscheiden.
        super.addMenu(MenuBarHandler.TEXT_REMOTE, FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DOWNLOAD_FTP, 0, 0, 0);
        // The download submenu lists the core config, then the system log messages, then the
        // console and GUI configs, which is a different order from the upload submenu.
        super.addMenuItem(TEXT_REMOTE_DOWNLOAD_FTP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_CONFIG, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_REMOTE_DOWNLOAD_FTP,
                MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DOWNLOAD_FTP_LOG_MESSAGES, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_DOWNLOAD_FTP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_CONSOLE_CONFIG, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_DOWNLOAD_FTP, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_GUI_CONFIG, 0, 0, 0);

        addSeparator(TEXT_REMOTE);
        // A separator comes first, so this entry sits apart at the bottom of the Remote menu.
        super.addMenuItem(TEXT_REMOTE, MenuBarHandler.FILENAME_IMG_SYSTEM_SHUTDOWN,
                MenuBarHandler.TEXT_REMOTE_SYSTEM_SHUTDOWN, 0, 0, 0);
    }

    /**
     * Creates the "File" window menu
     */
    private void createMenuFile() {
        // MenuItem mit Untermenüs
        super.addMenu(null, null, MenuBarHandler.TEXT_FILE, KeyEvent.VK_F, 0, 0);

        // SubMenu File New.
        super.addMenu(TEXT_FILE, FILENAME_IMG_FILE_NEW, MenuBarHandler.TEXT_FILE_NEW, 0, 0, 0);
        // The New submenu lists "mc² console", "Nova73 HD" and "Nova73 DSHS", in the order they
        // are added.
        super.addMenuItem(TEXT_FILE_NEW, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_NEW_MC, 0, 0, 0);
        super.addMenuItem(TEXT_FILE_NEW, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_NEW_NOVA_73, 0, 0, 0);
        super.addMenuItem(TEXT_FILE_NEW, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_NEW_DSHS, 0, 0, 0);

        // Separates the New submenu from the Open entries.
        addSeparator(TEXT_FILE);

        // File Open Einträge
        super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_OPEN, MenuBarHandler.TEXT_FILE_OPEN,
                KeyEvent.VK_O, KeyEvent.VK_O, SHORTCUT_KEY_MASK);

        // Contains all recently used modules for fast access.
        super.addMenu(MenuBarHandler.TEXT_FILE, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_OPEN_RECENT, 0, 0, 0);
        // Max. Anzahl der Einträge die verwaltet werden können.
        for (int i = 0; i < 10; i++) {
            // Nicht sichtbar schalten, da zu diesem Zeitpunkt noch keine
            // Einträge vorhanden sind.
            final Component hiddenItem = super.addMenuItem(MenuBarHandler.TEXT_FILE_OPEN_RECENT,
                    null, MenuBarHandler.TEXT_FILE_OPEN_RECENT_FILE, 0, 0, 0);
            // Each of the ten slots is hidden as soon as it is created; setRecentFiles later fills
            // and shows them, and getRecentFilesCount reports 10.
            hiddenItem.setVisible(false);
        }

        addSeparator(TEXT_FILE);
        // Close has neither a mnemonic nor an accelerator.
        super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_CLOSE, MenuBarHandler.TEXT_FILE_CLOSE, 0, 0, 0);
        addSeparator(TEXT_FILE);
        super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_INFO,
                MenuBarHandler.TEXT_FILE_INFO, 0, 0, 0);
        addSeparator(TEXT_FILE);
        // Save gets the shortcut mask plus S and the mnemonic S.
        super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_SAVE, MenuBarHandler.TEXT_FILE_SAVE,
                KeyEvent.VK_S, KeyEvent.VK_S, SHORTCUT_KEY_MASK);
        // Save as gets the mnemonic A but no accelerator, because keycode and modifier are both 0.
        super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_SAVE_AS, MenuBarHandler.TEXT_FILE_SAVE_AS,
                KeyEvent.VK_A, 0, 0);

        addSeparator(TEXT_FILE);

        // The Export submenu holds five entries: the core config, the component list, two BFE
        // formats and the remote log.
        super.addMenu(TEXT_FILE, FILENAME_IMG_FILE_EXPORT, MenuBarHandler.TEXT_FILE_EXPORT, 0, 0, 0);
        
        super.addMenuItem(MenuBarHandler.TEXT_FILE_EXPORT, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_EXPORT_TCL, 0, 0, 0);
        
        super.addMenuItem(MenuBarHandler.TEXT_FILE_EXPORT,
                MenuBarHandler.FILENAME_IMG_BLANK, MenuBarHandler.TEXT_FILE_EXPORT_SYSTEM_LIST, 0,
                0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_FILE_EXPORT, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_EXPORT_BFE, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_FILE_EXPORT, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_EXPORT_BFE_NEW, 0, 0, 0);
        super.addMenuItem(MenuBarHandler.TEXT_FILE_EXPORT, MenuBarHandler.FILENAME_IMG_BLANK,
                MenuBarHandler.TEXT_FILE_EXPORT_REMOTE_LOG, 0, 0, 0);

        // Nicht unter Mac OS X.
        if (!Root.isOSaOSX()) {
            // The separator is inside the check, so on Mac OS X the File menu ends with the Export
            // submenu and no trailing separator.
            addSeparator(TEXT_FILE);
            // The accelerator is always Alt+F4 through the fixed ALT_MASK, not SHORTCUT_KEY_MASK,
            // and X is the mnemonic.
            super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_APP_EXIT,
                    MenuBarHandler.TEXT_FILE_EXIT, KeyEvent.VK_X, KeyEvent.VK_F4, KeyEvent.ALT_MASK);
        }
    }
    
    /**
     * Creates the "Window" window menu
     */
    private void createMenuWindow() {
        // MenuItem mit Untermenues.
        super.addMenu(null, null, MenuBarHandler.TEXT_WINDOW, KeyEvent.VK_W, 0, 0);

        // Buttons anlegen
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_BROWSER,
                MenuBarHandler.TEXT_WINDOW_BROWSER, KeyEvent.VK_B, KeyEvent.VK_B, SHORTCUT_KEY_MASK
                        + KeyEvent.SHIFT_MASK);
        // Each Window entry is a check-box that starts unselected. Its accelerator is the shortcut
        // mask plus Shift plus a letter, and adding the two distinct mask bits gives the same
        // value as OR-ing them.
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_DATA,
                MenuBarHandler.TEXT_WINDOW_DATA, KeyEvent.VK_P, KeyEvent.VK_P, SHORTCUT_KEY_MASK
                        + KeyEvent.SHIFT_MASK);
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_GRAPHIC,
                MenuBarHandler.TEXT_WINDOW_GRAPHIC, KeyEvent.VK_F, KeyEvent.VK_F,
                SHORTCUT_KEY_MASK + KeyEvent.SHIFT_MASK);
        // The letter O is used here; the File menu's Open uses the shortcut mask plus O without
        // Shift, so the two do not collide.
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_CONSOLE,
                MenuBarHandler.TEXT_WINDOW_CONSOLE, KeyEvent.VK_O, KeyEvent.VK_O, SHORTCUT_KEY_MASK
                + KeyEvent.SHIFT_MASK);
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_SIGNAL_LIST,
                MenuBarHandler.TEXT_WINDOW_SIGNAL_LIST_EDITOR, KeyEvent.VK_S, KeyEvent.VK_S, SHORTCUT_KEY_MASK
                        + KeyEvent.SHIFT_MASK);
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_CONNECT,
                MenuBarHandler.TEXT_WINDOW_CONNECT_MANAGER, KeyEvent.VK_C, KeyEvent.VK_C, SHORTCUT_KEY_MASK
                        + KeyEvent.SHIFT_MASK);
        // The last Window entry; its text ends with a space, which keeps it apart from the export
        // entry named "Remote log".
        super.addCheckBoxItem(MenuBarHandler.TEXT_WINDOW, FILENAME_IMG_WINDOW_REMOTE_LOG,
                MenuBarHandler.TEXT_WINDOW_REMOTE_LOG, KeyEvent.VK_L, KeyEvent.VK_L, SHORTCUT_KEY_MASK
                        + KeyEvent.SHIFT_MASK);
    }

}

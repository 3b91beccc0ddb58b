/*
 * Builds the application's main menu bar on top of MenuBarBase, with File, Remote, Extras and
 * Window menus, plus Info when Root.isOSaOSX() is false. The constructor builds them in that
 * order, so they appear on the bar from left to right. Each entry is created by passing a parent
 * label, an icon file name, a label, a mnemonic and an accelerator to the base class. Nested
 * entries name their parent by the label it was created with. Under Open recent the File menu
 * holds ten hidden placeholder items, which setRecentFiles and getRecentFiles use as a fixed-size
 * list of recent paths.
 */
package de.calsatix.adminhd.view.frame.main.bar;

import de.calsatix.adminhd.common.Root;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class MenuBarHandler extends MenuBarBase {
    /**
     * Graphics directory passed to the base class; every image file name below is combined with it
     * when icons are loaded.
     */
    private static final String DIR_IMG_MENUBAR_MAIN            = "img/menubar";
    
    //<editor-fold defaultstate="collapsed" desc="File">
    private static final String  TEXT_FILE                      = "File";
    /**
     * Labels also serve as the items' action commands, because addButton sets each action command
     * to the label, so the public constants can be compared with the command of an incoming event.
     */
    public static final String  TEXT_FILE_NEW                   = "New";
    private static final String TEXT_FILE_NEW_MATRIX            = "Matrix";
    public static final String TEXT_FILE_NEW_NOVA_37            = "Nova37 (48kHz)";
    public static final String TEXT_FILE_NEW_NOVA_37_96KHZ      = "Nova37 (96kHz)";
    public static final String TEXT_FILE_NEW_NOVA_73            = "Nova73 HD";
    private static final String TEXT_FILE_NEW_CONSOLE           = "Mixing Console";
    public static final String TEXT_FILE_NEW_MC                 = "mc²";
    public static final String TEXT_FILE_NEW_MC_36              = "mc²36 (48kHz)";
    public static final String TEXT_FILE_NEW_MC_36_96KHZ        = "mc²36 (96kHz)";
    public static final String  TEXT_FILE_OPEN                  = "Open";
    public static final String  TEXT_FILE_OPEN_RECENT           = "Open recent";
    /**
     * Label and action command of every placeholder under Open recent; setRecentFiles later
     * replaces the label, but all ten items keep this action command.
     */
    public static final String  TEXT_FILE_OPEN_RECENT_FILE      = "_open";
    public static final String  TEXT_FILE_CLOSE                 = "Close";
    public static final String  TEXT_FILE_SAVE                  = "Save";
    public static final String  TEXT_FILE_SAVE_AS               = "Save as";
    public static final String  TEXT_FILE_INFO                  = "File info";
    public static final String  TEXT_FILE_EXPORT                = "Export file";
    public static final String   TEXT_FILE_EXPORT_CONFIG        = "Core cold start config (config.tcl)";
    public static final String   TEXT_FILE_EXPORT_BFE           = "BFE controller (config.bfe)";
    public static final String   TEXT_FILE_EXPORT_BFE_NEW       = "BFE controller new format (config.bfe)";
    public static final String   TEXT_FILE_EXPORT_SYSTEM_LIST   = "Component list";
    public static final String   TEXT_FILE_EXPORT_REMOTE_LOG    = "Remote log ";
    public static final String  TEXT_FILE_EXIT                  = "Exit";
    //</editor-fold>
        
    //<editor-fold defaultstate="collapsed" desc="Remote">
    private static final String  TEXT_REMOTE                    = "Remote";
    public static final String   TEXT_REMOTE_MODE_ONLINE                = "Online to remote host";
    public static final String   TEXT_REMOTE_RECONNECT                  = "Reconnect mode";
    public static final String   TEXT_REMOTE_UPLOAD                     = "Upload all data to remote HD";
    public static final String   TEXT_REMOTE_UPLOAD_FTP                 = "Upload file";
    /**
     * The one trailing space here, and the two on the download variants, keep these labels
     * distinct from the export label of the same wording, so each item gets its own action
     * command.
     */
    public static final String    TEXT_REMOTE_UPLOAD_FTP_COLDSTART_CONFIG     = "Core cold start config (config.tcl) ";
    public static final String    TEXT_REMOTE_UPLOAD_FTP_COLDSTART_GUI_CONFIG = "GUI cold start config (gui_config.tcl) ";
    public static final String   TEXT_REMOTE_DOWNLOAD_FTP           = "Download file";
    public static final String    TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_CONFIG     = "Core cold start config (config.tcl)  ";
    public static final String    TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_GUI_CONFIG = "GUI cold start config (gui_config.tcl)  ";
    public static final String   TEXT_REMOTE_DOWNLOAD_FTP_LOG_MESSAGES      = "System log messages";
    public static final String   TEXT_REMOTE_DOWNLOAD                   = "Download all data from remote HD";
    public static final String   TEXT_REMOTE_SYSTEM_SHUTDOWN            = "Reset system (cold send)";
    //</editor-fold>
        
    //<editor-fold defaultstate="collapsed" desc="Extras">
    private static final String  TEXT_EXTRAS                    = "Extras";
    public static final String    TEXT_EXTRAS_LOCK_CONFIG              = "Lock config";
    private static final String   TEXT_EXTRAS_PARAMETER_BOX            = "Parameter Box";
    public static final String    TEXT_EXTRAS_PARAMETER_BOX_COMFORT_EDIT_MODE = "Comfort text edit mode";
    public static final String    TEXT_EXTRAS_PARAMETER_BOX_STEREO_EDIT_MODE = "Stereo text edit mode";
    public static final String   TEXT_EXTRAS_PARAMETER_BOX_LABEL_COPY_SIGNAL_NAME = "Replace all signal labels with default name";
    public static final String    TEXT_EXTRAS_PARAMETER_BOX_REPLACE_HLSD_CLASS_INDEX = "Replace all default HLSD classes with new Network Index";
    public static final String   TEXT_EXTRAS_SHOW_MAPPING_TABLE                        = "Show mapping table";
    /**
     * Sixteen numbered entries, added in this order under Show mapping table by createMenuExtras.
     */
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_01                    = "Show mapping table 1";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_02                    = "Show mapping table 2";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_03                    = "Show mapping table 3"; 
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_04                    = "Show mapping table 4"; 
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_05                    = "Show mapping table 5"; 
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_06                    = "Show mapping table 6";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_07                    = "Show mapping table 7"; 
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_08                    = "Show mapping table 8"; 
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_09                    = "Show mapping table 9";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_10                    = "Show mapping table 10";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_11                    = "Show mapping table 11";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_12                    = "Show mapping table 12";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_13                    = "Show mapping table 13";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_14                    = "Show mapping table 14";
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_15                    = "Show mapping table 15";  
    public static final String    TEXT_EXTRAS_SHOW_MAPPING_TABLE_16                    = "Show mapping table 16"; 
    public static final String   TEXT_EXTRAS_CONFIG_CHECK               = "Check configuration";
    public static final String   TEXT_EXTRAS_PREFERENCES                = "Preferences";
    //</editor-fold>
        
    //<editor-fold defaultstate="collapsed" desc="Window">
    private static final String  TEXT_WINDOW                    = "Window";
    public static final String   TEXT_WINDOW_CORE_BROWSER           = "Core browser";
    public static final String    TEXT_WINDOW_PARAMETR_BOX          = "Parameter Box";
    public static final String     TEXT_WINDOW_GRAPHIC                 = "Hardware Panel";
    public static final String     TEXT_WINDOW_REMOTE_LOG              = "Remote log";
    public static final String     TEXT_WINDOW_SIGNAL_LIST_EDITOR      = "Signal-List-Editor";
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Info">
    private static final String  TEXT_INFO                      = "Info";
    public static final String   TEXT_INFO_ABOUT                      = "About";
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Image filenames">
    private static final String FILENAME_IMG_BLANK                      = "blank";
    private static final String FILENAME_IMG_EDIT_PREFS                 = "edit_preferences";
    private static final String FILENAME_IMG_REMOTE_ONLINE              = "remote_online";
    private static final String FILENAME_IMG_REMOTE_RECONNECT           = "remote_reconnect";
    private static final String FILENAME_IMG_REMOTE_DOWNLOAD            = "remote_download";
    private static final String FILENAME_IMG_REMOTE_UPLOAD              = "remote_upload";
    private static final String FILENAME_IMG_EXTRAS_LOCK_CONFIG         = "extras_lock_config";
    private static final String FILENAME_IMG_EXTRAS_CONFIG_CHECK        = "extras_field_checker";
    private static final String FILENAME_IMG_EXTRAS_DATASHEET_COMFORT_EDIT_MODE = "comfort_edit_mode";
    private static final String FILENAME_IMG_EXTRAS_DATASHEET_STEREO_EDIT_MODE  = "stereo_edit_mode";
    private static final String FILENAME_IMG_FILE_NEW                   = "file_new";
    private static final String FILENAME_IMG_FILE_OPEN                  = "file_open";
    private static final String FILENAME_IMG_FILE_SAVE                  = "file_save";
    private static final String FILENAME_IMG_FILE_SAVE_AS               = "file_save_as";
    private static final String FILENAME_IMG_FILE_INFO                  = "file_info";
    private static final String FILENAME_IMG_FILE_EXPORT                = "file_export";
    private static final String FILENAME_IMG_FILE_CLOSE                 = "file_close";
    private static final String FILENAME_IMG_FILE_APP_EXIT              = "application_exit";
    private static final String FILENAME_IMG_SYSTEM_SHUTDOWN            = "system_shutdown";
    private static final String FILENAME_IMG_WINDOW_BROWSER             = "window_browser";
    private static final String FILENAME_IMG_WINDOW_DATA                = "window_data";
    private static final String FILENAME_IMG_WINDOW_GRAPHIC             = "window_graphic";
    private static final String FILENAME_IMG_WINDOW_REMOTE_LOG          = "window_remote_log";
    private static final String FILENAME_IMG_WINDOW_SIGNAL_LIST         = "window_signal_list";
    //</editor-fold>
    
    private static final int SHORTCUT_KEY_MASK                  = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
  
    public MenuBarHandler() {
        super(DIR_IMG_MENUBAR_MAIN);     
        // The bar stays hidden while all menus are added and is shown only after building is
        // complete.
        super.getControl().setVisible(false);
        addComponents(); 
        super.getControl().setVisible(true);
    }
    
    public void setRecentFiles(String[] recentFiles){
        // The loop stops at whichever is shorter, the array or the placeholder items. With 12
        // paths only the first 10 are used; with 3 paths, items 3 to 9 keep their previous text
        // and visibility.
        for(int i = 0; i < recentFiles.length && i != getRecentFilesMenu().getPopupMenu().getComponentCount(); i++){
            ((JMenuItem)getRecentFilesMenu().getPopupMenu().getComponent(i)).setText(recentFiles[i]);
            // An empty string hides the item, although its text is still set to empty; a null
            // entry throws NullPointerException at equals.
            if(!recentFiles[i].equals(""))
                getRecentFilesMenu().getPopupMenu().getComponent(i).setVisible(true);
            else
                getRecentFilesMenu().getPopupMenu().getComponent(i).setVisible(false);
        }
    }
    
    /**
     * Returns one entry per placeholder item, ten as built, with hidden items given as an empty
     * string, so the result has the form setRecentFiles expects.
     */
    public String[] getRecentFiles(){
        int recentFileNr = getRecentFilesMenu().getPopupMenu().getComponentCount();
        String[] recentFiles = new String[recentFileNr];
        for(int i = 0; i < recentFileNr; i++){
            if(getRecentFilesMenu().getPopupMenu().getComponent(i).isVisible())
                recentFiles[i] = ((JMenuItem)getRecentFilesMenu().getPopupMenu().getComponent(i)).getText();
            else
                recentFiles[i] = "";
        }
        return recentFiles;        
    }
    
    /**
     * The Open recent popup holds only the placeholder items and no separators, so this count
     * equals maxRecentFileNr from createMenuFile.
     */
    public int getRecentFilesCount(){
        return getRecentFilesMenu().getPopupMenu().getComponentCount();
    }
    
    /**
     * Looked up by label through the base class; the cast holds because the entry was created with
     * addMenu.
     */
    private JMenu getRecentFilesMenu(){
        return (JMenu) super.findItem(TEXT_FILE_OPEN_RECENT);
    }
      
    /**
     * The call order is the left-to-right order of the menus, since each top-level menu is added
     * to the bar with a null parent.
     */
    private void addComponents() {
        createMenuFile();
        createMenuEdit();
        createMenuRemote();
        createMenuExtras();
        createMenuWindow();
        createMenuHelp();     
    }
    
    private void createMenuEdit() {      
             
    }
    
    private void createMenuHelp() {
        // The Info menu and its About item are left out entirely when Root.isOSaOSX() returns
        // true.
        if (!Root.isOSaOSX()) {
            // Top-level menus get no icon and no accelerator, only a mnemonic.
            super.addMenu(null, null, TEXT_INFO, KeyEvent.VK_H, 0,0);           
            super.addMenuItem(TEXT_INFO,FILENAME_IMG_BLANK,TEXT_INFO_ABOUT,KeyEvent.VK_A,0,0);
        }
    }
    
    private void createMenuExtras() {
        super.addMenu(null, null, TEXT_EXTRAS, KeyEvent.VK_X, 0,0);                 
        super.addCheckBoxItem(TEXT_EXTRAS,FILENAME_IMG_EXTRAS_LOCK_CONFIG,TEXT_EXTRAS_LOCK_CONFIG, 0, 0,0); 
        super.addSeparator(TEXT_EXTRAS);
        // The submenu is created under its parent's label and then serves as the parent for the
        // items that follow.
        super.addMenu(MenuBarHandler.TEXT_EXTRAS, FILENAME_IMG_BLANK, TEXT_EXTRAS_PARAMETER_BOX, 0, 0, 0);
        // The group makes the two edit-mode items mutually exclusive; Comfort starts selected and
        // Stereo unselected.
        ButtonGroup group = new ButtonGroup();
        group.add(super.addRadioButtonItem(TEXT_EXTRAS_PARAMETER_BOX, FILENAME_IMG_EXTRAS_DATASHEET_COMFORT_EDIT_MODE, TEXT_EXTRAS_PARAMETER_BOX_COMFORT_EDIT_MODE, 0, 0, 0,true));
        group.add(super.addRadioButtonItem(TEXT_EXTRAS_PARAMETER_BOX, FILENAME_IMG_EXTRAS_DATASHEET_STEREO_EDIT_MODE, TEXT_EXTRAS_PARAMETER_BOX_STEREO_EDIT_MODE, 0, 0, 0,false));
        // This separator goes inside the Parameter Box submenu, between the edit modes and the two
        // replace actions.
        super.addSeparator(TEXT_EXTRAS_PARAMETER_BOX);
        super.addMenuItem(TEXT_EXTRAS_PARAMETER_BOX, FILENAME_IMG_BLANK, TEXT_EXTRAS_PARAMETER_BOX_LABEL_COPY_SIGNAL_NAME,0, 0, 0); 
        super.addMenuItem(TEXT_EXTRAS_PARAMETER_BOX, FILENAME_IMG_BLANK, TEXT_EXTRAS_PARAMETER_BOX_REPLACE_HLSD_CLASS_INDEX,0, 0, 0); 
        super.addSeparator(TEXT_EXTRAS);
        super.addMenu(MenuBarHandler.TEXT_EXTRAS, FILENAME_IMG_BLANK, TEXT_EXTRAS_SHOW_MAPPING_TABLE, 0, 0, 0);
        // Mapping table items get no icon because their file name is null.
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_01, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_02, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_03, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_04, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_05, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_06, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_07, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_08, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_09, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_10, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_11, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_12, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_13, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_14, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_15, 0, 0, 0);
        super.addMenuItem(TEXT_EXTRAS_SHOW_MAPPING_TABLE, null, TEXT_EXTRAS_SHOW_MAPPING_TABLE_16, 0, 0, 0);
        super.addSeparator(TEXT_EXTRAS);  
        // Mnemonic K plus the shortcut modifier and K as accelerator, for example Ctrl+K where the
        // modifier is Ctrl.
        super.addMenuItem(TEXT_EXTRAS,FILENAME_IMG_EXTRAS_CONFIG_CHECK,TEXT_EXTRAS_CONFIG_CHECK, KeyEvent.VK_K, KeyEvent.VK_K, SHORTCUT_KEY_MASK);        
        // Preferences and its separator are added only when Root.isOSaOSX() returns false.
        if (!Root.isOSaOSX()) {
            super.addSeparator(TEXT_EXTRAS);        
            super.addMenuItem(TEXT_EXTRAS,FILENAME_IMG_EDIT_PREFS,TEXT_EXTRAS_PREFERENCES, KeyEvent.VK_P, KeyEvent.VK_P, SHORTCUT_KEY_MASK);      
        }
    }

    private void createMenuRemote() {
        super.addMenu(null, null, TEXT_REMOTE, KeyEvent.VK_R, 0,0);        
        
        // Both remote modes are check boxes that start unselected.
        super.addCheckBoxItem(TEXT_REMOTE,FILENAME_IMG_REMOTE_ONLINE,TEXT_REMOTE_MODE_ONLINE, 0, 0,0);       
        super.addCheckBoxItem(TEXT_REMOTE,FILENAME_IMG_REMOTE_RECONNECT,TEXT_REMOTE_RECONNECT, 0, 0,0);             
        super.addSeparator(TEXT_REMOTE);

        // Upload and Download follow the same pattern: a top-level action with a shortcut, then a
        // submenu of single files without icons.
        super.addMenuItem(TEXT_REMOTE,FILENAME_IMG_REMOTE_UPLOAD,TEXT_REMOTE_UPLOAD, KeyEvent.VK_U, KeyEvent.VK_U, SHORTCUT_KEY_MASK);
        super.addMenu(TEXT_REMOTE, FILENAME_IMG_BLANK, TEXT_REMOTE_UPLOAD_FTP, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_UPLOAD_FTP,null,TEXT_REMOTE_UPLOAD_FTP_COLDSTART_CONFIG,0,0,0);
        super.addMenuItem(TEXT_REMOTE_UPLOAD_FTP,null,TEXT_REMOTE_UPLOAD_FTP_COLDSTART_GUI_CONFIG,0,0,0); 
        super.addSeparator(TEXT_REMOTE);
        
        super.addMenuItem(TEXT_REMOTE,FILENAME_IMG_REMOTE_DOWNLOAD,TEXT_REMOTE_DOWNLOAD, KeyEvent.VK_D, KeyEvent.VK_D, SHORTCUT_KEY_MASK);     
        super.addMenu(TEXT_REMOTE, FILENAME_IMG_BLANK, TEXT_REMOTE_DOWNLOAD_FTP, 0, 0, 0);
        super.addMenuItem(TEXT_REMOTE_DOWNLOAD_FTP,null,TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_CONFIG, 0,0,0);
        super.addMenuItem(TEXT_REMOTE_DOWNLOAD_FTP,null,TEXT_REMOTE_DOWNLOAD_FTP_COLDSTART_GUI_CONFIG, 0,0,0);
        // This separator sits inside the Download file submenu, setting the log messages item
        // apart from the two config files.
        super.addSeparator(TEXT_REMOTE_DOWNLOAD_FTP);
        super.addMenuItem(TEXT_REMOTE_DOWNLOAD_FTP,null,TEXT_REMOTE_DOWNLOAD_FTP_LOG_MESSAGES, 0,0,0);
        super.addSeparator(TEXT_REMOTE);
        // Passing 0 for key code and modifier leaves the reset item without an accelerator.
        super.addMenuItem(TEXT_REMOTE,FILENAME_IMG_SYSTEM_SHUTDOWN,TEXT_REMOTE_SYSTEM_SHUTDOWN, 0, 0,0);  
    }
  
    private void createMenuFile() {             
        super.addMenu(null,null,TEXT_FILE,KeyEvent.VK_F,0,0);
        // New is a submenu that holds two further submenus, Mixing Console and Matrix, so their
        // items sit three levels below the bar.
        super.addMenu(TEXT_FILE, FILENAME_IMG_FILE_NEW,TEXT_FILE_NEW,0,0,0);
        
        super.addMenu(TEXT_FILE_NEW, null,TEXT_FILE_NEW_CONSOLE, 0, 0, 0);   
        super.addMenuItem(TEXT_FILE_NEW_CONSOLE, null ,TEXT_FILE_NEW_MC, 0, 0, 0); 
        // Inside each of these submenus a separator divides the first entry from the two that
        // follow.
        super.addSeparator(TEXT_FILE_NEW_CONSOLE);
        super.addMenuItem(TEXT_FILE_NEW_CONSOLE, null ,TEXT_FILE_NEW_MC_36 , 0, 0, 0);           
        super.addMenuItem(TEXT_FILE_NEW_CONSOLE, null ,TEXT_FILE_NEW_MC_36_96KHZ , 0, 0, 0);
        
        super.addSeparator(TEXT_FILE_NEW);
        
        super.addMenu(TEXT_FILE_NEW, null, TEXT_FILE_NEW_MATRIX, 0, 0, 0);
        super.addMenuItem(TEXT_FILE_NEW_MATRIX, null, TEXT_FILE_NEW_NOVA_73, 0, 0, 0);
        super.addSeparator(TEXT_FILE_NEW_MATRIX);
        super.addMenuItem(TEXT_FILE_NEW_MATRIX, null, TEXT_FILE_NEW_NOVA_37, 0, 0, 0);   
        super.addMenuItem(TEXT_FILE_NEW_MATRIX, null, TEXT_FILE_NEW_NOVA_37_96KHZ, 0, 0, 0);
        
        super.addSeparator(TEXT_FILE);
        super.addMenuItem(TEXT_FILE,FILENAME_IMG_FILE_OPEN,TEXT_FILE_OPEN,KeyEvent.VK_O,KeyEvent.VK_O,SHORTCUT_KEY_MASK);
        super.addMenu(TEXT_FILE, FILENAME_IMG_BLANK, TEXT_FILE_OPEN_RECENT, 0, 0, 0);
        // Ten placeholders, all labelled TEXT_FILE_OPEN_RECENT_FILE and hidden at start;
        // setRecentFiles later gives them paths and shows the non-empty ones.
        final int maxRecentFileNr = 10;
        for(int i = 0; i < maxRecentFileNr; i++){
            Component recentFileItem = super.addMenuItem(TEXT_FILE_OPEN_RECENT, null , TEXT_FILE_OPEN_RECENT_FILE, 0, 0, 0);
            recentFileItem.setVisible(false);
        }
        super.addSeparator(TEXT_FILE);
        super.addMenuItem(TEXT_FILE,FILENAME_IMG_FILE_CLOSE,TEXT_FILE_CLOSE,0,0,0);     
        super.addSeparator(TEXT_FILE);
        super.addMenuItem(TEXT_FILE,FILENAME_IMG_FILE_INFO,TEXT_FILE_INFO,0,0,0);
        super.addSeparator(TEXT_FILE);
        super.addMenuItem(TEXT_FILE,FILENAME_IMG_FILE_SAVE,TEXT_FILE_SAVE,KeyEvent.VK_S,KeyEvent.VK_S,SHORTCUT_KEY_MASK);
        // Save as uses the same key S as Save and is told apart by adding SHIFT_DOWN_MASK to the
        // shortcut modifier.
        super.addMenuItem(TEXT_FILE,FILENAME_IMG_FILE_SAVE_AS,TEXT_FILE_SAVE_AS,KeyEvent.VK_S,KeyEvent.VK_S,InputEvent.SHIFT_DOWN_MASK|SHORTCUT_KEY_MASK);     
        super.addSeparator(TEXT_FILE);            
        // Export file groups its five entries with separators: the config, the component list, the
        // two BFE formats, then the remote log.
        super.addMenu(TEXT_FILE, FILENAME_IMG_FILE_EXPORT,TEXT_FILE_EXPORT,0,0,0);    
        super.addMenuItem(TEXT_FILE_EXPORT, null, TEXT_FILE_EXPORT_CONFIG, 0, 0, 0);
        super.addSeparator(TEXT_FILE_EXPORT);
        super.addMenuItem(TEXT_FILE_EXPORT, null, TEXT_FILE_EXPORT_SYSTEM_LIST ,0, 0, 0);
        super.addSeparator(TEXT_FILE_EXPORT);
        super.addMenuItem(TEXT_FILE_EXPORT, null, TEXT_FILE_EXPORT_BFE ,0, 0, 0);
        super.addMenuItem(TEXT_FILE_EXPORT, null, TEXT_FILE_EXPORT_BFE_NEW ,0, 0, 0);
        super.addSeparator(TEXT_FILE_EXPORT);
        super.addMenuItem(TEXT_FILE_EXPORT, null, TEXT_FILE_EXPORT_REMOTE_LOG ,0, 0, 0);
        // Exit is added only when Root.isOSaOSX() returns false; it has mnemonic X and accelerator
        // Alt+F4, using ALT_DOWN_MASK instead of the shortcut modifier.
        if (!Root.isOSaOSX()) {
            super.addSeparator(TEXT_FILE);
            super.addMenuItem(TEXT_FILE, FILENAME_IMG_FILE_APP_EXIT,TEXT_FILE_EXIT,KeyEvent.VK_X,KeyEvent.VK_F4,InputEvent.ALT_DOWN_MASK);
        }             
    }       

    private void createMenuWindow() {            
        super.addMenu(null, null, TEXT_WINDOW, KeyEvent.VK_W, 0,0);        
        // Each window toggle uses the shortcut modifier plus Shift; adding the masks equals OR-ing
        // them because they are separate bits, so CTRL_DOWN_MASK 128 plus SHIFT_DOWN_MASK 64 gives
        // 192. This keeps Ctrl+Shift+P for Parameter Box apart from Ctrl+P for Preferences.
        super.addCheckBoxItem(TEXT_WINDOW,FILENAME_IMG_WINDOW_BROWSER,TEXT_WINDOW_CORE_BROWSER, KeyEvent.VK_B, KeyEvent.VK_B,SHORTCUT_KEY_MASK+InputEvent.SHIFT_DOWN_MASK);
        super.addCheckBoxItem(TEXT_WINDOW,FILENAME_IMG_WINDOW_DATA,TEXT_WINDOW_PARAMETR_BOX, KeyEvent.VK_P, KeyEvent.VK_P,SHORTCUT_KEY_MASK+InputEvent.SHIFT_DOWN_MASK); 
        super.addCheckBoxItem(TEXT_WINDOW,FILENAME_IMG_WINDOW_GRAPHIC,TEXT_WINDOW_GRAPHIC, KeyEvent.VK_F, KeyEvent.VK_F,SHORTCUT_KEY_MASK+InputEvent.SHIFT_DOWN_MASK);
        super.addCheckBoxItem(TEXT_WINDOW,FILENAME_IMG_WINDOW_SIGNAL_LIST,TEXT_WINDOW_SIGNAL_LIST_EDITOR, KeyEvent.VK_E, KeyEvent.VK_E,SHORTCUT_KEY_MASK+InputEvent.SHIFT_DOWN_MASK);           
        super.addCheckBoxItem(TEXT_WINDOW,FILENAME_IMG_WINDOW_REMOTE_LOG,TEXT_WINDOW_REMOTE_LOG, KeyEvent.VK_L, KeyEvent.VK_L,SHORTCUT_KEY_MASK+InputEvent.SHIFT_DOWN_MASK);           
        
    }
}

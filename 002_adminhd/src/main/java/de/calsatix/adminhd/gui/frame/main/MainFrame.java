/*
 * Top-level application window that holds the root's main panel and a menu bar from
 * MenuBarHandler. Most public methods are menu or toolbar handlers. They read a toggle state from
 * the menu or toolbar, or pass fixed names to the config-file, FTP, remote and dialog helpers
 * reached through the root. Closing runs in a fixed order. The closing event calls
 * closeConfigFileAndExit, which the config handler can cancel; otherwise it writes window settings
 * and starts CloseWatcherThread. That thread later calls exitApplication, which saves split
 * positions and recent files, removes internal frames and ends through Root. Split positions are
 * read from the ini file at construction and kept within bounds.
 */
package de.calsatix.adminhd.gui.frame.main;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.bfe.BFEFileHandler;
import de.calsatix.adminhd.file.config.coldstart.TclFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.file.remotelog.RemoteLogFileHandler;
import de.calsatix.adminhd.file.systemlist.SystemListFileHandler;
import de.calsatix.adminhd.gui.frame.FrameBase;
import de.calsatix.adminhd.gui.frame.HelpFrame;
import de.calsatix.adminhd.gui.frame.dialog.DialogBuilder;
import de.calsatix.adminhd.gui.frame.internal.checker.CheckerThread;
import de.calsatix.adminhd.gui.frame.internal.search.SearchFrame;
import de.calsatix.adminhd.gui.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.remote.TriggerConfigDownloadThread;
import de.calsatix.adminhd.remote.TriggerConfigUploadThread;
import de.calsatix.adminhd.remote.ftp.FTPDownloadHandler;
import de.calsatix.adminhd.remote.ftp.FTPUploadHandler;
import de.calsatix.adminhd.remote.upload.DSHSUploadHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public final class MainFrame
    extends FrameBase
{
    /**
     * Both helpers are created in initComponents and are null before it runs.
     */
    private MenuBarHandler _menuBarHandler;
    private DialogBuilder  _dialogs;

    /**
     * These three keys sit in the "Preferences" section and are read by
     * makeSpecialStartupSettings.
     */
    public static final String INI_FILE_ENTRY_STARTUP_SHOW_REMOTE_LOG  = "show_remote_log";
    public static final String INI_FILE_ENTRY_STARTUP_HIDE_CORE_BROWSER = "hide_core_browser";
    public static final String INI_FILE_ENTRY_DISABLE_AUTO_RECONNECT    = "disable_reconnect";
    /**
     * This key and the desktop key below are stored in the section "frames/" plus this frame's ini
     * section name.
     */
    private static final String INI_FILE_ENTRY_SPLIT_BROWSER             = "split_browser";
    /**
     * Accepted range for a stored browser divider position; a value outside it falls back to 250.
     */
    private final int SPLIT_POS_BROWSER_NORMAL_MIN = 250;
    private final int SPLIT_POS_BROWSER_NORMAL_MAX = 400;
    private static final String INI_FILE_ENTRY_SPLIT_DESKTOP             = "split_desktop";

    private final Root _root;

    /**
     * Main frame showing all components
     */
    public MainFrame(Root root)
    {
        super(root.getApplicationName(), "main", "frame_main", -1, -1);
        _root = root;

        // Closing the window does nothing by default, so it can only be closed through
        // event_frame_closing, which the config handler may cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // Components are added before the split positions are read, so the main panel is already
        // in the frame when the divider locations are set.
        initComponents();
        repaint();

        // Read and set split pane positions
        readSplitPosBrowser();
        readSplitPosDesktop();
    }

    public void event_menu_file_exportBFEFile()
    {
        // Both BFE export handlers run against the main panel; the "New" variant differs only by
        // passing true to start.
        new BFEFileHandler(_root.getMainPanel()).start(false);
    }

    public void event_menu_file_exportBFEFileNew()
    {
        new BFEFileHandler(_root.getMainPanel()).start(true);
    }

    public void event_menu_file_newConfigFileNova73()
    {
        // The three new-file handlers differ only in the configuration type name passed to the
        // config file handler.
        _root.getConfigFileHandler().newFile(true, "Nova73");
    }

    public void event_menu_file_newConfigFileMC()
    {
        _root.getConfigFileHandler().newFile(true, "MC");
    }

    public void event_menu_file_newConfigFileDSHS()
    {
        _root.getConfigFileHandler().newFile(true, "DSHS");
    }

    public void event_menu_file_exportSignalList()
    {
        new SystemListFileHandler(_root.getMainPanel()).start();
    }

    public void event_menu_help_topics()
    {
        // After construction the help frame is raised, restored from an iconified state if needed,
        // and given focus.
        HelpFrame helpFrame = new HelpFrame(_root.getMainPanel());
        helpFrame.toFront();
        helpFrame.setState(java.awt.Frame.NORMAL);
        helpFrame.requestFocus();
    }

    public void event_systemShutdown()
    {
        _root.getRemoteHandler().startSystemShutdown();
    }

    public void event_remoteUploadColdstartConsoleConfigFile()
    {
        // The upload handler is shared and reconfigured on every use; init must come before start.
        // Upload init takes the file name before the remote directory, while the download handlers
        // pass them in the opposite order.
        final FTPUploadHandler ftpUploadHandler  = _root.getRemoteHandler().getFTPUploadHandler();
        final String           confirmationText  = "Uploading coldstart console config file to remote host...";
        final String           successText       = "Uploading coldstart console config file to remote host.";
        final String           abortText         = "Uploading coldstart console config file to remote host complete.";
        final String           errorText         = "Error uploading coldstart console config file to remote host!";
        final String           extensionName     = "tcl";
        final String           extensionDisplay  = "Coldstart console config files";
        final String           filename          = "console_config.tcl";
        final String           remoteDestination = "../usr/jack/";

        ftpUploadHandler.init("ColdstartConfigFiles", extensionName, extensionDisplay, filename, remoteDestination, confirmationText, successText, abortText, errorText);
        ftpUploadHandler.start();
    }

    public void event_menu_extras_checkConfig()
    {
        new CheckerThread(_root.getMainPanel());
    }

    public void event_menu_file_showFileInfo()
    {
        new DialogBuilder(_root.getMainPanel()).showInfoDialog();
    }

    public void event_menu_extras_preferences()
    {
        getDialogBuilder().showPrefsDialog();
    }

    public void event_menu_window_graphic()
    {
        // The label must match the menu item text registered in MenuBarHandler exactly, or the
        // toggle state is read from the wrong item or none.
        _root.getMainPanel().showGraphicFrame(_menuBarHandler.isButtonSelected("Frame editor"));
    }

    public void event_menu_file_openConfigFile()
    {
        _root.getConfigFileHandler().openFile();
    }

    public void event_menu_file_openRecentConfigFile(ActionEvent evt)
    {
        // The recent-file menu item's visible text is used directly as the file name to open.
        String filename = ((JMenuItem) evt.getSource()).getText();
        _root.getConfigFileHandler().openFile(filename);
    }

    public void event_menu_window_remote_log()
    {
        _root.getMainPanel().showRemoteLog(_menuBarHandler.isButtonSelected("Remote log "));
    }

    public void event_menu_file_saveConfigFile()
    {
        _root.getConfigFileHandler().saveFile();
    }

    public void event_menu_window_coreBrowser()
    {
        _root.getMainPanel().showCoreBrowser(_menuBarHandler.isButtonSelected("Core browser"));
    }

    public void event_menu_window_data()
    {
        _root.getMainPanel().showFrameDataSheet(_menuBarHandler.isButtonSelected("Parameter box"));
    }

    public void event_menu_file_closeConfigFile()
    {
        _root.getConfigFileHandler().closeFile(false);
    }

    public void event_menu_file_export_saveRemoteLogFile()
    {
        new RemoteLogFileHandler(_root.getMainPanel()).saveFile();
    }

    public void event_menu_file_exportTclFile()
    {
        new TclFileHandler(_root.getMainPanel()).start();
    }

    /**
     * Main exit routine called when exit button is pressed.
     */
    public void exitApplication()
    {
        // Write recent files before we really exit :-)
        writeSplitPosBrowser();
        writeSplitPosDesktop();
        writeRecentFilesSettings();

        // Cleanup all widgets before we exit application
        _root.getMainPanel().getInternalFrameHandler().removeAllInternalFrames();

        Root.exitApplication();
    }

    public void event_menu_window_console()
    {
        _root.getMainPanel().showConsolePanel(_menuBarHandler.isButtonSelected("Console frame"));
    }

    public void event_menu_window_connect_manager()
    {
        _root.getMainPanel().showConnectManager(_menuBarHandler.isButtonSelected("Connect manager"));
    }

    public void event_remoteDSHSSwitch2Primary()
    {
        // true asks the remote system to switch to primary, and false asks it to switch to
        // secondary.
        new DSHSUploadHandler(_root.getRemoteHandler()).sendSwitchRequest(true);
    }

    public void event_remoteDSHSSwitch2Secondary()
    {
        new DSHSUploadHandler(_root.getRemoteHandler()).sendSwitchRequest(false);
    }

    public void event_menu_extras_show_mappingTable(int versionID)
    {
        // The version ID is passed unchanged to the signal handler's mapping table view.
        _root.getHWHandler().getSignalHandler().showMappingTable(versionID);
    }

    public void event_remoteDownloadColdstartConsoleConfig()
    {
        final FTPDownloadHandler ftpDownloadHandler  = _root.getRemoteHandler().getFTPDownloadHandler();
        final String             confirmationText  = "Downloading coldstart console config file from remote host.";
        final String             successText       = "Downloading coldstart console config file from remote host...";
        final String             abortText         = "Downloading coldstart console config file from remote host complete.";
        final String             errorText         = "Error downloading coldstart console config file from remote host!";
        final String             extensionName     = "tcl";
        final String             extensionDisplay  = "Coldstart console config files";
        final String             filename          = "console_config.tcl";
        final String             remoteDestination = "../usr/jack/";

        // The remote directory comes before the file name here, the reverse of the upload init
        // order.
        ftpDownloadHandler.init("ColdstartConfigFiles", extensionName, extensionDisplay, remoteDestination, filename, confirmationText, successText, abortText, errorText);
        ftpDownloadHandler.start();

    }

    public void event_remoteUploadColdstartGuiConfigFile()
    {
        final FTPUploadHandler ftpUploadHandler  = _root.getRemoteHandler().getFTPUploadHandler();
        final String           confirmationText  = "Uploading coldstart gui config file to remote host...";
        final String           successText       = "Uploading coldstart gui config file to remote host.";
        final String           abortText         = "Uploading coldstart gui config file to remote host complete.";
        final String           errorText         = "Error uploading coldstart gui config file to remote host!";
        final String           extensionName     = "tcl";
        final String           extensionDisplay  = "Coldstart gui config files";
        final String           filename          = "gui_config.tcl";
        final String           remoteDestination = "/usr/jack";

        ftpUploadHandler.init("ColdstartConfigFiles", extensionName, extensionDisplay, filename, remoteDestination, confirmationText, successText, abortText, errorText);
        ftpUploadHandler.start();

    }

    public void event_remoteDownloadColdstartGuiConfig()
    {
        final FTPDownloadHandler ftpDownloadHandler  = _root.getRemoteHandler().getFTPDownloadHandler();
        final String             confirmationText  = "Downloading coldstart gui config file from remote host.";
        final String             successText       = "Downloading coldstart gui config file from remote host...";
        final String             abortText         = "Downloading coldstart gui config file from remote host complete.";
        final String             errorText         = "Error downloading coldstart gui config file from remote host!";
        final String             extensionName     = "tcl";
        final String             extensionDisplay  = "Coldstart gui config files";
        final String             filename          = "gui_config.tcl";
        final String             remoteDestination = "/usr/jack";

        ftpDownloadHandler.init("ColdstartConfigFiles", extensionName, extensionDisplay, remoteDestination, filename, confirmationText, successText, abortText, errorText);
        ftpDownloadHandler.start();

    }

    public void event_menu_signal_list()
    {
        _root.getMainPanel().showFrameSignalList(_menuBarHandler.isButtonSelected("Signal list editor"));
    }

    private void initComponents()
    {
        // This builder is kept and reused by getDialogBuilder, whereas the file-info handler
        // builds a fresh one each time.
        _dialogs = new DialogBuilder(_root.getMainPanel());
        _menuBarHandler = new MenuBarHandler(_root.getMainPanel());

        setJMenuBar(_menuBarHandler.getControl());

        getContentPane().setLayout(new java.awt.BorderLayout());
        getContentPane().add(_root.getMainPanel(), java.awt.BorderLayout.CENTER);
    }

    private void createRecentFilesEntries()
    {
        String[] entries = _root.getConfigFileHandler().readRecentFilesSettings();

        _menuBarHandler.setRecentFiles(entries);
    }

    /**
     * The recent-files menu is filled when the window opens, not in the constructor.
     */
    @Override
    public void event_frame_opened()
    {
        createRecentFilesEntries();
    }

    public MenuBarHandler getMenuBarHandler()
    {
        return _menuBarHandler;
    }

    public DialogBuilder getDialogBuilder()
    {
        return _dialogs;
    }

    @Override
    public void event_frame_closing()
    {
        // A user-initiated close passes true, so a cancel from the config file prompt stops the
        // exit.
        closeConfigFileAndExit(true);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void closeConfigFileAndExit(boolean acceptCancel)
    {
        // The config handler's result is treated as a cancel flag. closeFile runs even when
        // acceptCancel is false, but its cancel is then overridden. For example, a result of true
        // with acceptCancel false still exits.
        boolean cancel = _root.getConfigFileHandler().closeFile(true);
        if (!acceptCancel)
        {
            cancel = false;
        }

        if (!cancel)
        {
            // Window settings are written here; the recent files and split positions are saved
            // later in exitApplication, once the watcher sees no writer instance left.
            super.writeWindowSettings();
            new CloseWatcherThread(this);
        }
    }

    /**
     * Each of the three settings sets both states explicitly, so the panels and the reconnect
     * toggle always reflect the ini value rather than an earlier state. The reconnect flag is
     * inverted: disable_reconnect true leaves "Reconnect mode" unselected. The status bar always
     * starts as "Offline".
     */
    public void makeSpecialStartupSettings()
    {
        boolean startupHideCoreBrowser = IniFileHandler.readSettingAsBoolean("Preferences", INI_FILE_ENTRY_STARTUP_HIDE_CORE_BROWSER);
        if (startupHideCoreBrowser)
        {
            _root.getMainPanel().hideCoreBrowser();
        }
        else
        {
            _root.getMainPanel().showCoreBrowser();
        }

        boolean startupShowRemoteLog = IniFileHandler.readSettingAsBoolean("Preferences", INI_FILE_ENTRY_STARTUP_SHOW_REMOTE_LOG);
        if (startupShowRemoteLog)
        {
            _root.getMainPanel().showRemoteLog();
        }
        else
        {
            _root.getMainPanel().hideRemoteLog();
        }

        // Setting for reconnect
        boolean disableAutoReconnect = IniFileHandler.readSettingAsBoolean("Preferences", INI_FILE_ENTRY_DISABLE_AUTO_RECONNECT);
        if (disableAutoReconnect)
        {
            _menuBarHandler.setButtonSelected("Reconnect mode", false);
        }
        else
        {
            _menuBarHandler.setButtonSelected("Reconnect mode", true);
        }

        _root.getMainPanel().getStatusBarHandler().showRemoteOfflineStatus("Offline");
    }

    private void writeSplitPosDesktop()
    {
        // The divider location is stored as an int, which readSplitPosDesktop reads back on the
        // next start.
        IniFileHandler.writeSetting("frames/" + _ini_file_section, INI_FILE_ENTRY_SPLIT_DESKTOP, _root.getMainPanel().getSplitPaneDesktop().getDividerLocation());
    }

    private void writeSplitPosBrowser()
    {
        IniFileHandler.writeSetting("frames/" + _ini_file_section, INI_FILE_ENTRY_SPLIT_BROWSER, _root.getMainPanel().getSplitPaneBrowserBar().getDividerLocation());
    }

    private void writeRecentFilesSettings()
    {
        // The recent-file list comes from the menu, so entries added during the session are
        // written as well.
        String[] recentFiles = _menuBarHandler.getRecentFiles();

        _root.getConfigFileHandler().writeRecentFiles(recentFiles);
    }

    private void readSplitPosBrowser()
    {
        int splitPos = IniFileHandler.readSettingAsInt("frames/" + _ini_file_section, INI_FILE_ENTRY_SPLIT_BROWSER);
        // Example: a stored 180 or 450 falls back to 250, while 320 is kept.
        if (splitPos < SPLIT_POS_BROWSER_NORMAL_MIN || splitPos > SPLIT_POS_BROWSER_NORMAL_MAX)
        {
            splitPos = SPLIT_POS_BROWSER_NORMAL_MIN;
        }

        _root.getMainPanel().getSplitPaneBrowserBar().setDividerLocation(splitPos);
        // The split saver receives the location the pane actually took, read back after setting,
        // not the requested value.
        _root.getMainPanel().setSplitSaverBrowserBar(_root.getMainPanel().getSplitPaneBrowserBar().getDividerLocation());
    }

    private void readSplitPosDesktop()
    {
        // Bounds derive from the frame's current height; a stored value outside them falls back to
        // the height minus 250.
        int _splitPosNormalMin = getSize().height - 250;
        int _splitPosNormalMax = getSize().height - 500;

        int splitPos = IniFileHandler.readSettingAsInt("frames/" + _ini_file_section, INI_FILE_ENTRY_SPLIT_DESKTOP);
        if (splitPos < _splitPosNormalMin || splitPos > _splitPosNormalMax)
        {
            splitPos = _splitPosNormalMin;
        }

        _root.getMainPanel().getSplitPaneDesktop().setDividerLocation(splitPos);
        // As with the browser split, the saver receives the location the pane reports after it is
        // set.
        _root.getMainPanel().setSplitSaverDesktop(_root.getMainPanel().getSplitPaneDesktop().getDividerLocation());
    }

    public void event_menu_file_saveConfigFileAs()
    {
        _root.getConfigFileHandler().saveFileAs();
    }

    public void event_remoteUpload()
    {
        // The trigger threads are started just by constructing them; the returned objects are not
        // kept.
        new TriggerConfigUploadThread(_root.getMainPanel());
    }

    public void event_menu_help_about()
    {
        getDialogBuilder().showAboutDialog();
    }

    public void event_remoteDownload()
    {
        new TriggerConfigDownloadThread(_root.getMainPanel());
    }

    public void event_menu_remoteOnline2RemoteHost()
    {
        // The menu toggle's new state picks the action: selected goes online, unselected goes
        // offline.
        if (_menuBarHandler.isButtonSelected("Online to remote system"))
        {
            _root.getRemoteHandler().triggerOnline();
        }
        else
        {
            _root.getRemoteHandler().setOffline();
        }
    }

    public void event_remoteUploadColdstartConfigFile()
    {
        final FTPUploadHandler ftpUploadHandler  = _root.getRemoteHandler().getFTPUploadHandler();
        final String           confirmationText  = "Uploading coldstart config file to remote host...";
        final String           successText       = "Uploading coldstart config file to remote host.";
        final String           abortText         = "Uploading coldstart config file to remote host complete.";
        final String           errorText         = "Error uploading coldstart config file to remote host!";
        final String           extensionName     = "tcl";
        final String           extensionDisplay  = "Coldstart config files";
        final String           filename          = "config.tcl";
        final String           remoteDestination = "../usr/jack/";

        ftpUploadHandler.init("ColdstartConfigFiles", extensionName, extensionDisplay, filename, remoteDestination, confirmationText, successText, abortText, errorText);
        ftpUploadHandler.start();
    }

    public void event_remoteDownloadColdstartConfig()
    {
        final FTPDownloadHandler ftpDownloadHandler  = _root.getRemoteHandler().getFTPDownloadHandler();
        final String             confirmationText  = "Downloading coldstart config file from remote host.";
        final String             successText       = "Downloading coldstart config file from remote host...";
        final String             abortText         = "Downloading coldstart config file from remote host complete.";
        final String             errorText         = "Error downloading coldstart config file from remote host!";
        final String             extensionName     = "tcl";
        final String             extensionDisplay  = "Coldstart config files";
        final String             filename          = "config.tcl";
        final String             remoteDestination = "../usr/jack/";

        ftpDownloadHandler.init("ColdstartConfigFiles", extensionName, extensionDisplay, remoteDestination, filename, confirmationText, successText, abortText, errorText);
        ftpDownloadHandler.start();

    }

    public void event_remoteDownloadLogMessages()
    {
        final FTPDownloadHandler ftpDownloadHandler  = _root.getRemoteHandler().getFTPDownloadHandler();
        final String             confirmationText  = "Downloading core log message file from remote host.";
        final String             successText       = "Downloading core log message file from remote host...";
        final String             abortText         = "Downloading core log message file from remote host complete.";
        final String             errorText         = "Error downloading core log message file from remote host!";
        final String             extensionName     = "txt";
        final String             extensionDisplay  = "Core log message files";
        final String             filename          = "messages";
        final String             remoteDestination = "../var/log/";

        // Same download flow as the coldstart files, but with a "LogMessageFiles" category, a txt
        // filter and the remote log directory.
        ftpDownloadHandler.init("LogMessageFiles", extensionName, extensionDisplay, remoteDestination, filename, confirmationText, successText, abortText, errorText);
        ftpDownloadHandler.start();
    }

    public void event_tool_remoteOnline2RemoteHost()
    {
        // Same as the menu variant, but it reads the toggle state from the toolbar button.
        if (_root.getMainPanel().getToolBarHandler().isButtonSelected("Online to remote system "))
        {
            _root.getRemoteHandler().triggerOnline();
        }
        else
        {
            _root.getRemoteHandler().setOffline();
        }
    }

    public void event_menu_extras_searchConfig()
    {
        new SearchFrame(_root.getMainPanel()).display();
    }

    public Root getRoot()
    {
        // LogoScreen reads the mode flags through this root to pick the logo.
        return _root;
    }
}

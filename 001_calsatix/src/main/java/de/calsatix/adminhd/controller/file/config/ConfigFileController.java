package de.calsatix.adminhd.controller.file.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.dialog.DisableDialog;
import de.calsatix.adminhd.view.frame.dialog.fileinfo.FileInfoPanel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;

import java.awt.EventQueue;
import java.awt.desktop.QuitResponse;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Controlling the handling of config files.
 */
public final class ConfigFileController extends ControllerBase implements ActionListener,
        PropertyChangeListener {
    private static final String FILE_DESCRIPTION = "Config files";
    /* name of a single config file */
    public static final String FILE_SINGLE_NAME = "config file";
    /* name of the identifier in the ini file */
    public static final String INI_FILE_ENTRY_DIR = "ConfigFiles"; // directory for config files

    // info in ini-file
    private static final String INI_FILE_ENTRY_FILE = "file";
    private static final String INI_FILE_SECTION_RECENT_FILES = "RecentFiles";
    public static final String INI_FILE_SECTION_LAST_DIR = "LastDirectory";
    /* dir with last opened file */
    public static final String INI_FILE_ENTRY_LAST_DIR = "dir";

    /* panel title */
    public static final String TEXT_PREFS_PANEL_TITLE = "Config files";
    /* titles of dialog for directory -> config file resides in this directory */
    public static final String TEXT_DIALOG_TITLE_DIR_SELECTION = "Select " + FILE_SINGLE_NAME
            + " directory";

    // dialog titles
    private static final String TEXT_DIALOG_TITLE_FILE_OPEN = "Open " + FILE_SINGLE_NAME;
    private static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save " + FILE_SINGLE_NAME
            + " as ...";
    private static final String FILE_EXTENSION = "csv"; // extension for cfg files
    private static final String FILENAME_DEFAULT = "config.csv";

    // error messages
    private static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing "
            + FILE_SINGLE_NAME + ": ";
    private static final String TEXT_STATUSBAR_ERROR_FILE_READ = "Error reading " + FILE_SINGLE_NAME
            + ": ";

    // System update messages
    public static final String TEXT_CONFIRM_UPDATE_VERSION_1 = "The existing " + FILE_SINGLE_NAME
            + " has an old version number";
    public static final String TEXT_CONFIRM_UPDATE_VERSION_2 = "Do You want to convert to the curent version";

    // warn messages
    private static final String TEXT_CONFIRM_WRITE = "The " + FILE_SINGLE_NAME
            + " has been changed. Do You want to save the " + FILE_SINGLE_NAME + "?";

    // impossible messages
    public static final String TEXT_INFO_UPDATE_VERSION_IMPOSSIBLE_1 = "The existing "
            + FILE_SINGLE_NAME + " has a newer version number";
    public static final String TEXT_INFO_UPDATE_VERSION_IMPOSSIBLE_2 = "than the current config version";
    public static final String TEXT_INFO_UPDATE_VERSION_IMPOSSIBLE_3 = "Downgrade of newer versions is not possible!";
    public static final String TEXT_STATUS_ERROR_NO_VERSION = "No version info in "
            + FILE_SINGLE_NAME + "!";
    public static final String TEXT_STATUS_ERROR_NO_UPDATE = "Without updating Your " + FILE_SINGLE_NAME
            + ", it will not be usable with this AdminHD";

    /* maximum entries in the config file dropdown menu */
    public static final int MAX_RECENT_FILES_COUNT = 10;

    // property change names for the fired events to main controller
    public static final String PROPERTY_NAME_CONFIG_FILE_NEW = "PROPERTY_NAME_CONFIG_FILE_NEW";
    public static final String PROPERTY_NAME_CONFIG_FILE_OPEN = "PROPERTY_NAME_CONFIG_FILE_OPEN";
    public static final String PROPERTY_NAME_CONFIG_FILE_CHANGED = "PROPERTY_NAME_CONFIG_FILE_CHANGED";
    public static final String PROPERTY_NAME_CONFIG_FILE_CLOSED = "PROPERTY_NAME_CONFIG_FILE_CLOSED";
    public static final String PROPERTY_NAME_CONFIG_SAVE_CANCELLED = "PROPERTY_NAME_CONFIG_SAVE_CANCELLED";
    public static final String PROPERTY_NAME_CONFIG_NOT_SAVED = "PROPERTY_NAME_CONFIG_NOT_SAVED";

    // used for e.g. saving -> after saving config file has to be closed
    public enum WRITER_WATCHER_POST_ACTION {
        OPEN_FILE, NEW_FILE, SAVE_FILE, SAVE_FILE_AS, NOTHING
    }

    private WRITER_WATCHER_POST_ACTION _actionAfterClose;

    /* if info string has no information (like when file is opened/read) */
    private static final String TEXT_INFO_NOT_AVAILABLE = "Not available!";

    private HardwareActionController _hardwareActionController;
    private RemoteController _remoteController;

    // frame menu handler object
    private final MenuBarHandler _menuBarHandler;
    private final BarHandlerBase _toolBarHandler;

    private final Messenger _messenger;

    // reads and writes config file
    private final ConfigReaderWriter _configReaderWriter;
    // name of the config file
    private String _filename;
    private String _filename2Open;
    // signifying if there is a file open
    private boolean _open;
    // signifying if there any unsaved data of there is a file open
    private boolean _changed;
    // config file info:
    // date config file was created
    private String _infoDateCreated;
    // date config file was last changed
    private String _infoDateChanged;
    // user comment
    private String _infoUserComment;
    // counter that says how often the file has been written
    private int _infoChangeCount;

    private String _newSystemType;
    private boolean _is96KHz;

    /**
     * ctor set data
     * 
     * @param	controllerList			list of all controllers
     * @param	superModel				super model
     * @param	mainFrame				main frame window
     * @param	mainPanel				main panel
     */
    public ConfigFileController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel,
            MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);

        _messenger = _mainPanel.getMessenger();
        _menuBarHandler = _mainFrame.getMenuBarHandler();
        _toolBarHandler = _mainPanel.getToolBarHandler();
        // The reader/writer fires PROPERTY_NAME_CONFIG_SAVE_COMPLETE, which this controller
        // listens for in makeBindings.
        _configReaderWriter = new ConfigReaderWriter(_superModel, _mainFrame, _messenger);
    }

    @Override
    public void init() {
        // The controllers are fetched in init, not in the constructor, presumably because they may
        // not all be registered yet. closeFile dereferences _remoteController without a null
        // check.
        _hardwareActionController = (HardwareActionController) _controllerList
                .get(SuperController.ID.HARDWARE_ACTION);
        _remoteController = (RemoteController) _controllerList.get(SuperController.ID.REMOTE);
    }

    @Override
    public void makeBindings() {
        // register ConfigController for property changes
        _superModel.getConfigData().addPropertyChangeListener(this);
        _configReaderWriter.addPropertyChangeListener(this);

        // add config object to menu items and buttons
        _menuBarHandler.findItem("Open").addActionListener(this);

        // create menus for all older files
        JMenu menu = (JMenu) _menuBarHandler.findItem("Open recent");
        // menu with presets of the last MAX_RECENT_FILES_COUNT opened files
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem menuitem = menu.getItem(i);
            menuitem.addActionListener(this);
        }

        _menuBarHandler.findItem("Save").addActionListener(this);
        _menuBarHandler.findItem("Save as").addActionListener(this);
        _menuBarHandler.findItem("mc\u00b2").addActionListener(this);
        _menuBarHandler.findItem("mc\u00b236 (48kHz)").addActionListener(this);
        _menuBarHandler.findItem("mc\u00b236 (96kHz)").addActionListener(this);
        _menuBarHandler.findItem("Nova73 HD").addActionListener(this);
        _menuBarHandler.findItem("Nova37 (48kHz)").addActionListener(this);
        _menuBarHandler.findItem("Nova37 (96kHz)").addActionListener(this);
        _menuBarHandler.findItem("Close").addActionListener(this);
        _menuBarHandler.findItem("File info").addActionListener(this);

        // toolbar file shortcuts
        _toolBarHandler.findItem("Open existing config file").addActionListener(this);
        _toolBarHandler.findItem("Save changed config file").addActionListener(this);

        // read recent files from ini file
        String[] firstRecentFiles = readRecentFilesSettings();
        _menuBarHandler.setRecentFiles(firstRecentFiles);

        // These listeners bring in the exit, download and possibly-corrupt events that
        // propertyChange handles.
        _controllerList.get(SuperController.ID.APPLICATION).addPropertyChangeListener(this);
        _controllerList.get(SuperController.ID.REMOTE).addPropertyChangeListener(this);
    }

    /**
     * @methodtype propertyChangeListener
     *
     * listener for actions from the objects, the controller does not own
     * perform the appropriate action(s)
     *
     * @param	evt			event to be handled
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // model does not contain GUI objects -> check if changed
        if (evt.getPropertyName().equals("PROPERTY_NAME_MODEL_CHANGED")) {
            // set State changed to true or false (corresponding to model state changed)
            setChanged((Boolean) evt.getNewValue());
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_SAVE_COMPLETE")) {
            processSaveComplete();
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_EXIT_APPLICATION")) {
            // A null QuitResponse is allowed; in that case a cancel just leaves the application
            // running.
            triggerExitApplication((QuitResponse) evt.getNewValue());
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_DOWNLOAD_NEW_MC_36")) {
            newFileMC36(false, false);
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_DOWNLOAD_NEW_MC")) {
            newFileMC(false);
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_DOWNLOAD_NEW_NOVA_73")) {
            newFileNova73(false);
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_DOWNLOAD_NEW_NOVA_37")) {
            newFileNova37(false, false);
        } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_POSSIBLY_CORRUPT")) {
            closeFile();
        }
    }

    /**
     * exit application => if config file changed => save before exit
     *
     * @param	quitResponse to be called on cancel of exit
     */
    private void triggerExitApplication(QuitResponse quitResponse) {
        // set termination type -> close, which lets the application exit
        _actionAfterClose = WRITER_WATCHER_POST_ACTION.NOTHING;
        // if config file has been changed => save data
        boolean cancelled = closeFileStart(true);

        // if there was a cancel and class has started app exit
        if (cancelled && quitResponse != null) {
            // cancel application exit
            quitResponse.cancelQuit();
        }
    }

    /**
     * process after config file was written
     */
    public void processSaveComplete() {
        // file is open? => write recent files
        if (isOpen()) {
            // write all data to ini file
            writeRecentFiles();
        }

        processPostCloseAction();
    }

    /**
     * perform the action requested after close and stop waiting mouse
     */
    public void processPostCloseAction() {
        // The post-close action selects the follow-up once a write completes or a close needs no
        // save. SAVE_FILE only re-marks the file as open; every other value first closes the file.
        // OPEN_FILE and NEW_FILE then continue with the pending open or create. NOTHING (or null)
        // just leaves the file closed.
        if (getPostCloseAction() == WRITER_WATCHER_POST_ACTION.SAVE_FILE) {
            // no closing requested => only set config to open
            setFileOpen(_filename);
            _mainFrame.stopWaitCursor();
        } else {
            closeFile();
            if (getPostCloseAction() == WRITER_WATCHER_POST_ACTION.OPEN_FILE) {
                // openFileContinue does not stop the wait cursor here, because the background read
                // stops it in its finally block.
                openFileContinue();
            } else if (getPostCloseAction() == WRITER_WATCHER_POST_ACTION.NEW_FILE) {
                newConfigFileContinue();
                _mainFrame.stopWaitCursor();
            }
        }
    }

    /**
     * update ini-file by writing current config file
     */
    private void writeRecentFiles() {
        // get config files from the menu and write them
        String[] recentFiles = _menuBarHandler.getRecentFiles();
        // write last opened config files into ini-file
        writeRecentFiles(recentFiles);
    }

    /**
     * @methodtype actionListener
     *
     * perform the appropriate action(s)
     *
     * @param	evt			event to be handled
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // get command string
        String ac = evt.getActionCommand();

        if (ac.equals("Nova73 HD")) {
            newFileNova73(true);
        } else if (ac.equals("Nova37 (48kHz)")) {
            newFileNova37(true, false);
        } else if (ac.equals("Nova37 (96kHz)")) {
            newFileNova37(true, true);
        } else if (ac.equals("mc\u00b2")) {
            newFileMC(true);
        } else if (ac.equals("mc\u00b236 (48kHz)")) {
            newFileMC36(true, false);
        } else if (ac.equals("mc\u00b236 (96kHz)")) {
            newFileMC36(true, true);
        } else if (ac.equals("Open")
                || ac.equals("Open existing config file")) {
            openFile();
        } else if (ac.equals("_open")) {
            // get file name of selected menuitem
            String filename = ((JMenuItem) evt.getSource()).getText();
            // Recent-file menu items share the "_open" command, and the item text is the file
            // path.
            openFile(filename);
        } else if (ac.equals("Save")
                || ac.equals("Save changed config file")) {
            saveFileStart();
        } else if (ac.equals("Close")) {
            closeFileStart();
        } else if (ac.equals("File info")) {
            this.showInfoDialog();
        } else if (ac.equals("Save as")) {
            setPostCloseAction(WRITER_WATCHER_POST_ACTION.SAVE_FILE);
            saveFileAsStart();
        }
    }

    /**
     * button clicked => save file
     */
    private void saveFileStart() {
        setPostCloseAction(WRITER_WATCHER_POST_ACTION.SAVE_FILE);
        saveFile();
    }

    /**
     * button clicked => close file
     */
    private void closeFileStart() {
        // set termination type -> nothing at return
        _actionAfterClose = WRITER_WATCHER_POST_ACTION.NOTHING;
        closeFileStart(false);
    }

    /**
     * display information dialog and update displayed data on ok
     */
    private void showInfoDialog() {
        // set size of dialog
        int width = 400;
        int height = 400;

        // create dialog
        DisableDialog dialog = new DisableDialog(_mainFrame, "Config file info ...", width, height);
        // create panel with data
        FileInfoPanel panel = new FileInfoPanel();
        panel.setDateCreated(getInfoDateCreated());
        panel.setDateChanged(getInfoDateChanged());
        panel.setChangeCount(String.valueOf(getInfoChangeCount()));
        panel.setUserComment(getInfoUserComment());

        // add panel to dialog
        dialog.setContentPanel(panel);
        dialog.setOkButtonEnabled(true);

        // display created dialog
        dialog.setVisible(true);

        String value = dialog.getDialogStatus();

        // The status is null when the dialog was closed without OK or Cancel.
        if (value != null) {
            // user selected ok -> update data
            if (value.equals("OK")) {
                // get data if modified
                if (panel.hasChanged()) {
                    // get user comment entry
                    String new_value = panel.getUserComment();
                    // update if needed
                    setInfoUserComment(new_value);
                    // set changed
                    _superModel.getConfigData().setChanged(true);
                }
            }
        }

        dialog.dispose();
    }

    public void event_menu_file_showFileInfo() {
    }

    /**
     * init new config file data
     */
    private void newConfigFile() {
        // set termination type -> new file
        _actionAfterClose = WRITER_WATCHER_POST_ACTION.NEW_FILE;
        closeFileStart(false);
    }

    /**
     * new config started
     */
    private void newConfigFileContinue() {
        // update status bar
        _mainFrame.setTitle(Root.getApplicationName() + " - new " + FILE_SINGLE_NAME + " *");

        // instantly signal that a new config has started for program overview window
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_FILE_NEW, null, null);

        // init HLSD/Matrix data+frame
        _hardwareActionController.getHardwareUpdater().getSystemUpdater().create(_newSystemType, false,
                _is96KHz);

        // set config file related data
        _infoChangeCount = 0;
        // The same date-time format is used for the changed date in writeConfigFile.
        String dateTime = LittleHelpers.getSystemDate(3) + " - "
                + LittleHelpers.getSystemTime(3);
        _infoDateCreated = dateTime;
        _infoUserComment = "";

        // A new config starts as changed, so closing it prompts to save even before any edits.
        _superModel.getConfigData().setChanged(true);

        // config is considered open
        _open = true;

        // no filename
        _filename = null;

        _mainPanel.getTreeHandler().setRootNodeSelected();
        _mainPanel.getTreeHandler().requestFocus();
    }

    /**
     * open file with given filename after closing the current file
     *
     * @param	filename			name of the filename to be read
     */
    public void openFile(String filename) {
        // set termination type -> open file
        _actionAfterClose = WRITER_WATCHER_POST_ACTION.OPEN_FILE;
        // The target is stored because the open completes only after any save or close has
        // finished.
        this._filename2Open = filename;
        // save only if working on a config
        closeFileStart(false);
    }

    /**
     * open file with current filename after all parameters have been initialized
     */
    private void openFileContinue() {
        // set new filename
        _filename = _filename2Open;

        // read all other data to gui
        readConfigFile();
    }

    /**
     * write file to harddisk
     */
    private void writeConfigFile() {
        // get system time and date
        String dateTime = LittleHelpers.getSystemDate(3) + " - "
                + LittleHelpers.getSystemTime(3);
        // set changed date
        setInfoDateChanged(dateTime);
        setInfoChangeCount(getInfoChangeCount() + 1);

        // The write runs off the event dispatch thread. Completion is reported through the
        // reader/writer's property change rather than by this method.
        new SwingWorker<Void, Void>() {
            @Override
            public Void doInBackground() {
                writeConfigData();
                return null;
            }
        }.execute();
    }

    /**
     * write all config data to hard disk
     */
    private void writeConfigData() {
        // set waitcursor
        _mainFrame.startWaitCursor(null);

        // On an IOException no save-complete event is shown to follow from here, so the post-close
        // action may not run and the wait cursor set above may stay on.
        try {
            // write data to file
            _configReaderWriter.writeData(_filename, _infoDateCreated, _infoDateChanged, _infoChangeCount,
                    _infoUserComment);
        } catch (IOException e) {
            // set error in status bar
            _messenger.showStatusMessageError(TEXT_STATUSBAR_ERROR_FILE_WRITE + e.getMessage() + ".");
        }
    }

    /**
     * read file from hard disk
     */
    private void readConfigFile() {
        new SwingWorker<Void, Void>() {
            @Override
            public Void doInBackground() {
                readConfigData();
                return null;
            }
        }.execute();
    }

    /**
     * read all config data from hard disk
     */
    private void readConfigData() {
        // init config variables
        setInfoDateCreated(TEXT_INFO_NOT_AVAILABLE);
        setInfoDateChanged(TEXT_INFO_NOT_AVAILABLE);
        setInfoChangeCount(0);
        setInfoUserComment(TEXT_INFO_NOT_AVAILABLE);

        boolean versionUpdated;

        // The tree is hidden during the read so it is not updated for every loaded item. The
        // finally block always makes it visible again and stops the wait cursor, on success and on
        // failure alike.
        try {
            // disable tree to suppress tree updates
            _mainPanel.getTreeHandler().setVisible(false);
            // read data from config file
            versionUpdated = _configReaderWriter.readData(_filename, true);
            // take the file info from the first line
            setInfoDateCreated(_configReaderWriter.getFileInfo("DateCreated", getInfoDateCreated()));
            setInfoDateChanged(_configReaderWriter.getFileInfo("DateChanged", getInfoDateChanged()));
            setInfoChangeCount(Integer.parseInt(_configReaderWriter.getFileInfo("ChangeCount", "0")));
            setInfoUserComment(_configReaderWriter.getFileInfo("UserComment", getInfoUserComment()));
        } catch (ConfigReaderWriter.FileReadException | ConfigReaderWriter.FileOlderNoUpdateException e) {
            // set termination type -> nothing
            _actionAfterClose = WRITER_WATCHER_POST_ACTION.NOTHING;

            // tell user that the config file could not be opened
            EventQueue.invokeLater(() -> {
                // The UI work is handed to the event dispatch thread because this method runs
                // inside a SwingWorker background thread.
                String message = e.getMessage();
                String header = "There was an error when trying to open this " + FILE_SINGLE_NAME + ".";

                _messenger.showCopiableErrorDialog(header, message);

                // close file => set changed to false and no file open
                closeFile();
            });

            // return now
            return;
        } catch (Exception e) {
            // set termination type -> nothing
            _actionAfterClose = WRITER_WATCHER_POST_ACTION.NOTHING;

            // tell user that the config file could not be opened
            EventQueue.invokeLater(() -> {
                // getMessage() may be null, so an empty string is used instead to keep the text
                // "null" out of the message.
                String errorMessage = "";
                if (e.getMessage() != null) {
                    errorMessage = e.getMessage();
                }

                String message = TEXT_STATUSBAR_ERROR_FILE_READ + errorMessage + "\n";
                // The full stack trace is appended so that the dialog's copyable text carries it
                // for service.
                message += "\nStacktrace:\n";
                StackTraceElement[] trace = e.getStackTrace();
                for (StackTraceElement elt : trace) {
                    message += elt + "\n";
                }

                String header = "There was an error when trying to open this " + FILE_SINGLE_NAME
                        + ".\nPlease contact service, copying this error message:";

                _messenger.showCopiableErrorDialog(header, message);

                // close file => set changed to false and no file open
                closeFile();
            });

            // return now
            return;
        } finally {
            // reset system mouse cursor
            _mainFrame.stopWaitCursor();
            // enable tree to unsuppress tree updates
            _mainPanel.getTreeHandler().setVisible(true);
        }

        // all is well; continue in EDT
        EventQueue.invokeLater(() -> {
            // Success handling is queued on the event dispatch thread after the finally block has
            // run, so the tree is already visible again.
            setFileOpen(_filename);
            setOpen(true);

            // set open config in synch with the system type the config was made for
            _hardwareActionController.getHardwareUpdater().getSystemUpdater()
                    .enableToolMenuItemsOpenConfig4Type();

            // write information to status bar
            _hardwareActionController.getHardwareUpdater().getSystemUpdater().showSystemTypeInStatusbar();

            // The network ID read from the loaded config is copied into the system handler's
            // network index.
            String value = _superModel.getCoreHandler().readHLSDNetworkID();
            _superModel.getSystemHandler().writeHLSDNetworkIndex(value);

            // set changed if any changes were carried out (e.g. version update of config file)
            SwingUtilities.invokeLater(() -> _superModel.getConfigData().setChanged(versionUpdated));
        });
    }

    /**
     * get flag if session data was changed but not saved
     *
     * @return	flag if session data was changed
     */
    private boolean isChanged() {
        return _changed;
    }

    /**
     * get flag if session data was read in from a file
     *
     * @return	flag if session data was read in from a file
     */
    public boolean isOpen() {
        return _open;
    }

    /**
     * set flag if session data was read in from a file
     *
     * @param	open flag if session data was read in from a file
     */
    private void setOpen(boolean open) {
        _open = open;
    }

    /**
     * set flag if session data was changed but not saved
     *
     * @param	changed flag if session data was changed
     */
    private void setChanged(boolean changed) {
        _changed = changed;

        // depending on reported model state => update status bar and window title
        if (_changed) {
            // say that config has changed
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_FILE_CHANGED, null, null);

            // model has changed => change title of main panel for further updates
            // the MacOS way
            if (Root.isOSaOSX()) {
                // On macOS the modified state is shown through the root pane's documentModified
                // client property instead of a title marker.
                JRootPane root = _mainPanel.getRootPane();
                root.putClientProperty("Window.documentModified", Boolean.TRUE);
            } else {
                // update status bar
                if (!_mainFrame.getTitle().endsWith(" *")) {
                    // The " *" suffix is added only once. Removing it below strips exactly its two
                    // characters.
                    _mainFrame.setTitle(_mainFrame.getTitle() + " *");
                }
            }
        } else {
            // say that config has been loaded
            _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_FILE_OPEN, null, null);

            // model has no changes => change title of main panel for further updates
            // the MacOS way
            if (Root.isOSaOSX()) {
                // no changed => show a saved doc
                JRootPane root = _mainPanel.getRootPane();
                root.putClientProperty("Window.documentModified", Boolean.FALSE);
            } else {
                // update status bar
                if (_mainFrame.getTitle().endsWith(" *")) {
                    // remove trailing asterisk
                    _mainFrame.setTitle(
                            _mainFrame.getTitle().substring(0, _mainFrame.getTitle().length() - 2));
                }
            }
        }
    }

    /**
     * read file paths from ini-file
     *
     * @return array of recent filenames
     */
    private String[] readRecentFilesSettings() {
        // Recent files are stored as keys file_a through file_j. MAX_RECENT_FILES_COUNT 10 gives
        // suffixes 'a' to 'j'.
        String[] entries = new String[MAX_RECENT_FILES_COUNT];
        char suffix = 'a';

        // read all files
        for (int i = 0; i < entries.length; i++) {
            // read file entry file_a, file_b, ...
            entries[i] = IniFileHandler.readSettingAsString(INI_FILE_SECTION_RECENT_FILES,
                    INI_FILE_ENTRY_FILE + "_" + suffix++);
        }

        // files are read, now detect doublettes
        // delete empty entries to reduce the number of entries
        entries = LittleHelpers.deleteEmptyEntries(entries);

        // look for doublettes by comparing all entries with each other
        for (int i = 0; i < entries.length; i++) {
            // only if the entry is not already deleted...
            if (entries[i] != null) {
                // look for doublettes before the current entry!
                for (int z = 0; z < i; z++) {
                    // case sensitive compare
                    if (entries[i].equals(entries[z])) {
                        // doublette detected! kill it!
                        entries[z] = null;
                    }
                }

                // look for doublettes after the current entry!
                for (int z = i + 1; z < entries.length; z++) {
                    // case sensitive compare
                    if (entries[i].equals(entries[z])) {
                        // doublette detected! kill it!
                        entries[z] = null;
                    }
                }
            }
        }

        // delete all null entries to reduce the number of entries
        entries = LittleHelpers.deleteNullEntries(entries);

        // return adequate list of recent files
        return entries;
    }

    /**
     * write full list of recent files to ini-file
     *
     * @param	recentFiles names of the recent files to be written
     */
    public void writeRecentFiles(String[] recentFiles) {
        // files will be written from a to z in list
        char suffix = 'a';

        // write all non-empty strings as filenames
        for (String recentFile : recentFiles) {
            // do not write empty entires
            if (!recentFile.equals("")) {
                // The suffix only advances for written entries, so the stored keys stay contiguous
                // (file_a, file_b, and so on) even when empty names are skipped. Stale higher keys
                // from a longer earlier list are not removed here.
                IniFileHandler.writeSetting(INI_FILE_SECTION_RECENT_FILES,
                        INI_FILE_ENTRY_FILE + "_" + suffix++, recentFile);
            }
        }
    }

    /**
     * update the list recent files with the given filename -> delete old reference,
     * if necessary
     *
     * @param	entries current list of recent files
     * @param	filename filename with path of file to be added to recent files
     * @return new sorted list of recent files
     */
    private String[] updateRecentFiles(String[] entries, String filename) {
        // look for doublette (note: program code must be also compatible on case sensitive os like
        // linux)
        for (int i = 0; i < entries.length; i++) {
            // case sensitive compare
            if (entries[i] != null && entries[i].equals(filename)) {
                // doublette found, delete entry
                entries[i] = null;
            }
        }

        // delete empty entries to reduce the number of entries
        entries = LittleHelpers.deleteEmptyEntries(entries);

        // add +1 entry after current number of entries
        String[] plusOneEntries = new String[entries.length + 1];
        // new file is first in list
        plusOneEntries[0] = filename;
        // copy old list to new list
        System.arraycopy(entries, 0, plusOneEntries, 1, plusOneEntries.length - 1);

        // return new list
        return plusOneEntries;
    }

    /**
     * show the dialog to save the config file
     */
    private void saveFileAsStart() {
        // read last selected directory from ini-file
        String dir = IniFileHandler.readSettingAsString("Preferences",
                INI_FILE_ENTRY_DIR);

        // dialog class will check input
        String filename = _messenger.showSaveDialog(dir, TEXT_DIALOG_TITLE_FILE_SAVE_AS, FILENAME_DEFAULT,
                FILE_EXTENSION, FILE_DESCRIPTION);

        // A null filename means the dialog was cancelled. In that case nothing is written and the
        // post-close action is left as it was.
        if (filename != null) {
            // selected config file OK
            // set new filename
            _filename = filename;
            // write new data to config file
            writeConfigFile();
        }
    }

    /**
     * update the current list of recent files with the given filename -> delete old reference, if
     * necessary
     *
     * @param	filename file to be added to recent files
     */
    private void updateRecentFiles(String filename) {
        // get old list of recent files
        // note: this does not contain any nulls
        String[] entries = _mainFrame.getMenuBarHandler().getRecentFiles();

        // get updated list of recent files
        entries = updateRecentFiles(entries, filename);

        // hand list to recent files
        _mainFrame.getMenuBarHandler().setRecentFiles(entries);
    }

    /**
     * called to initialize a new config
     *
     * @param	switchOffline
     * @param	systemType the type for which a config is to be created
     * @param	is96KHz
     */
    private void newFile(boolean switchOffline, String systemType, boolean is96KHz) {
        // initialize system type
        _newSystemType = systemType;
        _is96KHz = is96KHz;

        // remove graphic frame if visible
        if (_mainPanel.getInternalFrameHandler().isFrameVisibleGraphic()) {
            _mainPanel.getInternalFrameHandler().removeFrameGraphic();
        }

        if (switchOffline) {
            // set system offline (call from other controler => terminate it's communicator!)
            if (_remoteController != null) {
                _remoteController.switchOffline();
            }
        }

        // close current file (if any has been opened)
        newConfigFile();
    }

    /**
     * write new data to config file
     */
    private void saveFile() {
        // config file open and filename null -> set save as
        if (isOpen() && _filename == null) {
            // get new file path -> set filename -> write data to file
            saveFileAsStart();
        } else {
            // there is a filename; write new config data to file
            writeConfigFile();
        }
    }

    /**
     * save config file
     *
     * @param	allowCancel true if a 'Cancel' button is required
     *
     * @return	true if save was cancelled
     */
    public boolean closeFileStart(boolean allowCancel) {
        // return flag: true if cancel occured
        boolean cancelled = false;

        // A YES answer returns false without running processSaveComplete here. The save runs
        // asynchronously, and the writer fires PROPERTY_NAME_CONFIG_SAVE_COMPLETE when it is done,
        // which then runs the post-close action.
        if (isOpen() && isChanged() && _filename != null) {
            // config file is open and changed (but has filename)
            int answer = _messenger.showConfirmDialog(TEXT_CONFIRM_WRITE, allowCancel);

            if (answer == JOptionPane.YES_OPTION) {
                // yes was selected -> save to existing file
                saveFile();
                // return -> writer controller fires complete event on end of writing data to config file
                return false;
            } else if (answer == JOptionPane.NO_OPTION) {
                // no was selected -> close without saving
                cancelled = false;
            } else {
                // cancel was selected
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_SAVE_CANCELLED, false,
                        true);
                // set termination type -> nothing
                setPostCloseAction(WRITER_WATCHER_POST_ACTION.NOTHING);
                // cancel when exiting app
                cancelled = true;
                // On cancel, the post-close action is reset to NOTHING so that a later save
                // completion does not run a stale open or new-file action.
                return cancelled;
            }
        } else if (isOpen() && isChanged() && _filename == null) {
            // config file is changed but has no filename (ie: in case a new config file was created)
            // show dialog window
            int answer = _messenger.showConfirmDialog(TEXT_CONFIRM_WRITE, allowCancel);

            // For an unsaved new config, YES opens the save-as dialog. If the user aborts that
            // dialog, nothing is written and it counts as a cancel.
            if (answer == JOptionPane.YES_OPTION) {
                // yes was selected -> ask for new file path and save
                saveFileAsStart();
                // save-as dialog cancelled: filename still null
                if (_filename == null) {
                    _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_SAVE_CANCELLED, false,
                            true);
                    setPostCloseAction(WRITER_WATCHER_POST_ACTION.NOTHING);
                    return true;
                }
                // return -> writer controller gives complete event on finish writing data to config file
                return false;
            } else if (answer == JOptionPane.NO_OPTION) {
                // no was selected -> close without saving
                cancelled = false;
            } else {
                // cancel was selected
                _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_SAVE_CANCELLED, false,
                        true);
                // set termination type -> nothing
                setPostCloseAction(WRITER_WATCHER_POST_ACTION.NOTHING);
                // cancel when exiting app
                cancelled = true;
                // Returning true tells triggerExitApplication to cancel the quit, but only when a
                // QuitResponse was supplied.
                return cancelled;
            }
        }

        // nothing to save: continue with post close action
        processSaveComplete();
        // file has not been saved; fire change
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_NOT_SAVED, false, true);
        // This path covers nothing open, no unsaved changes, or NO chosen. In each case the
        // post-close action runs immediately and cancelled is false.
        return cancelled;
    }

    /**
     * update main frame and ini file
     *
     * @param filename to update data
     */
    private void setFileOpen(String filename) {
        // update status bar
        _mainFrame.setTitle(Root.getApplicationName() + " - " + filename);
        // add current file to recent files list
        updateRecentFiles(filename);
        // set config to unchanged later => otherwise there will be a runtime exception
        // (double events fired)
        SwingUtilities.invokeLater(() -> _superModel.getConfigData().setChanged(false));
        // inform other classes config file is open
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_FILE_OPEN, null, null);
    }

    /**
     * close selected file and clear all config data
     */
    public void closeFile() {
        // config file is not open
        _open = false;
        // _filename is cleared, so the next save without a filename goes through save-as.
        _filename = null;

        // switch system offline
        _remoteController.switchOffline();
        // clear system type and Matrix/HLSD offline/online
        _mainPanel.getMessenger().clearStatusSystemType();

        // needed if the file close occurs while having work data in the cache
        _hardwareActionController.setCopyCutID(null, false);
        // "close file" => clear config data and set changed to false
        _superModel.getConfigData().clear();

        // inform other classes the file has been closed
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CONFIG_FILE_CLOSED, null, null);

        // all frames should be closed but assure anyway
        _mainPanel.getInternalFrameHandler().removeFrameAll();
        // update status bar needs to be called after frame clear
        _mainFrame.setTitle(Root.getApplicationName());
    }

    /**
     * open a location dialog to choose a file to open
     */
    private void openFile() {
        // read config file directory from ini-file
        String dirConfigFiles = IniFileHandler.readSettingAsString(
                "Preferences", INI_FILE_ENTRY_DIR);

        String filename = _messenger.showOpenDialog(dirConfigFiles, TEXT_DIALOG_TITLE_FILE_OPEN,
                FILE_EXTENSION, FILE_DESCRIPTION);

        if (filename != null) {
            // open the file
            openFile(filename);
        }
    }

    /**
     * set creation datetime
     *
     * @param	dateCreated creation datetime
     */
    private void setInfoDateCreated(String dateCreated) {
        _infoDateCreated = dateCreated;
    }

    /**
     * set last changed datetime
     *
     * @param dateChanged
     */
    private void setInfoDateChanged(String dateChanged) {
        _infoDateChanged = dateChanged;
    }

    /**
     * set change count
     *
     * @param changeCount how often the file has been written
     */
    private void setInfoChangeCount(int changeCount) {
        _infoChangeCount = changeCount;
    }

    /**
     * update user comment string
     *
     * @param userComment user comment
     */
    private void setInfoUserComment(String userComment) {
        _infoUserComment = userComment;
    }

    /**
     * get creation date of config file
     *
     * @return 	creation date of config file
     */
    private String getInfoDateCreated() {
        return _infoDateCreated;
    }

    /**
     * get last changed datetime
     *
     * @return last changed datetime
     */
    private String getInfoDateChanged() {
        return _infoDateChanged;
    }

    /**
     * get user comment
     *
     * @return returns user comment
     */
    private String getInfoUserComment() {
        return _infoUserComment;
    }

    /**
     * get changecount
     *
     * @return changecount
     */
    private int getInfoChangeCount() {
        return _infoChangeCount;
    }

    public void newFileMC(boolean switch2Offline) {
        newFile(switch2Offline, "MC", false);
    }

    public void newFileMC36(boolean switch2Offline, boolean is96KHz) {
        newFile(switch2Offline, "MC36", is96KHz);
    }

    public void newFileNova37(boolean switch2Offline, boolean is96KHz) {
        newFile(switch2Offline, "Nova37", is96KHz);
    }

    public void newFileNova73(boolean switch2Offline) {
        newFile(switch2Offline, "Nova73", false);
    }

    /**
     * set action to perform after close
     *
     * @param aw action after close
     */
    private void setPostCloseAction(WRITER_WATCHER_POST_ACTION aw) {
        _actionAfterClose = aw;
    }

    /**
     * get action to perform after close
     *
     * @return action after close
     */
    private WRITER_WATCHER_POST_ACTION getPostCloseAction() {
        return _actionAfterClose;
    }

}

/*
 * Holds the state of the single config file being edited (its name, open and changed flags and
 * info fields) and drives new, open, save and close through dialogs and background workers. Open
 * and new first call closeFile. When the user agrees to save, a ConfigFileWriteThread writes while
 * a WriterWatcherThread waits for the write and then closes the file. A CloseWatcherThread then
 * waits for that watcher before calling openFileContinue or newConfigFileContinue. The
 * writer-active flag and WriterWatcherThread's static flag are the shared state that orders these
 * workers.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.database.DatabaseConst;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.hw.ID;

import java.text.DateFormat;

import javax.swing.JRootPane;

public final class ConfigFileHandler implements DatabaseConst
{
    // members
    private String _filename;
    private boolean _open;
    private boolean _changed;

    /**
     * The creation and change stamps are a short date and a short time joined by " - ";
     * writeConfigFile refreshes the change stamp.
     */
    private String _infoDateCreated;
    private String _infoDateChanged;
    private String _infoUserComment;
    private int _infoChangeCount;

    private final ConfigHandler _configHandler;
    private boolean _readerActive;
    /**
     * Volatile because WriterWatcherThread polls it from its worker thread while
     * ConfigFileWriteThread sets and clears it.
     */
    private volatile boolean _writerActive;

    /**
     * System type chosen in newFile and held until newConfigFileContinue runs, which can be after
     * a watcher has waited for a save.
     */
    private String _newSystemType;

    private final Root _root;

    // methods
    public ConfigFileHandler(final Root root)
    {
        _root = root;

        // ConfigHandler receives this handler back, so the two refer to each other.
        _configHandler = new ConfigHandler(_root, this);
    }

    private void newConfigFile()
    {
        // True means the user cancelled, so no new file is made; otherwise the watcher continues
        // once a pending save-and-close is done, or at once if none was started.
        if(closeFile(false))
        {
            return;
        }
        @SuppressWarnings("unused") final CloseWatcherThread closeWatcherThread = new CloseWatcherThread(this, ConfigConst.WATCHER_ACTION_NEW_FILE,
                "");
    }

    @SuppressWarnings("nls")
    public void newConfigFileContinue()
    {
        if(_root.isApplication())
        {
            // The title already ends in " *" here, so the setChanged(true) call below finds it and
            // adds no second star.
            _root.getMainFrame().setTitle(_root.getApplicationName() + " - new " +
                    ConfigConst.FILE_SINGLE_NAME +
                    " *");
        }
        _root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_NEW);

        _configHandler.createRoot();

        _infoChangeCount = 0;
        _infoDateCreated =
                LittleHelpers.getSystemDate(DateFormat.SHORT) + " - " +
                        LittleHelpers.getSystemTime(DateFormat.SHORT);
        _infoDateChanged =
                LittleHelpers.getSystemDate(DateFormat.SHORT) + " - " +
                        LittleHelpers.getSystemTime(DateFormat.SHORT);
        _infoUserComment = "";

        setChanged(true);
        _open = true;
        // A null name makes a later saveFile go to Save As and sends closeFile into its unnamed
        // branch.
        _filename = null;

        // set default for the new sytem
        _root.getHWHandler().getSystemHandler().writeType(_newSystemType);
        _root.getHWHandler().getSystemHandler().enableToolMenuItemsOpenConfig4Type();
        _root.getHWHandler().getSystemHandler().showSystemTypeInStatusbar(
                _root.getHWHandler().getSystemHandler().readType());
        _root.getMainPanel().getTreeHandler().setRootNodeSelected();
        _root.getMainPanel().getTreeHandler().requestFocus();
    }

    public void openFile(final String filename)
    {
        // Same close-then-continue pattern as newConfigFile, with the path carried through the
        // watcher to openFileContinue.
        if(closeFile(false))
        {
            return;
        }
        @SuppressWarnings("unused")
        final CloseWatcherThread closeWatcherThread = new CloseWatcherThread(this,
                ConfigConst.WATCHER_ACTION_OPEN_FILE,
                filename);
    }

    public void openFileContinue(final String filename)
    {
        // The name must be set before the read starts, because readConfigFile passes _filename and
        // readComplete later puts it in the title and the recent-file list.
        _filename = filename;
        readConfigFile();
    }

    public void writeConfigFile()
    {
    	// Stamped before the write thread starts; ConfigFileWriteThread raises the writer flag in
    	// its constructor, so once this method returns the write already counts as active.
    	_infoDateChanged =
                LittleHelpers.getSystemDate(DateFormat.SHORT) + " - " +
                        LittleHelpers.getSystemTime(DateFormat.SHORT);

        @SuppressWarnings("unused")
        final ConfigFileWriteThread configFileWriteThread = new ConfigFileWriteThread(this, _filename);
    }

    public boolean isWriterActive()
    {
        return _writerActive;
    }

    public boolean isReaderActive()
    {
        return _readerActive;
    }

    public void setWriterActive(final boolean active)
    {
        _writerActive = active;
    }

    public void setReaderActive(final boolean active)
    {
        _readerActive = active;
    }

    private void readConfigFile()
    {
        @SuppressWarnings("unused") final ConfigFileReadThread configFileReadThread = new ConfigFileReadThread(_configHandler, _filename);
    }

    public boolean isChanged()
    {
        return _changed;
    }

    public boolean isOpen()
    {
        return _open;
    }

    public void setOpen(final boolean open)
    {
        _open = open;
    }

    @SuppressWarnings("nls")
    public static boolean isCharacterAllowed(final char chr)
    {
        // Rejects comma, double quote, semicolon, newline, backspace, both square brackets, tab
        // and backslash; every other char, carriage return included, is allowed.
        return  chr != ",".charAt(0) &&
                chr != "\"".charAt(0) &&
                chr != ';' &&
                chr != '\n' &&
                chr != '\b' &&
                chr != '[' &&
                chr != ']' &&
                chr != '\t' &&
                chr != '\\';
    }

    @SuppressWarnings("nls")
    public void setChanged(final boolean changed)
    {
        // Besides storing the flag, this sets the toolbar status and the modified marker: on macOS
        // the root pane's Window.documentModified property, elsewhere a " *" title suffix added or
        // removed at most once, e.g. "App - a.csv" becomes "App - a.csv *" and back again.
        _changed = changed;
        if(_changed)
        {
            _root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_CHANGED);
            if(_root.isApplication())
            {
                if(Root.isOSaOSX())
                {
                    // edited state
                    final JRootPane root = _root.getMainPanel().getRootPane();
                    root.putClientProperty("Window.documentModified", Boolean.TRUE);
                }
                else
                {
                    if(!_root.getMainFrame().getTitle().endsWith(" *"))
                    {
                        _root.getMainFrame().setTitle(_root.getMainFrame().getTitle() + " *");
                    }
                }
            }
        }
        else
        {
            _root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_OPEN);
            if(_root.isApplication())
            {
                if(Root.isOSaOSX())
                {
                    // unedited state
                    final JRootPane root = _root.getMainPanel().getRootPane();
                    root.putClientProperty("Window.documentModified", Boolean.FALSE);
                }
                else
                {
                    if(_root.getMainFrame().getTitle().endsWith(" *"))
                    {
                        _root.getMainFrame().setTitle(_root.getMainFrame().getTitle().substring(0,
                                _root.getMainFrame().getTitle().length() -
                                        " *".length()));
                    }
                }
            }
        }
    }

    public ConfigHandler getConfigHandler()
    {
        return _configHandler;
    }

    public void setFilename(final String filename)
    {
        _filename = filename;
    }

    public String getFileName()
    {
        return _filename;
    }

    public String[] readRecentFilesSettings()
    {
        // The String plus char concatenation appends the letter itself, so the keys read are
        // file_a, file_b and so on, one for each of the MAX_RECENT_FILES_COUNT slots.
        char suffix = 'a';
        String[] entries = new String[ConfigConst.MAX_RECENT_FILES_COUNT];
        for(int i = 0; i < entries.length; i++)
        {
            entries[i] = IniFileHandler.readSettingAsString(ConfigConst.INI_FILE_SECTION_RECENT_FILES,
                    ConfigConst.INI_FILE_ENTRY_FILE + '_' + (suffix++));
        }
        entries = LittleHelpers.deleteEmptyEntries(entries);
        // check against multiple entries
        for(int i = 0; i < entries.length; i++)
        {
            // Keeps the first occurrence of each path and skips null slots: for [x, y, x], pass i
            // = 0 nulls index 2, giving [x, y, null] before deleteNullEntries.
            if(entries[i] != null)
            {
                for(int z = 0; z < i; z++)
                {
                    if(entries[i].equals(entries[z]))
                    {
                        entries[z] = null;
                    }
                }
                for(int z = i + 1; z < entries.length; z++)
                {
                    if(entries[i].equals(entries[z]))
                    {
                        entries[z] = null;
                    }
                }
            }
        }
        entries = LittleHelpers.deleteNullEntries(entries);
        return entries;
    }

    @SuppressWarnings("nls")
    public void writeRecentFiles(final String[] recentFiles)
    {
        // The suffix advances only for non-empty entries, so the keys stay contiguous: ["a.csv",
        // "", "b.csv"] writes file_a and file_b. No element may be null, since equals is called on
        // each one, and keys beyond the last one written are not touched here.
        char suffix = 'a';
        // Write all new entries
        for(final String recentFile : recentFiles)
        {
            if(!recentFile.equals(""))
            {
                IniFileHandler.writeSetting(ConfigConst.INI_FILE_SECTION_RECENT_FILES,
                        ConfigConst.INI_FILE_ENTRY_FILE +
                                '_' + (suffix++), recentFile);
            }
        }
    }

    public String[] updateRecentFiles(String[] entries, final String filename)
    {
        // Clear all empty entries
        // and clear again the old entry if it exists
        for(int i = 0; i < entries.length; i++)
        {
            if(entries[i] == null)
            {
                continue;
            }
            if(entries[i].equals(filename))
            {
                entries[i] = null;
            }
        }
        entries = LittleHelpers.deleteEmptyEntries(entries);
        // need one extra place at the beginning
        final String[] plusOneEntries = new String[entries.length + 1];
        // set the new entry at the beginning
        plusOneEntries[0] = filename;
        // set the rest
        for(int i = 1; i < plusOneEntries.length; i++)
        {
            plusOneEntries[i] = entries[i - 1];

        }
        return plusOneEntries;
    }

    @SuppressWarnings("nls")
    public boolean saveFileAs()
    {
        final String dir =
                IniFileHandler.readSettingAsString("Preferences",
                        ConfigConst.INI_FILE_ENTRY_DIR);
        String filename =
                LittleHelpers.showSaveDialog(_root.getMainFrame(), dir,
                        ConfigConst.TEXT_DIALOG_TITLE_FILE_SAVE_AS,
                        ConfigConst.FILENAME_DEFAULT,
                        ConfigConst.FILE_EXTENSION,
                        ConfigConst.FILE_DESCRIPTION);
        // Null means the dialog was cancelled, so nothing is written and false is returned. The
        // chosen path goes only to the write thread; _filename stays unchanged here.
        if(filename != null)
        {
            @SuppressWarnings("unused")
            final ConfigFileWriteThread configFileWriteThread = new ConfigFileWriteThread(this, filename);
        }
        return filename != null;
    }

    public void updateRecentFiles(final String filename)
    {
        // Takes the menu bar's list, moves filename to the front and gives the new array back to
        // the menu bar.
        String[] entries = _root.getMainFrame().getMenuBarHandler().getRecentFiles();
        entries = updateRecentFiles(entries, filename);
        _root.getMainFrame().getMenuBarHandler().setRecentFiles(entries);
    }

    public void newFile(final boolean switchOffline, final String systemType)
    {
        // The type is stored before the close prompt so the later continuation can use it; open
        // graphic and data sheet frames are removed, and the remote handler is optionally switched
        // offline, before newConfigFile runs.
        _newSystemType = systemType;
        if(_root.getMainPanel().isGraphicFrameOpen())
        {
            _root.getMainPanel().removeGraphicFrame();
        }

        if(_root.getMainPanel().isDataSheetOpen())
        {
            _root.getMainPanel().removeDataSheetFrame();
        }

        if(switchOffline)
        {
            _root.getRemoteHandler().switchOffline();
        }
        newConfigFile();
    }

    public void saveFile()
    {
        // An open file without a name goes to Save As; in every other case the file is written
        // under the current name.
        if(isOpen() && getFileName() == null)
        {
            saveFileAs();
        }
        else
        {
            writeConfigFile();
        }
    }

    /**
     * Safely close the current config file
     * @param cancel passed on to the confirm dialog
     * @return true if NOT safely closed
     */
    public boolean closeFile(final boolean cancel)
    {
        // Returns true when the user cancels or cancels the Save As dialog; open and new then
        // stop, and any wait for the save happens in CloseWatcherThread.
        if(isOpen() && isChanged() && null == getFileName())
        {
            // Answer 0 is yes and 1 is no; any other value counts as cancel. The cancel argument
            // is only passed on to the dialog.
            final int answer = LittleHelpers.showConfirmDialog(_root.getMainFrame(), ConfigConst.TEXT_CONFIRM_WRITE,
                    cancel);
            switch(answer)
            {
            // 1. yes
            case 0:
                // Save As may be cancelled in its dialog; nothing is written then and the file
                // stays open.
                if(!saveFileAs())
                {
                    return true;
                }
                // saveFileAs has already started the write thread and raised the writer flag, so
                // this watcher waits for that write and then calls closeFileContinue; false is
                // returned while that close is still pending.
                @SuppressWarnings("unused")
                final WriterWatcherThread writerWatcherThread = new WriterWatcherThread(this);
                break;

            // 2. no
            case 1:
                // No: close at once without writing.
                closeFileContinue();
                break;

            // 3. cancel
            default:
                return true;
            }
        }
        else if(isOpen() && isChanged() && null != getFileName())
        {
            final int answer = LittleHelpers.showConfirmDialog(_root.getMainFrame(), ConfigConst.TEXT_CONFIRM_WRITE,
                    cancel);
            switch(answer)
            {
            // 1. yes
            case 0:
                // The write must start before the watcher is built, because the write thread's
                // constructor raises the flag; a watcher made first could see false and close the
                // file before anything was written.
                writeConfigFile();
                @SuppressWarnings("unused")
                final WriterWatcherThread watcherThread = new WriterWatcherThread(this);
                break;

            // 2. no
            case 1:
                closeFileContinue();
                break;

            // 3. cancel
            default:
                return true;
            }
        }
        else if(isOpen() && !isChanged() && null != getFileName())
        {
            // An unchanged named file closes at once. A file that is not open, or that is open,
            // unchanged and unnamed, is left as it is, and false is returned.
            closeFileContinue();
        }
        return false;
    }

    @SuppressWarnings("nls")
    public void closeFileContinue()
    {
        // Resets all per-file state. closeFile calls this directly, and WriterWatcherThread calls
        // it from doInBackground after a save.
        _configHandler.clearArray();
        _open = false;
        _filename = null;
        _root.getRemoteHandler().switchOffline();
        _root.getMainPanel().getStatusBarHandler().clearSystemType();

        // empty clipboard
        _root.getHWHandler().setCopyCutID(null, false);

        _root.getMainPanel().getTreeHandler().clear();
        _root.getMainPanel().getTreeHandler().initTree(null, "", (String[][]) null);

        _root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_CLOSED);
        // Internal frames are removed and the title is reset to the bare application name only in
        // application mode.
        if(_root.isApplication())
        {
            _root.getMainPanel().getInternalFrameHandler().removeAllInternalFrames();
            _root.getMainFrame().setTitle(_root.getApplicationName());
        }
    }

    @SuppressWarnings("nls")
    public void openFile()
    {
        final String dirConfigFiles =
                IniFileHandler.readSettingAsString("Preferences",
                        ConfigConst.INI_FILE_ENTRY_DIR);
        final String filename =
                LittleHelpers.showOpenDialog(_root.getMainFrame(), dirConfigFiles,
                        ConfigConst.TEXT_DIALOG_TITLE_FILE_OPEN,
                        ConfigConst.FILE_EXTENSION,
                        ConfigConst.FILE_DESCRIPTION);
        // A cancelled dialog yields null and nothing happens; otherwise openFile(String) runs its
        // close-then-open sequence.
        if(filename != null)
        {
            openFile(filename);
        }
    }

    public void setInfoDateCreated(final String dateCreated)
    {
        _infoDateCreated = dateCreated;
    }

    public void setInfoDateChanged(final String dateChanged)
    {
        _infoDateChanged = dateChanged;
    }

    public void setInfoChangeCount(final int changeCount)
    {
        _infoChangeCount = changeCount;
    }

    public void setInfoUserComment(final String userComment)
    {
        _infoUserComment = userComment;
    }

    public String getInfoDateCreated()
    {
        return _infoDateCreated;
    }

    public String getInfoDateChanged()
    {
        return _infoDateChanged;
    }

    public String getInfoUserComment()
    {
        return _infoUserComment;
    }

    public int getInfoChangeCount()
    {
        return _infoChangeCount;
    }

    @SuppressWarnings("nls")
    public void readComplete()
    {
        if(_root.isApplication())
        {
            _root.getMainFrame().setTitle(_root.getApplicationName() + " - " + _filename);
        }
        _root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_OPEN);
        _root.getMainPanel().getTreeHandler().setVisible(true);
        // Moves the loaded file to the front of the menu's recent-file list.
        updateRecentFiles(_filename);
        setOpen(true);
        _root.getHWHandler().getSystemHandler().enableToolMenuItemsOpenConfig4Type();
        _root.getHWHandler().getSystemHandler().showSystemTypeInStatusbar(
                _root.getHWHandler().getSystemHandler().readType());
        // Setup System Network ID according first core ID.
        final ID coreID = _root.getHWHandler().getCoreHandler().getFirstCoreID();
        final String value = _root.getHWHandler().getCoreHandler().readHLSDNetworkID(coreID);
        _root.getHWHandler().getSystemHandler().changeHLSDNetworkID(value);
        if(_root.isInControlHDMode())
        {
            // The connect manager is shown only when isInControlHDMode() holds and the Preferences
            // entry auto_load is true.
            final boolean connectManagerAutoLoad =
                    IniFileHandler.readSettingAsBoolean("Preferences",
                            "auto_load");
            if(connectManagerAutoLoad)
            {
                // for connect view
                _root.getMainPanel().showConnectManager(true);
            }
        }
    }
}

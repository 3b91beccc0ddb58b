/*
 * Shared constants for config-file handling: dialog titles and messages, the csv extension and
 * default name, the INI section and key names for the recent-file list and the preferred
 * directory, and the action codes that tell CloseWatcherThread what to continue with.
 */
package de.calsatix.adminhd.file.config;

@SuppressWarnings("nls")
public interface ConfigConst
{
    // File format constants
    static final String FILE_DESCRIPTION = "Config files";
    static final String FILE_SINGLE_NAME = "config file";

    // Recent files
    static final int MAX_RECENT_FILES_COUNT = 10;
    /**
     * Read from the Preferences section as the start directory of the open and save dialogs.
     */
    static final String INI_FILE_ENTRY_DIR = "ConfigFiles";
    /**
     * Recent files are kept in the RecentFiles section under this prefix plus '_' and a letter,
     * file_a for the first slot; with MAX_RECENT_FILES_COUNT at 10 the letters run from a to j.
     */
    static final String INI_FILE_ENTRY_FILE = "file";
    static final String INI_FILE_SECTION_RECENT_FILES = "RecentFiles";

    // Texts
    static final String TEXT_PREFS_PANEL_TITLE = "Config files";
    static final String TEXT_DIALOG_TITLE_DIR_SELECTION = "Select config file directory";
    static final String TEXT_DIALOG_TITLE_FILE_OPEN = "Open config file";
    static final String TEXT_DIALOG_TITLE_FILE_NEW = "Create config file";
    static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save config file as ...";
    /**
     * Extension and default name are given to the open and save dialogs, and the description is
     * shown there as well.
     */
    static final String FILE_EXTENSION = "csv";
    static final String FILENAME_DEFAULT = "config.csv";

    static final String TEXT_PROGRESS_FILE_READ = "Reading config file...";
    static final String TEXT_PROGRESS_FILE_WRITE = "Writing config file...";

    static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing config file: ";
    static final String TEXT_STATUSBAR_ERROR_FILE_READ = "Error reading config file: ";

    // Watcher thread
    static final int WATCHER_ACTION_OPEN_FILE = 0;
    /**
     * These two codes must stay distinct, because CloseWatcherThread switches on them and does
     * nothing for any other value.
     */
    static final int WATCHER_ACTION_NEW_FILE = 1;

    static final String TEXT_CONFIRM_UPDATE_VERSION_1 = "The existing config file has an old version number";
    static final String TEXT_CONFIRM_UPDATE_VERSION_2 = "Do You want to convert to the curent version";
    static final String TEXT_PROGRESS_FILE_CONVERT = "Updating config file...";
    /**
     * Shown by closeFile before a changed file is closed; the answer decides between saving,
     * discarding and cancelling.
     */
    static final String TEXT_CONFIRM_WRITE =
            "The config file has been changed. Do You want to save the config file?";
    static final String TEXT_PROGRESS_BUILDING_TREE = "Building tree...";
    static final String TEXT_PROGRESS_TREE_SAVE = "Saving tree...";
    static final String TEXT_INFO_UPDATE_VERSION_IMPOSSIBLE_1 =
            "The existing config file has a newer version number";
    static final String TEXT_INFO_UPDATE_VERSION_IMPOSSIBLE_2 = "than the current config version";
    static final String TEXT_INFO_UPDATE_VERSION_IMPOSSIBLE_3 =
            "Downgrade of newer versions is not possible!";
    static final String TEXT_STATUS_ERROR_NO_VERSION = "No version info in config file!";
    static final String TEXT_STATUS_ERROR_NO_UPDATE =
            "Without updating Your config file, it will not be usable with this AdminHD!";
}

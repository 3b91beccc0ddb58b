/*
 * Constants for saving the remote log as a text file: extension, default name, description, texts
 * for dialogs, progress and errors, and the preferences key for the target directory.
 */
package de.calsatix.adminhd.file.remotelog;

/**
 * <p>Global constants for remote log files.</p>
 */
public interface RemoteLogFileConst {

    public static final String FILE_EXTENSION = "log";

    /**
     * A literal rather than built from FILE_EXTENSION, so a new extension leaves this at
     * "remote.log".
     */
    public static final String FILENAME_DEFAULT = "remote.log";

    public static final String FILE_DESCRIPTION = "Remote log files";

    public static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing remote log file: ";

    public static final String TEXT_DIALOG_TITLE_FILE_SAVE = "Save remote log file";

    public static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save remote remote log file as ...";

    public static final String TEXT_PROGRESS_FILE_WRITE = "Writing remote log file...";

    public static final String TEXT_DIALOG_TITLE_DIR_SELECTION = "Select remote log file directory";

    /**
     * Reuses FILE_DESCRIPTION, so both texts change together.
     */
    public static final String TEXT_PREFS_PANEL_TITLE = FILE_DESCRIPTION;

    public static final String INI_FILE_ENTRY_DIR = "RemoteLogFiles";

} // RemoteLogFileConst

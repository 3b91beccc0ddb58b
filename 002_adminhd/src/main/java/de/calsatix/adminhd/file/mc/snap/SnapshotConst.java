/*
 * Constants for snapshot files: the file extension and default name, the texts for dialogs, the
 * progress bar and the status bar, and the preferences key that names the snapshot directory. The
 * interface holds only static final strings, so it keeps no state and needs no call order.
 */
package de.calsatix.adminhd.file.mc.snap;

/**
 * <p>Global constants for snapshot files.</p>
 */
public interface SnapshotConst {

    public static final String FILE_EXTENSION = "lsn";

    /**
     * Built from FILE_EXTENSION, so it gives "snap.lsn", and a new extension changes it too.
     */
    public static final String FILENAME_DEFAULT = "snap." + FILE_EXTENSION;

    public static final String FILE_SINGLE_NAME = "snapshot file";

    public static final String FILE_DESCRIPTION = "snapshot files";

    public static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing snapshot file: ";

    public static final String TEXT_STATUSBAR_ERROR_FILE_READ = "Error reading snapshot file: ";

    public static final String TEXT_DIALOG_TITLE_FILE_OPEN = "Recall snapshot file";

    public static final String TEXT_DIALOG_TITLE_FILE_SAVE = "Save snapshot file";

    public static final String TEXT_PROGRESS_FILE_WRITE = "Writing snapshot file...";

    public static final String TEXT_PROGRESS_FILE_READ = "Reading snapshot file...";

    public static final String TEXT_PREFS_PANEL_TITLE = FILE_DESCRIPTION;

    /**
     * The handler reads this key from the "Preferences" section of the ini settings and uses it as
     * the start directory for the open and save dialogs.
     */
    public static final String INI_FILE_ENTRY_DIR = "SnapshotFiles";

    public static final String TEXT_DIALOG_TITLE_DIR_SELECTION = "Select snapshot file directory";

    public static final String FTP_REMOTE_DIR = "../var/log/";
    public static final String FTP_REMOTE_DEFAULT_FILENAME = "messages";

} // SnapshotConst

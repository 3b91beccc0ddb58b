/*
 * Constants for writing the component list as a CSV file: extension, default name, description,
 * and the texts for the save dialog, progress and errors.
 */
package de.calsatix.adminhd.file.systemlist;

/**
 * <p>Global constants for component list files.</p>
 */
public interface SystemListFileConst {

    public static final String FILE_EXTENSION = "csv";

    /**
     * Built from FILE_EXTENSION, giving "systemlist.csv".
     */
    public static final String FILENAME_DEFAULT = "systemlist." + FILE_EXTENSION;

    public static final String FILE_DESCRIPTION = "Component list files";

    public static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing component list file: ";

    public static final String TEXT_DIALOG_TITLE_FILE_SAVE = "Save component list file";

    public static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save component list file as ...";

    public static final String TEXT_PROGRESS_FILE_WRITE = "Writing component list file...";

    public static final String TEXT_PROGRESS_GENERATE = "Generating component list file...";

} // SystemListFileConst

package de.calsatix.adminhd.file.remotelog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.io.IOException;

/**
 * <p>Handles logging-specific part (serialising of data)
 * and delegates text-specific part (writing text lines) to TextFileHandler.</p>
 *
 */
public final class RemoteLogFileHandler {

    /**
     * Set by saveFile before the worker starts; writeFile reads it and then replaces it with the
     * qualified name.
     */
    private String _filename;

    private final MainPanel _mainPanel;
    private final Root _root;

    /**
     * Constructor needs a reference to the MainPanel because some of its methods will be called.
     * @param mainPanel reference to access different modules
     */
    public RemoteLogFileHandler(MainPanel mainPanel) {
        _mainPanel = mainPanel;
        _root = _mainPanel.getRoot();
    } // RemoteLogFileHandler


    /**
     * Ask for a filename and write the actual remote logging to file in the background.
     */
    public void saveFile() {
        String dirLogFiles = IniFileHandler.readSettingAsString("Preferences", RemoteLogFileConst.INI_FILE_ENTRY_DIR);

        String filename = LittleHelpers.showSaveDialog(_root.getMainFrame(), dirLogFiles, RemoteLogFileConst.TEXT_DIALOG_TITLE_FILE_SAVE_AS,
                RemoteLogFileConst.FILENAME_DEFAULT, RemoteLogFileConst.FILE_EXTENSION, RemoteLogFileConst.FILE_DESCRIPTION);
        if (filename != null) {
            _filename = filename;
            new RemoteLogFileWriteThread(this);
        }
    } // saveFile


    /**
     * Write the actual remote logging to file.
     */
    public void writeFile() {
        // The log content is read when the worker runs, not when the name is chosen.
        String[] data = generateData();
        _filename = LittleHelpers.qualifyFilename(_filename, RemoteLogFileConst.FILE_EXTENSION);
        TextFileHandler tfh = new TextFileHandler();
        ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
        pm.init(RemoteLogFileConst.TEXT_PROGRESS_FILE_WRITE, data.length, false);
        try {
            tfh.openFile4Write(_filename);
            for (int i = 0; i < data.length; i++) {
                pm.setValue(i);
                // Writes one line per entry with non-Unix line endings.
                tfh.appendDataLine4NonUnix(data[i]);

            }
            tfh.closeFile();
        } catch (IOException e) {
            _mainPanel.getStatusBarHandler().showMessageError(RemoteLogFileConst.TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + '.');
        } finally {
            pm.clear();
        }
    } // writeFile


    /**
     * Generate the remote log data as string array.
     *
     * @return the remote log data as string array
     */
    private String[] generateData() {
        return _mainPanel.getRemoteLog().getLogContent();
    } // generateData

} // RemoteLogFileHandler

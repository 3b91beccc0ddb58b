package de.calsatix.adminhd.file.systemlist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.CSVHandler;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.io.IOException;
import java.util.ArrayList;

/**
 * <p>Handles component-list-specific part (generating data) and SystemListFileWriteThread to save file.</p>
 */
public final class SystemListFileHandler {

    private final MainPanel _mainPanel;
    private final Root _root;

    /**
     * Constructor needs a reference to the MainPanel because some of its methods will be called.
     * @param mainPanel reference to access different modules
     */
    public SystemListFileHandler(MainPanel mainPanel) {
        _mainPanel = mainPanel;
        _root = _mainPanel.getRoot();
    } // SystemListFileHandler


    /**
     * Check, dialog, generation and write all run on the background worker.
     */
    public void start() {
        new SystemListFileWriteThread(this);
    } // start


    /**
     * Write the generated component list to file.
     */
    public void writeFile() {
        // Stops before the dialog when the check fails; the passed text and flag go to that check.
        if (!_root.getHWHandler().getSignalHandler().isHLSDCheckOK(SystemListFileConst.TEXT_STATUSBAR_ERROR_FILE_WRITE, true))
            return;

        // The empty start directory means no stored preference is used, unlike the other handlers.
        String filename = LittleHelpers.showSaveDialog(_root.getMainFrame(), "", SystemListFileConst.TEXT_DIALOG_TITLE_FILE_SAVE_AS,
                SystemListFileConst.FILENAME_DEFAULT, SystemListFileConst.FILE_EXTENSION, SystemListFileConst.FILE_DESCRIPTION);
        if (filename != null) {
            // Generated only after a name is chosen, so cancelling costs nothing.
            ArrayList<String[]> data = generateData();
            filename = LittleHelpers.qualifyFilename(filename, SystemListFileConst.FILE_EXTENSION);
            TextFileHandler tfh = new TextFileHandler();
            CSVHandler csvh = new CSVHandler();
            ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
            pm.init(SystemListFileConst.TEXT_PROGRESS_FILE_WRITE, data.size(), false);
            try {
                tfh.openFile4Write(filename);
                String newData;
                for (int i = 0; i < data.size(); i++) {
                    pm.setValue(i);
                    // Each String[] becomes one CSV line, with one line per row in generation
                    // order.
                    newData = csvh.combineFieldsToLine(data.get(i));
                    tfh.appendDataLine4NonUnix(newData);
                }
                tfh.closeFile();
            } catch (IOException e) {
                _mainPanel.getStatusBarHandler().showMessageError(SystemListFileConst.TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + '.');
            } finally {
                pm.clear();
            }
        }
    } // writeFile


    /**
     * Generate the component list as list of string arrays.
     *
     * @return the generated component list
     */
    private ArrayList<String[]> generateData() {
        SystemListGenerator bg = new SystemListGenerator(_mainPanel);
        return bg.finishTclLines();
    } // generateData

} // SystemListFileHandler

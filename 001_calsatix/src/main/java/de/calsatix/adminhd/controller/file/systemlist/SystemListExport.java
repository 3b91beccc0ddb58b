/*
 * Exports the configured hardware as a component list CSV file when the "Component list" menu item
 * is chosen. The click only queues writeFile on the Swing event queue. There the config check runs
 * first, then a save dialog, then SystemListGenerator builds all rows, and each row is joined into
 * one CSV line and written with a progress bar. init must run before the first click, because
 * writeFile uses the checker controller fetched there.
 */
package de.calsatix.adminhd.controller.file.systemlist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.CSVHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.checker.ConfigCheckerDisplayController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class SystemListExport extends ControllerBase implements ActionListener {
    private static final String FILE_EXTENSION = "csv";
    private static final String FILENAME_DEFAULT = "systemlist." + FILE_EXTENSION;
    private static final String FILE_DESCRIPTION = "Component list files";
    private static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing component list file: ";
    private static final String TEXT_DIALOG_TITLE_FILE_SAVE = "Save component list file";
    private static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save component list file as ...";
    private static final String TEXT_PROGRESS_FILE_WRITE = "Writing component list file...";
    /**
     * Public because SystemListGenerator shows it on the progress bar while it collects rows.
     */
    public static final String TEXT_PROGRESS_GENERATE = "Generating component list file...";
    /**
     * Stays null until init looks it up in the shared controller map.
     */
    private ConfigCheckerDisplayController _configCheckerDisplayController;
    private final Messenger _messenger;
    private final BarHandlerBase _menuBarHandler;

    public SystemListExport(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel,
                            MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);
        _messenger = _mainPanel.getMessenger();
        _menuBarHandler = _mainFrame.getMenuBarHandler();
    }

    @Override
    public void init() {
        _configCheckerDisplayController = (ConfigCheckerDisplayController)
                _controllerList.get(SuperController.ID.CONFIG_CHECKER_DISPLAY);
    }

    @Override
    public void makeBindings() {
        // The menu item is found by its visible label, so renaming that label in the menu bar
        // breaks this binding.
        _menuBarHandler.findItem("Component list").addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        start();
    }

    private void start() {
        // Defers the whole export until after the listener has returned, so dialogs and the wait
        // cursor start from a fresh event queue task.
        SwingUtilities.invokeLater(this::writeFile);
    }

    private void writeFile() {
        // A failed check ends the export before any dialog opens; the error prefix is passed so
        // the checker can report under the file write heading.
        if (!_configCheckerDisplayController.isHLSDCheckOK(TEXT_STATUSBAR_ERROR_FILE_WRITE)) {
            return;
        }
        String filename;
        filename = _messenger.showSaveDialog("", TEXT_DIALOG_TITLE_FILE_SAVE_AS,
                FILENAME_DEFAULT, FILE_EXTENSION, FILE_DESCRIPTION);
        // A null name means the dialog was cancelled, and nothing is generated or written.
        if (filename != null) {
            _mainFrame.startWaitCursor(null);
            // Generation runs its own progress bar first; initProgressBar below then restarts the
            // bar for the write phase.
            ArrayList<String[]> data = generateData();
            filename = LittleHelpers.qualifyFilename(filename, FILE_EXTENSION);
            TextFileHandler tfh = new TextFileHandler();
            CSVHandler csvh = new CSVHandler();
            // The bar's maximum is the row count, and the loop steps it once per row, so it
            // reaches full exactly when the last line is appended.
            _messenger.initProgressBar(TEXT_PROGRESS_FILE_WRITE, data.size());
            try {
                tfh.openFile4Write(filename);
                for (String[] aData : data) {
                    _messenger.increaseProgressBarValue();
                    String newData = csvh.combineFieldsToLine(aData);
                    tfh.appendDataLine4NonUnix(newData);
                }
                tfh.closeFile();
            } catch (IOException e) {
                _messenger.showStatusMessageError(TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + ".");
            } finally {
                _messenger.clearProgressBar();
                _mainFrame.stopWaitCursor();
            }
        }
    }

    private ArrayList<String[]> generateData() {
        // The constructor already walks every ID; finishTclLines only assembles the collected
        // sections into the final row list.
        SystemListGenerator generator = new SystemListGenerator(_superModel, _messenger);
        return generator.finishTclLines();
    }
}

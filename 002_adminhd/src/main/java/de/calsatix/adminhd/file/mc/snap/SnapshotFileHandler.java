package de.calsatix.adminhd.file.mc.snap;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.BinaryFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.io.EOFException;
import java.io.IOException;

/**
 * <p>Handles snapshot files and delegates the binary file access to BinaryFileHandler.</p>
 *
 * <p>goals:</p>
 * <ul>
 *   <li> write snapshot data to file in snapshot format  </li>
 *   <li> load snapshot format file and recall it on the console </li>
 * </ul>
 */
public final class SnapshotFileHandler {

    /**
     * Set by startWrite before the write worker starts; writeFile(String) needs it non-null.
     */
    private byte[] _data;
    /**
     * When non-null, readFile() skips the open dialog; set only by startRead.
     */
    private String _filename;
    /**
     * Passed unchanged to the recall upload handler.
     */
    private boolean _direct;

    private static final String TEXT_CONFIRM_UPLOAD_SNAPSHOT = "Do You really want to recall the snapshot on the console?";

    private final MainPanel _mainPanel;

    /**
     * Constructor needs a reference to the MainPanel because some of its methods will be called.
     * @param mainPanel reference to access different modules
     */
    public SnapshotFileHandler(MainPanel mainPanel) {
        _mainPanel = mainPanel;
    } // SnapshotFileHandler


    /**
     * Returns at once; the save dialog and the write run on a background worker, so the array must
     * not change until the write ends.
     */
    public void startWrite(byte[] data) {
        _data = data;
        new SnapshotFileWriteThread(this);
    } // startWrite


    /**
     * Write the current snapshot data to file.
     */
    public void writeFile() {
        // first try directly to show save dir (means: Snapshot-file-dir)
        String dir = IniFileHandler.readSettingAsString("Preferences", SnapshotConst.INI_FILE_ENTRY_DIR);

        // A null result means the dialog was cancelled.
        String filename = LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), dir, SnapshotConst.TEXT_DIALOG_TITLE_FILE_SAVE,
                SnapshotConst.FILENAME_DEFAULT, SnapshotConst.FILE_EXTENSION, SnapshotConst.FILE_DESCRIPTION);
        if (filename != null) {
            writeFile(filename);
        } else {
            // Cancel ends the operation, so the progress monitor is cleared here because
            // writeFile(String) is not called.
            _mainPanel.getStatusBarHandler().getProgressMonitor().clear();
        }
    } // writeFile


    /**
     * Write the current snapshot data to file.
     *
     * @param filename  the filename for the snapshot file
     */
    public void writeFile(String filename) {
        // Applied before opening, so a name without the extension gets it added.
        filename = LittleHelpers.qualifyFilename(filename, SnapshotConst.FILE_EXTENSION);

        BinaryFileHandler bfh = new BinaryFileHandler();
        ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
        // Progress runs from 0 to _data.length; an empty array writes an empty file.
        pm.init(SnapshotConst.TEXT_PROGRESS_FILE_WRITE, _data.length, false);
        try {
            bfh.openFile4Write(filename);
            for (int i = 0; i < _data.length; i++) {
                pm.setValue(i);
                bfh.writeData(_data[i]);
            }
            // Skipped when a write throws; the error goes to the status bar.
            bfh.closeFile();
        } catch (IOException e) {
            _mainPanel.getStatusBarHandler().showMessageError(SnapshotConst.TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + '.');
        } finally {
            pm.clear();
        }
    } // writeFile


    /**
     * Recall a snapshot from file on the console.
     */
    public void readFile() {
        if (_filename != null) {
            readFile(_filename);
        } else {
            String dir = IniFileHandler.readSettingAsString("Preferences", SnapshotConst.INI_FILE_ENTRY_DIR);
            String filename = LittleHelpers.showOpenDialog(_mainPanel.getRoot().getMainFrame(), dir, SnapshotConst.TEXT_DIALOG_TITLE_FILE_OPEN,
                    SnapshotConst.FILE_EXTENSION, SnapshotConst.FILE_DESCRIPTION);
            if (filename != null) {
                readFile(filename);
            }
        }
    } // readFile


    /**
     * Recall a snapshot from file on the console.
     *
     * @param filename the filename for the snapshot file
     */
    public void readFile(String filename) {
        // With the overwrite lock enabled, the user must confirm before anything is read or
        // uploaded.
        if (_mainPanel.getConnectPanel().getToolBarHandler().isButtonSelected("Enable overwrite lock"))
            if (!LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), TEXT_CONFIRM_UPLOAD_SNAPSHOT)) return;

        int c; // unsigned byte read from file
        int size;
        byte[] data = null;

        filename = LittleHelpers.qualifyFilename(filename, SnapshotConst.FILE_EXTENSION);

        BinaryFileHandler bfh = new BinaryFileHandler();
        ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();

        try {
            // The value returned on open is cast to int and sizes the buffer, so files over the
            // int range are not handled.
            size = (int) bfh.openFile4Read(filename);

            data = new byte[size];
            pm.init(SnapshotConst.TEXT_PROGRESS_FILE_READ, size, false);

            // reading ends with an EOFException at the end of the file
            for (int i = 0; ; i++) {
                c = bfh.readData();
                data[i] = (byte) c;
            }
        } catch (EOFException e) {
            try {
                // Closed only on the EOFException path.
                bfh.closeFile();
            } catch (IOException e1) {
                // a failed close does not prevent the recall of the data read
            }
        } catch (IOException e) {
            _mainPanel.getStatusBarHandler().showMessageError(SnapshotConst.TEXT_STATUSBAR_ERROR_FILE_READ + ": " + e.getMessage() + '.');
            // Returning here keeps a failed read from reaching the upload.
            return;
        } finally {
            pm.clear();
        }
        // Reached only after EOFException, with data holding the whole file.
        readComplete(data);
    } // readFile


    /**
     * Passes the snapshot data read from file to the snapshot upload handler.
     *
     * @param data  snapshot data from the file
     */
    private void readComplete(byte[] data) {
        _mainPanel.getRoot().getRemoteHandler().getRecallSnapshotUploadHandler().start(data, _direct);
    } // readComplete


    /**
     * Stores the arguments and then starts the worker; a null filename makes the read ask through
     * the open dialog.
     */
    public void startRead(String filename, boolean direct) {
        _filename = filename;
        _direct = direct;
        new SnapshotFileReadThread(this);
    } // startRead

} // SnapshotFileHandler

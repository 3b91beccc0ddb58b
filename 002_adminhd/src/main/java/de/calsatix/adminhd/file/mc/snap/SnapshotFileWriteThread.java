package de.calsatix.adminhd.file.mc.snap;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * <p>Encapsulates the routine to handle and run the snapshot writer as background task.</p>
 *
 */
public final class SnapshotFileWriteThread extends MySwingWorker {

    private final SnapshotFileHandler _snapshotFileHandler;

    /**
     * Constructor needs a reference to the encapsulated snapshot file handler to run the writer method.
     * @param handler reference to access writer functionality
     */
    public SnapshotFileWriteThread(SnapshotFileHandler handler) {
        _snapshotFileHandler = handler;
        // Running execute() inside the constructor means a second call would start the write a
        // second time.
        execute();
    } // SnapshotFileWriteThread

    /**
     * This code will be done in a separate thread.
     */
    @Override
    public Object doInBackground() {
        _snapshotFileHandler.writeFile();
        return null;
    } // doInBackground

} // SnapshotFileWriteThread

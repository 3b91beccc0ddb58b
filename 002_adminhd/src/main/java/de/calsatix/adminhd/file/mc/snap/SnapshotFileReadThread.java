package de.calsatix.adminhd.file.mc.snap;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * <p>Encapsulates the routine to handle and run the snapshot reader as background task.</p>
 *
 */
public final class SnapshotFileReadThread extends MySwingWorker {

    private final SnapshotFileHandler _snapshotFileHandler;

    /**
     * Constructor needs a reference to the encapsulated snapshot file handler to run the reader method.
     * @param handler reference to access reader functionality
     */
    public SnapshotFileReadThread(SnapshotFileHandler handler) {
        _snapshotFileHandler = handler;
        // Calling execute() here means every new instance runs immediately.
        execute();
    } // SnapshotFileReadThread

    @Override
    public Object doInBackground() {
        // Runs off the event thread, so dialogs and the progress monitor are driven from the
        // background.
        _snapshotFileHandler.readFile();
        return null;
    } // doInBackground

} // SnapshotFileReadThread

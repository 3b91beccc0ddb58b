package de.calsatix.adminhd.file.systemlist;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * <p>Encapsulates the routine to handle and run the component list writer as background task.</p>
 *
 */
public final class SystemListFileWriteThread extends MySwingWorker {

    private final SystemListFileHandler _signalListFileHandler;

    /**
     * Constructor needs a reference to the encapsulated component list file handler to run the writer method.
     * @param handler reference to access writer functionality
     */
    public SystemListFileWriteThread(SystemListFileHandler handler) {
        _signalListFileHandler = handler;
        execute();
    } // SystemListFileWriteThread

    @Override
    public Object doInBackground() {
        // The handler does its own error reporting, so the worker's result is always null.
        _signalListFileHandler.writeFile();
        return null;
    } // doInBackground

} // SystemListFileWriteThread

package de.calsatix.adminhd.file.remotelog;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * <p>Encapsulates the routine to handle and run the logfile writer as background task.</p>
 *
 */
public final class RemoteLogFileWriteThread extends MySwingWorker {

    private final RemoteLogFileHandler _remoteLogFileHandler;

    /**
     * Constructor needs a reference to the encapsulated remote log file handler to run the writer method.
     * @param logFileHandler reference to access writer functionality
     */
    public RemoteLogFileWriteThread(RemoteLogFileHandler logFileHandler) {
        _remoteLogFileHandler = logFileHandler;
        execute();
    } // RemoteLogFileWriteThread

    @Override
    public Object doInBackground() {
        _remoteLogFileHandler.writeFile();
        return null;
    } // doInBackground

} // RemoteLogFileWriteThread

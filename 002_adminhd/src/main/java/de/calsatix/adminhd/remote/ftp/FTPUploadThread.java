package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * A worker thread wrapper for the FTP upload.
 *
 */
public final class FTPUploadThread extends MySwingWorker {

    private final FTPConnectionHandler _ftpConnectionHandler;
    /**
     * Static flags are shared by all instances, so only one upload can be tracked at a time; a new
     * upload resets both flags.
     */
    private static volatile boolean _hasInstance;
    private static volatile boolean _manuallyStopped;

    /**
     * Constructor; starts the upload immediately.
     *
     * @param ftpConnectionHandler the single running FTP connection handler
     */
    public FTPUploadThread(final FTPConnectionHandler ftpConnectionHandler) {
        _manuallyStopped = false;
        _hasInstance = true;
        _ftpConnectionHandler = ftpConnectionHandler;
        // The worker starts as soon as it is built; callers must not call execute() again.
        execute();
    }

    @Override
    public Object doInBackground() {
        _ftpConnectionHandler.upload(_ftpConnectionHandler);
        return null;
    }

    /**
     * Checks if a single instance of this thread is already running.
     *
     * @return true if still running
     */
    public static boolean hasInstance() {
        return _hasInstance;
    }

    @Override
    public void done() {
        // done() runs on normal end and on cancel alike, so waiting watchers are released either
        // way.
        _hasInstance = false;
    }

    /**
     * Stops the current FTP upload.
     *
     * @param manuallyStopped true if the upload was cancelled manually
     */
    public void stop(final boolean manuallyStopped) {
        // The flag is set before cancelling so that watchers which wake up see the manual stop and
        // skip the next upload.
        _manuallyStopped = manuallyStopped;
        cancel(true);
    }

    /**
     * Checks if the upload has been manually cancelled.
     *
     * @return true if manually stopped
     */
    public static boolean hasManuallyStopped() {
        return _manuallyStopped;
    }

}

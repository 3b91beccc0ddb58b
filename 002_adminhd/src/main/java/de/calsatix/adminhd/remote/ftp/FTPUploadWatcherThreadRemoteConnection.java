package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * Waits for the running FTP upload to finish and then starts the upload
 * to the redundant connection, unless the upload was stopped manually.
 *
 */
public final class FTPUploadWatcherThreadRemoteConnection extends MySwingWorker {

    private final MainPanel _mainPanel;

    /**
     * Constructor; starts watching immediately.
     *
     * @param mainPanel the root main panel
     */
    public FTPUploadWatcherThreadRemoteConnection(MainPanel mainPanel) {
        _mainPanel = mainPanel;
        execute();
    }

    @Override
    public Object doInBackground() {
        // Busy-waits until the upload worker ends; the loop only yields and never sleeps.
        while (FTPUploadThread.hasInstance()) {
            Thread.yield();
        }
        // A manual stop ends the chain here, so the redundant upload is not started.
        if (!FTPUploadThread.hasManuallyStopped()) {
            _mainPanel.getRoot().getRemoteHandler().getFTPUploadHandler().upload2RemoteConnectionRedundant();
        }
        return null;
    }
}

package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * Waits for the running redundant FTP upload to finish and then completes the upload.
 *
 */
public final class FTPUploadWatcherThreadRemoteConnectionRedundant extends MySwingWorker {

    private final MainPanel _mainPanel;

    /**
     * Constructor; starts watching immediately.
     *
     * @param mainPanel the root main panel
     */
    public FTPUploadWatcherThreadRemoteConnectionRedundant(MainPanel mainPanel) {
        _mainPanel = mainPanel;
        execute();
    }

    @Override
    public Object doInBackground() {
        // Busy-waits for the redundant upload worker to end, whether it finished or was cancelled.
        while (FTPUploadThread.hasInstance()) {
            Thread.yield();
        }
        _mainPanel.getRoot().getRemoteHandler().getFTPUploadHandler().complete();
        return null;
    }
}

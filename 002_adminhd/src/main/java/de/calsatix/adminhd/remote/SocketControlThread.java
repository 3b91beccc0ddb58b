package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;

import java.io.IOException;

/**
 * This Thread controls the Socket connection to remote.
 *
 */
public final class SocketControlThread extends MySwingWorker {
    private boolean _error;

    private final RemoteHandler _remoteHandler; 

    /**
     * Default constructor for class.
     *
     * @param remoteHandler the remote handler
     */
    public SocketControlThread(RemoteHandler remoteHandler) {
        _remoteHandler = remoteHandler;
        _error = false;
        // create worker-thread
        execute();
    }

    /**
     * Dummy, nothing to do here.
     */
    public void done() {
    }

    /**
     * Sleeps 8 seconds, then writes a test signal; if writing fails the thread is stopped.
     *
     * @return always null
     */
    public Object doInBackground() {
        // Sends a keep-alive telegram about every 8 seconds until a write fails or no writer is
        // present.
        do {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                cancel(true);
                return null;
            }
            // The keep-alive is skipped while connecting, querying or uploading, so it does not
            // mix into those exchanges.
            if (!_remoteHandler.isConnecting()
                && !_remoteHandler.isQuery()
                && !_remoteHandler.isUpload()
                && !_remoteHandler.isConnecting()
                && !_remoteHandler.isQuery()
                && !_remoteHandler.isUpload()) {
                byte[] tele = TeleHandler.makeTele(65552, 0, (byte) 3);
                try {
                    // A missing writer is treated like a failed write and ends the loop.
                    if (_remoteHandler.getRemoteControlSystemWriter() == null) {
                        _error = true;
                    } else {
                        _remoteHandler.getRemoteControlSystemWriter().writeData(tele);
                    }
                } catch (IOException e) {
                    _error = true;
                }
            }
        } while (!_error);
        // Error
        _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("Remote system is not responding!");
        // Reached only after an error; notifies the handler once and then ends this worker.
        _remoteHandler.processIOException();
        cancel(true);
        return null;
    }
}

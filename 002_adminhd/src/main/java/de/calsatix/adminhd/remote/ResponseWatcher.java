package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * This Thread controls the response time for special remote request.
 *
 */
public final class ResponseWatcher extends MySwingWorker {
    private final String _action;

    /**
     * The remote handler which is notified when no reply arrives.
     */
    private final RemoteHandler _remoteHandler;

    /**
     * Default constructor for class.
     *
     * @param remoteHandler the remote handler
     * @param action watched action
     */
    public ResponseWatcher(RemoteHandler remoteHandler, String action) {
        _remoteHandler = remoteHandler;
        _action = action;
        execute();
    }

    /**
     * Dummy, nothing to do here.
     */
    public void done() {
    }

    /**
     * Watches for response.
     *
     * @return always null
     */
    public Object doInBackground() {
        try {
            // If no reply arrives within 15 seconds, triggerNoReply is called for the watched
            // action; cancelling the watcher before then interrupts the sleep and suppresses the
            // call.
            Thread.sleep(15000);
        } catch (InterruptedException e) {
            cancel(true);
            return null;
        }
        // cancel without interruption can still arrive after the sleep, so the flag is checked
        // again.
        if (!isCancelled()) {
            _remoteHandler.getRoot().getRemoteHandler().triggerNoReply(_action);
        }
        return null;
    }
}

/*
 * Connects the remote controller to the redundant host address on a SwingWorker background thread.
 * Work starts during construction, since the constructor calls execute() itself, and stop()
 * cancels it.
 */
package de.calsatix.adminhd.controller.remote;

import javax.swing.SwingWorker;

final class TriggerConnectRemoteRedundantThread extends SwingWorker {

    private final RemoteController _remoteController;
    private final String           _remoteConnectionRedundantIPAdress;

    /**
     * Kostruktor.
     * 
     * @param remoteController
     *            Der Remote-Controller.
     * @param hostIP2
     *            Die IP-Adresse des redundanten Hosts.
     */
    public TriggerConnectRemoteRedundantThread(RemoteController remoteController, String hostIP2) {

        _remoteController = remoteController;
        _remoteConnectionRedundantIPAdress = hostIP2;

        // Called only after both fields are set, so doInBackground never sees them unassigned.
        execute();
    }

    @Override
    public Object doInBackground() {

        connect2RemoteRedundant();
        return null;
    }

    /**
     * Verbindung zu redundanter Adresse.
     */
    private void connect2RemoteRedundant() {

        _remoteController.connect2RemoteRedundant(_remoteConnectionRedundantIPAdress);
    }

    public void stop() {

        // Passing true lets cancel interrupt the background thread if it is still running.
        cancel(true);
    }
}

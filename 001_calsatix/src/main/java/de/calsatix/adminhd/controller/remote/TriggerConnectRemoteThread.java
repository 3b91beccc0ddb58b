/*
 * Connects the remote controller to the primary host address on a SwingWorker background thread,
 * started by the constructor itself and cancelled by stop().
 */
package de.calsatix.adminhd.controller.remote;

import javax.swing.SwingWorker;

final class TriggerConnectRemoteThread extends SwingWorker {

    private final RemoteController _remoteController;
    private final String           _remoteConnectionIPAdress;

    /**
     * Kostruktor.
     * 
     * @param remoteController
     *            Der Remote-Controller.
     * @param hostIP1
     *            Die IP-Adresse des Hosts.
     */
    public TriggerConnectRemoteThread(RemoteController remoteController, String hostIP1) {

        _remoteController = remoteController;
        _remoteConnectionIPAdress = hostIP1;

        // Runs last so that doInBackground reads both fields already assigned.
        execute();
    }

    @Override
    public Object doInBackground() {

        connect2Remote();
        // No result is produced; the outcome of the connection is left to the controller.
        return null;
    }

    /**
     * Verbindung zu Adresse.
     */
    private void connect2Remote() {

        _remoteController.connect2Remote(_remoteConnectionIPAdress);
    }

    public void stop() {

        cancel(true);
    }
}

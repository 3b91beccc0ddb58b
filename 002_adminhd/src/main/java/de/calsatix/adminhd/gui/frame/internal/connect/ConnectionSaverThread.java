/*
 * Runs a background worker that starts itself as soon as it is constructed. It stores the target
 * tree's connections, reloads the devices of the connect panel and then restores those
 * connections.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.MySwingWorker;

// =============================================================================
public class ConnectionSaverThread extends MySwingWorker
{
	private final ConnectPanel _connectPanel;

    // -------------------------------------------------------------------------
    public ConnectionSaverThread(ConnectPanel connectPanel)
    {
		_connectPanel = connectPanel;
		// Calling execute in the constructor means every new instance starts work right away, so
		// callers should only create one when a save-and-reload is wanted.
		execute();
	}

    // -------------------------------------------------------------------------
    @Override
    public Object doInBackground ()
    {
    	// The connections are stored before reloadDevices so that restoreConnects can put them
    	// back afterwards.
    	_connectPanel.getMatrixList().getTreeHandlerTarget().storeConnects();
    	_connectPanel.reloadDevices();
    	_connectPanel.getMatrixList().getTreeHandlerTarget().restoreConnects();
		return null;
	}
}

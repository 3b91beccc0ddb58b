package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * ConnectionCloseThread
 * This thread is started to disconnect only, via the remote handler.
 */

public final class ConnectionCloseThread extends MySwingWorker
{
    private final RemoteHandler _remoteHandler;

    // class attributes
    private static boolean _hasInstance;

    /**
     * ConnectionCloseThread
     * constructor
     * @param remoteHandler is the reference to its father.
     */
    public ConnectionCloseThread (RemoteHandler remoteHandler)
    {
            // Set before execute() so hasInstance() is already true when the worker starts.
            _hasInstance        = true;
            _remoteHandler    = remoteHandler;
            this.execute();
    }

    /**
     * This method performs the thread action.
     */
    @Override
    public Object doInBackground ()
    {
    	_remoteHandler.disconnectOnly();

    	return null;
    }

    /**
     * hasInstance
     * This method returns, if this class has an instance.
     * @return flag, if instance
     */
    public static boolean hasInstance    ()
    {
        return (_hasInstance);
    }

    /**
     * This method gets called after the doInBackground() method has finished
     * it's execution.
     */
    @Override
    public void done()
    {
    	// Cleared in done(), which runs after disconnectOnly() returns or throws.
    	_hasInstance = false;
    }

}

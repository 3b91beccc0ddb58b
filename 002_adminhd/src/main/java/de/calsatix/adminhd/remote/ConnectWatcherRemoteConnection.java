package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

/**
 * This class is a swing worker to wait for remote connection.
 */

  public final class ConnectWatcherRemoteConnection extends MySwingWorker
  {
    /**
     * Obtained once from root, so later handler replacement in root is not seen here.
     */
    private final RemoteHandler _remoteHandler;

    public ConnectWatcherRemoteConnection (Root root)
    {
        _remoteHandler = root.getRemoteHandler();
    	// Starts the worker from the constructor; creating the object is enough to start watching.
    	this.execute();
    }

    /**
     * To implement the thread action define the method doInBackground().
     */
    @Override
    public Object doInBackground ()
    {
    	ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
    	pm.init("Opening connection to remote.", 100, true);

    	// Busy-waits yielding the CPU until the user cancels the progress monitor; nothing else
    	// ends the wait except interruption.
    	while (!pm.isCanceled())
    	{
    		if (Thread.interrupted())
    		{
    			// On interruption the remote connect thread is not stopped, only the wait ends.
    			return null;
    		}

    		Thread.yield();
    	}
        // Reached only by user cancel, so the pending connection attempt is aborted.
        _remoteHandler.stopConnectRemoteConnectionThread();
        return null;
    }

    /**
     * This method gets called after the doInBackground() method has finished
     * it's execution.
     */
    @Override
    public void done()
    {
    	_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
    }

  }

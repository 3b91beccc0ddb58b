package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

/**
 * This class is a swing worker to wait for the redundant remote connection.
 */

  public final class ConnectWatcherRemoteConnectionRedundant extends MySwingWorker
  {
    private final RemoteHandler _remoteHandler;

    public ConnectWatcherRemoteConnectionRedundant (Root root)
    {
    	_remoteHandler    = root.getRemoteHandler();
    	// Starting in the constructor means the watcher runs as soon as it is created.
    	this.execute();
    }

    /**
     * To implement the thread action define the method doInBackground().
     */
    @Override
    public Object doInBackground ()
    {
    	ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
    	pm.init("Opening connection to remote redundant.", 100, true);

    	// Spins with yield until the progress monitor is cancelled or the thread is interrupted.
    	while (!pm.isCanceled())
    	{
    		if (Thread.interrupted())
    		{
    			return null;
    		}

    		Thread.yield();
    	}
    	// Only a user cancel stops the redundant connect thread; interruption returns without
    	// stopping it.
    	_remoteHandler.getRoot().getRemoteHandler().stopConnectRemoteConnectionRedundantThread();
    	return null;
    }

    /**
     * This method gets called after the doInBackground() method has finished
     * it's execution.
     */
    @Override
    public void done()
    {
    	// Runs after any exit of doInBackground, so the progress bar is cleared on cancel and on
    	// interruption.
    	_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
    }

  }

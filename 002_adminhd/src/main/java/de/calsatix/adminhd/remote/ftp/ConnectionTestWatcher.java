package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;

/**
 * Helper class, which stops the ftp upload/download thread when the cancel button of the progress monitor is pressed.
 */
public final class ConnectionTestWatcher extends MySwingWorker
{

	private final FTPConnectionHandler _ftpConnectionHandler;

	//Others
	private final RemoteHandler _remoteHandler;

	/**
	 * ConnectionTestWatcher constructor
	 * 
	 * @param RemoteHandler remoteHandler
	 * @param FTPConnectionHandler ftpConnectionHandler
	 */
	public ConnectionTestWatcher(RemoteHandler remoteHandler, FTPConnectionHandler ftpConnectionHandler)
	{
		_remoteHandler = remoteHandler;
		_ftpConnectionHandler = ftpConnectionHandler;
		// The watcher starts running as soon as it is constructed. connectAndLogin relies on this
		// so that the user can cancel while connect is still blocking.
		execute();
	}

	/**
	 * @see de.calsatix.adminhd.common.MySwingWorker#doInBackground()
	 */
	@Override
	public Object doInBackground()
	{
		ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init("Opening FTP connection...", 100, true);
		// This loop spins until Cancel is pressed. When stopConnectionWatcherThread cancels the
		// worker with interrupt, it returns quietly and the transfer is not stopped.
		while (!pm.isCanceled())		//test if progress monitor's cancel button was pressed
		{
			if (Thread.interrupted())
			{
				return null;
			}
			Thread.yield();
		}
		// Only reached after the user pressed Cancel.
		_ftpConnectionHandler.stopUploadDownloadThread();
		return null;
	}

	/**
	 * @see de.calsatix.adminhd.common.MySwingWorker#done()
	 */
	@Override
	public void done() 
	{
		// Runs on both exits, so the progress monitor never stays open.
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
	}	
}

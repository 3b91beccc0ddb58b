package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public final class FTPDownloadWatcherThreadRemoteConnectionRedundant extends MySwingWorker
{

	//GUI
	private final MainPanel _mainPanel;

	/**
	 * FTPDownloadWatcherThreadRemoteConnectionRedundant constructor
	 *
	 * @param MainPanel mainPanel
	 */
	public FTPDownloadWatcherThreadRemoteConnectionRedundant(MainPanel mainPanel)
	{
		_mainPanel = mainPanel;
		execute();
	}

	/**
	 * doInBackground in while loop:
	 * checks if download thread still exist
	 * 	if true do nothing
	 * 	else if not call complete() of the FTP download handler
	 */
	@Override
	public Object doInBackground()
	{
		// Waits for the redundant download to finish.
		while (FTPDownloadThread.hasInstance())
		{
			Thread.yield();
		}
		// Called on success, failure and cancel alike.
		_mainPanel.getRoot().getRemoteHandler().getFTPDownloadHandler().complete();
		return null;
	}
}

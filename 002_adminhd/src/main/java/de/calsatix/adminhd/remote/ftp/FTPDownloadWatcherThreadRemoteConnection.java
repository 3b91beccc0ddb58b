package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public final class FTPDownloadWatcherThreadRemoteConnection extends MySwingWorker
{

	//GUI
	private final MainPanel _mainPanel;

	/**
	 * FTPDownloadWatcherThreadRemoteConnection constructor
	 *
	 * @param MainPanel mainPanel
	 */
	public FTPDownloadWatcherThreadRemoteConnection(MainPanel mainPanel)
	{
		_mainPanel = mainPanel;
		execute();
	}

	/**
	 * doInBackground in while loop:
	 * checks if download thread still exist and no FTP error occurred
	 * 	if true do nothing
	 * 	else if not try downloadFromRemoteConnectionRedundant
	 */
	@Override
	public Object doInBackground()
	{
		// This loop spins until FTPDownloadThread.done clears the instance flag.
		while (FTPDownloadThread.hasInstance())
		{
			Thread.yield();
		}
		// Falls over to the redundant host only when the user did not cancel and the download did
		// not succeed.
		if (! FTPDownloadThread.hasManuallyStopped() && ! FTPDownloadThread.wasSuccessful())
		{
			_mainPanel.getRoot().getRemoteHandler().getFTPDownloadHandler().downloadFromRemoteConnectionRedundant();
		}
		return null;
	}
}

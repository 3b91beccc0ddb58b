/*
 * Waits in the background until the upload thread's flag clears, then starts the redundant upload
 * unless that thread was stopped by hand.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import javax.swing.SwingWorker;

final class FTPUploadWatcher extends SwingWorker
{
	private final FTPUpload _ftpUpload;

	public FTPUploadWatcher(FTPUpload ftpUpload)
	{
		_ftpUpload = ftpUpload;
		execute();
	}

	@Override
	public Object doInBackground()
	{
		while (FTPUploadThread.hasInstance())
			Thread.yield();
		if (!FTPUploadThread.hasManuallyStopped())
			_ftpUpload.upload2RemoteConnectionRedundant();
		return null;
	}
}

/*
 * Waits until the redundant upload thread's flag clears, then marks the FTPUpload complete without
 * checking for a manual stop.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import javax.swing.SwingWorker;

final class FTPUploadWatcherRedundant extends SwingWorker
{
	private final FTPUpload _ftpUpload;

	public FTPUploadWatcherRedundant(FTPUpload ftpUpload)
	{
		_ftpUpload = ftpUpload;
		execute();
	}

	@Override
	public Object doInBackground()
	{
		while (FTPUploadThread.hasInstance())
			Thread.yield();
		_ftpUpload.complete();
		return null;
	}
}

/*
 * A SwingWorker that runs one FTPController upload in the background. It publishes static volatile
 * flags so watchers can poll for "upload running" and "stopped by hand" without holding a
 * reference. Constructing it resets those flags and starts the work.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import javax.swing.SwingWorker;

final class FTPUploadThread extends SwingWorker
{
	private final FTPController _ftpConnectionHandler;

	private static volatile boolean _hasInstance;
	private static volatile boolean _manuallyStopped;

	public FTPUploadThread(FTPController ftpConnectionHandler)
	{
		_manuallyStopped = false;
		_hasInstance = true;
		_ftpConnectionHandler = ftpConnectionHandler;
		execute();
	}

	@Override
	public Object doInBackground()
	{
 		_ftpConnectionHandler.upload(_ftpConnectionHandler);
 		// Cleared only after upload returns, and the watchers wait on exactly this flag.
 		_hasInstance = false;
		return null;
	}

	public static boolean hasInstance()
	{
		return _hasInstance;
	}

	public void stop()
	{
		// Set before cancel so a watcher that sees the thread end also sees the manual stop.
		_manuallyStopped = true;
		cancel(true);
	}

	public static boolean hasManuallyStopped()
	{
		return _manuallyStopped;
	}
}

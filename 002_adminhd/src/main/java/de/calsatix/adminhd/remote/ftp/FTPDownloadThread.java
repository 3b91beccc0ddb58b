package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.MySwingWorker;

public final class FTPDownloadThread extends MySwingWorker
{

	private final FTPConnectionHandler _ftpConnectionHandler;

	//Others
	private static volatile boolean _hasInstance;
	/**
	 * The flags are static and shared by all instances, so only the latest download is tracked.
	 * Each new instance resets them.
	 */
	private static volatile boolean _manuallyStopped;
	private static volatile boolean _success;

	/**
	 * FTPDownload constructor
	 *
	 * @param FTPConnectionHandler ftpConnectionHandler
	 */
	public FTPDownloadThread(FTPConnectionHandler ftpConnectionHandler)
	{
		_ftpConnectionHandler = ftpConnectionHandler;
		// Reset before execute so the watchers never read the previous run's results.
		_manuallyStopped = false;
		_hasInstance = true;
		_success = false;
		execute();
	}

	/**
	 * @see de.calsatix.adminhd.common.MySwingWorker#doInBackground()
	 */
	@Override
	public Object doInBackground()
	{
		_ftpConnectionHandler.download(_ftpConnectionHandler);
		return null;
	}

	/**
	 * method returns, if a FTPDownload exists
	 *
	 * @return boolean hasInstance
	 */
	public static boolean hasInstance()
	{
		return _hasInstance;
	}

	/**
	 * method sets successful to value
	 *
	 * static like the flag: the download may call it before startDownload has stored this worker
	 *
	 * @param boolean value
	 */
	public static void setSuccessful(boolean value)
	{
		_success = value;
	}

	/**
	 * method returns, if setup download was successful
	 *
	 * @return boolean wasSuccessful
	 */
	public static boolean wasSuccessful()
	{
		return _success;
	}

	/**
	 * @see de.calsatix.adminhd.common.MySwingWorker#done()
	 */
	@Override
	public void done() 
	{	
		// This is the signal that ends the watchers' busy loops.
		_hasInstance = false;
	}

	/**
	 * method for ending setup download thread
	 */
	public void stop(boolean value)
	{
		// The flag is set before cancel, so a waiting watcher sees the manual stop and does not
		// fall over to the redundant host.
		_manuallyStopped = value;
		cancel(true);
	}

	/**
	 * method returns, if setup download was aborted manually
	 *
	 * @return boolean _manuallyStopped
	 */
	public static boolean hasManuallyStopped()
	{
		return _manuallyStopped;
	}
}

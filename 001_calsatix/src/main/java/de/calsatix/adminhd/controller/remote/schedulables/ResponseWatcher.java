/*
 * Starts itself when constructed and sleeps 15 seconds in the background. Unless it is interrupted
 * or cancelled in that time, it reports a missing reply through WatcherAccess.
 */
package de.calsatix.adminhd.controller.remote.schedulables;

import javax.swing.SwingWorker;

final class ResponseWatcher extends SwingWorker
{
	private final WatcherAccess watcherAccess;

	public ResponseWatcher(WatcherAccess watcherAccess)
	{
		this.watcherAccess = watcherAccess;
		execute();
	}

	@Override
	public void done()
	{
	}

	@Override
	public Object doInBackground()
	{
		try
		{
			Thread.sleep(15000);
		}
		catch (InterruptedException e)
		{
			cancel(true);
			return null;
		}
		if (!isCancelled())
			watcherAccess.processWatcherNoReply();
		return null;
	}
}

/*
 * Waits in the background while SLXWriterThread reports an instance, yielding the thread on each
 * check, and then calls closeFileContinue on the frame. Its own static flag stays true from
 * construction until done.
 */
package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;

public final class SLXWriterWatcherThread extends MySwingWorker
{
	private static boolean _hasInstance;
	private final SignalListFrame _signalListFrame;

	public SLXWriterWatcherThread(final SignalListFrame signalListFrame)
	{
		_hasInstance = true;

		_signalListFrame = signalListFrame;

		execute();
	}

	@Override
	public Object doInBackground()
	{
		// If no writer is running at construction, the loop ends at once and closeFileContinue
		// runs immediately.
		while (SLXWriterThread.hasInstance())
		{
			Thread.yield();
		}

		_signalListFrame.closeFileContinue();

		return null;
	}

	public static boolean hasInstance()
	{
		return _hasInstance;
	}

	@Override
	public void done()
	{
		_hasInstance = false;
	}
}

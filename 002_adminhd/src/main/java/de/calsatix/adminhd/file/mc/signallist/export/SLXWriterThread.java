/*
 * Runs one SLXWriter save of the given file on a MySwingWorker background thread that the
 * constructor starts. A static flag is raised before execute and dropped in done, so
 * SLXWriterWatcherThread can poll whether a save is still running.
 */
package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class SLXWriterThread extends MySwingWorker
{
	private final String _filename;
	private static volatile boolean _hasInstance;
	private final MainPanel _mainPanel;

	public SLXWriterThread(final MainPanel mainPanel, final String filename)
	{
		_mainPanel = mainPanel;

		_filename = filename;

		_hasInstance = true;

		execute();
	}

	@Override
	public Object doInBackground()
	{
		final SLXWriter slxWriter = new SLXWriter(_mainPanel);

		slxWriter.start(_filename);

		return null;
	}

	public static boolean hasInstance()
	{
		return _hasInstance;
	}

	//=== inherited methods ===

	@Override
	public void done()
	{
		_hasInstance = false;
	}
}

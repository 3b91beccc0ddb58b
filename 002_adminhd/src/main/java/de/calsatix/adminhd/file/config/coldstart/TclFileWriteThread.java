/*
 * Runs TclFileHandler.writeFile on a worker thread through MySwingWorker. The constructor sets a
 * static flag, stores the handler and starts the worker with execute(); doInBackground calls
 * writeFile, and done resets the flag. hasInstance lets other code ask whether such an export is
 * currently running.
 */
package de.calsatix.adminhd.file.config.coldstart;

import de.calsatix.adminhd.common.MySwingWorker;

public final class TclFileWriteThread extends MySwingWorker
{
	//******************************************************************************
	// Klassenvariablen und statische Methoden.
	//******************************************************************************

	private static boolean _hasInstance;

	//==============================================================================
	// Objektvariablen.
	//==============================================================================

	//------------------------------------------------------------------------------
	// Referenz.
	//------------------------------------------------------------------------------

	private final TclFileHandler _tclFileHandler;

	//******************************************************************************
	// Methoden.
	//******************************************************************************

	public TclFileWriteThread(TclFileHandler tclFileHandler)
	{
		super();

		_hasInstance = true;
		_tclFileHandler = tclFileHandler;
		// execute() comes last, so the handler field is already set when doInBackground runs.
		execute();
	}

	@Override
	public Object doInBackground()
	{
		_tclFileHandler.writeFile();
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

/*
 * Runs ConnectionListFileHandler.writeFile on a MySwingWorker background thread. The constructor
 * stores the handler and calls execute() itself, so creating an instance is enough to start the
 * export.
 */
package de.calsatix.adminhd.file.connectionlist;

import de.calsatix.adminhd.common.MySwingWorker;

public final class ConnectionListFileWriteThread extends MySwingWorker
{
	//==============================================================================
	// Objektvariablen.
	//==============================================================================

	//------------------------------------------------------------------------------
	// Referenz.
	//------------------------------------------------------------------------------

	private final ConnectionListFileHandler _connectionListFileHandler;

	//******************************************************************************
	// Methoden.
	//******************************************************************************

	public ConnectionListFileWriteThread(ConnectionListFileHandler handler)
	{
		super();

		_connectionListFileHandler = handler;
		execute();
	}

	@Override
	public Object doInBackground()
	{
		// The result is always null, and the export reports its outcome only through the status
		// bar.
		_connectionListFileHandler.writeFile();
		return null;
	}
}

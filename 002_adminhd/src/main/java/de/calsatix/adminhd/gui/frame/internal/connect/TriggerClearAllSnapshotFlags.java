package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.MySwingWorker;

/**
 * Class for handling access of clearing All Snapshot Flags in a Separated Thread.
 */
public class TriggerClearAllSnapshotFlags extends MySwingWorker
{
	private final ConnectPanel _connectPanel;

	/**
	 * The worker starts as soon as it is constructed, so callers only need to create it and must
	 * not call execute again.
	 */
	public TriggerClearAllSnapshotFlags(final ConnectPanel connectPanel)
	{
		_connectPanel = connectPanel;
		execute();
	}

	@Override
	protected Object doInBackground() throws Exception
	{
		// Runs off the event thread, so the matrix list must not touch Swing components directly
		// here.
		_connectPanel.getMatrixList().clearAllSnapshotFlags();
		return null;
	}

}

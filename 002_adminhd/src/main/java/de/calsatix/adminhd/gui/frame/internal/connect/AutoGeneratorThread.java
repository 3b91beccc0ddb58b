package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * Builds the connect manager frame data in the background.
 */
public class AutoGeneratorThread extends MySwingWorker {

	private final ConnectPanel _connectPanel;
	private final MainPanel _mainPanel;

	/**
	 * Stores the panels and immediately starts the worker.
	 * 
	 * @param mainPanel
	 *            The main panel for GUI access
	 * @param connectPanel
	 *            The connect panel the data is built for
	 */
	public AutoGeneratorThread(MainPanel mainPanel, ConnectPanel connectPanel) {
		_mainPanel = mainPanel;
		_connectPanel = connectPanel;
		// The worker starts as soon as it is constructed, so both panels must be assigned before
		// this call; creating the object is enough to run the build.
		this.execute();
	}

	@Override
	public Object doInBackground() {
		// Runs off the event dispatch thread, so the signal handler builds the frame data
		// concurrently with the user interface.
		_mainPanel.getRoot().getHWHandler().getSignalHandler()
				.buildConnectManagerFrameData(_connectPanel);
		return null;
	}
}

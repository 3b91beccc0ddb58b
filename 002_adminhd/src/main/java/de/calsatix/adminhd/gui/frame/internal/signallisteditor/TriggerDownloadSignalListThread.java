/*
 * Worker that calls execute() when it is constructed. Its doInBackground asks the remote handler
 * to trigger the signal list download and returns null.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class TriggerDownloadSignalListThread extends MySwingWorker {

	private final MainPanel _mainPanel;

	public TriggerDownloadSignalListThread(final MainPanel mainPanel) {
		_mainPanel = mainPanel;
		execute();
	}

	@Override
	public Object doInBackground() {
		_mainPanel.getRoot().getRemoteHandler().triggerDownloadSignalList();
		return null;
	}
}

/*
 * Worker that calls execute() when it is constructed. Its doInBackground asks the hardware signal
 * handler to build the editor data for the given SignalListFrame and returns null.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public final class SignalListBuildThread extends MySwingWorker {

	private final MainPanel _mainPanel;
	private final SignalListFrame _signalListFrame;

	public SignalListBuildThread(final MainPanel mainPanel, final SignalListFrame signalListFrame) {
		_mainPanel = mainPanel;
		_signalListFrame = signalListFrame;
		// Both fields must be assigned before execute() runs here, because doInBackground reads
		// them. Callers only construct the object.
		execute();
	}

	@Override
	public Object doInBackground() {
		_mainPanel.getRoot().getHWHandler().getSignalHandler().buildSignalEditofFrameData(_signalListFrame);
		return null;
	}
}

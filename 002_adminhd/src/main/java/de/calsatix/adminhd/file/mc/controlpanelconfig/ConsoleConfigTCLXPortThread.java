/*
 * Background worker for the console config export: the constructor calls execute() itself, so
 * constructing it starts the job, and doInBackground delegates to a new ConsoleConfigTCLXporter.
 */
package de.calsatix.adminhd.file.mc.controlpanelconfig;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class ConsoleConfigTCLXPortThread extends MySwingWorker {
	
	private final String _filename;
	private final MainPanel _mainPanel;
	
	public ConsoleConfigTCLXPortThread(MainPanel mainPanel, String filename) {
		_mainPanel = mainPanel;
		_filename = filename;
		execute();
	}


	@Override
	public Object doInBackground() {
		new ConsoleConfigTCLXporter (_mainPanel).export(_filename);
		return null;
	}
	
}

/*
 * Launches the Tcl signal-list export when it is constructed: the constructor stores the panel and
 * filename and calls execute(), and doInBackground then runs TCLWriter.start with that filename.
 */
package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class TCLWriterThread extends MySwingWorker {

	private final String _filename;
	private final MainPanel _mainPanel;

	public TCLWriterThread(MainPanel mainPanel, String filename) {

		_mainPanel = mainPanel;
		_filename = filename;
		execute();
	}

	@Override
	public Object doInBackground() {

		final TCLWriter tclWriter = new TCLWriter(_mainPanel);
		tclWriter.start(_filename);

		return null;
	}

}

package de.calsatix.adminhd.file.mc.signallist.parser;

import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * Parses the signal list in the background. <br>
 * Instantiates slxparser with the corresponding filename to parse.
 * 
 * 
 * Instantiating SLXParserThread triggers execute()
 */
public class SLXParserThread extends MySwingWorker {

	private final String _filename;

	private final TreeAccess _sourceTreeAccess;

	private final TreeAccess _targetTreeAccess;

	private final ControllingContext _controllingContext;

	private final MainPanel _mainPanel;

	/**
	 * Constructor
	 * 
	 * @param mainPanel
	 *            main panel used for status messages and progress
	 * @param filename
	 *            filename as string with path to signallist
	 * @param controllingContext
	 *            context where to report to
	 * @param sP2TASource
	 *            {@link TreeAccess} of the source tree
	 * @param sP2TATarget
	 *            {@link TreeAccess} of the target tree
	 */
	public SLXParserThread(MainPanel mainPanel, String filename,
			ControllingContext controllingContext, TreeAccess sP2TASource,
			TreeAccess sP2TATarget) {

		_mainPanel = mainPanel;
		_filename = filename;
		_controllingContext = controllingContext;
		_sourceTreeAccess = sP2TASource;
		_targetTreeAccess = sP2TATarget;

		// Starts the worker as the last constructor step, after every field is set, so the
		// background parse never sees unset fields.
		execute();
	} // SLXParserThread

	/**
	 * Runs on the worker thread, so the parse does not block the Swing event thread.
	 */
	@Override
	public Object doInBackground() {
		// A new parser is created for every run, so no tokenizer or file state carries over from a
		// previous parse.
		SLXParser slxparser = new SLXParser(_mainPanel, _controllingContext, _sourceTreeAccess, _targetTreeAccess);
		// parse reports its own errors and completion through the status bar and the controlling
		// context, so nothing is returned.
		slxparser.parse(_filename);
		return null;
	}
}

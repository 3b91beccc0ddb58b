package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;

import javax.swing.SwingWorker;

/**
 * Runs SLXWriter off the event thread; a static flag shows whether a write is in progress.
 */
public class SLXWriterThread extends SwingWorker {

	private final String _filename;
	
	/**
	 * Static, so it covers every instance; it is set in the constructor and cleared in done().
	 */
	private static volatile boolean _hasInstance;
	
	// Major objects
	private final SuperModel _superModel;
	
	// Parent forms of the class
	private final MainFrame _mainFrame;
	private final Messenger	_messenger;
	// Data from parent forms
	private final ControllingContext _controllingContext;
	private final TreeAccess _sourceTreeAccess;	// Handlers for signal trees
	private final TreeAccess _targetTreeAccess;
	
	/**
	 * Creates the writer thread and starts it immediately.
	 */
	public SLXWriterThread(SuperModel superModel,
			MainFrame mainFrame, Messenger messenger, String filename,
			ControllingContext controllingContext, TreeAccess sourceTreeAccess,
			TreeAccess targetTreeAccess) {
		
		super();
		
		// Save pointers to the major objects and the GUI interface
		_superModel	= superModel;
		
		_mainFrame = mainFrame;
		_messenger = messenger;
		
		// Data from parent forms
		_controllingContext = controllingContext;		
		_sourceTreeAccess = sourceTreeAccess;
		_targetTreeAccess = targetTreeAccess;
		_filename = filename;
		
		// Set the single instance flag
		_hasInstance = true;
		
		// Start the thread
		execute();
	}
	
	@Override
	public Object doInBackground() {
		final SLXWriter slxWriter = new SLXWriter(_mainFrame, _messenger, 
				_controllingContext, _sourceTreeAccess, _targetTreeAccess);
		
		// Write the *.slx file
		slxWriter.start(_filename);
		
		return null;
	}
	
	/**
	 * Returns true while a writer thread is running
	 */
	public static boolean hasInstance() {
		return _hasInstance;
	}
	
	@Override
	public void done() {
		// Clear the single instance flag
		_hasInstance = false;
	}
	
}

package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;

import javax.swing.SwingWorker;

/**
 * Worker thread that waits until the SLX writer thread has finished
 * and then continues closing the signal list editor.
 */
public final class SLXWriterWatcherThread extends SwingWorker {
	
	private static volatile boolean _hasInstance;
	
	// Major objects
	private final SignalListFrame _signalListFrame;
	
	/**
	 * Creates the watcher thread and starts it immediately.
	 */
	public SLXWriterWatcherThread(SignalListFrame signalListFrame) {
		
		super();
		
		// Set the single instance flag
		_hasInstance = true;
		_signalListFrame = signalListFrame;
		
		// Start the thread
		execute();
	}
	
	@Override
	public Object doInBackground() {
		
		// Busy wait on the writer's flag; it only ends after the writer's done() has run on the
		// event thread.
		while (SLXWriterThread.hasInstance()) {
		      // request a yield to our thread and wait
		      Thread.yield();
		}
		
		// Runs on the worker thread, not the event thread.
		_signalListFrame.closeFileContinue();
		
		return null;
	}
	
	/**
	 * Returns true while a watcher thread is running
	 */
	public static boolean hasInstance() {
		// Static flag, true from construction until done().
		return _hasInstance;
	}
	
	@Override
	public void done() {		
		// Clear the single instance flag
		_hasInstance = false;
	}
	
}

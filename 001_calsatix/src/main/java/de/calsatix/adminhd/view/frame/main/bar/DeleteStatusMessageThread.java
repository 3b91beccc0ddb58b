/*
 * Clears the status bar message ten seconds after creation, using a SwingWorker that its own
 * constructor starts.
 */
package de.calsatix.adminhd.view.frame.main.bar;

import javax.swing.SwingWorker;

class DeleteStatusMessageThread extends SwingWorker {

	private final StatusBarHandler _statusBarHandler;

	public DeleteStatusMessageThread(final StatusBarHandler statusBarHandler) {
		this._statusBarHandler = statusBarHandler;
		this.execute();
	}

	/**
	 * Clears the status message after a pause unless interrupted
	 */
	@Override
	protected Object doInBackground() throws Exception {
		// 10000 ms is ten seconds; cancel(true) interrupts the sleep and ends the task before the
		// message is cleared.
		final int pause = 10000;
		Thread.sleep(pause);
		if (!Thread.interrupted())
			this._statusBarHandler.clearStatusMessage();
		return null;
	}
}

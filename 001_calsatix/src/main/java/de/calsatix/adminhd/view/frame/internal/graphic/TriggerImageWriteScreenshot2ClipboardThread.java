/*
 * SwingWorker that starts itself in its constructor and runs the clipboard screenshot off the
 * event dispatch thread; it returns no result.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import javax.swing.SwingWorker;

final class TriggerImageWriteScreenshot2ClipboardThread extends SwingWorker {

	private final ScreenshotTriggerAccess _sta;

	public TriggerImageWriteScreenshot2ClipboardThread( ScreenshotTriggerAccess sta ) {
		this._sta = sta;
		// start the ball rolling...
		execute();
	}

	@Override
	public Object doInBackground() {
		_sta.triggerScreenshot2Clipboard();
		return null;
	}

}

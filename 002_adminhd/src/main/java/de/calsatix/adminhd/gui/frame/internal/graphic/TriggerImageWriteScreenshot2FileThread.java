/*
 * Writes a screenshot to a file on a MySwingWorker background thread; the constructor starts it,
 * so creating the object runs the job.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.common.MySwingWorker;

public final class TriggerImageWriteScreenshot2FileThread extends MySwingWorker
{
	private final ScreenshotTriggerAccess _sta;
	
 	public TriggerImageWriteScreenshot2FileThread(ScreenshotTriggerAccess sta)
	{
		_sta = sta;
		
		// execute thread	
		execute();
	}
	
	public Object doInBackground()
	{
		_sta.triggerScreenshot2File();
		// Returns null because the callback does all the work.
		return null;
	}

}

/*
 * Worker that, once constructed, has the given trigger save a screenshot to a file.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.common.MySwingWorker;

public final class TriggerImageFile extends MySwingWorker
{
    private final ScreenshotTriggerAccess _sta;

    public TriggerImageFile(final ScreenshotTriggerAccess sta)
    {
        _sta = sta;
        // Called last, so _sta is assigned before doInBackground reads it.
        execute();
    }

    @Override
    public Object doInBackground()
    {
        _sta.triggerScreenshot2File(); 
        return null;
    }

}

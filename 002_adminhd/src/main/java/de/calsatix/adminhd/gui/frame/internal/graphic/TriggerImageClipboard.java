/*
 * Worker that, once constructed, has the given trigger copy a screenshot to the clipboard.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.common.MySwingWorker;

public final class TriggerImageClipboard extends MySwingWorker
{
    private final ScreenshotTriggerAccess _sta;

    public TriggerImageClipboard(final ScreenshotTriggerAccess sta)
    {
        _sta = sta;
        // Called last, so _sta is assigned before doInBackground reads it.
        execute();
    }

    @Override
    public Object doInBackground()
    {
        _sta.triggerScreenshot2Clipboard(); 
        return null;
    }

}

/*
 * Lets a background worker ask its owner to write a screenshot.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

public interface ScreenshotTriggerAccess
{
	public void triggerScreenshot2File();
	public void triggerScreenshot2Clipboard();
}

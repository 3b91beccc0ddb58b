/*
 * The two screenshot actions that this package's SwingWorker classes run in the background.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

interface ScreenshotTriggerAccess {

	void triggerScreenshot2Clipboard();

	void triggerScreenshot2File();
}

/*
 * Declares a single callback that receives a signal index to locate.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

public interface PreferencesPanelAccess {

	public void locateSignal(int index);
}

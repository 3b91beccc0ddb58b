/*
 * Callback through which the popup menu reports a selected action command.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

public interface PartPopupToParentAccess
{
	public void externalEvent_partPopupMenuSelection(String s);
}

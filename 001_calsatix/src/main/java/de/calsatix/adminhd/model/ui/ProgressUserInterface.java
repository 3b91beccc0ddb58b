/*
 * Lets callers read a progress value and status text and register listeners for updates, without
 * access to any setter.
 */
package de.calsatix.adminhd.model.ui;

import java.beans.PropertyChangeListener;

public interface ProgressUserInterface {

	public abstract int getProgressValue();

	public abstract String getProgressString();

	public abstract void addProgressListener(PropertyChangeListener listener);

	public abstract void removeProgressListener(PropertyChangeListener listener);

}

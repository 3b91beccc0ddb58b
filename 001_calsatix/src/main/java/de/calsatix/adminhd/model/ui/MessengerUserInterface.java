/*
 * Read-side view of a messenger: callers fetch the current Message and subscribe to changes
 * published under PROPERTY_NAME_MESSAGE.
 */
package de.calsatix.adminhd.model.ui;

import java.beans.PropertyChangeListener;

public interface MessengerUserInterface {
	
	public static final String PROPERTY_NAME_MESSAGE = "PROPERTY_NAME_MESSAGE";
	
	public abstract Message getMessage();

	public abstract void addMessageListener(PropertyChangeListener listener);

	public abstract void removeMessageListener(PropertyChangeListener listener);

}

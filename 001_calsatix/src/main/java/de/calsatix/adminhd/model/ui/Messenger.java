/*
 * Holds the most recent Message and broadcasts each newly set one to listeners registered through
 * addMessageListener. Readers get copies through getMessage.
 */
package de.calsatix.adminhd.model.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Messenger implements MessengerUserInterface {

	private final PropertyChangeSupport _pcs;
	/**
	 * Null until the first setMessage call.
	 */
	private Message _msg;

	public Messenger() {
		_pcs = new PropertyChangeSupport(this);
	}

	public void setMessage(final Message msg) {
		_msg = msg;
		// The old value is passed as null, so PropertyChangeSupport fires on every call, even when
		// the same message is set twice in a row.
		_pcs.firePropertyChange(MessengerUserInterface.PROPERTY_NAME_MESSAGE, null, _msg);		
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.MessengerUserInterface#getMessage()
	 */
	@Override
	public Message getMessage() {
		// Returns a copy; returns null if no message has been set yet.
		return this._msg == null ? null : new Message(this._msg);
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.MessengerUserInterface#addMessageListener(java.beans.PropertyChangeListener)
	 */
	@Override
	public void addMessageListener(final PropertyChangeListener listener) {
		_pcs.addPropertyChangeListener(listener);
	}

	/* (non-Javadoc)
	 * @see de.calsatix.adminhd.model.ui.MessengerUserInterface#removeMessageListener(java.beans.PropertyChangeListener)
	 */
	@Override
	public void removeMessageListener(final PropertyChangeListener listener) {
		_pcs.removePropertyChangeListener(listener);
	}
}

/*
 * Relays progress and message events from a model object to a Messenger. attach registers one new
 * listener on the object for each of ProgressUserInterface and MessengerUserInterface that it
 * implements, and detach removes that listener again. The listener turns message events into
 * status messages prefixed with the header, and turns progress events into progress bar calls.
 */
package de.calsatix.adminhd.view.frame.main;

import de.calsatix.adminhd.model.ui.Message;
import de.calsatix.adminhd.model.ui.MessengerUserInterface;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class TaskStatus {

	private Messenger _messenger;
	private PropertyChangeListener _pcl;
	private String _msgHeader;

	public TaskStatus() {
		// An empty header means messages are shown without a prefix.
		this._msgHeader = new String();
	}

	public void setMessageHeader(final String header) {
		this._msgHeader = header;
	}

	public void attach(final Messenger messenger, final Object object) {
		this._messenger = messenger;
		// Each attach replaces _pcl, so detach only removes the listener from the latest attach;
		// detach one object before attaching another.
		this._pcl = new Listener();
		if (object instanceof ProgressUserInterface)
			((ProgressUserInterface) object).addProgressListener(this._pcl);
		if (object instanceof MessengerUserInterface)
			((MessengerUserInterface) object).addMessageListener(this._pcl);
	}

	public void detach(final Object object) {
		if (object instanceof ProgressUserInterface)
			((ProgressUserInterface) object).removeProgressListener(this._pcl);
		if (object instanceof MessengerUserInterface)
			((MessengerUserInterface) object).removeMessageListener(this._pcl);
	}

	private class Listener implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
			if (propertyChangeEvent.getPropertyName() == "PROPERTY_NAME_MESSAGE") {
				final Message msg = (Message) propertyChangeEvent.getNewValue();
				// Message types other than info, attention and error fall through the switch and
				// show nothing.
				switch (msg.type) {
				case MESSAGE_TYPE_INFO:
					TaskStatus.this._messenger.showStatusMessageInfo(TaskStatus.this._msgHeader + msg.string);
					break;
				case MESSAGE_TYPE_ATTENTION:
					TaskStatus.this._messenger.showStatusMessageAttention(TaskStatus.this._msgHeader + msg.string);
					break;
				case MESSAGE_TYPE_ERROR:
					TaskStatus.this._messenger.showStatusMessageError(TaskStatus.this._msgHeader + msg.string);
					break;
				}
			} else if (propertyChangeEvent.getPropertyName() == Progress.PROPERTY_NAME_PROGRESS_STRING) {
				// A new progress text restarts the bar with that text and Progress.VALUE_MAX as
				// its maximum.
				TaskStatus.this._messenger.initProgressBar(propertyChangeEvent.getNewValue().toString(),
						Progress.VALUE_MAX);
			} else if (propertyChangeEvent.getPropertyName() == Progress.PROPERTY_NAME_PROGRESS_VALUE) {
				final int value = (Integer) propertyChangeEvent.getNewValue();
				// Progress.VALUE_DISABLED works as a marker that clears the bar rather than as a
				// value to display.
				if (value == Progress.VALUE_DISABLED)
					TaskStatus.this._messenger.clearProgressBar();
				else
					TaskStatus.this._messenger.setProgressBarValue(value);
			}
		}
	}
}

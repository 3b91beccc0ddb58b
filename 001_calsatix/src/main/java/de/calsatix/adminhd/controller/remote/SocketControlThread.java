/*
 * Keeps the connection checked: every 8 seconds, when the controller is neither connecting,
 * querying nor uploading, it writes a SYSTEM_ID request through the shared writer. A missing
 * writer or a failed write ends the loop, shows that the host is not responding and hands off to
 * processIOException. An interrupt during the sleep cancels the worker and returns without any
 * report.
 */
package de.calsatix.adminhd.controller.remote;

import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;

import javax.swing.SwingWorker;

/**
 * Checks permanently if the CS is available. Stops if an error was detected
 */

final class SocketControlThread extends SwingWorker {

	private final RemoteControlSystemWriter _systemWriter;
	private final Messenger _messenger;
	private final RemoteController _remoteController;

	private boolean _error;

	/**
	 * constructor
	 *
	 * @param remoteController
	 *            the invoking RemoteController object
	 * @param systemWriter
	 * @param messenger
	 */
	public SocketControlThread (RemoteController remoteController, RemoteControlSystemWriter systemWriter,
			Messenger messenger) {

		_remoteController = remoteController;
		_systemWriter = systemWriter;
		_messenger = messenger;

		_error = false;

		execute ();
	}


	@Override
	public Object doInBackground () {

		do {
			try {
				Thread.sleep (8000L);
			}
			catch (InterruptedException e) {
				cancel (true);
				return null;
			}

			// The flags are read again right before the tele is built, so a query or upload that
			// starts in between skips this round.
			if (!_remoteController.isConnecting () && !_remoteController.isQuery () && !_remoteController.isUpload ()
					&& !_remoteController.isConnecting ()) {

				if (!_remoteController.isQuery () && !_remoteController.isUpload ()) {

					// keep-alive request for the system id
					byte[] writeData = TeleHandler.makeTele (SystemM.SYSTEM_ID, 0, (byte) 3);

					try {
						if (_systemWriter == null) {
							_error = true;
						}
						else {
							_systemWriter.writeData (writeData);
						}
					}
					catch (IOException exception) {
						// The loop ends after this round and the failure path below runs once.
						_error = true;
					}
				}
			}
		}
		while (!_error);

		_messenger.showStatusMessageError ("Remote host is not responding!");

		_remoteController.processIOException (null);

		cancel (true);
		return null;
	}

	@Override
	public void done () {

	}
}

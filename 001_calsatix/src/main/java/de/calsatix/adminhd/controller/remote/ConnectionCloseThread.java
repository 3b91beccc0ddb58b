package de.calsatix.adminhd.controller.remote;

import javax.swing.SwingWorker;

/**
 * To close the remote connection from the A application a SwingWorker is needed, this is because the socket closing is not
 * finished by inspecting whether the socket is already closed, nor by calling the {@code close()} function of the io streams.
 * Only finally closing the socket only finishes without disturbing operations (draw, event dispatching) of the Mainframe.<br>
 * The socket is not reachable directly, but only from the RemoteControlSystemWrite because this class is declared private
 * several times.<br>
 * <p>
 * By inspecting the close state the socket Creation block of the RemoteController can wait, until this thread is finished
 * and the socket is closed
 * <p>
 * If on socket close an IOException is thrown, then closing the socket is done without an own SwingWorker, because then the
 * application is immediately terminated!
 */
final class ConnectionCloseThread extends SwingWorker {

	private final RemoteController _remoteController;
	/**
	 * Shared by all instances. It is set before the worker starts and cleared in done(), so
	 * callers can poll hasInstance() to wait until a disconnect has finished.
	 */
	private static boolean _hasInstance;

	public ConnectionCloseThread (RemoteController remoteController) {
		_hasInstance = true;
		_remoteController = remoteController;
		// Constructing an instance starts the disconnect right away; no separate start call is
		// needed.
		execute ();
	}

	@Override
	public Object doInBackground () {
		// Runs off the event dispatch thread, so a slow socket close does not hold up drawing or
		// event handling.
		_remoteController.disconnectOnly ();
		return null;
	}

	public static boolean hasInstance () {
		return _hasInstance;
	}

	@Override
	public void done () {
		_hasInstance = false;
	}
}

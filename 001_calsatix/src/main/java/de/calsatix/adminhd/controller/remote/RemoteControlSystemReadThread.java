/*
 * Runs a SwingWorker loop that reads framed messages from the remote socket. Each frame is a
 * 4-byte header, which NetByteCon.toInt turns into a body length, followed by that many body
 * bytes; the body goes to processMultiTele. Reading only starts while the controller allows
 * incoming data. An IOException while still connected is reported once through processIOException,
 * guarded by _stop, which stop() also sets before cancelling.
 */
package de.calsatix.adminhd.controller.remote;

import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.NetByteCon;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import javax.swing.SwingWorker;

/**
 * Reads length-prefixed multi teles from the remote socket and passes them to the RemoteController.
 */

public final class RemoteControlSystemReadThread extends SwingWorker {

	private DataInputStream _dataInputStream;

	private String _errorMessage;

	private final Messenger _messenger;

	private final RemoteController _remoteController;

	private boolean _stop;

	/**
	 * The worker is started only if the input stream could be obtained; otherwise the error is
	 * shown, the controller goes offline and execute is never called.
	 */
	RemoteControlSystemReadThread(Messenger messenger, RemoteController remoteController, Socket remoteSocket) {
		_messenger = messenger;
		_remoteController = remoteController;

		setStop (false);

		try {
			_dataInputStream = new DataInputStream(remoteSocket.getInputStream ());

		}
		catch (IOException ioException) {
			_messenger.showStatusMessageError (ioException.getMessage ());
			_remoteController.switchOffline ();
			return;
		}
		execute ();
	}


	private void setStop(boolean isStop) {
		_stop = isStop;
	}

	/**
	 * Loops because read may return fewer bytes than asked. For example, length 20000 is read in
	 * chunks of up to 8192, 8192 and 3616 bytes. A -1 before the body is complete throws
	 * EOFException, and length 0 returns an empty array. The initial capacity is capped at 8192,
	 * so a large declared length does not preallocate its full size.
	 */
	private byte[] readMessageBody (int length) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream (Math.min (length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int read = _dataInputStream.read (chunk, 0, Math.min (remaining, chunk.length));
			if (read < 0) {
				throw new EOFException ();
			}
			body.write (chunk, 0, read);
			remaining -= read;
		}
		return body.toByteArray ();
	}

	@Override
	public Object doInBackground () {
		try {

			do {
				// keep this thread waiting for incoming tele
				Thread.yield ();
				if (_remoteController.isRemoteIncomingDataAllowed ()) {
					Thread.yield ();
							// This blocks until a frame starts; afterwards the loop spins until
							// data is allowed again before the remaining three header bytes are
							// read.
							byte byteRead = _dataInputStream.readByte ();
							while (!_remoteController.isRemoteIncomingDataAllowed ()) {
								Thread.yield();
							}
							byte[] header = new byte[4];

							header[0] = byteRead;
							header[1] = _dataInputStream.readByte ();
							header[2] = _dataInputStream.readByte ();
							header[3] = _dataInputStream.readByte ();
							int multiTeleLength = NetByteCon.toInt (header);
							// A negative length is treated like any other IO failure and ends the
							// loop through the IOException handler.
							if (multiTeleLength < 0) {
								throw new IOException ("Invalid tele length: " + multiTeleLength);
							}
							byte[] messageBody = readMessageBody (multiTeleLength);
							_remoteController.processMultiTele (messageBody);
						}


			}
			while (!Thread.interrupted ());
			// Interruption is turned into an exception so that the loop ends quietly with a null
			// result.
			throw new InterruptedException ();
		}
		catch (InterruptedException interruptedException) {
			return null;
		}
		catch (IOException ioException) {
			if (_remoteController.isConnected ()) {
				_messenger.showStatusMessageAttention ("Connection failure!");

				// _stop ensures processIOException runs at most once, and not at all after stop().
				if (!_stop) {
					setStop (true);
					_remoteController.processIOException (null);
				}
			}
		}
		return null;
	}


	@Override
	public void done () {
		try {
			_dataInputStream.close ();
		}
		catch (IOException ioException) {
			_messenger.showStatusMessageError (ioException.getMessage ());
		}
		finally {
			if (!_stop && (_errorMessage != null)) {
				_messenger.showStatusMessageAttention (_errorMessage);
			}
		}
	}


	/**
	 * The flag is set before cancel so that an IO error caused by cancelling is not reported as a
	 * connection failure.
	 */
	public void stop () {
		setStop (true);
		cancel (true);
	}
}

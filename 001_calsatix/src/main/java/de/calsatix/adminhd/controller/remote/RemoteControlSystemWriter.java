package de.calsatix.adminhd.controller.remote;

import de.calsatix.mcxjavalib.TeleHandler;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public final class RemoteControlSystemWriter {

	private final DataOutputStream _writer;

	private final RemoteController _remoteController;

	/**
	 * Constructs a Writer for the CS/RCP-Connection.
	 *
	 * @param remoteController
	 * @param client
	 *            Socket to write in.
	 * @throws IOException
	 *             if no DataOutputStream can be derived from client.
	 */
	RemoteControlSystemWriter(RemoteController remoteController, Socket client) throws IOException {
		_remoteController = remoteController;
		OutputStream stream = client.getOutputStream ();
		_writer = new DataOutputStream(stream);
	}

	/**
	 * Writes data to the CS in the Method {@link #simpleWriteData(byte[])} The Method is synchronized.
	 *
	 * @param data
	 * @throws IOException
	 */

	public synchronized  void writeData (byte[] data) throws IOException {
	  // Both methods lock this writer, so the length prefix and the body of one tele are never
	  // interleaved with another thread's write, for example the keep-alive.
	  simpleWriteData(data);
	}

	/**
	 * Writes data prefixed by its length from {@link TeleHandler#getBytesLength(byte[])} to CS.
	 *
	 * @param data
	 * @throws IOException
	 */
	private synchronized void simpleWriteData (byte[] data) throws IOException {
		// The prefix format must match the 4-byte length header the reader on this connection
		// decodes.
		_writer.write(TeleHandler.getBytesLength (data));
		_writer.write(data);
	}

	/**
	 * Tells whether the stream is ready.
	 *
	 * @return true if the writer is created
	 */
	public boolean isWriterReady () {
		// _writer is final and assigned in the constructor, so a constructed writer always reports
		// ready.
		if (_writer == null) {
			return false;
		}
		return true;
	}

	/**
	 * Flushes the writer, before he is finally closed
	 *
	 * @throws IOException
	 */
	public void close () throws IOException {
		_writer.flush ();
		// Closing the socket's output stream also closes the socket itself.
		_writer.close ();
	}
}

package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.MySwingWorker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * RemoteControlSystemReadThread.java
 * <p/>
 * Thread which reads data from Remote ControlSystem.
 *
 */
public final class RemoteControlSystemReadThread extends MySwingWorker {
    private DataInputStream _dataInputStream;

    private String _errorMessage;

    private final RemoteHandler _remoteHandler;

    private boolean _stop;

    /**
     * Default constructor for class.
     *
     * @param socket the socket to communicate with remote system
     * @param remoteHandler the remote handler
     */
    RemoteControlSystemReadThread(RemoteHandler remoteHandler, Socket socket) {
        _remoteHandler = remoteHandler;
        _stop = false;
        try {
            _dataInputStream = new DataInputStream(socket.getInputStream());
        } catch (IOException e) {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(e.getMessage());
            _remoteHandler.switchOffline();
            return;
        }

        // create worker-thread
        execute();
    }

    /**
     * Sets the stop condition.
     *
     * @param stop the stop condition
     */
    public void setStop(boolean stop) {
        _stop = stop;
    }

    /**
     * The main action - reading data from remote control system.
     *
     * @return always null
     */
    public Object doInBackground() {
        try {
            // Loops until the worker thread is interrupted, e.g. by cancel(true) in stop(); a
            // stream error also ends the loop through the IOException branch.
            do {
                Thread.yield();
                if (_remoteHandler.isRemoteIncomingDataAllowed()) {
                    // wait if remote handler work with remote system
                    Thread.yield();
                    // Blocks until the first byte of the 4-byte length prefix arrives, then waits
                    // until incoming data is allowed again before reading the rest of the frame.
                    byte dataBytePart1 = _dataInputStream.readByte();
                    while (!_remoteHandler.isRemoteIncomingDataAllowed()) {
                        Thread.yield();
                    }
                    // Read Bytes from inputStream
                    byte dataByte[] = new byte[4];
                    dataByte[0] = dataBytePart1;
                    dataByte[1] = _dataInputStream.readByte();
                    dataByte[2] = _dataInputStream.readByte();
                    dataByte[3] = _dataInputStream.readByte();
                    // The four bytes form the length of the telegram block that follows; a
                    // negative value cannot be a length, so it is treated as a stream error.
                    int n = NetByteCon.toInt(dataByte);
                    if (n < 0) {
                        throw new IOException("Invalid telegram length: " + n);
                    }
                    // Reads exactly n bytes, so the stream stays aligned on the next length
                    // prefix.
                    byte[] teles = readTeles(n);
                    _remoteHandler.getResponseHandler().processMultiTele(teles);
                }
            } while (!Thread.interrupted());
            // Leaving the loop means the thread was interrupted, so this path joins the interrupt
            // handler and returns null.
            throw new InterruptedException();
        } catch (InterruptedException e) {
            return null;
        } catch (IOException e) {
            // Reports only while still connected, and _stop makes sure processIOException runs at
            // most once per reader.
            if (_remoteHandler.isConnected()) {
                _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention("Connection failure!");
                if (!_stop) {
                    _stop = true;
                    _remoteHandler.processIOException();
                }
            }
            return null;
        }
    }

    /**
     * Reads the given number of bytes, growing the buffer only as data arrives.
     *
     * @param length the number of bytes to read
     * @return the bytes read
     * @throws IOException if the stream ends or fails before all bytes are read
     */
    private byte[] readTeles(int length) throws IOException {
        // Reading in chunks of at most 8192 bytes means a large length only grows the buffer as
        // data really arrives; e.g. length 20000 reads 8192, 8192, then 3616.
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream teles = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, buffer.length);
            // readFully throws EOFException if the stream ends early, so a partial telegram is
            // never returned.
            _dataInputStream.readFully(buffer, 0, count);
            teles.write(buffer, 0, count);
            remaining -= count;
        }
        return teles.toByteArray();
    }

    /**
     * Closes DataInputStream-Reader.
     */
    public void done() {
        try {
            _dataInputStream.close();
        } catch (IOException e) {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(e.getMessage());
        } finally {
            // The message is shown only when the reader was not stopped on purpose.
            if (!_stop) {
                // error message after disconnect
                if (_errorMessage != null) {
                    _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(_errorMessage);
                }
            }
        }
    }

    /**
     * Interrupt Read-Thread.
     */
    public void stop() {
        // Set before cancelling so that the IOException caused by cancelling is not reported as a
        // connection failure.
        setStop(true);
        cancel(true);
    }
}

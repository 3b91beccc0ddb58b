package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Writes data to remote control system.
 *
 */
public final class RemoteControlSystemWriter {
    private final DataOutputStream _writer;

    private final RemoteHandler _remoteHandler;

    /**
     * Default constructor for class.
     *
     * @param socket the socket to communicate with remote system
     * @param remoteHandler the remote handler
     */
    RemoteControlSystemWriter(RemoteHandler remoteHandler, Socket socket) throws IOException {
        _remoteHandler = remoteHandler;
        OutputStream stream = socket.getOutputStream();
        _writer = new DataOutputStream(stream);
    }

    /**
     * Write a list of teles to remote ControlSystem.
     *
     * @param teles to write to remote system
     */
    public synchronized void writeData(ArrayList<byte[]> teles) throws IOException {
        // The progress value is the index of the telegram being written, starting at 0.
        ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        for (int i = 0; i < teles.size(); ++i) {
            pm.setValue(i);
            byte[] tele = teles.get(i);
            writeData(tele);
        }
    }

    /**
     * Writes single tele to the remote system.
     *
     * @param tele to write
     */
    public synchronized void writeData(byte[] tele) throws IOException {
        simpleWriteData(tele);
    }

    /**
     * Write a single tele to remote ControlSystem.
     *
     * @param tele to write to remote system
     */
    private synchronized void simpleWriteData(byte[] tele) throws IOException {
        // Each telegram is preceded by its length bytes, which matches the length prefix the
        // reader expects on incoming data.
        _writer.write(TeleHandler.getBytesLength(tele));
        _writer.write(tele);
    }

    /**
     * Check if writer is ready.
     */
    public boolean isWriterReady() {
        // _writer is final and set in the constructor, so this is true for every constructed
        // instance.
        return (_writer != null);
    }

    /**
     * Close Streams.
     *
     * @throws IOException some problems for closing writer
     */
    public void close() throws IOException {
        _writer.close();
    }
}

/*
 * Receives a snapshot downloaded from the remote host and writes it to a file. The snapshot
 * arrives as a change rather than a reply, and replies are ignored. processChange logs completion,
 * drops the query flag and passes the raw bytes to a new SnapshotFileHandler. An error logs a
 * message and drops the query flag without writing anything.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.file.mc.snap.SnapshotFileHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class SaveSnapshotResponseHandler extends ResponseHandlerBase {

	public SaveSnapshotResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_SNAPSHOT = "Error receiving snapshot from remote host!";
	private static final String TEXT_REMOTE_LOG_INFO_DOWNLOAD_END = "Downloading snapshot from remote host complete.";

	public void processReply(int id, int type, byte[] data) {
		
		// Intentionally left blank.
		
	}

	public void processChange(int id, int type, byte[] data) {
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_DOWNLOAD_END);
		
		// The query flag is dropped before the write starts, so an exception thrown while writing
		// cannot leave it set.
		complete();
		
		saveSnapshot(data);
		
	}
	
	private void saveSnapshot(byte[] data) {
		
		new SnapshotFileHandler(_remoteHandler.getRoot().getMainPanel()).startWrite(data);
		
	}

	public void processError(int id, int type, byte[] data) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_SNAPSHOT);
		complete();
	}
	
	private void complete() {
		
		_remoteHandler.setQuery(false);
		
	}

}

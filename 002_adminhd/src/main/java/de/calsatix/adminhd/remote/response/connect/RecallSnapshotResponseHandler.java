/*
 * Finishes a snapshot recall that was sent to the remote host. Both outcomes reset the recall
 * upload handler's sent flag and drop the query flag. A success also logs an info message and
 * refreshes every snapshot flag in the matrix list, while an error only logs the failure. No
 * counting is involved, because one recall yields a single change or error.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class RecallSnapshotResponseHandler extends ResponseHandlerBase {

	public RecallSnapshotResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	private static final String TEXT_REMOTE_LOG_INFO_LOAD_SNAPSHOT = "Snapshot recalled on remote host!";
	private static final String TEXT_REMOTE_LOG_ERROR_LOAD_SNAPSHOT = "Error recalling snapshot on remote host!";

	public void processChange(int id, int type, byte[] data) {

		_remoteHandler.getRecallSnapshotUploadHandler().setSent(false);
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_LOAD_SNAPSHOT);

		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().updateAllSnapshotFlags();
		
		complete();
		
	}
	
	private void complete() {
		
		_remoteHandler.setQuery(false);
		
	}

	public void processError(int id, int type, byte[] data) {
		_remoteHandler.getRecallSnapshotUploadHandler().setSent(false);
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_LOAD_SNAPSHOT);
		complete();
	}

}

/*
 * Handles the host's answer to a single area snapshot-flag upload. A change resets the upload
 * handler's sent flag and writes the payload, read as an int, into the matrix list's single
 * snapshot flag for the given type. An error is only logged, with the type in readable form.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class SingleAreaSnapshotFlagResponseHandler extends ResponseHandlerBase {

	public SingleAreaSnapshotFlagResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE = "Error received for area block flag upload: ";
	
	/**
	 * An error leaves the upload handler's sent flag unchanged.
	 */
	public void processError(int type) {
		showError(type);
	}
	
	public void processChange(int id, int type, byte[] data) {
		
		_remoteHandler.getSingleAreaSnapshotFlagUploadHandler().setSent(false);

		int multiSnapshotSelected = NetByteCon.toInt(data);
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().changeSingleSnapshotFlagfromExternal(type, multiSnapshotSelected);
		
	}

	public void showError(int type) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE + HLSDHandler.convertInt2HLSDStr(type));		
	}

}

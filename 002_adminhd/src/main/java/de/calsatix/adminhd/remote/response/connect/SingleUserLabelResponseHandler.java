/*
 * Applies a user label received for an HLSD to the matrix list, then tells the remote handler that
 * the single user-label upload has finished; an error telegram is only logged, and no completion
 * call is made for it.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class SingleUserLabelResponseHandler extends ResponseHandlerBase {

	public static final String TEXT_REMOTE_LOG_ERROR_UPLOAD_SINGLE = "Error received for user label upload: ";

	public SingleUserLabelResponseHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	public void processChange(int telegramTHLSD, byte[] userLabel) {
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().changeUserLabel(telegramTHLSD, userLabel);
		// Completion is signalled only after the label has been written into the matrix list.
		_remoteHandler.completeConnectSingleUserLabelUpload();
	}

	public void processError(int telegramHLSD) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("Error received for user label upload:  " + HLSDHandler.convertInt2HLSDStr(telegramHLSD));
	}

}

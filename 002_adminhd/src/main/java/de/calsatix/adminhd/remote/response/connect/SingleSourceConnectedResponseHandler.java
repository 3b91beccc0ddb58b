/*
 * Handles source-connected telegrams from the remote host. An error is written to the remote log
 * with the telegram's HLSD shown as a string. A change decodes the telegram bytes into an int flag
 * and passes it to the matrix list on the Swing event thread.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

import javax.swing.SwingUtilities;

public class SingleSourceConnectedResponseHandler extends ResponseHandlerBase {

	public static final String TEXT_REMOTE_LOG_ERROR_RECEIVE = "Error received for source connected: ";

	public SingleSourceConnectedResponseHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	public void processError(int telegramTHLSD) {
		showError(telegramTHLSD);
	}

	public void showError(int telegramTHLSD) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE + HLSDHandler.convertInt2HLSDStr(telegramTHLSD));
	}

	public void processChange(final int telegramTHLSD, byte[] telegramData) {
		changeSourceConnected(telegramTHLSD, telegramData);
	}

	private void changeSourceConnected(final int telegramTHLSD, byte[] telegramData) {
		// The bytes are decoded on the calling thread, so the Runnable only captures final values.
		final int flag = NetByteCon.toInt(telegramData);

		// The matrix list update is queued on the Swing event dispatch thread instead of running
		// on the receiving thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().makeSourceConnectedFromExternal(telegramTHLSD, flag,
						true);
			}
		});
	}

}

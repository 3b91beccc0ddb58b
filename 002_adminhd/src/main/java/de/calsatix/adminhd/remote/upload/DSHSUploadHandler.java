/*
 * Logs a switch request, then sends one telegram that asks the remote host to switch to its
 * primary side or to its secondary side, as chosen by the flag.
 */
package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;

public class DSHSUploadHandler extends UploadHandlerBase {

	private static final String TEXT_REMOTE_LOG_DOUBLESTAR_SWITCH_REQUEST = "Sending switch request to remote host.";

	public DSHSUploadHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	public void sendSwitchRequest(boolean switch2Primary) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog()
				.showMessageWithSpecIcon(TEXT_REMOTE_LOG_DOUBLESTAR_SWITCH_REQUEST, "img/messages", "data_upload");

		byte[] tele;
		if (switch2Primary) {
			tele = _remoteHandler.getTeleGenerator().makeTeleDoublestarSwitch2Primary();
		}
		else {
			tele = _remoteHandler.getTeleGenerator().makeTeleDoublestarSwitch2Secondary();
		}
		// An IOException from the write ends here with no log entry and no rethrow, while the
		// request line above has already been logged.
		try {
			_remoteHandler.writeData2RemoteControlSystem(tele);
		}
		catch (IOException e) {
		}
	}
}

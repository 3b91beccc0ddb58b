/*
 * Applies an unsolicited change of the remote host's active state. The payload is read as an int,
 * and only the value 1 sets the connection active.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

public class SystemResponseHandler extends ResponseHandlerBase {

	public SystemResponseHandler(RemoteHandler handler) {
		super(handler);
	}

	public void processChangeActive(byte[] data) {
		
		int active = NetByteCon.toInt(data);
		
		if (active == 1) {
			_remoteHandler.changeRemoteConnectionActive(true);
		} else {
			_remoteHandler.changeRemoteConnectionActive(false);
		}

	}

}

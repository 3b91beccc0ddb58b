/*
 * Handles replies and errors for two system queries: the remote host's active state and its
 * version. Each reply first clears the query flag and then passes the decoded result to the remote
 * handler. Each error logs a message, clears the remote state and hands over to the remote
 * handler's IO-exception path.
 */
package de.calsatix.adminhd.remote.response;

import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

public class SystemQueryResponseHandler extends ResponseHandlerBase {

	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_ACTIVE_STATE = "Error received for system active state!";
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE_VERSION = "Error received for system version!";
	
	private static final int SYSTEM_ACTIVE = 1;
	
	public SystemQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}

	public void processReplyActive(int id, byte[] data) {
		completeActive();

		int active = NetByteCon.toInt(data);
		
		// The payload is read as an int. Only 1 marks the host active; any other value, such as 0
		// or 2, sets it inactive.
		if (active == SYSTEM_ACTIVE) {
			_remoteHandler.setRemoteConnectionActive(true);
		} else {
			_remoteHandler.setRemoteConnectionActive(false);
		}
		
	}

	public void completeActive() {	
		_remoteHandler.setQuery(false);
	}

	public void completeVersion() {
		_remoteHandler.setQuery(false);
	}
	
	public void processReplyVersion(byte[] data) {
		
		completeVersion();
		
		// The first four bytes are read as product, major, minor and revision. Java bytes are
		// signed, so a byte above 127 arrives here as a negative int.
		int productVersion 	= data[0];
		int majorVersion 	= data[1];
		int minorVersion 	= data[2];
		int revision 		= data[3];
		
		_remoteHandler.checkVersion(productVersion, majorVersion, minorVersion, revision);
		
	}
	
	public void processErrorActive() {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_ACTIVE_STATE);
		_remoteHandler.clearRemoteStuff();
		_remoteHandler.processIOException();
	}
	
	public void processErrorVersion() {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_VERSION);
		_remoteHandler.clearRemoteStuff();
		_remoteHandler.processIOException();
	}

}

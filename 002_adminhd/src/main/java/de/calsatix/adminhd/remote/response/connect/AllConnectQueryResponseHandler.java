/*
 * Receives the replies to a batch of connect queries and applies them to the connect panel's
 * matrix list. Each reply names a destination by its type and carries the connected source in its
 * payload. Replies and errors both count. When the count equals the query handler's query count,
 * the batch is closed: that count is cleared, completion is logged and the connect panel is told.
 * init resets the counters before a batch.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class AllConnectQueryResponseHandler extends ResponseHandlerBase {

	public AllConnectQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	private int _incomingCount;
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE = "Error received for connect query: ";
	
	private int _incomingErrorCount;
	
	public void init() {
		_incomingCount = 0;
		_incomingErrorCount = 0;
	}
	
	public void processError(int type) {

		_incomingErrorCount++;

		// Errors one to nine are logged singly and the eleventh adds one summary line. Every error
		// still counts toward completion.
		if (_incomingErrorCount < 10) {
			showError(type);
		}
		if (_incomingErrorCount == 11) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("More than the last errors occurred!");
		}
		
		check4Last();
		
	}

	private void check4Last() {
		
		_incomingCount++;		
		
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		
		if (_remoteHandler.getAllConnectQueryHandler().getQueryCount() == _incomingCount) {
			complete();
		}
		
	}

	public void showError(int type) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE + HLSDHandler.convertInt2HLSDStr(type));
	}

	public void processReply(int type, byte[] data) {
		
		storeConnect(type, data);
		
		check4Last();
		
	}

	private void storeConnect(int type, byte[] data) {
		
		int source = NetByteCon.toInt(data);
		
		// Both trailing flags are false for this bulk download, whereas the single-connect change
		// handler passes true for both.
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().makeConnectFromExternal(source, type, false, false);
		
	}

	public void complete() {
		
		_remoteHandler.getAllConnectQueryHandler().clearQueryCount();
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Downloading connects from remote host complete.");
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllConnects();
		
	}

}

/*
 * Gathers the replies to a batch of area snapshot-flag queries and writes each decoded flag into
 * the matrix list under the reply's type. Replies and errors both advance the progress monitor and
 * a counter. When the counter matches the query handler's query count, that count is cleared,
 * completion is logged and the connect panel is told the download finished. init must run before
 * each batch to reset both counters.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class AllAreaSnapshotFlagQueryResponseHandler extends ResponseHandlerBase {

	public AllAreaSnapshotFlagQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	/**
	 * This field is static, so the count is shared by every instance of the class rather than held
	 * by each handler.
	 */
	private static int _incomingCount;
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE = "Error received for area block flag query: ";
	
	private static int _incomingErrorCount;
	
	public void init() {
		_incomingCount = 0;
		_incomingErrorCount = 0;
	}

	public void processError(int type) {

		_incomingErrorCount++;

		// Only the first nine errors are logged one by one. The eleventh adds a single summary
		// line, and later errors are silent but still counted toward completion.
		if (_incomingErrorCount < 10) {
			showError(type);
		}
		if (_incomingErrorCount == 11) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("More than the last errors occurred!");
		}
		
		check4Last();
		
	}
	
	public void processReply(int id, int type, byte[] data) {
		
		int multiSnapshotSelected = NetByteCon.toInt(data);
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().changeMultiSnapshotFlagfromExternal(type, multiSnapshotSelected);
		
		check4Last();
		
	}

	private void check4Last() {
		
		_incomingCount++;		
		
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		
		if (_remoteHandler.getAllAreaSnapshotFlagQueryHandler().getQueryCount() == _incomingCount) {
			complete();
		}
		
	}
	
	private void complete() {

		_remoteHandler.getAllAreaSnapshotFlagQueryHandler().clearQueryCount();
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Downloading snapshot block flags from remote host complete.");
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllAreaBlockFlags();
				
	}

	public void showError(int type) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE + HLSDHandler.convertInt2HLSDStr(type));
	}

}

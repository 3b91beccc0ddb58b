/*
 * Processes the replies to a batch of source-connected flag queries. Each payload is read as an
 * int flag and set in the matrix list for the signal named by the reply's type. Replies and errors
 * both advance the progress monitor and a counter. The batch completes once that counter equals
 * the query handler's query count; the count is then cleared and the connect panel is notified.
 * init zeroes the counters and belongs before each batch.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class AllSourceConnectedQueryResponseHandler extends ResponseHandlerBase {
	
	public AllSourceConnectedQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVE = "Error received for source connected flag query: ";
	
	private int _incomingCount;
	private int _incomingErrorCount;
	
	public void init() {
		_incomingCount = 0;
		_incomingErrorCount = 0;
	}
	
	public void processError(int type) {

		_incomingErrorCount++;

		// With 12 errors, errors one to nine are each logged, error eleven logs the summary, and
		// errors ten and twelve log nothing. Every one of them still reaches check4Last.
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
		
		// Completion depends on exact equality, so each query must yield exactly one reply or
		// error for the batch to finish.
		if (_remoteHandler.getAllSourceConnectedQueryHandler().getQueryCount() == _incomingCount) {
			complete();
		}
		
	}

	public void showError(int type) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE + HLSDHandler.convertInt2HLSDStr(type));
	}

	public void processReply(int type, byte[] data) {
		
		storeSourceConnected(type, data);
		
		check4Last();
		
	}

	private void storeSourceConnected(int type, byte[] data) {

		int connected = NetByteCon.toInt(data);
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().makeSourceConnectedFromExternal(type, connected, false);
		
	}

	public void complete() {
		
		_remoteHandler.getAllSourceConnectedQueryHandler().clearQueryCount();
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Downloading source connected flags from remote host complete.");
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllSourceConnectedFlags();
		
	}

}

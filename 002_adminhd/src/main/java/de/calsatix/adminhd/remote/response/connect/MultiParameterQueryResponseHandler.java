/*
 * Counts replies and errors for a batch of signal parameter queries and passes each reply to the
 * single-parameter response handler for storage. When the count equals the multi-parameter query
 * handler's query count, the query flag is dropped, the count is cleared and the remote handler is
 * told the parameter download is complete. Unlike the other batch handlers here, it does not step
 * the progress monitor.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class MultiParameterQueryResponseHandler extends ResponseHandlerBase {

	public final static String TEXT_DOWNLOAD_PARAMETERS_START = "Downloading signal parameters.";	
	
	private static final String TEXT_REMOTE_LOG_ERROR_RECEIVED = "Error received for signal parameter query: ";
	
	private int _incomingCount;

	public MultiParameterQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	private void check4Last() {
		
		_incomingCount++;
		
		if (_remoteHandler.getMultiParameterQueryHandler().getQueryCount() == _incomingCount) {
			complete();
		}
		
	}
	
	private void complete() {
		
		_remoteHandler.setQuery(false);
		_remoteHandler.getMultiParameterQueryHandler().clearQueryCount();
		_remoteHandler.completeQueryConnectParameters();
		
	}
	
	public void processReply(int id, int type, byte[] data) {
		
		_remoteHandler.getSingleParameterResponseHandler().store(id, type, data);
		
		check4Last();
		
	}

	/**
	 * Must run before a batch so that the counter starts at zero.
	 */
	public void init() {
		
		_incomingCount = 0;
		
	}

	public void processError(int id, int type, byte[] data) {
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVED + RemoteHandler.createRemoteDataPrintOut(id, type, data));
		check4Last();
	}

	

}

/*
 * Handles replies, errors and unsolicited changes for signal label queries. On a reply, the error
 * argument picks where the data goes: one specific code stores it as the signal's default name,
 * and any other value stores it as the user label. Errors are logged and counted only when they
 * carry that same code; a DSP-class signal is then also marked unavailable. Replies and errors are
 * counted against the query handler's query count, and reaching it closes the batch. init resets
 * the counters first.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

public class AllUserLabelQueryResponseHandler extends ResponseHandlerBase {

	public AllUserLabelQueryResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	public static final String TEXT_DOWNLOAD_START = "Downloading signal userlabels.";

	public static final String TEXT_DSP_SIGNAL = "DSP";
	public static final String TEXT_DSP_SIGNAL_NOT_AVAILABLE = "N/A";
	
	private int _incomingErrorCount;
	private int _incomingCount;
	
	public void init() {
		_incomingCount = 0;
		_incomingErrorCount = 0;
	}
	
	public void processError(int error, int type) {
		
		// Other error codes are neither logged nor counted as errors, but they still count as a
		// response below.
		if (error == 1610678274) {
		
			_incomingErrorCount++;

			if (_incomingErrorCount < 10) {
				showError(error, type);
			}
			if (_incomingErrorCount == 11) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("More than the last errors occurred!");
			}
		
		}
		
		check4Last();
		
	}

	public void showError(int error, int type) {
		
		// Only DSP-class signals are marked unavailable; for other classes only the log line is
		// written. showError runs only for the first nine counted errors, so DSP signals after
		// that are not marked.
		if (HLSDHandler.isClassDSP(HLSDHandler.getClassByte(type))) {

			_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().makeDSPSignalUnavailable(type);

		}

		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError("Error received for signal label query:  " + HLSDHandler.convertInt2HLSDStr(type));
	}

	private void check4Last() {
		
		_incomingCount++;		
		
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		
		if (_remoteHandler.getAllUserLabelQueryHandler().getQueryCount() == _incomingCount) {
			complete();
		}
		
	}
	
	private void complete() {

		_remoteHandler.getAllUserLabelQueryHandler().clearQueryCount();
		
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo("Downloading signal labels from remote host complete.");
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().completeQueryAllUserLabels();
				
	}
	
	public void processReply(int error, int type, byte[] data) {
		
		store(error, type, data);
		
		check4Last();
		
	}

	private void store(int error, int type, byte[] data) {
		
		if (error == 1610678274) {

			_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().changeDefaultName(type, data);

		} else {

			_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().changeUserLabel(type, data);
			
		}
		
	}
	
	public void processChange(int error, int type, byte[] data) {

		// The external-change flag is true only while store runs. Stores made through processReply
		// therefore happen with it false.
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setExternalChange(true);
		
		store(error, type, data);
		
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().setExternalChange(false);

	}
	
}

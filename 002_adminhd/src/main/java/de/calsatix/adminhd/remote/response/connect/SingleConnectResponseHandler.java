/*
 * Handles the host's answers to single connect and disconnect uploads. A change decodes the source
 * from the payload and applies the connect to the matrix list on the Swing event thread. An error
 * logs a readable message, advances the progress monitor and triggers the matrix list's
 * single-connect error handling.
 */
package de.calsatix.adminhd.remote.response.connect;

import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.response.ResponseHandlerBase;

import javax.swing.SwingUtilities;

public class SingleConnectResponseHandler extends ResponseHandlerBase {

	public SingleConnectResponseHandler(RemoteHandler handler) {
		super(handler);
	}
	
	public final static String TEXT_REMOTE_LOG_ERROR_RECEIVE_DISCONNECT = "Error received for disconnect upload: ";
	public final static String TEXT_REMOTE_LOG_ERROR_RECEIVE_CONNECT = "Error received for connect upload: ";
	
	public void processError(int type, byte[] data) {
		
		showError(type, data);
		_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
		_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().triggerConnectErrorSingle();

	}
	
	public void showError(int type, byte[] data) {
		
		int source = NetByteCon.toInt(data);
		String destTxt = HLSDHandler.convertInt2HLSDStr(type);
		// When the destination type has no readable form, nothing is logged, but processError
		// still advances the progress monitor and triggers the error handling.
		if (destTxt == null) {
			return;
		}
		// A source of -1 marks a disconnect, which is logged with the destination only. Any other
		// source is logged as "source - destination".
		if (source == -1) {
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_DISCONNECT + destTxt);
		} else {
			String sourceTxt = HLSDHandler.convertInt2HLSDStr(source);
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_RECEIVE_CONNECT + sourceTxt + " - " + destTxt);
		}

		
	}
	
	public void processChange(int type, byte[] data) {
		
		_remoteHandler.getSingleConnectResponseHandler().changeConnect(type, data);
		
	}

	private void changeConnect(final int type, final byte[] data) {
		
		final int source = NetByteCon.toInt(data);
		
		// The matrix list is updated through invokeLater, so Swing components are changed on the
		// event dispatch thread and not on the thread delivering the reply. The source is decoded
		// before the task is queued.
		SwingUtilities.invokeLater(
				  new Runnable() { 
			        public void run() { 
			        	_remoteHandler.getRoot().getMainPanel().getConnectPanel().getMatrixList().makeConnectFromExternal(source, type, true, true);
			        }
			});
		
	}

}

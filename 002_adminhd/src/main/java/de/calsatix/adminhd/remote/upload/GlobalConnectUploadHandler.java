/*
 * Builds one connect telegram for each queried source/target pair and writes them all to the
 * remote control system in one batch, then finishes the connect stage of the upload. Incoming data
 * is blocked while the telegrams are built and written, and the finally block turns it back on. If
 * the connect query count is zero, nothing is sent and the code goes straight to completion. On an
 * IOException the error is logged, processIOException runs and completion is skipped. complete
 * blocks incoming data again and reports success to the main upload handler.
 */
package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;
import java.util.ArrayList;

public class GlobalConnectUploadHandler extends UploadHandlerBase {

	private static final String TEXT_PROGRESS_HW_NEW = "Creating connects...";

	private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_START = "Uploading connects to remote host.";
	private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_END = "Uploading connects to remote host complete.";
	private static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading connects to remote host.";

	public GlobalConnectUploadHandler(RemoteHandler remoteHandler) {
		super(remoteHandler);
	}

	public void start() {
		if (_remoteHandler.getGlobalConnectQueryHandler().getQueryCount() > 0) {
			ArrayList<byte[]> teles = new ArrayList<byte[]>();
			_remoteHandler.setIncomingDataAllowed(false);

			ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();

			// The sources and targets arrays are paired by index, and the loop runs over the
			// targets length. So sources must be at least as long as targets, or the loop throws
			// ArrayIndexOutOfBoundsException.
			int[] sources = _remoteHandler.getGlobalConnectQueryResponseHandler().getSources();
			int[] targets = _remoteHandler.getGlobalConnectQueryResponseHandler().getTargets();
			// The progress total is the number of targets, and each target adds one step.
			pm.init(TEXT_PROGRESS_HW_NEW, targets.length, false);
			for (int i = 0; i < targets.length; i++) {
				int targetHLSD = targets[i];
				int sourceHLSD = sources[i];
				byte[] tele = _remoteHandler.getTeleGenerator().makeTeleConnect(sourceHLSD, targetHLSD);
				teles.add(tele);
				pm.increaseValue();
			}
			_remoteHandler.getRoot().getMainPanel().getRemoteLog()
					.showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_UPLOAD_START, "img/messages", "data_upload");
			try {
				_remoteHandler.writeData2RemoteControlSystem(teles, true);
			}
			catch (IOException e) {
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
				_remoteHandler.processIOException();
				return;
			}
			finally {
				_remoteHandler.setIncomingDataAllowed(true);
			}
		}
		// This is reached when the query count is zero and after a successful write, but not after
		// an IOException.
		_remoteHandler.getGlobalConnectUploadHandler().complete();
	}

	private void complete() {
		// Incoming data was enabled again in the finally block above; it is disabled once more
		// before the overall upload is marked complete.
		_remoteHandler.setIncomingDataAllowed(false);

		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_UPLOAD_END);
		_remoteHandler.getUploadHandler().complete(true);
	}

}

package de.calsatix.adminhd.controller.remote.schedulables.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.scheduler.Notification;
import de.calsatix.adminhd.common.scheduler.Schedulable;
import de.calsatix.adminhd.controller.remote.QueryHandlerAccess;
import de.calsatix.adminhd.controller.remote.schedulables.QueryBase;
import de.calsatix.adminhd.controller.remote.schedulables.UploadBase;
import de.calsatix.adminhd.view.frame.dialog.DisableDialog;
import de.calsatix.adminhd.view.frame.dialog.upload.UploadSummaryPanel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Handles the remote host configuration upload.
 *
 */
public class ConfigUpload implements QueryBase {
	// members
	private final ArrayList<UploadBase> uploads;
	private final QueryHandlerAccess queryHandlerAccess;
	private final Messenger messenger;
	private final ArrayList<byte[]> teles;
	private final MainFrame mainFrame;
	private boolean cancel;
	public static final String TEXT_UPLOAD_CANCELLED = "Upload cancelled.";
	private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_NO_CHANGES = "No hardware & parameter changes for upload to remote host have been detected.";
	private static final String TEXT_PROGRESS_PREPARE_SUMMARY_SCREEN = "Preparing upload summary screen...";
	public static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading data to remote host!";
	private static final String TEXT_LOG_MESSAGE_INFO_START_BLOCK_CONFIGURATION = "Starting configuration of the host system.";
	private static final String TEXT_LOG_MESSAGE_INFO_CONFIG_DATA_START = "Uploading hardware & parameter configuration to the remote host.";
	private static final String TEXT_LOG_MESSAGE_INFO_CONFIG_DATA_COMPLETE = "Uploading hardware & parameter configuration of the remote host complete.";


	/**
	 * Constructor.
	 *
	 * @param queryHandlerAccess
	 *          The query handler object.
	 * @param frame
	 *          The application's main frame.
	 * @param messenger
	 *          The application message handling object.
	 * @param uploadBases
	 *          List with base upload items.
	 */
	public ConfigUpload(QueryHandlerAccess queryHandlerAccess, MainFrame frame, Messenger messenger, ArrayList<UploadBase> uploadBases) {
		super();
		this.queryHandlerAccess = queryHandlerAccess;
		this.mainFrame = frame;
		this.messenger = messenger;
		this.uploads = uploadBases;
		this.teles = new ArrayList<>();
	}

	/**
	 * Returns a list of schedulables for uploading the configuration to the remote host.
	 * This interface is only called internally by the query handler class.
	 */
	@Override
	public ArrayList<? extends Schedulable> getItems() {
		final ArrayList<Schedulable> items = new ArrayList<>(1);

		items.add(new UploadQuerySchedulable());

		return items;
	}


	/**
	 * Private inner class for uploading the configuration to the remote host.
	 */
	private class UploadQuerySchedulable implements Schedulable {
		@Override
		public void execute(Notification endNotification) {
			// check if any upload item has changes
			boolean hasChanges = false;
			// Reset per run: cancel and the collected teles survive from the previous execute call
			// and would otherwise leak into this one.
			cancel = false;
			teles.clear();
			for (final UploadBase uploadBase : uploads) {
				// hasChanges is asked twice per item, once for the flag and once for collecting
				// teles; an item whose answer changes between calls would make the two disagree.
				hasChanges |= uploadBase.hasChanges();
				if (uploadBase.hasChanges()) {
					teles.addAll(uploadBase.getTeles());
				}
			}

			if (hasChanges) {
				upload();
			} else {
				// There are no changes -> nothing to upload.
				complete(false);
			}
			// The scheduler is notified in every path, including cancel and no changes, so the
			// queue never stalls here.
			endNotification.done();
		}

		private void upload() {
			final boolean confirmed = showUploadDialog();

			if (confirmed) {
				// A confirmed upload with no teles still completes as success without writing
				// anything.
				if (teles.size() > 0) {
					uploadAll();
				}
				complete(!cancel);
			} else {
				// upload cancelled
				messenger.showLogMessageAttention(TEXT_UPLOAD_CANCELLED);
				// Set before complete so that the "no changes" log is suppressed for a user
				// cancel.
				cancel = true;
				complete(false);
			}
		}

		@Override
		public void stop() {
			// Nothing to do here.
		}

		public void uploadAll() {
			try {
				// process start byte of this tele type
				messenger.showLogMessageInfo(TEXT_LOG_MESSAGE_INFO_START_BLOCK_CONFIGURATION);
				// The start tele must go out before the data teles so the host knows a block
				// configuration follows.
				final byte[] startTele = TeleHandler.makeTele(1613758530, 0, (byte) 1);
				queryHandlerAccess.writeData2RemoteControlSystem(startTele);

				messenger.showLogMessageUpload(TEXT_LOG_MESSAGE_INFO_CONFIG_DATA_START);
				queryHandlerAccess.writeData2RemoteControlSystem(teles, true);
			} catch (IOException error) {
				messenger.showStatusMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
				// The upload error is reported and the run is marked so that upload does not
				// report it as succeeded.
				queryHandlerAccess.processIOException(null);
				cancel = true;
				return;
			} finally {
				// Incoming data is re-enabled whether or not the write failed; complete later
				// disables it again.
				queryHandlerAccess.setIncomingDataAllowed(true);
			}
			messenger.showLogMessageOk(TEXT_LOG_MESSAGE_INFO_CONFIG_DATA_COMPLETE);
		}

		private boolean showUploadDialog() {
			final ArrayList<String> summaryText = new ArrayList<>();
			final int noOfItems = uploads.size();
			messenger.initProgressBar(TEXT_PROGRESS_PREPARE_SUMMARY_SCREEN, noOfItems);
			for (final UploadBase uploadBase : uploads) {
				messenger.increaseProgressBarValue();
				if (uploadBase.hasChanges()) {
					summaryText.addAll(uploadBase.getSummaryTextChanged());
				}
			}
			return showUploadSummaryDialog(summaryText);
		}

		private void complete(boolean isSuccess) {
			queryHandlerAccess.setUploadSucceeded(isSuccess);
			// Disables incoming data after every upload attempt, successful or not.
			queryHandlerAccess.setIncomingDataAllowed(false);
			messenger.clearProgressBar();

			// Only a run with nothing to upload reaches this log; cancel and success skip it.
			if (!isSuccess && !cancel) {
				messenger.showLogMessageAttention(ConfigUpload.TEXT_REMOTE_LOG_INFO_UPLOAD_NO_CHANGES);
			}
		}


		/**
		 * Shows a dialog with all configuration items that have been changed in the desk library.
		 *
		 * @param text
		 *          Items that need to be shown in the dialog.
		 *
		 * @return True, if the user confirmed to proceed to the upload, false otherwise.
		 */
		@SuppressWarnings("WeakerAccess")
		public boolean showUploadSummaryDialog(ArrayList<String> text) {
			final DisableDialog dialog = new DisableDialog(mainFrame, "Upload summary", 600, 400);

			mainFrame.stopWaitCursor();

			final UploadSummaryPanel uploadSummary = new UploadSummaryPanel(messenger, text);
			dialog.setContentPanel(uploadSummary);
			dialog.setResizable(true);
			dialog.setOkButtonEnabled(true);
			dialog.setOkButtonText("Upload");
			final Icon icon = LittleHelpers.getIconFromJar(dialog, "img/dialog", "upload");
			dialog.setOKButtonIcon(icon);
			// Blocks until the dialog closes, assuming it is modal; the status is read afterwards.
			dialog.setVisible(true);
			final String value = dialog.getDialogStatus();
			dialog.dispose();

			// Anything but an exact "OK" status, including null, counts as declined.
			if (value != null && value.equals("OK")) {
				return true;
			}
			return false;
		}
	}
}

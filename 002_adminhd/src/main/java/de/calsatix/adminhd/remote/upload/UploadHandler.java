package de.calsatix.adminhd.remote.upload;

import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles the upload process to remote host.
 * => transferring installation changes to remote host.<br>
 * => transferring global parameter changes.<br>
 * <br>
 * Sequence of upload process:<br>
 * <li>MappingTableUploadHandler.start(): Mapping table modifications are prepared and checked for upload.
 * <li>UploadHandler.checkUpload(): The upload is invoked if any changes exist.
 * <li>UploadHandler.upload(): A summary of all the modified data are presented to the user.
 * <li>UploadHandler.uploadAll(): The modified data are sent to remote host.
 * <li>GlobalConnectUploadHandler.start(): Transmitting of global connect data is started.
 * <li>UploadHandler.complete(): The upload process is finished.
 */
public class UploadHandler extends UploadHandlerBase {

    private static final String TEXT_UPDATE_DATA_REMOTE = "Updating remote data...";
    public static final String TEXT_UPLOAD_CANCELLED = "Upload cancelled.";
    private static final String TEXT_HW_CORE_PRESENT = "Core is present.";
    private static final String TEXT_HW_CORE_NOT_PRESENT = "Core is not present.";
    private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_NO_CHANGES =
            "No hardware & parameter changes for upload to remote host have been detected.";
    private static final String TEXT_PROGRESS_PREPARE_SUMMARY_SCREEN = "Preparing upload summary screen...";

    public static final String TEXT_STATUSBAR_ERROR_UPLOAD = "Error uploading data to remote host: ";
    public static final String TEXT_REMOTE_LOG_ERROR_UPLOAD = "Error uploading data to remote host!";

    private ArrayList<String> _summaryText;
    private ArrayList<byte[]> _teles;

    /**
     * Constructor.
     *
     * @param remoteHandler
     */
    public UploadHandler(final RemoteHandler remoteHandler) {
        super(remoteHandler);
    }

    /**
     * Init.
     */
    public void init() {
        // Must run before MappingTableUploadHandler.start, which adds to the list returned by
        // getTeles.
        _teles = new ArrayList<byte[]>();
        _summaryText = new ArrayList<String>();
    }

    /**
     * Clear.
     */
    private void clear() {
        _teles = null;
        _summaryText = null;
    }

    /**
     * Checks for changes between local data and remote data.
     * Invokes an upload of data if changes are determined.
     */
    public void checkUpload() {
        // The HLSD-change flag is part of this test, so HLSD changes alone start an upload.
        final boolean changeAll = _remoteHandler.getHwUploadHandler().isChangeCore()
                || _remoteHandler.getHwUploadHandler().isChangeModule()
                || _remoteHandler.getHwUploadHandler().isChangePort()
                || _remoteHandler.getHwUploadHandler().isChangePortRedundancy()
                || _remoteHandler.getHwUploadHandler().isChangeDallisDevice()
                || _remoteHandler.getGlobalParameterUploadHandler().isChangeInNew()
                || _remoteHandler.getGlobalParameterUploadHandler().isChangeInChanged()
                || _remoteHandler.getGlobalParameterUploadHandler().isChangeInHLSDs()
                || _remoteHandler.getMappingTableUploadHandler().isChange();
        if (changeAll == true) {
            upload();
        } else {
            // With no changes, complete(false) still runs cleanup and re-blocks incoming data.
            complete(false);
        }
    }

    /**
     * Gets all the changes and presents them to the user on a summary dialog.<br>
     * If OK, upload is started, otherwise upload is cancelled.
     */
    private void upload() {
        final boolean confirmed = showUploadDialog();
        // if user confirms, upload is started
        if (confirmed == true) {
            // After a confirm with no telegrams queued, the upload process is completed here.
            if (_teles.size() > 0) {
                _remoteHandler.getGlobalConnectQueryHandler().start();
            } else {
                complete(false);
            }
        } else {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(TEXT_UPLOAD_CANCELLED);
            complete(false);
        }
    }

    /**
     * Sends all collected telegrams to the remote host and starts
     * the upload of global connect data.
     */
    public void uploadAll() {
        // starting upload to remote host
        _remoteHandler.getRoot().getMainPanel().getRemoteLog()
                .showMessageWithSpecIcon(TEXT_UPDATE_DATA_REMOTE, "img/messages",
                        "data_upload");
        try {
            // Telegrams go out in the order they were queued, so each delete is sent before its
            // create.
            _remoteHandler.writeData2RemoteControlSystem(_teles, true);
        } catch (final IOException exx) {
            // tell something ...
            _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_UPLOAD);
            _remoteHandler.processIOException();
            // After a write failure the lists are cleared, yet the finally block and the global
            // connect start still run.
            clearAll();
        } finally {
            // allows incoming messages from remote control system
            _remoteHandler.setIncomingDataAllowed(true);
        }
        // start transmitting global connect data
        _remoteHandler.getGlobalConnectUploadHandler().start();
    }

    /**
     * Upload process has finished.<br>
     * Resources will be cleared up.<br>
     * This method is also called (with uploadSucceeded = false) if no changes have detected during upload checking of data.
     *
     * @param uploadSucceeded
     */
    void complete(final boolean uploadSucceeded) {
        // do not allow further result messages
        _remoteHandler.setIncomingDataAllowed(false);
        // clear resources during the upload process
        clearAll();
        // Called with false both when nothing changed and when the user cancelled; in both cases
        // the no-changes message is shown.
        _remoteHandler.getResponseHandler().clearAll();
        // clear progress monitor
        _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
        // tell to user that no local changes where detected
        if (uploadSucceeded == false) {
            _remoteHandler.getRoot().getMainPanel().getRemoteLog()
                    .showMessageInfo(TEXT_REMOTE_LOG_INFO_UPLOAD_NO_CHANGES);
        }
        // inform remote handler that upload has completed (successfully or not)
        _remoteHandler.completeUploadConfig(uploadSucceeded);
    }

    /**
     * Shows a dialog that requests from user to confirm the changes in installation between local data and remote data.
     *
     * @return Flag : boolean
     */
    private boolean showUploadDialog() {
        // gets all summary texts
        final ArrayList<String> summaryTextChangeCores =
                _remoteHandler.getHwUploadHandler().getSummaryTextChangeCores();
        final ArrayList<String> summaryTextChangeModules =
                _remoteHandler.getHwUploadHandler().getSummaryTextChangeModules();
        final ArrayList<String> summaryTextChangePorts =
                _remoteHandler.getHwUploadHandler().getSummaryTextChangePorts();
        final ArrayList<String> summaryTextChangePortRedundancies =
                _remoteHandler.getHwUploadHandler().getSummaryTextChangePortRedundancies();
        final ArrayList<String> summaryTextChangeDallisDevices =
                _remoteHandler.getHwUploadHandler().getSummaryTextChangeDallisDevices();
        final ArrayList<String> summaryTextChangeParametersNew =
                _remoteHandler.getGlobalParameterUploadHandler().getSummaryTextNew();
        final ArrayList<String> summaryTextChangeParametersChanged =
                _remoteHandler.getGlobalParameterUploadHandler().getSummaryTextChanged();
        final ArrayList<String> summaryTextChangeParametersHLSDs =
                _remoteHandler.getGlobalParameterUploadHandler().getSummaryTextHLSDs();
        final ArrayList<String> summaryTextChangeMappingTables =
                _remoteHandler.getMappingTableUploadHandler().getSummaryTextChanges();
        // The total lines from all sources set the progress maximum, but each section restarts
        // setValue at 0, so the bar moves within sections only.
        int size = summaryTextChangeCores.size();
        size += summaryTextChangeModules.size();
        size += summaryTextChangePorts.size();
        size += summaryTextChangePortRedundancies.size();
        size += summaryTextChangeDallisDevices.size();
        size += summaryTextChangeParametersNew.size();
        size += summaryTextChangeParametersChanged.size();
        size += summaryTextChangeParametersHLSDs.size();
        size += summaryTextChangeMappingTables.size();
        // init status bar
        final ProgressMonitor pm =
                _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_PREPARE_SUMMARY_SCREEN, size, false);
        // prepare all summary texts into one text and present it in a dialog
        // cores
        if (_remoteHandler.getHwUploadHandler().isChangeCore() == true) {
            for (int i = 0; i < summaryTextChangeCores.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeCores.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // modules
        if (_remoteHandler.getHwUploadHandler().isChangeModule() == true) {
            for (int i = 0; i < summaryTextChangeModules.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeModules.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // ports
        if (_remoteHandler.getHwUploadHandler().isChangePort() == true) {
            for (int i = 0; i < summaryTextChangePorts.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangePorts.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // port redundancy
        if (_remoteHandler.getHwUploadHandler().isChangePortRedundancy() == true) {
            for (int i = 0; i < summaryTextChangePortRedundancies.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangePortRedundancies.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // dallis devices
        if (_remoteHandler.getHwUploadHandler().isChangeDallisDevice() == true) {
            for (int i = 0; i < summaryTextChangeDallisDevices.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeDallisDevices.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // new global parameters
        if (_remoteHandler.getGlobalParameterUploadHandler().isChangeInNew() == true) {
            for (int i = 0; i < summaryTextChangeParametersNew.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeParametersNew.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // existing parameters where HLSD have changed
        if (_remoteHandler.getGlobalParameterUploadHandler().isChangeInHLSDs() == true) {
            for (int i = 0; i < summaryTextChangeParametersHLSDs.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeParametersHLSDs.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // changed global parameters
        if (_remoteHandler.getGlobalParameterUploadHandler().isChangeInChanged() == true) {
            for (int i = 0; i < summaryTextChangeParametersChanged.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeParametersChanged.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // mapping table
        if (_remoteHandler.getMappingTableUploadHandler().isChange() == true) {
            for (int i = 0; i < summaryTextChangeMappingTables.size(); i++) {
                pm.setValue(i);
                _summaryText.add(summaryTextChangeMappingTables.get(i));
            }
            _summaryText.add("<br><br><br>");
        }
        // shows dialog
        return _remoteHandler.getRoot().getMainFrame().getDialogBuilder().showUploadSummaryDialog(_summaryText);
    }

    // getter

    public ArrayList<byte[]> getTeles() {
        return _teles;
    }

    // clear

    /**
     * Clears resources during upload process.
     */
    public void clearAll() {
        // Sets the upload handlers' lists to null; init and start must run again before the next
        // upload.
        clear();
        _remoteHandler.getHwUploadHandler().clear();
        _remoteHandler.getGlobalParameterUploadHandler().clear();
        _remoteHandler.getMappingTableUploadHandler().clear();
    }
}

package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

import java.io.IOException;

/**
 * Handles the FTP upload.
 *
 */
public class FTPUploadHandler {

    public static final String TEXT_DIALOG_TITLE_FTP_UPLOAD = "Select file for FTP upload";
    public static final String TEXT_REMOTE_LOG_CANCEL_UPLOAD = "FTP upload cancelled!";
    public static final String TEXT_REMOTE_LOG_ERROR_OPEN_FILE = "Error reading file!";
    public static final String TEXT_REMOTE_LOG_ERROR_WRONG_FILE = "Wrong file format!";

    private String _fileExtension;
    private String _fileDescription;
    private String _defaultFileName;
    protected String _iniEntry;
    private String _remoteDestinationDir;
    private String _textProgressBarUpload;
    private String _textRemoteLogInfoUploadStart;
    private String _textRemoteLogInfoUploadComplete;
    private String _textRemoteLogInfoUploadError;
    private String _localFilename;
    private final MainPanel _mainPanel;

    /**
     * Constructor.
     *
     * @param mainPanel the root panel
     */
    public FTPUploadHandler(MainPanel mainPanel) {
        _mainPanel = mainPanel;
    }

    /**
     * Initializes settings.
     *
     * @param iniEntry                        the settings string from the configuration file
     * @param fileExtension                   the file extension string
     * @param fileDescription                 the file description string
     * @param defaultFilename                 the default file name string
     * @param remoteDir                       the default remote directory
     * @param textProgressUpload              the progress bar text
     * @param textRemoteLogInfoUploadStart    the remote log message at the upload start
     * @param textRemoteLogInfoUploadComplete the remote log message at the upload end
     * @param textRemoteLogInfoUploadError    the remote log message at an upload error
     */
    public void init(
            String iniEntry,
            String fileExtension,
            String fileDescription,
            String defaultFilename,
            String remoteDir,
            String textProgressUpload,
            String textRemoteLogInfoUploadStart,
            String textRemoteLogInfoUploadComplete,
            String textRemoteLogInfoUploadError) {
        _iniEntry = iniEntry;
        _fileExtension = fileExtension;
        _fileDescription = fileDescription;
        _defaultFileName = defaultFilename;
        _remoteDestinationDir = remoteDir;
        _textProgressBarUpload = textProgressUpload;
        _textRemoteLogInfoUploadStart = textRemoteLogInfoUploadStart;
        _textRemoteLogInfoUploadComplete = textRemoteLogInfoUploadComplete;
        _textRemoteLogInfoUploadError = textRemoteLogInfoUploadError;
    }

    /**
     * Starts the FTP upload.
     */
    public void start() {
        // The folder stored under this entry's key in the "Preferences" section is where the open
        // dialog starts.
        String dir = IniFileHandler.readSettingAsString("Preferences", _iniEntry);
        _localFilename = LittleHelpers.showOpenDialog(_mainPanel.getRoot().getMainFrame(), dir, TEXT_DIALOG_TITLE_FTP_UPLOAD, _fileExtension, _fileDescription);
        // A null file name means the dialog was cancelled; that case is logged instead of
        // uploading.
        if (_localFilename != null) {
            // The upload starts only when the first line names the expected file, so a file of
            // another format is never sent.
            if (!checkFile()) {
                _mainPanel.getStatusBarHandler().showMessageError(TEXT_REMOTE_LOG_ERROR_WRONG_FILE);
                return;
            }
            upload2RemoteConnection();
        } else {
            _mainPanel.getRemoteLog().showMessageAttention(TEXT_REMOTE_LOG_CANCEL_UPLOAD);
        }
    }

    /**
     * Checks if the first line of the selected file contains
     * the default file name string.
     *
     * @return true if available
     */
    private boolean checkFile() {
        TextFileHandler tfh = new TextFileHandler();
        try {
            // Only the first line is read; the file is closed before the name check.
            tfh.openFile4Read(_localFilename, false);
            String firstLine = tfh.readDataLine();
            tfh.closeFile();
            // The first line passes if it holds the default file name either in double quotes or
            // after "# ", for example "# " followed by the name.
            if (firstLine == null) {
                return false;
            } else if (firstLine.contains("\"" + _defaultFileName + "\"")) {
                return true;
            } else if (firstLine.contains("# " + _defaultFileName)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            // A read failure is shown here and also counts as a wrong file, so the caller shows a
            // second error.
            _mainPanel.getStatusBarHandler().showMessageError(TEXT_REMOTE_LOG_ERROR_OPEN_FILE);
            return false;
        }
    }

    /**
     * Uploads the the selected file to an FTP connection.
     */
    public void upload2RemoteConnection() {
        String remoteConnectionIPAdress = _mainPanel.getRoot().getRemoteHandler().getRemoteConnectionIPAdress();
        // If the connect dialog was cancelled, neither the main nor the redundant upload starts.
        if (_mainPanel.getRoot().getRemoteHandler().isConnectDialogCancel()) {
            return;
        }
        if (remoteConnectionIPAdress != null) {
            FTPConnectionHandler ftpConnectionHandler = new FTPConnectionHandler(_mainPanel.getRoot().getRemoteHandler(), remoteConnectionIPAdress, _remoteDestinationDir, _defaultFileName, _localFilename, _textRemoteLogInfoUploadStart, _textProgressBarUpload, _textRemoteLogInfoUploadComplete, _textRemoteLogInfoUploadError);
            ftpConnectionHandler.startUpload();
            // The watcher waits for this upload's worker to end and then goes on to the redundant
            // connection unless the upload was stopped by hand.
            new FTPUploadWatcherThreadRemoteConnection(_mainPanel);
        } else {
            // With no main address the redundant upload still runs; the warning appears only when
            // the first core is set up for remote control.
            if (_mainPanel.getRoot().getHWHandler().getSystemHandler().hasCore()) {
                ID coreID = _mainPanel.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
                //dump alert if a remote adress is given + current core uses remote control...
                if (_mainPanel.getRoot().getHWHandler().getCoreHandler().hasRemoteConnection2IP(coreID)) {
                    _mainPanel.getRemoteLog().showMessageAttention("No remote IP specified!");
                }
            }
            upload2RemoteConnectionRedundant();
        }

    }

    /**
     * Uploads the the selected file to the redundant FTP connection.
     */
    public void upload2RemoteConnectionRedundant() {
        String remoteConnectionRedundantIP = _mainPanel.getRoot().getRemoteHandler().getRemoteConnectionRedundantIP();
        // An empty redundant address skips the upload; a null address here would throw.
        if (!remoteConnectionRedundantIP.equals("")) {
            FTPConnectionHandler ftpConnectionHandler = new FTPConnectionHandler(_mainPanel.getRoot().getRemoteHandler(), remoteConnectionRedundantIP, _remoteDestinationDir, _defaultFileName, _localFilename, _textRemoteLogInfoUploadStart, _textProgressBarUpload, _textRemoteLogInfoUploadComplete, _textRemoteLogInfoUploadError);
            ftpConnectionHandler.startUpload();
            // The redundant watcher waits for this upload and then calls complete().
            new FTPUploadWatcherThreadRemoteConnectionRedundant(_mainPanel);
        } else if (_mainPanel.getRoot().getHWHandler().getSystemHandler().hasCore()) {
            ID coreID = _mainPanel.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
            //dump alert if a redundant remote adress is given + current core uses redundant remote control...
            if (_mainPanel.getRoot().getHWHandler().getCoreHandler().hasRemoteConnection2IPRedundant(coreID)) {
                _mainPanel.getRemoteLog().showMessageAttention("No remote redundant IP specified!");
            }
        }
    }

    /**
     * Completes the FTP upload.
     */
    public void complete() {
    }
}

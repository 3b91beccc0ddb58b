/*
 * Runs one FTP transfer of a single file between a local path and a remote directory, and reports
 * each stage to the message log. A caller builds the controller with the host, the remote
 * directory, the remote and local file names and the log texts, then calls startDownload or
 * startUpload. The worker created there calls back into download or upload on a background thread.
 * Both transfers first go through connectAndLogin, which builds a fresh FTPClient held in _client,
 * and end in disconnect, which releases it; a cancel click on the progress bar reaches
 * propertyChange, which stops whichever worker is still running.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

//-------------------------------------------------------------------------------------------------------
final class FTPController implements PropertyChangeListener {
  // static; defaults for the settings Preferences/ftp_user and Preferences/ftp_password
   private static final String FTP_USERNAME   = "root";
   private static final String FTP_PASSWORD   = "<FTP_PASSWORD>";
   
   /**
    * Host passed to FTPClient.connect; it also prefixes the transfer log lines.
    */
   private final String _hostname;
   /**
    * Remote working directory entered after login, so file names are resolved relative to it.
    */
   private final String _dir;
   
   /**
    * _filenameDefault is the remote file name used for both retrieve and store; _filenameLocal is
    * the local path that download writes or upload reads.
    */
   private final String _filenameLocal, _filenameDefault;
   /**
    * _startText, _completeText and _errorText are appended to the host name in the log lines at
    * start, on completion and on failure.
    */
   private final String _startText, _progressText, _completeText, _errorText;
   private final Messenger _messenger;
   private final MainFrame _mainFrame;
   private final MainPanel _mainPanel;
   
   /**
    * Both workers stay null until startUpload or startDownload runs, which is why
    * stopUploadDownloadThread and propertyChange test for null first.
    */
   private FTPUploadThread   _uploadThread;
   private FTPDownloadThread _downloadThread;
   /**
    * Client of the current session: connectAndLogin replaces it and disconnect sets it to null, so
    * null here means no open connection.
    */
   private FTPClient _client;
   
   private static final String TEXT_FTP_CONNECTION_OPEN_CANCEL           = "FTP connection cancelled by user!";
   public static final String TEXT_PROGRESS_CONNECTION_OPEN             = "Opening FTP connection...";
   private static final String TEXT_REMOTE_LOG_CONNECTION_OPEN           = "Opening FTP connection to host: ";
   public static final String TEXT_REMOTE_LOG_CONNECTION_CLOSED         = "FTP connection to host closed.";
   private static final String TEXT_REMOTE_LOG_INFO_FTP_CONNECTION       = "Connection established.";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION      = "Connection refused!";
   private static final String TEXT_REMOTE_LOG_INFO_FTP_LOGIN            = "Login successful.";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_LOGIN           = "Login failed!";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_BINARY          = "Setting binary transfer-mode failed!";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_CHANGE_DIR      = "Changing the file directory failed!";
   private static final String TEXT_REMOTE_LOG_INFO_FTP_CONNECTION_CLOSE = "Connection closed.";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION_CLOSE= "Connection close failed!";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_UPLOAD          = "Error uploading file!";
   private static final String TEXT_REMOTE_LOG_ERROR_FTP_DOWNLOAD        = "Error downloading file!";
   /**
    * Standard FTP control port; in passive mode the data connections use ports that the server
    * announces.
    */
   private static final int FTP_PORT = 21;
   private static final String TEXT_REMOTE_LOG_FTP_BAD_REPLY             = "Bad FTP reply received!";
   
   
  
  //--------------------------------------------------------------------------------------
  public FTPController(MainFrame mainFrame, MainPanel mainPanel, Messenger messenger, String hostname, String dir, String defaultFilename, String localFilename, String startText, String progressText, String completeText, String errorText) {
    _mainFrame = mainFrame;
    _mainPanel = mainPanel;
    
    _messenger = messenger;
    // Every new controller registers itself here, so that a cancel on the progress bar reaches
    // propertyChange.
    _messenger.addProgressBarMouseListener(this);
    
    _hostname = hostname;
    _dir      = dir;
    
    _filenameDefault = defaultFilename;
    _filenameLocal  = localFilename;
    
    _startText     = startText;
    _progressText  = progressText;
    _completeText  = completeText;
    _errorText     = errorText;
  }
  
  
  //--------------------------------------------------------------------------------------
  public void download(FTPController ftpConnectionHandler) {
	// closing the connection is done in the downloading thread, not the watching thread
	_downloadThread.setSuccessful(false);
	// A failed connect, greeting check, login, directory change or binary switch returns here with
	// the success flag still false, and connectAndLogin has already logged the reason.
	if (!connectAndLogin())
	  return;

    // The wait cursor starts only once a session exists, and the finally block below stops it on
    // both the success path and the error path.
    _mainFrame.startWaitCursor(null);


    _mainPanel.getMessenger().showLogMessageDownload(_hostname+": "+_startText);
    BufferedOutputStream bos = null;
    try {
      // FileOutputStream creates or truncates the local file before the remote read starts, so a
      // failed retrieve can leave an empty or partial file at _filenameLocal.
      bos = new BufferedOutputStream(new FileOutputStream(_filenameLocal));
      // retrieveFile reports a negative server reply as false instead of throwing. Turning that
      // into an IOException carrying the reply text sends both kinds of failure through the single
      // error log line.
      boolean result = _client.retrieveFile(_filenameDefault, bos);
      if (!result)
        throw new IOException(_client.getReplyString());
    } catch (IOException e) {
      _mainPanel.getMessenger().showLogMessageError(_hostname+": "+_errorText+" -> "+e.getMessage());
      // The early return skips the disconnect at the end, so the connection is closed here; the
      // finally block still runs afterwards.
      disconnect();
      return;
    } finally {
      if (bos != null) {
        // Flushing before close makes the buffered bytes reach the file. Close errors are ignored
        // because the transfer result is already decided.
        try { bos.flush(); bos.close(); } catch (IOException e) {};
      }

      _mainFrame.stopWaitCursor();
    }
    _mainPanel.getMessenger().showLogMessageOk(_hostname+": "+_completeText);
    _downloadThread.setSuccessful(true); // task really complete, bad socket close the last action
    disconnect();
  }
  
  
  //--------------------------------------------------------------------------------------
  private boolean connectAndLogin() {
	  // A new client for each session keeps no state from an earlier transfer.
	  _client = new FTPClient();
    	_client.setRemoteVerificationEnabled(false);
    	// Timeouts are in milliseconds: 15 s for the TCP connect, and 8 s of silence on a data
    	// socket before a read fails.
    	_client.setConnectTimeout(15000);
    	_client.setDataTimeout(8000);
    	
    	// The indeterminate bar, with its cancel handling, is shown only while the connect runs;
    	// clearProgressBar below removes it once connect returns.
    	_messenger.initProgressBarIndeterminate(FTPController.TEXT_PROGRESS_CONNECTION_OPEN, 100);
    	_mainPanel.getMessenger().showLogMessageConnecting(FTPController.TEXT_REMOTE_LOG_CONNECTION_OPEN + _hostname);
    	try {
          _client.connect(_hostname, FTPController.FTP_PORT);
        } catch (IOException e) {
          // After a user cancel the worker is interrupted through cancel(true).
          // Thread.interrupted() tests and clears that flag, so in that case no connection error
          // is logged.
          if (!Thread.interrupted()) { // don't show error if thread interrupted by user
        	  _mainPanel.getMessenger().showLogMessageAttention(e.getMessage());
        	  _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION);
          }
          // This also stops the calling worker while it is still running. For a download, that
          // sets the manually-stopped flag, so the watcher then skips the redundant host.
          FTPController.this.stopUploadDownloadThread();
          return false;
        }
	   _mainPanel.getMessenger().clearProgressBar();

      
      // A TCP connect can succeed while the server refuses service. Only a 2xx greeting counts, so
      // a greeting such as 421 leads to disconnect and a false result.
      int reply = _client.getReplyCode();
      if (!FTPReply.isPositiveCompletion(reply)) {
    	  _mainPanel.getMessenger().showLogMessageAttention(TEXT_REMOTE_LOG_FTP_BAD_REPLY);
          disconnect();
          return false;
        }
      else
    	  _mainPanel.getMessenger().showLogMessageConnected(TEXT_REMOTE_LOG_INFO_FTP_CONNECTION);


      // Passive mode is set after connect because connecting resets the client's data-connection
      // mode. In this mode the client dials a port announced by the server.
      _client.enterLocalPassiveMode();
      
    	// login
        try {
            String user     = IniFileHandler.readSettingAsString("Preferences", "ftp_user");
            String password = IniFileHandler.readSettingAsString("Preferences", "ftp_password");
            // Each empty setting falls back to its own class default. A configured user with an
            // empty password therefore logs in with the default password.
            if (!_client.login(user.equals("") ? FTPController.FTP_USERNAME : user, password.equals("") ? FTPController.FTP_PASSWORD : password)) {
              _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_LOGIN);
              return false;
            }
          } catch (IOException e) {
        	  _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_LOGIN);
            return false;
          }
          _mainPanel.getMessenger().showLogMessageOk(TEXT_REMOTE_LOG_INFO_FTP_LOGIN);
        
		  // change directory
	      try {
	        // After this step, remote names such as "config.tcl" are resolved inside _dir, for
	        // example "/data/config".
	        if (!_client.changeWorkingDirectory(_dir)) {
	          _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CHANGE_DIR);
	          return false;
	        }
	      } catch (IOException e) {
	    	  _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CHANGE_DIR);
              return false;
	      }

          // binary mode
          try {
            // The binary type transfers the bytes unchanged; the default ASCII type may convert
            // line endings.
            if (!_client.setFileType(FTP.BINARY_FILE_TYPE)) {
              _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_BINARY);
              return false;
            }
          } catch (IOException e) {
        	  _mainPanel.getMessenger().showLogMessageError(TEXT_REMOTE_LOG_ERROR_FTP_BINARY);
        	  return false;
          }
          
          // The session is fully ready only here, and callers treat any false as the end of the
          // transfer attempt.
          return true;
 }
  
  
  //--------------------------------------------------------------------------------------
 private void disconnect() {
    // Because of the null check, a second call does nothing. A failed close is logged as an error,
    // but the closed message is still shown and the field is cleared.
    if (_client != null) {
       try { _client.disconnect(); } catch (IOException ex) { _mainPanel.getMessenger().showLogMessageError(FTPController.TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION_CLOSE); }
      _mainPanel.getMessenger().showLogMessageDisconnected(FTPController.TEXT_REMOTE_LOG_INFO_FTP_CONNECTION_CLOSE);
 
      _client = null;
    }
 }
  
  
  //--------------------------------------------------------------------------------------
  public void upload(FTPController ftpConnectionHandler) {
	  // Same preconditions as download: when session setup fails, the upload ends with the reason
	  // already logged.
	  if (!connectAndLogin())
		  return;
	  

      _mainPanel.getMessenger().showLogMessageUpload(_hostname+": "+_startText);
      _mainFrame.startWaitCursor(null);
      BufferedInputStream bis = null;
      try {
        // A missing or unreadable local file surfaces as an IOException in the catch below and is
        // logged with the host and _errorText prefix.
        bis = new BufferedInputStream(new FileInputStream(_filenameLocal));
        // Like retrieveFile, storeFile reports a negative reply as false, which becomes an
        // IOException carrying the reply text.
        boolean result = _client.storeFile(_filenameDefault, bis);
        if (!result)
          throw new IOException(_client.getReplyString());
      } catch (IOException e) {
        _mainPanel.getMessenger().showLogMessageError(_hostname+": "+_errorText+" -> "+e.getMessage());
        disconnect(); // disconnect from host!
        return;
      } finally {
        if (bis != null) {
          try { bis.close(); } catch (IOException e) {};
        }

        _mainFrame.stopWaitCursor();
      }
      _mainPanel.getMessenger().showLogMessageOk(_hostname+": "+_completeText);

      disconnect(); // disconnect from host!
  }
  
  
  //--------------------------------------------------------------------------------------
  public void startUpload() {
    _uploadThread = new FTPUploadThread(this);
  }
  
  
  //--------------------------------------------------------------------------------------
  public void startDownload() {
    // FTPDownloadThread calls execute() in its constructor, so download may already be running
    // before this field is assigned. download therefore touches the success flag only through
    // static calls.
    _downloadThread = new FTPDownloadThread(this);
  }
  
  //--------------------------------------------------------------------------------------
  public void stopUploadDownloadThread() {
    // Only workers that exist and are unfinished are stopped, and each stop clears the progress
    // bar.
    if (_uploadThread != null && !_uploadThread.isDone()) {
      _uploadThread.stop();
      _messenger.clearProgressBar();
    }
    
    if (_downloadThread != null && !_downloadThread.isDone()) {
      _downloadThread.stop();
      _messenger.clearProgressBar();
    }
  }
  
  
  //--------------------------------------------------------------------------------------
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
	// Only the cancel property is acted on; other property changes are ignored.
	if (evt.getPropertyName().equals("PROPERTY_PROGRESSBAR_CANCEL")) {
      if (_uploadThread != null && !_uploadThread.isDone()) {
    	  FTPController.this._mainPanel.getMessenger().showLogMessageAttention(TEXT_FTP_CONNECTION_OPEN_CANCEL);
          stopUploadDownloadThread();
      }
      // For the download worker, a successful cancel makes isDone return true. Once the block
      // above has stopped it, this check therefore logs no second cancel message.
      if (_downloadThread != null && !_downloadThread.isDone()) {
    	  FTPController.this._mainPanel.getMessenger().showLogMessageAttention(TEXT_FTP_CONNECTION_OPEN_CANCEL);
          stopUploadDownloadThread();
      }
    }
  }
}

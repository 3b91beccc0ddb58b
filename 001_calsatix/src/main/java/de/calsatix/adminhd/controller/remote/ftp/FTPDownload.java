/*
 * Lets the user download one of three fixed remote files over FTP into a local file chosen in a
 * save dialog, and falls back to a redundant host when the first attempt fails. A menu item
 * reaches actionPerformed, which fills the per-file fields through the private init and then calls
 * start. start asks for the local path, and downloadFromRemoteConnection picks the host and
 * launches an FTPController download plus a watcher worker. The watcher calls
 * downloadFromRemoteConnectionRedundant when the first download neither succeeded nor was stopped,
 * and that method ends in complete(), an empty hook that subclasses can override.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

public class FTPDownload extends ControllerBase implements ActionListener {
    private static final String TEXT_DIALOG_TITLE_FTP_DOWNLOAD = "Enter save file name for FTP download";
    private static final String TEXT_REMOT_LOG_CANCEL_DOWNLOAD = "FTP download cancelled!";

    /**
     * Per-download settings: the private init writes them and start and the download methods read
     * them, so they stay null until the first menu action.
     */
    private String _fileExtension, _fileDescription;
    /**
     * Name of the Preferences setting that holds the start directory of the save dialog.
     */
    private String _iniEntry;
    private String _remoteDestinationDir;
    private String _defaultFileName;
    /**
     * Path chosen in the save dialog; null means the dialog was cancelled.
     */
    private String _localFilename;

    private String _textRemoteLogInfoDownloadStart;
    private String _textRemoteLogInfoDownloadComplete;
    private String _textRemoteLogInfoDownloadError;
    private String _textProgressBarDownload;

    private RemoteController _remoteController;

    /**
     * Field initializers run right after the super constructor returns, so they read whatever
     * _mainPanel and _mainFrame ControllerBase holds by then.
     */
    private final Messenger         _messenger = _mainPanel.getMessenger();
    private final BarHandlerBase _menuBarHandler = _mainFrame.getMenuBarHandler();


    //--------------------------------------------------------------------------------------
    public FTPDownload(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
        super(controllerList, superModel, mainFrame, mainPanel);
    }


    //--------------------------------------------------------------------------------------
    @Override
    public void init() {
        // A REMOTE entry must be in the controller list before any download starts, since
        // downloadFromRemoteConnection calls into it directly.
        _remoteController = (RemoteController)_controllerList.get(SuperController.ID.REMOTE);
    }


    //--------------------------------------------------------------------------------------
    @Override
    public void makeBindings() {
        // These labels, trailing spaces included, must match the findItem entries and the strings
        // compared in actionPerformed character for character. A menu item's action command is its
        // text unless it is set otherwise.
        _menuBarHandler.findItem("Core cold start config (config.tcl)  ").addActionListener(this);
        _menuBarHandler.findItem("GUI cold start config (gui_config.tcl)  ").addActionListener(this);
        _menuBarHandler.findItem("System log messages").addActionListener(this);
    }


    //--------------------------------------------------------------------------------------
    @Override
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        // Each branch loads the settings of one file into the fields and then starts the
        // dialog-and-download sequence; an unknown command does nothing.
        if (ac.equals("Core cold start config (config.tcl)  "))
            event_remoteDownloadColdstartConfig();
        else
        if (ac.equals("GUI cold start config (gui_config.tcl)  "))
            event_remoteDownloadColdstartGuiConfig();
        else
        if (ac.equals("System log messages"))
            event_remoteDownloadLogMessages();
    }


    //--------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------
    private void event_remoteDownloadColdstartGuiConfig() {
  	  // Uses the same start-directory setting as the core config; the remote file comes from
  	  // "/data/config" and is offered under its own name.
  	  init("ColdstartConfigFiles", 
  			  "tcl", 
  			  "Coldstart gui config files", 
              "/data/config",
              "gui_config.tcl", 
              "Downloading coldstart gui config file from remote host.", 
              "Downloading coldstart gui config file from remote host...", 
              "Downloading coldstart gui config file from remote host complete.", 
              "Error downloading coldstart gui config file from remote host!");
      start();
    }


    //--------------------------------------------------------------------------------------
    private void event_remoteDownloadColdstartConfig() {
  	  init("ColdstartConfigFiles", 
  			  "tcl", 
  			  "Coldstart config files", 
              "/data/config",
              "config.tcl",
              "Downloading coldstart config file from remote host.", 
              "Downloading coldstart config file from remote host...", 
              "Downloading coldstart config file from remote host complete.", 
              "Error downloading coldstart config file from remote host!");
      start();
    }
 


    //--------------------------------------------------------------------------------------
    private void event_remoteDownloadLogMessages() {
  	  // The relative directory "../var/log/" is resolved by the server from the login directory,
  	  // and the save dialog suggests "messages" with a txt filter.
  	  init("LogMessageFiles", 
  			  "txt", 
  			  "Core log message files", 
              "../var/log/",
              "messages",
              "Downloading core log message file from remote host.", 
              "Downloading core log message file from remote host...", 
              "Downloading core log message file from remote host complete.", 
              "Error downloading core log message file from remote host!");
      start();
    }
 



    //--------------------------------------------------------------------------------------
    private void init(String iniEntry, String fileExtension, String fileDescription, String remoteDir, String defaultFilename, 
    		             String textRemoteLogInfoDownloadStart, String textProgressFtpDownload, String textRemoteLogInfoDownloadComplete, String remoteLogInfoDownloadError) {
      // This method only assigns fields; the download begins in start, so the two must run in this
      // order.
      _iniEntry = iniEntry;
      _fileExtension = fileExtension;
      _fileDescription = fileDescription;
      _defaultFileName = defaultFilename;
      _remoteDestinationDir      = remoteDir;
      _textProgressBarDownload = textProgressFtpDownload;
      _textRemoteLogInfoDownloadStart    = textRemoteLogInfoDownloadStart;
      _textRemoteLogInfoDownloadComplete = textRemoteLogInfoDownloadComplete;
      _textRemoteLogInfoDownloadError    = remoteLogInfoDownloadError; 
    }


    //--------------------------------------------------------------------------------------
    private void start() {
        // The save dialog opens in the directory stored under _iniEntry.
        String dir = IniFileHandler.readSettingAsString("Preferences", _iniEntry);
        _localFilename = _messenger.showSaveDialog(dir, FTPDownload.TEXT_DIALOG_TITLE_FTP_DOWNLOAD, _defaultFileName, _fileExtension, _fileDescription);

        // A null result means the user dismissed the dialog, so no host is contacted and only the
        // cancel line is logged.
        if (_localFilename != null)
          downloadFromRemoteConnection();
        else
          _messenger.showLogMessageAttention(FTPDownload.TEXT_REMOT_LOG_CANCEL_DOWNLOAD);
    }

    //--------------------------------------------------------------------------------------
    private void downloadFromRemoteConnection() {
      String remoteConnectionIPAdress = null;
      boolean showDialog = true;
      // When a core is present and a remote connection is open, its address is reused and no
      // dialog appears; otherwise the user is asked for the host.
      if (_superModel.getSystemHandler().hasCore() && RemoteController.isOnline()) {
        remoteConnectionIPAdress = _remoteController.getOpenSocketIPAdress();
        showDialog = false;
      }
      if (showDialog) {
        remoteConnectionIPAdress = _remoteController.showConnectDialog();
        if (_remoteController.isRemoteConnectionDialogCancelled())
          remoteConnectionIPAdress = null; // on cancel the dialog returns its preset address
      }
      // The download runs on the worker started by startDownload, and the watcher waits for it and
      // decides on the redundant retry, so this method returns at once.
      if (remoteConnectionIPAdress != null) {
        FTPController ftpConnectionHandler = new FTPController(_mainFrame, _mainPanel, _messenger, remoteConnectionIPAdress, _remoteDestinationDir, _defaultFileName, _localFilename, 
          		                        _textRemoteLogInfoDownloadStart, _textProgressBarDownload, _textRemoteLogInfoDownloadComplete, _textRemoteLogInfoDownloadError);
        ftpConnectionHandler.startDownload();
        new FTPDownloadWatcherThreadRemoteConnection(this);
      }
      else {
        // An address that is missing without a cancel still gets a try at the redundant host. A
        // cancel ends here with the cancel message, and complete() is not called.
        if (!_remoteController.isRemoteConnectionDialogCancelled()) {
          ID coreID = CommonSystemHandler.FIRST_CORE_ID;
          if (_superModel.getSystemHandler().hasCore() && _superModel.getCoreHandler().hasRemoteConnection2IP()) {
        	_messenger.showLogMessageAttention("No remote IP specified!");
          }
          downloadFromRemoteConnectionRedundant();
        }
        else {
          _messenger.showLogMessageAttention(FTPDownload.TEXT_REMOT_LOG_CANCEL_DOWNLOAD);
        }
      }
    }

    //--------------------------------------------------------------------------------------
    public void downloadFromRemoteConnectionRedundant() {
      // When called from the watcher, this runs on its background thread, so the FTPController and
      // the log calls below then run off the event thread.
      ID coreID = CommonSystemHandler.FIRST_CORE_ID;
      // no further tries for MicroCore systems, which have no redundant remote IP-address
      if (_superModel.getSystemHandler().hasCore() && (_superModel.getCoreHandler().isMicroCore() || _superModel.getCoreHandler().isMicroCoreUHD())) {
        complete();
        return;
      }
      // A null redundant address skips the retry and goes straight to complete(), after an
      // optional hint.
      String remoteConnectionRedundantIP = _remoteController.getRemoteConnectionRedundantIP();
      if (remoteConnectionRedundantIP != null) {
        FTPController ftpConnectionHandler = new FTPController(_mainFrame, _mainPanel, _messenger, remoteConnectionRedundantIP, _remoteDestinationDir, _defaultFileName, _localFilename, 
        		                      _textRemoteLogInfoDownloadStart, _textProgressBarDownload, _textRemoteLogInfoDownloadComplete, _textRemoteLogInfoDownloadError);
        ftpConnectionHandler.startDownload();
        // This watcher calls complete() once the redundant download worker has ended.
        new FTPDownloadWatcherThreadRemoteConnectionRedundant(this);
        return;
      }
      else {
        if (_superModel.getSystemHandler().hasCore() && _superModel.getCoreHandler().hasRemoteConnection2IPRedundant()) {
        	_messenger.showLogMessageAttention("No remote redundant IP specified!");
        }
      }
      complete(); // subclass method
    }

    //--------------------------------------------------------------------------------------
    public void complete() { }
}

/*
 * Uploads a coldstart Tcl config file to the remote host over FTP, first to the primary address
 * and then, if there is one, to the redundant one. A menu action stores that file's settings in
 * fields through the private init overload. start then asks for a local file, optionally checks
 * its first line, and calls upload2RemoteConnection. That method starts an FTPController upload
 * and an FTPUploadWatcher. When the upload thread finishes and was not stopped by hand, the
 * watcher calls upload2RemoteConnectionRedundant, whose own watcher finally calls complete. The
 * per-action fields and _uploadSuccessful are shared by these steps across threads.
 */
package de.calsatix.adminhd.controller.remote.ftp;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

public class FTPUpload extends ControllerBase implements ActionListener
{
	private static final String TEXT_DIALOG_TITLE_FTP_UPLOAD = "Select file for FTP upload";
	private static final String TEXT_REMOTE_LOG_CANCEL_UPLOAD = "FTP upload cancelled!";
	private static final String TEXT_REMOTE_LOG_ERROR_OPEN_FILE = "Error reading file!";
	private static final String TEXT_REMOTE_LOG_ERROR_WRONG_FILE = "Wrong file format!";

	private String _iniEntry;
	private String _fileExtension;
	private String _fileDescription;
	private String _defaultFileName;
	private String _remoteDestinationDir;
	private String _textProgressBarUpload;
	private String _textRemoteLogInfoUploadStart;
	private String _textRemoteLogInfoUploadComplete;
	private String _textRemoteLogInfoUploadError;
	private String _localFilename;
	private boolean _checkFile;
	private RemoteController _remoteController;
	private final BarHandlerBase _menuBarHandler;
	/**
	 * Field initializers run after the superclass constructor returns, so this reads the
	 * _mainPanel that ControllerBase holds at that point.
	 */
	private final Messenger _messenger = _mainPanel.getMessenger();
	/**
	 * Reset to false by start and set to true only by complete, so wasUploadSuccessful reports on
	 * the latest attempt alone.
	 */
	private boolean _uploadSuccessful;

	public FTPUpload(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
	{
		super(controllerList, superModel, mainFrame, mainPanel);
		_menuBarHandler = _mainFrame.getMenuBarHandler();
	}

	@Override
	public void init()
	{
		// Must run before any upload, because upload2RemoteConnection and the redundant path
		// dereference _remoteController.
		_remoteController = (RemoteController) _controllerList.get(SuperController.ID.REMOTE);
	}

	@Override
	public void makeBindings()
	{
		// The labels end in a space; actionPerformed compares the action command with the same
		// exact strings, so both places must change together.
		_menuBarHandler.findItem("Core cold start config (config.tcl) ").addActionListener(this);
		_menuBarHandler.findItem("GUI cold start config (gui_config.tcl) ").addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		if (ac.equals("Core cold start config (config.tcl) "))
			event_remoteUploadColdstartConfigFile();
		else if (ac.equals("GUI cold start config (gui_config.tcl) "))
			event_remoteUploadColdstartGuiConfigFile();
	}

	private void event_remoteUploadColdstartGuiConfigFile()
	{
		// Shares the ini entry, extension and remote directory /data/config with the core variant.
		// The default filename sets both the remote target name and the header checkFile expects.
		init("ColdstartConfigFiles", "tcl", "Coldstart gui config files", "gui_config.tcl", "/data/config", "Uploading coldstart gui config file to remote host...", "Uploading coldstart gui config file to remote host.", "Uploading coldstart gui config file to remote host complete.", "Error uploading coldstart gui config file to remote host!", true);
		start();
	}

	private void event_remoteUploadColdstartConfigFile()
	{
		init("ColdstartConfigFiles", "tcl", "Coldstart config files", "config.tcl", "/data/config", "Uploading coldstart config file to remote host...", "Uploading coldstart config file to remote host.", "Uploading coldstart config file to remote host complete.", "Error uploading coldstart config file to remote host!", true);
		start();
	}

	/**
	 * Overwrites every per-action field on each menu action. The watcher threads later read these
	 * same fields through upload2RemoteConnectionRedundant.
	 */
	private void init(String iniEntry, String fileExtension, String fileDescription,
			String defaultFilename, String remoteDir, String textProgressUpload,
			String textRemoteLogInfoUploadStart, String textRemoteLogInfoUploadComplete,
			String textRemoteLogInfoUploadError, boolean checkFile)
	{
		_iniEntry = iniEntry;
		_fileExtension = fileExtension;
		_fileDescription = fileDescription;
		_defaultFileName = defaultFilename;
		_remoteDestinationDir = remoteDir;
		_textProgressBarUpload = textProgressUpload;
		_textRemoteLogInfoUploadStart = textRemoteLogInfoUploadStart;
		_textRemoteLogInfoUploadComplete = textRemoteLogInfoUploadComplete;
		_textRemoteLogInfoUploadError = textRemoteLogInfoUploadError;
		_checkFile = checkFile;
	}

	/**
	 * 	ruft FTP auf
	 */
	private void start()
	{
		_uploadSuccessful = false;
		// open Filedialog und FTP starten, wenn File gewählt wurde
		String dir = IniFileHandler.readSettingAsString("Preferences", _iniEntry);
		_localFilename = _messenger.showOpenDialog(
				dir,
				TEXT_DIALOG_TITLE_FTP_UPLOAD,
				_fileExtension,
				_fileDescription);
		if (_localFilename != null)
		{
			// The check runs only when _checkFile is set. Both current actions set it, so an
			// unchecked file is never uploaded from these menus.
			if (_checkFile && !checkFile())
				_messenger.showLogMessageError(TEXT_REMOTE_LOG_ERROR_WRONG_FILE);
			else
				upload2RemoteConnection();
		}
		else
			_messenger.showLogMessageAttention(TEXT_REMOTE_LOG_CANCEL_UPLOAD); // Aktion wurde abgebrochen
	}

	/**
	 * Accepts the file only if its first line contains "# " plus the default filename. For
	 * example, "# config.tcl generated" passes for config.tcl, and a first line of "set x 1"
	 * fails.
	 */
	private boolean checkFile()
	{
		TextFileHandler tfh = new TextFileHandler();
		try
		{
			tfh.openFile4Read(_localFilename, false);
			String firstLine = tfh.readDataLine();
			tfh.closeFile();
			// An empty file can make readDataLine return null, which is treated as a wrong format.
			if (firstLine != null && firstLine.contains("# " + _defaultFileName))
				return true;
			return false;
		}
		catch (IOException e)
		{
			// The caller then also logs "Wrong file format!", so a read failure shows both
			// messages.
			_messenger.showLogMessageError(TEXT_REMOTE_LOG_ERROR_OPEN_FILE);
			return false;
		}
	}

	private void upload2RemoteConnection()
	{
		String remoteConnectionIPAdress;
		// Reuses the address of an open connection. Otherwise it asks the user through the connect
		// dialog, which may return null.
		if (RemoteController.isOnline())
			remoteConnectionIPAdress = _remoteController.getOpenSocketIPAdress();
		else
			remoteConnectionIPAdress = _remoteController.showConnectDialog();
		// A cancelled connect dialog ends the attempt without any message.
		if (!_remoteController.isConnectDialogCancel())
		{
			if (remoteConnectionIPAdress != null)
			{
				FTPController ftpConnectionHandler = new FTPController(
					_mainFrame,
					_mainPanel,
					_messenger,
					remoteConnectionIPAdress,
					_remoteDestinationDir,
					_defaultFileName,
					_localFilename,
					_textRemoteLogInfoUploadStart,
					_textProgressBarUpload,
					_textRemoteLogInfoUploadComplete,
					_textRemoteLogInfoUploadError);
				ftpConnectionHandler.startUpload();
				// The watcher starts right after startUpload and polls FTPUploadThread's static
				// flags instead of holding the controller.
				new FTPUploadWatcher(this);
			}
			else
			{
				// A null address is logged only when the core reports hasRemoteConnection2IP.
				// Otherwise it is ignored silently.
				if (_superModel.getSystemHandler().hasCore() &&
					_superModel.getCoreHandler().hasRemoteConnection2IP())
					_messenger.showLogMessageAttention("No remote IP specified!");
			}
		}
	}

	/**
	 * Runs on the FTPUploadWatcher's background thread. Micro core variants skip the redundant
	 * upload and count as successful at once.
	 */
	public void upload2RemoteConnectionRedundant()
	{
		if (_superModel.getSystemHandler().hasCore() &&
			(_superModel.getCoreHandler().isMicroCore() ||
			_superModel.getCoreHandler().isMicroCoreUHD()))
				complete();
		else
		{
			// Without a core, the first condition is false and this branch still tries the
			// redundant address.
			String remoteConnectionRedundantIP = _remoteController.getRemoteConnectionRedundantIP();
			if (remoteConnectionRedundantIP != null)
			{
				FTPController ftpConnectionHandler = new FTPController(
						_mainFrame,
						_mainPanel,
						_messenger,
						remoteConnectionRedundantIP,
						_remoteDestinationDir,
						_defaultFileName,
						_localFilename,
						_textRemoteLogInfoUploadStart,
						_textProgressBarUpload,
						_textRemoteLogInfoUploadComplete,
						_textRemoteLogInfoUploadError);
				// Same local file, remote directory and texts as the primary upload. Only the
				// target address differs.
				ftpConnectionHandler.startUpload();
				new FTPUploadWatcherRedundant(this);
			}
			else
			{
				// With no redundant address, complete is never called, so wasUploadSuccessful
				// stays false.
				if (_superModel.getSystemHandler().hasCore() &&
					_superModel.getCoreHandler().hasRemoteConnection2IPRedundant())
					_messenger.showLogMessageAttention("No remote redundant IP specified!");
			}
		}
	}

	/**
	 * Called directly for micro cores or by FTPUploadWatcherRedundant once the redundant upload
	 * thread ends.
	 */
	public void complete()
	{
		_uploadSuccessful = true;
	}

	public boolean wasUploadSuccessful()
	{
		return _uploadSuccessful;
	}
}

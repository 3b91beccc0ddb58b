package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

/**
 * handler to manage the download via FTP
 */
public class FTPDownloadHandler
{

	//Strings
	private String _fileExtension;
	private String _fileDescription;
	protected String _iniEntry;
	private String _remoteDestinationDir;
	private String _defaultFileName;
	private String _localFilename;
	private String _textRemoteLogInfoDownloadStart;
	private String _textRemoteLogInfoDownloadComplete;
	private String _textRemoteLogInfoDownloadError;
	private String _textProgressBarDownload;

	//Other
	private final MainPanel _mainPanel;

	//static final entries
	public static final String TEXT_DIALOG_TITLE_FTP_DOWNLOAD = "Enter save file name for FTP download";
	public static final String TEXT_REMOT_LOG_CANCEL_DOWNLOAD = "FTP download cancelled!";

	/**
	 * constructor
	 *
	 * @param mainPanel
	 */
	public FTPDownloadHandler(MainPanel mainPanel)
	{
		_mainPanel = mainPanel;
	}

	/**
	 * basic initialization
	 *
	 * @param iniEntry
	 * @param fileExtension
	 * @param fileDescription
	 * @param remoteDir
	 * @param defaultFilename
	 * @param textRemoteLogInfoDownloadStart
	 * @param textProgressFtpDownload
	 * @param textRemoteLogInfoDownloadComplete
	 * @param remoteLogInfoDownloadError
	 */
	public void init(String iniEntry, String fileExtension, String fileDescription, String remoteDir,
		String defaultFilename, String textRemoteLogInfoDownloadStart, String textProgressFtpDownload,
		String textRemoteLogInfoDownloadComplete, String remoteLogInfoDownloadError)
	{
		_iniEntry = iniEntry;
		_fileExtension = fileExtension;
		_fileDescription = fileDescription;
		_defaultFileName = defaultFilename;
		_remoteDestinationDir = remoteDir;
		_textProgressBarDownload = textProgressFtpDownload;
		_textRemoteLogInfoDownloadStart = textRemoteLogInfoDownloadStart;
		_textRemoteLogInfoDownloadComplete = textRemoteLogInfoDownloadComplete;
		_textRemoteLogInfoDownloadError = remoteLogInfoDownloadError;
	}

	/**
	 * start of download, starts the save file name dialog
	 */
	public void start()
	{
		// The INI entry under "Preferences" gives the start directory of the save dialog.
		String dir = IniFileHandler.readSettingAsString("Preferences", _iniEntry);
		_localFilename = LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), dir, TEXT_DIALOG_TITLE_FTP_DOWNLOAD, _defaultFileName,
			_fileExtension, _fileDescription);
		// null means the dialog was closed without choosing a file.
		if (_localFilename != null)	//when no file is given, abort download:
		{
			downloadFromRemoteConnection();
		}
		else
		{
			_mainPanel.getRemoteLog().showMessageAttention(TEXT_REMOT_LOG_CANCEL_DOWNLOAD);
		}
	}

	/**
	 * routine for starting FTP download thread for Remote Connection 1
	 */
	public void downloadFromRemoteConnection()
	{
		// null means no primary IP was saved. The redundant host is tried unless the remote dialog
		// was cancelled.
		String remoteConnectionIPAdress = _mainPanel.getRoot().getRemoteHandler().getRemoteConnectionIPAdress();
		if (remoteConnectionIPAdress != null)		//Test, if IP was saved
		{
			FTPConnectionHandler ftpConnectionHandler = new FTPConnectionHandler(_mainPanel.getRoot().getRemoteHandler(),
				remoteConnectionIPAdress, _remoteDestinationDir, _defaultFileName, _localFilename, _textRemoteLogInfoDownloadStart,
				_textProgressBarDownload, _textRemoteLogInfoDownloadComplete, _textRemoteLogInfoDownloadError);
			// This must come before the watcher. The FTPDownloadThread constructor sets
			// hasInstance synchronously; otherwise the watcher could see false and switch to the
			// redundant host at once.
			ftpConnectionHandler.startDownload();
			new FTPDownloadWatcherThreadRemoteConnection(_mainPanel);
		}
		else if (! _mainPanel.getRoot().getRemoteHandler().isRemoteConnectionDialogCancelled())	//Test, if Remote dialog was aborted
		{
			//create temporary core ID
			ID coreID = _mainPanel.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
			if (_mainPanel.getRoot().getHWHandler().getSystemHandler().hasCore())								//Test, if real hardware has a core
			{
				// This only warns when the core does have a saved IP. The redundant download is
				// tried either way.
				if (_mainPanel.getRoot().getHWHandler().getCoreHandler().hasRemoteConnection2IP(coreID))		//Test, if core has pre saved IP
				{
					_mainPanel.getRemoteLog().showMessageAttention("No remote IP specified!");
				}
			}
			downloadFromRemoteConnectionRedundant();
		}
		else
		{
			_mainPanel.getRemoteLog().showMessageAttention(TEXT_REMOT_LOG_CANCEL_DOWNLOAD);
		}
	}

	/**
	 * routine for starting FTP download thread for Remote Connection  1 redundant
	 */
	public void downloadFromRemoteConnectionRedundant()
	{
		String remoteConnectionRedundantIP = _mainPanel.getRoot().getRemoteHandler().getRemoteConnectionRedundantIP();
		// An empty string means no redundant IP. A null value would throw here.
		if (! remoteConnectionRedundantIP.equals(""))	//Test, if IP was saved
		{
			FTPConnectionHandler ftpConnectionHandler = new FTPConnectionHandler(_mainPanel.getRoot().getRemoteHandler(),
				remoteConnectionRedundantIP, _remoteDestinationDir, _defaultFileName, _localFilename, _textRemoteLogInfoDownloadStart,
				_textProgressBarDownload, _textRemoteLogInfoDownloadComplete, _textRemoteLogInfoDownloadError);
			ftpConnectionHandler.startDownload();
			// This watcher calls complete() after the download ends, whatever the result.
			new FTPDownloadWatcherThreadRemoteConnectionRedundant(_mainPanel);
			return;
		}
		else if (_mainPanel.getRoot().getHWHandler().getSystemHandler().hasCore()) 													//Test, if real hardware has a core
		{
			//create temporary core ID
			ID coreID = _mainPanel.getRoot().getHWHandler().getCoreHandler().createFirstCoreID();
			if (_mainPanel.getRoot().getHWHandler().getCoreHandler().hasRemoteConnection2IPRedundant(coreID)) //Test, if core has pre saved redundant IP
			{
				_mainPanel.getRemoteLog().showMessageAttention("No remote redundant IP specified!");
			}
		}
		// Reached directly when no redundant download starts, so complete() is still called
		// exactly once on this path.
		complete();
	}

	/**
	 * final routine, method implemented by sub-classes
	 */
	public void complete()
	{
	}
}

/*
 * Moves one file between a local path and a fixed directory on an FTP host using Apache Commons
 * Net, and reports each step to the main panel's remote log and a status-bar progress monitor.
 * upload and download both call connectAndLogin first, which builds a fresh FTPClient and
 * ConnectionTestWatcher, connects, checks the reply, logs in, changes directory and sets binary
 * mode, logging an error and returning false when a step fails. The transfer then copies byte by
 * byte, advancing the progress monitor once per byte, and ends in disconnect, which sets the
 * shared _client field to null. download needs startDownload to have run first, because it records
 * its result on the thread object that startDownload creates.
 */
package de.calsatix.adminhd.remote.ftp;

import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public final class FTPConnectionHandler
{
	// defaults for the settings Preferences/ftp_user and Preferences/ftp_password
	public static final String FTP_USERNAME = "root";
	public static final String FTP_PASSWORD = "<FTP_PASSWORD>";
	
	//Strings
	private final String _hostname;
	/**
	 * Remote working directory; connectAndLogin changes into it before any transfer.
	 */
	private final String _dir;
	/**
	 * Local file path: the write target for download and the read source for upload.
	 */
	private final String _filenameLocal;
	/**
	 * Remote file name used for both retrieve and store; getRemoteFileSize compares the listing
	 * against its lower-case form.
	 */
	private final String _filenameDefault;
	private final String _startText;
	private final String _progressText;
	private final String _completeText;
	private final String _errorText;
	/**
	 * Replaced on every connectAndLogin call and cancelled as soon as the connect attempt ends.
	 */
	private	ConnectionTestWatcher _connectionTestWatcher;
	private FTPUploadThread _uploadThread;
	private FTPDownloadThread _downloadThread;

	//Other
	private final RemoteHandler _remoteHandler;
	/**
	 * Set by connectAndLogin and cleared to null by disconnect, so it is non-null only while a
	 * session is open.
	 */
	private FTPClient _client;

	//static final String entries
	private static final String TEXT_FTP_CONNECTION_OPEN_CANCEL					= "FTP connection cancelled by user!"; 
	public  static final String TEXT_PROGRESS_CONNECTION_OPEN					= "Opening FTP connection...";
	private static final String TEXT_REMOTE_LOG_CONNECTION_OPEN					= "Opening FTP connection to host: "; 
	public  static final String TEXT_REMOTE_LOG_CONNECTION_CLOSED 				= "FTP connection to host closed.";
	private static final String TEXT_REMOTE_LOG_INFO_FTP_CONNECTION				= "Connection established.";
	private static final String TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION			= "Connection refused!";
	private static final String TEXT_REMOTE_LOG_INFO_FTP_LOGIN					= "Login successful.";
	private static final String TEXT_REMOTE_LOG_ERROR_FTP_LOGIN					= "Login failed!";
	private static final String TEXT_REMOTE_LOG_ERROR_FTP_BINARY				= "Setting binary transfer-mode failed!";
	private static final String TEXT_REMOTE_LOG_ERROR_FTP_CHANGE_DIR			= "Changing the file directory failed!";
	private static final String TEXT_REMOTE_LOG_INFO_FTP_CONNECTION_CLOSE		= "Connection closed.";
	private static final String TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION_CLOSE		= "Connection close failed!";

	//other static final entries
	private static final int FTP_PORT = 21;
	private static final String TEXT_REMOTE_LOG_FTP_BAD_REPLY = "Bad FTP reply received!";

	/**
	 * constructor
	 * 
	 * @param remoteHandler
	 * @param hostname
	 * @param dir
	 * @param defaultFilename
	 * @param localFilename
	 * @param startText
	 * @param progressText
	 * @param completeText
	 * @param errorText
	 */
	public FTPConnectionHandler(RemoteHandler remoteHandler, String hostname, String dir, String defaultFilename,
		String localFilename, String startText, String progressText, String completeText, String errorText)
	{
		_remoteHandler = remoteHandler;
		_hostname = hostname;
		_dir = dir;
		_filenameDefault = defaultFilename;
		_filenameLocal = localFilename;
		_startText = startText;
		_progressText = progressText;
		_completeText = completeText;
		_errorText = errorText;
	}

	/**
	 * FTP download routine
	 * 
	 * @param ftpConnectionHandler
	 */
	public void download(FTPConnectionHandler ftpConnectionHandler)
	{
		// The flag is cleared before connecting, so any early return below leaves the download
		// reported as failed; a NullPointerException occurs here if startDownload was never
		// called.
		_downloadThread.setSuccessful(false);
		if (!connectAndLogin())
		{
			return;
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(_hostname + ": " + _startText, "img/messages", "data_download");
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try
		{
			// Sizes above Integer.MAX_VALUE do not fit the int cast, and a missing remote file
			// yields -1, which is still passed to pm.init as the maximum.
			int size = (int) getRemoteFileSize(_filenameDefault);
			bis = new BufferedInputStream(_client.retrieveFileStream(_filenameDefault));
			bos = new BufferedOutputStream(new FileOutputStream(_filenameLocal));
			ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
			pm.init(_hostname + ": " + _progressText, size, false);
			int i;
			// Each byte read advances the monitor by one, so a 2048-byte file moves it from 0 to
			// the 2048 maximum set by pm.init.
			while ((i = bis.read()) != -1)
			{
				pm.increaseValue();
				bos.write(i);
			}
		}
		catch (IOException e)
		{
			// On an I/O error the finally block still closes both streams and clears the progress
			// bar before this method returns, and setSuccessful(true) is skipped.
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(_hostname + ": "+ _errorText + ": " + e.getMessage());
			disconnect();
			return;
		}
		finally
		{
			if (bis != null) 				//verify bufferedInputStream exists;
			{
				try
				{	
					bis.close();	
				} 
				catch (IOException e) 		//  no idea to print or handle exception
				{}
			}			
			if (bos != null) 				//verify bufferedOutputStream exists;
			{
				try
				{	
					bos.close();	
				} 
				catch (IOException e)		// no idea to print or handle exception
				{}
			}
			_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(_hostname + ": " + _completeText);
		// Reached only after the copy loop finishes without an exception.
		_downloadThread.setSuccessful(true);
		disconnect();
	}

	/**
	 * get remote file size with FTP command
	 * 
	 * @param name
	 * @return size
	 * @throws IOException
	 */
	private long getRemoteFileSize(String name) throws IOException
	{
		// Lists the current working directory, so this depends on connectAndLogin having already
		// changed into _dir.
		FTPFile[] files = _client.listFiles(); //files over FTP;
		for (FTPFile file : files)
		{
			// The listed name must equal the lower-cased argument exactly, so a request for
			// "DATA.BIN" matches a listed "data.bin" but not a listed "Data.bin"; directories are
			// skipped.
			if (file.isFile() && file.getName().equals(name.toLowerCase()))
			{
				return file.getSize();
			}
		}
		return -1;
	}

	/**
	 * method connects to FTP server and logs in
	 * 
	 * @return boolean
	 */
	private boolean connectAndLogin()
	{
		_connectionTestWatcher = new ConnectionTestWatcher(_remoteHandler, this);
		_client = new FTPClient();
		// Commons Net then skips its check that data connections come from the same host as the
		// control connection.
		_client.setRemoteVerificationEnabled(false);
		// Both timeouts are in milliseconds: 15 seconds to connect and 8 seconds of data-socket
		// inactivity.
		_client.setConnectTimeout(15000);
		_client.setDataTimeout(8000);
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_CONNECTION_OPEN + _hostname, "img/messages", "connect_creating");
		try
		{
			_client.connect(_hostname, FTP.DEFAULT_PORT);
		}
		catch(IOException e)
		{
			// Thread.interrupted() also clears the current thread's interrupt flag, so a cancel is
			// seen only once here.
			if (!Thread.interrupted())	//don't show client error messages, if connection is refused by user
			{
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(e.getMessage());
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION);
			}
			return false;
		}
		finally
		{
			// Runs whether connect succeeded or threw, so the watcher is cancelled before any
			// later step.
			stopConnectionWatcherThread();
		}
		int reply = _client.getReplyCode();		//check reply for connection refused;
		// Only 2xx replies count as success; any other greeting code closes the connection and
		// aborts.
		if (!FTPReply.isPositiveCompletion(reply))
		{
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(TEXT_REMOTE_LOG_FTP_BAD_REPLY);
			disconnect();
			return false;
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_FTP_CONNECTION, "img/messages", "connect_established");
		// Passive mode must be set after connect and before data commands, because each new
		// FTPClient starts in active mode.
		_client.enterLocalPassiveMode();
		try
		{
			String user = IniFileHandler.readSettingAsString("Preferences", "ftp_user");
			String password = IniFileHandler.readSettingAsString("Preferences", "ftp_password");
			// An empty ftp_user or ftp_password setting falls back to the matching default
			// constant; the two are chosen independently.
			_client.login(user.equals("") ? FTP_USERNAME : user, password.equals("") ? FTP_PASSWORD : password);			//login to FTP server;
		}
		catch (IOException e)
		{
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_LOGIN);
			return false;
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(TEXT_REMOTE_LOG_INFO_FTP_LOGIN);
		try
		{
			if (!_client.changeWorkingDirectory(_dir))
			{
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CHANGE_DIR);
				disconnect();
				return false;
			}
		}
		catch (IOException e)
		{
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CHANGE_DIR);
			return false;
		}
		try
		{
			// Binary mode keeps the byte-for-byte copy in upload and download from having line
			// endings converted.
			if (!_client.setFileType(FTP.BINARY_FILE_TYPE))			//set transfer-mode;
			{
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_BINARY);
				disconnect();
				return false;
			}
		}
		catch (IOException e)
		{
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_BINARY);
			return false;
		}
		return true;
	}

	/**
	 * method stopts the connection test thread
	 */
	private void stopConnectionWatcherThread()
	{
		// Passing true allows the watcher to be interrupted if it is still running.
		_connectionTestWatcher.cancel(true);
	}

	/**
	 * connection close routine
	 */
	protected void disconnect()
	{
		// Because _client is nulled below, a second call does nothing and logs nothing.
		if (_client != null)	//verify, if Connection exists;
		{				
			try
			{
				_client.disconnect();		//disconnects from FTP;
			}
			catch (IOException ex)
			{
				_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_REMOTE_LOG_ERROR_FTP_CONNECTION_CLOSE);
			}
			// Logged even when the disconnect call threw, right after the error message.
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(TEXT_REMOTE_LOG_INFO_FTP_CONNECTION_CLOSE, "img/messages", "connect_no");
			_client = null;
		}
	}

	/**
	 * FTP upload routine
	 * 
	 * @param ftpConnectionHandler
	 */
	public void upload(FTPConnectionHandler ftpConnectionHandler)
	{
		// Unlike download, upload sets no success flag, so a failed connect is visible only
		// through the remote log.
		if (!connectAndLogin())
		{
			return;
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageWithSpecIcon(_hostname + ": " + _startText, "img/messages", "data_upload");
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try
		{
			// File.length() returns 0 for a missing file; the FileInputStream on the next line
			// then throws, which the catch block reports.
			int size = (int) new File(_filenameLocal).length();
			bis = new BufferedInputStream(new FileInputStream(_filenameLocal));
			// The remote file is written under _filenameDefault in the directory set by
			// connectAndLogin.
			bos = new BufferedOutputStream(_client.storeFileStream(_filenameDefault));
			ProgressMonitor pm = _remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor();
			pm.init(_hostname + ": " + _progressText, size, false);
			int i;
			// Same byte-per-tick progress as download, bounded by the local file length.
			while ((i = bis.read()) != -1)
			{
				pm.increaseValue();
				bos.write(i);
			}
		}
		catch (IOException e)
		{
			_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(_hostname + ": " + _errorText + ": " +e.getMessage());
			disconnect();
			return;
		}
		finally
		{
			if (bis != null) 		//verify bufferedInputStream exists;
			{
				try
				{
					bis.close();
				} 
				catch (IOException e) 	// no idea to print or handle exception
				{}
			}			
			if (bos != null) 		//verify bufferedOutputStream exists;
			{
				try
				{
					bos.close();
				} 
				catch (IOException e) 	//no idea to print or handle exception
				{}
			}
			_remoteHandler.getRoot().getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
		}
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageInfo(_hostname + ": " + _completeText);
		disconnect();
	}

	/**
	 * method starts the upload thread
	 */
	public void startUpload()
	{
		// Creates the thread object and keeps it so stopUploadDownloadThread can reach it; a new
		// object replaces any previous one.
		_uploadThread = new FTPUploadThread(this);
	}

	/**
	 * method starts the download thread
	 */
	public void startDownload() 
	{
		// Must run before download, whose first and last steps call setSuccessful on this object.
		_downloadThread = new FTPDownloadThread(this);
	}

	/**
	 * method stops the upload and download threads manually
	 */
	public void stopUploadDownloadThread()
	{
		// Only one thread is stopped: if an upload thread exists, any download thread is left
		// alone.
		if (_uploadThread != null)
		{
			_uploadThread.stop(true);
		}
		else if (_downloadThread != null)
		{			
			_downloadThread.stop(true);
		}
		// Logged on every call, even when neither thread object exists.
		_remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageAttention(TEXT_FTP_CONNECTION_OPEN_CANCEL);
	}
}

/*
 * Constants for coldstart gui config files, which use the tcl extension: the prefs panel title and
 * ini entry key, the FTP remote directory and default file name, and the dialog titles, progress
 * texts and remote-log messages for FTP upload and download.
 */
package de.calsatix.adminhd.file.mc.signallist;

/**
 * This is a constants interface for mc² gui coldstart config files.
 */
public interface SignalListTclConst
{
	//=== Description ===
	String FILE_EXTENSION = "tcl";
	String FILE_DESCRIPTION = "Coldstart gui config files";

	//=== prefs ===
	String TEXT_PREFS_PANEL_TITLE = "Coldstart gui config files";
	String INI_FILE_ENTRY_DIR = "ColdstartConfigFiles";

	//=== FileNameFilter ===
	String FILE_NAME = "coldstart gui config file";
	String FTP_REMOTE_DIR = "/usr/jack";
	/**
	 * Same value as FILENAME_DEFAULT_TCL in SignalListFileConst, so both name the same default
	 * file.
	 */
	String FTP_REMOTE_DEFAULT_FILENAME = "gui_config.tcl";

	//=== file save as dialog ===
	String TEXT_DIALOG_TITLE_FILE_GUI_SAVE_AS = "Save coldstart gui config file as ...";

	//=== ftp upload ===
	String TEXT_DIALOG_TITLE_FTP_UPLOAD = "Select coldstart gui config file file for FTP upload";
	String TEXT_PROGRESS_FTP_UPLOAD = "Uploading coldstart gui config file to remote host...";

	/**
	 * Four remote-log texts cover the upload's start, completion, error and cancel outcomes; the
	 * download block below mirrors them one for one.
	 */
	String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_START = "Uploading coldstart gui config file to remote host.";
	String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_COMPLETE = "Uploading coldstart gui config file to remote host complete.";
	String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_ERROR = "Error uploading coldstart gui config file to remote host!";
	String TEXT_REMOTE_LOG_ATTENTION_FTP_UPLOAD_CANCEL = "Upload of coldstart gui config file cancelled!";

	//=== ftp download ===
	String TEXT_DIALOG_TITLE_FTP_DOWNLOAD = "Save coldstart gui config file as ...";
	String TEXT_PROGRESS_FTP_DOWNLOAD = "Downloading coldstart gui config file from remote host...";

	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_START = "Downloading coldstart gui config file from remote host.";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_COMPLETE = "Downloading coldstart gui config file from remote host complete.";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_ERROR = "Error downloading coldstart gui config file from remote host!";
	String TEXT_REMOTE_LOG_ATTENTION_FTP_DOWNLOAD_CANCEL = "Download of coldstart gui config file cancelled!";
}

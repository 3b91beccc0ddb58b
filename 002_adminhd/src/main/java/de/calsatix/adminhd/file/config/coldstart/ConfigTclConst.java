/*
 * Holds the string constants of the coldstart config file export: the "tcl" extension, the default
 * name and filter text for the save dialog, the preferences key under which the start directory is
 * read, the remote FTP directory, and the status, progress and remote-log messages for writing,
 * uploading and downloading the file. Most messages are built by concatenating FILE_NAME_CONFIG,
 * so changing that one value changes the wording of all of them. TclFileHandler uses the
 * extension, default name, dialog texts, preferences key and the generate and write progress
 * texts.
 */
package de.calsatix.adminhd.file.config.coldstart;

/**
 * All fields are compile-time constant expressions, so the compiler copies their values into every
 * class that uses them, and those classes must be recompiled after a value changes here. Example:
 * FTP_REMOTE_DEFAULT_DIRECT_UPLOAD_FILENAME evaluates to "upload_" + "config.tcl", giving
 * "upload_config.tcl".
 */
public interface ConfigTclConst 
{
	//******************************************************************************
	// String constants.
	//******************************************************************************

	public final static String
		FILE_EXTENSION								=	"tcl",
		FILENAME_DEFAULT							=	"config.tcl",
		FILE_DESCRIPTION							=	"Coldstart config files",
		TEXT_PREFS_PANEL_TITLE						=	FILE_DESCRIPTION,
		INI_FILE_ENTRY_DIR							=	"ColdstartConfigFiles",
		FTP_REMOTE_DIR								=	"../usr/jack/", // Muss mit "/" enden!
		FILE_NAME_CONFIG							=	"coldstart config file",
		TEXT_DIALOG_TITLE_FILE_CONFIG_SAVE_AS		=	"Save " + FILE_NAME_CONFIG + " as ...",

		// Dateiverwaltung
		TEXT_STATUSBAR_ERROR_FILE_WRITE				=	"Error writing " + FILE_NAME_CONFIG + ": ",
		TEXT_PROGRESS_FILE_GENERATE					=   "Generating " + FILE_NAME_CONFIG + "...",
		TEXT_PROGRESS_FILE_FINISHING				=	"Finishing " + FILE_NAME_CONFIG + "...",
		TEXT_PROGRESS_FILE_WRITE					=	"Writing " + FILE_NAME_CONFIG + "...",

		// Dateiauswahldialog
		TEXT_DIALOG_TITLE_DIR_SELECTION				=	"Select " + FILE_NAME_CONFIG + " directory",

		// FTP-Upload
		FTP_REMOTE_DEFAULT_FILENAME					=	FILENAME_DEFAULT,
		FTP_REMOTE_DEFAULT_DIRECT_UPLOAD_FILENAME	=	"upload_" + FTP_REMOTE_DEFAULT_FILENAME,
		TEXT_PROGRESS_FTP_UPLOAD					=	"Uploading " + FILE_NAME_CONFIG + " to remote host...",
		TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_START		=	"Uploading " + FILE_NAME_CONFIG + " to remote host.",
		TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_COMPLETE	=	"Uploading " + FILE_NAME_CONFIG + " to remote host complete.",
		TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_ERROR		=	"Error uploading " + FILE_NAME_CONFIG + " to remote host!",
		TEXT_REMOTE_LOG_ATTENTION_FTP_UPLOAD_CANCEL	=	"Upload of " + FILE_NAME_CONFIG + " cancelled!",
		
		// FTP-Download
		TEXT_PROGRESS_FTP_DOWNLOAD					=	"Downloading " + FILE_NAME_CONFIG + " from remote host...",
		TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_START		=	"Downloading " + FILE_NAME_CONFIG + " from remote host.",
		TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_COMPLETE	=	"Downloading " + FILE_NAME_CONFIG + " from remote host complete.",
		TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_ERROR		=	"Error downloading " + FILE_NAME_CONFIG + " from remote host!",
		TEXT_REMOTE_LOG_ATTENTION_FTP_DOWNLOAD_CANCEL =	"Download of " + FILE_NAME_CONFIG + " cancelled!"
		
		;
}

/*
 * Collects naming, dialog, progress and remote-log texts for coldstart console config files, the
 * Tcl files written by ConsoleConfigTCLXporter. The descriptive texts are built from
 * FILE_NAME_CONSOLE, so they change together with it.
 */
package de.calsatix.adminhd.file.mc.controlpanelconfig;

public interface ConsoleConfigTclConst {
	String FILE_EXTENSION = "tcl";
	/**
	 * Resolves to "console_config.tcl"; start() offers it as the default name in the save dialog.
	 */
	String FILENAME_DEFAULT = "console_config" + '.' + FILE_EXTENSION;
	String FILE_DESCRIPTION = "Coldstart console config files";
	String TEXT_PREFS_PANEL_TITLE = FILE_DESCRIPTION;
	/**
	 * Key that start() reads from the "Preferences" section to choose the save dialog's starting
	 * directory.
	 */
	String INI_FILE_ENTRY_DIR = "ColdstartConfigFiles";
	String FTP_REMOTE_DIR = "../usr/jack/";
	String FILE_NAME_CONSOLE = "coldstart console config file";

	/**
	 * The remote default name is the same as the local default, console_config.tcl.
	 */
	String FTP_REMOTE_DEFAULT_FILENAME = FILENAME_DEFAULT;
	String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save " + FILE_NAME_CONSOLE + " as ...";
	String TEXT_PROGRESS_FTP_UPLOAD = "Uploading " + FILE_NAME_CONSOLE + " to remote host...";
	String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_START = "Uploading " + FILE_NAME_CONSOLE + " to remote host.";
	String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_COMPLETE = "Uploading " + FILE_NAME_CONSOLE + " to remote host " +
			"complete.";
	String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_ERROR = "Error uploading " + FILE_NAME_CONSOLE +
			" to remote host!";
	String TEXT_REMOTE_LOG_ATTENTION_FTP_UPLOAD_CANCEL = "Upload of " + FILE_NAME_CONSOLE + " cancelled!";
	String TEXT_PROGRESS_FTP_DOWNLOAD = "Downloading " + FILE_NAME_CONSOLE + " from remote host...";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_START = "Downloading " + FILE_NAME_CONSOLE +
			" from remote host.";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_COMPLETE = "Downloading " + FILE_NAME_CONSOLE +
			" from remote host complete.";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_ERROR = "Error downloading " + FILE_NAME_CONSOLE +
			" from remote host!";
	String TEXT_REMOTE_LOG_ATTENTION_FTP_DOWNLOAD_CANCEL = "Download of " + FILE_NAME_CONSOLE +
			" cancelled!";
}

/*
 * Holds shared text constants for core log message files: local file naming, dialog and progress
 * texts, a preferences key, and the remote directory and file name for FTP download with its log
 * messages. Most strings are built by concatenating FILE_SINGLE_NAME, so changing that one
 * constant changes every derived dialog, progress and log text.
 */
package de.calsatix.adminhd.file.logmessages;

public interface LogMessageConst {
	String FILE_EXTENSION = "txt";
	/**
	 * Resolves to "system_log_message.txt"; the extension comes from FILE_EXTENSION, so changing
	 * that constant also changes the default name.
	 */
	String FILENAME_DEFAULT = "system_log_message" + '.' + FILE_EXTENSION;
	String FILE_SINGLE_NAME = "core log message file";
	String FILE_DESCRIPTION = "Core log message files";
	String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing " + FILE_SINGLE_NAME + ": ";
	String TEXT_DIALOG_TITLE_FILE_SAVE = "Save " + FILE_SINGLE_NAME;
	String TEXT_DIALOG_TITLE_FILE_SAVE_AS = TEXT_DIALOG_TITLE_FILE_SAVE + " as ...";
	String TEXT_PROGRESS_FILE_WRITE = "Writing " + FILE_SINGLE_NAME + "...";
	String TEXT_PREFS_PANEL_TITLE = "Core log message files";
	String INI_FILE_ENTRY_DIR = "LogMessageFiles";
	String TEXT_DIALOG_TITLE_DIR_SELECTION = "Select " + FILE_SINGLE_NAME + " directory";
	String FTP_REMOTE_DIR = "../var/log/";
	String FTP_REMOTE_DEFAULT_FILENAME = "messages";
	String TEXT_DIALOG_TITLE_FTP_DOWNLOAD = "Save " + FILE_SINGLE_NAME + " as ...";
	String TEXT_PROGRESS_FTP_DOWNLOAD = "Downloading " + FILE_SINGLE_NAME + " from remote host...";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_START = "Downloading " + FILE_SINGLE_NAME + " from remote host.";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_COMPLETE = "Downloading " + FILE_SINGLE_NAME + " from remote host complete.";
	String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_ERROR = "Error downloading " + FILE_SINGLE_NAME + " from remote host!";
	String TEXT_REMOTE_LOG_ATTENTION_FTP_DOWNLOAD_CANCEL = "Download of " + FILE_SINGLE_NAME + " cancelled!";
}

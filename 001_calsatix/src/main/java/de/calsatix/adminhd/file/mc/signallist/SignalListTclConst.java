/*
 * Collects the names and user-facing texts for the coldstart gui config file: its tcl extension,
 * file-chooser description, preferences-panel title and ini entry key, the remote FTP directory
 * and default file name, and the dialog titles, progress texts and remote-log messages for upload
 * and download.
 */
package de.calsatix.adminhd.file.mc.signallist;

/**
 * This file contains all constants related to the file 'gui_config.tcl' in directory '/data/config'
 * on the mc2 system.
 */
public interface SignalListTclConst {

    public final static String FILE_EXTENSION = "tcl";
    public final static String FILE_DESCRIPTION = "Coldstart gui config files";
    
    public final static String TEXT_PREFS_PANEL_TITLE = "Coldstart gui config files";  

    public final static String INI_FILE_ENTRY_DIR = "ColdstartConfigFiles";
    
    /**
     * A display label only, not the remote file name; it is concatenated into each dialog,
     * progress and log text below, so changing it changes all of them at once.
     */
    public final static String FILE_NAME = "coldstart gui config file";
    public final static String FTP_REMOTE_DIR = "/data/config";
    public final static String FTP_REMOTE_DEFAULT_FILENAME = "gui_config.tcl";

    public final static String TEXT_DIALOG_TITLE_FILE_GUI_SAVE_AS = "Save "+FILE_NAME+" as ...";
    
    public final static String TEXT_DIALOG_TITLE_FTP_UPLOAD = "Select "+FILE_NAME+" file for FTP upload";
    public final static String TEXT_PROGRESS_FTP_UPLOAD =
                "Uploading "+FILE_NAME+" to remote host...";
    /**
     * The INFO and ATTENTION parts of these names group the messages; the texts themselves carry
     * no level marker.
     */
    public final static String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_START =
                "Uploading "+FILE_NAME+" to remote host.";
    public final static String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_COMPLETE =
                "Uploading "+FILE_NAME+" to remote host complete.";
    public final static String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_ERROR =
                "Error uploading "+FILE_NAME+" to remote host!";
    public final static String TEXT_REMOTE_LOG_ATTENTION_FTP_UPLOAD_CANCEL =
                "Upload of "+FILE_NAME+" cancelled!";
    
    /**
     * Produces the same string as TEXT_DIALOG_TITLE_FILE_GUI_SAVE_AS.
     */
    public final static String TEXT_DIALOG_TITLE_FTP_DOWNLOAD =
        "Save "+FILE_NAME+" as ...";
    public final static String TEXT_PROGRESS_FTP_DOWNLOAD =
        "Downloading "+FILE_NAME+" from remote host...";
    public final static String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_START =
        "Downloading "+FILE_NAME+" from remote host.";
    public final static String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_COMPLETE =
        "Downloading "+FILE_NAME+" from remote host complete.";
    public final static String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_ERROR =
        "Error downloading "+FILE_NAME+" from remote host!";
    public final static String TEXT_REMOTE_LOG_ATTENTION_FTP_DOWNLOAD_CANCEL =
        "Download of "+FILE_NAME+" cancelled!";
    
}

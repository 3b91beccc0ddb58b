package de.calsatix.adminhd.file.mc.signallist;

/**
 * This is a constants interface for mc² signal list config files.
 */
public interface SignalListFileConst
{
	//=== Description ===
	String FILE_DESCRIPTION = "signal list config file";
	String FILE_DESCRIPTION_PLURAL = "Signal list config files";

	//=== Filetype and filename for SLX files ===
	String TEXT_FILE_EXT_SLX = "mc" + '\u00B2' + " console series signal list config file";
	String FILE_EXTENSION_SLX = "slx";
	/**
	 * The default SLX filename is built from the extension constant, so changing the extension
	 * also changes the default name.
	 */
	String FILENAME_DEFAULT_SLX = "signallist." + FILE_EXTENSION_SLX;

	//=== File read exceptions ===
	String TEXT_PROGRESS_PARSE_CONFIG = "Parsing signal list config file";
	String TEXT_ERROR_FILE_OPEN = "Error opening signal list config file";
	/**
	 * Ends with a separator and blank so the parser's detail message can be appended directly.
	 */
	String TEXT_ERROR_PARSE = "Parse error while reading signal list config file: ";

	//=== Filetype and filename for TCL files ===
	String TEXT_FILE_EXT_TCL = "mc" + '\u00B2' + " console series signal list config file";
	String FILE_EXTENSION_TCL = "tcl";
	/**
	 * Matches the FTP default remote filename in the coldstart gui constants.
	 */
	String FILENAME_DEFAULT_TCL = "gui_config.tcl";

	//=== Various text ===
	String TEXT_SAVE_DIALOG_TITLE = "Save signal list config file as...";
	String TEXT_EXPORT_DIALOG_TITLE = "Export signal list config as...";
	String TEXT_OPEN_DIALOG_TITLE = "Open signal list config file...";
}

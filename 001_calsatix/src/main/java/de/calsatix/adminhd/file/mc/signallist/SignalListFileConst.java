/*
 * Holds the fixed texts for Signal-List-Editor config files: the singular and plural file
 * descriptions, the slx extension and default file name, and the progress, error and dialog-title
 * texts.
 */
package de.calsatix.adminhd.file.mc.signallist;

public interface SignalListFileConst {
	
	public final static String FILE_DESCRIPTION = "Signal-List-Editor config file";
	public final static String FILE_DESCRIPTION_PLURAL = "Signal-List-Editor config files";
	public final static String TEXT_FILE_EXT_SLX = "mc\u00b2 series Signal-List-Editor config file";
	public final static String FILE_EXTENSION_SLX = "slx";
	/**
	 * The suffix is written out as a literal, so changing FILE_EXTENSION_SLX does not change this
	 * default name.
	 */
	public final static String FILENAME_DEFAULT_SLX = "signallist.slx";
	public final static String TEXT_PROGRESS_PARSE_CONFIG = "Parsing Signal-List-Editor config file";
	public final static String TEXT_ERROR_FILE_OPEN = "Error opening Signal-List-Editor config file";
	/**
	 * Ends with ": ", so any text appended to it follows the colon.
	 */
	public final static String TEXT_ERROR_PARSE = "Parse error while reading Signal-List-Editor config file: ";
	public final static String TEXT_SAVE_DIALOG_TITLE = "Save Signal-List-Editor config file as...";
	public final static String TEXT_EXPORT_DIALOG_TITLE = "Export Signal-List-Editor config as...";
	public final static String TEXT_OPEN_DIALOG_TITLE = "Open Signal-List-Editor config file...";
}

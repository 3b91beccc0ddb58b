/*
 * Holds the strings of the connection list export: header texts for source and target HLSD, name
 * and label, the ";" column divider, the "csv" extension and the default name "connectionlist.csv"
 * built from it, the dialog filter text, and the dialog, progress and error messages.
 */
package de.calsatix.adminhd.file.connectionlist;

/**
 * Changing FILE_EXTENSION also changes FILENAME_DEFAULT, which is built from it.
 */
public interface ConnectionListFileConst
{
	//******************************************************************************
	// String constants.
	//******************************************************************************

	public final static String
		TEXT_SOURCE_HLSD            =   "Source HLSD",
		TEXT_SOURCE_NAME            =   "Source name",
		TEXT_SOURCE_LABEL           =   "Source label",
		TEXT_TARGET_HLSD            =   "Target HLSD",
		TEXT_TARGET_NAME            =   "Target name",
		TEXT_TARGET_LABEL           =   "Target label",

		COLUMN_DIVIDER				=	";",
		FILE_EXTENSION				=	"csv",
		FILENAME_DEFAULT			=	"connectionlist." + FILE_EXTENSION,
		FILE_DESCRIPTION			=	"Connection list files",
		
		// Dateiverwaltung
		TEXT_STATUSBAR_ERROR_FILE_WRITE		=	"Error writing connection list file: ",

		// Dateiauswahldialog
		TEXT_DIALOG_TITLE_FILE_SAVE			=	"Save connection list file",
		TEXT_DIALOG_TITLE_FILE_SAVE_AS		=	"Save connection list file as ...",

		// Fortschrittsanzeige
		TEXT_PROGRESS_FILE_WRITE	= "Writing connection list file...",
		TEXT_PROGRESS_GENERATE		= "Generating connection list file..."
		;
}

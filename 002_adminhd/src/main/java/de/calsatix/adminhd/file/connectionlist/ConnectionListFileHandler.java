/*
 * Exports the connection list of the connect panel as a CSV file. start() creates a
 * ConnectionListFileWriteThread, whose background run calls writeFile(). writeFile asks for a
 * target path and fetches the rows. It appends the csv extension when it is missing, then writes
 * each row as one line joined by CSVHandler, with non-Unix line endings, and advances the status
 * bar's progress monitor for each row. Write errors are shown in the status bar, and the monitor
 * is cleared afterwards.
 */
package de.calsatix.adminhd.file.connectionlist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.CSVHandler;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.io.IOException;
import java.util.ArrayList;

public final class ConnectionListFileHandler
{
	//==============================================================================
	// Objektvariablen.
	//==============================================================================

	//------------------------------------------------------------------------------
	// Referenz.
	//------------------------------------------------------------------------------

	private final MainPanel _mainPanel;

	//******************************************************************************
	// Methoden.
	//******************************************************************************

	public ConnectionListFileHandler(MainPanel mainPanel)
	{
		super();

		_mainPanel = mainPanel;
	}

	public void start()
	{
		new ConnectionListFileWriteThread(this);
	}

	/**
	 * Unlike the coldstart export, no preferences entry is read for the start directory and no
	 * signal checks run before the dialog.
	 */
	public void writeFile()
	{
		// Verbindungsliste exportieren lassen
		String filename = LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), "", ConnectionListFileConst.TEXT_DIALOG_TITLE_FILE_SAVE_AS, ConnectionListFileConst.FILENAME_DEFAULT, ConnectionListFileConst.FILE_EXTENSION, ConnectionListFileConst.FILE_DESCRIPTION);

		if (filename != null)
		{
			// Daten der Verbindungsliste holen
			ArrayList<String[]> data = generateData();

			// Endung hinzufügen, falls nicht vorhanden
			filename = LittleHelpers.qualifyFilename(filename, ConnectionListFileConst.FILE_EXTENSION);

			// Dateiausgabe vorbereiten
			TextFileHandler tfh = new TextFileHandler();
			CSVHandler csvh = new CSVHandler();
			ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();

			pm.init(ConnectionListFileConst.TEXT_PROGRESS_FILE_WRITE, data.size(), false);
			try
			{
				//	Datei erzeugen
				tfh.openFile4Write(filename);
				
				for(int i = 0; i < data.size(); i++)
				{
					pm.setValue(i);
					// Each row is an array of field strings, which CSVHandler combines into the
					// single line that gets written.
					String newData = csvh.combineFieldsToLine(data.get(i));					
					tfh.appendDataLine4NonUnix(newData);
				}

				// Datei schließen
				tfh.closeFile();
			}
			catch(IOException e)
			{
					_mainPanel.getStatusBarHandler().showMessageError(ConnectionListFileConst.TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + '.');
			}
			finally
			{
				pm.clear();
			}
		}
	}

	//------------------------------------------------------------------------------
	// Hilfmethoden.
	//------------------------------------------------------------------------------

	private ArrayList<String[]> generateData()
	{
		// Returns the panel's list directly; writeFile calls this only after the dialog has
		// closed, so the rows reflect the panel at that moment.
		return _mainPanel.getConnectPanel().getConnectionList();
	}
}

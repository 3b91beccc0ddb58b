/*
 * Exports the whole tree as a coldstart config file. start() hands the work to a
 * TclFileWriteThread, whose background run calls writeFile(). writeFile stops unless both
 * signal-handler checks pass, then shows a save dialog that opens in the directory read from the
 * ini file's Preferences section. It builds all lines through generate() and writes them with Unix
 * line endings. generate follows getNextNode from the root node until it returns null, feeding
 * each node's ID to one TclGenerator. Both phases report through the status bar's shared progress
 * monitor.
 */
package de.calsatix.adminhd.file.config.coldstart;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;

import java.io.IOException;
import java.util.ArrayList;

public final class TclFileHandler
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

	public TclFileHandler(MainPanel mainPanel)
	{
		super();
		
		_mainPanel = mainPanel;
	}

	public void writeFile()
	{
		// The second check runs only if the first passes; each check gets the error prefix and a
		// different boolean flag, whose meaning lies in the signal handler.
		if (!_mainPanel.getRoot().getHWHandler().getSignalHandler().isHLSDCheckOK(ConfigTclConst.TEXT_STATUSBAR_ERROR_FILE_WRITE, false))
			return;

		if (!_mainPanel.getRoot().getHWHandler().getSignalHandler().isMappingTableOK(ConfigTclConst.TEXT_STATUSBAR_ERROR_FILE_WRITE, true))
			return;

		// Benutzer den Speicherort der Datei wählen lassen
		String dir = IniFileHandler.readSettingAsString("Preferences", ConfigTclConst.INI_FILE_ENTRY_DIR);
		String filename = LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), dir, ConfigTclConst.TEXT_DIALOG_TITLE_FILE_CONFIG_SAVE_AS, ConfigTclConst.FILENAME_DEFAULT, ConfigTclConst.FILE_EXTENSION, ConfigTclConst.FILE_DESCRIPTION);

		// Without a filename nothing is generated or written.
		if (filename != null)
		{
			// Zeilen der Datei erzeugen
			ArrayList<String> data = generate();

			// Endung hinzufügen, falls nicht vorhanden
			filename = LittleHelpers.qualifyFilename(filename, ConfigTclConst.FILE_EXTENSION);

			// Dateiausgabe vorbereiten
			TextFileHandler tfh = new TextFileHandler();
			ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
			// generate() has just used the same monitor for the tree walk, so it is set up again
			// here with the number of lines as its maximum.
			pm.init(ConfigTclConst.TEXT_PROGRESS_FILE_WRITE, data.size(), false);
			try
			{
				// Datei erzeugen
				tfh.openFile4Write(filename);
				
				for (int i = 0; i < data.size(); i++)
				{
					pm.setValue(i);
					tfh.appendDataLine4Unix(data.get(i));
				}

				// Datei schließen
				tfh.closeFile();
			}
			catch(IOException e)
			{
				_mainPanel.getStatusBarHandler().showMessageError(ConfigTclConst.TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + '.');
			}
			finally
			{
				// Clears the monitor whether writing succeeded or threw.
				pm.clear();
			}
		}
	}

	public void start()
	{
		new TclFileWriteThread(this);
	}

	// Erzeugt die Zeilen für alle Knoten des Baums
	private ArrayList<String> generate()
	{
		TclGenerator tclGenerator = new TclGenerator(_mainPanel);
		int allIDsCount = _mainPanel.getTreeHandler().getAbsoluteNodeCount();
		ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();

		pm.init(ConfigTclConst.TEXT_PROGRESS_FILE_GENERATE, allIDsCount, false);

		// start at root node
		CustomTreeNode actualNode = _mainPanel.getTreeHandler().getRootNode();

		while(actualNode != null)
		{
			tclGenerator.makeTclLines(actualNode.getID());

			// N&auml;chste Gruppe
			actualNode = (CustomTreeNode)actualNode.getNextNode();

			pm.increaseValue();
		}

		// writeFile writes the lines in the order of this list.
		return tclGenerator.finishTclLines();
	}
}

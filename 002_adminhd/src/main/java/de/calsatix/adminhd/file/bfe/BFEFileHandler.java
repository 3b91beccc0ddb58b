/*
 * Builds the export as a list of text lines in memory and writes them only after an HLSD check and
 * a save dialog both pass. The lines are a header, one line per signal of configuration level 6
 * and four fixed generator lines, each with a name, the HLSD and its hex value. The status bar's
 * progress monitor is set up once for building and once more for writing, and is cleared when
 * writing ends. A failed check or a cancelled dialog ends the run without a file; write errors are
 * reported on the status bar.
 */
package de.calsatix.adminhd.file.bfe;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.MySwingWorker;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerSource;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.signal.CommonSignalHandler;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Exportiert die Signalliste der offenen Konfiguration als BFE-Controller-Datei (config.bfe,
 * CRLF), im alten oder im neuen Zeilenlayout. start() laesst Pruefung, Dialog, Erzeugen und
 * Schreiben im Hintergrund laufen.
 */
public final class BFEFileHandler
{
	//==============================================================================
	// Konstanten.
	//==============================================================================

	private static final String FILE_EXTENSION = "bfe";
	/**
	 * Offered as the file name in the save dialog.
	 */
	private static final String FILENAME_DEFAULT = "config." + FILE_EXTENSION;
	private static final String FILE_DESCRIPTION = "BFE controller files";
	private static final String TEXT_STATUSBAR_ERROR_FILE_WRITE = "Error writing BFE controller file: ";
	private static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS = "Save remote BFE controller file as ...";
	private static final String TEXT_PROGRESS_FILE_WRITE = "Writing BFE controller file...";
	private static final String TEXT_PROGRESS_GENERATE = "Generating BFE controller file...";

	/**
	 * These five names are joined with single spaces into the first line of the file.
	 */
	private static final String TEXT_HEADER_SIGNAL_NAME = "Signalname";
	private static final String TEXT_HEADER_HLSD_LEFT = "HLSD left";
	private static final String TEXT_HEADER_HLSD_RIGHT = "HLSD right";
	private static final String TEXT_HEADER_ADR_LEFT = "HEX Adr left";
	private static final String TEXT_HEADER_ADR_RIGHT = "HEX Adr right";

	//==============================================================================
	// Objektvariablen.
	//==============================================================================

	private final MainPanel _mainPanel;

	//******************************************************************************
	// Methoden.
	//******************************************************************************

	public BFEFileHandler(MainPanel mainPanel)
	{
		super();

		_mainPanel = mainPanel;
	}

	/**
	 * @param newFormat <code>true</code>: Eingaenge, Generatoren, Ausgaenge; sonst alle Signale
	 *                  in Konfigurationsreihenfolge, dann die Generatoren
	 */
	public void start(final boolean newFormat)
	{
		// The worker ends after one writeFile call; it returns null and keeps the empty done(), so
		// nothing runs on the event thread afterwards.
		new MySwingWorker()
		{
			@Override
			public Object doInBackground()
			{
				writeFile(newFormat);
				return null;
			}
		}.execute();
	}

	private void writeFile(boolean newFormat)
	{
		// Bei fehlerhaften HLSDs wird nichts geschrieben, die Pruefung meldet den Fehler selbst.
		if (!_mainPanel.getRoot().getHWHandler().getSignalHandler().isHLSDCheckOK(TEXT_STATUSBAR_ERROR_FILE_WRITE, true))
			return;

		String filename = LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), "", TEXT_DIALOG_TITLE_FILE_SAVE_AS, FILENAME_DEFAULT, FILE_EXTENSION, FILE_DESCRIPTION);

		// null: Dialog abgebrochen
		if (filename != null)
		{
			// Lines are built only after a file name was chosen, so a cancelled dialog costs no
			// generation.
			ArrayList<String> data = generate(newFormat);

			filename = LittleHelpers.qualifyFilename(filename, FILE_EXTENSION);

			TextFileHandler tfh = new TextFileHandler();
			ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
			// The monitor, already used by generate, is set up again with one step per line to
			// write.
			pm.init(TEXT_PROGRESS_FILE_WRITE, data.size(), false);
			// On an IOException the message goes to the status bar, and the finally block clears
			// the monitor in either case.
			try
			{
				tfh.openFile4Write(filename);

				for (int i = 0; i < data.size(); i++)
				{
					pm.setValue(i);
					// BFE-Dateien haben CRLF-Zeilenenden
					tfh.appendDataLine4NonUnix(data.get(i));
				}

				tfh.closeFile();
			}
			catch(IOException e)
			{
				_mainPanel.getStatusBarHandler().showMessageError(TEXT_STATUSBAR_ERROR_FILE_WRITE + e.getMessage() + '.');
			}
			finally
			{
				pm.clear();
			}
		}
	}

	// Erzeugt die Kopfzeile, eine Zeile je Signal und die vier Generatorzeilen
	private ArrayList<String> generate(boolean newFormat)
	{
		CommonSignalHandler signalHandler = _mainPanel.getRoot().getHWHandler().getSignalHandler();
		// The IDs of level 6 are the exported signals, and their order is the order of the signal
		// lines.
		ID[] signalIDs = _mainPanel.getRoot().getConfigFileHandler().getConfigHandler().getLevelIDs(6);
		ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
		ArrayList<String> lines = new ArrayList<String>();

		lines.add(TEXT_HEADER_SIGNAL_NAME + " " + TEXT_HEADER_HLSD_LEFT + " " + TEXT_HEADER_HLSD_RIGHT + " "
				+ TEXT_HEADER_ADR_LEFT + " " + TEXT_HEADER_ADR_RIGHT);

		if (newFormat)
		{
			// Neues Layout: Eingaenge, dann Generatoren, dann Ausgaenge (zwei Durchlaeufe)
			pm.init(TEXT_PROGRESS_GENERATE, signalIDs.length * 2, false);
			// Two passes over the same IDs, hence twice the length as progress total; a signal
			// that is neither in nor out is left out here, though the old layout writes it.
			for (ID signalID : signalIDs)
			{
				pm.increaseValue();
				if (signalHandler.isIn(signalID))
					addEntry(lines, signalHandler.readDefaultName(signalID), signalHandler.readHLSD(signalID));
			}

			addGenerators(lines);

			for (ID signalID : signalIDs)
			{
				pm.increaseValue();
				if (signalHandler.isOut(signalID))
					addEntry(lines, signalHandler.readDefaultName(signalID), signalHandler.readHLSD(signalID));
			}
		}
		else
		{
			// Old layout: one pass over all IDs, then the generators; three signals give one
			// header, three signal lines and four generator lines, eight in all.
			pm.init(TEXT_PROGRESS_GENERATE, signalIDs.length, false);
			for (ID signalID : signalIDs)
			{
				pm.increaseValue();
				addEntry(lines, signalHandler.readDefaultName(signalID), signalHandler.readHLSD(signalID));
			}

			addGenerators(lines);
		}

		return lines;
	}

	private void addGenerators(ArrayList<String> lines)
	{
		// fillUpString brings each generator name to a width of 8 with spaces; WhtNoise and
		// PnkNoise already have eight characters.
		addEntry(lines, LittleHelpers.fillUpString("Sine1", 8, ' '), TreeHandlerSource.HLSD_GEN_SINE1);
		addEntry(lines, LittleHelpers.fillUpString("Sine2", 8, ' '), TreeHandlerSource.HLSD_GEN_SINE2);
		addEntry(lines, LittleHelpers.fillUpString("WhtNoise", 8, ' '), TreeHandlerSource.HLSD_GEN_NOISE_WHT);
		addEntry(lines, LittleHelpers.fillUpString("PnkNoise", 8, ' '), TreeHandlerSource.HLSD_GEN_NOISE_PNK);
	}

	// Zeile: Name, HLSD und die HLSD als Hex-Adresse (z.B. 0x10010203), mit zwei Leerzeichen am Ende
	private void addEntry(ArrayList<String> lines, String signalName, String signalHLSD)
	{
		// toHexString gives lowercase digits without leading zeros, so 255 becomes 0xff, and a
		// negative int shows as eight digits in two's complement.
		String hlsdHex = "0x" + Integer.toHexString(HLSDHandler.convertHLSDStr2Int(signalHLSD));
		lines.add(signalName + " " + signalHLSD + "  " + hlsdHex + "  ");
	}
}

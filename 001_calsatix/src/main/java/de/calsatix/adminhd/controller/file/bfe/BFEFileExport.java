/*
 * Exports a BFE controller text file when one of two menu items is chosen. actionPerformed records
 * which line layout was picked and queues writeFile on the Swing event thread. writeFile stops
 * unless the HLSD check passes, asks for a save path, has BFEGenerator build the lines, and writes
 * each line with non-Unix line endings while advancing a progress bar. The chosen layout is kept
 * in _newFormat between start and generateData. init must have run first, because writeFile uses
 * the checker controller that init fetches.
 */
package de.calsatix.adminhd.controller.file.bfe;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.checker.ConfigCheckerDisplayController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class BFEFileExport
	extends ControllerBase
	implements ActionListener {

	// * Constants *

	private static final String FILE_EXTENSION = "bfe";
	/**
	 * Default file name offered in the save dialog: "config." plus the extension, i.e.
	 * "config.bfe".
	 */
	public static final String FILENAME_DEFAULT = "config." + FILE_EXTENSION;
	private static final String FILE_DESCRIPTION = "BFE controller files";
	private static final String TEXT_STATUSBAR_ERROR_FILE_WRITE =
		"Error writing BFE controller file: ";
	private static String TEXT_DIALOG_TITLE_FILE_SAVE =
			"Save BFE controller file";
	private static final String TEXT_DIALOG_TITLE_FILE_SAVE_AS =
		"Save remote BFE controller file as ...";
	private static final String TEXT_PROGRESS_FILE_WRITE =
		"Writing BFE controller file...";
	public static final String TEXT_PROGRESS_GENERATE =
		"Generating BFE controller file...";

	// * Variables *

	private ConfigCheckerDisplayController _configCheckerDisplayController;

	private final Messenger _messenger;
	private final BarHandlerBase _menuBarHandler;

	/**
	 * Set by start and read later by generateData when the queued write runs; true selects
	 * createLinesNew, false selects createLines.
	 */
	private boolean _newFormat;

	// * Constructors *

	public BFEFileExport(
		HashMap<SuperController.ID, ControllerBase> controllerList,
		SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {

		super(controllerList, superModel, mainFrame, mainPanel);

		_messenger = _mainPanel.getMessenger();
		_menuBarHandler = _mainFrame.getMenuBarHandler();
	}

	// * Methods *

	/** Initialize relevant controller elements */
	@Override
	public void init() {
		// Fetched from the shared controller map and cast; writeFile calls it without a null
		// check, so init must run before any menu action arrives.
		_configCheckerDisplayController =
			(ConfigCheckerDisplayController) _controllerList
				.get(SuperController.ID.CONFIG_CHECKER_DISPLAY);
	}

	/** Make the bindings with GUI elements and other controllers */
	@Override
	public void makeBindings() {
		// These labels are the same strings actionPerformed compares against, so a label changed
		// here must also be changed there.
		_menuBarHandler.findItem("BFE controller (config.bfe)")
			.addActionListener(this);
		_menuBarHandler.findItem("BFE controller new format (config.bfe)")
			.addActionListener(this);
	}

	// ** Action listeners **

	/** Handle action events */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands matching neither label fall through both branches and do nothing.
		if (e.getActionCommand()
			.equals("BFE controller (config.bfe)")) {
			start(false);
		}else if (e.getActionCommand()
		.equals("BFE controller new format (config.bfe)")) {
			start(true);
		}
	}

	private void start(boolean newFormat) {
		_newFormat = newFormat;
		// invokeLater runs the export after the current event has been handled, still on the event
		// dispatch thread.
		SwingUtilities.invokeLater(this::writeFile);
	}

	private void writeFile() {
		// Test for Errors in HLSD-Assignments
		if (!_configCheckerDisplayController
			.isHLSDCheckOK(TEXT_STATUSBAR_ERROR_FILE_WRITE)) { return; }

		// The dialog starts with an empty directory string; a null result means it was cancelled,
		// and nothing is written.
		final String filename = _messenger.showSaveDialog("",
			TEXT_DIALOG_TITLE_FILE_SAVE_AS, FILENAME_DEFAULT, FILE_EXTENSION,
			FILE_DESCRIPTION);
		if (filename != null) {
			_mainFrame.startWaitCursor(null);

			// The lines are generated before the file is opened, so the generator's progress bar
			// is replaced by the write progress bar set up below.
			String[] data = generateData();
			final String pathToFile =
				LittleHelpers.qualifyFilename(filename, FILE_EXTENSION);

			TextFileHandler tfh = new TextFileHandler();
			_messenger.initProgressBar(TEXT_PROGRESS_FILE_WRITE, data.length);
			try {
				tfh.openFile4Write(pathToFile);
				for (String aData : data) {
					_messenger.increaseProgressBarValue();
					tfh.appendDataLine4NonUnix(aData);
				}
				tfh.closeFile();

			} catch (IOException e) {
				_messenger.showStatusMessageError(
					TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + ".");
			} finally {
				// Runs on both success and IOException, so the progress bar and wait cursor are
				// always reset after a write attempt.
				_messenger.clearProgressBar();
				_mainFrame.stopWaitCursor();
			}
		}
	}

	/**
	 * A new generator is built for each export, so the signal IDs are read from the model again
	 * each time.
	 */
	private String[] generateData() {
		final BFEGenerator bg = new BFEGenerator(_superModel, _messenger);
		if (_newFormat) {
			return bg.createLinesNew();
		}
		return bg.createLines();
	}

}

/*
 * Exports the core cold-start configuration as a Tcl text file when one menu item is chosen. The
 * action queues writeFile on the Swing event thread. writeFile runs the HLSD and mapping-table
 * checks, and the Ravenna check outside god mode, then asks for a save path that starts at the
 * directory stored in the ini preferences. TclGenerator is fed every ID, and the finished lines
 * are written with Unix line endings. A generation failure opens a copyable dialog with the stack
 * trace; a write failure is reported on the status bar.
 */
package de.calsatix.adminhd.controller.file.coldstart;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.checker.ConfigCheckerDisplayController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class ConfigFileExport
	extends ControllerBase
	implements ActionListener {

	// * Constants *

	public static final String FILE_EXTENSION = "tcl";
	/**
	 * Default name "config.tcl", reused as the default remote file name below.
	 */
	public static final String FILENAME_DEFAULT = "config." + FILE_EXTENSION;
	public static final String FILE_DESCRIPTION = "Coldstart config files";
	
	public static final String TEXT_PREFS_PANEL_TITLE =
			FILE_DESCRIPTION;
	/**
	 * Key under the "Preferences" section of the ini file; its value is the starting directory of
	 * the save dialog.
	 */
	public static final String INI_FILE_ENTRY_DIR = "ColdstartConfigFiles";
	
	public static final String FTP_REMOTE_DIR = "/data/config";

	private static final String FILE_NAME_CONFIG = "coldstart config file";
	private static final String TEXT_DIALOG_TITLE_FILE_CONFIG_SAVE_AS =
		"Save " + FILE_NAME_CONFIG + " as ...";
	private static final String TEXT_STATUSBAR_ERROR_FILE_WRITE =
		"Error writing " + FILE_NAME_CONFIG + ": ";
	private static final String TEXT_PROGRESS_FILE_GENERATE =
		"Generating " + FILE_NAME_CONFIG + "...";
	public static final String TEXT_PROGRESS_FILE_FINISHING =
			"Finishing " + FILE_NAME_CONFIG + "...";
	private static final String TEXT_PROGRESS_FILE_WRITE =
		"Writing " + FILE_NAME_CONFIG + "...";
	public static final String TEXT_DIALOG_TITLE_DIR_SELECTION =
			"Select " + FILE_NAME_CONFIG  +" directory";

	
	// Constants for Ftp-Handling
	public static final String FTP_REMOTE_DEFAULT_FILENAME = FILENAME_DEFAULT;
	
	@SuppressWarnings("unused")
	private static final String FTP_REMOTE_DEFAULT_DIRECT_UPLOAD_FILENAME = 
			"upload_" + FTP_REMOTE_DEFAULT_FILENAME;

	public static final String TEXT_PROGRESS_FTP_UPLOAD =
			"Uploading " + FILE_NAME_CONFIG + " to remote host...";
	public static final String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_START =
			"Uploading " + FILE_NAME_CONFIG + " to remote host.";
	public static final String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_COMPLETE =
			"Uploading " + FILE_NAME_CONFIG + " to remote host complete.";
	public static final String TEXT_REMOTE_LOG_INFO_FTP_UPLOAD_ERROR =
			"Error uploading " + FILE_NAME_CONFIG + " to remote host!";
	private static final String TEXT_REMOTE_LOG_ATTENTION_FTP_UPLOAD_CANCEL =
			"Upload of " + FILE_NAME_CONFIG + " cancelled!";

	public static final String TEXT_PROGRESS_FTP_DOWNLOAD =
			"Downloading " + FILE_NAME_CONFIG + " from remote host...";
	public static final String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_START =
			"Downloading " + FILE_NAME_CONFIG + " from remote host.";
	public static final String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_COMPLETE =
			"Downloading " + FILE_NAME_CONFIG + " from remote host complete.";
	public static final String TEXT_REMOTE_LOG_INFO_FTP_DOWNLOAD_ERROR =
			"Error downloading " + FILE_NAME_CONFIG + " from remote host!";
	private static final String TEXT_REMOTE_LOG_ATTENTION_FTP_DOWNLOAD_CANCEL =
			"Download of " + FILE_NAME_CONFIG + " cancelled!";

	// * Variables *

	private ConfigCheckerDisplayController _configCheckerDisplayController;

	private final Messenger _messenger;
	private final BarHandlerBase _menuBarHandler;

	// * Constructors *

	public ConfigFileExport(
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
		// Fetched from the shared controller map; writeFile uses it unchecked, so init must run
		// before the menu item is used.
		_configCheckerDisplayController =
			(ConfigCheckerDisplayController) _controllerList
				.get(SuperController.ID.CONFIG_CHECKER_DISPLAY);
	}

	/** Make the bindings with GUI elements and other controllers */
	@Override
	public void makeBindings() {
		// Only this one item is bound here, which is why actionPerformed does not inspect the
		// action command.
		_menuBarHandler.findItem("Core cold start config (config.tcl)")
			.addActionListener(this);
	}

	// ** Action listeners **

	/** Handle action events */
	@Override
	public void actionPerformed(ActionEvent e) {
			// Any action event from a bound source starts the export, whatever its command.
			start();
	}

	private void start() {
		// Defers the export until after the current event, on the event dispatch thread.
		SwingUtilities.invokeLater(this::writeFile);
	}

	/**
	 * The checks run in order and the first failing one ends the export; each receives the
	 * status-bar prefix to use for its error.
	 */
	private void writeFile() {
		// Test for Errors in HLSD-Assignments
		if (!_configCheckerDisplayController
				.isHLSDCheckOK(TEXT_STATUSBAR_ERROR_FILE_WRITE)) {
			return; 
		}
		
		// Test for Errors in Mapping-Table
		if (!_configCheckerDisplayController
				.isMappingTableOK(TEXT_STATUSBAR_ERROR_FILE_WRITE)) {
			return; 
		}

		// Test for Errors in Ravenna-Settings
		if (!Root.isInGodMode()) {
			// Only if not in Godmode
			if (!_configCheckerDisplayController
					.isRavennaConfigOK(TEXT_STATUSBAR_ERROR_FILE_WRITE)) {
				return; 
			}
		}
		
		// The stored directory is passed as-is as the dialog's starting directory.
		final String dir = IniFileHandler.readSettingAsString("Preferences",
				INI_FILE_ENTRY_DIR);
		
		final String filename = _messenger.showSaveDialog(dir,
			TEXT_DIALOG_TITLE_FILE_CONFIG_SAVE_AS, FILENAME_DEFAULT, FILE_EXTENSION,
			FILE_DESCRIPTION);

		// A null file name means the dialog was cancelled, and nothing is generated or written.
		if (filename != null) {
			_mainFrame.startWaitCursor(null);

			// Stays null only when generate throws, and that path returns before data is used.
			ArrayList<String> data = null;
			try {
				data = generate();
			} catch (IOException e) {
				// This catch lies outside the later try/finally, so the progress bar and cursor
				// have to be reset here by hand.
				_messenger.clearProgressBar();
				_mainFrame.stopWaitCursor();
				// The message is the exception text, a blank line, "Stacktrace:", and then one
				// stack frame per line, so the user can copy it whole.
				String message = e.getMessage() + "\n\n" + "Stacktrace:" + "\n";
				StackTraceElement[] trace = e.getStackTrace();
				for (StackTraceElement elt: trace) {
					message += elt + "\n";
				}
				final String header =
						"There was an error when trying to generate this "
						+ FILE_NAME_CONFIG + ".\n"
								+ "Please contact service,"
								+ " copying this error message:";
				_messenger.showCopiableErrorDialog(header, message);
				return;
			}

			final String pathToFile =
				LittleHelpers.qualifyFilename(filename, FILE_EXTENSION);

			TextFileHandler tfh = new TextFileHandler();
			// Replaces the generation progress bar with one that counts the lines being written.
			_messenger.initProgressBar(TEXT_PROGRESS_FILE_WRITE, data.size());
			try {
				tfh.openFile4Write(pathToFile);
				for (String aData : data) {
					_messenger.increaseProgressBarValue();
					// Unix line endings, whereas the BFE export writes with
					// appendDataLine4NonUnix.
					tfh.appendDataLine4Unix(aData);
				}
				tfh.closeFile();

			} catch (IOException e) {
				_messenger.showStatusMessageError(
					TEXT_STATUSBAR_ERROR_FILE_WRITE + ": " + e.getMessage() + ".");
			} finally {
				// Runs on both success and write failure, so the UI never stays in its busy state
				// after a write attempt.
				_messenger.clearProgressBar();
				_mainFrame.stopWaitCursor();
			}
		}
	}

	/**
	 * Lines are only returned by finishTclLines, so the generator must collect its output across
	 * all makeTclLines calls, and finishTclLines must come last.
	 */
	private ArrayList<String> generate()
			throws IOException {
		final TclGenerator tclGenerator = new TclGenerator(_superModel,
				_messenger);

		final ID[] allIDs = _superModel.getConfigData().getAllIDs();

		_messenger.initProgressBar(TEXT_PROGRESS_FILE_GENERATE, allIDs.length);
		for (ID id: allIDs) {
			try {
				tclGenerator.makeTclLines(id);
			} catch (IOException e) {
				// Rethrows with the failing ID in readable form, e.g. "<message> for
				// Local-Hardware-ID <id text>!"; only the message is kept, not the original
				// exception as cause.
				throw new IOException(e.getMessage() +
					" for Local-Hardware-ID " + IDHandler.convertID2Text(id)
						+ "!");
			}
			// The bar advances only after an ID succeeds; on failure writeFile's catch clears it.
			_messenger.increaseProgressBarValue();
		}

		return tclGenerator.finishTclLines();
	}

}

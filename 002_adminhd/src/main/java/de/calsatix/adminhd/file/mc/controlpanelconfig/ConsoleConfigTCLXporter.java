/*
 * Writes the console slot layout of the console config frame into a Tcl script of set commands.
 * start() asks for a target file, with the dialog opening in a directory read from the INI
 * preferences, and passes the name to ConsoleConfigTCLXPortThread, which calls export() in the
 * background. export() writes a comment header with the application name, date and time.
 * writeConfig() then emits four blocks: FADER_PANEL_POS, MAIN_PANEL_POS, GUI_SCREEN and
 * CHANNELDISPLAY_SCREEN. Each line comes from a string template with its placeholder words filled
 * in. Every block walks the same six console slots in order, and the isAssigned, isVisible and
 * hasGuiPage flags decide which lines appear and how indices are counted.
 */
package de.calsatix.adminhd.file.mc.controlpanelconfig;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.graphic.console.ConsoleFrame;
import de.calsatix.adminhd.gui.frame.internal.graphic.console.ConsoleSlot;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ConsoleConfigTCLXporter {

	private static final String TEXT_HEADER_TCL = "# console_config" + '.' +
			ConsoleConfigTclConst.FILE_EXTENSION + " file";
	private static final String TEXT_HEADER_DATE = "# " + "Date: ";
	private static final String TEXT_HEADER_TIME = "# " + "Time: ";
	private static final String WS_DOUBLETAB = "\t" + "\t";
	/**
	 * A trailing backslash continues a Tcl command onto the next line, so every entry inside a set
	 * block ends with it.
	 */
	private static final String SC_BACKSLASH = " \\";
	
	private static final String REG_EXP_CONSOLE_INDEX = "CONSOLE_INDEX";
	private static final String REG_EXP_CONSOLE_PORT_INDEX = "CONSOLE_PORT";
	private static final String REG_EXP_CONSOLE_POSITION_INDEX = "CONSOLE_POSITION";
	private static final String REG_EXP_MAIN_PANEL_POSITION = "MAIN_PANEL_POSITION";
	private static final String REG_EXP_VGA_INDEX = "VGA_INDEX";
	private static final String REG_EXP_GUI_PAGE = "GUI_PAGE";
	/**
	 * Expands to "{ CONSOLE_INDEX CONSOLE_PORT CONSOLE_POSITION }". replaceAll fills the three
	 * words with numbers, which works because they contain no regex metacharacters and none occurs
	 * inside another.
	 */
	private static final String TEMPLATE_PANEL_INDEX = "{" + " " + REG_EXP_CONSOLE_INDEX +
			" " + REG_EXP_CONSOLE_PORT_INDEX + " " +
			REG_EXP_CONSOLE_POSITION_INDEX + " " + "}";

	private static final String TEMPLATE_SET_FADER_PANEL_POS = "set FADER_PANEL_POS {";
	
	private static final String TEMPLATE_SET_MAIN_PANEL_POS = "set MAIN_PANEL_POS { " +
			REG_EXP_MAIN_PANEL_POSITION + " }" + SC_BACKSLASH;

	private static final String TEMPLATE_SET_GUI_SCREEN = "set GUI_SCREEN { {0 \":0.0\"}" + SC_BACKSLASH;
	private static final String TEMPLATE_SET_GUI_SCREEN_EXTRA = "{" + " " +
			REG_EXP_CONSOLE_INDEX + " \":0." + REG_EXP_VGA_INDEX + "\" " + REG_EXP_GUI_PAGE +
			"}" + SC_BACKSLASH;
	private static final String TEMPLATE_SET_CHANNEL_DISPLAY_SCREEN = "set CHANNELDISPLAY_SCREEN {";
	private static final String TEMPLATE_CHANNEL_DISPLAY_INDEX = "{" + " " +
			REG_EXP_CONSOLE_INDEX + " \":0." + REG_EXP_VGA_INDEX + "\"}" + SC_BACKSLASH;
	
	/**
	 * Closes each block opened by one of the set templates, indented by two tabs.
	 */
	private static final String TEMPLATE_SET_END = WS_DOUBLETAB + '}';
	
	private static final String TEXT_ERROR_IO_EXCEPTION = "I/O error while writing console config file!";
	private static final String TEXT_PROGRESS_EXPORT_CONFIG = "Exporting data to console config file...";

	/**
	 * Fixed port number written for the main panel in MAIN_PANEL_POS, regardless of slot
	 * visibility.
	 */
	private static final int INDEX_USB_PORT_MAIN_PANEL = 6;
	
	private final MainPanel _mainPanel;
	
	
	public ConsoleConfigTCLXporter(MainPanel mainPanel) {
		_mainPanel = mainPanel;
	}
	
	
	public void export(String filename) {
		ConsoleFrame consoleFrame = _mainPanel.getInternalFrameHandler().getConsoleConfigFrame();
		TextFileHandler tfh = new TextFileHandler();
		StatusBarHandler _statusBar = _mainPanel.getStatusBarHandler();
		try {
			// Opens the target for writing; every following line goes through this same handler
			// until closeFile runs after writeConfig.
			tfh.openFile4Write(filename);
			// write tcl-header
			tfh.appendDataLine4Unix(TEXT_HEADER_TCL);
			// print application and version
			tfh.appendDataLine4Unix("# Generated using " +
					_mainPanel.getRoot().getApplicationName() + " " + "4.16");
			// get date and time
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat();
			format.applyPattern("d.MM.y");
			// Each value gets a leading space, and the header constants already end with a space,
			// so the written lines carry two spaces after the colon.
			String date = " " + format.format(cal.getTime());
			format.applyPattern("H:mm");
			String time = " " + format.format(cal.getTime());
			// write creation date + time
			date = TEXT_HEADER_DATE + date;
			time = TEXT_HEADER_TIME + time;
			tfh.appendDataLine4Unix(date);
			tfh.appendDataLine4Unix(time);
			tfh.appendDataLine4Unix("");
			
			// write config
			writeConfig(consoleFrame, tfh);
			
			// close file
			tfh.closeFile();
		}
		catch (IOException e) {
			// Any IOException from opening, writing or closing ends the export at that point and
			// is shown only as a status-bar error.
			_statusBar.showMessageError(TEXT_ERROR_IO_EXCEPTION);
		}
	}
	
	private void writeConfig(ConsoleFrame consoleFrame, TextFileHandler tfh) throws IOException {
		//progress monitor
		final int progressLengt = 18;
		ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
		// The 18 steps match the three passes below, each advancing the monitor once for each of
		// the six slots.
		pm.init(TEXT_PROGRESS_EXPORT_CONFIG, progressLengt, false);
		
		int xmlIndex = 0; //ids unique within FADER_PANEL_POS but not within CHANNELDISPLAY, GUI_SCREEN and consoles;
		//starts with console 0 and is reused by CHANNELDISPLAY, GUI_SCREEN and consoles
		int xmlPort = 0;
		int xmlPosition = 0;
		int numberOfActivePanels = 0;
		int indexOfMainPanel = 0;
		// six console slots; the main panel sits before slot 3
		for (int i = 0; i < 6; i++) {
			// indexOfMainPanel becomes the number of assigned slots among slots 0 to 2. For
			// example, assigned flags T,T,F,T,T,F give 2, and that is the position kept free for
			// the main panel.
			if (i == 3) indexOfMainPanel = numberOfActivePanels;
			if(consoleFrame.getConsoleSlots()[i].isAssigned()) numberOfActivePanels++;
		}
		
		//write FADER_PANEL_POS
		tfh.appendDataLine4Unix(TEMPLATE_SET_FADER_PANEL_POS);
		for (int i = 0; i < 6; i++) {
			pm.increaseValue();
			ConsoleSlot consoleSlot = consoleFrame.getConsoleSlots()[i];
			if (!consoleSlot.isAssigned()) ;
			else {
				// Skips the reserved main-panel position once. With the flags above, slots 0 and 1
				// get positions 0 and 1, slot 3 hits 2 and moves to 3, and slot 4 gets 4, while
				// console indices run 0 to 3.
				if (xmlPosition == indexOfMainPanel) xmlPosition++;
				String slotEntry = TEMPLATE_PANEL_INDEX;
				slotEntry = slotEntry.replaceAll(REG_EXP_CONSOLE_INDEX, Integer.toString(xmlIndex));
				slotEntry = slotEntry.replaceAll(REG_EXP_CONSOLE_PORT_INDEX, Integer.toString(xmlPort));
				slotEntry = slotEntry.replaceAll(REG_EXP_CONSOLE_POSITION_INDEX,
						Integer.toString(xmlPosition));
				slotEntry = WS_DOUBLETAB + slotEntry + SC_BACKSLASH;
				xmlIndex++;
				xmlPosition++;
				tfh.appendDataLine4Unix(slotEntry);
			}
			// The port advances for every visible slot, assigned or not, and only after that
			// slot's own line. A slot's port is therefore the count of visible slots before it.
			if (consoleSlot.isVisible()) xmlPort++;
		}
		tfh.appendDataLine4Unix(TEMPLATE_SET_END);
		tfh.appendDataLine4Unix("");
		//write MAIN_PANEL_POS *********************************************
		String mainEntry = TEMPLATE_PANEL_INDEX;
		mainEntry = mainEntry.replaceAll(REG_EXP_CONSOLE_INDEX, Integer.toString(0));
		mainEntry = mainEntry.replaceAll(REG_EXP_CONSOLE_PORT_INDEX, Integer.toString(
				INDEX_USB_PORT_MAIN_PANEL));
		mainEntry = mainEntry.replaceAll(REG_EXP_CONSOLE_POSITION_INDEX, Integer.toString(
				indexOfMainPanel));
		// The filled panel entry replaces the placeholder, giving for example "set MAIN_PANEL_POS
		// { { 0 6 2 } } \" when the main-panel position is 2.
		mainEntry = TEMPLATE_SET_MAIN_PANEL_POS.replaceAll(REG_EXP_MAIN_PANEL_POSITION, mainEntry);
		tfh.appendDataLine4Unix(mainEntry);
		tfh.appendDataLine4Unix("");
		//write GUI_SCREEN
		tfh.appendDataLine4Unix(TEMPLATE_SET_GUI_SCREEN);
		// here xmlIndex is reused from beginning:
		// 0 is used for the MAIN PANEL and have to be skipped
		xmlIndex = 1;
		for (int i = 0; i < 6; i++) {
			pm.increaseValue();
			ConsoleSlot consoleSlot = consoleFrame.getConsoleSlots()[i];
			// Only assigned slots that have a GUI page get a line here; the console index and the
			// display number are the same value, counting from 1.
			if (!consoleSlot.isAssigned() || !consoleSlot.hasGuiPage()) ;
			else {
				//only if console has a GUI page selected
				String entry = TEMPLATE_SET_GUI_SCREEN_EXTRA;
				entry = entry.replaceAll(REG_EXP_CONSOLE_INDEX, Integer.toString(xmlIndex));
				entry = entry.replaceAll(REG_EXP_VGA_INDEX, Integer.toString(xmlIndex));
				// The page text is passed to replaceAll as the replacement, so any '$' or '\' in
				// it is interpreted by the regex engine rather than copied.
				entry = entry.replaceAll(REG_EXP_GUI_PAGE, consoleSlot.getGuiPage());
				entry = WS_DOUBLETAB + entry;
				tfh.appendDataLine4Unix(entry);
				xmlIndex++;
			}
		}
		tfh.appendDataLine4Unix(TEMPLATE_SET_END);
		tfh.appendDataLine4Unix("");
		//write CHANNELDISPLAY_SCREEN
		tfh.appendDataLine4Unix(TEMPLATE_SET_CHANNEL_DISPLAY_SCREEN);
		//here xmlIndex is reused from beginning again
		xmlIndex = 0;
		for (int i = 0; i < 6; i++) {
			pm.increaseValue();
			ConsoleSlot consoleSlot = consoleFrame.getConsoleSlots()[i];
			// This is the complementary selection, assigned slots without a GUI page, so each
			// assigned slot appears in exactly one of GUI_SCREEN and CHANNELDISPLAY_SCREEN.
			if (!consoleSlot.isAssigned() || consoleSlot.hasGuiPage()) ;
			else {
				//display only if console has NO individual GUI page selected
				String entry = TEMPLATE_CHANNEL_DISPLAY_INDEX;
				entry = entry.replaceAll(REG_EXP_CONSOLE_INDEX, Integer.toString(xmlIndex));
				// VGA_INDEX starts at 1
				entry = entry.replaceAll(REG_EXP_VGA_INDEX, Integer.toString(xmlIndex + 1));
				entry = WS_DOUBLETAB + entry;
				tfh.appendDataLine4Unix(entry);
				xmlIndex++;
			}
		}
		tfh.appendDataLine4Unix(TEMPLATE_SET_END);
		pm.clear();
	}
	
	public void start() {
		String dirTclFiles = IniFileHandler.readSettingAsString("Preferences",
				ConsoleConfigTclConst.INI_FILE_ENTRY_DIR);
		//showing dialog to get filename
		String tclFilename = LittleHelpers.showSaveDialog(
				_mainPanel.getRoot().getMainFrame(), dirTclFiles,
				ConsoleConfigTclConst.TEXT_DIALOG_TITLE_FILE_SAVE_AS,
				ConsoleConfigTclConst.FILENAME_DEFAULT,
				ConsoleConfigTclConst.FILE_EXTENSION,
				ConsoleConfigTclConst.FILE_DESCRIPTION);
		// When the dialog returns null, the method ends here without starting an export.
		if (tclFilename == null) return;
		// The worker starts itself in its constructor, so the new object need not be kept.
		new ConsoleConfigTCLXPortThread(_mainPanel, tclFilename);
	}

}

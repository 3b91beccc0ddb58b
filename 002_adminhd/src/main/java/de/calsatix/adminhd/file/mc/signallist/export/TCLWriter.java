/*
 * Exports the source and target signal trees from the main panel's signal-list frame as a Tcl
 * script of variable definitions and directory registration calls. start opens the file and writes
 * a comment header with a timestamp. It then calls writeGuiList once for the source root and once
 * for the target root, and both write through one shared TextFileHandler. Each line is built by
 * substituting placeholders such as VAR_NAME, HLSD and $slot in the string templates below. start
 * initialises the status bar's ProgressMonitor before writing and clears it afterwards.
 */
package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TCLWriter {

	private static final String TEXT_HEADER_TCL = "# gui_config.tcl file";
	private static final String TEXT_HEADER_DATE = "# Date: ";
	private static final String TEXT_HEADER_TIME = "# Time: ";
	private static final String TEXT_HEADER_PUTS = "puts stderr \"configuring GUI signal list ...\"";
	private static final String TEXT_HEADER_SRC_DIVIDER = "#********** SOURCE SIGNAL LISTS *********";
	private static final String TEXT_HEADER_TRG_DIVIDER = "#********** TARGET SIGNAL LISTS *********";
	private static final String WS_EMPTY = "";
	private static final String SC_BRACKET_OPEN = "[";
	private static final String SC_BRACKET_CLOSE = "]";
	private static final String SC_BRACKET2_OPEN = "{";
	private static final String SC_BRACKET2_CLOSE = "}";
	private static final String SC_DOLLAR = "[set ";
	private static final String SC_BACKSLASH = "\\";
	private static final String SC_UNDERSCORE = "_";
	private static final String SC_BLANK = " ";
	private static final String SC_HIFEN = "-";
	private static final String SC_SLASH = "/";
	private static final String SC_DOUBLE_QUOTE = "\"";
	private static final String WS_DOUBLETAB = "\t\t";
	private static final String REG_EXP_VAR_NAME = "VAR_NAME";
	private static final String REG_EXP_HLSD = "HLSD";
	private static final String REG_EXP_HLSD_CLASS_SCLASS_INDEX = "HLSD_CLASS_SCLASS_INDEX";
	/**
	 * $slot is replaced by the running plugin-server slot counter, so the variable name built here
	 * matches the one in the definition template for the same slot.
	 */
	private static final String TEMPLATE_SLOT_PLUGIN_SERVER_SOURCE = "AUDIO_PLUGIN_SOURCES_SLOT_$slot";
	private static final String TEMPLATE_PLUGIN_SOURCE_DIR_CALL = "set AUDIO_PLUGIN_SOURCES_SLOT_$slot [new_hlsd_list {"
			+ SC_BACKSLASH;
	private static final String TEMPLATE_SLOT_PLUGIN_SERVER_TARGET = "AUDIO_PLUGIN_TARGETS_SLOT_$slot";
	private static final String TEMPLATE_PLUGIN_TARGET_DIR_CALL = "set AUDIO_PLUGIN_TARGETS_SLOT_$slot [new_hlsd_list {"
			+ SC_BACKSLASH;
	private static final String TEMPLATE_PLUGIN_SLOT = "$slot";
	private static final String DIR_VAR_NAME_PLUGIN_SERVER_SOURCE = "PLUGIN_SERVER_SOURCE";
	private static final String DIR_VAR_NAME_PLUGIN_SERVER_TARGET = "PLUGIN_SERVER_TARGET";
	private static final String TEMPLATE_SIGNAL_SOURCE_DIR_CALL = "set_signal_source_dir [list "
			+ SC_BACKSLASH;
	private static final String TEMPLATE_SIGNAL_TARGET_DIR_CALL = "set_signal_target_dir [list "
			+ SC_BACKSLASH;
	/**
	 * HLSD_CLASS_SCLASS_INDEX is replaced by the node's DSP Tcl string, giving a complete one-line
	 * definition that needs no closing line; the MxDSP template differs only in the inner command.
	 */
	private static final String TEMPLATE_DSP_SDIR_HLSD_CALL = "set VAR_NAME [new_hlsd_list [hlsd_list HLSD_CLASS_SCLASS_INDEX]]";
	private static final String TEMPLATE_DSP_SDIR_HLSD_CALL_MXDSP = "set VAR_NAME [new_hlsd_list [mxdsp_hlsd_list HLSD_CLASS_SCLASS_INDEX]]";
	private static final String TEMPLATE_SDIR_HLSD_LIST_CALL = "set VAR_NAME [new_hlsd_list {"
			+ SC_BACKSLASH;
	/**
	 * Yields one line per signal: the word HLSD is replaced by the signal's HLSD string, and the
	 * trailing backslash continues the Tcl list onto the next line.
	 */
	private static final String TEMPLATE_SDIR_HLSD_ENTRY = WS_DOUBLETAB
			+ "HLSD " + SC_BACKSLASH;
	private static final String TEMPLATE_SDIR_LIST_CALL = "set VAR_NAME [new_signal_subdir [list"
			+ SC_BACKSLASH;
	private static final String TEMPLATE_SDIR_LIST_CLOSE = WS_DOUBLETAB
			+ SC_BRACKET_CLOSE + SC_BRACKET_CLOSE;
	private static final String TEMPLATE_SDIR_HLSD_LIST_CLOSE = WS_DOUBLETAB
			+ SC_BRACKET2_CLOSE + SC_BRACKET_CLOSE;
	private static final String TEMPLATE_EMPTY_LIST_CALL = WS_DOUBLETAB
			+ SC_BRACKET2_OPEN + SC_BLANK + SC_BRACKET2_CLOSE;
	private static final String TEXT_HEADER_DIVIDER = "#****************************************************************************";

	private static final String TEXT_ERROR_IO_EXCEPTION = "I/O error while writing gui coldstart config file!";

	private static final String TEXT_PROGRESS_EXPORT_CONFIG = "Exporting data to gui coldstart config...";

	private final MainPanel _mainPanel;
	private StatusBarHandler _statusBar;

	public TCLWriter(MainPanel mainPanel) {

		_mainPanel = mainPanel;
	}

	/**
	 * The source section is written first, and two blank lines separate it from the target
	 * section. A root is written only when its getDepth() exceeds 1. An IOException only shows an
	 * error on the status bar, and the finally block clears the progress monitor whether or not
	 * writing succeeded.
	 */
	public void start(String filename) {

		final CustomSignalTreeNode sourceRoot = _mainPanel
				.getInternalFrameHandler().getSignalListFrame()
				.getTreeHandlerSource().getRootNode();
		final CustomSignalTreeNode targetRoot = _mainPanel
				.getInternalFrameHandler().getSignalListFrame()
				.getTreeHandlerTarget().getRootNode();
		final TextFileHandler tfh = new TextFileHandler();
		this._statusBar = _mainPanel.getStatusBarHandler();
		final ProgressMonitor pm = _mainPanel.getStatusBarHandler()
				.getProgressMonitor();
		// The total is the number of top-level children of both roots, which matches the one
		// increaseValue call per top-level child in writeGuiList.
		pm.init(TEXT_PROGRESS_EXPORT_CONFIG, sourceRoot.getChildCount()
				+ targetRoot.getChildCount(), false);
		try {
			tfh.openFile4Write(filename);
			tfh.appendDataLine4Unix(TEXT_HEADER_TCL);
			tfh.appendDataLine4Unix("# Generated using "
					+ _mainPanel.getRoot().getApplicationName() + " "
					+ "4.16");
			// Date and time come from one Calendar instant, so both header lines agree; the
			// formatter's pattern is switched between the two format calls.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat formater = new SimpleDateFormat();
			formater.applyPattern("d.MM.y");
			String date = SC_BLANK + formater.format(cal.getTime());
			formater.applyPattern("H:mm");
			String time = SC_BLANK + formater.format(cal.getTime());
			date = TEXT_HEADER_DATE + date;
			time = TEXT_HEADER_TIME + time;
			tfh.appendDataLine4Unix(date);
			tfh.appendDataLine4Unix(time);

			tfh.appendDataLine4Unix(WS_EMPTY);
			tfh.appendDataLine4Unix(TEXT_HEADER_PUTS);
			tfh.appendDataLine4Unix(WS_EMPTY);

			if (sourceRoot.getDepth() > 1)
				writeGuiList(tfh, sourceRoot, false);
			tfh.appendDataLine4Unix(WS_EMPTY);
			tfh.appendDataLine4Unix(WS_EMPTY);
			if (targetRoot.getDepth() > 1)
				writeGuiList(tfh, targetRoot, true);
			tfh.appendDataLine4Unix(WS_EMPTY);
			tfh.closeFile();
		} catch (IOException e) {
			_statusBar.showMessageError(TEXT_ERROR_IO_EXCEPTION);
		} finally {
			pm.clear();
		}
	}

	/**
	 * Turns display text into a Tcl variable stem, so "Audio In-1" becomes "AUDIO_IN_1". Callers
	 * append an underscore and a counter so that equal texts still get distinct variables.
	 */
	private String createDirectoryTCLVarName(String nodeText) {
		nodeText = replaceIllegalCharacters4TCL(nodeText);
		nodeText = nodeText.toUpperCase();
		return nodeText;
	}

	private String replaceIllegalCharacters4TCL(String nodeText) {
		nodeText = nodeText.replace(SC_BLANK, SC_UNDERSCORE);
		nodeText = nodeText.replace(SC_HIFEN, SC_UNDERSCORE);
		return nodeText;
	}

	/**
	 * Removes quotes, brackets, braces and both slashes, characters that carry meaning in Tcl
	 * quoting and substitution, so the text can sit inside the double-quoted labels that
	 * writeGuiList writes.
	 */
	private String replaceIllegalCharacters4GUI(String nodeText) {
		nodeText = nodeText.replace(SC_DOUBLE_QUOTE, WS_EMPTY);
		nodeText = nodeText.replace(SC_BRACKET_OPEN, WS_EMPTY);
		nodeText = nodeText.replace(SC_BRACKET_CLOSE, WS_EMPTY);
		nodeText = nodeText.replace(SC_BRACKET2_OPEN, WS_EMPTY);
		nodeText = nodeText.replace(SC_BRACKET2_CLOSE, WS_EMPTY);
		nodeText = nodeText.replace(SC_SLASH, WS_EMPTY);
		nodeText = nodeText.replace(SC_BACKSLASH, WS_EMPTY);
		return nodeText;
	}

	/**
	 * Writes definitions in dependency order, because Tcl evaluates top-down and a variable must
	 * exist before any [set ...] that reads it. For each directory child it writes each
	 * subdirectory's HLSD list variable, then a new_signal_subdir variable that references them.
	 * Last comes one set_signal_source_dir or set_signal_target_dir call listing every top-level
	 * variable with its label. isTarget selects the source or target names, prefixes and final
	 * call.
	 */
	public void writeGuiList(TextFileHandler tfh,
			CustomSignalTreeNode rootNode, boolean isTarget) throws IOException {
		// Parallel arrays indexed by top-level child position; the first loop fills them and the
		// final registration loop reads them.
		String[] dirNames = new String[rootNode.getChildCount()];
		String[] dirVarNames = new String[rootNode.getChildCount()];
		// plugin_server_slot_index counts plugin-server subdirectories across all directories of
		// this root. global_index keeps every other variable name unique within one call, so a
		// directory "Mic" at counter 3 becomes MIC_3.
		int plugin_server_slot_index = 0;
		int global_index = 0;
		// create directories
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			_mainPanel.getStatusBarHandler().getProgressMonitor()
					.increaseValue();
			tfh.appendDataLine4Unix(TEXT_HEADER_DIVIDER);
			tfh.appendDataLine4Unix(WS_EMPTY);
			CustomSignalTreeNode currentDirectoryNode = (CustomSignalTreeNode) rootNode
					.getChildAt(i);
			String dirVarName = WS_EMPTY;
			String dirVarEntry = WS_EMPTY;
			// A plugin-server directory takes the fixed name PLUGIN_SERVER_SOURCE or
			// PLUGIN_SERVER_TARGET instead of a counter-suffixed name.
			if (currentDirectoryNode.isDirectoryPluginServer()) {
				if (!isTarget) {
					dirVarName = DIR_VAR_NAME_PLUGIN_SERVER_SOURCE;
				} else {
					dirVarName = DIR_VAR_NAME_PLUGIN_SERVER_TARGET;
				}
				dirVarEntry = TEMPLATE_SDIR_LIST_CALL;
				dirVarEntry = dirVarEntry
						.replace(REG_EXP_VAR_NAME, dirVarName);
			} else {
				dirVarName = createDirectoryTCLVarName(replaceIllegalCharacters4GUI(currentDirectoryNode
						.getText()))
						+ SC_UNDERSCORE + String.valueOf(global_index++);
				dirVarEntry = TEMPLATE_SDIR_LIST_CALL;
				dirVarEntry = dirVarEntry
						.replace(REG_EXP_VAR_NAME, dirVarName);
			}
			dirVarNames[i] = dirVarName;
			dirNames[i] = replaceIllegalCharacters4GUI(currentDirectoryNode
					.getText());

			String dirNameEntry = TEMPLATE_SDIR_LIST_CLOSE;

			// Only directory nodes produce definition lines here, but the name and label stored
			// above are still used by the final registration loop.
			if (currentDirectoryNode.isDirectory()) {
				String[] sDirNames = new String[currentDirectoryNode
						.getChildCount()];
				String[] sDirVarNames = new String[currentDirectoryNode
						.getChildCount()];
				for (int j = 0; j < currentDirectoryNode.getChildCount(); j++) {

					CustomSignalTreeNode currentSubDirNode = (CustomSignalTreeNode) currentDirectoryNode
							.getChildAt(j);
					sDirNames[j] = replaceIllegalCharacters4GUI(currentSubDirNode.getText());
					String subDirNameString = TEMPLATE_SDIR_HLSD_LIST_CLOSE;
					String sDirVarName;
					// The slot name uses the counter's current value, and the counter is
					// incremented only after this subdirectory's list is written, so the name and
					// the definition share one slot number.
					if (currentSubDirNode.isDirectoryPluginServer()) {
						if (!isTarget) {
							sDirVarName = TEMPLATE_SLOT_PLUGIN_SERVER_SOURCE;
						} else {
							sDirVarName = TEMPLATE_SLOT_PLUGIN_SERVER_TARGET;
						}
						sDirVarName = sDirVarName.replace(
								TEMPLATE_PLUGIN_SLOT,
								String.valueOf(plugin_server_slot_index));
					} else {
						sDirVarName = createDirectoryTCLVarName(replaceIllegalCharacters4GUI(currentSubDirNode
								.getText()))
								+ SC_UNDERSCORE + String.valueOf(global_index++);
					}
					sDirVarNames[j] = sDirVarName;
					String firstCallSDir = WS_EMPTY;
					// A DSP or MxDSP subdirectory that has a Tcl string is defined by a single
					// call instead of by listing its child signals.
					if (currentSubDirNode.isDirectoryDSP()
							&& (currentSubDirNode.getDSPTclString() != null)) {
						String hlsdIndexString = currentSubDirNode
								.getDSPTclString();
						firstCallSDir = TEMPLATE_DSP_SDIR_HLSD_CALL;
						firstCallSDir = firstCallSDir.replaceAll(
								REG_EXP_HLSD_CLASS_SCLASS_INDEX, hlsdIndexString);
						firstCallSDir = firstCallSDir.replace(
								REG_EXP_VAR_NAME, sDirVarName);
						tfh.appendDataLine4Unix(firstCallSDir);
					} else if (currentSubDirNode.isDirectoryMxDSP()
							&& (currentSubDirNode.getDSPTclString() != null)) {
						String hlsdIndexString = currentSubDirNode
								.getDSPTclString();
						firstCallSDir = TEMPLATE_DSP_SDIR_HLSD_CALL_MXDSP;
						firstCallSDir = firstCallSDir.replaceAll(
								REG_EXP_HLSD_CLASS_SCLASS_INDEX, hlsdIndexString);
						firstCallSDir = firstCallSDir.replace(
								REG_EXP_VAR_NAME, sDirVarName);
						tfh.appendDataLine4Unix(firstCallSDir);
					} else if (currentSubDirNode.isDirectoryPluginServer()) {
						String klasse_subklasse;
						if (!isTarget) {
							firstCallSDir = TEMPLATE_PLUGIN_SOURCE_DIR_CALL;
							klasse_subklasse = "APR:000";
						} else {
							firstCallSDir = TEMPLATE_PLUGIN_TARGET_DIR_CALL;
							klasse_subklasse = "APS:000";							
						}
						firstCallSDir = firstCallSDir.replace(
								TEMPLATE_PLUGIN_SLOT,
								String.valueOf(plugin_server_slot_index));
						tfh.appendDataLine4Unix(firstCallSDir);
						for (int k = 0; k < 8; k++) {
							String komponente = LittleHelpers
									.createLeadingZeros(
											plugin_server_slot_index, 3);
							String subkomponente = LittleHelpers
									.createLeadingZeros(k, 3);
							String currentHlsd = klasse_subklasse + ":" + komponente
									+ ":" + subkomponente;
							String signalHLSDEntry = TEMPLATE_SDIR_HLSD_ENTRY;
							signalHLSDEntry = signalHLSDEntry.replaceAll(
									REG_EXP_HLSD, currentHlsd);
							tfh.appendDataLine4Unix(signalHLSDEntry);
						}
						tfh.appendDataLine4Unix(subDirNameString);
						plugin_server_slot_index++;
					} else {
						// Any other subdirectory lists the HLSD of each child signal, converted
						// from its integer form by HLSDHandler.convertInt2HLSDStr. An empty
						// subdirectory writes a { } line in place of entries before the closing
						// }].
						firstCallSDir = TEMPLATE_SDIR_HLSD_LIST_CALL;
						firstCallSDir = firstCallSDir.replace(
								REG_EXP_VAR_NAME, sDirVarName);
						tfh.appendDataLine4Unix(firstCallSDir);
						if (currentSubDirNode.getChildCount() == 0) {
							String signalHLSDEntry = TEMPLATE_EMPTY_LIST_CALL;
							tfh.appendDataLine4Unix(signalHLSDEntry);
						} else {

							for (int k = 0; k < currentSubDirNode
									.getChildCount(); k++) {
								CustomSignalTreeNode currentSignalNode = (CustomSignalTreeNode) currentSubDirNode
										.getChildAt(k);
								String currentHlsd = HLSDHandler
										.convertInt2HLSDStr(currentSignalNode
												.getSignalListElement()
												.getHLSD());
								String signalHLSDEntry = TEMPLATE_SDIR_HLSD_ENTRY;
								signalHLSDEntry = signalHLSDEntry.replaceAll(
										REG_EXP_HLSD, currentHlsd);
								tfh.appendDataLine4Unix(signalHLSDEntry);
							}
						}
						tfh.appendDataLine4Unix(subDirNameString);
					}
					tfh.appendDataLine4Unix(WS_EMPTY);
				}
				// Once all subdirectory variables exist, the directory variable is written: each
				// subdirectory is referenced as [set NAME] with its quoted label and a
				// continuation backslash, and the list is closed with ]].
				tfh.appendDataLine4Unix(WS_EMPTY);
				tfh.appendDataLine4Unix(dirVarEntry);
				for (int j = 0; j < sDirVarNames.length; j++) {
					String sDirVarName = sDirVarNames[j];
					String sDirName = sDirNames[j];
					sDirVarName = WS_DOUBLETAB + SC_DOLLAR + sDirVarName
							+ SC_BRACKET_CLOSE + SC_BLANK + SC_DOUBLE_QUOTE + sDirName
							+ SC_DOUBLE_QUOTE + SC_BLANK + SC_BACKSLASH;
					tfh.appendDataLine4Unix(sDirVarName);
				}
				tfh.appendDataLine4Unix(dirNameEntry);
				tfh.appendDataLine4Unix(WS_EMPTY);
			}
		}
		// The registration call for the whole root uses the same [set NAME] "label" form for each
		// top-level entry, and a lone ] closes it.
		if (!isTarget) {
			tfh.appendDataLine4Unix(TEXT_HEADER_SRC_DIVIDER);
			tfh.appendDataLine4Unix(WS_EMPTY);
			tfh.appendDataLine4Unix(TEMPLATE_SIGNAL_SOURCE_DIR_CALL);
		} else {
			tfh.appendDataLine4Unix(TEXT_HEADER_TRG_DIVIDER);
			tfh.appendDataLine4Unix(WS_EMPTY);
			tfh.appendDataLine4Unix(TEMPLATE_SIGNAL_TARGET_DIR_CALL);
		}
		for (int i = 0; i < dirVarNames.length; i++) {
			if (dirNames[i] != null) {
				String dirVarName = dirVarNames[i];
				String dirName = dirNames[i];
				dirVarName = WS_DOUBLETAB + SC_DOLLAR + dirVarName
						+ SC_BRACKET_CLOSE + SC_BLANK + SC_DOUBLE_QUOTE + dirName
						+ SC_DOUBLE_QUOTE + SC_BLANK + SC_BACKSLASH;
				tfh.appendDataLine4Unix(dirVarName);
			}
		}
		tfh.appendDataLine4Unix(SC_BRACKET_CLOSE);
		tfh.appendDataLine4Unix(WS_EMPTY);
	}
}

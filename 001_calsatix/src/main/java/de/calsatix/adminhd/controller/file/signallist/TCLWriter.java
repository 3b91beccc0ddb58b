/*
 * Exports the source and target signal trees of the signal list editor as a TCL script that
 * configures the GUI at coldstart. start opens the output file, writes a header that prints the
 * application name, version, date and time when run, and then calls writeGuiList for the source
 * root and then for the target root. For each top-level directory, writeGuiList first writes one
 * new_hlsd_list variable per subdirectory holding that subdirectory's HLSD strings, then a
 * new_signal_subdir variable that references those lists. It ends with one set_signal_source_dir
 * or set_signal_target_dir call that references the directory variables. Plugin server nodes get
 * fixed or slot-numbered names and generated HLSD lists instead of their children's signals.
 */
package de.calsatix.adminhd.controller.file.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerSource;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerTarget;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

// The main task of TCLWriter is to create a coldstart configuration for the GUI.
//
// It works as follows:
// - an internal tree containing the data of the GUI is successively traversed.
// - the TCL snippets are contructed for each item and written to the file
// - TCL snippets are modeled by the use of 'template' strings
// - general order: create leaf snippets first and create container snippets with references to leaf snippets.
//   Write out the container snippets and continue with the parents' snippets until the root.
// - time series generation of labels is implemented using a global counter. It is therefore necessary
//   to traverse leaf items in correct order.
//
class TCLWriter{

	// strings
	static private final String TEXT_HEADER_DIVIDER                 = "#****************************************************************************";
	
	/**
	 * Section banners written just before the final root call of the source or target part.
	 */
	static private final String TEXT_HEADER_SRC_DIVIDER             = "#********** SOURCE SIGNAL LISTS *********"; 
	static private final String TEXT_HEADER_TRG_DIVIDER             = "#********** TARGET SIGNAL LISTS *********";  
	static private final String TEXT_ERROR_IO_EXCEPTION             = "I/O error while writing gui coldstart config file!";
	static private final String TEXT_PROGRESS_EXPORT_CONFIG         = "Exporting data to gui coldstart config...";	
	
	// commands
	static private final String SC_BRACKET_OPEN                     = "[";
	static private final String SC_BRACKET_CLOSE                    = "]";
	static private final String SC_BRACKET2_OPEN                    = "{";
	static private final String SC_BRACKET2_CLOSE                   = "}";
	/**
	 * Used as an opening that SC_BRACKET_CLOSE later completes, so a name X becomes "[set X]", a
	 * command substitution that reads the TCL variable X.
	 */
	static private final String SC_DOLLAR                           = "[set ";
	static private final String SC_BACKSLASH                        = "\\";
	static private final String SC_UNDERSCORE                       = "_";
	static private final String SC_BLANK                            = " ";
	static private final String SC_HIFEN                            = "-";
	static private final String SC_SLASH                            = "/";
	static private final String SC_STAR                             = "*";
	static private final String SC_DOUBLE_QUOTE                     = "\"";
	
	/**
	 * Whitespace and empty replacements used to pad the generated lines and to delete characters.
	 */
	static private final String WS_EMPTY                            = "";
	static private final String WS_SPACE                            = " ";
	static private final String WS_TAB                              = "    ";
	static private final String WS_DOUBLETAB                        = "        ";
	
	// placeholders replaced in the templates
	static private final String REG_EXP_VAR_NAME                    = "VAR_NAME";
	/**
	 * Passed to replaceAll, so these act as regular expressions; being plain letters, they match
	 * literally.
	 */
	static private final String REG_EXP_HLSD                        = "HLSD";
	static private final String REG_EXP_HLSD_CLASS_SCLASS_INDEX     = "HLSD_CLASS_SCLASS_INDEX";
	
	// constants for plugin signal sources and targets:
	static private final String TEMPLATE_SLOT_PLUGIN_SERVER_SOURCE		= "AUDIO_PLUGIN_SOURCES_SLOT_$slot";
	/**
	 * Slot templates for plugin server lists, where $slot becomes the current plugin server slot
	 * index, e.g. slot 2 gives AUDIO_PLUGIN_SOURCES_SLOT_2.
	 */
	static private final String TEMPLATE_PLUGIN_SOURCE_DIR_CALL			= "set AUDIO_PLUGIN_SOURCES_SLOT_$slot [new_hlsd_list {\\";
	static private final String TEMPLATE_SLOT_PLUGIN_SERVER_TARGET		= "AUDIO_PLUGIN_TARGETS_SLOT_$slot";
	static private final String TEMPLATE_PLUGIN_TARGET_DIR_CALL			= "set AUDIO_PLUGIN_TARGETS_SLOT_$slot [new_hlsd_list {\\";
	/**
	 * Replaced with String.replace rather than replaceAll, because in a regular expression the
	 * leading $ is an end anchor and "$slot" would never match.
	 */
	static private final String TEMPLATE_PLUGIN_SLOT					= "$slot";
	/**
	 * Fixed names for top-level plugin server directories; unlike other directory names they get
	 * no counter suffix.
	 */
	static private final String DIR_VAR_NAME_PLUGIN_SERVER_SOURCE		= "PLUGIN_SERVER_SOURCE";
	static private final String DIR_VAR_NAME_PLUGIN_SERVER_TARGET		= "PLUGIN_SERVER_TARGET";
	
	// TCL snippets
	// signal_dir call
	static private final String TEMPLATE_SIGNAL_SOURCE_DIR_CALL        = "set_signal_source_dir [list \\";
	/**
	 * Opens the root call with "[list \"; writeGuiList closes it with a lone "]" after the
	 * directory entries.
	 */
	static private final String TEMPLATE_SIGNAL_TARGET_DIR_CALL        = "set_signal_target_dir [list \\";
	
	// HLSD list call
	static private final String TEMPLATE_DSP_SDIR_HLSD_CALL            = "set VAR_NAME [new_hlsd_list [hlsd_list HLSD_CLASS_SCLASS_INDEX]]";
	static private final String TEMPLATE_DSP_SDIR_HLSD_CALL_MXDSP	   = "set VAR_NAME [new_hlsd_list [mxdsp_hlsd_list HLSD_CLASS_SCLASS_INDEX]]";
	/**
	 * Leaf list: the opening line, one HLSD entry line per signal, then
	 * TEMPLATE_SDIR_HLSD_LIST_CLOSE.
	 */
	static private final String TEMPLATE_SDIR_HLSD_LIST_CALL           = "set VAR_NAME [new_hlsd_list {\\";
	static private final String TEMPLATE_SDIR_HLSD_ENTRY               = "        HLSD \\";
	
	// 'new_signal_subdir' call
	static private final String TEMPLATE_SDIR_LIST_CALL                = "set VAR_NAME [new_signal_subdir [list\\";
	
	/**
	 * Closes the new_signal_subdir list opened by TEMPLATE_SDIR_LIST_CALL.
	 */
	static private final String TEMPLATE_SDIR_LIST_CLOSE               = "        ]]";
	static private final String TEMPLATE_SDIR_HLSD_LIST_CLOSE          = "        }]";
	/**
	 * Written for a subdirectory with no children, so the generated list still holds an empty TCL
	 * list.
	 */
	static private final String TEMPLATE_EMPTY_LIST_CALL		       = "        { }";
	

	/**
	 * Callers must pass the editor's tree handlers; the wait cursor and progress bar started here
	 * are cleared in the finally block whatever happens.
	 */
	public void start(MainFrame mainFrame, Messenger messenger, TreeHandlerSource treeHandlerSource, TreeHandlerTarget treeHandlerTarget, String filename){
		mainFrame.startWaitCursor(null);
		CustomSignalTreeNode sourceRoot, targetRoot;
		sourceRoot = (CustomSignalTreeNode)treeHandlerSource.getRootNode();
		targetRoot = (CustomSignalTreeNode)treeHandlerTarget.getRootNode();
		TextFileHandler tfh = new TextFileHandler();
		// The progress maximum is the number of top-level children of both roots, matching the one
		// increment that writeGuiList makes per top-level child.
		messenger.initProgressBar(TEXT_PROGRESS_EXPORT_CONFIG, sourceRoot.getChildCount()+targetRoot.getChildCount());
		try {
			tfh.openFile4Write(filename);
			String date = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis() ) );  
			String time = DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis() ) );  
			// The puts lines print progress and version information when the script is executed.
			tfh.appendDataLine4Unix("# gui_config.tcl");
			tfh.appendDataLine4Unix("puts \"Config: INFO: gui_config.tcl - generated using " + Root.getApplicationName()+ " " + Root.getVersion() + "\"");
			tfh.appendDataLine4Unix("puts \"Config: INFO: Date: " + date + "\"");
			tfh.appendDataLine4Unix("puts \"Config: INFO: Time: " + time + "\"");
			tfh.appendDataLine4Unix("");
			tfh.appendDataLine4Unix("puts \"Config: INFO: configuring GUI signal list ...\"");
			tfh.appendDataLine4Unix("");
			
			// write source tree
			if (sourceRoot.getDepth()> 1){
				writeGuiList(tfh, messenger, sourceRoot, false);
			}
			tfh.appendDataLine4Unix("");
			tfh.appendDataLine4Unix("");
			
			// write target tree
			if (targetRoot.getDepth() > 1){
				writeGuiList(tfh, messenger, targetRoot, true);
			}
			tfh.appendDataLine4Unix("");
			tfh.closeFile();
		} catch (IOException e) {
			// The I/O failure is only reported in the status bar; nothing is rethrown to the
			// caller.
			messenger.showStatusMessageError(TEXT_ERROR_IO_EXCEPTION);
		}finally{
			messenger.clearProgressBar();
			mainFrame.stopWaitCursor();
		}
	}
	
	// create directory var name
	private String createDirectoryTCLVarName(String nodeText){
		// Produces the TCL variable name stem: '*', blanks and '-' become '_', then the text is
		// upper-cased, e.g. "Mic In-1" gives "MIC_IN_1".
		nodeText = replaceIllegalCharacters4TCL(nodeText);
		nodeText = nodeText.toUpperCase();
		return nodeText;
	}
	
	private String replaceIllegalCharacters4TCL(String nodeText){
		nodeText = nodeText.replace(SC_STAR, SC_UNDERSCORE);
		nodeText = nodeText.replace(SC_BLANK, SC_UNDERSCORE);
		nodeText = nodeText.replace(SC_HIFEN, SC_UNDERSCORE);
		return nodeText;
	}
	
	/**
	 * Deletes characters that would break the quoted names and list syntax of the output: double
	 * quotes, square and curly brackets, and both slashes. For example, "Mic [A]" becomes "Mic A".
	 */
	private String replaceIllegalCharacters4GUI(String nodeText){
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
	 * Writes a GUI-list (either for all sources or for all targets)
	 */
	private void writeGuiList(TextFileHandler tfh, Messenger messenger, CustomSignalTreeNode rootNode, boolean isTarget) throws IOException{
		// the big loop:
		int plugin_server_slot_index = 0; // each channel must have unique names.
		// Shared by directory and subdirectory names across the whole tree and restarted at zero
		// on each call, so the traversal order determines every name suffix.
		int global_index = 0; // just use an unique, incremented counter for each var name.
        // Indexed like the root's children; entries stay null for unknown directories, and the
        // root call loop skips null names.
        String[] dirNames = new String[rootNode.getChildCount()];
        String[] dirVarNames = new String[rootNode.getChildCount()];		
		for (int i = 0; i < rootNode.getChildCount(); ++i){
			messenger.increaseProgressBarValue();
			// walk through root node
			tfh.appendDataLine4Unix(TEXT_HEADER_DIVIDER);
			tfh.appendDataLine4Unix("");
			CustomSignalTreeNode currentDirectoryNode = (CustomSignalTreeNode) rootNode.getChildAt(i);
			if (!currentDirectoryNode.isDirectoryUnknown()){
				String dirVarName;
				String dirVarEntry;
				
				if (currentDirectoryNode.isDirectoryPluginServer()){
					// in this case we use a special var name:
					if (!isTarget){
						dirVarName = DIR_VAR_NAME_PLUGIN_SERVER_SOURCE;
					}else{
						dirVarName = DIR_VAR_NAME_PLUGIN_SERVER_TARGET;
					}
					dirVarEntry = TEMPLATE_SDIR_LIST_CALL;
					dirVarEntry = dirVarEntry.replaceAll(REG_EXP_VAR_NAME, dirVarName);					
				}else{
					// Names are sanitized for the GUI and then for TCL, and a counter suffix keeps
					// them unique, e.g. "Mic [A] 2" with counter 0 gives MIC_A_2_0.
					dirVarName = createDirectoryTCLVarName(replaceIllegalCharacters4GUI(currentDirectoryNode.getText()));
					dirVarName += SC_UNDERSCORE;
					dirVarName += String.valueOf(global_index++);
					dirVarEntry = TEMPLATE_SDIR_LIST_CALL;
					dirVarEntry = dirVarEntry.replaceAll(REG_EXP_VAR_NAME, dirVarName);
				}
				dirVarNames[i] = dirVarName; // list of dir var names (used for the root call)
				dirNames[i] = replaceIllegalCharacters4GUI(currentDirectoryNode.getText());
				
				// walk through sub dirs
				// Warning: this must be inside the if clause above, otherwise empty directories are also written!
				String dirNameEntry = TEMPLATE_SDIR_LIST_CLOSE;
				// Only directory nodes produce leaf lists and a new_signal_subdir call; their leaf
				// lists are written first so the variables are set before the container reads
				// them.
				if (currentDirectoryNode.isDirectory()){
				    // prepare subdir var names and names
					String[] sDirNames = new String[currentDirectoryNode.getChildCount()];
			        String[] sDirVarNames = new String[currentDirectoryNode.getChildCount()];
					
					for (int j = 0; j < currentDirectoryNode.getChildCount(); ++j){
						CustomSignalTreeNode currentSubDirNode = (CustomSignalTreeNode) currentDirectoryNode.getChildAt(j);
						sDirNames[j] = replaceIllegalCharacters4GUI(currentSubDirNode.getText());
						
						// write DSP "hlsd_list" section or PLUGIN Section
						String subDirNameString = TEMPLATE_SDIR_HLSD_LIST_CLOSE;
						String sDirVarName;
						// The plugin slot name computed here and the list written below both use
						// the same slot index, which is only incremented after the list is
						// written.
						if (currentSubDirNode.isDirectoryPluginServer()){
							// create variable name
							if (!isTarget){
								sDirVarName = TEMPLATE_SLOT_PLUGIN_SERVER_SOURCE;
							}else{
								sDirVarName = TEMPLATE_SLOT_PLUGIN_SERVER_TARGET;
							}
							sDirVarName = sDirVarName.replace(TEMPLATE_PLUGIN_SLOT, String.valueOf(plugin_server_slot_index));
						}else{
							sDirVarName = createDirectoryTCLVarName(replaceIllegalCharacters4GUI(currentSubDirNode.getText()));
							sDirVarName += SC_UNDERSCORE;
							sDirVarName += String.valueOf(global_index++);
						}
						sDirVarNames[j] = sDirVarName;
						if (currentSubDirNode.isDirectoryPluginServer()){
							String firstCallSDir;
							String klasse_subklasse;
							if (!isTarget){
								firstCallSDir = TEMPLATE_PLUGIN_SOURCE_DIR_CALL;
								// Plugin server lists contain no real signals; each slot gets
								// exactly eight generated HLSD strings built from this class
								// prefix, the slot index and k from 0 to 7, the last two each
								// passed through createLeadingZeros with width 3.
								klasse_subklasse = "APR:000";
							}else{
								firstCallSDir = TEMPLATE_PLUGIN_TARGET_DIR_CALL;
								klasse_subklasse = "APS:000";
							}
							firstCallSDir = firstCallSDir.replace(TEMPLATE_PLUGIN_SLOT, String.valueOf(plugin_server_slot_index));
							tfh.appendDataLine4Unix(firstCallSDir);
							for (int k = 0; k < 8; k++){
								String komponente = LittleHelpers.createLeadingZeros(plugin_server_slot_index, 3);
								String subkomponente = LittleHelpers.createLeadingZeros(k, 3);
								String currentHlsd = klasse_subklasse + ":" +komponente + ":" + subkomponente;
								String signalHLSDEntry = TEMPLATE_SDIR_HLSD_ENTRY;
								signalHLSDEntry = signalHLSDEntry.replaceAll(REG_EXP_HLSD, currentHlsd);
								tfh.appendDataLine4Unix(signalHLSDEntry);
							}
							tfh.appendDataLine4Unix(TEMPLATE_SDIR_HLSD_LIST_CLOSE);
							// Numbers plugin server subdirectories 0, 1, 2, ... in traversal order
							// across all directories of this tree.
							plugin_server_slot_index += 1;
						}else{
							// build a new TCL list entry
							// 'set VAR_NAME [new_hlsd_list {\'
							String firstCallSDir = TEMPLATE_SDIR_HLSD_LIST_CALL;
							firstCallSDir = firstCallSDir.replaceAll(REG_EXP_VAR_NAME, sDirVarName);
							tfh.appendDataLine4Unix(firstCallSDir);
							
							if (currentSubDirNode.getChildCount() == 0){
								// insert empty list dummy
								String signalHLSDEntry = TEMPLATE_EMPTY_LIST_CALL;
								tfh.appendDataLine4Unix(signalHLSDEntry);
							}else{
								for (int k = 0; k < currentSubDirNode.getChildCount(); ++k){
									// insert leaf signal entries of current node and sub-dir
									CustomSignalTreeNode currentSignalNode = (CustomSignalTreeNode) currentSubDirNode.getChildAt(k);
									// Each child is taken to be a signal leaf; its integer HLSD is
									// turned into text by HLSDHandler and substituted into the
									// entry line.
									String currentHlsd = HLSDHandler.convertInt2FormattedHLSDStr(currentSignalNode.getSignalListElement().getHLSD());
									String signalHLSDEntry = TEMPLATE_SDIR_HLSD_ENTRY;
									signalHLSDEntry = signalHLSDEntry.replaceAll(REG_EXP_HLSD, currentHlsd);
									tfh.appendDataLine4Unix(signalHLSDEntry);
								}
							}
							subDirNameString = TEMPLATE_SDIR_HLSD_LIST_CLOSE;
							tfh.appendDataLine4Unix(subDirNameString);
						}
						tfh.appendDataLine4Unix("");
					}
					// build subdir entry
					tfh.appendDataLine4Unix("");
					// The container is written only after all of its leaf lists, as required
					// because its entries read those variables.
					tfh.appendDataLine4Unix(dirVarEntry);

					// write sub directory var names
					for (int j = 0; j < sDirVarNames.length; ++j) {
						String sDirVarName = sDirVarNames[j];
						String sDirName = sDirNames[j];
						// Produces a line such as `        [set MIC_A_2_3] "Mic A 2" \`, pairing
						// the variable with the display name; the trailing backslash continues the
						// TCL list onto the next line.
						sDirVarName = WS_DOUBLETAB + SC_DOLLAR + sDirVarName + SC_BRACKET_CLOSE + WS_SPACE + SC_DOUBLE_QUOTE + sDirName + SC_DOUBLE_QUOTE + WS_SPACE + SC_BACKSLASH;
						tfh.appendDataLine4Unix(sDirVarName);
					}
					tfh.appendDataLine4Unix(dirNameEntry);
					tfh.appendDataLine4Unix("");
				}
			}
		} // END LOOP FOR ROOT

		// write list of list
		if (!isTarget){
			tfh.appendDataLine4Unix(TEXT_HEADER_SRC_DIVIDER);
			tfh.appendDataLine4Unix("");
			tfh.appendDataLine4Unix(TEMPLATE_SIGNAL_SOURCE_DIR_CALL);
		}else{
			tfh.appendDataLine4Unix(TEXT_HEADER_TRG_DIVIDER);
			tfh.appendDataLine4Unix("");
			tfh.appendDataLine4Unix(TEMPLATE_SIGNAL_TARGET_DIR_CALL);			
		}
		for (int i = 0; i < dirVarNames.length; ++i) {
			// Skips directories marked unknown, which were never given a name.
			if (dirNames[i] != null){
				String dirVarName = dirVarNames[i];
				String dirName = dirNames[i];
				dirVarName = WS_DOUBLETAB + SC_DOLLAR + dirVarName + SC_BRACKET_CLOSE + WS_SPACE + SC_DOUBLE_QUOTE + dirName + SC_DOUBLE_QUOTE + WS_SPACE + SC_BACKSLASH;
				tfh.appendDataLine4Unix(dirVarName);
			}
		}
		// Closes the list opened by the set_signal_source_dir or set_signal_target_dir line.
		tfh.appendDataLine4Unix(SC_BRACKET_CLOSE);
		tfh.appendDataLine4Unix("");
		// end of current root
		return;
	}
}

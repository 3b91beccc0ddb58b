/*
 * Writes the source and target signal trees of the Signal-List-Editor to an SLX text file with
 * Unix line endings. start opens the file and writes a comment header with application name,
 * version, date and time. For each tree it then writes a section keyword, a Source= or Target=
 * line, and one line per node in preorder. The text handler, progress bar and wait cursor are used
 * by both start and writeDirectories. Only after a successful write does it record the file name
 * in the controlling context and clear its changed flag; on failure it shows a copyable error
 * dialog instead.
 */
package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

public class SLXWriter {
	
	// SLX file special characters
	private final static String SC_EQUALS = "=";
	private final static String SC_BLANK = " ";
	/**
	 * A double quote, wrapped around node names, as in BeginDirectory="X";
	 */
	private final static String SC_PAR = "\"";
	private final static String SC_SEMCOL = ";";

	// SLX comment line character
	private final static String SC_COMMENT = "#";
	
	// SLX keywords constants
	public final static String TEXT_KWD_BEGIN_DIR = "BeginDirectory";
	public final static String TEXT_KWD_BEGIN_SUB_DIR = "BeginSubDirectory";
	public final static String TEXT_KWD_BEGIN_DIR_PLUGIN_SERVER = "BeginDirectoryPluginServer";
	public final static String TEXT_KWD_BEGIN_SUB_DIR_PLUGIN_SERVER = "BeginSubDirectoryPluginServer";
	public final static String TEXT_KWD_SIGNAL = "Signal";
	public final static String TEXT_KWD_NAME = "Name";
	public final static String TEXT_KWD_TARGET_DIRS = "[TargetDirectories]";
	public final static String TEXT_KWD_TARGET = "Target";
	public final static String TEXT_KWD_SOURCE_DIRS = "[SourceDirectories]";
	public final static String TEXT_KWD_SOURCE = "Source";
	
	private final static String TEXT_HEADER_DATE = "# Date: ";
	private final static String TEXT_HEADER_TIME = "# Time: ";
	
	private final static String TEXT_PROGRESS_SAVE_CONFIG =
		"Saving config to Signal-List-Editor config file";
	
	private final static String TEXT_ERROR_IO_EXCEPTION =
		"I/O error while writing Signal-List-Editor config file!";
	
	// Parent forms of the class
	private final MainFrame _mainFrame;
	private final Messenger	_messenger;
	// Data from parent forms
	private final ControllingContext _controllingContext;
	/**
	 * Both trees are read only through getRootNode().
	 */
	private final TreeAccess _treeHandlerSource;	// Handlers for signal trees
	private final TreeAccess _treeHandlerTarget;			
	
	public SLXWriter(MainFrame mainFrame, Messenger messenger,
			ControllingContext controllingContext, TreeAccess treeHandlerSource,
			TreeAccess treeHandlerTarget) {
		
		super();	
		
		// Pass data from parent object
		_mainFrame	= mainFrame;
		_messenger = messenger;
		_controllingContext = controllingContext;		
		_treeHandlerSource = treeHandlerSource;
		_treeHandlerTarget = treeHandlerTarget;
	}
	
	/**
	 * This function saves the Signal-List-Editor config to an SLX file.
	 * The name of the file is given by the parameter filename.
	 */
	public void start(String filename) {

		// The finally block resets the cursor, so it returns to normal whether writing succeeds or
		// fails.
		_mainFrame.startWaitCursor(null);
		
		CustomSignalTreeNode sourceRootNode = _treeHandlerSource.getRootNode();
		CustomSignalTreeNode targetRootNode = _treeHandlerTarget.getRootNode();
		
		TextFileHandler tfh = new TextFileHandler();

		try {
			tfh.openFile4Write(filename);
			
			tfh.appendDataLine4Unix(SC_COMMENT + " Generated using " +
					Root.getApplicationName() + " " +
					Root.getVersion());
			
			// Date and time come from one Calendar snapshot, so both header lines describe the
			// same instant.
			Calendar cal = Calendar.getInstance();
			// One formatter is reused by switching patterns: d.MM.y gives the day without padding,
			// a two-digit month and the year; H:mm gives a 24-hour time with two-digit minutes.
			SimpleDateFormat formater = new SimpleDateFormat();
			formater.applyPattern("d.MM.y");
			// The leading blank plus the header prefix, which already ends in a space, gives two
			// spaces, e.g. "# Time:  14:30".
			String date = SC_BLANK + formater.format(cal.getTime());

			formater.applyPattern("H:mm");
			String time = SC_BLANK + formater.format(cal.getTime());
			
			date = TEXT_HEADER_DATE + date;
			time = TEXT_HEADER_TIME + time;
			
			tfh.appendDataLine4Unix(date);
			tfh.appendDataLine4Unix(time);
			
			// The source tree is written first; each writeDirectories call adds its own Source= or
			// Target= line right after the section header.
			tfh.appendDataLine4Unix(TEXT_KWD_SOURCE_DIRS);
			writeDirectories(tfh, sourceRootNode, true);

			tfh.appendDataLine4Unix(TEXT_KWD_TARGET_DIRS);
			writeDirectories(tfh, targetRootNode, false);
			
			tfh.appendDataLine4Unix("");

			tfh.closeFile();
		} catch (Exception e) {

			// The exception text and each stack frame go on separate lines, so the whole report
			// can be copied from the dialog.
			String message = TEXT_ERROR_IO_EXCEPTION + "\n" +
					e.getMessage() +
					"\n\nStacktrace:\n";
			StackTraceElement trace[] = e.getStackTrace();
			
			for (StackTraceElement elt : trace) {
				message += elt + "\n";
			}
			
			String header = "There was an error when writing SLX file.\n" +
					"Please contact service, copying this error message:";
			
			_messenger.showCopiableErrorDialog(header, message);
			// Returning here skips the two context updates below, so a failed save leaves the
			// stored file name and the changed flag as they were.
			return;
		} finally {			
			_mainFrame.stopWaitCursor();
		}

		// Remember the file name and clear the config file changed flag
		_controllingContext.setConfigFilename(filename);
		_controllingContext.setConfigFileChanged(false);
	}

	/**
	 * Appends one line per relevant node below root. Preorder visiting puts each directory line
	 * before the lines of its children. The progress bar advances once per visited node, root
	 * included.
	 */
	private void writeDirectories(TextFileHandler tfh,
			CustomSignalTreeNode root, boolean source) throws IOException {	

		
		// Traverse over all nodes in the tree and create the corresponding MC directories
		Enumeration enumeration = root.preorderEnumeration();
		int maxPMValue = root.getSubLevelNodeCount(root, 0);
		
		// The bar's maximum comes from getSubLevelNodeCount for the whole tree.
		_messenger.initProgressBar(TEXT_PROGRESS_SAVE_CONFIG, maxPMValue);
		
		String sourceOrTargetLine;
		if (source){
			sourceOrTargetLine = TEXT_KWD_SOURCE + SC_EQUALS;
		} else {
			sourceOrTargetLine = TEXT_KWD_TARGET + SC_EQUALS;
		}
		tfh.appendDataLine4Unix(sourceOrTargetLine);
		
		while (enumeration.hasMoreElements()) {
			_messenger.increaseProgressBarValue();
			// newLine stays empty when no branch below sets it, for example for a signal whose
			// parent is DirectoryUnknown, and that empty line is still written.
			String newLine = "";
			CustomSignalTreeNode node = (CustomSignalTreeNode) enumeration
					.nextElement();
			// Do not consider Root node 
			if (!node.isRoot()) {
				// Do not consider DirectoryUnknown nodes unless they are signals
				if (!node.isDirectoryUnknown() || node.isSignal()){
					// Sub-directories are kept out of this branch so they reach the next one; in
					// both branches the plugin-server flag picks between the two keywords for that
					// level.
					if (node.isDirectory() & !node.isSubDirectory()) {
						if (node.isDirectoryPluginServer()) {
							newLine = createNewLineForDirectoryPluginServer(node);
						} else {
							newLine = createNewLineForDirectory(node);
						}
					} else if (node.isSubDirectory()) {
						if (node.isDirectoryPluginServer()) {
							newLine = createNewLineForSubDirectoryPluginServer(node);
						} else {
							newLine = createNewLineForSubDirectory(node);
						}
					} else if (node.isSignal()) {
						//  Signals must not be appended at the root level
						if (!((CustomSignalTreeNode) node.getParent()).isDirectoryUnknown()) {
							newLine = createNewLineForSignal(node);
						}
					}
					tfh.appendDataLine4Unix(newLine);
				}
			}
		}

		_messenger.clearProgressBar();
		_mainFrame.stopWaitCursor();
	}
	
	/**
	 * Builds e.g. BeginDirectory="X"; from the node text X; the three builders below differ from
	 * it only in the keyword.
	 */
	private String createNewLineForDirectory(CustomSignalTreeNode node) {
		return TEXT_KWD_BEGIN_DIR + SC_EQUALS + SC_PAR + node.getText() + SC_PAR
				+ SC_SEMCOL;
	}

	private String createNewLineForSubDirectory(CustomSignalTreeNode node) {
		return TEXT_KWD_BEGIN_SUB_DIR + SC_EQUALS + SC_PAR
				+ node.getText() + SC_PAR + SC_SEMCOL;
	}

	private String createNewLineForDirectoryPluginServer(CustomSignalTreeNode node) {
		return TEXT_KWD_BEGIN_DIR_PLUGIN_SERVER + SC_EQUALS + SC_PAR
				+ node.getText() + SC_PAR + SC_SEMCOL;
	}

	private String createNewLineForSubDirectoryPluginServer(CustomSignalTreeNode node) {
		return TEXT_KWD_BEGIN_SUB_DIR_PLUGIN_SERVER + SC_EQUALS + SC_PAR
				+ node.getText() + SC_PAR + SC_SEMCOL;
	}
	
	/**
	 * Builds Signal=<HLSD text>; Name="<text>". Unlike the directory lines, it has no trailing
	 * semicolon.
	 */
	private String createNewLineForSignal(CustomSignalTreeNode node) {
		String text = "";
		// Without an ID, the node text carries a " (" suffix that is cut off; with an ID, the full
		// text is used.
		if (node.getID() == null) {
			String nodeText = node.getText(); 
			// Cut off the id " (ID)", keeping at most 8 characters
			int position = nodeText.indexOf(" (");
			// Example: "ABCDEFGHIJ (5)" has " (" at 10, which is clamped to 8 and gives
			// "ABCDEFGH"; "AB (5)" gives "AB".
			if (position > 8) {
				position = 8;
			}
			text = nodeText.substring(0, position);
		} else {
			text = node.getText();
		}

		// Get the HLSD in string format
		String signalHLSD =	HLSDHandler.convertInt2FormattedHLSDStr(node
				.getSignalListElement().getHLSD());

		// The HLSD part comes from HLSDHandler, which formats the element's integer HLSD as text.
		return TEXT_KWD_SIGNAL + SC_EQUALS + signalHLSD + SC_SEMCOL
				+ SC_BLANK + TEXT_KWD_NAME + SC_EQUALS + SC_PAR + text + SC_PAR;
	}
	
}

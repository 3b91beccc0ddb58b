package de.calsatix.adminhd.file.mc.signallist.parser;

import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.file.mc.signallist.SignalListFileConst;
import de.calsatix.adminhd.file.mc.signallist.export.SLXWriter;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.SwingWorker;

/**
 * Parses a Signal-List-Editor config file (the form SLXWriter writes) in the background and builds
 * the source and target trees from it. <br>
 * The file is read and checked off the event thread; the trees are only built when the whole file
 * is free of errors, on the event thread in done(). Then the controlling context is told.
 * 
 * Instantiating SLXParserThread triggers execute()
 */
public class SLXParserThread extends SwingWorker<Object, Object> {

	// SLX file special characters
	private final static String SC_EQUALS = "=";
	private final static String SC_PAR = "\"";
	private final static String SC_SEMCOL = ";";
	private final static String SC_COMMENT = "#";

	private static final String TEXT_ERROR_PARSE_HLSD = "HLSD Error!";
	private static final String TEXT_ERROR_PARSE_SYNTAX = "Syntax Error!";

	/**
	 * KKK:ddd:ddd:ddd, the form HLSDHandler formats and parses
	 */
	private static final Pattern HLSD_PATTERN = Pattern.compile("\\S{3}:\\d{3}:\\d{3}:\\d{3}");

	// Kinds of parsed entries
	private enum ENTRY {
		DIR, SUB_DIR, SIGNAL
	}

	/**
	 * One parsed line, kept until the trees are built.
	 */
	private static class Entry {
		/**
		 * true: entry goes into the source tree, false: into the target tree.
		 */
		final boolean source;
		final ENTRY kind;
		final String name;
		/**
		 * Only used for SIGNAL entries; directories carry 0.
		 */
		final int hlsd;
		/**
		 * For a SIGNAL this is the type of the subdirectory it belongs to.
		 */
		final CustomSignalTreeNode.DIR_TYPE type;

		Entry(boolean source, ENTRY kind, String name, int hlsd, CustomSignalTreeNode.DIR_TYPE type) {
			this.source = source;
			this.kind = kind;
			this.name = name;
			this.hlsd = hlsd;
			this.type = type;
		}
	}

	private final String _filename;

	private final boolean _append;

	// Parent forms of the class
	private final MainFrame _mainFrame;
	private final Messenger _messenger;
	// Data from parent forms
	private final ControllingContext _controllingContext;
	private final TreeAccess _sourceTreeAccess;	// Handlers for signal trees
	private final TreeAccess _targetTreeAccess;

	/**
	 * Filled in doInBackground and read in done(), which runs only after doInBackground has
	 * returned.
	 */
	private final ArrayList<Entry> _entries = new ArrayList<Entry>();

	// Set when the whole file has been parsed without error
	private boolean _parseOK;

	/**
	 * Constructor
	 * 
	 * @param superModel
	 * @param mainFrame
	 * @param messenger
	 *            used for status messages and progress
	 * @param filename
	 *            filename as string with path to the SLX file
	 * @param append
	 *            true: the trees are kept and the file's directories are attached
	 * @param controllingContext
	 *            context where to report to
	 * @param sourceTreeAccess
	 *            {@link TreeAccess} of the source tree
	 * @param targetTreeAccess
	 *            {@link TreeAccess} of the target tree
	 */
	public SLXParserThread(SuperModel superModel, MainFrame mainFrame, Messenger messenger,
			String filename, boolean append, ControllingContext controllingContext,
			TreeAccess sourceTreeAccess, TreeAccess targetTreeAccess) {

		super();

		_mainFrame = mainFrame;
		_messenger = messenger;
		_filename = filename;
		_append = append;
		_controllingContext = controllingContext;
		_sourceTreeAccess = sourceTreeAccess;
		_targetTreeAccess = targetTreeAccess;

		// Start the thread as the last step, after every field is set
		execute();
	}

	@Override
	public Object doInBackground() {
		// Stays on through every exit of this method; done() always stops it, also after a read or
		// parse error.
		_mainFrame.startWaitCursor(null);

		ArrayList<String> lines = new ArrayList<String>();
		TextFileHandler tfh = new TextFileHandler();
		try {
			tfh.openFile4Read(_filename, false);
			String line = tfh.readDataLine();
			while (line != null) {
				lines.add(line);
				line = tfh.readDataLine();
			}
			tfh.closeFile();
		} catch (Exception e) {
			// No tree changes on a read error: _parseOK stays false and done() returns at once.
			_messenger.showStatusMessageError(SignalListFileConst.TEXT_ERROR_FILE_OPEN);
			return null;
		}

		// One progress step per line, blank lines and comments included.
		_messenger.initProgressBar(SignalListFileConst.TEXT_PROGRESS_PARSE_CONFIG, lines.size());
		try {
			parse(lines);
			// Reached only when no line threw, so a single bad line blocks the whole build.
			_parseOK = true;
		} catch (Exception e) {
			// Clearing the progress bar also clears the status message, so it comes first
			_messenger.clearProgressBar();
			_messenger.showStatusMessageError(SignalListFileConst.TEXT_ERROR_PARSE + e.getMessage());
			return null;
		}
		_messenger.clearProgressBar();
		return null;
	}

	/**
	 * Reads all lines into entries. Until a Source or SourceDirectories keyword is seen, entries go
	 * into the target tree. Any unknown keyword or a bad HLSD aborts the whole parse.
	 */
	private void parse(ArrayList<String> lines) throws IOException {
		// parsingSourceBranch points on source or on target
		boolean parsingSourceBranch = false;
		// A subdirectory needs a directory, a signal a subdirectory in the same tree
		boolean[] hasDirectory = { false, false };
		// Type of the last subdirectory per tree, index 0 source and 1 target; null means none
		// since the last directory.
		CustomSignalTreeNode.DIR_TYPE[] subDirectoryType = { null, null };

		int lineNr = 0;
		for (String rawLine : lines) {
			lineNr++;
			_messenger.increaseProgressBarValue();

			// After trimming, indented lines and indented comments are accepted.
			String line = rawLine.trim();
			// skip empty lines and comments
			if (line.length() == 0 || line.startsWith(SC_COMMENT)) {
				continue;
			}

			// Section keywords stand alone on their line without "=", so they are checked before
			// the split.
			if (line.equalsIgnoreCase(SLXWriter.TEXT_KWD_SOURCE_DIRS)) {
				parsingSourceBranch = true;
				continue;
			} else if (line.equalsIgnoreCase(SLXWriter.TEXT_KWD_TARGET_DIRS)) {
				parsingSourceBranch = false;
				continue;
			}

			// Only the first "=" splits, so the value may contain more, as the Name part of a
			// signal does.
			int posEquals = line.indexOf(SC_EQUALS);
			if (posEquals < 0) {
				throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
			}
			String keyword = line.substring(0, posEquals).trim();
			String value = line.substring(posEquals + 1).trim();
			// Fixed before the keyword is handled, so Source= and Target= only affect the lines
			// that follow.
			int tree = parsingSourceBranch ? 0 : 1;

			// The value after Source= or Target= is not used.
			if (keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_SOURCE)) {

				parsingSourceBranch = true;

			} else if (keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_TARGET)) {

				parsingSourceBranch = false;

			} else if (keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_BEGIN_DIR)
					|| keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_BEGIN_DIR_PLUGIN_SERVER)) {

				CustomSignalTreeNode.DIR_TYPE type = getDirType(keyword
						.equalsIgnoreCase(SLXWriter.TEXT_KWD_BEGIN_DIR_PLUGIN_SERVER));
				_entries.add(new Entry(parsingSourceBranch, ENTRY.DIR, getName(value, lineNr), 0, type));
				hasDirectory[tree] = true;
				// A new directory resets the subdirectory, so signals need a new subdirectory
				// after it.
				subDirectoryType[tree] = null;

			} else if (keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_BEGIN_SUB_DIR)
					|| keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_BEGIN_SUB_DIR_PLUGIN_SERVER)) {

				// A subdirectory before any directory in the same tree is a syntax error.
				if (!hasDirectory[tree]) {
					throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
				}
				CustomSignalTreeNode.DIR_TYPE type = getDirType(keyword
						.equalsIgnoreCase(SLXWriter.TEXT_KWD_BEGIN_SUB_DIR_PLUGIN_SERVER));
				_entries.add(new Entry(parsingSourceBranch, ENTRY.SUB_DIR, getName(value, lineNr), 0, type));
				subDirectoryType[tree] = type;

			} else if (keyword.equalsIgnoreCase(SLXWriter.TEXT_KWD_SIGNAL)) {

				if (subDirectoryType[tree] == null) {
					throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
				}
				// Expected form: Signal=<hlsd>; Name="<name>"
				String hlsd = value;
				String name = "";
				// Without ";" the whole value is the HLSD and the name stays "". Example: value
				// 'KKK:001:002:003; Name="Mic 1"' gives that HLSD and name "Mic 1".
				int posSemCol = value.indexOf(SC_SEMCOL);
				if (posSemCol >= 0) {
					hlsd = value.substring(0, posSemCol).trim();
					String rest = value.substring(posSemCol + 1).trim();
					if (rest.length() > 0) {
						int posNameEquals = rest.indexOf(SC_EQUALS);
						if (posNameEquals < 0 || !rest.substring(0, posNameEquals).trim()
								.equalsIgnoreCase(SLXWriter.TEXT_KWD_NAME)) {
							throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
						}
						name = getName(rest.substring(posNameEquals + 1).trim(), lineNr);
					}
				}
				// The format check runs first, so substring(0, 3) always has three characters;
				// those must name a type HLSDHandler knows.
				if (!HLSD_PATTERN.matcher(hlsd).matches()
						|| !HLSDHandler.isExisting(hlsd.substring(0, 3))) {
					throw new IOException(TEXT_ERROR_PARSE_HLSD + "  in line " + lineNr);
				}
				_entries.add(new Entry(parsingSourceBranch, ENTRY.SIGNAL, name,
						HLSDHandler.convertFormattedHLSDStr2Int(hlsd), subDirectoryType[tree]));

			} else {
				throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
			}
		}
	}

	private CustomSignalTreeNode.DIR_TYPE getDirType(boolean pluginServer) {
		if (pluginServer) {
			return CustomSignalTreeNode.DIR_TYPE.PLUGIN_SERVER;
		}
		return CustomSignalTreeNode.DIR_TYPE.UNDEFINED;
	}

	/**
	 * Returns the text between the first and the last quote; a trailing ';' is dropped first.
	 */
	private String getName(String value, int lineNr) throws IOException {
		// The value must start and end with a quote. Example: '"Mic 1";' gives Mic 1, '""' gives
		// an empty name, and inner quotes are kept, so '"a"b"' gives a"b.
		if (value.endsWith(SC_SEMCOL)) {
			value = value.substring(0, value.length() - 1).trim();
		}
		int first = value.indexOf(SC_PAR);
		int last = value.lastIndexOf(SC_PAR);
		if (first != 0 || last != value.length() - 1 || first == last) {
			throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
		}
		return value.substring(first + 1, last);
	}

	/**
	 * Runs on the event thread: builds the trees from the parsed entries and reports to the
	 * controlling context.
	 */
	@Override
	public void done() {
		// The finally block stops the wait cursor started in doInBackground on every path, the
		// early return included.
		try {
			if (!_parseOK) {
				return;
			}

			// Without append both trees are cleared, even when the file holds only one of them.
			if (!_append) {
				_sourceTreeAccess.clearTree();
				_targetTreeAccess.clearTree();
			}

			// Entries are applied in file order, because each add attaches to the last directory
			// or subdirectory added to that tree.
			for (Entry entry : _entries) {
				TreeAccess tree = entry.source ? _sourceTreeAccess : _targetTreeAccess;
				switch (entry.kind) {
					case DIR:
						tree.addNewDirectoryNode(entry.name, entry.type);
						break;
					case SUB_DIR:
						tree.addNewSubDirectoryNode(entry.name, entry.type);
						break;
					case SIGNAL:
						tree.addNewSignalNode(entry.hlsd, entry.name, entry.type);
						break;
					default:
						break;
				}
			}

			// building completed
			if (_append) {
				_controllingContext.newBuildComplete(ControllingContext.ACTION.PARSE_APPEND);
			} else {
				// Only a full load takes over the file name and resets the changed flag; an append
				// leaves both as they were.
				_controllingContext.setConfigFilename(_filename);
				_controllingContext.setConfigFileChanged(false);
				_controllingContext.newBuildComplete(ControllingContext.ACTION.PARSE);
			}
		} finally {
			_mainFrame.stopWaitCursor();
		}
	}
}

/*
 * Reads a signal list config file token by token and rebuilds a source tree and a target tree from
 * it through the TreeAccess interface. parse clears and hides both trees, opens the file, sets up
 * the tokenizer in init and then walks the tokens. Section words switch a flag that picks which
 * tree receives the following entries. Directory keywords add directory or subdirectory nodes with
 * DSP, MxDSP or plugin server flags, and Signal entries are checked and added as signal nodes. The
 * tokenizer and text file handler are created anew on each parse call and shared by the helper
 * methods, and every path out of parse reports ACTION_PARSE to the ControllingContext.
 */
package de.calsatix.adminhd.file.mc.signallist.parser;

import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;

/**
 * The <code>SLXParser</code> is responsible for parsing a signal list config
 * file.
 * <p>
 * The parsing is done via a <code>StreamTokenizer</code>. During parsing all
 * directories, subdirectories and signals are stored in the source or target
 * <code>TreeAccess</code>.
 * 
 * @see TreeAccess
 */
public class SLXParser {

	/**
	 * Created in init for each parse call; nextWord, the main loop and createSignal all read from
	 * it, so the line numbers in error messages come from it.
	 */
	private StreamTokenizer _slxStreamTokenizer;

	private final TreeAccess _sourceTree;

	private final TreeAccess _targetTree;

	private final ControllingContext _controllingContext;

	/**
	 * Opened by parse and read through the tokenizer; it is closed only when the loop reaches the
	 * end of the file.
	 */
	private TextFileHandler _tfh;

	/**
	 * Prefix for errors raised while checking a signal's HLSD in createSignal.
	 */
	private static final String TEXT_ERROR_PARSE_HLSD = "HLSD Error!";
	/**
	 * Prefix for an unrecognised keyword in the main loop.
	 */
	private static final String TEXT_ERROR_PARSE_SYNTAX = "Syntax Error!";

	private final MainPanel _mainPanel;

	public SLXParser(MainPanel mainPanel, ControllingContext controllingContext, TreeAccess source, TreeAccess target) {
		_mainPanel = mainPanel;
		_controllingContext = controllingContext;
		_sourceTree = source;
		_targetTree = target;
	}

	/**
	 * Must run after the file is opened, since the tokenizer wraps the handler's reader.
	 */
	private void init() {

		_slxStreamTokenizer = new StreamTokenizer(_tfh.getBufferedReader());

		_slxStreamTokenizer.commentChar('#');

		// With these ranges as word characters, only tab, newline and other control characters,
		// plus '#', ';' and '=', end a word. A space does not split a word: leading spaces are
		// skipped as whitespace, but inner and trailing ones stay in the word, which is why
		// callers trim. Double quotes also become word characters, so quoted names keep their
		// quotes.
		_slxStreamTokenizer.wordChars(0x20, 0x22);
		_slxStreamTokenizer.wordChars(0x24, 0x3A);
		_slxStreamTokenizer.wordChars(0x3C, 0x3C);

		_slxStreamTokenizer.wordChars(0x3E, 0x7E);

		// Digits, '.' and '-' still start number tokens, which both the main loop and nextWord
		// pass over.
		_slxStreamTokenizer.parseNumbers();

		// Both trees get their DSP and unknown-signal structures set up before any node is added.
		_sourceTree.initDSPandUnknownStructure();
		_targetTree.initDSPandUnknownStructure();
	} // init

	/**
	 * Skips numbers and ordinary characters up to the next word. It returns an empty string at end
	 * of file or after a read error; the error is reported on the status bar rather than thrown.
	 */
	private String nextWord(StreamTokenizer inTokens) {

		int typ;
		String word = "";

		try {
			while ((typ = inTokens.nextToken()) != StreamTokenizer.TT_EOF && typ != StreamTokenizer.TT_WORD) {
				// skip tokens until a word or the end of the file
			}
			if (typ == StreamTokenizer.TT_WORD)
				word = inTokens.sval;
		} catch (Exception e) {
			_mainPanel.getStatusBarHandler().showMessageError(
					"Parse error while reading signal list config file: ");
		}
		return word.trim();
	} // nextWord

	/**
	 * Parses the given signal list config file into the source and target
	 * trees.
	 * <p>
	 * Beforehand it initializes the <code>ProgressMonitor</code> with the
	 * number of lines to parse.
	 * 
	 * @param filename
	 *            The filename string with path
	 */
	public void parse(String filename) {

		// Stays -1 only if counting lines fails, and in that case the method returns before using
		// it.
		int maxPMValue = -1;

		_sourceTree.clearTree();
		_sourceTree.setTreeVisible(false);

		_targetTree.clearTree();
		_targetTree.setTreeVisible(false);

		// parsingSourceBranch points on source or on target
		boolean parsingSourceBranch = false;

		_tfh = new TextFileHandler();
		try {
			// Counts lines first so the progress monitor can be driven by the tokenizer's current
			// line number.
			maxPMValue = _tfh.getLineCount(filename, false, false);
			_tfh.openFile4Read(filename, false);
		} catch (IOException e) {
			_mainPanel.getStatusBarHandler().showMessageError("Error opening signal list config file");
			// The finally block below is not reached on this path, so completion is reported here
			// explicitly.
			_controllingContext.newBuildComplete(ControllingContext.ACTION_PARSE);
			return;
		}

		init();
		ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();
		pm.init("Parsing signal list config file", maxPMValue, false);
		try {
			int tokType;
			String currentWord;

			do {

				tokType = _slxStreamTokenizer.nextToken();
				pm.setValue(_slxStreamTokenizer.lineno());

				// Numbers and ordinary characters such as ';' or '=' are ignored; only words are
				// matched against the keywords, and the matching ignores case.
				if (tokType != StreamTokenizer.TT_EOF && tokType == StreamTokenizer.TT_WORD) {

					currentWord = _slxStreamTokenizer.sval.trim();

					// The section flag starts false, so entries before any Source marker go to the
					// target tree.
					if (currentWord.equalsIgnoreCase("[SourceDirectories]")
							|| (currentWord.equalsIgnoreCase("Source"))) {

						// connect-parsing mode switches to source
						parsingSourceBranch = true;

					} else if (currentWord.equalsIgnoreCase("[TargetDirectories]")
							|| (currentWord.equalsIgnoreCase("Target"))) {

						// connect-parsing mode switches to target
						parsingSourceBranch = false;

					} else if (currentWord.equalsIgnoreCase("BeginDirectory")) {

						// The directory name is the next word with one pair of enclosing quotes
						// removed.
						currentWord = getDirNameFromWord();

						insertDirectory(currentWord, parsingSourceBranch);

					} else if (currentWord.equalsIgnoreCase("BeginSubDirectory")) {

						currentWord = getDirNameFromWord();

						insertSubdirectory(currentWord, parsingSourceBranch);

					} else if (currentWord.equalsIgnoreCase("BeginDirectoryDSP")) {

						currentWord = getDirNameFromWord();

						insertDirectoryDSP(currentWord, parsingSourceBranch);

					} else if (currentWord.equalsIgnoreCase("BeginSubDirectoryDSP")) {

						currentWord = getDirNameFromWord();

						insertSubdirectoryDSP(currentWord, parsingSourceBranch);

					} else if (currentWord.equalsIgnoreCase("BeginDirectoryMxDSP")) {

						currentWord = getDirNameFromWord();

						insertDirectoryMxDSP(currentWord, parsingSourceBranch);

					} else if (currentWord.equalsIgnoreCase("BeginSubDirectoryMxDSP")) {

						currentWord = getDirNameFromWord();

						insertSubdirectoryMxDSP(currentWord, parsingSourceBranch);

					} else if (currentWord.equalsIgnoreCase("BeginDirectoryPluginServer")) {
						
						currentWord = getDirNameFromWord();

						insertDirectoryPluginServer(currentWord, parsingSourceBranch);

					} else if(currentWord.equalsIgnoreCase("BeginSubDirectoryPluginServer")) {
						
						currentWord = getDirNameFromWord();

						insertSubdirectoryPluginServer(currentWord, parsingSourceBranch);
						
					} else if (currentWord.equalsIgnoreCase("Signal")) {

						// The HLSD is the first word after Signal; the word after it decides
						// whether a name follows.
						String hlsd = nextWord(_slxStreamTokenizer);
						currentWord = nextWord(_slxStreamTokenizer);

						// If this word is not Name, the tokenizer is pushed back so the main loop
						// reads it again as the next keyword. At end of file this yields EOF again
						// and the loop stops.
						if (currentWord.equalsIgnoreCase("Name")) {
							String name = nextWord(_slxStreamTokenizer);

							createSignal(hlsd, name, parsingSourceBranch);

						} else {
							// no name given: push back the token read after the HLSD
							_slxStreamTokenizer.pushBack();

							createSignal(hlsd, null, parsingSourceBranch);
						}

					} else {

						int lineNr = _slxStreamTokenizer.lineno();

						// Any unrecognised word aborts the whole parse; the message carries the
						// tokenizer's current line.
						throw new IOException(TEXT_ERROR_PARSE_SYNTAX + "  in line " + lineNr);
					}

				}

			} while (tokType != StreamTokenizer.TT_EOF);

			pm.clear();

			_tfh.closeFile();

		} catch (IOException ioe) {
			// Syntax and HLSD errors from the loop end parsing here; nodes added before the error
			// remain in the trees.
			_mainPanel.getStatusBarHandler().showMessageError(
					"Parse error while reading signal list config file: " + ioe.getMessage());
		} finally {
			// building completed
			_controllingContext.newBuildComplete(ControllingContext.ACTION_PARSE);
			// Completion is reported whether parsing succeeded or failed, and the progress bar is
			// reset.
			pm.clear();
		}
	} // parse

	private String getDirNameFromWord() {
		String currentWord;
		currentWord = nextWord(_slxStreamTokenizer);

		currentWord = workDirName(currentWord);
		return currentWord;
	}

	/**
	 * Strips a leading and a trailing double quote only when both are present. For example, "Main
	 * Dir" with its quotes becomes Main Dir, while an unquoted word is returned unchanged.
	 */
	private String workDirName(String currentWord) {
		if ((currentWord.startsWith("\"")) && (currentWord.endsWith("\""))) {
			currentWord = currentWord.substring(1, currentWord.length() - 1);
		}
		return currentWord;
	}

	/**
	 * Chooses the signal kind from the HLSD: DSP is tested before MxDSP, so an HLSD matching both
	 * is added as DSP. Only signals of neither kind are validated before insertion.
	 */
	private void createSignal(String hlsd, String name, boolean parsingSourceBranch)
			throws IOException {

		ArrayList<String> hlsdSyntaxErrors;
		int lineNr;
		boolean isDSPSignal = HLSDHandler.isDSP(hlsd);
		boolean isMxDSPSignal = HLSDHandler.isMxDSP(hlsd);

		// The name word keeps its quotes from the tokenizer, so its first and last characters are
		// dropped without checking them; a null name is passed on as is.
		if (name != null)
			name = name.substring(1, name.length() - 1);

		if (isDSPSignal) {

			insertSignalDSP(hlsd, name, parsingSourceBranch);

		} else if (isMxDSPSignal) {

			insertSignalMxDSP(hlsd, name, parsingSourceBranch);

		} else {

			// When the signal handler knows an ID for this HLSD, any non-null list from
			// checkForValidHLSD counts as an error, even an empty one.
			ID signalID = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);
			if (signalID != null) {

				hlsdSyntaxErrors = _mainPanel.getRoot().getHWHandler().getSignalHandler()
						.checkForValidHLSD(signalID, hlsd);

				if (hlsdSyntaxErrors != null) {

					lineNr = _slxStreamTokenizer.lineno();

					throw new IOException(TEXT_ERROR_PARSE_HLSD + "  in line " + lineNr);
				}
			}
			// This class byte check applies whether or not an ID was found.
			if (!HLSDHandler.isValid(HLSDHandler.getClassByteFromString(hlsd))) {

				lineNr = _slxStreamTokenizer.lineno();

				throw new IOException(TEXT_ERROR_PARSE_HLSD + "  in line " + lineNr);
			}

			insertSignal(hlsd, name, parsingSourceBranch);
		}
	}

	/**
	 * The three flags passed to TreeAccess are isDSP, isMxDSP and isPluginServer. Each helper
	 * below sets at most one of them and sends the node to the source or target tree according to
	 * the current section.
	 */
	private void insertSubdirectory(String currentWord, boolean parsingSourceBranch) {

		if (parsingSourceBranch) {
			_sourceTree.addNewSubDirectoryNode(currentWord, false, false, false);
		} else {
			_targetTree.addNewSubDirectoryNode(currentWord, false, false, false);
		}
	}

	private void insertDirectory(String currentWord, boolean parsingSourceBranch) {

		if (parsingSourceBranch) {
			_sourceTree.addNewDirectoryNode(currentWord, false, false, false);
		} else {
			_targetTree.addNewDirectoryNode(currentWord, false, false, false);
		}
	}

	private void insertSubdirectoryDSP(String currentWord, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSubDirectoryNode(currentWord, true, false, false);
		} else {
			_targetTree.addNewSubDirectoryNode(currentWord, true, false, false);
		}
	}

	private void insertDirectoryDSP(String currentWord, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewDirectoryNode(currentWord, true, false, false);
		} else {
			_targetTree.addNewDirectoryNode(currentWord, true, false, false);
		}
	}

	private void insertSubdirectoryMxDSP(String currentWord, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSubDirectoryNode(currentWord, false, true, false);
		} else {
			_targetTree.addNewSubDirectoryNode(currentWord, false, true, false);
		}
	}

	private void insertDirectoryMxDSP(String currentWord, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewDirectoryNode(currentWord, false, true, false);
		} else {
			_targetTree.addNewDirectoryNode(currentWord, false, true, false);
		}
	}
	
	private void insertSubdirectoryPluginServer(String currentWord, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSubDirectoryNode(currentWord, false, false, true);
		} else {
			_targetTree.addNewSubDirectoryNode(currentWord, false, false, true);
		}
	}

	private void insertDirectoryPluginServer(String currentWord, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewDirectoryNode(currentWord, false, false, true);
		} else {
			_targetTree.addNewDirectoryNode(currentWord, false, false, true);
		}
	}

	private void insertSignal(String hlsd, String name, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSignalNode(hlsd, name, false, false, false);
		} else {
			_targetTree.addNewSignalNode(hlsd, name, false, false, false);
		}
	}

	private void insertSignalDSP(String hlsd, String name, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSignalNode(hlsd, name, true, false, false);
		} else {
			_targetTree.addNewSignalNode(hlsd, name, true, false, false);
		}
	}

	private void insertSignalMxDSP(String hlsd, String name, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSignalNode(hlsd, name, false, true, false);
		} else {
			_targetTree.addNewSignalNode(hlsd, name, false, true, false);
		}
	}
	
	/**
	 * Same as the other signal helpers, but marks the node as a plugin server signal.
	 */
	private void insertSignalPluginServer(String hlsd, String name, boolean parsingSourceBranch) {
		if (parsingSourceBranch) {
			_sourceTree.addNewSignalNode(hlsd, name, false, false, true);
		} else {
			_targetTree.addNewSignalNode(hlsd, name, false, false, true);
		}
	}

}

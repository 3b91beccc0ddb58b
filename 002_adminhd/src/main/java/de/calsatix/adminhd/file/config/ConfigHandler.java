/*
 * Loads a config file into the hardware tree and saves the tree back to a config file, using
 * `_tab` as a temporary list of CSV rows between the file and the tree. On read, `readData` checks
 * the version in the first (info) line against `VALUE_DB_VERSION` and checks the type line. It
 * splits each following line into a row and then calls `buildTree` to turn the rows into tree
 * nodes. For older files, `updateVersion` then rewrites every node's fields and runs the matching
 * follow-up steps. On write, `writeData` writes a fresh info line, calls `saveCompleteTree2Tab` to
 * fill `_tab` from the tree in preorder, and then writes each row. The remaining public methods
 * read, write and search name/value field arrays held by the tree nodes, and mark the config as
 * changed through `ConfigFileHandler` when they modify data.
 */
package de.calsatix.adminhd.file.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.CSVHandler;
import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.TreeHandlerAccess;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;

import java.io.IOException;
import java.util.ArrayList;

public final class ConfigHandler {

	/**
	 * Konstanten für die Positionen des ID Eintrags und des Texteintrags in der
	 * Config-Tabelle.
	 */
	private static final int RES_ARRAY_POS_ID = 0;
	private static final int RES_ARRAY_POS_PARENT_ID = 1;
	private static final int RES_ARRAY_POS_NODE_TEXT = 2;
	private static final int RES_ARRAY_POS_EXPANDED = 3;
	/**
	 * Four metadata columns precede the fields, so a node with two fields produces a row of length
	 * 8: id, parent id, text, expanded, name1, value1, name2, value2.
	 */
	private static final int META_DATA_COUNT = RES_ARRAY_POS_EXPANDED + 1;
	/**
	 * Startposition der gelesenen Kfgdaten in der Tabelle. Die ersten
	 * vier Einträge sind als Metadaten für die Knoten reserviert.
	 */
	private static final int RES_ARRAY_POS_FIELDS = META_DATA_COUNT;
	/**
	 * Konstanten für Feldname/Feldwert.
	 */
	public static final int FIELD_ARRAY_POS_FIELDNAME = 0;
	/**
	 * A field array is String[n][2] with the name at index 0 and the value at index 1; `getFields`
	 * and `createFieldArray` produce this shape and the field helpers below index it this way.
	 */
	public static final int FIELD_ARRAY_POS_VALUE = 1;

	/**
	 * Holds the file-level state this class reports into: the changed flag, the four info values,
	 * the filename and the recent-file list.
	 */
	private final ConfigFileHandler _configFileHandler;
	/**
	 * In dieser Tabelle werden die Zeilen der Config-Datei abgelegt.
	 */
	private final ArrayList<String[]> _tab;

	/**
	 * Returned when the first line lacks the version key; `readData` then reports the error and
	 * stops loading.
	 */
	private static final String TEXT_VERSION_UNDEFINED = "Undefined";

	private static final String TEXT_CONFIRM_DIALOG_CONVERT_2_SYSTEM_VERSION = "Which system version do You want?";
	private static final String TEXT_ERROR_VERSION_CHECK = "Version check error!";
	private static final String TEXT_ERROR_LINE_READ = "Line read error!";

	private static final String TEXT_DB_VERSION = "DBVersion";
	private static final String TEXT_INFO_DATE_CREATED = "DateCreated";
	private static final String TEXT_INFO_DATE_CHANGED = "DateChanged";
	private static final String TEXT_INFO_CHANGE_COUNT = "ChangeCount";
	private static final String TEXT_INFO_USER_COMMENT = "UserComment";
	private static final String TEXT_INFO_NOT_AVAILABLE = "Not available!";
	/**
	 * Written into every saved info line and compared against on load: files with a higher version
	 * are refused, files with a lower one are offered conversion.
	 */
	private static final String VALUE_DB_VERSION = "4.16";

	/**
	 * Thresholds used by `updateVersionFinalize`; a file below a threshold gets that threshold's
	 * follow-up step.
	 */
	private static final String VERSION_CHANGE_2_7 = "2.7";
	private static final String VERSION_CHANGE_3_2 = "3.2";
	private static final String VERSION_CHANGE_3_6 = "3.6";

	/**
	 * Positions of the five "Name=value" blocks in the first line; `writeFileInfo` writes them in
	 * this order and `readFileInfo` reads them back by the same indexes.
	 */
	private static final int POSITION_INFO_LINE_DB_VERSION = 0;
	private static final int POSITION_INFO_LINE_DATE_CREATED = 1;
	private static final int POSITION_INFO_LINE_DATE_CHANGED = 2;
	private static final int POSITION_INFO_LINE_DATE_CHANGE_COUNT = 3;
	private static final int POSITION_INFO_LINE_DATE_USER_COMMENT = 4;

	/**
	 * Also passed as the field-count argument when the info line is split.
	 */
	private static final int MAX_INFO_LINE_ENTRIES = 5;
	private static final String TEXT_EQUAL = "=";
	private static final String TEXT_STATUSBAR_ERROR_WRONG_VERSION_TYPE = "Config file has a wrong type!";

	private final Root _root;

	/**
	 * Results of `compareVersions`, always relative to the first argument, the file's version.
	 */
	private static final int CONFIG_VERSION_CHECK_FILE_OLDER = -1;
	private static final int CONFIG_VERSION_CHECK_FILE_EQUAL = 0;
	private static final int CONFIG_VERSION_CHECK_FILE_NEWER = 1;

	/**
	 * If this token appears in the type line before any "type" entry, `isConfigVersionTypeOK`
	 * accepts the line in either mode.
	 */
	private String TEXT_OLD_VERSION_FIELD_DSHS = "dshs";

	/**
	 * `_tab` starts empty; both handlers are only stored here and used later.
	 */
	ConfigHandler(Root root, ConfigFileHandler configFileHandler) {
		_root = root;
		_configFileHandler = configFileHandler;
		_tab = new ArrayList<String[]>();
	}

	/**
	 * Flattens the fields into a row of name/value pairs, dropping fields
	 * without a name.
	 * 
	 * @param fields
	 *            Fields of node.
	 * @return Field row.
	 */
	private String[] createFieldRow(String[][] fields) {
		// Reserves two slots per field; an unnamed field leaves two nulls that are removed at the
		// end. Example: {{"a","1"},{"","x"}} gives [a,1,null,null], returned as [a,1].
		String[] fieldrow = new String[fields.length * 2];
		int counter = 0;
		for (String[] field : fields) {
			if (!field[0].equals("")) {
				fieldrow[counter] = field[0]; // Fieldname
				fieldrow[counter + 1] = field[1]; // Field value
			} else {
				fieldrow[counter] = null;
				fieldrow[counter + 1] = null;
			}
			counter += 2;
		}

		return LittleHelpers.deleteNullEntries(fieldrow);
	}

	/**
	 * Pairs names and values by index, so `values` must be at least as long as `fieldnames`.
	 */
	public String[][] createFieldArray(String[] fieldnames, String[] values) {
		String[][] fieldarray = new String[fieldnames.length][2];

		for (int i = 0; i < fieldnames.length; i++) {
			fieldarray[i][0] = fieldnames[i]; // Fieldname
			fieldarray[i][1] = values[i]; // Field value
		}

		return fieldarray;
	}

	public boolean isExisting(ID id) {
		return _root.getMainPanel().getTreeHandler().isExisting(id);
	}

	/**
	 * Walks the subtree depth-first, children before the node itself. On each node, every field
	 * for which the hardware handler confirms an inheritance link to the origin level and field
	 * receives `originValue`.
	 */
	public void inheritCheckBoxFlag(ID actualID, String originLevelname, String originFieldname, String originValue) {
		ID[] childIDs = getChildIDs(actualID);

		for (ID childID : childIDs) {
			inheritCheckBoxFlag(childID, originLevelname, originFieldname, originValue);
		}

		CustomTreeNode node = _root.getMainPanel().getTreeHandler().findNode(actualID);
		String[][] fields = node.getFields();

		int level = IDHandler.getLevel(actualID);
		String actualLevelName = IDHandler.getLevelName(level);

		for (String[] field : fields) {
			String actualFieldname = field[0];

			if (_root.getHWHandler().hasFieldRightInheritStatus(actualLevelName, actualFieldname, originLevelname,
					originFieldname)) {
				writeSingleFieldValue(fields, actualFieldname, originValue);
			}
		}
	}

	/**
	 * Recomputes the summary value an ancestor shows for a field shared by `id` and its siblings.
	 * If all siblings that have the field agree with `fieldValue`, that value is written; if any
	 * differs, "partly" is written.
	 */
	public void createPartlyStatus(ID id, String fieldname, String fieldValue) {
		// The system node has no parent to summarise into.
		if (IDHandler.compareIDs(id, CommonSystemHandler.ID)) {
			return;
		}

		String upperFieldtable = _root.getHWHandler().readFieldInheritTable(id, fieldname);
		String upperFieldname = _root.getHWHandler().readFieldInheritField(id, fieldname);

		// No inheritance mapping exists for this field, so there is no upper field to update.
		if ((upperFieldtable == null) || (upperFieldname == null)) {
			return;
		}

		ID parentID = IDHandler.createNewSimpleParentID(id);

		boolean diff = false;
		boolean somethingInherit = false;
		// The children of the direct parent include `id` itself, so its own value also takes part
		// in the comparison.
		ID[] equalChildNodes = getChildIDs(parentID);

		for (ID equalChildNode : equalChildNodes) {
			CustomTreeNode node = _root.getMainPanel().getTreeHandler().findNode(equalChildNode);
			String[][] childFields = node.getFields();
			if (hasField(childFields, fieldname)) {
				somethingInherit = true;
				String comp = readSingleFieldValue(equalChildNode, fieldname);
				// One differing sibling settles the result as "partly", so the scan stops there.
				if (!fieldValue.equals(comp)) {
					diff = true;
					break;
				}
			}
		}

		// If no sibling carries the field, the ancestor is left untouched.
		if (somethingInherit) {
			String newValue;

			if (diff) {
				newValue = "partly";
			} else {
				newValue = fieldValue;
			}

			// The ancestor is found from the level of the table named in the inheritance mapping,
			// so it is not necessarily the direct parent.
			int level = IDHandler.getNameLevel(upperFieldtable);
			ID upperParentID = IDHandler.createNewParentID(id, level);

			CustomTreeNode node = _root.getMainPanel().getTreeHandler().findNode(upperParentID);
			String[][] parentFields = node.getFields();

			if (hasField(parentFields, upperFieldname)) {
				writeSingleFieldValue(parentFields, upperFieldname, newValue);
			}
		}
	}

	/**
	 * Inserts at `index` and shifts later rows, so callers control the row order that `buildTree`
	 * later relies on.
	 */
	public void addArrayEntry(ID id, String text, ID parentID, boolean expanded, String[][] fields, int index) {
		String[] newRow = createArrayEntry(id, text, parentID, expanded, fields);

		_tab.add(index, newRow);
	}

	/**
	 * Row length is the compacted field count plus the four metadata columns. Example: three
	 * fields with one unnamed give a field row of 4 entries and a row of 8.
	 */
	public String[] createArrayEntry(ID id, String text, ID parentID, boolean expanded, String[][] fields) {
		String[] fieldRow = createFieldRow(fields);
		String[] newRow = new String[fieldRow.length + META_DATA_COUNT];
		setRowData(newRow, id, text, parentID, expanded, fieldRow);
		return newRow;
	}

	public void addArrayEntry(ID id, String text, ID parentID, boolean expanded, String[][] fields) {
		// Appending at the current size puts the new row at the end.
		int index = _tab.size();
		addArrayEntry(id, text, parentID, expanded, fields, index);
	}

	/**
	 * The root passes a null `parentID` here, as `saveCompleteTree2Tab` shows.
	 */
	private void setRowData(String[] row, ID id, String text, ID parentID, boolean expanded, String[] fields) {
		setID(row, IDHandler.convertID2Text(id));
		setText(row, text);
		setParentID(row, IDHandler.convertID2Text(parentID));
		setExpanded(row, expanded);
		setFields(row, fields);
	}

	/**
	 * The returned flag decides whether `readData` goes on loading with conversion or stops.
	 */
	private boolean confirmVersionUpdate(String version) {
		String message = "The existing config file has an old version number (" + version + ')' + '\n'
				+ "Do You want to convert to the curent version" + " (" + VALUE_DB_VERSION + ") ??";
		return LittleHelpers.showConfirmDialog(_root.getMainFrame(), message);
	}

	/**
	 * Takes the version from the first CSV block by splitting at "=". Example: a first block
	 * "DBVersion=4.12" gives "4.12". The key only needs to appear somewhere in the line for the
	 * first block to be used.
	 */
	private String readVersionInfoFromFirstConfigLine(String firstLine) {

		if (!firstLine.contains(TEXT_DB_VERSION)) {
			return TEXT_VERSION_UNDEFINED;
		}

		String[] infoArray = new CSVHandler().divideLineIntoFields(firstLine, MAX_INFO_LINE_ENTRIES);
		String fullVersionString = infoArray[POSITION_INFO_LINE_DB_VERSION];
		String[] splitsOFVersionField = fullVersionString.split(TEXT_EQUAL);

		return splitsOFVersionField[1];
	}

	/**
	 * Sequence: read the info line, check the version, check the type line, load the rows, read
	 * the file info, build the tree, convert if needed, then report the read as complete. Every
	 * early exit calls `clear()`, so `_tab` ends empty and the tree is visible again.
	 */
	public void readData(String filename) {
		// Drops rows left over from an earlier load or save.
		clearArray();

		CSVHandler csvHandler = new CSVHandler();
		TextFileHandler textFileHandler = new TextFileHandler();
		String firstLine;
		String line;
		boolean updateConfigVersion = false;
		int lineCount;
		String configFileVersion;

		try {
			// The line count serves as the maximum for both the reading and the updating progress
			// bars.
			lineCount = textFileHandler.getLineCount(filename, false, false);
			textFileHandler.openFile4Read(filename, false);
			firstLine = textFileHandler.readDataLine();

			/* --- Versionsinformation --- */
			if (firstLine == null) {
				// An empty file lands in the catch block below like any other read error.
				throw new IOException(TEXT_ERROR_LINE_READ);
			}

			configFileVersion = readVersionInfoFromFirstConfigLine(firstLine);

			if (configFileVersion.equals(TEXT_VERSION_UNDEFINED)) {
				_root.getMainPanel().getStatusBarHandler().showMessageError("No version info in config file!");
				clear();
				return;
			}

			/* --- Versions Check --- */
			int versionStatus = compareVersions(configFileVersion, VALUE_DB_VERSION);

			if (versionStatus == CONFIG_VERSION_CHECK_FILE_NEWER) {
				String message = "The existing config file has a newer version number (" + configFileVersion + ')' + '\n'
						+ "than the current config version" + " (" + VALUE_DB_VERSION + ')' + '\n'
						+ "Downgrade of newer versions is not possible!";
				LittleHelpers.showInfoDialog(_root.getMainFrame(), message);
				clear();
				return;
			} else if (versionStatus == CONFIG_VERSION_CHECK_FILE_OLDER) {
				updateConfigVersion = confirmVersionUpdate(configFileVersion);

				if (!updateConfigVersion) {
					_root.getMainPanel().getStatusBarHandler().showMessageError(
							"Without updating Your config file, it will not be usable with this AdminHD!");
					clear();
					return;
				}
			}

			/* --- Content --- */
			ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
			// The progress bar is started only after all version dialogs are done.
			pm.init("Reading config file...", lineCount, false);
			// The second line is checked as the type line and is not skipped: the loop below
			// stores it as row 0, which `buildTree` turns into the root node.
			line = textFileHandler.readDataLine();
			if ((line != null) && (!line.equals(""))) {
				if (!isConfigVersionTypeOK(line)) {
					_root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
					_root.getMainPanel().getStatusBarHandler().showMessageError(TEXT_STATUSBAR_ERROR_WRONG_VERSION_TYPE);
					clear();
					return;
				}
			}

			// Reading stops at end of file or at the first empty line, so lines after an empty
			// line are not loaded.
			while ((line != null) && (!line.equals(""))) {
				// Passing 0 as the count argument splits each data line into however many fields
				// it has.
				String[] dividedLine = csvHandler.divideLineIntoFields(line, 0);
				_tab.add(dividedLine);
				_root.getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();
				line = textFileHandler.readDataLine();
			}

			// Must run before `closeFile`, because the file's last-modified time comes from the
			// open handler.
			readFileInfo(textFileHandler, firstLine);
			textFileHandler.closeFile();
		} catch (IOException e) {
			_root.getMainPanel().getStatusBarHandler()
					.showMessageError("Error reading config file: " + e.getMessage() + '.');
			// Resets the tool buttons to the state for no loaded file.
			_root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.INIT_OK);
			clear();
			return;
		}

		/* --- Create tree --- */
		_root.getMainPanel().getTreeHandler().setVisible(false);
		// A depth of 6 and `expand=true` build every level up to 6 and restore the saved expanded
		// flags.
		buildTree(_root.getMainPanel().getTreeHandler(), 6, true);
		_root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();

		/* --- Post Version update --- */
		if (updateConfigVersion) {
			// Conversion works on the built tree nodes, not on the rows, which `buildTree` has
			// already cleared.
			updateVersion(lineCount, configFileVersion);
		}

		clear();
		_configFileHandler.readComplete();
		// The loaded config starts out marked as changed; a successful `writeData` resets the
		// flag.
		_configFileHandler.setChanged(true);

	}

	/**
	 * Scans the split type line for a "type" entry and takes the field after it as the type value;
	 * finding the legacy token first accepts the line at once. Which values are accepted depends
	 * on the root's sub-version mode. Example: "type,MC" outside that mode returns true, and a
	 * line without "type" compares an empty string and returns false.
	 */
	private boolean isConfigVersionTypeOK(String line) {
		CSVHandler csvHandler = new CSVHandler();
		String[] dividedLine = csvHandler.divideLineIntoFields(line, 0);

		String versionType = "";
		for (int i = 0; i < dividedLine.length; i++) {
			String s = dividedLine[i];
			if (s.equals("type")) {
				versionType = dividedLine[i + 1];
				break;
			} else if (s.equals(TEXT_OLD_VERSION_FIELD_DSHS)) {
				return true;
			}
		}

		if (_root.isInNova73DSHSSubVersionMode()) {
			if (versionType.equals("DSHS")
					|| versionType.equals("Nova73")) {
				return true;
			}
		} else {
			if (versionType.equals("MC")
					|| versionType.equals("MC66")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets defaults first: the file's modification time as the creation date, "Not available!" for
	 * the changed date and comment, and 0 changes. These remain only when the first line lacks
	 * "DateCreated". Otherwise the four blocks are parsed and replace them.
	 */
	private void readFileInfo(TextFileHandler textFileHandler, String firstLine) {
		long fileLastModified = textFileHandler.getFileLastModified();
		String dateCreated = createFileInfoDate(fileLastModified);
		String dateChanged = TEXT_INFO_NOT_AVAILABLE;
		String changeCount = "0";
		String userComment = TEXT_INFO_NOT_AVAILABLE;

		_configFileHandler.setInfoDateCreated(dateCreated);
		_configFileHandler.setInfoDateChanged(dateChanged);
		// The handler receives the defaults at once, so it holds values even if parsing a block
		// below throws.
		_configFileHandler.setInfoChangeCount(Integer.parseInt(changeCount));
		_configFileHandler.setInfoUserComment(userComment);

		if (firstLine.contains(TEXT_INFO_DATE_CREATED)) {

			String[] infoArray = new CSVHandler().divideLineIntoFields(firstLine, MAX_INFO_LINE_ENTRIES);

			String dateCreatedBlock = infoArray[POSITION_INFO_LINE_DATE_CREATED];
			dateCreated = extractFileInfoDateCreatedfromBlock(dateCreatedBlock);

			String dateChangedBlock = infoArray[POSITION_INFO_LINE_DATE_CHANGED];
			dateChanged = extractFileInfoDateChangedfromBlock(dateChangedBlock);

			String changeCountBlock = infoArray[POSITION_INFO_LINE_DATE_CHANGE_COUNT];
			changeCount = extractFileInfoChangeCountfromBlock(changeCountBlock);

			String userCommentBlock = infoArray[POSITION_INFO_LINE_DATE_USER_COMMENT];
			userComment = extractFileInfoUserCommentfromBlock(userCommentBlock);

		}

		_configFileHandler.setInfoDateCreated(dateCreated);
		_configFileHandler.setInfoDateChanged(dateChanged);
		// `parseInt` needs a plain integer in the ChangeCount block.
		_configFileHandler.setInfoChangeCount(Integer.parseInt(changeCount));
		_configFileHandler.setInfoUserComment(userComment);

	}

	/**
	 * Joins the date and time renderings of the same timestamp with " - ".
	 */
	private String createFileInfoDate(long time) {
		return LittleHelpers.convertTimeMillies2Date(time, 3) + " - " + LittleHelpers.convertTimeMillies2Time(time, 3);
	}

	private String extractFileInfoUserCommentfromBlock(String userCommentBlock) {
		// Skips the key and its "=". Example: "UserComment=abc" starts at index 11 + 1 = 12 and
		// returns "abc".
		return userCommentBlock.substring(TEXT_INFO_USER_COMMENT.length() + 1, userCommentBlock.length());
	}

	private String extractFileInfoChangeCountfromBlock(String changeCountBlock) {
		// Example: "ChangeCount=7" has a prefix of 11 + 1 = 12 characters and returns "7".
		return changeCountBlock.substring(TEXT_INFO_CHANGE_COUNT.length() + 1, changeCountBlock.length());
	}

	private String extractFileInfoDateChangedfromBlock(String dateChangedBlock) {
		return dateChangedBlock.substring(TEXT_INFO_DATE_CHANGED.length() + 1, dateChangedBlock.length());
	}

	private String extractFileInfoDateCreatedfromBlock(String dateCreatedBlock) {
		return dateCreatedBlock.substring(TEXT_INFO_DATE_CREATED.length() + 1, dateCreatedBlock.length());
	}

	/**
	 * Compares the major parts, then the minor parts, as integers. Example: "3.10" against "3.6"
	 * is newer because 10 > 6, though a text comparison would call it older. Only the first two
	 * dot-separated parts are read.
	 */
	private int compareVersions(String versionOfConfigFile, String actualVersion) {
		String[] splitsOfDotVersionConfigFile = versionOfConfigFile.split("\\.");
		String[] splitsOfDotActualVersion = actualVersion.split("\\.");

		int firstVersionNrOfConfigFile = Integer.parseInt(splitsOfDotVersionConfigFile[0]);
		int lastVersionNrOfConfigFile = Integer.parseInt(splitsOfDotVersionConfigFile[1]);
		int firstNrActual = Integer.parseInt(splitsOfDotActualVersion[0]);
		int lastNrActual = Integer.parseInt(splitsOfDotActualVersion[1]);

		if (firstVersionNrOfConfigFile > firstNrActual) {
			return CONFIG_VERSION_CHECK_FILE_NEWER;
		} else if (firstVersionNrOfConfigFile < firstNrActual) {
			return CONFIG_VERSION_CHECK_FILE_OLDER;
		} else {
			if (lastVersionNrOfConfigFile > lastNrActual) {
				return CONFIG_VERSION_CHECK_FILE_NEWER;
			} else if (lastVersionNrOfConfigFile < lastNrActual) {
				return CONFIG_VERSION_CHECK_FILE_OLDER;
			} else {
				return CONFIG_VERSION_CHECK_FILE_EQUAL;
			}
		}
	}

	/**
	 * Every exit path of `readData` ends here, so the tree hidden for loading is shown again.
	 */
	private void clear() {
		clearArray();
		_root.getMainPanel().getTreeHandler().setVisible(true);
	}

	/**
	 * Visits every node in preorder through `getNextNode`, rewriting its fields before the
	 * version-specific follow-up steps run on the converted tree.
	 */
	private void updateVersion(int lineCount, String configFileVersion) {
		ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init("Updating config file...", lineCount, false);

		CustomTreeNode actualNode = (CustomTreeNode) _root.getMainPanel().getTreeHandler().getRootNode();

		while (actualNode != null) {
			pm.increaseValue();
			updateVersionFields(actualNode);
			actualNode = (CustomTreeNode) actualNode.getNextNode();
		}

		_root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
		updateVersionFinalize(configFileVersion);
	}

	/**
	 * Applies follow-up changes depending on the version of the loaded config
	 * file.
	 */
	private void updateVersionFinalize(String configFileVersion) {
		// Every matching step runs in turn, so a file older than 2.7 also gets the 3.2 and 3.6
		// follow-up steps.
		if (compareVersions(configFileVersion, VERSION_CHANGE_2_7) == CONFIG_VERSION_CHECK_FILE_OLDER) {
			updateVersionFinalize_2_7();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_3_2) == CONFIG_VERSION_CHECK_FILE_OLDER) {
			updatePortRedundancies();
		}
		if (compareVersions(configFileVersion, VERSION_CHANGE_3_6) == CONFIG_VERSION_CHECK_FILE_OLDER) {
			updateVersionFinalize_3_6();
		}
	}

	/**
	 * Applies only when the system handler reports the MC type: it copies the first core's
	 * "controlsystem_ip_adress" field into its router IP.
	 */
	private void updateVersionFinalize_3_6() {
		if (_root.getHWHandler().getSystemHandler().isMC()) {
			ID coreID = _root.getHWHandler().getCoreHandler().createFirstCoreID();
			String controlsystem_ipadress = _root.getHWHandler().readFieldData(coreID, "controlsystem_ip_adress");
			_root.getHWHandler().getCoreHandler().writeRouterIP(coreID, controlsystem_ipadress);
		}
	}

	/**
	 * Looks at every level-3 node that is redundant and has an audio superdevice while its partner
	 * port has none. If that superdevice is a DALLIS group, the redundant masterboard is removed
	 * and the redundancy is recreated on the partner port. The texts of both port nodes are then
	 * rebuilt so the tree shows the change.
	 */
	private void updatePortRedundancies() {
		ID[] portIDs = getLevelIDs(3);

		for (ID portID : portIDs) {
			if (_root.getHWHandler().getPortHandler().isRedundant(portID)) {
				if (_root.getHWHandler().getPortHandler().hasSuperdeviceAudio(portID)) {
					ID redundantPortID = _root.getHWHandler().getPortHandler().readRedundantPort(portID);
					if (!_root.getHWHandler().getPortHandler().hasSuperdeviceAudio(redundantPortID)) {
						ID superdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(portID);
						if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
							_root.getHWHandler().getDallisSuperdeviceHandler().deleteMasterboardRedundant(superdeviceID);
							_root.getHWHandler().getDallisSuperdeviceHandler().createRedundancy4Dallis(superdeviceID, redundantPortID);

							_root.getMainPanel().getTreeHandler().setNodeText(redundantPortID, _root.getHWHandler().createTreeNodeText(redundantPortID));
							_root.getMainPanel().getTreeHandler().setNodeText(portID, _root.getHWHandler().createTreeNodeText(portID));
						}
					}
				}
			}
		}
	}

	/**
	 * Chooses the system type: more than one core forces the DSHS type, a single core asks the
	 * user in sub-version mode, and otherwise the MC type is used. It then adds router and PSU
	 * nodes to every level-1 node. Each DALLIS group at level 4 gets a masterboard, a device when
	 * its port is redundant, and PSU nodes.
	 */
	private void updateVersionFinalize_2_7() {
		if (_root.getHWHandler().getCoreHandler().getCoreCount() > 1) {
			_root.getHWHandler().getSystemHandler().changeType2DSHS();
		} else {
			if (_root.isInNova73DSHSSubVersionMode()) {

				String message = TEXT_CONFIRM_DIALOG_CONVERT_2_SYSTEM_VERSION;
				Object[] options = { "Nova73 HD", "Nova73 DSHS" };
				Object defaultSelection = options[0];

				int flag = LittleHelpers.showConfirmDialog(_root.getMainFrame(), message, options, defaultSelection);

				// First option chosen
				if (flag == 0) {
					_root.getHWHandler().getSystemHandler().changeType2Nova73();
				} else {
					_root.getHWHandler().getSystemHandler().changeType2DSHS();
				}
			} else {
				_root.getHWHandler().getSystemHandler().changeType2MC();
			}
		}

		ID[] coreIDs = getLevelIDs(1);

		for (ID coreID : coreIDs) {
			_root.getHWHandler().getCoreHandler().triggerRouterAvailable(coreID, true);
			_root.getHWHandler().getCoreHandler().addPSUTreeNodes(coreID);
		}

		ID[] superdeviceIDs = getLevelIDs(4);

		for (ID superdeviceID : superdeviceIDs) {
			if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
				_root.getHWHandler().getDallisSuperdeviceHandler().createMasterboard(superdeviceID);
				ID portID = IDHandler.toPortID(superdeviceID);
				if (_root.getHWHandler().getPortHandler().isRedundant(portID)) {
					_root.getHWHandler().getDallisDeviceHandler()
							.create(superdeviceID,
									_root.getHWHandler().getDallisSuperdeviceHandler().readMasterboardType(superdeviceID),
									21, false, false);
				}

				_root.getHWHandler().getDallisSuperdeviceHandler().createPSUTreeNodes(superdeviceID);
			}
		}
	}

	/**
	 * Maps a value stored by an older version to its current form, chosen by the node kind and the
	 * field name. Unknown combinations return the input unchanged.
	 */
	private String updateVersionField(ID id, String fieldname, String oldDefaultValue) {
		String newDefaultValue = oldDefaultValue;

		if (IDHandler.isSystemID(id)) {
			if (fieldname.equals("type")) {
				// An empty system type becomes "Nova73", and "MC66" becomes "MC".
				if (oldDefaultValue.equals("")) {
					newDefaultValue = "Nova73";
				}
				if (oldDefaultValue.equals("MC66")) {
					newDefaultValue = "MC";
				}
			}
		} else if (IDHandler.isPortID(id)) {
			if (fieldname.equals("if_type")) {
				if (oldDefaultValue.equals("MADI-RF")) {
					newDefaultValue = "MADI";
				} else if (oldDefaultValue.equals("ATM-RF")) {
					newDefaultValue = "ATM";
				} else if (oldDefaultValue.equals("DSP")) {
					newDefaultValue = "DSP_256";
				}
			}

		} else if (IDHandler.isSuperdeviceID(id)) {
			if (fieldname.equals("key")) {
				if (oldDefaultValue.equals("94703_3RU")) {
					newDefaultValue = "DALLIS_ATM_3RU";
				} else if ((oldDefaultValue.equals("94705_3RU"))
						|| (oldDefaultValue.equals("94707_3RU"))
						|| (oldDefaultValue.equals("DALLIS_MADI_3RU"))) {
					newDefaultValue = "DALLIS_MADI_3RU_60";
				} else if (oldDefaultValue.equals("DALLIS_MADI_6RU")) {
					newDefaultValue = "DALLIS_MADI_6RU_60";
				} else if (oldDefaultValue.equals("RAW_ATM_RF")) {
					newDefaultValue = "RAW_ATM";
				} else if (oldDefaultValue.equals("RAW_MADI_RF")
						|| (oldDefaultValue.equals("RAW_MADI"))) {
					newDefaultValue = "RAW_MADI_64";
				}

			}
		} else if (IDHandler.isSignalID(id)) {
			if (fieldname.equals("hlsd")) {
				// An 11-character value gets ":000" appended and becomes 15 characters; values of
				// any other length are kept.
				if (oldDefaultValue.length() == 11) { /* old format */
					String id3byteAdd = ":000";
					newDefaultValue = oldDefaultValue + id3byteAdd;
				}
			} else if ((fieldname.equals("dsp_transparent_mode_left_in"))
					|| (fieldname.equals("dsp_transparent_mode_left_out"))
					|| (fieldname.equals("dsp_transparent_mode_right_in"))
					|| (fieldname.equals("dsp_transparent_mode_right_out"))) {
				if (oldDefaultValue.equals("1")) {
					newDefaultValue = "true";
				} else {
					newDefaultValue = "false";
				}

				// This second check inverts the result of the first one, so "1" gives "false" and
				// every other value gives "true".
				if (newDefaultValue.equals("true")) {
					newDefaultValue = "false";
				} else {
					newDefaultValue = "true";
				}

				if (fieldname.equals("dsp_transparent_mode_left_in")) {
					fieldname = "io_dsp_left_in";
				} else if (fieldname.equals("dsp_transparent_mode_left_out")) {
					fieldname = "io_dsp_left_out";
				} else if (fieldname.equals("dsp_transparent_mode_right_in")) {
					fieldname = "io_dsp_right_in";
				} else if (fieldname.equals("dsp_transparent_mode_right_out")) {
					fieldname = "io_dsp_right_out";
				}
			} else if ((fieldname.equals("dsp_offset_left_in"))
					|| (fieldname.equals("dsp_offset_left_out"))
					|| (fieldname.equals("dsp_offset_right_in"))
					|| (fieldname.equals("dsp_offset_right_out"))) {
				// The stored text must parse as a double. The signal handler's rounding result is
				// stored back as Java's double text, for example 2.0 becomes "2.0".
				double oldDouble = Double.valueOf(oldDefaultValue).doubleValue();
				double newMult = _root.getHWHandler().getSignalHandler().oldLevelRound(oldDouble);
				newDefaultValue = String.valueOf(newMult);
			} else if ((fieldname.equals("dsp_volume_left_in"))
					|| (fieldname.equals("dsp_volume_left_out"))
					|| (fieldname.equals("dsp_volume_right_in"))
					|| (fieldname.equals("dsp_volume_right_out"))) {
				double oldDouble = Double.valueOf(oldDefaultValue).doubleValue();
				double newMult = _root.getHWHandler().getSignalHandler().oldVolumeRound(oldDouble);
				newDefaultValue = String.valueOf(newMult);
			}
		}

		return newDefaultValue;
	}

	/**
	 * Returns direct children only, in tree order, and relies on `findNode` finding `parentID`.
	 */
	public ID[] getChildIDs(ID parentID) {
		CustomTreeNode parentNode = _root.getMainPanel().getTreeHandler().findNode(parentID);
		int childCount = parentNode.getChildCount();
		ID[] childIDs = new ID[childCount];

		for (int i = 0; i < childCount; i++) {
			childIDs[i] = ((CustomTreeNode) parentNode.getChildAt(i)).getID();
		}

		return childIDs;
	}

	/**
	 * Sequence: open the file, write the info line, copy the tree into `_tab`, then write one CSV
	 * line per row. On an IOException only an error is shown, and the filename, recent files and
	 * changed flag stay as they were.
	 */
	public void writeData(String filename) {
		CSVHandler csvHandler = new CSVHandler();
		TextFileHandler textFileHandler = new TextFileHandler();

		try {
			textFileHandler.openFile4Write(filename);
			writeFileInfo(textFileHandler);
			// Must come before the progress bar is started, because its maximum is the number of
			// rows this call creates.
			saveCompleteTree2Tab();

			ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
			pm.init("Writing config file...", _tab.size(), false);

			for (int i = 0; i < _tab.size(); i++) {
				pm.setValue(i);
				textFileHandler.appendDataLine4NonUnix(csvHandler.combineFieldsToLine(_tab.get(i)));
			}

			pm.clear();
			textFileHandler.closeFile();
		} catch (IOException e) {
			_root.getMainPanel().getStatusBarHandler().showMessageError("Error writing config file: " + e.getMessage() + '.');
			return;
		}

		// The rows are only needed for the write and are dropped afterwards.
		clearArray();
		if (_root.isApplication()) {
			_root.getMainFrame().setTitle(_root.getApplicationName() + " - " + filename);
		}
		_root.getMainPanel().enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_OPEN);
		_configFileHandler.setFilename(filename);
		_configFileHandler.updateRecentFiles(filename);
		_configFileHandler.setChanged(false);
	}

	/**
	 * Builds the five info blocks. The change count is raised by one in the handler as well as in
	 * the file, so each save counts. Example: a count of 4 writes "ChangeCount=5" and leaves 5 in
	 * the handler.
	 */
	private void writeFileInfo(TextFileHandler textFileHandler) throws IOException {

		String[] infoBlocks = new String[MAX_INFO_LINE_ENTRIES];

		infoBlocks[POSITION_INFO_LINE_DB_VERSION] = createInfoVersion();
		infoBlocks[POSITION_INFO_LINE_DATE_CREATED] = TEXT_INFO_DATE_CREATED + TEXT_EQUAL + _configFileHandler.getInfoDateCreated();
		infoBlocks[POSITION_INFO_LINE_DATE_CHANGED] = TEXT_INFO_DATE_CHANGED + TEXT_EQUAL + createFileInfoDate(System.currentTimeMillis());
		int infoChangeCount = _configFileHandler.getInfoChangeCount();
		infoChangeCount++;
		_configFileHandler.setInfoChangeCount(infoChangeCount);
		infoBlocks[POSITION_INFO_LINE_DATE_CHANGE_COUNT] = TEXT_INFO_CHANGE_COUNT + TEXT_EQUAL + String.valueOf(infoChangeCount);
		infoBlocks[POSITION_INFO_LINE_DATE_USER_COMMENT] = TEXT_INFO_USER_COMMENT + TEXT_EQUAL + _configFileHandler.getInfoUserComment();

		String infoLine = new CSVHandler().combineFieldsToLine(infoBlocks);

		textFileHandler.appendDataLine4NonUnix(infoLine);
	}

	private String createInfoVersion() {
		return TEXT_DB_VERSION + TEXT_EQUAL + VALUE_DB_VERSION;
	}

	/**
	 * Walks the tree in preorder, so every parent row comes before its children and row 0 is the
	 * root, which is the order `buildTree` relies on. The root's parent ID is null.
	 */
	public void saveCompleteTree2Tab() {
		clearArray();
		ID parentID;
		int nc = _root.getMainPanel().getTreeHandler().getAbsoluteNodeCount();
		ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init("Saving tree...", nc, false);

		CustomTreeNode actualNode = (CustomTreeNode) _root.getMainPanel().getTreeHandler().getRootNode();
		while (actualNode != null) {
			if (actualNode.isRoot()) {
				parentID = null;
			} else {
				parentID = ((CustomTreeNode) actualNode.getParent()).getID();
			}

			ID id = actualNode.getID();
			_root.getConfigFileHandler().getConfigHandler().addArrayEntry(id, actualNode.getText(), parentID,
					_root.getMainPanel().getTreeHandler().isNodeExpanded(actualNode), actualNode.getFields());
			actualNode = (CustomTreeNode) actualNode.getNextNode();
			pm.increaseValue();
		}
	}

	public int getTabSize() {
		return _tab.size();
	}

	/**
	 * Rebuilds the tree from the preorder rows in `_tab`, with row 0 as the root. `nodeArray[k]`
	 * holds the last node placed at level k, and a row at level L is attached to `nodeArray[L-1]`.
	 * The arrays hold 7 entries for levels 0 to 6, so `maxLevel` must not exceed 6. Rows deeper
	 * than `maxLevel` are skipped.
	 */
	public void buildTree(TreeHandlerAccess treeHandler, int maxLevel, boolean expand) {
		// Node events are suppressed while nodes are added, and enabled again at the end.
		_root.getMainPanel().getTreeHandler().setAvoidNodeEvents(true);
		ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
		pm.init("Building tree...", _tab.size(), false);
		treeHandler.setVisible(false);

		/* --- Root --- */
		CustomTreeNode parentNode = treeHandler.initTree(CommonSystemHandler.ID, "System",
				getFields(_tab.get(0)));
		CustomTreeNode[] nodeArray = new CustomTreeNode[7];
		String[][] rowArray = new String[7][];

		nodeArray[0] = parentNode;
		rowArray[0] = _tab.get(0);

		int lastLevel = 0;

		for (int i = 1; i < _tab.size(); i++) {
			pm.setValue(i);
			String[] newRow = _tab.get(i);

			ID id = IDHandler.convertText2ID(getID(newRow));

			if (IDHandler.getLevel(id) <= maxLevel) {
				parentNode = nodeArray[IDHandler.getLevel(id) - 1];
				CustomTreeNode newTreeNode = treeHandler.addNewNode(parentNode, id, getText(newRow), getFields(newRow),
						false, false);

				/*
				 * Expand one level above the actual element, if the actual
				 * level or above is equal.
				 */
				if (IDHandler.getLevel(id) <= IDHandler.getLevel(nodeArray[lastLevel].getID())) {
					for (int z = lastLevel - 1; z >= IDHandler.getLevel(id); z--) {
						parentNode = nodeArray[z];
						String[] parentRow = rowArray[z];
						if (expand) {
							treeHandler.setNodeExpanded(parentNode, isExpanded(parentRow));
						}
					}
				}

				nodeArray[IDHandler.getLevel(id)] = newTreeNode;
				rowArray[IDHandler.getLevel(id)] = newRow;
				lastLevel = IDHandler.getLevel(id);
			}
		}

		// After the last row, the still-open branch from `lastLevel-1` up to the root receives its
		// flags.
		for (int i = lastLevel - 1; i >= 0; i--) {
			parentNode = nodeArray[i];
			String[] parentRow = rowArray[i];

			if (expand) {
				treeHandler.setNodeExpanded(parentNode, isExpanded(parentRow));
			}
		}

		if (!expand) {
			// Without saved flags, only the root is opened.
			treeHandler.setNodeExpanded(nodeArray[0], true);
		}

		// The rows are consumed once the tree exists.
		clearArray();
		_root.getMainPanel().getTreeHandler().setAvoidNodeEvents(false);
	}

	public String readSingleFieldValue(ID hwID, String fieldname) {
		CustomTreeNode node = _root.getMainPanel().getTreeHandler().findNode(hwID);
		if (node == null) {
			System.out.println(IDHandler.convertID2Text(hwID) + " :" + fieldname);
		}
		String[][] fields = node.getFields();

		return readSingleFieldValue(fields, fieldname);
	}

	/**
	 * Returns the first match's value, or null when the field does not exist.
	 */
	public String readSingleFieldValue(String[][] fields, String fieldname) {
		int index = getFieldIndex(fields, fieldname);

		if (index != -1) {
			return fields[index][FIELD_ARRAY_POS_VALUE];
		}

		return null;
	}

	public void writeSingleFieldValue(ID hwID, String fieldname, String value) {
		CustomTreeNode node = _root.getMainPanel().getTreeHandler().findNode(hwID);
		String[][] fields = node.getFields();
		writeSingleFieldValue(fields, fieldname, value);
	}

	/**
	 * Writes into the given array. An unknown field name changes nothing and leaves the changed
	 * flag alone.
	 */
	public void writeSingleFieldValue(String[][] fields, String fieldname, String value) {
		int index = getFieldIndex(fields, fieldname);
		if (index != -1) {
			fields[index][FIELD_ARRAY_POS_VALUE] = value;
			_configFileHandler.setChanged(true);
		}
	}

	private void setExpanded(String[] row, boolean expanded) {
		row[RES_ARRAY_POS_EXPANDED] = LittleHelpers.convertBooleanToString(expanded);
		_configFileHandler.setChanged(true);
	}

	private void setText(String[] row, String text) {
		row[RES_ARRAY_POS_NODE_TEXT] = text;
		_configFileHandler.setChanged(true);
	}

	private String getText(String[] row) {
		return row[RES_ARRAY_POS_NODE_TEXT];
	}

	private boolean isExpanded(String[] row) {
		return LittleHelpers.convertStringToBoolean(row[RES_ARRAY_POS_EXPANDED]);
	}

	public String getID(String[] row) {
		return row[RES_ARRAY_POS_ID];
	}

	private String getParentID(String[] row) {
		return row[RES_ARRAY_POS_PARENT_ID];
	}

	/**
	 * Only the lengths are compared: with equal lengths the existing fields are returned as they
	 * are, even if their names differ. Example: existing {a,b,c} against right {a,d} gives {a with
	 * its existing value, d with its default}.
	 */
	public String[][] deleteWrongFields(String[][] existingFields, String[][] rightFields) {
		if (existingFields.length == rightFields.length) {
			return existingFields;
		}

		String newFieldnames[] = new String[rightFields.length];
		String newValues[] = new String[rightFields.length];

		// The result takes its order from rightFields. A right field that is missing from the
		// existing fields keeps its own name and default value.
		for (int i = 0; i < rightFields.length; i++) {
			newFieldnames[i] = rightFields[i][FIELD_ARRAY_POS_FIELDNAME];
			newValues[i] = rightFields[i][FIELD_ARRAY_POS_VALUE];
			for (String[] existingField : existingFields) {
				if (rightFields[i][FIELD_ARRAY_POS_FIELDNAME].equals(existingField[FIELD_ARRAY_POS_FIELDNAME])) {
					newFieldnames[i] = existingField[FIELD_ARRAY_POS_FIELDNAME];
					newValues[i] = existingField[FIELD_ARRAY_POS_VALUE];
					break;
				}
			}
		}

		return createFieldArray(newFieldnames, newValues);
	}

	/**
	 * Reads name/value pairs starting at column 4. Example: [id,pid,text,true,a,1,b,2] gives 4
	 * field entries and returns {{a,1},{b,2}}.
	 */
	public String[][] getFields(String[] row) {
		int fieldsLength = row.length - RES_ARRAY_POS_FIELDS;

		String[][] fields = new String[fieldsLength / 2][2];

		int counter = 0;

		for (int i = 0; i < fieldsLength; i = i + 2) {
			String fieldname = row[RES_ARRAY_POS_FIELDS + i];
			String value = row[RES_ARRAY_POS_FIELDS + i + 1];

			fields[counter][FIELD_ARRAY_POS_FIELDNAME] = fieldname;

			fields[counter][FIELD_ARRAY_POS_VALUE] = value;

			counter++;
		}

		return fields;
	}

	/**
	 * The row must already have room for the fields, as `createArrayEntry` sizes it.
	 */
	private void setFields(String[] row, String[] fieldrow) {
		for (int i = 0; i < fieldrow.length; i++) {
			row[RES_ARRAY_POS_FIELDS + i] = fieldrow[i];
		}
	}

	private void setID(String[] row, String id) {
		row[RES_ARRAY_POS_ID] = id;
	}

	private void setParentID(String[] row, String parentID) {
		row[RES_ARRAY_POS_PARENT_ID] = parentID;
	}

	public void delete(ID id) {
		_configFileHandler.setChanged(true);
	}

	/**
	 * Linear search; returns the first match or -1.
	 */
	private int getFieldIndex(String[][] fields, String fieldname) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i][FIELD_ARRAY_POS_FIELDNAME].equals(fieldname)) {
				return i;
			}
		}

		return -1;
	}

	public void createRoot() {
		_root.getHWHandler().getSystemHandler().create();
	}

	private String[] getArrayColumn(String[][] array) {
		String[] column = new String[array.length];

		for (int i = 0; i < array.length; i++) {
			column[i] = array[i][0];
		}

		return column;
	}

	/**
	 * Preorder search from the root; returns the first node whose field has exactly this value, or
	 * null.
	 */
	public ID findFieldnameAndValueID(String fieldname, String value) {
		CustomTreeNode firstLevelNode = _root.getMainPanel().getTreeHandler().getRootNode();
		CustomTreeNode actualNode = firstLevelNode;

		while (actualNode != null) {
			String[][] fields = actualNode.getFields();
			if (hasField(fields, fieldname)) {
				if (readSingleFieldValue(fields, fieldname).equals(value)) {
					return actualNode.getID();
				}
			}
			actualNode = (CustomTreeNode) actualNode.getNextNode();
		}

		return null;
	}

	private boolean hasField(String[][] fields, String fieldname) {
		int index = getFieldIndex(fields, fieldname);
		return (index != -1);
	}

	public void clearArray() {
		if (_tab != null) {
			_tab.clear();
		}
	}

	public ID[] getAllIDs() {
		// Starts at the system node with no level filter, so every node in the tree is returned.
		return getIDs(CommonSystemHandler.ID, false, 0);
	}

	public ID[] getLevelIDs(int level) {
		return getIDs(CommonSystemHandler.ID, true, level);
	}

	public ID[] getLevelIDs(ID startID, int level) {
		return getIDs(startID, true, level);
	}

	/**
	 * Collects IDs in preorder from `startID`, optionally keeping only nodes whose tree depth
	 * equals `level`. The walk ends at the end of the tree or at the first following node whose ID
	 * level equals the start's.
	 */
	private ID[] getIDs(ID startID, boolean checkLevel, int level) {

		ArrayList<ID> levelDs = new ArrayList<ID>();

		CustomTreeNode actualNode = _root.getMainPanel().getTreeHandler().findNode(startID);

		while ((actualNode != null)) {
			if (checkLevel) {
				if (actualNode.getLevel() == level) {
					levelDs.add(actualNode.getID());
				}
			} else {
				levelDs.add(actualNode.getID());
			}

			actualNode = (CustomTreeNode) actualNode.getNextNode();

			// Stop when the walk leaves the subtree of the start node
			if ((actualNode != null) && (IDHandler.getLevel(actualNode.getID()) == IDHandler.getLevel(startID))) {
				break;
			}
		}

		ID[] ids = new ID[levelDs.size()];
		levelDs.toArray(ids);

		return ids;
	}

	public String[] getTabRow(int row) {
		return _tab.get(row);
	}

	/**
	 * Copies values from same-named source fields into `targetFields` in place and returns the
	 * same array. Target fields that the database marks "InvisibleInDataSheet" for this node's
	 * level keep their values.
	 */
	public String[][] copyEqualVisibleFieldValues(ID id, String[][] sourceFields, String[][] targetFields) {
		for (int i = 0; i < targetFields.length; i++) {
			String targetFieldname = targetFields[i][FIELD_ARRAY_POS_FIELDNAME];
			
			boolean invisible = LittleHelpers
					.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(IDHandler.getLevel(id), "Name", targetFieldname,
							"InvisibleInDataSheet"));
			
			if (!invisible) {
				for (String[] sourceField : sourceFields) {
					String sourceFieldname = sourceField[FIELD_ARRAY_POS_FIELDNAME];
					if (targetFieldname.equals(sourceFieldname)) {
						targetFields[i][FIELD_ARRAY_POS_VALUE] = sourceField[FIELD_ARRAY_POS_VALUE];
						break;
					}
				}
			}
		}

		return targetFields;
	}

	/**
	 * Rebuilds a node's fields from the level defaults: each default name takes the node's old
	 * value if it has one, then `updateVersionField` converts it. Fields marked "SpecialField" in
	 * the database are recalculated afterwards. The result is then reconciled with the right
	 * fields, and the node text is rebuilt.
	 */
	private void updateVersionFields(CustomTreeNode actualNode) {
		ID id = actualNode.getID();

		int idLevel = IDHandler.getLevel(id);

		String[] fieldnames = _root.getHWHandler().getDefaultFieldnames(idLevel);
		String[] defaultValues = _root.getHWHandler().getDefaultValues(idLevel);
		String[][] oldFields = actualNode.getFields();

		ArrayList<String> sfn = new ArrayList<String>();
		for (int f = 0; f < fieldnames.length; f++) {
			for (String[] oldField : oldFields) {
				String oldFielname = oldField[0];
				String oldValue = oldField[1];

				if (fieldnames[f].equals(oldFielname)) {
					defaultValues[f] = oldValue;
					break;
				}
			}
			String special = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldnames[f], "SpecialField");
			boolean specialField = LittleHelpers.convertStringToBoolean(special);
			if (specialField) {
				sfn.add(fieldnames[f]);
			}

			defaultValues[f] = updateVersionField(id, fieldnames[f], defaultValues[f]);
		}

		String[][] fields = createFieldArray(fieldnames, defaultValues);
		// `createFieldData` receives only the ID and the field name, so the node already carries
		// the converted fields before the special fields are recalculated.
		actualNode.setFields(fields);
		for (String fieldname : sfn) {
			String value = _root.getHWHandler().createFieldData(id, fieldname);
			writeSingleFieldValue(fields, fieldname, value);
		}
		actualNode.setFields(fields);

		String[][] rightFields = _root.getHWHandler().getRightFields(id);

		// Brings the field list into the form `getRightFields` reports for this node, keeping
		// existing values where the names match.
		String[][] newFields = deleteWrongFields(fields, rightFields);
		actualNode.setFields(newFields);
		actualNode.setText(_root.getHWHandler().createTreeNodeText(id));
	}

}

package de.calsatix.adminhd.model.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.CSVHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;

import java.beans.PropertyChangeListener;
import java.io.IOException;

/**
 * Writes the config file
 *
 */
public class ConfigFileWriter implements ProgressUserInterface {
	/**
	 * constant for position in array of the config node
	 */
	final static int RES_ARRAY_POS_ID = 0;
	/**
	 * constant for position in array of the config node
	 */
	final static int RES_ARRAY_POS_PARENT_ID = 1;
	/**
	 * constant for position in array of the config node
	 */
	final static int RES_ARRAY_POS_NODE_TEXT = 2;
	/**
	 * constant for position in array of the config node
	 */
	final static int RES_ARRAY_POS_EXPANDED = 3;
	/**
	 * number of items before field data
	 */
	final static int META_DATA_COUNT = RES_ARRAY_POS_EXPANDED + 1;
	/**
	 * at which position fields information starts
	 */
	final static int RES_ARRAY_POS_FIELDS = META_DATA_COUNT;
	/**
	 * constant FieldData: fieldname
	 */
	public static final int FIELD_ARRAY_POS_FIELDNAME = 0;
	/**
	 * constant FieldData: value;
	 */
	public static final int FIELD_ARRAY_POS_VALUE = 1;
	/**
	 * constant
	 */
	static final int POSITION_INFO_LINE_DB_VERSION = 0;
	private static final int POSITION_INFO_LINE_DATE_CREATED = 1;
	private static final int POSITION_INFO_LINE_DATE_CHANGED = 2;
	private static final int POSITION_INFO_LINE_DATE_CHANGE_COUNT = 3;
	private static final int POSITION_INFO_LINE_DATE_USER_COMMENT = 4;
	/**
	 * Maximum entries in line
	 */
	final static int MAX_INFO_LINE_ENTRIES = 5;
	final static String TEXT_DB_VERSION = "DBVersion";
	/**
	 * constant text
	 */
	private final static String TEXT_INFO_DATE_CREATED = "DateCreated";
	/**
	 * constant text
	 */
	private final static String TEXT_INFO_DATE_CHANGED = "DateChanged";
	/**
	 * constant text
	 */
	private final static String TEXT_INFO_CHANGE_COUNT = "ChangeCount";
	/**
	 * constant text
	 */
	private final static String TEXT_INFO_USER_COMMENT = "UserComment";
	/**
	 * constant text
	 */
	private final static String TEXT_EQUAL = "=";
	/**
	 * text for progress
	 */
	private final static String TEXT_PROGRESS_FILE_WRITE = "Writing config file...";
	/**
	 * text for progress
	 */
	public final static String TEXT_PROGRESS_TREE_SAVE = "Saving tree...";
	/**
	 * model
	 */
	private final SuperModel _superModel;
	/**
	 * File handler for writing file
	 */
	private final TextFileHandler _textFileHandler;
	/**
	 * version data
	 */
	private final String _versionString;
	/**
	 * progress
	 */
	private final Progress _progress = new Progress();

	/**
	 * constructor
	 * @param superModel superModel
	 * @param filename filename for config file
	 * @throws IOException exception
	 */
	public ConfigFileWriter(SuperModel superModel, String filename) throws IOException {
		// The output file is opened here, so a failed open throws before any field is used and
		// writeFile can only be called on an open file.
		_superModel = superModel;
		_textFileHandler = new TextFileHandler();
		_textFileHandler.openFile4Write(filename);
		_versionString = "";
	}

	/**
	 * basic check if character is allowed
	 * @param chr character to check
	 * @return true if allowed
	 */
	public static boolean isCharacterAllowed(char chr) {
		return !isForbiddenCharsBasic(chr);
	}

	/**
	 * basic check if character is forbidden
	 * @param chr character to check
	 * @return true if forbidden
	 */
	private static boolean isForbiddenCharsBasic(char chr) {
		return (chr == ",".charAt(0) || chr == "\"".charAt(0) || chr == ';' ||
				chr == '\n' || chr == '\b' || chr == '[' ||
				chr == ']' || chr == '\t' || chr == '\\' ||
				chr == '$' || chr == ':' || chr == '{' || chr == '}' || chr == '#');
	}

	/**
	 * check if character is allowed
	 * @param chr character to check
	 * @return true if allowed
	 */
	public static boolean isCharacterAllowed4Path(char chr) {
		return !isForbiddenCharsBasic(chr);
	}

	/**
	 * check if character is allowed
	 * @param chr character to check
	 * @return true if allowed
	 */
	public static boolean isCharacterAllowed4RavennaRoleName(char chr) {
		return (isCharacterAllowed(chr) && chr != ' ' && chr != '/');
	}

	/**
	 * returns if character is allowed in IP
	 * @param chr character to check
	 * @return is allowed
	 */
	public static boolean isCharacterAllowed4IP(char chr) {
		return (chr == '0' || chr == '1' || chr == '2' || chr == '3' || chr == '4' || chr == '5' || chr == '6' || chr == '7' || chr == '8' || chr == '9' || chr == '.');
	}

	/**
	 * @return getVersionString
	 */
	public final String getVersionString() {
		// Without the DBVersion key the line is not parsed at all, so a missing or unrelated info
		// line gives "Undefined" instead of an index error.
		if (!_versionString.contains(TEXT_DB_VERSION)) {
			return "Undefined";
		}

		// The info line is split into at most five fields, matching the layout written by
		// writeFileInfo.
		final String[] infoArray = new CSVHandler().divideLineIntoFields(_versionString, MAX_INFO_LINE_ENTRIES);

		final String fullVersionString = infoArray[ConfigFileWriter.POSITION_INFO_LINE_DB_VERSION];
		// The version field has the form "DBVersion=<value>"; index 1 is the text after the first
		// "=".
		final String[] splitsOFVersionField = fullVersionString.split(TEXT_EQUAL);
		return splitsOFVersionField[1];
	}

	/**
	 * write file
	 *
	 * @param infoCreated created
	 * @param infoChanged changed date Info
	 * @param infoChangeCount changes
	 * @param infoUserComment comment
	 * @throws IOException exception
	 */
	public void writeFile(final String infoCreated, final String infoChanged, final int infoChangeCount, final String infoUserComment) throws IOException {
		// The info line goes first, so the tree rows always follow it in the file.
		writeFileInfo(_textFileHandler, infoCreated, infoChanged, infoChangeCount, infoUserComment);
		_progress.setProgressString(TEXT_PROGRESS_FILE_WRITE);
		_progress.setProgressValue(0);
		saveCompleteTree2Tab();
		// Progress is disabled before the file is closed; if a write throws, the file is left open
		// and progress is not reset.
		_progress.setProgressValue(Progress.VALUE_DISABLED);
		_textFileHandler.closeFile();
	}

	/**
	 * return the version string
	 * @return String
	 */
	private String createInfoVersion() {
		final StringBuilder retValue = new StringBuilder();
		retValue.append(TEXT_DB_VERSION);
		retValue.append(TEXT_EQUAL);
		// This fixed value is the only version written, giving a field like "DBVersion=6.2.2".
		retValue.append("6.2.2");
		return retValue.toString();
	}

	/**
	 * write all info to file
	 *
	 * @param textFileHandler textFileHandler
	 * @param infoCreated created
	 * @param infoChanged changed date Info
	 * @param infoChangeCount changes
	 * @param infoUserComment comment
	 * @throws IOException exception
	 */
	private void writeFileInfo(final TextFileHandler textFileHandler, final String infoCreated, final String infoChanged, final int infoChangeCount, final String infoUserComment) throws IOException {

		// Each slot index matches a POSITION_INFO_LINE constant, so the order of the five
		// key=value pairs is fixed.
		final String[] infoBlocks = new String[MAX_INFO_LINE_ENTRIES];
		infoBlocks[POSITION_INFO_LINE_DB_VERSION] = createInfoVersion();
		infoBlocks[POSITION_INFO_LINE_DATE_CREATED] = TEXT_INFO_DATE_CREATED + TEXT_EQUAL + infoCreated;
		infoBlocks[POSITION_INFO_LINE_DATE_CHANGED] = TEXT_INFO_DATE_CHANGED + TEXT_EQUAL + infoChanged;
		// A change count of 7 is written as "ChangeCount=7".
		infoBlocks[POSITION_INFO_LINE_DATE_CHANGE_COUNT] = TEXT_INFO_CHANGE_COUNT + TEXT_EQUAL + String.valueOf(infoChangeCount);
		infoBlocks[POSITION_INFO_LINE_DATE_USER_COMMENT] = TEXT_INFO_USER_COMMENT + TEXT_EQUAL + infoUserComment;

		final String infoLine = new CSVHandler().combineFieldsToLine(infoBlocks);
		textFileHandler.appendDataLine4NonUnix(infoLine);
	}

	/**
	 * saves complete tree to file
	 * @throws IOException exception
	 */
	private void saveCompleteTree2Tab() throws IOException {
		CustomTreeNode actualNode;

		final CSVHandler csvHandler = new CSVHandler();

		// The number of IDs is the divisor for the percentage, on the assumption that it matches
		// the number of nodes visited.
		final int count = _superModel.getConfigData().getAllIDs().length;

		_progress.setProgressString(TEXT_PROGRESS_TREE_SAVE);
		_progress.setProgressValue(0);

		actualNode = _superModel.getConfigData().getRootNode();
		ID parentID;
		int counter = 0;
		// getNextNode walks the tree in preorder from the root, so every parent row is written
		// before its children's rows.
		while (actualNode != null) {
			if (actualNode.isRoot()) {
				// The root has no parent, so its parent column is produced from a null ID.
				parentID = null;
			} else {
				parentID = ((CustomTreeNode) actualNode.getParent()).getID();
			}

			final ID id = actualNode.getID();

			final String[] row = createArrayEntry(id, actualNode.getText(), parentID, actualNode.isExpanded(), actualNode.getFields());
			_textFileHandler.appendDataLine4NonUnix(csvHandler.combineFieldsToLine(row));
			actualNode = (CustomTreeNode) actualNode.getNextNode();
			// Progress is computed before the increment, so it runs from 0 up to
			// (count-1)*100/count; with 4 IDs it goes 0, 25, 50, 75.
			_progress.setProgressValue(counter * 100 / count);
			counter++;
		}
	}

	/**
	 * created data entry for config file
	 *
	 * @param id id
	 * @param text text
	 * @param parentID parentID
	 * @param expanded expaned
	 * @param fields fields
	 * @return String[]
	 */
	private String[] createArrayEntry(final ID id, final String text, final ID parentID, final boolean expanded, final String[][] fields) {
		final String[] fieldrow = createFieldRow(fields);
		// Each row holds four metadata columns, then the name/value pairs; two kept fields give a
		// row of 4 + 4 = 8 columns.
		final String[] newRow = new String[fieldrow.length + META_DATA_COUNT];
		setRowData(newRow, id, text, parentID, expanded, fieldrow);
		return newRow;
	}

	/**
	 * set all row data
	 * @param row row
	 * @param id id
	 * @param text text
	 * @param parentID parentID
	 * @param expanded expanded
	 * @param fields fields
	 */
	private void setRowData(final String[] row, final ID id, final String text, final ID parentID, final boolean expanded, final String[] fields) {
		setID(row, IDHandler.convertID2Text(id));
		setText(row, text);
		setParentID(row, IDHandler.convertID2Text(parentID));
		setExpanded(row, expanded);
		setFields(row, fields);
	}

	/**
	 * set expanded inforamtion
	 * @param row row
	 * @param expanded expanded
	 */
	private void setExpanded(final String[] row, final boolean expanded) {
		row[RES_ARRAY_POS_EXPANDED] = LittleHelpers.convertBooleanToString(expanded);
	}

	/**
	 * set text
	 * @param row row
	 * @param text text
	 */
	private void setText(final String[] row, final String text) {
		row[RES_ARRAY_POS_NODE_TEXT] = text;
	}

	/**
	 * set fields
	 * @param row row
	 * @param fieldrow fields
	 */
	private void setFields(final String[] row, final String[] fieldrow) {
		// The field pairs start right after the metadata at column 4.
		System.arraycopy(fieldrow, 0, row, RES_ARRAY_POS_FIELDS, fieldrow.length);
	}

	/**
	 * set id
	 * @param row row
	 * @param id id
	 */
	private void setID(final String[] row, final String id) {
		row[RES_ARRAY_POS_ID] = id;
	}

	/**
	 * set parent id
	 * @param row row
	 * @param parentID parentID
	 */
	private void setParentID(final String[] row, final String parentID) {
		row[RES_ARRAY_POS_PARENT_ID] = parentID;
	}

	/**
	 * create filed row
	 * @param fields fields
	 * @return String[]
	 */
	private String[] createFieldRow(final String[][] fields) {
		// Each field takes two slots, name then value, so three fields give six slots.
		final String[] fieldrow = new String[fields.length*2];
		int counter = 0;
		for (String [] field : fields) {
			// A field with an empty name is written as two nulls, and those are removed below, so
			// the pairs stay aligned.
			if (!field[FIELD_ARRAY_POS_FIELDNAME].equals("")) {
				fieldrow[counter] = field[FIELD_ARRAY_POS_FIELDNAME];
				fieldrow[counter+1] = field[FIELD_ARRAY_POS_VALUE];
			} else {
				fieldrow[counter] = null;
				fieldrow[counter+1] = null;
			}
			counter += 2;
		}

		return LittleHelpers.deleteNullEntries(fieldrow);
	}

	/**
	 * return progress
	 *
	 * @return int
	 */
	@Override
	public int getProgressValue() {
		return _progress.getProgressValue();
	}

	/**
	 * return progress text
	 *
	 * @return String
	 */
	@Override
	public String getProgressString() {
		return _progress.getProgressString();
	}

	/**
	 * add property listener for progress
	 *
	 * @param listener listener
	 */
	@Override
	public void addProgressListener(PropertyChangeListener listener) {
		_progress.addProgressListener(listener);
	}

	/**
	 * remove property listener for progress
	 *
	 * @param listener listener
	 */
	@Override
	public void removeProgressListener(PropertyChangeListener listener) {
		_progress.removeProgressListener(listener);
	}

}

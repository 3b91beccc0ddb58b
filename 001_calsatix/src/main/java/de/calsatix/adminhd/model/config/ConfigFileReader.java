/*
 * Builds the configuration tree of the shared model from a CSV-style text file and reports reading
 * progress to listeners. The constructor counts the lines, opens the file and reads the first line
 * as an info line of key=value entries, which getVersionString and getInfo parse. fillTree must be
 * called after construction. It reads every remaining line, turning the first row into the root
 * through init and each later row into a child under its parent through addNewNode, then closes
 * the file. Progress values go out through the shared Progress object while reading.
 */
package de.calsatix.adminhd.model.config;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.CSVHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.model.ui.Progress;
import de.calsatix.adminhd.model.ui.ProgressUserInterface;

import java.beans.PropertyChangeListener;
import java.io.IOException;

public class ConfigFileReader implements ProgressUserInterface {
	private final SuperModel _superModel;
	private final TextFileHandler _textFileHandler;
	private final String _versionString;
	private final int _lineCount;
	private final Progress _progress = new Progress();
	private static final String TEXT_ERROR_EMPTY_FILE = "Empty file or wrong encoding";
	private static final String TEXT_ERROR_FILE_NOT_OPENED = "File not opened";
	private static final String TEXT_PROGRESS_FILE_READ = "Reading config file...";

	public ConfigFileReader(final SuperModel superModel, final String filename)
			throws IOException {
		_superModel = superModel;
		_textFileHandler = new TextFileHandler();
		// The line count is taken before the file is opened, and fillTree later uses it both for
		// the empty-file check and for the percentage.
		_lineCount = _textFileHandler.getLineCount(filename, false, false);
		_textFileHandler.openFile4Read(filename, false);
		_versionString = _textFileHandler.readDataLine();
		// A missing or blank first line leaves nothing usable to read, so construction fails
		// instead of returning a reader.
		if (_versionString == null || _versionString.equals("")) {
			throw new IOException(TEXT_ERROR_EMPTY_FILE);
		}
	}

	public final String getVersionString() {
		if (!_versionString.contains("DBVersion")) {
			return "Undefined";
		} else {
			CSVHandler csvHandler = new CSVHandler();
			// Only the first field of the divided info line is used, and its text after the first
			// equals sign is the version, so "DBVersion=3" gives "3".
			String[] infoArray = csvHandler.divideLineIntoFields(_versionString, 5);
			String fullVersionString = infoArray[0];
			String[] splitsOFVersionField = fullVersionString.split("=");
			return splitsOFVersionField[1];
		}

	}

	/**
	 * Value of an entry of the info line, e.g. "UserComment=abc" gives "abc"; if it is missing, the default value
	 */
	public final String getInfo(final String key, final String defaultValue) {
		for (String block : new CSVHandler().divideLineIntoFields(_versionString, 0)) {
			if (block.startsWith(key + "=")) {
				// Cuts off the key and the equals sign, so key "UserComment" on the block
				// "UserComment=abc" returns "abc". The first matching block wins.
				return block.substring(key.length() + 1);
			}
		}
		return defaultValue;
	}

	private String getID(String[] row) {
		return row[0];
	}

	/**
	 * fills the tree with all data from csv file
	 * 
	 * @throws IOException
	 */
	public void fillTree() throws IOException {
		if (!_textFileHandler.isOpened()) {
			throw new IOException(TEXT_ERROR_FILE_NOT_OPENED);
		}
		if (_lineCount <= 1) {
			throw new IOException(TEXT_ERROR_EMPTY_FILE);
		}
		_progress.setProgressString(TEXT_PROGRESS_FILE_READ);
		_progress.setProgressValue(0);

		CSVHandler csvHandler = new CSVHandler();
		String line = _textFileHandler.readDataLine();
		int linecounter = 0;
		while (line != null) {
			// Empty lines do not advance linecounter, so blank lines before the first data row
			// still leave that row as the root.
			if (line.equals("")) { // skip empty lines
				line = _textFileHandler.readDataLine();
				continue;
			}

			String[] newRow = csvHandler.divideLineIntoFields(line, 0);
			if (linecounter == 0) { // the very first line in file defines the
				// root of the tree
				CustomTreeNode root = _superModel.getConfigData().init(CommonSystemHandler.ID,
						"System", getFields(newRow));
				root.setExpanded(isExpanded(newRow));
			} else {
				ID id = IDHandler.convertText2ID(getID(newRow));
				ID parentId = IDHandler.convertText2ID(getParentID(newRow));
				// findNode only knows rows that were already added, so each parent row has to come
				// before its children in the file. Passing false to addNewNode appends each child,
				// so siblings keep their file order.
				CustomTreeNode parentNode = _superModel.getConfigData().findNode(parentId);
				CustomTreeNode node = _superModel.getConfigData().addNewNode(parentNode, id,
						getText(newRow), getFields(newRow), false);
				node.setExpanded(isExpanded(newRow));
			}
			// Integer division gives whole percentages; for example, row 50 of 200 lines reports
			// 25.
			_progress.setProgressValue(linecounter * 100 / _lineCount);
			line = _textFileHandler.readDataLine();
			++linecounter;
		}
		_progress.setProgressValue(Progress.VALUE_DISABLED);
		_textFileHandler.closeFile();
	}

	private String getText(final String[] row) {
		return row[2];

	}

	private String getParentID(final String[] row) {
		return row[1];
	}

	// a row holds id, parent id, text and expanded flag, followed by
	// fieldname/value pairs
	private String[][] getFields(final String[] row) {
		// A row of 8 entries leaves 4, which gives two pairs: row[4]/row[5] and row[6]/row[7].
		int fieldsLength = row.length - 4;
		String[][] fields = new String[fieldsLength / 2][2];
		int counter = 0;
		for (int i = 0; i < fieldsLength; i += 2) {
			String fieldname = row[4 + i];
			String value = row[4 + i + 1];
			fields[counter][0] = fieldname;
			fields[counter][1] = value;
			++counter;
		}
		return fields;
	}

	private boolean isExpanded(String[] row) {
		return LittleHelpers.convertStringToBoolean(row[3]);

	}

	@Override
	public int getProgressValue() {
		return _progress.getProgressValue();
	}

	@Override
	public String getProgressString() {
		return _progress.getProgressString();
	}

	@Override
	public void addProgressListener(final PropertyChangeListener listener) {
		_progress.addProgressListener(listener);

	}

	@Override
	public void removeProgressListener(final PropertyChangeListener listener) {
		_progress.removeProgressListener(listener);
	}

}

package de.calsatix.adminhd.file.database;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.CSVHandler;
import de.calsatix.adminhd.file.TextFileHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main database for all CSV files of the library.
 * With methods to access the contents of the database.
 */
public final class DatabaseHandler implements DatabaseConst {

	/** Names of all tables */
	private static String[] _fNames;
	/** Column names of all tables */
	private static String[][] _fColumnNames;
	/** Contents of all tables */
	private static String[][][] _fAll;
	
	/** Names of all repertoires from all tables */
	private static String[] _repNames;
	/** Column names of all repertoire tables */
	private static String[][] _repColumnNames;
	/** Contents of all repertoire tables */
	private static String[][][] _repAll;

	private static String _optimizerTableName = "";

	private static int _optimizerIndex;

	private static final String ERROR_MESSAGE_READ = "Error reading database!";

	private static TextFileHandler _textFileHandler;
	private static CSVHandler _CSVHandler;

	private static final String FILE_EXTENSION = "csv";

	/**
	 * Get index of column name
	 * @param columnNames	Names of columns to search
	 * @param columnName	Name of column to get index for
	 * @param startPoint	Start searching from this column index
	 * @return	Index of column
	 */
	private static int getColumnIndex(String[] columnNames, String columnName, int startPoint) {
		return LittleHelpers.getIndexOfString(columnNames, columnName, startPoint);
	}

	public static String getHWFieldValue(int hwLevel, int row, String columnName) {
		String tableName = getHWTableName(hwLevel);
		return getTableFieldValue(tableName, row, columnName);
	}
	
	public static String getHWFieldValueByKey(int hwLevel, String keyColumn, String key, String columnName) {
		String tableName = getHWTableName(hwLevel);
		return getTableFieldValueByKey(tableName, keyColumn, key, columnName);
	}
	
	public static int getHWRowCount(int hwLevel) {
		return getTableRowCount(getHWTableName(hwLevel));
	}

	public static String getHWTableName(int hwLevel) {
		String tableName = null;
		
		// Levels 0 to 6 map to fixed table names; any other level yields null, which the callers
		// pass on as the table name.
		if (hwLevel == 0)
			tableName = "F_SYSTEM";
		else if (hwLevel == 1)
			tableName = "F_CORE";
		else if (hwLevel == 3)
			tableName = "F_PORT";
		else if (hwLevel == 4)
			tableName = "F_SUPERDEVICE";
		else if (hwLevel == 5)
			tableName = "F_DEVICE";
		else if (hwLevel == 6)
			tableName = "F_SIGNAL";
		else if (hwLevel == 2)
			tableName = "F_MODULE";
		
		return tableName;
	}

	/**
	 * Get field value of table for specific column
	 * @param tableName	Name of table
	 * @param columnName	Name of column
	 * @return	All fields of column
	 */
	public static String[] getTableColumn(String tableName, String columnName) {
		String[] columnData = null;
		
		String[] tableDescription = getTableColumnNames(tableName);
		String[][] table = getTable(tableName);
		// If the column is missing this index is -1 and reading the first row throws.
		int columnIndex = getColumnIndex(tableDescription, columnName, 0);
		
		if (table != null) {
			columnData = new String[table.length];
			for (int i = 0; i < columnData.length; i++)
				columnData[i] = table[i][columnIndex];
		}
		
		return columnData;
	}
	
	/**
	 * Get field value of table. The last found column index is remembered to speed up subsequent queries on the same table.
	 * @param tableName	Name of table
	 * @param row	Row in table
	 * @param columnName	Name of column
	 * @return	Field value
	 */
	public static String getTableFieldValue(String tableName, int row, String columnName) {
		String 		   	valueName;
		String[] 		layoutDataDescription;
		String[][]		layoutData;
		int 			indexValue;

		layoutDataDescription 	= getTableColumnNames(tableName);
		layoutData				= getTable(tableName);

		
		// Do not search through whole array if not needed
		if (_optimizerIndex != -1 && tableName.equals(_optimizerTableName)) {
			// Search from the remembered column first; if the wanted column lies before it, this
			// returns -1 and the full search below runs instead.
			indexValue = getColumnIndex(layoutDataDescription, columnName, _optimizerIndex);
			
			if (indexValue == -1)
				indexValue = getColumnIndex(layoutDataDescription, columnName, 0);
		} else
			indexValue = getColumnIndex(layoutDataDescription, columnName, 0);
		
		if (indexValue != -1) {
			// Remember the column after the hit, so a next query on the same table for a later
			// column starts searching there; queries in column order then scan each name once.
			_optimizerIndex = indexValue + 1;
			_optimizerTableName = tableName;
			valueName = layoutData[row][indexValue];
		} else {
			// A miss resets the shortcut so the next query searches the whole header of whatever
			// table it names.
			_optimizerIndex = -1;
			_optimizerTableName = "";
			valueName = null;
		}
		
		return valueName;
	}
	
	/**
	 * Get value of a column in the row where the key column matches the given key.
	 * @param tableName	Name of table
	 * @param keyColumn	Column to search the key in
	 * @param key	Key to find within the key column
	 * @param columnName	Column returning the requested value
	 * @return	Requested value of the matching row, <b>null</b> if key not found
	 */
	public static String getTableFieldValueByKey(String tableName, String keyColumn, String key, String columnName) {
		int keyIndex;
		String[] keys;
		
		keys = getTableColumn(tableName, keyColumn);
		keyIndex = LittleHelpers.getIndexOfString(keys, key);
					
		if (keyIndex != -1)
			return getTableFieldValue(tableName, keyIndex, columnName);
		else
			return null;
	}

	/**
	 * Check whether a specific key exists in the given database table
	 * @param tableName	The name of the table
	 * @param keyColumn	Key column
	 * @param key	Value of key column
	 * @return	True if key exists
	 */	
	public static boolean isKeyExisting(String tableName, String keyColumn, String key) {
		String[] keys = getTableColumn(tableName, keyColumn);
		
		int keyIndex = LittleHelpers.getIndexOfString(keys, key);

		return (keyIndex != -1);
	}
	
	/**
	 * Add file extension to filename (if not given)
	 * @param filename	Filename without extension
	 * @return	Filename with extension
	 */
	public static String qualifyFilename(String filename) {
		// Assumes the name has at least four characters; a shorter name makes substring throw.
		if (filename.substring(filename.length() - 4, filename.length()).equals("." + FILE_EXTENSION) == false)
			filename = filename + "." + FILE_EXTENSION;

		return filename;
	}
	
	/**
	 * Get number of rows in database table.
	 * @param tableName	table name
	 * @return	number of rows
	 */
	public static int getTableRowCount(String tableName) {
		// Throws if the name is neither a base table nor a repertoire, since getTable then returns
		// null.
		return getTable(tableName).length;
	}
	
	/**
	 * Read all data from the database csv files
	 * @throws IOException
	 */
	public static void readDataFromBGTables()
			throws IOException {

			_CSVHandler = new CSVHandler();
			_textFileHandler = new TextFileHandler();

			try {
			
			// Base tables must be loaded before repertoire names are collected, because that step
			// reads them through getTable.
			_fNames 		= TN_ALL;
			_fColumnNames 	= readTableColumnNames(_fNames);
			_fAll 			= readTables(_fNames);
								
			// Repertoire tables are named by the values found in the "Rep" columns of the base
			// tables.
			_repNames 		= getRepNamesFromAllTables();
			_repColumnNames = readTableColumnNames(_repNames);
			_repAll 		= readTables(_repNames);

		} catch (IOException e) {
			throw new IOException(ERROR_MESSAGE_READ + ": " + e.getMessage());
		}
	}

	/**
	 * Get table index from table name.
	 * @param fName	table name
	 * @return	table index
	 */
	private static int getIndexFromFName(String fName) {
		return LittleHelpers.getIndexOfString(_fNames, fName);
	}
	
	/**
	 * Get table index from a repertoire name.
	 * @param repName	repertoire name.
	 * @return	Index of table
	 */
	private static int getIndexFromRepName(String repName) {
		return LittleHelpers.getIndexOfString(_repNames, repName);
	}
	
	/**
	 * Get all repertoire names from all tables.
	 * @return The names of all repertoires
	 */
	private static String[] getRepNamesFromAllTables() {
		ArrayList<String> repAl = new ArrayList<String>();
		String[] repertoiresTable;
		String[] repertoiresAll;
		String[] repertoires;
		
		for (String name: _fNames) {
			repertoiresTable = getRepNamesFromSingleTable(getTable(name), getTableColumnNames(name));
			LittleHelpers.eliminateDoubleEntries(repertoiresTable);
			if (repertoiresTable != null)
				LittleHelpers.addArraytoArrayList(repAl, repertoiresTable);
		};
		
		repertoiresAll = new String[repAl.size()];
		repAl.toArray(repertoiresAll);
		repAl.clear();
		
		// Names are deduplicated again across tables, since one repertoire can appear in several
		// base tables.
		LittleHelpers.eliminateDoubleEntries(repertoiresAll);

		LittleHelpers.addArraytoArrayList(repAl, repertoiresAll);

		repertoires = new String[repAl.size()];
		repAl.toArray(repertoires);
		
		return repertoires;
	}
	
	/**
	 * Get all repertoire names from one table.
	 * @param table	Table data
	 * @param tableDescription	Column names of table	
	 * @return	Names of all repertoires of table
	 */
	private static String[] getRepNamesFromSingleTable(String[][] table, String[] tableDescription) {
		// Rows whose Rep value does not start with "REP_" leave a null entry in this array.
		String[] repertoires = new String[table.length];
		int indexRep;
		
		for (int i = 0; i < table.length; i++) {
			indexRep = getColumnIndex(tableDescription, "Rep", 0);
			// Every base table needs a "Rep" column; without it the index is -1 and this line
			// throws.
			if (table[i][indexRep].startsWith("REP_"))
				repertoires[i] = table[i][indexRep];
		}
		
		return repertoires;
	}
	
	/**
	 * Get a specific database table.
	 * @param tableName	Name of the table (filename)
	 * @return	Table
	 */
	public static String[][] getTable(String tableName) {
		// Base tables are searched before repertoire tables, so a name in both resolves to the
		// base table.
		String[][] table = (String[][]) null;
		
		if (getIndexFromFName(tableName) >= 0)
			table = _fAll[getIndexFromFName(tableName)];
		else if (getIndexFromRepName(tableName) >= 0)
			table = _repAll[getIndexFromRepName(tableName)];
		
		return table;
	}

	/**
	 * Get the column names of a specific database table.
	 * @param tableName	Name of the table (filename)
	 * @return	Column names of table
	 */
	private static String[] getTableColumnNames(String tableName) {
		String[] columnsNames = null;
		
		if (getIndexFromFName(tableName) >= 0)
			columnsNames = _fColumnNames[getIndexFromFName(tableName)];
		else if (getIndexFromRepName(tableName) >= 0)
			columnsNames = _repColumnNames[getIndexFromRepName(tableName)];
		
		return columnsNames;
	}
	
	/**
	 * For all tables, read in column descriptions from first row.
	 * @param tableNames	Names of tables
	 * @return column names of each table
	 * @throws IOException
	 */
	private static String[][] readTableColumnNames(String[] tableNames)
		throws IOException {
		
		String filename;
		String firstLine;
		String[][] allTableColumnNames = new String[tableNames.length][];
		
		for (int i = 0; i < tableNames.length; i++) {

			// Only the first line is read here; data rows are read separately by readTables.
			filename = qualifyFilename("db/" + tableNames[i]);
			
			_textFileHandler.openFile4Read(filename,true);
			firstLine = _textFileHandler.readDataLine();
			
			allTableColumnNames[i] = _CSVHandler.divideLineIntoFields(firstLine,0);
			
			_textFileHandler.closeFile();
		}
		
		return allTableColumnNames;
	}
	
	/**
	 * Read all tables, without column descriptions.
	 * @param tableNames
	 * @return table data
	 * @throws IOException
	 */
	private static String[][][] readTables(String[] tableNames)
		throws IOException {
		
		String[][][] multipleTables = new String[tableNames.length][][];
	
		for (int i = 0; i < tableNames.length; i++) {
			multipleTables[i] = readAllData("db/" + tableNames[i],true);
		}
		
		return multipleTables;
	}
	
	/**
	 * Read in one database table
	 * @param tablename	Filename of file to read in
	 * @param columnNames	true if the first line contains the column names.
	 * @return	data of table
	 * @throws IOException	
	 */
	public static String[][] readAllData(String tablename, boolean columnNames)
			throws IOException {

		String filename = qualifyFilename(tablename);
		String[][] data;
		String line;
		String[] tempData;
		int lines,columns;
		int actualLineNr = 0;
		int realLineNr;

		try {
			// Row count is taken before reading; the array is trimmed afterwards to drop the
			// entries left empty by rows that are skipped as comments.
			lines = _textFileHandler.getLineCount(filename,columnNames,true);
			
			_textFileHandler.openFile4Read(filename,true);
						
			line = _textFileHandler.readDataLine();
			// The first line fixes the column count used to split every following line.
			columns = _CSVHandler.divideLineIntoFields(line,0).length;
	
			data = new String[lines][columns];
			
			if (columnNames)
				line = _textFileHandler.readDataLine();
			
			while (line != null) {
				tempData = _CSVHandler.divideLineIntoFields(line,columns);
								
				// Lines whose first field starts with "#" are treated as comments and skipped.
				if (tempData != null && tempData.length > 0 && !tempData[0].startsWith("#")) {
					data[actualLineNr] = tempData;
					actualLineNr++;
				}
				
				line = _textFileHandler.readDataLine();
			}

			_textFileHandler.closeFile();

			if (actualLineNr < data.length)
				data = Arrays.copyOf(data, actualLineNr);

		} catch (IOException e) {
			// Reported line adds two: one for the header row and one to turn the zero-based count
			// into a one-based line number.
			realLineNr = actualLineNr + 2; 
			throw new IOException("Table error in table: " + tablename + 
					" in line " + realLineNr);
		}
		
		return data;
	
	}
}

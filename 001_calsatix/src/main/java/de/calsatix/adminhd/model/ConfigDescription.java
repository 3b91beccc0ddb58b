/*
 * Loads seven hardware-level CSV tables from the db directory, plus every repertoire table they
 * name, into static arrays, and answers lookups by table name, row and column name.
 * readDataFromBGTables must run before any lookup. It reads each file's header line as column
 * names, then its data rows, then gathers Rep values starting with REP_ and loads those tables the
 * same way. Name lookups try the hardware tables first, then the repertoire tables.
 * getTableFieldValue remembers the table and the column after its last hit, so asking for columns
 * left to right in one table searches from there instead of from column 0.
 */
package de.calsatix.adminhd.model;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.CSVHandler;
import de.calsatix.adminhd.common.file.TextFileHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class ConfigDescription {
    private static final String TN_SYSTEM = "F_SYSTEM";
    private static final String TN_CORE = "F_CORE";
    private static final String TN_MODULE = "F_MODULE";
    private static final String TN_PORT = "F_PORT";
    private static final String TN_SUPERDEVICE = "F_SUPERDEVICE";
    private static final String TN_DEVICE = "F_DEVICE";
    private static final String TN_SIGNAL = "F_SIGNAL";
    /**
     * The order matches hwLevel 0 to 6 in getHWTableName and becomes the order of _fNames, so
     * index i of _fNames, _fColumnNames and _fAll refers to the same table.
     */
    private static final String TN_ALL[] = { TN_SYSTEM, TN_CORE, TN_MODULE,
            TN_PORT, TN_SUPERDEVICE, TN_DEVICE, TN_SIGNAL };
    /**
     * Only Rep cells starting with this prefix are taken as repertoire table names and loaded from
     * db/<value>.csv.
     */
    private static final String TABLE_REP_BEGIN = "REP_";
    /**
     * Column header names looked up in the first CSV line of each table; this class itself reads
     * only the Rep column by constant.
     */
    public static final String CN_F_NAME = "Name";
    public static final String CN_F_CONTROL_TYPE = "ControlType";
    public static final String CN_F_LABEL = "Label";
    public static final String CN_F_SPECIAL_DATA = "SpecialData";
    public static final String CN_F_UPDATE_PARENT = "RefreshData";
    public static final String CN_F_DEFAULT_TYPE1 = "DefaultType1";
    public static final String CN_F_DEFAULT_FIELD1 = "DefaultField1";
    public static final String CN_F_DEFAULT_VALUE1 = "DefaultValue1";
    public static final String CN_F_DEFAULT1 = "Default1";
    public static final String CN_F_DEFAULT_TYPE2 = "DefaultType2";
    public static final String CN_F_DEFAULT_FIELD2 = "DefaultField2";
    public static final String CN_F_DEFAULT_VALUE2 = "DefaultValue2";
    public static final String CN_F_DEFAULT2 = "Default2";
    public static final String REPERTOIRE_STRING_DIVIDER = ";"; //should the repertoire string contain a ";" this divider should be changed
    public static final String CN_F_REP = "Rep";
    public static final String CN_F_REP_KEY1_TYPE = "RepType1";
    public static final String CN_F_REP_KEY1 = "RepKey1";
    public static final String CN_F_REP_KEY2_TYPE = "RepType2";
    public static final String CN_F_REP_KEY2 = "RepKey2";
    public static final String CN_F_REP_KEY3_TYPE = "RepType3";
    public static final String CN_F_REP_KEY3 = "RepKey3";
    public static final String CN_F_REP_KEY4_TYPE = "RepType4";
    public static final String CN_F_REP_KEY4 = "RepKey4";
    public static final String CN_F_DIF_PARA1_TYPE1 = "DifPara1Type1";
    public static final String CN_F_DIF_PARA1_FIELD1 = "DifPara1Field1";
    public static final String CN_F_DIF_PARA1_VALUE1 = "DifPara1Value1";
    public static final String CN_F_DIF_PARA1_TYPE2 = "DifPara1Type2";
    public static final String CN_F_DIF_PARA1_FIELD2 = "DifPara1Field2";
    public static final String CN_F_DIF_PARA1_VALUE2 = "DifPara1Value2";
    public static final String CN_F_DIF_PARA1_TYPE3 = "DifPara1Type3";
    public static final String CN_F_DIF_PARA1_FIELD3 = "DifPara1Field3";
    public static final String CN_F_DIF_PARA1_VALUE3 = "DifPara1Value3";
    public static final String CN_F_DIF_PARA1_TYPE4 = "DifPara1Type4";
    public static final String CN_F_DIF_PARA1_FIELD4 = "DifPara1Field4";
    public static final String CN_F_DIF_PARA1_VALUE4 = "DifPara1Value4";
    public static final String CN_F_DIF_PARA1_TYPE5 = "DifPara1Type5";
    public static final String CN_F_DIF_PARA1_FIELD5 = "DifPara1Field5";
    public static final String CN_F_DIF_PARA1_VALUE5 = "DifPara1Value5";
    public static final String CN_F_DIF_PARA1_TYPE6 = "DifPara1Type6";
    public static final String CN_F_DIF_PARA1_FIELD6 = "DifPara1Field6";
    public static final String CN_F_DIF_PARA1_VALUE6 = "DifPara1Value6";
    public static final String CN_F_DIF_PARA2_TYPE1 = "DifPara2Type1";
    public static final String CN_F_DIF_PARA2_FIELD1 = "DifPara2Field1";
    public static final String CN_F_DIF_PARA2_VALUE1 = "DifPara2Value1";
    public static final String CN_F_DIF_PARA2_TYPE2 = "DifPara2Type2";
    public static final String CN_F_DIF_PARA2_FIELD2 = "DifPara2Field2";
    public static final String CN_F_DIF_PARA2_VALUE2 = "DifPara2Value2";
    public static final String CN_F_DIF_PARA2_TYPE3 = "DifPara2Type3";
    public static final String CN_F_DIF_PARA2_FIELD3 = "DifPara2Field3";
    public static final String CN_F_DIF_PARA2_VALUE3 = "DifPara2Value3";
    public static final String CN_F_DIF_PARA2_TYPE4 = "DifPara2Type4";
    public static final String CN_F_DIF_PARA2_FIELD4 = "DifPara2Field4";
    public static final String CN_F_DIF_PARA2_VALUE4 = "DifPara2Value4";
    public static final String CN_F_DIF_PARA2_TYPE5 = "DifPara2Type5";
    public static final String CN_F_DIF_PARA2_FIELD5 = "DifPara2Field5";
    public static final String CN_F_DIF_PARA2_VALUE5 = "DifPara2Value5";
    public static final String CN_F_DIF_PARA2_TYPE6 = "DifPara2Type6";
    public static final String CN_F_DIF_PARA2_FIELD6 = "DifPara2Field6";
    public static final String CN_F_DIF_PARA2_VALUE6 = "DifPara2Value6";
    public static final String CN_F_DIF_PARA3_TYPE1 = "DifPara3Type1";
    public static final String CN_F_DIF_PARA3_FIELD1 = "DifPara3Field1";
    public static final String CN_F_DIF_PARA3_VALUE1 = "DifPara3Value1";
    public static final String CN_F_DIF_PARA3_TYPE2 = "DifPara3Type2";
    public static final String CN_F_DIF_PARA3_FIELD2 = "DifPara3Field2";
    public static final String CN_F_DIF_PARA3_VALUE2 = "DifPara3Value2";
    public static final String CN_F_DIF_PARA3_TYPE3 = "DifPara3Type3";
    public static final String CN_F_DIF_PARA3_FIELD3 = "DifPara3Field3";
    public static final String CN_F_DIF_PARA3_VALUE3 = "DifPara3Value3";
    public static final String CN_F_DIF_PARA3_TYPE4 = "DifPara3Type4";
    public static final String CN_F_DIF_PARA3_FIELD4 = "DifPara3Field4";
    public static final String CN_F_DIF_PARA3_VALUE4 = "DifPara3Value4";
    public static final String CN_F_DIF_PARA3_TYPE5 = "DifPara3Type5";
    public static final String CN_F_DIF_PARA3_FIELD5 = "DifPara3Field5";
    public static final String CN_F_DIF_PARA3_VALUE5 = "DifPara3Value5";
    public static final String CN_F_DIF_PARA3_TYPE6 = "DifPara3Type6";
    public static final String CN_F_DIF_PARA3_FIELD6 = "DifPara3Field6";
    public static final String CN_F_DIF_PARA3_VALUE6 = "DifPara3Value6";
    public static final String CN_F_DIF_PARA4_TYPE1 = "DifPara4Type1";
    public static final String CN_F_DIF_PARA4_FIELD1 = "DifPara4Field1";
    public static final String CN_F_DIF_PARA4_VALUE1 = "DifPara4Value1";
    public static final String CN_F_DIF_PARA4_TYPE2 = "DifPara4Type2";
    public static final String CN_F_DIF_PARA4_FIELD2 = "DifPara4Field2";
    public static final String CN_F_DIF_PARA4_VALUE2 = "DifPara4Value2";
    public static final String CN_F_DIF_PARA4_TYPE3 = "DifPara4Type3";
    public static final String CN_F_DIF_PARA4_FIELD3 = "DifPara4Field3";
    public static final String CN_F_DIF_PARA4_VALUE3 = "DifPara4Value3";
    public static final String CN_F_DIF_PARA4_TYPE4 = "DifPara4Type4";
    public static final String CN_F_DIF_PARA4_FIELD4 = "DifPara4Field4";
    public static final String CN_F_DIF_PARA4_VALUE4 = "DifPara4Value4";
    public static final String CN_F_DIF_PARA4_TYPE5 = "DifPara4Type5";
    public static final String CN_F_DIF_PARA4_FIELD5 = "DifPara4Field5";
    public static final String CN_F_DIF_PARA4_VALUE5 = "DifPara4Value5";
    public static final String CN_F_DIF_PARA4_TYPE6 = "DifPara4Type6";
    public static final String CN_F_DIF_PARA4_FIELD6 = "DifPara4Field6";
    public static final String CN_F_DIF_PARA4_VALUE6 = "DifPara4Value6";
    public static final String CN_F_DIF_PARA5_TYPE1 = "DifPara5Type1";
    public static final String CN_F_DIF_PARA5_FIELD1 = "DifPara5Field1";
    public static final String CN_F_DIF_PARA5_VALUE1 = "DifPara5Value1";
    public static final String CN_F_DIF_PARA5_TYPE2 = "DifPara5Type2";
    public static final String CN_F_DIF_PARA5_FIELD2 = "DifPara5Field2";
    public static final String CN_F_DIF_PARA5_VALUE2 = "DifPara5Value2";
    public static final String CN_F_DIF_PARA5_TYPE3 = "DifPara5Type3";
    public static final String CN_F_DIF_PARA5_FIELD3 = "DifPara5Field3";
    public static final String CN_F_DIF_PARA5_VALUE3 = "DifPara5Value3";
    public static final String CN_F_DIF_PARA5_TYPE4 = "DifPara5Type4";
    public static final String CN_F_DIF_PARA5_FIELD4 = "DifPara5Field4";
    public static final String CN_F_DIF_PARA5_VALUE4 = "DifPara5Value4";
    public static final String CN_F_DIF_PARA5_TYPE5 = "DifPara5Type5";
    public static final String CN_F_DIF_PARA5_FIELD5 = "DifPara5Field5";
    public static final String CN_F_DIF_PARA5_VALUE5 = "DifPara5Value5";
    public static final String CN_F_DIF_PARA5_TYPE6 = "DifPara5Type6";
    public static final String CN_F_DIF_PARA5_FIELD6 = "DifPara5Field6";
    public static final String CN_F_DIF_PARA5_VALUE6 = "DifPara5Value6";
    public static final String CN_F_TAB = "Tab";
    public static final String CN_F_DESCRIPTION = "Description";
    public static final String CN_F_INHERIT_TAB = "InheritTab";
    public static final String CN_F_INHERIT_FIELD = "InheritField";
    public static final String CN_F_FIRE_EVENT = "FireEvent";
    public static final String CN_F_SPECIAL_FIELD = "SpecialField";
    public static final String CN_F_INVISIBLE_IN_DATASHEET = "InvisibleInDataSheet";
    public static final String CN_F_M = "M-Nr";
    public static final String CN_F_M_STRING = "M-String";
    public static final String CN_F_M_FORMAT = "M-Format";
    public static final String CN_F_M_LENGTH = "M-Length";
    public static final String CN_F_M_LEVEL = "M-Level";
    public static final String CN_F_M_SPECIAL = "M-Special";
    public static final String CN_F_QUERY = "Query";
    public static final String CN_F_SEND = "Send";
    public static final String CN_F_COLDSTART = "Coldstart";
    public static final String CN_F_LAST = "Last";
    public static final String CN_F_DOWNLOAD_ACTION = "DownloadAction";
    /**
     * The M_FORMAT_, CNTRL_ and CN_REP_ constants are not read anywhere in this class.
     */
    public static final String M_FORMAT_STRING = "String";
    public static final String M_FORMAT_INT = "Int";
    public static final String M_FORMAT_UINT = "UInt";
    public static final String M_FORMAT_GDA = "Gda";
    public static final String M_FORMAT_IP = "IP";
    public static final String CNTRL_SEPERATOR = "Seperator";
    public static final String CNTRL_LABEL = "Label";
    public static final String CNTRL_LABEL_HARDWARE = "HardwareLabel";
    public static final String CNTRL_TEXTFIELD = "TextField";
    public static final String CNTRL_TEXTFIELD_PATH = "TextFieldPath";
    public static final String CNTRL_TEXTFIELD_FIXED = "TextFieldFixed";
    public static final String CNTRL_TEXTFIELD_IP = "TextFieldIP";
    public static final String CNTRL_HLSDFIELD = "HLSDField";
    public static final String CNTRL_TEXTFIELD_DECIMAL_HEX = "DecimalHexTextField";
    public static final String CNTRL_TEXTFIELD_RAVENNA_ROLENAME = "TextFieldRavennaRolename";
    public static final String CNTRL_COMBOBOX = "ComboBox";
    public static final String CNTRL_CHECKBOX = "CheckBox";
    public static final String CNTRL_SPINNER = "Spinner";
    public static final String CN_REP_DATA = "Data";
    public static final String CN_REP_ENTRY = "Entry";
    public static final String CN_REP_KEY1 = "Key1";
    public static final String CN_REP_KEY2 = "Key2";
    public static final String CN_REP_KEY3 = "Key3";
    public static final String CN_REP_KEY4 = "Key4";
    public static final String CN_REP_INVISIBLE = "Invisible";
    /**
     * Parallel arrays filled by readDataFromBGTables: names, header fields per table, and rows per
     * table, all sharing one index per table.
     */
    private static String _fNames[];
    private static String _fColumnNames[][];
    private static String _fAll[][][];
    /**
     * Same layout as the _f arrays, for the repertoire tables found in the hardware tables' Rep
     * columns.
     */
    private static String _repNames[];
    private static String _repColumnNames[][];
    private static String _repAll[][][];
    /**
     * Lookup cache shared by every caller of getTableFieldValue and rewritten on each of its
     * calls; it starts as "" with index 0, so the first lookup searches from column 0.
     */
    private static String _optimizerTableName = "";
    /**
     * Column after the last column found, or -1 after a miss, which forces the next search to
     * start at column 0.
     */
    private static int _optimizerIndex;
    private static final String ERROR_MESSAGE_READ = "Error reading database!";
    /**
     * Both handlers are created anew in readDataFromBGTables and reused by the read helpers, which
     * open and close one file at a time.
     */
    private static TextFileHandler _textFileHandler;
    private static CSVHandler _CSVHandler;
    private static final String FILE_EXTENSION = "csv";

    /**
     * Hands startPoint on to LittleHelpers.getIndexOfString; getTableFieldValue treats a result of
     * -1 as "not found from this column on" and then retries from 0.
     */
    private static int getColumnIndex(String[] columnNames, String columnName,
            int startPoint) {
        return LittleHelpers.getIndexOfString(columnNames, columnName,
                startPoint);
    }

    /**
     * Maps the level to its table name and reads through getTableFieldValue, so the column cache
     * is updated as well.
     */
    public static String getHWFieldValue(int hwLevel, int row, String columnName) {
        String tableName = getHWTableName(hwLevel);
        return getTableFieldValue(tableName, row, columnName);
    }

    public static String getHWFieldValueByKey(int hwLevel, String keyColumn, String key, String columnName) {
        String tableName = getHWTableName(hwLevel);
        return getTableFieldValueByKey(tableName, keyColumn, key, columnName);
    }

    /**
     * Row count excludes the header and the rows skipped as comments, because those never reach
     * _fAll.
     */
    public static int getHWRowCount(int hwLevel) {
        return getTableRowCount(getHWTableName(hwLevel));
    }

    /**
     * Example: hwLevel 3 gives F_PORT; any value outside 0 to 6 leaves the name null.
     */
    private static String getHWTableName(int hwLevel) {
        String tableName = null;
        if (hwLevel == 0) {
            tableName = TN_SYSTEM;
        }
        else if (hwLevel == 1) {
            tableName = TN_CORE;
        }
        else if (hwLevel == 2) {
            tableName = TN_MODULE;
        }
        else if (hwLevel == 3) {
            tableName = TN_PORT;
        }
        else if (hwLevel == 4) {
            tableName = TN_SUPERDEVICE;
        }
        else if (hwLevel == 5) {
            tableName = TN_DEVICE;
        }
        else if (hwLevel == 6) {
            tableName = TN_SIGNAL;
        }
        return tableName;
    }

    /**
     * @param tableName name of the table in DB
     * @param columnName column of table that shall be returned
     * @return Specified Column of given Table
     */
    private static String[] getTableColumn(String tableName, String columnName) {
        // Copies one column of every row into a new array, so a 3-row table gives 3 values. An
        // unknown table gives null, and this path does not read or change the column cache.
        String[] columnData = null;
        String[] tableDescription = getTableColumnNames(tableName);
        String[][] table = getTable(tableName);
        int columnIndex = getColumnIndex(tableDescription, columnName, 0);

        if (table != null) {
            columnData = new String[table.length];
            for (int i = 0; i < columnData.length; i++) {
                columnData[i] = table[i][columnIndex];
            }
        }
        return columnData;
    }

    /**
     * @param tableName name of the table in the hardwareLayout data input
     * Just use this function with the read configuration files not with modification to the config files, because this function
     * optimizes the reading of the data. If you modify config files at runtime, this won't work!
     */
    public static String getTableFieldValue(String tableName, int row, String columnName) {
        // Resolves the column name to an index and returns the cell at the given row, which must
        // lie between 0 and getTableRowCount minus 1.
        String layoutDataDescription[] = getTableColumnNames(tableName);
        String layoutData[][]  = getTable(tableName);
        int indexValue;

        if (layoutDataDescription != null && layoutData != null) {
            // A fresh search from column 0 runs when the last lookup missed or was for another
            // table.
            if (_optimizerIndex == -1 || ! tableName.equals(_optimizerTableName)) {
                indexValue = getColumnIndex(layoutDataDescription, columnName, 0);
            } else {
                // Example: after Name is found at column 0 the cache holds 1, so ControlType at
                // column 1 is found from there. Asking for Name again then searches from 2, gets
                // -1, and falls back below.
                indexValue = getColumnIndex(layoutDataDescription, columnName, _optimizerIndex);

                if (indexValue == -1) { //happens if not consecutive columns are requested
                    indexValue = getColumnIndex(layoutDataDescription, columnName, 0);
                }
            }

            if (indexValue != -1) {
                // Remembers the next column so the following call on this table can start its
                // search there.
                _optimizerIndex = indexValue + 1;
                _optimizerTableName = tableName;

                String value = layoutData[row][indexValue];
                return value;
            } else {
                // A miss clears the cache so the next call searches from column 0.
                _optimizerIndex = -1;
                _optimizerTableName = "";
                return null;
            }
        } else {
            // An unknown table returns null without touching the cache.
            return null;
        }
    }

    /**
     * @param tableName table in which to find the key
     * @param keyColumn column in which to find the key
     * @param key key to find
     * @param columnName column for which to return value
     * @return found value or null if key not existing
     */
    public static String getTableFieldValueByKey(String tableName, String keyColumn, String key, String columnName) {
        // Takes the row index LittleHelpers.getIndexOfString gives for the key in keyColumn, then
        // reads columnName in that row through getTableFieldValue, which also moves the cache.
        String[] keys = getTableColumn(tableName, keyColumn);
        int keyIndex = LittleHelpers.getIndexOfString(keys, key);
        if (keyIndex != -1) {
            return getTableFieldValue(tableName, keyIndex, columnName);
        } else {
            return null;
        }
    }

    /**
     * Same key search as getTableFieldValueByKey, but no cell is read and the column cache is left
     * as it is.
     */
    public static boolean isKeyExisting(String tableName, String keyColumn, String key) {
        String[] keys = getTableColumn(tableName, keyColumn);
        int keyIndex = LittleHelpers.getIndexOfString(keys, key);
        if (keyIndex != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends ".csv" unless the name already ends with it: "db/F_CORE" becomes "db/F_CORE.csv".
     * The name needs at least four characters or substring throws; callers always prefix "db/",
     * which meets this for any table name that is not empty.
     */
    private static String qualifyFilename(String filename) {
        String tempExtension;

        tempExtension = filename.substring(filename.length() -
                                           ("." + FILE_EXTENSION).length(),
                                           filename.length());
        if (!tempExtension.equals("." + FILE_EXTENSION)) {
            filename += "." + FILE_EXTENSION;
        }
        return filename;
    }

    /**
     * An unknown name makes getTable return null, so reading its length throws a
     * NullPointerException.
     */
    public static int getTableRowCount(String tableName) {
        return ConfigDescription.getTable(tableName).length;
    }

    /**
     * reads all Data from HardwareConfig Tables (CSV files)
     * @throws IOException
     */
    public static void readDataFromBGTables() throws IOException {
        // New handlers on each call, so a second call reloads every table from disk.
        _CSVHandler = new CSVHandler();
        _textFileHandler = new TextFileHandler();

        // read the hardware tables and the repertoire tables they reference
        try {
            // The hardware tables load first because the repertoire names come from their Rep
            // columns.
            _fNames = TN_ALL;
            _fColumnNames = readTableColumnNames(_fNames);
            _fAll = readTables(_fNames);

            // Needs _fAll and _fColumnNames already assigned above, since it reads them through
            // getTable and getTableColumnNames.
            _repNames = getRepNamesFromAllTables();
            _repColumnNames = readTableColumnNames(_repNames);
            _repAll = readTables(_repNames);
        } catch (IOException e) {
            throw new IOException(ERROR_MESSAGE_READ + ": " + e.getMessage());
        }
        return;
    }

    private static int getIndexFromFName(String fName) {
        return LittleHelpers.getIndexOfString(_fNames, fName);
    }

    private static int getIndexFromRepName(String repName) {
        return LittleHelpers.getIndexOfString(_repNames, repName);
    }

    /**
     * creates a list with all repertoire names from all tables
     * @return name list
     */
    private static String[] getRepNamesFromAllTables() {
        // Gathers the REP_ names of each hardware table, removes duplicates within each table,
        // then merges them all into one list.
        ArrayList<String> repAl = new ArrayList<String>();
        for (String name: _fNames) {
            String[] repertoiresTable =
                    getRepNamesFromSingleTable(getTable(name),
                                               getTableColumnNames(name));
            LittleHelpers.eliminateDoubleEntries(repertoiresTable);
            if (repertoiresTable != null) {
                LittleHelpers.addArraytoArrayList(repAl, repertoiresTable);
            }
        }
        String[] repertoiresAll = new String[repAl.size()];
        repAl.toArray(repertoiresAll);
        // The merged list goes back into an array so duplicates across tables can be removed with
        // the same array helper; it is then refilled into the list so the returned array is sized
        // from it.
        repAl.clear();
        LittleHelpers.eliminateDoubleEntries(repertoiresAll);
        LittleHelpers.addArraytoArrayList(repAl, repertoiresAll);

        String[] repertoires = new String[repAl.size()];
        repAl.toArray(repertoires);
        return repertoires;
    }

    /**
     * creates a list with all repertoire names from one table
     * @param table table from which the names are to be extracted
     * @param tableDescription description of the table
     * @return name list
     */
    private static String[] getRepNamesFromSingleTable(String[][] table,
                                                       String[] tableDescription) {
        // One slot per row; a row whose Rep value lacks the REP_ prefix leaves its slot null, and
        // that null is passed on to the LittleHelpers calls.
        String[] repertoires = new String[table.length];
        for (int i = 0; i < table.length; i++) {
            int indexRep = getColumnIndex(tableDescription, CN_F_REP, 0);
            // Every hardware table needs a Rep column; without one the index is -1 and this access
            // throws.
            if (table[i][indexRep].startsWith(TABLE_REP_BEGIN)) {
                repertoires[i] = table[i][indexRep];
            }
        }
        return repertoires;
    }

    /**
     * A name found among the hardware tables wins over a repertoire table with the same name; an
     * unknown name gives null.
     */
    private static String[][] getTable(String tableName) {
        String[][] table = null;
        if (getIndexFromFName(tableName) >= 0) {
            table = _fAll[getIndexFromFName(tableName)];
        } else if (getIndexFromRepName(tableName) >= 0) {
            table = _repAll[getIndexFromRepName(tableName)];
        }
        return table;
    }

    private static String[] getTableColumnNames(String tableName) {
        String[] columnsNames = null;
        if (getIndexFromFName(tableName) >= 0) {
            columnsNames = _fColumnNames[getIndexFromFName(tableName)];
        } else if (getIndexFromRepName(tableName) >= 0) {
            columnsNames = _repColumnNames[getIndexFromRepName(tableName)];
        }
        return columnsNames;
    }

    /**
     * Reads only the first line of each file and splits it into header fields; comment rows play
     * no part here.
     */
    private static String[][] readTableColumnNames(String[] tableNames) throws IOException {
        String[][] allTableColumnNames = new String[tableNames.length][];

        for (int i = 0; i < tableNames.length; i++) {
            String filename = qualifyFilename("db/" + tableNames[i]);
            _textFileHandler.openFile4Read(filename, true);
            String firstLine = _textFileHandler.readDataLine();
            allTableColumnNames[i] = _CSVHandler.divideLineIntoFields(
                    firstLine, 0);
            _textFileHandler.closeFile();
        }

        return allTableColumnNames;
    }

    /**
     * Always passes true, so the header line is never stored as a data row.
     */
    private static String[][][] readTables(String[] tableNames) throws IOException {
        String[][][] multipleTables = new String[tableNames.length][][];
        for (int i = 0; i < tableNames.length; i++) {
            multipleTables[i] = readAllData("db/" + tableNames[i], true);
        }
        return multipleTables;
    }


    /**
     * This function reads a whole configuration file
     * @param tablename file to read
     * @return String Array with whole configuration file where
     * 1st index is the line number and 2nd index is the column number
     */
    private static String[][] readAllData(String tablename, boolean columnNames) throws IOException {
        // The row array is sized from getLineCount before reading. The first line sets the column
        // count passed to each later split, and rows whose first field starts with "#" are
        // skipped.
        String[][] data;
        String line;
        String[] tempData;
        int columns;
        int lines;
        int actualLineNr = 0;
        int realLineNr;
        String filename;

        filename = qualifyFilename(tablename);

        try {
            lines = _textFileHandler.getLineCount(filename, columnNames, true);
            _textFileHandler.openFile4Read(filename, true);
            line = _textFileHandler.readDataLine();
            // With columnNames true this first line is the header, used only for the column count;
            // with false it is also stored as the first data row, because the loop below parses
            // it.
            columns = _CSVHandler.divideLineIntoFields(line, 0).length;
            data = new String[lines][columns];

            if (columnNames) {
                line = _textFileHandler.readDataLine();
            }

            while (line != null) {
                tempData = _CSVHandler.divideLineIntoFields(line, columns);
                // Skips rows that split into nothing and rows whose first field starts with "#",
                // so such rows never get a row index.
                if (tempData != null && tempData.length > 0 &&  
                    !tempData[0].startsWith("#")) {
                    data[actualLineNr] = tempData;
                    actualLineNr++;
                }
                line = _textFileHandler.readDataLine();
            }
            _textFileHandler.closeFile();
            // Rows skipped as comments leave empty entries at the end; they are dropped here.
            if (actualLineNr < data.length) {
                // Example: 10 counted lines of which 2 are comment rows leave 8 filled entries,
                // and the copy keeps exactly those 8.
                data = Arrays.copyOf(data, actualLineNr);
            }
        } catch (IOException e) {
            realLineNr = actualLineNr + 2; // 1-based, counting the header line
            // The reported number counts only the rows stored so far, so rows skipped before the
            // failure are not included in it.
            throw new IOException("Table error in table: " + tablename +
                                  " in line " + realLineNr);
        }
        return data;
    }
}

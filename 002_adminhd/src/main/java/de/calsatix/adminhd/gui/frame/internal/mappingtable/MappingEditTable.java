/*
 * Defines the columns of a mapping table view: name or label, HLSD, and the mapping table entry,
 * with the entry column named as the one to edit. createTableModel starts from an empty data
 * array, passes the headers and the edit column text to EditTableModel, then sets preferred
 * widths. getEditColumnText returns that same header, and callers find the edit column by looking
 * that text up in the column model.
 */
package de.calsatix.adminhd.gui.frame.internal.mappingtable;

import de.calsatix.adminhd.gui.components.edittable.EditTable;
import de.calsatix.adminhd.gui.components.edittable.EditTableModel;
import de.calsatix.adminhd.gui.components.edittable.ListAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

/**
 * Name: MappingEditTable
 */
public class MappingEditTable extends EditTable {
    // --- Constant Data ---

    // Column Names
    public static final String TEXT_COLUMN_SIGNAL_NAME = "Name / Label";
    /**
     * The header texts also serve as column identifiers: getColumn below and MappingList's
     * getColumnIndex look columns up by these strings, so changing one changes both the shown
     * header and the lookup key.
     */
    public static final String TEXT_COLUMN_SIGNAL_HLSD = "HLSD";
    public static final String TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY = "Mapping table entry";

    // --- Construction ---
    public MappingEditTable(final MainPanel mainPanel, final ListAccess mappingList) {
        super(mainPanel, mappingList);
    }

    // --- Inherited Abstracts ---
    @Override
    protected void createTableModel() {
        // --- data (Source) ---

        Object[][] data = new Object[0][];
        
        // --- column header ---
        String[] columnNames = {TEXT_COLUMN_SIGNAL_NAME, TEXT_COLUMN_SIGNAL_HLSD, TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY};

        // --- Table Model ---
        new EditTableModel(this, data, columnNames, TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY);

        // --- Modify the table ---
        getColumn(TEXT_COLUMN_SIGNAL_NAME).setPreferredWidth(250);
        getColumn(TEXT_COLUMN_SIGNAL_HLSD).setPreferredWidth(150);
        getColumn(TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY).setPreferredWidth(150);
    }

    @Override
    public String getEditColumnText() {
        // Must stay equal to the edit column text passed to EditTableModel above, since callers
        // locate the editable column by this string.
        return TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY;
    }
}

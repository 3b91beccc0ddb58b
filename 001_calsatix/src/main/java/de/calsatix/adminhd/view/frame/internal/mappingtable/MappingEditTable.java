/*
 * Defines the table used by the mapping list, with three columns: name/label, HLSD and mapping
 * table entry. Only the mapping table entry column is reported as the editable one.
 */
package de.calsatix.adminhd.view.frame.internal.mappingtable;

import de.calsatix.adminhd.view.components.edittable.EditTable;
import de.calsatix.adminhd.view.components.edittable.EditTableModel;
import de.calsatix.adminhd.view.components.edittable.ListAccess;

/**
 * EditTable for {@link MappingList}.
 */
public class MappingEditTable extends EditTable
{
  /**
   * Name / Label column label.
   */
  public static final String TEXT_COLUMN_SIGNAL_NAME = "Name / Label";

  /**
   * HLSD column label.
   */
  public static final String TEXT_COLUMN_SIGNAL_HLSD = "HLSD";

  /**
   * Mapping table entry column label.
   */
  private static final String TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY = "Mapping table entry";

  /******************************************************************************************************************/
  /* Constructor */
  /******************************************************************************************************************/
  /**
   * MappingEditTable constructor.
   */
  public MappingEditTable(ListAccess listAccess)
  {
    // The ListAccess is the MappingList that owns this table and handles its selection, cell-edit
    // and mouse events.
    super(listAccess);
  }

  /******************************************************************************************************************/
  /* Inherited methods */
  /******************************************************************************************************************/
  /**
   * Create the table model.
   */
  @Override
  protected void createTableModel()
  {
    // The table starts with no rows; MappingList.addRow fills it afterwards.
    Object[][] data =
        {};
    String[] columnNames =
        { // get the column names
            TEXT_COLUMN_SIGNAL_NAME,
            TEXT_COLUMN_SIGNAL_HLSD,
            TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY };

    // getColumn below looks columns up by these header strings, so they must match the names given
    // to the model here.
    new EditTableModel(this, data, columnNames, TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY);

    // Preferred widths total 250 + 150 + 150 = 550 pixels.
    getColumn(TEXT_COLUMN_SIGNAL_NAME).setPreferredWidth(250);
    getColumn(TEXT_COLUMN_SIGNAL_HLSD).setPreferredWidth(150);
    getColumn(TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY).setPreferredWidth(150);
  }

  @Override
  public String getEditColumnText()
  {
    // MappingList uses this header to find the column index when it starts editing, scrolls to a
    // selected row and reads the entry back.
    return TEXT_COLUMN_SIGNAL_MAPPING_TABLE_ENTRY;
  }

}

/*
 * Model that installs itself on the given EditTable and lets only the column with the given header
 * text be edited; with a null name no cell is editable.
 */
package de.calsatix.adminhd.view.components.edittable;

import javax.swing.table.DefaultTableModel;

public class EditTableModel extends DefaultTableModel
{
  private final int _editableColumn;

  public EditTableModel(final EditTable table, final Object[][] data, final Object[] columnNames, final String editableColumn)
  {
    super(data, columnNames);
    // Installed first, so that the table's column model is built from these columns before the
    // index lookup.
    table.setModel(this);

    if (editableColumn != null) {
      _editableColumn = table.getColumnModel().getColumnIndex(editableColumn);
    }
    else {
      _editableColumn = -1;
    }
  }

  @Override
  public boolean isCellEditable(final int row, final int col)
  {
    return col == _editableColumn;
  }

}

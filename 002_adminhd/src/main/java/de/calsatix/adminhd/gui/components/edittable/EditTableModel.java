/*
 * Table model in which at most one column, named at construction, is editable; passing null makes
 * every cell read-only.
 */
package de.calsatix.adminhd.gui.components.edittable;

import javax.swing.table.DefaultTableModel;

public class EditTableModel extends DefaultTableModel
{
    private final int _editableColumn;
    
    public EditTableModel(
                            EditTable table,
                            Object[][] data,
                            Object[] columnNames,
                            String editableColumn)
    {
        super(data, columnNames);
        // Installing itself first makes the table build its columns from this model, so the name
        // lookup below finds the column; an unknown name throws IllegalArgumentException.
        table.setModel(this);
        if (editableColumn != null)
        {
            _editableColumn = table.getColumnModel().getColumnIndex(editableColumn);
        }
        else
        {
            _editableColumn = -1;
        }
    }

    @Override
    public boolean isCellEditable(
                                  int row,
                                  int col)
    {
        return (col == _editableColumn);
    }
}

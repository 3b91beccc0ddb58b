package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import javax.swing.table.DefaultTableModel;

/**
 * ...the model of the InfoTable; its cells only show infos and can not be edited.
 * 
 */
class TableModel extends DefaultTableModel {

	/**
	 * Instantiates a new table model.
	 * 
	 * @param data the rows
	 * @param columnNames the column names
	 */
	TableModel(final Object[][] data, final String[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		// Every cell is read-only, whatever the row or column, so the table never starts an
		// editor.
		return false;
	}
}

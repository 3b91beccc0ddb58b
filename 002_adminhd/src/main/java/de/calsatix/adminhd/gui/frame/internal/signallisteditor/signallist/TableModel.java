package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the InfoTable; its cells only show infos and can not be edited.
 */
public class TableModel extends DefaultTableModel {

	public TableModel (Object[][] data, String[] columnNames) {
		super (data, columnNames);
	}

	@Override
	public boolean isCellEditable (int row, int column) {
		// Every cell is read-only, whatever the row or column; values change only through the
		// model.
		return false;
	}
}

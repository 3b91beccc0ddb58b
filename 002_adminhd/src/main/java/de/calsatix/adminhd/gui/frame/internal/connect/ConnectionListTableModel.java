package de.calsatix.adminhd.gui.frame.internal.connect;

import javax.swing.table.DefaultTableModel;

/**
 * Datenmodell der Verbindungsliste; die Zellen sind nur zur Anzeige da und nicht editierbar,
 * damit ein Doppelklick das Signal sucht statt einen Editor zu oeffnen.
 */
public class ConnectionListTableModel extends DefaultTableModel
{
	public ConnectionListTableModel(Object[][] data, String[] columnNames)
	{
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Holds for all rows and columns, including rows added later.
		return false;
	}
}

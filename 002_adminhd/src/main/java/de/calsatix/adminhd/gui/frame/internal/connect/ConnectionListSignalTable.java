/*
 * Shows a ConnectionListTableModel and recolours each cell after its renderer has prepared it, so
 * the selection colour applies whatever renderer a column uses.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Tabelle der Verbindungsliste; die ausgewaehlte Zeile wird grau, alle anderen weiss hinterlegt.
 */
public class ConnectionListSignalTable extends JTable
{
	public ConnectionListSignalTable(ConnectionListTableModel model)
	{
		super(model);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		Component component = super.prepareRenderer(renderer, row, column);
		// The background is set on every call because renderer components are reused across cells,
		// and a colour left from another row would otherwise carry over.
		if (isRowSelected(row)) {
			component.setBackground(Colors.CONNECTION_LIST_SELECTED_BACKGROUND);
		} else {
			component.setBackground(Colors.CONNECTION_LIST_DESELECTED_BACKGROUND);
		}
		return component;
	}
}

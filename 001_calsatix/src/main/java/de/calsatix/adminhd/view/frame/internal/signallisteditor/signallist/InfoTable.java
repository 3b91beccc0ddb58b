package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import javax.swing.JTable;

/**
 * ...the table of the InfoPanel, showing label and description of the selected node.
 * 
 */
class InfoTable extends JTable {

	/**
	 * Instantiates a new info table.
	 * 
	 * @param tableModel the table model
	 */
	InfoTable(final TableModel tableModel) {
		// Editing is blocked by the model's isCellEditable, not here.
		super(tableModel);
		// only shows infos, so it takes no focus
		setFocusable(false);
	}
}

package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import javax.swing.JTable;

/**
 * Table of the InfoPanel, showing label and description of the selected node.
 */
public class InfoTable extends JTable {

	/**
	 * The model decides editability, and TableModel allows none.
	 */
	public InfoTable (TableModel tableModel) {
		super (tableModel);
		// only shows infos, so it takes no focus
		setFocusable (false);
	}
}

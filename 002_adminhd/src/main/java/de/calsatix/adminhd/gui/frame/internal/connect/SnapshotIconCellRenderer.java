package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the snapshot flag field in the signallist.
 * Shows the snapshot on or snapshot off icon.
 */
class SnapshotIconCellRenderer extends DefaultTableCellRenderer {
	
	private final ImageIcon _snapshotImageOn;
	private final ImageIcon _snapshotImageOff;

	/**
	 * Loads the images for signal on and off.
	 *
	 */
	public SnapshotIconCellRenderer() {
		super();
		// Both icons are loaded once here and then reused for every cell this renderer draws.
		_snapshotImageOff = LittleHelpers.getIconFromJar(this, "img/connect", SignalListEditTable.FILENAME_IMG_SIG_SNAPSHOT_OFF);	
		_snapshotImageOn = LittleHelpers.getIconFromJar(this, "img/connect", SignalListEditTable.FILENAME_IMG_SIG_SNAPSHOT_ON);
	}

	@Override
	public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int markedRow, int col) {
		JLabel ret = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, markedRow, col);
		// The Boolean text that the default renderer sets is cleared, so the cell shows only the
		// icon.
		ret.setText("");
		ret.setHorizontalAlignment(SwingConstants.CENTER);
		// The cell value must be a non-null Boolean, or the cast or unboxing fails.
		boolean snapshot = (Boolean)value;
		Icon icon;
		if(snapshot) {
			// snapshot set
			icon = _snapshotImageOn;
		} else {
			// snapshot reset
			icon = _snapshotImageOff;
		}
		ret.setIcon(icon);
		return ret;
	}
}

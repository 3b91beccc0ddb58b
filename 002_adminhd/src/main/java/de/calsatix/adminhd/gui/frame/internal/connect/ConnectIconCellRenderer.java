package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the connected flag field in the signallist.
 * Shows the connect icon for a connected signal and nothing otherwise.
 */
class ConnectIconCellRenderer extends DefaultTableCellRenderer {

	private final ImageIcon _connectImage;

	/**
	 * Loads the image for a connected signal.
	 *
	 */
	public ConnectIconCellRenderer() {
		super();
		// Loaded once per renderer and reused for every cell.
		_connectImage = LittleHelpers.getIconFromJar(this, "img/connect", SignalListEditTable.FILENAME_IMG_SIG_CONNECT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int markedRow, int col) {
		JLabel ret = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, markedRow, col);
		// Cleared so that only the icon shows and not the text "true" or "false".
		ret.setText("");
		ret.setHorizontalAlignment(SwingConstants.CENTER);
		// The value must be a non-null Boolean. Null fails on unboxing.
		boolean connected = (Boolean)value;
		if(connected) {
			// connected
			ret.setIcon(_connectImage);
		} else {
			// not connected
			ret.setIcon(null);
		}
		return ret;
	}
}

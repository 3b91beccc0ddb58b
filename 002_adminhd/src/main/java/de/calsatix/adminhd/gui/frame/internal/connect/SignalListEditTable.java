package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.components.edittable.EditTable;
import de.calsatix.adminhd.gui.components.edittable.EditTableModel;
import de.calsatix.adminhd.gui.components.edittable.ListAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import javax.swing.table.TableColumn;

/**
 * This table contains the source or drain signal list. It has 5 columns:
 * snapshot state, connect state, name, label (of the source or drain signal)
 * and a hidden column with the structure index
 * 
 *
 */
public class SignalListEditTable extends EditTable {

	// columns
	public static final  String TEXT_COLUMN_SIGNAL_NAME = "Name";
	public static final  String TEXT_COLUMN_SIGNAL_USERLABEL = "Label";
	
	public static final  String TEXT_COLUMN_SNAPSHOT = "Snapshot";
	public static final  String TEXT_COLUMN_CONNECTED = "Connected";
	
	/** Structureindex, not visible */
	public static final String TEXT_COLUMN_STRUCTURE_INDEX = "BlankColumn";

	protected static final String FILENAME_IMG_SIG_CONNECT = "connect_established";
	protected static final String FILENAME_IMG_SIG_SNAPSHOT_ON = "snapshot_on";
	protected static final String FILENAME_IMG_SIG_SNAPSHOT_OFF = "snapshot_off";
	protected static final String FILENAME_IMG_SIG_SNAPSHOT_PARTIAL = "snapshot_partial";
	
	public SignalListEditTable(MainPanel mainPanel, ListAccess listAccess) {
		// The value 8 is passed to the EditTable constructor, which gives it its meaning.
		super(mainPanel, listAccess, 8);
	}

	@Override
	protected void createTableModel() {
		// standard edittable model
		Object[][] data = new Object[0][];
		// The column order here sets the model column indices that SignalList looks up by name.
		String[] columnNames = new String[] {TEXT_COLUMN_SNAPSHOT, TEXT_COLUMN_CONNECTED, TEXT_COLUMN_SIGNAL_NAME, TEXT_COLUMN_SIGNAL_USERLABEL, TEXT_COLUMN_STRUCTURE_INDEX};	// includes a hidden column for the structure index
		// In ControlHD mode no label column is passed, so the model is created without an editable
		// column.
		if(!_mainPanel.getRoot().isInControlHDMode()) {
			new EditTableModel(this, data, columnNames, TEXT_COLUMN_SIGNAL_USERLABEL);
		} else {
			new EditTableModel(this, data, columnNames, null);
		}

		// hide the structure index column
		TableColumn tc = getColumn(TEXT_COLUMN_STRUCTURE_INDEX);
		// The minimum and preferred widths are both 0, so the structure index column takes no
		// visible space while its values stay in the model.
		tc.setMinWidth(0);
		tc.setPreferredWidth(0);

		// flag column with snapshot renderer
		TableColumn column = getColumn(TEXT_COLUMN_SNAPSHOT);
		column.setCellRenderer(new SnapshotIconCellRenderer());

		// flag column with connected renderer
		column = getColumn(TEXT_COLUMN_CONNECTED);
		column.setCellRenderer(new ConnectIconCellRenderer());

		// column with name with same length as colum with label
		getColumn(TEXT_COLUMN_SIGNAL_NAME).setPreferredWidth(190);
		// column with label with same length as colum with name
		getColumn(TEXT_COLUMN_SIGNAL_USERLABEL).setPreferredWidth(190);
	}

	@Override
	public String getEditColumnText() {
		// SignalList uses this name to find the label cell for reading, writing and editing.
		return TEXT_COLUMN_SIGNAL_USERLABEL;
	}
}

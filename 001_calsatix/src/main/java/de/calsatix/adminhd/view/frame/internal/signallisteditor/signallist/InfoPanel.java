package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * ...An InfoPanel that shows hardware Infos.
 * 
 * Holds a JTable containing infos about the selected node.
 * 
 */
class InfoPanel extends JPanel {

	/** the infotable */
	private InfoTable	_table;
	private static final String TEXT_DEVICE_NAME =		"Device HW name";
	private static final String TEXT_DEVICE_MODEL =		"Device model";
	private static final String TEXT_DEVICE_SLOT_NR =	"Device slot nr";
	private static final String TEXT_DEVICE_INTERFACE = "Device interface type";

	private static final String TEXT_SIGNAL_NAME = "Signal name";
	private static final String TEXT_SIGNAL_HLSD = "Signal HLSD";
	private static final String TEXT_SIGNAL_LABEL = "Signal label";
	private static final String TEXT_SIGNAL_GROUP = "Signal group";
	


	/**
	 * Instantiates a new info panel.
	 */
	public InfoPanel() {
		// init Gui
		initComponents();
	}

	/**
	 * Adds a new row into the infoTable.
	 * 
	 * @param columnText1 the column1 label
	 * @param columnText2 the column2 content
	 */
	private void addRow(final String columnText1, final String columnText2) {
		// get model
		final DefaultTableModel model = (DefaultTableModel) _table.getModel();
		// add a new row
		final Object[] newRow = new Object[2];
		// Column 0 holds the label text and column 1 the value, as in columnNames.
		newRow[0] = columnText1;
		newRow[1] = columnText2;
		// addRow already notifies listeners; the following call repaints the whole table again.
		model.addRow(newRow);
		// redraw
		model.fireTableDataChanged();
	}

	/**
	 * Clears the infoTable.
	 */
	private void clearTable() {
		// get model
		final TableModel model = (TableModel) _table.getModel();
		// set row count to zero to clear the data
		model.setRowCount(0);
	}

	/**
	 * Creates the gui elements and adds them to the panel.
	 */
	private void initComponents() {
		// create data
		final Object[][] data = {};
		// Column names are not shown in the panel, because the table is added without a scroll
		// pane or header.
		final String[] columnNames = { "label", "description" };
		// create model for the table
		final TableModel tableModel = new TableModel(data, columnNames);

		// create table
		this._table = new InfoTable(tableModel);
		// disable grid
		this._table.setShowGrid(false);
		// disable cell selection
		this._table.setCellSelectionEnabled(false);
		// change background color
		this._table.setBackground(getBackground());

		// create gridbag constraints
		this.setLayout(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		// Nonzero weight lets the table take the full panel width.
		gbc.weightx = 100;
		gbc.gridy = 0;
		gbc.gridx = 0;

		// add table to panel
		this.add(_table, gbc);
	}

	/**
	 * Shows the signal infos in the table.
	 * 
	 * @param name the signal name
	 * @param hlsd the hlsd address
	 * @param label the label
	 * @param group the group
	 */
	public void showSignalView(final String name, final String hlsd, final String label,
			final String group) {
		// clear infotable
		clearTable();
		// add new rows
		addRow(TEXT_SIGNAL_NAME, name);
		// Rows appear in the order added; clearTable runs first so a view never mixes signal and
		// device rows.
		addRow(TEXT_SIGNAL_HLSD, hlsd);
		addRow(TEXT_SIGNAL_LABEL, label);
		addRow(TEXT_SIGNAL_GROUP, group);
	}

	/**
	 * Shows the device infos in the table.
	 * 
	 * @param name the device name
	 * @param modelType the model type
	 * @param slotNr the slot number
	 * @param interfaceType the interface type
	 */
	public void showDeviceView(final String name, final String modelType,
			final String slotNr, final String interfaceType) {
		// clear infotable
		clearTable();
		// add new rows
		addRow(TEXT_DEVICE_NAME, name);
		// The slot number is passed in as text and shown as given.
		addRow(TEXT_DEVICE_MODEL, modelType);
		addRow(TEXT_DEVICE_SLOT_NR, slotNr);
		addRow(TEXT_DEVICE_INTERFACE, interfaceType);
	}
}

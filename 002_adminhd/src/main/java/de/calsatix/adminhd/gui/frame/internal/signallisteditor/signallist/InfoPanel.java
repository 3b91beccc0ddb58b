/*
 * Shows details of one device or one signal as a borderless two-column table of labels and values.
 * Each show method empties the table first and then adds four rows in a fixed order, so the panel
 * holds only the last item shown. The table uses this package's TableModel and InfoTable, and
 * addRow reads the model back as a DefaultTableModel.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class InfoPanel extends JPanel{

	// inner components
	private InfoTable _table;
	
	// all constants
	public static final String TEXT_DEVICE_NAME = "Device HW name";
	public static final String TEXT_DEVICE_MODEL = "Device model";
	public static final String TEXT_DEVICE_SLOT_NR = "Device slot nr";
	public static final String TEXT_DEVICE_INTERFACE = "Device interface type";
	
	public static final String TEXT_SIGNAL_NAME = "Signal name";
	public static final String TEXT_SIGNAL_HLSD = "Signal HLSD";
	public static final String TEXT_SIGNAL_LABEL = "Signal label";
	public static final String TEXT_SIGNAL_GROUP = "Signal group";
	
	public InfoPanel () {
		initComponents ();
	}
	
	/**
	 * Appends one label and value pair as the new last row; the value is stored as given, even
	 * when null.
	 */
	private void addRow (String columnText1, String columnText2) {

		DefaultTableModel model = (DefaultTableModel) _table.getModel ();
		
		Object[] newRow = new Object[2];
		newRow[0] = columnText1;
		newRow[1] = columnText2;
		model.addRow (newRow);
        model.fireTableDataChanged ();

	}

	private void clearTable () {
		
		TableModel model = (TableModel) _table.getModel ();
		// Setting the row count to zero drops every row but keeps the two columns.
		model.setRowCount (0);

	}
	
	private void initComponents () {
			
		// Starts with no rows; the column names label and description define the two columns.
		Object[][] data = new Object [][] {};
		
		String[] columnNames = { "label", "description" };
		
		TableModel tableModel = new TableModel (data, columnNames);
		
		_table = new InfoTable (tableModel);
		_table.setShowGrid (false);
		_table.setCellSelectionEnabled(false);
		// Taking the panel's background lets the table blend into it.
		_table.setBackground (getBackground ());
		
		setLayout (new GridBagLayout ());
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		// A non-zero weightx lets the table take the full panel width.
		gbc.weightx = 100;
		gbc.gridy = 0;
		gbc.gridx = 0;
		
		add (_table, gbc);
		
	}

	public void showSignalView (String name, String hlsd, String label, String group) {

		clearTable ();
		
		addRow (TEXT_SIGNAL_NAME, name);
        addRow (TEXT_SIGNAL_HLSD, hlsd);
		addRow (TEXT_SIGNAL_LABEL, label);
		addRow (TEXT_SIGNAL_GROUP, group);

		
	}

	public void showDeviceView (String name, String modelType, String slotNr, String interfaceType ) {

		clearTable ();
		
		addRow (TEXT_DEVICE_NAME, name);
		addRow (TEXT_DEVICE_MODEL, modelType);
		addRow (TEXT_DEVICE_SLOT_NR, slotNr);
		addRow (TEXT_DEVICE_INTERFACE, interfaceType);
		
    
	}
	
}

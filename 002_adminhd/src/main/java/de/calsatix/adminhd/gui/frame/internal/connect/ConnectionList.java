/*
 * Builds a Swing panel that holds a single-selection table of signals, with columns for name,
 * label, superdevice and device. Each row also carries a structure index in a fifth column, which
 * is kept in the model but removed from the view. Callers fill the table row by row through
 * addSignal and empty it with clear. A double click on a selected row reads that hidden index back
 * from the model and hands it to the preferences-panel access object through locateSignal.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.InsetPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ConnectionList 
{
    private static final String TEXT_COLUMS_SIGNAL_NAME                 = "Name";
    private static final String TEXT_COLUMN_SIGNAL_LABEL                = "Label";
    private static final String TEXT_COLUMN_SIGNAL_SUPERDEVICE          = "Superdevice";
    private static final String TEXT_COLUMN_SIGNAL_DEVICE               = "Device";
    private static final String TEXT_BLANK_COLUMN_NAME                  = "BlankColumn";
    
    private ConnectionListSignalTable                                   _table;
    private InsetPanel                                                  _panel;
    private final PreferencesPanelAccess                                _prefsPanelAccess;

    //=============================================================================
    public ConnectionList(PreferencesPanelAccess prefsPanelAccess) 
    {
        // The components are built before _prefsPanelAccess is assigned; the field is read only
        // later, in event_mouseClicked, when a click arrives.
        initComponents();
        
        _prefsPanelAccess = prefsPanelAccess;
    }

    //=============================================================================
    private void initComponents() 
    {
        _panel = new InsetPanel(5);
        
        // createTable must run first so that _table exists when the scroll pane wraps it;
        // otherwise the scroll pane would get null.
        createTable();
        JScrollPane signalScrollPane = new JScrollPane(_table);
        signalScrollPane.setAutoscrolls(true);
        signalScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        signalScrollPane.getViewport().setBackground(Color.WHITE);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        // Non-zero weights together with fill BOTH let the scroll pane take up all the extra space
        // of tablePanel when it is resized.
        gbc.weightx = 100.0;
        gbc.weighty = 100.0;
        gbc.fill = GridBagConstraints.BOTH;

        tablePanel.add(signalScrollPane, gbc);

        _panel.add(tablePanel);
    }

    //=============================================================================
    public JPanel getControl() 
    {
        return _panel;
    }

    //=============================================================================
    private void createTable()
    {
        // The table starts with zero rows; rows are only added later through addRow.
        Object[][]          data    = new Object[0][];
        // The order of these names fixes the model column indices that addRow and
        // event_mouseClicked depend on: 0 name, 1 label, 2 superdevice, 3 device, 4 structure
        // index.
        String[]            columnNames = { TEXT_COLUMS_SIGNAL_NAME, TEXT_COLUMN_SIGNAL_LABEL ,TEXT_COLUMN_SIGNAL_SUPERDEVICE, TEXT_COLUMN_SIGNAL_DEVICE, TEXT_BLANK_COLUMN_NAME  };
                                                                   
        ConnectionListTableModel tableModel = new ConnectionListTableModel(data, columnNames);

        _table = new ConnectionListSignalTable(tableModel);

        ((DefaultTableCellRenderer) _table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEFT);

        ListSelectionModel listSelectionModel = _table.getSelectionModel();

        _table.setSelectionModel(listSelectionModel);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _table.setShowGrid(false);
        _table.setRowSelectionAllowed(true);
        _table.setColumnSelectionAllowed(false);
        _table.setShowVerticalLines(false);
        _table.setShowHorizontalLines(false);
        _table.setFocusable(true);
        _table.setCellSelectionEnabled(false);

        _table.addMouseListener(new ConnectionTableMouseListener(this));
        
        // the blank column holds the structure index and stays hidden
        TableColumnModel columnModel = _table.getColumnModel();
        TableColumn tc = _table.getColumn(TEXT_BLANK_COLUMN_NAME);
        // Removing the column changes only the view's column model, so the data model still has
        // five columns and index 4 can still be read.
        columnModel.removeColumn(tc);
    }
    // ======================================================================================
    public void addSignal(int structureIndex, String signalName, String signalLabel, String signalSuperdeviceName, String signalDeviceName)
    {
        addRow(structureIndex, signalName, signalLabel, signalSuperdeviceName, signalDeviceName);
    }

    // ======================================================================================
    public void clear()
    {
        ConnectionListTableModel model = (ConnectionListTableModel) _table.getModel();
        // Setting the row count to 0 drops every row but keeps the column structure.
        model.setRowCount(0);
    }

    // ======================================================================================
    private void addRow(int structureIndex, String columnText1, String columnText2, String columnText3, String columnText4)
    {
        final DefaultTableModel model = (DefaultTableModel) _table.getModel();

        // Array positions follow the column order of createTable; the structure index goes last,
        // into the hidden column.
        final Object[] newRow = new Object[5];

        newRow[0] = columnText1;
        newRow[1] = columnText2;
        newRow[2] = columnText3;
        newRow[3] = columnText4;
        // The int is autoboxed to an Integer, so event_mouseClicked later reads back an Integer
        // object.
        newRow[4] = structureIndex;

        model.addRow(newRow);
        model.fireTableDataChanged();
    }

    // ======================================================================================
    public void event_mouseClicked(MouseEvent e)
    { 
        // on double click locate the signal of the selected row
        if (e.getClickCount() == 2)
        {
            final int selectedRow = _table.getSelectedRow();

            // getSelectedRow returns -1 when no row is selected, for example after a double click
            // on the empty area below the last row.
            if (selectedRow != -1)
            {
                DefaultTableModel model= (DefaultTableModel) _table.getModel();

                // Column 4 is a model index, and it stays valid even though that column is not
                // shown in the view.
                Object valueAt = model.getValueAt(selectedRow, 4);
                String structureIndexString  = valueAt.toString();
                
                // The Integer stored by addRow is turned into a string and parsed back, for
                // example 17 becomes "17" and then 17 again.
                int structureIndex  = Integer.valueOf(structureIndexString);
                _prefsPanelAccess.locateSignal(structureIndex);
            }
        }
    }
}

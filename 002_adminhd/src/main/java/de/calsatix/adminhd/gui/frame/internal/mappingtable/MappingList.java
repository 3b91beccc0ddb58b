package de.calsatix.adminhd.gui.frame.internal.mappingtable;

import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.components.edittable.EditTable;
import de.calsatix.adminhd.gui.components.edittable.ListAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Name: MappingList
 * Description: A Mapping-Table List-View. Contains JScrollPane with JTable
 */
public class MappingList implements ListAccess {
    // --- Variables ---

    // Gui-components
    private InsetPanel _insetPanel;
    /**
     * Held as the base type; the mapping-specific column names are reached through the
     * MappingEditTable constants.
     */
    private EditTable _table;

    // local
    private boolean _editContinue;
    final private MappingTableFrame _mappingTableFrame;
    final private MainPanel _mainPanel;

    // --- Construction ---
    public MappingList(final MainPanel mainPanel, final MappingTableFrame mappingTableFrame) {
        super();

        _mainPanel = mainPanel;
        _mappingTableFrame = mappingTableFrame;

        initComponents();
    }

    // --- Methods ---
    private void initComponents() {
        // Create Jpanel for the Jscrollpane. Inset it inside the global controls
        _insetPanel = new InsetPanel(5);

        _table = new MappingEditTable(_mainPanel, this);

        // Create Jscrollpane and add the jtable to it
        JScrollPane signalScrollPane = new JScrollPane(_table);
        signalScrollPane.setAutoscrolls(true);
        signalScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        signalScrollPane.getViewport().setBackground(Color.WHITE);

        // Create jpanel to add the Jscrollpane in it with the gridbaglayout
        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new GridBagLayout());

        // Add the Jscrollpane in the derived innerPanel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.BOTH;
        innerPanel.add(signalScrollPane, gbc);

        // Add the innerPanel in the _insetPanel
        _insetPanel.add(innerPanel);
    }

    /**
     * Returns the local available InsetPanel
     */
    public JPanel getControl() {
        return _insetPanel;
    }

    /**
     * Returns the HLSD in the selected row
     */
    public String getSelectedItemHLSD() {
        // Determine which column contains the HLSD
        int columnStructureIndex = _table.getColumnModel().getColumnIndex(MappingEditTable.TEXT_COLUMN_SIGNAL_HLSD);

        // Retrieve the HLSD from the first selected row
        int[] rows = _table.getSelectedRows();
        // Precondition: at least one row is selected; with an empty selection rows[0] throws.
        int rowNr = rows[0];
        Object valueAt = _table.getModel().getValueAt(rowNr, columnStructureIndex);
        return (String)valueAt;
    }

    void addRow(final String name, final String hlsd, final String entry) {
        Object[] newRow = new Object[3];
        // Slots are placed by the column-model index of each title, so the array follows the
        // current column order and not a fixed layout.
        newRow[_table.getColumnModel().getColumnIndex(MappingEditTable.TEXT_COLUMN_SIGNAL_NAME)] = name;
        newRow[_table.getColumnModel().getColumnIndex(MappingEditTable.TEXT_COLUMN_SIGNAL_HLSD)] = hlsd;
        newRow[_table.getColumnModel().getColumnIndex(_table.getEditColumnText())] = entry;
        _table.addRow(newRow);
    }

    // --- ListAccess impl ---

    @Override
    public void event_listSelection(ListSelectionEvent e) {
        // Inform the Table, that no more editing is in progress
        if(_table.isAvoidSelectionEvent())
            return;

        // Any selection change ends the one-shot continue-editing chain before the running edit is
        // stopped.
        setEditContinue(false);

        // Inform _table to stop the on going editing session.
        // because the user selected a new line.
        _table.stopCellEditing();
    }

    /**
     * JTable reports -1 when no row is selected.
     */
    public boolean isListItemSelected() {
        return _table.getSelectedRow() != -1;
    }

    public void setFirstEntrySelected() {
        ListSelectionModel lsm = _table.getSelectionModel();
        lsm.setSelectionInterval(0, 0);
    }

    /**
     * The number is 1-based; for example nr 3 selects row index 2.
     */
    public void setEntrySelected(int nr) {
        // Set selection interval will overwrite current selection
        // -> we can ignore the rest...
        nr--;
        ListSelectionModel lsm = _table.getSelectionModel();
        lsm.setSelectionInterval(nr, nr);
    }

    @Override
    public void event_cellEditStopped(final ChangeEvent e) {
        // Read text from column "mapping table entry"
        String selectedItemMappingTableEntry = getSelectedItemMappingTableEntry();

        // Parse text to a decimal value
        boolean cont = true;
        // A parse failure leaves value at 0 and cont false, so nothing is written.
        long value = 0;
        try {
            value = Long.parseLong(selectedItemMappingTableEntry);
        } catch(NumberFormatException ex) {
            cont = false;
        }

        // Check max value
        if(value > DecimalHexTextField.MAX_VALUE_DECIMAL_HEX) {
            // Values above the limit are rejected; negative numbers pass this check.
            cont = false;
        }

        if (cont) {
            /// Success -- change value...
            int adr = (int)value;

            // The HLSD text decides the target: the prefixes "Unknown signal" and "No signal" go
            // to the core, anything else is resolved as a signal.
            String hlsdEntry = getSelectedItemHLSD();
            if(hlsdEntry.startsWith("Unknown signal")) {
                _mappingTableFrame.changeMappingTable4CoreUnknownSignal(adr);
            } else if(hlsdEntry.startsWith("No signal")) {
                _mappingTableFrame.changeMappingTable4CoreNoSignal(adr);
            } else {
                _mappingTableFrame.changeMappingTable4Signal(hlsdEntry, adr);
            }

            // Continuing only after a successful write, the selection moves first so the editor
            // opens on the next row.
            if(_editContinue) {
                moveSelectionForward();
                startEditingSelectedCell();
            }
        }
    }

    @Override
    public void event_mouse_clicked(MouseEvent evt) {

    }

    // #############################################################################################
    /**
     * Start editing for the selected item us the forward selection.
     * !! MOVE SELECTION FORWARD must be called before this method. !!
     */

    private void startEditingSelectedCell() {
        // Determine the edit column
        int mappingEntry = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());

        // One-Shot - only activated after move forward
        this.setEditContinue(false);
        // The flag is cleared before editing starts, so each continue request moves forward at
        // most one row.
        _table.editCellAt(_table.getSelectedRow(), mappingEntry);
    }

    // #############################################################################################
    /**
     * Moves the selection one row forward (wrapping to the first row)
     * and scrolls it into view so the selection is seen on the screen.
     */
    public int moveSelectionForward() {
        // Determine the edit column
        int snapshotColumnIndex = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());

        //	Get the new selection indexes
        int[] selection = _table.getSelectedRows();

        // Verify that there are items in the list.
        if (selection.length > 0) {
            // Moves from the last selected row; past the end it wraps, so with 5 rows index 4 goes
            // to 0.
            int newIndex = selection[selection.length - 1] + 1;
            int max = _table.getRowCount() - 1;

            if(newIndex > max)
                newIndex = 0;

            // Replaces any multi-row selection with the single new row.
            _table.getSelectionModel().setSelectionInterval(newIndex, newIndex);

            // Scroll to the position
            final Rectangle rect = _table.getCellRect(newIndex, snapshotColumnIndex, true);
            _table.scrollRectToVisible(rect);

            return newIndex;
        }

        // -1 means nothing was selected and nothing moved.
        return -1;
    }

    /**
     * Returns the MappingTableEntry of the selected row in the mapping table.
     */
    public String getSelectedItemMappingTableEntry() {
        // Determine the edit column
        int labelColumnIndex = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());

        // Retrieve the entry from the selected row and the edit column
        return (String)(_table.getModel().getValueAt(_table.getSelectedRow(), labelColumnIndex));
    }

    /**
     * This no-argument overload leaves the flag unchanged.
     */
    public void setEditContinue() {
    }

    @Override
    public void setEditContinue(boolean editContinue) {
        _editContinue = editContinue;
    }

    public boolean getEditContinue() {
        return _editContinue;
    }
}

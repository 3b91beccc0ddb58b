/*
 * Base for single-selection Swing tables whose rows are selected whole and whose one column, named
 * by getEditColumnText, is edited through an EditorTextField inside a ClickCellEditor. Mouse
 * clicks, finished selections and stopped edits go to the ListAccess given at construction, which
 * also gets the edit-continue flag from the editor. The table's own row and selection changes set
 * _avoidSelectionEvent for their whole duration. Swing fires selection events synchronously, so a
 * handler that checks isAvoidSelectionEvent can tell these changes from user changes. Subclasses
 * must install a model containing the edit column in createTableModel, and clear() needs that
 * model to be an EditTableModel.
 */
package de.calsatix.adminhd.gui.components.edittable;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public abstract class EditTable extends JTable
{
    protected final ListAccess _listAccess;
    private boolean _avoidSelectionEvent;
    /**
     * Character limit for the editor, or NO_EDIT_LENGTH for an editor without a length limit.
     */
    private final int _maxEditLength;
    private static final int NO_EDIT_LENGTH = -1;
    protected final MainPanel _mainPanel;
    
    public EditTable(MainPanel mainPanel, ListAccess listAccess, int maxEditLength)
    {
        super();
        _mainPanel = mainPanel;
        _maxEditLength = maxEditLength;
        _listAccess = listAccess;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(true);
        // diese Zeile bewirkt, dass ganze Zeilen selektiert werden
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        addMouseListener(new TableMouseListener(listAccess));
        ListSelectionModel listSelectionModel = getSelectionModel();
        setSelectionModel(listSelectionModel);
        listSelectionModel.addListSelectionListener(new TableSelectionListener(listAccess));
        // Without a header the column names are never shown; they serve only as identifiers for
        // the column lookups by name.
        setTableHeader(null);
        // muss vor dem Aufruf von addEditingStuff stehen!
        createTableModel();
        // getColumn finds the edit column by name and throws IllegalArgumentException if the model
        // has no such column.
        addEditingStuff();
    }

    public EditTable(MainPanel mainPanel, ListAccess listAccess)
    {
        this(mainPanel, listAccess, NO_EDIT_LENGTH);
    }

    protected abstract void createTableModel();

    @Override
    public Component prepareRenderer(
                                     TableCellRenderer renderer,
                                     int row,
                                     int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        ((JComponent)c).setBorder(null);    // remove focus border of the rendered cell
        return c;
    }

    @Override
    public boolean editCellAt(
                              int row,
                              int column,
                              EventObject e)
    {
        boolean ret = super.editCellAt(row, column, e);
        if (!ret)
        {
            return false;
        }
        // If the editor is an EditorTextField, its requestFocus override also saves the current
        // text for Escape and selects all of it.
        Component c = getEditorComponent();
        c.requestFocus();
        return true;
    }

    protected void addEditingStuff()
    {
        EditorTextField tableEditorTextField;
        if (_maxEditLength != NO_EDIT_LENGTH)
        {
            tableEditorTextField = new EditorTextField(_listAccess, _maxEditLength);
        }
        else
        {
            tableEditorTextField = new EditorTextField(_listAccess);
        }
        getColumn(getEditColumnText()).setCellEditor(new ClickCellEditor(tableEditorTextField));
        getColumn(getEditColumnText()).getCellEditor().addCellEditorListener(new MyCellEditorListener(_listAccess));
    }

    public abstract String getEditColumnText();

    public void addRow(Object[] newRow)
    {
        _avoidSelectionEvent = true;
        DefaultTableModel model = (DefaultTableModel)getModel();
        model.addRow(newRow);
        // A full data change makes JTable clear its selection, so no row is selected after addRow;
        // the flag covers the selection events this raises.
        model.fireTableDataChanged();
        _avoidSelectionEvent = false;
    }

    public boolean isAvoidSelectionEvent()
    {
        return _avoidSelectionEvent;
    }

    public void updateSelectedRows()
    {
        ListSelectionModel lsm = getSelectionModel();
        int[] selRows = getSelectedRows();
        _avoidSelectionEvent = true;
        DefaultTableModel model = (DefaultTableModel)getModel();
        // This clears the selection, which is why selRows is captured beforehand and each saved
        // row is re-added afterwards; for example, a selected row 3 ends up selected again.
        model.fireTableDataChanged();
        for (int rowNr : selRows)
        {
            lsm.addSelectionInterval(rowNr, rowNr);
        }
        _avoidSelectionEvent = false;
    }

    public void clear()
    {
        if (isEditing())
        {
            // Committing a running edit first sends event_cellEditStopped while the edited row
            // still exists.
            getCellEditor().stopCellEditing();
        }
        // Throws ClassCastException unless createTableModel installed an EditTableModel.
        EditTableModel modelSignalList = (EditTableModel)getModel();
        _avoidSelectionEvent = true;
        modelSignalList.setRowCount(0);
        _avoidSelectionEvent = false;
    }

    public void moveSelectionForward(int newIndex)
    {
        int editColumnIndex = getColumnModel().getColumnIndex(getEditColumnText());
        _avoidSelectionEvent = true;
        getSelectionModel().setSelectionInterval(newIndex, newIndex);
        _avoidSelectionEvent = false;
        // Scrolls the edit column's cell of the new row into view; newIndex is not range-checked
        // here.
        Rectangle rect = getCellRect(newIndex, editColumnIndex, true);
        scrollRectToVisible(rect);
    }

    public void stopCellEditing()
    {
        int labelColumnIndex = getColumnModel().getColumnIndex(getEditColumnText());
        // Reaches the editor through the edit column, found by name as in addEditingStuff, rather
        // than through the table's current editor.
        getColumnModel().getColumn(labelColumnIndex).getCellEditor().stopCellEditing();
    }
}

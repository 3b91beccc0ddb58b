/*
 * A single-selection JTable without a header, in which only the column named by getEditColumnText
 * is edited, through a ClickCellEditor around an EditorTextField. Mouse clicks and settled
 * selection changes go to the ListAccess callback. Subclasses install the model in
 * createTableModel, which the constructor calls before it attaches the editor. The
 * _avoidSelectionEvent flag is raised while rows, the model or the selection are changed from
 * code, so listeners can ask isAvoidSelectionEvent and ignore the selection events this causes.
 */
package de.calsatix.adminhd.view.components.edittable;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class EditTable extends JTable
{
  /**
   * Sentinel for maxEditLength meaning the editor text field gets no character limit.
   */
  private static final int NO_EDIT_LENGTH = -1;

  private final ListAccess _listAccess;

  /**
   * True only between the start and end of addRow, updateSelectedRows, clear and
   * moveSelectionForward.
   */
  private boolean _avoidSelectionEvent;
  private final int _maxEditLength;

  /**
   * createTableModel must run before addEditingStuff, because getColumn finds the edit column by
   * its header text among the installed model's columns and throws IllegalArgumentException if it
   * is not there.
   */
  private EditTable(final ListAccess listAccess, final int maxEditLength)
  {
    _maxEditLength = maxEditLength;
    _listAccess = listAccess;
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setShowGrid(true);
    setCellSelectionEnabled(false);
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(false);
    addMouseListener(new TableMouseListener(listAccess));

    final ListSelectionModel listSelectionModel = getSelectionModel();
    setSelectionModel(listSelectionModel);
    listSelectionModel.addListSelectionListener(new TableSelectionListener(listAccess));

    setTableHeader(null); // tell the view to use null'd TableHeader
    createTableModel();
    addEditingStuff();
  }

  protected EditTable(final ListAccess listAccess)
  {
    this(listAccess, NO_EDIT_LENGTH);
  }

  protected abstract void createTableModel();

  @Override
  public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column)
  {
    // The cast assumes the renderer returns a JComponent, which the default Swing renderers do.
    final Component prepareRenderer = super.prepareRenderer(renderer, row, column);
    ((JComponent)prepareRenderer).setBorder(null); // hebt Rand für nicht editierbare Zellen auf
    return prepareRenderer;
  }

  @Override
  public boolean editCellAt(final int row, final int column, final EventObject e)
  {
    final boolean ret = super.editCellAt(row, column, e);
    if (!ret) {
      return false;
    }

    // The editor is the EditorTextField, whose requestFocus saves the current text, resets
    // edit-continue and selects all, so typing replaces the value.
    final Component c = getEditorComponent();
    c.requestFocus();
    return true;
  }

  private void addEditingStuff()
  {
    final EditorTextField tableEditorTextField;
    if (_maxEditLength != NO_EDIT_LENGTH) {
      tableEditorTextField = new EditorTextField(_listAccess, _maxEditLength);
    }
    else {
      tableEditorTextField = new EditorTextField(_listAccess);
    }
    final TableColumn col = getColumn(getEditColumnText());
    final ClickCellEditor ce = new ClickCellEditor(tableEditorTextField);
    col.setCellEditor(ce);
  }

  public abstract String getEditColumnText();

  /**
   * fireTableDataChanged makes JTable clear its selection, and the flag lets listeners skip the
   * selection events that result.
   */
  public void addRow(final Object[] newRow)
  {
    _avoidSelectionEvent = true;
    final DefaultTableModel model = (DefaultTableModel) getModel();
    model.addRow(newRow);
    model.fireTableDataChanged();
    _avoidSelectionEvent = false;
  }

  public boolean isAvoidSelectionEvent()
  {
    return _avoidSelectionEvent;
  }

  /**
   * The selected rows are read before the model event because that event clears them, then
   * re-added one by one; for example, if row 3 was selected it is selected again with
   * addSelectionInterval(3, 3).
   */
  public void updateSelectedRows()
  {
    final ListSelectionModel lsm = getSelectionModel();
    final int selRows[] = getSelectedRows();
    _avoidSelectionEvent = true;
    final DefaultTableModel model = (DefaultTableModel) getModel();
    model.fireTableDataChanged();
    // Werte müssen neu gesetzt werden, da das Model manipuliert wurde, sonst geht Info über Auswahl verloren
    for (int rowNr : selRows) {
      lsm.addSelectionInterval(rowNr, rowNr);
    }
    _avoidSelectionEvent = false;
  }

  public void clear()
  {
    // A running edit is stopped first so its value is written to the model before the rows are
    // dropped.
    if (isEditing()) {
      getCellEditor().stopCellEditing();
    }
    // The cast requires the subclass to have installed an EditTableModel, not just a
    // DefaultTableModel.
    final EditTableModel modelSignalList = (EditTableModel) getModel();
    _avoidSelectionEvent = true;
    modelSignalList.setRowCount(0);
    _avoidSelectionEvent = false;
  }

  public void moveSelectionForward(final int newIndex)
  {
    final int editColumnIndex = getColumnModel().getColumnIndex(getEditColumnText());
    _avoidSelectionEvent = true;
    getSelectionModel().setSelectionInterval(newIndex, newIndex);
    _avoidSelectionEvent = false;

    // The edit column's cell in the new row is scrolled into view, so the row is visible even when
    // the table is wider than the viewport.
    final Rectangle rect = getCellRect(newIndex, editColumnIndex, true);
    scrollRectToVisible(rect);
  }

  public void stopCellEditing()
  {
    // Stops the edit column's editor directly, whether or not an edit is running.
    final int labelColumnIndex = getColumnModel().getColumnIndex(getEditColumnText());
    getColumnModel().getColumn(labelColumnIndex).getCellEditor().stopCellEditing();
  }

}

package de.calsatix.adminhd.view.frame.internal.mappingtable;

import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.components.edittable.EditTable;
import de.calsatix.adminhd.view.components.edittable.ListAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class MappingList  implements ListAccess
{

  private InsetPanel _insetPanel;

  private EditTable _table;

  /**
   * Is current selected item editable?
   */
  private boolean _editContinue;



  /**
   * Standard constructor
   */
  public MappingList()
  {
    initComponents();
  }

  /******************************************************************************************************************/

  /**
   * Initialise the panel.
   */
  private void initComponents()
  {
    _insetPanel = new InsetPanel(5);
    _table = new MappingEditTable(this);

    // put table inside a scroll pane
    JScrollPane signalScrollPane = new JScrollPane(_table);
    signalScrollPane.setAutoscrolls(true);
    signalScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    signalScrollPane.getViewport().setBackground(Color.white);

    // put scroll pane in an additional panel
    JPanel innerPanel = new JPanel();
    innerPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 100;
    gbc.weighty = 100;
    gbc.fill = GridBagConstraints.BOTH;
    innerPanel.add(signalScrollPane, gbc);

    _insetPanel.add(innerPanel);
  }

  /******************************************************************************************************************/

  /**
   * Get panel for showing the mapping list.
   *
   * @return panel for showing the mapping list.
   */
  public JPanel getControl()
  {
    return _insetPanel;
  }

  /******************************************************************************************************************/

  /**
   * Return HLSD string from the selected item in the table.
   *
   * @return selected item HLSD.
   */
  public String getSelectedItemHLSD()
  {
    // Reads only the first selected row; with no row selected, rows[0] throws
    // ArrayIndexOutOfBoundsException.
    int columnStructureIndex = _table.getColumnModel().getColumnIndex(MappingEditTable.TEXT_COLUMN_SIGNAL_HLSD);
    int rows[] = _table.getSelectedRows();
    int rowNr = rows[0];
    Object valueAt = _table.getModel().getValueAt(rowNr, columnStructureIndex);

    return (String)valueAt;
  }

  /**
   * Add a new row to the table.
   *
   * @param signalName the name / label
   * @param hlsd the HLSD
   * @param mappingEntry the mapping table entry
   */
  void addRow(String signalName, String hlsd, String mappingEntry)
  {
    // Three slots, one per column; each value is placed by looking up its column's index by label,
    // so this still works if the view's column order differs from the definition.
    Object[] newRow = new Object[3];
    newRow[_table.getColumnModel().getColumnIndex(MappingEditTable.TEXT_COLUMN_SIGNAL_NAME)] = signalName;
    newRow[_table.getColumnModel().getColumnIndex(MappingEditTable.TEXT_COLUMN_SIGNAL_HLSD)] = hlsd;
    newRow[_table.getColumnModel().getColumnIndex(_table.getEditColumnText())] = mappingEntry;
    _table.addRow(newRow);
  }

  /******************************************************************************************************************/
  /* interface ListAccess */
  /******************************************************************************************************************/

  /**
   * Event from EditTable when selection changes.
   */
  @Override
  public void event_listSelection(ListSelectionEvent e)
  {
    // checks if list is in the process of being rebuild
    if (_table.isAvoidSelectionEvent())
    {
      // return immediately.
      return;
    }

    // A new selection ends any edit of the previous row.
    setEditContinue(false); // reset edit continue.
    _table.stopCellEditing(); // stops edit mode.
  }

  /**
   * Event from EditTable when editing cell value stopped.
   */
  @Override
  public void event_cellEditStopped(ChangeEvent event)
  {
    System.out.println();
  }

  /**
   * Mouse click event from EditTable; not used.
   */
  @Override
  public void event_mouse_clicked(MouseEvent event)
  {
    // NOTHING TODO
  }

  /**
   * Check whether a list item is selected.
   *
   * @return <code>true</code> list item selected
   */
  public boolean isListItemSelected()
  {
    return _table.getSelectedRow() != -1;
  }

  /**
   * Set the first entry of the list as selected one.
   */
  public void setFirstEntrySelected()
  {
    ListSelectionModel lsm = _table.getSelectionModel();
    lsm.setSelectionInterval(0, 0);
  }

  /**
   * Set the given entry nr of the list as selected one.
   *
   * @param nr line_number of the list entry (the first element is at lind_number = 1).
   */
  public void setEntrySelected(int nr)
  {
    // Callers count from 1, the selection model from 0, so entry 1 selects row 0.
    nr = nr - 1;
    ListSelectionModel lsm = _table.getSelectionModel();
    lsm.setSelectionInterval(nr, nr);
  }

  /**
   * Clears all the mapping entries
   */
  public void clear()
  {
    _table.clear();
  }

  /**
   * start editing the selected cell.
   */
  public void startEditingSelectedCell()
  {
    int mappingEntry = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());

    setEditContinue(false); // reset edit continue.
    // With no row selected getSelectedRow returns -1, and the edit is then asked for row -1.
    _table.editCellAt(_table.getSelectedRow(), mappingEntry);
  }

  /**
   * Move the selection to the next row, wrapping to the first row after the last one.
   *
   * @return the new selected row index, or -1 if nothing was selected
   */
  public int moveSelectionForward()
  {
    int snapshotColumnIndex = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());

    int selection[] = _table.getSelectedRows();

    if (selection.length > 0)
    {
      // Moves on from the last selected row; in a 5-row table with row 4 selected, newIndex
      // becomes 5, which is past max 4 and wraps to 0.
      int newIndex = selection[selection.length - 1] + 1;

      // sets lower border ('0') if maximum is reached
      int max = _table.getRowCount() - 1;

      if (newIndex > max)
      {
        newIndex = 0;
      }

      // set selection
      _table.getSelectionModel().setSelectionInterval(newIndex, newIndex);

      // The rectangle includes the cell spacing, so scrolling shows the whole row height.
      Rectangle rect = _table.getCellRect(newIndex, snapshotColumnIndex, true);

      // scroll the new selection into view
      _table.scrollRectToVisible(rect);

      return newIndex;
    }
    return -1;
  }

  /**
   * Return the mapping table entry of the selected row.
   */
  public String getSelectedItemMappingTableEntry()
  {
    int labelColumnIndex = _table.getColumnModel().getColumnIndex(_table.getEditColumnText());

    // With no row selected this reads row -1.
    return (String) _table.getModel().getValueAt(_table.getSelectedRow(), labelColumnIndex);
  }

  /********************************************************************************************************************/

  /**
   * Set the edit continue flag.
   *
   * @param editContinue flag to set
   */
  @Override
  public void setEditContinue(boolean editContinue)
  {
    _editContinue = editContinue;
  }

  /**
   * Get flag to continue editing current selected List entry.
   *
   * @return flag continue edit
   */
  public boolean isEditContinue()
  {
    return _editContinue;
  }

  /********************************************************************************************************************/

  public EditTable getEditTable()
  {
    return _table;
  }

}

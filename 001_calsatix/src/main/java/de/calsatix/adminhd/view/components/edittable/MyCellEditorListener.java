/*
 * Reports each finished cell edit to ListAccess.event_cellEditStopped; cancelled edits are not
 * reported.
 */
package de.calsatix.adminhd.view.components.edittable;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class MyCellEditorListener implements CellEditorListener
{
  private final ListAccess _listAccess;

  public MyCellEditorListener(final ListAccess listAccess)
  {
    _listAccess = listAccess;
  }

  @Override
  public void editingStopped(final ChangeEvent e)
  {
    _listAccess.event_cellEditStopped(e);
  }

  @Override
  public void editingCanceled(final ChangeEvent e)
  {
  }
}

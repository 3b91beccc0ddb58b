/*
 * Passes selection changes to ListAccess only once they settle, skipping the events fired while
 * getValueIsAdjusting is true, such as during a mouse drag.
 */
package de.calsatix.adminhd.view.components.edittable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener
{
  private final ListAccess _listAccess;

  public TableSelectionListener(final ListAccess listAccess)
  {
    _listAccess = listAccess;
  }

  @Override
  public void valueChanged(final ListSelectionEvent e)
  {
    final boolean isAdjusting = e.getValueIsAdjusting();
    if (!isAdjusting) {
      _listAccess.event_listSelection(e);
    }
  }
}

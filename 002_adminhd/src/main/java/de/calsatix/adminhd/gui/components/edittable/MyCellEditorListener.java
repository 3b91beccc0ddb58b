/*
 * Forwards the end of a committed cell edit to ListAccess.event_cellEditStopped; cancelled edits
 * reach no callback.
 */
package de.calsatix.adminhd.gui.components.edittable;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class MyCellEditorListener implements CellEditorListener
{
    private final ListAccess _listAccess;
    
    public MyCellEditorListener(ListAccess listAccess)
    {
        this._listAccess = listAccess;
    }

    @Override
    public void editingStopped(ChangeEvent e)
    {
        _listAccess.event_cellEditStopped(e);
    }

    @Override
    public void editingCanceled(ChangeEvent e)
    {
    }
}

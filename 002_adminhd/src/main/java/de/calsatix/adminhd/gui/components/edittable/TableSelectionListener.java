/*
 * Forwards table selection changes to ListAccess only once they are final, so a mouse drag across
 * rows yields one call when the drag ends rather than one per row.
 */
package de.calsatix.adminhd.gui.components.edittable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableSelectionListener implements ListSelectionListener
{
    private final ListAccess _listAccess;
    
    public TableSelectionListener(ListAccess listAccess)
    {
        this._listAccess = listAccess;
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        boolean isAdjusting = e.getValueIsAdjusting();
        if (!isAdjusting)
        {
            _listAccess.event_listSelection(e);
        }
    }
}

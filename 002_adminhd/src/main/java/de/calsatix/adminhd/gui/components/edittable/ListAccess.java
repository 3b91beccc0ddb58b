/*
 * Callback interface through which the edit table's listeners report selections, stopped edits,
 * clicks and the editor's edit-continue flag.
 */
package de.calsatix.adminhd.gui.components.edittable;

import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public interface ListAccess
{
    public void setEditContinue(boolean editContinue);

    public void event_listSelection(ListSelectionEvent e);

    public void event_cellEditStopped(ChangeEvent e);

    public void event_mouse_clicked(MouseEvent e);
}

package de.calsatix.adminhd.view.components.edittable;

import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public interface ListAccess
{
  /**
   * Wird vom EditorKeyListener aufgerufen, um das Weiter-Editieren zu steuern.
   *
   * @param b true, wenn nach Editieren der nächste Eintrag auch editiert werden soll.
   */
  void setEditContinue(boolean b);

  void event_listSelection(ListSelectionEvent e);

  void event_cellEditStopped(ChangeEvent e);

  void event_mouse_clicked(MouseEvent e);

}

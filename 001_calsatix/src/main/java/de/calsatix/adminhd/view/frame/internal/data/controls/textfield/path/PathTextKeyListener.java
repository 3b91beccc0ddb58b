/*
 * Keys for the path field: Page Down and Page Up move the sheet to the next or previous node,
 * Escape restores the first value, and typed characters failing the path check are dropped.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.path;

import de.calsatix.adminhd.model.config.ConfigFileWriter;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PathTextKeyListener extends KeyAdapter {

  private final ControlSheetAccess _controlSheet;
  private final ControlAccess _cntrl;

  public PathTextKeyListener(ControlSheetAccess controlSheet,
      ControlAccess cntrl) {
    this._controlSheet = controlSheet;
    this._cntrl = cntrl;
  }

  @Override
  public void keyPressed(KeyEvent evt) {
    int keyCode = evt.getKeyCode();
    if (keyCode == KeyEvent.VK_PAGE_DOWN) {
      this._controlSheet.selectNextNode(evt, this._cntrl);
    } else if (keyCode == KeyEvent.VK_PAGE_UP) {
      this._controlSheet.selectPreviousNode(evt, this._cntrl);
    } else if (keyCode == KeyEvent.VK_ESCAPE) {
      // The cast relies on the listener sitting on a ControlAccess component; PathTextField
      // registers it on itself, so the source equals _cntrl.
      ControlAccess control = (ControlAccess) evt.getSource();
      control.restoreControlValue();
    }
  }

  @Override
  public void keyTyped(KeyEvent e) {
    // Consuming a key-typed event keeps the field from inserting the character; pasted text raises
    // no such event and is not checked here.
    if (!ConfigFileWriter.isCharacterAllowed4Path(e.getKeyChar())) {
      e.consume();
    }
  }

}

package de.calsatix.adminhd.view.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.model.config.ConfigFileWriter;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Special key listener for a single {@link TextField}.
 * <ul>
 * <li>Page key events of this control will be handed
 * up to the parent sheet for further processing.</li>
 * </ul>
 */
public class TextKeyListener extends KeyAdapter {

  private final ControlSheetAccess _controlSheet;
  private final ControlAccess    _cntrl;

  public TextKeyListener(final ControlSheetAccess controlSheet, final ControlAccess cntrl) {
    this._controlSheet = controlSheet;
    this._cntrl = cntrl;
  }

  /**
   * Listener processing of key events:
   * <ul>
   * <li>ESC-Key will restore original value</li>
   * <li>Browse through configuration nodes, using the following key events:
   * <ul>
   * <li>PageUp: select previous node in configuration view folder</li>
   * <li>PageDown: select next node in configuration view folder</li>
   * </ul>
   * </li>
   * </ul>
   */
  @Override
  public void keyPressed(final KeyEvent evt) {

    int keyCode = evt.getKeyCode();
    // Paging is handed to the sheet together with the event and this control, so the sheet decides
    // how to leave the field.
    if (keyCode == KeyEvent.VK_PAGE_DOWN) {
      _controlSheet.selectNextNode(evt, _cntrl);
    } else
      if (keyCode == KeyEvent.VK_PAGE_UP) {
      _controlSheet.selectPreviousNode(evt, _cntrl);
    } else
      if (keyCode == KeyEvent.VK_ESCAPE) {
      ((ControlAccess) evt.getSource()).restoreControlValue();
    }
  }

  /**
   * Filter allowed characters for config file.
   * See {@link ConfigFileWriter#isCharacterAllowed(char)}.
   */
  @Override
  public void keyTyped(final KeyEvent e) {

    // Consuming in keyTyped blocks typed characters only; pasted or programmatic text does not
    // pass through this check.
    if(!ConfigFileWriter.isCharacterAllowed( e.getKeyChar() )) {
      e.consume();
    }

  }

}

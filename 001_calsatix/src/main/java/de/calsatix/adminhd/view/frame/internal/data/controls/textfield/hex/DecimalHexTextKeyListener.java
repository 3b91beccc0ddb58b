package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hex;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Special {@link KeyAdapter} for a decimal/hex textfield.
 * <ul>
 * <li>Key events for progressing through the list of nodes will be handed
 * up to the parent sheet: PGUP and PGDN.</li>
 * <li>Only digits, hex letters a-f/A-F and the "x" of the hex prefix can be
 * typed.</li>
 * </ul>
 */
final class DecimalHexTextKeyListener extends KeyAdapter {

  private final ControlSheetAccess _controlSheetAccess;
  private final ControlAccess    _cntrl;

  public DecimalHexTextKeyListener(final ControlSheetAccess controlSheetAccess, final ControlAccess cntrl) {
    this._controlSheetAccess = controlSheetAccess;
    this._cntrl = cntrl;
  }

  /**
   * Listener processing of key events:
   * <ul>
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
    // Unlike TextKeyListener, ESC is not handled, so this field has no key to restore its value.
    if (keyCode == KeyEvent.VK_PAGE_DOWN) {
      _controlSheetAccess.selectNextNode(evt, _cntrl);
    } else
      if (keyCode == KeyEvent.VK_PAGE_UP) {
      _controlSheetAccess.selectPreviousNode(evt, _cntrl);
    }

  }

  /** Filter allowed characters: digits, hex letters and the "x" of the hex prefix. */
  @Override
  public void keyTyped(final KeyEvent e) {

    char chr = e.getKeyChar();

    // Letters are checked before digits; anything that is neither, including a space or '-', is
    // consumed below.
    if (Character.isLetter(chr)) {
      // Only hex letters are allowed a-f, as well as own
      // prefix "x" for hex display "0x"
      if (chr == 'a' || chr == 'A'
          || chr == 'b' || chr == 'B'
          || chr == 'c' || chr == 'C'
          || chr == 'd' || chr == 'D'
          || chr == 'e' || chr == 'E'
          || chr == 'f' || chr == 'F'
          || chr == 'x') {
        // Allowed hex letter added
      } else {
        // Consuming the typed event stops the character but not paste, so validation still has to
        // catch bad text.
        e.consume();
      }
    } else
      if (Character.isDigit(chr)) {
      // 0-9 accepted
    } else {
      // All other characters rejected
      e.consume();
    }
  }

}

/*
 * Handles keys for the HLSD spinners: it drops typed characters that are not digits and turns Page
 * Down and Page Up into next and previous node navigation on the control sheet.
 */
package de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd;

import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HLSDKeyListener extends KeyAdapter {

	private final ControlSheetAccess _controlSheetAccess;
	private final HLSDField _HLSDfield;

	public HLSDKeyListener(ControlSheetAccess controlSheetAccess, HLSDField hlsdField) {

		_controlSheetAccess = controlSheetAccess;
		_HLSDfield = hlsdField;
	}

	public void keyTyped(KeyEvent evt) {

		// only numeric entries are valid
		if (!Character.isDigit(evt.getKeyChar()))
			evt.consume();
	}

	public void keyPressed(KeyEvent evt) {

		final int keyCode = evt.getKeyCode();

		// The key event and the field are both passed on; all other keys are left untouched.
		if (keyCode == KeyEvent.VK_PAGE_DOWN)
			_controlSheetAccess.selectNextNode(evt, _HLSDfield);

		else if (keyCode == KeyEvent.VK_PAGE_UP)
			_controlSheetAccess.selectPreviousNode(evt, _HLSDfield);
	}
}

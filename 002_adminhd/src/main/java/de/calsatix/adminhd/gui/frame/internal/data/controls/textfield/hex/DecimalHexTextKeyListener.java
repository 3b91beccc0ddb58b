/*
 * Filters keystrokes for a text field that takes decimal or "0x" hex values, and routes navigation
 * keys to the control sheet. keyPressed clears the status message on every key, sends Page Down/Up
 * to node navigation, and sends Enter to the control's change handling. keyTyped consumes
 * characters that cannot appear in such a value.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex;

import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public final class DecimalHexTextKeyListener extends KeyAdapter
{
	//VARIABLES
	private final ControlSheetAccess _controlSheetAccess;
	private final ControlAccess _cntrl;

	
	//CONSTRUCTOR	
	public DecimalHexTextKeyListener(final ControlSheetAccess controlSheetAccess, final ControlAccess cntrl)
	{
		super();
		_controlSheetAccess = controlSheetAccess;
		_cntrl = cntrl;
	}

	
	//EVENTS
	public void keyPressed(final KeyEvent evt)
	{
		final int keyCode = evt.getKeyCode();
		_controlSheetAccess.clearStatusMessage();
		if (keyCode == KeyEvent.VK_PAGE_DOWN)
		{
			_controlSheetAccess.selectNextNode(evt, _cntrl);
		}
		else if (keyCode == KeyEvent.VK_PAGE_UP)
		{
			_controlSheetAccess.selectPreviousNode(evt, _cntrl);
		}
		else if(keyCode == KeyEvent.VK_ENTER)
		{
			// Enter runs the same change handling that DecimalHexTextField runs when it loses
			// focus.
			_cntrl.event_change();
		}
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		final char chr = e.getKeyChar();
		
		// characters are OK for hex notation
		if(Character.isLetter(chr) == true)
		{
			// Only a–f in either case and lowercase 'x' pass, so uppercase "0X" cannot be typed.
			if((chr != 'a' && chr != 'A') 
			&& (chr != 'b' && chr != 'B')  
			&& (chr != 'c' && chr != 'C')
			&& (chr != 'd' && chr != 'D')
			&& (chr != 'e' && chr != 'E')
			&& (chr != 'f' && chr != 'F')
			&& chr != 'x') 
			{
				e.consume();
			}
		}
		// otherwise all digits are ok
		else if(Character.isDigit(chr) == false)
		{
			// Any other non-digit, such as '-' or a space, is consumed, so a negative decimal
			// cannot be typed.
			e.consume();
		}
	}
}

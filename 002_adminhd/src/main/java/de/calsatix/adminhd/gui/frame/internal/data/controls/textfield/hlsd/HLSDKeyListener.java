/*
 * Key filter for the three numeric HLSD text fields. keyTyped lets only digits through and clears
 * the status message when one is typed. keyPressed sends Page Down/Up to the sheet's node
 * navigation, swallows Backspace and Delete, and passes Enter to the field, which writes the value
 * and moves focus one part to the right.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd;

import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * KeyListener for HLSDField
 * Only numeric digit should be allowed. 
 * Possibility to move the focus up and down.
 * 
 *
 */
public final class HLSDKeyListener extends KeyAdapter
{
	private final ControlSheetAccess _controlSheetAccess;
	private final HLSDField _HLSDfield;
	
	public HLSDKeyListener(final ControlSheetAccess controlSheetAccess, HLSDField HLSDfield)
	{
		super();
		_controlSheetAccess = controlSheetAccess;
		_HLSDfield = HLSDfield;
	}
	
	@Override
	public void keyTyped(final KeyEvent evt)
	{
		if(Character.isDigit(evt.getKeyChar()) == false)
		{
			evt.consume();
		}
		else
		{
			_controlSheetAccess.clearStatusMessage();
		}
	}
	
	@Override
	public void keyPressed(final KeyEvent evt)
	{
		final int keyCode = evt.getKeyCode();
		if (keyCode == KeyEvent.VK_PAGE_DOWN)
		{
			_controlSheetAccess.selectNextNode(evt, _HLSDfield);
		}
		else if (keyCode == KeyEvent.VK_PAGE_UP)
		{
			_controlSheetAccess.selectPreviousNode(evt, _HLSDfield);
		}
		else if(keyCode == KeyEvent.VK_BACK_SPACE)
		{
			// Backspace and Delete are consumed, so digits in the three-digit mask are changed
			// only by typing.
			evt.consume();
		}
		else if(keyCode == KeyEvent.VK_DELETE)
		{
			evt.consume();
		}
		else if(keyCode == KeyEvent.VK_ENTER)
		{
			_HLSDfield.event_key_enter();
		}
	}
}

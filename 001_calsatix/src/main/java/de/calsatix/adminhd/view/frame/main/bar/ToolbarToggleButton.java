/*
 * A toggle button that shows one of two tooltips, depending on whether it is selected.
 */
package de.calsatix.adminhd.view.frame.main.bar;

import javax.swing.JToggleButton;

/**
 * Intelligenter Toggle-Button mit 2 Tooltips.
 */
class ToolbarToggleButton extends JToggleButton
{
	private final String _textActivate;
	private final String _textDeactivate;

	public ToolbarToggleButton(String textActivate, String textDeactivate)
	{
		_textActivate = textActivate;
		_textDeactivate = textDeactivate;
	}

	/**
	 * Selected shows the deactivate text and unselected shows the activate text; the action
	 * command never changes.
	 */
	@Override
	public void setSelected(boolean flag)
	{
		super.setSelected(flag);
		if (flag)
		{
			super.setToolTipText(_textDeactivate);
		}
		else
		{
			super.setToolTipText(_textActivate);
		}
	}
}

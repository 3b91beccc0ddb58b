/*
 * Toggle button whose tooltip names the action a click would perform: the activate text while
 * unselected and the deactivate text while selected, updated on each setSelected call.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import javax.swing.JToggleButton;

public class ToolbarToggleButton extends JToggleButton
{
	private final String _textActivate;
	private final String _textDeactivate;

	public ToolbarToggleButton(final String textActivate, final String textDeactivate)
	{
		_textActivate = textActivate;
		_textDeactivate = textDeactivate;
	}

	@Override
	public void setSelected(final boolean flag)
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

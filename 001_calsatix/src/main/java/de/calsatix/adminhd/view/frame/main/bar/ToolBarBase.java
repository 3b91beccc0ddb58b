package de.calsatix.adminhd.view.frame.main.bar;

import com.jgoodies.looks.HeaderStyle;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Base class to support toolbars.
 */
public abstract class ToolBarBase extends BarHandlerBase
{
	private final String _graphicsDir;
	protected final JToolBar _toolBar;
	private final ActionListener _actionListener;

	/**
	 * Constructs a ToolBarBase.
	 * @param actionListener the listener for toolbar button commands
	 * @param graphicsDir resource directory of the button icons
	 */
	protected ToolBarBase(ActionListener actionListener, String graphicsDir)
	{
		_actionListener = actionListener;
		_graphicsDir = graphicsDir;

		_toolBar = new JToolBar();
		// The rollover and header-style client properties are read by the look and feel; floating
		// is turned off so the toolbar cannot be dragged out of the frame.
		_toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		_toolBar.setFloatable(false);
		_toolBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
	}

	/**
	 * Adds a component to the toolbar.
	 * @param control component to be added
	 */
	protected void addControl(JComponent control)
	{
		_toolBar.add(control);
	}

	/**
	 * Adds a button to the toolbar.
	 * @param filename name of the button icon
	 * @param text tooltip and action command text of the button
	 * @return button added
	 */
	protected AbstractButton addButton(String filename, String text)
	{
		JButton button = new JButton();
		addButton(button, filename, text);
		return button;
	}

	/**
	 * Adds a toggle button to the toolbar.
	 * @param filename name of the button icon
	 * @param textActivate tooltip text for activate button text
	 * @param textDeactivate tooltip text for deactivate button text
	 * @return button added
	 */
	AbstractButton addToggleButton(String filename, String textActivate, String textDeactivate)
	{
		JToggleButton button = new ToolbarToggleButton(textActivate, textDeactivate);
		addButton(button, filename, textActivate);
		// Calling setSelected(false) runs the overridden setter in ToolbarToggleButton, which
		// makes the tooltip show the activate text from the start.
		button.setSelected(false);
		return button;
	}

	/**
	 * Adds a button to the toolbar.
	 * @param button the button to be added
	 * @param filename name of the button icon
	 * @param text tooltip text for button
	 */
	private void addButton(AbstractButton button, String filename, String text)
	{
		Icon icon = LittleHelpers.getIconFromJar(button, _graphicsDir, filename);
		button.setFocusable(false);
		button.setIcon(icon);
		// The tooltip text is also used as the action command, so listeners tell buttons apart by
		// this text; for toggle buttons it is the activate text even after the tooltip changes.
		button.setActionCommand(text);
		button.setToolTipText(text);
		button.setFocusPainted(false);
		// A null listener is allowed and then leaves the buttons without a listener, as
		// ToolBarHandler does by passing null.
		if (_actionListener != null)
		{
			button.addActionListener(_actionListener);
		}
		_toolBar.add(button);
		// Every button is both shown on the toolbar and registered as a bar item in the base
		// class; plain components added through addControl are only shown.
		superAddBarItem(button);
	}
	
	/**
	 * Registers the button as bar item in the base class.
	 */
	private void superAddBarItem(AbstractButton button)
	{
		super.addBarItem(button);
	}

	/**
	 * Adds a separator to the toolbar.
	 */
	final void addSeparator()
	{
		// A separator is 10 pixels wide and 30 high.
		_toolBar.add(new JToolBar.Separator(new Dimension(10, 30)));
	}

	public final JToolBar getControl()
	{
		return _toolBar;
	}
}

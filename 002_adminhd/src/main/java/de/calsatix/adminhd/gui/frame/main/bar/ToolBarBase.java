/*
 * Wraps a non-floating rollover JToolBar and fills it with icon buttons that all report to one
 * shared ActionListener. Each button's text serves as both its action command and its tooltip, and
 * each button is passed to the base class's addBarItem, so subclasses can later reach a button by
 * that text.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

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

public abstract class ToolBarBase extends BarHandlerBase
{
	public final String _graphicsDir;

	public final JToolBar _toolBar;

	private final ActionListener _actionListener;

	public ToolBarBase(final ActionListener actionListener, final String graphicsDir)
	{
		_actionListener = actionListener;
		_graphicsDir = graphicsDir;

		_toolBar = new JToolBar();
		_toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		_toolBar.setFloatable(false);
		_toolBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
	}

	/**
	 * Adds the component to the toolbar only; unlike the buttons, it is not passed to addBarItem.
	 */
	public void addControl(final JComponent control)
	{
		_toolBar.add(control);
	}

	public AbstractButton addButton(final String filename, final String text)
	{
		final JButton button = new JButton();
		addButton(button, filename, text);
		return button;
	}

	/**
	 * The action command stays the activate text whatever the selection, so the listener sees the
	 * same command in both directions. setSelected(false) sets the activate tooltip through the
	 * button's override.
	 */
	protected AbstractButton addToggleButton(final String filename, final String textActivate, final String textDeactivate)
	{
		final JToggleButton button = new ToolbarToggleButton(textActivate, textDeactivate);
		addButton(button, filename, textActivate);
		button.setSelected(false);
		return button;
	}

	private void addButton(final AbstractButton button, final String filename, final String text)
	{
		final Icon icon = LittleHelpers.getIconFromJar(button, _graphicsDir, filename);
		button.setFocusable(false);
		button.setIcon(icon);
		button.setActionCommand(text);
		button.setToolTipText(text);
		button.setFocusPainted(false);
		button.addActionListener(_actionListener);
		_toolBar.add(button);
		superAddBarItem(button);
	}

	public void superAddBarItem(final AbstractButton button)
	{
		super.addBarItem(button);
	}

	public final void addSeparator()
	{
		_toolBar.add(new JToolBar.Separator(new Dimension(10, 30)));
	}

	public final JToolBar getControl()
	{
		return _toolBar;
	}
}

package de.calsatix.adminhd.gui.frame.internal.data;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * JPanel for showing status messages according the running commands.<br>
 */
public final class DatasheetStatusBarHandler
{
	private JLabel _field1;
	private JPanel _statusBar;

	public DatasheetStatusBarHandler()
	{
		initComponents();
	}

	/**
	 * Access the panel of the control
	 *
	 * @return JPanel of the control
	 */
	public JPanel getControl()
	{
		return _statusBar;
	}

	/**
	 * Show a info text in the status bar.
	 *
	 * @param text Text to show
	 */
	public void showStatusMessageInfo(String text)
	{
		showStatusMessage(text, "info");
	}

	/**
	 * Clears the status message: removes the text and the icon.
	 *
	 */
	public void clearStatusMessage()
	{
		// An empty ImageIcon clears the icon without leaving the label's icon null.
		showStatusMessage("", new ImageIcon());
	}

	/**
	 * Show a attention text in the status bar.
	 *
	 * @param text Text to show
	 */
	public void showStatusMessageAttention(String text)
	{
		showStatusMessage(text, "attention");
	}

	/**
	 * Show a error text in the status bar.
	 *
	 * @param text Text to show
	 */
	public void showStatusMessageError(String text)
	{
		showStatusMessage(text, "error");
	}

	/**
	 * Adds an icon to the first field of the status bar.
	 *
	 * @param icon Icon to show
	 */
	private void setField1Icon(Icon icon)
	{
		_field1.setIcon(icon);
	}

	/**
	 * Adds an text to the first field of the status bar.
	 *
	 * @param text Text to add
	 */
	private void setField1Text(String text)
	{
		_field1.setText(text);
	}

	/**
	 * Creates a small panel around a control and adds it to a 'big' panel.
	 *
	 * @param cntrl Control to add to the panel
	 * @param weightX Use this weight for the panel to use the whole width horizontally
	 */
	private void addControl(Component cntrl, double weightX)
	{
		// Status fields are never focusable, so arrow keys stay with the data sheet controls.
		cntrl.setFocusable(false);

		// create panel to put everything within
		JPanel fieldPanel = new JPanel();
		// This small preferred size keeps the panel low; its width comes from the weightx set
		// below.
		fieldPanel.setPreferredSize(new Dimension(30, 20));
		fieldPanel.setFocusable(false);

		// create field panel
		fieldPanel.setLayout(new GridBagLayout());
		fieldPanel.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));

		// place control in field
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 4, 0, 1);
		gbc.anchor = GridBagConstraints.WEST;
		// Fill BOTH with a weight lets the label stretch across the whole bordered field.
		gbc.weighty = 100.0;
		gbc.weightx = 100.0;
		gbc.fill = GridBagConstraints.BOTH;
		fieldPanel.add(cntrl, gbc);

		// add field panel to status bar panel
		gbc = new GridBagConstraints();
		gbc.weighty = 100.0;
		gbc.weightx = weightX;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(2, 1, 2, 1);

		_statusBar.add(fieldPanel, gbc);
	}

	private void initComponents()
	{
		_statusBar = new JPanel();
		_statusBar.setLayout(new GridBagLayout());

	    _field1 = new JLabel();
	    _field1.setHorizontalAlignment(SwingConstants.LEFT);
		// It is the only field, so the weight of 60 just gives it all the spare width.
		addControl(_field1, 60);
	}

	private void showStatusMessage(String text, String filename)
	{
		// The filename picks an icon from img/messages in the jar.
		Icon icon = LittleHelpers.getIconFromJar(_field1, "img/messages", filename);
		showStatusMessage(text, icon);
	}

	private void showStatusMessage(String text, Icon icon)
	{
		setField1Icon(icon);
		setField1Text(text);
	}
}

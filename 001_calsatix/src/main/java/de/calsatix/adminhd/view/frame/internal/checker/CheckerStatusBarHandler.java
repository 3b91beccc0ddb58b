/*
 * Builds a one-field status bar: a GridBag panel holding a single bordered label whose text and
 * icon change with each message. The show methods load an icon from "img/messages" named by
 * message kind (info, attention, error), set it, then set the text; clearStatusMessage empties the
 * text and removes the icon. getControl hands the panel to the owner to place.
 */
package de.calsatix.adminhd.view.frame.internal.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.Colors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

final class CheckerStatusBarHandler {
	private static final String DIR_IMG_STATUSBAR_MAIN = "img/statusbar";
	private JLabel _field1;
	private JPanel _statusBar;

	/**
	 * initStatusbar must run first, since addControl adds into _statusBar.
	 */
	public CheckerStatusBarHandler() {
		initStatusbar();
		addComponents();
	}

	public JPanel getControl() {
		return _statusBar;
	}

	public void showStatusMessageInfo(String text) {
		showStatusMessage(text, "info");
	}

	public void clearStatusMessage() {
		showStatusMessage("");
		setField1Icon(null);
	}

	public void showStatusMessageAttention(String text) {
		showStatusMessage(text, "attention");
	}

	public void showStatusMessageError(String text) {
		showStatusMessage(text, "error");
	}

	private void setField1Icon(Icon icon) {
		_field1.setIcon(icon);
	}

	private void setField1Text(String text) {
		_field1.setText(text);
	}

	/**
	 * Wraps the component in a bordered panel that it fills; weightX sets its share of spare width
	 * among fields, and the single field here gets all of it.
	 */
	private void addControl(Component cntrl, double weightX) {
		cntrl.setFocusable(false);

		JPanel fieldPanel = new JPanel();
		fieldPanel.setFocusable(false);
		fieldPanel.setLayout(new GridBagLayout());
		fieldPanel.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 4, 0, 1);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weighty = 100;
		gbc.weightx = 100;
		gbc.fill = GridBagConstraints.BOTH;
		fieldPanel.add(cntrl, gbc);

		gbc = new GridBagConstraints();
		gbc.weighty = 100;
		gbc.weightx = weightX;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(2, 1, 2, 1);
		_statusBar.add(fieldPanel, gbc);
	}

	private void addComponents() {
		_field1 = new JLabel();
		// The 18-pixel preferred height sets the bar's height.
		_field1.setPreferredSize(new Dimension(300, 18));
		_field1.setHorizontalAlignment(SwingConstants.LEFT);
		addControl(_field1, 100);
	}

	private void initStatusbar() {
		_statusBar = new JPanel();
		_statusBar.setLayout(new GridBagLayout());
	}

	private void showStatusMessage(String text, String filename) {
		Icon icon = LittleHelpers.getIconFromJar(_field1, "img/messages", filename);
		setField1Icon(icon);
		showStatusMessage(text);
	}

	private void showStatusMessage(String text) {
		setField1Text(text);
	}
}

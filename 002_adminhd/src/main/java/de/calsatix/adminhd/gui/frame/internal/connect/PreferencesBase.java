/*
 * Base for a preferences view made of a panel holding a tabbed pane. initComponents creates the
 * ParameterPanel and then calls the subclass's createTabbedPane to fill the tabs, so subclasses
 * can add that panel and set _connectionList there.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class PreferencesBase {

	private JPanel _panel;
	protected ConnectionList _connectionList;
	protected JTabbedPane _tabbedPane;
	protected ParameterPanel _parameterPanel;

	private final MainPanel _mainPanel;

	public PreferencesBase(final MainPanel mainPanel) {
		this._mainPanel = mainPanel;
	}

	void initComponents() {
		this._panel = new JPanel();
		this._panel.setLayout(new BorderLayout());

		this._tabbedPane = new JTabbedPane();
		this._tabbedPane.setFocusable(false);
		this._parameterPanel = new ParameterPanel(this._mainPanel);

		createTabbedPane();

		this._panel.add(this._tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Assumes a second tab exists; selecting tab 0 first keeps a disabled tab from staying
	 * selected.
	 */
	public void enableParameterPanel(final boolean enable) {
		this._tabbedPane.setSelectedIndex(0);
		this._tabbedPane.setEnabledAt(1, enable);
	}

	protected abstract void createTabbedPane();

	public JPanel getControl() {
		return this._panel;
	}

	public ConnectionList getConnectionList() {
		return this._connectionList;
	}

	public ParameterPanel getParameterPanel() {
		return this._parameterPanel;
	}
}

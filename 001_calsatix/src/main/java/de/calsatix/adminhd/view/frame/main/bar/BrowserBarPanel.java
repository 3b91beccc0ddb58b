package de.calsatix.adminhd.view.frame.main.bar;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * Panel builder for the tree toolbar. The toolbarHandler glue is done by the
 * BrowserBarHandler object
 * 
 */
public final class BrowserBarPanel {

	public static final String TEXT_TITLE = "Core browser";

	public final static String FILENAME_BROWSER_BAR = "browser";

	private BrowserBarHandler _browserBarHandler;
	private JPanel _browserBarPanel;

	private final MainPanel _mainPanel;

	public BrowserBarPanel(final MainPanel mainPanel) {
		this._mainPanel = mainPanel;
		this.initComponents();
	}

	public JPanel getControl() {
		return this._browserBarPanel;
	}

	private void initComponents() {
		GridBagConstraints gbc = null;

		// init main panel
		this._browserBarPanel = new JPanel();
		this._browserBarPanel.setLayout(new GridBagLayout());

		// gradient label
		final JLabel browserLabel = new BrowserLabelGradient();
		LittleHelpers.setFontSize(browserLabel, 12);
		LittleHelpers.makeFontBold(browserLabel);
		browserLabel.setOpaque(true);
		browserLabel.setBorder(null);

		// let label expand
		final JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BorderLayout());
		labelPanel.add(browserLabel, BorderLayout.CENTER);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		// Only the label gets weighty, so extra height goes to the title row.
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		// ipady 26 adds height to the label's preferred size, leaving room for the image and the
		// title text.
		gbc.ipady = 26;
		this._browserBarPanel.add(labelPanel, gbc);

		// image toolbar ( graphic buttons on the left side )
		this._browserBarHandler = new BrowserBarHandler();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, -1); // adjust one pixel to keep a
		// clean border
		gbc.weightx = 100;
		gbc.fill = GridBagConstraints.BOTH;
		this._browserBarPanel.add(this._browserBarHandler.getControl(), gbc);

		// create a color line under the toolbar buttons
		final BrowserToolBarSubLine browserToolBarSubLine = new BrowserToolBarSubLine();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, -1); // adjust one pixel to keep a
		// clean border
		gbc.weightx = 100;
		// ipady 1 gives the empty label enough height for its one-pixel line.
		gbc.ipady = 1;
		gbc.fill = GridBagConstraints.BOTH;
		this._browserBarPanel.add(browserToolBarSubLine, gbc);
	}

	public BrowserBarHandler getBrowserBarHandler() {
		return this._browserBarHandler;
	}
}

/*
 * Builds the content of an About box as a tabbed pane with Info, License and System tabs; the
 * License tab is added only when Root.isOSaOSX() returns false. Each tab is built the same way. A
 * GridBagLayout panel stacks labels in one column, and that panel is pinned to the NORTH of a
 * BorderLayout wrapper so the rows stay at the top. The wrapper then goes inside an InsetPanel for
 * an outer margin. The Info tab shows the application name, version and build number from Root.
 * The System tab shows operating system and Java runtime properties read at construction time.
 */
package de.calsatix.adminhd.view.frame.dialog.about;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.view.InsetPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class AboutPanel extends JPanel {

    /**
     * Title and size meant for the dialog that hosts this panel; the panel itself does not use
     * them.
     */
    public static final String TITLE = "About ...";
    public static final int DIALOG_WIDTH = 400;
    public static final int DIALOG_HEIGHT = 400;

    private static final String TAB_DIR_TITLE_INFO = "Info";
    private static final String TAB_DIR_TITLE_LICENSE = "License";
    private static final String TAB_DIR_TITLE_SYSTEM = "System";

    private static final int INSET_BOTTOM = 5;
    private static final int INSET_LEFT = 0;
    private static final int INSET_RIGHT = 5;
    private static final int INSET_TOP = 5;

    /**
     * Margins passed to InsetPanel for the Info and License tabs. The System tab passes the same
     * numbers, 10, 0, 10, 10, as literals.
     */
    private static final int VALUE_OTHER_GAP = 10;
    private static final int VALUE_LEFT_GAP = 0;

    public AboutPanel() {
	initComponents();
    }

    private void initComponents() {
	// InfoTabPanel erzeugen
	InsetPanel infoInsetPanel = createCommonInfoPanel();
	// LicenseTabPanel erzeugen
	InsetPanel licenseInsetPanel = createLicensePanel();
	// SystemTabPanel erzeugen
	InsetPanel systemInsetPanel = createSystemInfoPanel();

	// TabbedPanel mit den Tabs erzeugen
	JTabbedPane tabbedPane = new JTabbedPane();
	// Keeps the tab strip out of the keyboard focus cycle.
	tabbedPane.setFocusable(false);
	tabbedPane.addTab(TAB_DIR_TITLE_INFO, infoInsetPanel);
	// When this returns true the pane has only two tabs, Info and System, in that order.
	if (!Root.isOSaOSX()) {
	    tabbedPane.addTab(TAB_DIR_TITLE_LICENSE, licenseInsetPanel);
	}
	tabbedPane.addTab(TAB_DIR_TITLE_SYSTEM, systemInsetPanel);
	// CENTER lets the tabbed pane fill the whole panel.
	setLayout(new BorderLayout());
	add(tabbedPane, BorderLayout.CENTER);
    }

    private InsetPanel createCommonInfoPanel() {
	JPanel infoPanel = new JPanel();
	infoPanel.setLayout(new GridBagLayout());

	// Programm informationen
	JLabel titleLabel = new JLabel(Root.getApplicationName() + " " + Root.getVersion() + " b" + Root.getBuildNr());
	LittleHelpers.makeFontBold(titleLabel);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// Only the first row sets weightx. GridBagLayout takes a column's weight from its largest cell
	// weight, so the single column still receives all extra width, and HORIZONTAL fill stretches
	// every label across it.
	gbc.weightx = 100;
	// Each label cell uses a left inset of 20 and 5 on the other sides, which gives an indented
	// column.
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	infoPanel.add(titleLabel, gbc);
	JLabel versionLabel = new JLabel("Suitable for release " + Root.getVersion());
	LittleHelpers.makeFontBold(versionLabel);
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	infoPanel.add(versionLabel, gbc);
	JLabel copyrightLabel = new JLabel("Copyright (c) Acme Broadcast Ltd.");
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	infoPanel.add(copyrightLabel, gbc);
	// The html wrapper lets JLabel honour the line break after "Warning:" and wrap the long text.
	// The top inset of 25 separates this label from the three lines above.
	JLabel licenseLabel = new JLabel(
		"<html>Warning:<br>This computer program is protected by copyright law and international treaties. "
			+ "Unauthorized reproduction or distribution of this program, or any parts of it, may portion result in severe civil and criminal "
			+ "penalties, and will be prosecuted under the maximum extent possible under law.</html>");
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(25, 20, INSET_BOTTOM, INSET_RIGHT);
	infoPanel.add(licenseLabel, gbc);

	// Panel an NORTH haengen
	JPanel northPanelInfo = new JPanel();
	northPanelInfo.setLayout(new BorderLayout());
	// In NORTH the grid gets only its preferred height, so the rows stay packed at the top instead
	// of spreading over the tab.
	northPanelInfo.add(infoPanel, BorderLayout.NORTH);

	InsetPanel infoInsetPanel = new InsetPanel(VALUE_OTHER_GAP, VALUE_LEFT_GAP, 10, 10);
	infoInsetPanel.add(northPanelInfo);

	return infoInsetPanel;
    }

    private InsetPanel createSystemInfoPanel() {
	JPanel systemPanel = new JPanel();
	systemPanel.setLayout(new GridBagLayout());
	// Computerinformationen:
	JLabel computerLabel = new JLabel("OS Info:");
	LittleHelpers.makeFontBold(computerLabel);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 100;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(computerLabel, gbc);
	// Properties are read once when the panel is built, so the labels do not change while the
	// panel exists.
	JLabel osName = new JLabel("Name: " + System.getProperty("os.name"));
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weightx = 100;
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(osName, gbc);
	JLabel osVersion = new JLabel("Version: " + System.getProperty("os.version"));
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weightx = 100;
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(osVersion, gbc);
	JLabel osArch = new JLabel("Architecture: " + System.getProperty("os.arch"));
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.weightx = 100;
	gbc.gridy = 3;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(osArch, gbc);
	// Javainformationen
	JLabel javaLabel = new JLabel("Java engine:");
	LittleHelpers.makeFontBold(javaLabel);
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 4;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 100;
	gbc.insets = new Insets(25, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(javaLabel, gbc);
	// Java runtime details come from the standard java.* system properties of the running VM.
	JLabel javaVersion = new JLabel("Version: " + System.getProperty("java.version"));
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weightx = 100;
	gbc.gridx = 0;
	gbc.gridy = 5;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	systemPanel.add(javaVersion, gbc);
	JLabel javaVM = new JLabel("VM: " + System.getProperty("java.vm.name"));
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 6;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(javaVM, gbc);
	JLabel javaVendor = new JLabel("Vendor: " + System.getProperty("java.vendor"));
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 7;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weighty = 100;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	systemPanel.add(javaVendor, gbc);

	// Panel an NORTH haengen
	JPanel northPanelSystem = new JPanel();
	northPanelSystem.setLayout(new BorderLayout());
	northPanelSystem.add(systemPanel, BorderLayout.NORTH);

	InsetPanel systemInsetPanel = new InsetPanel(10, 0, 10, 10);
	systemInsetPanel.add(northPanelSystem);

	return systemInsetPanel;
    }

    private InsetPanel createLicensePanel() {
	JPanel licensePanel = new JPanel();
	licensePanel.setLayout(new GridBagLayout());
	// Goodies Informationen
	JLabel goodiesLabel = new JLabel("Look and Feel: JGoodies Looks");
	LittleHelpers.makeFontBold(goodiesLabel);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	licensePanel.add(goodiesLabel, gbc);
	JLabel goodiesCopyright = new JLabel(
		"<html>Copyright (c) 2001-2013 JGoodies Software GmbH.<br>All rights reserved.</html>");
	gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 1;
	// Here weightx sits on the second row rather than the first; in a single column the result is
	// the same.
	gbc.weightx = 100;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(INSET_TOP, 20, INSET_BOTTOM, INSET_RIGHT);
	licensePanel.add(goodiesCopyright, gbc);

	// Panel an NORTH haengen
	JPanel northPanelLicense = new JPanel();
	northPanelLicense.setLayout(new BorderLayout());
	northPanelLicense.add(licensePanel, BorderLayout.NORTH);

	// Uses the same margin constants as the Info tab, so both tabs line up.
	InsetPanel licenseInsetPanel = new InsetPanel(VALUE_OTHER_GAP, VALUE_LEFT_GAP, VALUE_OTHER_GAP, VALUE_OTHER_GAP);
	licenseInsetPanel.add(northPanelLicense);

	return licenseInsetPanel;

    }

}

/*
 * Builds a read-only about view as three tabs: application information, a look-and-feel notice,
 * and operating system and Java runtime details. All content is created once in the constructor,
 * which stores the main panel first because the first label reads the application name through it.
 * Each tab is a single GridBagLayout column of labels. That column is placed in the NORTH slot of
 * a BorderLayout panel and then wrapped in an InsetPanel for margins. Nothing is refreshed later,
 * so the system property values reflect the JVM at the moment the panel is constructed.
 */
package de.calsatix.adminhd.gui.frame.dialog.about;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel for presenting application information. 
 * 
 */
public class AboutPanel
extends JPanel 
{

	//---------------------------------------------------------------------------------------------------------------------
	// class constants
	//---------------------------------------------------------------------------------------------------------------------
	public static final String TITLE = "About ...";

	/**
	 * Dialog size in pixels, exposed together with TITLE; the panel never sets a size of its own,
	 * so these only take effect where a caller applies them.
	 */
	public static final int DIALOG_WIDTH = 400;
	public static final int DIALOG_HEIGHT = 400;

	//tab names
	private static final String TAB_DIR_TITLE_INFO = "Info";
	private static final String TAB_DIR_TITLE_LICENSE = "License";
	private static final String TAB_DIR_TITLE_SYSTEM = "System";

	//---------------------------------------------------------------------------------------------------------------------
	// instance variables
	//---------------------------------------------------------------------------------------------------------------------

	//inset panel for margins
	private final int _insetBottom = 5;
	private final int _insetLeft = 0;
	private final int _insetRight = 5;
	private final int _insetTop = 5;

	/**
	 * Gap values handed to each InsetPanel: VALUE_OTHER_GAP (10) fills the first, third and fourth
	 * argument positions and VALUE_LEFT_GAP (0) the second.
	 */
	private static final int VALUE_OTHER_GAP = 10;
	private static final int VALUE_LEFT_GAP = 0;

	//reference to main panel
	private final MainPanel _mainPanel;

	//constructor
	public AboutPanel(MainPanel mainPanel)
	{
		// Must be assigned before initComponents runs, because the first info label calls
		// _mainPanel.getRoot(); a null main panel would fail there with a NullPointerException.
		_mainPanel = mainPanel;
		initComponents();
	}

	/**
	 * Method to build Tabbed panel
	 */
	private void initComponents()
	{

		// Info tab: one column (gridx 0) with rows 0 to 4, each label added with fresh constraints
		// so settings such as weightx or the larger top inset do not carry from one row into the
		// next.
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new GridBagLayout());

		//adminHD version
		JLabel label = new JLabel(_mainPanel.getRoot().getApplicationName()+" "+"4.16");
		LittleHelpers.makeFontBold(label);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// A column's weight is the largest weightx among its cells, so setting it on this row
		// alone gives the single column all extra width, and fill HORIZONTAL then stretches every
		// label across it.
		gridBagConstraints.weightx = 100;
		// Insets are top, left, bottom, right: a 20 pixel left indent and 5 pixels elsewhere,
		// repeated on each row so the labels line up.
		gridBagConstraints.insets = new Insets(5,20,5,5);
		infoPanel.add(label, gridBagConstraints); 

		label = new JLabel("Suitable for release 4.16.0");
		LittleHelpers.makeFontBold(label);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		infoPanel.add(label, gridBagConstraints); 

		//date
		final String date = "27.01.2012";
		label = new JLabel("Release date: "+date);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		infoPanel.add(label, gridBagConstraints); 

		//copyright
		label = new JLabel("Copyright (c) 2012 - Example Corp");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		infoPanel.add(label, gridBagConstraints); 

		//license info
		String text = "<html>Warning:" +
		"<br>" +
		"This computer program is protected by copyright law and international treaties. " +
		"Unauthorized reproduction or distribution of this program, or any parts of it, may portion result in severe civil and criminal penalties, " +
		"and will be prosecuted under the maximum extent possible under law.</html>";
		// Because the text starts with <html>, the JLabel renders it as HTML, so the <br> tag puts
		// the heading on its own line above the notice body.
		label = new JLabel(text);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Top inset of 25 instead of 5 sets the warning apart from the four rows above it.
		gridBagConstraints.insets = new Insets(25,20,5,5);
		infoPanel.add(label, gridBagConstraints); 

		// With all weighty values zero, GridBagLayout would centre the rows vertically in a taller
		// tab; the NORTH slot keeps the grid at its preferred height so the rows sit at the top.
		final JPanel northPanelInfo = new JPanel();
		northPanelInfo.setLayout(new BorderLayout());
		northPanelInfo.add(infoPanel,BorderLayout.NORTH);

		// Margins around the tab content come from the InsetPanel; the same gap constants are used
		// for all three tabs so their content aligns when switching tabs.
		final InsetPanel infoInsetPanel = new InsetPanel(VALUE_OTHER_GAP, VALUE_LEFT_GAP, VALUE_OTHER_GAP, VALUE_OTHER_GAP);
		infoInsetPanel.add(northPanelInfo);

		// License tab: a bold heading in row 0 and an HTML notice in row 1, laid out like the info
		// tab; here weightx sits on row 1 rather than row 0, which gives the column the same share
		// of width.
		JPanel licensePanel = new JPanel();
		licensePanel.setLayout(new GridBagLayout());

		//license info
		label = new JLabel("Look and Feel: JGoodies 2.3.0");
		LittleHelpers.makeFontBold(label);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		licensePanel.add(label, gridBagConstraints);

		//look and feel text
		text = "<html>Copyright (c) 2001-2009 JGoodies<br>" +
		"Alex Example. All rights reserved.</html>";
		label = new JLabel(text);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		licensePanel.add(label, gridBagConstraints);

		final JPanel northPanelLicense = new JPanel();
		northPanelLicense.setLayout(new BorderLayout());
		northPanelLicense.add(licensePanel,BorderLayout.NORTH);

		final InsetPanel licenseInsetPanel = new InsetPanel(VALUE_OTHER_GAP, VALUE_LEFT_GAP, VALUE_OTHER_GAP, VALUE_OTHER_GAP);
		licenseInsetPanel.add(northPanelLicense);


		// System tab: rows 0 to 3 describe the operating system and rows 4 to 7 the Java runtime,
		// with bold headings on rows 0 and 4.
		JPanel systemPanel = new JPanel();
		systemPanel.setLayout(new GridBagLayout());

		//system info
		label = new JLabel("OS Info:");
		LittleHelpers.makeFontBold(label);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		// os
		label = new JLabel("Name: "+System.getProperty("os.name"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		// The name, version and architecture rows read the standard os.* system properties once,
		// at construction; a key the runtime does not define would give null, which the string
		// concatenation shows as the word null.
		label = new JLabel("Version: "+System.getProperty("os.version"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		label = new JLabel("Architecture: "+System.getProperty("os.arch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		//java info
		label = new JLabel("Java engine:");
		LittleHelpers.makeFontBold(label);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 100;
		// Top inset of 25 separates the Java block from the operating system block, as on the info
		// tab's warning row.
		gridBagConstraints.insets = new Insets(25,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		// java implementation
		label = new JLabel("Version: "+System.getProperty("java.version"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		systemPanel.add(label, gridBagConstraints); 

		// vm name
		label = new JLabel("VM: "+System.getProperty("java.vm.name"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		// java vendor
		label = new JLabel("Vendor: "+System.getProperty("java.vendor"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 100;
		gridBagConstraints.insets = new Insets(5,20,5,5);
		systemPanel.add(label, gridBagConstraints); 

		final JPanel northPanelSystem = new JPanel();
		northPanelSystem.setLayout(new BorderLayout());
		// Same NORTH wrapping and InsetPanel margins as the other two tabs, so the system rows
		// also stay packed at the top.
		northPanelSystem.add(systemPanel,BorderLayout.NORTH);

		final InsetPanel systemInsetPanel = new InsetPanel(VALUE_OTHER_GAP, VALUE_LEFT_GAP, VALUE_OTHER_GAP, VALUE_OTHER_GAP);
		systemInsetPanel.add(northPanelSystem);

		JTabbedPane tabbedPane = new JTabbedPane();
		// Not focusable, so clicking a tab does not move keyboard focus onto the tab strip.
		tabbedPane.setFocusable(false);

		// The order of addTab calls fixes the display order; the first tab added, Info, is the one
		// selected when the dialog opens.
		tabbedPane.addTab(TAB_DIR_TITLE_INFO,infoInsetPanel);
		tabbedPane.addTab(TAB_DIR_TITLE_LICENSE, licenseInsetPanel);
		tabbedPane.addTab(TAB_DIR_TITLE_SYSTEM, systemInsetPanel);		

		// CENTER gives the tabbed pane the whole panel area, so it fills whatever size the hosting
		// dialog provides.
		this.setLayout(new BorderLayout());
		this.add(tabbedPane,BorderLayout.CENTER);
	}
}

/* vim: set noexpandtab: */

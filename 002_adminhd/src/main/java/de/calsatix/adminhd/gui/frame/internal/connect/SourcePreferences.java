/*
 * Preferences panel for a source signal. The constructor creates its ConnectionList before calling
 * initComponents, and createTabbedPane adds a tab for the connected destinations and one for the
 * parameters. locateSignal passes a structure index on to the matrix list's target-signal lookup.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class SourcePreferences extends PreferencesBase implements PreferencesPanelAccess {
	
	private static final String TAB_TITLE_CONNECTIONS = "Connected destinations";
	private static final String TAB_TITLE_PARAMETERS = "Source parameters";
	private final MatrixList _matrixList;

	public SourcePreferences(MainPanel mainPanel, MatrixList matrixList) {
		super(mainPanel);
		_matrixList = matrixList;
		_connectionList = new ConnectionList(this);		
		initComponents();
	}

	@Override
	protected void createTabbedPane(){
		_tabbedPane.addTab( TAB_TITLE_CONNECTIONS, _connectionList.getControl());
		_tabbedPane.addTab( TAB_TITLE_PARAMETERS, _parameterPanel);
	}

	@Override
	public void locateSignal(int structureIndex) {
		_matrixList.locateTargetSignal(structureIndex);
	}
	
}

/*
 * Preferences panel for a destination signal, built like the source variant: its ConnectionList is
 * created before initComponents, and it adds a tab for the connected source and one for the
 * parameters. locateSignal passes a structure index to the matrix list's source-signal lookup.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

public class TargetPreferences  extends PreferencesBase implements PreferencesPanelAccess {

	private static final String TAB_TITLE_CONNECTIONS = "Connected source";
	private static final String TAB_TITLE_PARAMETERS = "Destination parameters";
	private final MatrixList _matrixList;

	public TargetPreferences(MainPanel mainPanel, MatrixList matrixList) {		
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
		_matrixList.locateSourceSignal(structureIndex);
	}
	
	
}

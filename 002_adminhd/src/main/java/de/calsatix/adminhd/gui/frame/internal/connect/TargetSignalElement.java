/*
 * Destination signal: adds to the source element the structure index of the connected source and a
 * flag marking a connection to an unknown source.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.hw.ID;

public class TargetSignalElement extends SourceSignalElement {
	
	/**
	 * Starts at 0 until the setter is called, so a value of 0 by itself doesn't show whether a
	 * source was ever assigned.
	 */
	int _connectedSourceStructureIndex;
	private boolean _connect2Unknown;		

	public TargetSignalElement(ID hwID, int hlsd, String name, String label, boolean isDevice, int structureIndex) {
		super(hwID, hlsd, name, label, isDevice, structureIndex);
	}
	
	public void setConnectedSourceStructureIndex(int connectedSourceStructureIndex) {
		_connectedSourceStructureIndex = connectedSourceStructureIndex;
		
	}	

	public int  getConnectedSourceStructureIndex() {
		return _connectedSourceStructureIndex;
		
	}

	public boolean isConnected2Unknown() {
		return _connect2Unknown;
	}

	public void setConnected2Unknown(boolean connect2Unknown) {
		_connect2Unknown = connect2Unknown;
	}

}

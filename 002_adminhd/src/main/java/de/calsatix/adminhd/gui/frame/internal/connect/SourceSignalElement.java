/*
 * Holds one signal as shown in the connect trees. Its identity is the hardware ID, HLSD and
 * structure index, its display text is the name and label, and its state is three flags:
 * connected, in snapshot and unavailable. It also keeps a link back to the tree node that shows
 * it, which only setTreeNode fills in. TargetSignalElement extends it for the destination side.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.hw.ID;

public class SourceSignalElement {
	
	private int _hlsd;
	private String _name;
	private String _label;
	/**
	 * All three state flags start as false and change only through their setters.
	 */
	private boolean _isConnected;
	private boolean _isInSnapshot;
	private boolean _isUnavailable;
	private int _structureIndex;
	/**
	 * The device flag and hardware ID are fixed at construction; name, label, HLSD and structure
	 * index can be replaced later.
	 */
	private final boolean _isDevice;
	private final ID _hwID;
	/**
	 * Stays null until setTreeNode is called; the constructor never sets it.
	 */
	private TreeNodeBase _treeNode;	

	public SourceSignalElement(ID hwID, int hlsd, String name, String label, boolean isDevice, int structureIndex) {
		_hwID = hwID;
		_name = name;
		_label = label;
		_hlsd = hlsd;
		_isDevice = isDevice;
		_structureIndex = structureIndex;
	}		
	
	public void setInSnapshot(boolean flag) {
		_isInSnapshot = flag;
	}		

	public boolean isInSnapshot() {
		return _isInSnapshot;
	}	
	
	public void setUnavailable(boolean flag) {
		_isUnavailable = flag;
	}		

	public boolean isUnavailable() {
		return _isUnavailable;
	}	

	public int getHLSD() {
		return _hlsd;
	}
	
	/**
	 * A signal counts as DSP exactly when it was built with a null hardware ID.
	 */
	public boolean isDSPSignal() {
		return (_hwID == null);
	}	
	
	public ID getID() {
		return _hwID;
	}


	public String getName() {
		return _name;
	}
	
	public String getLabel() {
		return _label;
	}	

	public void setConnected(boolean flag) {
		_isConnected = flag;
	}	
	
	public boolean isConnected() {
		return _isConnected;
	}
	
	public boolean isDevice() {
		return _isDevice;
	}
	
	public int getStructureIndex() {
		return _structureIndex;
	}

	public void setName(String name) {
		_name = name;
	}	
	
	public void setLabel(String userlabel) {
		_label = userlabel;
	}	
	
	public void setStructureIndex(int structureIndex) {
		_structureIndex = structureIndex;
	}
	
	public TreeNodeBase getTreeNode() {
		return _treeNode;
	}

	public void setTreeNode(TreeNodeBase treeNode) {
		_treeNode = treeNode;
	}

	public void setHLSD(int hlsd) {
		_hlsd = hlsd;		
	}
}

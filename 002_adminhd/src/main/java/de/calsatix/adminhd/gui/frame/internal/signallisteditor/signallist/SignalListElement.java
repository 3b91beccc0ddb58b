/*
 * Carries one device or signal entry of the signal list: its hardware ID, display text, HLSD
 * value, flags and position in the list, plus a link to the tree node that shows it. The device
 * flag, ID, HLSD and position are fixed at construction. The text, the referenced flag and the
 * tree node may change afterwards.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.hw.ID;

public class SignalListElement {

	// all kind of variables
	private final ID _id;
	private String _text;
	private final boolean _isDSPSignal;
	private final int _hlsd;
	private boolean _isDevice;
	private boolean _isReferenced;
	private final int _signalListIndex;

	// trees
	private CustomSignalTreeNode _signaTreeNode;

	public SignalListElement (ID hwID, int hlsd, String name, boolean isSDPSignal, boolean isDevice, int signalListIndex) {

		_text = name;				
		_id = hwID;
		_hlsd = hlsd;
		_isDSPSignal = isSDPSignal;
		setDevice (isDevice);
		_signalListIndex = signalListIndex;
		
	}
	
	public ID getID () {
		return _id;
	}
	
	public int getHLSD () {
		return _hlsd;
	}
	
	public boolean isDSPSignal () {
		return _isDSPSignal;
	}
	
	public String getText () {
		return _text;
	}
	
	public void setReferenced (boolean flag) {
		_isReferenced = flag;
	}

	private void setDevice (boolean flag) {
		_isDevice = flag;
	}

	public boolean isReferenced () {
		return _isReferenced;
	}

	public boolean isDevice () {
		return _isDevice;
}

	public int getSignalListIndex () {
		return _signalListIndex;
	}

	public void setText(String text) {
		this._text = text;
	}
	
	public void setSignalTreeNode (CustomSignalTreeNode signalTreeNode) {
		_signaTreeNode = signalTreeNode;
	}
	
	public CustomSignalTreeNode getSignalTreeNode () {
		return _signaTreeNode;
	}

	/**
	 * Copies the current text into the linked tree node, so setSignalTreeNode must have been
	 * called first.
	 */
	public void updateText () {
		
		_signaTreeNode.setUserObject (_text);

	}
	
	public CustomSignalTreeNode getTreeNode () {
		return _signaTreeNode;			
	}

}

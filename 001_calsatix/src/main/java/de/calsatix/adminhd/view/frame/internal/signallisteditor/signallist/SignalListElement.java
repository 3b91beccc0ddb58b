package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.CustomSignalTreeNode;

/**
 * ...represents a SignalListElement.
 * 
 */
public class SignalListElement {

	/** The ID. **/
	private final ID _id;

	/** The hlsd address. */
	private final int _hlsd;

	/** The text. */
	private String _text;

	/** The flag that decides if this is a device */
	private boolean _isDevice;

	/** flag that decides if a signalList element is referenced */
	private boolean _isReferenced;

	/** the original index from signalList */
	private final int _signalListIndex;

	/** the corresponding GUI-Node */
	private CustomSignalTreeNode _signaTreeNode;

	/**
	 * Constructor.
	 * 
	 * @param hwID
	 *            the hw ID
	 * @param hlsd
	 *            the hlsd
	 * @param name
	 *            the name
	 * @param isDevice
	 *            the is device
	 * @param signalListIndex
	 *            the index from SignalList
	 */
	public SignalListElement(final ID hwID, final int hlsd, final String name, final boolean isDevice, final int signalListIndex) {
		// deskribe the object
		this._text = name;
		// The ID, HLSD and index are final; only the text and the flags may change after
		// construction.
		this._id = hwID;
		this._hlsd = hlsd;
		// The device flag is set only here, since setDevice is private.
		this.setDevice(isDevice);
		this._signalListIndex = signalListIndex;
	}

	/**
	 * Gets the ID.
	 * 
	 * @return the ID
	 */
	public ID getID() {
		return _id;
	}

	/**
	 * Gets the hlsd.
	 * 
	 * @return the hlsd
	 */
	public int getHLSD() {
		return _hlsd;
	}

	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	public String getText() {
		return _text;
	}

	/**
	 * Sets the referenced flag of this node.
	 * 
	 * @param referenced
	 *            the new referenced
	 */
	public void setReferenced(final boolean referenced) {
		// Read by the unreferenced view in HardwareTreeHandler; no reload is done on change.
		_isReferenced = referenced;
	}

	/**
	 * Sets the device flag of this node.
	 * 
	 * @param isDevice
	 *            the new device flag
	 */
	private void setDevice(final boolean isDevice) {
		this._isDevice = isDevice;
	}

	/**
	 * Checks if is referenced.
	 * 
	 * @return true, if is referenced
	 */
	public boolean isReferenced() {
		return _isReferenced;
	}

	/**
	 * Checks if is device.
	 * 
	 * @return true, if is device
	 */
	public boolean isDevice() {
		return _isDevice;
	}

	/**
	 * Gets the signal list index of this node.
	 * 
	 * @return the signal list index
	 */
	public int getSignalListIndex() {
		return _signalListIndex;
	}

	/**
	 * Sets the text of this node.
	 * 
	 * @param text
	 *            the new text
	 */
	public void setText(final String text) {
		_text = text;
	}

	/**
	 * Sets the tree node.
	 * 
	 * @param _actTreeNode
	 *            the new tree node
	 */
	public void setSignalTreeNode(final CustomSignalTreeNode _actTreeNode) {
		// Must be set before updateText is called, or that call throws.
		this._signaTreeNode = _actTreeNode;
	}

	/**
	 * Gets the corresponding tree node.
	 * 
	 * @return the corresponding tree node
	 */
	public CustomSignalTreeNode getSignalTreeNode() {
		return _signaTreeNode;
	}

	/**
	 * Update the GUI-Node when signal text changes.
	 */
	public void updateText() {
		// Only changes the node's user object; the tree must be repainted or reloaded to show the
		// new text.
		this._signaTreeNode.setUserObject(_text);
	}

	/** 
	 * get the GUI-Node for this element
	 * @return the related node
	 */
	public CustomSignalTreeNode getTreeNode() {
		// Same node as getSignalTreeNode.
		return _signaTreeNode;
	}
}

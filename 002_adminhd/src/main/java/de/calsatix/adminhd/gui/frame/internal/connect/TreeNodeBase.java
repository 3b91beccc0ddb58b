package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.hw.ID;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Abstract class for the common methods of the TreeNodeDevice and TreeNodeGroup class.
 */
public abstract class TreeNodeBase extends DefaultMutableTreeNode
{
	/**
	 * Null until setID is called, so getID can return null for a node that was never given a
	 * hardware id.
	 */
	private ID _id;
	private boolean _isDirectory = false;
	private boolean _isSubDirectory = false;
	private boolean _hasSnapshotSignals = false;
	private boolean _allSignalsInSnapshot = false;

	/**
	 * The text becomes the Swing user object, so the default tree renderer and getText both show
	 * it; every flag starts false.
	 */
	protected TreeNodeBase(String text)
	{
		_isDirectory = false;
		setUserObject(text); // set node text.
	}
	/**
	 * Stores the hardware id.
	 * @param hwID	Hardware id to store
	 */
	public void setID(ID hwID)
	{
		_id = hwID;
	}

	/**
	 * Returns the stored hardware id.
	 * @return	Hardware id
	 */
	public ID getID()
	{
		return _id;
	}

	/**
	 * Checks if this node represents a directory.
	 * @return	True, if this is a directory entry
	 * 			False, if it isn't
	 */
	public boolean isDirectory()
	{
		return _isDirectory;
	}
	/**
	 * Gets the text set for the node to be shown in the tree.
	 * @return	User given text of the node
	 */
	public String getText()
	{
		// String.valueOf turns a null user object into the text "null" instead of throwing.
		return String.valueOf(getUserObject());
	}

	/**
	 * Sets the Directory flag, so that the node is marked to be a directory.
	 * @param isDirectoryNode	True, if this is a directory (bold and underlined shown in the tree
	 * 							False, if it isn't
	 */
	public void setDirectory(boolean isDirectoryNode)
	{
		_isDirectory = isDirectoryNode;
	}

	/**
	 * Sets the Sub Directory flag, so that the node is marked to be a sub directory.
	 * @param isSubDirectoryNode	True, if this is a sub directory (bold shaded text in the tree
	 * 								False, if it isn't
	 */
	public void setSubDirectory(boolean isSubDirectoryNode)
	{
		_isSubDirectory = isSubDirectoryNode;
	}

	/**Checks if this node represents a sub directory.
	 *
	 * @return	True, if this is a sub directory entry
	 * 			False, if it isn't
	 */
	public boolean isSubDirectory()
	{
		return _isSubDirectory;
	}

	/**
	 * Sets the Signals In Snapshot flag, so that the node is changed render wise.
	 * @param flag	True, if this is a Snapshot with signals (bold text in the tree
	 * 							False, if it isn't
	 */
	public void setSnapshotInSignals(boolean flag)
	{
		// Sets the flag that hasSnapshotSignals reads; the setter and getter are named differently
		// but share this one field.
		_hasSnapshotSignals = flag;
	}

	/**
	 * Checks if this directory node has "in a Snapshot" signals.
	 * @return	True, if this is a Snapshot with signals
	 * 			False, if it isn't
	 */
	public boolean hasSnapshotSignals()
	{
		return _hasSnapshotSignals;
	}

	/**
	 * Sets the all signals in Snapshot flag of this console or of a sub directory.
	 * @param flag True: all signals of said Group are in the current snapshot
	 */
	public void setAllSignalsInSnapshot(boolean flag)
	{
		// Kept apart from the snapshot-signals flag, so a node can have some snapshot signals
		// without having all of them.
		_allSignalsInSnapshot = flag;
	}

	/**
	 * Checks if all signals in Snapshot flag of this console or of a sub directory is true or not.
	 * @return Want to know, if all signals of this group are in the current snapshot
	 */
	public boolean isAllSignalsInSnapshot()
	{
		return _allSignalsInSnapshot;
	}
}

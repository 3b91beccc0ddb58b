package de.calsatix.adminhd.file.mc.signallist.parser;

import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.CustomSignalTreeNode;

import java.util.ArrayList;

/**
 * Interface that is used to access the physical signal trees, to build them with information from
 * {@link SLXParserThread} or a download and to read them for writing.
 */
public interface TreeAccess {

	/**
	 * Returns the root node of the physical tree.
	 */
	public CustomSignalTreeNode getRootNode();

	/**
	 * Adds a new directory at the end of the physical tree.
	 * 
	 * @param dirname
	 *            name of the added directory
	 * @param type
	 *            kind of signals the directory holds
	 */
	public void addNewDirectoryNode(String dirname, CustomSignalTreeNode.DIR_TYPE type);

	/**
	 * Sets the signal attributes of the last added directory in the physical tree.
	 */
	public void setLastDirectoryNodeSignalAttributes(CustomSignalTreeNode.DIR_TYPE type);

	/**
	 * Adds a subdirectory to the last added directory in the physical tree.
	 * 
	 * @param dirname
	 *            name of the added subdirectory
	 * @param type
	 *            kind of signals the subdirectory holds
	 */
	public void addNewSubDirectoryNode(String dirname, CustomSignalTreeNode.DIR_TYPE type);

	/**
	 * Sets the signal attributes of the last added subdirectory in the physical tree.
	 */
	public void setLastSubDirectoryNodeSignalAttributes(CustomSignalTreeNode.DIR_TYPE type);

	/**
	 * Adds a new signal to the last added subdirectory in the physical tree.
	 * 
	 * @param hlsd
	 *            signals HLSD
	 * @param name
	 *            signals name, used when the signal is not in the hardware signal list
	 * @param type
	 *            kind of the signal
	 */
	public void addNewSignalNode(int hlsd, String name, CustomSignalTreeNode.DIR_TYPE type);

	/**
	 * Adds the virtual GPI signals which are not among the given unknown HLSDs.
	 */
	public void addVirtualGPINodes(ArrayList<Integer> unknownHLSDs);

	/**
	 * Clears the directory tree; used before a new building by the parser.
	 */
	public void clearTree();
}

package de.calsatix.adminhd.file.mc.signallist.parser;

/**
 * Interface that is used to access physical trees to build them with
 * information from {@link SLXParser}.
 */
public interface TreeAccess {

	/**
	 * Adds a new directory to the physical tree.
	 * 
	 * @param dirname
	 *            name of the added directory
	 * @param isDSP
	 *            flag that the directory contains a set of DSP signals
	 * @param isMxDSP
	 *            flag that the directory contains a set of MxDSP signals
	 * @param isPluginServer
	 *            flag that the directory contains a set of plugin server signals
	 */
	public void addNewDirectoryNode(String dirname, boolean isDSP, boolean isMxDSP, boolean isPluginServer);

	/**
	 * Sets the signal attributes of the last added directory in the physical
	 * tree.
	 * 
	 * @param isDSP
	 *            flag that the directory contains a set of DSP signals
	 * @param isMxDSP
	 *            flag that the directory contains a set of MxDSP signals
	 * @param isPluginServer
	 *            flag that the directory contains a set of plugin server signals
	 */
	public void setLastDirectoryNodeSignalAttributes(boolean isDSP, boolean isMxDSP, boolean isPluginServer);
	
	/**
	 * Adds a subdirectory to the last added directory in the physical tree.
	 * 
	 * @param dirname
	 *            name of the added subdirectory
	 * @param isDSP
	 *            flag that the directory contains a set of DSP signals
	 * @param isMxDSP
	 *            flag that the directory contains a set of MxDSP signals
	 * @param isPluginServer
	 *            flag that the directory contains a set of plugin server signals
	 */
	public void addNewSubDirectoryNode(String dirname, boolean isDSP, boolean isMxDSP, boolean isPluginServer);

	/**
	 * Sets the signal attributes of the last added subdirectory in the
	 * physical tree.
	 * 
	 * @param isDSP
	 *            flag that the subdirectory contains a set of DSP signals
	 * @param isMxDSP
	 *            flag that the subdirectory contains a set of MxDSP signals
	 * @param isPluginServer
	 *            flag that the subdirectory contains a set of plugin server
	 *            signals
	 */
	public void setLastSubDirectoryNodeSignalAttributes(boolean isDSP, boolean isMxDSP, boolean isPluginServer);

	/**
	 * Adds a new signal to the last added directory in the physical tree.
	 * 
	 * @param hlsd
	 *            signals HLSD as string
	 * @param name
	 *            signals Name
	 * @param isDSP
	 *            flag for the signal to be DSP-Signal
	 * @param isMxDSP
	 *            flag for the signal to be MxDSP-Signal
	 * @param isPluginServer
	 *            flag for the signal to be plugin server signal
	 */
	public void addNewSignalNode(String hlsd, String name, boolean isDSP, boolean isMxDSP, boolean isPluginServer);

	/**
	 * Sets tree Visibility
	 * <p>
	 * Used to set the directory-tree visible/invisible.
	 * 
	 * @param visible
	 *            boolean flag for visibility of the corresponding tree.
	 */
	public void setTreeVisible(boolean visible);

	/**
	 * Clears the directory-tree.
	 * <p>
	 * Used before new building with Parsers.
	 */
	public void clearTree();

	/**
	 * Initializes the structures for DSP and unknown signals.
	 */
	public void initDSPandUnknownStructure();

	/**
	 * Changes the user label of a DSP signal which has the given id.
	 * 
	 * @param uID
	 *            unified ID value to compare to IDs of DSP signals
	 * @param userLabel
	 *            new user label
	 */
	public void changeDSPSignalUserLabel(int uID, byte[] userLabel);

	/**
	 * Changes the default name of a DSP signal which has the given id.
	 * 
	 * @param uID
	 *            unified ID value to compare to IDs of DSP signals
	 * @param defaultName
	 *            new default name
	 */
	public void changeDSPSignalDefaultName(int uID, byte[] defaultName);

	/**
	 * Changes the default name of a unknown signal which has the given id.
	 * 
	 * @param uID
	 *            unified ID value to compare to IDs of unknown signals
	 * @param defaultName
	 *            new default name
	 */
	public void changeUnknownSignalDefaultName(int uID, byte[] defaultName);

	/**
	 * Makes a DSP signal which has the given id unavailable.
	 * 
	 * @param uID
	 *            unified ID value to compare to IDs of signals
	 */
	public void makeDSPSignalUnavailable(int uID);
}

/*
 * Builds the destination side of the signal-list editor tree along the same lines as the source
 * handler, with the same root setup, plugin-server folder and directory mirroring. Here the mirror
 * writes into the source tree, and only signals with a target class byte are accepted. The DSP
 * folders are insert returns plus optional input/monitor groups, which depend on two settings read
 * from the Preferences section of the ini file each time generateDSPTree runs.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.HLSDHandler;

public class TreeHandlerTarget extends TreeHandlerBase implements TreeAccess {
	private static final String TEXT_ROOT_NODE = "Destination signal tree";

	// ----------------------------------------------------------------------------

	public TreeHandlerTarget(MainPanel mainPanel, SignalListFrame frame) {
		super(mainPanel, frame);
	}

	// ----------------------------------------------------------------------------

	@Override
	public CustomSignalTreeNode initTree() {
		return super.initTree(TEXT_ROOT_NODE);
	}

    // ----------------------------------------------------------------------------

    /*
     * Generates a duplicated directory structure (directories and their sub-directories) for the Source tree.
     */

    @Override
    protected void event_duplicateDirectoryStructure() {
        // loop over the first level directories only
        int childCount = _rootNode.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // exclude any DSP / MxDSP / PlugServ and anything else then directories
            CustomSignalTreeNode dirNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
            // Same filter as the source side: DSP, MxDSP and plugin-server directories stay in
            // their own tree, so only plain directories and all their children are copied to the
            // source tree.
            if (!dirNode.isDirectoryDSP() && !dirNode.isDirectoryMxDSP() && !dirNode.isDirectoryPluginServer() && dirNode.isDirectory()) {
                _signalListFrame.getTreeHandlerSource().addNewDirectoryNode(dirNode.getText(), dirNode.isDirectoryDSP(), dirNode.isDirectoryMxDSP(), dirNode.isDirectoryPluginServer());

                // and of found directory, generate the associated sub-directory
                int subdirCount = dirNode.getChildCount();
                for (int f = 0; f < subdirCount; f++) {
                    CustomSignalTreeNode subdirNode = (CustomSignalTreeNode) dirNode.getChildAt(f);
                    _signalListFrame.getTreeHandlerSource().addNewSubDirectoryNode(subdirNode.getText(), subdirNode.isDirectoryDSP(), subdirNode.isDirectoryMxDSP(), subdirNode.isDirectoryPluginServer());
                }
            }
        }
    }

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	@Override
	public void generateDSPTree() {
		String[][] iniDSPStructure;

		// if hw is not MC, then we are not allowed to do anything !
		if (_mainPanel.getRoot().getHWHandler().getSystemHandler().isMC() && _rootNode.getChildCount() >= 0) {

			// Insert Return folders are always built on MC hardware; the two input/monitor groups
			// that follow depend on preferences.
			iniDSPStructure = DSPStructureHandler.createTargetInsertReturn(_maxDSPInput, _maxDSPMonitor, _maxDSPSum, _maxDSPGroup, _maxDSPAux);
			generateDSPTree("Insert Return", iniDSPStructure);
			// ------------------------------------------------------------------------
			boolean sleInputsMonitorsPhysicalEnable = IniFileHandler.readSettingAsBoolean("Preferences", "enable_inp_mon_physical");
			if (sleInputsMonitorsPhysicalEnable) {
				iniDSPStructure = DSPStructureHandler.createTargetChannelInputs(_maxDSPInput, _maxDSPMonitor);
				generateDSPTree("Input/Mon", iniDSPStructure);
			}

			// ------------------------------------------------------------------------
			boolean sleInputsMonitorsABDisable = IniFileHandler.readSettingAsBoolean("Preferences", "disable_inp_mon_ab");
			if (!sleInputsMonitorsABDisable) {
				iniDSPStructure = DSPStructureHandler.createTargetChannelInputsAB(_maxDSPInput, _maxDSPMonitor, _maxDSPTbk, _maxDSPDynKey);
				generateDSPTree("Input/Mon A + B", iniDSPStructure);
			}
		}
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	@Override
	public void generatePluginServerTree() {
		// Same plugin-server scan as the source handler: only the first matching level-3 port,
		// with one Slot sub-directory per output channel.
		ID portIDs[] = _mainPanel.getRoot().getConfigFileHandler().getConfigHandler().getLevelIDs(3);
		for (ID portID : portIDs) {

			ID superdeviceID = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(portID);

			if (_mainPanel.getRoot().getHWHandler().getPortHandler().hasSuperdeviceAudio(portID) && _mainPanel.getRoot().getHWHandler().getRawSuperdeviceHandler().isRawPluginServer(
					superdeviceID)) {
				_lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, "Plugin Server", false, false, true, false);

				_lastInsertedDirectoryNode.setDirectoryPluginServer(true);
				/* add one subdirectory per output channel of the Plugin Server */
				int channels = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);

				for (int i = 0; i < channels; i++) {
					addNewSubDirectoryNode("Slot " + String.valueOf(i), false, false, true);
				}

				break;
			}
		}
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	@Override
	protected boolean isOK4Tree(int hlsd) {
		// Accepts only codes whose class byte is a target class.
		return HLSDHandler.isClassTarget(HLSDHandler.getClassByte(hlsd));
	}

	@Override
	protected boolean isSource() {
		return false;
	}
}

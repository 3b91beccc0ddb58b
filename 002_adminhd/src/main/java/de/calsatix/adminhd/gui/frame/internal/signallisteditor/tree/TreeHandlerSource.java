/*
 * Builds the source side of the signal-list editor tree. It creates a root labelled for source
 * signals, then DSP folders for insert sends, direct outs and bus outs, and a single Plugin Server
 * folder with one slot per output channel. Virtual GPI and Generator folders are added only for
 * fixed signal codes that are not yet found. It shares node helpers and fields such as _rootNode,
 * _mainPanel and the DSP maxima with the base handler. It reaches the target handler through the
 * frame: directory mirroring writes into the target tree. Only signals whose class byte counts as
 * a source pass isOK4Tree.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.file.mc.signallist.parser.TreeAccess;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListElement;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.util.ArrayList;

public class TreeHandlerSource extends TreeHandlerBase implements TreeAccess {
	private static final String TEXT_ROOT_NODE = "Source signal tree";

	private static final String TEXT_DIR_VIRTUAL_GPI = "Virtual GPI";
	private static final String TEXT_SUBDIR_VIRTUAL_GPI = "Virtual GPI";
	/**
	 * Low and high virtual GPI codes in HLSD text form; each is turned into an int with
	 * HLSDHandler.convertHLSDStr2Int before lookup.
	 */
	public static final String HLSD_GPI_LOW = "GVR:000:000:000";
	static final String HLSD_GPI_HIGH = "GVR:255:255:255";

	private static final String TEXT_DIR_GENERATOR = "Generator";
	private static final String TEXT_SUBDIR_GENERATOR_SINE = "Sine";
	private static final String TEXT_SUBDIR_GENERATOR_NOISE = "Noise";
	/**
	 * Fixed generator codes, two sine and two noise entries, which addGeneratorNodes groups under
	 * the Generator folder.
	 */
	public static final String HLSD_GEN_SINE1 = "GEN:000:000:000";
	public static final String HLSD_GEN_SINE2 = "GEN:000:001:000";
	public static final String HLSD_GEN_NOISE_WHT = "GEN:000:002:000";
	public static final String HLSD_GEN_NOISE_PNK = "GEN:000:003:000";

	// ----------------------------------------------------------------------------

	public TreeHandlerSource(MainPanel mainPanel, SignalListFrame frame) {
		super(mainPanel, frame);
	}

	// ----------------------------------------------------------------------------

	/*
	 * Generates a duplicated directory structure (directories and their sub-directories) for the Target tree.
	 */

	@Override
	protected void event_duplicateDirectoryStructure() {
		// loop over the first level directories only
		int dirCount = _rootNode.getChildCount();

		// Only first-level children are examined. Because the filter requires all three special
		// flags to be false, each mirrored directory is always created with false flags, while
		// each sub-directory passes its own flags through.
		for (int i = 0; i < dirCount; i++) {
			// exclude any DSP / MxDSP / PlugServ and anything else then directories
			CustomSignalTreeNode dirNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			if (!dirNode.isDirectoryDSP() && !dirNode.isDirectoryMxDSP() && !dirNode.isDirectoryPluginServer() && dirNode.isDirectory()) {
				_signalListFrame.getTreeHandlerTarget().addNewDirectoryNode(dirNode.getText(), dirNode.isDirectoryDSP(), dirNode.isDirectoryMxDSP(),
						dirNode.isDirectoryPluginServer());

				// and of found directory, generate the associated sub-directory
				int subdirCount = dirNode.getChildCount();
				// Every child is copied as a sub-directory, whether or not it is itself a
				// directory. These calls take no parent, so they are issued right after their
				// directory.
				for (int f = 0; f < subdirCount; f++) {
					CustomSignalTreeNode subdirNode = (CustomSignalTreeNode) dirNode.getChildAt(f);
					_signalListFrame.getTreeHandlerTarget().addNewSubDirectoryNode(subdirNode.getText(), subdirNode.isDirectoryDSP(),
							subdirNode.isDirectoryMxDSP(), subdirNode.isDirectoryPluginServer());
				}
			}
		}
	}

	// ----------------------------------------------------------------------------

	@Override
	public CustomSignalTreeNode initTree() {
		return super.initTree(TEXT_ROOT_NODE);
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	@Override
	public void generateDSPTree() {
		// if hw is not MC, then we are not allowed to do anything !
		if (_mainPanel.getRoot().getHWHandler().getSystemHandler().isMC() && _rootNode.getChildCount() >= 0) {

			// Each call builds a name table from the current DSP maxima and hands it to the base
			// generateDSPTree with its label; the three folders are added in this order.
			String[][] iniDSPStructure = DSPStructureHandler.createSourceInsertSends(_maxDSPInput, _maxDSPMonitor, _maxDSPSum, _maxDSPGroup, _maxDSPAux);
			generateDSPTree("Insert Send", iniDSPStructure);
			// ------------------------------------------------------------------------

			iniDSPStructure = DSPStructureHandler.createSourceDirectOut(_maxDSPInput, _maxDSPMonitor);
			generateDSPTree("Direct Out", iniDSPStructure);
			// ------------------------------------------------------------------------

			iniDSPStructure = DSPStructureHandler.createSourceBusOut(_maxDSPSum, _maxDSPGroup, _maxDSPAux, _maxDSPAflPfl);
			generateDSPTree("Bus Out", iniDSPStructure);
			// ------------------------------------------------------------------------
		}
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	@Override
	public void generatePluginServerTree() {

		// Scans the IDs of config level 3. Only the first port that carries superdevice audio and
		// whose audio ID is a raw plugin server produces a folder, because the loop breaks after
		// it.
		ID portIDs[] = _mainPanel.getRoot().getConfigFileHandler().getConfigHandler().getLevelIDs(3);
		for (ID portID : portIDs) {

			ID superdeviceID = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(portID);

			if (_mainPanel.getRoot().getHWHandler().getPortHandler().hasSuperdeviceAudio(portID) && _mainPanel.getRoot().getHWHandler().getRawSuperdeviceHandler().isRawPluginServer(
					superdeviceID)) {
				// The new node is stored in _lastInsertedDirectoryNode before the slot
				// sub-directories below are added.
				_lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, "Plugin Server", false, false, true, false);

				_lastInsertedDirectoryNode.setDirectoryPluginServer(true);
				/* add one subdirectory per output channel of the Plugin Server */

				int channels = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
				// One sub-directory per output channel, numbered from zero: 4 channels give Slot 0
				// to Slot 3, and zero channels leave the folder empty.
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

	public void addVirtualGPINodes(ArrayList<Integer> unknownHLSDs) {
		// Records whether the low step already made the Virtual GPI directory and sub-directory,
		// so the high step does not create them a second time.
		boolean dirCreated = false;

		/*
		 * GPI Low
		 */
		SignalListElement sleGPILow = findSignalUnknown(HLSDHandler.convertHLSDStr2Int(HLSD_GPI_LOW));

		// Null means the low GPI code is not yet known, so the folders and its signal node are
		// created. The directory, sub-directory and signal calls carry no parent argument, so they
		// are issued in that order.
		if (sleGPILow == null) {
			// create GPI main directory

			addNewDirectoryNode(TEXT_DIR_VIRTUAL_GPI, false, false, false);

			// create only sub-directory for the GPI (Low/High)

			addNewSubDirectoryNode(TEXT_SUBDIR_VIRTUAL_GPI, false, false, false);

			dirCreated = true;

			addNewSignalNode(HLSD_GPI_LOW, "", false, false, false);
		}

		/*
		 * GPI High
		 */
		SignalListElement sleGPIHigh = findSignalUnknown(HLSDHandler.convertHLSDStr2Int(HLSD_GPI_HIGH));

		// Example: if the low code exists and the high one does not, dirCreated is false, so this
		// block builds both folders before adding the high signal.
		if (sleGPIHigh == null) {
			// just create subdirectory node for the GPI (but only when the dir node wasn't
			// created yet)

			if (!dirCreated) {
				// create GPI main directory

				addNewDirectoryNode(TEXT_DIR_VIRTUAL_GPI, false, false, false);

				// create only sub-directory for the GPI (Low/High)

				addNewSubDirectoryNode(TEXT_SUBDIR_VIRTUAL_GPI, false, false, false);
			}

			addNewSignalNode(HLSD_GPI_HIGH, "", false, false, false);
		}
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	public void addGeneratorNodes(ArrayList<Integer> unknownHLSDs) {
		/*
		 * Sine
		 */
		boolean dirCreatedSine = false;
		boolean dirCreatedGenerator = false;

		// Whichever sine code is missing first creates the Generator directory and the Sine
		// sub-directory. If both are missing, the second reuses them through dirCreatedSine.
		int hlsdSine1 = HLSDHandler.convertHLSDStr2Int(HLSD_GEN_SINE1);
		SignalListElement sleSine1 = findSignalUnknown(hlsdSine1);

		if (sleSine1 == null) {
			// create Generator main directory
			addNewDirectoryNode(TEXT_DIR_GENERATOR, false, false, false);
			dirCreatedGenerator = true;

			// create only sub-directory for the Sine
			addNewSubDirectoryNode(TEXT_SUBDIR_GENERATOR_SINE, false, false, false);
			dirCreatedSine = true;

			addNewSignalNode(HLSD_GEN_SINE1, "", false, false, false);
		}
		int hlsdSine2 = HLSDHandler.convertHLSDStr2Int(HLSD_GEN_SINE2);
		SignalListElement sleSine2 = findSignalUnknown(hlsdSine2);

		if (sleSine2 == null) {
			if (!dirCreatedSine) {
				// create Generator main directory
				addNewDirectoryNode(TEXT_DIR_GENERATOR, false, false, false);
				dirCreatedGenerator = true;

				// create only sub-directory for the Sine
				addNewSubDirectoryNode(TEXT_SUBDIR_GENERATOR_SINE, false, false, false);
			}
			addNewSignalNode(HLSD_GEN_SINE2, "", false, false, false);
		}
		/*
		 * Noise
		 */
		boolean dirCreatedNoise = false;

		int hlsdNoiseWht = HLSDHandler.convertHLSDStr2Int(HLSD_GEN_NOISE_WHT);
		SignalListElement sleNoiseWht = findSignalUnknown(hlsdNoiseWht);

		// The Generator directory is created here only if neither sine step made it. The Noise
		// sub-directory is always added when white noise is missing.
		if (sleNoiseWht == null) {
			if (!dirCreatedGenerator) {
				// create Generator main directory
				addNewDirectoryNode(TEXT_DIR_GENERATOR, false, false, false);
				dirCreatedGenerator = true;
			}
			addNewSubDirectoryNode(TEXT_SUBDIR_GENERATOR_NOISE, false, false, false);
			dirCreatedNoise = true;
			addNewSignalNode(HLSD_GEN_NOISE_WHT, "", false, false, false);
		}
		int hlsdNoisePnk = HLSDHandler.convertHLSDStr2Int(HLSD_GEN_NOISE_PNK);
		SignalListElement sleNoisePnk = findSignalUnknown(hlsdNoisePnk);

		// Example: with only pink noise missing, both flags are false, so this block makes the
		// Generator and Noise folders before the pink signal. If white noise was also missing,
		// both folders are reused.
		if (sleNoisePnk == null) {
			if (!dirCreatedGenerator) {
				// create Generator main directory
				addNewDirectoryNode(TEXT_DIR_GENERATOR, false, false, false);
			}
			if (!dirCreatedNoise) {
				// create only sub-directory for the Noise
				addNewSubDirectoryNode(TEXT_SUBDIR_GENERATOR_NOISE, false, false, false);
			}
			addNewSignalNode(HLSD_GEN_NOISE_PNK, "", false, false, false);
		}
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------

	@Override
	protected boolean isOK4Tree(int hlsd) {
		// Accepts a signal code only when its class byte is of a source class, which keeps target
		// signals out of this tree.
		return HLSDHandler.isClassSource(HLSDHandler.getClassByte(hlsd));
	}

	@Override
	protected boolean isSource() {
		return true;
	}
}

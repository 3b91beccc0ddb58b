/*
 * Defines the catalogue of superdevice types and the data-sheet fields shown for them. It also
 * handles superdevice nodes in the hardware tree: it derives their stored field values, creates
 * and deletes them, pastes copied or cut ones under another port, builds popup menus and sets
 * tool-button states on selection. The constructor fills both tables and indexes the type table by
 * key and by system device number, and later lookups go through those maps. Creation enters via
 * createStart, which hands the key to the DALLIS or RAW group handler. create stores the key
 * before deriving type name, group and channel counts from it, and the channel counts depend on
 * whether the owning core runs at 96 kHz.
 */
package de.calsatix.adminhd.hw.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.MenuItem;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.CommonDataSheetData;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.CommonRepertoireData;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.NetByteCon;

import java.util.HashMap;

/**
 * Works on superdevice IDs and reaches every sibling handler (DALLIS, RAW and DSP groups, ports,
 * cores, modules) through _root.getHWHandler(). Apart from the type tables built in the
 * constructor, it keeps no tree state of its own.
 */
public final class CommonSuperdeviceHandler extends HWHandlerBase {
	public static final String NAME = "Superdevice";

	public static final String LABEL = "Superdevice";

	/**
	 * Tree level of superdevice nodes. processCompleteUploadConfig collects every ID at this level
	 * from the config.
	 */
	public static final int LEVEL = 4;

	/**
	 * FN_ names are field names stored per superdevice node and read back through readFieldData.
	 * The key, type name, group, both channel counts and the device signal count are written by
	 * create from the type table rather than entered by the user.
	 */
	public static final String FN_ALIAS = "alias";

	public static final String FN_KEY = "key"; //used internally for Superdevice-Keys

	public static final String FN_TYPENAME = "type_name"; 

	public static final String FN_GROUP = "group"; //used internally for Superdevice-Group
        
        public static final String FN_MAX_CHANNELS_IN = "max_channels_in"; //Number of input channels

        public static final String FN_MAX_CHANNELS_OUT = "max_channels_out"; //Number of output channels

        public static final String FN_DEVICE_SIGNAL_COUNT = "device_signal_count"; //used internally for Superdevice
        
    /**
     * Stored as "1" or "0" but edited as a checkbox. The two calcParameterSpecial overloads
     * convert between the stored and the shown form.
     */
    public static final String FN_TIE_LINE_TRACING_ON = "tie_line_tracing_on";        

	public static final String CN_KEY = "Key";

	public static final String CN_GROUP = "Group";

	public static final String CN_MAX_CHANNELS_OUT = "MaxChannelsOut"; //Number of output channels

	public static final String CN_MAX_CHANNELS_IN = "MaxChannelsIn"; //Number of input channels

	public static final String CN_MAX_CHANNELS_OUT_96 = "MaxChannelsOut96"; //Number of output channels at 96 kHz

	public static final String CN_MAX_CHANNELS_IN_96 = "MaxChannelsIn96"; //Number of input channels at 96 kHz

	public static final String CN_PORT_TYPE = "PortType"; //Identification for type of used port-HW 

	public static final String CN_TYPENAME = "Typename"; //Distinct name for Superdevices

	public static final String CN_INVISIBLE = "Invisible"; //hidden from GUI?

	public static final String CN_MADI_DSP4_RESOURCE = "MadiDSP4Resource"; // supports DSP4 (or not)

	public static final String CN_MADI_DSP8_RESOURCE = "MadiDSP8Resource"; // supports DSP8 (or not)

	public static final String CN_MADI_DSP4_RESOURCE_96 = "MadiDSP4Resource96"; // supports DSP4 (or not)

	public static final String CN_MADI_DSP8_RESOURCE_96 = "MadiDSP8Resource96"; // supports DSP8 (or not)

	public static final String CN_DEVICE_TYPE_NR = "DeviceTypeNr"; //DEVICE_TYPE_NR        

	public static final String CN_DEVICE_TYPE_STRING = "DeviceTypeString"; // DEVICE_TYPE_ALIAS

	public static final String CN_DEVICE_SIGNAL_COUNT = "DeviceSignalCount";

	/**
	 * Child position of the audio superdevice below its port. Any higher logical number counts as
	 * a DSP superdevice in isDSP.
	 */
	public static final int POSITION_AUDIO = 1;

	/**
	 * Type table built once in the constructor. Its array order is the order of create entries in
	 * the port popup menu.
	 */
	private SuperdeviceData[] _superdeviceData;

	/**
	 * Lookup by type key; a key that is not in the table gives null.
	 */
	private HashMap<String, SuperdeviceData> _keyBasedSuperdeviceData;

	/**
	 * Lookup by system device number. If two entries report the same number, the one later in the
	 * array wins, because put replaces the earlier mapping.
	 */
	private HashMap<Integer, SuperdeviceData> _systemDeviceNrBasedSuperdeviceData;

	public static final String DAT_MODULE = "DAT_MODULE";

	/**
	 * Data-sheet field definitions, one per index 0 to 14. The array length must match the number
	 * of entries filled in the constructor.
	 */
	private CommonDataSheetData[] _datasheetData = new CommonDataSheetData[15];

	private static final String TAB_NAME_DATA = "Data";

	/**
	 * Choices for the delay compensation combobox defined at index 14.
	 */
	private CommonRepertoireData[] _repATMDelayComp;

	public CommonSuperdeviceHandler(Root root) {
		super(root);
		// Internal fields such as the key and the group are declared by name alone, without the
		// label, tab and control arguments the visible fields pass.
		_datasheetData[0] = new CommonDataSheetData(FN_KEY);
		_datasheetData[1] = new CommonDataSheetData(FN_GROUP);
		// Editable alias text field. It names FN_GROUP with "DALLIS;RAW", the two groups for which
		// createTreeNodeText can show the alias instead of the type name.
		_datasheetData[2] = new CommonDataSheetData(FN_ALIAS, "Super-device alias", CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP,
				"DALLIS;RAW", TAB_NAME_DATA, null, null, "32", null,
				false, DataSheet.ControlType.TEXTFIELD_FIXED, "Fictious name (freely selectable)", true, false,
				false, 1611661329, "DEVICE_NAME", DataSheet.ControlFormat.STRING, 31, null,
				false, true, true, true, false,
				false);
		_datasheetData[3] = new CommonDataSheetData("masterboard_type", "Model number", CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP,
				"DALLIS", TAB_NAME_DATA, DataSheet.ControlType.LABEL, "Model number of DALLIS master card");
		_datasheetData[4] = new CommonDataSheetData(FN_TYPENAME, "Type", TAB_NAME_DATA, DataSheet.ControlType.LABEL,
				"Type of super-device");
		_datasheetData[5] = new CommonDataSheetData("red_primary", CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP, "DALLIS");
		// S1 and S2 are separator rows on the Data tab, not stored values.
		_datasheetData[6] = new CommonDataSheetData("S1", CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP, "DALLIS", TAB_NAME_DATA,
				DataSheet.ControlType.SEPERATOR);
		_datasheetData[7] = new CommonDataSheetData(FN_MAX_CHANNELS_IN);
		_datasheetData[8] = new CommonDataSheetData(FN_MAX_CHANNELS_OUT);
		_datasheetData[9] = new CommonDataSheetData("free_channels_in", "Audio channels IN left", CommonHWHandler.HWLevel.SUPERDEVICE,
				FN_GROUP, "DALLIS", TAB_NAME_DATA, DataSheet.ControlType.LABEL,
				"Number of spare input timeslots usable with plug-in cards");
		_datasheetData[10] = new CommonDataSheetData("free_channels_out", "Audio channels OUT left",
				CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP, "DALLIS", TAB_NAME_DATA, DataSheet.ControlType.LABEL,
				"Number of spare output timeslots usable with plug-in cards");
		_datasheetData[11] = new CommonDataSheetData(FN_DEVICE_SIGNAL_COUNT, CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP, "RAW");
		// Unlike the earlier entries, this one and the two after it also name the port-level field
		// if_type with the value ATM, alongside the RAW group.
		_datasheetData[12] = new CommonDataSheetData("S2", CommonHWHandler.HWLevel.PORT, "if_type", "ATM", CommonHWHandler.HWLevel.SUPERDEVICE,
				FN_GROUP, "RAW", TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);
		_datasheetData[13] = new CommonDataSheetData(FN_TIE_LINE_TRACING_ON, "Line monitoring", CommonHWHandler.HWLevel.PORT,
				"if_type", "ATM", CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP, "RAW", TAB_NAME_DATA, null, null, null, "",
				false, DataSheet.ControlType.CHECKBOX, "Line monitoring", false, false, false, 1611923474,
				"DEVICE_ATM_PORT_CFG_IS_CONTROLED_TIELINE", DataSheet.ControlFormat.INT, 32, null, true, true,
				true, true, false, false);
		// the repertoire has to exist before it is handed to the delay compensation field
		_repATMDelayComp = new CommonRepertoireData[4];
		// Options appear in the order short, normal, long, multi-channel, while their numeric
		// arguments run 2, 0, 1, 3. List position and that number therefore differ and must not be
		// confused.
		_repATMDelayComp[0] = new CommonRepertoireData(null, null, null, null,
				"Stereo cell format (short delay compensation)", 2, false);
		_repATMDelayComp[1] = new CommonRepertoireData(null, null, null, null,
				"Stereo cell format (normal delay compensation)", 0, false);
		_repATMDelayComp[2] = new CommonRepertoireData(null, null, null, null,
				"Stereo cell format (long delay compensation)", 1, false);
		_repATMDelayComp[3] = new CommonRepertoireData(null, null, null, null, "AES47 multi-channel", 3, false);
		_datasheetData[14] = new CommonDataSheetData("delay_comp", "Delay compensation", CommonHWHandler.HWLevel.PORT, "if_type", "ATM",
				CommonHWHandler.HWLevel.SUPERDEVICE, FN_GROUP, "RAW", _repATMDelayComp, TAB_NAME_DATA, null, null, null, "1", false,
				DataSheet.ControlType.COMBOBOX, "Delay compensation", false, false, false, 1611923526,
				"DEVICE_ATM_PORT_CONFIG_DELAY_COMPENSATION", DataSheet.ControlFormat.INT, 32, null, false, true, true,
				true, false, false);
		// Sixteen type definitions. Their keys are what createStart, the port popup menu and
		// create pass around.
		_superdeviceData = new SuperdeviceData[16];
		_superdeviceData[0] = new SuperdeviceData("DALLIS_ATM_3RU", "Dallis 3RU", "DALLIS", "ATM", 80, 80,
				40, 40, 0, false,
				false, false, false,
				"", "", "", "",
				true, true, true, 779, "PORTTYPE_LAWO_ATM_DALLIS_3RU", false);
		_superdeviceData[1] = new SuperdeviceData("DALLIS_ATM_6RU", "Dallis 6RU", "DALLIS", "ATM", 80, 80,
				40, 40, 0, false, false, false, false,
				"", "", "", "",
				true, true, true, 780, "PORTTYPE_LAWO_ATM_DALLIS_6RU", false);
		_superdeviceData[2] = new SuperdeviceData("DALLIS_MADI_3RU_60", "Dallis 3RU", "DALLIS", "MADI",
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_96KHZ,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_96KHZ, 0, true,
				false, false, false,
				"", "", "", "",
				true, true, true, 771, "PORTTYPE_MADI_DALLIS_60CHN_3RU", false);
		_superdeviceData[3] = new SuperdeviceData("DALLIS_MADI_3RU_52_SPECIAL", "Dallis 3RU", "DALLIS", "MADI",
				0, 0, 24, 24, 0, false, false, false,
				true, "", "", "", "",
				true, true, true,
				772, "PORTTYPE_MADI_DALLIS_52CHN_3RU", false);
		_superdeviceData[4] = new SuperdeviceData("DALLIS_MADI_3RU_52", "Dallis 3RU", "DALLIS", "MADI",
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_AND_DSP8,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_AND_DSP8, 24, 24, 0,
				true, true, true, false,
				"", "", "", "",
				true, true, true,
				772, "PORTTYPE_MADI_DALLIS_52CHN_3RU", false);
		_superdeviceData[5] = new SuperdeviceData("DALLIS_MADI_6RU_60", "Dallis 6RU", "DALLIS", "MADI",
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_96KHZ,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_96KHZ, 0, true,
				false, false, false,
				"", "", "", "",
				true, true, true, 773, "PORTTYPE_MADI_DALLIS_60CHN_6RU", false);
		_superdeviceData[6] = new SuperdeviceData("DALLIS_MADI_6RU_52_SPECIAL", "Dallis 6RU", "DALLIS", "MADI",
				0, 0, 24, 24, 0, false, false, false,
				true, "", "", "", "",
				true, true, true,
				774, "PORTTYPE_MADI_DALLIS_52CHN_6RU", false);
		_superdeviceData[7] = new SuperdeviceData("DALLIS_MADI_6RU_52", "Dallis 6RU", "DALLIS", "MADI",
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_AND_DSP8,
				DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4_AND_DSP8, 24, 24, 0,
				true, true, true, false,
				"", "", "", "",
				true, true, true,
				774, "PORTTYPE_MADI_DALLIS_52CHN_6RU", false);
		_superdeviceData[8] = new SuperdeviceData("RAW_ATM", "Tie-Line", "RAW", "ATM", 80, 80, 40, 40, 8, false,
				false,
				false, false,
				"", "", "", "",
				true, true, true, 778, "PORTTYPE_LAWO_ATM_RAW", false);
		_superdeviceData[9] = new SuperdeviceData("RAW_MADI_64", "Tie-Line", "RAW", "MADI", 64, 64, 32, 32, 8,
				false, false, false, false, "", "", "", "",
				true, true, true, 769, "PORTTYPE_MADI_RAW_64CHN", false);
		_superdeviceData[10] = new SuperdeviceData("RAW_MADI_56", "Tie-Line", "RAW", "MADI",
				RawSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP8,
				RawSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP8, 24, 24, 8, false, true, false, true, "", "", "", "",
				true, true, true, 770, "PORTTYPE_MADI_RAW_56CHN", false);
		_superdeviceData[11] = new SuperdeviceData("RAW_AES3", "I/O", "RAW", "AES3", 64, 64, 64, 64, 8, false,
				false, false, false, "", "", "", "",
				true, true, true, 776, "PORTTYPE_MADI_AES3", true);
		_superdeviceData[12] = new SuperdeviceData("DSP_4", "DSP Resources", "DSP", "",
				DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP4, DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP4,
				DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP4, DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP4, 0,
				false, false, false, false, "", "", "", "",
				true, true, true, 0,
				"", true);
		_superdeviceData[13] = new SuperdeviceData("DSP_8", "DSP Resources", "DSP", "",
				DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP8, DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP8,
				DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP8, DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP8, 0,
				false, false, false, false, "", "", "", "",
				true, true, true, 0,
				"", true);
		_superdeviceData[14] = new SuperdeviceData("RAW_DSP_256", "DSP Resources", "RAW", "DSP", 256, 256, 256,
				256, 32, false, false, false, false, "", "", "", "",
				true, true, true, 0,
				"", true);
		_superdeviceData[15] = new SuperdeviceData("RAW_PLUGIN_SERVER", "Plugin Server", "RAW", "MADI", 64, 64,
				32, 32, 0, false, false, false, false, "", "", "", "",
				false, true, false,
				783, "PORTTYPE_MADI_AUDIO_PLUGIN_SERVER", false);
		// Both maps are filled from the same array. Every entry is reachable by key, and by system
		// device number unless a later entry reports the same number.
		_keyBasedSuperdeviceData = new HashMap<String, SuperdeviceData>();
		_systemDeviceNrBasedSuperdeviceData = new HashMap<Integer, SuperdeviceData>();
		for (SuperdeviceData a_superdeviceData : _superdeviceData) {
			_keyBasedSuperdeviceData.put(a_superdeviceData.getKey(), a_superdeviceData);
			_systemDeviceNrBasedSuperdeviceData.put(a_superdeviceData.getSystemDeviceNr(), a_superdeviceData);
		}
	}

	/**
	 * Returns the stored alias text; createTreeNodeText treats an empty result as no alias.
	 */
	public String readAlias(ID superdeviceID) {
		return _root.getHWHandler().readFieldData(superdeviceID, FN_ALIAS);
	}

	/**
	 * The audio superdevice is created as child position POSITION_AUDIO of its port.
	 */
	public ID createAudioID(ID portID) {
		return IDHandler.createNewChildID(portID, POSITION_AUDIO);
	}

	/**
	 * Decided from the logical number alone. Position 1 is audio, higher positions are DSP, and
	 * position 0 is neither.
	 */
	public boolean isAudio(ID superdeviceID) {
		return (IDHandler.getLogNumber(superdeviceID) == POSITION_AUDIO);
	}

	public boolean isDSP(ID superdeviceID) {
		return (IDHandler.getLogNumber(superdeviceID) > POSITION_AUDIO);
	}

	/**
	 * Converts the checkbox value of the tie-line tracing field to the stored form "1" or "0". For
	 * every other field it returns null.
	 */
	public String calcParameterSpecial(ID superdeviceID, String fieldname, String value) {
		if (fieldname.equals(FN_TIE_LINE_TRACING_ON)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
				return "1";
			} else {
				return "0";
			}
		} else {
			return null;
		}
	}

	/**
	 * Reverse direction for values received as bytes. NetByteCon.toInt decodes the data, and only
	 * exactly 1 becomes "true"; 0, 2 or any other number reads as "false".
	 */
	public String calcParameterSpecial(ID superdeviceID, String fieldname, byte[] data) {
		if (fieldname.equals(FN_TIE_LINE_TRACING_ON)) {
			int val = NetByteCon.toInt(data);
			if (val == 1) {
				return "true";
			} else {
				return "false";
			}
		} else {
			return null;
		}
	}

	/**
	 * Each enableToolMenuButtons call sets one state, and later calls can change what earlier ones
	 * set, so the order here decides the result. Paste is forbidden first. RAW nodes other than
	 * the plugin server, and DALLIS nodes, then become copyable; every other group is made not
	 * copyable.
	 */
	public void catchSelectionEventMainTree(ID superdeviceID) {
		MainPanel mainPanel = _root.getHWHandler().getRoot().getMainPanel();
		mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
		if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
			if (!_root.getHWHandler().getRawSuperdeviceHandler().isRawPluginServer(superdeviceID)) {
				mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_AVAILABLE);
			}
		} else if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
			mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_AVAILABLE);
			// A DALLIS superdevice on a redundant port that is not the redundancy primary may not
			// be copied. In every other DALLIS case, both the redundant primary and the
			// non-redundant port, paste is enabled.
			ID portID = IDHandler.toPortID(superdeviceID);
			if (_root.getHWHandler().getPortHandler().isRedundant(portID)
					&& !_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
				mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
			} else if (_root.getHWHandler().getPortHandler().isRedundant(portID)
					&& _root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
				mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_AVAILABLE);
			} else {
				mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_AVAILABLE);
			}
		} else {
			mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
		}
		// Deletion is enabled by default and then withdrawn for RAW AES3, RAW DSP and DSP
		// superdevices, and for the non-primary DALLIS side of a redundant port.
		mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_AVAILABLE);
		if (_root.getHWHandler().getRawSuperdeviceHandler().isRawAES3(superdeviceID)
				|| _root.getHWHandler().getRawSuperdeviceHandler().isRawDSP(superdeviceID)
				|| _root.getHWHandler().getDspSuperdeviceHandler().isDSP(superdeviceID)) {
			mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);
		} else if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
			ID portID = IDHandler.toPortID(superdeviceID);
			if (_root.getHWHandler().getPortHandler().isRedundant(portID)
					&& !_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
				mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);
			}
		}
		_root.getHWHandler().getRoot().getMainPanel().showAvailableDataViews(superdeviceID);
	}

	/**
	 * Clones every superdevice of the copied or cut port under newPortID, then repairs
	 * DALLIS-specific state on the pasted audio superdevice. The source is known only through
	 * getCopiedID, so that must be set before this is called.
	 */
	public void pasteSuperdevice(ID newPortID) {
		ID copiedSuperdeviceID = _root.getHWHandler().getCopiedID();
		ID copiedPortID = IDHandler.toPortID(copiedSuperdeviceID);
		MainTreeHandler th = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		ID pastedAudioSuperdeviceID = null;
		// The list is read once before the loop, so deleting sources during a cut does not change
		// which superdevices get cloned.
		ID[] superdeviceIDs = _root.getHWHandler().getPortHandler().getSuperdevices(copiedPortID);
		boolean hasRedundancy = false;
		ID copiedRedundantPortID = null;
		for (ID superdeviceID : superdeviceIDs) {
			// pastedAudioSuperdeviceID keeps a copy of the audio clone's ID. It stays null if the
			// source port had no audio superdevice, and the post-processing below is then skipped.
			ID pastedID = th.clone(newPortID, superdeviceID);
			if (_root.getHWHandler().getSuperdeviceHandler().isAudio(superdeviceID)) {
				pastedAudioSuperdeviceID = IDHandler.cloneID(pastedID);
			}
			// For a cut, the source is removed after cloning. If its port was redundant, the
			// partner port is remembered and the redundancy dropped from the source first, so it
			// can be attached to the new port below.
			if (_root.getHWHandler().isCut()) {
				if (_root.getHWHandler().getPortHandler().isRedundant(copiedPortID)
						&& _root.getHWHandler().getSuperdeviceHandler().isAudio(superdeviceID)) {
					copiedRedundantPortID = _root.getHWHandler().getPortHandler().readRedundantPort(copiedPortID);
					_root.getHWHandler().getPortHandler().deleteRedundancy(copiedPortID, false); //deletes the source's redundancy port
					hasRedundancy = true;
				}
				_root.getHWHandler().delete(superdeviceID, false, true, true);
				// Clearing the copied/cut ID after the source is gone means getCopiedID no longer
				// offers it for another paste.
				_root.getHWHandler().setCopyCutID(null, false); //clears the copied/cut ID
			} else {
				// For a copy, each level-6 entry under the clone gets a freshly created hlsd value
				// and its mapping entries cleared, so the clone does not keep the source's values
				// for these.
				ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
				ID[] signalIDs = cfh.getLevelIDs(pastedID, 6);
				for (ID id : signalIDs) {
					cfh.writeSingleFieldValue(id, "hlsd", _root.getHWHandler().getSignalHandler().createFieldData(id, "hlsd"));
					_root.getHWHandler().getSignalHandler().clearAllMappingEntries(id);
				}
			}
		}
		if (pastedAudioSuperdeviceID != null) { // process DALLIS Masterboard issues...
			// Module IDs are the direct parents of the old and new port IDs.
			ID oldmoduleID = IDHandler.createNewSimpleParentID(copiedPortID);
			ID newModuleID = IDHandler.createNewSimpleParentID(newPortID);
			if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(pastedAudioSuperdeviceID)) {
				boolean isNewModuleDSHS = _root.getHWHandler().getModuleHandler().isDSHS(newModuleID);
				// When both the new module and the system report DS_HS, the method returns here.
				// No masterboard work is done, and the pasted node is neither selected nor
				// expanded.
				if (isNewModuleDSHS && _root.getHWHandler().getSystemHandler().isDSHS()) { // not allowed in DS_HS system
					return;
				}
				if (_root.getHWHandler().getPortHandler().isMADI(copiedPortID)) { // masterboard is recreated for MADI only
					// Redundancy is only restored when both modules agree on single-mode fibre.
					// For example, an old single-mode module and a new one that is not single-mode
					// make both flags false, which clears hasRedundancy.
					boolean isBothSMF = _root.getHWHandler().getModuleHandler()
							.isMADISingleModeFibre(oldmoduleID)
							&& _root.getHWHandler().getModuleHandler().isMADISingleModeFibre(newModuleID);
					boolean isBothNotSMF = !_root.getHWHandler().getModuleHandler().isMADISingleModeFibre(
							oldmoduleID)
							&& !_root.getHWHandler().getModuleHandler().isMADISingleModeFibre(newModuleID);
					if (!isBothSMF && !isBothNotSMF) { // not SMF at same time?
						hasRedundancy = false; //redundancy NOT possible
					}
					// The target port's masterboard type is stored before the old masterboard is
					// deleted and a new one created, so createMasterboard runs with the new type
					// already in place.
					_root.getHWHandler().getDallisSuperdeviceHandler().writeMasterboardType(
							pastedAudioSuperdeviceID,
							_root.getHWHandler().getDallisSuperdeviceHandler().getAppMasterboard(newPortID));
					_root.getHWHandler().getDallisSuperdeviceHandler().deleteMasterboard(pastedAudioSuperdeviceID);
					_root.getHWHandler().getDallisSuperdeviceHandler().createMasterboard(pastedAudioSuperdeviceID);
				}
				// hasRedundancy can only be true after a cut. In that case the cloned redundant
				// masterboard is removed and the new port is paired with the remembered partner
				// port. Otherwise any redundant masterboard that came along with the clone is
				// deleted.
				if (hasRedundancy) {
					_root.getHWHandler().getDallisSuperdeviceHandler().deleteMasterboardRedundant(
							pastedAudioSuperdeviceID);
					_root.getHWHandler().getPortHandler().addRedundancy(newPortID, copiedRedundantPortID);
				} else if (_root.getHWHandler().isExisting(
						_root.getHWHandler().getDallisSuperdeviceHandler().createMasterboardRedundantID(
								pastedAudioSuperdeviceID))) {
					_root.getHWHandler().getDallisSuperdeviceHandler().deleteMasterboardRedundant(
							pastedAudioSuperdeviceID);
				}
			}
			// Reached for every pasted audio superdevice except in the DS_HS early return above.
			th.setNodeSelected(pastedAudioSuperdeviceID);
			th.setNodeExpanded(pastedAudioSuperdeviceID, true);
		}
	}

	/**
	 * Ignores events while the data sheet is closed and while isAutoFire reports true. An alias
	 * change refreshes the title bars and the tree text, and DALLIS superdevices also have every
	 * event forwarded to their group handler.
	 */
	public void catchActionEventDataSheetControl(ID superdeviceID, String fieldname, String fieldValue) {
		if (!_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen()) {
			return;
		}
		if (_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().isAutoFire()) { 
			return;
		}
		if (fieldname.equals(FN_ALIAS)) {
			_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().updateTitleBars();
			_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(superdeviceID,
					createTreeNodeText(superdeviceID));
		}
		if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
			_root.getHWHandler().getDallisSuperdeviceHandler().catchActionEventDataSheetControl(superdeviceID,
					fieldname, fieldValue);
		}
	}

	/**
	 * Codes: 1 creates a DSP device of kind subType, 2 deletes with confirmed and
	 * selectParentTreeNode set to true, 3 copies, 4 cuts, and 6 pastes a device into slot subType.
	 * Any other code does nothing. For code 6, subType must parse as an int, or Integer.parseInt
	 * throws NumberFormatException.
	 */
	public void catchActionEventPopupMenu(ID superdeviceID, int type, String subType) {
		if (type == 2) { // delete
			delete(superdeviceID, true, true);
		} else if (type == 3) { // copy
			_root.getHWHandler().copyHWRes(superdeviceID);
		} else if (type == 4) { // cut
			_root.getHWHandler().cutHWRes(superdeviceID);
		} else if (type == 1) { // create DSP device
			_root.getHWHandler().getDspDeviceHandler().createStart(superdeviceID, subType, true, true);
		} else if (type == 6) { // paste device into slot
			int slotNr = Integer.parseInt(subType);
			_root.getHWHandler().getDallisSuperdeviceHandler().pasteDevice(superdeviceID, slotNr);
		}
	}

	/**
	 * DALLIS and RAW superdevices show their alias when the tree is in alias mode and the alias is
	 * not empty. All other cases fall back to the stored type name, such as "Tie-Line (64
	 * channels)".
	 */
	public String createTreeNodeText(ID superdeviceID) {
		if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)
				|| _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
			if (_root.getMainPanel().getTreeHandler().isShowAlias()) {
				String alias = readAlias(superdeviceID);
				if (!(alias.equals(""))) {
					return alias;
				}
			}
		}
		return _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_TYPENAME);
	}

	/**
	 * AES3 and DSP256 ports get an emptied menu. When the copied ID is a device, the paste-device
	 * entries come first. DSP group superdevices then add their own entries; every other
	 * superdevice gets copy/cut and delete.
	 */
	public void createTreePopupMenu(TreePopupMenu menu, ID superdeviceID) {
		ID portID = IDHandler.toPortID(superdeviceID);
		if (_root.getHWHandler().getPortHandler().isAES3(portID)
				|| _root.getHWHandler().getPortHandler().isDSP256(portID)) { // just for Dallis and RAW DSP/Plugin Server
			menu.removeAll();
			return;
		}
		ID copiedID = _root.getHWHandler().getCopiedID();
		if (copiedID != null) {
			if (IDHandler.isDeviceID(copiedID)) {
				_root.getHWHandler().getDallisSuperdeviceHandler().createPopupMenuPartPasteDevice(menu);
				menu.addSeparator();
			}
		}
		if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
			_root.getHWHandler().getDspSuperdeviceHandler().createTreePopupMenu(menu, superdeviceID);
		} else {
			_root.getHWHandler().createPopupMenuPartCopyCut(menu);
			menu.addSeparator();
			_root.getHWHandler().createPopupMenuPartHWDelete(menu);
		}
	}

	/**
	 * Picks the 96 kHz limit when the owning core has 96 kHz enabled, otherwise the normal limit.
	 * An unknown key makes getSuperdeviceDataByKey return null, and the getter call then throws
	 * NullPointerException.
	 */
	public int getAvailableMaxChannelsIN(ID portID, String key) {
		int maxChannelsIn;
		ID coreID = IDHandler.toCoreID(portID);
		if (_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID)) {
			maxChannelsIn = getSuperdeviceDataByKey(key).getMaxChannelsIn96();
		} else {
			maxChannelsIn = getSuperdeviceDataByKey(key).getMaxChannelsIn();
		}
		return maxChannelsIn;
	}

	/**
	 * Same rate selection and the same null behaviour as getAvailableMaxChannelsIN, but for output
	 * channels.
	 */
	public int getAvailableMaxChannelsOUT(ID portID, String key) {
		int maxChannelsOut;
		ID coreID = IDHandler.toCoreID(portID);
		if (_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID)) {
			maxChannelsOut = getSuperdeviceDataByKey(key).getMaxChannelsOut96();
		} else {
			maxChannelsOut = getSuperdeviceDataByKey(key).getMaxChannelsOut();
		}
		return maxChannelsOut;
	}

	/**
	 * Offers one create entry per visible type whose port type equals the port's interface type,
	 * in table order. Unlike createTreePopupMenu, this also empties the menu for DSPATM ports.
	 */
	public void createTreePopupMenuPort(TreePopupMenu menu, ID portID) {
		if (_root.getHWHandler().getPortHandler().isAES3(portID) // just for Dallis and RAW DSP/Plugin Server
				|| _root.getHWHandler().getPortHandler().isDSP256(portID)
				|| _root.getHWHandler().getPortHandler().isDSPATM(portID)) {
			menu.removeAll();
			return;
		}
		if (_root.getHWHandler().getCopiedID() != null) {
			_root.getHWHandler().createPopupMenuPartPaste(menu);
			menu.addSeparator();
		}
		String portType = _root.getHWHandler().getPortHandler().readInterfaceType(portID);
		for (SuperdeviceData a_superdeviceData : _superdeviceData) {
			if (a_superdeviceData.getPortType().equals(portType)) {
				if (!a_superdeviceData.isInvisible()) {
					String itemText = a_superdeviceData.getTypeName();
					String superdeviceKey = a_superdeviceData.getKey();
					// The plugin server entry keeps its bare type name and is never skipped for a
					// zero channel count.
					if (!superdeviceKey.equals("RAW_PLUGIN_SERVER")) {
						int availableMaxChannelsIN = getAvailableMaxChannelsIN(portID, superdeviceKey);
						// Skipping zero-channel types means a type can appear at one sample rate
						// and be absent at the other.
						if (availableMaxChannelsIN == 0) {
							continue;
						}
						// Label example: type name Tie-Line with 64 channels and only the 4-DSP
						// flag gives "Tie-Line (64 channels + 4 DSP resources)". With neither flag
						// it gives "Tie-Line (64 channels )".
						String maxChannels = String.valueOf(availableMaxChannelsIN);
						itemText = itemText + " (" + maxChannels + " channels ";
						boolean has4DSPResource;
						boolean has8DSPResource;
						ID coreID = IDHandler.toCoreID(portID);
						// The DSP flags follow the same rate choice as the channel count, using
						// the 96 kHz flags when the core runs at 96 kHz.
						if (!_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID)) {
							has4DSPResource = a_superdeviceData.hasDSP4Ressource();
							has8DSPResource = a_superdeviceData.hasDSP8Ressource();
						} else {
							has4DSPResource = a_superdeviceData.hasDSP4Ressource96();
							has8DSPResource = a_superdeviceData.hasDSP8Ressource96();
						}
						if (has4DSPResource && !has8DSPResource) {
							itemText = itemText + "+ 4 DSP resources)";
						} else if (!has4DSPResource && has8DSPResource) {
							itemText = itemText + "+ 8 DSP resources)";
						} else if (has4DSPResource && has8DSPResource) {
							itemText = itemText + "+ 4 & 8 DSP resources)";
						} else {
							itemText = itemText + ")";
						}
					}
					// Items start disabled. They are enabled only when the system handler allows
					// the type and the port has no audio superdevice yet, so this menu never
					// offers a second audio superdevice on a port.
					MenuItem item = _root.getHWHandler().createPopupMenuPartHWCreate(menu, itemText, superdeviceKey);
					item.setEnabled(false);
					if (_root.getHWHandler().getSystemHandler().isAllowedInSystem(a_superdeviceData.allowedInNova73(),
							a_superdeviceData.allowedInMC(), a_superdeviceData.allowedInDSHS())) {
						if (!_root.getHWHandler().getPortHandler().hasSuperdeviceAudio(portID)) {
							item.setEnabled(true);
						}
					}
				}
			}
		}
	}

	public String readGroup(ID superdeviceID) {
		return _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_GROUP);
	}

	/**
	 * The key read here is what createFieldData uses to find the type entry.
	 */
	public String readKey(ID superdeviceID) {
		return _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_KEY);
	}

	public String readTypeName(ID superdeviceID) {
		return _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_TYPENAME);
	}

	/**
	 * Derives a field's stored value from the node's type key and, for channel counts, from the
	 * core's current sample rate. Fields not listed here, FN_KEY included, yield null. The type
	 * name gets the input count appended; for example, Tie-Line with 80 channels becomes "Tie-Line
	 * (80 channels)".
	 */
	public String createFieldData(ID superdeviceID, String fieldname) {
		String superdeviceKey = readKey(superdeviceID);
		if (fieldname.equals(FN_TYPENAME)) {
			String maxChannels;
			ID portID = IDHandler.toPortID(superdeviceID);
			int channelCount = getAvailableMaxChannelsIN(portID, superdeviceKey);
			maxChannels = String.valueOf(channelCount);
			return getSuperdeviceDataByKey(superdeviceKey).getTypeName() + " (" + maxChannels + " channels)";
		} else if (fieldname.equals(FN_GROUP)) {
			return getSuperdeviceDataByKey(superdeviceKey).getGroup();
		} else if (fieldname.equals(FN_MAX_CHANNELS_IN)) {
			ID portID = IDHandler.toPortID(superdeviceID);
			int maxAudioIN = getAvailableMaxChannelsIN(portID, superdeviceKey);
			return String.valueOf(maxAudioIN);

		} else if (fieldname.equals(FN_MAX_CHANNELS_OUT)) {
			ID portID = IDHandler.toPortID(superdeviceID);
			int maxAudioOUT = getAvailableMaxChannelsOUT(portID, superdeviceKey);
			return String.valueOf(maxAudioOUT);

		} else if (fieldname.equals(FN_DEVICE_SIGNAL_COUNT)) {
				return String.valueOf(getSuperdeviceDataByKey(superdeviceKey).getDeviceSignalCount());
			}
		return null;
	}

	/**
	 * Order matters. The node is added to the tree first so newID exists, and the key is written
	 * before the derived fields because createFieldData starts from readKey(newID).
	 * deleteWrongFields then trims the set to what getRightFields allows. The trimmed set goes to
	 * the tree node, while the untrimmed newFields array is returned.
	 */
	public String[][] create(ID portID, String superdeviceKey, int fixedNumber, boolean expanded) {
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		String[][] newFields = _root.getHWHandler().create(portID, fixedNumber);
		ID newID = _root.getHWHandler().getLastIDCreated();
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		treeHandler.addNewNode(portID, newID, "", newFields, true, expanded);
		cfh.writeSingleFieldValue(newFields, FN_KEY, superdeviceKey);
		cfh.writeSingleFieldValue(newFields, FN_TYPENAME, createFieldData(newID, FN_TYPENAME));
		cfh.writeSingleFieldValue(newFields, FN_GROUP, createFieldData(newID, FN_GROUP));
		cfh.writeSingleFieldValue(newFields, FN_MAX_CHANNELS_IN, createFieldData(newID, FN_MAX_CHANNELS_IN));
		cfh.writeSingleFieldValue(newFields, FN_MAX_CHANNELS_OUT, createFieldData(newID, FN_MAX_CHANNELS_OUT));

		cfh.writeSingleFieldValue(newFields, FN_DEVICE_SIGNAL_COUNT, createFieldData(newID, FN_DEVICE_SIGNAL_COUNT));

		String treeNodeText = createTreeNodeText(newID);
		treeHandler.setNodeText(newID, treeNodeText);
		String[][] rightFields = _root.getHWHandler().getRightFields(newID);
		String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);
		treeHandler.setNodeFields(newID, reducedFields);
		// Creating the plugin server also stores a fixed server address on the core; delete clears
		// it again.
		if (_root.getHWHandler().getRawSuperdeviceHandler().isRawPluginServer(newID)) {
			_root.getHWHandler().getCoreHandler().writePluginServerIPAdress("192.168.105.244");
		}
		return (newFields);
	}

	/**
	 * Keys recognised by neither the DALLIS nor the RAW handler are ignored, and autocreate is
	 * passed only to the RAW handler.
	 */
	public void createStart(ID portID, String newSuperdeviceKey, boolean expanded, boolean autocreate) {
		if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISKey(newSuperdeviceKey)) {
			_root.getHWHandler().getDallisSuperdeviceHandler().create(portID, newSuperdeviceKey, expanded);
		} else if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWKey(newSuperdeviceKey)) {
			_root.getHWHandler().getRawSuperdeviceHandler().create(portID, newSuperdeviceKey, expanded, autocreate);
		} 
	}

	/**
	 * The plugin server check runs before deletion, while the node can still be read. Once
	 * removed, the server address is cleared, the port's other superdevices are deleted without
	 * confirmation, its redundancy is dropped and an open graphic frame is closed. If the first
	 * delete does not remove the node, nothing else changes.
	 */
	public boolean delete(ID superdeviceID, boolean confirmed, boolean selectParentTreeNode) {
		boolean pluginServerSuperdevice = false;
		if (_root.getHWHandler().getRawSuperdeviceHandler().isRawPluginServer(superdeviceID)) {
			pluginServerSuperdevice = true;
		}
		boolean removed = _root.getHWHandler().delete(superdeviceID, confirmed, selectParentTreeNode, true);
		if (removed) {
			if (pluginServerSuperdevice) {
				_root.getHWHandler().getCoreHandler().writePluginServerIPAdress("");
			}
			ID portID = IDHandler.toPortID(superdeviceID);
			ID[] otherChildIDs = _root.getHWHandler().getPortHandler().getSuperdevices(portID);
			for (ID otherChildID : otherChildIDs) {
				_root.getHWHandler().delete(otherChildID, false, false, true);
			}
			if (_root.getHWHandler().getPortHandler().isRedundant(portID)) {
				_root.getHWHandler().getPortHandler().deleteRedundancy(portID, false); // without event stuff
			}
			if (_root.getHWHandler().getRoot().getMainPanel().isGraphicPanelOpen(superdeviceID)) {
				_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().removeGraphicFrame();
			}
		}
		return (removed);
	}

	public String createDataSheetTitleText(ID superdeviceID) {
		String text = _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_TYPENAME);
		return text;
	}

	/**
	 * Parses the stored count; a missing or non-numeric value makes Integer.parseInt throw
	 * NumberFormatException. The same holds for the two readers below.
	 */
	public int readMaxChannelsIN(ID superdeviceID) {
		String text = _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_MAX_CHANNELS_IN);
		return Integer.parseInt(text);
	}

	public int readDeviceSignalCount(ID superdeviceID) {
		String text = _root.getHWHandler()
				.readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_DEVICE_SIGNAL_COUNT);
		return Integer.parseInt(text);
	}

	public int readMaxChannelsOUT(ID superdeviceID) {
		String text = _root.getHWHandler().readFieldData(superdeviceID, CommonSuperdeviceHandler.FN_MAX_CHANNELS_OUT);
		return Integer.parseInt(text);
	}

	/**
	 * Example: core 1, module 2, port 3 gives "Core 1, Module 2, Port 3, Superdevice: type "
	 * followed by the stored type name. With existing false the text ends after "Superdevice" and
	 * no field is read.
	 */
	public String getQualifiedHWText(ID hwID, boolean existing) {
		String text;
		if (existing) {
			String superdeviceType = _root.getHWHandler().getSuperdeviceHandler().readTypeName(hwID);
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' '
					+ IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ", "
					+ "Superdevice" + ": type " + superdeviceType;
		} else {
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' '
					+ IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ", "
					+ "Superdevice";
		}
		return text;
	}

	/**
	 * Runs over every level-4 ID in the config and hands only DALLIS group superdevices to their
	 * handler; the others are passed over.
	 */
	public void processCompleteUploadConfig() {
		ID[] superdeviceIDs = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler().getLevelIDs(
				LEVEL);
		for (ID superdeviceID : superdeviceIDs) {
			if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
				_root.getHWHandler().getDallisSuperdeviceHandler().processCompleteUploadConfig(superdeviceID);
			}
		}
	}

	/**
	 * Returns null for an unknown key, and the callers in this class use the result without a null
	 * check.
	 */
	public SuperdeviceData getSuperdeviceDataByKey(String superdeviceKey) {
		return (_keyBasedSuperdeviceData.get(superdeviceKey));
	}

	/**
	 * Returns null when no entry reports that number.
	 */
	public SuperdeviceData getSuperdeviceDataBySystemDeviceNr(int systemDeviceNr) {
		return (_systemDeviceNrBasedSuperdeviceData.get(systemDeviceNr));
	}
}

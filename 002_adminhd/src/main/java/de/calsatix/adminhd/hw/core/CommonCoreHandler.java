/*
 * Manages the core level of the hardware tree. It creates, deletes and retypes cores along with
 * their router, PSU and module child slots, and it converts core fields between stored text,
 * data-sheet controls and remote byte values. The constructor fills fixed lookup tables: the
 * data-sheet field definitions, two repertoire lists, and six CoreData records indexed by key and
 * by system device number. Almost every method reads or writes one field through the HW handler by
 * core ID, then refreshes the data sheet or graphic panel if it is showing that core. A type
 * change must write the key before the type fields and rebuild the routers afterwards, because
 * derived fields and router module types are read back from the stored key and type.
 */
package de.calsatix.adminhd.hw.core;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet.ControlFormat;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet.ControlType;
import de.calsatix.adminhd.gui.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.MenuItem;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.CommonDataSheetData;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.CommonRepertoireData;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.NetByteCon;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.util.HashMap;

/**
 * Keeps no per-core state of its own. Every core's values live in the configuration reached
 * through _root, and the instance fields below are lookup tables that no method here changes after
 * the constructor.
 */
public final class CommonCoreHandler extends HWHandlerBase {
	// Connection
	public static final String IP_ADRESS_DEFAULT_PREFIX = "192.168.102.";
	public static final int IP_ADRESS_DEFAULT_MC_CONTROLSYSTEM_POSTFIX_66 = 65;

	public static final String IP_ADRESS_DEFAULT_PLUGIN_SERVER = "192.168.105.244";

	/**
	 * Core keys stored in FN_KEY. getRules, createFieldData, the isKey helpers and the CoreData
	 * maps compare against these exact strings, so changing one orphans every stored core that
	 * uses it.
	 */
	public static final String KEY_3k_48KHz = "98031_48";
	public static final String KEY_8k_48KHz = "98032_48";
	public static final String KEY_MK2_48KHz = "98033_48";

	/**
	 * The 96 kHz keys share their leading part with the 48 kHz key of the same family and differ
	 * only in the suffix.
	 */
	public static final String KEY_1_5k_96KHz = "98031_96";
	public static final String KEY_4k_96KHz = "98032_96";
	public static final String KEY_MK2_96KHz = "98033_96";

	public static final String GRAPHIC_FRAME_LEFT = "980_01_L"; //$NON-NLS-1$
	public static final String GRAPHIC_FRAME_RIGHT = "980_01_R"; //$NON-NLS-1$
	public static final String GRAPHIC_FRAME_MIDDLE = "980_01_M"; //$NON-NLS-1$

	public static final String GRAPHIC_FRAME_POWER_LEFT = "980_22_L"; //$NON-NLS-1$
	public static final String GRAPHIC_FRAME_POWER_RIGHT = "980_22_R"; //$NON-NLS-1$

	public static final String GRAPHIC_FRAME_POWER_LEFT_MK2 = "980_25_L"; //$NON-NLS-1$
	public static final String GRAPHIC_FRAME_POWER_RIGHT_MK2 = "980_25_R"; //$NON-NLS-1$

	public static final String GRAPHIC_FRAME_POWER_RIGHT_NO = "980_21"; //$NON-NLS-1$

	/**
	 * Popup-menu action codes that createTreePopupMenu attaches to items and
	 * catchActionEventPopupMenu receives back as its type argument. They differ from type 2, which
	 * that method treats as delete.
	 */
	private static final int ACTION_ADD_ROUTER = 12;
	private static final int ACTION_REMOVE_ROUTER = 13;

	private static final int ACTION_ADD_REDUNDANT_ROUTER = 14;
	private static final int ACTION_REMOVE_REDUNDANT_ROUTER = 15;

	private static final int ACTION_ADD_SYNC_PORT = 16;
	private static final int ACTION_REMOVE_SYNC_PORT = 17;

	/**
	 * One code serves both upgrade entries, "to 8k" and "to 4k". changeKey2HigherLevel picks the
	 * target key from the stored sampling base, not from the menu text.
	 */
	private static final int ACTION_CHANGE_2_8K = 18;

	private static final String TEXT_ADD_ROUTER = "add router module";
	private static final String TEXT_REMOVE_ROUTER = "remove router module";

	private static final String TEXT_ADD_REDUNDANT_ROUTER = "add redundant router module";
	private static final String TEXT_REMOVE_REDUNDANT_ROUTER = "remove redundant router module";

	private static final String TEXT_ADD_SYNC_PORT = "add multichannel sync port";
	private static final String TEXT_REMOVE_SYNC_PORT = "remove multichannel sync port";

	private static final String TEXT_CHANGE_2_8K = "change to 8k router";

	/**
	 * Shown for a 1.5k 96 kHz core but paired with ACTION_CHANGE_2_8K in createTreePopupMenu.
	 */
	private static final String TEXT_CHANGE_2_4K = "change to 4k router";

	public static final String NAME = "Core";
	public static final String LABEL = "Core";
	/**
	 * Tree depth of core nodes. getCoreCount and getFirstCoreID ask the config handler for the IDs
	 * at this level.
	 */
	public static final int LEVEL = 1;

	/**
	 * Field names under which core values are stored and under which the matching data-sheet
	 * controls are addressed. The same string serves as config key, control name and the dispatch
	 * value in catchActionEventDataSheetControl.
	 */
	public static final String FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE = "r1_ip_adress_enable";
	public static final String FN_REMOTE_CONNECTION_IP_ADRESS = "r1_ip_adress";

	public static final String FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE = "r2_ip_adress_enable";
	public static final String FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS = "r2_ip_adress";

	private static final String FN_NR = "nr";
	public static final String FN_KEY = "key";

	public static final String FN_ALIAS = "alias";
	public static final String FN_TYPE = "type";
	public static final String FN_TYPENAME = "type_name";

	/**
	 * Flags stored as boolean text and read back through LittleHelpers.convertStringToBoolean by
	 * the has* methods.
	 */
	public static final String FN_ROUTER_ENABLE = "router_enable";
	public static final String FN_ROUTER_REDUNDANT_ENABLE = "router_red_enable";
	public static final String FN_PSU_RED_ENABLE = "psu_red_enable";

	public static final String FN_SYNC_BLACKBURST_SWITCH = "sync_blackburst_switch";
	public static final String FN_SYNC_ALARM_ENABLE = "sync_alarm_enable";
	public static final String FN_SYNC_PORT_ENABLE = "sync_enable";
	public static final String FN_SYNC_PORT = "sync_port";

	public static final String FN_DISABLE_GLOBAL_ALARM_ENABLE = "disable_global_alarm_enable";

	/**
	 * A change to this field is forwarded to the system handler from both the data sheet and
	 * triggerDownloadAction.
	 */
	private static final String FN_HLSD_NETWORK_ID = "hlsd_index";

	public static final String FN_PLUGIN_SERVER_IP_ADRESS = "plugin_server_ip_adress";



	public static final String FN_REF_LEVEL = "ref_lvl";
	public static final String FN_HEADROOM = "headroom";
	public static final String FN_ANA_FS_LEVEL = "ana_fs_lvl";

	/**
	 * FN_FS holds the current sampling frequency code and FN_FS_BASE holds the core's base code.
	 * Both start equal because createFieldData fills them from the same CoreData value.
	 */
	public static final String FN_FS = "fs";
	public static final String FN_FS_BASE = "fs_base";

	public static final String CN_KEY = "Key";
	public static final String CN_TYPE = "Type";
	public static final String CN_TYPENAME = "Typename";
	public static final String CN_FSMODE = "FSBase";
	public static final String CN_RULES_TABLE = "RulesTable";
	public static final String CN_INVISIBLE = "Invisible";
	public static final String CN_DEVICE_TYPE_NR = "DeviceTypeNr";
	public static final String CN_DEVICE_TYPE_STRING = "DeviceTypeString";

	public static final String TYPE_PSU = "980/22";
	public static final String TYPE_PSU_MK2 = "980/25";
	public static final String TYPE_FRAME = "980/02";

	/**
	 * Codes stored in FN_FS_BASE and FN_FS. They are not kHz values: the repertoire labels in the
	 * constructor pair 2 with "96" and 3 with "88.2".
	 */
	public static final int FS_BASE_48 = 0;
	public static final int FS_BASE_44_1 = 1;
	public static final int FS_BASE_96 = 2;
	public static final int FS_BASE_88_2 = 3;

	/**
	 * Core-count limits checked in createTreePopupMenuSystem: one core for Nova73 and MC systems,
	 * two for DSHS.
	 */
	public static final int MAX_COUNT_NON_DSHS = 1;
	public static final int MAX_COUNT_DSHS = 2;

	/**
	 * Child slot numbers under a core. Modules use 1 to SLOT_COUNT_MAX, routers use 17 and 18, and
	 * PSUs use 19 and 20, so the fixed slots never collide with module slots.
	 */
	public static final int SLOT_COUNT_MAX = 16;
	public static final int SLOT_NR_ROUTER = 17;
	public static final int SLOT_NR_ROUTER_REDUNDANT = 18;

	public static final int SLOT_NR_PSU = 19;
	public static final int SLOT_NR_PSU_REDUNDANT = 20;

	public static final String TEXT_STATUSBAR_ATTENTION_SYNC_PORT_DELETED = "Sync port on core has been disabled!";

	/**
	 * Suffixes appended by the createMappingTableFieldname methods to "map_table" plus a two-digit
	 * table number.
	 */
	private static final String POST_MAPPING_TABLE_SIGNAL_NO = "_signal_no";
	private static final String POST_MAPPING_TABLE_SIGNAL_UNKNOWN = "_signal_unknown";

	public static final String TEXT_NO_SIGNAL = "No signal";
	public static final String TEXT_UNKNOWN_SIGNAL = "Unknown signal";

	public static final String TEXT_REMOTE_LOG_ATTENTION_NO_IP_SPECIFIED = "No remote IP specified!";
	public static final String TEXT_REMOTE_LOG_ATTENTION_NO_IP_REDUNDANT_SPECIFIED = "No remote redundant IP specified!";

	/**
	 * The six core type records, iterated in array order when the system popup menu is built.
	 */
	private CoreData[] _coreData;
	/**
	 * Lookup by FN_KEY value, built from _coreData in the constructor. createFieldData and
	 * getCoreDataByKey rely on it, so a stored key that is not listed here yields no record.
	 */
	private HashMap<String, CoreData> _keyBasedCoreData;
	/**
	 * Lookup by system device number. HashMap.put replaces on a duplicate key, so when several
	 * records share a number, the last one in _coreData is the one returned.
	 */
	private HashMap<Integer, CoreData> _systemDeviceNrBasedCoreData;

	/**
	 * Choices for the analog full-scale level combobox, data-sheet entry 17.
	 */
	private CommonRepertoireData[] _repAnalogFullScaleLevel;
	/**
	 * Choices for the sampling-frequency combobox, data-sheet entry 21. The first argument is "0"
	 * for two entries and "2" for four, matching the FS_BASE_48 and FS_BASE_96 codes stored in
	 * FN_FS_BASE. Entry 21 names FN_FS_BASE next to this list.
	 */
	private CommonRepertoireData[] _repSystemBaseFrequency;

	/**
	 * Field definitions covering the connection, data, system-settings, mapping, external and
	 * network tabs.
	 */
	private CommonDataSheetData[] _datasheetData;

	private static final String TAB_NAME_CONNECTION = "Connection"; //$NON-NLS-1$
	private static final String TAB_NAME_DATA = "Data"; //$NON-NLS-1$
	private static final String TAB_NAME_DATA_SYSTEM_SETTINGS = "System settings"; //$NON-NLS-1$
	private static final String TAB_NAME_MAP = "Map"; //$NON-NLS-1$
	private static final String TAB_NAME_EXTERNAL = "External"; //$NON-NLS-1$
	private static final String TAB_NAME_NETWORK = "Network"; //$NON-NLS-1$

	/**
	 * Builds every lookup table once per handler. Nothing is read from the configuration here, so
	 * constructing the handler does not depend on any core existing.
	 */
	public CommonCoreHandler(Root root) {
		super(root);

		// Full-scale choices run from 12 to 24 dBu in steps of 3, and each label equals its
		// integer value. Entry 17 defaults to "15".
		_repAnalogFullScaleLevel = new CommonRepertoireData[5];
		_repAnalogFullScaleLevel[0] = new CommonRepertoireData(null, null, null, null, "12", 12, false);
		_repAnalogFullScaleLevel[1] = new CommonRepertoireData(null, null, null, null, "15", 15, false);
		_repAnalogFullScaleLevel[2] = new CommonRepertoireData(null, null, null, null, "18", 18, false);
		_repAnalogFullScaleLevel[3] = new CommonRepertoireData(null, null, null, null, "21", 21, false);
		_repAnalogFullScaleLevel[4] = new CommonRepertoireData(null, null, null, null, "24", 24, false);


		_repSystemBaseFrequency = new CommonRepertoireData[6];

		_repSystemBaseFrequency[0] = new CommonRepertoireData("0", null, null, null, "44.1", FS_BASE_44_1, false);
		_repSystemBaseFrequency[1] = new CommonRepertoireData("0", null, null, null, "48", FS_BASE_48, false);
		_repSystemBaseFrequency[2] = new CommonRepertoireData("2", null, null, null, "44.1", FS_BASE_44_1, false);
		_repSystemBaseFrequency[3] = new CommonRepertoireData("2", null, null, null, "48", FS_BASE_48, false);
		_repSystemBaseFrequency[4] = new CommonRepertoireData("2", null, null, null, "88.2", FS_BASE_88_2, false);
		_repSystemBaseFrequency[5] = new CommonRepertoireData("2", null, null, null, "96", FS_BASE_96, false);

		// The array length must equal the number of filled indices. An index left unfilled stays
		// null, and one past 75 throws ArrayIndexOutOfBoundsException.
		_datasheetData = new CommonDataSheetData[76];
		_datasheetData[0] = new CommonDataSheetData(FN_NR);
		_datasheetData[1] = new CommonDataSheetData(FN_KEY);
		// Entry 2 and entry 75 pass the hardware level, field name and value triple SYSTEM,
		// "type", "MC" ahead of their tab name.
		_datasheetData[2] = new CommonDataSheetData("controlsystem_ip_adress", "IP address controlsystem", CommonHWHandler.HWLevel.SYSTEM, "type", "MC", TAB_NAME_CONNECTION, null, null, null, null, false, ControlType.TEXTFIELD, "IP address of controlsystem", false, false, true);
		_datasheetData[3] = new CommonDataSheetData(FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE, "Remote IP enable", TAB_NAME_CONNECTION, null, null, null, "true", false, ControlType.CHECKBOX, "Connect to control system", true, false, false);
		_datasheetData[4] = new CommonDataSheetData(FN_REMOTE_CONNECTION_IP_ADRESS, "Remote IP address", TAB_NAME_CONNECTION, null, null, null, "", false, ControlType.TEXTFIELD, "This does not change the control system IP address", false, false, false);
		_datasheetData[5] = new CommonDataSheetData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE, "Remote IP redundant enable", TAB_NAME_CONNECTION, null, null, null, "false", false, ControlType.CHECKBOX, "Connect to redundant control system", true, false, false);
		_datasheetData[6] = new CommonDataSheetData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS, "Remote IP address redundant", TAB_NAME_CONNECTION, null, null, null, "", false, ControlType.TEXTFIELD, "This does not change the control system IP address", false, false, false);
		// Fixed-width text field for the alias. A non-empty alias replaces "Core n" in the tree
		// once alias display is on, see createTreeNodeText.
		_datasheetData[7] = new CommonDataSheetData(FN_ALIAS, "Core alias", TAB_NAME_DATA, null, null, "32", "", false, ControlType.TEXTFIELD_FIXED, "Fictious name (freely selectable)", false, true, false, 1611661329, "DEVICE_NAME", ControlFormat.STRING, 31, null, false, true, true, true, false, false);
		_datasheetData[8] = new CommonDataSheetData(FN_TYPE, "Router module model number", TAB_NAME_DATA, null, null, null, "", false, ControlType.LABEL, "Model number of central plug-in card", false, false, false);
		_datasheetData[9] = new CommonDataSheetData(FN_TYPENAME, "Router module type", TAB_NAME_DATA, null, null, null, "", true, ControlType.LABEL, "Type of router modules", false, false, false);
		// Editing these two checkboxes reaches triggerRouterAvailable and
		// triggerRouterRedundantAvailable through catchActionEventDataSheetControl, which create
		// or delete the router module itself.
		_datasheetData[10] = new CommonDataSheetData(FN_ROUTER_ENABLE, "Router module", TAB_NAME_DATA, null, null, null, "false", false, ControlType.CHECKBOX, "First router module is equipped", true, true, false);
		_datasheetData[11] = new CommonDataSheetData(FN_ROUTER_REDUNDANT_ENABLE, "Redundant router module", TAB_NAME_DATA, null, null, null, "false", false, ControlType.CHECKBOX, "Second router module is equipped", true, true, false);
		_datasheetData[12] = new CommonDataSheetData("S1", TAB_NAME_DATA, ControlType.SEPERATOR);
		_datasheetData[13] = new CommonDataSheetData(FN_SYNC_BLACKBURST_SWITCH, "Black burst synchronised switching", TAB_NAME_DATA, null, null, null, "false", false, ControlType.CHECKBOX, "Blackburst synchonized switching", false, false, false, 1611726872, "DEVICE_BOX_ROUTER_FRAMESYNCHRONIZED_AUDIOROUTING", ControlFormat.INT, 32, null, true, true, true, true, false, false);
		_datasheetData[14] = new CommonDataSheetData(FN_SYNC_ALARM_ENABLE, "Internal sync activates alarm", TAB_NAME_DATA, null, null, null, "false", false, ControlType.CHECKBOX, "Deems internal sync as improper operating state ", false, false, false, 1611727775, "ES_CLOCK_Intern_Is_Error", ControlFormat.INT, 16, null, true, true, true, true, false, false);
		_datasheetData[15] = new CommonDataSheetData(FN_SYNC_PORT_ENABLE, "Enable sync port", TAB_NAME_DATA, null, null, null, "false", false, ControlType.CHECKBOX, "Enables/Disable sync port", true, true, false);
		// The sync port is shown as a label. It is only changed through the sync-port dialog in
		// createSyncPort, and its remote value is computed by calcParameterSpecial through the GDA
		// handler.
		_datasheetData[16] = new CommonDataSheetData(FN_SYNC_PORT, "Multi-channel sync port", TAB_NAME_DATA, null, null, null, "", true, ControlType.LABEL, "Port number of the multi-channel sync signal", false, true, false, 1611726929, "DEVICE_BOX_SYNC_PORT1", ControlFormat.GDA, 0, null, false, true, true, true, true, true);
		// The defaults are consistent: full-scale "15" minus reference "6" gives the headroom
		// default "9", the same subtraction updateHeadroomLevel performs.
		_datasheetData[17] = new CommonDataSheetData(FN_ANA_FS_LEVEL, "Analog full-scale level [dBu]", _repAnalogFullScaleLevel, TAB_NAME_DATA_SYSTEM_SETTINGS, null, null, null, "15", false, ControlType.COMBOBOX, "Required analog full-scale level", true, true, false);
		_datasheetData[18] = new CommonDataSheetData(FN_REF_LEVEL, "Reference level [dBu]", TAB_NAME_DATA_SYSTEM_SETTINGS, null, null, "0;0;1;0", "6", false, ControlType.SPINNER, "Required reference level", true, true, false, 1611726915, "DEVICE_BOX_SUB_SYSTEMLEVEL", ControlFormat.INT, 16, null, true, true, true, true, false, false);
		_datasheetData[19] = new CommonDataSheetData(FN_HEADROOM, "Headroom [dB]", TAB_NAME_DATA_SYSTEM_SETTINGS, null, null, null, "9", false, ControlType.LABEL, "Headroom (calculated from analog full-scale and reference level)", false, true, false, 1611726914, "DEVICE_BOX_SUB_HEADROOM", ControlFormat.INT, 16, null, true, true, true, true, false, true);
		// Stores the base frequency code that entry 21 refers to. Its default "0" equals
		// FS_BASE_48.
		_datasheetData[20] = new CommonDataSheetData(FN_FS_BASE, "Base sampling frequency", "0", true, true, 1611727842, "DEVICE_BOX_MAX_PERMITTED_CLOCKRATE", ControlFormat.INT, 8, null, false, false, true, true, false, false);
		_datasheetData[21] = new CommonDataSheetData(FN_FS, "Sampling frequency [kHz]", _repSystemBaseFrequency, CommonHWHandler.HWLevel.CORE, FN_FS_BASE, TAB_NAME_DATA_SYSTEM_SETTINGS, null, null, null, String.valueOf(FS_BASE_48), false, ControlType.COMBOBOX, "Sampling frequency", false, false, false, 1611726913, "DEVICE_BOX_SUB_CLOCKRANGE", ControlFormat.INT, 16, null, false, true, true, true, false, false);
		// This entry, entry 23 and entries 71 to 75 pass a hardware level, field name and value
		// triple, here CORE, FN_NR and "1", in the position where entry 2 passes SYSTEM, "type"
		// and "MC".
		_datasheetData[22] = new CommonDataSheetData("S18", CommonHWHandler.HWLevel.CORE, FN_NR, "1", TAB_NAME_DATA_SYSTEM_SETTINGS, ControlType.SEPERATOR);
		_datasheetData[23] = new CommonDataSheetData(FN_DISABLE_GLOBAL_ALARM_ENABLE, "Disable global alarm", CommonHWHandler.HWLevel.CORE, FN_NR, "1", TAB_NAME_DATA_SYSTEM_SETTINGS, null, null, null, "false", false, ControlType.CHECKBOX, "Disable global alarm", false, false, false, 1610612746, "DEVICE_DISABLE_GLOBAL_ALARM", ControlFormat.INT, 32, CommonHWHandler.HWLevel.SYSTEM, true, true, true, true, false, false);
		// Sixteen mapping tables follow, each an unknown-signal field and a no-signal field
		// followed by a separator. Table 1 uses indices 24 and 25 and table 16 uses 69 and 70. The
		// names come from the same helpers that storeMappingTableEntry and clearAllMappingEntries
		// use, so the stored keys match.
		_datasheetData[24] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(1), "Mapping table 01 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[25] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(1), "Mapping table 01 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[26] = new CommonDataSheetData("S3", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[27] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(2), "Mapping table 02 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[28] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(2), "Mapping table 02 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[29] = new CommonDataSheetData("S4", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[30] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(3), "Mapping table 03 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[31] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(3), "Mapping table 03 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[32] = new CommonDataSheetData("S5", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[33] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(4), "Mapping table 04 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[34] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(4), "Mapping table 04 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[35] = new CommonDataSheetData("S6", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[36] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(5), "Mapping table 05 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[37] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(5), "Mapping table 05 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[38] = new CommonDataSheetData("S7", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[39] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(6), "Mapping table 06 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[40] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(6), "Mapping table 06 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[41] = new CommonDataSheetData("S8", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[42] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(7), "Mapping table 07 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[43] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(7), "Mapping table 07 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[44] = new CommonDataSheetData("S9", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[45] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(8), "Mapping table 08 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[46] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(8), "Mapping table 08 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[47] = new CommonDataSheetData("S10", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[48] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(9), "Mapping table 09 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[49] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(9), "Mapping table 09 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[50] = new CommonDataSheetData("S11", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[51] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(10), "Mapping table 10 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[52] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(10), "Mapping table 10 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[53] = new CommonDataSheetData("S12", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[54] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(11), "Mapping table 11 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[55] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(11), "Mapping table 11 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[56] = new CommonDataSheetData("S13", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[57] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(12), "Mapping table 12 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[58] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(12), "Mapping table 12 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[59] = new CommonDataSheetData("S14", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[60] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(13), "Mapping table 13 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[61] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(13), "Mapping table 13 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[62] = new CommonDataSheetData("S15", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[63] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(14), "Mapping table 14 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[64] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(14), "Mapping table 14 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[65] = new CommonDataSheetData("S16", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[66] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(15), "Mapping table 15 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[67] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(15), "Mapping table 15 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[68] = new CommonDataSheetData("S17", TAB_NAME_MAP, ControlType.SEPERATOR);
		_datasheetData[69] = new CommonDataSheetData(createMappingTableFieldnameSignalUnknown(16), "Mapping table 16 unknown signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[70] = new CommonDataSheetData(createMappingTableFieldnameSignalNo(16), "Mapping table 16 no signal address", TAB_NAME_MAP, ControlType.TEXTFIELD_DECIMAL_HEX, "32 bit signal address");
		_datasheetData[71] = new CommonDataSheetData("external_file_path", "Path", CommonHWHandler.HWLevel.CORE, FN_NR, "1", TAB_NAME_EXTERNAL, null, null, null, "", false, ControlType.TEXTFIELD, "Path", false, false, false, 393221, "SYSTEM_EXTERNAL_FILE_DEVICE_SHARE_PATH", ControlFormat.STRING, 255, CommonHWHandler.HWLevel.SYSTEM, false, true, true, true, false, false);
		_datasheetData[72] = new CommonDataSheetData("external_file_user", "User", CommonHWHandler.HWLevel.CORE, FN_NR, "1", TAB_NAME_EXTERNAL, null, null, null, "", false, ControlType.TEXTFIELD, "User", false, false, false, 393222, "SYSTEM_EXTERNAL_FILE_DEVICE_SHARE_USER", ControlFormat.STRING, 32, CommonHWHandler.HWLevel.SYSTEM, false, true, true, true, false, false);
		_datasheetData[73] = new CommonDataSheetData("external_file_password", "Password", CommonHWHandler.HWLevel.CORE, FN_NR, "1", TAB_NAME_EXTERNAL, null, null, null, "", false, ControlType.TEXTFIELD, "Password", false, false, false, 393223, "SYSTEM_EXTERNAL_FILE_DEVICE_SHARE_PASSWD", ControlFormat.STRING, 32, CommonHWHandler.HWLevel.SYSTEM, false, true, true, true, false, false);
		_datasheetData[74] = new CommonDataSheetData(FN_HLSD_NETWORK_ID, "HLSD index", CommonHWHandler.HWLevel.CORE, FN_NR, "1", TAB_NAME_NETWORK, null, null, "0;6;1;0", "0", false, ControlType.SPINNER, "HLSD index", false, true, false, 65713, "SYSTEM_DEFAULT_HLSD_PREFIX", ControlFormat.INT, 32, CommonHWHandler.HWLevel.SYSTEM, false, true, true, true, false, true);
		_datasheetData[75] = new CommonDataSheetData(FN_PLUGIN_SERVER_IP_ADRESS, "IP Address Plugin-Server", CommonHWHandler.HWLevel.SYSTEM, "type", "MC", CommonHWHandler.HWLevel.CORE, "nr", "1", "Plugin server", null, null, "32", "", false, ControlType.TEXTFIELD_FIXED, "IP Address of the Plugin-Server", false, false, false, -268173311, "AP_PLUGIN_SERVER_IP_ADDRESS", ControlFormat.INT, 32, CommonHWHandler.HWLevel.SYSTEM, true, true, true, false, false, false);

		// Rules bereitstellen
		_coreData = new CoreData[6];
		// Records come in pairs per family, 48 kHz then 96 kHz. Each record's fsBase is what
		// createFieldData writes into FN_FS_BASE and FN_FS for a new core of that key.
		_coreData[0] = new CoreData(KEY_3k_48KHz, "980/31", "HD Core 3k (48 kHz)", FS_BASE_48, "DAT_MODULE_RULES_3K", true, true, false, 257, "DEVICETYPE_BOX", false);
		_coreData[1] = new CoreData(KEY_1_5k_96KHz, "980/31", "HD Core 1.5k (96 kHz)", FS_BASE_96, "DAT_MODULE_RULES_3K_96", true, false, false, 257, "DEVICETYPE_BOX", false);
		_coreData[2] = new CoreData(KEY_8k_48KHz, "980/32", "HD Core 8k (48 kHz)", FS_BASE_48, "DAT_MODULE_RULES_8K", true, true, true, 257, "DEVICETYPE_BOX", false);
		_coreData[3] = new CoreData(KEY_4k_96KHz, "980/32", "HD Core 4k (96 kHz)", FS_BASE_96, "DAT_MODULE_RULES_8K_96", true, true, false, 257, "DEVICETYPE_BOX", false);
		_coreData[4] = new CoreData(KEY_MK2_48KHz, "980/33", "HD Core MK2 (48 kHz)", FS_BASE_48, "DAT_MODULE_RULES_MK2", true, true, true, 257, "DEVICETYPE_BOX", false);
		_coreData[5] = new CoreData(KEY_MK2_96KHz, "980/33", "HD Core MK2 (96 kHz)", FS_BASE_96, "DAT_MODULE_RULES_MK2_96", true, true, false, 257, "DEVICETYPE_BOX", false);

		// Both maps are filled in one pass over _coreData, so each record is reachable by its key
		// and by its device number.
		_keyBasedCoreData = new HashMap<String, CoreData>();
		_systemDeviceNrBasedCoreData = new HashMap<Integer, CoreData>();
		for (final CoreData coreData : _coreData) {
			_keyBasedCoreData.put(coreData.getKey(), coreData);
			_systemDeviceNrBasedCoreData.put(coreData.getSystemDeviceNr(), coreData);
		}

	}

	/**
	 * Reacts to a core being selected in the main tree. It allows delete, forbids copy and paste,
	 * then asks the main panel to show the data views available for this core.
	 */
	public void catchSelectionEventMainTree(ID coreID) {
		MainPanel panel = _root.getHWHandler().getRoot().getMainPanel();
		panel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_AVAILABLE);
		panel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
		panel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
		_root.getHWHandler().getRoot().getMainPanel().showAvailableDataViews(coreID);
	}

	/**
	 * The isKey helpers call equals on coreKey, so the key must not be null. Callers obtain it
	 * through readKey.
	 */
	private boolean isKey8k(String coreKey) {
		return isKey8k48KHz(coreKey) || isKey4k96KHz(coreKey);
	}

	private boolean isKey4k96KHz(String coreKey) {
		return coreKey.equals(KEY_4k_96KHz);
	}

	private boolean isKey8k48KHz(String coreKey) {
		return coreKey.equals(KEY_8k_48KHz);
	}

	/**
	 * True for both MK2 keys, whatever the sampling base.
	 */
	public boolean isMK2Type(ID coreID) {
		String key = readKey(coreID);

		return isKeyMK248KHz(key) || isKeyMK296KHz(key);
	}

	/**
	 * True for the 3k 48 kHz and the 1.5k 96 kHz key, which isKey3k treats as one family.
	 */
	public boolean is3kType(ID coreID) {
		final String key = readKey(coreID);
		return isKey3k(key);
	}

	private boolean isKeyMK248KHz(String coreKey) {
		return coreKey.equals(KEY_MK2_48KHz);
	}

	private boolean isKeyMK296KHz(String coreKey) {
		return coreKey.equals(KEY_MK2_96KHz);
	}

	private boolean isKey3k(String coreKey) {
		return isKey3k48KHz(coreKey) || isKey1_5k96KHz(coreKey);
	}

	private boolean isKey1_5k96KHz(String coreKey) {
		return coreKey.equals(KEY_1_5k_96KHz);
	}

	private boolean isKey3k48KHz(String coreKey) {
		return coreKey.equals(KEY_3k_48KHz);
	}

	/**
	 * Target of the single upgrade menu action. A core whose stored base is FS_BASE_96 moves to
	 * the 4k 96 kHz key; any other base moves to 8k 48 kHz. Each branch also rebuilds the routers.
	 */
	private void changeKey2HigherLevel(ID coreID) {
		if (is96KHzEnabled(coreID)) {
			change2Key4k96KHz(coreID);
		} else {
			change2Key8k48KHz(coreID);
		}
	}

	/**
	 * Dispatches a changed data-sheet control by field name. Nothing happens unless a data sheet
	 * is open, because several branches read control values from that sheet.
	 */
	public void catchActionEventDataSheetControl(ID coreID, String fieldname, String fieldValue) {
		if (!_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen()) {
			return;
		}

		// The full-scale branch comes before the auto-fire check, so it runs even when the data
		// sheet reports auto-fire. It must update the reference-level spinner range first, then
		// the headroom that depends on both values.
		if (fieldname.equals(FN_ANA_FS_LEVEL)) {
			updateRefLevelMax();
			updateHeadroomLevel();
		} else if (_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().isAutoFire()) {
			return;
		} else if (fieldname.equals(FN_ROUTER_ENABLE)) {
			triggerRouterAvailable(coreID, LittleHelpers.convertStringToBoolean(fieldValue));
		} else if (fieldname.equals(FN_ROUTER_REDUNDANT_ENABLE)) {
			triggerRouterRedundantAvailable(coreID, LittleHelpers.convertStringToBoolean(fieldValue));
		} else if (fieldname.equals(FN_PSU_RED_ENABLE)) {
			triggerRedundantPSUAvailable(coreID, LittleHelpers.convertStringToBoolean(fieldValue));
		} else if (fieldname.equals(FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE)) {
			// The address fields follow their enable checkbox, so an unchecked connection leaves
			// its address control disabled.
			if (LittleHelpers.convertStringToBoolean(fieldValue)) {
				_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().enableControl(FN_REMOTE_CONNECTION_IP_ADRESS);
			} else {
				_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().disableControl(FN_REMOTE_CONNECTION_IP_ADRESS);
			}
		} else if (fieldname.equals(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE)) {
			if (LittleHelpers.convertStringToBoolean(fieldValue)) {
				_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().enableControl(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
			} else {
				_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().disableControl(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
			}
		} else if (fieldname.equals(FN_SYNC_PORT_ENABLE)) {
			// Checking the box opens the sync-port dialog through createSyncPort, and unchecking
			// clears both fields through deleteSyncPort.
			boolean enable = LittleHelpers.convertStringToBoolean(fieldValue);
			triggerSyncPort(coreID, enable);
		} else if (fieldname.equals(FN_SYNC_PORT)) {
			// The enable flag is derived from whether the sync-port value is empty, see
			// triggerSyncEnable.
			triggerSyncEnable();
		} else if (fieldname.equals(FN_REF_LEVEL)) {
			updateHeadroomLevel();
		} else if (fieldname.equals(FN_ALIAS)) {
			// Changing the alias refreshes the internal frame titles and the tree node text, so
			// both show the new name at once.
			_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().updateTitleBars();
			_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(coreID, createTreeNodeText(coreID));
		} else if (fieldname.equals(FN_HLSD_NETWORK_ID)) {
			_root.getHWHandler().getSystemHandler().changeHLSDNetworkID(fieldValue);
		}
	}

	/**
	 * Clears the redundant PSU flag, removes its tree node and updates the graphic panel if that
	 * panel is open for this core. This method and createRedundantPSU act as a pair and keep flag,
	 * tree and graphic in step.
	 */
	public void deleteRedundantPSU(ID coreID) {
		writeRedundantPSU(coreID, false);
		deletePSURedundantTreeNode(coreID);

		if (_root.getMainPanel().getInternalFrameHandler().isGraphicFrameOpen(coreID)) {
			_root.getMainPanel().getInternalFrameHandler().getGraphicFrame().getPanel().removeRedundantPSU();
		}
	}

	/**
	 * Mirror of deleteRedundantPSU: it sets the flag, adds a new tree node in slot
	 * SLOT_NR_PSU_REDUNDANT and adds the PSU to an open graphic panel.
	 */
	public void createRedundantPSU(ID coreID) {
		writeRedundantPSU(coreID, true);
		addPSURedundantTreeNode(coreID);
		if (_root.getMainPanel().getInternalFrameHandler().isGraphicFrameOpen(coreID)) {
			_root.getMainPanel().getInternalFrameHandler().getGraphicFrame().getPanel().addRedundantPSU();
		}
	}

	/**
	 * Writes the flag, then refreshes the checkbox only if the data sheet is showing this core, so
	 * the stored value and the visible control agree.
	 */
	private void writeRedundantPSU(ID coreID, boolean available) {
		_root.getHWHandler().writeFieldData(coreID, FN_PSU_RED_ENABLE, available);

		if (_root.getMainPanel().getInternalFrameHandler().isDataSheetOpen(coreID)) {
			_root.getMainPanel().getInternalFrameHandler().getDataSheetFrame().updateControlValue(FN_PSU_RED_ENABLE);
		}
	}

	/**
	 * Deletes every existing module in slots 1 to 16. Empty slots are skipped through isExisting,
	 * and the router and PSU slots above 16 are not touched.
	 */
	public void deleteAllModules(ID coreID) {
		for (int i = 0; i < SLOT_COUNT_MAX; i++) {
			// Slot numbers start at 1, so loop index 0 maps to child 1 and index 15 to child 16.
			ID moduleID = IDHandler.createNewChildID(coreID, i + 1);
			if (_root.getHWHandler().isExisting(moduleID)) {
				_root.getHWHandler().getModuleHandler().delete(moduleID, false, false);
			}
		}
	}

	/**
	 * Derives the sync-port enable flag from the displayed sync-port text. A non-empty port sets
	 * it true and an empty port sets it false, in both the data sheet and the stored field.
	 */
	private void triggerSyncEnable() {
		DataSheet dataSheet = _root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame();
		String syncPort = dataSheet.getControlValue(FN_SYNC_PORT);
		CustomTreeNode selectedNode = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().getSelectedNode();
		// The core is taken from the selected tree node, not from an argument, so this relies on
		// the data sheet belonging to the selected core.
		ID coreID = selectedNode.getID();
		if (!syncPort.equals("")) {
			dataSheet.updateControlValue(FN_SYNC_PORT_ENABLE, true);
			_root.getHWHandler().writeFieldData(coreID, FN_SYNC_PORT_ENABLE, true);
		} else {
			dataSheet.updateControlValue(FN_SYNC_PORT_ENABLE, false);
			_root.getHWHandler().writeFieldData(coreID, FN_SYNC_PORT_ENABLE, false);
		}
	}

	/**
	 * Maps popup action codes to operations. Each add or remove code is a fixed boolean call to
	 * the same trigger methods the data-sheet checkboxes use, and codes not listed here are
	 * ignored.
	 */
	public void catchActionEventPopupMenu(ID coreID, int type, String subType) {
		// 2: delete node
		if (type == 2) {
			delete(coreID);
		} else if (type == ACTION_ADD_REDUNDANT_ROUTER) {
			triggerRouterRedundantAvailable(coreID, true);
		} else if (type == ACTION_REMOVE_REDUNDANT_ROUTER) {
			triggerRouterRedundantAvailable(coreID, false);
		} else if (type == ACTION_ADD_ROUTER) {
			triggerRouterAvailable(coreID, true);
		} else if (type == ACTION_REMOVE_ROUTER) {
			triggerRouterAvailable(coreID, false);
		} else if (type == ACTION_ADD_SYNC_PORT) {
			createSyncPort(coreID);
		} else if (type == ACTION_REMOVE_SYNC_PORT) {
			deleteSyncPort(coreID);
		} else if (type == ACTION_CHANGE_2_8K) {
			changeKey2HigherLevel(coreID);
		}
	}

	/**
	 * Builds the stored field name for a table. For example, table 3 gives "map_table03_signal_no"
	 * and, through the next method, "map_table03_signal_unknown".
	 */
	public String createMappingTableFieldnameSignalNo(int tableNr) {
		return "map_table" + LittleHelpers.createLeadingZeros(tableNr, 2) + POST_MAPPING_TABLE_SIGNAL_NO;
	}

	public String createMappingTableFieldnameSignalUnknown(int tableNr) {
		return "map_table" + LittleHelpers.createLeadingZeros(tableNr, 2) + POST_MAPPING_TABLE_SIGNAL_UNKNOWN;
	}

	/**
	 * Places a new core in child slot 1 of the system, or in slot 2 when slot 1 is already taken.
	 * Slot 2 is not checked, so the caller has to respect the count limits enforced by the system
	 * popup menu.
	 */
	public void createStart(String coreKey, boolean updateGraphic, boolean expanded) {
		ID newCoreID = createFirstCoreID();

		if (_root.getHWHandler().isExisting(newCoreID)) {
			newCoreID = createSecondCoreID();
		}

		int logNumber = IDHandler.getLogNumber(newCoreID);
		create(coreKey, logNumber, updateGraphic, expanded);
	}

	/**
	 * Child 2 of the system node, the second core position.
	 */
	public ID createSecondCoreID() {
		ID newCoreID = IDHandler.createNewChildID(CommonSystemHandler.ID, 2);
		return newCoreID;
	}

	/**
	 * Child 1 of the system node. writePluginServerIPAdress also uses this ID, so the plugin
	 * server address is stored on the first core.
	 */
	public ID createFirstCoreID() {
		ID newCoreID = IDHandler.createNewChildID(CommonSystemHandler.ID, 1);
		return newCoreID;
	}

	/**
	 * Adds one create item per visible core type to the system popup menu. Each item starts
	 * disabled and is enabled only when the system type allows that core and the core count is
	 * below its limit.
	 */
	public void createTreePopupMenuSystem(TreePopupMenu menu) {
		for (CoreData coreData : _coreData) {
			if (!coreData.isInvisible()) {
				String menuText = coreData.getTypeName();
				MenuItem item = _root.getHWHandler().createPopupMenuPartHWCreate(menu, menuText, coreData.getKey());
				item.setEnabled(false);

				// Example: in a DSHS system that already holds one core, the count 1 is below
				// MAX_COUNT_DSHS of 2 and the item is enabled. In an MC system the same count
				// reaches MAX_COUNT_NON_DSHS and the item stays disabled.
				if (_root.getHWHandler().getSystemHandler().isAllowedInSystem(coreData.allowedInNova73(), coreData.allowedInMC(), coreData.allowedInDSHS())) {
					int coreCount = _root.getHWHandler().getCoreHandler().getCoreCount();					
					if ((_root.getHWHandler().getSystemHandler().isNova73() || _root.getHWHandler().getSystemHandler().isMC()) && coreCount < MAX_COUNT_NON_DSHS) {
						item.setEnabled(true);
					} else if (_root.getHWHandler().getSystemHandler().isDSHS() && coreCount < MAX_COUNT_DSHS) {
						item.setEnabled(true);
					}
				}
			}
		}
	}

	/**
	 * Counts the IDs the config handler lists at level LEVEL, i.e. all cores in the configuration.
	 */
	public int getCoreCount() {
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		ID[] ids = cfh.getLevelIDs(LEVEL);	
		return ids.length;
	}
	
	/**
	 * Returns the first ID the config handler lists at core level, or null when there is no core.
	 */
	public ID getFirstCoreID() {
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		ID[] ids = cfh.getLevelIDs(LEVEL);

		if (ids.length > 0) {
			return ids[0];
		}

		return null;
	}

	/**
	 * Builds the graphic panel for a core from three stored values: the rules table for its key,
	 * whether the key is MK2, and the redundant PSU flag. The module tables come from the module
	 * handler.
	 */
	public CorePanel createCorePanel(ID coreID) {
		RulesTable rules = getRules(coreID);
		String coreKey = readKey(coreID);
		boolean isRouterMK2 = isKeyMK248KHz(coreKey) || isKeyMK296KHz(coreKey);
		boolean redundantPSUAvailable =  LittleHelpers.convertStringToBoolean(readPSURedundantAvailable(coreID));
		return new CorePanel(_root.getMainPanel(), coreID, isRouterMK2, _root.getHWHandler().getModuleHandler().getModuleData(), _root.getHWHandler().getModuleHandler().getKeyBasedModuleData(), null, rules, redundantPSUAvailable);
	}

	/**
	 * Maps each of the six core keys to the module handler's matching rules table. Any other key
	 * leaves the result null.
	 */
	private RulesTable getRules(ID coreID) {
		RulesTable rules = null;

		String coreKey = readKey(coreID);

		if (coreKey.equals(KEY_3k_48KHz)) {
			rules = _root.getHWHandler().getModuleHandler().getRules3K();
		} else if (coreKey.equals(KEY_1_5k_96KHz)) {
			rules = _root.getHWHandler().getModuleHandler().getRules3K96KHZ();
		} else if (coreKey.equals(KEY_8k_48KHz)) {
			rules = _root.getHWHandler().getModuleHandler().getRules8K();
		} else if (coreKey.equals(KEY_4k_96KHz)) {
			rules = _root.getHWHandler().getModuleHandler().getRules8K96KHZ();
		} else if (coreKey.equals(KEY_MK2_48KHz)) {
			rules = _root.getHWHandler().getModuleHandler().getRulesMK2();
		} else if (coreKey.equals(KEY_MK2_96KHz)) {
			rules = _root.getHWHandler().getModuleHandler().getRulesMK296KHZ();
		}
		return rules;
	}

	/**
	 * Returns the module type per slot, shifted up by one so that index 1 holds slot 1. Index 0
	 * stays null.
	 */
	public String[] getBelegung(ID coreID) {
		// 0 index für Multisync
		String[] belegungNull = _root.getHWHandler().getModuleHandler().readCoreModules(coreID);

		// A null or empty slot is filled with type "980/11" before the copy, so no position from 1
		// up is empty.
		for (int i = 0; i < belegungNull.length; i++) {
			if (belegungNull[i] == null || belegungNull[i].equals("")) {
				belegungNull[i] = "980/11";
			}
		}

		// Example: sixteen module entries produce a 17-element array, with entry k of the input at
		// index k+1.
		String[] belegung = new String[belegungNull.length + 1];
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);

		return belegung;
	}

	/**
	 * Only sets the flag and refreshes the data sheet. The module itself is created by
	 * triggerRouterRedundantAvailable.
	 */
	public void createRouterRedundant(ID coreID) {
		writeRouterRedundantEnable(coreID, true);
	}

	public void createRouter(ID coreID) {
		writeRouterEnable(coreID, true);
	}

	/**
	 * Uses the alias when the tree shows aliases and the alias is not empty; otherwise it falls
	 * back to "Core" plus the core number, e.g. "Core 2".
	 */
	public String createTreeNodeText(ID coreID) {
		if (_root.getMainPanel().getTreeHandler().isShowAlias()) {
			String alias = readAlias(coreID);
			if (!alias.equals("")) { //$NON-NLS-1$
				return alias;
			}
		}

		return "Core " + IDHandler.getIDCoreNr(coreID);
	}

	/**
	 * Builds the core popup menu from stored state. Each router and sync-port entry is offered as
	 * add or remove depending on its flag, and an upgrade entry is offered only to the two
	 * 3k-family keys.
	 */
	public void createTreePopupMenu(TreePopupMenu menu, ID coreID) {
		if (!hasRouter(coreID)) {
			menu.addMenuItem(TEXT_ADD_ROUTER, ACTION_ADD_ROUTER);
		} else {
			menu.addMenuItem(TEXT_REMOVE_ROUTER, ACTION_REMOVE_ROUTER);
		}

		if (!hasRouterRedundant(coreID)) {
			menu.addMenuItem(TEXT_ADD_REDUNDANT_ROUTER, ACTION_ADD_REDUNDANT_ROUTER);
		} else {
			menu.addMenuItem(TEXT_REMOVE_REDUNDANT_ROUTER, ACTION_REMOVE_REDUNDANT_ROUTER);
		}

		menu.addSeparator();

		if (!hasSyncPort(coreID)) {
			menu.addMenuItem(TEXT_ADD_SYNC_PORT, ACTION_ADD_SYNC_PORT);
		} else {
			menu.addMenuItem(TEXT_REMOVE_SYNC_PORT, ACTION_REMOVE_SYNC_PORT);
		}

		String key = readKey(coreID);

		// A 96 kHz-base core offers the change only from the 1.5k key, labelled "to 4k". Any other
		// base offers it only from the 3k 48 kHz key, labelled "to 8k". Both use the same action
		// code, and changeKey2HigherLevel makes the same base test.
		if (is96KHzEnabled(coreID)) {
			if (isKey1_5k96KHz(key)) {
				menu.addSeparator();
				menu.addMenuItem(TEXT_CHANGE_2_4K, ACTION_CHANGE_2_8K);
			}
		} else {
			if (isKey3k48KHz(key)) {
				menu.addSeparator();
				menu.addMenuItem(TEXT_CHANGE_2_8K, ACTION_CHANGE_2_8K);
			}
		}

		menu.addSeparator();
		_root.getHWHandler().createPopupMenuPartHWDelete(menu);
	}

	public void deleteRouterRedundant(ID coreID) {
		writeRouterRedundantEnable(coreID, false);
	}

	public void deleteRouter(ID coreID) {
		writeRouterEnable(coreID, false);
	}

	/**
	 * Converts a stored field value into the value sent remotely, returned as decimal text. Fields
	 * without special handling return null.
	 */
	public String calcParameterSpecial(ID coreID, String fieldname, String value) {
		if (fieldname.equals(FN_REF_LEVEL) || fieldname.equals(FN_HEADROOM)) {
			// Reference level and headroom are sent as multiples of 32. For example, a reference
			// level of 6 is sent as 192.
			int val = Integer.parseInt(value) * 32;
			return String.valueOf(val);
		} else if (fieldname.equals(FN_SYNC_ALARM_ENABLE)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
				return "1";
			} else {
				return "0";
			}
		} else if (fieldname.equals(FN_SYNC_BLACKBURST_SWITCH)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
				return "1";
			} else {
				return "0";
			}
		} else if (fieldname.equals(FN_SYNC_PORT)) {
			// The sync port's value argument is ignored. The GDA handler converts the core ID
			// instead.
			int gda = _root.getRemoteHandler().getGDAHandler().convert2GDA(coreID);
			return String.valueOf(gda);
		} else if (fieldname.equals(FN_DISABLE_GLOBAL_ALARM_ENABLE)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
				return "1";
			} else {
				return "0";
			}
		} else if (fieldname.equals(FN_PLUGIN_SERVER_IP_ADRESS)) {
			// The plugin server address must pass RemoteHandler.checkIPAdress and split into four
			// non-empty parts; otherwise 0 is sent.
			if (!RemoteHandler.checkIPAdress(value)) {
				return "0";
			}

			String[] ip_adress = value.split("[.]", 4);
			if (ip_adress.length < 4) {
				return "0";
			}

			if (ip_adress[0].equals("") || ip_adress[1].equals("") || ip_adress[2].equals("") || ip_adress[3].equals("")) {
				return "0";
			}

			int address = 0;
			// Each octet is packed into one byte of a 32-bit int, from most significant to least.
			// The byte cast sign-extends values above 127, and the mask after each shift removes
			// those extra bits. Example: octets 1, 2, 3 and 4 give 0x01020304, sent as 16909060.
			address |= (byte) Integer.parseInt(ip_adress[0]) << 24 & 0xFF000000;
			address |= (byte) Integer.parseInt(ip_adress[1]) << 16 & 0x00FF0000;
			address |= (byte) Integer.parseInt(ip_adress[2]) << 8 & 0x0000FF00;
			address |= (byte) Integer.parseInt(ip_adress[3]) & 0x000000FF;
			return String.valueOf(address);
		}

		return null;
	}

	/**
	 * Reverse of the string overload: converts a received byte value into the stored text form.
	 * Unhandled fields return null.
	 */
	public String calcParameterSpecial(ID coreID, String fieldname, byte[] data) {
		if (fieldname.equals(FN_REF_LEVEL) || fieldname.equals(FN_HEADROOM)) {
			// Integer division by 32 reverses the multiplication used when sending, so 192 becomes
			// 6. Remainders are truncated.
			int val = NetByteCon.toShort(data) / 32;
			return String.valueOf(val);
		} else if (fieldname.equals(FN_SYNC_ALARM_ENABLE)) {
			// The sync alarm is read as a short and the other flags as ints, matching the 16-bit
			// and 32-bit sizes given in their data-sheet entries. Only exactly 1 counts as true.
			short val = NetByteCon.toShort(data);
			if (val == 1) {
				return "true";
			} else {
				return "false";
			}
		} else if (fieldname.equals(FN_SYNC_BLACKBURST_SWITCH)) {
			int val = NetByteCon.toInt(data);
			if (val == 1) {
				return "true";
			} else {
				return "false";
			}
		} else if (fieldname.equals(FN_DISABLE_GLOBAL_ALARM_ENABLE)) {
			int val = NetByteCon.toInt(data);
			if (val == 1) {
				return "true";
			} else {
				return "false";
			}
		} else if (fieldname.equals(FN_PLUGIN_SERVER_IP_ADRESS)) {
			// Unpacks the four bytes from most significant to least into dotted text. Masking with
			// 0xFF keeps each octet in 0 to 255 even when the packed int is negative.
			int val = NetByteCon.toInt(data);
			int ip_adress1 = val >> 24 & 0xFF;
			int ip_adress2 = val >> 16 & 0xFF;
			int ip_adress3 = val >> 8 & 0xFF;
			int ip_adress4 = val & 0xFF;

			String ip_adress = ip_adress1 + "." + ip_adress2 + "." + ip_adress3 + "." + ip_adress4;
			return ip_adress;
		}

		return null;
	}

	/**
	 * Recomputes headroom as analog full-scale minus reference level, using the values currently
	 * shown in the open data sheet. All three values are then written to that sheet's core. Both
	 * control values must parse as integers, or parseInt throws.
	 */
	public void updateHeadroomLevel() {
		DataSheet dataSheet = _root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame();
		String refLevel = dataSheet.getControlValue(FN_REF_LEVEL);
		int refLvl = Integer.parseInt(refLevel);

		String anaFSLevel = dataSheet.getControlValue(FN_ANA_FS_LEVEL);
		int anaFSLvl = Integer.parseInt(anaFSLevel);

		// Example: full-scale 15 and reference 6 give a headroom of 9.
		int headroom = anaFSLvl - refLvl;
		dataSheet.updateControlValue(FN_HEADROOM, String.valueOf(headroom));

		_root.getHWHandler().writeFieldData(dataSheet.getID(), FN_REF_LEVEL, refLvl);
		_root.getHWHandler().writeFieldData(dataSheet.getID(), FN_ANA_FS_LEVEL, anaFSLvl);
		_root.getHWHandler().writeFieldData(dataSheet.getID(), FN_HEADROOM, headroom);
	}

	/**
	 * Reverse of the headroom calculation, used when a headroom value is downloaded. The
	 * full-scale level becomes headroom plus the stored reference level, e.g. 9 + 6 = 15.
	 */
	public void updateAnalogFSLevel(ID coreID, String value) {
		int headroom = Integer.parseInt(value);
		int refLevel = readSystemLevel(coreID);

		int anaFSLvl = headroom + refLevel;

		_root.getHWHandler().writeFieldData(coreID, FN_ANA_FS_LEVEL, anaFSLvl);
	}

	/**
	 * The stored reference level must be integer text; an empty or non-numeric value makes
	 * parseInt throw.
	 */
	public int readSystemLevel(ID coreID) {
		return Integer.parseInt(_root.getHWHandler().readFieldData(coreID, FN_REF_LEVEL));
	}

	public int readHeadroom(ID coreID) {
		return Integer.parseInt(_root.getHWHandler().readFieldData(coreID, FN_HEADROOM));
	}

	/**
	 * Creates or deletes the module in slot SLOT_NR_ROUTER_REDUNDANT. The new module gets the type
	 * stored in FN_TYPE, so the core's type field must be current before this runs.
	 */
	private void triggerRouterRedundantAvailable(ID coreID, boolean enable) {
		ID redundantRouterID = createRouterRedundantID(coreID);

		if (!enable) {
			_root.getHWHandler().getModuleHandler().delete(redundantRouterID, false, false);
		} else {
			_root.getHWHandler().getModuleHandler().create(coreID, readRouterType(coreID), SLOT_NR_ROUTER_REDUNDANT, false, false, false);
		}
	}

	/**
	 * Same as the redundant variant, for slot SLOT_NR_ROUTER.
	 */
	public void triggerRouterAvailable(ID coreID, boolean enable) {
		ID redundantRouterID = createRouterID(coreID);

		if (!enable) {
			_root.getHWHandler().getModuleHandler().delete(redundantRouterID, false, false);
		} else {
			_root.getHWHandler().getModuleHandler().create(coreID, readRouterType(coreID), SLOT_NR_ROUTER, false, false, false);
		}
	}

	public ID createRouterRedundantID(ID coreID) {
		return IDHandler.createNewChildID(coreID, SLOT_NR_ROUTER_REDUNDANT);
	}

	public ID createRouterID(ID coreID) {
		return IDHandler.createNewChildID(coreID, SLOT_NR_ROUTER);
	}

	/**
	 * Routes the sync-port checkbox to the dialog flow when enabling and to clearing when
	 * disabling.
	 */
	private void triggerSyncPort(ID coreID, boolean enable) {
		if (enable) {
			createSyncPort(coreID);
		} else {
			deleteSyncPort(coreID);
		}
	}

	/**
	 * Creates a core node under the system node and fills it in a fixed order. The order is: add
	 * the tree node, write the key, derive the other fields, trim the field list, create the
	 * router and PSU children, select the node, and optionally show its graphic frame.
	 */
	private void create(String coreKey, int nr, boolean updateGraphic, boolean expanded) {
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		String[][] newFields = _root.getHWHandler().create(CommonSystemHandler.ID, nr);

		// The new ID is taken from the HW handler's last-created record, so nothing else may be
		// created between these two calls.
		ID newID = _root.getHWHandler().getLastIDCreated();

		// Neuer Knoten im Baum
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();

		treeHandler.addNewNode(CommonSystemHandler.ID, newID, "", newFields, false, expanded);

		// Daten schreiben
		cfh.writeSingleFieldValue(newFields, FN_KEY, coreKey);
		// Each field below is derived through createFieldData, which reads the core's key back
		// through readKey to find its CoreData. That is why the key is written first.
		cfh.writeSingleFieldValue(newFields, FN_NR, createFieldData(newID, FN_NR));
		cfh.writeSingleFieldValue(newFields, FN_TYPE, createFieldData(newID, FN_TYPE));
		cfh.writeSingleFieldValue(newFields, FN_TYPENAME, createFieldData(newID, FN_TYPENAME));
		cfh.writeSingleFieldValue(newFields, FN_FS_BASE, createFieldData(newID, FN_FS_BASE));
		cfh.writeSingleFieldValue(newFields, FN_FS, createFieldData(newID, FN_FS));
		cfh.writeSingleFieldValue(newFields, FN_REMOTE_CONNECTION_IP_ADRESS, createFieldData(newID, FN_REMOTE_CONNECTION_IP_ADRESS));
		// The redundant address is written unless the system is MC and the key is not one of the
		// two MK2 keys.
		if ((_root.getHWHandler().getSystemHandler().isMC() && isKeyMK248KHz(coreKey)) || isKeyMK296KHz(coreKey) || !_root.getHWHandler().getSystemHandler().isMC()) {
			cfh.writeSingleFieldValue(newFields, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS, createFieldData(newID, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS));
		}

		String treeNodeText = createTreeNodeText(newID);
		treeHandler.setNodeText(newID, treeNodeText);

		String[][] rightFields = _root.getHWHandler().getRightFields(newID);

		// Nicht benötigte Felder aus der Liste löschen
		String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);

		// Only the fields that the HW handler lists as right for this ID are kept on the tree
		// node.
		treeHandler.setNodeFields(newID, reducedFields);

		// Every new core starts with its main router module. The PSU and redundant PSU tree nodes
		// are added right after.
		_root.getHWHandler().getCoreHandler().triggerRouterAvailable(newID, true);

		addPSUTreeNodes(newID);

		treeHandler.setNodeSelected(newID);

		// Einheit in GUI anlegen
		if (_root.getHWHandler().getRoot().isApplication()) {
			// Opening the graphic frame needs the application mode, the updateGraphic argument,
			// and the "disable_auto_show_graphic" preference being off.
			boolean commonDisableShowGraphicFrame = IniFileHandler.readSettingAsBoolean("Preferences", "disable_auto_show_graphic");
			if (!commonDisableShowGraphicFrame && updateGraphic) {
				_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().showGraphicFrame(newID, true);
			}
		}
	}

	/**
	 * Adds both PSU tree nodes, slot 19 then slot 20.
	 */
	public void addPSUTreeNodes(ID coreID) {		
		addPSUTreeNode(coreID);
		addPSURedundantTreeNode(coreID);
	}

	public ID createPSUID(ID coreID) {
		return IDHandler.createNewChildID(coreID, SLOT_NR_PSU);
	}

	public ID createPSURedundantID(ID coreID) {
		return IDHandler.createNewChildID(coreID, SLOT_NR_PSU_REDUNDANT);
	}

	/**
	 * Removes only the tree node of the redundant PSU slot. The flag is handled by
	 * writeRedundantPSU.
	 */
	public void deletePSURedundantTreeNode(ID coreID) {
		ID redundantPSUID = IDHandler.createNewChildID(coreID, SLOT_NR_PSU_REDUNDANT);

		// Baum bereinigen
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		treeHandler.deleteNode(redundantPSUID, false);
	}

	/**
	 * Creates the HW record in slot SLOT_NR_PSU_REDUNDANT, then adds its tree node with no fields
	 * and sets its text from the module handler.
	 */
	public void addPSURedundantTreeNode(ID coreID) {
		_root.getHWHandler().create(coreID, SLOT_NR_PSU_REDUNDANT);

		String[][] newFields = new String[0][0];

		ID newID = _root.getHWHandler().getLastIDCreated();

		// Neuer Knoten in Baum
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		treeHandler.addNewNode(coreID, newID, "", newFields, true, false);

		String treeNodeText = _root.getHWHandler().getModuleHandler().createTreeNodeText(newID);
		treeHandler.setNodeText(newID, treeNodeText);
	}

	/**
	 * Same as the redundant variant for slot SLOT_NR_PSU, except that the node text is computed
	 * before the node is added and is passed to addNewNode as well.
	 */
	public void addPSUTreeNode(ID coreID) {
		_root.getHWHandler().create(coreID, SLOT_NR_PSU);

		String[][] newFields = new String[0][0];

		ID newID = _root.getHWHandler().getLastIDCreated();

		// Neuer Knoten im Baum
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		String treeNodeText = _root.getHWHandler().getModuleHandler().createTreeNodeText(newID);
		treeHandler.addNewNode(coreID, newID, treeNodeText, newFields, true, false);
		treeHandler.setNodeText(newID, treeNodeText);
	}

	/**
	 * Derives a core field value from the stored key and the core number. Type, type name and both
	 * frequency fields come from the CoreData record for the key, so the key must be one of the
	 * six listed. Fields not handled here return null.
	 */
	public String createFieldData(ID coreID, String fieldname) {
		String coreKey = readKey(coreID);

		if (fieldname.equals(FN_NR)) {
			return String.valueOf(IDHandler.getIDCoreNr(coreID));
		} else if (fieldname.equals(FN_TYPE)) {
			return _keyBasedCoreData.get(coreKey).getType();
		} else if (fieldname.equals(FN_TYPENAME)) {
			return _keyBasedCoreData.get(coreKey).getTypeName();
		} else if (fieldname.equals(FN_FS_BASE)) {
			// FN_FS and FN_FS_BASE both receive the record's fsBase, so a new core's current
			// frequency equals its base.
			return String.valueOf(_keyBasedCoreData.get(coreKey).getFsBase());
		} else if (fieldname.equals(FN_FS)) {
			return String.valueOf(_keyBasedCoreData.get(coreKey).getFsBase());
		} else if (fieldname.equals(FN_REMOTE_CONNECTION_IP_ADRESS)) {
			// In an MC system the primary address always ends in 65. Otherwise core n gets the odd
			// host number 2(n-1)+1, e.g. core 2 gets 3.
			int ipNr;
			if (_root.getHWHandler().getSystemHandler().isMC()) {
				ipNr = 65;
			} else {
				int logNr = IDHandler.getIDCoreNr(coreID);
				ipNr = ((logNr - 1) * 2) + 1;
			}

			return IP_ADRESS_DEFAULT_PREFIX + ipNr;
		} else if (fieldname.equals(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS)) {
			int ipNr;
			if (_root.getHWHandler().getSystemHandler().isMC()) {
				ipNr = 66;
			} else {
				// nicht MC (DSHS, Nova73)
				int logNr = IDHandler.getIDCoreNr(coreID);
				// The redundant address takes the even number right after the primary one, e.g.
				// core 2 gets 4. In an MC system it is fixed at 66.
				ipNr = ((logNr - 1) * 2) + 1;
				ipNr++;
			}

			return IP_ADRESS_DEFAULT_PREFIX + ipNr;
		} else {
			return null;
		}
	}

	/**
	 * Opens the sync-port dialog. A chosen port sets the enable flag and stores the port.
	 * Cancelling, which yields null, only clears the flag and leaves the stored port text as it
	 * was.
	 */
	private void createSyncPort(ID coreID) {
		ID syncPortID = _root.getHWHandler().getRoot().getMainFrame().getDialogBuilder().showSyncPortDialog();
		if (syncPortID != null) {
			writeSyncPortEnable(coreID, true);
			writeSyncPort(coreID, syncPortID);
		} else {
			writeSyncPortEnable(coreID, false);
		}
	}

	/**
	 * Deletes a core through the HW handler and reports whether it was removed. Nothing else
	 * happens if removal fails.
	 */
	public boolean delete(ID coreID) {
		int logNr = IDHandler.getLogNumber(coreID);
		boolean removed = _root.getHWHandler().delete(coreID, true, true, true);

		if (removed) {
			// wenn es sich um den ersten Core handelt, muss ein
			// vorhandener zweiter Core ebenfalls gelöscht werden

			if (logNr == 1) {
				// The second core gets the same ID with log number 2. It is deleted with the first
				// two flags false, and the remote connection is then switched offline.
				ID coreID2 = IDHandler.createNewEqualID(coreID, 2);
				if (_root.getHWHandler().isExisting(coreID2)) {
					_root.getHWHandler().delete(coreID2, false, false, true);
					// Offline schalten
					_root.getHWHandler().getRoot().getRemoteHandler().switchOffline();
				}
			}

			// Any open graphic frame is removed after a successful delete, whichever core it
			// showed.
			if (_root.getHWHandler().getRoot().getMainPanel().isGraphicFrameOpen()) {
				_root.getHWHandler().getRoot().getMainPanel().removeGraphicFrame();
			}
		}

		return removed;
	}

	/**
	 * Clears the flag and stores an empty port text, since writeSyncPort turns null into "". The
	 * data sheet is refreshed for both fields.
	 */
	private void deleteSyncPort(ID coreID) {
		writeSyncPortEnable(coreID, false);
		writeSyncPort(coreID, null);
	}

	/**
	 * The has* methods read a stored flag and convert it with
	 * LittleHelpers.convertStringToBoolean.
	 */
	public boolean hasRouterRedundant(ID coreID) {
		String text = _root.getHWHandler().readFieldData(coreID, FN_ROUTER_REDUNDANT_ENABLE);
		return LittleHelpers.convertStringToBoolean(text);
	}

	public boolean hasRouter(ID coreID) {
		String text = _root.getHWHandler().readFieldData(coreID, FN_ROUTER_ENABLE);
		return LittleHelpers.convertStringToBoolean(text);
	}

	public boolean hasRemoteConnection2IP(ID coreID) {
		String text = _root.getHWHandler().readFieldData(coreID, FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE);
		return LittleHelpers.convertStringToBoolean(text);
	}

	public boolean hasRemoteConnection2IPRedundant(ID coreID) {
		String text = _root.getHWHandler().readFieldData(coreID, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE);
		return LittleHelpers.convertStringToBoolean(text);
	}

	public boolean hasSyncPort(ID coreID) {
		String text = _root.getHWHandler().readFieldData(coreID, FN_SYNC_PORT_ENABLE);
		return LittleHelpers.convertStringToBoolean(text);
	}

	public String readRemoteConnectionIPAdress(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_REMOTE_CONNECTION_IP_ADRESS);
	}

	public String readRemoteConnectionRedundantIPAdress(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
	}

	public String readRouterType(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_TYPE);
	}

	/**
	 * The key is the value every type-dependent method starts from: rules, derived fields, menu
	 * entries and the MK2 and 3k checks.
	 */
	public String readKey(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_KEY);
	}

	public String readPSURedundantAvailable(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_PSU_RED_ENABLE);
	}

	public String readMappingTableSignalUnknown(ID coreID, int tableNr) {
		String fieldname = createMappingTableFieldnameSignalUnknown(tableNr);
		return _root.getHWHandler().readFieldData(coreID, fieldname);
	}

	public String readMappingTableSignalNo(ID coreID, int tableNr) {
		String fieldname = createMappingTableFieldnameSignalNo(tableNr);
		return _root.getHWHandler().readFieldData(coreID, fieldname);
	}

	public void writeMappingTableSignalNo(ID coreID, int tableNr, int value) {
		String fieldname = createMappingTableFieldnameSignalNo(tableNr);
		_root.getHWHandler().writeFieldData(coreID, fieldname, value);
	}

	public void writeMappingTableSignalUnknown(ID coreID, int tableNr, int value) {
		String fieldname = createMappingTableFieldnameSignalUnknown(tableNr);
		_root.getHWHandler().writeFieldData(coreID, fieldname, value);
	}

	public String readTypeName(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_TYPENAME);
	}

	public String readAlias(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_ALIAS);
	}

	/**
	 * Writes the flag and refreshes the checkbox only when the data sheet is showing this core.
	 */
	public void writeRouterRedundantEnable(ID coreID, boolean available) {
		_root.getHWHandler().writeFieldData(coreID, FN_ROUTER_REDUNDANT_ENABLE, available);
		if (_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(coreID)) {
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_ROUTER_REDUNDANT_ENABLE);
		}
	}

	public void writeRouterEnable(ID coreID, boolean available) {
		_root.getHWHandler().writeFieldData(coreID, FN_ROUTER_ENABLE, available);
		if (_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(coreID)) {
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_ROUTER_ENABLE);
		}
	}
	
	/**
	 * Stores the port ID as text, or an empty string for null, then refreshes the data sheet if it
	 * shows this core. triggerSyncEnable and triggerDownloadActionSyncPort treat that empty string
	 * as "no port".
	 */
	private void writeSyncPort(ID coreID, ID syncPortID) {
		String portTextID = "";

		if (syncPortID != null) {
			portTextID = IDHandler.convertID2Text(syncPortID);
		}

		_root.getHWHandler().writeFieldData(coreID, FN_SYNC_PORT, portTextID);

		if (_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(coreID)) {
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_SYNC_PORT);
		}
	}

	private void writeSyncPortEnable(ID coreID, boolean flag) {
		_root.getHWHandler().writeFieldData(coreID, FN_SYNC_PORT_ENABLE, flag);

		if (_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(coreID)) {
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_SYNC_PORT_ENABLE);
		}
	}

	/**
	 * Rebuilds the reference-level spinner from the selected analog full-scale level. Its
	 * arguments are 0, that level, step 1 and "0". Example: full-scale 15 passes 15 as the second
	 * value.
	 */
	public void updateRefLevelMax() {
		DataSheet dataSheet = _root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame();
		String anaFSLevel = dataSheet.getControlValue(FN_ANA_FS_LEVEL);
		int refLevel = Integer.parseInt(anaFSLevel);
		dataSheet.updateControlDataSpinner(FN_REF_LEVEL, 0, refLevel, 1, "0");
	}

	/**
	 * True only when the stored base code is FS_BASE_96. A 48 kHz base is false.
	 */
	public boolean is96KHzEnabled(ID coreID) {
		int fs = readFSBase(coreID);
		return fs == FS_BASE_96;
	}

	/**
	 * Returns the stored frequency code, not kHz; the isSamplingFrequency methods compare it with
	 * the FS_BASE codes.
	 */
	public int readActualSamplingFrequency(ID coreID) {
		return Integer.parseInt(_root.getHWHandler().readFieldData(coreID, FN_FS));
	}

	public int readFSBase(ID coreID) {
		return Integer.parseInt(_root.getHWHandler().readFieldData(coreID, FN_FS_BASE));
	}

	public String createDataSheetTitleText(ID coreID) {
		String text = "Core " + IDHandler.getIDCoreNr(coreID);
		return text;
	}

	/**
	 * Same stored result as deleteSyncPort, but without refreshing an open data sheet.
	 */
	public void clearSyncPort(ID coreID) {
		_root.getHWHandler().writeFieldData(coreID, FN_SYNC_PORT, "");
		_root.getHWHandler().writeFieldData(coreID, FN_SYNC_PORT_ENABLE, false);
	}

	/**
	 * Parses the stored port text back into an ID through IDHandler.convertText2ID.
	 */
	public ID readSyncPort(ID coreID) {
		String textID = _root.getHWHandler().readFieldData(coreID, FN_SYNC_PORT);
		return IDHandler.convertText2ID(textID);
	}

	/**
	 * Each change2Key method writes the new key and its derived type fields first, then rebuilds
	 * the routers. That way the new router modules get the new type read by readRouterType.
	 */
	public void change2Key8k48KHz(ID coreID) {
		changeKey(coreID, KEY_8k_48KHz);
		recreateRouters(coreID);
	}

	public void change2KeyMK248KHz(ID coreID) {
		changeKey(coreID, KEY_MK2_48KHz);
		recreateRouters(coreID);
	}

	public void change2KeyMK296KHz(ID coreID) {
		changeKey(coreID, KEY_MK2_96KHz);
		recreateRouters(coreID);
	}

	/**
	 * Replaces each existing router module with a fresh one of the current type. A slot that has
	 * no router stays empty, so this never adds a router the core did not have.
	 */
	private void recreateRouters(ID coreID) {
		// Router löschen
		ID routerID = createRouterID(coreID);
		if (_root.getHWHandler().isExisting(routerID)) {
			_root.getHWHandler().getModuleHandler().delete(routerID, false, false);
			// Router anlegen
			triggerRouterAvailable(coreID, true);
		}

		// Redundanten Router löschen
		ID routerRedundantID = createRouterRedundantID(coreID);
		if (_root.getHWHandler().isExisting(routerRedundantID)) {
			_root.getHWHandler().getModuleHandler().delete(routerRedundantID, false, false);
			// Redundanten Router anlegen
			triggerRouterRedundantAvailable(coreID, true);
		}
	}

	public void change2Key4k96KHz(ID coreID) {
		changeKey(coreID, KEY_4k_96KHz);
		recreateRouters(coreID);
	}

	public void change2Key3k48KHz(ID coreID) {
		changeKey(coreID, KEY_3k_48KHz);
		recreateRouters(coreID);
	}

	public void change2Key1_5k96KHz(ID coreID) {
		changeKey(coreID, KEY_1_5k_96KHz);
		recreateRouters(coreID);
	}

	/**
	 * Writes the key first and then the type and type name. createFieldData derives both from the
	 * key it reads back, so reversing the order would store the old type.
	 */
	private void changeKey(ID coreID, String key) {
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		cfh.writeSingleFieldValue(coreID, FN_KEY, key);
		cfh.writeSingleFieldValue(coreID, FN_TYPE, _root.getHWHandler().getCoreHandler().createFieldData(coreID, FN_TYPE));
		cfh.writeSingleFieldValue(coreID, FN_TYPENAME, _root.getHWHandler().getCoreHandler().createFieldData(coreID, FN_TYPENAME));

		if (_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen(coreID)) {
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_TYPE);
			_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_TYPENAME);
		}

		// An open graphic panel for this core gets the rules table of the new key, so module
		// placement follows the new type.
		if (_root.getHWHandler().getRoot().getMainPanel().isGraphicPanelOpen(coreID)) {
			RulesTable rules = getRules(coreID);
			_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().getGraphicFrame().getPanel().setRules(rules);
		}
	}

	/**
	 * The existing flag is not used; the text is always "Core" plus the core number.
	 */
	public String getQualifiedHWText(ID hwID, boolean existing) {
		return "Core " + IDHandler.getIDCoreNr(hwID);
	}

	/**
	 * Stores a mapping address as "0x" plus its hex digits. The hlsd value selects the field: the
	 * first hex constant picks the unknown-signal field and the second the no-signal field.
	 */
	public void storeMappingTableEntry(ID hwID, int tableNr, int hlsd, int adr) {
		String mappingTableFieldname = null;
		int unknownSignalADR = LittleHelpers.convertFromHexString("fffeffff");
		int noSignalADR = LittleHelpers.convertFromHexString("ffffffff");

		if (hlsd == unknownSignalADR) {
			mappingTableFieldname = createMappingTableFieldnameSignalUnknown(tableNr);
		} else if (hlsd == noSignalADR) {
			mappingTableFieldname = createMappingTableFieldnameSignalNo(tableNr);
		}

		String adrHex = "0x" + LittleHelpers.convert2HexString(adr);
		_root.getHWHandler().writeFieldData(hwID, mappingTableFieldname, adrHex);
	}

	/**
	 * Empties both fields of tables 1 to 16, matching the sixteen table pairs defined in the
	 * constructor.
	 */
	public void clearAllMappingEntries(ID coreID) {
		for (int i = 0; i < 16; i++) {
			int realTableNr = i + 1;
			String mappingTableFieldnameUnknown = createMappingTableFieldnameSignalUnknown(realTableNr);
			_root.getHWHandler().writeFieldData(coreID, mappingTableFieldnameUnknown, "");

			String mappingTableFieldnameNo = createMappingTableFieldnameSignalNo(realTableNr);
			_root.getHWHandler().writeFieldData(coreID, mappingTableFieldnameNo, "");
		}
	}

	/**
	 * Follow-up after a downloaded field value. Headroom recomputes the full-scale level, the sync
	 * port resets its enable flag, and the HLSD index goes to the system handler. Other fields
	 * need nothing.
	 */
	public void triggerDownloadAction(ID coreID, String fieldname, String value) {
		if (fieldname.equals(FN_HEADROOM)) {
			updateAnalogFSLevel(coreID, value);
		} else if (fieldname.equals(FN_SYNC_PORT)) {
			triggerDownloadActionSyncPort(coreID, value);
		} else if (fieldname.equals(FN_HLSD_NETWORK_ID)) {
			_root.getHWHandler().getSystemHandler().changeHLSDNetworkID(value);
		}
	}

	/**
	 * An empty downloaded port disables the sync port and any other value enables it. The port
	 * text itself is left untouched.
	 */
	private void triggerDownloadActionSyncPort(ID coreID, String value) {
		if (value.equals("")) {
			writeSyncPortEnable(coreID, false);
		} else {
			writeSyncPortEnable(coreID, true);
		}
	}

	/**
	 * These connection setters write the stored field only and do not refresh an open data sheet.
	 */
	public void writeRouterIP(ID coreID, String ip) {
		_root.getHWHandler().writeFieldData(coreID, FN_REMOTE_CONNECTION_IP_ADRESS, ip);
	}

	public void writeRouterRedundantIP(ID coreID, String ip) {
		_root.getHWHandler().writeFieldData(coreID, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS, ip);
	}

	public void writeConnection2RouterIP(ID coreID, boolean enable) {
		_root.getHWHandler().writeFieldData(coreID, FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE, enable);
	}

	public void writeConnection2RouterRedundantIP(ID coreID, boolean enable) {
		_root.getHWHandler().writeFieldData(coreID, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE, enable);
	}

	/**
	 * Each check compares the stored frequency code with an FS_BASE code, e.g. stored "2" matches
	 * FS_BASE_96.
	 */
	public boolean isSamplingFrequency44_1KHz(ID coreID) {
		return readActualSamplingFrequency(coreID) == FS_BASE_44_1;
	}

	public boolean isSamplingFrequency48KHz(ID coreID) {
		return readActualSamplingFrequency(coreID) == FS_BASE_48;
	}

	public boolean isSamplingFrequency88_2KHz(ID coreID) {
		return readActualSamplingFrequency(coreID) == FS_BASE_88_2;
	}

	public boolean isSamplingFrequency96KHz(ID coreID) {
		return readActualSamplingFrequency(coreID) == FS_BASE_96;
	}

	/**
	 * Always writes to the first core position, whichever core is current, while the reader takes
	 * any core ID.
	 */
	public void writePluginServerIPAdress(String ipadress) {
		_root.getHWHandler().writeFieldData(createFirstCoreID(), FN_PLUGIN_SERVER_IP_ADRESS, ipadress);
	}

	public String readPluginServerIPAdress(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_PLUGIN_SERVER_IP_ADRESS);
	}

	public String readHLSDNetworkID(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, FN_HLSD_NETWORK_ID);
	}

	public void writeRemoteConnectionIPAvailable(ID coreID, boolean available) {
		_root.getHWHandler().writeFieldData(coreID, FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE, available);
	}

	public void writeRemoteConnectionIPRedundantAvailable(ID coreID, boolean available) {
		_root.getHWHandler().writeFieldData(coreID, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE, available);
	}

	public CoreData getCoreDataByKey(String coreKey) {
		return _keyBasedCoreData.get(coreKey);
	}

	/**
	 * Boxes the number to look it up in the device-number map; an unknown number returns null.
	 */
	public CoreData getCoreDataBySystemDeviceNr(int systemDeviceNr) {
		return _systemDeviceNrBasedCoreData.get(Integer.valueOf(systemDeviceNr));
	}
	
	/**
	 * Data-sheet and popup entry point that routes to createRedundantPSU or deleteRedundantPSU,
	 * which keep the flag, tree node and graphic panel in step.
	 */
	public void triggerRedundantPSUAvailable(ID coreID, boolean available) {
		if (available) {
			createRedundantPSU(coreID);
		} else {
			deleteRedundantPSU(coreID);
		}
	}
	
	public boolean hasPSURedundant(ID coreID) {
		String available = readPSURedundantAvailable(coreID);
		return LittleHelpers.convertStringToBoolean(available);
	}
}

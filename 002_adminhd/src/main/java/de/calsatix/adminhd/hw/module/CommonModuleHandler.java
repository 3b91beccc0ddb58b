/*
 * Keeps a catalogue of 23 module types, indexes it by type key and by system device number, and
 * builds six rules tables that list the type keys allowed for each of 16 rule numbers. A module's
 * stored type field is the key for every catalogue lookup, so it is written before node text, type
 * name or ports are derived from it. Creating and deleting go through the hardware handler reached
 * via _root, then update the main tree, ports, the core's router, sync and redundancy settings,
 * the graphic panel and the signal editor. The DSP counting methods scan every ID at LEVEL whose
 * module number is 18 or lower.
 */
package de.calsatix.adminhd.hw.module;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.DSPStructureHandler;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.MxDSPStructureHandler;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * _root is not declared here, so it comes from HWHandlerBase through the super call. Module
 * numbers taken from the ID drive the special cases: 17 to 20 get fixed texts, and numbers above
 * 18 are left out of the delete menu, the delete button and the counting methods.
 */
public final class CommonModuleHandler extends HWHandlerBase
{
	public static final String	NAME					= "Module";
	public static final String	LABEL					= "Module";
	/**
	 * Tree depth of module IDs. The DSP counting methods pass it to getLevelIDs to collect the IDs
	 * they scan, and then filter out module numbers above 18.
	 */
	public static final int		LEVEL					= 2;

	// for the devices used in main logic
	public static final String	TEXT_MODULE_ROUTER				= "Router module";
	public static final String	TEXT_MODULE_ROUTER_REDUNDANT	= "Redundant router module";
	public static final String	TEXT_MODULE_PSU					= "PSU";
	public static final String	TEXT_MODULE_PSU_REDUNDANT		= "Redundant PSU";

	/**
	 * Descriptions handed to the blank faceplate and AES backplane entries in the constructor;
	 * they play no part in choosing node text.
	 */
	public static final String	TEXT_MODULE_DUMMY						= "Blank faceplate";
	public static final String	TEXT_MODULE_AES_BACKPLANE_DUMMY			= "Blank backplane";
	public static final String	TEXT_MODULE_AES_BACKPLANE_BNC			= "BNC backplane";
	public static final String	TEXT_MODULE_AES_BACKPLANE_SUB_D			= "Sub-D backplane";

	private static final String TEXT_DELETE                      = "delete";

	/**
	 * Field names inside a module's config record. FN_TYPE stores the type key, one of the TYPE_
	 * values below, and every catalogue lookup uses it. FN_TYPE_NAME is derived from that key by
	 * createFieldData. FN_MATRIX_DSP_CONFIG_ID must hold an integer for the matrix DSP counting
	 * methods.
	 */
	public static final String	FN_ALIAS				= "alias";
	public static final String	FN_SLOT_NR				= "slot_nr";
	public static final String	FN_TYPE					= "type";
	public static final String	FN_TYPE_NAME			= "type_name";
	public static final String	FN_MATRIX_DSP_CONFIG_ID	= "matrix_config_id";
	public static final String	FN_AES_BACKPLANE_SELECT = "aes_backplane_select";

	public static final String	CN_GROUP				= "Group";
	public static final String	CN_TYPE					= "Type";
	public static final String	CN_TYPENAME				= "TypeName";
	public static final String	CN_TREE_EXT_TEXT		= "TreeExtText";
	public static final String	CN_PORT_COUNT			= "PortCount";
	public static final String	CN_PORT1				= "Port1";
	public static final String	CN_PORT2				= "Port2";
	public static final String	CN_PORT3				= "Port3";
	public static final String	CN_PORT4				= "Port4";
	public static final String	CN_PORT5				= "Port5";
	public static final String	CN_PORT6				= "Port6";
	public static final String	CN_PORT7				= "Port7";
	public static final String	CN_PORT8				= "Port8";
	public static final String	CN_MENU					= "Menu";
	public static final String	CN_DESCRIPTION			= "Description";
	public static final String	CN_PICTURE				= "Picture";
	public static final String	CN_INVISIBLE			= "Invisible";
	public static final String	CN_DEVICE_TYPE_NR		= "DeviceTypeNr";
	public static final String	CN_DEVICE_TYPE_STRING	= "DeviceTypeString";
	public static final String	CN_PORT					= "Port";

	/**
	 * Type keys. The same strings are stored in FN_TYPE, start each catalogue entry and fill the
	 * rules tables. A key used in one place must match the others exactly, or the map lookups
	 * return null.
	 */
	public static final String	TYPE_ROUTER_980_31		= "980/31";
	public static final String	TYPE_ROUTER_980_32		= "980/32";
	public static final String	TYPE_ROUTER_980_33		= "980/33";

	public static final String	TYPE_BLANK_980_12	= "980/12";
	public static final String	TYPE_BLANK_980_11	= "980/11";

	public static final String	TYPE_MADI_981_31	= "981/31";
	public static final String	TYPE_MADI_981_32	= "981/32";
	public static final String	TYPE_MADI_981_36	= "981/36";
	public static final String	TYPE_MADI_981_38	= "981/38";
	public static final String	TYPE_MADI_981_41	= "981/41";

	public static final String	TYPE_DSP_983_02			= "983/02";
	public static final String	TYPE_DSP_983_03			= "983/03";
	public static final String	TYPE_DSP_983_03_060	= "983/03-060";
	public static final String	TYPE_DSP_983_03_061	= "983/03-061";
	public static final String	TYPE_DSP_983_03_062	= "983/03-062";
	public static final String	TYPE_DSP_983_06			= "983/06";
	public static final String	TYPE_DSP_983_03_007			= "983/03_007";

	public static final String	TYPE_AES3_981_02	= "981/02";

	public static final String	TYPE_ATM_981_53	= "981/53";
	public static final String	TYPE_ATM_981_56	= "981/56";

	public static final String	TYPE_AES_980_13	= "980/13";
	public static final String	TYPE_AES_980_14	= "980/14";
	public static final String	TYPE_AES_980_15	= "980/15";

	/**
	 * Catalogue kept in a fixed order. The constructor assigns all 23 indices, and the
	 * map-building loop dereferences each element, so a slot added to the array but left unfilled
	 * would fail there with a NullPointerException. getModuleData hands out this array itself.
	 */
	private ModuleData [] _moduleData = new ModuleData[23];
	/**
	 * Catalogue entries keyed by getKey(). createFieldData, createTreeNodeText, getPortCount4Type
	 * and getModulePortType look them up with the stored FN_TYPE value, and none of them checks
	 * for a missing key.
	 */
	private HashMap<String, ModuleData> _keyBasedModuleData;
	/**
	 * The same entries keyed by getSystemDeviceNr(). HashMap.put replaces an existing mapping, so
	 * when entries report the same number, only the one latest in array order is reachable here.
	 */
	private HashMap<Integer, ModuleData> _systemDeviceNrBasedModuleData;

	/**
	 * Group labels passed into the catalogue entries: one for IO cards, one for DSP cards, and the
	 * empty label for blanks, routers and backplanes.
	 */
	public static final String	GROUP_IO	= "IO";
	public static final String	GROUP_DSP	= "DSP";
	public static final String	GROUP_NONE	= "";

	/**
	 * Suffix shown in brackets in a module's tree text. The same strings also serve as per-port
	 * type names in the catalogue entries, and create hands those names to the port handler.
	 */
	public static final String	TREE_EXTENSION_TEXT_MADI	= "MADI";
	public static final String	TREE_EXTENSION_TEXT_ATM		= "ATM";
	public static final String	TREE_EXTENSION_TEXT_DSP		= "DSP";
	public static final String	TREE_EXTENSION_TEXT_AES3	= "AES3";
	public static final String	TREE_EXTENSION_TEXT_NONE	= "";

	/**
	 * Allowed type keys per rule number, with one table per core family plus a 96 kHz table for
	 * each. The constructor fills rules 0 to 15 of every table, and the getters at the end of the
	 * class hand the tables out.
	 */
	private RulesTable _coreRules3K;
	private RulesTable _coreRules3K96KHZ;

	private RulesTable _coreRules8K;
	private RulesTable _coreRules8K96KHZ;

	private RulesTable _coreRulesMK2;
	private RulesTable _coreRulesMK296KHZ;
	
	public static final int AES_MAX_CARD_EQUIPPED = 8;

	/**
	 * Builds everything up front: first the catalogue array, then both maps from it, then the six
	 * rules tables. The maps have to come after the array is complete, because the loop reads
	 * every element.
	 */
	public CommonModuleHandler(Root root)
	{
		super(root);

		// Each entry starts with its type key and group. Its fifth argument equals the number of
		// non-empty port-type strings that follow it. Here that count is 0 and all nine strings
		// are empty, so create makes no ports for a blank.
		_moduleData[0] = new ModuleData(TYPE_BLANK_980_11,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										TYPE_BLANK_980_11 + " Dummy 4HP",
										0,
										"",
										"","","","","","","","",
										true, true, true,
										TEXT_MODULE_DUMMY, "980_11", true,
										0x00, "");
		_moduleData[1] = new ModuleData(TYPE_BLANK_980_12,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										TYPE_BLANK_980_12 + " Dummy 10HP",
										0,
										"",
										"","","","","","","","",
										true, true, true,
										TEXT_MODULE_DUMMY, "980_12", true,
										0x00, "");
		// Router entries have no group and no ports. They end with a non-zero number and a name,
		// where the blank and backplane entries carry 0x00 and an empty string.
		_moduleData[2] = new ModuleData(TYPE_ROUTER_980_31,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										TYPE_ROUTER_980_31 + " Router Module",
										0,
										"","","","","","","","","",
										true, true, true,
										"Router Module", "980_31", true,
										0x290, "BOARDTYPE_BOX_ROUTER_980_31");
		_moduleData[3] = new ModuleData(TYPE_ROUTER_980_32,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										TYPE_ROUTER_980_32 + " Router Module",
										0,
										"","","","","","","","","",
										true, true, true,
										"Router Module", "980_32", true,
										0x291, "BOARDTYPE_BOX_ROUTER_980_32");
		_moduleData[4] = new ModuleData(TYPE_ROUTER_980_33,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										TYPE_ROUTER_980_33 + " Router Module",
										0,
										"","","","","","","","","",
										true, true, true,
										"Router Module", "980_33", true,
										0x292, "BOARDTYPE_BOX_ROUTER_980_33");
		// Two ports: AES3 at index 0 and MADI at index 1. create skips the MADI one when the core
		// runs at 96 kHz.
		_moduleData[5] = new ModuleData(TYPE_AES3_981_02,
										GROUP_IO,
										TREE_EXTENSION_TEXT_AES3,
										TYPE_AES3_981_02 + " AES3 SRC",
										2,
										TREE_EXTENSION_TEXT_AES3,
										TREE_EXTENSION_TEXT_MADI,
										"","","","","","","",
										true, true, false,
										"AES3 32 inputs (SRC) and 32 outputs; MADI 1 port", "981_02", false,
										0x202, "BOARDTYPE_MADI_981_02");
		_moduleData[6] = new ModuleData(TYPE_MADI_981_31,
										GROUP_IO,
										TREE_EXTENSION_TEXT_MADI,
										TYPE_MADI_981_31 + " MADI 2 MMF",
										2,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										"","","","","","","",
										true, true, false,
										"MADI 2 ports", "981_31", false,
										0x200, "BOARDTYPE_MADI_981_31");
		_moduleData[7] = new ModuleData(TYPE_MADI_981_32,
										GROUP_IO,
										TREE_EXTENSION_TEXT_MADI,
										TYPE_MADI_981_32 + " MADI 2x2 MMF",
										2,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										"","","","","",
										"","",
										true, true, false,
										"MADI 2 ports + redundant fibre", "981_32", false,
										0x201, "BOARDTYPE_MADI_981_32");
		// Six MADI port strings followed by three empty ones, so create makes ports 1 to 6, each
		// of type MADI.
		_moduleData[8] = new ModuleData(TYPE_MADI_981_36,
										GROUP_IO,
										TREE_EXTENSION_TEXT_MADI,
										TYPE_MADI_981_36 + " MADI 6x2 MMF",
										6,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										"","","",
										true, true, true,
										"MADI 6 ports + redundant fibre", "981_36", false,
										0x204, "BOARDTYPE_MADI_981_36");
		_moduleData[9] = new ModuleData(TYPE_MADI_981_38,
										GROUP_IO,
										TREE_EXTENSION_TEXT_MADI,
										TYPE_MADI_981_38 + " MADI 8 MMF",
										8,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										TREE_EXTENSION_TEXT_MADI,
										"",
										true, true, false,
										"MADI 8 ports", "981_38", false,
										0x203, "BOARDTYPE_MADI_981_38");
		_moduleData[10] = new ModuleData(TYPE_MADI_981_41,
										 GROUP_IO,
										 TREE_EXTENSION_TEXT_MADI,
										 TYPE_MADI_981_41 + " MADI 2 SMF",
										 2,
										 TREE_EXTENSION_TEXT_MADI,
										 TREE_EXTENSION_TEXT_MADI,
										 "","","","","","","",
										 true, true, false,
										 "MADI 2 ports", "981_41", false,
										 0x205, "BOARDTYPE_MADI_981_41");
		// Ports of type ATM. If the port handler reports any of a card's port types as ATM, create
		// adds an extra port 9 of type DSP_ATM after the regular ones.
		_moduleData[11] = new ModuleData(TYPE_ATM_981_53,
										 GROUP_IO,
										 TREE_EXTENSION_TEXT_ATM,
										 TYPE_ATM_981_53 + " ATM 3 MMF",
										 3,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 "","","","","","",
										 true, true, false,
										 "ATM 3 ports", "981_53", false,
										 0x221, "BOARDTYPE_ATM_981_53");
		_moduleData[12] = new ModuleData(TYPE_ATM_981_56,
										 GROUP_IO,
										 TREE_EXTENSION_TEXT_ATM,
										 TYPE_ATM_981_56 + " ATM 6x2 MMF",
										 6,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 TREE_EXTENSION_TEXT_ATM,
										 "","","",
										 true, true, true,
										 "ATM 6 ports + redundant fibre", "981_56", false,
										 0x220, "BOARDTYPE_ATM_981_56");
		// This key and 983/03 below are the only two that trigger the signal editor's DSP refresh
		// in create and delete. They are also the only keys getMaxDSPRangeValues counts; the
		// 983/03 variants are not counted there.
		_moduleData[13] = new ModuleData(TYPE_DSP_983_02,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 TYPE_DSP_983_02 + " DSP 24",
										 0,
										 "","","","","","","","","",
										 false, true, false,
										 "DSP card for mixing console", "983_02", false,
										 0x240, "BOARDTYPE_DSP_983_02");
		_moduleData[14] = new ModuleData(TYPE_DSP_983_03,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 TYPE_DSP_983_03 + " DSP 48/24",
										 0,
										 "","","","","","","","","",
										 false, true, false,
										 "DSP card for mixing console", "983_03", false,
										 0x244, "BOARDTYPE_DSP_983_03");
		// The only entry whose port type is built by concatenation, which gives DSP_256 for its
		// single port. Its key appears in none of the rules tables.
		_moduleData[15] = new ModuleData(TYPE_DSP_983_06,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 TYPE_DSP_983_06 + " DSP IOSONO",
										 1,
										 TREE_EXTENSION_TEXT_DSP + "_256",
										 "","","","","","","","",
										 true, true, false,
										 "DSP IOSONO", "983_06", false,
										 0x248, "BOARDTYPE_DSP_983_06");
		// Matrix DSP card. getMxDSPConfigs, getMxDSPCardCount and getMxDSPCardCountActive count
		// modules with this key, and the first and last of these also read each module's config ID
		// field.
		_moduleData[16] = new ModuleData(TYPE_DSP_983_03_007,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 "983/03-007 mxDSP",
										 0,
										 "","","","","","","","","",
										 true, true, true,
										 "Matrix DSP card", "983_03", false,
										 0x249, "BOARDTYPE_DSP_983_03_007");
		_moduleData[17] = new ModuleData(TYPE_DSP_983_03_060,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 TYPE_DSP_983_03_060 + " DSP WFS (mix)",
										 0,
										 "","","","","","","","","",
										 true, true, true,
										 "Matrix DSP card", "983_03", false,
										 0x245, "BOARDTYPE_DSP_983_03_060");
		_moduleData[18] = new ModuleData(TYPE_DSP_983_03_061,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 TYPE_DSP_983_03_061 + " DSP WFS (filter)",
										 0,
										 "","","","","","","","","",
										 true, true, true,
										 "Matrix DSP card", "983_03", false,
										 0x246, "BOARDTYPE_DSP_983_03_061");
		_moduleData[19] = new ModuleData(TYPE_DSP_983_03_062,
										 GROUP_DSP,
										 TREE_EXTENSION_TEXT_DSP,
										 TYPE_DSP_983_03_062 + " DSP spatial mixer",
										 0,
										 "","","","","","","","","",
										 true, true, true,
										 "Matrix DSP card", "983_03", false,
										 0x247, "BOARDTYPE_DSP_983_03_062");
		// AES backplane entries. None of their keys appears in the rules tables below.
		_moduleData[20] = new ModuleData(TYPE_AES_980_13,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										"AES backplane dummy",
										0,
										"",
										"","","","","","","","",
										true, true, true,
										TEXT_MODULE_AES_BACKPLANE_DUMMY, "980_13", true,
										0x00, "");
		_moduleData[21] = new ModuleData(TYPE_AES_980_15,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										"AES backplane BNC",
										0,
										"",
										"","","","","","","","",
										true, true, true,
										TEXT_MODULE_AES_BACKPLANE_BNC, "980_15", true,
										0x00, "");
		_moduleData[22] = new ModuleData(TYPE_AES_980_14,
										GROUP_NONE,
										TREE_EXTENSION_TEXT_NONE,
										"AES backplane Sub-D",
										0,
										"",
										"","","","","","","","",
										true, true, true,
										"SUB-D backplane", "980_14", true,
										0x00, "");

		// Indexes both maps from the finished array in index order, so where two entries collide,
		// the one with the higher index stays in the map.
		_keyBasedModuleData = new HashMap<String, ModuleData>();
		_systemDeviceNrBasedModuleData = new HashMap<Integer, ModuleData>();
		for (ModuleData moduleData : _moduleData)
		{
			_keyBasedModuleData.put(moduleData.getKey(), moduleData);
			_systemDeviceNrBasedModuleData.put(moduleData.getSystemDeviceNr(), moduleData);									
		}			

		// The 16 rule numbers alternate. Even rules accept the blank 980/11, the 981/31, 981/32
		// and 981/41 MADI cards, the 981/53 ATM card and the DSP types. Odd rules drop the ATM and
		// DSP types and add the 981/02 AES3 card. The keys 980/12, the routers, the backplanes and
		// 983/06 appear in no table.
		_coreRules3K = new RulesTable(16);
		_coreRules3K.addValues2RuleNr(0, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(1, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(2, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(3, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(4, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(5, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(6, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(7, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(8, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(9, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(10, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(11, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(12, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(13, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});
		_coreRules3K.addValues2RuleNr(14, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules3K.addValues2RuleNr(15, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_41});

		// Same even/odd split as the 3K table, but even rules keep only 983/03 among the DSP
		// types. That drops 983/02 and every 983/03 variant, the matrix card included.
		_coreRules3K96KHZ = new RulesTable(16);
		_coreRules3K96KHZ.addValues2RuleNr(0, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(1, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(2, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(3, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(4, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(5, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(6, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(7, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(8, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(9, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(10, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(11, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(12, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(13, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});
		_coreRules3K96KHZ.addValues2RuleNr(14, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_DSP_983_03});
		_coreRules3K96KHZ.addValues2RuleNr(15, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_41});

		// Wider than 3K: both parities add 981/36, 981/38 and 981/56. Odd rules also accept both
		// ATM cards and the matrix DSP 983/03_007. 983/02, 983/03 and the other 983/03 variants
		// remain even-only.
		_coreRules8K = new RulesTable(16);
		_coreRules8K.addValues2RuleNr(0, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(1, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(2, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(3, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(4, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(5, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(6, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(7, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(8, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(9, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(10, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(11, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(12, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(13, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(14, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRules8K.addValues2RuleNr(15, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});

		// The 96 kHz form of the 8K table. Even rules carry 983/03 as their only DSP type, and odd
		// rules carry no DSP type at all.
		_coreRules8K96KHZ = new RulesTable(16);
		_coreRules8K96KHZ.addValues2RuleNr(0, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(1, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(2, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(3, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(4, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(5, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(6, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(7, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(8, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(9, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(10, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(11, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(12, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(13, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRules8K96KHZ.addValues2RuleNr(14, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRules8K96KHZ.addValues2RuleNr(15, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});

		// Rule by rule, the MK2 lists hold the same keys in the same order as the 8K table.
		_coreRulesMK2 = new RulesTable(16);
		_coreRulesMK2.addValues2RuleNr(0, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(1, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(2, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(3, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(4, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(5, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(6, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(7, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(8, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(9, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(10, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(11, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(12, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(13, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(14, new String [] {
			TYPE_BLANK_980_11,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_02,
			TYPE_DSP_983_03,
			TYPE_DSP_983_03_060,
			TYPE_DSP_983_03_061,
			TYPE_DSP_983_03_062,
			TYPE_DSP_983_03_007});
		_coreRulesMK2.addValues2RuleNr(15, new String [] {
			TYPE_BLANK_980_11,
			TYPE_AES3_981_02,
			TYPE_MADI_981_31,
			TYPE_MADI_981_32,
			TYPE_MADI_981_36,
			TYPE_MADI_981_38,
			TYPE_MADI_981_41,
			TYPE_ATM_981_53,
			TYPE_ATM_981_56,
			TYPE_DSP_983_03_007});

		// Rule by rule, the same keys as the 8K 96 kHz table.
		_coreRulesMK296KHZ = new RulesTable(16);
		_coreRulesMK296KHZ.addValues2RuleNr(0, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(1, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(2, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(3, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(4, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(5, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(6, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(7, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(8, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(9, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(10, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(11, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(12, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(13, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
		_coreRulesMK296KHZ.addValues2RuleNr(14, new String [] {
				TYPE_BLANK_980_11,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56,
				TYPE_DSP_983_03});
		_coreRulesMK296KHZ.addValues2RuleNr(15, new String [] {
				TYPE_BLANK_980_11,
				TYPE_AES3_981_02,
				TYPE_MADI_981_31,
				TYPE_MADI_981_32,
				TYPE_MADI_981_36,
				TYPE_MADI_981_38,
				TYPE_MADI_981_41,
				TYPE_ATM_981_53,
				TYPE_ATM_981_56});
	}

	/**
	 * Only action type 2 is handled; any other value from the popup does nothing. The delete
	 * passes true for both of its flags, and delete forwards them to the hardware handler.
	 */
	public void catchActionEventPopupMenu(ID moduleID, int type, String subType)
	{
		// 2 = delete entry of the popup menu
		if (type == 2)
		{
			delete(moduleID, true, true);
		}
	}

	/**
	 * Reacts to data sheet edits only while the sheet is open and not in auto-fire mode. Only an
	 * alias change matters here, because createTreeNodeText may show the alias in place of the
	 * type text.
	 */
	public void catchActionEventDataSheetControl(ID moduleID, String fieldname, String fieldValue)
	{		
		if (!_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen())
		{
			return;
		}
		if (_root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().isAutoFire())
		{
			return;
		}
		if (fieldname.equals(FN_ALIAS))
		{
			_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(moduleID, createTreeNodeText(moduleID));
		}
	}

	/**
	 * Derives stored field values from the module's type. Only FN_TYPE_NAME is supported; any
	 * other field name yields null. The value read from FN_TYPE must be a catalogue key, because a
	 * missing map entry leaves getTypeName being called on null.
	 */
	public String createFieldData(ID moduleID, String fieldname)
	{
		if (fieldname.equals(FN_TYPE_NAME))
		{
			String moduleType = readType(moduleID); 
			return _keyBasedModuleData.get(moduleType).getTypeName();
		}

		return null;
	}

	/**
	 * Adds a module to a core. It allocates the ID and fields, fills in type, slot number and type
	 * name, and trims the field set. It then creates the ports the catalogue lists, registers
	 * router modules with the core, and notifies the graphic panel and the signal editor. The type
	 * is written first because every later step that takes newID reads the type back through
	 * readType.
	 */
	public void create(ID coreID,
					   String moduleType,
					   int slotNr,
					   boolean selected,
					   boolean expanded,
					   boolean autocreate)
	{
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		// getLastIDCreated must be read straight after create, so that it still refers to this new
		// module.
		String [][] newFields = _root.getHWHandler().create(coreID, slotNr);
		ID newID = _root.getHWHandler().getLastIDCreated();
		MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
		// The node starts with empty text because its label depends on the type, which is not
		// written yet. The label is set once the type and type name are in place.
		treeHandler.addNewNode(coreID, newID, "", newFields, true, expanded);

		//set type here!
		cfh.writeSingleFieldValue(newFields, FN_TYPE, moduleType);
		// The slot number is stored as text. It is the same value that went to the hardware
		// handler's create and later goes to the graphic panel's addCard.
		cfh.writeSingleFieldValue(newFields, FN_SLOT_NR, String.valueOf(slotNr));

		//also write some extra settings for fieldnames according to
		//moduletypes, this is possible now, because we have the moduleType
		cfh.writeSingleFieldValue(newFields, FN_TYPE_NAME, createFieldData(newID, FN_TYPE_NAME));

		// With the type now written, the label can be built. With no alias shown, a 981/38 module
		// whose ID carries module number 5 gets "Module 5 [MADI]".
		String treeNodeText = createTreeNodeText(newID);
		treeHandler.setNodeText(newID, treeNodeText);

		//now remove unneeded fieldnames for this key
		String [][] rightFields = _root.getHWHandler().getRightFields(newID);
		// Removes from the new record every field that getRightFields does not list for this ID,
		// then stores the reduced set on the tree node.
		String [][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);
		treeHandler.setNodeFields(newID, reducedFields);

		if (selected)
		{
			treeHandler.setNodeSelected(newID);
		}

		// The port count comes from the catalogue entry for the type just written. The 981/36
		// entry is built with 6, so the loop runs i = 0..5 and creates ports 1..6.
		int portCount = getPortCount(newID);
		boolean atmPort = false;
		for(int i=0; i<portCount; i++)
		{
			// getModulePortType counts ports from 0, while the port handler numbers them from 1,
			// hence the i+1 below.
			String portType = getModulePortType(moduleType, i);

			if(_root.getHWHandler().getPortHandler().isATMType(portType))
			{
				atmPort = true;;
			}

			// at 96 kHz the MADI port of the AES3 card is not created
			if (    !_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID)
				 || !moduleType.equals(TYPE_AES3_981_02)
				 || !(i==1)
				 || !portType.equals(TREE_EXTENSION_TEXT_MADI))
			{
				// The enclosing condition is false only when all four parts hold: the core runs at
				// 96 kHz, the type is 981/02, the index is 1, and the port type is MADI. So at 96
				// kHz a 981/02 card gets its AES3 port 1 but no port 2, and every other case
				// creates the port.
				_root.getHWHandler().getPortHandler().create(newID, i+1, portType, autocreate);
			}
		}

		// 17 = router module, 18 = redundant router module
		if(IDHandler.getIDModuleNr(newID) == 17)
		{
			// Router registration depends only on the module number carried by the new ID; the
			// type key plays no part in it.
			_root.getHWHandler().getCoreHandler().createRouter(coreID);
		}
		else if(IDHandler.getIDModuleNr(newID) == 18)
		{
			_root.getHWHandler().getCoreHandler().createRouterRedundant(coreID);
		}

		if(atmPort)
		{
			// Added after the loop with the fixed number 9, one above the eight catalogue port
			// positions, so it cannot collide with ports 1 to 8. A card gets this port at most
			// once, however many of its ports are ATM.
			_root.getHWHandler().getPortHandler().create(newID, 9, "DSP_ATM", autocreate);
		}

		// notify graphic panel if it exists
		if (_root.getHWHandler().getRoot().getMainPanel().isGraphicPanelOpen(coreID))
		{
			// Runs only while a graphic panel is open for this core. The panel is given the slot
			// number and type key rather than the module ID.
			_root.getHWHandler().getRoot().getMainPanel().addCard(slotNr, moduleType, false);
		}	
		if (_root.getHWHandler().getRoot().isApplication())
		{
			if (   _root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().isSignalEditorFrameOpen()
					   	&& (moduleType.equals(TYPE_DSP_983_02) || (moduleType.equals(TYPE_DSP_983_03))))
			{
				// Runs only in application mode with the signal editor open, and only for the
				// 983/02 and 983/03 keys. The 983/03 variants and the matrix card do not refresh
				// the DSP structure here.
				_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().getSignalListFrame().updateDSPStructure();
			}
		}
	}

	/**
	 * Builds the tree label from the module number in the ID. Numbers 17 to 20 get fixed router
	 * and PSU texts, and numbers above 20 get an empty string. Lower numbers show the alias when
	 * aliases are enabled and the alias is non-empty; otherwise they show "Module n [ext]" with
	 * the catalogue's tree extension text.
	 */
	public String createTreeNodeText(ID moduleID)
	{
		String text = "";
		int idModuleNr = IDHandler.getIDModuleNr(moduleID); 

		if (idModuleNr >= 17)
		{
			if (idModuleNr == 17)
			{
				text = TEXT_MODULE_ROUTER;
			}
			else if (idModuleNr == 18)
			{
				text = TEXT_MODULE_ROUTER_REDUNDANT;
			}
			else if (idModuleNr == 19)
			{
				text = TEXT_MODULE_PSU;
			}
			else if (idModuleNr == 20)
			{
				text = TEXT_MODULE_PSU_REDUNDANT;
			}
		}
		else
		{		
			// readAlias must not return null here, since equals is called on its result. An empty
			// alias falls through to the type-based text.
			if (_root.getMainPanel().getTreeHandler().isShowAlias())
			{
				String alias = readAlias(moduleID);
				if (!alias.equals(""))
				{
					return alias;
				}
			}
			String type = readType(moduleID);
			// For a 981/53 module numbered 2 the extension is ATM, which gives "Module 2 [ATM]".
			// Blanks and backplanes have an empty extension and show "Module 2 []".
			String extText = _keyBasedModuleData.get(type).getTreeExtensionText();
			text = "Module " + idModuleNr + " [" + extText + ']';
		}
		return text;
	}

	/**
	 * Each of these read helpers returns the raw stored string of one field from the hardware
	 * handler, with no conversion or default.
	 */
	public String readAlias(ID moduleID)
	{
		return _root.getHWHandler().readFieldData(moduleID, FN_ALIAS);
	}

	public String readAESBackplaneHardwareSelect(ID moduleID)
	{
		return _root.getHWHandler().readFieldData(moduleID, FN_AES_BACKPLANE_SELECT);
	}

	public String readType(ID moduleID)
	{
		return _root.getHWHandler().readFieldData(moduleID, FN_TYPE);
	}

	/**
	 * getMxDSPConfigs and getMxDSPCardCountActive pass this text to Integer.parseInt. For matrix
	 * DSP modules it must therefore hold a decimal integer, or those methods throw
	 * NumberFormatException.
	 */
	public String readMxDSPConfigID(ID moduleID)
	{
		return _root.getHWHandler().readFieldData(moduleID, FN_MATRIX_DSP_CONFIG_ID);
	}
	
	public String readTypeName(ID moduleID)
	{
		return _root.getHWHandler().readFieldData(moduleID, FN_TYPE_NAME);
	}
		
	/**
	 * Module numbers 19 and up get an emptied menu with no delete entry. Numbers 18 and below get
	 * only the hardware delete part.
	 */
	public void createTreePopupMenu(	TreePopupMenu menu,
										ID moduleID)
	{		
		if (IDHandler.getIDModuleNr(moduleID) > 18)
		{		
			menu.removeAll();
			return;
		}
		
		_root.getHWHandler().createPopupMenuPartHWDelete(menu);
	}
	
	/**
	 * Deletes a module and repairs what pointed at it: the core's sync port, if it sat on this
	 * module, and redundancy links from ports on other modules. Both are detected before the
	 * hardware delete, from the type and child ports read at the start. They are acted on only if
	 * the delete actually happened. Returns whether the hardware handler removed the module.
	 */
	public boolean delete(ID moduleID, boolean confirmed, boolean selectParentTreeNode)
	{
		String moduleType = _root.getHWHandler().getModuleHandler().readType(moduleID);
		ID coreID = IDHandler.toCoreID(moduleID);

		// syncDelete is set when the core's configured sync port belongs to this module. The sync
		// port ID is reduced to its module ID and compared with moduleID.
		boolean syncDelete = false;
		//sync port?!
		if(_root.getHWHandler().getCoreHandler().hasSyncPort(coreID))
		{
			ID syncPortID = _root.getHWHandler().getCoreHandler().readSyncPort(coreID);
			ID sncPortModuleID = IDHandler.toModuleID(syncPortID);			
			
			if(IDHandler.compareIDs(moduleID, sncPortModuleID))
			{
				syncDelete = true;
			}
		}

		// For each child port marked redundant, the partner port ID is collected in redDeletePorts
		// so that its redundancy can be cleared after the removal succeeds.
		boolean redDelete = false;
		ConfigHandler configHandler = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		ID portsIDs[] = configHandler.getChildIDs(moduleID);
		ArrayList<ID> redDeletePorts = new ArrayList<ID>();
		
		for(ID portID : portsIDs)
		{
			if(_root.getHWHandler().getPortHandler().isRedundant(portID))
			{
				ID redundantPortID = _root.getHWHandler().getPortHandler().readRedundantPort(portID);
				
				ID possibleModuleID = IDHandler.toModuleID(redundantPortID);
				
				// redundant ports within the same module are not cleared
				if(!IDHandler.compareIDs(moduleID, possibleModuleID))
				{
					redDeletePorts.add(redundantPortID);
					redDelete = true;
				}
			}
		}
		
		// Everything below runs only when removed is true. A delete that is not carried out leaves
		// the router, sync and redundancy settings untouched and shows no message.
		boolean removed = _root.getHWHandler().delete(moduleID, confirmed, selectParentTreeNode, true);

		if (removed)
		{
			// Mirrors create: module numbers 17 and 18 unregister the router or the redundant
			// router from the core.
			if(IDHandler.getIDModuleNr(moduleID) == 17)
			{
				_root.getHWHandler().getCoreHandler().deleteRouter(coreID);
			}
			else if(IDHandler.getIDModuleNr(moduleID) == 18)
			{
				_root.getHWHandler().getCoreHandler().deleteRouterRedundant(coreID);
			}

			// Removes the module from the core's slot view in the main panel, the counterpart of
			// addCard in create.
			_root.getHWHandler().getRoot().getMainPanel().removeSlotDevice(coreID, moduleID);

			if(syncDelete)
			{
				_root.getHWHandler().getCoreHandler().clearSyncPort(coreID);
			}
			
			if(redDelete)
			{
				for (ID actualPortID : redDeletePorts)
				{
					_root.getHWHandler().getPortHandler().clearRedundancy(actualPortID);
				}
			}
			
			// Messages are shown only for local changes, not while remote query responses are
			// rewriting local data. The three branches cover redundancy only, sync only, or both.
			// Nothing is shown when neither was cleared.
			if(!_root.getRemoteHandler().getHwQueryResponseHandler().isUpdatingLocalData() )
			{
				//client is not updating local data
				
				if(redDelete && !syncDelete)
					_root.getHWHandler().getRoot().getMainPanel().getStatusBarHandler().
						showMessageAttention("Redundant port has been disabled!");
				else
					if(!redDelete && syncDelete)
						_root.getHWHandler().getRoot().getMainPanel().getStatusBarHandler().
							showMessageAttention("Sync port on core has been disabled!");
				else
					if(redDelete && syncDelete)
						_root.getHWHandler().getRoot().getMainPanel().getStatusBarHandler().
							showMessageAttention("Sync port on core has been disabled!" + " + " + "Redundant port has been disabled!");

			}
				
			// Same refresh rule as in create. It uses moduleType, read at the start of the method
			// before the module was removed.
			if (_root.getHWHandler().getRoot().isApplication())
			{
				if (   _root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().isSignalEditorFrameOpen()
						   	&& (moduleType.equals(TYPE_DSP_983_02) || (moduleType.equals(TYPE_DSP_983_03))))
				{
					_root.getHWHandler().getRoot().getMainPanel().getInternalFrameHandler().getSignalListFrame().updateDSPStructure();
				}
			}
		}

		return removed;
	}

	/**
	 * Returns an 18-element array of type keys indexed by module number minus one; module 5, for
	 * example, lands at index 4. Positions without a module stay null, and numbers above 18 are
	 * skipped. A null child list yields all nulls. Module numbers are expected to start at 1.
	 */
	public String [] readCoreModules(ID coreID)
	{
		ConfigHandler configHandler = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		String [] coreBelegung = new String[18];

		ID modulesIDs [] = configHandler.getChildIDs(coreID);
		if (modulesIDs != null)
		{
			for (ID moduleID : modulesIDs)
			{
				int moduleNumber = IDHandler.getIDModuleNr(moduleID); 
				if (moduleNumber <= 18)
				{
					coreBelegung[moduleNumber - 1] = configHandler.readSingleFieldValue(moduleID, FN_TYPE);
				}
			}
		}

		return coreBelegung;
	}
	
	/**
	 * Copy and paste are always disabled for modules. Delete is disabled for numbers above 18,
	 * matching the popup menu, before the module's data views are shown.
	 */
	public void catchSelectionEventMainTree(ID moduleID)
	{
		MainPanel mf = _root.getHWHandler().getRoot().getMainPanel();

		mf.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
		mf.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
		if (IDHandler.getIDModuleNr(moduleID) > 18)
		{
			mf.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);
		}
		else
		{
			mf.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_AVAILABLE);
		}
		_root.getHWHandler().getRoot().getMainPanel().showAvailableDataViews(moduleID);
	}

	/**
	 * The title uses only the module number, for example "Module 7", with neither core nor type.
	 */
	public String createDataSheetTitleText(ID moduleID)
	{
		String text = "Module " + IDHandler.getIDModuleNr(moduleID);
		return text;
	}


	/**
	 * True only for the 981/32 and 981/36 keys; every other key, including 981/31 and 981/38,
	 * gives false.
	 */
	public boolean isMADIMultiModeFibre(ID moduleID)
	{
		String moduleType = readType(moduleID);
		
		return (	moduleType.equals(TYPE_MADI_981_32)
				 || moduleType.equals(TYPE_MADI_981_36));
	}
	
	/**
	 * Only the 981/41 key counts here.
	 */
	public boolean isMADISingleModeFibre(ID moduleID)
	{
		String moduleType = readType(moduleID);
		
		return (moduleType.equals(TYPE_MADI_981_41));
	}
	
	/**
	 * True for the 981/36 MADI and 981/56 ATM keys only.
	 */
	public boolean isDSHS(ID moduleID)
	{
		String moduleType = readType(moduleID);
		
		return (	moduleType.equals(TYPE_MADI_981_36)
				 || moduleType.equals(TYPE_ATM_981_56));
	}
	
	/**
	 * Reads the stored type and defers to getPortCount4Type, so the module needs a valid type
	 * field.
	 */
	public int getPortCount(ID moduleID)
	{
		String moduleType = readType(moduleID);
		return getPortCount4Type(moduleType);
	}

	/**
	 * Port count from the catalogue entry. An unknown key causes a NullPointerException rather
	 * than returning zero.
	 */
	public int getPortCount4Type(String moduleType)
	{
		return _keyBasedModuleData.get(moduleType).getPortCount();
	}
	
	/**
	 * With existing false, only the core and module numbers appear, for example "Core 1, Module
	 * 4". With existing true, a suffix follows the colon: the PSU text for log number 19 or 20,
	 * otherwise " type: " plus the stored key. That gives "Core 1, Module 4:  type: 981/31", with
	 * two spaces after the colon. The PSU check uses getLogNumber, not getIDModuleNr.
	 */
	public String getQualifiedHWText(ID hwID, boolean existing)
	{
		String text;
		if (existing)
		{
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + LABEL + ' ' + IDHandler.getIDModuleNr(hwID) + ": ";
			// 19 = PSU, 20 = redundant PSU
			if (IDHandler.getLogNumber(hwID) == 19)
			{
				text += TEXT_MODULE_PSU;					
			}
			else if (IDHandler.getLogNumber(hwID) == 20)
			{
				text += TEXT_MODULE_PSU_REDUNDANT;					
			}
			else
			{
				String moduleType = _root.getHWHandler().getModuleHandler().readType(hwID);
				text += " type: " + moduleType;
			}
		}
		else
		{
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + LABEL + ' ' + IDHandler.getIDModuleNr(hwID);
		}
		return text;
	}
	
	/**
	 * Fills eight maximum DSP ranges at indices 0 to 7, in the order of the inline labels. The
	 * first four take the card count and both flags, and aux takes the count and the 24 flag only.
	 * The last three are fixed values from DSPStructureHandler that do not depend on the modules.
	 */
	public int [] getMaxDSPRangeValues() 
	{
		int dspRangeValues[] = new int[8];
		
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
	
		ID [] moduleIDs = cfh.getLevelIDs(LEVEL);
		
		int dspModuleCount = 0;
		
		boolean hasModuleChannelType24 = false;
		boolean hasModuleChannelType48 = false;
		
		// Sampling frequency and core type are taken from the first core only, while the modules
		// counted come from every ID that getLevelIDs returns.
		ID coreID = _root.getHWHandler().getCoreHandler().createFirstCoreID();
		
		// Counts only the 983/02 and 983/03 keys among modules numbered 18 or below. Each 983/02
		// also sets the 24-channel flag.
		for (ID moduleID : moduleIDs)
		{
			if (IDHandler.getIDModuleNr(moduleID) <= 18)
			{
				String currentModuleType = readType(moduleID);
				
				if (currentModuleType.equals(TYPE_DSP_983_02))
				{
					hasModuleChannelType24 = true;
					dspModuleCount++;
				}
				else if (currentModuleType.equals(TYPE_DSP_983_03))
				{
					dspModuleCount++;
				}
			}
		}
		
		// The 48 flag is considered only when no 983/02 was found. It is set if the first core
		// runs at neither 44.1 nor 48 kHz, or if that core is of 3k type. For example, two 983/03
		// cards on a 48 kHz core that is not 3k give count 2 with both flags false.
		if (!hasModuleChannelType24)
		{
			if (   !_root.getHWHandler().getCoreHandler().isSamplingFrequency44_1KHz(coreID)
				&& !_root.getHWHandler().getCoreHandler().isSamplingFrequency48KHz(coreID))
			{
				hasModuleChannelType48 = true;
			}
			
			if(_root.getHWHandler().getCoreHandler().is3kType(coreID))
			{
				hasModuleChannelType48 = true;
			}
		}
		
		//input
		dspRangeValues[0] = DSPStructureHandler.getMaxDSPInputRange(dspModuleCount,hasModuleChannelType24,hasModuleChannelType48);
		
		//monitor
		dspRangeValues[1] = DSPStructureHandler.getMaxDSPMonitorRange(dspModuleCount,hasModuleChannelType24,hasModuleChannelType48);
				
		//sum
		dspRangeValues[2] = DSPStructureHandler.getMaxDSPSumRange(dspModuleCount,hasModuleChannelType24,hasModuleChannelType48);
		//group
		dspRangeValues[3] = DSPStructureHandler.getMaxDSPGroupRange(dspModuleCount,hasModuleChannelType24,hasModuleChannelType48);
		
		//aux
		dspRangeValues[4] = DSPStructureHandler.getMaxDSPAuxRange(dspModuleCount,hasModuleChannelType24);
		//tbk
		dspRangeValues[5] = DSPStructureHandler.getMaxDSPTbkRange();
		//aflpfl
		dspRangeValues[6] = DSPStructureHandler.getMaxDSPAflPflRange();
		//dynkey
		dspRangeValues[7] = DSPStructureHandler.getMaxDSPDynKeyRange();
		
		return dspRangeValues;
	}
	
	/**
	 * Returns seven counters indexed by matrix DSP config ID. Each 983/03_007 module adds one to
	 * the counter for its ID, unless the ID equals the playout-standby constant. The ID must parse
	 * as an integer from 0 to 6, or parseInt or the array index throws.
	 */
	public int [] getMxDSPConfigs()
	{
		int dspRangeValues[] = new int[7];
		
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
	
		ID [] moduleIDs = cfh.getLevelIDs(LEVEL);

		for (ID moduleID : moduleIDs)
		{
			if (IDHandler.getIDModuleNr(moduleID) <= 18)
			{
				String currentModuleType = readType(moduleID);
				
				if (currentModuleType.equals(TYPE_DSP_983_03_007))
				{
					int configNr = Integer.parseInt(readMxDSPConfigID(moduleID));
					
					// For example, three matrix cards with IDs 2, 2 and the standby ID give a
					// count of 2 at index 2, and the standby card adds nothing.
					if (configNr != MxDSPStructureHandler.CONFIG_ID_PLAYOUT_STANDBY)
					{
						dspRangeValues[configNr]++;
					}
				}
			}
		}
		
		return dspRangeValues;		
	}
	
	/**
	 * Counts every 983/03_007 module numbered 18 or below, whatever its config ID holds.
	 */
	public int getMxDSPCardCount()
	{		
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
	
		ID [] moduleIDs = cfh.getLevelIDs(LEVEL);
		
		int mxDSPModuleCount = 0;

		for (ID moduleID : moduleIDs)
		{
			if (IDHandler.getIDModuleNr(moduleID) <= 18)
			{
				String currentModuleType = readType(moduleID);
				
				if (currentModuleType.equals(TYPE_DSP_983_03_007))
				{					
					mxDSPModuleCount++;
				}
			}
		}
		
		return mxDSPModuleCount;		
	}
	
	/**
	 * Like getMxDSPCardCount, but it skips modules whose config ID is the playout-standby
	 * constant, so its result equals the sum of the counters from getMxDSPConfigs.
	 */
	public int getMxDSPCardCountActive()
	{		
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
	
		ID [] moduleIDs = cfh.getLevelIDs(LEVEL);
		
		int mxDSPModuleCount = 0;

		for (ID moduleID : moduleIDs)
		{
			if (IDHandler.getIDModuleNr(moduleID) <= 18)
			{
				String currentModuleType = readType(moduleID);
				
				if (currentModuleType.equals(TYPE_DSP_983_03_007))
				{
					int configID = Integer.parseInt(readMxDSPConfigID(moduleID));
					
					if (configID != MxDSPStructureHandler.CONFIG_ID_PLAYOUT_STANDBY)
					{
						mxDSPModuleCount++;
					}
				}
			}
		}
		
		return mxDSPModuleCount;		
	}
	
	/**
	 * Writes the new key first and then recomputes the type name from it; the order matters
	 * because createFieldData reads the type back from the stored field. Ports, tree text and the
	 * graphic panel are left as they were.
	 */
	public void changeModuleType(ID moduleID, String type)
	{
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		cfh.writeSingleFieldValue(moduleID, FN_TYPE, type);
		cfh.writeSingleFieldValue(moduleID, FN_TYPE_NAME, createFieldData(moduleID, FN_TYPE_NAME));
	}
		
	public void processExternalHWChange(ID moduleID, int deviceType)
	{
		if (deviceType == 0)
		{
			if (_root.getHWHandler().isExisting(moduleID))
			{
				
			}
		}		
	}
	
	/**
	 * Returns null for an unknown key, so callers that call a getter on the result need a valid
	 * key.
	 */
	public ModuleData getModuleDataByKey(String moduleKey)
	{
		return _keyBasedModuleData.get(moduleKey);
	}
	
	/**
	 * Returns null when no entry is stored under that number.
	 */
	public ModuleData getModuleDataBySystemDeviceNr(int systemDeviceNr)
	{
		return _systemDeviceNrBasedModuleData.get(systemDeviceNr);
	}
	
	/**
	 * Each rules getter returns the same table instance built in the constructor on every call,
	 * not a copy.
	 */
	public RulesTable getRulesMK2()
	{
		return _coreRulesMK2;
	}

	public RulesTable getRulesMK296KHZ()
	{
		return _coreRulesMK296KHZ;
	}
	
	public RulesTable getRules8K()
	{
		return _coreRules8K;
	}

	public RulesTable getRules8K96KHZ()
	{
		return _coreRules8K96KHZ;
	}
	
	public RulesTable getRules3K()
	{
		return _coreRules3K;
	}			
	public RulesTable getRules3K96KHZ()
	{
		return _coreRules3K96KHZ;
	}	

	/**
	 * Returns the internal array itself, in constructor order. A caller writing into it changes
	 * the catalogue while the two maps keep the entries they were built with.
	 */
	public ModuleData[] getModuleData()
	{
		return _moduleData;
	}

	/**
	 * Returns the live key map, not a copy.
	 */
	public HashMap<String, ModuleData> getKeyBasedModuleData()
	{
		return _keyBasedModuleData;
	}

	/**
	 * portNr is zero-based: 0 to 7 select port types 1 to 8 of the entry for moduleKey. For
	 * example, key 981/02 with portNr 1 gives MADI. Within that range the key must exist, because
	 * the entry is used without a null check.
	 */
	public String getModulePortType(String moduleKey, int portNr)
	{
		switch (portNr)
		{
		case 0:
			return getModuleDataByKey(moduleKey).getPortType1();
		case 1:
			return getModuleDataByKey(moduleKey).getPortType2();
		case 2:
			return getModuleDataByKey(moduleKey).getPortType3();
		case 3:
			return getModuleDataByKey(moduleKey).getPortType4();
		case 4:
			return getModuleDataByKey(moduleKey).getPortType5();
		case 5:
			return getModuleDataByKey(moduleKey).getPortType6();
		case 6:
			return getModuleDataByKey(moduleKey).getPortType7();
		case 7:
			return getModuleDataByKey(moduleKey).getPortType8();
		// Port numbers outside 0 to 7 return an empty string without looking the key up.
		default:
			return "";
		}

	}
}

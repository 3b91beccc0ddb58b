/*
 * Keeps a static catalogue of module hardware descriptions, built from SystemHardware and indexed
 * both by type string and by system device number. Each handler also holds RulesTables that list
 * the module types each rule number of a core variant accepts. The constructor rebuilds the
 * catalogue before filling the rule tables, and create, createFieldData and createTreeNodeText
 * look module types up in it, so it must exist before they run. Creating or deleting a module
 * edits the ConfigData tree through the SuperModel, keeps the core handler's router, sync and UHD
 * core state and the port handler's ports and redundancy in step, then fires a property change
 * event. Two calcParameterSpecial overloads convert management IP fields between byte messages and
 * strings.
 */
package de.calsatix.adminhd.model.module;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Uses _superModel, _configData and _propertyChangeSupport, which are not declared here and so
 * come from ModelBase. The static catalogue fields are shared by every instance and are replaced
 * whenever another instance is constructed, while the rule tables belong to each instance and are
 * final.
 */
public final class CommonModuleHandler extends ModelBase {

	public static final String NAME = "Module";
	/**
	 * Prefix of the generated tree and data sheet texts: module number 3 gives the data sheet
	 * title "Module 3" and, for a type whose tree suffix is MADI, the tree text "Module 3 [MADI]".
	 */
	public static final String LABEL = "Module";
	public static final int LEVEL = 2;

	/**
	 * Text zur Darstellung dieses Bausteins im Tree und in den Datenblättern
	 */
	public static final String TEXT_MODULE_ROUTER = "Router module";

	/**
	 * Tree text for module number 18; createTreeNodeText uses TEXT_MODULE_ROUTER for number 17,
	 * and create and delete set and clear the core's router and redundant router enable flags for
	 * those same two numbers.
	 */
	public static final String TEXT_MODULE_ROUTER_REDUNDANT = "Redundant router module";

	/**
	 * Text zur Darstellung dieses Bausteins im Tree und in den Datenblättern
	 */
	private static final String TEXT_MODULE_PSU = "PSU";

	/**
	 * Text zur Darstellung dieses Bausteins im Tree und in den Datenblättern
	 */
	private static final String TEXT_MODULE_PSU_REDUNDANT = "Redundant PSU";

	/**
	 * Text zur Darstellung dieses Bausteins im Tree und in den Datenblättern
	 */
	private static final String TEXT_MODULE_RESOURCES = "Resources";

	/**
	 * Tree text for module number 25; the redundant variant below is used for module number 26.
	 */
	private static final String TEXT_MODULE_UHD_CORE = "A__UHD Core";

	private static final String TEXT_MODULE_UHD_CORE_REDUNDANt = "Redundant A__UHD Core";

	public static final String TEXT_MODULE_DUMMY = "Blank faceplate";

	public static final String TEXT_MODULE_AES_BACKPLANE_DUMMY = "Blank backplane";

	public static final String TEXT_MODULE_AES_BACKPLANE_BNC = "BNC backplane";

	public static final String TEXT_MODULE_AES_BACKPLANE_SUB_D = "Sub-D backplane";

	private static final String TEXT_DELETE = "delete";

	/**
	 * Name des Feldes mit dem Alias eines Moduls.
	 */
	public final static String FN_ALIAS = "alias";

	/**
	 * Name des Feldes mit der Stecker-Nummer eines Moduls
	 */
	private final static String FN_SLOT_NR = "slot_nr";

	/**
	 * Name des Feldes mit dem Modultyp
	 */
	private final static String FN_TYPE = "type";

	/**
	 * Name des Feldes mit der Modultypbezeichnung
	 */
	private final static String FN_TYPE_NAME = "type_name";

	/**
	 * Name der ID des Matrix-Config-Datensatzes für eine MxDSP Karte
	 */
	public final static String FN_MATRIX_DSP_CONFIG_ID = "matrix_config_id";

	/**
	 * Name der ID des Aes-Backplane Karte Query Feldes
	 */
	public final static String FN_AES_BACKPLANE_SELECT = "aes_backplane_select";

	/**
	 * Written by create for a module of type TYPE_UHD_CORE, with the role name that
	 * RavennaSuperdeviceHandler.createRoleName4Slot derives from the new module ID.
	 */
	public final static String FN_UHD_CORE_DEVICE_ID = "uhd_core_device_id";

	/**
	 * These six UHD core management fields, together with the three ravenna_management_network_ip
	 * field names written inline, are the only names both calcParameterSpecial overloads convert;
	 * any other name makes them return null.
	 */
	public static final String FN_UHD_CORE_MANAGEMENT_IP_A_IP = "uhd_core_management_ip_a_ip";

	public static final String FN_UHD_CORE_MANAGEMENT_IP_A_NETMASK = "uhd_core_management_ip_a_netmask";

	public static final String FN_UHD_CORE_MANAGEMENT_IP_A_GATEWAY = "uhd_core_management_ip_a_gateway";

	public static final String FN_UHD_CORE_MANAGEMENT_IP_B_IP = "uhd_core_management_ip_b_ip";

	public static final String FN_UHD_CORE_MANAGEMENT_IP_B_NETMASK = "uhd_core_management_ip_b_netmask";

	public static final String FN_UHD_CORE_MANAGEMENT_IP_B_GATEWAY = "uhd_core_management_ip_b_gateway";

	/**
	 * Name der Spalte mit dem Namen des Bausteingruppe in CSV Datei.
	 */
	public final static String CN_GROUP = "Group";

	/**
	 * Name der Spalte mit dem Typ des Bausteins in der CSV Datei.
	 */
	public final static String CN_TYPE = "Type";

	/**
	 * Name der Spalte mit der Modultypbezeichnung
	 */
	public final static String CN_TYPENAME = "TypeName";

	/**
	 * Name der Spalte mit den Erweiterungsnamen für den Baumeintrag.
	 */
	public final static String CN_TREE_EXT_TEXT = "TreeExtText";

	/**
	 * Name der Spalte mit der Portanzahl in der CSV Datei.
	 */
	public final static String CN_PORT_COUNT = "PortCount";

	/**
	 * Namen der Spalte mit den Port 1 Typen in CSV Datei.
	 */
	public final static String CN_PORT1 = "Port1";

	/**
	 * Namen der Spalte mit den Port 2 Typen in CSV Datei.
	 */
	public final static String CN_PORT2 = "Port2";

	/**
	 * Namen der Spalte mit den Port 3 Typen in CSV Datei.
	 */
	public final static String CN_PORT3 = "Port3";

	/**
	 * Namen der Spalte mit den Port 4 Typen in CSV Datei.
	 */
	public final static String CN_PORT4 = "Port4";

	/**
	 * Namen der Spalte mit den Port 5 Typen in CSV Datei.
	 */
	public final static String CN_PORT5 = "Port5";

	/**
	 * Namen der Spalte mit den Port 6 Typen in CSV Datei.
	 */
	public final static String CN_PORT6 = "Port6";

	/**
	 * Namen der Spalte mit den Port 7 Typen in CSV Datei.
	 */
	public final static String CN_PORT7 = "Port7";

	/**
	 * Namen der Spalte mit den Port 8 Typen in CSV Datei.
	 */
	public final static String CN_PORT8 = "Port8";

	/**
	 * Name der Spalte mit dem Menüeintrag in CSV Datei
	 */
	public final static String CN_MENU = "Menu";

	public final static String CN_DESCRIPTION = "Description";

	public final static String CN_PICTURE = "Picture";

	public final static String CN_INVISIBLE = "Invisible";

	public final static String CN_DEVICE_TYPE_NR = "DeviceTypeNr";

	public final static String CN_DEVICE_TYPE_STRING = "DeviceTypeString";

	public static final String CN_PORT = "Port";

	/**
	 * Type strings serve as the value of the FN_TYPE field, as the keys looked up in
	 * _keyBasedModuleData and as the entries of the rule tables, so one string must stay identical
	 * in all three places.
	 */
	public static final String TYPE_ROUTER_980_33 = "980/33";
	/**
	 * Has a catalogue entry but appears in none of the rule tables the constructor fills.
	 */
	public static final String TYPE_BLANK_980_12 = "980/12";

	/**
	 * First entry of every MK2, MK2 96 kHz and CompactCore rule list; the MicroCore tables do not
	 * list it.
	 */
	public static final String TYPE_BLANK_980_11 = "980/11";

	/**
	 * Among the MADI types, isMADIMultiModeFibre matches 981/32 and 981/36 and
	 * isMADISingleModeFibre matches 981/41; the others match neither.
	 */
	private static final String TYPE_MADI_981_14 = "981/14";
	public static final String TYPE_MADI_981_18 = "981/18";
	private static final String TYPE_MADI_981_31 = "981/31";
	public static final String TYPE_MADI_981_32 = "981/32";
	private static final String TYPE_MADI_981_36 = "981/36";
	private static final String TYPE_MADI_981_38 = "981/38";
	private static final String TYPE_MADI_981_41 = "981/41";

	/**
	 * Only these two plain DSP types satisfy isDSPCardType; the _007 variants below do not, so
	 * delete does not call deleteAllFaultyDSPCards for them and the MicroCore mirroring in create
	 * treats them as non-DSP modules.
	 */
	public static final String TYPE_DSP_983_03 = "983/03";
	public static final String TYPE_DSP_983_04 = "983/04";
	/**
	 * The _007 variants are accepted by every rule of both MK2 tables, while the plain DSP types
	 * and the DSP link type are accepted only by the even-numbered rules there.
	 */
	public final static String TYPE_DSP_983_03_007 = "983/03_007";
	public final static String TYPE_DSP_983_04_007 = "983/04_007";

	public final static String TYPE_AES3_981_02 = "981/02";
	private static final String TYPE_AES3_981_04 = "981/04";

	/**
	 * The catalogue entries for 980/13, 980/14 and 980/15 have no ports, device number 0 and null
	 * in place of the string that other entries set to a form like "981_02".
	 */
	public static final String TYPE_AES_980_13 = "980/13";
	private static final String TYPE_AES_980_14 = "980/14";
	private static final String TYPE_AES_980_15 = "980/15";

	/**
	 * isRavennaType matches only 981/61; the DSP link type below is checked separately by
	 * isRavennaDSPLinkCardType, while create gives both types a role name.
	 */
	public final static String TYPE_RAV_981_61 = "981/61";
	/**
	 * Its catalogue port arrays hold null at the second and fourth position, so create builds only
	 * ports 1 and 3. Creating one also adds a UHD core if the core has none, and deleting one when
	 * no other DSP link board is left removes the UHD core again.
	 */
	public final static String TYPE_RAV_981_61_DSP_LINK = "981/61_DSP_LINK";

	public final static String TYPE_DANTE_981_65 = "981/65";

	/**
	 * Compared by isUHDBoardType; it appears in no rule table here, and its catalogue entry has no
	 * ports.
	 */
	public final static String TYPE_UHD_CORE = "UHDCore";
	
	public final static int MAX_CHANNELS_RAV = 512;

	/**
	 * Hardwaredaten aller Module
	 */
	private static ModuleData[] _moduleData;

	/**
	 * Moduldaten, indiziert nach dem Modultyp
	 */
	private static HashMap<String, ModuleData> _keyBasedModuleData;

	/**
	 * Moduldaten, indiziert nach device type nr
	 */
	private static HashMap<Integer, ModuleData> _systemDeviceNrBasedModuleData;

	/**
	 * Group strings passed to ModuleData: IO for the AES3, MADI, 981/65 and UHD core entries, DSP
	 * for the four DSP entries, RVM for 981/61, and the empty group for the blank, router, 980/13
	 * to 980/15 and DSP link entries.
	 */
	private static final String GROUP_IO = "IO";

	private static final String GROUP_DSP = "DSP";

	private static final String GROUP_RVL = "RVL";

	private static final String GROUP_RV = "RV";

	private static final String GROUP_RVM = "RVM";

	private static final String GROUP_NONE = "";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_MADI = "MADI";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_DSP = "DSP";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_RAV_LNK = "RVL";

	/**
	 * Bracketed suffix of the tree text, e.g. "Module 4 [DANTE]" for a 981/65 module in slot 4.
	 */
	private static final String TREE_EXTENSION_TEXT_DANTE = "DANTE";

	/**
	 * Suffix of the UHD core entry; it only shows for such a module below number 17, because from
	 * 17 upward createTreeNodeText uses fixed texts instead.
	 */
	private static final String TREE_EXTENSION_TEXT_UHD = "UHD";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_RAV_MIXED = "RV";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_RAV = "RV";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_AES3 = "AES3";

	/**
	 * Menüeintrag im Baum
	 */
	private static final String TREE_EXTENSION_TEXT_NONE = "";

	/**
	 * Regelliste Core MK2
	 */
	private final RulesTable _coreRulesMK2;

	/**
	 * Regelliste Core MK2 mit 96 KHZ
	 */
	private final RulesTable _coreRulesMK296KHZ;

	/**
	 * Regelliste CC mit 48 KHZ
	 */
	private final RulesTable _coreRulesCompactCore48KHZ;

	/**
	 * Regelliste CC mit 96 KHZ
	 */
	private final RulesTable _coreRulesCompactCore96KHZ;

	/**
	 * Regelliste MC mit 48 KHZ
	 */
	private final RulesTable _coreRulesMicroCore48HKZ;

	/**
	 * Regelliste MC mit 96 KHZ
	 */
	private final RulesTable _coreRulesMicroCore96KHZ;

	/**
	 * Regelliste MC-UHD mit 48 KHZ
	 */
	private final RulesTable _coreRulesMicroCoreUHD48HKZ;

	/**
	 * Maximale Anzahl Karten
	 */
	public static final int AES_MAX_CARD_EQUIPPED = 8;

	/**
	 * erste DSP Kartenposition Standard MK II Core
	 */
	public final static int SLOT_NR_FIRST_DSP_CARD = 15;

	/**
	 * erste DSP Kartenposition Standard CC Core
	 */
	public final static int SLOT_NR_FIRST_DSP_CARD_COMPACT = 9;

	/**
	 * erste DSP Kartenposition Standard MC Core
	 */
	public final static int SLOT_NR_FIRST_DSP_CARD_MICRO = 7;

	/**
	 * Erstellt die Moduldaten und die Regellisten der Cores. Ein Fehler beim
	 * Erstellen der Moduldaten wird nur ausgegeben.
	 * 
	 * @param superModel
	 *            die SuperModel-Referenz
	 * 
	 * @param configData
	 *            die ConfigData-Referenz
	 * 
	 * @throws ExceptionInInitializerError
	 */
	public CommonModuleHandler(final SuperModel superModel,
			final ConfigData configData) throws ExceptionInInitializerError {
		super(superModel, configData);
		// The static catalogue is rebuilt each time a handler is constructed. An IOException from
		// missing hardware data is only printed: construction still finishes with all rule tables,
		// _moduleData is then a partly filled new array, and the lookup maps keep whatever a
		// previous call left in them, null on the first call.
		try {
			createSystemHardwareData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Regelliste Core MK2
		_coreRulesMK2 = new RulesTable(16);
		// Sixteen rules, numbers 0 to 15 of the RulesTable(16) above. Even-numbered rules accept
		// the blank 980/11, every MADI type, 981/61, 981/65, both plain DSP types, the DSP link
		// type and both _007 DSP types; odd-numbered rules drop the plain DSP and DSP link types
		// and accept the AES3 types 981/02 and 981/04 instead.
		_coreRulesMK2.addValues2RuleNr(0, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, 
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// Odd-rule pattern: AES3 types allowed, plain DSP and DSP link not, while the _007 DSP
		// types stay allowed, which is why they are accepted by every rule of this table.
		_coreRulesMK2.addValues2RuleNr(1, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18,	CommonModuleHandler.TYPE_MADI_981_41, 
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK2.addValues2RuleNr(2, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, 
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(3, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(4, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, 
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(5, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK2.addValues2RuleNr(6, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(7, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK2.addValues2RuleNr(8, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(9, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK2.addValues2RuleNr(10, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(11, new String[] {CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK2.addValues2RuleNr(12, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK2.addValues2RuleNr(13, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007});

		_coreRulesMK2.addValues2RuleNr(14, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// Rule 15, the last of the sixteen, follows the odd pattern, so the table ends with a rule
		// that accepts AES3 types.
		_coreRulesMK2.addValues2RuleNr(15, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007});
		
		// Regelliste Core MK2 mit 96KHZ
		_coreRulesMK296KHZ = new RulesTable(16);
		// Holds, rule for rule, the same lists as _coreRulesMK2, but in a separate RulesTable that
		// getRulesMK296KHZ returns; a change to one table's lists does not reach the other.
		_coreRulesMK296KHZ.addValues2RuleNr(0, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, 
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(1, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18,	CommonModuleHandler.TYPE_MADI_981_41, 
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(2, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, 
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(3, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(4, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, 
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(5, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK296KHZ.addValues2RuleNr(6, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(7, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK296KHZ.addValues2RuleNr(8, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(9, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02,CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK296KHZ.addValues2RuleNr(10, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(11, new String[] {CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesMK296KHZ.addValues2RuleNr(12, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesMK296KHZ.addValues2RuleNr(13, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007});

		_coreRulesMK296KHZ.addValues2RuleNr(14, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// Last rule of the 96 kHz MK2 table, again the odd pattern with the AES3 types and the
		// _007 DSP types.
		_coreRulesMK296KHZ.addValues2RuleNr(15, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_DSP_983_03_007 ,CommonModuleHandler.TYPE_DSP_983_04_007});
		
		//CORE CC:
		_coreRulesCompactCore48KHZ = new RulesTable(10);
		// Ten rules, 0 to 9. Even-numbered rules accept the blank, 981/61, 981/65, every MADI
		// type, the plain DSP types, the DSP link type and the _007 DSP types. Unlike MK2, the odd
		// rules split: 1 and 5 add the AES3 types, while 3, 7 and 9 accept neither AES3 nor plain
		// DSP types.
		_coreRulesCompactCore48KHZ.addValues2RuleNr(0, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// One of the two CompactCore 48 kHz rules, with rule 5, that accept 981/02 and 981/04.
		_coreRulesCompactCore48KHZ.addValues2RuleNr(1, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesCompactCore48KHZ.addValues2RuleNr(2, new String[] {CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// Odd rule without AES3: only the blank, 981/61, 981/65, the MADI types and the _007 DSP
		// types; rules 7 and 9 repeat this list.
		_coreRulesCompactCore48KHZ.addValues2RuleNr(3, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesCompactCore48KHZ.addValues2RuleNr(4, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, 
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesCompactCore48KHZ.addValues2RuleNr(5, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,	CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, 
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesCompactCore48KHZ.addValues2RuleNr(6, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, 
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesCompactCore48KHZ.addValues2RuleNr(7, new String[] {CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,	CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, 
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesCompactCore48KHZ.addValues2RuleNr(8, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, 
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03,CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		_coreRulesCompactCore48KHZ.addValues2RuleNr(9, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });

		//CC 96 
		_coreRulesCompactCore96KHZ = new RulesTable(10);
		// Differs from the 48 kHz CompactCore table only in the odd rules, which here list no _007
		// DSP types; the even rules carry the same lists.
		_coreRulesCompactCore96KHZ.addValues2RuleNr(0, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03, CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// Rules 1 and 5 accept the AES3 types but, in contrast to the 48 kHz table, no DSP type of
		// any kind.
		_coreRulesCompactCore96KHZ.addValues2RuleNr(1, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41});

		_coreRulesCompactCore96KHZ.addValues2RuleNr(2, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03, CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		// Rules 3, 7 and 9 accept only the blank, 981/61, 981/65 and the MADI types.
		_coreRulesCompactCore96KHZ.addValues2RuleNr(3, new String[] {CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41});

		_coreRulesCompactCore96KHZ.addValues2RuleNr(4, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03, CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesCompactCore96KHZ.addValues2RuleNr(5, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_AES3_981_02, CommonModuleHandler.TYPE_AES3_981_04,CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,
		CommonModuleHandler.TYPE_MADI_981_14, CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41});

		_coreRulesCompactCore96KHZ.addValues2RuleNr(6, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,
		CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38, CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03, CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesCompactCore96KHZ.addValues2RuleNr(7, new String[] {CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65,	CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41});

		_coreRulesCompactCore96KHZ.addValues2RuleNr(8, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61, CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32, CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41,
		CommonModuleHandler.TYPE_DSP_983_03, CommonModuleHandler.TYPE_DSP_983_04,
		CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK,
		CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_03_007,CommonModuleHandler.TYPE_DSP_983_04_007 });
		
		_coreRulesCompactCore96KHZ.addValues2RuleNr(9, new String[] { CommonModuleHandler.TYPE_BLANK_980_11,
		CommonModuleHandler.TYPE_RAV_981_61,CommonModuleHandler.TYPE_DANTE_981_65, CommonModuleHandler.TYPE_MADI_981_31, CommonModuleHandler.TYPE_MADI_981_32,
		CommonModuleHandler.TYPE_MADI_981_36, CommonModuleHandler.TYPE_MADI_981_38,  CommonModuleHandler.TYPE_MADI_981_14,
		CommonModuleHandler.TYPE_MADI_981_18, CommonModuleHandler.TYPE_MADI_981_41});

		// CORE MC
	   _coreRulesMicroCore48HKZ = new RulesTable(7);
	   // Seven rules, of which only 4 and 6 list anything, and then only 983/04 and its _007
	   // variant; every other rule is given an empty array.
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(0, new String[0]);
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(1, new String[0]);
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(2, new String[0]);
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(3, new String[0]);
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(4, new String[] {CommonModuleHandler.TYPE_DSP_983_04, CommonModuleHandler.TYPE_DSP_983_04_007});
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(5, new String[0]);
	   _coreRulesMicroCore48HKZ.addValues2RuleNr(6, new String[] {CommonModuleHandler.TYPE_DSP_983_04, CommonModuleHandler.TYPE_DSP_983_04_007});
		
		// CORE MC 96

	   _coreRulesMicroCore96KHZ = new RulesTable(7);
	   // All seven 96 kHz MicroCore rules are given empty arrays.
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(0, new String[0]);
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(1, new String[0]);
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(2, new String[0]);
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(3, new String[0]);
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(4, new String[0]);
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(5, new String[0]);
	   _coreRulesMicroCore96KHZ.addValues2RuleNr(6, new String[0]);
	   
	    //CORE MC UHD 48
	   _coreRulesMicroCoreUHD48HKZ = new RulesTable(7);
	   // All seven MicroCore UHD rules are given empty arrays as well.
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(0, new String[0]);
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(1, new String[0]);
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(2, new String[0]);
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(3, new String[0]);
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(4, new String[0]);
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(5, new String[0]);
	   _coreRulesMicroCoreUHD48HKZ.addValues2RuleNr(6, new String[0]);
	}

	/**
	 * Erstellt die Hardwaredaten aller Module und legt sie nach Modultyp und
	 * System-Device-Nummer ab.
	 * 
	 * @throws IOException
	 *             wenn Hardwaredaten zu einem Modul fehlen
	 */
	public static void createSystemHardwareData() throws IOException {
		

		// Size 23 matches the indices 0 to 22 used below; a new entry needs a larger array,
		// otherwise its assignment throws ArrayIndexOutOfBoundsException, which the catch below
		// does not handle.
		_moduleData = new ModuleData[23];

		// A NoSuchElementException from this block, which the javadoc ties to missing hardware
		// data, becomes an IOException in the catch; the method then leaves before the lookup maps
		// are rebuilt, so they keep their previous contents.
		try {

			// Arguments in order: the type key, the group, the tree suffix, two port type arrays
			// (create reads port types through getPortTypes and getPortTypes96), a string, four
			// flags, a second string, a flag, a number, and the hardware data fetched for that
			// same number.
			_moduleData[0] = new ModuleData(CommonModuleHandler.TYPE_BLANK_980_11, GROUP_NONE,
					TREE_EXTENSION_TEXT_NONE, new String[] {}, new String[] {},
					"", true, false, true, false, "980_11", true,
					0,
					SystemHardware.getHardwareData(0));

			// The blank 980/12 shares number 0 with 980/11 and with the 980/13 to 980/15 entries
			// further down.
			_moduleData[1] = new ModuleData(CommonModuleHandler.TYPE_BLANK_980_12, GROUP_NONE,
					TREE_EXTENSION_TEXT_NONE, new String[] {}, new String[] {},
					"", true, false, true, false, "980_12", true,
					0,
					SystemHardware.getHardwareData(0));

			// Unlike the blank entries, the 980/33 entry has a non-zero number of its own, used
			// both as device number and for the hardware data lookup.
			_moduleData[2] = new ModuleData(CommonModuleHandler.TYPE_ROUTER_980_33, GROUP_NONE,
					TREE_EXTENSION_TEXT_NONE, new String[] {}, new String[] {},
					"", true, false, true, true, "980_33", true,
					658,
					SystemHardware.getHardwareData(658));

			// The two port arrays differ in length, two and one, so how many ports create builds
			// for 981/02 depends on whether the core has 96 kHz enabled.
			_moduleData[3] = new ModuleData(CommonModuleHandler.TYPE_AES3_981_02, GROUP_IO,
					TREE_EXTENSION_TEXT_AES3,
					new String[] { "AES3",
							"MADI" },
					new String[] { "AES3" }, "", true, false, true, false,
					"981_02", false,
					514,
					SystemHardware.getHardwareData(514));

			// Five port types in both arrays, the first AES3 and the other four MADI, so the port
			// count is the same in either mode.
			_moduleData[4] = new ModuleData(CommonModuleHandler.TYPE_AES3_981_04, GROUP_IO,
					TREE_EXTENSION_TEXT_AES3, new String[] {
							"AES3", "MADI",
							"MADI", "MADI",
							"MADI" }, new String[] {
									"AES3", "MADI",
									"MADI", "MADI",
									"MADI" }, "", true, false, true, false,
									"981_04", false,
									518,
									SystemHardware.getHardwareData(518));

			// Four MADI ports in both modes.
			_moduleData[5] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_14, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI,
					new String[] {"MADI",
							"MADI", "MADI",
							"MADI" }, new String[] {
									"MADI", "MADI",
									"MADI", "MADI" }, "", true,
									false, true, false, "981_14", false,
									519,
									SystemHardware.getHardwareData(519));

			// Eight MADI ports in both modes; the 981/38 entry below has the same layout.
			_moduleData[6] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_18, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI,
					new String[] {"MADI",
							"MADI", "MADI",
							"MADI", "MADI", "MADI",
							"MADI", "MADI" },
					new String[] {"MADI",
							"MADI", "MADI",
							"MADI", "MADI", "MADI",
							"MADI", "MADI" }, "", true, false,
							true, false, "981_18", false,
							520,
							SystemHardware.getHardwareData(520));

			// Two MADI ports in both modes, as for 981/32 and 981/41.
			_moduleData[7] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_31, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI, new String[] {"MADI",
							"MADI" }, new String[] {
									"MADI", "MADI" }, "", true,
									false, true, false, "981_31", false,
									512,
									SystemHardware.getHardwareData(512));

			_moduleData[8] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_32, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI, new String[] {"MADI",
							"MADI" }, new String[] {
									"MADI", "MADI" }, "", true,
									false, true, false, "981_32", false,
									513,
									SystemHardware.getHardwareData(513));

			// Six MADI ports in both modes.
			_moduleData[9] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_36, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI, new String[] {"MADI",
							"MADI", "MADI", "MADI",
							"MADI", "MADI" }, new String[] {
									"MADI", "MADI",
									"MADI", "MADI",
									"MADI", "MADI" }, "", true,
									false, true, false, "981_36", false,
									516,
									SystemHardware.getHardwareData(516));

			_moduleData[10] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_38, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI,
					new String[] { "MADI",
							"MADI", "MADI",
							"MADI", "MADI", "MADI",
							"MADI", "MADI" },
					new String[] {"MADI", "MADI",
							"MADI", "MADI",
							"MADI", "MADI", "MADI",
							"MADI" }, "", true, false, true, false,
							"981_38", false,
							515,
							SystemHardware.getHardwareData(515));

			_moduleData[11] = new ModuleData(CommonModuleHandler.TYPE_MADI_981_41, GROUP_IO,
					TREE_EXTENSION_TEXT_MADI, new String[] {"MADI",
							"MADI" }, new String[] {
									"MADI", "MADI" }, "", true,
									false, true, false, "981_41", false,
									517,
									SystemHardware.getHardwareData(517));
									
			// The DSP entries have no port types, so create makes no ports for them and
			// getPortCount4Type gives 0.
			_moduleData[12] = new ModuleData(CommonModuleHandler.TYPE_DSP_983_03, GROUP_DSP,
					TREE_EXTENSION_TEXT_DSP, new String[] {}, new String[] {}, "",
					false, false, true, false, "983_03", false,
					580,
					SystemHardware.getHardwareData(580));

			_moduleData[13] = new ModuleData(CommonModuleHandler.TYPE_DSP_983_04, GROUP_DSP,
					TREE_EXTENSION_TEXT_DSP, new String[] {}, new String[] {}, "",
					false, false, true, true, "983_04", false,
					586,
					SystemHardware.getHardwareData(586));					

			// The _007 variants carry the same second string as their plain counterparts, "983_03"
			// and "983_04", but numbers of their own and a first flag of true instead of false.
			_moduleData[14] = new ModuleData(CommonModuleHandler.TYPE_DSP_983_03_007, GROUP_DSP,
					TREE_EXTENSION_TEXT_DSP, new String[] {}, new String[] {}, "",
					true, false, true, false, "983_03", false,
					585,
					SystemHardware.getHardwareData(585));

			_moduleData[15] = new ModuleData(CommonModuleHandler.TYPE_DSP_983_04_007, GROUP_DSP,
					TREE_EXTENSION_TEXT_DSP, new String[] {}, new String[] {}, "",
					true, false, true, false, "983_04", false,
					587,
					SystemHardware.getHardwareData(587));					

			// Together with 980/15 and 980/14 below, this entry carries null as second string and
			// 0 as number; note the array order 13, 15, 14.
			_moduleData[16] = new ModuleData(CommonModuleHandler.TYPE_AES_980_13, GROUP_NONE,
					TREE_EXTENSION_TEXT_NONE, new String[] {}, new String[] {},
					"", true, false, true, false, null, true,
					0,
					SystemHardware.getHardwareData(0));

			_moduleData[17] = new ModuleData(CommonModuleHandler.TYPE_AES_980_15, GROUP_NONE,
					TREE_EXTENSION_TEXT_NONE, new String[] {}, new String[] {},
					"", true, false, true, false, null, true,
					0,
					SystemHardware.getHardwareData(0));

			_moduleData[18] = new ModuleData(CommonModuleHandler.TYPE_AES_980_14, GROUP_NONE,
					TREE_EXTENSION_TEXT_NONE, new String[] {}, new String[] {},
					"", true, false, true, false, null, true,
					0,
					SystemHardware.getHardwareData(0));

			// 981/61 has four port types in one array and two in the other, so its port count
			// depends on the 96 kHz setting.
			_moduleData[19] = new ModuleData(CommonModuleHandler.TYPE_RAV_981_61, GROUP_RVM,
					TREE_EXTENSION_TEXT_RAV_MIXED,
					new String[] {"RAV_MIXED",
							"RAV_MIXED",
							"RAV_MIXED", "RAV_MIXED" },
					new String[] {"RAV_MIXED",
							"RAV_MIXED" }, "", true,
							true, true, false, "981_61", false,
							533,
							SystemHardware.getHardwareData(533));

			// The 981/65 entry sits in the IO group with four ports in both modes.
			_moduleData[20] = new ModuleData(CommonModuleHandler.TYPE_DANTE_981_65, GROUP_IO,
					TREE_EXTENSION_TEXT_DANTE,
					new String[] {"DANTE",
							"DANTE", "DANTE", "DANTE"},
					new String[] {"DANTE", "DANTE",
							"DANTE", "DANTE" },
							"" ,true, false, true, false, "981_65", false,
							592,
							SystemHardware.getHardwareData(592));
			
			// The null entries keep positions 2 and 4 empty: create skips them but still numbers
			// the remaining ports by position, giving ports 1 and 3, while getPortCount4Type
			// counts all four positions.
			_moduleData[21] = new ModuleData(CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK, GROUP_NONE,
							TREE_EXTENSION_TEXT_RAV, new String[] {"RAV_VIRTUAL_DSP_LINK_128",
									null, "RAV_VIRTUAL_DSP_LINK_128", null },
							new String[] {"RAV_VIRTUAL_DSP_LINK_128", null,
									"RAV_VIRTUAL_DSP_LINK_128", null},"",
									true, true, true, false, "981_61", false,
									608,
									SystemHardware.getHardwareData(608));
			
			// The UHD core entry has no ports, belongs to group IO and carries the same second
			// string "981_65" as the 981/65 entry.
			_moduleData[22] = new ModuleData(CommonModuleHandler.TYPE_UHD_CORE, GROUP_IO,
							TREE_EXTENSION_TEXT_UHD, new String[] {},
							new String[] {}, "" ,
							true, false, true, false, "981_65", true,
							16385,
							SystemHardware.getHardwareData(16385));

		} catch (NoSuchElementException e) {
			// Only the message is kept; the original exception is not passed on as cause.
			throw new IOException(e.getMessage());
		}
		// ModuleData-Objekte nach Modultyp und System-Device-Nummer ablegen
		_keyBasedModuleData = new HashMap<String, ModuleData>();
		_systemDeviceNrBasedModuleData = new HashMap<Integer, ModuleData>();

		// Entries are inserted in array order; a later entry with an equal key or device number
		// replaces an earlier one.
		for (ModuleData moduleData : _moduleData) {
			_keyBasedModuleData.put(moduleData.getKey(), moduleData);
			_systemDeviceNrBasedModuleData.put(moduleData.getSystemDeviceNr(),
					moduleData);
		}

	}

	/**
	 * Exact, case-sensitive comparison with TYPE_UHD_CORE; type must not be null, since equals is
	 * called on it.
	 */
	public static boolean isUHDBoardType(String type) {
		return type.equals(CommonModuleHandler.TYPE_UHD_CORE);
	}
	
	
	
	/**
	 * Löscht einen ganzen Modul-Eintrag, seinen Status als Sync-Quelle und
	 * die Redundanzen seiner Ports
	 */
	public void delete(ID moduleID) {

		// The type is read while the record still exists, because the event and the DSP, DSP link
		// and UHD core steps after deleteNode still need it.
		String moduleType = readType(moduleID);

		IDHandler.toCoreID(moduleID);

		// All checks on sync source and redundancy read the live configuration, so they run before
		// the node is removed and are acted on only afterwards.
		boolean syncPortDelete = false;
		if (_superModel.getCoreHandler().hasSyncPort()) {

			// The sync port belongs to this module when the module part of the port's ID equals
			// the module ID.
			ID syncPortID = _superModel.getCoreHandler().readSyncPort();
			ID sncPortModuleID = IDHandler.toModuleID(syncPortID);
			if (IDHandler.compareIDs(moduleID, sncPortModuleID)) {
				syncPortDelete = true;
			}
		}

		boolean syncBoardDelete = false;
		// The PTP sync board is held as a module ID, so it is compared with the module ID
		// directly.
		if (_superModel.getCoreHandler().hasSyncBoardPTP()) {
			ID syncBoardID = _superModel.getCoreHandler().readSyncBoardPTP();
			if (IDHandler.compareIDs(moduleID, syncBoardID)) {
				syncBoardDelete = true;
			}
		}

		boolean redDelete = false;
		// Each child of the module record is treated as a port.
		ID[] portsIDs = _superModel.getConfigData().getChildIDs(moduleID);
		ArrayList<ID> redDeletePorts = new ArrayList<ID>();
		for (ID portID : portsIDs) {

			if (_superModel.getPortHandler().isRedundant(portID)) {
				ID redundantPortID = _superModel.getPortHandler().readRedundantPort(
						portID);
				ID possibleModuleID = IDHandler.toModuleID(redundantPortID);
				// A redundancy partner on this same module disappears together with the module, so
				// only partners on other modules are collected to have their redundancy cleared.
				if (IDHandler.compareIDs(moduleID, possibleModuleID) == false) {
					redDeletePorts.add(redundantPortID);
					redDelete = true;
				}
			}
		}

		// Removes the module record; every check above depends on reading it, which is why they
		// all come first.
		_configData.deleteNode(moduleID);

		// Module numbers 17 and 18 are the router and redundant router positions; delete clears
		// and create sets the matching enable flag in the core.
		if (IDHandler.getIDModuleNr(moduleID) == 17) {
			_superModel.getCoreHandler().writeRouterEnable(false);
		} else if (IDHandler.getIDModuleNr(moduleID) == 18) {
			_superModel.getCoreHandler().writeRouterRedundantEnable(false);
		}

		// Sync settings are cleared only when they pointed at this module, as found before the
		// removal.
		if (syncPortDelete) {
			_superModel.getCoreHandler().deleteSyncPort();
		}

		if (syncBoardDelete) {
			_superModel.getCoreHandler().deleteSyncBoardPTP();
		}

		if (redDelete) {

			// Each collected partner port on another module loses its redundancy, since its
			// counterpart port was removed with the module.
			for (ID actualPortID : redDeletePorts) {
				_superModel.getPortHandler().clearRedundancy(actualPortID);
			}
		}

		// Listeners get a HardwareChange with the deleted ID and the type read at the start; the
		// old value is null.
		_propertyChangeSupport.firePropertyChange(
				"PROPERTY_NAME_HARDWARE_DELETED", null,
				new HardwareChange(moduleID, moduleType));

		// Runs for the plain DSP types and the DSP link type, but not for the _007 DSP variants,
		// which isDSPCardType does not match.
		if (isDSPCardType(moduleType) || isRavennaDSPLinkCardType(moduleType)) {
			_superModel.getCoreHandler()
			.deleteAllFaultyDSPCards(
					IDHandler.getLogNumber(moduleID));

		}

		// Ohne DSP-Link-Karte werden UHD Core und redundanter UHD Core entfernt
		if (moduleType.equals(TYPE_RAV_981_61_DSP_LINK) && !_superModel.getCoreHandler().hasDSPLinkBoard()){
			// hasDSPLinkBoard is asked after the removal, so the UHD core, and its redundant twin
			// if present, go only when no other DSP link board is left; this undoes the addUHDCore
			// step in create.
			_superModel.getCoreHandler().removeUHDCore();
			if (_superModel.getCoreHandler().hasUHDCoreRedundant()){
				_superModel.getCoreHandler().removeUHDCoreRedundant();	
			}
			
		}
	}

	/**
	 * Erzeugt ein neues Modul mit seinen Ports im Core
	 * @param coreID
	 * @param moduleType
	 * @param slotNr
	 * @param autocreate
	 * @return neue ID
	 */
	public ID create(final ID coreID, final String moduleType, final int slotNr, boolean autocreate) {
		// Neuen Eintrag erzeugen
		String[][] newFields = _superModel.create(coreID, slotNr);
		// The new module ID is taken from getLastIDCreated right after _superModel.create produced
		// the field set, so no other creation may happen between the two calls.
		ID newModuleID = _superModel.getLastIDCreated();
		// The node text starts empty and is set once the type and type name have been written.
		_superModel.getConfigData().addNewNode(coreID, newModuleID, "", newFields, true);

		// Typ auf neuen Datensatz schreiben
		_superModel.getConfigData().writeSingleFieldValue(newFields, FN_TYPE, moduleType);
		// Slotnr auf neuen Datensatz schreiben
		_superModel.getConfigData().writeSingleFieldValue(newFields, FN_SLOT_NR,
				String.valueOf(slotNr));

		// Typname berechnen und auf neuen Datensatz schreiben
		String typName = createFieldData(newModuleID, FN_TYPE_NAME);
		// createFieldData reads the type back through readType(newModuleID), so FN_TYPE has to be
		// written first; a type missing from the catalogue ends in a NullPointerException there.
		_superModel.getConfigData().writeSingleFieldValue(newFields,
				FN_TYPE_NAME, typName);

		// Node Text anpassen
		String treeNodeText = createTreeNodeText(newModuleID);
		// The tree text also depends on the type written above, e.g. "Module 5 [MADI]" for a
		// 981/31 in slot 5, unless the number is 17 or higher and selects a fixed text.
		_superModel.getConfigData().setNodeText(newModuleID, treeNodeText);

		// Nicht gültiges Felder bestimmen und löschen
		String[][] rightFields = _superModel.getRightFields(newModuleID);
		// Fields not in the list of fields valid for this module are dropped, and the reduced set
		// replaces the node's fields just below.
		String[][] reducedFields = ConfigData.deleteWrongFields(
				newFields, rightFields);

		// Fields neu auf den Datensatz schreiben
		_superModel.getConfigData().setNodeFields(newModuleID,
				reducedFields);

		// MicroCore (ausser Nova37 und MC36): ein Nicht-DSP-Modul im ersten
		// DSP-Slot wird auch in Slot 5 übernommen
		if (_superModel.getCoreHandler().isMicroCore()
				&& !_superModel.getSystemHandler().isNova37()
				&& !_superModel.getSystemHandler().isMC36()
				&& IDHandler.getIDModuleNr(newModuleID) == CommonModuleHandler.SLOT_NR_FIRST_DSP_CARD_MICRO &&
				!isDSPCardType(moduleType)  && !isRavennaDSPLinkCardType(moduleType)) {

			// Worked case: creating a MADI module in slot 7 of a MicroCore also puts the same type
			// into slot 5, after deleting what slot 5 held. The recursive create targets slot 5,
			// not 7, so it does not mirror again, and it passes autocreate false to its ports. The
			// _007 DSP types count as non-DSP here because isDSPCardType does not match them.
			ID otherDSPModuleID = IDHandler.createNewChildID(coreID, 5);
			String otherDSPType = readType(otherDSPModuleID);
			// Slot 5 is replaced only when its type differs, so the same type already there is
			// kept; the delete fires its own deletion event before the new creation event.
			if (! otherDSPType.equals(moduleType)) {

				delete(otherDSPModuleID);
				_superModel.getModuleHandler().create(coreID, moduleType, 5, false);
			}
		}

		// Ports erzeugen

		ModuleData moduleData = getModuleDataByKey(moduleType);
		// The port layout comes from the catalogue entry, in the variant chosen by the core's 96
		// kHz setting; an unknown type yields null module data and a NullPointerException here.
		String[]  portsTypes;
		if (_superModel.getCoreHandler().is96KHzEnabled()) {
			portsTypes = moduleData.getPortTypes96();
		} else {
			portsTypes = moduleData.getPortTypes();
		}

		// Port numbers are the array position plus one; null positions are skipped without closing
		// the gap, so the DSP link type gets ports 1 and 3.
		for (int i = 0; i < portsTypes.length; i++) {
			if (portsTypes[i] != null) {
				String portType = portsTypes[i];
				// The autocreate flag is handed unchanged to every port created.
				_superModel.getPortHandler().create(newModuleID, i+1, portType, autocreate);
			}
		}

		// Counterpart of the router handling in delete: a module at number 17 or 18 switches the
		// matching enable flag on.
		if (IDHandler.getIDModuleNr(newModuleID) == 17) {
			_superModel.getCoreHandler().writeRouterEnable(true);
		} else if (IDHandler.getIDModuleNr(newModuleID) == 18) {
			_superModel.getCoreHandler().writeRouterRedundantEnable(true);
		}

		// Both the 981/61 type and its DSP link variant get a role name derived from the new
		// module's ID.
		if (moduleType.equals(TYPE_RAV_981_61) || moduleType.equals(TYPE_RAV_981_61_DSP_LINK)) {
			_superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(
					newModuleID,
					RavennaSuperdeviceHandler.createRoleName4Slot(newModuleID));

		}

		// The UHD core stores the same kind of role name in its device id field.
		if (moduleType.equals(TYPE_UHD_CORE)) {
			_superModel.writeFieldData(newModuleID,
					FN_UHD_CORE_DEVICE_ID,
					RavennaSuperdeviceHandler.createRoleName4Slot(newModuleID));
		}

		// A UHD core is added the first time a DSP link card is created; delete removes it when no
		// DSP link board is left.
		if (moduleType.equals(TYPE_RAV_981_61_DSP_LINK)){
			if (!_superModel.getCoreHandler().hasUHDCore()){
				_superModel.getCoreHandler().addUHDCore();
			}
		}

		// Fired last, so listeners see the module with its ports, router flags, role names and UHD
		// core already in place.
		_propertyChangeSupport.firePropertyChange(
				"PROPERTY_NAME_HARDWARE_ADDED",
				null,
				new HardwareChange(newModuleID, moduleType));
		return newModuleID;
	}

	/**
	 * Liefert die auf den gewünschten Wert angepasste Byte-Nachricht. Wert 0
	 * wird zu "kein Ziel" "".
	 * 
	 * @param moduleID
	 * @param fieldname
	 * @param data
	 *            der eigentliche Wert
	 * @return String Wert umgewändelt in String
	 */
	public String calcParameterSpecial(final ID moduleID, final String fieldname,
			final byte[] data) {

		// Nine field names take the IP conversion: the three ravenna management fields and the six
		// UHD core management fields.
		if (fieldname.equals("ravenna_management_network_ip_ip")
				|| fieldname
				.equals("ravenna_management_network_ip_netmask")
				|| fieldname
				.equals("ravenna_management_network_ip_gateway")
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_A_IP)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_A_NETMASK)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_A_GATEWAY)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_B_IP)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_B_NETMASK)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_B_GATEWAY)
				) {

			// The bytes are read as one int via NetByteCon.toInt only to test for zero, which
			// stands for no address and yields the empty string.
			int targetID = NetByteCon.toInt(data);
			if (targetID == 0) {
				return "";
			}
			// Any other value is formatted from the raw bytes by LittleHelpers.getIPAddress.
			return LittleHelpers.getIPAddress(data);
		}
		// null tells the caller the field is not one of the nine handled here.
		return null;
	}

	/**
	 * Liefert für bestimmte Felder auf den angepassten Wert, diesmal für
	 * Referenzen in Config-Dateien. 0 bleibt 0 (kein Ziel).
	 * 
	 * @param moduleID
	 * @param fieldname
	 * @param value
	 * @return Ziel
	 */
	public String calcParameterSpecial(final ID moduleID, final String fieldname,
			final String value) {

		// Reverse direction for the same nine fields: a text address becomes the decimal string of
		// the int that LittleHelpers.getIPAddress returns for it.
		if (fieldname
				.equals("ravenna_management_network_ip_ip")
				|| fieldname
				.equals("ravenna_management_network_ip_netmask")
				|| fieldname
				.equals("ravenna_management_network_ip_gateway")
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_A_IP)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_A_NETMASK)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_A_GATEWAY)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_B_IP)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_B_NETMASK)
				|| fieldname
				.equals(CommonModuleHandler.FN_UHD_CORE_MANAGEMENT_IP_B_GATEWAY)
				) {

			int targetID = LittleHelpers.getIPAddress(value);
			if (targetID == 0) {
				// Zero stays "0" here, whereas the byte overload turns zero into the empty string.
				return "0";
			}
			// String.valueOf writes the int in decimal, with a minus sign if it is negative.
			return String.valueOf(targetID);
		}
		// null for any other field, as in the byte overload.
		return null;
	}

	/** calculates fields data
	 */
	public String createFieldData(ID moduleID, String fieldname) {
		// Only the type name is computed: the stored type selects a catalogue entry and its type
		// name is returned. Any other field name yields null, and a type without a catalogue entry
		// throws NullPointerException.
		if (fieldname.equals(FN_TYPE_NAME)) {
			String moduleType = readType(moduleID);
			return _keyBasedModuleData.get(moduleType).getTypeName();
		}
		return null;
	}

	/**
	 * legt den Text für die Darstellung im Baum fest
	 * 
	 */
	public String createTreeNodeText(ID moduleID) {
		String text = "";
		// The module number alone picks the branch: 17 and above get fixed texts, lower numbers a
		// text from alias or type.
		int idModuleNr = IDHandler.getIDModuleNr(moduleID);
		// Only 17 to 20, 25, 26 and 31 have fixed texts; any other number from 17 upward keeps the
		// empty string.
		if (idModuleNr >= 17) {
			if (idModuleNr ==  17) {
				text = TEXT_MODULE_ROUTER;
			} else if (idModuleNr ==  18) {
				text = TEXT_MODULE_ROUTER_REDUNDANT;
			} else if (idModuleNr ==  19) {
				text = TEXT_MODULE_PSU;
			} else if (idModuleNr ==  20) {
				text = TEXT_MODULE_PSU_REDUNDANT;
			} else if (idModuleNr ==  31) {
				text = TEXT_MODULE_RESOURCES;
			} else if (idModuleNr ==  25) {
				text = TEXT_MODULE_UHD_CORE;
			} else if (idModuleNr ==  26) {
				text = TEXT_MODULE_UHD_CORE_REDUNDANt;

			}
		} else {
			// With alias display on, a non-empty alias replaces the whole text; readAlias must
			// give a non-null string here, since equals is called on it.
			if (_superModel.getConfigData().isShowAlias()) {
				String alias = readAlias(moduleID);
				if (!alias.equals("")) {
					return alias;
				}
			}
			String type = readType(moduleID);
			// Worked case: module 3 of type 981/36 has suffix MADI, giving "Module 3 [MADI]"; a
			// 981/61 module shows "[RV]", and a blank 980/11 shows "[]" because its suffix is
			// empty.
			String extText = _keyBasedModuleData.get(type).getTreeExtensionText();
			text = CommonModuleHandler.LABEL + " " + idModuleNr + " [" + extText + "]";
		}
		return text;
	}

	public String readAlias(final ID moduleID) {
		return _superModel.readFieldData(moduleID, FN_ALIAS);
	}

	public String readAESBackplaneHardwareSelect(final ID moduleID) {
		return _superModel.readFieldData(moduleID, FN_AES_BACKPLANE_SELECT);
	}

	/**
	 * Reads FN_TYPE through the SuperModel; most checks in this class start from this value.
	 */
	public String readType(final ID moduleID) {
		return _superModel.readFieldData(moduleID, FN_TYPE);
	}

	@SuppressWarnings("unused")
	private String readMxDSPConfigID(final ID moduleID) {
		return _superModel.readFieldData(moduleID, FN_MATRIX_DSP_CONFIG_ID);
	}

	public String readTypeName(final ID moduleID) {
		return _superModel.readFieldData(moduleID, FN_TYPE_NAME);
	}

	/**
	 * Liest aus den Konfigurationsdaten die Belegung eines Cores mit
	 * Baugruppen (Slots 1 bis 18).
	 * 
	 * @param coreID
	 * @return Ein String-Array mit den Typen der Baugruppen, die im Core
	 *         vorhanden sind
	 */
	public String[] readCoreModules(final ID coreID) {
		// The index is the module number minus one, so slots 1 to 18 map to entries 0 to 17; the
		// router at 17, for example, lands at index 16. Slots without a module stay null, and
		// modules above 18, such as numbers 19 and 20 that createTreeNodeText labels as PSU, are
		// left out.
		String[] coreBelegung = new String[18];
		// Prüfen, ob die Karte im Slot vorhanden ist
		ID[] modulesIDs = _superModel.getConfigData().getChildIDs(coreID);
		// A core without child records gives an array of 18 nulls.
		if (modulesIDs != null) {
			for (ID moduleID : modulesIDs) {
				int moduleNumber = IDHandler.getIDModuleNr(moduleID);
				if (moduleNumber <= 18) {
					coreBelegung[moduleNumber - 1] = _superModel.getConfigData()
							.readSingleFieldValue(moduleID, FN_TYPE);
				}
			}
		}
		return coreBelegung;
	}

	/**
	 * Datenblatt-Header-Text
	 */
	public String createDataSheetTitleText(ID moduleID) {
		// Gives e.g. "Module 12" for module number 12, without type or alias.
		String text = LABEL + " " + IDHandler.getIDModuleNr(moduleID);
		return text;
	}

	/**
	 * True only for 981/32 and 981/36.
	 */
	public boolean isMADIMultiModeFibre(ID moduleID) {

		String moduleType = readType(moduleID);

		return (moduleType.equals(CommonModuleHandler.TYPE_MADI_981_32)
				|| moduleType.equals(CommonModuleHandler.TYPE_MADI_981_36));
	}

	public boolean isMADISingleModeFibre(ID moduleID)  {

		String moduleType = readType(moduleID);


		// True only for 981/41.
		return (moduleType.equals(CommonModuleHandler.TYPE_MADI_981_41));
	}

	/**
	 * Counts the port records actually present under the module, unlike getPortCount4Type, which
	 * counts catalogue positions including null ones.
	 */
	public int getPortCount(final ID moduleID) {
		return getPorts(moduleID).length;
	}

	public String getQualifiedHWText(final ID hwID, final boolean existing) {
		String text;
		// For an existing module, log numbers 19 and 20 give the PSU texts without reading a type;
		// any other reads the stored type, e.g. "Core 1, Module 3:  type: 981/31" with two spaces
		// from the joined strings.
		if (existing) {
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module "
					+ IDHandler.getIDModuleNr(hwID) + ": ";
			if (IDHandler.getLogNumber(hwID) == 19) {
				text += TEXT_MODULE_PSU;
			} else if (IDHandler.getLogNumber(hwID) == 20) {
				text += TEXT_MODULE_PSU_REDUNDANT;
			} else {
				String moduleType = readType(hwID);
				text += " type: " + moduleType;
			}

		} else {
			// For a module that does not exist yet nothing is read, so only core and module number
			// appear.
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module "
					+ IDHandler.getIDModuleNr(hwID);
		}
		return text;
	}

	public static boolean isDSPCardType(final String type) {

		// Exact match with the two plain DSP types only.
		return (type.equals(TYPE_DSP_983_03) || type
				.equals(TYPE_DSP_983_04));
	}

	public static boolean isRavennaDSPLinkCardType(final String type) {

		// Exact match with the DSP link type only.
		return (type.equals(TYPE_RAV_981_61_DSP_LINK));
	}

	/**
	 *
	 * @param moduleID
	 *            der Datensatz
	 * @param type
	 *            der Typ, auf den der Datensatz umgeschrieben wird
	 */
	public void changeType(final ID moduleID, final String type) {
		// Writes the type first, then the type name computed from the new type, then the tree
		// text; in another order the old type's name and text would be written. Ports and other
		// fields stay as they were.
		_superModel.getConfigData().writeSingleFieldValue(moduleID, FN_TYPE, type);
		_superModel.getConfigData().writeSingleFieldValue(moduleID, FN_TYPE_NAME,
				createFieldData(moduleID, FN_TYPE_NAME));
		_superModel.getConfigData().setNodeText(moduleID,
				_superModel.createTreeNodeText(moduleID));

	}

	/**
	* Gibt die Daten eines Moduls im Format von ModuleData zurück.<br>
	* Wurde das Modul nicht gefunden, so wird null zurückgegeben.
	*
	* @param moduleKey
	*            Der Schlüssel eines Moduls
	*
	* @return Daten des Moduls oder null
	*/
	public static ModuleData getModuleDataByKey(final String moduleKey) {
		// Returns null for an unknown key; before the first catalogue build the map itself is null
		// and the call throws NullPointerException.
		return _keyBasedModuleData.get(moduleKey);
	}

	/**
	 * Gibt die Daten eines Moduls im Format von ModuleData zurück.<br>
	 * Wurde das Modul nicht gefunden, so wird null zurückgegeben.
	 *
	 * @param systemDeviceNr
	 *            Die System-Device-Nummer eines Moduls
	 *
	 * @return Daten des Moduls oder null
	 */
	public static ModuleData getModuleDataBySystemDeviceNr(final int systemDeviceNr) {
		// Returns null for an unknown number, and throws like getModuleDataByKey before the first
		// catalogue build.
		return _systemDeviceNrBasedModuleData.get(systemDeviceNr);
	}
	/**
	 * @return die Regeln für alle Cores MK2
	 */
	public RulesTable getRulesMK2() {
		// The MK2 rule table of this handler; every handler builds its own in the constructor.
		return _coreRulesMK2;
	}
	/**
	 * @return die Regeln für alle Cores 96KHZ
	 */
	public RulesTable getRulesMK296KHZ() {
		return _coreRulesMK296KHZ;
	}

	/**
	 * @return die Modul-Hardwareobjekte
	 */
	public static ModuleData[] getModuleData() {
		// Returns the internal array itself, so writes into it change the catalogue everyone
		// reads.
		return _moduleData;
	}

	/**
	 * @return alle Moduldaten-Objekte
	 */
	public static HashMap<String, ModuleData> getKeyBasedModuleData() {
		// Returns the live map, which the next catalogue build replaces rather than updates.
		return _keyBasedModuleData;
	}

	/**
	 * @return Regelliste für CompactCore 48KHZ
	 */
	public RulesTable getRulesCC() {
		// Returns the 48 kHz CompactCore table; the 96 kHz one comes from getRulesCC296KHZ.
		return _coreRulesCompactCore48KHZ;
	}

	/**
	 * @return Regelliste für MicroCore 48KHZ
	 */
	public RulesTable getRulesMicroCore48KHZ() {
		// Only rules 4 and 6 of this table list types.
		return _coreRulesMicroCore48HKZ;
	}
	
	/**
	 * @return Regelliste für MicroCore 96KHZ
	 */
	public RulesTable getRulesMicroCore96KHZ() {
		// Every rule of this table is empty.
		return _coreRulesMicroCore96KHZ;
	}
	
	/**
	 * @return Regelliste für MicroCoreUHD
	 */
	public RulesTable getRulesMicroCoreUHD48KHZ() {
		// Every rule of this table is empty.
		return _coreRulesMicroCoreUHD48HKZ;
	}
	/**
	 * @return RulesTable für Compactcore 96KHZ
	 */
	public RulesTable getRulesCC296KHZ() {
		// The 96 kHz CompactCore table, whose odd rules list no DSP type at all.
		return _coreRulesCompactCore96KHZ;
	}
	/**
	 * Ermittelt die Anzahl der IN-Kanäle, die von den Ports eines Moduls belegt
	 * wird
	 *
	 * @param moduleID
	 *            ID des Moduls
	 *
	 * @return die Anzahl
	 */
	public int getUsedPortChannelsIN(final ID moduleID) {
		// Worked case: two ports whose audio superdevices report 64 and 32 IN channels give 96; a
		// port without an existing audio superdevice adds nothing.
		int channelCount = 0;
		ID[] portsIDs = getPorts(moduleID);
		for (ID portID : portsIDs) {
			CommonSuperdeviceHandler superdeviceHandler = _superModel.getSuperdeviceHandler();
			// The audio superdevice ID is derived from the port ID and counted only if that record
			// exists.
			ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
			if (_superModel.isExisting(superdeviceID)) {
				channelCount += superdeviceHandler.readMaxChannelsIN(superdeviceID);
			}
		}
		return channelCount;
	}

	/**
	 * Liefert die IDs aller Ports unter einem Modul.
	 *
	 * @param moduleID
	 *            ID des Moduls
	 *
	 * @return die Port-IDs
	 */
	private ID[] getPorts(final ID moduleID) {
		// Child records of the module, the same list delete and getPortCount work from.
		return _superModel.getConfigData().getChildIDs(moduleID);
	}

	/**
	 * to get the module type
	 * @param moduleType
	 * 			the type to check
	 * @return true if the module type is from RAVENNA
	 */
	public boolean isRavennaType(final String moduleType) {
		// Only 981/61; the DSP link variant does not count here.
		return moduleType.equals(TYPE_RAV_981_61);
	}
	/**
	 * to get the RAVENNA module / card
	 * @param moduleID
	 * 			the module to check
	 * @return true if the module type is from RAVENNA
	 */
	public boolean isRavennaBoard(final ID moduleID) {
		// Reads the stored type and applies isRavennaType to it.
		return isRavennaType(readType(moduleID));
	}

	/**
	 * To get the dsp link module Type
	 * @param moduleID
	 * 			the module to check
	 * @return true if the module type is from type DSP LINK
	 */
	public boolean isRavennaDSPLinkBoard(final ID moduleID) {
		// Reads the stored type and applies isRavennaDSPLinkCardType to it.
		return isRavennaDSPLinkCardType(readType(moduleID));
	}

	/**
	 * Provides a module types port types
	 * @param moduleKey the name which describes the module
	 * @param portNr the number of the port
	 * @param is96KHz whether the module's core runs at the 96 kHz base
	 * @return the name of the portType as a String or "" if the portNr is out of range
	 */
	public String getModulePortType(final String moduleKey, final int portNr, final boolean is96KHz) {
		// portNr is a zero-based position, unlike the one-based port numbers create assigns, and
		// must not be negative. Positions past the end give "", and a null position of the DSP
		// link type gives null; 981/02 with its one-entry array and portNr 1, for example, gives
		// "".
		String[] portTypes = getPortTypes(moduleKey, is96KHz);
		if (portNr >= portTypes.length) {
			return "";
		}
		return portTypes[portNr];
	}

	public String[] getPortTypes(final String moduleKey, final boolean is96KHz) {
		// An unknown key gives null module data and a NullPointerException once the port array is
		// read.
		ModuleData moduleData = getModuleDataByKey(moduleKey);
		String[]  portsTypes;
		// The 96 kHz port list is chosen by the rate of the module's core, so the same type can
		// report different port counts.
		if (is96KHz) {
			portsTypes = moduleData.getPortTypes96();
		} else {
			portsTypes = moduleData.getPortTypes();
		}
		return portsTypes;
	}

	public int getPortCount4Type(final String moduleType, final boolean is96KHz) {

		// Counts array positions, nulls included: the DSP link type reports 4 in either mode,
		// though create builds only two ports for it.
		return getPortTypes(moduleType, is96KHz).length;
	}
}

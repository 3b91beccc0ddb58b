/*
 * Manages the core node of the configuration tree and the nodes hung directly below it. A static
 * table of seven CoreData entries maps each core key to its type name and base rate. The key
 * stored in the core's FN_KEY field then drives the derived fields, the slot rules, the router
 * type and the optional UHD core. Field reads and writes go through the SuperModel for
 * FIRST_CORE_ID, while new nodes are registered in ConfigData directly. Deletions and
 * redundant-PSU changes are announced through the inherited property change support, and the
 * calcParameterSpecial pair converts stored field text to and from device values.
 */
package de.calsatix.adminhd.model.core;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.port.CommonPortHandler;
import de.calsatix.adminhd.model.signal.CommonSignalHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.SystemHardware;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Handler für die Core-Ebene (LEVEL 1). Das System hat genau einen Core
 * (CommonSystemHandler.FIRST_CORE_ID); er hält die Core-Typtabelle, Router, PSUs, UHD Cores,
 * den Resources-Knoten, Sync-Quellen, Pegel und die Core-Einträge der Mapping-Tabellen.
 */
public final class CommonCoreHandler extends ModelBase
{
	/**
	 * NAME is also the prefix of the tree, data sheet and qualified texts: "Core " followed by the
	 * core number.
	 */
	public static final String NAME = "Core";
	public static final String LABEL = "Core";
	/**
	 * Depth handed to ConfigData.getLevelIDs by getCoreCount.
	 */
	public static final int LEVEL = 1;

	/**
	 * Core-Schlüssel "<Typnummer>_<Basisrate>"
	 */
	public static final String KEY_MK2_48KHz = "98033_48";
	public static final String KEY_MK2_96KHz = "98033_96";
	public static final String KEY_CC_48KHz = "98034_48";
	public static final String KEY_CC_96KHz = "98034_96";
	public static final String KEY_MICRO_CORE_48KHz = "93630_48";
	public static final String KEY_MICRO_CORE_96KHz = "93630_96";
	/**
	 * The UHD key adds a suffix to the Micro Core's type and rate, so isMicroCore is false for it
	 * and callers test isMicroCoreUHD as well.
	 */
	public static final String KEY_MICRO_CORE_UHD_48KHz = "93630_48_UHD";

	/**
	 * Feldnamen des Cores (Tabelle F_CORE)
	 */
	private static final String FN_NR = "nr";
	/**
	 * FN_KEY holds one of the KEY_ constants; createFieldData derives FN_TYPE, FN_TYPENAME,
	 * FN_FS_BASE and FN_FS from it, and FN_TYPE also serves as the router module type.
	 */
	public static final String FN_KEY = "key";
	public static final String FN_ALIAS = "alias";
	public static final String FN_TYPE = "type";
	public static final String FN_TYPENAME = "type_name";

	/**
	 * Each address field pairs with an _enable flag stored as boolean text; createFieldData gives
	 * the addresses their defaults, and create writes the redundant one only when hasRedundantIP
	 * holds.
	 */
	public static final String FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE = "r1_ip_adress_enable";
	public static final String FN_REMOTE_CONNECTION_IP_ADRESS = "r1_ip_adress";
	public static final String FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE = "r2_ip_adress_enable";
	public static final String FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS = "r2_ip_adress";

	public static final String FN_ROUTER_ENABLE = "router_enable";
	public static final String FN_ROUTER_REDUNDANT_ENABLE = "router_red_enable";
	/**
	 * Kept in step with the redundant PSU node by createPSURedundant and deletePSURedundant.
	 */
	public static final String FN_PSU_RED_ENABLE = "psu_red_enable";

	/**
	 * Each sync source is an enable flag plus an ID field stored as ID text, which is empty when
	 * no source is set. The create and delete methods write both, and triggerDownloadAction
	 * rebuilds the flag from a downloaded ID.
	 */
	public static final String FN_SYNC_BLACKBURST_SWITCH = "sync_blackburst_switch";
	public static final String FN_SYNC_ALARM_ENABLE = "sync_alarm_enable";
	public static final String FN_SYNC_PORT_ENABLE = "sync_enable";
	public static final String FN_SYNC_PORT = "sync_port";
	public static final String FN_SYNC_PORT2_ENABLE = "sync_enable2";
	public static final String FN_SYNC_PORT2 = "sync_port2";
	public static final String FN_SYNC_BOARD_PTP_ENABLE = "sync_enable_board_ptp";
	public static final String FN_SYNC_BOARD_PTP = "sync_board_ptp";

	/**
	 * These two, with the sync alarm and blackburst switch, are the four fields isBooleanParameter
	 * treats as booleans for the device.
	 */
	public static final String FN_DISABLE_GLOBAL_ALARM_ENABLE = "disable_global_alarm_enable";
	public static final String FN_HLSD_NETWORK_ID = "hlsd_index";
	public static final String FN_PLUGIN_SERVER_ON_INTERNAL_NETWORK = "plugin_server_on_internal_network";

	/**
	 * Levels in whole dB. The headroom is kept as analogue full-scale level minus reference level,
	 * in both directions, by updateHeadroom and updateAnalogFSLevel.
	 */
	public static final String FN_REF_LEVEL = "ref_lvl";
	public static final String FN_HEADROOM = "headroom";
	public static final String FN_ANA_FS_LEVEL = "ana_fs_lvl";

	/**
	 * FN_FS_BASE is the core's base rate and FN_FS the rate in use; both start at the CoreData
	 * base rate and hold one of the FS_BASE_ codes as text.
	 */
	public static final String FN_FS = "fs";
	public static final String FN_FS_BASE = "fs_base";

	/**
	 * Suffixes appended to CommonSignalHandler.createMappingTableFieldname(tableNr) to form the
	 * two address fields kept per mapping table.
	 */
	private static final String POST_MAPPING_TABLE_SIGNAL_NO = "_signal_no";
	private static final String POST_MAPPING_TABLE_SIGNAL_UNKNOWN = "_signal_unknown";

	/**
	 * Werte von FN_FS und FN_FS_BASE
	 */
	public static final int FS_BASE_48 = 0;
	public static final int FS_BASE_44_1 = 1;
	public static final int FS_BASE_96 = 2;
	public static final int FS_BASE_88_2 = 3;

	/**
	 * Kindknoten des Cores: Slots 1..16 tragen Module, 17/18 die Router, 19/20 die PSUs,
	 * 25/26 die UHD Cores und 31 die Core-Resources.
	 */
	public static final int SLOT_COUNT_MAX = 16;
	public static final int SLOT_NR_ROUTER = 17;
	public static final int SLOT_NR_ROUTER_REDUNDANT = 18;
	public static final int SLOT_NR_PSU = 19;
	public static final int SLOT_NR_PSU_REDUNDANT = 20;
	public static final int SLOT_NR_UHD_CORE = 25;
	public static final int SLOT_NR_UHD_CORE_REDUNDANT = 26;
	public static final int SLOT_NR_RESOURCES = 31;

	/**
	 * Tables are numbered 1..MAPPING_TABLE_COUNT, as clearAllMappingEntries walks them.
	 */
	private static final int MAPPING_TABLE_COUNT = 16;

	/**
	 * createFieldData appends the last octet: 65 and 66 on MC systems, otherwise two hosts per
	 * core number.
	 */
	public static final String IP_ADRESS_DEFAULT_PREFIX = "192.168.102.";

	/**
	 * Fired through the inherited property change support. delete sends a HardwareChange with the
	 * core ID and the old key, and the PSU events send the core ID as the new value.
	 */
	public static final String PROPERTY_NAME_HARDWARE_DELETED = "PROPERTY_NAME_HARDWARE_DELETED";
	public static final String PROPERTY_NAME_CORE_PSU_REDUNDANT_ADD = "PROPERTY_NAME_CORE_PSU_REDUNDANT_ADD";
	public static final String PROPERTY_NAME_CORE_PSU_REDUNDANT_DELETE = "PROPERTY_NAME_CORE_PSU_REDUNDANT_DELETE";

	/**
	 * Hardwaredaten aller Cores, nach Schlüssel und System-Device-Nummer abgelegt
	 */
	private static final CoreData[] _coreData;
	/**
	 * Filled once in the static block; both maps point at the CoreData objects of _coreData.
	 */
	private static final HashMap<String, CoreData> _keyBasedCoreData = new HashMap<String, CoreData>();
	private static final HashMap<Integer, CoreData> _systemDeviceNrBasedCoreData = new HashMap<Integer, CoreData>();

	static
	{
		// The array order matters: it decides which entry the device-number map keeps, and it is
		// the order getCoreData hands out.
		_coreData = new CoreData[7];
		_coreData[0] = new CoreData(KEY_MK2_48KHz, "HD Core MK2 (48 kHz)", FS_BASE_48, true, true, SystemHardware.DEVICETYPE_BOX, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX), false);
		_coreData[1] = new CoreData(KEY_MK2_96KHz, "HD Core MK2 (96 kHz)", FS_BASE_96, true, true, SystemHardware.DEVICETYPE_BOX, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX), false);
		_coreData[2] = new CoreData(KEY_CC_48KHz, "Compact HD Core (48 kHz)", FS_BASE_48, true, true, SystemHardware.DEVICETYPE_BOX_COMPACT, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX_COMPACT), false);
		_coreData[3] = new CoreData(KEY_CC_96KHz, "Compact HD Core (96 kHz)", FS_BASE_96, true, true, SystemHardware.DEVICETYPE_BOX_COMPACT, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX_COMPACT), false);
		_coreData[4] = new CoreData(KEY_MICRO_CORE_48KHz, "Micro HD Core (48 kHz)", FS_BASE_48, true, true, SystemHardware.DEVICETYPE_BOX_MICRO, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX_MICRO), false);
		_coreData[5] = new CoreData(KEY_MICRO_CORE_96KHz, "Micro HD Core (96 kHz)", FS_BASE_96, true, true, SystemHardware.DEVICETYPE_BOX_MICRO, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX_MICRO), false);
		_coreData[6] = new CoreData(KEY_MICRO_CORE_UHD_48KHz, "Micro HD Core UHD (48 kHz)", FS_BASE_48, true, true, SystemHardware.DEVICETYPE_BOX_MICRO, SystemHardware.getHardwareData(SystemHardware.DEVICETYPE_BOX_MICRO), false);

		// Mehrere Schlüssel teilen eine Device-Nummer; die Abfrage liefert den ersten (48 kHz),
		// den Rest klären Modul- und FSBase-Abfrage.
		for (CoreData coreData : _coreData)
		{
			_keyBasedCoreData.put(coreData.getKey(), coreData);
			// The first entry per device number wins. DEVICETYPE_BOX resolves to MK2 48 kHz,
			// DEVICETYPE_BOX_COMPACT to Compact 48 kHz and DEVICETYPE_BOX_MICRO to Micro 48 kHz,
			// never to the 96 kHz or UHD entries.
			if (!_systemDeviceNrBasedCoreData.containsKey(coreData.getSystemDeviceNr()))
			{
				_systemDeviceNrBasedCoreData.put(coreData.getSystemDeviceNr(), coreData);
			}
		}
	}

	/**
	 * Logische Nummern der DSP-Karten, die als fehlerhaft gemeldet sind
	 */
	private final HashSet<Integer> _faultyDSPCards = new HashSet<Integer>();

	public CommonCoreHandler(SuperModel superModel, ConfigData configData)
	{
		super(superModel, configData);
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Core-Typtabelle
	 * ----------------------------------------------------------------------------------------
	 */

	public static CoreData[] getCoreData()
	{
		// Hands out the static array itself rather than a copy, in the table order above.
		return _coreData;
	}

	public static CoreData getCoreDataByKey(String coreKey)
	{
		// Returns null for an unset or unknown key; createFieldData relies on this lookup for the
		// type name and the rates.
		return _keyBasedCoreData.get(coreKey);
	}

	public static CoreData getCoreDataBySystemDeviceNr(int systemDeviceNr)
	{
		return _systemDeviceNrBasedCoreData.get(systemDeviceNr);
	}

	public static boolean isKeyCompactCore(String coreKey)
	{
		return KEY_CC_48KHz.equals(coreKey) || KEY_CC_96KHz.equals(coreKey);
	}

	private static boolean isKeyMK2(String coreKey)
	{
		return KEY_MK2_48KHz.equals(coreKey) || KEY_MK2_96KHz.equals(coreKey);
	}

	private static boolean isKeyMicroCore(String coreKey)
	{
		return KEY_MICRO_CORE_48KHz.equals(coreKey) || KEY_MICRO_CORE_96KHz.equals(coreKey);
	}

	public boolean isMK2Type()
	{
		// The type checks read FN_KEY through the model on each call, so they follow changeKey
		// immediately.
		return isKeyMK2(readKey());
	}

	public boolean isCompactCore()
	{
		return isKeyCompactCore(readKey());
	}

	public boolean isMicroCore()
	{
		return isKeyMicroCore(readKey());
	}

	public boolean isMicroCoreUHD()
	{
		return KEY_MICRO_CORE_UHD_48KHz.equals(readKey());
	}

	/**
	 * Regelliste der Slots passend zum Core-Schlüssel, null bei unbekanntem Schlüssel
	 */
	public RulesTable getRules()
	{
		// Each key has its own rules table, the two rates of one type included; the type checks
		// above are not used here, so every key needs its own branch.
		String coreKey = readKey();
		CommonModuleHandler moduleHandler = _superModel.getModuleHandler();

		if (KEY_MK2_48KHz.equals(coreKey))
		{
			return moduleHandler.getRulesMK2();
		}
		else if (KEY_MK2_96KHz.equals(coreKey))
		{
			return moduleHandler.getRulesMK296KHZ();
		}
		else if (KEY_CC_48KHz.equals(coreKey))
		{
			return moduleHandler.getRulesCC();
		}
		else if (KEY_CC_96KHz.equals(coreKey))
		{
			return moduleHandler.getRulesCC296KHZ();
		}
		else if (KEY_MICRO_CORE_48KHz.equals(coreKey))
		{
			return moduleHandler.getRulesMicroCore48KHZ();
		}
		else if (KEY_MICRO_CORE_96KHz.equals(coreKey))
		{
			return moduleHandler.getRulesMicroCore96KHZ();
		}
		else if (KEY_MICRO_CORE_UHD_48KHz.equals(coreKey))
		{
			return moduleHandler.getRulesMicroCoreUHD48KHZ();
		}
		return null;
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * IDs der Kindknoten
	 * ----------------------------------------------------------------------------------------
	 */

	public static ID createRouterID()
	{
		// Child IDs are built from FIRST_CORE_ID and the slot number, so these methods return the
		// fixed ID of each slot whether or not the node exists; callers check isExisting.
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_ROUTER);
	}

	public static ID createRouterRedundantID()
	{
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_ROUTER_REDUNDANT);
	}

	public ID createPSUID()
	{
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_PSU);
	}

	public static ID createPSURedundantID()
	{
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_PSU_REDUNDANT);
	}

	public static ID createUHModuleID()
	{
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_UHD_CORE);
	}

	public static ID createUHModuleIDRedundant()
	{
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_UHD_CORE_REDUNDANT);
	}

	public static ID createResourceModuleID()
	{
		return IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, SLOT_NR_RESOURCES);
	}

	/**
	 * Alles unterhalb des Resources-Moduls (Modul 31) gehört zu den Core-Resources.
	 */
	public static boolean isCoreResourcesNode(ID hwID)
	{
		return IDHandler.getIDModuleNr(hwID) == SLOT_NR_RESOURCES;
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Anlegen und Löschen
	 * ----------------------------------------------------------------------------------------
	 */

	/**
	 * Legt den Core mit seinen abgeleiteten Feldern, den PSU-Knoten und dem Resources-Knoten an.
	 * Router werden getrennt angelegt (triggerRouterAvailable, createRouter).
	 */
	public ID create(String coreKey)
	{
		// Only FIRST_CORE_ID's logical number goes to the system-level create; the node actually
		// made is read back through getLastIDCreated and used for every later node call here.
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		String[][] newFields = _superModel.create(CommonSystemHandler.ID, IDHandler.getLogNumber(coreID));
		ID newCoreID = _superModel.getLastIDCreated();
		_configData.addNewNode(CommonSystemHandler.ID, newCoreID, "", newFields, true);

		// Daten schreiben; der Schlüssel zuerst, die übrigen Felder leiten sich davon ab
		_configData.writeSingleFieldValue(newFields, FN_KEY, coreKey);
		_configData.writeSingleFieldValue(newFields, FN_NR, createFieldData(FN_NR));
		_configData.writeSingleFieldValue(newFields, FN_TYPE, createFieldData(FN_TYPE));
		_configData.writeSingleFieldValue(newFields, FN_TYPENAME, createFieldData(FN_TYPENAME));
		_configData.writeSingleFieldValue(newFields, FN_FS_BASE, createFieldData(FN_FS_BASE));
		_configData.writeSingleFieldValue(newFields, FN_FS, createFieldData(FN_FS));
		_configData.writeSingleFieldValue(newFields, FN_REMOTE_CONNECTION_IP_ADRESS, createFieldData(FN_REMOTE_CONNECTION_IP_ADRESS));
		// Only core types with a redundant host get a default redundant address; see
		// hasRedundantIP.
		if (hasRedundantIP())
		{
			_configData.writeSingleFieldValue(newFields, FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS, createFieldData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS));
		}

		_configData.setNodeText(newCoreID, createTreeNodeText());

		// Nicht benötigte Felder aus der Liste löschen
		String[][] rightFields = _superModel.getRightFields(newCoreID);
		String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
		_configData.setNodeFields(newCoreID, reducedFields);

		// The PSU and resources nodes come after the core node and its fields because both are
		// created as its children; the UHD core is added only for the UHD key.
		addPSUTreeNodes();
		addResourcesNode();

		if (isMicroCoreUHD())
		{
			addUHDCore();
		}

		// Kein "Hardware added": der Aufrufer (CoreUpdater) wählt den neuen Knoten und zeigt die Grafik selbst
		return newCoreID;
	}

	/**
	 * Löscht den Core mit allen Kindknoten.
	 */
	public void delete()
	{
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		// The key is read before deleteNode, so the HardwareChange event still carries the old
		// core type.
		String coreKey = readKey();

		_configData.deleteNode(coreID);
		// Emptied with the core, so a core created later starts without faulty DSP entries.
		_faultyDSPCards.clear();

		_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_HARDWARE_DELETED, null, new HardwareChange(coreID, coreKey));
	}

	public int getCoreCount()
	{
		return _configData.getLevelIDs(LEVEL).length;
	}

	/**
	 * Schreibt den neuen Schlüssel und die davon abgeleiteten Typfelder.
	 */
	public void changeKey(String coreKey)
	{
		// FN_FS_BASE and FN_FS are not touched here, and is96KHzEnabled reads FN_FS_BASE, not the
		// key.
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		_superModel.writeFieldData(coreID, FN_KEY, coreKey);
		_superModel.writeFieldData(coreID, FN_TYPE, createFieldData(FN_TYPE));
		_superModel.writeFieldData(coreID, FN_TYPENAME, createFieldData(FN_TYPENAME));
	}

	public void change2KeyMK248KHz()
	{
		// The key comes first and the routers second: recreateRouters creates them with
		// readRouterType, which reads the FN_TYPE just rewritten, for example an empty type after
		// a switch to a Micro Core key.
		changeKey(KEY_MK2_48KHz);
		recreateRouters();
	}

	public void change2KeyMK296KHz()
	{
		changeKey(KEY_MK2_96KHz);
		recreateRouters();
	}

	public void change2KeyCC48KHz()
	{
		changeKey(KEY_CC_48KHz);
		recreateRouters();
	}

	public void change2KeyCC96KHz()
	{
		changeKey(KEY_CC_96KHz);
		recreateRouters();
	}

	public void change2KeyMicroCore48KHz()
	{
		changeKey(KEY_MICRO_CORE_48KHz);
		recreateRouters();
	}

	public void change2KeyMicroCore96KHz()
	{
		changeKey(KEY_MICRO_CORE_96KHz);
		recreateRouters();
	}

	public void change2KeyMicroCoreUHD48KHz()
	{
		changeKey(KEY_MICRO_CORE_UHD_48KHz);
		recreateRouters();
		// Only this switch adds a UHD core, and only when slot 25 is empty; switching to any other
		// key leaves an existing UHD core in place.
		if (!hasUHDCore())
		{
			addUHDCore();
		}
	}

	/**
	 * Router hängen vom Core-Typ ab: vorhandene Router werden gelöscht und mit dem aktuellen
	 * Typ neu angelegt, fehlende bleiben weg.
	 */
	public void recreateRouters()
	{
		// Router löschen
		if (_superModel.isExisting(createRouterID()))
		{
			// A router is rebuilt only where one existed, so a core without routers gains none
			// here.
			_superModel.getModuleHandler().delete(createRouterID());
			// Router anlegen
			triggerRouterAvailable(true);
		}

		// Redundanten Router löschen
		if (_superModel.isExisting(createRouterRedundantID()))
		{
			_superModel.getModuleHandler().delete(createRouterRedundantID());
			// Redundanten Router anlegen
			triggerRouterRedundantAvailable(true);
		}
	}

	/**
	 * Löscht die Module der Slots 1..16; Router, PSUs, UHD Cores und Resources bleiben.
	 */
	public void deleteAllModules()
	{
		// Loop index 0..15 maps to slots 1..16 through i + 1; slots 17 and above are never
		// visited.
		for (int i = 0; i < SLOT_COUNT_MAX; i++)
		{
			ID moduleID = IDHandler.createNewChildID(CommonSystemHandler.FIRST_CORE_ID, i + 1);
			if (_superModel.isExisting(moduleID))
			{
				_superModel.getModuleHandler().delete(moduleID);
			}
		}
	}

	/**
	 * Belegung der Slots 1..18 um eins verschoben (Index 0 bleibt frei); leere Slots werden
	 * als "980/11" geliefert.
	 */
	public String[] getBelegung()
	{
		String[] belegungNull = _superModel.getModuleHandler().readCoreModules(CommonSystemHandler.FIRST_CORE_ID);

		// Null or empty entries are replaced in the returned array before it is shifted.
		for (int i = 0; i < belegungNull.length; i++)
		{
			if (belegungNull[i] == null || belegungNull[i].equals(""))
			{
				belegungNull[i] = CommonModuleHandler.TYPE_BLANK_980_11;
			}
		}

		// The shift by one lets callers index by slot number: belegung[1] is slot 1, and
		// belegung[0] stays null.
		String[] belegung = new String[belegungNull.length + 1];
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);
		return belegung;
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Router
	 * ----------------------------------------------------------------------------------------
	 */

	/**
	 * Anlegen bzw. Löschen des Router-Moduls in Slot 17; das Modul setzt FN_ROUTER_ENABLE.
	 */
	public void triggerRouterAvailable(boolean enable)
	{
		if (enable)
		{
			// The router module type comes from FN_TYPE, so changeKey must have run for the
			// current key before a router is created.
			_superModel.getModuleHandler().create(CommonSystemHandler.FIRST_CORE_ID, readRouterType(), SLOT_NR_ROUTER, false);
		}
		else
		{
			_superModel.getModuleHandler().delete(createRouterID());
		}
	}

	public void triggerRouterRedundantAvailable(boolean enable)
	{
		if (enable)
		{
			_superModel.getModuleHandler().create(CommonSystemHandler.FIRST_CORE_ID, readRouterType(), SLOT_NR_ROUTER_REDUNDANT, false);
		}
		else
		{
			_superModel.getModuleHandler().delete(createRouterRedundantID());
		}
	}

	public void createRouter()
	{
		triggerRouterAvailable(true);
	}

	public boolean hasRouter()
	{
		// Reads the flag field, not whether a slot 17 node exists.
		return LittleHelpers.convertStringToBoolean(readFieldData(FN_ROUTER_ENABLE));
	}

	public boolean hasRouterRedundant()
	{
		return LittleHelpers.convertStringToBoolean(readFieldData(FN_ROUTER_REDUNDANT_ENABLE));
	}

	public void writeRouterEnable(boolean available)
	{
		writeFieldData(FN_ROUTER_ENABLE, available);
	}

	public void writeRouterRedundantEnable(boolean available)
	{
		writeFieldData(FN_ROUTER_REDUNDANT_ENABLE, available);
	}

	public String readRouterType()
	{
		return readFieldData(FN_TYPE);
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * PSU
	 * ----------------------------------------------------------------------------------------
	 */

	public void addPSUTreeNodes()
	{
		addPSUTreeNode(SLOT_NR_PSU);
		addPSUTreeNode(SLOT_NR_PSU_REDUNDANT);
	}

	/**
	 * PSU-Knoten haben keine Felder, nur ID und Text.
	 */
	private void addPSUTreeNode(int slotNr)
	{
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		// Skips a slot that already holds a node, so addPSUTreeNodes can run again without
		// duplicates.
		if (_superModel.isExisting(IDHandler.createNewChildID(coreID, slotNr)))
		{
			return;
		}
		_superModel.create(coreID, slotNr);
		ID newID = _superModel.getLastIDCreated();
		_configData.addNewNode(coreID, newID, "", new String[0][0], true);
		_configData.setNodeText(newID, _superModel.getModuleHandler().createTreeNodeText(newID));
	}

	public void createPSURedundant()
	{
		writeFieldData(FN_PSU_RED_ENABLE, true);
		// create already adds both PSU nodes, so this adds slot 20 only after deletePSURedundant
		// has removed it; the flag is written either way.
		addPSUTreeNode(SLOT_NR_PSU_REDUNDANT);
		_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CORE_PSU_REDUNDANT_ADD, null, CommonSystemHandler.FIRST_CORE_ID);
	}

	public void deletePSURedundant()
	{
		writeFieldData(FN_PSU_RED_ENABLE, false);
		// Removes the node directly in the config data, without going through the module handler.
		_configData.deleteNode(createPSURedundantID());
		_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_CORE_PSU_REDUNDANT_DELETE, null, CommonSystemHandler.FIRST_CORE_ID);
	}

	public String readPSURedundantAvailable()
	{
		return readFieldData(FN_PSU_RED_ENABLE);
	}

	public boolean hasPSURedundant()
	{
		return LittleHelpers.convertStringToBoolean(readPSURedundantAvailable());
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Resources, UHD Core, DSP
	 * ----------------------------------------------------------------------------------------
	 */

	/**
	 * Legt das Resources-Modul (31) ohne Felder an, darunter den Port mit den Core-Matrizen.
	 */
	public void addResourcesNode()
	{
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		// There is no existence check here, so slot 31 is expected to be free; create calls this
		// right after making the core.
		_superModel.create(coreID, SLOT_NR_RESOURCES);
		ID newID = _superModel.getLastIDCreated();
		_configData.addNewNode(coreID, newID, "", new String[0][0], true);
		_configData.setNodeText(newID, _superModel.getModuleHandler().createTreeNodeText(newID));

		// The DSP core matrices port is created under the new resources node, inside the range
		// isCoreResourcesNode reports.
		_superModel.getPortHandler().create(newID, CommonPortHandler.PORT_NR_DSP_CORE, CommonPortHandler.TYPE_DSP_CORE_MATRICES, false);
	}

	public void addUHDCore()
	{
		_superModel.getModuleHandler().create(CommonSystemHandler.FIRST_CORE_ID, CommonModuleHandler.TYPE_UHD_CORE, SLOT_NR_UHD_CORE, false);
	}

	public void addUHDCoreRedundant()
	{
		_superModel.getModuleHandler().create(CommonSystemHandler.FIRST_CORE_ID, CommonModuleHandler.TYPE_UHD_CORE, SLOT_NR_UHD_CORE_REDUNDANT, false);
	}

	public void removeUHDCore()
	{
		// Checked first, so removing a UHD core that is not there does nothing.
		if (hasUHDCore())
		{
			_superModel.getModuleHandler().delete(createUHModuleID());
		}
	}

	public void removeUHDCoreRedundant()
	{
		if (hasUHDCoreRedundant())
		{
			_superModel.getModuleHandler().delete(createUHModuleIDRedundant());
		}
	}

	public boolean hasUHDCore()
	{
		return _superModel.isExisting(createUHModuleID());
	}

	public boolean hasUHDCoreRedundant()
	{
		return _superModel.isExisting(createUHModuleIDRedundant());
	}

	/**
	 * true, wenn in einem der Slots 1..16 eine Ravenna DSP-Link-Karte steckt
	 */
	public boolean hasDSPLinkBoard()
	{
		String[] belegung = _superModel.getModuleHandler().readCoreModules(CommonSystemHandler.FIRST_CORE_ID);
		// Only indices 0..15, that is slots 1..16, are checked; the router and other slots are
		// ignored.
		for (int i = 0; i < SLOT_COUNT_MAX; i++)
		{
			if (CommonModuleHandler.TYPE_RAV_981_61_DSP_LINK.equals(belegung[i]))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isDSPCardAllowedInSlot(int slotNr)
	{
		return isDSPPositionAllowed(slotNr);
	}

	public boolean isRavennaLinkBoardAllowedInSlot(int slotNr)
	{
		return isDSPPositionAllowed(slotNr);
	}

	/**
	 * DSP- und DSP-Link-Karten belegen die DSP-Positionen lückenlos von der ersten
	 * DSP-Kartenposition des Core-Typs abwärts (im Zweierraster der Regellisten): erlaubt ist die
	 * erste Position und jede Position, deren nächsthöhere schon eine solche Karte trägt.
	 */
	private boolean isDSPPositionAllowed(int slotNr)
	{
		// The start position depends on the core type: Micro and Micro UHD share one constant, and
		// every other key, MK2 included, uses the default.
		int firstSlotNr;
		if (isCompactCore())
		{
			firstSlotNr = CommonModuleHandler.SLOT_NR_FIRST_DSP_CARD_COMPACT;
		}
		else if (isMicroCore() || isMicroCoreUHD())
		{
			firstSlotNr = CommonModuleHandler.SLOT_NR_FIRST_DSP_CARD_MICRO;
		}
		else
		{
			firstSlotNr = CommonModuleHandler.SLOT_NR_FIRST_DSP_CARD;
		}

		if (slotNr > firstSlotNr)
		{
			return false;
		}
		if (slotNr == firstSlotNr)
		{
			return true;
		}

		String[] belegung = _superModel.getModuleHandler().readCoreModules(CommonSystemHandler.FIRST_CORE_ID);
		// belegung is 0-based (index 0 is slot 1), so index slotNr + 1 is slot slotNr + 2, the
		// position above in the two-slot grid. With a first position f, slot f is allowed
		// outright, slot f - 2 only when slot f holds a DSP or DSP link card, slot f - 4 only when
		// slot f - 2 does, and any slot above f never.
		String upperType = belegung[slotNr + 2 - 1];
		return upperType != null && (CommonModuleHandler.isDSPCardType(upperType) || CommonModuleHandler.isRavennaDSPLinkCardType(upperType));
	}

	/**
	 * Entfernt die Fehlermeldungen der DSP-Karte auf der logischen Position logNr.
	 */
	public void deleteAllFaultyDSPCards(int logNr)
	{
		// An absent logical number is ignored.
		_faultyDSPCards.remove(logNr);
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Sync-Quellen
	 * ----------------------------------------------------------------------------------------
	 */

	public boolean hasSyncPort()
	{
		return LittleHelpers.convertStringToBoolean(readFieldData(FN_SYNC_PORT_ENABLE));
	}

	public ID readSyncPort()
	{
		return readIDField(FN_SYNC_PORT);
	}

	public void createSyncPort(ID syncPortID)
	{
		// The enable flag and the ID text are written together; deleteSyncPort writes false and an
		// empty ID, which readSyncPort then reports as null.
		writeFieldData(FN_SYNC_PORT_ENABLE, true);
		writeFieldData(FN_SYNC_PORT, IDHandler.convertID2Text(syncPortID));
	}

	public void deleteSyncPort()
	{
		writeFieldData(FN_SYNC_PORT_ENABLE, false);
		writeFieldData(FN_SYNC_PORT, "");
	}

	public ID readSyncPort2()
	{
		return readIDField(FN_SYNC_PORT2);
	}

	public void createSyncPort2(ID syncPortID)
	{
		writeFieldData(FN_SYNC_PORT2_ENABLE, true);
		writeFieldData(FN_SYNC_PORT2, IDHandler.convertID2Text(syncPortID));
	}

	public void deleteSyncPort2()
	{
		writeFieldData(FN_SYNC_PORT2_ENABLE, false);
		writeFieldData(FN_SYNC_PORT2, "");
	}

	public boolean hasSyncBoardPTP()
	{
		return LittleHelpers.convertStringToBoolean(readFieldData(FN_SYNC_BOARD_PTP_ENABLE));
	}

	public ID readSyncBoardPTP()
	{
		return readIDField(FN_SYNC_BOARD_PTP);
	}

	public void createSyncBoardPTP(ID syncModuleID)
	{
		writeFieldData(FN_SYNC_BOARD_PTP_ENABLE, true);
		writeFieldData(FN_SYNC_BOARD_PTP, IDHandler.convertID2Text(syncModuleID));
	}

	public void deleteSyncBoardPTP()
	{
		writeFieldData(FN_SYNC_BOARD_PTP_ENABLE, false);
		writeFieldData(FN_SYNC_BOARD_PTP, "");
	}

	/**
	 * Ein leeres ID-Feld bedeutet "keine Quelle" und liefert null.
	 */
	private ID readIDField(String fieldname)
	{
		// null and empty text both mean no source, so callers get null instead of a conversion of
		// empty text.
		String textID = readFieldData(fieldname);
		if (textID == null || textID.equals(""))
		{
			return null;
		}
		return IDHandler.convertText2ID(textID);
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Fernverbindung
	 * ----------------------------------------------------------------------------------------
	 */

	/**
	 * Micro Cores haben keinen redundanten Host; im MC-System nur der MK2 Core.
	 */
	public boolean hasRedundantIP()
	{
		// The Micro Core types come first and return false even on an MC system. Otherwise a
		// non-MC system always has a redundant host, and an MC system only for the MK2 keys, so a
		// Compact Core on MC gets none.
		if (isMicroCore() || isMicroCoreUHD())
		{
			return false;
		}
		return !_superModel.getSystemHandler().isMC() || isMK2Type();
	}

	public boolean hasRemoteConnection2IP()
	{
		return LittleHelpers.convertStringToBoolean(readFieldData(FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE));
	}

	public boolean hasRemoteConnection2IPRedundant()
	{
		return LittleHelpers.convertStringToBoolean(readFieldData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE));
	}

	public String readRemoteConnectionIPAdress()
	{
		return readFieldData(FN_REMOTE_CONNECTION_IP_ADRESS);
	}

	public String readRemoteConnectionRedundantIPAdress()
	{
		return readFieldData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS);
	}

	public void writeRemoteConnectionIPAdress(String ipAdress)
	{
		writeFieldData(FN_REMOTE_CONNECTION_IP_ADRESS, ipAdress);
	}

	public void writeRemoteConnectionIPAdressRedundant(String ipAdress)
	{
		writeFieldData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS, ipAdress);
	}

	public void writeRemoteConnectionIPAvailable(boolean available)
	{
		writeFieldData(FN_REMOTE_CONNECTION_IP_ADRESS_ENABLE, available);
	}

	public void writeRemoteConnectionIPRedundantAvailable(boolean available)
	{
		writeFieldData(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS_ENABLE, available);
	}

	public void writePluginServerOnSoundgridNetwork(String value)
	{
		writeFieldData(FN_PLUGIN_SERVER_ON_INTERNAL_NETWORK, value);
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Felder lesen
	 * ----------------------------------------------------------------------------------------
	 */

	public String readKey()
	{
		return readFieldData(FN_KEY);
	}

	public String readAlias()
	{
		return readFieldData(FN_ALIAS);
	}

	public String readTypeName()
	{
		return readFieldData(FN_TYPENAME);
	}

	public String readHLSDNetworkID()
	{
		return readFieldData(FN_HLSD_NETWORK_ID);
	}

	public int readFSBase()
	{
		// The field text must be a number; Integer.parseInt throws NumberFormatException on empty
		// or null text.
		return Integer.parseInt(readFieldData(FN_FS_BASE));
	}

	public int readActualSamplingFrequency()
	{
		return Integer.parseInt(readFieldData(FN_FS));
	}

	/**
	 * Entscheidet über das Feld der Basisrate, nicht über den Schlüssel.
	 */
	public boolean is96KHzEnabled()
	{
		// The rate in use can differ from the base: base "2" with FN_FS "3" counts as 96 kHz
		// enabled, while isSamplingFrequency88_2KHz is true.
		return readFSBase() == FS_BASE_96;
	}

	public boolean isSamplingFrequency44_1KHz()
	{
		// Compares FN_FS with the same FS_BASE_ codes as the base rate; for example, a stored "3"
		// reports 88.2 kHz.
		return readActualSamplingFrequency() == FS_BASE_44_1;
	}

	public boolean isSamplingFrequency48KHz()
	{
		return readActualSamplingFrequency() == FS_BASE_48;
	}

	public boolean isSamplingFrequency88_2KHz()
	{
		return readActualSamplingFrequency() == FS_BASE_88_2;
	}

	public boolean isSamplingFrequency96KHz()
	{
		return readActualSamplingFrequency() == FS_BASE_96;
	}

	public int readSystemLevel()
	{
		return Integer.parseInt(readFieldData(FN_REF_LEVEL));
	}

	public int readHeadroom()
	{
		return Integer.parseInt(readFieldData(FN_HEADROOM));
	}

	/**
	 * Headroom = analoger Vollaussteuerungspegel - Referenzpegel (z.B. 15 - 6 = 9)
	 */
	public void updateHeadroom(String anaFSLevel)
	{
		// Reads the reference level from the model, so FN_REF_LEVEL must be set before the
		// headroom is updated.
		int headroom = Integer.parseInt(anaFSLevel) - readSystemLevel();
		writeFieldData(FN_HEADROOM, String.valueOf(headroom));
	}

	/**
	 * Umkehrung beim Download: Vollaussteuerung = Headroom + Referenzpegel
	 */
	private void updateAnalogFSLevel(String headroom)
	{
		// Runs on a downloaded headroom: for example, headroom 18 and reference level 4 give a
		// full-scale level of 22.
		int anaFSLvl = Integer.parseInt(headroom) + readSystemLevel();
		writeFieldData(FN_ANA_FS_LEVEL, String.valueOf(anaFSLvl));
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Mapping-Tabellen
	 * ----------------------------------------------------------------------------------------
	 */

	public static String createMappingTableFieldnameSignalNo(int tableNr)
	{
		// Appends "_signal_no" to the table's base name from CommonSignalHandler; table numbers
		// start at 1.
		return CommonSignalHandler.createMappingTableFieldname(tableNr) + POST_MAPPING_TABLE_SIGNAL_NO;
	}

	public static String createMappingTableFieldnameSignalUnknown(int tableNr)
	{
		return CommonSignalHandler.createMappingTableFieldname(tableNr) + POST_MAPPING_TABLE_SIGNAL_UNKNOWN;
	}

	public String readMappingTableSignalNo(int tableNr)
	{
		return readFieldData(createMappingTableFieldnameSignalNo(tableNr));
	}

	public String readMappingTableSignalUnknown(int tableNr)
	{
		return readFieldData(createMappingTableFieldnameSignalUnknown(tableNr));
	}

	public void writeMappingTableSignalNo(int tableNr, int value)
	{
		writeFieldData(createMappingTableFieldnameSignalNo(tableNr), String.valueOf(value));
	}

	public void writeMappingTableSignalUnknown(int tableNr, int value)
	{
		writeFieldData(createMappingTableFieldnameSignalUnknown(tableNr), String.valueOf(value));
	}

	/**
	 * Nur die Marker-HLSDs fffeffff (unbekanntes Signal) und ffffffff (kein Signal) wählen ein
	 * Feld; die Adresse wird als "0x" + Hex-Text abgelegt.
	 */
	public void storeMappingTableEntry(ID hwID, int tableNr, int hlsd, int adr)
	{
		String mappingTableFieldname = null;
		// The markers are compared with hlsd, not with adr; adr only supplies the stored value.
		int unknownSignalADR = LittleHelpers.convertFromHexString("fffeffff");
		int noSignalADR = LittleHelpers.convertFromHexString("ffffffff");

		if (hlsd == unknownSignalADR)
		{
			mappingTableFieldname = createMappingTableFieldnameSignalUnknown(tableNr);
		}
		else if (hlsd == noSignalADR)
		{
			mappingTableFieldname = createMappingTableFieldnameSignalNo(tableNr);
		}

		// Written to the passed hwID rather than to FIRST_CORE_ID.
		String adrHex = "0x" + LittleHelpers.convert2HexString(adr);
		_superModel.writeFieldData(hwID, mappingTableFieldname, adrHex);
	}

	/**
	 * Leert beide Felder der Tabellen 1..16.
	 */
	public void clearAllMappingEntries()
	{
		for (int i = 0; i < MAPPING_TABLE_COUNT; i++)
		{
			// Loop index 0..15 becomes table numbers 1..16; both fields are set to empty text
			// rather than removed.
			int realTableNr = i + 1;
			writeFieldData(createMappingTableFieldnameSignalUnknown(realTableNr), "");
			writeFieldData(createMappingTableFieldnameSignalNo(realTableNr), "");
		}
	}

	/*
	 * ----------------------------------------------------------------------------------------
	 * Texte, Feldvorgaben, Parameter
	 * ----------------------------------------------------------------------------------------
	 */

	public String createTreeNodeText()
	{
		// The alias is used only when the config shows aliases and the alias is non-empty;
		// otherwise the text is "Core " followed by FIRST_CORE_ID's core number.
		if (_configData.isShowAlias())
		{
			String alias = readAlias();
			if (alias != null && !alias.equals(""))
			{
				return alias;
			}
		}
		return NAME + " " + IDHandler.getIDCoreNr(CommonSystemHandler.FIRST_CORE_ID);
	}

	public String createDataSheetTitleText()
	{
		return NAME + " " + IDHandler.getIDCoreNr(CommonSystemHandler.FIRST_CORE_ID);
	}

	public String getQualifiedHWText(ID hwID, boolean existing)
	{
		// Builds the text from hwID's core number, not from FIRST_CORE_ID.
		return NAME + " " + IDHandler.getIDCoreNr(hwID);
	}

	/**
	 * Vorgabewert eines abgeleiteten Feldes aus dem gespeicherten Schlüssel; null für andere
	 * Felder.
	 */
	public String createFieldData(String fieldname)
	{
		ID coreID = CommonSystemHandler.FIRST_CORE_ID;
		// Looked up for every field but used only by the type name and rate branches, which need
		// the stored key to be one of the seven table keys.
		CoreData coreData = getCoreDataByKey(readKey());

		if (fieldname.equals(FN_NR))
		{
			return String.valueOf(IDHandler.getIDCoreNr(coreID));
		}
		else if (fieldname.equals(FN_TYPE))
		{
			// Router-Modultyp; der Micro Core hat keine Router
			if (isMicroCore() || isMicroCoreUHD())
			{
				// Micro and Micro UHD keys get an empty router type; every other key gets
				// TYPE_ROUTER_980_33.
				return "";
			}
			return CommonModuleHandler.TYPE_ROUTER_980_33;
		}
		else if (fieldname.equals(FN_TYPENAME))
		{
			return coreData.getTypeName();
		}
		else if (fieldname.equals(FN_FS_BASE) || fieldname.equals(FN_FS))
		{
			// FN_FS_BASE and FN_FS share the table rate, so a new core starts with its rate in use
			// equal to its base, for example "2" for a 96 kHz key.
			return String.valueOf(coreData.getFsBase());
		}
		else if (fieldname.equals(FN_REMOTE_CONNECTION_IP_ADRESS))
		{
			// MC: feste Hosts 65 (Haupt) und 66 (redundant), sonst 1 und 2 je Core
			int ipNr;
			if (_superModel.getSystemHandler().isMC())
			{
				ipNr = 65;
			}
			else
			{
				// Two hosts per core number: core 1 gets .1 and .2, and core 2 gets .3 and .4; the
				// redundant branch below adds 2 instead of 1.
				ipNr = ((IDHandler.getIDCoreNr(coreID) - 1) * 2) + 1;
			}
			return IP_ADRESS_DEFAULT_PREFIX + ipNr;
		}
		else if (fieldname.equals(FN_REMOTE_CONNECTION_REDUNDANT_IP_ADRESS))
		{
			int ipNr;
			if (_superModel.getSystemHandler().isMC())
			{
				ipNr = 66;
			}
			else
			{
				ipNr = ((IDHandler.getIDCoreNr(coreID) - 1) * 2) + 2;
			}
			return IP_ADRESS_DEFAULT_PREFIX + ipNr;
		}
		// null for FN_ALIAS and any other field not listed above.
		return null;
	}

	/**
	 * Wandelt den gespeicherten Wert in den Wert für das Gerät; null für Felder ohne
	 * Sonderbehandlung.
	 */
	public String calcParameterSpecial(String fieldname, String value)
	{
		if (fieldname.equals(FN_REF_LEVEL) || fieldname.equals(FN_HEADROOM))
		{
			// Pegel gehen in 1/32 dB an das Gerät, z.B. 6 dB als 192
			return String.valueOf(Integer.parseInt(value) * 32);
		}
		else if (isBooleanParameter(fieldname))
		{
			// Boolean text becomes "1" or "0"; any text LittleHelpers does not read as true gives
			// "0".
			return LittleHelpers.convertStringToBoolean(value) ? "1" : "0";
		}
		return null;
	}

	/**
	 * Umkehrung: Gerätedaten in den gespeicherten Wert; null für andere Felder.
	 */
	public String calcParameterSpecial(String fieldname, byte[] data)
	{
		if (fieldname.equals(FN_REF_LEVEL) || fieldname.equals(FN_HEADROOM))
		{
			// Integer division truncates toward zero, so values between steps drop their fraction:
			// 200 gives 6, and -200 gives -6.
			return String.valueOf(NetByteCon.toShort(data) / 32);
		}
		else if (fieldname.equals(FN_SYNC_ALARM_ENABLE))
		{
			// Checked before isBooleanParameter, which also lists this field, because the sync
			// alarm arrives as a short; the other booleans are read as int, and both give "true"
			// only for 1.
			return String.valueOf(NetByteCon.toShort(data) == 1);
		}
		else if (isBooleanParameter(fieldname))
		{
			return String.valueOf(NetByteCon.toInt(data) == 1);
		}
		return null;
	}

	private static boolean isBooleanParameter(String fieldname)
	{
		return fieldname.equals(FN_SYNC_ALARM_ENABLE) || fieldname.equals(FN_SYNC_BLACKBURST_SWITCH)
				|| fieldname.equals(FN_DISABLE_GLOBAL_ALARM_ENABLE) || fieldname.equals(FN_PLUGIN_SERVER_ON_INTERNAL_NETWORK);
	}

	/**
	 * Abhängige Felder nach einem Download: Headroom ergibt den Vollaussteuerungspegel, ein
	 * Sync-Feld sein Enable, der HLSD-Index geht an das System.
	 */
	public void triggerDownloadAction(String fieldname, String value)
	{
		if (fieldname.equals(FN_HEADROOM))
		{
			updateAnalogFSLevel(value);
		}
		else if (fieldname.equals(FN_SYNC_PORT))
		{
			// The enable flag follows the downloaded ID: empty text gives false, and any other
			// text gives true.
			writeFieldData(FN_SYNC_PORT_ENABLE, !value.equals(""));
		}
		else if (fieldname.equals(FN_SYNC_PORT2))
		{
			writeFieldData(FN_SYNC_PORT2_ENABLE, !value.equals(""));
		}
		else if (fieldname.equals(FN_SYNC_BOARD_PTP))
		{
			writeFieldData(FN_SYNC_BOARD_PTP_ENABLE, !value.equals(""));
		}
		else if (fieldname.equals(FN_HLSD_NETWORK_ID))
		{
			_superModel.getSystemHandler().writeHLSDNetworkIndex(value);
		}
	}

	private String readFieldData(String fieldname)
	{
		// All core field access targets FIRST_CORE_ID through the model; the boolean overload
		// passes the value to the model's boolean write as is.
		return _superModel.readFieldData(CommonSystemHandler.FIRST_CORE_ID, fieldname);
	}

	private void writeFieldData(String fieldname, String value)
	{
		_superModel.writeFieldData(CommonSystemHandler.FIRST_CORE_ID, fieldname, value);
	}

	private void writeFieldData(String fieldname, boolean value)
	{
		_superModel.writeFieldData(CommonSystemHandler.FIRST_CORE_ID, fieldname, value);
	}
}

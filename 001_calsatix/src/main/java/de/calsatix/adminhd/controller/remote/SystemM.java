package de.calsatix.adminhd.controller.remote;

/**
 * Telegram and tag IDs of the remote control system.
 */

public final class SystemM {

	/**
	 * Begins a configuration block. This means, that the system records this and the subsequent up-tree with the "set
	 * [tag]"-telegrams.
	 */
	public static final int DEVICE_COMMAND_BEGIN_CONFIGURATION_BLOCK = 0x60300042;

	/**
	 * Ends a configuration sequence. This means, that the system tells all devices to change their config according the
	 * configuration block
	 */
	public static final int DEVICE_COMMAND_END_CONFIGURATION_BLOCK = 0x60300043;

	/**
	 * Tag sent by SocketControlThread as its periodic keep-alive.
	 */
	public static final int SYSTEM_ID = 0x00010010; // System Identification

	/*
	 * Provoked an shut down of the CS (Port?)
	 */
	public static final int SYSTEM_SHUTDOWN_SYSTEM = 0x00020005;

	public static final int SYSTEM_REDUNDANCY_ACTIVE_STATE = 0x00010034;

	public static final int SYSTEM_VERSION = 0x00020003;

	public static final int SYSTEM_CS_VARIANT = 0x000100b6;

	// DOUBLE STAR
	public static final int SYSTEM_DOUBLESTAR_ACTIVE = 0x00010061;

	public static final int SYSTEM_DOUBLESTAR_PRIMARY_SYSTEM = 0x00010064;

	public static final int SYSTEM_DOUBLESTAR_REDUNDANCY_PARTNER_CONNECTED = 0x00010071;

	public static final int SYSTEM_DOUBLESTAR_RESYNC_PARTNER = 0x00020060;

	public static final int SYSTEM_DOUBLESTAR_SWITCH_REQUEST = 0x00020061;

	public static final int SYSTEM_DOUBLESTAR_IS_DOUBLESTAR = 0x00020065;

	// BOX/FRAME
	public static final int SYSTEM_GET_SNAPSHOT = 0x0002005a;

	public static final int SYSTEM_LOAD_ATTACHED_SNAPSHOT = 0x0002005b;

	public static final int DEVICE_TYPE = 0x60100001;

	/**
	 * Each text constant equals the Java name of its matching ID constant.
	 */
	public static final String DEVICE_TYPE_TEXT = "DEVICE_TYPE";

	public static final int DEVICE_REDUNDANT_PORT_STATE = 0x60490003; // signed integer - check

	public static final String DEVICE_REDUNDANT_PORT_STATE_TEXT = "DEVICE_REDUNDANT_PORT_STATE";

	public static final int DEVICE_REDUNDANT_PORT_PARTNER = 0x60490002; // string

	public static final String DEVICE_REDUNDANT_PORT_PARTNER_TEXT = "DEVICE_REDUNDANT_PORT_PARTNER";

	public static final int DEVICE_HLSD_AREA = 0x60010000;

	/**
	 * The GDA ID is the area base plus 1. DEVICE_HLSD_LABEL_0 to _2 follow it consecutively.
	 */
	public static final int DEVICE_HLSD_GDA = 0x60010001;

	public static final String TEXT_DEVICE_HLSD_GDA = "DEVICE_HLSD_GDA";

	public static final int DEVICE_AVAILABILITY_STATE = 0x60100010;

	public static final int DEVICE_BOX_SUB_CLOCKRANGE = 0x60110041;

	public static final int DEVICE_BOX_MAX_PERMITTED_CLOCKRATE = 0x60110122;

	/**
	 * Equal to MAPPING_TABLE_01. Tables are spaced 0x00020000 apart, so table n = base + (n-1) *
	 * 0x20000. For example, table 03 = 0xc0000001 + 2 * 0x20000 = 0xc0040001. All of these exceed
	 * 0x7fffffff and are negative as Java ints, so use == rather than ordering comparisons.
	 */
	public static final int MAPPING_TABLE_BASE = 0xc0000001;

	public static final int MAPPING_TABLE_01 = 0xc0000001;

	public static final int MAPPING_TABLE_02 = 0xc0020001;

	public static final int MAPPING_TABLE_03 = 0xc0040001;

	public static final int MAPPING_TABLE_04 = 0xc0060001;

	public static final int MAPPING_TABLE_05 = 0xc0080001;

	public static final int MAPPING_TABLE_06 = 0xc00a0001;

	public static final int MAPPING_TABLE_07 = 0xc00c0001;

	public static final int MAPPING_TABLE_08 = 0xc00e0001;

	public static final int MAPPING_TABLE_09 = 0xc0100001;

	public static final int MAPPING_TABLE_10 = 0xc0120001;

	public static final int MAPPING_TABLE_11 = 0xc0140001;

	public static final int MAPPING_TABLE_12 = 0xc0160001;

	public static final int MAPPING_TABLE_13 = 0xc0180001;

	public static final int MAPPING_TABLE_14 = 0xc01a0001;

	public static final int MAPPING_TABLE_15 = 0xc01c0001;

	public static final int MAPPING_TABLE_16 = 0xc01e0001;

	public static final int DEVICE_CONNECT_TARGET_LOGICAL_SOURCE = 0x60310001;

	public static final int DEVICE_SOURCE_CONNECTED = 0x60320004;

	public static final int DEVICE_RESOURCE_MICLINE_TYPE_BEGIN = 0x60190001;

	public static final int DEVICE_FLAGS_IS_IN_UPDATE = 0x60100007;

	/**
	 * These values are above 0x7fffffff as well, so they are negative ints.
	 */
	public static final int GUI_SIGNAL_FOLDER_SUBDIRS_KEY = 0xa0060002;

	public static final int GUI_SIGNAL_SUBDIRS_AREA = 0xa0040000;

	public static final int GUI_SIGNAL_FOLDER_AREA = 0xa0060000;

	public static final int GUI_SIGNAL_HLSD_LIST_AREA = 0xa0050000;

	/**
	 * Flag for FRAME Power failure supply 1<br>
	 * Range : unsigned int
	 */
	public static final int DEVICE_BOX_REAR_IN_POWERFAIL1 = 0x6011000d;

	/**
	 * Flag for FRAME Power failure supply 2<br>
	 * Range : unsigned int
	 */
	public static final int DEVICE_BOX_REAR_IN_POWERFAIL2 = 0x6011000e;

	/**
	 * Power supply 1 failur CS FRAME shelf<br>
	 * expl. for int values : 0 undefined, 1 OK, 2 failure
	 */
	public static final int DEVICE_DALLIS_FRAME_PSU1_AVAILABILITY = 0x60480002; // unsigned int

	/**
	 * Power supply 2 failur CS FRAME shelf<br>
	 * expl. for int values : 0 undefined, 1 OK, 2 failure
	 */

	public static final int DEVICE_DALLIS_FRAME_PSU2_AVAILABILITY = 0x60480003; // unsigned int



	/**
	 * Derived from DEVICE_HLSD_GDA: 0x60010002, 0x60010003 and 0x60010004. Changing the GDA value
	 * moves all three labels.
	 */
	public static final int DEVICE_HLSD_LABEL_0 = DEVICE_HLSD_GDA + 1;

	public static final int DEVICE_HLSD_LABEL_1 = DEVICE_HLSD_LABEL_0 + 1;

	public static final int DEVICE_HLSD_LABEL_2 = DEVICE_HLSD_LABEL_1 + 1;

}

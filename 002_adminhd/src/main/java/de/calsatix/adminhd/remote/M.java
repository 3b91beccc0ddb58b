/*
 * Holds 32-bit message identifiers and classifies an identifier by its top two bytes. The top byte
 * picks the family: 0x00 for the system ids, 0x60 for the device ids, 0x70 for MXD and 0xF0 for
 * plugin server, while the GUI ids start with 0xA0 and the mapping tables with 0xC0. getM0 and
 * getM1 extract those two bytes, and the isMa* checks compare them against fixed values.
 */
package de.calsatix.adminhd.remote;

public final class M
{
	// --------------- CONSTANTS ------------- //
	public static final int REMOTE_STREAM_OPEN					= 0x00020031;
	public static final int SYSTEM_ID							= 0x00010010;
	public static final int SYSTEM_SHUTDOWN_SYSTEM				= 0x00020005;	
	public static final int SYSTEM_REDUNDANCY_ACTIVE_STATE		= 0x00010034;
	public static final int SYSTEM_VERSION						= 0x00020003;
//  DOUBLESTAR
	public static final int SYSTEM_DOUBLESTAR_ACTIVE 						= 0x00010061;
	public static final int SYSTEM_DOUBLESTAR_PRIMARY_SYSTEM 				= 0x00010064;
	public static final int SYSTEM_DOUBLESTAR_REDUNDANCY_PARTNER_CONNECTED 	= 0x00010071;
	public static final int SYSTEM_DOUBLESTAR_RESYNC_PARTNER				= 0x00020060;
	public static final int SYSTEM_DOUBLESTAR_SWITCH_REQUEST 				= 0x00020061;
	
	public static final int SYSTEM_GET_SNAPSHOT 					= 0x0002005A;
	public static final int SYSTEM_LOAD_ATTACHED_SNAPSHOT			= 0x0002005B;	
	
	public static final int DEVICE_TYPE							= 0x60100001;
	/**
	 * Each _TEXT string repeats the name of the id it sits next to.
	 */
	public static final String DEVICE_TYPE_TEXT					= "DEVICE_TYPE";
	public static final int DEVICE_REDUNDANT_PORT_STATE			= 0x60490003;
	public static final String DEVICE_REDUNDANT_PORT_STATE_TEXT	= "DEVICE_REDUNDANT_PORT_STATE";	
	public static final int DEVICE_REDUNDANT_PORT_PARTNER		= 0x60490002;
	public static final String DEVICE_REDUNDANT_PORT_PARTNER_TEXT	= "DEVICE_REDUNDANT_PORT_PARTNER";
	
	public static final int DEVICE_HLSD_AREA					= 0x60010000;
	/**
	 * Equals 0x60010001. Ids with top bytes 0x60 0x01 pass isMaHLSDType, and the labels below
	 * continue at 0x60010002 to 0x60010004.
	 */
	public static final int DEVICE_HLSD_GDA						= DEVICE_HLSD_AREA + 1;
	public static final String TEXT_DEVICE_HLSD_GDA				= "DEVICE_HLSD_GDA";	
	
	public static final int DEVICE_AVAILABILITY_STATE			= 0x60100010;
	public static final int DEVICE_ROUTER_BOARD_ATM_LOOPBACK_OK	= 0x60470012;
	public static final int DEVICE_BOX_MAX_PERMITTED_CLOCKRATE	= 0x601103E2;

	/**
	 * The sixteen tables are spaced 131072 (0x20000) apart, so only the second byte changes:
	 * TABLE_02 is 0xC0020001 and TABLE_16 is 0xC01E0001. The base is negative as an int.
	 */
	public static final int MAPPING_TABLE_BASE 					= 0xC0000001;
	public static final int MAPPING_TABLE_01 					= MAPPING_TABLE_BASE;
	public static final int MAPPING_TABLE_02 					= MAPPING_TABLE_BASE + 131072;
	public static final int MAPPING_TABLE_03 					= MAPPING_TABLE_BASE + 262144;
	public static final int MAPPING_TABLE_04 					= MAPPING_TABLE_BASE + 393216;
	public static final int MAPPING_TABLE_05 					= MAPPING_TABLE_BASE + 524288; 
	public static final int MAPPING_TABLE_06 					= MAPPING_TABLE_BASE + 655360;
	public static final int MAPPING_TABLE_07 					= MAPPING_TABLE_BASE + 786432;
	public static final int MAPPING_TABLE_08 					= MAPPING_TABLE_BASE + 917504;
	public static final int MAPPING_TABLE_09 					= MAPPING_TABLE_BASE + 1048576;
	public static final int MAPPING_TABLE_10 					= MAPPING_TABLE_BASE + 1179648;	
	public static final int MAPPING_TABLE_11 					= MAPPING_TABLE_BASE + 1310720;	
	public static final int MAPPING_TABLE_12 					= MAPPING_TABLE_BASE + 1441792;	
	public static final int MAPPING_TABLE_13 					= MAPPING_TABLE_BASE + 1572864;	
	public static final int MAPPING_TABLE_14 					= MAPPING_TABLE_BASE + 1703936;	
	public static final int MAPPING_TABLE_15 					= MAPPING_TABLE_BASE + 1835008;	
	public static final int MAPPING_TABLE_16 					= MAPPING_TABLE_BASE + 1966080;

	public static final int DEVICE_CONNECT_TARGET_LOGICAL_SOURCE    	= 0x60310001;
	public static final int DEVICE_SOURCE_CONNECTED                     = 0x60320004;

	public static final int DEVICE_RESOURCE_MICLINE_TYPE_BEGIN      = 0x60190001;
			
	public static final int GUI_SIGNAL_SOURCE_DIRS_BEGIN 	= 0xA0030010;
	public static final int GUI_SIGNAL_TARGET_DIRS_BEGIN 	= 0xA0030030;
	public static final int GUI_SIGNAL_SUBDIR_AREA          = 0xA0040000;
	
	public static final int GUI_SIGNAL_HLSD_LIST_AREA       = 0xA0050000;
	
	public static final int DEVICE_BOX_REAR_IN_POWERFAIL1           = 0x6011000D;
	public static final int DEVICE_BOX_REAR_IN_POWERFAIL2           = 0x6011000E;
	
	public static final int DEVICE_DALLIS_FRAME_PSU1_AVAILABILITY 	= 0x60480002;
	public static final int DEVICE_DALLIS_FRAME_PSU2_AVAILABILITY 	= 0x60480003;
	
	public static final int DEVICE_HLSD_LABEL_0     				= DEVICE_HLSD_AREA + 2;
	public static final int DEVICE_HLSD_LABEL_1     				= DEVICE_HLSD_AREA + 3;
	public static final int DEVICE_HLSD_LABEL_2     				= DEVICE_HLSD_AREA + 4;


	/**
	 * -1 is 0xFFFFFFFF, and its top byte 0xFF matches none of the isMa* checks.
	 */
	public static final int INVALID_M                               = -1;
	
	// --------------- STATIC ------------- //
	private static int getM0(int m)
	{
		// The signed shift plus mask still gives 0..255 for negative ids; 0xC0000001 gives 0xC0.
		return (m >> 24) & 0xFF;
	}
	
	private static int getM1(int m)
	{
		return (m >> 16) & 0xFF;		
	}
	
	public static boolean isMaHLSDType(int m)
	{
		// True for the 0x6001xxxx range, e.g. DEVICE_HLSD_GDA at 0x60010001.
		return getM0(m) == 0x60 && getM1(m) == 0x01;
	}

	/**
	 * DEVICE_TYPE 0x60100001 has second byte 0x10 and passes; DEVICE_HLSD_GDA 0x60010001 has 0x01
	 * and does not.
	 */
	public static boolean isMaGDAType(int m) 
	{
		// GDA is it starts from 0x10 and higher
		return getM0(m) == 0x60 && getM1(m) >= 0x10;
	}

	/**
	 * getM1 is never negative after masking, so the second-byte test always holds and any id with
	 * top byte 0x60 passes, HLSD and GDA ids included.
	 */
	public static boolean isMaGlobalType(int m) {
		// Global is it starts from 0x00 and higher
		return getM0(m) == 0x60 && getM1(m) >= 0x0;
	}
	
	/**
	 * Every SYSTEM_* id, such as SYSTEM_ID at 0x00010010, has top byte 0x00 and passes.
	 */
	public static boolean isMaSystemType(int m) 
	{
		// MaSystem is it starts from 0x00 
		return getM0(m) == 0x00;
	}

	public static boolean isMaMXDType(int m) 
	{
		// MXD is it starts from 0x70 
		return getM0(m) == 0x70;
	}
	
	public static boolean isMaPluginServerType(int m) 
	{
		// PluginServer is it starts from 0xF0 
		return getM0(m) == 0xF0;
	}
}

/*
 * Maps numeric hardware type codes for boxes, slot boards, ports, DALLIS and compact I/O modules,
 * remote devices and dummy nodes to a display text and a TCL identifier, and classifies board,
 * port and channel numbers. Two static maps are filled once during class initialization, before
 * any static method can run: one for current types and one for deprecated boards whose entries
 * carry a null TCL identifier. Each lookup method reads only its own map, so a deprecated code is
 * unknown to getHardwareText, getTclText, isExisting and getHardwareData. The predicates are
 * switch or range tests over the same constants.
 */
package de.calsatix.mcxjavalib;

import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Glue Logic for Hardware
 *
 * Type numbers of boxes, slots, ports and DALLIS modules together with their
 * display texts and TCL identifiers.
 *
 */
public final class SystemHardware {

	// Attribute of class 'MCXCommon::Box'
	
	public final static int DEVICETYPE_NONE = 0x000;
	
	/**
	 * Box types 0x101 to 0x103 are keys of the main lookup map. DEVICETYPE_BOX_MICRO has no TEXT_
	 * or TCL_ constant below, but the static block still registers it, so getHardwareText returns
	 * "Micro HD Core" for it.
	 */
	public final static int DEVICETYPE_BOX = 0x101;
	
	public final static int DEVICETYPE_BOX_COMPACT = 0x102;
	
	public final static int DEVICETYPE_BOX_MICRO = 0x103;
	
	// Attribute of class 'MCXCommon::Slot'
	
	public final static int BOARDTYPE_MADI_981_02 = 0x0202;

	/**
	 * Board codes are declared in model order, not numeric order: 981/31 holds the lowest MADI
	 * value 0x200, and 981/02 to 981/19 sit at 0x202 and 0x206 to 0x209. They are compile-time
	 * constants, which lets the predicates below use them as case labels; turning one into a
	 * computed value would break those switches at compile time.
	 */
	public final static int BOARDTYPE_MADI_981_04 = 0x0206;

	public final static int BOARDTYPE_MADI_981_14 = 0x0207;

	public final static int BOARDTYPE_MADI_981_18 = 0x0208;

	public final static int BOARDTYPE_MADI_981_19 = 0x0209;

	public final static int BOARDTYPE_MADI_981_31 = 0x0200; /* MADI BOARD */

	public final static int BOARDTYPE_MADI_981_32 = 0x0201;

	public final static int BOARDTYPE_MADI_981_36 = 0x0204;

	public final static int BOARDTYPE_MADI_981_38 = 0x0203;

	public final static int BOARDTYPE_MADI_981_41 = 0x0205;

	/*
	 * deprecated boards
	 */
	public final static int DEPRECATED_BOARDTYPE_ATM_981_56 = 0x0221;

	/**
	 * The ATM codes 0x221 to 0x223 are keys only of the deprecated map. getHardwareText and
	 * getTclText return null for them, and isExisting returns false; only
	 * getHardwareDataDeprecated finds them.
	 */
	public final static int DEPRECATED_BOARDTYPE_ATM_981_53 = 0x0222;

	public final static int DEPRECATED_BOARDTYPE_ATM_981_55 = 0x0223;


	/**
	 * The DSP codes form one run from 0x240 to 0x24B. The current 983/03 at 0x244 sits between
	 * deprecated 983/02 variants below it and deprecated 983/03 and 983/06 variants above it. Only
	 * the non-deprecated codes are keys of the main map.
	 */
	public final static int DEPRECATED_BOARDTYPE_DSP_983_02 = 0x0240;

	public final static int DEPRECATED_BOARDTYPE_DSP_983_02_060 = 0x0241;

	public final static int DEPRECATED_BOARDTYPE_DSP_983_02_061 = 0x0242;

	public final static int DEPRECATED_BOARDTYPE_DSP_983_02_062 = 0x0243;

	/**
	 * isChannelDspBoard accepts this code and 983/04. The two -007 variants are accepted instead
	 * by isMatrixDspBoard, so each current DSP code satisfies exactly one of those two predicates.
	 */
	public final static int BOARDTYPE_DSP_983_03 = 0x0244; /* DSP BOARD */

	public final static int DEPRECATED_BOARDTYPE_DSP_983_03_060 = 0x0245;

	public final static int DEPRECATED_BOARDTYPE_DSP_983_03_061 = 0x0246;

	public final static int DEPRECATED_BOARDTYPE_DSP_983_03_062 = 0x0247;

	public final static int DEPRECATED_BOARDTYPE_DSP_983_06 = 0x0248;

	public final static int BOARDTYPE_DSP_983_03_007 = 0x0249; /* mxDSP BOARD */

	public final static int BOARDTYPE_DSP_983_04 = 0x024A; /* DSP BOARD */

	public final static int BOARDTYPE_DSP_983_04_007 = 0x024B; /* mxDSP BOARD */

	/**
	 * Holds the same value as BOARDTYPE_MADI_981_31, so any lookup with it returns the 981/31
	 * entry and isMadiBoard returns true for it. Because the value is identical, it cannot appear
	 * as a case label in the same switch as 981/31; the compiler rejects duplicate labels.
	 */
	public final static int BOARDTYPE_MADI = 0x200; /* on this hardware there are MADI ports */

	/**
	 * getNumberOfPorts returns 4 for every 981/61 variant, whatever channel split the trailing
	 * comments describe. isRavennaLinkBoard accepts codes A to D plus plain 981/61. isRavennaBoard
	 * accepts plain 981/61 and 981/61-001 at 0x213, which lies numerically between the C and D
	 * codes.
	 */
	public final static int BOARDTYPE_RAVENNA_LINK_981_61A = 0x210; /* 4 * 128ch RAVENNA Link board */

	public final static int BOARDTYPE_RAVENNA_LINK_981_61B = 0x211; /* 2 * 256ch RAVENNA Link board */

	public final static int BOARDTYPE_RAVENNA_LINK_981_61C = 0x212; /* 2 * 128/1 * 256ch RAVENNA Link
															board */

	public final static int BOARDTYPE_RAVENNA_LINK_981_61D = 0x214; /* 2 * 128ch RAVENNA Link board */

	public final static int BOARDTYPE_RAVENNA_981_61_001 = 0x213;   /* 4 * 128ch RAVENNA board */
	
	public final static int BOARDTYPE_RAVENNA_981_61 = 0x215;    /* RAVENNA board */
	
	/**
	 * getNumberOfPorts reports 4 ports for this board. No other predicate in this class recognizes
	 * it.
	 */
	public final static int BOARDTYPE_DANTE_981_65 = 0x250;

	/**
	 * This code lies outside every other numeric group in the class. It is still a key of the main
	 * map, so text and TCL lookups succeed for it even though no port count or board predicate
	 * covers it.
	 */
	public final static int EXTERNAL_NODE_TYPE_UHD_CORE = 0x4001;
	
	/**
	 * getNumberOfPorts reports 2 ports for this code. Its port type is declared separately as
	 * PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK.
	 */
	public final static int BOARDTYPE_RAVENNA_981_61_DSP_LINK = 0x260; /* RAVENNA DSP link node */

	/**
	 * The 980/31 and 980/32 routers exist only in the deprecated map. The 980/33 router below is
	 * in the main map and has TEXT_ and TCL_ constants. getNumberOfPorts returns 0 for all three
	 * codes.
	 */
	public final static int DEPRECATED_BOARDTYPE_BOX_ROUTER_980_31 = 0x290;  /* 980/31 Router Board 3k */

	public final static int DEPRECATED_BOARDTYPE_BOX_ROUTER_980_32 = 0x291; /* 980/32 Router Board 8k */

	public final static int BOARDTYPE_BOX_ROUTER_980_33 = 0X292; /* 980/33 Router Board */

	// Attribute of class 'MCXCommon::Port'

	public final static int PORTTYPE_MADI_RAW_64CHN = 0x301;

	/**
	 * hasMadiPortDSPSubdevices accepts this 56-channel raw type but not the 64-channel raw type
	 * above it. Both map entries carry the same display text, so only the TCL identifier tells
	 * them apart.
	 */
	public final static int PORTTYPE_MADI_RAW_56CHN = 0x302;

	/**
	 * These four codes are the only ones isDallisPort accepts. is3RUDallisPort takes the two 3RU
	 * codes and is6RUDallisPort the two 6RU codes, so isDallisPort is true exactly when one of the
	 * other two is.
	 */
	public final static int PORTTYPE_MADI_DALLIS_60CHN_3RU = 0x303;

	public final static int PORTTYPE_MADI_DALLIS_52CHN_3RU = 0x304;

	public final static int PORTTYPE_MADI_DALLIS_60CHN_6RU = 0x305;

	public final static int PORTTYPE_MADI_DALLIS_52CHN_6RU = 0x306;

	/**
	 * Neither this code nor PORTTYPE_DUMMY is a key of either map: getHardwareText and getTclText
	 * return null for them, and getHardwareData throws.
	 */
	public final static int PORTTYPE_MADI_IU = 0x307;

	public final static int PORTTYPE_MADI_AES3 = 0x308;

	public final static int PORTTYPE_DUMMY = 0x30d;
	
	public final static int PORTTYPE_REDUNDANT = 0x30e;

	/**
	 * The RAVENNA DALLIS port types from 0x315 to 0x31E are not MADI DALLIS types, so isDallisPort
	 * and both RU predicates return false for them. Each still maps to the display text "Dallis
	 * 3RU".
	 */
	public final static int PORTTYPE_RAVENNA_DALLIS_128CHN = 0x315;         /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_64 = 0x316;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_32 = 0x317;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_16 = 0x318;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_0  = 0x319;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_0  = 0x31A;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_0  = 0x31B;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_64  = 0x31C;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_32  = 0x31D;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_16  = 0x31E;  /* Ravenna Board */
	
	/**
	 * All nine virtual RAW codes map to the same display text "Tie-Line". A caller that must tell
	 * them apart has to use getTclText, where each code keeps its own identifier.
	 */
	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_64_64    = 0x31F;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_32_32    = 0x320;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_16_16    = 0x321;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_64_0     = 0x322;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_32_0     = 0x323;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_16_0     = 0x324;  /* Ravenna Board */

	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_0_64     = 0x325;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_0_32     = 0x326;  /* Ravenna Board */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_RAW_0_16     = 0x327;  /* Ravenna Board */
	
	/**
	 * The virtual tie-line and DSP link codes continue the run without gaps up to 0x32C. Together
	 * with the raw and RAVENNA link ports, the run covers 0x310 to 0x32C.
	 */
	public final static int PORTTYPE_RAVENNA_VIRTUAL_MULTI_DEVICES_128 = 0x328; /* Ravenna tie line port */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_64 = 0x329; /* Ravenna tie line port */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_128 = 0x32A; /* Ravenna tie line port */
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK = 0x32B;
	
	public final static int PORTTYPE_RAVENNA_VIRTUAL_UNIVERSAL_64_64 = 0x32C;
	
	/**
	 * The local I/O ports occupy 0x3D0 to 0x3D3. The two RAVENNA variants share the display text
	 * "RAVENNA 128ch Local IO", so only their TCL identifiers differ.
	 */
	public final static int PORTTYPE_LOCALIO_MADI_60CHN = 0x3D0;
	public final static int PORTTYPE_LOCALIO_MADI_52CHN = 0x3D1;
	public final static int PORTTYPE_LOCALIO_RAVENNA_LINK_128CHN = 0x3D2;
	public final static int PORTTYPE_LOCALIO_RAVENNA_128CHN = 0x3D3;

	/**
	 * These codes fill 0x310 to 0x314, just below PORTTYPE_RAVENNA_DALLIS_128CHN at 0x315,
	 * although they are declared after the local I/O ports.
	 */
	public final static int PORTTYPE_RAVENNA_LINK_RAW_128CHN = 0x310;
	
	public final static int PORTTYPE_RAVENNA_LINK_RAW_256CHN = 0x311;
	
	public final static int PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_3RU = 0x312;
	
	public final static int PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_6RU = 0x313;
	
	public final static int PORTTYPE_RAVENNA_RAW_128CHN        = 0x314;
	
	/**
	 * The compact I/O, local I/O and A__stage RAVENNA ports form one unbroken run from 0x3B0 to
	 * 0x3BA. All eight compact and local I/O entries there share one of two display texts.
	 */
	public final static int PORTTYPE_COMPACTIO_985_50_RAVENNA_LINK_128CHN = 0x3B0;
	public final static int PORTTYPE_COMPACTIO_985_50_RAVENNA_128CHN = 0x3B1;

	public final static int PORTTYPE_LOCALIO_936_50_RAVENNA_LINK_128CHN = 0x3B2;
	public final static int PORTTYPE_LOCALIO_936_50_RAVENNA_128CHN = 0x3B3;
	public final static int PORTTYPE_LOCALIO_978_40_RAVENNA_LINK_128CHN = 0x3B4;
	public final static int PORTTYPE_LOCALIO_978_40_RAVENNA_128CHN = 0x3B5;
	public final static int PORTTYPE_LOCALIO_977_40_RAVENNA_LINK_128CHN = 0x3B6;
	public final static int PORTTYPE_LOCALIO_977_40_RAVENNA_128CHN = 0x3B7;

	/**
	 * Each of these three stage ports has its own display text in the main map.
	 */
	public final static int PORTTYPE_ALINE_STAGE_48_RAVENNA = 		0x3B8;
	public final static int PORTTYPE_ALINE_STAGE_64_RAVENNA = 		0x3B9;
	public final static int PORTTYPE_ALINE_STAGE_80_RAVENNA = 		0x3BA;

	/**
	 * This port code is registered in the main map with the text "DANTE 64Chn".
	 */
	public final static int PORTTYPE_DANTE_64CHN = 0x3C0;

	// Subdevices of MADI ports

	public final static int SUBDEVICE_4_CHANNEL_MATRIX = 0x501;

	/**
	 * The subdevice codes run from 0x501 to 0x504. Each has its own display text and TCL
	 * identifier in the main map.
	 */
	public final static int SUBDEVICE_8_CHANNEL_MATRIX = 0x502;

	public final static int SUBDEVICE_STEREO_MONITORING = 0x503;

	public final static int SUBDEVICE_SURROUND_MONITORING = 0x504;

	// Attribute of class 'MCXCommon::LocalDALLISSlot'

	public final static int LOCALIOSLOTTYPE_958_60 = 0x2001;

	/**
	 * The local DALLIS slot codes run from 0x2001 to 0x2006. The B variants of 958/60 and 958/61
	 * reuse the display texts of their base types, so only the TCL identifiers distinguish them.
	 */
	public final static int LOCALIOSLOTTYPE_958_60B = 0x2002;

	public final static int LOCALIOSLOTTYPE_958_61 = 0x2003;

	public final static int LOCALIOSLOTTYPE_958_61B = 0x2004;

	public final static int LOCALIOSLOTTYPE_958_62 = 0x2005;

	public final static int LOCALIOSLOTTYPE_958_63 = 0x2006;

	// Attribute of class 'MCXCommon::CompactIOSlot'

	public final static int COMPACTIO_SLOTTYPE_936_50 = 0x3001; // mainboard with
															// island devices

	public final static int COMPACTIO_SLOTTYPE_985_50 = 0x3005; // mainboard with
															// island devices

	public final static int COMPACTIO_SLOTTYPE_936_51 = 0x3002; // mic/line-in slot

	/**
	 * The compact I/O slot codes cover 0x3001 to 0x300D without gaps. 985/50 at 0x3005 is declared
	 * next to 936/50, out of numeric order. The four mainboard codes 936/50, 985/50, 978/40 and
	 * 977/40 share one display text.
	 */
	public final static int COMPACTIO_SLOTTYPE_936_52 = 0x3003; // line-out slot

	public final static int COMPACTIO_SLOTTYPE_936_53 = 0x3004; // aes3 slot

	public final static int COMPACTIO_SLOTTYPE_978_40 = 0x3006; // mainboard with
															// island devices

	public final static int COMPACTIO_SLOTTYPE_977_40 = 0x3007; // mainboard with
															// island devices

	public final static int COMPACTIO_SLOTTYPE_977_4020 = 0x3008; // mic/line-in slot

	public final static int COMPACTIO_SLOTTYPE_977_4030 = 0x3009; // line-out slot

	public final static int COMPACTIO_SLOTTYPE_977_4040 = 0x300a; // aes3 slot

	/**
	 * 985/60, 985/62 and 985/64 all map to "Mainboard + 8 GPIO". A caller needing the exact model
	 * must read the TCL identifier.
	 */
	public final static int COMPACTIO_SLOTTYPE_985_60 = 0x300B; // mainboard
															// with island devices

	public final static int COMPACTIO_SLOTTYPE_985_62 = 0x300C; // mainboard
															// with island devices

	public final static int COMPACTIO_SLOTTYPE_985_64 = 0x300D; // mainboard
															// with island devices

	// Attribute of class 'MCXCommon::LocalIOMaster'

	public final static int LOCALIOMASTERTYPE_UNKNOWN = 0x2201; /*
																 * Pseudo enum
																 * while no
																 * hardware
																 * available
																 */

	public final static int LOCALIOMASTERTYPE_958_68 = 0x2202;

	/**
	 * Unlike the compact I/O and DALLIS unknown master types, LOCALIOMASTERTYPE_UNKNOWN is not put
	 * into the map. For it, getHardwareText returns null and getHardwareData throws, while the
	 * three 958 masters here resolve normally.
	 */
	public final static int LOCALIOMASTERTYPE_958_69 = 0x2203;

	public final static int LOCALIOMASTERTYPE_958_67 = 0x2204;

	// Attribute of class 'MCXCommon::CompactIOMaster'

	public final static int COMPACTIO_MASTERTYPE_UNKNOWN = 0x3201; // Pseudo enum while
																// no hardware
																// available

	public final static int COMPACTIO_MASTERTYPE_DEFAULT = 0x3202; // FPGA Type .90:
																// 2* 64 MADI
																// Ports

	public final static int COMPACTIO_MASTERTYPE_A_STAGE = 0x3203; // FPGA Type .88

	// Attributes class 'MCXCommon::RemoteNode.h'

	public final static int DEVICETYPE_ALINE_MIC_8 = 0x3301;

	/**
	 * The remote node device codes run from 0x3301 to 0x3305. Each one has its own entry in the
	 * main map.
	 */
	public final static int DEVICETYPE_ALINE_DIG_8 = 0x3302;

	public final static int DEVICETYPE_DMI_8 = 0x3303;

	public final static int DEVICETYPE_LCU = 0x3304;
	
	public final static int DEVICETYPE_RAVENNA_GENERIC_RAW_8 = 0x3305; // 8 Channel generic RAW Ravenna Device

	// Attribute of class 'MCXCommon::PowercoreMaster'

	public final static int DEVICETYPE_POWERCORE_MASTER_CARD_710_11_128CH = 0x3402;

	/**
	 * The 64-channel master holds the lower code, 0x3401, though it is declared second. Both
	 * 710/11 masters map to "710/11 Masterboard", so their TCL identifiers are the only
	 * distinguishing value.
	 */
	public final static int DEVICETYPE_POWERCORE_MASTER_CARD_710_11_64CH = 0x3401;

	public final static int DEVICETYPE_POWERCORE_IO_CARD_710_20 = 0x3403;

	public final static int DEVICETYPE_POWERCORE_IO_CARD_710_25 = 0x3404;

	public final static int DEVICETYPE_POWERCORE_IO_CARD_710_30 = 0x3405;

	public final static int DEVICETYPE_POWERCORE_IO_CARD_710_35 = 0x3406;

	public final static int DEVICETYPE_POWERCORE_IO_CARD_710_40 = 0x3407;

	public final static int DEVICETYPE_POWERCORE_IO_CARD_710_41 = 0x3408;

	// Attribute of class 'MCXCommon::DALLISSlot'

	public final static int DALLISSLOTTYPE_940_31 = 0x401;

	/**
	 * DALLIS slot codes start at 0x401 but are declared by model number, so values jump: 941/83 is
	 * 0x40D while its neighbours are 0x403 and 0x404. getDallisBoardWidth reports 2 for 940/33 and
	 * 1 for the other two dummy codes.
	 */
	public final static int DALLISSLOTTYPE_940_32 = 0x402;

	public final static int DALLISSLOTTYPE_940_33 = 0x403;

	public final static int DALLISSLOTTYPE_941_83 = 0x40D;

	public final static int DALLISSLOTTYPE_941_02 = 0x404;

	public final static int DALLISSLOTTYPE_941_04 = 0x405;

	public final static int DALLISSLOTTYPE_941_06 = 0x406;

	public final static int DALLISSLOTTYPE_941_12 = 0x407;

	public final static int DALLISSLOTTYPE_941_14 = 0x408;

	public final static int DALLISSLOTTYPE_941_16 = 0x409;

	public final static int DALLISSLOTTYPE_941_51 = 0x40A;

	public final static int DALLISSLOTTYPE_941_52 = 0x40B;

	/**
	 * 941/53, 941/54 and 941/55 take codes from the top of the range, 0x458, 0x459 and 0x45E. Of
	 * the three, only 941/54 is listed as double width in getDallisBoardWidth.
	 */
	public final static int DALLISSLOTTYPE_941_53 = 0x458;

	public final static int DALLISSLOTTYPE_941_54 = 0x459;

	public final static int DALLISSLOTTYPE_941_55 = 0x45E;

	public final static int DALLISSLOTTYPE_941_62 = 0x40C;

	public final static int DALLISSLOTTYPE_941_84 = 0x40E;

	public final static int DALLISSLOTTYPE_941_85 = 0x45B;

	public final static int DALLISSLOTTYPE_941_86 = 0x45C;

	public final static int DALLISSLOTTYPE_942_02 = 0x40F;

	public final static int DALLISSLOTTYPE_942_04 = 0x410;

	public final static int DALLISSLOTTYPE_942_06 = 0x411;

	public final static int DALLISSLOTTYPE_942_12 = 0x412;

	public final static int DALLISSLOTTYPE_942_14 = 0x413;

	public final static int DALLISSLOTTYPE_942_16 = 0x414;

	public final static int DALLISSLOTTYPE_942_61 = 0x415;

	/**
	 * The _Ext variants, 0x44F here and 0x450 for 945/05, have separate codes and texts that name
	 * the extender. getDallisBoardWidth treats both as double width, while their base types 942/61
	 * and 945/05 fall to the default single width.
	 */
	public final static int DALLISSLOTTYPE_942_61_Ext = 0x44F;

	public final static int DALLISSLOTTYPE_942_84 = 0x416;

	public final static int DALLISSLOTTYPE_942_86 = 0x45D;

	public final static int DALLISSLOTTYPE_943_01 = 0x442;

	public final static int DALLISSLOTTYPE_943_02 = 0x417;

	public final static int DALLISSLOTTYPE_943_03 = 0x443;

	public final static int DALLISSLOTTYPE_943_12 = 0x418;

	public final static int DALLISSLOTTYPE_943_13 = 0x444;

	public final static int DALLISSLOTTYPE_943_52 = 0x419;

	public final static int DALLISSLOTTYPE_943_53 = 0x445;

	public final static int DALLISSLOTTYPE_943_54 = 0x41A;

	public final static int DALLISSLOTTYPE_943_55 = 0x446;

	public final static int DALLISSLOTTYPE_943_72 = 0x41B;

	public final static int DALLISSLOTTYPE_943_73 = 0x447;

	public final static int DALLISSLOTTYPE_943_74 = 0x43C;

	public final static int DALLISSLOTTYPE_943_75 = 0x448;

	public final static int DALLISSLOTTYPE_943_81 = 0x41C;

	public final static int DALLISSLOTTYPE_943_82 = 0x449;

	public final static int DALLISSLOTTYPE_943_84 = 0x41D;

	public final static int DALLISSLOTTYPE_943_85 = 0x44A;

	public final static int DALLISSLOTTYPE_944_01 = 0x41E;

	public final static int DALLISSLOTTYPE_944_02 = 0x44B;

	public final static int DALLISSLOTTYPE_944_11 = 0x41F;

	public final static int DALLISSLOTTYPE_944_12 = 0x44C;

	public final static int DALLISSLOTTYPE_945_01 = 0x420;

	public final static int DALLISSLOTTYPE_945_05 = 0x421;

	public final static int DALLISSLOTTYPE_945_05_Ext = 0x450;

	public final static int DALLISSLOTTYPE_945_10 = 0x422;

	public final static int DALLISSLOTTYPE_945_21 = 0x423;

	public final static int DALLISSLOTTYPE_945_22 = 0x43D;

	public final static int DALLISSLOTTYPE_945_61 = 0x431;

	/**
	 * The 946 codes are declared from 22 down to 01, and the values are not monotonic: 0x457 down
	 * to 0x452, then 0x441 to 0x43E, 0x439 to 0x432, and 0x427 to 0x424. Their display texts group
	 * them by shared prefixes 946/17, 946/13, 946/09, 946/05 and 946/01.
	 */
	public final static int DALLISSLOTTYPE_946_22 = 0x457;

	public final static int DALLISSLOTTYPE_946_21 = 0x456;

	public final static int DALLISSLOTTYPE_946_20 = 0x455;

	public final static int DALLISSLOTTYPE_946_19 = 0x454;

	public final static int DALLISSLOTTYPE_946_18 = 0x453;

	public final static int DALLISSLOTTYPE_946_17 = 0x452;

	public final static int DALLISSLOTTYPE_946_16 = 0x441;

	public final static int DALLISSLOTTYPE_946_15 = 0x440;

	public final static int DALLISSLOTTYPE_946_14 = 0x43F;

	public final static int DALLISSLOTTYPE_946_13 = 0x43E;

	public final static int DALLISSLOTTYPE_946_12 = 0x439;

	public final static int DALLISSLOTTYPE_946_11 = 0x438;

	public final static int DALLISSLOTTYPE_946_10 = 0x437;

	public final static int DALLISSLOTTYPE_946_09 = 0x436;

	public final static int DALLISSLOTTYPE_946_08 = 0x435;

	public final static int DALLISSLOTTYPE_946_07 = 0x434;

	public final static int DALLISSLOTTYPE_946_06 = 0x433;

	public final static int DALLISSLOTTYPE_946_05 = 0x432;

	public final static int DALLISSLOTTYPE_946_04 = 0x427;

	public final static int DALLISSLOTTYPE_946_03 = 0x426;

	public final static int DALLISSLOTTYPE_946_02 = 0x425;

	public final static int DALLISSLOTTYPE_946_01 = 0x424;

	/**
	 * These 947 slot codes from 0x428 to 0x42B exist only in the deprecated map. The current
	 * 947/05, 947/07 and 947/15 masters use the separate DALLISMASTERTYPE codes 0x4E4, 0x4E5 and
	 * 0x4E7.
	 */
	public final static int DEPRECATED_DALLISSLOTTYPE_947_01 = 0x428;

	public final static int DEPRECATED_DALLISSLOTTYPE_947_03 = 0x429;

	public final static int DEPRECATED_DALLISSLOTTYPE_947_05 = 0x42A;

	public final static int DEPRECATED_DALLISSLOTTYPE_947_07 = 0x42B;

	/**
	 * The 8-channel ADAT variant holds the lower code, 0x44D, and the 4-channel variant 0x44E.
	 * Both are single width because getDallisBoardWidth does not list them.
	 */
	public final static int DALLISSLOTTYPE_946_31_4_4 = 0x44E; /*
																* 946/31 ADAT
																* In/Out (4 chn)
																*/

	public final static int DALLISSLOTTYPE_946_31_8_8 = 0x44D; /*
																* 946/31 ADAT
																* In/Out (8 chn)
																*/

	public final static int DALLISSLOTTYPE_946_41 = 1114; /* 946/41 RAVENNA Evalboard */

	/**
	 * These two values are written in decimal among hex codes: 1114 is 0x45A and 1119 is 0x45F.
	 * They fill gaps next to 0x459, 0x45B and 0x45E, so a new code in this range must avoid them.
	 */
	public final static int DALLISSLOTTYPE_946_42 = 1119; /* 946/42 RAVENNA COMi.MX Board */

	public final static int DALLISSLOTTYPE_947_10 = 0x42C;

	public final static int DALLISSLOTTYPE_947_41 = 0x42D;

	public final static int DALLISSLOTTYPE_947_42 = 0x42E;

	/**
	 * The 936/01, 936/02 and 947/15 slot codes are keys of the deprecated map only. Main-map
	 * lookups return null or throw for them.
	 */
	public final static int DEPRECATED_DALLISSLOTTYPE_936_01 = 0x42F;

	public final static int DEPRECATED_DALLISSLOTTYPE_936_02 = 0x430;

	public final static int DEPRECATED_DALLISSLOTTYPE_947_15 = 0x43A;

	/**
	 * The generator variant of 947/42 has its own code, 0x43B, and its own display text, separate
	 * from the plain 947/42 at 0x42E.
	 */
	public final static int DALLISSLOTTYPE_947_42G = 0x43B; /*
															 * 947/42
															 * (Generator)
															 */

	// Attribute of class 'MCXCommon::DALLISMaster::Type'

	public final static int DALLISMASTERTYPE_UNKNOWN = 0x4E1; /*
															 * Pseudo enum while
															 * no hardware
															 * available
															 */

	public final static int DALLISMASTERTYPE_947_05 = 0x4E4;

	/**
	 * The DALLIS master codes are 0x4E1, 0x4E4, 0x4E5 and 0x4E7 to 0x4E9. All of them, including
	 * the UNKNOWN pseudo type, are keys of the main map, so lookups for them do not throw.
	 */
	public final static int DALLISMASTERTYPE_947_07 = 0x4E5;

	public final static int DALLISMASTERTYPE_947_15 = 0x4E7;

	public final static int DALLISMASTERTYPE_947_21 = 0x4E8;

	public final static int DALLISMASTERTYPE_947_22 = 0x4E9;

	// Dummy node types

	public static final int DEVICETYPE_DUMMYNODES_BEGIN = 0x1000;

	/**
	 * The dummy node codes 0x1000 to 0x1007 are not keys of either map. getHardwareText and
	 * getTclText therefore return null for them, isExisting returns false, and getHardwareData
	 * throws.
	 */
	public static final int DEVICETYPE_DUMMYNODE_BOX = 0x1001;

	public static final int DEVICETYPE_DUMMYNODE_SLOT = 0x1002;

	public static final int DEVICETYPE_DUMMYNODE_PORT = 0x1003;

	public static final int DEVICETYPE_DUMMYNODE_DALLISSLOT = 0x1004;

	public static final int DEVICETYPE_DUMMYNODE_SIGNAL = 0x1005;

	public static final int DEVICETYPE_DUMMYNODE_SUBDEVICE = 0x1006;

	public static final int DEVICETYPE_DUMMYNODE_SUBSUBDEVICE = 0x1007;

	/**
	 * -1 is not a map key, so every lookup method treats it as unknown: null, false or
	 * NoSuchElementException.
	 */
	public static final int INVALID_DEVICE = -1;

	// Display texts of the hardware types

	public final static String TEXT_DEVICETYPE_NONE = "None";
	/**
	 * None of the TEXT_ constants is read by the methods of this class. The static block repeats
	 * the same literals instead of referencing them, so a text change must be made in both places,
	 * or lookups and these constants will disagree.
	 */
	public final static String TEXT_DEVICETYPE_BOX = "HD Core";
	public final static String TEXT_DEVICETYPE_BOX_COMPACT = "Compact HD Core";
	public final static String TEXT_BOARDTYPE_BOX_ROUTER_980_33 = "980/33 Router Module";
	public final static String TEXT_BOARDTYPE_MADI_981_02 = "981/02 AES SRC + MADI 1 MMF";
	public final static String TEXT_BOARDTYPE_MADI_981_04 = "981/04 AES SRC + MADI 4 SFP";
	public final static String TEXT_BOARDTYPE_MADI_981_14 = "981/14 MADI 4 SFP";
	public final static String TEXT_BOARDTYPE_MADI_981_18 = "981/18 MADI 8 SFP";
	public final static String TEXT_BOARDTYPE_MADI_981_19 = "981/19 MADI 8 MMF";
	public final static String TEXT_BOARDTYPE_MADI_981_31 = "981/31 MADI 2 MMF";
	public final static String TEXT_BOARDTYPE_MADI_981_32 = "981/32 MADI 2x2 MMF";
	public final static String TEXT_BOARDTYPE_MADI_981_36 = "981/36 MADI 6x2 MMF";
	public final static String TEXT_BOARDTYPE_MADI_981_38 = "981/38 MADI 8 MMF";
	public final static String TEXT_BOARDTYPE_MADI_981_41 = "981/41 MADI 2 SMF";
	public final static String TEXT_BOARDTYPE_DSP_983_03 = "983/03 DSP";
	public final static String TEXT_BOARDTYPE_DSP_983_03_007 = "983/03-007 mxDSP";
	public final static String TEXT_BOARDTYPE_DSP_983_04 = "983/04 DSP";
	public final static String TEXT_BOARDTYPE_DSP_983_04_007 = "983/04-007 mxDSP";
	public final static String TEXT_BOARDTYPE_RAVENNA_LINK_981_61A = "981/61 RAVENNA Link 4x128ch";
	public final static String TEXT_BOARDTYPE_RAVENNA_LINK_981_61B = "981/61 RAVENNA Link 2x256ch";
	public final static String TEXT_BOARDTYPE_RAVENNA_LINK_981_61C = "981/61 RAVENNA Link 2x128ch + 1x256ch";
	public final static String TEXT_BOARDTYPE_RAVENNA_LINK_981_61D = "981/61 RAVENNA Link 2x128ch ";
	public final static String TEXT_BOARDTYPE_RAVENNA_981_61_001 = "981/61 RAVENNA 4x128ch";
	public final static String TEXT_BOARDTYPE_RAVENNA_981_61 = "981/61 RAVENNA";
	public final static String TEXT_BOARDTYPE_DANTE_981_65 = "981/65 DANTE";
	public final static String TEXT_EXTERNAL_NODE_TYPE_UHD_CORE = "A__UHD Core";
	public final static String TEXT_BOARDTYPE_RAVENNA_981_61_DSP_LINK = "981/61L RAVENNA DSP Link";
	public final static String TEXT_PORTTYPE_MADI_DALLIS_60CHN_3RU = "MADI DALLIS 3RU (60 channels)";
	public final static String TEXT_PORTTYPE_MADI_DALLIS_52CHN_3RU = "MADI DALLIS 3RU (52 channels)";
	public final static String TEXT_PORTTYPE_MADI_DALLIS_60CHN_6RU = "MADI DALLIS 6RU (60 channels)";
	public final static String TEXT_PORTTYPE_MADI_DALLIS_52CHN_6RU = "MADI DALLIS 6RU (52 channels)";
	public final static String TEXT_PORTTYPE_MADI_RAW_64CHN = "MADI RAW (64 channels)";
	/**
	 * Several TEXT_ constants hold identical strings, for example the RAW 56 and 64 channel ports
	 * and the many Dallis 3RU and Tie-Line port types. Comparing display texts cannot identify a
	 * type uniquely.
	 */
	public final static String TEXT_PORTTYPE_MADI_RAW_56CHN = "MADI RAW (64 channels)";
	public final static String TEXT_PORTTYPE_MADI_AES3 = "MADI AES3";
	public final static String TEXT_PORTTYPE_RAVENNA_LINK_RAW_128CHN = "Link Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_LINK_RAW_256CHN = "Link Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_3RU = "Link Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_6RU = "Link Dallis 6RU";
	public final static String TEXT_PORTTYPE_RAVENNA_RAW_128CHN = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_DALLIS_128CHN = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_64 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_32 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_16 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_0 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_0 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_0 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_64 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_32 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_16 = "Dallis 3RU";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_64_64 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_32_32 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_16_16 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_64_0 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_32_0 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_16_0 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_0_64 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_0_32 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_RAW_0_16 = "Tie-Line";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_MULTI_DEVICES_128 = "Virtual-Multi-Devices";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_64 = "Powercore 64";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_128 = "Powercore 128";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK = "DSP Link 128";
	public final static String TEXT_PORTTYPE_RAVENNA_VIRTUAL_UNIVERSAL_64_64 = "Ravenna Universal Port";
	public final static String TEXT_PORTTYPE_LOCALIO_MADI_60CHN = "MADI 60ch Local IO";
	public final static String TEXT_PORTTYPE_LOCALIO_MADI_52CHN = "MADI 52ch Local IO";
	public final static String TEXT_PORTTYPE_LOCALIO_RAVENNA_LINK_128CHN = "RAVENNA 128ch Local IO";
	public final static String TEXT_PORTTYPE_LOCALIO_RAVENNA_128CHN = "RAVENNA 128ch Local IO";
	public final static String TEXT_PORTTYPE_ALINE_STAGE_48_RAVENNA = "A__stage48";
	public final static String TEXT_PORTTYPE_ALINE_STAGE_64_RAVENNA = "A__stage64";
	public final static String TEXT_PORTTYPE_ALINE_STAGE_80_RAVENNA = "A__stage80";
	/**
	 * The compact I/O texts drop the 985/50 model number that the matching TCL_ and PORTTYPE_
	 * names carry, so each TEXT_ field here covers a PORTTYPE code whose name differs from its
	 * own.
	 */
	public final static String TEXT_PORTTYPE_COMPACTIO_RAVENNA_LINK_128CHN = "RAVENNA 128ch Compact IO";
	public final static String TEXT_PORTTYPE_COMPACTIO_RAVENNA_128CHN = "RAVENNA 128ch Compact IO";
	public final static String TEXT_PORTTYPE_DANTE_64CHN = "DANTE 64Chn";
	public final static String TEXT_PORTTYPE_REDUNDANT = "Redundant port";
	public final static String TEXT_SUBDEVICE_4_CHANNEL_MATRIX = "Matrix (4 * 4)";
	public final static String TEXT_SUBDEVICE_8_CHANNEL_MATRIX = "Matrix (8 * 8)";
	public final static String TEXT_SUBDEVICE_STEREO_MONITORING = "Listen stereo";
	public final static String TEXT_SUBDEVICE_SURROUND_MONITORING = "Listen surround";
	public final static String TEXT_LOCALIOSLOTTYPE_958_60 = "Line I/O Board 8 Channel";
	public final static String TEXT_LOCALIOSLOTTYPE_958_60B = "Line I/O Board 8 Channel";
	public final static String TEXT_LOCALIOSLOTTYPE_958_61 = "AES 3 I/O Board 4 Stereo Channel";
	public final static String TEXT_LOCALIOSLOTTYPE_958_61B = "AES 3 I/O Board 4 Stereo Channel";
	public final static String TEXT_LOCALIOSLOTTYPE_958_62 = "Phones Board 4 Stereo Channel";
	public final static String TEXT_LOCALIOSLOTTYPE_958_63 = "GPIO Board 8+8 Relais";
	public final static String TEXT_LOCALIOMASTERTYPE_958_68 = "RAVENNA Masterboard";
	public final static String TEXT_LOCALIOMASTERTYPE_958_69 = "MADI Masterboard";
	public final static String TEXT_LOCALIOMASTERTYPE_958_67 = "MADI/RAVENNA Masterboard";
	public final static String TEXT_COMPACTIO_SLOTTYPE_936_50 = "Generic I/O - Mainboard";
	public final static String TEXT_COMPACTIO_SLOTTYPE_985_50 = "Generic I/O - Mainboard";
	public final static String TEXT_COMPACTIO_SLOTTYPE_936_51 = "Generic I/O - Mic/Line In";
	public final static String TEXT_COMPACTIO_SLOTTYPE_936_52 = "Generic I/O - Line Out";
	public final static String TEXT_COMPACTIO_SLOTTYPE_936_53 = "Generic I/O - AES3 I/O";
	public final static String TEXT_COMPACTIO_SLOTTYPE_978_40 = "Generic I/O - Mainboard";
	public final static String TEXT_COMPACTIO_SLOTTYPE_977_40 = "Generic I/O - Mainboard";
	public final static String TEXT_COMPACTIO_SLOTTYPE_977_4020 = "Generic I/O - Mic/Line In";
	public final static String TEXT_COMPACTIO_SLOTTYPE_977_4030 = "Generic I/O - Line Out";
	public final static String TEXT_COMPACTIO_SLOTTYPE_977_4040 = "Generic I/O - AES3 I/O";
	public final static String TEXT_COMPACTIO_SLOTTYPE_985_60 = "Mainboard + 8 GPIO";
	public final static String TEXT_COMPACTIO_SLOTTYPE_985_62 = "Mainboard + 8 GPIO";
	public final static String TEXT_COMPACTIO_SLOTTYPE_985_64 = "Mainboard + 8 GPIO";
	public final static String TEXT_COMPACTIO_MASTERTYPE_UNKNOWN = "Mastercard generic";
	public final static String TEXT_COMPACTIO_MASTERTYPE_DEFAULT = "Mastercard RAVENNA (64 MADI I/O)";
	public final static String TEXT_COMPACTIO_MASTERTYPE_A_STAGE = "Mastercard RAVENNA";
	public final static String TEXT_ALINE_MIC_8 = "A__mic8";
	public final static String TEXT_ALINE_DIG_8 = "A__dig8";
	public final static String TEXT_DMI_8 = "DMI-8";
	public final static String TEXT_LCU = "LCU";
	public final static String TEXT_RAVENNA_GENERIC_RAW_8 = "Tie Line (8 Channels)";
	public final static String TEXT_POWERCORE_MASTER_CARD_710_11_128CH = "710/11 Masterboard";
	public final static String TEXT_POWERCORE_MASTER_CARD_710_11_64CH = "710/11 Masterboard";
	public final static String TEXT_POWERCORE_IO_CARD_710_20 = "710/20 Mic/Line In";
	public final static String TEXT_POWERCORE_IO_CARD_710_25 = "710/25 Line In";
	public final static String TEXT_POWERCORE_IO_CARD_710_30 = "710/30 Line Out";
	public final static String TEXT_POWERCORE_IO_CARD_710_35 = "710/35 Studio I/O";
	public final static String TEXT_POWERCORE_IO_CARD_710_40 = "710/40 AES3 I/O";
	public final static String TEXT_POWERCORE_IO_CARD_710_41 = "710/41 AES3 I/O";
	public final static String TEXT_DALLISSLOTTYPE_940_31 = "940/31 Dummy 4HP";
	public final static String TEXT_DALLISSLOTTYPE_940_32 = "940/32 Dummy 6HP";
	public final static String TEXT_DALLISSLOTTYPE_940_33 = "940/33 Dummy 8HP";
	public final static String TEXT_DALLISSLOTTYPE_941_02 = "941/02 Line In trafo 15dBu D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_04 = "941/04 Line In trafo 24dBu D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_06 = "941/06 Line In trafo 18dBu D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_12 = "941/12 Line In trafo 15dBu XLR";
	public final static String TEXT_DALLISSLOTTYPE_941_14 = "941/14 Line In trafo 24dBu XLR";
	public final static String TEXT_DALLISSLOTTYPE_941_16 = "941/16 Line In trafo 18dBu XLR";
	public final static String TEXT_DALLISSLOTTYPE_941_51 = "941/51 Mic/Line In D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_52 = "941/52 Mic/Line In trafo D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_53 = "941/53 Mic/Line In D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_54 = "941/54 Mic/Line In trafo D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_55 = "941/55 Mic/Line In D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_62 = "941/62 Mic/Line In trafo XLR";
	public final static String TEXT_DALLISSLOTTYPE_941_83 = "941/83 Line In/Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_84 = "941/84 Line In D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_85 = "941/85 Line In/Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_941_86 = "941/86 Line In D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_942_02 = "942/02 Line Out trafo 15dBu D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_942_04 = "942/04 Line Out trafo 24dBu D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_942_06 = "942/06 Line Out trafo 18dBu D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_942_12 = "942/12 Line Out trafo 15dBu XLR";
	public final static String TEXT_DALLISSLOTTYPE_942_14 = "942/14 Line Out trafo 24dBu XLR";
	public final static String TEXT_DALLISSLOTTYPE_942_16 = "942/16 Line Out trafo 18dBu XLR";
	public final static String TEXT_DALLISSLOTTYPE_942_61 = "942/61 Headphones";
	public final static String TEXT_DALLISSLOTTYPE_942_61_Ext = "942/61 Headphones + Extender 945/10";
	public final static String TEXT_DALLISSLOTTYPE_942_84 = "942/84 Line Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_942_86 = "942/86 Line Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_01 = "943/01 AES3 In (SRC) High Z /Thru";
	public final static String TEXT_DALLISSLOTTYPE_943_02 = "943/02 AES3 In (SRC) D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_03 = "943/03 AES3 In (SRC) D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_12 = "943/12 AES3 In (SRC) XLR";
	public final static String TEXT_DALLISSLOTTYPE_943_13 = "943/13 AES3 In (SRC) XLR";
	public final static String TEXT_DALLISSLOTTYPE_943_52 = "943/52 AES3 In (SRC) /Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_53 = "943/53 AES3 In (SRC) /Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_54 = "943/54 AES3 In (SRC) /Out (SRC) D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_55 = "943/55 AES3 In (SRC) /Out (SRC) D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_943_72 = "943/72 AES3 In (SRC) /Out BNC";
	public final static String TEXT_DALLISSLOTTYPE_943_73 = "943/73 AES3 In (SRC) /Out BNC";
	public final static String TEXT_DALLISSLOTTYPE_943_74 = "943/74 AES3 In (SRC) /Out (SRC) BNC";
	public final static String TEXT_DALLISSLOTTYPE_943_75 = "943/75 AES3 In (SRC) /Out (SRC) BNC";
	public final static String TEXT_DALLISSLOTTYPE_943_81 = "943/81 Intercom";
	public final static String TEXT_DALLISSLOTTYPE_943_82 = "943/82 Intercom";
	public final static String TEXT_DALLISSLOTTYPE_943_84 = "943/84 AES3 In (SRC) High Z /Thru";
	public final static String TEXT_DALLISSLOTTYPE_943_85 = "943/85 AES3 In (SRC) High Z /Thru";
	public final static String TEXT_DALLISSLOTTYPE_944_01 = "944/01 AES3 Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_944_02 = "944/02 AES3 Out D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_944_11 = "944/11 AES3 Out XLR";
	public final static String TEXT_DALLISSLOTTYPE_944_12 = "944/12 AES3 Out XLR";
	public final static String TEXT_DALLISSLOTTYPE_945_01 = "945/01 GPI Opto/Relais";
	public final static String TEXT_DALLISSLOTTYPE_945_05 = "945/05 GPI Opto/VCA/Relais";
	public final static String TEXT_DALLISSLOTTYPE_945_05_Ext = "945/05 GPI Opto/VCA/Relais + Extender 945/10";
	public final static String TEXT_DALLISSLOTTYPE_945_10 = "945/10 Extender In D-Sub";
	public final static String TEXT_DALLISSLOTTYPE_945_21 = "945/21 RS422";
	public final static String TEXT_DALLISSLOTTYPE_945_22 = "945/22 Serial data";
	public final static String TEXT_DALLISSLOTTYPE_945_61 = "945/61 Optical switch";
	public final static String TEXT_DALLISSLOTTYPE_946_22 = "946/17 3G SDI Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_21 = "946/17 3G SDI Embedder (16 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_20 = "946/17 3G SDI De-Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_19 = "946/17 3G SDI De-Embedder (16 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_18 = "946/17 3G SDI Inserter (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_17 = "946/17 3G SDI Inserter (16 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_16 = "946/13 HD SDI Audio Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_15 = "946/13 HD SDI Audio De-Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_14 = "946/13 HD SDI Audio Inserter (4 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_13 = "946/13 HD SDI Audio Inserter (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_12 = "946/09 SDI Audio Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_11 = "946/09 SDI Audio De-Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_10 = "946/09 SDI Audio Inserter (4 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_09 = "946/09 SDI Audio Inserter (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_08 = "946/05 HD SDI Audio Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_07 = "946/05 HD SDI Audio De-Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_06 = "946/05 HD SDI Audio Inserter (4 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_05 = "946/05 HD SDI Audio Inserter (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_04 = "946/01 SDI Audio Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_03 = "946/01 SDI Audio De-Embedder (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_02 = "946/01 SDI Audio Inserter (4 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_01 = "946/01 SDI Audio Inserter - flexible mode";
	public final static String TEXT_DALLISSLOTTYPE_946_31_4_4 = "946/31 ADAT In/Out (4 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_31_8_8 = "946/31 ADAT In/Out (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_41 = "946/41 RAVENNA Evalboard (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_946_42 = "946/42 RAVENNA COMi.MX Board (8 channels)";
	public final static String TEXT_DALLISSLOTTYPE_947_10 = "947/10 Phantom power";
	public final static String TEXT_DALLISSLOTTYPE_947_41 = "947/41 Summing units";
	public final static String TEXT_DALLISSLOTTYPE_947_42 = "947/42 Summing matrix";
	public final static String TEXT_DALLISSLOTTYPE_947_42G = "947/42 Summing matrix (Generator)";
	public final static String TEXT_DALLISMASTERTYPE_UNKNOWN = "Mastercard generic";
	public final static String TEXT_DALLISMASTERTYPE_947_05 = "Mastercard MADI fibre";
	public final static String TEXT_DALLISMASTERTYPE_947_07 = "Mastercard MADI fibre + redundant fibre";
	public final static String TEXT_DALLISMASTERTYPE_947_15 = "Mastercard MADI SMF";
	public final static String TEXT_DALLISMASTERTYPE_947_21 = "Mastercard RAVENNA";
	public final static String TEXT_DALLISMASTERTYPE_947_22 = "Mastercard MADI/RAVENNA";

	// TCL identifiers of the hardware types

	public final static String TCL_DEVICETYPE_NONE = "DEVICETYPE_NONE";
	/**
	 * Each TCL string is normally the name of the int constant for the same type. For example,
	 * TCL_ALINE_MIC_8 holds "DEVICETYPE_ALINE_MIC_8", so the field name and the stored identifier
	 * can differ in prefix.
	 */
	public final static String TCL_DEVICETYPE_BOX = "DEVICETYPE_BOX";
	public final static String TCL_DEVICETYPE_BOX_COMPACT = "DEVICETYPE_BOX_COMPACT";
	public final static String TCL_BOARDTYPE_BOX_ROUTER_980_33 = "BOARDTYPE_BOX_ROUTER_980_33";
	public final static String TCL_BOARDTYPE_MADI_981_02 = "BOARDTYPE_MADI_981_02";
	public final static String TCL_BOARDTYPE_MADI_981_04 = "BOARDTYPE_MADI_981_04";
	public final static String TCL_BOARDTYPE_MADI_981_14 = "BOARDTYPE_MADI_981_14";
	public final static String TCL_BOARDTYPE_MADI_981_18 = "BOARDTYPE_MADI_981_18";
	public final static String TCL_BOARDTYPE_MADI_981_19 = "BOARDTYPE_MADI_981_19";
	public final static String TCL_BOARDTYPE_MADI_981_31 = "BOARDTYPE_MADI_981_31";
	public final static String TCL_BOARDTYPE_MADI_981_32 = "BOARDTYPE_MADI_981_32";
	public final static String TCL_BOARDTYPE_MADI_981_36 = "BOARDTYPE_MADI_981_36";
	public final static String TCL_BOARDTYPE_MADI_981_38 = "BOARDTYPE_MADI_981_38";
	public final static String TCL_BOARDTYPE_MADI_981_41 = "BOARDTYPE_MADI_981_41";
	public final static String TCL_BOARDTYPE_DSP_983_02 = "BOARDTYPE_DSP_983_02";
	public final static String TCL_BOARDTYPE_DSP_983_03 = "BOARDTYPE_DSP_983_03";
	public final static String TCL_BOARDTYPE_DSP_983_03_007 = "BOARDTYPE_DSP_983_03_007";
	public final static String TCL_BOARDTYPE_DSP_983_04 = "BOARDTYPE_DSP_983_04";
	public final static String TCL_BOARDTYPE_DSP_983_04_007 = "BOARDTYPE_DSP_983_04_007";
	public final static String TCL_BOARDTYPE_RAVENNA_LINK_981_61A = "BOARDTYPE_RAVENNA_LINK_981_61A";
	public final static String TCL_BOARDTYPE_RAVENNA_LINK_981_61B = "BOARDTYPE_RAVENNA_LINK_981_61B";
	public final static String TCL_BOARDTYPE_RAVENNA_LINK_981_61C = "BOARDTYPE_RAVENNA_LINK_981_61C";
	public final static String TCL_BOARDTYPE_RAVENNA_LINK_981_61D = "BOARDTYPE_RAVENNA_LINK_981_61D";
	public final static String TCL_BOARDTYPE_RAVENNA_981_61_001 = "BOARDTYPE_RAVENNA_981_61_001";
	public final static String TCL_BOARDTYPE_RAVENNA_981_61 = "BOARDTYPE_RAVENNA_981_61";
	public final static String TCL_BOARDTYPE_DANTE_981_65 = "BOARDTYPE_DANTE_981_65";
	public final static String TCL_EXTERNAL_NODE_TYPE_UHD_CORE = "EXTERNAL_NODE_TYPE_UHD_CORE";
	public final static String TCL_BOARDTYPE_RAVENNA_981_61_DSP_LINK = "BOARDTYPE_RAVENNA_981_61_DSP_LINK";
	public final static String TCL_PORTTYPE_MADI_DALLIS_60CHN_3RU = "PORTTYPE_MADI_DALLIS_60CHN_3RU";
	public final static String TCL_PORTTYPE_MADI_DALLIS_52CHN_3RU = "PORTTYPE_MADI_DALLIS_52CHN_3RU";
	public final static String TCL_PORTTYPE_MADI_DALLIS_60CHN_6RU = "PORTTYPE_MADI_DALLIS_60CHN_6RU";
	public final static String TCL_PORTTYPE_MADI_DALLIS_52CHN_6RU = "PORTTYPE_MADI_DALLIS_52CHN_6RU";
	public final static String TCL_PORTTYPE_MADI_RAW_64CHN = "PORTTYPE_MADI_RAW_64CHN";
	public final static String TCL_PORTTYPE_MADI_RAW_56CHN = "PORTTYPE_MADI_RAW_56CHN";
	public final static String TCL_PORTTYPE_MADI_AES3 = "PORTTYPE_MADI_AES3";
	public final static String TCL_PORTTYPE_RAVENNA_LINK_RAW_128CHN = "PORTTYPE_RAVENNA_LINK_RAW_128CHN";
	public final static String TCL_PORTTYPE_RAVENNA_LINK_RAW_256CHN = "PORTTYPE_RAVENNA_LINK_RAW_256CHN";
	public final static String TCL_PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_3RU = "PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_3RU";
	public final static String TCL_PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_6RU = "PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_6RU";
	public final static String TCL_PORTTYPE_RAVENNA_RAW_128CHN = "PORTTYPE_RAVENNA_RAW_128CHN";
	public final static String TCL_PORTTYPE_RAVENNA_DALLIS_128CHN = "PORTTYPE_RAVENNA_DALLIS_128CHN";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_64 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_64";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_32 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_32";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_16 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_16";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_0 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_0";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_0 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_0";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_0 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_0";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_64 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_64";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_32 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_32";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_16 = "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_16";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_64_64 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_64_64";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_32_32 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_32_32";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_16_16 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_16_16";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_64_0 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_64_0";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_32_0 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_32_0";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_16_0 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_16_0";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_0_64 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_0_64";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_0_32 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_0_32";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_RAW_0_16 = "PORTTYPE_RAVENNA_VIRTUAL_RAW_0_16";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_MULTI_DEVICES_128 = "PORTTYPE_RAVENNA_VIRTUAL_MULTI_DEVICES_128";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_64 = "PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_64";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_128 = "PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_128";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK = "PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK";
	public final static String TCL_PORTTYPE_RAVENNA_VIRTUAL_UNIVERSAL_64_64 = "PORTTYPE_RAVENNA_VIRTUAL_UNIVERSAL_64_64";
	public final static String TCL_PORTTYPE_LOCALIO_MADI_60CHN = "PORTTYPE_LOCALIO_MADI_60CHN";
	public final static String TCL_PORTTYPE_LOCALIO_MADI_52CHN = "PORTTYPE_LOCALIO_MADI_52CHN";
	public final static String TCL_PORTTYPE_LOCALIO_RAVENNA_LINK_128CHN = "PORTTYPE_LOCALIO_RAVENNA_LINK_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_RAVENNA_128CHN = "PORTTYPE_LOCALIO_RAVENNA_128CHN";
	public final static String TCL_PORTTYPE_COMPACTIO_985_50_RAVENNA_LINK_128CHN = "PORTTYPE_COMPACTIO_985_50_RAVENNA_LINK_128CHN";
	public final static String TCL_PORTTYPE_COMPACTIO_985_50_RAVENNA_128CHN = "PORTTYPE_COMPACTIO_985_50_RAVENNA_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_936_50_RAVENNA_LINK_128CHN = "PORTTYPE_LOCALIO_936_50_RAVENNA_LINK_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_936_50_RAVENNA_128CHN = "PORTTYPE_LOCALIO_936_50_RAVENNA_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_978_40_RAVENNA_LINK_128CHN = "PORTTYPE_LOCALIO_978_40_RAVENNA_LINK_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_978_40_RAVENNA_128CHN = "PORTTYPE_LOCALIO_978_40_RAVENNA_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_977_40_RAVENNA_LINK_128CHN = "PORTTYPE_LOCALIO_977_40_RAVENNA_LINK_128CHN";
	public final static String TCL_PORTTYPE_LOCALIO_977_40_RAVENNA_128CHN = "PORTTYPE_LOCALIO_977_40_RAVENNA_128CHN";
	public final static String TCL_PORTTYPE_ALINE_STAGE_48_RAVENNA = "PORTTYPE_ALINE_STAGE_48_RAVENNA";
	public final static String TCL_PORTTYPE_ALINE_STAGE_64_RAVENNA = "PORTTYPE_ALINE_STAGE_64_RAVENNA";
	public final static String TCL_PORTTYPE_ALINE_STAGE_80_RAVENNA = "PORTTYPE_ALINE_STAGE_80_RAVENNA";
	public final static String TCL_PORTTYPE_DANTE_64CHN = "PORTTYPE_DANTE_64CHN";
	public final static String TCL_PORTTYPE_REDUNDANT = "PORTTYPE_REDUNDANT";
	public final static String TCL_SUBDEVICE_4_CHANNEL_MATRIX = "SUBDEVICE_4_CHANNEL_MATRIX";
	public final static String TCL_SUBDEVICE_8_CHANNEL_MATRIX = "SUBDEVICE_8_CHANNEL_MATRIX";
	public final static String TCL_SUBDEVICE_STEREO_MONITORING = "SUBDEVICE_STEREO_MONITORING";
	public final static String TCL_SUBDEVICE_SURROUND_MONITORING = "SUBDEVICE_SURROUND_MONITORING";
	public final static String TCL_LOCALIOSLOTTYPE_958_60 = "LOCALIOSLOTTYPE_958_60";
	public final static String TCL_LOCALIOSLOTTYPE_958_60B = "LOCALIOSLOTTYPE_958_60B";
	public final static String TCL_LOCALIOSLOTTYPE_958_61 = "LOCALIOSLOTTYPE_958_61";
	public final static String TCL_LOCALIOSLOTTYPE_958_61B = "LOCALIOSLOTTYPE_958_61B";
	public final static String TCL_LOCALIOSLOTTYPE_958_62 = "LOCALIOSLOTTYPE_958_62";
	public final static String TCL_LOCALIOSLOTTYPE_958_63 = "LOCALIOSLOTTYPE_958_63";
	public final static String TCL_LOCALIOMASTERTYPE_958_68 = "LOCALIOMASTERTYPE_958_68";
	public final static String TCL_LOCALIOMASTERTYPE_958_69 = "LOCALIOMASTERTYPE_958_69";
	public final static String TCL_LOCALIOMASTERTYPE_958_67 = "LOCALIOMASTERTYPE_958_67";
	public final static String TCL_COMPACTIO_SLOTTYPE_936_50 = "COMPACTIO_SLOTTYPE_936_50";
	public final static String TCL_COMPACTIO_SLOTTYPE_985_50 = "COMPACTIO_SLOTTYPE_985_50";
	public final static String TCL_COMPACTIO_SLOTTYPE_936_51 = "COMPACTIO_SLOTTYPE_936_51";
	public final static String TCL_COMPACTIO_SLOTTYPE_936_52 = "COMPACTIO_SLOTTYPE_936_52";
	public final static String TCL_COMPACTIO_SLOTTYPE_936_53 = "COMPACTIO_SLOTTYPE_936_53";
	public final static String TCL_COMPACTIO_SLOTTYPE_978_40 = "COMPACTIO_SLOTTYPE_978_40";
	public final static String TCL_COMPACTIO_SLOTTYPE_977_40 = "COMPACTIO_SLOTTYPE_977_40";
	public final static String TCL_COMPACTIO_SLOTTYPE_977_4020 = "COMPACTIO_SLOTTYPE_977_4020";
	public final static String TCL_COMPACTIO_SLOTTYPE_977_4030 = "COMPACTIO_SLOTTYPE_977_4030";
	public final static String TCL_COMPACTIO_SLOTTYPE_977_4040 = "COMPACTIO_SLOTTYPE_977_4040";
	public final static String TCL_COMPACTIO_SLOTTYPE_985_60 = "COMPACTIO_SLOTTYPE_985_60";
	public final static String TCL_COMPACTIO_SLOTTYPE_985_62 = "COMPACTIO_SLOTTYPE_985_62";
	public final static String TCL_COMPACTIO_SLOTTYPE_985_64 = "COMPACTIO_SLOTTYPE_985_64";
	public final static String TCL_COMPACTIO_MASTERTYPE_UNKNOWN = "COMPACTIO_MASTERTYPE_UNKNOWN";
	public final static String TCL_COMPACTIO_MASTERTYPE_DEFAULT = "COMPACTIO_MASTERTYPE_DEFAULT";
	public final static String TCL_COMPACTIO_MASTERTYPE_A_STAGE = "COMPACTIO_MASTERTYPE_A_STAGE";
	/**
	 * These TCL_ field names omit the DEVICETYPE_ prefix, but the stored identifiers keep it,
	 * matching the int constant names and the second argument of the corresponding map entries.
	 */
	public final static String TCL_ALINE_MIC_8 = "DEVICETYPE_ALINE_MIC_8";
	public final static String TCL_ALINE_DIG_8 = "DEVICETYPE_ALINE_DIG_8";
	public final static String TCL_DMI_8 = "DEVICETYPE_DMI_8";
	public final static String TCL_LCU = "DEVICETYPE_LCU";
	public final static String TCL_RAVENNA_GENERIC_RAW_8 = "DEVICETYPE_RAVENNA_GENERIC_RAW_8";
	public final static String TCL_POWERCORE_MASTER_CARD_710_11_128CH = "DEVICETYPE_POWERCORE_MASTER_CARD_710_11_128CH";
	public final static String TCL_POWERCORE_MASTER_CARD_710_11_64CH = "DEVICETYPE_POWERCORE_MASTER_CARD_710_11_64CH";
	public final static String TCL_POWERCORE_IO_CARD_710_20 = "DEVICETYPE_POWERCORE_IO_CARD_710_20";
	public final static String TCL_POWERCORE_IO_CARD_710_25 = "DEVICETYPE_POWERCORE_IO_CARD_710_25";
	public final static String TCL_POWERCORE_IO_CARD_710_30 = "DEVICETYPE_POWERCORE_IO_CARD_710_30";
	public final static String TCL_POWERCORE_IO_CARD_710_35 = "DEVICETYPE_POWERCORE_IO_CARD_710_35";
	public final static String TCL_POWERCORE_IO_CARD_710_40 = "DEVICETYPE_POWERCORE_IO_CARD_710_40";
	public final static String TCL_POWERCORE_IO_CARD_710_41 = "DEVICETYPE_POWERCORE_IO_CARD_710_41";
	public final static String TCL_DALLISSLOTTYPE_940_31 = "DALLISSLOTTYPE_940_31";
	public final static String TCL_DALLISSLOTTYPE_940_32 = "DALLISSLOTTYPE_940_32";
	public final static String TCL_DALLISSLOTTYPE_940_33 = "DALLISSLOTTYPE_940_33";
	public final static String TCL_DALLISSLOTTYPE_941_02 = "DALLISSLOTTYPE_941_02";
	public final static String TCL_DALLISSLOTTYPE_941_04 = "DALLISSLOTTYPE_941_04";
	public final static String TCL_DALLISSLOTTYPE_941_06 = "DALLISSLOTTYPE_941_06";
	public final static String TCL_DALLISSLOTTYPE_941_12 = "DALLISSLOTTYPE_941_12";
	public final static String TCL_DALLISSLOTTYPE_941_14 = "DALLISSLOTTYPE_941_14";
	public final static String TCL_DALLISSLOTTYPE_941_16 = "DALLISSLOTTYPE_941_16";
	public final static String TCL_DALLISSLOTTYPE_941_51 = "DALLISSLOTTYPE_941_51";
	public final static String TCL_DALLISSLOTTYPE_941_52 = "DALLISSLOTTYPE_941_52";
	public final static String TCL_DALLISSLOTTYPE_941_53 = "DALLISSLOTTYPE_941_53";
	public final static String TCL_DALLISSLOTTYPE_941_54 = "DALLISSLOTTYPE_941_54";
	public final static String TCL_DALLISSLOTTYPE_941_55 = "DALLISSLOTTYPE_941_55";
	public final static String TCL_DALLISSLOTTYPE_941_62 = "DALLISSLOTTYPE_941_62";
	public final static String TCL_DALLISSLOTTYPE_941_83 = "DALLISSLOTTYPE_941_83";
	public final static String TCL_DALLISSLOTTYPE_941_84 = "DALLISSLOTTYPE_941_84";
	public final static String TCL_DALLISSLOTTYPE_941_85 = "DALLISSLOTTYPE_941_85";
	public final static String TCL_DALLISSLOTTYPE_941_86 = "DALLISSLOTTYPE_941_86";
	public final static String TCL_DALLISSLOTTYPE_942_02 = "DALLISSLOTTYPE_942_02";
	public final static String TCL_DALLISSLOTTYPE_942_04 = "DALLISSLOTTYPE_942_04";
	public final static String TCL_DALLISSLOTTYPE_942_06 = "DALLISSLOTTYPE_942_06";
	public final static String TCL_DALLISSLOTTYPE_942_12 = "DALLISSLOTTYPE_942_12";
	public final static String TCL_DALLISSLOTTYPE_942_14 = "DALLISSLOTTYPE_942_14";
	public final static String TCL_DALLISSLOTTYPE_942_16 = "DALLISSLOTTYPE_942_16";
	public final static String TCL_DALLISSLOTTYPE_942_61 = "DALLISSLOTTYPE_942_61";
	public final static String TCL_DALLISSLOTTYPE_942_61_Ext = "DALLISSLOTTYPE_942_61_Ext";
	public final static String TCL_DALLISSLOTTYPE_942_84 = "DALLISSLOTTYPE_942_84";
	public final static String TCL_DALLISSLOTTYPE_942_86 = "DALLISSLOTTYPE_942_86";
	public final static String TCL_DALLISSLOTTYPE_943_01 = "DALLISSLOTTYPE_943_01";
	public final static String TCL_DALLISSLOTTYPE_943_02 = "DALLISSLOTTYPE_943_02";
	public final static String TCL_DALLISSLOTTYPE_943_03 = "DALLISSLOTTYPE_943_03";
	public final static String TCL_DALLISSLOTTYPE_943_12 = "DALLISSLOTTYPE_943_12";
	public final static String TCL_DALLISSLOTTYPE_943_13 = "DALLISSLOTTYPE_943_13";
	public final static String TCL_DALLISSLOTTYPE_943_52 = "DALLISSLOTTYPE_943_52";
	public final static String TCL_DALLISSLOTTYPE_943_53 = "DALLISSLOTTYPE_943_53";
	public final static String TCL_DALLISSLOTTYPE_943_54 = "DALLISSLOTTYPE_943_54";
	public final static String TCL_DALLISSLOTTYPE_943_55 = "DALLISSLOTTYPE_943_55";
	public final static String TCL_DALLISSLOTTYPE_943_72 = "DALLISSLOTTYPE_943_72";
	public final static String TCL_DALLISSLOTTYPE_943_73 = "DALLISSLOTTYPE_943_73";
	public final static String TCL_DALLISSLOTTYPE_943_74 = "DALLISSLOTTYPE_943_74";
	public final static String TCL_DALLISSLOTTYPE_943_75 = "DALLISSLOTTYPE_943_75";
	public final static String TCL_DALLISSLOTTYPE_943_81 = "DALLISSLOTTYPE_943_81";
	public final static String TCL_DALLISSLOTTYPE_943_82 = "DALLISSLOTTYPE_943_82";
	public final static String TCL_DALLISSLOTTYPE_943_84 = "DALLISSLOTTYPE_943_84";
	public final static String TCL_DALLISSLOTTYPE_943_85 = "DALLISSLOTTYPE_943_85";
	public final static String TCL_DALLISSLOTTYPE_944_01 = "DALLISSLOTTYPE_944_01";
	public final static String TCL_DALLISSLOTTYPE_944_02 = "DALLISSLOTTYPE_944_02";
	public final static String TCL_DALLISSLOTTYPE_944_11 = "DALLISSLOTTYPE_944_11";
	public final static String TCL_DALLISSLOTTYPE_944_12 = "DALLISSLOTTYPE_944_12";
	public final static String TCL_DALLISSLOTTYPE_945_01 = "DALLISSLOTTYPE_945_01";
	public final static String TCL_DALLISSLOTTYPE_945_05 = "DALLISSLOTTYPE_945_05";
	public final static String TCL_DALLISSLOTTYPE_945_05_Ext = "DALLISSLOTTYPE_945_05_Ext";
	public final static String TCL_DALLISSLOTTYPE_945_10 = "DALLISSLOTTYPE_945_10";
	public final static String TCL_DALLISSLOTTYPE_945_21 = "DALLISSLOTTYPE_945_21";
	public final static String TCL_DALLISSLOTTYPE_945_22 = "DALLISSLOTTYPE_945_22";
	public final static String TCL_DALLISSLOTTYPE_945_61 = "DALLISSLOTTYPE_945_61";
	public final static String TCL_DALLISSLOTTYPE_946_22 = "DALLISSLOTTYPE_946_22";
	public final static String TCL_DALLISSLOTTYPE_946_21 = "DALLISSLOTTYPE_946_21";
	public final static String TCL_DALLISSLOTTYPE_946_20 = "DALLISSLOTTYPE_946_20";
	public final static String TCL_DALLISSLOTTYPE_946_19 = "DALLISSLOTTYPE_946_19";
	public final static String TCL_DALLISSLOTTYPE_946_18 = "DALLISSLOTTYPE_946_18";
	public final static String TCL_DALLISSLOTTYPE_946_17 = "DALLISSLOTTYPE_946_17";
	public final static String TCL_DALLISSLOTTYPE_946_16 = "DALLISSLOTTYPE_946_16";
	public final static String TCL_DALLISSLOTTYPE_946_15 = "DALLISSLOTTYPE_946_15";
	public final static String TCL_DALLISSLOTTYPE_946_14 = "DALLISSLOTTYPE_946_14";
	public final static String TCL_DALLISSLOTTYPE_946_13 = "DALLISSLOTTYPE_946_13";
	public final static String TCL_DALLISSLOTTYPE_946_12 = "DALLISSLOTTYPE_946_12";
	public final static String TCL_DALLISSLOTTYPE_946_11 = "DALLISSLOTTYPE_946_11";
	public final static String TCL_DALLISSLOTTYPE_946_10 = "DALLISSLOTTYPE_946_10";
	public final static String TCL_DALLISSLOTTYPE_946_09 = "DALLISSLOTTYPE_946_09";
	public final static String TCL_DALLISSLOTTYPE_946_08 = "DALLISSLOTTYPE_946_08";
	public final static String TCL_DALLISSLOTTYPE_946_07 = "DALLISSLOTTYPE_946_07";
	public final static String TCL_DALLISSLOTTYPE_946_06 = "DALLISSLOTTYPE_946_06";
	public final static String TCL_DALLISSLOTTYPE_946_05 = "DALLISSLOTTYPE_946_05";
	public final static String TCL_DALLISSLOTTYPE_946_04 = "DALLISSLOTTYPE_946_04";
	public final static String TCL_DALLISSLOTTYPE_946_03 = "DALLISSLOTTYPE_946_03";
	public final static String TCL_DALLISSLOTTYPE_946_02 = "DALLISSLOTTYPE_946_02";
	public final static String TCL_DALLISSLOTTYPE_946_01 = "DALLISSLOTTYPE_946_01";
	public final static String TCL_DALLISSLOTTYPE_946_31_4_4 = "DALLISSLOTTYPE_946_31_4_4";
	public final static String TCL_DALLISSLOTTYPE_946_31_8_8 = "DALLISSLOTTYPE_946_31_8_8";
	public final static String TCL_DALLISSLOTTYPE_946_41 = "DALLISSLOTTYPE_946_41";
	public final static String TCL_DALLISSLOTTYPE_946_42 = "DALLISSLOTTYPE_946_42";
	public final static String TCL_DALLISSLOTTYPE_947_10 = "DALLISSLOTTYPE_947_10";
	public final static String TCL_DALLISSLOTTYPE_947_41 = "DALLISSLOTTYPE_947_41";
	public final static String TCL_DALLISSLOTTYPE_947_42 = "DALLISSLOTTYPE_947_42";
	public final static String TCL_DALLISSLOTTYPE_947_42G = "DALLISSLOTTYPE_947_42G";
	public final static String TCL_DALLISMASTERTYPE_UNKNOWN = "";
	public final static String TCL_DALLISMASTERTYPE_947_05 = "DALLISMASTERTYPE_947_05";
	public final static String TCL_DALLISMASTERTYPE_947_07 = "DALLISMASTERTYPE_947_07";
	public final static String TCL_DALLISMASTERTYPE_947_15 = "DALLISMASTERTYPE_947_15";
	public final static String TCL_DALLISMASTERTYPE_947_21 = "DALLISMASTERTYPE_947_21";
	public final static String TCL_DALLISMASTERTYPE_947_22 = "DALLISMASTERTYPE_947_22";

	/**
	 * The main lookup table, keyed by boxed type code. It is written only in the static block that
	 * follows and read by getHardwareText, getTclText, isExisting and getHardwareData.
	 */
	private static final HashMap<Integer, HwData> _hardwareData = new HashMap<Integer, HwData>();
	
	static {

		// The static initializer runs once, when the class is initialized and before any static
		// method executes. Each put boxes the int key, and a repeated key would silently replace
		// the earlier entry, so a new code must be checked against existing values.
		_hardwareData.put(DEVICETYPE_NONE, new HwData("None", "DEVICETYPE_NONE"));
		
		// This entry has no TEXT_ or TCL_ counterpart field, so the map is the only source of its
		// text and identifier.
		_hardwareData.put(DEVICETYPE_BOX_MICRO, new HwData("Micro HD Core", "DEVICETYPE_BOX_MICRO"));

		_hardwareData.put(DEVICETYPE_BOX, new HwData("HD Core", "DEVICETYPE_BOX"));
		
		_hardwareData.put(DEVICETYPE_BOX_COMPACT, new HwData("Compact HD Core", "DEVICETYPE_BOX_COMPACT"));
		
		// The router is the only box-level board in the main map. The two older router codes are
		// registered in the deprecated map further down.
		_hardwareData.put(BOARDTYPE_BOX_ROUTER_980_33, new HwData("980/33 Router Module", "BOARDTYPE_BOX_ROUTER_980_33"));

		_hardwareData.put(BOARDTYPE_MADI_981_02, new HwData(
				"981/02 AES SRC + MADI 1 MMF", "BOARDTYPE_MADI_981_02"));

		_hardwareData.put(BOARDTYPE_MADI_981_04, new HwData(
				"981/04 AES SRC + MADI 4 SFP", "BOARDTYPE_MADI_981_04"));

		_hardwareData.put(BOARDTYPE_MADI_981_14, new HwData("981/14 MADI 4 SFP",
				"BOARDTYPE_MADI_981_14"));

		_hardwareData.put(BOARDTYPE_MADI_981_18, new HwData("981/18 MADI 8 SFP",
				"BOARDTYPE_MADI_981_18"));

		_hardwareData.put(BOARDTYPE_MADI_981_19, new HwData("981/19 MADI 8 MMF",
				"BOARDTYPE_MADI_981_19"));

		_hardwareData.put(BOARDTYPE_MADI_981_31, new HwData("981/31 MADI 2 MMF",
				"BOARDTYPE_MADI_981_31"));

		_hardwareData.put(BOARDTYPE_MADI_981_32, new HwData(
				"981/32 MADI 2x2 MMF", "BOARDTYPE_MADI_981_32"));

		_hardwareData.put(BOARDTYPE_MADI_981_36, new HwData(
				"981/36 MADI 6x2 MMF", "BOARDTYPE_MADI_981_36"));
		
		_hardwareData.put(BOARDTYPE_MADI_981_38, new HwData(
				"981/38 MADI 8 MMF", "BOARDTYPE_MADI_981_38"));

		_hardwareData.put(BOARDTYPE_MADI_981_41, new HwData("981/41 MADI 2 SMF",
				"BOARDTYPE_MADI_981_41"));

		_hardwareData.put(BOARDTYPE_DSP_983_03, new HwData("983/03 DSP",
				"BOARDTYPE_DSP_983_03"));

		_hardwareData.put(BOARDTYPE_DSP_983_03_007, new HwData("983/03-007 mxDSP",
				"BOARDTYPE_DSP_983_03_007"));

		_hardwareData.put(BOARDTYPE_DSP_983_04, new HwData("983/04 DSP",
				"BOARDTYPE_DSP_983_04"));

		_hardwareData.put(BOARDTYPE_DSP_983_04_007, new HwData("983/04-007 mxDSP",
				"BOARDTYPE_DSP_983_04_007"));

		_hardwareData.put(BOARDTYPE_RAVENNA_LINK_981_61A, new HwData(
				"981/61 RAVENNA Link 4x128ch", "BOARDTYPE_RAVENNA_LINK_981_61A"));

		_hardwareData.put(BOARDTYPE_RAVENNA_LINK_981_61B, new HwData(
				"981/61 RAVENNA Link 2x256ch", "BOARDTYPE_RAVENNA_LINK_981_61B"));

		_hardwareData.put(BOARDTYPE_RAVENNA_LINK_981_61C, new HwData(
				"981/61 RAVENNA Link 2x128ch + 1x256ch", "BOARDTYPE_RAVENNA_LINK_981_61C"));

		_hardwareData.put(BOARDTYPE_RAVENNA_LINK_981_61D, new HwData(
				"981/61 RAVENNA Link 2x128ch ", "BOARDTYPE_RAVENNA_LINK_981_61D"));

		_hardwareData.put(BOARDTYPE_RAVENNA_981_61_001, new HwData(
				"981/61 RAVENNA 4x128ch", "BOARDTYPE_RAVENNA_981_61_001"));

		_hardwareData.put(BOARDTYPE_RAVENNA_981_61, new HwData(
				"981/61 RAVENNA", "BOARDTYPE_RAVENNA_981_61"));

		_hardwareData.put(BOARDTYPE_DANTE_981_65, new HwData("981/65 DANTE",
				"BOARDTYPE_DANTE_981_65"));

		// The external UHD core entry has text "A__UHD Core" and TCL identifier
		// "EXTERNAL_NODE_TYPE_UHD_CORE".
		_hardwareData.put(EXTERNAL_NODE_TYPE_UHD_CORE, new HwData(
				"A__UHD Core", "EXTERNAL_NODE_TYPE_UHD_CORE"));
	
		_hardwareData.put(BOARDTYPE_RAVENNA_981_61_DSP_LINK, new HwData(
				"981/61L RAVENNA DSP Link","BOARDTYPE_RAVENNA_981_61_DSP_LINK"));

		_hardwareData.put(PORTTYPE_MADI_RAW_64CHN, new HwData(
				"MADI RAW (64 channels)", "PORTTYPE_MADI_RAW_64CHN"));

		// The 56-channel raw port is given the same display text as the 64-channel one, so
		// getHardwareText returns identical strings for both codes.
		_hardwareData.put(PORTTYPE_MADI_RAW_56CHN, new HwData(
				"MADI RAW (64 channels)", "PORTTYPE_MADI_RAW_56CHN"));

		_hardwareData.put(PORTTYPE_MADI_DALLIS_60CHN_3RU, new HwData(
				"MADI DALLIS 3RU (60 channels)", "PORTTYPE_MADI_DALLIS_60CHN_3RU"));

		_hardwareData.put(PORTTYPE_MADI_DALLIS_52CHN_3RU, new HwData(
				"MADI DALLIS 3RU (52 channels)", "PORTTYPE_MADI_DALLIS_52CHN_3RU"));

		_hardwareData.put(PORTTYPE_MADI_DALLIS_60CHN_6RU, new HwData(
				"MADI DALLIS 6RU (60 channels)", "PORTTYPE_MADI_DALLIS_60CHN_6RU"));

		_hardwareData.put(PORTTYPE_MADI_DALLIS_52CHN_6RU, new HwData(
				"MADI DALLIS 6RU (52 channels)", "PORTTYPE_MADI_DALLIS_52CHN_6RU"));

		_hardwareData.put(PORTTYPE_MADI_AES3, new HwData(
				"MADI AES3", "PORTTYPE_MADI_AES3"));

		// Both RAVENNA link raw port sizes map to "Link Tie-Line"; only the TCL identifiers carry
		// the channel count.
		_hardwareData.put(PORTTYPE_RAVENNA_LINK_RAW_128CHN, new HwData(
				"Link Tie-Line", "PORTTYPE_RAVENNA_LINK_RAW_128CHN"));

		_hardwareData.put(PORTTYPE_RAVENNA_LINK_RAW_256CHN, new HwData(
				"Link Tie-Line", "PORTTYPE_RAVENNA_LINK_RAW_256CHN"));

		_hardwareData.put(PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_3RU, new HwData(
				"Link Dallis 3RU", "PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_3RU"));

		_hardwareData.put(PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_6RU, new HwData(
				"Link Dallis 6RU", "PORTTYPE_RAVENNA_LINK_DALLIS_128CHN_6RU"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_RAW_128CHN, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_RAW_128CHN"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_DALLIS_128CHN, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_DALLIS_128CHN"));
		
		// The nine virtual DALLIS port codes all get the text "Dallis 3RU", the same as
		// PORTTYPE_RAVENNA_DALLIS_128CHN just above.
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_64, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_64"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_32, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_32"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_16, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_16"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_0, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_64_0"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_0, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_32_0"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_0, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_16_0"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_64, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_64"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_32, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_32"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_16, new HwData(
				"Dallis 3RU", "PORTTYPE_RAVENNA_VIRTUAL_DALLIS_0_16"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_64_64, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_64_64"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_32_32, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_32_32"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_16_16, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_16_16"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_64_0, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_64_0"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_32_0, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_32_0"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_16_0, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_16_0"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_0_64, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_0_64"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_0_32, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_0_32"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_RAW_0_16, new HwData(
				"Tie-Line", "PORTTYPE_RAVENNA_VIRTUAL_RAW_0_16"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_MULTI_DEVICES_128, new HwData(
				"Virtual-Multi-Devices", "PORTTYPE_RAVENNA_VIRTUAL_MULTI_DEVICES_128"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_64, new HwData(
				"Powercore 64", "PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_64"));
		
		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_128, new HwData(
				"Powercore 128", "PORTTYPE_RAVENNA_VIRTUAL_POWERCORE_128"));

		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK, new HwData(
				"DSP Link 128", "PORTTYPE_RAVENNA_VIRTUAL_DSP_LINK"));

		_hardwareData.put(PORTTYPE_RAVENNA_VIRTUAL_UNIVERSAL_64_64, new HwData(
				"Ravenna Universal Port", "PORTTYPE_RAVENNA_VIRTUAL_UNIVERSAL_64_64"));

		_hardwareData.put(PORTTYPE_LOCALIO_MADI_60CHN, new HwData(
				"MADI 60ch Local IO", "PORTTYPE_LOCALIO_MADI_60CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_MADI_52CHN, new HwData(
				"MADI 52ch Local IO", "PORTTYPE_LOCALIO_MADI_52CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_RAVENNA_LINK_128CHN, new HwData(
				"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_RAVENNA_LINK_128CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_RAVENNA_128CHN, new HwData(
				"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_RAVENNA_128CHN"));

		// The 936/50, 978/40 and 977/40 local I/O ports reuse the generic local I/O text. They
		// differ from the plain local I/O RAVENNA entries only by their TCL identifiers.
		_hardwareData.put(PORTTYPE_LOCALIO_936_50_RAVENNA_LINK_128CHN, new HwData(
				"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_936_50_RAVENNA_LINK_128CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_936_50_RAVENNA_128CHN, new HwData(
				"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_936_50_RAVENNA_128CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_978_40_RAVENNA_LINK_128CHN, new HwData(
			"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_978_40_RAVENNA_LINK_128CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_978_40_RAVENNA_128CHN, new HwData(
			"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_978_40_RAVENNA_128CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_977_40_RAVENNA_LINK_128CHN, new HwData(
			"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_977_40_RAVENNA_LINK_128CHN"));

		_hardwareData.put(PORTTYPE_LOCALIO_977_40_RAVENNA_128CHN, new HwData(
			"RAVENNA 128ch Local IO", "PORTTYPE_LOCALIO_977_40_RAVENNA_128CHN"));

		_hardwareData.put(PORTTYPE_ALINE_STAGE_48_RAVENNA, new HwData(
				"A__stage48", "PORTTYPE_ALINE_STAGE_48_RAVENNA"));

		_hardwareData.put(PORTTYPE_ALINE_STAGE_64_RAVENNA, new HwData(
				"A__stage64", "PORTTYPE_ALINE_STAGE_64_RAVENNA"));

		_hardwareData.put(PORTTYPE_ALINE_STAGE_80_RAVENNA, new HwData(
				"A__stage80", "PORTTYPE_ALINE_STAGE_80_RAVENNA"));

		// The 985/50 compact I/O ports are registered after the A__stage ports, while their codes
		// lie below them. The order of put calls has no effect on lookups.
		_hardwareData.put(PORTTYPE_COMPACTIO_985_50_RAVENNA_LINK_128CHN, new HwData(
			"RAVENNA 128ch Compact IO", "PORTTYPE_COMPACTIO_985_50_RAVENNA_LINK_128CHN"));

		_hardwareData.put(PORTTYPE_COMPACTIO_985_50_RAVENNA_128CHN, new HwData(
			"RAVENNA 128ch Compact IO", "PORTTYPE_COMPACTIO_985_50_RAVENNA_128CHN"));

		_hardwareData.put(PORTTYPE_DANTE_64CHN, new HwData(
				"DANTE 64Chn", "PORTTYPE_DANTE_64CHN"));

		_hardwareData.put(PORTTYPE_REDUNDANT, new HwData(
				"Redundant port", "PORTTYPE_REDUNDANT"));

		// The four subdevice entries let getHardwareText name the matrix and listen subdevices of
		// MADI ports.
		_hardwareData.put(SUBDEVICE_4_CHANNEL_MATRIX, new HwData(
				"Matrix (4 * 4)", "SUBDEVICE_4_CHANNEL_MATRIX"));

		_hardwareData.put(SUBDEVICE_8_CHANNEL_MATRIX, new HwData(
				"Matrix (8 * 8)", "SUBDEVICE_8_CHANNEL_MATRIX"));

		_hardwareData.put(SUBDEVICE_STEREO_MONITORING, new HwData(
				"Listen stereo", "SUBDEVICE_STEREO_MONITORING"));

		_hardwareData.put(SUBDEVICE_SURROUND_MONITORING, new HwData(
				"Listen surround", "SUBDEVICE_SURROUND_MONITORING"));

		_hardwareData.put(LOCALIOSLOTTYPE_958_60, new HwData(
				"Line I/O Board 8 Channel", "LOCALIOSLOTTYPE_958_60"));

		_hardwareData.put(LOCALIOSLOTTYPE_958_60B, new HwData(
				"Line I/O Board 8 Channel", "LOCALIOSLOTTYPE_958_60B"));

		_hardwareData.put(LOCALIOSLOTTYPE_958_61, new HwData(
				"AES 3 I/O Board 4 Stereo Channel", "LOCALIOSLOTTYPE_958_61"));

		_hardwareData.put(LOCALIOSLOTTYPE_958_61B, new HwData(
				"AES 3 I/O Board 4 Stereo Channel", "LOCALIOSLOTTYPE_958_61B"));

		_hardwareData.put(LOCALIOSLOTTYPE_958_62, new HwData(
				"Phones Board 4 Stereo Channel", "LOCALIOSLOTTYPE_958_62"));

		_hardwareData.put(LOCALIOSLOTTYPE_958_63, new HwData(
				"GPIO Board 8+8 Relais", "LOCALIOSLOTTYPE_958_63"));

		_hardwareData.put(LOCALIOMASTERTYPE_958_68, new HwData(
				"RAVENNA Masterboard", "LOCALIOMASTERTYPE_958_68"));

		_hardwareData.put(LOCALIOMASTERTYPE_958_69, new HwData(
				"MADI Masterboard", "LOCALIOMASTERTYPE_958_69"));

		_hardwareData.put(LOCALIOMASTERTYPE_958_67, new HwData(
				"MADI/RAVENNA Masterboard", "LOCALIOMASTERTYPE_958_67"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_936_50, new HwData(
				"Generic I/O - Mainboard", "COMPACTIO_SLOTTYPE_936_50"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_985_50, new HwData(
				"Generic I/O - Mainboard", "COMPACTIO_SLOTTYPE_985_50"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_936_51, new HwData(
				"Generic I/O - Mic/Line In", "COMPACTIO_SLOTTYPE_936_51"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_936_52, new HwData(
				"Generic I/O - Line Out", "COMPACTIO_SLOTTYPE_936_52"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_936_53, new HwData(
				"Generic I/O - AES3 I/O", "COMPACTIO_SLOTTYPE_936_53"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_978_40, new HwData(
				"Generic I/O - Mainboard", "COMPACTIO_SLOTTYPE_978_40"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_977_40, new HwData(
				"Generic I/O - Mainboard", "COMPACTIO_SLOTTYPE_977_40"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_977_4020, new HwData(
				"Generic I/O - Mic/Line In", "COMPACTIO_SLOTTYPE_977_4020"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_977_4030, new HwData(
				"Generic I/O - Line Out", "COMPACTIO_SLOTTYPE_977_4030"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_977_4040, new HwData(
				"Generic I/O - AES3 I/O", "COMPACTIO_SLOTTYPE_977_4040"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_985_60, new HwData(
				"Mainboard + 8 GPIO", "COMPACTIO_SLOTTYPE_985_60"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_985_62, new HwData(
				"Mainboard + 8 GPIO", "COMPACTIO_SLOTTYPE_985_62"));

		_hardwareData.put(COMPACTIO_SLOTTYPE_985_64, new HwData(
				"Mainboard + 8 GPIO", "COMPACTIO_SLOTTYPE_985_64"));

		// Unlike LOCALIOMASTERTYPE_UNKNOWN, this unknown master is registered, so a compact I/O
		// master without detected hardware still resolves to "Mastercard generic".
		_hardwareData.put(COMPACTIO_MASTERTYPE_UNKNOWN, new HwData(
				"Mastercard generic", "COMPACTIO_MASTERTYPE_UNKNOWN"));

		_hardwareData.put(COMPACTIO_MASTERTYPE_DEFAULT, new HwData(
				"Mastercard RAVENNA (64 MADI I/O)", "COMPACTIO_MASTERTYPE_DEFAULT"));

		_hardwareData.put(COMPACTIO_MASTERTYPE_A_STAGE, new HwData(
				"Mastercard RAVENNA", "COMPACTIO_MASTERTYPE_A_STAGE"));

		_hardwareData.put(DEVICETYPE_ALINE_MIC_8, new HwData(
				"A__mic8", "DEVICETYPE_ALINE_MIC_8"));

		_hardwareData.put(DEVICETYPE_ALINE_DIG_8, new HwData(
				"A__dig8", "DEVICETYPE_ALINE_DIG_8"));

		_hardwareData.put(DEVICETYPE_DMI_8, new HwData(
				"DMI-8", "DEVICETYPE_DMI_8"));

		_hardwareData.put(DEVICETYPE_LCU, new HwData(
				"LCU", "DEVICETYPE_LCU"));
		
		_hardwareData.put(DEVICETYPE_RAVENNA_GENERIC_RAW_8, new HwData(
				"Tie Line (8 Channels)", "DEVICETYPE_RAVENNA_GENERIC_RAW_8"));

		// Both 710/11 master codes get the same text, which leaves getTclText as the only lookup
		// that distinguishes 64 from 128 channels.
		_hardwareData.put(DEVICETYPE_POWERCORE_MASTER_CARD_710_11_128CH,
				new HwData("710/11 Masterboard",
						"DEVICETYPE_POWERCORE_MASTER_CARD_710_11_128CH"));

		_hardwareData.put(DEVICETYPE_POWERCORE_MASTER_CARD_710_11_64CH,
				new HwData("710/11 Masterboard",
						"DEVICETYPE_POWERCORE_MASTER_CARD_710_11_64CH"));

		_hardwareData.put(DEVICETYPE_POWERCORE_IO_CARD_710_20, new HwData(
				"710/20 Mic/Line In", "DEVICETYPE_POWERCORE_IO_CARD_710_20"));

		_hardwareData.put(DEVICETYPE_POWERCORE_IO_CARD_710_25, new HwData(
				"710/25 Line In", "DEVICETYPE_POWERCORE_IO_CARD_710_25"));

		_hardwareData.put(DEVICETYPE_POWERCORE_IO_CARD_710_30, new HwData(
				"710/30 Line Out", "DEVICETYPE_POWERCORE_IO_CARD_710_30"));

		_hardwareData.put(DEVICETYPE_POWERCORE_IO_CARD_710_35, new HwData(
				"710/35 Studio I/O", "DEVICETYPE_POWERCORE_IO_CARD_710_35"));

		_hardwareData.put(DEVICETYPE_POWERCORE_IO_CARD_710_40, new HwData(
				"710/40 AES3 I/O", "DEVICETYPE_POWERCORE_IO_CARD_710_40"));

		_hardwareData.put(DEVICETYPE_POWERCORE_IO_CARD_710_41, new HwData(
				"710/41 AES3 I/O", "DEVICETYPE_POWERCORE_IO_CARD_710_41"));

		// The DALLIS slot entries follow the declaration order of the constants, not their numeric
		// order.
		_hardwareData.put(DALLISSLOTTYPE_940_31, new HwData("940/31 Dummy 4HP",
				"DALLISSLOTTYPE_940_31"));

		_hardwareData.put(DALLISSLOTTYPE_940_32, new HwData("940/32 Dummy 6HP",
				"DALLISSLOTTYPE_940_32"));

		_hardwareData.put(DALLISSLOTTYPE_940_33, new HwData("940/33 Dummy 8HP",
				"DALLISSLOTTYPE_940_33"));

		_hardwareData.put(DALLISSLOTTYPE_941_02, new HwData(
				"941/02 Line In trafo 15dBu D-Sub", "DALLISSLOTTYPE_941_02"));

		_hardwareData.put(DALLISSLOTTYPE_941_04, new HwData(
				"941/04 Line In trafo 24dBu D-Sub", "DALLISSLOTTYPE_941_04"));

		_hardwareData.put(DALLISSLOTTYPE_941_06, new HwData(
				"941/06 Line In trafo 18dBu D-Sub", "DALLISSLOTTYPE_941_06"));

		_hardwareData.put(DALLISSLOTTYPE_941_12, new HwData(
				"941/12 Line In trafo 15dBu XLR", "DALLISSLOTTYPE_941_12"));

		_hardwareData.put(DALLISSLOTTYPE_941_14, new HwData(
				"941/14 Line In trafo 24dBu XLR", "DALLISSLOTTYPE_941_14"));

		_hardwareData.put(DALLISSLOTTYPE_941_16, new HwData(
				"941/16 Line In trafo 18dBu XLR", "DALLISSLOTTYPE_941_16"));

		_hardwareData.put(DALLISSLOTTYPE_941_51, new HwData(
				"941/51 Mic/Line In D-Sub", "DALLISSLOTTYPE_941_51"));

		_hardwareData.put(DALLISSLOTTYPE_941_52, new HwData(
				"941/52 Mic/Line In trafo D-Sub", "DALLISSLOTTYPE_941_52"));

		_hardwareData.put(DALLISSLOTTYPE_941_53, new HwData(
				"941/53 Mic/Line In D-Sub", "DALLISSLOTTYPE_941_53"));

		_hardwareData.put(DALLISSLOTTYPE_941_54, new HwData(
				"941/54 Mic/Line In trafo D-Sub", "DALLISSLOTTYPE_941_54"));

		_hardwareData.put(DALLISSLOTTYPE_941_55, new HwData(
				"941/55 Mic/Line In D-Sub", "DALLISSLOTTYPE_941_55"));

		_hardwareData.put(DALLISSLOTTYPE_941_62, new HwData(
				"941/62 Mic/Line In trafo XLR", "DALLISSLOTTYPE_941_62"));

		_hardwareData.put(DALLISSLOTTYPE_941_83, new HwData(
				"941/83 Line In/Out D-Sub", "DALLISSLOTTYPE_941_83"));

		_hardwareData.put(DALLISSLOTTYPE_941_84, new HwData(
				"941/84 Line In D-Sub", "DALLISSLOTTYPE_941_84"));

		_hardwareData.put(DALLISSLOTTYPE_941_85, new HwData(
				"941/85 Line In/Out D-Sub", "DALLISSLOTTYPE_941_85"));

		_hardwareData.put(DALLISSLOTTYPE_941_86, new HwData(
				"941/86 Line In D-Sub", "DALLISSLOTTYPE_941_86"));

		_hardwareData.put(DALLISSLOTTYPE_942_02, new HwData(
				"942/02 Line Out trafo 15dBu D-Sub", "DALLISSLOTTYPE_942_02"));

		_hardwareData.put(DALLISSLOTTYPE_942_04, new HwData(
				"942/04 Line Out trafo 24dBu D-Sub", "DALLISSLOTTYPE_942_04"));

		_hardwareData.put(DALLISSLOTTYPE_942_06, new HwData(
				"942/06 Line Out trafo 18dBu D-Sub", "DALLISSLOTTYPE_942_06"));

		_hardwareData.put(DALLISSLOTTYPE_942_12, new HwData(
				"942/12 Line Out trafo 15dBu XLR", "DALLISSLOTTYPE_942_12"));

		_hardwareData.put(DALLISSLOTTYPE_942_14, new HwData(
				"942/14 Line Out trafo 24dBu XLR", "DALLISSLOTTYPE_942_14"));

		_hardwareData.put(DALLISSLOTTYPE_942_16, new HwData(
				"942/16 Line Out trafo 18dBu XLR", "DALLISSLOTTYPE_942_16"));

		_hardwareData.put(DALLISSLOTTYPE_942_61, new HwData(
				"942/61 Headphones", "DALLISSLOTTYPE_942_61"));

		_hardwareData.put(DALLISSLOTTYPE_942_61_Ext, new HwData(
				"942/61 Headphones + Extender 945/10", "DALLISSLOTTYPE_942_61_Ext"));

		_hardwareData.put(DALLISSLOTTYPE_942_84, new HwData(
				"942/84 Line Out D-Sub", "DALLISSLOTTYPE_942_84"));

		_hardwareData.put(DALLISSLOTTYPE_942_86, new HwData(
				"942/86 Line Out D-Sub", "DALLISSLOTTYPE_942_86"));

		_hardwareData.put(DALLISSLOTTYPE_943_01, new HwData(
				"943/01 AES3 In (SRC) High Z /Thru", "DALLISSLOTTYPE_943_01"));

		_hardwareData.put(DALLISSLOTTYPE_943_02, new HwData(
				"943/02 AES3 In (SRC) D-Sub", "DALLISSLOTTYPE_943_02"));

		_hardwareData.put(DALLISSLOTTYPE_943_03, new HwData(
				"943/03 AES3 In (SRC) D-Sub", "DALLISSLOTTYPE_943_03"));

		_hardwareData.put(DALLISSLOTTYPE_943_12, new HwData(
				"943/12 AES3 In (SRC) XLR", "DALLISSLOTTYPE_943_12"));

		_hardwareData.put(DALLISSLOTTYPE_943_13, new HwData(
				"943/13 AES3 In (SRC) XLR", "DALLISSLOTTYPE_943_13"));

		_hardwareData.put(DALLISSLOTTYPE_943_52, new HwData(
				"943/52 AES3 In (SRC) /Out D-Sub", "DALLISSLOTTYPE_943_52"));

		_hardwareData.put(DALLISSLOTTYPE_943_53, new HwData(
				"943/53 AES3 In (SRC) /Out D-Sub", "DALLISSLOTTYPE_943_53"));

		_hardwareData.put(DALLISSLOTTYPE_943_54, new HwData(
				"943/54 AES3 In (SRC) /Out (SRC) D-Sub", "DALLISSLOTTYPE_943_54"));

		_hardwareData.put(DALLISSLOTTYPE_943_55, new HwData(
				"943/55 AES3 In (SRC) /Out (SRC) D-Sub", "DALLISSLOTTYPE_943_55"));

		_hardwareData.put(DALLISSLOTTYPE_943_72, new HwData(
				"943/72 AES3 In (SRC) /Out BNC", "DALLISSLOTTYPE_943_72"));

		_hardwareData.put(DALLISSLOTTYPE_943_73, new HwData(
				"943/73 AES3 In (SRC) /Out BNC", "DALLISSLOTTYPE_943_73"));

		_hardwareData.put(DALLISSLOTTYPE_943_74, new HwData(
				"943/74 AES3 In (SRC) /Out (SRC) BNC", "DALLISSLOTTYPE_943_74"));

		_hardwareData.put(DALLISSLOTTYPE_943_75, new HwData(
				"943/75 AES3 In (SRC) /Out (SRC) BNC", "DALLISSLOTTYPE_943_75"));

		_hardwareData.put(DALLISSLOTTYPE_943_81, new HwData("943/81 Intercom",
				"DALLISSLOTTYPE_943_81"));

		_hardwareData.put(DALLISSLOTTYPE_943_82, new HwData("943/82 Intercom",
				"DALLISSLOTTYPE_943_82"));

		_hardwareData.put(DALLISSLOTTYPE_943_84, new HwData(
				"943/84 AES3 In (SRC) High Z /Thru", "DALLISSLOTTYPE_943_84"));

		_hardwareData.put(DALLISSLOTTYPE_943_85, new HwData(
				"943/85 AES3 In (SRC) High Z /Thru", "DALLISSLOTTYPE_943_85"));

		_hardwareData.put(DALLISSLOTTYPE_944_01, new HwData(
				"944/01 AES3 Out D-Sub", "DALLISSLOTTYPE_944_01"));

		_hardwareData.put(DALLISSLOTTYPE_944_02, new HwData(
				"944/02 AES3 Out D-Sub", "DALLISSLOTTYPE_944_02"));

		_hardwareData.put(DALLISSLOTTYPE_944_11, new HwData(
				"944/11 AES3 Out XLR", "DALLISSLOTTYPE_944_11"));

		_hardwareData.put(DALLISSLOTTYPE_944_12, new HwData(
				"944/12 AES3 Out XLR", "DALLISSLOTTYPE_944_12"));

		_hardwareData.put(DALLISSLOTTYPE_945_01, new HwData(
				"945/01 GPI Opto/Relais", "DALLISSLOTTYPE_945_01"));

		_hardwareData.put(DALLISSLOTTYPE_945_05, new HwData(
				"945/05 GPI Opto/VCA/Relais", "DALLISSLOTTYPE_945_05"));

		_hardwareData.put(DALLISSLOTTYPE_945_05_Ext, new HwData(
				"945/05 GPI Opto/VCA/Relais + Extender 945/10", "DALLISSLOTTYPE_945_05_Ext"));

		_hardwareData.put(DALLISSLOTTYPE_945_10, new HwData(
				"945/10 Extender In D-Sub", "DALLISSLOTTYPE_945_10"));

		_hardwareData.put(DALLISSLOTTYPE_945_21, new HwData(
				"945/21 RS422", "DALLISSLOTTYPE_945_21"));

		_hardwareData.put(DALLISSLOTTYPE_945_22, new HwData(
				"945/22 Serial data", "DALLISSLOTTYPE_945_22"));

		_hardwareData.put(DALLISSLOTTYPE_945_61, new HwData(
				"945/61 Optical switch", "DALLISSLOTTYPE_945_61"));

		// The 946 entries store texts whose model prefix groups several codes, for instance 946_17
		// to 946_22 all showing "946/17", while each TCL identifier keeps the constant's own
		// number.
		_hardwareData.put(DALLISSLOTTYPE_946_22, new HwData(
				"946/17 3G SDI Embedder (8 channels)", "DALLISSLOTTYPE_946_22"));

		_hardwareData.put(DALLISSLOTTYPE_946_21, new HwData(
				"946/17 3G SDI Embedder (16 channels)", "DALLISSLOTTYPE_946_21"));

		_hardwareData.put(DALLISSLOTTYPE_946_20, new HwData(
				"946/17 3G SDI De-Embedder (8 channels)", "DALLISSLOTTYPE_946_20"));

		_hardwareData.put(DALLISSLOTTYPE_946_19, new HwData(
				"946/17 3G SDI De-Embedder (16 channels)", "DALLISSLOTTYPE_946_19"));

		_hardwareData.put(DALLISSLOTTYPE_946_18, new HwData(
				"946/17 3G SDI Inserter (8 channels)", "DALLISSLOTTYPE_946_18"));

		_hardwareData.put(DALLISSLOTTYPE_946_17, new HwData(
				"946/17 3G SDI Inserter (16 channels)", "DALLISSLOTTYPE_946_17"));

		_hardwareData.put(DALLISSLOTTYPE_946_16, new HwData(
				"946/13 HD SDI Audio Embedder (8 channels)", "DALLISSLOTTYPE_946_16"));

		_hardwareData.put(DALLISSLOTTYPE_946_15, new HwData(
				"946/13 HD SDI Audio De-Embedder (8 channels)",
				"DALLISSLOTTYPE_946_15"));

		_hardwareData.put(DALLISSLOTTYPE_946_14, new HwData(
				"946/13 HD SDI Audio Inserter (4 channels)",
				"DALLISSLOTTYPE_946_14"));

		_hardwareData.put(DALLISSLOTTYPE_946_13, new HwData(
				"946/13 HD SDI Audio Inserter (8 channels)",
				"DALLISSLOTTYPE_946_13"));

		_hardwareData.put(DALLISSLOTTYPE_946_12, new HwData(
				"946/09 SDI Audio Embedder (8 channels)", "DALLISSLOTTYPE_946_12"));

		_hardwareData.put(DALLISSLOTTYPE_946_11, new HwData(
				"946/09 SDI Audio De-Embedder (8 channels)",
				"DALLISSLOTTYPE_946_11"));

		_hardwareData.put(DALLISSLOTTYPE_946_10, new HwData(
				"946/09 SDI Audio Inserter (4 channels)", "DALLISSLOTTYPE_946_10"));

		_hardwareData.put(DALLISSLOTTYPE_946_09, new HwData(
				"946/09 SDI Audio Inserter (8 channels)", "DALLISSLOTTYPE_946_09"));

		_hardwareData.put(DALLISSLOTTYPE_946_08, new HwData(
				"946/05 HD SDI Audio Embedder (8 channels)",
				"DALLISSLOTTYPE_946_08"));

		_hardwareData.put(DALLISSLOTTYPE_946_07, new HwData(
				"946/05 HD SDI Audio De-Embedder (8 channels)",
				"DALLISSLOTTYPE_946_07"));

		_hardwareData.put(DALLISSLOTTYPE_946_06, new HwData(
				"946/05 HD SDI Audio Inserter (4 channels)",
				"DALLISSLOTTYPE_946_06"));

		_hardwareData.put(DALLISSLOTTYPE_946_05, new HwData(
				"946/05 HD SDI Audio Inserter (8 channels)",
				"DALLISSLOTTYPE_946_05"));

		_hardwareData.put(DALLISSLOTTYPE_946_04, new HwData(
				"946/01 SDI Audio Embedder (8 channels)", "DALLISSLOTTYPE_946_04"));

		_hardwareData.put(DALLISSLOTTYPE_946_03, new HwData(
				"946/01 SDI Audio De-Embedder (8 channels)",
				"DALLISSLOTTYPE_946_03"));

		_hardwareData.put(DALLISSLOTTYPE_946_02, new HwData(
				"946/01 SDI Audio Inserter (4 channels)", "DALLISSLOTTYPE_946_02"));

		_hardwareData.put(DALLISSLOTTYPE_946_01, new HwData(
				"946/01 SDI Audio Inserter - flexible mode",
				"DALLISSLOTTYPE_946_01"));

		_hardwareData.put(DALLISSLOTTYPE_946_31_4_4, new HwData(
				"946/31 ADAT In/Out (4 channels)", "DALLISSLOTTYPE_946_31_4_4"));

		_hardwareData.put(DALLISSLOTTYPE_946_31_8_8, new HwData(
				"946/31 ADAT In/Out (8 channels)", "DALLISSLOTTYPE_946_31_8_8"));

		_hardwareData.put(DALLISSLOTTYPE_946_41, new HwData(
				"946/41 RAVENNA Evalboard (8 channels)", "DALLISSLOTTYPE_946_41"));

		_hardwareData.put(DALLISSLOTTYPE_946_42, new HwData(
				"946/42 RAVENNA COMi.MX Board (8 channels)", "DALLISSLOTTYPE_946_42"));

		_hardwareData.put(DALLISSLOTTYPE_947_10, new HwData(
				"947/10 Phantom power", "DALLISSLOTTYPE_947_10"));

		_hardwareData.put(DALLISSLOTTYPE_947_41, new HwData(
				"947/41 Summing units", "DALLISSLOTTYPE_947_41"));

		_hardwareData.put(DALLISSLOTTYPE_947_42, new HwData(
				"947/42 Summing matrix", "DALLISSLOTTYPE_947_42"));

		_hardwareData.put(DALLISSLOTTYPE_947_42G, new HwData(
				"947/42 Summing matrix (Generator)", "DALLISSLOTTYPE_947_42G"));

		// The unknown DALLIS master is registered, so lookups for it succeed and getHardwareText
		// returns "Mastercard generic".
		_hardwareData.put(DALLISMASTERTYPE_UNKNOWN, new HwData(
				"Mastercard generic", ""));

		_hardwareData.put(DALLISMASTERTYPE_947_05, new HwData(
				"Mastercard MADI fibre", "DALLISMASTERTYPE_947_05"));

		_hardwareData.put(DALLISMASTERTYPE_947_07, new HwData(
				"Mastercard MADI fibre + redundant fibre",
				"DALLISMASTERTYPE_947_07"));

		_hardwareData.put(DALLISMASTERTYPE_947_15, new HwData(
				"Mastercard MADI SMF", "DALLISMASTERTYPE_947_15"));

		_hardwareData.put(DALLISMASTERTYPE_947_21, new HwData(
				"Mastercard RAVENNA", "DALLISMASTERTYPE_947_21"));

		_hardwareData.put(DALLISMASTERTYPE_947_22, new HwData(
				"Mastercard MADI/RAVENNA", "DALLISMASTERTYPE_947_22"));
	}

	/**
	 * Deprecated boards are kept in a separate map so that the main lookups, isExisting and
	 * getHardwareData do not report them. Only getHardwareDataDeprecated reads this map.
	 */
	private static final HashMap<Integer, HwData> _hardwareDataDeprecated = new HashMap<Integer, HwData>();

	static {
		// Every deprecated entry passes null as its TCL identifier, so a caller reading the TCL
		// text from data returned by getHardwareDataDeprecated gets whatever HwData returns for
		// null.
		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_BOX_ROUTER_980_31, new HwData(
				"980/31 Router Module 3k", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_BOX_ROUTER_980_32, new HwData(
				"980/32 Router Module 8k", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_ATM_981_56, new HwData(
				"981/56 ATM 6x2 MMF", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_ATM_981_53, new HwData(
				"981/53 ATM 3 MMF", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_ATM_981_55, new HwData(
				"981/55 ATM 6 SMF", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_02, new HwData(
				"983/02 DSP 24", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_02_060, new HwData(
				"983/02_060 DSP", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_02_061, new HwData(
				"983/02_061 DSP", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_02_062, new HwData(
				"983/02_062 DSP", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_03_060, new HwData(
				"983/03_060 DSP", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_03_061, new HwData(
				"983/03_061 DSP", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_03_062, new HwData(
				"983/03_062 DSP", null));

		_hardwareDataDeprecated.put(DEPRECATED_BOARDTYPE_DSP_983_06, new HwData(
				"983/06 DSP", null));
		
		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_947_01, new HwData(
				"947/01 Master ATM Multimode LWL", null));

		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_947_03, new HwData(
				"947/03 Master ATM Multimode LWL", null));

		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_947_05, new HwData(
				"947/05 Master MADI LWL", null));

		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_947_07, new HwData(
				"947/07 Master MADI LWL (Redundant Fibre)", null));

		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_936_01, new HwData(
				"936/01 Stereo Monitoring IU", null));

		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_936_02, new HwData(
				"936/02 Surround IU", null));
		
		_hardwareDataDeprecated.put(DEPRECATED_DALLISSLOTTYPE_947_15, new HwData(
				"947/15 Master MADI SMF", null));
	}

	private SystemHardware() throws InstantiationException {

		// The constructor always throws. Even a reflective call that bypasses private access ends
		// in this exception, wrapped by the reflection API, so the class is used only through its
		// static members.
		throw new InstantiationException(
				"Instances of this type are forbidden.");
	}

	/**
	 * Returns the string of the hardware from the hardware identification
	 * number
	 * @param deviceNr message class identification number
	 * @return Hardware as Identifier (Character-Sequence)
	 */
	public static String getHardwareText(int deviceNr) {

		// Only the main map is consulted. An unregistered code, such as LOCALIOMASTERTYPE_UNKNOWN
		// (0x2201) or any deprecated code, falls through to the null return instead of throwing.
		HwData device = _hardwareData.get(deviceNr);
		if (device != null)
			return device.getText();

		return null;
	}

	/**
	 * Returns the Identifier of the TCL-Lib from the hardware identification
	 * number
	 * @param deviceNr message class identification number
	 * @return TCL-Id as Identifier (Character-Sequence)
	 */
	public static String getTclText(int deviceNr) {

		// Uses the same main map lookup as getHardwareText. It returns null for unknown and
		// deprecated codes, and the stored second argument otherwise.
		HwData device = _hardwareData.get(deviceNr);
		if (device != null)
			return device.getTclText();

		return null;
	}

	/**
	 * Checks whether Hardware with special number already exists
	 * 
	 * @param deviceNr
	 *            message class identification number
	 * @return true if exist
	 */
	public static boolean isExisting(int deviceNr) {

		// True only for keys of the main map. Deprecated codes return false, while BOARDTYPE_MADI
		// returns true because its value is the 981/31 key.
		return _hardwareData.containsKey(deviceNr);
	}

	/**
	 * Each board code listed below is given a fixed port count. The largest count is 8, within
	 * MAX_PORTS_PER_SLOT of 15, and any other code falls through to 0.
	 */
	public static int getNumberOfPorts(int slotDeviceType) {
		switch (slotDeviceType) {
		case BOARDTYPE_RAVENNA_981_61:
		case BOARDTYPE_RAVENNA_LINK_981_61A:
		case BOARDTYPE_RAVENNA_LINK_981_61B:
		case BOARDTYPE_RAVENNA_LINK_981_61C:
		case BOARDTYPE_RAVENNA_LINK_981_61D:
		case BOARDTYPE_RAVENNA_981_61_001:
			// All six 981/61 variants share this count, so the per-variant channel layouts do not
			// change the number of ports reported.
			return 4;
		case BOARDTYPE_MADI_981_31: // MADI BOARD
			return 2;
		case BOARDTYPE_MADI_981_32:
			return 2;
		case BOARDTYPE_MADI_981_36:
			return 6;
		case BOARDTYPE_MADI_981_38:
			return 8;
		case BOARDTYPE_MADI_981_41:
			return 2;
		case BOARDTYPE_MADI_981_02:
			return 2;
		case BOARDTYPE_MADI_981_04:
			return 5;
		case BOARDTYPE_MADI_981_14:
			return 4;
		case BOARDTYPE_MADI_981_18:
			return 8;
		case BOARDTYPE_MADI_981_19:
			return 8;
		case BOARDTYPE_DANTE_981_65:
			return 4;
		case BOARDTYPE_RAVENNA_981_61_DSP_LINK:
			return 2;
		// DSP boards, routers, deprecated codes and unrelated numbers all land here and get 0
		// ports.
		default:
			return 0;
		}
	}

	/**
	 * Checks whether the slot device type is a MADI board.
	 * 
	 * @param slotDeviceType Device type of the slot.
	 * @return true if MADI Board, false if not.
	 */
	public static boolean isMadiBoard(int slotDeviceType) {

		// Accepts the same ten MADI board codes that getNumberOfPorts lists. Because
		// BOARDTYPE_MADI has the 981/31 value, isMadiBoard(BOARDTYPE_MADI) also returns true.
		switch (slotDeviceType) {

		case SystemHardware.BOARDTYPE_MADI_981_31: // MADI BOARD
		case SystemHardware.BOARDTYPE_MADI_981_32:
		case SystemHardware.BOARDTYPE_MADI_981_36:
		case SystemHardware.BOARDTYPE_MADI_981_38:
		case SystemHardware.BOARDTYPE_MADI_981_41:
		case SystemHardware.BOARDTYPE_MADI_981_02:
		case SystemHardware.BOARDTYPE_MADI_981_04:
		case SystemHardware.BOARDTYPE_MADI_981_14:
		case SystemHardware.BOARDTYPE_MADI_981_18:
		case SystemHardware.BOARDTYPE_MADI_981_19:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Checks whether the slot device type is a DSP board of Channel type.
	 * 
	 * @param slotDeviceType Device type of the slot.
	 * @return true if DSP is Channel type, false if not.
	 */
	public static boolean isChannelDspBoard(int slotDeviceType) {

		// Only the two plain DSP boards match. The mxDSP -007 variants and the deprecated DSP
		// codes return false here.
		switch (slotDeviceType) {

		case SystemHardware.BOARDTYPE_DSP_983_03:
		case SystemHardware.BOARDTYPE_DSP_983_04:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Accepts the four Link variants A to D and also plain 981/61, which isRavennaBoard accepts as
	 * well. 981/61-001 is not listed here, so for it this returns false while isRavennaBoard
	 * returns true.
	 */
	public static boolean isRavennaLinkBoard(int slotDeviceType) {

		switch (slotDeviceType) {

			case SystemHardware.BOARDTYPE_RAVENNA_LINK_981_61A:  		
			case SystemHardware.BOARDTYPE_RAVENNA_LINK_981_61B:
			case SystemHardware.BOARDTYPE_RAVENNA_LINK_981_61C:
			case SystemHardware.BOARDTYPE_RAVENNA_LINK_981_61D:
			case SystemHardware.BOARDTYPE_RAVENNA_981_61:
				
			return true;

			default:
				return false;
		}
	}

	/**
	 * Checks whether the slot device type is a RAVENNA 981/61 board.
	 */
	public static boolean isRavennaBoard(int slotDeviceType) {

		// Only two codes match, so the four Link variants return false here even though
		// getNumberOfPorts counts four ports for each of them.
		switch (slotDeviceType) {
		case BOARDTYPE_RAVENNA_981_61: 
		case BOARDTYPE_RAVENNA_981_61_001:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Checks whether the slot device type is a DSP board of Matrix type.
	 * 
	 * @param slotDeviceType Device type of the slot.
	 * @return true if DSP is Matrix type, false if not.
	 */
	public static boolean isMatrixDspBoard(int slotDeviceType) {

		// The two -007 mxDSP codes are the only matches, disjoint from the two codes accepted by
		// isChannelDspBoard.
		switch (slotDeviceType) {

		case BOARDTYPE_DSP_983_03_007:
		case BOARDTYPE_DSP_983_04_007:
			return true;

		default:
			return false;
		}
	}

	/**
	 * On some MADI boards a redundant optical fibre can be used for backup.
	 */
	public static boolean isFiberRedundantBoard(int slotDeviceType) {

		// Both accepted codes are also MADI boards under isMadiBoard, so this is a strict subset
		// of that test.
		switch (slotDeviceType) {

		case BOARDTYPE_MADI_981_32:
		case BOARDTYPE_MADI_981_36:
			return true;

		default:
			return false;
		}
	}

	/**
	 * isDallisPort
	 * 
	 * @param portDeviceType Device type of the port.
	 * @return is the set type a dallis port type?
	 */
	public static boolean isDallisPort(int portDeviceType)
	{
		// Only MADI DALLIS port types match. RAVENNA link DALLIS ports and the virtual DALLIS
		// ports return false.
		switch (portDeviceType)
		{
		case PORTTYPE_MADI_DALLIS_60CHN_3RU:
		case PORTTYPE_MADI_DALLIS_52CHN_3RU:
		case PORTTYPE_MADI_DALLIS_60CHN_6RU:
		case PORTTYPE_MADI_DALLIS_52CHN_6RU:
			return true;

		default:
			return false;
		}

	}

	/**
	 * is3RUDallisPort
	 * 
	 *  @param portDeviceType Device type of the port.
	 * @return is the set type a 3ru dallis port type?
	 */
	public static boolean is3RUDallisPort(int portDeviceType) {
		// Matches the two 3RU MADI DALLIS port types. Their 60 and 52 channel variants are treated
		// alike.
		switch (portDeviceType) {
		case PORTTYPE_MADI_DALLIS_60CHN_3RU:
		case PORTTYPE_MADI_DALLIS_52CHN_3RU:
			return true;

		default:
			return false;
		}
	}

	/**
	 * is6RUDallisPort
	 * 
	 * @return is the set type a 6ru dallis port type?
	 */
	public static boolean is6RUDallisPort(int portDeviceType) {
		// Matches the two 6RU MADI DALLIS port types. No port code is accepted by both this and
		// is3RUDallisPort.
		switch (portDeviceType) {
		case PORTTYPE_MADI_DALLIS_60CHN_6RU:
		case PORTTYPE_MADI_DALLIS_52CHN_6RU:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Returns the slot width of a DALLIS board (single or double).
	 * 
	 * @param deviceType Device type of the DALLIS slot.
	 */
	public static int getDallisBoardWidth(int deviceType) {
        // The result is one of the DALLIS_WIDTH_SINGLE or DALLIS_WIDTH_DOUBLE values declared
        // below. For example, DALLISSLOTTYPE_941_12 (0x407) returns 2, and 941/02 (0x404) returns
        // 1.
        switch (deviceType) {
            case DALLISSLOTTYPE_940_33: // dummy 8hp
            case DALLISSLOTTYPE_941_12:
            case DALLISSLOTTYPE_941_14:
            case DALLISSLOTTYPE_941_16:
            case DALLISSLOTTYPE_941_52:
            case DALLISSLOTTYPE_941_62:
            case DALLISSLOTTYPE_941_83:
            case DALLISSLOTTYPE_942_12:
            case DALLISSLOTTYPE_942_14:
            case DALLISSLOTTYPE_942_16:
            case DALLISSLOTTYPE_943_12:
            case DALLISSLOTTYPE_943_72:
            case DALLISSLOTTYPE_944_11:
            case DALLISSLOTTYPE_943_74:
            case DALLISSLOTTYPE_943_13:
            case DALLISSLOTTYPE_943_73:
            case DALLISSLOTTYPE_943_75:
            case DALLISSLOTTYPE_944_12:
            case DALLISSLOTTYPE_942_61_Ext:
            case DALLISSLOTTYPE_945_05_Ext:
            case DALLISSLOTTYPE_946_17:
            case DALLISSLOTTYPE_946_18:
            case DALLISSLOTTYPE_946_19:
            case DALLISSLOTTYPE_946_20:
            case DALLISSLOTTYPE_946_21:
            case DALLISSLOTTYPE_946_22:
            case DALLISSLOTTYPE_941_54:
            case DALLISSLOTTYPE_946_41:
                return 2;
            default:
                // Every code not listed, including non-DALLIS numbers and deprecated codes, is
                // reported as single width, so an unknown input never causes an error.
                return 1;
        }
    }
	/**
	 * Returns whether the port device type is a MADI type with DSP subdevices
	 * @param deviceType Device type of the port.
	 * @return true if the port has DSP subdevices, false if not.
	 */
	public static boolean hasMadiPortDSPSubdevices(int deviceType)
	{
		// Accepts the 56-channel raw MADI port and the four MADI DALLIS ports, but not the
		// 64-channel raw port. MAX_MADI_DSP_SUBDEVICE_COUNT bounds how many such subdevices a
		// board holds.
		switch (deviceType) {
		case SystemHardware.PORTTYPE_MADI_RAW_56CHN:
		case SystemHardware.PORTTYPE_MADI_DALLIS_60CHN_3RU:
		case SystemHardware.PORTTYPE_MADI_DALLIS_52CHN_3RU:
		case SystemHardware.PORTTYPE_MADI_DALLIS_60CHN_6RU:
		case SystemHardware.PORTTYPE_MADI_DALLIS_52CHN_6RU:
			return true;

		default:
			return false;
		}
	}

	/*---------------------------------FADER MATRIX BASICS---------------------------------------*/
    public static final int MAX_IO_SLOTS_PER_DALLIS_3RU = 18;
    /**
     * DALLIS slot numbers: a 3RU frame has 18 I/O slots and a 6RU frame 19. Slot 18 is also named
     * as the 6RU supplementary phantom power slot, and the two master slots 19 and 20 bring the
     * total to 21.
     */
    public static final int MAX_IO_SLOTS_PER_DALLIS_6RU = 19;
    public static final int DALLIS_6RU_SUPPLEMENTARY_PHANTOM_POWER_SLOT = 18;
    public static final int PRIMARY_DALLIS_MASTER_SLOT = 19;
    public static final int SECONDARY_DALLIS_MASTER_SLOT = 20;
    public static final int MAX_SLOTS_PER_DALLIS_INCLUDING_MASTERCARDS = 21;
    
    /**
     * A box has 16 regular slots, and MAX_PORTS_PER_SLOT, at 15, bounds every count
     * getNumberOfPorts returns.
     */
    public static final int MAX_SLOTS_PER_BOX = 16;
    public static final int MAX_PORTS_PER_SLOT = 15;
    
    /**
     * Together with MAX_SLOTS_PER_BOX this sizes the router slots computed below.
     */
    public static final int MAX_ROUTERS_PER_BOX = 2;
    
    /** Max number of box, master+slave */
    public static final int MAX_BOX_COUNT = 2;
    
    /** Max number of MADI DSP subdevices on a MADI board */
    public static final int MAX_MADI_DSP_SUBDEVICE_COUNT = 2;
    
    /**
     * The router slot numbers follow directly after the regular slots: 16 and 17.
     * MAX_SLOTS_PER_BOX_INCLUDING_ROUTERS is 16 plus 2, giving 18.
     */
    public static final int PRIMARY_BOX_ROUTER_SLOT = MAX_SLOTS_PER_BOX; 
    public static final int SECONDARY_BOX_ROUTER_SLOT = MAX_SLOTS_PER_BOX+1;
    public static final int MAX_SLOTS_PER_BOX_INCLUDING_ROUTERS = MAX_SLOTS_PER_BOX + MAX_ROUTERS_PER_BOX;
    
    /**
     * These widths match the values getDallisBoardWidth returns: 1 for the default and 2 for the
     * listed modules.
     */
    public static final int DALLIS_WIDTH_SINGLE = 1; 
    public static final int DALLIS_WIDTH_DOUBLE = 2;
    
	/**
	 * Sizes of the fader unit ranges, mostly multiples of 32. The bases below chain them end to
	 * end, so changing one size shifts the base, end and last of every later range.
	 */
	public static final int FU_INPUT_MAX 		= 24*32;	// Input Faders			 0 -  767 	
    public static final int FU_MONITOR_MAX 	= 24*32;	// Monitor Input Faders  768 - 1535 
    public static final int FU_GROUP_MAX 		=  6*32;	// Output Faders 		1536 - 1727 								
    public static final int FU_SUMM_MAX 		=  6*32;	// Sum Faders 			1728 - 1919 						
    public static final int FU_AUX_MAX 			=  1*32;	// Aux Faders 			1920 - 1951 						
    public static final int FU_MASTER_MAX 		=  4*32;	// Masterfaders	 		1952 - 2079						
    public static final int FU_GP_CHANNEL_MAX 	=  8*32;	// Grouped Channel 		2080 - 2335 						
    public static final int FU_LISTEN_SUMM_MAX 	=  2*32;	// Listen Summen PFL/AFL 2336 - 2399 
    /**
     * The special sums are 16 channels and the surround masters 512. Both are placed after the
     * listen sums.
     */
    public static final int FU_SPECIAL_SUMM_MAX = 16;				//						 2400 - 2415 	
    public static final int FU_SURROUND_MASTER_MAX = 512;
    
    /**
     * Each BASE equals the previous END, each END is BASE plus MAX, and each LAST is END minus
     * one. The channel space is therefore contiguous from 0 up to FU_SURROUND_MASTER_END.
     */
    public static final int FU_INPUT_BASE 		= 0;
	public static final int FU_INPUT_END 		= FU_INPUT_BASE + FU_INPUT_MAX; // 768
	public static final int FU_INPUT_LAST 		= FU_INPUT_END - 1; 

	public static final int FU_MONITOR_BASE 	= FU_INPUT_END;
	public static final int FU_MONITOR_END 		= FU_MONITOR_BASE + FU_MONITOR_MAX; // 1536
	public static final int FU_MONITOR_LAST 	= FU_MONITOR_END-1;

	public static final int FU_GROUP_BASE 		= FU_MONITOR_END;
	public static final int FU_GROUP_END 		= FU_GROUP_BASE+FU_GROUP_MAX; //1728
	public static final int FU_GROUP_LAST 		= FU_GROUP_END-1;
	
	public static final int FU_SUMM_BASE 		= FU_GROUP_END;
	public static final int FU_SUMM_END 		= FU_SUMM_BASE+FU_SUMM_MAX; //1920
	public static final int FU_SUMM_LAST 		= FU_SUMM_END-1;
	
	public static final int FU_AUX_BASE 		= FU_SUMM_END; 
	public static final int FU_AUX_END 			= FU_AUX_BASE+FU_AUX_MAX; //1952
	public static final int FU_AUX_LAST 	 	= FU_AUX_END-1;
	
	public static final int FU_MASTER_BASE 		= FU_AUX_END;
	public static final int FU_MASTER_END 		= FU_MASTER_BASE+FU_MASTER_MAX; //2080
	public static final int FU_MASTER_LAST 		= FU_MASTER_END-1;
	
	public static final int FU_GP_CHANNEL_BASE 	= FU_MASTER_END;
	public static final int FU_GP_CHANNEL_END 	= FU_GP_CHANNEL_BASE + FU_GP_CHANNEL_MAX; //2336
	public static final int FU_GP_CHANNEL_LAST  = FU_GP_CHANNEL_END-1;
	                                                                 
	public static final int FU_LISTEN_SUMM_BASE = FU_GP_CHANNEL_END;  
	public static final int FU_LISTEN_SUMM_END  = FU_LISTEN_SUMM_BASE + FU_LISTEN_SUMM_MAX; //2400
	public static final int FU_LISTEN_SUMM_LAST = FU_LISTEN_SUMM_END-1;      

	public static final int FU_SPECIAL_SUMM_BASE = FU_LISTEN_SUMM_END;  
	public static final int FU_SPECIAL_SUMM_END  = FU_SPECIAL_SUMM_BASE + FU_SPECIAL_SUMM_MAX; //2416
	public static final int FU_SPECIAL_SUMM_LAST = FU_SPECIAL_SUMM_END-1;  
	                                                                 
	/**
	 * 2416 plus 512 gives a surround range of 2416 to 2927, the last range before getFUType
	 * returns FU_NOUNIT.
	 */
	public static final int FU_SURROUND_MASTER_BASE = FU_SPECIAL_SUMM_END;
	public static final int FU_SURROUND_MASTER_END = FU_SURROUND_MASTER_BASE + FU_SURROUND_MASTER_MAX; //2928
	public static final int FU_SURROUND_MASTER_LAST = FU_SURROUND_MASTER_END-1;

	/**
	 * Both counts equal 2928 minus 0, so they equal the total number of channels covered by all
	 * ten ranges.
	 */
	public static final int FU_DSPUNIT_CNT 		= FU_SURROUND_MASTER_END - FU_INPUT_BASE;
	public static final int FU_ALL_BF_CNT 		= FU_SURROUND_MASTER_END - FU_INPUT_BASE;

	/**
	 * Returned by getFUType for channels at or above 2928. fuToFUBegin maps it to -1, since no
	 * case matches it.
	 */
	public static final int FU_NOUNIT = 0xffff;
	
	/**
	 * The type codes 0 to 9 follow the order of the ranges. getFUType maps channels to these
	 * codes, and fuToFUBegin maps them back to each range's base.
	 */
	public static final int FU_INPUT = 0x00;
	public static final int FU_MONITOR = 0x01;
	public static final int FU_GROUP = 0x02;
	public static final int FU_SUMM = 0x03;
	public static final int FU_AUX = 0x04;
	public static final int FU_MASTER = 0x05;
	public static final int FU_GP_CHANNEL = 0x06;
	public static final int FU_LISTEN_SUMM = 0x07; 
	public static final int FU_SPECIAL_SUMM = 0x08;
	public static final int FU_SURROUND_MASTER = 0x09;

	
	/**
	 * The first four listen sum channels are 2336 to 2339, left and right PFL followed by left and
	 * right AFL.
	 */
	public static final int FU_PFL_SUMM_L = FU_LISTEN_SUMM_BASE; // PFL Left
	public static final int FU_PFL_SUMM_R = FU_LISTEN_SUMM_BASE+1; // PFL Right
	public static final int FU_AFL_SUMM_L = FU_LISTEN_SUMM_BASE+2; // AFL Left
	public static final int FU_AFL_SUMM_R = FU_LISTEN_SUMM_BASE+3; // AFL Right

	/**
	 * These aliases repeat the same offsets as the L and R names: PFL_SUMM_1 equals FU_PFL_SUMM_L,
	 * at 2336.
	 */
	public static final int FU_PFL_SUMM_1	= FU_LISTEN_SUMM_BASE+0; // PFL Left
	public static final int FU_PFL_SUMM_2	= FU_LISTEN_SUMM_BASE+1; // PFL Right
	public static final int FU_AFL_SUMM_1	= FU_LISTEN_SUMM_BASE+2; // AFL Left
	public static final int FU_AFL_SUMM_2	= FU_LISTEN_SUMM_BASE+3; // AFL Right
	/**
	 * AFL sums 3 to 8 continue at offsets 4 to 9, channels 2340 to 2345. isAFL covers offsets 2 to
	 * 9.
	 */
	public static final int FU_AFL_SUMM_3	= FU_LISTEN_SUMM_BASE+4; // etc..
	public static final int FU_AFL_SUMM_4	= FU_LISTEN_SUMM_BASE+5;
	public static final int FU_AFL_SUMM_5	= FU_LISTEN_SUMM_BASE+6;
	public static final int FU_AFL_SUMM_6	= FU_LISTEN_SUMM_BASE+7;
	public static final int FU_AFL_SUMM_7	= FU_LISTEN_SUMM_BASE+8;
	public static final int FU_AFL_SUMM_8	= FU_LISTEN_SUMM_BASE+9;

	/**
	 * The second listen buffer uses offsets 10 to 13, channels 2346 to 2349. isPFL and isAFL do
	 * not include it, but isListenSum does.
	 */
	public static final int FU_PFL2_SUMM_1	= FU_LISTEN_SUMM_BASE+10;	// second listen buffer
	public static final int FU_PFL2_SUMM_2	= FU_LISTEN_SUMM_BASE+11;	
	public static final int FU_AFL2_SUMM_1	= FU_LISTEN_SUMM_BASE+12;
	public static final int FU_AFL2_SUMM_2	= FU_LISTEN_SUMM_BASE+13;

	/**
	 * Returns the fader unit type (FU_INPUT ... FU_SURROUND_MASTER) of a
	 * channel, or FU_NOUNIT if the channel lies beyond all ranges.
	 */
	static int getFUType(int channelNr) {
		// The checks run in ascending order of range end, so the first END above the channel
		// decides the type. Channel 1800 fails the input, monitor and group tests (768, 1536,
		// 1728) and passes 1800 < 1920, returning FU_SUMM. A negative channel returns FU_INPUT.
		if (channelNr < FU_INPUT_END)
			return FU_INPUT;
		if (channelNr < FU_MONITOR_END)
			return FU_MONITOR;
		if (channelNr < FU_GROUP_END)
			return FU_GROUP;
		if (channelNr < FU_SUMM_END)
			return FU_SUMM;
		if (channelNr < FU_AUX_END)
			return FU_AUX;
		if (channelNr < FU_MASTER_END)
			return FU_MASTER;
		if (channelNr < FU_GP_CHANNEL_END)
			return FU_GP_CHANNEL;
		if (channelNr < FU_LISTEN_SUMM_END)
			return FU_LISTEN_SUMM;
		if (channelNr < FU_SPECIAL_SUMM_END)
			return FU_SPECIAL_SUMM;
		if (channelNr < FU_SURROUND_MASTER_END)
			return FU_SURROUND_MASTER;
		// Reached for channel 2928 and above, past the surround master range.
		return FU_NOUNIT;
	}

	/**
	 * Returns the first channel of a fader unit type, or -1 for an unknown type.
	 */
	static int fuToFUBegin(int fuType) {
		// Inverts getFUType per type. For channel 1800, getFUType gives FU_SUMM and this returns
		// 1728, so the channel is offset 72 in its range. Any other value, including FU_NOUNIT,
		// returns -1.
		switch (fuType) {
		case FU_INPUT:
			return FU_INPUT_BASE;
		case FU_MONITOR:
			return FU_MONITOR_BASE;
		case FU_GROUP:
			return FU_GROUP_BASE;
		case FU_SUMM:
			return FU_SUMM_BASE;
		case FU_AUX:
			return FU_AUX_BASE;
		case FU_MASTER:
			return FU_MASTER_BASE;
		case FU_GP_CHANNEL:
			return FU_GP_CHANNEL_BASE;
		case FU_LISTEN_SUMM:
			return FU_LISTEN_SUMM_BASE;
		case FU_SPECIAL_SUMM:
			return FU_SPECIAL_SUMM_BASE;
		case FU_SURROUND_MASTER:
			return FU_SURROUND_MASTER_BASE;
		default:
			return -1;
		}
	}

	/**
	 * Both bounds are inclusive, so callers pass a range's LAST value, or END minus one, as the
	 * upper limit.
	 */
	public static boolean isFUType( int channel, int base, int last ) { return (channel >= base && channel <= last); }
	/**
	 * 24*32 - 1 is 767, the same as FU_INPUT_LAST. Unlike getFUType, this rejects negative
	 * channels.
	 */
	public static boolean isInput         		       ( int channel ) {return isFUType( channel, 0, 24*32 - 1); }
	public static boolean isMonitor       		       ( int channel ) {return isFUType( channel, FU_INPUT_END, FU_MONITOR_END-1); }
	public static boolean isGroup         		       ( int channel ) {return isFUType( channel, FU_MONITOR_END, FU_GROUP_END-1); }
	public static boolean isSum           		       ( int channel ) {return isFUType( channel, FU_GROUP_END, FU_SUMM_END-1); }
	public static boolean isAux           		       ( int channel ) {return isFUType( channel, FU_SUMM_END, FU_AUX_END-1); }
	public static boolean isMaster        		       ( int channel ) {return isFUType( channel, FU_AUX_END, FU_MASTER_END-1); }
	public static boolean isGPChannel     		       ( int channel ) {return isFUType( channel, FU_MASTER_END, FU_GP_CHANNEL_END-1); }
	/**
	 * The two PFL channels are 2336 and 2337. The AFL test covers 2338 to 2345, matching
	 * FU_AFL_SUMM_1 through FU_AFL_SUMM_8.
	 */
	public static boolean isPFL           		       ( int channel ) {return isFUType( channel, FU_LISTEN_SUMM_BASE, FU_LISTEN_SUMM_BASE+1); }
	public static boolean isAFL                    ( int channel ) {return isFUType( channel, FU_LISTEN_SUMM_BASE+2, FU_LISTEN_SUMM_BASE+9); }
	/**
	 * Surround master channels are 2416 to 2927, starting at the special sum end.
	 */
	public static boolean isSurroundMaster         ( int channel ) {return isFUType( channel, FU_SPECIAL_SUMM_END, FU_SURROUND_MASTER_END-1); }
	/**
	 * The full listen range is 2336 to 2399, which includes both PFL and AFL groups, the second
	 * buffer and the unnamed rest of the range.
	 */
	public static boolean isListenSum              ( int channel ) {return isFUType( channel, FU_LISTEN_SUMM_BASE, FU_LISTEN_SUMM_END-1); }
	public static boolean isSpecialSum             ( int channel ) {return isFUType( channel, FU_LISTEN_SUMM_END, FU_SPECIAL_SUMM_END-1); }
	
	/**
	 * Spans input, monitor and group together, channels 0 to 1727, so it is broader than isInput.
	 */
	public static boolean isFUTypeInput( int channel ){ return isFUType( channel, FU_INPUT_BASE, FU_GROUP_END - 1); }
	/**
	 * Covers channels 0 to 2079, from the first input through the last master. GP channel, listen,
	 * special and surround channels return false.
	 */
	public static boolean isOperatableDSPChannel(int channel) { return isFUType( channel, FU_INPUT_BASE, FU_MASTER_END - 1); }


	
	/*-------------------------------HARDWARE DATA ------------------------------------*/

	/**
	 * Returns the assigned hardware data.
	 * 
	 * @param deviceNr message class identification number
	 * @return assigned hardware data
	 */
	public static HwData getHardwareData(int deviceNr)
			throws NoSuchElementException {
		// Same main map lookup as getHardwareText, but an unknown or deprecated code throws
		// instead of returning null.
		HwData hwData = _hardwareData.get(deviceNr);

		if (hwData == null) {

			// The message is the code in decimal. For instance LOCALIOMASTERTYPE_UNKNOWN, 0x2201,
			// is reported as "8705".
			throw new NoSuchElementException(String.valueOf(deviceNr));
		}

		return hwData;
	}

	/**
	 * Returns the assigned deprecated hardware data.
	 * 
	 * @param deviceNr message class identification number
	 * @return assigned deprecated hardware data
	 */
	public static HwData getHardwareDataDeprecated(int deviceNr)
			throws NoSuchElementException {
		// Reads only the deprecated map, so current codes such as BOARDTYPE_DSP_983_03 throw here,
		// even though getHardwareData finds them. The exception message is the decimal code.
		HwData hwData = _hardwareDataDeprecated.get(deviceNr);

		if (hwData == null) {

			throw new NoSuchElementException(String.valueOf(deviceNr));
		}

		return hwData;
	}
}

package de.calsatix.adminhd.model.device;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Holds one static table of Dallis card descriptions, filled by createSystemHardwareData and
 * reachable by array position, by getKey() and by getSystemDeviceNr().
 */
public final class DallisDeviceHandler extends ModelBase {
	/**
	 * Null until createSystemHardwareData runs; after a successful run it holds 92 entries at
	 * indexes 0 to 91, grouped by card family rather than sorted by number.
	 */
	private static DallisDeviceData[] _deviceData;
	/**
	 * Null until createSystemHardwareData completes without throwing; on a failed run it keeps
	 * whatever the previous run left, or null if none did.
	 */
	private static HashMap<String, DallisDeviceData> _keyBasedDeviceData;
	/**
	 * Filled from the same array as the key map and in the same loop, so both maps always cover
	 * the same entries.
	 */
	private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;

	/**
	 * NONE goes to the entries built with no signal type arrays on either side.
	 */
	public enum SignalFormat {
		NONE,
		MONO,
		STEREO
	}
	
	public enum CardWidth {
		RU_4,
		RU_6,
		RU_8,
		INVALID
	}

	/**
	 * Rebuilds all three static fields from scratch, so a second call replaces the lookups built
	 * by the first. A NoSuchElementException raised while building the entries reaches the caller
	 * as an IOException carrying only its message.
	 */
	public static void createSystemHardwareData() throws IOException {
		// The size must equal the number of entries assigned below. A slot left unassigned stays
		// null and makes the map loop throw a NullPointerException, and an index of 92 or more
		// throws ArrayIndexOutOfBoundsException, so grow this when adding a card.
		_deviceData = new DallisDeviceData[92];
		// The try covers every getHardwareData call and constructor below, so the first failure
		// stops the build and leaves later slots null.
		try {

			// Each entry passes the same number twice, once as its own argument and once to
			// SystemHardware.getHardwareData; keep the two equal when editing. These first three
			// have no signal type arrays, SignalFormat.NONE and true as the last argument.
			_deviceData[ 0] = new DallisDeviceData("940/31", false, null, null, SignalFormat.NONE, CardWidth.RU_4, "", true, true, true, true, true, true, "940_31", 1025, SystemHardware.getHardwareData(1025), true);
			_deviceData[ 1] = new DallisDeviceData("940/32", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "940_32", 1026, SystemHardware.getHardwareData(1026), true);
			_deviceData[ 2] = new DallisDeviceData("940/33", false, null, null, SignalFormat.NONE, CardWidth.RU_8, "", true, true, true, true, true, true, "940_33", 1027, SystemHardware.getHardwareData(1027), true);
			
			// Each card gets its own array, even when the contents match another card's, so the
			// entries do not share DallisSignalType objects unless one array is passed twice.
			DallisSignalType[] dallisSignalTypes_941_02 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[ 3] = new DallisDeviceData("941/02", false, dallisSignalTypes_941_02, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_02", 1028, SystemHardware.getHardwareData(1028), false);
			DallisSignalType[] dallisSignalTypes_941_04 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[ 4] = new DallisDeviceData("941/04", false, dallisSignalTypes_941_04, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_04", 1029, SystemHardware.getHardwareData(1029), false);
			DallisSignalType[] dallisSignalTypes_941_06 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[ 5] = new DallisDeviceData("941/06", false, dallisSignalTypes_941_06, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_06", 1030, SystemHardware.getHardwareData(1030), false);
			DallisSignalType[] dallisSignalTypes_941_12 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[ 6] = new DallisDeviceData("941/12", false, dallisSignalTypes_941_12, null, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_12", 1031, SystemHardware.getHardwareData(1031), false);
			DallisSignalType[] dallisSignalTypes_941_14 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[ 7] = new DallisDeviceData("941/14", false, dallisSignalTypes_941_14, null, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_14", 1032, SystemHardware.getHardwareData(1032), false);
			DallisSignalType[] dallisSignalTypes_941_16 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[ 8] = new DallisDeviceData("941/16", false, dallisSignalTypes_941_16, null, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_16", 1033, SystemHardware.getHardwareData(1033), false);
			DallisSignalType[] dallisSignalTypes_941_51 = {new DallisSignalType("MIC", 8, true)};
			_deviceData[ 9] = new DallisDeviceData("941/51", false, dallisSignalTypes_941_51, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_51", 1034, SystemHardware.getHardwareData(1034), false);
			DallisSignalType[] dallisSignalTypes_941_52 = {new DallisSignalType("MIC", 4, true)};
			_deviceData[10] = new DallisDeviceData("941/52", false, dallisSignalTypes_941_52, null, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_52", 1035, SystemHardware.getHardwareData(1035), false);
			DallisSignalType[] dallisSignalTypes_941_53 = {new DallisSignalType("MIC", 8, true)};
			_deviceData[11] = new DallisDeviceData("941/53", false, dallisSignalTypes_941_53, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_53", 1112, SystemHardware.getHardwareData(1112), false);
			DallisSignalType[] dallisSignalTypes_941_55 = {new DallisSignalType("MIC", 8, true)};
			_deviceData[12] = new DallisDeviceData("941/55", false, dallisSignalTypes_941_55, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_55", 1118, SystemHardware.getHardwareData(1118), false);
			DallisSignalType[] dallisSignalTypes_941_62 = {new DallisSignalType("MIC", 4, true)};
			_deviceData[13] = new DallisDeviceData("941/62", false, dallisSignalTypes_941_62, null, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_62", 1036, SystemHardware.getHardwareData(1036), false);
			DallisSignalType[] dallisSignalTypes_941_83 = {new DallisSignalType("LINE", 8, true)};
			// The same array object is passed in both signal type positions, so the two sides
			// refer to one list and not to two copies.
			_deviceData[14] = new DallisDeviceData("941/83", false, dallisSignalTypes_941_83, dallisSignalTypes_941_83, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_83", 1037, SystemHardware.getHardwareData(1037), false);
			DallisSignalType[] dallisSignalTypes_941_84 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[15] = new DallisDeviceData("941/84", false, dallisSignalTypes_941_84, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_84", 1038, SystemHardware.getHardwareData(1038), false);
			DallisSignalType[] dallisSignalTypes_941_85 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[16] = new DallisDeviceData("941/85", false, dallisSignalTypes_941_85, dallisSignalTypes_941_85, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_85", 1115, SystemHardware.getHardwareData(1115), false);
			DallisSignalType[] dallisSignalTypes_941_86 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[17] = new DallisDeviceData("941/86", false, dallisSignalTypes_941_86, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_86", 1116, SystemHardware.getHardwareData(1116), false);

			DallisSignalType[] dallisSignalTypes_942_02 = {new DallisSignalType("LINE", 4, true)};
			// In this family the array goes in the fourth argument and the third is null. Null,
			// not an empty array, marks a side with no signals, so users of either side must
			// handle null.
			_deviceData[18] = new DallisDeviceData("942/02", false, null, dallisSignalTypes_942_02, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_02", 1039, SystemHardware.getHardwareData(1039), false);
			DallisSignalType[] dallisSignalTypes_942_04 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[19] = new DallisDeviceData("942/04", false, null, dallisSignalTypes_942_04, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_04", 1040, SystemHardware.getHardwareData(1040), false);
			DallisSignalType[] dallisSignalTypes_942_06 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[20] = new DallisDeviceData("942/06", false, null, dallisSignalTypes_942_06, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_06", 1041, SystemHardware.getHardwareData(1041), false);
			DallisSignalType[] dallisSignalTypes_942_12 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[21] = new DallisDeviceData("942/12", false, null, dallisSignalTypes_942_12, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "942_12", 1042, SystemHardware.getHardwareData(1042), false);
			DallisSignalType[] dallisSignalTypes_942_14 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[22] = new DallisDeviceData("942/14", false, null, dallisSignalTypes_942_14, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "942_14", 1043, SystemHardware.getHardwareData(1043), false);
			DallisSignalType[] dallisSignalTypes_942_16 = {new DallisSignalType("LINE", 4, true)};
			_deviceData[23] = new DallisDeviceData("942/16", false, null, dallisSignalTypes_942_16, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "942_16", 1044, SystemHardware.getHardwareData(1044), false);
			DallisSignalType[] dallisSignalTypes_942_61 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[24] = new DallisDeviceData("942/61", false, null, dallisSignalTypes_942_61, SignalFormat.STEREO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "942_61", 1045, SystemHardware.getHardwareData(1045), false);
			DallisSignalType[] dallisSignalTypes_942_61_EXT = {new DallisSignalType("LINE", 8, true)};
			_deviceData[25] = new DallisDeviceData("942/61ext", false, null, dallisSignalTypes_942_61_EXT, SignalFormat.STEREO, CardWidth.RU_8, "Special", true, true, true, true, true, true, "942_61ext", 1103, SystemHardware.getHardwareData(1103), false);
			DallisSignalType[] dallisSignalTypes_942_84 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[26] = new DallisDeviceData("942/84", false, null, dallisSignalTypes_942_84, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_84", 1046, SystemHardware.getHardwareData(1046), false);
			DallisSignalType[] dallisSignalTypes_942_86 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[27] = new DallisDeviceData("942/86", false, null, dallisSignalTypes_942_86, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_86", 1117, SystemHardware.getHardwareData(1117), false);

			DallisSignalType[] dallisSignalTypes_943_01 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[28] = new DallisDeviceData("943/01", false, dallisSignalTypes_943_01, null, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_01", 1090, SystemHardware.getHardwareData(1090), false);
			DallisSignalType[] dallisSignalTypes_943_02 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[29] = new DallisDeviceData("943/02", false, dallisSignalTypes_943_02, null, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_02", 1047, SystemHardware.getHardwareData(1047), false);
			DallisSignalType[] dallisSignalTypes_943_03 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[30] = new DallisDeviceData("943/03", false, dallisSignalTypes_943_03, null, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_03", 1091, SystemHardware.getHardwareData(1091), false);
			DallisSignalType[] dallisSignalTypes_943_12 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[31] = new DallisDeviceData("943/12", false, dallisSignalTypes_943_12, null, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "943_12", 1048, SystemHardware.getHardwareData(1048), false);
			DallisSignalType[] dallisSignalTypes_943_13 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[32] = new DallisDeviceData("943/13", false, dallisSignalTypes_943_13, null, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "943_13", 1092, SystemHardware.getHardwareData(1092), false);
			DallisSignalType[] dallisSignalTypes_943_52 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[33] = new DallisDeviceData("943/52", false, dallisSignalTypes_943_52, dallisSignalTypes_943_52, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_52", 1049, SystemHardware.getHardwareData(1049), false);
			DallisSignalType[] dallisSignalTypes_943_53 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[34] = new DallisDeviceData("943/53", false, dallisSignalTypes_943_53, dallisSignalTypes_943_53, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_53", 1093, SystemHardware.getHardwareData(1093), false);
			DallisSignalType[] dallisSignalTypes_943_54 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[35] = new DallisDeviceData("943/54", false, dallisSignalTypes_943_54, dallisSignalTypes_943_54, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_54", 1050, SystemHardware.getHardwareData(1050), false);
			DallisSignalType[] dallisSignalTypes_943_55 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[36] = new DallisDeviceData("943/55", false, dallisSignalTypes_943_55, dallisSignalTypes_943_55, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_55", 1094, SystemHardware.getHardwareData(1094), false);
			DallisSignalType[] dallisSignalTypes_943_72 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[37] = new DallisDeviceData("943/72", false, dallisSignalTypes_943_72, dallisSignalTypes_943_72, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "943_72", 1051, SystemHardware.getHardwareData(1051), false);
			DallisSignalType[] dallisSignalTypes_943_73 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[38] = new DallisDeviceData("943/73", false, dallisSignalTypes_943_73, dallisSignalTypes_943_73, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "943_73", 1095, SystemHardware.getHardwareData(1095), false);
			DallisSignalType[] dallisSignalTypes_943_74 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[39] = new DallisDeviceData("943/74", false, dallisSignalTypes_943_74, dallisSignalTypes_943_74, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "943_74", 1084, SystemHardware.getHardwareData(1084), false);
			DallisSignalType[] dallisSignalTypes_943_75 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[40] = new DallisDeviceData("943/75", false, dallisSignalTypes_943_75, dallisSignalTypes_943_75, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "943_75", 1096, SystemHardware.getHardwareData(1096), false);
			DallisSignalType[] dallisSignalTypes_943_81 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[41] = new DallisDeviceData("943/81", false, dallisSignalTypes_943_81, dallisSignalTypes_943_81, SignalFormat.STEREO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "943_81", 1052, SystemHardware.getHardwareData(1052), false);
			DallisSignalType[] dallisSignalTypes_943_82 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[42] = new DallisDeviceData("943/82", false, dallisSignalTypes_943_82, dallisSignalTypes_943_82, SignalFormat.STEREO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "943_82", 1097, SystemHardware.getHardwareData(1097), false);
			DallisSignalType[] dallisSignalTypes_943_84 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[43] = new DallisDeviceData("943/84", false, dallisSignalTypes_943_84, null, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_84", 1053, SystemHardware.getHardwareData(1053), false);
			DallisSignalType[] dallisSignalTypes_943_85 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[44] = new DallisDeviceData("943/85", false, dallisSignalTypes_943_85, null, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "943_85", 1098, SystemHardware.getHardwareData(1098), false);
			
			DallisSignalType[] dallisSignalTypes_944_01 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[45] = new DallisDeviceData("944/01", false, null, dallisSignalTypes_944_01, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "944_01", 1054, SystemHardware.getHardwareData(1054), false);
			DallisSignalType[] dallisSignalTypes_944_02 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[46] = new DallisDeviceData("944/02", false, null, dallisSignalTypes_944_02, SignalFormat.STEREO, CardWidth.RU_4, "AES3", true, true, true, true, true, true, "944_02", 1099, SystemHardware.getHardwareData(1099), false);
			DallisSignalType[] dallisSignalTypes_944_11 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[47] = new DallisDeviceData("944/11", false, null, dallisSignalTypes_944_11, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "944_11", 1055, SystemHardware.getHardwareData(1055), false);
			DallisSignalType[] dallisSignalTypes_944_12 = {new DallisSignalType("AES3", 8, true)};
			_deviceData[48] = new DallisDeviceData("944/12", false, null, dallisSignalTypes_944_12, SignalFormat.STEREO, CardWidth.RU_8, "AES3", true, true, true, true, true, true, "944_12", 1100, SystemHardware.getHardwareData(1100), false);

			DallisSignalType[] dallisSignalTypes_945_01 = {new DallisSignalType("GPI", 8, false)};
			// This is the first entry with true as the second argument; all three GPI entries use
			// false as the last DallisSignalType argument.
			_deviceData[49] = new DallisDeviceData("945/01", true, dallisSignalTypes_945_01, dallisSignalTypes_945_01, SignalFormat.MONO, CardWidth.RU_4, "GPI", true, true, true, true, true, true, "945_01", 1056, SystemHardware.getHardwareData(1056), false);
			DallisSignalType[] dallisSignalTypes_945_05_in = {new DallisSignalType("GPI", 8, false)};
			// The two sides differ here: 8 on the array passed third and 16 on the one passed
			// fourth, so they cannot share one array as the matched cards do.
			DallisSignalType[] dallisSignalTypes_945_05_out = {new DallisSignalType("GPI", 16, false)};
			_deviceData[50] = new DallisDeviceData("945/05", true, dallisSignalTypes_945_05_in, dallisSignalTypes_945_05_out, SignalFormat.MONO, CardWidth.RU_4, "GPI", true, true, true, true, true, true, "945_05", 1057, SystemHardware.getHardwareData(1057), false);
			// Same counts as 945/05, but with separate arrays and CardWidth.RU_8 in place of RU_4.
			DallisSignalType[] dallisSignalTypes_945_05_EXT_in = {new DallisSignalType("GPI", 8, false)};
			DallisSignalType[] dallisSignalTypes_945_05_EXT_out = {new DallisSignalType("GPI", 16, false)};
			_deviceData[51] = new DallisDeviceData("945/05ext", true, dallisSignalTypes_945_05_EXT_in, dallisSignalTypes_945_05_EXT_out, SignalFormat.MONO, CardWidth.RU_8, "GPI", true, true, true, true, true, true, "945_05ext", 1104, SystemHardware.getHardwareData(1104), false);

			// No signal types and SignalFormat.NONE, but the category string is "Special" rather
			// than empty, unlike the other entries that pass true last.
			_deviceData[52] = new DallisDeviceData("945/10", false, null, null, SignalFormat.NONE, CardWidth.RU_4, "Special", true, true, true, true, true, true, "945_10", 1058, SystemHardware.getHardwareData(1058), true);
			
			// One array shared by both sides, with false in the DallisSignalType's last argument,
			// as for the GPI cards.
			DallisSignalType[] dallisSignalTypes_945_21 = {new DallisSignalType("NA", 4, false)};
			_deviceData[53] = new DallisDeviceData("945/21", false, dallisSignalTypes_945_21, dallisSignalTypes_945_21, SignalFormat.MONO, CardWidth.RU_4, "Data", true, true, true, true, true, true, "945_21", 1059, SystemHardware.getHardwareData(1059), false);
			DallisSignalType[] dallisSignalTypes_945_22 = {new DallisSignalType("NA", 4, false)};
			_deviceData[54] = new DallisDeviceData("945/22", false, dallisSignalTypes_945_22, dallisSignalTypes_945_22, SignalFormat.MONO, CardWidth.RU_4, "Data", true, true, true, true, true, true, "945_22", 1085, SystemHardware.getHardwareData(1085), false);

			DallisSignalType[] dallisSignalTypes_945_61_in = {new DallisSignalType("GPI", 8, false)};
			// A count of 1 on the fourth-argument side against 8 on the third, so this card needs
			// two arrays.
			DallisSignalType[] dallisSignalTypes_945_61_out = {new DallisSignalType("GPI", 1, false)};
			_deviceData[55] = new DallisDeviceData("945/61", true, dallisSignalTypes_945_61_in, dallisSignalTypes_945_61_out, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "945_61", 1073, SystemHardware.getHardwareData(1073), false);

			DallisSignalType[] dallisSignalTypes_946_22 = {new DallisSignalType("SDI", 8, true)};
			// From here to 946/17, all six entries pass "946_17" as the string before the number.
			// Blocks below do the same with "946_13", "946_09" and "946_01", so that string does
			// not tell these entries apart.
			_deviceData[56] = new DallisDeviceData("946/22", false, null, dallisSignalTypes_946_22, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1111, SystemHardware.getHardwareData(1111), false);
			// The six cards in this block alternate between a count of 8 and a count of 16.
			DallisSignalType[] dallisSignalTypes_946_21 = {new DallisSignalType("SDI", 16, true)};
			_deviceData[57] = new DallisDeviceData("946/21", false, null, dallisSignalTypes_946_21, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1110, SystemHardware.getHardwareData(1110), false);
			DallisSignalType[] dallisSignalTypes_946_20 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[58] = new DallisDeviceData("946/20", false, dallisSignalTypes_946_20, null, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1109, SystemHardware.getHardwareData(1109), false);
			DallisSignalType[] dallisSignalTypes_946_19 = {new DallisSignalType("SDI", 16, true)};
			_deviceData[59] = new DallisDeviceData("946/19", false, dallisSignalTypes_946_19, null, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1108, SystemHardware.getHardwareData(1108), false);
			DallisSignalType[] dallisSignalTypes_946_18 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[60] = new DallisDeviceData("946/18", false, dallisSignalTypes_946_18, dallisSignalTypes_946_18, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1107, SystemHardware.getHardwareData(1107), false);
			DallisSignalType[] dallisSignalTypes_946_17 = {new DallisSignalType("SDI", 16, true)};
			_deviceData[61] = new DallisDeviceData("946/17", false, dallisSignalTypes_946_17, dallisSignalTypes_946_17, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1106, SystemHardware.getHardwareData(1106), false);
			DallisSignalType[] dallisSignalTypes_946_16 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[62] = new DallisDeviceData("946/16", false, null, dallisSignalTypes_946_16, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_13", 1089, SystemHardware.getHardwareData(1089), false);
			DallisSignalType[] dallisSignalTypes_946_15 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[63] = new DallisDeviceData("946/15", false, dallisSignalTypes_946_15, null, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_13", 1088, SystemHardware.getHardwareData(1088), false);
			DallisSignalType[] dallisSignalTypes_946_14 = {new DallisSignalType("SDI", 4, true)};
			_deviceData[64] = new DallisDeviceData("946/14", false, dallisSignalTypes_946_14, dallisSignalTypes_946_14, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_13", 1087, SystemHardware.getHardwareData(1087), false);
			DallisSignalType[] dallisSignalTypes_946_13 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[65] = new DallisDeviceData("946/13", false, dallisSignalTypes_946_13, dallisSignalTypes_946_13, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_13", 1086, SystemHardware.getHardwareData(1086), false);
			DallisSignalType[] dallisSignalTypes_946_12 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[66] = new DallisDeviceData("946/12", false, null, dallisSignalTypes_946_12, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_09", 1081, SystemHardware.getHardwareData(1081), false);
			DallisSignalType[] dallisSignalTypes_946_11 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[67] = new DallisDeviceData("946/11", false, dallisSignalTypes_946_11, null, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_09", 1080, SystemHardware.getHardwareData(1080), false);
			DallisSignalType[] dallisSignalTypes_946_10 = {new DallisSignalType("SDI", 4, true)};
			_deviceData[68] = new DallisDeviceData("946/10", false, dallisSignalTypes_946_10, dallisSignalTypes_946_10, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_09", 1079, SystemHardware.getHardwareData(1079), false);
			DallisSignalType[] dallisSignalTypes_946_09 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[69] = new DallisDeviceData("946/09", false, dallisSignalTypes_946_09, dallisSignalTypes_946_09, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_09", 1078, SystemHardware.getHardwareData(1078), false);
			DallisSignalType[] dallisSignalTypes_946_08 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[70] = new DallisDeviceData("946/08", false, null, dallisSignalTypes_946_08, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1077, SystemHardware.getHardwareData(1077), false);
			DallisSignalType[] dallisSignalTypes_946_07 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[71] = new DallisDeviceData("946/07", false, dallisSignalTypes_946_07, null, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1076, SystemHardware.getHardwareData(1076), false);
			DallisSignalType[] dallisSignalTypes_946_06 = {new DallisSignalType("SDI", 4, true)};
			_deviceData[72] = new DallisDeviceData("946/06", false, dallisSignalTypes_946_06, dallisSignalTypes_946_06, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1075, SystemHardware.getHardwareData(1075), false);
			DallisSignalType[] dallisSignalTypes_946_05 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[73] = new DallisDeviceData("946/05", false, dallisSignalTypes_946_05, dallisSignalTypes_946_05, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1074, SystemHardware.getHardwareData(1074), false);
			DallisSignalType[] dallisSignalTypes_946_04 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[74] = new DallisDeviceData("946/04", false, null, dallisSignalTypes_946_04, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1063, SystemHardware.getHardwareData(1063), false);
			DallisSignalType[] dallisSignalTypes_946_03 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[75] = new DallisDeviceData("946/03", false, dallisSignalTypes_946_03, null, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1062, SystemHardware.getHardwareData(1062), false);
			DallisSignalType[] dallisSignalTypes_946_02 = {new DallisSignalType("SDI", 4, true)};
			_deviceData[76] = new DallisDeviceData("946/02", false, dallisSignalTypes_946_02, dallisSignalTypes_946_02, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1061, SystemHardware.getHardwareData(1061), false);
			DallisSignalType[] dallisSignalTypes_946_01 = {new DallisSignalType("SDI", 8, true)};
			_deviceData[77] = new DallisDeviceData("946/01", false, dallisSignalTypes_946_01, dallisSignalTypes_946_01, SignalFormat.MONO, CardWidth.RU_4, "SDI", true, true, true, true, true, true, "946_01", 1060, SystemHardware.getHardwareData(1060), false);

			// Two entries for one card, with counts of 4 and 8 and the same string "946_31", told
			// apart only by name and number.
			DallisSignalType[] dallisSignalTypes_946_31_4 = {new DallisSignalType("ADAT", 4, true)};
			_deviceData[78] = new DallisDeviceData("946/31_4", false, dallisSignalTypes_946_31_4, dallisSignalTypes_946_31_4, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "946_31", 1102, SystemHardware.getHardwareData(1102), false);
			DallisSignalType[] dallisSignalTypes_946_31_8 = {new DallisSignalType("ADAT", 8, true)};
			_deviceData[79] = new DallisDeviceData("946/31_8", false, dallisSignalTypes_946_31_8, dallisSignalTypes_946_31_8, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "946_31", 1101, SystemHardware.getHardwareData(1101), false);

			DallisSignalType[] dallisSignalTypes_946_41 = {new DallisSignalType("RAV", 8, true)};
			_deviceData[80] = new DallisDeviceData("946/41", false, dallisSignalTypes_946_41, dallisSignalTypes_946_41, SignalFormat.MONO, CardWidth.RU_8, "Special", true, true, true, true, true, true, "946_41", 1114, SystemHardware.getHardwareData(1114), false);
			DallisSignalType[] dallisSignalTypes_946_42 = {new DallisSignalType("RAV", 8, true)};
			_deviceData[81] = new DallisDeviceData("946/42", false, dallisSignalTypes_946_42, dallisSignalTypes_946_42, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "946_42", 1119, SystemHardware.getHardwareData(1119), false);

			// Entries 82, 83, 85, 89, 90 and 91 follow the pattern of the first three: no signal
			// types, SignalFormat.NONE and true last.
			_deviceData[82] = new DallisDeviceData("947/05", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_05", 1252, SystemHardware.getHardwareData(1252), true);
			_deviceData[83] = new DallisDeviceData("947/07", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_07", 1253, SystemHardware.getHardwareData(1253), true);
			// Unlike its neighbours, this entry passes true second and false last, while still
			// having no signal types and SignalFormat.NONE.
			_deviceData[84] = new DallisDeviceData("947/10", true, null, null, SignalFormat.NONE, CardWidth.RU_4, "Special", true, true, true, true, true, true, "947_10", 1068, SystemHardware.getHardwareData(1068), false);
			_deviceData[85] = new DallisDeviceData("947/15", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_15", 1255, SystemHardware.getHardwareData(1255), true);

			DallisSignalType[] dallisSignalTypes_947_41 = {new DallisSignalType("SUM", 8, true)};
			_deviceData[86] = new DallisDeviceData("947/41", false, dallisSignalTypes_947_41, dallisSignalTypes_947_41, SignalFormat.MONO, CardWidth.RU_4, "DSP", true, true, true, true, true, true, "947_41", 1069, SystemHardware.getHardwareData(1069), false);
			DallisSignalType[] dallisSignalTypes_947_42 = {new DallisSignalType("SUM", 8, true)};
			_deviceData[87] = new DallisDeviceData("947/42", false, dallisSignalTypes_947_42, dallisSignalTypes_947_42, SignalFormat.MONO, CardWidth.RU_4, "DSP", true, true, true, true, true, true, "947_42", 1070, SystemHardware.getHardwareData(1070), false);
			DallisSignalType[] dallisSignalTypes_947_42G = {new DallisSignalType("SUM", 8, true)};
			// Shares the string "947_42" with entry 87 but has its own number.
			_deviceData[88] = new DallisDeviceData("947/42G", false, dallisSignalTypes_947_42G, dallisSignalTypes_947_42G, SignalFormat.MONO, CardWidth.RU_4, "DSP", true, true, true, true, true, true, "947_42", 1083, SystemHardware.getHardwareData(1083), false);

			_deviceData[89] = new DallisDeviceData("947/21", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_21", 1256, SystemHardware.getHardwareData(1256), true);
			_deviceData[90] = new DallisDeviceData("947/22", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_22", 1257, SystemHardware.getHardwareData(1257), true);
			// Index 91 is the last slot of the 92. The string "940_32" is also used by entry 1, so
			// two entries carry the same value there.
			_deviceData[91] = new DallisDeviceData("947/MADI", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "940_32", 1249, SystemHardware.getHardwareData(1249), true);

		} catch (NoSuchElementException e) {
			// Only the message is passed on, so callers see an IOException and not the original
			// exception type.
			throw new IOException(e.getMessage());
		}

		// The maps are built only after every slot is filled, so each lookup sees the complete
		// table or, after a failure, the one from before this call.
		_keyBasedDeviceData = new HashMap<>();
		_systemDeviceNrBasedDeviceData = new HashMap<>();
		// Walks the array in index order, so when two entries clash, the one with the higher index
		// is the one the maps keep.
		for(DallisDeviceData deviceData : _deviceData) {
			// HashMap.put replaces any earlier value for the same key. An entry whose getKey()
			// repeats another's is reachable only through _deviceData.
			_keyBasedDeviceData.put(deviceData.getKey(), deviceData);
			// The same replacement rule applies to device numbers. The numbers written in the
			// table above are all distinct, so a new entry must use an unused one or it hides an
			// existing card in this map.
			_systemDeviceNrBasedDeviceData.put(deviceData.getSystemDeviceNr(), deviceData);
		}
	}
}

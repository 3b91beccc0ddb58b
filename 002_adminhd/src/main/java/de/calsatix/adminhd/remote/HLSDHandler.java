/*
 * Translates four-part addresses between the text form CCC:nnn:nnn:nnn and a packed 32-bit int
 * whose top byte is a class code, and classifies addresses by that code. init fills two static
 * 256-slot tables indexed by class code, one with three-letter names and one with display text,
 * and every name or text lookup reads them, so init must run first. Name lookups scan the name
 * table linearly. The DSP, matrix DSP and plugin-server checks resolve their class codes by name
 * on every call. Codes below 0x80 count as sources and the rest as targets, and getIOClassesIN and
 * getIOClassesOUT use that split, minus the DSP groups, to build class lists.
 */
package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.common.LittleHelpers;

import java.util.ArrayList;

public final class HLSDHandler 
{
	/**
	 * 255, the largest value an unsigned 8-bit field can hold; there is one constant for each
	 * lower byte of the packed int, named as in convertInt2HLSDStr.
	 */
	public static final int MAX_LENGTH_SUBCLASS = 0xFF;
	public static final int MAX_LENGTH_KOMPONENTE = 0xFF;
	public static final int MAX_LENGTH_SUBKOMPONENTE = 0xFF;
	
	/**
	 * Index is the class code byte and the value is its three-letter name; null marks an
	 * unassigned code. Only init writes it.
	 */
	private static String[] _classes;
	/**
	 * Filled at exactly the same codes as _classes, so a code that is valid in one table is valid
	 * in the other; getClassText relies on this.
	 */
	private static String[]	_classText;	// The text which to print for a certain class
	
	// fills the class tables; has to be called before any lookup
	public static void init()
	{
		// A 256-slot array lets any 8-bit class code index it directly, and calling init again
		// replaces both tables. Many return/send pairs sit 0x70 apart, e.g. MTR at 0x20 and MTS at
		// 0x90, or DSR at 0x6F and DSS at 0xDF.
		_classes = new String[256];
		_classes[0x00] = "ISD";
		_classes[0x01] = "OUT";
		_classes[0x02] = "LST";
		
		_classes[0x10] = "MIC";
		_classes[0x11] = "TBK";

		_classes[0x20] = "MTR";
		_classes[0x21] = "HDR";
		_classes[0x22] = "VTR";
		_classes[0x23] = "OCR";		
		_classes[0x24] = "RXR";

		_classes[0x28] = "ATR";
		_classes[0x29] = "CCR";
		_classes[0x2A] = "DTR";
		_classes[0x2B] = "RDR";
		_classes[0x2C] = "CDR";
		_classes[0x2D] = "PLR";
		_classes[0x2E] = "CPR";

		_classes[0x30] = "B0R";		
		_classes[0x31] = "B1R";		
		_classes[0x32] = "B2R";		
		_classes[0x33] = "B3R";		
		_classes[0x34] = "B4R";		
		_classes[0x35] = "B5R";		
		_classes[0x36] = "B6R";		
		_classes[0x37] = "B7R";		

		_classes[0x40] = "EFR";		
		_classes[0x41] = "APR";

		_classes[0x44] = "PTR";
		_classes[0x45] = "MXR";
		_classes[0x46] = "MCR";

		_classes[0x48] = "TER";		
		_classes[0x49] = "CLR";

		_classes[0x50] = "HLR";

		_classes[0x58] = "COR";
				
		_classes[0x5C] = "GEN";
		
		_classes[0x60] = "UDR";
		_classes[0x61] = "SAR";		
		_classes[0x62] = "SYR";		
		_classes[0x63] = "STR";		
		
		_classes[0x64] = "ONC";
		_classes[0x65] = "MXC";
		_classes[0x66] = "MAC";

		_classes[0x68] = "XSR";
		_classes[0x69] = "F9R";
		_classes[0x6A] = "FDR";
		_classes[0x6B] = "SMR";
		_classes[0x6C] = "TLR";
		_classes[0x6D] = "NLR";
		_classes[0x6F] = "DSR";

		_classes[0x70] = "GVR";
		_classes[0x71] = "G0R";
		_classes[0x72] = "G1R";				
		_classes[0x73] = "XDR";
		
		// Targets
		_classes[0x80] = "INP";		
		_classes[0x81] = "IN1";
		_classes[0x82] = "IN2";
		_classes[0x83] = "IN3";
		_classes[0x84] = "IN4";		

		_classes[0x85] = "IRT";		
		_classes[0x86] = "DYN";
		_classes[0x87] = "CMD";
		
		_classes[0x90] = "MTS";
		_classes[0x91] = "HDS";
		_classes[0x92] = "VTS";
		_classes[0x93] = "OCS";		
		
		_classes[0x98] = "ATS";
		_classes[0x99] = "CCS";
		_classes[0x9A] = "DTS";
		_classes[0x9B] = "RDS";
		_classes[0x9C] = "CDS";
		_classes[0x9D] = "PLS";
		_classes[0x9E] = "CPS";

		_classes[0xA0] = "B0S";		
		_classes[0xA1] = "B1S";		
		_classes[0xA2] = "B2S";		
		_classes[0xA3] = "B3S";		
		_classes[0xA4] = "B4S";		
		_classes[0xA5] = "B5S";		
		_classes[0xA6] = "B6S";		
		_classes[0xA7] = "B7S";		

		_classes[0xA8] = "STD";		
		_classes[0xA9] = "CRM";		
		_classes[0xAA] = "PFL";		
		_classes[0xAB] = "AFL";		
				
		_classes[0xB0] = "EFS";		
		_classes[0xB1] = "APS";
		
		_classes[0xB4] = "PTS";
		_classes[0xB5] = "MXS";
		_classes[0xB6] = "MCS";
		
		_classes[0xB8] = "TES";		
		_classes[0xB9] = "CLS";
		
		_classes[0xC0] = "HLS";		
		
		_classes[0xC8] = "COS";
		
		_classes[0xCC] = "DSP";
		
		_classes[0xD0] = "UDS";
		_classes[0xD1] = "SAS";		
		_classes[0xD2] = "SYS";		
		_classes[0xD3] = "STS";		
		_classes[0xD4] = "VIS";

		_classes[0xD8] = "XSS";
		_classes[0xD9] = "F9S";
		_classes[0xDA] = "FDS";
		_classes[0xDB] = "SMS";		
		_classes[0xDC] = "TLS";
		_classes[0xDD] = "NLS";
		_classes[0xDF] = "DSS";

		_classes[0xF0] = "GVS";		
		_classes[0xF1] = "G0S";	
		_classes[0xF2] = "G1S";
		_classes[0xF3] = "XDS";		
		
		
		
		// Filled at the same codes as the name table above; keep the two blocks in step when
		// adding a class.
		_classText = new String[256];
		
		_classText[0x00] = "Insert Send";	
		_classText[0x01] = "Direct Out";
		_classText[0x02] = "Listen";		

		
		
		_classText[0x10] = "Microphone";	
		_classText[0x11] = "Talkback";		


		_classText[0x20] = "Multi Track Machine Return";
		_classText[0x21] = "Harddisc Recorder Return";
		_classText[0x22] = "Video Tape Recorder Return";
		_classText[0x23] = "On Air Controller Return";	
		_classText[0x24] = "Receiver Return";

		_classText[0x28] = "Analog Tape Recorder Return";
		_classText[0x29] = "Compact Cassette Recorder Return";
		_classText[0x2A] = "Digital Tape Recorder Return";
		_classText[0x2B] = "R-DAT Recorder Return";
		_classText[0x2C] = "CD Recorder Return";
		_classText[0x2D] = "2 Track Player (others) Return";
		_classText[0x2E] = "Cartridge Player / Recorder Return";

		_classText[0x30] = "Box 0 Receive";
		_classText[0x31] = "Box 1 Receive";
		_classText[0x32] = "Box 2 Receive";
		_classText[0x33] = "Box 3 Receive";
		_classText[0x34] = "Box 4 Receive";
		_classText[0x35] = "Box 5 Receive";
		_classText[0x36] = "Box 6 Receive";
		_classText[0x37] = "Box 7 Receive";

		_classText[0x40] = "Effect Return";
		_classText[0x41] = "Audio Plugin Return";

		_classText[0x44] = "External Patchbay Return";
		_classText[0x45] = "External Matrix Return";
		_classText[0x46] = "External Mixing Console Return";

		_classText[0x48] = "Telephone Return";
		_classText[0x49] = "Command Line Return";

		_classText[0x50] = "House Line Return";

		_classText[0x58] = "CoDec Return";

		_classText[0x5C] = "Generator Return";
		
		_classText[0x60] = "User Defined Return";
		_classText[0x61] = "Sampler Return";		
		_classText[0x62] = "Sythesizer & Expander Return";
		_classText[0x63] = "Studio GP-Port Return";			
		
		_classText[0x64] = "On Air Control";
		_classText[0x65] = "Matrix Control";
		_classText[0x66] = "Machine Control";		
		
		_classText[0x68] = "Transmit Switch Return";	
		_classText[0x69] = "Filter 90 degrees phase Return";	
		_classText[0x6A] = "Fader Return";
		_classText[0x6B] = "Sum Matrix Return";	
		_classText[0x6C] = "Twin Link Receive";
		_classText[0x6D] = "Network Link Receive";
		_classText[0x6F] = "DSP Return";		

		_classText[0x70] = "GPIO Virtual In";
		_classText[0x71] = "GPIO Physical In (Receive) Box 0";
		_classText[0x72] = "GPIO Physical In (Receive) Box 1";
		_classText[0x73] = "Matrix DSP Board Receive";
		
		
		_classText[0x80] = "Input";		
		_classText[0x81] = "Virtual In 1";		
		_classText[0x82] = "Virtual In 2";		
		_classText[0x83] = "Virtual In 3";		
		_classText[0x84] = "Virtual In 4";		
		_classText[0x85] = "Insert Return";	
		_classText[0x86] = "Dynamics Key";
		_classText[0x87] = "Command Input";
				
		_classText[0x90] = "Multi Track Machine Send";
		_classText[0x91] = "Hard Disc Recorder Send";
		_classText[0x92] = "Video Tape Recorder Send";
		_classText[0x93] = "On Air Controller Send";	

		_classText[0x98] = "Analog Tape Recorder Send";
		_classText[0x99] = "Compact Cassette Recorder Send";
		_classText[0x9A] = "Digital Tape Recorder Send";
		_classText[0x9B] = "R-DAT Recorder Send";
		_classText[0x9C] = "CD Recorder Send";
		_classText[0x9D] = "2 Track Player (others) Send";
		_classText[0x9E] = "Cartridge Player / Recorder Send";

		_classText[0xA0] = "Box 0 Send";
		_classText[0xA1] = "Box 1 Send";
		_classText[0xA2] = "Box 2 Send";
		_classText[0xA3] = "Box 3 Send";
		_classText[0xA4] = "Box 4 Send";
		_classText[0xA5] = "Box 5 Send";
		_classText[0xA6] = "Box 6 Send";
		_classText[0xA7] = "Box 7 Send";

		_classText[0xA8] = "Studio";
		_classText[0xA9] = "Control Room Monitor";
		_classText[0xAA] = "PFL Monitor";
		_classText[0xAB] = "AFL Monitor";
		
		_classText[0xB0] = "Effect Send";
		_classText[0xB1] = "Audio Plugin Send";

		_classText[0xB4] = "External Patchbay Send";
		_classText[0xB5] = "External Matrix Send";		
		_classText[0xB6] = "External MixingConsole Send";

		_classText[0xB8] = "Telephone Send";		
		_classText[0xB9] = "Command Line Send";
		
		_classText[0xC0] = "House Line Send";
		
		_classText[0xC8] = "CoDec Send";
		
		_classText[0xCC] = "Display Send";

		_classText[0xD0] = "User Defined Send";
		_classText[0xD1] = "Sampler Send";
		_classText[0xD2] = "Synthesizer & Expander Send";
		_classText[0xD3] = "Studio GP-Port Send";			
		_classText[0xD4] = "Visualisation Software Send";			
		
		_classText[0xD8] = "Transmit Switch Send";
		_classText[0xD9] = "Filter 90 degrees phase Send";
		_classText[0xDA] = "Fader Send";
		_classText[0xDB] = "Sum Matrix Send";		
		_classText[0xDC] = "Twin Link Send";
		_classText[0xDD] = "Network Link Send";	
		_classText[0xDF] = "DSP Send";	
		
		_classText[0xF0] = "GPIO Virtual Out";
		_classText[0xF1] = "GPIO Physical Out(Send) Box 0";
		_classText[0xF2] = "GPIO Physical Out(Send) Box 1";
		_classText[0xF3] = "Matrix Dsp Board Send";
	}
	
	/**
	 * Resolves the name first, so an unknown name answers false here and in isClassTarget(String),
	 * instead of -1 reaching the int overload, where it would count as a source.
	 */
	public static boolean	isClassSource(String klasse)
	{
		int classInt = getClassByteAsInt(klasse);
		if(classInt == -1) return false;
		else return isClassSource(classInt);
	}
	
	public static boolean	isClassTarget(String klasse)
	{
		int classInt = getClassByteAsInt(klasse);
		if(classInt == -1) return false;
		else return isClassTarget(classInt);
	}
	
	/**
	 * The split is by code alone: 0x00–0x7F are sources and 0x80–0xFF are targets, whether or not
	 * the code is assigned.
	 */
	public static boolean	isClassSource(int klasse)
	{
		return klasse < 0x80;
	}
	
	public static boolean	isClassTarget(int klasse)
	{
		return klasse >= 0x80;
	}

	public static byte getClassByte(String klasse)
	{
		// Narrows the table index to a byte, so codes 0x80 and up come back negative; INP at 0x80
		// gives -128, and an unknown name gives -1. Callers that compare with unsigned codes mask
		// with 0xFF first.
		return (byte) getClassByteAsInt(klasse);
	}
	
	public static int getClassByteAsInt(String klasse)
	{
		// Scans all 256 slots and returns the first matching index; unassigned slots are null and
		// never equal a name.
		for(int i=0; i < _classes.length; ++i)
		{
			if(klasse.equals(_classes[i]))
			{
				return i;
			}
		}
		return -1;
	}
	
	public static String getClassString(int klasse)
	{
		// Throws ArrayIndexOutOfBoundsException for codes outside 0..255 and returns null for
		// unassigned codes, which isValid(int) and convertInt2HLSDStr treat as unknown.
		return _classes[klasse];
	}
	
	public static boolean	isValid(int klasse)
	{
		String klasseStr = getClassString(klasse);
		return klasseStr != null;
	}
	
	public static boolean isValid(String klasse)
	{
		// -1 can only mean not found, because slot 0xFF is unassigned and no real name narrows to
		// -1.
		byte klasseByte = getClassByte(klasse);
		return klasseByte != -1;
	}
	
	/**
	 * Reads fixed positions: the class name at 0–2 and three decimal digits at 4–6, 8–10 and
	 * 12–14; the separators at 3, 7 and 11 are skipped unchecked. A shorter string throws
	 * StringIndexOutOfBoundsException and non-digits throw NumberFormatException. Example:
	 * "MIC:001:002:003" gives 0x10010203.
	 */
	public static int convertHLSDStr2Int(String hlsdString)
	{
		int value = 0;
		
		String klasse = hlsdString.substring(0, 3);
		byte classByteValue = getClassByte(klasse);
		// The byte is sign-extended when shifted, so the mask keeps only its own eight bits; INP
		// is -128, and -128 << 24 is 0x80000000. An unknown class puts 0xFF in the top byte.
		value |= ((classByteValue << 24) & 0xFF000000);
		
		String subklasse = hlsdString.substring(4, 7);
		// Decimal values above 255 wrap when narrowed, so 256 becomes 0; 200 narrows to -56, whose
		// shift 0xFFC80000 is masked to 0x00C80000.
		byte subclassByteValue = (byte) Integer.parseInt(subklasse);
		value |= ((subclassByteValue << 16) & 0x00FF0000);
		
		String komponente = hlsdString.substring(8, 11);
		byte komponenteByteValue = (byte)Integer.parseInt(komponente);		
		value |= ((komponenteByteValue << 8) & 0x0000FF00);
		
		String stereo = hlsdString.substring(12, 15);
		byte stereoByteValue = (byte)Integer.parseInt(stereo);
		value |= (stereoByteValue & 0x000000FF);
		
		return value;
	}

	public static String convertInt2HLSDStr(int hlsdByte)
	{
		// The mask after the signed shift drops the copied sign bits, so 0x80000000 yields class
		// 0x80 rather than a negative index.
		int klasse = (hlsdByte >> 24) & 0x000000FF;
		int subklasse = (hlsdByte >> 16) & 0x000000FF;
		int komponente = (hlsdByte >> 8) & 0x000000FF;
		int subkomponente = (hlsdByte) & 0x000000FF;
		
		String klasse_str = getClassString(klasse);
		
		// if the first one fails then it can't be a valid one
		if(klasse_str == null) return null;

		// After the class name, the lower bytes are formatted by LittleHelpers.createLeadingZeros
		// with width 3 and joined with colons.
		String hlsd =		klasse_str + ":" + 
   		    				LittleHelpers.createLeadingZeros(subklasse, 3) + ":" + 
   		    				LittleHelpers.createLeadingZeros(komponente, 3) + ":" + 
   		    				LittleHelpers.createLeadingZeros(subkomponente, 3);
		
		return hlsd;
	}
	
	/**
	 * Parses the whole string through convertHLSDStr2Int, so it needs the full fixed-width form
	 * and throws on shorter or non-numeric input.
	 */
	public static boolean isDSP(String hlsd) 
	{
		int classByte = getClassByteFromString(hlsd);		
		return isClassDSP(classByte);
	}

	public static boolean isMxDSP(String hlsd) {
		int classByte = getClassByteFromString(hlsd);		
		return isClassMxDSP(classByte);
	}	
	
	public static boolean isPluginServer(int hlsd) {
		// The int argument selects getClassByte(int), which takes the top byte of a packed
		// address, not the String name lookup.
		int classByte = HLSDHandler.getClassByte(hlsd);		
		return isClassPluginServer(classByte);
	}

	public static boolean isPluginServer(String hlsd) {
		int classByte = HLSDHandler.getClassByteFromString(hlsd);		
		return isClassPluginServer(classByte);
	}	
	
	public static boolean isDSP(int hlsd) 
	{
		int classByte = HLSDHandler.getClassByte(hlsd);		
		return isClassDSP(classByte);
	}
	
	public static boolean isDSPSpecial(String hlsd) 
	{
		int classByte = getClassByteFromString(hlsd);		
		return isClassDSPSpecial(classByte);
	}

	public static boolean isDSPSpecial(int hlsd) 
	{
		int classByte = HLSDHandler.getClassByte(hlsd);		
		return isClassDSPSpecial(classByte);
	}
	
	public static boolean isClassDSPSpecial(int classByte) {
		// Both codes are looked up by name on each call and masked to 0..255 to match the unsigned
		// byte from getClassByte(int); DSS resolves to 0xDF and DSR to 0x6F.
		int dsp_DSS_hlsd_class_byte = (getClassByte("DSS")&0x000000FF);
		int dsp_DSR_hlsd_class_byte = (getClassByte("DSR")&0x000000FF);		
		
		boolean isDSSClass = (classByte == dsp_DSS_hlsd_class_byte);
		boolean isDSRClass = (classByte == dsp_DSR_hlsd_class_byte);
		
		return (isDSSClass || isDSRClass);
	}

	public static boolean isMatrixDSP(int hlsd) 
	{
		int classByte = HLSDHandler.getClassByte(hlsd);		
		return isClassMxDSP(classByte);
	}	
	
	public static boolean isClassMxDSP(int classByte) {
		// XDR resolves to 0x73 and XDS to 0xF3.
		int dsp_XDR_hlsd_class_byte = (getClassByte("XDR")&0x000000FF);
		int dsp_XDS_hlsd_class_byte = (getClassByte("XDS")&0x000000FF);		

		boolean isXDRClass = (classByte == dsp_XDR_hlsd_class_byte);
		boolean isXDSClass = (classByte == dsp_XDS_hlsd_class_byte);
		
		return (isXDRClass || isXDSClass);
	}
	
	public static boolean isClassPluginServer(int classByte) {
		// APR resolves to 0x41 and APS to 0xB1.
		int dsp_APR_hlsd_class_byte = (getClassByte("APR")&0x000000FF);
		int dsp_APS_hlsd_class_byte = (getClassByte("APS")&0x000000FF);		

		boolean isAPSClass = (classByte == dsp_APS_hlsd_class_byte);
		boolean isAPRClass = (classByte == dsp_APR_hlsd_class_byte);
		
		return (isAPSClass || isAPRClass);
	}
	
	public static boolean isClassDSP(int classByte) 
	{
		int dsp_ISD_hlsd_class_byte = (getClassByte("ISD")&0x000000FF);	// classbyte of ISD dsp hlsd class
		int dsp_LST_hlsd_class_byte = (getClassByte("LST")&0x000000FF);	// classbyte of LST dsp hlsd class
		int dsp_INP_hlsd_class_byte = (getClassByte("INP")&0x000000FF);		
		int dsp_IRT_hlsd_class_byte = (getClassByte("IRT")&0x000000FF);
		int dsp_DYN_hlsd_class_byte = (getClassByte("DYN")&0x000000FF);		
		int dsp_CMD_hlsd_class_byte = (getClassByte("CMD")&0x000000FF);	

		// Three inclusive ranges of resolved codes: ISD..LST is 0x00–0x02 (ISD, OUT and LST),
		// INP..IRT is 0x80–0x85 and DYN..CMD is 0x86–0x87, so every code from 0x80 to 0x87 counts.
		// The & evaluates both comparisons but gives the same result as &&.
		boolean isHLSDFromSourceDSPClass = classByte >= dsp_ISD_hlsd_class_byte & classByte <= dsp_LST_hlsd_class_byte;			
		boolean isHLSDFromTargetDSPClass = classByte >= dsp_INP_hlsd_class_byte & classByte <= dsp_IRT_hlsd_class_byte;			
		boolean isHLSDFromCommandDynKeyDSPClass = classByte >= dsp_DYN_hlsd_class_byte & classByte <= dsp_CMD_hlsd_class_byte;
		
		return (isHLSDFromSourceDSPClass || isHLSDFromTargetDSPClass || isHLSDFromCommandDynKeyDSPClass);
	}
	
	public static int getClassByteFromString(String hlsd) 
	{
		// Goes through the full parse, so the string must have the fixed-width form that
		// convertHLSDStr2Int expects.
		int hlsd32 = HLSDHandler.convertHLSDStr2Int(hlsd);
		return getClassByte(hlsd32);
	}

	public static int getClassByte(int hlsd) 
	{
		final int byteHLSDMask = 0x000000FF;
		// The unsigned shift plus mask always yields 0..255; 0xC0010203 gives 0xC0.
		return (hlsd >>> 24) & byteHLSDMask;
	}

	public static int getSubClassByte(int hlsd) 
	{
		final int byteHLSDMask = 0x000000FF;
		// The second byte, so 0x10C80003 gives 0xC8.
		return (hlsd >>> 16) & byteHLSDMask;
	}	
	
	public static String[] getIOClassesIN() {
		ArrayList<String> list = new ArrayList<String>();
		
		// Walks codes in ascending order, so the result is sorted by code. ISD, OUT and LST at
		// 0x00–0x02 are skipped as DSP, so MIC at 0x10 comes first. Each DSP check resolves its
		// names again, so one call performs many linear scans of the table.
		for(int i = 0; i < _classes.length; ++i) {
			String aClass = _classes[i];
			if(aClass == null) continue;
			
			// don't add dsp, special dsp or matrix dsp classes
			if(isClassDSP(i) || isClassDSPSpecial(i) || isClassMxDSP(i)) continue; 
						
			// Keeps sources only; DSR at 0x6F and XDR at 0x73 were excluded above, while APR at
			// 0x41 stays in.
			boolean source = isClassSource(i); 
			if(source) {
				list.add(aClass);
			}
		}
		
		// toArray fills the sized array in list order.
		String[] newArray = new String[list.size()];
		list.toArray(newArray);
		
		return newArray;
	}
	
	public static String[] getIOClassesOUT() {
		ArrayList<String> list = new ArrayList<String>();
		
		for(int i = 0; i < _classes.length; ++i) {
			String aClass = _classes[i];
			if(aClass == null) continue;
			
			// don't add dsp, special dsp or matrix dsp classes
			if(isClassDSP(i) || isClassDSPSpecial(i) || isClassMxDSP(i)) continue; 
						
			// Keeps targets only; 0x80–0x87, DSS at 0xDF and XDS at 0xF3 were excluded above, so
			// MTS at 0x90 is the first entry.
			boolean target = isClassTarget(i); 
			if(target) {
				list.add(aClass);
			}
		}
		
		String[] newArray = new String[list.size()];
		list.toArray(newArray);
		
		return newArray;
	}
	
	public static String[] getClassText(String[] classes) {
		String[] classText = new String[classes.length];
		
		for(int i = 0; i < classes.length; ++i) {
			String klasse = classes[i];
			// The result is parallel to the input, so classText[i] describes classes[i]. Every
			// name must be in the table, because an unknown name gives index -1 and an
			// ArrayIndexOutOfBoundsException.
			int classByte = getClassByteAsInt(klasse);
			classText[i] = _classText[classByte];
		}

		return classText;
	}	
}

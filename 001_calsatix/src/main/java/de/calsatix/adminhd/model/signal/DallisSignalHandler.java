package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.mcxjavalib.NetByteCon;

/**
 * Helper class for handling Dallis signal parts
 */
public final class DallisSignalHandler extends ModelBase {

	private static final String TEXT_DEFAULT_LABEL_ANA = "ANA";
	private static final String TEXT_DEFAULT_LABEL_MIC = "MIC";
	private static final String TEXT_DEFAULT_LABEL_AES = "AES";
	private static final String TEXT_DEFAULT_LABEL_SDI = "SDI";
	private static final String TEXT_DEFAULT_LABEL_DSP = "DSP";
	private static final String TEXT_DEFAULT_LABEL_GPI = "GPI";
	private static final String TEXT_DEFAULT_LABEL_GPO = "GPO";
	private static final String TEXT_DEFAULT_LABEL_RAV = "RAV";
	private static final String TEXT_DEFAULT_LABEL_NON_AUDIO = "NA_";
	private static final String TEXT_DEFAULT_LABEL_UNDEFINED = "UD_";
	
	private static final String TEXT_DEFAULT_NAME_ANALOG = "A";
	private static final String TEXT_DEFAULT_NAME_DIGITAL = "D";
	private static final String TEXT_DEFAULT_NAME_VIDEO_SDI = "V";
	private static final String TEXT_DEFAULT_NAME_GPI = "G";
	private static final String TEXT_DEFAULT_NAME_DSP = "X";
	public static final String TEXT_DEFAULT_NAME_MADI = "M";
	private static final String TEXT_DEFAULT_NAME_NON_AUDIO = "N";
	
	private static final String TEXT_HLSD_GPIO_IN = "R";
	private static final String TEXT_HLSD_GPIO_OUT = "S";
	private static final String TEXT_HLSD_GPIO_BOX = "G";
	
	private static final String TEXT_LABEL_GROUP_GPIO = "GPIO";
	
	public static final String FN_AES_SRC_IN_ON_OFF = "aes_src_in_on_off";
	private static final String FN_AES_SRC_OUT_ON_OFF = "aes_src_out_on_off";
	public static final String FN_AES_SRC_OUT_SAMPLINGFREQ = "aes_src_out_sampling_freq";
	public static final String FN_AES_SRC_OUT_WORDLEN = "aes_src_out_word_length";
	
	private static final String FN_AES_SRC_OUT_ON_OFF_REAL = "aes_src_out_on_off_real";
	private static final String FN_AES_SRC_OUT_SAMPLINGFREQ_REAL = "aes_src_out_sampling_freq_real";
	private static final String FN_AES_SRC_OUT_SYSTEMCLOCK_REAL = "aes_src_out_systemclock_real";
	private static final String FN_AES_SRC_OUT_WORDLEN_REAL = "aes_src_out_word_length_real";
	
	public static final String FN_AES_OUT_CONSUMER_FORMAT = "aes_out_consumer_format";
	
	private static final int AES_SAMPLING_FREQUENCY_SYSTEM = 0x06;
	private static final int AES_SAMPLING_FREQUENCY_96KHZ = 0x04;
	private static final int AES_SAMPLING_FREQUENCY_48KHZ = 0x00;
	private static final int AES_SAMPLING_FREQUENCY_44_1KHZ = 0x01;
	private static final int AES_SAMPLING_FREQUENCY_88_2KHZ = 0x05;
	private static final int AES_WORDLENGTH_WITHOUT_SRC = 0x08;
	
	public static final String FN_SDI_DELAY_DEEMB_ON = "sdi_delay_deemb_on";
	public static final String FN_SDI_DELAY_DEEMB_TIME = "sdi_delay_deemb_time";
	private static final String FN_SDI_DEEMB_GROUP_SELECT_PREFIX = "sdi_group_select_deemb_";
	private static final String FN_SDI_EMB_GROUP_SELECT_PREFIX = "sdi_group_select_emb_";
	public static final String FN_SDI_DELAY_EMB_ON = "sdi_delay_emb_on";
	public static final String FN_SDI_WORDLENGTH_EMB = "sdi_emb_wordlength";
	public static final String FN_SDI_DELAY_EMB_TIME = "sdi_delay_emb_time";
	
	private static final String FN_SDI_3G_DELAY_EMB_ON = "sdi_3g_delay_emb_on";
	public static final String FN_SDI_3G_WORDLENGTH_EMB = "sdi_3g_emb_wordlength";
	
	public static final String FN_MIC_LINE_GAIN_COMPENSATION_ON = "mic_line_gain_compensation_on";
	
	private static final int VALUE_SDI_GROUP_SELECT_NO_GROUP = 0x00;
	
	private static final String TEXT_DEFAULT_NAME_SUFFIX_16 = "G";
	
	public DallisSignalHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}
	
	/**
	 * Handles the AES SRC In change event for the AES module
	 * @param signalID a source signal (left or right)
	 * @param fieldValue the filedValue to write
	 */
	public void triggerAESSrcIn(ID signalID, String fieldValue) {
		
		// write the other signal
		signalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
			
		writeAESInSRC(signalID, fieldValue);
	}
	
	private void writeAESInSRC(ID signalID, String fieldValue) {

		_superModel.writeFieldData(signalID, FN_AES_SRC_IN_ON_OFF, fieldValue);
	}
	
	/**
	 * Handles the AES word length change event for the AES module
	 * @param signalID a source signal (left or right)
	 * @param fieldvalue the filedValue to write
	 */
	public void triggerAESSrcOutWordLength(ID signalID, String fieldvalue) {
		
		// The SRC rule is the same as in the sampling-frequency handler. SRC is off only when the
		// output runs on the system clock (0x06) and the word length is exactly 0x08. Any other
		// combination switches SRC on.
		Integer wordLength = Integer.parseInt(fieldvalue);
		
		boolean srcON = false;
		int srcONReal = 0; //false
		
		// The stored sampling frequency is read here, not passed in. It must already be current,
		// or the SRC decision will use a stale clock setting.
		int samplingFrequency = readAESOutSamplingFreq(signalID);
		
		if (isAESOutSamplingFreqSystem(samplingFrequency)) {
			
			// The Integer is unboxed for this comparison with the int constant. A word length
			// parsed from "8" therefore counts as "without SRC".
			if (wordLength != AES_WORDLENGTH_WITHOUT_SRC) {
				srcON = true;
				srcONReal = 1;
			}
		}
		else {
			srcON = true;
			srcONReal = 1;
		}
		
		//write the source signal
		writeAESOutWordlengthReal(signalID, fieldvalue);
		writeAESOutSRC(signalID, srcON);
		writeAESOutSRCReal(signalID, srcONReal);
		
		// write the other signal
		signalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
		
		writeAESOutWordlength(signalID, fieldvalue);
		writeAESOutWordlengthReal(signalID, fieldvalue);
		writeAESOutSRC(signalID, srcON);
		writeAESOutSRCReal(signalID, srcONReal);
	}
	
	private void writeAESOutSRCReal(ID signalID, int srcONReal) {

		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_ON_OFF_REAL, srcONReal);
	}
  
	private void writeAESOutWordlengthReal(ID signalID, String fieldvalue) {

		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_WORDLEN_REAL, fieldvalue);
	}

	/**
	 * Reads the AES out sampling frequency of a signal
	 * @param signalID signal to read
	 * @return the sampling frequency value
	 */
	public int readAESOutSamplingFreq(ID signalID) {

		// This throws NumberFormatException if the stored field is not a plain decimal integer.
		return Integer.parseInt(_superModel.readFieldData(signalID, FN_AES_SRC_OUT_SAMPLINGFREQ));
	}

	/**
	 * Handles the AES sampling frequency change event for the AES module
	 * @param signalID a source signal (left or right)
	 * @param fieldvalue the filedValue to write
	 */
	public void triggerAESSrcOutSamplingFreq(ID signalID, String fieldvalue) {

		// The word length comes from the stored field, while the frequency comes from the new
		// value. That is why the frequency is parsed from fieldvalue and not read back.
		Integer wordLength = readAESOutWordlength(signalID);

		int samplingFreqReal = Integer.parseInt(fieldvalue);
		
		boolean srcON = false; //false
		int systemclock = 0; //false
		int srcONReal = 0; //false
		
		int samplingFrequency = Integer.parseInt(fieldvalue);
		
		if (isAESOutSamplingFreqSystem(samplingFrequency)) {
			
			if (wordLength != AES_WORDLENGTH_WITHOUT_SRC) {
				srcON = true;
				srcONReal = 1;
			}
			// System clock mode is flagged separately. The real sampling frequency is then
			// replaced by the code that matches the core's current rate.
			systemclock = 1;
			
			//create Sampling Freq Out real
			samplingFreqReal = getAESSamplingFreq4Core(signalID);
		}
		else {
			srcON = true;
			srcONReal = 1;
		}
		
		//write the source signal
		writeAESOutSamplingFreqReal(signalID, samplingFreqReal);
		writeAESOutSystemClockReal(signalID, systemclock);
		writeAESOutSRC(signalID, srcON);
		writeAESOutSRCReal(signalID, srcONReal);
		
		// write the other signal
		signalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
		
		// Only the partner receives the plain sampling-frequency field. The source signal already
		// holds it from the triggering change.
		writeAESOutSamplingFreq(signalID, fieldvalue);
		writeAESOutSamplingFreqReal(signalID, samplingFreqReal);
		writeAESOutSystemClockReal(signalID, systemclock);
		writeAESOutSRC(signalID, srcON);
		writeAESOutSRCReal(signalID, srcONReal);
  }
	
	private void writeAESOutSystemClockReal(ID signalID, int systemclock) {

		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_SYSTEMCLOCK_REAL, systemclock);
	}

	private void writeAESOutSamplingFreq(ID signalID, String fieldvalue){

	_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_SAMPLINGFREQ, fieldvalue);
	}

	private void writeAESOutSRC(ID signalID, boolean srcON) {

		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_ON_OFF, srcON);
	}

	private int readAESOutWordlength(ID signalID) {

		return Integer.parseInt(_superModel.readFieldData(signalID, FN_AES_SRC_OUT_WORDLEN));
	}
	
	/**
	 * Check the aes sampling frequency
	 * @param samplingFrequency frequency to check
	 * @return true, if frequency is system clock
	 */
	public boolean isAESOutSamplingFreqSystem(int samplingFrequency) {
		
		return samplingFrequency == AES_SAMPLING_FREQUENCY_SYSTEM;		
	}

	/**
	 * Handles the GainCompensation change event for the MIC Modules
	 * @param signalID an input signal (left or right)
	 * @param fieldValue the filedValue to write
	 */
	public void triggerMicLineGainCompensationOn(ID signalID, String fieldValue) {
		
		// Only the exact string "true" acts here. Turning compensation off writes nothing, so the
		// DSP fields keep whatever values they last had.
		if (fieldValue.equals("true")) {
			// Left and right channels use separate DSP field sets. Enabling compensation routes
			// the input through the DSP and zeroes its offset and volume.
			if (_superModel.getSignalHandler().isLeft(signalID)) {
				_superModel.writeFieldData(signalID, "io_dsp_left_in", "true");
				_superModel.writeFieldData(signalID, "dsp_offset_left_in", 0);
				_superModel.writeFieldData(signalID, "dsp_volume_left_in", 0);
			}
			else {
				_superModel.writeFieldData(signalID, "io_dsp_right_in", "true");
				_superModel.writeFieldData(signalID, "dsp_offset_right_in", 0);
				_superModel.writeFieldData(signalID, "dsp_volume_right_in", 0);
			}
		}
	}
	
	/**
	 * Helper method for mapping the core sampling frequency to the samplingFreqReal
	 * @param id signal to map
	 * @return value of samplingFreqReal
	 */
	public int getAESSamplingFreq4Core(ID id) {
		
		// If the core matches none of the four rates, 0 is returned. 0 is the same code as 48 kHz.
		int samplingFreqReal = 0;
		
		id = IDHandler.toCoreID(id);
		
		// The checks run in order 96, 48, 44.1, 88.2, and the first match wins.
		if (_superModel.getCoreHandler().isSamplingFrequency96KHz()) {
			samplingFreqReal = AES_SAMPLING_FREQUENCY_96KHZ;
		} else if (_superModel.getCoreHandler().isSamplingFrequency48KHz()) {
			samplingFreqReal = AES_SAMPLING_FREQUENCY_48KHZ;
		} else if (_superModel.getCoreHandler().isSamplingFrequency44_1KHz()) {
			samplingFreqReal = AES_SAMPLING_FREQUENCY_44_1KHZ;
		}	else if (_superModel.getCoreHandler().isSamplingFrequency88_2KHz()) {
			samplingFreqReal = AES_SAMPLING_FREQUENCY_88_2KHZ;
		}
		
		return samplingFreqReal;
	}
	
	public void writeAESOutSamplingFreqReal(ID signalID, int samplingFreqReal) {

		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_SAMPLINGFREQ_REAL, samplingFreqReal);
	}
	
	public String createHLSD(ID signalID) {
		
		ID deviceID =  IDHandler.toDeviceID(signalID);

		DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(
				_superModel.getDallisDeviceHandler().readType(deviceID));
		return createHLSD(signalID, dallisDeviceData);
	}

	/**
	 * Builds a string of the form "klasse:sss:kkk:sss", with each number padded to three digits.
	 * For example, device 2, signal 3 gives komponente 10, shown as "010".
	 */
	private String createHLSD(ID signalID,
			DallisDeviceData dallisDeviceData) {

		int nr = _superModel.getSignalHandler().readRealNr(signalID);

		String iftype = dallisDeviceData.getInterfaceType48KHz(nr, _superModel.getSignalHandler().isIn(signalID));
		
		//klasse und komponente sind real 
		int subklasse = _superModel.getSignalHandler().createSubklasse(signalID);
		int komponente = createKomponente(signalID);
		int subkomponente = 0;

		String klasse;
		// check for GPI/O
		if (iftype.equals("GPI")) {
			klasse = _superModel.getDallisSignalHandler().createGPIOKlasse(signalID);
			
			// GPI outputs above 8 move to subkomponente 1 and count from 0 again. For example,
			// output 10 on device 1 gives komponente 9, so 9 - 8 = 1, and the result reads
			// ":001:001".
			if (_superModel.getSignalHandler().isOut(signalID) && nr > 8) {
				
				komponente = komponente - 8;
				subkomponente = 1;
			}
		}
		else {
			klasse = _superModel.getSignalHandler().createKlasse(signalID);
		}

		return klasse +  ":" 
				+ LittleHelpers.createLeadingZeros(subklasse, 3) 
				 + ":" + LittleHelpers.createLeadingZeros(komponente, 3)
				  + ":" + LittleHelpers.createLeadingZeros(subkomponente, 3);
	}
	
	/**
	 * The core number is shown zero-based. For example, core 1 gives "G0R" for an input and "G0S"
	 * for an output.
	 */
	String createGPIOKlasse(ID signalID) {
		
		int coreNr = IDHandler.getIDCoreNr(signalID);
		
		String klasse;	
		if (_superModel.getSignalHandler().isIn(signalID)) {
			
			klasse = TEXT_HLSD_GPIO_BOX + String.valueOf(coreNr - 1) + TEXT_HLSD_GPIO_IN;
		} else {
			
			klasse = TEXT_HLSD_GPIO_BOX + String.valueOf(coreNr - 1) + TEXT_HLSD_GPIO_OUT;
		}
		
		return klasse;
	}
	
	/**
	 * Helper method for creating the sdi group select field name
	 * @param nr the signal number
	 * @return the fild name for sdi group select embedded
	 */
	public String createFieldnameSDIGroupSelectEMB(int nr) {
		
		return FN_SDI_EMB_GROUP_SELECT_PREFIX + String.valueOf(nr);
	}
	
	/**
	 * Helper method for creating the sdi group select field name
	 * @param nr the signal number
	 * @return the fild name for sdi group select deembedded
	 */
	public String createFieldnameSDIGroupSelectDEEMB(int nr) {
		
		return FN_SDI_DEEMB_GROUP_SELECT_PREFIX + String.valueOf(nr);
	}
	
	//FIXME long cause string, maybe only nr in constant string
	/**
	 * Helper method for extracting the sdi group select number from fieldname
	 * @param fieldname fieldname to extract number
	 * @return the signal number
	 */
	private int getFieldnameSDIGroupSelectNr(String fieldname) {
		
		String lastDigit = fieldname.substring(fieldname.lastIndexOf('_') + 1);
		
		return Integer.parseInt(lastDigit);
	}
	
	/**
	 * Creates the real component number for the label of the signal
	 * @param signalID signal to create the component number for
	 * @return the component number
	 */
	public int createKomponente( ID signalID) {
		
		ID deviceID = IDHandler.toDeviceID(signalID);
		
		int deviceNr = IDHandler.getIDDeviceNr(deviceID);
		
		int signalNr = _superModel.getSignalHandler().readRealNr(signalID);
		
		return 8 * (deviceNr - 1) + signalNr - 1;
	}
	
	/**
	 * Create the tree node text for a signal
	 * @param signalID signal to return the text
	 * @return the tree node text
	 */
	public String createTreeNodeText(ID signalID) {

		int signalNr = _superModel.getSignalHandler().readRealNr(signalID);
		return  "Signal " + _superModel.readFieldData(signalID, "in_out")
						+ " "
						+ signalNr;
	}
	
	
	/**
	 * Calculates the real signal number; with divide set, output signals
	 * are counted after the device's input channels
	 * @param signalID signal to calculate the number for
	 * @param divide true to count outputs separately from inputs
	 * @return the real signal number
	 */
	public int calcRealNr(ID signalID, boolean divide) {
		
		int signalNr = IDHandler.getIDSignalNr(signalID);
		
		ID deviceID = IDHandler.toDeviceID(signalID);
		
		if (divide) {
		
			String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);		
			int deviceChannelsIn = DallisDeviceHandler.getChannelsIN(deviceType);		
			
			if(signalNr > deviceChannelsIn) {
				//this is output
				signalNr = signalNr - deviceChannelsIn;
			}
		}
		
		return signalNr;
	}

	/**
	 * Creation of the default lable
	 * Example: "DSP01.01" ; "MIC02.01" ; ...
	 * @param signalID signal to create the label for
	 * @return the default label
	 */
	public String createDefaultLabel(ID signalID) {

		ID deviceID = IDHandler.toDeviceID(signalID);

		DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));
		return createDefaultLabel(signalID, deviceID, dallisDeviceData);
	}

	/**
	 * Creation of the default lable
	 * Example: "DSP01.01" ; "MIC02.01" ; ...
	 * @param signalID signal to create the label for
	 * @param deviceID device of the signal
	 * @param dallisDeviceData data of the device type
	 * @return the default label
	 */
	public String createDefaultLabel( ID signalID, ID deviceID,
			DallisDeviceData dallisDeviceData ) {

		int nr = _superModel.getSignalHandler().readRealNr(signalID);
		String iftype = dallisDeviceData.getInterfaceType48KHz(nr, _superModel.getSignalHandler().isIn(signalID));

		String start; 
	  if (iftype.equals("LINE")) {
			
	    start = TEXT_DEFAULT_LABEL_ANA;
	  }
	  else if (iftype.equals("MIC")) {
	  	
	  	start = TEXT_DEFAULT_LABEL_MIC;
	  }
		else if (iftype.equals("AES3")) {
		
			start = TEXT_DEFAULT_LABEL_AES;
		}
		else if (iftype.equals("SDI")) {
		
			start = TEXT_DEFAULT_LABEL_SDI;
		}
		else if (iftype.equals("RAV")) {
			
			start = TEXT_DEFAULT_LABEL_RAV;
		}
		else if (iftype.equals("GPI")) {
			
			if(_superModel.getSignalHandler().isIn(signalID)) {
				
				start = TEXT_DEFAULT_LABEL_GPI;
			}
			else {
				start = TEXT_DEFAULT_LABEL_GPO;
			}
		}
		else if (iftype.equals("SUM")) {
			
			start = TEXT_DEFAULT_LABEL_DSP;
		}
		else if (iftype.equals("NA")) {
			
			start = TEXT_DEFAULT_LABEL_NON_AUDIO;
		}
		else {
			
			start = TEXT_DEFAULT_LABEL_UNDEFINED;
		}
			
		// Device number and signal number are each padded to two digits. For example, MIC on
		// device 2, signal 1 gives "MIC02.01".
		int deviceNr = IDHandler.getIDDeviceNr(deviceID);
		
		String deviceNrStr = LittleHelpers.createLeadingZeros(deviceNr, 2);
		String realSignalNrStr = LittleHelpers.createLeadingZeros(nr, 2);
		
		return start + deviceNrStr + "." + realSignalNrStr;
	}

	/**
	 * Creation of the default name
	 * Example: "001A01m1" (1.Port, analog, device 1, mono, signal 1) ; ...
	 * @param signalID signal to create the name for
	 * @return the default name
	 */
	public String createDefaultName(ID signalID) {

		ID deviceID = IDHandler.toDeviceID(signalID);
		String dallisDeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(dallisDeviceType);

		return createDefaultName(signalID, deviceID, dallisDeviceData);
	}
	
	/**
	 * Creation of the default name
	 * Example: "001A01m1" (1.Port, analog, device 1, mono, signal 1) ; ...
	 * @param signalID signal to create the name for
	 * @param deviceID device of the signal
	 * @param dallisDeviceData data of the device type
	 * @return the default name
	 */
	public String createDefaultName(ID signalID, ID deviceID,
			DallisDeviceData dallisDeviceData) {

		int realNr = _superModel.getSignalHandler().readRealNr(signalID);
		String interfaceType = dallisDeviceData.getInterfaceType48KHz(realNr, _superModel.getSignalHandler().isIn(signalID));
		
		DallisDeviceHandler.SignalFormat deviceFormat = dallisDeviceData.getFormat();
			
		String formatText;
		// On a stereo device, odd real numbers are left and even ones are right. For example,
		// signal 3 gives "l" and signal 4 gives "r".
		if (deviceFormat == DallisDeviceHandler.SignalFormat.MONO) {
			formatText = "m";
		}
		else {
			if ((realNr % 2) != 0) {
				formatText = "l";
			}
		    else {
		    	formatText = "r";
		    }
		}
			
		int dallisDeviceNr = IDHandler.getIDDeviceNr(deviceID);
		ID portID = IDHandler.toPortID(signalID);
		// The logical port number is zero-based, so 1 is added to match the one-based text.
		int portNr = _superModel.getPortHandler().getLogicalNumber(portID) + 1;

		// An interface type not listed below leaves the letter empty, and the name then has no
		// type character.
		String letter = "";
		if (interfaceType.equals("AES3")) {

			letter = TEXT_DEFAULT_NAME_DIGITAL;
		}	else if (interfaceType.equals("SDI")) {

			letter = TEXT_DEFAULT_NAME_VIDEO_SDI;
		} else if (interfaceType.equals("GPI")) {

			letter = TEXT_DEFAULT_NAME_GPI;
		} else if (interfaceType.equals("LINE")
				|| interfaceType.equals("MIC")) {

			letter = TEXT_DEFAULT_NAME_ANALOG;
		} else if (interfaceType.equals("NA")) {

			letter = TEXT_DEFAULT_NAME_NON_AUDIO;
		} else if (interfaceType.equals("SUM")) {

			letter = TEXT_DEFAULT_NAME_DSP;
		}

		String name;
		// GPI names carry no mono/stereo mark. They use a two-digit decimal signal number instead
		// of the hex digit.
		if (interfaceType.equals("GPI")) {

			realNr = _superModel.getSignalHandler().readRealNr(signalID);
			
			name = LittleHelpers.createLeadingZeros(portNr, 3) + letter
					+ LittleHelpers.createLeadingZeros(dallisDeviceNr, 2)
					+ LittleHelpers.createLeadingZeros(realNr, 2);
		} else {

			realNr = _superModel.getSignalHandler().readRealNr(signalID);
			String hexSignalNr;
			// 16 would be "10" in hex and take two characters. It is mapped to "G" so the suffix
			// stays one character, while 10 to 15 become "A" to "F".
			if (realNr == 16) {
				hexSignalNr = TEXT_DEFAULT_NAME_SUFFIX_16;	
			}
			else {
				hexSignalNr = Integer.toHexString(realNr).toUpperCase();
			}
					
			name = LittleHelpers.createLeadingZeros(portNr, 3) + letter
					+ LittleHelpers.createLeadingZeros(dallisDeviceNr, 2) + formatText + hexSignalNr;
		}

		return name;
	}

	/**
	 * Returns the hw text without name
	 * @param hwID signal to describe
	 * @return the qualified hardware text
	 */
	public String getQualifiedHWText(ID hwID) {

		
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
		
		ID deviceID = IDHandler.toDeviceID(hwID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
		String deviceTypeName = DallisDeviceHandler.getTypeName(deviceType);
		
		String inOut;
		if(_superModel.getSignalHandler().isIn(hwID)) {
			inOut = "In";
		}
		else {
			inOut = "Out";
		}
		
		int realNr = _superModel.getSignalHandler().readRealNr(hwID);
		
		String text = "Core "  + IDHandler.getIDCoreNr(hwID) + ", "
			+ "Module " + IDHandler.getIDModuleNr(hwID) + ", "
			+ "Port " + IDHandler.getIDPortNr(hwID) + ", "
			+ "Superdevice " + superdeviceType + ", "
			+ "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName + ", "
			+ "Signal " + String.valueOf(realNr) + " : " + String.valueOf(inOut);
		
		return text;
	}
	
	/**
	 * Handles the AES consumer format change event for the AES module
	 * @param signalID a source signal (left or right)
	 * @param fieldValue the filedValue to write
	 */
	public void triggerAESOutConsumerFormat(ID signalID, String fieldValue) {
		
		// write the other signal
		signalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
			
		writeAESConsumerFormat(signalID, fieldValue);
	}
	
	private void writeAESConsumerFormat(ID signalID, String fieldValue) {

		_superModel.writeFieldData(signalID, FN_AES_OUT_CONSUMER_FORMAT, fieldValue);
	}
	
	
	/**
	 * Handles the sdi group select right change event for the EMB signal
	 * @param signalIDRight a right signal
	 */
	public void triggerSDIGroupSelectRightEMB(ID signalIDRight, String fieldname, String fieldValue) {
		
		ID signalIDLeft = _superModel.getSignalHandler().createPreviousSignalID(signalIDRight);
		
		int nr = getFieldnameSDIGroupSelectNr(fieldname) - 1;
		
		String leftFieldname = createFieldnameSDIGroupSelectEMB(nr);
		
		_superModel.writeFieldData(signalIDLeft, leftFieldname, fieldValue);
		
		//delete the groupselect in the other signals
		deletePreviousSDIGroupSelectEMB(signalIDLeft, signalIDRight, fieldValue);
	}
	
	/**
	 * Handles the sdi group select left change event for the EMB signal
	 * @param signalIDLeft a left signal
	 */
	public void triggerSDIGroupSelectLeftEMB(ID signalIDLeft, String fieldname, String fieldValue) {
		
		ID signalIDRight = _superModel.getSignalHandler().createNextSignalID(signalIDLeft);
		
		int nr = getFieldnameSDIGroupSelectNr(fieldname) + 1;
		
		String rightFieldname = createFieldnameSDIGroupSelectEMB(nr);
		
		_superModel.writeFieldData(signalIDRight, rightFieldname, fieldValue);
		
		//delete the groupselect in the other signals
		deletePreviousSDIGroupSelectEMB(signalIDLeft, signalIDRight, fieldValue);
	}
	
	/**
	 * Handles the sdi group select right change event for the DEEMB signal
	 * @param signalIDRight a right signal
	 */
	public void triggerSDIGroupSelectRightDEEMB(ID signalIDRight, String fieldname, String fieldValue) {
		
		ID signalIDLeft = _superModel.getSignalHandler().createPreviousSignalID(signalIDRight);
		
		int nr = getFieldnameSDIGroupSelectNr(fieldname) - 1;
		
		String leftFieldname = createFieldnameSDIGroupSelectDEEMB(nr);
		
		_superModel.writeFieldData(signalIDLeft, leftFieldname, fieldValue);
	}
	
	/**
	 * Handles the sdi group select left change event for the DEEMB signal
	 * @param signalIDLeft a left signal
	 */
	public void triggerSDIGroupSelectLeftDEEMB(ID signalIDLeft, String fieldname, String fieldValue) {
		
		ID signalIDRight = _superModel.getSignalHandler().createNextSignalID(signalIDLeft);
		
		int nr = getFieldnameSDIGroupSelectNr(fieldname) + 1;
		
		String rightFieldname = createFieldnameSDIGroupSelectDEEMB(nr);
		
		_superModel.writeFieldData(signalIDRight, rightFieldname, fieldValue);
	}
	
	/**
	 * Deletes a group select if the group index is used in one of other signals
	 * FIXME should be done for each stereo pair ... now only use a globale logic
	 * @param signalIDLeft left-signal that it is not searched
	 * @param signalIDRight right-signal that it is not searched
	 * @param groupSelection groupselection to search 
	 */
	private void deletePreviousSDIGroupSelectEMB(ID signalIDLeft, ID signalIDRight, String groupSelection) {
		
		ID deviceID = IDHandler.toDeviceID(signalIDLeft);
		
		ID[] signalIDs = _superModel.getDeviceHandler().getSignalIDs(deviceID);
		
		for (ID id : signalIDs) {
			
			if(_superModel.getSignalHandler().isOut(id))
			{	
				if (!(IDHandler.compareIDs(signalIDLeft, id)) && 
					!(IDHandler.compareIDs(signalIDRight, id))) {
					//delete if necessarry the group select
					
					//now we use with real number
					int realNr = _superModel.getDallisSignalHandler().calcRealNr(id, true);
					
					String fieldnameGroupSelectEMB = createFieldnameSDIGroupSelectEMB(realNr);
					
					String fieldValue = _superModel.readFieldData(id, fieldnameGroupSelectEMB);
					
					if (groupSelection.equals(fieldValue)) {
						_superModel.writeFieldData(id, fieldnameGroupSelectEMB, VALUE_SDI_GROUP_SELECT_NO_GROUP);
					}					
				}
			}			
		}
	}
	
	private void triggerAESSamplingFrequencyReal(ID signalID, String fieldValue) {
		
		writeAESOutSamplingFreq(signalID, fieldValue);
	}
	
	/**
	 * This maps a value read from the device back to the boolean field. 0 becomes "false" and any
	 * other integer becomes "true".
	 */
	private void triggerAESSRCReal(ID signalID, String fieldvalue) {
		
		if (Integer.parseInt(fieldvalue) == 0) {
			fieldvalue = "false";
		}
		else {
			fieldvalue = "true";
		}
		
		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_ON_OFF, fieldvalue);
	}
	
	/**
	 * Only a value of 1 forces the sampling field to system clock. A value of 0 leaves the last
	 * sampling frequency as it was.
	 */
	private void triggerAESSystemclockReal(ID signalID, String fieldvalue) {
		
		if (Integer.parseInt(fieldvalue) == 1) {
			writeAESOutSamplingFreq(signalID, String.valueOf(AES_SAMPLING_FREQUENCY_SYSTEM));
		}
	}
	
	/**
	 * This can only switch SRC off, in the system clock plus word length 0x08 case. It never
	 * switches SRC on.
	 */
	private void triggerAESWordlengthReal(ID signalID, String fieldValue) {
		
		//write SRC_OUT_WORDLEN
		writeAESOutWordlength(signalID, fieldValue);
		
		boolean srcON = false;
		
		int wordlength = readAESOutWordlength(signalID);
		
		int samplingFreq = readAESOutSamplingFreq(signalID);
		
		if (isAESOutSamplingFreqSystem(samplingFreq) && (wordlength == AES_WORDLENGTH_WITHOUT_SRC)) {
			writeAESOutSRC(signalID, srcON);
		}
	}
	
	private void writeAESOutWordlength(ID signalID, String fieldValue) {
		
		_superModel.writeFieldData(signalID, FN_AES_SRC_OUT_WORDLEN, fieldValue);
	}
	
	/**
	 * This turns boolean text into the "1"/"0" form used for the device. A null return means the
	 * field needs no conversion.
	 */
	public String calcParameterSpecial(ID signalID, String fieldname, String value) {
		
		if (fieldname.equals(FN_SDI_DELAY_DEEMB_ON) || 
				fieldname.equals(FN_SDI_DELAY_EMB_ON) || 
				fieldname.equals(FN_SDI_3G_DELAY_EMB_ON)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
			  return "1";
			}
			else {
			  return "0";
			}
		}
		else if (fieldname.equals(FN_MIC_LINE_GAIN_COMPENSATION_ON)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
			  return "1";
			}
			else {
			  return "0";
			}
		}
		else if (fieldname.equals(FN_AES_SRC_IN_ON_OFF) || 
				fieldname.equals(FN_AES_SRC_OUT_ON_OFF)) {
			if (LittleHelpers.convertStringToBoolean(value)) {
			  return "1";
			}
			else {
			  return "0";
			}
		}
		
		//All other fieldnames do not change 
		return null;
	}
	
	/**
	 * This is the reverse of the text conversion. The AES and mic flags are read as a short and
	 * the SDI delay flags as an int. Only exactly 1 counts as "true".
	 */
	public String calcParameterSpecial(ID signalID, String fieldname, byte[] data) {
		
		if (fieldname.equals(FN_AES_SRC_IN_ON_OFF) || 
				fieldname.equals(FN_AES_SRC_OUT_ON_OFF)) {
			
			short val = NetByteCon.toShort(data);
			
			if (val == 1) {
				return "true";
			}
			else {
				return "false";
			}
		}
		else if (fieldname.equals(FN_SDI_DELAY_DEEMB_ON) || 
				fieldname.equals(FN_SDI_DELAY_EMB_ON) || 
				fieldname.equals(FN_SDI_3G_DELAY_EMB_ON)) {
			
			int tmp = NetByteCon.toInt(data);
			
			if (tmp == 1) {
				return "true";
			}
			else {
				return "false";
			}
		}
		else if (fieldname.equals(FN_MIC_LINE_GAIN_COMPENSATION_ON)) {
			
			int tmp = NetByteCon.toShort(data);
			
			if (tmp == 1) {
				return "true";
			}
			else {
				return "false";
			}
		}
		//All other fieldnames do not change 
		return null;
	}
	
	/**
	 * This handles values coming from the device. "Real" fields update their user-facing fields,
	 * and SDI settings are mirrored to the stereo partner.
	 */
	public void triggerDownloadAction(ID signalID, String fieldname, String value) {
		if (fieldname.equals(DallisSignalHandler.FN_AES_SRC_OUT_SAMPLINGFREQ_REAL)) {

			triggerAESSamplingFrequencyReal(signalID, value);
		}
		else if (fieldname.equals(DallisSignalHandler.FN_AES_SRC_OUT_ON_OFF_REAL)) {

			triggerAESSRCReal(signalID, value);
		}
		else if (fieldname.equals(DallisSignalHandler.FN_AES_SRC_OUT_SYSTEMCLOCK_REAL)) {
			
			triggerAESSystemclockReal(signalID, value);
		}
		else if (fieldname.equals(DallisSignalHandler.FN_AES_SRC_OUT_WORDLEN_REAL)) {
			
			triggerAESWordlengthReal(signalID, value);
		}
		else if (fieldname.equals(DallisSignalHandler.FN_SDI_WORDLENGTH_EMB)) {
			
			triggerSDIParameterWordlength(signalID, fieldname, value);
		}
		else if (fieldname.equals(DallisSignalHandler.FN_SDI_3G_WORDLENGTH_EMB)) {
			
			triggerSDIParameterWordlength3G(signalID, fieldname, value);
		}
		else if (fieldname.equals(DallisSignalHandler.FN_SDI_DELAY_DEEMB_ON) || 
				fieldname.equals(DallisSignalHandler.FN_SDI_DELAY_EMB_ON) ||
				fieldname.equals(DallisSignalHandler.FN_SDI_DELAY_DEEMB_TIME) ||
				fieldname.equals(DallisSignalHandler.FN_SDI_DELAY_EMB_TIME)) {
			
			triggerSDIParameterDelay(signalID, fieldname, value);
		}
		else if (fieldname.startsWith(FN_SDI_DEEMB_GROUP_SELECT_PREFIX)) {
			
			// The field name is rebuilt from the signal's log number, not from the incoming name,
			// so the field written matches this signal.
			fieldname = createFieldnameSDIGroupSelectDEEMB(IDHandler.getLogNumber(signalID));
			
			_superModel.writeFieldData(signalID, fieldname, value);
			
			triggerSDIGroupSelectLeftDEEMB(signalID, fieldname, value);
		} 
		else if (fieldname.startsWith(FN_SDI_EMB_GROUP_SELECT_PREFIX)) {

			ID dallisDeviceID = IDHandler.toDeviceID(signalID);
			int inCounter = _superModel.getDallisDeviceHandler().getChannelsIN(dallisDeviceID);
			
			// Embedded group fields on outputs are numbered after the inputs. For example, with 8
			// inputs, log number 11 becomes suffix 3.
			int logNr =IDHandler.getLogNumber(signalID) - inCounter;
			
			fieldname = createFieldnameSDIGroupSelectEMB(logNr);
			
			_superModel.writeFieldData(signalID, fieldname, value);
			
			triggerSDIGroupSelectLeftEMB(signalID, fieldname, value);
		}
		
	}
	
	/**
	 * write SDI delay parameter to the other stereo signal
	 * @param signalID a source signal (left or right)
	 * @param fieldname the field to write
	 * @param value the value to write
	 */
	public void triggerSDIParameterDelay(ID signalID, String fieldname, String value) {
		
		//write the other Signal with delay Time
		ID otherSignalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
		
		_superModel.writeFieldData(otherSignalID, fieldname, value);
	}
	
	/**
	 * write SDI embedded word length to the other stereo signal
	 * @param signalID a source signal (left or right)
	 * @param fieldname the field to write
	 * @param value the value to write
	 */
	public void triggerSDIParameterWordlength(ID signalID, String fieldname, String value) {
		
		//write the other Signal with the word length
		ID otherSignalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
		
		_superModel.writeFieldData(otherSignalID, fieldname, value);
	}

	/**
	 * write SDI 3G embedded word length to the other stereo signal
	 * @param signalID a source signal (left or right)
	 * @param fieldname the field to write
	 * @param value the value to write
	 */
	public void triggerSDIParameterWordlength3G(ID signalID, String fieldname, String value) {
		
		//write the other Signal with the word length
		ID otherSignalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
		
		_superModel.writeFieldData(otherSignalID, fieldname, value);
	}
}

/*
 * Handles signal-level behaviour for Dallis devices by reacting to field changes and turning them
 * into further field writes through `_root.getHWHandler()`. Changes come from three places:
 * data-sheet edits (`catchActionEventDataSheetControl`), connect-panel edits
 * (`catchActionEventConnectParameterPanel`) and download events for `_REAL` and SDI fields
 * (`triggerDownloadAction`). From there, AES and SDI settings are copied to the partner stereo
 * signal, and the AES sample-rate-converter flag is kept consistent with sampling frequency and
 * word length. SDI group selections are also kept unique among output signals. The class holds no
 * state of its own and also converts special parameter values between text and raw form. It builds
 * HLSD strings, labels, default names and tree texts from the device, port and signal numbers.
 */
package de.calsatix.adminhd.hw.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.internal.connect.ParameterPanel;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.device.DallisDeviceHandler;
import de.calsatix.adminhd.remote.NetByteCon;

/**
 * Every read and write goes through the inherited `_root`, so all methods here work on field data
 * owned by the hardware handler and the data sheet, not on local copies.
 */
public final class DallisSignalHandler extends HWHandlerBase {

	//***************************************************
	// Constant(s)
	//***************************************************

	private static final String TEXT_DEFAULT_LABEL_ANA = "ANA";

	private static final String TEXT_DEFAULT_LABEL_MIC = "MIC";

	private static final String TEXT_DEFAULT_LABEL_AES = "AES";

	private static final String TEXT_DEFAULT_LABEL_SDI = "SDI";

	private static final String TEXT_DEFAULT_LABEL_DSP = "DSP";

	private static final String TEXT_DEFAULT_LABEL_GPI = "GPI";

	private static final String TEXT_DEFAULT_LABEL_GPO = "GPO";

	private static final String TEXT_DEFAULT_LABEL_NON_AUDIO = "NA_";

	private static final String TEXT_DEFAULT_LABEL_UNDEFINED = "UD_";

	/**
	 * Single letters placed between the port and device numbers in `createDefaultName`, chosen by
	 * the device interface type.
	 */
	public static final String TEXT_DEFAULT_NAME_ANALOG = "A";

	public static final String TEXT_DEFAULT_NAME_DIGITAL = "D";

	public static final String TEXT_DEFAULT_NAME_VIDEO_SDI = "V";

	public static final String TEXT_DEFAULT_NAME_GPI = "G";

	public static final String TEXT_DEFAULT_NAME_DSP = "X";

	public static final String TEXT_DEFAULT_NAME_NON_AUDIO = "N";

	/**
	 * Pieces of the GPIO class string built by `createGPIOKlasse`: box letter, core index, then
	 * `R` for inputs or `S` for outputs.
	 */
	private static final String TEXT_HLSD_GPIO_IN = "R";

	private static final String TEXT_HLSD_GPIO_OUT = "S";

	private static final String TEXT_HLSD_GPIO_BOX = "G";

	private static final String TEXT_LABEL_GROUP_GPIO = "GPIO";

	/**
	 * Field names passed to `writeFieldData` and `readFieldData`, and compared against the
	 * incoming field names in the event dispatchers.
	 */
	private static final String FN_AES_SRC_IN_ON_OFF = "aes_src_in_on_off";

	private static final String FN_AES_SRC_OUT_ON_OFF = "aes_src_out_on_off";

	private static final String FN_AES_SRC_OUT_SAMPLINGFREQ = "aes_src_out_sampling_freq";

	private static final String FN_AES_SRC_OUT_WORDLEN = "aes_src_out_word_length";

	/**
	 * The `_REAL` fields hold the values actually derived for the hardware; they return through
	 * `triggerDownloadAction`, which maps them back onto the user-facing fields.
	 */
	private static final String FN_AES_SRC_OUT_ON_OFF_REAL = "aes_src_out_on_off_real";

	private static final String FN_AES_SRC_OUT_SAMPLINGFREQ_REAL = "aes_src_out_sampling_freq_real";

	private static final String FN_AES_SRC_OUT_SYSTEMCLOCK_REAL = "aes_src_out_systemclock_real";

	private static final String FN_AES_SRC_OUT_WORDLEN_REAL = "aes_src_out_word_length_real";

	private static final String FN_AES_OUT_CONSUMER_FORMAT = "aes_out_consumer_format";

	/**
	 * Codes stored in the output sampling-frequency field; `SYSTEM` marks the output as following
	 * the core clock, and `getAESSamplingFreq4Core` turns that into one of the other four codes.
	 */
	private static final int AES_SAMPLING_FREQUENCY_SYSTEM = 6;

	private static final int AES_SAMPLING_FREQUENCY_96KHZ = 4;

	private static final int AES_SAMPLING_FREQUENCY_48KHZ = 0;

	private static final int AES_SAMPLING_FREQUENCY_44_1KHZ = 1;

	private static final int AES_SAMPLING_FREQUENCY_88_2KHZ = 5;

	/**
	 * Word-length code at which, together with the system sampling frequency, the sample rate
	 * converter is switched off; any other combination switches it on.
	 */
	private static final int AES_WORDLENGTH_WITHOUT_SRC = 8;

	private static final String FN_SDI_DELAY_DEEMB_ON = "sdi_delay_deemb_on";

	private static final String FN_SDI_DELAY_DEEMB_TIME = "sdi_delay_deemb_time";

	/**
	 * Prefixes completed with a group number by `createFieldnameSDIGroupSelectEMB` and
	 * `createFieldnameSDIGroupSelectDEEMB`, for example `sdi_group_select_emb_` plus 3.
	 */
	private static final String FN_SDI_DEEMB_GROUP_SELECT_PREFIX = "sdi_group_select_deemb_";

	private static final String FN_SDI_EMB_GROUP_SELECT_PREFIX = "sdi_group_select_emb_";

	private static final String FN_SDI_DELAY_EMB_ON = "sdi_delay_emb_on";

	private static final String FN_SDI_WORDLENGTH_EMB = "sdi_emb_wordlength";

	private static final String FN_SDI_DELAY_EMB_TIME = "sdi_delay_emb_time";

	public static final String FN_SDI_3G_DELAY_EMB_ON = "sdi_3g_delay_emb_on";

	public static final String FN_SDI_3G_WORDLENGTH_EMB = "sdi_3g_emb_wordlength";

	
	/**
	 * Value written into another output's group-select field when its group is taken over by a new
	 * selection.
	 */
	private static final int VALUE_SDI_GROUP_SELECT_NO_GROUP = 0;

	private static final String FN_MICLINE_LINE_SELECT = "micline_line_select";
	
	private static final String FN_MICLINE_AMPLIF = "micline_amplif";

	private static final String FN_MICLINE_BALANCE_OFF = "micline_balance_off";

	private static final String FN_MICLINE_STEREO = "micline_stereo";	

	private static final String FN_MICLINE_PAD = "micline_pad";	

	private static final String FN_MICLINE_PHANTOM_POWER = "micline_phantom_power";	

	/**
	 * Values of the mic/line select field compared in `triggerConnectFrameMicLineSelect`; anything
	 * other than `MICLINE_MIC` is treated as line.
	 */
	private static final String MICLINE_MIC = "0";	

	private static final String MICLINE_LINE = "1";	
	
	/**
	 * Used instead of the hex digits for real number 16, so the name keeps a single trailing
	 * character where hex would give `10`.
	 */
	private static final String TEXT_DEFAULT_NAME_SUFFIX_16 = "G";

	//***************************************************
	// Method(s)
	//***************************************************

	public DallisSignalHandler(Root root) {
		super(root);
	}

	/**
	 * | Ereignisbehandlung
	 *
	 * Wenn AESSRCin - on/off Wenn AESSRCInOut - on/off
	 * @param signalID
	 * @param fieldValue
	 */
	private void triggerAESSrcIn(ID signalID, String fieldValue) {
		/// (1) HWDatentransfer
		/// Other Stereo Signal
		signalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		/// schreibt SRS in Hardware
		writeAESInSRC(signalID, fieldValue);
	}

	/**
	 * Writes only the given signal; `triggerAESSrcIn` passes the partner stereo signal here, so
	 * the edited signal is left as the data sheet set it.
	 */
	private void writeAESInSRC(ID signalID, String fieldValue) {
		/// schreibt SRS in Hardware
		_root.getHWHandler().writeFieldData(signalID, FN_AES_SRC_IN_ON_OFF, fieldValue);
	}

	/**
	 * Recomputes the SRC flag after a word-length change. With system sampling frequency and word
	 * length 8, SRC goes off; any other pair turns it on. For example, frequency 6 and length 8
	 * give `srcON` false and 0, while frequency 0 and any length give true and 1. A non-numeric
	 * value throws `NumberFormatException` before anything is written.
	 */
	private void triggerAESSrcOutWordLength(ID signalID, String fieldvalue) {
		Integer wordLength = Integer.parseInt(fieldvalue);
		boolean srcON = false;
		int srcONReal = 0;
		/// Erkennung der Frequenz und Test ob Kern abkoppeln moeglich
		int samplingFrequency = readAESOutSamplingFreq(signalID);
		// Only the system clock lets the converter be bypassed, and only when the word length also
		// equals the no-SRC code.
		if (isAESOutSamplingFreqSystem(samplingFrequency)) {
			if (wordLength != AES_WORDLENGTH_WITHOUT_SRC) {
				srcON = true;
				srcONReal = 1;
			}
		}
		else {
			srcON = true;
			srcONReal = 1;
		}

		/// (1) HWDatentransfer
		/// schreibt in usp ein selbsterkanntes Feld
		writeAESOutWordlengthReal(
				signalID,
				fieldvalue);
		/// schreibt SRC sendet MagicPacket
		writeAESOutSRC(signalID, srcON);
		/// schreibt SRCReal in usp
		writeAESOutSRCReal(signalID, srcONReal);

		/// (2) abschwaechen Funktion
		signalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		// The partner stereo signal has not been edited, so it also gets the plain word-length
		// field before its real and SRC fields.
		writeAESOutWordlength(
				signalID,
				fieldvalue);
		/// schreibt real Nr in hw
		writeAESOutWordlengthReal(
				signalID,
				fieldvalue);
		/// schreibt SRC sendet MagicPacket
		writeAESOutSRC(signalID, srcON);
		/// schreibt SRCReal in usp
		writeAESOutSRCReal(signalID, srcONReal);

		/// (3) Refreshfunktion
		DataSheet dataSheet = _root.getMainPanel().getDataSheetFrame();
		// SRC on/off may have changed as a side effect, so that control is refreshed; the refresh
		// sets autoFire, which stops `catchActionEventDataSheetControl` from treating it as a user
		// edit.
		dataSheet.updateControlValue(FN_AES_SRC_OUT_ON_OFF);
	}

	/**
	 * Writes the SRC state as 0 or 1; `triggerAESSRCReal` later turns this back into `false` or
	 * `true` for the user field.
	 */
	private void writeAESOutSRCReal(ID signalID, int srcONReal) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_ON_OFF_REAL,
				srcONReal);
	}

	/**
	 * | schreibt in usp ein selbsterkanntes Feld
	 * 
	 * @param signalID
	 * @param fieldvalue
	 */
	private void writeAESOutWordlengthReal(ID signalID, String fieldvalue) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_WORDLEN_REAL,
				fieldvalue);
	}

	/**
	 * Parses the stored sampling-frequency code; a missing or non-numeric value throws
	 * `NumberFormatException`.
	 */
	public int readAESOutSamplingFreq(ID signalID) {
		int samplingFrequency;
		samplingFrequency = Integer.parseInt(
				_root.getHWHandler().readFieldData(
						signalID,
						FN_AES_SRC_OUT_SAMPLINGFREQ));
		return samplingFrequency;
	}

	/**
	 * Same SRC decision as for word length, but the frequency comes from the new value and the
	 * word length is read back from the signal. With the system code 6, the systemclock flag is 1
	 * and the real frequency is replaced by the core's rate. For example, choosing 6 while the
	 * core runs at 96 kHz stores real frequency 4. A fixed code such as 1 is stored unchanged,
	 * with systemclock 0 and SRC on.
	 */
	private void triggerAESSrcOutSamplingFreq(ID signalID, String fieldvalue) {
		Integer wordLength = readAESOutWordlength(signalID);
		int samplingFreqReal = Integer.parseInt(fieldvalue);
		boolean srcON = false;

		int systemclock = 0;
		int srcONReal = 0;

		///	// Erkennung der Frequenz und Test ob Kern abkoppeln moeglich
		int samplingFrequency = Integer.parseInt(fieldvalue);
		if (isAESOutSamplingFreqSystem(samplingFrequency)) {
			if (wordLength.intValue() != AES_WORDLENGTH_WITHOUT_SRC) {
				srcON = true;
				srcONReal = 1;
			}
			systemclock = 1;
			// The system setting has no fixed rate of its own, so the real field gets the code of
			// the frequency the core currently runs at.
			samplingFreqReal = getAESSamplingFreq4Core(signalID);
		}
		else {
			srcON = true;
			srcONReal = 1;
		}

		/// (1) HWDatentransfer
		/// speichert samplingFreq in usp
		writeAESOutSamplingFreqReal(signalID, samplingFreqReal);
		/// schreibt in usp ein selbsterkanntes Feld
		writeAESOutSystemClockReal(signalID, systemclock);
		/// schreibt SRC sendet MagicPacket
		writeAESOutSRC(signalID, srcON);
		/// schreibt SRCReal in usp
		writeAESOutSRCReal(signalID, srcONReal);

		/// (2) abschwaechen Funktion
		signalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		/// schreibt samplingFreq in hw
		writeAESOutSamplingFreq(signalID, fieldvalue);
		/// schreibt real Nr in hw
		writeAESOutSamplingFreqReal(signalID, samplingFreqReal);
		/// schreibt real clock Nr in hw
		writeAESOutSystemClockReal(signalID, systemclock);
		/// schreibt SRC sendet MagicPacket
		writeAESOutSRC(signalID, srcON);
		/// schreibt SRCReal in usp
		writeAESOutSRCReal(signalID, srcONReal);

		/// (3) Refreshfunktion
		DataSheet dataSheet = _root.getMainPanel().getDataSheetFrame();
		// Refreshed for the same reason as in `triggerAESSrcOutWordLength`: SRC on/off can change
		// without being edited directly.
		dataSheet.updateControlValue(FN_AES_SRC_OUT_ON_OFF);
	}

	private void writeAESOutSystemClockReal(ID signalID, int systemclock) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_SYSTEMCLOCK_REAL,
				systemclock);
	}

	private void writeAESOutSamplingFreq(ID signalID, String fieldvalue) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_SAMPLINGFREQ,
				fieldvalue);
	}

	/**
	 * Writes a boolean, unlike `writeAESOutSRCReal`, which writes 0 or 1 to the real field.
	 */
	private void writeAESOutSRC(ID signalID, boolean srcON) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_ON_OFF,
				srcON);
	}

	/**
	 * Parses the stored word-length code; a non-numeric value throws `NumberFormatException`.
	 */
	private int readAESOutWordlength(ID signalID) {
		int wordLength;
		wordLength = Integer.parseInt(
				_root.getHWHandler().readFieldData(
						signalID,
						FN_AES_SRC_OUT_WORDLEN));
		return wordLength;
	}

	public boolean isAESOutSamplingFreqSystem(int samplingFrequency) {
		return samplingFrequency == AES_SAMPLING_FREQUENCY_SYSTEM;
	}

	/**
	 * Maps the core's current rate to a sampling-frequency code, checking 96, 48, 44.1 and 88.2
	 * kHz in that order. The ID is first reduced to its core ID, because the rate belongs to the
	 * core, not the signal. If no check matches, the result stays 0, which is the same code as 48
	 * kHz.
	 */
	public int getAESSamplingFreq4Core(
			ID signalID) {
		int samplingFreqReal = 0;
		signalID = IDHandler.toCoreID(signalID);

		if (_root.getHWHandler().getCoreHandler().isSamplingFrequency96KHz(signalID)){
			samplingFreqReal = AES_SAMPLING_FREQUENCY_96KHZ;
		}
		else if (_root.getHWHandler().getCoreHandler().isSamplingFrequency48KHz(signalID)){
			samplingFreqReal = AES_SAMPLING_FREQUENCY_48KHZ;
		}
		else if (_root.getHWHandler().getCoreHandler().isSamplingFrequency44_1KHz(signalID)){
			samplingFreqReal = AES_SAMPLING_FREQUENCY_44_1KHZ;
		}
		else if (_root.getHWHandler().getCoreHandler().isSamplingFrequency88_2KHz(signalID)){
			samplingFreqReal = AES_SAMPLING_FREQUENCY_88_2KHZ;
		}
		return samplingFreqReal;
	}

	/**
	 * | speichert samplingFreq in usp
	 * 
	 * @param signalID
	 * @param samplingFreqReal
	 */
	public void writeAESOutSamplingFreqReal(ID signalID, int samplingFreqReal) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_SAMPLINGFREQ_REAL,
				samplingFreqReal);
	}

	/**
	 * | Erzeugt den HLSD (Zeichenkette mit Klasse, Subklasse, Komponente, Subkomponente)
	 *
	 * @param dallissignalID
	 * @return
	 */
	public String createHLSD(final ID dallissignalID) {
		/// HLSD
		int subkomponente = 0;
		String klasse;

		// Variablendeklaration
		int subklasse = 1;
		int komponente = 0;
		int idSignalNr;

		ID deviceID = IDHandler.toDeviceID(dallissignalID);
		/// add call to DallisDeviceHandler
		String iftype = _root.getHWHandler().getDallisDeviceHandler().readInterfaceType(deviceID);

		// Funktionsaufrufe
		subklasse = _root.getHWHandler().getSignalHandler().createSubklasse(dallissignalID);
		// Computed before the interface check because the GPI output branch adjusts it afterwards.
		komponente = createKomponente(dallissignalID);
		if (iftype.equals("GPI")) {
			/// add call to DallisSignalHandler
			klasse = _root.getHWHandler().getDallisSignalHandler().createGPIOKlasse(dallissignalID);
			if (_root.getHWHandler().getSignalHandler().isOut(dallissignalID)) {
				int channelsIn = _root.getHWHandler().getDallisDeviceHandler().getChannelsIN(deviceID);
				idSignalNr = IDHandler.getIDSignalNr(dallissignalID);
				if (idSignalNr > channelsIn+8) {
					komponente = komponente - 8;
					subkomponente = 1;
				}
			}
		}
		else {
			klasse = _root.getHWHandler().getSignalHandler().createKlasse(dallissignalID);
		}

		return klasse +
			   ":" +
			   LittleHelpers.createLeadingZeros(
					   subklasse,
					   3) +
			   ":" +
			   LittleHelpers.createLeadingZeros(
					   komponente,
					   3) +
			   ":" +
			   LittleHelpers.createLeadingZeros(
					   subkomponente,
					   3);
	}

	/**
	 * Core numbers start at 1 while the class string counts from 0, so core 1 with an input gives
	 * `G0R` and with an output gives `G0S`.
	 */
	private String createGPIOKlasse(ID dallissignalID) {
		String klasse;

		// Variablendeklaration
		int coreID = 0;
		coreID = IDHandler.getIDCoreNr(dallissignalID);
		if (_root.getHWHandler().getSignalHandler().isIn(dallissignalID)) {
			klasse = TEXT_HLSD_GPIO_BOX + String.valueOf(coreID - 1) + TEXT_HLSD_GPIO_IN;
		}
		else {
			klasse = TEXT_HLSD_GPIO_BOX + String.valueOf(coreID - 1) + TEXT_HLSD_GPIO_OUT;
		}

		return klasse;
	}

	/**
	 * Funktion create Fieldname
	 *
	 * @param nr
	 * @return
	 */
	public String createFieldnameSDIGroupSelectEMB(int nr) {
		String fieldnameNumber;
		String fieldname = FN_SDI_EMB_GROUP_SELECT_PREFIX;
		fieldnameNumber = String.valueOf(nr);
		fieldname = fieldname + fieldnameNumber;
		return fieldname;
	}

	public String createFieldnameSDIGroupSelectDEEMB(int nr) {
		String fieldnameNumber;
		String fieldname = FN_SDI_DEEMB_GROUP_SELECT_PREFIX;
		fieldnameNumber = String.valueOf(nr);
		fieldname = fieldname + fieldnameNumber;
		return fieldname;
	}

	/**
	 * Funktion read Field Nr
	 *
	 * @param fieldname
	 * @return
	 */
	public int getFieldnameSDIGroupSelectNr(String fieldname) {
		// Takes the text after the last underscore, so `sdi_group_select_deemb_4` yields 4. A name
		// without a numeric tail throws `NumberFormatException`.
		String fieldnameNumber;
		int nr;
		fieldnameNumber = fieldname.substring(
				fieldname.lastIndexOf('_') + 1);
		nr = Integer.parseInt(fieldnameNumber);
		return nr;
	}

	/**
	 * | ruft den DEVICE Port Signalnumber auf und bildet aus diesen Werten die Komponentennummer.
	 *
	 * @param dallissignalID
	 * @return
	 */
	public int createKomponente(final ID dallissignalID) {
		// Variablendeklaration
		int deviceNr = 0;
		int signalnummer = 0;
		int komponentennummer = 0;
		// Funktionsaufrufe
		// Device ID ermitteln
		ID deviceID = IDHandler.toDeviceID(dallissignalID);
		// Device Nr ermitteln
		deviceNr = IDHandler.getIDDeviceNr(deviceID);
		// Signalnummer ermitteln
		signalnummer = _root.getHWHandler().getSignalHandler().readRealNr(dallissignalID);
		// Each device occupies a block of 8 components. For example, device 2 with real signal
		// number 3 gives 8*1 + 3 - 1 = 10, and device 1 signal 1 gives 0.
		komponentennummer = ((8 * (deviceNr - 1))) + signalnummer - 1;
		return komponentennummer;
	}

	/**
	 * | Erzeugt den Text des Tree Node
	 *
	 * @param dallissignalID
	 * @return
	 */
	public String createTreeNodeText(final ID dallissignalID) {
		// The text combines the raw `in_out` field value with the real number, for example
		// `Signal` followed by that value and then 5.
		int realnummer = _root.getHWHandler().getSignalHandler().readRealNr(dallissignalID);
		return "Signal " + _root.getHWHandler().readFieldData(
				dallissignalID,
				"in_out") + ' ' + realnummer;
	}

	/**
	 * Funktion
	 *
	 * @param dallissignalID
	 * @param divide
	 * @return
	 */
	public int calcRealNr(ID dallissignalID, boolean divide) {

		// Without `divide`, the raw signal number is returned. With it, numbers past the device's
		// input count are shifted down so outputs count from 1 again. For example, with 8 inputs,
		// signal 11 becomes 3, while signal 5 stays 5.
		int signalNr = IDHandler.getIDSignalNr(dallissignalID);
		int deviceChannelsIn;
		ID deviceID;
		String deviceType;

		deviceID = IDHandler.toDeviceID(dallissignalID);
		if (divide) {
			deviceType = _root.getHWHandler().getDallisDeviceHandler().readType(deviceID);
			deviceChannelsIn = _root.getHWHandler().getDallisDeviceHandler().getChannelsIN(deviceType);
			if (signalNr > deviceChannelsIn) {
				signalNr = signalNr - deviceChannelsIn;
			}
		}
		return signalNr;
	}

	/**
	 * | Funktion Default Label fuer Signal erzeugen
	 *
	 * @param dallissignalID
	 * @return
	 */
	public String createDefaultLabel(ID dallissignalID) {
		// Builds prefix, two-digit device number, dot, and two-digit real number. For example, an
		// AES3 device 3 with real number 5 gives `AES03.05`. Numbers of 10 or more are used as
		// they are, so device 12 real 14 gives `AES12.14`.
		ID deviceID = IDHandler.toDeviceID(dallissignalID);
		/// add call to DallisDeviceHandler
		String iftype = _root.getHWHandler().getDallisDeviceHandler().readInterfaceType(deviceID);
		String start;
		// Unknown interface types fall through to the undefined prefix rather than failing; GPI
		// devices split into input and output prefixes.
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
		else if (iftype.equals("GPI")) {
			/// add call to SignalHandler
			if (_root.getHWHandler().getSignalHandler().isIn(dallissignalID)) {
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
		int logNr = IDHandler.getIDDeviceNr(deviceID);
		String log_nr_str;
		if (logNr < 10) {
			log_nr_str = "0" + String.valueOf(logNr);
		}
		else {
			log_nr_str = String.valueOf(logNr);
		}

		/// add call to SignalHandler
		int realNr = _root.getHWHandler().getSignalHandler().readRealNr(dallissignalID);
		String real_nr_str;
		if (realNr < 10) {
			real_nr_str = "0" + String.valueOf(realNr);
		}
		else {
			real_nr_str = String.valueOf(realNr);
		}
		return start + log_nr_str + '.' + real_nr_str;
	}

	/**
	 * | Funktion default Namen erzeugen
	 *
	 * @param signalID
	 * @return
	 */
	public String createDefaultName(ID signalID) {

		// Builds the port number (logical number plus 1), the interface letter and the device
		// number. Non-GPI signals then get a mono/left/right mark plus the real number in
		// upper-case hex, while GPI signals get the real number as a padded decimal. An unknown
		// interface type leaves the letter empty.
		String name;
		String letter;
		String hexSignalNr;
		int portNr;
		int signalNr;
		String dallisDeviceInterfaceType;
		String dallisDeviceType;
		DallisDeviceHandler.SignalFormat deviceFormat;
		String formatText;
		int portLogicalNumber;

		signalNr = IDHandler.getIDSignalNr(signalID);
		ID deviceID = IDHandler.toDeviceID(signalID);
		dallisDeviceInterfaceType = _root.getHWHandler().getDallisDeviceHandler().readInterfaceType(deviceID);
		/// add call to read the device type
		dallisDeviceType = _root.getHWHandler().getDallisDeviceHandler().readType(deviceID);
		deviceFormat = _root.getHWHandler().getDallisDeviceHandler().getDeviceDataByKey(
				dallisDeviceType).getFormat();
		// Left/right follows the ID's signal number, not the real number: odd numbers are left and
		// even numbers are right, so signals 1 and 2 give `l` and `r`.
		if (deviceFormat == DallisDeviceHandler.SignalFormat.MONO) {
			formatText = "m";
		}
		else {
			if (signalNr % 2 != 0) {
				formatText = "l";
			}
			else {
				formatText = "r";
			}
		}
		int dallisDeviceNr = IDHandler.getIDDeviceNr(deviceID);
		ID portID = IDHandler.toPortID(signalID);
		portLogicalNumber = _root.getHWHandler().getPortHandler().getLogicalNumber(portID);
		portNr = portLogicalNumber + 1;
		letter = "";
		if (dallisDeviceInterfaceType.equals("AES3")) {
			letter = TEXT_DEFAULT_NAME_DIGITAL;
		}
		else if (dallisDeviceInterfaceType.equals("SDI")) {
			letter = TEXT_DEFAULT_NAME_VIDEO_SDI;
		}
		else if (dallisDeviceInterfaceType.equals("GPI")) {
			letter = TEXT_DEFAULT_NAME_GPI;
		}
		else if (dallisDeviceInterfaceType.equals("LINE") ||
				 dallisDeviceInterfaceType.equals("MIC")) {
			letter = TEXT_DEFAULT_NAME_ANALOG;
		}
		else if (dallisDeviceInterfaceType.equals("NA")) {
			letter = TEXT_DEFAULT_NAME_NON_AUDIO;
		}
		else if (dallisDeviceInterfaceType.equals("SUM")) {
			letter = TEXT_DEFAULT_NAME_DSP;
		}
		if (dallisDeviceInterfaceType.equals("GPI")) {
			signalNr = _root.getHWHandler().getSignalHandler().readRealNr(signalID);
			name = LittleHelpers.createLeadingZeros(
					portNr,
					3) + letter + LittleHelpers.createLeadingZeros(
					dallisDeviceNr,
					2) + LittleHelpers.createLeadingZeros(
					signalNr,
					2);
		}
		else {
			// The real number replaces the ID signal number from here on. For example, 11 becomes
			// hex `B` and 16 becomes `G`.
			signalNr = _root.getHWHandler().getSignalHandler().readRealNr(signalID);
			if (signalNr == 16) {
				hexSignalNr = TEXT_DEFAULT_NAME_SUFFIX_16;
			}
			else {
				hexSignalNr = Integer.toHexString(signalNr).toUpperCase();
			}
			name = LittleHelpers.createLeadingZeros(
					portNr,
					3) + letter + LittleHelpers.createLeadingZeros(
					dallisDeviceNr,
					2) + formatText + hexSignalNr;

		}
		return name;
	}

	/**
	 * Produces a one-line location such as `Core 1, Module 2, Port 3, Superdevice <type>, Device
	 * 4: <type name>, Signal 5 : In`, from ID parts and the device and superdevice type names.
	 */
	public String getQualifiedHWText(ID hwID) {

		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		/// add call to read the superdevice type
		String superdeviceType = _root.getHWHandler().getSuperdeviceHandler().readTypeName(superdeviceID);

		ID deviceID = IDHandler.toDeviceID(hwID);
		/// add call to read the device type
		String deviceType = _root.getHWHandler().getDallisDeviceHandler().readType(deviceID);

		String deviceTypeName = _root.getHWHandler().getDallisDeviceHandler().getTypeName(deviceType);

		String inOut;

		///	add call to SignalHandler
		if (_root.getHWHandler().getSignalHandler().isIn(hwID)) {
			inOut = "In";
		}
		else {
			inOut = "Out";
		}

		int realNr = _root.getHWHandler().getSignalHandler().readRealNr(hwID);

		String text = "Core" + ' ' + IDHandler.getIDCoreNr(hwID) +
					  ", " +
					  "Module" + ' ' + IDHandler.getIDModuleNr(hwID) +
					  ", " +
					  "Port" + ' ' + IDHandler.getIDPortNr(hwID) +
					  ", " +
					  "Superdevice" + ' ' + superdeviceType +
					  ", " +
					  "Device" + ' ' + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName + ", " +
					  "Signal" + ' ' + String.valueOf(realNr) + " : " + inOut;

		return text;
	}

	/**
	 * | Triggert die Connect panel
	 * Ereignisnbehandlung Mic/line
	 * 
	 * @param parameterPanel
	 * @param signalID
	 * @param fieldValue
	 */
	public void triggerConnectFrameMicLineSelect(ParameterPanel parameterPanel, ID signalID, String fieldValue){
		// Only the device types listed here change the amplification spinner; for any other type
		// the call does nothing. Device 941/51 gets 11 and 70 for mic or -9 and 50 for line. Types
		// 941/52 and 941/62 get 9 and 70 or -15 and 33, with step 1 and an empty last argument in
		// all cases.
		ID deviceID = IDHandler.toDeviceID(signalID);
		String devicetype = _root.getHWHandler().getDallisDeviceHandler().readType(deviceID);
		///// triggert updateControlDataSpinner
		if (devicetype.equals("941/51")){
			///// wenn MIC then set Parameter
			if (fieldValue.equals(MICLINE_MIC)){
				parameterPanel.updateControlDataSpinner(FN_MICLINE_AMPLIF, 11, 70, 1, "");
			}
			else {
				parameterPanel.updateControlDataSpinner(FN_MICLINE_AMPLIF, -9, 50, 1, "");
			}
		}
		///// triggert updateControlDataSpinner
		if (devicetype.equals("941/52") ||
			devicetype.equals("941/62")	){
			///// wenn MIC then set Parameter
			if (fieldValue.equals(MICLINE_MIC)){
				parameterPanel.updateControlDataSpinner(FN_MICLINE_AMPLIF, 9, 70, 1, "");
			}
			else {
				parameterPanel.updateControlDataSpinner(FN_MICLINE_AMPLIF, -15, 33, 1, "");
			}
		}
	}

	/**
	 * | Ereignisbehandlung Dallis
	 * Initiiert die Ereignisse der Special-Parameter der Dallis-Signale im Data-Sheet
	 * @param signalID
	 * @param fieldname
	 * @param fieldValue
	 */
    public void catchActionEventDataSheetControl(ID signalID, String fieldname, String fieldValue) {
	    // This enable/disable runs before the autoFire check, so the phantom power and pad
	    // controls follow the mic/line value during refreshes too. A value converting to false
	    // enables both controls, and true disables them.
	    if (fieldname.equals(FN_MICLINE_LINE_SELECT)) {
		    if (!LittleHelpers.convertStringToBoolean(fieldValue)) {
			    _root.getMainPanel()
			         .getDataSheetFrame()
			         .enableControl(FN_MICLINE_PHANTOM_POWER);
			    _root.getMainPanel()
			         .getDataSheetFrame()
			         .enableControl(FN_MICLINE_PAD);
		    }
		    else {
			    _root.getMainPanel()
			         .getDataSheetFrame()
			         .disableControl(FN_MICLINE_PHANTOM_POWER);
			    _root.getMainPanel()
			         .getDataSheetFrame()
			         .disableControl(FN_MICLINE_PAD);
		    }
	    }

	    /// (0. Abfrage ob aufgrund der Refreshfunktion abgebrochen werden soll
	    if (_root.getMainPanel().getDataSheetFrame().isAutoFire()) {
		    return;
	    }
	    /// (1. Ereignisbehandlung
	    /// AESSRCin - on/off
	    /// AESSRCInOut - on/off
	    if (fieldname.equals(FN_AES_SRC_IN_ON_OFF)) {
		    triggerAESSrcIn(
				    signalID,
				    fieldValue);
	    }
	    else if (fieldname.equals(FN_AES_OUT_CONSUMER_FORMAT)) {
		    triggerAESOutConsumerFormat(signalID, fieldValue);
	    }
	    /// AESSRC - samplingfrequency
	    else if (fieldname.equals(FN_AES_SRC_OUT_SAMPLINGFREQ)) {
		    triggerAESSrcOutSamplingFreq(
				    signalID,
				    fieldValue);
	    }
	    /// AESSRC - word length
	    else if (fieldname.equals(FN_AES_SRC_OUT_WORDLEN)) {
		    triggerAESSrcOutWordLength(
				    signalID,
				    fieldValue);
	    }
	    /// wenn SDIParameterWordlength
	    else if (fieldname.equals(FN_SDI_WORDLENGTH_EMB)) {
		    triggerSDIParameterWordlength(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(FN_SDI_3G_WORDLENGTH_EMB)) {
		    triggerSDIParameterWordlength3G(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(FN_SDI_DELAY_DEEMB_ON)) {
		    triggerSDIParameterDelay(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(FN_SDI_DELAY_EMB_ON)) {
		    triggerSDIParameterDelay(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(FN_SDI_DELAY_DEEMB_TIME)) {
		    triggerSDIParameterDelay(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(FN_SDI_DELAY_EMB_TIME)) {
		    triggerSDIParameterDelay(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			    1)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			             3)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			             5)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			             7))) {
		    triggerSDIGroupSelectLeftDEEMB(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			    2)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			             4)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			             6)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectDEEMB(
			             8))) {
		    triggerSDIGroupSelectRightDEEMB(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(createFieldnameSDIGroupSelectEMB(
			    1)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectEMB(
			             3)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectEMB(
			             5)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectEMB(
			             7))) {
		    triggerSDIGroupSelectLeftEMB(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
	    else if (fieldname.equals(createFieldnameSDIGroupSelectEMB(
			    2)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectEMB(
			             4)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectEMB(
			             6)) ||
	             fieldname.equals(createFieldnameSDIGroupSelectEMB(
			             8))) {
		    triggerSDIGroupSelectRightEMB(
				    signalID,
				    fieldname,
				    fieldValue);
	    }
    }

	/**
	 * | Ereignisbehandlung
	 *
	 * @param signalID
	 * @param fieldValue
	 */
	private void triggerAESOutConsumerFormat(ID signalID, String fieldValue) {
		/// (1) HWDatentransfer
		/// Other Stereo Signal
		signalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		/// schreibt Consumer Format in Hardware
		writeAESConsumerFormat(signalID, fieldValue);
	}

	/**
	 * schreibt Consumer Format in Hardware
	 *
	 * @param signalID
	 * @param fieldValue
	 */
	private void writeAESConsumerFormat(ID signalID, String fieldValue) {
		/// schreibt Consumer Format in Hardware
		_root.getHWHandler().writeFieldData(signalID, FN_AES_OUT_CONSUMER_FORMAT, fieldValue);
	}

	/**
	 * | function SDI Group Select right EMB
	 *
	 * @param signalIDRight
	 * @param fieldname
	 * @param fieldValue
	 */
	private void triggerSDIGroupSelectRightEMB(ID signalIDRight, String fieldname, String fieldValue) {
		// Mirrors a right-half selection onto the previous signal's field with number minus 1. For
		// example, `emb_4` on the right signal writes `emb_3` on the left one. Other outputs
		// holding the same group are then cleared.
		ID signalIDLeft;
		String leftFieldname;
		signalIDLeft = _root.getHWHandler().getSignalHandler().createPreviousSignalID(signalIDRight);
		int nr = getFieldnameSDIGroupSelectNr(fieldname) - 1;
		leftFieldname = createFieldnameSDIGroupSelectEMB(nr);
		_root.getHWHandler().writeFieldData(signalIDLeft, leftFieldname, fieldValue);
		deletePreviousSDIGroupSelectEMB(signalIDLeft, signalIDRight, fieldValue);
	}

	/**
	 * | function SDI Group Select left EMB
	 *
	 * @param signalIDLeft
	 * @param fieldname
	 * @param fieldValue 
	 */
	private void triggerSDIGroupSelectLeftEMB(ID signalIDLeft, String fieldname, String fieldValue) {
		// Mirrors a left-half selection onto the next signal's field with number plus 1, for
		// example `emb_3` to `emb_4`, then clears the group on other outputs.
		ID signalIDRight;
		String rightFieldname;
		signalIDRight = _root.getHWHandler().getSignalHandler().createNextSignalID(signalIDLeft);
		int nr = getFieldnameSDIGroupSelectNr(fieldname) + 1;
		rightFieldname = createFieldnameSDIGroupSelectEMB(nr);
		_root.getHWHandler().writeFieldData(signalIDRight, rightFieldname, fieldValue);
		deletePreviousSDIGroupSelectEMB(signalIDLeft, signalIDRight, fieldValue);

	}

	/**
	 * | function SDI Group Select right DEEMB
	 *
	 * @param signalIDRight
	 * @param fieldname
	 * @param fieldValue
	 */
	private void triggerSDIGroupSelectRightDEEMB(ID signalIDRight, String fieldname, String fieldValue) {
		// Same mirroring as the EMB right handler, but without clearing other signals, so several
		// de-embedder pairs may keep the same group.
		ID signalIDLeft;
		String leftFieldname;
		signalIDLeft = _root.getHWHandler().getSignalHandler().createPreviousSignalID(signalIDRight);
		int nr = getFieldnameSDIGroupSelectNr(fieldname) - 1;
		leftFieldname = createFieldnameSDIGroupSelectDEEMB(nr);
		_root.getHWHandler().writeFieldData(signalIDLeft, leftFieldname, fieldValue);

	}

	/**
	 * | function SDI Group Select left DEEMB
	 *
	 * @param signalIDLeft
	 * @param fieldname
	 * @param fieldValue
	 */
	private void triggerSDIGroupSelectLeftDEEMB(ID signalIDLeft, String fieldname, String fieldValue) {
		// Left-half counterpart for de-embedding; writes number plus 1 on the next signal and
		// clears nothing.
		ID signalIDRight;
		String rightFieldname;
		signalIDRight = _root.getHWHandler().getSignalHandler().createNextSignalID(signalIDLeft);
		int nr = getFieldnameSDIGroupSelectNr(fieldname) + 1;
		rightFieldname = createFieldnameSDIGroupSelectDEEMB(nr);
		_root.getHWHandler().writeFieldData(signalIDRight, rightFieldname, fieldValue);
	}

	/**
	 * | Funktion wenn GroupSelect vergeben ist
	 * 
	 * @param signalIDLeft
	 * @param signalIDRight
	 * @param groupSelection
	 */
	private void deletePreviousSDIGroupSelectEMB(ID signalIDLeft, ID signalIDRight, String groupSelection) {
		// Walks all signals of the device and looks only at outputs other than the edited pair.
		// `calcRealNr` with divide gives each output's own field number from 1. For example, with
		// 8 inputs, output signal 13 reads `emb_5`. Any output whose stored value equals the new
		// selection is reset to no group, so each group stays on one pair.
		ID[] deviceIDs;
		ID deviceID = IDHandler.toDeviceID(signalIDLeft);
		deviceIDs = _root.getHWHandler().getDeviceHandler().getSignalIDs(deviceID);
		for (ID id : deviceIDs) {
			if (_root.getHWHandler().getSignalHandler().isOut(id)) {
				if (!IDHandler.compareIDs(
						signalIDLeft,
						id)) {
					if (!IDHandler.compareIDs(
							signalIDRight,
							id)) {
						int realNr = _root.getHWHandler().getDallisSignalHandler().calcRealNr(
								id,
								true);
						String fieldnameGroupSelectEMB = createFieldnameSDIGroupSelectEMB(realNr);
						String fieldValue = _root.getHWHandler().readFieldData(id, fieldnameGroupSelectEMB);
						if (groupSelection.equals(fieldValue)){
							/// schreibt GroupSelection im USP
							_root.getHWHandler().writeFieldData(
									id,
									fieldnameGroupSelectEMB,
									VALUE_SDI_GROUP_SELECT_NO_GROUP);
						}
					}
				}
			}
		}
	}

	/**
	 * | Ereignisbehandlung von AES Sampling Frequency Real
	 * 
	 * @param signalID
	 * @param fieldValue
	 */
	private void triggerAESSamplingFrequencyReal(ID signalID, String fieldValue) {
		writeAESOutSamplingFreq(signalID, fieldValue);
	}

	/**
	 * | Ereignisbehandlung von AES SRC Real
	 *
	 * @param signalID
	 * @param fieldvalue
	 */
	private void triggerAESSRCReal(ID signalID, String fieldvalue) {
		// Turns the stored 0/1 real value back into `false` or `true` for the user field; any
		// non-zero number counts as true, and non-numeric text throws.
		if (Integer.parseInt(
				fieldvalue) == 0){
			fieldvalue = "false";
		}
		else {
			fieldvalue = "true";
		}
		_root.getHWHandler().writeFieldData(signalID, FN_AES_SRC_OUT_ON_OFF, fieldvalue);
	}

	/**
	 * | Ereignisbehandlung von AES Systemclock Real
	 *
	 * @param signalID
	 * @param fieldvalue
	 */
	private void triggerAESSystemclockReal(ID signalID, String fieldvalue) {
		// Only the value 1 changes anything: it puts the user field back to the system code 6. A 0
		// leaves the frequency as written by `triggerAESSamplingFrequencyReal`.
		if (Integer.parseInt(
				fieldvalue) == 1){
			writeAESOutSamplingFreq(signalID, String.valueOf(AES_SAMPLING_FREQUENCY_SYSTEM));
		}
	}

	/**
	 * Writes the word length, then reads both word length and sampling frequency back to decide on
	 * SRC. It only ever switches SRC off, when the system frequency meets word length 8; otherwise
	 * the SRC field is left as it is.
	 */
	private void triggerAESWordlengthReal(ID signalID, String fieldValue) {
		int samplingFreq;
		int wordlength;
		/// Wordlength in core hochschreiben
		writeAESOutWordlength(signalID, fieldValue);

		/// read fields from USB
		wordlength = readAESOutWordlength(signalID);
		samplingFreq = readAESOutSamplingFreq(signalID);

		if (isAESOutSamplingFreqSystem(samplingFreq) && wordlength == AES_WORDLENGTH_WITHOUT_SRC) {
			writeAESOutSRC(signalID, false);
		}
	}

	/**
	 * schreibt in usp ein selbsterkanntes Feld
	 *
	 * @param signalID
	 * @param fieldValue
	 */
	private void writeAESOutWordlength(ID signalID, String fieldValue) {
		_root.getHWHandler().writeFieldData(
				signalID,
				FN_AES_SRC_OUT_WORDLEN,
				fieldValue);
	}

	/**
	 * | return Pseudoreturnwert
	 *
	 * @param signalID
	 * @param fieldName
	 * @param value
	 *
	 * @return
	 */
	public String calcParameterSpecial(ID signalID, String fieldName, String value) {
		/// micline amplif
		if (fieldName.equals(FN_MICLINE_AMPLIF)) {
			int realval;
			short val = Short.parseShort(
					value);
			realval = val * 32;
			return String.valueOf(
					realval);
		}
		/// sdi_delay_deemb_on and sdi_delay_emb_on 
		else if (fieldName.equals(FN_SDI_DELAY_DEEMB_ON) ||
				 fieldName.equals(FN_SDI_DELAY_EMB_ON) ||
				 fieldName.equals(FN_SDI_3G_DELAY_EMB_ON)) {
			// Boolean-like fields are sent as `1` or `0`; a field not handled by any branch
			// returns null, so the caller keeps its standard conversion.
			boolean b = LittleHelpers.convertStringToBoolean(
					value);
			if (b) {
				return "1";
			}
			else {
				return "0";
			}
		}
		/// pad, stereo, balance
		else if (fieldName.equals(FN_MICLINE_BALANCE_OFF) ||
				 fieldName.equals(FN_MICLINE_STEREO) ||
				 fieldName.equals(FN_MICLINE_PAD)) {
			boolean b = LittleHelpers.convertStringToBoolean(
					value);
			if (b) {
				return "1";
			}
			else {
				return "0";
			}
		}
		/// AES SRC IN / OUT
		else if (fieldName.equals(FN_AES_SRC_IN_ON_OFF) ||
				 fieldName.equals(FN_AES_SRC_OUT_ON_OFF)) {
			boolean b = LittleHelpers.convertStringToBoolean(
					value);
			if (b) {
				return "1";
			}
			else {
				return "0";
			}
		}
		else {
			return null;
		}
	}

	/**
	 * | return special parameter value and not a standard value
	 *
	 * @param signalID
	 * @param fieldName
	 * @param data
	 * 
	 * @return
	 */
	public String calcParameterSpecial(ID signalID, String fieldName, byte[] data) {
		/// AES SRS in / out
		if (fieldName.equals(FN_AES_SRC_IN_ON_OFF) ||
			fieldName.equals(FN_AES_SRC_OUT_ON_OFF)) {
			// Reverse of the string overload: a raw 1 shows as `true`, and any other value,
			// including 2, shows as `false`.
			short val = NetByteCon.toShort(
					data);
			if (val == 1) {
				return "true";
			}
			else {
				return "false";
			}
		}
		else if (fieldName.equals(
				FN_MICLINE_BALANCE_OFF) ||
				 fieldName.equals(
						 FN_MICLINE_STEREO) ||
				 fieldName.equals(
						 FN_MICLINE_PAD)) {
			short val = NetByteCon.toShort(
					data);
			if (val == 1) {
				return "true";
			}
			else {
				return "false";
			}
		}
		/// micline amplif
		else if (fieldName.equals(FN_MICLINE_AMPLIF)) {
			// Integer division by 32 reverses the scaling and truncates toward zero. For example,
			// 640 gives 20, and -300 gives -9 rather than -10.
			int val = NetByteCon.toShort(
					data);
			val = val / 32;
			return String.valueOf(
					val);
		}
		/// Sdi Parameter Delay
		else if (fieldName.equals(FN_SDI_DELAY_DEEMB_ON) ||
				 fieldName.equals(FN_SDI_DELAY_EMB_ON) ||
				 fieldName.equals(FN_SDI_3G_DELAY_EMB_ON)) {
			// The SDI delay-on fields are read as an int, while the AES and mic/line flags above
			// are read as a short.
			int val = NetByteCon.toInt(
					data);
			if (val == 1) {
				return "true";
			}
			else {
				return "false";
			}
		}
		else {
			return null;
		}
	}

	/**
	 * | trigger service download
	 *
	 * @param signalID
	 * @param fieldName
	 * @param value
	 */
	public void triggerDownloadAction(ID signalID, String fieldName, String value) {
		// Handles values arriving for a signal, not user edits, so there is no autoFire check
		// here. `_REAL` fields are mapped back onto the user fields, and the SDI fields are
		// mirrored to the partner signal as in the data-sheet path.
		if (fieldName.equals(
				FN_AES_SRC_OUT_SAMPLINGFREQ_REAL)) {
			triggerAESSamplingFrequencyReal(
					signalID,
					value);
		}
		else if (fieldName.equals(
				FN_AES_SRC_OUT_ON_OFF_REAL)) {
			triggerAESSRCReal(
					signalID,
					value);
		}
		else if (fieldName.equals(
				FN_AES_SRC_OUT_SYSTEMCLOCK_REAL)) {
			triggerAESSystemclockReal(
					signalID,
					value);
		}
		else if (fieldName.equals(
				FN_AES_SRC_OUT_WORDLEN_REAL)) {
			triggerAESWordlengthReal(
					signalID,
					value);
		}
		else if (fieldName.equals(
				FN_SDI_WORDLENGTH_EMB)) {
			triggerSDIParameterWordlength(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.equals(
				FN_SDI_3G_WORDLENGTH_EMB)) {
			triggerSDIParameterWordlength3G(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.equals(
				FN_SDI_DELAY_DEEMB_ON)) {
			triggerSDIParameterDelay(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.equals(
				FN_SDI_DELAY_EMB_ON)) {
			triggerSDIParameterDelay(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.equals(
				FN_SDI_DELAY_DEEMB_TIME)) {
			triggerSDIParameterDelay(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.equals(
				FN_SDI_DELAY_EMB_TIME)) {
			triggerSDIParameterDelay(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.startsWith(
				FN_SDI_DEEMB_GROUP_SELECT_PREFIX)) {
			// The incoming field name is discarded and rebuilt from the signal's log number, so
			// the number in the name always matches the signal's position.
			fieldName = createFieldnameSDIGroupSelectDEEMB(
					IDHandler.getLogNumber(
							signalID));
			_root.getHWHandler().writeFieldData(
					signalID,
					fieldName,
					value);
			triggerSDIGroupSelectLeftDEEMB(
					signalID,
					fieldName,
					value);
		}
		else if (fieldName.startsWith(
				FN_SDI_EMB_GROUP_SELECT_PREFIX)) {
			// output signals follow the input signals, so the input count is subtracted
			ID dallisDeviceID = IDHandler.toDeviceID(
					signalID);
			int inCounter = _root.getHWHandler().getDallisDeviceHandler().getChannelsIN(
					dallisDeviceID);
			// For example, with 8 input channels, a signal with log number 11 uses field
			// `sdi_group_select_emb_3`.
			int logNr = IDHandler.getLogNumber(
					signalID) - inCounter;
			fieldName = createFieldnameSDIGroupSelectEMB(
					logNr);
			_root.getHWHandler().writeFieldData(
					signalID,
					fieldName,
					value);
			// Always handled as a left half, which also writes number plus 1 on the next signal
			// and clears the group on other outputs.
			triggerSDIGroupSelectLeftEMB(
					signalID,
					fieldName,
					value);
		}
	}

	/**
	 * | TriggerSDIParameterDelay
	 *
	 * @param signalID
	 * @param fieldName
	 * @param value
	 */
	private void triggerSDIParameterDelay(ID signalID, String fieldName, String value) {
		// SDI delay settings are shared by a stereo pair, so the same field and value are written
		// to the partner signal.
		ID otherSignalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		_root.getHWHandler().writeFieldData(
				otherSignalID,
				fieldName,
				value);
	}

	/**
	 * | TriggerSDIParameterWordLength
	 *
	 * @param signalID
	 * @param fieldName
	 * @param value
	 */
	private void triggerSDIParameterWordlength(ID signalID, String fieldName, String value) {
		// Word length is copied to the partner signal in the same way as the delay settings.
		ID otherSignalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		_root.getHWHandler().writeFieldData(
				otherSignalID, fieldName,
				value);
	}

	/**
	 * | TriggerSDI3GParameterWordLength
	 *
	 * @param signalID
	 * @param fieldName
	 * @param value
	 */
	private void triggerSDIParameterWordlength3G(ID signalID, String fieldName, String value) {
		// Same copy for the 3G word-length field, kept as a separate path from the non-3G field.
		ID otherSignalID = _root.getHWHandler().getSignalHandler().getOtherStereoSignalID(signalID);
		_root.getHWHandler().writeFieldData(
				otherSignalID, fieldName,
				value);
	}    
    
    /**
     * | Ereignisbehandlung Dallis Connect Parameterpanel
     * 
     * @param parameterPanel
     * @param signalID
     * @param fieldname
     * @param value
     */
    public void catchActionEventConnectParameterPanel(ParameterPanel parameterPanel, ID signalID, String fieldname, String value) {
		/// Ereignisnbehandlung Mic/line
		if (fieldname.equals(
				FN_MICLINE_LINE_SELECT)) {
			// Only the mic/line select field has a connect-panel reaction; every other field name
			// is ignored.
			_root.getHWHandler().getDallisSignalHandler().triggerConnectFrameMicLineSelect(
					parameterPanel,
					signalID,
					value);
		}
	}
}

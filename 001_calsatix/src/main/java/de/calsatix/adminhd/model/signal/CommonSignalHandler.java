package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.NetByteCon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hauptklasse fuer die Verwaltung von Signalen.
 * Diese Klasse behandelt gemeinsame Aufgaben aller Signal-Klassen.
 */
public final class CommonSignalHandler extends ModelBase {


	public static final String NAME = "Signal";
	public static final String LABEL = "Signal";
	public static final int LEVEL = 6;

	public static final int MAPPING_TABLE_COUNT = 16;

	public static final String SIGNAL_TYPE_IN = "In";
	public static final String SIGNAL_TYPE_OUT = "Out";

	public static final String SIGNAL_TYPE_LEFT = "Left";
	private static final String SIGNAL_TYPE_RIGHT = "Right";
	public static final String SIGNAL_CHAR_LEFT = "L";
	public static final String SIGNAL_CHAR_RIGHT = "R";
	public static final String SIGNAL_CHAR_LEFT_SMALL = "l";
	public static final String SIGNAL_CHAR_RIGHT_SMALL = "r";

	public static final String TEXT_HLSD_DIVIDER = ":";
	private static final String TEXT_HLSD_BOX = "B";
	private static final String TEXT_HLSD_IN = "R";
	private static final String TEXT_HLSD_OUT = "S";
	public static final String TEXT_DEFAULT_NAME_MONO = "m";
	public static final String TEXT_DEFAULT_NAME_STEREO = "s";
	public static final String TEXT_DEFAULT_NAME_STEREO_LEFT = "l";
	public static final String TEXT_DEFAULT_NAME_STEREO_RIGHT = "r";
	public static final String ADRESS_SIGNAL_UNKNOWN = "fffeffff";
	public static final String ADRESS_SIGNAL_NO = "ffffffff";


	/*
	 * Feldnamen fuer Sonderwerte
	 */
	private static final String FN_TYPE = "type";
	private static final String FN_REAL_NR = "real_nr";
	public static final String FN_IN_OUT = "in_out";
	private static final String FN_LEFT_RIGHT = "left_right";
	public static final String FN_HLSD = "hlsd";
	public static final String FN_NAME = "name";
	private static final String FN_STEREO = "stereo";
	public static final String FN_LABEL = "label";
	public static final String FN_GROUP = "group";

	//IN
	public static final String FN_FORMAT = "format";
	//INPUT
	public static final String FN_IO_DSP_LEFT_IN = "io_dsp_left_in";
	public static final String FN_OFFSET_LEFT_IN = "dsp_offset_left_in";
	public static final String FN_VOLUME_LEFT_IN = "dsp_volume_left_in";
	private static final String FN_PHASE_REVERSE_LEFT_IN = "dsp_phase_reverse_left_in";
	public static final String FN_IO_DSP_RIGHT_IN = "io_dsp_right_in";
	public static final String FN_OFFSET_RIGHT_IN = "dsp_offset_right_in";
	public static final String FN_VOLUME_RIGHT_IN = "dsp_volume_right_in";
	private static final String FN_PHASE_REVERSE_RIGHT_IN = "dsp_phase_reverse_right_in";

	//OUTPUT
	public static final String FN_IO_DSP_LEFT_OUT = "io_dsp_left_out";
	public static final String FN_OFFSET_LEFT_OUT = "dsp_offset_left_out";
	public static final String FN_VOLUME_LEFT_OUT = "dsp_volume_left_out";
	private static final String FN_PHASE_REVERSE_LEFT_OUT = "dsp_phase_reverse_left_out";
	public static final String FN_IO_DSP_RIGHT_OUT = "io_dsp_right_out";
	public static final String FN_OFFSET_RIGHT_OUT = "dsp_offset_right_out";
	public static final String FN_VOLUME_RIGHT_OUT = "dsp_volume_right_out";
	private static final String FN_PHASE_REVERSE_RIGHT_OUT = "dsp_phase_reverse_right_out";
	public static final String FN_DSP_MONO_MATRIX_LEFT_OUT_ON = "dsp_mono_matrix_left_out_on";
	public static final String FN_DSP_MONO_MATRIX_LEFT_OUT = "dsp_mono_matrix_left_out";
	public static final String FN_DSP_ATTENUATION_LEFT_OUT = "dsp_attenuation_left_out";
	public static final String FN_DSP_MONO_MATRIX_RIGHT_OUT_ON = "dsp_mono_matrix_right_out_on";
	public static final String FN_DSP_MONO_MATRIX_RIGHT_OUT = "dsp_mono_matrix_right_out";
	public static final String FN_DSP_ATTENUATION_RIGHT_OUT = "dsp_attenuation_right_out";

	//Transparent Mode
	public static final String FN_TRANSPARENT_MODE_LEFT_IN = "dsp_transparent_mode_left_in";
	public static final String FN_TRANSPARENT_MODE_RIGHT_IN = "dsp_transparent_mode_right_in";
	public static final String FN_TRANSPARENT_MODE_LEFT_OUT = "dsp_transparent_mode_left_out";
	public static final String FN_TRANSPARENT_MODE_RIGHT_OUT = "dsp_transparent_mode_right_out";
	//Detector
	public static final String FN_SILENCE_DETECT_LEFT_ON = "silence_detect_left_on";
	public static final String FN_SILENCE_DETECT_LEFT_LINK = "silence_detect_left_link";
	public static final String FN_SILENCE_DETECT_LEFT_THRESHOLD = "silence_detect_left_threshold";
	public static final String FN_SILENCE_DETECT_LEFT_ATTACK = "silence_detect_left_attack";
	public static final String FN_SILENCE_DETECT_LEFT_RELEASE = "silence_detect_left_release";
	public static final String FN_SILENCE_DETECT_RIGHT_ON = "silence_detect_right_on";
	public static final String FN_SILENCE_DETECT_RIGHT_LINK = "silence_detect_right_link";
	public static final String FN_SILENCE_DETECT_RIGHT_THRESHOLD = "silence_detect_right_threshold";
	public static final String FN_SILENCE_DETECT_RIGHT_ATTACK = "silence_detect_right_attack";
	public static final String FN_SILENCE_DETECT_RIGHT_RELEASE = "silence_detect_right_release";

	//Mapping Table
	public static final String FN_MAPPING_TABLE_START = "map_table";

	public static final int TARGET_OFFSET = 1024;
	public static final String FN_LINE_SELECT = "line_select";
	public static final String FN_ANALOG_GAIN = "analog_gain";

	//Gruppen-Parameter
	private static final char GROUP_LETTER = 'B';
	private static final char SLOT_LETTER = 'S';
	private static final char PORT_LETTER = 'P';

	private static final String TEXT_PROGRESS_COPY_SIGNAL_NAMES_2_LABEL = "Copying signal names to label ...";
	private static final String TEXT_PROGRESS_REPLACE_HLSD_INDEX = "Replacing HLSD class with new index ...";


	public static final int MAX_LABEL_LENGTH = 8;


	/**
	 * Konstruktur der Klasse fuer die Verwaltung von Signalen.
	 * @param superModel
	 * @param configData
	 */
	public CommonSignalHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	public String readHLSD(ID signalID) {
		return _superModel.readFieldData(signalID, FN_HLSD);
	}

	public String readDefaultName(ID signalID) {
		return _superModel.readFieldData(signalID, FN_NAME);
	}

	public String readLabel(ID signalID) {
		return _superModel.readFieldData(signalID, FN_LABEL);
	}

	public String readGroup(ID signalID) {
		return _superModel.readFieldData(signalID, FN_GROUP);
	}

	/**
	 * Berechnet zu der Mapping Tabelle den M-Wert.
	 * @param tableNr
	 * @return
	 */
	public static int createMappingTableM(int tableNr) {
		// The high bits and bit 0 are fixed. The table index lands in bits 16-23. Example: table 3
		// gives (3-1)*2 = 4, so 0xC0000001 | (4 << 16) = 0xC0040001. Tables 1 to 16 use only even
		// values from 0 to 30.
		int mappingBase = 0xC0000001;
		// * 2, da in der Programmierung nur gerade Nummern belegt werden
		// -1, da Tabelle 1 = 0
		// <<16, um die Tabellennummer ab Bit 16 abzulegen
		mappingBase |= ((tableNr-1) * 2) << 16;
		return mappingBase;
	}

	/**
	 * Erstellt FN String zur Mapping Tabelle
	 * @param tableNr
	 * @return
	 */
	public static String createMappingTableFieldname(int tableNr) {
	  // Table numbers are zero-padded to two digits, so table 3 gives "map_table03".
	  // getMappingTableNrFromFieldname reads exactly these two digits back.
	  return FN_MAPPING_TABLE_START + LittleHelpers.createLeadingZeros(tableNr, 2);
	}

	/**
	 * Berechnet zum String Feldnamen der Mapping Tabelle die Tabellennummer
	 * @param mappingTabelFieldname
	 * @return
	 */
	public static int getMappingTableNrFromFieldname(String mappingTabelFieldname) {
	  // This expects the name as built by createMappingTableFieldname: the prefix followed by at
	  // least two digits. A shorter suffix throws StringIndexOutOfBoundsException, and digits that
	  // do not parse throw NumberFormatException.
	  String div = mappingTabelFieldname.substring(FN_MAPPING_TABLE_START.length(), mappingTabelFieldname.length());
	  String div2 = div.substring(0, 2);
	  return Integer.parseInt(div2);
	}

	/**
	 * Berechnet zum M der Mapping Tabelle die Tabellennummer
	 * @param m
	 * @return
	 */
	public static int getMappingTableNrFromM(int m) {
	  // Bits 16-23, also ein Byte, geben die Tabellennummer an, gemaess createMappingTableM
	  // /2 und +1, da Tabelle 1 = 0
	  return ((m >> 16) & 0xff) / 2 + 1;
	}

	/**
	 * Berechnet zu einer Nummer den Tree-Node-Text (mit Verweis auf die ID des Knotens)
	 * @param signalID
	 * @return
	 */
	public String createTreeNodeText(ID signalID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);


		String text = null;

		if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getDallisSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getRawSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getDspSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getLocalIOSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getCompactIOSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getPowercoreSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getRavennaVirtualSignalHandler().createTreeNodeText(signalID);

		return text;
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird die Attack Time beim Partner ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerSilenceDetectLeftAttack(ID signalIDLeft, String fieldValue) {
		//Link-Wert holen
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK);
		boolean stereoLink = LittleHelpers.convertStringToBoolean(value);

		if(stereoLink) copySilenceDetectAttack2Right(signalIDLeft);
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird die Attack Time beim Partner ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerSilenceDetectRightAttack(ID signalIDRight, String fieldValue) {
		//Link-Wert holen
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK);
		boolean stereoLink = LittleHelpers.convertStringToBoolean(value);

		if(stereoLink) copySilenceDetectAttack2Left(signalIDRight);
	}

	private boolean isRight(ID signalID) {
	  return readLeftRight(signalID).equals(SIGNAL_TYPE_RIGHT);
	}
	public boolean isLeft(ID signalID) {
	  return readLeftRight(signalID).equals(SIGNAL_TYPE_LEFT);
	}
	private String readLeftRight(ID signalID) {
	  return _superModel.readFieldData(signalID, FN_LEFT_RIGHT);
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird die Release Time beim Partner ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerSilenceDetectLeftRelease(ID signalIDLeft, String fieldValue) {
		//Link-Wert holen
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK);
		boolean stereoLink = LittleHelpers.convertStringToBoolean(value);

		if(stereoLink) copySilenceDetectRelease2Right(signalIDLeft);
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird die Release Time beim Partner ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerSilenceDetectRightRelease(ID signalIDRight, String fieldValue) {
		//Link-Wert holen
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK);
		boolean stereoLink = LittleHelpers.convertStringToBoolean(value);

		if(stereoLink) copySilenceDetectRelease2Left(signalIDRight);
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird Threshold beim Partner ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerSilenceDetectLeftThreshold(ID signalIDLeft, String fieldValue) {
		//Link-Wert holen
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK);
		boolean stereoLink = LittleHelpers.convertStringToBoolean(value);

		if(stereoLink) copySilenceDetectThreshold2Right(signalIDLeft);
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird Threshold beim Partner ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerSilenceDetectRightThreshold(ID signalIDRight, String fieldValue) {
		//Link-Wert holen
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK);
		boolean stereoLink = LittleHelpers.convertStringToBoolean(value);

		if(stereoLink) copySilenceDetectThreshold2Left(signalIDRight);
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'mono'-Wert gesetzt, dann wird der Wert fuer Partner-Signal ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerMonoMatrixModeLeft(ID signalIDLeft, String fieldValue) {
    //Wert setzen
		ID signalIDRight = createNextSignalID(signalIDLeft, IDHandler.getIDSignalNr(signalIDLeft));
		{
			//Werte kopieren
			_superModel.writeFieldData(signalIDRight, FN_DSP_MONO_MATRIX_RIGHT_OUT, fieldValue);
		}
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'mono'-Wert gesetzt, dann wird der Wert fuer Partner-Signal ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerMonoMatrixModeRight(ID signalIDRight, String fieldValue) {
	  //Wert setzen
    ID signalIDLeft = createPreviousSignalID(signalIDRight, IDHandler.getIDSignalNr(signalIDRight));
    {
      _superModel.writeFieldData(signalIDLeft, FN_DSP_MONO_MATRIX_LEFT_OUT, fieldValue);
    }
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'mono'-Wert gesetzt, dann wird der Wert fuer Partner-Signal ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerMonoMatrixModeLeftOn(ID signalIDLeft, String fieldValue) {
    //Wert setzen
    ID signalIDRight = createNextSignalID(signalIDLeft, IDHandler.getIDSignalNr(signalIDLeft));
    {
      //copy
      _superModel.writeFieldData(signalIDRight, FN_DSP_MONO_MATRIX_RIGHT_OUT_ON, fieldValue);
    }
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'mono'-Wert gesetzt, dann wird der Wert fuer Partner-Signal ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerMonoMatrixModeRightOn(ID signalIDRight, String fieldValue) {
	  //Wert setzen
    ID signalIDLeft = createPreviousSignalID(signalIDRight, IDHandler.getIDSignalNr(signalIDRight));
    {
      //copy
      _superModel.writeFieldData(signalIDLeft, FN_DSP_MONO_MATRIX_LEFT_OUT_ON, fieldValue);
    }
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'mono'-Wert gesetzt, dann wird der Wert fuer Partner-Signal ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerMonoAttenuationLeft(ID signalIDLeft, String fieldValue) {
    //Wert setzen
    ID signalIDRight = createNextSignalID(signalIDLeft, IDHandler.getIDSignalNr(signalIDLeft));
    {
      //copy
      _superModel.writeFieldData(signalIDRight, FN_DSP_ATTENUATION_RIGHT_OUT, fieldValue);
    }
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'mono'-Wert gesetzt, dann wird der Wert fuer Partner-Signal ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerMonoAttenuationRight(ID signalIDRight, String fieldValue) {
    //Wert setzen
    ID signalIDLeft = createPreviousSignalID(signalIDRight, IDHandler.getIDSignalNr(signalIDRight));
    {
      //copy
      _superModel.writeFieldData(signalIDLeft, FN_DSP_ATTENUATION_LEFT_OUT, fieldValue);
    }
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'stereo'-Wert gesetzt, dann wird Stereopartner ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerSilenceDetectRightLink(final ID signalIDRight, String fieldValue) {
		// The link flag is mirrored first. Only when it turns on are all four detector values
		// copied from this side to the partner.
		ID signalIDLeft = getOtherStereoSignalID(signalIDRight);

		//Wert setzen
		_superModel.writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK, fieldValue);

		if(LittleHelpers.convertStringToBoolean(fieldValue)) {
			copyAllSilenceDetectValues2Left(signalIDRight);
		}
	}

	/**
	 * Wenn Stereojustage an wird, dann hole alle Werte
	 * @param signalIDLeft
	 */
	private void copyAllSilenceDetectValues2Right(final ID signalIDLeft) {
		copySilenceDetectOn2Right(signalIDLeft);
		copySilenceDetectThreshold2Right(signalIDLeft);
		copySilenceDetectAttack2Right(signalIDLeft);
		copySilenceDetectRelease2Right(signalIDLeft);
	}

	/**
	 * Wenn Stereojustage an wird, dann hole alle Werte
	 * @param signalIDRight
	 */
	private void copyAllSilenceDetectValues2Left(final ID signalIDRight) {
		copySilenceDetectOn2Left(signalIDRight);
		copySilenceDetectThreshold2Left(signalIDRight);
		copySilenceDetectAttack2Left(signalIDRight);
		copySilenceDetectRelease2Left(signalIDRight);
	}


	private void copySilenceDetectRelease2Right(ID signalIDLeft) {
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_RELEASE);
		ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
		_superModel.writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_RELEASE, value);
	}
	private void copySilenceDetectAttack2Right(ID signalIDLeft) {
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ATTACK);
		ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
		_superModel.writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ATTACK, value);
	}
	private void copySilenceDetectOn2Right(ID signalIDLeft) {
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ON);
		ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
		_superModel.writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ON, value);
	}
	private void copySilenceDetectThreshold2Right(ID signalIDLeft) {
		String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_THRESHOLD);
		ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
		_superModel.writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_THRESHOLD, value);
	}


	private void copySilenceDetectThreshold2Left(ID signalIDRight) {
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_THRESHOLD);
		ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
		_superModel.writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_THRESHOLD, value);
	}
	private void copySilenceDetectRelease2Left(ID signalIDRight) {
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_RELEASE);
		ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
		_superModel.writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_RELEASE, value);
	}
	private void copySilenceDetectAttack2Left(ID signalIDRight) {
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ATTACK);
		ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
		_superModel.writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ATTACK, value);
	}

	private void copySilenceDetectOn2Left(ID signalIDRight) {
		String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ON);
		ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
		_superModel.writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ON, value);
	}


	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Parameter 'stereo'-Wert gesetzt, dann wird Stereopartner ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerSilenceDetectLeftLink(final ID signalIDLeft, String fieldValue) {
		ID signalIDRight = getOtherStereoSignalID(signalIDLeft);

		//Wert setzen
		_superModel.writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK, fieldValue);

		if(LittleHelpers.convertStringToBoolean(fieldValue)) {
			copyAllSilenceDetectValues2Right(signalIDLeft);
		}
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird ON beim Partner ebenso gesetzt.
	 *
	 * @param signalIDLeft
	 * @param fieldValue
	 */
	public void triggerSilenceDetectLeftOn(ID signalIDLeft, String fieldValue) {
		{
			ID signalIDRight = createNextSignalID(signalIDLeft, IDHandler.getIDSignalNr(signalIDLeft));
			{
				//Link-Wert holen
				String value = _superModel.readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK);
				boolean stereoLink = LittleHelpers.convertStringToBoolean(value);


				if(stereoLink) {
					//Wert setzen
					_superModel.writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ON, fieldValue);
				}
			}
		}
	}

	/**
	 * Callback fuer Ausloesungsfunktion von Parameter.
	 * Ist der Stereo-Link gesetzt, dann wird ON beim Partner ebenso gesetzt.
	 *
	 * @param signalIDRight
	 * @param fieldValue
	 */
	public void triggerSilenceDetectRightOn(ID signalIDRight, String fieldValue) {
		{
			ID signalIDLeft = createPreviousSignalID(signalIDRight, IDHandler.getIDSignalNr(signalIDRight));
			{
				//Link-Wert holen
				String value = _superModel.readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK);
				boolean stereoLink = LittleHelpers.convertStringToBoolean(value);


				if(stereoLink) {
					//Wert setzen
					_superModel.writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ON, fieldValue);
				}
			}
		}
	}

	/**
	 * Erstellt zu signalID die ID des anderen zugehoerigen Signals
	 * @param signalID
	 * @return
	 */
	public static ID getOtherStereoSignalID(ID signalID) {
		// Signal numbers start at 1, and each odd/even pair forms one stereo pair. For example, 3
		// pairs with 4 and 4 pairs with 3.
		int signalLogNumber = IDHandler.getIDSignalNr(signalID);

		//signalLogNumber faengt bei 1 an
		//wenn ungerade, dann linkes Signal und naechstes Signal ist Stereopartner
		if(signalLogNumber %2 == 1)
			signalID = createNextSignalID(signalID, signalLogNumber);
		else
			signalID = createPreviousSignalID(signalID, signalLogNumber);

		return signalID;
	}

	/**
	 * UNSICHER Nur mit gerader Zahl bei signalLogNumber benutzen!
	 * @param signalID
	 * @return
	 */
	public static ID createPreviousSignalID(ID signalID) {
		int signalLogNumber = IDHandler.getIDSignalNr(signalID);
		signalID = createPreviousSignalID(signalID, signalLogNumber);
		return signalID;
	}

	/**
	 * UNSICHER Nur mit gerader Zahl bei signalLogNumber benutzen!
	 * @param signalID
	 * @param signalLogNumber
	 * @return
	 */
	private static ID createPreviousSignalID(ID signalID, int signalLogNumber) {
		// With an odd number this returns the previous pair's right signal, not this signal's
		// partner, and signal 1 yields number 0.
		signalID = IDHandler.createNewID(signalID, LEVEL, signalLogNumber - 1);
		return signalID;
	}

	/**
	 * Erstellt zu signalID die ID des naechsten Signals
	 * @param signalID
	 * @return
	 */
	public static ID createNextSignalID(ID signalID) {
		int signalLogNumber = IDHandler.getIDSignalNr(signalID);
		signalID = createNextSignalID(signalID, signalLogNumber);
		return signalID;
	}


	/**
	 * Erstellt zu signalID die ID des naechsten Signals
	 * @param signalID
	 * @param signalLogNumber Vorher mittels IDHandler gewonnene Signalnummer
	 * @return
	 */
	public static ID createNextSignalID(ID signalID, int signalLogNumber) {
		// There is no upper bound check, so the last signal of an odd count yields a number past
		// the device's signals.
		signalID = IDHandler.createNewID(signalID, LEVEL, signalLogNumber+1);
		return signalID;
	}

	public boolean isIn(ID signalID) {
		final String text = _superModel.readFieldData(signalID, FN_IN_OUT);
		return text.equals(SIGNAL_TYPE_IN);
	}

	public boolean isOut(ID signalID) {
		final String text = _superModel.readFieldData(signalID, FN_IN_OUT);
		return text.equals(SIGNAL_TYPE_OUT);
	}


	/**
	 * Liest vom Signal das Feld INOUT aus
	 * @param signalID
	 * @return
	 */
	public String readInOut(ID signalID) {
		return _superModel.readFieldData(signalID, FN_IN_OUT);
	}

	/**
	 * Liest vom Signal das Feld REALNUMMER aus
	 * @param signalID
	 * @return
	 */
	public int readRealNr(ID signalID) {
		return Integer.parseInt(_superModel.readFieldData(signalID, FN_REAL_NR));
	}

	/**
	 * Liest vom Signal das Feld TYPE aus
	 * @param signalID
	 * @return
	 */
	public int readType(ID signalID) {
		return Integer.parseInt(_superModel.readFieldData(signalID, FN_TYPE));
	}


	/**
	 * Erstellt den HLSD-String fuer das Signal
	 * @param signalID
	 * @return null, falls fuer dieses Signal kein HLSD erstellt werden kann
	 */
	private String createHLSD(ID signalID) {
		String hlsd = null;

		//die zum Signal passende Superdevice-ID holen und daraus den Superdevice Typ ermitteln
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

		if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getDallisSignalHandler().createHLSD(signalID);
		else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getRawSignalHandler().createHLSD(signalID);
		else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getDspSignalHandler().createHLSD(signalID);
		else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getLocalIOSignalHandler().createHLSD(signalID);
		else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getCompactIOSignalHandler().createHLSD(signalID);
		else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getPowercoreSignalHandler().createHLSD(signalID);
		else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			hlsd = _superModel.getRavennaVirtualSignalHandler().createHLSD(signalID);

		return hlsd;
	}

	private boolean isHLSDAlreadyDefined(String hlsd) {
		ID[] signalIDs = _configData.getLevelIDs(LEVEL);
		for (ID signalID : signalIDs) {
			String hwhlsd = _configData.readSingleFieldValue(signalID, FN_HLSD);

			// Signals without an HLSD are skipped, and the first match ends the search.
			if(hwhlsd != null)
				if(hwhlsd.equals(hlsd)) {
					return true;
				}
		}

		return false;
	}


	private String createDefaultName(ID signalID) {
		String name = "";

		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
		if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getDallisSignalHandler().createDefaultName(signalID);
		else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getLocalIOSignalHandler().createDefaultName(signalID);
		else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getCompactIOSignalHandler().createDefaultName(signalID);
		else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getPowercoreSignalHandler().createDefaultName(signalID);
		else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getRavennaVirtualSignalHandler().createDefaultName(signalID);
		else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getRawSignalHandler().createDefaultName(signalID);
		else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			name = _superModel.getDspSignalHandler().createDefaultName(signalID);

		return name;
	}


	/**
	 * Ermittelt mittels Feldname den passenden Feldnamenwert.
	 * Dies wird durchs Model beantwortet.
	 *
	 * @param signalID
	 * @param fieldname
	 * @return Falls keine Erstellfunktion implementiert, dann wird null geliefert
	 */
	public String createFieldData(ID signalID, String fieldname) {

		if(fieldname.equals(FN_HLSD))
			return createHLSD(signalID);
		else if(fieldname.equals(FN_REAL_NR))
			return String.valueOf(calcRealNr(signalID));
		else if(fieldname.equals(FN_NAME))
			return createDefaultName(signalID);
		else if(fieldname.equals(FN_LABEL))
			return createDefaultLabel(signalID);
		else if(fieldname.equals(FN_GROUP))
			return createDefaultGroup(signalID);
		else if(fieldname.equals(FN_LEFT_RIGHT))
		{
			// An odd signal number means left and an even number means right, the same pairing as
			// getOtherStereoSignalID.
			int signalLogNr = IDHandler.getIDSignalNr(signalID);

			if(signalLogNr % 2 != 0) //also links
				return SIGNAL_TYPE_LEFT;
			else
				return SIGNAL_TYPE_RIGHT;
		}
		else if(fieldname.equals(FN_IN_OUT))
		{
			//Signale bis zur Anzahl der Eingangskanaele sind Eingaenge, der Rest Ausgaenge

			boolean in = false;
			//die zum Signal passende Superdevice-ID holen und daraus den Superdevice Typ ermitteln durch Vergleich mit bekannten SuperdeviceHandlern & Gruppen

			ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
			// Signals up to the device's input channel count are inputs and the rest are outputs.
			// For example, with 8 inputs, real number 9 is an output. Unknown superdevices default
			// to output.
			if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			{
				int signalLogNr = _superModel.getRawSignalHandler().calcRealNr(signalID, false);
				int signalCountIN = _superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
				in = (signalLogNr <= signalCountIN);
			}
			else if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			{
				//Zeiger zum Device
				ID deviceID = IDHandler.toDeviceID(signalID);

				int signalLogNr = _superModel.getDallisSignalHandler().calcRealNr(signalID, false);
				int deviceChannelsIN = _superModel.getDallisDeviceHandler().getChannelsIN(deviceID);
				in = (signalLogNr <= deviceChannelsIN);
			}
			else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			{
				//Zeiger zum Device
				ID deviceID = IDHandler.toDeviceID(signalID);

				int signalLogNr = _superModel.getLocalIOSignalHandler().calcRealNr(signalID, false);
				int deviceChannelsIN = _superModel.getLocalIODeviceHandler().getChannelsIN(deviceID);
				in = (signalLogNr <= deviceChannelsIN);
			}
			else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			{
				//Zeiger zum Device
				ID deviceID = IDHandler.toDeviceID(signalID);

				int signalLogNr = _superModel.getCompactIOSignalHandler().calcRealNr(signalID, false);
				int deviceChannelsIN = _superModel.getCompactIODeviceHandler().getChannelsIN(deviceID);
				in = (signalLogNr <= deviceChannelsIN);
			}
			else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			{
				//Zeiger zum Device
				ID deviceID = IDHandler.toDeviceID(signalID);

				int signalLogNr = _superModel.getPowercoreSignalHandler().calcRealNr(signalID, false);
				int deviceChannelsIN = _superModel.getPowercoreDeviceHandler().getChannelsIN(deviceID);
				in = (signalLogNr <= deviceChannelsIN);
			}
			else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			{
				//Zeiger zum Device
				ID deviceID = IDHandler.toDeviceID(signalID);

				int signalLogNr = _superModel.getRavennaVirtualSignalHandler().calcRealNr(signalID, false);
				int deviceChannelsIN = _superModel.getRavennaVirtualDeviceHandler().getChannelsIN(deviceID);
				in = (signalLogNr <= deviceChannelsIN);
			}
			else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			{
				//Zeiger zum Device
				ID deviceID = IDHandler.toDeviceID(signalID);

				int signalLogNr = _superModel.getDspSignalHandler().calcRealNr(signalID, false);
				int deviceChannelsIN = _superModel.getDspDeviceHandler().readMaxChannelsIN(deviceID);
				in = (signalLogNr <= deviceChannelsIN);
			}

			if(in)
				return SIGNAL_TYPE_IN;
			else
				return SIGNAL_TYPE_OUT;
		}

		// Field names with no creation rule give null.
		return null;
	}


	/**
	 * Berechnet mittels ID die Realnummer im System
	 * @param signalID
	 * @return 0, falls der Superdevice-Typ unbekannt ist
	 */
	private int calcRealNr(ID signalID) {
		// An unknown superdevice type leaves 0.
		int realNr = 0;
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

		if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getDallisSignalHandler().calcRealNr(signalID, true);
		else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getLocalIOSignalHandler().calcRealNr(signalID, true);
		else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getCompactIOSignalHandler().calcRealNr(signalID, true);
		else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getPowercoreSignalHandler().calcRealNr(signalID, true);
		else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getRavennaVirtualSignalHandler().calcRealNr(signalID, true);
		else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getRawSignalHandler().calcRealNr(signalID, true);
		else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			realNr = _superModel.getDspSignalHandler().calcRealNr(signalID, true);

		return realNr;
	}



	/**
	 * Erstellt im zum Device gehoerigen Bereich in der Datenhaltung ein neues Signal.
	 *
	 * @param deviceID ID vom uebergeordneten Device
	 * @param signalType SIGNAL_TYPE_OUT SIGNAL_TYPE_IN
	 */
	public void create(ID deviceID, String signalType, final int deviceSignalNr, boolean autocreate) {
	  create(deviceID, signalType, deviceSignalNr, null, autocreate);
	}
	public void create(ID deviceID, String signalType, final int deviceSignalNr, String signalLabel, boolean autocreate) {

		// Field creation must come before getLastIDCreated, which returns the ID made by this
		// call.
		String[][] newFields = _superModel.create(deviceID, deviceSignalNr);
		ID newID = _superModel.getLastIDCreated();
{

		// The node is added first so that the later writes and the field-derived lookups have a
		// node to act on.
		_configData.addNewNode(deviceID, newID, "", newFields, false);

		_configData.writeSingleFieldValue(newFields, FN_TYPE, signalType);

		// FN_REAL_NR and FN_IN_OUT are derived from the ID and the device's channel counts, so
		// they are written even when autocreate is off.
		_configData.writeSingleFieldValue(newFields, FN_REAL_NR, createFieldData(newID, FN_REAL_NR));
		_configData.writeSingleFieldValue(newFields, FN_IN_OUT, createFieldData(newID, FN_IN_OUT));
		_configData.writeSingleFieldValue(newFields, FN_LEFT_RIGHT, createFieldData(newID, FN_LEFT_RIGHT));
}
    if(autocreate) {
      _configData.writeSingleFieldValue(newFields, FN_HLSD, createFieldData(newID, FN_HLSD));

      // A label from the caller is also used as the name. Only when it is null are both defaults
      // generated.
      String signalName = signalLabel;
      if(signalLabel == null) {
        signalLabel = createFieldData(newID, FN_LABEL);
        signalName = createFieldData(newID, FN_NAME);
      }
      _configData.writeSingleFieldValue(newFields, FN_NAME, signalName);
      _configData.writeSingleFieldValue(newFields, FN_LABEL, signalLabel);
      _configData.writeSingleFieldValue(newFields, FN_GROUP, createFieldData(newID, FN_GROUP));
    }

		{
			String treeNodeText = createTreeNodeText(newID);
			_configData.setNodeText(newID, treeNodeText);
		}

		// Fields not allowed for this signal's type are removed last, after all default writes.
		String[][] rightFields = _superModel.getRightFields(newID);
		String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
		_configData.setNodeFields(newID, reducedFields);

	}


	private String createDefaultLabel(ID signalID) {
    ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

    String text = null;

    if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getDallisSignalHandler().createDefaultLabel(signalID);
    else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getLocalIOSignalHandler().createDefaultLabel(signalID);
    else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getCompactIOSignalHandler().createDefaultLabel(signalID);
    else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getPowercoreSignalHandler().createDefaultLabel(signalID);
    else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getRavennaVirtualSignalHandler().createDefaultLabel(signalID);
    else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getRawSignalHandler().createDefaultLabel(signalID);
    else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
      text = _superModel.getDspSignalHandler().createDefaultLabel(signalID);

    return text;
  }
	private String createDefaultGroup(ID signalID) {

	  //Gruppe aus Core, Modul (Slot) und Port, z.B. B00S01P1
    ID coreID = IDHandler.toCoreID(signalID);
    // The core number is shown zero-based, while module and port are shown as stored. Example:
    // core 1, module 1, port 2 gives "B00S01P2".
    int coreLogNr = IDHandler.getLogNumber(coreID) - 1;

    ID moduleID = IDHandler.toModuleID(signalID);
    int moduleLogNr = IDHandler.getLogNumber(moduleID);

    ID portID = IDHandler.toPortID(signalID);
    int portLogNr = IDHandler.getLogNumber(portID);

    return GROUP_LETTER + LittleHelpers.createLeadingZeros(coreLogNr, 2) + SLOT_LETTER + LittleHelpers.createLeadingZeros(moduleLogNr, 2) + PORT_LETTER + portLogNr;
  }

	/**
	 * Generiert einen Text fuer die Ueberschrift eines Datenblattes
	 * @param signalID
	 * @return
	 */
	public String createDataSheetTitleText(ID signalID) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

		String text = null;

		if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getDallisSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getLocalIOSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getCompactIOSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getPowercoreSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getRavennaVirtualSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getRawSignalHandler().createTreeNodeText(signalID);
		else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			text = _superModel.getDspSignalHandler().createTreeNodeText(signalID);

		return text;
	}

	/**
	 * Rechnet einen Feldwert in den Hardwarewert um
	 */
	public String calcParameterSpecial(ID signalID, String fieldname, String value) {
		
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);


		if(fieldname.equals(FN_HLSD))
		{
			int gda = _superModel.getIDHandler().convert2GDA(signalID);
			return String.valueOf(gda);
		}
		else if(fieldname.equals(FN_SILENCE_DETECT_LEFT_THRESHOLD)
		|| fieldname.equals(FN_SILENCE_DETECT_RIGHT_THRESHOLD)) {
				// The dB-style value is scaled by 32 and truncated toward zero, not rounded. For
				// example, -10.5 gives -336 and 0.99 gives 31.
				double val = Double.parseDouble(value);
				val *= 32.0;

				//Nachkommastellen abschneiden
				final Double valDouble = Double.valueOf(val);

				return String.valueOf(valDouble.intValue());
		}
		else if(fieldname.equals(FN_OFFSET_LEFT_IN)
				|| fieldname.equals(FN_OFFSET_RIGHT_IN)
				|| fieldname.equals(FN_OFFSET_LEFT_OUT)
				|| fieldname.equals(FN_OFFSET_RIGHT_OUT)

				|| fieldname.equals(FN_VOLUME_LEFT_IN)
				|| fieldname.equals(FN_VOLUME_RIGHT_IN)
				|| fieldname.equals(FN_VOLUME_LEFT_OUT)
				|| fieldname.equals(FN_VOLUME_RIGHT_OUT)

		) {
				double val = Double.parseDouble(value);
				val *= 32.0;

				//Nachkommastellen abschneiden
				final Double valDouble = Double.valueOf(val);
				return String.valueOf(valDouble.intValue());
		}
    else if(fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT)
        || fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT)) {
            // This is a whole-number short scaled by 32. Inputs outside the short range throw
            // NumberFormatException, and a value like "1.5" also throws.
            short val = Short.parseShort(value);
            int realval =  val * 32;
            return String.valueOf(realval);
    }
    else if(fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT)
        || fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT)) {
            short val = Short.parseShort(value);
            int realval =  val * 32;
            return String.valueOf(realval);
    }
		else if(fieldname.equals(FN_PHASE_REVERSE_LEFT_IN)
				|| fieldname.equals(FN_PHASE_REVERSE_LEFT_OUT)
				|| fieldname.equals(FN_PHASE_REVERSE_RIGHT_IN)
				|| fieldname.equals(FN_PHASE_REVERSE_RIGHT_OUT)
		) {
			if(LittleHelpers.convertStringToBoolean(value))
				return "1";
			else
				return "0";
		}
		else if(fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK)
				|| fieldname.equals(FN_SILENCE_DETECT_LEFT_ON)
				|| fieldname.equals(FN_SILENCE_DETECT_RIGHT_LINK)
				|| fieldname.equals(FN_SILENCE_DETECT_RIGHT_ON)
		) {
			if(LittleHelpers.convertStringToBoolean(value))
				return "1";
			else
				return "0";
		}
		else if(fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON)) {
			if(LittleHelpers.convertStringToBoolean(value))
				return "1";
			else
				return "0";
		}
		else if(fieldname.equals(FN_IO_DSP_LEFT_IN)
				|| fieldname.equals(FN_IO_DSP_LEFT_OUT)
				|| fieldname.equals(FN_IO_DSP_RIGHT_IN)
				|| fieldname.equals(FN_IO_DSP_RIGHT_OUT)) {

			//invertiert
			if(LittleHelpers.convertStringToBoolean(value))
				return "0";
			else
				return "1";
		}
		//Verweis auf die Implementierung in der jeweiligen Superdevice-Klasse
		else {
			// CompactIO, Powercore, LocalIO and RavennaVirtual all route to the Dallis signal
			// handler here, not their own handlers.
			if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
			  return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, value);
			}
			else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
        return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, value);
      }
			else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
        return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, value);
      }
			else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
        return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, value);
      }
			else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
        return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, value);
      }
			else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
			  return _superModel.getRawSignalHandler().calcParameterSpecial(signalID, fieldname, value);
			}
			else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
			}


			//Fehler
			return null;
		}
	}


	public double oldLevelRound(double oldValue)
	{
		//*1000/1000, damit es auf drei Stellen klappt
		double newVal = (double)Math.rint(oldValue*1000) / 1000;

		//Die Level-Skala nutzt das Raster 0.25
		//jetzt Rundung auf das naechstgelegene
		int div = (int) Math.round(newVal/0.25);

		return (double)(div * 0.25);

	}

	/**
	 * Rundung fuer Volume auf das Raster 0.5
	 * @param oldValue
	 * @return
	 */
	public double oldVolumeRound(double oldValue)
	{
		//*100/100, damit es auf zwei Stellen klappt
		double newVal = (double)Math.rint(oldValue*100) / 100;

		//jetzt Rundung auf das naechstgelegene
		int div = (int) Math.round(newVal/0.5);

		return (double)(div * 0.5);

	}

	/**
	 * Rechnet einen Hardwarewert in den Feldwert um
	 */
	public String calcParameterSpecial(ID signalID, String fieldname, final byte[] data) {
		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);


			if(fieldname.equals(FN_HLSD))
			{
				return HLSDHandler.convertInt2FormattedHLSDStr(NetByteCon.toInt(data));
			}
			else if(fieldname.equals(FN_SILENCE_DETECT_LEFT_THRESHOLD)
					|| fieldname.equals(FN_SILENCE_DETECT_RIGHT_THRESHOLD)) {
				// The hardware sends a short in 1/32 steps. Example: -320 gives -10.0, which
				// oldLevelRound then snaps to the 0.25 grid.
				double val = (double)NetByteCon.toShort(data);
				val /= 32.0;

				val = oldLevelRound(val);
				return String.valueOf(val);
			}
			else if(fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT)
          || fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT)) {
          // Integer division truncates toward zero, so -47 gives -1, not -1.47.
          int val = (int)NetByteCon.toShort(data);
          val /= 32;

          return String.valueOf(val);
      }
	    else if(fieldname.equals(FN_OFFSET_LEFT_IN)
	            || fieldname.equals(FN_OFFSET_RIGHT_IN)
	            || fieldname.equals(FN_OFFSET_LEFT_OUT)
	            || fieldname.equals(FN_OFFSET_RIGHT_OUT)

	            || fieldname.equals(FN_VOLUME_LEFT_IN)
	            || fieldname.equals(FN_VOLUME_RIGHT_IN)
	            || fieldname.equals(FN_VOLUME_LEFT_OUT)
	            || fieldname.equals(FN_VOLUME_RIGHT_OUT)
	        ) {
	      double val = (double)NetByteCon.toShort(data);
	      val /= 32.0;

	      val = oldLevelRound(val);
	      return String.valueOf(val);
	    }
			else if(fieldname.equals(FN_PHASE_REVERSE_LEFT_IN)
					|| fieldname.equals(FN_PHASE_REVERSE_LEFT_OUT)
					|| fieldname.equals(FN_PHASE_REVERSE_RIGHT_IN)
					|| fieldname.equals(FN_PHASE_REVERSE_RIGHT_OUT)
			) {
				// Only exactly 1 reads as true, and every other value is false.
				int val = NetByteCon.toInt(data);
				if(val == 1)
					return "true";
				else
					return "false";
			}
			else if(fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON)) {
				int val = NetByteCon.toInt(data);
				if(val == 1)
					return "true";
				else
					return "false";
			}
			else if(fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK)
					|| fieldname.equals(FN_SILENCE_DETECT_LEFT_ON)
					|| fieldname.equals(FN_SILENCE_DETECT_RIGHT_LINK)
					|| fieldname.equals(FN_SILENCE_DETECT_RIGHT_ON)) {
				int val = NetByteCon.toInt(data);
				if(val == 1)
					return "true";
				else
					return "false";
			}
			else if(fieldname.equals(FN_IO_DSP_LEFT_IN)
					|| fieldname.equals(FN_IO_DSP_LEFT_OUT)
					|| fieldname.equals(FN_IO_DSP_RIGHT_IN)
					|| fieldname.equals(FN_IO_DSP_RIGHT_OUT)) {

				int val = NetByteCon.toInt(data);

				//wichtig: invertiert
				if(val == 1)
					return "false";
				else
					return "true";
			}
			//Verweis auf die Implementierung in der jeweiligen Superdevice-Klasse
			else {
				if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
				  return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, data);
				}
				else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
          return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, data);
        }
				else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
          return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, data);
        }
				else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
          return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, data);
        }
				else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
          return _superModel.getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, data);
        }
				else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
				  return _superModel.getRawSignalHandler().calcParameterSpecial(signalID, fieldname, data);
				}
				else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
				}


			//Fehler
			return null;
		}
	}





	/**
	 * Erstellt aus Systemwerten die HLSD-Klasse dieses Kanals, z.B. B11S
	 */
	public String createKlasse(ID signalID) {
		int coreNr = IDHandler.getIDCoreNr(signalID);
		int networkHLSDid = _superModel.getSystemHandler().readHLSDNetworkIndex();

		int systemCoreNr = coreNr - 1;

		// The box number is the network index plus the zero-based core number. For example, index
		// 10 and core 2 give "B11R" for an input.
		int hlsdNr = networkHLSDid + systemCoreNr;


		String klasse;
		if(isIn(signalID)) {
			klasse = TEXT_HLSD_BOX + String.valueOf(hlsdNr) + TEXT_HLSD_IN;
		}
		else {
			klasse = TEXT_HLSD_BOX + String.valueOf(hlsdNr) + TEXT_HLSD_OUT;
		}

		return klasse;
	}


	/**
	 * Erstellt aus Systemwerten die HLSD-Subklasse dieses Kanals
	 *
	 * @return logische Nummer des Ports
	 */
	public int createSubklasse(ID signalID) {
		ID portID = IDHandler.toPortID(signalID);

		return _superModel.getPortHandler().getLogicalNumber(portID);
	}


	/**
	 * Bessert die gespeicherte Zuordnung von Signal zu HLSD aus
	 * @param signalID
	 * @param hlsd
	 */
	public void storeHLSDMapping(ID signalID, String hlsd) {
    //Wert holen
    String oldHLSD = readHLSD(signalID);

    //abbrechen, falls Wert es schon ist
    if(oldHLSD.equals(hlsd)) {
      return;
    }

		//Wert setzen
		_superModel.writeFieldData(signalID, FN_HLSD, hlsd);
	}


	/**
	 * Durchsucht alle bekannten Signale nach HLSD-Zuweisungen und holt die ID des Signals mit diesem HLSD
	 *
	 * @param hlsd
	 * @return
	 */
	public ID findIDofHLSD(String hlsd) {
		return _configData.findFieldnameAndValueID(FN_HLSD, hlsd);
	}


	/**
	 * Durchsucht alle bekannten Signale nach HLSD-Zuweisungen und ermittelt, ob dieser HLSD schon vergeben ist
	 * @param hlsd
	 * @return
	 */
	public boolean isIDofHLSDExisting(String hlsd) {
		final ID id = _configData.findFieldnameAndValueID(FN_HLSD, hlsd);
		return (id != null);
	}

	public void triggerDownloadAction(ID signalID, String fieldname, String value) {

		ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

		//erst die Aktion ausfuehren, DANACH werden Werte auf andere Signale uebertragen

		//Verweis auf die Implementierung in der jeweiligen Superdevice-Klasse
		if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			_superModel.getDallisSignalHandler().triggerDownloadAction(signalID, fieldname, value);
		else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
			;
		else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
			;
		else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			_superModel.getLocalIOSignalHandler().triggerDownloadAction(signalID, fieldname, value);
		else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			_superModel.getCompactIOSignalHandler().triggerDownloadAction(signalID, fieldname, value);
		else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			_superModel.getPowercoreSignalHandler().triggerDownloadAction(signalID, fieldname, value);
		else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			_superModel.getRavennaVirtualSignalHandler().triggerDownloadAction(signalID, fieldname, value);


		{
			// Only left-side changes are propagated from here.
			if(fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK)) {
				triggerSilenceDetectLeftLink(signalID, value);
			}
    		else if(fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT)) {
    			triggerMonoMatrixModeLeft(signalID, value);
    		}
    		else if(fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON)) {
    			triggerMonoMatrixModeLeftOn(signalID, value);
    		}
		}
	}

	/**
	 * Erstellt ein lesbares Label fuer die Angabe einer eindeutigen HWID
	 * oder einer Signalposition
	 *
	 * z.B. Core 1, Module 1, Port 1, Superdevice 2, Device 3, Signal 4
	 *
	 * @param hwID
	 * @param existing
	 * @return
	 */
	public String getQualifiedHWText(ID hwID, boolean existing) {
		String text = null;

		if(existing) {
			ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
			if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getDallisSignalHandler().getQualifiedHWText(hwID);
			else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getLocalIOSignalHandler().getQualifiedHWText(hwID);
			else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getCompactIOSignalHandler().getQualifiedHWText(hwID);
			else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getPowercoreSignalHandler().getQualifiedHWText(hwID);
			else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getRavennaVirtualSignalHandler().getQualifiedHWText(hwID);
			else if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getRawSignalHandler().getQualifiedHWText(hwID);
			else if(_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID))
				text = _superModel.getDspSignalHandler().getQualifiedHWText(hwID);
		}
		else {
			// Without an existing node, the text is built from the raw ID numbers alone.
			text = "Core " + IDHandler.getIDCoreNr(hwID) + ", Module " +
			IDHandler.getIDModuleNr(hwID) + ", Port " +
			IDHandler.getIDPortNr(hwID) + ", Superdevice " +
			IDHandler.getIDSuperdeviceNr(hwID) + ", Device " +
			IDHandler.getIDDeviceNr(hwID) + ", Signal " +
			IDHandler.getIDSignalNr(hwID);
		}

		return text;
	}


	/**
	 * Speichert einen Eintrag der Mappingtabelle als Hex-String
	 * @param hwID
	 * @param tableNr
	 * @param adr
	 */
	public void storeMappingTableEntry(ID hwID, int tableNr, int adr) {
		//Wert setzen
		final String mappingTableFieldname = createMappingTableFieldname(tableNr);
		// Entries are stored with a "0x" prefix. getMappingTableValue reads both this form and a
		// decimal string.
		final String adrHex = "0x" + LittleHelpers.convert2HexString(adr);
		_superModel.writeFieldData(hwID, mappingTableFieldname, adrHex);
	}

    /**
     * Loescht alle Eintraege der Mappingtabellen des Signals
     * @param signalID
     */
    public void clearAllMappingEntries(ID signalID) {
      // Tables are numbered from 1, so this clears map_table01 to map_table16.
      for (int i = 0; i < MAPPING_TABLE_COUNT; i++) {
        int realTableNr = i + 1;
          //Wert setzen
          final String mappingTableFieldnameUnknown = createMappingTableFieldname(realTableNr);
          _superModel.writeFieldData(signalID, mappingTableFieldnameUnknown, "");
      }
    }



	/**
	 * Liest das Signal der Mappingtabelle tableNr der Zieleinheit aus
	 * @param tableNr
	 * @param localID
	 * @return FN_HEX String mit 0x... oder FN String mit ... (z.B. FFFEFFFF), leer falls nicht zugeordnet
	 */
	public String readSignalMapping(int tableNr, ID localID) {

		final String mappingTableFieldname = createMappingTableFieldname(tableNr);
		return _superModel.readFieldData(localID, mappingTableFieldname);

	}


	/**
	 * Kopiert mittels Feldname "name" alles in "label"
	 * @param messenger
	 */
	public void copyAllSignalNames2Label(final Messenger messenger) {

		final ID[] signalIDs = _configData.getLevelIDs(LEVEL);

		messenger.initProgressBar(TEXT_PROGRESS_COPY_SIGNAL_NAMES_2_LABEL, signalIDs.length);


		for (ID signalID : signalIDs) {

			messenger.increaseProgressBarValue();

      final String defaultName = readDefaultName(signalID);
			writeUserLabel(signalID, defaultName);
		}

		messenger.clearProgressBar();
	}


	/**
	 * Erstelle neuen HLSD abhaengig von Einstellungen im HLSD Networkindex
	 */
	public void replaceAllSignalHLSDwithNewIndex(final Messenger messenger) {

		final ID[] signalIDs = _configData.getLevelIDs(LEVEL);

		messenger.initProgressBar(TEXT_PROGRESS_REPLACE_HLSD_INDEX, signalIDs.length);

		for (ID signalID : signalIDs) {

			messenger.increaseProgressBarValue();

            //Wert holen
            String oldHlsd = readHLSD(signalID);

            // The stored HLSD must be a parseable formatted string, and the shown code does not
            // handle a null or empty field.
            int oldHlsdInteger = HLSDHandler.convertFormattedHLSDStr2Int(oldHlsd);
            int oldHlsdClass = HLSDHandler.getClassByte(oldHlsdInteger);

            // Classes 0x45 and 0xb5 keep their class byte, and only their subclass is replaced by
            // the network index. All other classes are rewritten only if they fall in the input
            // range 0x30-0x37 or the output range 0xa0-0xa7, matching the signal's direction.
            if(oldHlsdClass != 0x45 && oldHlsdClass != 0xb5) {
              boolean overwrite = false;

              //nur ueberschreiben, falls Klasse aus dem passenden Bereich kommt
              if(isIn(signalID)) {
                if(oldHlsdClass >= 0x30 && oldHlsdClass <= 0x37)
                  overwrite = true;
              }
              else {
                if(oldHlsdClass >= 0xa0 && oldHlsdClass <= 0xa7)
                  overwrite = true;
              }

              if(overwrite) {
                //hole neue Klasse
                String newClass = createKlasse(signalID);

                //eine int erstellen, damit Byte auf int Casting nicht auftritt
                int newClassInteger = HLSDHandler.getClassByteAsInt(newClass);


                // Only the class byte changes. Subclass, component and subcomponent are taken over
                // from the old HLSD.
                int newHlsdInteger = HLSDHandler.makeHLSD(newClassInteger, HLSDHandler.getSubClassByte(oldHlsdInteger), HLSDHandler.getComponentByte(oldHlsdInteger), HLSDHandler.getSubComponentByte(oldHlsdInteger));
                String newHLSD = HLSDHandler.convertInt2FormattedHLSDStr(newHlsdInteger);
                writeHLSD(signalID, newHLSD);
              }
            }
            else {
              //Subklasse wird durch den Networkindex ersetzt
              int networkHLSDindex = _superModel.getSystemHandler().readHLSDNetworkIndex();
              int newHlsdInteger = HLSDHandler.makeHLSD(oldHlsdClass, networkHLSDindex, HLSDHandler.getComponentByte(oldHlsdInteger), HLSDHandler.getSubComponentByte(oldHlsdInteger));
              String newHLSD = HLSDHandler.convertInt2FormattedHLSDStr(newHlsdInteger);
              writeHLSD(signalID, newHLSD);
            }
		}

		messenger.clearProgressBar();
	}

	/**
	 * Ersetzt ab dem gewaehlten Signal die HLSDs komponenten- oder subkomponentenweise aufsteigend
	 * ueber das Modell
	 */
	public void fillAscendingHLSDs(final int subCategory, final ID signalID, final String startHLSD) {

    final int hlsd = HLSDHandler.convertFormattedHLSDStr2Int(startHLSD);

		final int hlsdClass = HLSDHandler.getClassByte(hlsd);
		final int hlsdSubClass = HLSDHandler.getSubClassByte(hlsd);
		int hlsdComponent = HLSDHandler.getComponentByte(hlsd);
		int hlsdSubComponent = HLSDHandler.getSubComponentByte(hlsd);

		boolean input = HLSDHandler.isClassSource(hlsdClass);

		//Signalgruppe vom gewaehlten Signal oder Signalgruppe vom Geraet
    final ID superDeviceID = IDHandler.toSuperdeviceID(signalID);
    final ID parentID;
    // Raw signals number across the whole superdevice, while the other types number within their
    // device. An unsupported superdevice leaves every HLSD untouched.
    if( _superModel.getRawSuperdeviceHandler().isGroup(superDeviceID) ) {
      //hier als Parent direkt den Superdevice benutzen
      parentID = superDeviceID;
    }
    else if( _superModel.getDallisSuperdeviceHandler().isGroup(superDeviceID)
                || _superModel.getLocalIOSuperdeviceHandler().isGroup(superDeviceID)
                || _superModel.getCompactIOSuperdeviceHandler().isGroup(superDeviceID)
                || _superModel.getPowercoreSuperdeviceHandler().isGroup(superDeviceID)
                || _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superDeviceID)
                || _superModel.getDspSuperdeviceHandler().isGroup(superDeviceID)
                || _superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superDeviceID) ) {
      parentID = IDHandler.toDeviceID(signalID);
    }
    else {
      //nicht unterstuetztes Superdevice
      return;
    }
    final ID[] signalIDs = _configData.getLevelIDs(parentID, LEVEL);


		boolean makeChange = false;

		//Schleife ueber die Signale ab dem gewaehlten Signal
		for (ID newID : signalIDs) {

			// Signals before the chosen one are skipped. From the chosen signal on, every one in
			// parent order is a candidate, so the order of getLevelIDs defines the numbering.
			if(IDHandler.compareIDs(newID, signalID)) {
				makeChange = true;
			}


			//Quell-HLSDs nur auf Eingaenge, Ziel-HLSDs nur auf Ausgaenge
			if(makeChange) {

				// Source HLSDs go only to inputs and target HLSDs only to outputs. Signals of the
				// other direction are skipped without consuming a number.
				if(
						input && isOut(newID)
				){
				}
				else if(
						!input && isIn(newID)
				){
				}
				else {

					final int newHLSD;

					//Komponente oder Subkomponente hochzaehlen
					if(subCategory == 0)
						newHLSD = HLSDHandler.makeHLSD(hlsdClass, hlsdSubClass, hlsdComponent++, hlsdSubComponent);
					else
						newHLSD = HLSDHandler.makeHLSD(hlsdClass, hlsdSubClass, hlsdComponent, hlsdSubComponent++);

					String s = HLSDHandler.convertInt2FormattedHLSDStr(newHLSD);

					//Wert setzen
					writeHLSD(newID, s);
				}
			}
		}
	}


	/**
	 * Fügt den gewünschten Namen ein und fügt intelligent nach dem Muster mit dem Namen-Eintrag einen aufsteigenden
	 * Namen ein.
	 */
	public void fillAscendingLabelsNumberCount(final ID signalID, final String startLabel) {

		final boolean input = isIn(signalID);


		final HashMap<Integer, Integer> digits = new HashMap<Integer, Integer>();
		int c = 0;
		final int[] numbers = new int[MAX_LABEL_LENGTH];

		// This records each digit run as start position and length, for example "A12B3" gives
		// {1→2, 4→1}. A run starting at the last position, index 7, is examined as well.
		while (c < MAX_LABEL_LENGTH) {

			int digitCount = 0;
			boolean digitsFound = false;
			int len = startLabel.length();
			for (int i = c; i < len; i++) {

				boolean digit = Character.isDigit(startLabel.charAt(i));
				if(digit)
				{
					//Marker setzen: Startposition -> Anzahl Ziffern
					digits.put(c, ++digitCount);
					digitsFound = true;
				}
				else {
					break;
				}
			}

			if(digitsFound) {
				//Zahl an der Startposition holen
				numbers[c] = Integer.parseInt(startLabel.substring(c, c + digitCount));
				c = c + digitCount;
			}
			else {
				c++;
			}
		}

		//Signalgruppe vom gewaehlten Signal oder Signalgruppe vom Geraet
    final ID superDeviceID = IDHandler.toSuperdeviceID(signalID);
    final ID parentID;
    // Only Raw, Dallis, LocalIO, CompactIO and Powercore are handled here. Other superdevices
    // return without writing.
    if( _superModel.getRawSuperdeviceHandler().isGroup(superDeviceID)) {
      //hier als Parent direkt den Superdevice benutzen
      parentID = superDeviceID;
    }
    else if( _superModel.getDallisSuperdeviceHandler().isGroup(superDeviceID)
        || _superModel.getLocalIOSuperdeviceHandler().isGroup(superDeviceID)
        || _superModel.getCompactIOSuperdeviceHandler().isGroup(superDeviceID)
        || _superModel.getPowercoreSuperdeviceHandler().isGroup(superDeviceID)) {
      parentID = IDHandler.toDeviceID(signalID);
    }
    else {
      return;
    }
		final ID[] signalIDs = _configData.getLevelIDs(parentID, LEVEL);


		//Schleife ueber die Signale
		for (ID newID : signalIDs) {

			{

				//nur Signale mit gleicher Richtung wie das gewaehlte Signal
				if(
						input && isOut(newID)
				)
				{
				}
				else if(
						!input && isIn(newID)
				)
				{
				}
				else {

					String newLabel = "";

					// Each pass rebuilds from startLabel, so only the last digit run visited by
					// the HashMap iteration takes effect. The number written starts at the one
					// parsed from startLabel and rises by one per signal. A label without digits
					// writes an empty label to every matching signal.
					for (Integer key : digits.keySet()) {

						int number = numbers[key.intValue()]++;

						newLabel = startLabel.substring(0, key.intValue()) + LittleHelpers.createLeadingZeros(number, (digits.get(key)).intValue()) + startLabel.substring(key.intValue() + (digits.get(key)).intValue(), startLabel.length());
					}

					writeUserLabel(newID, newLabel);
				}
			}
		}
	}


	public ID[] getAllINSignals()
	{
	  final ID[] signalIDs = _configData.getLevelIDs(LEVEL);

		final ArrayList<ID> inSignals = new ArrayList<ID>();

		for (ID signalID : signalIDs) {
      // A null result from isIn would throw NullPointerException when auto-unboxed on the next
      // line.
      final Boolean in = _superModel.getSignalHandler().isIn(signalID);
			if(in) {
				inSignals.add(signalID);
			}
		}

		final ID[] signalINs = new ID[inSignals.size()];
		inSignals.toArray(signalINs);

		return signalINs;
	}

	public ID[] getAllOUTSignals()
	{
	  final ID[] signalIDs = _configData.getLevelIDs(LEVEL);

		final ArrayList<ID> outSignals = new ArrayList<ID>();

		for (ID signalID : signalIDs) {
      final Boolean out = _superModel.getSignalHandler().isOut(signalID);
			if(out) {
				outSignals.add(signalID);
			}
		}

		final ID[] signalOUTs = new ID[outSignals.size()];
		outSignals.toArray(signalOUTs);

		return signalOUTs;
	}


	/**
	 * Parametrierfunktion fuer FN
	 * @param mappingTableAdress
	 * @return
	 */
	public static int getMappingTableValue(String mappingTableAdress) {
		int mappingValue;

		//wenn nicht Hex-String
		if(!mappingTableAdress.startsWith("0x"))
		{
			mappingValue = LittleHelpers.convertFromDecimalString(mappingTableAdress);
		}
		//rechne in Hex bei den 0x wieder auf int um
		else {
			String adrWithoutHex = mappingTableAdress.substring(2, mappingTableAdress.length());
			mappingValue = LittleHelpers.convertFromHexString(adrWithoutHex);
		}

		return mappingValue;
	}

	/**
	 * Erhoeht die letzte dezimale Zahl im Label um eins.
	 *
	 * Wenn Zahlenwert weniger Stellen hat als vorher, wird mit Nullen aufgefuellt.
	 *
	 * @param oldValue
	 * @return null, falls keine Zahl enthalten ist oder das Ergebnis zu lang fuer ein Label ist
	 */
	public String doSomeComfortLabelChanges(String oldValue) {

		char[] labelChar = oldValue.toCharArray();

		boolean numberDetected = false;
		int startOfNumber = 0;
		int endOfNumber = -1;
		// As in doStereoLabelChanges, only the rightmost run of digits is incremented. Example:
		// "In09" becomes "In10" and "Ch007x" becomes "Ch008x".
		for (int i = labelChar.length - 1; i >= 0; i--) {

			char c = labelChar[i];

			if(Character.isDigit(c))
			{
				if(!numberDetected)
				{
					endOfNumber = i;
					numberDetected = true;
				}
			}
			else if(numberDetected)
			{
				startOfNumber = i+1;
				break;
			}
		}

		if(endOfNumber == -1) {
			return null;
		}

		String num = oldValue.substring(startOfNumber, endOfNumber+1);
    {
      // A digit run longer than an int can hold throws NumberFormatException.
      int number = Integer.parseInt(num);
      number += 1;
      String newNumber = String.valueOf(number);
      if(newNumber.length() < num.length())
        newNumber = LittleHelpers.createLeadingZeros(number, num.length());

      String startString = oldValue.substring(0, startOfNumber);
      String endString = oldValue.substring(endOfNumber+1, labelChar.length);
      String newValue = startString+newNumber+endString;
      //zu lang fuer ein Label
      if(newValue.length() > MAX_LABEL_LENGTH)
        return null;

      return newValue;
    }
	}


	/**
	 * Erhoeht im HLSD je nach addDigit Subklasse (1), Komponente (2) oder Subkomponente (3) um eins
	 */
	public String doSomeComfortHLSDChanges(String hlsd, final int addDigit)
	{
    int hlsd32 = HLSDHandler.convertFormattedHLSDStr2Int(hlsd);

		// The 32-bit HLSD is split into four bytes: class in bits 24-31, subclass in 16-23,
		// component in 8-15 and subcomponent in 0-7.
		int klasse = (hlsd32 >> 24) & 0xFF;
		int subklasse = (hlsd32 >> 16) & 0xFF;
		int komponente = (hlsd32 >> 8) & 0xFF;
		int subkomponente = hlsd32 & 0xFF;

		// Any addDigit other than 1, 2 or 3 changes nothing, and the HLSD is only reformatted.
		if(addDigit == 1) {
			subklasse++;
		}
		else if(addDigit == 2) {
			komponente++;
		}
		else if(addDigit == 3) {
			subkomponente++;
		}

		int newHLSD32 = 0;
		// Each field is narrowed to a byte, shifted and masked, so an increment past 255 wraps to
		// 0 without spilling into the next field. For example, a component of 0xFF plus one gives
		// 0x00 and the subclass stays the same. The class byte is masked to its top 8 bits, so
		// sign extension from the byte cast cannot reach the lower fields.
		newHLSD32 |= ((byte) klasse << 24) & 0xFF000000;
		newHLSD32 |= ((byte) subklasse << 16) & 0x00FF0000;
		newHLSD32 |= ((byte) komponente << 8) & 0x0000FF00;
		newHLSD32 |= ((byte) subkomponente) & 0x000000FF;

		return HLSDHandler.convertInt2FormattedHLSDStr(newHLSD32);
	}

	/**
	 * Schreibt den Wert in Datenhaltung und Model
	 * @param signalID
	 * @param hlsd
	 */
	public void writeHLSD(ID signalID, String hlsd) {
		_superModel.writeFieldData(signalID, FN_HLSD, hlsd);
	}

	/**
	 * Schreibt den Wert in Datenhaltung und Model
	 * @param signalID
	 * @param type
	 */
	public void writeType(ID signalID, String type) {
		_superModel.writeFieldData(signalID, FN_TYPE, type);
	}



	/**
	 * Erhoeht einen Dezimal- oder Hexstring um eins
	 *
	 * @param oldValue
	 * @return null, falls leer oder keine gueltige Zahl
	 */
	public String doSomeComfortDecimalHexChanges(final String oldValue)
	{
		String newValue;

		// An empty value gives null and is not treated as zero.
		if(oldValue.length() == 0)
		{
			return null;
		}

		//rechne in int oder hex bei den 0x um
		if(oldValue.startsWith("0x"))
		{
			String checkValue = oldValue.substring(2, oldValue.length());

			int value;
			try {
				value = LittleHelpers.convertFromHexString(checkValue);
			}
			catch (NumberFormatException e) {
				return null;
			}
			// An int at its maximum wraps to its minimum here.
			value++;
			// The hex result is lowercase and not zero-padded, so "0x00FF" becomes "0x100".
			newValue = "0x" + Integer.toHexString(value);
		}
		else {
			int value;
			try {
				value = LittleHelpers.convertFromDecimalString(oldValue);
			}
			catch (NumberFormatException e) {
				return null;
			}

			value++;
			newValue = String.valueOf(value);
		}

		return newValue;
	}


	/**
	 * Schreibt den Wert in Datenhaltung und Model
	 */
	private void writeUserLabel(ID signalID, String label) {
		_superModel.writeFieldData(signalID, FN_LABEL, label);
	}


	/**
	 * Erstellt aus dem Label des Stereopartners das Label fuer ein L- oder R-Signal
	 *
	 * @param signalID
	 * @param oldValue
	 * @return null, falls das Label nicht zum Muster passt oder zu lang wird
	 */
	public String doStereoLabelChanges(final ID signalID, final String oldValue)
	{
		// An empty oldValue throws StringIndexOutOfBoundsException here.
		final String lastChar = oldValue.substring(oldValue.length() - 1, oldValue.length());

		boolean left = false;
		boolean small = false;

		{
			// Parity is the reverse of the stereo rule here. On an even signal, oldValue is the
			// label of the odd partner and must end in L or l. The result then gets R with the
			// same number. Example: "Mic03L" gives "Mic03R".
			if(IDHandler.getIDSignalNr(signalID)%2 == 0) {
				if(!lastChar.equals(SIGNAL_CHAR_LEFT) && !lastChar.equals(SIGNAL_CHAR_LEFT_SMALL)) {
					return null;
				}
				if(lastChar.equals(SIGNAL_CHAR_LEFT_SMALL))
					small = true;
			}
			else {
				// On an odd signal, the partner is the previous pair's right signal. The number is
				// raised by one and ends in L. Example: "Mic03R" gives "Mic04L".
				if(!lastChar.equals(SIGNAL_CHAR_RIGHT) && !lastChar.equals(SIGNAL_CHAR_RIGHT_SMALL)) {
					return null;
				}
				if(lastChar.equals(SIGNAL_CHAR_RIGHT_SMALL))
					small = true;
				left = true;
			}
		}

		char[] labelChar = oldValue.toCharArray();


		boolean numberDetected = false;
		int startOfNumber = 0;
		int endOfNumber = -1;
		// The scan runs from the end and stops at the first non-digit after the last run of
		// digits, so only the rightmost number is used. Example: in "A1B23C" the number is "23".
		for (int i = labelChar.length - 1; i >= 0; i--) {

			char c = labelChar[i];

			if(Character.isDigit(c))
			{
				if(!numberDetected)
				{
					endOfNumber = i;
					numberDetected = true;
				}
			}
			else if(numberDetected)
			{
				startOfNumber = i+1;
				break;
			}
		}

		if(endOfNumber == -1) {
			return null;
		}

		String num = oldValue.substring(startOfNumber, endOfNumber+1);
		{
			// Numbers too long for an int throw NumberFormatException.
			int number = Integer.parseInt(num);
			//wenn links, soll naechste Zahl kommen
			if(left)
				number += 1;
			String newNumber = String.valueOf(number);
			// Zero padding keeps the original width. "009" becomes "010", while "99" becomes "100"
			// without truncation.
			if(newNumber.length() < num.length())
				newNumber = LittleHelpers.createLeadingZeros(number, num.length());

			final String startString = oldValue.substring(0, startOfNumber);

			//wenn links, soll L kommen, sonst R
			final String endString;
			if(left)
			{
				if(small)
					endString = SIGNAL_CHAR_LEFT_SMALL;
				else
					endString = SIGNAL_CHAR_LEFT;
			}
			else
			{
				if(small)
					endString = SIGNAL_CHAR_RIGHT_SMALL;
				else
					endString = SIGNAL_CHAR_RIGHT;
			}
			String newValue = startString+newNumber+endString;
			//zu lang fuer ein Label
			if(newValue.length() > MAX_LABEL_LENGTH)
				return null;

			return newValue;
		}
	}

}

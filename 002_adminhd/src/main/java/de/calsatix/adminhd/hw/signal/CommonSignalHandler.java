/*
 * Manages the signal nodes, which sit at level 6 of the configuration ID tree. It reads and writes
 * their fields through the root's HW handler, derives default field values for new signals, and
 * converts data-sheet values to and from the numeric form exchanged with the hardware. Most
 * group-specific work is routed by superdevice to the DALLIS, RAW or DSP signal handler, tested in
 * that order. This class handles the shared DSP and silence-detect fields itself and mirrors
 * changes between odd/even stereo partners. It also runs the configuration checks (HLSD syntax,
 * duplicate HLSDs, duplicate mapping-table addresses) and fills the source and destination trees
 * of the signal list and connect frames.
 */
package de.calsatix.adminhd.hw.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.internal.checker.HLSDSyntaxCheckerFrame;
import de.calsatix.adminhd.gui.frame.internal.checker.SignalMappingEntryCheckerFrame;
import de.calsatix.adminhd.gui.frame.internal.connect.ConnectPanel;
import de.calsatix.adminhd.gui.frame.internal.connect.ParameterPanel;
import de.calsatix.adminhd.gui.frame.internal.mappingtable.MappingTableFrame;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.CommonDataSheetData;
import de.calsatix.adminhd.hw.CommonRepertoireData;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;
import de.calsatix.adminhd.remote.NetByteCon;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 *
 * Class handles all common HW access to signals.
 *
 */
public final class CommonSignalHandler extends HWHandlerBase
{
    //=============================================================================================
    // definitions
    public static final String NAME = "Signal";

    /**
     * Display label for the node type; it has the same text as NAME.
     */
    public static final String LABEL = "Signal";

    /**
     * ID level of signal nodes. It is passed to getLevelIDs to list every signal in the config,
     * and to IDHandler.createNewID to build neighbouring signal IDs.
     */
    public static final int    LEVEL    = 6;

    /**
     * Number of mapping tables per signal and per core. Loops run an index j from 0 to 15 and use
     * table number j + 1, so field names run from map_table01 to map_table16.
     */
    public static final int    MAPPING_TABLE_COUNT     = 16;

    /**
     * Stored values of the in_out and left_right fields. createFieldData produces them, and isIn,
     * isOut, isLeft and isRight compare against them with exact, case-sensitive equals.
     */
    public static final String SIGNAL_TYPE_IN    = "In";
    public static final String SIGNAL_TYPE_OUT   = "Out";
    public static final String SIGNAL_TYPE_LEFT  = "Left";
    public static final String SIGNAL_TYPE_RIGHT = "Right";

    /**
     * Same separator as the one in the pattern used by checkForValidHLSD.
     */
    public static final String TEXT_HLSD_DIVIDER = ":";

    /**
     * The letters "B", "R" and "S" are the same ones createKlasse writes as literals: "B" opens
     * the class, "R" closes an input class and "S" closes an output class.
     */
    public static final String TEXT_HLSD_BOX = "B";
    public static final String TEXT_HLSD_IN      = "R";
    public static final String TEXT_HLSD_OUT     = "S";

    public static final String TEXT_DEFAULT_NAME_MONO         = "m";
    public static final String TEXT_DEFAULT_NAME_STEREO       = "s";
    public static final String TEXT_DEFAULT_NAME_STEREO_LEFT  = "l";
    public static final String TEXT_DEFAULT_NAME_STEREO_RIGHT = "r";

    /**
     * Hex strings without a "0x" prefix. checkMappingTables converts ADRESS_SIGNAL_NO with
     * convertFromHexString to decide which of a core's two mapping fields a duplicate came from.
     */
    public static final String ADRESS_SIGNAL_UNKNOWN = "fffeffff";
    public static final String ADRESS_SIGNAL_NO      = "ffffffff";

    /**
     * Config field names of a signal node, used as keys for readFieldData, writeFieldData and
     * createFieldData.
     */
    public static final String FN_REAL_NR      = "real_nr";
    public static final String FN_IN_OUT       = "in_out";
    public static final String FN_LEFT_RIGHT   = "left_right";
    public static final String FN_HLSD         = "hlsd";
    public static final String FN_NAME         = "name";
    public static final String FN_STEREO       = "stereo";
    public static final String FN_LABEL        = "label";
    public static final String FN_GROUP        = "group";
    public static final String FN_FORMAT       = "format";

    /**
     * DSP fields of the left input. The io_dsp checkbox enables or disables the offset and volume
     * controls in the data sheet and is sent to the hardware inverted (see calcParameterSpecial).
     */
    public static final String FN_IO_DSP_LEFT_IN                   = "io_dsp_left_in";
    public static final String FN_OFFSET_LEFT_IN                   = "dsp_offset_left_in";
    public static final String FN_VOLUME_LEFT_IN                   = "dsp_volume_left_in";
    public static final String FN_PHASE_REVERSE_LEFT_IN            = "dsp_phase_reverse_left_in";

    public static final String FN_IO_DSP_RIGHT_IN                  = "io_dsp_right_in";
    public static final String FN_OFFSET_RIGHT_IN                  = "dsp_offset_right_in";
    public static final String FN_VOLUME_RIGHT_IN                  = "dsp_volume_right_in";
    public static final String FN_PHASE_REVERSE_RIGHT_IN           = "dsp_phase_reverse_right_in";

    /**
     * Left output DSP group. Its io_dsp flag also gates the mono-matrix and attenuation controls
     * listed below.
     */
    public static final String FN_IO_DSP_LEFT_OUT                  = "io_dsp_left_out";
    public static final String FN_OFFSET_LEFT_OUT                  = "dsp_offset_left_out";
    public static final String FN_VOLUME_LEFT_OUT                  = "dsp_volume_left_out";
    public static final String FN_PHASE_REVERSE_LEFT_OUT           = "dsp_phase_reverse_left_out";

    public static final String FN_IO_DSP_RIGHT_OUT                 = "io_dsp_right_out";
    public static final String FN_OFFSET_RIGHT_OUT                 = "dsp_offset_right_out";
    public static final String FN_VOLUME_RIGHT_OUT                 = "dsp_volume_right_out";
    public static final String FN_PHASE_REVERSE_RIGHT_OUT          = "dsp_phase_reverse_right_out";

    /**
     * The mono-matrix and attenuation settings are kept equal across a stereo pair: a change on
     * one side is written to the partner signal.
     */
    public static final String FN_DSP_MONO_MATRIX_LEFT_OUT_ON      = "dsp_mono_matrix_left_out_on";
    public static final String FN_DSP_MONO_MATRIX_LEFT_OUT         = "dsp_mono_matrix_left_out";
    public static final String FN_DSP_ATTENUATION_LEFT_OUT         = "dsp_attenuation_left_out";

    public static final String FN_DSP_MONO_MATRIX_RIGHT_OUT_ON     = "dsp_mono_matrix_right_out_on";
    public static final String FN_DSP_MONO_MATRIX_RIGHT_OUT        = "dsp_mono_matrix_right_out";
    public static final String FN_DSP_ATTENUATION_RIGHT_OUT        = "dsp_attenuation_right_out";

    public static final String FN_TRANSPARENT_MODE_LEFT_IN         = "dsp_transparent_mode_left_in";
    public static final String FN_TRANSPARENT_MODE_RIGHT_IN        = "dsp_transparent_mode_right_in";
    public static final String FN_TRANSPARENT_MODE_LEFT_OUT        = "dsp_transparent_mode_left_out";
    public static final String FN_TRANSPARENT_MODE_RIGHT_OUT       = "dsp_transparent_mode_right_out";

    /**
     * Silence-detect fields. The link flag of a side decides whether on, threshold, attack and
     * release changes are copied to the stereo partner.
     */
    private static final String FN_SILENCE_DETECT_LEFT_ON          = "silence_detect_left_on";
    private static final String FN_SILENCE_DETECT_LEFT_LINK        = "silence_detect_left_link";
    private static final String FN_SILENCE_DETECT_LEFT_THRESHOLD   = "silence_detect_left_threshold";
    private static final String FN_SILENCE_DETECT_LEFT_ATTACK      = "silence_detect_left_attack";
    private static final String FN_SILENCE_DETECT_LEFT_RELEASE     = "silence_detect_left_release";

    private static final String FN_SILENCE_DETECT_RIGHT_ON         = "silence_detect_right_on";
    private static final String FN_SILENCE_DETECT_RIGHT_LINK       = "silence_detect_right_link";
    private static final String FN_SILENCE_DETECT_RIGHT_THRESHOLD  = "silence_detect_right_threshold";
    private static final String FN_SILENCE_DETECT_RIGHT_ATTACK     = "silence_detect_right_attack";
    private static final String FN_SILENCE_DETECT_RIGHT_RELEASE    = "silence_detect_right_release";

    /**
     * Prefix of the per-signal mapping-table fields. createMappingTableFieldname appends a
     * two-digit table number, for example table 8 gives "map_table08".
     */
    public static final String FN_MAPPING_TABLE_START              = "map_table";

    public static final String FN_LINE_SELECT             = "line_select";
    public static final String FN_ANALOG_GAIN             = "analog_gain";

    public static final int TARGET_OFFSET = 1024;

    /**
     * Letters of the default group string built by createDefaultGroup, for example "B00S03P2".
     */
    private static final char GROUP_LETTER = 'B';
    private static final char SLOT_LETTER  = 'S';
    private static final char PORT_LETTER  = 'P';


    /**
     * Progress-monitor texts of the two passes in checkAllHLSDs: reading the values, then
     * validating them.
     */
    private static final String TEXT_PROGRESS_CHECK_INVALID_HLSD_EXISTANCE = "Checking invalid HLSDs ...";
    private static final String TEXT_PROGRESS_CHECK_READ_HLSD = "Reading hlsds ...";

    private static final String TEXT_INFO_CHECK_NO_INVALID_HLSDS = "No invalid HLSDs found!";

    /**
     * Status texts of the checks. The public ones can be combined by callers with their own
     * prefix, as isHLSDCheckOK does with errorText.
     */
    private static final String TEXT_INFO_CHECK_NO_INVALID_MAPS = "No invalid signal mappings found!";
    private static final String TEXT_INFO_CHECK_TOO_MANY_INVALID_HLSDS = "Too many invalid HLSDs found!";
    public static final String TEXT_STATUSBAR_ERROR_HLSD_SYNTAX = "HLSDs with syntax errors found!";

    private static final String TEXT_STATUSBAR_ERROR_MAPPING_TABLE = "Double mapping tables found!";

    public static final String TEXT_STATUSBAR_ERROR_HLSD_DOUBLES = "Double HLSDs found!";

    /**
     * Progress texts of findSignalDoubleMappingTableEntries. Each one re-initialises the shared
     * progress monitor for its phase.
     */
    private static final String TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ             = "Reading signal mapping tables ...";
    private static final String TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_CORE     = "Comparing core signal mapping table entries ...";
    private static final String TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_SOURCE   = "Comparing source signal mapping table entries ...";
    private static final String TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_TARGET   = "Comparing destination signal mapping table entries ...";

    // create new nodes
    public static final int MAX_LABEL_LENGTH = 8;

    /**
     * Appended to the frame-specific prefix when there are no level-6 IDs in the config, so the
     * signal list or connect frame can't be built.
     */
    private static final String TEXT_STATUSBAR_ERROR_NO_SIGNALS = "No signal defined in config!";

    /**
     * Shown by checkSignals only when both the HLSD check and the mapping-table check pass. The
     * error prefix below is passed into both checks.
     */
    private static final String TEXT_INFO_CHECK_OK = "Configuration check result: config is OK!";
    private static final String TEXT_STATUSBAR_ERROR_CONFIG_CHECK = "Configuration check result: ";

    /**
     * Shown in the data sheet's own status bar when checkDataSheetHLSD finds the HLSD on some
     * signal in the config.
     */
    private static final String TEXT_ERROR_DATASHEET_STATUSBAR_HLSD_REFUSED = "HLSD is already defined!";

    private CommonDataSheetData[] _datasheetData;

    private static final String TAB_NAME_DATA = "Data";
    private static final String TAB_NAME_SIGNAL = "Signal";
    private static final String TAB_NAME_MIC  = "Mic";
    private static final String TAB_NAME_DSP  = "DSP";

    // repertoires for combo boxes
    private CommonRepertoireData[] _repAESSrcSamplingFreq;

    /**
     * Each repertoire pairs a display text with the integer code stored in CommonRepertoireData.
     * The code, not the array position, carries the value.
     */
    private CommonRepertoireData[] _repAESSrcWordLength;

    private CommonRepertoireData[] _repSDIGroupSelectDEEMB;

    private CommonRepertoireData[] _repSDIGroupSelectEMB;

    private CommonRepertoireData[] _repSDIWordlengthEMB;

    private CommonRepertoireData[] _repMICLineSelect;

    private CommonRepertoireData[] _repMICLowCut;

    private CommonRepertoireData[] _repMICPhantomPower;

    /**
     * The only repertoire allocated at its declaration. It has four slots, all filled in the
     * constructor.
     */
    private CommonRepertoireData[] _repDSPMonoMatrix = new CommonRepertoireData[4];

    //=============================================================================================
    //-- constructors

    /**
     *
     */
    public CommonSignalHandler(Root root)
    {
        // The base class receives the root object. Every method here reaches the config, HW and
        // GUI handlers through _root.
        super(root);

        // The display order differs from the code order: "Left to both" is 1, "Right to both" 2,
        // "Channel swap" 3, and "Channel mix", listed last, carries code 0.
        _repDSPMonoMatrix[0] = new CommonRepertoireData(null, null, null, null, "Left to both", 1,  false);
        _repDSPMonoMatrix[1] = new CommonRepertoireData(null, null, null, null, "Right to both", 2,  false);
        _repDSPMonoMatrix[2] = new CommonRepertoireData(null, null, null, null, "Channel swap", 3,  false);
        _repDSPMonoMatrix[3] = new CommonRepertoireData(null, null, null, null, "Channel mix", 0,  false);

        _repMICPhantomPower = new CommonRepertoireData[3];
        _repMICPhantomPower[0] = new CommonRepertoireData("1", null, null, null, "Off", 0,  false);
        _repMICPhantomPower[1] = new CommonRepertoireData("0", null, null, null, "Off", 0,  false);
        _repMICPhantomPower[2] = new CommonRepertoireData("0", null, null, null, "On", 1,  false);

        // The low-cut codes 0 to 3 follow the display order, from "Off" to "140 Hz".
        _repMICLowCut = new CommonRepertoireData[4];
        _repMICLowCut[0] = new CommonRepertoireData(null, null, null, null, "Off", 0,  false);
        _repMICLowCut[1] = new CommonRepertoireData(null, null, null, null, "40 Hz", 1,  false);
        _repMICLowCut[2] = new CommonRepertoireData(null, null, null, null, "80 Hz", 2,  false);
        _repMICLowCut[3] = new CommonRepertoireData(null, null, null, null, "140 Hz", 3,  false);

        _repMICLineSelect = new CommonRepertoireData[2];
        _repMICLineSelect[0] = new CommonRepertoireData(null, null, null, null, "Mic", 0,  false);
        _repMICLineSelect[1] = new CommonRepertoireData(null, null, null, null, "Line", 1,  false);

        // The word-length codes fall as the text falls: "24" is 8, "20 (dithered)" 4 and "16
        // (dithered)" 0.
        _repSDIWordlengthEMB = new CommonRepertoireData[3];
        _repSDIWordlengthEMB[0] = new CommonRepertoireData(null, null, null, null, "24", 8,  false);
        _repSDIWordlengthEMB[1] = new CommonRepertoireData(null, null, null, null, "20 (dithered)", 4,  false);
        _repSDIWordlengthEMB[2] = new CommonRepertoireData(null, null, null, null, "16 (dithered)", 0,  false);

        // De-embedding offers eight group/channel-pair choices with codes 1 to 8. The embedding
        // list below puts "No Group" with code 0 in front, so in that list each entry's code
        // equals its index.
        _repSDIGroupSelectDEEMB = new CommonRepertoireData[8];
        _repSDIGroupSelectDEEMB[0] = new CommonRepertoireData(null, null, null, null, "Group 1 (Channel 1&2)", 1,  false);
        _repSDIGroupSelectDEEMB[1] = new CommonRepertoireData(null, null, null, null, "Group 1 (Channel 3&4)", 2,  false);
        _repSDIGroupSelectDEEMB[2] = new CommonRepertoireData(null, null, null, null, "Group 2 (Channel 1&2)", 3,  false);
        _repSDIGroupSelectDEEMB[3] = new CommonRepertoireData(null, null, null, null, "Group 2 (Channel 3&4)", 4,  false);
        _repSDIGroupSelectDEEMB[4] = new CommonRepertoireData(null, null, null, null, "Group 3 (Channel 1&2)", 5,  false);
        _repSDIGroupSelectDEEMB[5] = new CommonRepertoireData(null, null, null, null, "Group 3 (Channel 3&4)", 6,  false);
        _repSDIGroupSelectDEEMB[6] = new CommonRepertoireData(null, null, null, null, "Group 4 (Channel 1&2)", 7,  false);
        _repSDIGroupSelectDEEMB[7] = new CommonRepertoireData(null, null, null, null, "Group 4 (Channel 3&4)", 8,  false);

        _repSDIGroupSelectEMB = new CommonRepertoireData[9];
        _repSDIGroupSelectEMB[0] = new CommonRepertoireData(null, null, null, null, "No Group", 0,  false);
        _repSDIGroupSelectEMB[1] = new CommonRepertoireData(null, null, null, null, "Group 1 (Channel 1&2)", 1,  false);
        _repSDIGroupSelectEMB[2] = new CommonRepertoireData(null, null, null, null, "Group 1 (Channel 3&4)", 2,  false);
        _repSDIGroupSelectEMB[3] = new CommonRepertoireData(null, null, null, null, "Group 2 (Channel 1&2)", 3,  false);
        _repSDIGroupSelectEMB[4] = new CommonRepertoireData(null, null, null, null, "Group 2 (Channel 3&4)", 4,  false);
        _repSDIGroupSelectEMB[5] = new CommonRepertoireData(null, null, null, null, "Group 3 (Channel 1&2)", 5,  false);
        _repSDIGroupSelectEMB[6] = new CommonRepertoireData(null, null, null, null, "Group 3 (Channel 3&4)", 6,  false);
        _repSDIGroupSelectEMB[7] = new CommonRepertoireData(null, null, null, null, "Group 4 (Channel 1&2)", 7,  false);
        _repSDIGroupSelectEMB[8] = new CommonRepertoireData(null, null, null, null, "Group 4 (Channel 3&4)", 8,  false);

        // The sampling-frequency codes are not in display order, for example "48" is 0, "44.1" is
        // 1, "96" is 4 and "System", shown first, is 6.
        _repAESSrcSamplingFreq = new CommonRepertoireData[6];
        _repAESSrcSamplingFreq[0] = new CommonRepertoireData(null, null, null, null, "System", 6,  false);
        _repAESSrcSamplingFreq[1] = new CommonRepertoireData(null, null, null, null, "44.1", 1,  false);
        _repAESSrcSamplingFreq[2] = new CommonRepertoireData(null, null, null, null, "48", 0,  false);
        _repAESSrcSamplingFreq[3] = new CommonRepertoireData(null, null, null, null, "88.2", 5,  false);
        _repAESSrcSamplingFreq[4] = new CommonRepertoireData(null, null, null, null, "96", 4,  false);
        _repAESSrcSamplingFreq[5] = new CommonRepertoireData(null, null, null, null, "Follow input", 3,  false);

        _repAESSrcWordLength = new CommonRepertoireData[6];
        _repAESSrcWordLength[0] = new CommonRepertoireData(null, null, null, null, "24", 8,  false);
        _repAESSrcWordLength[1] = new CommonRepertoireData(null, null, null, null, "20 (dithered)", 4,  false);
        _repAESSrcWordLength[3] = new CommonRepertoireData(null, null, null, null, "16 (dithered)", 0,  false);
    }


    /**
     * returns HLSD of this signal from common HW
     * @param signalID
     */
    public String readHLSD(ID signalID)
    {
        // Returns the stored string as it is. The derived default comes from
        // createFieldData(signalID, FN_HLSD) instead.
        return _root.getHWHandler().readFieldData(signalID, FN_HLSD);
    }


    /**
     * returns default name of this signal from common HW
     * @param signalID
     */
    public String readDefaultName(ID signalID)
    {
        // Stored default name, used as tree text for signals in the signal list and connect frames
        // and in showMappingTable rows.
        return _root.getHWHandler().readFieldData(signalID, FN_NAME);
    }


    /**
     * returns user defined label of this signal from common HW
     * @param signalID
     */
    public String readLabel(ID signalID)
    {
        // User label as stored; writeUserLabel writes the same field.
        return _root.getHWHandler().readFieldData(signalID, FN_LABEL);
    }


    /**
     * returns group description of this signal from common HW
     * @param signalID
     */
    public String readGroup(ID signalID)
    {
        // Stored group text, whose default createDefaultGroup builds from core, module and port
        // numbers.
        return _root.getHWHandler().readFieldData(signalID, FN_GROUP);
    }


    /**
     * catches and shows the current selection in the main tree
     * @param signalID
     */
    public void catchSelectionEventMainTree(ID signalID)
    {
        // Signal nodes can't be copied, pasted or deleted in the main tree. The three calls switch
        // those tool buttons to forbidden before the data views of the node are offered.
        MainPanel mainPanel = _root.getMainPanel();
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);//dont copy
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);//dont paste
        mainPanel.enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);//dont delete

        // show available views
        _root.getMainPanel().showAvailableDataViews(signalID);
    }


    /**
     * returns mapping 'm' parameter for given channel nr
     * @param tableNr
     */
    public int createMappingTableM(int tableNr)
    {
        // The table number goes into bits 16 to 23 as (tableNr - 1) * 2 ('*' binds tighter than
        // '<<'). For example table 1 gives 0xc0000001 and table 3 gives 4 << 16, so 0xc0040001.
        int mappingBase = 0xc0000001;

        mappingBase |= (tableNr - 1) * 2 << 16;
        return mappingBase;
    }


    /**
     * creates fieldname for mapping table
     * @param tableNr
     */
    public String createMappingTableFieldname(int tableNr)
    {
        // Tables 1 to 16 always give two digits, so every field name has the prefix plus exactly
        // two characters, which getMappingTableNrFromFieldname relies on.
        return FN_MAPPING_TABLE_START + LittleHelpers.createLeadingZeros(tableNr, 2);
    }


    /**
     * returns mapping table nr from field with name
     * e.g. for "map_table08", we get 8
     * @param mappingTabelFieldname
     */
    public int getMappingTableNrFromFieldname(String mappingTabelFieldname)
    {
        // Cuts off "map_table". A name shorter than the prefix plus two characters makes the next
        // substring throw, and non-digits make parseInt throw NumberFormatException.
        String div = mappingTabelFieldname.substring(FN_MAPPING_TABLE_START.length(), mappingTabelFieldname.length());

        // the table nr is given by the first two digits
        String div2 = div.substring(0, 2);
        return Integer.parseInt(div2);
    }


    /**
     * returns mapping table nr from field m-parameter
     * @param m
     */
    public int getMappingTableNrFromM(int m)
    {
        // Inverse of createMappingTableM. The mask drops the high flag bits that the signed shift
        // leaves, for example 0xc0040001 gives 4, then 4 / 2 + 1 = 3.
        int mm = m >> 16;
        mm = mm & 255;
        int tableNr = (mm / 2) + 1;
        return tableNr;
    }


    //=============================================================================================
    // common hw handling

    /**
     * creates text for main tree representation for this node
     * @param signalID
     */
    public String createTreeNodeText(ID signalID)
    {
        // Asks the handler of the signal's group for the text. It stays null when the superdevice
        // is none of the three group types.
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
        String text = null;

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            text = _root.getHWHandler().getDallisSignalHandler().createTreeNodeText(signalID);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            text = _root.getHWHandler().getRawSignalHandler().createTreeNodeText(signalID);
        else
        if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            text = _root.getHWHandler().getDspSignalHandler().createTreeNodeText(signalID);

        return text;
    }


    /**
     * enables and disables input fields
     * @param signalID
     * @param fieldname
     * @param fieldValue
     */
    public void catchActionEventDataSheetControl(ID signalID, String fieldname, String fieldValue)
    {
        // Does nothing without an open data sheet, because every step below works on its controls.
        if (!_root.getMainPanel().isDataSheetOpen())
            return;

        // The DALLIS or RAW handler sees the event first. DSP groups get no group-specific
        // handling here and reach only the common logic below.
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            _root.getHWHandler().getDallisSignalHandler().catchActionEventDataSheetControl(signalID, fieldname, fieldValue);
        else if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            _root.getHWHandler().getRawSignalHandler().catchActionEventDataSheetControl(signalID, fieldname, fieldValue);

        // An io_dsp checkbox enables its side's offset and volume controls when ticked and
        // disables them when cleared. The output checkboxes also switch the mono-matrix on/off,
        // mode and attenuation controls.
        if (fieldname.equals(FN_IO_DSP_LEFT_IN))
        {
            if (LittleHelpers.convertStringToBoolean(fieldValue))
            {
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_OFFSET_LEFT_IN);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_VOLUME_LEFT_IN);
            }
            else
            {
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_OFFSET_LEFT_IN);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_VOLUME_LEFT_IN);
            }
        }
        else
        if (fieldname.equals(FN_IO_DSP_LEFT_OUT))
        {
            if (LittleHelpers.convertStringToBoolean(fieldValue))
            {
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_OFFSET_LEFT_OUT);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_VOLUME_LEFT_OUT);

                _root.getMainPanel().getDataSheetFrame().enableControl(FN_DSP_MONO_MATRIX_LEFT_OUT_ON);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_DSP_MONO_MATRIX_LEFT_OUT);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_DSP_ATTENUATION_LEFT_OUT);
            }
            else
            {
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_OFFSET_LEFT_OUT);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_VOLUME_LEFT_OUT);

                _root.getMainPanel().getDataSheetFrame().disableControl(FN_DSP_MONO_MATRIX_LEFT_OUT_ON);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_DSP_MONO_MATRIX_LEFT_OUT);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_DSP_ATTENUATION_LEFT_OUT);
            }
        }
        else
        if (fieldname.equals(FN_IO_DSP_RIGHT_IN))
        {
            if (LittleHelpers.convertStringToBoolean(fieldValue))
            {
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_OFFSET_RIGHT_IN);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_VOLUME_RIGHT_IN);
            }
            else
            {
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_OFFSET_RIGHT_IN);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_VOLUME_RIGHT_IN);
            }
        }
        else
        if (fieldname.equals(FN_IO_DSP_RIGHT_OUT))
        {
            if (LittleHelpers.convertStringToBoolean(fieldValue))
            {
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_OFFSET_RIGHT_OUT);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_VOLUME_RIGHT_OUT);

                _root.getMainPanel().getDataSheetFrame().enableControl(FN_DSP_MONO_MATRIX_RIGHT_OUT_ON);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_DSP_MONO_MATRIX_RIGHT_OUT);
                _root.getMainPanel().getDataSheetFrame().enableControl(FN_DSP_ATTENUATION_RIGHT_OUT);
            }
            else
            {
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_OFFSET_RIGHT_OUT);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_VOLUME_RIGHT_OUT);

                _root.getMainPanel().getDataSheetFrame().disableControl(FN_DSP_MONO_MATRIX_RIGHT_OUT_ON);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_DSP_MONO_MATRIX_RIGHT_OUT);
                _root.getMainPanel().getDataSheetFrame().disableControl(FN_DSP_ATTENUATION_RIGHT_OUT);
            }
        }

        // When the data sheet reports auto-fire, only the enable/disable above runs. None of the
        // triggers below writes to the stereo partner in that case.
        if (_root.getMainPanel().getDataSheetFrame().isAutoFire())
            return;

        // Each trigger mirrors the change to the partner signal: left fields go to the next signal
        // number, right fields to the previous one. An unmatched field name mirrors nothing.
        if (fieldname.equals(FN_STEREO))
            triggerStereo(signalID, fieldValue);
        else
        if (fieldname.equals(FN_IO_DSP_LEFT_IN))
            triggerTransparentModeLeftIn(signalID, fieldValue);
        else
        if (fieldname.equals(FN_IO_DSP_LEFT_OUT))
            triggerTransparentModeLeftOut(signalID, fieldValue);
        else
        if (fieldname.equals(FN_IO_DSP_RIGHT_IN))
            triggerTransparentModeRightIn(signalID, fieldValue);
        else
        if (fieldname.equals(FN_IO_DSP_RIGHT_OUT))
            triggerTransparentModeRightOut(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_ON))
            triggerSilenceDetectLeftOn(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_RIGHT_ON))
            triggerSilenceDetectRightOn(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK))
            triggerSilenceDetectLeftLink(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_RIGHT_LINK))
            triggerSilenceDetectRightLink(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_THRESHOLD))
            triggerSilenceDetectLeftThreshold(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_RIGHT_THRESHOLD))
            triggerSilenceDetectRightThreshold(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_ATTACK))
            triggerSilenceDetectLeftAttack(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_RIGHT_ATTACK))
            triggerSilenceDetectRightAttack(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_RELEASE))
            triggerSilenceDetectLeftRelease(signalID, fieldValue);
        else
        if (fieldname.equals(FN_SILENCE_DETECT_RIGHT_RELEASE))
            triggerSilenceDetectRightRelease(signalID, fieldValue);
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT))
            triggerMonoMatrixModeLeft(signalID, fieldValue);
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_RIGHT_OUT))
            triggerMonoMatrixModeRight(signalID, fieldValue);
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON))
            triggerMonoMatrixModeLeftOn(signalID, fieldValue);
        else
        if (fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT))
            triggerMonoAttenuationRight(signalID, fieldValue);
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_RIGHT_OUT_ON))
            triggerMonoMatrixModeRightOn(signalID, fieldValue);
        else
        if (fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT))
            triggerMonoAttenuationLeft(signalID, fieldValue);
    }

    /**
     * Copies only while the left link flag reads true. The copy takes the attack value read back
     * from the left signal's field, not fieldValue, so it reflects what is stored at that moment.
     */
    private void triggerSilenceDetectLeftAttack(ID signalIDLeft, String fieldValue)
    {
        boolean stereoLink = LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK));
        if (stereoLink)
            copySilenceDetectAttack2Right(signalIDLeft);
    }

    /**
     * Right-hand counterpart: the right link flag decides, and the stored right attack value goes
     * to the left partner.
     */
    private void triggerSilenceDetectRightAttack(ID signalIDRight, String fieldValue)
    {
        boolean stereoLink = LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK));
        if (stereoLink)
            copySilenceDetectAttack2Left(signalIDRight);
    }

    /**
     * True only for the exact text "Right". A field that reads as null makes equals throw.
     */
    private boolean isRight(ID signalID)
    {
        return readLeftRight(signalID).equals(SIGNAL_TYPE_RIGHT);
    }

    /**
     * True only for the exact text "Left" in the left_right field.
     */
    private boolean isLeft(ID signalID)
    {
        return readLeftRight(signalID).equals(SIGNAL_TYPE_LEFT);
    }

    private String readLeftRight(ID signalID)
    {
        return _root.getHWHandler().readFieldData(signalID, FN_LEFT_RIGHT);
    }

    /**
     * Release follows the same rule as attack: it is copied to the right partner only while the
     * left link is set.
     */
    private void triggerSilenceDetectLeftRelease(ID signalIDLeft, String fieldValue)
    {
        boolean stereoLink = LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK));
        if (stereoLink)
            copySilenceDetectRelease2Right(signalIDLeft);
    }

    /**
     * Copies the stored right release to the left partner when the right link flag is true.
     */
    private void triggerSilenceDetectRightRelease(ID signalIDRight, String fieldValue)
    {
        boolean stereoLink = LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK));
        if (stereoLink)
            copySilenceDetectRelease2Left(signalIDRight);
    }

    /**
     * Threshold mirroring from left to right, gated by the left link flag like attack and release.
     */
    private void triggerSilenceDetectLeftThreshold(ID signalIDLeft, String fieldValue)
    {
        boolean stereoLink = LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK));
        if (stereoLink)
            copySilenceDetectThreshold2Right(signalIDLeft);
    }

    /**
     * Threshold mirroring from right to left, gated by the right link flag.
     */
    private void triggerSilenceDetectRightThreshold(ID signalIDRight, String fieldValue)
    {
        boolean stereoLink = LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK));
        if (stereoLink)
            copySilenceDetectThreshold2Left(signalIDRight);
    }

    /**
     * Writes fieldValue to the next signal without checking any link flag, so the mono-matrix mode
     * always stays equal across the pair.
     */
    private void triggerMonoMatrixModeLeft(ID signalIDLeft, String fieldValue)
    {
        ID signalIDRight = createNextSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_DSP_MONO_MATRIX_RIGHT_OUT, fieldValue);
    }

    /**
     * Right side change: the previous signal number gets the same mode on its left field.
     */
    private void triggerMonoMatrixModeRight(ID signalIDRight, String fieldValue)
    {
        ID signalIDLeft = createPreviousSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_DSP_MONO_MATRIX_LEFT_OUT, fieldValue);
    }

    /**
     * Mirrors the mono-matrix on/off checkbox from left to right unconditionally.
     */
    private void triggerMonoMatrixModeLeftOn(ID signalIDLeft, String fieldValue)
    {
        ID signalIDRight = createNextSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_DSP_MONO_MATRIX_RIGHT_OUT_ON, fieldValue);
    }

    /**
     * Mirrors the right on/off checkbox onto the left partner.
     */
    private void triggerMonoMatrixModeRightOn(ID signalIDRight, String fieldValue)
    {
        ID signalIDLeft = createPreviousSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_DSP_MONO_MATRIX_LEFT_OUT_ON, fieldValue);
    }

    /**
     * Attenuation is mirrored unconditionally, like the mono-matrix settings.
     */
    private void triggerMonoAttenuationLeft(ID signalIDLeft, String fieldValue)
    {
        ID signalIDRight = createNextSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_DSP_ATTENUATION_RIGHT_OUT, fieldValue);
    }

    /**
     * Right attenuation is copied to the previous signal's left attenuation field.
     */
    private void triggerMonoAttenuationRight(ID signalIDRight, String fieldValue)
    {
        ID signalIDLeft = createPreviousSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_DSP_ATTENUATION_LEFT_OUT, fieldValue);
    }

    /**
     * The link flag itself is always mirrored first. Only when it is switched on are all four
     * right values copied over, so the pair starts equal. Switching it off copies nothing.
     */
    private void triggerSilenceDetectRightLink(ID signalIDRight, String fieldValue)
    {
        ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK, fieldValue);

        if (LittleHelpers.convertStringToBoolean(fieldValue))
            copyAllSilenceDetectValues2Left(signalIDRight);
    }

    /**
     * Copies on, threshold, attack and release from the left signal to its partner, in that order.
     */
    private void copyAllSilenceDetectValues2Right(ID signalIDLeft)
    {
        copySilenceDetectOn2Right(signalIDLeft);
        copySilenceDetectThreshold2Right(signalIDLeft);
        copySilenceDetectAttack2Right(signalIDLeft);
        copySilenceDetectRelease2Right(signalIDLeft);
    }

    /**
     * Same four copies in the right-to-left direction.
     */
    private void copyAllSilenceDetectValues2Left(ID signalIDRight)
    {
        copySilenceDetectOn2Left(signalIDRight);
        copySilenceDetectThreshold2Left(signalIDRight);
        copySilenceDetectAttack2Left(signalIDRight);
        copySilenceDetectRelease2Left(signalIDRight);
    }

    /**
     * Each copy helper reads its own side's field, finds the partner by odd/even parity in
     * getOtherStereoSignalID and writes the partner's opposite-side field.
     */
    private void copySilenceDetectRelease2Right(ID signalIDLeft)
    {
        String release = _root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_RELEASE);
        ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_RELEASE, release);
    }

    private void copySilenceDetectAttack2Right(ID signalIDLeft)
    {
        String attack = _root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ATTACK);
        ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ATTACK, attack);
    }

    private void copySilenceDetectOn2Right(ID signalIDLeft)
    {
        // The local named attack holds the on flag here; only the field names decide what is
        // copied.
        String attack = _root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ON);
        ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ON, attack);
    }

    private void copySilenceDetectThreshold2Right(ID signalIDLeft)
    {
        String threshold = _root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_THRESHOLD);
        ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_THRESHOLD, threshold);
    }

    private void copySilenceDetectThreshold2Left(ID signalIDRight)
    {
        String threshold = _root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_THRESHOLD);
        ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_THRESHOLD, threshold);
    }

    private void copySilenceDetectRelease2Left(ID signalIDRight)
    {
        String release = _root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_RELEASE);
        ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_RELEASE, release);
    }

    private void copySilenceDetectAttack2Left(ID signalIDRight)
    {
        String attack = _root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ATTACK);
        ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ATTACK, attack);
    }

     private void copySilenceDetectOn2Left(ID signalIDRight)
    {
        // Copies the right on flag to the left partner; the local is named attack but holds the on
        // flag.
        String attack = _root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ON);
        ID signalIDLeft = getOtherStereoSignalID(signalIDRight);
        _root.getHWHandler().writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ON, attack);
    }

   private void triggerSilenceDetectLeftLink(ID signalIDLeft, String fieldValue)
    {
        // Same as the right-hand link: mirror the flag, then copy all left values to the right
        // partner when it turns on.
        ID signalIDRight = getOtherStereoSignalID(signalIDLeft);
        _root.getHWHandler().writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK, fieldValue);

        if (LittleHelpers.convertStringToBoolean(fieldValue))
            copyAllSilenceDetectValues2Right(signalIDLeft);
    }

    /**
     *
     * @param signalIDLeft
     * @param fieldValue
     */
    private void triggerSilenceDetectLeftOn(ID signalIDLeft, String fieldValue)
    {
        // Finds the partner with createNextSignalID rather than by parity, and writes the new
        // fieldValue directly, not a value read back from the field.
        ID signalIDRight = createNextSignalID(signalIDLeft);
        if (LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_LINK)))
            _root.getHWHandler().writeFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_ON, fieldValue);
    }

    /**
     *
     * @param signalIDRight
     * @param fieldValue
     */
    private void triggerSilenceDetectRightOn(ID signalIDRight, String fieldValue)
    {
        // Right on flag: it is written to the previous signal only while the right link is set.
        ID signalIDLeft = createPreviousSignalID(signalIDRight);
        if (LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(signalIDRight, FN_SILENCE_DETECT_RIGHT_LINK)))
            _root.getHWHandler().writeFieldData(signalIDLeft, FN_SILENCE_DETECT_LEFT_ON, fieldValue);
    }

    /**
     * Odd numbers pair with the next signal and even numbers with the previous one, for example 3
     * gives 4 and 4 gives 3. This matches left_right, where odd numbers are Left.
     */
    public ID getOtherStereoSignalID(ID signalID)
    {
        int signalLogNumber = IDHandler.getIDSignalNr(signalID);

        if (signalLogNumber % 2 == 1)
            signalID = createNextSignalID(signalID, signalLogNumber);
        else
            signalID = createPreviousSignalID(signalID, signalLogNumber);

        return signalID;
    }

    /**
     * Builds the ID of the preceding signal number, for example signal 6 gives signal 5.
     */
    public ID createPreviousSignalID(ID signalID)
    {
        int signalLogNumber = IDHandler.getIDSignalNr(signalID);
        signalID = createPreviousSignalID(signalID, signalLogNumber);
        return signalID;
    }

    private ID createPreviousSignalID(ID signalID, int signalLogNumber)
    {
        // Sets the level-6 number of the given ID to signalLogNumber - 1 through
        // IDHandler.createNewID.
        signalID = IDHandler.createNewID(signalID, LEVEL, signalLogNumber - 1);
        return signalID;
    }

    /**
     * Builds the ID of the following signal number, for example signal 5 gives signal 6.
     */
    public ID createNextSignalID(ID signalID)
    {
        int signalLogNumber = IDHandler.getIDSignalNr(signalID);
        signalID = createNextSignalID(signalID, signalLogNumber);
        return signalID;
    }

    private ID createNextSignalID(ID signalID, int signalLogNumber)
    {
        // Sets the level-6 number to signalLogNumber + 1.
        signalID = IDHandler.createNewID(signalID, LEVEL, signalLogNumber + 1);
        return signalID;
    }

    private void triggerStereo(ID signalID, String fieldValue)
    {
    }

    private void triggerTransparentModeLeftIn(ID signalID, String fieldValue)
    {
        // Same result as createNextSignalID(signalID); the left input's io_dsp flag is copied to
        // the right partner's input flag.
        int signalLogNumber = IDHandler.getIDSignalNr(signalID);
        signalID = createNextSignalID(signalID, signalLogNumber);
        _root.getHWHandler().writeFieldData(signalID, FN_IO_DSP_RIGHT_IN, fieldValue);
    }

    private void triggerTransparentModeLeftOut(ID signalID, String fieldValue)
    {
        // The left output flag goes to the right partner's output flag.
        signalID = createNextSignalID(signalID);
        _root.getHWHandler().writeFieldData(signalID, FN_IO_DSP_RIGHT_OUT, fieldValue);
    }

    private void triggerTransparentModeRightIn(ID signalID, String fieldValue)
    {
        // The right input flag goes to the previous signal's left input flag.
        signalID = createPreviousSignalID(signalID);
        _root.getHWHandler().writeFieldData(signalID, FN_IO_DSP_LEFT_IN, fieldValue);
    }

    private void triggerTransparentModeRightOut(ID signalID, String fieldValue)
    {
        // The right output flag goes to the previous signal's left output flag.
        signalID = createPreviousSignalID(signalID);
        _root.getHWHandler().writeFieldData(signalID, FN_IO_DSP_LEFT_OUT, fieldValue);
    }

    /**
     *
     * @param menu
     * @param signalID
     */
    public void createTreePopupMenu(TreePopupMenu menu, ID signalID)
    {
        // Clears the menu, so a signal node shows no popup entries.
        menu.removeAll();
    }


    /**
     * returns true, if signal is 'in'
     * @param signalID
     */
    public boolean isIn(ID signalID)
    {
        // True only when the stored in_out text is exactly "In". Any other value, "Out" included,
        // gives false.
        String text = _root.getHWHandler().readFieldData(signalID, FN_IN_OUT);
        return text.equals(SIGNAL_TYPE_IN);
    }


    /**
     * returns true, if signal is 'out'
     * @param signalID
     */
    public boolean isOut(ID signalID)
    {
        // True only for exactly "Out", so a signal whose field holds neither text is neither in
        // nor out.
        String text = _root.getHWHandler().readFieldData(signalID, FN_IN_OUT);
        return text.equals(SIGNAL_TYPE_OUT);
    }


    /**
     * read in/out field of this signal object.
     * @param signalID
     */
    public String readInOut(ID signalID)
    {
        // Raw in_out text, without the comparison done by isIn and isOut.
        return _root.getHWHandler().readFieldData(signalID, FN_IN_OUT);
    }


    /**
     * returns real number.
     * @param signalID
     */
    public int readRealNr(ID signalID)
    {
        // Parses the stored real_nr field; text that isn't a decimal int throws
        // NumberFormatException.
        return Integer.parseInt(_root.getHWHandler().readFieldData(signalID, FN_REAL_NR));
    }


    /**
     * creates HLSD
     * @param signalID
     */
    private String createHLSD(ID signalID)
    {
        // Returns null when the superdevice is none of the three group types, so create may write
        // null as the HLSD.
        String hlsd = null;
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            hlsd = _root.getHWHandler().getDallisSignalHandler().createHLSD(signalID);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            hlsd = _root.getHWHandler().getRawSignalHandler().createHLSD(signalID);
        else
        if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            hlsd = _root.getHWHandler().getDspSignalHandler().createHLSD(signalID);

        return hlsd;
    }


    /**
     * is the given HLSD already set for any signal in the config?
     * returns true, if it is already set
     * @param hlsd
     */
    public boolean isHLSDAlreadyDefined(String hlsd)
    {
        // Reads the values straight from the config handler, not through the HW handler. The scan
        // includes the signal being edited, so re-entering a signal's current HLSD also counts as
        // defined.
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);

        for (ID signalID : signalIDs)
        {
            String hwhlsd = cfh.readSingleFieldValue(signalID, FN_HLSD);
            if (hwhlsd.equals(hlsd))
                return true;
        }
        return false;
    }


    /**
     * creates default name
     * @param signalID
     */
    private String createDefaultName(ID signalID)
    {
        // Starts as "", so an unknown group gives an empty name, while the HLSD and label creators
        // give null.
        String name = "";
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            name = _root.getHWHandler().getDallisSignalHandler().createDefaultName(signalID);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            name = _root.getHWHandler().getRawSignalHandler().createDefaultName(signalID);
        else
        if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            name = _root.getHWHandler().getDspSignalHandler().createDefaultName(signalID);

        return name;
    }


    /**
     * creates field data
     * @param signalID
     * @param fieldname
     */
    public String createFieldData(ID signalID, String fieldname)
    {
        // Derives a default value per field name; any field not listed here gives null.
        if (fieldname.equals(FN_HLSD))
        return createHLSD(signalID);
        else
        if (fieldname.equals(FN_REAL_NR))
        return String.valueOf(createRealNr(signalID));
        else
        if (fieldname.equals(FN_NAME))
        return createDefaultName(signalID);
        else
        if (fieldname.equals(FN_LABEL))
        return createDefaultLabel(signalID);
        else
        if (fieldname.equals(FN_GROUP))
        return createDefaultGroup(signalID);
        else
        if (fieldname.equals(FN_LEFT_RIGHT))
        {
            // Odd signal numbers are Left and even ones Right, for example 1 Left and 2 Right, the
            // same pairing getOtherStereoSignalID uses.
            int signalLogNr = IDHandler.getIDSignalNr(signalID);
            if (signalLogNr % 2 != 0) // 1, 3, 5, ...
                return SIGNAL_TYPE_LEFT;
            else
                return SIGNAL_TYPE_RIGHT;
        }
        else
        if (fieldname.equals(FN_IN_OUT))
        {
            // A signal is "In" when its real number, computed with the false flag, is within the
            // input channel count. For example with 8 inputs, numbers 1 to 8 are In and 9 and up
            // are Out.
            boolean in = false;
            ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

            if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            {
                int signalLogNr = _root.getHWHandler().getRawSignalHandler().calcRealNr(signalID, false);
                // RAW groups take the input count from the superdevice. DALLIS and DSP take it
                // from the signal's device.
                int signalCountIN = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
                in = signalLogNr <= signalCountIN;

            }
            else
            if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            {
                int signalLogNr = _root.getHWHandler().getDallisSignalHandler().calcRealNr(signalID, false);
                ID deviceID = IDHandler.toDeviceID(signalID);
                int deviceChannelsIN = _root.getHWHandler().getDallisDeviceHandler().getChannelsIN(deviceID);
                in = signalLogNr <= deviceChannelsIN;
            }
            else
            if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            {
                int signalLogNr = _root.getHWHandler().getDspSignalHandler().calcRealNr(signalID, false);
                ID deviceID = IDHandler.toDeviceID(signalID);
                int deviceChannelsIN = _root.getHWHandler().getDspDeviceHandler().readMaxChannelsIN(deviceID);
                in = signalLogNr <= deviceChannelsIN;
            }

            // If no group matched, in stays false and the signal is reported as Out.
            if (in)
                return SIGNAL_TYPE_IN;
            else
                return SIGNAL_TYPE_OUT;
        }

        return null;
    }


    /**
     * creates the real number of the signal.
     * @param signalID
     */
    private int createRealNr(ID signalID)
    {
        // Stays 0 when no group matches; otherwise the group handler computes it with the true
        // flag, unlike the in/out test above.
        int realNr = 0;
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            realNr = _root.getHWHandler().getDallisSignalHandler().calcRealNr(signalID, true);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            realNr = _root.getHWHandler().getRawSignalHandler().calcRealNr(signalID, true);
        else
        if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            realNr = _root.getHWHandler().getDspSignalHandler().calcRealNr(signalID, true);

        return realNr;
    }


    /**
     * creates signal for device in given signal nr
     * @param deviceID
     * @param deviceSignalNr
     * @param autocreate
     */
    public void create(ID deviceID, int deviceSignalNr, boolean autocreate)
    {
        // The HW handler creates the config entry and returns its fields. getLastIDCreated must be
        // read right after that call to get the new signal's ID.
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        String[][] newFields = _root.getHWHandler().create(deviceID, deviceSignalNr);
        ID newID = _root.getHWHandler().getLastIDCreated();

        MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
        // The node enters the tree with empty text; its text is set below once its fields are
        // filled.
        treeHandler.addNewNode(deviceID, newID, "", newFields, false, false);

        // real_nr, in_out and left_right are always derived. HLSD, name, label and group are
        // filled only with autocreate.
        cfh.writeSingleFieldValue(newFields, FN_REAL_NR, createFieldData(newID, FN_REAL_NR));
        cfh.writeSingleFieldValue(newFields, FN_IN_OUT, createFieldData(newID, FN_IN_OUT));
        cfh.writeSingleFieldValue(newFields, FN_LEFT_RIGHT, createFieldData(newID, FN_LEFT_RIGHT));

        if (autocreate)
        {
            cfh.writeSingleFieldValue(newFields, FN_HLSD, createFieldData(newID, FN_HLSD));
            cfh.writeSingleFieldValue(newFields, FN_NAME, createFieldData(newID, FN_NAME));
            cfh.writeSingleFieldValue(newFields, FN_LABEL, createFieldData(newID, FN_LABEL));
            cfh.writeSingleFieldValue(newFields, FN_GROUP, createFieldData(newID, FN_GROUP));
        }

        // The text is built only after the fields above are written.
        String treeNodeText = createTreeNodeText(newID);
        treeHandler.setNodeText(newID, treeNodeText);

        // Fields that the HW handler doesn't list as right for this ID are removed before the set
        // is attached to the node.
        String[][] rightFields = _root.getHWHandler().getRightFields(newID);
        String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);

        treeHandler.setNodeFields(newID, reducedFields);
    }


    /**
     * creates default label
     * @param signalID
     */
    private String createDefaultLabel(ID signalID)
    {
        // Returns null when the group is unknown.
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
        String text = null;

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            text = _root.getHWHandler().getDallisSignalHandler().createDefaultLabel(signalID);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            text = _root.getHWHandler().getRawSignalHandler().createDefaultLabel(signalID);
        else
        if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            text = _root.getHWHandler().getDspSignalHandler().createDefaultLabel(signalID);

        return text;
    }


    /**
     * creates default group from parent node
     * @param signalID
     */
    public String createDefaultGroup(ID signalID)
    {
        // The core number is lowered by one, and core and module get two digits, for example core
        // 1, module 3, port 2 gives "B00S03P2". The port number is not padded.
        ID coreID = IDHandler.toCoreID(signalID);

        int coreLogNr = IDHandler.getLogNumber(coreID) - 1; // core starts from 1

        ID moduleID = IDHandler.toModuleID(signalID);
        int moduleLogNr = IDHandler.getLogNumber(moduleID);
        ID portID = IDHandler.toPortID(signalID);
        int portLogNr = IDHandler.getLogNumber(portID);

        // GROUP_LETTER is a char, but adding it to the String that follows makes string
        // concatenation, not char arithmetic.
        return GROUP_LETTER +
               LittleHelpers.createLeadingZeros(coreLogNr, 2) +
               SLOT_LETTER +
               LittleHelpers.createLeadingZeros(moduleLogNr, 2) +
               PORT_LETTER +
               portLogNr;
    }


    /**
     * returns text for data sheet title for this node
     * @param signalID
     */
    public String createDataSheetTitleText(ID signalID)
    {
        // Uses the group handlers' tree-node text, so the data-sheet title equals the tree text.
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
        String text = null;

        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            text = _root.getHWHandler().getDallisSignalHandler().createTreeNodeText(signalID);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
            text = _root.getHWHandler().getRawSignalHandler().createTreeNodeText(signalID);
        else
        if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
            text = _root.getHWHandler().getDspSignalHandler().createTreeNodeText(signalID);

        return text;
    }


    /**
     * transforms double oder other combo box values to valid values for NDL
     * @param signalID
     * @param fieldname
     * @param value
     */
    public String calcParameterSpecial(ID signalID, String fieldname, String value)
    {
        // GUI to hardware direction. HLSD ignores value and sends the GDA number the remote
        // handler derives from the signal ID.
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

        if (fieldname.equals(FN_HLSD))
        {
            int gda = _root.getRemoteHandler().getGDAHandler().convert2GDA(signalID);
            return String.valueOf(gda);
        }

        // Thresholds, offsets and volumes are scaled by 32 and truncated toward zero. For example
        // "-6.5" gives -208 and "0.03" gives 0.96, which becomes 0.
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_THRESHOLD) ||
            fieldname.equals(FN_SILENCE_DETECT_RIGHT_THRESHOLD))
        {
            double val = Double.parseDouble(value);
            double realval = val * 32.0;
            return String.valueOf(new Double(realval).intValue());
        }
        else
        if (fieldname.equals(FN_OFFSET_LEFT_IN) ||
            fieldname.equals(FN_OFFSET_RIGHT_IN) ||
            fieldname.equals(FN_OFFSET_LEFT_OUT) ||
            fieldname.equals(FN_OFFSET_RIGHT_OUT) ||

            fieldname.equals(FN_VOLUME_LEFT_IN) ||
            fieldname.equals(FN_VOLUME_RIGHT_IN) ||
            fieldname.equals(FN_VOLUME_LEFT_OUT) ||
            fieldname.equals(FN_VOLUME_RIGHT_OUT))
        {
            double val = Double.parseDouble(value);
            double realval = val * 32.0;
            return String.valueOf(new Double(realval).intValue());
        }
        else
        if (fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT) ||
            fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT))
        {
            //integer
            short val = Short.parseShort(value);
            int realval = val * 32;
            return String.valueOf(realval);
        }
        else
        if (fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT) ||
            fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT))
        {
            //integer
            short val = Short.parseShort(value);
            int realval = val * 32;
            return String.valueOf(realval);
        }
        else
        if (fieldname.equals(FN_PHASE_REVERSE_LEFT_IN) ||
            fieldname.equals(FN_PHASE_REVERSE_LEFT_OUT) ||
            fieldname.equals(FN_PHASE_REVERSE_RIGHT_IN) ||
            fieldname.equals(FN_PHASE_REVERSE_RIGHT_OUT))
        {
            //checkbox, true = 1, false = 0
            if (LittleHelpers.convertStringToBoolean(value))
                return "1";
            else
                return "0";
        }
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK) ||
            fieldname.equals(FN_SILENCE_DETECT_LEFT_ON) ||
            fieldname.equals(FN_SILENCE_DETECT_RIGHT_LINK) ||
            fieldname.equals(FN_SILENCE_DETECT_RIGHT_ON))
        {
            //checkbox, true = 1, false = 0
            if (LittleHelpers.convertStringToBoolean(value))
                return "1";
            else
                return "0";
        }
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON))
        {
            //checkbox, true = 1, false = 0
            if (LittleHelpers.convertStringToBoolean(value))
                return "1";
            else
                return "0";
        }
        else
        if (fieldname.equals(FN_IO_DSP_LEFT_IN) ||
            fieldname.equals(FN_IO_DSP_LEFT_OUT) ||
            fieldname.equals(FN_IO_DSP_RIGHT_IN) ||
            fieldname.equals(FN_IO_DSP_RIGHT_OUT))
        {
            //checkbox, true = 1, false = 0, inverted
            if (LittleHelpers.convertStringToBoolean(value))
                return "0";
            else
                return "1";
        }
        else
        {
            // Other fields go to the group handler. DSP and unknown groups give null.
            if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
                return _root.getHWHandler().getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, value);
            else
            if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
                return _root.getHWHandler().getRawSignalHandler().calcParameterSpecial(signalID, fieldname, value);
            else
            if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
                return null;
            else
                return null;
        }
    }

    /**
     * rounds to steps of 0.25
     * @param oldValue
     */
    public double oldLevelRound(double oldValue)
    {
		// Rounds to three decimals, then to the nearest multiple of 0.25. For example 1.13 / 0.25
		// = 4.52 gives 5, so 1.25. Math.round rounds halves up, so -1.125 gives -4.5, then -4, so
		// -1.0.
		double newVal = Math.rint(oldValue * 1000.0) / 1000.0;
		int div = (int) Math.round(newVal / 0.25);

		return div * 0.25;
    }

    /**
     * rounds to steps of 0.5
     * @param oldValue
     */
    public double oldVolumeRound(double oldValue)
    {
       // Two decimals, then the nearest multiple of 0.5, for example 1.3 / 0.5 = 2.6 gives 3, so
       // 1.5.
       double newVal = Math.rint(oldValue * 100.0) / 100.0;
       int div = (int) Math.round(newVal / 0.5);

       return div * 0.5;
    }

    /**
     * transforms received NDL value to GUI value
     * @param signalID
     * @param fieldname
     * @param data
     */
    public String calcParameterSpecial(ID signalID, String fieldname, byte[] data)
    {
        // Hardware to GUI direction, the inverse of the String overload.
        double val;
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
        if (fieldname.equals(FN_HLSD))
        return HLSDHandler.convertInt2HLSDStr(NetByteCon.toInt(data));
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_THRESHOLD) ||
            fieldname.equals(FN_SILENCE_DETECT_RIGHT_THRESHOLD))
        {
            // The signed short is divided by 32 and snapped to 0.25 steps. For example -208 gives
            // -6.5, and 9 gives 0.28125, which rounds to 0.25.
            val = NetByteCon.toShort(data) / 32.0;
            val = oldLevelRound(val);
            return String.valueOf(val);
        }
        else
        if (fieldname.equals(FN_DSP_ATTENUATION_LEFT_OUT) ||
            fieldname.equals(FN_DSP_ATTENUATION_RIGHT_OUT))
        {
            //integer
            int val1 = NetByteCon.toShort(data) / 32;
            return String.valueOf(val1);
        }
        else
        if (fieldname.equals(FN_OFFSET_LEFT_IN) ||
            fieldname.equals(FN_OFFSET_RIGHT_IN) ||
            fieldname.equals(FN_OFFSET_LEFT_OUT) ||
            fieldname.equals(FN_OFFSET_RIGHT_OUT) ||

            fieldname.equals(FN_VOLUME_LEFT_IN) ||
            fieldname.equals(FN_VOLUME_RIGHT_IN) ||
            fieldname.equals(FN_VOLUME_LEFT_OUT) ||
            fieldname.equals(FN_VOLUME_RIGHT_OUT))
        {
            val = NetByteCon.toShort(data) / 32.0;
            val = oldLevelRound(val);
            return String.valueOf(val);
        }
        else
        if (fieldname.equals(FN_PHASE_REVERSE_LEFT_IN) ||
            fieldname.equals(FN_PHASE_REVERSE_LEFT_OUT) ||
            fieldname.equals(FN_PHASE_REVERSE_RIGHT_IN) ||
            fieldname.equals(FN_PHASE_REVERSE_RIGHT_OUT))
        {
            //checkbox
            int val1 = NetByteCon.toInt(data);
            // Only an exact 1 reads as true; every other value shows as false.
            if (val1 == 1)
                return "true";
            else
                return "false";
        }
        else
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK) ||
            fieldname.equals(FN_SILENCE_DETECT_LEFT_ON) ||
            fieldname.equals(FN_SILENCE_DETECT_RIGHT_LINK)||
            fieldname.equals(FN_SILENCE_DETECT_RIGHT_ON))
        {
            //checkbox
            int val1 = NetByteCon.toInt(data);
            if (val1 == 1)
                return "true";
            else
                return "false";
        }
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON))
        {
            //checkbox
            int val1 = NetByteCon.toInt(data);
            if (val1 == 1)
                return "true";
            else
                return "false";
        }
        else
        if (fieldname.equals(FN_IO_DSP_LEFT_IN) ||
            fieldname.equals(FN_IO_DSP_LEFT_OUT) ||
            fieldname.equals(FN_IO_DSP_RIGHT_IN) ||
            fieldname.equals(FN_IO_DSP_RIGHT_OUT))
        {
            //checkbox
            int val1 = NetByteCon.toInt(data);
            // Inverted to match the outgoing conversion: 1 shows as false and anything else as
            // true. So true goes out as "0" and comes back as true.
            if (val1 == 1)
                return "false"; // inverted
            else
                return "true"; // inverted
        }
        else
        {
            // Other fields go to the group handler. DSP and unknown groups give null.
            if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
                return _root.getHWHandler().getDallisSignalHandler().calcParameterSpecial(signalID, fieldname, data);
            else
            if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
                return _root.getHWHandler().getRawSignalHandler().calcParameterSpecial(signalID, fieldname, data);
            else
            if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
                return null;
            else
                return null;
        }
    }



    /**
     * creates class from given signalIDs.
     * @param signalID
     */
    public String createKlasse(ID signalID)
    {
        // The class number is the network HLSD ID plus the zero-based core number. For example
        // network ID 10 and core 1 give "B10R" for an input and "B10S" for an output. The number
        // is not padded.
        int coreNr = IDHandler.getIDCoreNr(signalID);

        // set standard values
        int networkHLSDid = _root.getHWHandler().getSystemHandler().readHLSDNetworkID();
        int systemCoreNr = coreNr - 1;//-1 because system starts always from 1;
        int hlsdNr = networkHLSDid + systemCoreNr;

        String klasse;
        if (isIn(signalID))
            klasse = "B" + String.valueOf(hlsdNr) + "R";
        else
            klasse = "B" + String.valueOf(hlsdNr) + "S";

        return klasse;
    }


    /**
     * create subklasse from given signalIDs.
     * @param signalID
     */
    public int createSubklasse(ID signalID)
    {
        // The subclass is the logical number of the port the signal belongs to.
        ID portID = IDHandler.toPortID(signalID);
        return _root.getHWHandler().getPortHandler().getLogicalNumber(portID);
    }


    /**
     * stores hlsd in gui and in config file.
     * check for valid HLSD must occur in caller.
     * @param signalID
     * @param hlsd
     */
    public void storeHLSDMapping(ID signalID, String hlsd)
    {
        // Returns before writing when the value is unchanged, so the connect panel sees only real
        // changes. A null stored HLSD makes equals throw.
        String oldHLSD = readHLSD(signalID);
        if (oldHLSD.equals(hlsd))
            return;

        _root.getHWHandler().writeFieldData(signalID, FN_HLSD, hlsd);

        // The connect panel gets both old and new value to update its entries.
        if (_root.getMainPanel().isConnectPanelOpen())
            _root.getMainPanel().getConnectPanel().updateHLSD(signalID, oldHLSD, hlsd);
    }


    /**
     * returns the ID having the given HLSD or null
     * @param hlsd
     */
    public ID findIDofHLSD(String hlsd)
    {
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        // Searches every config entry by field name and value, not only level-6 IDs.
        return cfh.findFieldnameAndValueID(FN_HLSD, hlsd);
    }


    /**
     * returns true or false
     * @param hlsd
     */
    public boolean isIDofHLSDExisting(String hlsd)
    {
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        // Same lookup as findIDofHLSD, reduced to whether a match exists.
        ID id = cfh.findFieldnameAndValueID(FN_HLSD, hlsd);
        return id != null;
    }


    /**
     * triggers single download action
     * @param signalID
     * @param fieldname
     * @param value
     */
    public void triggerDownloadAction(ID signalID, String fieldname, String value)
    {
        // Only DALLIS groups have a group-specific download action. The branch for RAW and DSP is
        // empty.
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            _root.getHWHandler().getDallisSignalHandler().triggerDownloadAction(signalID, fieldname, value);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID) ||
            _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
        {
            // nothing to do for raw and dsp groups
        }

        // Only three left-side fields are mirrored on download: the link flag and the mono-matrix
        // mode and on/off. A link set to true also copies all four silence-detect values to the
        // right partner.
        if (fieldname.equals(FN_SILENCE_DETECT_LEFT_LINK))
            triggerSilenceDetectLeftLink(signalID, value);
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT))
            triggerMonoMatrixModeLeft(signalID, value);
        else
        if (fieldname.equals(FN_DSP_MONO_MATRIX_LEFT_OUT_ON))
            triggerMonoMatrixModeLeftOn(signalID, value);
    }

    /**
     * returns text describing signal uniquely
     * @param hwID
     * @param existing
     */
    public String getQualifiedHWText(ID hwID, boolean existing)
    {
        String text = null;

        // Existing signals get their text from the group handler; it stays null for an unknown
        // group.
        if (existing)
        {
            ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
            if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
                text = _root.getHWHandler().getDallisSignalHandler().getQualifiedHWText(hwID);
            else
            if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
                text = _root.getHWHandler().getRawSignalHandler().getQualifiedHWText(hwID);
            else
            if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
                text = _root.getHWHandler().getDspSignalHandler().getQualifiedHWText(hwID);
        }
        else
        {
            // Without a config entry, the text comes from the ID numbers alone, for example "Core
            // 1, Module 3, Port 2, Superdevice 1, Device 4, Signal 5".
            text =
            "Core" + ' ' + IDHandler.getIDCoreNr(hwID) +
            ", " +
            "Module" + ' ' + IDHandler.getIDModuleNr(hwID) +
            ", " +
            "Port" + ' ' + IDHandler.getIDPortNr(hwID) +
            ", " +
            "Superdevice" + ' ' + IDHandler.getIDSuperdeviceNr(hwID) +
            ", " +
            "Device" + ' ' + IDHandler.getIDDeviceNr(hwID) +
            ", " +
            "Signal" + ' ' + IDHandler.getIDSignalNr(hwID);
        }
        return text;
    }

    //=============================================================================================
    /**
     * calculates fieldname from given table nr and stores this to given hw id
     * @param hwID
     * @param tableNr
     * @param adr
     */
    public void storeMappingTableEntry(ID hwID, int tableNr, int adr)
    {
        String mappingTableFieldname = createMappingTableFieldname(tableNr);
        // Stored as "0x" plus hex; getMappingTableValue accepts this form as well as plain
        // decimal.
        String adrHex = "0x"+ LittleHelpers.convert2HexString(adr);
        _root.getHWHandler().writeFieldData(hwID, mappingTableFieldname, adrHex);
    }


    /**
     * clears all available mapping table entries.
     * @param signalID
     */
    public void clearAllMappingEntries(ID signalID)
    {
        // Writes "" into all sixteen fields. The double-mapping check and showMappingTable treat
        // "" as no entry.
        for (int i = 0; i < MAPPING_TABLE_COUNT; i++)
        {
            int realTableNr = i + 1;
            String mappingTableFieldnameUnknown = createMappingTableFieldname(realTableNr);
            _root.getHWHandler().writeFieldData(signalID, mappingTableFieldnameUnknown, "");
        }
    }


    /**
     * read signal mapping table entry
     * @param tableNr
     * @param localID
     */
    public String readSignalMapping(int tableNr, ID localID)
    {
        // Returns the raw stored text, which may be hex with "0x", decimal, "" or null.
        String mappingTableFieldname = createMappingTableFieldname(tableNr);
        return _root.getHWHandler().readFieldData(localID, mappingTableFieldname);
    }


    /**
     * find syntax mistakes in HLSD
     * @param id
     * @param hlsd
     * @return true if hlsd fits valid syntax, otherwise false
     */
    public boolean isHLSDValid(ID id, String hlsd)
    {
        // checkForValidHLSD returns null, never an empty list, when there are no errors.
        ArrayList<String> errors = checkForValidHLSD(id, hlsd);
        return errors == null;
    }


    /**
     * shows all HLSDs with syntax errors
     * @param showMessage
     * @param closeProgressMonitor
     */
    public boolean findHLSDSyntaxErrors(boolean showMessage, boolean closeProgressMonitor)
    {
        // Each bad entry is a three-element list: the signal ID, the HLSD text and its error list.
        // The method returns true only when entries were found and the frame is shown.
        ArrayList<ArrayList> badEntries = new ArrayList<ArrayList>();
        boolean oversized = checkAllHLSDs(badEntries, closeProgressMonitor);
        // With nothing found, the frame is never built. showMessage only decides whether the info
        // text appears.
        if (badEntries.size() == 0)
        {
            if (showMessage)
                _root.getMainPanel().getStatusBarHandler().showMessageInfo(TEXT_INFO_CHECK_NO_INVALID_HLSDS);
            return false;
        }

        // build fields
        HLSDSyntaxCheckerFrame cf = new HLSDSyntaxCheckerFrame(_root.getMainPanel());
        int max = badEntries.size();
        // When the 256-entry limit was reached, the title shows the range, for example " (0 -
        // 256)".
        if (oversized)
        {
            _root.getMainPanel().getStatusBarHandler().showMessageAttention(TEXT_INFO_CHECK_TOO_MANY_INVALID_HLSDS);
            cf.setTitle(cf.getTitle() + " (0 - " + max + ")");
        }

        for (int i = 0; i < max; i++)
        {
            ArrayList entry = badEntries.get(i);

            ID originID = (ID) entry.get(0);
            String originValue = (String) entry.get(1);
            ArrayList<String> hlsdERR = (ArrayList<String>) entry.get(2);
            String[] hlsd_errs = new String[hlsdERR.size()];
            hlsdERR.toArray(hlsd_errs);
            cf.addEntry(originID, originValue, hlsd_errs);

        }
        cf.setEntryCountStatusBar(badEntries.size());
        cf.display();

        return true;
    }


    /**
     * Checks, if any signal contains a syntax error for HLSD field value.
     * @param badEntries
     * @param closeProgressMonitor
     */
    public boolean checkAllHLSDs(ArrayList<ArrayList> badEntries, boolean closeProgressMonitor)
    {
        // get signal ids
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        // Runs two passes over all signals, each re-initialising the shared progress monitor:
        // first reads every HLSD through the HW handler, then validates them.
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);
        String[] values = new String[signalIDs.length];

        ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_CHECK_READ_HLSD, signalIDs.length, false);

        // get hlsd values
        for (int i = 0; i < signalIDs.length; i++)
        {
            pm.increaseValue();
            String value = _root.getHWHandler().readFieldData(signalIDs[i], FN_HLSD);
            values[i] = value;
        }

        pm.init(TEXT_PROGRESS_CHECK_INVALID_HLSD_EXISTANCE, signalIDs.length, false);

        boolean oversized = false;

        // check each value for syntax errors
        for (int i = 0; i < signalIDs.length; i++)
        {
            pm.increaseValue();
            ArrayList<String> HLSDErrors = checkForValidHLSD(signalIDs[i], values[i]);
            if (HLSDErrors != null)
            {
                // bad HLSD found
                ID originID = signalIDs[i];
                String originValue = values[i];
                ArrayList entry = new ArrayList();
                entry.add(originID);
                entry.add(originValue);
                entry.add(HLSDErrors);
                badEntries.add(entry);
                // Stops collecting at 256 bad entries and reports the list as oversized; the
                // remaining signals are not checked.
                if (badEntries.size() >= 256)
                {
                    oversized = true;
                    break;
                }
            }
        }

        // The monitor is cleared only on request, so a caller can keep it for later checks.
        if (closeProgressMonitor)
            pm.clear();

        return oversized;
    }


    /**
     * check for valid and working format of given hlsd
     * @param signalID
     * @param hlsd
     * @return list of errors or null, if there are none
     */
    public ArrayList<String> checkForValidHLSD(ID signalID, String hlsd)
    {
        ArrayList<String> syntaxErrors = new ArrayList<String>();
        // The whole string must match: a three-character class, then three colon-separated groups
        // of exactly three digits, for example "B10:002:000:017". Each number group can be 000 to
        // 999.
        String hlsdPattern = "([[A-Z]|[0-9]]{3}):(\\d\\d\\d):(\\d\\d\\d):(\\d\\d\\d)";
        Pattern pattern = Pattern.compile(hlsdPattern);
        Matcher matcher = pattern.matcher(hlsd);
        boolean matchOK = matcher.matches();

        if (matchOK)
        {
            // The class must be a source class for input signals and a target class for output
            // signals. The HLSD handler decides which classes qualify.
            String klasse = matcher.group(1);

            if (_root.getHWHandler().getSignalHandler().isIn(signalID))
            {
                // check for correct input klasse
                boolean classIsSource = HLSDHandler.isClassSource(klasse);

                if (!classIsSource)
                    syntaxErrors.add(klasse + " : " + "Class is no valid input class!");
            }
            else
            {
                // check for correct output klasse
                boolean classIsTarget = HLSDHandler.isClassTarget(klasse);

                if (!classIsTarget)
                    syntaxErrors.add(klasse + " : " + "Class is no valid output class!");
            }

            // sub klasse
            int subklasse = Integer.parseInt(matcher.group(2));

            // The three-digit groups can't be negative, so this range test catches 256 to 999, for
            // example "300".
            if (subklasse < 0 | subklasse > 255)
                syntaxErrors.add(subklasse + " " + "Subclass exceeds the valid value 0-255!");

            // component
            int komponente = Integer.parseInt(matcher.group(3));
            if (komponente < 0 | komponente > 255)
                syntaxErrors.add(komponente + " : " + "Component exceeds the valid value 0-255!");

            // sub component
            int subkomponente = Integer.parseInt(matcher.group(4));
            if (subkomponente < 0 | subkomponente > 255)
                syntaxErrors.add(subkomponente + " : " + "Subcomponent exceeds the valid value 0-255!");
        }
        else
        {
            // no match on pattern
            syntaxErrors.add(hlsd + " : " + "HLSD is not in a valid format!");
        }

        // An empty list is turned into null, so callers test for null.
        if (syntaxErrors.size() == 0)
            return null; // don't return a list without contents

        return syntaxErrors;
    }


    /**
     * find out all in signals being currently at all installed hardware
     * AS ID'S.
     *
     */
    public ID[] getAllINSignals()
    {
        // Keeps the config order of getLevelIDs and only signals whose in_out is exactly "In".
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);

        ArrayList<ID> inSignals = new ArrayList<ID>();

        for (ID signalID : signalIDs)
        {
            if (_root.getHWHandler().getSignalHandler().isIn(signalID))
            {
                // found in signal
                inSignals.add(signalID);
            }
        }

        // create ID[] from found list      
        ID[] signalINs = new ID[inSignals.size()];
        inSignals.toArray(signalINs);

        return signalINs;
    }

    /**
     * find out all out signals being currently at all installed hardware
     * AS ID'S.
     *
     */
    public ID[] getAllOUTSignals()
    {
        // Keeps only signals that read exactly "Out"; a signal with another value is in neither
        // this list nor the input list.
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);

        ArrayList<ID> outSignals = new ArrayList<ID>();

        for (ID signalID : signalIDs)
        {
            if (_root.getHWHandler().getSignalHandler().isOut(signalID))
            {
                // found out signal
                outSignals.add(signalID);
            }
        }

        // create ID[] from found list
        ID[] signalOUTs = new ID[outSignals.size()];
        outSignals.toArray(signalOUTs);
        
        return signalOUTs;
    }

    /**
     * build signal edit of tree
     * @param frame
     */
    public void buildSignalEditofFrameData(InternalFrameBase frame)
    {
        // Invalid or duplicate HLSDs block the frame; an editor frame already open is closed.
        // isHLSDCheckOK shows the error text itself.
        if (!_root.getHWHandler().getSignalHandler().isHLSDCheckOK("Signal list frame can not be opened: ", false))
        {
            if (_root.getMainPanel().getInternalFrameHandler().isSignalEditorFrameOpen())
                _root.getMainPanel().getInternalFrameHandler().removeSignalEditorFrame();

            return;
        }

        // find all signals, and split them into in/out
        ArrayList<ID>     signalDeviceIDsIN = new ArrayList<ID>();
        ArrayList<String> signalDeviceIDsINText = new ArrayList<String>();
        ArrayList<ID>     signalDeviceIDsOUT = new ArrayList<ID>();
        ArrayList<String> signalDeviceIDsOUTText = new ArrayList<String>();

        // find out all devices being currently at all installed hardware
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);

        // With no signals at all, an open editor is closed with a message, or the opening is
        // refused with a message.
        if (signalIDs.length == 0)
        {
            if (_root.getMainPanel().getInternalFrameHandler().isSignalEditorFrameOpen())
            {
                _root.getMainPanel().getStatusBarHandler().showMessageError("Signal list frame has been closed: " + TEXT_STATUSBAR_ERROR_NO_SIGNALS);
                _root.getMainPanel().getInternalFrameHandler().removeSignalEditorFrame();
            }
            else
                _root.getMainPanel().getStatusBarHandler().showMessageError("Signal list frame can not be opened: " + TEXT_STATUSBAR_ERROR_NO_SIGNALS);

            return;
        }

        // Walks every config ID in config order, adding device and signal nodes into parallel ID
        // and text lists for the source and destination trees.
        ID[] allIDs = cfh.getAllIDs();
        ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init("Reading Signal Names", allIDs.length, false);

        for (ID id : allIDs)
        {
            pm.increaseValue();

            if (IDHandler.isDeviceID(id))
            {
                // check for failure in redundancy
                ID superdeviceID = IDHandler.toSuperdeviceID(id);

                if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
                {
                    ID portID = IDHandler.toPortID(id);
                    // '&&' binds tighter than '||': DALLIS devices are skipped when the port is
                    // redundant and the superdevice is not the primary one, or when the device
                    // number is 20 or more.
                    if (_root.getHWHandler().getPortHandler().isRedundant(portID) && !_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)
                        || IDHandler.getIDDeviceNr(id) >= 20)
                        continue; // secondary redundant device or device nr from 20 up
                }

                String nodeText = _root.getMainPanel().getTreeHandler().getNodeText(id);

                // A device with both input and output channels appears in both trees, with its
                // main-tree node text.
                if (_root.getHWHandler().getDeviceHandler().getChannelsIN(id) > 0)
                {
                    signalDeviceIDsIN.add(id);
                    signalDeviceIDsINText.add(nodeText);
                }

                if (_root.getHWHandler().getDeviceHandler().getChannelsOUT(id) > 0)
                {
                    signalDeviceIDsOUT.add(id);
                    signalDeviceIDsOUTText.add(nodeText);
                }
            }
            else if (IDHandler.isSignalID(id))
            {
                // signal id
                String defaultName = _root.getHWHandler().getSignalHandler().readDefaultName(id);

                // Signals not reading "In" go to the destination list, so a signal with an
                // unexpected in_out value still appears there.
                if (_root.getHWHandler().getSignalHandler().isIn(id))
                {
                    signalDeviceIDsIN.add(id);
                    signalDeviceIDsINText.add(defaultName);
                }
                else
                {
                    signalDeviceIDsOUT.add(id);
                    signalDeviceIDsOUTText.add(defaultName);
                }
            }
        }

        // create ID[] with found list
        ID[] signalIDsINfinal = new ID[signalDeviceIDsIN.size()];
        signalDeviceIDsIN.toArray(signalIDsINfinal);
        String[] signalIDsINTextfinal = new String[signalDeviceIDsINText.size()];
        signalDeviceIDsINText.toArray(signalIDsINTextfinal);

        // create ID[] with found list
        ID[] signalIDsOUTfinal = new ID[signalDeviceIDsOUT.size()];
        signalDeviceIDsOUT.toArray(signalIDsOUTfinal);
        String[] signalIDsOUTTextfinal = new String[signalDeviceIDsOUTText.size()];
        signalDeviceIDsOUTText.toArray(signalIDsOUTTextfinal);

        // The trees, the frame and the progress bar are changed on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            // The frame argument must be a SignalListFrame, or this cast throws on the event
            // thread.
            SignalListFrame sef = (SignalListFrame)frame;
            // Both trees stay hidden while they are filled and the four extra structures are
            // updated, and are shown again before the frame is displayed.
            sef.getSignalListSource().getTreeHandler().setTreeVisible(false);
            sef.getSignalListTarget().getTreeHandler().setTreeVisible(false);

            pm.init("Building source tree...", signalIDsINfinal.length, false);
            sef.getSignalListSource().init(signalIDsINfinal, signalIDsINTextfinal);
            pm.init("Building destination tree...", signalIDsOUTfinal.length, false);
            sef.getSignalListTarget().init(signalIDsOUTfinal, signalIDsOUTTextfinal);
            sef.updatePluginServerStructure();
            sef.updateDSPStructure();
            sef.updateMxDSPStructure();
            sef.updateAudioStructure();

            sef.getSignalListSource().getTreeHandler().setTreeVisible(true);
            sef.getSignalListTarget().getTreeHandler().setTreeVisible(true);
            sef.display();
            pm.clear();
        });
    }


    /**
     * builds connect manager
     * @param connectPanel
     */
    public void buildConnectManagerFrameData(ConnectPanel connectPanel)
    {
        // hide trees
        connectPanel.getMatrixList().getTreeHandlerSource().setTreeVisible(false);
        // The auto-load settings are read only when running as an application; otherwise auto-load
        // stays off.
        connectPanel.getMatrixList().getTreeHandlerTarget().setTreeVisible(false);

        // check settings in ini file
        boolean sleAutoLoadConfigFileEnable = false;
        String sleAutoLoadConfigFile = "";

        if (_root.isApplication())
        {
            sleAutoLoadConfigFileEnable = IniFileHandler.readSettingAsBoolean("Preferences", "auto_load_config_file");
            sleAutoLoadConfigFile = IniFileHandler.readSettingAsString("Preferences", "config_file_name");
        }        

        // Auto-loading skips the HLSD and no-signal checks: both trees are emptied and the named
        // file fills the panel.
        if (sleAutoLoadConfigFileEnable && !sleAutoLoadConfigFile.equals(""))
        {
            // init tree
            connectPanel.getMatrixList().getTreeHandlerSource().setTreeVisible(false);
            connectPanel.getMatrixList().getTreeHandlerTarget().setTreeVisible(false);
            connectPanel.getMatrixList().getTreeHandlerSource().initTree();
            connectPanel.getMatrixList().getTreeHandlerTarget().initTree();

            // load
            connectPanel.loadConfigFile(sleAutoLoadConfigFile);
        }
        else
        {
            // create and fill tree
            if (!_root.getHWHandler().getSignalHandler().isHLSDCheckOK("Connect manager can not be opened: ", false))
            {
                if (_root.getMainPanel().isConnectPanelOpen())
                    _root.getMainPanel().getInternalFrameHandler().removeConnectFrame();

                return;
            }

            // find out all devices being currently at all installed hardware
            ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
            ID[] signalIDs = cfh.getLevelIDs(LEVEL);

            if (signalIDs.length == 0)
            {
                if (_root.getMainPanel().isConnectPanelOpen())
                {
                    _root.getMainPanel().getStatusBarHandler().showMessageError("Connect manager has been closed: " + TEXT_STATUSBAR_ERROR_NO_SIGNALS);
                    _root.getMainPanel().getInternalFrameHandler().removeConnectFrame();
                }
                else
                    _root.getMainPanel().getStatusBarHandler().showMessageError("Connect manager can not be opened: " + TEXT_STATUSBAR_ERROR_NO_SIGNALS);

                return;
            }

            // Fills the trees on the calling thread, then clears the progress monitor before the
            // panel is told the build is complete.
            readAllSignalsInConnectFrameTrees(connectPanel);

            _root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
            connectPanel.newBuildComplete(0);
        }
    }


    /**
     * find all signals, and split them into in/out
     * @param connectPanel
     */
    private void readAllSignalsInConnectFrameTrees(ConnectPanel connectPanel)
    {
        // Same selection as buildSignalEditofFrameData: DALLIS devices on a secondary redundant
        // port or numbered 20 and up are left out, and signals not reading "In" go to the
        // destination tree. The trees are filled directly rather than through invokeLater.
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();

        // find all signals, and split them into in/out
        ArrayList<ID>     signalDeviceIDsIN = new ArrayList<ID>();
        ArrayList<String> signalDeviceIDsINText = new ArrayList<String>();
        ArrayList<ID>     signalDeviceIDsOUT = new ArrayList<ID>();
        ArrayList<String> signalDeviceIDsOUTText = new ArrayList<String>();

        // find out all devices being currently at all installed hardware
        ID[] allIDs = cfh.getAllIDs();
        ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init("Reading Signal Names", allIDs.length, false);

        for (ID id : allIDs)
        {
            pm.increaseValue();

            if (IDHandler.isDeviceID(id))
            {
                // check for failure in redundancy
                ID superdeviceID = IDHandler.toSuperdeviceID(id);

                if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
                {
                    ID portID = IDHandler.toPortID(id);
                    if (_root.getHWHandler().getPortHandler().isRedundant(portID) && !_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)
                        || IDHandler.getIDDeviceNr(id) >= 20)
                        continue; // secondary redundant device or device nr from 20 up
                }

                String nodeText = _root.getMainPanel().getTreeHandler().getNodeText(id);

                if (_root.getHWHandler().getDeviceHandler().getChannelsIN(id) > 0)
                {
                    signalDeviceIDsIN.add(id);
                    signalDeviceIDsINText.add(nodeText);
                }
                if (_root.getHWHandler().getDeviceHandler().getChannelsOUT(id) > 0)
                {
                    signalDeviceIDsOUT.add(id);
                    signalDeviceIDsOUTText.add(nodeText);
                }
            }
            else if (IDHandler.isSignalID(id))
            {
                // signal id
                String defaultName = _root.getHWHandler().getSignalHandler().readDefaultName(id);

                if (_root.getHWHandler().getSignalHandler().isIn(id))
                {
                    signalDeviceIDsIN.add(id);
                    signalDeviceIDsINText.add(defaultName);
                }
                else
                {
                    signalDeviceIDsOUT.add(id);
                    signalDeviceIDsOUTText.add(defaultName);
                }
            }
        }

        // create ID[] with found list
        ID[] signalIDsINfinal = new ID[signalDeviceIDsIN.size()];
        signalDeviceIDsIN.toArray(signalIDsINfinal);
        String[] signalIDsINTextfinal = new String[signalDeviceIDsINText.size()];
        signalDeviceIDsINText.toArray(signalIDsINTextfinal);

        // create ID[] with found list
        ID[] signalIDsOUTfinal = new ID[signalDeviceIDsOUT.size()];
        signalDeviceIDsOUT.toArray(signalIDsOUTfinal);
        String[] signalIDsOUTTextfinal = new String[signalDeviceIDsOUTText.size()];
        signalDeviceIDsOUTText.toArray(signalIDsOUTTextfinal);

        connectPanel.getMatrixList().getTreeHandlerSource().init(signalIDsINfinal, signalIDsINTextfinal);
        connectPanel.getMatrixList().getTreeHandlerTarget().init(signalIDsOUTfinal, signalIDsOUTTextfinal);
    }


   /**
     * finds out all mapping table entries, which are doubly used.
     * find out for all signals, if a mapping table is used twice
     *
     */
    public boolean findSignalDoubleMappingTableEntries(boolean showMessage, boolean closeProgressMonitor)
    {
        // Collects, per table, parallel lists of owner IDs and parsed addresses on a source side
        // and a target side. Duplicates are then searched within each side only, so the same
        // address on both sides is not counted.
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);
        // Cores are the level-1 IDs; the progress total covers cores plus signals.
        ID[] coreIDs = cfh.getLevelIDs(1);

        ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ, coreIDs.length + signalIDs.length, false);

        // table contents for source
        ArrayList<ID>[] mappingTableSourceIDs = new ArrayList[MAPPING_TABLE_COUNT];
        ArrayList<Integer>[] mappingTableSourceAdresses = new ArrayList[MAPPING_TABLE_COUNT];

        // table contents for target
        ArrayList<ID>[] mappingTableTargetIDs = new ArrayList[MAPPING_TABLE_COUNT];
        ArrayList<Integer>[] mappingTableTargetAdresses = new ArrayList[MAPPING_TABLE_COUNT];

        for (int j = 0; j < MAPPING_TABLE_COUNT; j++)
        {
            // for source
            mappingTableSourceIDs[j] = new  ArrayList<ID>();
            mappingTableSourceAdresses[j] = new  ArrayList<Integer>();

            // for target
            mappingTableTargetIDs[j] = new ArrayList<ID>();
            mappingTableTargetAdresses[j] = new  ArrayList<Integer>();
        }

        // Each core can contribute up to two source entries per table, its no-signal and
        // unknown-signal addresses, both under the same core ID.
        for (ID coreID : coreIDs)
        {
            pm.increaseValue();
            // get all mapping tables
            for (int j = 0; j < MAPPING_TABLE_COUNT; j++)
            {
                int realTabelNr = j + 1;
                String mappingTableAdressNoSignal = _root.getHWHandler().getCoreHandler().readMappingTableSignalNo(coreID, realTabelNr);

                if (mappingTableAdressNoSignal != null && !mappingTableAdressNoSignal.equals(""))
                {
                    mappingTableSourceIDs[j].add(coreID);
                    int mappingValue = getMappingTableValue(mappingTableAdressNoSignal);
                    mappingTableSourceAdresses[j].add(mappingValue);
                }

                String mappingTableAdressUnknownSignal = _root.getHWHandler().getCoreHandler().readMappingTableSignalUnknown(coreID, realTabelNr);

                if (mappingTableAdressUnknownSignal != null && !mappingTableAdressUnknownSignal.equals(""))
                {
                    mappingTableSourceIDs[j].add(coreID);
                    int mappingValue = getMappingTableValue(mappingTableAdressUnknownSignal);
                    mappingTableSourceAdresses[j].add(mappingValue);
                }
            }
        }

        // get signal mapping data
        for (ID signalID : signalIDs)
        {
            pm.increaseValue();
            for (int j = 0; j < MAPPING_TABLE_COUNT; j++)
            {
                int realTabelNr = j + 1;
                String mappingTableAdress = readSignalMapping(realTabelNr, signalID);

                // A null read means the field is absent and "" means cleared; neither adds an
                // entry. Input signals go to the source side and all others to the target side.
                if (mappingTableAdress != null)
                {
                    ArrayList<ID>[] mappingTableIDs;
                    ArrayList<Integer>[] mappingTableAdresses;

                    if (_root.getHWHandler().getSignalHandler().isIn(signalID))
                    {
                        mappingTableIDs = mappingTableSourceIDs;
                        mappingTableAdresses = mappingTableSourceAdresses;
                    }
                    else
                    {
                        mappingTableIDs = mappingTableTargetIDs;
                        mappingTableAdresses = mappingTableTargetAdresses;
                    }

                    if (!mappingTableAdress.equals(""))
                    {
                        mappingTableIDs[j].add(signalID);
                        int mappingValue = getMappingTableValue(mappingTableAdress);
                        mappingTableAdresses[j].add(mappingValue);
                    }
                }
            }
        }

        // build  frame
        SignalMappingEntryCheckerFrame cf = new SignalMappingEntryCheckerFrame(_root.getMainPanel());
        int doubleMappingCount = 0;

        // get signal mapping data for source and check for doubles
        pm.init(TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_SOURCE, MAPPING_TABLE_COUNT, false);
        // Each side is compared separately, and the counts of duplicate groups are added.
        doubleMappingCount += checkMappingTables(cf, mappingTableSourceIDs, mappingTableSourceAdresses);

        // get signal mapping data for target and check for doubles
        pm.init(TEXT_PROGRESS_CHECK_MAPPING_TABLES_COMPARE_TARGET, MAPPING_TABLE_COUNT, false);
        doubleMappingCount += checkMappingTables(cf, mappingTableTargetIDs, mappingTableTargetAdresses);

        // show frame
        cf.setEntryCountStatusBar(doubleMappingCount);

        if (closeProgressMonitor)
            pm.clear();

        // Returns false when no duplicates exist; only then does showMessage matter. The frame is
        // displayed only when duplicates exist.
        if (doubleMappingCount == 0)
        {
            if (showMessage)
                _root.getMainPanel().getStatusBarHandler().showMessageInfo(TEXT_INFO_CHECK_NO_INVALID_MAPS);
            return false;
        }

        cf.display();
        return true;
    }


    /**
     * transforms string like "71" or "0x47" into integer
     * @param mappingTableAdress
     */
    private int getMappingTableValue(String mappingTableAdress)
    {
        int mappingValue;

        // Plain text is read as decimal, "71" gives 71, while "0x47" drops the prefix and is read
        // as hex, also 71. Only a lowercase "0x" prefix selects hex.
        if (!mappingTableAdress.startsWith("0x"))
            mappingValue = LittleHelpers.convertFromDecimalString(mappingTableAdress);
        else
        {
            // e.g. "0x47", so cut prefix
            String adrWithoutHex = mappingTableAdress.substring(2, mappingTableAdress.length());
            mappingValue = LittleHelpers.convertFromHexString(adrWithoutHex);
        }

        return mappingValue;
    }


    /**
     * check for doubles in one table
     * @param cf
     * @param mappingTableIDs
     * @param mappingTableAdresses
     */
    private int checkMappingTables(SignalMappingEntryCheckerFrame cf, ArrayList<ID>[] mappingTableIDs, ArrayList<Integer>[] mappingTableAdresses)
    {
        // For one side, returns how many duplicate groups were added to the frame, at most one per
        // table entry whose ID is not in badIDs.
        int doubleMappingCount = 0;

        // check for double entries in one table
        for (int j = 0; j < MAPPING_TABLE_COUNT; j++)
        {
            int realTableNr = j + 1;
            _root.getMainPanel().getStatusBarHandler().getProgressMonitor().increaseValue();

            // Tables without entries are skipped; the progress monitor still advances once per
            // table.
            if (mappingTableIDs[j].size() > 0)
            {
                // find out, which adresses are used more than once
                ArrayList<ID> badIDs = new ArrayList<ID>(); // to skip already added entries
                Integer[] mappingAdressArray = new Integer[mappingTableAdresses[j].size()];
                mappingTableAdresses[j].toArray(mappingAdressArray);
                ID[] mappingIDArray = new ID[mappingTableIDs[j].size()];
                mappingTableIDs[j].toArray(mappingIDArray);

                for (int i = 0; i < mappingTableIDs[j].size(); i++)
                {
                    int mappingTableAdress = mappingTableAdresses[j].get(i);
                    ID signalID = mappingTableIDs[j].get(i);

                    boolean addEntry2Frame = true;
                    for (ID badID : badIDs)
                    {
                        if (IDHandler.compareIDs(badID, signalID))
                            addEntry2Frame = false;
                    }

                    if (addEntry2Frame)
                    {
                        // search all fields for double mapping value
                        ArrayList<ID> doubleMappingTableIDs = _root.getHWHandler().getDoubleFieldIDs(mappingIDArray, mappingAdressArray, badIDs, mappingTableAdress);
                        if (doubleMappingTableIDs != null)
                        {
                            // build corresponding fieldname
                            ArrayList<String> fieldnames = new ArrayList<String>();

                            for (ID id : doubleMappingTableIDs)
                            {
                                String fieldname;

                                // For cores, the field name is chosen by the address: it is the
                                // no-signal field when the address equals ADRESS_SIGNAL_NO,
                                // otherwise the unknown-signal field. Signals use map_tableNN.
                                if (IDHandler.isCoreID(id))
                                {
                                    if (mappingTableAdress == LittleHelpers.convertFromHexString(ADRESS_SIGNAL_NO))
                                        fieldname = _root.getHWHandler().getCoreHandler().createMappingTableFieldnameSignalNo(realTableNr);
                                    else
                                        fieldname = _root.getHWHandler().getCoreHandler().createMappingTableFieldnameSignalUnknown(realTableNr);
                                }
                                else
                                    fieldname = createMappingTableFieldname(realTableNr);

                                fieldnames.add(fieldname);
                            }

                            cf.addEntry(Integer.toString(mappingTableAdress), doubleMappingTableIDs, fieldnames);
                            doubleMappingCount++;
                        }
                    }
                }
            }
        }
        return doubleMappingCount;
    }


    /**
     * is checking for hlsd definitly ok?
     * @param errorText
     * @param closeProgressMonitor
     */
    public boolean isHLSDCheckOK(String errorText, boolean closeProgressMonitor)
    {
        // no signal = no error
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        // An empty config passes at once, without touching the progress monitor.
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);

        if (signalIDs.length == 0)
            return true;

        // first check for valid hlsd syntax
        boolean hlsdSyntaxError = findHLSDSyntaxErrors(false, closeProgressMonitor);

        if (hlsdSyntaxError)
        {
            // On failure the monitor is cleared whatever closeProgressMonitor says, and the
            // caller's prefix is put before the reason.
            _root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
            _root.getMainPanel().getStatusBarHandler().showMessageError(errorText + TEXT_STATUSBAR_ERROR_HLSD_SYNTAX);
            return false;
        }

        // second check for double hlsd entry
        boolean doubleFieldsFound = _root.getHWHandler().findFieldDoubleExistance(FN_HLSD, false, closeProgressMonitor);

        if (doubleFieldsFound)
        {
            _root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
            _root.getMainPanel().getStatusBarHandler().showMessageError(errorText + TEXT_STATUSBAR_ERROR_HLSD_DOUBLES);
            return false;
        }

        // On success the monitor is left running unless the caller asked to close it.
        if (closeProgressMonitor)
            _root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();

        return true;
    }


    /**
     * is checking for mapping table definitly ok?
     * @param errorText
     * @param closeProgressMonitor
     */
    public boolean isMappingTableOK(String errorText, boolean closeProgressMonitor)
    {
        // check for double entry in mapping table
        boolean doubleMappingsFound = findSignalDoubleMappingTableEntries(false, closeProgressMonitor);

        if (doubleMappingsFound)
        {
            _root.getMainPanel().getStatusBarHandler().getProgressMonitor().clear();
            _root.getMainPanel().getStatusBarHandler().showMessageError(errorText + TEXT_STATUSBAR_ERROR_MAPPING_TABLE);
            return false;
        }

        return true;
    }


    /**
     * intelligently increases string values e.g. "channel1" to "chnnel2",
     * abc12345 to abc12346. if it fails, retuns null
     * @param editBaseValue
     */
    public String doSomeComfortLabelChanges(String editBaseValue)
    {
        // search last digit of string
        boolean isStarted = false;
        // Scans from the right. A last character that is not a digit gives null; otherwise start
        // ends at the index of the first digit of the trailing digit run.
        int start = -1;

        for (int i = editBaseValue.length(); i > 0 ; i--)
        {
            // move from right to left
            String str = editBaseValue.substring(i - 1, i);

            if (str.equals("0") || str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4") ||
                str.equals("5") || str.equals("6") || str.equals("7") || str.equals("8") || str.equals("9"))
            {
                isStarted = true;
            }
            else if (isStarted)
            {
                // here we started
                start = i;
                break;
            }
            else
                // no digit detected
                return null;

        }

        // An empty string gives null. A string of digits only is incremented as a whole, for
        // example "99" gives "100".
        if (start == -1)
        {
            // the whole string is a number
            if (!isStarted)
                return null;
            start = 0;
        }

        // cut out the number
        String num = editBaseValue.substring(start, editBaseValue.length());
        // increase it
        int number = Integer.parseInt(num);
        number++;

        String newNumber = String.valueOf(number);

        // check for length
        if (start + newNumber.length() > 8)
            return null;

        // Leading zeros are kept: "abc007" becomes "abc008", and "a0099" becomes "a0100". When the
        // number gains a digit, as "abc099" to "abc100", no padding is needed.
        if (newNumber.length() < num.length())
            newNumber = LittleHelpers.createLeadingZeros(number, num.length());

        return editBaseValue.substring(0, start) + newNumber;
    }


    /**
     * counts up given hlsd
     * @param hlsd
     * @param addDigit
     * 1 - increase subclass
     * 2 - increase component
     * 3 - increase subcomponent
     * other - leave as is
     */
    public String doSomeComfortHLSDChanges(String hlsd, int addDigit)
    {
        // Splits the 32-bit HLSD into four bytes, from class in the top byte down to subcomponent
        // in the lowest.
        int hlsd32 = HLSDHandler.convertHLSDStr2Int(hlsd);
        int klasse = (hlsd32 >> 24) & 0x000000ff;
        int subklasse = (hlsd32 >> 16) & 0x000000ff;
        int komponente = (hlsd32 >> 8) & 0x000000ff;
        int subkomponente = hlsd32 & 0x000000ff;

        // Any addDigit other than 1, 2 or 3 rebuilds the value unchanged.
        if (addDigit == 1)
            subklasse++;
        else if (addDigit == 2)
            komponente++;
        else if (addDigit == 3)
            subkomponente++;

        int newHLSD32 = 0;
        // Each byte is cast, shifted and masked back into place, so an increment past 255 wraps to
        // 0 without carrying. For example subcomponent 255 becomes 0. Values above 127 survive,
        // because the mask removes the sign extension: (byte)200 << 16 masked with 0x00ff0000
        // gives 0x00c80000.
        newHLSD32 |= ((byte) klasse << 24) & 0xff000000;
        newHLSD32 |= ((byte) subklasse << 16) & 0x00ff0000;
        newHLSD32 |= ((byte) komponente << 8) & 0x0000ff00;
        newHLSD32 |=  (byte) subkomponente & 0x000000ff;

        return HLSDHandler.convertInt2HLSDStr(newHLSD32);
    }


    /**
     * tries to write new hlsd in gui and in hw
     * @param signalID
     * @param hlsd
     */
    public void writeHLSD(ID signalID, String hlsd)
    {
        // Writes without the syntax or duplicate checks of checkDataSheetHLSD and without the
        // connect-panel update of storeHLSDMapping.
        _root.getHWHandler().writeFieldData(signalID, FN_HLSD, hlsd);
    }


    /**
     * editor for connect list parameter table
     * @param parameterPanel
     * @param signalID
     * @param fieldname
     * @param value
     */
    public void catchActionEventConnectParameterPanel(ParameterPanel parameterPanel, ID signalID, String fieldname, String value)
    {
        ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

        // Only DALLIS groups handle parameter-panel edits. The branch for RAW and DSP is empty.
        if (_root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
            _root.getHWHandler().getDallisSignalHandler().catchActionEventConnectParameterPanel(parameterPanel, signalID, fieldname, value);
        else
        if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID) ||
            _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
        {
            // nothing to do for raw and dsp groups
        }
    }


    /**
     * helper for incrementing hex with string representation
     * returns increased text or null as failed
     * @param oldValue
     */
    public String doSomeComfortDecimalHexChanges(String oldValue)
    {
        String newValue = null;

        // look what we have at the moment: string or hex? Od hex 0x1234?
        if (oldValue.length() == 0)
            return null;

        int value = 0;
        // Hex input is incremented and written back in Integer.toHexString form, lowercase and
        // unpadded. For example "0x0047" gives "0x48" and "0xff" gives "0x100".
        if (oldValue.startsWith("0x"))
        {
            // check for int string
            String checkValue = oldValue.substring(2, oldValue.length());
            try
            {
                value = LittleHelpers.convertFromHexString(checkValue);
            }
            catch (NumberFormatException e)
            {
                return null;
            }

            // increase it
            value++;

            // build hex
            newValue = "0x" + Integer.toHexString(value);
        }
        else
        {
            // check for int string
            try
            {
                value = LittleHelpers.convertFromDecimalString(oldValue);
            }
            catch (NumberFormatException e)
            {
                return null;
            }

            // increase it
            value++;

            // build int string
            newValue = String.valueOf(value);
        }
        return newValue;
    }


    /**
     * performs the configuration check with the complete system of signals.
     */
    public void checkSignals()
    {
        // The HLSD check runs with the monitor kept open, and its failure stops here. The mapping
        // check then clears the monitor, and the OK message appears only if it also passes.
        if (!_root.getHWHandler().getSignalHandler().isHLSDCheckOK(TEXT_STATUSBAR_ERROR_CONFIG_CHECK, false))
            return;

        if (_root.getHWHandler().getSignalHandler().isMappingTableOK(TEXT_STATUSBAR_ERROR_CONFIG_CHECK, true))
            _root.getMainPanel().getStatusBarHandler().showMessageOk(TEXT_INFO_CHECK_OK);
    }


    /**
     * shows table of given number. number is between 1 and MappingTableNrMax.
     * @param number
     */
    public void showMappingTable(int number)
    {
        // Lists every entry of one table: up to two "Core" rows per core, then one row per signal
        // with its name, label, HLSD and the stored address text as it is.
        MappingTableFrame frame = new MappingTableFrame(_root.getMainPanel(), number);

        // find entries and build table
        ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
        ID[] signalIDs = cfh.getLevelIDs(LEVEL);
        ID[] coreIDs = cfh.getLevelIDs(1);

        ProgressMonitor pm = _root.getMainPanel().getStatusBarHandler().getProgressMonitor();
        pm.init(TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ, coreIDs.length + signalIDs.length, false);

        for (ID coreID : coreIDs)
        {
            pm.increaseValue();
            String mappingTableAdressNoSignal = _root.getHWHandler().getCoreHandler().readMappingTableSignalNo(coreID, number);

            if (mappingTableAdressNoSignal != null && !mappingTableAdressNoSignal.equals(""))
                frame.addEntry("Core", "No signal", mappingTableAdressNoSignal);

            String mappingTableAdressUnknownSignal = _root.getHWHandler().getCoreHandler().readMappingTableSignalUnknown(coreID, number);

            if (mappingTableAdressUnknownSignal != null && !mappingTableAdressUnknownSignal.equals(""))
                frame.addEntry("Core", "Unknown signal", mappingTableAdressUnknownSignal);
        }


        for (ID signalID : signalIDs)
        {
            pm.increaseValue();
            String mappingTableAdress = readSignalMapping(number, signalID);

            if (mappingTableAdress != null && !mappingTableAdress.equals(""))
                frame.addEntry(readDefaultName(signalID) + " (" + readLabel(signalID) + ")", readHLSD(signalID), mappingTableAdress);
        }

        // The monitor is cleared before the frame is shown.
        pm.clear();

        // show frame
        frame.display();

    }

    /**
     * writes user label to common HW
     * @param signalID
     * @param label
     */
    public void writeUserLabel(ID signalID, String label)
    {
        // Writes the label as given; no length or content check happens here.
        _root.getHWHandler().writeFieldData(signalID, FN_LABEL, label);
    }

    /**
     * checks, if validation for hlsd synatx and hlsd contents will return true.
     * a nice statusbar error message is given
     * @param hwID
     * @param hlsd
     */
    public void checkDataSheetHLSD(ID hwID, String hlsd)
    {
        // Order matters: syntax first, then uniqueness across all signals, then storing. Errors go
        // to the data sheet's own status bar, not the main one.
        if (isHLSDValid(hwID, hlsd))
        {
            if (!isHLSDAlreadyDefined(hlsd))
                storeHLSDMapping(hwID, hlsd);
            else
            {
                // hlsd is already used -> ERROR
                _root.getMainPanel().getDataSheetFrame().showStatusMessageError(TEXT_ERROR_DATASHEET_STATUSBAR_HLSD_REFUSED);
            }
        }
        else
            // hlsd is not in a valid format -> ERROR
            _root.getMainPanel().getDataSheetFrame().showStatusMessageError("HLSD is not in a valid format!");
    }

}

/*
 * Routes device-level operations of the hardware tree to the handler for the device's group, and
 * holds the data-sheet field table for device nodes. Most methods first reduce the given node ID
 * to its superdevice ID with IDHandler.toSuperdeviceID. They then ask the DALLIS, RAW and DSP
 * superdevice handlers whether that superdevice belongs to their group, and the first match
 * forwards the call to the matching device handler. A node in none of the groups falls through to
 * a default such as null, -1, false or no action. The constructor builds a fixed table of 99
 * CommonDataSheetData entries whose choice lists come from repertoire arrays shared among several
 * entries. Handling a selection in the main tree also sets the copy, paste and delete toolbar
 * states and can clear the data sheet for devices on redundant ports.
 */
package de.calsatix.adminhd.hw.device;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.CommonDataSheetData;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.CommonRepertoireData;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

/**
 * Declared final, so no subclass can change the group dispatch. The _root field used throughout is
 * not declared here; it comes from HWHandlerBase, which receives the root object through
 * super(root), and every handler, panel and config object is reached through it.
 */
public final class CommonDeviceHandler extends HWHandlerBase {

    // Standard
    public static final String NAME = "Device";
    /**
     * LABEL is the same string as NAME, so both read "Device". NAME is also written into the
     * fallback text that getQualifiedHWText builds for nodes that do not exist, as the word in
     * front of the device number.
     */
    public static final String LABEL = NAME;
    public static final int LEVEL = 5;
    private static final String TEXT_DELETE = "delete";

    // Repertoire
    private CommonRepertoireData[] _repSDIMode = new CommonRepertoireData[ 3 ];
    /**
     * Every repertoire array from _repSDIMode down is sized to exactly the number of entries the
     * constructor writes into it. Adding a choice therefore means raising the size here as well. A
     * write past the size throws ArrayIndexOutOfBoundsException, and an unfilled slot leaves a
     * null element in a list that data-sheet entries already reference.
     */
    private CommonRepertoireData[] _repSDIDelaySelect = new CommonRepertoireData[ 2 ];
    /**
     * Fourteen HD-capable formats whose stored values equal their indices, 0 to 13. The last two,
     * at values 12 and 13, are the SD formats, and they carry the same numbers as in
     * _repSDIVideoGenFormatSD.
     */
    private CommonRepertoireData[] _repSDIVideoGenFormatHD = new CommonRepertoireData[ 14 ];
    /**
     * Only three entries, but the stored values are 0, 12 and 13 rather than 0, 1 and 2, so for
     * this list the combo index and the stored value differ. For example, index 1 stores 12.
     */
    private CommonRepertoireData[] _repSDIVideoGenFormatSD = new CommonRepertoireData[ 3 ];
    private CommonRepertoireData[] _repSDIVideoGenFormatMode = new CommonRepertoireData[ 2 ];
    private CommonRepertoireData[] _repSDIVideoGenFormatSignal = new CommonRepertoireData[ 2 ];
    /**
     * Six sample-rate choices whose stored values are not in display order (254, 1, 0, 3, 2, 253).
     * Code that maps a selection to a value must go through the entry's number, not its position.
     */
    private CommonRepertoireData[] _repADATSampleRate = new CommonRepertoireData[ 6 ];
    private CommonRepertoireData[] _repADATWordlength = new CommonRepertoireData[ 3 ];
    /**
     * The 16 and 8 input-select arrays are both sized 16, and the constructor fills them with the
     * same 16 texts and values. Only the data-sheet entries that reference them differ, through
     * their type lists.
     */
    private CommonRepertoireData[] _repSDI3GInputAudioSelect16 = new CommonRepertoireData[ 16 ];
    private CommonRepertoireData[] _repSDI3GInputAudioSelect8 = new CommonRepertoireData[ 16 ];
    /**
     * The output-select list for 16-channel types holds 32 choices: 16 internal channels followed
     * by 16 pass-through channels.
     */
    private CommonRepertoireData[] _repSDI3GOutputAudioSelect16 = new CommonRepertoireData[ 32 ];
    /**
     * The 8-channel output-select list holds 24 choices: all 16 internal channels, but
     * pass-through only for groups 1 and 2, values 16 to 23.
     */
    private CommonRepertoireData[] _repSDI3GOutputAudioSelect8 = new CommonRepertoireData[ 24 ];
    private CommonRepertoireData[] _repSDI3GMetadataEMBLineSelect = new CommonRepertoireData[ 8 ];
    private CommonRepertoireData[] _repSDI3GMetadataEMBMode = new CommonRepertoireData[ 2 ];
    /**
     * Ten serial-in choices: nine streams plus a "Disable" entry stored as 15. The serial-out list
     * below has the nine streams but no "Disable" entry.
     */
    private CommonRepertoireData[] _repSDI3GMetadataSerialIn = new CommonRepertoireData[ 10 ];
    private CommonRepertoireData[] _repSDI3GMetadataSerialOut = new CommonRepertoireData[ 9 ];
    /**
     * Seventeen 3G/HD/SD generator formats, stored values 0 to 16, equal to their indices.
     */
    private CommonRepertoireData[] _repSDI3GVideoGenFormat = new CommonRepertoireData[ 17 ];
    private CommonRepertoireData[] _repSDI3GVideoGenMode = new CommonRepertoireData[ 2 ];
    private CommonRepertoireData[] _repSDI3GVideoGenTestPattern = new CommonRepertoireData[ 2 ];
    
    // Fields
    private CommonDataSheetData[] _datasheetData = new CommonDataSheetData[ 99 ];
    
    /**
     * Name of the slot-number field. It is used for data-sheet entry 4 and by create, which writes
     * the node number into it. Entry 1 spells the same field as the literal "slot_nr", so renaming
     * this constant does not rename that reference.
     */
    public static final String FN_SLOT_NR = "slot_nr";

    // Texte Registerkarten Datenblatt
    private static final String TAB_NAME_DATA = "Data";
    /**
     * The embedder tab holds the clean checkbox, the four group-enable checkboxes and all embedder
     * source combos. The De-Embedder tab below holds only the input source combos.
     */
    private static final String TAB_NAME_EMB = "Embedder";
    /**
     * The metadata entries name their tab with the literal "Metadata" instead of a constant like
     * these, so a rename has to change those literals too.
     */
    private static final String TAB_NAME_DEEMB = "De-Embedder";

    /**
     * The constructor fills the datasheet entries first and the repertoire arrays afterwards. The
     * rep arrays are allocated at their declaration, so every entry that takes a rep field
     * receives the same array that is filled afterwards.
     */
    public CommonDeviceHandler( Root root ) {
        // Java runs this class's field initializers after super(root) returns and before the first
        // statement below. The datasheet and repertoire arrays therefore already exist when the
        // entries are built, though the repertoire slots are still null at this point.
        super( root );
        
        // Datasheet Data
        _datasheetData[0] = new CommonDataSheetData("key", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DSP");
        // Unlike the other conditional entries, which name the "type" field after HWLevel.DEVICE,
        // this entry names "slot_nr" with the semicolon list of values 1 to 19. It uses the
        // literal instead of FN_SLOT_NR.
        _datasheetData[1] = new CommonDataSheetData("alias", "Device alias", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "slot_nr", "1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19", TAB_NAME_DATA, null, null, "32", "", false, DataSheet.ControlType.TEXTFIELD_FIXED, "Fictious name (freely selectable)", false, false, false, 1611661329, "DEVICE_NAME", DataSheet.ControlFormat.STRING, 31, null, false, true, true, true, false, false);
        // Entries 2 to 5 use the short constructor form: field name, label, a superdevice-level
        // group condition, tab, LABEL control type and a description. None of them passes a
        // repertoire or any of the trailing arguments.
        _datasheetData[2] = new CommonDataSheetData("type", "Model number", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", TAB_NAME_DATA, DataSheet.ControlType.LABEL, "Model number of plug-in card");
        // The only entry among 2 to 5 whose group list names both "DALLIS" and "DSP"; the others
        // name "DALLIS" alone.
        _datasheetData[3] = new CommonDataSheetData("type_name", "Typename", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS;DSP", TAB_NAME_DATA, DataSheet.ControlType.LABEL, "Type of plug-in card");
        _datasheetData[4] = new CommonDataSheetData(FN_SLOT_NR, "Slot number", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", TAB_NAME_DATA, DataSheet.ControlType.LABEL, "Slot number (1...18)");
        _datasheetData[5] = new CommonDataSheetData("interface", "Interface type", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", TAB_NAME_DATA, DataSheet.ControlType.LABEL, "Interface type");
        // The channel-count entries, like entry 0, pass only a field name and a "DSP" group
        // condition, with no label, tab or control type.
        _datasheetData[6] = new CommonDataSheetData("max_channels_in", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DSP");
        _datasheetData[7] = new CommonDataSheetData("max_channels_out", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DSP");

        // S1
        _datasheetData[8] = new CommonDataSheetData("S1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "942/02;942/12", TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);
        // Passes the same two type values as the S1 separator above it, so the separator and the
        // checkbox are listed for the same types.
        _datasheetData[9] = new CommonDataSheetData("monitoring_device", "Monitoring device", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "942/02;942/12", TAB_NAME_DATA, null, null, null, "false", false, DataSheet.ControlType.CHECKBOX, "", false, false, false, 1611661318, "DEVICE_FLAGS_ANALOG_FS_LEVEL_AWARE", DataSheet.ControlFormat.INT, 32, null, true, true, true, true, false, false);

        // S2
        _datasheetData[10] = new CommonDataSheetData("S2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/05;946/06;946/07;946/08;946/09;946/10;946/11;946/12;946/13;946/14;946/15;946/16", TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);
        // Entries 11 to 17 under the S2 separator each list a subset of the separator's twelve
        // type values. For example, the embedder mode combo omits 946/07, 946/11 and 946/15, and
        // the delay combo lists only six types.
        _datasheetData[11] = new CommonDataSheetData("sdi_device_emb_bypass", "Embedder mode", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/05;946/06;946/08;946/09;946/10;946/12;946/13;946/14;946/16", _repSDIMode, TAB_NAME_DATA, null, null, "0", "", false, DataSheet.ControlType.COMBOBOX, "Mode", false, false, false, 1616904257, "DEVICE_DALLIS_SDI_SDHD_EMBEDDER_MODE", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        _datasheetData[12] = new CommonDataSheetData("sdi_device_src", "SRC", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/05;946/06;946/07;946/08;946/09;946/10;946/11;946/12;946/13;946/14;946/15;946/16", TAB_NAME_DATA, null, null, "true", "", false, DataSheet.ControlType.CHECKBOX, "Sample rate converter", false, false, false, 1616904194, "DEVICE_DALLIS_SDI_SDHD_SRC", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        _datasheetData[13] = new CommonDataSheetData("sdi_device_delay_mode", "Delay", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/05;946/06;946/09;946/10;946/13;946/14", _repSDIDelaySelect, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Delay", true, false, false, 1616904197, "DEVICE_DALLIS_SDI_SDHD_DELAY_SELECT", DataSheet.ControlFormat.INT, 16, null, false, true, true, true, false, false);
        _datasheetData[14] = new CommonDataSheetData("sdi_device_generator_mode", "Generator mode", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/09;946/10;946/11;946/12;946/13;946/14;946/15;946/16", _repSDIVideoGenFormatMode, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Generator mode", false, false, false, 1616904209, "DEVICE_DALLIS_SDI_SDHD_GEN_MODE", DataSheet.ControlFormat.INT, 16, null, false, true, true, true, false, false);
        // This SD entry and the HD entry below share the same register name and numeric argument
        // but have disjoint type lists (946/09 to 946/12 versus 946/13 to 946/16). A 946/10 card
        // is offered the three-entry SD list and a 946/14 card the fourteen-entry HD list. Both
        // default to "0", which is "Auto" in each list.
        _datasheetData[15] = new CommonDataSheetData("sdi_device_generator_format_sd", "Generator format", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/09;946/10;946/11;946/12", _repSDIVideoGenFormatSD, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Generator format", false, false, false, 1616904258, "DEVICE_DALLIS_SDI_SDHD_GEN_SELECT", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // For HD types the list also contains the two SD formats at values 12 and 13, so choosing
        // an SD format stores the same number the SD entry would.
        _datasheetData[16] = new CommonDataSheetData("sdi_device_generator_format_hd", "Generator format", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/13;946/14;946/15;946/16", _repSDIVideoGenFormatHD, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Generator format", false, false, false, 1616904258, "DEVICE_DALLIS_SDI_SDHD_GEN_SELECT", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        // The generator signal combo lists the same eight types as the generator mode combo above.
        // Its default "0" selects "Black" in _repSDIVideoGenFormatSignal.
        _datasheetData[17] = new CommonDataSheetData("sdi_device_generator_signal", "Generator signal", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/09;946/10;946/11;946/12;946/13;946/14;946/15;946/16", _repSDIVideoGenFormatSignal, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Generator signal", false, false, false, 1616904206, "DEVICE_DALLIS_SDI_SDHD_GEN_COLOR", DataSheet.ControlFormat.INT, 16, null, false, true, true, true, false, false);

        // S3
        _datasheetData[18] = new CommonDataSheetData("S3", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);
        // The clean checkbox is listed only for 946/17, 946/18, 946/21 and 946/22. It is placed on
        // the Embedder tab, although the S3 separator before it is on the Data tab.
        _datasheetData[19] = new CommonDataSheetData("sdi_3g_device_clean", "Clean", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/21;946/22", TAB_NAME_EMB, null, null, null, "false", false, DataSheet.ControlType.CHECKBOX, "Generates new SDI audio structure", false, false, false, 1617100803, "DEVICE_DALLIS_SDI_3G_CTRL_CLEAN", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        _datasheetData[20] = new CommonDataSheetData("sdi_3g_device_src", "SRC", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", TAB_NAME_DATA, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Sample rate converter", false, false, false, 1617100802, "DEVICE_DALLIS_SDI_3G_CTRL_SRC", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        // The video delay switch and the delay spinner below list the same six types, so the two
        // always appear together.
        _datasheetData[21] = new CommonDataSheetData("sdi_3g_device_video_delay_on", "Video delay", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", TAB_NAME_DATA, null, null, null, "false", false, DataSheet.ControlType.CHECKBOX, "Video delay on/off switch", false, false, false, 1617100806, "DEVICE_DALLIS_SDI_3G_CTRL_VIDEO_DELAY_ENABLE", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        _datasheetData[22] = new CommonDataSheetData("sdi_3g_device_video_delay", "Video delay [frames]", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", TAB_NAME_DATA, null, null, "0;8;1;0", "0", false, DataSheet.ControlType.SPINNER, "Video Delay", false, false, false, 60630101, "DEVICE_DALLIS_SDI_3G_VIDEO_DELAY", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);

        // S4
        _datasheetData[23] = new CommonDataSheetData("S4", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);
        // Generator mode default "0" is "Auto"; the only other choice, value 1, is "Force on".
        _datasheetData[24] = new CommonDataSheetData("sdi_3g_device_video_generator_mode", "Video generator mode", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GVideoGenMode, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Video generator mode", false, true, false, 1617100808, "DEVICE_DALLIS_SDI_3G_CTRL_VIDEOGEN_FORCE", DataSheet.ControlFormat.INT, 16, null, false, true, true, true, false, false);
        // The format list has 17 entries whose values equal their indices. The default "0" is
        // "Auto".
        _datasheetData[25] = new CommonDataSheetData("sdi_3g_device_video_generator_format", "Generator video format", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GVideoGenFormat, TAB_NAME_DATA, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Enable pre selected video", false, true, false, 1617101065, "DEVICE_DALLIS_SDI_3G_VIDEOGENERATOR_SELECT", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        // Default "1" selects "Black Frame", the second entry of _repSDI3GVideoGenTestPattern.
        // "Color Bars" is value 0.
        _datasheetData[26] = new CommonDataSheetData("sdi_3g_device_video_generator_test_pattern", "Generator test pattern", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GVideoGenTestPattern, TAB_NAME_DATA, null, null, null, "1", false, DataSheet.ControlType.COMBOBOX, "Test pattern", false, false, false, 1617101058, "DEVICE_DALLIS_SDI_3G_GEN_PATTERN", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);

        // De-Embedder
        _datasheetData[27] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_1", "De-Embedder source 1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "SDI Input 1 audio select", false, true, false, 1617101088, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_0", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // De-embedder sources come in pairs: the 8-variant lists types 946/18 and 946/20, and the
        // 16-variant lists 946/17 and 946/19, so each type sees one of each pair. Source n
        // defaults to n-1, which maps to the channel in the same position. For example, source 5
        // defaults to "4", shown as "SDI group 2 / channel 1".
        _datasheetData[28] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_1", "De-Embedder source 1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "SDI Input 1 audio select", false, true, false, 60630120, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_0", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // The pair members share a field-name pattern, default, register name and numeric
        // argument, and differ only in the field-name suffix, type list and repertoire.
        _datasheetData[29] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_2", "De-Embedder source 2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "1", false, DataSheet.ControlType.COMBOBOX, "SDI Input 2 audio select", false, true, false, 60630121, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_1", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[30] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_2", "De-Embedder source 2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "1", false, DataSheet.ControlType.COMBOBOX, "SDI Input 2 audio select", false, true, false, 60630121, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_1", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[31] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_3", "De-Embedder source 3", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "2", false, DataSheet.ControlType.COMBOBOX, "SDI Input 3 audio select", false, true, false, 60630122, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_2", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[32] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_3", "De-Embedder source 3", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "2", false, DataSheet.ControlType.COMBOBOX, "SDI Input 3 audio select", false, true, false, 60630122, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_2", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[33] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_4", "De-Embedder source 4", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "3", false, DataSheet.ControlType.COMBOBOX, "SDI Input 4 audio select", false, true, false, 60630123, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_3", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[34] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_4", "De-Embedder source 4", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "3", false, DataSheet.ControlType.COMBOBOX, "SDI Input 4 audio select", false, true, false, 60630123, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_3", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[35] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_5", "De-Embedder source 5", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "4", false, DataSheet.ControlType.COMBOBOX, "SDI Input 5 audio select", false, true, false, 60630124, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_4", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[36] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_5", "De-Embedder source 5", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "4", false, DataSheet.ControlType.COMBOBOX, "SDI Input 5 audio select", false, true, false, 60630124, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_4", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[37] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_6", "De-Embedder source 6", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "5", false, DataSheet.ControlType.COMBOBOX, "SDI Input 6 audio select", false, true, false, 60630125, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_5", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[38] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_6", "De-Embedder source 6", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "5", false, DataSheet.ControlType.COMBOBOX, "SDI Input 6 audio select", false, true, false, 60630125, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_5", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[39] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_7", "De-Embedder source 7", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "6", false, DataSheet.ControlType.COMBOBOX, "SDI Input 7 audio select", false, true, false, 60630126, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_6", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[40] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_7", "De-Embedder source 7", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "6", false, DataSheet.ControlType.COMBOBOX, "SDI Input 7 audio select", false, true, false, 60630126, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_6", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[41] = new CommonDataSheetData("sdi_3g_device_input_audio_select_8_8", "De-Embedder source 8", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/20", _repSDI3GInputAudioSelect8, TAB_NAME_DEEMB, null, null, null, "7", false, DataSheet.ControlType.COMBOBOX, "SDI Input 8 audio select", false, true, false, 60630127, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_7", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[42] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_8", "De-Embedder source 8", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "7", false, DataSheet.ControlType.COMBOBOX, "SDI Input 8 audio select", false, true, false, 60630127, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_7", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // From source 9 on, only the 16-variant entries exist, so types 946/18 and 946/20 get
        // eight de-embedder sources, even though their repertoire offers all 16 input channels.
        _datasheetData[43] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_9", "De-Embedder source 9", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "8", false, DataSheet.ControlType.COMBOBOX, "SDI Input 9 audio select", false, true, false, 60630128, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_8", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[44] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_10", "De-Embedder source 10", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "9", false, DataSheet.ControlType.COMBOBOX, "SDI Input 10 audio select", false, true, false, 60630129, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_9", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[45] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_11", "De-Embedder source 11", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "10", false, DataSheet.ControlType.COMBOBOX, "SDI Input 11 audio select", false, true, false, 1617101098, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_10", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[46] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_12", "De-Embedder source 12", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "11", false, DataSheet.ControlType.COMBOBOX, "SDI Input 12 audio select", false, true, false, 1617101099, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_11", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[47] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_13", "De-Embedder source 13", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "12", false, DataSheet.ControlType.COMBOBOX, "SDI Input 13 audio select", false, true, false, 1617101100, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_12", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[48] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_14", "De-Embedder source 14", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "13", false, DataSheet.ControlType.COMBOBOX, "SDI Input 14 audio select", false, true, false, 1617101101, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_13", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[49] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_15", "De-Embedder source 15", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "14", false, DataSheet.ControlType.COMBOBOX, "SDI Input 15 audio select", false, true, false, 1617101102, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_14", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // Last de-embedder entry: source 16 defaults to "15", shown as "SDI group 4 / channel 4".
        _datasheetData[50] = new CommonDataSheetData("sdi_3g_device_input_audio_select_16_16", "De-Embedder source 16", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/19", _repSDI3GInputAudioSelect16, TAB_NAME_DEEMB, null, null, null, "15", false, DataSheet.ControlType.COMBOBOX, "SDI Input 16 audio select", false, true, false, 1617101103, "DEVICE_DALLIS_SDI_3G_DEEMBEDDER_ROUTING_15", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        
        // Embedder
        _datasheetData[51] = new CommonDataSheetData("sdi_3g_device_embedder_activate_group1", "Embedder group 1 enable", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/21;946/22", TAB_NAME_EMB, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Embedder group 1 enable", false, false, false, 1617100849, "DEVICE_DALLIS_SDI_3G_GROUP1_EMBEDDER_ON", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        // The embedder block repeats a group-enable checkbox followed by four source pairs, one
        // pair per source. The 8-variant lists 946/18 and 946/22, and the 16-variant lists 946/17
        // and 946/21. Source 1 defaults to "16", which in both output lists is "pass-through SDI
        // group 1 / channel 1".
        _datasheetData[52] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_1", "Embedder source 1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "16", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 1 audio select", false, true, false, 1617101072, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_0", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // In the 16-variant the default for source n is 15+n, so each source passes its own input
        // channel through. For example, source 6 defaults to "21", shown as "pass-through SDI
        // group 2 / channel 2".
        _datasheetData[53] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_1", "Embedder source 1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "16", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 1 audio select", false, true, false, 1617101072, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_0", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[54] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_2", "Embedder source 2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "17", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 2 audio select", false, true, false, 1617101073, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_1", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[55] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_2", "Embedder source 2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "17", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 2 audio select", false, true, false, 1617101073, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_1", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[56] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_3", "Embedder source 3", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "18", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 3 audio select", false, true, false, 1617101074, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_2", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[57] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_3", "Embedder source 3", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "18", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 3 audio select", false, true, false, 1617101074, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_2", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[58] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_4", "Embedder source 4", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "19", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 4 audio select", false, true, false, 1617101075, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_3", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[59] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_4", "Embedder source 4", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "19", false, DataSheet.ControlType.COMBOBOX, "SDI Group 1 / channel 4 audio select", false, true, false, 1617101075, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_3", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // The group 2 enable checkbox lists the same four types as the group 1 checkbox and
        // defaults to "true" as well.
        _datasheetData[60] = new CommonDataSheetData("sdi_3g_device_embedder_activate_group2", "Embedder group 2 enable", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/21;946/22", TAB_NAME_EMB, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Embedder group 2 enable", false, false, false, 1617100865, "DEVICE_DALLIS_SDI_3G_GROUP2_EMBEDDER_ON", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        _datasheetData[61] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_5", "Embedder source 5", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "20", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 1 audio select", false, true, false, 1617101076, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_4", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[62] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_5", "Embedder source 5", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "20", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 1 audio select", false, true, false, 1617101076, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_4", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[63] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_6", "Embedder source 6", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "21", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 2 audio select", false, true, false, 1617101077, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_5", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[64] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_6", "Embedder source 6", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "21", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 2 audio select", false, true, false, 1617101077, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_5", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[65] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_7", "Embedder source 7", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "22", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 3 audio select", false, true, false, 1617101078, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_6", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[66] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_7", "Embedder source 7", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "22", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 3 audio select", false, true, false, 1617101078, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_6", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[67] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_8", "Embedder source 8", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "23", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 4 audio select", false, true, false, 1617101079, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_7", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[68] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_8", "Embedder source 8", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "23", false, DataSheet.ControlType.COMBOBOX, "SDI Group 2 / channel 4 audio select", false, true, false, 1617101079, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_7", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // The group 3 enable checkbox precedes sources 9 to 12, the first sources where the
        // 8-variant and 16-variant defaults stop matching.
        _datasheetData[69] = new CommonDataSheetData("sdi_3g_device_embedder_activate_group3", "Embedder group 3 enable", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/21;946/22", TAB_NAME_EMB, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Embedder group 3 enable", false, false, false, 1617100881, "DEVICE_DALLIS_SDI_3G_GROUP3_EMBEDDER_ON", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        // For the 8-variant, sources 9 to 16 default to 8 to 15 rather than 24 to 31, because
        // _repSDI3GOutputAudioSelect8 ends at value 23. Source 9 therefore starts at "internal SDI
        // group 3 / channel 1".
        _datasheetData[70] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_9", "Embedder source 9", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "8", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 1 audio select", false, true, false, 1617101080, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_8", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // The 16-variant keeps the pass-through pattern: "24" is "pass-through SDI group 3 /
        // channel 1".
        _datasheetData[71] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_9", "Embedder source 9", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "24", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 1 audio select", false, true, false, 1617101080, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_8", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[72] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_10", "Embedder source 10", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "9", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 2 audio select", false, true, false, 1617101081, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_9", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[73] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_10", "Embedder source 10", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "25", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 2 audio select", false, true, false, 1617101081, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_9", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[74] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_11", "Embedder source 11", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "10", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 3 audio select", false, true, false, 1617101082, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_10", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[75] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_11", "Embedder source 11", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "26", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 3 audio select", false, true, false, 1617101082, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_10", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[76] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_12", "Embedder source 12", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "11", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 4 audio select", false, true, false, 1617101083, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_11", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[77] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_12", "Embedder source 12", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "27", false, DataSheet.ControlType.COMBOBOX, "SDI Group 3 / channel 4 audio select", false, true, false, 1617101083, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_11", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // The group 4 enable checkbox precedes the last four source pairs, 13 to 16.
        _datasheetData[78] = new CommonDataSheetData("sdi_3g_device_embedder_activate_group4", "Embedder group 4 enable", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/21;946/22", TAB_NAME_EMB, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Embedder group 4 enable", false, false, false, 1617100897, "DEVICE_DALLIS_SDI_3G_GROUP4_EMBEDDER_ON", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        _datasheetData[79] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_13", "Embedder source 13", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "12", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 1 audio select", false, true, false, 1617101084, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_12", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[80] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_13", "Embedder source 13", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "28", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 1 audio select", false, true, false, 1617101084, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_12", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[81] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_14", "Embedder source 14", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "13", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 2 audio select", false, true, false, 1617101085, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_13", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[82] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_14", "Embedder source 14", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "29", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 2 audio select", false, true, false, 1617101085, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_13", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[83] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_15", "Embedder source 15", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "14", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 3 audio select", false, true, false, 1617101086, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_14", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[84] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_15", "Embedder source 15", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "30", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 3 audio select", false, true, false, 1617101086, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_14", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        // The 8-variant's last source defaults to "15", "internal SDI group 4 / channel 4". The
        // 16-variant below defaults to "31", "pass-through SDI group 4 / channel 4".
        _datasheetData[85] = new CommonDataSheetData("sdi_3g_device_output_audio_select_8_16", "Embedder source 16", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/18;946/22", _repSDI3GOutputAudioSelect8, TAB_NAME_EMB, null, null, null, "15", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 4 audio select", false, true, false, 1617101087, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_15", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        _datasheetData[86] = new CommonDataSheetData("sdi_3g_device_output_audio_select_16_16", "Embedder source 16", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/21", _repSDI3GOutputAudioSelect16, TAB_NAME_EMB, null, null, null, "31", false, DataSheet.ControlType.COMBOBOX, "SDI Group 4 / channel 4 audio select", false, true, false, 1617101087, "DEVICE_DALLIS_SDI_3G_EMBEDDER_ROUTING_15", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        
        // Metadata
        _datasheetData[87] = new CommonDataSheetData("sdi_3g_device_metadata_serial_out1", "Metadata Out1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GMetadataSerialOut, "Metadata", null, null, null, "1", false, DataSheet.ControlType.COMBOBOX, "Serial out 1", false, false, false, 1617101061, "DEVICE_DALLIS_SDI_3G_META_DEEMBEDDER_SELECT_0", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        // Serial out 1 and 2 default to "1" and "2", which are "Metadata Stream 1" and "Metadata
        // Stream 2" in _repSDI3GMetadataSerialOut. That list has no disable choice.
        _datasheetData[88] = new CommonDataSheetData("sdi_3g_device_metadata_serial_out2", "Metadata Out2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GMetadataSerialOut, "Metadata", null, null, null, "2", false, DataSheet.ControlType.COMBOBOX, "Serial out 2", false, false, false, 1617101062, "DEVICE_DALLIS_SDI_3G_META_DEEMBEDDER_SELECT_1", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);

        // S5
        _datasheetData[89] = new CommonDataSheetData("S5", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", "Metadata", DataSheet.ControlType.SEPERATOR);
        // Serial in 1 and 2 default to streams 1 and 2 as well. Their list adds "Disable" at
        // stored value 15.
        _datasheetData[90] = new CommonDataSheetData("sdi_3g_device_metadata_serial_in1", "Metadata In1", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GMetadataSerialIn, "Metadata", null, null, null, "1", false, DataSheet.ControlType.COMBOBOX, "Serial in 1", false, false, false, 1617101063, "DEVICE_DALLIS_SDI_3G_META_EMBEDDER_SELECT_0", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        _datasheetData[91] = new CommonDataSheetData("sdi_3g_device_metadata_serial_in2", "Metadata In2", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GMetadataSerialIn, "Metadata", null, null, null, "2", false, DataSheet.ControlType.COMBOBOX, "Serial in 2", false, false, false, 1617101064, "DEVICE_DALLIS_SDI_3G_META_EMBEDDER_SELECT_1", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        _datasheetData[92] = new CommonDataSheetData("sdi_3g_device_metadata_emb_line_select", "Metadata embedder line", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GMetadataEMBLineSelect, "Metadata", null, null, null, "11", false, DataSheet.ControlType.COMBOBOX, "Embedder line select", false, false, false, 1617101060, "DEVICE_DALLIS_SDI_3G_META_EMBEDDER_LINE_SELECT", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        // Default "0" is "Auto"; value 1 is "Pre-selected line".
        _datasheetData[93] = new CommonDataSheetData("sdi_3g_device_metadata_emb_mode", "Metadata embedder mode", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/17;946/18;946/19;946/20;946/21;946/22", _repSDI3GMetadataEMBMode, "Metadata", null, null, null, "0", false, DataSheet.ControlType.COMBOBOX, "Metadata embedder mode", false, false, false, 1617100834, "DEVICE_DALLIS_SDI_3G_METADATA_EMBEDDER_MODE", DataSheet.ControlFormat.INT, 16, null, false, true, true, true, false, false);

        // S7
        _datasheetData[94] = new CommonDataSheetData("S7", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/31_4;946/31_8", TAB_NAME_DATA, DataSheet.ControlType.SEPERATOR);
        // Entries 94 to 98 list only the two ADAT types, 946/31_4 and 946/31_8. Every type filter
        // in this table compares against these strings literally.
        _datasheetData[95] = new CommonDataSheetData("adat_device_src_in_on_off", "SRC In", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/31_4;946/31_8", TAB_NAME_DATA, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Input SRC", false, false, false, 1616969733, "DEVICE_ADAT_SRC", DataSheet.ControlFormat.INT, 16, null, true, true, true, true, false, false);
        // This checkbox uses a shorter argument list. It ends after the description and three
        // flags, without the trailing arguments that the SRC In entry above passes.
        _datasheetData[96] = new CommonDataSheetData("adat_device_src_out_on_off", "SRC Out", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/31_4;946/31_8", TAB_NAME_DATA, null, null, null, "true", false, DataSheet.ControlType.CHECKBOX, "Output SRC", false, false, false);
        // Default "253" is "Follow input", the last entry of _repADATSampleRate, not its first.
        _datasheetData[97] = new CommonDataSheetData("adat_device_src_sample_rate", "Samplerate", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/31_4;946/31_8", _repADATSampleRate, TAB_NAME_DATA, null, null, null, "253", false, DataSheet.ControlType.COMBOBOX, "Samplerate", false, true, false, 1616969730, "DEVICE_ADAT_SAMPLE_RATE", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, false);
        // Default "8" is "24 bit", the first entry of _repADATWordlength.
        _datasheetData[98] = new CommonDataSheetData("adat_device_src_wordlength", "Wordlength", CommonHWHandler.HWLevel.SUPERDEVICE, "group", "DALLIS", CommonHWHandler.HWLevel.DEVICE, "type", "946/31_4;946/31_8", _repADATWordlength, TAB_NAME_DATA, null, null, null, "8", false, DataSheet.ControlType.COMBOBOX, "Wordlength", false, true, false, 1616969731, "DEVICE_ADAT_WORDLENGTH", DataSheet.ControlFormat.INT, 8, null, false, true, true, true, false, true);
        
        
        // Repertoire
        // In each repertoire entry, the number is the stored value and the string is the display
        // text.
        _repSDIMode[0] = new CommonRepertoireData( null, null, null, null, "On", 0, false);
        // Entry 11 defaults to "0", so the embedder mode starts as "On"; "Clean" stores 1 and
        // "Off" stores 2.
        _repSDIMode[1] = new CommonRepertoireData( null, null, null, null, "Clean", 1, false);
        _repSDIMode[2] = new CommonRepertoireData( null, null, null, null, "Off", 2, false);

        // Used by entry 13: value 0 is "De-Embedder" and value 1 is "Embedder".
        _repSDIDelaySelect[0] = new CommonRepertoireData( null, null, null, null, "De-Embedder", 0, false);
        _repSDIDelaySelect[1] = new CommonRepertoireData( null, null, null, null, "Embedder", 1, false);
        
        // Index and stored value match throughout this list, so the combo position equals the
        // value for HD types.
        _repSDIVideoGenFormatHD[0] = new CommonRepertoireData( null, null, null, null, "Auto", 0, false);
        _repSDIVideoGenFormatHD[1] = new CommonRepertoireData( null, null, null, null, "HD 720p50", 1, false);
        _repSDIVideoGenFormatHD[2] = new CommonRepertoireData( null, null, null, null, "HD 720p59.94", 2, false);
        _repSDIVideoGenFormatHD[3] = new CommonRepertoireData( null, null, null, null, "HD 720p60", 3, false);
        _repSDIVideoGenFormatHD[4] = new CommonRepertoireData( null, null, null, null, "HD 1080i50", 4, false);
        _repSDIVideoGenFormatHD[5] = new CommonRepertoireData( null, null, null, null, "HD 1080i59.94", 5, false);
        _repSDIVideoGenFormatHD[6] = new CommonRepertoireData( null, null, null, null, "HD 1080i60", 6, false);
        _repSDIVideoGenFormatHD[7] = new CommonRepertoireData( null, null, null, null, "HD 1080p23.98", 7, false);
        _repSDIVideoGenFormatHD[8] = new CommonRepertoireData( null, null, null, null, "HD 1080p24", 8, false);
        _repSDIVideoGenFormatHD[9] = new CommonRepertoireData( null, null, null, null, "HD 1080p25", 9, false);
        _repSDIVideoGenFormatHD[10] = new CommonRepertoireData( null, null, null, null, "HD 1080p29.97", 10, false);
        _repSDIVideoGenFormatHD[11] = new CommonRepertoireData( null, null, null, null, "HD 1080p30", 11, false);
        // Values 12 and 13 match the SD list, so the same SD choice stores the same number
        // whichever of entries 15 and 16 applies.
        _repSDIVideoGenFormatHD[12] = new CommonRepertoireData( null, null, null, null, "SD NTSC (575)", 12, false);
        _repSDIVideoGenFormatHD[13] = new CommonRepertoireData( null, null, null, null, "SD PAL (625)", 13, false);

        // Only this list pairs "Auto" with the two SD formats. The non-contiguous values mean a
        // selection at index 2 stores 13.
        _repSDIVideoGenFormatSD[0] = new CommonRepertoireData( null, null, null, null, "Auto", 0, false);
        _repSDIVideoGenFormatSD[1] = new CommonRepertoireData( null, null, null, null, "SD NTSC (575)", 12, false);
        _repSDIVideoGenFormatSD[2] = new CommonRepertoireData( null, null, null, null, "SD PAL (625", 13, false);
        
        // Used by entry 14 for generator mode: "Auto" stores 0 and "On" stores 1.
        _repSDIVideoGenFormatMode[0] = new CommonRepertoireData( null, null, null, null, "Auto", 0, false);
        _repSDIVideoGenFormatMode[1] = new CommonRepertoireData( null, null, null, null, "On", 1, false);
        
        // Used by entry 17: "Black" stores 0 and "Colour bars" stores 1.
        _repSDIVideoGenFormatSignal[0] = new CommonRepertoireData( null, null, null, null, "Black", 0, false);
        _repSDIVideoGenFormatSignal[1] = new CommonRepertoireData( null, null, null, null, "Colour bars", 1, false);
        
        // "System" stores 254 and "Follow input" stores 253, while the four fixed rates use 0 to 3
        // in the order 48, 44.1, 96, 88.2. Selecting the second entry, "44.1 KHz", stores 1, and
        // selecting the third, "48 KHz", stores 0.
        _repADATSampleRate[0] = new CommonRepertoireData( null, null, null, null, "System", 254, false);
        _repADATSampleRate[1] = new CommonRepertoireData( null, null, null, null, "44.1 KHz", 1, false);
        _repADATSampleRate[2] = new CommonRepertoireData( null, null, null, null, "48 KHz", 0, false);
        _repADATSampleRate[3] = new CommonRepertoireData( null, null, null, null, "88.2 KHz", 3, false);
        _repADATSampleRate[4] = new CommonRepertoireData( null, null, null, null, "96 KHz", 2, false);
        _repADATSampleRate[5] = new CommonRepertoireData( null, null, null, null, "Follow input", 253, false);
        
        // The stored values fall as the word length shrinks: 24 bit stores 8, 20 bit stores 4 and
        // 16 bit stores 0.
        _repADATWordlength[0] = new CommonRepertoireData( null, null, null, null, "24 bit", 8, false);
        _repADATWordlength[1] = new CommonRepertoireData( null, null, null, null, "20 bit ADAT II", 4, false);
        _repADATWordlength[2] = new CommonRepertoireData( null, null, null, null, "16 Bit ADAT I", 0, false);

        // The 3G generator list runs from 3G 1080p formats down to SD. Each value equals its
        // index, so "HD 720p50" at index 14 stores 14.
        _repSDI3GVideoGenFormat[0] = new CommonRepertoireData( null, null, null, null, "Auto", 0, false);
        _repSDI3GVideoGenFormat[1] = new CommonRepertoireData( null, null, null, null, "3G 1080p60", 1, false);
        _repSDI3GVideoGenFormat[2] = new CommonRepertoireData( null, null, null, null, "3G 1080p59.94", 2, false);
        _repSDI3GVideoGenFormat[3] = new CommonRepertoireData( null, null, null, null, "3G 1080p50", 3, false);
        _repSDI3GVideoGenFormat[4] = new CommonRepertoireData( null, null, null, null, "HD 1080i60", 4, false);
        _repSDI3GVideoGenFormat[5] = new CommonRepertoireData( null, null, null, null, "HD 1080i59.94", 5, false);
        _repSDI3GVideoGenFormat[6] = new CommonRepertoireData( null, null, null, null, "HD 1080i50", 6, false);
        _repSDI3GVideoGenFormat[7] = new CommonRepertoireData( null, null, null, null, "HD 1080p30", 7, false);
        _repSDI3GVideoGenFormat[8] = new CommonRepertoireData( null, null, null, null, "HD 1080p29.98", 8, false);
        _repSDI3GVideoGenFormat[9] = new CommonRepertoireData( null, null, null, null, "HD 1080p25", 9, false);
        _repSDI3GVideoGenFormat[10] = new CommonRepertoireData( null, null, null, null, "HD 1080p24", 10, false);
        _repSDI3GVideoGenFormat[11] = new CommonRepertoireData( null, null, null, null, "HD 1080p23.98", 11, false);
        _repSDI3GVideoGenFormat[12] = new CommonRepertoireData( null, null, null, null, "HD 720p60", 12, false);
        _repSDI3GVideoGenFormat[13] = new CommonRepertoireData( null, null, null, null, "HD 720p59.94", 13, false);
        _repSDI3GVideoGenFormat[14] = new CommonRepertoireData( null, null, null, null, "HD 720p50", 14, false);
        _repSDI3GVideoGenFormat[15] = new CommonRepertoireData( null, null, null, null, "SD 525", 15, false);
        _repSDI3GVideoGenFormat[16] = new CommonRepertoireData( null, null, null, null, "SD 625", 16, false);
        
        // Used by entry 24: 0 leaves the generator on "Auto" and 1 is "Force on".
        _repSDI3GVideoGenMode[0] = new CommonRepertoireData( null, null, null, null, "Auto", 0, false);
        _repSDI3GVideoGenMode[1] = new CommonRepertoireData( null, null, null, null, "Force on", 1, false);
        
        // Used by entry 26, whose default of 1 picks the second entry here.
        _repSDI3GVideoGenTestPattern[0] = new CommonRepertoireData( null, null, null, null, "Color Bars", 0, false);
        _repSDI3GVideoGenTestPattern[1] = new CommonRepertoireData( null, null, null, null, "Black Frame", 1, false);
        
        // Eight selectable lines, 11 to 18, each stored as its own line number rather than as an
        // index.
        _repSDI3GMetadataEMBLineSelect[0] = new CommonRepertoireData( null, null, null, null, "Line 11", 11, false);
        _repSDI3GMetadataEMBLineSelect[1] = new CommonRepertoireData( null, null, null, null, "Line 12", 12, false);
        _repSDI3GMetadataEMBLineSelect[2] = new CommonRepertoireData( null, null, null, null, "Line 13", 13, false);
        _repSDI3GMetadataEMBLineSelect[3] = new CommonRepertoireData( null, null, null, null, "Line 14", 14, false);
        _repSDI3GMetadataEMBLineSelect[4] = new CommonRepertoireData( null, null, null, null, "Line 15", 15, false);
        _repSDI3GMetadataEMBLineSelect[5] = new CommonRepertoireData( null, null, null, null, "Line 16", 16, false);
        _repSDI3GMetadataEMBLineSelect[6] = new CommonRepertoireData( null, null, null, null, "Line 17", 17, false);
        _repSDI3GMetadataEMBLineSelect[7] = new CommonRepertoireData( null, null, null, null, "Line 18", 18, false);
        
        // Used by entry 93: 0 is "Auto" and 1 is "Pre-selected line".
        _repSDI3GMetadataEMBMode[0] = new CommonRepertoireData( null, null, null, null, "Auto", 0, false);
        _repSDI3GMetadataEMBMode[1] = new CommonRepertoireData( null, null, null, null, "Pre-selected line", 1, false);
        
        // Streams 1 to 9 store their own numbers, so the stored value is index + 1.
        _repSDI3GMetadataSerialIn[0] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 1", 1, false);
        _repSDI3GMetadataSerialIn[1] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 2", 2, false);
        _repSDI3GMetadataSerialIn[2] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 3", 3, false);
        _repSDI3GMetadataSerialIn[3] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 4", 4, false);
        _repSDI3GMetadataSerialIn[4] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 5", 5, false);
        _repSDI3GMetadataSerialIn[5] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 6", 6, false);
        _repSDI3GMetadataSerialIn[6] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 7", 7, false);
        _repSDI3GMetadataSerialIn[7] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 8", 8, false);
        _repSDI3GMetadataSerialIn[8] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 9", 9, false);
        // "Disable" stores 15, leaving 10 to 14 unused in this list.
        _repSDI3GMetadataSerialIn[9] = new CommonRepertoireData( null, null, null, null, "Disable", 15, false);
        
        // Same nine streams with the same values as the serial-in list, but without a "Disable"
        // entry, so the array ends at index 8.
        _repSDI3GMetadataSerialOut[0] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 1", 1, false);
        _repSDI3GMetadataSerialOut[1] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 2", 2, false);
        _repSDI3GMetadataSerialOut[2] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 3", 3, false);
        _repSDI3GMetadataSerialOut[3] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 4", 4, false);
        _repSDI3GMetadataSerialOut[4] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 5", 5, false);
        _repSDI3GMetadataSerialOut[5] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 6", 6, false);
        _repSDI3GMetadataSerialOut[6] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 7", 7, false);
        _repSDI3GMetadataSerialOut[7] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 8", 8, false);
        _repSDI3GMetadataSerialOut[8] = new CommonRepertoireData( null, null, null, null, "Metadata Stream 9", 9, false);
        
        // The stored value is (group-1)*4 + (channel-1). For example, "SDI group 3 / channel 2" is
        // 2*4 + 1 = 9, which matches index 9.
        _repSDI3GInputAudioSelect16[0] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 1", 0, false);
        _repSDI3GInputAudioSelect16[1] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 2", 1, false);
        _repSDI3GInputAudioSelect16[2] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 3", 2, false);
        _repSDI3GInputAudioSelect16[3] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 4", 3, false);
        _repSDI3GInputAudioSelect16[4] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 1", 4, false);
        _repSDI3GInputAudioSelect16[5] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 2", 5, false);
        _repSDI3GInputAudioSelect16[6] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 3", 6, false);
        _repSDI3GInputAudioSelect16[7] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 4", 7, false);
        _repSDI3GInputAudioSelect16[8] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 1", 8, false);
        _repSDI3GInputAudioSelect16[9] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 2", 9, false);
        _repSDI3GInputAudioSelect16[10] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 3", 10, false);
        _repSDI3GInputAudioSelect16[11] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 4", 11, false);
        _repSDI3GInputAudioSelect16[12] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 1", 12, false);
        _repSDI3GInputAudioSelect16[13] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 2", 13, false);
        _repSDI3GInputAudioSelect16[14] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 3", 14, false);
        _repSDI3GInputAudioSelect16[15] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 4", 15, false);
        
        // Same 16 texts and values as _repSDI3GInputAudioSelect16, entry for entry.
        _repSDI3GInputAudioSelect8[0] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 1", 0, false);
        _repSDI3GInputAudioSelect8[1] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 2", 1, false);
        _repSDI3GInputAudioSelect8[2] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 3", 2, false);
        _repSDI3GInputAudioSelect8[3] = new CommonRepertoireData( null, null, null, null, "SDI group 1 / channel 4", 3, false);
        _repSDI3GInputAudioSelect8[4] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 1", 4, false);
        _repSDI3GInputAudioSelect8[5] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 2", 5, false);
        _repSDI3GInputAudioSelect8[6] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 3", 6, false);
        _repSDI3GInputAudioSelect8[7] = new CommonRepertoireData( null, null, null, null, "SDI group 2 / channel 4", 7, false);
        _repSDI3GInputAudioSelect8[8] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 1", 8, false);
        _repSDI3GInputAudioSelect8[9] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 2", 9, false);
        _repSDI3GInputAudioSelect8[10] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 3", 10, false);
        _repSDI3GInputAudioSelect8[11] = new CommonRepertoireData( null, null, null, null, "SDI group 3 / channel 4", 11, false);
        _repSDI3GInputAudioSelect8[12] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 1", 12, false);
        _repSDI3GInputAudioSelect8[13] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 2", 13, false);
        _repSDI3GInputAudioSelect8[14] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 3", 14, false);
        _repSDI3GInputAudioSelect8[15] = new CommonRepertoireData( null, null, null, null, "SDI group 4 / channel 4", 15, false);
        
        // Values 0 to 15 select internal channels with the same (group-1)*4 + (channel-1)
        // numbering as the input lists.
        _repSDI3GOutputAudioSelect16[0] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 1", 0, false);
        _repSDI3GOutputAudioSelect16[1] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 2", 1, false);
        _repSDI3GOutputAudioSelect16[2] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 3", 2, false);
        _repSDI3GOutputAudioSelect16[3] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 4", 3, false);
        _repSDI3GOutputAudioSelect16[4] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 1", 4, false);
        _repSDI3GOutputAudioSelect16[5] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 2", 5, false);
        _repSDI3GOutputAudioSelect16[6] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 3", 6, false);
        _repSDI3GOutputAudioSelect16[7] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 4", 7, false);
        _repSDI3GOutputAudioSelect16[8] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 1", 8, false);
        _repSDI3GOutputAudioSelect16[9] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 2", 9, false);
        _repSDI3GOutputAudioSelect16[10] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 3", 10, false);
        _repSDI3GOutputAudioSelect16[11] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 4", 11, false);
        _repSDI3GOutputAudioSelect16[12] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 1", 12, false);
        _repSDI3GOutputAudioSelect16[13] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 2", 13, false);
        _repSDI3GOutputAudioSelect16[14] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 3", 14, false);
        _repSDI3GOutputAudioSelect16[15] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 4", 15, false);
        // Pass-through values add 16 to the internal number. For example, "pass-through SDI group
        // 2 / channel 3" is 16 + 4 + 2 = 22.
        _repSDI3GOutputAudioSelect16[16] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 1", 16, false);
        _repSDI3GOutputAudioSelect16[17] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 2", 17, false);
        _repSDI3GOutputAudioSelect16[18] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 3", 18, false);
        _repSDI3GOutputAudioSelect16[19] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 4", 19, false);
        _repSDI3GOutputAudioSelect16[20] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 1", 20, false);
        _repSDI3GOutputAudioSelect16[21] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 2", 21, false);
        _repSDI3GOutputAudioSelect16[22] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 3", 22, false);
        _repSDI3GOutputAudioSelect16[23] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 4", 23, false);
        _repSDI3GOutputAudioSelect16[24] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 3 / channel 1", 24, false);
        _repSDI3GOutputAudioSelect16[25] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 3 / channel 2", 25, false);
        _repSDI3GOutputAudioSelect16[26] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 3 / channel 3", 26, false);
        _repSDI3GOutputAudioSelect16[27] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 3 / channel 4", 27, false);
        _repSDI3GOutputAudioSelect16[28] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 4 / channel 1", 28, false);
        _repSDI3GOutputAudioSelect16[29] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 4 / channel 2", 29, false);
        _repSDI3GOutputAudioSelect16[30] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 4 / channel 3", 30, false);
        _repSDI3GOutputAudioSelect16[31] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 4 / channel 4", 31, false);
        
        // The first 24 entries repeat _repSDI3GOutputAudioSelect16 exactly; only the pass-through
        // range is shorter.
        _repSDI3GOutputAudioSelect8[0] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 1", 0, false);
        _repSDI3GOutputAudioSelect8[1] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 2", 1, false);
        _repSDI3GOutputAudioSelect8[2] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 3", 2, false);
        _repSDI3GOutputAudioSelect8[3] = new CommonRepertoireData( null, null, null, null, "internal SDI group 1 / channel 4", 3, false);
        _repSDI3GOutputAudioSelect8[4] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 1", 4, false);
        _repSDI3GOutputAudioSelect8[5] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 2", 5, false);
        _repSDI3GOutputAudioSelect8[6] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 3", 6, false);
        _repSDI3GOutputAudioSelect8[7] = new CommonRepertoireData( null, null, null, null, "internal SDI group 2 / channel 4", 7, false);
        _repSDI3GOutputAudioSelect8[8] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 1", 8, false);
        _repSDI3GOutputAudioSelect8[9] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 2", 9, false);
        _repSDI3GOutputAudioSelect8[10] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 3", 10, false);
        _repSDI3GOutputAudioSelect8[11] = new CommonRepertoireData( null, null, null, null, "internal SDI group 3 / channel 4", 11, false);
        _repSDI3GOutputAudioSelect8[12] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 1", 12, false);
        _repSDI3GOutputAudioSelect8[13] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 2", 13, false);
        _repSDI3GOutputAudioSelect8[14] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 3", 14, false);
        _repSDI3GOutputAudioSelect8[15] = new CommonRepertoireData( null, null, null, null, "internal SDI group 4 / channel 4", 15, false);
        // Pass-through stops at group 2 / channel 4 (value 23). Any default or stored value from
        // 24 to 31 has no matching entry in this list.
        _repSDI3GOutputAudioSelect8[16] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 1", 16, false);
        _repSDI3GOutputAudioSelect8[17] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 2", 17, false);
        _repSDI3GOutputAudioSelect8[18] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 3", 18, false);
        _repSDI3GOutputAudioSelect8[19] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 1 / channel 4", 19, false);
        _repSDI3GOutputAudioSelect8[20] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 1", 20, false);
        _repSDI3GOutputAudioSelect8[21] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 2", 21, false);
        _repSDI3GOutputAudioSelect8[22] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 3", 22, false);
        _repSDI3GOutputAudioSelect8[23] = new CommonRepertoireData( null, null, null, null, "pass-through SDI group 2 / channel 4", 23, false);
    }

    /**
     * Catch mouse select event in main tree to validate proper activation of the menu toolbar buttons ("Copy node", "Paste node", "Delete node") to the current selected tree node item.
     * <p>
     * In addition, the data reflecting the device parameters of the current selected tree node item is shown in the data sheet panel.
     * 
     * @param deviceID Node ID of current selected tree node item
     *
     * see {@link TreePopupMenu}
     */
    public void catchSelectionEventMainTree( ID deviceID ) {
    	// The main panel is reached through the hardware handler's root. Every toolbar status
    	// below is sent to this same panel object.
    	MainPanel mainPanel = _root.getHWHandler().getRoot().getMainPanel();
	// Copy is enabled first for every device. The RAW branch, and the redundancy check in the
	// DALLIS branch, send COPY_FORBIDDEN later, so the later call is the last state sent.
	mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_COPY_AVAILABLE ); // always available
	
	// Group membership is decided on the superdevice that contains the device, not on the device
	// itself.
	ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        
	// RAW groups send both forbidden states. No delete-available status is sent in this branch.
	if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
	    // RAW is never deleteable or copyable
            mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN );
	    mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN );
        } else if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
	    // DALLIS is decided on superdevice level
	    mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_DELETE_AVAILABLE );
            // Port and module IDs come from the superdevice ID here. The data-sheet check at the
            // end derives its port ID from the device ID instead.
            ID portID = IDHandler.toPortID(superdeviceID);
            ID moduleID = IDHandler.toModuleID(superdeviceID);
            // Delete and copy are forbidden only when all three hold: the port is redundant, this
            // superdevice is not the redundancy primary, and it is not the case that both the
            // system and this module are DSHS. A DSHS module in a DSHS system keeps the states set
            // above even on a secondary.
            if( _root.getHWHandler().getPortHandler().isRedundant(portID ) && !_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID) && !(_root.getHWHandler().getSystemHandler().isDSHS() && _root.getHWHandler().getModuleHandler().isDSHS(moduleID)) ) {
                mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN );
                mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN );
            }	   
	} else if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
		// DSP groups only enable delete; copy stays as set at the top. A superdevice matching none
		// of the three groups gets no delete status at all.
		mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_DELETE_AVAILABLE );
	}

	// paste is never available for device nodes
        mainPanel.enableToolMenuButtons( Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN );
        
	// Show the data sheet of current selected data item
        _root.getHWHandler().getRoot().getMainPanel().showAvailableDataViews( deviceID );
        
        // no data sheet for devices of redundancy slave ports
        ID portID = IDHandler.toPortID( deviceID );
        // Runs for every group, and unlike the toolbar check it has no DSHS exception. It calls
        // setNoData only while the data sheet is open, after showAvailableDataViews has run, so a
        // non-primary device on a redundant port ends with an emptied sheet.
        if( _root.getHWHandler().getPortHandler().isRedundant( portID ) && !_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID) && _root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen()) {
            _root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().setNoData();
        }
    }

    /**
     * Catch action event from popup menu for specific menu entry item, e.g. for menu entry item "Edit / Delete".
     * 
     * @param deviceID Node ID of current selected tree node item
     * @param menuLevel Type of tree node item
     * @param menuEntry Menu entry of the popup menu belonging to the menu level
     *
     * see {@link TreePopupMenu}
     */
    public void catchActionEventPopupMenu( ID deviceID, int menuLevel, String menuEntry ) {
        // Dispatch order is DALLIS, then RAW, then DSP. Only the first matching handler receives
        // the event, and a device in none of the groups is ignored.
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            _root.getHWHandler().getDallisDeviceHandler().catchActionEventPopupMenu( deviceID, menuLevel, menuEntry );
        } else if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
            _root.getHWHandler().getRawDeviceHandler().catchActionEventPopupMenu( deviceID, menuLevel, menuEntry );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            _root.getHWHandler().getDspDeviceHandler().catchActionEventPopupMenu( deviceID, menuLevel, menuEntry );
        }
    }
    
    /**
     * Create device node and add its tree node item to the main tree.
     * <p>
     * In addition, the slot number field of the new node is written.
     * 
     * @param superdeviceID Node ID of the superdevice belonging to the node to be created
     * @param nr Node number of the node to be created
     * @param sorted Passed on to the main tree when adding the new node
     * @param expanded Passed on to the main tree when adding the new node
     * @return fields Node fields of the node to be created
     */
    public String[][] create(ID superdeviceID, int nr, boolean sorted, boolean expanded) {
        // The hardware handler creates the node and returns its field table. The new device ID is
        // not returned by this call.
        String[][] fields = _root.getHWHandler().create(superdeviceID, nr);
        
        // The ID is read from getLastIDCreated right after create. Another create in between would
        // replace the value, so the two calls must stay next to each other.
        ID _deviceID = _root.getHWHandler().getLastIDCreated();
        MainTreeHandler treeHandler = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler();
        // The node is added under the superdevice's tree node with an empty third argument. sorted
        // and expanded are passed through unchanged.
        treeHandler.addNewNode( superdeviceID, _deviceID, "", fields, sorted, expanded);
        
        ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
        // The slot number is written after the tree node is added and equals the node number. For
        // example, nr 3 stores "3" in the slot_nr field of the returned fields.
        cfh.writeSingleFieldValue( fields, CommonDeviceHandler.FN_SLOT_NR, String.valueOf( nr ) );
        
        // The returned array is the same one passed to the tree and the config handler, so it
        // already holds the slot number.
        return fields;
    }
    
    /**
     * Create node text for display in main tree.
     * 
     * @param id Node ID of the node to create the main tree text for
     * @return text String for label of tree node
     */
    public String createTreeNodeText(ID id) {
        // Stays null when the superdevice belongs to none of the three groups.
        String text = null;
        ID superdeviceID = IDHandler.toSuperdeviceID( id );
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            text = _root.getHWHandler().getDallisDeviceHandler().createTreeNodeText( id );
        } else if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
            text = _root.getHWHandler().getRawDeviceHandler().createTreeNodeText( id );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            text = _root.getHWHandler().getDspDeviceHandler().createTreeNodeText( id );
        }
        
        // Returns whatever the group's device handler produced, or null for an unmatched group.
        return text;
    }
    
    /**
     * Create device popup menu for the current selected device tree node item.
     * 
     * @param popupMenu Popup menu to create the popup menu entry items for the current selected device tree node item
     * @param currentNodeID Node ID of current selected tree node item
     *
     * see {@link TreePopupMenu}
     */
    public void createTreePopupMenu( TreePopupMenu popupMenu, ID currentNodeID ) {
        ID superdeviceID = IDHandler.toSuperdeviceID( currentNodeID );
        
        // Each group builds its own entries on the same popup menu object. Nothing is added for a
        // device outside the three groups.
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            _root.getHWHandler().getDallisDeviceHandler().createTreePopupMenu( popupMenu, currentNodeID );
        } else if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
            _root.getHWHandler().getRawDeviceHandler().createTreePopupMenu( popupMenu, currentNodeID );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            _root.getHWHandler().getDspDeviceHandler().createTreePopupMenu( popupMenu, currentNodeID );
        }
        
    }
    
    /**
     * Delete hardware tree node item.
     * 
     * @param deviceIDToDelete Node ID of the device to be deleted
     * @param confirmNeeded Indicates if a confirm dialog is needed (true) or not (false)
     * @param selectParentNodeAfterDelete Indicates if the parent tree node item needs to be selected after deleting (true) or not (false)
     * @return res Result
     *
     * see {@link MainTreeHandler}
     */
    public boolean delete( ID deviceIDToDelete, boolean confirmNeeded, boolean selectParentNodeAfterDelete ) {
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceIDToDelete );

        // Only DALLIS and DSP devices are deleted here. RAW devices are not checked, so they fall
        // through to false like unmatched groups.
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            return _root.getHWHandler().getDallisDeviceHandler().delete( deviceIDToDelete, confirmNeeded, selectParentNodeAfterDelete );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            return _root.getHWHandler().getDspDeviceHandler().delete( deviceIDToDelete, confirmNeeded, selectParentNodeAfterDelete );
        }
        // False is the result for RAW devices and for any group not handled above.
        return false;
    }

    /**
     * Get number of input channels of device.
     * 
     * @param deviceID Node ID of the device to get the number of input channels for
     * @return Number of input channels
     */
    public int getChannelsIN( ID deviceID ) {
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        // -1 marks a device whose group is not recognised, or a RAW device that is not an input.
        int in = -1;
        
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            in = _root.getHWHandler().getDallisDeviceHandler().getChannelsIN( deviceID );
        } else if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
            // A RAW device counts as exactly one input channel when isIn is true. If false, the
            // result stays -1 rather than 0.
            if ( _root.getHWHandler().getRawDeviceHandler().isIn( deviceID ) ) {
                in = 1;
            }
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
        	in = _root.getHWHandler().getDspDeviceHandler().readMaxChannelsIN( deviceID );
        }
        
        // For DSP the value is the maximum input count read by the DSP handler, not a count of
        // existing signals.
        return in;
    }

    /**
     * Get number of output channels of device.
     * 
     * @param deviceID Node ID of the device to get the number of output channels for
     * @return Number of output channels
     */
    public int getChannelsOUT( ID deviceID ) {
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        // Uses the same -1 convention as getChannelsIN.
        int out = -1;

        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            out = _root.getHWHandler().getDallisDeviceHandler().getChannelsOUT( deviceID );
        } else if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
            // A RAW output device reports one channel. A RAW device that is only an input returns
            // -1 here and 1 from getChannelsIN.
            if ( _root.getHWHandler().getRawDeviceHandler().isOut( deviceID ) ) {
                out = 1;
            } 
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
        	out = _root.getHWHandler().getDspDeviceHandler().readMaxChannelsOUT( deviceID );
        }

        // DSP devices report the maximum output count read by their handler.
        return out;
    }

    /**
     * Create title text for data sheet panel header line for current selected tree node item.
     * 
     * @param id Node ID of the selected tree node item to create the title for the data sheet panel header
     * @return text String for header title
     */
    public String createDataSheetTitleText(ID id) {
        // The title is built by the same createTreeNodeText calls as the tree label, so header and
        // tree text stay identical; an unmatched group gives null.
        String text = null;
        ID superdeviceID = IDHandler.toSuperdeviceID( id );
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            text = _root.getHWHandler().getDallisDeviceHandler().createTreeNodeText( id );
        } else if( _root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup( superdeviceID ) ) {
            text = _root.getHWHandler().getRawDeviceHandler().createTreeNodeText( id );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            text = _root.getHWHandler().getDspDeviceHandler().createTreeNodeText( id );
        }
        
        return text;
    }
    
    /**
     * Get node IDs of the child signals of the device node.
     * 
     * @param deviceID Node ID of the device node to get the child signal IDs for
     * @return childIDs Node IDs of the child signals
     */
    public ID[] getSignalIDs( ID deviceID ) {
        // Children come straight from the configuration, without any group check. Any device,
        // including a RAW one, gets whatever child IDs the config holds for it.
        ConfigHandler configHandler = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
        ID[] childIDs = configHandler.getChildIDs( deviceID );
        return childIDs;
    }

    /**
     * Get text containing the hardware coordinates of the node of the current selected tree node item.
     * 
     * @param id Node ID of the current selected tree node
     * @param exists Indicates if the node exists to read the hardware coordinates from the device handler (true) or a default text is built from the ID instead (false)
     * @return text String for hardware coordinates
     */
    public String getQualifiedHWText( ID id, boolean exists ) {
        // Remains null for existing RAW devices and unmatched groups, because only DALLIS and DSP
        // are asked.
        String text = null;
        ID superdeviceID = IDHandler.toSuperdeviceID( id );
        
        // For a node that exists, the group's handler produces the text. Otherwise the text is
        // assembled from the numbers encoded in the ID itself.
        if( exists ) {
            if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
                text = _root.getHWHandler().getDallisDeviceHandler().getQualifiedHWText( id );
            } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
                text = _root.getHWHandler().getDspDeviceHandler().getQualifiedHWText( id );
            }
        } else {
            // The superdevice number is taken from the derived superdevice ID and the other
            // numbers from the given ID. For example, core 1, module 2, port 3, superdevice 4,
            // device 5 give "Core 1, Module 2, Port 3, Superdevice 4, Device 5".
            text = new StringBuilder()
            .append( "Core" )
            .append( ' ' )
            .append( IDHandler.getIDCoreNr( id ) )
            .append( ", " )
            .append( "Module" )
            .append( ' ' )
            .append( IDHandler.getIDModuleNr( id ) )
            .append( ", " )
            .append( "Port" )
            .append( ' ' )
            .append( IDHandler.getIDPortNr( id ) )
            .append( ", " )
            .append( "Superdevice" )
            .append( ' ' )
            .append( IDHandler.getIDSuperdeviceNr( superdeviceID ) )
            .append( ", " )
            .append( CommonDeviceHandler.NAME )
            .append( ' ' )
            .append( IDHandler.getIDDeviceNr( id ) )
            .toString();
        }
        
        // Null is possible only in the exists branch.
        return text;
    }
    
    /**
     * Calculate a parameter value from raw data by the handler of the device's group.
     * 
     * @param deviceID Node ID of the device node to calculate the parameters for
     * @param fieldName Parameter name of the parameter to be calculated
     * @param data Raw data of the parameter
     * @return String for the calculated parameter value, or null if no handler applies
     * see {@link ConfigHandler}
     */
    public String calcParameterSpecial( ID deviceID, String fieldName, byte[] data ) {
        // Raw bytes are passed unchanged to the DALLIS or DSP handler. RAW and unmatched groups
        // give null.
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        String value = null;
        
        // dallis
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            value = _root.getHWHandler().getDallisDeviceHandler().calcParameterSpecial( deviceID, fieldName, data );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            value = _root.getHWHandler().getDspDeviceHandler().calcParameterSpecial( deviceID, fieldName, data);
        }

        // The caller receives null when neither handler was asked.
        return value;
    }
    
    /**
     * Calculate a parameter value from a given value by the handler of the device's group.
     * 
     * @param deviceID Node ID of the device node to calculate the parameters for
     * @param fieldName Parameter name of the parameter to be calculated
     * @param value Parameter value of the field to be calculated
     * @return String for the calculated parameter value, or null if no handler applies
     * see {@link ConfigHandler}
     */
    public String calcParameterSpecial( ID deviceID, String fieldName, String value ) {
        // This overload takes a string value instead of raw bytes but uses the same DALLIS/DSP
        // dispatch and null fallback.
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        String result = null;
        
        // dallis
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            result = _root.getHWHandler().getDallisDeviceHandler().calcParameterSpecial( deviceID, fieldName, value );
        } else if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) {
            result = _root.getHWHandler().getDspDeviceHandler().calcParameterSpecial( deviceID, fieldName, value);
        }

        return result;
    }
    
    
    /**
     * Check if the current selected device node is of type Audio.
     * @param deviceID Node ID of current selected device node
     * @return flag Indicates if the current selected device node is of type Audio (true) or not (false)
     */
    public boolean isAudio( ID deviceID ) {
        // The audio property belongs to the superdevice, so every device under the same
        // superdevice gets the same answer.
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        return _root.getHWHandler().getSuperdeviceHandler().isAudio( superdeviceID );
    }
    
    /**
     * Check if the current selected node is of type DSP.
     * @param deviceID Node ID of current selected device node
     * @return flag Indicates if the current selected device node is of type DSP (true) or not (false)
     */
    public boolean isDSP( ID deviceID ) {
        // As with isAudio, the answer comes from the superdevice handler, not from the DSP device
        // handler.
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        return _root.getHWHandler().getSuperdeviceHandler().isDSP( superdeviceID );
    } 
   
    /**
     * Catch action event from data sheet panel for specific control element like combo box for devices of level device.
     * 
     * @param currentNodeID Node ID associated with the control element
     * @param fieldName Parameter name of control 
     * @param value Value
     *
     * see {@link MainPanel} and {@link DataSheet}
     */
    public void catchActionEventDataSheetControl( ID currentNodeID, String fieldName, String value ) {
        // Always (!) test return of autofire, as the component that initially generated a actionPerformed() event might
        // have indirectly resulted in further change of the same value, resulting in a (recursive) actionPerformed()
        // event from the autofire component!!!
        if( _root.getMainPanel().getDataSheetFrame().isAutoFire() ) {
            // While autofire is set, the event is dropped before any dispatch, so a value change
            // made by a handler cannot re-enter itself through this method.
            return;
        }

        // The superdevice ID is derived only after the autofire check, so dropped events cost no
        // lookup.
        ID superdeviceID = IDHandler.toSuperdeviceID( currentNodeID );
        
        if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
            // DALLIS and DSP controls are forwarded. RAW events are accepted and ignored, as are
            // events from unmatched groups.
            _root.getHWHandler().getDallisDeviceHandler().catchActionEventDataSheetControl( currentNodeID, fieldName, value );
        }else if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
        	// for RAW cards no datasheet controls are handled
        }else if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
        	_root.getHWHandler().getDspDeviceHandler().catchActionEventDataSheetControl( currentNodeID, fieldName, value );
        }
    }
    
    /**
     * Forwards a download request for one field value to the DALLIS device handler. For RAW, DSP
     * and unmatched groups it does nothing.
     */
    public void triggerDownloadAction(ID id, String fieldname, String value)  {

    	ID superdeviceID = IDHandler.toSuperdeviceID( id );
    	
    	// Only the DALLIS branch has an effect. The two later branches are empty, so a DSP
    	// download request is silently ignored.
    	if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
    		_root.getHWHandler().getDallisDeviceHandler().triggerDownloadAction(id, fieldname, value);
    	} else if (_root.getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
    		 // no action for RAW cards
    	} else if (_root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
    		// no action for DSP cards
    	}
    }   
    
    /**
     * Applies a hardware status change reported from outside to the handler of the device's group.
     */
    public void processExternalHWChange( ID deviceID, int status ) {
        ID superdeviceID = IDHandler.toSuperdeviceID( deviceID );
        // only superdevices present in the configuration are processed
        if( _root.getHWHandler().isExisting( superdeviceID ) ) {
            // The order differs from the other methods: DSP is tested before DALLIS, and RAW is
            // not handled. Both handlers receive the superdevice ID as well as the device ID and
            // status.
            if( _root.getHWHandler().getDspSuperdeviceHandler().isDSPGroup( superdeviceID ) ) { 
                _root.getHWHandler().getDspDeviceHandler().processExternalHWChange( superdeviceID, deviceID, status );
            } else if( _root.getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup( superdeviceID ) ) {
                _root.getHWHandler().getDallisDeviceHandler().processExternalHWChange( superdeviceID, deviceID, status );
            }
        }
    }
}

package de.calsatix.adminhd.model.device;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.model.ModelBase;
import java.util.HashMap;

/**
 * Final holder of card type strings, interface codes, column and field names, gain bounds and rule
 * tables; the seven rule tables are final, so each instance fixes them once when it is built.
 */
public final class DallisDeviceHandler extends ModelBase
{
    private static final String LABEL = "Card";

    /**
     * The //$NON-NLS-1$ markers exclude these literals from Eclipse string externalisation; keep
     * each marker on the same line as its literal.
     */
    public static final String TEXT_DEVICE_MASTER            = "Masterboard"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_MASTER_REDUNDANT  = "Redundant masterboard"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_PHANTOM_POWER     = "Phantom power"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_PSU               = "PSU"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_PSU_REDUNDANT     = "Redundant PSU"; //$NON-NLS-1$

    public static final String INTERFACE_TYPE_NONE          = "NONE"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_LINE          = "LINE"; //$NON-NLS-1$
    /**
     * The value "MIC" is shorter than the constant name; wherever these codes are matched, the
     * value counts, not the identifier.
     */
    public static final String INTERFACE_TYPE_MIC_LINE      = "MIC";  //$NON-NLS-1$
    /**
     * The value is "NA", not "NON_AUDIO".
     */
    public static final String INTERFACE_TYPE_NON_AUDIO     = "NA";   //$NON-NLS-1$
    public static final String INTERFACE_TYPE_AES3          = "AES3"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_SUM           = "SUM";  //$NON-NLS-1$
    public static final String INTERFACE_TYPE_MADI          = "MADI"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_GPI           = "GPI";  //$NON-NLS-1$
    public static final String INTERFACE_TYPE_SDI           = "SDI";  //$NON-NLS-1$
    private static final String INTERFACE_TYPE_ADAT          = "ADAT"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_RAV           = "RAV";  //$NON-NLS-1$

    public static final String CN_TYPE            = "Type"; //$NON-NLS-1$
    public static final String CN_TYPENAME        = "TypeName"; //$NON-NLS-1$
    public static final String CN_WIDTH           = "Width"; //$NON-NLS-1$
    public static final String CN_MENU            = "Menu"; //$NON-NLS-1$
    public static final String CN_INTERFACE       = "Interface"; //$NON-NLS-1$
    public static final String CN_ANA_FS_LEVEL    = "AnaFsLvl"; //$NON-NLS-1$
    public static final String CN_CHANNELS_IN     = "ChannelsIn"; //$NON-NLS-1$
    public static final String CN_CHANNELS_OUT    = "ChannelsOut"; //$NON-NLS-1$
    public static final String CN_NON_AUDIO       = "NonAudio"; //$NON-NLS-1$
    public static final String CN_DESCRIPTION     = "Description"; //$NON-NLS-1$
    public static final String CN_FORMAT          = "Format"; //$NON-NLS-1$
    public static final String CN_PICTURE         = "Picture"; //$NON-NLS-1$
    public static final String CN_INVISIBLE       = "Invisible"; //$NON-NLS-1$
    public static final String CN_DEVICE_TYPE_NR  = "DeviceTypeNr"; //$NON-NLS-1$
    public static final String CN_DEVICE_TYPE_STRING  = "DeviceTypeString"; //$NON-NLS-1$

    public static final String FN_ALIAS       = "alias"; //$NON-NLS-1$
    public static final String FN_TYPE        = "type"; //$NON-NLS-1$
    public static final String FN_TYPE_NAME   = "type_name"; //$NON-NLS-1$
    private static final String FN_MONITORING_DEVICE= "monitoring_device"; //$NON-NLS-1$
    private static final String FN_SDI_3G_CLEAN     = "sdi_3g_device_clean"; //$NON-NLS-1$
    private static final String FN_SDI_3G_SRC       = "sdi_3g_device_src"; //$NON-NLS-1$
    private static final String FN_SDI_3G_VIDEO_DELAY_ON     = "sdi_3g_device_video_delay_on"; //$NON-NLS-1$
    private static final String FN_SDI_3G_EMB_GROUP_ENA_1    = "sdi_3g_device_embedder_activate_group1"; //$NON-NLS-1$
    private static final String FN_SDI_3G_EMB_GROUP_ENA_2    = "sdi_3g_device_embedder_activate_group2"; //$NON-NLS-1$
    private static final String FN_SDI_3G_EMB_GROUP_ENA_3    = "sdi_3g_device_embedder_activate_group3"; //$NON-NLS-1$
    private static final String FN_SDI_3G_EMB_GROUP_ENA_4    = "sdi_3g_device_embedder_activate_group4"; //$NON-NLS-1$
    private static final String FN_SDI_SRC          = "sdi_device_src"; //$NON-NLS-1$

    /**
     * Gain bounds for type 941/51, given per mode as a MIN/MAX pair; each MIN must stay below its
     * MAX. Both modes here are 59 wide: 70 - 11 = 59 and 50 - (-9) = 59.
     */
    public static final int MICLINE_AMPLIF_941_51_MIC_MIN  =  11;
    public static final int MICLINE_AMPLIF_941_51_MIC_MAX  =  70;
    public static final int MICLINE_AMPLIF_941_51_LINE_MIN =  -9;
    public static final int MICLINE_AMPLIF_941_51_LINE_MAX =  50;

    /**
     * Bounds for 941/52 are not the same width per mode: mic spans 70 - 9 = 61, line spans 33 -
     * (-15) = 48, so its limits cannot be derived from the 941/51 ones by a fixed offset.
     */
    public static final int MICLINE_AMPLIF_941_52_MIC_MIN  =   9;
    public static final int MICLINE_AMPLIF_941_52_MIC_MAX  =  70;
    public static final int MICLINE_AMPLIF_941_52_LINE_MIN = -15;
    public static final int MICLINE_AMPLIF_941_52_LINE_MAX = +33;

    private static final String FN_ADAT_SRC_IN_ON_OFF          = "adat_device_src_in_on_off"; //$NON-NLS-1$
    public static final String FN_ADAT_SRC_OUT_ON_OFF         = "adat_device_src_out_on_off"; //$NON-NLS-1$
    public static final String FN_ADAT_SRC_OUT_SAMPLING_FREQUENCY = "adat_device_src_sample_rate"; //$NON-NLS-1$
    public static final String FN_ADAT_SRC_OUT_WORDLENGTH    = "adat_device_src_wordlength"; //$NON-NLS-1$

    /**
     * Held as the int 0xFE (decimal 254), so it is compared as a number, not as a string like the
     * FN_ keys.
     */
    private static final int    ADAT_SAMPLING_FREQUENCY_SYSTEM    = 0xFE;
    private static final int    ADAT_WORDLENGTH_WITHOUT_SRC       = 8;

    private static final String FN_SDI_GENERATOR_FORMAT_SD    = "sdi_device_generator_format_sd"; //$NON-NLS-1$
    private static final String FN_SDI_GENERATOR_FORMAT_HD    = "sdi_device_generator_format_hd"; //$NON-NLS-1$

    /**
     * Each prefix ends in an underscore so that an appended suffix forms a full field name, e.g.
     * this prefix + "3" gives "sdi_3g_device_output_audio_select_8_3".
     */
    public static final String FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8 = "sdi_3g_device_output_audio_select_8_";
    public static final String  FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16 = "sdi_3g_device_output_audio_select_16_"; //$NON-NLS-1$
    public static final String  FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8 = "sdi_3g_device_input_audio_select_8_";
    public static final String FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16 = "sdi_3g_device_input_audio_select_16_";

    public static final String FILENAME_IMG_POPUPMENU_PASTE2SLOT = "paste2slot";

    /**
     * The mic selection is held as the string "0", so it has to be compared with equals() against
     * string values, not with an int.
     */
    public static final String MICLINE_SELECT_MIC    = "0"; //$NON-NLS-1$

    /**
     * Changing the order of the constants changes ordinal(); new values go at the end if ordinals
     * are stored anywhere.
     */
    public static enum SignalFormat
    {
        NONE, MONO, STEREO
    };

    public static enum CardWidth
    {
        /**
         * INVALID stands for a width outside the three RU sizes; callers get a value instead of
         * null.
         */
        RU_4, RU_6, RU_8, INVALID
    };

    private static final String FN_SDI_OUT                         = "sdi_out"; //$NON-NLS-1$
    private static final String FN_SDI_IN                          = "sdi_in"; //$NON-NLS-1$

    public   static final String TYPE_940_31   = "940/31"; //$NON-NLS-1$
    public   static final String TYPE_940_32   = "940/32"; //$NON-NLS-1$
    public   static final String TYPE_940_33   = "940/33"; //$NON-NLS-1$
    public   static final String TYPE_941_02   = "941/02"; //$NON-NLS-1$
    private   static final String TYPE_941_04   = "941/04"; //$NON-NLS-1$
    private   static final String TYPE_941_06   = "941/06"; //$NON-NLS-1$
    private   static final String TYPE_941_12   = "941/12"; //$NON-NLS-1$
    private   static final String TYPE_941_14   = "941/14"; //$NON-NLS-1$
    private   static final String TYPE_941_16   = "941/16"; //$NON-NLS-1$
    private   static final String TYPE_941_51   = "941/51"; //$NON-NLS-1$
    private   static final String TYPE_941_52   = "941/52"; //$NON-NLS-1$
    private   static final String TYPE_941_53   = "941/53"; //$NON-NLS-1$
    private   static final String TYPE_941_54   = "941/54"; //$NON-NLS-1$
    private   static final String TYPE_941_55   = "941/55"; //$NON-NLS-1$
    private   static final String TYPE_941_62   = "941/62"; //$NON-NLS-1$
    private   static final String TYPE_941_83   = "941/83"; //$NON-NLS-1$
    private   static final String TYPE_941_84   = "941/84"; //$NON-NLS-1$
    private   static final String TYPE_941_85   = "941/85"; //$NON-NLS-1$
    private   static final String TYPE_941_86   = "941/86"; //$NON-NLS-1$
    private   static final String TYPE_942_02   = "942/02"; //$NON-NLS-1$
    private   static final String TYPE_942_04   = "942/04"; //$NON-NLS-1$
    private   static final String TYPE_942_06   = "942/06"; //$NON-NLS-1$
    private   static final String TYPE_942_12   = "942/12"; //$NON-NLS-1$
    private   static final String TYPE_942_14   = "942/14"; //$NON-NLS-1$
    private   static final String TYPE_942_16   = "942/16"; //$NON-NLS-1$
    private   static final String TYPE_942_61   = "942/61"; //$NON-NLS-1$
    /**
     * The "ext" variant is a separate key: equals() keeps "942/61" and "942/61ext" apart, but a
     * startsWith("942/61") test would match both.
     */
    private   static final String TYPE_942_61_EXT   = "942/61ext"; //$NON-NLS-1$
    private   static final String TYPE_942_84   = "942/84"; //$NON-NLS-1$
    private   static final String TYPE_942_86   = "942/86"; //$NON-NLS-1$
    private   static final String TYPE_943_01   = "943/01"; //$NON-NLS-1$
    private   static final String TYPE_943_02   = "943/02"; //$NON-NLS-1$
    private   static final String TYPE_943_03   = "943/03"; //$NON-NLS-1$
    private   static final String TYPE_943_12   = "943/12"; //$NON-NLS-1$
    private   static final String TYPE_943_13   = "943/13"; //$NON-NLS-1$
    private   static final String TYPE_943_52   = "943/52"; //$NON-NLS-1$
    private   static final String TYPE_943_53   = "943/53"; //$NON-NLS-1$
    private   static final String TYPE_943_54   = "943/54"; //$NON-NLS-1$
    private   static final String TYPE_943_55   = "943/55"; //$NON-NLS-1$
    private   static final String TYPE_943_72   = "943/72"; //$NON-NLS-1$
    private   static final String TYPE_943_73   = "943/73"; //$NON-NLS-1$
    private   static final String TYPE_943_74   = "943/74"; //$NON-NLS-1$
    private   static final String TYPE_943_75   = "943/75"; //$NON-NLS-1$
    private   static final String TYPE_943_81   = "943/81"; //$NON-NLS-1$
    private   static final String TYPE_943_82   = "943/82"; //$NON-NLS-1$
    private   static final String TYPE_943_84   = "943/84"; //$NON-NLS-1$
    private   static final String TYPE_943_85   = "943/85"; //$NON-NLS-1$
    private   static final String TYPE_944_01   = "944/01"; //$NON-NLS-1$
    private   static final String TYPE_944_02   = "944/02"; //$NON-NLS-1$
    private   static final String TYPE_944_11   = "944/11"; //$NON-NLS-1$
    private   static final String TYPE_944_12   = "944/12"; //$NON-NLS-1$
    private   static final String TYPE_945_01   = "945/01"; //$NON-NLS-1$
    private   static final String TYPE_945_05   = "945/05"; //$NON-NLS-1$
    /**
     * Same rule as 942/61ext: "945/05" and "945/05ext" differ only by the suffix, so prefix
     * matching would merge them.
     */
    private   static final String TYPE_945_05_EXT   = "945/05ext"; //$NON-NLS-1$
    private   static final String TYPE_945_10   = "945/10"; //$NON-NLS-1$
    private   static final String TYPE_945_21   = "945/21"; //$NON-NLS-1$
    private   static final String TYPE_945_22   = "945/22"; //$NON-NLS-1$
    private   static final String TYPE_945_61   = "945/61"; //$NON-NLS-1$
    private   static final String TYPE_946_01   = "946/01"; //$NON-NLS-1$
    private   static final String TYPE_946_02   = "946/02"; //$NON-NLS-1$
    private   static final String TYPE_946_03   = "946/03"; //$NON-NLS-1$
    private   static final String TYPE_946_04   = "946/04"; //$NON-NLS-1$
    private   static final String TYPE_946_05   = "946/05"; //$NON-NLS-1$
    private   static final String TYPE_946_06   = "946/06"; //$NON-NLS-1$
    private   static final String TYPE_946_07   = "946/07"; //$NON-NLS-1$
    private   static final String TYPE_946_08   = "946/08"; //$NON-NLS-1$
    private   static final String TYPE_946_09   = "946/09"; //$NON-NLS-1$
    private   static final String TYPE_946_10   = "946/10"; //$NON-NLS-1$
    private   static final String TYPE_946_11   = "946/11"; //$NON-NLS-1$
    private   static final String TYPE_946_12   = "946/12"; //$NON-NLS-1$
    private   static final String TYPE_946_13   = "946/13"; //$NON-NLS-1$
    private   static final String TYPE_946_14   = "946/14"; //$NON-NLS-1$
    private   static final String TYPE_946_15   = "946/15"; //$NON-NLS-1$
    private   static final String TYPE_946_16   = "946/16"; //$NON-NLS-1$
    private   static final String TYPE_946_17   = "946/17"; //$NON-NLS-1$
    private   static final String TYPE_946_18   = "946/18"; //$NON-NLS-1$
    private   static final String TYPE_946_19   = "946/19"; //$NON-NLS-1$
    private   static final String TYPE_946_20   = "946/20"; //$NON-NLS-1$
    private   static final String TYPE_946_21   = "946/21"; //$NON-NLS-1$
    private   static final String TYPE_946_22   = "946/22"; //$NON-NLS-1$
    /**
     * The _4 and _8 suffixes are part of the type string itself, so both variants have to be
     * listed wherever 946/31 is handled.
     */
    private   static final String TYPE_946_31_4 = "946/31_4"; //$NON-NLS-1$
    private   static final String TYPE_946_31_8 = "946/31_8"; //$NON-NLS-1$
    private   static final String TYPE_946_41   = "946/41"; //$NON-NLS-1$
    private   static final String TYPE_946_42   = "946/42"; //$NON-NLS-1$
    /**
     * Despite its name this holds the concrete type string "947/MADI", so an equality test against
     * it matches only that string and not every type that is unrecognised.
     */
    public    static final String TYPE_UNKNOWN  = "947/MADI"; //$NON-NLS-1$
    private   static final String TYPE_947_01   = "947/01"; //$NON-NLS-1$
    public    static final String TYPE_947_03   = "947/03"; //$NON-NLS-1$
    public    static final String TYPE_947_05   = "947/05"; //$NON-NLS-1$
    public    static final String TYPE_947_07   = "947/07"; //$NON-NLS-1$
    public    static final String TYPE_947_10   = "947/10"; //$NON-NLS-1$
    public    static final String TYPE_947_15   = "947/15"; //$NON-NLS-1$
    private   static final String TYPE_947_41   = "947/41"; //$NON-NLS-1$
    private   static final String TYPE_947_42   = "947/42"; //$NON-NLS-1$
    private   static final String TYPE_947_42G  = "947/42G"; //$NON-NLS-1$
    public    static final String TYPE_947_21   = "947/21"; //$NON-NLS-1$
    public    static final String TYPE_947_22  = "947/22"; //$NON-NLS-1$

    /**
     * These counts correspond to the _8 and _16 field name prefixes; keep each count with its
     * matching prefix.
     */
    private static final int SDI_3G_COUNT_MAX_16  = 16;
    private static final int SDI_3G_COUNT_MAX_8   = 8;

    private final RulesTable _dallisDeviceRules3HE;
    private final RulesTable _dallisDeviceRules6HE;
    private final RulesTable _dallisDeviceRules3HE_RavLnk;
    private final RulesTable _dallisDeviceRules6HE_RavLnk;
    private final RulesTable _dallisDeviceRules3HE_Rav;
    private final RulesTable _dallisDeviceRules6HE_Rav;
    private final RulesTable _dallisDeviceRules3HE_RavVirtual64;

    private static final String MENU_ENTRY_NONE    = "";
    private static final String MENU_ENTRY_ANALOG  = "Analog"; //$NON-NLS-1$
    private static final String MENU_ENTRY_SPECIAL = "Special"; //$NON-NLS-1$
    private static final String MENU_ENTRY_AES3    = "AES3"; //$NON-NLS-1$
    private static final String MENU_ENTRY_DATA    = "Data"; //$NON-NLS-1$
    private static final String MENU_ENTRY_GPI     = "GPI"; //$NON-NLS-1$
    private static final String MENU_ENTRY_SDI     = "SDI"; //$NON-NLS-1$
    private static final String MENU_ENTRY_DSP     = "DSP"; //$NON-NLS-1$

    /** Static data holder access arrays */
    private static DallisDeviceData[] _deviceData = null;
    /**
     * Static and shared by every instance, and null until filled, so each reader has to handle the
     * null case. The map is keyed by the type string, so "942/61" and "942/61ext" map to different
     * entries.
     */
    private static HashMap<String, DallisDeviceData> _keyBasedDeviceData = null;
    /**
     * Keyed by boxed Integer; an int argument is autoboxed on get(), while a Long or a String
     * argument would never find an entry.
     */
    private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData = null;
    /**
     * Per instance and final: the array reference cannot be replaced once set, but its elements
     * can still be written.
     */
    private final String[]  _dallisDeviceMenus;

}

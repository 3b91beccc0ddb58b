/*
 * Keeps a catalogue of Dallis card types and adds, removes and describes card nodes in the
 * configuration model. createSystemHardwareData fills a static DallisDeviceData array and two
 * maps, one keyed by type string and one by system device number. The type-based queries reach the
 * catalogue only through those maps, so that method has to succeed before them, and the
 * constructor runs it first. The constructor then fills seven slot-rule tables and a menu-name
 * array. create and delete change a card node, repeat the change on the superdevice of a redundant
 * port, build signal children and fire a property-change event. Other methods translate special
 * field values and copy 3G SDI audio selections onto signal labels.
 */
package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Final holder of card type strings, interface codes, column and field names, gain bounds and rule
 * tables; the seven rule tables are final, so each instance fixes them once when it is built.
 *
 * Holds seven rule tables and seven menu names, all filled once in the constructor. The fields are
 * final, so no table or array is ever swapped for another. The contents of the menu array can
 * still be changed through the reference, since final applies only to the field. Rows that look
 * alike are separate array literals, so editing one never changes another.
 *
 * Holds one static table of Dallis card descriptions, filled by createSystemHardwareData and
 * reachable by array position, by getKey() and by getSystemDeviceNr().
 */
public final class DallisDeviceHandler extends ModelBase
{
    /**
     * Equals the word that createTreeNodeText writes in front of the card number. That method
     * writes its own literal "Card ", so changing this constant alone does not change the tree
     * text.
     */
    private static final String LABEL = "Card";

    /**
     * Four of these strings equal the literals createTreeNodeText writes for device numbers 20 to
     * 23. The two PSU texts also equal what getQualifiedHWText appends for log numbers 22 and 23.
     * Those methods use literals rather than these constants, so a wording change has to be made
     * in both places.
     */
    public static final String TEXT_DEVICE_MASTER            = "Masterboard"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_MASTER_REDUNDANT  = "Redundant masterboard"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_PHANTOM_POWER     = "Phantom power"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_PSU               = "PSU"; //$NON-NLS-1$
    public static final String TEXT_DEVICE_PSU_REDUNDANT     = "Redundant PSU"; //$NON-NLS-1$

    /**
     * These codes are the strings passed as the first argument of each DallisSignalType in
     * createSystemHardwareData. create hands each signal type's getInterfaceType() to the signal
     * handler when it builds signal children. The table uses LINE, MIC, AES3, GPI, NA, SDI, ADAT,
     * RAV and SUM, and it does not use NONE or MADI.
     */
    public static final String INTERFACE_TYPE_NONE          = "NONE"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_LINE          = "LINE"; //$NON-NLS-1$
    /**
     * Despite the MIC_LINE name the value is just "MIC". The 941/51, 941/52, 941/53, 941/55 and
     * 941/62 entries carry this code.
     */
    public static final String INTERFACE_TYPE_MIC_LINE      = "MIC";  //$NON-NLS-1$
    public static final String INTERFACE_TYPE_NON_AUDIO     = "NA";   //$NON-NLS-1$
    public static final String INTERFACE_TYPE_AES3          = "AES3"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_SUM           = "SUM";  //$NON-NLS-1$
    public static final String INTERFACE_TYPE_MADI          = "MADI"; //$NON-NLS-1$
    public static final String INTERFACE_TYPE_GPI           = "GPI";  //$NON-NLS-1$
    public static final String INTERFACE_TYPE_SDI           = "SDI";  //$NON-NLS-1$
    /**
     * This is the only private interface code, so other classes can match "ADAT" only by writing
     * the string themselves. It is carried by the 946/31_4 and 946/31_8 entries.
     */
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

    /**
     * These equal the literals that readAlias, readType, readTypeName, writeType and create pass
     * to the model. The methods use the literals, so renaming a stored field means editing both
     * the constant and each literal.
     */
    public static final String FN_ALIAS       = "alias"; //$NON-NLS-1$
    public static final String FN_TYPE        = "type"; //$NON-NLS-1$
    public static final String FN_TYPE_NAME   = "type_name"; //$NON-NLS-1$
    /**
     * These names match the field names tested by the two calcParameterSpecial overloads.
     * monitoring_device is stored inverted, with 1 read back as "false", while the SDI flags read
     * a stored 1 as "true".
     */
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
     * Gain bounds for the 941/51 card. The mic range is 11 to 70 and the line range is -9 to 50,
     * so both span 59 steps, and each line bound sits exactly 20 below the matching mic bound.
     */
    public static final int MICLINE_AMPLIF_941_51_MIC_MIN  =  11;
    public static final int MICLINE_AMPLIF_941_51_MIC_MAX  =  70;
    public static final int MICLINE_AMPLIF_941_51_LINE_MIN =  -9;
    public static final int MICLINE_AMPLIF_941_51_LINE_MAX =  50;

    /**
     * For 941/52 the mic range 9 to 70 spans 61 steps, while the line range -15 to +33 spans only
     * 48. So unlike 941/51, no single fixed offset turns one pair of bounds into the other.
     */
    public static final int MICLINE_AMPLIF_941_52_MIC_MIN  =   9;
    public static final int MICLINE_AMPLIF_941_52_MIC_MAX  =  70;
    public static final int MICLINE_AMPLIF_941_52_LINE_MIN = -15;
    public static final int MICLINE_AMPLIF_941_52_LINE_MAX = +33;

    /**
     * triggerADATParameter writes the out on/off field from the two fields named by the next
     * constants. A download of the wordlength field is what starts that check, through
     * triggerDownloadAction.
     */
    private static final String FN_ADAT_SRC_IN_ON_OFF          = "adat_device_src_in_on_off"; //$NON-NLS-1$
    public static final String FN_ADAT_SRC_OUT_ON_OFF         = "adat_device_src_out_on_off"; //$NON-NLS-1$
    public static final String FN_ADAT_SRC_OUT_SAMPLING_FREQUENCY = "adat_device_src_sample_rate"; //$NON-NLS-1$
    public static final String FN_ADAT_SRC_OUT_WORDLENGTH    = "adat_device_src_wordlength"; //$NON-NLS-1$

    /**
     * 0xFE equals 254, the literal that triggerADATParameter compares the sample-rate field with.
     * Together with the wordlength 8 below, this is the only pair of values that switches the SRC
     * output off. Example: a sample rate of 254 with wordlength 8 gives false, while 254 with
     * wordlength 24 gives true.
     */
    private static final int    ADAT_SAMPLING_FREQUENCY_SYSTEM    = 0xFE;
    private static final int    ADAT_WORDLENGTH_WITHOUT_SRC       = 8;

    /**
     * triggerDownloadAction copies any value downloaded to the SD generator format field into the
     * HD field. The HD field therefore follows each SD download, but not the other way round.
     */
    private static final String FN_SDI_GENERATOR_FORMAT_SD    = "sdi_device_generator_format_sd"; //$NON-NLS-1$
    private static final String FN_SDI_GENERATOR_FORMAT_HD    = "sdi_device_generator_format_hd"; //$NON-NLS-1$

    /**
     * Each prefix ends in an underscore and takes a 1-based channel number. For example,
     * FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8 followed by 3 gives
     * "sdi_3g_device_input_audio_select_8_3". The 8 prefix and the 16 prefix differ right after
     * "select_", so a startsWith test for one never matches a name built from the other.
     */
    public static final String FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8 = "sdi_3g_device_output_audio_select_8_";
    public static final String  FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16 = "sdi_3g_device_output_audio_select_16_"; //$NON-NLS-1$
    public static final String  FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8 = "sdi_3g_device_input_audio_select_8_";
    public static final String FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16 = "sdi_3g_device_input_audio_select_16_";

    public static final String FILENAME_IMG_POPUPMENU_PASTE2SLOT = "paste2slot";

    public static final String MICLINE_SELECT_MIC    = "0"; //$NON-NLS-1$

    /**
     * Changing the order of the constants changes ordinal(); new values go at the end if ordinals
     * are stored anywhere.
	 * NONE goes to the entries built with no signal type arrays on either side.
     */
    public static enum SignalFormat
    {
        NONE, MONO, STEREO
    };

    /**
     * createSystemHardwareData assigns only RU_4, RU_6 and RU_8; no table entry gets INVALID, so
     * isWidth4, isWidth6 and isWidth8 all return false for it. RU_6 is used by 940/32, 947/05,
     * 947/07, 947/15, 947/21, 947/22 and 947/MADI, and each of those entries has no signal types.
     */
    public static enum CardWidth
    {
        RU_4, RU_6, RU_8, INVALID
    };

    /**
     * These are the signal-level fields that the 3G SDI label writers fill. Each receives the
     * representation entry looked up for the selected value: sdi_out on output signals, sdi_in on
     * input signals.
     */
    private static final String FN_SDI_OUT                         = "sdi_out"; //$NON-NLS-1$
    private static final String FN_SDI_IN                          = "sdi_in"; //$NON-NLS-1$

    /**
     * These constants repeat type strings that appear as literals in the rule tables, the device
     * table and the type checks. Changing a constant alone therefore changes none of those places.
     * Strings such as "942/61ext", "945/05ext" and "946/31_4" show that a type may carry a suffix,
     * and each suffixed string is its own map key with its own table entry.
     */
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
    private   static final String TYPE_946_31_4 = "946/31_4"; //$NON-NLS-1$
    private   static final String TYPE_946_31_8 = "946/31_8"; //$NON-NLS-1$
    private   static final String TYPE_946_41   = "946/41"; //$NON-NLS-1$
    private   static final String TYPE_946_42   = "946/42"; //$NON-NLS-1$
    /**
     * Holds "947/MADI", the key of the last device-table entry and the same string
     * isGenericMasterboard compares against.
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
     * These equal the 16 and 8 signal counts that triggerCreateSDI3GCard writes as literals. The
     * loop limits there are not tied to these constants.
     */
    private static final int SDI_3G_COUNT_MAX_16  = 16;
    private static final int SDI_3G_COUNT_MAX_8   = 8;

    /**
     * Each of the seven tables is created with 18 rule numbers, 0 to 17, and every rule gets a
     * list of type strings in the constructor. The tables differ in which types each rule lists.
     * The getters return the tables themselves, not copies.
     */
    private final RulesTable _dallisDeviceRules3HE;
    private final RulesTable _dallisDeviceRules6HE;
    private final RulesTable _dallisDeviceRules3HE_RavLnk;
    private final RulesTable _dallisDeviceRules6HE_RavLnk;
    private final RulesTable _dallisDeviceRules3HE_Rav;
    private final RulesTable _dallisDeviceRules6HE_Rav;
    private final RulesTable _dallisDeviceRules3HE_RavVirtual64;

    /**
     * These strings match the seventh DallisDeviceData argument in the device table, where each
     * card gets its menu group. MENU_ENTRY_NONE matches the nine entries without a menu. Those are
     * 940/31, 940/32, 940/33, 947/05, 947/07, 947/15, 947/21, 947/22 and 947/MADI. The signal-less
     * 945/10 and 947/10 use "Special" instead.
     */
    private static final String MENU_ENTRY_NONE    = "";
    private static final String MENU_ENTRY_ANALOG  = "Analog"; //$NON-NLS-1$
    private static final String MENU_ENTRY_SPECIAL = "Special"; //$NON-NLS-1$
    private static final String MENU_ENTRY_AES3    = "AES3"; //$NON-NLS-1$
    private static final String MENU_ENTRY_DATA    = "Data"; //$NON-NLS-1$
    private static final String MENU_ENTRY_GPI     = "GPI"; //$NON-NLS-1$
    private static final String MENU_ENTRY_SDI     = "SDI"; //$NON-NLS-1$
    private static final String MENU_ENTRY_DSP     = "DSP"; //$NON-NLS-1$

    /**
     * Static data holder access arrays
	 * Null until createSystemHardwareData runs; after a successful run it holds 92 entries at
	 * indexes 0 to 91, grouped by card family rather than sorted by number.
	 * The static tables are shared by all instances. Lookups into them return null for unknown
	 * keys or numbers.
     */
    private static DallisDeviceData[] _deviceData = null;
    /**
     * Static and shared by every instance, and null until filled, so each reader has to handle the
     * null case. The map is keyed by the type string, so "942/61" and "942/61ext" map to different
     * entries.
	 * Null until createSystemHardwareData completes without throwing; on a failed run it keeps
	 * whatever the previous run left, or null if none did.
     */
    private static HashMap<String, DallisDeviceData> _keyBasedDeviceData = null;
    /**
     * Keyed by boxed Integer; an int argument is autoboxed on get(), while a Long or a String
     * argument would never find an entry.
	 * Filled from the same array as the key map and in the same loop, so both maps always cover
	 * the same entries.
     */
    private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData = null;
    /**
     * Per instance and final: the array reference cannot be replaced once set, but its elements
     * can still be written.
    * Always exactly seven names, set by index in the constructor. The array size and the highest
    * index written must stay in step.
     */
    private final String[]  _dallisDeviceMenus;

   /**
    * Builds the static catalogue first and then the per-instance tables. An IOException from
    * createSystemHardwareData is only printed, so construction goes on, and the static maps may be
    * null or still hold an earlier run's data. Because the catalogue is static, every new handler
    * rebuilds it and replaces the array and both maps seen by all other instances.
    */
   public DallisDeviceHandler(SuperModel superModel, ConfigData configData) throws ExceptionInInitializerError{
      super(superModel, configData);
      
      try {
		// This must run before anything in the constructor or elsewhere calls getDeviceDataByKey.
		// Those lookups read the static maps, which stay null until a call here completes without
		// an exception.
		createSystemHardwareData();
	} catch (IOException e1) {
		e1.printStackTrace();
	}
      
      // create RulesTables
      
      _dallisDeviceRules3HE = new RulesTable(18);
      
         {  // RULE value
         // In the 3HE table, rules 0 to 8 and 10 to 16 carry the same full list. The list holds
         // every device-table type except 940/32, 940/33, 945/21, 946/05, 946/09, 946/11, and all
         // 947 types other than 947/10, 947/41, 947/42 and 947/42G. Each row is its own array
         // literal, so editing one rule leaves the others unchanged.
         _dallisDeviceRules3HE.addValues2RuleNr(0,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(1,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(2,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(3,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(4,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(5,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(6,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(7,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(8,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         // Rule 9 keeps only part of the full list. It leaves out every type that the device table
         // gives CardWidth.RU_8, such as 941/12, 942/61ext, 943/72, 946/17 to 946/22 and 946/41,
         // and it keeps the RU_4 types.
         _dallisDeviceRules3HE.addValues2RuleNr(9,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/51", "941/53", "941/54", "941/55", "941/84", "941/86", "942/02", "942/04", "942/06", "942/61", "942/84", "942/86", "943/01", "943/02", "943/03", "943/52", "943/53", "943/54", "943/55", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "945/01", "945/05", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/31_4", "946/31_8", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(10, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(11, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(12, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(13, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(14, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(15, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules3HE.addValues2RuleNr(16, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         // Rule 17 repeats the narrowed list of rule 9. The two narrowed rules sit at 9 and 17,
         // while rule 16 keeps the full list.
         _dallisDeviceRules3HE.addValues2RuleNr(17, new String[] {"940/31", "941/02", "941/04", "941/06", "941/51", "941/53", "941/54", "941/55", "941/84", "941/86", "942/02", "942/04", "942/06", "942/61", "942/84", "942/86", "943/01", "943/02", "943/03", "943/52", "943/53", "943/54", "943/55", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "945/01", "945/05", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/31_4", "946/31_8", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         }
         
      _dallisDeviceRules6HE = new RulesTable(18);
      
         {  // RULE value
         // The 6HE table uses one list for all 18 rules, so no rule is narrowed here. That list
         // equals the 3HE full list without 946/17, 946/19 and 946/21. Those are the three SDI
         // entries whose DallisSignalType count in the device table is 16.
         _dallisDeviceRules6HE.addValues2RuleNr(0,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(1,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(2,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(3,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(4,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(5,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(6,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(7,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(8,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(9,  new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(10, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(11, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(12, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(13, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(14, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(15, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(16, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         _dallisDeviceRules6HE.addValues2RuleNr(17, new String[] {"940/31", "941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/54", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/10", "945/22", "945/61", "946/01", "946/02", "946/03", "946/04", "946/06", "946/07", "946/08", "946/10", "946/12", "946/13", "946/14", "946/15", "946/16", "946/18", "946/20", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10", "947/41", "947/42", "947/42G"});
         }
         
      _dallisDeviceRules3HE_RavLnk = new RulesTable(18);   

         {  // RULE value
            // The 3HE table for the LNK port shares one list across rules 0 to 8 and 10 to 15.
            // Compared with the 3HE full list, it leaves out 940/31, 941/54 and 945/10. It also
            // drops every 946 type below 946/13, plus 946/15, and the types 947/41, 947/42 and
            // 947/42G.
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(0,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(1,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(2,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(3,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(4,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(5,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(6,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(7,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(8,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            // Rule 9 leaves out every type the device table marks RU_8, as in the plain 3HE table.
            // It also lists 947/41, 947/42 and 947/42G, which rules 0 to 8 and 10 to 15 of this
            // table do not list.
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(9,  new String[] {"941/02", "941/04", "941/06", "941/51", "941/53", "941/55", "941/84", "941/86", "942/02", "942/04", "942/06", "942/61", "942/84", "942/86", "943/01", "943/02", "943/03", "943/52", "943/53", "943/54", "943/55", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "945/01", "945/05", "945/22", "945/61", "946/13", "946/14", "946/16", "946/31_4", "946/31_8", "946/42", "947/10", "947/41", "947/42", "947/42G"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(10, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(11, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(12, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(13, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(14, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(15, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            // Rules 16 and 17 shrink to a handful of types. These are exactly the entries whose
            // second DallisDeviceData argument is true: 945/01, 945/05, 945/05ext, 945/61 and
            // 947/10. Rule 16 here includes 945/05ext, while rule 17 leaves it out.
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(16, new String[] {"945/01", "945/05", "945/05ext", "945/61", "947/10"});
            _dallisDeviceRules3HE_RavLnk.addValues2RuleNr(17, new String[] {"945/01", "945/05", "945/61", "947/10"});
         }
         
      _dallisDeviceRules6HE_RavLnk = new RulesTable(18);   

         {  // RULE value
            // The 6HE LNK table uses the LNK list unchanged for rules 0 to 15, with no narrowed
            // rule 9.
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(0,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(1,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(2,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(3,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(4,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(5,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(6,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(7,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(8,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(9,  new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(10, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(11, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(12, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(13, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(14, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(15, new String[] {"941/02", "941/04", "941/06", "941/12", "941/14", "941/16", "941/51", "941/52", "941/53", "941/55", "941/62", "941/83", "941/84", "941/85", "941/86", "942/02", "942/04", "942/06", "942/12", "942/14", "942/16", "942/61", "942/61ext", "942/84", "942/86", "943/01", "943/02", "943/03", "943/12", "943/13", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "943/84", "943/85", "944/01", "944/02", "944/11", "944/12", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/13", "946/14", "946/16", "946/17", "946/18", "946/19", "946/20", "946/21", "946/22", "946/31_4", "946/31_8", "946/41", "946/42", "947/10"});
            // Unlike the 3HE LNK table, both rule 16 and rule 17 here include 945/05ext.
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(16, new String[] {"945/01", "945/05", "945/05ext", "945/61", "947/10"});
            _dallisDeviceRules6HE_RavLnk.addValues2RuleNr(17, new String[] {"945/01", "945/05", "945/05ext", "945/61", "947/10"});
         }
      
      _dallisDeviceRules3HE_Rav = new RulesTable(18);               

         {  // RULE value
            // The RAV-port list has 35 types. It drops every 942 type except 942/61, 942/61ext and
            // 942/86. It also drops 943/13, 943/84, 943/85 and 944/12, along with the earlier SDI
            // types. It keeps the RAV cards 946/41 and 946/42 and the card 947/10.
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(0,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(1,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(2,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(3,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(4,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(5,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(6,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(7,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(8,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            // Rule 9 keeps only the RU_4 types of the rule-0 list, leaving out 941/52, 941/62,
            // 941/85, 942/61ext, 943/12, 943/72 to 943/75, 944/11, 945/05ext and 946/41. Its
            // entries also come in a different order from the other rules, with 942/61 placed
            // before 941/86.
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(9,  new String[] {"941/51", "941/53", "941/55", "942/61", "941/86", "942/86", "943/01", "943/02", "943/03", "943/52", "943/53", "943/54", "943/55", "943/81", "943/82", "944/01", "944/02", "945/01", "945/05", "945/22", "945/61", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(10, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(11, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(12, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(13, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(14, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(15, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            // In this table neither rule 16 nor rule 17 lists 945/05ext. Both rules carry only
            // 945/01, 945/05, 945/61 and 947/10.
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(16, new String[] {"945/01", "945/05", "945/61", "947/10"});
            _dallisDeviceRules3HE_Rav.addValues2RuleNr(17, new String[] {"945/01", "945/05", "945/61", "947/10"});
         }
         
      _dallisDeviceRules6HE_Rav = new RulesTable(18);               

         {  // RULE value
            // The 6HE RAV table repeats the 35-type RAV list for rules 0 to 8 and 10 to 15.
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(0,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(1,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(2,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(3,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(4,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(5,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(6,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(7,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(8,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            // Rule 9 drops only 941/52, 941/62, 943/12 and 944/11 from that list. It keeps other
            // RU_8 types such as 941/85, 942/61ext, 943/72 and 946/41, so its narrowing differs
            // from the width-based rule 9 of the 3HE tables.
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(9,  new String[] {"941/51", "941/53", "941/55", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(10, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(11, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(12, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(13, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(14, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(15, new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            // Rules 16 and 17 match the 3HE RAV table, again without 945/05ext.
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(16, new String[] {"945/01", "945/05", "945/61", "947/10"});
            _dallisDeviceRules6HE_Rav.addValues2RuleNr(17, new String[] {"945/01", "945/05", "945/61", "947/10"});
         }
         
      _dallisDeviceRules3HE_RavVirtual64   = new RulesTable(18);              

         {  // RULE value
            // Only a 3HE variant of this table exists. Rules 0 to 7 reuse the 35-type RAV list,
            // rules 8 to 15 receive empty arrays, and rules 16 and 17 get the four-type list.
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(0,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(1,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(2,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(3,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(4,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(5,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(6,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(7,  new String[] {"941/51", "941/52", "941/53", "941/55", "941/62", "941/85", "941/86", "942/61", "942/61ext", "942/86", "943/01", "943/02", "943/03", "943/12", "943/52", "943/53", "943/54", "943/55", "943/72", "943/73", "943/74", "943/75", "943/81", "943/82", "944/01", "944/02", "944/11", "945/01", "945/05", "945/05ext", "945/22", "945/61", "946/41", "946/42", "947/10"});
            // Passing an empty array registers a rule that lists no type at all. It is still
            // called for each of rules 8 to 15, so every one of the 18 rule numbers gets a call.
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(8,  new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(9,  new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(10, new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(11, new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(12, new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(13, new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(14, new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(15, new String[] {});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(16, new String[] {"945/01", "945/05", "945/61", "947/10"});
            _dallisDeviceRules3HE_RavVirtual64.addValues2RuleNr(17, new String[] {"945/01", "945/05", "945/61", "947/10"});
         }
         
      // create menu names
      
      _dallisDeviceMenus = new String[7];
      // The names are set by index, so this order is the order getDeviceMenus hands out. It places
      // "Data" last, although MENU_ENTRY_DATA is declared before GPI. The literals equal the
      // MENU_ENTRY_ constants other than MENU_ENTRY_NONE and the menu arguments in the device
      // table, so a renamed menu has to be changed in all three places.
      _dallisDeviceMenus[0] = "Analog";
      _dallisDeviceMenus[1] = "Special";
      _dallisDeviceMenus[2] = "AES3";
      _dallisDeviceMenus[3] = "GPI";
      _dallisDeviceMenus[4] = "SDI";
      _dallisDeviceMenus[5] = "DSP";
      _dallisDeviceMenus[6] = "Data";
      
   }

	/**
	 * A static method that can be called without any instance; each call rebuilds the whole
	 * catalogue. It first replaces _deviceData with a fresh 92-slot array and fills it inside the
	 * try. Only after every slot is filled does it build the two maps in a second pass. If an
	 * entry fails, _deviceData is left partly filled while the maps keep their previous contents.
	 * Objects returned by earlier lookups are not the ones returned after a rebuild.
	 */
	public static void createSystemHardwareData() throws IOException {
		// The array size must equal the highest index written plus one. The map loop at the end
		// calls getKey() on every slot, so an unfilled slot would end the loop with a
		// NullPointerException.
		_deviceData = new DallisDeviceData[92];
		try {

			// The signal-less entries pass null for both signal arrays together with
			// SignalFormat.NONE, so create builds no signal children for them. In every entry the
			// system device number appears twice: once as an argument and once as the argument to
			// SystemHardware.getHardwareData, so both come from the same value. The last argument
			// is true only for these three, 945/10, and the six 947 entries 947/05, 947/07,
			// 947/15, 947/21, 947/22 and 947/MADI.
			_deviceData[ 0] = new DallisDeviceData("940/31", false, null, null, SignalFormat.NONE, CardWidth.RU_4, "", true, true, true, true, true, true, "940_31", 1025, SystemHardware.getHardwareData(1025), true);
			_deviceData[ 1] = new DallisDeviceData("940/32", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "940_32", 1026, SystemHardware.getHardwareData(1026), true);
			_deviceData[ 2] = new DallisDeviceData("940/33", false, null, null, SignalFormat.NONE, CardWidth.RU_8, "", true, true, true, true, true, true, "940_33", 1027, SystemHardware.getHardwareData(1027), true);
			
			// Each card's DallisSignalType array is a local built just before its entry. For
			// one-sided cards like this, create numbers all signals of that side from 1 up to the
			// total of the getCount48KHz() values.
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
			// 941/83 passes one array as both inputs and outputs, so both sides share a single
			// DallisSignalType object. create loops over it twice. With n as its getCount48KHz(),
			// inputs are numbered 1 to n and outputs n+1 to 2n.
			_deviceData[14] = new DallisDeviceData("941/83", false, dallisSignalTypes_941_83, dallisSignalTypes_941_83, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_83", 1037, SystemHardware.getHardwareData(1037), false);
			DallisSignalType[] dallisSignalTypes_941_84 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[15] = new DallisDeviceData("941/84", false, dallisSignalTypes_941_84, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_84", 1038, SystemHardware.getHardwareData(1038), false);
			DallisSignalType[] dallisSignalTypes_941_85 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[16] = new DallisDeviceData("941/85", false, dallisSignalTypes_941_85, dallisSignalTypes_941_85, SignalFormat.MONO, CardWidth.RU_8, "Analog", true, true, true, true, true, true, "941_85", 1115, SystemHardware.getHardwareData(1115), false);
			DallisSignalType[] dallisSignalTypes_941_86 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[17] = new DallisDeviceData("941/86", false, dallisSignalTypes_941_86, null, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "941_86", 1116, SystemHardware.getHardwareData(1116), false);

			DallisSignalType[] dallisSignalTypes_942_02 = {new DallisSignalType("LINE", 4, true)};
			// The 942 entries pass null for inputs and an array for outputs. create then leaves
			// inputCount at 1, so output signals are numbered from 1.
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
			// 942/61 and 942/61ext share the same LINE signal shape and the "Special" menu. They
			// differ in width, RU_4 against RU_8, and in system number. As separate keys, each
			// needs its own entry here and its own listing in the rule tables.
			_deviceData[24] = new DallisDeviceData("942/61", false, null, dallisSignalTypes_942_61, SignalFormat.STEREO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "942_61", 1045, SystemHardware.getHardwareData(1045), false);
			DallisSignalType[] dallisSignalTypes_942_61_EXT = {new DallisSignalType("LINE", 8, true)};
			_deviceData[25] = new DallisDeviceData("942/61ext", false, null, dallisSignalTypes_942_61_EXT, SignalFormat.STEREO, CardWidth.RU_8, "Special", true, true, true, true, true, true, "942_61ext", 1103, SystemHardware.getHardwareData(1103), false);
			DallisSignalType[] dallisSignalTypes_942_84 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[26] = new DallisDeviceData("942/84", false, null, dallisSignalTypes_942_84, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_84", 1046, SystemHardware.getHardwareData(1046), false);
			DallisSignalType[] dallisSignalTypes_942_86 = {new DallisSignalType("LINE", 8, true)};
			_deviceData[27] = new DallisDeviceData("942/86", false, null, dallisSignalTypes_942_86, SignalFormat.MONO, CardWidth.RU_4, "Analog", true, true, true, true, true, true, "942_86", 1117, SystemHardware.getHardwareData(1117), false);

			DallisSignalType[] dallisSignalTypes_943_01 = {new DallisSignalType("AES3", 8, true)};
			// The 943 and 944 entries all use AES3 and SignalFormat.STEREO. The 943/01, 02, 03,
			// 12, 13, 84 and 85 entries have inputs only. The 943/52 to 943/82 entries share one
			// array for both sides, and the 944 entries have outputs only.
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
			// 943/81 and 943/82 are the AES3 entries filed under the "Special" menu rather than
			// "AES3".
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

			// 945/01 is one of the five entries whose second argument is true. The others are
			// 945/05, 945/05ext, 945/61 and 947/10, and rules 16 and 17 of the LNK and RAV tables
			// list exactly this set.
			DallisSignalType[] dallisSignalTypes_945_01 = {new DallisSignalType("GPI", 8, false)};
			_deviceData[49] = new DallisDeviceData("945/01", true, dallisSignalTypes_945_01, dallisSignalTypes_945_01, SignalFormat.MONO, CardWidth.RU_4, "GPI", true, true, true, true, true, true, "945_01", 1056, SystemHardware.getHardwareData(1056), false);
			DallisSignalType[] dallisSignalTypes_945_05_in = {new DallisSignalType("GPI", 8, false)};
			DallisSignalType[] dallisSignalTypes_945_05_out = {new DallisSignalType("GPI", 16, false)};
			// 945/05 gives its inputs and outputs separate arrays with different counts in the
			// constructor, 8 and 16. Its outputs therefore start after all of its inputs and run
			// longer than the input block.
			_deviceData[50] = new DallisDeviceData("945/05", true, dallisSignalTypes_945_05_in, dallisSignalTypes_945_05_out, SignalFormat.MONO, CardWidth.RU_4, "GPI", true, true, true, true, true, true, "945_05", 1057, SystemHardware.getHardwareData(1057), false);
			DallisSignalType[] dallisSignalTypes_945_05_EXT_in = {new DallisSignalType("GPI", 8, false)};
			DallisSignalType[] dallisSignalTypes_945_05_EXT_out = {new DallisSignalType("GPI", 16, false)};
			_deviceData[51] = new DallisDeviceData("945/05ext", true, dallisSignalTypes_945_05_EXT_in, dallisSignalTypes_945_05_EXT_out, SignalFormat.MONO, CardWidth.RU_8, "GPI", true, true, true, true, true, true, "945_05ext", 1104, SystemHardware.getHardwareData(1104), false);

			// 945/10 has no signal arrays, yet it uses the "Special" menu and passes true as the
			// last argument. It is the only such entry outside the 940/947 frame-style group.
			_deviceData[52] = new DallisDeviceData("945/10", false, null, null, SignalFormat.NONE, CardWidth.RU_4, "Special", true, true, true, true, true, true, "945_10", 1058, SystemHardware.getHardwareData(1058), true);
			
			DallisSignalType[] dallisSignalTypes_945_21 = {new DallisSignalType("NA", 4, false)};
			// 945/21 and 945/22 use the "NA" code and the "Data" menu. Only 945/22 appears in the
			// rule tables, so 945/21 has catalogue data but no slot rule.
			_deviceData[53] = new DallisDeviceData("945/21", false, dallisSignalTypes_945_21, dallisSignalTypes_945_21, SignalFormat.MONO, CardWidth.RU_4, "Data", true, true, true, true, true, true, "945_21", 1059, SystemHardware.getHardwareData(1059), false);
			DallisSignalType[] dallisSignalTypes_945_22 = {new DallisSignalType("NA", 4, false)};
			_deviceData[54] = new DallisDeviceData("945/22", false, dallisSignalTypes_945_22, dallisSignalTypes_945_22, SignalFormat.MONO, CardWidth.RU_4, "Data", true, true, true, true, true, true, "945_22", 1085, SystemHardware.getHardwareData(1085), false);

			DallisSignalType[] dallisSignalTypes_945_61_in = {new DallisSignalType("GPI", 8, false)};
			DallisSignalType[] dallisSignalTypes_945_61_out = {new DallisSignalType("GPI", 1, false)};
			// 945/61 pairs 8 inputs with a single output in the constructor. create numbers that
			// output right after the last input.
			_deviceData[55] = new DallisDeviceData("945/61", true, dallisSignalTypes_945_61_in, dallisSignalTypes_945_61_out, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "945_61", 1073, SystemHardware.getHardwareData(1073), false);

			// The SDI block runs from 946/22 down to 946/01, so array indexes rise while type
			// numbers fall. The string argument after the booleans is shared per group. It is
			// "946_17" for 946/17 to 946/22, "946_13" for 946/13 to 946/16, "946_09" for 946/09 to
			// 946/12, and "946_01" for 946/01 to 946/08.
			DallisSignalType[] dallisSignalTypes_946_22 = {new DallisSignalType("SDI", 8, true)};
			// 946/17 to 946/22 are the types that create hands to triggerCreateSDI3GCard. 946/17
			// and 946/18 have both sides, 946/19 and 946/20 only inputs, and 946/21 and 946/22
			// only outputs. The count argument is 16 for 17, 19 and 21 and 8 for 18, 20 and 22,
			// the same split that triggerCreateSDI3GCard uses to pick its prefix.
			_deviceData[56] = new DallisDeviceData("946/22", false, null, dallisSignalTypes_946_22, SignalFormat.MONO, CardWidth.RU_8, "SDI", true, true, true, true, true, true, "946_17", 1111, SystemHardware.getHardwareData(1111), false);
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

			// The two ADAT entries share the string "946_31" and the RU_4 width. They differ only
			// in the count argument, 4 or 8, and in the system number.
			DallisSignalType[] dallisSignalTypes_946_31_4 = {new DallisSignalType("ADAT", 4, true)};
			_deviceData[78] = new DallisDeviceData("946/31_4", false, dallisSignalTypes_946_31_4, dallisSignalTypes_946_31_4, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "946_31", 1102, SystemHardware.getHardwareData(1102), false);
			DallisSignalType[] dallisSignalTypes_946_31_8 = {new DallisSignalType("ADAT", 8, true)};
			_deviceData[79] = new DallisDeviceData("946/31_8", false, dallisSignalTypes_946_31_8, dallisSignalTypes_946_31_8, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "946_31", 1101, SystemHardware.getHardwareData(1101), false);

			// The RAV cards share one shape. 946/41 is RU_8 and 946/42 is RU_4, which is why only
			// 946/42 survives the width-based rule 9 of the 3HE tables.
			DallisSignalType[] dallisSignalTypes_946_41 = {new DallisSignalType("RAV", 8, true)};
			_deviceData[80] = new DallisDeviceData("946/41", false, dallisSignalTypes_946_41, dallisSignalTypes_946_41, SignalFormat.MONO, CardWidth.RU_8, "Special", true, true, true, true, true, true, "946_41", 1114, SystemHardware.getHardwareData(1114), false);
			DallisSignalType[] dallisSignalTypes_946_42 = {new DallisSignalType("RAV", 8, true)};
			_deviceData[81] = new DallisDeviceData("946/42", false, dallisSignalTypes_946_42, dallisSignalTypes_946_42, SignalFormat.MONO, CardWidth.RU_4, "Special", true, true, true, true, true, true, "946_42", 1119, SystemHardware.getHardwareData(1119), false);

			// 947/05, 947/07, 947/15, 947/21, 947/22 and 947/MADI have RU_6, no signals and no
			// menu, and none of them is listed in any rule table.
			_deviceData[82] = new DallisDeviceData("947/05", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_05", 1252, SystemHardware.getHardwareData(1252), true);
			_deviceData[83] = new DallisDeviceData("947/07", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_07", 1253, SystemHardware.getHardwareData(1253), true);
			// 947/10 is the only 947 entry whose second argument is true. It has no signals, yet
			// it appears in all seven rule tables.
			_deviceData[84] = new DallisDeviceData("947/10", true, null, null, SignalFormat.NONE, CardWidth.RU_4, "Special", true, true, true, true, true, true, "947_10", 1068, SystemHardware.getHardwareData(1068), false);
			_deviceData[85] = new DallisDeviceData("947/15", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_15", 1255, SystemHardware.getHardwareData(1255), true);

			DallisSignalType[] dallisSignalTypes_947_41 = {new DallisSignalType("SUM", 8, true)};
			_deviceData[86] = new DallisDeviceData("947/41", false, dallisSignalTypes_947_41, dallisSignalTypes_947_41, SignalFormat.MONO, CardWidth.RU_4, "DSP", true, true, true, true, true, true, "947_41", 1069, SystemHardware.getHardwareData(1069), false);
			DallisSignalType[] dallisSignalTypes_947_42 = {new DallisSignalType("SUM", 8, true)};
			_deviceData[87] = new DallisDeviceData("947/42", false, dallisSignalTypes_947_42, dallisSignalTypes_947_42, SignalFormat.MONO, CardWidth.RU_4, "DSP", true, true, true, true, true, true, "947_42", 1070, SystemHardware.getHardwareData(1070), false);
			DallisSignalType[] dallisSignalTypes_947_42G = {new DallisSignalType("SUM", 8, true)};
			// 947/42G passes the same string argument, "947_42", as 947/42, but has its own key
			// and system number.
			_deviceData[88] = new DallisDeviceData("947/42G", false, dallisSignalTypes_947_42G, dallisSignalTypes_947_42G, SignalFormat.MONO, CardWidth.RU_4, "DSP", true, true, true, true, true, true, "947_42", 1083, SystemHardware.getHardwareData(1083), false);

			_deviceData[89] = new DallisDeviceData("947/21", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_21", 1256, SystemHardware.getHardwareData(1256), true);
			_deviceData[90] = new DallisDeviceData("947/22", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "947_22", 1257, SystemHardware.getHardwareData(1257), true);
			// 947/MADI passes "940_32", the same string argument as 940/32. It is the key that
			// isGenericMasterboard tests for.
			_deviceData[91] = new DallisDeviceData("947/MADI", false, null, null, SignalFormat.NONE, CardWidth.RU_6, "", true, true, true, true, true, true, "940_32", 1249, SystemHardware.getHardwareData(1249), true);

		} catch (NoSuchElementException e) {
			// The IOException is built from the message alone, so the stack trace and cause of the
			// NoSuchElementException are dropped. Because this throws, the map-building code below
			// does not run for the failed attempt.
			throw new IOException(e.getMessage());
		}

		// The maps are replaced by new HashMap objects rather than cleared. A reference returned
		// earlier by getKeyBasedDeviceData keeps the old contents.
		_keyBasedDeviceData = new HashMap<>();
		_systemDeviceNrBasedDeviceData = new HashMap<>();
		// Both maps are filled in the same pass from the same array. If two entries ever share a
		// key or a system number, put keeps the later one without any signal.
		for(DallisDeviceData deviceData : _deviceData) {
			_keyBasedDeviceData.put(deviceData.getKey(), deviceData);
			_systemDeviceNrBasedDeviceData.put(deviceData.getSystemDeviceNr(), deviceData);
		}
	}

  /**
   * @return the 3HE device rules table
   */
  public RulesTable get3HERules()
  {
    // Returns the table object itself, so callers and this handler see the same instance. All six
    // Ravenna getters below work the same way.
    return _dallisDeviceRules3HE;
  }
 
  /**
   * @return the 6HE device rules table
   */
  public RulesTable get6HERules()
  {
    return _dallisDeviceRules6HE;
  }
  
  /**
   * @return the Ravenna device rules table (3HE, LNK port)
   */
  public RulesTable get3HERules4RavLnkPort()
	{
		return _dallisDeviceRules3HE_RavLnk;
	}
  
  /**
   * @return the Ravenna device rules table (6HE, LNK port)
   */
  public RulesTable get6HERules4RavLnkPort()
	{
		return _dallisDeviceRules6HE_RavLnk;
	}
  
  /**
   * @return the Ravenna device rules table (3HE, RAV port)
   */
  public RulesTable get3HERules4RavPort()
	{
		return _dallisDeviceRules3HE_Rav;
	}
  
  /**
   * @return the Ravenna device rules table (6HE, RAV port)
   */
  public RulesTable get6HERules4RavPort()
	{
		return _dallisDeviceRules6HE_Rav;
	}
  
  /**
   * The RAV-port 3HE variant where rules 8 to 15 list no types. It has no 6HE counterpart.
   */
  public RulesTable get3HERules4RavPortVirtual64()
	{
		return _dallisDeviceRules3HE_RavVirtual64;
	}
  
  /**
   * Creates a card node in a slot and fills its fields and signals. The order matters: create the
   * node, write the type, derive type_name, trim fields, set the tree text, recalculate free
   * channels, mirror the card on a redundant port, add signals, then fire the event. With
   * redundant true it stops after the tree text and channel recalculation. That call builds the
   * mirrored copy, so the copy gets no signals, no SDI setup and no event.
   */
  public ID create(ID superdeviceID, String deviceType, int slotNr, boolean autocreate, boolean redundant)
  {
    // The returned field array lists the node's initial fields. It is trimmed further down against
    // the fields the type allows.
    String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, slotNr, true);
    // newID depends on the last ID created by the call just above. Nothing that creates another
    // node may run between the two calls.
    ID newID = _superModel.getLastIDCreated();
    // write some necessary fields:
    _superModel.getConfigData().writeSingleFieldValue(newID, "type", deviceType);
    // The type is written on the line before because createFieldData reads it back through
    // readType to find the type name. For an unknown deviceType, getDeviceDataByKey returns null,
    // and this line throws a NullPointerException.
    _superModel.getConfigData().writeSingleFieldValue(newID, "type_name", createFieldData(newID, "type_name"));
    // The fields allowed for the new type replace the initial field set. Fields that do not belong
    // to it are removed before the node is stored, which is why the type must already be set.
    String[][] rightFields = _superModel.getRightFields(newID);
    String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
    _superModel.getConfigData().setNodeFields(newID, reducedFields);
    // The tree text depends on the stored type and alias, so it is built only after the fields are
    // set.
    String nodeText = this._superModel.createTreeNodeText(newID);
    ConfigData configData = _superModel.getConfigData();
    configData.setNodeText(newID, nodeText);
    // Free channels on the parent superdevice are recalculated on every call, including the
    // mirrored one, so both sides of a redundant pair stay current.
    this._superModel.getDallisSuperdeviceHandler().recalcFreeChannels(superdeviceID);
    //now recreate signal children if necessary
    if (redundant){
    	// The mirrored call ends here, before signals, SDI setup and the event, so the primary
    	// call alone carries out those steps.
    	return newID;
    }
    ID portID = IDHandler.toPortID(superdeviceID);
    // The card is mirrored only when the port is redundant and this superdevice is the redundancy
    // primary. That keeps a card created on the secondary side from being copied back. The copy is
    // created before this card's signals exist.
    if(_superModel.getPortHandler().isRedundant(portID) && _superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)){
  		ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
  		ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
  		// The mirrored copy is created with autocreate false and redundant true. The true flag
  		// makes the recursive call return early, so the recursion is exactly one level deep.
  		this.create(redundantSuperdeviceID, deviceType, slotNr, false,true);
    }
    // The type was already resolved successfully at the type_name step, so dallisDeviceData is not
    // null here.
    DallisDeviceData dallisDeviceData = getDeviceDataByKey(deviceType);
    DallisSignalType[] inputs = dallisDeviceData.getDallisDeviceSignalTypesIn();
    // Signal numbering is 1-based and shared by both sides. Outputs continue from where inputs
    // stop. Example: with inputs totalling 8 and outputs totalling 8, inputs become 1 to 8 and
    // outputs 9 to 16. A card with no inputs numbers its outputs from 1.
    int inputCount = 1;
    if(inputs != null){
      for (final DallisSignalType input : inputs)
      {
        for(int j = 0; j < input.getCount48KHz(); j++)
        {
          // Each DallisSignalType contributes as many signals as its getCount48KHz() gives, all
          // with its interface code. Several types in one array are numbered one after another.
          this._superModel.getSignalHandler().create(newID, input.getInterfaceType(), inputCount++, autocreate);
        }
      }
    }
    DallisSignalType[] outputs = dallisDeviceData.getDallisDeviceSignalTypesOut();
    if(outputs != null){
      // Output numbering starts at the first unused input number. The 3G SDI label writer depends
      // on this, using offsets 8 and 16 for 946/18 and 946/17.
      int outputCount = inputCount;
      for(final DallisSignalType output: outputs)
      {
        for(int j = 0; j < output.getCount48KHz(); j++)
        {
          this._superModel.getSignalHandler().create(newID, output.getInterfaceType(), outputCount++, autocreate);
        }
      }
    }
    // Only the six 3G SDI types get their audio selections initialised, and only when autocreate
    // is set. A mirrored copy always has autocreate false, so it never gets them here.
    if(deviceType.equals("946/17") || deviceType.equals("946/18") || deviceType.equals("946/19") || deviceType.equals("946/20") || deviceType.equals("946/21") || deviceType.equals("946/22"))
    {
      // 3G SDI card
      if(autocreate) this.triggerCreateSDI3GCard(newID, deviceType);
    }
    // The event carries the new ID and the type; listeners see it only once the node and all
    // signals exist.
    this._propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_ADDED", null,  new HardwareChange(newID, deviceType));
    return newID;
  }
  
  /**
   * Deletes a card node and, unless redundant is set, the card with the same device number under
   * the redundant port's superdevice. Only isRedundant is tested here, so a deletion on either
   * side of a redundant pair is mirrored. The redundant flag stops the recursion after one level,
   * and only the outer call fires the event.
   */
  public void delete(ID dallisdeviceID, boolean redundant) 
  {
    // The node is deleted before the free-channel recalculation, so the recalculation no longer
    // counts this card.
    _configData.deleteNode(dallisdeviceID);
    ID superdeviceID = IDHandler.toSuperdeviceID(dallisdeviceID);
    // The superdevice ID is derived from the card ID itself, so this works after the node is gone.
    this._superModel.getDallisSuperdeviceHandler().recalcFreeChannels(superdeviceID);
    // now check redundancy
    if (redundant){
    	// The mirrored deletion ends here without firing its own event.
    	return;
    }
    ID portID = IDHandler.toPortID(superdeviceID);
    // The mirror is found by taking the redundant port, building its audio superdevice ID, and
    // reusing this card's device number beneath it.
    if(_superModel.getPortHandler().isRedundant(portID)){
  		ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
  		ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
  		ID redundantDeviceID = IDHandler.createNewChildID(redundantSuperdeviceID, IDHandler.getIDDeviceNr(dallisdeviceID));
  		this.delete(redundantDeviceID, true);
    }
    // The event passes an empty type string, because the type can no longer be read from the
    // deleted node.
    this._propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_DELETED", null,  new HardwareChange(dallisdeviceID, ""));
  }

  /**
   * Gives every 3G audio selection field of a new card a starting value. The inputs of 946/17 to
   * 946/20 and the outputs of 946/17, 946/18, 946/21 and 946/22 are covered. Field numbers run
   * from 1 and values from "0". For example, on 946/18, fields _8_1 to _8_8 get "0" to "7" on both
   * sides. Each write goes through the select triggers, so signal labels are filled as well.
   */
  private void triggerCreateSDI3GCard(final ID deviceID, final String deviceType)
  {
    int maxSignalCount = 0;
    String prefix = null;
    // Every type that reaches the input block matches one of its two inner branches, so prefix is
    // never null when the loop builds names.
    if(deviceType.equals("946/17") || deviceType.equals("946/18") || deviceType.equals("946/19") || deviceType.equals("946/20")){
      // input
      if(deviceType.equals("946/17") || deviceType.equals("946/19")){
        maxSignalCount = 16;
        prefix = "sdi_3g_device_input_audio_select_16_";
      }
      else if (deviceType.equals("946/18") || deviceType.equals("946/20")){
        maxSignalCount = 8;
        prefix = "sdi_3g_device_input_audio_select_8_";
      }
      // For types outside both inner branches, maxSignalCount stays 0 and the loop does not run.
      // create only passes 3G SDI types here.
      for (int i = 0; i < maxSignalCount; i++)
      {
        final String fieldname = prefix + String.valueOf(i+1);
        this.trigger3gSDIInputSelect(deviceID, fieldname, String.valueOf(i));
      }
    }
    // The output block reuses maxSignalCount and prefix and sets them again. For 946/17 and
    // 946/18, the output values overwrite what the input block used.
    if(deviceType.equals("946/17") || deviceType.equals("946/18") || deviceType.equals("946/21") || deviceType.equals("946/22") ){
      // output
      if(deviceType.equals("946/17") || deviceType.equals("946/21")){
        maxSignalCount = 16;
        prefix = "sdi_3g_device_output_audio_select_16_";
      }
      else if(deviceType.equals("946/18") || deviceType.equals("946/22") ){
        maxSignalCount = 8;
        prefix = "sdi_3g_device_output_audio_select_8_";
      }
      // Output fields pass through trigger3gSDIOutputSelect, which places each label at the output
      // signal number after the inputs.
      for (int i = 0; i < maxSignalCount; i++)
      {
        final String fieldname = prefix + String.valueOf(i+1);
        this.trigger3gSDIOutputSelect(deviceID, fieldname, String.valueOf(i));
      }
    }
  }

  /**
   * Only "type_name" is derived here. It is taken from the catalogue entry for the stored type,
   * and any other field name gets null.
   */
  private String createFieldData(ID deviceID, String fieldname)
  {
    if(fieldname.equals("type_name")){
      String deviceType = this.readType(deviceID);
      return getDeviceDataByKey(deviceType).getTypeName();
    }
    return null;
  }
  
  /**
   * Device numbers 20 to 23 get fixed texts. Any other card shows its alias when aliases are
   * enabled and the alias is not empty. Otherwise it shows "Card N [interface]", using the first
   * interface of the catalogue entry. For example, card 7 with an empty alias shows "Card 7 ["
   * plus getInterfaceType48KHz(0, true) plus "]".
   */
  public String createTreeNodeText(ID dallisdeviceID)
  {
    String text = null;
    int logNr = IDHandler.getIDDeviceNr(dallisdeviceID);
    if(logNr == 20){
      // Masterboard
      text = "Masterboard";
    }
    else if (logNr == 21){
      // Redundanter Masterboard
      text = "Redundant masterboard";
    }
    else if(logNr == 22){
      // PSU
      text = "PSU";
    }
    else if(logNr == 23){
      // Redunanter PSU
      text = "Redundant PSU";
    }
    else{
      // Alias
    	if(this._superModel.getConfigData().isShowAlias()){
    		String alias = this.readAlias(dallisdeviceID);
    		// A null alias would make equals throw, so the alias field has to exist whenever
    		// isShowAlias is on. An empty alias falls through to the card text.
    		if(!alias.equals("")) return alias;
    	}
      // normal device
      DallisDeviceData dallisDeviceData = getDeviceDataByKey(this.readType(dallisdeviceID));
      // An unknown type makes getDeviceDataByKey return null, and this line then throws a
      // NullPointerException.
      text = "Card " + IDHandler.getIDDeviceNr(dallisdeviceID) + " [" + dallisDeviceData.getInterfaceType48KHz(0, true) + "]";
    }
    return text;
  }
  
  /**
   * The raw stored type string. It is the key for every catalogue query that takes a device ID.
   */
  public String readType(ID deviceID)
  {
    return _superModel.readFieldData(deviceID, "type");
  }
  
  public String readTypeName(ID deviceID)
  {
    return _superModel.readFieldData(deviceID, "type_name");
  }
  
  /**
   * Writes only the type. type_name is not refreshed, so recreateTypeName has to follow to keep
   * the two fields in step.
   */
  public void writeType(ID deviceID, String type)
  {
    _superModel.writeFieldData(deviceID, "type", type);
  }
  
  private void writeTypeName(ID deviceID, String typeName)
  {
    _superModel.writeFieldData(deviceID, "type_name", typeName);
  }
  
  /**
   * Rederives type_name from the stored type, for use after writeType.
   */
  public void recreateTypeName(ID deviceID)
  {
	this._superModel.writeFieldData(deviceID, "type_name", createFieldData(deviceID, "type_name"));
  }
  
  /**
   * Builds a location text from the core, module and port numbers of the ID plus the superdevice
   * type name. For example, it can produce "Core 1, Module 2, Port 3, Superdevice X, Device 5:
   * name". Only log numbers 22 and 23 get fixed texts.
   */
  public String getQualifiedHWText(ID hwID)
  {
    ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
    String superdeviceType = this._superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
    String text =
    		"Core " + IDHandler.getIDCoreNr(hwID) +
        ", Module " + IDHandler.getIDModuleNr(hwID) +
        ", Port " + IDHandler.getIDPortNr(hwID) +
        ", Superdevice " + superdeviceType + ", ";
    // This uses getLogNumber, while createTreeNodeText uses getIDDeviceNr. Device numbers 20 and
    // 21 are not special here and go through the type lookup like any card.
    if(IDHandler.getLogNumber(hwID) == 22){
      text += "PSU";
    }
    else if(IDHandler.getLogNumber(hwID) == 23){
      text += "Redundant PSU";
    }
    else{
      // An unknown type makes getTypeName throw a NullPointerException through the null catalogue
      // entry.
      String deviceType = this.readType(hwID);
      String deviceTypeName = getTypeName(deviceType);
      text += "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName;
    }
    return text;
  }
  
  /**
   * Reads the stored type and delegates to the static overload, so the result is the catalogue's
   * input count for that type, not a count of existing signal children.
   */
  public int getChannelsIN(ID deviceID)
  {
    String deviceType = this.readType(deviceID);
    return getChannelsIN(deviceType);
  }

  /**
   * The type must be a catalogue key; an unknown type throws a NullPointerException.
   */
  public static int getChannelsIN(String deviceType)
  {
    return getDeviceDataByKey(deviceType).getChannelsIn48Khz();
  }

  /**
   * The width comes straight from the catalogue entry, so it is one of RU_4, RU_6 or RU_8 for any
   * known type.
   */
  public static CardWidth getWidth(String deviceType)
  {
    return getDeviceDataByKey(deviceType).getWidth();
  }

  /**
   * Whatever isNonAudio returns comes from the catalogue entry for the type. For an unknown type
   * the lookup yields null and the call throws.
   */
  public static boolean isNonAudio(String deviceType)
  {
    return getDeviceDataByKey(deviceType).isNonAudio();
  }
  
  /**
   * This is the static counterpart of createFieldData's type_name branch, and both read
   * getTypeName of the same catalogue entry.
   */
  public static String getTypeName(String deviceTypeString)
  {
    return getDeviceDataByKey(deviceTypeString).getTypeName();
  }
  
  public int getChannelsOUT(ID deviceID)
  {
    String deviceType = this.readType(deviceID);
    return getChannelsOUT(deviceType);    
  }
  
  /**
   * Unlike the input variant, the type-string version of the output count is private.
   */
  private static int getChannelsOUT(String deviceType)
  {
    return getDeviceDataByKey(deviceType).getChannelsOut48KHz();
  }
  
  //*********************************************************************************************
  // Übersetzung raw2GUI/param2HW
    
  public String calcParameterSpecial(ID deviceID, String fieldname, byte []data)
  {
    String result;
    // Turns raw field bytes into display text for the special fields and returns null for any
    // other field name. monitoring_device is inverted. An int of 1 becomes "false", and any other
    // value, including 0, becomes "true".
    if(fieldname.equals("monitoring_device")){
      int val = NetByteCon.toInt(data);
      if(val == 1) result = "false";
      else result = "true";
      return result;
    }
    else if(fieldname.equals("adat_device_src_in_on_off") ||
            fieldname.equals("sdi_device_src") ||
            fieldname.equals("sdi_3g_device_clean") ||
            fieldname.equals("sdi_3g_device_src") ||
            fieldname.equals("sdi_3g_device_video_delay_on") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group1") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group2") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group3") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group4")){
      // These flags are read with toShort rather than toInt. Exactly 1 means "true", and any other
      // value means "false".
      int val = NetByteCon.toShort(data);
      if(val == 1) result = "true";
      else result = "false";
      return result;		
    }
    else if(fieldname.equals("ravenna_streaming_unit_ip_ip") ||
    				fieldname.equals("ravenna_backup_system_ip_ip") ||
    				fieldname.equals("ravenna_streaming_unit_ip_netmask") ||
    				fieldname.equals("ravenna_backup_system_ip_netmask") ||
    				fieldname.equals("ravenna_streaming_unit_ip_gateway") ||
    				fieldname.equals("ravenna_backup_system_ip_gateway")){
    	// An all-zero address is shown as an empty string, so an unset address appears blank. Any
    	// other value gets the text LittleHelpers.getIPAddress builds from the bytes. The
    	// management-network branch below does the same.
    	int ipAddressInt = NetByteCon.toInt(data);
    	if(ipAddressInt == 0) result = "";
    	else result = LittleHelpers.getIPAddress(data);
    	return result;
    }
    else if(fieldname.equals("ravenna_management_network_ip_ip") || 
    				fieldname.equals("ravenna_management_network_ip_netmask") ||
    				fieldname.equals("ravenna_management_network_ip_gateway")){
    	int ipAddressInt = NetByteCon.toInt(data);
    	if(ipAddressInt == 0) result = "";
    	else result = LittleHelpers.getIPAddress(data);
    	return result;
    }
    else if(fieldname.equals("ravenna_no_automatic_stream_generation")){
      // Here 1 means "true", which is the opposite sense from monitoring_device.
      int val = NetByteCon.toInt(data);
      if(val == 1) result = "true";
      else result = "false";
      return result;	
    }
    // Returning null tells the caller that this field needs no special conversion.
    return null;
  }
  //*****************************
  
  public String calcParameterSpecial(ID deviceID, String fieldname, String value)
  {
    String result;
    // Turns display text back into the parameter string that the byte overload reads. The mappings
    // are exact inverses. For monitoring_device, "true" becomes "0", and the byte overload reads 0
    // back as "true".
    if(fieldname.equals("monitoring_device")){
      if(LittleHelpers.convertStringToBoolean(value)) result = "0";
      else result = "1";
      return result;
    }
    else if(fieldname.equals("adat_device_src_in_on_off") ||
            fieldname.equals("sdi_device_src") ||
            fieldname.equals("sdi_3g_device_clean") ||
            fieldname.equals("sdi_3g_device_src") ||
            fieldname.equals("sdi_3g_device_video_delay_on") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group1") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group2") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group3") ||
            fieldname.equals("sdi_3g_device_embedder_activate_group4")){
      // The flags map true to "1" and false to "0", matching the byte overload's 1 means "true".
      if(LittleHelpers.convertStringToBoolean(value)) result = "1";
      else result = "0";
      return result;		
    }
    else if(fieldname.equals("ravenna_streaming_unit_ip_ip") ||
    				fieldname.equals("ravenna_backup_system_ip_ip") ||
    				fieldname.equals("ravenna_streaming_unit_ip_netmask") ||
    				fieldname.equals("ravenna_backup_system_ip_netmask") ||
    				fieldname.equals("ravenna_streaming_unit_ip_gateway") ||
    				fieldname.equals("ravenna_backup_system_ip_gateway")){
    	// The address text becomes a decimal int string, and a zero result becomes "0". The byte
    	// overload shows a stored 0 as an empty string, so a blank field makes the round trip to
    	// "0" and back.
    	int ipAddressInt = LittleHelpers.getIPAddress(value);
    	if(ipAddressInt == 0) result = "0";
    	else result = String.valueOf(ipAddressInt);
    	return result;
    }
    else if(fieldname.equals("ravenna_management_network_ip_ip") || 
    				fieldname.equals("ravenna_management_network_ip_netmask") ||
    				fieldname.equals("ravenna_management_network_ip_gateway")){
    	int ipAddressInt = LittleHelpers.getIPAddress(value);
    	if(ipAddressInt == 0) result = "0";
    	else result = String.valueOf(ipAddressInt);
    	return result;
    }
    else if(fieldname.equals("ravenna_no_automatic_stream_generation")){
      if(LittleHelpers.convertStringToBoolean(value)) result = "1";
      else result = "0";
      return result;		
    }
    // As in the byte overload, null marks the field as not special.
    return null;
  }  

  //*********************************************************************************************

  public boolean isWidth8(String deviceType)
  {
    // Each width test reads the catalogue width for the type. An unknown type throws a
    // NullPointerException, and for any known type exactly one of the three tests is true.
    CardWidth devWidth = getWidth(deviceType);
    return isWidth8(devWidth);
  }

  public boolean isWidth4(String deviceType)
  {
    CardWidth devWidth = getWidth(deviceType);
    return isWidth4(devWidth);
  }
  
  private static boolean isWidth4(CardWidth devWidth)
  {
    return devWidth == CardWidth.RU_4;
  }
  
  private static boolean isWidth8(CardWidth devWidth)
  {
    return devWidth == CardWidth.RU_8;
  }

  private static boolean isWidth6(CardWidth devWidth)
  {
		return devWidth == CardWidth.RU_6;
	}

  public boolean isWidth6(String deviceType)
  {
    CardWidth devWidth = getWidth(deviceType);
    return isWidth6(devWidth);
  }
  
  //******************************************************************************************
  
  // write 3gSDIOutput2SignalOutLabel: Quelle von SDI-Out wird beschrieben
  private void write3gSDIOutput2SignalOutLabel(ID deviceID, String fieldname, String value)
  {
    // Labels an output signal with the text chosen for a 3G output audio selection. The signal
    // number is the field's trailing number plus the card's input count: 8 for 946/18, 16 for
    // 946/17, and 0 for the output-only 946/21 and 946/22. This matches create's numbering. For
    // example, when getLastNr yields 3 on a 946/17, signal 19 is labelled.
    int fieldNr = LittleHelpers.getLastNr(fieldname);
    // The representation table name comes from the hardware field description for this field name.
    // The entry for the selected value is then read from that table, and that entry text is what
    // gets written to sdi_out.
    String repName = ConfigDescription.getHWFieldValueByKey(5, "Name", fieldname, "Rep");
    String repEntry = ConfigDescription.getTableFieldValueByKey(repName, "Data", value, "Entry");
    int outOffset = 0;
    String type = this.readType(deviceID);
    if(type.equals("946/18")) outOffset = 8;
    else if(type.equals("946/17")) outOffset = 16;
    ID signalID = IDHandler.createNewChildID(deviceID, fieldNr + outOffset);
    // The write happens only if the signal exists. A card created without its output signals is
    // left unchanged rather than getting a field on a missing node.
    if(_superModel.isExisting(signalID)) _superModel.writeFieldData(signalID, "sdi_out", repEntry);
  }
  
  /**
   * Returns the stored alias unchanged. createTreeNodeText calls equals on it, so that caller
   * needs it to be non-null.
   */
  public String readAlias(ID deviceID)
  {
    return _superModel.readFieldData(deviceID, "alias");
  }
  
  //******************************************************************************************
  
  // write 3gSDIInput2SignalInLabel: Quelle in SDI-In wird beschrieben
  private void write3gSDIInput2SignalInLabel(ID deviceID, String fieldname, String value)
  {
    // Input signals start at 1, so the field's trailing number is used directly as the signal
    // number. Unlike the output writer, this does not check that the signal exists.
    int fieldNr = LittleHelpers.getLastNr(fieldname);
    String repName = ConfigDescription.getHWFieldValueByKey(5, "Name", fieldname, "Rep");
    String repEntry = ConfigDescription.getTableFieldValueByKey(repName, "Data", value, "Entry");
    ID signalID = IDHandler.createNewChildID(deviceID, fieldNr);
    _superModel.writeFieldData(signalID, "sdi_in", repEntry);
  }
  
  // Signal In eines ADAT/AES-Reclockers Wortbreite und Abtastrate wird überprüft
  public void triggerADATParameter(ID deviceID)
  {
    // Both fields must hold integer text. Integer.parseInt throws a NumberFormatException for null
    // or non-numeric data.
    int wordlength = Integer.parseInt(_superModel.readFieldData(deviceID, "adat_device_src_wordlength"));
    int samplingFrequency = Integer.parseInt(_superModel.readFieldData(deviceID, "adat_device_src_sample_rate"));
    boolean flag = true;
    // The out switch is off only when the sample rate is 254, equal to
    // ADAT_SAMPLING_FREQUENCY_SYSTEM, and the wordlength is 8. Any other pair turns it on.
    if(samplingFrequency == 254 && wordlength == 8) flag = false;
    // The out switch is written with a boolean, not a string.
    _superModel.writeFieldData(deviceID, "adat_device_src_out_on_off", flag);
  }
  
  //*********************************************************************************************
  
  public void triggerDownloadAction(ID deviceID, String fieldname, String value)
  {
    // Routes a downloaded field to its follow-up action. Only a wordlength download runs the ADAT
    // check, and a sample-rate download does not reach it through this method. SD generator values
    // are copied to HD. 3G select fields go to the matching trigger, and every other field is
    // ignored.
    if(fieldname.equals("adat_device_src_wordlength")) this.triggerADATParameter(deviceID);
    else if(fieldname.equals("sdi_device_generator_format_sd")) _superModel.writeFieldData(deviceID, "sdi_device_generator_format_hd", value);
    else if(fieldname.startsWith("sdi_3g_device_input_audio_select_8_") || fieldname.startsWith("sdi_3g_device_input_audio_select_16_")) this.trigger3gSDIInputSelect(deviceID, fieldname, value);
    else if(fieldname.startsWith("sdi_3g_device_output_audio_select_8_") || fieldname.startsWith("sdi_3g_device_output_audio_select_16_")) this.trigger3gSDIOutputSelect(deviceID, fieldname, value);
  }
  
  // write 3gSDIInputSelect
  public void trigger3gSDIInputSelect(ID deviceID, String fieldname, String value)
  {
    // On a card whose input count is 16, a value written to an _8_ field is also stored under the
    // _16_ field with the same number. Only that 16-based signal is then labelled. For example,
    // "..._8_5" with value "4" writes "..._16_5" and labels input signal 5. Otherwise the given
    // field is labelled as it is.
    if(fieldname.startsWith("sdi_3g_device_input_audio_select_8_") && this.getChannelsIN(deviceID) == 16){
      String newFieldname = "sdi_3g_device_input_audio_select_16_";
      newFieldname += LittleHelpers.getLastNr(fieldname);
      _superModel.writeFieldData(deviceID, newFieldname, value);
      this.write3gSDIInput2SignalInLabel(deviceID, newFieldname, value);
    }
    else this.write3gSDIInput2SignalInLabel(deviceID, fieldname, value);
  }
  
  // write 3gSDIOutputSelect
  public void trigger3gSDIOutputSelect(ID deviceID, String fieldname, String value)
  {
    // The given field's signal is labelled first. On a 16-output card, an _8_ field is then copied
    // to its _16_ name and that signal is labelled too. Otherwise the same field is labelled
    // again.
    this.write3gSDIOutput2SignalOutLabel(deviceID, fieldname, value);
    // On a 946/17, which has 16 outputs, the two labels land on different signals. The label for
    // _8_n goes to n+16 and so does the one for _16_n, since both names share the trailing n and
    // the offset depends only on the type.
    if(fieldname.startsWith("sdi_3g_device_output_audio_select_8_") && this.getChannelsOUT(deviceID) == 16){
      String newFieldname = "sdi_3g_device_output_audio_select_16_";
      newFieldname += LittleHelpers.getLastNr(fieldname);
      _superModel.writeFieldData(deviceID, newFieldname, value);
      this.write3gSDIOutput2SignalOutLabel(deviceID, newFieldname, value);
    }
    else this.write3gSDIOutput2SignalOutLabel(deviceID, fieldname, value);
  }
  
  //*********************************************************************************************
  
  // Hook for hardware changes arriving in the GUI; nothing is done here at the moment
  public void processExternalHWChange(ID superdeviceID, ID deviceID, int deviceType)
  {
    // isExisting is still called whenever deviceType is 0, even though the body is empty.
    if(deviceType == 0 && _superModel.isExisting(deviceID)){
    }
  }
  
  public boolean isAESOutDeviceSRC(ID deviceID)
  {
    // The stored type is read up to four times, once per comparison. A null type throws at the
    // first equals.
    return this.readType(deviceID).equals("943/54") ||
           this.readType(deviceID).equals("943/55") ||
           this.readType(deviceID).equals("943/74") ||
           this.readType(deviceID).equals("943/75");
  }

  /**
   * A plain HashMap lookup that returns null for any string that is not an exact, case-sensitive
   * key. Before createSystemHardwareData has completed once, the map itself is null and this
   * throws a NullPointerException.
   */
  public static DallisDeviceData getDeviceDataByKey(String deviceKey) {
    return _keyBasedDeviceData.get(deviceKey);
  }
  
  /**
   * Any int is accepted. A number not in the catalogue gives false rather than an exception,
   * provided the map has been built.
   */
  public boolean isDallisDevice(int systemDeviceNr) {
    return getDeviceDataBySystemDeviceNr(systemDeviceNr) != null;
  }
  
  /**
   * The int is autoboxed to Integer to match the map's key type, and unknown numbers yield null.
   */
  public static DallisDeviceData getDeviceDataBySystemDeviceNr(int systemDeviceNr) {
    return _systemDeviceNrBasedDeviceData.get(systemDeviceNr);
  }
  
  /**
   * Returns the shared array itself, so changes by a caller reach every handler. After a failed
   * rebuild it can contain null slots.
   */
  public static DallisDeviceData[] getDeviceData()
  {
    return _deviceData;
  }
  
  /**
   * Returns the live shared map rather than a copy. A later rebuild replaces the field, but a
   * reference returned earlier keeps the old map.
   */
  public static HashMap<String, DallisDeviceData>getKeyBasedDeviceData() {
    return _keyBasedDeviceData;
  }
  
  /**
   * Returns the per-instance array itself; callers see the fixed order set in the constructor.
   */
  public String[] getDeviceMenus()
  {
    return _dallisDeviceMenus;
  }
  
  /**
   * Compares against the same string as TYPE_UNKNOWN, the key of the last catalogue entry. A null
   * type throws a NullPointerException.
   */
  public static boolean isGenericMasterboard(String type) {   return type.equals("947/MADI"); }
}

/*
 * Keeps a fixed catalogue of card types and manages card devices built from it inside a
 * superdevice. The constructor fills an 87-entry array of DallisDeviceData, indexes it by type key
 * and by system device number, builds two 18-rule RulesTables of allowed type keys and lists the
 * menu groups. Lookups such as getChannelsIN, getWidth and getTypeName all go through the key map.
 * create and delete add or remove a card through the hardware handler reached via _root, write its
 * type fields, recalculate free channels and repeat the change on the redundant port. Data sheet,
 * download and popup menu callbacks turn field changes into follow-up writes, such as 3G SDI
 * signal labels or the ADAT output SRC flag.
 */
package de.calsatix.adminhd.hw.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.MenuItem;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.NetByteCon;

import java.util.HashMap;

import javax.swing.Icon;

/**
 * Extends HWHandlerBase, which supplies the _root used for every call into the hardware handler,
 * tree handler, config handler and main panel. Its fields hold only the catalogue, rules tables
 * and menu list built in the constructor, so every per-device value is read from and written to
 * field storage through _root rather than kept here.
 */
public final class DallisDeviceHandler extends HWHandlerBase {

  /**
   * Prefix of the generated tree node text: createTreeNodeText yields for example "Card 5 [LINE]"
   * for device number 5 whose stored interface field is LINE.
   */
  private static final String LABEL = "Card";

  /**
   * Fixed node texts chosen by device number rather than by type: createTreeNodeText uses the
   * masterboard and PSU texts for device numbers 20 to 23, and getQualifiedHWText uses the two PSU
   * texts for log numbers 22 and 23.
   */
  public static final String TEXT_DEVICE_MASTER = "Masterboard";
  public static final String TEXT_DEVICE_MASTER_REDUNDANT = "Redundant masterboard";
  public static final String TEXT_DEVICE_PHANTOM_POWER = "Phantom power";
  public static final String TEXT_DEVICE_PSU = "PSU";
  public static final String TEXT_DEVICE_PSU_REDUNDANT = "Redundant PSU";

  /**
   * Interface codes stored in each card's interface field; createFieldData copies them from the
   * catalogue entry when a card is created, and createTreeNodeText shows them in square brackets.
   * INTERFACE_TYPE_MIC_LINE is stored as "MIC", so a 941/51 card appears as "Card n [MIC]".
   */
  public static final String INTERFACE_TYPE_NONE = "NONE";
  public static final String INTERFACE_TYPE_LINE = "LINE";
  public static final String INTERFACE_TYPE_MIC_LINE = "MIC";
  public static final String INTERFACE_TYPE_NON_AUDIO = "NA";
  public static final String INTERFACE_TYPE_AES3 = "AES3";
  public static final String INTERFACE_TYPE_SUM = "SUM";
  public static final String INTERFACE_TYPE_GPI = "GPI";
  public static final String INTERFACE_TYPE_SDI = "SDI";
  public static final String INTERFACE_TYPE_ADAT = "ADAT";
  public static final String INTERFACE_TYPE_IP = "IP";

  public static final String CN_TYPE = "Type";
  public static final String CN_TYPENAME = "TypeName";
  public static final String CN_WIDTH = "Width";
  public static final String CN_MENU = "Menu";
  public static final String CN_INTERFACE = "Interface";
  public static final String CN_ANA_FS_LEVEL = "AnaFsLvl";
  public static final String CN_CHANNELS_IN = "ChannelsIn";
  public static final String CN_CHANNELS_OUT = "ChannelsOut";
  public static final String CN_NON_AUDIO = "NonAudio";
  public static final String CN_DESCRIPTION = "Description";
  public static final String CN_FORMAT = "Format";
  public static final String CN_PICTURE = "Picture";
  public static final String CN_INVISIBLE = "Invisible";
  public static final String CN_DEVICE_TYPE_NR = "DeviceTypeNr";
  public static final String CN_DEVICE_TYPE_STRING = "DeviceTypeString";

  /**
   * Field names passed to readFieldData and writeFieldData on the hardware handler. FN_ALIAS is
   * private, so within this class only readAlias and the alias branch of
   * catchActionEventDataSheetControl use it; changing its text changes which stored field is read.
   */
  private static final String FN_ALIAS = "alias";
  /**
   * create writes FN_TYPE before anything else, and readType reads it back; createFieldData needs
   * it to be present to derive the FN_TYPE_NAME and FN_INTERFACE values.
   */
  public static final String FN_TYPE = "type";
  public static final String FN_TYPE_NAME = "type_name";
  public static final String FN_INTERFACE = "interface";
  /**
   * Stored inverted on the device side: the byte overload of calcParameterSpecial turns device
   * value 1 into "false" and any other value into "true", and the String overload turns true into
   * "0".
   */
  public static final String FN_MONITORING_DEVICE = "monitoring_device";

  /**
   * Boolean switches of the 3G SDI cards; both calcParameterSpecial overloads treat these seven
   * fields together with FN_SDI_SRC and FN_ADAT_SRC_IN_ON_OFF alike, reading a 16-bit value from
   * the device bytes where 1 means true.
   */
  public static final String FN_SDI_3G_CLEAN = "sdi_3g_device_clean";
  public static final String FN_SDI_3G_SRC = "sdi_3g_device_src";
  public static final String FN_SDI_3G_VIDEO_DELAY_ON = "sdi_3g_device_video_delay_on";
  public static final String FN_SDI_3G_EMB_GROUP_ENA_1 = "sdi_3g_device_embedder_activate_group1";
  public static final String FN_SDI_3G_EMB_GROUP_ENA_2 = "sdi_3g_device_embedder_activate_group2";
  public static final String FN_SDI_3G_EMB_GROUP_ENA_3 = "sdi_3g_device_embedder_activate_group3";
  public static final String FN_SDI_3G_EMB_GROUP_ENA_4 = "sdi_3g_device_embedder_activate_group4";
  public static final String FN_SDI_SRC = "sdi_device_src";

  public static final int MICLINE_AMPLIF_941_51_MIC_MIN = 11;
  public static final int MICLINE_AMPLIF_941_51_MIC_MAX = 70;
  public static final int MICLINE_AMPLIF_941_51_LINE_MIN = -9;
  public static final int MICLINE_AMPLIF_941_51_LINE_MAX = 50;
  public static final int MICLINE_AMPLIF_941_52_MIC_MIN = 9;
  public static final int MICLINE_AMPLIF_941_52_MIC_MAX = 70;
  public static final int MICLINE_AMPLIF_941_52_LINE_MIN = -15;
  public static final int MICLINE_AMPLIF_941_52_LINE_MAX = 33;
  /**
   * ADAT SRC fields: the sample-rate and word-length fields are the inputs of
   * triggerADATParameter, which derives the output on/off field from them, while the input on/off
   * field is only converted by calcParameterSpecial.
   */
  private static final String FN_ADAT_SRC_IN_ON_OFF = "adat_device_src_in_on_off";
  private static final String FN_ADAT_SRC_OUT_ON_OFF = "adat_device_src_out_on_off";
  private static final String FN_ADAT_SRC_OUT_SAMPLING_FREQUENCY = "adat_device_src_sample_rate";
  private static final String FN_ADAT_SRC_OUT_WORDLENGTH = "adat_device_src_wordlength";
  /**
   * triggerADATParameter switches the output SRC flag off only when the sample-rate field equals
   * 0xFE (254) and the word-length field equals 0x08 (8) at the same time; any other combination
   * of the two sets the flag on.
   */
  private static final int ADAT_SAMPLING_FREQUENCY_SYSTEM = 0xFE;
  private static final int ADAT_WORDLENGTH_WITHOUT_SRC = 0x08;

  /**
   * When a download sets the SD generator format, triggerDownloadAction copies the same value into
   * the HD generator format field.
   */
  private static final String FN_SDI_GENERATOR_FORMAT_SD = "sdi_device_generator_format_sd";
  private static final String FN_SDI_GENERATOR_FORMAT_HD = "sdi_device_generator_format_hd";

  /**
   * Field-name prefixes completed by a channel number: FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16 plus
   * "3" gives "sdi_3g_device_input_audio_select_16_3". The _8_ and _16_ prefixes differ right
   * after "select_", so a startsWith test on one never matches a name built from the other.
   */
  private static final String FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8 = "sdi_3g_device_output_audio_select_8_";
  private static final String FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16 = "sdi_3g_device_output_audio_select_16_";
  private static final String FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8 = "sdi_3g_device_input_audio_select_8_";
  private static final String FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16 = "sdi_3g_device_input_audio_select_16_";

  public static final String FILENAME_IMG_POPUPMENU_PASTE2SLOT = "paste2slot";
  /**
   * Action code given to the masterboard delete menu item and matched again in
   * catchActionEventPopupMenu; it must stay distinct from the codes 2, 3 and 4 that the same
   * method maps to delete, copy and cut.
   */
  private static final int ACTION_DELETE_MASTERBOARD = 41;
  public static final String MICLINE_SELECT_MIC = "0";

  /**
   * Signal-level label fields: write3gSDIOutput2SignalOutLabel and write3gSDIInput2SignalInLabel
   * put the database entry text for a 3G SDI audio selection into the matching signal's field.
   */
  private static final String FN_SDI_OUT = "sdi_out";
  private static final String FN_SDI_IN = "sdi_in";

  /**
   * Signal format per catalogue entry: the dummies, masterboards, extender and phantom power
   * entries use NONE, the headphone, AES3 and intercom entries STEREO, and the rest MONO.
   */
  public static enum SignalFormat {
    NONE, MONO, STEREO
  }

  /**
   * Slot width of a card type, read by getWidth and tested by isWidth4, isWidth6 and isWidth8;
   * only the 940/32 dummy and the masterboard types 947/01, 947/03, 947/05, 947/07 and 947/15 are
   * RU_6.
   */
  public static enum CardWidth {
    RU_4, RU_6, RU_8
  }

  // @formatter:off
  public static final String TYPE_940_31 = "940/31"; // Dummy slot
  public static final String TYPE_940_32 = "940/32"; // Dummy slot
  public static final String TYPE_940_33 = "940/33"; // Dummy slot
  /**
   * Type keys of the card catalogue; these strings are what create stores in a card's type field
   * and what getDeviceDataByKey looks up. Other classes can only use the private 946 keys through
   * stored type strings or the catalogue, not by constant.
   */
  public static final String TYPE_941_02 = "941/02";
  public static final String TYPE_941_04 = "941/04";
  public static final String TYPE_941_06 = "941/06";
  public static final String TYPE_941_12 = "941/12";
  public static final String TYPE_941_14 = "941/14";
  public static final String TYPE_941_16 = "941/16";
  public static final String TYPE_941_51 = "941/51";
  public static final String TYPE_941_52 = "941/52";
  public static final String TYPE_941_53 = "941/53";
  public static final String TYPE_941_54 = "941/54";
  public static final String TYPE_941_62 = "941/62";
  public static final String TYPE_941_83 = "941/83";
  public static final String TYPE_941_84 = "941/84";
  public static final String TYPE_942_02 = "942/02";
  public static final String TYPE_942_04 = "942/04";
  public static final String TYPE_942_06 = "942/06";
  public static final String TYPE_942_12 = "942/12";
  public static final String TYPE_942_14 = "942/14";
  public static final String TYPE_942_16 = "942/16";
  public static final String TYPE_942_61 = "942/61";
  public static final String TYPE_942_61_EXT = "942/61ext";
  public static final String TYPE_942_84 = "942/84";
  public static final String TYPE_943_01 = "943/01";
  public static final String TYPE_943_02 = "943/02";
  public static final String TYPE_943_03 = "943/03";
  public static final String TYPE_943_12 = "943/12";
  public static final String TYPE_943_13 = "943/13";
  public static final String TYPE_943_52 = "943/52";
  public static final String TYPE_943_53 = "943/53";
  public static final String TYPE_943_54 = "943/54";
  public static final String TYPE_943_55 = "943/55";
  public static final String TYPE_943_72 = "943/72";
  public static final String TYPE_943_73 = "943/73";
  public static final String TYPE_943_74 = "943/74";
  public static final String TYPE_943_75 = "943/75";
  public static final String TYPE_943_81 = "943/81";
  public static final String TYPE_943_82 = "943/82";
  public static final String TYPE_943_84 = "943/84";
  public static final String TYPE_943_85 = "943/85";
  public static final String TYPE_944_01 = "944/01";
  public static final String TYPE_944_02 = "944/02";
  public static final String TYPE_944_11 = "944/11";
  public static final String TYPE_944_12 = "944/12";
  public static final String TYPE_945_01 = "945/01";
  public static final String TYPE_945_05 = "945/05";
  public static final String TYPE_945_05_EXT = "945/05ext";
  public static final String TYPE_945_10 = "945/10";
  public static final String TYPE_945_21 = "945/21";
  public static final String TYPE_945_22 = "945/22";
  public static final String TYPE_945_61 = "945/61";
  /**
   * The 946 key numbers do not always match the catalogue label: the entries for TYPE_946_17 to
   * TYPE_946_22 are all labelled "946/17 3G SDI ...", told apart only by key, channel count and
   * system device number.
   */
  private static final String TYPE_946_01 = "946/01";
  private static final String TYPE_946_02 = "946/02";
  private static final String TYPE_946_03 = "946/03";
  private static final String TYPE_946_04 = "946/04";
  private static final String TYPE_946_05 = "946/05";
  private static final String TYPE_946_06 = "946/06";
  private static final String TYPE_946_07 = "946/07";
  private static final String TYPE_946_08 = "946/08";
  private static final String TYPE_946_09 = "946/09";
  private static final String TYPE_946_10 = "946/10";
  private static final String TYPE_946_11 = "946/11";
  private static final String TYPE_946_12 = "946/12";
  private static final String TYPE_946_13 = "946/13";
  private static final String TYPE_946_14 = "946/14";
  private static final String TYPE_946_15 = "946/15";
  private static final String TYPE_946_16 = "946/16";
  private static final String TYPE_946_17 = "946/17";
  private static final String TYPE_946_18 = "946/18";
  private static final String TYPE_946_19 = "946/19";
  private static final String TYPE_946_20 = "946/20";
  private static final String TYPE_946_21 = "946/21";
  private static final String TYPE_946_22 = "946/22";
  private static final String TYPE_946_31_4 = "946/31_4";
  private static final String TYPE_946_31_8 = "946/31_8";
  private static final String TYPE_946_34 = "946/34";
  private static final String TYPE_946_41 = "946/41";
  public static final String TYPE_947_01 = "947/01";
  public static final String TYPE_947_03 = "947/03";
  public static final String TYPE_947_05 = "947/05";
  public static final String TYPE_947_07 = "947/07";
  public static final String TYPE_947_10 = "947/10";
  public static final String TYPE_947_15 = "947/15";
  public static final String TYPE_947_41 = "947/41";
  public static final String TYPE_947_42 = "947/42";
  public static final String TYPE_947_42G = "947/42G";
  // @formatter:on

  private static final int SDI_3G_COUNT_MAX_16 = 16;
  /**
   * Channel counts of the 3G SDI cards, used three ways: as the loop bound in
   * triggerCreateSDI3GCard, as the output signal offset in write3gSDIOutput2SignalOutLabel, and
   * compared with getChannelsIN or getChannelsOUT to decide whether an _8_ field is copied to its
   * _16_ twin.
   */
  private static final int SDI_3G_COUNT_MAX_8 = 8;

  /**
   * Two RulesTables, each with rule numbers 0 to 17 filled in the constructor with lists of type
   * keys and returned as they are by get3HERules and get6HERules; which rule number applies to a
   * slot is decided by their callers.
   */
  private RulesTable _dallisDeviceRules3HE;
  private RulesTable _dallisDeviceRules6HE;

  /**
   * Menu group of each catalogue entry. MENU_ENTRY_NONE, the empty string, marks the dummies and
   * masterboards and is left out of _dallisDeviceMenus, so those types belong to none of the seven
   * listed groups.
   */
  public static final String MENU_ENTRY_NONE = "";
  public static final String MENU_ENTRY_ANALOG = "Analog";
  public static final String MENU_ENTRY_SPECIAL = "Special";
  public static final String MENU_ENTRY_AES3 = "AES3";
  public static final String MENU_ENTRY_DATA = "Data";
  public static final String MENU_ENTRY_GPI = "GPI";
  public static final String MENU_ENTRY_SDI = "SDI";
  public static final String MENU_ENTRY_DSP = "DSP";

  /**
   * Catalogue with exactly 87 slots; the constructor fills indices 0 to 86, and the map-building
   * loop dereferences every element, so adding a type means growing this size and assigning the
   * new index, or that loop throws NullPointerException on the empty slot.
   */
  private DallisDeviceData _deviceData[] = new DallisDeviceData[87];

  /**
   * Two indexes over the same DallisDeviceData objects: by type key, used by getDeviceDataByKey
   * and therefore by every channel, width and name lookup here, and by system device number, used
   * by getDeviceDataBySystemDeviceNr. Both maps hold the very objects stored in _deviceData.
   */
  private HashMap<String, DallisDeviceData> _keyBasedDeviceData;
  private HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;
  /**
   * Seven menu group names in the order Analog, Special, AES3, GPI, SDI, DSP, Data, filled at the
   * end of the constructor and returned by getDeviceMenus.
   */
  private String _dallisDeviceMenus[];

  /**
   * Builds the whole catalogue once per handler. The array must be complete before the two maps
   * are filled, while the rules tables and menu list depend only on the type constants and could
   * be built in any order.
   */
  public DallisDeviceHandler(Root root) {
    super(root);
    // Each entry starts with its TYPE_ constant, which create and the other lookups later pass to
    // getDeviceDataByKey. The three dummy entries use interface NONE, signal format NONE and menu
    // NONE, and differ in width: RU_4, RU_6 and RU_8.
    _deviceData[0] = new DallisDeviceData(TYPE_940_31, "940/31 Dummy 4HP", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_4, MENU_ENTRY_NONE, 0, true,
        true, true, "Blank faceplate", "940_31", 1025, "DALLISSLOTTYPE_940_31", true);
    _deviceData[1] = new DallisDeviceData(TYPE_940_32, "940/32 Dummy 6HP", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_6, MENU_ENTRY_NONE, 0, true,
        true, true, "Blank faceplate", "940_32", 1026, "DALLISSLOTTYPE_940_32", true);
    _deviceData[2] = new DallisDeviceData(TYPE_940_33, "940/33 Dummy 8HP", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_8, MENU_ENTRY_NONE, 0, true,
        true, true, "Blank faceplate", "940_33", 1027, "DALLISSLOTTYPE_940_33", true);
    // Transformer line cards: the level in the label, 15, 18 or 24 dBu, reappears as the integer
    // 15, 18 or 24 in the same entry, and the XLR variants are RU_8 while the D-Sub variants are
    // RU_4.
    _deviceData[3] = new DallisDeviceData(TYPE_941_02, "941/02 Line In trafo 15dBu D-Sub", 4, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 15, true,
        true, true, "Line 4 Inputs trafo 15dBu D-Sub", "941_02", 1028, "DALLISSLOTTYPE_941_02", false);
    _deviceData[4] = new DallisDeviceData(TYPE_941_04, "941/04 Line In trafo 24dBu D-Sub", 4, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 24, true,
        true, true, "Line 4 Inputs trafo 24dBu D-Sub", "941_04", 1029, "DALLISSLOTTYPE_941_04", false);
    _deviceData[5] = new DallisDeviceData(TYPE_941_06, "941/06 Line In trafo 18dBu D-Sub", 4, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 18, true,
        true, true, "Line 4 Inputs trafo 18dBu D-Sub", "941_06", 1030, "DALLISSLOTTYPE_941_06", false);
    _deviceData[6] = new DallisDeviceData(TYPE_941_12, "941/12 Line In trafo 15dBu XLR", 4, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 15, true,
        true, true, "Line 4 Inputs trafo 15dBu XLR", "941_12", 1031, "DALLISSLOTTYPE_941_12", false);
    _deviceData[7] = new DallisDeviceData(TYPE_941_14, "941/14 Line In trafo 24dBu XLR", 4, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 24, true,
        true, true, "Line 4 Inputs trafo 24dBu XLR", "941_14", 1032, "DALLISSLOTTYPE_941_14", false);
    _deviceData[8] = new DallisDeviceData(TYPE_941_16, "941/16 Line In trafo 18dBu XLR", 4, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 18, true,
        true, true, "Line 4 Inputs trafo 18dBu XLR", "941_16", 1033, "DALLISSLOTTYPE_941_16", false);
    // Mic/Line cards use INTERFACE_TYPE_MIC_LINE and carry 0 in the position where the transformer
    // line cards carry their level figure.
    _deviceData[9] = new DallisDeviceData(TYPE_941_51, "941/51 Mic/Line In D-Sub", 8, 0, false, INTERFACE_TYPE_MIC_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Mic/Line 8 Inputs D-Sub", "941_51", 1034, "DALLISSLOTTYPE_941_51", false);
    _deviceData[10] = new DallisDeviceData(TYPE_941_52, "941/52 Mic/Line In trafo D-Sub", 4, 0, false, INTERFACE_TYPE_MIC_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Mic/Line 4 Inputs trafo D-Sub", "941_52", 1035, "DALLISSLOTTYPE_941_52", false);
    _deviceData[11] = new DallisDeviceData(TYPE_941_53, "941/53 Mic/Line In D-Sub", 8, 0, false, INTERFACE_TYPE_MIC_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Mic/Line 8 Inputs D-Sub", "941_53", 1112, "DALLISSLOTTYPE_941_53", false);
    _deviceData[12] = new DallisDeviceData(TYPE_941_62, "941/62 Mic/Line In trafo XLR", 4, 0, false, INTERFACE_TYPE_MIC_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Mic/Line 4 Inputs trafo XLR", "941_62", 1036, "DALLISSLOTTYPE_941_62", false);
    _deviceData[13] = new DallisDeviceData(TYPE_941_83, "941/83 Line In/Out D-Sub", 8, 8, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Line 8 Inputs and 8 Outputs D-Sub", "941_83", 1037, "DALLISSLOTTYPE_941_83", false);
    _deviceData[14] = new DallisDeviceData(TYPE_941_84, "941/84 Line In D-Sub", 8, 0, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Line 8 Inputs D-Sub", "941_84", 1038, "DALLISSLOTTYPE_941_84", false);
    _deviceData[15] = new DallisDeviceData(TYPE_942_02, "942/02 Line Out trafo 15dBu D-Sub", 0, 4, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 15, true,
        true, true, "Line 4 Outputs trafo 15dBu D-Sub", "942_02", 1039, "DALLISSLOTTYPE_942_02", false);
    _deviceData[16] = new DallisDeviceData(TYPE_942_04, "942/04 Line Out trafo 24dBu D-Sub", 0, 4, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 24, true,
        true, true, "Line 4 Outputs trafo 24dBu D-Sub", "942_04", 1040, "DALLISSLOTTYPE_942_04", false);
    _deviceData[17] = new DallisDeviceData(TYPE_942_06, "942/06 Line Out trafo 18dBu D-Sub", 0, 4, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 18, true,
        true, true, "Line 4 Outputs trafo 18dBu D-Sub", "942_06", 1041, "DALLISSLOTTYPE_942_06", false);
    _deviceData[18] = new DallisDeviceData(TYPE_942_12, "942/12 Line Out trafo 15dBu XLR", 0, 4, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 15, true,
        true, true, "Line 4 Outputs trafo 15dBu XLR", "942_12", 1042, "DALLISSLOTTYPE_942_12", false);
    _deviceData[19] = new DallisDeviceData(TYPE_942_14, "942/14 Line Out trafo 24dBu XLR", 0, 4, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 24, true,
        true, true, "Line 4 Outputs trafo 24dBu XLR", "942_14", 1043, "DALLISSLOTTYPE_942_14", false);
    _deviceData[20] = new DallisDeviceData(TYPE_942_16, "942/16 Line Out trafo 18dBu XLR", 0, 4, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_ANALOG, 18, true,
        true, true, "Line 4 Outputs trafo 18dBu XLR", "942_16", 1044, "DALLISSLOTTYPE_942_16", false);
    // The 942/61 card appears twice: alone as RU_4 and, under key TYPE_942_61_EXT with the 945/10
    // extender in its label, as RU_8 with its own system device number; 945/05 at index 47 is
    // paired with its extender the same way.
    _deviceData[21] = new DallisDeviceData(TYPE_942_61, "942/61 Headphones", 0, 8, false, INTERFACE_TYPE_LINE,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true,
        true, true, "Headphones 4 Outputs D-Sub", "942_61", 1045, "DALLISSLOTTYPE_942_61", false);
    _deviceData[22] = new DallisDeviceData(TYPE_942_61_EXT, "942/61 Headphones + Extender 945/10", 0, 8, false,
        INTERFACE_TYPE_LINE, SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_SPECIAL, 0, true,
        true, true, "Headphones 4 Outputs D-Sub + Extender", "942_61ext", 1103, "DALLISSLOTTYPE_942_61_Ext", false);
    _deviceData[23] = new DallisDeviceData(TYPE_942_84, "942/84 Line Out D-Sub", 0, 8, false, INTERFACE_TYPE_LINE,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_ANALOG, 0, true,
        true, true, "Line 8 Outputs D-Sub", "942_84", 1046, "DALLISSLOTTYPE_942_84", false);
    // AES3 entries are STEREO and in menu AES3 except the two intercom cards, which share the AES3
    // interface but sit in menu Special. isAESOutDeviceSRC is true for the four types whose labels
    // show SRC on the output: 943/54, 943/55, 943/74 and 943/75.
    _deviceData[24] = new DallisDeviceData(TYPE_943_01, "943/01 AES3 In (SRC) High Z /Thru", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) High Z and 4 Thru", "943_01", 1090, "DALLISSLOTTYPE_943_01", false);
    _deviceData[25] = new DallisDeviceData(TYPE_943_02, "943/02 AES3 In (SRC) D-Sub", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) D-Sub", "943_02", 1047, "DALLISSLOTTYPE_943_02", false);
    _deviceData[26] = new DallisDeviceData(TYPE_943_03, "943/03 AES3 In (SRC) D-Sub", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) D-Sub", "943_03", 1091, "DALLISSLOTTYPE_943_03", false);
    _deviceData[27] = new DallisDeviceData(TYPE_943_12, "943/12 AES3 In (SRC) XLR", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) XLR", "943_12", 1048, "DALLISSLOTTYPE_943_12", false);
    _deviceData[28] = new DallisDeviceData(TYPE_943_13, "943/13 AES3 In (SRC) XLR", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) XLR", "943_13", 1092, "DALLISSLOTTYPE_943_13", false);
    _deviceData[29] = new DallisDeviceData(TYPE_943_52, "943/52 AES3 In (SRC) /Out D-Sub", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs D-Sub", "943_52", 1049, "DALLISSLOTTYPE_943_52", false);
    _deviceData[30] = new DallisDeviceData(TYPE_943_53, "943/53 AES3 In (SRC) /Out D-Sub", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs D-Sub", "943_53", 1093, "DALLISSLOTTYPE_943_53", false);
    _deviceData[31] = new DallisDeviceData(TYPE_943_54, "943/54 AES3 In (SRC) /Out (SRC) D-Sub", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs (SRC) D-Sub", "943_54", 1050, "DALLISSLOTTYPE_943_54", false);
    _deviceData[32] = new DallisDeviceData(TYPE_943_55, "943/55 AES3 In (SRC) /Out (SRC) D-Sub", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs (SRC) D-Sub", "943_55", 1094, "DALLISSLOTTYPE_943_55", false);
    _deviceData[33] = new DallisDeviceData(TYPE_943_72, "943/72 AES3 In (SRC) /Out BNC", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs BNC", "943_72", 1051, "DALLISSLOTTYPE_943_72", false);
    _deviceData[34] = new DallisDeviceData(TYPE_943_73, "943/73 AES3 In (SRC) /Out BNC", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs BNC", "943_73", 1095, "DALLISSLOTTYPE_943_73", false);
    _deviceData[35] = new DallisDeviceData(TYPE_943_74, "943/74 AES3 In (SRC) /Out (SRC) BNC", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs (SRC) BNC", "943_74", 1084, "DALLISSLOTTYPE_943_74", false);
    _deviceData[36] = new DallisDeviceData(TYPE_943_75, "943/75 AES3 In (SRC) /Out (SRC) BNC", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) and 4 Outputs (SRC) BNC", "943_75", 1096, "DALLISSLOTTYPE_943_75", false);
    _deviceData[37] = new DallisDeviceData(TYPE_943_81, "943/81 Intercom", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true,
        true, true, "4 ports intercom BNC/coax (bi-directional)", "943_81", 1052, "DALLISSLOTTYPE_943_81", false);
    _deviceData[38] = new DallisDeviceData(TYPE_943_82, "943/82 Intercom", 8, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true,
        true, true, "4 ports intercom BNC/coax (bi-directional)", "943_82", 1097, "DALLISSLOTTYPE_943_82", false);
    _deviceData[39] = new DallisDeviceData(TYPE_943_84, "943/84 AES3 In (SRC) High Z /Thru", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) High Z and 4 Thru", "943_84", 1053, "DALLISSLOTTYPE_943_84", false);
    _deviceData[40] = new DallisDeviceData(TYPE_943_85, "943/85 AES3 In (SRC) High Z /Thru", 8, 0, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Inputs (SRC) High Z and 4 Thru", "943_85", 1098, "DALLISSLOTTYPE_943_85", false);
    _deviceData[41] = new DallisDeviceData(TYPE_944_01, "944/01 AES3 Out D-Sub", 0, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Outputs D-Sub", "944_01", 1054, "DALLISSLOTTYPE_944_01", false);
    _deviceData[42] = new DallisDeviceData(TYPE_944_02, "944/02 AES3 Out D-Sub", 0, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_4, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Outputs D-Sub", "944_02", 1099, "DALLISSLOTTYPE_944_02", false);
    _deviceData[43] = new DallisDeviceData(TYPE_944_11, "944/11 AES3 Out XLR", 0, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Outputs XLR", "944_11", 1055, "DALLISSLOTTYPE_944_11", false);
    _deviceData[44] = new DallisDeviceData(TYPE_944_12, "944/12 AES3 Out XLR", 0, 8, false, INTERFACE_TYPE_AES3,
        SignalFormat.STEREO, CardWidth.RU_8, MENU_ENTRY_AES3, 0, true,
        true, true, "AES3 4 Outputs XLR", "944_12", 1100, "DALLISSLOTTYPE_944_12", false);
    _deviceData[45] = new DallisDeviceData(TYPE_945_01, "945/01 GPI Opto/Relais", 8, 8, true, INTERFACE_TYPE_GPI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_GPI, 0, true,
        true, true, "8 opto-coupler and 8 relays", "945_01", 1056, "DALLISSLOTTYPE_945_01", false);
    _deviceData[46] = new DallisDeviceData(TYPE_945_05, "945/05 GPI Opto/VCA/Relais", 8, 16, true, INTERFACE_TYPE_GPI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_GPI, 0, true,
        true, true, "8 opto-coupler and 16 relays / 4 VCA inputs", "945_05", 1057, "DALLISSLOTTYPE_945_05", false);
    _deviceData[47] = new DallisDeviceData(TYPE_945_05_EXT, "945/05 GPI Opto/VCA/Relais + Extender 945/10", 8, 16, true,
        INTERFACE_TYPE_GPI, SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_GPI, 0, true,
        true, true, "8 opto-coupler and 16 relays / 4 VCA inputs + Extender", "945_05ext", 1104, "DALLISSLOTTYPE_945_05_Ext", false);
    // Besides being folded into the two _EXT entries, the extender exists as a card of its own,
    // RU_4 with interface NONE and signal format NONE.
    _deviceData[48] = new DallisDeviceData(TYPE_945_10, "945/10 Extender In D-Sub", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true, true, true,
        "Extender 4 Inputs D-Sub", "945_10", 1058, "DALLISSLOTTYPE_945_10", true);
    _deviceData[49] = new DallisDeviceData(TYPE_945_21, "945/21 RS422", 4, 4, false, INTERFACE_TYPE_NON_AUDIO,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_DATA, 0, true,
        true, true, "4 Ports RS422", "945_21", 1059, "DALLISSLOTTYPE_945_21", false);
    _deviceData[50] = new DallisDeviceData(TYPE_945_22, "945/22 Serial data", 4, 4, false, INTERFACE_TYPE_NON_AUDIO,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_DATA, 0, true,
        true, true, "4 Ports RS232 / RS422 and MIDI", "945_22", 1085, "DALLISSLOTTYPE_945_22", false);
    _deviceData[51] = new DallisDeviceData(TYPE_945_61, "945/61 Optical switch", 8, 1, true, INTERFACE_TYPE_GPI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true,
        true, true, "Optical switch incl. coax conversion", "945_61", 1073, "DALLISSLOTTYPE_945_61", false);
    // Indices 52 to 57 are the six 3G SDI types that create passes to triggerCreateSDI3GCard on
    // autocreate; all are RU_8 with interface SDI, and each label names the channel count, 8 or
    // 16, that the SDI_3G_COUNT_MAX constants must match.
    _deviceData[52] = new DallisDeviceData(TYPE_946_22, "946/17 3G SDI Embedder (8 channels)", 0, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SDI, 0, true,
        true, true, "3G SDI Embedder (8 channels)", "946_17", 1111, "DALLISSLOTTYPE_946_22", false);
    _deviceData[53] = new DallisDeviceData(TYPE_946_21, "946/17 3G SDI Embedder (16 channels)", 0, 16, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SDI, 0, true,
        true, true, "3G SDI Embedder (16 channels)", "946_17", 1110, "DALLISSLOTTYPE_946_21", false);
    _deviceData[54] = new DallisDeviceData(TYPE_946_20, "946/17 3G SDI De-Embedder (8 channels)", 8, 0, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SDI, 0, true,
        true, true, "3G SDI De-Embedder (8 channels)", "946_17", 1109, "DALLISSLOTTYPE_946_20", false);
    _deviceData[55] = new DallisDeviceData(TYPE_946_19, "946/17 3G SDI De-Embedder (16 channels)", 16, 0, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SDI, 0, true,
        true, true, "3G SDI De-Embedder (16 channels)", "946_17", 1108, "DALLISSLOTTYPE_946_19", false);
    _deviceData[56] = new DallisDeviceData(TYPE_946_18, "946/17 3G SDI Inserter (8 channels)", 8, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SDI, 0, true,
        true, true, "3G SDI Inserter (8 channels)", "946_17", 1107, "DALLISSLOTTYPE_946_18", false);
    _deviceData[57] = new DallisDeviceData(TYPE_946_17, "946/17 3G SDI Inserter (16 channels)", 16, 16, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SDI, 0, true,
        true, true, "3G SDI Inserter (16 channels)", "946_17", 1106, "DALLISSLOTTYPE_946_17", false);
    // Indices 58 to 73 are the SD and HD SDI types, all RU_4 with interface SDI and menu SDI;
    // their keys count down from 946/16 to 946/01 as the index rises, and they get no 3G default
    // selections in create.
    _deviceData[58] = new DallisDeviceData(TYPE_946_16, "946/13 HD SDI Audio Embedder (8 channels)", 0, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI Embedder with SRC", "946_13", 1089, "DALLISSLOTTYPE_946_16", false);
    _deviceData[59] = new DallisDeviceData(TYPE_946_15, "946/13 HD SDI Audio De-Embedder (8 channels)", 8, 0, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI De-embedder with SRC", "946_13", 1088, "DALLISSLOTTYPE_946_15", false);
    _deviceData[60] = new DallisDeviceData(TYPE_946_14, "946/13 HD SDI Audio Inserter (4 channels)", 4, 4, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI Audio Inserter with SRC", "946_13", 1087, "DALLISSLOTTYPE_946_14", false);
    _deviceData[61] = new DallisDeviceData(TYPE_946_13, "946/13 HD SDI Audio Inserter (8 channels)", 8, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI Audio Inserter with SRC", "946_13", 1086, "DALLISSLOTTYPE_946_13", false);
    _deviceData[62] = new DallisDeviceData(TYPE_946_12, "946/09 SDI Audio Embedder (8 channels)", 0, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI Embedder with SRC", "946_09", 1081, "DALLISSLOTTYPE_946_12", false);
    _deviceData[63] = new DallisDeviceData(TYPE_946_11, "946/09 SDI Audio De-Embedder (8 channels)", 8, 0, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI De-embedder with SRC", "946_09", 1080, "DALLISSLOTTYPE_946_11", false);
    _deviceData[64] = new DallisDeviceData(TYPE_946_10, "946/09 SDI Audio Inserter (4 channels)", 4, 4, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI Audio Inserter with SRC", "946_09", 1079, "DALLISSLOTTYPE_946_10", false);
    _deviceData[65] = new DallisDeviceData(TYPE_946_09, "946/09 SDI Audio Inserter (8 channels)", 8, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI Audio Inserter with SRC", "946_09", 1078, "DALLISSLOTTYPE_946_09", false);
    _deviceData[66] = new DallisDeviceData(TYPE_946_08, "946/05 HD SDI Audio Embedder (8 channels)", 0, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI Embedder with SRC", "946_01", 1077, "DALLISSLOTTYPE_946_08", false);
    _deviceData[67] = new DallisDeviceData(TYPE_946_07, "946/05 HD SDI Audio De-Embedder (8 channels)", 8, 0, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI De-embedder with SRC", "946_01", 1076, "DALLISSLOTTYPE_946_07", false);
    _deviceData[68] = new DallisDeviceData(TYPE_946_06, "946/05 HD SDI Audio Inserter (4 channels)", 4, 4, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI Audio Inserter with SRC", "946_01", 1075, "DALLISSLOTTYPE_946_06", false);
    _deviceData[69] = new DallisDeviceData(TYPE_946_05, "946/05 HD SDI Audio Inserter (8 channels)", 8, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "HD/SD multi-rate SDI Audio Inserter with SRC", "946_01", 1074, "DALLISSLOTTYPE_946_05", false);
    _deviceData[70] = new DallisDeviceData(TYPE_946_04, "946/01 SDI Audio Embedder (8 channels)", 0, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI Embedder with SRC", "946_01", 1063, "DALLISSLOTTYPE_946_04", false);
    _deviceData[71] = new DallisDeviceData(TYPE_946_03, "946/01 SDI Audio De-Embedder (8 channels)", 8, 0, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI De-embedder with SRC", "946_01", 1062, "DALLISSLOTTYPE_946_03", false);
    _deviceData[72] = new DallisDeviceData(TYPE_946_02, "946/01 SDI Audio Inserter (4 channels)", 4, 4, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI Audio Inserter with SRC", "946_01", 1061, "DALLISSLOTTYPE_946_02", false);
    _deviceData[73] = new DallisDeviceData(TYPE_946_01, "946/01 SDI Audio Inserter - flexible mode", 8, 8, false, INTERFACE_TYPE_SDI,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SDI, 0, true,
        true, true, "SD SDI Audio Inserter with SRC", "946_01", 1060, "DALLISSLOTTYPE_946_01", false);
    // The two ADAT entries use interface ADAT, RU_4 and menu Special; their sample-rate and
    // word-length fields are what triggerADATParameter reads.
    _deviceData[74] = new DallisDeviceData(TYPE_946_31_4, "946/31 ADAT In/Out (4 channels)", 4, 4, false, INTERFACE_TYPE_ADAT,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true, true, true,
        "ADAT 4 channels In/Out with SRC", "946_31", 1102, "DALLISSLOTTYPE_946_31_4_4", false);
    _deviceData[75] = new DallisDeviceData(TYPE_946_31_8, "946/31 ADAT In/Out (8 channels)", 8, 8, false, INTERFACE_TYPE_ADAT,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true, true, true,
        "ADAT 8 channels In/Out with SRC", "946_31", 1101, "DALLISSLOTTYPE_946_31_8_8", false);
    _deviceData[76] = new DallisDeviceData(TYPE_946_34, "946/34 IP Codec (2 channels)", 2, 2, false, INTERFACE_TYPE_IP,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SPECIAL, 0, true, true, true,
        "IP Codec (2 channels)", "946_34", 1105, "DALLISSLOTTYPE_946_34", false);
    _deviceData[77] = new DallisDeviceData(TYPE_946_41, "946/41 Ravenna Evalboard (8 channels)", 8, 8, false, INTERFACE_TYPE_IP,
        SignalFormat.MONO, CardWidth.RU_8, MENU_ENTRY_SPECIAL, 0, true, true, true,
        "946/41 Ravenna Evalboard (8 channels)", "946_41", 1114, "DALLISSLOTTYPE_946_41", false);
    // Masterboard entries 947/01 to 947/15 are RU_6 with interface NONE and menu NONE, and none of
    // them appears in any rules-table list.
    _deviceData[78] = new DallisDeviceData(TYPE_947_01, "947/01 Master ATM", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_6, MENU_ENTRY_NONE, 0, true,
        true, true, "Master ATM", "947_01", 1064, "DALLISSLOTTYPE_947_01", true);
    _deviceData[79] = new DallisDeviceData(TYPE_947_03, "947/03 Master ATM", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_6, MENU_ENTRY_NONE, 0, true,
        true, true, "Master ATM", "947_03", 1065, "DALLISSLOTTYPE_947_03", true);
    _deviceData[80] = new DallisDeviceData(TYPE_947_05, "947/05 Master MADI", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_6, MENU_ENTRY_NONE, 0, true,
        true, true, "Master MADI", "947_05", 1066, "DALLISSLOTTYPE_947_05", true);
    _deviceData[81] = new DallisDeviceData(TYPE_947_07, "947/07 Master MADI (redundant fibre)", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_6, MENU_ENTRY_NONE, 0, true,
        true, true, "Master MADI (redundant fibre)", "947_07", 1067, "DALLISSLOTTYPE_947_07", true);
    _deviceData[82] = new DallisDeviceData(TYPE_947_10, "947/10 Phantom power", 0, 0, true, INTERFACE_TYPE_NON_AUDIO,
        SignalFormat.NONE, CardWidth.RU_4, MENU_ENTRY_SPECIAL, 0, true,
        true, true, "Phantom power", "947_10", 1068, "DALLISSLOTTYPE_947_10", false);
    _deviceData[83] = new DallisDeviceData(TYPE_947_15, "947/15 Master MADI SMF", 0, 0, false, INTERFACE_TYPE_NONE,
        SignalFormat.NONE, CardWidth.RU_6, MENU_ENTRY_NONE, 0, true,
        true, true, "Master MADI", "947_15", 1082, "DALLISSLOTTYPE_947_15", true);
    // Summing entries use INTERFACE_TYPE_SUM and the DSP menu; 947/42G shares the "947_42" name
    // with 947/42 but has its own key and system device number, so both maps tell them apart.
    _deviceData[84] = new DallisDeviceData(TYPE_947_41, "947/41 Summing units", 8, 8, false, INTERFACE_TYPE_SUM,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_DSP, 0, true,
        true, true, "Summing units", "947_41", 1069, "DALLISSLOTTYPE_947_41", false);
    _deviceData[85] = new DallisDeviceData(TYPE_947_42, "947/42 Summing matrix", 8, 8, false, INTERFACE_TYPE_SUM,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_DSP, 0, true,
        true, true, "Summing matrix", "947_42", 1070, "DALLISSLOTTYPE_947_42", false);
    _deviceData[86] = new DallisDeviceData(TYPE_947_42G, "947/42 Summing matrix (Generator)", 8, 8, false, INTERFACE_TYPE_SUM,
        SignalFormat.MONO, CardWidth.RU_4, MENU_ENTRY_DSP, 0, true,
        true, true, "Summing matrix", "947_42", 1083, "DALLISSLOTTYPE_947_42G", false);

    // Filled only after the array is complete. HashMap.put keeps the later entry when a key
    // repeats, so type keys and system device numbers must each be unique for both lookups to
    // reach every type.
    _keyBasedDeviceData = new HashMap<String, DallisDeviceData>();
    _systemDeviceNrBasedDeviceData = new HashMap<Integer, DallisDeviceData>();

    for (DallisDeviceData deviceData : _deviceData) {
      _keyBasedDeviceData.put(deviceData.getKey(), deviceData);
      _systemDeviceNrBasedDeviceData.put(deviceData.getSystemDeviceNr(), deviceData);
    }

    // RulesTable sized for rule numbers 0 to 17. In this table rules 9 and 17 get a shorter list
    // that leaves out every type whose catalogue entry is RU_8; the other sixteen rules share one
    // full list.
    _dallisDeviceRules3HE = new RulesTable(18);
    _dallisDeviceRules3HE.addValues2RuleNr(0, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06,
        TYPE_941_12, TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83,
        TYPE_941_84, TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT,
        TYPE_942_84, TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54,
        TYPE_943_55, TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85,
        TYPE_944_01, TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22,
        TYPE_945_21, TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07,
        TYPE_946_08, TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16,
        TYPE_946_17, TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34,
        TYPE_946_41, TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(1, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(2, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(3, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(4, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(5, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(6, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(7, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(8, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    // Shorter list without the RU_8 types; rule 17 below repeats it exactly, so a change here
    // should be made there too.
    _dallisDeviceRules3HE.addValues2RuleNr(9, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_51,
        TYPE_941_53, TYPE_941_54, TYPE_941_84, TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_61, TYPE_942_84, TYPE_943_01,
        TYPE_943_02, TYPE_943_03, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55, TYPE_943_81, TYPE_943_82, TYPE_943_84,
        TYPE_943_85, TYPE_944_01, TYPE_944_02, TYPE_945_01, TYPE_945_05, TYPE_945_10, TYPE_945_21, TYPE_945_22, TYPE_945_61,
        TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08, TYPE_946_09,
        TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_31_4, TYPE_946_31_8,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(10, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(11, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(12, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(13, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(14, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(15, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(16, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_22, TYPE_945_21,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules3HE.addValues2RuleNr(17, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_51,
        TYPE_941_53, TYPE_941_54, TYPE_941_84, TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_61, TYPE_942_84, TYPE_943_01,
        TYPE_943_02, TYPE_943_03, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55, TYPE_943_81, TYPE_943_82, TYPE_943_84,
        TYPE_943_85, TYPE_944_01, TYPE_944_02, TYPE_945_01, TYPE_945_05, TYPE_945_10, TYPE_945_21, TYPE_945_22, TYPE_945_61,
        TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08, TYPE_946_09,
        TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_31_4, TYPE_946_31_8,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });

    // Here all 18 rules get the same full list, which differs from the full list of the other
    // table only in the order of 945/21 and 945/22. No list in either table names 940/32, 940/33
    // or any 947 masterboard type.
    _dallisDeviceRules6HE = new RulesTable(18);
    _dallisDeviceRules6HE.addValues2RuleNr(0, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(1, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(2, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(3, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(4, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(5, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(6, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(7, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(8, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(9, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(10, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(11, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(12, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(13, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(14, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(15, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(16, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });
    _dallisDeviceRules6HE.addValues2RuleNr(17, new String[] { TYPE_940_31, TYPE_941_02, TYPE_941_04, TYPE_941_06, TYPE_941_12,
        TYPE_941_14, TYPE_941_16, TYPE_941_51, TYPE_941_52, TYPE_941_53, TYPE_941_54, TYPE_941_62, TYPE_941_83, TYPE_941_84,
        TYPE_942_02, TYPE_942_04, TYPE_942_06, TYPE_942_12, TYPE_942_14, TYPE_942_16, TYPE_942_61, TYPE_942_61_EXT, TYPE_942_84,
        TYPE_943_01, TYPE_943_02, TYPE_943_03, TYPE_943_12, TYPE_943_13, TYPE_943_52, TYPE_943_53, TYPE_943_54, TYPE_943_55,
        TYPE_943_72, TYPE_943_73, TYPE_943_74, TYPE_943_75, TYPE_943_81, TYPE_943_82, TYPE_943_84, TYPE_943_85, TYPE_944_01,
        TYPE_944_02, TYPE_944_11, TYPE_944_12, TYPE_945_01, TYPE_945_05, TYPE_945_05_EXT, TYPE_945_10, TYPE_945_21, TYPE_945_22,
        TYPE_945_61, TYPE_946_01, TYPE_946_02, TYPE_946_03, TYPE_946_04, TYPE_946_05, TYPE_946_06, TYPE_946_07, TYPE_946_08,
        TYPE_946_09, TYPE_946_10, TYPE_946_11, TYPE_946_12, TYPE_946_13, TYPE_946_14, TYPE_946_15, TYPE_946_16, TYPE_946_17,
        TYPE_946_18, TYPE_946_19, TYPE_946_20, TYPE_946_21, TYPE_946_22, TYPE_946_31_4, TYPE_946_31_8, TYPE_946_34, TYPE_946_41,
        TYPE_947_10, TYPE_947_41, TYPE_947_42, TYPE_947_42G });

    // Fixed order of the menu groups; MENU_ENTRY_NONE is not listed, so types with an empty menu
    // entry fall into no group here.
    _dallisDeviceMenus = new String[7];
    _dallisDeviceMenus[0] = MENU_ENTRY_ANALOG;
    _dallisDeviceMenus[1] = MENU_ENTRY_SPECIAL;
    _dallisDeviceMenus[2] = MENU_ENTRY_AES3;
    _dallisDeviceMenus[3] = MENU_ENTRY_GPI;
    _dallisDeviceMenus[4] = MENU_ENTRY_SDI;
    _dallisDeviceMenus[5] = MENU_ENTRY_DSP;
    _dallisDeviceMenus[6] = MENU_ENTRY_DATA;
  }

  /**
   * Returns the table object itself, so rules a caller adds to it are seen by every later caller.
   */
  public RulesTable get3HERules() {
    return _dallisDeviceRules3HE;
  }

  public RulesTable get6HERules() {
    return _dallisDeviceRules6HE;
  }

  /**
   * Reads the stored interface field, not the catalogue; for cards made by create it holds the
   * code createFieldData copied at creation time.
   */
  public String readInterfaceType(ID deviceID) {
    return _root.getHWHandler().readFieldData(deviceID, FN_INTERFACE);
  }

  /**
   * Derives the two catalogue-backed fields from the stored type: FN_TYPE_NAME gives the entry's
   * type name and FN_INTERFACE its interface code, for example "LINE" for 941/02; any other field
   * name returns null. The type field must already be written, since an unknown type makes
   * getDeviceDataByKey return null and the getter call throw NullPointerException.
   */
  public String createFieldData(ID deviceID, String fieldname) {
    if (fieldname.equals(FN_TYPE_NAME)) {
      String deviceType = readType(deviceID);
      return getDeviceDataByKey(deviceType).getTypeName();
    }
    if (fieldname.equals(FN_INTERFACE)) {
      String deviceType = readType(deviceID);
      return getDeviceDataByKey(deviceType).getInterfaceType();
    }
    return null;
  }

  /**
   * Form for the primary side: redundant is passed as false, so the creation may still be repeated
   * on a redundant port.
   */
  public void create(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate) {
    create(superdeviceID, deviceType, slotNr, selected, autocreate, false);
  }

  /**
   * Creates a card in slotNr of superdeviceID and, unless it is itself the mirror, repeats the
   * creation on the redundant port. The generic device is created first and its ID taken from
   * getLastIDCreated, so no other creation may run in between. Type, type name and interface are
   * then written in that order, because createFieldData reads the type back.
   */
  public void create(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate, boolean redundant) {
    // The wait cursor is started only for autocreate calls and stopped at the end of the method;
    // the mirror call passes autocreate false and so never starts it.
    if (autocreate) {
      _root.getHWHandler().getRoot().startWaitCursor(null);
    }
    // newFields is the field set of the fresh device; once the type is written, deleteWrongFields
    // reduces it against getRightFields for the new ID, so the tree node keeps only fields that
    // belong to this type.
    String newFields[][] = _root.getHWHandler().getDeviceHandler().create(superdeviceID, slotNr, true, false);
    ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
    ID newID = _root.getHWHandler().getLastIDCreated();
    cfh.writeSingleFieldValue(newID, FN_TYPE, deviceType);
    cfh.writeSingleFieldValue(newID, FN_TYPE_NAME, createFieldData(newID, FN_TYPE_NAME));
    cfh.writeSingleFieldValue(newID, FN_INTERFACE, createFieldData(newID, FN_INTERFACE));
    String[][] rightFields = _root.getHWHandler().getRightFields(newID);
    String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);
    _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeFields(newID, reducedFields);
    // The node text is built only after the type and interface fields exist, since
    // createTreeNodeText puts the stored interface into the text.
    String nodeText = _root.getHWHandler().createTreeNodeText(newID);
    _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(newID, nodeText);
    // Free channels are recalculated on the superdevice before the early returns below, so the
    // mirror and non-application cases also get an updated count.
    _root.getHWHandler().getDallisSuperdeviceHandler().recalcFreeChannels(superdeviceID);
    // The mirror call returns here, so it gets no selection, no signal children, no 3G SDI
    // defaults and no graphic card of its own.
    if (redundant) {
      return;
    }

    // Trigger redundant slot
    ID portID = IDHandler.toPortID(superdeviceID);
    // Mirroring on create needs a redundant port and this superdevice being the redundancy
    // primary. The copy is built in the same slot number on the superdevice of the redundant port,
    // with selected and autocreate false and redundant true, so it cannot recurse further.
    if (_root.getHWHandler().getPortHandler().isRedundant(portID)
        && _root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
      ID redundantPortID = _root.getHWHandler().getPortHandler().readRedundantPort(portID);
      ID redundantSuperdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(redundantPortID);
      create(redundantSuperdeviceID, deviceType, slotNr, false, false, true);
    }

    // Outside the application the remaining work, including selection, signal creation and the
    // graphic view, is skipped.
    if (!_root.getHWHandler().getRoot().isApplication()) {
      return;
    }

    if (selected) {
      _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeSelected(newID);
    }
    // Signals are numbered inputs first: with 8 inputs and 8 outputs, inputs get numbers 1 to 8
    // and outputs 9 to 16. write3gSDIOutput2SignalOutLabel depends on this layout when it adds its
    // output offset.
    int channelsIN = getChannelsIN(deviceType);
    for (int i = 0; i < channelsIN; i++) {
      _root.getHWHandler().getSignalHandler().create(newID, i + 1, autocreate);
    }
    int channelsOUT = getChannelsOUT(deviceType);
    for (int i = 0; i < channelsOUT; i++) {
      _root.getHWHandler().getSignalHandler().create(newID, channelsIN + i + 1, autocreate);
    }
    // 3G SDI defaults are applied only for autocreate and only after the signals exist, because
    // triggerCreateSDI3GCard writes labels onto those signal children.
    if ((deviceType.equals(TYPE_946_17) || deviceType.equals(TYPE_946_18) || deviceType.equals(TYPE_946_19)
        || deviceType.equals(TYPE_946_20) || deviceType.equals(TYPE_946_21) || deviceType.equals(TYPE_946_22))
        && autocreate) {
      triggerCreateSDI3GCard(newID, deviceType);
    }
    // The card is added to the graphic view only when that superdevice's panel is open; the slot
    // number and type are passed as given.
    if (_root.getHWHandler().getRoot().getMainPanel().isGraphicPanelOpen(superdeviceID)) {
      _root.getHWHandler().getRoot().getMainPanel().addCard(slotNr, deviceType, false);
    }
    if (autocreate) {
      _root.getHWHandler().getRoot().stopWaitCursor();
    }
  }

  /**
   * Sets the default audio selection of a new 3G SDI card: channel field n gets value n-1. The
   * input block runs for 946/17 to 946/20 and the output block for 946/17, 946/18, 946/21 and
   * 946/22, so the two inserters 946/17 and 946/18 pass through both. Example for 946/20: fields
   * "sdi_3g_device_input_audio_select_8_1" to "..._8_8" get "0" to "7".
   */
  private void triggerCreateSDI3GCard(ID deviceID, String deviceType) {
    int maxSignalCount = 0;
    String prefix = null;

    if (deviceType.equals(TYPE_946_17) || deviceType.equals(TYPE_946_18) || deviceType.equals(TYPE_946_19)
        || deviceType.equals(TYPE_946_20)) {
      if (deviceType.equals(TYPE_946_17) || deviceType.equals(TYPE_946_19)) {
        maxSignalCount = SDI_3G_COUNT_MAX_16;
        prefix = FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16;
      } else {
        if (deviceType.equals(TYPE_946_18) || deviceType.equals(TYPE_946_20)) {
          maxSignalCount = SDI_3G_COUNT_MAX_8;
          prefix = FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8;
        }
      }
      // Every type admitted by the outer test sets both maxSignalCount and prefix in one of the
      // inner branches, so prefix is not null inside this loop.
      for (int i = 0; i < maxSignalCount; i++) {
        int z = i + 1;
        String val = String.valueOf(z);
        String fieldname = prefix + val;
        // The field suffix is one-based while the value is the zero-based index: "..._16_1" gets
        // "0" and "..._16_16" gets "15".
        trigger3gSDIInputSelect(deviceID, fieldname, String.valueOf(i));
      }
    }

    // maxSignalCount and prefix are set again here, so the values left by the input block do not
    // carry over; for 946/17 both blocks use 16, for 946/18 both use 8.
    if ((deviceType.equals(TYPE_946_17)) || deviceType.equals(TYPE_946_18) || deviceType.equals(TYPE_946_21)
        || deviceType.equals(TYPE_946_22)) {
      if (deviceType.equals(TYPE_946_17) || deviceType.equals(TYPE_946_21)) {
        maxSignalCount = SDI_3G_COUNT_MAX_16;
        prefix = FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16;
      } else {
        if (deviceType.equals(TYPE_946_18) || deviceType.equals(TYPE_946_22)) {
          maxSignalCount = SDI_3G_COUNT_MAX_8;
          prefix = FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8;
        }
      }
      for (int i = 0; i < maxSignalCount; i++) {
        int z = i + 1;
        String val = String.valueOf(z);
        String fieldname = prefix + val;
        trigger3gSDIOutputSelect(deviceID, fieldname, String.valueOf(i));
      }
    }

  }

  /**
   * Form for the primary side: redundant is passed as false, so the deletion may still be repeated
   * on a redundant port.
   */
  public boolean delete(ID dallisdeviceID, boolean confirm, boolean selectParentTreeNode) {
    return delete(dallisdeviceID, confirm, selectParentTreeNode, false);
  }

  /**
   * Deletes through the hardware handler and, only when that reports a removal, recalculates free
   * channels, removes the slot device from the main panel and repeats the deletion on the
   * redundant port. A false result skips all of this follow-up work, including the mirror step.
   */
  public boolean delete(ID dallisdeviceID, boolean confirm, boolean selectParentTreeNode, boolean redundant) {
    boolean removed = _root.getHWHandler().delete(dallisdeviceID, confirm, selectParentTreeNode, true);
    if (removed) {
      ID superdeviceID = IDHandler.toSuperdeviceID(dallisdeviceID);
      _root.getHWHandler().getDallisSuperdeviceHandler().recalcFreeChannels(superdeviceID);
      _root.getHWHandler().getRoot().getMainPanel().removeSlotDevice(superdeviceID, dallisdeviceID);
      if (redundant) {
        return true;
      }
      // Trigger redundant slot
      ID portID = IDHandler.toPortID(superdeviceID);
      // This step tests only isRedundant, not isRedundancyPrimary as create does. The redundant
      // device ID is rebuilt from the redundant superdevice and this card's device number, and the
      // call passes confirm false, no parent selection and redundant true, so it neither asks
      // again nor recurses.
      if (_root.getHWHandler().getPortHandler().isRedundant(portID)) {
        ID redundantPortID = _root.getHWHandler().getPortHandler().readRedundantPort(portID);
        ID redundantSuperdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(redundantPortID);
        ID redundantDeviceID = IDHandler.createNewChildID(redundantSuperdeviceID, IDHandler.getIDDeviceNr(dallisdeviceID));
        delete(redundantDeviceID, false, false, true);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Device numbers 20 to 23 get fixed texts regardless of type or alias. For other numbers a
   * non-empty alias wins when the tree shows aliases; otherwise the text is LABEL, the device
   * number and the stored interface, for example "Card 5 [AES3]" for device number 5 of a 943/02
   * card.
   */
  public String createTreeNodeText(ID dallisdeviceID) {
    int logNr = IDHandler.getIDDeviceNr(dallisdeviceID);
    String text;
    if (logNr == 20) {
      text = TEXT_DEVICE_MASTER;
    } else if (logNr == 21) {
      text = TEXT_DEVICE_MASTER_REDUNDANT;
    } else if (logNr == 22) {
      text = TEXT_DEVICE_PSU;
    } else if (logNr == 23) {
      text = TEXT_DEVICE_PSU_REDUNDANT;
    } else {
      if (_root.getMainPanel().getTreeHandler().isShowAlias()) {
        String alias = readAlias(dallisdeviceID);
        // An empty alias falls through to the generated text, so clearing the alias brings back
        // "Card n [...]".
        if (!alias.equals("")) {
          return alias;
        }
      }
      text = LABEL + ' ' + IDHandler.getIDDeviceNr(dallisdeviceID) + " [" + readInterfaceType(dallisdeviceID) + ']';
    }
    return text;
  }

  /**
   * Reads the stored type key, the string most lookups in this class pass on to
   * getDeviceDataByKey.
   */
  public String readType(ID deviceID) {
    return _root.getHWHandler().readFieldData(deviceID, FN_TYPE);
  }

  public String readTypeName(ID deviceID) {
    return _root.getHWHandler().readFieldData(deviceID, FN_TYPE_NAME);
  }

  /**
   * Builds a one-line location: core, module and port numbers from the ID, the superdevice type
   * name, then either a PSU text or "Device n: " followed by the catalogue type name, for example
   * "..., Device 4: " plus the name of the stored type.
   */
  public String getQualifiedHWText(ID hwID) {
    ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
    String superdeviceType = _root.getHWHandler().getSuperdeviceHandler().readTypeName(superdeviceID);
    String text = "Core " + IDHandler.getIDCoreNr(hwID) + ", " + "Module" + ' '
        + IDHandler.getIDModuleNr(hwID) + ", " + "Port" + ' ' + IDHandler.getIDPortNr(hwID) + ", "
        + "Superdevice" + ' ' + superdeviceType + ", ";
    // This branch tests getLogNumber, while createTreeNodeText tests getIDDeviceNr; for 22 and 23
    // no type field is read, and for any other number the stored type must be in the catalogue or
    // getTypeName throws NullPointerException.
    if (IDHandler.getLogNumber(hwID) == 22) {
      text += TEXT_DEVICE_PSU;
    } else if (IDHandler.getLogNumber(hwID) == 23) {
      text += TEXT_DEVICE_PSU_REDUNDANT;
    } else {
      String deviceType = readType(hwID);
      String deviceTypeName = getTypeName(deviceType);
      text += "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName;
    }
    return text;
  }

  /**
   * Channel counts come from the catalogue via the stored type, not from the signal children that
   * actually exist; the ID form reads the type and delegates to the String form.
   */
  public int getChannelsIN(ID deviceID) {
    String deviceType = readType(deviceID);
    return getChannelsIN(deviceType);
  }

  /**
   * An unknown type string makes getDeviceDataByKey return null and this call throw
   * NullPointerException; getWidth, getTypeName and getChannelsOUT behave the same way.
   */
  public int getChannelsIN(String deviceType) {
    return getDeviceDataByKey(deviceType).getChannelsIn();
  }

  public CardWidth getWidth(String deviceType) {
    return getDeviceDataByKey(deviceType).getWidth();
  }

  public String getTypeName(String deviceType) {
    return getDeviceDataByKey(deviceType).getTypeName();
  }

  public int getChannelsOUT(ID deviceID) {
    String deviceType = readType(deviceID);
    return getChannelsOUT(deviceType);
  }

  public int getChannelsOUT(String deviceType) {
    return getDeviceDataByKey(deviceType).getChannelsOut();
  }

  /**
   * Converts device bytes of the special boolean fields into "true" or "false"; other field names
   * return null. Monitoring is inverted and read with NetByteCon.toInt: 1 gives "false", 0 or any
   * other value "true".
   */
  public String calcParameterSpecial(ID deviceID, String fieldname, byte data[]) {
    if (fieldname.equals(FN_MONITORING_DEVICE)) {
      int val = NetByteCon.toInt(data);
      if (val == 1) {
        return "false";
      } else {
        return "true";
      }
    } else if (fieldname.equals(FN_ADAT_SRC_IN_ON_OFF) || fieldname.equals(FN_SDI_SRC) || fieldname.equals(FN_SDI_3G_CLEAN)
        || fieldname.equals(FN_SDI_3G_SRC) || fieldname.equals(FN_SDI_3G_VIDEO_DELAY_ON)
        || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_1) || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_2)
        || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_3) || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_4)) {
      // 16-bit read for the SRC and 3G SDI switches: only a value of exactly 1 gives "true",
      // anything else "false".
      int val = NetByteCon.toShort(data);
      if (val == 1) {
        return "true";
      } else {
        return "false";
      }
    } else {
      return null;
    }
  }

  /**
   * Inverse of the byte overload, producing the device value as text: monitoring true gives "0"
   * and false "1", the other switches true "1" and false "0". Round trip: monitoring "true"
   * becomes "0", which the byte overload reads back as "true".
   */
  public String calcParameterSpecial(ID deviceID, String fieldname, String value) {
    if (fieldname.equals(FN_MONITORING_DEVICE)) {
      if (LittleHelpers.convertStringToBoolean(value)) {
        return "0";
      } else {
        return "1";
      }
    } else if (fieldname.equals(FN_ADAT_SRC_IN_ON_OFF) || fieldname.equals(FN_SDI_SRC) || fieldname.equals(FN_SDI_3G_CLEAN)
        || fieldname.equals(FN_SDI_3G_SRC) || fieldname.equals(FN_SDI_3G_VIDEO_DELAY_ON)
        || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_1) || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_2)
        || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_3) || fieldname.equals(FN_SDI_3G_EMB_GROUP_ENA_4)) {
      if (LittleHelpers.convertStringToBoolean(value)) {
        return "1";
      } else {
        return "0";
      }
    } else {
      return null;
    }
  }

  /**
   * The width is looked up through the device handler registered on _root; an unknown type throws
   * NullPointerException inside getWidth. Example: 941/12 is RU_8, so isWidth8 returns true and
   * isWidth4 false.
   */
  public boolean isWidth8(String deviceType) {
    DallisDeviceHandler.CardWidth devWidth = _root.getHWHandler().getDallisDeviceHandler().getWidth(deviceType);
    return devWidth == DallisDeviceHandler.CardWidth.RU_8;
  }

  /**
   * Example: 941/02 is RU_4, as are all SDI types at catalogue indices 58 to 73.
   */
  public boolean isWidth4(String deviceType) {
    DallisDeviceHandler.CardWidth devWidth = _root.getHWHandler().getDallisDeviceHandler().getWidth(deviceType);
    return devWidth == DallisDeviceHandler.CardWidth.RU_4;
  }

  /**
   * Only the 940/32 dummy and the 947 masterboard types give true here.
   */
  public boolean isWidth6(String deviceType) {
    DallisDeviceHandler.CardWidth devWidth = _root.getHWHandler().getDallisDeviceHandler().getWidth(deviceType);
    return devWidth == DallisDeviceHandler.CardWidth.RU_6;
  }

  /**
   * Device number 21 gets a single delete entry labelled with the currently selected tree node's
   * text, which sends ACTION_DELETE_MASTERBOARD. Other numbers from 20 upward get an emptied menu,
   * and ordinary cards get copy and cut, a separator and hardware delete.
   */
  public void createTreePopupMenu(TreePopupMenu menu, ID deviceID) {
    if (IDHandler.getIDDeviceNr(deviceID) == 21) {
      Icon iconDelete = LittleHelpers.getIconFromJar(menu, "img/treepopupmenu", "edit_delete");
      CustomTreeNode selectedNode = _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().getSelectedNode();
      String text = selectedNode.getText();
      MenuItem deleteItem = menu.addMenuItem("Delete " + text, ACTION_DELETE_MASTERBOARD, "", iconDelete);
      // The item is added even when deletion is not allowed, only disabled; its state follows the
      // browser bar's "Delete hardware resource" button.
      boolean deleteOK = _root.getHWHandler().getRoot().getMainPanel().getBrowserBarHandler().isButtonEnabled("Delete hardware resource");
      deleteItem.setEnabled(deleteOK);
    } else {
      // Only numbers of 20 and above other than 21 reach this branch, so device number 20 and the
      // PSU numbers 22 and 23 show no entries at all.
      if (IDHandler.getIDDeviceNr(deviceID) >= 20) {
        menu.removeAll();
      } else {
        _root.getHWHandler().createPopupMenuPartCopyCut(menu);
        menu.addSeparator();
        _root.getHWHandler().createPopupMenuPartHWDelete(menu);
      }
    }
  }

  /**
   * Dispatches menu actions by code: 2 deletes with confirmation and selects the parent, 3 copies,
   * 4 cuts; any other code is ignored.
   */
  public void catchActionEventPopupMenu(ID deviceID, int type, String subType) {
    if (type == 2) {
      delete(deviceID, true, true);
    } else if (type == ACTION_DELETE_MASTERBOARD) {
      // The masterboard action does not call delete; it passes the port ID derived from this
      // card's ID to triggerRedundancy with false.
      ID portID = IDHandler.toPortID(deviceID);
      _root.getHWHandler().getPortHandler().triggerRedundancy(portID, false);
    } else if (type == 3) {
      _root.getHWHandler().copyHWRes(deviceID);
    } else if (type == 4) {
      _root.getHWHandler().cutHWRes(deviceID);
    }
  }

  /**
   * Reacts to data sheet edits: either ADAT output field recomputes the output SRC flag, 3G SDI
   * selections update their twin field and signal labels, and an alias edit refreshes the tree
   * node text. Other fields cause nothing here.
   */
  public void catchActionEventDataSheetControl(ID deviceID, String fieldname, String value) {
    if (fieldname.equals(FN_ADAT_SRC_OUT_SAMPLING_FREQUENCY)) {
      triggerADATParameter(deviceID);
    } else if (fieldname.equals(FN_ADAT_SRC_OUT_WORDLENGTH)) {
      triggerADATParameter(deviceID);
    } else if (fieldname.startsWith(FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8) || fieldname.startsWith(FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16)) {
      trigger3gSDIInputSelect(deviceID, fieldname, value);
    } else if (fieldname.startsWith(FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8) || fieldname.startsWith(FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16)) {
      trigger3gSDIOutputSelect(deviceID, fieldname, value);
    } else if (fieldname.equals(FN_ALIAS)) {
      _root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(deviceID, createTreeNodeText(deviceID));
    }

  }

  /**
   * An _8_ input selection on a card with 16 input channels is copied to the _16_ field with the
   * same number, and the label is written from that name; otherwise the label is written from the
   * name given. Example: "sdi_3g_device_input_audio_select_8_3" on such a card also sets
   * "..._16_3" and labels input signal 3.
   */
  private void trigger3gSDIInputSelect(ID deviceID, String fieldname, String value) {
    if (fieldname.startsWith(FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8) && getChannelsIN(deviceID) == SDI_3G_COUNT_MAX_16) {
      String newFieldname = FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16;
      newFieldname += LittleHelpers.getLastNr(fieldname);
      _root.getHWHandler().writeFieldData(deviceID, newFieldname, value);
      write3gSDIInput2SignalInLabel(deviceID, newFieldname, value);
    } else {
      write3gSDIInput2SignalInLabel(deviceID, fieldname, value);
    }
  }

  /**
   * Read the alias value for the current deviceID
   * 
   * @param deviceID
   *          the device ID
   * @return the alias field value
   */
  public String readAlias(ID deviceID) {
    return _root.getHWHandler().readFieldData(deviceID, FN_ALIAS);
  }

  /**
   * Labels the output signal for the given name first; an _8_ selection on a card with 16 output
   * channels is then copied to the _16_ field with the same number and labelled from that name.
   * Both names end in the same number, so both writes reach the same signal and the one from the
   * _16_ name remains.
   */
  private void trigger3gSDIOutputSelect(ID deviceID, String fieldname, String value) {
    write3gSDIOutput2SignalOutLabel(deviceID, fieldname, value);
    if (fieldname.startsWith(FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8) && getChannelsOUT(deviceID) == SDI_3G_COUNT_MAX_16) {
      String newFieldname = FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16;
      newFieldname += LittleHelpers.getLastNr(fieldname);
      _root.getHWHandler().writeFieldData(deviceID, newFieldname, value);
      write3gSDIOutput2SignalOutLabel(deviceID, newFieldname, value);
    } else {
      write3gSDIOutput2SignalOutLabel(deviceID, fieldname, value);
    }
  }

  /**
   * Finds the output signal for a selection field and writes the database text for the chosen
   * value into its FN_SDI_OUT field: the field name selects a rep table, and the value selects the
   * entry within it. On inserters outputs follow the inputs, so 946/18 adds 8 and 946/17 adds 16:
   * "..._16_3" on 946/17 labels signal 19, on 946/21 signal 3.
   */
  private void write3gSDIOutput2SignalOutLabel(ID deviceID, String fieldname, String value) {
    int fieldNr = LittleHelpers.getLastNr(fieldname);
    String repName = DatabaseHandler.getHWFieldValueByKey(5, "Name", fieldname, "Rep");
    String repEntry = DatabaseHandler.getTableFieldValueByKey(repName, "Data", value, "Entry");
    int outOffset = 0;
    String type = readType(deviceID);
    if (type.equals(TYPE_946_18)) {
      outOffset = SDI_3G_COUNT_MAX_8;
    } else if (type.equals(TYPE_946_17)) {
      outOffset = SDI_3G_COUNT_MAX_16;
    }
    ID signalID = IDHandler.createNewChildID(deviceID, fieldNr + outOffset);
    // The write is skipped when the signal child does not exist, as for a card created outside the
    // application, where create makes no signals.
    if (_root.getHWHandler().isExisting(signalID)) {
      _root.getHWHandler().writeFieldData(signalID, FN_SDI_OUT, repEntry);
    }
  }

  /**
   * Input signals are numbered from 1 with no offset, so field "..._8_5" labels signal 5; unlike
   * the output variant, no existence check is made before the write.
   */
  private void write3gSDIInput2SignalInLabel(ID deviceID, String fieldname, String value) {
    int fieldNr = LittleHelpers.getLastNr(fieldname);
    String repName = DatabaseHandler.getHWFieldValueByKey(5, "Name", fieldname, "Rep");
    String repEntry = DatabaseHandler.getTableFieldValueByKey(repName, "Data", value, "Entry");
    ID signalID = IDHandler.createNewChildID(deviceID, fieldNr);
    _root.getHWHandler().writeFieldData(signalID, FN_SDI_IN, repEntry);
  }

  /**
   * Recomputes the output SRC switch from the two stored ADAT output fields, both parsed with
   * Integer.parseInt, so a non-numeric or missing value throws NumberFormatException. Example:
   * "254" and "8" give false; "254" and "24" give true.
   */
  private void triggerADATParameter(ID deviceID) {
    int wordlength = Integer.parseInt(_root.getHWHandler().readFieldData(deviceID, FN_ADAT_SRC_OUT_WORDLENGTH));
    int samplingFrequency = Integer.parseInt(_root.getHWHandler().readFieldData(deviceID, FN_ADAT_SRC_OUT_SAMPLING_FREQUENCY));
    boolean flag = true;
    if (samplingFrequency == ADAT_SAMPLING_FREQUENCY_SYSTEM && wordlength == ADAT_WORDLENGTH_WITHOUT_SRC) {
      flag = false;
    }
    // The flag is written before the data sheet control is refreshed, so an open data sheet shows
    // the new value.
    _root.getHWHandler().writeFieldData(deviceID, FN_ADAT_SRC_OUT_ON_OFF, flag);
    if (_root.getHWHandler().getRoot().getMainPanel().isDataSheetOpen()) {
      _root.getHWHandler().getRoot().getMainPanel().getDataSheetFrame().updateControlValue(FN_ADAT_SRC_OUT_ON_OFF);
    }
  }

  /**
   * Follow-up writes after a download: only the word-length field, not the sample-rate field,
   * recomputes the ADAT SRC flag here, and 3G SDI selections go through the same methods as data
   * sheet edits.
   */
  public void triggerDownloadAction(ID deviceID, String fieldname, String value) {
    if (fieldname.equals(FN_ADAT_SRC_OUT_WORDLENGTH)) {
      triggerADATParameter(deviceID);
    } else if (fieldname.equals(FN_SDI_GENERATOR_FORMAT_SD)) {
      // The HD field is written directly with writeFieldData; this method starts no further
      // follow-up for it.
      _root.getHWHandler().writeFieldData(deviceID, FN_SDI_GENERATOR_FORMAT_HD, value);
    } else if (fieldname.startsWith(FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_8) || fieldname.startsWith(FN_PREFIX_SDI_3G_INPUT_AUDIO_SELECT_16)) {
      trigger3gSDIInputSelect(deviceID, fieldname, value);
    } else if (fieldname.startsWith(FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_8) || fieldname.startsWith(FN_PREFIX_SDI_3G_OUTPUT_AUDIO_SELECT_16)) {
      trigger3gSDIOutputSelect(deviceID, fieldname, value);
    }
  }

  public void processExternalHWChange(ID superdeviceID, ID deviceID, int deviceType) {
    if (deviceType == 0) {
      boolean exist = _root.getHWHandler().isExisting(deviceID);
      if (exist) {
      }
    }
  }

  /**
   * Reads the type field once per comparison, up to four reads; true only for 943/54, 943/55,
   * 943/74 and 943/75.
   */
  public boolean isAESOutDeviceSRC(ID deviceID) {
    return readType(deviceID).equals(TYPE_943_54) || readType(deviceID).equals(TYPE_943_55) || readType(deviceID).equals(TYPE_943_74)
        || readType(deviceID).equals(TYPE_943_75);
  }

  /**
   * Returns null for keys not in the catalogue; the callers in this class use the result without a
   * null check.
   */
  public DallisDeviceData getDeviceDataByKey(String deviceKey) {
    return _keyBasedDeviceData.get(deviceKey);
  }

  /**
   * Maps a system device number such as 1034, the number given to the 941/51 entry, back to its
   * catalogue entry; unknown numbers give null.
   */
  public DallisDeviceData getDeviceDataBySystemDeviceNr(int systemDeviceNr) {
    return _systemDeviceNrBasedDeviceData.get(systemDeviceNr);
  }

  /**
   * Returns the array field itself in constructor order, so a caller writing into it changes this
   * handler's catalogue while the two maps keep the old entries.
   */
  public DallisDeviceData[] getDeviceData() {
    return _deviceData;
  }

  /**
   * Returns the map this handler uses, so entries a caller adds or removes change what
   * getDeviceDataByKey finds.
   */
  public HashMap<String, DallisDeviceData> getKeyBasedDeviceData() {
    return _keyBasedDeviceData;
  }

  /**
   * Returns the seven-element array built in the constructor, not a copy.
   */
  public String[] getDeviceMenus() {
    return _dallisDeviceMenus;
  }

}

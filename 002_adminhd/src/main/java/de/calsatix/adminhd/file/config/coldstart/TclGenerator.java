/*
 * Collects Tcl command lines that describe a hardware configuration and joins them into one
 * coldstart script. Callers pass hardware IDs one by one to makeTclLines, which dispatches on the
 * ID class and appends lines to per-category lists held in fields. Parameter values come from
 * CommonHWHandler, while field metadata from DatabaseHandler decides whether a value is emitted,
 * its format and which list it lands in. Some lines are diverted elsewhere: lines flagged "Last"
 * and redundant-port partner lines go to a deferred list, HLSD lines are split into sources and
 * targets, and mapping entries fill 16 per-table lists. finishTclLines must be called after every
 * ID has been passed, because it concatenates all lists in a fixed section order.
 */
package de.calsatix.adminhd.file.config.coldstart;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.database.DatabaseHandler;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;
import de.calsatix.adminhd.remote.M;
import de.calsatix.adminhd.remote.RemoteHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All lists live in fields and nothing clears them, so one instance collects one complete
 * configuration from the first makeTclLines call through finishTclLines.
 */
public final class TclGenerator {

  /**
   * Event name for the label line written next to every "hlsd" field in makeTclLinesParameter.
   */
  private static final String SIGNAL_DEVICE_HLSD_LABEL_1 = "DEVICE_HLSD_LABEL_1";

  // Tcl Commands

  private static final String MCX_EVENT = "mcx_event";
  private static final String MCX_ENUM = "mcx_enum";

  private static final String MCX_HLSD = "mcx_hlsd";

  public static final String MCX_AUDIO_GDA = "mcx_audio_gda";
  public static final String MCX_SUBDEVICE_GDA = "mcx_subdevice_gda";

  /**
   * Written into a GDA position that has no number, for example a module number of 0.
   */
  private static final String NO = "NO";

  /**
   * Filled only by finishTclLines, which prepends a header and section banners to the collected
   * lists.
   */
  private final ArrayList<String> _finalTclLines;

  // Tcl line lists

  private final ArrayList<String> _tclLinesCore;
  private final ArrayList<String> _tclLinesModule;
  private final ArrayList<String> _tclLinesPort;
  private final ArrayList<String> _tclLinesSubdevices;
  private final ArrayList<String> _tclLinesDeviceDallis;
  private final ArrayList<String> _tclLinesSignalParameter;

  /**
   * One list per mapping table, where index 0 holds table 1; each list starts with a blank line
   * and a heading line added by the constructor.
   */
  private final ArrayList<String>[] _tclLinesSignalMappingTables;
  /**
   * Set once a table receives at least one entry; finishTclLines writes only flagged tables, so a
   * table holding just its heading is left out.
   */
  private final boolean[] _tclLinesSignalMappingTableChange;

  /**
   * Receives DEVICE_HLSD_GDA lines for IDs that the signal handler reports as inputs.
   */
  private final ArrayList<String> _tclLinesHLSDSource;
  /**
   * Receives DEVICE_HLSD_GDA lines for every other ID.
   */
  private final ArrayList<String> _tclLinesHLSDTarget;

  /**
   * Deferred lines that are written in the GLOBAL CONFIGURATION section, which comes after all
   * core, port, device and signal sections. These include lines whose metadata "Last" flag is set
   * and the redundant-port partner lines.
   */
  private final ArrayList<String> _lastTcl;

  private final MainPanel _mainPanel;

  private final CommonHWHandler _commonHWHandler;
  private final Root _root;

  /**
   * The unchecked warning comes from creating the array of ArrayList, because Java cannot create
   * generic arrays directly.
   */
  @SuppressWarnings(value = "unchecked")
  public TclGenerator(MainPanel mainPanel) {
    _mainPanel = mainPanel;
    _root = _mainPanel.getRoot();
    _commonHWHandler = _root.getHWHandler();

    _finalTclLines = new ArrayList<String>();

    _tclLinesCore = new ArrayList<String>();
    _tclLinesModule = new ArrayList<String>();
    _tclLinesPort = new ArrayList<String>();
    _tclLinesSubdevices = new ArrayList<String>();
    _tclLinesDeviceDallis = new ArrayList<String>();
    _tclLinesSignalParameter = new ArrayList<String>();

    // Must match the hard-coded 16 in the mapping-table loops and in the progress count of
    // finishTclLines.
    final int mappingTableCount = 16;
    _tclLinesSignalMappingTables = new ArrayList[mappingTableCount];
    _tclLinesSignalMappingTableChange = new boolean[mappingTableCount];

    for (int i = 0; i < _tclLinesSignalMappingTables.length; i++) {

      final int realTableNr = i + 1;

      _tclLinesSignalMappingTables[i] = new ArrayList<String>();

      _tclLinesSignalMappingTables[i].add("");
      // The heading number is 1-based and is padded by createLeadingZeros to width 2.
      _tclLinesSignalMappingTables[i].add("#Mapping table " + LittleHelpers.createLeadingZeros(realTableNr, 2) + ":");
    }

    _tclLinesHLSDSource = new ArrayList<String>();
    _tclLinesHLSDTarget = new ArrayList<String>();

    _lastTcl = new ArrayList<String>();
  }

  /**
   * Builds the five space-separated positions core, module, port, device and signal. IDs hold
   * 1-based logical numbers, and each is lowered by one, with 0 meaning absent and written as NO.
   * For example, core 1, module 2, port 3, DALLIS device 4 and input signal 5 give "0 1 2 3 4".
   */
  private String makeAudioGDA(final ID hwID) {
    // A system ID short-circuits to the single field "0", which system-level parameter lines use
    // without the mcx_audio_gda wrapper.
    if (IDHandler.isSystemID(hwID)) {
      return "0";
    }

    // The core number is always decremented without a zero check, so a core number of 0 would
    // produce -1.
    int coreLogNr = IDHandler.getIDCoreNr(hwID);
    coreLogNr--;

    String audioGDA = coreLogNr + " ";

    int moduleLogNr = IDHandler.getIDModuleNr(hwID);
    if (moduleLogNr == 0) {
      audioGDA += NO + ' ';
    }
    else {
      moduleLogNr--;
      audioGDA += moduleLogNr + " ";
    }

    int portLogNr = IDHandler.getIDPortNr(hwID);
    final ID portID = IDHandler.toPortID(hwID);
    // A DSP256 port always gets NO in the port position, even when its number is non-zero.
    if ((portLogNr == 0) || _commonHWHandler.getPortHandler().isDSP256(portID)) {
      audioGDA += NO + ' ';
    }
    else {
      portLogNr--;
      audioGDA += portLogNr + " ";
    }

    final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);

    // The device and signal positions are filled only for device or signal IDs whose superdevice
    // exists. Every other ID ends in "NO NO".
    if (_commonHWHandler.isExisting(superdeviceID) && (IDHandler.isDeviceID(hwID) || IDHandler.isSignalID(hwID))) {
      if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {

        // The DALLIS branch writes a real device number, while the RAW and other branch below
        // always writes NO for the device.
        int dallisDeviceLogNr = IDHandler.getIDDeviceNr(hwID);

        // Device NR

        if (dallisDeviceLogNr == 0) {
          audioGDA += NO + ' ';
        }
        else {
          dallisDeviceLogNr--;
          audioGDA += dallisDeviceLogNr + " ";
        }

        // Device Signal NR

        if (IDHandler.isSignalID(hwID)) {
          int signalLogNr = IDHandler.getIDSignalNr(hwID);
          if (signalLogNr == 0) {
            audioGDA += NO;
          }
          else {
            // Input signals are numbered from 0 in order. Output signals are counted after the
            // device's inputs and shifted by 1024. For example, with 8 inputs, output signal 10
            // gives (10-1)-8 = 1, then 1025. Input signal 3 gives 2.
            if (_commonHWHandler.getSignalHandler().isIn(hwID)) {
              signalLogNr--;
              audioGDA += signalLogNr;
            }
            else {
              final ID deviceID = IDHandler.toDeviceID(hwID);
              final int inCount = _commonHWHandler.getDallisDeviceHandler().getChannelsIN(deviceID);

              signalLogNr = (signalLogNr - 1) - inCount;
              signalLogNr += 1024;
              audioGDA += signalLogNr;
            }
          }
        }
        else {
          audioGDA += NO;
        }
      }
      else {
        // Outside DALLIS groups the signal number comes from createKomponente rather than from the
        // ID. It is used unchanged for inputs and raised by 1024 for outputs.
        audioGDA += NO + ' ';

        if (IDHandler.isSignalID(hwID)) {
          int signalLogNr = _commonHWHandler.getRawSignalHandler().createKomponente(hwID);

          // Need extra handling for RAWinterface TCL

          if (_commonHWHandler.getSignalHandler().isIn(hwID)) {
            audioGDA += signalLogNr;
          }
          else {
            signalLogNr += 1024;
            audioGDA += signalLogNr;
          }
        }
        else {
          audioGDA += NO;
        }
      }
    }
    else {
      audioGDA += NO + ' ';
      audioGDA += NO;
    }

    return audioGDA;
  }

  /**
   * Builds six positions: core, module, port, a fixed NO, subdevice and sub-sub index, for
   * mcx_subdevice_gda. Unlike makeAudioGDA, it has no shortcut for system IDs.
   */
  private String makeSubdeviceGDA(ID hwID) {
    int coreLogNr = IDHandler.getIDCoreNr(hwID);
    coreLogNr--;

    String subdeviceGDA = coreLogNr + " ";

    int moduleLogNr = IDHandler.getIDModuleNr(hwID);
    if (moduleLogNr == 0) {
      subdeviceGDA += NO + ' ';
    }
    else {
      moduleLogNr--;
      subdeviceGDA += moduleLogNr + " ";
    }

    int portLogNr = IDHandler.getIDPortNr(hwID);
    // Port numbers 0 and 9 both yield NO. In both cases portLogNr keeps its raw value, which the
    // check further down relies on.
    if ((portLogNr == 0) || (portLogNr == 9)) {
      subdeviceGDA += NO + ' ';
    }
    else {
      portLogNr--;
      subdeviceGDA += portLogNr + " ";
    }

    // The fourth position is always NO in subdevice GDAs.
    subdeviceGDA += NO + ' ';

    // The superdevice number is lowered twice unless portLogNr still equals 9. For example, a raw
    // 3 becomes 2 here, then 1 in the output, and a raw 1 becomes 0 and is written as NO. When
    // portLogNr is 9, a raw 3 is written as 2.
    int subdeviceNr = IDHandler.getIDSuperdeviceNr(hwID);
    if (portLogNr != 9) {
      subdeviceNr--;
    }
    if (subdeviceNr == 0) {
      subdeviceGDA += NO + ' ';
    }
    else {
      subdeviceNr--;
      subdeviceGDA += subdeviceNr + " ";
    }

    // Inputs are written as signal-1. Outputs are shifted by 32 minus the device's maximum input
    // count: with 8 inputs, output signal 5 gives 4 + 24 = 28.
    int subsubIndex = IDHandler.getIDSignalNr(hwID);
    if (subsubIndex == 0) {
      subdeviceGDA += NO;
    }
    else {
      subsubIndex--;
      if (!_commonHWHandler.getSignalHandler().isIn(hwID)) {
        final ID deviceID = IDHandler.toDeviceID(hwID);
        final int outOffset = _commonHWHandler.getDspDeviceHandler().readMaxChannelsIN(deviceID);
        subsubIndex += 32 - outOffset;
      }
      subdeviceGDA += subsubIndex;
    }

    return subdeviceGDA;
  }

  /**
   * Writes a comment header, a DEVICE_TYPE event whose enum text comes from the core data for the
   * core's key, and then the core's parameters. Optional plugin-server and mapping-table default
   * lines follow.
   */
  private void makeTclLinesCore(final ID coreID) {
    final String coreKey = _commonHWHandler.getCoreHandler().readKey(coreID);
    final String deviceTypeTclString = _commonHWHandler.getCoreHandler().getCoreDataByKey(coreKey)
        .getSystemDeviceTclString();

    String header = "# " + _commonHWHandler.getQualifiedHWText(coreID, true);
    _tclLinesCore.add(header);

    final String audioGDA = makeAudioGDA(coreID);

    _tclLinesCore.add(MCX_EVENT + " " + "DEVICE_TYPE" + " [" + MCX_AUDIO_GDA + ' ' + audioGDA
        + "] [" + MCX_ENUM + ' ' + deviceTypeTclString + ']');

    makeTclLinesParameter(coreID, _tclLinesCore, false);

    // The plugin server line is written only for the core with logical number 1, and only when the
    // system handler reports an MC system.
    if ((IDHandler.getLogNumber(coreID) == 1) && _commonHWHandler.getSystemHandler().isMC()) {

      // Add Plugin server tcl, only for MC systems

      final int idLevel = IDHandler.getLevel(coreID);

      // The event name is taken from the database metadata row for the field
      // "plugin_server_ip_adress", so renaming that row changes the emitted command.
      String m_string = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name",
          "plugin_server_ip_adress", "M-String");

      String ipadress = _commonHWHandler.getCoreHandler().readPluginServerIPAdress(coreID);

      // An empty address, or one that fails RemoteHandler.checkIPAdress, is sent as "0" instead of
      // the stored text.
      if (ipadress.equals("")) {
        ipadress = "0";
      }
      else {
        if (!RemoteHandler.checkIPAdress(ipadress)) {
          ipadress = "0";
        }
      }

      String line = MCX_EVENT + ' ' + m_string + " 0 " + ipadress;
      _tclLinesCore.add(line);
    }

    // Called last, so a core's mapping-table defaults go into the table lists and not into the
    // core section.
    makeTclLinesMappingTableCore(coreID);
  }

  /**
   * Modules numbered above 18 produce no lines at all.
   */
  private void makeTclLinesModule(final ID moduleID) {
    if (IDHandler.getIDModuleNr(moduleID) > 18) {
      return;
    }

    // The module type read from the hardware is used as the key to look up the module data holding
    // the enum text.
    final String moduleType = _commonHWHandler.getModuleHandler().readType(moduleID);
    final String systemDeviceTclString = _commonHWHandler.getModuleHandler().getModuleDataByKey(moduleType)
        .getSystemDeviceTclString();

    String header = "# " + _commonHWHandler.getQualifiedHWText(moduleID, true);
    _tclLinesModule.add(header);

    final String audioGDA = makeAudioGDA(moduleID);

    _tclLinesModule.add(MCX_EVENT + " " + "DEVICE_TYPE" + " [" + MCX_AUDIO_GDA + ' ' + audioGDA
        + "] [" + MCX_ENUM + ' ' + systemDeviceTclString + ']');

    makeTclLinesParameter(moduleID, _tclLinesModule, false);

  }

  /**
   * Port handling depends on the type and grouping of the port's audio superdevice. AES3 and
   * DSP256 ports are skipped entirely, including their DSP superdevices.
   */
  private void makeTclLinesPort(final ID portID) {
    if ((_commonHWHandler.getPortHandler().isAES3(portID)) || _commonHWHandler.getPortHandler().isDSP256(portID)) {
      return;
    }

    final ID superdeviceID = _commonHWHandler.getSuperdeviceHandler().createAudioID(portID);
    final int idPortNr = IDHandler.getIDPortNr(portID);

    // Port number 9 never gets audio-superdevice lines, even when that superdevice exists.
    if (_commonHWHandler.isExisting(superdeviceID) && (idPortNr != 9)) {

      if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
        // In a DALLIS group, a redundant port whose superdevice is not the redundancy primary is
        // declared as PORTTYPE_REDUNDANT and not as a device type.
        if (_commonHWHandler.getPortHandler().isRedundant(portID)
            && (!_commonHWHandler.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))) {
          makeTclLinesPorttypeRedundant(portID);
        }
        else {
          makeTclLinesSuperdeviceAudio(portID, superdeviceID);
        }
      }
      else if (_commonHWHandler.getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
        makeTclLinesSuperdeviceAudio(portID, superdeviceID);
      }
    }
    else if (_commonHWHandler.getPortHandler().isRedundant(portID)) {
      makeTclLinesPorttypeRedundant(portID);
    }

    // ATM ports stop here. They get port parameter lines only when their audio superdevice exists,
    // and their DSP superdevices are never scanned.
    if (_commonHWHandler.getPortHandler().isATM(portID)) {
      if (_commonHWHandler.isExisting(superdeviceID)) {
        makeTclLinesParameter(portID, _tclLinesPort, false);
      }
      return;
    }

    // Child positions scanned for DSP superdevices: MADI ports check children 2 and 3, DSPATM
    // ports check 1 to 6, and any other port checks only child 0.
    int startPosition = 0;
    int endPosition = 0;

    if (_commonHWHandler.getPortHandler().isMADI(portID)) {
      startPosition = 2;
      endPosition = 3;
    }
    else if (_commonHWHandler.getPortHandler().isDSPATM(portID)) {
      startPosition = 1;
      endPosition = 6;
    }

    for (int superdeviceNr = startPosition; superdeviceNr <= endPosition; superdeviceNr++) {
      final ID dspSuperdeviceID = IDHandler.createNewChildID(portID, superdeviceNr);
      if (_commonHWHandler.isExisting(dspSuperdeviceID)) {
        makeTclLinesSuperdeviceDSP(dspSuperdeviceID);
      }
    }
  }

  /**
   * Declares the port as PORTTYPE_REDUNDANT and links it to the partner port read from the port
   * handler.
   */
  private void makeTclLinesPorttypeRedundant(final ID portID) {
    final String audioGDA = makeAudioGDA(portID);

    String header = "# " + _commonHWHandler.getQualifiedHWText(portID, true);
    _tclLinesPort.add(header);

    _tclLinesPort.add(MCX_EVENT + " " + "DEVICE_TYPE" + " [" + MCX_AUDIO_GDA + ' ' + audioGDA
        + "] [" + MCX_ENUM + ' ' + "PORTTYPE_REDUNDANT" + ']');

    final ID redPortID = _commonHWHandler.getPortHandler().readRedundantPort(portID);
    final String redGDA = makeAudioGDA(redPortID);

    // The partner line is deferred to _lastTcl, so it is written after the port sections have
    // declared both ports.
    _lastTcl.add(MCX_EVENT + ' ' + "DEVICE_REDUNDANT_PORT_PARTNER" + " [" + MCX_AUDIO_GDA + ' '
        + audioGDA + "] [" + MCX_AUDIO_GDA + ' ' + redGDA + ']');
  }

  /**
   * Only child 1 of a DSP superdevice is written. Its lines go to the SUB DEVICES section and use
   * subdevice GDAs throughout.
   */
  private void makeTclLinesSuperdeviceDSP(final ID superdeviceID) {
    final ID subdeviceID = IDHandler.createNewChildID(superdeviceID, 1);

    if (_commonHWHandler.isExisting(subdeviceID)) {
      final String dspDevicekey = _commonHWHandler.getDspDeviceHandler().readKey(subdeviceID);
      final String systemDeviceTclString = _commonHWHandler.getDspDeviceHandler()
          .getDSPDeviceDataByKey(dspDevicekey).getSystemDeviceTclString();

      String header = "# " + _commonHWHandler.getQualifiedHWText(subdeviceID, true);
      _tclLinesSubdevices.add(header);

      final String audioGDA = makeSubdeviceGDA(subdeviceID);

      _tclLinesSubdevices.add(MCX_EVENT + " " + "DEVICE_TYPE" + " [" + MCX_SUBDEVICE_GDA + ' '
          + audioGDA + "] [" + MCX_ENUM + ' ' + systemDeviceTclString + ']');

      // Passing true makes parameter and HLSD lines of this subdevice use mcx_subdevice_gda too.
      makeTclLinesParameter(subdeviceID, _tclLinesSubdevices, true);
    }
  }

  /**
   * The header and GDA name the port, while the device-type key and the parameters are taken from
   * the superdevice ID.
   */
  private void makeTclLinesSuperdeviceAudio(final ID portID, final ID superdeviceID) {
    final String superdeviceKey = _commonHWHandler.getSuperdeviceHandler().readKey(superdeviceID);
    final String systemDeviceTclString = _commonHWHandler.getSuperdeviceHandler().
        getSuperdeviceDataByKey(superdeviceKey).getSystemDeviceTclString();

    String header = "# " + _commonHWHandler.getQualifiedHWText(portID, true);
    _tclLinesPort.add(header);

    final String audioGDA = makeAudioGDA(portID);

    _tclLinesPort.add(MCX_EVENT + " " + "DEVICE_TYPE" + " [" + MCX_AUDIO_GDA + ' ' + audioGDA
        + "] [" + MCX_ENUM + ' ' + systemDeviceTclString + ']');

    // A superdevice that is neither a DALLIS nor a RAW group gets only the header and the
    // DEVICE_TYPE line.
    if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
      boolean subDevice = false;
      makeTclLinesParameter(superdeviceID, _tclLinesPort, subDevice);
    }
    else if (_commonHWHandler.getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
      boolean subDevice = false;
      makeTclLinesParameter(superdeviceID, _tclLinesPort, subDevice);
    }
  }

  /**
   * Device-level lines are written only for DALLIS groups. Devices behind a redundant port whose
   * superdevice is not the primary are skipped, matching makeTclLinesPort.
   */
  private void makeTclLinesDevice(final ID deviceID) {
    final ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);

    if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
      final ID portID = IDHandler.toPortID(deviceID);
      if (_commonHWHandler.getPortHandler().isRedundant(portID)
          && (!_commonHWHandler.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID))) {
        return;
      }
      makeTclLinesDeviceDallis(deviceID);
    }
  }

  /**
   * Declares the masterboard of a DALLIS superdevice as child 20, using the board type as the
   * device data key. Its header passes false to getQualifiedHWText, unlike the other headers.
   */
  private void makeTclLinesSuperdeviceDallisMasterboard(final ID superdeviceID) {
    final String masterBoardType = _commonHWHandler.getDallisSuperdeviceHandler().readMasterboardType(
        superdeviceID);
    final String systemDeviceTclString = _commonHWHandler.getDallisDeviceHandler().
        getDeviceDataByKey(masterBoardType).getSystemDeviceTclString();
    final ID masterID = IDHandler.createNewChildID(superdeviceID, 20);
    String header = "# " + _commonHWHandler.getQualifiedHWText(masterID, false);
    _tclLinesPort.add(header);

    final String audioGDA = makeAudioGDA(masterID);

    _tclLinesPort.add(MCX_EVENT + " " + "DEVICE_TYPE" + " [" + MCX_AUDIO_GDA + ' ' + audioGDA
        + "] [" + MCX_ENUM + ' ' + systemDeviceTclString + ']');
  }

  private void makeTclLinesDeviceDallis(final ID deviceID) {
    // Devices numbered above 19 produce no lines.
    if (IDHandler.getIDDeviceNr(deviceID) > 19) {
      return;
    }

    final String deviceType = _commonHWHandler.getDallisDeviceHandler().readType(deviceID);
    final String systemDeviceTclString = _commonHWHandler.getDallisDeviceHandler().
        getDeviceDataByKey(deviceType).getSystemDeviceTclString();

    String header = "# " + _commonHWHandler.getQualifiedHWText(deviceID, true);
    _tclLinesDeviceDallis.add(header);

    final String audioGDA = makeAudioGDA(deviceID);

    _tclLinesDeviceDallis.add(MCX_EVENT + ' ' + "DEVICE_TYPE" + " [" + MCX_AUDIO_GDA + ' '
        + audioGDA + "] [" + MCX_ENUM + ' ' + systemDeviceTclString + ']');

    makeTclLinesParameter(deviceID, _tclLinesDeviceDallis, false);
  }

  private void makeTclLinesSignal(final ID signalID) {
    // Parameter lines depend on the superdevice group, and only DSP groups use subdevice GDAs.
    // Signals of any group, including those that match none of the branches, then get their
    // mapping-table lines.
    final ID superdeviceID = IDHandler.toSuperdeviceID(signalID);

    if (_commonHWHandler.getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID)) {
      makeTclLinesParameter(signalID, _tclLinesSignalParameter, false);
    }
    else if (_commonHWHandler.getRawSuperdeviceHandler().isRAWGroup(superdeviceID)) {
      boolean subDevice = false;
      makeTclLinesParameter(signalID, _tclLinesSignalParameter, subDevice);
    }
    else if (_commonHWHandler.getDspSuperdeviceHandler().isDSPGroup(superdeviceID)) {
      boolean subDevice = true;
      makeTclLinesParameter(signalID, _tclLinesSignalParameter, subDevice);
    }

    // Make MappingTable Stuff
    makeTclLinesMappingTableSignal(signalID);
  }

  /**
   * @param hwID
   *          Allowed classID's: Core, Module, Port, Device, Signal
   */
  public void makeTclLines(final ID hwID) {
    // IDs of any other class fall through every branch and produce no lines.
    if (IDHandler.isCoreID(hwID)) {
      makeTclLinesCore(hwID);
    }
    else if (IDHandler.isModuleID(hwID)) {
      makeTclLinesModule(hwID);
    }
    else if (IDHandler.isPortID(hwID)) {
      makeTclLinesPort(hwID);
    }
    else if (IDHandler.isDeviceID(hwID)) {
      makeTclLinesDevice(hwID);
    }
    else if (IDHandler.isSignalID(hwID)) {
      makeTclLinesSignal(hwID);
    }
  }

  /**
   * Adds one entry to each of the 16 tables for which this signal has an address set. Each entry
   * maps the signal's HLSD to that address.
   */
  private void makeTclLinesMappingTableSignal(final ID hwID) {
    for (int i = 0; i < 16; i++) {
      final int realTableNr = i + 1;

      // Check if ADR is set

      final String fieldname = _commonHWHandler.getSignalHandler().createMappingTableFieldname(realTableNr);
      final String adrVariableString = _commonHWHandler.readFieldData(hwID, fieldname);
      // The stored field value is converted to hex through DecimalHexTextField. A null or empty
      // result means no entry, so that table is not marked as changed.
      final String adr = DecimalHexTextField.convertFieldValue2Hex(adrVariableString);

      if ((adr == null) || (adr.equals(""))) {
        continue;
      }

      final String header = "# Parameter: " + _commonHWHandler.getQualifiedHWText(hwID, true);
      _tclLinesSignalMappingTables[i].add(header);

      final int mappingTableM = _commonHWHandler.getSignalHandler().createMappingTableM(realTableNr);
      // The table's event number is written as a "0x"-prefixed hex string, unlike most events,
      // which use a name from the database.
      final String m_string = "0x" + LittleHelpers.convert2HexString(mappingTableM);

      final String hlsd = _commonHWHandler.getSignalHandler().readHLSD(hwID);

      // Written as "mcx_event 0x<m> [mcx_hlsd <hlsd>] <adr>", so the HLSD is resolved by Tcl,
      // while the address is a literal.
      final String line = MCX_EVENT + ' ' + m_string + " [" + MCX_HLSD + ' ' + hlsd + "] " + adr;

      _tclLinesSignalMappingTables[i].add(line);
      _tclLinesSignalMappingTableChange[i] = true;
    }
  }

  /**
   * Only cores with logical number 0 or 1 write table defaults, so a multi-core system gets them
   * once.
   */
  private void makeTclLinesMappingTableCore(final ID hwID) {
    if (IDHandler.getLogNumber(hwID) > 1) {
      return;
    }

    // Make lines for all mapping tables

    for (int z = 0; z < 16; z++) {

      // Unknown Signal HLSD
      final int realTableNr = z + 1;
      // Fixed HLSD literal used as the key for the "unknown signal" entry. Unlike signal entries,
      // it is written directly as 0x-hex without an mcx_hlsd call.
      final String unknownSignalHLSD = "fffeffff";
      final String unkownSignalADR = _commonHWHandler.getCoreHandler().readMappingTableSignalUnknown(hwID,
          realTableNr);
      final int mappingTableM = _commonHWHandler.getSignalHandler().createMappingTableM(realTableNr);

      // The address read from the core is written as stored, without the hex conversion applied to
      // signal addresses.
      if ((unkownSignalADR != null) && (!unkownSignalADR.equals(""))) {

        final String header = "# Parameter: " + _commonHWHandler.getQualifiedHWText(hwID, true);
        _tclLinesSignalMappingTables[z].add(header);

        final String m = "0x" + LittleHelpers.convert2HexString(mappingTableM);
        final String unknownSignalHex = "0x" + unknownSignalHLSD;

        final String line = MCX_EVENT + ' ' + m + ' ' + unknownSignalHex + ' ' + unkownSignalADR;
        _tclLinesSignalMappingTables[z].add(line);
        _tclLinesSignalMappingTableChange[z] = true;
      }

      // No Signal HLSD
      final String noSignalHLSD = "ffffffff";
      // Second fixed entry per table, written from the core's "no signal" address under the same
      // rules as the unknown-signal entry.
      final String noSignalADRStr = _commonHWHandler.getCoreHandler().readMappingTableSignalNo(hwID, realTableNr);

      if ((noSignalADRStr != null) && (!noSignalADRStr.equals(""))) {

        final String header = "# Parameter: " + _commonHWHandler.getQualifiedHWText(hwID, true);
        _tclLinesSignalMappingTables[z].add(header);

        final String m = "0x" + LittleHelpers.convert2HexString(mappingTableM);
        final String noSignalHex = "0x" + noSignalHLSD;

        final String line = MCX_EVENT + ' ' + m + ' ' + noSignalHex + ' ' + noSignalADRStr;
        _tclLinesSignalMappingTables[z].add(line);
        _tclLinesSignalMappingTableChange[z] = true;
      }
    }
  }

  /**
   * Writes a "# Parameter:" header and then one line per field that getFieldnamesWithM returns.
   * Each field is either the special "hlsd" field or a metadata-driven parameter.
   */
  private void makeTclLinesParameter(final ID hwID, final ArrayList<String> tclLines, boolean subDevice) {
    final String header = "# Parameter: " + _commonHWHandler.getQualifiedHWText(hwID, true);
    tclLines.add(header);

    // Size just after the header. It is used below to tell whether any parameter line landed in
    // this list.
    final int arrayCount = tclLines.size();

    final String[] fieldnames = _commonHWHandler.getFieldnamesWithM(hwID);

    for (final String fieldname : fieldnames) {

      // The "hlsd" field writes two lines: a GDA line into the source or target list, and a label
      // line into this list.
      if (fieldname.equals("hlsd")) {

        makeTclLinesHLSD(hwID, subDevice);

        final String hlsd = _commonHWHandler.getSignalHandler().readHLSD(hwID);
        final String label = _commonHWHandler.getSignalHandler().readLabel(hwID);
        // The label is escaped because it is placed inside a double-quoted Tcl word. A label of
        // a"b is written as "a\"b".
        final String line = MCX_EVENT + ' ' + SIGNAL_DEVICE_HLSD_LABEL_1 + " [" + MCX_HLSD + ' ' + hlsd + "] \""
            + escapeTclString(label) + '"';

        tclLines.add(line);
      }
      else {
        String value = _commonHWHandler.readFieldData(hwID, fieldname);

        makeTclLinesParameter(hwID, fieldname, value, tclLines, subDevice);
      }
    }

    // When no line was added after the header, the header is removed. Lines diverted to _lastTcl
    // do not count, so a device whose only parameters are "Last" ones keeps no header here.
    if (tclLines.size() == arrayCount) {
      tclLines.remove(arrayCount - 1);
    }
  }

  /**
   * Emits one parameter line. The field's database row gives the event name, the event number in
   * hex, the level, the format and the flags for special calculation, deferral and coldstart
   * inclusion.
   */
  private void makeTclLinesParameter(final ID hwID, final String fieldname, String value,
      final ArrayList<String> tclLines, boolean subDevice) {
    final int idLevel = IDHandler.getLevel(hwID);

    final String m_nr = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");

    final String m_string = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-String");

    final String m_level = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");

    final String m_format = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");

    final String m_special = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Special");

    final String m_last = DatabaseHandler.getHWFieldValueByKey(idLevel, "Name", fieldname, "Last");

    final boolean coldstart = LittleHelpers.convertStringToBoolean(DatabaseHandler.getHWFieldValueByKey(idLevel,
        "Name", fieldname, "Coldstart"));

    // A line is written only when the field is marked Coldstart, the value is non-empty and both
    // M-String and M-Format exist. Otherwise the field is silently skipped.
    if (coldstart && (!value.equals("")) && (m_string != null) && (m_format != null)) {

      String line;

      // With M-Special set, the stored value is replaced by calcParameterSpecial before
      // formatting.
      if (LittleHelpers.convertStringToBoolean(m_special)) {
        value = _commonHWHandler.calcParameterSpecial(hwID, fieldname, value);
      }

      ID newID;
      boolean system = false;

      // M-Level picks the ID the line is addressed to. "Left" builds a level-6 ID numbered
      // signal-1, "System" uses the system ID, and any other level uses hwID itself.
      if (m_level.equals("Left")) {
        final int signalLogNumber = IDHandler.getIDSignalNr(hwID);
        newID = IDHandler.createNewID(hwID, 6, signalLogNumber - 1);
      }
      else if (m_level.equals("System")) {
        newID = CommonSystemHandler.ID;
        system = true;
      }
      else {
        newID = hwID;
      }

      // The M-Nr is parsed as hex so that M.isMaHLSDType can decide whether the line is addressed
      // by HLSD.
      final int m = LittleHelpers.convertFromHexString(m_nr);

      if (m_format.equals("Int")) {

        // Int values must parse as decimal integers; any other text throws NumberFormatException
        // out of the generator.
        final int sendValue = Integer.parseInt(value);

        if (M.isMaHLSDType(m)) {
          final String hlsd = _commonHWHandler.getSignalHandler().readHLSD(newID);
          line = MCX_EVENT + ' ' + m_string + " [" + MCX_HLSD + ' ' + hlsd + "] " + sendValue;
        }
        else if (subDevice) {
          line = MCX_EVENT + ' ' + m_string + " [" + MCX_SUBDEVICE_GDA + ' ' + makeSubdeviceGDA(newID) + "] "
              + sendValue;
        }
        else {
          // System lines put the bare GDA, which is "0" for the system ID, without the
          // mcx_audio_gda brackets: "mcx_event NAME 0 42".
          if (system) {
            line = MCX_EVENT + ' ' + m_string + ' ' + makeAudioGDA(newID) + ' ' + sendValue;
          }
          else {
            line = MCX_EVENT + ' ' + m_string + " [" + MCX_AUDIO_GDA + ' ' + makeAudioGDA(newID) + "] "
                + sendValue;
          }
        }
      }
      else if (m_format.equals("Gda")) {
        // For Gda fields the stored text names another piece of hardware. It is converted to an ID
        // and written as a second GDA in the same style as the first.
        final ID sendID = IDHandler.convertText2ID(value);

        if (subDevice) {
          line = MCX_EVENT + ' ' + m_string + " [" + MCX_SUBDEVICE_GDA + ' ' + makeSubdeviceGDA(newID) + "] ["
              + MCX_SUBDEVICE_GDA + ' ' + makeSubdeviceGDA(sendID) + ']';
        }
        else {
          if (system) {
            line = MCX_EVENT + ' ' + m_string + ' ' + makeAudioGDA(newID) + " [" + MCX_AUDIO_GDA + ' '
                + makeAudioGDA(sendID) + ']';
          }
          else {
            line = MCX_EVENT + ' ' + m_string + " [" + MCX_AUDIO_GDA + ' ' + makeAudioGDA(newID) + "] ["
                + MCX_AUDIO_GDA + ' ' + makeAudioGDA(sendID) + ']';
          }
        }
      }
      else {
        // Every other format is sent as a quoted, escaped string. Unlike Int and Gda, this path
        // also covers HLSD-addressed events.
        value = escapeTclString(value);
        if (M.isMaHLSDType(m)) {
          final String hlsd = _commonHWHandler.getSignalHandler().readHLSD(newID);
          line = MCX_EVENT + ' ' + m_string + " [" + MCX_HLSD + ' ' + hlsd + "] \"" + value + '"';
        }
        else if (subDevice) {
          line = MCX_EVENT + ' ' + m_string + " [" + MCX_SUBDEVICE_GDA + ' ' + makeSubdeviceGDA(newID) + "] \""
              + value + '"';
        }
        else {
          if (system) {
            line = MCX_EVENT + ' ' + m_string + ' ' + makeAudioGDA(newID) + " \"" + value + '"';
          }
          else {
            line = MCX_EVENT + ' ' + m_string + " [" + MCX_AUDIO_GDA + ' ' + makeAudioGDA(newID) + "] \"" + value
                + '"';
          }
        }
      }

      // When the metadata "Last" flag is true, the line is deferred to the GLOBAL CONFIGURATION
      // section instead of staying with its device.
      if (LittleHelpers.convertStringToBoolean(m_last)) {
        _lastTcl.add(line);
      }
      else {
        tclLines.add(line);
      }
    }
  }

  /**
   * Binds the ID's HLSD to its GDA. The GDA is built as a subdevice GDA when subDevice is set and
   * as an audio GDA otherwise.
   */
  private void makeTclLinesHLSD(final ID hwID, boolean subDevice) {
    final String m_string = "DEVICE_HLSD_GDA";
    final String hlsd = _commonHWHandler.getSignalHandler().readHLSD(hwID);

    String line;

    if (subDevice) {
      line = MCX_EVENT + " DEVICE_HLSD_GDA" + " [" + MCX_HLSD + ' ' + hlsd + "] [" + MCX_SUBDEVICE_GDA + ' '
          + makeSubdeviceGDA(hwID) + ']';
    }
    else {
      line = MCX_EVENT + " DEVICE_HLSD_GDA" + " [" + MCX_HLSD + ' ' + hlsd + "] [" + MCX_AUDIO_GDA + ' '
          + makeAudioGDA(hwID) + ']';
    }

    // isIn decides the list, and finishTclLines writes all sources before any targets.
    if (_commonHWHandler.getSignalHandler().isIn(hwID)) {
      _tclLinesHLSDSource.add(line);
    }
    else {
      _tclLinesHLSDTarget.add(line);
    }
  }

  /**
   * Prefixes characters that have a special meaning inside a double-quoted Tcl word with a
   * backslash, so the text is taken literally.
   */
  private static String escapeTclString(final String text) {
    // Null passes through unchanged. Otherwise a backslash is placed before each backslash, quote,
    // bracket and dollar sign, so a$b becomes a\$b.
    if (text == null) {
      return null;
    }
    final StringBuilder sb = new StringBuilder(text.length());
    for (final char c : text.toCharArray()) {
      if ((c == '\\') || (c == '"') || (c == '[') || (c == ']') || (c == '$')) {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Writes the header lines and then the sections in a fixed order: cores, modules, ports,
   * subdevices, DALLIS devices, signal HLSDs, signal parameters, deferred lines and mapping
   * tables. The lines are appended to a field, so calling this again appends a second copy.
   */
  public ArrayList<String> finishTclLines() {
    // Date and time use the default locale's formats and are only printed by the script.
    final String date = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
    final String time = DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis()));

    _finalTclLines.add("puts \"config.tcl\"");
    // Combines the application name from the root with a fixed version literal.
    _finalTclLines.add("puts \"Generated using " + _root.getApplicationName() + ' ' + "4.16" + '\"');
    _finalTclLines.add("puts \"Date: " + date + '\"');
    _finalTclLines.add("puts \"Time: " + time + '\"');
    _finalTclLines.add("");
    _finalTclLines.add("");

    final ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();

    // One step per collected line, plus 16 for the mapping-table loop. That loop advances once per
    // table and not once per mapping line.
    final int maxCount = _tclLinesCore.size() + _tclLinesModule.size() + _tclLinesPort.size()
        + _tclLinesSubdevices.size() + _tclLinesDeviceDallis.size() + _tclLinesHLSDSource.size()
        + _tclLinesHLSDTarget.size() + _tclLinesSignalParameter.size() + _lastTcl.size()
        + 16;

    // The progress monitor is initialised before any section is copied, so the counts above must
    // cover every increaseValue call that follows.
    pm.init("Finishing coldstart config file...", maxCount, false);

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#          CORE            #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining cores...\"");
    _finalTclLines.add("");

    for (final String lineCore : _tclLinesCore) {
      pm.increaseValue();
      _finalTclLines.add(lineCore);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#        MODULES           #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining modules...\"");
    _finalTclLines.add("");

    for (final String lineModule : _tclLinesModule) {
      pm.increaseValue();
      _finalTclLines.add(lineModule);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#          PORTS           #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining ports...\"");
    _finalTclLines.add("");

    for (final String linePort : _tclLinesPort) {
      pm.increaseValue();
      _finalTclLines.add(linePort);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#       SUB DEVICES        #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining subdevices...\"");
    _finalTclLines.add("");

    for (final String lineSubdevice : _tclLinesSubdevices) {
      pm.increaseValue();
      _finalTclLines.add(lineSubdevice);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#      DALLIS DEVICES      #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining dallis devices...\"");
    _finalTclLines.add("");

    for (final String lineDallisDevice : _tclLinesDeviceDallis) {
      pm.increaseValue();
      _finalTclLines.add(lineDallisDevice);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#       SIGNAL HLSDS       #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining signal HLSDs...\"");
    _finalTclLines.add("");
    // Sources are written before targets because the two lists are copied one after the other
    // under separate comments.
    _finalTclLines.add("# Sources");

    for (final String lineSignalHLSD : _tclLinesHLSDSource) {
      pm.increaseValue();
      _finalTclLines.add(lineSignalHLSD);
    }

    _finalTclLines.add("# Targets");

    for (final String lineSignalHLSD : _tclLinesHLSDTarget) {
      pm.increaseValue();
      _finalTclLines.add(lineSignalHLSD);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#     SIGNAL PARAMETERS    #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"defining signal parameters...\"");
    _finalTclLines.add("");

    for (final String lineSignalParameter : _tclLinesSignalParameter) {
      pm.increaseValue();
      _finalTclLines.add(lineSignalParameter);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#   GLOBAL CONFIGURATION   #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"global configuration...\"");
    _finalTclLines.add("");

    // Deferred lines follow every device and signal section, so any hardware they reference has
    // already been declared.
    for (final String lastLine : _lastTcl) {
      pm.increaseValue();
      _finalTclLines.add(lastLine);
    }

    _finalTclLines.add("");
    _finalTclLines.add("");
    _finalTclLines.add("############################");
    _finalTclLines.add("#      MAPPING TABLES      #");
    _finalTclLines.add("############################");
    _finalTclLines.add("");
    _finalTclLines.add("puts \"mapping tables...\"");
    _finalTclLines.add("");

    // Each table counts one progress step whether or not it is written. Unflagged tables are
    // skipped along with their heading.
    for (int z = 0; z < 16; z++) {
      pm.increaseValue();
      if (_tclLinesSignalMappingTableChange[z]) {

        for (int i = 0; i < _tclLinesSignalMappingTables[z].size(); i++) {
          _finalTclLines.add(_tclLinesSignalMappingTables[z].get(i));
        }
      }
    }

    // The internal list is returned directly, so later changes by the caller affect the
    // generator's own list.
    return _finalTclLines;
  }
}

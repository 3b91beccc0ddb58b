package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.mcxjavalib.HLSDHandler;

/**
 * Builds HLSD strings, tree texts, names and hardware texts for signals of Ravenna virtual
 * devices; channel counts come from the device data looked up by the device type.
 */
public final class RavennaVirtualSignalHandler extends ModelBase
{
  public static final int OFFSET_KOMPONENTE = 16;
  
  public RavennaVirtualSignalHandler(SuperModel superModel, ConfigData configData)
  {
    super(superModel, configData);
  }
  
  public String createHLSD(ID signalID)
  {
    final ID deviceID = IDHandler.toDeviceID(signalID);
    final DallisDeviceData deviceData = RavennaVirtualDeviceHandler.getDeviceDataByKey(_superModel.getDallisDeviceHandler().readType(deviceID));
    final String hlsd = createHLSD(signalID, deviceData);
    return hlsd;
  }
  
  /**
   * The HLSD has the form klasse:sss:kkk:uuu, each number padded to three digits; komponente is
   * the device number and subkomponente the signal index within its group, both counted from 0.
   */
  private String createHLSD(ID signalID, DallisDeviceData deviceData)
  {
    final String klasse = createKlasse(signalID, deviceData);
    final int subklasse = _superModel.getSignalHandler().createSubklasse(signalID);
    final int komponente = createKomponente(signalID);
    final int subkomponente = createSubKomponente(signalID, deviceData);

    return klasse + ":" + LittleHelpers.createLeadingZeros(subklasse,3) + ":" + 
           LittleHelpers.createLeadingZeros(komponente,3) + ":" + 
           LittleHelpers.createLeadingZeros(subkomponente,3);  
  }
  
  // if there are GPI Signals add a correct klasse
  private String createKlasse(ID signalID, DallisDeviceData deviceData)
  {
    int signalNr = IDHandler.getIDSignalNr(signalID);
    String klasse = _superModel.getSignalHandler().createKlasse(signalID);
    
    if (_superModel.getSignalHandler().isIn(signalID)) // if it is input
    {
      // check if it is Audio signal or not
      final int channelsAudioIn = deviceData.getChannelsAudioIn48KHz();
      // Signal numbers up to the audio input count are audio; only numbers above it are looked up
      // by interface type, with the full signal number.
      if (signalNr > channelsAudioIn)
      {
        // get interface type
        final String interfaceType = deviceData.getInterfaceType48KHz(signalNr, true);
        
        // change class
        if (interfaceType.equals("GPI")) {
          klasse = HLSDHandler.getClassString(113);
        }
      }
    }
    else // signal is output
    {
      // check if it is Audio signal or not
      final int channelsIn = deviceData.getChannelsIn48Khz();
      final int channelsAudioOut = deviceData.getChannelsAudioOut48KHz();

      // Output numbers run after all inputs, so an output is non-audio only beyond inputs plus
      // audio outputs; the lookup uses the number with the inputs removed. Example: 8 in, 8 audio
      // out, signal 20 is looked up as 12.
      if (signalNr > channelsIn + channelsAudioOut)
      {
        // get interface type
        final String interfaceType = deviceData.getInterfaceType48KHz((signalNr - channelsIn), false);
  
        // change class
        if (interfaceType.equals("GPI")) {
          klasse = HLSDHandler.getClassString(241);
        }
  
      }
    }
    return klasse;
  }
  
  private int createSubKomponente(ID signalID, DallisDeviceData deviceData)
  {
    // Counts from 1 in the ID; the subtractions below move the number into its own group before
    // the final minus 1.
    int subkomponente = IDHandler.getIDSignalNr(signalID);

    if (_superModel.getSignalHandler().isIn(signalID)) // if it is input
    {
      // check if it is Audio signal or not
      final int channelsAudioIn  = deviceData.getChannelsAudioIn48KHz();
      if (subkomponente > channelsAudioIn) {
        subkomponente -= channelsAudioIn;
      }
    } else // signal is output
    {
      // check if it is Audio signal or not
      final int channelsIn       = deviceData.getChannelsIn48Khz();
      final int channelsAudioOut = deviceData.getChannelsAudioOut48KHz();

      // Both subtractions run in sequence: with 8 in and 8 audio out, signal 20 becomes 12, then
      // 4, and the result is 3. An audio output such as 10 only loses the inputs and gives 1.
      if (subkomponente > channelsIn)       subkomponente -= channelsIn;
      if (subkomponente > channelsAudioOut) subkomponente -= channelsAudioOut;
    }
    // minus 1 for start with 0
    return (subkomponente - 1);
  }
  
  private int createKomponente(ID signalID)
  {
    // Device numbers start at 1, so device 1 becomes komponente 0.
    return (IDHandler.getIDDeviceNr(signalID) - 1);
  }

  public String createTreeNodeText(ID ioSignalID)
  {
    // read alias
    if (_superModel.getConfigData().isShowAlias())
    {
      final String alias = _superModel.getSignalHandler().readDefaultName(ioSignalID);
      // An empty alias falls back to the generated text, so the alias is only used when it has
      // content.
      if (!alias.equals("")) return alias;
    }

    // read e.g. Signal In 5
    final int signalNr = _superModel.getSignalHandler().readRealNr(ioSignalID);

    return "Signal " + _superModel.readFieldData(ioSignalID, "in_out") + " " + signalNr;
  }
  
  /**
   * Calculate the real signal number: If Input: starting with 1
   *                                   if Output: starting Audio signals + 1
   *    
   * @param dallissignalID Dallis signal ID
   * @param divide         True: Calculate the real number
   *                       False: Calculate the logical real number of the signal
   * @return the signal number
   */
  public int calcRealNr(ID dallissignalID, boolean divide)
  {
    // get Real signal nr: Starting with 1
    int signalNr = IDHandler.getIDSignalNr(dallissignalID);
    
    // get Device ID to know which device
    final ID deviceID = IDHandler.toDeviceID(dallissignalID);

    // Without divide the raw number from the ID is returned, which still counts outputs after the
    // inputs.
    if (divide)
    {
      // get device data of the device
      final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
      
      final int channelsIN = _superModel.getRavennaVirtualDeviceHandler().getChannelsIN(deviceType);

      // Inputs keep their number; outputs are renumbered from 1 by removing the input count, e.g.
      // 8 inputs and signal 11 gives 3.
      if (signalNr > channelsIN)
      {
        // Subtract Input Audio signal number
        signalNr = signalNr - channelsIN;
      }
    }
    return signalNr;
  }
 
  public String createDefaultName(ID signalID)
  {
    // get device ID
    final ID deviceID = IDHandler.toDeviceID(signalID);

    final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
    final DallisDeviceData deviceData = RavennaVirtualDeviceHandler.getDeviceDataByKey(deviceType);

        
    final String labels[];
    String name;

    // get label
    if (_superModel.getSignalHandler().isIn(signalID)) // is in signal
    {
      labels = (deviceData.getLabelsIn() != null)?deviceData.getLabelsIn():null;
    }
    else // is out signal
    {
      labels = (deviceData.getLabelsOut() != null)?deviceData.getLabelsOut():null;
    }
    
    // return label
    if (labels != null) {
      // get real signal nr
      final int realSignalNr = _superModel.getSignalHandler().readRealNr(signalID) - 1;
      // readRealNr counts from 1, so it is reduced by 1 above to index the label array; a label
      // array shorter than the signal count throws here.
      name = labels[realSignalNr];
    } else {
      // standard name
      name = _superModel.getDallisSignalHandler().createDefaultName(signalID, deviceID, deviceData);
    }
    
    return name;
  }

  
  public String getQualifiedHWText(ID hwID)
  {
    final ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
    final String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);

    // get type name
    final ID deviceID = IDHandler.toDeviceID(hwID);
    final String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
    
    final String deviceTypeName = _superModel.getRavennaVirtualDeviceHandler().getTypeName(deviceType);

    final String inOut;

    if (_superModel.getSignalHandler().isIn(hwID)) {
      inOut = "In";
    } else {
      inOut = "Out";
    }

    final int realNr = _superModel.getSignalHandler().readRealNr(hwID);
    
    final String text =
      "Core " + IDHandler.getIDCoreNr(hwID) +
      ", Module " + IDHandler.getIDModuleNr(hwID) +
      ", Port " + IDHandler.getIDPortNr(hwID) +
      ", Superdevice " + superdeviceType +
      ", Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName + 
      ", Signal " + String.valueOf(realNr) + " : " + inOut;
    
    return text;
  }

  public void triggerDownloadAction(ID signalID, String fieldname, String value)
  {
    _superModel.getDallisSignalHandler().triggerDownloadAction(signalID, fieldname, value);
  }


  public String createDefaultLabel(ID signalID)
  {
    String defaultLabel = createDefaultName(signalID);
    return defaultLabel;
  }
}

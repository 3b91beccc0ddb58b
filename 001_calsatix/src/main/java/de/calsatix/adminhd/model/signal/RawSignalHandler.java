package de.calsatix.adminhd.model.signal;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.NetByteCon;

/**
 * Builds HLSD strings, names, labels and texts for raw hardware signals; the sub component of the
 * HLSD is always 000.
 */
public final class RawSignalHandler extends ModelBase
{
  private static final String TEXT_DEFAULT_NAME_RAVENNA = "R";
  private static final String TEXT_DEFAULT_NAME_MULITCHANNEL = "M";
  private static final String TEXT_DEFAULT_NAME_DIGITAL = "D";
  private static final String TEXT_DEFAULT_NAME_DSP = "X";
  
  public static final String FN_AES_SRC_IN_ON_OFF = "aes_src_in_on_off";
  
  public RawSignalHandler(SuperModel superModel, ConfigData configData)
  {
    super(superModel, configData);
  }
  
  public String createHLSD(ID rawsignalID)
  {
    final String klasse = _superModel.getSignalHandler().createKlasse(rawsignalID);
    final int subklasse = _superModel.getSignalHandler().createSubklasse(rawsignalID);
    final int komponente = createKomponente(rawsignalID);

    return klasse + ":" + LittleHelpers.createLeadingZeros(subklasse,3) + ":" + 
           LittleHelpers.createLeadingZeros(komponente,3) + ":" + 
           LittleHelpers.createLeadingZeros(0,3);
  }
  
  public int createKomponente(ID rawsignalID)
  {
    // readRealNr starts at 1, so komponente starts at 0.
    return (_superModel.getSignalHandler().readRealNr(rawsignalID) - 1);
  }
  
  public void triggerAESSrcIn(ID signalID, String fieldValue)
  {
    // get other stereo signal ID
    signalID = _superModel.getSignalHandler().getOtherStereoSignalID(signalID);
    
    writeAESInSRC(signalID, fieldValue);
  }
  
  private void writeAESInSRC(ID signalID, String fieldValue)
  {
    _superModel.writeFieldData(signalID, FN_AES_SRC_IN_ON_OFF, fieldValue);
  }
  
  public String createTreeNodeText(ID rawsignalID)
  {
    final int signalNr = _superModel.getSignalHandler().readRealNr(rawsignalID);
    final String interfce = _superModel.getSignalHandler().readInOut(rawsignalID);
    final String text = "Signal " + interfce + " " + signalNr;
    return text;
  }
  
  public int calcRealNr(ID rawsignalID, boolean divide)
  {
    // get Device ID and Device Nr
    final ID deviceID = IDHandler.toDeviceID(rawsignalID);
    final int deviceNr = IDHandler.getIDDeviceNr(deviceID);   
    
    // get logical signal nr of the signal
    final int signalLogNr = IDHandler.getIDSignalNr(rawsignalID);
    
    // get superdevice ID
    final ID superdeviceID = IDHandler.toSuperdeviceID(rawsignalID);

    // get superdevice device signal count for real signal nr calculation
    final int superdeviceDeviceSignalCount = _superModel.getSuperdeviceHandler().readDeviceSignalCount(superdeviceID);

    // add (deviceNr - 1) * DeviceSignalCount
    int signalNr = ((deviceNr - 1) * superdeviceDeviceSignalCount) + signalLogNr;

    if (divide) // only check this if the calculation should divide
    {
      // get MAX IN Signals for the case if Audio is divided and L+R isn't anymore then the signal changes
      final int superdeviceMaxChannelsIn = _superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);

      // if signal number is higher then IN then this signal is not an input signal, then subtract the sum of all
      // L signals of this superdevice
      if (signalNr > superdeviceMaxChannelsIn)
      {
        // get L number for subtraction
        double div = (double)superdeviceMaxChannelsIn / (double)superdeviceDeviceSignalCount;
        // Rounding up counts whole devices, because the device that holds the last input also
        // holds outputs. Example: 6 max inputs, 4 signals per device gives ceil(1.5)=2, so 8 is
        // subtracted.
        int deviceNrSpecial = (int)Math.ceil(div);
        
        // get correct subtract number
        final int rest = deviceNrSpecial * superdeviceDeviceSignalCount;
        
        // subtract rest
        signalNr = signalNr - rest;
      }
    }
    
    return signalNr;
  }
  
  /**
   * Default Label is e.g. Name for attributes
   */
  public String createDefaultLabel(ID rawSignalID)
  {
    final ID rawSuperdeviceID = IDHandler.toSuperdeviceID(rawSignalID);
    String ifType = _superModel.getPortHandler().readInterfaceType(IDHandler.toPortID(rawSignalID));
    int numberDigits = 3;
    
    // get interface type
    if (_superModel.getRawSuperdeviceHandler().isRavennaLink(rawSuperdeviceID))
    {
       // change ifType
       ifType = "RVL";
    } 
    else if (_superModel.getRawSuperdeviceHandler().isRavenna(rawSuperdeviceID))
    {
       // change ifType
       ifType = "RV"; 
    }
    else if (_superModel.getRawSuperdeviceHandler().isDante(rawSuperdeviceID))
    {
      // change digits to 2
      numberDigits = 2;
    }

    // get signal nr for numbering
    int komponente = createKomponente(rawSignalID);

    // generate default label
    // +1 for starting with 1
    komponente++;
    // Example: komponente 4 on a Ravenna superdevice gives "RV_005"; Dante labels use two digits
    // instead of three.
    return ifType + "_" + LittleHelpers.createLeadingZeros(komponente,numberDigits);
    
  }
  
  public String createDefaultName(ID rawSignalID)
  {
    String name;

    final int signalNr = _superModel.getSignalHandler().readRealNr(rawSignalID);
    
    // get the port ID to get the logical number of the port
    final ID portID = IDHandler.toPortID(rawSignalID);
    
    // get superdevice ID
    final ID rawSuperdeviceID = IDHandler.toSuperdeviceID(rawSignalID);
    // The logical port number starts at 0 and is shown from 1.
    int portNr = _superModel.getPortHandler().getLogicalNumber(portID) + 1;

    String letter = "";
    String format = "";
    
    if (_superModel.getPortHandler().isMADI(portID))
    {
      letter = TEXT_DEFAULT_NAME_MULITCHANNEL;
      format = "m";
    }
    else if (_superModel.getRawSuperdeviceHandler().isRavennaLink(rawSuperdeviceID) || 
             _superModel.getRawSuperdeviceHandler().isRavenna(rawSuperdeviceID))
    {
      letter = TEXT_DEFAULT_NAME_RAVENNA;
      format = "m";
    }
    else if (_superModel.getPortHandler().isAES3(portID))
    {
      letter = TEXT_DEFAULT_NAME_DIGITAL;
      
      // If Number is odd then the signal is left else right stereo signal
      if ( signalNr % 2 != 0 ) {
        format = "l";
      } else {
        format = "r"; 
      }
    }
    else if (_superModel.getPortHandler().isDSP256(portID))
    {
      letter = TEXT_DEFAULT_NAME_DSP;
      format = "m";
    }
    
    // Example: port 2, MADI signal 7 gives "002M007m". A port that matches no type gets no letter
    // and no suffix.
    name = LittleHelpers.createLeadingZeros(portNr, 3) + letter + LittleHelpers.createLeadingZeros(signalNr,3) + format;
    
    return name;
  }
  
  public String getQualifiedHWText(ID rawsignalID)
  {
    final ID superdeviceID = IDHandler.toSuperdeviceID(rawsignalID);
    final String inOut;

    if (_superModel.getSignalHandler().isIn(rawsignalID)) {
      inOut = "In";
    } else {
      inOut = "Out";
    }

    final String superdeviceType = _superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
    final int realNr = _superModel.getSignalHandler().readRealNr(rawsignalID);

    final String text =
      "Core " + IDHandler.getIDCoreNr(rawsignalID) +
      ", Module " + IDHandler.getIDModuleNr(rawsignalID) +
      ", Port " + IDHandler.getIDPortNr(rawsignalID) +
      ", Superdevice " + superdeviceType +
      ", Signal " + realNr + " : " + inOut;

    return text;
  }
  
  public void changeHLSD2NetworkLink(ID signalID)
  {  
    // get network class
    final String networkClass;
    
    if (_superModel.getSignalHandler().isIn(signalID)) {
      networkClass = HLSDHandler.getClassString(109);
    } else {
      networkClass = HLSDHandler.getClassString(221);
    }
    
    // get the hlsd and then replace the klasse
    String hlsd = _superModel.getSignalHandler().readHLSD(signalID);
    // The first three characters of the stored HLSD are taken to be the klasse and are replaced; a
    // stored HLSD shorter than three characters throws here.
    hlsd = networkClass + hlsd.substring(3, hlsd.length());
    
    // write back
    _superModel.getSignalHandler().writeHLSD(signalID, hlsd);
  }
  
  public String calcParameterSpecial(ID signalID, String fieldname, byte[] data)
  {
    if (fieldname.equals(FN_AES_SRC_IN_ON_OFF))
    {
      // Only the value 1 maps to "true"; any other value, including 0, maps to "false".
      short val = NetByteCon.toShort(data);
      if (val == 1) {
        return "true";
      } else {
        return "false";
      }
    }
    // null means the field is not handled here, in both directions of conversion.
    return null;
  }
  
  public String calcParameterSpecial(ID signalID, String fieldname, String value)
  {
    if (fieldname.equals(FN_AES_SRC_IN_ON_OFF))
    {
      if (LittleHelpers.convertStringToBoolean(value)) {
        return "1";
      } else {
        return "0";
      }
    }
    return null;
  }
}

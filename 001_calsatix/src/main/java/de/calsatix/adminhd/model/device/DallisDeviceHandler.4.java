package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.mcxjavalib.NetByteCon;
import java.util.HashMap;

public final class DallisDeviceHandler extends ModelBase
{   
  private final RulesTable _dallisDeviceRules3HE;
  private final RulesTable _dallisDeviceRules6HE;
  private final RulesTable _dallisDeviceRules3HE_RavLnk;
  private final RulesTable _dallisDeviceRules6HE_RavLnk;
  private final RulesTable _dallisDeviceRules3HE_Rav;
  private final RulesTable _dallisDeviceRules6HE_Rav;
  private final RulesTable _dallisDeviceRules3HE_RavVirtual64;
	/**
	 * The static tables are shared by all instances. Lookups into them return null for unknown
	 * keys or numbers.
	 */
	private static DallisDeviceData[] _deviceData;
  private static HashMap<String, DallisDeviceData> _keyBasedDeviceData;
  private static HashMap<Integer, DallisDeviceData> _systemDeviceNrBasedDeviceData;

  public static enum CardWidth
  {
    RU_4,
    RU_6,
    RU_8,
    INVALID
  };

  /**
   * @return the 3HE device rules table
   */
  public RulesTable get3HERules()
  {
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
  
  public RulesTable get3HERules4RavPortVirtual64()
	{
		return _dallisDeviceRules3HE_RavVirtual64;
	}
  
  /**
   * Creates a card in a slot, stores its type fields and node text, mirrors it to the redundant
   * port if needed, and then adds its signal children.
   */
  public ID create(ID superdeviceID, String deviceType, int slotNr, boolean autocreate, boolean redundant)
  {
    String[][] newFields = _superModel.getDeviceHandler().create(superdeviceID, slotNr, true);
    ID newID = _superModel.getLastIDCreated();
    // write some necessary fields:
    _superModel.getConfigData().writeSingleFieldValue(newID, "type", deviceType);
    _superModel.getConfigData().writeSingleFieldValue(newID, "type_name", createFieldData(newID, "type_name"));
    String[][] rightFields = _superModel.getRightFields(newID);
    // Reduces the generic device fields to those valid for the chosen type before they are stored.
    String[][] reducedFields = ConfigData.deleteWrongFields(newFields, rightFields);
    _superModel.getConfigData().setNodeFields(newID, reducedFields);
    String nodeText = this._superModel.createTreeNodeText(newID);
    ConfigData configData = _superModel.getConfigData();
    configData.setNodeText(newID, nodeText);
    this._superModel.getDallisSuperdeviceHandler().recalcFreeChannels(superdeviceID);
    //now recreate signal children if necessary
    if (redundant){
    	return newID;
    }
    ID portID = IDHandler.toPortID(superdeviceID);
    // The mirror is made only from the primary side of a redundant port. delete() mirrors from
    // either side.
    if(_superModel.getPortHandler().isRedundant(portID) && _superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)){
  		ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
  		ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
  		this.create(redundantSuperdeviceID, deviceType, slotNr, false,true);
    }
    // This returns null for a type with no entry in the static table, and the next line would then
    // fail.
    DallisDeviceData dallisDeviceData = getDeviceDataByKey(deviceType);
    DallisSignalType[] inputs = dallisDeviceData.getDallisDeviceSignalTypesIn();
    // Signal numbers are 1-based. Outputs carry on after the last input: 8 inputs give numbers 1
    // to 8, so outputs start at 9.
    int inputCount = 1;
    if(inputs != null){
      for (final DallisSignalType input : inputs)
      {
        for(int j = 0; j < input.getCount48KHz(); j++)
        {
          this._superModel.getSignalHandler().create(newID, input.getInterfaceType(), inputCount++, autocreate);
        }
      }
    }
    DallisSignalType[] outputs = dallisDeviceData.getDallisDeviceSignalTypesOut();
    if(outputs != null){
      int outputCount = inputCount;
      for(final DallisSignalType output: outputs)
      {
        for(int j = 0; j < output.getCount48KHz(); j++)
        {
          this._superModel.getSignalHandler().create(newID, output.getInterfaceType(), outputCount++, autocreate);
        }
      }
    }
    // 3G SDI card types. Their audio-select fields are primed only when autocreate is set.
    if(deviceType.equals("946/17") || deviceType.equals("946/18") || deviceType.equals("946/19") || deviceType.equals("946/20") || deviceType.equals("946/21") || deviceType.equals("946/22"))
    {
      // 3G SDI card
      if(autocreate) this.triggerCreateSDI3GCard(newID, deviceType);
    }
    this._propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_ADDED", null,  new HardwareChange(newID, deviceType));
    return newID;
  }
  
  /**
   * Deletes a card and, unless this call is itself the mirror, the card with the same number on
   * the redundant port.
   */
  public void delete(ID dallisdeviceID, boolean redundant) 
  {
    // The node is removed before free channels are recalculated, so the count no longer includes
    // this card.
    _configData.deleteNode(dallisdeviceID);
    ID superdeviceID = IDHandler.toSuperdeviceID(dallisdeviceID);
    this._superModel.getDallisSuperdeviceHandler().recalcFreeChannels(superdeviceID);
    // now check redundancy
    if (redundant){
    	return;
    }
    // The redundant device has the same device number under the redundant port's audio
    // superdevice.
    ID portID = IDHandler.toPortID(superdeviceID);
    if(_superModel.getPortHandler().isRedundant(portID)){
  		ID redundantPortID = _superModel.getPortHandler().readRedundantPort(portID);
  		ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
  		ID redundantDeviceID = IDHandler.createNewChildID(redundantSuperdeviceID, IDHandler.getIDDeviceNr(dallisdeviceID));
  		this.delete(redundantDeviceID, true);
    }
    this._propertyChangeSupport.firePropertyChange("PROPERTY_NAME_HARDWARE_DELETED", null,  new HardwareChange(dallisdeviceID, ""));
  }

  /**
   * Primes every audio-select field of a new 3G SDI card so that the signal labels get filled.
   */
  private void triggerCreateSDI3GCard(final ID deviceID, final String deviceType)
  {
    int maxSignalCount = 0;
    String prefix = null;
    // 946/17 and /18 have both directions, /19 and /20 are input only, and /21 and /22 are output
    // only. 16-channel types are /17, /19 and /21; 8-channel types are /18, /20 and /22.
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
      for (int i = 0; i < maxSignalCount; i++)
      {
        // Field names are 1-based and the initial value is 0-based, so field "_1" receives "0".
        // This gives a one-to-one routing by default.
        final String fieldname = prefix + String.valueOf(i+1);
        this.trigger3gSDIInputSelect(deviceID, fieldname, String.valueOf(i));
      }
    }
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
      for (int i = 0; i < maxSignalCount; i++)
      {
        final String fieldname = prefix + String.valueOf(i+1);
        this.trigger3gSDIOutputSelect(deviceID, fieldname, String.valueOf(i));
      }
    }
  }

  private String createFieldData(ID deviceID, String fieldname)
  {
    if(fieldname.equals("type_name")){
      String deviceType = this.readType(deviceID);
      return getDeviceDataByKey(deviceType).getTypeName();
    }
    return null;
  }
  
  public String createTreeNodeText(ID dallisdeviceID)
  {
    String text = null;
    int logNr = IDHandler.getIDDeviceNr(dallisdeviceID);
    // Device numbers 20 to 23 are fixed board slots with fixed texts. Only other numbers use the
    // alias or the type.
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
    		// An empty alias falls back to the type-based text.
    		if(!alias.equals("")) return alias;
    	}
      // normal device
      DallisDeviceData dallisDeviceData = getDeviceDataByKey(this.readType(dallisdeviceID));
      text = "Card " + IDHandler.getIDDeviceNr(dallisdeviceID) + " [" + dallisDeviceData.getInterfaceType48KHz(0, true) + "]";
    }
    return text;
  }
  
  public String readType(ID deviceID)
  {
    return _superModel.readFieldData(deviceID, "type");
  }
  
  public String readTypeName(ID deviceID)
  {
    return _superModel.readFieldData(deviceID, "type_name");
  }
  
  public void writeType(ID deviceID, String type)
  {
    _superModel.writeFieldData(deviceID, "type", type);
  }
  
  private void writeTypeName(ID deviceID, String typeName)
  {
    _superModel.writeFieldData(deviceID, "type_name", typeName);
  }
  
  public void recreateTypeName(ID deviceID)
  {
	this._superModel.writeFieldData(deviceID, "type_name", createFieldData(deviceID, "type_name"));
  }
  
  public String getQualifiedHWText(ID hwID)
  {
    ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
    String superdeviceType = this._superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
    String text =
    		"Core " + IDHandler.getIDCoreNr(hwID) +
        ", Module " + IDHandler.getIDModuleNr(hwID) +
        ", Port " + IDHandler.getIDPortNr(hwID) +
        ", Superdevice " + superdeviceType + ", ";
    // Only the PSU numbers 22 and 23 get fixed text here. Numbers 20 and 21 go through the type
    // lookup.
    if(IDHandler.getLogNumber(hwID) == 22){
      text += "PSU";
    }
    else if(IDHandler.getLogNumber(hwID) == 23){
      text += "Redundant PSU";
    }
    else{
      String deviceType = this.readType(hwID);
      String deviceTypeName = getTypeName(deviceType);
      text += "Device " + IDHandler.getIDDeviceNr(hwID) + ": " + deviceTypeName;
    }
    return text;
  }
  
  public int getChannelsIN(ID deviceID)
  {
    String deviceType = this.readType(deviceID);
    return getChannelsIN(deviceType);
  }

  public static int getChannelsIN(String deviceType)
  {
    return getDeviceDataByKey(deviceType).getChannelsIn48Khz();
  }

  public static CardWidth getWidth(String deviceType)
  {
    return getDeviceDataByKey(deviceType).getWidth();
  }

  public static boolean isNonAudio(String deviceType)
  {
    return getDeviceDataByKey(deviceType).isNonAudio();
  }
  
  public static String getTypeName(String deviceTypeString)
  {
    return getDeviceDataByKey(deviceTypeString).getTypeName();
  }
  
  public int getChannelsOUT(ID deviceID)
  {
    String deviceType = this.readType(deviceID);
    return getChannelsOUT(deviceType);    
  }
  
  private static int getChannelsOUT(String deviceType)
  {
    return getDeviceDataByKey(deviceType).getChannelsOut48KHz();
  }
  
  //*********************************************************************************************
  // Übersetzung raw2GUI/param2HW
    
  public String calcParameterSpecial(ID deviceID, String fieldname, byte []data)
  {
    // Converts raw hardware bytes to GUI strings. Null means the field has no special conversion.
    String result;
    if(fieldname.equals("monitoring_device")){
      // This polarity is inverted: raw 1 shows "false", and any other value shows "true".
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
      // These fields are read as a short, the others below as an int. Only 1 means true.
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
    	int ipAddressInt = NetByteCon.toInt(data);
    	// A raw address of 0 is shown as an empty field rather than as an address.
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
      int val = NetByteCon.toInt(data);
      if(val == 1) result = "true";
      else result = "false";
      return result;	
    }
    return null;
  }
  //*****************************
  
  public String calcParameterSpecial(ID deviceID, String fieldname, String value)
  {
    // Reverse of the byte version above: converts GUI strings to raw values. Null again means not
    // handled.
    String result;
    if(fieldname.equals("monitoring_device")){
      // Inverted to match the read side: true is stored as "0" and false as "1".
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
    	int ipAddressInt = LittleHelpers.getIPAddress(value);
    	// The address is sent as the decimal string of its int value. A parsed 0 gives "0".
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
    return null;
  }  

  //*********************************************************************************************

  public boolean isWidth8(String deviceType)
  {
    CardWidth devWidth = getWidth(deviceType);
    return isWidth8(devWidth);
  }

  public boolean isWidth4(String deviceType)
  {
    CardWidth devWidth = getWidth(deviceType);
    return isWidth4(devWidth);
  }
  
  /**
   * INVALID matches none of the width checks, so all of them return false for it.
   */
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
    int fieldNr = LittleHelpers.getLastNr(fieldname);
    String repName = ConfigDescription.getHWFieldValueByKey(5, "Name", fieldname, "Rep");
    String repEntry = ConfigDescription.getTableFieldValueByKey(repName, "Data", value, "Entry");
    int outOffset = 0;
    String type = this.readType(deviceID);
    if(type.equals("946/18")) outOffset = 8;
    else if(type.equals("946/17")) outOffset = 16;
    ID signalID = IDHandler.createNewChildID(deviceID, fieldNr + outOffset);
    // The target signal is written only if it already exists, so a card created without signal
    // children is skipped quietly.
    if(_superModel.isExisting(signalID)) _superModel.writeFieldData(signalID, "sdi_out", repEntry);
  }
  
  public String readAlias(ID deviceID)
  {
    return _superModel.readFieldData(deviceID, "alias");
  }
  
  //******************************************************************************************
  
  // write 3gSDIInput2SignalInLabel: Quelle in SDI-In wird beschrieben
  private void write3gSDIInput2SignalInLabel(ID deviceID, String fieldname, String value)
  {
    int fieldNr = LittleHelpers.getLastNr(fieldname);
    String repName = ConfigDescription.getHWFieldValueByKey(5, "Name", fieldname, "Rep");
    String repEntry = ConfigDescription.getTableFieldValueByKey(repName, "Data", value, "Entry");
    ID signalID = IDHandler.createNewChildID(deviceID, fieldNr);
    _superModel.writeFieldData(signalID, "sdi_in", repEntry);
  }
  
  // Signal In eines ADAT/AES-Reclockers Wortbreite und Abtastrate wird überprüft
  public void triggerADATParameter(ID deviceID)
  {
    // Both fields must hold decimal integers; otherwise parseInt throws NumberFormatException.
    int wordlength = Integer.parseInt(_superModel.readFieldData(deviceID, "adat_device_src_wordlength"));
    int samplingFrequency = Integer.parseInt(_superModel.readFieldData(deviceID, "adat_device_src_sample_rate"));
    boolean flag = true;
    // The output is switched off only for this exact pair of values. Every other combination
    // switches it on.
    if(samplingFrequency == 254 && wordlength == 8) flag = false;
    _superModel.writeFieldData(deviceID, "adat_device_src_out_on_off", flag);
  }
  
  //*********************************************************************************************
  
  public void triggerDownloadAction(ID deviceID, String fieldname, String value)
  {
    if(fieldname.equals("adat_device_src_wordlength")) this.triggerADATParameter(deviceID);
    else if(fieldname.equals("sdi_device_generator_format_sd")) _superModel.writeFieldData(deviceID, "sdi_device_generator_format_hd", value);
    else if(fieldname.startsWith("sdi_3g_device_input_audio_select_8_") || fieldname.startsWith("sdi_3g_device_input_audio_select_16_")) this.trigger3gSDIInputSelect(deviceID, fieldname, value);
    else if(fieldname.startsWith("sdi_3g_device_output_audio_select_8_") || fieldname.startsWith("sdi_3g_device_output_audio_select_16_")) this.trigger3gSDIOutputSelect(deviceID, fieldname, value);
  }
  
  // write 3gSDIInputSelect
  public void trigger3gSDIInputSelect(ID deviceID, String fieldname, String value)
  {
    // Same mirroring as for outputs: an "_8_" field on a 16-input card is stored and labelled
    // under its "_16_" name.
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
    // The label is written here for the field as passed. The branch below writes it again, for
    // either the "_16_" name or the same field.
    this.write3gSDIOutput2SignalOutLabel(deviceID, fieldname, value);
    // On a 16-channel card an "_8_" selection is mirrored into the "_16_" field with the same
    // trailing number, so both fields hold the same value.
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
    if(deviceType == 0 && _superModel.isExisting(deviceID)){
    }
  }
  
  public boolean isAESOutDeviceSRC(ID deviceID)
  {
    return this.readType(deviceID).equals("943/54") ||
           this.readType(deviceID).equals("943/55") ||
           this.readType(deviceID).equals("943/74") ||
           this.readType(deviceID).equals("943/75");
  }

  /**
   * Keys are type strings such as "946/17"; matching is exact and case-sensitive.
   */
  public static DallisDeviceData getDeviceDataByKey(String deviceKey) {
    return _keyBasedDeviceData.get(deviceKey);
  }
  
  public boolean isDallisDevice(int systemDeviceNr) {
    // True only if the number is present in the system-device table.
    return getDeviceDataBySystemDeviceNr(systemDeviceNr) != null;
  }
  
  public static DallisDeviceData getDeviceDataBySystemDeviceNr(int systemDeviceNr) {
    return _systemDeviceNrBasedDeviceData.get(systemDeviceNr);
  }
  
  public static DallisDeviceData[] getDeviceData()
  {
    return _deviceData;
  }
  
  public static HashMap<String, DallisDeviceData>getKeyBasedDeviceData() {
    return _keyBasedDeviceData;
  }
  
  private final String[] _dallisDeviceMenus;
  
  public String[] getDeviceMenus()
  {
    return _dallisDeviceMenus;
  }
  
  /**
   * Only the exact type "947/MADI" counts as a generic masterboard.
   */
  public static boolean isGenericMasterboard(String type) {   return type.equals("947/MADI"); }
}

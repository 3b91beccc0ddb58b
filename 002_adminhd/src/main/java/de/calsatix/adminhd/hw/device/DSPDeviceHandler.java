/*
 * Manages DSP sub-devices (stereo or surround listen, and 4- or 8-channel matrices) in the
 * hardware tree and config. A fixed catalogue of four DSPDeviceData entries, indexed by key and by
 * system device number, supplies each type's name and channel counts. createStart builds a device
 * and writes its key first. It then fills the alias, type name and channel fields from the
 * catalogue entry for that key, updates the tree node and, in application mode only, creates input
 * signals and then output signals. Alias edits refresh the node text and copy the alias as a short
 * label onto each output signal.
 */
package de.calsatix.adminhd.hw.device;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.NetByteCon;

import java.util.HashMap;

public final class DSPDeviceHandler extends HWHandlerBase
{
	private static final String TEXT_DELETE = "Delete";
	private static final String TEXT_CREATE = "Define";
	
	public static final String CN_KEY = "Key";
	public static final String CN_TYPENAME = "Typename";
	public static final String CN_CHANNELS_IN = "ChannelsIn";
	public static final String CN_CHANNELS_OUT = "ChannelsOut";

	public static final String CN_DEVICE_TYPE_NR = "DeviceTypeNr";
	public static final String CN_DEVICE_TYPE_STRING = "DeviceTypeString";
	public static final String CN_INVISIBLE = "Invisible";
	
	public static final String FN_KEY = "key";
	public static final String FN_TYPE_NAME = "type_name";
	public static final String FN_MAX_CHANNELS_IN = "max_channels_in";
	public static final String FN_MAX_CHANNELS_OUT = "max_channels_out";
	
	public static final String KEY_LISTEN_SURROUND = "DSP_LISTEN_SURROUND";
	public static final String KEY_LISTEN_STEREO = "DSP_LISTEN_STEREO";
	public static final String KEY_MATRIX_8 = "DSP_MATRIX_8";
	public static final String KEY_MATRIX_4 = "DSP_MATRIX_4";
	public static final String TEXT_LABEL_MATRIX_8 = "8X8-SumMX";
	
	public static final int LOG_NR = 1;
	
	/**
	 * Catalogue of the four supported DSP types; both maps below point to these same objects.
	 */
	private DSPDeviceData[] _dspDeviceData;
	private HashMap<String, DSPDeviceData> _keyBasedDSPDeviceData;
	private HashMap<Integer, DSPDeviceData> _systemDeviceNrBasedDSPDeviceData;
	
	public DSPDeviceHandler(Root root)
	{
		super(root);
		
		_dspDeviceData = new DSPDeviceData[4];
		
		_dspDeviceData[0] = new DSPDeviceData(KEY_LISTEN_STEREO, "Listen stereo", 4, 4, "", "", "", "", 0x503, "SUBDEVICE_STEREO_MONITORING", true, true, true, false);
		_dspDeviceData[1] = new DSPDeviceData(KEY_LISTEN_SURROUND, "Listen surround", 8, 8, "", "", "", "", 0x504, "SUBDEVICE_SURROUND_MONITORING", true, true, true, false);
		_dspDeviceData[2] = new DSPDeviceData(KEY_MATRIX_4, "Matrix (4 * 4)", 4, 4, "", "", "", "", 0x501, "SUBDEVICE_4_CHANNEL_MATRIX", true, true, true, false);
		_dspDeviceData[3] = new DSPDeviceData(KEY_MATRIX_8, "Matrix (8 * 8)", 8, 8, "", "", "", "", 0x502, "SUBDEVICE_8_CHANNEL_MATRIX", true, true, true, false);
		
		_keyBasedDSPDeviceData = new HashMap<String, DSPDeviceData>();
		_systemDeviceNrBasedDSPDeviceData = new HashMap<Integer, DSPDeviceData>();
		
		// Keys and system device numbers are distinct across the four entries, so no put
		// overwrites another.
		for(DSPDeviceData a_dspDeviceData : _dspDeviceData)
		{
			_keyBasedDSPDeviceData.put(a_dspDeviceData.getKey(), a_dspDeviceData);
			_systemDeviceNrBasedDSPDeviceData.put(a_dspDeviceData.getSystemDeviceNr(), a_dspDeviceData);
		}
	}
	
	public void createStart(ID superdeviceID, String newDSPDeviceKey, boolean expanded, boolean autocreate)
	{
		// create basic stuff
		String[][] newFields = _root.getHWHandler().getDeviceHandler().create(superdeviceID, LOG_NR, true, expanded);

		// add new device data
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();

		ID moduleID = IDHandler.toModuleID(superdeviceID);
		ID newID;
		
		// getLastIDCreated returns the device made by the create call above, so no other creation
		// may run between these two calls.
		newID = _root.getHWHandler().getLastIDCreated();
		
		// The key must be written first, because each createFieldData call below reads it back to
		// find the catalogue entry.
		cfh.writeSingleFieldValue(newID, FN_KEY, newDSPDeviceKey);
		cfh.writeSingleFieldValue(newID, FN_ALIAS, createFieldData(newID, FN_ALIAS));
		cfh.writeSingleFieldValue(newID, FN_TYPE_NAME, createFieldData(newID, FN_TYPE_NAME));
		cfh.writeSingleFieldValue(newID, FN_MAX_CHANNELS_IN, createFieldData(newID, FN_MAX_CHANNELS_IN));
		cfh.writeSingleFieldValue(newID, FN_MAX_CHANNELS_OUT, createFieldData(newID, FN_MAX_CHANNELS_OUT));
		
		// Fields not valid for this device are dropped before the tree node receives them.
		String[][] rightFields = _root.getHWHandler().getRightFields(newID);
		String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);
		
		// put new data in tree node
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeFields(newID, reducedFields);

		// set new text in tree node
		String nodeText = createTreeNodeText(newID);
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(newID, nodeText);
		
		// Outside application mode the device is stored and shown but gets no signals.
		if(!_root.getHWHandler().getRoot().isApplication())
			return;
		
		// create signals
		int channelsIn = readMaxChannelsIN(newID);
		
		for(int i = 0; i < channelsIn; ++i)
			_root.getHWHandler().getSignalHandler().create(newID, i + 1, autocreate);

		int channelsOut = readMaxChannelsOUT(newID);
		
		// Outputs are numbered after the inputs, using counts read back from the fields written
		// above; a Matrix (8 * 8) gets inputs 1-8 and outputs 9-16.
		for(int i = 0; i < channelsOut; ++i)
			_root.getHWHandler().getSignalHandler().create(newID, channelsIn + i + 1, autocreate);
	}
	
	public String readAlias(ID deviceID)
	{
		return _root.getHWHandler().readFieldData(deviceID, FN_ALIAS);
	}
	
	/**
	 * True for the two 4-channel types; a null key throws NullPointerException.
	 */
	public boolean isDSP4Key(String key)
	{
		return key.equals(KEY_LISTEN_STEREO) || key.equals(KEY_MATRIX_4);
	}
	
	private static final String FN_IS_DOWNMIX_MATRIX = "matrix_is_downmix";
	private static final String FN_IS_MATRIX_ISOLATE = "matrix_isolate";
	private static final String FN_ALIAS = "alias";

	/**
	 * Turns the raw network value of either matrix flag into text: 0 gives "false", and any other
	 * value, such as 1 or 255, gives "true". Any other field returns null.
	 */
	public String calcParameterSpecial(ID deviceID, String fieldname, byte[] data)
	{
		if(!(fieldname.equals(FN_IS_DOWNMIX_MATRIX) || fieldname.equals(FN_IS_MATRIX_ISOLATE)))
			return null;
		
		int val = NetByteCon.toInt(data);
		
		if(val == 0)
			return "false";
		else
			return "true";
	}

	/**
	 * Reverse of the byte overload: boolean text becomes "1" or "0", and fields other than the two
	 * matrix flags give null.
	 */
	public String calcParameterSpecial(ID deviceID, String fieldname, String value)
	{
		if(!(fieldname.equals(FN_IS_DOWNMIX_MATRIX) || fieldname.equals(FN_IS_MATRIX_ISOLATE)))
			return null;
		
		if(LittleHelpers.convertStringToBoolean(value))
			return "1";
		
		return "0";
	}
	
	public void catchActionEventDataSheetControl(ID deviceID, String fieldname, String value)
	{
		// Only alias edits are acted on: the output-signal labels are updated first, then the node
		// text, which may show the alias.
		if(fieldname.equals(FN_ALIAS))
		{
			triggerDownmixAlias(deviceID, value);
			_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(deviceID, createTreeNodeText(deviceID));
		}
	}
	
	private void triggerDownmixAlias(ID deviceID, String value)
	{
		ID[] signalIDs = _root.getConfigFileHandler().getConfigHandler().getChildIDs(deviceID);
		
		for(ID signalID : signalIDs)
		{
			// Input signals keep their labels.
			if(_root.getHWHandler().getSignalHandler().isOut(signalID))
			{ // the alias is written as label (max. 8 characters) to each out signal
				String label;
				
				// Labels are capped at 8 characters, so "SurroundMix" becomes "Surround".
				if(value.length() > 8)
					label = value.substring(0, 8);
				else
					label = value;
				
				_root.getHWHandler().writeFieldData(signalID, "label", label);
			}
		}
	}
	
	public boolean isDSPKey(String key)
	{
		return isDSP4Key(key) ||  isDSP8Key(key);
	}
	
	public boolean isDSP4(ID deviceID)
	{
		// Reads the key through the superdevice handler rather than through this class's readKey.
		return isDSP4Key(_root.getHWHandler().getSuperdeviceHandler().readKey(deviceID));
	}
	
	public boolean isDSP8(ID deviceID)
	{
		return isDSP8Key(_root.getHWHandler().getSuperdeviceHandler().readKey(deviceID));
	}
	
	public boolean isDSP8Key(String key)
	{
		return key.equals(KEY_LISTEN_SURROUND) || key.equals(KEY_MATRIX_8);
	}

	/**
	 * Unlike createStart, this writes no key, alias, type or channel fields, takes the channel
	 * counts as arguments and creates signals regardless of application mode. It returns the
	 * unreduced field set, while the tree receives the reduced one.
	 */
	public String[][] create(ID superdeviceID, int deviceNr, int channelsIn, int channelsOut, boolean autocreate)
	{
		// create basic stuff
		String[][] newFields = _root.getHWHandler().getDeviceHandler().create(superdeviceID, deviceNr, false, false);

		ID newID = _root.getHWHandler().getLastIDCreated();
		ConfigHandler cfh = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		
		String[][] rightFields = _root.getHWHandler().getRightFields(newID);
		
		String[][] reducedFields = cfh.deleteWrongFields(newFields, rightFields);

		// put new data in tree node
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeFields(newID, reducedFields);

		// set new text in tree node
		String nodeText = createTreeNodeText(newID);
		_root.getHWHandler().getRoot().getMainPanel().getTreeHandler().setNodeText(newID, nodeText);

		// create signals
		for(int i = 0; i < channelsIn; ++i)
			_root.getHWHandler().getSignalHandler().create(newID, i + 1, autocreate);

		for(int i = 0; i < channelsOut; ++i)
			_root.getHWHandler().getSignalHandler().create(newID, channelsIn + i + 1, autocreate);

		return newFields;
	}
	
	public String createTreeNodeText(ID dspdeviceID)
	{
		// Only an 8x8 matrix may show its alias, and only when the tree is set to show aliases and
		// the alias is non-empty; with an empty alias it falls back to the type name "Matrix (8 *
		// 8)".
		if(readKey(dspdeviceID).equals(KEY_MATRIX_8))
		{
			if(_root.getMainPanel().getTreeHandler().isShowAlias())
			{
				String alias = readAlias(dspdeviceID);
				
				if(!alias.equals(""))
					return alias;
			}
		}
		
		return readTypeName(dspdeviceID);
	}
	
	public String readTypeName(ID deviceID)
	{
		return _root.getHWHandler().readFieldData(deviceID, FN_TYPE_NAME);
	}

	public String readKey(ID deviceID)
	{
		return _root.getHWHandler().readFieldData(deviceID, FN_KEY);
	}
	
	/**
	 * Derives a field's default value from the catalogue entry for the stored key. That key must
	 * be one of the four catalogue keys, since the map returns null otherwise. Fields not listed
	 * here give null.
	 */
	public String createFieldData(ID deviceID, String fieldname)
	{
		String dspKey = readKey(deviceID);
		
		if(fieldname.equals(FN_TYPE_NAME))		return getDSPDeviceDataByKey(dspKey).getTypeName();
		
		else if(fieldname.equals(FN_MAX_CHANNELS_IN))
			return String.valueOf(getDSPDeviceDataByKey(dspKey).getChannelsIn());
		
		else if(fieldname.equals(FN_MAX_CHANNELS_OUT))
			return String.valueOf(getDSPDeviceDataByKey(dspKey).getChannelsOut());

        else if(fieldname.equals(FN_ALIAS))
        {
	        // Only the 8x8 matrix gets a default alias; every other type gets an empty one.
	        if(dspKey.equals(KEY_MATRIX_8))
	        	return TEXT_LABEL_MATRIX_8;
	        else
	        	return "";
        }
		
		else		return null;		
	}

	public void createTreePopupMenu(TreePopupMenu menu, ID deviceID)
	{
		_root.getHWHandler().createPopupMenuPartHWDelete(menu);
	}
	
	public int readMaxChannelsIN(ID dspDeviceID)
	{
		String text = _root.getHWHandler().readFieldData(dspDeviceID, FN_MAX_CHANNELS_IN);
		
		// Throws NumberFormatException if the stored text is empty or not a whole number.
		return Integer.parseInt(text);
	}
	
	public int readMaxChannelsOUT(ID dspDeviceID)
	{
		String text = _root.getHWHandler().readFieldData(dspDeviceID, FN_MAX_CHANNELS_OUT);
		
		return Integer.parseInt(text);
	}
	
	public String getQualifiedHWText(ID hwID)
	{
		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
		
		String superdeviceType = _root.getHWHandler().getSuperdeviceHandler().readTypeName(superdeviceID);
		String deviceTypeName = _root.getHWHandler().getDspDeviceHandler().readTypeName(hwID);
		
		// Builds text such as "Core 1, Module 2, Port 3, Superdevice X, Device 1: type Matrix (4 *
		// 4)"; the superdevice appears by its type name, the other parts by their ID numbers.
		String text = "Core "  + IDHandler.getIDCoreNr(hwID) + ", " +
						"Module" + ' ' + IDHandler.getIDModuleNr(hwID) + ", " +
						"Port"   + ' ' + IDHandler.getIDPortNr(hwID) + ", " +
						"Superdevice" + ' ' + superdeviceType + ", " +
				 		"Device" + ' ' + IDHandler.getIDDeviceNr(hwID) + ": " +
				 		"type" + ' ' + deviceTypeName;
		
		return text;
	}
	
	public void catchActionEventPopupMenu(ID deviceID, int type, String subType)
	{
		// 2: delete
		if(type == 2)
			delete(deviceID, true, true);
	}
	
	public boolean delete(ID deviceID, boolean confirm, boolean selectParentTreeNode)
	{
		// Returns whatever the hardware handler's delete reports.
		boolean removed = _root.getHWHandler().delete(deviceID, confirm, selectParentTreeNode, true);

		return removed;
	}
	
	public void processExternalHWChange(ID superDeviceID, ID deviceID, int deviceType)
	{
		if(deviceType == 0 && _root.getHWHandler().isExisting(deviceID))
		{
			// nothing to do here
		}
	}
	
	public DSPDeviceData getDSPDeviceDataByKey(String moduleKey)
	{
		// Returns null for a key that is not in the catalogue.
		return _keyBasedDSPDeviceData.get(moduleKey);
	}
	
	public DSPDeviceData getDSPDeviceDataBySystemDeviceNr(int systemDeviceNr)
	{
		// For example, 0x502 yields the Matrix (8 * 8) entry; unknown numbers give null.
		return _systemDeviceNrBasedDSPDeviceData.get(systemDeviceNr);
	}
	
	public DSPDeviceData[] getDSPDeviceData()
	{
		// Returns the catalogue array itself, so changes made by a caller alter this handler's
		// data.
		return _dspDeviceData;
	}
}

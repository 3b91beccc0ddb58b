/*
 * Classifies superdevices as DSP by their key or group string, adds up the input and output
 * channels of the DSP devices under a superdevice, and creates DSP superdevices beneath a port.
 * createStart picks the path from the port type. MADI ports go through createMADI, which asks
 * isAllowed8 and isAllowed4 whether the audio superdevice at that port offers a DSP_8 or DSP_4
 * resource in the core's current rate mode. DSP ATM ports go through createATM, which picks
 * positions and keys from the module's port count and the core's 96 kHz flag. Every creation ends
 * in create, and createTreePopupMenu uses calcUsedDSPChannelsIN to enable only entries that fill
 * the remaining inputs exactly.
 */
package de.calsatix.adminhd.hw.superdevice;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.MenuItem;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.device.DSPDeviceData;

public final class DSPSuperdeviceHandler extends HWHandlerBase
{
	public static final String KEY_DSP_8 = /* NOI18N */"DSP_8";
	public static final String KEY_DSP_4 = /* NOI18N */"DSP_4";
	public static final String TEXT_TYPENAME_DSP = /* NOI18N */"DSP Resources";
	public static final String GROUP_DSP = /* NOI18N */"DSP";
	public static final int MAX_DSP_IN = 32;
	public static final int MAX_DSP_OUT = 32;
	
	/**
	 * The position constants are the logNr values handed to create, while the two MAX_COUNT values
	 * are compared with a module's port count in createATM.
	 */
	public static final int MADI_MAX_COUNT = 2;
	public static final int MADI_POSITION_DSP_4 = 2;
	public static final int MADI_POSITION_DSP_8 = 3;
	public static final int ATM_3_MAX_COUNT = 3;
	public static final int ATM_3_POSITION_DSP_4_1 = 1;
	public static final int ATM_3_POSITION_DSP_4_2 = 2;
	public static final int ATM_3_POSITION_DSP_8 = 3;
	public static final int ATM_6_MAX_COUNT = 6;
	public static final int ATM_6_POSITION_DSP_4_1 = 1;
	public static final int ATM_6_POSITION_DSP_4_2 = 2;
	public static final int ATM_6_POSITION_DSP_4_3 = 3;
	public static final int ATM_6_POSITION_DSP_4_4 = 4;
	public static final int ATM_6_POSITION_DSP_8_1 = 5;
	public static final int ATM_6_POSITION_DSP_8_2 = 6;
	/**
	 * These two are not final, but RawSuperdeviceHandler copies DSP8 into its own final constant
	 * (64 - 8 = 56) when that class initialises, so a later assignment here does not reach that
	 * copy.
	 */
	public static int CHANNELS_MAX_COUNT_DSP8 = 8;
	public static int CHANNELS_MAX_COUNT_DSP4 = 4;
	
	public DSPSuperdeviceHandler(Root root)
	{
		super(root);
	}
	
	/**
	 * Subdevice is a DSP_8 or DSP_4?
	 */
	public boolean isDSP(ID superdeviceID)
	{
		// The key comes from the general superdevice handler; isDSPKey calls equals on it, so a
		// null key throws NullPointerException.
		return isDSPKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Subdevice is a DSP_4?
	 */
	public boolean isDSP4(ID superdeviceID)
	{
		return isDSP4Key(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Subdevice is a DSP_8?
	 */
	public boolean isDSP8(ID superdeviceID)
	{
		return isDSP8Key(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Subdevice-Group is DSP?
	 */
	public boolean isDSPGroup(ID superdeviceID)
	{
		// The group read for the superdevice is compared case-sensitively with "DSP"; a null group
		// throws.
		return _root.getHWHandler().getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_DSP);
	}
	
	/**
	 * Create the available DSP-Subdevices list.
	 * <ul>
	 * <li>Only possible when the freeChannelsIN of the DSP Superdevice is equal to the number of
	 * Input
	 * channels of the DSP device that should be created.
	 * 
	 * </ul>
	 * 
	 * @param popupPartHWCreate
	 *            the menu whereamong will be created
	 * @param hwPartID
	 *            id of the node that was selected
	 */
	public void createTreePopupMenu(TreePopupMenu popupPartHWCreate, ID hwPartID)
	{
		// Any node under a superdevice maps to the same superdevice ID, so every such node shows
		// the same free-channel count.
		final ID superdeviceID = IDHandler.toSuperdeviceID(hwPartID);
		
		int maxIn = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
		int channelsIN = _root.getHWHandler().getDspSuperdeviceHandler().calcUsedDSPChannelsIN(superdeviceID);
		
		// Example: maxIn 32 and used 24 give 8 free inputs; only entries whose device has exactly
		// 8 inputs get enabled, and a 4-input device stays disabled although it would fit.
		int freeChannelsIN = maxIn - channelsIN;
		
		DSPDeviceData[] dspDevData = _root.getHWHandler().getDspDeviceHandler().getDSPDeviceData();
		
		for (int i = 0; i < dspDevData.length; ++i)
		{
			final boolean isInvisible = dspDevData[i].isInvisible();
			
			// Hidden entries and entries not allowed in the current system get no menu item at
			// all, rather than a disabled one.
			if (isInvisible)
			{
				continue;
			}
			
			final boolean isAllowed = _root.getHWHandler().getSystemHandler().isAllowedInSystem(dspDevData[i].allowedInNova73(), dspDevData[i].allowedInMC(), dspDevData[i].allowedInDSHS());
			if (isAllowed == false)
			{
				continue;
			}
			
			final String dspDevKey = dspDevData[i].getKey();
			final String dspDevType = dspDevData[i].getTypeName();
			final MenuItem item = _root.getHWHandler().createPopupMenuPartHWCreate(popupPartHWCreate, dspDevType, dspDevKey);
			// Every visible, allowed entry starts disabled, and only an exact input match enables
			// it.
			item.setEnabled(false);
			
			int channelsInIN = dspDevData[i].getChannelsIn();
			if (freeChannelsIN == channelsInIN)
			{
				item.setEnabled(true);
			}
		}
	}
	
	/**
	 * Count the used DSP channels IN of a superdevice.
	 */
	public int calcUsedDSPChannelsIN(ID superdeviceID)
	{
		// Each child is read through the DSP device handler and its maximum input count is added;
		// with no children the result is 0.
		final ID[] children = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler().getChildIDs(superdeviceID);
		
		int channels = 0;
		for (ID dspDeviceID : children)
		{
			channels += _root.getHWHandler().getDspDeviceHandler().readMaxChannelsIN(dspDeviceID);
		}
		return channels;
	}
	
	/**
	 * Count the used DSP channels OUT of a superdevice.
	 */
	public int calcUsedDSPChannelsOUT(ID superdeviceID)
	{
		// Mirrors calcUsedDSPChannelsIN but sums each child's maximum output count.
		final ID[] children = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler().getChildIDs(superdeviceID);
		
		int channels = 0;
		for (ID dspDeviceID : children)
		{
			channels += _root.getHWHandler().getDspDeviceHandler().readMaxChannelsOUT(dspDeviceID);
		}
		return channels;
	}
	
	/**
	 * Determine RessourceType from key
	 */
	public boolean isDSPKey(String key)
	{
		// True only for exactly "DSP_4" or "DSP_8" (case-sensitive); the 4 test runs first and
		// short-circuits.
		return (isDSP4Key(key) || isDSP8Key(key));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	public boolean isDSP8Key(String key)
	{
		return (key.equals(KEY_DSP_8));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	public boolean isDSP4Key(String key)
	{
		return (key.equals(KEY_DSP_4));
	}
	
	/**
	 * Create a Dsp-Subdevice
	 * 
	 * @param parentID
	 *            Port ID
	 * @param logNr
	 *            position of the new superdevice
	 */
	public void create(ID parentID, int logNr, String key, boolean setSelected)
	{
		// The key and logNr arguments are swapped into the order the general handler expects:
		// parent, key, position.
		_root.getHWHandler().getSuperdeviceHandler().create(parentID, key, logNr, setSelected);
	}
	
	public void createStart(ID parentID, boolean setSelected)
	{
		// MADI is tested before DSP ATM; a port that is neither gets no DSP superdevice.
		if (_root.getHWHandler().getPortHandler().isMADI(parentID))
		{
			createMADI(parentID, setSelected);
		}
		else if (_root.getHWHandler().getPortHandler().isDSPATM(parentID))
		{
			createATM(parentID, setSelected);
		}
	}
	
	private void createATM(ID parentID, boolean setSelected)
	{
		// bis physisch 6 Tracks, hier bestimmen, wieviele Ports vorhanden sind
		final ID moduleID = IDHandler.toModuleID(parentID);
		// Only a port count of exactly 3 or 6 creates anything; any other count falls through both
		// branches silently.
		final int portsUsed = _root.getHWHandler().getModuleHandler().getPortCount(moduleID);
		final ID _coreID = IDHandler.toCoreID(parentID);
		if (_root.getHWHandler().getCoreHandler().is96KHzEnabled(_coreID))
		{
			// 96kHz
			if (portsUsed == ATM_3_MAX_COUNT)
			{
				// 96 kHz with 3 ports: a single DSP_8 at position 3.
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_3_POSITION_DSP_8, DSPSuperdeviceHandler.KEY_DSP_8, setSelected);
			}
			else if (portsUsed == ATM_6_MAX_COUNT)
			{
				// 96 kHz with 6 ports: DSP_4 at positions 1 and 2, then DSP_8 at position 5;
				// positions 3, 4 and 6 stay empty.
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_4_1, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_4_2, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_8_1, DSPSuperdeviceHandler.KEY_DSP_8, setSelected);
			}
		}
		else
		{
			// 48kHz
			if (portsUsed == ATM_3_MAX_COUNT)
			{
				// 48 kHz with 3 ports: DSP_4 at positions 1 and 2, then DSP_8 at position 3.
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_3_POSITION_DSP_4_1, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_3_POSITION_DSP_4_2, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_3_POSITION_DSP_8, DSPSuperdeviceHandler.KEY_DSP_8, setSelected);
			}
			else if (portsUsed == ATM_6_MAX_COUNT)
			{
				// 48 kHz with 6 ports: DSP_4 at positions 1 to 4, then DSP_8 at positions 5 and 6.
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_4_1, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_4_2, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_4_3, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_4_4, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_8_1, DSPSuperdeviceHandler.KEY_DSP_8, setSelected);
				_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.ATM_6_POSITION_DSP_8_2, DSPSuperdeviceHandler.KEY_DSP_8, setSelected);
			}
		}
	}
	
	/**
	 * only MADI CORE
	 * 
	 * determines if a DSP_4 key is allowed in a superdevice
	 * 
	 * @param parentID
	 *            ID of parent port
	 * @return true if DSP_4 Key is allowed
	 */
	private boolean isAllowed4(ID parentID)
	{
		ID coreID = IDHandler.toCoreID(parentID);
		// The port ID is turned into the ID of its audio superdevice, whose key selects the
		// SuperdeviceData whose resource flags decide the answer.
		ID superID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(parentID);
		
		String superKey = _root.getHWHandler().getSuperdeviceHandler().readKey(superID);
		
		boolean result = false;
		// The core's 96 kHz state picks which flag applies: hasDSP4Ressource96 when enabled,
		// otherwise hasDSP4Ressource.
		if (_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID))
			result = _root.getHWHandler().getSuperdeviceHandler().getSuperdeviceDataByKey(superKey).hasDSP4Ressource96();
		else
			result = _root.getHWHandler().getSuperdeviceHandler().getSuperdeviceDataByKey(superKey).hasDSP4Ressource();
		
		return result;
	}
	
	/**
	 * only MADI CORE
	 * 
	 * determines if a DSP_8 key is allowed in a superdevice
	 * 
	 * @param parentID
	 *            ID of parent port
	 * @return true if DSP_8 Key is allowed
	 */
	private boolean isAllowed8(ID parentID)
	{
		ID coreID = IDHandler.toCoreID(parentID);
		ID superID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(parentID);
		
		String superKey = _root.getHWHandler().getSuperdeviceHandler().readKey(superID);
		
		boolean result = false;
		// Same choice as in isAllowed4, but using the DSP_8 flags.
		if (_root.getHWHandler().getCoreHandler().is96KHzEnabled(coreID))
		{
			result = _root.getHWHandler().getSuperdeviceHandler().getSuperdeviceDataByKey(superKey).hasDSP8Ressource96();
		}
		else
		{
			result = _root.getHWHandler().getSuperdeviceHandler().getSuperdeviceDataByKey(superKey).hasDSP8Ressource();
		}
		
		return result;
	}
	
	private void createMADI(ID parentID, boolean setSelected)
	{
		// The two checks are independent, so a port can get a DSP_8 at position 3, a DSP_4 at
		// position 2, both (DSP_8 first) or neither.
		if (isAllowed8(parentID) == true)
		{
			_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.MADI_POSITION_DSP_8, DSPSuperdeviceHandler.KEY_DSP_8, setSelected);
		}
		
		if (isAllowed4(parentID) == true)
		{
			_root.getHWHandler().getDspSuperdeviceHandler().create(parentID, DSPSuperdeviceHandler.MADI_POSITION_DSP_4, DSPSuperdeviceHandler.KEY_DSP_4, setSelected);
		}
	}
	
	/**
	 * Read DSP-DeviceIDs of Superdevice
	 */
	public ID[] readDSPDeviceIDs(ID superdeviceID)
	{
		// Returns the same child list that calcUsedDSPChannelsIN and calcUsedDSPChannelsOUT
		// iterate.
		final ConfigHandler configHandler = _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler();
		
		return configHandler.getChildIDs(superdeviceID);
	}
}

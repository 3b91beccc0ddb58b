package de.calsatix.adminhd.hw.superdevice;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;

/**
 * Handles RAW superdevices (ATM, MADI 64/56, AES3, DSP 256, plugin server). On creation it adds
 * the DSP superdevices and the RAW devices.
 */
public final class RawSuperdeviceHandler extends HWHandlerBase
{
	public static final String TEXT_TYPENAME_PLUGIN_SERVER = /* NOI18N */"Plugin Server";
	public static final String TEXT_TYPENAME_TIE_LINE = /* NOI18N */"Tie-Line";
	public static final String TEXT_TYPENAME_IO = /* NOI18N */"I/O";
	public static final String KEY_ATM = /* NOI18N */"RAW_ATM";
	public static final String KEY_MADI_64 = /* NOI18N */"RAW_MADI_64";
	public static final String KEY_MADI_56 = /* NOI18N */"RAW_MADI_56";
	public static final String KEY_AES3 = /* NOI18N */"RAW_AES3";
	public static final String KEY_DSP_256 = /* NOI18N */"RAW_DSP_256";
	public static final String KEY_PLUGIN_SERVER = /* NOI18N */"RAW_PLUGIN_SERVER";
	public static final String GROUP_RAW = /* NOI18N */"RAW";
	/**
	 * A MADI stream's 64 channels minus the 8 taken by a DSP_8, giving 56. This matches the
	 * RAW_MADI_56 key.
	 */
	public static final int CHANNELS_MAX_MADI_WITH_DSP8 = 64 - DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP8;
	public static final int CHANNELS_MAX_MADI_WITH_DSP8_96KHZ = 24;
	
	public RawSuperdeviceHandler(Root root)
	{
		super(root);
	}
	
	/**
	 * Superdevice ist a Subdevice as in RAW in the ConfigHandler tree
	 */
	public boolean isRAWGroup(ID superdeviceID)
	{
		return _root.getHWHandler().getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_RAW);
	}
	
	/**
	 * Determines if the given key infers to an RAW-Superdevice
	 */
	public boolean isRAWKey(String superdeviceKey)
	{
		// A key counts as RAW only if it matches one of the listed RAW keys exactly. A null key
		// throws NullPointerException.
		return (isRawMADIKey(superdeviceKey) || isRawATMKey(superdeviceKey) || isRawAES3Key(superdeviceKey) || isRawDSPKey(superdeviceKey) || isRawPluginServerKey(superdeviceKey));
	}
	
	/**
	 * Is it a RawAtmSuperdevice?
	 */
	public boolean isRawATM(ID superdeviceID)
	{
		return isRawATMKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Is it a RawAES3Superdevice?
	 */
	public boolean isRawAES3(ID superdeviceID)
	{
		return isRawAES3Key(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Is it a RawMADISuperdevice?
	 */
	public boolean isRawMADI(ID superdeviceID)
	{
		return isRawMADIKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Is it a RawPluginServerSuperdevice?
	 */
	public boolean isRawPluginServer(ID superdeviceID)
	{
		return isRawPluginServerKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Is it a RawMADISuperdevice with 56 channels?
	 */
	public boolean isRawMADI56(ID superdeviceID)
	{
		return isRawMADIKey56(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Is it a RawDSPSuperdevice?
	 */
	public boolean isRawDSP(ID superdeviceID)
	{
		return isRawDSPKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}
	
	/**
	 * Read LevelIDs (= Signal-IDs) of Superdevice
	 */
	public ID[] getSignalIDs(ID superdeviceID)
	{
		// Child nodes are read six levels below the superdevice, where the signals lie in the
		// config tree.
		return _root.getHWHandler().getRoot().getConfigFileHandler().getConfigHandler().getLevelIDs(superdeviceID, 6);
	}
	
	/**
	 * Create a new Superdevice plus its device children.
	 * 
	 * @param parentID
	 *            Port ID
	 * @param autocreate
	 *            auto or manual
	 */
	public void create(ID parentID, String key, boolean setSelected, boolean autocreate)
	{
		if (autocreate)
		{
			// The wait cursor is shown only for auto-creation. Every path that shows it must reach
			// stopWaitCursor at the end.
			_root.getHWHandler().getRoot().startWaitCursor(null);
		}
		
		// The RAW superdevice always takes logical position 1. Its ID is then taken from the last
		// ID the hardware handler created, so nothing may create another node in between.
		_root.getHWHandler().getSuperdeviceHandler().create(parentID, key, 1, setSelected);
		
		ID superdeviceID = _root.getHWHandler().getLastIDCreated();
		
		// add RAW Devices only if the new superdevice is not a Plugin Server.
		if (isRawPluginServerKey(key) == false)
		{
			// Outside the application this stops the wait cursor and returns.
			if (!_root.getHWHandler().getRoot().isApplication())
			{
				if (autocreate)
				{
					_root.getHWHandler().getRoot().stopWaitCursor();
				}
				return;
			}
			
			_root.getHWHandler().getDspSuperdeviceHandler().createStart(parentID, setSelected);
			
			// signalCount must be positive, otherwise the modulo below throws ArithmeticException.
			final int signalCount = _root.getHWHandler().getSuperdeviceHandler().readDeviceSignalCount(superdeviceID);
			
			final int channelsIn = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
			
			int deviceCounter = 1;
			// Inputs are split into devices of signalCount signals each, and the last device takes
			// the remainder. For example, 56 channels with 8 per device give 7 devices. 60
			// channels with 8 per device give 7 devices of 8 and one of 4.
			for (int i = 0; i < channelsIn; ++i)
			{
				if (i % signalCount == 0)
				{
					int actualSignalCount;
					
					if (i + signalCount > channelsIn)
					{
						// last Device
						actualSignalCount = channelsIn - i;
					}
					else
					{
						actualSignalCount = signalCount;
					}
					// Device numbers start at 1 and keep counting across the input and output
					// loops, so they stay unique within the superdevice.
					_root.getHWHandler().getRawDeviceHandler().create(superdeviceID, deviceCounter++, actualSignalCount, autocreate);
				}
			}
			final int channelsOut = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
			for (int i = 0; i < channelsOut; ++i)
			{
				if (i % signalCount == 0)
				{
					int actualSignalCount;
					
					if (i + signalCount > channelsOut)
					{
						// last Device
						actualSignalCount = channelsOut - i;
					}
					else
					{
						actualSignalCount = signalCount;
					}
					_root.getHWHandler().getRawDeviceHandler().create(superdeviceID, deviceCounter++, actualSignalCount, autocreate);
				}
			}
		}
		
		if (autocreate)
		{
			_root.getHWHandler().getRoot().stopWaitCursor();
		}
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawATMKey(String key)
	{
		return (key.equals(KEY_ATM));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawDSPKey(String key)
	{
		return (key.equals(KEY_DSP_256));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawAES3Key(String key)
	{
		return (key.equals(KEY_AES3));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawMADIKey(String key)
	{
		return (isRawMADIKey64(key) || isRawMADIKey56(key));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawPluginServerKey(String key)
	{
		return (key.equals(KEY_PLUGIN_SERVER));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawMADIKey64(String key)
	{
		return (key.equals(KEY_MADI_64));
	}
	
	/**
	 * Determine RessourceType from key
	 */
	private static boolean isRawMADIKey56(String key)
	{
		return (key.equals(KEY_MADI_56));
	}
}

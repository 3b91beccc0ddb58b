/*
 * Holds the fixed properties of one superdevice type: group and port-type strings, input and
 * output channel limits for normal and 96 kHz operation, signals per device, and four flags for
 * DSP_4 and DSP_8 resources in each rate mode. The constructor stores these and passes the shared
 * display and system fields to the base class. Only getters follow, so the values are fixed at
 * construction.
 */
package de.calsatix.adminhd.hw.superdevice;

import de.calsatix.adminhd.hw.CommonHardwareData;

public class SuperdeviceData extends CommonHardwareData
{
	private String _group;
	private String _portType;
	private int _maxChannelsIn;
	private int _maxChannelsOut;
	/**
	 * The 96 kHz limits are stored beside the normal ones; callers choose which pair applies.
	 */
	private int _maxChannelsIn96;
	private int _maxChannelsOut96;
	private int _deviceSignalCount;
	/**
	 * DSPSuperdeviceHandler.isAllowed4 and isAllowed8 read these flags, using the 96 variants when
	 * the core has 96 kHz enabled.
	 */
	private boolean _hasDSP4Ressource;
	private boolean _hasDSP8Ressource;
	private boolean _hasDSP4Ressource96;
	private boolean _hasDSP8Ressource96;
	
	public SuperdeviceData(String key, String typeName, String group, String portType, int maxChannelsIn, int maxChannelsOut, int maxChannelsIn96, int maxChannelsOut96, int deviceSignalCount, boolean hasDSP4Ressource, boolean hasDSP8Ressource, boolean hasDSP4Ressource96, boolean hasDSP8Ressource96, String treeExtensionText, String description, String pictureFilename, String inMenu, boolean allowedInNova73, boolean allowedInMC, boolean allowedInDSHS, int systemDeviceNr, String systemDeviceTclString, boolean invisible)
	{
		// The key fills both of the base class's first two parameters.
		super(key, key, typeName, treeExtensionText, description, pictureFilename, inMenu, systemDeviceNr, systemDeviceTclString, allowedInNova73, allowedInMC, allowedInDSHS, invisible);
		
		_group = group;
		_portType = portType;
		_maxChannelsIn = maxChannelsIn;
		_maxChannelsOut = maxChannelsOut;
		_maxChannelsIn96 = maxChannelsIn96;
		_maxChannelsOut96 = maxChannelsOut96;
		_deviceSignalCount = deviceSignalCount;
		_hasDSP4Ressource = hasDSP4Ressource;
		_hasDSP8Ressource = hasDSP8Ressource;
		_hasDSP4Ressource96 = hasDSP4Ressource96;
		_hasDSP8Ressource96 = hasDSP8Ressource96;
	}
	
	public String getGroup()
	{
		return _group;
	}
	
	public String getPortType()
	{
		return _portType;
	}
	
	public int getMaxChannelsIn()
	{
		return _maxChannelsIn;
	}
	
	public int getMaxChannelsOut()
	{
		return _maxChannelsOut;
	}
	
	public int getMaxChannelsIn96()
	{
		return _maxChannelsIn96;
	}
	
	public int getMaxChannelsOut96()
	{
		return _maxChannelsOut96;
	}
	
	public int getDeviceSignalCount()
	{
		return _deviceSignalCount;
	}
	
	public boolean hasDSP4Ressource()
	{
		return _hasDSP4Ressource;
	}
	
	public boolean hasDSP8Ressource()
	{
		return _hasDSP8Ressource;
	}
	
	public boolean hasDSP4Ressource96()
	{
		return _hasDSP4Ressource96;
	}
	
	public boolean hasDSP8Ressource96()
	{
		return _hasDSP8Ressource96;
	}
}

/*
 * Immutable description of one superdevice type. On top of the common hardware data it holds the
 * group and port type, the input and output channel limits with a separate 96 pair, the device
 * signal count and four DSP resource flags. All values are fixed in the constructor and are only
 * read through getters.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.mcxjavalib.HwData;

public class SuperdeviceData extends CommonHardwareData {
	private final String _group;
	private final String _portType;
	/**
	 * Input and output limits are independent, and the 96 fields form a second, separate pair.
	 */
	private final int _maxChannelsIn;
	private final int _maxChannelsOut;
	private final int _maxChannelsIn96;
	private final int _maxChannelsOut96;
	/**
	 * Stored as given; no range check is made, so a zero or negative count passes through
	 * unchanged.
	 */
	private final int _deviceSignalCount;
	private final boolean _hasDSP4Ressource;
	private final boolean _hasDSP8Ressource;
	private final boolean _hasDSP4Ressource96;
	private final boolean _hasDSP8Ressource96;

	public SuperdeviceData(
			String type, 
			String typeName, 
			String group, 
			String portType, 
			int maxChannelsIn, 
			int maxChannelsOut, 
			int maxChannelsIn96, 
			int maxChannelsOut96, 
			int deviceSignalCount, 
			boolean hasDSP4Ressource,
			boolean hasDSP8Ressource,
			boolean hasDSP4Ressource96,
			boolean hasDSP8Ressource96,
			String treeExtensionText,
			String pictureFilename, 
			String inMenu, 
			boolean allowedInNova73,
			boolean allowedInNova37,
			boolean allowedInMC,
			boolean allowedInMC36,
			int systemDeviceNr, 
			HwData hardwareData, 
			boolean invisible) 
	{
		// The shared identity, display and permission values go to CommonHardwareData, and only
		// the fields declared here are set below.
		super(type, typeName, treeExtensionText, pictureFilename, inMenu, systemDeviceNr, allowedInNova73,
			  allowedInNova37, allowedInMC, allowedInMC36, invisible);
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

	public String getGroup() {
		return _group;
	}

	public String getPortType() {
		return _portType;
	}

	public int getMaxChannelsIn() {
		return _maxChannelsIn;
	}

	public int getMaxChannelsOut() {
		return _maxChannelsOut;
	}

	public int getMaxChannelsIn96() {
		return _maxChannelsIn96;
	}

	public int getMaxChannelsOut96() {
		return _maxChannelsOut96;
	}

	public int getDeviceSignalCount() {
		return _deviceSignalCount;
	}
	
	public boolean hasDSP4Ressource() {
		return _hasDSP4Ressource;
	}

	public boolean hasDSP8Ressource() {
		return _hasDSP8Ressource;
	}

	public boolean hasDSP4Ressource96() {
		return _hasDSP4Ressource96;
	}

	public boolean hasDSP8Ressource96() {
		return _hasDSP8Ressource96;
	}
}

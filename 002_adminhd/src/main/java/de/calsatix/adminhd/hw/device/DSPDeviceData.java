/*
 * Describes one DSP device type for the catalogue in DSPDeviceHandler: the common hardware
 * attributes plus fixed input and output channel counts, which decide how many signals a new
 * device of this type receives.
 */
package de.calsatix.adminhd.hw.device;

import de.calsatix.adminhd.hw.CommonHardwareData;

public class DSPDeviceData extends CommonHardwareData
{
	private int _channelsIn;
	private int _channelsOut;
	
	public DSPDeviceData(String key, String typename, int channelsIn, int channelsOut, String label, String description, String imageFilename, String menu, int systemDeviceNr, String systemDeviceTclString, boolean allowedInNova73, boolean allowedInMC, boolean allowedInDSHS, boolean invisible)
	{
		// typename fills both of the base-class slots where CoreData passes rtype and typename.
		super(key, typename, typename, label, description, imageFilename, menu, systemDeviceNr, systemDeviceTclString, allowedInNova73, allowedInMC, allowedInDSHS, invisible);
		_channelsIn = channelsIn;
		_channelsOut = channelsOut;
	}
	
	public int getChannelsIn()
	{
		return _channelsIn;
	}
	
	public int getChannelsOut()
	{
		return _channelsOut;
	}
}

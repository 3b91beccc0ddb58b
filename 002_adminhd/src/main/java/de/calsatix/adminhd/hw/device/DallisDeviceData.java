/*
 * Describes one Dallis card type. On top of the common hardware attributes it holds fixed channel
 * counts, a non-audio flag, an interface type string, and the signal format and card width enums
 * defined in DallisDeviceHandler. All values are set once in the constructor and exposed read-only
 * through getters.
 */
package de.calsatix.adminhd.hw.device;

import de.calsatix.adminhd.hw.CommonHardwareData;

public class DallisDeviceData extends CommonHardwareData
{
	private int _channelsIn;
	private int _channelsOut;
	private boolean _nonAudio;
	private String _interfaceType;
	private DallisDeviceHandler.SignalFormat _format;
	private DallisDeviceHandler.CardWidth _width;
	
	public DallisDeviceData(String type, String typeName, int channelsIn, int channelsOut, boolean nonAudio, String interfaceType, DallisDeviceHandler.SignalFormat format, DallisDeviceHandler.CardWidth width,
			String menu, int analogFSLvl, boolean allowedInNova73, boolean allowedInMC, boolean allowedInDSHS, String description, String pictureFilename, int systemDeviceNr, String systemDeviceTclString, boolean invisible)
	{
		// The type string fills both of the first two base-class slots, and the label is left
		// empty.
		super(type, type, typeName, "", description, pictureFilename, menu, systemDeviceNr, systemDeviceTclString, allowedInNova73, allowedInMC, allowedInDSHS, invisible);
		_channelsIn = channelsIn;
		_channelsOut = channelsOut;
		_nonAudio = nonAudio;
		_interfaceType = interfaceType;
		_format = format;
		_width = width;
	}

	public int getChannelsIn()
	{
		return _channelsIn;
	}

	public int getChannelsOut()
	{
		return _channelsOut;
	}
	
	public boolean isNonAudio()
	{
		return _nonAudio;
	}

	public String getInterfaceType()
	{
		return _interfaceType;
	}

	public DallisDeviceHandler.SignalFormat getFormat()
	{
		return _format;
	}

	public DallisDeviceHandler.CardWidth getWidth()
	{
		return _width;
	}
}

/*
 * Pairs the shared hardware data of a DSP system card with its fixed input and output channel
 * counts, passing the superclass a display text taken from the given HwData.
 */
package de.calsatix.adminhd.model.device;

import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.mcxjavalib.HwData;

/**
 * Provides the hardware data of DSP system-cards together with their channel counts
 */
public class DSPDeviceData extends CommonHardwareData
{
	/**
	 * Set once in the constructor and never changed afterwards, like _channelsOut.
	 */
	private final int _channelsIn;
	private final int _channelsOut;
	
	public
	DSPDeviceData(
		final String key,
		final int	channelsIn,
		final int	channelsOut,
		final String treeExtensionText,
		final String pictureFilename,
		final String inMenu,
		final int systemDeviceNr,
		final HwData hardwareData,
		final boolean allowedInNova73,
		final boolean allowedInNova37,
		final boolean allowedInMC,
		final boolean allowedInMC36,
		final boolean invisible
		)
	{
		// The text is read from hardwareData here, so a null hardwareData throws a
		// NullPointerException before any channel count is stored.
		super(key, hardwareData.getText(), treeExtensionText, pictureFilename, inMenu, systemDeviceNr, allowedInNova73, allowedInNova37, allowedInMC, allowedInMC36, invisible);
		
		_channelsIn = channelsIn;
		_channelsOut = channelsOut;
	}

	public int getChannelsIn() {
		return _channelsIn;
	}

	public int getChannelsOut() {
		return _channelsOut;
	}
}

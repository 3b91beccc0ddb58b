package de.calsatix.adminhd.remote;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

/**
 * This class determines the Admin HD representation of a device/module/slot/port/box.
 * Each device superunit has its unique representation with box, slot port and device.
 * As well as each physical or logical object (of a device superunit) has of course its unique data set.
 * Therefore a non ambiguous representation (as a unit) of these elements must exist (ID).
 * On the other hand a GDA representation for hilscher and nova series must exist.
 */
public final class GDAHandler
{
    // system constants for bitset length
    private static final int MAX_POSSIBLE_CORE = 16;
    /**
     * Masks are one less than each power-of-two maximum, e.g. 16 - 1 = 15 keeps 4 bits.
     */
    private static final int GDA_BITMASK_BOX_NR = MAX_POSSIBLE_CORE - 1;
    private static final int MAX_POSSIBLE_SLOT = 64;
    private static final int GDA_BITMASK_SLOT_NR = MAX_POSSIBLE_SLOT - 1;
    private static final int MAX_POSSIBLE_PORT = 16;
    private static final int GDA_BITMASK_PORT_NR = MAX_POSSIBLE_PORT - 1;
    private static final int MAX_POSSIBLE_DALLIS_DEVICE = 64;
    private static final int GDA_BITMASK_DALLIS_DEVICE_NR = MAX_POSSIBLE_DALLIS_DEVICE - 1;
    private static final int GDA_BITMASK_SUB_DEVICE_FLAG = 1;
    private static final int GDA_BITMASK_TARGET = 1;
    private static final int MAX_POSSIBLE_INDEX = 1024;
    private static final int GDA_BITMASK_INDEX = MAX_POSSIBLE_INDEX - 1;
    /**
     * Not used in this class.
     */
    public static final int INVALID_N = -1;
    private static final int MAX_POSSIBLE_SUBDEVICE = 16;
    private static final int GDA_BITMASK_SUB_INDEX = MAX_POSSIBLE_SUBDEVICE - 1;
    private static final int MAX_POSSIBLE_SUBSUB_INDEX = 32;
    private static final int GDA_BITMASK_SUBSUB_INDEX = MAX_POSSIBLE_SUBSUB_INDEX - 1;

    private final RemoteHandler _remoteHandler;

    /**
     * This constructor initializes a GDA handler.
     * @param remoteHandler is the link to the remote handler of the application.
     */
    public GDAHandler (RemoteHandler remoteHandler)
    {
        _remoteHandler = remoteHandler;
    }

    /**
     * This method builds a logical GDA ID for subdevices (channels on port level).
     * @param superunitNr
     * @param moduleNr
     * @param portNr
     * @param dallisSlotNr (physical address of the device)
     * @param subIndex index (high)
     * @param type (target = true, source = false)
     * @param subSubIndex index (low)
     * 
     * @return number to be owned as parameter ID in the conference server
     */
    private int createSubdeviceGDA (int superunitNr, int moduleNr, int portNr, int dallisSlotNr, int subIndex, boolean type, int subSubIndex)
    {
    	// Layout: bits 28-31 superunit, 22-27 module, 18-21 port, 12-17 dallis slot, 11 subdevice
    	// flag (always 1), 6-10 subIndex, 5 target, 0-4 subSubIndex.
    	int result = 0;
    	int tempNumber;

    	// decrement addresses, because all start with 0!!!
    	superunitNr--;
    	moduleNr--;
    	portNr--;
    	dallisSlotNr--;
    	subIndex--;
    	subSubIndex--;

    	tempNumber = superunitNr;
    	// A superunit of 9 or more sets bit 31 and makes the result negative.
    	tempNumber <<=28;
    	result |= tempNumber;

    	tempNumber = moduleNr;
    	tempNumber <<=22;
    	result |= tempNumber;

    	tempNumber = portNr;
    	tempNumber <<=18;
    	result |= tempNumber;
 
    	tempNumber = dallisSlotNr;
    	tempNumber <<=12;
    	result |= tempNumber;

    	tempNumber = GDA_BITMASK_SUB_DEVICE_FLAG;
    	tempNumber <<=11;
    	result |= tempNumber;

    	// subIndex is not masked; values above 32 after decrement overlap the target and higher
    	// bits.
    	tempNumber = subIndex;
    	tempNumber <<=6;
    	result |= tempNumber;

    	if (type)
    	{
    		tempNumber = GDA_BITMASK_TARGET;
    	}
    	else
    	{
    		tempNumber = 0;
    	}
    	tempNumber <<=5;
    	result |= tempNumber;

    	// subSubIndex is not masked; a value above 32 sets bit 5, the target
    	// bit.
    	result |= subSubIndex;

    	return (result);
    }

    /**
     * This method builds a logical GDA ID.
     * @param boxNr
     * @param slotNr
     * @param portNr
     * @param dallisSlotNr (physical address of the device)
     * @param subdevice flag (if subdevice, several ports possible) 
     * @param type (target = true, source = false)
     * @param index index
     * 
     * @return number to be owned as parameter ID in the conference server
     */
    private int createGDA (int boxNr, int slotNr, int portNr, int dallisSlotNr, boolean subdevice, boolean type, int index)
    {
    	// Layout: bits 28-31 box, 22-27 slot, 18-21 port, 12-17 dallis slot, 11 subdevice, 10
    	// target, 0-9 index. Example: box 1, slot 2, port 3, dallis 64, not subdevice, target,
    	// index 5 gives (1<<22)|(2<<18)|(63<<12)|(1<<10)|4 = 4919300.
    	int result = 0;
    	int tempNumber;

    	// decrement addresses, because all start with 0!!!
    	boxNr--;
    	slotNr--;
    	portNr--;
    	dallisSlotNr--;
    	index--;

    	tempNumber = boxNr;
    	tempNumber <<=28;
    	result |= tempNumber;

    	tempNumber = slotNr;
    	tempNumber <<=22;
    	result |= tempNumber;

    	tempNumber = portNr;
    	tempNumber <<=18;
    	result |= tempNumber;

    	tempNumber = dallisSlotNr;
    	tempNumber <<=12;
    	result |= tempNumber;

    	if (subdevice)
    	{
    		tempNumber = 1;
    	}
    	else
    	{
    		tempNumber = 0;
    	}
    	tempNumber <<=11;
    	result |= tempNumber;

    	if (type)
    	{
    		tempNumber = 1;
    	}
    	else
    	{
    		tempNumber = 0;
    	}
    	tempNumber <<=10;
    	result |= tempNumber;

    	// The index is not masked; values above 1024 overwrite the target and higher bits.
    	result |= index;

    	return (result);
    }

    /**
     * This method converts a GDA decimal number to a fully qualified ID.
     * @param id GDA decimal number
     * 
     * @return fully qualified ID
     */
    public ID convert2ID (int id)
    {
        int bit, indexA, indexD;

        // Decoding undoes the minus one; an all-ones field, written for a 0 input, is mapped back
        // to 0 below.
        int superunitNr = (id >> 28) & GDA_BITMASK_BOX_NR;
        superunitNr++;
        if (superunitNr == MAX_POSSIBLE_CORE)
        {
        	superunitNr = 0;
        }
        int moduleNr= (id >> 22) & GDA_BITMASK_SLOT_NR;
        moduleNr++;
        // 63 in the slot field decodes to 64 and is then read as 0, matching the encoder's
        // 0-to-maximum mapping.
        if (moduleNr == MAX_POSSIBLE_SLOT)
        {
        	moduleNr = 0;
        }
        int portNr = (id >> 18) & GDA_BITMASK_PORT_NR;
        portNr++;
        if (portNr == MAX_POSSIBLE_PORT)
        {
        	portNr = 0;
        }
        int dallisSlotNr = (id >> 12) & GDA_BITMASK_DALLIS_DEVICE_NR;
        dallisSlotNr++;
        if (dallisSlotNr == MAX_POSSIBLE_DALLIS_DEVICE)
        {
        	dallisSlotNr = 0;
        }
        bit = (id >> 11) & GDA_BITMASK_SUB_DEVICE_FLAG;
        boolean subdevice = (bit == 1);

        // The subdevice branch reads a 5-bit sub index and 5-bit target/sub-sub layout; the other
        // branch a 10-bit index.
        if (subdevice)
        {
        	// index representation
        	indexA = (id >> 6) & GDA_BITMASK_SUB_INDEX;
        	indexA++;
        	bit = (id >> 5) & GDA_BITMASK_TARGET;
        	boolean type = (bit == 1);
        	// The 5-bit mask leaves out bit 5, the target bit.
        	indexD = id & GDA_BITMASK_SUBSUB_INDEX;
        	indexD++;
        	if (indexD == MAX_POSSIBLE_SUBSUB_INDEX)
        	{
        		indexD = 0;
        	}

        	return (_remoteHandler.getRoot().getHWHandler().createID(superunitNr, moduleNr, portNr, indexA, type, indexD, true));

        }
        else
        {
        	bit = (id >> 10) & GDA_BITMASK_TARGET;
        	boolean type = (bit == 1);

        	// index representation
        	indexA = (id >> 0) & GDA_BITMASK_INDEX;
        	indexA++;
        	if (indexA == MAX_POSSIBLE_INDEX)
        	{
        		indexA = 0;
        	}

        	return (_remoteHandler.getRoot().getHWHandler().createID(superunitNr, moduleNr, portNr, dallisSlotNr, type, indexA));
        }
    }

    /**
     * This method converts fully qualified hilscher IDs to decimal numbers (GDA).
     * @param hwID fully qualified ID related to the reusable object (device/group/etc.)
     * 
     * @return decimal representation of object
     */
    public int convert2GDA (ID hwID)
    {
    	int result;

    	// Port 9 channels are encoded with port field 16 and the ID's fourth number kept as is.
    	if (IDHandler.getIDPortNr(hwID) == 9)
    	{
    		// channels of port 9
    		result = _remoteHandler.getGDAHandler().convert2SubdeviceGDA(hwID, true);
    	}
    	else if (IDHandler.getIDSuperdeviceNr(hwID) > 1)
    	{
    		// subdevices
    		result = _remoteHandler.getGDAHandler().convert2SubdeviceGDA(hwID, false);
    	}
    	else
    	{
    		result = _remoteHandler.getGDAHandler().convert2NormalGDA(hwID);
    	}

    	return (result);
    }

    /**
     * This method converts normal ID to decimal number (GDA port).
     * @param hwID fully qualified ID related to the reusable object (device/group)
     * 
     * @return decimal representation of object
     */
    private int convert2NormalGDA (ID hwID)
    {
    	int coreNr = hwID.getSpecLogNr(1);
    	boolean target = true;
    	boolean non_audio = false;

    	if (coreNr == 0)
    	{
    		// Mapping 0 to the field maximum avoids negative values in the encoder; the maximum
    		// encodes as all ones in the field.
    		coreNr = MAX_POSSIBLE_CORE;
    	}

    	int moduleNr = hwID.getSpecLogNr(2);
    	if (moduleNr == 0)
    	{
    		moduleNr = MAX_POSSIBLE_SLOT;
    	}

    	int portNr = hwID.getSpecLogNr(3);
    	// normalize for dshs
    	if (portNr > 8)
    	{
    		portNr %= 8;
    	}
    	if (portNr == 0)
    	{
    		portNr = MAX_POSSIBLE_PORT;
    	}

    	int dallisDeviceNr = hwID.getSpecLogNr(5);
    	if (dallisDeviceNr == 0)
    	{
    		dallisDeviceNr = MAX_POSSIBLE_DALLIS_DEVICE;
    	}

    	int signalNr = hwID.getSpecLogNr(6);

    	/*
    	 * if signal ID, reinitialize signal number and
    	 * eventually target and dallis device number depending on
    	 * device type.
    	 */
    	if (IDHandler.isSignalID(hwID))
    	{
    		ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
    		// For signals the real number from the signal handler replaces the sixth ID number as
    		// the index.
    		signalNr = (_remoteHandler.getRoot().getHWHandler().getSignalHandler().readRealNr(hwID));
    		if (_remoteHandler.getRoot().getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID) || _remoteHandler.getRoot().getHWHandler().getDspSuperdeviceHandler().isDSPGroup(superdeviceID))
    		{
    			if (_remoteHandler.getRoot().getHWHandler().getSignalHandler().isIn(hwID))
    			{
    				target = false;
    			}
    			// RAW and DSP group signals always use the dallis field maximum, as do all
    			// subdevice GDAs.
    			dallisDeviceNr = MAX_POSSIBLE_DALLIS_DEVICE;

    			if (_remoteHandler.getRoot().getHWHandler().getRawSuperdeviceHandler().isRAWGroup(superdeviceID))
    			{
    				ID portID = IDHandler.toPortID(hwID);
    				if (_remoteHandler.getRoot().getHWHandler().isExisting(portID) && 
							_remoteHandler.getRoot().getHWHandler().getPortHandler().isDSP256(portID))
					{
    					// RAW group signals on a DSP256 port are encoded with port field 16.
    					portNr = MAX_POSSIBLE_PORT;
					}
    			}
    		}
    		else if (_remoteHandler.getRoot().getHWHandler().getDallisSuperdeviceHandler().isDALLISGroup(superdeviceID))
    		{
    			if (_remoteHandler.getRoot().getHWHandler().getSignalHandler().isIn(hwID))
    			{
    				target = false;
    			}
    		}
    	}

		// Repeats the 0 check even though dallisDeviceNr has already been mapped above.
		if (dallisDeviceNr == 0)
		{
			dallisDeviceNr = MAX_POSSIBLE_DALLIS_DEVICE;
		}

    	if (signalNr == 0)
    	{
    		signalNr = MAX_POSSIBLE_INDEX;
    	}

       	// Normal GDAs always have subdevice flag 0.
       	return (createGDA(coreNr, moduleNr, portNr, dallisDeviceNr, non_audio, target, signalNr));
    }

    /**
     * This method converts normal ID to decimal number (GDA subdevice).
     * @param hwID fully qualified ID related to the reusable object (device/group)
     * @param sub8ch true for channels of port 9
     * 
     * @return decimal representation of object
     */
    private int convert2SubdeviceGDA (ID hwID, boolean sub8ch)
    {
    	int coreNr = hwID.getSpecLogNr(1);
    	boolean target = true;

    	if (coreNr == 0)
    	{
    		coreNr = MAX_POSSIBLE_CORE;
    	}

    	int moduleNr = hwID.getSpecLogNr(2);
    	if (moduleNr == 0)
    	{
    		moduleNr = MAX_POSSIBLE_SLOT;
    	}

    	int portNr;
    	if (sub8ch)
    	{
    		portNr = MAX_POSSIBLE_PORT;
    	}
    	else
    	{
	    	portNr = hwID.getSpecLogNr(3);
	    	// normalize for DSHS
	    	if (portNr > 8)
	    	{
	    		portNr %= 8;
	    	}
	    	if (portNr == 0)
	    	{
	    		portNr = MAX_POSSIBLE_PORT;
	    	}
    	}

    	int dallisDeviceNr = MAX_POSSIBLE_DALLIS_DEVICE;


    	int indexWord1 = hwID.getSpecLogNr(4);
    	if (!sub8ch)
    	{
    		// For real subdevices the fourth ID number is one above the sub index, so it is
    		// lowered once more before encoding.
    		indexWord1--;
    	}

    	int indexWord2 = hwID.getSpecLogNr(6);

    	/*
    	 * if signal ID, reinitialize signal number and
    	 * reinitialize target flag.
    	 */
    	if (IDHandler.isSignalID(hwID))
    	{
    		if (_remoteHandler.getRoot().getHWHandler().getSignalHandler().isIn(hwID))
    		{
    			target = false;
    		}
			else
			{
	    		ID deviceID = IDHandler.toDeviceID(hwID);
    			int channelsIN = _remoteHandler.getRoot().getHWHandler().getDspDeviceHandler().readMaxChannelsIN(deviceID);
    			// Output signals are numbered after the inputs, so subtracting the input channel
    			// count gives a 1-based output index; e.g. with 8 inputs, signal 10 becomes 2.
    			indexWord2 -= channelsIN;
			}
    	}

    	// Index 0 maps to 32, which the encoder writes as all ones in the field.
    	if (indexWord2 == 0)
    	{
    		indexWord2 = MAX_POSSIBLE_SUBSUB_INDEX;
    	}

    	return (createSubdeviceGDA(coreNr, moduleNr, portNr, dallisDeviceNr, indexWord1, target, indexWord2));
    }

}

package de.calsatix.mcxjavalib;

public final class GDAHandler
{

	/**
	 * Each field group pairs a count with an invalid marker and a mask, both equal to count minus
	 * one, so a field's highest value means "not set"; for the 4-bit box field that value is 15.
	 */
	public static final int MAX_BOX_COUNT = 16;
	public static final int INVALID_BOX = 15;
	public static final int GDA_BITMASK_BOX_NR = 15;

	public static final int MAX_SLOT_COUNT = 64;
	public static final int INVALID_SLOT = 63;
	public static final int GDA_BITMASK_SLOT_NR = 63;

	public static final int MAX_PORT_COUNT = 16;
	public static final int INVALID_PORT = 15;
	public static final int GDA_BITMASK_PORT_NR = 15;

	public static final int MAX_DALLISSLOT_COUNT = 64;
	public static final int INVALID_DALLISSLOT = 63;
	public static final int GDA_BITMASK_DALLISSLOT = 63;

	/**
	 * These are one-bit masks: the subdevice flag is bit 11, and the target is bit 10 in audio
	 * values or bit 5 in subdevice values.
	 */
	private static final int GDA_BITMASK_SUB_DEVICE_FLAG = 1;
	private static final int GDA_BITMASK_TARGET = 1;

	/**
	 * The index fills the low 10 bits of an audio value.
	 */
	public static final int MAX_INDEX_COUNT = 1024;
	public static final int INVALID_INDEX = 1023;
	public static final int GDA_BITMASK_INDEX = 1023;

	// subdevice gda related
	public static final int MAX_SUB_INDEX_COUNT = 32;
	/**
	 * Subdevice values reuse bits 0 to 10: the sub-index is in bits 6 to 10, the target at bit 5
	 * and the sub-sub-index in bits 0 to 4.
	 */
	public static final int INVALID_SUB_INDEX = 31;
	public static final int GDA_BITMASK_SUB_INDEX = 31;

	public static final int MAX_SUBSUB_INDEX_COUNT = 32;
	public static final int INVALID_SUBSUB_INDEX = 31;
	public static final int GDA_BITMASK_SUBSUB_INDEX = 31;

	public static final int INVALID_N = -1;
	public static final String TEXT_GDA_NO = "NO";
	public static final String TEXT_GDA_OPEN_BRACKET = "[";
	public static final String TEXT_GDA_CLOSE_BRACKET = "]";

	public static final String TEXT_MCX_SUBDEVICE_GDA = "mcx_subdevice_gda";
	public static final String TEXT_MCX_AUDIO_GDA = "mcx_audio_gda";



	/**
	 * The class holds only static helpers, and throwing here blocks instances even when the
	 * private constructor is reached through reflection.
	 */
	private GDAHandler() throws InstantiationException
	{
		throw new InstantiationException("Instances of this type are forbidden.");
	}

	/**
	 * These are the categories returned by getGdaType; INVALID_GDA_TYPE comes only from a
	 * subdevice value whose sub-index is 31.
	 */
	public static enum GDA_TYPES
	{
		BOX_GDA, SLOT_GDA, PORT_GDA, DALLISSLOT_GDA, SOURCE_TARGET_GDA, SUBDEVICE_GDA, SUBSUBDEVICE_GDA, INVALID_GDA_TYPE
	}

	// subdevice
	public static int makeSubdeviceGDA(int boxNr, int slotNr, int portNr, int dallisDeviceNr, int subIndex,
			boolean target, int subSubindex)
	{
		// The value starts at zero because every setter ORs its bits in. The subdevice flag must
		// be set so that readers use the subdevice layout for the low 11 bits.
		int gda = 0;
		gda = setGDABox(gda, boxNr);
		gda = setGDASlot(gda, slotNr);
		gda = setGDAPort(gda, portNr);
		gda = setGDADallisSlot(gda, dallisDeviceNr);
		gda = setGDASubDeviceFlag(gda, true);

		gda = setGDASubIndex(gda, subIndex);
		gda = setGDASubDeviceTarget(gda, target);
		gda = setGDASubSubIndex(gda, subSubindex);

		return gda;
	}

	public static int setGDASubSubIndex(int gda, int subSubindex)
	{
		// No mask is applied, so subSubindex must be 0 to 31 and the field must still be zero;
		// larger values run into the target bit.
		return gda |= subSubindex;
	}

	public static int setGDASubDeviceTarget(int gda, boolean target)
	{
		int targetBit = target ? 1 : 0;

		// Bit 5 carries this meaning only when the subdevice flag at bit 11 is set.
		return gda |= targetBit << 5;
	}

	public static int setGDASubIndex(int gda, int subIndex)
	{
		// Values above 31 would spill into bit 11, the subdevice flag.
		return gda |= subIndex << 6;
	}

	// audio
	public static int makeGDA(int boxNr, int slotNr, int portNr, int dallisSlotNr, boolean target, int index)
	{
		// It uses the same zero start, but the flag stays clear so bits 0 to 10 hold the target
		// and the index.
		int gda = 0;
		gda = setGDABox(gda, boxNr);
		gda = setGDASlot(gda, slotNr);
		gda = setGDAPort(gda, portNr);
		gda = setGDADallisSlot(gda, dallisSlotNr);
		gda = setGDASubDeviceFlag(gda, false);

		gda = setGDATarget(gda, target);
		gda = setGDAIndex(gda, index);

		return gda;
	}

	public static int setGDABox(int gda, int boxNr)
	{
		// A box of 8 or more sets bit 31 and makes the int negative; gdaBox shifts arithmetically
		// and then masks, so the box still reads back correctly.
		return gda |= boxNr << 28;
	}

	public static int setGDASlot(int gda, int slotNr)
	{
		return gda |= slotNr << 22;
	}

	public static int setGDAPort(int gda, int portNr)
	{
		return gda |= portNr << 18;
	}

	public static int setGDADallisSlot(int gda, int dallisSlotNr)
	{
		// Like every setter, this ORs without masking or clearing, so setting the same field twice
		// merges both values' bits rather than replacing the first.
		return gda |= dallisSlotNr << 12;
	}

	public static int setGDASubDeviceFlag(int gda, boolean isSubDevice)
	{
		int bit = isSubDevice ? 1 : 0;

		return gda |= bit << 11;
	}

	public static int setGDATarget(int gda, boolean isTarget)
	{
		int bit = isTarget ? 1 : 0;

		return gda |= bit << 10;
	}

	public static int setGDAIndex(int gda, int index)
	{
		// The index must be 0 to 1023, because bit 10 and above hold the target and the flag.
		return gda |= index;
	}

	public static int makeBoxGDA(int boxNr)
	{
		// For example, makeBoxGDA(2) gives 0x2FFFF7FF: box 2 in bits 28 to 31, every lower field
		// at its invalid value, target bit 10 set and flag bit 11 clear.
		return makeGDA(boxNr, INVALID_SLOT, INVALID_PORT, INVALID_DALLISSLOT, true, INVALID_INDEX);
	}

	public static int makeSlotGDA(int boxNr, int slotNr)
	{
		return makeGDA(boxNr, slotNr, INVALID_PORT, INVALID_DALLISSLOT, true, INVALID_INDEX);
	}

	public static int makePortGDA(int boxNr, int slotNr, int portNr)
	{
		return makeGDA(boxNr, slotNr, portNr, INVALID_DALLISSLOT, true, INVALID_INDEX);
	}

	public static int makeDallisSlotGDA(int boxNr, int slotNr, int portNr, int dallisSlot)
	{
		return makeGDA(boxNr, slotNr, portNr, dallisSlot, true, INVALID_INDEX);
	}

	public static boolean isBoxGDA(int gda)
	{
		// The target bit is not checked here. Box 15 fails this test, so such values fall through
		// to the later checks in getGdaType.
		return (gdaBox(gda) < INVALID_BOX && gdaSlot(gda) == INVALID_SLOT && gdaPort(gda) == INVALID_PORT
				&& gdaDallisSlot(gda) == INVALID_DALLISSLOT && gdaIndex(gda) == INVALID_INDEX && !isSubDeviceGDA(gda));
	}

	public static boolean isSlotGDA(int gda)
	{
		// Each level check requires the levels above it to be valid and the levels below it to
		// hold their invalid markers.
		return (gdaBox(gda) < INVALID_BOX && gdaSlot(gda) < INVALID_SLOT && gdaPort(gda) == INVALID_PORT && gdaDallisSlot(gda) == INVALID_DALLISSLOT
				&& gdaIndex(gda) == INVALID_INDEX && !isSubDeviceGDA(gda));
	}

	public static boolean isPortGDA(int gda)
	{
		return (gdaBox(gda) < INVALID_BOX && gdaSlot(gda) < INVALID_SLOT && gdaPort(gda) < INVALID_PORT && gdaDallisSlot(gda) == INVALID_DALLISSLOT
				&& gdaIndex(gda) == INVALID_INDEX && !isSubDeviceGDA(gda));
	}

	public static boolean isDallisslotGDA(int gda)
	{
		return (gdaBox(gda) < INVALID_BOX && gdaSlot(gda) < INVALID_SLOT && gdaPort(gda) < INVALID_PORT && gdaDallisSlot(gda) < INVALID_DALLISSLOT
				&& gdaIndex(gda) == INVALID_INDEX && !isSubDeviceGDA(gda));
	}

	public static int gdaBox(int gda)
	{
		return (gda >> 28) & GDA_BITMASK_BOX_NR;
	}

	public static int gdaSlot(int gda)
	{
		return (gda >> 22) & GDA_BITMASK_SLOT_NR;
	}

	public static int gdaPort(int gda)
	{
		return (gda >> 18) & GDA_BITMASK_PORT_NR;
	}

	public static int gdaDallisSlot(int gda)
	{
		return (gda >> 12) & GDA_BITMASK_DALLISSLOT;
	}

	public static int gdaSubDevice(int gda)
	{
		return (gda >> 11) & GDA_BITMASK_SUB_DEVICE_FLAG;
	}

	public static int gdaSubIndex(int subdeviceGDA)
	{
		return (subdeviceGDA >> 6) & GDA_BITMASK_SUB_INDEX;
	}

	public static int gdaTarget(int gda)
	{
		// The target's position depends on the layout: bit 5 for subdevice values, bit 10 for
		// audio values.
		return isSubDeviceGDA(gda) ? (gda >> 5) & GDA_BITMASK_TARGET : (gda >> 10) & GDA_BITMASK_TARGET;
	}

	public static int gdaSubSubIndex(int subdeviceGDA)
	{
		return subdeviceGDA & GDA_BITMASK_SUBSUB_INDEX;
	}

	public static int gdaIndex(int gda)
	{
		return gda & GDA_BITMASK_INDEX;
	}

	public static boolean isTargetGDA(int gda)
	{
		return (gdaTarget(gda) != 0);
	}

	public static boolean isSubDeviceGDA(int gda)
	{
		return (gdaSubDevice(gda) != 0);
	}

	public static boolean isAudioGDA(int gda)
	{
		// This is exactly the complement of isSubDeviceGDA, since both read the single bit 11.
		return (gdaSubDevice(gda) == 0);
	}

	public static GDA_TYPES getGdaType(final int gda)
	{
		// Subdevice values are sorted by sub-index and sub-sub-index alone; box, slot and port are
		// not checked.
		if (isSubDeviceGDA(gda))
		{
			if (gdaSubIndex(gda) == INVALID_SUB_INDEX)
			{
				return GDA_TYPES.INVALID_GDA_TYPE;
			}
			if (gdaSubSubIndex(gda) == INVALID_SUBSUB_INDEX)
			{
				return GDA_TYPES.SUBDEVICE_GDA;
			}
			return GDA_TYPES.SUBSUBDEVICE_GDA;
		}

		if (isBoxGDA(gda))
		{
			return GDA_TYPES.BOX_GDA;
		}

		if (isSlotGDA(gda))
		{
			return GDA_TYPES.SLOT_GDA;
		}

		if (isPortGDA(gda))
		{
			return GDA_TYPES.PORT_GDA;
		}

		if (isDallisslotGDA(gda))
		{
			return GDA_TYPES.DALLISSLOT_GDA;
		}

		// This is the fallback for any audio value that no test above matched, such as one with an
		// index below 1023 or one with box 15.
		return GDA_TYPES.SOURCE_TARGET_GDA;
	}

	public static String toText(final int gda)
	{
		final int coreNr = gdaBox(gda);
		final int slotNr = gdaSlot(gda);
		final int portNr = gdaPort(gda);
		// The box is always printed as a number, even when it is 15, while the other fields print
		// NO at their invalid value.
		String text = "" + coreNr + " ";
		text += slotNr != INVALID_SLOT ? slotNr + " " : TEXT_GDA_NO + " ";
		text += portNr != INVALID_PORT ? portNr + " " : TEXT_GDA_NO + " ";

		if (!isSubDeviceGDA(gda))
		{
			final int deviceNr = gdaDallisSlot(gda);
			final int index = gdaIndex(gda);
			text += deviceNr != INVALID_DALLISSLOT ? deviceNr + " " : TEXT_GDA_NO + " ";
			text += index != INVALID_INDEX ? index : TEXT_GDA_NO;
			// For makeBoxGDA(2) this yields "[mcx_audio_gda 2 NO NO NO NO]".
			text = TEXT_GDA_OPEN_BRACKET + TEXT_MCX_AUDIO_GDA + " " + text + TEXT_GDA_CLOSE_BRACKET;
		}
		else
		{

			int subIndex = gdaSubIndex(gda);
			int subSubIndex = gdaSubSubIndex(gda);

			text += subIndex != INVALID_SUB_INDEX ? subIndex + " " : TEXT_GDA_NO + " ";
			// The subdevice target bit does not appear in the text.
			text += subSubIndex != INVALID_SUBSUB_INDEX ? subSubIndex : TEXT_GDA_NO;

			text = TEXT_GDA_OPEN_BRACKET + TEXT_MCX_SUBDEVICE_GDA + " " + text + TEXT_GDA_CLOSE_BRACKET;
		}

		return text;
	}
}

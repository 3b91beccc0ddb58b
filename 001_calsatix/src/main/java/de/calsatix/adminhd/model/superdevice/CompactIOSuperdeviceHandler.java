/*
 * Models a Compact I/O rack, including the A-line stage variants, as a superdevice hanging under a
 * port, and answers questions about it from its stored key. create registers the superdevice, adds
 * the masterboard in slot SLOT_NR_MASTER, and fills numbered slots with module types picked by the
 * key. It then writes a Ravenna role name and lets postCreate switch A-line stage keys between
 * their real and virtual forms. The query methods read the key through the superdevice handler and
 * compare it against the key constants. All state lives in the _superModel and _configData
 * inherited from ModelBase.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.port.CommonPortHandler;
import de.calsatix.mcxjavalib.SystemHardware;

public final class CompactIOSuperdeviceHandler extends ModelBase {

	public final static String	GRAPHIC_3RU_FRAME_LEFT	= "940_02_L";
	public final static String	GRAPHIC_3RU_FRAME_RIGHT	= "940_02_R";

	public final static String	GRAPHIC_PSU_LEFT		= "940_16a";
	public final static String	GRAPHIC_PSU_RIGHT		= "940_16b";
	public final static String	GRAPHIC_PSU_RIGHT_NO	= "940_xx";
	public final static String	TYPE_PSU				= "940/17";

	/** gibt den Slot an, welcher für das Mastermodul bei sichtbarem IO-Rack verwendet wird */
	public final static int		SLOT_NR_VISIBLE_MASTER	= 6;

	public final static int		SLOT_COUNT_MAX			= 5;
	/**
	 * Device number of the masterboard child. It is also the length of the slot array built in
	 * readSubDeviceTypes, so every child device number must lie in 1..20.
	 */
	public final static int		SLOT_NR_MASTER			= 20;

	/**
	 * Superdevice keys come in pairs: the plain form counts as a Ravenna key, while the LNK form
	 * only counts as a link key. This decides whether create writes a role name.
	 */
	public static final String		KEY_RAV_985_50				= "COMPACT_IO_RAV_128";
	public static final String		KEY_RAV_LNK_985_50			= "COMPACT_IO_RAV_LNK_128";

	public static final String		KEY_RAV_978_40				= "COMPACT_IO_96_RAV_128";
	public static final String		KEY_RAV_LNK_978_40			= "COMPACT_IO_96_RAV_LNK_128";

	public static final String		KEY_RAV_977_40				= "COMPACT_IO_56_III_RAV_128";
	public static final String		KEY_RAV_LNK_977_40			= "COMPACT_IO_56_III_RAV_LNK_128";

	public static final String		KEY_RAV_936_40				= "COMPACT_IO_36_RAV_128";
	public static final String		KEY_RAV_LNK_936_40			= "COMPACT_IO_36_RAV_LNK_128";

	/**
	 * Each A-line stage size has a real and a _VIRTUAL key. postCreate gives the real key to the
	 * master port and the virtual key to every other port.
	 */
	public static final String		KEY_RAV_ALINE_STAGE_48		= "COMPACT_IO_RAV_ALINE_STAGE_48";
	public static final String		KEY_RAV_ALINE_STAGE_48_VIRTUAL	= "COMPACT_IO_RAV_ALINE_STAGE_48_VIRTUAL";
	public static final String		KEY_RAV_ALINE_STAGE_64		= "COMPACT_IO_RAV_ALINE_STAGE_64";
	public static final String		KEY_RAV_ALINE_STAGE_64_VIRTUAL	= "COMPACT_IO_RAV_ALINE_STAGE_64_VIRTUAL";
	public static final String		KEY_RAV_ALINE_STAGE_80		= "COMPACT_IO_RAV_ALINE_STAGE_80";
	public static final String		KEY_RAV_ALINE_STAGE_80_VIRTUAL	= "COMPACT_IO_RAV_ALINE_STAGE_80_VIRTUAL";

	/**
	 * Group names recognised by isGroup; they are compared against the group read for a
	 * superdevice, not against its key.
	 */
	public final static String	GROUP_IO				= "COMPACT_IO";
	public final static String	GROUP_ALINE_STAGE		= "ALINE_STAGE";

	public final static String	TEXT_TYPENAME			= "Compact I/O";
	public final static String	TEXT_TYPENAME_MADI		= "Compact I/O";
	public final static String	TEXT_TYPENAME_RAVENNA	= "Compact I/O";

	public static final String	TEXT_VIRTUAL_RAV_ALINE_STAGE_48_MASTER	= "A__stage48  + 1 virtual port";
	public static final String	TEXT_VIRTUAL_RAV_ALINE_STAGE_64_MASTER	= "A__stage64  + 1 virtual port";
	public static final String	TEXT_VIRTUAL_RAV_ALINE_STAGE_80_MASTER	= "A__stage80  + 1 virtual port";


	public CompactIOSuperdeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Builds the whole rack under portID. The order matters: the superdevice must exist with its
	 * key before createMasterboard reads that key, and modules are added only after the
	 * masterboard.
	 */
	public ID create(final ID portID, final String ioKey, final boolean autocreate) {
		_superModel.getSuperdeviceHandler().create(portID, ioKey, 1);

		// Takes the ID of the superdevice just created, so no other creation may happen between
		// this call and the previous one.
		final ID newID = _superModel.getLastIDCreated();

		createMasterboard(newID);

		// Each branch places its module types into fixed device slots. For example, KEY_RAV_978_40
		// fills slots 1, 2, 4 and 6, leaving 3 and 5 empty.
		if (ioKey.equals(KEY_RAV_978_40) || ioKey.equals(KEY_RAV_LNK_978_40)) {
			_superModel.getCompactIODeviceHandler().create(newID, "978/40", 1, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/51", 2, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/52", 4, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/53", 6, autocreate);
		}
		else if (ioKey.equals(KEY_RAV_977_40) || ioKey.equals(KEY_RAV_LNK_977_40)) {
			_superModel.getCompactIODeviceHandler().create(newID, "977/40", 1, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4020", 2, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4030", 4, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4040", 6, autocreate);
		}
		else if (ioKey.equals(KEY_RAV_ALINE_STAGE_48) || ioKey.equals(KEY_RAV_ALINE_STAGE_48_VIRTUAL)) {
			_superModel.getCompactIODeviceHandler().create(newID, "985/60", 1, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4040", 2, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4030", 3, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4020", 4, autocreate);
		}
		else if (ioKey.equals(KEY_RAV_ALINE_STAGE_64) || ioKey.equals(KEY_RAV_ALINE_STAGE_64_VIRTUAL)) {
			_superModel.getCompactIODeviceHandler().create(newID, "985/62", 1, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/53", 2, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/52", 3, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/51", 4, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/51", 5, autocreate);
		}
		else if (ioKey.equals(KEY_RAV_ALINE_STAGE_80) || ioKey.equals(KEY_RAV_ALINE_STAGE_80_VIRTUAL)) {
			_superModel.getCompactIODeviceHandler().create(newID, "985/64", 1, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4040", 2, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4030", 3, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4030", 4, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4020", 5, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "977/4020", 6, autocreate);
		}
		else {
			if (ioKey.equals(KEY_RAV_LNK_936_40)) {
				_superModel.getCompactIODeviceHandler().create(newID, "936/50", 1, autocreate);
			}
			else if (ioKey.equals(KEY_RAV_985_50) || ioKey.equals(KEY_RAV_LNK_985_50)) {
				_superModel.getCompactIODeviceHandler().create(newID, "985/50", 1, autocreate);
			}

			_superModel.getCompactIODeviceHandler().create(newID, "936/51", 2, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/51", 3, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/52", 4, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/52", 5, autocreate);
			_superModel.getCompactIODeviceHandler().create(newID, "936/53", 6, autocreate);
		}

		// Only non-link Ravenna keys, A-line stage keys included, get a role name. Link keys skip
		// this step.
		if (isRavennaKey(ioKey)) {
			_superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(newID, RavennaSuperdeviceHandler.createRoleName4IO(newID));
		}

		postCreate(newID, ioKey);

		return newID;
	}

	/**
	 * Acts only on the six A-line stage keys. On the master port it adds the virtual ports and
	 * forces the real key; on any other port it forces the _VIRTUAL key. Keys already in the
	 * wanted form pass through unchanged. Example: KEY_RAV_ALINE_STAGE_64 on a non-master port
	 * becomes KEY_RAV_ALINE_STAGE_64_VIRTUAL.
	 */
	public void postCreate(final ID newID, final String compactIOKey) {

		if (isRavennaVirtualKey(compactIOKey)) {			
			if (RavennaSuperdeviceHandler.isMasterPort(newID)) {
				_superModel.getRavennaSuperDeviceHandler().addRavennaVirtualPorts(newID, "RAV_VIRTUAL_POWERCORE");

				// Key fuer Master muss auf REAL gesetzt werden (nicht VIRTUAL)
				if(compactIOKey.equalsIgnoreCase(KEY_RAV_ALINE_STAGE_48_VIRTUAL)) {
					_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_ALINE_STAGE_48);
				}
				if(compactIOKey.equalsIgnoreCase(KEY_RAV_ALINE_STAGE_64_VIRTUAL)) {
					_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_ALINE_STAGE_64);
				}
				if(compactIOKey.equalsIgnoreCase(KEY_RAV_ALINE_STAGE_80_VIRTUAL)) {
					_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_ALINE_STAGE_80);
				}
			}
			else {
				// key for slave is VIRTUAL
				if(compactIOKey.equalsIgnoreCase(KEY_RAV_ALINE_STAGE_48)) {
					_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_ALINE_STAGE_48_VIRTUAL);
				}
				if(compactIOKey.equalsIgnoreCase(KEY_RAV_ALINE_STAGE_64)) {
					_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_ALINE_STAGE_64_VIRTUAL);
				}
				if(compactIOKey.equalsIgnoreCase(KEY_RAV_ALINE_STAGE_80)) {
					_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_ALINE_STAGE_80_VIRTUAL);
				}
			}
		}
	}

	/**
	 * Matches exactly the same six keys as isALineStageKey, the plain ones included, not just the
	 * _VIRTUAL ones.
	 */
	public static boolean isRavennaVirtualKey(String key) {
		return key.equals(KEY_RAV_ALINE_STAGE_48) ||
				key.equals(KEY_RAV_ALINE_STAGE_64) ||
				key.equals(KEY_RAV_ALINE_STAGE_80) ||
				key.equals(KEY_RAV_ALINE_STAGE_48_VIRTUAL) ||
				key.equals(KEY_RAV_ALINE_STAGE_64_VIRTUAL) ||
				key.equals(KEY_RAV_ALINE_STAGE_80_VIRTUAL);
	}

	/**
	 * The masterboard is always created with autocreate set to true, whatever the caller of create
	 * passed.
	 */
	private void createMasterboard(final ID ioSuperdeviceID) {
		_superModel.getCompactIODeviceHandler().create(ioSuperdeviceID, getMasterboardType(ioSuperdeviceID), SLOT_NR_MASTER, true);
	}

	/**
	 * True only on an MC36 system when the superdevice sits on port number 1.
	 */
	public boolean isFixedMC36LocalIO(final ID superdeviceID) {
		return _superModel.getSystemHandler().isMC36() && IDHandler.getIDPortNr(IDHandler.toPortID(superdeviceID)) == 1;
	}

	public boolean isGroup(final ID superdeviceID) {
		return isGroup(_superModel.getSuperdeviceHandler().readGroup(superdeviceID));
	}

	public static boolean isGroup(final String superdeviceType) {
		return superdeviceType.equals(GROUP_IO) || superdeviceType.equals(GROUP_ALINE_STAGE);
	}

	/**
	 * Union of plain Ravenna, link and A-line stage keys. Any key not in one of these sets is not
	 * a Compact I/O key.
	 */
	public static boolean isKey(final String key) {
		return isRavennaKey(key) || isRavennaLinkKey(key) || isRavennaVirtualKey(key);
	}

	/**
	 * Produces the same child ID that createMasterboard fills, using device number SLOT_NR_MASTER.
	 */
	public ID createMasterboardID(final ID ioSuperdeviceID) {
		return IDHandler.createNewChildID(ioSuperdeviceID, SLOT_NR_MASTER);
	}

	/**
	 * Reads the stored key, so the superdevice must already exist. Every key that is not an A-line
	 * stage key gets the "936/35" board.
	 */
	private String getMasterboardType(final ID ioSuperdeviceID) {
		final String key = _superModel.getSuperdeviceHandler().readKey(ioSuperdeviceID);

		if (isALineStageKey(key)) {
			return "MASTERBOARD_ALINE_STAGE";
		}

		// Compact I/O
		return "936/35";
	}

	private static boolean isRavennaKey(final String superdeviceType) {
		return superdeviceType.equals(KEY_RAV_985_50) || superdeviceType.equals(KEY_RAV_978_40) || superdeviceType.equals(KEY_RAV_977_40) || superdeviceType.equals(KEY_RAV_936_40) || isALineStageKey(superdeviceType);
	}

	private static boolean isRavennaLinkKey(final String superdeviceType) {
		return superdeviceType.equals(KEY_RAV_LNK_985_50) || superdeviceType.equals(KEY_RAV_LNK_978_40) || superdeviceType.equals(KEY_RAV_LNK_977_40) || superdeviceType.equals(KEY_RAV_LNK_936_40);
	}

	public String createFieldData(final ID superdeviceID, final String fieldName) {
		return null;
	}

	public String[] getDefinedSubDeviceTypes(final ID ioSuperdeviceID) {
		return readSubDeviceTypes(ioSuperdeviceID);
	}

	/**
	 * Returns a 20-entry array indexed by device number minus one; for example, a child with
	 * device number 4 lands at index 3. Slots without a child stay null. Index 19 is always
	 * overwritten with the masterboard type, even when getChildIDs returns null. A device number
	 * outside 1..20 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] readSubDeviceTypes(final ID ioSuperdeviceID) {
		String[] ioBelegung = new String[SLOT_NR_MASTER];

		ID[] ioDeviceIDs = _configData.getChildIDs(ioSuperdeviceID);
		if (ioDeviceIDs != null) {
			for (ID ioDeviceID : ioDeviceIDs) {
				final int deviceNumber = IDHandler.getIDDeviceNr(ioDeviceID);
				ioBelegung[deviceNumber - 1] = _superModel.getDallisDeviceHandler().readType(ioDeviceID);
			}
		}

		ioBelegung[SLOT_NR_MASTER - 1] = getMasterboardType(ioSuperdeviceID);

		return ioBelegung;
	}

	public ID[] readIODeviceIDs(final ID ioID) {
		return _configData.getChildIDs(ioID);
	}

	/**
	 * Compares each child's log number, not its device number, with slotNr. It returns false at
	 * the first match and true when no child uses that number.
	 */
	public boolean isSlotAvailable(final ID ioID, final int slotNr) {
		final ID[] ioDeviceIDs = readIODeviceIDs(ioID);

		for (ID ioDeviceID : ioDeviceIDs) {
			final int logNr = IDHandler.getLogNumber(ioDeviceID);
			if (logNr == slotNr) {
				return false;
			}
		}

		return true;
	}

	public void createStart(final ID portID, final boolean isCard) {
	}

	private void createRavenna(final ID portID, final boolean isCard) {
	}

	private void createMADI(final ID portID, final boolean isCard) {
	}

	/**
	 * Precedence: a non-empty alias when aliases are shown, then "Local I/O" for MC36 port 1
	 * unless the port is a DSP core matrices type, then "Local I/O" for the 96 and 56 mk3 keys.
	 * A-line stage keys get the hardware text for their system device number, and anything else
	 * gets TEXT_TYPENAME.
	 */
	public String createTreeNodeText(final ID superdeviceID) {
		if (_configData.isShowAlias()) {
			final String alias = _superModel.getSuperdeviceHandler().readAlias(superdeviceID);
			if (!alias.equals("")) {
				return alias;
			}
		}

		final ID portID = IDHandler.toPortID(superdeviceID);
		final String portType = _superModel.getPortHandler().readInterfaceType(portID);
		final String superdeviceType = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		if (_superModel.getSystemHandler().isMC36() && !CommonPortHandler.isDSPCoreMatricesType(portType) && IDHandler.getIDPortNr(portID) == 1) {
			return "Local I/O";
		}
		if (superdeviceType.equals(KEY_RAV_978_40) || superdeviceType.equals(KEY_RAV_977_40) || superdeviceType.equals(KEY_RAV_LNK_978_40) || superdeviceType.equals(KEY_RAV_LNK_977_40)) {
			return "Local I/O";
		}
		if (isALineStageKey(superdeviceType)) {
			// Reads the same key again and looks up its superdevice data to get the system device
			// number passed to SystemHardware.getHardwareText.
			final String key = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
			final int systemDeviceNr = CommonSuperdeviceHandler.getSuperdeviceDataByKey(key).getSystemDeviceNr();
			return SystemHardware.getHardwareText(systemDeviceNr);
		}

		return TEXT_TYPENAME;
	}

	private static boolean isALineStageKey(final String superdeviceType) {
		return superdeviceType.equals(KEY_RAV_ALINE_STAGE_48) ||
				superdeviceType.equals(KEY_RAV_ALINE_STAGE_48_VIRTUAL) ||
				superdeviceType.equals(KEY_RAV_ALINE_STAGE_64) ||
				superdeviceType.equals(KEY_RAV_ALINE_STAGE_64_VIRTUAL) ||
				superdeviceType.equals(KEY_RAV_ALINE_STAGE_80) ||
				superdeviceType.equals(KEY_RAV_ALINE_STAGE_80_VIRTUAL);
	}

	/**
	 * Link keys give false here even though isKey accepts them.
	 */
	public boolean isRavenna(final ID superdeviceID) {
		return isRavennaKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	/**
	 * Accepts both the plain and the link 978/40 key.
	 */
	public boolean is96(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_978_40) || type.equals(KEY_RAV_LNK_978_40);
	}

	public boolean is56mk3(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_977_40) || type.equals(KEY_RAV_LNK_977_40);
	}
	
	/**
	 * Matches the exact real key only. The _VIRTUAL form gives false here and is checked by
	 * isAlineStage80Virtual.
	 */
	public boolean isAlineStage80(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_ALINE_STAGE_80);
	}
	
	public boolean isAlineStage64(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_ALINE_STAGE_64);
	}
	
	public boolean isAlineStage48(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_ALINE_STAGE_48);
	}
	
	public boolean isAlineStage80Virtual(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_ALINE_STAGE_80_VIRTUAL);
	}
	
	public boolean isAlineStage64Virtual(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_ALINE_STAGE_64_VIRTUAL);
	}
	
	public boolean isAlineStage48Virtual(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return type.equals(KEY_RAV_ALINE_STAGE_48_VIRTUAL);
	}
	
	
	/**
	 * True for any of the six A-line stage keys, real or virtual.
	 */
	public boolean isAlineStage(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return isALineStageKey(type);
	}
	
	/**
	 * Gives the same result as isAlineStage, because isRavennaVirtualKey and isALineStageKey
	 * accept the same six keys.
	 */
	public boolean isRavennaVirtual(final ID superdeviceID) {
		final String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

		return isRavennaVirtualKey(type);
	}
}

/*
 * Builds and describes local I/O superdevices. Creating one places the superdevice on a port,
 * fills its card slots and a master board, writes its Ravenna role name and then adds the DSP
 * resources the port allows. The master board type is not read from a slot but derived from
 * whether the owning port is MADI. Slot queries read the child device IDs from the configuration
 * data and match their numbers against a requested slot. The tree text prefers a non-empty alias
 * when aliases are shown.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;

public final class LocalIOSuperdeviceHandler extends ModelBase {

	public static final String GRAPHIC_3RU_FRAME_LEFT = "940_02_L";
	public static final String GRAPHIC_3RU_FRAME_RIGHT= "940_02_R";
	
	public static final String GRAPHIC_PSU_LEFT = "940_16a";
	public static final String GRAPHIC_PSU_RIGHT= "940_16b";
	public static final String GRAPHIC_PSU_RIGHT_NO= "940_xx";

	public static final String TYPE_PSU = "940/17";

	public static final int SLOT_NR_VISIBLE_MASTER = 6;
	public static final int SLOT_COUNT_MAX = 5;
	public static final int SLOT_NR_MASTER = 20;
	
	public static final String KEY_MADI = 		"IO_MADI";
	public static final String KEY_MADI_OLD = 	"MADI"; //für Altprojekte!
	public static final String KEY_RAV_LNK_128 = 	"IO_RAV_LNK_128";
	public static final String KEY_RAV_LNK_256 = 	"IO_RAV_LNK_256";
	public static final String KEY_RAV =	 	"IO_RAV";
	
	public static final String GROUP_IO = "IO";

	public static final String TEXT_TYPENAME = "Local I/O";
	public static final String TEXT_TYPENAME_MADI = TEXT_TYPENAME;
	public static final String TEXT_TYPENAME_RAVENNA = TEXT_TYPENAME;
	
	private static final int SLOT_NR_60B = 1;
	private static final int SLOT_NR_60 = 2;
	private static final int SLOT_NR_61B = 3;
	private static final int SLOT_NR_63 = 4;
	private static final int SLOT_NR_61 = 5;
	private static final int SLOT_NR_62 = 6;

	public LocalIOSuperdeviceHandler(final SuperModel superModel, final ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * The new superdevice ID is read back from the model's last created ID right after the
	 * superdevice create call, and all cards are attached to that ID. When the core is not at 96
	 * kHz, or the key is a Ravenna Link key, all six card slots 1 to 6 are filled.
	 */
	public ID create(final ID portID, final String ioKey, final boolean autocreate) {
		_superModel.getSuperdeviceHandler().create(portID, ioKey, SLOT_NR_60B);
		final ID newID = _superModel.getLastIDCreated();
		
		createLocalIOMasterboard(newID);
		
		if (_superModel.getCoreHandler().is96KHzEnabled() && ! (isRavennaLinkKey(ioKey)) ) { // bei 96 kHz ohne Ravenna Link bleiben die Slots 2 und 3 leer
			_superModel.getLocalIODeviceHandler().create(newID, "958/60B", SLOT_NR_60B, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/63", SLOT_NR_63, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/61", SLOT_NR_61, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/62", SLOT_NR_62, autocreate);
		}else{
			_superModel.getLocalIODeviceHandler().create(newID, "958/60B", SLOT_NR_60B, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/60", SLOT_NR_60, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/61B", SLOT_NR_61B, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/63", SLOT_NR_63, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/61", SLOT_NR_61, autocreate);
			_superModel.getLocalIODeviceHandler().create(newID, "958/62", SLOT_NR_62, autocreate);
		}

		// The role name is computed from the new ID, so it can only be written once that ID is
		// known.
		_superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(newID, RavennaSuperdeviceHandler.createRoleName4IO(newID));
		
		// die vom Port erlaubten DSP Resources anlegen
		_superModel.getDspSuperdeviceHandler().createStartDSP(portID);

		return newID;
	}

	/**
	 * The master board always sits at slot 20 and is created with autocreate false, whatever flag
	 * the caller passed to create.
	 */
	private void createLocalIOMasterboard(final ID ioSuperdeviceID) {
		_superModel.getLocalIODeviceHandler().create(ioSuperdeviceID, getMasterboardType(ioSuperdeviceID), SLOT_NR_MASTER, false);
	}

	public boolean isGroup(final ID superdeviceID) {
		return _superModel.getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_IO);
	}

	/**
	 * Accepts the MADI key, the Ravenna key and both Ravenna Link keys.
	 */
	public static boolean isKey(final String key) {
		return isMADIKey(key) || isRavennaKey(key) || isRavennaLinkKey(key);
	}
	
	private ID createMasterboardID(final ID ioSuperdeviceID) {
		return IDHandler.createNewChildID(ioSuperdeviceID, SLOT_NR_MASTER);
	}
	
	/**
	 * Converts the superdevice ID to its port ID, so the result depends only on the port: 958/69
	 * for a MADI port, 958/68 otherwise.
	 */
	private String getMasterboardType(final ID superdeviceID) {
		final String masterboardType;
		if (_superModel.getPortHandler().isMADI(IDHandler.toPortID(superdeviceID))) {
			masterboardType = "958/69";
		} else {
			masterboardType = "958/68";
		}
		return masterboardType;
	}

	private static boolean isMADIKey(final String key) {
		return key.equals(KEY_MADI);
	}

	private static boolean isRavennaKey(final String key) {
		return key.equals(KEY_RAV);
	}
	
	private static boolean isRavennaLinkKey(final String key) {
		return (key.equals(KEY_RAV_LNK_128) || key.equals(KEY_RAV_LNK_256));
	}

	public String createFieldData(final ID superdeviceID, final String fieldname) {
		return null;
	}

	public String[] getDefinedSubDeviceTypes(final ID ioSuperdeviceID) {
		return readSubDeviceTypes(ioSuperdeviceID);
	}

	/**
	 * Returns a 20-entry array indexed by device number minus one. A card with device number 4
	 * lands at index 3, and unfilled slots stay null. Index 19 is always set to the master board
	 * type, replacing whatever a child with device number 20 put there. A device number below 1 or
	 * above 20 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] readSubDeviceTypes(final ID ioID) {
		final String[] ioBelegung = new String[SLOT_NR_MASTER];
		final ID[] ioDeviceIDs = _configData.getChildIDs(ioID);
		if (ioDeviceIDs != null) {
			for (final ID ioDeviceID : ioDeviceIDs) {
				final int deviceNumber = IDHandler.getIDDeviceNr(ioDeviceID);
				ioBelegung[deviceNumber - 1] = _superModel.getDallisDeviceHandler().readType(ioDeviceID);
			}
		}
		ioBelegung[SLOT_NR_MASTER - 1] = getMasterboardType(ioID);
		return ioBelegung;
	}

	public ID[] readIODeviceIDs(final ID ioID) {
		return _configData.getChildIDs(ioID);
	}

	/**
	 * A slot counts as taken when any child's log number equals it; this matches by log number,
	 * not by device number as readSubDeviceTypes does.
	 */
	public boolean isSlotAvailable(final ID ioID, final int slotNr) {
		final ID[] ioDeviceIDs = readIODeviceIDs(ioID);
		for (final ID ioDeviceID : ioDeviceIDs) {
			final int logNr = IDHandler.getLogNumber(ioDeviceID);
			if (logNr == slotNr) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the type of the first child whose log number matches, or an empty string when no
	 * child sits in that slot.
	 */
	public String getDALLISCardTypeInSlot(final ID ioID, final int slotNr) {
		final ID[] ioDeviceIDs = readIODeviceIDs(ioID);
		for (final ID ioDeviceID : ioDeviceIDs) {
			final int logNr = IDHandler.getLogNumber(ioDeviceID);
			if (logNr == slotNr) {
				return _superModel.getDallisDeviceHandler().readType(ioDeviceID);
			}
		}
		return "";
	}

	/**
	 * Same search as getDALLISCardTypeInSlot, with the type mapped through the DALLIS type-name
	 * lookup.
	 */
	public String getDALLISCardTypeNameInSlot(final ID ioID, final int slotNr) {
		final ID[] ioDeviceIDs = readIODeviceIDs(ioID);
		for (final ID ioDeviceID : ioDeviceIDs) {
			final int logNr = IDHandler.getLogNumber(ioDeviceID);
			if (logNr == slotNr) {
				return DallisDeviceHandler.getTypeName(_superModel.getDallisDeviceHandler().readType(ioDeviceID));
			}
		}
		return "";
	}

	/**
	 * An empty alias falls through to the type text. TEXT_TYPENAME_MADI and TEXT_TYPENAME_RAVENNA
	 * both equal TEXT_TYPENAME, so without an alias the result is "Local I/O" for every key.
	 */
	public String createTreeNodeText(final ID superdeviceID) {
		if (_configData.isShowAlias()) {
			final String alias = _superModel.getSuperdeviceHandler().readAlias(superdeviceID);
			if (!alias.equals("")) {
				return alias;
			}
		}
		
		final String key = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
		if (isMADIKey(key)) {
			return TEXT_TYPENAME_MADI;
		} 
		
		return TEXT_TYPENAME_RAVENNA;
	}

	public boolean isRavenna(final ID superdeviceID) {
		return isRavennaKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

}

/*
 * Manages Power Core superdevices in the configuration tree. It creates a node with a masterboard
 * in slot 9, pastes cards between slots, tracks free audio channels, and answers slot and
 * card-type queries. create builds the node through the generic superdevice handler, fills its
 * free-channel fields, adds the masterboard and a Ravenna role name, and then lets postCreate
 * retype virtual variants. pasteDevice clones a card node into a target slot, deletes or resets
 * the source depending on cut or copy, recalculates free channels and notifies listeners. All
 * state lives in the SuperModel and ConfigData passed to ModelBase.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.PastePropertyChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;

public final class PowercoreSuperdeviceHandler extends ModelBase {

	public static final String GRAPHIC_FRAME_LEFT = "left";
	public static final String GRAPHIC_FRAME_RIGHT = "right";
	public static final String GRAPHIC_FRAME_MIDDLE_TOP = "strip_mid_top";
	public static final String GRAPHIC_FRAME_MIDDLE_MIDDLE = "strip_mid_mid";
	public static final String GRAPHIC_FRAME_MIDDLE_DOWN = "strip_mid_bottom";
	public static final String GRAPHIC_FRAME_SCREWS = "screws";

	/**
	 * Card slots run from 1 to 8. The masterboard sits in slot 9, outside this range, so slot
	 * scans over 1..SLOT_COUNT_MAX never report it.
	 */
	public static final int SLOT_COUNT_MAX = 8;
	public static final int SLOT_NR_MASTER = 9;
	public static final String KEY_RAV_POWERCORE_64 = "POWERCORE_RAV_64";
	public static final String KEY_RAV_POWERCORE_64_VIRTUAL = "POWERCORE_RAV_64_VIRTUAL";
	private static final String KEY_RAV_POWERCORE_128 = "POWERCORE_RAV_128";
	public static final String GROUP_POWERCORE = "POWERCORE";
	public static final String TEXT_TYPENAME = "Power Core";

	public static final String TEXT_VIRTUAL_MASTER = TEXT_TYPENAME + " + 1 virtual port";

	public static final String PROPERTY_NAME_POWERCORE_DEVICE_PASTED = "PROPERTY_NAME_POWERCORE_DEVICE_PASTED";
	public static final String TEXT_POPUPMENU_PARENT_MENU_VIRTUAL = TEXT_TYPENAME + " Virtual";

	public PowercoreSuperdeviceHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}

	/**
	 * Erzeugen einer neuen Power Core Node.
	 */
	public ID create(ID portID, String powercoreKey, boolean autocreate) {
		_superModel.getSuperdeviceHandler().create(portID, powercoreKey, 1);
		// The new ID is taken from getLastIDCreated, so no other creation may happen between the
		// generic create and this read.
		ID newID = _superModel.getLastIDCreated();
		// Populate DallisHandler-Felder
		_superModel.getConfigData().writeSingleFieldValue(newID, "free_channels_in",
				_superModel.getDallisSuperdeviceHandler().createFieldData(newID,
						"free_channels_in"));
		_superModel.getConfigData().writeSingleFieldValue(newID, "free_channels_out",
				_superModel.getDallisSuperdeviceHandler().createFieldData(newID,
						"free_channels_out"));
		// The masterboard type is derived from the key of the superdevice just created, so this
		// call must come after the node exists.
		createMasterboard(newID);
		_superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(newID,
				RavennaSuperdeviceHandler.createRoleName4Powercore(newID));
		postCreate(newID, powercoreKey);
		return newID;
	}

	public void postCreate(ID newID, String powercoreKey) {
		// Only the 64 and 64-virtual keys are handled here; the 128 key leaves the node unchanged.
		// A master port gets virtual ports and becomes the plain 64 type, and every other port
		// becomes the 64-virtual type.
		if (isRavennaVirtualKey(powercoreKey)) {
			if (RavennaSuperdeviceHandler.isMasterPort(newID)) {
				_superModel.getRavennaSuperDeviceHandler().addRavennaVirtualPorts(newID,
						"RAV_VIRTUAL_POWERCORE");
				_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_POWERCORE_64);
			}
			else { // slave
				_superModel.getSuperdeviceHandler().changeType(newID, KEY_RAV_POWERCORE_64_VIRTUAL);
			}
		}
	}

	public static boolean isRavennaVirtualKey(String key) {
		// A null key throws NullPointerException because equals is called on it.
		return (key.equals(KEY_RAV_POWERCORE_64) || key.equals(KEY_RAV_POWERCORE_64_VIRTUAL));
	}

	public boolean hasEnoughChannelsLeft4Device(ID superdeviceID, ID copiedID, boolean isCut) {
		// The answer comes only from whether the copied card's type is a known Power Core card
		// type.
		String cardType = _superModel.getDallisDeviceHandler().readType(copiedID);
		return isCardTypeAllowed(cardType);
	}

	public String getCardTypeNameInSlot(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readIODeviceIDs(dallisID);
		// Slots are matched by log number, and an empty string is returned when no card occupies
		// the requested slot.
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr) {
				return PowercoreDeviceHandler
						.getTypeName(_superModel.getDallisDeviceHandler().readType(dallisDeviceID));
			}
		}
		return "";
	}

	public int[] getSlotArrangement(ID dallisID) {
		int[] unavailableSlots = new int[SLOT_COUNT_MAX];
		// Index i-1 holds i when slot i is occupied and -1 when it is free. For example, if only
		// slot 3 is taken, the result is [-1,-1,3,-1,-1,-1,-1,-1].
		for (int i = 1; i <= SLOT_COUNT_MAX; i++) {
			if (isSlotAvailable(dallisID, i) == false) {
				unavailableSlots[i - 1] = i;
			}
			else {
				unavailableSlots[i - 1] = -1;
			}
		}
		return unavailableSlots;
	}

	public boolean isCardTypeAllowedInSlot(ID dallisID, String cardType, int slotNr) {
		return isCardTypeAllowed(cardType);
	}

	public ID pasteDevice(ID sourceDeviceID, ID destinationPowercoreID, int destinationSlotNr, boolean isCut) {
		ID sourceSuperdeviceID = IDHandler.toSuperdeviceID(sourceDeviceID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(sourceDeviceID);
		boolean pasteInSameSuperdevice = false;
		// The flag lets the source superdevice's free channels be recalculated only when it
		// differs from the destination.
		if (IDHandler.compareIDs(destinationPowercoreID, sourceSuperdeviceID)) {
			pasteInSameSuperdevice = true;
		}
		// Node der Quellkarte klonen
		CustomTreeNode sourceNode = _superModel.getConfigData().findNode(sourceDeviceID);
		// The clone is given the destination parent, its tree level and the target slot, and then
		// its ID is replaced with the child ID for that slot.
		CustomTreeNode newNode = (CustomTreeNode) sourceNode.clone(destinationPowercoreID,
				IDHandler.getLevel(destinationPowercoreID), destinationSlotNr);
		ID destinationDeviceID = IDHandler.createNewChildID(destinationPowercoreID, destinationSlotNr);
		// die neue ID, umsetzen
		newNode.setID(destinationDeviceID);
		CustomTreeNode parentNode = _superModel.getConfigData().findNode(destinationPowercoreID);
		// Einfuegen in den Konfigbaum
		_superModel.getConfigData().addNewNode(parentNode, newNode, true);
		// Cut ist true
		if (isCut) {
			// This recomputes the destination ID. If a card is cut and pasted onto its own slot,
			// the source ID equals the new node's ID, and deleting it would remove the node just
			// inserted.
			ID later_node_id = IDHandler.createNewChildID(destinationPowercoreID, destinationSlotNr);
			boolean wasSameCardCut = IDHandler.compareIDs(later_node_id, sourceDeviceID);
			// Karte freigeben falls CutPaste und nicht Karte auf sich selbst
			if (wasSameCardCut == false) {
				_superModel.getPowercoreDeviceHandler().delete(sourceDeviceID);
			}
		}
		// IDs der neuen Signale reparieren
		else {
			// For a copy, each signal under the new card gets a freshly created hlsd value and has
			// its mapping entries cleared. On a cut, the signals keep their values.
			ID[] signalIDs = _superModel.getConfigData().getChildIDs((destinationDeviceID));
			for (ID id : signalIDs) {
				_superModel.getConfigData().writeSingleFieldValue(id, "hlsd",
						_superModel.getSignalHandler().createFieldData(id, "hlsd"));
				_superModel.getSignalHandler().clearAllMappingEntries(id);
			}
		}
		// neue SlotNR ins Property
		_superModel.writeFieldData(destinationDeviceID, "slot_nr", destinationSlotNr);
		String nodeText = _superModel.createTreeNodeText(destinationDeviceID);
		_superModel.getConfigData().setNodeText(destinationDeviceID, nodeText);
		_superModel.getPowercoreSuperdeviceHandler().recalcFreeChannels(destinationPowercoreID);
		// free channels auf Quellkarte aufbauen (nicht bei Paste innerhalb der selben Karte)
		if (pasteInSameSuperdevice == false) {
			_superModel.getPowercoreSuperdeviceHandler().recalcFreeChannels(sourceSuperdeviceID);
		}
		// Benachrichtigungen an Listener schicken
		PastePropertyChange pastePropertyChange = new PastePropertyChange(sourceDeviceID, destinationDeviceID,
				deviceType, isCut);
		// A null old value with a non-null new value means PropertyChangeSupport always delivers
		// the event to listeners.
		_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_POWERCORE_DEVICE_PASTED, null, pastePropertyChange);
		return destinationDeviceID;
	}

	/**
	 * Masterboard in Slot 9 erzeugen
	 */
	private void createMasterboard(ID ioSuperdeviceID) {
		_superModel.getPowercoreDeviceHandler().create(ioSuperdeviceID, getMasterboardType(ioSuperdeviceID),
				SLOT_NR_MASTER, true);
	}

	public boolean isRavennaVirtual(ID superdeviceID) {
		return isRavennaVirtualKey(_superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean isGroup(ID superdeviceID) {
		return _superModel.getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_POWERCORE);
	}

	public void recalcFreeChannels(ID superdeviceID) {
		int maxChannelsIn = _superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
		int maxChannelsOut = _superModel.getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
		int channelsInCounter = 0;
		int channelsOutCounter = 0;
		// When the child list is null, both counters stay 0 and the free counts equal the
		// maximums.
		ID[] devicesIDs = _configData.getChildIDs(superdeviceID);
		if (devicesIDs != null) {
			for (ID deviceID : devicesIDs) {
				int deviceNr = IDHandler.getIDDeviceNr(deviceID);
				// Counting stops at the first child in slot 9, so only cards listed before the
				// masterboard are counted. Each card uses 8 in and 8 out channels; for example, a
				// maximum of 64 with three cards leaves 40 free.
				if (deviceNr == SLOT_NR_MASTER) break;
				channelsInCounter = channelsInCounter + 8;
				channelsOutCounter = channelsOutCounter + 8;
			}
		}
		_superModel.getDallisSuperdeviceHandler().writeFreeAudioIn(superdeviceID, maxChannelsIn - channelsInCounter);
		_superModel.getDallisSuperdeviceHandler().writeFreeAudioOut(superdeviceID, maxChannelsOut - channelsOutCounter);
	}

	public static boolean isKey(String key) {
		// Accepts any of the three Power Core keys: 64, 128 and 64-virtual.
		return (isKey64(key) || isKey128(key) || isKey64Virtual(key));
	}

	public static ID createMasterboardID(ID ioSuperdeviceID) {
		return IDHandler.createNewChildID(ioSuperdeviceID, SLOT_NR_MASTER);
	}

	private String getMasterboardType(ID superdeviceID) {
		String type = _superModel.getSuperdeviceHandler().readKey(superdeviceID);
		// Only the 128 key yields the 128 board, and every other key, including 64-virtual, yields
		// the 64 board.
		if (type.equals(KEY_RAV_POWERCORE_128)) {
			return "710/11_128";
		}
		else {
			return "710/11_64";
		}
	}

	private static boolean isKey128(String key) {
		return key.equals(KEY_RAV_POWERCORE_128);
	}

	public static boolean isKey64(String key) {
		return key.equals(KEY_RAV_POWERCORE_64);
	}

	public static boolean isKey64Virtual(String key) {
		return key.equals(KEY_RAV_POWERCORE_64_VIRTUAL);
	}

	public String createFieldData(ID superdeviceID, String fieldname) {
		return null;
	}

	public String[] getDefinedSubDeviceTypes(ID superdeviceID) {
		String[] belegungNull = readSubDeviceTypes(superdeviceID);
		// Empty or null slots are filled with the default type "710/00".
		for (int i = 0; i < belegungNull.length; i++) {
			if (belegungNull[i] == null || belegungNull[i].equals("")) {
				belegungNull[i] = "710/00";
			}
		}
		// Eintraege um eine Position verschieben, Index 0 bleibt leer
		String[] belegung = new String[belegungNull.length + 1];
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);
		return belegung;
	}

	public RulesTable getRulesTable(ID powercoreID) {
		return _superModel.getPowercoreDeviceHandler().getRules(powercoreID);
	}

	private String[] readSubDeviceTypes(ID ioSuperdeviceID) {
		// Index device-number minus 1 holds each card's type. A child with a device number outside
		// 1..9 throws ArrayIndexOutOfBoundsException.
		String[] ioBelegung = new String[9];
		ID[] ioDeviceIDs = _configData.getChildIDs(ioSuperdeviceID);
		if (ioDeviceIDs != null) {
			for (ID ioDeviceID : ioDeviceIDs) {
				int deviceNumber = IDHandler.getIDDeviceNr(ioDeviceID);
				ioBelegung[deviceNumber - 1] = _superModel.getDallisDeviceHandler().readType(ioDeviceID);
			}
		}
		// Index 8 is always overwritten with the type derived from the superdevice key, replacing
		// whatever the slot-9 child reports.
		ioBelegung[8] = getMasterboardType(ioSuperdeviceID);
		return ioBelegung;
	}

	public ID[] readIODeviceIDs(ID ioID) {
		return _configData.getChildIDs(ioID);
	}

	public boolean isSlotAvailable(ID ioID, int slotNr) {
		// Unlike recalcFreeChannels, the child array is iterated without a null check, so a
		// superdevice without a child list throws NullPointerException here.
		ID[] ioDeviceIDs = readIODeviceIDs(ioID);
		for (ID ioDeviceID : ioDeviceIDs) {
			int logNr = IDHandler.getLogNumber(ioDeviceID);
			if (logNr == slotNr) {
				return false;
			}
		}
		return true;
	}

	public String createTreeNodeText(ID superdeviceID) {
		// The alias is used only when alias display is on and the alias is non-empty; otherwise
		// the fixed type name is returned.
		if (_configData.isShowAlias()) {
			String alias = _superModel.getSuperdeviceHandler().readAlias(superdeviceID);
			if (!alias.equals("")) return alias;
		}
		return TEXT_TYPENAME;
	}

	public boolean isCardTypeAllowed(String cardType) {
		DallisDeviceData dallisDeviceData = PowercoreDeviceHandler.getDeviceDataByKey(cardType);
		// A card type counts as allowed exactly when PowercoreDeviceHandler has device data for
		// that key.
		if (dallisDeviceData == null) return false;
		else {
			return true;
		}
	}

}

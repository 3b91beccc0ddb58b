/*
 * Manages DALLIS frame superdevices in the configuration tree. It creates a frame on a port
 * together with its masterboard and PSU child nodes, pastes cards into numbered slots and keeps
 * the free-channel counts, and mirrors frames and cards onto a redundant partner port. It also
 * picks rule tables and display text from the superdevice key. All state lives in config tree
 * nodes and fields reached through the shared SuperModel and ConfigData; the handler itself holds
 * only constants. Some stored fields must be written before later steps read them: create writes
 * the masterboard type before building the masterboard, and paste and redundancy paths end with
 * recalcFreeChannels or recreateMasterboards. Changes are announced as property change events.
 */
package de.calsatix.adminhd.model.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.PastePropertyChange;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;

/**
 * Handler for superdevices whose keys are the DALLIS keys below; every method takes the
 * superdevice, port or card ID and reads or writes the matching tree node.
 */
public final class DallisSuperdeviceHandler extends ModelBase {

	public static final String GRAPHIC_3RU_FRAME_LEFT = "940_02_L";
	public static final String GRAPHIC_3RU_FRAME_RIGHT = "940_02_R";
	public static final String GRAPHIC_6RU_FRAME_LEFT = "940_06_L";
	public static final String GRAPHIC_6RU_FRAME_RIGHT = "940_06_R";
	public static final String GRAPHIC_6RU_940_33_LEFT = "940_33_L";
	public static final String GRAPHIC_6RU_940_33_RIGHT = "940_33_R";
	public static final String GRAPHIC_PSU_FILL = "940_16fill";
	public static final String GRAPHIC_PSU_LEFT = "940_16a";
	public static final String GRAPHIC_PSU_RIGHT = "940_16b";
	public static final String GRAPHIC_PSU_RIGHT_NO = "940_xx";

	public static final String TYPE_PSU = "940/17";
	public static final String TYPE_FRAME_3RU = "940/30";
	public static final String TYPE_FRAME_6RU = "940/60";

	public static final int SLOT_NR_VISIBLE_MASTER = 11;
	public static final int SLOT_VISIBLE_MASTER_REDUNDANT = 12;
	/**
	 * Card slots are numbered from SLOT_COUNT_MIN to SLOT_COUNT_MAX, and the slot arrangement
	 * arrays hold one entry per card slot at index slot number minus one.
	 */
	public static final int SLOT_COUNT_MAX = 18;

	/**
	 * Fixed child numbers above the card slots. Each child ID is built with
	 * IDHandler.createNewChildID(dallisID, number), so slot 19 is the phantom power child, 20 and
	 * 21 are the two masterboards, and 22 and 23 are the two PSU nodes.
	 */
	public static final int SLOT_NR_PHANTOM_POWER = 19;
	public static final int SLOT_NR_MASTER = 20;
	public static final int SLOT_NR_MASTER_REDUNDANT = 21;
	public static final int SLOT_NR_PSU = 22;
	public static final int SLOT_NR_PSU_REDUNDANT = 23;

	public static final int CHANNELS_MAX_MADI_WITH_DSP4 = 60;
	public static final int CHANNELS_MAX_MADI_WITH_DSP4_96KHZ = 30;
	public static final int CHANNELS_MAX_MADI_WITH_DSP4_AND_DSP8 = 52;
	public static final int CHANNELS_MAX_MADI_WITH_DSP4_OR_DSP8_96KHZ = 24;

	public static final int SLOT_COUNT_MIN = 1;
	public static final String TEXT_DEVICE_DUMMY = "Blank faceplate";

	/**
	 * Field names in the superdevice's own record, read and written through readFieldData and
	 * writeFieldData; FN_RED_PRIMARY stays private and is reached only through
	 * writeRedundancyPrimary and isRedundancyPrimary.
	 */
	public static final String FN_PSU_RED_ENABLE = "psu_red_enable";
	public static final String FN_MASTERBOARD_TYPE = "masterboard_type";
	public static final String FN_FREE_CHANNELS_IN = "free_channels_in";
	public static final String FN_FREE_CHANNELS_OUT = "free_channels_out";
	public static final String TEXT_POPUPMENU_PARENT_MENU_VIRTUAL = "DALLIS Virtual";
	private static final String FN_RED_PRIMARY = "red_primary";

	// DALLIS Keys
	public static final String KEY_MADI_3RU_60 = "DALLIS_MADI_3RU_60";
	public static final String KEY_MADI_6RU_60 = "DALLIS_MADI_6RU_60";
	public static final String KEY_MADI_3RU_52 = "DALLIS_MADI_3RU_52";
	public static final String KEY_MADI_3RU_52_SPECIAL = "DALLIS_MADI_3RU_52_SPECIAL";
	public static final String KEY_MADI_6RU_52 = "DALLIS_MADI_6RU_52";
	public static final String KEY_MADI_6RU_52_SPECIAL = "DALLIS_MADI_6RU_52_SPECIAL";
	public static final String KEY_RAV_LNK_3RU_128 = "DALLIS_RAV_LNK_3RU_128";
	public static final String KEY_RAV_LNK_6RU_128 = "DALLIS_RAV_LNK_6RU_128";
	public static final String KEY_RAV_3RU_128 = "DALLIS_RAV_3RU_128";
	public static final String KEY_RAV_3RU_64_64 = "DALLIS_RAV_3RU_64_64";
	public static final String KEY_RAV_3RU_VIRTUAL_64_64_VIRTUAL = "DALLIS_RAV_3RU_64_64_VIRTUAL";

	public static final String GROUP_DALLIS = "DALLIS";
	public static final String TEXT_TYPENAME_DALLIS_3RU = "Dallis 3RU";
	public static final String TEXT_TYPENAME_DALLIS_6RU = "Dallis 6RU";

	public static final String TEXT_TYPENAME_DALLIS_3RU_128 = "Dallis 3RU";
	public static final String TEXT_TYPENAME_DALLIS_6RU_128 = "Dallis 6RU";
	public static final String TEXT_TYPENAME_DALLIS_3RU_256 = "Dallis 3RU";
	public static final String TEXT_TYPENAME_DALLIS_6RU_256 = "Dallis 6RU";
	public static final String TEXT_TYPENAME_DALLIS_3RU_VIRTUAL = "Dallis 3RU";
	public static final String TEXT_VIRTUAL_DALLIS_MASTER = "Dallis 3RU + 1 virtual port";
	/**
	 * Property names for the events fired by createPSURedundant, deletePSURedundant, pasteDevice
	 * and recreateMasterboards.
	 */
	public static final String PROPERTY_NAME_DALLIS_PSU_REDUNDANT_DELETE = "PROPERTY_NAME_DALLIS_PSU_REDUNDANT_DELETE";
	public static final String PROPERTY_NAME_DALLIS_PSU_REDUNDANT_ADD = "PROPERTY_NAME_DALLIS_PSU_REDUNDANT_ADD";
	public static final String PROPERTY_NAME_DALLIS_DEVICE_PASTED = "PROPERTY_NAME_DALLIS_DEVICE_PASTED";
	public static final String PROPERTY_NAME_DALLIS_MASTERBOARD_RECREATED = "PROPERTY_NAME_DALLIS_MASTERBOARD_RECREATED";
	public static final String PROPERTY_NAME_DALLIS_MASTERBOARD_REDUNDANT_RECREATED = "PROPERTY_NAME_DALLIS_MASTERBOARD_REDUNDANT_RECREATED";
	/**
	 * In a Ravenna, Ravenna link or Ravenna virtual frame, non-audio cards in these two slots
	 * count zero channels in recalcFreeChannels; in the other slots every known card type counts,
	 * non-audio ones included.
	 */
	private static final int SLOT_NR_RAVENNA_SPECIAL_17 = 17;
	private static final int SLOT_NR_RAVENNA_SPECIAL_18 = 18;

	public DallisSuperdeviceHandler(SuperModel model, ConfigData configData) {
		super(model, configData);
	}

	/**
	 * Create new DALLIS on the given port
	 */
	public ID create(ID portID, String dallisKey, boolean redundant) {
		// The generic superdevice handler builds the node, and getLastIDCreated then returns its
		// ID, so nothing may create another ID between these two calls.
		this._superModel.getSuperdeviceHandler().create(portID, dallisKey, 1);
		ID newID = this._superModel.getLastIDCreated();
		// Both free-channel fields start at the superdevice's maximum channel counts, because no
		// cards are in the frame yet.
		this._superModel.getConfigData().writeSingleFieldValue(newID, FN_FREE_CHANNELS_IN,
				createFieldData(newID, FN_FREE_CHANNELS_IN));
		this._superModel.getConfigData().writeSingleFieldValue(newID, FN_FREE_CHANNELS_OUT,
				createFieldData(newID, FN_FREE_CHANNELS_OUT));
		// The masterboard type has to be stored before createDallisMasterboard runs, because that
		// method reads it back from the field; an unknown port type stores the empty string.
		String type = getAppMasterboard(portID);
		writeMasterboardType(newID, type);
		createDallisMasterboard(newID);
		// Both the PSU and the redundant PSU nodes are created here, whatever the value of the
		// redundant argument.
		createPSUTreeNodes(newID);
		// A frame created as the redundant partner stops here and gets no role name, no DSP start
		// and no postCreate.
		if (redundant) {
			return newID;
		}
		// Virtual keys always get a role name; the plain Ravenna key gets one only on the master
		// port.
		if (isRavennaVirtualKey(dallisKey) || (isRavennaKey(dallisKey) && RavennaSuperdeviceHandler.isMasterPort(newID)))
			this._superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(newID,
					RavennaSuperdeviceHandler.createRoleName4Dallis(newID));
		// The DSP start is created on the port, not on the new superdevice ID.
		this._superModel.getDspSuperdeviceHandler().createStartDSP(portID);
		postCreate(newID, dallisKey);
		return newID;
	}

	/**
	 * Runs the Ravenna-specific follow-up after a frame exists: it adds virtual ports on a master
	 * port, links a virtual port to the partner's virtual port when its master port is redundant,
	 * and switches a 64-channel key between its virtual and mixed variants.
	 */
	public void postCreate(ID superdeviceID, String dallisKey) {
		// if isRavennaVirtual create VirtualPorts on Master of Dallis
		if (isRavennaVirtualKey(dallisKey) && RavennaSuperdeviceHandler.isMasterPort(superdeviceID)) {
			this._superModel.getRavennaSuperDeviceHandler().addRavennaVirtualPorts(superdeviceID, "RAV_VIRTUAL");
		}

		// if isRavennaVirtual partner is redundant
		// also Partner of VirtualPort are redundant
		if (isRavennaVirtualKey(dallisKey) && !RavennaSuperdeviceHandler.isMasterPort(superdeviceID)) {

			// The master port number is derived from this virtual port's number and its stored
			// virtual port index, and the master port ID is rebuilt under the same module.
			int virtualPortNr = IDHandler.getIDPortNr(superdeviceID);
			int virtualPortIndex = this._superModel.getRavennaSuperDeviceHandler().readVirtualPortIndex(IDHandler.toPortID(superdeviceID));
			int masterPortNr = RavennaSuperdeviceHandler.calculateMasterPortNr(virtualPortNr, virtualPortIndex);
			ID masterPortID = IDHandler.createNewChildID(IDHandler.toModuleID(superdeviceID), masterPortNr);
			if (this._superModel.getPortHandler().isRedundant(masterPortID)) {
				ID portPartnerID = this._superModel.getPortHandler().readRedundantPort(masterPortID);
				// The partner gets its first virtual port (index 1) computed from its own port
				// number, so the redundancy always links to index 1 on the partner, whatever index
				// this port has.
				int secondVirtualPortNr = RavennaSuperdeviceHandler.calculateVirtualPortNr(IDHandler.getIDPortNr(portPartnerID), 1);
				ID secondVirtualPortID = IDHandler.createNewChildID(IDHandler.toModuleID(portPartnerID), secondVirtualPortNr);
				this._superModel.getPortHandler().addRedundancy(IDHandler.toPortID(superdeviceID), secondVirtualPortID);
			}
		}

		// change DallisKey 64 64 in 64 64 Virtual or mixed
		if (this._superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID) == 64) {
			// Only frames whose maximum input is exactly 64 channels are retyped: a Ravenna
			// virtual port gets the virtual 64/64 key, a mixed Ravenna port gets the plain 64/64
			// key, and any other port keeps its key.
			if (this._superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(IDHandler.toPortID(superdeviceID))) {
				this._superModel.getSuperdeviceHandler().changeType(superdeviceID, KEY_RAV_3RU_VIRTUAL_64_64_VIRTUAL);
			} else {
				if (this._superModel.getPortHandler().isRavennaMixed(IDHandler.toPortID(superdeviceID)))
					this._superModel.getSuperdeviceHandler().changeType(superdeviceID, KEY_RAV_3RU_64_64);
			}
		}
	}

	/**
	 * Undoes one side of a redundancy. The primary keeps its node and loses only its redundant
	 * masterboard and its primary flag, while the secondary is deleted entirely.
	 */
	public void clearRedundancy(ID dallisID) {
		ID portID = IDHandler.toPortID(dallisID);
		// isRedundancyPrimary reads the FN_RED_PRIMARY field, so a frame that never got the flag
		// is handled as a secondary.
		if (isRedundancyPrimary(dallisID)) {
			deleteMasterboardRedundant(dallisID);
			writeRedundancyPrimary(dallisID, false);
		} else {
			// Before the secondary node is deleted, its virtual ports are removed when it sits on
			// the master port of a mixed Ravenna port and its key is a virtual key of the DALLIS,
			// Powercore or CompactIO handler.
			if (this._superModel.getPortHandler().isRavennaMixed(portID)) {
				String key = this._superModel.getSuperdeviceHandler().readKey(dallisID);
				if (RavennaSuperdeviceHandler.isMasterPort(portID) && (isRavennaVirtualKey(key) || PowercoreSuperdeviceHandler.isRavennaVirtualKey(key)
						|| CompactIOSuperdeviceHandler.isRavennaVirtualKey(key))) {
					this._superModel.getRavennaSuperDeviceHandler().removeRavennaVirtualPorts(portID);
				}
			}
			// Deleting the superdevice node also removes its card, masterboard and PSU children
			// with it.
			this._superModel.getConfigData().deleteNode(dallisID);
		}
	}

	/**
	 * Copies or moves one card into a slot of a destination frame and returns the new card ID. The
	 * source node is cloned under the destination, mirrored onto the redundant partner, and the
	 * source is deleted on cut or its signals are reset on copy. The slot number and node text are
	 * written, free channels are recounted and a paste event carries both IDs.
	 */
	public ID pasteDevice(ID sourceDeviceID, ID destinationDallisID, int destinationSlotNr, boolean isCut) {
		ID sourceSuperdeviceID = IDHandler.toSuperdeviceID(sourceDeviceID);
		String deviceType = this._superModel.getDallisDeviceHandler().readType(sourceDeviceID);
		boolean pasteInSameSuperdevice = false;

		// A paste inside the same frame recounts free channels only once, at the end of the
		// method.
		if (IDHandler.compareIDs(destinationDallisID, sourceSuperdeviceID))
			pasteInSameSuperdevice = true;
		CustomTreeNode sourceNode = this._superModel.getConfigData().findNode(sourceDeviceID);
		// The clone is re-parented at the destination's tree level and slot number; its ID is
		// replaced next so that it matches the target slot.
		CustomTreeNode newNode = (CustomTreeNode) sourceNode.clone(destinationDallisID, IDHandler.getLevel(destinationDallisID), destinationSlotNr);
		ID destinationDeviceID = IDHandler.createNewChildID(destinationDallisID, destinationSlotNr);
		newNode.setID(destinationDeviceID);
		CustomTreeNode parentNode = this._superModel.getConfigData().findNode(destinationDallisID);
		this._superModel.getConfigData().addNewNode(parentNode, newNode, true);
		ID portID = IDHandler.toPortID(destinationDallisID);
		// On a redundant port the partner frame gets a fresh card of the same type in the same
		// slot, so both frames keep the same card layout.
		if (this._superModel.getPortHandler().isRedundant(portID)) {
			ID redundantPortID = this._superModel.getPortHandler().readRedundantPort(portID);
			ID redundantSuperdeviceID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
			this._superModel.getDallisDeviceHandler().create(redundantSuperdeviceID, deviceType, destinationSlotNr, false, true);
		}

		if (isCut) {
			// On a cut, the source is not deleted when its ID equals the target slot or the slot
			// after it, because that node is the one just replaced by the paste.
			boolean wasSameCardCut = wasDallisCardCutWithSameID(destinationDallisID, destinationSlotNr, sourceDeviceID);
			if (!wasSameCardCut)
				this._superModel.getDallisDeviceHandler().delete(sourceDeviceID, false);
		} else {
			// A copied card keeps no links: each child signal has its hlsd field reset to the
			// signal handler's default and all its mapping entries cleared.
			ID signalIDs[] = this._superModel.getConfigData().getChildIDs(destinationDeviceID);
			for (ID id : signalIDs) {
				this._superModel.getConfigData().writeSingleFieldValue(id, "hlsd",
						this._superModel.getSignalHandler().createFieldData(id, "hlsd"));
				this._superModel.getSignalHandler().clearAllMappingEntries(id);
			}
		}

		// The slot number is written after the delete or reset step and before the node text is
		// built, since the text is derived from the card's fields.
		this._superModel.writeFieldData(destinationDeviceID, "slot_nr", destinationSlotNr);
		String nodeText = this._superModel.createTreeNodeText(destinationDeviceID);
		this._superModel.getConfigData().setNodeText(destinationDeviceID, nodeText);
		// The destination always loses the pasted card's channels, and on a move from another
		// frame the source gets them back through the second recount.
		this._superModel.getDallisSuperdeviceHandler().recalcFreeChannels(destinationDallisID);
		if (!pasteInSameSuperdevice)
			this._superModel.getDallisSuperdeviceHandler().recalcFreeChannels(sourceSuperdeviceID);
		PastePropertyChange pastePropertyChange = new PastePropertyChange(sourceDeviceID, destinationDeviceID, deviceType, isCut);
		// The old value is null, so the event always fires, carrying a PastePropertyChange with
		// source, destination, type and cut flag.
		this._propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DALLIS_DEVICE_PASTED, null, pastePropertyChange);
		return destinationDeviceID;
	}

	/**
	 * Returns true when the copied card's ID equals the child at slotNr or at slotNr + 1 of the
	 * frame; for slotNr 5, a source at child 5 or 6 gives true.
	 */
	public static boolean wasDallisCardCutWithSameID(ID dallisSuperdeviceID, int slotNr, ID copiedDeviceID) {
		ID occupyingSlotCardID= IDHandler.createNewChildID(dallisSuperdeviceID, slotNr);
		ID nextOccupyingSlotCardID = IDHandler.createNewChildID(dallisSuperdeviceID, slotNr + 1);
		return (IDHandler.compareIDs(copiedDeviceID, occupyingSlotCardID) || (IDHandler.compareIDs(copiedDeviceID,
				nextOccupyingSlotCardID)));
	}

	/**
	 * Re-applies the frame's stored masterboard type to masterboard slot 20, to slot 21 if it
	 * exists, and on a redundant port to the partner's field and both of its masterboard slots.
	 * Each writeType is followed by recreateTypeName, so that the displayed name matches the new
	 * type.
	 */
	public void recreateMasterboards(ID dallisID) {
		String masterboardType = readMasterboardType(dallisID);

		ID masterboardID = createMasterboardID(dallisID);
		this._superModel.getDallisDeviceHandler().writeType(masterboardID, masterboardType);
		this._superModel.getDallisDeviceHandler().recreateTypeName(masterboardID);

		ID masterboardRedundantID = createMasterboardRedundantID(dallisID);
		// The redundant masterboard exists only after addRedundancy has run, so it is checked
		// before it is written.
		if (this._superModel.isExisting(masterboardRedundantID)) {
			this._superModel.getDallisDeviceHandler().writeType(masterboardRedundantID, masterboardType);
			this._superModel.getDallisDeviceHandler().recreateTypeName(masterboardRedundantID);
		}

		ID portID = IDHandler.toPortID(dallisID);
		if (this._superModel.getPortHandler().isRedundant(portID)) {
			ID redundantPortID = this._superModel.getPortHandler().readRedundantPort(portID);
			ID redundantDallisID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
			// The partner frame also gets the type in its own field, so that later reads of the
			// partner's masterboard type agree with this frame.
			writeMasterboardType(redundantDallisID, masterboardType);
			ID redundantMasterboardID = createMasterboardID(redundantDallisID);
			this._superModel.getDallisDeviceHandler().writeType(redundantMasterboardID, masterboardType);
			this._superModel.getDallisDeviceHandler().recreateTypeName(redundantMasterboardID);

			// On the partner, slot 21 is written without an existence check, unlike slot 21 on
			// this frame.
			ID redundantMasterboardRedundantID = createMasterboardRedundantID(redundantDallisID);
			this._superModel.getDallisDeviceHandler().writeType(redundantMasterboardRedundantID, masterboardType);
			this._superModel.getDallisDeviceHandler().recreateTypeName(redundantMasterboardRedundantID);
		}

		// Events fire only after all writes, and both use a null old value so they always fire;
		// the redundant event depends on slot 21 existing on this frame.
		this._propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DALLIS_MASTERBOARD_RECREATED, null, new HardwareChange(masterboardID,
				masterboardType));
		if (this._superModel.isExisting(masterboardRedundantID)) {
			this._propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DALLIS_MASTERBOARD_REDUNDANT_RECREATED, null, new HardwareChange(
					masterboardRedundantID, masterboardType));
		}

	}

	/**
	 * Both masterboard creators read the type from FN_MASTERBOARD_TYPE, so writeMasterboardType
	 * must have been called on the frame first.
	 */
	public void createDallisMasterboardRedundant(ID dallisSuperdeviceID) {
		this._superModel.getDallisDeviceHandler().create(dallisSuperdeviceID, readMasterboardType(dallisSuperdeviceID), SLOT_NR_MASTER_REDUNDANT, false,
				false);
	}

	public void createDallisMasterboard(ID dallisSuperdeviceID) {
		this._superModel.getDallisDeviceHandler()
				.create(dallisSuperdeviceID, readMasterboardType(dallisSuperdeviceID), SLOT_NR_MASTER, false, false);
	}

	/**
	 * Both masterboard deleters return the ID of the node they removed, so callers can report it.
	 */
	public ID deleteMasterboardRedundant(ID dallisSuperdeviceID) {
		ID masterboardRedundantID = createMasterboardRedundantID(dallisSuperdeviceID);
		this._configData.deleteNode(masterboardRedundantID);
		return masterboardRedundantID;
	}

	public ID deleteMasterboard(ID dallisSuperdeviceID) {
		ID masterboardID = createMasterboardID(dallisSuperdeviceID);
		this._configData.deleteNode(masterboardID);
		return masterboardID;
	}

	public void writeRedundantPSUAvailable(ID dallisSuperdeviceID, boolean available) {
		this._superModel.writeFieldData(dallisSuperdeviceID, FN_PSU_RED_ENABLE, available);
	}

	/**
	 * The field is set before the tree node is added, and the event goes out last with old false
	 * and new true.
	 */
	public void createPSURedundant(ID dallisSuperdeviceID) {
		writeRedundantPSUAvailable(dallisSuperdeviceID, true);
		addPSURedundantTreeNode(dallisSuperdeviceID);
		// false and true differ, so this event is always delivered; the same holds for the delete
		// event below.
		this._propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DALLIS_PSU_REDUNDANT_ADD, false, true);
	}

	/**
	 * Mirror of createPSURedundant: the field is cleared, the slot 23 node is removed and the
	 * delete event fires.
	 */
	public void deletePSURedundant(ID dallisSuperdeviceID) {
		writeRedundantPSUAvailable(dallisSuperdeviceID, false);
		deletePSURedundantTreeNode(dallisSuperdeviceID);
		this._propertyChangeSupport.firePropertyChange(PROPERTY_NAME_DALLIS_PSU_REDUNDANT_DELETE, true, false);
	}

	private void deletePSURedundantTreeNode(ID dallisSuperdeviceID) {
		ID redundantPSUID = IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_PSU_REDUNDANT);
		this._superModel.getConfigData().deleteNode(redundantPSUID);
	}

	/**
	 * Compares the superdevice's stored group with GROUP_DALLIS.
	 */
	public boolean isGroup(ID superdeviceID) {
		return this._superModel.getSuperdeviceHandler().readGroup(superdeviceID).equals(GROUP_DALLIS);
	}

	/**
	 * True for every 3RU key, the two virtual keys included, and for every 6RU key.
	 */
	public static boolean isKey(String key) {
		return (is3RUKey(key) || is6RUKey(key));
	}

	public void writeRedundancyPrimary(ID dallisSuperdeviceID, boolean primary) {
		this._superModel.writeFieldData(dallisSuperdeviceID, FN_RED_PRIMARY, primary);
	}

	/**
	 * The stored field text is turned into a boolean by LittleHelpers.convertStringToBoolean.
	 */
	public boolean isRedundancyPrimary(ID dallisSuperdeviceID) {
		return LittleHelpers
				.convertStringToBoolean(this._superModel.readFieldData(dallisSuperdeviceID, FN_RED_PRIMARY));
	}

	/**
	 * These ID helpers only compute child IDs from fixed slot numbers and never check that the
	 * node exists.
	 */
	public static ID createMasterboardRedundantID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_MASTER_REDUNDANT);
	}

	public static ID createMasterboardID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_MASTER);
	}

	public static boolean isMasterboardRedundantID(ID deviceID) {
		return IDHandler.getIDDeviceNr(deviceID) == SLOT_NR_MASTER_REDUNDANT;
	}

	public static boolean isMasterboardID(ID deviceID) {
		return IDHandler.getIDDeviceNr(deviceID) == SLOT_NR_MASTER;
	}

	/**
	 * Both PSU nodes (slots 22 and 23) are always created; whether the redundant PSU is switched
	 * on is kept separately in FN_PSU_RED_ENABLE.
	 */
	public void createPSUTreeNodes(ID dallisSuperdeviceID) {
		addPSUTreeNode(dallisSuperdeviceID);
		addPSURedundantTreeNode(dallisSuperdeviceID);
	}

	public static ID createPSUID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_PSU);
	}

	public static ID createPSURedundantID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_PSU_REDUNDANT);
	}

	/**
	 * superModel.create registers the child ID and getLastIDCreated returns it; the node is then
	 * added with an empty field table and its text is set from the device handler.
	 */
	private void addPSURedundantTreeNode(ID dallisSuperdeviceID) {
		this._superModel.create(dallisSuperdeviceID, SLOT_NR_PSU_REDUNDANT);
		// A zero-by-zero field table means that the PSU node carries no fields of its own.
		String newFields[][] = new String[0][0];
		ID newID = this._superModel.getLastIDCreated();
		this._configData.addNewNode(dallisSuperdeviceID, newID, "", newFields, true);
		String treeNodeText = this._superModel.getDallisDeviceHandler().createTreeNodeText(newID);
		this._configData.setNodeText(newID, treeNodeText);
	}

	/**
	 * Same steps as the redundant PSU node, except that the text is passed to addNewNode and then
	 * set again.
	 */
	private void addPSUTreeNode(ID dallisSuperdeviceID) {
		this._superModel.create(dallisSuperdeviceID, SLOT_NR_PSU);
		String newFields[][] = new String[0][0];
		ID newID = this._superModel.getLastIDCreated();
		String treeNodeText = this._superModel.getDallisDeviceHandler().createTreeNodeText(newID);
		this._configData.addNewNode(dallisSuperdeviceID, newID, treeNodeText, newFields, true);
		this._configData.setNodeText(newID, treeNodeText);
	}

	/**
	 * Checks whether a copied or cut card fits into the frame. An unknown card type is refused. A
	 * cut within the same frame and any non-audio card are accepted without a count. Otherwise
	 * both needed counts must not exceed the stored free counts.
	 */
	public boolean hasEnoughChannelsLeft4Device(ID superdeviceID, ID copiedID, boolean isCut) {
		String deviceType = this._superModel.getDallisDeviceHandler().readType(copiedID);
		if (!isCardTypeAllowed(deviceType)) {
			return false;
		}

		int availableChannelsIn = readFreeChannelsIn(superdeviceID);
		int availableChannelsOut = readFreeChannelsOut(superdeviceID);
		int neededChannelsIn = this._superModel.getDallisDeviceHandler().getChannelsIN(copiedID);
		int neededChannelsOut = this._superModel.getDallisDeviceHandler().getChannelsOUT(copiedID);
		// Type-based non-audio check; such cards are accepted without comparing channel counts.
		boolean isNonAudio = DallisDeviceHandler.isNonAudio(deviceType);
		ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
		// The ternary binds last, so its condition is ((same frame and cut) or non-audio).
		// Example: 8 free in and 8 free out against a card needing 16 in gives false.
		return ((IDHandler.compareIDs(copiedSuperdeviceID, superdeviceID) && isCut) || isNonAudio ? true : ((neededChannelsIn <= availableChannelsIn) && (neededChannelsOut <= availableChannelsOut)));
	}

	/**
	 * Builds the 3RU slot map: -1 marks a free slot, j marks a slot taken by the card starting at
	 * slot j, and 0 marks a slot the copied card may not use.
	 */
	public int[] getSlotArrangement3RU(ID dallisID, ID copiedDeviceID) {
		ID dallisDeviceIDs[] = readDallisDeviceIDs(dallisID);
		int slotsArrangement3RU[] = new int[SLOT_COUNT_MAX];
		boolean disableSpecialSlots = false;
		int dallisDeviceIndex = 0;

		// A slot already filled as the second half of a wide card is non-zero and is skipped.
		for (int i = 0; i < SLOT_COUNT_MAX; i++) {
			if (slotsArrangement3RU[i] == 0) {
				int j = i + 1;
				// Occupied slots are paired with child IDs by a running index, so the children
				// must come back in ascending slot order for the n-th occupied slot to match the
				// n-th child.
				if (!isSlotAvailable(dallisID, j)) {
					// slot is occupied
					slotsArrangement3RU[i] = j;
					// Example: an RU_8 card in slot 3 fills indices 2 and 3 with 3, so slot 4 is
					// shown as part of that card rather than as free.
					DallisDeviceHandler.CardWidth cardWidth = DallisDeviceHandler.getWidth(this._superModel
							.getDallisDeviceHandler().readType(dallisDeviceIDs[dallisDeviceIndex]));
					if (cardWidth == DallisDeviceHandler.CardWidth.RU_8) {
						slotsArrangement3RU[i + 1] = j;
					}
					dallisDeviceIndex++;
				} else {
					// slot is free
					slotsArrangement3RU[i] = -1;
				}
			}
		}

		// RU_8 cards must not be placed in slots 10 and 18
		DallisDeviceHandler.CardWidth cardWidth = DallisDeviceHandler.getWidth(this._superModel
				.getDallisDeviceHandler().readType(copiedDeviceID));
		// Only an RU_8 card being placed blocks slots 10 and 18 (indices 9 and 17), the same rule
		// isCardTypeAllowedInSlot enforces.
		if (cardWidth == DallisDeviceHandler.CardWidth.RU_8) {
			disableSpecialSlots = true;
		}
		if (disableSpecialSlots) {
			slotsArrangement3RU[9] = 0;
			slotsArrangement3RU[17] = 0;
		}
		return slotsArrangement3RU;
	}

	/**
	 * 6RU variant without width handling: each slot is either -1 when free or its own slot number
	 * when occupied.
	 */
	public int[] getSlotArrangement6RU(ID dallisID) {
		int slotsArrangement6RU[] = new int[SLOT_COUNT_MAX];
		for (int i = 1; i <= SLOT_COUNT_MAX; i++) {
			if (isSlotAvailable(dallisID, i)) {
				// slot is free
				slotsArrangement6RU[i - 1] = -1;
			} else {
				// slot is occupied
				slotsArrangement6RU[i - 1] = i;
			}
		}
		return slotsArrangement6RU;
	}

	/**
	 * Chooses the masterboard type from the port. On a MADI port the module's fibre kind decides,
	 * and on a mixed Ravenna or Ravenna virtual port a single type is used.
	 */
	public String getAppMasterboard(ID portID) {
		String type = "";
		if (this._superModel.getPortHandler().isMADI(portID)) {
			ID moduleID = IDHandler.toModuleID(portID);
			if (this._superModel.getModuleHandler().isMADIMultiModeFibre(moduleID)) {
				type = "947/07";
			} else if (this._superModel.getModuleHandler().isMADISingleModeFibre(moduleID)) {
				type = "947/15";
			} else {
				type = "947/22";
			}
		} else if (this._superModel.getPortHandler().isRavennaMixed(portID) || this._superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID)) {
			type = "947/22";
		}
		// Any other port gives the empty string, and create stores that as the masterboard type.
		return type;
	}

	/**
	 * Liefert die Kartentypen aller Slots eines 3-HE Dallis
	 * 
	 * @param dallisSuperdeviceID
	 */
	public String[] getDefinedSubDeviceTypes3RU(ID dallisSuperdeviceID) {
		String belegungNull[];
		// readDallisDeviceTypes gives 21 entries, one per child number from 1 to 21 at index
		// number minus one.
		belegungNull = readDallisDeviceTypes(dallisSuperdeviceID);
		for (int i = 0; i < belegungNull.length; i++) {
			if (belegungNull[i] == null || belegungNull[i].equals("")) {
				// Empty entries get a placeholder type; the index is compared with the master slot
				// constants, and within 21 entries only index 20 (child 21) gets the second
				// placeholder.
				if (i != SLOT_NR_MASTER && i != SLOT_NR_MASTER_REDUNDANT) {
					belegungNull[i] = "940/31"; // leere Faceplate
				} else {
					belegungNull[i] = "940/32";
				}
			}
		}

		// Index 0 bleibt frei, die Slots beginnen bei 1
		String belegung[] = new String[belegungNull.length + 1];
		// Shifting by one makes the index equal the slot number: belegung[1] is slot 1,
		// belegung[21] is child 21, and index 0 stays null.
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);
		return belegung;
	}

	public String[] getDefinedSubDeviceTypes6RU(ID dallisSuperdeviceID) {
		String belegungNull[];
		belegungNull = readDallisDeviceTypes(dallisSuperdeviceID);
		for (int i = 0; i < belegungNull.length; i++) {
			// On the 6RU frame every empty entry gets the same placeholder, the masterboard
			// indices included.
			if (belegungNull[i] == null || belegungNull[i].equals("")) {
				belegungNull[i] = "940/33"; // leere Faceplate
			}
		}

		// Index 0 bleibt frei, die Slots beginnen bei 1
		String belegung[] = new String[belegungNull.length + 1];
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);
		return belegung;
	}

	public int readFreeChannelsIn(ID dallisSuperdeviceID) {
		String text;
		text = this._superModel.readFieldData(dallisSuperdeviceID, FN_FREE_CHANNELS_IN);
		// Integer.parseInt throws NumberFormatException when the field is not a number, so the
		// field must have been written by create or recalcFreeChannels. readFreeChannelsOut has
		// the same requirement.
		return Integer.parseInt(text);
	}

	/**
	 * Picks the rule table in this order: link keys first (3RU or 6RU), then plain non-Ravenna
	 * frames on non-virtual ports, then the virtual key, then 3RU or 6RU Ravenna.
	 */
	public RulesTable getRulesTable(ID dallisID) {
		RulesTable dallisRules;
		ID portID = IDHandler.toPortID(dallisID);
		if (isRavennaLink(dallisID)) {
			if (is3RU(dallisID)) {
				dallisRules = this._superModel.getDallisDeviceHandler().get3HERules4RavLnkPort();
			} else {
				dallisRules = this._superModel.getDallisDeviceHandler().get6HERules4RavLnkPort();
			}
		} else {
			// A MADI key on a Ravenna virtual port still takes the Ravenna branch, because the
			// port is checked as well as the key.
			if (!isRavenna(dallisID) && !this._superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID)) {
				if (is3RU(dallisID)) {
					dallisRules = this._superModel.getDallisDeviceHandler().get3HERules();
				} else {
					dallisRules = this._superModel.getDallisDeviceHandler().get6HERules();
				}
			} else {
				// Inside the Ravenna branch a virtual key wins over size. Example:
				// KEY_RAV_3RU_64_64 gets the virtual 64 rules, not the plain 3RU Ravenna rules.
				if (isRavennaVirtual(dallisID)) {
					dallisRules = this._superModel.getDallisDeviceHandler().get3HERules4RavPortVirtual64();
				} else if (is3RU(dallisID)) {
					dallisRules = this._superModel.getDallisDeviceHandler().get3HERules4RavPort();
				} else {
					dallisRules = this._superModel.getDallisDeviceHandler().get6HERules4RavPort();
				}
			}
		}
		return dallisRules;
	}

	public int readFreeChannelsOut(ID dallisSuperdeviceID) {
		String text;
		text = this._superModel.readFieldData(dallisSuperdeviceID, FN_FREE_CHANNELS_OUT);
		return Integer.parseInt(text);
	}

	public boolean is3RU(ID superdeviceID) {
		return is3RUKey(this._superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean isRavennaVirtual(ID superdeviceID) {
		return isRavennaVirtualKey(this._superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean is6RU(ID superdeviceID) {
		return is6RUKey(this._superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	/**
	 * Phantom power exists exactly when a child node is present at slot 19.
	 */
	public boolean hasPhantomPower(ID dallisID) {
		ID phantomDeviceID = IDHandler.createNewChildID(dallisID, SLOT_NR_PHANTOM_POWER);
		return this._superModel.isExisting(phantomDeviceID);
	}

	/**
	 * The key-classifying helpers call equals on the key, so a null key throws
	 * NullPointerException.
	 */
	public static boolean is3RUKey(String key) {
		return (key.equals(KEY_MADI_3RU_60) || key.equals(KEY_MADI_3RU_52) || key.equals(KEY_MADI_3RU_52_SPECIAL)|| key.equals(KEY_RAV_LNK_3RU_128)
                || key.equals(KEY_RAV_3RU_128)|| isRavennaVirtualKey(key));
	}

	
	/**
	 * Both virtual keys are also 3RU keys and Ravenna keys, so they pass is3RUKey, isRavennaKey
	 * and isKey.
	 */
	public static boolean isRavennaVirtualKey(String key) {
		return (key.equals(KEY_RAV_3RU_64_64) || key.equals(KEY_RAV_3RU_VIRTUAL_64_64_VIRTUAL));
	}

	/**
	 * The 6RU keys include no plain Ravenna or virtual key, so those exist only in the 3RU set.
	 */
	private static boolean is6RUKey(String key) {
		return (key.equals(KEY_MADI_6RU_60) || key.equals(KEY_MADI_6RU_52) || key.equals(KEY_MADI_6RU_52_SPECIAL) || key.equals(KEY_RAV_LNK_6RU_128));
	}

	public String readMasterboardType(ID dallisID) {
		return this._superModel.readFieldData(dallisID, FN_MASTERBOARD_TYPE);
	}

	public void writeMasterboardType(ID dallisID, String type) {
		this._superModel.writeFieldData(dallisID, FN_MASTERBOARD_TYPE, type);
	}

	/**
	 * Gives the starting values for the two free-channel fields from the maximum channel counts,
	 * and null for any other field name.
	 */
	String createFieldData(ID superdeviceID, String fieldname) {
		if (fieldname.equals(FN_FREE_CHANNELS_IN)) {
			int freeAudioIN = this._superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
			return String.valueOf(freeAudioIN);
		} else if (fieldname.equals(FN_FREE_CHANNELS_OUT)) {
			int freeAudioOut = this._superModel.getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
			return String.valueOf(freeAudioOut);
		} else {
			return null;
		}
	}

	/**
	 * Liest für die übergebene DallisID alle Karten und Typen aus
	 * 
	 * @param dallisID
	 * @return String[] mit 21 Elementen, Index = Slotnummer - 1
	 */
	private String[] readDallisDeviceTypes(ID dallisID) {
		// One entry per child number from 1 to 21; the PSU children (22 and 23) fall outside the
		// array and are skipped below.
		String dallisBelegung[] = new String[SLOT_NR_MASTER_REDUNDANT];
		ID dallisDeviceIDs[] = this._configData.getChildIDs(dallisID);
		if (dallisDeviceIDs != null) {
			for (ID dallisDeviceID : dallisDeviceIDs) {
				int deviceNumber = IDHandler.getIDDeviceNr(dallisDeviceID);
				// Entries for numbers without a child stay null, and the callers fill them with
				// placeholders.
				if (deviceNumber <= SLOT_NR_MASTER_REDUNDANT) {
					dallisBelegung[deviceNumber - 1] = this._configData.readSingleFieldValue(dallisDeviceID,
							"type");
				}
			}
		}
		return dallisBelegung;
	}

	/**
	 * Returns every child of the frame, masterboards, PSUs and phantom power included, in the
	 * order ConfigData keeps them.
	 */
	public ID[] readDallisDeviceIDs(ID dallisID) {
		return this._configData.getChildIDs(dallisID);
	}

	/**
	 * A slot is free when no child has that log number; the masterboard and PSU children use
	 * numbers above 18, so they never match a card slot.
	 */
	private boolean isSlotAvailable(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr)
				return false;
		}
		return true;
	}

	public boolean isRedundancyAvailable(ID dallisID) {
		// The module is taken two levels above the frame ID.
		ID moduleID = IDHandler.createNewParentID(dallisID, 2);
		if (this._superModel.getModuleHandler().isMADIMultiModeFibre(moduleID)) {
			return false;
		}
		// A plain or virtual Ravenna frame allows redundancy only on the master port; a multi-mode
		// fibre MADI module never allows it.
		if (isRavenna(dallisID)) {
			if (!RavennaSuperdeviceHandler.isMasterPort(IDHandler.toPortID(dallisID)))
				return false;
		}
		return true;
	}

	/**
	 * Returns the type of the first child in the slot, or the empty string when the slot is empty.
	 */
	public String getDALLISCardTypeInSlot(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr)
				return this._superModel.getDallisDeviceHandler().readType(dallisDeviceID);
		}
		return "";
	}

	/**
	 * Same lookup as getDALLISCardTypeInSlot but returns the display name of the type; an empty
	 * slot gives the empty string.
	 */
	public String getCardTypeNameInSlot(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr)
				return DallisDeviceHandler.getTypeName(this._superModel.getDallisDeviceHandler().readType(
						dallisDeviceID));
		}
		return "";
	}

	/**
	 * Recounts the channels used by the cards and stores free = maximum minus used for input and
	 * output. With a maximum of 64, a 3RU Ravenna frame holding one RU_4 card and one RU_8 card
	 * uses 8 + 16 = 24, so 40 remain.
	 */
	public void recalcFreeChannels(ID superdeviceID) {
		int maxChannelsIn = this._superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
		int maxChannelsOut = this._superModel.getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
		int channelsInCounter = 0;
		int channelsOutCounter = 0;

		// A frame without children counts zero and its free counts equal the maximums.
		ID devicesIDs[] = this._configData.getChildIDs(superdeviceID);
		if (devicesIDs != null) {
			for (ID deviceID : devicesIDs) {
				// Counts child numbers below 20 only, so the masterboards and PSUs are left out;
				// phantom power at slot 19 counts when its type has device data.
				if (IDHandler.getIDDeviceNr(deviceID) < SLOT_NR_MASTER) { // Nur
																			// printed
																			// card
																			// connectors,
																			// nicht
																			// masterboard
																			// und
																			// psu
					String deviceType = this._superModel.getDallisDeviceHandler().readType(deviceID);
					DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(deviceType);
					if (dallisDeviceData != null) {
						// Ravenna frames count by card width, not by the card's own channel
						// counts: 3RU gives 8 for RU_4 and 16 otherwise, and 6RU gives 8 per card.
						if (this._superModel.getDallisSuperdeviceHandler().isRavenna(superdeviceID)
								|| this._superModel.getDallisSuperdeviceHandler().isRavennaLink(superdeviceID)
								|| this._superModel.getDallisSuperdeviceHandler().isRavennaVirtual(superdeviceID)) {
							// Slots 17 and 18 differ from the other slots only in that non-audio
							// cards add nothing there.
							if (IDHandler.getIDDeviceNr(deviceID) == SLOT_NR_RAVENNA_SPECIAL_17
									|| IDHandler.getIDDeviceNr(deviceID) == SLOT_NR_RAVENNA_SPECIAL_18) {
								// Ravenna spezial
								if (dallisDeviceData.isNonAudio()) {
									channelsInCounter += 0;
									channelsOutCounter += 0;
								} else {
									if (is3RU(superdeviceID)) {
										DallisDeviceHandler.CardWidth width = dallisDeviceData.getWidth();
										if (width == DallisDeviceHandler.CardWidth.RU_4) {
											channelsInCounter += 8;
											channelsOutCounter += 8;
										} else {
											channelsInCounter += 16;
											channelsOutCounter += 16;
										}
									} else {
										channelsInCounter += 8;
										channelsOutCounter += 8;
									}
								}
							} else {
								// normale Ravenna Karte
								if (is3RU(superdeviceID)) {
									DallisDeviceHandler.CardWidth width = dallisDeviceData.getWidth();
									if (width == DallisDeviceHandler.CardWidth.RU_4) {
										channelsInCounter += 8;
										channelsOutCounter += 8;
									} else {
										channelsInCounter += 16;
										channelsOutCounter += 16;
									}
								} else {
									// 6RU
									channelsInCounter += 8;
									channelsOutCounter += 8;
								}
							}
						} else {
							// normales Dallis ohne Ravenna
							boolean deviceNonAudio = dallisDeviceData.isNonAudio();
							// On a plain frame, non-audio cards add nothing and audio cards add
							// their own input and output counts.
							if (!deviceNonAudio) {
								channelsInCounter += this._superModel.getDallisDeviceHandler().getChannelsIN(
										deviceID);
								channelsOutCounter += this._superModel.getDallisDeviceHandler().getChannelsOUT(
										deviceID);
							}
						}
					}
				}
			}
		}
		// The result is not clamped, so a frame whose cards need more than the maximum stores a
		// negative free count.
		writeFreeAudioIn(superdeviceID, maxChannelsIn - channelsInCounter);
		writeFreeAudioOut(superdeviceID, maxChannelsOut - channelsOutCounter);
	}

	public void writeFreeAudioIn(ID dallisSuperdeviceID, int count) {
		this._superModel.writeFieldData(dallisSuperdeviceID, FN_FREE_CHANNELS_IN, count);
	}

	public void writeFreeAudioOut(ID dallisSuperdeviceID, int count) {
		this._superModel.writeFieldData(dallisSuperdeviceID, FN_FREE_CHANNELS_OUT, count);
	}

	/**
	 * First requires a known card type; on a 3RU frame it then refuses RU_8 cards in slots 10 and
	 * 18, and a 6RU frame accepts any known type in any slot.
	 */
	public boolean isCardTypeAllowedInSlot(ID dallisID, String cardType, int slotNr) {
		if (!isCardTypeAllowed(cardType)) {
			return false;
		} else {
			boolean is3RU = is3RU(dallisID);
			if (is3RU && (slotNr == 10 || slotNr == 18)) {
				if (DallisDeviceHandler.getWidth(cardType) == DallisDeviceHandler.CardWidth.RU_8) {
					return false;
				}
			}
			return true;
		}
	}

	public void processCompleteUploadConfig(ID superdeviceID) {
		// hole die Samplingfrequenz des Dallis
		int signalSamplingFreq = this._superModel.getDallisSignalHandler().getAESSamplingFreq4Core(superdeviceID);
		// finde Ausgänge des Dallis, bei denen eine SRC vor den AESOUT gesteckt wurde
		ID[] deviceIDs = readDallisDeviceIDs(superdeviceID);
		// Only card children below slot 20 are checked; cards without an AES-out SRC are skipped.
		for (ID deviceID : deviceIDs) {
			if (IDHandler.getIDDeviceNr(deviceID) < SLOT_NR_MASTER) {
				if (this._superModel.getDallisDeviceHandler().isAESOutDeviceSRC(deviceID)) {
					ID[] signalIDs = this._superModel.getDeviceHandler().getSignalIDs(deviceID);
					for (ID signalID : signalIDs) {
						if (this._superModel.getSignalHandler().isOut(signalID)) {
							int signalAESSamplingFreq = this._superModel.getDallisSignalHandler()
									.readAESOutSamplingFreq(signalID);
							// Only output signals that hold the system sampling frequency value
							// get the frame's real frequency written; any other stored frequency
							// is left as set.
							if (this._superModel.getDallisSignalHandler().isAESOutSamplingFreqSystem(
									signalAESSamplingFreq))
								this._superModel.getDallisSignalHandler().writeAESOutSamplingFreqReal(signalID,
										signalSamplingFreq);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the raw field text; hasPSURedundant turns it into a boolean.
	 */
	public String readPSURedundantAvailable(ID coreID) {
		return this._superModel.readFieldData(coreID, FN_PSU_RED_ENABLE);
	}

	public boolean hasPSURedundant(ID dallisSuperdeviceID) {
		return LittleHelpers.convertStringToBoolean(readPSURedundantAvailable(dallisSuperdeviceID));
	}

	/**
	 * The label is the alias when aliases are shown and the alias is not empty; a virtual frame is
	 * named by its channel counts, and any other frame by its type name.
	 */
	public String createTreeNodeText(ID superdeviceID) {
		if (this._configData.isShowAlias()) {
			String alias = this._superModel.getSuperdeviceHandler().readAlias(superdeviceID);
			if (!alias.equals("")) {
				return alias;
			}
		}
		if (isRavennaVirtual(superdeviceID)) {
			int inChannels = this._superModel.getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
			int outChannels = this._superModel.getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);
			// Example: 0 in and 64 out gives "Dallis 3RU (64 OUT channels)", and 32 in and 32 out
			// gives "Dallis 3RU (32/32 channels)".
			if (inChannels == 0)
				return (TEXT_TYPENAME_DALLIS_3RU + " (" + outChannels + " OUT channels)");
			else if (outChannels == 0)
				return (TEXT_TYPENAME_DALLIS_3RU + " (" + inChannels + " IN channels)");
			else
				return (TEXT_TYPENAME_DALLIS_3RU + " (" + inChannels + "/" + outChannels + " channels)");
		} else
			return this._superModel.getSuperdeviceHandler().readTypeName(superdeviceID);
	}

	public boolean isRavenna(ID superdeviceID) {
		return isRavennaKey(this._superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	/**
	 * Ravenna link keys are not Ravenna keys here; they are tested separately by isRavennaLinkKey.
	 */
	public static boolean isRavennaKey(String type) {
		return (type.equals(KEY_RAV_3RU_128) || isRavennaVirtualKey(type));
	}

	public static boolean isRavennaLinkKey(String type) {
		return (type.equals(KEY_RAV_LNK_3RU_128) || type.equals(KEY_RAV_LNK_6RU_128));
	}

	public boolean isRavennaLink(ID superdeviceID) {
		return isRavennaLinkKey(this._superModel.getSuperdeviceHandler().readKey(superdeviceID));
	}

	/**
	 * Create a redundancy
	 * 
	 * @param primaryDallisID
	 * @param redundantPortID
	 */
	public void addRedundancy(ID primaryDallisID, ID redundantPortID) {
		// Builds the secondary frame on the redundant port with the primary's key.
		this._superModel.getSuperdeviceHandler().createStart(redundantPortID,
				this._superModel.getSuperdeviceHandler().readKey(primaryDallisID), false, true);
		// The masterboard type is copied to the secondary and the primary flags are set before the
		// redundant masterboard is created, since that creation reads the type field.
		String masterboardType = this._superModel.getDallisSuperdeviceHandler()
				.readMasterboardType(primaryDallisID);
		ID secondaryDallisID = CommonSuperdeviceHandler.createAudioID(redundantPortID);
		this._superModel.getDallisSuperdeviceHandler().writeMasterboardType(secondaryDallisID, masterboardType);
		this._superModel.getDallisSuperdeviceHandler().writeRedundancyPrimary(secondaryDallisID, false);
		this._superModel.getDallisSuperdeviceHandler().writeRedundancyPrimary(primaryDallisID, true);
		// Only the primary gets a redundant masterboard in slot 21.
		createDallisMasterboardRedundant(primaryDallisID);
		ID deviceIDs[] = this._superModel.getDallisSuperdeviceHandler().readDallisDeviceIDs(primaryDallisID);
		// Cards are copied into the same slots on the secondary; the loop stops at the first child
		// numbered 20, so all cards must come before the masterboard in child order.
		for (ID deviceID : deviceIDs) {
			if (IDHandler.getIDDeviceNr(deviceID) == SLOT_NR_MASTER)
				break;
			this._superModel.getDallisDeviceHandler().create(secondaryDallisID,
					this._superModel.getDallisDeviceHandler().readType(deviceID),
					IDHandler.getIDDeviceNr(deviceID), false, true);
		}

		// A Ravenna primary gives the secondary its own role name, and virtual ports when the
		// secondary is a virtual key on a master port.
		if (isRavenna(primaryDallisID)) {
			this._superModel.getRavennaSuperDeviceHandler().writeRavennaRoleName(secondaryDallisID,
					RavennaSuperdeviceHandler.createRoleName4Dallis(secondaryDallisID));
			if (isRavennaVirtual(secondaryDallisID) && RavennaSuperdeviceHandler.isMasterPort(secondaryDallisID)) {
				this._superModel.getRavennaSuperDeviceHandler().addRavennaVirtualPorts(secondaryDallisID, "RAV_VIRTUAL");
			}
		}

		// When the primary's first virtual port carries an audio superdevice, it is linked as
		// redundant to the secondary's first virtual port.
		if (isRavennaVirtual(primaryDallisID) && RavennaSuperdeviceHandler.isMasterPort(primaryDallisID)) {
			int virtualPortNr = RavennaSuperdeviceHandler.calculateVirtualPortNr(IDHandler.getIDPortNr(primaryDallisID), 1);
			ID virtualPortID = IDHandler.createNewChildID(IDHandler.toModuleID(primaryDallisID), virtualPortNr);
			if (this._superModel.getPortHandler().hasSuperdeviceAudio(virtualPortID)) {
				int secondVirtualPortNr = RavennaSuperdeviceHandler.calculateVirtualPortNr(IDHandler.getIDPortNr(secondaryDallisID), 1);
				ID secondVirtualPortID = IDHandler.createNewChildID(IDHandler.toModuleID(secondaryDallisID), secondVirtualPortNr);
				this._superModel.getPortHandler().addRedundancy(virtualPortID, secondVirtualPortID);
			}
		}

		// Every signal node under the secondary's children is removed, so the secondary frame
		// keeps cards but no signals.
		ID secondaryDeviceIDs[] = this._superModel.getDallisSuperdeviceHandler().readDallisDeviceIDs(secondaryDallisID);
		for (ID secondaryDeviceID : secondaryDeviceIDs) {
			ID dallisSignalIDs[] = this._superModel.getDeviceHandler().getSignalIDs(secondaryDeviceID);
			for (ID dallisSignalID : dallisSignalIDs) {
				this._superModel.getConfigData().deleteNode(dallisSignalID);
			}
		}
		// Runs last, so the new slot 21 and, when the port is marked redundant, the partner frame
		// get the primary's masterboard type and event.
		recreateMasterboards(primaryDallisID);
	}

	/**
	 * Both calcParameterSpecial overloads compute nothing and return null for every field.
	 */
	public String calcParameterSpecial(ID superdeviceID, String fieldname, String value) {
		return null;
	}

	public String calcParameterSpecial(ID superdeviceID, String fieldname, byte[] data) {
		return null;
	}

	/**
	 * A card type is allowed when DallisDeviceHandler knows device data for it; an unknown or
	 * empty key gives false.
	 */
	public boolean isCardTypeAllowed(String cardType) {

		DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(cardType);
		if (dallisDeviceData == null) {
			return false;
		}
		return true;
	}
}

/*
 * Manages Dallis superdevices in the configuration tree: it creates one under a port together with
 * its masterboard and PSU children, keeps free input and output channel counts in fields, and
 * builds the paste-to-slot popup menu. It also pastes cards into slots after clearing any cards
 * that would conflict, and sets up or removes redundancy pairs and the redundant PSU. All state
 * lives in config fields read and written through the HW handler ("free_channels_in",
 * "masterboard_type", "psu_red_enable", "red_primary") and in tree nodes. Card slots are device
 * numbers 1 to 18, and fixed parts use 19 to 23. Callers change cards first and then call
 * recalcFreeChannels, as pasteDevice does.
 */
package de.calsatix.adminhd.hw.superdevice;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.file.config.ConfigHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis.Panel3RU;
import de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis.Panel6RU;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.HWHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.device.DallisDeviceHandler;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * Holds no state of its own beyond the Root from the base class; every method goes through _root
 * to reach the config, the tree and the GUI.
 */
public final class DallisSuperdeviceHandler extends HWHandlerBase {
	/**
	 * None of the graphic and type identifier constants below are referenced inside this class.
	 */
	public static final String GRAPHIC_3RU_FRAME_LEFT = "940_02_L";
	public static final String GRAPHIC_3RU_FRAME_RIGHT = "940_02_R";
	public static final String GRAPHIC_6RU_FRAME_LEFT = "940_06_L";
	public static final String GRAPHIC_6RU_FRAME_RIGHT = "940_06_R";
	public static final String GRAPHIC_6RU_940_33_LEFT = "940_33_L";
	public static final String GRAPHIC_6RU_940_33_RIGHT = "940_33_R";
	public static final String GRAPHIC_PSU_LEFT = "940_16a";
	public static final String GRAPHIC_PSU_RIGHT = "940_16b";
	public static final String GRAPHIC_PSU_RIGHT_NO = "940_xx";
	public static final String TYPE_PSU = "940/16";
	public static final String TYPE_FRAME_3RU = "940/03";
	public static final String TYPE_FRAME_6RU = "940/06";
	public static final int SLOT_NR_VISIBLE_MASTER = 11;
	public static final int SLOT_VISIBLE_MASTER_REDUNDANT = 12;
	/**
	 * Card slots run from 1 to this value; the slot arrays and the paste menu have exactly this
	 * many entries, and entry i belongs to slot i+1.
	 */
	public static final int SLOT_COUNT_MAX = 18;
	/**
	 * Fixed parts get child device numbers above the card range: phantom power 19, masterboards 20
	 * and 21, PSUs 22 and 23.
	 */
	public static final int SLOT_NR_PHANTOM_POWER = 19;
	public static final int SLOT_NR_MASTER = 20;
	public static final int SLOT_NR_MASTER_REDUNDANT = 21;
	public static final int SLOT_NR_PSU = 22;
	public static final int SLOT_NR_PSU_REDUNDANT = 23;
	public static final int CHANNELS_MAX_MADI_WITH_DSP4 = 64 - DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP4;
	/**
	 * Integer division, so an odd DSP4 remainder rounds down.
	 */
	public static final int CHANNELS_MAX_MADI_WITH_DSP4_96KHZ = DallisSuperdeviceHandler.CHANNELS_MAX_MADI_WITH_DSP4 / 2;
	public static final int CHANNELS_MAX_MADI_WITH_DSP4_AND_DSP8 = 64 - DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP4 - DSPSuperdeviceHandler.CHANNELS_MAX_COUNT_DSP8;
	public static final int CHANNELS_MAX_MADI_WITH_DSP4_OR_DSP8_96KHZ = 24;
	/**
	 * Used both as the slot-count argument when a superdevice is created and as the lower clamp
	 * for the previous-slot lookup in checkDependingCardDeletion.
	 */
	private static final int SLOT_COUNT_MIN = 1;
	public static final String TEXT_2_THIS_SLOT = " to this Slot";
	public static final String TEXT_DEVICE_DUMMY = "Blank faceplate";
	/**
	 * The methods below pass the same string literals directly rather than these constants, so
	 * renaming a constant does not change the stored field name.
	 */
	public static final String FN_PSU_RED_ENABLE = "psu_red_enable";
	public static final String FN_MASTERBOARD_TYPE = "masterboard_type";
	public static final String FN_FREE_CHANNELS_IN = "free_channels_in";
	public static final String FN_FREE_CHANNELS_OUT = "free_channels_out";
	public static final String FN_RED_PRIMARY = "red_primary";
	/**
	 * is3RUKey and is6RUKey compare against the same literals; a new key must be added there as
	 * well to be recognised.
	 */
	public static final String KEY_MADI_3RU_60 = "DALLIS_MADI_3RU_60";
	public static final String KEY_MADI_6RU_60 = "DALLIS_MADI_6RU_60";
	public static final String KEY_MADI_3RU_52 = "DALLIS_MADI_3RU_52";
	public static final String KEY_MADI_3RU_52_SPECIAL = "DALLIS_MADI_3RU_52_SPECIAL";
	public static final String KEY_MADI_6RU_52 = "DALLIS_MADI_6RU_52";
	public static final String KEY_MADI_6RU_52_SPECIAL = "DALLIS_MADI_6RU_52_SPECIAL";
	public static final String KEY_ATM_3RU = "DALLIS_ATM_3RU";
	public static final String KEY_ATM_6RU = "DALLIS_ATM_6RU";
	public static final String GROUP_DALLIS = "DALLIS";
	private static final String DIR_IMG_POPUPMENU = "img/treepopupmenu";
	private static final String FILENAME_IMG_EDIT_PASTE = "edit_paste";
	private static final String TEXT_PASTE_DEVICE = "Paste device";
	private static final String TEXT_PASTE_DEV_TO_SLOTX = "Slot";
	private static final String TEXT_OCCUPIED_BY_CARDX = "occupied by";
	private static final String TEXT_SLOTX = "Slot ";
	private static final String TEXT_CONFIRM_DELETE_DEVICES = "both existing devices";
	public static final String TEXT_TYPENAME_DALLIS_3RU = "Dallis 3RU";
	public static final String TEXT_TYPENAME_DALLIS_6RU = "Dallis 6RU";

	public DallisSuperdeviceHandler(Root root) {
		super(root);
	}

	/**
	 * Compares the stored group with the literal "DALLIS"; equals is called on the value that
	 * readGroup returns.
	 */
	public boolean isDALLISGroup(ID superdeviceID) {
		return _root.getHWHandler().getSuperdeviceHandler().readGroup(superdeviceID).equals("DALLIS");
	}

	/**
	 * The key must not be null, because both helpers call equals on it.
	 */
	public boolean isDALLISKey(String key) {
		return is3RUKey(key) || is6RUKey(key);
	}

	public void writeRedundancyPrimary(ID dallisSuperdeviceID, boolean primary) {
		_root.getHWHandler().writeFieldData(dallisSuperdeviceID, "red_primary", primary);
	}

	/**
	 * The stored field text is turned into a boolean by LittleHelpers, so an unset field gives
	 * whatever that conversion returns for it.
	 */
	public boolean isRedundancyPrimary(ID dallisSuperdeviceID) {
		return LittleHelpers.convertStringToBoolean(_root.getHWHandler().readFieldData(dallisSuperdeviceID, "red_primary"));
	}

	/**
	 * Only builds the ID for child number 21 under the superdevice; it does not check whether that
	 * child exists.
	 */
	public ID createMasterboardRedundantID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_MASTER_REDUNDANT);
	}

	public ID createMasterboardID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_MASTER);
	}

	/**
	 * Builds the "Paste device" submenu with one entry per slot, whose action string is the slot
	 * number. The whole submenu is disabled when the browser bar's paste button is disabled, or
	 * when the target lacks free channels for the copied card. Inside the submenu,
	 * disableUnavailableSlotsInMenu greys out or relabels individual slots.
	 */
	public JMenu createPopupMenuPartPasteDevice(TreePopupMenu menu) {
		// create Popup menupart "paste device" with submenu with free slots
		Icon iconPaste = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_PASTE);
		ID copiedID = _root.getHWHandler().getCopiedID();
		String nodeText = _root.getMainPanel().getTreeHandler().getNodeText(copiedID);
		ID superdeviceID = _root.getMainPanel().getTreeHandler().getSelectedNodeID();
		JMenu submenu = menu.addMenu(menu, iconPaste, TEXT_PASTE_DEVICE + nodeText);
		// Ties paste availability to the browser bar button with that exact label.
		boolean pasteOK = _root.getMainPanel().getBrowserBarHandler().isButtonEnabled("Paste hardware resource");
		if (!pasteOK) {
			submenu.setEnabled(false);
			return submenu;
		}
		// add submenu of available slots
		Icon icon = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, "paste2slot");
		// Item index i-1 is slot i; disableUnavailableSlotsInMenu depends on this order when it
		// calls getItem.
		for (int i = 1; i <= SLOT_COUNT_MAX; i++) {
			menu.addSubMenuItem(submenu, TEXT_SLOTX + i, 6, Integer.toString(i), icon);
		}
		disableUnavailableSlotsInMenu(submenu, superdeviceID, copiedID);
		boolean hasEnoughChannelsLeftInDevice = hasEnoughChannelsLeft4Device(superdeviceID, copiedID);
		// Runs after the per-slot pass and overrides the submenu's own enabled state only; items
		// already disabled stay disabled.
		submenu.setEnabled(hasEnoughChannelsLeftInDevice);
		return submenu;
	}

	/**
	 * Both PSU nodes are created here regardless of the "psu_red_enable" field.
	 */
	public void createPSUTreeNodes(ID dallisSuperdeviceID) {
		addPSUTreeNode(dallisSuperdeviceID);
		addPSURedundantTreeNode(dallisSuperdeviceID);
	}

	public ID createPSUID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_PSU);
	}

	public ID createPSURedundantID(ID dallisSuperdeviceID) {
		return IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_PSU_REDUNDANT);
	}

	/**
	 * Relies on getLastIDCreated returning the child that the preceding create made, so no other
	 * create may run between them. The node is added with empty text and labelled afterwards.
	 */
	public void addPSURedundantTreeNode(ID dallisSuperdeviceID) {
		_root.getHWHandler().create(dallisSuperdeviceID, SLOT_NR_PSU_REDUNDANT);
		String[][] newFields = new String[0][0];
		ID newID = _root.getHWHandler().getLastIDCreated();
		MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		treeHandler.addNewNode(dallisSuperdeviceID, newID, "", newFields, true, false);
		String treeNodeText = _root.getHWHandler().getDallisDeviceHandler().createTreeNodeText(newID);
		treeHandler.setNodeText(newID, treeNodeText);
	}

	/**
	 * Same create-then-getLastIDCreated sequence as the redundant PSU, but the text is computed
	 * before the node is added and set again afterwards.
	 */
	public void addPSUTreeNode(ID dallisSuperdeviceID) {
		_root.getHWHandler().create(dallisSuperdeviceID, SLOT_NR_PSU);
		String[][] newFields = new String[0][0];
		ID newID = _root.getHWHandler().getLastIDCreated();
		MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		String treeNodeText = _root.getHWHandler().getDallisDeviceHandler().createTreeNodeText(newID);
		treeHandler.addNewNode(dallisSuperdeviceID, newID, treeNodeText, newFields, true, false);
		treeHandler.setNodeText(newID, treeNodeText);
	}

	/**
	 * Compares the copied card's input and output channel needs with the target's stored free
	 * counts. Example: free in 8 and out 4, a card needing 8 in and 2 out gives true, while one
	 * needing 10 in gives false. A cut inside the same superdevice always passes, because that
	 * card's channels are already counted in this superdevice.
	 */
	public boolean hasEnoughChannelsLeft4Device(ID superdeviceID, ID copiedID) {
		int availableChannelsIn = readFreeChannelsIn(superdeviceID);
		int availableChannelsOut = readFreeChannelsOut(superdeviceID);
		int neededChannelsIn = _root.getHWHandler().getDallisDeviceHandler().getChannelsIN(copiedID);
		int neededChannelsOut = _root.getHWHandler().getDallisDeviceHandler().getChannelsOUT(copiedID);
		ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
		// The free-channel fields are parsed before this shortcut, so a non-numeric field still
		// throws NumberFormatException here.
		if (IDHandler.compareIDs(copiedSuperdeviceID, superdeviceID) && _root.getHWHandler().isCut()) return true;
		return neededChannelsIn <= availableChannelsIn && neededChannelsOut <= availableChannelsOut;
	}

	/**
	 * Walks the slot arrangement, where an entry is a slot number for an occupied slot, -1 for a
	 * free slot or 0 for a forced block. It relabels occupied slots with the card's type name and
	 * disables blocked slots. It then disables the copied card's own slot and, for an 8-wide
	 * copied card, the item after its device number. Occupied slots are only relabelled here, not
	 * disabled.
	 */
	private void disableUnavailableSlotsInMenu(JMenu submenu, ID superdeviceID, ID copiedID) {
		if (submenu != null) {
			int copiedDeviceNr = IDHandler.getIDDeviceNr(copiedID);
			int[] unavSlots;
			// Any superdevice that is not 3RU is treated with the 6RU arrangement.
			if (is3RU(superdeviceID)) {
				unavSlots = getSlotArrangement3RU(superdeviceID);
			} else {
				unavSlots = getSlotArrangement6RU(superdeviceID);
			}
			int lastSlot = 0;
			for (int i = 0; i < unavSlots.length; i++) {
				int unavSlot = unavSlots[i];
				if (unavSlot > 0) {
					// A repeated number marks the second half of an 8-wide card. Example: a wide
					// card in slot 3 gives entries [2]=3 and [3]=3, so item 3 becomes "Slot 4
					// occupied by" with the name of the card in slot 3.
					if (unavSlot == lastSlot) {
						// The card name is looked up under the currently selected tree node, which
						// is the superdevice when called from createPopupMenuPartPasteDevice.
						submenu.getItem(unavSlot).setText(TEXT_SLOTX + (unavSlot + 1) + " " + "occupied by" + " " + getDALLISCardTypeNameInSlot(_root.getMainPanel().getTreeHandler().getSelectedNodeID(), unavSlot));
					} else {
						// First or only occurrence: item unavSlot-1 is the slot itself.
						submenu.getItem(unavSlot - 1).setText(TEXT_SLOTX + unavSlot + " " + "occupied by" + " " + getDALLISCardTypeNameInSlot(_root.getMainPanel().getTreeHandler().getSelectedNodeID(), unavSlot));
					}
				} else if (unavSlot == 0) {
					// A 0 entry comes only from getSlotArrangement3RU's blocking of slots 10 and
					// 18.
					submenu.getItem(i).setEnabled(false);
				}
				lastSlot = unavSlot;
			}
			ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
			if (IDHandler.compareIDs(superdeviceID, copiedSuperdeviceID)) {
				// A card cannot be pasted onto its own slot within the same superdevice.
				submenu.getItem(copiedDeviceNr - 1).setEnabled(false);
			}
			String copiedDeviceType = _root.getHWHandler().getDallisDeviceHandler().readType(copiedID);
			// This runs whichever superdevice the card came from, and disables item
			// copiedDeviceNr, which is the slot just after the card's device number.
			if (_root.getHWHandler().getDallisDeviceHandler().isWidth8(copiedDeviceType)) {
				submenu.getItem(copiedDeviceNr).setEnabled(false);
			}
		}
	}

	/**
	 * Builds the 3RU slot table. Each index holds the occupying slot number (repeated in the next
	 * index for an 8-wide card) or -1 if the slot is free. When the copied card is 8-wide, indices
	 * 9 and 17 (slots 10 and 18) are set to 0, matching the rule in isCardTypeAllowedInSlot.
	 */
	public int[] getSlotArrangement3RU(ID dallisID) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		ID copiedDeviceID = _root.getHWHandler().getCopiedID();
		int[] unavailableSlots = new int[SLOT_COUNT_MAX];
		boolean disableSpecialSlots = false;
		int dallisDeviceIndex = 0;
		for (int i = 0; i < SLOT_COUNT_MAX; i++) {
			// Skips an index already filled as the second half of an 8-wide card in the previous
			// slot.
			if (unavailableSlots[i] == 0) {
				int j = i + 1;
				if (!isSlotAvailable(dallisID, j)) {
					unavailableSlots[i] = j;
					// Pairs the n-th occupied slot found with the n-th child ID, so it relies on
					// getChildIDs listing the card children first and in slot order.
					DallisDeviceHandler.CardWidth cardWidth = _root.getHWHandler().getDallisDeviceHandler().getWidth(_root.getHWHandler().getDallisDeviceHandler().readType(dallisDeviceIDs[dallisDeviceIndex]));
					if (cardWidth == DallisDeviceHandler.CardWidth.RU_8) {
						unavailableSlots[i + 1] = j;
					}
					dallisDeviceIndex++;
				} else {
					unavailableSlots[i] = -1;
				}
			}
		}
		DallisDeviceHandler.CardWidth cardWidth = _root.getHWHandler().getDallisDeviceHandler().getWidth(_root.getHWHandler().getDallisDeviceHandler().readType(copiedDeviceID));
		if (cardWidth == DallisDeviceHandler.CardWidth.RU_8) {
			disableSpecialSlots = true;
		}
		// These assignments overwrite whatever the loop stored, so an occupied slot 10 or 18 also
		// becomes 0 and is disabled in the menu.
		if (disableSpecialSlots) {
			unavailableSlots[9] = 0;
			unavailableSlots[17] = 0;
		}
		return unavailableSlots;
	}

	/**
	 * The 6RU table ignores card width: each slot is either its own number or -1, and never 0.
	 */
	public int[] getSlotArrangement6RU(ID dallisID) {
		int[] unavailableSlots = new int[SLOT_COUNT_MAX];
		for (int i = 1; i <= SLOT_COUNT_MAX; i++) {
			if (!isSlotAvailable(dallisID, i)) {
				unavailableSlots[i - 1] = i;
			} else {
				unavailableSlots[i - 1] = -1;
			}
		}
		return unavailableSlots;
	}

	/**
	 * Picks a masterboard type string from the kind of port. ATM is checked first; a MADI port is
	 * then split by its module (DSHS, multimode fibre, single mode fibre or other). Any other port
	 * gives "". Example: a MADI port on a single mode fibre module that is not DSHS gives
	 * "947/15".
	 */
	public String getAppMasterboard(ID portID) {
		String type = "";
		if (_root.getHWHandler().getPortHandler().isATM(portID)) {
			type = "947/03";
		} else if (_root.getHWHandler().getPortHandler().isMADI(portID)) {
			ID moduleID = IDHandler.toModuleID(portID);
			if (_root.getHWHandler().getModuleHandler().isDSHS(moduleID)) {
				// For a DSHS module, the result also depends on whether the whole system is DSHS.
				if (_root.getHWHandler().getSystemHandler().isDSHS()) {
					type = "947/05";
				} else {
					type = "947/07";
				}
			} else if (_root.getHWHandler().getModuleHandler().isMADIMultiModeFibre(moduleID)) {
				type = "947/07";
			} else if (_root.getHWHandler().getModuleHandler().isMADISingleModeFibre(moduleID)) {
				type = "947/15";
			} else {
				type = "947/05";
			}
		}
		return type;
	}

	/**
	 * Builds the 3RU graphic panel from the device data, the menus and the 3HE rules table. The
	 * redundant PSU is drawn according to the "psu_red_enable" field.
	 */
	public Panel3RU createFrame3RU(ID dallisID) {
		String[] dallisMenus = _root.getHWHandler().getDallisDeviceHandler().getDeviceMenus();
		RulesTable rulesTable = _root.getHWHandler().getDallisDeviceHandler().get3HERules();
		boolean redundantPSUAvailable = LittleHelpers.convertStringToBoolean(readPSURedundantAvailable(dallisID));
		return new Panel3RU(_root.getMainPanel(), dallisID, _root.getHWHandler().getDallisDeviceHandler().getDeviceData(), _root.getHWHandler().getDallisDeviceHandler().getKeyBasedDeviceData(), dallisMenus, rulesTable, redundantPSUAvailable);
	}

	/**
	 * Returns the slot types shifted by one, so result[n] is device n and result[0] stays null.
	 * Empty or missing entries are replaced with blank faceplate type codes first.
	 */
	public String[] getBelegungPanel3RU(ID dallisSuperdeviceID) {
		String[] belegungNull = readDallisDeviceTypes(dallisSuperdeviceID);
		for (int i = 0; i < belegungNull.length; i++) {
			if (belegungNull[i] == null || belegungNull[i].equals("")) {
				if (i == SLOT_NR_MASTER || i == SLOT_NR_MASTER_REDUNDANT)
					belegungNull[i] = "940/32"; // blank faceplate
				else
					belegungNull[i] = "940/31"; // blank faceplate
			}
		}
		String[] belegung = new String[belegungNull.length + 1];
		// readDallisDeviceTypes stores device n at index n-1; copying to offset 1 makes the index
		// equal the device number.
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);
		return belegung;
	}

	/**
	 * Same shifted layout as the 3RU version, with a single blank faceplate code for every empty
	 * entry.
	 */
	public String[] getBelegungPanel6RU(ID dallisSuperdeviceID) {
		String[] belegungNull = readDallisDeviceTypes(dallisSuperdeviceID);
		for (int i = 0; i < belegungNull.length; i++) {
			if (belegungNull[i] == null || belegungNull[i].equals("")) {
				belegungNull[i] = "940/33"; // blank faceplate
			}
		}
		String[] belegung = new String[belegungNull.length + 1];
		System.arraycopy(belegungNull, 0, belegung, 1, belegungNull.length);
		return belegung;
	}

	/**
	 * Integer.parseInt throws NumberFormatException if the field is null or not an integer.
	 */
	public int readFreeChannelsIn(ID dallisSuperdeviceID) {
		String text = _root.getHWHandler().readFieldData(dallisSuperdeviceID, "free_channels_in");
		return Integer.parseInt(text);
	}

	/**
	 * Chooses the 3HE rules for 3RU keys and the 6HE rules for every other key.
	 */
	private RulesTable getRulesTable(ID dallisID) {
		RulesTable dallisRules;
		if (is3RU(dallisID)) {
			dallisRules = _root.getHWHandler().getDallisDeviceHandler().get3HERules();
		} else {
			dallisRules = _root.getHWHandler().getDallisDeviceHandler().get6HERules();
		}
		return dallisRules;
	}

	public int readFreeChannelsOut(ID dallisSuperdeviceID) {
		String text = _root.getHWHandler().readFieldData(dallisSuperdeviceID, "free_channels_out");
		return Integer.parseInt(text);
	}

	public Panel6RU createFrame6RU(ID dallisID) {
		String[] dallisMenus = _root.getHWHandler().getDallisDeviceHandler().getDeviceMenus();
		RulesTable rulesTable = _root.getHWHandler().getDallisDeviceHandler().get6HERules();
		boolean redundantPSUAvailable = LittleHelpers.convertStringToBoolean(readPSURedundantAvailable(dallisID));
		return new Panel6RU(_root.getMainPanel(), dallisID, _root.getHWHandler().getDallisDeviceHandler().getDeviceData(), _root.getHWHandler().getDallisDeviceHandler().getKeyBasedDeviceData(), dallisMenus, rulesTable, redundantPSUAvailable);
	}

	/**
	 * is3RU and is6RU can both be false for a key outside both lists.
	 */
	public boolean is3RU(ID superdeviceID) {
		return is3RUKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}

	public boolean is6RU(ID superdeviceID) {
		return is6RUKey(_root.getHWHandler().getSuperdeviceHandler().readKey(superdeviceID));
	}

	/**
	 * Deletes child 21 from the HW model and then removes its slot device from the main panel.
	 */
	public void deleteMasterboardRedundant(ID dallisSuperdeviceID) {
		ID masterboardRedundantID = createMasterboardRedundantID(dallisSuperdeviceID);
		_root.getHWHandler().delete(masterboardRedundantID, false, false, true);
		_root.getMainPanel().removeSlotDevice(dallisSuperdeviceID, masterboardRedundantID);
	}

	/**
	 * Works on child 20, the main masterboard, despite the local variable's name.
	 */
	public void deleteMasterboard(ID dallisSuperdeviceID) {
		ID masterboardRedundantID = createMasterboardID(dallisSuperdeviceID);
		_root.getHWHandler().delete(masterboardRedundantID, false, false, true);
		_root.getMainPanel().removeSlotDevice(dallisSuperdeviceID, masterboardRedundantID);
	}

	/**
	 * Uses the stored "masterboard_type", so writeMasterboardType must run first, as create does.
	 */
	public void createMasterboard(ID dallisSuperdeviceID) {
		_root.getHWHandler().getDallisDeviceHandler().create(dallisSuperdeviceID, readMasterboardType(dallisSuperdeviceID), SLOT_NR_MASTER, false, false);
	}

	public void createMasterboardRedundant(ID dallisSuperdeviceID) {
		_root.getHWHandler().getDallisDeviceHandler().create(dallisSuperdeviceID, readMasterboardType(dallisSuperdeviceID), SLOT_NR_MASTER_REDUNDANT, false, false);
	}

	/**
	 * Phantom power is present exactly when child 19 exists.
	 */
	public boolean hasPhantomPower(ID dallisID) {
		ID phantomDeviceID = IDHandler.createNewChildID(dallisID, SLOT_NR_PHANTOM_POWER);
		return _root.getHWHandler().isExisting(phantomDeviceID);
	}

	public boolean is3RUKey(String key) {
		return key.equals("DALLIS_MADI_3RU_60") || key.equals("DALLIS_MADI_3RU_52") || key.equals("DALLIS_MADI_3RU_52_SPECIAL") || key.equals("DALLIS_ATM_3RU");
	}

	private static boolean is6RUKey(String key) {
		return key.equals("DALLIS_MADI_6RU_60") || key.equals("DALLIS_MADI_6RU_52") || key.equals("DALLIS_MADI_6RU_52_SPECIAL") || key.equals("DALLIS_ATM_6RU");
	}

	public String readMasterboardType(ID dallisID) {
		return _root.getHWHandler().readFieldData(dallisID, "masterboard_type");
	}

	public void writeMasterboardType(ID dallisID, String type) {
		_root.getHWHandler().writeFieldData(dallisID, "masterboard_type", type);
	}

	/**
	 * Initial free counts equal the superdevice's maximum channels, since no cards are fitted yet.
	 * Any other field name gives null.
	 */
	public String createFieldData(ID superdeviceID, String fieldname) {
		if (fieldname.equals("free_channels_in")) {
			int freeAudioIN = (_root.getHWHandler().getSuperdeviceHandler()).readMaxChannelsIN(superdeviceID);
			return String.valueOf(freeAudioIN);
		}
		if (fieldname.equals("free_channels_out")) {
			int freeAudioOut = (_root.getHWHandler().getSuperdeviceHandler()).readMaxChannelsOUT(superdeviceID);
			return String.valueOf(freeAudioOut);
		}
		return null;
	}

	public void create(ID portID, String dallisKey, boolean expanded) {
		create(portID, dallisKey, expanded, false);
	}

	/**
	 * Creates the superdevice, then fills the free-channel fields, the masterboard type, the
	 * masterboard and the PSU nodes in that order. A redundant copy stops after the PSUs: no
	 * redundant masterboard, no DSP start, no selection and no graphic frame.
	 */
	public void create(ID portID, String dallisKey, boolean expanded, boolean redundant) {
		ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
		_root.getHWHandler().getSuperdeviceHandler().create(portID, dallisKey, SLOT_COUNT_MIN, expanded);
		// Must be read straight after the superdevice create, because the later masterboard and
		// PSU creates move the last-created ID.
		ID newID = _root.getHWHandler().getLastIDCreated();
		cfh.writeSingleFieldValue(newID, "free_channels_in", createFieldData(newID, "free_channels_in"));
		cfh.writeSingleFieldValue(newID, "free_channels_out", createFieldData(newID, "free_channels_out"));
		String type = getAppMasterboard(portID);
		writeMasterboardType(newID, type);
		createMasterboard(newID);
		createPSUTreeNodes(newID);
		if (redundant) return;
		// The module ID is two levels above the port.
		ID moduleID = IDHandler.createNewParentID(portID, 2);
		boolean moduleDSHS = _root.getHWHandler().getModuleHandler().isDSHS(moduleID);
		// A redundant masterboard is added only when both the module and the system are DSHS.
		if (moduleDSHS && _root.getHWHandler().getSystemHandler().isDSHS()) {
			createMasterboardRedundant(newID);
		}
		_root.getHWHandler().getDspSuperdeviceHandler().createStart(portID, expanded);
		MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		if (expanded)
			treeHandler.setNodeSelected(newID);
		// The graphic frame opens automatically only in application mode, for an expanded create,
		// and when the "disable_auto_show_graphic" preference is not set.
		if (_root.getHWHandler().getRoot().isApplication()) {
			boolean commonDisableShowGraphicFrame = IniFileHandler.readSettingAsBoolean("Preferences", "disable_auto_show_graphic");
			if (!commonDisableShowGraphicFrame && expanded)
				_root.getMainPanel().getInternalFrameHandler().showGraphicFrame(newID, true);
		}
	}

	/**
	 * Returns an array of 21 entries (devices 1 to 21) holding each child's "type" at index
	 * deviceNr-1. Missing devices stay null, and children above 21 (the PSUs) are ignored. A null
	 * child list gives all nulls.
	 */
	public String[] readDallisDeviceTypes(ID dallisID) {
		String[] dallisBelegung = new String[SLOT_NR_MASTER_REDUNDANT];
		ConfigHandler configHandler = _root.getConfigFileHandler().getConfigHandler();
		ID[] dallisDeviceIDs = configHandler.getChildIDs(dallisID);
		if (dallisDeviceIDs != null) {
			for (ID dallisDeviceID : dallisDeviceIDs) {
				int deviceNumber = IDHandler.getIDDeviceNr(dallisDeviceID);
				if (deviceNumber <= SLOT_NR_MASTER_REDUNDANT)
					dallisBelegung[deviceNumber - 1] = configHandler.readSingleFieldValue(dallisDeviceID, "type");
			}
		}
		return dallisBelegung;
	}

	public ID[] readDallisDeviceIDs(ID dallisID) {
		ConfigHandler configHandler = _root.getConfigFileHandler().getConfigHandler();
		return configHandler.getChildIDs(dallisID);
	}

	/**
	 * Matches on the child's log number rather than its device number, and re-reads the child list
	 * on every call, which the slot-arrangement loops do 18 times.
	 */
	public boolean isSlotAvailable(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr)
				return false;
		}
		return true;
	}

	/**
	 * Returns "" when no child has that log number.
	 */
	public String getDALLISCardTypeInSlot(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr) {
				return _root.getHWHandler().getDallisDeviceHandler().readType(dallisDeviceID);
			}
		}
		return "";
	}

	public String getDALLISCardTypeNameInSlot(ID dallisID, int slotNr) {
		ID[] dallisDeviceIDs = readDallisDeviceIDs(dallisID);
		for (ID dallisDeviceID : dallisDeviceIDs) {
			int logNr = IDHandler.getLogNumber(dallisDeviceID);
			if (logNr == slotNr) {
				return _root.getHWHandler().getDallisDeviceHandler().getTypeName(_root.getHWHandler().getDallisDeviceHandler().readType(dallisDeviceID));
			}
		}
		return "";
	}

	/**
	 * Free count = maximum minus the channels of every audio child numbered below 20, which covers
	 * slots 1 to 18 and phantom power 19. Example: max in 64, cards with 16 and 8 inputs and one
	 * non-audio card give 40. The result is not clamped, so it can go negative.
	 */
	public void recalcFreeChannels(ID superdeviceID) {
		int maxChannelsIn = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsIN(superdeviceID);
		int maxChannelsOut = _root.getHWHandler().getSuperdeviceHandler().readMaxChannelsOUT(superdeviceID);

		int channelsInCounter = 0;
		int channelsOutCounter = 0;

		ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
		ID[] devicesIDs = cfh.getChildIDs(superdeviceID);
		if (devicesIDs != null) {
			for (ID deviceID : devicesIDs) {
				if (IDHandler.getIDDeviceNr(deviceID) < SLOT_NR_MASTER) {
					String deviceType = _root.getHWHandler().getDallisDeviceHandler().readType(deviceID);
					// The card's type string serves as the lookup key for its device data.
					boolean deviceNonAudio = _root.getHWHandler().getDallisDeviceHandler().getDeviceDataByKey(deviceType).isNonAudio();
					if (!deviceNonAudio) {
						channelsInCounter += _root.getHWHandler().getDallisDeviceHandler().getChannelsIN(deviceID);
						channelsOutCounter += _root.getHWHandler().getDallisDeviceHandler().getChannelsOUT(deviceID);
					}
				}
			}
		}
		writeFreeAudioIn(superdeviceID, maxChannelsIn - channelsInCounter);
		writeFreeAudioOut(superdeviceID, maxChannelsOut - channelsOutCounter);
	}

	/**
	 * After writing, the open data sheet control is refreshed so the shown value matches the
	 * field.
	 */
	public void writeFreeAudioIn(ID dallisSuperdeviceID, int count) {
		_root.getHWHandler().writeFieldData(dallisSuperdeviceID, "free_channels_in", count);
		if (_root.getMainPanel().isDataSheetOpen(dallisSuperdeviceID))
			_root.getMainPanel().getDataSheetFrame().updateControlValue("free_channels_in");
	}

	public void writeFreeAudioOut(ID dallisSuperdeviceID, int count) {
		_root.getHWHandler().writeFieldData(dallisSuperdeviceID, "free_channels_out", count);
		if (_root.getMainPanel().isDataSheetOpen(dallisSuperdeviceID))
			_root.getMainPanel().getDataSheetFrame().updateControlValue("free_channels_out");
	}

	/**
	 * In 3RU, only slots 10 and 18 refuse 8-wide cards; every other combination, including every
	 * 6RU slot, is allowed.
	 */
	public boolean isCardTypeAllowedInSlot(ID dallisID, String cardType, int slotNr) {
		boolean is3RU = is3RU(dallisID);
		if (is3RU && (slotNr == 10 || slotNr == 18))
			if (_root.getHWHandler().getDallisDeviceHandler().getWidth(cardType) == DallisDeviceHandler.CardWidth.RU_8)
				return false;
		return true;
	}

	/**
	 * Clears whatever blocks the slot and returns true when the slot may be used; see
	 * checkDependingCardDeletion.
	 */
	public boolean deleteCard(ID dallisSuperdeviceID, String deviceType, int slotNr) {
		return checkDependingCardDeletion(dallisSuperdeviceID, deviceType, slotNr);
	}

	/**
	 * Pastes the copied or cut card into slotNr. It clears conflicting cards, inserts the cloned
	 * node and mirrors the card on a redundant port. A cut removes the original, while a copy gets
	 * fresh signal data. The card's slot, node text, free channels and graphic panel are then
	 * updated.
	 */
	public void pasteDevice(ID dallisSuperdeviceID, int slotNr) {
		ID copiedDeviceID = _root.getHWHandler().getCopiedID();
		ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedDeviceID);
		boolean pasteInSameSuperdevice = false;
		boolean wasCut = _root.getHWHandler().isCut();
		if (IDHandler.compareIDs(dallisSuperdeviceID, copiedSuperdeviceID)) pasteInSameSuperdevice = true;
		String deviceType = _root.getHWHandler().getDallisDeviceHandler().readType(copiedDeviceID);
		MainTreeHandler th = _root.getMainPanel().getTreeHandler();
		// Computed before any deletion changes which IDs exist.
		boolean wasSameCardCut = wasCardCutWithSameID(dallisSuperdeviceID, slotNr, copiedDeviceID);
		CustomTreeNode newNode = th.cloneOnly(dallisSuperdeviceID, copiedDeviceID, slotNr);
		ID pastedID = newNode.getID();
		CustomTreeNode parentNode = th.findNode(dallisSuperdeviceID);
		// May show a dialog and delete cards; when it returns false, the cloned node is never
		// added and nothing else changes.
		boolean cd = checkDependingCardDeletion(dallisSuperdeviceID, deviceType, slotNr);
		if (!cd)
			return;
		th.addNewNode(parentNode, newNode, true, false);
		ID portID = IDHandler.toPortID(dallisSuperdeviceID);
		// On a redundant port, the same card type is created in the same slot of the partner
		// superdevice.
		if (_root.getHWHandler().getPortHandler().isRedundant(portID)) {
			ID redundantPortID = _root.getHWHandler().getPortHandler().readRedundantPort(portID);
			ID redundantSuperdeviceID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(redundantPortID);
			_root.getHWHandler().getDallisDeviceHandler().create(redundantSuperdeviceID, deviceType, slotNr, false, false, true);
		}
		if (_root.getHWHandler().isCut()) {
			// The original is not deleted when its ID equals the target slot's child or the next
			// one.
			if (!wasSameCardCut) {
				// Node events are suppressed only around the deletion of the original card.
				_root.getMainPanel().getTreeHandler().setAvoidNodeEvents(true);
				_root.getHWHandler().getDallisDeviceHandler().delete(copiedDeviceID, false, false, false);
				_root.getMainPanel().getTreeHandler().setAvoidNodeEvents(false);
			}
			// Only a cut clears the copy/cut state; after a copy it stays, so the same card can be
			// pasted again.
			_root.getHWHandler().setCopyCutID(null, false);
		} else {
			ConfigHandler cfh = _root.getConfigFileHandler().getConfigHandler();
			// The level-6 IDs under the pasted card get freshly generated "hlsd" values and empty
			// mappings instead of those cloned from the source.
			ID[] signalIDs = cfh.getLevelIDs(pastedID, 6);
			for (ID id : signalIDs) {
				cfh.writeSingleFieldValue(id, "hlsd", _root.getHWHandler().getSignalHandler().createFieldData(id, "hlsd"));
				_root.getHWHandler().getSignalHandler().clearAllMappingEntries(id);
			}
		}
		_root.getHWHandler().writeFieldData(pastedID, "slot_nr", slotNr);
		String nodeText = _root.getHWHandler().createTreeNodeText(pastedID);
		_root.getMainPanel().getTreeHandler().setNodeText(pastedID, nodeText);
		// The target's free channels are recalculated after the node and its slot field are in
		// place, because recalcFreeChannels reads the children from the config.
		_root.getHWHandler().getDallisSuperdeviceHandler().recalcFreeChannels(dallisSuperdeviceID);
		boolean graphicFrameOpen = _root.getMainPanel().isGraphicFrameOpen();
		GraphicPanel panel;
		if (pasteInSameSuperdevice) {
			if (graphicFrameOpen) {
				panel = _root.getMainPanel().getInternalFrameHandler().getGraphicFrame().getPanel();
				// For a cut, the card's old graphic is removed by its log number before the new
				// one is drawn.
				if (wasCut)
					panel.removeCard(IDHandler.getLogNumber(copiedDeviceID));
				panel.addCard(slotNr, deviceType, false);
				panel.updateAllSlotGraphics();
			}
		} else {
			// The source superdevice is recalculated too, since a cut there frees channels.
			_root.getHWHandler().getDallisSuperdeviceHandler().recalcFreeChannels(copiedSuperdeviceID);
			th.setNodeExpanded(dallisSuperdeviceID, true);
			if (graphicFrameOpen) {
				panel = (_root.getMainPanel().getInternalFrameHandler().getGraphicFrame()).getPanel();
				panel.addCard(slotNr, deviceType, false);
				panel.updateAllSlotGraphics();
			}
		}
	}

	/**
	 * Example: if the copied card is child 5, pasting to slot 4 or 5 gives true, and slot 6 gives
	 * false.
	 */
	private static boolean wasCardCutWithSameID(ID dallisSuperdeviceID, int slotNr, ID copiedDeviceID) {
		ID occupyingSlotCardID = IDHandler.createNewChildID(dallisSuperdeviceID, slotNr);
		ID nextOccupyingSlotCardID = IDHandler.createNewChildID(dallisSuperdeviceID, slotNr + 1);
		return IDHandler.compareIDs(copiedDeviceID, occupyingSlotCardID) || IDHandler.compareIDs(copiedDeviceID, nextOccupyingSlotCardID);
	}

	/**
	 * Returns true when slotNr may take the new card: either nothing conflicts or the conflicting
	 * card was deleted. In 3RU, an 8-wide new card also conflicts with the next slot, and an empty
	 * slot conflicts with an 8-wide card in the previous slot. In 6RU, only the slot itself
	 * matters.
	 */
	private boolean checkDependingCardDeletion(ID dallisSuperdeviceID, String newDeviceType, int slotNr) {
		ID thisSlotID = IDHandler.createNewChildID(dallisSuperdeviceID, slotNr);
		boolean isThisSlotOcupied = _root.getHWHandler().isExisting(thisSlotID);
		ID deletedSlotID = null;
		boolean noRelevantCardInDependingSlot = false;
		if (is3RU(dallisSuperdeviceID)) {
			// Neighbours are clamped to 1 to 18, so slot 18's next slot is itself and slot 1's
			// previous slot is itself.
			int nextSlotNr = slotNr + 1, prevSlotNr = slotNr - 1;
			if (nextSlotNr > SLOT_COUNT_MAX)
				nextSlotNr = SLOT_COUNT_MAX;
			if (prevSlotNr < SLOT_COUNT_MIN)
				prevSlotNr = SLOT_COUNT_MIN;
			ID prevSlotID = IDHandler.createNewChildID(dallisSuperdeviceID, prevSlotNr);
			boolean isPrevSlotOccupied = _root.getHWHandler().isExisting(prevSlotID);
			ID nextSlotID = IDHandler.createNewChildID(dallisSuperdeviceID, nextSlotNr);
			boolean isNextSlotOcupied = _root.getHWHandler().isExisting(nextSlotID);
			if (isThisSlotOcupied) {
				if (isNextSlotOcupied && _root.getHWHandler().getDallisDeviceHandler().isWidth8(newDeviceType)) {
					// Both cards go only after one confirmation here, and both delete calls pass
					// false as their second argument. The result is true only if the user
					// confirmed.
					String text = "Do You want to delete both existing devices?";
					boolean cardRemoved = LittleHelpers.showConfirmDialog(_root.getMainFrame(), text);
					if (cardRemoved) {
						_root.getHWHandler().getDallisDeviceHandler().delete(nextSlotID, false, true);
						_root.getHWHandler().getDallisDeviceHandler().delete(thisSlotID, false, true);
						deletedSlotID = thisSlotID;
					}
				} else {
					// A single delete passes true as the second argument, and its boolean result
					// decides whether the slot counts as cleared.
					boolean cardRemoved = _root.getHWHandler().getDallisDeviceHandler().delete(thisSlotID, true, true);
					if (cardRemoved)
						deletedSlotID = thisSlotID;
				}
			} else {
				// An empty target still conflicts with a card in the next slot when the new card
				// is 8-wide.
				if (isNextSlotOcupied && _root.getHWHandler().getDallisDeviceHandler().isWidth8(newDeviceType)) {
					boolean cardRemoved = _root.getHWHandler().getDallisDeviceHandler().delete(nextSlotID, true, true);
					if (cardRemoved)
						deletedSlotID = nextSlotID;
				} else if (isPrevSlotOccupied) {
					// Example: slot 5 is empty and slot 4 holds an 8-wide card, so pasting into 5
					// deletes the slot 4 card.
					if (_root.getHWHandler().getDallisDeviceHandler().isWidth8(_root.getHWHandler().getDallisDeviceHandler().readType(prevSlotID))) {
						boolean cardRemoved = _root.getHWHandler().getDallisDeviceHandler().delete(prevSlotID, true, true);
						if (cardRemoved)
							deletedSlotID = prevSlotID;
					} else {
						noRelevantCardInDependingSlot = true;
					}
				} else {
					noRelevantCardInDependingSlot = true;
				}
			}
		} else {
			if (isThisSlotOcupied) {
				boolean cardRemoved = _root.getHWHandler().getDallisDeviceHandler().delete(thisSlotID, true, true);
				if (cardRemoved) {
					deletedSlotID = thisSlotID;
				}
			} else {
				noRelevantCardInDependingSlot = true;
			}
		}
		if (noRelevantCardInDependingSlot)
			return true;
		return (deletedSlotID != null);
	}

	/**
	 * True only for the same superdevice with a device number equal to slotNr.
	 */
	public boolean isCopiedDeviceSlotAlsoPasteSlot(ID dallisSuperdeviceID, int slotNr, ID copiedID) {
		ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
		if (IDHandler.compareIDs(copiedSuperdeviceID, dallisSuperdeviceID)) {
			int copiedDeviceSlotNr = IDHandler.getIDDeviceNr(copiedID);
			return (copiedDeviceSlotNr == slotNr);
		}
		return false;
	}

	/**
	 * Creates a secondary superdevice on the new port with the primary's key. Because it is
	 * created as redundant, it gets no redundant masterboard or DSP start. The primary is flagged
	 * primary and gains a redundant masterboard, the card types are copied slot by slot, and the
	 * secondary's signal nodes are removed from the tree.
	 */
	public void createRedundancy4Dallis(ID primaryDallisID, ID newPortID) {
		create(newPortID, (_root.getHWHandler().getSuperdeviceHandler()).readKey(primaryDallisID), false, true);
		ID secondaryDallisID = _root.getHWHandler().getSuperdeviceHandler().createAudioID(newPortID);
		_root.getHWHandler().getDallisSuperdeviceHandler().writeRedundancyPrimary(secondaryDallisID, false);
		_root.getHWHandler().getDallisSuperdeviceHandler().writeRedundancyPrimary(primaryDallisID, true);
		createMasterboardRedundant(primaryDallisID);
		ID[] deviceIDs = readDallisDeviceIDs(primaryDallisID);
		for (ID deviceID : deviceIDs) {
			// Stops at the first child numbered 20, so it relies on children coming in ascending
			// order; phantom power (19) is still copied.
			if (IDHandler.getIDDeviceNr(deviceID) == SLOT_NR_MASTER)
				break;
			_root.getHWHandler().getDallisDeviceHandler().create(secondaryDallisID, _root.getHWHandler().getDallisDeviceHandler().readType(deviceID), IDHandler.getIDDeviceNr(deviceID), false, false, true);
		}
		ID[] secondaryDeviceIDs = readDallisDeviceIDs(secondaryDallisID);
		// This loop covers every secondary child, including its masterboard and PSUs.
		for (ID secondaryDeviceID : secondaryDeviceIDs) {
			ID[] dallisSignalIDs = _root.getHWHandler().getDeviceHandler().getSignalIDs(secondaryDeviceID);
			for (ID dallisSignalID : dallisSignalIDs) {
				_root.getMainPanel().getTreeHandler().deleteNode(dallisSignalID, false);
			}
		}
		_root.getMainPanel().getStatusBarHandler().clearCopyCutField();
	}

	/**
	 * On the primary, only the redundant masterboard and the flag are removed; a secondary is
	 * deleted as a whole tree node.
	 */
	public void clearRedundancy4Dallis(ID superdeviceID) {
		if (_root.getHWHandler().getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID)) {
			deleteMasterboardRedundant(superdeviceID);
			writeRedundancyPrimary(superdeviceID, false);
		} else {
			_root.getMainPanel().getTreeHandler().deleteNode(superdeviceID, false);
		}
	}

	/**
	 * For each card below the masterboard that is an AES-out SRC device, every output signal whose
	 * stored sampling frequency is the system setting gets the core's actual frequency written as
	 * its real value.
	 */
	public void processCompleteUploadConfig(ID superdeviceID) {
		int signalSamplingFreq = _root.getHWHandler().getDallisSignalHandler().getAESSamplingFreq4Core(superdeviceID);
		ID[] deviceIDs = readDallisDeviceIDs(superdeviceID);
		for (ID deviceID : deviceIDs) {
			if (IDHandler.getIDDeviceNr(deviceID) >= SLOT_NR_MASTER)
				continue;
			if (_root.getHWHandler().getDallisDeviceHandler().isAESOutDeviceSRC(deviceID)) {
				ID[] signalIDs = _root.getHWHandler().getDeviceHandler().getSignalIDs(deviceID);
				for (ID signalID : signalIDs) {
					if (_root.getHWHandler().getSignalHandler().isOut(signalID)) {
						int signalAESSamplingFreq = _root.getHWHandler().getDallisSignalHandler().readAESOutSamplingFreq(signalID);
						if (_root.getHWHandler().getDallisSignalHandler().isAESOutSamplingFreqSystem(signalAESSamplingFreq)) {
							_root.getHWHandler().getDallisSignalHandler().writeAESOutSamplingFreqReal(signalID, signalSamplingFreq);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the flag first, then removes node 23, and updates the graphic only if the frame shows
	 * this superdevice.
	 */
	public void deleteRedundantPSU(ID dallisSuperdeviceID) {
		writeRedundantPSU(dallisSuperdeviceID, false);
		deletePSURedundantTreeNode(dallisSuperdeviceID);
		if (_root.getMainPanel().getInternalFrameHandler().isGraphicFrameOpen(dallisSuperdeviceID)) {
			(_root.getMainPanel().getInternalFrameHandler().getGraphicFrame().getPanel()).removeRedundantPSU();
		}
	}

	private void deletePSURedundantTreeNode(ID dallisSuperdeviceID) {
		ID redundantPSUID = IDHandler.createNewChildID(dallisSuperdeviceID, SLOT_NR_PSU_REDUNDANT);
		MainTreeHandler treeHandler = _root.getMainPanel().getTreeHandler();
		treeHandler.deleteNode(redundantPSUID, false);
	}

	/**
	 * Mirror of deleteRedundantPSU: sets the flag, adds node 23 and draws the PSU if this
	 * superdevice's graphic is open.
	 */
	public void createRedundantPSU(ID dallisSuperdeviceID) {
		writeRedundantPSU(dallisSuperdeviceID, true);
		addPSURedundantTreeNode(dallisSuperdeviceID);
		if (_root.getMainPanel().getInternalFrameHandler().isGraphicFrameOpen(dallisSuperdeviceID)) {
			(_root.getMainPanel().getInternalFrameHandler().getGraphicFrame().getPanel()).addRedundantPSU();
		}
	}

	/**
	 * Refreshes the data sheet control only when the sheet for this superdevice is open.
	 */
	private void writeRedundantPSU(ID dallisSuperdeviceID, boolean available) {
		_root.getHWHandler().writeFieldData(dallisSuperdeviceID, "psu_red_enable", available);
		if (_root.getMainPanel().getInternalFrameHandler().isDataSheetOpen(dallisSuperdeviceID)) {
			_root.getMainPanel().getInternalFrameHandler().getDataSheetFrame().updateControlValue("psu_red_enable");
		}
	}

	public String readPSURedundantAvailable(ID coreID) {
		return _root.getHWHandler().readFieldData(coreID, "psu_red_enable");
	}

	public void triggerRedundantPSUAvailable(ID dallisSuperdeviceID, boolean available) {
		if (available) {
			createRedundantPSU(dallisSuperdeviceID);
		} else {
			deleteRedundantPSU(dallisSuperdeviceID);
		}
	}

	/**
	 * Only the "psu_red_enable" control is acted on; every other field is ignored here.
	 */
	public void catchActionEventDataSheetControl(ID superdeviceID, String fieldname, String fieldValue) {
		if (fieldname.equals("psu_red_enable")) {
			triggerRedundantPSUAvailable(superdeviceID, LittleHelpers.convertStringToBoolean(fieldValue));
		}
	}

	public boolean hasPSURedundant(ID dallisSuperdeviceID) {
		return LittleHelpers.convertStringToBoolean(readPSURedundantAvailable(dallisSuperdeviceID));
	}
}

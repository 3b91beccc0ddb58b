package de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.MenuItem;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.device.DallisDeviceData;
import de.calsatix.adminhd.hw.superdevice.DallisSuperdeviceHandler;

import javax.swing.Icon;

/**
 * Popup Menu fuer einen Slot eines Dallis-Rahmens: Karten, die mehr Kanaele brauchen als noch
 * frei sind, werden gesperrt; danach folgen Kopieren, Ausschneiden und Einfuegen.
 */
public class DallisPopupMenu extends SlotPopupMenu
{
	private final ID _parentDallisHWID;
	private final DallisDeviceData[] _dallisDeviceData;
	/** Slotregeln, hier fuer das Einfuegen; wird schon vom Konstruktor der Basisklasse gesetzt. */
	private RulesTable _dallisRules;

	public DallisPopupMenu(MainPanel mainPanel, SlotPopupToParentAccess parentPanel, ID hwID, DallisDeviceData[] dallisDeviceData, String[] dallisDeviceMenus, RulesTable rules)
	{
		super(mainPanel, parentPanel, dallisDeviceData, dallisDeviceMenus, rules);
		// Assigned after super returns, so this field is still null while the base constructor
		// runs.
		_parentDallisHWID = hwID;
		_dallisDeviceData = dallisDeviceData;
	}

	@Override
	public void setRules(RulesTable rules)
	{
		super.setRules(rules);
		// The field must stay without an initializer. One would run after the base constructor
		// returns and reset the value stored here.
		_dallisRules = rules;
	}

	/**
	 * channelsLeftIn und channelsLeftOut sind die noch freien Kanaele des Rahmens; eine Karte
	 * bleibt nur waehlbar, wenn beide Richtungen hineinpassen.
	 */
	public void buildSlotMenu(int slotNr, String deviceType, int channelsLeftIn, int channelsLeftOut)
	{
		create(slotNr, deviceType, TEXT_SLOT);

		for (DallisDeviceData a_dallisDeviceData : _dallisDeviceData)
		{
			// Karten ohne Audio haben keine Kanaele
			if (!a_dallisDeviceData.isNonAudio())
			{
				// Either direction alone disables the card. Example: with 4 inputs free, a card
				// needing 8 in and 2 out is disabled even if outputs are free.
				if ((a_dallisDeviceData.getChannelsIn() > channelsLeftIn) || (a_dallisDeviceData.getChannelsOut() > channelsLeftOut))
				{
					enablePopupMenuItem(a_dallisDeviceData.getTypeName(), false);
				}
			}
		}

		enablePopupSubMenus();

		CommonHWHandler hwHandler = _mainPanel.getRoot().getHWHandler();
		DallisSuperdeviceHandler dallisHandler = hwHandler.getDallisSuperdeviceHandler();
		// A null copied ID means nothing is copied; it is tested first in the condition below.
		ID copiedID = hwHandler.getCopiedID();

		// Nur eine kopierte Dallis-Karte kann eingefuegt werden
		boolean dallisCardCopied = (copiedID != null) && IDHandler.isDeviceID(copiedID)
				&& dallisHandler.isDALLISGroup(IDHandler.toSuperdeviceID(copiedID));

		if (!deviceType.equals(POPUPMENU_INACTIVE))
		{
			// Belegter Slot
			addSeparator();
			Icon iconCopy = LittleHelpers.getIconFromJar(this, CommonHWHandler.DIR_IMG_POPUPMENU, CommonHWHandler.FILENAME_IMG_EDIT_COPY);
			addMenuItem(CommonHWHandler.TEXT_COPY + ' ' + deviceType, CommonHWHandler.ACTION_COPY, "", iconCopy, true);
			Icon iconCut = LittleHelpers.getIconFromJar(this, CommonHWHandler.DIR_IMG_POPUPMENU, CommonHWHandler.FILENAME_IMG_EDIT_CUT);
			addMenuItem(CommonHWHandler.TEXT_CUT + ' ' + deviceType, CommonHWHandler.ACTION_CUT, "", iconCut, true);
		}

		if (dallisCardCopied)
		{
			String cardType = hwHandler.getDallisDeviceHandler().readType(copiedID);
			// Die Karte darf nicht auf ihren eigenen Slot eingefuegt werden
			boolean pasteOK = !dallisHandler.isCopiedDeviceSlotAlsoPasteSlot(_parentDallisHWID, slotNr, copiedID)
					&& dallisHandler.hasEnoughChannelsLeft4Device(_parentDallisHWID, copiedID);
			// The slot rules are zero-based: slot 1 is checked against rule 0.
			if (deviceType.equals(POPUPMENU_INACTIVE))
			{
				// Leerer Slot: zusaetzlich Slotregel (nullbasiert) und Kartenbreite pruefen
				pasteOK = pasteOK && dallisHandler.isCardTypeAllowedInSlot(_parentDallisHWID, cardType, slotNr)
						&& _dallisRules.getRulesByNr(slotNr - 1).contains(cardType);
			}
			addSeparator();
			Icon iconPaste = LittleHelpers.getIconFromJar(this, CommonHWHandler.DIR_IMG_POPUPMENU, CommonHWHandler.FILENAME_IMG_EDIT_PASTE);
			// The paste item appears whenever a Dallis card is copied but is enabled only if
			// pasteOK; its subtype carries the slot number.
			addMenuItem(CommonHWHandler.TEXT_PASTE + ' ' + cardType + DallisSuperdeviceHandler.TEXT_2_THIS_SLOT, CommonHWHandler.ACTION_PASTE_DEVICE_2_SLOT, Integer.toString(slotNr), iconPaste, pasteOK);
		}
	}

	// Kopieren/Ausschneiden/Einfuegen-Eintrag, der seine Aktion an den Rahmen meldet
	private void addMenuItem(String itemText, int type, String subType, Icon icon, boolean active)
	{
		MenuItem newItem = new MenuItem(itemText, type, subType);
		// Each item gets its own listener; the action type and subtype travel in the MenuItem.
		newItem.addActionListener(new menuItemActionListenerCutCopyPaste());
		newItem.setIcon(icon);
		newItem.setEnabled(active);
		add(newItem);
	}
}

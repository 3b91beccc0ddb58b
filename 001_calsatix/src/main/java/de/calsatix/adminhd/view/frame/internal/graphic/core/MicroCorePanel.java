/*
 * Shows a core frame as a vertical column of slots plus an optional UHD core graphic and a
 * redundant graphic nested inside it. createSlotPanel builds one Slot per occupied core position,
 * read from the model, and createHardwarePanel sets the initial UHD graphics from the core
 * handler. Later, addAdditionalHardware and removeAdditionalHardware show or hide them when module
 * numbers 25 and 26 come or go. Card changes from the slot popup go through the module updater:
 * the old module is deleted, and a new one is created only if the delete succeeded. The redundant
 * graphic can exist only while _uhdPanel exists, because it is placed inside that panel.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.core;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PSUPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.UHDCorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JPanel;

///////////////////////////////////////////////////////////////////////////
//                                                                       //
// MicroCorePanel                                                        //
//                                                                       //
///////////////////////////////////////////////////////////////////////////

public class MicroCorePanel extends GraphicPanel
{
	public static final int SLOT_NR_FIXED_1			= 5;
	public static final int SLOT_NR_FIXED_2			= 6;
	public static final int SLOT_NR_FIXED_3			= 7;

	public static final String INI_FILE_SECTION_FRAME = "micro_core";

	/**
	 * Container for the UHD core graphic; null means it is not shown, and the add and remove
	 * methods use that null check as their guard.
	 */
	private JPanel _uhdPanel;
	/**
	 * Redundant UHD graphic, placed in the SOUTH of _uhdPanel; null when not shown.
	 */
	private PSUPanel _uhdCoreRedundantPanel;


	///////////////////////////////////////////////////////////////////////////
	//                                                                       //
	// Funktionen                                                            //
	//                                                                       //
	///////////////////////////////////////////////////////////////////////////

	public MicroCorePanel(HardwareActionController hardwareActionController, SuperModel superModel, MainFrame mainFrame, MainTreeHandler treeHandler,
			Messenger messenger, ID hwID, ModuleData[] moduleData, HashMap<String, ModuleData> keyBasedModuleData, String[] moduleMenus, RulesTable rulesTable)
	{
		super(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, moduleData, "img/micro_core", 0, 0, false);

		// The slot popup menu is assigned before initComponents runs.
		_slotPopupMenu = new SlotPopupMenu(this._hardwareActionController, superModel, this, moduleData, moduleMenus, rulesTable);

		// Komponenten erzeugen und initialisieren
		super.initComponents();
	}


	@Override
	protected void paintPanel()
	{
		// Painting is delegated to the hardware panel.
		_hardwarePanel.paintPanel();
	}


	@Override
	protected void paintBorder()
	{
		_hardwarePanel.paintBorder();
	}


	@Override
	public void externalEvent_slotPopupMenuCardSelection(String deviceType)
	{
		// Passing true for confirm means the delete step in changeCard asks for confirmation
		// before the card is replaced.
		int slotNr = getSelectedSlotNr();
		changeCard(slotNr, deviceType, true);
	}


	@Override
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION actionCommandInt)
	{
	}


	@Override
	public void externalEvent_slotPopupMenuDelete(String actionCommandInt)
	{
	}


	@Override
	protected void postInitComponents()
	{
		// Clears the availability and part popup menus, leaving the slot popup as the only menu
		// this panel sets.
		_availabilityPopupMenu = null;
		_partPopupMenu = null;
	}


	@Override
	protected void updatePSUsAvailable()
	{
		/* Leer */
	}


	@Override
	public void triggerRedundantPSU(boolean available)
	{
		/* Leer */
	}

	@Override
	public void addRedundantPSU()
	{
		/* Leer */
	}

	@Override
	public void removeRedundantPSU()
	{
		/* Leer */
	}

	@Override
	protected String getPSUFilenameLeft()
	{
		return null;
	}

	@Override
	protected String getPSUFilenameRight()
	{
		return null;
	}


	@Override
	public void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability)
	{
		// Each slot is redrawn on its own through the single-slot update of the base class.
		super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
	}


	@Override
	protected void updatePSUGraphic()
	{
		/* Leer */
	}


	@Override
	protected void updatePSURedundantAvailable()
	{
		/* Leer */
	}


	///////////////////////////////////////////////////////////////////////////
	//                                                                       //
	// Callbacks                                                             //
	//                                                                       //
	///////////////////////////////////////////////////////////////////////////


	@Override
	public void createSlotPanel()
	{
		// _slotPanel must exist before Slot components are added to it below.
		super.initSlotPanel();

		// Holds one entry per core position, indexed by slot number minus one; a null entry means
		// the position is empty. The loop below reads indexes 0 to 16, so the array needs at least
		// 17 entries.
		String[] belegung = _superModel.getModuleHandler().readCoreModules(_hwID);

		Slot newSlot;
		GridBagConstraints gridBagConstraints;
		int x = 0;
		String slotBelegung;

		// Counting down puts the highest occupied slot in row 0, and gridy grows only for occupied
		// slots, so empty positions leave no gap. For example, if only slots 17 and 3 are
		// occupied, slot 17 lands in row 0 and slot 3 in row 1.
		for (int slotCount = 17; slotCount > 0; slotCount--)
		{
			slotBelegung = belegung[slotCount -1];
			if (slotBelegung != null)
			{
				// The slot gets a child ID derived from the frame ID and its slot number; true
				// makes it forward mouse events to this panel.
				newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, slotBelegung, true);
				_slots.add(newSlot);
				super.addCard(slotCount, slotBelegung, true);
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = x++;
				gridBagConstraints.gridwidth = 2;
				_slotPanel.add(newSlot, gridBagConstraints);
			}
		}
	}


	@Override
	public void removeCard(int slotNr)
	{
	}


	@Override
	protected void createHardwarePanel()
	{
		// Panel erzeugen
		super.initHardwarePanel();

		// LayoutManager setzen
		_hardwarePanel.setLayout(new BorderLayout());

		// The initial UHD graphics follow the core handler. The redundant graphic is added
		// afterwards because addUHDGraphicRedundant needs _uhdPanel to exist already.
		if (_superModel.getCoreHandler().hasUHDCore())
		{
			addUHDGraphic();
		}

		if (_superModel.getCoreHandler().hasUHDCoreRedundant())
		{
			addUHDGraphicRedundant();
		}

		// Slot-Panel in der Mitte platzieren
		_hardwarePanel.add(_slotPanel, BorderLayout.CENTER);
	}


	@Override
	protected void showSlotPopupMenu(MouseEvent evt)
	{
		// Assumes the event comes from a Slot; any other component causes a ClassCastException on
		// the cast.
		int slotNr = ((Slot)evt.getComponent()).getSlotNr();
		String moduleType = ((Slot)evt.getComponent()).getType();

		// Only slots below 17 get a popup. "empty" is disabled, so the menu can swap a card but
		// cannot leave the slot empty.
		if (slotNr < 17)
		{
			_slotPopupMenu.buildMenu(slotNr, moduleType, "Slot");
			_slotPopupMenu.enablePopupMenuItem("empty", false);
			_slotPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY() );
		}
	}


	@Override
	protected void changeCard(int slotNr, String newType, boolean confirm)
	{
		Slot selectedSlot = getSlot(slotNr);

		// Deletes the module behind the slot's ID; the replacement is created only when the delete
		// reports success.
		boolean removed = _hardwareActionController.getHardwareUpdater().getModuleUpdater().deleteModule(selectedSlot.getID(), confirm, true);

		if (removed)
		{
			// The new module is created under the frame ID at the same slot number.
			_hardwareActionController.getHardwareUpdater().getModuleUpdater().createModule(_hwID, newType, slotNr, true, true);
		}
	}

	@Override
	public boolean isCardAllowedInSlotBySpecialRules(int slotNr, String cardType)
	{
		// The two DSP card types and the link board type are checked against the core handler for
		// this slot; every other type passes. A null cardType throws here.
		if(cardType.equals("983/04_007") || (cardType.equals("983/04") ))
		{
			return _superModel.getCoreHandler().isDSPCardAllowedInSlot(slotNr);
		}
		else if (cardType.equals("981/61_DSP_LINK"))
		{
			return _superModel.getCoreHandler().isRavennaLinkBoardAllowedInSlot(slotNr);
		}

		// no special rules, allowed in any slot
		return true;
	}

	@Override
	public void addAdditionalHardware(int slotNr, String type, boolean check4Availability)
	{
		// Module 25 is the UHD core. The null check prevents a second graphic from being added,
		// and revalidate and repaint refresh a layout that is already on screen.
		if(slotNr == 25)
		{
			if (_uhdPanel == null)
			{
				// UHD Core anzeigen
				addUHDGraphic();
				_hardwarePanel.revalidate();
				_hardwarePanel.repaint();
			}
		}
		else if(slotNr == 26)
		{
			// Without _uhdPanel nothing is added, because the redundant graphic is placed
			// inside it.
			addUHDGraphicRedundant();
		}
	}

	@Override
	public void removeAdditionalHardware(ID childID, String type)
	{
		// The module number taken from the child ID decides which graphic is removed.
		int slotNr = IDHandler.getIDModuleNr(childID);

		if(slotNr == 25)
		{
			// Skips the removal when the UHD graphic is not shown, so removing twice has no
			// effect.
			if (_uhdPanel != null)
			{
				// UHD Core ausblenden
				removeUHDGraphic();
				_hardwarePanel.revalidate();
				_hardwarePanel.repaint();
			}
		}
		else if(slotNr == 26)
		{
			removeUHDGraphicRedundant();
		}

	}

	private void addUHDGraphic()
	{
		// The UHD core graphic sits in the NORTH of _uhdPanel, leaving SOUTH free for the
		// redundant graphic.
		_uhdPanel = new JPanel();
		_uhdPanel.setLayout(new BorderLayout());
		_uhdPanel.add(new UHDCorePanel(_hardwareActionController, _superModel, this, "img/uhd_core", "uhd_core", true), BorderLayout.NORTH);
		_hardwarePanel.add(_uhdPanel, BorderLayout.NORTH);
	}

	private void removeUHDGraphic()
	{
		// Removing _uhdPanel also takes any nested redundant graphic off screen. Nulling it lets
		// the next add rebuild the panel from scratch.
		_hardwarePanel.remove(_uhdPanel);
		_uhdPanel = null;
	}

	private void addUHDGraphicRedundant()
	{
		// Requires both a visible UHD panel and the model's redundant flag; otherwise nothing is
		// added.
		if (_uhdPanel != null && _superModel.getCoreHandler().hasUHDCoreRedundant())
		{
			_uhdCoreRedundantPanel = new PSUPanel(this, "img/uhd_core", "uhd_core", true);
			_uhdPanel.add(_uhdCoreRedundantPanel, BorderLayout.SOUTH);
		}
	}

	private void removeUHDGraphicRedundant()
	{
		// If slot 25 was removed first, _uhdPanel is already gone together with the redundant panel.
		if (_uhdPanel != null && _uhdCoreRedundantPanel != null)
		{
			_uhdPanel.remove(_uhdCoreRedundantPanel);
		}
		// Cleared in every case, so a stale reference never survives after _uhdPanel has been
		// dropped.
		_uhdCoreRedundantPanel = null;
	}
}

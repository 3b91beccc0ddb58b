package de.calsatix.adminhd.view.frame.internal.graphic.core;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PSUPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.UHDCorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * CorePanel shows a core device with its 16 normal slots and the two router slots (17 and 18)
 * between the left and the right slot group.
 * Also CorePanel shows the PSUs (power supply units) and, if present, the UHD core add-on boards.
 * Card changes made in the slot popup menu are forwarded to the hardware updater and the
 * slot graphics are updated here.
 */
public class CorePanel extends GraphicPanel
{

	/**
	 * Graphical panel for UHDCore add-on board
	 */
	private JPanel				_uhdPanel			= null;

	/**
	 * Graphical panel for UHDCore 2 add-on board
	 */
	private UHDCorePanel		_uhdCoreRedundantPanel;

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * LOKALE OPERATIONEN AM CORE
	 * ----------------------------------------------------------------------------------------------------
	 */

	private CorePanel(HardwareActionController hardwareActionController,
	                  SuperModel superModel,
	                  MainFrame mainFrame,
	                  MainTreeHandler treeHandler,
	                  Messenger messenger,
	                  ID hwID,
	                  ModuleData[] moduleData,
	                  boolean redundantPsuAvailable)
	{
		// The private constructor only passes the image folder and the two fixed numbers 19 and 20
		// to GraphicPanel. The public constructor adds the popup menu.
		super(hardwareActionController,
			superModel,
			mainFrame,
			treeHandler,
			messenger,
			hwID,
			moduleData,
			"img/core", 19, 20,
			redundantPsuAvailable);
	}

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * EXTERNE OPERATIONEN AM CORE
	 * ----------------------------------------------------------------------------------------------------
	 */

	public CorePanel(HardwareActionController hardwareActionController,
	                 SuperModel superModel,
	                 MainFrame mainFrame,
	                 MainTreeHandler treeHandler,
	                 Messenger messenger,
	                 ID hwID,
	                 ModuleData[] moduleData,
	                 HashMap<String, ModuleData> keyBasedModuleData,
	                 String[] moduleMenus,
	                 RulesTable rulesTable,
	                 boolean redundantPsuAvailable)
	{
		this(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, moduleData, redundantPsuAvailable);

		// The popup menu is created after the private constructor and before initComponents,
		// because the slots built during init may need _slotPopupMenu.
		_slotPopupMenu = new SlotPopupMenu(_hardwareActionController,
			superModel,
			this,
			moduleData,
			moduleMenus,
			rulesTable);

		super.initComponents();
	}

	@Override
	protected void postInitComponents()
	{
		//nothing to do here
	}

	@Override
	public void externalEvent_slotPopupMenuCardSelection(String moduleType)
	{
		int slotNr = getSelectedSlotNr();
		changeCard(slotNr, moduleType, true);
	}

	@Override
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION actionCommandInt) { }

	@Override
	public boolean isCardAllowedInSlotBySpecialRules(int slotNr, String cardType)
	{
		//DSP cards and Ravenna link boards are checked by the core handler
		if (cardType.equals("983/03") ||
			cardType.equals("983/04"))
		{
			return _superModel.getCoreHandler().isDSPCardAllowedInSlot(slotNr);
		}

		if (cardType.equals("981/61_DSP_LINK"))
		{
			return _superModel.getCoreHandler().isRavennaLinkBoardAllowedInSlot(slotNr);
		}

		return true;
	}

	@Override
	public void externalEvent_slotPopupMenuDelete(String itemName) { }

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * VIEW UPDATES
	 * ----------------------------------------------------------------------------------------------------
	 */

	/**
	 * Changes the card in the given slot.
	 * For the router slots 17 and 18 the router is created or deleted.
	 * For normal slots an existing card is deleted first; if that succeeded, the slot graphic
	 * is reset and the new module is created, unless the slot is to stay empty.
	 */
	@Override
	protected void changeCard(int slotNr, String newType, boolean confirm)
	{
		boolean removed;

		// special case router
		if (slotNr == 17)
		{
			if (newType.equals("empty"))
			{
				//in case it is a router empty slot, remove router
				ID routerID = IDHandler.createNewChildID(_hwID, 17);
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().deleteModule(routerID, false, true);
			}
			else
			{
				//first try to assign router
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().createModule(_hwID,
					_superModel.getCoreHandler().readRouterType(), 17, false, false);
			}
		}
        // special case redundant router
		else if (slotNr == 18)
		{
			if (newType.equals("empty"))
			{
				//in case it is a router empty slot, remove router
				ID redundantRouterID = CommonCoreHandler.createRouterRedundantID();
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().deleteModule(redundantRouterID, false,
					true);
			}
			else
			{
				//first try to assign router
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().createModule(_hwID,
					_superModel.getCoreHandler().readRouterType(), 18, false, false);

			}
		}
		// normal slots
		else
		{
			Slot selectedSlot = getSlot(slotNr);
			removed = true;
			// try to remove old module
			if (!selectedSlot.getType().equals("980/11"))
			{
				if (newType.equals("empty"))
				{
					// if action told by keybased menu, don't ask for confirm
					removed = _hardwareActionController.getHardwareUpdater().getModuleUpdater()
						.deleteModule(selectedSlot.getID(), true, true);
				}
				else
				{
					removed = _hardwareActionController.getHardwareUpdater().getModuleUpdater()
						.deleteModule(selectedSlot.getID(), confirm, true);
				}
			}
			else
			{
				// Setting an empty slot to empty does nothing.
				if (newType.equals("empty"))
				{
					return;
				}
			}

			// If the delete did not succeed, for example when it was not confirmed, the slot
			// graphic and the module stay as they were and no new module is created.
			if (removed == true)
			{
				removeCard(slotNr);

				// then try to assign new module, in case of "empty" we already finished
				if (newType.equals("980/11") || newType.equals("empty"))
				{
					return;
				}

				// create the new module
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().createModule(_hwID, newType, slotNr, true, true);
			}
		}
	}

	/**
	 * The popup menu appears if clicked on front plate.
	 */
	@Override
	public void showSlotPopupMenu(MouseEvent evt)
	{
		// While "Lock config" is selected, no menu is shown, so no card change can start from the
		// front plate.
		if (_mainFrame.getMenuBarHandler().isButtonSelected("Lock config"))
		{
			// No selection for read_only mode
			return;
		}

		int slotNr = ((Slot) evt.getComponent()).getSlotNr();
		String moduleType = ((Slot) evt.getComponent()).getType();

		// A blank normal slot offers the card list starting from "empty".
		if (moduleType.equals("980/11"))
		{
			_slotPopupMenu.buildMenu(slotNr, "empty", "Slot");
		}
		else if (moduleType.equals("980/12"))
		{
			// Nr 17: not available router
			if (slotNr == 17)
			{
				_slotPopupMenu.buildAvailableMenu("Router module", false);
			}
			// Nr 18: not available redundant router
			else if (slotNr == 18)
			{
				_slotPopupMenu.buildAvailableMenu("Redundant router module", false);
			}
		}
		else
		{
			// Nr 17: available router
			if (slotNr == 17)
			{
				_slotPopupMenu.buildAvailableMenu("Router module", true);
			}
			// Nr 18: available redundant router
			else if (slotNr == 18)
			{
				_slotPopupMenu.buildAvailableMenu("Redundant router module", true);
			}
			// other slot
			else
			{
				_slotPopupMenu.buildMenu(slotNr, moduleType, "Slot");
			}
		}
		_slotPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}

	@Override
	public void createSlotPanel()
	{
		super.initSlotPanel();

		//the router slots 17 and 18 are placed in grid columns 9 and 10, between the two slot groups

		int slotCount = 1;
		Slot newSlot;

		//get and set modules into slots
		String[] belegung = _superModel.getCoreHandler().getBelegung();

		//left slots
		for (int i = 1; i < 9; i++)
		{
			// slotCount runs 1 to 8 here while gridx follows i; after this loop slotCount is 9, so
			// the right loop reuses it for slots 9 to 16 while i gives columns 11 to 18.
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount], true);
			_slots.add(newSlot);
			// An empty slot ("980/11") gets its card added with the last flag false, so no card
			// image is shown; every other type is added with true.
			if (belegung[slotCount].equals("980/11"))
			{
				super.addCard(slotCount, belegung[slotCount], false);
			}
			else
			{
				super.addCard(slotCount, belegung[slotCount], true);
			}

			//translate count 1-8 to grid position 1-8
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = i; //for first slot line, slot count is counting column
			gridBagConstraints.gridy = 0;

			//add slot 1-8
			_slotPanel.add(newSlot, gridBagConstraints);

			slotCount++;
		}

		//left router slot 17
		String routerType = belegung[17];
		if (_superModel.getCoreHandler().hasRouter())
		{
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 17), 17, routerType, true);
			_slots.add(newSlot);
			super.addCard(17, routerType, true);
		}
		else
		{
			// if there is no router, add a invisible router slot
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 17), 17, "980/12", true);
			_slots.add(newSlot);
			super.addCard(17, "980/12", false);
		}

		//translate 17 to grid position 9 in the same row
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 9; //for router left position 17, next column
		gridBagConstraints.gridy = 0;

		//add router gridlayout position 9 (input 17)
		_slotPanel.add(newSlot, gridBagConstraints);

		//redundant router slot
		String routerTypeRedundant = belegung[18];
		if (_superModel.getCoreHandler().hasRouterRedundant())
		{
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 18), 18, routerTypeRedundant, true);
			_slots.add(newSlot);
			super.addCard(18, routerTypeRedundant, true);
		}
		else
		{
			// if there is no redundant router, add a invisible router slot
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 18), 18, "980/12", true);
			_slots.add(newSlot);
			super.addCard(18, "980/12", false);
		}

		//translate slot 18 to grid position 1 column next again
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 10; //for router slot at position 18, next column behind router 17
		gridBagConstraints.gridy = 0;

		_slotPanel.add(newSlot, gridBagConstraints);

		//right slots
		for (int i = 11; i < 19; i++)
		{
			// Slot numbers continue from the left loop: i = 11 puts slot 9 in column 11, and i =
			// 18 puts slot 16 in column 18. Both counters step by one, so changing either loop
			// bound shifts the other.
			newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount], true);
			_slots.add(newSlot);
			if (belegung[slotCount].equals("980/11"))
			{
				super.addCard(slotCount, belegung[slotCount], false);
			}
			else
			{
				super.addCard(slotCount, belegung[slotCount], true);
			}

			//take the iteration loop position as grid layout position
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = i; //grid columns 11-18
			gridBagConstraints.gridy = 0;

			//add slot 9-16
			_slotPanel.add(newSlot, gridBagConstraints);
			slotCount++;
		}

		//middle part below the slots
		PartPanel panelInner = new PartPanel(this, "img/core", "980_01_M");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1; //in gridLayout element
		gridBagConstraints.gridy = 1; //in gridLayout element
		gridBagConstraints.gridwidth = 18; //span all colums
		gridBagConstraints.gridheight = 1; //span in one row only
		_slotPanel.add(panelInner, gridBagConstraints);

		//there is a left PSU
		_panelPSULeft = new PartPanel(this, "img/core", getPSUFilenameLeft());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 9; //span all colums of the first field
		gridBagConstraints.gridheight = 1; //span in one row only
		_slotPanel.add(_panelPSULeft, gridBagConstraints);

		//there is a right PSU
		_panelPSURight = new PSUPanel(this, "img/core", getPSUFilenameRight(), true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 9; //span all colums of the last field
		gridBagConstraints.gridheight = 1; //span in one row only
		_slotPanel.add(_panelPSURight, gridBagConstraints);
	}

	//get name of corresponding PSU graphics
	@Override
	protected String getPSUFilenameLeft()
	{
		return "980_25_L";
	}

	@Override
	protected String getPSUFilenameRight()
	{
		// Without a redundant PSU the right side shows the "980_21" image. With one, it shows the
		// right half of the PSU pair, matching "980_25_L" on the left.
		if (!_redundantPSUAvailable)
		{
			return "980_21";
		}
		return "980_25_R";
	}

	/**
	 * Paints the hardware panel.
	 */
	@Override
	protected void paintPanel()
	{
		_hardwarePanel.paintPanel();
	}

	/**
	 * Paints the border of the hardware panel.
	 */
	@Override
	protected void paintBorder()
	{
		_hardwarePanel.paintBorder();
	}

	/**
	 * Builds the hardware panel: the UHD core graphics (if present) at the top,
	 * the slot panel in the center and the side parts to the left and right.
	 */
	@Override
	protected void createHardwarePanel()
	{
		super.initHardwarePanel();
		//in case there is already an UHD Core connected during startup
		if (_superModel.getCoreHandler().hasUHDCore())
		{
			addUHDGraphic();
		}
		if (_superModel.getCoreHandler().hasUHDCoreRedundant())
		{
			addUHDGraphicRedundant();
		}

		PartPanel partPanelLeft = new PartPanel(this, "img/core", "980_01_L");
		_hardwarePanel.add(partPanelLeft, BorderLayout.WEST);
		_hardwarePanel.add(_slotPanel, BorderLayout.CENTER);

		PartPanel partPanelRight = new PartPanel(this, "img/core", "980_01_R");
		_hardwarePanel.add(partPanelRight, BorderLayout.EAST);
	}

	/**
	 * Shows additional hardware connected to the core.
	 * <dl>
	 * <dt>slot 25</dt>
	 * <dd>adds the UHD core graphic, if not shown yet.</dd>
	 * <dt>slot 26</dt>
	 * <dd>adds the UHD core 2 graphic.</dd>
	 * </dl>
	 */
	@Override
	public void addAdditionalHardware(int slotNr, String type, boolean check4Availability)
	{
		if (slotNr == 25)
		{
			// The null check stops the UHD core graphic from being added twice, for example when
			// it was already added in createHardwarePanel at startup.
			if (_uhdPanel == null)
			{
				addUHDGraphic();
				_hardwarePanel.revalidate();
				_hardwarePanel.repaint();
			}
		}
		else if (slotNr == 26)
		{
			// Without _uhdPanel (slot 25) nothing is added. It also does nothing unless the core
			// handler reports the redundant UHD core.
			addUHDGraphicRedundant();
		}
	}

	@Override
	public void removeAdditionalHardware(ID childID, String type)
	{
		int slotNr = IDHandler.getIDModuleNr(childID);
		if (slotNr == 25)
		{
			if (_uhdPanel != null)
			{
				removeUHDGraphic();
				_hardwarePanel.revalidate();
				_hardwarePanel.repaint();
			}
		}
		else if (slotNr == 26)
		{
			// If slot 25 was removed first, the redundant panel went with _uhdPanel and only the reference is cleared.
			removeUHDGraphicRedundant();
		}
	}

	/**
	 * Builds and adds gluecable picture between core and uhd-core add on board.
	 */
	protected void addUHDGraphic()
	{
		_uhdPanel = new JPanel();
		_uhdPanel.setLayout(new BorderLayout());
		_uhdPanel.add(new UHDCorePanel(_hardwareActionController, _superModel, this, "img/uhd_core", "uhd_core", true),
			BorderLayout.NORTH);

		_hardwarePanel.add(_uhdPanel, BorderLayout.NORTH);
	}

	/**
	 * Removes the gluecable image picture between core and uhd-core add on board.
	 */
	private void removeUHDGraphic()
	{
		_hardwarePanel.remove(_uhdPanel);
		// _uhdPanel is cleared so that a later add of slot 25 builds the graphic again.
		_uhdPanel = null;
	}

	/**
	 * Builds and adds gluecable picture between uhd-core and uhd-core 2 add on board.
	 */
	protected void addUHDGraphicRedundant()
	{
		if (_uhdPanel != null && _superModel.getCoreHandler().hasUHDCoreRedundant())
		{
			_uhdCoreRedundantPanel = new UHDCorePanel(_hardwareActionController,
				_superModel,
				this,
				"img/uhd_core",
				"uhd_core",
				false);
			_uhdPanel.add(_uhdCoreRedundantPanel, BorderLayout.SOUTH);
		}
	}

	/**
	 * Removes the gluecable image picture between uhd-core and uhd-core 2 add on board.
	 */
	private void removeUHDGraphicRedundant()
	{
		if (_uhdPanel != null && _uhdCoreRedundantPanel != null)
		{
			_uhdPanel.remove(_uhdCoreRedundantPanel);
		}
		_uhdCoreRedundantPanel = null;
	}

	@Override
	protected void updatePSUsAvailable()
	{
		//update picture and availability for PSU 1 (default PSU)
		updatePSUGraphic();

		//update availability for PSU 2 (redundant PSU)
		updatePSURedundantAvailable();
	}

	@Override
	public void triggerRedundantPSU(boolean available)
	{
		_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRedundantPSUAvailable(available);
	}

	//picture for the redundant PSU is added
	@Override
	public void addRedundantPSU()
	{
		_redundantPSUAvailable = true;
		// The image is shown again after the flag changes, because getPSUFilenameRight picks the
		// file from _redundantPSUAvailable.
		_panelPSURight.showImage("img/core", getPSUFilenameRight());
	}

	//the redundant PSU graphic is removed
	@Override
	public void removeRedundantPSU()
	{
		_redundantPSUAvailable = false;
		_panelPSURight.showImage("img/core", getPSUFilenameRight());
	}

	@Override
	protected void updatePSURedundantAvailable()
	{
		//do not update not visible PSU
		if (! _redundantPSUAvailable) return;

		String filename;
		int status;
		Color nodeColor;

		ID psuRedundantID = CommonCoreHandler.createPSURedundantID();
		CustomTreeNode node = _superModel.getConfigData().findNode(psuRedundantID);
		// Offline, or when the tree has no node for the PSU, the PSU is shown as available. The
		// tree colour only counts while online.
		if (RemoteController.isOnline() && (node != null))
		{
			nodeColor = node.getColor();
		}
		else
		{
			nodeColor = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
		}

		//set PSU 2 graphic to right filename
		filename = getPSUFilenameRight();

		//set PSU 2 status
		status = getAvailabilityStatusFromTreeColor(nodeColor);
		_panelPSURight.setStatus(status);
		_panelPSURight.showImage("img/core", filename);
	}

	@Override
	protected void updatePSUGraphic()
	{
		String filename;
		int status;
		Color nodeColor;

		ID psuID = _superModel.getCoreHandler().createPSUID();
		CustomTreeNode node = _superModel.getConfigData().findNode(psuID);

		if (RemoteController.isOnline() && (node != null))
		{
			nodeColor = node.getColor();
		}
		else
		{
			nodeColor = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
		}

		//set PSU 1 graphic to correct filename
		filename = getPSUFilenameLeft();

		//set PSU 1 status
		status = getAvailabilityStatusFromTreeColor(nodeColor);
		_panelPSULeft.setStatus(status);
		_panelPSULeft.showImage("img/core", filename);
	}

	/**
	 * The module type is not set to an empty slot, but back to the default slot.
	 * The slot image doesn't show a card.
	 */
	@Override
	public void removeCard(int slotNr)
	{
		String type;
		// Router slots go back to the "no router" type "980/12", and normal slots go back to the
		// empty type "980/11". The false flag stops a card image from being shown.
		if (slotNr == 17 || slotNr == 18)
		{
			type = "980/12";
		}
		else
		{
			type = "980/11";
		}
		updateSlotGraphic(slotNr, type, false);
	}


	/**
	 * Updates Slot Panel
	 */
	@Override
	public void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability)
	{
		super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
	}

}

package de.calsatix.adminhd.gui.frame.internal.graphic.core;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.PSUPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.module.ModuleData;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

/**
 * {@code CorePanel} is the class for a core graphic panel.
 */
public final class CorePanel extends GraphicPanel
{
	protected boolean _mk2Type;

	/**
	 * Creates a new instance of {@code CorePanel}.
	 * <p>
	 * @param mainPanel 		An instance of mainPanel
	 * @param hwID              ID of corePanel
	 * @param moduleData        List of all interior interfaces
	 * @param redundantPSUAvailable	Flag for availability of redundant PSU
	 */
	private CorePanel(MainPanel mainPanel, ID hwID, ModuleData[] moduleData, boolean redundantPSUAvailable)
	{
		// Passes the core image directory and the fixed grid values 19 and 20 to the base panel.
		super(mainPanel, hwID, moduleData, "img/core", 19, 20, redundantPSUAvailable);
		
	}

	/**
	 * Creates a new instance of {@code CorePanel}.
	 * <p>
	 * @param mainPanel        			An instance of MainPanel
	 * @param hwID                         ID of core panel
	 * @param mk2Type                      Flag if core holds MK2-Modules or MK1-Modules
	 * @param moduleData                   Master List of all interior interfaces
	 * @param keyBasedModuleData           Module data by key
	 * @param moduleMenus                  List with menus for no selection (empty slot)
	 * @param rulesTable            		Interface management, internal rules for connections
	 * @param redundantPSUAvailable			Flag for availability of redundant PSU
	 */
	public CorePanel(MainPanel mainPanel, ID hwID, boolean mk2Type,
			ModuleData[]        moduleData, 
			HashMap<String, ModuleData> keyBasedModuleData,
			String[]            moduleMenus,
	        RulesTable        	rulesTable,
	        boolean				redundantPSUAvailable)
	{
		// The popup menu must exist before initComponents runs, and the PSU graphics are updated
		// only after the panels they draw on have been created.
		this(mainPanel, hwID, moduleData, redundantPSUAvailable);
		_mk2Type = mk2Type;
		_slotPopupMenu = new SlotPopupMenu(mainPanel, this, moduleData, moduleMenus, rulesTable);
		super.initComponents();
		updatePSUsAvailable();
	}
	
	/**
	 * postInitComponents() is not needed for CorePanel, so just nothing to do here.
	 */
	protected void postInitComponents()
	{
		; // Nothing to initialize here.
	}

	protected void updateTitle()
	{
		if (_mainPanel.getRoot().isApplication())
		{
			String title    = "Core " + IDHandler.getIDCoreNr(_hwID);
			String strUName = _mainPanel.getRoot().getHWHandler().getCoreHandler().readAlias(_hwID);
		    
			// An empty alias leaves the title as "Core n" with no trailing separator.
			if (!strUName.equals(""))
			{
				title = title + " - " + strUName;
			}
		    
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
		}        
	}
	
	/**
	 * Pass event from external class for slot popup menu selection
	 * <p>
	 * @param newModuleType The module type
	 */
	public void externalEvent_slotPopupMenuCardSelection(String newModuleType)
	{
		int slotNr = getSelectedSlotNr();
		changeCard(slotNr, newModuleType, true);
	}
	
	/**
	 * Pass event from external class for slot popup menu selection
	 * <p>
	 * @param eventID The cut, copy or paste action
	 */
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(int eventID)
	{
	}
	
	/**
	 * Change card in specified slot. Note that:<br>
	 * <ul>
	 *  <li>Slot 17 holds the router module</li>
	 *  <li>Slot 18 holds the redundant router module</li>
	 * </ul>
	 * <p>
	 * @param slotNr The number of the slot
	 * @param newModuleType The new module type
	 * @param ask4Confirmation If true, each delete action asks for confirmation,
	 *                         if false, no request will be done.
	 */
	public void changeCard(int slotNr, String newModuleType, boolean ask4Confirmation)
	{
        // Slots 17 and 18 are the router and redundant router. They never ask for confirmation,
        // and creation always uses the core's router type rather than newModuleType.
        if (slotNr == 17)
        {
            if (newModuleType.equals("empty"))
            {
                ID id = IDHandler.createNewChildID(_hwID, 17);
                _mainPanel.getRoot().getHWHandler().getModuleHandler().delete(id, false, false);
            }
            else
            {
                _mainPanel.getRoot().getHWHandler().getModuleHandler().create(_hwID, _mainPanel.getRoot().getHWHandler().getCoreHandler().readRouterType(_hwID), 17, false, false, false);
            }
        }
        else if (slotNr == 18)
        {
            if (newModuleType.equals("empty"))
            {
                // The redundant router ID comes from the core handler and not from
                // createNewChildID as in slot 17.
                ID id = _mainPanel.getRoot().getHWHandler().getCoreHandler().createRouterRedundantID(_hwID);
                _mainPanel.getRoot().getHWHandler().getModuleHandler().delete(id, false, false);
            }
            else
            {
                _mainPanel.getRoot().getHWHandler().getModuleHandler().create(_hwID, _mainPanel.getRoot().getHWHandler().getCoreHandler().readRouterType(_hwID), 18, false, false, false);
            }
        }
        else
        {
            Slot slot=getSlot(slotNr);
            boolean yesExit = true;
            
            // "980/11" marks an empty slot. Only a populated slot is deleted. Emptying always asks
            // for confirmation, while replacing a card asks only if ask4Confirmation is set.
            if (!slot.getType().equals("980/11"))
            {
                if (newModuleType.equals("empty"))
                {
                    yesExit = _mainPanel.getRoot().getHWHandler().getModuleHandler().delete(slot.getID(), true,true);
                }
                else
                {
                    yesExit = _mainPanel.getRoot().getHWHandler().getModuleHandler().delete(slot.getID(), ask4Confirmation, true);
                }
            }
            else if(newModuleType.equals("empty"))
            {
            	// Emptying an already empty slot does nothing.
            	return;
            }
            // yesExit stays true for an empty slot, so a new card is placed without a delete; a
            // declined deletion leaves the slot unchanged.
            if (yesExit)
            {
                removeCard(slotNr);
                
                if (newModuleType.equals("980/11"))
                {
                    return;
                }
                if (newModuleType.equals("empty"))
                {
                    return;
                }
                _mainPanel.getRoot().getHWHandler().getModuleHandler().create(_hwID, newModuleType, slotNr, true, true, true);
            }
        }
	}
	
	/**
	 * Show popup menu for slot depending on current populated card type.
	 * <p>
	 * @param evt Instance of MouseEvent 
	 */
	public void showSlotPopupMenu(MouseEvent evt)
	{
		// No slot menu is shown in ControlHD mode.
		if (_mainPanel.getRoot().isInControlHDMode())
		{
			return;
		}
	    int    slotNr     = ((Slot)evt.getComponent()).getSlotNr();
	    String moduleType = ((Slot)evt.getComponent()).getType();
	
	    // "980/11" is an empty module slot and "980/12" an empty router position; an empty router
	    // slot gets a menu built with false, while a populated one gets true.
	    if (moduleType.equals("980/11"))
	    {
	        _slotPopupMenu.create(slotNr, "empty", "Slot");
	    }
	    else if (moduleType.equals("980/12"))
	    {
	        if (slotNr == 17)
	        {
	        	_slotPopupMenu.buildNoneMenu("Router module", false);
	        }
	        else if (slotNr == 18)
	        {
	        	_slotPopupMenu.buildNoneMenu("Redundant router module", false);
	        }
	    }
	    else if (slotNr == 17)
	    {
	    	_slotPopupMenu.buildNoneMenu("Router module", true);
	    }
	    else if (slotNr == 18)
	    {
	    	_slotPopupMenu.buildNoneMenu("Redundant router module", true);
	    }
	    else
	    {
	    	_slotPopupMenu.create(slotNr, moduleType, "Slot");
	    }
	    _slotPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}
	
	/**
	 * Creates a {@code Panel} with cards.
	 */
	protected void createSlotPanel()
	{
		super.initSlotPanel();

		Slot tmpSlot;
		int sl_nr = 1;
		GridBagConstraints gbc;
		
		// The array is indexed by slot number: 1..16 for module slots and 17 for the router type,
		// so it needs at least 18 entries.
		String[] slots = _mainPanel.getRoot().getHWHandler().getCoreHandler().getBelegung(_hwID);

		// create module slots left of the routers
		for (int i = 1; i < 9; ++i)
		{
			// An empty slot ("980/11") is added with false, all other types with true.
			tmpSlot = new Slot(this, IDHandler.createNewChildID(_hwID, sl_nr), sl_nr, slots[sl_nr], true);
			_slots.add(tmpSlot);
			
			if(slots[sl_nr].equals("980/11"))
			{
				super.addCard(sl_nr, slots[sl_nr],false);
			}
			else
			{
				super.addCard(sl_nr, slots[sl_nr],true);
			}

			//Einfügen Slot in Frame
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.NORTHWEST;
			// Module slots 1..8 take grid columns 1..8.
			gbc.gridx  = i;
			gbc.gridy  = 0;
			_slotPanel.add(tmpSlot, gbc);
			sl_nr++;
		}

		// The redundant router reuses the main router's type from slots[17].
		String routerType = slots[17];

		//create Router
		if (_mainPanel.getRoot().getHWHandler().getCoreHandler().hasRouter(_hwID))
		{
			tmpSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 17), 17, routerType, true);
			_slots.add(tmpSlot);
			super.addCard(17, routerType,true);
		}
		else
		{
            // With no router, the position is shown as an empty router placeholder.
            tmpSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 17), 17, "980/12", true);
            _slots.add(tmpSlot);
            super.addCard(17, "980/12",false);
		}

		//Einfügen Slot in Frame
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx  = 9;
		gbc.gridy  = 0;
		_slotPanel.add(tmpSlot, gbc);

		if (_mainPanel.getRoot().getHWHandler().getCoreHandler().hasRouterRedundant(_hwID))
		{
			tmpSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 18), 18, routerType, true);
			_slots.add(tmpSlot);
			super.addCard(18, routerType,true);
		}
		else
		{
            tmpSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 18), 18, "980/12", true);
            _slots.add(tmpSlot);
            super.addCard(18, "980/12",false);
		}

		//Einfügen Slot in Frame
		gbc        = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx  = 10;
		gbc.gridy  = 0;
		_slotPanel.add(tmpSlot, gbc);

		// create module slots right of the routers
		for (int i = 11; i < 19; ++i)
		{
			// sl_nr continues at 9, so module slots 9..16 take grid columns 11..18, beside router
			// columns 9 and 10.
			tmpSlot = new Slot(this, IDHandler.createNewChildID(_hwID, sl_nr), sl_nr, slots[sl_nr], true);
			_slots.add(tmpSlot);
			
			if(slots[sl_nr].equals("980/11"))
			{
				super.addCard(sl_nr, slots[sl_nr],false);
			}
			else
			{
				super.addCard(sl_nr, slots[sl_nr],true);
			}
			
			//Einfügen Slot in Frame
			gbc        = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridx  = i;
			gbc.gridy  = 0;
			_slotPanel.add(tmpSlot, gbc);
			sl_nr++;
		}

		PartPanel tmpPartPanel = new PartPanel(this, "img/core", qualifyImageFilename("980_01_M"));
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		// The spans match the layout: 18 columns under all slots, then two PSU halves of 9 columns
		// each.
		gbc.gridwidth  = 18;
		gbc.gridheight = 1;
		_slotPanel.add(tmpPartPanel, gbc);
 
		//im CorePanel direkt
		_panelPSULeft = new PartPanel(this, "img/core", qualifyImageFilename(getPSUFilenameLeft()));
		gbc           = new GridBagConstraints();
		gbc.gridx      = 1;
		gbc.gridy      = 2;
		gbc.gridwidth  = 9;
		gbc.gridheight = 1;
		_slotPanel.add(_panelPSULeft, gbc);

		//im CorePanel direkt
		_panelPSURight = new PSUPanel(this, "img/core", qualifyImageFilename(getPSUFilenameRight()));
		gbc            = new GridBagConstraints();
		gbc.gridx      = 10;
		gbc.gridy      = 2;
		gbc.gridwidth  = 9;
		gbc.gridheight = 1;
		_slotPanel.add(_panelPSURight, gbc);
	}
	/**
	 * getPSUFilenameLeft() returns the filename for the left PSU image.
	 * <p>
	 * @return The filename
	 */
	protected String getPSUFilenameLeft()
	{
		if (_mk2Type)
		{
			return "980_25_L";
		}
		else
		{
			return "980_22_L";
		}
	}

	/**
	 * getPSUFilenameRight() returns the filename for the right PSU image.
	 * <p>
	 * @return The filename
	 */
	protected String getPSUFilenameRight()
	{
		String retval;
		
		if (_redundantPSUAvailable)
		{
			if (_mk2Type)
			{
				retval = "980_25_R";
			}
			else
			{
				retval = "980_22_R";
			}
		}
		else
		{
			// Without a redundant PSU the right half uses the same image for both MK1 and MK2.
			retval = "980_21";
		}
		return retval;
	}

	/**
	 * Event handler for raising slot selection in tree browser.
	 * <p>
	 * @param slotNr The number of the slot to be raised.
	 */
	protected void externalEvent_raiseSlotSelection(int slotNr)
	{
		// A router slot selects the core's own node only when a router is fitted, since "980/12"
		// means the position is empty.
		if (slotNr == 17)
		{			
			// Routermodul-Typ bestimmen
			String tmpTyp = getSlot(17).getType();

			// und richtigen Routermodul-Typ raisen
			if (!tmpTyp.equals("980/12"))
			{
				_mainPanel.getTreeHandler().setNodeSelected(_hwID);
			}
		}
		else if (slotNr == 18)
		{
			// Redundanten Router-Typ bestimmen
			String tmpTyp = getSlot(18).getType();

			// und richtigen Routermodul-Typ raisen
			if (!tmpTyp.equals("980/12"))
			{
				_mainPanel.getTreeHandler().setNodeSelected(_hwID);
			}
		}
		else
		{
			ID hwID = IDHandler.createNewChildID(_hwID, slotNr);
			// An empty module slot has no hardware entry, so nothing is selected in the tree.
			if (_mainPanel.getRoot().getHWHandler().isExisting(hwID))
			{
				_mainPanel.getTreeHandler().setNodeSelected(hwID);
			}
		}
	}

	protected void paintPanel()
	{
		_hardwarePanel.paintPanel();
	}
	
	protected void paintBorder()
	{
		_hardwarePanel.paintBorder();
	}

	/**
	 * Creates a {@code Panel} with all comcponents.
	 */
	protected void createHardwarePanel()
	{
		super.initHardwarePanel();
		
		PartPanel tmpPartPanel = new PartPanel(this, "img/core", qualifyImageFilename("980_01_L"));
		_hardwarePanel.add(tmpPartPanel);
		_hardwarePanel.add(_slotPanel);
		
		tmpPartPanel = new PartPanel(this, "img/core", qualifyImageFilename("980_01_R"));
		_hardwarePanel.add(tmpPartPanel);
	}

	/**
	 * Update availability of all available panels with power supply units.
	 */
	protected void updatePSUsAvailable()
	{
		updatePSUGraphic();
		updatePSURedundantAvailable();
	}

	/**
	 * The external event for triggering availability of optional second PSU.
	 * <p>
	 * @param triggerState The new state of trigger, true=triggered, false=not triggered
	 */
	public void triggerRedundantPSU(boolean triggerState)
	{
		_mainPanel.getRoot().getHWHandler().getCoreHandler().triggerRedundantPSUAvailable(_hwID, triggerState);
	}

	/**
	 * References redundant PSU.
	 */
	public void addRedundantPSU()
	{
		_redundantPSUAvailable = true;
		_panelPSURight.showImage("img/core", qualifyImageFilename(getPSUFilenameRight()));
	}

	/**
	 * Removes redundant PSU.
	 */
	public void removeRedundantPSU()
	{
		_redundantPSUAvailable = false;
		_panelPSURight.showImage("img/core", qualifyImageFilename(getPSUFilenameRight()));
	}

	/**
	 * Update availability of optional second power supply module.
	 */
	protected void updatePSURedundantAvailable()
	{
		// Nothing is redrawn when no redundant PSU is present; the base image set by
		// removeRedundantPSU stays.
		if (_redundantPSUAvailable)
		{
			ID psu = _mainPanel.getRoot().getHWHandler().getCoreHandler().createPSURedundantID(_hwID);
			Color col;

			// Offline, the PSU is always drawn as available; online, the colour of the PSU's tree
			// node is used.
			if (_mainPanel.getRoot().getRemoteHandler().isOnline())
			{
				col = _mainPanel.getTreeHandler().findNode(psu).getColor();
			}
			else
			{
				col = Colors.HARDWARE_STATUS_AVAILABLE;
			}
			String filename = qualifyImageFilename(getPSUFilenameRight());
			filename = addAvailabiltyString2Filename(col, filename);
			_panelPSURight.showImage("img/core", filename);
		}
	}

	/**
	 * Update availability graphic of the main power supply module.
	 */
	protected void updatePSUGraphic()
	{
		ID psu = _mainPanel.getRoot().getHWHandler().getCoreHandler().createPSUID(_hwID);
		Color col;
		if (_mainPanel.getRoot().getRemoteHandler().isOnline())
		{
			col = _mainPanel.getTreeHandler().findNode(psu).getColor();
		}
		else
		{
			col = Colors.HARDWARE_STATUS_AVAILABLE;
		}
		String filename = qualifyImageFilename(getPSUFilenameLeft());
		filename = addAvailabiltyString2Filename(col, filename);
		_panelPSULeft.showImage("img/core", filename);
	}

	/**
	 * Removes card at slot.
	 * <p>
	 * @param slotNr The slot number
	 */
	public void removeCard(int slotNr)
	{
		String type;
		
		// Removing a card reverts the slot to its empty placeholder type: "980/12" for router
		// slots and "980/11" otherwise.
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
	 * Exported method, that updates graphic of slot.
	 * <p>
	 * @param slotNr The slot number
	 * @param type The module type
	 * @param checkConnectionOnline If false, don't modify online/offline connection state.
	 */
	protected void updateSlotGraphic(int slotNr, String type, boolean checkConnectionOnline)
	{
		super.updateSingleSlotGraphic(slotNr, type, checkConnectionOnline);
	}
}

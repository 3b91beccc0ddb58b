/*
 * Keeps the single hardware graphic internal frame in step with the tree selection, the hardware
 * model and the "Show Hardware Panel" / "Hardware Panel" toggles. Clicks on either toggle, tree
 * selection events and model change events all arrive here. propertyChange dispatches model and
 * tree events by property name to the process methods, which either patch the panel already in the
 * frame or rebuild it. displayFrameGraphic(boolean) reads the selected tree node's ID, picks and
 * builds the matching core or superdevice panel, installs it in the frame with a title and selects
 * a slot. The tool bar button's selected state is the shared flag that decides whether most events
 * are acted on at all. init must run before any panel is built, because every panel receives the
 * hardware action controller that init looks up.
 */
package de.calsatix.adminhd.controller.internal_frames.graphic;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.PastePropertyChange;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.InternalFrameIniHandler;
import de.calsatix.adminhd.controller.tree.MainTreeSelectionController;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.device.CompactIODeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.LocalIODeviceHandler;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.CompactCorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.MicroCorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPane96;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPanel48;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPanel64;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPanel80;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel3RU;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel6RU;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.local_io.LocalIOPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.powercore.PowercorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.ravenna_virtual.RavennaVirtualPanel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Acts as the ActionListener for both toggles, and as a property change listener through the base
 * class, which makeBindings registers on several model handlers. Only one graphic frame exists; it
 * is reused, and only the panel inside it is swapped.
 */
public class GraphicFrameDisplayController extends ControllerBase implements ActionListener
{
	/**
	 * Looked up in init and handed to every panel constructor below, so it is null for any panel
	 * built before init has run.
	 */
	private HardwareActionController 			_hardwareActionController;

	/**
	 * Instance initializers run right after super(...) returns, so _mainFrame and _mainPanel must
	 * already be set by the base constructor for these two lookups to work.
	 */
	private final MenuBarHandler 				_menuBarHandler = _mainFrame.getMenuBarHandler();
	private final ToolBarHandler 				_toolBarHandler = _mainPanel.getToolBarHandler();
														
	private MainTreeSelectionController 		_mainTreeSelectionController;

	public GraphicFrameDisplayController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
	{
		super(controllerList, superModel, mainFrame, mainPanel);
	}

	@Override
	public void init()
	{
		// The casts fail with a ClassCastException if the list maps these IDs to other controller
		// types.
		_hardwareActionController 	= (HardwareActionController) 	_controllerList.get(SuperController.ID.HARDWARE_ACTION);
		_mainTreeSelectionController 	= (MainTreeSelectionController) 	_controllerList.get(SuperController.ID.MAIN_TREE_SELECTION);	
	}
	
	@Override
	public void makeBindings()
	{
		// Items are found by their visible label text, which must match the labels that
		// setButtonSelected and isButtonSelected use further down.
		_menuBarHandler.findItem("Hardware Panel").addActionListener(this);
		_toolBarHandler.findItem("Show Hardware Panel").addActionListener(this);
		
		// One listener is attached to the one shared frame, and the same frame is reused for every
		// panel, so this runs once per binding.
		_mainPanel.getInternalFrameHandler().getGraphicFrame().addInternalFrameListener(new GraphicInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), _mainPanel.getInternalFrameHandler().getGraphicFrame()));
		
		// Subscribes to tree selection and deselection events, which decide which panel is shown.
		_controllerList.get(SuperController.ID.MAIN_TREE_SELECTION).addPropertyChangeListener(this);
		
		// Add, delete, paste and redundant-PSU events from these handlers are routed through
		// propertyChange.
		_superModel.getCoreHandler().addPropertyChangeListener(this);
		_superModel.getModuleHandler().addPropertyChangeListener(this);
		_superModel.getSuperdeviceHandler().addPropertyChangeListener(this);

		_superModel.getPowercoreSuperdeviceHandler().addPropertyChangeListener(this);
		_superModel.getDallisSuperdeviceHandler().addPropertyChangeListener(this);

		_superModel.getDallisDeviceHandler().addPropertyChangeListener(this);
		_superModel.getPowercoreDeviceHandler().addPropertyChangeListener(this);
		_superModel.getRavennaVirtualDeviceHandler().addPropertyChangeListener(this);
		
		// Config data changes carry the free channel counts that appear in Dallis titles.
		_superModel.getConfigData().addPropertyChangeListener(this);
	}

	@Override 
	public void actionPerformed(ActionEvent e) 
	{
		// User pressed the button:
		boolean visible = ((AbstractButton) e.getSource()).isSelected();
		// The second argument is the selected flag, so a frame opened by the user also gets focus;
		// the two-argument overload then sets both toggles to the same state, whichever one was
		// clicked.
		displayFrameGraphic(visible, true);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{		
		// check if a hardware added or deleted

		if(evt.getPropertyName().equals("PROPERTY_NAME_HARDWARE_ADDED"))
		{
			// Handled before the visibility check below, so that adding a core or superdevice can
			// open the frame automatically even while the toggle is off. The name does not match
			// any branch below, so control ends after this.
			processConfigDataNodeAdd((HardwareChange) evt.getNewValue());
		}

		// All other events are ignored while the tool bar toggle is off, because there is no panel
		// on screen to patch.
		if(!isDisplayGraphicFrame())
			return;
		
		if(evt.getPropertyName().equals("PROPERTY_NAME_HARDWARE_DELETED"))
		{
			processConfigDataNodeDelete((HardwareChange) evt.getNewValue());
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_DALLIS_PSU_REDUNDANT_ADD"))
		{
			processDeviceDallisPSUAdd();
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_DALLIS_PSU_REDUNDANT_DELETE"))
		{
			processDeviceDallisPSUDelete();
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_POWERCORE_DEVICE_PASTED"))
		{
			processDevicePowercorePasted((PastePropertyChange)evt.getNewValue());
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_DALLIS_DEVICE_PASTED"))
		{
			processDeviceDallisPasted((PastePropertyChange)evt.getNewValue());
			
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_DALLIS_MASTERBOARD_RECREATED"))
		{
			processDeviceDallisMasterboardRecreated((HardwareChange)evt.getNewValue());
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_DALLIS_MASTERBOARD_REDUNDANT_RECREATED"))
		{
			processDeviceDallisMasterboardRedundantRecreated((HardwareChange)evt.getNewValue());
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_CORE_PSU_REDUNDANT_ADD"))
		{
			processCorePSURedundantAdd((ID)evt.getNewValue());
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_CORE_PSU_REDUNDANT_DELETE"))
		{
			processCorePSURedundantDelete((ID)evt.getNewValue());
		}
		else if(evt.getPropertyName().equals("PROPERTY_NAME_TREE_SELECTED"))
		{
			processTreeNodeSelect((MainTreeSelectionController.MainTreeSelection) evt.getNewValue());
		}
		 else if(evt.getPropertyName().equals("PROPERTY_NAME_TREE_DESELECTED"))
		{
			processTreeNodeDeselect();
		}
		 else if(evt.getPropertyName().equals("PROPERTY_NAME_VALUE_CHANGED"))
		{
			 // The change descriptor arrives as the event's old value; only its name and id fields
			 // are read here.
			 ConfigData.ModelValueChange oldValue = (ConfigData.ModelValueChange) evt.getOldValue();
			 if(oldValue.name.equals("free_channels_in") || oldValue.name.equals("free_channels_out"))
				 processChangeFreeChannels(oldValue.id);
				 
		}
	}

	/**
	 * Rebuilds the Dallis title because it shows the free IN and OUT channel counts. Nothing
	 * happens unless the frame currently shows this ID and the ID resolves to a Dallis
	 * superdevice.
	 */
	private void processChangeFreeChannels(ID id)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(id))
			return;
	
		if(_superModel.getDallisSuperdeviceHandler().isGroup(IDHandler.toSuperdeviceID(id)))
			updateTitleDallis(id);
	}

	private void processTreeNodeSelect(MainTreeSelectionController.MainTreeSelection selection)
	{
		// For a system node the frame is removed but the toggles are left on, so selecting a
		// hardware node again brings the frame back through the first branch.
		if(!IDHandler.isSystemID(selection.id))
		{
			// Refreshes only when the toggle is on. The second argument false keeps the focus in
			// the tree instead of moving it to the frame.
			if(isDisplayGraphicFrame())
				displayFrameGraphic(true, false);		
		}
		else if(_mainPanel.getInternalFrameHandler().isFrameVisibleGraphic())
		{
			_mainPanel.getInternalFrameHandler().removeFrameGraphic();
		}
	}

	private void processTreeNodeDeselect()
	{
		// Unlike a system-node selection, deselecting hides the frame and also turns both toggles
		// off.
		displayFrameGraphic(false, false);
	}

	/**
	 * Acts only if the frame currently shows this core; otherwise the change is picked up when the
	 * core panel is next built from the model.
	 */
	public void processCorePSURedundantDelete(ID coreID)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(coreID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.removeRedundantPSU();
		}
	}
	public void processCorePSURedundantAdd(ID coreID)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(coreID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.addRedundantPSU();
		}		
	}
	
	/**
	 * The event ID is reduced to its superdevice ID to compare it with the frame. Slot 20 is then
	 * redrawn with the type carried by the event, and the availability check is passed as true.
	 */
	public void processDeviceDallisMasterboardRecreated(HardwareChange hwc)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(IDHandler.toSuperdeviceID(hwc.id)))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.updateSlotGraphic(20, hwc.type, true);			
		}
	}
	
	/**
	 * Same as the method above, but for slot 21.
	 */
	public void processDeviceDallisMasterboardRedundantRecreated(HardwareChange hwc)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(IDHandler.toSuperdeviceID(hwc.id)))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.updateSlotGraphic(21, hwc.type, true);			
		}
	}
	
	/**
	 * Patches the open panel after a Dallis device paste instead of rebuilding it. Example: a cut
	 * from log number 3 to log number 5 inside the shown superdevice runs removeCard(3), then
	 * addCard(5, type, false), and updates the title after each step so the free channel counts
	 * stay current. When the two superdevices differ, only the destination side is handled here.
	 */
	public void processDeviceDallisPasted(PastePropertyChange dallisDevicePastePropertyChange)
	{
		boolean pasteInSameSuperdevice = false;
		ID destinationSuperdeviceID = IDHandler.toSuperdeviceID(dallisDevicePastePropertyChange.destinationID);
		ID sourceSuperdeviceID = IDHandler.toSuperdeviceID(dallisDevicePastePropertyChange.sourceID);
		
		if(IDHandler.compareIDs(destinationSuperdeviceID, sourceSuperdeviceID))
			pasteInSameSuperdevice = true;
		
		if(pasteInSameSuperdevice)
		{
			// A copy leaves the source card in place, so the source slot is only cleared for a
			// cut.
			if((dallisDevicePastePropertyChange.isCut) && (_mainPanel.getInternalFrameHandler().hasGraphicFrameID(sourceSuperdeviceID)))
			{
				GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
				panel.removeCard(IDHandler.getLogNumber(dallisDevicePastePropertyChange.sourceID));
				updateTitleDallis(sourceSuperdeviceID);
			}
	
			if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(destinationSuperdeviceID))
			{
				GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
				// The availability check is false here, whereas a fresh hardware add passes true.
				panel.addCard(IDHandler.getLogNumber(dallisDevicePastePropertyChange.destinationID), dallisDevicePastePropertyChange.deviceType, false);
				updateTitleDallis(destinationSuperdeviceID);
			}
		}
		else
		{
			if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(destinationSuperdeviceID))
			{
				GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
				panel.addCard(IDHandler.getLogNumber(dallisDevicePastePropertyChange.destinationID), dallisDevicePastePropertyChange.deviceType, false);
				updateTitleDallis(destinationSuperdeviceID);
			}			
		}
	}
	
	
	/**
	 * Mirrors processDeviceDallisPasted for Powercore devices, but uses the Powercore title
	 * builder, whose title shows no channel counts.
	 */
	public void processDevicePowercorePasted(PastePropertyChange powercoreDevicePastePropertyChange)
	{
		boolean pasteInSameSuperdevice = false;
		ID destinationSuperdeviceID = IDHandler.toSuperdeviceID(powercoreDevicePastePropertyChange.destinationID);
		ID sourceSuperdeviceID = IDHandler.toSuperdeviceID(powercoreDevicePastePropertyChange.sourceID);
		
		if(IDHandler.compareIDs(destinationSuperdeviceID, sourceSuperdeviceID))
			pasteInSameSuperdevice = true;
		
		if(pasteInSameSuperdevice)
		{
			if((powercoreDevicePastePropertyChange.isCut) && (_mainPanel.getInternalFrameHandler().hasGraphicFrameID(sourceSuperdeviceID)))
			{
				GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
				panel.removeCard(IDHandler.getLogNumber(powercoreDevicePastePropertyChange.sourceID));
				updateTitlePowercore(sourceSuperdeviceID);
			}
	
			if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(destinationSuperdeviceID))
			{
				GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
				panel.addCard(IDHandler.getLogNumber(powercoreDevicePastePropertyChange.destinationID), powercoreDevicePastePropertyChange.deviceType, false);
				updateTitlePowercore(destinationSuperdeviceID);
			}
		}
		else
		{
			if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(destinationSuperdeviceID))
			{
				GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
				panel.addCard(IDHandler.getLogNumber(powercoreDevicePastePropertyChange.destinationID), powercoreDevicePastePropertyChange.deviceType, false);
				updateTitlePowercore(destinationSuperdeviceID);
			}
		}
	}

	/**
	 * No ID check is made, so this acts on whatever panel the frame currently holds.
	 */
	public void processDeviceDallisPSUDelete()
	{
		GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
		panel.removeRedundantPSU();
	}

	public void processDeviceDallisPSUAdd()
	{
		GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
		panel.addRedundantPSU();
	}

	/**
	 * Hardware that sits outside the slot areas (UHD board modules) is removed through
	 * removeAdditionalHardware. Other modules and all devices are removed as a card from their
	 * parent's panel. Deletions of other ID kinds change nothing here.
	 */
	private void processConfigDataNodeDelete(HardwareChange hardwareChange)
	{
		// special case for hardware which can be placed additionally to the slot areas:
		
		if(IDHandler.isModuleID(hardwareChange.id))
		{
			if(CommonModuleHandler.isUHDBoardType(hardwareChange.type))
				removeHardwareFromGraphicView(hardwareChange);
			else
				removeCardFromGraphicView(IDHandler.createNewSimpleParentID(hardwareChange.id), hardwareChange.id);
		}
		else if(IDHandler.isDeviceID(hardwareChange.id))
			removeCardFromGraphicView(IDHandler.createNewSimpleParentID(hardwareChange.id), hardwareChange.id);
	}
	
	/**
	 * Mirrors the delete path. A new core or superdevice has no existing panel to patch, so the
	 * frame is reopened for the current selection through the three-argument overload, which
	 * honours the auto-show preference.
	 */
	private void processConfigDataNodeAdd(HardwareChange hardwareChange)
	{		
		if(IDHandler.isModuleID(hardwareChange.id))
		{
			if(CommonModuleHandler.isUHDBoardType(hardwareChange.type))
				addHardware2GraphicView(IDHandler.createNewSimpleParentID(hardwareChange.id), IDHandler.getLogNumber(hardwareChange.id), hardwareChange.type, true);
			else
				addCard2GraphicView(IDHandler.createNewSimpleParentID(hardwareChange.id), IDHandler.getLogNumber(hardwareChange.id), hardwareChange.type, true);
		}		
		else if(IDHandler.isDeviceID(hardwareChange.id))
			addCard2GraphicView(IDHandler.createNewSimpleParentID(hardwareChange.id), IDHandler.getLogNumber(hardwareChange.id), hardwareChange.type, true);
		else if(IDHandler.isCoreID(hardwareChange.id) || IDHandler.isSuperdeviceID(hardwareChange.id))
			displayFrameGraphic(true, true, true);		
	}

	/**
	 * The tool bar button is the single source of truth for whether the frame should be shown; the
	 * menu item is only kept in step with it.
	 */
	public boolean isDisplayGraphicFrame()
	{	
		return _mainPanel.getToolBarHandler().isButtonSelected("Show Hardware Panel");
	}


	/**
	 * When a frame is shown because hardware was just created, it is skipped if the Preferences
	 * setting disable_auto_show_graphic is true. The selected argument is passed on to the
	 * two-argument overload, which also sets the tool bar and menu toggles.
	 */
	public void displayFrameGraphic(boolean visible, boolean justCreated, boolean selected)
	{
		if(visible && justCreated)
		{
			// The setting is read from the ini file on every call, so a preference change takes
			// effect without a restart.
			boolean commonDisableShowGraphicFrame = IniFileHandler.readSettingAsBoolean("Preferences", "disable_auto_show_graphic");
		
			if(commonDisableShowGraphicFrame)
				return;
		}
		
		displayFrameGraphic(visible, selected);
		
	}
	
	/**
	 * Both toggles are set to the requested visibility even when displayFrameGraphic(selected)
	 * returns early because the selection has no data.
	 */
	public void displayFrameGraphic(boolean visible, boolean selected)
	{
		if(visible)
			displayFrameGraphic(selected);
		else
			_mainPanel.getInternalFrameHandler().removeFrameGraphic();
		
		_toolBarHandler.setButtonSelected("Show Hardware Panel", visible);

		_menuBarHandler.setButtonSelected("Hardware Panel", visible);
	}
	

	/**
	 * Builds or reuses the panel for the selected tree node, then selects a slot in it. The node
	 * ID is mapped to a panel owner: cores, modules and ports map to the core; superdevices,
	 * devices and signals map to their superdevice. Example: for a signal ID, toSuperdeviceID
	 * picks the panel and toDeviceID picks the slot to highlight.
	 */
	public void displayFrameGraphic(boolean selected)
	{
		CustomTreeNode selectedNode = _mainPanel.getTreeHandler().getSelectedNode();
		
		ID hwID = selectedNode.getID();
		
		// Returning here also skips the frame display and focus steps at the end of the method.
		if(_superModel.hasNoData(hwID))
			return;
		
		
		if(IDHandler.isCoreID(hwID))
		{
			boolean panelAlreadyDisplayed = false;
			
			// The rebuild is skipped only when the toggle is on and the frame already holds this
			// exact ID. This keeps the existing panel, and a module or port selection then only
			// moves the slot highlight.
			if(isDisplayGraphicFrame())
			{
				// check if the currently displayed panel is already the one which is requested:
				
				ID panelID = _mainPanel.getInternalFrameHandler().getGraphicFrame().getHWID();
				
				if(IDHandler.compareIDs(hwID, panelID))
					panelAlreadyDisplayed = true;
			}			
			
			if(!panelAlreadyDisplayed)
				showFrameGraphicCore(hwID);
		}
		else if(IDHandler.isModuleID(hwID))
		{
			// convert to core id:
			ID coreID = IDHandler.toCoreID(hwID);
			
			boolean panelAlreadyDisplayed = false;
			
			if(isDisplayGraphicFrame())
			{
				// check if the currently displayed panel is already the one which is requested:
				
				ID panelID = _mainPanel.getInternalFrameHandler().getGraphicFrame().getHWID();
				
				if(IDHandler.compareIDs(coreID, panelID))
					panelAlreadyDisplayed = true;
			}			
			
			if(!panelAlreadyDisplayed)
				showFrameGraphicCore(coreID); 
			
			// Runs even when the panel was reused, so a change of selection between modules of the
			// same core still moves the highlight.
			setGraphicModuleSelected(hwID);
		}
		else if(IDHandler.isPortID(hwID))
		{
			// convert to core id:
			ID coreID = IDHandler.toCoreID(hwID);		
			
			boolean panelAlreadyDisplayed = false;
			
			if(isDisplayGraphicFrame())
			{
				// check if the currently displayed panel is already the one which is requested:
				
				ID panelID = _mainPanel.getInternalFrameHandler().getGraphicFrame().getHWID();
				
				if(IDHandler.compareIDs(coreID, panelID))
					panelAlreadyDisplayed = true;
			}			
			
			if(!panelAlreadyDisplayed)
				showFrameGraphicCore(coreID); 
			
			// convert to module id:
			ID moduleID = IDHandler.toModuleID(hwID);		
			setGraphicModuleSelected(moduleID);
		}
		else if(IDHandler.isSuperdeviceID(hwID) || IDHandler.isDeviceID(hwID) || IDHandler.isSignalID(hwID))
		{
			// always convert to superdevice:
			ID superdeviceID = IDHandler.toSuperdeviceID(hwID);					
			
			// Superdevices of this group get no frame of their own, so the shown panel is compared
			// with their core ID. This matches the final else branch, which shows the core panel.
			boolean noSuperdeviceFrame = false;
			
			if(_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
				noSuperdeviceFrame = true;
							
			boolean panelAlreadyDisplayed = false;
			
			if(isDisplayGraphicFrame())
			{
				// check if the currently displayed panel is already the one which is requested:
				
				ID panelID =  _mainPanel.getInternalFrameHandler().getGraphicFrame().getHWID();
								
				if(noSuperdeviceFrame)
				{
					ID coreID = IDHandler.toCoreID(superdeviceID);	
					
					if(IDHandler.compareIDs(coreID, panelID))
						panelAlreadyDisplayed = true;
				}
				else // normal superdevice
				{
					if(IDHandler.compareIDs(superdeviceID, panelID))
						panelAlreadyDisplayed = true;
				}
			}
			
			// The group checks run in a fixed order, and the first match decides the panel type.
			if(_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID))
			{	
				if(!panelAlreadyDisplayed)
					showFrameGraphicDallis(superdeviceID);
								
				// convert to device id
				if(IDHandler.isDeviceID(hwID))
					setGraphicDeviceSelected(hwID);
				else
				{
					ID deviceID = IDHandler.toDeviceID(hwID);
					setGraphicDeviceSelected(deviceID);
				}
			}
			else if(_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID))
			{
				if(!panelAlreadyDisplayed)
					showFrameGraphicLocalIO(superdeviceID); 
								
				// convert to device id:
				if(IDHandler.isDeviceID(hwID))
					setGraphicDeviceSelected(hwID);
				else
				{
					ID deviceID = IDHandler.toDeviceID(hwID);
					setGraphicDeviceSelected(deviceID);
				}				
			}	
			else if(_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID))
			{
				// 96 and 56mk3 units share the 96 panel, and each A-Line Stage size shares one
				// panel with its virtual form.
				if(_superModel.getCompactIOSuperdeviceHandler().is96(superdeviceID) || _superModel.getCompactIOSuperdeviceHandler().is56mk3(superdeviceID))
				{
					if(!panelAlreadyDisplayed)
						showFrameGraphicCompactIO96(superdeviceID); 	
				}
				else if(_superModel.getCompactIOSuperdeviceHandler().isAlineStage48(superdeviceID) || _superModel.getCompactIOSuperdeviceHandler().isAlineStage48Virtual(superdeviceID))
				{
					if(!panelAlreadyDisplayed)
						showFrameGraphicCompactIOALineStage48(superdeviceID);
				}
				else if(_superModel.getCompactIOSuperdeviceHandler().isAlineStage64(superdeviceID) || _superModel.getCompactIOSuperdeviceHandler().isAlineStage64Virtual(superdeviceID))
				{
					if(!panelAlreadyDisplayed)
						showFrameGraphicCompactIOALineStage64(superdeviceID);	
				}
				else if(_superModel.getCompactIOSuperdeviceHandler().isAlineStage80(superdeviceID) || _superModel.getCompactIOSuperdeviceHandler().isAlineStage80Virtual(superdeviceID))
				{
					if(!panelAlreadyDisplayed)
						showFrameGraphicCompactIOALineStage80(superdeviceID);	
				}
				else
				{
					if(!panelAlreadyDisplayed)
						showFrameGraphicCompactIO(superdeviceID); 	
				}
				
				// convert to device id:
				if(IDHandler.isDeviceID(hwID))
					setGraphicDeviceSelected(hwID);
				else
				{
					ID deviceID = IDHandler.toDeviceID(hwID);
					setGraphicDeviceSelected(deviceID);
				}				
			}
			else if(_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID))
			{
				if(!panelAlreadyDisplayed)
					showFrameGraphicPowercore(superdeviceID); 
			
				// convert to device id:
				if(IDHandler.isDeviceID(hwID))
					setGraphicDeviceSelected(hwID);
				else
				{
					ID deviceID = IDHandler.toDeviceID(hwID);
					setGraphicDeviceSelected(deviceID);
				}				
			}
			else if(_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID))
			{
				if(!panelAlreadyDisplayed)
					showFrameGraphicRavennaVirtual(superdeviceID); 
								
				// convert to device id:
				if(IDHandler.isDeviceID(hwID))
					setGraphicDeviceSelected(hwID);
				else
				{
					ID deviceID = IDHandler.toDeviceID(hwID);
					setGraphicDeviceSelected(deviceID);
				}			
			}
			else
			{
				// Any superdevice that matches none of the groups above is shown inside its core
				// panel, with the module slot highlighted.
				if(!panelAlreadyDisplayed)
					showFrameGraphicCore(IDHandler.toCoreID(hwID));
				
				// convert to module id:
				ID moduleID = IDHandler.toModuleID(hwID);		
				setGraphicModuleSelected(moduleID);
			}
		}
		
		// Runs after the panel and title are set, so the frame appears with its final content.
		_mainPanel.getInternalFrameHandler().displayFrameGraphic();
		
		if(selected)
		{
			try
			{
				// A vetoed focus request is ignored; the frame is still shown, just not focused.
				_mainPanel.getInternalFrameHandler().getGraphicFrame().setSelected(true);
			}
			catch(PropertyVetoException e)
			{
				// nothing	
			}
		}
	}

	/**
	 * Redraws a single slot, addressed by the card's log number, when the frame shows the parent.
	 */
	public void updateSlotinGraphicView(ID parentID, ID cardID)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(parentID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			int hwNr = IDHandler.getLogNumber(cardID);
			panel.updateSlotGraphic(hwNr);
		}
	}
	
	public void removeCardFromGraphicView(ID parentID, ID deviceID)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(parentID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.removeCard(IDHandler.getLogNumber(deviceID));
			// pack resizes the frame to the panel's new preferred size after the card layout
			// changes.
			_mainPanel.getInternalFrameHandler().getGraphicFrame().pack();
		}
	}
	
	/**
	 * The parent is derived from the hardware's own ID, whereas the card variants take the parent
	 * as an argument.
	 */
	public void removeHardwareFromGraphicView(HardwareChange hardwareChange)
	{
		ID parentID = IDHandler.createNewSimpleParentID(hardwareChange.id);
		
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(parentID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			// Takes the full ID and type rather than a slot number, because this hardware lies
			// outside the numbered slot areas.
			panel.removeAdditionalHardware(hardwareChange.id, hardwareChange.type);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().pack();
		}
	}

	
	public void addCard2GraphicView(ID parentID, int slotNr, String type, boolean check4Availability)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(parentID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.addCard(slotNr, type, check4Availability);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().pack();
		}
	}
	
	/**
	 * Same guard and resize as addCard2GraphicView, but places hardware outside the numbered slot
	 * areas.
	 */
	public void addHardware2GraphicView(ID parentID, int slotNr, String type, boolean check4Availability)
	{
		if(_mainPanel.getInternalFrameHandler().hasGraphicFrameID(parentID))
		{
			GraphicPanel panel = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
			panel.addAdditionalHardware(slotNr, type, check4Availability);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().pack();
		}
	}
	

	private void setGraphicDeviceSelected(ID hwID)
	{
		// The assignment compiles only because the GraphicPanel returned here is a
		// SlotSelectionAccess.
		SlotSelectionAccess slotSelector = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
		
		// Uses the device number part of the ID, unlike the add and remove paths, which use
		// getLogNumber.
		int slotNr = IDHandler.getIDDeviceNr(hwID);
		
		slotSelector.setSelectedSlot(slotNr);
	}
	
	private void setGraphicModuleSelected(ID hwID)
	{
		SlotSelectionAccess slotSelector = _mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel();
		
		int slotNr = IDHandler.getIDModuleNr(hwID);
	
		slotSelector.setSelectedSlot(slotNr);
	}
	
	// displays the superdevice frame but without a core panel
	private void displayFrameDallis6RU(ID hwID)
	{
		// Guarded by the frame ID, so choosing another device of the same Dallis unit keeps the
		// panel and its state.
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			Panel6RU panel6RU = createPanelDallis6RU(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(panel6RU);		
			updateTitleDallis(hwID);
		}		
	}

	/**
	 * The core kind is decided by the core handler alone, not by hwID. The classic and compact
	 * panels are rebuilt on every call, while the micro panel is rebuilt only when the frame shows
	 * a different ID.
	 */
	private void showFrameGraphicCore(ID hwID)
	{
		if(_superModel.getCoreHandler().isCompactCore())
			displayFrameCompactCore(hwID);
		else if(_superModel.getCoreHandler().isMicroCore() || _superModel.getCoreHandler().isMicroCoreUHD())
			displayFrameMicroCore(hwID);
		else
			displayFrameClassicCore(hwID);
		
		setGraphicModuleSelected(hwID);
	}
	
	/**
	 * If the unit is neither 3RU nor 6RU, no panel is installed and the frame keeps its previous
	 * content, but a slot selection is still attempted on it.
	 */
	private void showFrameGraphicDallis(ID hwID)
	{
		if(_superModel.getDallisSuperdeviceHandler().is3RU(hwID))
			displayFrameDallis3RU(hwID);
		else if(_superModel.getDallisSuperdeviceHandler().is6RU(hwID))
			displayFrameDallis6RU(hwID);
		
		// Callers later select the exact device again, so this first selection is overridden
		// whenever the tree node is a device or signal.
		setGraphicDeviceSelected(hwID);
	}

	private void showFrameGraphicLocalIO(ID hwID)
	{
		displayFrameLocalIO(hwID);		
		setGraphicDeviceSelected(hwID);
	}

	private void showFrameGraphicCompactIO(ID hwID)
	{
		displayFrameCompactIO(hwID);		
		setGraphicDeviceSelected(hwID);	
	}
	
	private void showFrameGraphicPowercore(ID hwID)
	{
		displayFramePowercore(hwID);		
		setGraphicDeviceSelected(hwID);
	}
	
	private void showFrameGraphicCompactIO96(ID hwID)
	{
		displayFrameCompactIO96(hwID);		
		setGraphicDeviceSelected(hwID);	
	}
	
	private void showFrameGraphicCompactIOALineStage48(ID hwID)
	{
		displayFrameCompactIOALineStage48(hwID);		
		setGraphicDeviceSelected(hwID);
	}
	
	private void showFrameGraphicCompactIOALineStage64(ID hwID)
	{
		displayFrameCompactIOALineStage64(hwID);		
		setGraphicDeviceSelected(hwID);
	}
	
	private void showFrameGraphicCompactIOALineStage80(ID hwID)
	{
		displayFrameCompactIOALineStage80(hwID);		
		setGraphicDeviceSelected(hwID);	
	}	
	
	private void showFrameGraphicRavennaVirtual(ID hwID)
	{
		displayFrameRavennaVirtual(hwID);		
		setGraphicDeviceSelected(hwID);		
	}
	
	
	// displays the core frame without a superdevice panel
	private void displayFrameClassicCore(ID hwID)
	{
		CorePanel corePanel = createCorePanel(hwID);
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(corePanel);		
		updateTitleCoreClassic(hwID);
	}
	
	/**
	 * Example: core number 2 with alias "A" gives "Core 2 - A"; an empty alias gives just "Core
	 * 2".
	 */
	public void updateTitleCoreClassic(ID hwID)
	{
		String title = "Core " + IDHandler.getIDCoreNr(hwID);
		String alias = _superModel.getCoreHandler().readAlias();
		
		if(!alias.equals(""))
			title = title + " - " + alias;
		
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}
	
	// displays the core frame without a superdevice panel
	private void displayFrameCompactCore(ID hwID)
	{
		CompactCorePanel compactCorePanel = createCompactCorePanel(hwID);
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(compactCorePanel);		
		updateTitleCoreCompact(hwID);
	}
	
	public void updateTitleCoreCompact(ID hwID)
	{
		String title = "Compact Core " + IDHandler.getIDCoreNr(hwID);
		String alias = _superModel.getCoreHandler().readAlias();
		
		if(!alias.equals(""))
			title = title + " - " + alias;
		
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}

	private void displayFrameMicroCore(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			MicroCorePanel microCorePanel = createMicroCorePanel(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(microCorePanel);		
			updateTitleMicroCore(hwID);
		}		
	}
	
	/**
	 * The micro core title is the same text as its tree node, so the two stay alike.
	 */
	private void updateTitleMicroCore(ID hwID)
	{
		String title = _superModel.getCoreHandler().createTreeNodeText();
		
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}
	
	// displays the superdevice frame but without a core panel
	private void displayFrameDallis3RU(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			Panel3RU panel3RU = createPanelDallis3RU(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(panel3RU);		
			updateTitleDallis(hwID);
		}		
	}
	
	/**
	 * Example: type name "T", alias "A", 12 free inputs and 8 free outputs give "T - A (Channels
	 * left IN: 12 / OUT: 8)". Callers run this again after pastes and free channel changes to keep
	 * the counts current.
	 */
	public void updateTitleDallis(ID hwID)
	{
		String title = _superModel.getSuperdeviceHandler().readTypeName(hwID);
		String alias = _superModel.getSuperdeviceHandler().readAlias(hwID);
		
		if(!alias.equals(""))
			title = title + " - " + alias;
		
		title = title + " (Channels left IN: " + _superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(hwID) + " / OUT: " + _superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(hwID) + ")";
		
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}
	
	private void displayFrameLocalIO(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			LocalIOPanel localIOPanel = createPanelLocalIO(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(localIOPanel);		
			updateTitleLocalIO(hwID);
		}		
	}
	
	public void updateTitleLocalIO(ID hwID)
	{
		String title = _superModel.getLocalIOSuperdeviceHandler().createTreeNodeText(hwID);
		
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}
	
	/**
	 * Each superdevice display method installs a new panel only when the frame does not already
	 * hold this ID.
	 */
	private void displayFrameCompactIO(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			CompactIOPanel compactIOPanel = createPanelCompactIO(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(compactIOPanel);		
			updateTitleCompactIO(hwID);
		}		
	}
	
	private void displayFramePowercore(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			PowercorePanel powercorePanel = createPanelPowercore(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(powercorePanel);		
			updateTitlePowercore(hwID);
		}		
	}
	
	private void displayFrameCompactIO96(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			CompactIOPane96 compactIOPane96 = createPanelCompactIO96(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(compactIOPane96);		
			updateTitleCompactIO(hwID);
		}		
	}
	
	private void displayFrameCompactIOALineStage48(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			CompactIOPanel48 panelCompactALineStage48 = createPanelCompactALineStage48(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(panelCompactALineStage48);		
			updateTitleCompactIO(hwID);
		}		
	}
	
	private void displayFrameCompactIOALineStage64(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			CompactIOPanel64 panelCompactALineStage64 = createPanelCompactALineStage64(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(panelCompactALineStage64);		
			updateTitleCompactIO(hwID);
		}		
	}
	
	private void displayFrameCompactIOALineStage80(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			CompactIOPanel80 panelCompactALineStage80 = createPanelCompactALineStage80(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(panelCompactALineStage80);		
			updateTitleCompactIO(hwID);
		}		
	}	
	
	/**
	 * Every Compact IO panel variant shares this title, which is taken from the superdevice's tree
	 * node text.
	 */
	public void updateTitleCompactIO(ID hwID)
	{
		String title = _superModel.getCompactIOSuperdeviceHandler().createTreeNodeText(hwID);
		
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}

	public void updateTitlePowercore(ID hwID)
	{
		String title = _superModel.getPowercoreSuperdeviceHandler().createTreeNodeText(hwID);
		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}

	private void displayFrameRavennaVirtual(ID hwID)
	{
		if(!_mainPanel.getInternalFrameHandler().hasGraphicFrameID(hwID))
		{
			RavennaVirtualPanel ravennaVirtualPanel = createPanelRavennaVirtual(hwID);
			_mainPanel.getInternalFrameHandler().getGraphicFrame().setPanel(ravennaVirtualPanel);		
			updateTitleRavennaVirtual(hwID);
		}		
	}

	public void updateTitleRavennaVirtual(ID hwID)
	{
		String title = _superModel.getRavennaVirtualSuperdeviceHandler().createTreeNodeText(hwID);

		_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
	}
	
	private CompactCorePanel createCompactCorePanel(ID coreID)
	{
		// The compact, micro and classic core panels all draw their rules from the core handler,
		// which is not keyed by coreID.
		RulesTable rules = _superModel.getCoreHandler().getRules();
		
		return new CompactCorePanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), coreID, CommonModuleHandler.getModuleData(), CommonModuleHandler.getKeyBasedModuleData(), null, rules);
	}

	private MicroCorePanel createMicroCorePanel(ID coreID)
	{
		RulesTable rules = _superModel.getCoreHandler().getRules();
		
		return new MicroCorePanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), coreID, CommonModuleHandler.getModuleData(), CommonModuleHandler.getKeyBasedModuleData(), null, rules);
	}
	
	private CorePanel createCorePanel(ID coreID)
	{
		RulesTable rules = _superModel.getCoreHandler().getRules();
		// The stored flag is a string and is turned into a boolean here, so the panel starts with
		// the redundant PSU drawn or not.
		boolean redundantPSUAvailable = LittleHelpers.convertStringToBoolean(_superModel.getCoreHandler().readPSURedundantAvailable());
		
		return new CorePanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), coreID, CommonModuleHandler.getModuleData(), CommonModuleHandler.getKeyBasedModuleData(), null, rules, redundantPSUAvailable);
	}
	
	private LocalIOPanel createPanelLocalIO(ID ioID)
	{
		return new LocalIOPanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ioID, LocalIODeviceHandler.getDeviceData());
	}

	private CompactIOPanel createPanelCompactIO(ID ioID)
	{
		return new CompactIOPanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ioID, CompactIODeviceHandler.getDeviceData());
	}
	
	private PowercorePanel createPanelPowercore(ID powercoreID)
	{
		// Unlike the core panels, Powercore and Dallis panels fetch a rules table for their
		// specific superdevice ID.
		RulesTable rulesTable = _superModel.getPowercoreSuperdeviceHandler().getRulesTable(powercoreID);
		
		return new PowercorePanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), powercoreID, PowercoreDeviceHandler.getDeviceData(), PowercoreDeviceHandler.getKeyBasedDeviceData(), rulesTable);
	}
	
	private CompactIOPane96 createPanelCompactIO96(ID ioID)
	{
		return new CompactIOPane96(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ioID, CompactIODeviceHandler.getDeviceData());
	}
	
	private CompactIOPanel48 createPanelCompactALineStage48(ID ioID)
	{
		return new CompactIOPanel48(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ioID, CompactIODeviceHandler.getDeviceData());
	}
	
	private CompactIOPanel64 createPanelCompactALineStage64(ID ioID)
	{
		return new CompactIOPanel64(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ioID, CompactIODeviceHandler.getDeviceData());
	}
	
	private CompactIOPanel80 createPanelCompactALineStage80(ID ioID)
	{
		return new CompactIOPanel80(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ioID, CompactIODeviceHandler.getDeviceData());
	}
	
	private RavennaVirtualPanel createPanelRavennaVirtual(ID ravennaVirtualSuperdeviceID)
	{
		// Device data comes from a static getter, but key-based data from the model's handler
		// instance.
		return new RavennaVirtualPanel(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), ravennaVirtualSuperdeviceID, RavennaVirtualDeviceHandler.getDeviceData(), _superModel.getRavennaVirtualDeviceHandler().getKeyBasedDeviceData());
	}
	
	private Panel3RU createPanelDallis3RU(ID dallisID)
	{
		// Both Dallis rack sizes receive the same device menus, device data and per-unit rules;
		// only the panel class differs.
		String[] dallisMenus = _superModel.getDallisDeviceHandler().getDeviceMenus();
		RulesTable rulesTable = _superModel.getDallisSuperdeviceHandler().getRulesTable(dallisID);
		boolean redundantPSUAvailable = LittleHelpers.convertStringToBoolean(_superModel.getDallisSuperdeviceHandler().readPSURedundantAvailable(dallisID));
		
		return new Panel3RU(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), dallisID, DallisDeviceHandler.getDeviceData(), DallisDeviceHandler.getKeyBasedDeviceData(), dallisMenus, rulesTable, redundantPSUAvailable);
	}
	
	private Panel6RU createPanelDallis6RU(ID dallisID)
	{
		String[] dallisMenus = _superModel.getDallisDeviceHandler().getDeviceMenus();
		RulesTable rulesTable = _superModel.getDallisSuperdeviceHandler().getRulesTable(dallisID);
		boolean redundantPSUAvailable = LittleHelpers.convertStringToBoolean(_superModel.getDallisSuperdeviceHandler().readPSURedundantAvailable(dallisID));
		
		return new Panel6RU(_hardwareActionController, _superModel, _mainFrame, _mainPanel.getTreeHandler(), _mainPanel.getMessenger(), dallisID, DallisDeviceHandler.getDeviceData(), DallisDeviceHandler.getKeyBasedDeviceData(), dallisMenus, rulesTable, redundantPSUAvailable);
	}
	
	/**
	 * Extends InternalFrameIniHandler, whose setPosition, writePosition and _internalFrame manage
	 * the frame's stored position. Being an inner class, it can reach the controller's toggle
	 * handlers.
	 */
	private class GraphicInternalFrameListener extends InternalFrameIniHandler implements InternalFrameListener 
	{
		public GraphicInternalFrameListener(JDesktopPane desktopPane, InternalFrameBase graphicFrame)
		{
			super(desktopPane, graphicFrame);
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent e)
		{
			// Passes 0, 0 to the inherited position setter each time the frame opens.
			super.setPosition(0, 0);
		}
		
		@Override
		public void internalFrameClosing(InternalFrameEvent e)
		{
			System.out.println();
		}

		@Override
		public void internalFrameClosed(InternalFrameEvent e)
		{
			// The position is saved before the frame is detached from its parent.
			super.writePosition();
			
			// Detaching the frame lets the internal frame handler add it again later; the null
			// check covers a frame that was never attached or was already removed.
			if(_internalFrame.getParent() != null)
				_internalFrame.getParent().remove(_internalFrame);
			
			// Clearing both toggles matters: if they stayed on, the next tree selection would
			// reopen the frame through processTreeNodeSelect.
			_toolBarHandler.setButtonSelected("Show Hardware Panel", false);
			_menuBarHandler.setButtonSelected("Hardware Panel", false);
		}

		@Override
		public void internalFrameIconified(InternalFrameEvent e)
		{
	
		}

		@Override
		public void internalFrameDeiconified(InternalFrameEvent e)
		{
	
		}

		@Override
		public void internalFrameActivated(InternalFrameEvent e)
		{
	
		}

		@Override
		public void internalFrameDeactivated(InternalFrameEvent e)
		{
		}
	}
}

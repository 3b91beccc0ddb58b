package de.calsatix.adminhd.view.frame.internal.graphic.core;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.graphic.PSUPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PartPopupMenu;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

/**
 * Core frame view with ten module slots, a router slot 17 and a redundant router slot 18, plus two
 * PSU images.
 */
public class CompactCorePanel extends CorePanel {

	public CompactCorePanel( final HardwareActionController hardwareActionController, SuperModel superModel,
			final MainFrame mainFrame, final MainTreeHandler treeHandler, final Messenger messenger, final ID hwID,
			final ModuleData[] moduleData, final HashMap<String, ModuleData> keyBasedModuleData,
			final String[] moduleMenus, final RulesTable rulesTable ) {
		super( hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, moduleData,
				keyBasedModuleData, moduleMenus, rulesTable, true );
	}

	/**
	 * Slots 17 and 18 are handled through router creation and deletion instead of the generic slot
	 * path.
	 */
	@Override
	public void changeCard( int slotNr, String newType, boolean confirm ) {
		// now certain slots have a special meening:
		// in slot 17 a module in the router slot needs to be created
		// and in slot 18 a redundant module in the right router slot
		if ( slotNr == 17 ) {
			if ( newType.equals( "empty" ) ) {
				// delete router
				ID routerID = IDHandler.createNewChildID( _hwID, 17 );
				// The router's ID is derived from the hardware ID and slot 17, while the redundant
				// router uses a fixed ID from CommonCoreHandler.
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().deleteModule( routerID, false, true );
			} else {
				// The router type comes from the core handler, not from newType, so any non-empty
				// choice creates the configured router.
				_hardwareActionController.getHardwareUpdater().getModuleUpdater()
						.createModule( _hwID, _superModel.getCoreHandler().readRouterType(), 17, false,
								false );
			}
		} else if ( slotNr == 18 ) {
			if ( newType.equals( "empty" ) ) {
				// delete redundant router
				ID redundantRouterID = CommonCoreHandler.createRouterRedundantID();
				_hardwareActionController.getHardwareUpdater().getModuleUpdater().deleteModule( redundantRouterID,
						false, true );
			} else {
				_hardwareActionController.getHardwareUpdater().getModuleUpdater()
						.createModule( _hwID, _superModel.getCoreHandler().readRouterType(),
								18, false, false );
			}
		} else {
			Slot selectedSlot = getSlot( slotNr );
			boolean removed = true;
			// "980/11" marks an empty slot: there is nothing to delete, and choosing "empty" for
			// it again is a no-op.
			if ( !selectedSlot.getType().equals( "980/11" ) ) {
				// Emptying always asks for confirmation; replacing a card asks only if confirm is
				// set.
				if ( newType.equals( "empty" ) ) {
					removed = _hardwareActionController.getHardwareUpdater().getModuleUpdater()
							.deleteModule( selectedSlot.getID(), true, true );
				} else {
					removed = _hardwareActionController.getHardwareUpdater().getModuleUpdater()
							.deleteModule( selectedSlot.getID(), confirm, true );
				}
			} else if ( newType.equals( "empty" ) ) {
				return;
			}
			// If the delete was refused, the slot keeps its old card and no new module is created.
			if ( removed ) {
				removeCard( slotNr );
				// Creating "980/11" would just be an empty slot, so that type ends after clearing
				// the slot, like "empty".
				if ( newType.equals( "980/11" ) || newType.equals( "empty" ) ) {
					// no new module is created for an empty slot
					return;
				}
				_hardwareActionController.getHardwareUpdater().getModuleUpdater()
						.createModule( _hwID, newType, slotNr, true, true );
			}
		}
	}

	@Override
	public void showSlotPopupMenu( MouseEvent evt ) {
		// Only Slot components may fire this, as the event source is cast without a check.
		int slotNr = ( (Slot) evt.getComponent() ).getSlotNr();
		String moduleType = ( (Slot) evt.getComponent() ).getType();
		// An empty slot gets the generic slot menu built for type "empty".
		if ( moduleType.equals( "980/11" ) ) {
			// diese Zeile ist wichtig, sie darf nicht geloescht werden
			_slotPopupMenu.buildMenu( slotNr, "empty", PartPopupMenu.TEXT_SLOT );

		} else if ( moduleType.equals( "980/12" ) ) {
			// "980/12" marks a free router position; false is passed when no router is fitted
			// there, true otherwise.
			if ( slotNr == 17 ) {
				_slotPopupMenu.buildAvailableMenu( "Router module", false );
			} else if ( slotNr == 18 ) {
				_slotPopupMenu.buildAvailableMenu( "Redundant router module", false );
			}
		} else {
			if ( slotNr == 17 ) {
				_slotPopupMenu.buildAvailableMenu( "Router module", true );
			} else if ( slotNr == 18 ) {
				_slotPopupMenu.buildAvailableMenu( "Redundant router module", true );
			} else {
				_slotPopupMenu.buildMenu( slotNr, moduleType, PartPopupMenu.TEXT_SLOT );
			}
		}
		_slotPopupMenu.show( evt.getComponent(), evt.getX(), evt.getY() );
	}

	@Override
	public void createSlotPanel() {
		// The base panel must exist before slots are added to _slotPanel below.
		super.initSlotPanel();
		// slotCount is the module slot number and runs 1 to 10, apart from grid column i; columns
		// 9 and 10 hold router slots 17 and 18, so slots 9 and 10 sit in columns 11 and 12.
		int slotCount = 1;
		// get the configuration for all slots
		String[] belegung = _superModel.getCoreHandler().getBelegung();
		// create first 8 slots on the left
		for ( int i = 1; i < 9; i++ ) {
			Slot newSlot = new Slot( this, IDHandler.createNewChildID( _hwID, slotCount ), slotCount,
					belegung[ slotCount ], true );
			_slots.add( newSlot );
			// Empty slots are added without an availability check, occupied slots with one.
			if ( belegung[ slotCount ].equals( "980/11" ) ) {
				super.addCard( slotCount, belegung[ slotCount ], false );
			} else {
				super.addCard( slotCount, belegung[ slotCount ], true );
			}
			GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = i;
			gridBagConstraints.gridy = 0;
			_slotPanel.add( newSlot, gridBagConstraints );
			slotCount++;
		}

		// here begins the router panel , we need a little bit extra knowledge
		// the slot of the router is slot 17
		// the slot of the redundant router is slot 18

		Slot newSlot;
		GridBagConstraints gridBagConstraints;

		// show the router card if available
		String routerType = belegung[ 17 ];
		// With no router, a free "980/12" placeholder is shown so the slot can still offer its
		// menu.
		if ( _superModel.getCoreHandler().hasRouter() ) {
			newSlot = new Slot( this, IDHandler.createNewChildID( _hwID, 17 ), 17,
					routerType, true );
			_slots.add( newSlot );
			super.addCard( 17, routerType, true );
		} else {
			// create option for router slot to be available
			newSlot = new Slot( this, IDHandler.createNewChildID( _hwID, 17 ), 17,
					"980/12", true );
			_slots.add( newSlot );
			super.addCard( 17, "980/12", false );
		}
		// place the router slot
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 9;
		gridBagConstraints.gridy = 0;
		_slotPanel.add( newSlot, gridBagConstraints );

		// show second router card if available
		if ( _superModel.getCoreHandler().hasRouterRedundant() ) {
			newSlot = new Slot( this, IDHandler.createNewChildID( _hwID, 18 ),
					18, routerType, true );
			_slots.add( newSlot );
			super.addCard( 18, routerType, true );
		} else {
			// create option for redundant router slot to be available
			newSlot = new Slot( this, IDHandler.createNewChildID( _hwID, 18 ),
					18, "980/12", true );
			_slots.add( newSlot );
			super.addCard( 18, "980/12", false );
		}
		// place the redundant router slot
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 10;
		gridBagConstraints.gridy = 0;
		_slotPanel.add( newSlot, gridBagConstraints );

		// here the router panel ends

		// create 2 more slots on the right
		for ( int i = 11; i < 13; i++ ) {
			newSlot = new Slot( this, IDHandler.createNewChildID( _hwID, slotCount ), slotCount, belegung[ slotCount ],
					true );
			_slots.add( newSlot );

			if ( belegung[ slotCount ].equals( "980/11" ) ) {
				super.addCard( slotCount, belegung[ slotCount ], false );
			} else {
				super.addCard( slotCount, belegung[ slotCount ], true );
			}
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = i;
			gridBagConstraints.gridy = 0;
			_slotPanel.add( newSlot, gridBagConstraints );
			slotCount++;
		}
		// create the panel just below the rows of slots
		PartPanel panelInner = new PartPanel( this, "img/core", "980_06_M" );
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 14;
		gridBagConstraints.gridheight = 1;
		_slotPanel.add( panelInner, gridBagConstraints );
		// create the 2 PSU panels one for the A-side and one for the B-side of the panel
		_panelPSULeft = new PartPanel( this, "img/core", getPSUFilenameLeft() );
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 13;
		gridBagConstraints.gridy = 0;
		_slotPanel.add( _panelPSULeft, gridBagConstraints );
		// panel for the redundant PSU
		_panelPSURight = new PSUPanel( this, "img/core", getPSUFilenameRight(), false );
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 14;
		gridBagConstraints.gridy = 0;
		_slotPanel.add( _panelPSURight, gridBagConstraints );
	}

	protected String getPSUFilenameLeft() {
		return "980_27";
	}

	/**
	 * The right PSU image depends on whether the redundant PSU is fitted; both setters below
	 * refresh it right after changing the flag.
	 */
	protected String getPSUFilenameRight() {
		if ( _redundantPSUAvailable == false ) {
			return "980_27_empty";
		} else {
			return "980_27";
		}
	}

	protected void paintPanel() {
		_hardwarePanel.paintPanel();
	}

	protected void paintBorder() {
		_hardwarePanel.paintBorder();
	}

	protected void createHardwarePanel() {
		super.initHardwarePanel();
		// add the UHD core graphics if present
		if ( _superModel.getCoreHandler().hasUHDCore() ) {
			addUHDGraphic();
		}
		if ( _superModel.getCoreHandler().hasUHDCoreRedundant() ) {
			addUHDGraphicRedundant();
		}
		// create the left part of the panel
		PartPanel partPanelLeft = new PartPanel( this, "img/core", "980_06_L" );
		_hardwarePanel.add( partPanelLeft, java.awt.BorderLayout.WEST );
		// create the center part of the panel, that's the panel with the rows of slots
		_hardwarePanel.add( _slotPanel, java.awt.BorderLayout.CENTER );
		// create the right part of the panel
		PartPanel partPanelRight = new PartPanel( this, "img/core", "980_06_R" );
		_hardwarePanel.add( partPanelRight, java.awt.BorderLayout.EAST );
	}

	/**
	 * The main PSU is updated first, then the redundant one.
	 */
	protected void updatePSUsAvailable() {
		updatePSUGraphic();
		updatePSURedundantAvailable();
	}

	public void triggerRedundantPSU( boolean available ) {
		_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRedundantPSUAvailable( available );
	}

	public void addRedundantPSU() {
		_redundantPSUAvailable = true;
		// Bild redundante PSU hinzufuegen
		_panelPSURight.showImage( "img/core", getPSUFilenameRight() );
	}

	public void removeRedundantPSU() {
		_redundantPSUAvailable = false;
		// Bild redundante PSU entfernen
		_panelPSURight.showImage( "img/core", getPSUFilenameRight() );
	}

	protected void updatePSURedundantAvailable() {
		// With no redundant PSU fitted, its status is left as it is.
		if ( _redundantPSUAvailable == false ) {
			return;
		}

		// check availability via treee color
		ID psuRedundantID = CommonCoreHandler.createPSURedundantID();
		CustomTreeNode node = _superModel.getConfigData().findNode( psuRedundantID );
		Color nodeColor = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
		// Offline, or when the tree has no node, the PSU shows as available by default.
		if ( RemoteController.isOnline() && node != null ) {
			// check if the redundant PSU is availale
			nodeColor = node.getColor();
		}

		String filename = getPSUFilenameRight();

		// set the status of the power supply available,unavailable or not sure
		int status = getAvailabilityStatusFromTreeColor( nodeColor );
		_panelPSURight.setStatus( status );
		_panelPSURight.showImage( "img/core", filename );
	}

	@Override
	protected void updatePSUGraphic() {
		// check availability via treee color
		ID psuID = _superModel.getCoreHandler().createPSUID();
		CustomTreeNode node = _superModel.getConfigData().findNode( psuID );
		Color nodeColor = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
		if ( RemoteController.isOnline() && node != null ) {
			// check if the PSU is availale
			nodeColor = node.getColor();
		}

		String filename = getPSUFilenameLeft();

		int status = getAvailabilityStatusFromTreeColor( nodeColor );
		// set the status of the power supply available,unavailable or not sure
		_panelPSULeft.setStatus( status );
		_panelPSULeft.showImage( "img/core", filename );
	}

	// remove a card from slot nr
	@Override
	public void removeCard( int slotNr ) {
		String type;
		// A cleared router slot goes back to the "980/12" placeholder, while any other slot
		// becomes the empty "980/11" card; neither is checked for availability.
		if ( slotNr == 17 || slotNr == 18 ) {
			type = "980/12";
		} else {
			type = "980/11";
		}
		updateSlotGraphic( slotNr, type, false );
	}

	@Override
	public void updateSlotGraphic( int slotNr, String moduleType, boolean check4Availability ) {
		super.updateSingleSlotGraphic( slotNr, moduleType, check4Availability );
	}
}

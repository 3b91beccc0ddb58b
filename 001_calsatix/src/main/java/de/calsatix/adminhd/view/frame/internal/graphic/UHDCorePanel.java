/*
 * Slot graphic for the UHD core. When built with addMenu, a popup-trigger press shows an
 * availability popup, and choosing from it toggles the redundant UHD core in the model's core
 * handler. The menu is rebuilt on every show, so it reflects the current redundancy flag.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class UHDCorePanel extends SlotPanelBase {

	/**
	 * Stays null when addMenu is false; the mouse listener that leads to showPopupMenu is only
	 * added in that same branch.
	 */
	private AvailabilityPopupMenu availabilityPopupMenu;

	private static final String TEXT_UHD_CORE_REDUNDANCY = "Redundant A__UHD Core";
	private final SuperModel _superModel;

	public UHDCorePanel( HardwareActionController hardwareActionController, SuperModel superModel,
			GraphicPanel graphicPanel, String path, String filename, boolean addMenu ) {
		super (path, filename);
		_superModel = superModel;
		if ( addMenu ) {
			availabilityPopupMenu = new AvailabilityPopupMenu( hardwareActionController, superModel, graphicPanel,
					TEXT_UHD_CORE_REDUNDANCY );
			addMouseListener( new UHDMouseInputAdapter( this ) );
		}
	}

	/**
	 * Presses that are not popup triggers do nothing.
	 */
	public void event_MousePressed( MouseEvent evt ) {
		// Reicht zu prüfen, ob das Event den modus PopupTrigger hat
		if (evt.isPopupTrigger()) {
			showPopupMenu(evt);
		}
	}

	private void showPopupMenu(MouseEvent evt) {
		boolean hasUHDCoreRedundant = false;
		if ( _superModel.getCoreHandler().hasUHDCoreRedundant() ) {
			hasUHDCoreRedundant = true;
		}
		// The flag is read fresh and a new listener is passed each time, so the menu matches the
		// model at the moment it opens.
		availabilityPopupMenu.create( hasUHDCoreRedundant, new PopupMenuActionListener() );
		availabilityPopupMenu.show( evt.getComponent(), evt.getX(), evt.getY() );
	}

	// Popup Menu BEGIN
	public class PopupMenuActionListener implements ActionListener {

		@Override
		public void actionPerformed( final ActionEvent evt ) {
			// Acts as a toggle based on the model state at click time: the redundant core is
			// removed if present and added if absent.
			if ( _superModel.getCoreHandler().hasUHDCoreRedundant() ) {
				_superModel.getCoreHandler().removeUHDCoreRedundant();
			} else {
				_superModel.getCoreHandler().addUHDCoreRedundant();
			}
		}
	}
	// Popup Menu END
}

/*
 * Turns right-clicks on the main hardware tree into context menus, and double-clicks on a row into
 * a property-change notification. Mouse press and release both send popup triggers to
 * popupTrigger, which selects the node under the cursor. showPopupMenu then picks a TreePopupMenu
 * subclass from the kind of ID that node carries. Each subclass builds its items inside the
 * TreePopupMenu constructor from the SuperModel's current state and the browser bar's button
 * states, and tags every item with an ACTION, a subtype key and a slot number. A chosen item comes
 * back through actionPerformed to that subclass's catchActionEventPopupMenu, which forwards the
 * request to the HardwareActionController or a model handler; init must have run before any popup
 * is shown.
 */
package de.calsatix.adminhd.controller.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.LockModeController;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.core.CoreData;
import de.calsatix.adminhd.model.device.DSPDeviceData;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.module.ModuleData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SuperdeviceData;
import de.calsatix.adminhd.view.PopupMenuBase;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarHandler;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.view.frame.main.tree.popupmenu.ControlSubCategory;
import de.calsatix.adminhd.view.frame.main.tree.popupmenu.MenuItem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.tree.TreePath;

/**
 * Registered on the tree by makeBindings. The popup classes are inner classes, so they share this
 * instance's _superModel, view handlers and controllers.
 */
public final class MainTreeMouse extends ControllerBase implements MouseListener {

	/**
	 * Jar folder and file base names passed to LittleHelpers.getIconFromJar for the popup icons.
	 */
	public static final String DIR_IMG_POPUPMENU = "img/treepopupmenu";
	public static final String FILENAME_IMG_EDIT_COPY = "edit_copy";
	public static final String FILENAME_IMG_EDIT_CUT = "edit_cut";
	public static final String FILENAME_IMG_EDIT_PASTE = "edit_paste";
	public static final String FILENAME_IMG_EDIT_DELETE = "edit_delete";

	public static final String TEXT_COPY = "Copy";
	public static final String TEXT_CUT = "Cut";
	public static final String TEXT_PASTE = "Paste";
	private static final String TEXT_DELETE = "Delete";

	/**
	 * Labels for the core menu's router toggles: each add text appears only while the matching
	 * router is absent, and each remove text only while it is present.
	 */
	private static final String TEXT_CORE_ADD_ROUTER = "add router module";
	private static final String TEXT_CORE_REMOVE_ROUTER = "remove router module";
	private static final String TEXT_CORE_ADD_REDUNDANT_ROUTER = "add redundant router module";
	private static final String TEXT_CORE_REMOVE_REDUNDANT_ROUTER = "remove redundant router module";
	private static final String TEXT_CORE_ADD_SYNC_PORT = "add Multi-channel sync port";
	private static final String TEXT_CORE_REMOVE_SYNC_PORT = "remove Multi-channel sync port";

	/**
	 * Labels for the module menu's redundant UHD core entries, which are offered only on module
	 * number 25.
	 */
	private static final String TEXT_CORE_ADD_UHD_CORE_REDUNDANT = "add redundant A__UHD Core";
	private static final String TEXT_CORE_REMOVE_UHD_CORE_REDUNDANT = "remove redundant A__UHD Core";

	private static final String TEXT_PORT_ADD_REDUNDANCY = "add redundancy";
	private static final String TEXT_PORT_DELETE_REDUNDANCY = "delete redundancy";

	public static final String TEXT_DEVICE_PASTE_2_THIS_SLOT = " to this Slot";
	private static final String TEXT_DEVICE_PASTE = "Paste device";
	private static final String TEXT_DEVICE_PASTE_TO_SLOTX = "Slot";
	private static final String TEXT_DEVICE_OCCUPIED_BY_CARDX = "occupied by";
	private static final String TEXT_DEVICE_SLOTX = "Slot ";

	/**
	 * Name of the property fired when a tree row is double-clicked; the event carries null old and
	 * new values, so listeners get only the notification itself.
	 */
	public static final String PROPERTY_NAME_MOUSE_DOUBLE_CLICK = "PROPERTY_NAME_MOUSE_DOUBLE_CLICK";

	/**
	 * Kind of request a menu item stands for; it is stored in each MenuItem and compared in the
	 * subclasses' catchActionEventPopupMenu to pick the controller call.
	 */
	public enum ACTION {
		ACTION_CREATE,
		ACTION_DELETE,
		ACTION_COPY,
		ACTION_CUT,
		ACTION_PASTE,
		ACTION_PASTE_DEVICE_2_SLOT,

		ACTION_CORE_ADD_ROUTER,
		ACTION_CORE_REMOVE_ROUTER,
		ACTION_CORE_ADD_REDUNDANT_ROUTER,
		ACTION_CORE_REMOVE_REDUNDANT_ROUTER,
		ACTION_CORE_ADD_SYNC_PORT,
		ACTION_CORE_REMOVE_SYNC_PORT,

		ACTION_MODULE_ADD_UHD_CORE_REDUNDANT,
		ACTION_MODULE_REMOVE_UHD_CORE_REDUNDANT,

		ACTION_PORT_ADD_REDUNDANCY,
		ACTION_PORT_DELETE_REDUNDANCY,

		ACTION_DALLIS_DELETE_MASTERBOARD
	}

	/**
	 * Taken from the main panel in the constructor; its button states decide whether the copy,
	 * cut, paste and delete items are enabled.
	 */
	private final BrowserBarHandler _browserBarHandler;
	private final MainTreeHandler _treeHandler;

	/**
	 * Looked up from the controller list in init rather than in the constructor, so it is null
	 * until init runs.
	 */
	private HardwareActionController _hardwareActionController;
	private LockModeController _lockModeController;

	// -----------------------------------
	// -- TreePopUpMenuXXXN (start)
	// -----------------------------------
	private abstract class TreePopupMenu extends PopupMenuBase implements ActionListener {
		/**
		 * Hardware ID of the node the menu was opened on; subclasses derive port, module and
		 * superdevice IDs from it.
		 */
		final ID _hwID;

		/**
		 * The whole menu is built during construction: create() calls the subclass's
		 * createPopupMenu before the subclass constructor body runs, so overrides may only use
		 * _hwID, which is assigned first, and the outer instance's state.
		 */
		TreePopupMenu(ID hwID) {
			_hwID = hwID;

			create();
		}

		MenuItem addMenuItem(String itemText, ACTION category, String subCategory) {
			return addMenuItem(itemText, category, subCategory, null);
		}

		/**
		 * Top-level item with an empty subtype and no icon.
		 */
		MenuItem addMenuItem(String itemText, ACTION category) {
			return addMenuItem(itemText, category, "", null);
		}

		/**
		 * Every item reports to this menu's actionPerformed, which is the only way a selection
		 * reaches catchActionEventPopupMenu.
		 */
		MenuItem addMenuItem(String itemText, ACTION category, String subCategory, Icon icon) {
			MenuItem newItem = new MenuItem(itemText, category, subCategory);

			newItem.addActionListener(this);
			newItem.setIcon(icon);
			add(newItem);

			return newItem;
		}

		/**
		 * Unlike addMenuItem, this stores slotNr in the item so that a handler can tell which slot
		 * was chosen.
		 */
		MenuItem addSubMenuItem(JMenu parentMenu, String itemText, int slotNr, ACTION category, String subCategory, Icon icon) {
			MenuItem newItem = new MenuItem(itemText, slotNr, category, subCategory, null);

			newItem.addActionListener(this);
			newItem.setIcon(icon);

			parentMenu.add(newItem);
			// Removing and re-adding parentMenu moves it to the end of the popup, and also puts it
			// there if it was never attached. A submenu that is reused later therefore moves below
			// any items added after it.
			remove(parentMenu);
			add(parentMenu);

			return newItem;
		}

		/**
		 * Creates a JMenu with the given text and optional icon, and attaches it only when
		 * parentMenu is not null.
		 */
		final JMenu addMenu(JPopupMenu parentMenu,
				Icon icon, String text) {
			// createPopupMenuPartHWCreate later finds submenus by this text, so create entries
			// that name the same menu text share one submenu.
			JMenu menu = new JMenu(text);
			addButton(parentMenu, menu, icon, text);

			return menu;
		}

		private void addButton(
				JPopupMenu parentMenu, JMenu menu,
				Icon icon,
				String text) {
			if (icon != null) {
				menu.setIcon(icon);
			}
			menu.setActionCommand(text);
			menu.addActionListener(this);

			if (parentMenu != null) {
				parentMenu.add(menu);
			}
		}

		/**
		 * Clears any content, adds a title showing the selected tree node's text, then lets the
		 * subclass add items. Because the title comes from the selected node, popupTrigger must
		 * select the node before the menu is built.
		 */
		private void create() {
			removeAll();

			createTitle();

			CustomTreeNode selectedNode = _treeHandler.getSelectedNode();
			getTitle().setText(selectedNode.getText());

			createPopupMenu();
		}

		/**
		 * Subclasses add their items here. Calling removeAll empties the popup, which
		 * showPopupMenu treats as no menu.
		 */
		abstract void createPopupMenu();

		@Override
		public void actionPerformed(ActionEvent e) {
			// The source is cast to ControlSubCategory to read back the slot number, action and
			// subtype key given when the item was created; for create items the subtype is the
			// hardware type key.
			int slotNr = ((ControlSubCategory)e.getSource()).getSlotNr();
			ACTION type = ((ControlSubCategory)e.getSource()).getType();
			String subType = ((ControlSubCategory)e.getSource()).getSubType();
			catchActionEventPopupMenu(slotNr, type, subType);
		}

		/**
		 * Handles a chosen item; each subclass ignores actions it does not recognise.
		 */
		abstract void catchActionEventPopupMenu(int slotNr, ACTION type, String subType);
	}

	/**
	 * Menu for the system node, offering one create entry per visible core type.
	 */
	private class SystemPopupMenu extends TreePopupMenu {

		public SystemPopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			// Each item starts disabled. It is enabled only when the core type is allowed in the
			// current system and no core exists yet, so with one core present every entry stays
			// listed but greyed out.
			for (CoreData coreData : CommonCoreHandler.getCoreData()) {
				if (coreData.isInvisible()) {
					continue;
				}

				String typeName = coreData.getTypeName();
				MenuItem item = createPopupMenuPartHWCreate(this, typeName, coreData.getKey());
				item.setEnabled(false);

				boolean allowedInSystem = _superModel.getSystemHandler().isAllowedInSystem(
						coreData.allowedInNova73(), coreData.allowedInNova37(), coreData.allowedInMC(),
						coreData.allowedInMC36());
				if (allowedInSystem) {
					int coreCount = _superModel.getCoreHandler().getCoreCount();
					if (coreCount == 0) {
						item.setEnabled(true);
					}
				}
			}
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
			// subType holds the core type key that createPopupMenuPartHWCreate stored in the item.
			if (type == ACTION.ACTION_CREATE) {
				_hardwareActionController.getHardwareUpdater()
				.getCoreUpdater().createStart(subType, true, true);
			}
		}
	}

	/**
	 * Menu for the core node, offering the router toggles and then delete.
	 */
	private class CorePopupMenu extends TreePopupMenu {

		public CorePopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			// MC36 and Nova37 systems get no core menu at all.
			if (_superModel.getSystemHandler().isMC36() ||
					_superModel.getSystemHandler().isNova37()) {
				removeAll();
				return;
			}

			// Micro cores, plain or UHD, skip the router toggles and show only delete. Other cores
			// show either the add or the remove text for each toggle, never both.
			if (!_superModel.getCoreHandler().isMicroCore() && !_superModel.getCoreHandler().isMicroCoreUHD()) {
				if (!_superModel.getCoreHandler().hasRouter()) {
					addMenuItem(TEXT_CORE_ADD_ROUTER, ACTION.ACTION_CORE_ADD_ROUTER);
				}
				else {
					addMenuItem(TEXT_CORE_REMOVE_ROUTER, ACTION.ACTION_CORE_REMOVE_ROUTER);
				}
				if (!_superModel.getCoreHandler().hasRouterRedundant()) {
					addMenuItem(TEXT_CORE_ADD_REDUNDANT_ROUTER, ACTION.ACTION_CORE_ADD_REDUNDANT_ROUTER);
				}
				else {
					addMenuItem(TEXT_CORE_REMOVE_REDUNDANT_ROUTER, ACTION.ACTION_CORE_REMOVE_REDUNDANT_ROUTER);
				}

				addSeparator();
			}

			createPopupMenuPartHWDelete(this);
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
			// Everything other than delete is a router or sync-port toggle, passing true to the
			// core updater for add and false for remove.
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.getHardwareUpdater()
				.getCoreUpdater().deleteCore();
			}
			else { // Router/Port
				if (type == ACTION.ACTION_CORE_ADD_REDUNDANT_ROUTER) {
					_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRouterRedundantAvailable(true);
				}
				else if (type == ACTION.ACTION_CORE_REMOVE_REDUNDANT_ROUTER) {
					_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRouterRedundantAvailable(false);
				}
				else if (type == ACTION.ACTION_CORE_ADD_ROUTER) {
					_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRouterAvailable(true);
				}
				else if (type == ACTION.ACTION_CORE_REMOVE_ROUTER) {
					_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRouterAvailable(false);
				}
				else if (type == ACTION.ACTION_CORE_ADD_SYNC_PORT) {
					_hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerSyncPort(true, true);
				}
				else if (type == ACTION.ACTION_CORE_REMOVE_SYNC_PORT) {
					_hardwareActionController.getHardwareUpdater().getCoreUpdater().deleteSyncPort(true);
				}
			}
		}
	}

	/**
	 * Menu for a module node: redundant UHD core entries or delete, depending on module number and
	 * system.
	 */
	private class ModulePopupMenu extends TreePopupMenu {

		public ModulePopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			// Module numbers 19, 20 and 26 never get a menu; this check runs before any system
			// test.
			if (IDHandler.getIDModuleNr(_hwID) == 19 || IDHandler.getIDModuleNr(_hwID) == 20
					|| IDHandler.getIDModuleNr(_hwID) == 26) {
				removeAll();
				return;
			}

			// As with the core menu, MC36, Nova37 and micro-core systems show nothing for modules.
			if (_superModel.getSystemHandler().isMC36() || _superModel.getSystemHandler().isNova37() ||
					_superModel.getCoreHandler().isMicroCore()) {
				removeAll();
				return;
			}

			// On module 25 the menu holds a single entry: add when a UHD core exists without a
			// redundant one, remove when the redundant one exists. If neither holds, control falls
			// through to the checks below.
			if (IDHandler.getIDModuleNr(_hwID) == 25) { // A__UHD Core
				if (_superModel.getCoreHandler().hasUHDCore() && !_superModel.getCoreHandler().hasUHDCoreRedundant()) {
					addMenuItem(TEXT_CORE_ADD_UHD_CORE_REDUNDANT, ACTION.ACTION_MODULE_ADD_UHD_CORE_REDUNDANT);
					return;
				}

				if (_superModel.getCoreHandler().hasUHDCoreRedundant()) {
					addMenuItem(TEXT_CORE_REMOVE_UHD_CORE_REDUNDANT, ACTION.ACTION_MODULE_REMOVE_UHD_CORE_REDUNDANT);
					return;
				}
			}

			// Micro-core UHD modules end here without a delete entry.
			if (_superModel.getCoreHandler().isMicroCoreUHD()) {
				return;
			}

			createPopupMenuPartHWDelete(this);
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.deleteResource(_hwID, true);
			}
			else if (type == ACTION.ACTION_MODULE_ADD_UHD_CORE_REDUNDANT) {
				_hardwareActionController.getHardwareUpdater().getCoreUpdater().addUHDCoreRedundant();
			}
			else if (type == ACTION.ACTION_MODULE_REMOVE_UHD_CORE_REDUNDANT) {
				_hardwareActionController.getHardwareUpdater().getCoreUpdater().removeUHDCoreRedundant();
			}
		}
	}

	/**
	 * Menu for a port: paste and superdevice-create entries, then a redundancy add or delete
	 * entry.
	 */
	private class PortPopupMenu extends TreePopupMenu {

		public PortPopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			//Disable right-click for DSP Matrices Ports in Core
			if (_superModel.getPortHandler().isDSPCoreMatrices(_hwID)) {
				removeAll();
				return;
			}

			// Ravenna DSP link ports get no menu, like the DSP core matrix ports above.
			if (_superModel.getRavennaSuperDeviceHandler().isPortRavennaDSPLink(_hwID)) {
				removeAll();
				return;
			}

			// Redundant ports skip the paste and create entries and only get the delete-redundancy
			// item below.
			if (!_superModel.getPortHandler().isRedundant(_hwID)) {
				createTreePopupMenuPort();
			}

			// Do not allow to redundance Portgroups of Multi Mode Fibres Modules
			ID moduleID = IDHandler.createNewParentID(_hwID, 2);
			// Multi-mode fibre MADI modules keep whatever createTreePopupMenuPort built but never
			// get redundancy entries. A removeAll inside createTreePopupMenuPort does not end this
			// method, so these checks still run after it and may add items.
			if (_superModel.getModuleHandler().isMADIMultiModeFibre(moduleID)) {
				return;
			}

			// No menu for SPS enabled ports
			if (_superModel.getSPSSuperDeviceHandler().isPortSPSEnabled(_hwID)) {
				// SPS-enabled ports drop everything already built, including the paste and create
				// entries.
				removeAll();
				return;
			}

			if (!_superModel.getPortHandler().isRedundant(_hwID)) {
				// Add redundancy is offered, behind a separator, only when the superdevice handler
				// reports it available for this port.
				boolean addRedundancy = _superModel.getSuperdeviceHandler().isRedundancyAvailable(_hwID);
				if (addRedundancy) {
					addSeparator();
					addMenuItem(TEXT_PORT_ADD_REDUNDANCY, ACTION.ACTION_PORT_ADD_REDUNDANCY);
				}
			}
			else { // isRedundant
				addMenuItem(TEXT_PORT_DELETE_REDUNDANCY, ACTION.ACTION_PORT_DELETE_REDUNDANCY);
			}
		}

		/**
		 * Builds the paste entry and one create entry per superdevice type that matches the port's
		 * interface type; each early return leaves the popup empty.
		 */
		public void createTreePopupMenuPort() {
			//Disables the Port Popup Menu for MADI Module with AES3 Interface
			if (_superModel.getPortHandler().isAES3(_hwID)) {
				removeAll();
				return;
			}

			// DSP256 ports get no menu.
			if (_superModel.getPortHandler().isDSP256(_hwID)) {
				removeAll();
				return;
			}

			ID moduleID = IDHandler.toModuleID(_hwID);
			String moduleType = _superModel.getModuleHandler().readType(moduleID);
			ModuleData moduleData = CommonModuleHandler.getModuleDataByKey(moduleType);

			// Invisible module types have no port menu, except on MC36 systems.
			if (moduleData.isInvisible() && !_superModel.getSystemHandler().isMC36()) {
				removeAll();
				return;
			}

			ID portID = IDHandler.toPortID(_hwID);
			// For a Ravenna virtual port that is not its group master, the master port number is
			// computed from this port's number and its virtual index. The menu is suppressed when
			// that master port is redundant and its audio belongs to a Dallis group that is not
			// the redundancy primary.
			if (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID) &&
					!RavennaSuperdeviceHandler.isMasterPort(portID)) {
				int portNr = IDHandler.getIDPortNr(portID);
				int virtualPortIndex = _superModel.getRavennaSuperDeviceHandler().readVirtualPortIndex(portID);
				int masterPortNr = RavennaSuperdeviceHandler.calculateMasterPortNr(portNr, virtualPortIndex);
				ID masterPortID = IDHandler.createNewChildID(moduleID, masterPortNr);

				//Check if Group master port is Dallis Slave
				if (_superModel.getPortHandler().isRedundant(masterPortID)) {
					ID audioID = CommonSuperdeviceHandler.createAudioID(masterPortID);
					if (_superModel.getDallisSuperdeviceHandler().isGroup(audioID)) {
						if (!_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(audioID)) {
							removeAll();
							return;
						}
					}
				}
			}

			// Disable Clock In for MC36
			if (_superModel.getSystemHandler().isMC36() &&
					moduleData.getSystemDeviceNr() == 533 && IDHandler.getIDPortNr(_hwID) == 1) {
				removeAll();
				return;
			}

			// Paste
			if (_hardwareActionController.getCopiedID() != null) {
				createPopupMenuPartPaste(this);
				addSeparator();
			}

			// Superdevice types are matched against this interface type string; a type with a
			// different port type is skipped.
			String portType = _superModel.getPortHandler().readInterfaceType(_hwID);
			//Create SuperDevices
			for (SuperdeviceData superdeviceData : CommonSuperdeviceHandler.getSuperdeviceData()) {

				// get PortType =?
				if (!superdeviceData.getPortType().equals(portType)) {
					continue;
				}

				if (superdeviceData.isInvisible()) {
					continue;
				}

				String itemText = superdeviceData.getTypeName();
				String itemMenu = superdeviceData.getMenuEntry();
				String superdeviceKey = superdeviceData.getKey();

				//Disables the Menu item for Singlemode Fiber Modules and one Superdevice
				//beforehand is already allocated to this port
				if (superdeviceKey.equals("IO_MADI")) {
					// Single-mode fibre MADI modules never list the IO_MADI type.
					if (_superModel.getModuleHandler().isMADISingleModeFibre(moduleID)) {
						continue;
					}
				}

				// ------------------------------------------------------
				int availableMaxChannelsIN = _superModel.getSuperdeviceHandler().getAvailableMaxChannelsIN(_hwID, superdeviceKey);
				int availableMaxChannelsOUT = _superModel.getSuperdeviceHandler().getAvailableMaxChannelsOUT(_hwID, superdeviceKey);
				// A type gets an entry only when at least one direction has channels available;
				// with 0/0 it is left out entirely rather than shown disabled.
				if (availableMaxChannelsIN != 0 || availableMaxChannelsOUT != 0) {
					// The label grows as "Name (in/out channels" and is closed by one of the DSP
					// suffixes below. For example, a type named T with 64 inputs, 32 outputs and
					// only the 4-resource flag reads "T (64/32 channels + 4 DSP resources)".
					itemText += " (" + availableMaxChannelsIN + "/" + availableMaxChannelsOUT + " channels";

					IDHandler.toCoreID(_hwID);
					boolean has4DSPResource;
					boolean has8DSPResource;
					// Whether 96 kHz is enabled selects which pair of DSP resource flags applies,
					// so the same type can show different suffixes in the two modes.
					if (!_superModel.getCoreHandler().is96KHzEnabled()) {
						has4DSPResource = superdeviceData.hasDSP4Ressource();
						has8DSPResource = superdeviceData.hasDSP8Ressource();
					} else {
						has4DSPResource = superdeviceData.hasDSP4Ressource96();
						has8DSPResource = superdeviceData.hasDSP8Ressource96();
					}
					if (has4DSPResource && !has8DSPResource) {
						itemText += " + 4 DSP resources)";
					}
					else if (!has4DSPResource && has8DSPResource) {
						itemText += " + 8 DSP resources)";
					}
					else if (has4DSPResource && has8DSPResource) {
						itemText += " + 4 & 8 DSP resources)";
					}
					else {
						itemText += ")";
					}

					// getMenuEntry names a submenu; when it is empty, the item goes straight onto
					// the popup.
					MenuItem item = createPopupMenuPartHWCreate(this, itemMenu, itemText, superdeviceKey);
					item.setEnabled(false);

					// The item is enabled only when the type is allowed in this system and the
					// port has no superdevice audio yet. On Ravenna virtual port types the
					// free-channel check must also pass; a failed check skips setEnabled(true),
					// leaving the item listed but disabled.
					if (_superModel.getSystemHandler().isAllowedInSystem(
							superdeviceData.allowedInNova73(), superdeviceData.allowedInNova37(),
							superdeviceData.allowedInMC(), superdeviceData.allowedInMC36())) {
						if (!_superModel.getPortHandler().hasSuperdeviceAudio(_hwID)) {
							// Ravenna virtual ports: enable only if free channels are available
							if (RavennaSuperdeviceHandler.isPortRavVirtualType(portType)) {
								boolean enabled = _superModel.getRavennaSuperDeviceHandler().
									checkMenuItemSuperdeviceFreeChannelsAvailable(_hwID, superdeviceKey);
								if (!enabled) {
									continue;
								}
							}
							item.setEnabled(true);
						}
					}
				}
			}
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
			if (type == ACTION.ACTION_CREATE) {
				// subType is the superdevice key carried by the chosen create item.
				_hardwareActionController.getHardwareUpdater()
				.getSuperdeviceUpdater().createStart(_hwID, subType, false, true, true);
			}
			else if (type == ACTION.ACTION_PASTE) {
				_hardwareActionController.pasteHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_PORT_ADD_REDUNDANCY) {
				_hardwareActionController.getHardwareUpdater()
				.getPortUpdater().createRedundancy(_hwID);
			}
			else if (type == ACTION.ACTION_PORT_DELETE_REDUNDANCY) {
				_hardwareActionController.getHardwareUpdater()
				.getPortUpdater().deleteRedundancy(_hwID, true);
			}
		}
	}

	/**
	 * Menu for a superdevice: slot-targeted paste, Ravenna or DSP device creation, and copy, cut
	 * and delete.
	 */
	private class SuperdevicePopupMenu extends TreePopupMenu {

		public SuperdevicePopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			ID portID = IDHandler.toPortID(_hwID);

			// AES3, DSP256 and Ravenna DSP link ports suppress the superdevice menu, matching the
			// port menu.
			if (_superModel.getPortHandler().isAES3(portID)) {
				removeAll();
				return;
			}

			// Disable for DSP Port
			if (_superModel.getPortHandler().isDSP256(portID)) {
				removeAll();
				return;
			}

			if (_superModel.getRavennaSuperDeviceHandler().isPortRavennaDSPLink(portID)) {
				removeAll();
				return;
			}

			// The module type feeds the MC36 clock-in exception below, which never applies to the
			// core resources node.
			ID moduleID = IDHandler.toModuleID(_hwID);
			String moduleType = _superModel.getModuleHandler().readType(moduleID);
			ModuleData moduleData = CommonModuleHandler.getModuleDataByKey(moduleType);

			// Disable Clock In for MC36
			if (!CommonCoreHandler.isCoreResourcesNode(_hwID) &&
					_superModel.getSystemHandler().isMC36() && moduleData.getSystemDeviceNr() == 533 &&
					IDHandler.getIDPortNr(_hwID) == 1) {
				removeAll();
				return;
			}

			// Paste
			ID copiedID = _hardwareActionController.getCopiedID();
			// A device can be pasted into a Dallis or Powercore group only when the copied ID is a
			// device ID; each case builds its own slot submenu.
			if (_superModel.getDallisSuperdeviceHandler().isGroup(_hwID)) {
				if (copiedID != null && IDHandler.isDeviceID(copiedID)) {
					createPopupMenuPartPasteDeviceDallis(this);
				}
			}

			if (_superModel.getPowercoreSuperdeviceHandler().isGroup(_hwID)) {
				if (copiedID != null && IDHandler.isDeviceID(copiedID)) {
					createPopupMenuPartPasteDevicePowercore(this);
				}
			}

			// Ravenna virtual groups get one submenu per slot, followed by a separator before the
			// remaining entries.
			if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(_hwID)) {
				createTreePopupMenuSuperdeviceRavenna(_hwID);
				addSeparator();
			}

			// DSP groups get device creation entries instead of copy, cut and delete. All other
			// groups get copy, cut, a separator and delete.
			if (_superModel.getDspSuperdeviceHandler().isGroup(_hwID)) {
				createTreePopupMenuSuperdeviceDSP(_hwID);
			}
			else { // DallisSuperdevice/RAW/PowerCoreSuperdevice
				createPopupMenuPartCopyCut(this);
				addSeparator();

				createPopupMenuPartHWDelete(this);
			}
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.deleteResource(_hwID, true);
			}
			else if (type == ACTION.ACTION_COPY) {
				_hardwareActionController.copyHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_CUT) {
				_hardwareActionController.cutHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_CREATE) {
				// Create is shared by Ravenna virtual and DSP groups. Ravenna creation needs the
				// slot stored in the submenu item, while DSP creation uses only the key.
				if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(_hwID)) {
					_hardwareActionController.getHardwareUpdater()
					.getDeviceUpdater().createDeviceRavennaVirtual(_hwID, subType, slotNr, true, true);
				}
				else if (_superModel.getDspSuperdeviceHandler().isGroup(_hwID)) {
                    _superModel.getDspDeviceHandler().createStart(_hwID, subType, true);
				}
			}
			else if (type == ACTION.ACTION_PASTE_DEVICE_2_SLOT) {
				// slotNr is the 1-based slot chosen in the paste submenu.
				if (_superModel.getDallisSuperdeviceHandler().isGroup(_hwID)) {
					_hardwareActionController.pasteDeviceDallis(_hwID, slotNr);
				}
				else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(_hwID)) {
					_hardwareActionController.pasteDevicePowercore(_hwID, slotNr);
				}
			}
		}

		/**
		 * Always builds 16 slot submenus, numbered 1 to 16; the child device ID for a slot uses
		 * the slot number as its index.
		 */
		public void createTreePopupMenuSuperdeviceRavenna(ID superdeviceID) {
			DallisDeviceData[] dallisDeviceDatas = RavennaVirtualDeviceHandler.getDeviceData();

			for (int i = 0; i < 16; i++) {
				int slotNr = i + 1; // +1 for Menu Entry Slotnumber

				JMenu submenu = addMenu(this, null, TEXT_DEVICE_SLOTX + slotNr);
				ID deviceID = IDHandler.createNewChildID(superdeviceID, slotNr);
				//Device is existent
				if (_superModel.isExisting(deviceID)) {
					String deviceType = _superModel.getDallisDeviceHandler().readType(deviceID);
					DallisDeviceData deviceData = RavennaVirtualDeviceHandler.getDeviceDataByKey(deviceType);
					String text = TEXT_DEVICE_SLOTX + slotNr + " " + TEXT_DEVICE_OCCUPIED_BY_CARDX + " " + deviceType + " " + deviceData.getTypeName();

					submenu.setText(text);
					submenu.setEnabled(false);
				}
				else {
					// Device is not existent
					for (DallisDeviceData deviceData : dallisDeviceDatas) {

						if (deviceData.isInvisible()) {
							continue;
						}

						String itemText = deviceData.getTypeName();
						// The slot number stored here tells createDeviceRavennaVirtual where to
						// insert the device.
						MenuItem menuItem = addSubMenuItem(submenu, itemText, slotNr, ACTION.ACTION_CREATE, deviceData.getKey(), null); // set SlotNr for define where to insert

						int audioChannelsIN = deviceData.getChannelsAudioIn48KHz();
						int audioChannelsOUT = deviceData.getChannelsAudioOut48KHz();
						// Free channels are read for the superdevice, so every device type in a
						// slot list is compared against the same counts. For example, with 8 free
						// inputs a device needing 16 stays disabled even if its outputs fit.
						int freeChannelsIN = _superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(superdeviceID);
						int freeChannelsOUT = _superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(superdeviceID);
						// disable devices that need more channels than are free
						if (audioChannelsIN > freeChannelsIN || audioChannelsOUT > freeChannelsOUT) {
							menuItem.setEnabled(false);
						}
						// LCU cards are not available at 96 kHz
						if (_superModel.getCoreHandler().is96KHzEnabled() && RavennaVirtualDeviceHandler.isLCUType(deviceData.getKey())) {
							menuItem.setEnabled(false);
						}
					}
				}
			}
		}

		/**
		 * Core matrix resources get fixed configuration choices; other DSP groups get one entry
		 * per DSP device type.
		 */
		public void createTreePopupMenuSuperdeviceDSP(ID superDeviceID) {
			if (_superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superDeviceID)) {
				createTreePopupMenuCoreMatrixResource();
			}
			else {
				createTreePopupMenuCommonDSP();
			}
		}

		/**
		 * Only one configuration may exist. If child device 1 is present, all five create entries
		 * are disabled and delete is enabled; otherwise it is the reverse. The delete state here
		 * ignores the browser bar.
		 */
		private void createTreePopupMenuCoreMatrixResource() {
			// Allow only one CoreMatrix configuration to be created.
			ID possibleFirstDSPDeviceID = IDHandler.createNewChildID(_hwID, 1);
			boolean subDeviceExisting = _superModel.isExisting(possibleFirstDSPDeviceID);

			// Four DSP device descriptions are looked up by system device number only to build the
			// entry labels; each configuration key reaches DspDeviceHandler.createStart as
			// subType.
			DSPDeviceData dspDeviceDataStereoMonitoring =
					DSPDeviceHandler.getDSPDeviceDataBySystemDeviceNr(1283);
			DSPDeviceData dspDeviceDataMatrix4 =
					DSPDeviceHandler.getDSPDeviceDataBySystemDeviceNr(1281);
			DSPDeviceData dspDeviceDataSurroundMonitoring =
					DSPDeviceHandler.getDSPDeviceDataBySystemDeviceNr(1284);
			DSPDeviceData dspDeviceDataMatrix8 =
					DSPDeviceHandler.getDSPDeviceDataBySystemDeviceNr(1282);

			String config1Text = dspDeviceDataStereoMonitoring.getTypeName() + " + " + dspDeviceDataMatrix4.getTypeName();
			MenuItem menuItemConfig1 = createPopupMenuPartHWCreate(this, config1Text, "DSP_CORE_MATRIX_RESOURCE_CONFIG1");
			menuItemConfig1.setEnabled(!subDeviceExisting);

			String config2Text = dspDeviceDataStereoMonitoring.getTypeName() + " + " + dspDeviceDataStereoMonitoring.getTypeName();
			MenuItem menuItemConfig2 = createPopupMenuPartHWCreate(this, config2Text, "DSP_CORE_MATRIX_RESOURCE_CONFIG2");
			menuItemConfig2.setEnabled(!subDeviceExisting);

			String config3Text = dspDeviceDataMatrix4.getTypeName() + " + " + dspDeviceDataMatrix4.getTypeName();
			MenuItem menuItemConfig3 = createPopupMenuPartHWCreate(this, config3Text, "DSP_CORE_MATRIX_RESOURCE_CONFIG3");
			menuItemConfig3.setEnabled(!subDeviceExisting);

			String config4Text = dspDeviceDataSurroundMonitoring.getTypeName();
			MenuItem menuItemConfig4 = createPopupMenuPartHWCreate(this, config4Text, "DSP_CORE_MATRIX_RESOURCE_CONFIG4");
			menuItemConfig4.setEnabled(!subDeviceExisting);

			String config5Text = dspDeviceDataMatrix8.getTypeName();
			MenuItem menuItemConfig5 = createPopupMenuPartHWCreate(this, config5Text, "DSP_CORE_MATRIX_RESOURCE_CONFIG5");
			menuItemConfig5.setEnabled(!subDeviceExisting);

			addSeparator();
			createPopupMenuPartHWDelete(this, subDeviceExisting);
		}

		private void createTreePopupMenuCommonDSP() {
			int maxChannels = _superModel.getSuperdeviceHandler().readMaxChannelsIN(_hwID);
			int usedChannels = _superModel.getDspSuperdeviceHandler().calcUsedDSPChannelsIN(_hwID);
			// Free input channels of the superdevice, compared for exact equality below.
			int freeChannels = maxChannels - usedChannels;

			DSPDeviceData[] dspDeviceDatas = DSPDeviceHandler.getDSPDeviceData();

			for (DSPDeviceData dspDeviceData : dspDeviceDatas) {
				boolean invisible = dspDeviceData.isInvisible();
				if (!invisible) {
					boolean allowedInSystem = _superModel.getSystemHandler().isAllowedInSystem(
							dspDeviceData.allowedInNova73(), dspDeviceData.allowedInNova37(),
							dspDeviceData.allowedInMC(), dspDeviceData.allowedInMC36());
					if (allowedInSystem) {
						String dspKey = dspDeviceData.getKey();
						String typeName = dspDeviceData.getTypeName();
						MenuItem item = createPopupMenuPartHWCreate(this, typeName, dspKey);
						item.setEnabled(false);

						// An entry is enabled only when the free count exactly equals the device's
						// input channels. For example, max 32 with 16 used leaves 16, so a
						// 16-input device is enabled while 8-input and 32-input devices are not.
						int dspDeviceMaxChannels = dspDeviceData.getChannelsIn();
						if (freeChannels == dspDeviceMaxChannels) {
							item.setEnabled(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Menu for a device. The parent superdevice's group kind selects the builder, and
	 * catchActionEventPopupMenu repeats the same test order to choose the handler.
	 */
	private class DevicePopupMenu extends TreePopupMenu {

		public DevicePopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			// The checks run in a fixed order, and a superdevice in none of the groups yields an
			// empty menu.
			ID superdeviceID = IDHandler.toSuperdeviceID(_hwID);
			if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
				createTreePopupMenuDeviceDallis();
			}
			else if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
				createTreePopupMenuDeviceRaw();
			}
			else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
				createTreePopupMenuDevicePowercore();
			}
			else if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
				createTreePopupMenuDeviceDSP();
			}
			else if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
				createTreePopupMenuDeviceRavennaVirtual();
			}
			else {
				removeAll();
			}
		}

		public void createTreePopupMenuDeviceDallis() {
			// Device number 21 gets only a delete-master-board item, labelled with the selected
			// node's text and enabled per the browser bar's delete button. Other numbers from 20
			// up get no menu, and lower numbers get copy, cut and delete.
			if (IDHandler.getIDDeviceNr(_hwID) == 21) { // Master Board
				Icon iconDelete = LittleHelpers.getIconFromJar(this, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_DELETE);

				CustomTreeNode selectedNode = _treeHandler.getSelectedNode();
				String text = selectedNode.getText();
				MenuItem deleteItem = addMenuItem(TEXT_DELETE + " " + text,
						ACTION.ACTION_DALLIS_DELETE_MASTERBOARD, "", iconDelete);
				boolean deleteOK = _browserBarHandler.isButtonEnabled("Delete hardware resource");
				deleteItem.setEnabled(deleteOK);
			}
			else if (IDHandler.getIDDeviceNr(_hwID) >= 20) {
				removeAll();
			}
			else {
				createPopupMenuPartCopyCut(this);
				addSeparator();

				createPopupMenuPartHWDelete(this);
			}
		}

		public void createTreePopupMenuDevicePowercore() {
			// In Powercore groups, device number 9 has no menu.
			if (IDHandler.getIDDeviceNr(_hwID) == 9) {
				removeAll();
				return;
			}

			createPopupMenuPartCopyCut(this);
			addSeparator();

			createPopupMenuPartHWDelete(this);
		}

		public void createTreePopupMenuDeviceDSP() {
			ID superDeviceID = IDHandler.toSuperdeviceID(_hwID);
			// Devices inside a core matrix resource get no menu; the core matrix superdevice menu
			// carries the delete entry instead.
			if (_superModel.getDspSuperdeviceHandler().isCoreMatrixResource(superDeviceID)) {
				removeAll();
				return;
			}

			createPopupMenuPartHWDelete(this);
		}

		/**
		 * Ravenna virtual devices list delete before copy and cut, the reverse of the other
		 * groups.
		 */
		public void createTreePopupMenuDeviceRavennaVirtual() {
			createPopupMenuPartHWDelete(this);
			addSeparator();
			createPopupMenuPartCopyCut(this);
		}

		public void createTreePopupMenuDeviceRaw() {
			removeAll();
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
			// The group kind is derived again at action time, in the same order as
			// createPopupMenu.
			ID superdeviceID = IDHandler.toSuperdeviceID(_hwID);
			if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
				catchActionEventPopupMenuDeviceDallis(type, subType);
			}
			else if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
				catchActionEventPopupMenuDeviceRaw(type, subType);
			}
			else if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
				catchActionEventPopupMenuDevicePowercore(type, subType);
			}
			else if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
				catchActionEventPopupMenuDeviceDSP(type, subType);
			}
			else if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
				catchActionEventPopupMenuDeviceRavennaVirtual(type, subType);
			}
		}

		/**
		 * Delete removes the device. Delete master board instead switches redundancy off on the
		 * owning port.
		 */
		public void catchActionEventPopupMenuDeviceDallis(ACTION type, String subType) {
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.deleteResource(_hwID, true);
			}
			else if (type == ACTION.ACTION_DALLIS_DELETE_MASTERBOARD) {
				ID portID = IDHandler.toPortID(_hwID);
				_hardwareActionController.getHardwareUpdater()
				.getPortUpdater().triggerRedundancy(portID, false);
			}
			else if (type == ACTION.ACTION_COPY) {
				_hardwareActionController.copyHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_CUT) {
				_hardwareActionController.cutHWRes(_hwID);
			}
		}

		public void catchActionEventPopupMenuDevicePowercore(ACTION type, String subType) {
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.deleteResource(_hwID, true);
			}
			else if (type == ACTION.ACTION_COPY) {
				_hardwareActionController.copyHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_CUT) {
				_hardwareActionController.cutHWRes(_hwID);
			}
		}

		public void catchActionEventPopupMenuDeviceRaw(ACTION type, String subType) {
			if (type == ACTION.ACTION_COPY) {
				_hardwareActionController.copyHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_CUT) {
				_hardwareActionController.cutHWRes(_hwID);
			}
		}

		public void catchActionEventPopupMenuDeviceDSP(ACTION type, String subType) {
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.deleteResource(_hwID, true);
			}
		}

		public void catchActionEventPopupMenuDeviceRavennaVirtual(ACTION type, String subType) {
			if (type == ACTION.ACTION_DELETE) {
				_hardwareActionController.deleteResource(_hwID, true);
			}
			else if (type == ACTION.ACTION_COPY) {
				_hardwareActionController.copyHWRes(_hwID);
			}
			else if (type == ACTION.ACTION_CUT) {
				_hardwareActionController.cutHWRes(_hwID);
			}
		}
	}

	/**
	 * Builds an empty menu and ignores every action.
	 */
	private class SignalPopupMenu extends TreePopupMenu {

		public SignalPopupMenu(ID hwID) {
			super(hwID);
		}

		@Override
		public void createPopupMenu() {
			removeAll();
		}

		@Override
		public void catchActionEventPopupMenu(int slotNr, ACTION type, String subType) {
		}
	}

	// -----------------------------------
	// -- TREEPOPUPMENU (end)
	// -----------------------------------

	public MainTreeMouse(final HashMap<SuperController.ID, ControllerBase> controllerList,
			final SuperModel superModel,
			final MainFrame mainFrame, final MainPanel mainPanel) {
		// Only the view handlers are fetched here; the controllers are fetched in init.
		super(controllerList, superModel, mainFrame, mainPanel);

		_browserBarHandler = _mainPanel.getBrowserBarHandler();
		_treeHandler = _mainPanel.getTreeHandler();
	}

	@Override
	public void init() {
		// The casts rely on the list mapping these IDs to these controller types.
		_hardwareActionController =
				(HardwareActionController)_controllerList.get(SuperController.ID.HARDWARE_ACTION);
		_lockModeController =
				(LockModeController)_controllerList.get(SuperController.ID.LOCK_MODE);
	}

	@Override
	public void makeBindings() {
		// Until this runs, no popups or double-click events occur.
		_treeHandler.getTree().addMouseListener(this);
	}

	private void event_showPopupMenu(Component originComp, int xPos, int yPos) {
		showPopupMenu(originComp, xPos, yPos);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		event_mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		event_mouseReleased(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Popup triggers are checked on both press and release, because platforms differ on which
	 * event sets isPopupTrigger.
	 */
	private void event_mousePressed(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			popupTrigger(evt);
		}
		else {
			// Double Click
			int selectionRow = _treeHandler.getTree().getRowForLocation(evt.getX(), evt.getY());
			// Only clicks that land on a row count; getRowForLocation returns -1 over empty space.
			if (selectionRow >= 0 && selectionRow <= _treeHandler.getTree().getRowCount()) {
				// The second press of a double-click fires the notification; a third press has
				// clickCount 3 and does not.
				if (evt.getClickCount() == 2) {
					_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_MOUSE_DOUBLE_CLICK, null, null);
				}
			}
		}
	}

	private void popupTrigger(MouseEvent evt) {
		// A click outside any row ends without changing the selection or showing a menu.
		TreePath path = _treeHandler.getTree().getPathForLocation(evt.getX(), evt.getY());
		if (path == null) {
			return;
		}

		CustomTreeNode lastPathNode = (CustomTreeNode)path.getLastPathComponent();
		// The node under the cursor is selected first, because the menu title and many builders
		// read the selected node rather than the click position.
		_treeHandler.setNodeSelected(lastPathNode);

		CustomTreeNode selectedNode = _treeHandler.getSelectedNode();
		if (selectedNode != null) {
			event_showPopupMenu(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

	private void event_mouseReleased(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			popupTrigger(evt);
		}
	}

	/**
	 * Creates a JPopupMenu on the TREE.
	 */
	public void showPopupMenu(Component component, int xPos, int yPos) {
		// While the lock mode controller reports locked, right-clicks show nothing.
		if (_lockModeController.isLocked()) {
			return;
		}

		// Signal nodes are rejected before any menu is built.
		ID selectedNodeID = _treeHandler.getSelectedNode().getID();
		if (IDHandler.isSignalID(selectedNodeID)) {
			return;
		}

		// The menu is fully built by its constructor, and an empty one is not shown.
		final TreePopupMenu mainTreePopupMenu = createPopupMenu(selectedNodeID);
		if (mainTreePopupMenu.getComponentCount() != 0) {
			mainTreePopupMenu.show(component, xPos, yPos);
		}
	}

	private TreePopupMenu createPopupMenu(ID hwID) {
		// The first matching ID kind picks the subclass; an unmatched ID yields null.
		if (IDHandler.isSystemID(hwID)) {
			return new SystemPopupMenu(hwID);
		}
		else if (IDHandler.isCoreID(hwID)) {
			return new CorePopupMenu(hwID);
		}
		else if (IDHandler.isModuleID(hwID)) {
			return new ModulePopupMenu(hwID);
		}
		else if (IDHandler.isPortID(hwID)) {
			return new PortPopupMenu(hwID);
		}
		else if (IDHandler.isSuperdeviceID(hwID)) {
			return new SuperdevicePopupMenu(hwID);
		}
		else if (IDHandler.isDeviceID(hwID)) {
			return new DevicePopupMenu(hwID);
		}
		else if (IDHandler.isSignalID(hwID)) {
			return new SignalPopupMenu(hwID);
		}
		else {
			return null;
		}
	}

	/**
	 * Builds a paste submenu of 18 slot items for a Dallis group, then narrows it in three steps:
	 * per-slot rules, occupied slots and total channels.
	 */
	private void createPopupMenuPartPasteDeviceDallis(TreePopupMenu menu) {
		Icon iconPaste = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_PASTE);

		ID copiedID = _hardwareActionController.getCopiedID();
		String nodeText = _superModel.getConfigData().getNodeText(copiedID);
		ID superdeviceID = _treeHandler.getSelectedNode().getID();

		String cardType = _superModel.getDallisDeviceHandler().readType(copiedID);
		DallisDeviceData dallisDeviceData = DallisDeviceHandler.getDeviceDataByKey(cardType);
		// A copied device whose type has no Dallis device data gets no paste submenu.
		if (dallisDeviceData == null) {
			return;
		}

		JMenu submenu = menu.addMenu(menu, iconPaste,
				TEXT_DEVICE_PASTE + nodeText);

		Icon icon = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, "paste2slot");
		RulesTable rulesTable =
				_superModel.getDallisSuperdeviceHandler().getRulesTable(superdeviceID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(copiedID);

		// -----------------------------------
		for (int slotNr = 1; slotNr <= 18; slotNr++) {
			// Slot n uses rules entry n-1, so slot 1 checks entry 0. A slot stays enabled only if
			// its rule set contains the copied device's type.
			HashSet slotRule = rulesTable.getRulesByNr(slotNr - 1); // rulesTable start with ZERO
			MenuItem menuItem = menu.addSubMenuItem(submenu, TEXT_DEVICE_SLOTX + slotNr, slotNr,
					ACTION.ACTION_PASTE_DEVICE_2_SLOT, null, icon);

			if (!slotRule.contains(deviceType)) {
				menuItem.setEnabled(false);
			}
		}

		// reCreate TextBlock - ControlSlot occupied by CardType
		disableUnavailableSlotsInMenuDallis(submenu, superdeviceID, copiedID);
		// The whole submenu is disabled when the group lacks channels for the copied device; the
		// handler also receives whether the copy came from a cut.
		boolean hasEnoughChannelsLeftInDevice = _superModel.getDallisSuperdeviceHandler().
				hasEnoughChannelsLeft4Device(superdeviceID, copiedID, _hardwareActionController.isCut());
		submenu.setEnabled(hasEnoughChannelsLeftInDevice);

		menu.addSeparator();
	}

	/**
	 * Works like the Dallis version but with 8 slots and Powercore device data and rules; the type
	 * is still read through the Dallis device handler.
	 */
	private void createPopupMenuPartPasteDevicePowercore(TreePopupMenu menu) {
		Icon iconPaste = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_PASTE);

		ID copiedID = _hardwareActionController.getCopiedID();
		String nodeText = _superModel.getConfigData().getNodeText(copiedID);
		ID superdeviceID = _treeHandler.getSelectedNode().getID();

		String cardType = _superModel.getDallisDeviceHandler().readType(copiedID);
		DallisDeviceData deviceData = PowercoreDeviceHandler.getDeviceDataByKey(cardType);
		if (deviceData == null) {
			return;
		}

		JMenu submenu = menu.addMenu(menu, iconPaste,
				TEXT_DEVICE_PASTE + nodeText);

		Icon icon = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, "paste2slot");
		RulesTable rulesTable =
				_superModel.getPowercoreSuperdeviceHandler().getRulesTable(superdeviceID);
		String deviceType = _superModel.getDallisDeviceHandler().readType(copiedID);

		// -----------------------------------
		for (int slotNr = 1; slotNr <= 8; slotNr++) {
			HashSet slotRule = rulesTable.getRulesByNr(slotNr - 1); // rulesTable start with ZERO
			MenuItem menuItem = menu.addSubMenuItem(submenu, TEXT_DEVICE_SLOTX + slotNr,
					slotNr, ACTION.ACTION_PASTE_DEVICE_2_SLOT, null, icon);

			if (!slotRule.contains(deviceType)) {
				menuItem.setEnabled(false);
			}
		}

		// reCreate TextBlock - ControlSlot occupied by CardType
		disableUnavailableSlotsInMenuPowercore(submenu, superdeviceID, copiedID);
		boolean hasEnoughChannelsLeftInDevice =
				_superModel.getPowercoreSuperdeviceHandler().hasEnoughChannelsLeft4Device
				(superdeviceID, copiedID, _hardwareActionController.isCut());
		submenu.setEnabled(hasEnoughChannelsLeftInDevice);

		menu.addSeparator();
	}

	/**
	 * Relabels occupied slots and disables unusable ones in the Dallis paste submenu, whose item i
	 * stands for slot i+1.
	 */
	private void disableUnavailableSlotsInMenuDallis(JMenu submenu, ID superdeviceID, ID copiedID) {
		if (submenu != null) {
			int copiedDeviceNr = IDHandler.getIDDeviceNr(copiedID);

			// 3RU groups compute the arrangement with the copied ID taken into account; 6RU groups
			// use the superdevice alone.
			int[] unavSlots;
			if (_superModel.getDallisSuperdeviceHandler().is3RU(superdeviceID)) {
				unavSlots = _superModel.getDallisSuperdeviceHandler().
						getSlotArrangement3RU(superdeviceID, _hardwareActionController.getCopiedID());
			}
			else {
				unavSlots = _superModel.getDallisSuperdeviceHandler().getSlotArrangement6RU(superdeviceID);
			}

			// A positive value names an occupied slot and only relabels an item, zero disables
			// item i, and negative values are skipped. A value equal to the previous one labels
			// the next slot, so [0, 3, 3] disables Slot 1, then labels Slot 3 and Slot 4 as
			// occupied by the card in slot 3.
			int lastSlot = 0;
			for (int i = 0; i < unavSlots.length; i++) {
				int unavSlot = unavSlots[i];

				if (unavSlot > 0) {
					ID selectedNodeID = _treeHandler.getSelectedNode().getID();
					if (unavSlot == lastSlot) {
						submenu.getItem(unavSlot).
						setText(TEXT_DEVICE_SLOTX + (unavSlot + 1) + " " + TEXT_DEVICE_OCCUPIED_BY_CARDX + " " +
								_superModel.getDallisSuperdeviceHandler().getCardTypeNameInSlot(selectedNodeID, unavSlot));
					}
					else {
						submenu.getItem(unavSlot - 1).
						setText(TEXT_DEVICE_SLOTX + unavSlot + " " + TEXT_DEVICE_OCCUPIED_BY_CARDX + " " +
								_superModel.getDallisSuperdeviceHandler().getCardTypeNameInSlot(selectedNodeID, unavSlot));
					}
				}
				else if (unavSlot == 0) {
					submenu.getItem(i).setEnabled(false);
				}

				lastSlot = unavSlot;
			}

			// disable current slot nr
			ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
			// When pasting back into the same group, the copied device's own slot is disabled; for
			// example, device 5 disables item 4, "Slot 5".
			if (IDHandler.compareIDs(superdeviceID, copiedSuperdeviceID)) {
				submenu.getItem(copiedDeviceNr - 1).setEnabled(false);
			}

			// disable width 8 slot nr
			String copiedDeviceType = _superModel.getDallisDeviceHandler().readType(copiedID);
			// A width-8 device also disables the item after its own slot, so device 5 disables
			// "Slot 6", whether or not the groups match.
			if (_superModel.getDallisDeviceHandler().isWidth8(copiedDeviceType)) {
				submenu.getItem(copiedDeviceNr).setEnabled(false);
			}
		}
	}

	/**
	 * Powercore version of the same relabel and disable pass, without the width-8 rule.
	 */
	private void disableUnavailableSlotsInMenuPowercore(JMenu submenu, ID superdeviceID, ID copiedID) {
		if (submenu != null) {
			int copiedDeviceNr = IDHandler.getIDDeviceNr(copiedID);

			int[] unavSlots = _superModel.getPowercoreSuperdeviceHandler().getSlotArrangement(superdeviceID);

			int lastSlot = 0;
			for (int i = 0; i < unavSlots.length; i++) {
				int unavSlot = unavSlots[i];

				if (unavSlot > 0) {
					ID selectedNodeID = _treeHandler.getSelectedNode().getID();
					if (unavSlot == lastSlot) {
						submenu.getItem(unavSlot).
						setText(TEXT_DEVICE_SLOTX + (unavSlot + 1) + " " +
								TEXT_DEVICE_OCCUPIED_BY_CARDX + " " +
								_superModel.getPowercoreSuperdeviceHandler().
								getCardTypeNameInSlot(selectedNodeID, unavSlot));
					}
					else {
						submenu.getItem(unavSlot - 1).
						setText(TEXT_DEVICE_SLOTX + unavSlot + " " + TEXT_DEVICE_OCCUPIED_BY_CARDX + " " +
								_superModel.getPowercoreSuperdeviceHandler().
								getCardTypeNameInSlot(selectedNodeID, unavSlot));
					}
				}
				else if (unavSlot == 0) {
					submenu.getItem(i).setEnabled(false);
				}

				lastSlot = unavSlot;
			}

			// disable current slot nr
			ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
			if (IDHandler.compareIDs(superdeviceID, copiedSuperdeviceID)) {
				submenu.getItem(copiedDeviceNr - 1).setEnabled(false);
			}
		}
	}

	/**
	 * Copy and cut labels append the selected node's text, and each item mirrors the enabled state
	 * of the matching browser bar button.
	 */
	private void createPopupMenuPartCopyCut(TreePopupMenu menu) {
		CustomTreeNode selectedNode = _treeHandler.getSelectedNode();

		String text = selectedNode.getText();

		boolean copyOK = _browserBarHandler.isButtonEnabled("Copy hardware resource");
		Icon iconCopy = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_COPY);
		MenuItem menuItemCopy = menu.addMenuItem(TEXT_COPY + " " + text, ACTION.ACTION_COPY, "", iconCopy);
		menuItemCopy.setEnabled(copyOK);

		boolean cutOK = _browserBarHandler.isButtonEnabled("Cut hardware resource");
		Icon iconCut = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_CUT);
		MenuItem menuItemCut = menu.addMenuItem(TEXT_CUT + " " + text, ACTION.ACTION_CUT, "", iconCut);
		menuItemCut.setEnabled(cutOK);
	}

	/**
	 * The paste label names the copied resource by its node text.
	 */
	private MenuItem createPopupMenuPartPaste(TreePopupMenu menu, boolean enabled) {
		Icon iconPaste = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_PASTE);

		ID copiedID = _hardwareActionController.getCopiedID();
		String nodeText = _superModel.getConfigData().getNodeText(copiedID);

		MenuItem menuItem = menu.addMenuItem(TEXT_PASTE + " " + nodeText, ACTION.ACTION_PASTE, "", iconPaste);
		menuItem.setEnabled(enabled);

		return menuItem;
	}

	/**
	 * By default the paste state mirrors the browser bar's paste button.
	 */
	private MenuItem createPopupMenuPartPaste(TreePopupMenu menu) {
		boolean pasteOK = _browserBarHandler.isButtonEnabled("Paste hardware resource");
		return createPopupMenuPartPaste(menu, pasteOK);
	}

	/**
	 * By default the delete state mirrors the browser bar's delete button.
	 */
	private MenuItem createPopupMenuPartHWDelete(TreePopupMenu menu) {
		boolean deleteOK = _browserBarHandler.isButtonEnabled("Delete hardware resource");
		return createPopupMenuPartHWDelete(menu, deleteOK);
	}

	/**
	 * Overload with an explicit enabled state, used where the core matrix menu decides it.
	 */
	private MenuItem createPopupMenuPartHWDelete(TreePopupMenu menu, boolean deleteOK) {
		Icon iconDelete = LittleHelpers.getIconFromJar(menu, DIR_IMG_POPUPMENU, FILENAME_IMG_EDIT_DELETE);

		CustomTreeNode selectedNode = _treeHandler.getSelectedNode();
		String text = selectedNode.getText();

		MenuItem menuItem = menu.addMenuItem(TEXT_DELETE + " " + text, ACTION.ACTION_DELETE, "", iconDelete);
		menuItem.setEnabled(deleteOK);

		return menuItem;
	}

	/**
	 * Places the create entry directly on the popup.
	 */
	private MenuItem createPopupMenuPartHWCreate(TreePopupMenu menu, String itemText, String key) {
		return createPopupMenuPartHWCreate(menu, "", itemText, key);
	}

	/**
	 * With a non-empty itemMenu, the item goes into the popup's first JMenu whose text equals
	 * itemMenu, created on first use, so types sharing a menu entry end up together. The item's
	 * subtype is the hardware key read back on selection.
	 */
	private MenuItem createPopupMenuPartHWCreate(TreePopupMenu menu, String itemMenu, String itemText, String key) {
		if (!itemMenu.equals("")) {
			MenuElement[] popupElements = menu.getSubElements();

			boolean found = false;
			JMenu subMenu = null;
			for (MenuElement popupElement : popupElements) {
				if (popupElement instanceof JMenu) {
					JMenu actualSubMenu = (JMenu)popupElement;
					if (actualSubMenu.getText().equals(itemMenu)) {
						subMenu = actualSubMenu;
						found = true;
						break;
					}
				}
			}

			if (!found) {
				subMenu = menu.addMenu(menu, null, itemMenu);
			}

			// Slot 0 is stored because creation from these entries does not target a slot.
			return menu.addSubMenuItem(subMenu, itemText, 0, ACTION.ACTION_CREATE, key, null);
		}

		return menu.addMenuItem(itemText, ACTION.ACTION_CREATE, key);
	}
}

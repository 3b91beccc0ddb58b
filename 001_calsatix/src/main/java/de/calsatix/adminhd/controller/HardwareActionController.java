/*
 * Drives copy, cut, paste and delete of hardware nodes in the configuration tree, and keeps the
 * tree selection, node colors and texts, the status bar and the graphic frames in step with the
 * model. Menu actions arrive through actionPerformed and act on the selected tree node. They route
 * through the nested HardwareUpdater, whose per-level updaters (system, core, module, port,
 * superdevice, device) call the SuperModel handlers and then adjust the view. The copy buffer is
 * one ID plus a cut flag: copy and cut set it, and it is cleared after a successful
 * deleteResource, after a cut is pasted, and when a model event shows the buffered node is gone.
 * init must run before any path that touches graphic frames, and makeBindings wires this object to
 * the menu items and the model handlers.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.internal_frames.graphic.GraphicFrameDisplayController;
import de.calsatix.adminhd.model.HardwareChange;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SPSSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.dialog.DisableDialog;
import de.calsatix.adminhd.view.frame.dialog.ptp_sync_board.SyncBoardPTPPanel;
import de.calsatix.adminhd.view.frame.dialog.redport.PortRedundancyPanel;
import de.calsatix.adminhd.view.frame.dialog.syncport.SyncPortPanel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarHandler;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;

public class HardwareActionController extends ControllerBase implements ActionListener {

	// trigger copy/cut paste delete

	private static final String                      CONFIRM_DELETE           = "Do You want to delete";
	private static final String                      FILENAME_IMG_EDIT_PASTE  = "edit_paste";
	private static final String                      TEXT_CONFIRM_DELETE_DEVICES = "both existing devices";
	/**
	 * Event names fired by SystemUpdater.enableToolMenuItemsOpenConfig4Type; they are public so
	 * listeners can compare against them.
	 */
	public static final String                       PROPERTY_NAME_SYSTEM_TYPE_NOVA73_ENABLE = "PROPERTY_NAME_SYSTEM_TYPE_NOVA73_ENABLE";
	public static final String                       PROPERTY_NAME_SYSTEM_TYPE_MC_ENABLE     = "PROPERTY_NAME_SYSTEM_TYPE_MC_ENABLE";

	/**
	 * Looked up in init rather than in the constructor, so it stays null until init runs;
	 * storeHWAvailabilityState and the core and superdevice create paths dereference it.
	 */
	private GraphicFrameDisplayController            _graphicFrameDisplayController;
	/**
	 * Field initializers run after the ControllerBase constructor returns, so these three lookups
	 * depend on _mainPanel already being set by then.
	 */
	private final BrowserBarHandler                  _browserBarHandler  = _mainPanel.getBrowserBarHandler();
	private final MainTreeHandler                    _treeHandler        = _mainPanel.getTreeHandler();
	private final Messenger							 _messenger			 = _mainPanel.getMessenger();

	/**
	 * The copy buffer. It holds the node last copied or cut, or null when nothing is buffered; the
	 * paste methods read it through getCopiedID.
	 */
	private ID                                       _copiedID;
	/**
	 * Tells paste whether the buffered node is moved (true) or duplicated (false). Clearing the
	 * buffer does not reset this flag.
	 */
	private boolean                                  _isCut;
	/**
	 * True only while pasteHWRes runs, so that listeners reacting to model changes during a paste
	 * can ask isPasting().
	 */
	private boolean                                  _isPasting;

	private final HardwareUpdater                    _hardwareUpdater    = new HardwareUpdater();

	public HardwareActionController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
		super(controllerList, superModel, mainFrame, mainPanel);
	}

	@Override
	public void init() {
		// Fetched here rather than in the constructor, presumably because the controller list is
		// only complete at this point; every later graphic update needs this reference.
		_graphicFrameDisplayController = (GraphicFrameDisplayController) _controllerList.get(SuperController.ID.GRAPHIC_FRAME_DISPLAY);
	}

	@Override
	public void makeBindings() {
		// The same texts are matched as action commands in actionPerformed, so a renamed menu item
		// must be changed in both places.
		_browserBarHandler.findItem("Copy hardware resource").addActionListener(this);
		_browserBarHandler.findItem("Cut hardware resource").addActionListener(this);
		_browserBarHandler.findItem("Paste hardware resource").addActionListener(this);
		_browserBarHandler.findItem("Delete hardware resource").addActionListener(this);
		// Listens on six handlers so that paste and delete events from any of them reach
		// propertyChange.
		_superModel.getSuperdeviceHandler().addPropertyChangeListener(this);
		_superModel.getDallisSuperdeviceHandler().addPropertyChangeListener(this);
		_superModel.getDallisDeviceHandler().addPropertyChangeListener(this);
		_superModel.getPowercoreSuperdeviceHandler().addPropertyChangeListener(this);
		_superModel.getPowercoreDeviceHandler().addPropertyChangeListener(this);
		_superModel.getCoreHandler().addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Device pastes on Dallis and Powercore racks and superdevice pastes are handled alike: a
		// pasted cut has moved its source, so the buffer must not keep pointing at it.
		if (evt.getPropertyName().equals("PROPERTY_NAME_DALLIS_DEVICE_PASTED") || evt.getPropertyName().equals("PROPERTY_NAME_POWERCORE_DEVICE_PASTED")) {
			processPasted((PastePropertyChange) evt.getNewValue());
		} else
			if (evt.getPropertyName().equals("PROPERTY_NAME_PASTED")) {
				processPasted((PastePropertyChange) evt.getNewValue());
			} else
				if (evt.getPropertyName().equals("PROPERTY_NAME_HARDWARE_DELETED")) {
					// Any other property name is ignored.
					processHardwareDeleted((HardwareChange) evt.getNewValue());
				}
	}

	/**
	 * A deletion of the copied ID, or of a parent that takes it along, clears the buffer here.
	 */
	private void processHardwareDeleted(HardwareChange hardwareChange) {
		// The second clause needs the null guard because isExisting is queried with the buffered
		// ID. It catches the case where a deleted ancestor removed the buffered node as well.
		if (IDHandler.compareIDs(hardwareChange.id, getCopiedID()) || (getCopiedID() != null && !_superModel.isExisting(getCopiedID()))) {
			setCopyCutID(null, false);
		}
	}

	private void processPasted(PastePropertyChange pastePropertyChange) {
		// A pasted copy leaves the buffer intact so the same node can be pasted again; only a cut
		// is consumed.
		if (pastePropertyChange.isCut) {
			setCopyCutID(null, false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands other than the four bound texts fall through every branch and do nothing.
		String  ac = e.getActionCommand();
		if (ac.equals("Copy hardware resource")) {
			event_node_copy();
		} else
			if (ac.equals("Cut hardware resource")) {
				event_node_cut();
			} else
				if (ac.equals("Paste hardware resource")) {
					event_node_paste();
				} else
					if (ac.equals("Delete hardware resource")) {
						event_browser_deleteHW();
					}
	}

	private void event_node_copy() {
		copyHWRes();
	}

	private void event_node_cut() {
		cutHWRes();
	}

	private void event_node_paste() {
		pasteHWRes();
	}

	private void pasteHWRes() {
		// Uses the selected tree node as the paste target.
		ID selectedNodeID = _treeHandler.getSelectedNode().getID();
		pasteHWRes(selectedNodeID);
	}

	public void pasteHWRes(ID newParentID) {
		_isPasting = true;
		// Only a port can receive a paste here; for any other target ID nothing happens, although
		// _isPasting is still set and reset.
		if (IDHandler.isPortID(newParentID)) { // newParentID == portID
			pasteSuperdevice(newParentID);
		}
		// Reset after the paste so that isPasting() reports true only for the duration of
		// pasteSuperdevice.
		_isPasting = false;
	}

	private void copyHWRes() {
		ID selectedNodeID = _treeHandler.getSelectedNode().getID();
		copyHWRes(selectedNodeID);
	}

	public void copyHWRes(ID id) {
		// Copying replaces whatever was buffered before, including a pending cut.
		setCopyCutID(id, false);
	}

	private void cutHWRes() {
		ID selectedNodeID = _treeHandler.getSelectedNode().getID();
		cutHWRes(selectedNodeID);
	}

	public void cutHWRes(ID id) {
		setCopyCutID(id, true);
	}

	public ID getCopiedID() {
		return _copiedID;
	}

	public boolean isCut() {
		return _isCut;
	}

	public boolean isPasting() {
		return _isPasting;
	}


	public void clearAllHWAvailabilityStatus4Ports() {
		// Resets the color of every node the config data returns for level 3 to the default tree
		// color.
		ID[] allIDs = _superModel.getConfigData().getLevelIDs(3);
		for (ID id : allIDs) {
			_superModel.getConfigData().findNode(id).setColor(Colors.TREENODE_DEFAULT_COLOR);
		}
	}

	/**
	 * Maps state to a tree color and a log line: 0 available, 1 unavailable, 2 hosting device
	 * unavailable, 3 warning. Any other value paints the default color and logs nothing. For
	 * example, state 1 colors the node as unavailable, expands it, logs an error and then, unless
	 * triggered by a download, refreshes the graphic slot.
	 */
	public void storeHWAvailabilityState(ID hwID, int state, boolean triggeredByDownload) {
		Color color = Colors.TREENODE_DEFAULT_COLOR;
		if (state == 0) {
			color = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
		} else
			if (state == 1) {
				color = Colors.HARDWARE_STATUS_TREE_UNAVAILABLE;
				// States 1 and 3 also expand the node so the problem stays visible in the tree.
				_treeHandler.setNodeExpanded(_superModel.getConfigData().findNode(hwID), true);
			} else
				if (state == 2) {
					color = Colors.HARDWARE_STATUS_TREE_HOSTING_DEVICE_UNAVAILABLE;
				} else
					if (state == 3) {
						color = Colors.HARDWARE_STATUS_TREE_WARNING;
						_treeHandler.setNodeExpanded(_superModel.getConfigData().findNode(hwID), true);
					}
		// The color is stored in the config data first; the repaint that follows makes the tree
		// show it.
		_superModel.getConfigData().setNodeColor(hwID, color);
		_treeHandler.repaint();
		if (state == 0) {
			_messenger.showLogMessageOk("Received hardware available from remote host! " + _superModel.getQualifiedHWText(hwID, true));
		} else
			if (state == 1) {
				_messenger.showLogMessageError("Received hardware unavailable from remote host! " + _superModel.getQualifiedHWText(hwID, true));
			} else
				if (state == 2) {
					_messenger.showLogMessageAttention("Received hosting device unavailable from remote host! " + _superModel.getQualifiedHWText(hwID, true));
				} else
					if (state == 3) {
						_messenger.showLogMessageAttention("Received hardware warning from remote host! " + _superModel.getQualifiedHWText(hwID, true));
					}
		// During a configuration download the graphic views are not refreshed, only the tree and
		// the log.
		if (triggeredByDownload) {
			return;
		}
		if (IDHandler.isModuleID(hwID)) {
			// A module is redrawn in the core graphic that contains it.
			ID parentID = IDHandler.toCoreID(hwID);
			_graphicFrameDisplayController.updateSlotinGraphicView(parentID, hwID);
		} else
			if (IDHandler.isDeviceID(hwID)) {
				ID superdeviceID = IDHandler.toSuperdeviceID(hwID);
				// Devices are redrawn only if their superdevice belongs to one of these five
				// groups; devices under any other superdevice update only the tree.
				if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) || _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID) || _superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID) || _superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID) || _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
					ID parentID = IDHandler.toSuperdeviceID(hwID);
					_graphicFrameDisplayController.updateSlotinGraphicView(parentID, hwID);
				}
			}
	}

	private void event_browser_deleteHW() {
		ID hwID = _treeHandler.getSelectedNode().getID();
		// true: after deletion the tree selection moves to the parent.
		deleteResource(hwID, true);
	}

	/**
	 * Chooses a delete path by the kind of ID. An ID of none of the four kinds returns false
	 * without changes. selectParentID has no effect for cores.
	 */
	public boolean deleteResource(ID hwID, boolean selectParentID) {
		boolean removed = false;
		if (IDHandler.isCoreID(hwID)) {
			removed = deleteCore(hwID);
		} else
			if (IDHandler.isModuleID(hwID)) {
				removed = deleteModule(hwID, selectParentID);
			} else
				if (IDHandler.isSuperdeviceID(hwID)) {
					removed = deleteSuperdevice(hwID, selectParentID);
				} else
					if (IDHandler.isDeviceID(hwID)) {
						removed = deleteDevice(hwID, selectParentID);
					}
		// Any successful deletion empties the copy buffer, even when the deleted node is unrelated
		// to the buffered one.
		if (removed) {
			setCopyCutID(null, false);
		}
		return removed;
	}

	private boolean deleteDevice(ID hwID, boolean selectParentID) {
		// Each updater gets confirmed = true, so the user is always asked before removal.
		return _hardwareUpdater.getDeviceUpdater().deleteDevice(hwID, true, selectParentID);
	}

	private boolean deleteSuperdevice(ID hwID, boolean selectParentID) {
		return _hardwareUpdater.getSuperdeviceUpdater().deleteSuperdevice(hwID, true, selectParentID);
	}

	private boolean deleteModule(ID hwID, boolean selectParentID) {
		return _hardwareUpdater.getModuleUpdater().deleteModule(hwID, true, selectParentID);
	}

	private boolean deleteCore(ID hwID) {
		// The core path always shows its own confirmation dialog and works on the first core,
		// whatever hwID holds.
		return _hardwareUpdater.getCoreUpdater().deleteCore();
	}

	private void delete(ID hwID) {
		_superModel.getConfigData().deleteNode(hwID);
		// Besides the node itself, deleting an ancestor of the buffered node also clears the
		// buffer.
		if (_copiedID != null) {
			if (IDHandler.compareIDs(_copiedID, hwID) || IDHandler.isChildOf(hwID, _copiedID)) {
				setCopyCutID(null, false);
			}
		}
	}

	/**
	 * With confirm = true the user is asked and the answer is returned; with false no dialog
	 * appears and the result is true. Callers pass the flag through, so for example
	 * deleteModule(id, false, ...) removes the module without a prompt.
	 */
	private boolean confirmDelete(ID hwID, boolean confirm) {
		if (confirm) {
			confirm = confirmDelete(hwID);
		} else {
			confirm = true;
		}
		return confirm;
	}

	private boolean confirmDelete(ID hwID) {
		// Produces a prompt such as "Do You want to delete <node text>?", built from the tree text
		// of hwID.
		String  text = CONFIRM_DELETE + " " + _superModel.createTreeNodeText(hwID) + "?";
		boolean confirmed = _messenger.showConfirmDialog(text);
		return confirmed;
	}

	public void pasteDeviceDallis(ID destinationDallisID, int slotNr) {
		ID copiedDeviceID = getCopiedID();
		// The type of the copied card decides whether it is double width, which controls which
		// neighbour slots checkDependingDallisCardDeletion has to clear.
		String       deviceType = _superModel.getDallisDeviceHandler().readType(copiedDeviceID);
		boolean cd = checkDependingDallisCardDeletion(destinationDallisID, deviceType, slotNr);
		// If the user declines a needed removal, or the removal fails, the paste is abandoned
		// before the model changes.
		if (!cd) {
			return;
		}
		CustomTreeNode dallisNode = _superModel.getConfigData().findNode(destinationDallisID);
		_treeHandler.setNodeSelected(dallisNode);
		// Pastes into the given slot and returns the new device ID, which is then selected so the
		// user sees the result.
		ID newDeviceID = _superModel.getDallisSuperdeviceHandler().pasteDevice(copiedDeviceID, destinationDallisID, slotNr, isCut());
		CustomTreeNode dallisDeviceNode = _superModel.getConfigData().findNode(newDeviceID);
		_treeHandler.setNodeSelected(dallisDeviceNode);
	}

	public void pasteDevicePowercore(ID destinationPowercoreID, int slotNr) {
		ID copiedDeviceID = getCopiedID();
		ID thisSlotID = IDHandler.createNewChildID(destinationPowercoreID, slotNr);
		// An empty target slot makes the next call run with confirm = false, which skips the
		// dialog and lets the paste go on; an occupied slot needs the user to agree.
		boolean isThisSlotOcupied = _superModel.isExisting(thisSlotID);
		boolean cardRemoved = _hardwareUpdater.getDeviceUpdater().deleteDevicePowercore(thisSlotID, isThisSlotOcupied, true);
		if (!cardRemoved) {
			return;
		}
		CustomTreeNode powercoreNode = _superModel.getConfigData().findNode(destinationPowercoreID);
		_treeHandler.setNodeSelected(powercoreNode);
		ID newDeviceID = _superModel.getPowercoreSuperdeviceHandler().pasteDevice(copiedDeviceID, destinationPowercoreID, slotNr, isCut());
		CustomTreeNode dallisDeviceNode = _superModel.getConfigData().findNode(newDeviceID);
		_treeHandler.setNodeSelected(dallisDeviceNode);
	}

	/**
	 * Clears the slots that a card pasted into slotNr would collide with and reports whether the
	 * paste may proceed: true when no slot had to be cleared, otherwise true only if a card was
	 * actually removed. On racks where is3RU holds, cards of type isWidth8 occupy their slot and
	 * the next one, so both neighbours matter; on other racks only the target slot is checked.
	 */
	private boolean checkDependingDallisCardDeletion(ID dallisSuperdeviceID, String newDeviceType , int slotNr) {
		ID thisSlotID = IDHandler.createNewChildID(dallisSuperdeviceID, slotNr);
		boolean isThisSlotOcupied = _superModel.isExisting(thisSlotID);
		ID deletedSlotID = null;
		boolean noRelevantCardInDependingSlot = false;
		if (_superModel.getDallisSuperdeviceHandler().is3RU(dallisSuperdeviceID)) {
			int nextSlotNr = slotNr + 1;
			int prevSlotNr = slotNr - 1;
			// Neighbours are clamped to slots 1..18. At slot 18 the "next" slot is slot 18 itself,
			// and at slot 1 the "previous" slot is slot 1 itself.
			if (nextSlotNr > 18) {
				nextSlotNr = 18;
			}
			if (prevSlotNr < 1) {
				prevSlotNr = 1;
			}
			ID prevSlotID = IDHandler.createNewChildID(dallisSuperdeviceID, prevSlotNr);
			boolean isPrevSlotOccupied = _superModel.isExisting(prevSlotID);
			ID nextSlotID = IDHandler.createNewChildID(dallisSuperdeviceID, nextSlotNr);
			boolean isNextSlotOcupied = _superModel.isExisting(nextSlotID);
			if (isThisSlotOcupied) {
				if (isNextSlotOcupied && _superModel.getDallisDeviceHandler().isWidth8(newDeviceType)) { // card to be placed takes double width
					String       text = CONFIRM_DELETE + " " + TEXT_CONFIRM_DELETE_DEVICES + "?";
					// Both occupied slots are removed after this one dialog, so the two
					// deleteDeviceDallis calls below pass confirm = false and do not prompt again.
					boolean cardRemoved = _messenger.showConfirmDialog(CONFIRM_DELETE + " " + TEXT_CONFIRM_DELETE_DEVICES + "?");
					if (cardRemoved) {
						_hardwareUpdater.getDeviceUpdater().deleteDeviceDallis(nextSlotID, false, true);
						_hardwareUpdater.getDeviceUpdater().deleteDeviceDallis(thisSlotID, false, true);
						deletedSlotID = thisSlotID;
					}
				} else {
					// A single-width card, or a free next slot, needs only the target slot
					// cleared, with the usual prompt.
					boolean cardRemoved = _hardwareUpdater.getDeviceUpdater().deleteDeviceDallis(thisSlotID, true, true);
					if (cardRemoved) {
						deletedSlotID = thisSlotID;
					}
				}
			} else {
				// The target slot is empty, but a double-width card would also cover the next
				// slot, so whatever sits there must go.
				if (isNextSlotOcupied && _superModel.getDallisDeviceHandler().isWidth8(newDeviceType)) { // card to be placed takes double width
					boolean cardRemoved = _hardwareUpdater.getDeviceUpdater().deleteDeviceDallis(nextSlotID, true, true);
					if (cardRemoved) {
						deletedSlotID = nextSlotID;
					}
				} else
					if (isPrevSlotOccupied) {
						// A double-width card in the previous slot reaches into the target slot
						// and has to be removed; a single-width one does not interfere.
						if (_superModel.getDallisDeviceHandler().isWidth8(_superModel.getDallisDeviceHandler().readType(prevSlotID))) {
							boolean cardRemoved = _hardwareUpdater.getDeviceUpdater().deleteDeviceDallis(prevSlotID, true, true);
							if (cardRemoved) {
								deletedSlotID = prevSlotID;
							}
						} else {
							noRelevantCardInDependingSlot = true;
						}
					} else {
						noRelevantCardInDependingSlot = true;
					}
			}
		} else {
			if (isThisSlotOcupied) {
				boolean cardRemoved = _hardwareUpdater.getDeviceUpdater().deleteDeviceDallis(thisSlotID, true, true);
				if (cardRemoved) {
					deletedSlotID = thisSlotID;
				}
			} else {
				noRelevantCardInDependingSlot = true;
			}
		}
		if (noRelevantCardInDependingSlot) {
			return true;
		}
		// Reached only when a removal was needed; deletedSlotID stays null if the user declined or
		// the delete failed, which blocks the paste.
		return ((deletedSlotID == null) ? false : true);
	}

	private void pasteSuperdevice(ID newPortID) {
		ID copiedSuperdeviceID = getCopiedID();
		// The cut flag tells the handler whether to move or duplicate the buffered superdevice
		// onto the port.
		_superModel.getSuperdeviceHandler().paste(copiedSuperdeviceID, newPortID , isCut());
		CustomTreeNode node = _superModel.getConfigData().findNode(newPortID);
		_treeHandler.setNodeSelected(node);
		_treeHandler.setNodeExpanded(node, true);
		// The port text is rebuilt because it reflects the superdevice now attached.
		_superModel.getConfigData().setNodeText(newPortID, _superModel.getPortHandler().createTreeNodeText(newPortID));
		// The node after the port at the same level, if any, has its text rebuilt too; when no
		// such node exists the result is null and the step is skipped.
		CustomTreeNode nextPortNode = _superModel.getConfigData().getNextLevelNode(newPortID);
		if (nextPortNode != null) {
			_superModel.getConfigData().setNodeText(nextPortNode, _superModel.getPortHandler().createTreeNodeText(nextPortNode.getID()));
		}
	}

	/**
	 * A non-null ID is shown in the status bar as its level name plus its ID text, under the cut
	 * or copy label; null clears that field and empties the buffer.
	 */
	public void setCopyCutID(ID hwID, boolean cut) {
		if (hwID != null) {
			if (cut) {
				_messenger.showStatusCutText(SuperModel.getLevelName(IDHandler.getLevel(hwID)) + " " + IDHandler.convertID2Text(hwID));
				_isCut = true;
			} else {
				_messenger.showStatusCopyText(SuperModel.getLevelName(IDHandler.getLevel(hwID)) + " " + IDHandler.convertID2Text(hwID));
				_isCut = false;
			}
		} else {
			_messenger.clearStatusCopyCutField();
		}
		_copiedID = hwID;
	}

	public HardwareUpdater getHardwareUpdater() {
		return _hardwareUpdater;
	}

	/**
	 * A non-static inner class, so every nested updater shares the outer controller's model, tree,
	 * messenger and confirmation helpers. A single instance is created per controller and exposed
	 * through getHardwareUpdater.
	 */
	public class HardwareUpdater {

		private final SystemUpdater     _systemUpdater     = new SystemUpdater();
		private final CoreUpdater       _coreUpdater       = new CoreUpdater();
		private final ModuleUpdater	    _moduleUpdater     = new ModuleUpdater();
		private final PortUpdater	    _portUpdater       = new PortUpdater();
		private final SuperdeviceUpdater _superdeviceUpdater = new SuperdeviceUpdater();
		private final DeviceUpdater     _deviceUpdater     = new DeviceUpdater();
		private boolean                   _routerAutoCreated;

		public SystemUpdater getSystemUpdater() {
			return _systemUpdater;
		}

		public CoreUpdater getCoreUpdater() {
			return _coreUpdater;
		}

		public ModuleUpdater getModuleUpdater() {
			return _moduleUpdater;
		}

		public PortUpdater getPortUpdater() {
			return _portUpdater;
		}
		public SuperdeviceUpdater getSuperdeviceUpdater() {
			return _superdeviceUpdater;
		}
		public DeviceUpdater getDeviceUpdater() {
			return _deviceUpdater;
		}

		public class SystemUpdater {

			/**
			 * Builds a new system of the given type and reloads the tree from the config data's
			 * default model. Only MC36 and Nova37 systems created outside a config download also
			 * get a default configuration, in 96 kHz form when is96KHz is set. For example,
			 * create("MC36", false, true) builds that configuration and then expands child 6 of
			 * the first core.
			 */
			public void create(String newSystemType, boolean triggeredByConfigDownload, boolean is96KHz) {
				_superModel.getSystemHandler().create(newSystemType);
				_treeHandler.initTree(_superModel.getConfigData().getDefaultModel());
				boolean created = false;
				// During a config download the configuration will arrive from the download itself,
				// so no default is generated.
				if (_superModel.getSystemHandler().isMC36()) {
					if (!triggeredByConfigDownload) {
						_superModel.getSystemHandler().createMC36Config(is96KHz);
						created = true;
					}
				} else
					if (_superModel.getSystemHandler().isNova37()) {
						if (!triggeredByConfigDownload) {
							_superModel.getSystemHandler().createNova37Config(is96KHz);
							created = true;
						}
					}
				if (created) {
					ID firstCoreID = CommonSystemHandler.FIRST_CORE_ID;
					ID ravennaModuleID = IDHandler.createNewChildID(firstCoreID, 6);
					_treeHandler.setNodeExpanded(_superModel.getConfigData().findNode(ravennaModuleID), true);
				}
				// Runs for every type so that the menu state and status bar match the new system.
				enableToolMenuItemsOpenConfig4Type();
				showSystemTypeInStatusbar();

			}

			public void enableToolMenuItemsOpenConfig4Type() {
				// Nova73 and Nova37 share one event and MC and MC36 share the other; any other
				// type fires neither.
				if (_superModel.getSystemHandler().isNova73() || _superModel.getSystemHandler().isNova37()) {
					_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_SYSTEM_TYPE_NOVA73_ENABLE, null, null);
				} else
					if (_superModel.getSystemHandler().isMC() || _superModel.getSystemHandler().isMC36()) {
						_propertyChangeSupport.firePropertyChange(PROPERTY_NAME_SYSTEM_TYPE_MC_ENABLE, null, null);
					}
			}

			public void showSystemTypeInStatusbar() {
				String type = _superModel.getSystemHandler().readType();
				// Turns internal type names into display names, for example "MC36" becomes "mc"
				// with a superscript two followed by "36". Unknown types are shown unchanged.
				if (type.equals("Nova73")) {
					type = "Nova73 HD";
				} else
					if (type.equals("MC")) {
						type = "mc\u00b2";
					} else
						if (type.equals("MC36")) {
							type = "mc\u00b236";
						} else
							if (type.equals("Nova37")) {
								type = "Nova37";
							}
				_mainPanel.getMessenger().setSystemType(type);
			}

			public void newMC() {
				// Each new* method passes triggeredByConfigDownload = true, so none of them
				// generates a default configuration or expands a node.
				create("MC", true, false);
			}

			public void newMC36() {
				create("MC36", true, false);
			}

			public void newNova73() {
				create("Nova73", true, false);
			}

			public void newNova37() {
				create("Nova37", true, false);
			}

		}

		public class CoreUpdater {

			public void createStart(String coreKey, boolean updateGraphic, boolean expanded) {
				// The new core is always the first core.
				ID newCoreID = CommonSystemHandler.FIRST_CORE_ID;
				int logNumber = IDHandler.getLogNumber(newCoreID);
				create(coreKey, logNumber, updateGraphic, expanded);
			}

			private void create(String coreKey, int nr, boolean updateGraphic, boolean expanded) {
				// The handler chooses the new core's ID; its tree node is then selected and the
				// graphic frame is displayed.
				ID newCoreID = _superModel.getCoreHandler().create(coreKey);
				CustomTreeNode newNode = _superModel.getConfigData().findNode(newCoreID);
				_mainPanel.getTreeHandler().setNodeSelected(newNode);
				_graphicFrameDisplayController.displayFrameGraphic(true, true);
			}

			public boolean deleteCore() {
				// Uses the one-argument confirmDelete, so deleting a core always asks the user.
				if (!confirmDelete(CommonSystemHandler.FIRST_CORE_ID)) {
					return false;
				}
				_superModel.getCoreHandler().delete();
				// A visible graphic frame would otherwise keep showing the removed core.
				if (_mainPanel.getInternalFrameHandler().isFrameVisibleGraphic()) {
					_mainPanel.getInternalFrameHandler().removeFrameGraphic();
				}
				return true;
			}

			public void triggerRouterRedundantAvailable(boolean enable) {
				_superModel.getCoreHandler().triggerRouterRedundantAvailable(enable);
			}

			public void triggerRouterAvailable(boolean enable) {
				_superModel.getCoreHandler().triggerRouterAvailable(enable);
			}

			public void triggerRedundantPSUAvailable(boolean available) {
				// true creates the redundant PSU, false deletes it.
				if (available) {
					createRedundantPSU();
				} else {
					deleteRedundantPSU();
				}
			}

			private void deleteRedundantPSU() {
				_superModel.getCoreHandler().deletePSURedundant();
			}

			private void createRedundantPSU() {
				_superModel.getCoreHandler().createPSURedundant();
			}

			public void deleteSyncPort(boolean port1) {
				// port1 chooses between the first and the second sync port; both map to separate
				// handler methods.
				if (port1) {
					_superModel.getCoreHandler().deleteSyncPort();
				} else {
					_superModel.getCoreHandler().deleteSyncPort2();
				}
			}

			public void createSyncPort(ID syncPortID, boolean port1) {
				if (port1) {
					_superModel.getCoreHandler().createSyncPort(syncPortID);
				} else {
					_superModel.getCoreHandler().createSyncPort2(syncPortID);
				}
			}

			public void deleteSyncBoardPTP() {
				_superModel.getCoreHandler().deleteSyncBoardPTP();
			}

			public void createSyncBoardPTP(ID syncModuleID) {
				_superModel.getCoreHandler().createSyncBoardPTP(syncModuleID);
			}

			/**
			 * The new rules are pushed to the graphic frame only when that frame shows this core.
			 */
			private void changeKey(ID coreID, String key) {
				_superModel.getCoreHandler().changeKey(key);
				if (_mainPanel.getInternalFrameHandler().hasGraphicFrameID(coreID)) {
					RulesTable rules = _superModel.getCoreHandler().getRules();
					_mainPanel.getInternalFrameHandler().getGraphicFrame().getPanel().setRules(rules);
				}
			}

			public void triggerSyncPort(boolean enabled, boolean port1) {
				// If the user cancels the selection dialog, the sync port is deleted instead, so
				// enabling without a chosen port leaves none configured.
				if (enabled) {
					ID syncPortID = showSyncPortDialog(port1);
					if (syncPortID != null) {
						createSyncPort(syncPortID, port1);
					} else {
						deleteSyncPort(port1);
					}
				} else {
					deleteSyncPort(port1);
				}
			}

			public void triggerSyncBoardPTP(ID coreID, boolean enabled) {
				// Same pattern as triggerSyncPort: a cancelled PTP board selection removes the
				// board.
				if (enabled) {
					ID syncModuleID = showSyncBoardPTPDialog();
					if (syncModuleID != null) {
						createSyncBoardPTP(syncModuleID);
					} else {
						deleteSyncBoardPTP();
					}
				} else {
					deleteSyncBoardPTP();
				}
			}

			public ID showSyncPortDialog(boolean port1) {
				// The dialog title carries the port number, 1 for the first sync port and 2 for
				// the second.
				int portNr = port1 ? 1 : 2;
				String       title = "Select Multi-channel sync-port " + portNr;
				DisableDialog dialog = new DisableDialog(_mainFrame, title, 400, 400);
				SyncPortPanel syncPortPanel = new SyncPortPanel(_superModel, port1, dialog);
				dialog.setContentPanel(syncPortPanel);
				// The status is read right after setVisible, so this expects the dialog to block
				// until the user closes it.
				dialog.setVisible(true);
				ID   portID = null;
				String       value = dialog.getDialogStatus();
				// Only the status "OK" yields a selection; any other status returns null, which
				// callers treat as cancel.
				if (value.equals("OK")) {
					portID = syncPortPanel.getSelectedPortID();
				}
				dialog.dispose();
				return portID;
			}

			public ID showSyncBoardPTPDialog() {
				String       title = "Select PTP sync board";
				DisableDialog dialog = new DisableDialog(_mainFrame, "Select PTP sync board", 400, 400);
				SyncBoardPTPPanel syncPortPanel = new SyncBoardPTPPanel(_superModel, dialog);
				dialog.setContentPanel(syncPortPanel);
				dialog.setVisible(true);
				ID      portID = null;
				String       value = dialog.getDialogStatus();
				if (value.equals("OK")) {
					portID = syncPortPanel.getSelectedPortID();
				}
				dialog.dispose();
				return portID;
			}

			public void addUHDCoreRedundant() {
				_superModel.getCoreHandler().addUHDCoreRedundant();
			}

			public void removeUHDCoreRedundant() {
				_superModel.getCoreHandler().removeUHDCoreRedundant();
			}

		}

		public class ModuleUpdater {

			public void createModule(ID coreID, String moduleType, int slotNr, boolean selected, boolean autocreate) {
				ID newID = _superModel.getModuleHandler().create(coreID, moduleType, slotNr, autocreate);
				// With selected set, the new module is selected and expanded in the tree.
				if (selected) {
					CustomTreeNode node = _superModel.getConfigData().findNode(newID);
					_treeHandler.setNodeSelected(node);
					_treeHandler.setNodeExpanded(node, true);
				}
			}

			public boolean deleteModule(ID moduleID, boolean confirmed, boolean selectParentTreeNode) {
				if (!confirmDelete(moduleID, confirmed)) {
					return false;
				}
				// The selection moves to the owning core before the module is removed, so it does
				// not point at a deleted node.
				if (selectParentTreeNode) {
					ID hwID = IDHandler.toCoreID(moduleID);
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(hwID));
				}
				_superModel.getModuleHandler().delete(moduleID);
				return true;
			}

		}

		public class PortUpdater {

			public boolean createRedundancy(ID portID) {
				// Without an audio superdevice on the port no redundancy can be set up, so the
				// enable flag written by the caller is reset to false.
				if (!_superModel.getPortHandler().hasSuperdeviceAudio(portID)) {
					_superModel.getPortHandler().writeRedundancyEnable(portID, false);
					return false;
				} else {
					// Cancelling the port dialog also resets the enable flag, keeping the model
					// from showing redundancy without a partner port.
					ID redPortID = showPortRedundancyDialog();
					if (redPortID != null) {
						addRedundancy(portID, redPortID);
						return true;
					} else {
						_superModel.getPortHandler().writeRedundancyEnable(portID, false);
						return false;
					}
				}
			}

			public boolean deleteRedundancy(ID portID, boolean confirm) {
				if (confirm) {
					// If the user declines, the flag is written back to true, because the
					// redundancy stays in place.
					confirm = _messenger.showConfirmDialog("Do You want to delete the port redundancy?");
				} else {
					confirm = true;
				}
				if (confirm) {
					// Calls the one-argument overload on this same updater, which does the actual
					// model removal.
					HardwareUpdater.this._portUpdater.deleteRedundancy(portID);
					return true;
				} else {
					_superModel.getPortHandler().writeRedundancyEnable(portID, true);
					return false;
				}

			}

			public ID showPortRedundancyDialog() {
				DisableDialog dialog = new DisableDialog(_mainFrame, "Select redundant port", 400, 400);
				// The panel is built for the port of the currently selected tree node, not for a
				// passed ID, so redundancy should be triggered with that port selected.
				PortRedundancyPanel redPortPanel = new PortRedundancyPanel(_superModel, dialog, IDHandler.toPortID(_mainPanel.getTreeHandler().getSelectedNode().getID()));
				dialog.setContentPanel(redPortPanel);
				dialog.setVisible(true);
				ID portID = null;
				String       value = dialog.getDialogStatus();
				if (value.equals("OK")) {
					portID = redPortPanel.getSelectedPortID();
				}
				dialog.dispose();
				return portID;
			}

			public void addRedundancy(ID portID, ID redPortID) {
				_superModel.getPortHandler().addRedundancy(portID, redPortID);
				// Both ports' tree texts change when they become partners, so both are rebuilt.
				String newPortNodeText = _superModel.getPortHandler().createTreeNodeText(portID);
				_superModel.getConfigData().setNodeText(portID, newPortNodeText);
				String newRedPortNodeText = _superModel.getPortHandler().createTreeNodeText(redPortID);
				_superModel.getConfigData().setNodeText(redPortID, newRedPortNodeText);
			}

			public void deleteRedundancy(ID portID) {
				_superModel.getPortHandler().deleteRedundancy(portID, false);
			}

			public void triggerRedundancy(ID portID, boolean enable) {
				// Disabling asks for confirmation through deleteRedundancy(portID, true).
				if (enable) {
					createRedundancy(portID);
				} else {
					deleteRedundancy(portID, true);
				}
			}

		}

		public class SuperdeviceUpdater {

			public void createStart(ID portID, String newSuperdeviceKey, boolean redundant, boolean expanded, boolean autocreate) {
				// Creates the superdevice on the port; the handler returns its ID.
				ID newSuperdeviceID = _superModel.getSuperdeviceHandler().createStart(portID, newSuperdeviceKey, autocreate, redundant);
				CustomTreeNode newNode = _superModel.getConfigData().findNode(newSuperdeviceID);
				// Despite its name, expanded only controls whether the new node is selected.
				if (expanded) {
					_mainPanel.getTreeHandler().setNodeSelected(newNode);
				}
				_graphicFrameDisplayController.displayFrameGraphic(true, true);
				// The port text is rebuilt because it names the attached superdevice.
				_superModel.getConfigData().findNode(portID).setText(_superModel.createTreeNodeText(portID));
			}

			public boolean deleteSuperdevice(ID superdeviceID, boolean confirmed, boolean selectParentTreeNode) {
				if (!confirmDelete(superdeviceID, confirmed)) {
					return false;
				}
				_superModel.getSuperdeviceHandler().delete(superdeviceID);
				// The graphic frame is closed only when it shows the removed superdevice.
				if (_mainPanel.getInternalFrameHandler().hasGraphicFrameID(superdeviceID)) {
					_mainPanel.getInternalFrameHandler().removeFrameGraphic();
				}
				return true;
			}

			private void deleteRedundantPSU(ID dallisSuperdeviceID) {
				_superModel.getDallisSuperdeviceHandler().deletePSURedundant(dallisSuperdeviceID);
			}

			private void createRedundantPSU(ID dallisSuperdeviceID) {
				_superModel.getDallisSuperdeviceHandler().createPSURedundant(dallisSuperdeviceID);
			}

			public void triggerRedundantPSUAvailable(ID dallisSuperdeviceID, boolean available) {
				// true creates the redundant PSU of that Dallis superdevice, false deletes it.
				if (available) {
					createRedundantPSU(dallisSuperdeviceID);
				} else {
					deleteRedundantPSU(dallisSuperdeviceID);
				}
			}

			public void triggerSPSEnable(ID superdeviceID, boolean enable) { // enable is true -> SPS device shall be created. Else delete
				if (enable) {
					// SPS mode also uses the next port. If that port already has an audio
					// superdevice the user is asked, and a refusal turns the request into enable =
					// false.
					ID nextPortID = SPSSuperdeviceHandler.getNextPortID(superdeviceID);
					if (_superModel.isExisting(CommonSuperdeviceHandler.createAudioID(nextPortID))) {
						boolean confirm = _messenger.showConfirmDialog("The next port is already defined. Do You want to delete the superdevice?");
						if (!confirm) {
							enable = false;
						}
					}
				}
				_superModel.getSPSSuperDeviceHandler().setSPSPortEnable(superdeviceID, enable);
			}

			public void recreateMasterboards(ID dallisID) {
				_superModel.getDallisSuperdeviceHandler().recreateMasterboards(dallisID);
			}

		}

		public class DeviceUpdater {

			public boolean isCopiedDeviceSlotAlsoPasteSlot(ID dallisSuperdeviceID, int slotNr, ID copiedID) {
				// Returns true only when the copied device sits in the same superdevice and the
				// same slot. For example, a device copied from slot 4 of superdevice X gives true
				// for X slot 4 and false for X slot 5 or for any other superdevice.
				ID copiedSuperdeviceID = IDHandler.toSuperdeviceID(copiedID);
				if (IDHandler.compareIDs(copiedSuperdeviceID, dallisSuperdeviceID)) {
					int copiedDeviceSlotNr = IDHandler.getIDDeviceNr(copiedID);
					return (copiedDeviceSlotNr == slotNr);
				}
				return false;
			}

			public boolean deleteDeviceDallis(ID dallisSuperdeviceID, String deviceType, int slotNr) {
				// Despite its name this clears the colliding slots for a paste; see
				// checkDependingDallisCardDeletion for when it returns true.
				return checkDependingDallisCardDeletion(dallisSuperdeviceID, deviceType, slotNr);
			}

			public boolean deleteDevice(ID deviceID, boolean confirm, boolean selectParentTreeNode) {
				// Chooses the delete path by the group of the owning superdevice. A superdevice in
				// none of the four groups yields false and nothing is removed.
				ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);
				if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
					return deleteDeviceDallis(deviceID, confirm, selectParentTreeNode);
				} else
					if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
						return deleteDevicePowercore(deviceID, confirm, selectParentTreeNode);
					} else
						if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
							return deleteDeviceDSP(deviceID, confirm, selectParentTreeNode);
						} else
							if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
								return deleteDeviceRavennaVirtual(deviceID, confirm, selectParentTreeNode);
							}
				return false;
			}

			public boolean deleteDeviceDSP(ID deviceID, boolean confirm, boolean selectParentTreeNode) {
				if (!confirmDelete(deviceID, confirm)) {
					return false;
				}
				// The parent superdevice is selected before removal, so the selection does not
				// point at a removed node.
				if (selectParentTreeNode) {
					ID hwID = IDHandler.toSuperdeviceID(deviceID);
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(hwID));
				}
				_superModel.getDspDeviceHandler().delete(deviceID);
				return true;
			}

			public boolean deleteDevicePowercore(ID powercoreDeviceID, boolean confirm, boolean selectParentTreeNode) {
				// In pasteDevicePowercore confirm is true only for an occupied slot, so an empty
				// slot passes without a dialog.
				if (!confirmDelete(powercoreDeviceID, confirm)) {
					return false;
				}
				if (selectParentTreeNode) {
					ID hwID = IDHandler.toSuperdeviceID(powercoreDeviceID);
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(hwID));
				}
				_superModel.getPowercoreDeviceHandler().delete(powercoreDeviceID);
				return true;
			}

			public boolean deleteDeviceDallis(ID dallisdeviceID, boolean confirm, boolean selectParentTreeNode) {
				// Deletes the device itself, not a redundant counterpart.
				return deleteDeviceDallis(dallisdeviceID, confirm, selectParentTreeNode, false);
			}

			public boolean deleteDeviceDallis(ID dallisdeviceID, boolean confirm, boolean selectParentTreeNode, boolean redundant) {
				// device number 21 stands for the port redundancy
				if (IDHandler.getIDDeviceNr(dallisdeviceID) == 21) {
					// Returns false even after removing the redundancy, so deleteResource leaves
					// the copy buffer untouched in this case.
					HardwareUpdater.this.getPortUpdater().deleteRedundancy(IDHandler.toPortID(dallisdeviceID), true);
					return false;
				}
				if (!confirmDelete(dallisdeviceID, confirm)) {
					return false;
				}
				if (selectParentTreeNode) {
					ID hwID = IDHandler.toSuperdeviceID(dallisdeviceID);
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(hwID));
				}
				// redundant is passed to the handler to choose which variant of the device is
				// removed.
				_superModel.getDallisDeviceHandler().delete(dallisdeviceID, redundant);
				return true;
			}

			public void createDevicePowercore(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate) {
				createDevicePowercore(superdeviceID, deviceType, slotNr, selected, autocreate, false);
			}

			public void createDevicePowercore(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate, boolean redundant) {
				// The handler returns the new device ID, which is selected only when requested.
				ID newID = _superModel.getPowercoreDeviceHandler().create(superdeviceID, deviceType, slotNr, autocreate);
				if (selected) {
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(newID));
				}
			}

			public void createDeviceDallis(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate) {
				createDeviceDallis(superdeviceID, deviceType, slotNr, selected, autocreate, false);
			}

			public void createDeviceDallis(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate, boolean redundant) {
				// Unlike the Powercore path, redundant is passed on to the Dallis handler.
				ID newID = _superModel.getDallisDeviceHandler().create(superdeviceID, deviceType, slotNr, autocreate, redundant);
				if (selected) {
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(newID));
				}

			}

			public void createDeviceRavennaVirtual(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate) {
				createDeviceRavennaVirtual(superdeviceID, deviceType, slotNr, selected, autocreate, false);
			}

			private void createDeviceRavennaVirtual(ID superdeviceID, String deviceType, int slotNr, boolean selected, boolean autocreate, boolean redundant) {
				// Only the model is changed here; the tree selection is left as it is.
				_superModel.getRavennaVirtualDeviceHandler().create(superdeviceID, deviceType, slotNr, autocreate);
			}

			public boolean deleteDeviceRavennaVirtual(ID deviceID, boolean selectParentTreeNode, boolean redundant) {
				// Always shows a confirmation dialog, with no parameter to skip it.
				if (!confirmDelete(deviceID)) {
					return false;
				}
				if (selectParentTreeNode) {
					// The parent superdevice is selected before the device is removed.
					ID hwID = IDHandler.toSuperdeviceID(deviceID);
					_mainPanel.getTreeHandler().setNodeSelected(_superModel.getConfigData().findNode(hwID));
				}
				_superModel.getRavennaVirtualDeviceHandler().delete(deviceID);
				return true;
			}

		}

	}

}

/*
 * Abstract base for a hardware device's graphic: it draws card slots and power supply panels,
 * tracks the selected slot number, and turns mouse events on slots, PSU panels and the surrounding
 * part into highlight borders, tree selection and popup menus. initComponents calls the subclass
 * hooks createSlotPanel, createHardwarePanel and postInitComponents in that order, then refreshes
 * PSU availability. Slot pictures come from the type-keyed hardware data and are given a status
 * from the colour of the matching child node in the hardware tree. Hover highlighting is held back
 * while any of the three popup menus is open.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.CommonHardwareData;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class GraphicPanel extends JPanel implements SlotSelectionAccess, SlotPopupToParentAccess,
		SlotMouseAccess, PartMouseAccess, PopupToParentAccess, ScreenshotTriggerAccess {

	public static final String TEXT_TITLE = "Hardware Panel";

	private static final String TEXT_POPUPMENU_TITLE_PSU = "Redundant power supply";

	protected final HardwareActionController _hardwareActionController;
	protected final SuperModel _superModel;
	protected final ID _hwID;
	protected JPanel _slotPanel;
	protected BorderPanel _hardwarePanel;
	protected SlotPopupMenu _slotPopupMenu;
	protected PartPopupMenu _partPopupMenu;
	protected ArrayList<Slot> _slots;

	/**
	 * Hardware data keyed by card type; updateSlotGraphic reads a slot's picture filename and
	 * tooltip name from here.
	 */
	private final HashMap<String, CommonHardwareData> _hardwareData;

	/**
	 * Slot numbers that updateSlotGraphic(int) sends to the PSU redraw hooks instead of treating
	 * them as card slots.
	 */
	private final int _psuSlotNr;
	private final int _psuRedundantSlotNr;

	private final String _dirImages;

	/**
	 * Last number passed to setSelectedSlot or setCardAvailable, read by subclasses through
	 * getSelectedSlotNr.
	 */
	private int _selectedSlotNr;

	// PSU
	protected SlotPanelBase _panelPSULeft;
	protected AvailabilityPopupMenu _availabilityPopupMenu;
	protected PSUPanel _panelPSURight;
	protected boolean _redundantPSUAvailable;

	protected final MainFrame _mainFrame;
	private final MainTreeHandler _treeHandler;
	private final Messenger _messenger;

	/**
	 * Only the part popup menu is built here; the availability menu and panels appear in
	 * initComponents and _slotPopupMenu is not assigned in this class, so several handlers test
	 * the menus for null.
	 */
	protected GraphicPanel(HardwareActionController hardwareActionController, SuperModel superModel,
			MainFrame mainFrame, MainTreeHandler treeHandler, Messenger messenger, ID hwID,
			CommonHardwareData[] commonHardwareData, String dirImages, int psuSlotNr, int psuRedundantSlotNr,
			boolean redundantPSUAvailable) {
		_hardwareActionController = hardwareActionController;
		_superModel = superModel;
		_mainFrame = mainFrame;
		_treeHandler = treeHandler;
		_messenger = messenger;
		_hwID = hwID;
		_dirImages = dirImages;
		_hardwareData = SuperModel.createKeyBasedHashMapOfHardwareDataTable(commonHardwareData);

		_psuSlotNr = psuSlotNr;
		_psuRedundantSlotNr = psuRedundantSlotNr;
		_redundantPSUAvailable = redundantPSUAvailable;

		_partPopupMenu = new PartPopupMenu(_hardwareActionController, _superModel, this);
	}

	protected void initComponents() {
		// Kept hidden while the subclass hooks build the layout, and shown again before the PSU
		// availability refresh at the end.
		setVisible(false);

		_availabilityPopupMenu = new AvailabilityPopupMenu(_hardwareActionController, _superModel, this,
				TEXT_POPUPMENU_TITLE_PSU);

		createSlotPanel();

		setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);

		createHardwarePanel();

		setLayout(new BorderLayout());
		add(_hardwarePanel, BorderLayout.CENTER);

		postInitComponents();

		setVisible(true);

		updatePSUsAvailable();
	}

	protected abstract void postInitComponents();

	protected abstract void updatePSUsAvailable();

	protected abstract void triggerRedundantPSU(boolean redundantPSUAvailable);

	public abstract void addRedundantPSU();

	public abstract void removeRedundantPSU();

	protected abstract String getPSUFilenameLeft();

	protected abstract String getPSUFilenameRight();

	protected abstract void createHardwarePanel();

	/**
	 * Also changes the selected slot number, but repaints only the slot's plain image, not a
	 * border; a number without a slot changes nothing else.
	 */
	public final void setCardAvailable(int slotNr) {
		_selectedSlotNr = slotNr;

		// repaint icon if slot exists
		final Slot selectedSlot = getSlot(slotNr);
		if (selectedSlot != null) {
			selectedSlot.paintImage();
			selectedSlot.repaint();
		}
	}

	public void setRules(RulesTable rules) {
		_slotPopupMenu.setRules(rules);
	}

	/**
	 * Linear search of _slots; returns null when no slot has that number or the slot holds no
	 * card.
	 */
	public final String getCardType(int slotNr) {
		String type = null;
		for (Slot actualSlot : _slots) {
			if (actualSlot.getSlotNr() == slotNr) {
				type = actualSlot.getType();
				break;
			}

		}
		return type;
	}

	public final ID getID() {
		return _hwID;
	}

	@Override
	public final void setSelectedSlot(int slotNr) {
		_selectedSlotNr = slotNr;

		disableAllSlotBorders(slotNr);

		final Slot selectedSlot = getSlot(slotNr);

		// if node has no slot active
		if (selectedSlot != null) {
			selectedSlot.paintBorder();
		}

	}

	public void addCard(int slotNr, String type, boolean check4Availability) {
		updateSlotGraphic(slotNr, type, check4Availability);
	}

	/**
	 * Ignored without focus, and while any popup is open so the highlight stays on the item the
	 * menu belongs to; otherwise slot highlights are cleared and the entered PSU panel, which must
	 * be a SlotPanelBase, gets the border.
	 */
	public void event_psuPanel_MouseEntered(MouseEvent evt) {
		if (!hasFocus()) {
			evt.consume();
			return;
		}

		if (_partPopupMenu == null || _availabilityPopupMenu == null || _slotPopupMenu == null
				|| _partPopupMenu.isVisible() || _availabilityPopupMenu.isVisible() || _slotPopupMenu.isVisible()) {
			return;
		}

		disableAllSlotBorders(-1);
		paintPanel();

		((SlotPanelBase) evt.getComponent()).paintBorder();

	}

	public void event_psuPanel_MouseExited(MouseEvent evt) {
		if (!hasFocus()) {
			evt.consume();
			return;
		}

		// Leaving restores the PSU image unless its availability menu is open, so the border keeps
		// marking the menu's target.
		if (_availabilityPopupMenu != null) {
			if (!_availabilityPopupMenu.isVisible()) {
				((SlotPanelBase) evt.getComponent()).paintImage();
			}
		}
	}

	/**
	 * Replays mouseEntered on the component's first mouse listener so a press highlights the PSU
	 * even without a prior hover; since Swing reports the popup trigger on press or release
	 * depending on the platform, the release handler routes here too.
	 */
	public void event_psuPanel_MousePressed(MouseEvent evt) {
		final MouseListener[] myMouseListener = evt.getComponent().getMouseListeners();
		final MouseListener firstMouseListener = myMouseListener[0];
		firstMouseListener.mouseEntered(evt);

		if (_partPopupMenu == null || _partPopupMenu.isVisible() || _slotPopupMenu == null
				|| _slotPopupMenu.isVisible() || _availabilityPopupMenu == null || _availabilityPopupMenu.isVisible()) {
			return;
		}

		if (evt.isPopupTrigger()) {
			showPSUPopupMenu(evt);
		}

	}

	private void showPSUPopupMenu(MouseEvent evt) {
		// The check box starts in the current _redundantPSUAvailable state, and a fresh listener
		// is attached because create clears the previous item.
		_availabilityPopupMenu.create(_redundantPSUAvailable, new PSUPopupMenuActionListener(this));
		_availabilityPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}

	public void event_psuPanel_MouseReleased(MouseEvent evt) {
		event_psuPanel_MousePressed(evt);
	}

	public void event_psu_actionPerformed(ActionEvent evt) {
		// The check box's new selection becomes the requested redundancy, which the subclass
		// applies.
		final boolean redundantPowerSupply = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
		triggerRedundantPSU(redundantPowerSupply);
	}

	@Override
	public final void event_slot_MouseReleased(MouseEvent evt) {
		event_slot_MousePressed(evt);
	}

	@Override
	public void event_slot_MouseEntered(MouseEvent evt) {
		if (!hasFocus()) {
			evt.consume();
			return;
		}

		if (_slotPopupMenu == null) {
			return;
		}

		// Bitwise and of three 0/1 flags, so show is 1 only when no popup is visible; an open part
		// menu gives 0 & 1 & 1 = 0 and the hover is ignored.
		final int show = (_partPopupMenu == null || !_partPopupMenu.isVisible() ? 1 : 0)
				&
				(_availabilityPopupMenu == null || !_availabilityPopupMenu.isVisible()
						? 1
						: 0)
				& (!_slotPopupMenu.isVisible() ? 1 : 0);

		if (show != 0) {
			setSelectedSlot(((Slot) evt.getComponent()).getSlotNr());
			
			// Hovering a slot moves the highlight off the right PSU panel by repainting its plain
			// image.
			if (_panelPSURight != null) {
				_panelPSURight.paintImage();
			}
			paintPanel();
		}
	}


	@Override
	public final void event_slot_MousePressed(MouseEvent evt) {
		// A press selects the slot's child node in the hardware tree first, even while a popup is
		// open, provided the model contains that child ID.
		externalEvent_raiseSlotSelection(((Slot) evt.getComponent()).getSlotNr());

		final MouseListener[] mouseListener = evt.getComponent().getMouseListeners();
		final MouseListener firstMouseListener = mouseListener[0];

		// As with PSU panels, the replayed enter event applies the hover highlight before the
		// popup check.
		firstMouseListener.mouseEntered(evt);

		if (_slotPopupMenu == null) {
			return;
		}

		final int show = (_partPopupMenu == null || !_partPopupMenu.isVisible() ? 1 : 0)
				&
				(_availabilityPopupMenu == null || !_availabilityPopupMenu.isVisible()
						? 1
						: 0)
				& (!_slotPopupMenu.isVisible() ? 1 : 0);

		if (show != 0) {
			if (evt.isPopupTrigger()) {
				setSelectedSlot(((Slot) evt.getComponent()).getSlotNr());

				showSlotPopupMenu(evt);
			}
		}
	}

	protected abstract void showSlotPopupMenu(MouseEvent evt);

	protected abstract void changeCard(int slotNr, String type, boolean check4Availability);

	protected final int getSelectedSlotNr() {
		return _selectedSlotNr;
	}

	protected final void initSlotPanel() {
		_slotPanel = new BorderPanel();
		_slotPanel.setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);
		_slotPanel.setLayout(new GridBagLayout());
		_slots = new ArrayList<>();
	}

	public void updateSlotGraphic(int slotNr) {
		// The two PSU slot numbers go to the subclass PSU hooks; any other number must belong to
		// an existing slot, whose stored type is redrawn with availability checking.
		if (slotNr == _psuSlotNr) {
			updatePSUGraphic();
		} else if (slotNr == _psuRedundantSlotNr) {
			updatePSURedundantAvailable();
		} else {
			final Slot slot = getSlot(slotNr);
			final String type = slot.getType();
			updateSlotGraphic(slotNr, type, true);
		}
	}

	/**
	 * Redraws every card slot from its stored type with availability checking, then lets the
	 * subclass refresh the PSU panels.
	 */
	public void updateAllSlotGraphics() {
		for (Slot slot : _slots) {
			updateSlotGraphic(slot);
		}
		updatePSUsAvailable();
	}

	private void updateSlotGraphic(Slot slot) {
		final String type = slot.getType();
		final int slotNr = slot.getSlotNr();
		updateSlotGraphic(slotNr, type, true);
	}

	public abstract void createSlotPanel();

	public abstract void removeCard(int slotNr);

	public abstract void updateSlotGraphic(int slotNr, String type, boolean check4Availability);

	protected final Slot getSlot(int slotNr) {
		Slot foundSlot = null;
		for (Slot selectedSlot : _slots) {
			if (selectedSlot.getSlotNr() == slotNr) {
				foundSlot = selectedSlot;
				break;
			}
		}
		return foundSlot;
	}

	/**
	 * Repaints the plain image of each slot, skipping withoutsetSlot only when it is positive;
	 * callers pass -1 to clear all, so slot number 0 can never be spared.
	 */
	private void disableAllSlotBorders(int withoutsetSlot) {
		for (Slot slot : _slots) {
			if (withoutsetSlot > 0) {
				if (slot.getSlotNr() != withoutsetSlot) {
					slot.paintImage();
				}
			} else {
				slot.paintImage();
			}
		}
	}

	/**
	 * Unlike updateSlotGraphic(int) there is no PSU dispatch here, and slotNr must match an
	 * existing slot.
	 */
	protected void updateSingleSlotGraphic(int slotNr, String type, boolean check4Availability) {

		final Slot slot = getSlot(slotNr);
		updateSlotGraphic(type, slot, check4Availability);
	}

	protected abstract void updatePSUGraphic();

	protected abstract void updatePSURedundantAvailable();

	private void updateSlotGraphic(String type, Slot slot, boolean check4Availability) {
		final int slotNr = slot.getSlotNr();
		// A non-null type must be a key of _hardwareData; the slot then gets status, picture,
		// tooltip and type and is shown, while a null type empties and hides it.
		if (type != null) {
			final CommonHardwareData hardwareData = _hardwareData.get(type);
			final String filename = hardwareData.getPictureFilename();
			final int status = getAvailabilityStatusFromTree(slotNr, filename, check4Availability);
			slot.setStatus(status);
			slot.showImage(_dirImages, filename);
			slot.setToolTipText(hardwareData.getTypeName());

			slot.setType(type);

			slot.setVisible(true);

		} else {
			slot.setType(null);
			slot.removeImage();
			slot.setVisible(false);
		}

		// Either way the slot is resized to its new preferred size so a changed picture is laid
		// out at the right size.
		slot.setSize(slot.getPreferredSize());
		slot.repaint();
	}

	/**
	 * The status is taken from the tree only when checking is requested, RemoteController reports
	 * online, and the child ID for the slot exists in the model; every other case gives 0.
	 */
	protected int getAvailabilityStatusFromTree(int slotNr, String filename, boolean check4Availability) {
		if (check4Availability && RemoteController.isOnline()) {
			// check availability in hardware tree
			final ID hwSubID = IDHandler.createNewChildID(_hwID, slotNr);
			if ((hwSubID != null) && _superModel.isExisting(hwSubID)) {
				final Color color = _superModel.getConfigData().findNode(hwSubID).getColor();
				return getAvailabilityStatusFromTreeColor(color);
			}
		}
		return 0;
	}

	/**
	 * Compares colours by reference, not equals: unavailable gives 1, hosting device unavailable
	 * 2, warning 3, and any other colour, null included, 0.
	 */
	protected int getAvailabilityStatusFromTreeColor(Color color) {
		// check availability in hardware tree
		if (color == Colors.HARDWARE_STATUS_TREE_UNAVAILABLE) {
			return 1;
		}
		if (color == Colors.HARDWARE_STATUS_TREE_HOSTING_DEVICE_UNAVAILABLE) {
			return 2;
		}
		if (color == Colors.HARDWARE_STATUS_TREE_WARNING) {
			return 3;
		}

		return 0;
	}

	public static void checkAllGraphics(String path, String pictureFilename) throws IOException {
		final String filenameImageAvailable = pictureFilename;
		// The check is for pictureFilename plus the .png extension under path; an IOException from
		// it goes to the caller.
		LittleHelpers.checkFileExistingInJar(path, filenameImageAvailable, ".png");
	}

	private void externalEvent_raiseSlotSelection(int slotNr) {
		// The child ID is built from this device's ID and the slot number; the tree selection is
		// only changed when the model contains it.
		final ID hwID = IDHandler.createNewChildID(_hwID, slotNr);
		if (_superModel.isExisting(hwID)) {
			_treeHandler.setNodeSelected(_superModel.getConfigData().findNode(hwID));
		}
	}

	protected abstract void paintPanel();

	protected abstract void paintBorder();

	private void rebuild() {
		// Runs initComponents again after rebuildPanel has removed all children, so the subclass
		// hooks build fresh panels and a new availability menu, while the part popup menu from the
		// constructor is kept.
		initComponents();
	}

	@Override
	public void event_part_MouseExited(MouseEvent evt) {
		if (!hasFocus()) {
			evt.consume();
			return;
		}

		// The part handlers use all three menus without null checks, so they expect initComponents
		// and the subclass to have created them.
		if (!_partPopupMenu.isVisible()) {
			paintPanel();
		}
	}

	@Override
	public void event_part_MouseEntered(MouseEvent evt) {
		if (!hasFocus()) {
			evt.consume();
			return;
		}

		if (_partPopupMenu.isVisible() || _slotPopupMenu.isVisible() || _availabilityPopupMenu.isVisible()) {
			return;
		}

		// Hovering the surrounding part clears every slot highlight and lets the subclass draw the
		// part border.
		disableAllSlotBorders(-1);
		paintBorder();
	}

	@Override
	public void event_part_MousePressed(MouseEvent evt) {
		final MouseListener[] myMouseListener = evt.getComponent().getMouseListeners();
		final MouseListener firstMouseListener = myMouseListener[0];
		firstMouseListener.mouseEntered(evt);

		if (_partPopupMenu.isVisible() || _slotPopupMenu.isVisible() || _availabilityPopupMenu.isVisible()) {
			return;
		}

		if (evt.isPopupTrigger()) {
			showPartPopupMenu(evt);
		}
	}

	@Override
	public void triggerScreenshot2Clipboard() {
		// The wait cursor is set before the popup is hidden and highlights cleared; the capture is
		// deferred with invokeLater so it runs after those changes, and the cursor is reset only
		// once the copy is done.
		_mainFrame.startWaitCursor(null);

		// hide the popup so it is not part of the screenshot
		if (_partPopupMenu.isVisible()) {
			_partPopupMenu.setVisible(false);
		}

		disableAllSlotBorders(-1);
		paintPanel();

		SwingUtilities.invokeLater(() -> {
			copyScreenshot2Clipboard();

			_mainFrame.stopWaitCursor();
		});
	}

	@Override
	public void triggerScreenshot2File() {
		// save as image on disc ...

		// hide the popup so it is not part of the screenshot
		if (_partPopupMenu.isVisible()) {
			_partPopupMenu.setVisible(false);
		}

		disableAllSlotBorders(-1);
		paintPanel();

		// Unlike the clipboard path, the wait cursor is started inside the deferred task and
		// stopped before the file helper runs.
		SwingUtilities.invokeLater(this::saveScreenshot2File);
	}

	private void copyScreenshot2Clipboard() {
		disableAllSlotBorders(-1);
		// The image is taken from the hardware panel only, after its slot highlights have been
		// cleared once more.
		final BufferedImage image = _hardwarePanel.getComponentImage();
		LittleHelpers.copyImage2Clipboard(image);
	}

	private void saveScreenshot2File() {
		_mainFrame.startWaitCursor(null);
		disableAllSlotBorders(-1);
		final BufferedImage image = _hardwarePanel.getComponentImage();
		_mainFrame.stopWaitCursor();
		LittleHelpers.saveScreenshot2File(_mainFrame, _messenger, image);
	}

	private void showPartPopupMenu(MouseEvent evt) {
		_partPopupMenu.create();
		_partPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}

	@Override
	public void event_part_MouseReleased(MouseEvent evt) {
		event_part_MousePressed(evt);
	}

	@Override
	public void externalEvent_partPopupMenuSelection(String actionCommand) {
		// "clip" and "file" create the matching screenshot trigger objects; any other command is
		// ignored.
		if (actionCommand.equals("clip")) {
			new TriggerImageWriteScreenshot2ClipboardThread(this);
		} else if (actionCommand.equals("file")) {
			new TriggerImageWriteScreenshot2FileThread(this);
		}
	}

	protected void initHardwarePanel() {
		_hardwarePanel = new BorderPanel();
		_hardwarePanel.setLayout(new BorderLayout());
	}

	public ID getHWID() {
		return _hwID;
	}

	public void rebuildPanel() {
		removeAll();
		rebuild();
	}

	@Override
	public boolean isCardAllowedInSlotBySpecialRules(int slotNr, String cardType) {
		// default: every card is allowed
		return true;
	}

	public abstract void addAdditionalHardware(int slotNr, String type, boolean check4Availability);

	public abstract void removeAdditionalHardware(ID hwID, String type);

	/**
	 * Forwards the availability check box action to event_psu_actionPerformed of the panel it was
	 * created for.
	 */
	public class PSUPopupMenuActionListener implements ActionListener {

		private final GraphicPanel _graphicPanel;

		PSUPopupMenuActionListener(GraphicPanel graphicPanel) {
			_graphicPanel = graphicPanel;
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			_graphicPanel.event_psu_actionPerformed(evt);
		}
	}
}

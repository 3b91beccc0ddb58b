package de.calsatix.adminhd.gui.frame.internal.graphic;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.BitmapPanel;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.graphic.core.SlotPanelBase;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.CommonHardwareData;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * base-class of the panels used in the graphic frame father, and used to show a
 * graphical presentation of the hardware setup.
 */
public abstract class GraphicPanel extends JPanel implements SlotSelectionAccess, SlotPopupToParentAccess,
        SlotMouseAccess, PartMouseAccess, PartPopupToParentAccess, ScreenshotTriggerAccess {
    /**
     * hardware ID of father
     */
    protected final ID _hwID;

    /**
     * basis panel for all slots, in case there are any
     */
    protected JPanel _slotPanel;

    /**
     * hardware panel, used to show all slots with hardware in it, in fact father
     * it is the base panel fpr all other components
     */
    protected BorderPanel _hardwarePanel;

    /**
     * local slot popup menu
     */
    protected SlotPopupMenu _slotPopupMenu;

    /**
     * local part popup menu
     */
    protected final PartPopupMenu _partPopupMenu;

    /**
     * slots of hardware setup
     */
    protected ArrayList<Slot> _slots;

    /**
     * hardware type to image relation
     */
    protected HashMap<String, CommonHardwareData> _hardwareData;

    /**
     * slot-Nr where our main PSU module is located, depends on the hardware
     */
    private final int _psuSlotNr;

    /**
     * slot-Nr where our redundant PSU module is located, depends on the hardware
     */
    private final int _psuRedundantSlotNr;

    /**
     * image-directory where hardware images are stored
     */
    private final String _dirImages;

    /**
     * slot-Nr of the currently selected slot
     */
    private int _selectedSlotNr;

    /**
     * where left PSU lays in hardware setup
     */
    protected BitmapPanel _panelPSULeft;

    protected PSUPopupMenu _psuPopupMenu;

    /**
     * where right PSU lays in hardware setup
     */
    protected PSUPanel _panelPSURight;

    /**
     * <code>true</code> is hardware has redundant power supply
     */
    protected boolean _redundantPSUAvailable;

    public static final String TEXT_FILENAME_SMALL_LAST = "_small";

    public static final String TEXT_FILENAME_UNAVAILABLE = "_red";
    public static final String TEXT_FILENAME_HOSTING_DEVICE_UNAVALABLE = "_grey";

    /**
     * the top bean
     */
    protected final MainPanel _mainPanel;

    /**
     * constructor-template, care about creation of a popup-menu, hardware definitions
     * and filling of slot information tables
     *
     * @param mainPanel                    top bean
     * @param hwID                         hardware-id of the panel
     * @param hardwareDefinitions          hardware data of all known card types
     * @param dirImages                    image directory where hardware images are stored
     * @param psuSlotNr                    slot-nr where our main PSU module is located
     * @param psuRedundantSlotNr           slot-nr where our redundant PSU module is located
     * @param redundantPowerSuplliesExists is hardware configured with a redundant powersupply
     */
    protected GraphicPanel(MainPanel mainPanel, ID hwID,
            CommonHardwareData[] hardwareDefinitions, String dirImages, int psuSlotNr, int psuRedundantSlotNr,
            boolean redundantPowerSuplliesExists) {
        super();

        _mainPanel = mainPanel;

        _hwID = hwID;
        _dirImages = dirImages;
        _hardwareData = CommonHWHandler.createKeyBasedHashMapOfHardwareDataTable(hardwareDefinitions);
        _psuSlotNr = psuSlotNr;
        _psuRedundantSlotNr = psuRedundantSlotNr;
        _redundantPSUAvailable = redundantPowerSuplliesExists;

        _partPopupMenu = new PartPopupMenu(_mainPanel, this);

        // updateTitle is abstract and runs here, before subclass fields are initialised and before
        // initComponents, so implementations must cope with an unbuilt panel.
        updateTitle();
    }

    /**
     * all components are initialized while the panel is invisible
     */
    protected void initComponents() {
        // Hidden while components are built, so no half-built layout is painted; it is shown again
        // at the end.
        setVisible(false);

        // popup menu for the power supplies
        _psuPopupMenu = new PSUPopupMenu(_mainPanel, this);

        // base panel to contain correct layout for all slots
        createSlotPanel();

        this.setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);

        // create a complete panel first
        createHardwarePanel();

        // put this complete panel into the ultimate layout
        setLayout(new BorderLayout());
        add(_hardwarePanel, BorderLayout.CENTER);

        // Runs after the hardware panel is in the layout, just before the panel is shown again.
        postInitComponents();

        setVisible(true);
    }

    /**
     * called as last method in initialization procedure
     */
    protected abstract void postInitComponents();

    /**
     * updates the title
     */
    protected abstract void updateTitle();

    /**
     * updates the PSU modules to the current situation
     */
    protected abstract void updatePSUsAvailable();

    /**
     * event-reaction in case a redundant power supply occurs
     *
     * @param trigger redundant PSU available or not
     */
    public abstract void triggerRedundantPSU(boolean trigger);

    /**
     * adds a redundant PSU picture and sets it visible
     */
    public abstract void addRedundantPSU();

    /**
     * removes a redundant PSU picture and sets it invisible
     */
    public abstract void removeRedundantPSU();

    /**
     * @return filename part of current left power supply
     */
    protected abstract String getPSUFilenameLeft();

    /**
     * @return filename part of current right power supply
     */
    protected abstract String getPSUFilenameRight();

    /**
     * initialize the whole hardware panel with all its slot parts
     */
    protected abstract void createHardwarePanel();

    /**
     * marks the slot as selected and repaints its image
     *
     * @param slotNr original hardware slot-nr, starting at 1
     */
    public final void setCardAvailable(int slotNr) {
        // The slot number is stored even when no slot with that number exists; getSlot then
        // returns null and nothing is repainted.
        _selectedSlotNr = slotNr;

        final Slot selectedSlot = getSlot(slotNr);
        if (selectedSlot != null) {
            selectedSlot.paintImage();
            selectedSlot.repaint();
        }
    }

    /**
     * Setzt neue Regeln für die Kartenauswahl im Russen-Menu
     *
     * @param rules
     */
    public void setRules(final RulesTable rules) {
        // Needs _slotPopupMenu, which only subclasses assign.
        _slotPopupMenu.setRules(rules);
    }

    /**
     * search card in slot and return its id ( if found ), otherwise <code>null</code>
     * is returned
     *
     * @param slotNr original hardware slot-nr, starting at 1
     * @return signature of card in slot
     */
    public final String getCardType(int slotNr) {
        // Returns null when no slot has this number.
        String type = null;
        for (Slot actualSlot : _slots) {
            if (actualSlot.getSlotNr() == slotNr) {
                type = actualSlot.getType();

                break;
            }
        }

        return type;
    }

    /**
     * hardware-ID of current hardware setup
     *
     * @return ID of this hardware setup
     */
    public final ID getID() {
        return _hwID;
    }

    /**
     * selects the slot and paints its border, all other slot borders are cleared
     *
     * @param slotNr original hardware slot-nr, starting at 1
     */
    public final void setSelectedSlot(int slotNr) {
        _selectedSlotNr = slotNr;

        // Clears every other border first, so only the selected slot keeps a border.
        disableAllSlotBorders(slotNr);

        final Slot selectedSlot = getSlot(slotNr);
        if (selectedSlot != null) {
            selectedSlot.paintBorder();
        }
    }

    /**
     * events-reaction on new cards - we replace it in graphics and update title-text
     *
     * @param slotNr             original hardware slot-nr, starting at 1
     * @param type               card type
     * @param check4Availability whether the availability is shown in the image
     */
    public void addCard(final int slotNr, String type, boolean check4Availability) {
        updateSlotGraphic(slotNr, type, check4Availability);
        updateTitle();
    }

    /**
     * event-reaction on MouseEntered
     *
     * @param evt
     */
    public void event_psuPanel_MouseEntered(MouseEvent evt) {
        // Hover effects are skipped while any popup menu is open, so the highlight under an open
        // menu stays put.
        if (!_partPopupMenu.isVisible() && !_psuPopupMenu.isVisible() && !_slotPopupMenu.isVisible()) {
            // -1 touches all slots, since values below 1 exclude none.
            disableAllSlotBorders(-1);
            paintPanel();
            ((SlotPanelBase) evt.getComponent()).paintBorder();
        }
    }

    /**
     * event-reaction on MouseExited
     *
     * @param evt
     */
    public void event_psuPanel_MouseExited(MouseEvent evt) {
        if (!_psuPopupMenu.isVisible()) {
            ((SlotPanelBase) evt.getComponent()).paintImage();
        }
    }

    /**
     * event-reaction on MousePressed
     *
     * @param evt
     */
    public void event_psuPanel_MousePressed(final MouseEvent evt) {
        final MouseListener[] myMouseListener = evt.getComponent().getMouseListeners();
        // Feeds the press to the first mouse listener as an enter event so the hover highlight is
        // drawn before any popup; this assumes at least one listener, or the array index fails.
        final MouseListener firstMouseListener = myMouseListener[0];
        firstMouseListener.mouseEntered(evt);

        if (!_partPopupMenu.isVisible() && !_slotPopupMenu.isVisible() && !_psuPopupMenu.isVisible()) {
            // The popup trigger differs by platform, on press on some and on release on others, so
            // release events are routed through here too.
            if (evt.isPopupTrigger()) {
                showPSUPopupMenu(evt);
            }
        }

    }

    /**
     * event-reaction on clicking on a PSU module
     *
     * @param evt click-event given to object
     */
    private void showPSUPopupMenu(final MouseEvent evt) {
        _psuPopupMenu.create(_redundantPSUAvailable);
        _psuPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    /**
     * event-reaction on mouseReleased - we do nothing but give it for one-point
     * top-panel coordination
     *
     * @param evt
     */
    public void event_psuPanel_MouseReleased(final MouseEvent evt) {
        event_psuPanel_MousePressed(evt);
    }

    /**
     * event-reaction on clicking redundant-checkbox, we raise method for
     * redundant PSU
     *
     * @param evt
     */
    public void event_psu_actionPerformed(ActionEvent evt) {
        final boolean trigger = ((JCheckBoxMenuItem) evt.getSource()).isSelected();

        triggerRedundantPSU(trigger);
    }

    /**
     * event-reaction on MouseReleased
     *
     * @param evt
     */
    public final void event_slot_MouseReleased(MouseEvent evt) {
        event_slot_MousePressed(evt);
    }

    /**
     * event-reaction on MouseEntered
     *
     * @param evt
     */
    public void event_slot_MouseEntered(MouseEvent evt) {
        if (!_partPopupMenu.isVisible() && !_slotPopupMenu.isVisible() && !_psuPopupMenu.isVisible()) {
            // The cast assumes this listener is attached only to Slot components.
            setSelectedSlot(((Slot) evt.getComponent()).getSlotNr());

            /*
             * PSU panel-right is not part of the _slots-container, therefor it is in
             * need of an extra paint-method.
             */
            _panelPSURight.paintImage();

            paintPanel();
        }

    }

    /**
     * event-reaction on MousePressed
     *
     * @param evt
     */
    public final void event_slot_MousePressed(MouseEvent evt) {
        // Other slot frames are told about the selection before the local hover and popup logic
        // runs.
        externalEvent_raiseSlotSelection(((Slot) evt.getComponent()).getSlotNr());

        final MouseListener[] mouseListener = evt.getComponent().getMouseListeners();
        final MouseListener firstMouseListener = mouseListener[0];
        firstMouseListener.mouseEntered(evt);

        if (!_partPopupMenu.isVisible() && !_slotPopupMenu.isVisible() && !_psuPopupMenu.isVisible()) {
            if (evt.isPopupTrigger()) {
                setSelectedSlot(((Slot) evt.getComponent()).getSlotNr());

                showSlotPopupMenu(evt);
            }
        }
    }

    /**
     * creates popup menu used in all types of graphics panel
     *
     * @param evt
     */
    protected abstract void showSlotPopupMenu(final MouseEvent evt);

    /**
     * event-reaction on finishing card-dialog - we set card here
     *
     * @param slotNr             original hardware slot-nr, starting at 1
     * @param type               card type
     * @param check4Availability whether the availability is shown in the image
     */
    public abstract void changeCard(int slotNr, String type, boolean check4Availability);

    /**
     * @return slot-Nr of selected slot
     */
    protected final int getSelectedSlotNr() {
        return _selectedSlotNr;
    }

    /**
     * initializes the slot panel and the slot container
     */
    protected final void initSlotPanel() {
        _slotPanel = new BorderPanel();
        _slotPanel.setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);
        _slotPanel.setLayout(new GridBagLayout());
        _slots = new ArrayList<Slot>();
    }

    /**
     * replaces the image of <b>one specific</b> slot
     *
     * @param slotNr original hardware slot-nr, starting at 1
     */
    public void updateSlotGraphic(final int slotNr) {
        String type;
        // The PSU slot numbers are handled apart because the PSU panels are not in _slots. For any
        // other number, a slot that is not in _slots makes getSlot return null and slot.getType()
        // throw.
        if (slotNr == _psuSlotNr) {
            updatePSUGraphic();
        } else if (slotNr == _psuRedundantSlotNr) {
            updatePSURedundantAvailable();
        } else {
            final Slot slot = getSlot(slotNr);
            type = slot.getType();
            updateSlotGraphic(slotNr, type, true);
        }
    }

    /**
     * replaces the images of <b>all existing slots</b> and updates the PSU modules
     */
    public void updateAllSlotGraphics() {
        for (final Slot slot : _slots) {
            updateSlotGraphic(slot);
        }

        updatePSUsAvailable();
    }

    /**
     * replaces the image of the given slot
     *
     * @param slot slot-object
     */
    private void updateSlotGraphic(final Slot slot) {
        final String type = slot.getType();
        int slotNr = slot.getSlotNr();

        updateSlotGraphic(slotNr, type, true);
    }

    /**
     * create all slots in their layout
     */
    protected abstract void createSlotPanel();

    /**
     * removes the card of <b>one specific</b> slot
     *
     * @param slotNr original hardware slot-nr, starting at 1
     */
    public abstract void removeCard(int slotNr);

    /**
     * internal, automatic update method that use the type/slot-information to create
     * all graphical parts
     *
     * @param slotNr             slot-no starting at 1
     * @param type               card type
     * @param check4Availability whether the availability is shown in the image
     */
    protected abstract void updateSlotGraphic(int slotNr, String type, boolean check4Availability);

    /**
     * search for proper slot among all existing in slot-container
     *
     * @param slotNr
     * @return <code>null</code> in case of not found
     */
    protected final Slot getSlot(int slotNr) {
        Slot foundSlot = null;

        // Linear search; the first slot with a matching number wins.
        for (Slot selectedSlot : _slots) {
            if (selectedSlot.getSlotNr() == slotNr) {
                foundSlot = selectedSlot;

                break;
            }
        }
        return foundSlot;
    }

    /**
     * Paints the borders of all slots as inactive. Does not repaint the panel.
     *
     * @param withoutsetSlot slot-Nr to leave untouched, values below 1 touch all slots
     */
    protected final void disableAllSlotBorders(int withoutsetSlot) {
        for (Slot slot : _slots) {
            // Values of 0 or less leave no slot out, so every slot is reset.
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
     * internal update method for <b>one specific</b> slot
     *
     * @param slotNr             slot-no starting at 1
     * @param type               card type
     * @param check4Availability whether the availability is shown in the image
     */
    protected void updateSingleSlotGraphic(final int slotNr, String type, boolean check4Availability) {
        final Slot slot = getSlot(slotNr);

        updateSlotGraphic(type, slot, check4Availability);
    }

    /**
     * update PSU graphic situation
     */
    protected abstract void updatePSUGraphic();

    /**
     * update the graphic of the redundant PSU availability
     */
    protected abstract void updatePSURedundantAvailable();

    /**
     * internal method to care about all parts of a slot change
     *
     * @param type               card-name to get proper filename
     * @param slot               container-holding slot-object
     * @param check4Availability whether the availability is shown in the image
     */
    protected void updateSlotGraphic(final String type, Slot slot, boolean check4Availability) {
        String filename;
        final int slotNr = slot.getSlotNr();
        // The type must be a key of _hardwareData; otherwise hardwareData is null and the next
        // line throws.
        final CommonHardwareData hardwareData = _hardwareData.get(type);

        filename = hardwareData.getPictureFilename();

        // Suffix order is fixed: size first, then availability, e.g. "card" becomes
        // "card_small_red".
        filename = qualifyImageFilename(filename);

        filename = qualifyAvailabilityImageFilename(slotNr, filename, check4Availability);

        slot.showImage(_dirImages, filename);
        // The size is reset after the image changes so the layout picks up the new image size.
        slot.setSize(slot.getPreferredSize());
        slot.setToolTipText(hardwareData.getDescription());
        slot.setType(type);
        slot.repaint();
    }

    protected String qualifyImageFilename(String filename) {
        boolean largeGraphics;
        if (_mainPanel.getRoot().isApplication()) {
            // Only the application reads the setting; any other root always gets the small images.
            largeGraphics = IniFileHandler.readSettingAsBoolean("Preferences", "large_graphics");
        } else {
            // SYSTEM sollte immer die kleinen Grafiken benutzen
            largeGraphics = false;
        }

        if (!largeGraphics) {
            filename = filename + TEXT_FILENAME_SMALL_LAST;
        }
        return filename;
    }

    protected String qualifyAvailabilityImageFilename(int slotNr, String filename, boolean check4Availability) {
        // The availability suffix is added only when online and the child hardware exists;
        // otherwise the plain name is kept.
        if (check4Availability && _mainPanel.getRoot().getRemoteHandler().isOnline()) {
            ID hwSubID = IDHandler.createNewChildID(_hwID, slotNr);
            if (hwSubID != null) {
                if (_mainPanel.getRoot().getHWHandler().isExisting(hwSubID)) {
                    final Color color = _mainPanel.getTreeHandler().findNode(hwSubID).getColor();
                    filename = addAvailabiltyString2Filename(color, filename);
                }
            }
        }
        return filename;
    }

    protected String addAvailabiltyString2Filename(final Color color, String filename) {
        // Compares by reference, so the tree node must return these exact Colors constants for a
        // suffix to be added.
        if (color == Colors.HARDWARE_STATUS_UNAVAILABLE) {
            // Hardware ist offline
            filename += TEXT_FILENAME_UNAVAILABLE;
        } else if (color == Colors.HARDWARE_STATUS_HOSTING_DEVICE_UNAVAILABLE) {
            // Host ist Offline
            filename += TEXT_FILENAME_HOSTING_DEVICE_UNAVALABLE;
        }
        return filename;
    }

    /**
     * this method copies a slot event in father container to all known
     * slot-containing frames
     *
     * @param slotNr original hardware slot-nr, starting at 1
     */
    protected abstract void externalEvent_raiseSlotSelection(int slotNr);

    /**
     * indicates a total default selection of current hardware and clears all special
     * selections
     */
    protected abstract void paintPanel();

    /**
     * indicates clicking on hardware part
     */
    protected abstract void paintBorder();

    /**
     * central rebuild - let us re-create basis panels and detail-parts
     */
    public void rebuild() {
        // Builds a new set of components; rebuildPanel calls removeAll first so the old ones are
        // not kept beside them.
        initComponents();
    }

    /**
     * this method takes care about leaving a whole part of the hardware
     *
     * @param evt
     */
    public void event_part_MouseExited(MouseEvent evt) {
        if (!_partPopupMenu.isVisible()) {
            paintPanel();
        }
    }

    /**
     * this method reacts on hovering over a whole part of the hardware
     */
    public void event_part_MouseEntered(MouseEvent evt) {
        if (!_partPopupMenu.isVisible() && !_slotPopupMenu.isVisible() && !_psuPopupMenu.isVisible()) {
            disableAllSlotBorders(-1);
            paintBorder();
        }
    }

    /**
     * this method opens context menu for a whole part of the hardware
     */
    public void event_part_MousePressed(final MouseEvent evt) {
        final MouseListener[] myMouseListener = evt.getComponent().getMouseListeners();
        final MouseListener firstMouseListener = myMouseListener[0];
        firstMouseListener.mouseEntered(evt);

        if (!_partPopupMenu.isVisible() && !_slotPopupMenu.isVisible() && !_psuPopupMenu.isVisible()) {
            if (evt.isPopupTrigger()) {
                showPartPopupMenu(evt);
            }
        }
    }

    /*
     * triggers a screenshot into the clipboard
     */
    public void triggerScreenshot2Clipboard() {
        // The wait cursor is stopped inside the deferred task, after the copy is done.
        _mainPanel.getRoot().startWaitCursor(null);

        if (_partPopupMenu.isVisible()) {
            _partPopupMenu.setVisible(false);
        }
        disableAllSlotBorders(-1);
        paintPanel();

        // Deferred to a later event-queue pass so the popup is hidden and the borders are cleared
        // before the image is grabbed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                copyScreenshot2Clipboard();
                _mainPanel.getRoot().stopWaitCursor();
            }
        });
    }

    /*
     * triggers a writing of a screenshot into a file
     */
    public void triggerScreenshot2File() {
        if (_partPopupMenu.isVisible()) {
            _partPopupMenu.setVisible(false);
        }
        disableAllSlotBorders(-1);
        paintPanel();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                saveScreenshot2File();
            }
        });
    }

    /**
     * copy the graphics into the clipboard
     */
    private void copyScreenshot2Clipboard() {
        // Borders are cleared again because hover events may have run between scheduling and
        // capture.
        disableAllSlotBorders(-1);
        final BufferedImage image = _hardwarePanel.getComponentImage();
        LittleHelpers.copyImage2Clipboard(image);
    }

    /**
     * open a bean to select our screenshot filename and stores the current picture
     * into that file
     */
    private void saveScreenshot2File() {
        _mainPanel.getRoot().startWaitCursor(null);

        disableAllSlotBorders(-1);
        final BufferedImage image = _hardwarePanel.getComponentImage();

        // The wait cursor is stopped before the file dialog opens, so the dialog does not show a
        // busy cursor.
        _mainPanel.getRoot().stopWaitCursor();

        LittleHelpers.saveScreenshot2File(_mainPanel, image);
    }

    /**
     * show our context menu from siblings
     *
     * @param mouseEvent
     */
    private void showPartPopupMenu(final MouseEvent mouseEvent) {
        _partPopupMenu.create();
        _partPopupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
    }

    /**
     * event if a part has been clicked
     *
     * @param evt
     */
    public void event_part_MouseReleased(final MouseEvent evt) {
        event_part_MousePressed(evt);
    }

    /**
     * event from context menu which has orginated at a part
     */
    public void externalEvent_partPopupMenuSelection(String actionCommand) {
        if (actionCommand.equals("clip")) {
            // Only the constructor call is needed; the object itself is not used afterwards.
            @SuppressWarnings("unused") final TriggerImageWriteScreenshot2ClipboardThread tmpMe = new TriggerImageWriteScreenshot2ClipboardThread(
                    this);
        } else if (actionCommand.equals("file")) {
            @SuppressWarnings("unused") final TriggerImageWriteScreenshot2FileThread tmpMe = new TriggerImageWriteScreenshot2FileThread(
                    this);
        }
    }

    public void initHardwarePanel() {
        _hardwarePanel = new BorderPanel();
        _hardwarePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    }

    public ID getHWID() {
        return _hwID;
    }

    public void rebuildPanel() {
        // Old children are removed first so that initComponents adds its new layout to an empty
        // panel.
        removeAll();
        rebuild();
    }
}

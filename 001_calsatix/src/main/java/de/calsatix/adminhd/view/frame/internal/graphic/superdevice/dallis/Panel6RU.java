/*
 * Draws and edits a Dallis 6RU chassis as a grid of slots: eighteen IO slots (1–10 left of the
 * master modules, 11–18 right of them), the masterboard (20), a redundant masterboard position
 * (21) and a power module position (19). createHardwarePanel frames the slot grid with left and
 * right chassis bitmaps, and createSlotPanel fills the grid from the per-slot types read from the
 * superdevice handler. Where no card is fitted, the slots show placeholder types: 940/33 for IO
 * slots, 940/31 for power and 940/32 for the redundant masterboard. showSlotPopupMenu builds a
 * menu suited to the clicked slot, and changeCard turns a chosen type into model updates through
 * the hardware updater. updateSlotGraphic and removeCard re-place a slot's graphic, and beside
 * each single-width IO card a filler slot from _slotsEmpty takes the neighbouring column.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.view.BitmapPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PopupToParentAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

final public class Panel6RU extends DallisPanelBase implements SlotSelectionAccess, PopupToParentAccess {

    /**
     * Filler slots for IO slots 1–18, one each, with no ID and type 940/31. createSlotPanel
     * creates them but does not add them to the grid; setEmptySlotVisible adds one beside a
     * single-width card or removes it for a double-width (RU_8) card.
     */
    private ArrayList<Slot> _slotsEmpty;

    public Panel6RU(HardwareActionController hardwareActionController, SuperModel superModel,
            MainFrame mainFrame, MainTreeHandler treeHandler, Messenger messenger, ID hwID,
            DallisDeviceData[] dallisDeviceData, HashMap<String, DallisDeviceData> dallisKeyBasedDeviceData,
            String[] dallisMenus, RulesTable rules, boolean redundantPsuAvailable) {
        super(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, dallisDeviceData,
                dallisKeyBasedDeviceData, dallisMenus, rules, redundantPsuAvailable);
    }

    @Override
    public void changeCard(int slotNr, String newType, boolean confirm) {
        // Maps the generic "empty" choice to the slot's placeholder: slot 19 becomes 940/31, slot
        // 21 keeps "empty" and any other slot becomes 940/33. "active" on slot 19 becomes the
        // 947/10 power module.
        if (newType.equals("empty")) {
            if (slotNr == 19) {
                // special case of power supply master
                newType = "940/31";
            }
            else if (slotNr == 21) {
                // special case of redundant masterboard: the type stays "empty" and is
                // removed via the port updater below
            }
            else {
                newType = "940/33";
            }
        } else if (newType.equals("active") && (slotNr == 19)) {
            // special case of power supply master
            newType = "947/10";
        }

        // The redundant masterboard is switched on the port ID derived from _hwID rather than as a
        // slot device, so slot 21 never reaches the device delete/create below.
        if (slotNr == 21) {
            ID portID = IDHandler.toPortID(_hwID);
            if (newType.equals("empty")) {
                // id does not change => delete via the port ID
                _hardwareActionController.getHardwareUpdater().getPortUpdater()
                        .deleteRedundancy(portID, true);
            } else {
                _hardwareActionController.getHardwareUpdater().getPortUpdater()
                        .createRedundancy(portID);
            }
        } else {
            // The slot's device is first removed through deleteDeviceDallis; a false result stops
            // the method before anything is created or repainted.
            boolean removed = _hardwareActionController.getHardwareUpdater().getDeviceUpdater()
                    .deleteDeviceDallis(_hwID, newType, slotNr);
            if (!removed) {
                return;
            }

            // Placeholder types and the empty string leave the slot without a card, so the method
            // returns before the repaint. For example, choosing "empty" on slot 5 gives 940/33 and
            // ends here; only a real card type reaches createDeviceDallis.
            if (newType.equals("940/31") // power module
                    || newType.equals("940/33") // power and IO module
                    || newType.equals("940/32") // redundant masterboard
                    || newType.equals("940/32")
                    || newType.equals("")) {
                return;
            } else {
                _hardwareActionController.getHardwareUpdater().getDeviceUpdater()
                        .createDeviceDallis(_hwID, newType, slotNr, true, true);
            }
            this.repaint();
        }
    }

    @Override
    public void showSlotPopupMenu(java.awt.event.MouseEvent evt) {
        // While the "Lock config" button is selected, no menu opens at all.
        if (_mainFrame.getMenuBarHandler().isButtonSelected("Lock config")) {
            return;
        }

        int slotNr = ((Slot) evt.getComponent()).getSlotNr();

        String deviceType = ((Slot) evt.getComponent()).getType();

        // Branch order matters: the checks for types 940/33 and 940/32 come before the slot-number
        // checks. So slot 21 showing the 940/32 placeholder takes the redundancy branch, and only
        // a fitted redundant masterboard reaches the slot 21 branch. Slot 20 never gets a menu.
        if (slotNr == 20) {
            // masterboard
            return;
        }
        else if (deviceType.equals("940/33")) {
            // the combined IO and PSU module
            _dallisPopupMenu.buildSlotMenu(slotNr, "empty",
                    _superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(_hwID),
                    _superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(_hwID));
        } else if (deviceType.equals("940/32")) {
            // the redundant masterboard "slot"
            if (!_superModel.getDallisSuperdeviceHandler().isRedundancyAvailable(_hwID)) {
                // Without redundancy available on this device, the placeholder gets no menu.
                return;
            }

            // The flag is false while slot 21 holds the placeholder and true once a redundant
            // masterboard is fitted; slot 19 follows the same pattern with 940/31.
            _dallisPopupMenu.buildAvailableMenu("Redundant masterboard", false);
        } else if (slotNr == 21) {
            _dallisPopupMenu.buildAvailableMenu("Redundant masterboard", true);
        } else if (slotNr == 19) {
            // the power module slot (with phantom power)
            if (deviceType.equals("940/31")) {
                _dallisPopupMenu.buildAvailableMenu("Phantom power", false);
            } else {
                _dallisPopupMenu.buildAvailableMenu("Phantom power", true);
            }
        } else {
            // all IO slots
            _dallisPopupMenu.buildSlotMenu(slotNr, deviceType,
                    _superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(_hwID),
                    _superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(_hwID));
        }
        // Every branch that builds a menu falls through to here, and the menu opens at the click
        // position inside the clicked slot.
        _dallisPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    @Override
    public void createSlotPanel() {
        super.initSlotPanel();
        // Rebuilt on every call, so fillers from an earlier build are dropped.
        _slotsEmpty = new ArrayList<Slot>();

        int slotCount = 1;
        // belegung is indexed by slot number: 1–18 for IO slots, 19 for power and 20 for the
        // masterboard. Slot 21 is decided from the model instead, and index 0 is never read.
        String[] belegung = _superModel.getDallisSuperdeviceHandler().getDefinedSubDeviceTypes6RU(_hwID);

        // Left IO block: odd i goes to row 0, even i to row 1, and each pair shares a column. For
        // example, i = 7 goes to column 3 row 0 and i = 8 to column 3 row 1, so the block spans
        // columns 0–4.
        for (int i = 1; i <= 10; i++) {
            // add IO slots
            Slot newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount),
                    slotCount, belegung[slotCount], true);
            _slots.add(newSlot);

            Slot emptySlot = new Slot(this, null, slotCount, "940/31", true);
            _slotsEmpty.add(emptySlot);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = i % 2 == 1 ? 0 : 1;
            gbc.gridx = (i % 2 == 1 ? (i + 1) / 2 - 1 : i / 2 - 1);
            _slotPanel.add(newSlot, gbc);

            // addCard gets false for the 940/33 placeholder and true for any fitted card; slots 21
            // and 19 below follow the same rule for their own placeholders.
            if (belegung[slotCount].equals("940/33")) {
                super.addCard(slotCount, belegung[slotCount], false);
            } else {
                super.addCard(slotCount, belegung[slotCount], true);
            }

            slotCount++;
        }

        // add left master module(s): masterboard, redundant masterboard
        String masterboardType = belegung[20];
        Slot newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 20), 20, masterboardType, true);
        _slots.add(newSlot);
        super.addCard(20, masterboardType, true);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.gridx = 11;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        _slotPanel.add(newSlot, gbc);

        ID redundantMasterboardID = DallisSuperdeviceHandler.createMasterboardRedundantID(_hwID);
        // If a redundant masterboard exists in the model, slot 21 shows the masterboard's type;
        // otherwise it shows the 940/32 placeholder. Both cases use the ID from
        // createMasterboardRedundantID.
        if (_superModel.isExisting(redundantMasterboardID)) {
            newSlot = new Slot(this, redundantMasterboardID, 21, masterboardType, true);
            _slots.add(newSlot);
            super.addCard(21, masterboardType, true);
        } else {
            newSlot = new Slot(this, redundantMasterboardID, 21, "940/32", true);
            _slots.add(newSlot);
            super.addCard(21, "940/32", false);
        }

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.gridy = 0;
        gbc.gridx = 12;
        _slotPanel.add(newSlot, gbc);

        // add power master module(s)
        if (belegung[19].equals("947/10")) {
            // Slot 19 shows 947/10 only when belegung says so; any other value is shown as the
            // 940/31 placeholder.
            newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 19), 19, "947/10", true);
            _slots.add(newSlot);
            super.addCard(19, "947/10", true);
        } else {
            newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 19), 19, "940/31", true);
            _slots.add(newSlot);
            super.addCard(19, "940/31", false);
        }

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridy = 1;
        gbc.gridx = 11;
        _slotPanel.add(newSlot, gbc);

        // add right IO module(s)
        gbc.anchor = GridBagConstraints.NORTHEAST;
        // The 940_33_L bitmap shares column 11 row 1 with slot 19. It is anchored NORTHEAST while
        // slot 19 is anchored NORTHWEST, so the two sit at opposite sides of that cell. 940_33_R
        // takes column 12 row 1, below slot 21.
        gbc.gridy = 1;
        gbc.gridx = 11;
        BitmapPanel panel = new BitmapPanel("img/dallis", "940_33_L");
        _slotPanel.add(panel, gbc);

        gbc.gridy = 1;
        gbc.gridx = 12;
        panel = new BitmapPanel("img/dallis", "940_33_R");
        _slotPanel.add(panel, gbc);

        // Right IO block: slotCount continues from 11 to 18, reusing the constraints with anchor
        // NORTHEAST, and columns are shifted by 13. For example, i = 1 places slot 11 at column 13
        // row 0, and i = 8 places slot 18 at column 16 row 1.
        for (int i = 1; i <= 8; i++) {
            // add IO slots
            newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount),
                    slotCount, belegung[slotCount], true);
            _slots.add(newSlot);

            Slot emptySlot = new Slot(this, null, slotCount, "940/31", true);
            _slotsEmpty.add(emptySlot);

            gbc.gridy = i % 2 == 1 ? 0 : 1;
            gbc.gridx = i % 2 == 1 ? (i + 1) / 2 - 1 + 12 + 1 : i / 2 - 1 + 12 + 1;
            _slotPanel.add(newSlot, gbc);

            if (belegung[slotCount].equals("940/33")) {
                super.addCard(slotCount, belegung[slotCount], false);
            } else {
                super.addCard(slotCount, belegung[slotCount], true);
            }

            slotCount++;
        }

    }

    @Override
    protected void createHardwarePanel() {
        super.initHardwarePanel();

        PartPanel partPanelLeft = new PartPanel(this, "img/dallis", "940_06_L");
        _hardwarePanel.add(partPanelLeft, BorderLayout.WEST);

        _hardwarePanel.add(_slotPanel, BorderLayout.CENTER);

        PartPanel partPanelRight = new PartPanel(this, "img/dallis", "940_06_R");
        _hardwarePanel.add(partPanelRight, BorderLayout.EAST);
    }

    @Override
    public void removeCard(int slotNr) {
        String type;
        // Reverts only the graphic to the slot's placeholder, without a model update: slot 21 gets
        // 940/32, slot 19 gets 940/31 and anything else gets 940/33.
        if (slotNr == 21) {
            type = "940/32";
        } else if (slotNr == 19) {
            type = "940/31";
        } else {
            type = "940/33";
        }
        this.updateSlotGraphic(slotNr, type, false);
        repaint();
    }

    @Override
    public void updateSlotGraphic(int slotNr, String deviceType, boolean check4Availability) {
        boolean setSlotVisibleAction = false;
        boolean slotVisible = false;

        Slot slot = getSlot(slotNr);
        // Removed here so it can be re-added further down with new position and width constraints.
        _slotPanel.remove(slot);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridwidth = 1;

        // deviceType must be a key of _dallisKeyBasedDeviceData, because the result is
        // dereferenced without a null check for every slot.
        DallisDeviceData dallisDeviceData = _dallisKeyBasedDeviceData.get(deviceType);

        if (slotNr == 20) {
            gridBagConstraints.gridx = 11;
            gridBagConstraints.gridy = 0;
        } else if (slotNr == 21) {
            gridBagConstraints.gridx = 11 + 1;
            gridBagConstraints.gridy = 0;
        } else if (slotNr == 19) {
            gridBagConstraints.gridx = 11;
            gridBagConstraints.gridy = 1;
        } else {
            // Slots 11 and up skip two extra columns for the master modules, and each odd/even
            // pair shares a column. For example, slot 7 goes to column 7 row 0, slot 8 to column 7
            // row 1, and slot 12 gives gx 14 and so column 13 row 1.
            int gx = slotNr;
            if (slotNr >= 11) {
                gx += 2;
            }

            if ((slotNr % 2) == 0) {
                gridBagConstraints.gridx = gx - 1;
                gridBagConstraints.gridy = 1;
            } else {
                gridBagConstraints.gridx = gx;
                gridBagConstraints.gridy = 0;
            }
            setSlotVisibleAction = true;

            // An RU_8 card spans two columns over the filler's position, so the filler is removed;
            // any other width takes one column and the filler is shown beside it.
            if (dallisDeviceData.getWidth() == DallisDeviceHandler.CardWidth.RU_8) {
                slotVisible = false;
                gridBagConstraints.gridwidth = 2;
            } else {
                slotVisible = true;
                gridBagConstraints.gridwidth = 1;
            }
        }
        String filename = dallisDeviceData.getPictureFilename();
        int status = this.getAvailabilityStatusFromTree(slotNr, filename, check4Availability);
        slot.setStatus(status);
        slot.showImage("img/dallis", filename);
        slot.setSize(slot.getPreferredSize());
        slot.setToolTipText(dallisDeviceData.getTypeName());
        slot.setType(deviceType);
        _slotPanel.add(slot, gridBagConstraints);
        // The filler is handled only for IO slots, and only after the card is back in the grid;
        // slots 19–21 have no filler.
        if (setSlotVisibleAction) {
            setEmptySlotVisible(slotNr, slotVisible);
        }
        slot.repaint();
        // Needed after the remove and add so the grid lays the slot out again.
        slot.revalidate();
    }

    @Override
    public void addAdditionalHardware(int slotNr, String type, boolean check4Availability) {
        // not used

    }

    @Override
    public void removeAdditionalHardware(ID childID, String type) {
        // not used

    }

    /**
     * Linear search of the fillers; returns null for any slot number without one, that is,
     * anything outside 1–18.
     */
    private Slot getEmptySlot(int slotNr) {
        Slot foundSlot = null;
        for (Slot slot : _slotsEmpty) {
            if (slot.getSlotNr() == slotNr) {
                foundSlot = slot;
                break;
            }
        }
        return foundSlot;
    }

    private void setEmptySlotVisible(int slotNr, boolean flag) {
        // In this class the only caller is the IO branch of updateSlotGraphic, so a filler exists
        // for slotNr.
        Slot emptySlot = getEmptySlot(slotNr);

        if (flag) {
            // The filler shows the picture of its own type, 940/31 as created, not that of the
            // card beside it.
            DallisDeviceData dallisDeviceData = _dallisKeyBasedDeviceData.get(emptySlot.getType());

            emptySlot.showImage("img/dallis", dallisDeviceData.getPictureFilename());
            emptySlot.setSize(emptySlot.getPreferredSize());

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

            // Filler column is the card's column plus one. For example, slot 3 goes to column 4
            // row 0 beside its card at column 3, slot 4 to column 4 row 1, and slot 12 becomes 14,
            // column 14 row 1.
            if (slotNr >= 11) {
                slotNr += 2;
            }

            if ((slotNr % 2) == 0) {
                gridBagConstraints.gridx = slotNr;
                gridBagConstraints.gridy = 1;
            } else {
                gridBagConstraints.gridx = slotNr + 1;
                gridBagConstraints.gridy = 0;
            }

            gridBagConstraints.gridwidth = 1;

            emptySlot.revalidate();
            _slotPanel.add(emptySlot, gridBagConstraints);
        } else {
            _slotPanel.remove(emptySlot);
        }
    }

    /**
     * Empty body: a delete action routed here leaves both the model and the graphics unchanged.
     */
    @Override
    public void externalEvent_slotPopupMenuDelete(String actionCommandInt) {
    }

}

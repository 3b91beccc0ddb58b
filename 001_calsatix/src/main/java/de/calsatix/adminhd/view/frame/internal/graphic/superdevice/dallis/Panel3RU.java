/*
 * Lays out the slots of a 3RU Dallis frame and keeps wide cards consistent with their neighbours.
 * createSlotPanel builds slots 1 to 10, the two masterboard slots 20 and 21, then slots 11 to 18,
 * reading the assigned card types from the superdevice handler. A card listed as RU_8 wide takes
 * up the next slot too, which is then hidden and typed "940/31"; addCard, removeCard and
 * updateSlotGraphic keep this hiding in step when cards change. Slot 21 holds the redundant
 * masterboard and is handled as port redundancy rather than as a device.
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
import de.calsatix.adminhd.view.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

public final class Panel3RU extends DallisPanelBase
{
  public Panel3RU(
      HardwareActionController hardwareActionController,
      SuperModel superModel,
      MainFrame mainFrame,
      MainTreeHandler treeHandler,
      Messenger messenger,
      ID hwID,
      DallisDeviceData[] dallisDeviceData,
      HashMap<String, DallisDeviceData> dallisKeyBasedDeviceData,
      String[] dallisDeviceMenus,
      RulesTable rulesTable,
      boolean redundantPsuAvailable)
  {
    super(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, dallisDeviceData,
        dallisKeyBasedDeviceData, dallisDeviceMenus, rulesTable, redundantPsuAvailable);
  }

  @Override
  public void changeCard(int slotNr, String newType, boolean confirm)
  {
    // Choosing empty means the "940/31" type on normal slots; slot 21 keeps "empty" so the branch
    // below deletes the redundancy.
    if (newType.equals("empty")) {
      if (slotNr != 21) {
        newType = "940/31";
      }
    }
    if (slotNr != 21) {
      // On normal slots the old device is deleted first, and if that fails nothing else happens.
      // After a deletion, the types listed below and an empty string leave the slot empty; any
      // other type is created in its place.
      boolean done = _hardwareActionController.getHardwareUpdater().getDeviceUpdater().deleteDeviceDallis(_hwID, newType, slotNr);
      if (done) {
        if (newType.equals("940/31") || newType.equals("940/33") || newType.equals("940/32") || newType.equals("940/32") || newType.equals("")) {
          return;
        }
        _hardwareActionController.getHardwareUpdater().getDeviceUpdater().createDeviceDallis(_hwID, newType, slotNr, true, true);
      } else {
        return;
      }
    } else {
      // Slot 21 works on redundancy of the port ID derived from the frame, not on a device.
      ID helpID = IDHandler.toPortID(_hwID);
      if (newType.equals("empty")) {
        _hardwareActionController.getHardwareUpdater().getPortUpdater().deleteRedundancy(helpID, true);
      } else {
        _hardwareActionController.getHardwareUpdater().getPortUpdater().createRedundancy(helpID);
      }
    }
  }

  @Override
  public void updateSlotGraphic(int slotNr, String cardType, boolean isStartupInit)
  {
    // A slot set to "940/31" whose preceding slot holds an RU_8 type lies under that wide card, so
    // its image is left alone.
    if ("940/31".equals(cardType)) {
      Slot slot = getSlot(slotNr - 1);
      if (slot != null) {
        DallisDeviceData deviceData = _dallisKeyBasedDeviceData.get(slot.getType());
        DallisDeviceHandler.CardWidth width = deviceData.getWidth();
        if (width == DallisDeviceHandler.CardWidth.RU_8) {
          return;
        }
      }
    }
    super.updateSingleSlotGraphic(slotNr, cardType, isStartupInit);
  }

  @Override
  public void addAdditionalHardware(int masterSlotNr, String reference, boolean inValidate3RUCheck)
  {
  }

  @Override
  public void removeAdditionalHardware(ID cardID, String cardType)
  {
  }

  @Override
  public void createSlotPanel()
  {
    // belegung is indexed by slot number, so it needs entries up to index 20, and every type it
    // lists must be a key of the device-data map.
    super.initSlotPanel();

    boolean bHideNext = false;
    Slot slot;
    GridBagConstraints gbcSlot;
    int i, slotCount = 1;
    String[] belegung;

    belegung = _superModel.getDallisSuperdeviceHandler().getDefinedSubDeviceTypes3RU(_hwID);

    // Grid columns 1 to 10 hold slots 1 to 10. super.addCard is used so this class's neighbour
    // handling in addCard does not run before the following slots exist; bHideNext does the hiding
    // instead.
    for (i = 1; i < 11; i++) {
      // ID/slotNo/type/orientation wird hier gesetzt
      slot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount], true);
      _slots.add(slot);
      if (belegung[slotCount].equals("940/31")) {
        super.addCard(slotCount, belegung[slotCount], false);
      } else {
        super.addCard(slotCount, belegung[slotCount], true);
      }

      gbcSlot = new GridBagConstraints();
      gbcSlot.anchor = GridBagConstraints.NORTHWEST;
      gbcSlot.gridx = i;
      gbcSlot.gridy = 0;
      _slotPanel.add(slot, gbcSlot);
      // An RU_8 card hides the next slot; the hidden slot's own width is not checked and the flag
      // is cleared, so the slot after it is judged normally. Example: RU_8 in slot 3 hides slot 4,
      // and slot 5 is checked again.
      if (bHideNext == false) {
        DallisDeviceData deviceData = _dallisKeyBasedDeviceData.get(belegung[slotCount]);
        DallisDeviceHandler.CardWidth width = deviceData.getWidth();
        if (width == DallisDeviceHandler.CardWidth.RU_8) {
          bHideNext = true;
        }
      } else {
        slot.setVisible(false);
        bHideNext = false;
      }
      slotCount++;
    }

    // MasterboardNo1 (slot nr 20) is always present
    String masterboardReferenceType = belegung[20];
    slot = new Slot(this, IDHandler.createNewChildID(_hwID, 20), 20, masterboardReferenceType, true);
    _slots.add(slot);
    super.addCard(20, masterboardReferenceType, true);
    gbcSlot = new GridBagConstraints();
    gbcSlot.anchor = GridBagConstraints.NORTHWEST;
    gbcSlot.gridx = 11;
    gbcSlot.gridy = 0;
    _slotPanel.add(slot, gbcSlot);

    // MasterboardNo2 (slot nr 21) is also always available. If redundant module is not available, then it's a sham module only, not available 
    ID redundantMasterboardID = DallisSuperdeviceHandler.createMasterboardRedundantID(_hwID);
    // When the redundant masterboard exists, slot 21 shows the same type as slot 20; otherwise it
    // gets the "940/32" type, which showSlotPopupMenu handles on its own.
    if (_superModel.isExisting(redundantMasterboardID)) {
      slot = new Slot(this, redundantMasterboardID, 21, masterboardReferenceType, true);
      _slots.add(slot);
      super.addCard(21, masterboardReferenceType, true);
    } else {
      slot = new Slot(this, redundantMasterboardID, 21, "940/32", true);
      _slots.add(slot);
      super.addCard(21, "940/32", false);
    }
    gbcSlot = new GridBagConstraints();
    gbcSlot.anchor = GridBagConstraints.NORTHWEST;
    gbcSlot.gridx = 12;
    gbcSlot.gridy = 0;
    _slotPanel.add(slot, gbcSlot);

    // remaining slots right of the masterboards
    for (i = 13; i < 21; i++) {
      // ID/slotNo/type/orientation wird hier gesetzt
      slot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount], true);
      // Grid columns 13 to 20 continue slotCount at 11, so these are slots 11 to 18. bHideNext is
      // not reset after the masterboards, so an RU_8 card in slot 10 hides slot 11.
      _slots.add(slot);

      if (belegung[slotCount].equals("940/31")) {
        super.addCard(slotCount, belegung[slotCount], false);
      } else {
        super.addCard(slotCount, belegung[slotCount], true);
      }
      gbcSlot = new GridBagConstraints();
      gbcSlot.anchor = GridBagConstraints.NORTHWEST;
      gbcSlot.gridx = i;
      gbcSlot.gridy = 0;

      _slotPanel.add(slot, gbcSlot);
      if (bHideNext == false) {
        DallisDeviceData deviceData = _dallisKeyBasedDeviceData.get(belegung[slotCount]);
        DallisDeviceHandler.CardWidth width = deviceData.getWidth();
        if (width == DallisDeviceHandler.CardWidth.RU_8) {
          bHideNext = true;
        }
      } else {
        slot.setVisible(false);
        bHideNext = false;
      }
      slotCount++;
    }
  }

  @Override
  protected void createHardwarePanel()
  {
    super.initHardwarePanel();
    
    // The two side images go west and east of the slot panel, which fills the centre.
    PartPanel bitmapPanel940_2L = new PartPanel(this, "img/dallis", "940_02_L");
    _hardwarePanel.add(bitmapPanel940_2L, BorderLayout.WEST);
    _hardwarePanel.add(_slotPanel, BorderLayout.CENTER);
    
    PartPanel bitmapPanel940_2R = new PartPanel(this, "img/dallis", "940_02_R");
    _hardwarePanel.add(bitmapPanel940_2R, BorderLayout.EAST);
  }

  @Override
  public void removeCard(int slotNr)
  {
    String cardType = null;

    // Slot 21 falls back to the "940/32" type, every other slot to "940/31".
    if (slotNr == 21) {
      cardType = "940/32";
    }

    if (slotNr != 21) {
      cardType = "940/31";
    }

    updateSlotGraphic(slotNr, cardType, false);

    // If the fallback type is listed as RU_4 and slotNr is below 18, a next slot still hidden by
    // the removed wide card is shown again with an empty card. Example: removing an RU_8 card from
    // slot 5 brings back slot 6.
    Slot slot = getSlot(slotNr + 1);
    DallisDeviceData deviceData = _dallisKeyBasedDeviceData.get(cardType);
    DallisDeviceHandler.CardWidth width = deviceData.getWidth();
    if ((width == DallisDeviceHandler.CardWidth.RU_4) && (slotNr < 18)) {
      if (slot.isVisible() == false) {
        super.addCard(slot.getSlotNr(), "940/31", false);
        slot.setVisible(true);
      }
    }
  }

  @Override
  public final void addCard(int slotNr, String cardType, boolean isStartupInit)
  {
    super.addCard(slotNr, cardType, isStartupInit);
    DallisDeviceData deviceData = _dallisKeyBasedDeviceData.get(cardType);
    DallisDeviceHandler.CardWidth width = deviceData.getWidth();
    // An RU_8 card covers the next slot: it is hidden, typed "940/31" and loses its tooltip. The
    // slot after that may have been hidden by a wide card that stood in the covered slot, so while
    // slotNr + 1 is below 18 it is shown again with an empty card.
    if (width == DallisDeviceHandler.CardWidth.RU_8) {
      Slot slot = getSlot(slotNr + 1);
      slot.setVisible(false);
      slot.setType("940/31");
      slot.setToolTipText("");

      slot = getSlot(slotNr + 2);
      if (((slotNr + 1) < 18) && (slot.isVisible() == false)) {
        super.addCard(slot.getSlotNr(), "940/31", false);
        slot.setVisible(true);
      }
    }

  }

  @Override
  protected void showSlotPopupMenu(MouseEvent _evt)
  {
    // No menu while the "Lock config" button is selected, and none for the masterboard in slot 20.
    if (_mainFrame.getMenuBarHandler().isButtonSelected("Lock config")) {
      return;
    }

    // The event source is cast to Slot, so this handler must only be attached to Slot components.
    int slotNr = ((Slot)_evt.getComponent()).getSlotNr();
    String deviceType = ((Slot)_evt.getComponent()).getType();
    if (slotNr == 20) {
      return;
    }

    // An empty slot gets the card menu with "empty" as its current type, plus the frame's free
    // input and output channel counts.
    if (deviceType.equals("940/31")) {
      _dallisPopupMenu.buildSlotMenu(slotNr, "empty", 
          _superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(_hwID), 
          _superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(_hwID));
    } else if (deviceType.equals("940/32")) {
      // The "940/32" slot gets the redundant-masterboard menu built with false, and only when
      // redundancy is available; a real board in slot 21 gets it built with true.
      if (!_superModel.getDallisSuperdeviceHandler().isRedundancyAvailable(_hwID)) {
        return;
      }
      _dallisPopupMenu.buildAvailableMenu("Redundant masterboard", false);
    } else if (slotNr == 21) {
      _dallisPopupMenu.buildAvailableMenu("Redundant masterboard", true);
    } else {
      _dallisPopupMenu.buildSlotMenu(slotNr, deviceType, 
          _superModel.getDallisSuperdeviceHandler().readFreeChannelsIn(_hwID), 
          _superModel.getDallisSuperdeviceHandler().readFreeChannelsOut(_hwID));
    }
    _dallisPopupMenu.show(_evt.getComponent(), _evt.getX(), _evt.getY());
  }

  @Override
  public void externalEvent_slotPopupMenuDelete(String command)
  {
  }

}

/*
 * Pop-up menu for the slots of a Dallis superdevice panel: DallisBasePopupMenu builds the entries,
 * and each of the three checks overridden here passes straight to the DallisSuperdeviceHandler of
 * the shared SuperModel, fetched anew on every call.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.DallisBasePopupMenu;

public class DallisPopupMenu extends DallisBasePopupMenu
{
  public DallisPopupMenu(
    HardwareActionController hardwareActionController,
    SuperModel superModel,
    SlotPopupToParentAccess parentPanel,
    ID hwID,
    DallisDeviceData[] dallisDeviceData,
    String[] dallisDeviceMenus,
    RulesTable rulesTable)
  {
    super(
      hardwareActionController,
      superModel,
      parentPanel,
      hwID,
      dallisDeviceData,
      dallisDeviceMenus,
      rulesTable);
  }
  
  @Override
  protected boolean isCardTypeAllowedInSlot(
    ID superdeviceID,
    String targetSlotType,
    int targetSlotNr)
  {
    // The menu decides nothing itself; whether a card type may go into a given slot of this
    // superdevice is the handler's answer.
    return _superModel.getDallisSuperdeviceHandler().isCardTypeAllowedInSlot(superdeviceID, targetSlotType, targetSlotNr);
  }

  @Override
  protected boolean hasEnoughChannelsLeft4Device(
    ID superdeviceID,
    ID deviceID,
    boolean considerFirstDeviceOfType)
  {
    return _superModel.getDallisSuperdeviceHandler().hasEnoughChannelsLeft4Device(superdeviceID, deviceID, considerFirstDeviceOfType);
  }
  
  @Override
  protected boolean isCardTypeAllowed(String newType)
  {
    return _superModel.getDallisSuperdeviceHandler().isCardTypeAllowed(newType);
  }
}

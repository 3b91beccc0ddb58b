/*
 * Draws a Dallis superdevice frame and routes slot pop-up actions to the hardware controller. The
 * package-private constructor creates a DallisPopupMenu for this panel, installs it as the slot
 * menu and then runs initComponents, whose postInitComponents step adds a PSU strip below the
 * slots. Each PSU image gets a status taken from its node's colour in the configuration tree when
 * online, or the available colour when offline. Card selections from the pop-up go to changeCard
 * for the selected slot, which this class does not define.
 */
package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.PSUPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.SlotPanelBase;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.JPanel;

abstract public class DallisPanelBase extends GraphicPanel
{
  /**
   * Same object as _slotPopupMenu, kept with its Dallis type so subclasses can call its Dallis
   * menu builders.
   */
  DallisPopupMenu _dallisPopupMenu;
  public static final String INI_FILE_SECTION_FRAME = "dallis";
  /**
   * Device data keyed by card type string; subclasses look up a card's width here, so every type
   * placed in a slot needs an entry.
   */
  HashMap<String,DallisDeviceData> _dallisKeyBasedDeviceData;
  
  /**
   * Reached only through the constructor below; passes the Dallis image folder and the fixed
   * values 22 and 23 on to GraphicPanel.
   */
  private DallisPanelBase(
    HardwareActionController hardwareActionController,
    SuperModel superModel,
    MainFrame mainFrame,
    MainTreeHandler treeHandler,
    Messenger messenger,
    ID hwID,
    DallisDeviceData[] dallisDeviceData,
    boolean redundantPsuAvailable)
  {
    super(
      hardwareActionController,
      superModel,
      mainFrame,
      treeHandler,
      messenger, 
      hwID, 
      dallisDeviceData, 
      "img/dallis", 
      22, 
      23,
      redundantPsuAvailable);
  }
  
  DallisPanelBase(
    HardwareActionController hardwareActionController,
    SuperModel superModel,
    MainFrame mainFrame,
    MainTreeHandler treeHandler,
    Messenger messenger,
    ID hwID,
    DallisDeviceData[] dallisDeviceData,
    HashMap<String,DallisDeviceData> dallisKeyBasedDeviceData,
    String[] dallisDeviceMenus,
    RulesTable rulesTable,
    boolean redundantPsuAvailable)
  {
    this(
      hardwareActionController, 
      superModel, 
      mainFrame,
      treeHandler,
      messenger,
      hwID, 
      dallisDeviceData,
      redundantPsuAvailable);
    
    // The map and the pop-up are assigned before initComponents runs, so code started from it can
    // already use them.
    _dallisKeyBasedDeviceData = dallisKeyBasedDeviceData;
    _dallisPopupMenu = new DallisPopupMenu(
      hardwareActionController,
      superModel,
      this,
      _hwID,
      dallisDeviceData,
      dallisDeviceMenus,
      rulesTable);
    _slotPopupMenu = _dallisPopupMenu;
    super.initComponents();
  }

  /**
   * Builds the strip that sits below the slots: a filler image, then the left PSU as a plain image
   * panel and the right PSU as a PSUPanel, packed to the left with no gaps. It fills _panelPSULeft
   * and _panelPSURight, which the update methods below draw into.
   */
  private JPanel createPSUPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    // filler image left of the PSUs
    SlotPanelBase slotPanel = new SlotPanelBase("img/dallis", "940_16fill");
    panel.add(slotPanel);

    _panelPSULeft = new SlotPanelBase("img/dallis", getPSUFilenameLeft());
    panel.add(_panelPSULeft);
    _panelPSURight = new PSUPanel(this, "img/dallis", getPSUFilenameRight(), true);
    panel.add(_panelPSURight);

    return panel;
  }
  
  @Override
  protected String getPSUFilenameLeft()
  {
    return "940_16a";
  }
  
  @Override
  protected String getPSUFilenameRight()
  {
    // Without a redundant PSU the right position shows the "940_xx" image; addRedundantPSU and
    // removeRedundantPSU flip the flag and redraw through this method.
    if (false == _redundantPSUAvailable) {
      return "940_xx";
    }
    return "940_16b";
  }
  
  @Override
  protected void paintPanel()
  {
    _hardwarePanel.paintPanel();
  }
  
  @Override
  protected void paintBorder()
  {
    _hardwarePanel.paintBorder();
  }
    
  @Override
  public void addAdditionalHardware(int slotNr, String cardType, boolean redo)
  {
  }

  @Override
  public void removeAdditionalHardware(ID cardID, String cardType)
  {
  }

  @Override
  public void externalEvent_slotPopupMenuCardSelection(String command)
  {
    // The slot comes from the current selection and the new card type arrives as the command
    // string; changeCard is called with confirm set to true.
    int slotNr = getSelectedSlotNr();
    changeCard(slotNr, command, true);
  }

  @Override
  public void updatePSUsAvailable()
  {
    // The main PSU is refreshed first, then the redundant one, which returns at once when none is
    // fitted.
    updatePSUGraphic();
    updatePSURedundantAvailable();
  }

  @Override
  protected void updatePSURedundantAvailable()
  {
    if (false == _redundantPSUAvailable) {
      return;
    }
    String filename;
    ID psuRedundantID = DallisSuperdeviceHandler.createPSURedundantID(_hwID);
    Color color;
    // Online, the status comes from the colour of the redundant PSU node in the configuration
    // tree; offline it is always shown as available.
    if (RemoteController.isOnline()) {
      color = _superModel.getConfigData().findNode(psuRedundantID).getColor();
    } else {
      color = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
    }
    filename = "940_16b";
    // The tree colour is turned into a status value, which the panel is given before its image is
    // redrawn.
    int nValue = getAvailabilityStatusFromTreeColor(color);
    _panelPSURight.setStatus(nValue);
    _panelPSURight.showImage("img/dallis", filename);
  }
    
  @Override
  protected void updatePSUGraphic()
  {
    String filename;
    // Same scheme as for the redundant PSU, but for the main PSU ID and the left panel, and with
    // no availability check first.
    ID psuID = DallisSuperdeviceHandler.createPSUID(_hwID);
    Color color;
    if (RemoteController.isOnline()) {
      color = _superModel.getConfigData().findNode(psuID).getColor();
    } else {
      color = Colors.HARDWARE_STATUS_TREE_AVAILABLE;
    }
    filename = "940_16a";
    int nValue = getAvailabilityStatusFromTreeColor(color);
    _panelPSULeft.setStatus(nValue);
    _panelPSULeft.showImage("img/dallis", filename);
  }

  @Override
  public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION command)
  {
    int slotNr;

    slotNr = getSelectedSlotNr();

    // Copy and cut only record the device ID of the selected slot with the controller; the paste
    // branch acts on what was recorded.
    if (command == MainTreeMouse.ACTION.ACTION_COPY) {
      ID deviceID = getSlot(getSelectedSlotNr()).getID();
      _hardwareActionController.copyHWRes(deviceID);
    } else if (command == MainTreeMouse.ACTION.ACTION_CUT) {
      ID deviceID = getSlot(getSelectedSlotNr()).getID();
      _hardwareActionController.cutHWRes(deviceID);
    } else if (command == MainTreeMouse.ACTION.ACTION_PASTE) {
      // After a cut the device is pasted without a channel check; after a copy it is pasted only
      // if the superdevice still has enough channels for the copied device, otherwise nothing
      // happens. Any other command is ignored.
      if(_hardwareActionController.isCut() == true) {
        _hardwareActionController.pasteDeviceDallis(_hwID, slotNr);
      } else {
        if(_superModel.getDallisSuperdeviceHandler().hasEnoughChannelsLeft4Device(_hwID, _hardwareActionController.getCopiedID(), _hardwareActionController.isCut())){
          _hardwareActionController.pasteDeviceDallis(_hwID, slotNr);
        }
      }
    }
  }
  
  @Override
  protected void postInitComponents()
  {
    // Runs once the base components exist; the PSU strip goes to the south edge of the panel.
    JPanel lowerPanel = createPSUPanel();
    add(lowerPanel, BorderLayout.SOUTH);
  }
  
  @Override
  public void triggerRedundantPSU(boolean available)
  {
    // Does not touch the PSU images itself; those change only through addRedundantPSU and
    // removeRedundantPSU.
    _hardwareActionController.getHardwareUpdater().getSuperdeviceUpdater().triggerRedundantPSUAvailable(_hwID, available);
  }
  
  @Override
  public void addRedundantPSU()
  {
    _redundantPSUAvailable = true;
    _panelPSURight.showImage("img/dallis", getPSUFilenameRight());
  }

  @Override
  public void removeRedundantPSU()
  {
    _redundantPSUAvailable = false;
    _panelPSURight.showImage("img/dallis", getPSUFilenameRight());
  }
}

package de.calsatix.adminhd.view.frame.internal.graphic.superdevice.ravenna_virtual;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.device.DallisDeviceData;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.SlotPopupMenu;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JLabel;

/**
 * HardwarePanel for virtual i/os.
 */
public class RavennaVirtualPanel extends GraphicPanel
{
  public static final String INI_FILE_SECTION_FRAME = "ravenna_virtual_devices";

  private static final String TEXT_LABEL_NO_RAVENNA_VIRTUAL_DEVICES_DEFINED = "No RAVENNA Virtual Devices defined.";

  private static final int SIZE_DEFAUL_LABEL_NO_DEVICES_DEFINED_WIDTH = 400;
  private static final int SIZE_DEFAUL_LABEL_NO_DEVICES_DEFINED_HEIGHT = 40;

  private HashMap<String, DallisDeviceData> _keyBasedDeviceData;

  private JLabel labelNoDeviceDefined;

  /******************************************************************************************************************/
  /* Constructors */
  /******************************************************************************************************************/

  private RavennaVirtualPanel(
      HardwareActionController hardwareActionController,
      SuperModel superModel,
      MainFrame mainFrame,
      MainTreeHandler treeHandler,
      Messenger messenger,
      ID hwID,
      DallisDeviceData[] deviceData)
  {
    super(
        hardwareActionController,
        superModel,
        mainFrame,
        treeHandler,
        messenger,
        hwID,
        deviceData,
        "img/ravenna_virtual_devices",
        0,
        0,
        false);
  }

  /**
   * Public entry point; the private constructor only forwards to the superclass, so the popup
   * menu, the key map and the empty label are set up here before initComponents runs.
   */
  public RavennaVirtualPanel(
      HardwareActionController hardwareActionController,
      SuperModel superModel,
      MainFrame mainFrame,
      MainTreeHandler treeHandler,
      Messenger messenger,
      ID hwID,
      DallisDeviceData[] deviceData,
      HashMap<String, DallisDeviceData> keyBasedDeviceData)
  {
    this(hardwareActionController, superModel, mainFrame, treeHandler, messenger, hwID, deviceData);
    // Created after the super constructor returns because SlotPopupMenu takes this panel, and it
    // must exist before initComponents builds the slots.
    _slotPopupMenu = new SlotPopupMenu(_hardwareActionController, _superModel, this);

    // Keyed by device type string; showSlotPopupMenu looks up the type name here, so every type
    // shown in a slot needs an entry or the lookup yields null.
    _keyBasedDeviceData = keyBasedDeviceData;

    // create a dummy label, shown when there are no cards defined
    labelNoDeviceDefined = new JLabel(TEXT_LABEL_NO_RAVENNA_VIRTUAL_DEVICES_DEFINED);
    // The label is only built here; showNoDeviceDefinedLabel and removeNoDeviceDefinedLabel add
    // and remove this one instance in the slot panel.
    labelNoDeviceDefined.setVerticalAlignment(JLabel.CENTER);
    labelNoDeviceDefined.setHorizontalAlignment(JLabel.CENTER);
    labelNoDeviceDefined.setPreferredSize(new Dimension(SIZE_DEFAUL_LABEL_NO_DEVICES_DEFINED_WIDTH, SIZE_DEFAUL_LABEL_NO_DEVICES_DEFINED_HEIGHT));
    labelNoDeviceDefined.setBackground(Colors.GRAY_LIGHTEST);
    labelNoDeviceDefined.setOpaque(true);

    // paint panel
    super.initComponents();
  }

  /******************************************************************************************************************/
  /* Methods */
  /******************************************************************************************************************/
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
  public void addAdditionalHardware(int slotNr, String type, boolean check4Availability)
  {
  }

  @Override
  public void removeAdditionalHardware(ID childID, String type)
  {
  }

  /******************************************************************************************************************/
  /* Event handling */
  /******************************************************************************************************************/
  @SuppressWarnings("unused")
  @Override
  public void externalEvent_slotPopupMenuCardSelection(String deviceType)
  {
    // never used for RavennaVirtualPanel
  }

  @Override
  @SuppressWarnings("unused")
  public void externalEvent_slotPopupMenuCutCopyPasteSelection(MainTreeMouse.ACTION actionCommandInt)
  {
    // never used for RavennaVirtualPanel
  }

  @Override
  @SuppressWarnings("unused")
  public void externalEvent_slotPopupMenuDelete(String actionCommandInt)
  {
    deleteSelectedDevice();
  }

  /**
   * Deletes the device in the currently selected slot.
   */
  private void deleteSelectedDevice()
  {
    int slotNr = getSelectedSlotNr();
    // Slots are numbered from 1 but stored from index 0 in _slots, so slot 3 is _slots.get(2).
    int deviceNumber = slotNr - 1;
    Slot slot = _slots.get(deviceNumber);

    _hardwareActionController.getHardwareUpdater().getDeviceUpdater()
        .deleteDeviceRavennaVirtual(slot.getID(), true, false);
  }
  /******************************************************************************************************************/
  /* Inherited methods */
  /******************************************************************************************************************/

  @Override
  protected void postInitComponents()
  {
    // disable features which are not available for RavennaVirtualPanel
    _availabilityPopupMenu = null;
    _partPopupMenu = null;
  }

  /**
   * Power Supply Card for redundant PSUs could be virtually available/not available
   */
  @Override
  protected void updatePSUsAvailable()
  {
    // not needed for RavennaVirtualPanel
  }

  @Override
  public void triggerRedundantPSU(boolean available)
  {
    // not needed for RavennaVirtualPanel
  }

  /**
   * In redundant GAB, the right PSU Card could be virtually added
   */
  @Override
  public void addRedundantPSU()

  {
    // not needed for RavennaVirtualPanel
  }

  /**
   * In redundant GAB, the right PSU Card could be virtually removed
   */
  @Override
  public void removeRedundantPSU()
  {
    // not needed for RavennaVirtualPanel
  }

  @Override
  protected String getPSUFilenameLeft()
  {
    // no implementation for virtual slots
    return null;
  }

  @Override
  protected String getPSUFilenameRight()
  {
    // no implementation for virtual slots
    return null;
  }

  @Override
  public void updateSlotGraphic(int slotNr, String moduleType, boolean check4Availability)
  {
    super.updateSingleSlotGraphic(slotNr, moduleType, check4Availability);
  }

  /**
   * Update PSUs graphic
   */
  @Override
  protected void updatePSUGraphic()
  {
    // Not needed for RavennaVirtualPanel
  }

  /**
   * Update PSUs redundant available
   */
  @Override
  protected void updatePSURedundantAvailable()
  {
    // Not needed for RavennaVirtualPanel
  }

  /**
   * Populates the {@link #_slotPanel} with the initial slots/cardSelectors.
   */
  @Override
  public void createSlotPanel()
  {
    super.initSlotPanel();

    // One entry per slot, indexed from 0; a null entry marks an empty slot. The loop below reads
    // 16 entries, so a shorter array throws.
    String[] belegung = _superModel.getRavennaVirtualSuperdeviceHandler().getDefinedSubDeviceTypes(_hwID);
    // some flag to check if there is at least one card in the belegung
    boolean cardAdded = false;

    // Always creates 16 slots, 1 to 16, whether occupied or not; slotCount doubles as the child ID
    // suffix and the slot number.
    for (int slotCount = 1; slotCount <= 16; slotCount++)
    {
      Slot newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, slotCount), slotCount, belegung[slotCount - 1],
          true);
      _slots.add(newSlot);
      // slot row
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridx = 0;
      // One slot per grid row, so slot 1 sits in row 0 and slot 16 in row 15.
      gridBagConstraints.gridy = slotCount - 1;
      _slotPanel.add(newSlot, gridBagConstraints);
      if (belegung[slotCount - 1] != null)
      {
        // Calls the superclass directly so the label removal in this class's addCard does not run
        // while the panel is still being filled.
        super.addCard(slotCount, belegung[slotCount - 1], true);
        cardAdded = true;
      }
    }

    // The label goes in grid cell 0,0, the same cell as slot 1.
    if (!cardAdded)
    {
      showNoDeviceDefinedLabel();
    }
  }

  /**
   * Show the "no devices defined" label.
   */
  private void showNoDeviceDefinedLabel()
  {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    _slotPanel.add(labelNoDeviceDefined, gridBagConstraints);
  }

  /**
   * Remove the "no devices defined" label when a card is added.
   */
  private void removeNoDeviceDefinedLabel()
  {
    _slotPanel.remove(labelNoDeviceDefined);
  }

  @Override
  public void addCard(int slotNr, String type, boolean check4Availability)
  {
    super.addCard(slotNr, type, check4Availability);
    // Removing the label when it is not in the panel does nothing in Swing, so this is called on
    // every add.
    removeNoDeviceDefinedLabel();
  }

  @Override
  public void removeCard(int slotNr)
  {
    // Clears the slot graphic by passing a null type; the slot stays in the panel and
    // isSlotPanelEmpty then checks types, not slot count.
    updateSlotGraphic(slotNr, null, false);

    // add "no devices defined" label if there is no card left
    if (isSlotPanelEmpty())
    {
      showNoDeviceDefinedLabel();
    }
  }

  @Override
  protected void createHardwarePanel()
  {
    super.initHardwarePanel();

    _hardwarePanel.add(_slotPanel, BorderLayout.CENTER);
  }

  @Override
  protected void showSlotPopupMenu(MouseEvent evt)
  {
    // check for option "Lock config"
    if (_mainFrame.getMenuBarHandler().isButtonSelected("Lock config"))
    {
      // no popup menu at all
      return;
    }
    Slot slot = (Slot) evt.getComponent();
    int slotNr = slot.getSlotNr();
    String deviceType = slot.getType();
    // The menu title reads "[slotNr] type typeName", for example "[2] X Y" for slot 2 of type X
    // named Y.
    _slotPopupMenu.buildDeleteMenu("[" + slotNr + "] " + deviceType + " " + _keyBasedDeviceData.get(deviceType)
        .getTypeName());
    _slotPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
  }

  /**
   * Hardware update after change card not necessary in ravenna virtual devices
   */
  @SuppressWarnings("unused")
  @Override
  protected void changeCard(int slotNr, String newType, boolean confirm)
  {
  }

  /**
   * @return <code>true</code> if I/O slot panel is empty
   */
  private boolean isSlotPanelEmpty()
  {
    // Casts every child to Slot, so it must not run while the empty-devices label is in the panel,
    // or the cast fails.
    boolean slotOccupied = false;

    for (int i = 0; i < _slotPanel.getComponentCount(); i++)
    {
      Slot slot = (Slot) _slotPanel.getComponent(i);

      if (slot.getType() != null)
      {
        slotOccupied = true;
      }
    }
    return !slotOccupied;
  }
}

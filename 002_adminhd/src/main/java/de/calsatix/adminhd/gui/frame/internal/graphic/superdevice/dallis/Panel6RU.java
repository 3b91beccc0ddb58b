/*
 * Draws and edits the slot view of a six-unit Dallis chassis. createSlotPanel lays out eighteen
 * channel slots (1–10 on the left, 11–18 on the right) around the masterboard (20), the redundant
 * masterboard (21) and the power supply slot (19), and createHardwarePanel frames that panel with
 * two side images. Slot contents come from the superdevice handler's occupancy array, and each
 * channel slot also gets a filler Slot kept in _slotsEmpty. showSlotPopupMenu chooses a menu for a
 * clicked slot, and changeCard carries out a card change through the hardware handlers.
 * updateSlotGraphic redraws one slot and, for channel slots, shows or hides the filler beside it,
 * which is how eight-unit-wide cards take two columns.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.gui.BitmapPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPopupToParentAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotSelectionAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.device.DallisDeviceData;
import de.calsatix.adminhd.hw.device.DallisDeviceHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

public final class Panel6RU
   extends
      DallisPanelBase
   implements
      // --------------------
      SlotSelectionAccess,
      PartPopupToParentAccess
{
   /**
    * One filler Slot for each channel slot 1..18, each with no hardware ID and type 940/31; they
    * are not put on the panel when created, only added and removed later by setEmptySlotVisible.
    */
   private ArrayList<Slot> _slotsEmpty;

   // ---------------------------------------------------------------------------
   public Panel6RU(final MainPanel mainPanel,
                   final ID hwID,
                   final DallisDeviceData[] dallisDeviceData,
                   final HashMap<String, DallisDeviceData> dallisKeyBasedDeviceData,
                   final String[] dallisMenus,
                   final RulesTable rules,
                   final boolean redundantPsuAvailable)
   {
      // All parameters pass unchanged to DallisPanelBase; _slotsEmpty stays null until
      // createSlotPanel runs.
      super(mainPanel, hwID,
            dallisDeviceData, dallisKeyBasedDeviceData, dallisMenus,
            rules, redundantPsuAvailable);
   }

   /**
    * Maps the generic choices to concrete types first: "empty" becomes 940/31 on slot 19, stays
    * "empty" on slot 21 and becomes 940/33 elsewhere, while "active" becomes 947/10 only on slot
    * 19. Slot 21 then only switches port redundancy; every other slot has its card deleted, and a
    * new device is created only when the new type is not a placeholder. Example: changeCard(5,
    * "empty", …) deletes with type 940/33 and returns before create.
    */
   @Override
   public void changeCard(final int slotNr, String newType, final boolean confirm)
   {
      // ------------------------------------------------------------------------
      // Je nach Slot wird beim Einfuegen oder Entfernen der korrekte
      // Kartentyp bestimmt.
      if (newType.equals("empty"))
      {
         if(slotNr == 19) newType = "940/31";
         else if (slotNr == 21)
         {}
         else newType = "940/33";
      }
      else if (newType.equals("active"))
      {
         if(slotNr == 19) newType = "947/10";
      }

      // ------------------------------------------------------------------------
      if (slotNr == 21)
      {
         // Redundante MasterCard ein/ausschalten
         final ID portID = IDHandler.toPortID(_hwID);
         // Any type other than "empty" on slot 21 switches redundancy on, including an "active"
         // that was not mapped above.
         if (newType.equals("empty"))
            _mainPanel.getRoot().getHWHandler().getPortHandler().triggerRedundancy(portID, false);
         else
            _mainPanel.getRoot().getHWHandler().getPortHandler().triggerRedundancy(portID, true);
      }
      else
      {
         // Kanalplatz entfernen
         final boolean removed = _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getDallisSuperdeviceHandler() //
            .deleteCard(_hwID, newType, slotNr);

         // A refused deletion stops here, so nothing is created or repainted.
         if (!removed)
         {
            // Loeschen wurde verweigert
            return;
         }

         // ---------------------------------------------------------------------
         if (newType.equals("940/31") ||
             newType.equals("940/33") ||
             newType.equals("940/32") ||
             newType.equals("940/32") ||
             newType.equals(""))
         {
            // These are the placeholder types (and the empty string), so the deletion above was
            // the whole change and no repaint is requested here.
            return;
         }

         // Neuen Device als Modul erstellen
         _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getDallisDeviceHandler() //
            .create(_hwID, newType, slotNr, true, true);

         // Only the create path repaints in this method; the delete-only and redundancy paths
         // return without it.
         repaint();
      }
   }

   /**
    * Picks a menu by the clicked slot's type and number, in this order: empty channel slot
    * (940/33), unfitted redundant masterboard (940/32), slot 21, slot 19, then any other channel
    * slot. Slot 20 and the guard cases return early, and then no popup is shown. The event's
    * component is cast to Slot without a check.
    */
   @Override
   public void showSlotPopupMenu(final MouseEvent evt)
   {
      // Editing is blocked in ControlHD mode, so nothing is built or shown.
      if (_mainPanel.getRoot().isInControlHDMode()) return;

      // On a redundant port only the primary side of the pair opens a menu; the secondary side
      // returns silently.
      if (_mainPanel //
         .getRoot() //
         .getHWHandler() //
         .getPortHandler() //
         .isRedundant(IDHandler.toPortID(_hwID)))
      {
         // Bei Redundanz nur ueber den primaeren Teil bearbeitbar
         if (!_mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getDallisSuperdeviceHandler() //
            .isRedundancyPrimary(_hwID)) return;
      }

      final int slotNr = ((Slot) evt.getComponent()).getSlotNr();
      final String deviceType = ((Slot) evt.getComponent()).getType();

      // Ignorieren: Masterboard-Slot
      if (slotNr == 20)      return;

      // Leerer Kanalplatz
      if (deviceType.equals("940/33"))
      {
         // Empty channel slot: the menu gets "empty" as its type plus the free input and output
         // channels read for this device.
         _dallisPopupMenu.buildSlotMenu(slotNr, "empty",
            _mainPanel //
               .getRoot() //
               .getHWHandler() //
               .getDallisSuperdeviceHandler() //
               .readFreeChannelsIn(_hwID),
            _mainPanel //
               .getRoot() //
               .getHWHandler() //
               .getDallisSuperdeviceHandler() //
               .readFreeChannelsOut(_hwID));
      }

      // Nicht bestuecktes redundantes Masterboard
      else if (deviceType.equals("940/32"))
      {
         final ID moduleID = IDHandler.createNewParentID(_hwID, 2);
         final boolean moduleDSHS = _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getModuleHandler() //
            .isDSHS(moduleID);
         // On a DSHS module in a DSHS system, redundancy can only be toggled when the fitted
         // masterboard is 947/07; otherwise no menu opens.
         if (moduleDSHS &&
             _mainPanel //
             .getRoot() //
             .getHWHandler() //
             .getSystemHandler() //
             .isDSHS() &&
             !_mainPanel //
             .getRoot() //
             .getHWHandler() //
             .getDallisSuperdeviceHandler() //
             .readMasterboardType(_hwID).equals("947/07"))
         {
            // Redundant off/on für DSHS Core nicht erlaubt, wenn keine 947/07 Masterboard!
            return;
         }
         // Nicht bei MADI Multimode Fibre
         if (_mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getModuleHandler() //
            .isMADIMultiModeFibre(moduleID))
         {
            // The MADI multimode fibre check applies only to adding a redundant masterboard; the
            // fitted slot 21 branch below does not test it.
            return;
         }

         // ---------------------------------------------------------------------
         _dallisPopupMenu.buildNoneMenu("Redundant masterboard", false);
      }

      // Spezialbehandlung redundantes Masterboard
      else if (slotNr == 21)
      {
         // Reached only when slot 21 does not hold 940/32, so a redundant masterboard is fitted
         // and the menu is built with true.
         final ID moduleID = IDHandler.createNewParentID(_hwID, 2);
         final boolean moduleDSHS = _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getModuleHandler() //
            .isDSHS(moduleID);
         if (moduleDSHS &&
            _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getSystemHandler() //
            .isDSHS() &&
            !_mainPanel //
               .getRoot() //
               .getHWHandler() //
               .getDallisSuperdeviceHandler() //
               .readMasterboardType(_hwID).equals("947/07"))
         {
            // Redundant off/on für DSHS Core nicht erlaubt, wenn keine 947/07 Masterboard!
            return;
         }
// ---------------------------------------------------------------------
         _dallisPopupMenu.buildNoneMenu("Redundant masterboard", true);
      }

      // Spezialfall Spannungsversorgung
      else if (slotNr == 19)
      {
         // The flag follows the placeholder: false while 940/31 is shown, true for any other type.
         if (deviceType.equals("940/31"))
            _dallisPopupMenu.buildNoneMenu("Phantom power", false);
         else
            _dallisPopupMenu.buildNoneMenu("Phantom power", true);
      }
      else
      {
         // Kanalplatz 1..18: ueblicher Device
         _dallisPopupMenu.buildSlotMenu(slotNr, deviceType,
            _mainPanel //
               .getRoot() //
               .getHWHandler() //
               .getDallisSuperdeviceHandler() //
               .readFreeChannelsIn(_hwID),
            _mainPanel //
               .getRoot() //
               .getHWHandler() //
               .getDallisSuperdeviceHandler() //
               .readFreeChannelsOut(_hwID));
      }

      // Popup Menu anzeigen
      _dallisPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
   }

   /**
    * Builds every slot from the occupancy array, which is indexed by slot number and must reach
    * index 20 (index 0 unused). Slots 1–10 fill columns 0–4 in two rows with odd slots on top;
    * masterboard and power supply use column 11, the redundant masterboard column 12, and slots
    * 11–18 columns 13–16. slotCount runs 1..18 across both channel loops, so the fixed slots
    * placed between them use explicit numbers and leave it untouched.
    */
   @Override
   protected void createSlotPanel()
   {
      // Erzeugen des Basispanels
      super.initSlotPanel();

      // Liste der leeren Slots
      _slotsEmpty = new ArrayList<>();

      // ---------------------------------------------------------------------------
      int slotCount = 1;

      // Belegung der Kanalplaetze: Index ist die Slotnummer, Inhalt der Typ
      // (Slots starten bei 1, 0-Index wird ignoriert!).
      final String[] belegung =
         _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getDallisSuperdeviceHandler() //
            .getBelegungPanel6RU(_hwID);

      // ---------------------------------------------------------------------------
      // Linke Kanalplaetze 1..10
      for (int i = 1; i <= 10; i++, slotCount++)
      {
         // Linke Kanalkarte
         Slot newSlot = new Slot(
            this,
            IDHandler.createNewChildID(_hwID, slotCount),
            slotCount,
            belegung[slotCount],
            true);

         _slots.add(newSlot);

         // Anlegen "leere" Slotkarte je Kanalkarte
         Slot emptySlot = new Slot(
            this,
            null,
            slotCount,
            "940/31",
            true);

         // The filler is only kept in the list here; it reaches the panel later through
         // setEmptySlotVisible.
         _slotsEmpty.add(emptySlot);

         final GridBagConstraints gbc = new GridBagConstraints();
         gbc.gridy = (i % 2 == 1) ? 0 : 1;
         // Example: i=7 goes to row 0, column 8/2-1=3; i=8 goes to row 1, column 8/2-1=3, so each
         // odd/even pair shares a column.
         gbc.gridx = (i % 2 == 1) ? (i + 1) / 2 - 1 : i / 2 - 1;
         _slotPanel.add(newSlot, gbc);

         // A 940/33 placeholder is registered with false, every fitted card with true.
         if (belegung[slotCount].equals("940/33"))
            // Ausblenden: "leere" Slotkarte
            super.addCard(slotCount, belegung[slotCount], false);
         else
            // Einblenden
            super.addCard(slotCount, belegung[slotCount], true);
      }

      // ---------------------------------------------------------------------------
      // Typ des Masterboards
      final String masterboardType = belegung[20];

      // ---------------------------------------------------------------------------
      Slot newSlot;
      GridBagConstraints gbc;

      // The masterboard's type comes from index 20 and it is always registered with true.
      newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 20), 20, masterboardType, true);
      _slots.add(newSlot);
      super.addCard(20, masterboardType, true);

      gbc = new GridBagConstraints();
      gbc.gridy = 0;
      gbc.gridx = 11;
      gbc.anchor = GridBagConstraints.NORTHEAST;
      _slotPanel.add(newSlot, gbc);

      // ---------------------------------------------------------------------------
      // Redundantes Masterboard?
      final ID redundantMasterboardID =
         _mainPanel //
            .getRoot() //
            .getHWHandler() //
            .getDallisSuperdeviceHandler() //
            .createMasterboardRedundantID(_hwID);

      // Slot 21 shows the masterboard type when the redundant masterboard exists in the hardware,
      // otherwise the 940/32 placeholder registered with false; either way it sits in column 12,
      // row 0.
      if (_mainPanel //
         .getRoot() //
         .getHWHandler() //
         .isExisting(redundantMasterboardID))
      {
         newSlot = new Slot(this, redundantMasterboardID, 21, masterboardType, true);
         _slots.add(newSlot);
         super.addCard(21, masterboardType, true);
      }
      else
      {
         newSlot = new Slot(this, redundantMasterboardID, 21, "940/32", true);
         _slots.add(newSlot);
         super.addCard(21, "940/32", false);
      }

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHEAST;
      gbc.gridy = 0;
      gbc.gridx = 12;
      _slotPanel.add(newSlot, gbc);

      // ---------------------------------------------------------------------------
      // Slot der Spannungsversorgung
      if (belegung[19].equals("947/10"))
      {
         // Slot 19 shows 947/10 only when the occupancy says so; any other entry is drawn as the
         // 940/31 placeholder registered with false.
         newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 19), 19, "947/10", true);
         _slots.add(newSlot);
         super.addCard(19, "947/10", true);
      }
      else
      {
         newSlot = new Slot(this, IDHandler.createNewChildID(_hwID, 19), 19, "940/31", true);
         _slots.add(newSlot);
         super.addCard(19, "940/31", false);
      }

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridy = 1;
      gbc.gridx = 11;
      _slotPanel.add(newSlot, gbc);

      // Bild der Spannungsversorgung
      gbc.anchor = GridBagConstraints.NORTHEAST;
      // The same constraints object is reused: the left side image shares cell (11, 1) with the
      // supply slot but is anchored to the opposite corner, and the right image goes to (12, 1)
      // below the redundant masterboard.
      gbc.gridy = 1;
      gbc.gridx = 11;
      BitmapPanel p = new BitmapPanel(
         "img/dallis",
         qualifyImageFilename("940_33_L"));
      _slotPanel.add(p, gbc);

      gbc.gridy = 1;
      gbc.gridx = 12;
      p = new BitmapPanel(
         "img/dallis",
         qualifyImageFilename("940_33_R"));
      _slotPanel.add(p, gbc);

      // ---------------------------------------------------------------------------
      // Rechte Kanalplaetze 11..18
      for (int i = 1; i <= 8; i++, slotCount++)
      {
         // Rechte Kanalkarte
         newSlot = new Slot(
            this,
            IDHandler.createNewChildID(_hwID, slotCount),
            slotCount,
            belegung[slotCount],
            true);

         _slots.add(newSlot);

         // Anlegen "leere" Slotkarte je Kanalkarte
         Slot emptySlot = new Slot(
            this,
            null,
            slotCount,
            "940/31",
            true);

         _slotsEmpty.add(emptySlot);

         // gbc still carries the NORTHEAST anchor set for the side images. Example: i=1 (slot 11)
         // lands in row 0, column 0+13=13; i=8 (slot 18) lands in row 1, column 3+13=16.
         gbc.gridy = (i % 2 == 1) ? 0 : 1;
         gbc.gridx = (i % 2 == 1) ? (i + 1) / 2 - 1 + 12 + 1 : i / 2 - 1 + 12 + 1;
         _slotPanel.add(newSlot, gbc);

         if (belegung[slotCount].equals("940/33"))
            // Ausblenden: "leere" Slotkarte
            super.addCard(slotCount, belegung[slotCount], false);
         else
            // Einblenden
            super.addCard(slotCount, belegung[slotCount], true);
      }
   }

   /**
    * Adds the left side image, the slot panel and the right side image in that order, using
    * _slotPanel as set up by the initSlotPanel call in createSlotPanel.
    */
   @Override
   protected void createHardwarePanel()
   {
      // Erzeugen des Basispanels
      super.initHardwarePanel();

      // Linkes Seitenteil als Grafik
      final PartPanel partPanelLeft = new PartPanel(this, "img/dallis", qualifyImageFilename("940_06_L"));
      _hardwarePanel.add(partPanelLeft);

      // Mount slot panel
      _hardwarePanel.add(_slotPanel);

      // Rechtes Seitenteil als Grafik
      final PartPanel partPanelRight = new PartPanel(this, "img/dallis", qualifyImageFilename("940_06_R"));
      _hardwarePanel.add(partPanelRight);
   }

   /**
    * Redraws the slot with its placeholder type, 940/32 for the redundant masterboard, 940/31 for
    * the power supply and 940/33 for a channel slot, passing false as the availability check.
    */
   @Override
   public void removeCard(final int slotNr)
   {
      String type;
      if (slotNr == 21)
         type = "940/32";
      else if (slotNr == 19)
         type = "940/31";
      else
         type = "940/33";

      updateTitle();                // Title holen
      updateSlotGraphic(slotNr, type, false);

      repaint();
   }

   /**
    * The slot is taken off the panel and added back with fresh constraints, which is how a change
    * of position or width takes effect. The device data for the new type drives the image, tooltip
    * and, for channel slots, the width, so the type must be a key of _dallisKeyBasedDeviceData.
    */
   @Override
   protected void updateSlotGraphic(final int slotNr,
                                    final String deviceType,
                                    final boolean check4Availability)
   {
      boolean setSlotVisibleAction = false;
      boolean slotVisible = false;

      // Den betreffenden Slot holen
      Slot slot = getSlot(slotNr);

      // Den Slot entfernen
      _slotPanel.remove(slot);

      // Den veraenderten Slot anpassen
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridwidth = 1;

      final DallisDeviceData dallisDeviceData =
         _dallisKeyBasedDeviceData.get(deviceType);

      // Slots 19, 20 and 21 have fixed cells and never touch a filler.
      if (slotNr == 20)
      {
         // Masterboard
         gridBagConstraints.gridx = 11;
         gridBagConstraints.gridy = 0;
      }

      // Redundantes Masterboard
      else if (slotNr == 21)
      {
         gridBagConstraints.gridx = 12;
         gridBagConstraints.gridy = 0;
      }
      // Spannungsversorgung
      else if (slotNr == 19)
      {
         gridBagConstraints.gridx = 11;
         gridBagConstraints.gridy = 1;
      }
      else
      {
         // Channel slots: columns shift by 2 from slot 11 on; an even slot moves one column left
         // into row 1, an odd slot stays in row 0. Example: slot 4 gives column 3, row 1; slot 13
         // gives column 15, row 0.
         int gx = slotNr;
         if (slotNr >= 11)
            gx = slotNr + 2;
         if (slotNr % 2 == 0)
         {
            gridBagConstraints.gridx = gx - 1;
            gridBagConstraints.gridy = 1;
         }
         else
         {
            gridBagConstraints.gridx = gx;
            gridBagConstraints.gridy = 0;
         }

         // Sonderfall 8RU Karten
         setSlotVisibleAction = true;
         // An 8RU card spans two columns and hides the filler beside it; any other width puts the
         // filler back.
         if (dallisDeviceData.getWidth() == DallisDeviceHandler.CardWidth.RU_8)
         {
            slotVisible = false; // Nachbar soll ausgeblendet werden
            gridBagConstraints.gridwidth = 2; // doppelte Breite (8RU)
         }
         else
         {
            slotVisible = true; // Nachbar ist einzufuegen
            gridBagConstraints.gridwidth = 1; // normale Breite
         }
      }

      // Bild des geaenderten Slots installieren
      String filename = qualifyImageFilename(dallisDeviceData.getPictureFilename());
      filename = qualifyAvailabilityImageFilename(slotNr, filename, check4Availability);
      slot.showImage("img/dallis", filename);
      slot.setSize(slot.getPreferredSize());

      // ToolTip und Typ speichern
      slot.setToolTipText(dallisDeviceData.getDescription());
      // Storing the type here is what showSlotPopupMenu and the slot 21 selection check later read
      // back through getType.
      slot.setType(deviceType);

      // Einfuegen
      _slotPanel.add(slot, gridBagConstraints);

      // Eventuell den Nachbarn einfuegen / entfernen
      if (setSlotVisibleAction)
         setEmptySlotVisible(slotNr, slotVisible);

      slot.repaint();
      slot.revalidate();
   }

   // ---------------------------------------------------------------------------
   // Implementation of slot selection
   // Der zum Slot gehoerende Device/Modul-Knoten wird, sofern vorhanden,
   // im Baum selektiert.
   @Override
   protected void externalEvent_raiseSlotSelection(final int slotNr)
   {
      // ------------------------------------------------------------------------
      // Masterboard selektiert?
      if (slotNr == 20)
      {
         // The masterboard selects this device's own node.
         _mainPanel.getTreeHandler().setNodeSelected(_hwID);
      }
      // Slot 21:
      // Redundantes Masterboard ist nur zu selektieren, wenn es bestueckt ist.
      else if (slotNr == 21)
      {
         // Slot 21 also selects the device node, but only while it holds something other than the
         // 940/32 placeholder.
         final String type = getSlot(21).getType();
         if (!type.equals("940/32"))
         {
            _mainPanel.getTreeHandler().setNodeSelected(_hwID);
         }
      }
      else
      {
         // ---------------------------------------------------------------------
         // Einsteckplatz selektiert?
         final ID hwID = IDHandler.createNewChildID(_hwID, slotNr);
         // Other slots, slot 19 included, select their child node only when that ID exists in the
         // hardware; otherwise the tree selection stays as it is.
         if (_mainPanel //
            .getRoot() //
            .getHWHandler() //
            .isExisting(hwID))
         {
         _mainPanel.getTreeHandler().setNodeSelected(hwID);
         }
      }
   }

   // ---------------------------------------------------------------------------
   // Get empty slot
   private Slot getEmptySlot(final int slotNr)
   {
      // Linear search by slot number; returns null for any number outside 1..18, since fillers
      // exist only for channel slots.
      Slot foundSlot = null;
      for (final Slot slot : _slotsEmpty)
      {
         if (slot.getSlotNr() == slotNr)
         {
            foundSlot = slot;
            break;
         }
      }
      return foundSlot;
   }

   // ---------------------------------------------------------------------------
   private void setEmptySlotVisible(int slotNr, final boolean flag)
   {
      // Get empty slot
      final Slot emptySlot = getEmptySlot(slotNr);

      // Showing redraws the filler from the device data of its own type (940/31) and places it in
      // the column right of the card; hiding removes it from the panel. Example: slot 3 gives
      // column 4, row 0; slot 12 is shifted to 14 and gives column 14, row 1.
      if (flag)
      {
         final DallisDeviceData dallisDeviceData =
            _dallisKeyBasedDeviceData.get(emptySlot.getType());

         emptySlot.showImage(
            "img/dallis",
            qualifyImageFilename(dallisDeviceData.getPictureFilename()));

         emptySlot.setSize(emptySlot.getPreferredSize());

         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

         // slotNr is reassigned here, so only the grid math below sees the shifted value.
         if (slotNr >= 11)
            slotNr += 2; // Verschiebung des Grids durch die Masterboard-Spalten

         if (slotNr % 2 == 0)
         {
            gridBagConstraints.gridx = slotNr;
            gridBagConstraints.gridy = 1;
         }
         else
         {
            gridBagConstraints.gridx = slotNr + 1;
            gridBagConstraints.gridy = 0;
         }

         gridBagConstraints.gridwidth = 1;

         emptySlot.revalidate();
         _slotPanel.add(emptySlot, gridBagConstraints);
      }
      else
      {
         // Empty slot ausblenden
         _slotPanel.remove(emptySlot);
      }
   }
}

/*
 * Shows one of sixteen signal mapping tables in an internal frame and writes edited addresses back
 * to the model. makeBindings must run first: it registers for model property changes, for the
 * sixteen menu items, for the frame's open and close events, and for the edit column's cell
 * editor. A menu item opens the frame and fills it through showMappingTable, which also stores the
 * table number on the frame. A stopped cell edit reads that number back to choose the table,
 * parses the entered address, and routes it to the core handler or the signal handler depending on
 * the row's HLSD text.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.InternalFrameIniHandler;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.components.edittable.EditTable;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.view.frame.internal.mappingtable.MappingList;
import de.calsatix.adminhd.view.frame.internal.mappingtable.MappingTableFrame;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;

import javax.swing.JDesktopPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class MappingTableDisplay extends ControllerBase implements ActionListener, CellEditorListener {
  // Save (system)constants
  private final static String TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ = "Reading signal mapping tables ...";

  // Frequently used handlers
  private final BarHandlerBase _menuBarHandler = _mainFrame.getMenuBarHandler();

  /**
   * Like _menuBarHandler, this runs only after the ControllerBase constructor returns, so that
   * constructor must already have set _mainPanel; the frame is fetched once and reused for
   * listener registration.
   */
  private final MappingTableFrame _frameSignalMappingTable = _mainPanel.getInternalFrameHandler().getFrameSignalMappingTable();

  public MappingTableDisplay(HashMap<SuperController.ID, ControllerBase> controllerList,
      SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
    super(controllerList, superModel, mainFrame, mainPanel);
  }

  @Override
  public void init() {
  }

  /**
   * Besides the menu and frame listeners, this attaches this class to the cell editor of the edit
   * column only, so edits in any other column never reach event_cellEditStopped.
   */
  @Override
  public void makeBindings() {
    // Set listener at model to get informed about modifications
    _superModel.getConfigData().addPropertyChangeListener(this);

    // Other ActionListeners ...
    _menuBarHandler.findItem("Show mapping table 1").addActionListener(this);
    // These labels mirror the command strings compared in actionPerformed; an item without a
    // matching branch there would open the frame but load no table.
    _menuBarHandler.findItem("Show mapping table 2").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 3").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 4").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 5").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 6").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 7").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 8").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 9").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 10").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 11").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 12").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 13").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 14").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 15").addActionListener(this);
    _menuBarHandler.findItem("Show mapping table 16").addActionListener(this);

    // The listener restores the frame's stored geometry when it opens and saves its position when
    // it closes.
    _frameSignalMappingTable.addInternalFrameListener(new MappingTableInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), _frameSignalMappingTable));

    // get the editing table
    EditTable editTable = _frameSignalMappingTable.getList().getEditTable();
    // get the column where the  cell editor is situated
    TableColumn column = editTable.getColumn(editTable.getEditColumnText());
    // get the cell editor
    TableCellEditor editor = column.getCellEditor();
    //set a cell editor listener
    editor.addCellEditorListener(this);
  }

  /**
   * The frame is shown before the command is examined, so an unmatched command leaves it visible
   * with whatever entries it already held.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Show dialog first
    _mainPanel.getInternalFrameHandler().showFrameSignalMappingTable(true);
    String ac = e.getActionCommand();

    if (ac.equals("Show mapping table 1")) {
      showMappingTable(1);
    }
    else if (ac.equals("Show mapping table 2")) {
      showMappingTable(2);
    }
    else if (ac.equals("Show mapping table 3")) {
      showMappingTable(3);
    }
    else if (ac.equals("Show mapping table 4")) {
      showMappingTable(4);
    }
    else if (ac.equals("Show mapping table 5")) {
      showMappingTable(5);
    }
    else if (ac.equals("Show mapping table 6")) {
      showMappingTable(6);
    }
    else if (ac.equals("Show mapping table 7")) {
      showMappingTable(7);
    }
    else if (ac.equals("Show mapping table 8")) {
      showMappingTable(8);
    }
    else if (ac.equals("Show mapping table 9")) {
      showMappingTable(9);
    }
    else if (ac.equals("Show mapping table 10")) {
      showMappingTable(10);
    }
    else if (ac.equals("Show mapping table 11")) {
      showMappingTable(11);
    }
    else if (ac.equals("Show mapping table 12")) {
      showMappingTable(12);
    }
    else if (ac.equals("Show mapping table 13")) {
      showMappingTable(13);
    }
    else if (ac.equals("Show mapping table 14")) {
      showMappingTable(14);
    }
    else if (ac.equals("Show mapping table 15")) {
      showMappingTable(15);
    }
    else if (ac.equals("Show mapping table 16")) {
      showMappingTable(16);
    }
  }

  /**
   * Only value-change events are handled; their new value must be a ConfigData.ModelValueChange,
   * otherwise the cast throws ClassCastException.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Any property relevant for us ? If not quit immediately.
    if (!evt.getPropertyName().equals("PROPERTY_NAME_VALUE_CHANGED"))
      return;

    ConfigData.ModelValueChange newValue = (ConfigData.ModelValueChange) evt.getNewValue();
    processNewModelValue(newValue);
  }

  /**
   * "hlsd" must match exactly, while any name beginning with "map_table" (for example
   * "map_table3") takes the second branch; all other names are ignored.
   */
  private void processNewModelValue(ConfigData.ModelValueChange newValue) {
    // Now look what we must do with new value just found ...
    if (newValue.name.equals("hlsd")) {
      // hlsd ...
      externalHLSDChange(newValue.id, newValue.value);
    }
    else if (newValue.name.startsWith("map_table")) {
      // map_table ...
      externalMappingTableChange(newValue.id, newValue.value);
    }
  }

  private void externalMappingTableChange(ID id, String mappingTable) {
  }

  private void externalHLSDChange(ID id, String hlsd) {
  }

  // Implementation of CellEditorListener interface -> change of the mapping table
  @Override
  public void editingStopped(ChangeEvent e) {
    // Only a completed edit is processed; editingCanceled below does nothing, so a cancelled edit
    // writes nothing to the model.
    event_cellEditStopped(e);
  }

  @Override
  public void editingCanceled(ChangeEvent e) {

  }

  /**
   * Accepts decimal or lowercase "0x"-prefixed hex input; on a parse failure or a value above the
   * limit it returns without writing and without advancing the selection.
   */
  private void event_cellEditStopped(ChangeEvent e) {
    MappingList list = _mainPanel.getInternalFrameHandler().getFrameSignalMappingTable().getList();
    String selectedItemMappingTableEntry = list.getSelectedItemMappingTableEntry();
    boolean cont = true;
    long value = 0;
    // The hex form is turned back into a decimal string so that the single Long.parseLong below
    // handles both forms; "0X1F" does not match this prefix, fails parsing and is rejected.
    if (selectedItemMappingTableEntry.startsWith("0x")) {
      selectedItemMappingTableEntry = selectedItemMappingTableEntry.replaceFirst("0x", "");
      int hexValue = LittleHelpers.convertFromHexString(selectedItemMappingTableEntry);
      selectedItemMappingTableEntry = String.valueOf(hexValue);
    }
    try {
      // If parsing fails, value keeps its initial 0, but cont is false, so that 0 is never stored.
      value = Long.parseLong(selectedItemMappingTableEntry);
    }
    catch (NumberFormatException ex) {
      cont = false;
    }
    // Only an upper bound is checked here; an entry above MAX_VALUE_DECIMAL_HEX is dropped just
    // like unparsable text.
    if (value > DecimalHexTextField.MAX_VALUE_DECIMAL_HEX) {
      cont = false;
    }

    if (cont) {
      // Narrowed to int because all three write methods take int addresses.
      int adr = (int)value;
      // The HLSD column decides the target: the "No signal" and "Unknown signal" rows are the core
      // rows added by showMappingTable, and every other row is resolved through its HLSD text.
      String hlsdEntry = list.getSelectedItemHLSD();
      if (hlsdEntry.startsWith("Unknown signal")) {
        changeMappingTable4CoreUnknownSignal(adr);
      }
      else if (hlsdEntry.startsWith("No signal")) {
        changeMappingTable4CoreNoSignal(adr);
      }
      else {
        changeMappingTable4Signal(hlsdEntry, adr);
      }

      // In continuous edit mode the selection moves to the next row and its editor reopens, so the
      // user can enter a series of addresses without clicking each cell.
      if (list.isEditContinue()) {
        list.moveSelectionForward();

        list.startEditingSelectedCell();
      }
    }
  }

  /**
   * The table number is set on the frame before it is filled because the change methods read it
   * back to decide which table to write.
   */
  private void showMappingTable(int number) {
    _mainFrame.startWaitCursor(null);
    MappingTableFrame frame = _mainPanel.getInternalFrameHandler().getFrameSignalMappingTable();
    frame.setMappingTableNr(number);
    frame.clearAllEntries();

    // level 6: signals, level 1: cores
    ID signalIDs[] = _superModel.getConfigData().getLevelIDs(6);
    ID coreIDs[] = _superModel.getConfigData().getLevelIDs(1);
    // The total equals the number of loop iterations below, and each iteration increments once, so
    // the bar ends full; with no cores and no signals the total is 0.
    _mainPanel.getMessenger().initProgressBar(TEXT_PROGRESS_CHECK_MAPPPING_TABLE_READ, coreIDs.length + signalIDs.length);

    // Core rows carry the labels that event_cellEditStopped tests by prefix; a null or empty
    // address adds no row.
    for (ID coreID : coreIDs) {
      _mainPanel.getMessenger().increaseProgressBarValue();
      String mappingTableAdressNoSignal = _superModel.getCoreHandler().readMappingTableSignalNo(number);
      if (mappingTableAdressNoSignal != null && !mappingTableAdressNoSignal.equals("")) {
        frame.addEntry("Core", "No signal", mappingTableAdressNoSignal);
      }
      String mappingTableAdressUnknownSignal = _superModel.getCoreHandler().readMappingTableSignalUnknown(number);
      if (mappingTableAdressUnknownSignal != null && !mappingTableAdressUnknownSignal.equals("")) {
        frame.addEntry("Core", "Unknown signal", mappingTableAdressUnknownSignal);
      }
      
    }

    for (ID signalID : signalIDs) {
      _mainPanel.getMessenger().increaseProgressBarValue();
      // Only signals that have a non-empty address in this table get a row, labelled as "default
      // name (label)" with the signal's HLSD in the second column.
      String mappingTableAdress = _superModel.getSignalHandler().readSignalMapping(number, signalID);
      if (mappingTableAdress != null && !mappingTableAdress.equals("")) {
        frame.addEntry(_superModel.getSignalHandler().readDefaultName(signalID) + " (" + _superModel.getSignalHandler().readLabel(signalID) + ")", _superModel.getSignalHandler().readHLSD(signalID), mappingTableAdress);
      }
    }

    // Progress and wait cursor are reset only on this normal path; an exception in the loops above
    // would leave both active.
    _mainPanel.getMessenger().clearProgressBar();
    _mainFrame.stopWaitCursor();
    frame.setVisible(true);
    frame.toFront();
  }

  /**
   * The signal ID is found from the HLSD text shown in the row, so that text must still match a
   * signal in the model.
   */
  private void changeMappingTable4Signal(String hlsd, int selectedItemMappingTableEntry) {
    ID id = _superModel.getSignalHandler().findIDofHLSD(hlsd);
    int mappingTableNr = _mainPanel.getInternalFrameHandler().getFrameSignalMappingTable().getMappingTableNr();
    _superModel.getSignalHandler().storeMappingTableEntry(id, mappingTableNr, selectedItemMappingTableEntry);
  }

  /**
   * Writes the address used for "No signal" into the table number currently stored on the frame.
   */
  private void changeMappingTable4CoreNoSignal(int adr) {
    ID id = CommonSystemHandler.FIRST_CORE_ID;
    int mappingTableNr = _mainPanel.getInternalFrameHandler().getFrameSignalMappingTable().getMappingTableNr();
    _superModel.getCoreHandler().writeMappingTableSignalNo(mappingTableNr, adr);
  }

  /**
   * Counterpart of changeMappingTable4CoreNoSignal for the "Unknown signal" address.
   */
  private void changeMappingTable4CoreUnknownSignal(int adr) {
    ID id = CommonSystemHandler.FIRST_CORE_ID;
    int mappingTableNr = _mainPanel.getInternalFrameHandler().getFrameSignalMappingTable().getMappingTableNr();
    _superModel.getCoreHandler().writeMappingTableSignalUnknown(mappingTableNr, adr);
  }

  /**
   * Persists the mapping table frame's window geometry through InternalFrameIniHandler; only the
   * opened and closed events do anything.
   */
  private class MappingTableInternalFrameListener extends InternalFrameIniHandler implements InternalFrameListener {

    public MappingTableInternalFrameListener(JDesktopPane desktopPane, InternalFrameBase dataSheetFrame) {
      super(desktopPane, dataSheetFrame);
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
      // Reads the stored window settings, passing these fixed values as its arguments when the
      // frame opens.
      super.readWindowSettings(350, 450, 250, 175, 0, 0);
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
      super.writePosition();
      // The parent is checked first because a closed frame may already have been detached from the
      // desktop, and remove needs a container to call it on.
      if (_internalFrame.getParent() != null) {
        _internalFrame.getParent().remove(_internalFrame);
      }
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }
  }
}

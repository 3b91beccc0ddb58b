/*
 * Builds and drives the floating parameter sheet that lists editable fields for the node selected
 * in the main tree. The outer controller reacts to the menu and toolbar toggles and to property
 * change events from four other controllers. It keeps both toggles in step with the frame's
 * visibility and decides whether a node on a redundant port may show data before passing its ID to
 * the inner creator. The creator asks the configuration model for the node's fields, builds one
 * control per visible field from description lookups, and routes each control's action event by ID
 * level to one of seven updater classes, which enable or disable dependent controls and write
 * changes to the model or the hardware action controller. The creator's current node ID and
 * control set are shared by all of these, and both are null in the no-data state; init() must run
 * before events arrive, since it resolves the other controllers and registers the listeners.
 */
package de.calsatix.adminhd.controller.internal_frames.datasheet;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.LockModeController;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.InternalFrameIniHandler;
import de.calsatix.adminhd.controller.internal_frames.graphic.GraphicFrameDisplayController;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.SPSSuperdeviceHandler;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.view.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.view.frame.internal.data.DataSheet;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlTabLayout;
import de.calsatix.adminhd.view.frame.internal.data.controls.checkbox.CheckBox;
import de.calsatix.adminhd.view.frame.internal.data.controls.combobox.ComboBox;
import de.calsatix.adminhd.view.frame.internal.data.controls.label.HardwareLabel;
import de.calsatix.adminhd.view.frame.internal.data.controls.label.Label;
import de.calsatix.adminhd.view.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.fixed.FixedTextField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hex.DecimalHexTextField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd.HLSDField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.ip.IPTextField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.path.PathTextField;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.ravenna.RavennaRolenameTextField;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.viewmodel.datasheet.DatasheetControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Takes the shared controller map, model, main frame and main panel from the base class through
 * its constructor. It is registered as ActionListener on the two sheet toggles in makeBindings and
 * as PropertyChangeListener on other controllers in init.
 */
public class DataSheetDisplayController extends ControllerBase implements ActionListener, PropertyChangeListener {
//---------------------------------------------------------
    // datas
    private HardwareActionController _hardwareActionController;
    /**
     * Resolved from the shared controller map in init(), so it stays null until init has run; the
     * core and superdevice updaters use it to retitle the graphic frame after an alias change.
     */
    private GraphicFrameDisplayController _graphicFrameDisplayController;
    /**
     * Consulted once per built control in createSheetData: while locked, every control created for
     * a node is disabled right after its value is set.
     */
    private LockModeController _lockModeController;
    /**
     * A single frame instance made in the constructor and reused for every node; a new node
     * changes only its content and title, and visibility is switched through the internal frame
     * handler rather than by creating another frame.
     */
    private DataSheet _dataSheet;
    /**
     * Menu and toolbar items are looked up by their display text, "Parameter Box" and "Show
     * Parameter Box"; the show, hide and close paths that touch one toggle set the other to the
     * same state.
     */
    private final MenuBarHandler _menuBarHandler;
    private final ToolBarHandler _toolBarHandler;
    /**
     * Owns all per-node state of the sheet; it is final and assigned in the constructor, so unlike
     * its own control set it is never null.
     */
    private final DataSheetCreator _dataSheetCreator;
//---------------------------------------------------------
    
    // constructor
    public DataSheetDisplayController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel){
        // The base constructor must run first, because the handler lookups below read the
        // _mainFrame and _mainPanel fields it stores.
        super(controllerList, superModel, mainFrame, mainPanel);
        
        // assign handlers
        _menuBarHandler = _mainFrame.getMenuBarHandler();
        _toolBarHandler = _mainPanel.getToolBarHandler();
        
        // datas
        _dataSheet = new DataSheet();
        // The creator receives the same frame and takes its tab layout once; as an inner class it
        // also reaches this controller's model, panel and other controllers.
        _dataSheetCreator = new DataSheetCreator(_dataSheet);
    }

    /**
     * Casts the map entries to their concrete controller types, so a map holding a different type
     * under one of these IDs fails here with ClassCastException; the four listener registrations
     * below are what feed propertyChange.
     */
    @Override
    public void init() {
        // get controller
        _graphicFrameDisplayController = (GraphicFrameDisplayController)_controllerList.get(SuperController.ID.GRAPHIC_FRAME_DISPLAY);
        _hardwareActionController = (HardwareActionController)_controllerList.get(SuperController.ID.HARDWARE_ACTION);
        _lockModeController = (LockModeController)_controllerList.get(SuperController.ID.LOCK_MODE);
        
        // add listeners
        _controllerList.get(SuperController.ID.CONFIG_FILE).addPropertyChangeListener(this);
        _controllerList.get(SuperController.ID.MAIN_TREE_SELECTION).addPropertyChangeListener(this); // from main tree
        _controllerList.get(SuperController.ID.MAIN_TREE_MOUSE).addPropertyChangeListener(this); // from main tree
        _controllerList.get(SuperController.ID.CONFIG_CHECKER_DISPLAY).addPropertyChangeListener(this); // from config checker
    }

    /**
     * Both the menu item and the toolbar item route to actionPerformed, so either toggle shows or
     * hides the sheet; the frame listener saves the window geometry and unchecks both toggles when
     * the frame is closed.
     */
    @Override
    public void makeBindings() {
        // Menu action listener
        _menuBarHandler.findItem("Parameter Box").addActionListener(this); // show data sheet
        
        // ToolBar action listener
        _toolBarHandler.findItem("Show Parameter Box").addActionListener(this); // show data sheet
        
        // add internal frame listener
        _dataSheet.addInternalFrameListener(new DataSheetInternalFrameListener(_mainPanel.getInternalFrameHandler().getDesktopPane(), _dataSheet));
    }
    
    /**
     * Reads the toggle state of whichever bound button fired; the cast requires the event source
     * to be an AbstractButton.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Example: unchecking the toolbar item gives false, so showDataSheet(false, true) hides
        // the frame, clears both toggles and drops the controls through setNoData; checking it
        // gives true, which shows, activates and rebuilds the sheet.
        boolean selected = ((AbstractButton)e.getSource()).isSelected();
        showDataSheet(selected, true);
    }

    /**
     * Dispatches on the property name only; names other than these five are ignored. The
     * new-config and deselection cases hide the frame through the frame handler alone, so the
     * toggles stay checked and the built controls remain until the next build or setNoData.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("PROPERTY_NAME_TREE_SELECTED")) {
            // Follows the tree only while the menu toggle is checked.
            processMainTreeSelection();
        }
        else if (evt.getPropertyName().equals("PROPERTY_NAME_MOUSE_DOUBLE_CLICK")) {
            // A double click shows and activates the sheet whether or not the toggle is checked.
            processMainTreeMouseDoubleClick();
        }
        else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_NEW")) {
            // Hides only; the menu toggle stays checked, so the next tree selection passes the
            // check in processMainTreeSelection and shows the sheet again.
            _mainPanel.getInternalFrameHandler().setFrameVisible(_dataSheet, false);
        }
        else if (evt.getPropertyName().equals("PROPERTY_NAME_TREE_DESELECTED")) {
            _mainPanel.getInternalFrameHandler().setFrameVisible(_dataSheet, false);
        }
        else if (evt.getPropertyName().equals("PROPERTY_NAME_SHOW_DATASHEET_FIELDNAME")) {
            // The new value is expected to be a String field name; any other type throws
            // ClassCastException at this cast.
            String fieldname = (String)evt.getNewValue();
            // Shows, activates and rebuilds the sheet, then focuses the named field; in the
            // no-data state the focus step does nothing.
            showDataSheet(fieldname);
        }
    }
    
    private void processMainTreeMouseDoubleClick() {
       showDataSheet(true, true);
    }
    
    /**
     * Passes selected = false so the frame is shown and rebuilt for the new node without being
     * activated, which leaves keyboard focus in the tree while the user browses.
     */
    private void processMainTreeSelection() {
        // show data sheet if button is selected
        if (_menuBarHandler.isButtonSelected("Parameter Box")) {
            // show/create data sheet
            showDataSheet(true, false);
        }
    }
    
    /**
     * Steps run in a fixed order: set visibility, optionally activate, set both toggles to the
     * visibility, then rebuild or clear the content. When visible, the node selected in the main
     * tree decides the content; when hidden, the controls are discarded via setNoData.
     */
    public void showDataSheet(boolean visible, boolean selected) {
        _mainPanel.getInternalFrameHandler().setFrameVisible(_dataSheet, visible);
        if (selected) {
            // setSelected can be vetoed by a vetoable change listener; the veto is swallowed,
            // leaving the frame visible but not active.
            try {
                _dataSheet.setSelected(true);
            } catch (PropertyVetoException ex) {
                // nothing to do
            }
        }
            
        // set menu button selected
        _menuBarHandler.setButtonSelected("Parameter Box", visible);
        
        // set toolbar button selected
        _toolBarHandler.setButtonSelected("Show Parameter Box", visible);
        
        // check selection
        if (visible) {
            // Assumes a node is selected in the main tree whenever the sheet is shown.
            ID selectedID = _mainPanel.getTreeHandler().getSelectedNode().getID();

            // The port and superdevice IDs derived from the selected node drive the redundancy
            // rules below, which only apply to superdevice, device and signal nodes on a redundant
            // port.
            ID portID = IDHandler.toPortID(selectedID);
            ID superdeviceID2Proof = IDHandler.toSuperdeviceID(selectedID);
            // not available in redundancy secondary
            if (_superModel.getPortHandler().isRedundant(portID) &&
                    (IDHandler.isSuperdeviceID(selectedID) || IDHandler.isDeviceID(selectedID) || IDHandler.isSignalID(selectedID))) {
                // group
                if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID2Proof)) {
                    // For a group superdevice on a redundant port, a primary group hides only its
                    // redundant masterboard device, while a non-primary group shows only that
                    // masterboard device and none of its signals; the superdevice node itself is
                    // not hidden by these rules. Example: selecting a signal under a non-primary
                    // group reaches the isSignalID branch and shows no data.
                    if (_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID2Proof)) {
                        // hide masterboard device data sheet for redundancy
                        if (IDHandler.isDeviceID(selectedID)) {
                            if (DallisSuperdeviceHandler.isMasterboardRedundantID(selectedID)) {
                                // Returning here skips createDataSheet, so the previous node's
                                // controls are dropped and the layout shows its no-data state.
                                setNoData();
                                return;
                            }
                        }
                    }
                    else {
                        // only primary and masterboard device available
                        if (IDHandler.isDeviceID(selectedID)) {
                            // In a non-primary group, every device except the redundant
                            // masterboard is blocked.
                            if (!DallisSuperdeviceHandler.isMasterboardRedundantID(selectedID)) {
                                setNoData();
                                return;
                            }
                        }
                        else if (IDHandler.isSignalID(selectedID)) {
                            // Signals of a non-primary group never show data.
                            setNoData();
                            return;
                        }
                    }
                }
            }
            
            // create data sheet for selected node
            _dataSheetCreator.createDataSheet(selectedID);
        }
        else {
            // clear previous selection
            setNoData();
        }
    }
    
    public void createDataSheet() {
    }
    
    public boolean isDataSheetAvailable() {
        return _dataSheetCreator != null;
    }
    
    /**
     * Compares the given ID with the node the sheet was last built for; the creator's private
     * _hwID is reachable because it is an inner class, and it is null in the no-data state.
     */
    public boolean hasDataSheetID(ID hwID) {
        if (_dataSheetCreator==null) return false;
        return IDHandler.compareIDs(hwID, _dataSheetCreator._hwID);
    }
    
    /**
     * Refreshes every control from the model; it needs a built sheet, since getDatasheetControls
     * returns null in the no-data state.
     */
    public void updateDataSheet() {
        _dataSheetCreator.getDatasheetControls().updateAllControls();
    }

    /**
     * Refreshes one control by field name, with the same need for a built sheet as
     * updateDataSheet.
     */
    public void updateControlValue(String fieldname) {
        _dataSheetCreator.getDatasheetControls().updateControlValue(fieldname);
    }

    // show data sheet with focus
    public void showDataSheet(String fieldname2Focus) {
        // show data sheet
        showDataSheet(true, true);
        
        // select control
        _dataSheetCreator.setControlFocus(fieldname2Focus);
    }
    
    /**
     * Returns false whenever no control set exists, whether the frame is visible or hidden;
     * otherwise true only if the current set has a control for the field name.
     */
    public boolean hasControl(String fieldname) {
        if (_dataSheet.isVisible()==true) {
            if (_dataSheetCreator._datasheetControls==null)
                return false; // nur hier möglich
        }
        
        return _dataSheetCreator._datasheetControls != null && _dataSheetCreator._datasheetControls.hasControl(fieldname);
    }
    
    /**
     * Public entry used by showDataSheet and the redundancy rules to discard the current node's
     * controls.
     */
    public void setNoData() {
        _dataSheetCreator.setNoData();
    }
    
    /**
     * Replaces the controller fetched in init; the updaters read this field at each event, so the
     * new controller takes effect for the next write-back.
     */
    public void setHardwareActionController(HardwareActionController hardwareActionController) {
        _hardwareActionController = hardwareActionController;
    }
    
    //---------------------------------------------------------
    
    // data sheet internal frame listener
    private class DataSheetInternalFrameListener extends InternalFrameIniHandler implements InternalFrameListener {
        // constructor
        public DataSheetInternalFrameListener(JDesktopPane desktopPane, InternalFrameBase dataSheetFrame){
            // The base handler keeps the desktop pane and the frame; it supplies
            // readWindowSettings, writeWindowSettings and the _internalFrame field used below.
            super(desktopPane, dataSheetFrame);
        }
        
        /**
         * Restores the stored window geometry each time the frame is opened, passing fixed numbers
         * to the base handler's reader.
         */
        @Override
        public void internalFrameOpened(InternalFrameEvent e) {
            // set window size and position
            super.readWindowSettings(400, 500, 200, 100, 0, 0);
        }

        @Override
        public void internalFrameClosing(InternalFrameEvent e) {
        }

        /**
         * Geometry is written first, while the frame still has its bounds; the frame is then taken
         * out of its parent container, and both toggles are unchecked so they match the closed
         * frame.
         */
        @Override
        public void internalFrameClosed(InternalFrameEvent e) {
            // write window settings
            super.writeWindowSettings();
            
            // remove internal frame
            if (_internalFrame.getParent()!=null)
                _internalFrame.getParent().remove(_internalFrame);

            // set menu button not selected
            _menuBarHandler.setButtonSelected("Parameter Box", false);
            
            // set toolbar button not selected
            _toolBarHandler.setButtonSelected("Show Parameter Box", false);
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
    
    //---------------------------------------------------------

    // data sheet creator class
    public class DataSheetCreator extends ArrayList<ControlAccess> implements ControlSheetAccess {
        // datas
        private ID _hwID;
        /**
         * One updater per ID level, created once and reused for every node;
         * catchActionEventDataSheetControl picks one by the level of the node ID.
         */
        private final SystemUpdater _systemUpdater;
        private final CoreUpdater _coreUpdater;
        private final ModuleUpdater _moduleUpdater;
        private final PortUpdater _portUpdater;
        private final SuperdeviceUpdater _superdeviceUpdater;
        private final DeviceUpdater _deviceUpdater;
        private final SignalUpdater _signalUpdater;
        /**
         * Stores the tab the user picks so a later build on the same ID level can reopen it.
         */
        private final TabChangeListener _tabChangeListener;
        private final DataSheet _dataSheet;
        /**
         * Tab layout taken from the frame once; labels, separators and controls are placed into it
         * by tab name.
         */
        private final ControlTabLayout _controlTabLayout;
        /**
         * Null before the first build and after setNoData; each build replaces it with a new set
         * bound to the node, and most methods below dereference it.
         */
        private DatasheetControls _datasheetControls;
        
        // constructor
        public DataSheetCreator(DataSheet dataSheet) {
            // The updaters and the tab listener are inner classes of this creator, so they share
            // its _hwID and control set directly rather than receiving them.
            _dataSheet = dataSheet;
            _controlTabLayout = dataSheet.getControlTabLayout();
            _tabChangeListener = new TabChangeListener();
            _systemUpdater = new SystemUpdater();
            _coreUpdater = new CoreUpdater();
            _moduleUpdater = new ModuleUpdater();
            _portUpdater = new PortUpdater();
            _superdeviceUpdater = new SuperdeviceUpdater();
            _deviceUpdater = new DeviceUpdater();
            _signalUpdater = new SignalUpdater();
        }
        
        /**
         * Rebuilds the sheet for a node: detach the tab listener, decide whether to restore the
         * tab, clear old controls, load field rows, then create controls, reattach the listener,
         * auto-fire all control events and restore the tab. Auto-fire comes after creation so the
         * updaters' enable and disable rules act on the freshly loaded values.
         */
        public void createDataSheet(ID selectedNodeID) {
            // Detached first so that removing and creating tabs during the rebuild is not recorded
            // as a user tab change.
            _controlTabLayout.getTab().removeChangeListener(_tabChangeListener);
            
            // try to select old tab
            boolean selectOldTab = false;
            // The remembered tab is restored only when the new node sits on the same ID level as
            // the previous one. Example: moving from one signal to another keeps the open tab,
            // moving from a signal to its device does not, and the first build never restores
            // since _hwID is still null.
            if (_hwID!=null) {
                if (IDHandler.getLevel(_hwID)==IDHandler.getLevel(selectedNodeID)) {
                    selectOldTab = true;
                }
            }
            
            // Set before the fields are loaded, because getNodeFields, the new DatasheetControls
            // and the title text all read _hwID.
            _hwID = selectedNodeID;
            
            // clear existing data
            if (_datasheetControls!=null)
                _datasheetControls.clear();
            // Old controls are cleared even if the new node turns out to have no fields.
            _controlTabLayout.removeAllControls();
            
            // get all data sheet fields
            String[][] nodeFields = _superModel.getConfigData().getNodeFields(_hwID);
            // An empty field list leads to setNoData, which resets _hwID to null; the tab listener
            // then stays detached until the next successful build.
            if (nodeFields.length == 0) {
                setNoData();
                return;
            }
            
            // datasheet controls
            _datasheetControls = new DatasheetControls(_superModel, _hwID);

            // set title text
            updateDataSheetTitleText();
            
            // create controls
            createSheetData(nodeFields);
            
            // add listener
            _controlTabLayout.getTab().addChangeListener(_tabChangeListener);
            
            // activate all action events
            _datasheetControls.autoFireAllControlEvents();
            
            // set tab index
            if (selectOldTab)
                _controlTabLayout.setSelectedTab(_controlTabLayout.getShouldSelectTabIndex());
        }
        
        /**
         * The value lock is held for the whole loop so that setting initial values neither fires
         * catchActionEventControl nor lets the tab listener record a tab index; it is released
         * once every field is built.
         */
        private void createSheetData(String[][] nodeFields) {
            // set no writing action
            _datasheetControls.setValueLock(true);
            
            // get id level
            int idLevel = IDHandler.getLevel(_hwID);
            
            // Each row pairs the field name at index 0 with the stored value at index 1.
            for (String[] nodeField : nodeFields) {
                String fieldname = nodeField[0];
                String value = nodeField[1];
                
                // get controltype and label
                String controlType = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "ControlType");
                String label = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Label");
                String update = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "RefreshData");
                String tab = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Tab");
                String description = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "Description");
                String fireEvent = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "FireEvent");
                // Fields flagged invisible get no control at all, so they are neither shown,
                // locked nor auto-fired.
                boolean invisible = LittleHelpers.convertStringToBoolean(ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "InvisibleInDataSheet"));
                
                // ignore invisible (background data)
                if (invisible) continue;
                
                // new control
                ControlAccess control = addNewControl(tab, controlType, fieldname, label, description, update, fireEvent);
                
                // Init ComboBox
                if (controlType.equals("ComboBox")) {
                    // Each of these four types first has its type-specific data loaded, before
                    // updateControlValue below applies the stored value.
                    _datasheetControls.updateControlDataComboBox(control);
                }
                // Init Spinner
                else if (controlType.equals("Spinner")) {
                    _datasheetControls.updateControlDataSpinner(control);
                }
                // Init TextFieldFixed fieldnames
                else if (controlType.equals("TextFieldFixed")) {
                    _datasheetControls.updateControlDataTextFieldFixed(control);
                }
                // Init HLSDField value
                else if (controlType.equals("HLSDField")) {
                    _datasheetControls.updateControlDataHLSDField(control);
                }
                
                // update data
                if (!controlType.equals("Seperator")) {
                    // Separators get no control from addNewControl, so they are skipped for the
                    // value and lock steps.
                    _datasheetControls.updateControlValue(control, value);
                    
                    // In lock mode each created control is disabled right after receiving its
                    // value.
                    if (_lockModeController.isLocked())
                        _datasheetControls.disableControl(control);
                }
            }
            
            // enable writing action
            _datasheetControls.setValueLock(false);
        }
         
        // alle daten verwerfen, keine anzeige für den knopp
        public void setNoData() {
            // Resets to the no-data state: a null _hwID makes hasDataSheetID false and keeps the
            // next build from restoring the tab, and a null control set makes hasControl and
            // setControlFocus report no controls.
            _hwID = null;
            
            if (_datasheetControls!=null)
                _datasheetControls.clear();
            
            _datasheetControls = null;
            
            // clear control tab layout
            _controlTabLayout.setNoDataAvailable();
        }
        
        /**
         * Chooses the factory by the exact, case-sensitive control type text from the description,
         * matching "Seperator" with that spelling. Separators and unknown types return null.
         */
        public ControlAccess addNewControl(String tabName, String controlType, String fieldname, String label, String labelTooltip, String updateParent, String fireEvent) {
            if (controlType.equals("Seperator")) {
                addNewSeparator(tabName);
            }
            else if (controlType.equals("Label")) {
               return addNewLabel(tabName, label, labelTooltip, fieldname, fireEvent);
            }
            else if (controlType.equals("HardwareLabel")) {
               return addNewHardwareLabel(tabName, label, labelTooltip, fieldname, fireEvent);
            }
            else if (controlType.equals("TextField")) {
                return addNewTextField(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("TextFieldPath")) {
                return addNewTextFieldPath(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("TextFieldIP")) {
                return addNewTextFieldIP(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("TextFieldFixed")) {
                return addNewTextFieldFixed(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("HLSDField")) {
                return addHLSDField(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("DecimalHexTextField")) {
                return addNewTextFieldDecimalHex(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("TextFieldRavennaRolename")) {
                return addNewTextFieldRavennaRolename(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("ComboBox")) {
                return addNewComboBox(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("CheckBox")) {
                return addNewCheckBox(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            else if (controlType.equals("Spinner")) {
                return addNewSpinner(tabName, label, labelTooltip, fieldname, updateParent, fireEvent);
            }
            
            return null;
        }
        
        // create a seperator
        private void addNewSeparator(String tabName) {
            // Separators are placed in the layout only and are not registered in the control set.
            _controlTabLayout.addSeparator(tabName);
        }
        
        // add and return a checkbox
        private ControlAccess addNewCheckBox(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // The description's refresh and fire strings are turned into booleans; the control
            // receives this creator as its ControlSheetAccess, so its events come back to
            // catchActionEventControl and the node navigation methods.
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            // add control
            CheckBox newControl = new CheckBox(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a combo box
        private ControlAccess addNewComboBox(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            ComboBox newControl = new ComboBox(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            newControl.setEditable(false);
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a label
        private ControlAccess addNewLabel(String tabName, String label, String labelTooltip, String fieldname, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            // Labels take only the fire flag; they have no refresh flag.
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            Label newControl = new Label(this, label, fieldname, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a hardware label
        private ControlAccess addNewHardwareLabel(String tabName, String label, String labelTooltip, String fieldname, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            // The hardware label is the only factory that also passes the model to its control.
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            HardwareLabel newControl = new HardwareLabel(_superModel, this, label, fieldname, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a spinner box
        private ControlAccess addNewSpinner(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            Spinner newControl = new Spinner(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a TextField
        private ControlAccess addNewTextField(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            TextField newControl = new TextField(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a TextFieldPath
        private ControlAccess addNewTextFieldPath(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            PathTextField newControl = new PathTextField(this, label, fieldname, updateParent, fireEvent);  
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a TextFieldIP
        private ControlAccess addNewTextFieldIP(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            IPTextField newControl = new IPTextField(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        // add and return a TextFieldFixed
        private ControlAccess addNewTextFieldFixed(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            FixedTextField newControl = new FixedTextField(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }

        /**
         * Registers a control twice: in the control set, where value updates and focus look it up
         * by field name, and in the tab layout for display. It relies on createDataSheet having
         * created _datasheetControls before createSheetData runs.
         */
        private void addControl(String tabName, ControlAccess cntrl) {
            _datasheetControls.getControls().add(cntrl);
            _controlTabLayout.addControl(tabName, cntrl);
        }

        private ControlAccess addHLSDField(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            HLSDField newControl = new HLSDField(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        private ControlAccess addNewTextFieldDecimalHex(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            DecimalHexTextField newControl = new DecimalHexTextField(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        private ControlAccess addNewTextFieldRavennaRolename(String tabName, String label, String labelTooltip, String fieldname, String update, String fire) {
            // add label
            this.showControlLabel(tabName, label, labelTooltip);
            
            boolean updateParent = LittleHelpers.convertStringToBoolean(update);
            boolean fireEvent = LittleHelpers.convertStringToBoolean(fire);

            // add control
            RavennaRolenameTextField newControl = new RavennaRolenameTextField(this, label, fieldname, updateParent, fireEvent);
            
            // add control to tab
            this.addControl(tabName, newControl);
            
            // return
            return newControl;
        }
        
        /**
         * Every factory above calls this before creating its control, so each label line precedes
         * its control in the tab.
         */
        private void showControlLabel(String tabName, String label, String labelTooltip) {
            _controlTabLayout.showControlLabel(tabName, label, labelTooltip);
        }
        
        @Override
        public void setFocus() {
        }
        
        /**
         * Writes the current control's pending value first so the edit is kept, moves the tree to
         * the previous node on the same level, expands it and rebuilds; focus then returns to the
         * field of the same name once queued events have run.
         */
        @Override
        public void selectPreviousNode(KeyEvent evt, ControlAccess cntrl) {
            writeSingleControlData(cntrl);
            
            MainTreeHandler treeHandler = _mainPanel.getTreeHandler();
            CustomTreeNode previousNode = _superModel.getConfigData().getPreviousLevelNode(treeHandler.getSelectedNode().getID());
            treeHandler.setNodeSelected(previousNode);
            treeHandler.setNodeExpanded(previousNode, true);
            treeHandler.setNodeSelected(previousNode);
            // The sheet is rebuilt directly here for the previous node's ID.
            createDataSheet(previousNode.getID());
            
            // Focus is restored by field name, because the rebuild replaced the control objects;
            // the key event's source supplies the name.
            ControlAccess control = (ControlAccess)evt.getSource();
            SwingUtilities.invokeLater(() -> {
                setControlFocus(control.getFieldName()); // set focus to edit box
            });
        }
        
        /**
         * Unlike selectPreviousNode this does not call createDataSheet: it saves the old value,
         * caret and node ID, moves the tree selection, and in the deferred block compares _hwID
         * with the saved ID to see whether the sheet now shows another node. With Shift held and
         * comfort or stereo edit mode on, the old value is transformed and written into the same
         * field of the new node.
         */
        @Override
        public void selectNextNode(KeyEvent evt, ControlAccess control) {
            // Pending edits are written before the value is read, so the saved old value matches
            // what was just entered.
            writeSingleControlData(control);
            
            // save data sheet data and control text
            String oldValue = _datasheetControls.getControlValue(control.getFieldName());
            
            // save comfort text mode caret position
            int caretPosition = 0;
            // Only the "hlsd" field keeps a caret position; the cast assumes that field is an
            // HLSDField.
            if (control.getFieldName().equals("hlsd")) {
                caretPosition = ((HLSDField)control).getFocusPosition();
            }
            
            // select next node
            MainTreeHandler treeHandler = _mainPanel.getTreeHandler();
            
            // save datasheet ID
            ID oldDataSheetID = _hwID;
            
            // try to get next node in same level
            CustomTreeNode nextNode = _superModel.getConfigData().getNextLevelNode(treeHandler.getSelectedNode().getID());
            // Selecting the next tree node may rebuild the sheet through the tree selection events
            // this controller listens to; the ID check in the deferred block tells whether that
            // happened.
            treeHandler.setNodeSelected(nextNode);
            
            // use final caret position
            final int caretPosition2 = caretPosition;
            
            // set focus to edit box
            SwingUtilities.invokeLater(() -> {
                // same data sheet?
                if (IDHandler.compareIDs(oldDataSheetID, _hwID)) {
                    // set old focus
                    setControlFocus(control.getFieldName());
                    // The sheet still shows the saved node, so only focus is restored and no
                    // transform runs.
                    return;
                }
                else if (evt.isShiftDown()) {
                    // get comfort edit mode
                    boolean comfortEditMode = _mainFrame.getMenuBarHandler().isButtonSelected("Comfort text edit mode");
                    // Comfort mode is checked first, so with both modes selected the stereo
                    // transform never runs.
                    boolean stereoEditMode = _mainFrame.getMenuBarHandler().isButtonSelected("Stereo text edit mode");
                    if (comfortEditMode) {
                        // The hlsd transform uses the old value and caret; the caret is set on the
                        // new control instance, event_change pushes the result to the model, and
                        // returning skips the final focus call.
                        if (control.getFieldName().equals("hlsd")) {
                            // do changes
                            String newValue = _superModel.getSignalHandler().doSomeComfortHLSDChanges(oldValue, caretPosition2);

                            // write changes back
                            _datasheetControls.updateControlValue(control.getFieldName(), newValue);
                            
                            // restore caret position
                            ControlAccess newControl = _datasheetControls.getControl(control.getFieldName());
                            ((HLSDField) newControl).setFocusPosition(caretPosition2);
                            
                            // update model
                            newControl.event_change();
                            return; // already done
                        }
                        else if (control.getFieldName().equals("name") ||
                                 control.getFieldName().equals("label")) {
                            // do changes
                            String newValue = _superModel.getSignalHandler().doSomeComfortLabelChanges(oldValue);
                            
                            // write changes back
                            if (newValue!=null)
                                _datasheetControls.updateControlValue(control.getFieldName(), newValue);
                        }
                        else if (control.getFieldName().startsWith("map_table")) {
                            // do changes
                            String newValue = _superModel.getSignalHandler().doSomeComfortDecimalHexChanges(oldValue);
                            
                            // write changes back
                            if (newValue!=null)
                                _datasheetControls.updateControlValue(control.getFieldName(), newValue);

                            // set focus
                            setControlFocus(control.getFieldName());

                            // update model
                            ControlAccess newControl = _datasheetControls.getControl(control.getFieldName());
                            // For map_table fields a null transform result leaves the loaded value
                            // in place, but event_change still runs on the new control; the return
                            // skips the final focus call since focus was set just above.
                            newControl.event_change();
                            return; // already done
                        }
                        else if (control.getFieldName().equals("group")) {
                            // re-set value
                            _datasheetControls.updateControlValue(control.getFieldName(), oldValue);
                        }
                    }
                    else if (stereoEditMode) {
                        // The stereo label change is computed for the new node, _hwID, from the
                        // previous node's value; a null result leaves the new node's own value.
                        if (control.getFieldName().equals("name") ||
                            control.getFieldName().equals("label")) {
                            // do changes
                            String newValue = _superModel.getSignalHandler().doStereoLabelChanges(_hwID, oldValue);
                            
                            // write changes back
                            if (newValue!=null)
                                _datasheetControls.updateControlValue(control.getFieldName(), newValue);
                        }
                    }
                }
                
                // focus
                setControlFocus(control.getFieldName()); // set focus to edit box
            });
        }
        
        // focus on selected control
        public void setControlFocus(String fieldname) {
            // no controls in the "no data" state
            if (_datasheetControls==null)
                return;
            
            // get control
            ControlAccess control = _datasheetControls.getControl(fieldname);
            
            // Unknown field names are ignored; for a found control its tab is selected first so
            // the control is showing when focus is requested.
            if (control!=null) {
                // activate tab
                int index = control.getTabIndex();
                // Focus is requested on a later event loop pass, after the tab switch; the cast
                // requires each control to be a JComponent.
                _controlTabLayout.setSelectedTab(index);
                
                // set focus to edit box
               SwingUtilities.invokeLater(() -> {
                   ((JComponent)control).requestFocusInWindow();
               });
            }
        }
        
        @Override
        public void triggerControlPopupMenuAction(String actionCommand, int subCategory, String fieldname, String startHLSD) {
            // Only the "fill_all" popup command is handled, filling from the given start value for
            // the shown node; other commands do nothing.
            if (actionCommand.equals("fill_all")) {
                _superModel.getSignalHandler().fillAscendingHLSDs(subCategory, _hwID, startHLSD);
            }
        }
        
        @Override
        public void writeSingleControlData(ControlAccess control) {
            // write single control data
            _datasheetControls.writeSingleControlData(control);
        }
        
        @Override
        public void catchActionEventControl(ControlAccess control) {
            // Ignored while the value lock is held, that is during a build and during locked
            // programmatic updates such as the headroom refresh; otherwise the shown node ID and
            // the control's value go to the level dispatcher.
            if(_datasheetControls.isValueLock()) return;
            catchActionEventDataSheetControl(_hwID, control.getFieldName(), control.getVal());
        }
          
        @Override
        public void updatePendingControlData(ControlAccess control) {
            // update pending control data
            _datasheetControls.updatePendingControlData(control);
        }
        
        // get title text
        public void updateDataSheetTitleText() {
            // Title text is built by the model from the node ID; the superdevice updater calls
            // this again after an alias change.
            String titleText = _superModel.createDataSheetTitleText(_hwID);
            
            // set title text
            _dataSheet.setTitle(titleText);
        }
        
        // catch the action event of datasheet control
        public void catchActionEventDataSheetControl(ID hwID, String fieldname, String fieldValue) {
            // get id level
            if (IDHandler.isSystemID(hwID)) {
                // Levels are tested from system down to signal and only the first match runs; an
                // ID of no known level is ignored. All seven updaters return early while the frame
                // is hidden, and most writes are skipped during auto-fire, but some enable and
                // disable rules sit before that check so a build's autoFireAllControlEvents sets
                // dependent controls from the loaded values.
                _systemUpdater.catchActionEventDataSheetControl(fieldname, fieldValue);
            }
            else if (IDHandler.isCoreID(hwID)) {
                _coreUpdater.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
            }
            else if (IDHandler.isModuleID(hwID)) {
                _moduleUpdater.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
            }
            else if (IDHandler.isPortID(hwID)) {
                _portUpdater.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
            }
            else if (IDHandler.isSuperdeviceID(hwID)) {
                _superdeviceUpdater.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
            }
            else if (IDHandler.isDeviceID(hwID)) {
                _deviceUpdater.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
            }
            else if (IDHandler.isSignalID(hwID)) {
                _signalUpdater.catchActionEventDataSheetControl(hwID, fieldname, fieldValue);
            }
        }
        
        /**
         * Used by the outer controller for refreshes; returns null in the no-data state.
         */
        public DatasheetControls getDatasheetControls() {
            return _datasheetControls;
        }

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

        public SignalUpdater getSignalUpdater() {
            return _signalUpdater;
        }

        public void setShouldSelectTabIndex(int shouldSelectTabIndex) {
            // Kept in the layout and read back by createDataSheet through getShouldSelectTabIndex.
            _controlTabLayout.setShouldSelectTabIndex(shouldSelectTabIndex);
        }
        
        // private class TabChangeListener
        private class TabChangeListener implements ChangeListener {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Tab changes made while the value lock is held are not recorded; with no control
                // set at all, the change is still recorded.
                if (_datasheetControls!= null) {
                    if (_datasheetControls.isValueLock())
                        return; // during writing data

                }
                setShouldSelectTabIndex(_controlTabLayout.getSelectedTabIndex());
            }
            
        }

        //----------------------------------------------------------------------        
        // handle system controls
        private final class SystemUpdater {
            public void catchActionEventDataSheetControl(String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                                
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    return; // done
                }
            }
        }
        
        
        //----------------------------------------------------------------------

        // handle core controls
        public final class CoreUpdater {
            /**
             * The first block runs even during auto-fire, so a build sets the dependent controls
             * from the loaded values; for example a stored "false" in r1_ip_adress_enable disables
             * r1_ip_adress. The sync source branch reaches the hardware action controller in that
             * phase too.
             */
            public void catchActionEventDataSheetControl(ID coreID, String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                
                // action/write specific updates
                {
                    // The reference level's spinner range is fitted to the new full scale value
                    // before the headroom is recomputed from both fields.
                    if (fieldname.equals("ana_fs_lvl")) {
                        updateRefLevelMax();
                        updateHeadroomLevel();
                    }
                    else if (fieldname.equals("r1_ip_adress_enable")) {
                        if (LittleHelpers.convertStringToBoolean(fieldValue))
                            _datasheetControls.enableControl("r1_ip_adress");
                        else
                            _datasheetControls.disableControl("r1_ip_adress");
                    }
                    else if (fieldname.equals("r2_ip_adress_enable")) {
                        if (LittleHelpers.convertStringToBoolean(fieldValue))
                            _datasheetControls.enableControl("r2_ip_adress");
                        else
                            _datasheetControls.disableControl("r2_ip_adress");
                    }
                    else if (fieldname.equals("sync_source_selection")) {
                        // The value "1" selects PTP; any other value, "0" included, selects the
                        // sync ports.
                        if (fieldValue.equals(String.valueOf(1)))
                            processSyncSourcePTPSelection(coreID);
                        else
                            processSyncSourcePortSelection(coreID);
                    }
                }

                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    // Everything below writes to the model or hardware and is skipped during a
                    // build's auto-fire. sync_enable drives port 1 and sync_enable2 port 2 through
                    // the port1 flag.
                    return; // done
                }
                
                // additional data update
                if (fieldname.equals("router_enable"))
                    _hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRouterAvailable(LittleHelpers.convertStringToBoolean(fieldValue));
                else if (fieldname.equals("router_red_enable"))
                    _hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRouterRedundantAvailable(LittleHelpers.convertStringToBoolean(fieldValue));
                else if (fieldname.equals("psu_red_enable"))
                    _hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerRedundantPSUAvailable(LittleHelpers.convertStringToBoolean(fieldValue));
                else if (fieldname.equals("sync_enable_board_ptp"))
                    triggerSyncBoardPTP(coreID, LittleHelpers.convertStringToBoolean(fieldValue));
                else if (fieldname.equals("sync_enable"))
                    triggerSyncPort(coreID, LittleHelpers.convertStringToBoolean(fieldValue), true);
                else if (fieldname.equals("sync_enable2"))
                    triggerSyncPort(coreID, LittleHelpers.convertStringToBoolean(fieldValue), false);
                else if (fieldname.equals("ref_lvl"))
                   updateHeadroomLevel();
                else if (fieldname.equals("alias")) {
                    // An alias change retitles the graphic frame by core variant and rebuilds the
                    // core's tree text.
                    updateGraphicFrameTitle();
                    
                    // update alias tree text
                    _superModel.getConfigData().setNodeText(coreID, _superModel.getCoreHandler().createTreeNodeText());
                }
                else if (fieldname.equals("hlsd_index")) {
                    // write back HLSD index
                    _superModel.getSystemHandler().writeHLSDNetworkIndex(fieldValue);
                }
                else if (fieldname.equals("plugin_server_on_internal_network")) {
                    // write back
                    _superModel.getCoreHandler().writePluginServerOnSoundgridNetwork(fieldValue);
                }
            }

            // update core sync source port selection
            public void processSyncSourcePortSelection(ID coreID) {
                 // disable PTP
                 triggerSyncBoardPTP(coreID, false);
                 // Order matters: switching board PTP off re-enables the port controls through
                 // triggerSyncBoardPTP, then the PTP controls are disabled and the port controls
                 // enabled, leaving ports enabled and PTP disabled.
                 disableSyncPTP();

                 // enable ports
                 enableSyncPorts();
            }
            
            // disable synch ptp
            public void disableSyncPTP() {
                 _datasheetControls.disableControl("sync_enable_board_ptp");
                 _datasheetControls.disableControl("sync_board_ptp");
            }

            // enable sync ports
            public void enableSyncPorts() {
                _datasheetControls.enableControl("sync_enable");
                _datasheetControls.enableControl("sync_port");
                _datasheetControls.enableControl("sync_enable2");
                _datasheetControls.enableControl("sync_port2");
            }
                
            // update core sync source PTP selection
            public void processSyncSourcePTPSelection(ID coreID) {
                 // disable ports
                triggerSyncPort(coreID, false, false);
                // Both ports are switched off, each call re-enabling the PTP controls through
                // triggerSyncPort; the port controls are disabled last so they end disabled while
                // PTP stays enabled.
                triggerSyncPort(coreID, false, true);

                // enable ptp
                enableSyncPTP();

                // disable ports
                disableSyncPorts();
            }

            // enable synch ptp
            public void enableSyncPTP() {
                _datasheetControls.enableControl("sync_board_ptp");
                _datasheetControls.enableControl("sync_enable_board_ptp");
            }

            // disble sync ports
            public void disableSyncPorts() {
                _datasheetControls.disableControl("sync_enable");
                _datasheetControls.disableControl("sync_port");
                _datasheetControls.disableControl("sync_enable2");
                _datasheetControls.disableControl("sync_port2");
            }
            
            // update graphic frame title
            public void updateGraphicFrameTitle() {
                // The title variant follows the core type reported by the core handler, compact or
                // classic.
                if (_superModel.getCoreHandler().isCompactCore())
                    _graphicFrameDisplayController.updateTitleCoreCompact(_hwID);
                else
                    _graphicFrameDisplayController.updateTitleCoreClassic(_hwID);
            }
            
            // trigger core sync port
            public void triggerSyncPort(ID coreID, boolean enabled, boolean port1) {
                // Switching a port off re-enables the PTP controls as the other sync source.
                _hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerSyncPort(enabled, port1);
                
                // new PTP activation
                if (!enabled)
                    enableSyncPTP();
            }
            
            // trigger core ptp sync
            public void triggerSyncBoardPTP(ID coreID, boolean enabled) {
                // Switching board PTP off re-enables the four sync port controls.
                _hardwareActionController.getHardwareUpdater().getCoreUpdater().triggerSyncBoardPTP(coreID, enabled);
                
                // reactivate sync ports
                if (!enabled)
                    enableSyncPorts();
            }
            
            // update headroom
            public void updateHeadroomLevel() {
                // get ref level
                String refLevel = _datasheetControls.getControlValue("ref_lvl");
                // Both values come from control text and are parsed with Integer.parseInt, so
                // non-numeric text throws NumberFormatException before anything is written.
                int refLvl = Integer.parseInt(refLevel);
                
                // get analog full scale level
                String anaFSLevel = _datasheetControls.getControlValue("ana_fs_lvl");
                int anaFSLvl = Integer.parseInt(anaFSLevel);
                
                // get and update max levels
                _superModel.writeFieldData(_hwID, "ref_lvl", refLvl);
                // Both levels are written to the model before updateHeadroom, which takes the full
                // scale value as text; the headroom is then read back and shown under the value
                // lock so setting that control does not trigger a write-back.
                _superModel.writeFieldData(_hwID, "ana_fs_lvl", anaFSLvl);
                _superModel.getCoreHandler().updateHeadroom(anaFSLevel);
                
                // set no + write back listener
                _datasheetControls.setValueLock(true);
                
                // get headroom value from model
                int headroom = _superModel.getCoreHandler().readHeadroom();
                _datasheetControls.updateControlValue("headroom", headroom);
                
                // write + write back listener
                _datasheetControls.setValueLock(false);
            }
            
            // update reference level max range
            public void updateRefLevelMax() {
                // get analog full scale level
                String anaFSLevel = _datasheetControls.getControlValue("ana_fs_lvl");
                // The full scale value becomes the spinner's maximum: for "24" the ref_lvl range
                // becomes 0 to 24 in steps of 1, with "0" as the last argument. The lock keeps the
                // range update from triggering a write-back.
                int refLevel = Integer.parseInt(anaFSLevel);
                
                // set no + write back listener
                _datasheetControls.setValueLock(true);
                
                // update ref level spinner range
                _datasheetControls.updateControlDataSpinner("ref_lvl", 0, refLevel, 1, "0");
                
                // write + write back listener
                _datasheetControls.setValueLock(false);
            }
        }
        
        //----------------------------------------------------------------------

        // handle module controls
        private final class ModuleUpdater {
            public void catchActionEventDataSheetControl(ID moduleID, String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    return; // done
                }
                
                // Only the alias field has an effect, rebuilding the module's tree text.
                if (fieldname.equals("alias")) {
                    _superModel.getConfigData().setNodeText(moduleID, _superModel.getModuleHandler().createTreeNodeText(moduleID));
                }
            }
        }
        
        //----------------------------------------------------------------------

        // handle port controls
        public final class PortUpdater {
            public void catchActionEventDataSheetControl(ID portID, String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    return; // done
                }
                
                // general updates
                if (fieldname.equals("red_enable")) {
                    // Enabling redundancy where the superdevice handler reports it unavailable
                    // writes false back to the model and stops, without triggering hardware or
                    // touching red_port. Otherwise redundancy is triggered with the value and
                    // red_port follows it: "true" enables it, "false" disables it.
                    if (LittleHelpers.convertStringToBoolean(fieldValue) &&
                        !_superModel.getSuperdeviceHandler().isRedundancyAvailable(portID)) {
                        // redundancy not available, supress action
                        _superModel.getPortHandler().writeRedundancyEnable(portID, false);
                        return; // done
                    }
                    else {
                        // do it
                        triggerRedundancy(portID, LittleHelpers.convertStringToBoolean(fieldValue));
                        
                        if (LittleHelpers.convertStringToBoolean(fieldValue))
                            _datasheetControls.enableControl("red_port");
                        else
                            _datasheetControls.disableControl("red_port");
                    }
                }
            }
            
            //Trigger redundancy of port
            public void triggerRedundancy(ID portID, boolean enable) {
                _hardwareActionController.getHardwareUpdater().getPortUpdater().triggerRedundancy(portID, enable);
            }
        }
        
        //----------------------------------------------------------------------
        // handle superdevice controls
        private final class SuperdeviceUpdater {
            public void catchActionEventDataSheetControl(ID superdeviceID, String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    return; // done
                }

                // An alias change updates three places: the sheet title, the graphic frame title
                // by group type and the superdevice's tree text.
                if (fieldname.equals("alias")) {
                    // update datasheet title
                    updateDataSheetTitleText();
                    
                    // update graphic frame title
                    updateGraphicFrameTitle();
                    
                    // update group tree text
                    _superModel.getConfigData().setNodeText(superdeviceID, _superModel.getSuperdeviceHandler().createTreeNodeText(superdeviceID));
                }
                
                // dallis group specific updates
                if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID)) {
                    // Group superdevices handle PSU redundancy and masterboard type here;
                    // sps_enable is handled only for superdevices outside this group type.
                    if (fieldname.equals("psu_red_enable")) {
                        _hardwareActionController.getHardwareUpdater().getSuperdeviceUpdater().triggerRedundantPSUAvailable(superdeviceID, LittleHelpers.convertStringToBoolean(fieldValue));
                    }
                    else if (fieldname.equals("masterboard_type")) {
                        _hardwareActionController.getHardwareUpdater().getSuperdeviceUpdater().recreateMasterboards(superdeviceID);
                    }
                }
                else {
                    // SPS enable handling
                    if (fieldname.equals("sps_enable")) {
                        // Three rules in order: a redundant port writes false, a port for which
                        // isPortRavennaDSPLink holds writes true, and a port whose next port is
                        // redundant writes false; only otherwise is SPS triggered with the chosen
                        // value. Example: checking sps_enable on a redundant port still writes
                        // false.
                        ID portID = IDHandler.toPortID(superdeviceID);
                        if (_superModel.getPortHandler().isRedundant(portID)) {
                            // redundant no AUTO SPS support
                            _superModel.getSPSSuperDeviceHandler().writeSPSPortEnable(superdeviceID, false);
                        }
                        else if (_superModel.getRavennaSuperDeviceHandler().isPortRavennaDSPLink(portID)) {
                            // RAVENNA <-> audio card always SPS support
                            _superModel.getSPSSuperDeviceHandler().writeSPSPortEnable(superdeviceID, true);
                        }
                        else {
                            // check if after a redundant slot, no AUTO SPS support
                            ID nextPortID = SPSSuperdeviceHandler.getNextPortID(portID);
                            if (_superModel.getPortHandler().isRedundant(nextPortID)) {
                                _superModel.getSPSSuperDeviceHandler().writeSPSPortEnable(superdeviceID, false);
                            }
                            else
                                _hardwareActionController.getHardwareUpdater().getSuperdeviceUpdater().triggerSPSEnable(superdeviceID, LittleHelpers.convertStringToBoolean(fieldValue));
                        }
                    }
                }
            }
            
            // update graphic title
            private void updateGraphicFrameTitle() {
                // special handling for dallis
                if (_superModel.getDallisSuperdeviceHandler().isGroup(_hwID)) {
                    // Uses _hwID, the superdevice the sheet shows; the first matching group type
                    // wins, and a superdevice of no listed type leaves the title unchanged.
                    _graphicFrameDisplayController.updateTitleDallis(_hwID);
                }
                else if (_superModel.getLocalIOSuperdeviceHandler().isGroup(_hwID)) {
                    _graphicFrameDisplayController.updateTitleLocalIO(_hwID);
                }
                else if (_superModel.getCompactIOSuperdeviceHandler().isGroup(_hwID)) {
                    _graphicFrameDisplayController.updateTitleCompactIO(_hwID);
                }
                else if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(_hwID)) {
                    _graphicFrameDisplayController.updateTitleRavennaVirtual(_hwID);
                }
            }
            
            //----------------------------------------------------------------------
        }
        
        //----------------------------------------------------------------------
        // handle device controls
        private final class DeviceUpdater {
            public void catchActionEventDataSheetControl(ID deviceID, String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    return; // done
                }
                
                // find type of superdevice
                ID superdeviceID = IDHandler.toSuperdeviceID(deviceID);
                // The device's superdevice type selects the handler; two group types share the
                // first one, and unlisted types are ignored.
                if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) ||
                    _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) {
                    catchActionEventDataSheetControlDeviceDallis(deviceID, fieldname, fieldValue);
                }
                else if (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID)) {
                    catchActionEventDataSheetControlDeviceDSP(deviceID, fieldname, fieldValue);
                }
                else if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) {
                    catchActionEventDataSheetControlDeviceCompactIO(deviceID, fieldname, fieldValue);
                }
                else if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
                    catchActionEventDataSheetControlDeviceRavennaVirtual(deviceID, fieldname, fieldValue);
                }
            }
            
            // catch the action event of datasheet compact IO device control
            public void catchActionEventDataSheetControlDeviceCompactIO(ID deviceID, String fieldname, String value) {
                if (fieldname.equals("alias")) {
                    // update tree text
                    _superModel.getConfigData().setNodeText(deviceID, _superModel.getCompactIODeviceHandler().createTreeNodeText(deviceID));
                }
            }
            
            // catch the action event of datasheet Dallis device control
            public void catchActionEventDataSheetControlDeviceDallis(ID deviceID, String fieldname, String value) {
                // Sample rate and word length both trigger the same ADAT parameter recalculation
                // and then refresh the adat_device_src_out_on_off control through the one-argument
                // updateControlValue. The SDI 3G select branches match by prefix, so every
                // numbered field of the 8 and 16 sets is covered.
                if (fieldname.equals("adat_device_src_sample_rate")) {
                    // trigger sample rate convertion ADAT out parameter
                    _superModel.getDallisDeviceHandler().triggerADATParameter(deviceID);
                    
                    // update ADAT offline
                    _datasheetControls.updateControlValue("adat_device_src_out_on_off");
                }
                else if (fieldname.equals("adat_device_src_wordlength")) {
                    // trigger wordlength ADAT out parameter
                    _superModel.getDallisDeviceHandler().triggerADATParameter(deviceID);
                    
                    // update ADAT offline
                    _datasheetControls.updateControlValue("adat_device_src_out_on_off");
                }
                else if (fieldname.startsWith("sdi_3g_device_input_audio_select_8_") ||
                         fieldname.startsWith("sdi_3g_device_input_audio_select_16_")) {
                    // pair selection changes
                    _superModel.getDallisDeviceHandler().trigger3gSDIInputSelect(deviceID, fieldname, value);
                }
                else if (fieldname.startsWith("sdi_3g_device_output_audio_select_8_") ||
                         fieldname.startsWith("sdi_3g_device_output_audio_select_16_")) {
                    // pair selection changes
                    _superModel.getDallisDeviceHandler().trigger3gSDIOutputSelect(deviceID, fieldname, value);
                }
                else if (fieldname.equals("alias")) {
                    // update device tree text
                    _superModel.getConfigData().setNodeText(deviceID, _superModel.getDallisDeviceHandler().createTreeNodeText(deviceID));
                }
            }
            
            // catch the action event of datasheet DSP device control
            public void catchActionEventDataSheetControlDeviceDSP(ID deviceID, String fieldname, String value) {
                // A DSP device alias change first passes the new value to the downmix alias
                // trigger, then rebuilds the device's tree text.
                if (fieldname.equals("alias")) {
                    // trigger update if downmix available
                    _superModel.getDspDeviceHandler().triggerDownmixAlias(deviceID, value);
                    
                    // update device tree text
                    _superModel.getConfigData().setNodeText(deviceID, _superModel.getDspDeviceHandler().createTreeNodeText(deviceID));
                }
            }
            
            // catch the action event of datasheet Ravenna VIRTUAL device control
            public void catchActionEventDataSheetControlDeviceRavennaVirtual(ID deviceID, String fieldname, String value) {
                // Only the alias field has an effect, rebuilding the device's tree text.
                if (fieldname.equals("alias")) {
                    // update device tree text
                    _superModel.getConfigData().setNodeText(deviceID, _superModel.getRavennaVirtualDeviceHandler().createTreeNodeText(deviceID));
                }
            }
            
            //----------------------------------------------------------------------
        }
        
        
        //----------------------------------------------------------------------
        // handle signal controls
        private final class SignalUpdater {
            /**
             * Unlike the other updaters, auto-fire is checked only after the type dispatch and the
             * dependent-control block, so the two type handlers check it themselves and the enable
             * and disable rules also run during a build.
             */
            public void catchActionEventDataSheetControl(ID signalID, String fieldname, String fieldValue) {
                // not visible
                if (!_dataSheet.isVisible())
                    return; // not used
                
                // find type of superdevice
                ID superdeviceID = IDHandler.toSuperdeviceID(signalID);
                // Four group types share one handler, a fifth type has its own, and other types
                // get none.
                if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) ||
                    _superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID) ||
                    _superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID) ||
                    _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
                    catchActionEventDataSheetControlSignalDallis(signalID, fieldname, fieldValue);
                }
                else if (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) {
                    catchActionEventDataSheetControlSignalRaw(signalID, fieldname, fieldValue);
                }
                
                // enable/disable dependent controls
                if (fieldname.equals("mic_line_gain_compensation_on")) {
                    // IN->DSP or DSP->OUT
                    if (_superModel.getSignalHandler().isIn(_hwID)) {
                        // look for left
                        if (_superModel.getSignalHandler().isLeft(_hwID)) {
                            // Gain compensation on disables the DSP routing switch that matches
                            // the shown node's direction and side: for a left input, "true"
                            // disables io_dsp_left_in and "false" enables it again.
                            if (LittleHelpers.convertStringToBoolean(fieldValue))
                                _datasheetControls.disableControl("io_dsp_left_in");
                            else
                                _datasheetControls.enableControl("io_dsp_left_in");
                        }
                        else {
                            if (LittleHelpers.convertStringToBoolean(fieldValue))
                                _datasheetControls.disableControl("io_dsp_right_in");
                            else
                                _datasheetControls.enableControl("io_dsp_right_in");
                        }
                    }
                    else {
                        // look for left
                        if (_superModel.getSignalHandler().isLeft(_hwID)) {
                            if (LittleHelpers.convertStringToBoolean(fieldValue))
                                _datasheetControls.disableControl("io_dsp_left_out");
                            else
                                _datasheetControls.enableControl("io_dsp_left_out");
                        }
                        else {
                            if (LittleHelpers.convertStringToBoolean(fieldValue))
                                _datasheetControls.disableControl("io_dsp_right_out");
                            else
                                _datasheetControls.enableControl("io_dsp_right_out");
                        }
                    }
                }
                // IN->DSP disable if DSP not used
                else if (fieldname.equals("io_dsp_left_in")) {
                    // Routing into DSP on the left enables that side's offset and volume controls;
                    // off disables both.
                    if (LittleHelpers.convertStringToBoolean(fieldValue)) {
                        _datasheetControls.enableControl("dsp_offset_left_in");
                        _datasheetControls.enableControl("dsp_volume_left_in");
                    }
                    else {
                        _datasheetControls.disableControl("dsp_offset_left_in");
                        _datasheetControls.disableControl("dsp_volume_left_in");
                    }
                }
                // DSP->OUT disable if DSP not used
                else if (fieldname.equals("io_dsp_left_out")) {
                    // Routing out of DSP on the left switches its five output controls together.
                    if (LittleHelpers.convertStringToBoolean(fieldValue)) {
                        _datasheetControls.enableControl("dsp_offset_left_out");
                        _datasheetControls.enableControl("dsp_volume_left_out");
                        _datasheetControls.enableControl("dsp_mono_matrix_left_out_on");
                        _datasheetControls.enableControl("dsp_mono_matrix_left_out");
                        _datasheetControls.enableControl("dsp_attenuation_left_out");
                    }
                    else {
                        _datasheetControls.disableControl("dsp_offset_left_out");
                        _datasheetControls.disableControl("dsp_volume_left_out");
                        _datasheetControls.disableControl("dsp_mono_matrix_left_out_on");
                        _datasheetControls.disableControl("dsp_mono_matrix_left_out");
                        _datasheetControls.disableControl("dsp_attenuation_left_out");
                    }
                }
                // IN->DSP disable if DSP not used
                else if (fieldname.equals("io_dsp_right_in")) {
                    // The right input mirrors the left input rule with the right-side offset and
                    // volume controls.
                    if (LittleHelpers.convertStringToBoolean(fieldValue)) {
                        _datasheetControls.enableControl("dsp_offset_right_in");
                        _datasheetControls.enableControl("dsp_volume_right_in");
                    }
                    else {
                        _datasheetControls.disableControl("dsp_offset_right_in");
                        _datasheetControls.disableControl("dsp_volume_right_in");
                    }
                }
                // DSP->OUT disable if DSP not used
                else if (fieldname.equals("io_dsp_right_out")) {
                    // The right output mirrors the left output rule with its five right-side
                    // controls.
                    if (LittleHelpers.convertStringToBoolean(fieldValue)) {
                        _datasheetControls.enableControl("dsp_offset_right_out");
                        _datasheetControls.enableControl("dsp_volume_right_out");
                        _datasheetControls.enableControl("dsp_mono_matrix_right_out_on");
                        _datasheetControls.enableControl("dsp_mono_matrix_right_out");
                        _datasheetControls.enableControl("dsp_attenuation_right_out");
                    }
                    else {
                        _datasheetControls.disableControl("dsp_offset_right_out");
                        _datasheetControls.disableControl("dsp_volume_right_out");
                        _datasheetControls.disableControl("dsp_mono_matrix_right_out_on");
                        _datasheetControls.disableControl("dsp_mono_matrix_right_out");
                        _datasheetControls.disableControl("dsp_attenuation_right_out");
                    }
                }
                
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    // The remaining chain runs only for user changes and forwards each silence
                    // detection, mono matrix and attenuation field with its value to the signal
                    // handler; gain compensation is forwarded as well, after its dependent
                    // controls were set above.
                    return; // done
                }
                
                // silence detect parameter write back
                if (fieldname.equals("silence_detect_left_on")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectLeftOn(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_right_on")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectRightOn(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_left_link")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectLeftLink(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_right_link")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectRightLink(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_left_threshold")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectLeftThreshold(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_right_threshold")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectRightThreshold(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_left_attack")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectLeftAttack(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_right_attack")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectRightAttack(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_left_release")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectLeftRelease(signalID, fieldValue);
                }
                else if (fieldname.equals("silence_detect_right_release")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerSilenceDetectRightRelease(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_mono_matrix_left_out")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoMatrixModeLeft(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_mono_matrix_right_out")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoMatrixModeRight(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_mono_matrix_left_out_on")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoMatrixModeLeftOn(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_attenuation_right_out")) {
                    // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoAttenuationRight(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_mono_matrix_right_out_on")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoMatrixModeRightOn(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_attenuation_left_out")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoAttenuationLeft(signalID, fieldValue);
                }
                else if (fieldname.equals("dsp_attenuation_right_out")) {
                     // trigger default parameter
                    _superModel.getSignalHandler().triggerMonoAttenuationLeft(signalID, fieldValue);
                }
                else if (fieldname.equals("mic_line_gain_compensation_on")) {
                     // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerMicLineGainCompensationOn(signalID, fieldValue);
                }
            }
            
            // special handling for a datasheet signal dallis control
            public void catchActionEventDataSheetControlSignalDallis(ID signalID, String fieldname, String fieldValue) {
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    // Everything below writes to the model, so nothing runs on auto-fire. The SDI
                    // group-select field names are rebuilt from numbers on each event: 1, 3, 5 and
                    // 7 go to the Left triggers and 2, 4, 6 and 8 to the Right triggers, for both
                    // the DEEMB and the EMB name sets.
                    return; // done
                }
                
                // special handling for sdi parameters
                if (fieldname.equals("aes_src_in_on_off")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerAESSrcIn(signalID, fieldValue);
                }
                else if (fieldname.equals("aes_out_consumer_format")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerAESOutConsumerFormat(signalID, fieldValue);
                }
                else if (fieldname.equals("aes_src_out_sampling_freq")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerAESSrcOutSamplingFreq(signalID, fieldValue);
                }
                else if (fieldname.equals("aes_src_out_word_length")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerAESSrcOutWordLength(signalID, fieldValue);
                }
                else if (fieldname.equals("sdi_emb_wordlength")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIParameterWordlength(signalID, fieldname, fieldValue);
                }
                else if (fieldname.equals("sdi_3g_emb_wordlength")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIParameterWordlength3G(signalID, fieldname, fieldValue);
                }
                else if (fieldname.equals("sdi_delay_deemb_on") ||
                         fieldname.equals("sdi_delay_emb_on") ||
                         fieldname.equals("sdi_delay_deemb_time") ||
                         fieldname.equals("sdi_delay_emb_time")) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIParameterDelay(signalID, fieldname, fieldValue);
                }
                else if (fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(1)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(3)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(5)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(7))) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIGroupSelectLeftDEEMB(signalID, fieldname, fieldValue);
                }
                else if (fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(2)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(4)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(6)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectDEEMB(8))) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIGroupSelectRightDEEMB(signalID, fieldname, fieldValue);
                }
                else if (fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(1)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(3)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(5)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(7))) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIGroupSelectLeftEMB(signalID, fieldname, fieldValue);
                }
                else if (fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(2)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(4)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(6)) ||
                         fieldname.equals(_superModel.getDallisSignalHandler().createFieldnameSDIGroupSelectEMB(8))) {
                    // trigger default parameter
                    _superModel.getDallisSignalHandler().triggerSDIGroupSelectRightEMB(signalID, fieldname, fieldValue);
                }
            }
            
            // special handling for a datasheet signal RAW control
            public void catchActionEventDataSheetControlSignalRaw(ID signalID, String fieldname, String fieldValue) {
                // do not write back on auto fire
                if (_datasheetControls.isAutoFire()) {
                    // Only aes_src_in_on_off is handled for this superdevice type, and only for
                    // user changes.
                    return; // done
                }
                
                if (fieldname.equals("aes_src_in_on_off")) {
                    // trigger default parameter
                    _superModel.getRawSignalHandler().triggerAESSrcIn(signalID, fieldValue);
                }
            }
        }
    }
}

/*
 * Drives the main hardware tree's selection: Swing tree selection changes become
 * PropertyChangeEvents, and the copy, cut, paste and delete edit actions are enabled or disabled
 * to suit the kind of ID selected. valueChanged sends added paths to select and removed paths to
 * deselect, unless the collapsing flag set through setTreeNodeCollapsing tells it to swallow one
 * event. select fires the selected and no-children events, then picks a SelectionAction for the ID
 * kind, which fires the edit-flag events. init looks up the hardware action controller that the
 * port paste check reads, so it has to run before a port node is selected.
 */
package de.calsatix.adminhd.controller.tree;

import de.calsatix.adminhd.controller.ControllerBase;
import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.controller.SuperController;
import de.calsatix.adminhd.controller.internal_frames.graphic.GraphicFrameDisplayController;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.model.system.CommonSystemHandler;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import static de.calsatix.adminhd.model.IDHandler.compareIDs;
import static de.calsatix.adminhd.model.IDHandler.getIDDeviceNr;
import static de.calsatix.adminhd.model.IDHandler.getIDModuleNr;
import static de.calsatix.adminhd.model.IDHandler.getIDPortNr;
import static de.calsatix.adminhd.model.IDHandler.isCoreID;
import static de.calsatix.adminhd.model.IDHandler.isDeviceID;
import static de.calsatix.adminhd.model.IDHandler.isModuleID;
import static de.calsatix.adminhd.model.IDHandler.isPortID;
import static de.calsatix.adminhd.model.IDHandler.isSignalID;
import static de.calsatix.adminhd.model.IDHandler.isSuperdeviceID;
import static de.calsatix.adminhd.model.IDHandler.isSystemID;
import static de.calsatix.adminhd.model.IDHandler.toCoreID;
import static de.calsatix.adminhd.model.IDHandler.toPortID;
import static de.calsatix.adminhd.model.IDHandler.toSuperdeviceID;

public class MainTreeSelectionController extends ControllerBase implements TreeSelectionListener
{
  /**
   * Property names that listeners registered on this controller's property change support receive;
   * the value of each edit-flag event is a Boolean, and the selected event carries a
   * MainTreeSelection.
   */
  public static final String PROPERTY_NAME_TREE_DESELECTED = "PROPERTY_NAME_TREE_DESELECTED";
  public static final String PROPERTY_NAME_TREE_SELECTED = "PROPERTY_NAME_TREE_SELECTED";
  public static final String PROPERTY_NAME_TREE_NODE_HAS_NO_CHILDS = "PROPERTY_NAME_TREE_NODE_HAS_NO_CHILDS";
  public static final String PROPERTY_NAME_GRAPHIC_FRAME_NO = "PROPERTY_NAME_GRAPHIC_FRAME_NO";
  public static final String PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE = "PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE";
  public static final String PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE = "PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE";
  public static final String PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE = "PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE";
  public static final String PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE = "PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE";

  private GraphicFrameDisplayController _graphicFrameDisplayController; // $CODEPRO_IGNORE
  /**
   * Supplies the copied ID and the cut flag that decide whether pasting onto a port is allowed.
   */
  private HardwareActionController _hardwareActionController; // $CODEPRO_IGNORE

  /**
   * Field initializers run after the superclass constructor, so _mainPanel is read here only once
   * super(...) has returned.
   */
  private final JTree _tree = _mainPanel.getTreeHandler().getTree(); // $CODEPRO_IGNORE
  /**
   * Set only by valueChanged; a selection made through propertyChange calls select directly and
   * leaves this field unchanged.
   */
  private CustomTreeNode _selectedTreeNode = null; // $CODEPRO_IGNORE
  /**
   * One-shot flag: while true, the next valueChanged call neither selects nor deselects, and then
   * clears it.
   */
  private boolean _treeNodeCollapsing; // $CODEPRO_IGNORE


  public MainTreeSelectionController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel,
                                     MainFrame mainFrame, MainPanel mainPanel)
  {
    super(controllerList, superModel, mainFrame, mainPanel);
	setTreeNodeCollapsing(false);
  }

  @Override // $CODEPRO_IGNORE
  public void init() // $CODEPRO_IGNORE
  {
    // Peer controllers come from the shared map by ID, so the map has to hold them before init
    // runs; the casts depend on each entry having the expected type.
    _graphicFrameDisplayController = (GraphicFrameDisplayController) _controllerList.get(SuperController.ID.GRAPHIC_FRAME_DISPLAY);
    _hardwareActionController = (HardwareActionController) _controllerList.get(SuperController.ID.HARDWARE_ACTION);

    // Subscribes to the controller stored under MAIN_TREE_SELECTION and to the port handler, so
    // both feed propertyChange below.
    _controllerList.get(SuperController.ID.MAIN_TREE_SELECTION).addPropertyChangeListener(this);
    _superModel.getPortHandler().addPropertyChangeListener(this);
  }

  @Override // $CODEPRO_IGNORE
  public void makeBindings() // $CODEPRO_IGNORE
  {
    // From here on every tree selection change reaches valueChanged.
    _tree.addTreeSelectionListener(this);
  }

  @Override // $CODEPRO_IGNORE
  public void propertyChange(PropertyChangeEvent evt) // $CODEPRO_IGNORE
  {
    // A selected event only moves keyboard focus back to the tree; invokeLater defers this until
    // the current event has been handled.
    if (evt.getPropertyName().equals(PROPERTY_NAME_TREE_SELECTED))
    {
      SwingUtilities.invokeLater(() -> _mainPanel.getTreeHandler().getTree().requestFocusInWindow());
    } else if (evt.getPropertyName().equalsIgnoreCase("PROPERTY_NAME_REDUNDANCY_CHANGED"))
    {
      // Redundancy changes from the port handler carry the affected ID as the new value; if the
      // config holds a node for it, that node is selected again so the edit flags are recomputed.
      CustomTreeNode node = _superModel.getConfigData().findNode((ID) evt.getNewValue());
      if (node != null)
        select(node);
    }
  }

  /**
   * Checks run in this order and the first match wins; an ID of no listed kind gets null, so
   * select fires no edit-flag events and the previous flags stay in force.
   */
  private SelectionAction getAddButtonAction(ID hwID)
  {
    if (isSystemID(hwID))
      return new SystemSelectionAction();
    else if (isCoreID(hwID))
      return new CoreSelectionAction();
    else if (isModuleID(hwID))
      return new ModuleSelectionAction();
    else if (isPortID(hwID))
      return new PortSelectionAction();
    else if (isSuperdeviceID(hwID))
      return new SuperdeviceSelectionAction();
    else if (isDeviceID(hwID))
      return new DeviceSelectionAction();
    else if (isSignalID(hwID))
      return new SignalSelectionAction();

    return null;
  }

  @Override // $CODEPRO_IGNORE
  public void valueChanged(TreeSelectionEvent e) // $CODEPRO_IGNORE
  {
    // getPath and isAddedPath both refer to the first path in the event.
    final TreePath treePath = e.getPath();
    final boolean addedPath = e.isAddedPath();

    // A removed path outside a collapse means the selection was cleared, so only the deselected
    // event is fired.
    if (!addedPath && !_treeNodeCollapsing)
    {
      deselect();
      return;
    }

    // During a collapse the event is ignored whether it adds or removes a path; the flag is then
    // reset so later events are handled normally.
    if (!_treeNodeCollapsing)
    {
      _selectedTreeNode = (CustomTreeNode) treePath.getLastPathComponent();
      select(_selectedTreeNode);
    }
    setTreeNodeCollapsing(false);
  }

  private void deselect()
  {
    _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_TREE_DESELECTED, null, null);
  }

  /**
   * Also called from propertyChange, so it must not depend on _selectedTreeNode. Each
   * firePropertyChange here and in the actions passes null as the old value, so listeners are
   * notified on every call even when a flag keeps its value.
   */
  public void select(CustomTreeNode treeNode)
  {
    final ID hwID = treeNode.getID();

    _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_TREE_SELECTED, null, new MainTreeSelection(hwID));

    // The system node always reports no children, whatever the config says; any other node reports
    // it only when the config finds no child nodes.
    if (compareIDs(hwID, CommonSystemHandler.ID))
        _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_TREE_NODE_HAS_NO_CHILDS, null, null);
    else
        if (!_superModel.getConfigData().hasNodeChilds(treeNode))
          _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_TREE_NODE_HAS_NO_CHILDS, null, null);

    final SelectionAction action = getAddButtonAction(hwID);
    if (action != null)
      action.setButtonStatus(hwID);
  }

  /**
   * Callers set this to true just before a collapse that takes the selection from a node below the
   * collapsed one, so the next selection event is skipped once by valueChanged.
   */
  public void setTreeNodeCollapsing(boolean collapsing)
  {
    _treeNodeCollapsing = collapsing;
  }

  /**
   * Inner wrapper for the selected ID; its private constructor means only this controller can
   * create one.
   */
  public class MainTreeSelection
  {
    public final ID id;
    private MainTreeSelection(ID id)
    { this.id = id; }
  }

  /**
   * One implementation per ID kind; each fires the edit-flag events for the selected ID.
   */
  private interface SelectionAction
  { void setButtonStatus(ID hwID); }

  private class SystemSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      // A system node allows no edit action and also fires the graphic-frame-none event, which no
      // other action fires.
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_GRAPHIC_FRAME_NO, null, null);
    }
  }

  private class CoreSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      // Delete is offered only when the system is neither Nova37 nor MC36; copy, cut and paste are
      // always off for cores.
      boolean deleteAvail = (!_superModel.getSystemHandler().isNova37()) && (!_superModel.getSystemHandler().isMC36());
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, deleteAvail);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, false);
    }
  }

  private class ModuleSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, false);
      toCoreID(hwID);

      // Delete requires a module number of 18 or less and a system that is not Nova37, MC36,
      // MicroCore or MicroCoreUHD; for example module 19 never gets delete.
      boolean deleteAvail = (getIDModuleNr(hwID) <= 18) && (!_superModel.getSystemHandler().isNova37());
      deleteAvail = deleteAvail && (!_superModel.getSystemHandler().isMC36());
      deleteAvail = deleteAvail && (!_superModel.getCoreHandler().isMicroCore()) && (!_superModel.getCoreHandler().isMicroCoreUHD());
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, deleteAvail);
    }
  }

  private class PortSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, false);

      // A port is the only node kind whose paste flag can be true; it depends on what the hardware
      // action controller currently holds.
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, checkPasteSuperdeviceOK(hwID));
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, false);
    }

    /**
     * Returns true only when a superdevice has been copied or cut, the target port has no
     * superdevice audio yet, compareIDs does not match the two IDs, and the two ports have
     * compatible types.
     */
    private boolean checkPasteSuperdeviceOK(ID portID)
    {
      boolean pasteOK = false;
      ID copiedID = _hardwareActionController.getCopiedID();

      if (copiedID!=null)
      {
        boolean isSuperdevice = isSuperdeviceID(copiedID);
        if ( isSuperdevice && (!_superModel.getPortHandler().hasSuperdeviceAudio(portID)))
        {
          ID copiedPortID = toPortID(copiedID);

          boolean equalIDs = compareIDs(portID, copiedID);
          if (!equalIDs)
          {
            // Ravenna compatibility: both ports mixed with the same interface type, a mixed port
            // paired with a virtual or virtual-Powercore port in either direction, or both ports
            // virtual, or both virtual-Powercore.
            boolean ravennaMatch = (_superModel.getPortHandler().isRavennaMixed(portID)) && (_superModel.getPortHandler().isRavennaMixed(copiedPortID)) && (_superModel.getPortHandler().readInterfaceType(portID).equals(_superModel.getPortHandler().readInterfaceType(copiedPortID)));
            ravennaMatch |= (_superModel.getPortHandler().isRavennaMixed(copiedPortID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID));
            ravennaMatch |= (_superModel.getPortHandler().isRavennaMixed(copiedPortID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(portID));
            ravennaMatch |= (_superModel.getPortHandler().isRavennaMixed(portID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(copiedPortID));
            ravennaMatch |= (_superModel.getPortHandler().isRavennaMixed(portID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(copiedPortID));

            ravennaMatch |= (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(copiedPortID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID));
            ravennaMatch |= (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(copiedPortID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(portID));

            // Because && binds tighter than ||, this reads: cut is active and the source port is
            // mixed and the target is virtual or virtual-Powercore.
            if ( (_hardwareActionController.isCut()) && ( (_superModel.getPortHandler().isRavennaMixed(copiedPortID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(portID)) || (_superModel.getPortHandler().isRavennaMixed(copiedPortID)) && (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtualPowercore(portID)) ))
            {
              int virtualPortNr = getIDPortNr(portID);
              int virtualPortIndex = _superModel.getRavennaSuperDeviceHandler().readVirtualPortIndex(portID);
              // If the master port computed from the target's port number and its virtual port
              // index is the port the cut superdevice sits on, the Ravenna match is cleared.
              int masterPortNr = RavennaSuperdeviceHandler.calculateMasterPortNr(virtualPortNr, virtualPortIndex);

              if ( masterPortNr == getIDPortNr(copiedID) )
                ravennaMatch = false;
            }

            boolean madiMatch = _superModel.getPortHandler().isMADI(portID) && _superModel.getPortHandler().isMADI(copiedPortID);
            boolean danteMatch = _superModel.getPortHandler().isDante(portID) && _superModel.getPortHandler().isDante(copiedPortID);

            // MADI to MADI or Dante to Dante still allows the paste even when the Ravenna match
            // was cleared above.
            if (ravennaMatch || madiMatch || danteMatch)
              pasteOK = true;
          }
        }
      }
      return pasteOK;
    }
  }

  private class SuperdeviceSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      toPortID(hwID);
      // A superdevice never accepts a paste.
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, false);

      boolean redundant = _superModel.getPortHandler().isRedundant(toPortID(hwID));
      boolean isFixedLocalIOMC36 = _superModel.getCompactIOSuperdeviceHandler().isGroup(hwID) && _superModel.getCompactIOSuperdeviceHandler().isFixedMC36LocalIO(hwID);
      // Cut needs a port that is not redundant, a superdevice that is not a fixed MC36 local IO,
      // and a group in one of the listed handlers; a raw superdevice qualifies only if it is not a
      // Ravenna DSP link.
      boolean cutAvail = (!redundant) && (!isFixedLocalIOMC36) && ((_superModel.getRawSuperdeviceHandler().isGroup(hwID) && !_superModel.getRawSuperdeviceHandler().isRavennaDSPLink(hwID)) || (_superModel.getLocalIOSuperdeviceHandler().isGroup(hwID)) || (_superModel.getCompactIOSuperdeviceHandler().isGroup(hwID)) || (_superModel.getDallisSuperdeviceHandler().isGroup(hwID)) || (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(hwID)) || (_superModel.getPowercoreSuperdeviceHandler().isGroup(hwID)));
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, cutAvail);

      // A Dallis group can be copied when its port is not redundant, or when it is the redundancy
      // primary; unlike cut, redundancy does not block copying the other group kinds.
      boolean copyDallisAvail = ((_superModel.getDallisSuperdeviceHandler().isGroup(hwID)) && (redundant) && (_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(hwID))) || (_superModel.getDallisSuperdeviceHandler().isGroup(hwID) && (!redundant));
      boolean copyAvail = (!isFixedLocalIOMC36) && ((_superModel.getRawSuperdeviceHandler().isGroup(hwID) && !_superModel.getRawSuperdeviceHandler().isRavennaDSPLink(hwID)) || (_superModel.getLocalIOSuperdeviceHandler().isGroup(hwID)) || (_superModel.getCompactIOSuperdeviceHandler().isGroup(hwID)) || (copyDallisAvail) || (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(hwID)) || (_superModel.getPowercoreSuperdeviceHandler().isGroup(hwID)));
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, copyAvail);

      // Delete is refused for raw Ravenna DSP links, raw AES3, raw or DSP-handler DSP
      // superdevices, and fixed MC36 local IO; the group kind is not checked.
      boolean deleteAvail = (!_superModel.getRawSuperdeviceHandler().isRavennaDSPLink(hwID)) && (!_superModel.getRawSuperdeviceHandler().isAES3(hwID)) && (!_superModel.getRawSuperdeviceHandler().isDSP(hwID)) && (!_superModel.getDspSuperdeviceHandler().isDSP(hwID)) && (!isFixedLocalIOMC36);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, deleteAvail);
    }
  }

  private class DeviceSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      // A device never accepts a paste; its superdevice and port IDs are derived for the group and
      // redundancy checks.
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, false);
      ID superdeviceID = toSuperdeviceID(hwID);
      ID portID = toPortID(superdeviceID);

      boolean isSecondaryDallis =  _superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getPortHandler().isRedundant(portID) && (!_superModel.getDallisSuperdeviceHandler().isRedundancyPrimary(superdeviceID));
      // The device numbers 22 and 23, 20 and 21 in Dallis groups, and 9 in Powercore groups are
      // matched literally to name these special cases.
      boolean isDallisPSU = _superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && ((getIDDeviceNr(hwID) == 22 || (getIDDeviceNr(hwID) == 23)));
      boolean isDallisMasterboard = _superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && (getIDDeviceNr(hwID) == 20);
      boolean isDallisRedundantMasterboard = _superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && (getIDDeviceNr(hwID) == 21);

      boolean isPowercoreMasterboard = _superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID) && (getIDDeviceNr(hwID) == 9);

      // Copy and cut share one flag: devices in raw, local IO or compact IO groups, the secondary
      // of a redundant Dallis pair, and the special Dallis and Powercore device numbers are
      // excluded.
      boolean copyAvail = (!_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID)) && (!_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID)) && (!_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID)) && (!isSecondaryDallis) && (!isDallisPSU) && (!isDallisMasterboard) && (!isDallisRedundantMasterboard) && (!isPowercoreMasterboard);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, copyAvail);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, copyAvail);

      // && binds tighter than ||, so delete is on when none of the listed special cases applies,
      // or the superdevice is a Ravenna virtual group, or a DSP group whose device is not a core
      // resources node.
      boolean deleteAvail = (!isSecondaryDallis) && (!isDallisMasterboard) && (!isDallisPSU) && (!isPowercoreMasterboard) || _superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID) || (_superModel.getDspSuperdeviceHandler().isGroup(superdeviceID) && (!CommonCoreHandler.isCoreResourcesNode(hwID)));
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, deleteAvail);
    }
  }

  private class SignalSelectionAction implements SelectionAction
  {
    @Override // $CODEPRO_IGNORE
    public void setButtonStatus(ID hwID) // $CODEPRO_IGNORE
    {
      // Signals allow no edit action.
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE, null, false);
      _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE, null, false);
    }
  }

}

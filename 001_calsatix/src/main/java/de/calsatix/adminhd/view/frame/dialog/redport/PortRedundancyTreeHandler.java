/*
 * Marks which ports in the redundancy dialog's tree may serve as the redundant partner of one
 * given port, and enables the OK button only when such a port is selected. enableRightNodes first
 * colors every node disabled, then re-colors a port enabled when it has no existing audio
 * superdevice, is not redundant, is not the given port, and passes the interface checks. Enabled
 * ports also have their ancestor paths expanded, but the ancestors keep the disabled color. A
 * double click on an enabled port closes the dialog.
 */
package de.calsatix.adminhd.view.frame.dialog.redport;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;
import de.calsatix.adminhd.view.frame.main.tree.TreeHandlerBase;

import java.awt.event.MouseEvent;

import javax.swing.border.EtchedBorder;
import javax.swing.tree.TreePath;

final class PortRedundancyTreeHandler extends TreeHandlerBase {

  private final SuperModel                             _superModel;

  private final DialogAccess                           _dialogInterface;

  /**
   * The port that needs a partner. It is never offered itself, and its interface type, module and
   * superdevice decide which candidates qualify.
   */
  private final ID                                     _selectedPortID;

  PortRedundancyTreeHandler(final SuperModel superModel, final DialogAccess dialogInterface, final ID selectedPortID) {
    _superModel = superModel;
    _dialogInterface = dialogInterface;
    _selectedPortID = selectedPortID;
    getTree().setCellRenderer(new RedundantTreeRenderer());
    getTree().setToolTipText(null);
    getTree().setBorder(new EtchedBorder());
  }

  public void enableRightNodes() {
    CustomTreeNode actualNode = (CustomTreeNode) getTree().getModel().getRoot();
    while (actualNode != null) {
      boolean enabled = false;
      // Every node starts out disabled, so non-port nodes and ancestors stay disabled.
      actualNode.setColor(Colors.TREENODE_DISABLED);
      final ID actualNodeID = actualNode.getID();

      //Only free, non-redundant ports can be selected
        if (IDHandler.isPortID(actualNodeID)) {
          final ID possibleSuperdeviceID = CommonSuperdeviceHandler.createAudioID(actualNodeID);
          // A candidate must be free: it has no audio superdevice built from its ID and is not
          // already redundant.
          if (!_superModel.isExisting(possibleSuperdeviceID) && !_superModel.getPortHandler().isRedundant(actualNodeID)) {

            //No redundancy itself !
            if (!IDHandler.compareIDs(_selectedPortID, actualNodeID)) {
              final ID selectedSuperdeviceID = CommonSuperdeviceHandler.createAudioID(_selectedPortID);

              // With the same interface type, MADI ports are matched by fibre kind and all other
              // ports by the SPS and virtual rules. With different types, the Ravenna master port
              // rule in the else branch applies.
              if (_superModel.getPortHandler().readInterfaceType(actualNodeID).equals(_superModel.getPortHandler().readInterfaceType(_selectedPortID))) {
                if (_superModel.getPortHandler().isMADI(actualNodeID)) {
                  boolean isMuS;
                  boolean isSuM;
                  boolean isBothNotSMF;
                  boolean isBothSMF;
                  //MADI
                  ID moduleID = IDHandler.createNewSimpleParentID(actualNodeID);
                  final ID treeModuleID = IDHandler.createNewSimpleParentID(_selectedPortID);
                  isBothSMF = _superModel.getModuleHandler().isMADISingleModeFibre(moduleID) && _superModel.getModuleHandler().isMADISingleModeFibre(treeModuleID);
                  isBothNotSMF = !_superModel.getModuleHandler().isMADISingleModeFibre(moduleID) && !_superModel.getModuleHandler().isMADISingleModeFibre(treeModuleID);

                  // Two single-mode fibre modules always match. If exactly one of them is
                  // single-mode, neither of the flags is set and the port stays disabled.
                  if (isBothSMF) {
                    enabled = true;
                  }else {
                    if (isBothNotSMF) {
                      // MuS
                      isMuS = _superModel.getModuleHandler().isMADIMultiModeFibre(moduleID) && !_superModel.getModuleHandler().isMADIMultiModeFibre(treeModuleID);

                      if (!isMuS) {
                        // SuM
                        isSuM = !_superModel.getModuleHandler().isMADIMultiModeFibre(moduleID) && _superModel.getModuleHandler().isMADIMultiModeFibre(treeModuleID);

                        if (!isSuM) {
                          enabled = true;
                        }
                      }
                    }
                  }
                }else {
                  //No SPS for redundancy
                  if (!_superModel.getSPSSuperDeviceHandler().isPortSPSEnabled(actualNodeID)) {
                    //No virtual devices within the same module
                    if (
                    (!_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(actualNodeID)) ||
                        (IDHandler.getIDModuleNr(selectedSuperdeviceID) != IDHandler.getIDModuleNr(actualNodeID))) {

                      enabled = true;
                    }
                  }
                }
              }else {
                // Across interface types a pairing is allowed only when the selected port's
                // superdevice exists and is a Dallis group, and the selected port is a Ravenna
                // virtual master port. The candidate must be a Ravenna mixed master port on a
                // different module number.
                if (_superModel.isExisting(selectedSuperdeviceID)) {
                  if (_superModel.getDallisSuperdeviceHandler().isGroup(selectedSuperdeviceID)) {
                    if (_superModel.getRavennaSuperDeviceHandler().isPortRavVirtual(_selectedPortID)) {
                      if (RavennaSuperdeviceHandler.isMasterPort(IDHandler.toPortID(_selectedPortID))) {
                        if (_superModel.getPortHandler().isRavennaMixed(actualNodeID)) {
                          if (RavennaSuperdeviceHandler.isMasterPort(IDHandler.toPortID(actualNodeID))) {
                            if (IDHandler.getIDModuleNr(selectedSuperdeviceID) != IDHandler.getIDModuleNr(actualNodeID)) {
                              enabled = true;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
              // Only the port itself is colored enabled. Its ancestors are just expanded so that
              // it can be seen, which keeps OK off for them.
              if (enabled) {
                actualNode.setColor(Colors.TREENODE_ENABLED);

                CustomTreeNode expandNode = actualNode;
                while (expandNode != null) {
                  final TreePath treePathParent = new TreePath(expandNode.getPath());
                  getTree().expandPath(treePathParent);
                  expandNode = (CustomTreeNode) expandNode.getParent();
                }
              }
            }
          }
        }
      actualNode = (CustomTreeNode) actualNode.getNextNode();
    }
  }

  public void event_nodeExpanded(final ID hwID, final boolean expand) {
  }

  @Override
  protected void event_mouseReleased(final MouseEvent evt) {
  }

  /**
   * A mouse button is pressed on the tree.
   * Updates the OK button and closes the dialog on a double click on a selectable node.
   */
  @Override
  protected void event_mousePressed(final MouseEvent evt) {
    final int selectionRow = getTree().getRowForLocation(evt.getX(), evt.getY());

    // getRowForLocation gives -1 off the rows, so presses there and on the first two rows are
    // ignored.
    if (selectionRow > 1 && selectionRow < getTree().getRowCount()) {
      event_valueChanged();

      if (evt.getClickCount() == 2 && _dialogInterface.isOkButtonEnabled()) {
        _dialogInterface.setDialogStatus("OK");
        _dialogInterface.closePanel();
      }
    }
  }

  /**
   * Implements OK event.
   * Enables the OK button if setting a redundancy is allowed.
   */
  @Override
  protected void event_valueChanged() {
    final CustomTreeNode selectedNode = super.getSelectedNode();
    if (selectedNode != null) {
      // Relies on the reference to the color constant set in enableRightNodes. With no selection
      // the button state is left unchanged.
      if (selectedNode.getColor() == Colors.TREENODE_ENABLED) {
        _dialogInterface.setOkButtonEnabled(true);
      }else {
        _dialogInterface.setOkButtonEnabled(false);
      }
    }
  }
}

/*
 * Drives the tree in the PTP sync board dialog. enableRightNodes colors every node enabled or
 * disabled and expands paths, and mouse and selection events switch the dialog's OK button on only
 * for an enabled module node. A module is selectable when its number is below 17, it is a Ravenna
 * or Ravenna DSP link board, and at least one child port's audio superdevice exists and passes one
 * of the group checks. The OK decision reads the node color, so enableRightNodes has to run after
 * the final model is set on the tree.
 */
package de.calsatix.adminhd.view.frame.dialog.ptp_sync_board;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;
import de.calsatix.adminhd.view.frame.dialog.syncport.SyncTreeRenderer;
import de.calsatix.adminhd.view.frame.main.tree.TreeHandlerBase;

import java.awt.event.MouseEvent;

import javax.swing.border.EtchedBorder;
import javax.swing.tree.TreePath;

final class SyncBoardPTPTreeHandler extends TreeHandlerBase {

  private final DialogAccess                           _dialogInterface;

  private final SuperModel                             _superModel;

  /**
   * Swaps in SyncTreeRenderer, clears the tooltip and adds an etched border on the tree that
   * TreeHandlerBase supplies.
   */
  SyncBoardPTPTreeHandler(final SuperModel superModel, final DialogAccess dialogInterface) {
    _superModel = superModel;
    _dialogInterface = dialogInterface;
    getTree().setCellRenderer(new SyncTreeRenderer());
    getTree().setToolTipText(null);
    getTree().setBorder(new EtchedBorder());
  }

  public void enableRightNodes() {
    // Visits every node in getNextNode order until it returns null. Parents come before their
    // children, so an ancestor first colored disabled is recolored enabled later by enableNode
    // when a module below it qualifies.
    CustomTreeNode actualNode = (CustomTreeNode) getTree().getModel().getRoot();
    while (actualNode != null) {
      boolean enabled = false;
      final ID hwID = actualNode.getID();

      // Only module nodes can become enabled; every other node, ports included, ends up disabled
      // unless enableNode recolors it as an ancestor.
      if (IDHandler.isModuleID(hwID)) {

        // modules from number 17 on are never selectable
        if (IDHandler.getIDModuleNr(hwID) >= 17) {
          // Skips the shared coloring and expansion at the end of the loop, so high-numbered
          // modules stay collapsed. For example, module 17 is grey and not expanded, while module
          // 16 is expanded.
          actualNode.setColor(Colors.TREENODE_DISABLED);
          actualNode = (CustomTreeNode) actualNode.getNextNode();
          continue;
        }
        // Every module numbered below 17 is expanded, even one that turns out not to be
        // selectable.
        final TreePath treePath = new TreePath(actualNode.getPath());
        getTree().expandPath(treePath);

        if (_superModel.getModuleHandler().isRavennaBoard(hwID) || _superModel.getModuleHandler().isRavennaDSPLinkBoard(hwID)) {
          final ID[] portIDs = _superModel.getConfigData().getChildIDs(hwID);
          // One qualifying port is enough. For example, a Ravenna board with a single port whose
          // existing audio superdevice is a Powercore group becomes enabled. Later checks only
          // ever set the flag to true, never back to false.
          for (final ID portID : portIDs) {
            final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
            if (_superModel.isExisting(superdeviceID)) {
              //RAV Stereo
              if (
              (_superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
                  && (_superModel.getRawSuperdeviceHandler().isRavenna(superdeviceID) ||
                      _superModel.getRawSuperdeviceHandler().isRavennaDSPLink(superdeviceID))) {
                enabled = true;
              }
              //RAV Mono
              if (_superModel.getDallisSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getDallisSuperdeviceHandler().isRavenna(superdeviceID)) {
                enabled = true;
              }

              //Local IO DSP Link
              if (_superModel.getLocalIOSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getLocalIOSuperdeviceHandler().isRavenna(superdeviceID)) {
                enabled = true;
              }

              //CompactIO DSP Link
              if (_superModel.getCompactIOSuperdeviceHandler().isGroup(superdeviceID) && _superModel.getCompactIOSuperdeviceHandler().isRavenna(superdeviceID)) {
                enabled = true;
              }

              //Powercore
              if (_superModel.getPowercoreSuperdeviceHandler().isGroup(superdeviceID)) {
                enabled = true;
              }

              //RAV Virtual (Stereo + Mono)
              if (_superModel.getRavennaVirtualSuperdeviceHandler().isGroup(superdeviceID)) {
                enabled = true;
              }
            }

          }
        }
      }

      if (enabled) {
        enableNode(actualNode);
        actualNode.setColor(Colors.TREENODE_ENABLED);
      }else {
        actualNode.setColor(Colors.TREENODE_DISABLED);
      }

      actualNode = (CustomTreeNode) actualNode.getNextNode();
    }
  }

  /**
   * Colors the node and each ancestor up to the root as enabled and expands every path on the way,
   * so the selectable module is visible and its parents look active.
   */
  private void enableNode(final CustomTreeNode actualNode) {
    CustomTreeNode expandNode = actualNode;
    while (expandNode != null) {
      expandNode.setColor(Colors.TREENODE_ENABLED);
      final TreePath treePathParent = new TreePath(expandNode.getPath());
      getTree().expandPath(treePathParent);
      expandNode = (CustomTreeNode) expandNode.getParent();
    }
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
    // getRowForLocation gives -1 when the press is on no row. With the test below, presses on no
    // row and on the first two rows are ignored.
    final int selectionRow = getTree().getRowForLocation(evt.getX(), evt.getY());

    if (selectionRow > 1 && selectionRow < getTree().getRowCount()) {
      event_valueChanged();

      // A double click closes the dialog with status "OK" only if the preceding event_valueChanged
      // left the OK button enabled.
      if (evt.getClickCount() == 2 && _dialogInterface.isOkButtonEnabled()) {
        _dialogInterface.setDialogStatus("OK");
        _dialogInterface.closePanel();
      }
    }
  }

  /**
   * Implements OK event.
   * Enables the OK button if an enabled module node is selected.
   */
  @Override
  protected void event_valueChanged() {
    final CustomTreeNode selectedNode = getSelectedNode();
    // With no selection the OK button keeps its previous state.
    if (selectedNode != null) {
      // Compares the color by reference against the constant set in enableRightNodes. The module
      // check excludes enabled ancestor nodes that are not modules.
      if (selectedNode.getColor() == Colors.TREENODE_ENABLED && IDHandler.isModuleID(selectedNode.getID())) {
        _dialogInterface.setOkButtonEnabled(true);
      }else {
        _dialogInterface.setOkButtonEnabled(false);
      }
    }
  }
}

/*
 * Drives the port tree shown in the sync-port dialog. enableRightNodes paints each node with an
 * enabled or disabled colour, and that colour then serves as the selectability flag. Mouse presses
 * recompute the dialog's OK button from the selected node's colour, and a double click on a
 * qualifying node confirms and closes the dialog through DialogAccess. The tree, the main panel
 * and the selection helpers come from TreeHandlerBase.
 */
package de.calsatix.adminhd.gui.frame.dialog.syncport;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.dialog.DialogAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.TreeHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.event.MouseEvent;

import javax.swing.border.EtchedBorder;

final class SyncPortTreeHandler extends TreeHandlerBase {

    private final DialogAccess _dialogInterface;

    //***************************************************************************************************
    // *** CONSTRUCTOR                                                                             ***
    //***************************************************************************************************

    SyncPortTreeHandler(final MainPanel mainPanel, final DialogAccess dialogInterface) {
        super( mainPanel );
        _dialogInterface = dialogInterface;

        // install right cell renderer
        _tree.setCellRenderer(new SyncTreeRenderer());
        // Gives the tree an initial root with no ID and an empty label. SyncPortPanel calls
        // initTree again afterwards with the real system root.
        initTree( null, "", null );

        _tree.setToolTipText( null );
        _tree.setBorder( new EtchedBorder() );
    }

    //***************************************************************************************************
    // *** PUBLIC                                                                                  ***
    //***************************************************************************************************

    public void enableRightNodes() {
        // Visits nodes in the order getNextNode returns them, starting at the root and stopping at
        // null. Every visited node gets exactly one of the two colours.
        CustomTreeNode actualNode = getRootNode();
        ID hwID;

        while (true) {

            if (actualNode == null)
                break;

            // check node
            boolean enabled = false;

            hwID = actualNode.getID();
            // Only port IDs can qualify, and a port qualifies only if the main panel's port
            // handler reports it as MADI or ATM. Any other node, including system nodes, is
            // painted disabled.
            if ( IDHandler.isPortID( hwID ) ) {
                if ( _mainPanel.getRoot().getHWHandler().getPortHandler().isMADI( hwID ) ||
                     _mainPanel.getRoot().getHWHandler().getPortHandler().isATM( hwID ) ) {
                    enabled = true;
                }
            }

            // set new color
            if (enabled)
                actualNode.setColor(Colors.TREENODE_ENABLED );
            else
                actualNode.setColor(Colors.TREENODE_DISABLED );

            // next tree node
            actualNode = (CustomTreeNode) actualNode.getNextNode();
        }
    }

    //***************************************************************************************************
    // *** LOCAL                                                                                   ***
    //***************************************************************************************************

    public void event_nodeExpanded( final ID hwID, final boolean expand ) {
		// nothing to do...
    }

    protected void event_mouseReleased( final MouseEvent evt ) {
		// nothing to do...
    }

    protected void event_mousePressed( final MouseEvent evt ) {
        final int selectionRow = _tree.getRowForLocation(evt.getX(), evt.getY());
        // Row 0 and row 1 are ignored, and so is a click outside any row, where getRowForLocation
        // returns -1. For example, a press on row 1 changes nothing.
        if ( selectionRow > 1 && selectionRow < _tree.getRowCount() ) {
            // The OK button is recomputed before the double-click check. A double click on a
            // disabled node therefore finds the button off and does not confirm.
            event_valueChanged();
            if (evt.getClickCount() == 2) {
                // double click confirms the dialog
                if ( _dialogInterface.isOkButtonEnabled() ) {
                    _dialogInterface.setDialogStatus( "OK" );
                    _dialogInterface.closePanel();
                }
            }
        }
    }

    /**
     * Compares the node's colour by reference with the enabled colour set in enableRightNodes.
     * With no selection, the button keeps its previous state.
     */
    protected void event_valueChanged() {
        // enable or disable the OK button depending on the current selected node
        final CustomTreeNode selectedNode = this.getSelectedNode();

        if (selectedNode != null ) {
            if (selectedNode.getColor() == Colors.TREENODE_ENABLED )
                _dialogInterface.setOkButtonEnabled(true);
            else
                _dialogInterface.setOkButtonEnabled(false);
        }
    }

}

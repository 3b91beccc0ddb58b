/*
 * Builds the dialog panel in which the user picks a port from a copy of the main window's system
 * tree, and returns the ID of the picked node. The constructor creates a SyncPortTreeHandler, lays
 * out its control, and roots the handler's tree at CommonSystemHandler.ID. It then copies the main
 * tree's nodes into it, passing 3 to the copy. Finally it colours every node as enabled or
 * disabled, and selects and expands the root. The order matters: colouring must come after the
 * copy, because enableRightNodes only visits the nodes that exist when it runs.
 */
package de.calsatix.adminhd.gui.frame.dialog.syncport;

import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.dialog.DialogAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public final class SyncPortPanel extends JPanel {

    public static final String DIALOG_TITLE  = "Select redundant sync-port";

    public static final int DIALOG_WIDTH = 400;
    public static final int DIALOG_HEIGHT = 400;

    private final SyncPortTreeHandler _syncPortTreeHandler;
    private final MainPanel _mainPanel;

    //***************************************************************************************************
    // *** CONSTRUCTOR                                                                             ***
    //***************************************************************************************************

    public SyncPortPanel(final MainPanel mainPanel, final DialogAccess dialogInterface) {
        _mainPanel = mainPanel;

        // create handler first, as reference is needed in GUI initializing!
        _syncPortTreeHandler = new SyncPortTreeHandler(_mainPanel, dialogInterface);

        initComponents();

        // Build tree of systems
        _syncPortTreeHandler.initTree( CommonSystemHandler.ID, "System", null );

        // copy current tree system information to the new one
        _mainPanel.getTreeHandler().copyTreeNodes2NewTree(
                _mainPanel.getTreeHandler().getRootNode(),
                3,
                _syncPortTreeHandler);

        // enable only MADI and ATM port nodes
        _syncPortTreeHandler.enableRightNodes();

        // preselect node
        _syncPortTreeHandler.setNodeSelected( CommonSystemHandler.ID );

        // Expand first level
        _syncPortTreeHandler.setNodeExpanded( CommonSystemHandler.ID, true );
    }

    /**
     * Returns whatever node the handler currently has selected, enabled or not. Only the dialog's
     * OK button, gated by the handler, keeps disabled nodes from being confirmed.
     */
    public ID getSelectedPortID() {
        return _syncPortTreeHandler.getSelectedNodeID();
    }

    //***************************************************************************************************
    // *** LOCAL                                                                                   ***
    //***************************************************************************************************

    private void initComponents() {
        this.setLayout( new BorderLayout() );

        final InsetPanel insetPanel = new InsetPanel (5); // margin

        insetPanel.add( _syncPortTreeHandler.getControl() );

        // put everything together
        this.add(insetPanel, BorderLayout.CENTER );
    }

}

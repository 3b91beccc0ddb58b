package de.calsatix.adminhd.gui.frame.main.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

/**
 * Tree expansion listener that forwards expand and collapse events to the tree handler.
 */
final class MainTreeExpansionListener implements TreeExpansionListener
{
    /** Link to the parent tree handler to process expansion. */
    private final TreeHandlerBase _treeHandlerBase;

    /** Creates the listener for the given tree handler. */
    MainTreeExpansionListener( TreeHandlerBase treeHandlerBase )
    {
        _treeHandlerBase = treeHandlerBase;
    }

    /** TreeExpansionEvent for the collapsed node. */
    @Override
    public void treeCollapsed( TreeExpansionEvent evt )
    {
        TreePath path = evt.getPath( );
        CustomTreeNode selectedNode = (CustomTreeNode) path.getLastPathComponent( );

        // false marks a collapse. The handler may ignore it while node events are blocked.
        _treeHandlerBase.event_nodeExpanded( selectedNode.getID( ), false );
    }

    /** TreeExpansionEvent for the expanded node. */
    @Override
    public void treeExpanded( TreeExpansionEvent evt )
    {
        TreePath path = evt.getPath( );
        CustomTreeNode selectedNode = (CustomTreeNode) path.getLastPathComponent( );

        // true marks an expansion, forwarded with the node's ID.
        _treeHandlerBase.event_nodeExpanded( selectedNode.getID( ), true );
    }
}

/*
 * Vetoes any collapse of the root node by throwing ExpandVetoException, so the root stays
 * expanded; every expansion and every other collapse goes through.
 */
package de.calsatix.adminhd.gui.frame.main.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * This class implements the will expand listener that prevents
 * collapsing of the root node.
 */
final class MainTreeWillExpandListener implements TreeWillExpandListener
{
    @Override
    public void treeWillCollapse( TreeExpansionEvent evt ) throws ExpandVetoException
    {
        TreePath path = evt.getPath( );
        CustomTreeNode selectedNode = (CustomTreeNode) path.getLastPathComponent( );
        // isRoot is true only for the node without a parent, so inner nodes still collapse.
        if( selectedNode.isRoot( ) )
            throw new ExpandVetoException( evt );
    }

    @Override
    public void treeWillExpand( TreeExpansionEvent evt ) throws ExpandVetoException
    {
    }
}

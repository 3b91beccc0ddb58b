/*
 * Stops the root node of the signal tree from collapsing by throwing ExpandVetoException when the
 * collapsing path ends at the root; all other collapses and every expansion go ahead.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Listener for TreeWillExpandEvents.
 */
public class MyTreeWillExpandListener implements TreeWillExpandListener {

    /**
     * Constructor
     */
    MyTreeWillExpandListener() {
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException {
        TreePath path = evt.getPath();
        // The cast assumes every node in the tree model is a CustomSignalTreeNode; any other node
        // type throws ClassCastException here.
        CustomSignalTreeNode selectedNode = (CustomSignalTreeNode) path.getLastPathComponent();
        if (selectedNode.isRoot()) {
            // veto collapsing the root node so the tree does not disappear
            throw new ExpandVetoException(evt);
        }
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException {
    }
}

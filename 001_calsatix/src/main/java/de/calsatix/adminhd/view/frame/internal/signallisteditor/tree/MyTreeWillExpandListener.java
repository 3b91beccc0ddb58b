/*
 * Keeps the tree's root from being collapsed by throwing ExpandVetoException when the node about
 * to collapse is the root. Expanding is never vetoed.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

class MyTreeWillExpandListener implements TreeWillExpandListener {
    public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException {
        TreePath path = evt.getPath();
        // Assumes every node in the tree is a CustomSignalTreeNode.
        CustomSignalTreeNode selectedNode = (CustomSignalTreeNode) path.getLastPathComponent();
        if (selectedNode.isRoot())
            throw new ExpandVetoException(evt);
    }

    public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException {
    }
}

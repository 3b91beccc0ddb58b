/*
 * Forwards tree model change events to the handler as the edited node's user object text.
 * Insertions, removals and structure changes are ignored.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

class MyTreeModelListener implements TreeModelListener {
    private final TreeHandlerBase _treeHandlerBase;

    public MyTreeModelListener(TreeHandlerBase signalTreeHandlerBase) {
        _treeHandlerBase = signalTreeHandlerBase;
    }

    public void treeNodesChanged(TreeModelEvent e) {
        CustomSignalTreeNode editedNode = (CustomSignalTreeNode) e.getTreePath().getLastPathComponent();
        int[] childIndices = e.getChildIndices();
        // Uses the first changed child when the event lists child indices, otherwise the node at
        // the end of the path, such as the root. In both cases the user object is cast to String.
        int childNodeIndex = (childIndices == null || childIndices.length == 0) ? -1 : childIndices[0];
        if (childNodeIndex > -1) {
            CustomSignalTreeNode editedChildNode = (CustomSignalTreeNode) editedNode.getChildAt(childNodeIndex);
            _treeHandlerBase.event_nodeTextEdited((String) editedChildNode.getUserObject());
        } else
            _treeHandlerBase.event_nodeTextEdited((String) editedNode.getUserObject());
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
}

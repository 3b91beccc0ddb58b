package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class MyTreeModelListener implements TreeModelListener {
	private final TreeHandlerBase _treeHandlerBase;

	public MyTreeModelListener(TreeHandlerBase signalTreeHandlerBase) {
		_treeHandlerBase = signalTreeHandlerBase;
	}

	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		// initialized for a single selection
		CustomSignalTreeNode editedNode = (CustomSignalTreeNode) e.getTreePath().getLastPathComponent();
		// Only the first changed child is looked at, so with several edited children the rest are
		// not reported; a missing or empty index array counts as the path end itself.
		int[] childIndices = e.getChildIndices();
		int childNodeIndex = (childIndices != null && childIndices.length > 0) ? childIndices[0] : -1;
		// A negative index means the changed node is the path end itself, which is what happens
		// when the root is edited.
		if (childNodeIndex > -1) {
			CustomSignalTreeNode editedChildNode = (CustomSignalTreeNode) editedNode.getChildAt(childNodeIndex);
			_treeHandlerBase.event_nodeTextEdited((String) editedChildNode.getUserObject());
		} else {
			_treeHandlerBase.event_nodeTextEdited((String) editedNode.getUserObject());
		}
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
	}

}

package de.calsatix.adminhd.gui.frame.internal.connect;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Dieser Listener behandelt das Schliessen eines Knotens des Tree und verhindert, dass der Root-Knoten geschlossen
 * wird.
 */
public class MyTreeWillExpandListener implements TreeWillExpandListener
{
	/* Methoden
	 ****************************************************************************************************************/
	/**
	 * Ctor
	 */
	MyTreeWillExpandListener()
	{
		super();
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException
	{
		final TreePath path = evt.getPath();
		// The cast assumes every node in this tree is a TreeNodeBase; any other node type throws
		// ClassCastException.
		final TreeNodeBase selectedNode = (TreeNodeBase) path.getLastPathComponent();
		if (selectedNode.isRoot()) {
			// Vetoing keeps the root always expanded; collapsing any other node is allowed.
			throw new ExpandVetoException(evt);
		}
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
	{
		// nothing to do
	}
}

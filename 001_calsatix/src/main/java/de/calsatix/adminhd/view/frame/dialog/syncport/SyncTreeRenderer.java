package de.calsatix.adminhd.view.frame.dialog.syncport;

import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.Colors;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeichnet die Knoten ohne Symbole in der Farbe, die der Tree-Handler ihnen gegeben hat
 * (wählbar / nicht wählbar); der ausgewählte Knoten erscheint in der Auswahlfarbe.
 */
public class SyncTreeRenderer extends DefaultTreeCellRenderer
{
	public SyncTreeRenderer()
	{
		// Without these calls the renderer would show the folder and leaf icons of the look and
		// feel.
		setOpenIcon(null);
		setClosedIcon(null);
		setLeafIcon(null);
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected,
			final boolean expanded, final boolean leaf, final int row, final boolean hasFocus)
	{
		final Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (selected)
		{
			c.setForeground(Colors.TREENODE_FOREGROUND_SELECTED);
		}
		else
		{
			// Every node in this tree must be a CustomTreeNode; any other value throws a
			// ClassCastException here.
			c.setForeground(((CustomTreeNode) value).getColor());
		}
		return c;
	}
}

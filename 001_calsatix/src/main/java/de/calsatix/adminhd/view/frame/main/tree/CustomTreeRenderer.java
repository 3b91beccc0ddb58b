/*
 * Draws each node of the main tree as an icon-free label and attaches a tooltip that the
 * SuperModel builds from the node's ID and fields. While the remote side is online, an unselected
 * node takes its own status color. Unavailable and warning colors fill the background, and any
 * other color tints the text. When offline, or when the row is selected, a fixed foreground color
 * replaces the status color.
 */
package de.calsatix.adminhd.view.frame.main.tree;

import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.Colors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class CustomTreeRenderer extends DefaultTreeCellRenderer {
    private final SuperModel _superModel;

    public CustomTreeRenderer(final SuperModel superModel) {
        _superModel = superModel;

        // Clearing all three icons leaves the rows as text only.
        setOpenIcon(null);
        setLeafIcon(null);
        setClosedIcon(null);
    }

    @Override
    public Component getTreeCellRendererComponent(
            final JTree tree,
            final Object value,
            final boolean selected,
            final boolean expanded,
            final boolean leaf,
            final int row,
            final boolean hasFocus) {
        // The base renderer hands back the same reused label for every cell, so opacity is reset
        // here first. Otherwise a filled background set for an unavailable or warning node would
        // carry into the next rows painted.
        final Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        ((JLabel) c).setOpaque(false);
        // Every value in the tree must be a CustomTreeNode, or this cast throws.
        final CustomTreeNode node = (CustomTreeNode) value;
        if (!selected) {
            if (RemoteController.isOnline()) {
                if (node.getColor() == Colors.HARDWARE_STATUS_TREE_UNAVAILABLE) {
                    ((JLabel) c).setOpaque(true);
                    c.setBackground(node.getColor());
                    c.setForeground(Color.WHITE);
                } else if (node.getColor() == Colors.HARDWARE_STATUS_TREE_WARNING) {
                    ((JLabel) c).setOpaque(true);
                    c.setBackground(node.getColor());
                    c.setForeground(Color.BLACK);
                } else {
                    c.setForeground(node.getColor());
                }
            } else {
                c.setForeground(Colors.TREENODE_FOREGROUND_DESELECTED);
            }
        } else {
            c.setForeground(Colors.TREENODE_FOREGROUND_SELECTED);
        }

        if (c instanceof JComponent) {
            ((JComponent) c).setToolTipText(
                    _superModel.createToolTipText(
                            node.getID(),
                            node.getFields()));
        }
        return c;
    }
}

/*
 * Renders the nodes of a tree with one of three snapshot icons that reflect each node's snapshot
 * state. The default open, closed and leaf icons are removed, so the snapshot icon is the only
 * icon shown for a node. The superclass sets text and colours first, and this class then replaces
 * the icon on the same label.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CustomTreeCellRenderer extends DefaultTreeCellRenderer 
{
    private final ImageIcon     _snapshotImageOn;
    private final ImageIcon     _snapshotImageOff;
    private final ImageIcon     _snapshotImagePartial;

    // -------------------------------------------------------------------------
    public CustomTreeCellRenderer() 
    {
        // The three icons are loaded once here and then reused for every cell that is painted.
        _snapshotImagePartial = LittleHelpers.getIconFromJar(this,"img/connect", "snapshot_partial");
        _snapshotImageOff   = LittleHelpers.getIconFromJar(this,"img/connect", "snapshot_off");
        _snapshotImageOn    = LittleHelpers.getIconFromJar(this,"img/connect", "snapshot_on");

        // With the default icons set to null, the superclass adds no folder or leaf image, and
        // only the icon chosen below appears.
        setOpenIcon(null);
        setLeafIcon(null);
        setClosedIcon(null);
    }

    // -------------------------------------------------------------------------
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) 
    {
        Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Every value in the tree must be a TreeNodeBase; any other node type causes a
        // ClassCastException here.
        TreeNodeBase node = (TreeNodeBase) value;
        JLabel label = (JLabel) c;
                
        ImageIcon icon;
        
        // A node with no snapshot signals gets the "off" icon, a node where some but not all
        // signals are in the snapshot gets "partial", and a node where all signals are in it gets
        // "on".
        if (node.hasSnapshotSignals())
        {
            if (node.isAllSignalsInSnapshot())
            {
                icon = _snapshotImageOn;
            }
            else
            {
                icon = _snapshotImagePartial;
            }
        }
        else
        {
            icon = _snapshotImageOff;
        }
        label.setIcon(icon);
        return c;
    }

}

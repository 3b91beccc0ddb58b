/*
 * Colors each tree row by selection, by whether the root's remote handler reports online, and by
 * the node's own color. Selected rows get the selected foreground; unselected rows get the
 * deselected foreground while offline, and otherwise the node color, except that unavailable
 * hardware is drawn as white text on an opaque fill of that color.
 */
package de.calsatix.adminhd.gui.frame.main.tree;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the custom tree that selects different colors for the tree nodes depending on the state.
 */
public class CustomTreeRenderer extends DefaultTreeCellRenderer
{
    /**
     * Kept so each paint can ask the root's remote handler whether the connection is online.
     */
    private final MainPanel _mainPanel;

    /**
     * Creates a new tree cell renderer.
     * @param mainPanel main panel
     */
    public CustomTreeRenderer( MainPanel mainPanel )
    {
        _mainPanel = mainPanel;
        setOpenIcon( null );
        setLeafIcon( null );
        setClosedIcon( null );
    }

    @Override
    public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean selected,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus )
            {
        // The same label is reused for every row, so opacity is reset to false after this call
        // each time, and only unavailable nodes turn it back on.
        Component c = super.getTreeCellRendererComponent(
                         tree,
                         value,
                         selected,
                         expanded,
                         leaf,
                         row,
                         hasFocus );

        ((JLabel)c).setOpaque(false);

        CustomTreeNode node = (CustomTreeNode) value;
        if( !selected )
        {
            if( _mainPanel.getRoot( ).getRemoteHandler( ).isOnline( ) )
            {
                // This is a reference comparison, so only the exact Colors constant object gets
                // the filled background.
                if( node.getColor( ) == Colors.HARDWARE_STATUS_UNAVAILABLE )
                {
                    ((JLabel)c).setOpaque( true );
                    c.setBackground( node.getColor( ) );
                    c.setForeground( Color.WHITE );
                }
                else
                    c.setForeground( node.getColor( ) );
            }
            else
                c.setForeground( Colors.TREENODE_FOREGROUND_DESELECTED );
        }
        else
            c.setForeground( Colors.TREENODE_FOREGROUND_SELECTED );

        return c;
    }
}

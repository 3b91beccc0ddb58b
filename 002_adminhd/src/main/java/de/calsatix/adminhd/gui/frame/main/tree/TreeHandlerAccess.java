package de.calsatix.adminhd.gui.frame.main.tree;

import de.calsatix.adminhd.hw.ID;

/**
 * TreeHandlerAccess interface.
 * Tree functionality provided by java.swing.JTree.
 */
public interface TreeHandlerAccess
{
    /**
     * Add a new node to a parent node.
     * @param parentNode parent node to add a child node.
     * @param hwID smalles hw element of node.
     * @param text string to display on node instead of id.
     * @param fields 2d array for field data.
     * @param setVisible is node visible.
     * @param expand is node expanded or collapsed.
     * @return new node.
     */
    public CustomTreeNode addNewNode(
            CustomTreeNode parentNode,
                      ID hwID,
                      String text,
                      String[][] fields,
                      boolean setVisible,
                      boolean expand);

    /**
     * Add a new node to a parent node with parent-ID.
     * @param parentNodeID id of the parent node to add a child node.
     * @param hwID smalles hw element of node.
     * @param text string to display on node instead of id.
     * @param fields 2d array for field data.
     * @param setVisible is node visible.
     * @param expand is node expanded or collapsed.
     * @return new node
     */
    public CustomTreeNode addNewNode(
                      ID parentNodeID,
                      ID hwID,
                      String text,
                      String[][] fields,
                      boolean setVisible,
                      boolean expand );

    /**
     * Inits the tree model.
     * @param hwID root id, smallest hw element id.
     * @param text string to display on node instead of id.
     * @param fields 2d array for field data.
     * @return the root node.
     */
    public CustomTreeNode initTree( ID hwID, String text, String[][] fields );

    /**
     * Modifies the expand state of a node.
     * @param node node to be expanded or collapsed.
     * @param expand true expand node, false collapse node.
     */
    public void setNodeExpanded( CustomTreeNode node, boolean expand );

    /**
     * Sets the visibility of the tree.
     * @param visible true visible, false invisible to the user.
     */
    public void setVisible( boolean visible );
}
